/*
 * Provides typed access to the views of one item_health_records row: two dashed lines, several
 * images and text views, and the root layout itself. inflate builds the tree and passes it to
 * bind, which looks up ten children in order and then calls the private constructor. The field par
 * is not a child at all; it is the root, taken by casting the view bind received. All fields are
 * final and non-null once bind returns.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.weight.DashedLineView;
import com.velbera.lib_base.weight.shape.RoundImageView;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ItemHealthRecordsBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final DashedLineView dvLineBottom;

  @NonNull
  public final DashedLineView dvLineTop;

  @NonNull
  public final RoundImageView imgCase;

  @NonNull
  public final ImageView imgChoose;

  @NonNull
  public final ImageView imgOperate;

  /**
   * Refers to the same object that getRoot returns, so changes made through par and through
   * getRoot act on one view.
   */
  @NonNull
  public final RoundLinearLayout par;

  @NonNull
  public final TextView tvAiReadTime;

  @NonNull
  public final TextView tvCaseTime;

  @NonNull
  public final TextView tvHealthName;

  @NonNull
  public final RoundTextView tvRead;

  @NonNull
  public final TextView tvYear;

  /**
   * Private; the eleven view arguments are checked in bind, and rootView and par arrive as the
   * same object.
   */
  private ItemHealthRecordsBinding(@NonNull RoundLinearLayout rootView,
      @NonNull DashedLineView dvLineBottom, @NonNull DashedLineView dvLineTop,
      @NonNull RoundImageView imgCase, @NonNull ImageView imgChoose, @NonNull ImageView imgOperate,
      @NonNull RoundLinearLayout par, @NonNull TextView tvAiReadTime, @NonNull TextView tvCaseTime,
      @NonNull TextView tvHealthName, @NonNull RoundTextView tvRead, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.dvLineBottom = dvLineBottom;
    this.dvLineTop = dvLineTop;
    this.imgCase = imgCase;
    this.imgChoose = imgChoose;
    this.imgOperate = imgOperate;
    this.par = par;
    this.tvAiReadTime = tvAiReadTime;
    this.tvCaseTime = tvCaseTime;
    this.tvHealthName = tvHealthName;
    this.tvRead = tvRead;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHealthRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a row with no parent, so it has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHealthRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach fixed at false the parent only provides layout params, and addView below
    // attaches only when the caller asks.
    View root = inflater.inflate(R.layout.item_health_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHealthRecordsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    // Lookups run in the order of the fields, and each break keeps the id that failed. With all
    // views present, ten lookups succeed and the block returns.
    missingId: {
      id = R.id.dv_line_bottom;
      DashedLineView dvLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (dvLineBottom == null) {
        break missingId;
      }

      id = R.id.dv_line_top;
      DashedLineView dvLineTop = ViewBindings.findChildViewById(rootView, id);
      if (dvLineTop == null) {
        break missingId;
      }

      id = R.id.img_case;
      RoundImageView imgCase = ViewBindings.findChildViewById(rootView, id);
      if (imgCase == null) {
        break missingId;
      }

      id = R.id.img_choose;
      ImageView imgChoose = ViewBindings.findChildViewById(rootView, id);
      if (imgChoose == null) {
        break missingId;
      }

      id = R.id.img_operate;
      ImageView imgOperate = ViewBindings.findChildViewById(rootView, id);
      if (imgOperate == null) {
        break missingId;
      }

      // par takes no lookup and does not change id. If the root is not a RoundLinearLayout, this
      // cast throws ClassCastException rather than the missing-view exception below.
      RoundLinearLayout par = (RoundLinearLayout) rootView;

      id = R.id.tv_ai_read_time;
      TextView tvAiReadTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAiReadTime == null) {
        break missingId;
      }

      id = R.id.tv_case_time;
      TextView tvCaseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseTime == null) {
        break missingId;
      }

      id = R.id.tv_health_name;
      TextView tvHealthName = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthName == null) {
        break missingId;
      }

      id = R.id.tv_read;
      // Assigning the generic result to a RoundTextView throws ClassCastException if a view of
      // another class carries this id.
      RoundTextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // rootView is cast again here and passed as both the root and par.
      return new ItemHealthRecordsBinding((RoundLinearLayout) rootView, dvLineBottom, dvLineTop,
          imgCase, imgChoose, imgOperate, par, tvAiReadTime, tvCaseTime, tvHealthName, tvRead,
          tvYear);
    }
    // The missing view is reported by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
