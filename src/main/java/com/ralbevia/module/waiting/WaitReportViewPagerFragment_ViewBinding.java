/*
 * Looks up the fragment's tab layout and view pager inside the given root view and assigns them to
 * its fields. unbind releases both fields, and it can run only once per binding.
 */
package com.ralbevia.module.waiting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevia.R;

public class WaitReportViewPagerFragment_ViewBinding implements Unbinder {
  private WaitReportViewPagerFragment target;

  @UiThread
  public WaitReportViewPagerFragment_ViewBinding(WaitReportViewPagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch shows up at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitReportViewPagerFragment target = this.target;
    // target is nulled below, so a repeated unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
