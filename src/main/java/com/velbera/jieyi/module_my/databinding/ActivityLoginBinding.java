/*
 * Binds the activity_login layout to twenty typed child views plus its LinearLayout root. inflate
 * turns the layout resource into a view tree and hands the root to bind. bind looks up each child
 * by id in a fixed order and stops at the first one that is absent; otherwise it passes every
 * reference to the private constructor. Callers then reach the views through the public final
 * fields. Failure is reported as a NullPointerException naming the missing id, never as a binding
 * with null fields.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountDownTimerTextView countDownTimerTextView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassWord;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final FrameLayout frameLayoutAgreement;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelPhone;

  @NonNull
  public final ImageView ivLog;

  @NonNull
  public final LinearLayout linId2;

  @NonNull
  public final LinearLayout linearlayoutBottom;

  @NonNull
  public final LinearLayout normalLoginLinearLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rlCode;

  @NonNull
  public final RelativeLayout rlPassWord;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final TextView textViewBottom;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginType;

  @NonNull
  public final ImageView wxImageView;

  /**
   * Only bind calls this, and only with references it has checked to be non-null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull CountDownTimerTextView countDownTimerTextView, @NonNull EditText etCode,
      @NonNull EditText etPassWord, @NonNull EditText etPhone,
      @NonNull FrameLayout frameLayoutAgreement, @NonNull ImageView ivBack,
      @NonNull ImageView ivDelPhone, @NonNull ImageView ivLog, @NonNull LinearLayout linId2,
      @NonNull LinearLayout linearlayoutBottom, @NonNull LinearLayout normalLoginLinearLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout rlCode,
      @NonNull RelativeLayout rlPassWord, @NonNull RelativeLayout rlPhone,
      @NonNull TextView textViewBottom, @NonNull TextView tvForgetPassword,
      @NonNull TextView tvLogin, @NonNull TextView tvLoginType, @NonNull ImageView wxImageView) {
    this.rootView = rootView;
    this.countDownTimerTextView = countDownTimerTextView;
    this.etCode = etCode;
    this.etPassWord = etPassWord;
    this.etPhone = etPhone;
    this.frameLayoutAgreement = frameLayoutAgreement;
    this.ivBack = ivBack;
    this.ivDelPhone = ivDelPhone;
    this.ivLog = ivLog;
    this.linId2 = linId2;
    this.linearlayoutBottom = linearlayoutBottom;
    this.normalLoginLinearLayout = normalLoginLinearLayout;
    this.relativeLayout = relativeLayout;
    this.rlCode = rlCode;
    this.rlPassWord = rlPassWord;
    this.rlPhone = rlPhone;
    this.textViewBottom = textViewBottom;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLogin = tvLogin;
    this.tvLoginType = tvLoginType;
    this.wxImageView = wxImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. With true, inflate would return
    // the parent, and bind would then cast and search the parent instead of this layout.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Manual attach: the binding's root is still the inflated layout, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Tracks which id is being looked up so that the throw below can name it.
    int id;
    missingId: {
      id = R.id.countDownTimerTextView;
      // The view type is inferred from the variable being assigned, and the result is null if no
      // descendant of rootView's children carries this id. When several descendants share an id,
      // the first match in child order is returned.
      CountDownTimerTextView countDownTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimerTextView == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPassWord;
      EditText etPassWord = ViewBindings.findChildViewById(rootView, id);
      if (etPassWord == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.frameLayoutAgreement;
      FrameLayout frameLayoutAgreement = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutAgreement == null) {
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

      id = R.id.iv_log;
      ImageView ivLog = ViewBindings.findChildViewById(rootView, id);
      if (ivLog == null) {
        break missingId;
      }

      id = R.id.lin_id2;
      LinearLayout linId2 = ViewBindings.findChildViewById(rootView, id);
      if (linId2 == null) {
        break missingId;
      }

      id = R.id.linearlayoutBottom;
      LinearLayout linearlayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutBottom == null) {
        break missingId;
      }

      id = R.id.normalLoginLinearLayout;
      LinearLayout normalLoginLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLoginLinearLayout == null) {
        break missingId;
      }

      // R.id.relativeLayout and R.id.et_code are shared with the log-out binding, but lookups
      // search only under this rootView, so they cannot pick up views from another layout.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rl_code;
      RelativeLayout rlCode = ViewBindings.findChildViewById(rootView, id);
      if (rlCode == null) {
        break missingId;
      }

      id = R.id.rl_passWord;
      RelativeLayout rlPassWord = ViewBindings.findChildViewById(rootView, id);
      if (rlPassWord == null) {
        break missingId;
      }

      id = R.id.rl_phone;
      RelativeLayout rlPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.textViewBottom;
      TextView textViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottom == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_type;
      TextView tvLoginType = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginType == null) {
        break missingId;
      }

      id = R.id.wxImageView;
      ImageView wxImageView = ViewBindings.findChildViewById(rootView, id);
      if (wxImageView == null) {
        break missingId;
      }

      // Getting here means all twenty lookups succeeded. rootView is cast because bind accepts any
      // View, while the binding stores a LinearLayout root.
      return new ActivityLoginBinding((LinearLayout) rootView, countDownTimerTextView, etCode,
          etPassWord, etPhone, frameLayoutAgreement, ivBack, ivDelPhone, ivLog, linId2,
          linearlayoutBottom, normalLoginLinearLayout, relativeLayout, rlCode, rlPassWord, rlPhone,
          textViewBottom, tvForgetPassword, tvLogin, tvLoginType, wxImageView);
    }
    // Reached only through a break. For example, if rl_code is the first absent view, the twelve
    // lookups before it succeeded and the message ends in id/rl_code.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers of inflate and bind need no try block. It is
    // raised when this class expects an id that the inflated layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
