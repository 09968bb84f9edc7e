/*
 * Shared base for app screens. onCreate runs the setWindow hook, sets the layout from
 * getContentViewId, binds views with ButterKnife, takes the shared network client, and then calls
 * initViews followed by loadData. Network replies passed through resultCallBack reach
 * onRefreshData on success and onRequestFailed on error. The default failure handling hides the
 * progress dialog, shows a toast and may log the user out. The initTitleBar helpers set up
 * ImmersionBar on the layout's status bar view and fill the common title views. onDestroy releases
 * the ButterKnife binding and the ImmersionBar instance.
 */
package com.ralbevia.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

/**
 * A subclass supplies the layout id, initViews and loadData. The title fields below stay null
 * until one of the initTitleBar helpers runs.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Unbinder binder;
    /**
     * Created lazily by whichever showProgress overload runs first and then reused. Its cancel
     * settings are fixed at creation, so a later showProgress(false) does not make a dialog first
     * made by showProgress(String) non-cancelable.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Assigned in onCreate, so it is null in any code that runs before super.onCreate finishes.
     */
    public NetHttpClientImpl net;
    protected Toolbar mToolbar;
    protected ImmersionBar mImmersionBar;
    public TextView titleCenterTv;
    public ImageView leftIv;
    public ImageView rightIv;
    public TextView titleRightTv;

    /**
     * 隐藏软键盘
     *
     * @param activity activity
     */
    public static void hideSoftInput(BaseActivity activity, View view) {
        // Any exception, such as one from a null view, is printed and swallowed, so callers never
        // see a failure.
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测焦点view输入法是否可用，如果有则收起
     */
    public boolean checkInputMethodVisible(View view) {
        // Asks the platform to hide the keyboard for the view's window with no flags and returns
        // the boolean it reports, so this both checks the keyboard and closes it.
        if (((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0)) {
            return true;
        }
        return false;
    }

    public BaseActivity() {}

    /**
     * Routes the title bar's left icon through onBackPressed, so any subclass override of back
     * handling also applies to the icon.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so a subclass can apply window features or flags that must be
        // set before the content exists.
        setWindow();
        setContentView(getContentViewId());
        // Must come after setContentView, because ButterKnife looks up the annotated views in the
        // layout that was just set. The binding is released in onDestroy.
        this.binder = ButterKnife.bind(this);
        this.net = NetHttpClientImpl.getInstance();

        // Called after binding and after net is set, so both methods can use bound views and make
        // requests. loadData always runs after initViews.
        initViews(savedInstanceState);
        loadData(savedInstanceState);
    }

    public void setWindow() { }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    /**
     * 初始化控件信息
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * 加载数据
     *
     * @param savedInstanceState
     */
    public abstract void loadData(Bundle savedInstanceState);

    public abstract int getContentViewId();

    public boolean showHomeAsUp() { return true; }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item calls finish directly, so an onBackPressed override does not run for it.
        // Every other item goes to the default handling.
        if (android.R.id.home != item.getItemId()) {
            return super.onOptionsItemSelected(item);
        } else {
            finish();    // the Activity will be managed by system, so we should finish()
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.binder.unbind();
        // Non-null only if a title-bar helper has run.
        if (mImmersionBar != null)
            mImmersionBar.destroy();//必须调用该方法，防止内存泄漏
    }

    /**
     * 当请求到新数据刷新的时候的回调
     */
    public void onRefreshData(int retCode, String response, String service) {}

    /**
     * Give this to network calls. It forwards success to onRefreshData and errors to
     * onRequestFailed, so a subclass overrides those two methods rather than writing its own
     * callback.
     */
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
            this.mProgressDialog = new ProgressDialog(this);
            this.mProgressDialog.setCancelable(true);
        }
        // A null or empty message is replaced with the default loading text.
        if (TextUtils.isEmpty(message)) {
            message = "正在加载数据...";
        }
        // When the dialog is already showing, the new message is ignored. For example,
        // showProgress("A") followed by showProgress("B") still shows "A".
        if (!this.mProgressDialog.isShowing()) {
            this.mProgressDialog.setMessage(message);
            this.mProgressDialog.show();
        }
    }

    public void showProgress() {
        showProgress(true);
    }

    /**
     * cancelable and the no-touch-outside rule take effect only if this call creates the dialog.
     */
    public void showProgress(boolean cancelable) {
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(this);
            this.mProgressDialog.setCanceledOnTouchOutside(false);
            this.mProgressDialog.setCancelable(cancelable);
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
        // cancel() closes the dialog the same way a user cancel does. If the dialog was never
        // created, nothing happens.
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    /**
     * 顶部提示
     */
    public void showToast(String showStr) {
        // getActivity() here returns this, so the check matters only when a subclass overrides
        // getActivity.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), showStr, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns this activity itself, giving showToast the same call shape the fragment base uses.
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * Default failure handling: hides progress and toasts the response. Codes 4, 2006
     * and 2007 also log the user out.
     */
    public void onRequestFailed(int retCode, String response, String service) {
        // The response string is shown exactly as received, so a server error message appears
        // before any logout starts.
        dismissProgress();
        showToast(response);

        if (retCode == 4 || retCode == 2006 || retCode == 2007) {
            CommonUtils.logout(this);
        }
    }

    /**********************************************新的标题栏************************************************/

    /**
     * 初始化通用标题栏
     *
     * @param titleCenter 中间标题
     */
    public void initTitleBar(String titleCenter) {
        // Looks up the status bar spacer in the activity's own layout. ImmersionBar uses that view
        // for the status bar area, and keyboardEnable(true) asks it to adjust the layout when the
        // soft keyboard opens.
        View statusBarView = findViewById(R.id.staus_bar_view);
        // statusBarView初始化
        mImmersionBar = ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarView(statusBarView);
        // The reference is kept so that onDestroy can release it.
        mImmersionBar.init();

        CommonUtils.setStatusBarColor(statusBarView);

        // The layout must contain tv_title and iv_left. Otherwise findViewById returns null and
        // setText throws.
        titleCenterTv = findViewById(R.id.tv_title);
        titleCenterTv.setText(titleCenter);

        leftIv = findViewById(R.id.iv_left);
        leftIv.setOnClickListener(backListener);
    }

    /**
     * 初始化通用标题栏
     *
     * @param titleCenter 中间标题
     */
    public void initTitleBarNoBack(String titleCenter) {
        View statusBarView = findViewById(R.id.staus_bar_view);
        // statusBarView初始化
        mImmersionBar = ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarView(statusBarView);
        mImmersionBar.init();

        CommonUtils.setStatusBarColor(statusBarView);

        titleCenterTv = findViewById(R.id.tv_title);
        titleCenterTv.setText(titleCenter);

        leftIv = findViewById(R.id.iv_left);
        // INVISIBLE rather than GONE keeps the icon's space, so the title keeps its position
        // without a back button.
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
        View statusBarView = findViewById(R.id.staus_bar_view);
        // statusBarView初始化
        mImmersionBar = ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarView(statusBarView);
        mImmersionBar.init();
        CommonUtils.setStatusBarColor(statusBarView);

        titleCenterTv = findViewById(R.id.tv_title);
        titleCenterTv.setText(titleCenter);

        // The right text is made visible here, so it shows whatever visibility the layout gives it
        // by default.
        titleRightTv = findViewById(R.id.tv_right);
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText(titleRight);
        titleRightTv.setOnClickListener(listener);

        leftIv = findViewById(R.id.iv_left);
        leftIv.setOnClickListener(backListener);
    }

    /**
     * 初始化通用标题栏
     *
     * @param titleCenter 中间标题
     * @param titleRight 右侧标题
     * @param color 右侧标题颜色
     * @param listener 右侧位置的点击事件
     */
    public void initTitleBar(String titleCenter, String titleRight, int color,
                             View.OnClickListener listener) {
        View statusBarView = findViewById(R.id.staus_bar_view);
        // statusBarView初始化
        mImmersionBar = ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarView(statusBarView);
        mImmersionBar.init();
        CommonUtils.setStatusBarColor(statusBarView);

        titleCenterTv = findViewById(R.id.tv_title);
        titleCenterTv.setText(titleCenter);

        titleRightTv = findViewById(R.id.tv_right);
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText(titleRight);
        // color is a packed ARGB value such as 0xFF333333, not a color resource id. Passing
        // R.color.x here would be read as a raw color value.
        titleRightTv.setTextColor(color);
        titleRightTv.setOnClickListener(listener);

        leftIv = findViewById(R.id.iv_left);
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
        // Same as the three-argument initTitleBar, except that the back icon is hidden and has no
        // click listener.
        View statusBarView = findViewById(R.id.staus_bar_view);
        // statusBarView初始化
        mImmersionBar = ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarView(statusBarView);
        mImmersionBar.init();

        CommonUtils.setStatusBarColor(statusBarView);

        titleCenterTv = findViewById(R.id.tv_title);
        titleCenterTv.setText(titleCenter);

        titleRightTv = findViewById(R.id.tv_right);
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText(titleRight);
        titleRightTv.setOnClickListener(listener);

        leftIv = findViewById(R.id.iv_left);
        leftIv.setVisibility(View.INVISIBLE);
    }

    /**
     * 标题栏右侧图片箭头点击回调事件，需要的话子类自己覆写
     */
    public void onRightClick() {}

    /**
     * 标题栏右侧图片点击回调事件，需要的话子类自己覆写
     */
    public void onClickRightIv() {}
}
