/*
 * Holds typed references to the views of the activity_save_blood_pressure layout, including two
 * wheel pickers and the confirm and delete buttons. inflate builds the layout and passes its root
 * to bind. bind looks up each required view by id in turn and returns a complete instance, or
 * throws naming the first id it could not find. The root must be a RelativeLayout.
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

import com.contrarywind.view.WheelView;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ActivitySaveBloodPressureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvChooseDay;

  @NonNull
  public final TextView tvChooseTime;

  @NonNull
  public final RoundTextView tvConfirm;

  @NonNull
  public final RoundTextView tvDelete;

  @NonNull
  public final WheelView wvHeight;

  @NonNull
  public final WheelView wvLow;

  /**
   * Reached only from bind once all ten lookups have returned non-null. wvHeight and wvLow share a
   * type, as do tvConfirm and tvDelete, so swapping arguments in the call would compile but bind
   * the wrong views.
   */
  private ActivitySaveBloodPressureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageBg, @NonNull ImageView imgBack, @NonNull LinearLayout llBottom,
      @NonNull RelativeLayout rlTop, @NonNull TextView tvChooseDay, @NonNull TextView tvChooseTime,
      @NonNull RoundTextView tvConfirm, @NonNull RoundTextView tvDelete,
      @NonNull WheelView wvHeight, @NonNull WheelView wvLow) {
    this.rootView = rootView;
    this.imageBg = imageBg;
    this.imgBack = imgBack;
    this.llBottom = llBottom;
    this.rlTop = rlTop;
    this.tvChooseDay = tvChooseDay;
    this.tvChooseTime = tvChooseTime;
    this.tvConfirm = tvConfirm;
    this.tvDelete = tvDelete;
    this.wvHeight = wvHeight;
    this.wvLow = wvLow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveBloodPressureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. If attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.activity_save_blood_pressure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveBloodPressureBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here with id still set to that view's id, and the throw below reports
    // it. The return is reached only when all ten lookups succeed.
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

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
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

      id = R.id.wv_height;
      WheelView wvHeight = ViewBindings.findChildViewById(rootView, id);
      if (wvHeight == null) {
        break missingId;
      }

      id = R.id.wv_low;
      WheelView wvLow = ViewBindings.findChildViewById(rootView, id);
      if (wvLow == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the view passed to bind is not a RelativeLayout.
      return new ActivitySaveBloodPressureBinding((RelativeLayout) rootView, imageBg, imgBack,
          llBottom, rlTop, tvChooseDay, tvChooseTime, tvConfirm, tvDelete, wvHeight, wvLow);
    }
    // For example, a missing wv_low leaves id equal to R.id.wv_low, and the message ends with its
    // resource name, id/wv_low.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
