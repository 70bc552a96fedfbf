/*
 * Gives typed access to the views of the activity_health_report_detail2 layout, whose root is a
 * LinearLayout. The inflate overloads build that tree and pass the root to bind, which can also be
 * used on a root from elsewhere. bind looks up sixteen child views by ID in a fixed order; the
 * main field is not looked up but is the root itself, cast to LinearLayout. Construction happens
 * only after every lookup succeeds, and the first missing ID throws a NullPointerException naming
 * it. As a result each of the seventeen public view fields is non-null in every instance.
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
import com.velbera.lib_base.weight.shape.RoundTextView;

/**
 * Instances come only from bind, since the constructor is private; main and getRoot always refer
 * to the same view.
 */
public final class ActivityHealthReportDetail2Binding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; main holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout llCompare;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llImg;

  /**
   * Not found by ID: bind assigns the root view itself here, so main and the root can never
   * differ.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvCompareTime;

  @NonNull
  public final TextView tvCompareTimeHint;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentTime;

  @NonNull
  public final RoundTextView tvCreate;

  @NonNull
  public final RoundTextView tvDelete;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvLogTimeHint;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvUserTypeHint;

  /**
   * Only stores its arguments; every null check was already made in bind, and the root is passed
   * twice, as rootView and as main.
   */
  private ActivityHealthReportDetail2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgEdit, @NonNull ImageView imgLogo, @NonNull LinearLayout llCompare,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llImg, @NonNull LinearLayout main,
      @NonNull TextView tvCompareTime, @NonNull TextView tvCompareTimeHint,
      @NonNull TextView tvContent, @NonNull TextView tvContentTime, @NonNull RoundTextView tvCreate,
      @NonNull RoundTextView tvDelete, @NonNull TextView tvFileName,
      @NonNull TextView tvLogTimeHint, @NonNull TextView tvTime, @NonNull TextView tvUser,
      @NonNull TextView tvUserTypeHint) {
    this.rootView = rootView;
    this.imgEdit = imgEdit;
    this.imgLogo = imgLogo;
    this.llCompare = llCompare;
    this.llContent = llContent;
    this.llImg = llImg;
    this.main = main;
    this.tvCompareTime = tvCompareTime;
    this.tvCompareTimeHint = tvCompareTimeHint;
    this.tvContent = tvContent;
    this.tvContentTime = tvContentTime;
    this.tvCreate = tvCreate;
    this.tvDelete = tvDelete;
    this.tvFileName = tvFileName;
    this.tvLogTimeHint = tvLogTimeHint;
    this.tvTime = tvTime;
    this.tvUser = tvUser;
    this.tvUserTypeHint = tvUserTypeHint;
  }

  /**
   * Returns the root as a LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_* attributes are not applied and the view is left
   * unattached.
   */
  @NonNull
  public static ActivityHealthReportDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthReportDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params; attachToRoot false keeps the return value as the
    // inflated root instead of the parent.
    View root = inflater.inflate(R.layout.activity_health_report_detail2, parent, false);
    // When attachToParent is true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any LinearLayout root whose subtree holds all sixteen IDs, whether or not this class
   * inflated it.
   */
  @NonNull
  public static ActivityHealthReportDetail2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // The lookup order decides which ID is reported: if both img_edit and tv_user are missing,
      // the error names img_edit.
      id = R.id.img_edit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.ll_compare;
      LinearLayout llCompare = ViewBindings.findChildViewById(rootView, id);
      if (llCompare == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      // The root is cast here, between the lookups, so a root that is not a LinearLayout throws
      // ClassCastException as soon as the first five IDs are found, even if later IDs are missing.
      LinearLayout main = (LinearLayout) rootView;

      // From here on, lookups continue on the same root; a failure in any of them still uses the
      // missing-view path, since the cast above has already passed.
      id = R.id.tv_compare_time;
      TextView tvCompareTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCompareTime == null) {
        break missingId;
      }

      id = R.id.tv_compare_time_hint;
      TextView tvCompareTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCompareTimeHint == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_time;
      TextView tvContentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTime == null) {
        break missingId;
      }

      // tv_create and tv_delete must both be present; if tv_create is missing, tv_delete is never
      // searched for.
      id = R.id.tv_create;
      RoundTextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      RoundTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_log_time_hint;
      TextView tvLogTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLogTimeHint == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.tv_user_type_hint;
      TextView tvUserTypeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTypeHint == null) {
        break missingId;
      }

      // All sixteen lookups succeeded and main is the cast root, so every argument here is
      // non-null; this second cast cannot fail because the same cast already passed.
      return new ActivityHealthReportDetail2Binding((LinearLayout) rootView, imgEdit, imgLogo,
          llCompare, llContent, llImg, main, tvCompareTime, tvCompareTimeHint, tvContent,
          tvContentTime, tvCreate, tvDelete, tvFileName, tvLogTimeHint, tvTime, tvUser,
          tvUserTypeHint);
    }
    // Maps the failed ID back to its package:id/entry name, so the message reads like "Missing
    // required view with ID: <package>:id/tv_content".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it needs no throws clause and stops binding before a binding with a missing
    // view could be returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
