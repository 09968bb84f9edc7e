package com.ralbevia.module.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbevia.R;
import com.ralbevia.bean.MessageInfo;

import java.util.List;

public class MessageRecyclerAdapter extends BaseQuickAdapter<MessageInfo, BaseViewHolder> {
    Context context;

    public MessageRecyclerAdapter(Context context, List<MessageInfo> data) {
        super(R.layout.item_message, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MessageInfo item) {
        helper.setBackgroundRes(R.id.message_type_img, R.drawable.xiaoxi1);
        helper.setText(R.id.order_name_tv, item.getMsg());
        String time = item.getCreateTime();
        // Times longer than 19 characters are cut to their first 19; e.g. a 21-character value
        // loses its last 2. Shorter times are set as they are, null as an empty text.
        if(time != null && time.length() > 19) {
            time = time.substring(0, 19);
        }
        helper.setText(R.id.order_time_tv, time);
        ImageView unReadImg = helper.getView(R.id.unread);
        // "Y" in any letter case hides the unread dot; null or any other value shows it. INVISIBLE
        // keeps the dot's space so the row does not shift.
        if("Y".equalsIgnoreCase(item.getReadStatus())) {
            unReadImg.setVisibility(View.INVISIBLE);
        } else {
            unReadImg.setVisibility(View.VISIBLE);
        }
    }
}
