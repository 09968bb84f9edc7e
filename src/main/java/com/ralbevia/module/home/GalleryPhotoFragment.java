/*
 * Shows the record's images in a grid inside CameraActivity and hands clicks back to that
 * activity. setData must supply the WaitingRecord before onResume, which builds a
 * GalleryPhotoAdapter over the record's image list and wires the listeners. A long press stores
 * its position in nowPosition and asks the activity to delete; refreshGridView then removes that
 * entry and redraws.
 */
package com.ralbevia.module.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.OnClick;

import com.ralbevia.R;
import com.ralbevia.base.BaseFragment;
import com.ralbevia.bean.WaitingRecord;
import com.ralbevia.module.home.adapter.GalleryPhotoAdapter;
import com.ralbevia.util.CommonUtils;

public class GalleryPhotoFragment extends BaseFragment {

    GridView photoGalleryGridView;

    ImageView closeImg;

    CameraActivity activity;

    WaitingRecord waitingRecord;

    GalleryPhotoAdapter adapter;

    int nowPosition = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other activity.
        this.activity = (CameraActivity) context;
    }


    @Override
    protected void initViews(View view) {
        photoGalleryGridView = view.findViewById(R.id.photo_gallery_gridview);
        closeImg = view.findViewById(R.id.close_img);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new adapter is built on every resume from the record's current image list.
        adapter = new GalleryPhotoAdapter(getActivity(), waitingRecord.getImgsJsonStr());
        photoGalleryGridView.setAdapter(adapter);

        photoGalleryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activity.lookBigPhoto(position);
            }
        });

        photoGalleryGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                nowPosition = position;
                activity.deleteImg(position);
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
    }

    public void setData(WaitingRecord waitingRecord) {
        this.waitingRecord = waitingRecord;
    }

    @OnClick(R.id.close_img)
    public void close() {
        CommonUtils.removeFragment(activity, this);
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_gallery_photo;
    }

    public void refreshGridView() {
        // Removes the entry at nowPosition, the last long-pressed index; before any long press it
        // is 0, so the first image is removed.
        waitingRecord.getImgsJsonStr().remove(nowPosition);
        adapter.notifyDataSetChanged();
    }

}
