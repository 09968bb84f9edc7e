/*
 * Connects LoginActivity's annotated fields to views found under a root view, and wires click
 * listeners that forward to the activity's handler methods. Each clickable view is also kept in a
 * field of this class, so unbind can detach its listener later. unbind clears every field on the
 * activity and every listener, and may be called only once.
 */
package com.ralbevia.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevia.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View passwordTvView;
  private View vetifyCodeTvView;
  private View getCodeTvView;
  private View localVerifyCodeIvView;
  private View loginBtnView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, the search starts from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description text names the field and
    // method, for use in that error message.
    view = Utils.findRequiredView(source, R.id.password_tv, "field 'phonePasswordtv' and method 'changeLoginState'");
    // castView checks that the view has the field's declared type before assigning it.
    target.phonePasswordtv = Utils.castView(view, R.id.password_tv, "field 'phonePasswordtv'", TextView.class);
    passwordTvView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, then passes
    // the clicked view to changeLoginState so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeLoginState(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vetifycode_tv, "field 'phoneVetifyCodeTv' and method 'changeLoginState'");
    target.phoneVetifyCodeTv = Utils.castView(view, R.id.vetifycode_tv, "field 'phoneVetifyCodeTv'", TextView.class);
    vetifyCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeLoginState(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'getVetifyCode'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    getCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getVetifyCode();
      }
    });
    // These views have no click handler, so they are looked up and type-checked in one step and
    // not kept here.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.vetifyCodeEt = Utils.findRequiredViewAsType(source, R.id.vetifycode_et, "field 'vetifyCodeEt'", EditText.class);
    target.localVetifyCodeEt = Utils.findRequiredViewAsType(source, R.id.local_verify_code_et, "field 'localVetifyCodeEt'", EditText.class);
    target.passwordSelectedView = Utils.findRequiredView(source, R.id.password_tv_selected, "field 'passwordSelectedView'");
    target.vetifyCodeSelectedView = Utils.findRequiredView(source, R.id.vetifycode_tv_selected, "field 'vetifyCodeSelectedView'");
    target.localVerifyCodeLayout = Utils.findRequiredViewAsType(source, R.id.local_verify_code_area, "field 'localVerifyCodeLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.local_verify_code_iv, "field 'localVerifyCodeIv' and method 'getLocalVerifyCode'");
    target.localVerifyCodeIv = Utils.castView(view, R.id.local_verify_code_iv, "field 'localVerifyCodeIv'", ImageView.class);
    localVerifyCodeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getLocalVerifyCode();
      }
    });
    // The login button has no field on the activity. It is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'login'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails fast here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phonePasswordtv = null;
    target.phoneVetifyCodeTv = null;
    target.getCodeTv = null;
    target.phoneEt = null;
    target.passwordEt = null;
    target.vetifyCodeEt = null;
    target.localVetifyCodeEt = null;
    target.passwordSelectedView = null;
    target.vetifyCodeSelectedView = null;
    target.localVerifyCodeLayout = null;
    target.localVerifyCodeIv = null;

    // Removing the listeners stops the views from holding references back to the activity through
    // the handler callbacks.
    passwordTvView.setOnClickListener(null);
    passwordTvView = null;
    vetifyCodeTvView.setOnClickListener(null);
    vetifyCodeTvView = null;
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    localVerifyCodeIvView.setOnClickListener(null);
    localVerifyCodeIvView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
