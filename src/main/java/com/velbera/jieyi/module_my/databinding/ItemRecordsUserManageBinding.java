/*
 * Gives typed access to the item_records_user_manage layout: its RoundRelativeLayout root and six
 * descendant views. bind finds those descendants by ID in a fixed order and throws on the first
 * missing one. The inflate overloads only create the tree and hand it over. par is filled from the
 * root itself, so it and getRoot() refer to one view.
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
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ItemRecordsUserManageBinding implements ViewBinding {
    @NonNull
    private final RoundRelativeLayout rootView;

    @NonNull
    public final ImageView imgHead;

    /**
     * Not a separate child; bind assigns the cast root to it.
     */
    @NonNull
    public final RoundRelativeLayout par;

    @NonNull
    public final RelativeLayout rlHead;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final RoundTextView tvEdit;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final RoundTextView tvUserType;

    /**
     * Only bind calls this, passing the root both as rootView and as par.
     */
    private ItemRecordsUserManageBinding(@NonNull RoundRelativeLayout rootView,
            @NonNull ImageView imgHead, @NonNull RoundRelativeLayout par,
            @NonNull RelativeLayout rlHead, @NonNull TextView tvAge, @NonNull RoundTextView tvEdit,
            @NonNull TextView tvName, @NonNull RoundTextView tvUserType) {
        this.rootView = rootView;
        this.imgHead = imgHead;
        this.par = par;
        this.rlHead = rlHead;
        this.tvAge = tvAge;
        this.tvEdit = tvEdit;
        this.tvName = tvName;
        this.tvUserType = tvUserType;
    }

    @Override
    @NonNull
    public RoundRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, none of the root's layout_ attributes become LayoutParams; the container it
     * is later added to supplies defaults.
     */
    @NonNull
    public static ItemRecordsUserManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent serves the inflater only for LayoutParams. The root is attached by addView when
     * attachToParent is true, and parent must then be non-null.
     */
    @NonNull
    public static ItemRecordsUserManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_records_user_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecordsUserManageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Because id is reassigned before each search, the break carries the ID of the first
        // absent view. For example, a tree lacking tv_edit stops at the fourth lookup with id
        // equal to R.id.tv_edit, and tv_name and tv_user_type are never searched.
        missingId: {
            id = R.id.img_head;
            ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
            if (imgHead == null) {
                break missingId;
            }

            // Cast right after the img_head check, so a root of another type throws
            // ClassCastException here even if later children are absent.
            RoundRelativeLayout par = (RoundRelativeLayout) rootView;

            id = R.id.rl_head;
            RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
            if (rlHead == null) {
                break missingId;
            }

            id = R.id.tv_age;
            TextView tvAge = ViewBindings.findChildViewById(rootView, id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tv_edit;
            RoundTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_user_type;
            RoundTextView tvUserType = ViewBindings.findChildViewById(rootView, id);
            if (tvUserType == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument; it is the same object already held
            // in par.
            return new ItemRecordsUserManageBinding((RoundRelativeLayout) rootView, imgHead, par,
                    rlHead, tvAge, tvEdit, tvName, tvUserType);
        }
        // Reached only after a break; the failing ID becomes its resource name in the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
