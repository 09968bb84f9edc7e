/*
 * Binds car brand entries to list rows. Each row loads the brand logo from the upload server base
 * plus the item's image path into a center-cropped, rounded thumbnail and shows the brand name. A
 * sort-letter header appears only on the first row of each letter group. The group check reads the
 * previous entry from the same list passed to the base adapter, so headers come out right only
 * when that list is ordered by sort letter.
 */
package com.ralbevia.module.waiting.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbevia.R;
import com.ralbevia.base.Constant;
import com.ralbevia.bean.CarBean;
import com.ralbevia.util.CommonUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CarBrandAdapter extends BaseQuickAdapter<CarBean, BaseViewHolder> {
    Context context;
    List<CarBean> carBeanList;
    RequestOptions options;

    public CarBrandAdapter(Context context, List<CarBean> carBeanList) {
        super(R.layout.item_car_brand_list, carBeanList);
        this.context = context;
        this.carBeanList = carBeanList;
        // Loading and failed loads both show the same placeholder drawable; corners are rounded by
        // 5dp converted to pixels after the center crop.
        options = new RequestOptions()
                .placeholder(R.drawable.list_zwt)
                .error(R.drawable.list_zwt)
                .transforms(new CenterCrop(),
                        new RoundedCornersTransformation(CommonUtils.dip2px(context, 5.0F), 0));
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBean item) {
        Glide.with(context).load(Constant.UPLOAD_IP_SERVER + item.getBrandImg()).apply(options).into((ImageView) helper.getView(R.id.car_brand_img));
        helper.setText(R.id.car_brand_name,item.getBrandName());
        // Position 0 always shows its letter because the previous-entry lookup is skipped there.
        // For example, letters A, A, B show headers on rows 0 and 2 and hide it on row 1.
        if (helper.getAdapterPosition() != 0 &&
                carBeanList.get(helper.getAdapterPosition() - 1).getSortLetters().
                        equals(item.getSortLetters())) {
            helper.setVisible(R.id.tv_index, false);
        } else {
            helper.setVisible(R.id.tv_index, true);
            helper.setText(R.id.tv_index, item.getSortLetters());
        }
    }
}
