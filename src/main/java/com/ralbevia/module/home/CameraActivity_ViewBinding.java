/*
 * Connects CameraActivity's view fields to views found by ID under a source view and routes their
 * clicks to activity methods. The constructor looks up each view and stores it on the activity.
 * For each clickable view it also keeps the view in a private field and attaches a
 * DebouncingOnClickListener. unbind later nulls the activity's fields, detaches those listeners
 * and drops the held views. It is built on the UI thread once the activity's layout is in place,
 * and unbind may run only once.
 */
package com.ralbevia.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevia.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  /**
   * Each field of this form keeps one clickable view only so that unbind can remove its listener;
   * views that are only read, such as parentLayout, have no such field.
   */
  private View view2131230806;

  private View view2131230958;

  private View view2131230942;

  private View view2131231150;

  private View view2131231166;

  private View view2131231193;

  private View view2131231267;

  private View view2131231296;

  private View view2131230879;

  private View view2131231135;

  private View view2131230881;

  private View view2131230954;

  private View view2131230882;

  /**
   * Binds against the window's decor view, so every ID below must be found somewhere in the whole
   * activity window.
   */
  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the view searched for every ID; target is final because each anonymous listener
   * captures it.
   */
  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    // view is reused as scratch for each clickable view: found once, cast onto the activity field,
    // stored for unbind and given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the ID is missing or the view has another type, so a layout change must keep every ID and
    // type used here.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", FrameLayout.class);
    // The description names both the field and the method, so a failure message points at both
    // bindings.
    view = Utils.findRequiredView(source, R.id.finish_img, "field 'finishImg' and method 'back'");
    target.finishImg = Utils.castView(view, R.id.finish_img, "field 'finishImg'", ImageView.class);
    view2131230942 = view;
    // The debouncing listener ignores clicks that arrive before the previous click's handling has
    // finished on the main thread, so a quick double tap calls back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.peccancyPlaceTv = Utils.findRequiredViewAsType(source, R.id.peccancy_place_tv, "field 'peccancyPlaceTv'", TextView.class);
    target.peccancyTimeTv = Utils.findRequiredViewAsType(source, R.id.peccancy_time_tv, "field 'peccancyTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'backInit'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backInit();
      }
    });
    view = Utils.findRequiredView(source, R.id.prepare_photo_img, "field 'preparePhotoImg' and method 'showPhotoMode'");
    target.preparePhotoImg = Utils.castView(view, R.id.prepare_photo_img, "field 'preparePhotoImg'", ImageView.class);
    view2131231150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPhotoMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo_img, "field 'photoImg' and method 'takePhoto'");
    target.photoImg = Utils.castView(view, R.id.take_photo_img, "field 'photoImg'", ImageView.class);
    view2131231267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'recordLayout'", FrameLayout.class);
    // recordImg triggers onVideoRecordClick, while recordLayout and recordTimeTv are bound only as
    // fields with no click handling.
    view = Utils.findRequiredView(source, R.id.record_img, "field 'recordImg' and method 'onVideoRecordClick'");
    target.recordImg = Utils.castView(view, R.id.record_img, "field 'recordImg'", ImageView.class);
    view2131231166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoRecordClick();
      }
    });
    target.recordTimeTv = Utils.findRequiredViewAsType(source, R.id.record_time_tv, "field 'recordTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_img, "field 'goImg' and method 'takePhotoFinish'");
    target.goImg = Utils.castView(view, R.id.go_img, "field 'goImg'", ImageView.class);
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhotoFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_img, "field 'screenshotImg' and method 'screenShot'");
    target.screenshotImg = Utils.castView(view, R.id.screenshot_img, "field 'screenshotImg'", ImageView.class);
    view2131231193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screenShot();
      }
    });
    // The top_bg_layout view is stored as topRightLayout and typed as RelativeLayout; the layout
    // must declare that type or castView throws.
    view = Utils.findRequiredView(source, R.id.top_bg_layout, "field 'topRightLayout' and method 'scaleLayout'");
    target.topRightLayout = Utils.castView(view, R.id.top_bg_layout, "field 'topRightLayout'", RelativeLayout.class);
    view2131231296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scaleLayout();
      }
    });
    // The three preview images are plain fields; clicks on them are not bound here.
    target.firstImg = Utils.findRequiredViewAsType(source, R.id.first_img, "field 'firstImg'", ImageView.class);
    target.secondImg = Utils.findRequiredViewAsType(source, R.id.second_img, "field 'secondImg'", ImageView.class);
    target.thirdImg = Utils.findRequiredViewAsType(source, R.id.third_img, "field 'thirdImg'", ImageView.class);
    // The three delete views all call deleteImg and pass the clicked view, so that argument is the
    // only thing that tells the activity which one was pressed.
    view = Utils.findRequiredView(source, R.id.delete_first_tv, "field 'deleteFirstImg' and method 'deleteImg'");
    target.deleteFirstImg = Utils.castView(view, R.id.delete_first_tv, "field 'deleteFirstImg'", ImageView.class);
    view2131230879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_second_tv, "field 'deleteSecondImg' and method 'deleteImg'");
    target.deleteSecondImg = Utils.castView(view, R.id.delete_second_tv, "field 'deleteSecondImg'", ImageView.class);
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_third_tv, "field 'deleteThirdImg' and method 'deleteImg'");
    target.deleteThirdImg = Utils.castView(view, R.id.delete_third_tv, "field 'deleteThirdImg'", ImageView.class);
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_focus_layout, "field 'photoFocusLayout' and method 'reducePhotoLayout'");
    target.photoFocusLayout = Utils.castView(view, R.id.photo_focus_layout, "field 'photoFocusLayout'", FrameLayout.class);
    view2131231135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reducePhotoLayout();
      }
    });
    target.photoListLayout = Utils.findRequiredViewAsType(source, R.id.photo_list_layout, "field 'photoListLayout'", FrameLayout.class);
    // showGallery is reached from gallery_photo_img; the view is kept for unbind like the other
    // clickable ones.
    view = Utils.findRequiredView(source, R.id.gallery_photo_img, "field 'galleryPhotoImg' and method 'showGallery'");
    target.galleryPhotoImg = Utils.castView(view, R.id.gallery_photo_img, "field 'galleryPhotoImg'", ImageView.class);
    view2131230954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGallery();
      }
    });
    // count is the last lookup; if any earlier lookup threw, the constructor fails, the activity
    // is left partly bound and no binding object exists to unbind it.
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  /**
   * Takes the target and clears this.target first, so a second call hits the null check and throws
   * instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views; code that reads them
    // after unbind gets null.
    target.parentLayout = null;
    target.finishImg = null;
    target.peccancyPlaceTv = null;
    target.peccancyTimeTv = null;
    target.backImg = null;
    target.preparePhotoImg = null;
    target.photoImg = null;
    target.recordLayout = null;
    target.recordImg = null;
    target.recordTimeTv = null;
    target.goImg = null;
    target.screenshotImg = null;
    target.topRightLayout = null;
    target.firstImg = null;
    target.secondImg = null;
    target.thirdImg = null;
    target.deleteFirstImg = null;
    target.deleteSecondImg = null;
    target.deleteThirdImg = null;
    target.photoFocusLayout = null;
    target.photoListLayout = null;
    target.galleryPhotoImg = null;
    target.count = null;

    // Each held view drops its listener, so the anonymous listeners that capture target no longer
    // reach the activity; all thirteen were set in the constructor, so none is null here.
    view2131230942.setOnClickListener(null);
    view2131230942 = null;
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
    view2131231150.setOnClickListener(null);
    view2131231150 = null;
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131231166.setOnClickListener(null);
    view2131231166 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131231193.setOnClickListener(null);
    view2131231193 = null;
    view2131231296.setOnClickListener(null);
    view2131231296 = null;
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131231135.setOnClickListener(null);
    view2131231135 = null;
    view2131230954.setOnClickListener(null);
    view2131230954 = null;
  }
}
