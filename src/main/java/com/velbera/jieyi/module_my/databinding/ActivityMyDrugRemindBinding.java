/*
 * Binds the activity_my_drug_remind layout, whose root is a RelativeLayout exposed both through
 * getRoot and as the field main. inflate passes the root to bind. bind looks up four child views
 * by id and takes main by casting the root itself. If any lookup fails, bind throws a
 * NullPointerException naming that id; otherwise it returns a binding with all fields set.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ActivityMyDrugRemindBinding implements ViewBinding {
  /**
   * The same object as main; both are the root of the inflated layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llBottom;

  @NonNull
  public final LinearLayout llNoData;

  /**
   * Refers to the root itself rather than a child, so it can never be missing.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final CustomRefreshRecyclerView recyclerview;

  @NonNull
  public final RoundTextView tvAddDrugRemind;

  /**
   * rootView and main receive the same object from bind.
   */
  private ActivityMyDrugRemindBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llBottom, @NonNull LinearLayout llNoData,
      @NonNull RelativeLayout main, @NonNull CustomRefreshRecyclerView recyclerview,
      @NonNull RoundTextView tvAddDrugRemind) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.llNoData = llNoData;
    this.main = main;
    this.recyclerview = recyclerview;
    this.tvAddDrugRemind = tvAddDrugRemind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDrugRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDrugRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. A true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_my_drug_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDrugRemindBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break reports the first absent view in this order:
    // ll_bottom, ll_no_data, recyclerview, tv_add_drug_remind.
    missingId: {
      id = R.id.ll_bottom;
      RelativeLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException before recyclerview and tv_add_drug_remind are searched for.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.recyclerview;
      CustomRefreshRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_add_drug_remind;
      RoundTextView tvAddDrugRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDrugRemind == null) {
        break missingId;
      }

      return new ActivityMyDrugRemindBinding((RelativeLayout) rootView, llBottom, llNoData, main,
          recyclerview, tvAddDrugRemind);
    }
    // id never refers to main, because main is obtained by cast and never breaks the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
