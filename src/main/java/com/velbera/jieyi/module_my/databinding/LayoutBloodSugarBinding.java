/*
 * Gives typed access to the views of the layout_blood_sugar layout. The inflate overloads build
 * the tree and call bind. bind finds four children by id in a fixed order, throws a
 * NullPointerException naming the first one absent, and otherwise builds the binding with the root
 * cast to LinearLayout.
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

public final class LayoutBloodSugarBinding implements ViewBinding {
  /**
   * Reached only through getRoot(); no public field refers to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgTips;

  @NonNull
  public final RoundLinearLayout rlSugarLog;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSugar;

  /**
   * Private, so only bind creates instances, and only after all four lookups succeed.
   */
  private LayoutBloodSugarBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgTips,
      @NonNull RoundLinearLayout rlSugarLog, @NonNull TextView tvStatus,
      @NonNull TextView tvSugar) {
    this.rootView = rootView;
    this.imgTips = imgTips;
    this.rlSugarLog = rlSugarLog;
    this.tvStatus = tvStatus;
    this.tvSugar = tvSugar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBloodSugarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBloodSugarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is returned; the parent, when given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.layout_blood_sugar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBloodSugarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Stops at the first failure. If img_tips and tv_status are both missing, only img_tips is
    // reported.
    missingId: {
      id = R.id.img_tips;
      ImageView imgTips = ViewBindings.findChildViewById(rootView, id);
      if (imgTips == null) {
        break missingId;
      }

      id = R.id.rl_sugar_log;
      RoundLinearLayout rlSugarLog = ViewBindings.findChildViewById(rootView, id);
      if (rlSugarLog == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The lookup uses R.id.tv_Sugar with this exact casing. Java identifiers are case-sensitive,
      // so the layout id must be spelled the same way.
      id = R.id.tv_Sugar;
      TextView tvSugar = ViewBindings.findChildViewById(rootView, id);
      if (tvSugar == null) {
        break missingId;
      }

      // The root cast happens only after all four children were found. A root of another type
      // throws ClassCastException at this point.
      return new LayoutBloodSugarBinding((LinearLayout) rootView, imgTips, rlSugarLog, tvStatus,
          tvSugar);
    }
    // id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
