/*
 * Binds the views of BaseWebViewActivity for Butterknife. The constructor looks up the WebView,
 * progress bar, no-network panel and container by id, in the decor view or in a given root. It
 * also wires clicks on the retry layout to loadAgain through a debouncing listener that drops
 * rapid repeat clicks. unbind clears those fields and the click listener.
 */
package com.ralbevia.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevia.R;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
  private BaseWebViewActivity target;

  private View loadAgainLayout;

  @UiThread
  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebViewActivity_ViewBinding(final BaseWebViewActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing, so any layout
    // used must contain all five ids.
    target.webview = Utils.findRequiredViewAsType(source, R.id.custom_webview, "field 'webview'", WebView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'progressbar'", ProgressBar.class);
    target.noNetLayout = Utils.findRequiredViewAsType(source, R.id.no_net_layout, "field 'noNetLayout'", FrameLayout.class);
    target.web_parentview = Utils.findRequiredViewAsType(source, R.id.web_parentview, "field 'web_parentview'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.load_again_layout, "method 'loadAgain'");
    loadAgainLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebViewActivity target = this.target;
    // target is set to null just below, which is why a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.progressbar = null;
    target.noNetLayout = null;
    target.web_parentview = null;

    loadAgainLayout.setOnClickListener(null);
    loadAgainLayout = null;
  }
}
