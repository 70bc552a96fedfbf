/*
 * Binds the item_multi_par layout: a CustomFlowLayout and a title TextView under a
 * RoundLinearLayout root. inflate creates the tree and passes it to bind, which finds both
 * children in order and hands them to the private constructor. Any missing child stops the process
 * with an exception, so a returned binding has both references set.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.flowlayout.CustomFlowLayout;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

public final class ItemMultiParBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final CustomFlowLayout customFlowLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; its only caller is bind, after both children have been found.
   */
  private ItemMultiParBinding(@NonNull RoundLinearLayout rootView,
      @NonNull CustomFlowLayout customFlowLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.customFlowLayout = customFlowLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiParBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the item with no parent; the caller must attach it to a container if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiParBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only informs layout params, and the addView below
    // attaches when asked.
    View root = inflater.inflate(R.layout.item_multi_par, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiParBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The id is used exactly as customFlowLayout; a view of another class with this id throws
      // ClassCastException here rather than reaching the missing-view path.
      id = R.id.customFlowLayout;
      CustomFlowLayout customFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFlowLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RoundLinearLayout.
      return new ItemMultiParBinding((RoundLinearLayout) rootView, customFlowLayout, tvTitle);
    }
    // Reports the first missing child by resource name: the flow layout if both are absent, since
    // lookups run in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
