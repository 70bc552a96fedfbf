/*
 * Binds the activity_self_test layout: inflate builds the tree, and bind resolves its four
 * required children by ID, throwing on the first one it cannot find. The LinearLayout root serves
 * as both the main field and the value returned by getRoot.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ActivitySelfTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvInfo;

  @NonNull
  public final RecyclerView rvTitle;

  @NonNull
  public final RoundTextView tvSelfTestHistory;

  private ActivitySelfTestBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBg,
      @NonNull LinearLayout main, @NonNull RecyclerView rvInfo, @NonNull RecyclerView rvTitle,
      @NonNull RoundTextView tvSelfTestHistory) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.main = main;
    this.rvInfo = rvInfo;
    this.rvTitle = rvTitle;
    this.tvSelfTestHistory = tvSelfTestHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root; the parent only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_self_test, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfTestBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each break leaves id set to the ID of the lookup that failed, and the code after the block
    // reports that ID.
    missingId: {
      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      // Cast, not looked up, so this step sets no ID; a root that is not a LinearLayout fails here
      // with ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_info;
      RecyclerView rvInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvInfo == null) {
        break missingId;
      }

      id = R.id.rv_title;
      RecyclerView rvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvTitle == null) {
        break missingId;
      }

      id = R.id.tv_self_test_history;
      RoundTextView tvSelfTestHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfTestHistory == null) {
        break missingId;
      }

      // Runs only after img_bg, rv_info, rv_title and tv_self_test_history were all found.
      return new ActivitySelfTestBinding((LinearLayout) rootView, imgBg, main, rvInfo, rvTitle,
          tvSelfTestHistory);
    }
    // For example, if rv_title is missing, id equals R.id.rv_title, the message names it, and
    // tv_self_test_history is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
