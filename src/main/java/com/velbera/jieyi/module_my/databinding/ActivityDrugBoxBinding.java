/*
 * Gives typed access to the activity_drug_box layout: a RelativeLayout root, a RelativeLayout
 * llBottom, a CustomRefreshRecyclerView and a RoundTextView. Inflating goes through bind, which
 * looks up three children by ID and takes main from the root itself. A missing child stops the
 * lookup and raises a NullPointerException naming its ID.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ActivityDrugBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llBottom;

  /**
   * Holds the same object that getRoot returns, because bind fills it from the root view rather
   * than from a lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final CustomRefreshRecyclerView recyclerview;

  @NonNull
  public final RoundTextView tvAddDrug;

  private ActivityDrugBoxBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout llBottom,
      @NonNull RelativeLayout main, @NonNull CustomRefreshRecyclerView recyclerview,
      @NonNull RoundTextView tvAddDrug) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.main = main;
    this.recyclerview = recyclerview;
    this.tvAddDrug = tvAddDrug;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrugBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrugBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true and a null parent, the
    // addView call below throws.
    View root = inflater.inflate(R.layout.activity_drug_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrugBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_bottom;
      RelativeLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // main is not searched for because it is the root itself, so this step cannot fail and
      // leaves id unchanged. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.recyclerview;
      CustomRefreshRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_add_drug;
      RoundTextView tvAddDrug = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDrug == null) {
        break missingId;
      }

      return new ActivityDrugBoxBinding((RelativeLayout) rootView, llBottom, main, recyclerview,
          tvAddDrug);
    }
    // Only the first missing ID is reported: if both recyclerview and tv_add_drug are absent, id
    // holds R.id.recyclerview at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
