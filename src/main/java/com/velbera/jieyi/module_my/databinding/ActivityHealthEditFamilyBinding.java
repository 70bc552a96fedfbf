/*
 * Gives typed access to the activity_health_edit_family layout: a RelativeLayout root and ten
 * bound fields. Those fields are a CustomFlowLayout, an EditText, an ImageView, a LinearLayout,
 * two RoundLinearLayouts, two RadioButtons, a TextView and main. Both inflate overloads end in
 * bind, which finds nine views by ID and takes main from the root itself. The binding is built
 * only when all nine lookups succeed; otherwise bind throws a NullPointerException naming the
 * first ID that was not found.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.flowlayout.CustomFlowLayout;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

public final class ActivityHealthEditFamilyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFlowLayout customFlowLayout;

  @NonNull
  public final EditText editDiseaseOther;

  @NonNull
  public final ImageView imgDeleteDisease;

  @NonNull
  public final LinearLayout llDisease;

  /**
   * Typed as RoundLinearLayout while llDisease is a plain LinearLayout. The lookup result is cast
   * to the field type, so the layout must declare a matching type at ll_disease_other or bind
   * throws ClassCastException.
   */
  @NonNull
  public final RoundLinearLayout llDiseaseOther;

  @NonNull
  public final RoundLinearLayout llSave;

  /**
   * The same object that getRoot returns; bind takes it from the root view and never searches for
   * it.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RadioButton rbDiseaseNo;

  @NonNull
  public final RadioButton rbDiseaseYes;

  @NonNull
  public final TextView tvAddDiseaseOther;

  /**
   * Arguments are matched by position, and some share a type (two RoundLinearLayouts, two
   * RadioButtons). Swapping rbDiseaseNo and rbDiseaseYes in the call would compile yet bind each
   * field to the other button.
   */
  private ActivityHealthEditFamilyBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFlowLayout customFlowLayout, @NonNull EditText editDiseaseOther,
      @NonNull ImageView imgDeleteDisease, @NonNull LinearLayout llDisease,
      @NonNull RoundLinearLayout llDiseaseOther, @NonNull RoundLinearLayout llSave,
      @NonNull RelativeLayout main, @NonNull RadioButton rbDiseaseNo,
      @NonNull RadioButton rbDiseaseYes, @NonNull TextView tvAddDiseaseOther) {
    this.rootView = rootView;
    this.customFlowLayout = customFlowLayout;
    this.editDiseaseOther = editDiseaseOther;
    this.imgDeleteDisease = imgDeleteDisease;
    this.llDisease = llDisease;
    this.llDiseaseOther = llDiseaseOther;
    this.llSave = llSave;
    this.main = main;
    this.rbDiseaseNo = rbDiseaseNo;
    this.rbDiseaseYes = rbDiseaseYes;
    this.tvAddDiseaseOther = tvAddDiseaseOther;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthEditFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthEditFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens by hand below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_health_edit_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthEditFamilyBinding bind(@NonNull View rootView) {
    // id always holds the ID of the most recent lookup, which is the value the code after the
    // labelled block reports on a break.
    int id;
    missingId: {
      id = R.id.customFlowLayout;
      CustomFlowLayout customFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFlowLayout == null) {
        break missingId;
      }

      id = R.id.edit_disease_other;
      EditText editDiseaseOther = ViewBindings.findChildViewById(rootView, id);
      if (editDiseaseOther == null) {
        break missingId;
      }

      id = R.id.img_delete_disease;
      ImageView imgDeleteDisease = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteDisease == null) {
        break missingId;
      }

      id = R.id.ll_disease;
      LinearLayout llDisease = ViewBindings.findChildViewById(rootView, id);
      if (llDisease == null) {
        break missingId;
      }

      id = R.id.ll_disease_other;
      RoundLinearLayout llDiseaseOther = ViewBindings.findChildViewById(rootView, id);
      if (llDiseaseOther == null) {
        break missingId;
      }

      id = R.id.ll_save;
      RoundLinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      // This step cannot fail and leaves id unchanged, because main is the root rather than a
      // looked-up child. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rb_disease_no;
      RadioButton rbDiseaseNo = ViewBindings.findChildViewById(rootView, id);
      if (rbDiseaseNo == null) {
        break missingId;
      }

      id = R.id.rb_disease_yes;
      RadioButton rbDiseaseYes = ViewBindings.findChildViewById(rootView, id);
      if (rbDiseaseYes == null) {
        break missingId;
      }

      id = R.id.tv_add_disease_other;
      TextView tvAddDiseaseOther = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDiseaseOther == null) {
        break missingId;
      }

      // The root is cast a second time here, so rootView and main end up as the same
      // RelativeLayout.
      return new ActivityHealthEditFamilyBinding((RelativeLayout) rootView, customFlowLayout,
          editDiseaseOther, imgDeleteDisease, llDisease, llDiseaseOther, llSave, main, rbDiseaseNo,
          rbDiseaseYes, tvAddDiseaseOther);
    }
    // Example: if ll_save is found but rb_disease_no is missing, id was set to R.id.rb_disease_no
    // just before the failed lookup, so the message ends with that name. rb_disease_yes and
    // tv_add_disease_other are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
