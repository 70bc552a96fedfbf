/*
 * Binds the activity_modify_font_size layout to five required TextViews below a LinearLayout root.
 * Inflation hands the root to bind, which looks up tv_big, tv_most, tv_mosts, tv_small and
 * tv_standard in that order. bind builds the binding if all are found and otherwise throws, naming
 * the first one missing. The fields are final and read directly by callers.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;

/**
 * Holds direct references only; views are found once in bind and not searched for again.
 */
public final class ActivityModifyFontSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBig;

  @NonNull
  public final TextView tvMost;

  @NonNull
  public final TextView tvMosts;

  @NonNull
  public final TextView tvSmall;

  @NonNull
  public final TextView tvStandard;

  /**
   * Only bind constructs this, after confirming that all five TextViews exist.
   */
  private ActivityModifyFontSizeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBig,
      @NonNull TextView tvMost, @NonNull TextView tvMosts, @NonNull TextView tvSmall,
      @NonNull TextView tvStandard) {
    this.rootView = rootView;
    this.tvBig = tvBig;
    this.tvMost = tvMost;
    this.tvMosts = tvMosts;
    this.tvSmall = tvSmall;
    this.tvStandard = tvStandard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root instead of the parent. Attaching is then done
    // by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_modify_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyFontSizeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it on the view that was missing. With
    // tv_most and tv_small both absent, tv_most is reported because it is checked first.
    missingId: {
      id = R.id.tv_big;
      TextView tvBig = ViewBindings.findChildViewById(rootView, id);
      if (tvBig == null) {
        break missingId;
      }

      id = R.id.tv_most;
      TextView tvMost = ViewBindings.findChildViewById(rootView, id);
      if (tvMost == null) {
        break missingId;
      }

      id = R.id.tv_mosts;
      TextView tvMosts = ViewBindings.findChildViewById(rootView, id);
      if (tvMosts == null) {
        break missingId;
      }

      id = R.id.tv_small;
      TextView tvSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvSmall == null) {
        break missingId;
      }

      id = R.id.tv_standard;
      TextView tvStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvStandard == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException.
      return new ActivityModifyFontSizeBinding((LinearLayout) rootView, tvBig, tvMost, tvMosts,
          tvSmall, tvStandard);
    }
    // Converts the failing int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
