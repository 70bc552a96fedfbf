/*
 * Gives typed access to the views of the layout_blood_pressure layout. The root is a plain
 * LinearLayout that has no public field of its own and is reached only through getRoot(). bind
 * looks up seven children by id in a fixed order, stops at the first missing one and throws a
 * NullPointerException naming it. When all seven are found, it passes them with the root to the
 * private constructor.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

public final class LayoutBloodPressureBinding implements ViewBinding {
  /**
   * Reached only through getRoot(). Unlike some other bindings, no public field aliases the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgTips;

  /**
   * Declared as RoundLinearLayout. A view with this id of a different type fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final RoundLinearLayout rlPressureLog;

  @NonNull
  public final TextView tvHeightPressure;

  @NonNull
  public final TextView tvHeightPressure2;

  @NonNull
  public final TextView tvLowPressure;

  @NonNull
  public final TextView tvLowPressure2;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so an instance is only built by bind once all seven lookups have returned non-null
   * views.
   */
  private LayoutBloodPressureBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgTips,
      @NonNull RoundLinearLayout rlPressureLog, @NonNull TextView tvHeightPressure,
      @NonNull TextView tvHeightPressure2, @NonNull TextView tvLowPressure,
      @NonNull TextView tvLowPressure2, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.imgTips = imgTips;
    this.rlPressureLog = rlPressureLog;
    this.tvHeightPressure = tvHeightPressure;
    this.tvHeightPressure2 = tvHeightPressure2;
    this.tvLowPressure = tvLowPressure;
    this.tvLowPressure2 = tvLowPressure2;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBloodPressureBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout's root. The parent argument only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_blood_pressure, parent, false);
    // A true flag with a null parent makes the addView call throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBloodPressureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The first failed lookup ends the block, so only one id is reported per call. With
    // tv_low_pressure and tv_status both missing, the message names tv_low_pressure.
    missingId: {
      id = R.id.img_tips;
      ImageView imgTips = ViewBindings.findChildViewById(rootView, id);
      if (imgTips == null) {
        break missingId;
      }

      id = R.id.rl_pressure_log;
      RoundLinearLayout rlPressureLog = ViewBindings.findChildViewById(rootView, id);
      if (rlPressureLog == null) {
        break missingId;
      }

      id = R.id.tv_height_pressure;
      TextView tvHeightPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightPressure == null) {
        break missingId;
      }

      id = R.id.tv_height_pressure2;
      TextView tvHeightPressure2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightPressure2 == null) {
        break missingId;
      }

      id = R.id.tv_low_pressure;
      TextView tvLowPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPressure == null) {
        break missingId;
      }

      id = R.id.tv_low_pressure2;
      TextView tvLowPressure2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPressure2 == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found. A root that is not a LinearLayout
      // therefore throws ClassCastException only when all seven ids are present.
      return new LayoutBloodPressureBinding((LinearLayout) rootView, imgTips, rlPressureLog,
          tvHeightPressure, tvHeightPressure2, tvLowPressure, tvLowPressure2, tvStatus);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
