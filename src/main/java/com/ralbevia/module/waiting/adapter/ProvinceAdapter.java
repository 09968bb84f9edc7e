/*
 * Binds province entries to rows that show the name. A letter index header appears only on the
 * first row of each sort-letter group. It works by comparing each entry with the previous one in
 * the list passed to the base adapter, so that list should be ordered by sort letter.
 */
package com.ralbevia.module.waiting.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbevia.R;
import com.ralbevia.bean.Province;

import java.util.List;

public class ProvinceAdapter extends BaseQuickAdapter<Province, BaseViewHolder> {
    Context context;
    List<Province> provinceList;

    public ProvinceAdapter(Context context, List<Province> provinceList) {
        super(R.layout.item_province_list, provinceList);
        this.context = context;
        this.provinceList = provinceList;
    }

    @Override
    protected void convert(BaseViewHolder helper, Province item) {
        helper.setText(R.id.tv_name,item.getName());
        // Row 0 always shows its letter since the lookup is skipped; letters G, G, H give headers
        // on rows 0 and 2 only.
        if (helper.getAdapterPosition() != 0 &&
                provinceList.get(helper.getAdapterPosition() - 1).getSortLetters().
                        equals(item.getSortLetters())) {
            helper.setVisible(R.id.tv_index, false);
        } else {
            helper.setVisible(R.id.tv_index, true);
            helper.setText(R.id.tv_index, item.getSortLetters());
        }
    }
}
