/*
 * Binds the activity_health_records layout to typed fields: a LinearLayout root holding an
 * AppBarLayout, a RecyclerView, a FrameLayout and several rounded containers and text views. Both
 * inflate methods inflate the layout and hand the root to bind, which can also be called on a view
 * inflated elsewhere. bind checks each required child id in a fixed order and either builds the
 * immutable holder or throws a NullPointerException naming the first id it could not find. The
 * main field is the root itself rather than a looked-up child.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ActivityHealthRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCreateHealth;

  @NonNull
  public final RoundLinearLayout llBloodPressures;

  @NonNull
  public final RoundLinearLayout llBloodSugar;

  @NonNull
  public final RoundLinearLayout llCreateHealthCase;

  /**
   * Same object as rootView. bind fills it by casting the root, not by id lookup, so it can never
   * be reported missing.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final FrameLayout recommendedDoctor;

  @NonNull
  public final RoundRelativeLayout rlEditRecords;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final AppBarLayout tabLay;

  @NonNull
  public final TextView tvBloodPressure;

  @NonNull
  public final TextView tvBloodSugar;

  @NonNull
  public final RoundTextView tvCreateHealth;

  private ActivityHealthRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCreateHealth, @NonNull RoundLinearLayout llBloodPressures,
      @NonNull RoundLinearLayout llBloodSugar, @NonNull RoundLinearLayout llCreateHealthCase,
      @NonNull LinearLayout main, @NonNull FrameLayout recommendedDoctor,
      @NonNull RoundRelativeLayout rlEditRecords, @NonNull RecyclerView rvRecords,
      @NonNull AppBarLayout tabLay, @NonNull TextView tvBloodPressure,
      @NonNull TextView tvBloodSugar, @NonNull RoundTextView tvCreateHealth) {
    this.rootView = rootView;
    this.imgCreateHealth = imgCreateHealth;
    this.llBloodPressures = llBloodPressures;
    this.llBloodSugar = llBloodSugar;
    this.llCreateHealthCase = llCreateHealthCase;
    this.main = main;
    this.recommendedDoctor = recommendedDoctor;
    this.rlEditRecords = rlEditRecords;
    this.rvRecords = rvRecords;
    this.tabLay = tabLay;
    this.tvBloodPressure = tvBloodPressure;
    this.tvBloodSugar = tvBloodSugar;
    this.tvCreateHealth = tvCreateHealth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false keeps the root
    // detached. Attachment happens in the next step, which dereferences parent, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_health_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthRecordsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup assigns id first, so a break leaves id at the failing view. Checks run in the
    // order written, so with rv_records and tabLay both absent the message names rv_records.
    missingId: {
      id = R.id.img_create_health;
      ImageView imgCreateHealth = ViewBindings.findChildViewById(rootView, id);
      if (imgCreateHealth == null) {
        break missingId;
      }

      id = R.id.ll_blood_pressures;
      RoundLinearLayout llBloodPressures = ViewBindings.findChildViewById(rootView, id);
      if (llBloodPressures == null) {
        break missingId;
      }

      id = R.id.ll_blood_sugar;
      RoundLinearLayout llBloodSugar = ViewBindings.findChildViewById(rootView, id);
      if (llBloodSugar == null) {
        break missingId;
      }

      id = R.id.ll_create_health_case;
      RoundLinearLayout llCreateHealthCase = ViewBindings.findChildViewById(rootView, id);
      if (llCreateHealthCase == null) {
        break missingId;
      }

      // The root is cast here with no null or id check. A root that is not a LinearLayout fails
      // with a ClassCastException after the first four lookups and before the remaining ones run.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recommendedDoctor;
      FrameLayout recommendedDoctor = ViewBindings.findChildViewById(rootView, id);
      if (recommendedDoctor == null) {
        break missingId;
      }

      id = R.id.rl_edit_records;
      RoundRelativeLayout rlEditRecords = ViewBindings.findChildViewById(rootView, id);
      if (rlEditRecords == null) {
        break missingId;
      }

      id = R.id.rv_records;
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      id = R.id.tabLay;
      AppBarLayout tabLay = ViewBindings.findChildViewById(rootView, id);
      if (tabLay == null) {
        break missingId;
      }

      id = R.id.tv_blood_pressure;
      TextView tvBloodPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodPressure == null) {
        break missingId;
      }

      id = R.id.tv_blood_sugar;
      TextView tvBloodSugar = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodSugar == null) {
        break missingId;
      }

      id = R.id.tv_create_health;
      RoundTextView tvCreateHealth = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateHealth == null) {
        break missingId;
      }

      // This cast repeats the one used for main, giving the private root and the public main field
      // the same reference.
      return new ActivityHealthRecordsBinding((LinearLayout) rootView, imgCreateHealth,
          llBloodPressures, llBloodSugar, llCreateHealthCase, main, recommendedDoctor,
          rlEditRecords, rvRecords, tabLay, tvBloodPressure, tvBloodSugar, tvCreateHealth);
    }
    // Reached only through a break. getResourceName yields the package-qualified name, in the form
    // package:id/tv_blood_sugar, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
