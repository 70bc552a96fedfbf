/*
 * Holds typed references to every view with an id in the health-records layout, so screen code can
 * reach each child through a field instead of repeated lookups. Callers enter through either
 * inflate overload, which both end in bind, or call bind directly on a view that already exists.
 * bind searches the root for each required id in a fixed order, stops at the first one it cannot
 * find and throws, and otherwise hands all found views to the private constructor. The only state
 * is the set of final references; getRoot returns the RelativeLayout they all live under, which is
 * what an activity passes to setContentView.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * An instance can only be built through bind, so every public field is non-null once a binding
 * exists; a layout that lacks any id below never yields a partial binding.
 */
public final class ActivityHealthRecordsNewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as the public field main,
   * because bind casts the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDeleteBox;

  @NonNull
  public final ImageView imgDeleteRemind;

  /**
   * Like every field here, the declared type is the type bind assigns the found view to, so the
   * layout must use a RoundLinearLayout under this id whatever the name suggests.
   */
  @NonNull
  public final RoundLinearLayout imgLog;

  @NonNull
  public final ImageView imgMan;

  @NonNull
  public final RoundLinearLayout imgRemark;

  @NonNull
  public final RoundLinearLayout imgReport;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final RoundLinearLayout llBloodPressures;

  @NonNull
  public final RoundLinearLayout llBloodSugar;

  @NonNull
  public final LinearLayout llBox;

  @NonNull
  public final RoundRelativeLayout llBoxNoData;

  @NonNull
  public final LinearLayout llQueryAllBox;

  @NonNull
  public final LinearLayout llQueryAllRemind;

  @NonNull
  public final LinearLayout llRemind;

  @NonNull
  public final RoundRelativeLayout llRemindNoData;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Not a child lookup: bind sets this to the root view itself, so main and getRoot() always
   * return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RoundRelativeLayout rlAdd;

  @NonNull
  public final RoundTextView rlAddDrugBox;

  @NonNull
  public final RoundTextView rlAddDrugRemind;

  @NonNull
  public final RoundLinearLayout rlCase;

  @NonNull
  public final RoundLinearLayout rlDrugRemind;

  @NonNull
  public final RoundLinearLayout rlHealth;

  @NonNull
  public final RoundLinearLayout rlInfo;

  @NonNull
  public final RoundLinearLayout rlMyBox;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * The three RecyclerViews are only located here; no adapter or layout manager is set on them, so
   * screen code must do that before they show anything.
   */
  @NonNull
  public final RecyclerView rvInfo;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvTitle;

  @NonNull
  public final TextView tvAddBox;

  @NonNull
  public final TextView tvAddRemind;

  @NonNull
  public final TextView tvBloodPressure;

  @NonNull
  public final TextView tvBloodSugar;

  @NonNull
  public final TextView tvBmi;

  @NonNull
  public final TextView tvBmiStatus;

  @NonNull
  public final TextView tvBoxDrugCase;

  @NonNull
  public final TextView tvBoxDrugName;

  @NonNull
  public final TextView tvCaseStatus;

  @NonNull
  public final RoundTextView tvHealthFour;

  @NonNull
  public final RoundTextView tvHealthOne;

  @NonNull
  public final RoundTextView tvHealthThree;

  @NonNull
  public final TextView tvHealthTips;

  @NonNull
  public final RoundTextView tvHealthTwo;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvMemoStatus;

  @NonNull
  public final TextView tvMoreSelfTest;

  @NonNull
  public final TextView tvPressureLastTime;

  @NonNull
  public final TextView tvRemindDrugName;

  @NonNull
  public final TextView tvRemindStartTime;

  @NonNull
  public final TextView tvRemindUserTime;

  @NonNull
  public final TextView tvReportStatus;

  @NonNull
  public final TextView tvSugarLastTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeight;

  /**
   * Private so that construction goes through bind's checks; the parameter order must match the
   * argument order in bind's return statement exactly, since many neighbouring parameters share a
   * type and a swap would still compile.
   */
  private ActivityHealthRecordsNewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView imgBack, @NonNull ImageView imgDeleteBox,
      @NonNull ImageView imgDeleteRemind, @NonNull RoundLinearLayout imgLog,
      @NonNull ImageView imgMan, @NonNull RoundLinearLayout imgRemark,
      @NonNull RoundLinearLayout imgReport, @NonNull ImageView imgSetting,
      @NonNull RoundLinearLayout llBloodPressures, @NonNull RoundLinearLayout llBloodSugar,
      @NonNull LinearLayout llBox, @NonNull RoundRelativeLayout llBoxNoData,
      @NonNull LinearLayout llQueryAllBox, @NonNull LinearLayout llQueryAllRemind,
      @NonNull LinearLayout llRemind, @NonNull RoundRelativeLayout llRemindNoData,
      @NonNull MagicIndicator magicIndicator, @NonNull RelativeLayout main,
      @NonNull NestedScrollView nestedScrollView, @NonNull RoundRelativeLayout rlAdd,
      @NonNull RoundTextView rlAddDrugBox, @NonNull RoundTextView rlAddDrugRemind,
      @NonNull RoundLinearLayout rlCase, @NonNull RoundLinearLayout rlDrugRemind,
      @NonNull RoundLinearLayout rlHealth, @NonNull RoundLinearLayout rlInfo,
      @NonNull RoundLinearLayout rlMyBox, @NonNull RelativeLayout rlTitle,
      @NonNull RecyclerView rvInfo, @NonNull RecyclerView rvList, @NonNull RecyclerView rvTitle,
      @NonNull TextView tvAddBox, @NonNull TextView tvAddRemind, @NonNull TextView tvBloodPressure,
      @NonNull TextView tvBloodSugar, @NonNull TextView tvBmi, @NonNull TextView tvBmiStatus,
      @NonNull TextView tvBoxDrugCase, @NonNull TextView tvBoxDrugName,
      @NonNull TextView tvCaseStatus, @NonNull RoundTextView tvHealthFour,
      @NonNull RoundTextView tvHealthOne, @NonNull RoundTextView tvHealthThree,
      @NonNull TextView tvHealthTips, @NonNull RoundTextView tvHealthTwo, @NonNull TextView tvHeight,
      @NonNull TextView tvMemoStatus, @NonNull TextView tvMoreSelfTest,
      @NonNull TextView tvPressureLastTime, @NonNull TextView tvRemindDrugName,
      @NonNull TextView tvRemindStartTime, @NonNull TextView tvRemindUserTime,
      @NonNull TextView tvReportStatus, @NonNull TextView tvSugarLastTime,
      @NonNull TextView tvTitle, @NonNull TextView tvWeight) {
    // Plain stores with no copying or checks; the non-null guarantee comes entirely from bind
    // having rejected any missing view first.
    this.rootView = rootView;
    this.appBar = appBar;
    this.imgBack = imgBack;
    this.imgDeleteBox = imgDeleteBox;
    this.imgDeleteRemind = imgDeleteRemind;
    this.imgLog = imgLog;
    this.imgMan = imgMan;
    this.imgRemark = imgRemark;
    this.imgReport = imgReport;
    this.imgSetting = imgSetting;
    this.llBloodPressures = llBloodPressures;
    this.llBloodSugar = llBloodSugar;
    this.llBox = llBox;
    this.llBoxNoData = llBoxNoData;
    this.llQueryAllBox = llQueryAllBox;
    this.llQueryAllRemind = llQueryAllRemind;
    this.llRemind = llRemind;
    this.llRemindNoData = llRemindNoData;
    this.magicIndicator = magicIndicator;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.rlAdd = rlAdd;
    this.rlAddDrugBox = rlAddDrugBox;
    this.rlAddDrugRemind = rlAddDrugRemind;
    this.rlCase = rlCase;
    this.rlDrugRemind = rlDrugRemind;
    this.rlHealth = rlHealth;
    this.rlInfo = rlInfo;
    this.rlMyBox = rlMyBox;
    this.rlTitle = rlTitle;
    this.rvInfo = rvInfo;
    this.rvList = rvList;
    this.rvTitle = rvTitle;
    this.tvAddBox = tvAddBox;
    this.tvAddRemind = tvAddRemind;
    this.tvBloodPressure = tvBloodPressure;
    this.tvBloodSugar = tvBloodSugar;
    this.tvBmi = tvBmi;
    this.tvBmiStatus = tvBmiStatus;
    this.tvBoxDrugCase = tvBoxDrugCase;
    this.tvBoxDrugName = tvBoxDrugName;
    this.tvCaseStatus = tvCaseStatus;
    this.tvHealthFour = tvHealthFour;
    this.tvHealthOne = tvHealthOne;
    this.tvHealthThree = tvHealthThree;
    this.tvHealthTips = tvHealthTips;
    this.tvHealthTwo = tvHealthTwo;
    this.tvHeight = tvHeight;
    this.tvMemoStatus = tvMemoStatus;
    this.tvMoreSelfTest = tvMoreSelfTest;
    this.tvPressureLastTime = tvPressureLastTime;
    this.tvRemindDrugName = tvRemindDrugName;
    this.tvRemindStartTime = tvRemindStartTime;
    this.tvRemindUserTime = tvRemindUserTime;
    this.tvReportStatus = tvReportStatus;
    this.tvSugarLastTime = tvSugarLastTime;
    this.tvTitle = tvTitle;
    this.tvWeight = tvWeight;
  }

  /**
   * Returns the top RelativeLayout of the inflated layout, the view to pass to setContentView or
   * to return from a fragment's onCreateView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container; suited to activities, where setContentView supplies the parent later.
   */
  @NonNull
  public static ActivityHealthRecordsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  /**
   * Use this form when the layout goes inside an existing container, so the root's layout
   * parameters are built for that parent.
   */
  @NonNull
  public static ActivityHealthRecordsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach: with true it would return the parent rather than
    // the layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_health_records_new, parent, false);
    // When attachToParent is true the parent must not be null, since it is dereferenced here; with
    // false the parent only supplies layout parameters.
    if (attachToParent) {
      // The view is added after inflation so that the root returned by inflate, not the parent, is
      // what reaches bind.
      parent.addView(root);
    }
    // Any missing id in the freshly inflated layout surfaces here as the NullPointerException
    // thrown by bind.
    return bind(root);
  }

  /**
   * rootView must be the root RelativeLayout of this layout, or a view with the same ids and
   * types; ids are searched only among its descendants, and the first id not found causes a
   * NullPointerException naming that resource.
   */
  @NonNull
  public static ActivityHealthRecordsNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump past the return to the error path after the
    // block; id always holds the last id tried, so the message names the view that was missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure, so when several ids are
      // missing only the earliest one in this sequence is reported.
      id = R.id.appBar;
      // findChildViewById returns null when no descendant of rootView carries the id, which is the
      // only condition that reaches break.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_delete_box;
      ImageView imgDeleteBox = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteBox == null) {
        break missingId;
      }

      id = R.id.img_delete_remind;
      ImageView imgDeleteRemind = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteRemind == null) {
        break missingId;
      }

      id = R.id.img_log;
      // The generic result is cast to the local's type on assignment, so if the layout used a
      // different view class for this id, bind fails with a ClassCastException rather than the
      // missing-id message.
      RoundLinearLayout imgLog = ViewBindings.findChildViewById(rootView, id);
      if (imgLog == null) {
        break missingId;
      }

      id = R.id.img_man;
      ImageView imgMan = ViewBindings.findChildViewById(rootView, id);
      if (imgMan == null) {
        break missingId;
      }

      id = R.id.img_remark;
      RoundLinearLayout imgRemark = ViewBindings.findChildViewById(rootView, id);
      if (imgRemark == null) {
        break missingId;
      }

      id = R.id.img_report;
      RoundLinearLayout imgReport = ViewBindings.findChildViewById(rootView, id);
      if (imgReport == null) {
        break missingId;
      }

      id = R.id.img_setting;
      ImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.ll_blood_pressures;
      RoundLinearLayout llBloodPressures = ViewBindings.findChildViewById(rootView, id);
      if (llBloodPressures == null) {
        break missingId;
      }

      id = R.id.ll_blood_sugar;
      RoundLinearLayout llBloodSugar = ViewBindings.findChildViewById(rootView, id);
      if (llBloodSugar == null) {
        break missingId;
      }

      id = R.id.ll_box;
      LinearLayout llBox = ViewBindings.findChildViewById(rootView, id);
      if (llBox == null) {
        break missingId;
      }

      id = R.id.ll_box_no_data;
      RoundRelativeLayout llBoxNoData = ViewBindings.findChildViewById(rootView, id);
      if (llBoxNoData == null) {
        break missingId;
      }

      id = R.id.ll_query_all_box;
      LinearLayout llQueryAllBox = ViewBindings.findChildViewById(rootView, id);
      if (llQueryAllBox == null) {
        break missingId;
      }

      id = R.id.ll_query_all_remind;
      LinearLayout llQueryAllRemind = ViewBindings.findChildViewById(rootView, id);
      if (llQueryAllRemind == null) {
        break missingId;
      }

      id = R.id.ll_remind;
      LinearLayout llRemind = ViewBindings.findChildViewById(rootView, id);
      if (llRemind == null) {
        break missingId;
      }

      id = R.id.ll_remind_no_data;
      RoundRelativeLayout llRemindNoData = ViewBindings.findChildViewById(rootView, id);
      if (llRemindNoData == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // The root is taken as main without a lookup, so it can never trigger break; if the root is
      // not a RelativeLayout this cast throws ClassCastException before the remaining lookups run.
      RelativeLayout main = (RelativeLayout) rootView;

      // Lookups resume after the root cast; a failure from here on still reports its own id,
      // because id is reassigned before each search.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rl_add;
      RoundRelativeLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      // Declared RoundTextView despite the rl prefix; the layout must use that class under this id
      // for the cast on assignment to succeed.
      id = R.id.rl_add_drug_box;
      RoundTextView rlAddDrugBox = ViewBindings.findChildViewById(rootView, id);
      if (rlAddDrugBox == null) {
        break missingId;
      }

      id = R.id.rl_add_drug_remind;
      RoundTextView rlAddDrugRemind = ViewBindings.findChildViewById(rootView, id);
      if (rlAddDrugRemind == null) {
        break missingId;
      }

      id = R.id.rl_case;
      RoundLinearLayout rlCase = ViewBindings.findChildViewById(rootView, id);
      if (rlCase == null) {
        break missingId;
      }

      id = R.id.rl_drug_remind;
      RoundLinearLayout rlDrugRemind = ViewBindings.findChildViewById(rootView, id);
      if (rlDrugRemind == null) {
        break missingId;
      }

      id = R.id.rl_health;
      RoundLinearLayout rlHealth = ViewBindings.findChildViewById(rootView, id);
      if (rlHealth == null) {
        break missingId;
      }

      id = R.id.rl_info;
      RoundLinearLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rl_my_box;
      RoundLinearLayout rlMyBox = ViewBindings.findChildViewById(rootView, id);
      if (rlMyBox == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // rv_info, rv_list and rv_title are each checked like plain views; being found says nothing
      // about whether they have content yet.
      id = R.id.rv_info;
      RecyclerView rvInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvInfo == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_title;
      RecyclerView rvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvTitle == null) {
        break missingId;
      }

      id = R.id.tv_add_box;
      TextView tvAddBox = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBox == null) {
        break missingId;
      }

      id = R.id.tv_add_remind;
      TextView tvAddRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRemind == null) {
        break missingId;
      }

      id = R.id.tv_blood_pressure;
      TextView tvBloodPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodPressure == null) {
        break missingId;
      }

      id = R.id.tv_blood_sugar;
      TextView tvBloodSugar = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodSugar == null) {
        break missingId;
      }

      id = R.id.tv_bmi;
      TextView tvBmi = ViewBindings.findChildViewById(rootView, id);
      if (tvBmi == null) {
        break missingId;
      }

      id = R.id.tv_bmi_status;
      TextView tvBmiStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiStatus == null) {
        break missingId;
      }

      id = R.id.tv_box_drug_case;
      TextView tvBoxDrugCase = ViewBindings.findChildViewById(rootView, id);
      if (tvBoxDrugCase == null) {
        break missingId;
      }

      id = R.id.tv_box_drug_name;
      TextView tvBoxDrugName = ViewBindings.findChildViewById(rootView, id);
      if (tvBoxDrugName == null) {
        break missingId;
      }

      id = R.id.tv_case_status;
      TextView tvCaseStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseStatus == null) {
        break missingId;
      }

      // The four health labels are looked up in alphabetical id order, four, one, three, then two,
      // not in numeric order, which matters only for which missing id is reported first.
      id = R.id.tv_health_four;
      RoundTextView tvHealthFour = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthFour == null) {
        break missingId;
      }

      id = R.id.tv_health_one;
      RoundTextView tvHealthOne = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthOne == null) {
        break missingId;
      }

      id = R.id.tv_health_three;
      RoundTextView tvHealthThree = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthThree == null) {
        break missingId;
      }

      id = R.id.tv_health_tips;
      TextView tvHealthTips = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthTips == null) {
        break missingId;
      }

      id = R.id.tv_health_two;
      RoundTextView tvHealthTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthTwo == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_memo_status;
      TextView tvMemoStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoStatus == null) {
        break missingId;
      }

      id = R.id.tv_more_self_test;
      TextView tvMoreSelfTest = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreSelfTest == null) {
        break missingId;
      }

      // Each lookup below follows the same pattern, so adding a view means adding a lookup here, a
      // field, a constructor parameter and an argument in the return, all four in matching
      // positions.
      id = R.id.tv_pressure_last_time;
      TextView tvPressureLastTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPressureLastTime == null) {
        break missingId;
      }

      id = R.id.tv_remind_drug_name;
      TextView tvRemindDrugName = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindDrugName == null) {
        break missingId;
      }

      id = R.id.tv_remind_start_time;
      TextView tvRemindStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindStartTime == null) {
        break missingId;
      }

      id = R.id.tv_remind_user_time;
      TextView tvRemindUserTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindUserTime == null) {
        break missingId;
      }

      id = R.id.tv_report_status;
      TextView tvReportStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReportStatus == null) {
        break missingId;
      }

      id = R.id.tv_sugar_last_time;
      TextView tvSugarLastTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSugarLastTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup; once it succeeds every local passed to the constructor is known to be
      // non-null.
      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout again for the private root field, giving the same
      // object already held in main; the argument list must mirror the constructor's parameter
      // order.
      return new ActivityHealthRecordsNewBinding((RelativeLayout) rootView, appBar, imgBack,
          imgDeleteBox, imgDeleteRemind, imgLog, imgMan, imgRemark, imgReport, imgSetting,
          llBloodPressures, llBloodSugar, llBox, llBoxNoData, llQueryAllBox, llQueryAllRemind,
          llRemind, llRemindNoData, magicIndicator, main, nestedScrollView, rlAdd, rlAddDrugBox,
          rlAddDrugRemind, rlCase, rlDrugRemind, rlHealth, rlInfo, rlMyBox, rlTitle, rvInfo, rvList,
          rvTitle, tvAddBox, tvAddRemind, tvBloodPressure, tvBloodSugar, tvBmi, tvBmiStatus,
          tvBoxDrugCase, tvBoxDrugName, tvCaseStatus, tvHealthFour, tvHealthOne, tvHealthThree,
          tvHealthTips, tvHealthTwo, tvHeight, tvMemoStatus, tvMoreSelfTest, tvPressureLastTime,
          tvRemindDrugName, tvRemindStartTime, tvRemindUserTime, tvReportStatus, tvSugarLastTime,
          tvTitle, tvWeight);
    }
    // Reached only through a break, with id still set to the lookup that failed; getResourceName
    // returns the full resource name, ending in id/ followed by the entry name, for example
    // id/img_back when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception ends binding outright, so a caller never receives a binding with
    // null fields and needs no null checks on them afterwards.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
