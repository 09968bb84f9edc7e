/*
 * Fragment counterpart of the activity base class. onCreate takes the shared network client.
 * onCreateView inflates and binds the layout only once and then reuses that root view on every
 * later view creation, detaching it from any old parent first. The title-bar helpers look up views
 * in mRootView, and the progress, toast and failure handling mirror the activity's, using the host
 * activity as context. The ButterKnife binding is released in onDestroy rather than onDestroyView,
 * which matches the reuse of the root view.
 */
package com.ralbevia.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.ralbevia.R;
import com.ralbevia.net.NetHttpClientImpl;
import com.ralbevia.net.ResultCallBack;
import com.ralbevia.util.CommonUtils;

public abstract class BaseFragment extends Fragment {
    public Unbinder binder;
    private ProgressDialog mProgressDialog;
    public NetHttpClientImpl net;
    /**
     * Kept when the view is destroyed, so a returning fragment gets the same views and their state
     * back. It is null until the first onCreateView.
     */
    public View mRootView;
    protected ImmersionBar mImmersionBar;
    public TextView titleCenterTv;
    public ImageView leftIv;
    public TextView titleRightTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.net = NetHttpClientImpl.getInstance();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initViews and the binding run only once per fragment instance, not each time a view is
        // created.
        if (mRootView == null) {

            // Inflated with a null parent, so the layout_ attributes on the root element are not
            // applied.
            mRootView = inflater.inflate(getContentViewId(), null);

            binder = ButterKnife.bind(this, mRootView);

            initViews(mRootView);
        }
        // A reused root can still be attached to the previous container. Adding it to a new one
        // without removing it first would throw IllegalStateException, because a view can have
        // only one parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    public abstract int getContentViewId();

    protected abstract void initViews(View rootView);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // binder is null if onCreateView never ran. Any exception from unbind is printed
            // rather than thrown.
            if (binder != null) {
                binder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mImmersionBar != null)
            mImmersionBar.destroy();//必须调用该方法，防止内存泄漏
    }

    /**
     * 初始化通用标题栏
     *
     * @param titleCenter 中间标题
     */
    public void initTitleBar(String titleCenter) {
        // A fresh copy of common_title_bar is inflated, and ImmersionBar, bound to this fragment,
        // is told the status bar view id together with that copy.
        View statusBarView = LayoutInflater.from(getContext()).inflate(R.layout.common_title_bar,
                null);
        // statusBarView初始化
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(R.id.staus_bar_view, statusBarView);
        mImmersionBar.init();

        // Reads staus_bar_view from mRootView, so this must be called after mRootView is set.
        // Calling it from initViews works because mRootView is assigned before initViews runs.
        CommonUtils.setStatusBarColor(mRootView.findViewById(R.id.staus_bar_view));

        // mRootView must contain tv_title and iv_left, otherwise setText throws.
        titleCenterTv = mRootView.findViewById(R.id.tv_title);
        titleCenterTv.setText(titleCenter);

        leftIv = mRootView.findViewById(R.id.iv_left);
        leftIv.setOnClickListener(backListener);
    }

    /**
     * 初始化通用标题栏
     *
     * @param titleCenter 中间标题
     */
    public void initTitleBarNoBack(String titleCenter) {
        View statusBarView = LayoutInflater.from(getContext()).inflate(R.layout.common_title_bar,
                null);
        // statusBarView初始化
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(R.id.staus_bar_view, statusBarView);
        mImmersionBar.init();

        CommonUtils.setStatusBarColor(mRootView.findViewById(R.id.staus_bar_view));

        titleCenterTv = mRootView.findViewById(R.id.tv_title);
        titleCenterTv.setText(titleCenter);

        leftIv = mRootView.findViewById(R.id.iv_left);
        // INVISIBLE keeps the icon's space, so the title keeps its position.
        leftIv.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化通用标题栏
     *
     * @param titleCenter 中间标题
     * @param titleRight 右侧标题
     * @param listener 右侧位置的点击事件
     */
    public void initTitleBar(String titleCenter, String titleRight,
                             View.OnClickListener listener) {
        View statusBarView = LayoutInflater.from(getContext()).inflate(R.layout.common_title_bar,
                null);
        // statusBarView初始化
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(R.id.staus_bar_view, statusBarView);
        mImmersionBar.init();

        CommonUtils.setStatusBarColor(mRootView.findViewById(R.id.staus_bar_view));

        titleCenterTv = mRootView.findViewById(R.id.tv_title);
        titleCenterTv.setText(titleCenter);

        titleRightTv = mRootView.findViewById(R.id.tv_right);
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText(titleRight);
        titleRightTv.setOnClickListener(listener);

        leftIv = mRootView.findViewById(R.id.iv_left);
        leftIv.setOnClickListener(backListener);
    }

    /**
     * 初始化通用标题栏
     *
     * @param titleCenter 中间标题
     * @param titleRight 右侧标题
     * @param listener 右侧位置的点击事件
     */
    public void initTitleBarNoBack(String titleCenter, String titleRight,
                                   View.OnClickListener listener) {
        // Same as the three-argument initTitleBar, except that the back icon is hidden instead of
        // wired to back navigation.
        View statusBarView = LayoutInflater.from(getContext()).inflate(R.layout.common_title_bar,
                null);
        // statusBarView初始化
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(R.id.staus_bar_view, statusBarView);
        mImmersionBar.init();

        CommonUtils.setStatusBarColor(mRootView.findViewById(R.id.staus_bar_view));

        titleCenterTv = mRootView.findViewById(R.id.tv_title);
        titleCenterTv.setText(titleCenter);

        titleRightTv = mRootView.findViewById(R.id.tv_right);
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText(titleRight);
        titleRightTv.setOnClickListener(listener);

        leftIv = mRootView.findViewById(R.id.iv_left);
        leftIv.setVisibility(View.INVISIBLE);
    }

    /**
     * 当请求到新数据刷新的时候的回调
     */
    public void onRefreshData(int retCode, String response, String service) {}

    public ResultCallBack resultCallBack = new ResultCallBack() {

        @Override
        public void onReceiveData(int retCode, String response, String service) {
            onRefreshData(retCode, response, service);
        }

        @Override
        public void onReceiveError(int retCode, String response, String service) {
            onRequestFailed(retCode, response, service);
        }
    };

    /**
     * 显示一个阻断式的交互动画
     */
    public void showProgress(String message) {
        if (this.mProgressDialog == null) {
            // The fragment must be attached, because the dialog uses the host activity as its
            // context.
            this.mProgressDialog = new ProgressDialog(getActivity());
            this.mProgressDialog.setCancelable(true);
        }
        if (TextUtils.isEmpty(message)) {
            message = "正在加载数据...";
        }
        if (!this.mProgressDialog.isShowing()) {
            this.mProgressDialog.setMessage(message);
            this.mProgressDialog.show();
        }
    }

    /**
     * Behaves like the activity's showProgress(true). It is always cancelable by back, but not by
     * touching outside, and only when this call creates the dialog.
     */
    public void showProgress() {
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(getActivity());
            this.mProgressDialog.setCanceledOnTouchOutside(false);
            this.mProgressDialog.setCancelable(true);
            this.mProgressDialog.setMessage("正在加载数据...");
        }
        if (!this.mProgressDialog.isShowing()) {
            this.mProgressDialog.show();
        }
    }

    /**
     * 隐藏阻断式的交互动画
     */
    public void dismissProgress() {
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    /**
     * 顶部提示
     */
    public void showToast(String showStr) {
        // getActivity() is null once the fragment is detached, so a toast from a late network
        // reply is skipped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), showStr, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same handling as the activity version: codes 4, 2006 and 2007 log out, using the host
     * activity as context.
     */
    public void onRequestFailed(int retCode, String response, String service) {
        dismissProgress();
        showToast(response);

        if (retCode == 4 || retCode == 2006 || retCode == 2007) {
            CommonUtils.logout(getActivity());
        }
    }

    /**
     * Hands the click to the host activity's back handling, so the activity's onBackPressed
     * decides what happens.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };
}
