/*
 * Binds the activity_self_test_history layout to a LinearLayout root plus three children found by
 * ID. The children are rl_no_data, rv_history and tv_go_test. inflate builds the tree and passes
 * it to bind, which throws naming the first child it cannot find.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ActivitySelfTestHistoryBinding implements ViewBinding {
  /**
   * Same object as main; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RelativeLayout rlNoData;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RoundTextView tvGoTest;

  private ActivitySelfTestHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull RelativeLayout rlNoData, @NonNull RecyclerView rvHistory,
      @NonNull RoundTextView tvGoTest) {
    this.rootView = rootView;
    this.main = main;
    this.rlNoData = rlNoData;
    this.rvHistory = rvHistory;
    this.tvGoTest = tvGoTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfTestHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfTestHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind gets the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_self_test_history, parent, false);
    // Throws NullPointerException if attachToParent is true but parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfTestHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The root cast comes first and sets no ID, so every break below happens right after one of
    // the three lookups has assigned id.
    missingId: {
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rl_no_data;
      RelativeLayout rlNoData = ViewBindings.findChildViewById(rootView, id);
      if (rlNoData == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tv_go_test;
      RoundTextView tvGoTest = ViewBindings.findChildViewById(rootView, id);
      if (tvGoTest == null) {
        break missingId;
      }

      // Only reached once all three children were found.
      return new ActivitySelfTestHistoryBinding((LinearLayout) rootView, main, rlNoData, rvHistory,
          tvGoTest);
    }
    // For example, when rl_no_data exists but rv_history does not, id equals R.id.rv_history, the
    // message names it, and tv_go_test is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
