/*
 * Binds the activity_health_records_manage layout to typed fields: a RelativeLayout root with a
 * CustomRefreshRecyclerView and a RoundLinearLayout. Both inflate methods inflate the layout
 * detached and pass the root to bind. bind finds the two required children by id and throws a
 * NullPointerException naming the first one missing.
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
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

public final class ActivityHealthRecordsManageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRefreshRecyclerView customRefreshRecyclerView;

  @NonNull
  public final RoundLinearLayout llAddHealth;

  /**
   * Same object as rootView, taken by casting the root rather than by id lookup.
   */
  @NonNull
  public final RelativeLayout main;

  private ActivityHealthRecordsManageBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRefreshRecyclerView customRefreshRecyclerView,
      @NonNull RoundLinearLayout llAddHealth, @NonNull RelativeLayout main) {
    this.rootView = rootView;
    this.customRefreshRecyclerView = customRefreshRecyclerView;
    this.llAddHealth = llAddHealth;
    this.main = main;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthRecordsManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthRecordsManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached. When attachToParent is true, addView below requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_health_records_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthRecordsManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup. If customRefreshRecyclerView is absent, the block exits
    // holding its id, and ll_add_health is never searched.
    missingId: {
      id = R.id.customRefreshRecyclerView;
      CustomRefreshRecyclerView customRefreshRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customRefreshRecyclerView == null) {
        break missingId;
      }

      id = R.id.ll_add_health;
      RoundLinearLayout llAddHealth = ViewBindings.findChildViewById(rootView, id);
      if (llAddHealth == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both children
      // were found.
      RelativeLayout main = (RelativeLayout) rootView;

      return new ActivityHealthRecordsManageBinding((RelativeLayout) rootView,
          customRefreshRecyclerView, llAddHealth, main);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
