/*
 * Shows the images of the WaitingRecord passed as the "waitingRecord" extra in a swipeable pager.
 * The pager opens at the "position" extra, which defaults to 0, and the title bar's right text
 * holds a one-based current/total counter. loadData builds the PhotoPagerAdapter and moves to the
 * start page before it registers this activity as page listener, so the first counter is set by
 * hand. After that, onPageSelected updates cur and the counter on each page change.
 */
package com.ralbevia.module.photo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.bean.PeccancyImage;
import com.ralbevia.bean.WaitingRecord;
import com.ralbevia.module.photo.adapter.PhotoPagerAdapter;
import com.ralbevia.view.HackyViewPager;

import java.util.List;

public class LookBigPhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.photo_pager)
    HackyViewPager viewPager;
    int cur = 0;
    List<PeccancyImage> photoList;
    PhotoPagerAdapter adapter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The right text starts as 0/0 until loadData knows the image count; its click listener
        // does nothing.
        initTitleBar("查看图片", "0/0", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            cur = getIntent().getIntExtra("position",0);
            WaitingRecord record = (WaitingRecord) getIntent().getSerializableExtra("waitingRecord");
            photoList = record.getImgsJsonStr();
            // The counter is one-based: for a start position of 2 with 5 images it shows 3/5.
            titleRightTv.setText((cur + 1) + "/" + photoList.size());
            adapter = new PhotoPagerAdapter(this, record, "");
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(cur);
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        cur = position;
        titleRightTv.setText((cur + 1) + "/" + photoList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_look_big_photo;
    }
}
