/*
 * Gives typed access to the views of the activity_health_log_compare layout, ten children plus the
 * RelativeLayout root. Its children match the health log binding's except that no tv_compare view
 * is required. Both inflate methods inflate without attaching, optionally add the root to a
 * parent, and then call bind. bind looks up each child in turn, throws a NullPointerException
 * naming the first missing ID, and otherwise returns a binding whose fields are all final and
 * non-null. A layout that contains extra views still binds, because only the listed IDs are
 * checked.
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

public final class ActivityHealthLogCompareBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set once from bind's lookup result; bind never passes null here or to any other field.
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

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvFilterTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RoundTextView tvUpload;

  /**
   * Reachable only from bind, which has already checked every argument for null.
   */
  private ActivityHealthLogCompareBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView,
      @NonNull CustomRefreshRecyclerView customRefreshRecyclerView, @NonNull ImageView imgBack,
      @NonNull LinearLayout llList, @NonNull LinearLayout llLoading, @NonNull LinearLayout llNoCase,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvFilterTime, @NonNull TextView tvTitle,
      @NonNull RoundTextView tvUpload) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.customRefreshRecyclerView = customRefreshRecyclerView;
    this.imgBack = imgBack;
    this.llList = llList;
    this.llLoading = llLoading;
    this.llNoCase = llNoCase;
    this.rlTitle = rlTitle;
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
  public static ActivityHealthLogCompareBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: nothing is attached and no parent-based
    // layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthLogCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes this return the layout root; the parent only
    // supplies layout parameters until the optional addView below.
    View root = inflater.inflate(R.layout.activity_health_log_compare, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthLogCompareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each search, a break leaves it pointing at the child that failed,
    // e.g. tv_title when every lookup before it succeeded.
    missingId: {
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

      // Reached only after all ten lookups returned views; the root is cast to RelativeLayout
      // here, so a root of another type fails with ClassCastException at this point.
      return new ActivityHealthLogCompareBinding((RelativeLayout) rootView, animationView,
          customRefreshRecyclerView, imgBack, llList, llLoading, llNoCase, rlTitle, tvFilterTime,
          tvTitle, tvUpload);
    }
    // The integer ID is resolved to its full resource name so the message states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
