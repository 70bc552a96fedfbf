/*
 * Lets the user record one blood pressure reading and send it to the server. The reading is a
 * diastolic value and a systolic value picked on two wheels, plus a date and a time. Intent extras
 * choose the mode. When a serialized item is passed, the screen edits that record: it preselects
 * the item's values, locks the date and time pickers, shows the delete button and routes confirm
 * to the update call. Without an item, confirm saves a new record under the profile id extra. Each
 * network call closes the screen when the response code is 0 and otherwise shows a toast.
 */
package com.velbera.jieyi.module_my.ui.activity.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.health.PressureListBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_my.R;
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

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SaveBloodPressureActivity extends BaseActivity implements View.OnClickListener {


    private RoundTextView tvConfirm;
    private ImageView imageBg,imgBack;
    private WheelView wvLow,wvHeight;
    /**
     * Diastolic choices "1" to "150", so wheel index i stands for the value i + 1.
     */
    private List<String> lowPressure;
    /**
     * Systolic choices "1" to "200", using the same index-to-value offset as the diastolic list.
     */
    private List<String> heightPressure;
    private RelativeLayout rlTop;
    /**
     * Sent as "date". It starts as the zero-padded year/month/day of today and is replaced by the
     * day popup's result or by the edited item's date.
     */
    private String chooseDay;
    /**
     * Sent as "measuringTime". It starts as the current HH:mm and is replaced by the time popup's
     * result or by the item's time.
     */
    private String chooseTime;
    private TextView tvChooseDay;
    private TextView tvChooseTime;
    /**
     * Profile the new reading belongs to. Only savePressure sends it.
     */
    private String recordsId;
    /**
     * A non-null item puts the screen in edit mode, which changes the picker clicks, the confirm
     * action and the delete button.
     */
    private PressureListBean.DataDTO itemBean;
    private RoundTextView tvDelete;

    @Override
    protected int intiLayout() {
        return R.layout.activity_save_blood_pressure;
    }

    @Override
    protected void initView() {
        recordsId = getIntent().getStringExtra("recordsId");
        itemBean = (PressureListBean.DataDTO) getIntent().getSerializableExtra("item");
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this,true,true);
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
        tvChooseDay.setOnClickListener(this);
        tvChooseTime.setOnClickListener(this);
        wvLow = findViewById(R.id.wv_low);
        wvHeight = findViewById(R.id.wv_height);

        // Defaults for a new reading come from the device clock when the screen is created.
        Calendar mCalendar = Calendar.getInstance();
        int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = mCalendar.get(Calendar.MINUTE);

        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);

        // The stored day is zero-padded while its label is not, so March 5 is kept as "…/03/05"
        // but shown as "…/3/5". Only the stored string is sent.
        chooseTime = String.format("%02d:%02d", mHour, mMinute);
        tvChooseTime.setText(String.format("%02d:%02d", mHour, mMinute));
        chooseDay = String.format("%d/%02d/%02d",year, month, day);
        tvChooseDay.setText(String.format("%d/%d/%d",year, month, day));
    }

    @Override
    protected void initData() {
        // initData uses the views and the item found in initView, so it depends on initView having
        // run first.
        BarUtils.addMarginTopEqualStatusBarHeight(rlTop);
        GlideUtils.getInstance().loadImage(SaveBloodPressureActivity.this,"https://img.health-app.example/icon_health_home_bg.png",imageBg);

        // The large-font preference raises the wheel text size from 20 to 25.
        boolean isBtn = SharedPreferencesUtil.getBoolean(SaveBloodPressureActivity.this, "fontSize", "big_txt", false);
        lowPressure = new LinkedList<>();
        for (int i = 1; i < 151; i++) {
            lowPressure.add(String.valueOf(i));
        }
        wvLow.setAdapter(new ArrayWheelAdapter<String>(lowPressure));
        wvLow.setCyclic(false);
        wvLow.setTextSize(isBtn?25:20);

        heightPressure = new LinkedList<>();
        for (int i = 1; i < 201; i++) {
            heightPressure.add(String.valueOf(i));
        }
        wvHeight.setAdapter(new ArrayWheelAdapter<String>(heightPressure));
        wvHeight.setCyclic(false);
        wvHeight.setTextSize(isBtn?25:20);


        // Index 69 shows "70" and index 109 shows "110". These defaults remain whenever an edited
        // item's value is not found in a list.
        wvLow.setCurrentItem(69);
        wvHeight.setCurrentItem(109);

        if (itemBean != null){
            tvDelete.setVisibility(View.VISIBLE);
            // The item's value is matched by its string form. A reading outside 1–150, or one
            // whose string form differs from the list entries, keeps the default index.
            if (lowPressure.indexOf(itemBean.getDiaBloodPressure() + "") >= 0){
                wvLow.setCurrentItem(lowPressure.indexOf(itemBean.getDiaBloodPressure() + ""));
            }
            if (heightPressure.indexOf(itemBean.getSysBloodPressure() + "") >= 0){
                wvHeight.setCurrentItem(heightPressure.indexOf(itemBean.getSysBloodPressure() + ""));
            }
            // In edit mode these item values replace the clock defaults. Because the pickers are
            // locked, they are also what the update sends back unchanged.
            tvChooseTime.setText(itemBean.getMeasuringTime());
            chooseTime = itemBean.getMeasuringTime();
            chooseDay = itemBean.getDate();
            tvChooseDay.setText(itemBean.getDate());
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back){
            finish();
        }else if (v.getId() == R.id.tv_choose_day){
            // The date of an existing record can't be changed, so the click is ignored in edit
            // mode.
            if (itemBean != null) return;
            new XPopup.Builder(SaveBloodPressureActivity.this)
                    .enableDrag(false)
                    .asCustom(new Choose30DayPopupWindow(SaveBloodPressureActivity.this, new Choose30DayPopupWindow.ChooseConfirm() {
                        @Override
                        public void onConfirm(String chooseDay) {
                            SaveBloodPressureActivity.this.chooseDay = chooseDay;
                            tvChooseDay.setText(chooseDay);
                        }
                    }))
                    .show();
        }else if (v.getId() == R.id.tv_choose_time){
            if (itemBean != null) return;
            // The time popup also receives the currently chosen day, so a day picked earlier is
            // passed along here.
            new XPopup.Builder(SaveBloodPressureActivity.this)
                    .enableDrag(false)
                    .asCustom(new ChooseTimePopupWindow(SaveBloodPressureActivity.this, new ChooseTimePopupWindow.ChooseConfirm() {
                        @Override
                        public void onConfirm(String chooseTime) {
                            SaveBloodPressureActivity.this.chooseTime = chooseTime;
                            tvChooseTime.setText(chooseTime);
                        }
                    },chooseDay))
                    .show();
        }else if (v.getId() == R.id.tv_confirm){
            // The same button updates the record in edit mode and creates a new one otherwise.
            if (itemBean != null){
                updatePressure();
            }else {
                savePressure();
            }
        }else if (v.getId() == R.id.tv_delete){
            confirmDelete();
        }
    }

    /**
     * Deletion happens only after the user confirms in the dialog. Cancelling does nothing.
     */
    private void confirmDelete() {
        ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(this, "提示", "确定删除此血压信息？", "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {

            @Override
            public void onConfirm() {
                deleteLog();
            }

            @Override
            public void onCancel() {

            }


        });
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(confirmPopupWindow).show();
    }

    /**
     * Sends only the edited item's id, so it needs itemBean to be non-null.
     */
    private void deleteLog() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", itemBean.getId());
        HttpClient.getInstance().deleteBloodHealthNew(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {
                // A null response carries only a message, which is shown when it is not empty. The
                // screen stays open.
                if (netObjectBean == null){
                    if (! StringUtils.isEmpty(msg)){
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                // Code 0 counts as success and closes the screen. Any other code shows the
                // server's message, and the user can try again.
                if (netObjectBean.getCode() == 0){
                    ToastUtils.showShort("删除成功");
                    finish();
                }else {
                    ToastUtils.showShort(netObjectBean.getMsg());
                }
            }
        });
    }

    /**
     * Wheel positions are turned back into value strings through the lists, so systolic index 119
     * is sent as "120". The reading is stored under recordsId as "profileId".
     */
    private void savePressure() {
        Map<String,Object> map = new LinkedHashMap<>();
        map.put("profileId",recordsId);
        map.put("sysBloodPressure",heightPressure.get(wvHeight.getCurrentItem()));
        map.put("diaBloodPressure",lowPressure.get(wvLow.getCurrentItem()));
        map.put("measuringTime",chooseTime);
        map.put("date",chooseDay);
        HttpClient.getInstance().saveBloodHealth(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {
                if (netObjectBean == null){
                    if (! StringUtils.isEmpty(msg)){
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                // A successful save closes the screen. A failed one leaves the picked values in
                // place so they can be submitted again.
                if (netObjectBean.getCode() == 0){
                    ToastUtils.showShort("保存成功");
                    finish();
                }else {
                    ToastUtils.showShort(netObjectBean.getMsg());
                }
            }
        });
    }

    /**
     * Sends the same reading fields as savePressure, but keyed by the item's id instead of the
     * profile id, so the existing record is changed.
     */
    private void updatePressure() {
        Map<String,Object> map = new LinkedHashMap<>();
        map.put("id",itemBean.getId());
        map.put("sysBloodPressure",heightPressure.get(wvHeight.getCurrentItem()));
        map.put("diaBloodPressure",lowPressure.get(wvLow.getCurrentItem()));
        map.put("measuringTime",chooseTime);
        map.put("date",chooseDay);
        HttpClient.getInstance().updateBloodHealthNew(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {
                if (netObjectBean == null){
                    if (! StringUtils.isEmpty(msg)){
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                // The update reports the same success text as a new save and closes the screen in
                // the same way.
                if (netObjectBean.getCode() == 0){
                    ToastUtils.showShort("保存成功");
                    finish();
                }else {
                    ToastUtils.showShort(netObjectBean.getMsg());
                }
            }
        });
    }
}
