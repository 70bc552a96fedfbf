/*
 * Holds typed references to the views of the activity_health_info layout so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up each required child by ID in a fixed order, casts the root to RelativeLayout, and hands every
 * reference to the private constructor, so each field is set once and is non-null. If any child is
 * absent, no binding is produced and a NullPointerException naming the missing ID is thrown
 * instead.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Instances are immutable: every field is final, and the only constructor is private, so the sole
 * way to get one is through bind, directly or via inflate.
 */
public final class ActivityHealthInfoBinding implements ViewBinding {
  /**
   * Same object as main; kept private and reached through getRoot, which the ViewBinding interface
   * requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, final and non-null once the constructor returns, so callers can
   * use it without a null check.
   */
  @NonNull
  public final RoundLinearLayout llDeleteHealth;

  @NonNull
  public final RoundLinearLayout llFamily;

  @NonNull
  public final RoundLinearLayout llHealthMy;

  @NonNull
  public final RoundLinearLayout llPast;

  /**
   * The layout root itself rather than a child; bind fills it by casting the view it was given, so
   * main and getRoot return the same instance.
   */
  @NonNull
  public final RelativeLayout main;

  /**
   * The tv fields come in pairs of a RoundTextView and a TextView whose name adds Hint; bind
   * fetches them in alphabetical order of their resource IDs.
   */
  @NonNull
  public final RoundTextView tvBearing;

  @NonNull
  public final TextView tvBearingHint;

  @NonNull
  public final RoundTextView tvDisease;

  @NonNull
  public final TextView tvDiseaseHint;

  @NonNull
  public final RoundTextView tvDrink;

  @NonNull
  public final TextView tvDrinkHint;

  @NonNull
  public final RoundTextView tvDrug;

  @NonNull
  public final TextView tvDrugHint;

  @NonNull
  public final TextView tvEditFamily;

  @NonNull
  public final TextView tvEditMy;

  @NonNull
  public final TextView tvEditPast;

  @NonNull
  public final RoundTextView tvFamily;

  @NonNull
  public final TextView tvFamilyHint;

  @NonNull
  public final RoundTextView tvFood;

  @NonNull
  public final TextView tvFoodHint;

  @NonNull
  public final RoundTextView tvHabits;

  @NonNull
  public final TextView tvHabitsHint;

  @NonNull
  public final RoundTextView tvKidneyDisease;

  @NonNull
  public final TextView tvKidneyDiseaseHint;

  @NonNull
  public final RoundTextView tvLivesDisease;

  @NonNull
  public final TextView tvLivesDiseaseHint;

  @NonNull
  public final RoundTextView tvMarriage;

  @NonNull
  public final TextView tvMarriageHint;

  @NonNull
  public final RoundTextView tvSmoke;

  @NonNull
  public final TextView tvSmokeHint;

  /**
   * Stores references only and does no lookup or checking of its own; it relies on bind having
   * already tested each argument for null.
   */
  private ActivityHealthInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundLinearLayout llDeleteHealth, @NonNull RoundLinearLayout llFamily,
      @NonNull RoundLinearLayout llHealthMy, @NonNull RoundLinearLayout llPast,
      @NonNull RelativeLayout main, @NonNull RoundTextView tvBearing,
      @NonNull TextView tvBearingHint, @NonNull RoundTextView tvDisease,
      @NonNull TextView tvDiseaseHint, @NonNull RoundTextView tvDrink,
      @NonNull TextView tvDrinkHint, @NonNull RoundTextView tvDrug, @NonNull TextView tvDrugHint,
      @NonNull TextView tvEditFamily, @NonNull TextView tvEditMy, @NonNull TextView tvEditPast,
      @NonNull RoundTextView tvFamily, @NonNull TextView tvFamilyHint,
      @NonNull RoundTextView tvFood, @NonNull TextView tvFoodHint,
      @NonNull RoundTextView tvHabits, @NonNull TextView tvHabitsHint,
      @NonNull RoundTextView tvKidneyDisease, @NonNull TextView tvKidneyDiseaseHint,
      @NonNull RoundTextView tvLivesDisease, @NonNull TextView tvLivesDiseaseHint,
      @NonNull RoundTextView tvMarriage, @NonNull TextView tvMarriageHint,
      @NonNull RoundTextView tvSmoke, @NonNull TextView tvSmokeHint) {
    this.rootView = rootView;
    this.llDeleteHealth = llDeleteHealth;
    this.llFamily = llFamily;
    this.llHealthMy = llHealthMy;
    this.llPast = llPast;
    this.main = main;
    this.tvBearing = tvBearing;
    this.tvBearingHint = tvBearingHint;
    this.tvDisease = tvDisease;
    this.tvDiseaseHint = tvDiseaseHint;
    this.tvDrink = tvDrink;
    this.tvDrinkHint = tvDrinkHint;
    this.tvDrug = tvDrug;
    this.tvDrugHint = tvDrugHint;
    this.tvEditFamily = tvEditFamily;
    this.tvEditMy = tvEditMy;
    this.tvEditPast = tvEditPast;
    this.tvFamily = tvFamily;
    this.tvFamilyHint = tvFamilyHint;
    this.tvFood = tvFood;
    this.tvFoodHint = tvFoodHint;
    this.tvHabits = tvHabits;
    this.tvHabitsHint = tvHabitsHint;
    this.tvKidneyDisease = tvKidneyDisease;
    this.tvKidneyDiseaseHint = tvKidneyDiseaseHint;
    this.tvLivesDisease = tvLivesDisease;
    this.tvLivesDiseaseHint = tvLivesDiseaseHint;
    this.tvMarriage = tvMarriage;
    this.tvMarriageHint = tvMarriageHint;
    this.tvSmoke = tvSmoke;
    this.tvSmokeHint = tvSmokeHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that bind received, so adding the binding to a hierarchy means adding this
    // view.
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout parameters from XML are not resolved against any
   * container and the result is not attached; the caller must place getRoot somewhere.
   */
  @NonNull
  public static ActivityHealthInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout's own root rather
    // than the parent; a non-null parent still lets LayoutInflater build matching layout
    // parameters for that root.
    View root = inflater.inflate(R.layout.activity_health_info, parent, false);
    // Attachment is done by hand after inflating; with attachToParent true the parent must be
    // non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout; rootView must be a RelativeLayout, or the casts
   * below throw ClassCastException.
   */
  @NonNull
  public static ActivityHealthInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before searching, so a break leaves id holding the first ID that was
    // not found, and control jumps past the return to the throw below.
    missingId: {
      id = R.id.ll_delete_health;
      // findChildViewById searches the root's descendants and yields null when nothing matches,
      // which the null check after each lookup tests.
      RoundLinearLayout llDeleteHealth = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteHealth == null) {
        break missingId;
      }

      id = R.id.ll_family;
      RoundLinearLayout llFamily = ViewBindings.findChildViewById(rootView, id);
      if (llFamily == null) {
        break missingId;
      }

      id = R.id.ll_health_my;
      RoundLinearLayout llHealthMy = ViewBindings.findChildViewById(rootView, id);
      if (llHealthMy == null) {
        break missingId;
      }

      id = R.id.ll_past;
      RoundLinearLayout llPast = ViewBindings.findChildViewById(rootView, id);
      if (llPast == null) {
        break missingId;
      }

      // The root is cast instead of searched for because the child lookup does not match the root
      // itself; this cast runs only after the four ll_ lookups succeed.
      RelativeLayout main = (RelativeLayout) rootView;

      // Lookups stop at the first miss: if tv_bearing and tv_smoke were both absent, the break
      // here fires first, the exception names tv_bearing, and tv_smoke is never checked.
      id = R.id.tv_bearing;
      RoundTextView tvBearing = ViewBindings.findChildViewById(rootView, id);
      if (tvBearing == null) {
        break missingId;
      }

      id = R.id.tv_bearing_hint;
      TextView tvBearingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBearingHint == null) {
        break missingId;
      }

      id = R.id.tv_disease;
      RoundTextView tvDisease = ViewBindings.findChildViewById(rootView, id);
      if (tvDisease == null) {
        break missingId;
      }

      id = R.id.tv_disease_hint;
      TextView tvDiseaseHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDiseaseHint == null) {
        break missingId;
      }

      id = R.id.tv_drink;
      RoundTextView tvDrink = ViewBindings.findChildViewById(rootView, id);
      if (tvDrink == null) {
        break missingId;
      }

      id = R.id.tv_drink_hint;
      TextView tvDrinkHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDrinkHint == null) {
        break missingId;
      }

      id = R.id.tv_drug;
      RoundTextView tvDrug = ViewBindings.findChildViewById(rootView, id);
      if (tvDrug == null) {
        break missingId;
      }

      id = R.id.tv_drug_hint;
      TextView tvDrugHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDrugHint == null) {
        break missingId;
      }

      id = R.id.tv_edit_family;
      TextView tvEditFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvEditFamily == null) {
        break missingId;
      }

      id = R.id.tv_edit_my;
      TextView tvEditMy = ViewBindings.findChildViewById(rootView, id);
      if (tvEditMy == null) {
        break missingId;
      }

      id = R.id.tv_edit_past;
      TextView tvEditPast = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPast == null) {
        break missingId;
      }

      id = R.id.tv_family;
      RoundTextView tvFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvFamily == null) {
        break missingId;
      }

      id = R.id.tv_family_hint;
      TextView tvFamilyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyHint == null) {
        break missingId;
      }

      id = R.id.tv_food;
      RoundTextView tvFood = ViewBindings.findChildViewById(rootView, id);
      if (tvFood == null) {
        break missingId;
      }

      id = R.id.tv_food_hint;
      TextView tvFoodHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodHint == null) {
        break missingId;
      }

      id = R.id.tv_habits;
      RoundTextView tvHabits = ViewBindings.findChildViewById(rootView, id);
      if (tvHabits == null) {
        break missingId;
      }

      id = R.id.tv_habits_hint;
      TextView tvHabitsHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHabitsHint == null) {
        break missingId;
      }

      id = R.id.tv_kidney_disease;
      RoundTextView tvKidneyDisease = ViewBindings.findChildViewById(rootView, id);
      if (tvKidneyDisease == null) {
        break missingId;
      }

      id = R.id.tv_kidney_disease_hint;
      TextView tvKidneyDiseaseHint = ViewBindings.findChildViewById(rootView, id);
      if (tvKidneyDiseaseHint == null) {
        break missingId;
      }

      id = R.id.tv_lives_disease;
      RoundTextView tvLivesDisease = ViewBindings.findChildViewById(rootView, id);
      if (tvLivesDisease == null) {
        break missingId;
      }

      id = R.id.tv_lives_disease_hint;
      TextView tvLivesDiseaseHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLivesDiseaseHint == null) {
        break missingId;
      }

      id = R.id.tv_marriage;
      RoundTextView tvMarriage = ViewBindings.findChildViewById(rootView, id);
      if (tvMarriage == null) {
        break missingId;
      }

      id = R.id.tv_marriage_hint;
      TextView tvMarriageHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMarriageHint == null) {
        break missingId;
      }

      id = R.id.tv_smoke;
      RoundTextView tvSmoke = ViewBindings.findChildViewById(rootView, id);
      if (tvSmoke == null) {
        break missingId;
      }

      id = R.id.tv_smoke_hint;
      TextView tvSmokeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSmokeHint == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; rootView is cast again for the first
      // argument, so rootView and main hold one object.
      return new ActivityHealthInfoBinding((RelativeLayout) rootView, llDeleteHealth, llFamily,
          llHealthMy, llPast, main, tvBearing, tvBearingHint, tvDisease, tvDiseaseHint, tvDrink,
          tvDrinkHint, tvDrug, tvDrugHint, tvEditFamily, tvEditMy, tvEditPast, tvFamily,
          tvFamilyHint, tvFood, tvFoodHint, tvHabits, tvHabitsHint, tvKidneyDisease,
          tvKidneyDiseaseHint, tvLivesDisease, tvLivesDiseaseHint, tvMarriage, tvMarriageHint,
          tvSmoke, tvSmokeHint);
    }
    // getResourceName turns the integer ID into its full name of package, type and entry, so the
    // message reads as a name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required view never yields a partial binding; the caller gets this
    // exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
