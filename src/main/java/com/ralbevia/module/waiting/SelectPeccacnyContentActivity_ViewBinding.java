/*
 * Finds the view with id car_brand_list in the window of SelectPeccacnyContentActivity, or in a
 * given root, casts it to XRecyclerView and stores it in peccancyContentRecyclerView; unbind sets
 * that field back to null. A missing view, or one of another type, throws an exception naming the
 * field, and a second unbind throws IllegalStateException.
 */
package com.ralbevia.module.waiting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralbevia.R;

public class SelectPeccacnyContentActivity_ViewBinding implements Unbinder {
  private SelectPeccacnyContentActivity target;

  @UiThread
  public SelectPeccacnyContentActivity_ViewBinding(SelectPeccacnyContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPeccacnyContentActivity_ViewBinding(SelectPeccacnyContentActivity target,
      View source) {
    this.target = target;

    target.peccancyContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_brand_list, "field 'peccancyContentRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPeccacnyContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.peccancyContentRecyclerView = null;
  }
}
