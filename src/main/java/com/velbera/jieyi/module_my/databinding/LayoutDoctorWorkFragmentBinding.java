/*
 * Gives typed access to the views of the layout_doctor_work_fragment layout, whose root is a
 * CoordinatorLayout. The inflate overloads build the tree and pass it to bind. bind finds
 * seventeen children by id in a fixed order and throws a NullPointerException naming the first one
 * missing. It also casts the root into the coordinator field, so coordinator and getRoot() return
 * the same object. Only when every lookup succeeds does bind call the private constructor, so a
 * returned binding has all eighteen public fields set.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class LayoutDoctorWorkFragmentBinding implements ViewBinding {
  /**
   * Private and reached through getRoot(). It is the same reference bind stores in coordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView category;

  /**
   * Not found by id: bind fills it with the root view itself, cast to CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView head;

  @NonNull
  public final TextView hospital;

  @NonNull
  public final LinearLayout linAuth;

  @NonNull
  public final LinearLayout llImg;

  /**
   * Typed as the indicator view from the net.lucode.hackware.magicindicator package. A view with
   * this id of another type fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView name;

  @NonNull
  public final RoundLinearLayout rlSwitch;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Declared as a Material AppBarLayout. The lookup casts the found view to this type, so the
   * layout must use that class for this id.
   */
  @NonNull
  public final AppBarLayout tabLay;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAllViewNum;

  @NonNull
  public final TextView tvFollowNum;

  @NonNull
  public final TextView tvPostNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewNum;

  @NonNull
  public final ViewPager viewPager1;

  /**
   * Private, so only bind builds instances, and only after all seventeen id lookups return
   * non-null views.
   */
  private LayoutDoctorWorkFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView category, @NonNull CoordinatorLayout coordinator, @NonNull ImageView head,
      @NonNull TextView hospital, @NonNull LinearLayout linAuth, @NonNull LinearLayout llImg,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView name,
      @NonNull RoundLinearLayout rlSwitch, @NonNull RelativeLayout rlTitle,
      @NonNull AppBarLayout tabLay, @NonNull TextView title, @NonNull TextView tvAllViewNum,
      @NonNull TextView tvFollowNum, @NonNull TextView tvPostNum, @NonNull TextView tvTitle,
      @NonNull TextView tvViewNum, @NonNull ViewPager viewPager1) {
    this.rootView = rootView;
    this.category = category;
    this.coordinator = coordinator;
    this.head = head;
    this.hospital = hospital;
    this.linAuth = linAuth;
    this.llImg = llImg;
    this.magicIndicator = magicIndicator;
    this.name = name;
    this.rlSwitch = rlSwitch;
    this.rlTitle = rlTitle;
    this.tabLay = tabLay;
    this.title = title;
    this.tvAllViewNum = tvAllViewNum;
    this.tvFollowNum = tvFollowNum;
    this.tvPostNum = tvPostNum;
    this.tvTitle = tvTitle;
    this.tvViewNum = tvViewNum;
    this.viewPager1 = viewPager1;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDoctorWorkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so no parent layout params are applied and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDoctorWorkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the CoordinatorLayout root and not the parent. The
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.layout_doctor_work_fragment, parent, false);
    // When this flag is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDoctorWorkFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and the first failure ends the block, so a single call names at
    // most one missing id. If head and viewPager1 are both absent, the message names head.
    missingId: {
      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      // The root cast comes right after category is found and before the other sixteen lookups. A
      // root that is not a CoordinatorLayout therefore throws ClassCastException here instead of
      // any later missing-view error.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.hospital;
      TextView hospital = ViewBindings.findChildViewById(rootView, id);
      if (hospital == null) {
        break missingId;
      }

      id = R.id.lin_auth;
      LinearLayout linAuth = ViewBindings.findChildViewById(rootView, id);
      if (linAuth == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rl_switch;
      RoundLinearLayout rlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitch == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // This id is written R.id.tabLay, in camel case, unlike most ids in this layout. The layout
      // must declare it with exactly that spelling.
      id = R.id.tabLay;
      AppBarLayout tabLay = ViewBindings.findChildViewById(rootView, id);
      if (tabLay == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_all_view_num;
      TextView tvAllViewNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAllViewNum == null) {
        break missingId;
      }

      id = R.id.tv_follow_num;
      TextView tvFollowNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowNum == null) {
        break missingId;
      }

      id = R.id.tv_post_num;
      TextView tvPostNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPostNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_num;
      TextView tvViewNum = ViewBindings.findChildViewById(rootView, id);
      if (tvViewNum == null) {
        break missingId;
      }

      // The last required lookup. Reaching the return below means every one of the seventeen ids
      // was found.
      id = R.id.viewPager1;
      ViewPager viewPager1 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager1 == null) {
        break missingId;
      }

      // The root is cast again for the private field, so rootView and coordinator hold one
      // reference.
      return new LayoutDoctorWorkFragmentBinding((CoordinatorLayout) rootView, category, coordinator,
          head, hospital, linAuth, llImg, magicIndicator, name, rlSwitch, rlTitle, tabLay, title,
          tvAllViewNum, tvFollowNum, tvPostNum, tvTitle, tvViewNum, viewPager1);
    }
    // id still holds the id assigned just before the failed lookup, and getResourceName turns it
    // into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
