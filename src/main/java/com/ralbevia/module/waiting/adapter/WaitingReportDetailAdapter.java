/*
 * Shows a report's images as thumbnails with a check mark that mirrors each image's selected flag.
 * When hasVideo is set, the item at position 0 is the video frame: it shows a video marker instead
 * of a check mark. Taps are forwarded to the context when it implements
 * AdapterView.OnItemClickListener. The check icon is set only during binding, so after the host
 * changes a selected flag it has to refresh the adapter to show it. Hosted in
 * HistoryDetailActivity, no check marks appear at all.
 */
package com.ralbevia.module.waiting.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbevia.R;
import com.ralbevia.base.Constant;
import com.ralbevia.bean.PeccancyImage;
import com.ralbevia.bean.WaitingRecord;
import com.ralbevia.module.history.HistoryDetailActivity;
import com.ralbevia.module.waiting.WaitingReportDetailActivity;

import java.io.File;
import java.util.List;

public class WaitingReportDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final String TAG = "WaitingReportDetailAdapter";
    public boolean showCheck = false;
    Context context;
    List<PeccancyImage> imgsJsonStr; //图片列表
    /**
     * When true, position 0 is drawn as the video frame rather than a selectable image.
     */
    boolean hasVideo;
    RequestOptions options ;
    List<String> photoList;
    WaitingRecord waitingRecord;

    public WaitingReportDetailAdapter(Context context, List<PeccancyImage> imgsJsonStr, boolean hasVideo, boolean showCheck) {
        this.context = context;
        this.imgsJsonStr = imgsJsonStr;
        this.hasVideo = hasVideo;
        options = new RequestOptions()
                .placeholder(R.drawable.list_zwt)
                .error(R.drawable.list_zwt)
                .transforms(new CenterCrop());
        this.showCheck = showCheck;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.item_waiting_record_detail_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        final View convertView = holder.itemView;
        // A fresh holder is built on every bind and attached as the row's tag, so the view lookups
        // repeat each time.
        ViewHolder viewHolder     = new ViewHolder();
        viewHolder.photoImg       = convertView.findViewById(R.id.photo_img);
        viewHolder.videoFlagImg   = convertView.findViewById(R.id.video_flag_img);
        viewHolder.imageView      = convertView.findViewById(R.id.select);
        convertView.setTag(viewHolder);
        // Refreshed from the host on each bind when the host is WaitingReportDetailActivity; with
        // any other host it keeps whatever value it already had.
        if (context instanceof WaitingReportDetailActivity) {
            waitingRecord = ((WaitingReportDetailActivity) context).waitingRecord;
        }
        String thumbnailImgUrl = "";
        // Uses the thumbnail when present; TextUtils.isEmpty treats null and "" alike and falls
        // back to the full file URL.
        thumbnailImgUrl = imgsJsonStr.get(position).getThumbnailUrl();
        if(TextUtils.isEmpty(thumbnailImgUrl)){
            thumbnailImgUrl = imgsJsonStr.get(position).getFileUrl();
        }
        // Three sources: anything starting with "http" (including https) loads directly; otherwise
        // an existing local file is loaded; otherwise the path is treated as server-relative, so
        // "/upload/a.jpg" becomes UPLOAD_IP_SERVER + "/upload/a.jpg".
        if (thumbnailImgUrl.startsWith("http")) {
            Glide.with(context).load(thumbnailImgUrl).apply(options).into(viewHolder.photoImg);
        } else {
            //本地文件不存在时从服务器获取图片
            File file = new File(thumbnailImgUrl);
            if (file.exists()) {
                Glide.with(context).load(thumbnailImgUrl).apply(options).into(viewHolder.photoImg);
            } else {
                Glide.with(context).load(Constant.UPLOAD_IP_SERVER + thumbnailImgUrl).apply(options).into(viewHolder.photoImg);
            }
        }

        // The video frame hides the check mark, so it never shows a selection state.
        if (hasVideo && position == 0) { // 显示第一张视频截图
            viewHolder.videoFlagImg.setVisibility(View.VISIBLE);
            viewHolder.imageView.setVisibility(View.GONE);
        } else { // 非视频截图控制选中
            if (imgsJsonStr.get(position).isSelected()) {
                viewHolder.imageView.setImageResource(R.drawable.chexk);
            } else {
                viewHolder.imageView.setImageResource(R.drawable.chexk_no);
            }
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.videoFlagImg.setVisibility(View.GONE);
        }
        // Applied after the branch above, so it overrides the visible check mark set for ordinary
        // images.
        if (context instanceof HistoryDetailActivity) {
            viewHolder.imageView.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No AdapterView exists here, so the parent is passed as null and the id as 0; the
                // host has only the row view and position to go on.
                if (context instanceof AdapterView.OnItemClickListener) {
                    ((AdapterView.OnItemClickListener) context).onItemClick(null, convertView, position, 0L);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return imgsJsonStr.size();
    }

    /**
     * Ids equal positions, so they shift whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Plain holder for the row's image views; it is not a RecyclerView.ViewHolder and is only
     * attached to the row as a tag.
     */
    class ViewHolder {
        ImageView photoImg;
        ImageView videoFlagImg;
        ImageView imageView;
    }
}
