/*
 * Exposes the root and five descendant views of the item_records_user layout as final typed
 * fields. inflate creates the tree and calls bind. bind finds the children by ID, throws on the
 * first one absent, and builds the binding through the private constructor. Unlike the other
 * fields, par is not searched for: it is the root itself, so par and getRoot() return the same
 * object.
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

public final class ItemRecordsUserBinding implements ViewBinding {
    @NonNull
    private final RoundRelativeLayout rootView;

    @NonNull
    public final ImageView imgNoChooseBg;

    /**
     * Same instance as rootView; bind fills it from a cast of the root, not from a lookup.
     */
    @NonNull
    public final RoundRelativeLayout par;

    @NonNull
    public final RelativeLayout rlInfo;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvUserSex;

    @NonNull
    public final RoundTextView tvUserType;

    /**
     * Private; bind passes rootView twice, once as the root and once as par.
     */
    private ItemRecordsUserBinding(@NonNull RoundRelativeLayout rootView,
            @NonNull ImageView imgNoChooseBg, @NonNull RoundRelativeLayout par,
            @NonNull RelativeLayout rlInfo, @NonNull TextView tvUserName,
            @NonNull TextView tvUserSex, @NonNull RoundTextView tvUserType) {
        this.rootView = rootView;
        this.imgNoChooseBg = imgNoChooseBg;
        this.par = par;
        this.rlInfo = rlInfo;
        this.tvUserName = tvUserName;
        this.tvUserSex = tvUserSex;
        this.tvUserType = tvUserType;
    }

    @Override
    @NonNull
    public RoundRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecordsUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater uses parent only for LayoutParams. addView attaches the root when
     * attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static ItemRecordsUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_records_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecordsUserBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each search, so a break leaves it on the view that failed.
        missingId: {
            id = R.id.img_no_choose_bg;
            ImageView imgNoChooseBg = ViewBindings.findChildViewById(rootView, id);
            if (imgNoChooseBg == null) {
                break missingId;
            }

            // No lookup here, because findChildViewById searches only the views under the root, so
            // par comes from casting rootView. This cast runs after the img_no_choose_bg check but
            // before the rest. A root of the wrong type with img_no_choose_bg present therefore
            // throws ClassCastException before any later missing ID could be reported.
            RoundRelativeLayout par = (RoundRelativeLayout) rootView;

            id = R.id.rl_info;
            RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
            if (rlInfo == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tv_user_sex;
            TextView tvUserSex = ViewBindings.findChildViewById(rootView, id);
            if (tvUserSex == null) {
                break missingId;
            }

            id = R.id.tv_user_type;
            RoundTextView tvUserType = ViewBindings.findChildViewById(rootView, id);
            if (tvUserType == null) {
                break missingId;
            }

            // This cast repeats the one made for par and cannot fail once that one has passed.
            return new ItemRecordsUserBinding((RoundRelativeLayout) rootView, imgNoChooseBg, par,
                    rlInfo, tvUserName, tvUserSex, tvUserType);
        }
        // Converts the ID left by the break to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
