/*
 * Inflates the activity_add_drug_remark layout and holds typed references to its LinearLayout root
 * and nine required children, including two RecyclerViews and a RoundTextView from the base
 * library. inflate always routes through bind. bind resolves each child by id in field order and
 * stops at the first one absent, throwing a NullPointerException that names that id. The root is
 * exposed twice, through getRoot and as main.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

public final class ActivityAddDrugRemarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editDrugRemark;

  @NonNull
  public final ImageView imgDrug;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvDrugType;

  @NonNull
  public final RecyclerView rvUserList;

  /**
   * Declared as RoundTextView, so the view under tv_add_drug must be that class or a subclass for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final RoundTextView tvAddDrug;

  @NonNull
  public final TextView tvDrugEatType;

  @NonNull
  public final TextView tvDrugEndTime;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvTitle;

  private ActivityAddDrugRemarkBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editDrugRemark, @NonNull ImageView imgDrug, @NonNull LinearLayout main,
      @NonNull RecyclerView rvDrugType, @NonNull RecyclerView rvUserList,
      @NonNull RoundTextView tvAddDrug, @NonNull TextView tvDrugEatType,
      @NonNull TextView tvDrugEndTime, @NonNull TextView tvFrom, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editDrugRemark = editDrugRemark;
    this.imgDrug = imgDrug;
    this.main = main;
    this.rvDrugType = rvDrugType;
    this.rvUserList = rvUserList;
    this.tvAddDrug = tvAddDrug;
    this.tvDrugEatType = tvDrugEatType;
    this.tvDrugEndTime = tvDrugEndTime;
    this.tvFrom = tvFrom;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDrugRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDrugRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout's own root rather than
    // parent; addView then attaches it only when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_add_drug_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDrugRemarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before each lookup, so breaking out leaves it holding the first missing
    // id; for example, if both img_drug and tv_title are absent, the error names img_drug because
    // it is checked earlier.
    missingId: {
      id = R.id.edit_drug_remark;
      EditText editDrugRemark = ViewBindings.findChildViewById(rootView, id);
      if (editDrugRemark == null) {
        break missingId;
      }

      id = R.id.img_drug;
      ImageView imgDrug = ViewBindings.findChildViewById(rootView, id);
      if (imgDrug == null) {
        break missingId;
      }

      // No lookup is needed for main because it is the root cast to LinearLayout, the same object
      // later passed as rootView.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_drug_type;
      RecyclerView rvDrugType = ViewBindings.findChildViewById(rootView, id);
      if (rvDrugType == null) {
        break missingId;
      }

      id = R.id.rv_user_list;
      RecyclerView rvUserList = ViewBindings.findChildViewById(rootView, id);
      if (rvUserList == null) {
        break missingId;
      }

      id = R.id.tv_add_drug;
      RoundTextView tvAddDrug = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDrug == null) {
        break missingId;
      }

      id = R.id.tv_drug_eat_type;
      TextView tvDrugEatType = ViewBindings.findChildViewById(rootView, id);
      if (tvDrugEatType == null) {
        break missingId;
      }

      id = R.id.tv_drug_end_time;
      TextView tvDrugEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDrugEndTime == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new ActivityAddDrugRemarkBinding((LinearLayout) rootView, editDrugRemark, imgDrug, main,
          rvDrugType, rvUserList, tvAddDrug, tvDrugEatType, tvDrugEndTime, tvFrom, tvTitle);
    }
    // getResourceName turns the int id into its resource name, so the exception says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
