/*
 * Connects ChangePassword2Activity to its layout. Both password fields are looked up by id and
 * assigned to the activity, and a click on the submit button calls submit() through a debouncing
 * listener. unbind() reverses all of this and may be called only once.
 */
package com.ralbevia.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevia.R;

public class ChangePassword2Activity_ViewBinding implements Unbinder {
  private ChangePassword2Activity target;

  private View view2131231251;

  @UiThread
  public ChangePassword2Activity_ViewBinding(ChangePassword2Activity target) {
    // With no root given, views are searched from the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassword2Activity_ViewBinding(final ChangePassword2Activity target, View source) {
    this.target = target;

    View view;
    target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPasswordEt'", EditText.class);
    target.newPasswordAgainEt = Utils.findRequiredViewAsType(source, R.id.new_password_again_et, "field 'newPasswordAgainEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_change_btn, "method 'submit'");
    view2131231251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassword2Activity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPasswordEt = null;
    target.newPasswordAgainEt = null;

    // Removing the listener means the button no longer holds a reference back to the activity.
    view2131231251.setOnClickListener(null);
    view2131231251 = null;
  }
}
