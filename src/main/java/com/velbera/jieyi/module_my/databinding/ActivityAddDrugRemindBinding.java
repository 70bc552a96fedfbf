/*
 * Inflates the activity_add_drug_remind layout and keeps typed references to its LinearLayout root
 * and six required children, among them a RecyclerView and a RoundTextView. Callers obtain it
 * through inflate or bind, and inflate always finishes in bind. bind checks each child by id and
 * throws a NullPointerException naming the first id missing, so a returned binding never holds a
 * null field. main and getRoot return the same root.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ActivityAddDrugRemindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvTime;

  @NonNull
  public final RoundTextView tvAddDrug;

  @NonNull
  public final TextView tvDrugCase;

  @NonNull
  public final TextView tvDrugName;

  @NonNull
  public final TextView tvDrugRemind;

  @NonNull
  public final TextView tvDrugTime;

  @NonNull
  public final TextView tvStartTime;

  private ActivityAddDrugRemindBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull RecyclerView rvTime, @NonNull RoundTextView tvAddDrug,
      @NonNull TextView tvDrugCase, @NonNull TextView tvDrugName, @NonNull TextView tvDrugRemind,
      @NonNull TextView tvDrugTime, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.main = main;
    this.rvTime = rvTime;
    this.tvAddDrug = tvAddDrug;
    this.tvDrugCase = tvDrugCase;
    this.tvDrugName = tvDrugName;
    this.tvDrugRemind = tvDrugRemind;
    this.tvDrugTime = tvDrugTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDrugRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDrugRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflated root as the returned view; the addView then attaches it
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_drug_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDrugRemindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order rv_time, tv_add_drug, tv_drug_case, tv_drug_name, tv_drug_remind,
    // tv_drug_time, tv_start_time, and id always holds the one being searched when a break occurs.
    missingId: {
      // The root cast comes first, before id is set; a root that is not a LinearLayout fails here
      // with a ClassCastException instead of the missing-view message.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_time;
      RecyclerView rvTime = ViewBindings.findChildViewById(rootView, id);
      if (rvTime == null) {
        break missingId;
      }

      id = R.id.tv_add_drug;
      RoundTextView tvAddDrug = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDrug == null) {
        break missingId;
      }

      id = R.id.tv_drug_case;
      TextView tvDrugCase = ViewBindings.findChildViewById(rootView, id);
      if (tvDrugCase == null) {
        break missingId;
      }

      id = R.id.tv_drug_name;
      TextView tvDrugName = ViewBindings.findChildViewById(rootView, id);
      if (tvDrugName == null) {
        break missingId;
      }

      id = R.id.tv_drug_remind;
      TextView tvDrugRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvDrugRemind == null) {
        break missingId;
      }

      id = R.id.tv_drug_time;
      TextView tvDrugTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDrugTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      return new ActivityAddDrugRemindBinding((LinearLayout) rootView, main, rvTime, tvAddDrug,
          tvDrugCase, tvDrugName, tvDrugRemind, tvDrugTime, tvStartTime);
    }
    // Converts the failing int id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
