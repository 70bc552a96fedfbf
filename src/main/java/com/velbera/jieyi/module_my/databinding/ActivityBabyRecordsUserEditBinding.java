/*
 * Binds the activity_baby_records_user_edit layout, a RelativeLayout root with a name input, a
 * head image, baby and pregnancy content sections, several text rows, and save and delete buttons.
 * The inflate overloads build the view tree without attaching it, optionally add it to a parent,
 * and hand it to bind. bind resolves thirteen child ids in a fixed order and treats the root
 * itself as main. It then either builds the binding or throws, naming the first missing id.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

/**
 * The constructor is private, so bind is the only source of instances and every field is non-null
 * once one exists.
 */
public final class ActivityBabyRecordsUserEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editBabyName;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final LinearLayout llBabyContent;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llPregnancyContent;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView tvBirthDay;

  /**
   * tvDelete and tvSave are typed RoundTextView; the views with those ids must be that type or
   * bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final RoundTextView tvDelete;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvEutocia;

  @NonNull
  public final TextView tvFullMonth;

  @NonNull
  public final TextView tvPregnancy;

  @NonNull
  public final RoundTextView tvSave;

  @NonNull
  public final TextView tvSex;

  /**
   * Arguments arrive positionally from bind; many are TextView, so reordering either list still
   * compiles but wires fields to the wrong views.
   */
  private ActivityBabyRecordsUserEditBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editBabyName, @NonNull ImageView imgHead,
      @NonNull LinearLayout llBabyContent, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llPregnancyContent, @NonNull RelativeLayout main,
      @NonNull TextView tvBirthDay, @NonNull RoundTextView tvDelete, @NonNull TextView tvDueDate,
      @NonNull TextView tvEutocia, @NonNull TextView tvFullMonth, @NonNull TextView tvPregnancy,
      @NonNull RoundTextView tvSave, @NonNull TextView tvSex) {
    this.rootView = rootView;
    this.editBabyName = editBabyName;
    this.imgHead = imgHead;
    this.llBabyContent = llBabyContent;
    this.llBottom = llBottom;
    this.llPregnancyContent = llPregnancyContent;
    this.main = main;
    this.tvBirthDay = tvBirthDay;
    this.tvDelete = tvDelete;
    this.tvDueDate = tvDueDate;
    this.tvEutocia = tvEutocia;
    this.tvFullMonth = tvFullMonth;
    this.tvPregnancy = tvPregnancy;
    this.tvSave = tvSave;
    this.tvSex = tvSex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyRecordsUserEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyRecordsUserEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not parent; attaching
    // happens below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_baby_records_user_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's RelativeLayout root, since every id is searched for beneath it
   * and it is cast to RelativeLayout for both rootView and main.
   */
  @NonNull
  public static ActivityBabyRecordsUserEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The first lookup: each step sets id before searching, so on any null the break leaves id
      // naming exactly the view that failed.
      id = R.id.edit_baby_name;
      EditText editBabyName = ViewBindings.findChildViewById(rootView, id);
      if (editBabyName == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.ll_baby_content;
      LinearLayout llBabyContent = ViewBindings.findChildViewById(rootView, id);
      if (llBabyContent == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_pregnancy_content;
      LinearLayout llPregnancyContent = ViewBindings.findChildViewById(rootView, id);
      if (llPregnancyContent == null) {
        break missingId;
      }

      // The root doubles as main; a root that is not a RelativeLayout throws ClassCastException
      // here, after the first five lookups have passed.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.tv_birth_day;
      TextView tvBirthDay = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthDay == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      RoundTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_due_date;
      TextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tv_eutocia;
      TextView tvEutocia = ViewBindings.findChildViewById(rootView, id);
      if (tvEutocia == null) {
        break missingId;
      }

      id = R.id.tv_full_month;
      TextView tvFullMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvFullMonth == null) {
        break missingId;
      }

      id = R.id.tv_pregnancy;
      TextView tvPregnancy = ViewBindings.findChildViewById(rootView, id);
      if (tvPregnancy == null) {
        break missingId;
      }

      id = R.id.tv_save;
      RoundTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null views.
      return new ActivityBabyRecordsUserEditBinding((RelativeLayout) rootView, editBabyName,
          imgHead, llBabyContent, llBottom, llPregnancyContent, main, tvBirthDay, tvDelete,
          tvDueDate, tvEutocia, tvFullMonth, tvPregnancy, tvSave, tvSex);
    }
    // Only the id set before the break is reported, so a layout missing several views names just
    // the earliest in lookup order, for example tv_due_date when both it and tv_sex are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
