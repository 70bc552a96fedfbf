/*
 * Gives typed access to the four views of the activity_close_account layout (a CheckBox, a
 * LinearLayout and two TextViews) under a LinearLayout root. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each view by ID in a fixed order and either
 * builds the binding or throws a NullPointerException naming the first missing ID.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;

/**
 * The private constructor leaves bind as the only way to build an instance, and bind passes it
 * only views it has found.
 */
public final class ActivityCloseAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout linAgreement;

  @NonNull
  public final TextView tvLogoutAgreements;

  @NonNull
  public final TextView tvSubmit;

  private ActivityCloseAccountBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull LinearLayout linAgreement, @NonNull TextView tvLogoutAgreements,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.linAgreement = linAgreement;
    this.tvLogoutAgreements = tvLogoutAgreements;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the root then has no layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call, and attaching is done by hand below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_close_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloseAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the labelled block with id still set to the view just looked up, and the
    // code after the block turns that ID into a readable name.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.lin_agreement;
      LinearLayout linAgreement = ViewBindings.findChildViewById(rootView, id);
      if (linAgreement == null) {
        break missingId;
      }

      id = R.id.tv_logout_agreements;
      TextView tvLogoutAgreements = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutAgreements == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new ActivityCloseAccountBinding((LinearLayout) rootView, checkbox, linAgreement,
          tvLogoutAgreements, tvSubmit);
    }
    // For example, if checkbox and lin_agreement exist but tv_logout_agreements does not, id is
    // R.id.tv_logout_agreements here and tv_submit is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
