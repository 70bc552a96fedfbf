/*
 * Records one blood sugar reading, or edits or deletes an existing one. The reading is picked on
 * two wheels, one for the whole part and one for the tenth, and the meal period is picked from a
 * server-loaded grid. initView reads the intent and sets today's date and the current time.
 * initData builds the wheels and the grid, starts the period request, and in edit mode fills the
 * form from the passed record. The shared fields chooseDay, chooseTime and chooseTimeMeals are
 * sent by saveSugar or updateSugar when confirm is tapped, and the screen finishes when the server
 * returns code 0.
 */
package com.velbera.jieyi.module_my.ui.activity.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.health.SugarListBean;
import com.velbera.jieyi.module_data.health.SugarTimeBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.SugarTimeAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.health.Choose30DayPopupWindow;
import com.velbera.lib_base.popupwindow.health.ChooseTimePopupWindow;
import com.velbera.lib_base.util.StatusBarUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * 保存血糖
 */
public class SaveBloodSugarActivity extends BaseActivity implements View.OnClickListener {
    private RoundTextView tvDelete;
    private RoundTextView tvConfirm;
    private ImageView imageBg;
    private WheelView wvSugarInt, wvSugarDouble;
    private List<String> sugarListInt, sugarListDouble;
    /**
     * The adapter is given this same list, so the items added in getSugarTime and their isChoose
     * flags are what the grid shows and what confirm reads.
     */
    private List<SugarTimeBean.DataDTO> sugarTime = new LinkedList<>();
    private RecyclerView rvSugarTime;
    private SugarTimeAdapter sugarTimeAdapter;
    private TextView tvChooseDay, tvChooseTime;
    /**
     * chooseDay is the date sent to the server, chooseTime is the HH:mm time, and chooseTimeMeals
     * is the label of the selected period, filled only when confirm is tapped.
     */
    private String chooseDay, chooseTime, chooseTimeMeals;
    private ImageView imgBack;
    private RelativeLayout rlTop;
    //健康档案id
    private String recordsId;
    /**
     * A non-null value puts the screen in edit mode: the form is prefilled, the day cannot be
     * changed, and confirm updates this record instead of creating one.
     */
    private SugarListBean.DataDTO itemBean;

    @Override
    protected int intiLayout() {
        return R.layout.activity_save_blood_sugar;
    }

    @Override
    protected void initView() {
        // recordsId is sent as profileId for a new reading, and itemBean is the record being
        // edited, or null when adding.
        recordsId = getIntent().getStringExtra("recordsId");
        itemBean = (SugarListBean.DataDTO) getIntent().getSerializableExtra("item");
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        tvConfirm = findViewById(R.id.tv_confirm);
        imageBg = findViewById(R.id.imageBg);
        imgBack = findViewById(R.id.img_back);
        rlTop = findViewById(R.id.rl_top);
        tvChooseDay = findViewById(R.id.tv_choose_day);
        tvChooseTime = findViewById(R.id.tv_choose_time);
        tvDelete = findViewById(R.id.tv_delete);

        tvDelete.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvChooseTime.setOnClickListener(this);
        tvChooseDay.setOnClickListener(this);

        wvSugarInt = findViewById(R.id.wv_sugar_int);
        wvSugarDouble = findViewById(R.id.wv_sugar_double);

        rvSugarTime = findViewById(R.id.rv_sugar_time);

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        // The defaults are the current date and time; edit mode overwrites them later in initData.
        chooseTime = String.format("%02d:%02d", hour, minute);
        tvChooseTime.setText(String.format("%02d:%02d", hour, minute));
        // The stored day pads the month and day to two digits while the label does not, so month 3
        // is stored as "03" but shown as "3".
        chooseDay = String.format("%d/%02d/%02d", year, month, date);
        tvChooseDay.setText(String.format("%d/%d/%d", year, month, date));
    }

    @Override
    protected void initData() {
        BarUtils.addMarginTopEqualStatusBarHeight(rlTop);
        GlideUtils.getInstance().loadImage(this, "https://img.example/icon_health_home_bg.png", imageBg);
        boolean big = SharedPreferencesUtil.getBoolean(this, "fontSize", "big_txt", false);

        sugarListInt = new LinkedList<>();
        // The whole-number wheel holds "1" to "33"; index 4 is "5", so a new reading starts at
        // 5.0.
        for (int i = 1; i <= 33; i++) {
            sugarListInt.add(i + "");
        }
        wvSugarInt.setAdapter(new ArrayWheelAdapter<>(sugarListInt));
        wvSugarInt.setCyclic(false);
        wvSugarInt.setTextSize(big ? 25 : 20);
        wvSugarInt.setCurrentItem(4);
        sugarListDouble = new LinkedList<>();
        // Adding 0.1 each pass drifts in binary floating point, but %.1f rounds every value, so
        // the labels read "0.0" to "0.9". The leading "0." matches what splitDoubleToString
        // produces.
        for (double i = 0; i <= 0.9; i = i + 0.1) {
            sugarListDouble.add(String.format(Locale.US, "%.1f", i));
        }

        wvSugarDouble.setAdapter(new ArrayWheelAdapter<>(sugarListDouble));
        wvSugarDouble.setCyclic(false);
        wvSugarDouble.setTextSize(big ? 25 : 20);
        wvSugarDouble.setCurrentItem(0);

        //设置血糖时段列表
        sugarTimeAdapter = new SugarTimeAdapter(this);
        // The adapter also receives itemBean, which may be null for a new reading.
        sugarTimeAdapter.setData1(sugarTime);
        sugarTimeAdapter.setItemBean(itemBean);

        rvSugarTime.setLayoutManager(new GridLayoutManager(this, 4));
        rvSugarTime.setAdapter(sugarTimeAdapter);
        // The request is asynchronous, so the grid stays empty until the response arrives and
        // setChooseTime marks a selection.
        getSugarTime();

        if (itemBean != null) {
            // A stored 7.3 splits into "7" and "0.3", and those labels set the wheels to 7 and
            // 0.3. A part with no matching label, such as "0" from 0.5, leaves that wheel at its
            // default.
            String[] strs = splitDoubleToString(itemBean.getDiaBloodPressure());
            if (sugarListInt.indexOf(strs[0]) >= 0) {
                wvSugarInt.setCurrentItem(sugarListInt.indexOf(strs[0]));
            }
            if (sugarListDouble.indexOf(strs[1]) >= 0) {
                wvSugarDouble.setCurrentItem(sugarListDouble.indexOf(strs[1]));
            }
            tvChooseTime.setText(itemBean.getMeasuringTime());
            chooseTime = itemBean.getMeasuringTime();
            chooseDay = itemBean.getDate();
            tvChooseDay.setText(chooseDay);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.tv_choose_day) {
            // In edit mode the day is fixed, so this click does nothing.
            if (itemBean != null) {
                return;
            }
            new XPopup.Builder(this).enableDrag(false).asCustom(new Choose30DayPopupWindow(this, new Choose30DayPopupWindow.ChooseConfirm() {
                @Override
                public void onConfirm(String s) {
                    chooseDay = s;
                    tvChooseDay.setText(chooseDay);
                }
            })).show();
        } else if (view.getId() == R.id.tv_choose_time) {
            new XPopup.Builder(this).enableDrag(false).asCustom(new ChooseTimePopupWindow(this, new ChooseTimePopupWindow.ChooseConfirm() {
                @Override
                public void onConfirm(String s) {
                    chooseTime = s;
                    tvChooseTime.setText(chooseTime);
                    // Picking a time re-runs the default selection, so any period the user had
                    // tapped is replaced by the last period, or in edit mode by the record's own
                    // period.
                    setChooseTime();
                }
            }, chooseDay)).show();
        } else if (view.getId() == R.id.tv_confirm) {
            // The loop keeps the label of the last chosen item. If no item is chosen,
            // chooseTimeMeals keeps its earlier value, which is null on the first confirm.
            for (int i = 0; i < sugarTime.size(); i++) {
                if (sugarTime.get(i).isChoose()) {
                    chooseTimeMeals = sugarTime.get(i).getLabel();
                }
            }
            if (itemBean != null) {
                updateSugar();
            } else {
                saveSugar();
            }
        } else if (view.getId() == R.id.tv_delete) {
            confirmDelete();
        }
    }

    /**
     * Deletion happens only after the user confirms in the dialog; cancel does nothing.
     */
    private void confirmDelete() {
        ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(this,
                "提示", "确定删除此血糖信息？", "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                deleteLog();
            }

            @Override
            public void onCancel() {

            }
        });
        new XPopup.Builder(this).enableDrag(false).asCustom(
                confirmPopupWindow).show();
    }

    /**
     * This reads itemBean's id, so it depends on edit mode. The delete button is made visible here
     * only when itemBean is non-null.
     */
    private void deleteLog() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", itemBean.getId());

        HttpClient.getInstance().deleteSugarHealthNew(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String s) {
                // A null body means the request gave no result; any message passed along is shown
                // and the screen stays open. The same handling is used by update and save.
                if (netObjectBean == null) {
                    if (!StringUtils.isEmpty(s)) {
                        ToastUtils.showShort(s);
                    }
                    return;
                }
                if (netObjectBean.getCode() == 0) {
                    ToastUtils.showShort("删除成功");
                    finish();
                } else {
                    ToastUtils.showShort(netObjectBean.getMsg());
                }
            }
        });
    }

    // 默认选中最后一个时段；编辑已有记录时选中记录的时段
    private void setChooseTime() {
        //格式化字符串
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        // Every flag is cleared first, so at most one period is selected before the last one is
        // marked.
        sugarTime.forEach(a -> a.setChoose(false));
        if (!sugarTime.isEmpty()) {
            sugarTime.get(sugarTime.size() - 1).setChoose(true);
        }
        sugarTimeAdapter.setData1(sugarTime);
        sugarTimeAdapter.notifyDataSetChanged();

        if (itemBean != null) {
            tvDelete.setVisibility(View.VISIBLE);
            // In edit mode the selection moves to the period whose label equals the record's meals
            // value; if no label matches, nothing stays selected.
            sugarTime.forEach(a -> a.setChoose(a.getLabel().equals(itemBean.getMeals())));
            sugarTimeAdapter.setData1(sugarTime);
            sugarTimeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns whether a time of day lies between two others, ignoring the dates they were built
     * with.
     */
    public static boolean isTimeBetween(Date startTime, Date endTime, Date date) {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        Calendar time = Calendar.getInstance();

        start.setTime(startTime);
        end.setTime(endTime);
        time.setTime(date);

        //根据日期特定的日期才能正确比较
        Calendar instance = Calendar.getInstance();
        // All three calendars are moved onto today's date so that before and after compare only
        // the time of day.
        start.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DATE));
        end.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DATE));
        time.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DATE));
        // The first clause covers start <= time < end and the second covers start < time <= end.
        // Together they include either endpoint, but when start, end and time are equal both
        // clauses fail and the result is false.
        return ((!time.before(start)) && time.before(end)) || ((!time.after(end) && (time.after(start))));
    }

    //获取血糖时间
    private void getSugarTime() {
        HttpClient.getInstance().getSugarTime().subscribe(new BaseObserver<SugarTimeBean>() {
            @Override
            public void onAccept(SugarTimeBean sugarTimeBean, String msg) {
                if (sugarTimeBean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                // Items are appended without clearing, so the list holds whatever each response
                // added.
                sugarTime.addAll(sugarTimeBean.getData());
                setChooseTime();
            }
        });
    }

    private void updateSugar() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", itemBean.getId());
        map.put("meals", chooseTimeMeals);
        // The reading is the sum of the two wheel labels, so "7" and "0.3" give about 7.3, subject
        // to double rounding.
        map.put("diaBloodPressure", Double.parseDouble(sugarListInt.get(wvSugarInt.getCurrentItem()))
                + Double.parseDouble(sugarListDouble.get(wvSugarDouble.getCurrentItem())));
        map.put("measuringTime", chooseTime);
        map.put("date", chooseDay);

        HttpClient.getInstance().updateSugarHealthNew(map).subscribe(new BaseObserver<NetObjectBean>() {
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
                    ToastUtils.showShort(netObjectBean.getMsg());
                }
            }
        });
    }

    private void saveSugar() {
        Map<String, Object> map = new LinkedHashMap<>();
        // A new reading is tied to the health record from the intent, whereas an update sends the
        // record's own id.
        map.put("profileId", recordsId);
        map.put("meals", chooseTimeMeals);
        map.put("diaBloodPressure", Double.parseDouble(sugarListInt.get(wvSugarInt.getCurrentItem()))
                + Double.parseDouble(sugarListDouble.get(wvSugarDouble.getCurrentItem())));
        map.put("measuringTime", chooseTime);
        map.put("date", chooseDay);

        HttpClient.getInstance().saveSugarHealth(map).subscribe(new BaseObserver<NetObjectBean>() {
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
                    ToastUtils.showShort(netObjectBean.getMsg());
                }
            }
        });
    }

    /**
     * 十进制小数更改为整数部分和0.小数部分的格式
     *
     * @param value 需要处理的数
     * @return 返回转换后的结果
     */
    public String[] splitDoubleToString(double value) {
        // For 12.34, formatting gives "12.3", splitting on the dot gives "12" and "3", and the
        // result is {"12", "0.3"}.
        String[] result = new String[2];
        // 将double类型的数转换为字符串形式
        String strValue = String.format(Locale.US, "%.1f", value);
        // 按照小数点将字符串分为整数部分和小数部分
        String[] parts = strValue.split("\\.");
        // 构造result数组的值
        result[0] = parts[0];
        result[1] = "0." + parts[1];
        return result;
    }
}
