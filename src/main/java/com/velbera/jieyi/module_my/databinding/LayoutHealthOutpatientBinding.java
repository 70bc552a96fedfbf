/*
 * Binds the outpatient layout and exposes its EditText, RecyclerView, RoundTextView and TextView
 * children as final fields next to the LinearLayout root. Callers either go through inflate, which
 * always finishes in bind, or call bind on a view they inflated themselves. bind checks the four
 * ids one after another. It either returns a complete instance or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class LayoutHealthOutpatientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final RecyclerView rvMemo;

  @NonNull
  public final RoundTextView tvCreate;

  @NonNull
  public final TextView tvNumber;

  /**
   * Only bind calls this, after each view has been confirmed present.
   */
  private LayoutHealthOutpatientBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editContent, @NonNull RecyclerView rvMemo, @NonNull RoundTextView tvCreate,
      @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.rvMemo = rvMemo;
    this.tvCreate = tvCreate;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHealthOutpatientBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root comes back detached and without layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHealthOutpatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root rather than the parent. Attaching is left
    // to addView when requested, and a null parent then throws.
    View root = inflater.inflate(R.layout.layout_health_outpatient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHealthOutpatientBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.rv_memo;
      RecyclerView rvMemo = ViewBindings.findChildViewById(rootView, id);
      if (rvMemo == null) {
        break missingId;
      }

      id = R.id.tv_create;
      RoundTextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException instead of the
      // missing-view error.
      return new LayoutHealthOutpatientBinding((LinearLayout) rootView, editContent, rvMemo,
          tvCreate, tvNumber);
    }
    // For example, a tree lacking only rv_memo passes the edit_content check, stops at the second
    // check and reports rv_memo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
