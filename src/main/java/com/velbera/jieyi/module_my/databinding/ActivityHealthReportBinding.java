/*
 * Gives typed access to the views of the activity_health_report layout, which holds the same views
 * as the compare screens plus a tv_compare text view. The inflate overloads create the view tree
 * and pass its root to bind, and bind can also be called on its own for a root that already
 * exists. bind resolves eleven child IDs one after another and builds the binding only when all
 * eleven exist. Otherwise it throws a NullPointerException that carries the name of the first ID
 * it could not find.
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
 * Built only through bind, since the constructor is private; once built, none of its public view
 * fields can be null or reassigned.
 */
public final class ActivityHealthReportBinding implements ViewBinding {
  /**
   * The inflated root, which getRoot returns; bind casts the view it received to RelativeLayout to
   * fill this field.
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

  /**
   * Sits between rl_title and tv_filter_time in the lookup order, so it is checked and reported in
   * that position.
   */
  @NonNull
  public final TextView tvCompare;

  @NonNull
  public final TextView tvFilterTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RoundTextView tvUpload;

  /**
   * Only assigns fields; no checks here, because bind calls it only after all eleven lookups
   * succeeded.
   */
  private ActivityHealthReportBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView,
      @NonNull CustomRefreshRecyclerView customRefreshRecyclerView, @NonNull ImageView imgBack,
      @NonNull LinearLayout llList, @NonNull LinearLayout llLoading, @NonNull LinearLayout llNoCase,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvCompare,
      @NonNull TextView tvFilterTime, @NonNull TextView tvTitle, @NonNull RoundTextView tvUpload) {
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

  /**
   * Typed as RelativeLayout so callers can use RelativeLayout methods on the root directly.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root element's layout_* attributes are dropped and the
   * view stays detached.
   */
  @NonNull
  public static ActivityHealthReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create matching layout params while
    // still returning the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_health_report, parent, false);
    // parent must not be null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, on the same root either way.
    return bind(root);
  }

  /**
   * Usable on any root whose subtree holds all eleven IDs, not only on one made by inflate.
   */
  @NonNull
  public static ActivityHealthReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Each ID is written to id before its lookup, so whichever lookup fails leaves exactly its
      // own ID behind for the error message.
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

      // If tv_compare is missing from the layout, the lookups stop here and tv_filter_time,
      // tv_title and tv_upload are never searched.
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

      // All eleven views are non-null at this point; if the root is not a RelativeLayout, this
      // cast throws ClassCastException instead of the missing-view error.
      return new ActivityHealthReportBinding((RelativeLayout) rootView, animationView,
          customRefreshRecyclerView, imgBack, llList, llLoading, llNoCase, rlTitle, tvCompare,
          tvFilterTime, tvTitle, tvUpload);
    }
    // Turns the numeric ID back into its resource name, e.g. "<package>:id/tv_compare" when that
    // view was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this exception needs no throws clause and ends binding at once, so no
    // partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
