/*
 * Gives typed access to the views of the item_switch_records_user layout. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up each required child by id, throws a
 * NullPointerException naming the first one it cannot find, and otherwise hands all of them to the
 * private constructor. The root is not looked up but cast and stored twice, so getRoot() and par
 * return the same RoundRelativeLayout.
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
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ItemSwitchRecordsUserBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot(). bind passes the same object in as par.
   */
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final LinearLayout llOperate;

  /**
   * Filled by bind with the root view itself, cast to RoundRelativeLayout, rather than found by
   * id.
   */
  @NonNull
  public final RoundRelativeLayout par;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final RoundTextView tvEdit;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RoundTextView tvSwitch;

  @NonNull
  public final RoundTextView tvUserType;

  /**
   * Private, so instances only come from bind, which calls it after every lookup has succeeded.
   * That is what keeps every public field non-null.
   */
  private ItemSwitchRecordsUserBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull ImageView imgHead, @NonNull LinearLayout llOperate,
      @NonNull RoundRelativeLayout par, @NonNull RelativeLayout rlHead, @NonNull TextView tvAge,
      @NonNull RoundTextView tvEdit, @NonNull TextView tvName, @NonNull RoundTextView tvSwitch,
      @NonNull RoundTextView tvUserType) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.llOperate = llOperate;
    this.par = par;
    this.rlHead = rlHead;
    this.tvAge = tvAge;
    this.tvEdit = tvEdit;
    this.tvName = tvName;
    this.tvSwitch = tvSwitch;
    this.tvUserType = tvUserType;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchRecordsUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchRecordsUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params can be applied to the root. attachToRoot is false,
    // so inflate returns the layout's own root rather than the parent, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.item_switch_records_user, parent, false);
    // A true flag requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchRecordsUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first failure, so only one id is ever reported.
    // If both tv_age and tv_name are absent, the break happens at tv_age and only that name
    // appears in the message.
    missingId: {
      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.ll_operate;
      LinearLayout llOperate = ViewBindings.findChildViewById(rootView, id);
      if (llOperate == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, but only after img_head and
      // ll_operate were found.
      RoundRelativeLayout par = (RoundRelativeLayout) rootView;

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      RoundTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      RoundTextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tv_user_type;
      RoundTextView tvUserType = ViewBindings.findChildViewById(rootView, id);
      if (tvUserType == null) {
        break missingId;
      }

      return new ItemSwitchRecordsUserBinding((RoundRelativeLayout) rootView, imgHead, llOperate,
          par, rlHead, tvAge, tvEdit, tvName, tvSwitch, tvUserType);
    }
    // id still holds the value assigned just before the failed lookup. getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
