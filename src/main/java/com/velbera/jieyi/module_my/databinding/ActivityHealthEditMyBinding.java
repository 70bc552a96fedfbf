/*
 * Wraps the view tree of the activity_health_edit_my layout in one object whose public final
 * fields hold typed references to its children, so callers reach those views without repeated id
 * lookups. A caller can get the tree built through either inflate method, both of which end in
 * bind, or can hand an already-built tree straight to bind. bind resolves every child by id under
 * the given root and builds the instance only when all of them are found; otherwise it throws,
 * naming the first id it could not find. Once built, the instance holds no other state and its
 * fields never change.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.flowlayout.CustomFlowLayout;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

/**
 * Implements ViewBinding, so getRoot returns the RelativeLayout at the top of the layout. Every
 * field is final and is set once by the private constructor, which only bind calls.
 */
public final class ActivityHealthEditMyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomFlowLayout customFlowLayout;

    @NonNull
    public final EditText editHabitsOther;

    @NonNull
    public final ImageView imgDeleteHabits;

    @NonNull
    public final LinearLayout llDrinkYes;

    @NonNull
    public final LinearLayout llHabits;

    @NonNull
    public final RoundLinearLayout llHabitsOther;

    @NonNull
    public final RoundLinearLayout llSave;

    @NonNull
    public final LinearLayout llSmokeYes;

    /**
     * The same object as rootView, obtained by a cast in bind rather than an id lookup, so it can
     * never be the cause of a missing-view error.
     */
    @NonNull
    public final RelativeLayout main;

    @NonNull
    public final RadioButton rbDrinkNo;

    @NonNull
    public final RadioButton rbDrinkYes;

    @NonNull
    public final RadioButton rbHabitsNo;

    @NonNull
    public final RadioButton rbHabitsYes;

    @NonNull
    public final RadioButton rbSmokeNo;

    @NonNull
    public final RadioButton rbSmokeYes;

    @NonNull
    public final RadioGroup rgHabits;

    @NonNull
    public final TextView tvAddHabitsOther;

    @NonNull
    public final TextView tvBearing;

    @NonNull
    public final TextView tvDrinkNum;

    @NonNull
    public final TextView tvDrinkType;

    @NonNull
    public final TextView tvDrinkYear;

    @NonNull
    public final TextView tvMarriage;

    @NonNull
    public final TextView tvSmokeNum;

    @NonNull
    public final TextView tvSmokeYear;

    /**
     * Stores each argument as given, with no checks; the non-null guarantees come from bind, which
     * calls this only after every lookup has succeeded. The argument order must match the call in
     * bind, since many arguments share a type and a swapped pair would still compile.
     */
    private ActivityHealthEditMyBinding(@NonNull RelativeLayout rootView,
            @NonNull CustomFlowLayout customFlowLayout, @NonNull EditText editHabitsOther,
            @NonNull ImageView imgDeleteHabits, @NonNull LinearLayout llDrinkYes,
            @NonNull LinearLayout llHabits, @NonNull RoundLinearLayout llHabitsOther,
            @NonNull RoundLinearLayout llSave, @NonNull LinearLayout llSmokeYes,
            @NonNull RelativeLayout main, @NonNull RadioButton rbDrinkNo,
            @NonNull RadioButton rbDrinkYes, @NonNull RadioButton rbHabitsNo,
            @NonNull RadioButton rbHabitsYes, @NonNull RadioButton rbSmokeNo,
            @NonNull RadioButton rbSmokeYes, @NonNull RadioGroup rgHabits,
            @NonNull TextView tvAddHabitsOther, @NonNull TextView tvBearing,
            @NonNull TextView tvDrinkNum, @NonNull TextView tvDrinkType,
            @NonNull TextView tvDrinkYear, @NonNull TextView tvMarriage,
            @NonNull TextView tvSmokeNum, @NonNull TextView tvSmokeYear) {
        this.rootView = rootView;
        this.customFlowLayout = customFlowLayout;
        this.editHabitsOther = editHabitsOther;
        this.imgDeleteHabits = imgDeleteHabits;
        this.llDrinkYes = llDrinkYes;
        this.llHabits = llHabits;
        this.llHabitsOther = llHabitsOther;
        this.llSave = llSave;
        this.llSmokeYes = llSmokeYes;
        this.main = main;
        this.rbDrinkNo = rbDrinkNo;
        this.rbDrinkYes = rbDrinkYes;
        this.rbHabitsNo = rbHabitsNo;
        this.rbHabitsYes = rbHabitsYes;
        this.rbSmokeNo = rbSmokeNo;
        this.rbSmokeYes = rbSmokeYes;
        this.rgHabits = rgHabits;
        this.tvAddHabitsOther = tvAddHabitsOther;
        this.tvBearing = tvBearing;
        this.tvDrinkNum = tvDrinkNum;
        this.tvDrinkType = tvDrinkType;
        this.tvDrinkYear = tvDrinkYear;
        this.tvMarriage = tvMarriage;
        this.tvSmokeNum = tvSmokeNum;
        this.tvSmokeYear = tvSmokeYear;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the top view to place on screen; every other field was found beneath it.
        return rootView;
    }

    @NonNull
    public static ActivityHealthEditMyBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument form with no parent and no attachment, so the returned
        // root has no parent yet and the caller decides where it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHealthEditMyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater so that it returns the layout's own root rather than
        // the parent; a non-null parent is still used to compute the root's layout parameters.
        View root = inflater.inflate(R.layout.activity_health_edit_my, parent, false);
        // Attaching is done by hand with addView after inflation, so the returned view is the
        // layout root either way; passing true therefore requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The inflated tree goes through the same checks as a caller-supplied one, so inflate
        // throws the same missing-view error if the layout lacks an expected id.
        return bind(root);
    }

    @NonNull
    public static ActivityHealthEditMyBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; leaves the block with the id of the first missing one.
        int id;
        // The return at the end of this block runs only when every lookup succeeds, so the code
        // after the block is reached only on failure.
        missingId: {
            // Setting id before each lookup is what lets the error name the right view. For
            // example, if customFlowLayout is found but edit_habits_other is not, id still holds
            // R.id.edit_habits_other at the break, and the message names that view.
            id = R.id.customFlowLayout;
            CustomFlowLayout customFlowLayout = ViewBindings.findChildViewById(rootView, id);
            if (customFlowLayout == null) {
                break missingId;
            }

            id = R.id.edit_habits_other;
            EditText editHabitsOther = ViewBindings.findChildViewById(rootView, id);
            if (editHabitsOther == null) {
                break missingId;
            }

            id = R.id.img_delete_habits;
            ImageView imgDeleteHabits = ViewBindings.findChildViewById(rootView, id);
            if (imgDeleteHabits == null) {
                break missingId;
            }

            id = R.id.ll_drink_yes;
            LinearLayout llDrinkYes = ViewBindings.findChildViewById(rootView, id);
            if (llDrinkYes == null) {
                break missingId;
            }

            id = R.id.ll_habits;
            LinearLayout llHabits = ViewBindings.findChildViewById(rootView, id);
            if (llHabits == null) {
                break missingId;
            }

            id = R.id.ll_habits_other;
            RoundLinearLayout llHabitsOther = ViewBindings.findChildViewById(rootView, id);
            if (llHabitsOther == null) {
                break missingId;
            }

            id = R.id.ll_save;
            RoundLinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
            if (llSave == null) {
                break missingId;
            }

            id = R.id.ll_smoke_yes;
            LinearLayout llSmokeYes = ViewBindings.findChildViewById(rootView, id);
            if (llSmokeYes == null) {
                break missingId;
            }

            // The root itself becomes main through a cast, not a search. A rootView that is not a
            // RelativeLayout fails here with ClassCastException instead of the missing-view error,
            // but only after the eight lookups above have passed.
            RelativeLayout main = (RelativeLayout) rootView;

            id = R.id.rb_drink_no;
            RadioButton rbDrinkNo = ViewBindings.findChildViewById(rootView, id);
            if (rbDrinkNo == null) {
                break missingId;
            }

            id = R.id.rb_drink_yes;
            RadioButton rbDrinkYes = ViewBindings.findChildViewById(rootView, id);
            if (rbDrinkYes == null) {
                break missingId;
            }

            id = R.id.rb_habits_no;
            RadioButton rbHabitsNo = ViewBindings.findChildViewById(rootView, id);
            if (rbHabitsNo == null) {
                break missingId;
            }

            id = R.id.rb_habits_yes;
            RadioButton rbHabitsYes = ViewBindings.findChildViewById(rootView, id);
            if (rbHabitsYes == null) {
                break missingId;
            }

            id = R.id.rb_smoke_no;
            RadioButton rbSmokeNo = ViewBindings.findChildViewById(rootView, id);
            if (rbSmokeNo == null) {
                break missingId;
            }

            id = R.id.rb_smoke_yes;
            RadioButton rbSmokeYes = ViewBindings.findChildViewById(rootView, id);
            if (rbSmokeYes == null) {
                break missingId;
            }

            id = R.id.rg_habits;
            RadioGroup rgHabits = ViewBindings.findChildViewById(rootView, id);
            if (rgHabits == null) {
                break missingId;
            }

            id = R.id.tv_add_habits_other;
            TextView tvAddHabitsOther = ViewBindings.findChildViewById(rootView, id);
            if (tvAddHabitsOther == null) {
                break missingId;
            }

            id = R.id.tv_bearing;
            TextView tvBearing = ViewBindings.findChildViewById(rootView, id);
            if (tvBearing == null) {
                break missingId;
            }

            id = R.id.tv_drink_num;
            TextView tvDrinkNum = ViewBindings.findChildViewById(rootView, id);
            if (tvDrinkNum == null) {
                break missingId;
            }

            id = R.id.tv_drink_type;
            TextView tvDrinkType = ViewBindings.findChildViewById(rootView, id);
            if (tvDrinkType == null) {
                break missingId;
            }

            id = R.id.tv_drink_year;
            TextView tvDrinkYear = ViewBindings.findChildViewById(rootView, id);
            if (tvDrinkYear == null) {
                break missingId;
            }

            id = R.id.tv_marriage;
            TextView tvMarriage = ViewBindings.findChildViewById(rootView, id);
            if (tvMarriage == null) {
                break missingId;
            }

            id = R.id.tv_smoke_num;
            TextView tvSmokeNum = ViewBindings.findChildViewById(rootView, id);
            if (tvSmokeNum == null) {
                break missingId;
            }

            id = R.id.tv_smoke_year;
            TextView tvSmokeYear = ViewBindings.findChildViewById(rootView, id);
            if (tvSmokeYear == null) {
                break missingId;
            }

            // The root is cast again for the rootView field, so main and rootView end up as the
            // same object.
            return new ActivityHealthEditMyBinding((RelativeLayout) rootView, customFlowLayout,
                    editHabitsOther, imgDeleteHabits, llDrinkYes, llHabits, llHabitsOther, llSave,
                    llSmokeYes, main, rbDrinkNo, rbDrinkYes, rbHabitsNo, rbHabitsYes, rbSmokeNo,
                    rbSmokeYes, rgHabits, tvAddHabitsOther, tvBearing, tvDrinkNum, tvDrinkType,
                    tvDrinkYear, tvMarriage, tvSmokeNum, tvSmokeYear);
        }
        // getResourceName turns the numeric id into its full resource name (package, type and
        // entry), so the message says which view is missing instead of giving a bare number. It
        // can itself throw if id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException, so a caller that wants to handle
        // this case must catch that type; no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
