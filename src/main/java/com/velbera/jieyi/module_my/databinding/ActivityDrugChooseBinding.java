/*
 * Gives typed access to the activity_drug_choose layout: a LinearLayout root holding a
 * CustomSearchBox, an ImageView (imgBack) and a CustomRefreshRecyclerView. Both inflate overloads
 * inflate the layout and delegate to bind. bind resolves the three views in a fixed order and
 * throws a NullPointerException naming the first ID it cannot find.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;

public final class ActivityDrugChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomSearchBox customSearchBox;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final CustomRefreshRecyclerView recyclerview;

  /**
   * Private, so only bind creates instances, and only after each of the three lookups has returned
   * a non-null view.
   */
  private ActivityDrugChooseBinding(@NonNull LinearLayout rootView,
      @NonNull CustomSearchBox customSearchBox, @NonNull ImageView imgBack,
      @NonNull CustomRefreshRecyclerView recyclerview) {
    this.rootView = rootView;
    this.customSearchBox = customSearchBox;
    this.imgBack = imgBack;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrugChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attaching off, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrugChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so a true value with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_drug_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrugChooseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which ID the exception names when several views are missing.
      id = R.id.customSearchBox;
      CustomSearchBox customSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (customSearchBox == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      CustomRefreshRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new ActivityDrugChooseBinding((LinearLayout) rootView, customSearchBox, imgBack,
          recyclerview);
    }
    // Example: if customSearchBox and img_back are found but recyclerview is not, id is
    // R.id.recyclerview and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
