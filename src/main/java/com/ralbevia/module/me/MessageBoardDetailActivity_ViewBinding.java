/*
 * Fills the seven view fields of MessageBoardDetailActivity from its layout, searching the
 * window's decor view when built from the activity alone. Each lookup is required and typed, so a
 * missing id or a view of another class fails during binding. No click listeners are set here,
 * since the detail screen attaches its own in refreshView. unbind nulls every field and throws if
 * called a second time.
 */
package com.ralbevia.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevia.R;

public class MessageBoardDetailActivity_ViewBinding implements Unbinder {
  private MessageBoardDetailActivity target;

  @UiThread
  public MessageBoardDetailActivity_ViewBinding(MessageBoardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageBoardDetailActivity_ViewBinding(MessageBoardDetailActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'content'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'createTime'", TextView.class);
    target.replyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContent'", TextView.class);
    target.replyCreateTime = Utils.findRequiredViewAsType(source, R.id.reply_create_time, "field 'replyCreateTime'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageBoardDetailActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than succeed
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.createTime = null;
    target.replyContent = null;
    target.replyCreateTime = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
  }
}
