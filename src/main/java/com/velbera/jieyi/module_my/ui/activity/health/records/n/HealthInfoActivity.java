/*
 * Shows one person's health record as readable text and lets the user open edit screens or clear
 * the record. Each time the activity resumes with a non-zero record id, it first fetches the
 * record detail. Only when that succeeds does it fetch the option dictionary under parent code
 * "health_info". fullData then turns the stored codes into labels and shows either a value or a
 * hint for each section. The detail and dictionary are kept in two fields that onClick hands to
 * the edit screens. Clearing sends every health field as an empty string and then reloads through
 * onResume.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records.n;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.my.records.HealthFilterBean;
import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.jieyi.module_data.my.records.RecordsDetailBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Each value TextView has a matching hint TextView; fullData shows exactly one of each pair, the
 * value when the record has data for that section and the hint otherwise.
 */
public class HealthInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvEditMy;
    private TextView tvEditFamily;
    private TextView tvEditPast;
    private TextView tvSmoke;
    private TextView tvDrink;
    private TextView tvHabits;
    private TextView tvMarriage;
    private TextView tvBearing;
    private int page;
    private int recordsId;
    private TextView tvFamily;
    private TextView tvDisease;
    private TextView tvLivesDisease;
    private TextView tvKidneyDisease;
    private TextView tvDrug;
    private TextView tvFood;
    private List<HealthUserListBean.DataDTO> allUser;
    /**
     * Null until the detail request succeeds; replaced on every successful reload and passed whole
     * to the edit screens.
     */
    private RecordsDetailBean.DataDTO recordsDetailData;
    /**
     * Null until the dictionary request succeeds, and that request only runs after the detail
     * request has succeeded. findLabel marks entries in its lists as chosen, so the object passed
     * to the edit screens carries the current selections.
     */
    private HealthFilterBean.DataDTO healthFilterBean;
    private TextView tvSmokeHint;
    private TextView tvDrinkHint;
    private TextView tvHabitsHint;
    private TextView tvMarriageHint;
    private TextView tvBearingHint;
    private TextView tvFamilyHint;
    private TextView tvDiseaseHint;
    private TextView tvLivesDiseaseHint;
    private TextView tvKidneyDiseaseHint;
    private TextView tvDrugHint;
    private TextView tvFoodHint;
    /**
     * Its visibility is decided at the end of fullData: it is hidden only when every section of
     * the record is empty.
     */
    private RoundLinearLayout llDeleteHealth;
    private RoundLinearLayout llHealthMy;
    private RoundLinearLayout llFamily;
    private RoundLinearLayout llPast;

    @Override
    protected int intiLayout() {
        return R.layout.activity_health_info;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("健康情况");
        //接收传递过来的参数
        page = getIntent().getIntExtra("page", 0);
        // A missing extra gives 0, which onResume treats as no record, so nothing is fetched and
        // every section keeps its layout state.
        recordsId = getIntent().getIntExtra("recordsId", 0);
        allUser = (List<HealthUserListBean.DataDTO>) getIntent().getSerializableExtra("allUser");
        tvEditMy = findViewById(R.id.tv_edit_my);
        tvSmoke = findViewById(R.id.tv_smoke);
        tvDrink = findViewById(R.id.tv_drink);
        tvHabits = findViewById(R.id.tv_habits);
        tvMarriage = findViewById(R.id.tv_marriage);
        tvBearing = findViewById(R.id.tv_bearing);
        llHealthMy = findViewById(R.id.ll_health_my);
        tvEditFamily = findViewById(R.id.tv_edit_family);
        tvFamily = findViewById(R.id.tv_family);
        llFamily = findViewById(R.id.ll_family);
        tvEditPast = findViewById(R.id.tv_edit_past);
        tvDisease = findViewById(R.id.tv_disease);
        tvLivesDisease = findViewById(R.id.tv_lives_disease);
        tvKidneyDisease = findViewById(R.id.tv_kidney_disease);
        tvDrug = findViewById(R.id.tv_drug);
        tvFood = findViewById(R.id.tv_food);
        llPast = findViewById(R.id.ll_past);
        tvSmokeHint = findViewById(R.id.tv_smoke_hint);
        tvDrinkHint = findViewById(R.id.tv_drink_hint);
        tvHabitsHint = findViewById(R.id.tv_habits_hint);
        tvMarriageHint = findViewById(R.id.tv_marriage_hint);
        tvBearingHint = findViewById(R.id.tv_bearing_hint);
        tvFamilyHint = findViewById(R.id.tv_family_hint);
        tvDiseaseHint = findViewById(R.id.tv_disease_hint);
        tvLivesDiseaseHint = findViewById(R.id.tv_lives_disease_hint);
        tvKidneyDiseaseHint = findViewById(R.id.tv_kidney_disease_hint);
        tvDrugHint = findViewById(R.id.tv_drug_hint);
        tvFoodHint = findViewById(R.id.tv_food_hint);
        llDeleteHealth = findViewById(R.id.ll_delete_health);
        // Only these four views get the click listener; onClick tells them apart by view id.
        tvEditMy.setOnClickListener(this);
        tvEditFamily.setOnClickListener(this);
        tvEditPast.setOnClickListener(this);
        llDeleteHealth.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //请求详情
        if (recordsId != 0) {
            // Starts the chain: detail request, then dictionary request, then fullData. A failure
            // at either step shows a toast and stops the chain, leaving the previous values on
            // screen.
            getRecordsById();
        }


    }

    @Override
    public void onClick(View v) {
        // A fresh bundle is built on each click, and the record id is always included, whichever
        // screen is opened.
        Bundle bundle = new Bundle();
        bundle.putInt("recordsId", recordsId);
        // recordsDetailData and healthFilterBean are still null until both requests have
        // succeeded; the edit screens need both, so their links do nothing until then.
        if (v.getId() != R.id.ll_delete_health && (recordsDetailData == null || healthFilterBean == null)) {
            return;
        }
        if (v.getId() == R.id.tv_edit_my) {//编辑我的健康
            bundle.putSerializable("history", recordsDetailData);
            bundle.putSerializable("filter", healthFilterBean);
            gotoActivity(HealthEditMyActivity.class, bundle, false);
        } else if (v.getId() == R.id.tv_edit_family) {//编辑家族史
            bundle.putString("familyOther", recordsDetailData.getFamilyHistoryOther());
            bundle.putString("familyHistory", recordsDetailData.getFamilyHistory());
            // The list is copied into a new ArrayList so the value given to putSerializable is a
            // Serializable list type, whatever list type the getter returns.
            bundle.putSerializable("familyFilter", new ArrayList<>(healthFilterBean.getHealth_family_history()));
            gotoActivity(HealthEditFamilyActivity.class, bundle, false);
        } else if (v.getId() == R.id.tv_edit_past) {//编辑既往史
            bundle.putSerializable("history", recordsDetailData);
            bundle.putSerializable("filter", healthFilterBean);
            gotoActivity(HealthEditPastActivity.class, bundle, false);
        } else if (v.getId() == R.id.ll_delete_health) {//清除健康情况
            // Clearing needs only recordsId, which is why the null guard above lets this view
            // through.
            deleteRecords();
        }
    }

    /**
     * 根据id获取成员详细信息
     */
    private void getRecordsById() {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        // The key "id" matches the one getRequstMap uses for the update request.
        paramsMap.put("id", recordsId);
        HttpClient.getInstance().getProfileById(paramsMap)
                .subscribe(new BaseObserver<RecordsDetailBean>() {
                    @Override
                    public void onAccept(RecordsDetailBean response, String msg) {
                        // A null response means the request produced no body; msg, when present,
                        // carries the error text for the toast.
                        if (response == null) {
                            if (!StringUtils.isEmpty(msg))
                                ToastUtils.showShort(msg);
                            return;

                        }
                        // A code of 0 is the success case; any other code shows the server's
                        // message and leaves recordsDetailData as it was.
                        if (response.getCode() == 0) {
                            recordsDetailData = response.getData();
                            //获取筛选数据后绑定
                            getInitFilter();
                        } else {
                            ToastUtils.showShort(response.getMsg());
                        }
                    }
                });
    }

    //根据父code获取筛选数据
    private void getInitFilter() {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        // One request with this parent code returns every option list fullData reads: the
        // single-choice lists by getter and the multi-choice lists by position in getMulti().
        paramsMap.put("parentCode", "health_info");
        HttpClient.getInstance().getCodeListByParentCode(paramsMap)
                .subscribe(new BaseObserver<HealthFilterBean>() {
                    @Override
                    public void onAccept(HealthFilterBean response, String msg) {
                        if (response == null) {
                            if (!StringUtils.isEmpty(msg))
                                ToastUtils.showShort(msg);
                            return;

                        }
                        if (response.getCode() == 0) {
                            // fullData dereferences this object without a null check, so a success
                            // response with null data would fail there.
                            healthFilterBean = response.getData();
                            fullData();
                        } else {
                            ToastUtils.showShort(response.getMsg());
                        }
                    }
                });
    }

    private void fullData() {
        // isShow records whether any section before the habits section had content; together with
        // the habits data, it decides whether the clear link is shown.
        if (recordsDetailData != null) {
            boolean isShow = false;
//                    吸烟史
            if (!StringUtils.isEmpty(recordsDetailData.getSmokingHistory())) {
                // Smoking history is stored as codes separated by a full-width comma "，". Three
                // parts are read in order as yes/no, duration and daily amount, each looked up in
                // its own dictionary. Any other count uses only the first part.
                String[] tmpSmoke = recordsDetailData.getSmokingHistory().split("，");
                StringBuilder builder = new StringBuilder();
                if (tmpSmoke.length == 3) {
                    builder.append(findLabel(healthFilterBean.getSmoke_yes_no(), tmpSmoke[0])).append("，");
                    builder.append(findLabel(healthFilterBean.getSmoking_duration(), tmpSmoke[1])).append("，");
                    // Example: "1，2，3" becomes label(yes/no,1)，label(duration,2)，label(amount,3).
                    // An unknown code yields "" from findLabel, so that slot is left blank between
                    // the commas.
                    builder.append(findLabel(healthFilterBean.getDaily_smoking_amount(), tmpSmoke[2]));
                } else {
                    builder.append(findLabel(healthFilterBean.getSmoke_yes_no(), tmpSmoke[0]));
                }
                tvSmokeHint.setVisibility(View.GONE);
                tvSmoke.setVisibility(View.VISIBLE);
                // The built text goes through Utils.removeLastComma before display; in the
                // three-part case no comma is added after the last label.
                tvSmoke.setText(Utils.removeLastComma(builder.toString()));
                isShow = true;
            } else {
                tvSmokeHint.setVisibility(View.VISIBLE);
                tvSmoke.setVisibility(View.GONE);
            }
//                    饮酒史
            if (!StringUtils.isEmpty(recordsDetailData.getAlcoholHistory())) {
                String[] tmpHis = recordsDetailData.getAlcoholHistory().split("，");
                StringBuilder builder = new StringBuilder();
                // Same scheme as smoking, but with four parts: yes/no, amount, main alcohol type
                // and alcohol level. Any other count shows only the yes/no label.
                if (tmpHis.length == 4) {
                    builder.append(findLabel(healthFilterBean.getDrink_yes_no(), tmpHis[0])).append("，");
                    builder.append(findLabel(healthFilterBean.getDrink_amount(), tmpHis[1])).append("，");
                    builder.append(findLabel(healthFilterBean.getMain_alcohol_type(), tmpHis[2])).append("，");
                    builder.append(findLabel(healthFilterBean.getAlcohol_level(), tmpHis[3]));
                } else {
                    builder.append(findLabel(healthFilterBean.getDrink_yes_no(), tmpHis[0]));
                }
                tvDrinkHint.setVisibility(View.GONE);
                tvDrink.setVisibility(View.VISIBLE);
                tvDrink.setText(Utils.removeLastComma(builder.toString()));
                isShow = true;
            } else {
                tvDrinkHint.setVisibility(View.VISIBLE);
                tvDrink.setVisibility(View.GONE);
            }
//                    肝功能
            if (!StringUtils.isEmpty(recordsDetailData.getHealthLiverFunction())) {
                tvLivesDiseaseHint.setVisibility(View.GONE);
                tvLivesDisease.setVisibility(View.VISIBLE);
                // Single-code field: the whole stored string is looked up once, and an unknown
                // code displays as an empty value line, not the hint.
                tvLivesDisease.setText(findLabel(healthFilterBean.getHealth_liver_function(), recordsDetailData.getHealthLiverFunction()));

                isShow = true;
            } else {
                tvLivesDiseaseHint.setVisibility(View.VISIBLE);
                tvLivesDisease.setVisibility(View.GONE);
            }
//                    肾功能
            if (!StringUtils.isEmpty(recordsDetailData.getHealthKidneyFunction())) {
                tvKidneyDiseaseHint.setVisibility(View.GONE);
                tvKidneyDisease.setVisibility(View.VISIBLE);
                tvKidneyDisease.setText(findLabel(healthFilterBean.getHealth_kidney_function(),
                        recordsDetailData.getHealthKidneyFunction()));

                isShow = true;
            } else {
                tvKidneyDiseaseHint.setVisibility(View.VISIBLE);
                tvKidneyDisease.setVisibility(View.GONE);
            }
//                   婚姻情况
            if (!StringUtils.isEmpty(recordsDetailData.getMaritalStatus())) {
                tvMarriageHint.setVisibility(View.GONE);
                tvMarriage.setVisibility(View.VISIBLE);
                tvMarriage.setText(findLabel(healthFilterBean.getHealth_marital_status(), recordsDetailData.getMaritalStatus()));
                isShow = true;
            } else {
                tvMarriageHint.setVisibility(View.VISIBLE);
                tvMarriage.setVisibility(View.GONE);
            }
//                    生育状况
            if (!StringUtils.isEmpty(recordsDetailData.getDiseaseHistory())) {
                tvBearingHint.setVisibility(View.GONE);
                tvBearing.setVisibility(View.VISIBLE);
                // The fertility dictionary is looked up with the value from getDiseaseHistory;
                // getRequstMap clears the same field under the key "diseaseHistory".
                tvBearing.setText(findLabel(healthFilterBean.getHealth_fertility_status(), recordsDetailData.getDiseaseHistory()));
                isShow = true;
            } else {
                tvBearingHint.setVisibility(View.VISIBLE);
                tvBearing.setVisibility(View.GONE);
            }
//                    疾病史
            if (StringUtils.isEmpty(recordsDetailData.getDiseaseStory()) && StringUtils.isEmpty(recordsDetailData.getDiseaseStoryOther())) {
                tvDisease.setText(null);
                tvDiseaseHint.setVisibility(View.VISIBLE);
                tvDisease.setVisibility(View.GONE);
            } else {
                String tmpValue = recordsDetailData.getDiseaseStory();
                String disValue = "";
                // A stored code of exactly "0" is shown as the fixed text 无, and in that case the
                // free-text Other value is not appended.
                if (!StringUtils.isEmpty(tmpValue) && "0".equals(tmpValue)) {
                    disValue = "无";
                } else {
                    if (!StringUtils.isEmpty(tmpValue)) {
                        String[] tmpDiss = tmpValue.split("，");
                        StringBuilder builder = new StringBuilder();
                        for (String dis : tmpDiss) {
                            // Disease codes are looked up in getMulti() at position 0; the family,
                            // drug, food and habits sections use positions 1 to 4. getMulti() must
                            // therefore hold at least five lists, in that order.
                            String dicVal = findLabel(healthFilterBean.getMulti().get(0).getData(), dis);
                            // Codes with no label are skipped, and each kept label is followed by
                            // "，", so the builder either ends with a comma or is empty.
                            if (!StringUtils.isEmpty(dicVal)) {
                                builder.append(dicVal).append("，");
                            }
                        }
                        disValue = builder.toString();
                    }
                    String disOther = recordsDetailData.getDiseaseStoryOther();
                    // Example: codes "1，5" where only 1 has label A, and Other "X": the builder
                    // gives "A，", which already ends with a comma, so the result is "A，X". If
                    // Other is "X" and no code matched, the result is just "X".
                    if (!StringUtils.isEmpty(disOther)) {
                        if (StringUtils.isEmpty(disValue)) {
                            disValue = disOther;
                        } else {
                            if (disValue.endsWith("，")) {
                                disValue += disOther;
                            } else {
                                disValue += "，" + disOther;
                            }
                        }
                    } else {
                        // With no Other text, the trailing comma left by the loop is cut off, so
                        // "A，B，" is shown as "A，B".
                        if (disValue.endsWith("，")) {
                            disValue = disValue.substring(0, disValue.length() - 1);
                        }
                    }
                }

                tvDiseaseHint.setVisibility(View.GONE);
                tvDisease.setVisibility(View.VISIBLE);
                tvDisease.setText(disValue);
                isShow = true;
            }

//                    家族史
            if (StringUtils.isEmpty(recordsDetailData.getFamilyHistory()) && StringUtils.isEmpty(recordsDetailData.getFamilyHistoryOther())) {
                tvFamily.setText(null);
                tvFamilyHint.setVisibility(View.VISIBLE);
                tvFamily.setVisibility(View.GONE);
            } else {
                String tmpValue = recordsDetailData.getFamilyHistory();
                String disValue = "";
                if (!StringUtils.isEmpty(tmpValue) && "0".equals(tmpValue)) {
                    disValue = "无";
                } else {
                    if (!StringUtils.isEmpty(tmpValue)) {
                        String[] tmpDiss = tmpValue.split("，");
                        StringBuilder builder = new StringBuilder();
                        for (String dis : tmpDiss) {
                            // Same build as the disease section, using the family history option
                            // list at position 1 of getMulti().
                            String dicVal = findLabel(healthFilterBean.getMulti().get(1).getData(), dis);
                            if (!StringUtils.isEmpty(dicVal)) {
                                builder.append(dicVal).append("，");
                            }
                        }
                        disValue = builder.toString();
                    }
                    String disOther = recordsDetailData.getFamilyHistoryOther();
                    if (!StringUtils.isEmpty(disOther)) {
                        if (StringUtils.isEmpty(disValue)) {
                            disValue = disOther;
                        } else {
                            if (disValue.endsWith("，")) {
                                disValue += disOther;
                            } else {
                                disValue += "，" + disOther;
                            }
                        }
                    } else {
                        if (disValue.endsWith("，")) {
                            disValue = disValue.substring(0, disValue.length() - 1);
                        }
                    }
                }

                tvFamilyHint.setVisibility(View.GONE);
                tvFamily.setVisibility(View.VISIBLE);
                tvFamily.setText(disValue);
                isShow = true;
            }

//                    药物过敏
            if (StringUtils.isEmpty(recordsDetailData.getDrugAllergy()) && StringUtils.isEmpty(recordsDetailData.getDrugAllergyOther())) {
                tvDrug.setText(null);
                tvDrugHint.setVisibility(View.VISIBLE);
                tvDrug.setVisibility(View.GONE);
            } else {
                String tmpValue = recordsDetailData.getDrugAllergy();
                String disValue = "";
                if (!StringUtils.isEmpty(tmpValue) && "0".equals(tmpValue)) {
                    disValue = "无";
                } else {
                    if (!StringUtils.isEmpty(tmpValue)) {
                        String[] tmpDiss = tmpValue.split("，");
                        StringBuilder builder = new StringBuilder();
                        for (String dis : tmpDiss) {
                            // Same build, using the drug allergy option list at position 2 of
                            // getMulti().
                            String dicVal = findLabel(healthFilterBean.getMulti().get(2).getData(), dis);
                            if (!StringUtils.isEmpty(dicVal)) {
                                builder.append(dicVal).append("，");
                            }
                        }
                        disValue = builder.toString();
                    }
                    String disOther = recordsDetailData.getDrugAllergyOther();
                    if (!StringUtils.isEmpty(disOther)) {
                        if (StringUtils.isEmpty(disValue)) {
                            disValue = disOther;
                        } else {
                            if (disValue.endsWith("，")) {
                                disValue += disOther;
                            } else {
                                disValue += "，" + disOther;
                            }
                        }
                    } else {
                        if (disValue.endsWith("，")) {
                            disValue = disValue.substring(0, disValue.length() - 1);
                        }
                    }
                }
                tvDrugHint.setVisibility(View.GONE);
                tvDrug.setVisibility(View.VISIBLE);

                tvDrug.setText(disValue);
                isShow = true;
            }
//                    食物过敏
            if (StringUtils.isEmpty(recordsDetailData.getFoodAllergy()) && StringUtils.isEmpty(recordsDetailData.getFoodAllergyOther())) {
                tvFood.setText(null);
                tvFoodHint.setVisibility(View.VISIBLE);
                tvFood.setVisibility(View.GONE);
            } else {
                String tmpValue = recordsDetailData.getFoodAllergy();
                String disValue = "";
                if (!StringUtils.isEmpty(tmpValue) && "0".equals(tmpValue)) {
                    disValue = "无";
                } else {
                    if (!StringUtils.isEmpty(tmpValue)) {

                        String[] tmpDiss = tmpValue.split("，");
                        StringBuilder builder = new StringBuilder();
                        for (String dis : tmpDiss) {
                            // Same build, using the food allergy option list at position 3 of
                            // getMulti().
                            String dicVal = findLabel(healthFilterBean.getMulti().get(3).getData(), dis);
                            if (!StringUtils.isEmpty(dicVal)) {
                                builder.append(dicVal).append("，");
                            }
                        }
                        disValue = builder.toString();
                    }
                    String disOther = recordsDetailData.getFoodAllergyOther();
                    if (!StringUtils.isEmpty(disOther)) {
                        if (StringUtils.isEmpty(disValue)) {
                            disValue = disOther;
                        } else {
                            if (disValue.endsWith("，")) {
                                disValue += disOther;
                            } else {
                                disValue += "，" + disOther;
                            }
                        }
                    } else {
                        if (disValue.endsWith("，")) {
                            disValue = disValue.substring(0, disValue.length() - 1);
                        }
                    }
                }

                tvFoodHint.setVisibility(View.GONE);
                tvFood.setVisibility(View.VISIBLE);
                tvFood.setText(disValue);
                isShow = true;
            }
//                    生活习惯
            if (StringUtils.isEmpty(recordsDetailData.getPersonalHabits()) && StringUtils.isEmpty(recordsDetailData.getPersonalHabitsOther())) {
                tvHabits.setText(null);
                tvHabitsHint.setVisibility(View.VISIBLE);
                tvHabits.setVisibility(View.GONE);
                // The habits section is checked last, so only here is it known whether any section
                // had content. If none did, the clear link is hidden and the method returns before
                // the line that would show it.
                if (!isShow) {
                    llDeleteHealth.setVisibility(View.GONE);
                    return;
                }
            } else {
                String tmpValue = recordsDetailData.getPersonalHabits();
                String disValue = "";
                if (!StringUtils.isEmpty(tmpValue) && "0".equals(tmpValue)) {
                    disValue = "无";
                } else {
                    if (!StringUtils.isEmpty(tmpValue)) {

                        String[] tmpDiss = tmpValue.split("，");
                        StringBuilder builder = new StringBuilder();
                        for (String dis : tmpDiss) {
                            // Same build, using the personal habits option list at position 4 of
                            // getMulti().
                            String dicVal = findLabel(healthFilterBean.getMulti().get(4).getData(), dis);
                            if (!StringUtils.isEmpty(dicVal)) {
                                builder.append(dicVal).append("，");
                            }
                        }
                        disValue = builder.toString();
                    }
                    String disOther = recordsDetailData.getPersonalHabitsOther();
                    if (!StringUtils.isEmpty(disOther)) {
                        if (StringUtils.isEmpty(disValue)) {
                            disValue = disOther;
                        } else {
                            if (disValue.endsWith("，")) {
                                disValue += disOther;
                            } else {
                                disValue += "，" + disOther;
                            }
                        }
                    } else {
                        if (disValue.endsWith("，")) {
                            disValue = disValue.substring(0, disValue.length() - 1);
                        }
                    }
                }

                tvHabitsHint.setVisibility(View.GONE);
                tvHabits.setVisibility(View.VISIBLE);
                // This branch does not set isShow because nothing after it reads the flag; control
                // falls through to show the clear link.
                tvHabits.setText(disValue);
            }
            // Reached whenever at least one section, the habits section included, has content.
            llDeleteHealth.setVisibility(View.VISIBLE);
        }
    }

    //按字典值查找标签，并将匹配项标记为选中
    private String findLabel(List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> tmpFilter, String dis) {
        // Linear search for the first entry whose dict value equals the code. It returns that
        // entry's label, or "" when nothing matches or the list is empty. The matched entry is
        // marked chosen in place, so the shared dictionary object records each value shown.
        String value = "";
        for (int k = 0; k < tmpFilter.size(); k++) {
            if (tmpFilter.get(k).getDictValue().equals(dis)) {
                value = tmpFilter.get(k).getDictLabel();
                // Entries are only ever set to chosen here, never unset; entries that do not match
                // keep the state they came with.
                tmpFilter.get(k).setChoose(true);
                break;
            }
        }
        return value;
    }

    //清除健康情况
    private void deleteRecords() {
        // The confirm button calls updateHealthRecords; the cancel button does nothing, so the
        // record stays unchanged.
        ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(this, "提示",
                "确定全部清除健康情况？", "再想想",
                "确定", new ConfirmPopupWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                updateHealthRecords();
            }

            @Override
            public void onCancel() {

            }
        });
        new XPopup.Builder(HealthInfoActivity.this)
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(confirmPopupWindow).show();
    }

    /**
     * 更新成员详情
     */
    private void updateHealthRecords() {
        // The request carries the record id, when non-zero, and every health field set to an empty
        // string; it clears the whole record rather than a single section.
        Map<String, Object> paramsMap = getRequstMap();
        HttpClient.getInstance().updateProfile(paramsMap)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean response, String msg) {
                        if (response == null) {
                            if (!StringUtils.isEmpty(msg))
                                ToastUtils.showShort(msg);
                            return;

                        }
                        if (response.getCode() == 0) {
                            // The event with code HMO_GET_NEW_LIST is posted on the default
                            // EventBus for any subscriber, before the toast and the local reload.
                            EventBus.getDefault().post(new EventMessageBean(EventBusCode.HMO_GET_NEW_LIST));
                            ToastUtils.showShort("清除成功");
                            // Calling onResume again re-runs the fetch chain. With every field now
                            // empty, fullData shows all hints and hides the clear link.
                            onResume();
                        } else {
                            ToastUtils.showShort(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Builds the update body for clearing the record. LinkedHashMap keeps the keys in insertion
     * order, and the "id" key is left out when recordsId is 0.
     */
    private Map<String, Object> getRequstMap() {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        if (recordsId != 0) {
            paramsMap.put("id", recordsId);
        }
        // These keys match the fields fullData reads: each coded field is listed, and so is each
        // free-text Other field.
        paramsMap.put("smokingHistory", "");//吸烟史
        paramsMap.put("alcoholHistory", "");
        paramsMap.put("maritalStatus", "");
        paramsMap.put("diseaseHistory", "");
        paramsMap.put("personalHabits", "");
        paramsMap.put("personalHabitsOther", "");
        paramsMap.put("familyHistory", "");
        paramsMap.put("familyHistoryOther", "");
        paramsMap.put("healthLiverFunction", "");
        paramsMap.put("healthKidneyFunction", "");
        paramsMap.put("diseaseStory", "");
        paramsMap.put("diseaseStoryOther", "");
        paramsMap.put("drugAllergy", "");
        paramsMap.put("drugAllergyOther", "");
        paramsMap.put("foodAllergy", "");
        paramsMap.put("foodAllergyOther", "");
        return paramsMap;

    }
}
