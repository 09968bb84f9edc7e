/*
 * Shows each MessageInfo of the list as one item_score row, with its message text and its creation
 * time exactly as stored; no icon, read marker or time shortening is applied here.
 */
package com.ralbevia.module.me.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbevia.R;
import com.ralbevia.bean.MessageInfo;

import java.util.List;

public class ScoreRecyclerAdapter extends BaseQuickAdapter<MessageInfo, BaseViewHolder> {
    Context context;

    public ScoreRecyclerAdapter(Context context, List<MessageInfo> data) {
        super(R.layout.item_score, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MessageInfo item) {
        helper.setText(R.id.order_name_tv, item.getMsg());
        helper.setText(R.id.order_time_tv, item.getCreateTime());
    }
}
