/*
 * Binds activity_health_records_two, whose LinearLayout root holds a RoundLinearLayout, a
 * RecyclerView and four TextViews: tvDrink, tvDrinkHint, tvSmoke and tvSmokeHint. inflate expands
 * the layout and passes the root to bind. bind checks each child in a fixed order, casting the
 * root between the first and second lookup, and builds the binding only once all six children are
 * found. The first absent child is named in the thrown NullPointerException, in the order ll_two,
 * rv_multi_two_list, tv_drink, tv_drink_hint, tv_smoke, tv_smoke_hint.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

public final class ActivityHealthRecordsTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundLinearLayout llTwo;

  /**
   * main refers to the same LinearLayout as rootView, and getRoot returns that object, so either
   * reference reaches the root.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvMultiTwoList;

  @NonNull
  public final TextView tvDrink;

  @NonNull
  public final TextView tvDrinkHint;

  @NonNull
  public final TextView tvSmoke;

  @NonNull
  public final TextView tvSmokeHint;

  private ActivityHealthRecordsTwoBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLinearLayout llTwo, @NonNull LinearLayout main,
      @NonNull RecyclerView rvMultiTwoList, @NonNull TextView tvDrink,
      @NonNull TextView tvDrinkHint, @NonNull TextView tvSmoke, @NonNull TextView tvSmokeHint) {
    this.rootView = rootView;
    this.llTwo = llTwo;
    this.main = main;
    this.rvMultiTwoList = rvMultiTwoList;
    this.tvDrink = tvDrink;
    this.tvDrinkHint = tvDrinkHint;
    this.tvSmoke = tvSmoke;
    this.tvSmokeHint = tvSmokeHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthRecordsTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthRecordsTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching resolves the root's layout params for that parent
    // while still returning the layout root. Attachment, when requested, is a separate addView on
    // parent.
    View root = inflater.inflate(R.layout.activity_health_records_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthRecordsTwoBinding bind(@NonNull View rootView) {
    // The block is left with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_two;
      RoundLinearLayout llTwo = ViewBindings.findChildViewById(rootView, id);
      if (llTwo == null) {
        break missingId;
      }

      // If llTwo is missing, the break happens before this cast, so the error names ll_two even
      // when the root type is also wrong.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_multi_two_list;
      RecyclerView rvMultiTwoList = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiTwoList == null) {
        break missingId;
      }

      id = R.id.tv_drink;
      TextView tvDrink = ViewBindings.findChildViewById(rootView, id);
      if (tvDrink == null) {
        break missingId;
      }

      id = R.id.tv_drink_hint;
      TextView tvDrinkHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDrinkHint == null) {
        break missingId;
      }

      id = R.id.tv_smoke;
      TextView tvSmoke = ViewBindings.findChildViewById(rootView, id);
      if (tvSmoke == null) {
        break missingId;
      }

      id = R.id.tv_smoke_hint;
      TextView tvSmokeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSmokeHint == null) {
        break missingId;
      }

      return new ActivityHealthRecordsTwoBinding((LinearLayout) rootView, llTwo, main,
          rvMultiTwoList, tvDrink, tvDrinkHint, tvSmoke, tvSmokeHint);
    }
    // getResourceName turns the stored int id into its full resource name, of the form
    // package:id/entry. For example, the message ends in id/tv_smoke when only tv_smoke is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
