/*
 * Finds the carBrandRecyclerView and sideBar views of SelectCarBrandActivity by id and assigns
 * them to its fields, then sets them to null in unbind. The one-argument constructor searches the
 * activity window's decor view, while the two-argument one searches any given root. A missing
 * view, or one of the wrong type, throws an exception naming the field, and a second unbind throws
 * IllegalStateException.
 */
package com.ralbevia.module.waiting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevia.R;
import com.ralbevia.view.WaveSideBar;

public class SelectCarBrandActivity_ViewBinding implements Unbinder {
  private SelectCarBrandActivity target;

  @UiThread
  public SelectCarBrandActivity_ViewBinding(SelectCarBrandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCarBrandActivity_ViewBinding(SelectCarBrandActivity target, View source) {
    this.target = target;

    target.carBrandRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_brand_list, "field 'carBrandRecyclerView'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarBrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carBrandRecyclerView = null;
    target.sideBar = null;
  }
}
