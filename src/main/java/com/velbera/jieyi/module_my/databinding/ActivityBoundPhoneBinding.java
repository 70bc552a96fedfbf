/*
 * Binds the activity_bound_phone layout, a LinearLayout root holding phone and code inputs, a
 * countdown text view, back and clear-phone images, their container rows and a submit text.
 * Creation always runs from inflate to bind. The layout is inflated unattached and added to a
 * parent only on request. bind then resolves ten child ids in order and passes them to the private
 * constructor. The root is kept once as rootView and exposed through getRoot, and every other
 * field holds a looked-up child that never changes.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.login.textview.CountDownTimerTextView;

public final class ActivityBoundPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the library CountDownTimerTextView, so the view with this id must be that type or a
   * subclass, otherwise bind fails with ClassCastException at the assignment.
   */
  @NonNull
  public final CountDownTimerTextView countDownTimerTextView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelPhone;

  @NonNull
  public final LinearLayout linId2;

  @NonNull
  public final LinearLayout normalLoginLinearLayout;

  @NonNull
  public final RelativeLayout rlCode;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Parameter order must match the call at the end of bind; the EditText, ImageView, LinearLayout
   * and RelativeLayout pairs share types, so a swap would still compile.
   */
  private ActivityBoundPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull CountDownTimerTextView countDownTimerTextView, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull ImageView ivBack, @NonNull ImageView ivDelPhone,
      @NonNull LinearLayout linId2, @NonNull LinearLayout normalLoginLinearLayout,
      @NonNull RelativeLayout rlCode, @NonNull RelativeLayout rlPhone, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.countDownTimerTextView = countDownTimerTextView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.ivDelPhone = ivDelPhone;
    this.linId2 = linId2;
    this.normalLoginLinearLayout = normalLoginLinearLayout;
    this.rlCode = rlCode;
    this.rlPhone = rlPhone;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoundPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() itself and the root gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoundPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root, not parent, which bind
    // needs; parent still supplies layout params when given.
    View root = inflater.inflate(R.layout.activity_bound_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoundPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.countDownTimerTextView;
      CountDownTimerTextView countDownTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimerTextView == null) {
        break missingId;
      }

      // Checks run in declaration order; for example, with et_code absent the block exits here
      // with id set to R.id.et_code, before et_phone is ever searched.
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_del_phone;
      ImageView ivDelPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivDelPhone == null) {
        break missingId;
      }

      id = R.id.lin_id2;
      LinearLayout linId2 = ViewBindings.findChildViewById(rootView, id);
      if (linId2 == null) {
        break missingId;
      }

      id = R.id.normalLoginLinearLayout;
      LinearLayout normalLoginLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLoginLinearLayout == null) {
        break missingId;
      }

      id = R.id.rl_code;
      RelativeLayout rlCode = ViewBindings.findChildViewById(rootView, id);
      if (rlCode == null) {
        break missingId;
      }

      id = R.id.rl_phone;
      RelativeLayout rlPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all ten lookups pass, so a root of
      // another type fails at this point with ClassCastException.
      return new ActivityBoundPhoneBinding((LinearLayout) rootView, countDownTimerTextView, etCode,
          etPhone, ivBack, ivDelPhone, linId2, normalLoginLinearLayout, rlCode, rlPhone, tvSubmit);
    }
    // getResourceName converts the numeric id into its package:type/entry name so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
