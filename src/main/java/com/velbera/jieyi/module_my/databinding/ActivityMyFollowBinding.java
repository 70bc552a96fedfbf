/*
 * Binds the activity_my_follow layout: a ViewPager and a MagicIndicator found by id, plus main,
 * which is the LinearLayout root itself. inflate creates the tree and bind resolves the two ids.
 * bind either returns the binding or throws a NullPointerException naming whichever id is absent,
 * checking indent_viewpager first.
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
import androidx.viewpager.widget.ViewPager;

import com.velbera.jieyi.module_my.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityMyFollowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager indentViewpager;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * The root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout main;

  private ActivityMyFollowBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager indentViewpager, @NonNull MagicIndicator magicIndicator,
      @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.indentViewpager = indentViewpager;
    this.magicIndicator = magicIndicator;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent. Attaching is done
    // manually, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFollowBinding bind(@NonNull View rootView) {
    int id;
    // The two lookups set id first, so a break leaves id on the missing view.
    missingId: {
      id = R.id.indent_viewpager;
      ViewPager indentViewpager = ViewBindings.findChildViewById(rootView, id);
      if (indentViewpager == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // main is taken by casting the root, not by lookup, because the root is the view it names. A
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      return new ActivityMyFollowBinding((LinearLayout) rootView, indentViewpager, magicIndicator,
          main);
    }
    // Only the two looked-up ids can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
