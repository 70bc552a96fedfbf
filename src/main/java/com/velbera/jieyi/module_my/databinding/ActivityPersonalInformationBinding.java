/*
 * Holds typed references to the views of the activity_personal_information layout, whose root is a
 * RelativeLayout. Callers get an instance from either inflate overload or from bind on an existing
 * view; both inflate paths end in bind. bind checks fifteen child ids in a fixed order and hands
 * the found views to the private constructor. It throws on the first absent view, so every public
 * field of a returned instance is non-null. No field here aliases the root; getRoot is the only
 * way to reach it.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;

public final class ActivityPersonalInformationBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and reached through getRoot. bind casts the passed view to
   * RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvRealName;

  @NonNull
  public final TextView tvRealNameTips;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvSignatureTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWxHint;

  @NonNull
  public final RelativeLayout wxBind;

  /**
   * Private, so instances exist only through bind after all fifteen lookups succeed. The
   * constructor itself does no checks.
   */
  private ActivityPersonalInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgBack, @NonNull ImageView ivHead, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvBind, @NonNull TextView tvName, @NonNull TextView tvNickName,
      @NonNull TextView tvRealName, @NonNull TextView tvRealNameTips, @NonNull TextView tvSave,
      @NonNull TextView tvSex, @NonNull TextView tvSignature, @NonNull TextView tvSignatureTips,
      @NonNull TextView tvTitle, @NonNull TextView tvWxHint, @NonNull RelativeLayout wxBind) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.ivHead = ivHead;
    this.rlTitle = rlTitle;
    this.tvBind = tvBind;
    this.tvName = tvName;
    this.tvNickName = tvNickName;
    this.tvRealName = tvRealName;
    this.tvRealNameTips = tvRealNameTips;
    this.tvSave = tvSave;
    this.tvSex = tvSex;
    this.tvSignature = tvSignature;
    this.tvSignatureTips = tvSignatureTips;
    this.tvTitle = tvTitle;
    this.tvWxHint = tvWxHint;
    this.wxBind = wxBind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root keeps no parent-derived layout params, and the
    // caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the parent only supplies
    // layout params at this step. The addView below does the attaching, and a null parent there
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_personal_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInformationBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the view with the current id is missing.
    int id;
    // Each lookup sets id before it runs, so when a view is absent, id names exactly that view.
    // For example, if tv_sex and wxBind are both absent, the sequence stops at tv_sex and wxBind
    // is never searched.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      TextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_real_name;
      TextView tvRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvRealName == null) {
        break missingId;
      }

      id = R.id.tv_real_name_tips;
      TextView tvRealNameTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRealNameTips == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tv_signature_tips;
      TextView tvSignatureTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSignatureTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wx_hint;
      TextView tvWxHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWxHint == null) {
        break missingId;
      }

      // Unlike the snake-case ids above, this id is written in camel case, and the field name
      // matches it as written.
      id = R.id.wxBind;
      RelativeLayout wxBind = ViewBindings.findChildViewById(rootView, id);
      if (wxBind == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all lookups have succeeded. A root of
      // another type therefore surfaces as a ClassCastException rather than the missing-view
      // error.
      return new ActivityPersonalInformationBinding((RelativeLayout) rootView, imgBack, ivHead,
          rlTitle, tvBind, tvName, tvNickName, tvRealName, tvRealNameTips, tvSave, tvSex,
          tvSignature, tvSignatureTips, tvTitle, tvWxHint, wxBind);
    }
    // getResourceName yields the full package:type/entry form, which becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
