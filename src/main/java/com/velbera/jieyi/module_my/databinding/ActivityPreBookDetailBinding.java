/*
 * Holds direct, typed references to the views of the activity_pre_book_detail layout, so screen
 * code can reach each view without calling findViewById itself. Both inflate methods inflate the
 * layout and pass its root to bind. bind looks up each required view by id, in a fixed order, and
 * builds the instance through the private constructor. If any lookup comes back null, bind stops
 * at that view and throws, naming the missing id. The root must be a RelativeLayout, and getRoot
 * returns that root.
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
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

/**
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * the set of views is fixed once the instance is built.
 */
public final class ActivityPreBookDetailBinding implements ViewBinding {
  /**
   * Same object as the public main field, since bind passes the cast root for both; getRoot
   * exposes it as the view to show or attach.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final ImageView head;

  @NonNull
  public final TextView hospital;

  @NonNull
  public final RelativeLayout hospitalIndex;

  @NonNull
  public final ImageView imgHeadMajor;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final LinearLayout linMap;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final LinearLayout llImgMajor;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final RoundLinearLayout llShort;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it can never be
   * reported missing.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final RelativeLayout rlMajor;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final RoundTextView tvCancel;

  @NonNull
  public final TextView tvCategoryMajor;

  @NonNull
  public final TextView tvHospitalMajor;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvIndexNum;

  @NonNull
  public final TextView tvIndexNumMajor;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameMajor;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPrebookStatus;

  @NonNull
  public final TextView tvPrebookStatusMajor;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitleMajor;

  @NonNull
  public final RoundTextView tvTypeMajor;

  @NonNull
  public final TextView type;

  /**
   * Only bind calls this, after every lookup has returned non-null, which is what keeps the
   * NonNull annotations true. The parameter order must match the argument list at the single call
   * in bind, because several neighbouring parameters share a type and a swap would still compile.
   */
  private ActivityPreBookDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView category, @NonNull ImageView head, @NonNull TextView hospital,
      @NonNull RelativeLayout hospitalIndex, @NonNull ImageView imgHeadMajor,
      @NonNull ImageView imgIcon, @NonNull TextView introduction, @NonNull LinearLayout linMap,
      @NonNull View line, @NonNull LinearLayout llImg, @NonNull LinearLayout llImgMajor,
      @NonNull LinearLayout llInfo, @NonNull LinearLayout llNormal,
      @NonNull RoundLinearLayout llShort, @NonNull RelativeLayout main, @NonNull TextView name,
      @NonNull RelativeLayout rlAddress, @NonNull RelativeLayout rlMajor, @NonNull TextView title,
      @NonNull TextView tvAddress, @NonNull RoundTextView tvCancel,
      @NonNull TextView tvCategoryMajor, @NonNull TextView tvHospitalMajor,
      @NonNull TextView tvIndex, @NonNull TextView tvIndexNum, @NonNull TextView tvIndexNumMajor,
      @NonNull TextView tvName, @NonNull TextView tvNameMajor, @NonNull TextView tvPhone,
      @NonNull TextView tvPrebookStatus, @NonNull TextView tvPrebookStatusMajor,
      @NonNull TextView tvRemark, @NonNull TextView tvTime, @NonNull TextView tvTitleMajor,
      @NonNull RoundTextView tvTypeMajor, @NonNull TextView type) {
    this.rootView = rootView;
    this.category = category;
    this.head = head;
    this.hospital = hospital;
    this.hospitalIndex = hospitalIndex;
    this.imgHeadMajor = imgHeadMajor;
    this.imgIcon = imgIcon;
    this.introduction = introduction;
    this.linMap = linMap;
    this.line = line;
    this.llImg = llImg;
    this.llImgMajor = llImgMajor;
    this.llInfo = llInfo;
    this.llNormal = llNormal;
    this.llShort = llShort;
    this.main = main;
    this.name = name;
    this.rlAddress = rlAddress;
    this.rlMajor = rlMajor;
    this.title = title;
    this.tvAddress = tvAddress;
    this.tvCancel = tvCancel;
    this.tvCategoryMajor = tvCategoryMajor;
    this.tvHospitalMajor = tvHospitalMajor;
    this.tvIndex = tvIndex;
    this.tvIndexNum = tvIndexNum;
    this.tvIndexNumMajor = tvIndexNumMajor;
    this.tvName = tvName;
    this.tvNameMajor = tvNameMajor;
    this.tvPhone = tvPhone;
    this.tvPrebookStatus = tvPrebookStatus;
    this.tvPrebookStatusMajor = tvPrebookStatusMajor;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
    this.tvTitleMajor = tvTitleMajor;
    this.tvTypeMajor = tvTypeMajor;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to bind, which is the view to hand to setContentView or add to a
    // container.
    return rootView;
  }

  @NonNull
  public static ActivityPreBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes have no
    // parent to build layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the inflater itself never attaches the view. A non-null
    // parent is still used to build the root's layout parameters, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_pre_book_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Can throw if the inflated layout lacks any required id, so a layout edit that removes or
    // renames an id fails here at runtime.
    return bind(root);
  }

  @NonNull
  public static ActivityPreBookDetailBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it still holds the id of the view that
    // was not found.
    int id;
    // Each null lookup breaks out of this labelled block to the throw at its end. The return
    // inside the block is reached only when every lookup succeeds. Checks run in source order, so
    // if both head and tv_time were absent, head is the one reported.
    missingId: {
      id = R.id.category;
      // findChildViewById searches the views under rootView and returns null when no view carries
      // the id.
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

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

      id = R.id.hospital_index;
      RelativeLayout hospitalIndex = ViewBindings.findChildViewById(rootView, id);
      if (hospitalIndex == null) {
        break missingId;
      }

      id = R.id.img_head_major;
      ImageView imgHeadMajor = ViewBindings.findChildViewById(rootView, id);
      if (imgHeadMajor == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.introduction;
      TextView introduction = ViewBindings.findChildViewById(rootView, id);
      if (introduction == null) {
        break missingId;
      }

      id = R.id.lin_map;
      LinearLayout linMap = ViewBindings.findChildViewById(rootView, id);
      if (linMap == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.ll_img_major;
      LinearLayout llImgMajor = ViewBindings.findChildViewById(rootView, id);
      if (llImgMajor == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_normal;
      LinearLayout llNormal = ViewBindings.findChildViewById(rootView, id);
      if (llNormal == null) {
        break missingId;
      }

      id = R.id.ll_short;
      RoundLinearLayout llShort = ViewBindings.findChildViewById(rootView, id);
      if (llShort == null) {
        break missingId;
      }

      // The root itself, with no lookup; this cast throws a ClassCastException if the view passed
      // to bind is not a RelativeLayout.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rl_address;
      RelativeLayout rlAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlAddress == null) {
        break missingId;
      }

      id = R.id.rl_major;
      RelativeLayout rlMajor = ViewBindings.findChildViewById(rootView, id);
      if (rlMajor == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      RoundTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_category_major;
      TextView tvCategoryMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryMajor == null) {
        break missingId;
      }

      id = R.id.tv_hospital_major;
      TextView tvHospitalMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvHospitalMajor == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_index_num;
      TextView tvIndexNum = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexNum == null) {
        break missingId;
      }

      id = R.id.tv_index_num_major;
      TextView tvIndexNumMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexNumMajor == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_major;
      TextView tvNameMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvNameMajor == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_prebook_status;
      TextView tvPrebookStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPrebookStatus == null) {
        break missingId;
      }

      id = R.id.tv_prebook_status_major;
      TextView tvPrebookStatusMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvPrebookStatusMajor == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title_major;
      TextView tvTitleMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMajor == null) {
        break missingId;
      }

      id = R.id.tv_type_major;
      RoundTextView tvTypeMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeMajor == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field, so rootView and main refer
      // to the same object.
      return new ActivityPreBookDetailBinding((RelativeLayout) rootView, category, head, hospital,
          hospitalIndex, imgHeadMajor, imgIcon, introduction, linMap, line, llImg, llImgMajor,
          llInfo, llNormal, llShort, main, name, rlAddress, rlMajor, title, tvAddress, tvCancel,
          tvCategoryMajor, tvHospitalMajor, tvIndex, tvIndexNum, tvIndexNumMajor, tvName,
          tvNameMajor, tvPhone, tvPrebookStatus, tvPrebookStatusMajor, tvRemark, tvTime,
          tvTitleMajor, tvTypeMajor, type);
    }
    // Turns the failing numeric id back into its full resource name. For example, if the tv_phone
    // lookup returned null, id still equals R.id.tv_phone and the name ends in id/tv_phone.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning a partial binding, so callers never
    // receive an instance with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
