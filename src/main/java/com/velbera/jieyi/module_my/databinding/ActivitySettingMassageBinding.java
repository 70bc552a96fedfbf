/*
 * Binds the activity_setting_massage layout: a LinearLayout root plus five children found by ID,
 * one of them a CustomRefreshRecyclerView. inflate builds the tree and delegates to bind. bind
 * builds the instance only if every lookup succeeds, and otherwise throws naming the first ID it
 * could not find. getRoot returns the root.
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

public final class ActivitySettingMassageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRefreshRecyclerView customRefreshRecyclerView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RelativeLayout rlMassage;

  @NonNull
  public final RoundTextView tvMassageNum;

  private ActivitySettingMassageBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRefreshRecyclerView customRefreshRecyclerView, @NonNull ImageView imgBack,
      @NonNull LinearLayout llNoData, @NonNull RelativeLayout rlMassage,
      @NonNull RoundTextView tvMassageNum) {
    // rootView is the only reference kept to the root; this class has no separate main field.
    this.rootView = rootView;
    this.customRefreshRecyclerView = customRefreshRecyclerView;
    this.imgBack = imgBack;
    this.llNoData = llNoData;
    this.rlMassage = rlMassage;
    this.tvMassageNum = tvMassageNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingMassageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingMassageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind gets the layout's root; the parent only shapes that
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_setting_massage, parent, false);
    // Throws NullPointerException if attachToParent is true while parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingMassageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each break leaves id set to the ID that was just tried, and the code after the block reports
    // it.
    missingId: {
      id = R.id.customRefreshRecyclerView;
      // The generic result is cast to CustomRefreshRecyclerView on assignment, so a different view
      // class with this ID throws ClassCastException instead of the missing-view exception.
      CustomRefreshRecyclerView customRefreshRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customRefreshRecyclerView == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.rl_massage;
      RelativeLayout rlMassage = ViewBindings.findChildViewById(rootView, id);
      if (rlMassage == null) {
        break missingId;
      }

      id = R.id.tv_massage_num;
      RoundTextView tvMassageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMassageNum == null) {
        break missingId;
      }

      // Reached only when all five lookups found their views; the root is cast to LinearLayout
      // only at this point.
      return new ActivitySettingMassageBinding((LinearLayout) rootView, customRefreshRecyclerView,
          imgBack, llNoData, rlMassage, tvMassageNum);
    }
    // For example, if ll_no_data is absent, customRefreshRecyclerView and img_back were found, id
    // equals R.id.ll_no_data, and rl_massage and tv_massage_num are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
