/*
 * Connects RegisterActivity to its layout: the constructor looks up each bound view in the source
 * view and stores it on the activity, and for the code, change-address, agree and register views
 * also installs a debounced click listener calling the matching activity method. Those four views
 * are kept in fields so unbind can detach their listeners. unbind nulls the activity's view fields
 * and listeners and throws if called a second time.
 */
package com.ralbevia.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevia.R;
import com.ralbevia.view.CustomCommonButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View getCodeView;
  private View changeAddressView;
  private View agreeBtnView;
  private View registerBtnView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no explicit source, ids are searched for across the whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    // One lookup serves both the getCodeTv field and the getCode handler; castView then checks the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'getCode'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    getCodeView = view;
    // The debouncing listener drops rapid repeated taps, so a quick double tap calls getCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_address_tv, "field 'changeAddressTv' and method 'changeAddress'");
    target.changeAddressTv = Utils.castView(view, R.id.change_address_tv, "field 'changeAddressTv'", TextView.class);
    changeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAddress();
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.vetifyCodeEt = Utils.findRequiredViewAsType(source, R.id.vetifycode_password_et, "field 'vetifyCodeEt'", EditText.class);
    target.agreeCb = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'agreeCb'", CheckBox.class);
    target.protocolLayout = Utils.findRequiredViewAsType(source, R.id.protocol_layout, "field 'protocolLayout'", LinearLayout.class);
    target.registerLayout = Utils.findRequiredViewAsType(source, R.id.register_layout, "field 'registerLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.agree_btn, "field 'agreeBtn' and method 'showRegisterLayout'");
    // agreeBtn is bound as CustomCommonButton, the type the activity restyles from its checkbox
    // listener.
    target.agreeBtn = Utils.castView(view, R.id.agree_btn, "field 'agreeBtn'", CustomCommonButton.class);
    agreeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRegisterLayout();
      }
    });
    target.agreeTv = Utils.findRequiredViewAsType(source, R.id.agree_tv, "field 'agreeTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // register_btn has no field on the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'register'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTv = null;
    target.getCodeTv = null;
    target.changeAddressTv = null;
    target.phoneEt = null;
    target.vetifyCodeEt = null;
    target.agreeCb = null;
    target.protocolLayout = null;
    target.registerLayout = null;
    target.agreeBtn = null;
    target.agreeTv = null;
    target.webView = null;

    // Detaching listeners stops these views from calling into the activity after unbinding.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    changeAddressView.setOnClickListener(null);
    changeAddressView = null;
    agreeBtnView.setOnClickListener(null);
    agreeBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
