/*
 * Binds the activity_baby_records_switch layout, whose RelativeLayout root holds a
 * CustomRefreshRecyclerView, an add row and a no-data panel. The inflate overloads inflate without
 * attaching, add the view to a parent only when asked, then call bind. bind looks up the three
 * children in order and throws, naming the first one that is absent.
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
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

public final class ActivityBabyRecordsSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRefreshRecyclerView customRefreshRecyclerView;

  @NonNull
  public final RoundLinearLayout llAddHealth;

  @NonNull
  public final LinearLayout llNoData;

  /**
   * Same object as rootView: bind sets both from the one cast root.
   */
  @NonNull
  public final RelativeLayout main;

  /**
   * Parameter order must match the call in bind, which passes the looked-up views positionally.
   */
  private ActivityBabyRecordsSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRefreshRecyclerView customRefreshRecyclerView,
      @NonNull RoundLinearLayout llAddHealth, @NonNull LinearLayout llNoData,
      @NonNull RelativeLayout main) {
    this.rootView = rootView;
    this.customRefreshRecyclerView = customRefreshRecyclerView;
    this.llAddHealth = llAddHealth;
    this.llNoData = llNoData;
    this.main = main;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyRecordsSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyRecordsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent, which bind
    // requires; parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_baby_records_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyRecordsSwitchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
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

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      // Cast, not looked up; a root that is not a RelativeLayout throws ClassCastException here,
      // only after the three lookups succeed.
      RelativeLayout main = (RelativeLayout) rootView;

      return new ActivityBabyRecordsSwitchBinding((RelativeLayout) rootView,
          customRefreshRecyclerView, llAddHealth, llNoData, main);
    }
    // For example, if customRefreshRecyclerView is present but ll_add_health is not, id is
    // R.id.ll_add_health here and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
