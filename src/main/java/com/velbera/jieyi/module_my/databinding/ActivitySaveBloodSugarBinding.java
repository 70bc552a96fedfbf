/*
 * Gives typed references to the views of the activity_save_blood_sugar layout, so callers do not
 * have to look each view up themselves. Either inflate overload builds the view tree and passes it
 * to bind. bind finds each required child by ID in a fixed order and creates the instance only
 * after every lookup succeeds. bind can also be called directly on a tree that was inflated
 * elsewhere. The root must be a RelativeLayout, and it is stored twice: once as the private
 * rootView returned by getRoot, and once as the public main field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.weight.SWheelView;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ActivitySaveBloodSugarBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Not found by ID: bind stores the root itself here, so this field and getRoot refer to one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvSugarTime;

  @NonNull
  public final TextView tvChooseDay;

  @NonNull
  public final TextView tvChooseTime;

  @NonNull
  public final RoundTextView tvConfirm;

  @NonNull
  public final RoundTextView tvDelete;

  @NonNull
  public final SWheelView wvSugarDouble;

  @NonNull
  public final SWheelView wvSugarInt;

  private ActivitySaveBloodSugarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageBg, @NonNull ImageView imgBack, @NonNull LinearLayout llBottom,
      @NonNull RelativeLayout main, @NonNull RelativeLayout rlTop,
      @NonNull RecyclerView rvSugarTime, @NonNull TextView tvChooseDay,
      @NonNull TextView tvChooseTime, @NonNull RoundTextView tvConfirm,
      @NonNull RoundTextView tvDelete, @NonNull SWheelView wvSugarDouble,
      @NonNull SWheelView wvSugarInt) {
    this.rootView = rootView;
    this.imageBg = imageBg;
    this.imgBack = imgBack;
    this.llBottom = llBottom;
    this.main = main;
    this.rlTop = rlTop;
    this.rvSugarTime = rvSugarTime;
    this.tvChooseDay = tvChooseDay;
    this.tvChooseTime = tvChooseTime;
    this.tvConfirm = tvConfirm;
    this.tvDelete = tvDelete;
    this.wvSugarDouble = wvSugarDouble;
    this.wvSugarInt = wvSugarInt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveBloodSugarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent
    // until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveBloodSugarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout's own root, which is what
    // bind expects; the parent is still passed so the root's layout params are created for that
    // parent type.
    View root = inflater.inflate(R.layout.activity_save_blood_sugar, parent, false);
    // Attaching is done here by hand; if attachToParent is true and parent is null, the next line
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveBloodSugarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A failed lookup leaves this block while id still holds the ID just tried, so the code after
    // the block knows which view was missing.
    missingId: {
      id = R.id.imageBg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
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

      // The root is cast rather than searched for, because findChildViewById looks only below
      // rootView; a root of another type throws ClassCastException here instead of the
      // missing-view exception.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_sugar_time;
      RecyclerView rvSugarTime = ViewBindings.findChildViewById(rootView, id);
      if (rvSugarTime == null) {
        break missingId;
      }

      id = R.id.tv_choose_day;
      TextView tvChooseDay = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseDay == null) {
        break missingId;
      }

      id = R.id.tv_choose_time;
      TextView tvChooseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseTime == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      RoundTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      RoundTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.wv_sugar_double;
      SWheelView wvSugarDouble = ViewBindings.findChildViewById(rootView, id);
      if (wvSugarDouble == null) {
        break missingId;
      }

      id = R.id.wv_sugar_int;
      SWheelView wvSugarInt = ViewBindings.findChildViewById(rootView, id);
      if (wvSugarInt == null) {
        break missingId;
      }

      // Reached only when all eleven lookups above returned non-null views.
      return new ActivitySaveBloodSugarBinding((RelativeLayout) rootView, imageBg, imgBack, llBottom,
          main, rlTop, rvSugarTime, tvChooseDay, tvChooseTime, tvConfirm, tvDelete, wvSugarDouble,
          wvSugarInt);
    }
    // Turns the failed ID into its full resource name. For example, if imageBg and img_back are
    // present but ll_bottom is absent, id equals R.id.ll_bottom and the message ends with
    // id/ll_bottom. Only the first missing view is named, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
