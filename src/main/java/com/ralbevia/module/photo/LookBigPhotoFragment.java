/*
 * Pages through a WaitingRecord's images and can show a checkbox that marks at most three of them
 * as selected. setData, and hideCheck if it is used, must be called before the view is created.
 * onViewCreated chooses the title bar and wires the checkbox. onResume rebuilds the pager adapter
 * with the device IMEI, restores the saved page and starts an AMap reverse geocode of the record's
 * coordinates. onPageSelected and the geocode callback both set the checkbox from the selection
 * flag of the image at position.
 */
package com.ralbevia.module.photo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.road.Crossroad;
import com.ralbevia.R;
import com.ralbevia.base.BaseFragment;
import com.ralbevia.bean.PeccancyImage;
import com.ralbevia.bean.WaitingRecord;
import com.ralbevia.module.photo.adapter.PhotoPagerAdapter;
import com.ralbevia.util.CommonUtils;
import com.ralbevia.view.HackyViewPager;

import java.util.List;

public class LookBigPhotoFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    HackyViewPager viewPager;
    /**
     * Zero-based page index: set by setData, updated by onPageSelected, and restored on each
     * resume.
     */
    int position = 0;
    PhotoPagerAdapter adapter;
    private static final String TAG = "LookBigPhotoFragment";
    CheckBox cb;
    /**
     * The checkbox is shown and kept in sync only when this is true.
     */
    boolean fromWaiting;
    WaitingRecord waitingRecord;
    /**
     * When true, the title bar has no counter, so onResume and onPageSelected skip titleRightTv.
     */
    boolean hideCheck = false;
    String imei;
    GeocodeSearch geocoderSearch;

    @Override
    public int getContentViewId() {
        return R.layout.activity_look_big_photo;
    }

    @Override
    protected void initViews(View v) {

    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if (hideCheck) {
            initTitleBar("查看图片");
        }
        else {
            initTitleBar("查看图片", "0/0", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        cb = v.findViewById(R.id.select_photo_cb);
        viewPager = v.findViewById(R.id.photo_pager);
        if (fromWaiting) {
            cb.setVisibility(View.VISIBLE);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isPressed ignores setChecked calls made from code, such as page changes, the
                    // geocode callback and the undo below, so only user taps change the selection.
                    if (buttonView.isPressed()) {
                        if (isChecked) {
                            int len = waitingRecord.getImgsJsonStr().size(), count = 0;
                            for (int i = 0; i < len; i++) {
                                if (waitingRecord.getImgsJsonStr().get(i).isSelected()) {
                                    count++;
                                }
                            }
                            // Counts the images already selected. With three selected, the tap is
                            // undone and a toast is shown. With two selected, count is 2 and the
                            // current image becomes the third.
                            if (count >= 3) {
                                cb.setChecked(false);
                                showToast("上传图片不能大于3张");
                                return;
                            }
                            // The flag is stored on the record's image object, so callers can read
                            // it through getWaitingRecord.
                            waitingRecord.getImgsJsonStr().get(viewPager.getCurrentItem()).setSelected(true);
                        } else {
                            waitingRecord.getImgsJsonStr().get(viewPager.getCurrentItem()).setSelected(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Takes effect on the title bar only if called before onViewCreated.
     */
    public void hideCheck() {
        hideCheck = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hideCheck) {
            titleRightTv.setText((position + 1) + "/" + waitingRecord.getImgsJsonStr().size());
        }
        Log.i("locationTest", "运行中");
        // The IMEI is read again on each resume and passed to the new pager adapter.
        imei = CommonUtils.getIMEIStr(getActivity());
        geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                Log.i(TAG, "onRegeocodeSearched: " + rCode);
                // On success, the checkbox is synced only if the address has at least one
                // crossroad; on any other code it is synced anyway.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    List<Crossroad> roadList = regeocodeResult.getRegeocodeAddress().getCrossroads();
                    if (roadList != null && roadList.size() > 0) {
                        if (fromWaiting) {
                            cb.setChecked(waitingRecord.getImgsJsonStr().get(position).isSelected());
                        }
                    }
                } else {
                    if (fromWaiting) {
                        cb.setChecked(waitingRecord.getImgsJsonStr().get(position).isSelected());
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });

        // A new adapter is set on each resume, and position carries the shown page across the
        // rebuild.
        adapter = new PhotoPagerAdapter(getActivity(), waitingRecord, imei);
        viewPager.setAdapter(adapter);
        // Added after setCurrentItem, so the starting page does not go through onPageSelected, and
        // once: the listener of an earlier resume is removed first.
        viewPager.setCurrentItem(position);
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(waitingRecord.getLat(), waitingRecord.getLng()), 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng(经纬度)，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // The lookup runs asynchronously, and its result arrives in the listener set above.
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int page) {
        // Saved so that a later resume and the geocode callback use this page.
        position = page;
        if (!hideCheck) {
            titleRightTv.setText((position + 1) + "/" + waitingRecord.getImgsJsonStr().size());
        }
        if (fromWaiting) {
            cb.setChecked(waitingRecord.getImgsJsonStr().get(page).isSelected());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Must be called before onResume, which dereferences waitingRecord; position is the zero-based
     * start page.
     */
    public void setData(boolean fromWaiting, int position, WaitingRecord waitingRecord) {
        this.fromWaiting = fromWaiting;
        this.position = position;
        this.waitingRecord = waitingRecord;
    }

    public WaitingRecord getWaitingRecord(){
        return waitingRecord;
    }
}
