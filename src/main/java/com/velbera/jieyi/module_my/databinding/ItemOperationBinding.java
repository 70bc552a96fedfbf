/*
 * Holds typed references to the four child views of the item_operation layout under a
 * RoundLinearLayout root. inflate builds the views and passes the root to bind, which looks up
 * each child in order and hands them to the private constructor. Missing children end in an
 * exception, so a returned binding never has a null field. The binding holds these references and
 * nothing else.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ItemOperationBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView tvOperationName;

  @NonNull
  public final RoundTextView tvOperationStatus;

  @NonNull
  public final TextView tvOperationTime;

  /**
   * Private, so every instance has passed the checks in bind.
   */
  private ItemOperationBinding(@NonNull RoundLinearLayout rootView, @NonNull ImageView imgCover,
      @NonNull TextView tvOperationName, @NonNull RoundTextView tvOperationStatus,
      @NonNull TextView tvOperationTime) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.tvOperationName = tvOperationName;
    this.tvOperationStatus = tvOperationStatus;
    this.tvOperationTime = tvOperationTime;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is created detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only decides whether addView runs below; the inflater itself never attaches,
    // so the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_operation, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOperationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    // Lookups follow field order: img_cover, tv_operation_name, tv_operation_status,
    // tv_operation_time. If, say, the last two are absent, the break comes at tv_operation_status
    // and that id is reported.
    missingId: {
      id = R.id.img_cover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.tv_operation_name;
      TextView tvOperationName = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationName == null) {
        break missingId;
      }

      id = R.id.tv_operation_status;
      // The generic lookup is cast to RoundTextView on assignment, so a plain view under this id
      // fails with ClassCastException.
      RoundTextView tvOperationStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationStatus == null) {
        break missingId;
      }

      id = R.id.tv_operation_time;
      TextView tvOperationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationTime == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root of another type fails this cast.
      return new ItemOperationBinding((RoundLinearLayout) rootView, imgCover, tvOperationName,
          tvOperationStatus, tvOperationTime);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
