/*
 * Runs the home screen: it fetches a banner list, shows it in a scaled ViewPager or a placeholder,
 * and starts a report flow from either the record button or a spoken wake word. Banner responses
 * reach showData through onRefreshData, and showData fills the shared list field. While that list
 * is null or empty, onResume and a tap on the placeholder fetch again. The report flow goes from
 * startRecord (location permission) to startReport (account, network and GPS checks) to a
 * user-info request, and only that request's success opens CameraActivity.
 */
package com.ralbevia.module.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.ralbevia.R;
import com.ralbevia.base.BaseFragment;
import com.ralbevia.bean.HomeBean;
import com.ralbevia.bean.UserInfo;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.home.adapter.HomePagerAdapter;
import com.ralbevia.module.me.PersonInfoActivity;
import com.ralbevia.net.NetHttpClientImpl;
import com.ralbevia.net.ResultCallBack;
import com.ralbevia.util.CommonUtils;
import com.ralbevia.wakeup.CustomWakeup;
import com.ralbevia.wakeup.IWakeupListener;
import com.ralbevia.wakeup.WakeUpResult;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 首页的Fragment
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.home_top_bg)
    FrameLayout homeTopBgLayout;

    @BindView(R.id.default_layout)
    FrameLayout defaultLayout;

    @BindView(R.id.default_img)
    ImageView defaultImg;

    /**
     * Request code for the location-settings screen started from the GPS dialog; onActivityResult
     * matches it to tell that the user came back from settings.
     */
    private int GPS_REQUEST_CODE=3000;
    HomePagerAdapter adapter;

    /**
     * Holds the last parsed banners; it stays null or empty until a response parses to at least
     * one item, which keeps the refetch in onResume active.
     */
    List<HomeBean> list;

    /**
     * Wake-word recognizer, created and started by initRecog during initViews.
     */
    protected CustomWakeup myWakeup;

    @Override
    protected void initViews(View v) {
        // The right-hand title action opens HomeWebActivity without a "title" extra, so that
        // screen falls back to its default title.
        this.initTitleBarNoBack("河洛人人拍", "使用说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(),HomeWebActivity.class)
                        .putExtra("link","http://help.example:34567/appshuoming/direction.html"));
            }
        });

        // The placeholder image is center-cropped first and then rounded with a 10dp radius
        // converted to pixels and a margin of 0.
        Glide.with(this).load(R.drawable.zhanweitu).apply(
                new RequestOptions().transforms(new CenterCrop(), new RoundedCornersTransformation(CommonUtils.dip2px(getActivity(),10),0))).into(defaultImg);
        initRecog();
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while nothing is loaded, so coming back to the fragment after a successful
        // load does not reload the banners.
        if (list==null||list.size()<=0){
            net.getHomeBanner(this,resultCallBack);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On return from location settings this only reports the GPS state; the report is not
        // resumed, so the user must start it again.
        if (requestCode==GPS_REQUEST_CODE) {
            boolean isOpen=CommonUtils.isGPSOPen(getActivity());
            if (isOpen) {
                showToast("GPS当前处于打开状态");
            } else {
                showToast("GPS当前处于关闭状态");
            }
        }
    }

    protected void initRecog() {
        myWakeup = new CustomWakeup(getActivity(), new IWakeupListener() {
            @Override
            public void onSuccess(String word, WakeUpResult result) {
                Log.i("wakeupTest", "唤醒成功，唤醒词" + word);
                // Only this exact wake word starts the report flow; any other recognized word is
                // just logged.
                if ("举报违章".equals(word)){
                    startRecord();
                }
            }

            @Override
            public void onStop() {
                Log.i("wakeupTest", "唤醒词识别结束");
            }

            @Override
            public void onError(int errorCode, String errorMessage, WakeUpResult result) {
                Log.i("wakeupTest", "唤醒错误：" + errorCode + ";错误消息：" + errorMessage + "; 原始返回" + result.getOrigalJson());
            }

            @Override
            public void onASrAudio(byte[] data, int offset, int length) {
                Log.i("wakeupTest", "audio data： " + data.length);
            }
        });
        start();
    }

    private void start() {
        // 发送开始事件开始唤醒
        Map<String, Object> params = new HashMap<>();
        // Points the recognizer at its keyword file in the app assets.
        params.put("kws-file", "assets:///WakeUp.bin");
        myWakeup.start(params);
    }



    @Override
    public void onRefreshData(int retCode, String response, String service) {
        super.onRefreshData(retCode, response, service);
        // Each response replaces the list and rebuilds the pager through showData.
        showData(response);
    }

    @OnClick(R.id.default_layout)
    public void show(){
        // Manual retry: tapping the placeholder repeats the banner request.
        net.getHomeBanner(this,resultCallBack);
    }

    private void showData(String data){

        // If parsing yields null or an empty list, the placeholder stays visible and the list
        // still counts as empty, so the next onResume retries.
        list= JsonUtils.jsonToList(data,new TypeToken<List<HomeBean>>(){}.getType());
        if (list!=null&&list.size()>0) {
            defaultLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            adapter=new HomePagerAdapter(getActivity(),list);
            // A 20px gap between pages, and up to three pages kept alive on each side of the
            // current one, so neighbouring pages stay built for ScaleInTransformer.
            viewPager.setPageMargin(20);
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(adapter);
            viewPager.setPageTransformer(true,new ScaleInTransformer());
            adapter.setOnPagerItemClickListener(new HomePagerAdapter.OnPagerItemClickListener() {
                @Override
                public void onPageItemClick(int position) {
                    // Reduces the adapter position into the list range before reading the link.
                    // For example, with 3 banners, position 4 maps to index 1. Pages with an empty
                    // link do nothing when tapped.
                    if (!TextUtils.isEmpty(list.get(position%list.size()).getLink())) {
                        startActivity(new Intent(getActivity(), HomeWebActivity.class)
                                .putExtra("link", list.get(position%list.size()).getLink()));
                    }
                }
            });

            // With more than two banners the pager starts on index 1, so there is a page on each
            // side of the current one. With one or two banners it stays on index 0.
            if (list.size()>2) {
                viewPager.setCurrentItem(1);
            }
        }
    }


    /**
     * Reached from the record button and from the wake-word listener.
     */
    @OnClick(R.id.start_record_btn)
    public void startRecord(){
        /**
         * 点击摄像按钮后，先检查位置权限是否开启，如果是android 6.0后版本需要检查动态权限是否被允许
         */
        if (Build.VERSION.SDK_INT>=23) {//6.0的手机 使用动态权限
            // Reporting needs fine location. If it is not granted, the permission is requested
            // with code 0x99 and this call ends without reporting, so the report goes ahead only
            // on a later call once the permission is granted.
            int permissionCode= ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionCode== PackageManager.PERMISSION_GRANTED){//已被允许
               startReport();
            }else{
                ActivityCompat.requestPermissions(getActivity(),new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION
                }, 0x99);
            }
        }else{
            startReport();
        }
    }

    /**
     * 开始举报
     */
    private void startReport(){
        /**
         * 判断账号是否经过实名认证
         */
        UserInfo info= SpUtil.getInstance().getUser();
        // The checks run in a fixed order: real-name status, verification, account enabled,
        // network, GPS. The first one that fails shows a toast and stops. Each status must equal
        // "Y" exactly, so null fails. Only the real-name failure also opens PersonInfoActivity.
        if(!"Y".equals(info.getEidStatus())){
            showToast("您的账号未实名认证，请先实名认证");
            this.startActivity(new Intent(getActivity(), PersonInfoActivity.class));
            return;
        }

        /**
         * 判断账号是否经过审核
         */
        if(!"Y".equals(info.getVerifyStatus())){
            showToast("您的账号未通过审核，无法举报");
            return;
        }

        /**
         * 判断账号是否被启用
         */
        if(!"Y".equals(info.getAccountStatus())){
            showToast("您的账号已被禁用，无法举报");
            return;
        }
        /**
         * 检查网络
         */
        if (!CommonUtils.isNetworkConnected(getActivity())){
            this.showToast(getString(R.string.network_notwork));
            return;
        }
        /**
         * 检查GPS是否是开启状态
         */
        if(!CommonUtils.isGPSOPen(getActivity())){
            showToast(getString(R.string.common_gps_tips));
            // "Yes" opens the system location settings for a result. "No" only closes the dialog.
            AlertDialog dialog=new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("您尚未打开GPS，是否前往设置？")
                    .setNegativeButton("否",null)
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i=new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(i,GPS_REQUEST_CODE);
                        }
                    }).show();
            return;
        }
        /**
         * 检查用户信息状态
         */
        NetHttpClientImpl.getInstance().getUserInfo(this,SpUtil.getInstance().getUser().getUserId(), new ResultCallBack() {
            @Override
            public void onReceiveData(int retCode, String response, String service) {
                startActivity(new Intent(getActivity(), CameraActivity.class));
            }

            @Override
            public void onReceiveError(int retCode, String response, String service) {
                showToast(response);
                CommonUtils.logout(getActivity());
            }
        });
    }


}
