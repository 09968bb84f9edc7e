/*
 * Attaches a debounced click listener to a GalleryPhotoFragment's close_img view that calls close,
 * and unbind removes it again; a second unbind throws.
 */
package com.ralbevia.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevia.R;

public class GalleryPhotoFragment_ViewBinding implements Unbinder {
  private GalleryPhotoFragment target;

  private View view2131230854;

  @UiThread
  public GalleryPhotoFragment_ViewBinding(final GalleryPhotoFragment target, View source) {
    this.target = target;

    View view;
    // Only the method is bound here, so the fragment's closeImg field is not filled by this class.
    view = Utils.findRequiredView(source, R.id.close_img, "method 'close'");
    view2131230854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The held view drops its listener, which captures the fragment.
    view2131230854.setOnClickListener(null);
    view2131230854 = null;
  }
}
