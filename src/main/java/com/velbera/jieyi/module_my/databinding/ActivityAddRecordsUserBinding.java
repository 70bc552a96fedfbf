/*
 * Holds typed references to the views of the activity_add_records_user layout, whose LinearLayout
 * root contains several EditText inputs, a sex RadioGroup with two RadioButtons, two
 * RecyclerViews, a delete button and many labels. Both inflate overloads end in bind. bind looks
 * up each required child by id in a fixed order. It either passes all of them to the private
 * constructor or throws on the first one it cannot find. Callers read the public final fields and
 * call getRoot for the view to display; no field changes after construction.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

/**
 * The constructor is private, so an instance can only come out of bind, and once one exists every
 * field refers to a view found under the same root.
 */
public final class ActivityAddRecordsUserBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind fills this and main from the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editHeight;

  @NonNull
  public final EditText editIdNo;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editUserName;

  @NonNull
  public final EditText editWeight;

  /**
   * Not a separate lookup: bind assigns the cast root itself here, so main and getRoot() are
   * always the same LinearLayout.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RadioButton rbMan;

  @NonNull
  public final RadioButton rbWomen;

  @NonNull
  public final RadioGroup rgSex;

  @NonNull
  public final RecyclerView rvMultiList;

  @NonNull
  public final RecyclerView rvSingleList;

  /**
   * Typed as the library RoundTextView, so the view with id tv_delete must be that type or a
   * subclass; bind assigns the lookup result without a check, and a mismatch fails there with
   * ClassCastException.
   */
  @NonNull
  public final RoundTextView tvDelete;

  @NonNull
  public final TextView tvDrink;

  @NonNull
  public final TextView tvDrinkHint;

  @NonNull
  public final TextView tvHeightHint;

  @NonNull
  public final TextView tvHeightUnit;

  @NonNull
  public final TextView tvIdNo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSmoke;

  @NonNull
  public final TextView tvSmokeHint;

  @NonNull
  public final TextView tvUserSex;

  @NonNull
  public final TextView tvUserType;

  @NonNull
  public final TextView tvUserTypeHint;

  @NonNull
  public final TextView tvWeightHint;

  @NonNull
  public final TextView tvWeightUnit;

  /**
   * Arguments arrive positionally from the call at the end of bind; many share the EditText or
   * TextView type, so swapping two in either list still compiles but wires fields to the wrong
   * views.
   */
  private ActivityAddRecordsUserBinding(@NonNull LinearLayout rootView, @NonNull EditText editHeight,
      @NonNull EditText editIdNo, @NonNull EditText editPhone, @NonNull EditText editUserName,
      @NonNull EditText editWeight, @NonNull LinearLayout main,
      @NonNull NestedScrollView nestedScrollView, @NonNull RadioButton rbMan,
      @NonNull RadioButton rbWomen, @NonNull RadioGroup rgSex, @NonNull RecyclerView rvMultiList,
      @NonNull RecyclerView rvSingleList, @NonNull RoundTextView tvDelete, @NonNull TextView tvDrink,
      @NonNull TextView tvDrinkHint, @NonNull TextView tvHeightHint, @NonNull TextView tvHeightUnit,
      @NonNull TextView tvIdNo, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull TextView tvSmoke, @NonNull TextView tvSmokeHint, @NonNull TextView tvUserSex,
      @NonNull TextView tvUserType, @NonNull TextView tvUserTypeHint,
      @NonNull TextView tvWeightHint, @NonNull TextView tvWeightUnit) {
    this.rootView = rootView;
    this.editHeight = editHeight;
    this.editIdNo = editIdNo;
    this.editPhone = editPhone;
    this.editUserName = editUserName;
    this.editWeight = editWeight;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.rbMan = rbMan;
    this.rbWomen = rbWomen;
    this.rgSex = rgSex;
    this.rvMultiList = rvMultiList;
    this.rvSingleList = rvSingleList;
    this.tvDelete = tvDelete;
    this.tvDrink = tvDrink;
    this.tvDrinkHint = tvDrinkHint;
    this.tvHeightHint = tvHeightHint;
    this.tvHeightUnit = tvHeightUnit;
    this.tvIdNo = tvIdNo;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvSmoke = tvSmoke;
    this.tvSmokeHint = tvSmokeHint;
    this.tvUserSex = tvUserSex;
    this.tvUserType = tvUserType;
    this.tvUserTypeHint = tvUserTypeHint;
    this.tvWeightHint = tvWeightHint;
    this.tvWeightUnit = tvWeightUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container-derived layout params and is not
   * attached; the caller must add getRoot() to the screen itself.
   */
  @NonNull
  public static ActivityAddRecordsUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRecordsUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root rather than
    // parent, which is what bind needs; parent, when given, still supplies layout params, and
    // attaching is done by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_records_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the root is already in parent before bind runs, so a missing
    // view throws after the view tree has been added.
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout root: every id is searched for beneath it, and the
   * casts to LinearLayout throw ClassCastException for any other root type.
   */
  @NonNull
  public static ActivityAddRecordsUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so only one missing view is ever
      // reported; for example, if edit_height and edit_id_no are found but edit_phone is not, id
      // still holds R.id.edit_phone when the block is left.
      id = R.id.edit_height;
      EditText editHeight = ViewBindings.findChildViewById(rootView, id);
      if (editHeight == null) {
        break missingId;
      }

      id = R.id.edit_id_no;
      EditText editIdNo = ViewBindings.findChildViewById(rootView, id);
      if (editIdNo == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_user_name;
      EditText editUserName = ViewBindings.findChildViewById(rootView, id);
      if (editUserName == null) {
        break missingId;
      }

      id = R.id.edit_weight;
      EditText editWeight = ViewBindings.findChildViewById(rootView, id);
      if (editWeight == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException here, only after the first five lookups have passed.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rb_man;
      RadioButton rbMan = ViewBindings.findChildViewById(rootView, id);
      if (rbMan == null) {
        break missingId;
      }

      id = R.id.rb_women;
      RadioButton rbWomen = ViewBindings.findChildViewById(rootView, id);
      if (rbWomen == null) {
        break missingId;
      }

      id = R.id.rg_sex;
      RadioGroup rgSex = ViewBindings.findChildViewById(rootView, id);
      if (rgSex == null) {
        break missingId;
      }

      id = R.id.rv_multi_list;
      RecyclerView rvMultiList = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiList == null) {
        break missingId;
      }

      id = R.id.rv_single_list;
      RecyclerView rvSingleList = ViewBindings.findChildViewById(rootView, id);
      if (rvSingleList == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      RoundTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_drink;
      TextView tvDrink = ViewBindings.findChildViewById(rootView, id);
      if (tvDrink == null) {
        break missingId;
      }

      id = R.id.tv_drink_hint;
      TextView tvDrinkHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDrinkHint == null) {
        break missingId;
      }

      id = R.id.tv_height_hint;
      TextView tvHeightHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightHint == null) {
        break missingId;
      }

      id = R.id.tv_height_unit;
      TextView tvHeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightUnit == null) {
        break missingId;
      }

      id = R.id.tv_id_no;
      TextView tvIdNo = ViewBindings.findChildViewById(rootView, id);
      if (tvIdNo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_smoke;
      TextView tvSmoke = ViewBindings.findChildViewById(rootView, id);
      if (tvSmoke == null) {
        break missingId;
      }

      id = R.id.tv_smoke_hint;
      TextView tvSmokeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSmokeHint == null) {
        break missingId;
      }

      id = R.id.tv_user_sex;
      TextView tvUserSex = ViewBindings.findChildViewById(rootView, id);
      if (tvUserSex == null) {
        break missingId;
      }

      id = R.id.tv_user_type;
      TextView tvUserType = ViewBindings.findChildViewById(rootView, id);
      if (tvUserType == null) {
        break missingId;
      }

      id = R.id.tv_user_type_hint;
      TextView tvUserTypeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTypeHint == null) {
        break missingId;
      }

      id = R.id.tv_weight_hint;
      TextView tvWeightHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightHint == null) {
        break missingId;
      }

      id = R.id.tv_weight_unit;
      TextView tvWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightUnit == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null views; the root is cast again for the
      // rootView parameter, giving the same object as main.
      return new ActivityAddRecordsUserBinding((LinearLayout) rootView, editHeight, editIdNo,
          editPhone, editUserName, editWeight, main, nestedScrollView, rbMan, rbWomen, rgSex,
          rvMultiList, rvSingleList, tvDelete, tvDrink, tvDrinkHint, tvHeightHint, tvHeightUnit,
          tvIdNo, tvName, tvPhone, tvSmoke, tvSmokeHint, tvUserSex, tvUserType, tvUserTypeHint,
          tvWeightHint, tvWeightUnit);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing entry instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null is what lets every @NonNull field be relied on after
    // a successful bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
