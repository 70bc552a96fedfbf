/*
 * Binds activity_health_records_three, a LinearLayout root holding two RecyclerViews, rvMultiList
 * and rvSingleList. inflate expands the layout, optionally adds it to a parent, and hands the root
 * to bind. bind casts the root and looks up both lists by id before calling the private
 * constructor. If either list is absent, bind throws a NullPointerException naming the first one
 * not found, checking the multi list before the single list.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;

public final class ActivityHealthRecordsThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvMultiList;

  @NonNull
  public final RecyclerView rvSingleList;

  private ActivityHealthRecordsThreeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout main, @NonNull RecyclerView rvMultiList,
      @NonNull RecyclerView rvSingleList) {
    this.rootView = rootView;
    this.main = main;
    this.rvMultiList = rvMultiList;
    this.rvSingleList = rvSingleList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthRecordsThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthRecordsThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This follows the same inflate pattern, where parent only supplies layout params. A true
    // attachToParent needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_health_records_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthRecordsThreeBinding bind(@NonNull View rootView) {
    // The block is left with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup here, so a non-LinearLayout root throws
      // ClassCastException before any missing-id check runs.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_multi_list;
      RecyclerView rvMultiList = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiList == null) {
        break missingId;
      }

      id = R.id.rv_single_list;
      RecyclerView rvSingleList = ViewBindings.findChildViewById(rootView, id);
      if (rvSingleList == null) {
        break missingId;
      }

      return new ActivityHealthRecordsThreeBinding((LinearLayout) rootView, main, rvMultiList,
          rvSingleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
