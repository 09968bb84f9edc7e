/*
 * Application entry point. It installs MultiDex before anything else loads, then in onCreate
 * stores itself as the static instance and initializes Bugly crash reporting, xUtils, SpUtil
 * preferences and JPush. Finally it caches the screen size in static fields. The static context
 * and screen size are valid only after onCreate has run.
 */
package com.ralbevia.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.Bugly;
import com.ralbevia.memory.SpUtil;

import org.xutils.x;

public class BaseApplication extends Application {
    /**
     * Assigned in onCreate to the instance the system created.
     */
    private static BaseApplication baseApplication;

    /***
     * 是否需要刷新历史列表
     */
    public boolean isNeedRefreshHistoryList = true;

    /**
     * 单例模式
     */
    public static BaseApplication getInstance() {
        // The lock makes the null check and the assignment one step across threads.
        synchronized (BaseApplication.class) {
            if (baseApplication == null) {
                baseApplication = new BaseApplication();
            }
        }
        return baseApplication;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so that the secondary dex files are available before any class
        // in them is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initConfig, so code reached during initialization that calls getInstance gets
        // this object.
        baseApplication = this;

        initConfig();
        //获取屏幕信息，在全局只获取一次。
        getScreenWidthAndHeight();
    }

    private void initConfig() {
        // Assigned first, because SpUtil.initSp and getScreenWidthAndHeight both read mContext.
        mContext = getApplicationContext();
        //腾讯Bugly错误收集
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        //xUtils初始化
        x.Ext.init(this);
        x.Ext.setDebug(true); // 是否输出debug日志，开启debug会影响性能

        //sp初始化
        SpUtil.initSp(mContext);

        //极光相关
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }


    public static Context mContext;//全局的上下文，使用是全局对象

    public static Context getContext() {
        return mContext;
    }

    public static int screenWidth;
    public static int screenHeight;

    /**
     * 获取手机屏幕的宽高
     * 在application中缓存，可以全局使用。
     */
    public static void getScreenWidthAndHeight() {
        // Needs mContext, so calling this before onCreate throws. The values are pixels for the
        // orientation current at the time of the call, and they stay as they are until this method
        // is called again.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}
