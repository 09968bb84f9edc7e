/*
 * Connects the emptyView and recyclerView fields of DeviceReportListFragment to the views with ids
 * empty_view and recycler_view under the given root, and sets them back to null in unbind. A
 * missing view throws an exception that names the field, and unbind may run only once.
 */
package com.ralbevia.module.waiting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralbevia.R;

public class DeviceReportListFragment_ViewBinding implements Unbinder {
  private DeviceReportListFragment target;

  @UiThread
  public DeviceReportListFragment_ViewBinding(DeviceReportListFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceReportListFragment target = this.target;
    // target is set to null right after this check, so a repeated unbind fails here and does not
    // pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.recyclerView = null;
  }
}
