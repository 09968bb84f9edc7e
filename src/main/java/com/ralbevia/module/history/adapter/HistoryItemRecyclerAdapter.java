/*
 * Binds each HistoryReportRecord to one row of the item_history_item layout. Location and report
 * time fill their text views, and a source label is built from the record's terminal type. The
 * money-state view is hidden on every row.
 */
package com.ralbevia.module.history.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbevia.R;
import com.ralbevia.bean.HistoryReportRecord;
import com.ralbevia.module.history.HistoryItemFragment;

import java.util.List;

public class HistoryItemRecyclerAdapter extends BaseQuickAdapter<HistoryReportRecord, BaseViewHolder> {


    Context context;

    boolean isShowTag;

    public HistoryItemRecyclerAdapter(Context context, List<HistoryReportRecord> data, boolean isShowTag) {
        super(R.layout.item_history_item, data);
        this.context = context;
        this.isShowTag = isShowTag;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryReportRecord item) {
        // setText returns the holder, so both texts are set and the money-state view is fetched in
        // one chain.
        TextView moneyStateTv = (TextView) helper.setText(R.id.address_tv, item.getLocation())
                .setText(R.id.time_tv, item.getReportTime())
                .getView(R.id.money_state_tv);

        helper.setText(R.id.source, "来源：" + HistoryItemFragment.SOURCE.get(item.getTerminalType()));
        moneyStateTv.setVisibility(View.GONE);
    }
}
