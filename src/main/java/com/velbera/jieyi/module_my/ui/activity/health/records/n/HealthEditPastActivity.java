/*
 * Edits the past-history part of a health record: prior diseases, liver and kidney function, drug
 * allergies and food allergies. The record id, the stored answers and the dictionary option lists
 * arrive as intent extras. fullData builds the chip lists and fills in the radio buttons and
 * "other" fields. Chip selections live only as choose flags on the dictionary entries in
 * healthFilterBean, so the chip builders, checkValue and getRequstMap all read that shared state.
 * On save, checkValue gates the request, getRequstMap builds the body and updateHealthRecords
 * sends it; on success it posts a refresh event and closes the screen.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records.n;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.my.records.HealthFilterBean;
import com.velbera.jieyi.module_data.my.records.RecordsDetailBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.flowlayout.CustomFlowLayout;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HealthEditPastActivity extends BaseActivity implements View.OnClickListener {

    private EditText editDiseaseOther, editDrugOther, editFoodOther;
    private TextView tvAddDiseaseOther, tvAddDrugOther, tvAddFoodOther;
    private RoundLinearLayout llSave, llFoodAll, llDiseaseOther, llDrugOther, llFoodOther;
    private ImageView imgDeleteDisease, imgDeleteDrug, imgDeleteFood;
    private NestedScrollView nestedScrollView;
    private RadioGroup rgDisease, rgGan, rgShen, rgDrug, rgFood;
    private RadioButton rbDiseaseYes, rbDiseaseNo, rbDrugYes, rbDrugNo, rbFoodYes, rbFoodNo;
    private RadioButton rbGanYes, rbGanNo, rbShenYes, rbShenNo;
    private CustomFlowLayout customFlowLayoutDisease, customFlowLayoutDrug, customFlowLayoutFood;
    private LayoutInflater mInflater;
    private LinearLayout llDisease, llDrug, llFood;
    /**
     * Dictionary lists from the "filter" extra, used by nearly every method without a null check,
     * so callers must supply it. Each entry's choose flag is the live chip selection, toggled by
     * chip clicks and read when validating and saving.
     */
    private HealthFilterBean.DataDTO healthFilterBean;
    /**
     * Dictionary values for liver (gan) and kidney (shen) function, "1" or "2", set by the radio
     * clicks or taken from the stored record. They stay null when there is no record and no click,
     * and are then put into the request as null.
     */
    private String ganValue, shenValue;
    /**
     * Defaults to 0 when the extra is absent; getRequstMap then sends no "id" key at all.
     */
    private int recordsId;
    /**
     * Stored answers from the "history" extra; may be null, and every read in fullData guards for
     * that.
     */
    private RecordsDetailBean.DataDTO recordsDetailData;

    @Override
    protected int intiLayout() {
        return R.layout.activity_health_edit_past;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("编辑既往史");
        recordsId = getIntent().getIntExtra("recordsId", 0);
        // Both extras are cast straight from Serializable, so the sender must pass exactly these
        // DataDTO types or the cast throws.
        recordsDetailData = (RecordsDetailBean.DataDTO) getIntent().getSerializableExtra("history");
        healthFilterBean = (HealthFilterBean.DataDTO) getIntent().getSerializableExtra("filter");
        mInflater = LayoutInflater.from(this);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        tvAddDiseaseOther = findViewById(R.id.tv_add_disease_other);
        customFlowLayoutDisease = findViewById(R.id.customFlowLayout_disease);
        imgDeleteDisease = findViewById(R.id.img_delete_disease);
        editDiseaseOther = findViewById(R.id.edit_disease_other);
        llDiseaseOther = findViewById(R.id.ll_disease_other);
        rbGanYes = findViewById(R.id.rb_gan_yes);
        rbGanNo = findViewById(R.id.rb_gan_no);
        rbShenYes = findViewById(R.id.rb_shen_yes);
        rbShenNo = findViewById(R.id.rb_shen_no);
        tvAddDrugOther = findViewById(R.id.tv_add_drug_other);
        customFlowLayoutDrug = findViewById(R.id.customFlowLayout_drug);
        imgDeleteDrug = findViewById(R.id.img_delete_drug);
        editDrugOther = findViewById(R.id.edit_drug_other);
        llDrugOther = findViewById(R.id.ll_drug_other);
        tvAddFoodOther = findViewById(R.id.tv_add_food_other);
        customFlowLayoutFood = findViewById(R.id.customFlowLayout_food);
        imgDeleteFood = findViewById(R.id.img_delete_food);
        editFoodOther = findViewById(R.id.edit_food_other);
        llFoodOther = findViewById(R.id.ll_food_other);
        llSave = findViewById(R.id.ll_save);
        llFoodAll = findViewById(R.id.ll_food_all);
        rgDisease = findViewById(R.id.rg_disease);
        rgGan = findViewById(R.id.rg_gan);
        rgShen = findViewById(R.id.rg_shen);
        rgDrug = findViewById(R.id.rg_drug);
        rgFood = findViewById(R.id.rg_food);
        rbDiseaseYes = findViewById(R.id.rb_disease_yes);
        rbDiseaseNo = findViewById(R.id.rb_disease_no);
        rbDrugYes = findViewById(R.id.rb_drug_yes);
        rbDrugNo = findViewById(R.id.rb_drug_no);
        rbFoodYes = findViewById(R.id.rb_food_yes);
        rbFoodNo = findViewById(R.id.rb_food_no);
        llDisease = findViewById(R.id.ll_disease);
        llDrug = findViewById(R.id.ll_drug);
        llFood = findViewById(R.id.ll_food);

        // Radio buttons use click listeners rather than a RadioGroup change listener. ganValue and
        // shenValue therefore change only on a user tap, not when fullData calls setChecked.
        rbDiseaseYes.setOnClickListener(this);
        rbDiseaseNo.setOnClickListener(this);
        rbDrugYes.setOnClickListener(this);
        rbDrugNo.setOnClickListener(this);
        rbFoodYes.setOnClickListener(this);
        rbFoodNo.setOnClickListener(this);
        tvAddDiseaseOther.setOnClickListener(this);
        imgDeleteDisease.setOnClickListener(this);
        rbGanYes.setOnClickListener(this);
        rbGanNo.setOnClickListener(this);
        rbShenYes.setOnClickListener(this);
        rbShenNo.setOnClickListener(this);
        tvAddDrugOther.setOnClickListener(this);
        imgDeleteDrug.setOnClickListener(this);
        tvAddFoodOther.setOnClickListener(this);
        imgDeleteFood.setOnClickListener(this);
        llSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // All prefilling happens here, after initView has looked up every view that fullData
        // touches.
        fullData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_disease_other) {//添加其他疾病史
            // Re-showing an already visible row is skipped, so repeated taps have no effect beyond
            // the scroll in the drug and food branches.
            if (llDiseaseOther.getVisibility() == View.GONE) {
                llDiseaseOther.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.img_delete_disease) {//删除其他疾病史
            // The text is cleared as well as hidden, so getRequstMap, which reads the field
            // whatever its visibility, sends an empty "other" value.
            llDiseaseOther.setVisibility(View.GONE);
            editDiseaseOther.setText(null);
        } else if (v.getId() == R.id.rb_gan_yes) {//肝功能
            ganValue = "1";
        } else if (v.getId() == R.id.rb_gan_no) {//肝功能
            ganValue = "2";
        } else if (v.getId() == R.id.rb_shen_yes) {//肾功能
            shenValue = "1";
        } else if (v.getId() == R.id.rb_shen_no) {//肾功能
            shenValue = "2";
        } else if (v.getId() == R.id.tv_add_drug_other) {//添加其他过敏药物
            if (llDrugOther.getVisibility() == View.GONE) {
                llDrugOther.setVisibility(View.VISIBLE);
            }
            // Posted so the scroll runs after the newly visible row has been laid out; scrolling
            // at once would use the old, shorter content height.
            nestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    nestedScrollView.smoothScrollTo(0, nestedScrollView.getBottom());
                }
            });
        } else if (v.getId() == R.id.img_delete_drug) {//删除其他过敏药物
            llDrugOther.setVisibility(View.GONE);
            editDrugOther.setText(null);
        }  else if (v.getId() == R.id.tv_add_food_other) {//添加其他过敏源
            if (llFoodOther.getVisibility() == View.GONE) {
                llFoodOther.setVisibility(View.VISIBLE);
            }
            nestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    nestedScrollView.smoothScrollTo(0, nestedScrollView.getBottom());
                }
            });
        }   else if (v.getId() == R.id.rb_disease_yes) {//既往病史-有
            chooseDisease(true);
        } else if (v.getId() == R.id.rb_disease_no) {//既往病史-无
            chooseDisease(false);
        } else if (v.getId() == R.id.rb_drug_yes) {//过敏药物-有
            chooseDrug(true);
        } else if (v.getId() == R.id.rb_drug_no) {//过敏药物-无
            chooseDrug(false);
        } else if (v.getId() == R.id.rb_food_yes) {//过敏源-有
            chooseFood(true);
        } else if (v.getId() == R.id.rb_food_no) {//过敏源-无
            chooseFood(false);
        } else if (v.getId() == R.id.img_delete_food) {//删除其他过敏源
            llFoodOther.setVisibility(View.GONE);
            editFoodOther.setText(null);
        } else if (v.getId() == R.id.ll_save) {
            // Nothing is sent unless every section answered "yes" has at least one chip or an
            // "other" text. Liver and kidney answers are not validated.
            if (checkValue()) {
                updateHealthRecords();
            }
        }
    }

    /**
     * 校验保存数据
     *
     * @return true-正确  false-错误
     */
    private boolean checkValue(){
        // The joined strings are built here only to test whether any chip is chosen; the request
        // values are rebuilt in getRequstMap.
        String diseaseValue = "", drugValue = "", foodValue = "";//疾病史,过敏药物,过敏源获取的字典值

        // Sections answered "no", or not answered at all, skip validation entirely.
        if (rbDiseaseYes.isChecked()) {//有既往病史
            for (int i = 0; i < healthFilterBean.getHealth_disease_history().size(); i++) {
                if (healthFilterBean.getHealth_disease_history().get(i).isChoose()) {
                    diseaseValue += healthFilterBean.getHealth_disease_history().get(i).getDictValue() + "，";
                }
            }
            // The message depends on the "other" row. With no chip chosen, empty text and the row
            // hidden, the user is asked to pick a common disease. With the row shown but empty,
            // the user is asked to type one. Typed text with no chip passes.
            if (StringUtils.isEmpty(diseaseValue) && StringUtils.isEmpty(editDiseaseOther.getText().toString()) && llDiseaseOther.getVisibility() == View.GONE) {
                ToastUtils.showShort("请选择常见疾病");
                return false;
            } else if (StringUtils.isEmpty(diseaseValue) && StringUtils.isEmpty(editDiseaseOther.getText().toString()) && llDiseaseOther.getVisibility() == View.VISIBLE) {
                ToastUtils.showShort("请输入其他疾病");
                return false;
            }
        }

        if (rbDrugYes.isChecked()) {//有过敏药物
            for (int i = 0; i < healthFilterBean.getHealth_drug_allergy().size(); i++) {
                if (healthFilterBean.getHealth_drug_allergy().get(i).isChoose()) {
                    drugValue += healthFilterBean.getHealth_drug_allergy().get(i).getDictValue() + "，";
                }
            }
            // Same two-message rule as for diseases, applied to drug chips and the drug "other"
            // row.
            if (StringUtils.isEmpty(drugValue) && StringUtils.isEmpty(editDrugOther.getText().toString()) && llDrugOther.getVisibility() == View.GONE) {
                ToastUtils.showShort("请选择常见药物");
                return false;
            } else if (StringUtils.isEmpty(drugValue) && StringUtils.isEmpty(editDrugOther.getText().toString()) && llDrugOther.getVisibility() == View.VISIBLE) {
                ToastUtils.showShort("请输入其他过敏药物");
                return false;
            }
        }

        if (rbFoodYes.isChecked()) {//有过敏食物
            for (int i = 0; i < healthFilterBean.getHealth_food_allergy().size(); i++) {
                if (healthFilterBean.getHealth_food_allergy().get(i).isChoose()) {
                    foodValue += healthFilterBean.getHealth_food_allergy().get(i).getDictValue() + "，";
                }
            }
            // Same rule again for food allergens. Returning false at the first failing section
            // means only one toast is shown per save attempt.
            if (StringUtils.isEmpty(foodValue) && StringUtils.isEmpty(editFoodOther.getText().toString()) && llFoodOther.getVisibility() == View.GONE) {
                ToastUtils.showShort("请选择常见过敏源");
                return false;
            } else if (StringUtils.isEmpty(foodValue) && StringUtils.isEmpty(editFoodOther.getText().toString()) && llFoodOther.getVisibility() == View.VISIBLE) {
                ToastUtils.showShort("请输入其他过敏源");
                return false;
            }
        }
        return true;
    }

    /**
     * Drives the disease section from both user taps and prefilling. "No" hides the chips and the
     * "other" row and clears its text, but leaves the chips' choose flags set. They are harmless
     * because getRequstMap sends "0" for "no".
     */
    private void chooseDisease(boolean isYes) {
        if (isYes) {
            rbDiseaseYes.setChecked(true);
            llDisease.setVisibility(View.VISIBLE);
        } else {
            rbDiseaseNo.setChecked(true);
            llDisease.setVisibility(View.GONE);
            llDiseaseOther.setVisibility(View.GONE);
            editDiseaseOther.setText(null);
        }
    }

    /**
     * Same show/hide behaviour as chooseDisease, for the drug allergy section.
     */
    private void chooseDrug(boolean isYes) {
        if (isYes) {
            rbDrugYes.setChecked(true);
            llDrug.setVisibility(View.VISIBLE);
        } else {
            rbDrugNo.setChecked(true);
            llDrug.setVisibility(View.GONE);
            llDrugOther.setVisibility(View.GONE);
            editDrugOther.setText(null);
        }
    }

    /**
     * Same show/hide behaviour, for the food allergen section.
     */
    private void chooseFood(boolean isYes) {
        if (isYes) {
            rbFoodYes.setChecked(true);
            llFood.setVisibility(View.VISIBLE);
        } else {
            rbFoodNo.setChecked(true);
            llFood.setVisibility(View.GONE);
            llFoodOther.setVisibility(View.GONE);
            editFoodOther.setText(null);
        }
    }

    private void updateHealthRecords() {
        // The request is built only after checkValue has passed, so every "yes" section carries a
        // chip value or text.
        Map<String, Object> map = getRequstMap();
        HttpClient.getInstance().updateProfile(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String errorMessage) {
                // A null bean is how BaseObserver reports a failed call here. The error text is
                // shown only when present, and the screen stays open.
                if (bean == null) {
                    if (!StringUtils.isEmpty(errorMessage)) {
                        ToastUtils.showShort(errorMessage);
                    }
                    return;
                }
                // Code 0 is success. The HMO_GET_NEW_LIST event lets other screens reload before
                // this one finishes. Any other code shows the server's msg.
                if (bean.getCode() == 0) {
                    EventBus.getDefault().post(new EventMessageBean(EventBusCode.HMO_GET_NEW_LIST));
                    ToastUtils.showShort("保存成功");
                    finish();
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
            }
        });
    }

    private Map<String, Object> getRequstMap() {
        // A LinkedHashMap keeps the keys in the order they are added below.
        Map<String, Object> map = new LinkedHashMap<>();
        // An id of 0 means no record id was passed, so the key is left out rather than sent as 0.
        if (recordsId != 0) map.put("id", recordsId);
        String diseaseValue = "", drugValue = "", foodValue = "";//疾病史,过敏药物,过敏源获取的字典值
        map.put("healthLiverFunction", ganValue);
        map.put("healthKidneyFunction", shenValue);
        // 拼接value
        for (int i = 0; i < healthFilterBean.getHealth_disease_history().size(); i++) {
            if (healthFilterBean.getHealth_disease_history().get(i).isChoose()) {
                diseaseValue += healthFilterBean.getHealth_disease_history().get(i).getDictValue()
                        + "，";
            }
        }

        // The checked radio decides the fields. "Yes" sends the joined chips and the typed text;
        // "no" sends "0" and an empty "other". With neither checked, both keys are omitted from
        // the request.
        if (rgDisease.getCheckedRadioButtonId() == R.id.rb_disease_yes) {
            // The disease, drug and food values are all passed through Utils.removeLastComma.
            map.put("diseaseStory", Utils.removeLastComma(diseaseValue));
            map.put("diseaseStoryOther", editDiseaseOther.getText().toString());
        } else if (rgDisease.getCheckedRadioButtonId() == R.id.rb_disease_no) {
            // "0" is the marker for "none", the same value fullData tests for when reading a
            // stored record.
            map.put("diseaseStory", "0");
            map.put("diseaseStoryOther", "");
        }

        // 拼接过敏药物value
        for (int i = 0; i < healthFilterBean.getHealth_drug_allergy().size(); i++) {
            if (healthFilterBean.getHealth_drug_allergy().get(i).isChoose()) {
                drugValue += healthFilterBean.getHealth_drug_allergy().get(i).getDictValue()
                        + "，";
            }
        }

        // Same yes/no/unset rule as the disease fields, for the drug allergy keys.
        if (rgDrug.getCheckedRadioButtonId() == R.id.rb_drug_yes) {
            map.put("drugAllergy", Utils.removeLastComma(drugValue));
            map.put("drugAllergyOther", editDrugOther.getText().toString());
        } else if (rgDrug.getCheckedRadioButtonId() == R.id.rb_drug_no) {
            map.put("drugAllergy", "0");
            map.put("drugAllergyOther", "");
        }

        // 拼接过敏源value
        for (int i = 0; i < healthFilterBean.getHealth_food_allergy().size(); i++) {
            if (healthFilterBean.getHealth_food_allergy().get(i).isChoose()) {
                foodValue += healthFilterBean.getHealth_food_allergy().get(i).getDictValue()
                        + "，";
            }
        }

        // Same yes/no/unset rule, for the food allergy keys.
        if (rgFood.getCheckedRadioButtonId() == R.id.rb_food_yes) {
            map.put("foodAllergy", Utils.removeLastComma(foodValue));
            map.put("foodAllergyOther", editFoodOther.getText().toString());
        } else if (rgFood.getCheckedRadioButtonId() == R.id.rb_food_no) {
            map.put("foodAllergy", "0");
            map.put("foodAllergyOther", "");
        }

        return map;
    }

    private void fullData() {
        // Without the "history" extra only the three chip lists and the liver and kidney radio
        // labels are built; no stored answer is filled in.
        // 组织健康史
        setDiseaseFilter();
        // A stored "0" selects "no". Any other non-empty value selects "yes" and shows the "other"
        // row only if the stored other text is non-empty. An empty or null value leaves the radios
        // and sections as the layout defines them. Chip highlights come from the choose flags
        // already in the filter extra; the stored list is not parsed here.
        if (recordsDetailData != null && ("0").equals(recordsDetailData.getDiseaseStory())) {//无
            chooseDisease(false);
        } else {
            if (recordsDetailData != null && !StringUtils.isEmpty(recordsDetailData.getDiseaseStory())) {
                chooseDisease(true);
                if (!StringUtils.isEmpty(recordsDetailData.getDiseaseStoryOther())) {
                    llDiseaseOther.setVisibility(View.VISIBLE);
                    editDiseaseOther.setText(recordsDetailData.getDiseaseStoryOther());
                } else {
                    llDiseaseOther.setVisibility(View.GONE);
                }
            }
        }
        // 肝功能
        ganValue = recordsDetailData == null ? null : recordsDetailData.getHealthLiverFunction();
        // Radio labels come from the dictionary entries whose value is "1" or "2". The entry whose
        // value equals ganValue decides the check: "1" checks "yes", any other matching value
        // checks "no". For example, a stored "2" labels both buttons and checks rbGanNo.
        for (int k = 0; k < healthFilterBean.getHealth_liver_function().size(); k++) {
            if (healthFilterBean.getHealth_liver_function().get(k).getDictValue().equals("1")) {
                rbGanYes.setText(healthFilterBean.getHealth_liver_function().get(k).getDictLabel());
            }
            if (healthFilterBean.getHealth_liver_function().get(k).getDictValue().equals("2")) {
                rbGanNo.setText(healthFilterBean.getHealth_liver_function().get(k).getDictLabel());
            }
            if (healthFilterBean.getHealth_liver_function().get(k).getDictValue().equals(ganValue)) {
                if (healthFilterBean.getHealth_liver_function().get(k).getDictValue().equals("1")) {
                    rbGanYes.setChecked(true);
                } else {
                    rbGanNo.setChecked(true);
                }
            }
        }
        // 肾功能
        shenValue = recordsDetailData == null ? null : recordsDetailData.getHealthKidneyFunction();
        // Same labelling and checking as for liver function, driven by shenValue.
        for (int k = 0; k < healthFilterBean.getHealth_kidney_function().size(); k++) {
            if (healthFilterBean.getHealth_kidney_function().get(k).getDictValue().equals("1")) {
                rbShenYes.setText(healthFilterBean.getHealth_kidney_function().get(k).getDictLabel());
            }
            if (healthFilterBean.getHealth_kidney_function().get(k).getDictValue().equals("2")) {
                rbShenNo.setText(healthFilterBean.getHealth_kidney_function().get(k).getDictLabel());
            }
            if (healthFilterBean.getHealth_kidney_function().get(k).getDictValue().equals(shenValue)) {
                if (healthFilterBean.getHealth_kidney_function().get(k).getDictValue().equals("1")) {
                    rbShenYes.setChecked(true);
                } else {
                    rbShenNo.setChecked(true);
                }
            }
        }
        // 过敏药物
        setDrugFilter();
        // Same "0"/non-empty/empty rule as diseases, for drug allergies. The chips are built first
        // so the section is populated before it is shown.
        if (recordsDetailData != null && ("0").equals(recordsDetailData.getDrugAllergy())) {//无
            chooseDrug(false);
        } else {
            if (recordsDetailData != null && !StringUtils.isEmpty(recordsDetailData.getDrugAllergy())) {
                chooseDrug(true);
                if (!StringUtils.isEmpty(recordsDetailData.getDrugAllergyOther())) {
                    llDrugOther.setVisibility(View.VISIBLE);
                    editDrugOther.setText(recordsDetailData.getDrugAllergyOther());
                } else {
                    llDrugOther.setVisibility(View.GONE);
                }
            }
        }
        // 过敏源
        setFoodFilter();
        // Same rule for food allergens.
        if (recordsDetailData != null && ("0").equals(recordsDetailData.getFoodAllergy())) {//无
            chooseFood(false);
        } else {
            if (recordsDetailData != null && !StringUtils.isEmpty(recordsDetailData.getFoodAllergy())) {
                chooseFood(true);
                if (!StringUtils.isEmpty(recordsDetailData.getFoodAllergyOther())) {
                    llFoodOther.setVisibility(View.VISIBLE);
                    editFoodOther.setText(recordsDetailData.getFoodAllergyOther());
                } else {
                    llFoodOther.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Rebuilds every disease chip from scratch each time it runs. A chip tap flips that entry's
     * choose flag and calls this method again, so the display always mirrors the flags.
     */
    private void setDiseaseFilter() {
        List<View> viewList = new ArrayList<>();
        for (int m = 0; m < healthFilterBean.getHealth_disease_history().size(); m++) {
            View inflate = mInflater.inflate(com.velbera.lib_base.R.layout.item_health_filter, customFlowLayoutDisease, false);
            RoundTextView tvFilterName = inflate.findViewById(com.velbera.lib_base.R.id.tv_filter_name);
            tvFilterName.setText("" + healthFilterBean.getHealth_disease_history().get(m).getDictLabel());
            if (healthFilterBean.getHealth_disease_history().get(m).isChoose()) {
                // Chosen chips are shown with a blue fill and white text. Unchosen chips get a
                // light fill, a matching 1-unit stroke and black text.
                tvFilterName.getDelegate().setBackgroundColor(getColor(R.color.color_2855C3));
                tvFilterName.setTextColor(getColor(R.color.white));
            } else {
                tvFilterName.getDelegate().setBackgroundColor(getColor(R.color.color_E0E9FF));
                tvFilterName.getDelegate().setStrokeColor(getColor(R.color.color_E0E9FF));
                tvFilterName.getDelegate().setStrokeWidth(1);
                tvFilterName.setTextColor(getColor(R.color.black));
            }
            // A per-iteration copy of the index is needed because the anonymous listener can only
            // capture an effectively final local.
            int finalM = m;
            tvFilterName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    healthFilterBean.getHealth_disease_history().get(finalM).setChoose(!healthFilterBean.getHealth_disease_history().get(finalM).isChoose());
                    setDiseaseFilter();
                }
            });
            viewList.add(inflate);
        }
        // setChildren is handed the whole new list, so chips from the previous build are not
        // reused.
        customFlowLayoutDisease.setChildren(viewList);
    }

    /**
     * Same rebuild-on-toggle scheme as setDiseaseFilter, over the drug allergy list and its flow
     * layout.
     */
    private void setDrugFilter() {
        List<View> viewList = new ArrayList<>();
        for (int m = 0; m < healthFilterBean.getHealth_drug_allergy().size(); m++) {
            View inflate = mInflater.inflate(com.velbera.lib_base.R.layout.item_health_filter, customFlowLayoutDrug, false);
            RoundTextView tvFilterName = inflate.findViewById(com.velbera.lib_base.R.id.tv_filter_name);
            tvFilterName.setText("" + healthFilterBean.getHealth_drug_allergy().get(m).getDictLabel());
            if (healthFilterBean.getHealth_drug_allergy().get(m).isChoose()) {
                tvFilterName.getDelegate().setBackgroundColor(getColor(R.color.color_2855C3));
                tvFilterName.setTextColor(getColor(R.color.white));
            } else {
                tvFilterName.getDelegate().setBackgroundColor(getColor(R.color.color_E0E9FF));
                tvFilterName.getDelegate().setStrokeColor(getColor(R.color.color_E0E9FF));
                tvFilterName.getDelegate().setStrokeWidth(1);
                tvFilterName.setTextColor(getColor(R.color.black));
            }
            int finalM = m;
            tvFilterName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    healthFilterBean.getHealth_drug_allergy().get(finalM).setChoose(!healthFilterBean.getHealth_drug_allergy().get(finalM).isChoose());
                    setDrugFilter();
                }
            });
            viewList.add(inflate);
        }
        customFlowLayoutDrug.setChildren(viewList);
    }

    /**
     * Same rebuild-on-toggle scheme, over the food allergen list and its flow layout.
     */
    private void setFoodFilter() {
        List<View> viewList = new ArrayList<>();
        for (int m = 0; m < healthFilterBean.getHealth_food_allergy().size(); m++) {
            View inflate = mInflater.inflate(com.velbera.lib_base.R.layout.item_health_filter, customFlowLayoutFood, false);
            RoundTextView tvFilterName = inflate.findViewById(com.velbera.lib_base.R.id.tv_filter_name);
            tvFilterName.setText("" + healthFilterBean.getHealth_food_allergy().get(m).getDictLabel());
            if (healthFilterBean.getHealth_food_allergy().get(m).isChoose()) {
                tvFilterName.getDelegate().setBackgroundColor(getColor(R.color.color_2855C3));
                tvFilterName.setTextColor(getColor(R.color.white));
            } else {
                tvFilterName.getDelegate().setBackgroundColor(getColor(R.color.color_E0E9FF));
                tvFilterName.getDelegate().setStrokeColor(getColor(R.color.color_E0E9FF));
                tvFilterName.getDelegate().setStrokeWidth(1);
                tvFilterName.setTextColor(getColor(R.color.black));
            }
            int finalM = m;
            tvFilterName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped entry's flag changes; the full rebuild then redraws every
                    // chip in the food list.
                    healthFilterBean.getHealth_food_allergy().get(finalM).setChoose(!healthFilterBean.getHealth_food_allergy().get(finalM).isChoose());
                    setFoodFilter();
                }
            });
            viewList.add(inflate);
        }
        customFlowLayoutFood.setChildren(viewList);
    }
}
