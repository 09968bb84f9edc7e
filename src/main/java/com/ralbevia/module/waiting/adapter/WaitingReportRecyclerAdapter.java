/*
 * Lists pending reports. Each row shows a rounded cover image, the location and the report time. A
 * delete button's clicks are registered with the base adapter's child-click mechanism, so the host
 * handles deletion. The cover is the video snapshot URL when present; otherwise it is the first
 * image's file URL. For records flagged as upload finished, the server base is prefixed to that
 * path.
 */
package com.ralbevia.module.waiting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbevia.R;
import com.ralbevia.base.Constant;
import com.ralbevia.bean.PeccancyImage;
import com.ralbevia.bean.WaitingRecord;
import com.ralbevia.util.CommonUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class WaitingReportRecyclerAdapter extends BaseQuickAdapter<WaitingRecord, BaseViewHolder> {
    Context context;
    RequestOptions options ;

    public WaitingReportRecyclerAdapter(Context context, List<WaitingRecord> list) {
        super(R.layout.item_waiting_report, list);
        this.context = context;
        options = new RequestOptions()
                .placeholder(R.drawable.list_zwt)
                .error(R.drawable.list_zwt)
                .transforms(new CenterCrop(),
                        new RoundedCornersTransformation(CommonUtils.dip2px(context, 5.0F), 0));
    }


    @Override
    protected void convert(BaseViewHolder helper, WaitingRecord item) {

        //给删除按钮添加点击事件
        helper.addOnClickListener(R.id.delete_img);

        // If the record has neither a video snapshot URL nor any images, imgUrl stays empty.
        String imgUrl = "";
        if (item.getVideoJsonStr() != null && !TextUtils.isEmpty(item.getVideoJsonStr().getImgUrl())) {
            imgUrl = item.getVideoJsonStr().getImgUrl();
        } else if (item.getImgsJsonStr() != null && item.getImgsJsonStr().size() > 0) {
            imgUrl = ((PeccancyImage) item.getImgsJsonStr().get(0)).getFileUrl();
        }
        // The prefix is added only after upload finishes; otherwise the value is used as is, e.g.
        // "x.jpg" becomes UPLOAD_IP_SERVER + "x.jpg" only for finished records.
        if (item.isUploadFinish()) {
            imgUrl = Constant.UPLOAD_IP_SERVER + imgUrl;
        }
        Glide.with(context).load(imgUrl).apply(options).into((ImageView) helper.getView(R.id.photo_img));
        helper.setText(R.id.address_tv, item.getLocation());
        helper.setText(R.id.time_tv,item.getReportTime());
    }
}
