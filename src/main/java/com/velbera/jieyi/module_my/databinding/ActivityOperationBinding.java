/*
 * Holds typed references to the views of the activity_operation layout: the root, a no-data panel
 * and a refreshable list. Both inflate overloads end in bind, which looks up the two child views
 * by id and reuses the root as main. If either child is absent, bind throws, so a returned
 * instance has all fields set.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;

public final class ActivityOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final CustomRefreshRecyclerView recyclerview;

  private ActivityOperationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llNoData,
      @NonNull LinearLayout main, @NonNull CustomRefreshRecyclerView recyclerview) {
    this.rootView = rootView;
    this.llNoData = llNoData;
    this.main = main;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params at this step. Attaching is done by addView
    // when attachToParent is true, and a null parent in that case throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOperationBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a LinearLayout. A different root
      // type fails here with ClassCastException, which can only happen after ll_no_data has been
      // found.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recyclerview;
      CustomRefreshRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      return new ActivityOperationBinding((LinearLayout) rootView, llNoData, main, recyclerview);
    }
    // If both children are absent, ll_no_data is the one named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
