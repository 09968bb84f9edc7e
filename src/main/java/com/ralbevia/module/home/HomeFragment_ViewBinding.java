/*
 * Connects HomeFragment's annotated fields and click methods to the inflated layout, and unbind
 * reverses that connection. The constructor finds each required view by id, casts it to the
 * field's type and assigns it. It attaches debouncing click listeners that call show and
 * startRecord. The two clickable views are kept in fields so unbind can detach their listeners.
 * unbind nulls the fragment's view fields, and a second call throws.
 */
package com.ralbevia.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevia.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The default_layout view, kept so unbind can remove its click listener that calls show.
   */
  private View view2131230874;

  /**
   * The start_record_btn view, kept so unbind can remove its click listener that calls
   * startRecord.
   */
  private View view2131231244;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.homeTopBgLayout = Utils.findRequiredViewAsType(source, R.id.home_top_bg, "field 'homeTopBgLayout'", FrameLayout.class);
    // One lookup serves both the defaultLayout field and the show click target, so the description
    // names both.
    view = Utils.findRequiredView(source, R.id.default_layout, "field 'defaultLayout' and method 'show'");
    target.defaultLayout = Utils.castView(view, R.id.default_layout, "field 'defaultLayout'", FrameLayout.class);
    view2131230874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show();
      }
    });
    target.defaultImg = Utils.findRequiredViewAsType(source, R.id.default_img, "field 'defaultImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.start_record_btn, "method 'startRecord'");
    view2131231244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target marks the binding as done; calling unbind again fails here instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.homeTopBgLayout = null;
    target.defaultLayout = null;
    target.defaultImg = null;

    view2131230874.setOnClickListener(null);
    view2131230874 = null;
    view2131231244.setOnClickListener(null);
    view2131231244 = null;
  }
}
