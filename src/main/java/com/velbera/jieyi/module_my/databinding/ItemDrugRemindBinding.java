/*
 * Wraps one row of the item_drug_remind layout: two images, a RecyclerView, two text views and a
 * RoundTextView, all under a RoundLinearLayout root. Callers inflate the layout or bind an
 * existing tree; either way bind resolves all six children in a fixed order before the private
 * constructor stores them. The binding only holds references, and what goes into the views is up
 * to its user. Because every field is checked before construction, none of them is null on a
 * returned binding.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ItemDrugRemindBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgDrug;

  @NonNull
  public final RecyclerView rvTime;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final RoundTextView tvReSet;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already checked each of the six
   * children.
   */
  private ItemDrugRemindBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView imgDelete, @NonNull ImageView imgDrug, @NonNull RecyclerView rvTime,
      @NonNull TextView tvFrom, @NonNull RoundTextView tvReSet, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.imgDrug = imgDrug;
    this.rvTime = rvTime;
    this.tvFrom = tvFrom;
    this.tvReSet = tvReSet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrugRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrugRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the attach is left to the addView call below.
    View root = inflater.inflate(R.layout.item_drug_remind, parent, false);
    // A true attachToParent with a null parent cannot be honoured, so callers pass a parent
    // whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrugRemindBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    // Lookups run in field order and stop at the first failure. For example, if both rv_time and
    // tv_title are absent, the lookup breaks at rv_time and the message names rv_time, never
    // tv_title.
    missingId: {
      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_drug;
      ImageView imgDrug = ViewBindings.findChildViewById(rootView, id);
      if (imgDrug == null) {
        break missingId;
      }

      id = R.id.rv_time;
      RecyclerView rvTime = ViewBindings.findChildViewById(rootView, id);
      if (rvTime == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_re_set;
      // The id must belong to a RoundTextView; findChildViewById is generic, so a view of another
      // class under this id fails with ClassCastException on this assignment.
      RoundTextView tvReSet = ViewBindings.findChildViewById(rootView, id);
      if (tvReSet == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a RoundLinearLayout or the
      // cast throws.
      return new ItemDrugRemindBinding((RoundLinearLayout) rootView, imgDelete, imgDrug, rvTime,
          tvFrom, tvReSet, tvTitle);
    }
    // The name of the failed resource goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
