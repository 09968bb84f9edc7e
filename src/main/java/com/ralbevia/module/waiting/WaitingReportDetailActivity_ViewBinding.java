/*
 * ButterKnife binding for WaitingReportDetailActivity. The constructor finds each required view
 * under the source view and assigns it to the activity's field. For clickable views it also
 * installs a DebouncingOnClickListener that forwards to one of the activity's handler methods.
 * Every view that got a listener is kept in a field of this binding. That way unbind can detach
 * each listener, after it has cleared the activity's view fields, so the views no longer reference
 * the activity. The two-argument constructor does the work; the one-argument form starts from the
 * window's decor view.
 */
package com.ralbevia.module.waiting;

import android.inputmethodservice.KeyboardView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralbevia.R;

public class WaitingReportDetailActivity_ViewBinding implements Unbinder {
  private WaitingReportDetailActivity target;

  /**
   * One field per clickable view; these exist only so unbind can remove the listeners set in the
   * constructor.
   */
  private View carColorLayoutView;
  private View switchButtonView;
  private View radioButton2View;
  private View peccancyContentLayoutView;
  private View peccancyContentLayout2View;
  private View peccancyLayoutView;
  private View reportBtnView;
  private View carProvinceLayoutView;
  private View carBrandLayoutView;

  @UiThread
  public WaitingReportDetailActivity_ViewBinding(WaitingReportDetailActivity target) {
    // Binding against the decor view makes every view in the activity's content layout reachable
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitingReportDetailActivity_ViewBinding(final WaitingReportDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so the lookup happens
    // once per id.
    View view;
    target.carNumEt = Utils.findRequiredViewAsType(source, R.id.car_num_et, "field 'carNumEt'", EditText.class);
    target.peccancyContentEt = Utils.findRequiredViewAsType(source, R.id.peccancy_content_et, "field 'peccancyContentEt'", EditText.class);
    target.peccancyPlaceTv = Utils.findRequiredViewAsType(source, R.id.peccancy_place_tv, "field 'peccancyPlaceTv'", TextView.class);
    target.provinceTv = Utils.findRequiredViewAsType(source, R.id.province_tv, "field 'provinceTv'", TextView.class);
    // The description names both the field and the method so the exception raised for a missing
    // view says what it was for.
    view = Utils.findRequiredView(source, R.id.car_color_layout, "field 'carColorLayout' and method 'selectCarColorLayout'");
    // castView fails if the view found under this id is not a LinearLayout.
    target.carColorLayout = Utils.castView(view, R.id.car_color_layout, "field 'carColorLayout'", LinearLayout.class);
    carColorLayoutView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all such listeners, so a
    // second click arriving before the main thread re-enables clicks is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarColorLayout();
      }
    });
    target.carBrandTv = Utils.findRequiredViewAsType(source, R.id.car_brand_tv, "field 'carBrandTv'", TextView.class);
    target.carColorTv = Utils.findRequiredViewAsType(source, R.id.car_color_tv, "field 'carColorTv'", TextView.class);
    target.peccancyContentTv = Utils.findRequiredViewAsType(source, R.id.peccancy_content_tv, "field 'peccancyContentTv'", TextView.class);
    target.peccancyContentTv2 = Utils.findRequiredViewAsType(source, R.id.peccancy_content_tv2, "field 'peccancyContentTv2'", TextView.class);
    // The switch's handler is wired through a plain click listener, so switchOnClick runs on taps,
    // not on programmatic checked-state changes.
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchButton' and method 'switchOnClick'");
    target.switchButton = Utils.castView(view, R.id.switch_btn, "field 'switchButton'", SwitchButton.class);
    switchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the handler can read the switch's state.
        target.switchOnClick(p0);
      }
    });
    target.photoGridView = Utils.findRequiredViewAsType(source, R.id.photo_grid_view, "field 'photoGridView'", RecyclerView.class);
    target.uploadTipsTv = Utils.findRequiredViewAsType(source, R.id.upload_tips_tv, "field 'uploadTipsTv'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg1, "field 'radioGroup'", RadioGroup.class);
    target.reportTimes = Utils.findRequiredViewAsType(source, R.id.times, "field 'reportTimes'", ViewGroup.class);
    // Only the second radio button gets a click handler; the group itself is bound as a field
    // without a listener.
    view = Utils.findRequiredView(source, R.id.rb2, "field 'radioButton2' and method 'check2'");
    target.radioButton2 = Utils.castView(view, R.id.rb2, "field 'radioButton2'", RadioButton.class);
    radioButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check2(p0);
      }
    });
    target.p2 = Utils.findRequiredViewAsType(source, R.id.p2, "field 'p2'", ViewGroup.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", KeyboardView.class);
    // From here on the views are bound only for their click handlers; the activity holds no field
    // for them.
    view = Utils.findRequiredView(source, R.id.peccancy_content_layout, "method 'selectPeccancyContent'");
    peccancyContentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPeccancyContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.peccancy_content_layout2, "method 'selectPeccancyContent2'");
    peccancyContentLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPeccancyContent2();
      }
    });
    view = Utils.findRequiredView(source, R.id.peccancy_layout, "method 'selectPeccancyPlace'");
    peccancyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPeccancyPlace();
      }
    });
    // The report button's click goes to checkCount, which receives the clicked view.
    view = Utils.findRequiredView(source, R.id.report_btn, "method 'checkCount'");
    reportBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkCount(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_province_layout, "method 'selectProvince'");
    carProvinceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectProvince();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_brand_layout, "method 'selectCarBrand'");
    carBrandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarBrand();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingReportDetailActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled first, so the activity no longer holds the views.
    target.carNumEt = null;
    target.peccancyContentEt = null;
    target.peccancyPlaceTv = null;
    target.provinceTv = null;
    target.carColorLayout = null;
    target.carBrandTv = null;
    target.carColorTv = null;
    target.peccancyContentTv = null;
    target.peccancyContentTv2 = null;
    target.switchButton = null;
    target.photoGridView = null;
    target.uploadTipsTv = null;
    target.radioGroup = null;
    target.reportTimes = null;
    target.radioButton2 = null;
    target.p2 = null;
    target.keyboardView = null;

    // Each listener is then removed, because the anonymous listeners capture the target activity
    // and would keep it reachable from the views.
    carColorLayoutView.setOnClickListener(null);
    carColorLayoutView = null;
    switchButtonView.setOnClickListener(null);
    switchButtonView = null;
    radioButton2View.setOnClickListener(null);
    radioButton2View = null;
    peccancyContentLayoutView.setOnClickListener(null);
    peccancyContentLayoutView = null;
    peccancyContentLayout2View.setOnClickListener(null);
    peccancyContentLayout2View = null;
    peccancyLayoutView.setOnClickListener(null);
    peccancyLayoutView = null;
    reportBtnView.setOnClickListener(null);
    reportBtnView = null;
    carProvinceLayoutView.setOnClickListener(null);
    carProvinceLayoutView = null;
    carBrandLayoutView.setOnClickListener(null);
    carBrandLayoutView = null;
  }
}
