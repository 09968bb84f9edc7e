// Stand-in for the status-bar library ImmersionBar (not served): only the calls this app makes.
// It sizes the given status-bar view to the height of the system status bar.
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

public class ImmersionBar {
    private final Activity activity;
    private View statusBarView;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        // The flag is ignored here, unlike in the library.
        return this;
    }

    public ImmersionBar statusBarView(View view) {
        this.statusBarView = view;
        return this;
    }

    public ImmersionBar titleBar(int viewId, View rootView) {
        // Here the found view itself takes the status-bar height, whereas the library pads a title
        // bar by that height.
        this.statusBarView = rootView.findViewById(viewId);
        return this;
    }

    public void init() {
        if (statusBarView == null || activity == null) {
            return;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        if (params != null) {
            params.height = height;
            statusBarView.setLayoutParams(params);
        }
    }

    public void destroy() {
        statusBarView = null;
    }
}
