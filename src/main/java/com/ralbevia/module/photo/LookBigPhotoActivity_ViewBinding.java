/*
 * Butter Knife binding that fills the activity's viewPager field from the photo_pager view, which
 * must exist. When no source view is given, the lookup uses the window's decor view. unbind clears
 * both the field and the stored target, and a second unbind throws IllegalStateException.
 */
package com.ralbevia.module.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevia.R;
import com.ralbevia.view.HackyViewPager;

public class LookBigPhotoActivity_ViewBinding implements Unbinder {
  private LookBigPhotoActivity target;

  @UiThread
  public LookBigPhotoActivity_ViewBinding(LookBigPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookBigPhotoActivity_ViewBinding(LookBigPhotoActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.photo_pager, "field 'viewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookBigPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
