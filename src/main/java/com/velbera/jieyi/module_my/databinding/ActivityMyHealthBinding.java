/*
 * Binds the activity_my_health layout under a RelativeLayout root. Six views are found by id, and
 * main is the root itself, taken by cast. inflate passes the fresh tree to bind, which checks each
 * id in order. bind builds the binding only when all are present and otherwise throws a
 * NullPointerException naming the first missing id. Callers use the final public fields directly
 * and getRoot for display.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.velbera.jieyi.module_my.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityMyHealthBinding implements ViewBinding {
  /**
   * Shares its object with main; both name the layout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ImageView imgAddLog;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Set by casting the root, so it is always present and equal to getRoot().
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final ViewPager viewPager1;

  /**
   * Private; bind passes views that it has already verified as non-null.
   */
  private ActivityMyHealthBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageBg,
      @NonNull ImageView imgAddLog, @NonNull ImageView imgBack,
      @NonNull MagicIndicator magicIndicator, @NonNull RelativeLayout main,
      @NonNull RelativeLayout rlTop, @NonNull ViewPager viewPager1) {
    this.rootView = rootView;
    this.imageBg = imageBg;
    this.imgAddLog = imgAddLog;
    this.imgBack = imgBack;
    this.magicIndicator = magicIndicator;
    this.main = main;
    this.rlTop = rlTop;
    this.viewPager1 = viewPager1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyHealthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, which bind
    // relies on. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_my_health, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyHealthBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup and left untouched on failure, so the error names the
    // first absent view. With both rl_top and viewPager1 missing, rl_top is reported.
    missingId: {
      id = R.id.imageBg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.img_add_log;
      ImageView imgAddLog = ViewBindings.findChildViewById(rootView, id);
      if (imgAddLog == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException before rl_top and viewPager1 are checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.viewPager1;
      ViewPager viewPager1 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager1 == null) {
        break missingId;
      }

      return new ActivityMyHealthBinding((RelativeLayout) rootView, imageBg, imgAddLog, imgBack,
          magicIndicator, main, rlTop, viewPager1);
    }
    // The int id is mapped to its resource name, such as one ending in id/viewPager1, to make the
    // exception readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
