/*
 * Loads one health record by id, then the "health_info" dictionary, and lets the user edit that
 * record's smoking history, alcohol history and personal habits before sending the whole record
 * back. Control runs initData, getRecordsById, getInitFilter, fullData, so fullData runs only
 * after both the record and the dictionary have arrived. The three edited values live in
 * smokeHistory, drinkHistory and habitHistory as dictionary values joined by the full-width comma
 * "，". fullData seeds them from the record, the popups and the habit list overwrite them, and
 * getRequstMap sends them along with the other record fields, which are copied back unchanged.
 * With no record id nothing loads, taps on the two rows are ignored and save does nothing.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records.n;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.health.records.DrinkPopupWindow;
import com.velbera.lib_base.popupwindow.health.records.SmokePopupWindow;
import com.velbera.lib_base.util.Utils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HealthRecordsTwoActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvMultiTwoList;

    private TextView tvSmoke, tvDrink;

    private AddRecoredsFilterMultiAdapter addRecoredsFilterMultiAdapter;
    /**
     * Null until the dictionary request succeeds. onClick relies on this to ignore taps before the
     * lists exist, while fullData reads it without a check because it runs only after that request
     * succeeds.
     */
    private HealthFilterBean.DataDTO healthFilterBean;

    /**
     * Zero means no record id was passed. In that case neither request runs and recordsDetailData
     * stays null.
     */
    private int recordsId = 0;
    private RecordsDetailBean.DataDTO recordsDetailData;

    /**
     * Dictionary values joined with "，", the same form fullData splits when reading a stored
     * record. The save request sends these three strings for the edited fields instead of the
     * record's own copies.
     */
    private String habitHistory = "", smokeHistory = "", drinkHistory = "";

    @Override
    protected int intiLayout() {
        return R.layout.activity_health_records_two;
    }

    @Override
    protected void initView() {
        // Falls back to 0 when the extra is missing, which turns off both loading and saving.
        recordsId = getIntent().getIntExtra("recordsId", 0);

        setTitleBarTitle(R.string.my_health_case);
        setTitleRTBtnVisiable(View.VISIBLE);
        setTitleRTBtnText("保存");
        getTitleBar().getRTBtnTextView().setTextSize(17);
        // The right-hand title button is the only way to start a save.
        getTitleBar().getRTBtnTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHealthRecords();
            }
        });

        rvMultiTwoList = findViewById(R.id.rv_multi_two_list);
        tvSmoke = findViewById(R.id.tv_smoke);
        tvDrink = findViewById(R.id.tv_drink);

        tvSmoke.setOnClickListener(this);
        tvDrink.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (recordsId != 0) {
            getRecordsById();
        }
    }

    /**
     * Requests the record by id. Only on code 0 does it keep the data and go on to request the
     * dictionary, so a failed record load means fullData never runs. A null response shows msg
     * only when msg is non-empty, and any other code shows the server message.
     */
    private void getRecordsById() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", recordsId);

        HttpClient.getInstance().getProfileById(map).subscribe(new BaseObserver<RecordsDetailBean>() {
            @Override
            public void onAccept(RecordsDetailBean netRespon, String msg) {
                if (netRespon == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }

                if (netRespon.getCode() == 0) {
                    recordsDetailData = netRespon.getData();
                    getInitFilter();
                } else {
                    ToastUtils.showShort(netRespon.getMsg());
                }
            }
        });
    }

    /**
     * Requests the dictionary entries under "health_info". On code 0 it keeps them and builds the
     * screen through fullData; otherwise it shows a toast and healthFilterBean stays null.
     */
    private void getInitFilter() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("parentCode", "health_info");
        HttpClient.getInstance().getCodeListByParentCode(map).subscribe(new BaseObserver<HealthFilterBean>() {
            @Override
            public void onAccept(HealthFilterBean netRespon, String msg) {
                if (netRespon == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }

                if (netRespon.getCode() == 0) {
                    healthFilterBean = netRespon.getData();

                    fullData();
                } else {
                    ToastUtils.showShort(netRespon.getMsg());
                }
            }
        });
    }

    /**
     * Turns the stored values into labels for the two text rows, marks saved habits as chosen, and
     * then builds the habit list adapter. Rows whose stored string is empty keep their layout text
     * and colour.
     */
    private void fullData() {
        if (recordsDetailData != null) {
            if (!StringUtils.isEmpty(recordsDetailData.getSmokingHistory())) {
                smokeHistory = recordsDetailData.getSmokingHistory();

                // Example: a stored "1，2，3" splits into three parts, and each part is looked up in
                // its own list to show "label1，label2，label3". Any other count, such as a lone "1"
                // or a two-part string, shows only the first part's label.
                String[] split = recordsDetailData.getSmokingHistory().split("，");

                if (split.length == 3) {
                    String detail = "";

                    // The displayed text goes through Utils.removeLastComma before it is shown.
                    detail += findLabel(healthFilterBean.getSmoke_yes_no(), split[0]) + "，";
                    detail += findLabel(healthFilterBean.getSmoking_duration(), split[1]) + "，";
                    detail += findLabel(healthFilterBean.getDaily_smoking_amount(), split[2]);
                    tvSmoke.setText(Utils.removeLastComma(detail));
                    tvSmoke.setTextColor(ContextCompat.getColor(this, R.color.black));
                } else {
                    String detail = "";

                    detail += findLabel(healthFilterBean.getSmoke_yes_no(), split[0]);
                    tvSmoke.setText(Utils.removeLastComma(detail));
                    tvSmoke.setTextColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            if (!StringUtils.isEmpty(recordsDetailData.getAlcoholHistory())) {
                drinkHistory = recordsDetailData.getAlcoholHistory();

                // Same pattern as smoking but with four parts: yes/no, amount, main alcohol type
                // and level, in the order showDrink writes them.
                String[] split = recordsDetailData.getAlcoholHistory().split("，");

                if (split.length == 4) {
                    String detail = "";

                    detail += findLabel(healthFilterBean.getDrink_yes_no(), split[0]) + "，";
                    detail += findLabel(healthFilterBean.getDrink_amount(), split[1]) + "，";
                    detail += findLabel(healthFilterBean.getMain_alcohol_type(), split[2]) + "，";
                    detail += findLabel(healthFilterBean.getAlcohol_level(), split[3]);

                    tvDrink.setText(Utils.removeLastComma(detail));
                    tvDrink.setTextColor(ContextCompat.getColor(this, R.color.black));
                } else {
                    String detail = "";
                    detail += findLabel(healthFilterBean.getDrink_yes_no(), split[0]);
                    tvDrink.setText(Utils.removeLastComma(detail));
                    tvDrink.setTextColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            if (!StringUtils.isEmpty(recordsDetailData.getPersonalHabits())) {
                // The group at index 4 of getMulti is used as the habit list. A habit counts as
                // chosen when its value equals a whole comma-separated part of the stored string.
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> personalHabits = healthFilterBean.getMulti().get(4).getData();
                List<String> savedHabits = Arrays.asList(recordsDetailData.getPersonalHabits().split("，"));

                for (int i = 0; i < personalHabits.size(); i++) {
                    if (savedHabits.contains(personalHabits.get(i).getDictValue())) {
                        personalHabits.get(i).setChoose(true);
                        habitHistory = habitHistory + personalHabits.get(i).getDictValue() + "，";
                    }
                }

                // Drops the trailing separator. With matches a and b, "a，b，" becomes "a，b", and an
                // empty string is left as it is.
                if (habitHistory.length() > 0 && habitHistory.substring(habitHistory.length() - 1).equals("，")) {
                    habitHistory = habitHistory.substring(0, habitHistory.length() - 1);
                }
            }
        }

        addRecoredsFilterMultiAdapter = new AddRecoredsFilterMultiAdapter(this, new AddRecoredsFilterMultiAdapter.OnListener() {
            @Override
            public void onChoose(int pIndex, int pos) {
                healthFilterBean.getTwo().get(pIndex).getData().get(pos).isChoose();

                // Rebuilds the group's whole selection instead of toggling one value. Every chosen
                // item in getTwo() group pIndex is joined with "，", so chosen values x and y give
                // "x，y", and none chosen gives "".
                String values = "";

                for (int i = 0; i < healthFilterBean.getTwo().get(pIndex).getData().size(); i++) {
                    if (healthFilterBean.getTwo().get(pIndex).getData().get(i).isChoose()) {
                        values += healthFilterBean.getTwo().get(pIndex).getData().get(i).getDictValue() + "，";
                    }
                }

                if (values.length() > 0) {
                    if (values.substring(values.length() - 1).equals("，")) {
                        values = values.substring(0, values.length() - 1);
                    }
                }

                // Only a group of type 5 writes to habitHistory. Picks in any other group change
                // no field that is sent on save.
                if (healthFilterBean.getTwo().get(pIndex).getType() == 5) {//个人习惯
                    habitHistory = values;
                }
            }
        });
        // The adapter shows getTwo(), whose habit group holds the same list as the getMulti()
        // group used above to preselect habits.
        addRecoredsFilterMultiAdapter.setList(healthFilterBean.getTwo());
        rvMultiTwoList.setLayoutManager(new LinearLayoutManager(this));
        rvMultiTwoList.addItemDecoration(new ItemDecorationPowerful(1, getColor(dev.utils.R.color.transparent), ConvertUtils.dp2px(13)));
        rvMultiTwoList.setAdapter(addRecoredsFilterMultiAdapter);
    }

    /**
     * Returns the label of the first entry whose value equals value, or "" when none matches, so
     * an unknown stored code leaves a blank part in the shown text. As a side effect it sets the
     * chosen flag on the matching entry of the dictionary list it was given.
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

    @Override
    public void onClick(View v) {
        // Taps before the dictionary has loaded, or when no record id was given, do nothing.
        if (healthFilterBean == null) {
            return;
        }
        if (v.getId() == R.id.tv_smoke) {
            showSmoke();
        } else if (v.getId() == R.id.tv_drink) {
            showDrink();
        }
    }

    private void showDrink() {
        // The popup gets the four drink lists in this order, and pos1 to pos4 in onConfirm index
        // into them in the same order.
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(new DrinkPopupWindow(this, healthFilterBean.getDrink_yes_no(), healthFilterBean.getDrink_amount(), healthFilterBean.getMain_alcohol_type(), healthFilterBean.getAlcohol_level(), new DrinkPopupWindow.ChooseConfirm() {
                    @Override
                    public void onConfirm(int pos1, int pos2, int pos3, int pos4) {
                        // Only the value "1" in the yes/no list records the detail parts. Example:
                        // picks with values 1, 2, 3 and 4 store "1，2，3，4" and show the four
                        // labels. Any other answer stores just that single value, which fullData
                        // later reads as a one-part string.
                        if (healthFilterBean.getDrink_yes_no().get(pos1).getDictValue().equals("1")) {
                            String name = healthFilterBean.getDrink_yes_no().get(pos1).getDictLabel() + "，"
                                    + healthFilterBean.getDrink_amount().get(pos2).getDictLabel() + "，"
                                    + healthFilterBean.getMain_alcohol_type().get(pos3).getDictLabel() + "，"
                                    + healthFilterBean.getAlcohol_level().get(pos4).getDictLabel();

                            drinkHistory = healthFilterBean.getDrink_yes_no().get(pos1).getDictValue() + "，"
                                    + healthFilterBean.getDrink_amount().get(pos2).getDictValue() + "，"
                                    + healthFilterBean.getMain_alcohol_type().get(pos3).getDictValue() + "，"
                                    + healthFilterBean.getAlcohol_level().get(pos4).getDictValue();

                            setTxtValue(tvDrink, name);
                        } else {
                            drinkHistory = healthFilterBean.getDrink_yes_no().get(pos1).getDictValue();

                            setTxtValue(tvDrink, healthFilterBean.getDrink_yes_no().get(pos1).getDictLabel());
                        }
                    }
                }))
                .show();
    }

    private void showSmoke() {
        // The popup gets the three smoking lists in this order, and pos1 to pos3 in onConfirm
        // index into them in the same order.
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(new SmokePopupWindow(this, healthFilterBean.getSmoke_yes_no(), healthFilterBean.getSmoking_duration(), healthFilterBean.getDaily_smoking_amount(), new SmokePopupWindow.ChooseConfirm() {
                    @Override
                    public void onConfirm(int pos1, int pos2, int pos3) {
                        // Follows the same rule as drinking with three parts: "1" stores yes/no,
                        // duration and daily amount, and any other answer stores only the yes/no
                        // value.
                        if (healthFilterBean.getSmoke_yes_no().get(pos1).getDictValue().equals("1")) {
                            String name = healthFilterBean.getSmoke_yes_no().get(pos1).getDictLabel() + "，"
                                    + healthFilterBean.getSmoking_duration().get(pos2).getDictLabel() + "，"
                                    + healthFilterBean.getDaily_smoking_amount().get(pos3).getDictLabel();

                            smokeHistory = healthFilterBean.getSmoke_yes_no().get(pos1).getDictValue() + "，"
                                    + healthFilterBean.getSmoking_duration().get(pos2).getDictValue() + "，"
                                    + healthFilterBean.getDaily_smoking_amount().get(pos3).getDictValue();

                            setTxtValue(tvSmoke, name);
                        } else {
                            smokeHistory = healthFilterBean.getSmoke_yes_no().get(pos1).getDictValue();

                            setTxtValue(tvSmoke, healthFilterBean.getSmoke_yes_no().get(pos1).getDictLabel());
                        }
                    }
                }))
                .show();
    }

    /**
     * Turns the text black, which matches how fullData colours loaded values.
     */
    private void setTxtValue(TextView textView, String value) {
        textView.setTextColor(getColor(R.color.black));
        textView.setText(value);
    }


    private void updateHealthRecords() {
        // Without a loaded record there is nothing to fill the request from, so the save is
        // skipped.
        if (recordsDetailData == null) {
            return;
        }
        Map<String, Object> map = getRequstMap();

        HttpClient.getInstance().updateProfile(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netRespon, String msg) {
                if (netRespon == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }

                // Code 0 shows a toast and closes the screen. Code 2 shows the server message in a
                // dialog that cannot be closed by tapping outside it or pressing back, so only its
                // two buttons close it. Any other code shows the message as a toast.
                if (netRespon.getCode() == 0) {
                    ToastUtils.showShort("保存成功");

                    finish();
                } else if (netRespon.getCode() == 2) {
                    ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(
                            HealthRecordsTwoActivity.this,
                            "提示",
                            netRespon.getMsg(),
                            "再想想",
                            "确定",
                            new ConfirmPopupWindow.OnClickListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {

                                }
                            }
                    );

                    new XPopup.Builder(HealthRecordsTwoActivity.this).enableDrag(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(confirmPopupWindow).show();
                } else {
                    ToastUtils.showShort(netRespon.getMsg());
                }
            }
        });
    }

    /**
     * Builds the update body from the loaded record, taking only the smoking, alcohol and habit
     * entries from this screen's state. Name, phone and card id go through
     * NetMapUtils.addToMapIfNotEmpty, while the other record fields are put exactly as loaded.
     * LinkedHashMap keeps the keys in insertion order.
     */
    private Map<String, Object> getRequstMap() {
        Map<String, Object> map = new LinkedHashMap<>();

        // This point is reached only after a record has loaded, and loading needs a non-zero id,
        // so the id is present whenever a save is sent.
        if (recordsId != 0) {
            map.put("id", recordsId);
        }

        NetMapUtils.addToMapIfNotEmpty(map, "name", recordsDetailData.getName());
        map.put("gender", recordsDetailData.getGender());
        map.put("relation", recordsDetailData.getRelation());
        NetMapUtils.addToMapIfNotEmpty(map, "phone", recordsDetailData.getPhone());
        NetMapUtils.addToMapIfNotEmpty(map, "cardId", recordsDetailData.getCardId());
        map.put("height", recordsDetailData.getHeight());
        map.put("weight", recordsDetailData.getWeight());
        // A null history is sent as an empty string; the same guard applies to alcohol and habits.
        map.put("smokingHistory", smokeHistory == null ? "" : smokeHistory);
        map.put("alcoholHistory", drinkHistory == null ? "" : drinkHistory);
        map.put("healthLiverFunction", recordsDetailData.getHealthLiverFunction());
        map.put("healthKidneyFunction", recordsDetailData.getHealthKidneyFunction());
        map.put("maritalStatus", recordsDetailData.getMaritalStatus());
        map.put("diseaseHistory", recordsDetailData.getDiseaseHistory());
        map.put("diseaseStory", recordsDetailData.getDiseaseStory());
        map.put("familyHistory", recordsDetailData.getFamilyHistory());
        map.put("drugAllergy", recordsDetailData.getDrugAllergy());
        map.put("foodAllergy", recordsDetailData.getFoodAllergy());
        map.put("personalHabits", habitHistory == null ? "" : habitHistory);

        return map;
    }
}
