/*
 * Connects MessageBoardActivity to its layout. It fills the three annotated view fields and routes
 * clicks on eight views to selectAddr, submitMessage, chooseImg and deleteImg. Each clicked view
 * is also kept in a field here, so unbind can detach its listener and drop the reference. unbind
 * may run only once.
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

public class MessageBoardActivity_ViewBinding implements Unbinder {
  private MessageBoardActivity target;

  /**
   * Each of these fields holds the view found for one click binding in the constructor and is used
   * only by unbind.
   */
  private View view2131231117;

  private View view2131231176;

  private View view2131230980;

  private View view2131230981;

  private View view2131230982;

  private View view2131230876;

  private View view2131230877;

  private View view2131230878;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched in the activity's
   * whole view tree.
   */
  @UiThread
  public MessageBoardActivity_ViewBinding(MessageBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageBoardActivity_ViewBinding(final MessageBoardActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has another type. A layout change
    // that drops one of these ids therefore fails here, during binding, rather than later on use.
    target.editText = Utils.findRequiredViewAsType(source, R.id.et, "field 'editText'", EditText.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.textViewAddress = Utils.findRequiredViewAsType(source, R.id.peccancy_place_tv, "field 'textViewAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.peccancy_layout, "method 'selectAddr'");
    view2131231117 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap is not delivered
    // to the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddr(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_btn, "method 'submitMessage'");
    view2131231176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitMessage(p0);
      }
    });
    // The three image views share chooseImg, which tells them apart by view id; the three delete
    // buttons below likewise share deleteImg.
    view = Utils.findRequiredView(source, R.id.img1, "method 'chooseImg'");
    view2131230980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "method 'chooseImg'");
    view2131230981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img3, "method 'chooseImg'");
    view2131230982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete1, "method 'deleteImg'");
    view2131230876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete2, "method 'deleteImg'");
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete3, "method 'deleteImg'");
    view2131230878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteImg(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageBoardActivity target = this.target;
    // Clearing target first makes a second call throw before doing anything else. The view fields
    // and click listeners are then released, so this object no longer holds the activity or its
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.count = null;
    target.textViewAddress = null;

    view2131231117.setOnClickListener(null);
    view2131231117 = null;
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131230980.setOnClickListener(null);
    view2131230980 = null;
    view2131230981.setOnClickListener(null);
    view2131230981 = null;
    view2131230982.setOnClickListener(null);
    view2131230982 = null;
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
  }
}
