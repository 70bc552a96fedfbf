/*
 * Holds typed references to the views of the item_order_par layout, so callers reach the order
 * row's nine child views without their own lookups. Either inflate overload builds the view tree
 * and hands it to bind. bind looks up each required child by ID and then builds the object through
 * the private constructor. bind can also be called directly on a tree inflated elsewhere. Every
 * field is final and set once, so a binding reflects only the tree it was made from.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ItemOrderParBinding implements ViewBinding {
    /**
     * Root of the tree, kept private and exposed through getRoot. bind fills it by casting the
     * view it was given, so it is the same object the caller passed in.
     */
    @NonNull
    private final RoundLinearLayout rootView;

    /**
     * bind only finds this nested list, so any adapter or layout manager must be set by the
     * caller.
     */
    @NonNull
    public final RecyclerView rvSku;

    @NonNull
    public final RoundTextView tvCancelOrder;

    @NonNull
    public final RoundTextView tvFinishOrder;

    @NonNull
    public final RoundRelativeLayout tvLine;

    @NonNull
    public final RoundTextView tvOrderExpand;

    @NonNull
    public final TextView tvOrderNo;

    @NonNull
    public final TextView tvOrderStatus;

    @NonNull
    public final RoundTextView tvOrderTips;

    @NonNull
    public final TextView tvPrice;

    /**
     * Private, so instances come only from bind, which passes every argument after all nine
     * lookups succeed. The constructor checks nothing and only stores them.
     */
    private ItemOrderParBinding(@NonNull RoundLinearLayout rootView, @NonNull RecyclerView rvSku,
            @NonNull RoundTextView tvCancelOrder, @NonNull RoundTextView tvFinishOrder,
            @NonNull RoundRelativeLayout tvLine, @NonNull RoundTextView tvOrderExpand,
            @NonNull TextView tvOrderNo, @NonNull TextView tvOrderStatus,
            @NonNull RoundTextView tvOrderTips, @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.rvSku = rvSku;
        this.tvCancelOrder = tvCancelOrder;
        this.tvFinishOrder = tvFinishOrder;
        this.tvLine = tvLine;
        this.tvOrderExpand = tvOrderExpand;
        this.tvOrderNo = tvOrderNo;
        this.tvOrderStatus = tvOrderStatus;
        this.tvOrderTips = tvOrderTips;
        this.tvPrice = tvPrice;
    }

    /**
     * Narrows the ViewBinding return type to RoundLinearLayout, so callers get the root as that
     * type without a cast.
     */
    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater turns none of the root's layout_ attributes into LayoutParams,
     * so the container the root is later added to supplies its defaults.
     */
    @NonNull
    public static ItemOrderParBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent goes to the inflater only so the root gets LayoutParams from its layout_ attributes;
     * the inflater is always told not to attach. The root is added by hand when attachToParent is
     * true, and parent must then be non-null or addView throws NullPointerException.
     */
    @NonNull
    public static ItemOrderParBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_order_par, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderParBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its ID in id before searching, so a break leaves id naming the first
        // view not found in this order. Later views are never checked once one fails.
        missingId: {
            id = R.id.rv_sku;
            // ViewBindings.findChildViewById searches the views under rootView rather than
            // rootView itself, and returns null when nothing matches.
            RecyclerView rvSku = ViewBindings.findChildViewById(rootView, id);
            if (rvSku == null) {
                break missingId;
            }

            id = R.id.tv_cancel_order;
            RoundTextView tvCancelOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelOrder == null) {
                break missingId;
            }

            id = R.id.tv_finish_order;
            RoundTextView tvFinishOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvFinishOrder == null) {
                break missingId;
            }

            id = R.id.tv_line;
            RoundRelativeLayout tvLine = ViewBindings.findChildViewById(rootView, id);
            if (tvLine == null) {
                break missingId;
            }

            id = R.id.tv_order_expand;
            RoundTextView tvOrderExpand = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderExpand == null) {
                break missingId;
            }

            id = R.id.tv_order_no;
            TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderNo == null) {
                break missingId;
            }

            id = R.id.tv_order_status;
            TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderStatus == null) {
                break missingId;
            }

            id = R.id.tv_order_tips;
            RoundTextView tvOrderTips = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderTips == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            // The cast runs only after every lookup succeeds, so a root of another type throws
            // ClassCastException here, after any missing child would already have been reported.
            return new ItemOrderParBinding((RoundLinearLayout) rootView, rvSku, tvCancelOrder,
                    tvFinishOrder, tvLine, tvOrderExpand, tvOrderNo, tvOrderStatus, tvOrderTips,
                    tvPrice);
        }
        // Reached only through a break. For example, if rv_sku and tv_cancel_order are found but
        // tv_finish_order is not, id holds R.id.tv_finish_order. The message then names that entry
        // as getResourceName returns it, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
