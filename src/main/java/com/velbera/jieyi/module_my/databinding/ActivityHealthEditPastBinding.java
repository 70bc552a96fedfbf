/*
 * Binds the views of the activity_health_edit_past layout to typed, final fields so callers can
 * reach them without doing their own lookups. The inflate overloads turn the layout into a view
 * tree and hand its root to bind. bind looks up every required child by resource id, stops at the
 * first one it cannot find, and otherwise passes all found views to the private constructor. The
 * resulting object holds only view references, and each field points into the tree whose root
 * getRoot returns. Callers either inflate a new tree or bind a tree they already have.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.flowlayout.CustomFlowLayout;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

public final class ActivityHealthEditPastBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the same object as the public main
   * field, since bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Flow layouts found under the ids customFlowLayout_disease, customFlowLayout_drug and
   * customFlowLayout_food. Like every field here, each is set once in the constructor and never
   * replaced.
   */
  @NonNull
  public final CustomFlowLayout customFlowLayoutDisease;

  @NonNull
  public final CustomFlowLayout customFlowLayoutDrug;

  @NonNull
  public final CustomFlowLayout customFlowLayoutFood;

  /**
   * Text inputs under the edit_*_other ids. The binding only holds them and neither reads nor
   * writes their text.
   */
  @NonNull
  public final EditText editDiseaseOther;

  @NonNull
  public final EditText editDrugOther;

  @NonNull
  public final EditText editFoodOther;

  @NonNull
  public final ImageView imgDeleteDisease;

  @NonNull
  public final ImageView imgDeleteDrug;

  @NonNull
  public final ImageView imgDeleteFood;

  /**
   * The ll_* containers: five are RoundLinearLayout from the base library and three are plain
   * LinearLayout. Their declared types must match the layout file, or the typed assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout llDisease;

  @NonNull
  public final RoundLinearLayout llDiseaseOther;

  @NonNull
  public final LinearLayout llDrug;

  @NonNull
  public final RoundLinearLayout llDrugOther;

  @NonNull
  public final LinearLayout llFood;

  @NonNull
  public final RoundLinearLayout llFoodAll;

  @NonNull
  public final RoundLinearLayout llFoodOther;

  @NonNull
  public final RoundLinearLayout llSave;

  /**
   * Not looked up by id: it is the root view itself, so it exists whenever bind succeeds.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Yes/no radio buttons in five pairs (disease, drug, food, gan, shen). Each pair is matched by
   * one of the RadioGroup fields below.
   */
  @NonNull
  public final RadioButton rbDiseaseNo;

  @NonNull
  public final RadioButton rbDiseaseYes;

  @NonNull
  public final RadioButton rbDrugNo;

  @NonNull
  public final RadioButton rbDrugYes;

  @NonNull
  public final RadioButton rbFoodNo;

  @NonNull
  public final RadioButton rbFoodYes;

  @NonNull
  public final RadioButton rbGanNo;

  @NonNull
  public final RadioButton rbGanYes;

  @NonNull
  public final RadioButton rbShenNo;

  @NonNull
  public final RadioButton rbShenYes;

  /**
   * The five radio groups. The binding sets no listeners and no checked state on them.
   */
  @NonNull
  public final RadioGroup rgDisease;

  @NonNull
  public final RadioGroup rgDrug;

  @NonNull
  public final RadioGroup rgFood;

  @NonNull
  public final RadioGroup rgGan;

  @NonNull
  public final RadioGroup rgShen;

  /**
   * Text views under the tv_add_*_other ids, one each for the disease, drug and food sections.
   */
  @NonNull
  public final TextView tvAddDiseaseOther;

  @NonNull
  public final TextView tvAddDrugOther;

  @NonNull
  public final TextView tvAddFoodOther;

  /**
   * Stores each view already resolved by bind, unchanged. The argument order must match the call
   * in bind exactly, because many parameters share a type and a swap would still compile but wire
   * the wrong view.
   */
  private ActivityHealthEditPastBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFlowLayout customFlowLayoutDisease,
      @NonNull CustomFlowLayout customFlowLayoutDrug, @NonNull CustomFlowLayout customFlowLayoutFood,
      @NonNull EditText editDiseaseOther, @NonNull EditText editDrugOther,
      @NonNull EditText editFoodOther, @NonNull ImageView imgDeleteDisease,
      @NonNull ImageView imgDeleteDrug, @NonNull ImageView imgDeleteFood,
      @NonNull LinearLayout llDisease, @NonNull RoundLinearLayout llDiseaseOther,
      @NonNull LinearLayout llDrug, @NonNull RoundLinearLayout llDrugOther,
      @NonNull LinearLayout llFood, @NonNull RoundLinearLayout llFoodAll,
      @NonNull RoundLinearLayout llFoodOther, @NonNull RoundLinearLayout llSave,
      @NonNull RelativeLayout main, @NonNull NestedScrollView nestedScrollView,
      @NonNull RadioButton rbDiseaseNo, @NonNull RadioButton rbDiseaseYes,
      @NonNull RadioButton rbDrugNo, @NonNull RadioButton rbDrugYes, @NonNull RadioButton rbFoodNo,
      @NonNull RadioButton rbFoodYes, @NonNull RadioButton rbGanNo, @NonNull RadioButton rbGanYes,
      @NonNull RadioButton rbShenNo, @NonNull RadioButton rbShenYes,
      @NonNull RadioGroup rgDisease, @NonNull RadioGroup rgDrug, @NonNull RadioGroup rgFood,
      @NonNull RadioGroup rgGan, @NonNull RadioGroup rgShen,
      @NonNull TextView tvAddDiseaseOther, @NonNull TextView tvAddDrugOther,
      @NonNull TextView tvAddFoodOther) {
    this.rootView = rootView;
    this.customFlowLayoutDisease = customFlowLayoutDisease;
    this.customFlowLayoutDrug = customFlowLayoutDrug;
    this.customFlowLayoutFood = customFlowLayoutFood;
    this.editDiseaseOther = editDiseaseOther;
    this.editDrugOther = editDrugOther;
    this.editFoodOther = editFoodOther;
    this.imgDeleteDisease = imgDeleteDisease;
    this.imgDeleteDrug = imgDeleteDrug;
    this.imgDeleteFood = imgDeleteFood;
    this.llDisease = llDisease;
    this.llDiseaseOther = llDiseaseOther;
    this.llDrug = llDrug;
    this.llDrugOther = llDrugOther;
    this.llFood = llFood;
    this.llFoodAll = llFoodAll;
    this.llFoodOther = llFoodOther;
    this.llSave = llSave;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.rbDiseaseNo = rbDiseaseNo;
    this.rbDiseaseYes = rbDiseaseYes;
    this.rbDrugNo = rbDrugNo;
    this.rbDrugYes = rbDrugYes;
    this.rbFoodNo = rbFoodNo;
    this.rbFoodYes = rbFoodYes;
    this.rbGanNo = rbGanNo;
    this.rbGanYes = rbGanYes;
    this.rbShenNo = rbShenNo;
    this.rbShenYes = rbShenYes;
    this.rgDisease = rgDisease;
    this.rgDrug = rgDrug;
    this.rgFood = rgFood;
    this.rgGan = rgGan;
    this.rgShen = rgShen;
    this.tvAddDiseaseOther = tvAddDiseaseOther;
    this.tvAddDrugOther = tvAddDrugOther;
    this.tvAddFoodOther = tvAddFoodOther;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, typed as RelativeLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attachment, so the root is created without any
   * layout params from a parent.
   */
  @NonNull
  public static ActivityHealthEditPastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one call. When attachToParent is true, parent must be non-null, because
   * the root is then added to it with addView.
   */
  @NonNull
  public static ActivityHealthEditPastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so that inflate returns the layout root rather than the parent.
    // Attaching is done by hand below, which keeps root pointing at the layout's own
    // RelativeLayout for bind.
    View root = inflater.inflate(R.layout.activity_health_edit_past, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing bind still throws, even though the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * Checks the required children in a fixed order and builds the binding only if every one is
   * present; the first absent id ends the search. rootView must be the RelativeLayout root of this
   * layout, or the cast to RelativeLayout throws ClassCastException.
   */
  @NonNull
  public static ActivityHealthEditPastBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: any break jumps past the return below, straight to the throw at the end, with
    // id holding the lookup that failed. The block ends in a return, so control reaches the throw
    // only through a break.
    missingId: {
      // Example: if the layout lacked img_delete_drug, the first seven lookups would succeed and
      // id would then hold R.id.img_delete_drug. The null check would break, the error would name
      // that id, and the later views would not be checked.
      id = R.id.customFlowLayout_disease;
      CustomFlowLayout customFlowLayoutDisease = ViewBindings.findChildViewById(rootView, id);
      if (customFlowLayoutDisease == null) {
        break missingId;
      }

      id = R.id.customFlowLayout_drug;
      CustomFlowLayout customFlowLayoutDrug = ViewBindings.findChildViewById(rootView, id);
      if (customFlowLayoutDrug == null) {
        break missingId;
      }

      id = R.id.customFlowLayout_food;
      CustomFlowLayout customFlowLayoutFood = ViewBindings.findChildViewById(rootView, id);
      if (customFlowLayoutFood == null) {
        break missingId;
      }

      id = R.id.edit_disease_other;
      EditText editDiseaseOther = ViewBindings.findChildViewById(rootView, id);
      if (editDiseaseOther == null) {
        break missingId;
      }

      id = R.id.edit_drug_other;
      EditText editDrugOther = ViewBindings.findChildViewById(rootView, id);
      if (editDrugOther == null) {
        break missingId;
      }

      id = R.id.edit_food_other;
      EditText editFoodOther = ViewBindings.findChildViewById(rootView, id);
      if (editFoodOther == null) {
        break missingId;
      }

      id = R.id.img_delete_disease;
      ImageView imgDeleteDisease = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteDisease == null) {
        break missingId;
      }

      id = R.id.img_delete_drug;
      ImageView imgDeleteDrug = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteDrug == null) {
        break missingId;
      }

      id = R.id.img_delete_food;
      ImageView imgDeleteFood = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteFood == null) {
        break missingId;
      }

      id = R.id.ll_disease;
      LinearLayout llDisease = ViewBindings.findChildViewById(rootView, id);
      if (llDisease == null) {
        break missingId;
      }

      id = R.id.ll_disease_other;
      RoundLinearLayout llDiseaseOther = ViewBindings.findChildViewById(rootView, id);
      if (llDiseaseOther == null) {
        break missingId;
      }

      id = R.id.ll_drug;
      LinearLayout llDrug = ViewBindings.findChildViewById(rootView, id);
      if (llDrug == null) {
        break missingId;
      }

      id = R.id.ll_drug_other;
      RoundLinearLayout llDrugOther = ViewBindings.findChildViewById(rootView, id);
      if (llDrugOther == null) {
        break missingId;
      }

      id = R.id.ll_food;
      LinearLayout llFood = ViewBindings.findChildViewById(rootView, id);
      if (llFood == null) {
        break missingId;
      }

      id = R.id.ll_food_all;
      RoundLinearLayout llFoodAll = ViewBindings.findChildViewById(rootView, id);
      if (llFoodAll == null) {
        break missingId;
      }

      id = R.id.ll_food_other;
      RoundLinearLayout llFoodOther = ViewBindings.findChildViewById(rootView, id);
      if (llFoodOther == null) {
        break missingId;
      }

      id = R.id.ll_save;
      RoundLinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only among the
      // root's descendants and never returns the root itself. The cast throws ClassCastException
      // if the root is another type, before the remaining lookups run.
      RelativeLayout main = (RelativeLayout) rootView;

      // Lookups continue in the same pattern for the scroll container, radio buttons, radio groups
      // and text views. The order only decides which id is reported when several are missing.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rb_disease_no;
      RadioButton rbDiseaseNo = ViewBindings.findChildViewById(rootView, id);
      if (rbDiseaseNo == null) {
        break missingId;
      }

      id = R.id.rb_disease_yes;
      RadioButton rbDiseaseYes = ViewBindings.findChildViewById(rootView, id);
      if (rbDiseaseYes == null) {
        break missingId;
      }

      id = R.id.rb_drug_no;
      RadioButton rbDrugNo = ViewBindings.findChildViewById(rootView, id);
      if (rbDrugNo == null) {
        break missingId;
      }

      id = R.id.rb_drug_yes;
      RadioButton rbDrugYes = ViewBindings.findChildViewById(rootView, id);
      if (rbDrugYes == null) {
        break missingId;
      }

      id = R.id.rb_food_no;
      RadioButton rbFoodNo = ViewBindings.findChildViewById(rootView, id);
      if (rbFoodNo == null) {
        break missingId;
      }

      id = R.id.rb_food_yes;
      RadioButton rbFoodYes = ViewBindings.findChildViewById(rootView, id);
      if (rbFoodYes == null) {
        break missingId;
      }

      id = R.id.rb_gan_no;
      RadioButton rbGanNo = ViewBindings.findChildViewById(rootView, id);
      if (rbGanNo == null) {
        break missingId;
      }

      id = R.id.rb_gan_yes;
      RadioButton rbGanYes = ViewBindings.findChildViewById(rootView, id);
      if (rbGanYes == null) {
        break missingId;
      }

      id = R.id.rb_shen_no;
      RadioButton rbShenNo = ViewBindings.findChildViewById(rootView, id);
      if (rbShenNo == null) {
        break missingId;
      }

      id = R.id.rb_shen_yes;
      RadioButton rbShenYes = ViewBindings.findChildViewById(rootView, id);
      if (rbShenYes == null) {
        break missingId;
      }

      id = R.id.rg_disease;
      RadioGroup rgDisease = ViewBindings.findChildViewById(rootView, id);
      if (rgDisease == null) {
        break missingId;
      }

      id = R.id.rg_drug;
      RadioGroup rgDrug = ViewBindings.findChildViewById(rootView, id);
      if (rgDrug == null) {
        break missingId;
      }

      id = R.id.rg_food;
      RadioGroup rgFood = ViewBindings.findChildViewById(rootView, id);
      if (rgFood == null) {
        break missingId;
      }

      id = R.id.rg_gan;
      RadioGroup rgGan = ViewBindings.findChildViewById(rootView, id);
      if (rgGan == null) {
        break missingId;
      }

      id = R.id.rg_shen;
      RadioGroup rgShen = ViewBindings.findChildViewById(rootView, id);
      if (rgShen == null) {
        break missingId;
      }

      id = R.id.tv_add_disease_other;
      TextView tvAddDiseaseOther = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDiseaseOther == null) {
        break missingId;
      }

      id = R.id.tv_add_drug_other;
      TextView tvAddDrugOther = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDrugOther == null) {
        break missingId;
      }

      id = R.id.tv_add_food_other;
      TextView tvAddFoodOther = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFoodOther == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed twice: once as rootView and
      // once as main.
      return new ActivityHealthEditPastBinding((RelativeLayout) rootView, customFlowLayoutDisease,
          customFlowLayoutDrug, customFlowLayoutFood, editDiseaseOther, editDrugOther, editFoodOther,
          imgDeleteDisease, imgDeleteDrug, imgDeleteFood, llDisease, llDiseaseOther, llDrug,
          llDrugOther, llFood, llFoodAll, llFoodOther, llSave, main, nestedScrollView, rbDiseaseNo,
          rbDiseaseYes, rbDrugNo, rbDrugYes, rbFoodNo, rbFoodYes, rbGanNo, rbGanYes, rbShenNo,
          rbShenYes, rgDisease, rgDrug, rgFood, rgGan, rgShen, tvAddDiseaseOther, tvAddDrugOther,
          tvAddFoodOther);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view as it is written in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate see no declared exception,
    // and no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
