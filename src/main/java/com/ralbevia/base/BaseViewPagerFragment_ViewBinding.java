/*
 * Binds a BaseViewPagerFragment's view_pager and tab_layout views into its fields, and clears
 * those fields on unbind.
 */
package com.ralbevia.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevia.R;

public class BaseViewPagerFragment_ViewBinding implements Unbinder {
  private BaseViewPagerFragment target;

  @UiThread
  public BaseViewPagerFragment_ViewBinding(BaseViewPagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain both views.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseViewPagerFragment target = this.target;
    // unbind works only once, because the first call clears target and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment keeps no views after unbinding.
    target.viewPager = null;
    target.tabLayout = null;
  }
}
