/*
 * Connects PersonInfoActivity's annotated fields and click methods to views found under a root
 * view. The constructor looks up each view by id, casts it to the field's type and assigns it to
 * the activity. For the four clickable views it installs a listener that forwards taps to the
 * matching handler. Those four views are kept in fields so unbind can detach their listeners;
 * unbind also clears every bound field and may run only once.
 */
package com.ralbevia.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevia.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses a null here to reject a second call.
   */
  private PersonInfoActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131231214;

  private View view2131231216;

  private View view2131230811;

  private View view2131230837;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Uses the window's decor view as root, so every bound id must be inside the activity's own
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the description string names both
    // for the library's error when the view is absent.
    view = Utils.findRequiredView(source, R.id.select_card_type_layout, "field 'selectCardTypeLayout' and method 'selectCardType'");
    target.selectCardTypeLayout = Utils.castView(view, R.id.select_card_type_layout, "field 'selectCardTypeLayout'", LinearLayout.class);
    view2131231214 = view;
    // The debouncing listener drops rapid repeat taps, so one tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCardType(p0);
      }
    });
    target.cardTypeTv = Utils.findRequiredViewAsType(source, R.id.card_type_tv, "field 'cardTypeTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.select_gender_layout, "field 'genderLayout' and method 'selectGender'");
    target.genderLayout = Utils.castView(view, R.id.select_gender_layout, "field 'genderLayout'", LinearLayout.class);
    view2131231216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGender();
      }
    });
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
    target.cardNumEt = Utils.findRequiredViewAsType(source, R.id.card_num_et, "field 'cardNumEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.birthday_tv, "field 'birthdayTv' and method 'selectBirthday'");
    target.birthdayTv = Utils.castView(view, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    view2131230811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBirthday();
      }
    });
    target.creditEt = Utils.findRequiredViewAsType(source, R.id.credit_et, "field 'creditEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", EditText.class);
    target.personInfoTipsTv = Utils.findRequiredViewAsType(source, R.id.person_info_tips, "field 'personInfoTipsTv'", TextView.class);
    target.bankKaihu = Utils.findRequiredViewAsType(source, R.id.kaihuhang1, "field 'bankKaihu'", TextView.class);
    // This view is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.card_list, "method 'cardList'");
    view2131230837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardList(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // Calling unbind twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectCardTypeLayout = null;
    target.cardTypeTv = null;
    target.nameEt = null;
    target.genderLayout = null;
    target.genderTv = null;
    target.cardNumEt = null;
    target.birthdayTv = null;
    target.creditEt = null;
    target.phoneEt = null;
    target.emailEt = null;
    target.personInfoTipsTv = null;
    target.bankKaihu = null;

    // Removing the listeners stops the views from holding a reference to the activity after
    // unbinding.
    view2131231214.setOnClickListener(null);
    view2131231214 = null;
    view2131231216.setOnClickListener(null);
    view2131231216 = null;
    view2131230811.setOnClickListener(null);
    view2131230811 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
  }
}
