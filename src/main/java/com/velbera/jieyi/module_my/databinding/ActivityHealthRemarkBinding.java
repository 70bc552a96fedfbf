/*
 * Binds activity_health_remark, a RelativeLayout screen with a title bar, a Lottie animation, a
 * refreshable list and three LinearLayout containers: llList, llLoading and llNoCase. inflate
 * expands the layout and optionally adds it to a parent. bind then looks up eleven children in a
 * fixed order and, only when all are found, builds the binding with the root. This binding has no
 * main field, so the root is reachable only through getRoot. The first absent child stops bind
 * with a NullPointerException naming its resource.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ActivityHealthRemarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * animationView is held as LottieAnimationView, the view class from the Lottie library, so the
   * casting assignment in bind rejects a differently typed view under animation_view.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final CustomRefreshRecyclerView customRefreshRecyclerView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llNoCase;

  /**
   * rlTitle is a RelativeLayout found by id beneath the root, separate from rootView, which is
   * also a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvCompare;

  @NonNull
  public final TextView tvFilterTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * tvUpload is a RoundTextView from the base library, while tvCompare, tvFilterTime and tvTitle
   * are plain TextViews.
   */
  @NonNull
  public final RoundTextView tvUpload;

  private ActivityHealthRemarkBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView,
      @NonNull CustomRefreshRecyclerView customRefreshRecyclerView, @NonNull ImageView imgBack,
      @NonNull LinearLayout llList, @NonNull LinearLayout llLoading, @NonNull LinearLayout llNoCase,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvCompare, @NonNull TextView tvFilterTime,
      @NonNull TextView tvTitle, @NonNull RoundTextView tvUpload) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.customRefreshRecyclerView = customRefreshRecyclerView;
    this.imgBack = imgBack;
    this.llList = llList;
    this.llLoading = llLoading;
    this.llNoCase = llNoCase;
    this.rlTitle = rlTitle;
    this.tvCompare = tvCompare;
    this.tvFilterTime = tvFilterTime;
    this.tvTitle = tvTitle;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but passing false for attach yields the layout root with
    // params fitted to that parent. addView then attaches it when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_health_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthRemarkBinding bind(@NonNull View rootView) {
    // The block is left with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the earliest, starting
      // with animation_view, is reported.
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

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

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_no_case;
      LinearLayout llNoCase = ViewBindings.findChildViewById(rootView, id);
      if (llNoCase == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_compare;
      TextView tvCompare = ViewBindings.findChildViewById(rootView, id);
      if (tvCompare == null) {
        break missingId;
      }

      id = R.id.tv_filter_time;
      TextView tvFilterTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      RoundTextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after all eleven lookups, so a wrong root
      // type surfaces as ClassCastException only when every child exists.
      return new ActivityHealthRemarkBinding((RelativeLayout) rootView, animationView,
          customRefreshRecyclerView, imgBack, llList, llLoading, llNoCase, rlTitle, tvCompare,
          tvFilterTime, tvTitle, tvUpload);
    }
    // getResourceName maps the stored int id to a name such as package:id/tv_upload, which is then
    // concatenated into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
