/*
 * Supplies ViewPager pages for a record's image list, one page per entry, so getCount follows the
 * list size. Each page is a new PhotoView that Glide fills asynchronously. The adapter adds the
 * page to the container and returns the page itself as the page key. destroyItem removes that same
 * view.
 */
package com.ralbevia.module.photo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbevia.R;
import com.ralbevia.base.Constant;
import com.ralbevia.bean.WaitingRecord;

import uk.co.senab.photoview.PhotoView;

/**
 * One zoomable page per image of the record. Once the record is uploaded its paths are relative
 * to the upload server, so the server prefix is added; before that they are local paths.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final Context context;
    private final WaitingRecord waitingRecord;
    /**
     * The same drawable is shown while an image loads and when loading fails.
     */
    private final RequestOptions options = new RequestOptions().placeholder(R.drawable.zhanweitu).error(R.drawable.zhanweitu);

    public PhotoPagerAdapter(Context context, WaitingRecord waitingRecord, String imei) {
        this.context = context;
        this.waitingRecord = waitingRecord;
    }

    @Override
    public int getCount() {
        return waitingRecord.getImgsJsonStr().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        String url = waitingRecord.getImgsJsonStr().get(position).getFileUrl();
        if (waitingRecord.isUploadFinish()) {
            // The prefix is joined as is: with upload finished, a stored "a.jpg" is loaded from
            // UPLOAD_IP_SERVER + "a.jpg".
            url = Constant.UPLOAD_IP_SERVER + url;
        }
        Glide.with(context).load(url).apply(options).into(photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
