/*
 * Connects HistoryDetailActivity's annotated view fields to the views in its layout and later
 * releases them. A constructor looks up each id under a root view and assigns the result to the
 * matching field, and unbind clears all of those fields. The same sixteen fields appear in both
 * places, so a field added to one must be added to the other.
 */
package com.ralbevia.module.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevia.R;

public class HistoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are bound. It is null after unbind, which marks the bindings as
   * cleared.
   */
  private HistoryDetailActivity target;

  @UiThread
  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type; the quoted field name is
    // used only in the error raised when it does not.
    target.photoGridView = Utils.findRequiredViewAsType(source, R.id.photo_grid_view, "field 'photoGridView'", RecyclerView.class);
    target.carNumTv = Utils.findRequiredViewAsType(source, R.id.car_num_tv, "field 'carNumTv'", TextView.class);
    target.carColorTv = Utils.findRequiredViewAsType(source, R.id.car_color_tv, "field 'carColorTv'", TextView.class);
    target.carBrandTv = Utils.findRequiredViewAsType(source, R.id.car_brand_tv, "field 'carBrandTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.peccancyTv = Utils.findRequiredViewAsType(source, R.id.peccancy_tv, "field 'peccancyTv'", TextView.class);
    target.moneyStateTv = Utils.findRequiredViewAsType(source, R.id.money_state_tv, "field 'moneyStateTv'", TextView.class);
    target.moneyStateView = Utils.findRequiredViewAsType(source, R.id.money_state_layout, "field 'moneyStateView'", LinearLayout.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'remarkLayout'", LinearLayout.class);
    target.peccancyTypeLayout = Utils.findRequiredViewAsType(source, R.id.peccancy_type_refuse_reason_layout, "field 'peccancyTypeLayout'", LinearLayout.class);
    target.peccancyTypeTitleTv = Utils.findRequiredViewAsType(source, R.id.peccancy_type_refuse_reason_title_tv, "field 'peccancyTypeTitleTv'", TextView.class);
    target.peccancyTypeTv = Utils.findRequiredViewAsType(source, R.id.peccancy_type_refuse_reason_tv, "field 'peccancyTypeTv'", TextView.class);
    target.anTv = Utils.findRequiredViewAsType(source, R.id.an, "field 'anTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusTv'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDetailActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbinding is done.
    target.photoGridView = null;
    target.carNumTv = null;
    target.carColorTv = null;
    target.carBrandTv = null;
    target.addressTv = null;
    target.timeTv = null;
    target.peccancyTv = null;
    target.moneyStateTv = null;
    target.moneyStateView = null;
    target.remarkLayout = null;
    target.peccancyTypeLayout = null;
    target.peccancyTypeTitleTv = null;
    target.peccancyTypeTv = null;
    target.anTv = null;
    target.statusTv = null;
    target.source = null;
  }
}
