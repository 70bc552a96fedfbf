/*
 * Holds typed references to the views of the activity_my_order layout, so callers can reach them
 * without repeated lookups. Callers get an instance from either inflate overload, both of which
 * end in bind, or by passing an existing root view to bind. bind finds each required child by id
 * and passes them all to the private constructor, so every public field of a returned instance is
 * non-null. If any child is absent, bind throws instead of returning. The root must be a
 * LinearLayout, and it also serves as the main field.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;

public final class ActivityMyOrderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is the same object exposed as main,
   * because bind casts rootView for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout loadLayout;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final RadioButton rbOrderAll;

  @NonNull
  public final RadioButton rbOrderCancel;

  @NonNull
  public final RadioButton rbOrderFinish;

  @NonNull
  public final RadioButton rbOrderIn;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final CustomRefreshRecyclerView rvList;

  @NonNull
  public final TextView tvContent;

  /**
   * Private, so instances are built only by bind after each lookup has succeeded. The constructor
   * stores the references without checking them.
   */
  private ActivityMyOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView imgBack,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout loadLayout, @NonNull LinearLayout main,
      @NonNull LinearLayout noDataLayout, @NonNull RadioButton rbOrderAll,
      @NonNull RadioButton rbOrderCancel, @NonNull RadioButton rbOrderFinish,
      @NonNull RadioButton rbOrderIn, @NonNull RelativeLayout rlTitle,
      @NonNull CustomRefreshRecyclerView rvList, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.imgBack = imgBack;
    this.llBottom = llBottom;
    this.loadLayout = loadLayout;
    this.main = main;
    this.noDataLayout = noDataLayout;
    this.rbOrderAll = rbOrderAll;
    this.rbOrderCancel = rbOrderCancel;
    this.rbOrderFinish = rbOrderFinish;
    this.rbOrderIn = rbOrderIn;
    this.rlTitle = rlTitle;
    this.rvList = rvList;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the root gets no parent-derived layout params and
    // is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply the root's layout
    // params. Attaching is left to the addView below, so it happens only when asked for.
    View root = inflater.inflate(R.layout.activity_my_order, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyOrderBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the view with the current id is missing.
    int id;
    // Lookups run in the fixed order below and stop at the first absent view. For example, if both
    // rb_order_cancel and tv_content were absent, id would still hold rb_order_cancel when the
    // block is left, and only that name would be reported.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.load_layout;
      LinearLayout loadLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadLayout == null) {
        break missingId;
      }

      // main is not looked up by id; it is the root itself. A root that is not a LinearLayout
      // throws ClassCastException here, before the remaining lookups run.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.no_data_layout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.rb_order_all;
      RadioButton rbOrderAll = ViewBindings.findChildViewById(rootView, id);
      if (rbOrderAll == null) {
        break missingId;
      }

      id = R.id.rb_order_cancel;
      RadioButton rbOrderCancel = ViewBindings.findChildViewById(rootView, id);
      if (rbOrderCancel == null) {
        break missingId;
      }

      id = R.id.rb_order_finish;
      RadioButton rbOrderFinish = ViewBindings.findChildViewById(rootView, id);
      if (rbOrderFinish == null) {
        break missingId;
      }

      id = R.id.rb_order_in;
      RadioButton rbOrderIn = ViewBindings.findChildViewById(rootView, id);
      if (rbOrderIn == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_list;
      CustomRefreshRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reaching this line means every lookup returned a view, which the @NonNull fields rely on.
      return new ActivityMyOrderBinding((LinearLayout) rootView, animationView, imgBack, llBottom,
          loadLayout, main, noDataLayout, rbOrderAll, rbOrderCancel, rbOrderFinish, rbOrderIn,
          rlTitle, rvList, tvContent);
    }
    // Converts the id of the first absent view to its full package:type/entry resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
