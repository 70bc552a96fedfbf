/*
 * Binds the activity_health_report_detail layout to typed view references. inflate builds the view
 * tree from the layout resource and hands its root to bind. bind looks up sixteen required child
 * views by id in a fixed order and passes them, with the root, to the private constructor. The
 * first id that is not found stops binding with a NullPointerException naming that id, so a
 * returned binding has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ActivityHealthReportDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final LinearLayout llCompare;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final LinearLayout llMemo;

  /**
   * Filled from the root view itself rather than by a child lookup, so it is identical to rootView
   * and to getRoot().
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvImg;

  @NonNull
  public final TextView tvCompareTime;

  @NonNull
  public final TextView tvCompareTimeHint;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentTime;

  @NonNull
  public final RoundTextView tvDelete;

  @NonNull
  public final TextView tvLogTimeHint;

  @NonNull
  public final TextView tvMemo;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvUserTypeHint;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup has returned non-null.
   */
  private ActivityHealthReportDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgEdit, @NonNull LinearLayout llCompare, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llImg, @NonNull LinearLayout llMemo, @NonNull LinearLayout main,
      @NonNull RecyclerView rvImg, @NonNull TextView tvCompareTime,
      @NonNull TextView tvCompareTimeHint, @NonNull TextView tvContent,
      @NonNull TextView tvContentTime, @NonNull RoundTextView tvDelete,
      @NonNull TextView tvLogTimeHint, @NonNull TextView tvMemo, @NonNull TextView tvTime,
      @NonNull TextView tvUser, @NonNull TextView tvUserTypeHint) {
    this.rootView = rootView;
    this.imgEdit = imgEdit;
    this.llCompare = llCompare;
    this.llContent = llContent;
    this.llImg = llImg;
    this.llMemo = llMemo;
    this.main = main;
    this.rvImg = rvImg;
    this.tvCompareTime = tvCompareTime;
    this.tvCompareTimeHint = tvCompareTimeHint;
    this.tvContent = tvContent;
    this.tvContentTime = tvContentTime;
    this.tvDelete = tvDelete;
    this.tvLogTimeHint = tvLogTimeHint;
    this.tvMemo = tvMemo;
    this.tvTime = tvTime;
    this.tvUser = tvUser;
    this.tvUserTypeHint = tvUserTypeHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes can become layout params.
    // Attachment is false here so that inflate returns the layout root rather than the parent,
    // which means bind searches the right tree.
    View root = inflater.inflate(R.layout.activity_health_report_detail, parent, false);
    // When attachment is requested, it is done by hand after inflation, appending the root as the
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthReportDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Each lookup either continues or breaks out of this block, and leaving it skips the return
    // and reaches the throw below. For example, if tv_delete is absent, the ten earlier lookups
    // succeed, id is left at R.id.tv_delete, and the message ends with that id's resource name.
    missingId: {
      id = R.id.img_edit;
      // findChildViewById searches only the root's children and their descendants, never the root
      // itself, and returns null when no view has the id.
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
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

      id = R.id.ll_memo;
      LinearLayout llMemo = ViewBindings.findChildViewById(rootView, id);
      if (llMemo == null) {
        break missingId;
      }

      // There is no lookup here because findChildViewById would never match the root. bind
      // therefore requires a LinearLayout root, and any other type makes this cast throw
      // ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_img;
      RecyclerView rvImg = ViewBindings.findChildViewById(rootView, id);
      if (rvImg == null) {
        break missingId;
      }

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

      id = R.id.tv_delete;
      RoundTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_log_time_hint;
      TextView tvLogTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLogTimeHint == null) {
        break missingId;
      }

      id = R.id.tv_memo;
      TextView tvMemo = ViewBindings.findChildViewById(rootView, id);
      if (tvMemo == null) {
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

      return new ActivityHealthReportDetailBinding((LinearLayout) rootView, imgEdit, llCompare,
          llContent, llImg, llMemo, main, rvImg, tvCompareTime, tvCompareTimeHint, tvContent,
          tvContentTime, tvDelete, tvLogTimeHint, tvMemo, tvTime, tvUser, tvUserTypeHint);
    }
    // Turns the numeric id into its package:type/name form, for example ending in id/tv_user, so
    // the exception message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
