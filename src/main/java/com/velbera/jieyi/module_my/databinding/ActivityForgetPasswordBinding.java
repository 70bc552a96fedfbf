/*
 * Gives typed access to the thirteen views of the activity_forget_password layout, all under a
 * LinearLayout root: a CountDownTimerTextView, four EditTexts, three LinearLayouts, a
 * RelativeLayout and four TextViews. Callers get an instance from either inflate overload or by
 * calling bind on a root that is already inflated; both paths end in bind. bind checks the
 * thirteen IDs in a fixed order and returns only when all are found. If a layout edit removes or
 * renames any of these IDs, every attempt to create this binding throws.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.login.textview.CountDownTimerTextView;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.countDownTimerTextView. Because findChildViewById returns a generic type,
   * assigning it to this custom class inserts a cast, so the layout must declare this exact type,
   * or a subclass, at that ID.
   */
  @NonNull
  public final CountDownTimerTextView countDownTimerTextView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etConfirmNewPassword;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final LinearLayout linFirst;

  @NonNull
  public final LinearLayout linModifiedSuccess;

  @NonNull
  public final LinearLayout linSecond;

  @NonNull
  public final RelativeLayout rlCode;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSure;

  /**
   * The call at the end of bind passes these positionally, and several parameters share a type
   * (four EditTexts, four TextViews). Swapping two of the same type would still compile yet bind
   * the wrong views.
   */
  private ActivityForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull CountDownTimerTextView countDownTimerTextView, @NonNull EditText etCode,
      @NonNull EditText etConfirmNewPassword, @NonNull EditText etNewPassword,
      @NonNull EditText etPhone, @NonNull LinearLayout linFirst,
      @NonNull LinearLayout linModifiedSuccess, @NonNull LinearLayout linSecond,
      @NonNull RelativeLayout rlCode, @NonNull TextView tvCode, @NonNull TextView tvNextStep,
      @NonNull TextView tvPhone, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.countDownTimerTextView = countDownTimerTextView;
    this.etCode = etCode;
    this.etConfirmNewPassword = etConfirmNewPassword;
    this.etNewPassword = etNewPassword;
    this.etPhone = etPhone;
    this.linFirst = linFirst;
    this.linModifiedSuccess = linModifiedSuccess;
    this.linSecond = linSecond;
    this.rlCode = rlCode;
    this.tvCode = tvCode;
    this.tvNextStep = tvNextStep;
    this.tvPhone = tvPhone;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the manual addView below does, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup so that, after any break, it names the view whose lookup
    // just failed.
    int id;
    missingId: {
      id = R.id.countDownTimerTextView;
      CountDownTimerTextView countDownTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimerTextView == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_confirm_new_password;
      EditText etConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.lin_first;
      LinearLayout linFirst = ViewBindings.findChildViewById(rootView, id);
      if (linFirst == null) {
        break missingId;
      }

      id = R.id.lin_modified_success;
      LinearLayout linModifiedSuccess = ViewBindings.findChildViewById(rootView, id);
      if (linModifiedSuccess == null) {
        break missingId;
      }

      id = R.id.lin_second;
      LinearLayout linSecond = ViewBindings.findChildViewById(rootView, id);
      if (linSecond == null) {
        break missingId;
      }

      id = R.id.rlCode;
      RelativeLayout rlCode = ViewBindings.findChildViewById(rootView, id);
      if (rlCode == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityForgetPasswordBinding((LinearLayout) rootView, countDownTimerTextView,
          etCode, etConfirmNewPassword, etNewPassword, etPhone, linFirst, linModifiedSuccess,
          linSecond, rlCode, tvCode, tvNextStep, tvPhone, tvSure);
    }
    // Example: if et_phone is missing but the four views before it are found, id is R.id.et_phone
    // here and lin_first through tv_sure are never checked. The message then ends with the full
    // resource name of et_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
