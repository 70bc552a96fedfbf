/*
 * Edits the health tags of an existing record. `initData` loads the record by id, then fetches the
 * "health_info" tag dictionary, then `fullData` pre-selects the tags the record already holds and
 * shows single-choice and multi-choice tag lists. These steps are chained through the network
 * callbacks, so `fullData` always has both the record and the dictionary. The six selection
 * strings are written when selections are restored and by the adapter callbacks, and
 * `getRequstMap` reads them. The title-bar save button posts the whole record back, with the
 * edited tags in place of the stored ones.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records.n;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.my.records.HealthFilterBean;
import com.velbera.jieyi.module_data.my.records.RecordsDetailBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.records.AddRecoredsFilterMultiAdapter;
import com.velbera.jieyi.module_my.ui.adapter.records.AddRecoredsFilterSingleNewAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @name：添加或编辑档案，标签数据填写页面
 */
public class HealthRecordsThreeActivity extends BaseActivity {

    /**
     * Read from the intent extra. When it stays 0, nothing is loaded, `recordsDetailData` stays
     * null and save returns at once.
     */
    private int recordsId = 0;
    /**
     * Null until `getRecordsById` succeeds. Its non-tag fields are sent back unchanged when
     * saving.
     */
    private RecordsDetailBean.DataDTO recordsDetailData;//档案详情
    private RecyclerView rvSingleList;//标签列表
    private RecyclerView rvMultiList;//标签列表
    /**
     * The choose flags of its items are changed in place, both when the record's tags are restored
     * and by the adapters, so the lists show the current selection.
     */
    private HealthFilterBean.DataDTO healthFilterBean;//基础标签数据
    private AddRecoredsFilterSingleNewAdapter addRecoredsFilterSingleAdapter;
    private AddRecoredsFilterMultiAdapter addRecoredsFilterMultiAdapter;
    /**
     * Holds the dict value of the chosen tag. It is "" before any choice and null after
     * deselecting, and `getRequstMap` sends "" for both.
     */
    private String ganFunction = "";//肝功能
    private String shenFunction = "";//肾功能
    //疾病史
    private String diseaseHistory = "";
    //家族史
    private String familyHistory = "";

    /**
     * Like the disease and family history fields, this holds the chosen dict values joined with a
     * full-width comma and no trailing separator.
     */
    private String drugHistory = "";  //药物过敏史

    private String foodHistory = "";  //食物过敏史

    @Override
    protected int intiLayout() {
        return R.layout.activity_health_records_three;
    }

    @Override
    protected void initView() {
        // Must be read here because `initData` checks it right after.
        recordsId = getIntent().getIntExtra("recordsId", 0);
        setTitleBarTitle(R.string.my_health_case);
        setTitleRTBtnVisiable(View.VISIBLE);
        setTitleRTBtnText("保存");
        getTitleBar().getRTBtnTextView().setTextSize(17.0f);
        // Save is wired to the right-hand title button text view.
        getTitleBar().getRTBtnTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateHealthRecords();
            }
        });

        rvSingleList = findViewById(R.id.rv_single_list);
        rvMultiList = findViewById(R.id.rv_multi_list);
    }

    @Override
    protected void initData() {
        // Only an existing record is loaded; the tag lists are built only after that load and the
        // dictionary load both succeed.
        if (recordsId != 0) {
            getRecordsById();
        }
    }

    /**
     * @name：获取档案详情
     */
    private void getRecordsById() {
        // A `LinkedHashMap` keeps the request parameters in insertion order.
        Map<String, Object> requstMap = new LinkedHashMap<>();
        requstMap.put("id", recordsId);
        // The dictionary is fetched only from this success branch, so `fullData` never runs
        // without the record detail.
        HttpClient.getInstance().getProfileById(requstMap).subscribe(new BaseObserver<RecordsDetailBean>() {
            @Override
            public void onAccept(RecordsDetailBean detailBean, String errMsg) {
                // A null bean means the request failed. `errMsg` is shown if present and the chain
                // stops, so the lists stay empty.
                if (detailBean == null) {
                    if (!StringUtils.isEmpty(errMsg)) {
                        ToastUtils.showShort(errMsg);
                    }
                    return;
                }
                // Code 0 is success; any other code shows the server's message instead.
                if (detailBean.getCode() == 0) {
                    recordsDetailData = detailBean.getData();
                    getInitFilter();
                } else {
                    ToastUtils.showShort(detailBean.getMsg());
                }
            }
        });
    }

    /**
     * @name：获取标签数据
     */
    private void getInitFilter() {
        Map<String, Object> requstMap = new LinkedHashMap<>();
        // `parentCode` selects which dictionary group the server returns.
        requstMap.put("parentCode", "health_info");
        HttpClient.getInstance().getCodeListByParentCode(requstMap).subscribe(new BaseObserver<HealthFilterBean>() {
            @Override
            public void onAccept(HealthFilterBean detailBean, String errMsg) {
                if (detailBean == null) {
                    if (!StringUtils.isEmpty(errMsg)) {
                        ToastUtils.showShort(errMsg);
                    }
                    return;
                }
                if (detailBean.getCode() == 0) {
                    healthFilterBean = detailBean.getData();
                    fullData();
                } else {
                    ToastUtils.showShort(detailBean.getMsg());
                }
            }
        });
    }

    /**
     * @name：回显档案数据
     */
    private void fullData() {
        //标签回显
        if (recordsDetailData != null) {
            if (!StringUtils.isEmpty(recordsDetailData.getHealthLiverFunction())) {//肝功能
                // Single group 0 is liver function and group 1 is kidney function. The match is an
                // exact equality on dict value. The value is also copied into the field, so saving
                // without touching the list keeps it.
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> list = healthFilterBean.getSingle().get(0).getData();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getDictValue().equals(recordsDetailData.getHealthLiverFunction())) {
                        list.get(i).setChoose(true);
                        ganFunction = list.get(i).getDictValue();
                    }
                }
            }
            if (!StringUtils.isEmpty(recordsDetailData.getHealthKidneyFunction())) {//肾功能
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> list = healthFilterBean.getSingle().get(1).getData();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getDictValue().equals(recordsDetailData.getHealthKidneyFunction())) {
                        list.get(i).setChoose(true);
                        shenFunction = list.get(i).getDictValue();
                    }
                }
            }
            if (!StringUtils.isEmpty(recordsDetailData.getDiseaseStory())) {//疾病史
                // Multi group positions are fixed: 0 disease history, 1 family history, 2 drug
                // allergy, 3 food allergy. A dict value is marked chosen and appended when it
                // equals a whole "，"-separated entry of the stored text.
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> list = healthFilterBean.getMulti().get(0).getData();
                for (int i = 0; i < list.size(); i++) {
                    // The stored text is split again for every item. Example: stored "A，C" and
                    // dictionary values A, B, C mark A and C, giving "A，C，" before trimming.
                    // Entries not in the dictionary are dropped, and the result follows dictionary
                    // order.
                    if (Arrays.asList(recordsDetailData.getDiseaseStory().split("，")).contains(list.get(i).getDictValue())) {
                        list.get(i).setChoose(true);
                        diseaseHistory+=list.get(i).getDictValue()+"，";
                    }
                }
                //如果最后一位是分隔符，就去掉
                if (diseaseHistory.length() > 0 && diseaseHistory.substring(diseaseHistory.length() - 1).equals("，")) {
                    diseaseHistory = diseaseHistory.substring(0, diseaseHistory.length() - 1);
                }

            }
            // Same matching as disease history, against multi group 1.
            if (!StringUtils.isEmpty(recordsDetailData.getFamilyHistory())) {//家族史
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> list = healthFilterBean.getMulti().get(1).getData();
                for (int i = 0; i < list.size(); i++) {
                    if (Arrays.asList(recordsDetailData.getFamilyHistory().split("，")).contains(list.get(i).getDictValue())) {
                        list.get(i).setChoose(true);
                        familyHistory+=list.get(i).getDictValue()+"，";
                    }
                }
                //如果最后一位是分隔符，就去掉
                if (familyHistory.length() > 0 && familyHistory.substring(familyHistory.length() - 1).equals("，")) {
                    familyHistory = familyHistory.substring(0, familyHistory.length() - 1);
                }
            }
            // Same matching, against multi group 2.
            if (!StringUtils.isEmpty(recordsDetailData.getDrugAllergy())) {//药物过敏
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> list = healthFilterBean.getMulti().get(2).getData();
                for (int i = 0; i < list.size(); i++) {
                    if (Arrays.asList(recordsDetailData.getDrugAllergy().split("，")).contains(list.get(i).getDictValue())) {
                        list.get(i).setChoose(true);
                        drugHistory+=list.get(i).getDictValue()+"，";
                    }
                }
                //如果最后一位是分隔符，就去掉
                if (drugHistory.length() > 0 && drugHistory.substring(drugHistory.length() - 1).equals("，")) {
                    drugHistory = drugHistory.substring(0, drugHistory.length() - 1);
                }
            }
            // Same matching, against multi group 3.
            if (!StringUtils.isEmpty(recordsDetailData.getFoodAllergy())) {//食物过敏
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> list = healthFilterBean.getMulti().get(3).getData();
                for (int i = 0; i < list.size(); i++) {
                    if (Arrays.asList(recordsDetailData.getFoodAllergy().split("，")).contains(list.get(i).getDictValue())) {
                        list.get(i).setChoose(true);
                        foodHistory+=list.get(i).getDictValue()+"，";
                    }
                }
                //如果最后一位是分隔符，就去掉
                if (foodHistory.length() > 0 && foodHistory.substring(foodHistory.length() - 1).equals("，")) {
                    foodHistory = foodHistory.substring(0, foodHistory.length() - 1);
                }
            }
        }
        // `position` is the group index in `getThreeSingle` and `p` is the item index within it.
        // The item's choose flag is read after the tap: false sets the field to null, true stores
        // the value. Types other than 1 and 2 change nothing.
        addRecoredsFilterSingleAdapter = new AddRecoredsFilterSingleNewAdapter(this, new AddRecoredsFilterSingleNewAdapter.OnListener() {
            @Override
            public void onChoose(int position, int p) {
                String selectedValue = healthFilterBean.getThreeSingle().get(position).getData().get(p).getDictValue();
                boolean isChoose = healthFilterBean.getThreeSingle().get(position).getData().get(p).isChoose();
                switch (healthFilterBean.getThreeSingle().get(position).getType()) {
                    case 1://肝功能
                        ganFunction = !isChoose ? null : selectedValue;
                        break;
                    case 2://肾功能
                        shenFunction = !isChoose ? null : selectedValue;
                        break;
                }
            }
        });
        // The adapter receives the same list objects, so choose flags set earlier decide what
        // appears selected.
        addRecoredsFilterSingleAdapter.setList(healthFilterBean.getThreeSingle());
        rvSingleList.setLayoutManager(new LinearLayoutManager(HealthRecordsThreeActivity.this));
        // Adds 13 dp of transparent spacing between groups.
        rvSingleList.addItemDecoration(new ItemDecorationPowerful(1, getColor(dev.utils.R.color.transparent), ConvertUtils.dp2px(13)));
        rvSingleList.setAdapter(addRecoredsFilterSingleAdapter);

        // Rather than adding or removing one value, this rebuilds the group's whole string from
        // every chosen item. For example, X and Z chosen gives "X，Z" and none chosen gives "". The
        // group type then picks which of the four fields receives it.
        addRecoredsFilterMultiAdapter = new AddRecoredsFilterMultiAdapter(this, new AddRecoredsFilterMultiAdapter.OnListener() {
            @Override
            public void onChoose(int position, int p) {
                healthFilterBean.getThreeMulti().get(position).getData().get(p).isChoose();
                String value = "";
                for (int i = 0; i < healthFilterBean.getThreeMulti().get(position).getData().size(); i++) {
                    if (healthFilterBean.getThreeMulti().get(position).getData().get(i).isChoose()) {
                        value+=healthFilterBean.getThreeMulti().get(position).getData().get(i).getDictValue()+"，";
                    }
                }
                //如果最后一位是分隔符，就去掉
                if (value.length() > 0 && value.substring(value.length() - 1).equals("，")) {
                    value = value.substring(0, value.length() - 1);
                }
                // Types 1 to 4 map to disease, family, drug allergy and food allergy; any other
                // type changes nothing.
                switch (healthFilterBean.getThreeMulti().get(position).getType()) {
                    case 1://疾病史
                        diseaseHistory = value;
                        break;
                    case 2://家族史
                        familyHistory = value;
                        break;
                    case 3://药物过敏
                        drugHistory = value;
                        break;
                    case 4://食物过敏
                        foodHistory = value;
                        break;
                }
            }
        });
        addRecoredsFilterMultiAdapter.setList(healthFilterBean.getThreeMulti());
        rvMultiList.setLayoutManager(new LinearLayoutManager(HealthRecordsThreeActivity.this));
        rvMultiList.addItemDecoration(new ItemDecorationPowerful(1, getColor(dev.utils.R.color.transparent), ConvertUtils.dp2px(13)));
        rvMultiList.setAdapter(addRecoredsFilterMultiAdapter);
    }

    /**
     * Returns the label of the first item whose dict value equals `value` and marks that item
     * chosen. Returns "" when nothing matches; only the first match is touched because of the
     * break.
     */
    private String findLabel(List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> list, String value) {
        String label = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDictValue().equals(value)) {
                label = list.get(i).getDictLabel();
                list.get(i).setChoose(true);
                break;
            }
        }
        return label;
    }

    /**
     * @name：修改档案
     */
    private void updateHealthRecords() {
        // The request copies the loaded record's fields, so save does nothing before the detail
        // arrives or when no id was given.
        if (recordsDetailData == null) {
            return;
        }
        Map<String, Object> requstMap = getRequstMap();
        HttpClient.getInstance().updateProfile(requstMap).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean detailBean, String errMsg) {
                if (detailBean == null) {
                    if (!StringUtils.isEmpty(errMsg)) {
                        ToastUtils.showShort(errMsg);
                    }
                    return;
                }
                // Code 0 shows a toast and closes the page. Code 2 shows the server message in a
                // confirmation popup and stays on the page. Other codes only toast.
                if (detailBean.getCode() == 0) {
                    //保存成功，关闭页面
                    ToastUtils.showShort("保存成功");
                    finish();
                } else if (detailBean.getCode() == 2) {
                    ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(HealthRecordsThreeActivity.this, "提示", detailBean.getMsg(), "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {

                        }
                    });
                    // The popup cannot be dragged, dismissed by touching outside, or dismissed
                    // with back, so only its buttons close it.
                    new XPopup.Builder(HealthRecordsThreeActivity.this)
                            .enableDrag(false)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(confirmPopupWindow).show();
                } else {
                    ToastUtils.showShort(detailBean.getMsg());
                }
            }
        });
    }

    /**
     * @name：获取请求参数
     */
    private Map<String, Object> getRequstMap() {
        Map<String, Object> requstMap = new LinkedHashMap<>();
        // The id is included only when non-zero.
        if (recordsId != 0) {
            requstMap.put("id", recordsId);
        }
        // Name, phone and card id go through the `NetMapUtils` helper. The other record fields are
        // put directly, even when null.
        NetMapUtils.addToMapIfNotEmpty(requstMap, "name", recordsDetailData.getName());//姓名
        requstMap.put("gender", recordsDetailData.getGender());//性别
        requstMap.put("relation", recordsDetailData.getRelation());//和本人关系
        NetMapUtils.addToMapIfNotEmpty(requstMap, "phone", recordsDetailData.getPhone());//手机号
        NetMapUtils.addToMapIfNotEmpty(requstMap, "cardId", recordsDetailData.getCardId());//身份证号
        requstMap.put("height", recordsDetailData.getHeight());//身高
        requstMap.put("weight", recordsDetailData.getWeight());//体重
        requstMap.put("smokingHistory", recordsDetailData.getSmokingHistory());//吸烟史
        requstMap.put("alcoholHistory", recordsDetailData.getAlcoholHistory());//饮酒史
        // Null from a deselected single choice is sent as an empty string, as is the initial "".
        requstMap.put("healthLiverFunction", ganFunction == null ? "" : ganFunction);//肝功能
        requstMap.put("healthKidneyFunction", shenFunction == null ? "" : shenFunction);//肾功能
        requstMap.put("maritalStatus", recordsDetailData.getMaritalStatus());//婚姻状况
        // "diseaseHistory" carries the record's own stored value, while the edited tag string goes
        // under the separate "diseaseStory" key.
        requstMap.put("diseaseHistory", recordsDetailData.getDiseaseHistory());//病史
        requstMap.put("diseaseStory", diseaseHistory==null?"":diseaseHistory);//疾病史
        requstMap.put("familyHistory", familyHistory==null?"":familyHistory);//家族史
        requstMap.put("drugAllergy", drugHistory==null?"":drugHistory);//药物过敏史
        requstMap.put("foodAllergy", foodHistory==null?"":foodHistory);//食物过敏症
        requstMap.put("personalHabits", recordsDetailData.getPersonalHabits());//个人习惯


        return requstMap;
    }

}
