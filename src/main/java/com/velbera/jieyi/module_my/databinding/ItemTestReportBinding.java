/*
 * Gives typed access to the views of the item_test_report layout through eleven public fields. Ten
 * of them are found by id in bind. The eleventh, par, is the root view cast to RoundLinearLayout.
 * Callers either inflate the layout, which ends in bind, or call bind on a tree they already have.
 * A missing child stops bind with a NullPointerException naming that id, so a returned binding
 * always has all its fields set.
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
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ItemTestReportBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot(). It is the same object that bind stores in par.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  /**
   * Typed as the module's own DashedLineView. A view with this id but a type other than
   * DashedLineView fails with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final DashedLineView dvLineBottom;

  @NonNull
  public final DashedLineView dvLineTop;

  @NonNull
  public final ImageView imgCase;

  @NonNull
  public final ImageView imgChoose;

  @NonNull
  public final ImageView imgOperate;

  /**
   * Not looked up: bind assigns the root view itself here, so par and getRoot() return one object.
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
   * Private, so only bind can create an instance, and only after all ten lookups succeed.
   */
  private ItemTestReportBinding(@NonNull RoundLinearLayout rootView,
      @NonNull DashedLineView dvLineBottom, @NonNull DashedLineView dvLineTop,
      @NonNull ImageView imgCase, @NonNull ImageView imgChoose, @NonNull ImageView imgOperate,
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
  public static ItemTestReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root without parent layout params and
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root pick up the parent's layout params
    // while inflate still returns the root itself. Attaching happens separately below.
    View root = inflater.inflate(R.layout.item_test_report, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow a fixed order and stop at the first one that fails. If img_case and tv_year
    // are both absent, only img_case is named, because it is checked first.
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
      ImageView imgCase = ViewBindings.findChildViewById(rootView, id);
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

      // The cast needs no lookup. A root that is not a RoundLinearLayout throws ClassCastException
      // here, after the five earlier lookups have passed.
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
      RoundTextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so rootView and par get the same
      // reference.
      return new ItemTestReportBinding((RoundLinearLayout) rootView, dvLineBottom, dvLineTop,
          imgCase, imgChoose, imgOperate, par, tvAiReadTime, tvCaseTime, tvHealthName, tvRead,
          tvYear);
    }
    // id holds the id of the failed lookup, and getResourceName converts it to a resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
