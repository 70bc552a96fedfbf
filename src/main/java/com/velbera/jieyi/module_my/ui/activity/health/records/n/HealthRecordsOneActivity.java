/*
 * Loads one health record by the id passed in the intent, then fetches the "health_info" option
 * groups, fills in height and weight, preselects the stored marital and birth choices, and shows
 * the groups in a list whose taps update string fields. The three requests are chained
 * (getRecordsById, then getInitFilter, then fullData), so the options are built only after the
 * record has arrived. The title bar save button sends the loaded record, merged with the edited
 * height, weight and chosen marital and birth values, through updateProfile. Nothing is sent until
 * the record has loaded.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records.n;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.velbera.jieyi.module_my.ui.adapter.records.AddRecoredsFilterSingleAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for editing the health details of an existing record; a record id of 0 leaves it without
 * data.
 */
public class HealthRecordsOneActivity extends BaseActivity {
    private EditText editHeight, editWeight;
    private RoundLinearLayout llOne, llTwo;
    private LinearLayout llOnePar;
    private RecyclerView rvSingleList, rvMultiList;


    /**
     * Option data from getInitFilter; it is null until that request succeeds, and both fullData
     * and the option tap callback read it.
     */
    private HealthFilterBean.DataDTO healthFilterBean;
    /**
     * Record returned by getRecordsById; it stays null when recordsId is 0 or the load fails, and
     * then the save button does nothing.
     */
    private RecordsDetailBean.DataDTO recordsDetailData;
    private AddRecoredsFilterSingleAdapter addRecoredsFilterSingleAdapter;

    /**
     * Set by the option callback for group types 1 and 2; null means no option in that group is
     * chosen.
     */
    private String ganFunction;
    private String shenFunction;
    /**
     * Seeded from the stored record in fullData and then changed by taps on group types 3 and 4;
     * the save map sends null as an empty string.
     */
    private String marriageStatus;
    private String birthStatus;


    private String familyHistory;
    private String diseaseHistory;
    private String foodHistory;
    private String drugHistory;
    private String habitHistory;


    private int drinkYNChoose = -1;
    private int drinkYearChoose = -1;
    private int drinkTypeChoose = -1;
    private int drinkNumChoose = -1;

    private int smokeYNChoose = -1;
    private int smokeTypeChoose = -1;
    private int smokeNumChoose = -1;


    private String drinkHistory;
    private String smokeHistory;

    /**
     * Id of the record being edited, from the "recordsId" extra; 0 skips loading and leaves the
     * "id" key out of the save request.
     */
    private int recordsId = 0;
    @Override
    protected int intiLayout() {
        return R.layout.activity_health_records_info;
    }

    @Override
    protected void initView() {
        recordsId = getIntent().getIntExtra("recordsId", 0);
        setTitleBarTitle(R.string.my_health_case);
        setTitleRTBtnVisiable(View.VISIBLE);
        setTitleRTBtnText("保存");
        getTitleBar().getRTBtnTextView().setTextSize(17);
        // The right title button is the only path that saves.
        getTitleBar().getRTBtnTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHealthRecords();
            }
        });
        
        editHeight = findViewById(R.id.edit_height);
        editWeight = findViewById(R.id.edit_weight);
        rvSingleList = findViewById(R.id.rv_single_one);
        rvMultiList = findViewById(R.id.rv_multi_list);
        llOne = findViewById(R.id.ll_one);
        llTwo = findViewById(R.id.ll_two);
        llOnePar = findViewById(R.id.ll_one_par);
    }

    @Override
    protected void initData() {
        // With no id nothing is requested, so the option list stays empty and saving is a no-op.
        if (recordsId != 0) {
            getRecordsById();
        }
    }
    private void updateHealthRecords() {
        // Saving needs the loaded record, because most request fields are copied from it.
        if (recordsDetailData == null) {
            return;
        }
        Map<String, Object> map = getRequstMap();
        // A null response shows only the message, code 0 toasts success and closes the screen,
        // code 2 asks for confirmation, and any other code shows the server message.
        HttpClient.getInstance().updateProfile(map).subscribe(new BaseObserver<NetObjectBean>(){
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {
                if (netObjectBean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                if (netObjectBean.getCode() == 0) {
                    ToastUtils.showShort("保存成功");
                    finish();
                } else {
                    if (netObjectBean.getCode() == 2) {
                        // For code 2 the server's message is shown in a two-button popup that
                        // cannot be closed by dragging, an outside touch or back, so the user has
                        // to press a button.
                        ConfirmPopupWindow healthDiseaseDialog = new ConfirmPopupWindow(HealthRecordsOneActivity.this, "提示",
                                netObjectBean.getMsg(),
                                "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        new XPopup.Builder(HealthRecordsOneActivity.this).enableDrag(false)
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .asCustom(healthDiseaseDialog)
                                .show();
                    } else {
                        ToastUtils.showShort(netObjectBean.getMsg());
                    }
                }

            }
        });
    }

    /**
     * Builds the save body in insertion order; only height, weight, marital status and the
     * birthStatus value come from this screen, and every other field is copied unchanged from the
     * loaded record.
     */
    private Map<String, Object> getRequstMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        if (recordsId != 0) {
            map.put("id", recordsId);
        }
        NetMapUtils.addToMapIfNotEmpty(map,"name",recordsDetailData.getName());
        map.put("gender", recordsDetailData.getGender());
        map.put("relation", recordsDetailData.getRelation());
        NetMapUtils.addToMapIfNotEmpty(map,"phone",recordsDetailData.getPhone());

        NetMapUtils.addToMapIfNotEmpty(map,"cardId",recordsDetailData.getCardId());
        // Height and weight are sent exactly as typed, which may be empty strings.
        map.put("height", editHeight.getText().toString());
        map.put("weight", editWeight.getText().toString());

        map.put("smokingHistory", recordsDetailData.getSmokingHistory());
        map.put("alcoholHistory", recordsDetailData.getAlcoholHistory());
        map.put("healthLiverFunction", recordsDetailData.getHealthLiverFunction());
        map.put("healthKidneyFunction", recordsDetailData.getHealthKidneyFunction());
        map.put("maritalStatus", marriageStatus == null  ? "" : marriageStatus);
        // The birthStatus value goes under the "diseaseHistory" key, matching fullData, which
        // seeds birthStatus from getDiseaseHistory.
        map.put("diseaseHistory", birthStatus == null  ? "" : birthStatus);

        map.put("diseaseStory", recordsDetailData.getDiseaseStory());
        map.put("familyHistory", recordsDetailData.getFamilyHistory());
        map.put("drugAllergy", recordsDetailData.getDrugAllergy());
        map.put("foodAllergy", recordsDetailData.getFoodAllergy());
        map.put("personalHabits", recordsDetailData.getPersonalHabits());

        return map;
    }

    /**
     * First request of the load chain; only a code 0 result continues to the option request.
     */
    private void getRecordsById() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", recordsId);
        HttpClient.getInstance().getProfileById(map).subscribe(new BaseObserver<RecordsDetailBean>() {
            @Override
            public void onAccept(RecordsDetailBean recordsDetailBean, String msg) {
                if (recordsDetailBean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                if (recordsDetailBean.getCode() == 0) {
                    // The record is stored before the options are requested, so fullData can mark
                    // its stored choices.
                    recordsDetailData = recordsDetailBean.getData();
                    getInitFilter();
                } else {
                    ToastUtils.showShort(recordsDetailBean.getMsg());
                }
            }
        });
    }

    /**
     * Fetches the option dictionary under parent code "health_info"; success hands control to
     * fullData.
     */
    private void getInitFilter() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("parentCode", "health_info");
        HttpClient.getInstance().getCodeListByParentCode(map).subscribe(new BaseObserver<HealthFilterBean>() {
            @Override
            public void onAccept(HealthFilterBean healthFilterBeans, String msg) {
                if (healthFilterBeans == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                if (healthFilterBeans.getCode() == 0) {
                    healthFilterBean = healthFilterBeans.getData();
                    fullData();
                } else {
                    ToastUtils.showShort(healthFilterBeans.getMsg());
                }
            }
        });
    }

    /**
     * Runs only after both the record and the options have loaded; it marks stored choices on the
     * option objects and then builds the option list.
     */
    private void fullData() {
        if (recordsDetailData != null) {
            if (!StringUtils.isEmpty(recordsDetailData.getHeight())) {
                // Appending "" turns the value into a String before setText.
                editHeight.setText(recordsDetailData.getHeight()+"");
            }
            if (!StringUtils.isEmpty(recordsDetailData.getWeight())) {
                editWeight.setText(recordsDetailData.getWeight()+"");
            }

            // Marks each option in the third single group (index 2) whose dictValue equals the
            // stored marital status and seeds marriageStatus. Example: stored "1" against options
            // "0","1","2" marks the second option and sets marriageStatus to "1". With no match,
            // marriageStatus stays null.
            if (!StringUtils.isEmpty(recordsDetailData.getMaritalStatus())) {
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> data = healthFilterBean.getSingle().get(2).getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDictValue().equals(recordsDetailData.getMaritalStatus())) {
                        data.get(i).setChoose(true);
                        marriageStatus = data.get(i).getDictValue();
                    }
                }
            }

            // Same matching against the fourth single group (index 3), using the stored disease
            // history value to seed birthStatus.
            if (!StringUtils.isEmpty(recordsDetailData.getDiseaseHistory())) {
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> data = healthFilterBean.getSingle().get(3).getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDictValue().equals(recordsDetailData.getDiseaseHistory())) {
                        data.get(i).setChoose(true);
                        birthStatus = data.get(i).getDictValue();
                    }
                }
            }


        }


        // fatherPos indexes a group in getOne() and childPos an option in it; the group's type (1
        // to 4) picks the field to update, and other types are ignored.
        addRecoredsFilterSingleAdapter = new AddRecoredsFilterSingleAdapter(this, new AddRecoredsFilterSingleAdapter.OnListener() {
            @Override
            public void onChoose(int fatherPos, int childPos) {
                String dictValue = healthFilterBean.getOne().get(fatherPos).getData().get(childPos).getDictValue();
                boolean choose = healthFilterBean.getOne().get(fatherPos).getData().get(childPos).isChoose();

                int type = healthFilterBean.getOne().get(fatherPos).getType();
                switch (type) {
                    case 1:
                        // The field takes the option's value only while its choose flag is true;
                        // otherwise it is cleared to null, which saving sends as "".
                        ganFunction = !choose ? null : dictValue;
                        break;
                    case 2:
                        shenFunction = !choose ? null : dictValue;
                        break;
                    case 3:
                        marriageStatus = !choose ? null : dictValue;
                        break;
                    case 4:
                        birthStatus = !choose ? null : dictValue;
                        break;
                }

            }
        });
        // The list shows the getOne() groups, while the preselection above works on getSingle().
        addRecoredsFilterSingleAdapter.setList(healthFilterBean.getOne());

        rvSingleList.setLayoutManager(new LinearLayoutManager(this));
        // Adds 1dp dividers between groups.
        rvSingleList.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, getColor(R.color.color_E5E3E3), ConvertUtils.dp2px(1)));
        rvSingleList.setAdapter(addRecoredsFilterSingleAdapter);
    }

    /**
     * Marks the first option whose dictValue equals value and returns its label. Example: value
     * "2" against options "1","2" marks the second option and returns its label; with no match it
     * returns "" and marks nothing.
     */
    private String findLabel(List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> list, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDictValue().equals(value)) {
                list.get(i).setChoose(true);
                return list.get(i).getDictLabel();
            }
        }
        return "";
    }

}
