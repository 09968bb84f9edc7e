/*
 * Connects ChangePasswordActivity to its layout. The get-code label is stored in getCodeTv and
 * also wired to getCode(). The phone hint and code field are assigned, and the next-step button
 * calls nextStep(). All click handlers are debouncing listeners, and unbind() clears fields and
 * listeners and may run only once.
 */
package com.ralbevia.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevia.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View view2131230956;

  private View view2131231078;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the same view is cast to TextView
    // and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'getCode'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    view2131230956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.phoneTipsTv = Utils.findRequiredViewAsType(source, R.id.phone_tips_tv, "field 'phoneTipsTv'", TextView.class);
    target.vetifyCodeEt = Utils.findRequiredViewAsType(source, R.id.vetifycode_et, "field 'vetifyCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_step_btn, "method 'nextStep'");
    view2131231078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getCodeTv = null;
    target.phoneTipsTv = null;
    target.vetifyCodeEt = null;

    // Both clickable views lose their listeners, so they no longer reference the activity.
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131231078.setOnClickListener(null);
    view2131231078 = null;
  }
}
