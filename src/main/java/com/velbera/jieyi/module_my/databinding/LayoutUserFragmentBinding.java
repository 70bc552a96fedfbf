/*
 * Binds the views of the layout_user_fragment layout to typed fields, so callers reach each one
 * without their own lookups. Both inflate overloads inflate the layout, can add it to a parent,
 * and then call bind. bind looks up each required child by id in a fixed order, stops at the first
 * one that is absent, and passes all of them to the private constructor. The resulting object
 * holds only final references into one view tree, so it is built once per inflated tree and never
 * changes afterwards.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

/**
 * Instances can only be made inside bind because the constructor is private, and every field
 * points into the single tree whose root is rootView.
 */
public final class LayoutUserFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; the same object is also published in the public
   * field par.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView imgSysModel;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Not found by id: bind fills it by casting the root itself, so for any instance par and
   * getRoot() are the same object.
   */
  @NonNull
  public final NestedScrollView par;

  @NonNull
  public final RelativeLayout rlCareModel;

  @NonNull
  public final RoundRelativeLayout rlDrugBox;

  @NonNull
  public final RoundRelativeLayout rlDrugRemind;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final RelativeLayout rlMyHealth;

  @NonNull
  public final RoundRelativeLayout rlMyHealthCase;

  @NonNull
  public final RoundRelativeLayout rlPrebook;

  /**
   * Declared as TextView, so bind requires the view with id rl_switch to be a TextView or a
   * subclass, or the lookup throws ClassCastException.
   */
  @NonNull
  public final TextView rlSwitch;

  @NonNull
  public final RelativeLayout rlUpdate;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvActivity;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAllOrder;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final RoundTextView tvBindPhone;

  @NonNull
  public final TextView tvCallService;

  @NonNull
  public final TextView tvCareStatus;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvConsumerHotline;

  @NonNull
  public final TextView tvFeedBack;

  @NonNull
  public final RoundTextView tvFollow;

  @NonNull
  public final RoundTextView tvGoActivity;

  @NonNull
  public final TextView tvLogout;

  /**
   * Declared as RelativeLayout, so the view with id tv_massage must be a RelativeLayout or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final RelativeLayout tvMassage;

  @NonNull
  public final TextView tvMedicationExemption;

  @NonNull
  public final RoundTextView tvMessageNum;

  @NonNull
  public final TextView tvMessageTips;

  @NonNull
  public final TextView tvMyInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderCancel;

  @NonNull
  public final TextView tvOrderFinish;

  @NonNull
  public final TextView tvOrderIn;

  @NonNull
  public final TextView tvPersonalInformationStatement;

  @NonNull
  public final TextView tvPrivacyPolicy;

  /**
   * Declared as plain View, so any view class carrying the id tv_red_doc is accepted.
   */
  @NonNull
  public final View tvRedDoc;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvShoppingCar;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Does no checking of its own; the non-null contract of every field rests on bind having
   * rejected each missing view before calling it.
   */
  private LayoutUserFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView imgSysModel, @NonNull ImageView ivHead, @NonNull LinearLayout llTop,
      @NonNull NestedScrollView par, @NonNull RelativeLayout rlCareModel,
      @NonNull RoundRelativeLayout rlDrugBox, @NonNull RoundRelativeLayout rlDrugRemind,
      @NonNull RelativeLayout rlInfo, @NonNull RelativeLayout rlMyHealth,
      @NonNull RoundRelativeLayout rlMyHealthCase, @NonNull RoundRelativeLayout rlPrebook,
      @NonNull TextView rlSwitch, @NonNull RelativeLayout rlUpdate, @NonNull TextView tvAboutUs,
      @NonNull TextView tvActivity, @NonNull TextView tvAddress, @NonNull TextView tvAllOrder,
      @NonNull TextView tvAppVersion, @NonNull RoundTextView tvBindPhone,
      @NonNull TextView tvCallService, @NonNull TextView tvCareStatus,
      @NonNull TextView tvClearCache, @NonNull TextView tvConsumerHotline,
      @NonNull TextView tvFeedBack, @NonNull RoundTextView tvFollow,
      @NonNull RoundTextView tvGoActivity, @NonNull TextView tvLogout,
      @NonNull RelativeLayout tvMassage, @NonNull TextView tvMedicationExemption,
      @NonNull RoundTextView tvMessageNum, @NonNull TextView tvMessageTips,
      @NonNull TextView tvMyInfo, @NonNull TextView tvName, @NonNull TextView tvOrderCancel,
      @NonNull TextView tvOrderFinish, @NonNull TextView tvOrderIn,
      @NonNull TextView tvPersonalInformationStatement, @NonNull TextView tvPrivacyPolicy,
      @NonNull View tvRedDoc, @NonNull TextView tvSetting, @NonNull TextView tvShoppingCar,
      @NonNull TextView tvTest, @NonNull TextView tvUserAgreement) {
    // Each parameter is stored unchanged. The argument order in bind must match this list exactly,
    // because many neighbouring parameters share a type and a swap would still compile but wire
    // the wrong views.
    this.rootView = rootView;
    this.imgSysModel = imgSysModel;
    this.ivHead = ivHead;
    this.llTop = llTop;
    this.par = par;
    this.rlCareModel = rlCareModel;
    this.rlDrugBox = rlDrugBox;
    this.rlDrugRemind = rlDrugRemind;
    this.rlInfo = rlInfo;
    this.rlMyHealth = rlMyHealth;
    this.rlMyHealthCase = rlMyHealthCase;
    this.rlPrebook = rlPrebook;
    this.rlSwitch = rlSwitch;
    this.rlUpdate = rlUpdate;
    this.tvAboutUs = tvAboutUs;
    this.tvActivity = tvActivity;
    this.tvAddress = tvAddress;
    this.tvAllOrder = tvAllOrder;
    this.tvAppVersion = tvAppVersion;
    this.tvBindPhone = tvBindPhone;
    this.tvCallService = tvCallService;
    this.tvCareStatus = tvCareStatus;
    this.tvClearCache = tvClearCache;
    this.tvConsumerHotline = tvConsumerHotline;
    this.tvFeedBack = tvFeedBack;
    this.tvFollow = tvFollow;
    this.tvGoActivity = tvGoActivity;
    this.tvLogout = tvLogout;
    this.tvMassage = tvMassage;
    this.tvMedicationExemption = tvMedicationExemption;
    this.tvMessageNum = tvMessageNum;
    this.tvMessageTips = tvMessageTips;
    this.tvMyInfo = tvMyInfo;
    this.tvName = tvName;
    this.tvOrderCancel = tvOrderCancel;
    this.tvOrderFinish = tvOrderFinish;
    this.tvOrderIn = tvOrderIn;
    this.tvPersonalInformationStatement = tvPersonalInformationStatement;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRedDoc = tvRedDoc;
    this.tvSetting = tvSetting;
    this.tvShoppingCar = tvShoppingCar;
    this.tvTest = tvTest;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the top NestedScrollView, which is also held in par, so either reference can be used
    // to attach or scroll the whole tree.
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then has no container to build layout params from, so
   * any layout_ attributes on the root element are dropped until the view is added somewhere.
   */
  @NonNull
  public static LayoutUserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used to build the root's layout params, and the view is attached only when
   * attachToParent is true. In that case the parent must be non-null, or addView fails with a
   * NullPointerException.
   */
  @NonNull
  public static LayoutUserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's own root instead of the parent, and
    // bind needs that root to cast to NestedScrollView.
    View root = inflater.inflate(R.layout.layout_user_fragment, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation attaches it just as the inflater would, while root
      // still refers to the inflated view rather than the parent.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child view is missing the exception is thrown with
    // root already inside the parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a NestedScrollView; otherwise the cast that fills par throws
   * ClassCastException, and it does so only after the first three lookups have passed.
   */
  @NonNull
  public static LayoutUserFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported.
    int id;
    // The labeled block lets each failed check jump straight to the error path. Reaching the end
    // of the block means every lookup succeeded, and the method returns from inside it.
    missingId: {
      // id is set before each lookup, not after, so that after a break it still holds the id of
      // the view just found missing. Moving the assignment below the null check would report the
      // previous view's id instead.
      id = R.id.img_sys_model;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id. The result is cast to the declared local type, so a view with this id but of another
      // class throws ClassCastException rather than yielding null.
      ImageView imgSysModel = ViewBindings.findChildViewById(rootView, id);
      if (imgSysModel == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view being bound. It is cast here and again at
      // the constructor call, and both casts yield the same object.
      NestedScrollView par = (NestedScrollView) rootView;

      id = R.id.rl_care_model;
      RelativeLayout rlCareModel = ViewBindings.findChildViewById(rootView, id);
      if (rlCareModel == null) {
        break missingId;
      }

      id = R.id.rl_drug_box;
      RoundRelativeLayout rlDrugBox = ViewBindings.findChildViewById(rootView, id);
      if (rlDrugBox == null) {
        break missingId;
      }

      id = R.id.rl_drug_remind;
      RoundRelativeLayout rlDrugRemind = ViewBindings.findChildViewById(rootView, id);
      if (rlDrugRemind == null) {
        break missingId;
      }

      id = R.id.rl_info;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rl_my_health;
      RelativeLayout rlMyHealth = ViewBindings.findChildViewById(rootView, id);
      if (rlMyHealth == null) {
        break missingId;
      }

      id = R.id.rl_my_health_case;
      RoundRelativeLayout rlMyHealthCase = ViewBindings.findChildViewById(rootView, id);
      if (rlMyHealthCase == null) {
        break missingId;
      }

      id = R.id.rl_prebook;
      RoundRelativeLayout rlPrebook = ViewBindings.findChildViewById(rootView, id);
      if (rlPrebook == null) {
        break missingId;
      }

      id = R.id.rl_switch;
      TextView rlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitch == null) {
        break missingId;
      }

      id = R.id.rl_update;
      RelativeLayout rlUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdate == null) {
        break missingId;
      }

      id = R.id.tv_about_us;
      TextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tv_activity;
      TextView tvActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvActivity == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_all_order;
      TextView tvAllOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvAllOrder == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_bind_phone;
      RoundTextView tvBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvBindPhone == null) {
        break missingId;
      }

      id = R.id.tv_call_service;
      TextView tvCallService = ViewBindings.findChildViewById(rootView, id);
      if (tvCallService == null) {
        break missingId;
      }

      id = R.id.tv_care_status;
      TextView tvCareStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCareStatus == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache;
      TextView tvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = R.id.tv_consumer_hotline;
      TextView tvConsumerHotline = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumerHotline == null) {
        break missingId;
      }

      id = R.id.tv_feed_back;
      TextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      RoundTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_go_activity;
      RoundTextView tvGoActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvGoActivity == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_massage;
      RelativeLayout tvMassage = ViewBindings.findChildViewById(rootView, id);
      if (tvMassage == null) {
        break missingId;
      }

      id = R.id.tv_medication_exemption;
      TextView tvMedicationExemption = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicationExemption == null) {
        break missingId;
      }

      id = R.id.tv_message_num;
      RoundTextView tvMessageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageNum == null) {
        break missingId;
      }

      id = R.id.tv_message_tips;
      TextView tvMessageTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTips == null) {
        break missingId;
      }

      id = R.id.tv_my_info;
      TextView tvMyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMyInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_cancel;
      TextView tvOrderCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCancel == null) {
        break missingId;
      }

      id = R.id.tv_order_finish;
      TextView tvOrderFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderFinish == null) {
        break missingId;
      }

      id = R.id.tv_order_in;
      TextView tvOrderIn = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderIn == null) {
        break missingId;
      }

      id = R.id.tv_personal_information_statement;
      TextView tvPersonalInformationStatement = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInformationStatement == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_red_doc;
      View tvRedDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvRedDoc == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_shopping_car;
      TextView tvShoppingCar = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingCar == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Reached only when no check broke out, so every argument is non-null; the root goes in
      // twice, as rootView and as par.
      return new LayoutUserFragmentBinding((NestedScrollView) rootView, imgSysModel, ivHead, llTop,
          par, rlCareModel, rlDrugBox, rlDrugRemind, rlInfo, rlMyHealth, rlMyHealthCase,
          rlPrebook, rlSwitch, rlUpdate, tvAboutUs, tvActivity, tvAddress, tvAllOrder,
          tvAppVersion, tvBindPhone, tvCallService, tvCareStatus, tvClearCache, tvConsumerHotline,
          tvFeedBack, tvFollow, tvGoActivity, tvLogout, tvMassage, tvMedicationExemption,
          tvMessageNum, tvMessageTips, tvMyInfo, tvName, tvOrderCancel, tvOrderFinish, tvOrderIn,
          tvPersonalInformationStatement, tvPrivacyPolicy, tvRedDoc, tvSetting, tvShoppingCar,
          tvTest, tvUserAgreement);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names
    // which view of the layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
