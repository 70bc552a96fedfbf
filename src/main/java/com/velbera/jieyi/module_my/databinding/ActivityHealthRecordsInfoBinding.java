/*
 * Binds the activity_health_records_info layout to typed fields; its views include two EditText
 * inputs with hint and unit labels, and a RecyclerView. Both inflate methods inflate the layout
 * detached and pass the root to bind, and bind can also wrap a view inflated elsewhere. bind
 * resolves nine required children by id in a fixed order and treats the root itself as the main
 * field. It throws a NullPointerException naming the first missing id instead of returning a
 * partial holder.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

public final class ActivityHealthRecordsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editHeight;

  @NonNull
  public final EditText editWeight;

  @NonNull
  public final RoundLinearLayout llOne;

  @NonNull
  public final LinearLayout llOnePar;

  /**
   * Holds the same LinearLayout as rootView. It is assigned from the cast root, not found by id.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvSingleOne;

  @NonNull
  public final TextView tvHeightHint;

  @NonNull
  public final TextView tvHeightUnit;

  @NonNull
  public final TextView tvWeightHint;

  @NonNull
  public final TextView tvWeightUnit;

  private ActivityHealthRecordsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editHeight, @NonNull EditText editWeight,
      @NonNull RoundLinearLayout llOne, @NonNull LinearLayout llOnePar,
      @NonNull LinearLayout main, @NonNull RecyclerView rvSingleOne,
      @NonNull TextView tvHeightHint, @NonNull TextView tvHeightUnit,
      @NonNull TextView tvWeightHint, @NonNull TextView tvWeightUnit) {
    this.rootView = rootView;
    this.editHeight = editHeight;
    this.editWeight = editWeight;
    this.llOne = llOne;
    this.llOnePar = llOnePar;
    this.main = main;
    this.rvSingleOne = rvSingleOne;
    this.tvHeightHint = tvHeightHint;
    this.tvHeightUnit = tvHeightUnit;
    this.tvWeightHint = tvWeightHint;
    this.tvWeightUnit = tvWeightUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthRecordsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attach. The root then gets no layout params until
    // something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthRecordsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. When it is true, parent.addView below
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_health_records_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthRecordsInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search, so a break reports exactly the lookup that failed. For
    // example, if only tv_height_unit is absent, the six earlier lookups succeed and the message
    // names tv_height_unit.
    missingId: {
      id = R.id.edit_height;
      EditText editHeight = ViewBindings.findChildViewById(rootView, id);
      if (editHeight == null) {
        break missingId;
      }

      id = R.id.edit_weight;
      EditText editWeight = ViewBindings.findChildViewById(rootView, id);
      if (editWeight == null) {
        break missingId;
      }

      id = R.id.ll_one;
      RoundLinearLayout llOne = ViewBindings.findChildViewById(rootView, id);
      if (llOne == null) {
        break missingId;
      }

      id = R.id.ll_one_par;
      LinearLayout llOnePar = ViewBindings.findChildViewById(rootView, id);
      if (llOnePar == null) {
        break missingId;
      }

      // Cast without a check: a root of any other type throws ClassCastException here, after the
      // first four lookups have succeeded.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_single_one;
      RecyclerView rvSingleOne = ViewBindings.findChildViewById(rootView, id);
      if (rvSingleOne == null) {
        break missingId;
      }

      id = R.id.tv_height_hint;
      TextView tvHeightHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightHint == null) {
        break missingId;
      }

      id = R.id.tv_height_unit;
      TextView tvHeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightUnit == null) {
        break missingId;
      }

      id = R.id.tv_weight_hint;
      TextView tvWeightHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightHint == null) {
        break missingId;
      }

      id = R.id.tv_weight_unit;
      TextView tvWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightUnit == null) {
        break missingId;
      }

      return new ActivityHealthRecordsInfoBinding((LinearLayout) rootView, editHeight, editWeight,
          llOne, llOnePar, main, rvSingleOne, tvHeightHint, tvHeightUnit, tvWeightHint,
          tvWeightUnit);
    }
    // Only reachable via a break, so id always names a looked-up child, never the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
