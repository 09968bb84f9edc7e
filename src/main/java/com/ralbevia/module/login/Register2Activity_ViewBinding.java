/*
 * Connects Register2Activity to its layout: the constructor looks up the password field and the
 * set-password button in the given view, storing the field on the activity and routing debounced
 * button clicks to settingPassword. unbind reverses both and works only once, since a second call
 * finds no target and throws.
 */
package com.ralbevia.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevia.R;

public class Register2Activity_ViewBinding implements Unbinder {
  private Register2Activity target;

  private View settingPasswordBtnView;

  @UiThread
  public Register2Activity_ViewBinding(Register2Activity target) {
    // Uses the window's decor view as the source for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Register2Activity_ViewBinding(final Register2Activity target, View source) {
    this.target = target;

    View view;
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.setting_password_btn, "method 'settingPassword'");
    settingPasswordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Register2Activity target = this.target;
    // The nulled target marks the binding as spent, so a repeated unbind becomes an exception
    // rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEt = null;

    settingPasswordBtnView.setOnClickListener(null);
    settingPasswordBtnView = null;
  }
}
