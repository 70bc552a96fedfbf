/*
 * Binds the patient action layout, whose RelativeLayout root holds a refresh layout with a classic
 * footer, a RecyclerView list, empty and loading containers, an animation view and a text view.
 * inflate builds the views and always finishes in bind. bind looks up the seven ids in a fixed
 * order and returns a filled instance only when all are found. The first id that resolves to no
 * view ends the lookups and is reported in a NullPointerException, so callers never see a binding
 * with a null field.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.velbera.jieyi.module_my.R;

public final class LayoutPatientActionFragmentBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package that check child ids, the root here is a
   * RelativeLayout, and bind casts to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ClassicsFooter classicsFooter;

  @NonNull
  public final LinearLayout emptyDataLayout;

  @NonNull
  public final LinearLayout loadDataLayout;

  @NonNull
  public final RecyclerView patientList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvContent;

  /**
   * Private, so every instance passes through bind's non-null checks first.
   */
  private LayoutPatientActionFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ClassicsFooter classicsFooter,
      @NonNull LinearLayout emptyDataLayout, @NonNull LinearLayout loadDataLayout,
      @NonNull RecyclerView patientList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.classicsFooter = classicsFooter;
    this.emptyDataLayout = emptyDataLayout;
    this.loadDataLayout = loadDataLayout;
    this.patientList = patientList;
    this.refreshLayout = refreshLayout;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPatientActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned standalone, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPatientActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. addView below attaches only on request, and then
    // parent must be non-null or the call throws.
    View root = inflater.inflate(R.layout.layout_patient_action_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPatientActionFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which name is reported when several views are absent;
      // animation_view is tested first.
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.classicsFooter;
      ClassicsFooter classicsFooter = ViewBindings.findChildViewById(rootView, id);
      if (classicsFooter == null) {
        break missingId;
      }

      id = R.id.empty_data_layout;
      LinearLayout emptyDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataLayout == null) {
        break missingId;
      }

      id = R.id.load_data_layout;
      LinearLayout loadDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadDataLayout == null) {
        break missingId;
      }

      id = R.id.patient_list;
      RecyclerView patientList = ViewBindings.findChildViewById(rootView, id);
      if (patientList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded. A root of a type other than RelativeLayout
      // fails this cast with ClassCastException.
      return new LayoutPatientActionFragmentBinding((RelativeLayout) rootView, animationView,
          classicsFooter, emptyDataLayout, loadDataLayout, patientList, refreshLayout, tvContent);
    }
    // For example, if both refreshLayout and tv_content are missing, the lookups stop at
    // refreshLayout, so only its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
