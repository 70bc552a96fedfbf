/*
 * Holds typed references to the views of the activity_care_mode layout so callers read fields
 * instead of looking views up by ID. Both inflate overloads create the layout and pass its root to
 * bind, and bind can also be called on a root inflated elsewhere. bind resolves six views by ID
 * and builds the instance only when all six are found and the root is a LinearLayout. Otherwise it
 * throws instead of returning a partly filled object.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

/**
 * The constructor is private, so instances only come from bind, and every field is non-null once
 * an object exists.
 */
public final class ActivityCareModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCareSet;

  @NonNull
  public final LinearLayout llOpenCare;

  @NonNull
  public final Switch swBigTxt;

  @NonNull
  public final Switch swListenTxt;

  @NonNull
  public final RoundTextView tvCloseCare;

  @NonNull
  public final RoundTextView tvStartCare;

  private ActivityCareModeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCareSet,
      @NonNull LinearLayout llOpenCare, @NonNull Switch swBigTxt, @NonNull Switch swListenTxt,
      @NonNull RoundTextView tvCloseCare, @NonNull RoundTextView tvStartCare) {
    this.rootView = rootView;
    this.llCareSet = llCareSet;
    this.llOpenCare = llOpenCare;
    this.swBigTxt = swBigTxt;
    this.swListenTxt = swListenTxt;
    this.tvCloseCare = tvCloseCare;
    this.tvStartCare = tvStartCare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCareModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCareModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is always
    // left to the lines below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_care_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCareModeBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID of the first view that
    // was not found.
    int id;
    missingId: {
      id = R.id.ll_care_set;
      LinearLayout llCareSet = ViewBindings.findChildViewById(rootView, id);
      if (llCareSet == null) {
        break missingId;
      }

      id = R.id.ll_open_care;
      LinearLayout llOpenCare = ViewBindings.findChildViewById(rootView, id);
      if (llOpenCare == null) {
        break missingId;
      }

      id = R.id.sw_big_txt;
      Switch swBigTxt = ViewBindings.findChildViewById(rootView, id);
      if (swBigTxt == null) {
        break missingId;
      }

      id = R.id.sw_listen_txt;
      Switch swListenTxt = ViewBindings.findChildViewById(rootView, id);
      if (swListenTxt == null) {
        break missingId;
      }

      id = R.id.tv_close_care;
      RoundTextView tvCloseCare = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseCare == null) {
        break missingId;
      }

      id = R.id.tv_start_care;
      RoundTextView tvStartCare = ViewBindings.findChildViewById(rootView, id);
      if (tvStartCare == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCareModeBinding((LinearLayout) rootView, llCareSet, llOpenCare, swBigTxt,
          swListenTxt, tvCloseCare, tvStartCare);
    }
    // Example: if ll_care_set is found but ll_open_care is not, the block breaks with id equal to
    // R.id.ll_open_care, and the message ends with that ID's full resource name. The later lookups
    // never run, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
