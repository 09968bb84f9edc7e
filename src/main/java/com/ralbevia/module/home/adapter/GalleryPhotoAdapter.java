/*
 * Shows each PeccancyImage as a cropped thumbnail with a check icon the user can toggle. Selection
 * is kept two ways: a boolean array indexed by adapter position, and selectedList, which holds the
 * checked images in the order they were checked. A tap on the check icon flips the flag, adds or
 * removes the image, and calls notifyDataSetChanged. getView then redraws every icon from the
 * array.
 */
package com.ralbevia.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbevia.R;
import com.ralbevia.base.BaseApplication;
import com.ralbevia.bean.PeccancyImage;
import com.ralbevia.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryPhotoAdapter extends BaseAdapter {

    Context context;
    /**
     * Holds one flag per image, sized once from the list given to the constructor, so flag i
     * belongs to the item at position i.
     */
    private boolean[] selected;
    List<PeccancyImage> imgsJsonStr;
    /**
     * Removal uses List.remove(Object), so PeccancyImage equality decides which entry is dropped.
     */
    List<PeccancyImage> selectedList=new ArrayList<PeccancyImage>();


    public GalleryPhotoAdapter(Context context, List<PeccancyImage> imgsJsonStr) {
        this.context = context;
        this.imgsJsonStr = imgsJsonStr;
        selected=new boolean[imgsJsonStr.size()];
    }

    @Override
    public int getCount() {
        return imgsJsonStr.size();
    }

    @Override
    public Object getItem(int position) {
        return imgsJsonStr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in the view tag, so findViewById runs only once for
        // each inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery_photo, null);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.item_img);
            holder.iv_check = convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Width is a third of screenWidth minus dip2px(context, 80), and height is that width
        // times 1.3928572. For example, with screenWidth 1080 and dip2px returning 240, width =
        // 840 / 3 = 280 and height = 390.
        holder.img.setLayoutParams(new FrameLayout.LayoutParams((int) ((BaseApplication.screenWidth - CommonUtils.dip2px(context,80))/3f),
                (int) (((BaseApplication.screenWidth - CommonUtils.dip2px(context,80))/3f)*1.3928572f)));
        // The icon is set on every bind because a recycled row may still show the previous item's
        // state.
        if(selected[position]){
            holder.iv_check.setImageResource(R.drawable.chexk);
        }else{
            holder.iv_check.setImageResource(R.drawable.chexk_no);
        }
        Glide.with(context).load(imgsJsonStr.get(position).getFileUrl()).apply(new RequestOptions().centerCrop()).into(holder.img);
        // The listener is replaced on every bind so that it captures this row's position, not the
        // one the view was first inflated for.
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected[position]=!selected[position];
                if(selected[position]){
                    selectedList.add(imgsJsonStr.get(position));
                }else{
                    selectedList.remove(imgsJsonStr.get(position));
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {

        public ImageView img;
        public ImageView iv_check;
    }
}
