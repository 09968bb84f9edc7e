/*
 * Connects MeFragment to its root view. The avatar image is stored and opens the photo picker on
 * click, and the phone, verification and unread-marker views are assigned. Seven row layouts all
 * send clicks to onClick(View), which switches on the clicked view's id. Every listener is a
 * debouncing listener. Each view with a listener is kept in its own field so unbind() can detach
 * it. unbind() clears the fragment's view fields and listeners and may be called only once.
 */
package com.ralbevia.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevia.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  private View view2131231328;

  private View view2131231050;

  private View view2131230802;

  private View view2131231049;

  private View view2131231047;

  private View view2131231051;

  private View view2131231046;

  private View view2131231048;

  /**
   * This is the only constructor, so the caller must supply the fragment's inflated root view as
   * source.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The avatar lookup serves both the field and the click method, so one view is cast and also
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.user_photo_img, "field 'userPhotoImg' and method 'changeUserPhoto'");
    target.userPhotoImg = Utils.castView(view, R.id.user_photo_img, "field 'userPhotoImg'", ImageView.class);
    view2131231328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUserPhoto();
      }
    });
    // These three views take no clicks, so they are only assigned and later cleared, with no view
    // field kept.
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.authenticateStateTv = Utils.findRequiredViewAsType(source, R.id.authenticate_state_tv, "field 'authenticateStateTv'", TextView.class);
    target.msgImageView = Utils.findRequiredViewAsType(source, R.id.has_msg, "field 'msgImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.me_person_layout, "method 'onClick'");
    view2131231050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets onClick tell the seven rows apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authenticate_layout, "method 'onClick'");
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_message_layout, "method 'onClick'");
    view2131231049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_change_password_layout, "method 'onClick'");
    view2131231047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_score_layout, "method 'onClick'");
    view2131231051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_board_layout, "method 'onClick'");
    view2131231046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_device_layout, "method 'onClick'");
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of detaching the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPhotoImg = null;
    target.phoneTv = null;
    target.authenticateStateTv = null;
    target.msgImageView = null;

    // Each of the eight kept views has its listener removed and its reference dropped, so nothing
    // here holds the fragment's views after unbind.
    view2131231328.setOnClickListener(null);
    view2131231328 = null;
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
    view2131231049.setOnClickListener(null);
    view2131231049 = null;
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
    view2131231051.setOnClickListener(null);
    view2131231051 = null;
    view2131231046.setOnClickListener(null);
    view2131231046 = null;
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
  }
}
