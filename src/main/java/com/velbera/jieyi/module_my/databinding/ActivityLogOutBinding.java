/*
 * Binds the activity_log_out layout. inflate builds the view tree, and bind resolves five required
 * children by id, in declaration order, into a binding whose root must be a LinearLayout. A
 * missing child stops binding at the first absent id with a NullPointerException carrying that
 * id's resource name, so bind never returns a partially filled binding.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.login.textview.CountDownTimerTextView;

public final class ActivityLogOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final CountDownTimerTextView tvGetCode;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSure;

  private ActivityLogOutBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull RelativeLayout relativeLayout, @NonNull CountDownTimerTextView tvGetCode,
      @NonNull TextView tvPhone, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.relativeLayout = relativeLayout;
    this.tvGetCode = tvGetCode;
    this.tvPhone = tvPhone;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so bind receives the layout's own root. If
    // attachment is requested, it happens on the next line.
    View root = inflater.inflate(R.layout.activity_log_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogOutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id and R.id.relativeLayout are also used by the login binding. The lookup is limited
      // to rootView, so only views inside this inflated tree can match.
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      CountDownTimerTextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, and the cast requires the root to be
      // a LinearLayout.
      return new ActivityLogOutBinding((LinearLayout) rootView, etCode, relativeLayout, tvGetCode,
          tvPhone, tvSure);
    }
    // id still holds the lookup that failed. For example, with tv_phone absent, et_code,
    // relativeLayout and tv_get_code resolve first, and the message names tv_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
