/*
 * Exposes the image and text views of the item_massage layout, whose root is a RelativeLayout.
 * Code obtains a binding through inflate, which builds the tree and forwards it to bind, or by
 * calling bind directly on a tree that already exists. bind resolves the six children in a fixed
 * order and passes them to the private constructor, so a returned binding has every field set. The
 * references never change after construction.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ItemMassageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgMassage;

  @NonNull
  public final TextView tvActivityTime;

  @NonNull
  public final TextView tvMassageContent;

  @NonNull
  public final TextView tvMassageTitle;

  @NonNull
  public final RoundTextView tvRedDoc;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so callers cannot create a binding whose views have not been checked.
   */
  private ItemMassageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgMassage,
      @NonNull TextView tvActivityTime, @NonNull TextView tvMassageContent,
      @NonNull TextView tvMassageTitle, @NonNull RoundTextView tvRedDoc, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imgMassage = imgMassage;
    this.tvActivityTime = tvActivityTime;
    this.tvMassageContent = tvMassageContent;
    this.tvMassageTitle = tvMassageTitle;
    this.tvRedDoc = tvRedDoc;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMassageBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is created detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMassageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the addView below does it, and
    // that requires a non-null parent.
    View root = inflater.inflate(R.layout.item_massage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMassageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    // The six lookups run top to bottom. For example, if only tv_time is absent, the first five
    // succeed, id ends as tv_time, and the throw reports it.
    missingId: {
      id = R.id.img_massage;
      ImageView imgMassage = ViewBindings.findChildViewById(rootView, id);
      if (imgMassage == null) {
        break missingId;
      }

      id = R.id.tv_activity_time;
      TextView tvActivityTime = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTime == null) {
        break missingId;
      }

      id = R.id.tv_massage_content;
      TextView tvMassageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMassageContent == null) {
        break missingId;
      }

      id = R.id.tv_massage_title;
      TextView tvMassageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMassageTitle == null) {
        break missingId;
      }

      id = R.id.tv_red_doc;
      // If a view of another class has this id, the generic lookup fails with ClassCastException
      // on this assignment instead of returning null.
      RoundTextView tvRedDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvRedDoc == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemMassageBinding((RelativeLayout) rootView, imgMassage, tvActivityTime,
          tvMassageContent, tvMassageTitle, tvRedDoc, tvTime);
    }
    // The failed id is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
