/*
 * Shows one image in a zoomable PhotoView. The relative path passed in the "url" extra is appended
 * to the upload server base, and Glide loads it into the view.
 */
package com.ralbevia.module.me;

import android.os.Bundle;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.base.Constant;

import uk.co.senab.photoview.PhotoView;

public class BigPhotoActivity extends BaseActivity {
    @BindView(R.id.photo_view)
    PhotoView photoView;
    /**
     * Drawable that Glide shows in the view until the requested image is ready.
     */
    RequestOptions options = new RequestOptions().placeholder(R.drawable.list_zwt);

    @Override
    public void initViews(Bundle savedInstanceState) {
        Glide.with(photoView).applyDefaultRequestOptions(options).load(Constant.UPLOAD_IP_SERVER + getIntent().getStringExtra("url")).into(photoView);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_big_photo;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }
}
