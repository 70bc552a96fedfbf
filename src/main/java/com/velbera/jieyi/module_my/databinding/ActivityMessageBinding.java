/*
 * Binds the activity_message layout, finding eleven required views below a LinearLayout root and
 * keeping them as final fields. The single-argument inflate forwards to the three-argument one,
 * which inflates the layout and hands the root to bind. bind checks each id in turn and either
 * builds the binding or throws a NullPointerException naming the first absent view. Callers read
 * the public fields directly, and getRoot returns the root for display.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ActivityMessageBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; the eleven public fields all refer to views below it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRefreshRecyclerView customRefreshRecyclerView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llActivity;

  @NonNull
  public final LinearLayout llHealth;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final LinearLayout llSetting;

  /**
   * R.id.rl_massage is one constant across the module, so this lookup finds whichever view carries
   * that id in the layout being bound.
   */
  @NonNull
  public final RelativeLayout rlMassage;

  @NonNull
  public final RoundTextView tvActivityNum;

  @NonNull
  public final RoundTextView tvHealthNum;

  @NonNull
  public final RoundTextView tvMassageNum;

  @NonNull
  public final RoundTextView tvSettingNum;

  /**
   * Reachable only from bind, which guarantees that none of the eleven arguments is null.
   */
  private ActivityMessageBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRefreshRecyclerView customRefreshRecyclerView, @NonNull ImageView imgBack,
      @NonNull LinearLayout llActivity, @NonNull LinearLayout llHealth,
      @NonNull LinearLayout llNoData, @NonNull LinearLayout llSetting,
      @NonNull RelativeLayout rlMassage, @NonNull RoundTextView tvActivityNum,
      @NonNull RoundTextView tvHealthNum, @NonNull RoundTextView tvMassageNum,
      @NonNull RoundTextView tvSettingNum) {
    this.rootView = rootView;
    this.customRefreshRecyclerView = customRefreshRecyclerView;
    this.imgBack = imgBack;
    this.llActivity = llActivity;
    this.llHealth = llHealth;
    this.llNoData = llNoData;
    this.llSetting = llSetting;
    this.rlMassage = rlMassage;
    this.tvActivityNum = tvActivityNum;
    this.tvHealthNum = tvHealthNum;
    this.tvMassageNum = tvMassageNum;
    this.tvSettingNum = tvSettingNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is returned unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root rather than the parent.
    // Attaching is done by hand afterwards, which requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup and never after a failed one. On break it therefore
    // still holds the failing id, for example R.id.ll_health when llActivity was found but
    // llHealth was not.
    missingId: {
      id = R.id.customRefreshRecyclerView;
      CustomRefreshRecyclerView customRefreshRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customRefreshRecyclerView == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ll_activity;
      LinearLayout llActivity = ViewBindings.findChildViewById(rootView, id);
      if (llActivity == null) {
        break missingId;
      }

      id = R.id.ll_health;
      LinearLayout llHealth = ViewBindings.findChildViewById(rootView, id);
      if (llHealth == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.rl_massage;
      RelativeLayout rlMassage = ViewBindings.findChildViewById(rootView, id);
      if (rlMassage == null) {
        break missingId;
      }

      id = R.id.tv_activity_num;
      RoundTextView tvActivityNum = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityNum == null) {
        break missingId;
      }

      id = R.id.tv_health_num;
      RoundTextView tvHealthNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthNum == null) {
        break missingId;
      }

      id = R.id.tv_massage_num;
      RoundTextView tvMassageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMassageNum == null) {
        break missingId;
      }

      id = R.id.tv_setting_num;
      RoundTextView tvSettingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingNum == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root that is not a LinearLayout,
      // even after every child was found.
      return new ActivityMessageBinding((LinearLayout) rootView, customRefreshRecyclerView,
          imgBack, llActivity, llHealth, llNoData, llSetting, rlMassage, tvActivityNum,
          tvHealthNum, tvMassageNum, tvSettingNum);
    }
    // The name comes from the same resources that own the id, so the message shows the layout's
    // own id name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
