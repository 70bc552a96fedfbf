/*
 * Holds typed references to the views of the activity_massage layout, so callers need no lookups
 * of their own. Either inflate overload builds the layout and passes its root to bind. bind finds
 * six required child views by id and creates the instance only if every one exists. Otherwise it
 * throws, naming the first id it could not find. The references are final once bind returns, and
 * getRoot gives the LinearLayout root to whatever displays it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ActivityMassageBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRefreshRecyclerView customRefreshRecyclerView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RelativeLayout rlMassage;

  @NonNull
  public final RoundTextView tvMassageNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that all six views are
   * non-null.
   */
  private ActivityMassageBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRefreshRecyclerView customRefreshRecyclerView, @NonNull ImageView imgBack,
      @NonNull LinearLayout llNoData, @NonNull RelativeLayout rlMassage,
      @NonNull RoundTextView tvMassageNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.customRefreshRecyclerView = customRefreshRecyclerView;
    this.imgBack = imgBack;
    this.llNoData = llNoData;
    this.rlMassage = rlMassage;
    this.tvMassageNum = tvMassageNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMassageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no layout params from a container, so whoever adds it later
    // must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMassageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because with true the inflater would
    // return the parent rather than the layout root that bind needs. The parent is still passed so
    // the root gets layout params suited to it. A true attachToParent requires a non-null parent,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_massage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMassageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first view not
    // found. The lookups run in a fixed order: if both img_back and tv_title are absent, the error
    // names img_back.
    missingId: {
      id = R.id.customRefreshRecyclerView;
      CustomRefreshRecyclerView customRefreshRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customRefreshRecyclerView == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.rl_massage;
      RelativeLayout rlMassage = ViewBindings.findChildViewById(rootView, id);
      if (rlMassage == null) {
        break missingId;
      }

      id = R.id.tv_massage_num;
      RoundTextView tvMassageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMassageNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException for any
      // other view type.
      return new ActivityMassageBinding((LinearLayout) rootView, customRefreshRecyclerView,
          imgBack, llNoData, rlMassage, tvMassageNum, tvTitle);
    }
    // getResourceName turns the int id into a readable package:id/name form, for example ending in
    // id/tv_title, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
