/*
 * Inflates the activity_add_disease_log layout and keeps typed references to its LinearLayout root
 * and five required children. Both inflate overloads end in bind. bind looks up each child by id
 * and throws a NullPointerException naming the first id it cannot find, so a binding is only built
 * when every field is non-null. The root serves as both rootView and main.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;

public final class ActivityAddDiseaseLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout caseType;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvLogTimeHint;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvUserTypeHint;

  private ActivityAddDiseaseLogBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout caseType, @NonNull LinearLayout main, @NonNull TextView tvLogTimeHint,
      @NonNull TextView tvTime, @NonNull TextView tvUser, @NonNull TextView tvUserTypeHint) {
    this.rootView = rootView;
    this.caseType = caseType;
    this.main = main;
    this.tvLogTimeHint = tvLogTimeHint;
    this.tvTime = tvTime;
    this.tvUser = tvUser;
    this.tvUserTypeHint = tvUserTypeHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDiseaseLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view gets no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDiseaseLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so bind sees the inflated root itself; the addView
    // afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_disease_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDiseaseLogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first missing view, in the
    // order case_type, tv_log_time_hint, tv_time, tv_user, tv_user_type_hint.
    missingId: {
      id = R.id.case_type;
      FrameLayout caseType = ViewBindings.findChildViewById(rootView, id);
      if (caseType == null) {
        break missingId;
      }

      // main is the root itself, cast without a lookup; a root of another type throws
      // ClassCastException rather than the missing-view error.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_log_time_hint;
      TextView tvLogTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLogTimeHint == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.tv_user_type_hint;
      TextView tvUserTypeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTypeHint == null) {
        break missingId;
      }

      return new ActivityAddDiseaseLogBinding((LinearLayout) rootView, caseType, main,
          tvLogTimeHint, tvTime, tvUser, tvUserTypeHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
