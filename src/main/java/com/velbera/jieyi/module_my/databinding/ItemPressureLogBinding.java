/*
 * Maps the four child views of the item_pressure_log layout, rooted in a RoundRelativeLayout, to
 * final typed fields. The inflate overloads build the tree from that layout and call bind. bind
 * finds each child by ID in a fixed order and throws on the first that is absent.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;

public final class ItemPressureLogBinding implements ViewBinding {
    @NonNull
    private final RoundRelativeLayout rootView;

    /**
     * Only found here; any click handling on it is attached by the caller, not by this class.
     */
    @NonNull
    public final ImageView imgDelete;

    @NonNull
    public final TextView tvLogTime;

    @NonNull
    public final TextView tvPressure;

    @NonNull
    public final TextView tvStatus;

    /**
     * Called only by bind, once all four lookups are non-null.
     */
    private ItemPressureLogBinding(@NonNull RoundRelativeLayout rootView,
            @NonNull ImageView imgDelete, @NonNull TextView tvLogTime, @NonNull TextView tvPressure,
            @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.imgDelete = imgDelete;
        this.tvLogTime = tvLogTime;
        this.tvPressure = tvPressure;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public RoundRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPressureLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only for LayoutParams and never attaches. addView attaches when
     * attachToParent is true, and parent must then be non-null.
     */
    @NonNull
    public static ItemPressureLogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_pressure_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPressureLogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The order of checks decides which ID is reported. If both tv_log_time and tv_status are
        // absent, the break comes at tv_log_time, and only that ID reaches the message.
        missingId: {
            id = R.id.img_delete;
            ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
            if (imgDelete == null) {
                break missingId;
            }

            id = R.id.tv_log_time;
            TextView tvLogTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLogTime == null) {
                break missingId;
            }

            id = R.id.tv_pressure;
            TextView tvPressure = ViewBindings.findChildViewById(rootView, id);
            if (tvPressure == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // Cast only after all four children are found, so a root that is not a
            // RoundRelativeLayout throws ClassCastException here.
            return new ItemPressureLogBinding((RoundRelativeLayout) rootView, imgDelete, tvLogTime,
                    tvPressure, tvStatus);
        }
        // Reached only from a break; the ID is turned into its resource name so the message can
        // name the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
