/*
 * Binds the activity_health_records_switch layout to typed references. inflate expands the layout
 * and, if asked, adds it to a parent; bind then looks up each required child by id and builds the
 * holder through the private constructor. The root must be a RelativeLayout, and it is kept both
 * as rootView, which getRoot returns, and as the public field main. A missing child stops bind
 * with a NullPointerException naming that child's resource, so a returned binding holds no null
 * views.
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

public final class ActivityHealthRecordsSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRefreshRecyclerView customRefreshRecyclerView;

  @NonNull
  public final RoundLinearLayout llAddHealth;

  @NonNull
  public final RelativeLayout main;

  private ActivityHealthRecordsSwitchBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityHealthRecordsSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthRecordsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater fit the root's layout params to that
    // parent while still returning the layout root itself. Attaching afterwards with addView keeps
    // that return value, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_health_records_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthRecordsSwitchBinding bind(@NonNull View rootView) {
    // The block is left with the id of the first missing view.
    int id;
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

      // main is the root view itself rather than a lookup, so a root of another type fails here
      // with ClassCastException.
      RelativeLayout main = (RelativeLayout) rootView;

      return new ActivityHealthRecordsSwitchBinding((RelativeLayout) rootView,
          customRefreshRecyclerView, llAddHealth, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
