/*
 * Binds each MessageBoardBean to one item_message_1 row. BaseQuickAdapter calls convert once for
 * each row it shows, and convert copies the content and the creation time unchanged into the two
 * text views.
 */
package com.ralbevia.module.me.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbevia.R;
import com.ralbevia.bean.MessageBoardBean;

import java.util.List;

public class MessageBoardListRecyclerAdapter extends BaseQuickAdapter<MessageBoardBean, BaseViewHolder> {
    Context context;

    public MessageBoardListRecyclerAdapter(Context context, List<MessageBoardBean> data) {
        // The layout id given to the base class is inflated for every row.
        super(R.layout.item_message_1, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MessageBoardBean item) {
        helper.setText(R.id.order_name_tv, item.getContent());
        helper.setText(R.id.order_time_tv, item.getCreateTime());
    }
}
