/*
 * Binds the activity_setting layout: a LinearLayout root plus thirteen children looked up by ID in
 * bind. inflate builds the tree and delegates to bind. bind throws NullPointerException naming the
 * first absent child and builds the instance only when all of them exist. The root is stored both
 * as rootView, for getRoot, and as main.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as main.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RelativeLayout rlBindPhone;

  @NonNull
  public final RelativeLayout rlUpdate;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvBindPhone;

  @NonNull
  public final TextView tvCallService;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvMedicationExemption;

  @NonNull
  public final TextView tvPersonalInformationStatement;

  @NonNull
  public final TextView tvPrivacyPolicy;

  /**
   * Typed as a plain View, so any view type with the tv_red_doc ID is accepted, and callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View tvRedDoc;

  @NonNull
  public final RoundTextView tvSignOut;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Parameter order must match the argument order in bind's final call; every argument has already
   * been checked as non-null there.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull RelativeLayout rlBindPhone, @NonNull RelativeLayout rlUpdate,
      @NonNull TextView tvAboutUs, @NonNull TextView tvAppVersion, @NonNull TextView tvBindPhone,
      @NonNull TextView tvCallService, @NonNull TextView tvClearCache,
      @NonNull TextView tvMedicationExemption,
      @NonNull TextView tvPersonalInformationStatement, @NonNull TextView tvPrivacyPolicy,
      @NonNull View tvRedDoc, @NonNull RoundTextView tvSignOut, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.main = main;
    this.rlBindPhone = rlBindPhone;
    this.rlUpdate = rlUpdate;
    this.tvAboutUs = tvAboutUs;
    this.tvAppVersion = tvAppVersion;
    this.tvBindPhone = tvBindPhone;
    this.tvCallService = tvCallService;
    this.tvClearCache = tvClearCache;
    this.tvMedicationExemption = tvMedicationExemption;
    this.tvPersonalInformationStatement = tvPersonalInformationStatement;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRedDoc = tvRedDoc;
    this.tvSignOut = tvSignOut;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so the returned view is the layout root that bind
    // needs.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id always holds the ID of the latest lookup, so a break carries the missing view's ID to the
    // code after this block.
    missingId: {
      // The root is cast, not searched for, so this step cannot cause the missing-view exception;
      // a root of another type throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rl_bind_phone;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with this ID but of the wrong class throws ClassCastException instead of counting as
      // missing.
      RelativeLayout rlBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlBindPhone == null) {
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

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_bind_phone;
      TextView tvBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvBindPhone == null) {
        break missingId;
      }

      id = R.id.tv_call_service;
      TextView tvCallService = ViewBindings.findChildViewById(rootView, id);
      if (tvCallService == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache;
      TextView tvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = R.id.tv_medication_exemption;
      TextView tvMedicationExemption = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicationExemption == null) {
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
      // Declared as View, so unlike the other lookups, this assignment cannot fail on the view's
      // class.
      View tvRedDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvRedDoc == null) {
        break missingId;
      }

      id = R.id.tv_sign_out;
      RoundTextView tvSignOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSignOut == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null views.
      return new ActivitySettingBinding((LinearLayout) rootView, main, rlBindPhone, rlUpdate,
          tvAboutUs, tvAppVersion, tvBindPhone, tvCallService, tvClearCache, tvMedicationExemption,
          tvPersonalInformationStatement, tvPrivacyPolicy, tvRedDoc, tvSignOut, tvUserAgreement);
    }
    // For example, if tv_clear_cache is absent, the first six lookups succeed, id equals
    // R.id.tv_clear_cache, and the message names that ID; views checked after it are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
