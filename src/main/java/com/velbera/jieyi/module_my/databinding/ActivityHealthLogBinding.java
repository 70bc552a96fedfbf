/*
 * Gives typed access to the views of the activity_health_log layout, eleven children plus the
 * RelativeLayout root. Both inflate methods inflate the layout without attaching, optionally add
 * it to a parent, and then pass the root to bind. bind searches for each child by ID, stops at the
 * first one not found and throws a NullPointerException carrying that ID's resource name;
 * otherwise it builds the binding through the private constructor. Unlike the health info binding,
 * the root has no public field of its own and is reached only through getRoot.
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

public final class ActivityHealthLogBinding implements ViewBinding {
  /**
   * Returned by getRoot; no public field refers to the root, so getRoot is the only way to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and assigned once in the private constructor, after bind has
   * confirmed it is non-null.
   */
  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Its resource ID is camelCase, unlike the snake_case IDs of the other children, and bind looks
   * it up under that exact name.
   */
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

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvCompare;

  @NonNull
  public final TextView tvFilterTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RoundTextView tvUpload;

  /**
   * Stores the references bind passes in; it performs no lookups and no null checks itself.
   */
  private ActivityHealthLogBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityHealthLogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and its XML layout parameters are not
    // applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call returns the layout root, not the parent; attachment, if
    // asked for, follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_health_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthLogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so after a break it names the first child not found,
    // and only that one is reported.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.customRefreshRecyclerView;
      // Returns null both when no descendant has this ID and when rootView has no children to
      // search.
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

      // The cast to RelativeLayout happens only here, after all eleven lookups succeed, so a root
      // of another type gets through every lookup before failing with ClassCastException.
      return new ActivityHealthLogBinding((RelativeLayout) rootView, animationView,
          customRefreshRecyclerView, imgBack, llList, llLoading, llNoCase, rlTitle, tvCompare,
          tvFilterTime, tvTitle, tvUpload);
    }
    // Converts the numeric ID into its full resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
