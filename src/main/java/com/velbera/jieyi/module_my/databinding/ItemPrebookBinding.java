/*
 * Collects typed references to the nine child views of the item_prebook layout, whose root is a
 * RoundLinearLayout. A binding comes only from bind, reached directly or through either inflate
 * overload. bind looks up each child by ID in a fixed order. It either throws on the first one
 * absent or passes them all to the private constructor. The public fields are final and never
 * reassigned, so one binding maps to one view tree.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundImageView;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ItemPrebookBinding implements ViewBinding {
    /**
     * Kept private; getRoot returns it typed as RoundLinearLayout.
     */
    @NonNull
    private final RoundLinearLayout rootView;

    @NonNull
    public final RoundImageView imgHead;

    @NonNull
    public final TextView tvCategory;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvDoctorName;

    @NonNull
    public final RoundTextView tvGrade;

    @NonNull
    public final TextView tvHospitalName;

    /**
     * tv_hospital_name and tv_hospital_name2 are two distinct IDs, and bind requires both to be
     * present; finding one does not satisfy the other.
     */
    @NonNull
    public final TextView tvHospitalName2;

    @NonNull
    public final TextView tvPrebookStatus;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so every instance carries views found by bind; the constructor only stores them.
     */
    private ItemPrebookBinding(@NonNull RoundLinearLayout rootView, @NonNull RoundImageView imgHead,
            @NonNull TextView tvCategory, @NonNull TextView tvDay, @NonNull TextView tvDoctorName,
            @NonNull RoundTextView tvGrade, @NonNull TextView tvHospitalName,
            @NonNull TextView tvHospitalName2, @NonNull TextView tvPrebookStatus,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.imgHead = imgHead;
        this.tvCategory = tvCategory;
        this.tvDay = tvDay;
        this.tvDoctorName = tvDoctorName;
        this.tvGrade = tvGrade;
        this.tvHospitalName = tvHospitalName;
        this.tvHospitalName2 = tvHospitalName2;
        this.tvPrebookStatus = tvPrebookStatus;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the inflater applies none of the root's layout_ attributes as
     * LayoutParams, so the container the root is added to supplies them.
     */
    @NonNull
    public static ItemPrebookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used by the inflater only to build LayoutParams. The root is attached by addView
     * only when attachToParent is true, which then needs a non-null parent.
     */
    @NonNull
    public static ItemPrebookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_prebook, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPrebookBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup writes its ID to id first. The first null result breaks out of this block
        // with id still naming that view, and the remaining lookups are skipped.
        missingId: {
            id = R.id.img_head;
            RoundImageView imgHead = ViewBindings.findChildViewById(rootView, id);
            if (imgHead == null) {
                break missingId;
            }

            id = R.id.tv_category;
            TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvCategory == null) {
                break missingId;
            }

            id = R.id.tv_day;
            TextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tv_doctor_name;
            TextView tvDoctorName = ViewBindings.findChildViewById(rootView, id);
            if (tvDoctorName == null) {
                break missingId;
            }

            id = R.id.tv_grade;
            RoundTextView tvGrade = ViewBindings.findChildViewById(rootView, id);
            if (tvGrade == null) {
                break missingId;
            }

            id = R.id.tv_hospital_name;
            TextView tvHospitalName = ViewBindings.findChildViewById(rootView, id);
            if (tvHospitalName == null) {
                break missingId;
            }

            id = R.id.tv_hospital_name2;
            TextView tvHospitalName2 = ViewBindings.findChildViewById(rootView, id);
            if (tvHospitalName2 == null) {
                break missingId;
            }

            id = R.id.tv_prebook_status;
            TextView tvPrebookStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvPrebookStatus == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after all nine lookups succeed, so a root of another type
            // throws ClassCastException here rather than a missing-view error.
            return new ItemPrebookBinding((RoundLinearLayout) rootView, imgHead, tvCategory, tvDay,
                    tvDoctorName, tvGrade, tvHospitalName, tvHospitalName2, tvPrebookStatus,
                    tvTitle);
        }
        // Example: a tree holding every ID up to tv_hospital_name2 but not tv_prebook_status
        // breaks at the eighth check, and the message carries tv_prebook_status's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
