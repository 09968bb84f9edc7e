/*
 * Base activity that hosts one WebView. initViews sets up storage, JavaScript, geolocation and
 * cookies, then installs a WebViewClient and a WebChromeClient that pass page events to
 * overridable hooks; subclasses decide which URLs to intercept through interceptUrl. A load error
 * swaps the WebView for a no-network panel and remembers the failing URL, which the retry button
 * reloads; the next page start swaps them back. File inputs open a chooser that offers any
 * openable file or a new camera capture. onActivityResult sends the pick to whichever WebView
 * callback style started it, chosen by the shared ifNewKit flag, and onDestroy detaches and
 * destroys the WebView.
 */
package com.ralbevia.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbevia.R;
import com.ralbevia.util.CommonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 * WebView基类
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    /**
     * Bound by BaseWebViewActivity_ViewBinding from the common_webview layout; onDestroy sets it
     * to null after destroying it, so it is only usable while the activity is alive.
     */
    @BindView(R.id.custom_webview)
    WebView webview;
    @BindView(R.id.web_progress)
    ProgressBar progressbar;
    @BindView(R.id.no_net_layout)
    FrameLayout noNetLayout;
    /**
     * Container holding the WebView; onDestroy removes the WebView from it before destroying it.
     */
    @BindView(R.id.web_parentview)
    FrameLayout web_parentview;

    TextView rightTitleTv;

    /**
     * Absolute path of the camera output file. It is rewritten each time the chooser intent is
     * built, and getFileUri reads it when the result comes back with no intent.
     */
    private String mCameraFilePath = "";
    /**
     * Callback from the single-URI openFileChooser path; it is set before the chooser starts and
     * cleared after one result is delivered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Callback from onShowFileChooser, which expects an array of URIs or null; it is cleared after
     * one delivery.
     */
    private ValueCallback<Uri[]> mUploadMessage5_0;
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * True when the pending pick came through onShowFileChooser, so onActivityResult answers
     * mUploadMessage5_0 rather than mUploadMessage; each request overwrites it, so only the latest
     * one counts.
     */
    boolean ifNewKit = false;
    /**
     * When true, back always leaves the activity and never walks the WebView history.
     */
    protected boolean isPageCannotGoBack = false;

    /**
     * Goes through onBackPressed, so WebView history navigation and isPageCannotGoBack both apply.
     */
    private View.OnClickListener webBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    /**
     * Closes the activity at once, skipping any WebView history.
     */
    private View.OnClickListener rightListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.common_webview;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Setup runs in a fixed order: settings, cookies, WebView listeners, hiding the no-network
        // panel, and last the subclass initViews() hook. Because the listeners are already
        // installed, any page the hook loads is handled by them.
        WebSettings websettings = webview.getSettings();
        websettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存
        webview.getSettings().setDatabaseEnabled(true);
        // 支持本地存储,
        websettings.setDomStorageEnabled(true);
        // A private app directory named database serves as the WebView's database location.
        String dir = webview.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        websettings.setDatabasePath(dir);

        // 自适应屏幕
        websettings.setLoadWithOverviewMode(true);
        // Together with overview mode, this lets the page's viewport tag set the layout width, and
        // the page is zoomed out to fit the screen.
        websettings.setUseWideViewPort(true);
        websettings.setJavaScriptEnabled(true);

        websettings.setGeolocationEnabled(true);
        // Geolocation permission decisions are stored under the app's files directory.
        websettings.setGeolocationDatabasePath(this.getFilesDir().getPath());

        // cookie
        synCookies(this);

        // 设置webview监听
        setWebViewListener();
        // The panel starts hidden; only onReceivedError shows it.
        noNetLayout.setVisibility(View.GONE);

        //页面的初始化配置
        initViews();
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    private void setWebViewListener() {

        webview.setWebViewClient(new WebViewClient() {
            /**
             * 页面跳转完成
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.i("结束：" + url);
                pageFinished(view, url);
            }

            /**
             * 拦截
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer instead of loading in the page. Every other URL goes
                // to the subclass's interceptUrl, and returning false lets the WebView load it
                // itself.
                LogUtil.i("拦截s：" + url);
                if (url.startsWith("tel:")) {
                    call(url);
                    return true;
                }
                if (interceptUrl(view, url)) {
                    return true;
                }
                return false;
            }

            /**
             * 页面跳转开始
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.i("开始：" + url);
                // Undoes the swap made by onReceivedError, so any new load after an error,
                // including a retry, shows the WebView again.
                if (null != noNetLayout && noNetLayout.getVisibility() == View.VISIBLE)
                    noNetLayout.setVisibility(View.GONE);
                if (null != webview && webview.getVisibility() == View.GONE)
                    webview.setVisibility(View.VISIBLE);
                pageStarted(view, url);
            }

            /**
             * 页面跳转错误
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.i("错误：" + failingUrl);
                if (null != noNetLayout) {
                    noNetLayout.setVisibility(View.VISIBLE);
                }
                if (null != webview) {
                    webview.setVisibility(View.GONE);
                }
                // Kept for loadAgain, which reloads exactly the URL that failed.
                currentUrl = failingUrl;

                receivedError(view, errorCode, description, failingUrl);
            }

            /**
             * Https证书校验失败时取消加载
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load for every kind of certificate error; none is let
                // through.
                handler.cancel();
            }
        });

        // 设置WebChromeClient
        webview.setWebChromeClient(new WebChromeClient() {
            // Stores the single-URI callback and clears ifNewKit before launching the chooser. The
            // two- and three-argument forms below ignore their type and capture hints and route
            // here.
            public void openFileChooser(final ValueCallback<Uri> uploadMsg) {
                ifNewKit = false;
                mUploadMessage = uploadMsg;
                startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(final ValueCallback uploadMsg, final String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType,
                                        final String capture) {
                openFileChooser(uploadMsg);
            }

            // Returning true tells the WebView that this activity will answer filePathCallback;
            // onActivityResult does so with one URI or null.
            public boolean onShowFileChooser(final WebView mWebView,
                                             final ValueCallback<Uri[]> filePathCallback,
                                             final FileChooserParams fileChooserParams) {
                ifNewKit = true;
                mUploadMessage5_0 = filePathCallback;
                startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER_RESULTCODE);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (null != progressbar) {
                    // At 100 the bar is hidden. Any lower value shows it again if it was hidden,
                    // so the next page load brings it back.
                    if (newProgress == 100) {
                        // 隐藏进度条
                        progressbar.setVisibility(View.GONE);
                    } else {
                        if (progressbar.getVisibility() == View.GONE)
                            progressbar.setVisibility(View.VISIBLE);
                        // 更新进度
                        progressbar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                receiveTitle(view, title);
                // 更新TITLE
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
                LogUtil.i("onGeolocationPermissionsHidePrompt");
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                // A dialog cannot be shown over an activity that is finishing, so in that case the
                // request is left unanswered.
                if (isFinishing())
                    return;
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseWebViewActivity.this);
                builder.setMessage("是否允许获取您的位置信息?");
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Allow grants the permission and retains it for the origin; deny refuses
                        // without retaining, so the page can ask again later.
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            callback.invoke(origin, true, true);
                        } else if (DialogInterface.BUTTON_NEGATIVE == which) {
                            callback.invoke(origin, false, false);
                        }
                    }
                };
                builder.setPositiveButton("允许", listener);
                builder.setNegativeButton("拒绝", listener);
                builder.show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                LogUtil.i("onGeolocationPermissionsShowPrompt");
            }
        });

    }

    /**
     * Builds a system chooser whose main intent picks any openable file type, with a camera
     * capture added as an extra initial choice. Each call creates a new camera target file and
     * overwrites mCameraFilePath.
     */
    private Intent createDefaultOpenableIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent chooser = createChooserIntent(createCameraIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    /**
     * The intents passed here appear as extra choices next to the EXTRA_INTENT that the caller
     * adds afterwards.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        return chooser;
    }

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named from the current time in milliseconds with a .jpg suffix, so
        // successive captures get distinct names. The camera writes to it through a FileProvider
        // content URI, and getUriForFile throws unless this authority matches a provider declared
        // for the app.
        File cameraFile = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        mCameraFilePath = cameraFile.getAbsolutePath();
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.ralbevia.fileprovider", cameraFile));
        return cameraIntent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The flag set by the last chooser request decides which callback is answered; results
        // with any other request code are ignored.
        if (ifNewKit) {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage5_0)
                    return;
                Uri result = getFileUri(resultCode, intent);
                if (null == result) {
                    // The callback is still invoked with null on cancel, so the page's file input
                    // is released.
                    mUploadMessage5_0.onReceiveValue(null);
                } else {
                    Uri[] mresults = new Uri[]{result};
                    mUploadMessage5_0.onReceiveValue(mresults);
                }
                mUploadMessage5_0 = null;
            }
        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage)
                    return;
                Uri result = getFileUri(resultCode, intent);
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * RESULT_OK with an intent gives that intent's data URI. RESULT_OK with no intent at all falls
     * back to the camera file, if it exists, as a file URI and asks the media scanner to index it.
     * Anything else, including a cancel, gives null. An OK intent whose data is null does not fall
     * back to the camera file.
     */
    private Uri getFileUri(int resultCode, Intent intent) {
        Uri result;

        if (intent != null && resultCode == Activity.RESULT_OK)
            result = intent.getData();
        else
            result = null;
        if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
            File cameraFile = new File(mCameraFilePath);
            if (cameraFile.exists()) {
                result = Uri.fromFile(cameraFile);
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                sendBroadcast(scanIntent);
            }
        }
        return result;
    }

    /**
     * Turns cookie acceptance on and removes session cookies, so each setup starts without cookies
     * that had no expiry, while persistent cookies stay.
     */
    public static void synCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
     */
    private void call(String url) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Empty hook run at the end of initViews(Bundle), after every setting and listener is in
     * place.
     */
    public void initViews() {

    }

    /**
     * Empty hook called from onPageFinished once the page has finished.
     */
    public void pageFinished(WebView view, String url) {

    }

    public void pageStarted(WebView view, String url) {

    }

    //接受标题
    public void receiveTitle(WebView view, String title) {

    }

    //错误
    public void receivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    //重新加载
    private String currentUrl;

    /**
     * Reloads the URL recorded by onReceivedError when a network is connected, and otherwise shows
     * a toast; before any error has happened, currentUrl is null.
     */
    @OnClick(R.id.load_again_layout)
    public void loadAgain() {
        if (CommonUtils.isNetworkConnected(this)) {
            webview.loadUrl(currentUrl);
        } else {
            showToast(getResources().getString(R.string.network_notwork));
        }
    }

    //监听回退
    @Override
    public void onBackPressed() {
        // With history available the WebView steps back one page; otherwise the activity handles
        // back as usual.
        if (!isPageCannotGoBack) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before it is destroyed. The field is then set to
        // null, so the null checks in the client callbacks skip it from then on.
        if (null != webview && null != web_parentview) {
            web_parentview.removeView(webview);
            webview.clearCache(true);
            webview.removeAllViews();
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

    public void loadUrl(String url) {
        webview.loadUrl(url);
    }

    /**
     * Adds params to the URL as a query string before loading.
     */
    public void loadUrl(String url, HashMap<String, String> params) {
        webview.loadUrl(appendParams(url, params));
    }

    /**
     * Appends URI-encoded key=value pairs, starting with & if url already contains ? and with ?
     * otherwise. For example, page?a=1 with params {b: "x y"} gives page?a=1&b=x%20y. Pairs follow
     * HashMap iteration order, not insertion order, and null or empty params return url unchanged.
     */
    protected String appendParams(String url, HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        if (null != params && params.size() > 0) {
            int index = 0;
            final int size = params.size();
            sb.append(url.contains("?") ? "&" : "?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(Uri.encode(entry.getKey()));
                sb.append("=");
                sb.append(Uri.encode(entry.getValue()));
                // index counts the separators written, so no & follows the last pair: two params
                // give k1=v1&k2=v2.
                if (index < size - 1) {
                    sb.append("&");
                    index++;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 拦截规则
     *
     * @param url 返回true 为拦截相关联接
     */
    public abstract boolean interceptUrl(WebView view, String url);


}
