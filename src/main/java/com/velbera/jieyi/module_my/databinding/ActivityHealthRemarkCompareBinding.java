/*
 * Gives typed access to the views of the activity_health_remark_compare layout, so callers need no
 * lookups of their own. A caller either inflates the layout through one of the inflate overloads,
 * which pass the new root to bind, or hands bind a root that was inflated elsewhere. bind looks up
 * ten child views by ID in a fixed order and builds the object only once every one of them is
 * found. The first missing ID stops the lookups and throws a NullPointerException that names it,
 * so a built instance never holds a null view.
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

/**
 * Instances come only from bind, because the constructor is private; every public field is final
 * and is set exactly once.
 */
public final class ActivityHealthRemarkCompareBinding implements ViewBinding {
  /**
   * The root of the inflated layout, handed back by getRoot; it is the same object that was passed
   * to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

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
   * Only stores its arguments and checks nothing itself, since bind has already rejected every
   * null before calling it.
   */
  private ActivityHealthRemarkCompareBinding(@NonNull RelativeLayout rootView,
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

  /**
   * Returns the concrete RelativeLayout type rather than View, so callers that need layout methods
   * on the root need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater does not apply the root element's layout_* attributes, and the
   * view is not attached anywhere.
   */
  @NonNull
  public static ActivityHealthRemarkCompareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthRemarkCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of the parent's type;
    // attaching is left to the next step so that inflate returns the new root instead of the
    // parent.
    View root = inflater.inflate(R.layout.activity_health_remark_compare, parent, false);
    // If attachToParent is true then parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all ten IDs, so it also works on a root that was inflated
   * or set as content by other code.
   */
  @NonNull
  public static ActivityHealthRemarkCompareBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // The order of the lookups decides which ID is reported: if both img_back and tv_upload are
      // absent, the loop stops at img_back and the later IDs are never searched.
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

      // Reached only when all ten lookups returned non-null; a root that is not a RelativeLayout
      // makes this cast throw ClassCastException, but only after every ID was found.
      return new ActivityHealthRemarkCompareBinding((RelativeLayout) rootView, animationView,
          customRefreshRecyclerView, imgBack, llList, llLoading, llNoCase, rlTitle, tvFilterTime,
          tvTitle, tvUpload);
    }
    // getResourceName turns the int ID held in id back into a name of the form package:id/entry,
    // so the message reads like "Missing required view with ID: <package>:id/img_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
