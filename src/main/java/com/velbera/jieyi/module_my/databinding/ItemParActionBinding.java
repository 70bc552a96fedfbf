/*
 * Binds the three child views of the item_par_action layout, a LinearLayout containing an image, a
 * title text and a nested RecyclerView. inflate creates the tree and delegates to bind. bind
 * checks the children in order and throws on the first absent ID before building the object.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;

public final class ItemParActionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgTag;

    /**
     * This class only finds the nested list; it sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvParTitle;

    /**
     * Reachable only from bind, after all three lookups succeed.
     */
    private ItemParActionBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgTag,
            @NonNull RecyclerView rvList, @NonNull TextView tvParTitle) {
        this.rootView = rootView;
        this.imgTag = imgTag;
        this.rvList = rvList;
        this.tvParTitle = tvParTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemParActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches. The root is added through addView only when attachToParent is
     * true, and parent must then not be null.
     */
    @NonNull
    public static ItemParActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_par_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemParActionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If img_tag is found but rv_list is not, the break leaves id at R.id.rv_list and
        // tv_par_title is never searched.
        missingId: {
            id = R.id.img_tag;
            ImageView imgTag = ViewBindings.findChildViewById(rootView, id);
            if (imgTag == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_par_title;
            TextView tvParTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvParTitle == null) {
                break missingId;
            }

            return new ItemParActionBinding((LinearLayout) rootView, imgTag, rvList, tvParTitle);
        }
        // Turns the ID left by the break into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
