/*
 * Lets the user view and edit a personal health history record (smoking, drinking, personal
 * habits, marital and fertility status) and submit it to the server. The intent supplies a record
 * id, an optional existing record and a dictionary of option lists. initView binds views and
 * listeners, then initData pre-fills the form from the record. Picker dialogs store each chosen
 * dictionary value in a string field and show its label in a TextView. Saving runs checkValue,
 * builds the map in getRequstMap and calls updateProfile. The choose flags on healthFilterBean's
 * habit entries are shared by the chip list, validation and request building.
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

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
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
import com.velbera.lib_base.popupwindow.health.records.TypeChoosePopupWindow;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HealthEditMyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgDelete;
    private RadioButton rbSmokeYes, rbSmokeNo, rbDrinkYes,
            rbDrinkNo, rbHabitsYes, rbHabitsNo;
    private LinearLayout llSmokeYes, llDrinkYes, llHabits;
    private TextView tvAddHabitsOther, tvSmokeYear, tvSmokeNum, tvDrinkYear, tvDrinkType,
            tvDrinkNum, tvMarriage, tvBearing;
    private RoundLinearLayout llHabitsOther, llSave;
    private CustomFlowLayout customFlowLayout;
    private EditText editHabitsOther;
    private RadioGroup rgHabits;

    private LayoutInflater mInflater;
    /**
     * Option dictionary from the intent. Its habit entries' choose flags hold the live chip
     * selection: setFilter's listeners toggle them, chooseHabits(false) clears them, and findLabel
     * sets them on matched entries.
     */
    private HealthFilterBean.DataDTO healthFilterBean;
    /**
     * Existing record to pre-fill from; when it is null, fullData only builds the habit chips.
     */
    private RecordsDetailBean.DataDTO recordsDetailData;
    /**
     * Defaults to 0 when the extra is absent, and getRequstMap only sends an "id" key when it is
     * nonzero.
     */
    private int recordsId;
    /**
     * These fields hold dictionary values, not display labels. smokeYN and drinkYN are "1", "0" or
     * still null if no choice was made or loaded.
     */
    private String smokeYN, smokeYear, smokeNum,
            drinkYN, drinkYear, drinkType, drinkNum, marriage, bearing;

    @Override
    protected int intiLayout() {
        return R.layout.activity_health_edit_my;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("编辑个人史");
        recordsId = getIntent().getIntExtra("recordsId", 0);
        recordsDetailData = (RecordsDetailBean.DataDTO) getIntent().getSerializableExtra("history");
        healthFilterBean = (HealthFilterBean.DataDTO) getIntent().getSerializableExtra("filter");
        mInflater = LayoutInflater.from(this);

        rbSmokeYes = findViewById(R.id.rb_smoke_yes);
        rbSmokeNo = findViewById(R.id.rb_smoke_no);
        llSmokeYes = findViewById(R.id.ll_smoke_yes);
        rbDrinkYes = findViewById(R.id.rb_drink_yes);
        rbDrinkNo = findViewById(R.id.rb_drink_no);
        llDrinkYes = findViewById(R.id.ll_drink_yes);
        tvAddHabitsOther = findViewById(R.id.tv_add_habits_other);
        customFlowLayout = findViewById(R.id.customFlowLayout);
        editHabitsOther = findViewById(R.id.edit_habits_other);
        llHabitsOther = findViewById(R.id.ll_habits_other);
        tvMarriage = findViewById(R.id.tv_marriage);
        tvBearing = findViewById(R.id.tv_bearing);
        llSave = findViewById(R.id.ll_save);
        tvSmokeYear = findViewById(R.id.tv_smoke_year);
        tvSmokeNum = findViewById(R.id.tv_smoke_num);
        tvDrinkYear = findViewById(R.id.tv_drink_year);
        tvDrinkType = findViewById(R.id.tv_drink_type);
        tvDrinkNum = findViewById(R.id.tv_drink_num);
        imgDelete = findViewById(R.id.img_delete_habits);
        rbHabitsYes = findViewById(R.id.rb_habits_yes);
        rbHabitsNo = findViewById(R.id.rb_habits_no);
        llHabits = findViewById(R.id.ll_habits);
        rgHabits = findViewById(R.id.rg_habits);

        rbHabitsNo.setOnClickListener(this);
        rbHabitsYes.setOnClickListener(this);
        tvSmokeYear.setOnClickListener(this);
        tvSmokeNum.setOnClickListener(this);
        tvDrinkYear.setOnClickListener(this);
        tvDrinkType.setOnClickListener(this);
        tvDrinkNum.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
        rbSmokeYes.setOnClickListener(this);
        rbSmokeNo.setOnClickListener(this);
        rbDrinkYes.setOnClickListener(this);
        rbDrinkNo.setOnClickListener(this);
        tvAddHabitsOther.setOnClickListener(this);
        tvMarriage.setOnClickListener(this);
        tvBearing.setOnClickListener(this);
        llSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs after initView, so every view fullData touches is already bound.
        fullData();
    }

    @Override
    public void onClick(View v) {
        // Each yes/no radio goes through its choose method, which also shows or hides the matching
        // detail section.
        if (v.getId() == R.id.rb_smoke_yes) chooseSmoke(true);
        else if (v.getId() == R.id.rb_smoke_no) chooseSmoke(false);
        else if (v.getId() == R.id.rb_drink_yes) chooseDrink(true);
        else if (v.getId() == R.id.rb_drink_no) chooseDrink(false);
        else if (v.getId() == R.id.rb_habits_yes) chooseHabits(true);
        else if (v.getId() == R.id.rb_habits_no) chooseHabits(false);
        else if (v.getId() == R.id.tv_add_habits_other) {
            // Only reveals the "other habits" row; further taps while it is visible do nothing.
            if (llHabitsOther.getVisibility() == View.GONE)
                llHabitsOther.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.img_delete_habits) {
            // Clearing the text when hiding the row keeps a removed entry from passing checkValue
            // or being sent as personalHabitsOther.
            llHabitsOther.setVisibility(View.GONE);
            editHabitsOther.setText(null);
        } else if (v.getId() == R.id.tv_smoke_year) showSmokeYearDialog();
        else if (v.getId() == R.id.tv_smoke_num) showSmokeNumDialog();
        else if (v.getId() == R.id.tv_drink_year) showDrinkYearDialog();
        else if (v.getId() == R.id.tv_drink_type) showDrinkTypeDialog();
        else if (v.getId() == R.id.tv_drink_num) showDrinkNumDialog();
        else if (v.getId() == R.id.tv_marriage) showMarriageDialog();
        else if (v.getId() == R.id.tv_bearing) showBearDialog();
        else if (v.getId() == R.id.ll_save) {
            // A failed check has already shown a toast, so nothing is sent and the form stays
            // open.
            if (!checkValue()) return;
            updateHealthRecords();
        }
    }

    private void updateHealthRecords() {
        Map<String, Object> requstMap = getRequstMap();
        HttpClient.getInstance().updateProfile(requstMap)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean t, String error) {
                        // A null body means the request failed; the error is toasted only if
                        // non-empty, and the screen stays open.
                        if (t == null) {
                            if (!StringUtils.isEmpty(error))
                                ToastUtils.showShort(error);
                            return;
                        }
                        // Code 0 is success. Posting HMO_GET_NEW_LIST lets subscribers reload
                        // their list before this screen closes; any other code toasts the server
                        // message.
                        if (t.getCode() == 0) {
                            EventBus.getDefault().post(new EventMessageBean(EventBusCode.HMO_GET_NEW_LIST));

                            ToastUtils.showShort("保存成功");
                            finish();
                        } else ToastUtils.showShort(t.getMsg());
                    }
                });
    }

    /**
     * Builds the request from the value fields and the current radio and chip state, not from the
     * labels shown on screen.
     */
    private Map<String, Object> getRequstMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        if (recordsId != 0) map.put("id", recordsId);
        // Histories are joined with the full-width comma "，", the same separator fullData splits
        // on. Smoking "yes" with smokeYear "2" and smokeNum "3" becomes "1，2，3". "No" becomes "0",
        // and no choice at all becomes "".
        String personHistory = StringUtils.isEmpty(smokeYN) ? ""
                : ("1".equals(smokeYN) ? ("1，" + smokeYear + "，" + smokeNum)
                : "0"), drinkHistory = StringUtils.isEmpty(drinkYN) ? ""
                : ("1".equals(drinkYN) ? ("1，" + drinkYear + "，" + drinkType + "，" + drinkNum)
                : "0"), habits = "";
        map.put("smokingHistory", personHistory);
        map.put("alcoholHistory", drinkHistory == null ? "" : drinkHistory);
        map.put("maritalStatus", marriage);
        map.put("diseaseHistory", bearing);
        // If neither habit radio is checked, the map gets neither personalHabits nor
        // personalHabitsOther.
        if (rgHabits.getCheckedRadioButtonId() == R.id.rb_habits_no) {
            map.put("personalHabits", "0");
            map.put("personalHabitsOther", "");
        } else if (rgHabits.getCheckedRadioButtonId() == R.id.rb_habits_yes) {
            // Chosen values are gathered in dictionary order, not click order. Chosen values "a"
            // and "b" give "a，b，" before the removeLastComma call.
            for (int i = 0; i < healthFilterBean.getHealth_personal_habits().size(); i++) {
                if (healthFilterBean.getHealth_personal_habits().get(i).isChoose())
                    habits += healthFilterBean.getHealth_personal_habits().get(i).getDictValue() + "，";
            }
            map.put("personalHabits", Utils.removeLastComma(habits));
            map.put("personalHabitsOther", editHabitsOther.getText().toString());
        }
        return map;
    }

    /**
     * The label list is built in the same order as the dictionary list, so the position returned
     * by the popup indexes both lists.
     */
    private void showSmokeYearDialog() {
        List<String> filterBeans = new LinkedList<>();
        for (int i = 0; i < healthFilterBean.getSmoking_duration().size(); i++) {
            filterBeans.add(healthFilterBean.getSmoking_duration().get(i).getDictLabel());
        }
        // Drag is disabled on the popup, so it is dismissed only through its own controls.
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(new TypeChoosePopupWindow(this, filterBeans, "烟龄", new TypeChoosePopupWindow.ChooseConfirm() {
                    @Override
                    public void onConfirm(int pos) {
                        // The value goes to the request field, while the label goes to the
                        // TextView that checkValue tests for emptiness.
                        smokeYear = healthFilterBean.getSmoking_duration().get(pos).getDictValue();
                        tvSmokeYear.setText(healthFilterBean.getSmoking_duration().get(pos).getDictLabel());
                    }
                }))
                .show();
    }

    /**
     * Same pattern as the smoking-duration picker, over the daily smoking amount list.
     */
    private void showSmokeNumDialog() {
        List<String> filterBeans = new LinkedList<>();
        for (int i = 0; i < healthFilterBean.getDaily_smoking_amount().size(); i++) {
            filterBeans.add(healthFilterBean.getDaily_smoking_amount().get(i).getDictLabel());
        }
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(new TypeChoosePopupWindow(this, filterBeans, "每天数量", new TypeChoosePopupWindow.ChooseConfirm() {
                    @Override
                    public void onConfirm(int pos) {
                        smokeNum = healthFilterBean.getDaily_smoking_amount().get(pos).getDictValue();
                        tvSmokeNum.setText(healthFilterBean.getDaily_smoking_amount().get(pos).getDictLabel());
                    }
                }))
                .show();
    }

    /**
     * Uses the getDrink_amount list, which is also the list fullData uses to label the first
     * drinking detail, so the picker and pre-fill stay consistent.
     */
    private void showDrinkYearDialog() {
        List<String> filterBeans = new LinkedList<>();
        for (int i = 0; i < healthFilterBean.getDrink_amount().size(); i++) {
            filterBeans.add(healthFilterBean.getDrink_amount().get(i).getDictLabel());
        }
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(new TypeChoosePopupWindow(this, filterBeans, "酒龄", new TypeChoosePopupWindow.ChooseConfirm() {
                    @Override
                    public void onConfirm(int pos) {
                        drinkYear = healthFilterBean.getDrink_amount().get(pos).getDictValue();
                        tvDrinkYear.setText(healthFilterBean.getDrink_amount().get(pos).getDictLabel());
                    }
                }))
                .show();
    }

    /**
     * Same pattern over the main alcohol type list, filling drinkType.
     */
    private void showDrinkTypeDialog() {
        List<String> filterBeans = new LinkedList<>();
        for (int i = 0; i < healthFilterBean.getMain_alcohol_type().size(); i++) {
            filterBeans.add(healthFilterBean.getMain_alcohol_type().get(i).getDictLabel());
        }
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(new TypeChoosePopupWindow(this, filterBeans, "主要酒类", new TypeChoosePopupWindow.ChooseConfirm() {
                    @Override
                    public void onConfirm(int pos) {
                        drinkType = healthFilterBean.getMain_alcohol_type().get(pos).getDictValue();
                        tvDrinkType.setText(healthFilterBean.getMain_alcohol_type().get(pos).getDictLabel());
                    }
                }))
                .show();
    }

    /**
     * Same pattern over the alcohol level list, filling drinkNum.
     */
    private void showDrinkNumDialog() {
        List<String> filterBeans = new LinkedList<>();
        for (int i = 0; i < healthFilterBean.getAlcohol_level().size(); i++) {
            filterBeans.add(healthFilterBean.getAlcohol_level().get(i).getDictLabel());
        }
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(new TypeChoosePopupWindow(this, filterBeans, "饮用量", new TypeChoosePopupWindow.ChooseConfirm() {
                    @Override
                    public void onConfirm(int pos) {
                        drinkNum = healthFilterBean.getAlcohol_level().get(pos).getDictValue();
                        tvDrinkNum.setText(healthFilterBean.getAlcohol_level().get(pos).getDictLabel());
                    }
                }))
                .show();
    }

    /**
     * Same pattern over the marital status list; the marriage field is sent as maritalStatus.
     */
    private void showMarriageDialog() {
        List<String> filterBeans = new LinkedList<>();
        for (int i = 0; i < healthFilterBean.getHealth_marital_status().size(); i++) {
            filterBeans.add(healthFilterBean.getHealth_marital_status().get(i).getDictLabel());
        }
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(new TypeChoosePopupWindow(this, filterBeans, "婚姻状况", new TypeChoosePopupWindow.ChooseConfirm() {
                    @Override
                    public void onConfirm(int pos) {
                        marriage = healthFilterBean.getHealth_marital_status().get(pos).getDictValue();
                        tvMarriage.setText(healthFilterBean.getHealth_marital_status().get(pos).getDictLabel());
                    }
                }))
                .show();
    }

    /**
     * Same pattern over the fertility status list; the bearing field is sent under the
     * diseaseHistory key.
     */
    private void showBearDialog() {
        List<String> filterBeans = new LinkedList<>();
        for (int i = 0; i < healthFilterBean.getHealth_fertility_status().size(); i++) {
            filterBeans.add(healthFilterBean.getHealth_fertility_status().get(i).getDictLabel());
        }
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(new TypeChoosePopupWindow(this, filterBeans, "生育状况", new TypeChoosePopupWindow.ChooseConfirm() {
                    @Override
                    public void onConfirm(int pos) {
                        bearing = healthFilterBean.getHealth_fertility_status().get(pos).getDictValue();
                        tvBearing.setText(healthFilterBean.getHealth_fertility_status().get(pos).getDictLabel());
                    }
                }))
                .show();
    }

    /**
     * Validation reads the label TextViews, not the value fields. Checks run in form order, and
     * only the first missing item is reported.
     */
    private boolean checkValue() {
        if (rbSmokeYes.isChecked()) {
            if (StringUtils.isEmpty(tvSmokeYear.getText().toString())) {
                ToastUtils.showShort("请选择吸烟史的烟龄");
                return false;
            } else if (StringUtils.isEmpty(tvSmokeNum.getText().toString())) {
                ToastUtils.showShort("请选择吸烟史的每天数量");
                return false;
            }
        }
        if (rbDrinkYes.isChecked()) {
            if (StringUtils.isEmpty(tvDrinkYear.getText().toString())) {
                ToastUtils.showShort("请选择喝酒史的酒龄");
                return false;
            } else if (StringUtils.isEmpty(tvDrinkType.getText().toString())) {
                ToastUtils.showShort("请选择喝酒史的酒种类型");
                return false;
            } else if (StringUtils.isEmpty(tvDrinkNum.getText().toString())) {
                ToastUtils.showShort("请选择喝酒史的每天数量");
                return false;
            }
        }
        // Rebuilds the same chosen-value string that getRequstMap uses. A non-empty "other" text
        // passes even with no chips chosen.
        if (rbHabitsYes.isChecked()) {
            String habits = "";
            for (int i = 0; i < healthFilterBean.getHealth_personal_habits().size(); i++) {
                if (healthFilterBean.getHealth_personal_habits().get(i).isChoose())
                    habits += healthFilterBean.getHealth_personal_habits().get(i).getDictValue() + "，";
            }
            // The row's visibility picks the prompt: hidden asks the user to choose a common
            // habit, visible but empty asks them to type one.
            if (StringUtils.isEmpty(habits) &&
                    StringUtils.isEmpty(editHabitsOther.getText().toString()) &&
                    llHabitsOther.getVisibility() == View.GONE) {
                ToastUtils.showShort("请选择常见习惯");
                return false;
            } else if (StringUtils.isEmpty(habits) &&
                    StringUtils.isEmpty(editHabitsOther.getText().toString()) &&
                    llHabitsOther.getVisibility() == View.VISIBLE) {
                ToastUtils.showShort("请输入其他个人习惯");
                return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds every chip from the choose flags on each call, so the chips always reflect the
     * flags. Chosen chips get a dark fill and white text; the rest get a light fill, a matching
     * 1px stroke and black text.
     */
    private void setFilter() {
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < healthFilterBean.getHealth_personal_habits().size(); i++) {
            View view = mInflater.inflate(com.velbera.lib_base.R.layout.item_health_filter,
                    customFlowLayout, false);
            RoundTextView tv_filter_name = view.findViewById(com.velbera.lib_base.R.id.tv_filter_name);
            tv_filter_name.setText(healthFilterBean.getHealth_personal_habits().get(i).getDictLabel() + "");
            if (healthFilterBean.getHealth_personal_habits().get(i).isChoose()) {
                tv_filter_name.getDelegate().setBackgroundColor(getColor(R.color.color_2855C3));
                tv_filter_name.setTextColor(getColor(R.color.white));
            } else {
                tv_filter_name.getDelegate().setBackgroundColor(getColor(R.color.color_E0E9FF));
                tv_filter_name.getDelegate().setStrokeColor(getColor(R.color.color_E0E9FF));
                tv_filter_name.getDelegate().setStrokeWidth(1);
                tv_filter_name.setTextColor(getColor(R.color.black));
            }
            // The lambda needs an effectively final copy of the loop index.
            final int finalI = i;
            // A tap flips the flag and then redraws the whole chip list instead of restyling just
            // this chip.
            tv_filter_name.setOnClickListener(v -> {
                healthFilterBean.getHealth_personal_habits().get(finalI)
                        .setChoose(!healthFilterBean.getHealth_personal_habits().get(finalI).isChoose());
                setFilter();
            });
            viewList.add(view);
        }
        // Replaces the layout's children with the freshly inflated chips.
        customFlowLayout.setChildren(viewList);
    }

    private void fullData() {
        // Without an existing record only the habit chips are built here, and the yes/no labels
        // keep their layout text.
        if (recordsDetailData == null) {
            setFilter();
            return;
        }
        // Replaces the yes/no radio texts with the dictionary labels for the values "1" and "0".
        for (int i = 0; i < healthFilterBean.getSmoke_yes_no().size(); i++) {
            if (healthFilterBean.getSmoke_yes_no().get(i).getDictValue().equals("1"))
                rbSmokeYes.setText(healthFilterBean.getSmoke_yes_no().get(i).getDictLabel());
            if (healthFilterBean.getSmoke_yes_no().get(i).getDictValue().equals("0"))
                rbSmokeNo.setText(healthFilterBean.getSmoke_yes_no().get(i).getDictLabel());
        }
        for (int i = 0; i < healthFilterBean.getDrink_yes_no().size(); i++) {
            if (healthFilterBean.getDrink_yes_no().get(i).getDictValue().equals("1"))
                rbDrinkYes.setText(healthFilterBean.getDrink_yes_no().get(i).getDictLabel());
            if (healthFilterBean.getDrink_yes_no().get(i).getDictValue().equals("0"))
                rbDrinkNo.setText(healthFilterBean.getDrink_yes_no().get(i).getDictLabel());
        }

        // Splitting on "，" and getting exactly 3 parts means "yes" with duration and count. Any
        // other count, such as "0" giving 1 part, means "no". An empty history leaves both radios
        // unchecked and smokeYN null.
        if (!StringUtils.isEmpty(recordsDetailData.getSmokingHistory())) {
            String[] ary = recordsDetailData.getSmokingHistory().split("，");
            if (ary.length == 3) {
                chooseSmoke(true);
                smokeYear = ary[1];
                smokeNum = ary[2];
                tvSmokeYear.setText(findLabel(healthFilterBean.getSmoking_duration(), ary[1]));
                tvSmokeNum.setText(findLabel(healthFilterBean.getDaily_smoking_amount(), ary[2]));
            } else chooseSmoke(false);
        }

        // Same parsing for drinking, which needs exactly 4 parts: flag, duration, type and amount.
        if (!StringUtils.isEmpty(recordsDetailData.getAlcoholHistory())) {
            String[] ary = recordsDetailData.getAlcoholHistory().split("，");
            if (ary.length == 4) {
                chooseDrink(true);
                drinkYear = ary[1];
                drinkType = ary[2];
                drinkNum = ary[3];
                tvDrinkYear.setText(findLabel(healthFilterBean.getDrink_amount(), drinkYear));
                tvDrinkType.setText(findLabel(healthFilterBean.getMain_alcohol_type(), drinkType));
                tvDrinkNum.setText(findLabel(healthFilterBean.getAlcohol_level(), drinkNum));
            } else chooseDrink(false);
        }

        // Chips are drawn from the current choose flags before the habit radios are restored.
        setFilter();
        // "0" restores "no". Any other non-empty value restores "yes" and shows the section, plus
        // the "other" row when other text exists. An empty value leaves both radios unchecked.
        if ("0".equals(recordsDetailData.getPersonalHabits())) {
            rbHabitsNo.setChecked(true);
        } else if (!StringUtils.isEmpty(recordsDetailData.getPersonalHabits())) {
            rbHabitsYes.setChecked(true);
            llHabits.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(recordsDetailData.getPersonalHabitsOther())) {
                llHabitsOther.setVisibility(View.VISIBLE);
                editHabitsOther.setText(recordsDetailData.getPersonalHabitsOther());
            }
        }

        // The stored values are copied as-is. findLabel returns "" when nothing matches, so the
        // TextView shows blank.
        marriage = recordsDetailData.getMaritalStatus();
        tvMarriage.setText(findLabel(healthFilterBean.getHealth_marital_status(), marriage));
        bearing = recordsDetailData.getDiseaseHistory();
        tvBearing.setText(findLabel(healthFilterBean.getHealth_fertility_status(), bearing));
    }

    /**
     * Choosing "no" clears the labels but leaves smokeYear and smokeNum set. That is harmless,
     * because getRequstMap reads them only when smokeYN is "1", and switching back to "yes" makes
     * checkValue demand fresh picks.
     */
    private void chooseSmoke(boolean isYes) {
        if (isYes) {
            smokeYN = "1";
            rbSmokeYes.setChecked(true);
            llSmokeYes.setVisibility(View.VISIBLE);
        } else {
            smokeYN = "0";
            rbSmokeNo.setChecked(true);
            llSmokeYes.setVisibility(View.GONE);
            tvSmokeYear.setText(null);
            tvSmokeNum.setText(null);
        }
    }

    /**
     * Same rule as chooseSmoke for the three drinking fields.
     */
    private void chooseDrink(boolean isYes) {
        if (isYes) {
            drinkYN = "1";
            rbDrinkYes.setChecked(true);
            llDrinkYes.setVisibility(View.VISIBLE);
        } else {
            drinkYN = "0";
            rbDrinkNo.setChecked(true);
            llDrinkYes.setVisibility(View.GONE);
            tvDrinkYear.setText(null);
            tvDrinkType.setText(null);
            tvDrinkNum.setText(null);
        }
    }

    /**
     * Choosing "no" clears every chip flag, redraws the chips, and hides and empties the "other"
     * row, so getRequstMap sends "0" and "". Choosing "yes" only reveals the section.
     */
    private void chooseHabits(boolean isYes) {
        if (isYes) {
            rbHabitsYes.setChecked(true);
            llHabits.setVisibility(View.VISIBLE);
        } else {
            rbHabitsNo.setChecked(true);
            llHabits.setVisibility(View.GONE);
            healthFilterBean.getHealth_personal_habits().forEach(number -> number.setChoose(false));
            setFilter();
            llHabitsOther.setVisibility(View.GONE);
            editHabitsOther.setText(null);
        }
    }

    /**
     * Linear search for the first entry whose value equals the argument. It returns that entry's
     * label and marks it chosen as a side effect. With no match, including a null value, it
     * returns "" and marks nothing.
     */
    private String findLabel(List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> list, String value) {
        String name = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDictValue().equals(value)) {
                name = list.get(i).getDictLabel();
                list.get(i).setChoose(true);
                break;
            }
        }
        return name;
    }
}
