/*
 * Binds WaitingReportFragment's recyclerView field to the recycler_view view of the fragment's
 * layout and clears it again on unbind. Binding must run on the UI thread after the layout exists.
 */
package com.ralbevia.module.waiting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevia.R;

public class WaitingReportFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as already cleared.
   */
  private WaitingReportFragment target;

  @UiThread
  public WaitingReportFragment_ViewBinding(WaitingReportFragment target, View source) {
    this.target = target;

    // Throws when the layout has no recycler_view or that view is not a RecyclerView, so a layout
    // change fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingReportFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
