/*
 * Binds activity_health_records_user_edit, a RelativeLayout form with three EditTexts, a
 * RadioGroup with two RadioButtons, two RoundTextViews, two TextViews, five LinearLayouts and a
 * plain View. inflate expands the layout and optionally adds it to a parent. bind then finds
 * sixteen children by id in a fixed order, casts the root for main after ll_bottom, and passes
 * everything with the root to the private constructor. Lookup stops at the first absent child and
 * throws a NullPointerException naming it, so callers receive either a complete binding or an
 * exception.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ActivityHealthRecordsUserEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editIdNo;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editUserName;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * main and getRoot return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout main;

  /**
   * Both RadioButtons are found by id beneath the root independently of rgSex, so the binding does
   * not depend on them being direct children of the group.
   */
  @NonNull
  public final RadioButton rbMan;

  @NonNull
  public final RadioButton rbWomen;

  @NonNull
  public final RadioGroup rgSex;

  /**
   * rgView is held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View rgView;

  @NonNull
  public final RoundTextView tvDelete;

  /**
   * tvIdNo, tvName, tvPhone and tvUserTypeHint are LinearLayouts, so TextView methods cannot be
   * called on them.
   */
  @NonNull
  public final LinearLayout tvIdNo;

  @NonNull
  public final LinearLayout tvName;

  @NonNull
  public final LinearLayout tvPhone;

  @NonNull
  public final RoundTextView tvSave;

  @NonNull
  public final TextView tvUserSex;

  @NonNull
  public final TextView tvUserType;

  @NonNull
  public final LinearLayout tvUserTypeHint;

  private ActivityHealthRecordsUserEditBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editIdNo, @NonNull EditText editPhone, @NonNull EditText editUserName,
      @NonNull LinearLayout llBottom, @NonNull RelativeLayout main, @NonNull RadioButton rbMan,
      @NonNull RadioButton rbWomen, @NonNull RadioGroup rgSex, @NonNull View rgView,
      @NonNull RoundTextView tvDelete, @NonNull LinearLayout tvIdNo, @NonNull LinearLayout tvName,
      @NonNull LinearLayout tvPhone, @NonNull RoundTextView tvSave, @NonNull TextView tvUserSex,
      @NonNull TextView tvUserType, @NonNull LinearLayout tvUserTypeHint) {
    this.rootView = rootView;
    this.editIdNo = editIdNo;
    this.editPhone = editPhone;
    this.editUserName = editUserName;
    this.llBottom = llBottom;
    this.main = main;
    this.rbMan = rbMan;
    this.rbWomen = rbWomen;
    this.rgSex = rgSex;
    this.rgView = rgView;
    this.tvDelete = tvDelete;
    this.tvIdNo = tvIdNo;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvSave = tvSave;
    this.tvUserSex = tvUserSex;
    this.tvUserType = tvUserType;
    this.tvUserTypeHint = tvUserTypeHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthRecordsUserEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthRecordsUserEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root's layout params fit that parent. Because attachment is
    // false here, inflate returns the layout root. addView then adds it when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_health_records_user_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthRecordsUserEditBinding bind(@NonNull View rootView) {
    // The block is left with the id of the first missing view.
    int id;
    missingId: {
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

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // main needs no lookup, because it is rootView cast to RelativeLayout. The cast throws
      // ClassCastException if the root is another type, but only after the four lookups above
      // succeed.
      RelativeLayout main = (RelativeLayout) rootView;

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

      // rg_view is looked up as a plain View, so a widget of any type with that id passes this
      // check.
      id = R.id.rg_view;
      View rgView = ViewBindings.findChildViewById(rootView, id);
      if (rgView == null) {
        break missingId;
      }

      // The assignment casts the found view to RoundTextView, so this id on a different widget
      // type fails with ClassCastException rather than with the missing-view exception.
      id = R.id.tv_delete;
      RoundTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_id_no;
      LinearLayout tvIdNo = ViewBindings.findChildViewById(rootView, id);
      if (tvIdNo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      LinearLayout tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      LinearLayout tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_save;
      RoundTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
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
      LinearLayout tvUserTypeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTypeHint == null) {
        break missingId;
      }

      return new ActivityHealthRecordsUserEditBinding((RelativeLayout) rootView, editIdNo,
          editPhone, editUserName, llBottom, main, rbMan, rbWomen, rgSex, rgView, tvDelete, tvIdNo,
          tvName, tvPhone, tvSave, tvUserSex, tvUserType, tvUserTypeHint);
    }
    // This is reached only through a break, with id still holding the last id tried. For example,
    // it holds R.id.tv_save when the first twelve lookups succeed and the thirteenth fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
