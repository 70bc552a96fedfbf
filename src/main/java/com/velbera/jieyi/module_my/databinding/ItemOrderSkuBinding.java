/*
 * Gives typed access to the five child views of the item_order_sku layout under a RelativeLayout
 * root. The inflate overloads create the tree from the layout resource and pass it to bind. bind
 * finds each child by ID, fails on the first one absent, and otherwise builds the binding through
 * the private constructor.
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

public final class ItemOrderSkuBinding implements ViewBinding {
    /**
     * The top view of the tree; getRoot returns it as a RelativeLayout, and it is the same object
     * bind received.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgSku;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSkuName;

    @NonNull
    public final TextView tvSpec;

    /**
     * Only bind calls this, after all five lookups return non-null views.
     */
    private ItemOrderSkuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgSku,
            @NonNull TextView tvNum, @NonNull TextView tvPrice, @NonNull TextView tvSkuName,
            @NonNull TextView tvSpec) {
        this.rootView = rootView;
        this.imgSku = imgSku;
        this.tvNum = tvNum;
        this.tvPrice = tvPrice;
        this.tvSkuName = tvSkuName;
        this.tvSpec = tvSpec;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOrderSkuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater only for LayoutParams. Attachment is done afterwards by
     * addView, which needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static ItemOrderSkuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_order_sku, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderSkuBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is reassigned before each search, so when a lookup fails and breaks out, id still
        // holds that view's ID for the error below. For instance, a tree lacking tv_price stops at
        // the third lookup with id equal to R.id.tv_price.
        missingId: {
            id = R.id.img_sku;
            ImageView imgSku = ViewBindings.findChildViewById(rootView, id);
            if (imgSku == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_sku_name;
            TextView tvSkuName = ViewBindings.findChildViewById(rootView, id);
            if (tvSkuName == null) {
                break missingId;
            }

            id = R.id.tv_spec;
            TextView tvSpec = ViewBindings.findChildViewById(rootView, id);
            if (tvSpec == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout makes this cast throw ClassCastException, but
            // only once all five children are found.
            return new ItemOrderSkuBinding((RelativeLayout) rootView, imgSku, tvNum, tvPrice,
                    tvSkuName, tvSpec);
        }
        // Only a break reaches this line; it turns the failing ID into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
