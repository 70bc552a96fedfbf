/*
 * Lets the user create a medication reminder, or edit an existing one, and submit it to the
 * server. A nonzero "id" extra switches to edit mode. In that mode initData loads the reminder and
 * fills the same fields the pickers would set, and saveReminder calls the update endpoint instead
 * of create. The drug is picked in DrugListActivity, which reports back through a CHOOSE_DRUG
 * EventBus event handled in update. The reminder method, dose count and start date come from
 * popups, and the dose times live only in the adapter's list. checkValue must pass before any save
 * request is sent.
 */
package com.velbera.jieyi.module_my.ui.activity.drug;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.net.ParseException;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.drug.DrugSearchBean;
import com.velbera.jieyi.module_data.my.DrugRemindDetailBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.health.DrugTimeAdapter;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.health.records.UpdateDrugTimePopupWindow;
import com.velbera.lib_base.popupwindow.my.drug.DrugNumberPopupWindow;
import com.velbera.lib_base.popupwindow.my.drug.DrugSavePopupWindow;
import com.velbera.lib_base.popupwindow.my.drug.DrugTypePopupWindow;
import com.velbera.lib_base.util.DateUtils;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.time.LocalTime;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/my/drug/addRemind")
public class AddDrugRemindActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvDrugName;
    private TextView tvDrugRemind;
    private TextView tvStartTime;
    private TextView tvDrugCase;
    private RoundTextView tvAddDrug;
    private RecyclerView rvTime;

    /**
     * Holds the start date as text in DateUtils.format_day form, or the server's startDate in edit
     * mode; it stays null until one is chosen, which checkValue rejects.
     */
    private String startTime;
    /**
     * 0 means no reminder method chosen yet, and checkValue refuses to save while it stays 0; in
     * edit mode the value 1 gets the continuous-medication label and any other value the regular
     * one.
     */
    private int remindType;
    /**
     * Kept as a String; when it comes from the drug list the numeric id is turned into text.
     */
    private String drugId;
    private String drugName;
    /**
     * 0 when the intent has no such extra; only a positive value is sent as medicineBoxId.
     */
    private int boxId;

    /**
     * Starts at 1 to match the single default time entry set in initView; checkValue treats 0 as
     * unset.
     */
    private int drugNumber = 1;//服药次数

    private DrugTimeAdapter drugTimeAdapter;

    /**
     * 0 means a new reminder; any other value is the id of the reminder to load and then update.
     */
    private int remindId;

    @Override
    protected int intiLayout() {
        return R.layout.activity_add_drug_remind;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("设置用药提醒");
        // Registered here so CHOOSE_DRUG events from DrugListActivity reach update; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        remindId=getIntent().getIntExtra("id",0);
        drugId=getIntent().getStringExtra("drugId");
        drugName=getIntent().getStringExtra("drugName");
        boxId=getIntent().getIntExtra("boxId",0);
        tvDrugName = findViewById(R.id.tv_drug_name);
        tvDrugRemind = findViewById(R.id.tv_drug_remind);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvDrugCase = findViewById(R.id.tv_drug_case);
        rvTime = findViewById(R.id.rv_time);
        tvAddDrug = findViewById(R.id.tv_add_drug);
        tvDrugName.setOnClickListener(this);
        tvDrugRemind.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvDrugCase.setOnClickListener(this);
        tvAddDrug.setOnClickListener(this);
        // A drug name passed in the intent is shown in black, the colour each field switches to
        // once it holds a value.
        if(!StringUtils.isEmpty(drugName)){
            tvDrugName.setText(drugName);
            tvDrugName.setTextColor(ContextCompat.getColor(this, R.color.black));
        }

        // Tapping a time cell opens the edit popup for that cell's index.
        drugTimeAdapter = new DrugTimeAdapter(this, new DrugTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                updateTime(pos);
            }
        });
        // Lays the dose times out four per row.
        rvTime.setLayoutManager(new GridLayoutManager(this, 4));
        rvTime.addItemDecoration(new ItemDecorationPowerful(0, ContextCompat.getColor(this, dev.utils.R.color.transparent), 1));
        rvTime.setAdapter(drugTimeAdapter);
        // One default entry matches the default dose count of 1; chooseDrugNumber and getDrugInfo
        // each replace the whole list later.
        List<String> list = new LinkedList<>();
        list.add("00:01");
        drugTimeAdapter.setDataBeanList(list);
    }

    @Override
    protected void initData() {
        // Only edit mode fetches existing data; a new reminder starts from the defaults set in
        // initView.
        if(remindId!=0){
            getDrugInfo();
        }
    }

    // 获取用药提醒详情
    private void getDrugInfo() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", remindId);
        HttpClient.getInstance().getMedReminderById(map).subscribe(new BaseObserver<DrugRemindDetailBean>() {
            @Override
            public void onAccept(DrugRemindDetailBean beanNetResult, String errMsg) {
                // A null result means the request failed, so errMsg is shown and the form keeps
                // its defaults.
                if (beanNetResult == null) {
                    ToastUtils.showShort(errMsg);
                    return;
                }
                tvDrugName.setText(beanNetResult.getData().getDrugName());
                tvDrugRemind.setText(beanNetResult.getData().getReminderMethod() == 1 ? "持续用药" : "常规用药");
                startTime=beanNetResult.getData().getStartDate();
                tvStartTime.setText(startTime);
                tvDrugName.setTextColor(ContextCompat.getColor(AddDrugRemindActivity.this, R.color.black));
                tvDrugRemind.setTextColor(ContextCompat.getColor(AddDrugRemindActivity.this, R.color.black));
                tvDrugCase.setTextColor(ContextCompat.getColor(AddDrugRemindActivity.this, R.color.black));
                tvStartTime.setTextColor(ContextCompat.getColor(AddDrugRemindActivity.this, R.color.black));
                tvDrugCase.setText("每天"+ beanNetResult.getData().getDosage()+"次");

                // checkValue and saveReminder read these fields, not the text views, so they must
                // be filled here for an unchanged edit to pass validation and save.
                remindType=beanNetResult.getData().getReminderMethod();

                drugNumber=beanNetResult.getData().getDosage();

                drugName=beanNetResult.getData().getDrugName();

                drugId=beanNetResult.getData().getDrugId();

                // The server's times are copied into a new LinkedList, which the adapter then
                // holds and updateTime later edits and sorts in place.
                List<String> list = new LinkedList<>();
                list.addAll(beanNetResult.getData().getTimeList());
                drugTimeAdapter.setDataBeanList(list);
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_drug_name) {
            // The chosen drug comes back as a CHOOSE_DRUG event handled in update, not as an
            // activity result.
            IntentUtils.getIntents().Intent(this, DrugListActivity.class, null);
        } else if (view.getId() == R.id.tv_drug_remind) {
            chooseDrugType();
        } else if (view.getId() == R.id.tv_start_time) {
            showTimePicker();
        } else if (view.getId() == R.id.tv_drug_case) {
            chooseDrugNumber();
        } else if (view.getId() == R.id.tv_add_drug) {
            // checkValue shows a toast for the first missing field and stops the save.
            if (!checkValue()) return;
            saveReminder();
        }
    }

    //保存用药提醒(新增或修改)
    private void saveReminder() {
        // userId falls back to 0 when no user is stored.
        int userId = SharedPreferencesUtil.getInt(this, "userInfo", "userId", 0);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("dosage", drugNumber);
        map.put("drugId", drugId);
        // The id is sent only in edit mode, the same condition that picks the update endpoint over
        // create.
        if(remindId!=0){
            map.put("id", remindId);
        }
        map.put("reminderMethod", remindType);
        map.put("userId", userId);
        // The adapter's current list is sent as timeList; updateTime keeps it in time order.
        map.put("timeList", drugTimeAdapter.getDataBeanList());
        map.put("startDate", startTime);
        if(boxId>0){
            map.put("medicineBoxId", boxId);
        }

        (remindId != 0 ? HttpClient.getInstance().updateMedReminder(map)
                : HttpClient.getInstance().creatMedReminder(map)).subscribe(new BaseObserver<NetObjectBean>() {
            // One handler serves both the create and update responses.
            @Override
            public void onAccept(NetObjectBean NetResultBean, String errMsg) {
                // On failure the screen stays open with its inputs, so the user can try saving
                // again.
                if (NetResultBean == null) {
                    ToastUtils.showShort(errMsg);
                    return;
                }
                new XPopup.Builder(AddDrugRemindActivity.this).enableDrag(false).asCustom(new DrugSavePopupWindow(AddDrugRemindActivity.this, new DrugSavePopupWindow.OnClick() {
                    @Override
                    public void onConfirm() {
                        // Confirming the success popup tells other screens to refresh the medicine
                        // box before this screen closes.
                        EventBus.getDefault().post(new EventMessageBean(EventBusCode.UPDATE_DRUG_BOX));
                        finish();
                    }
                })).show();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean eventMessageBean) {
        // Only CHOOSE_DRUG is handled, and its object is cast straight to DrugSearchBean.DataBean,
        // so the poster must send that type.
        if (eventMessageBean.getId() == EventBusCode.CHOOSE_DRUG) {
            DrugSearchBean.DataBean obj = (DrugSearchBean.DataBean) eventMessageBean.getObject();
            drugName = obj.getOriginName();
            // Concatenating with "" turns the numeric id into text for the String drugId field.
            drugId="" + obj.getId();
            tvDrugName.setText(drugName);
            tvDrugName.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    //检验输入项
    private boolean checkValue() {
        // The checks run in form order, so the first empty field decides which toast appears.
        if (StringUtils.isEmpty(drugName)) {
            ToastUtils.showShort("请选择药品名称");
            return false;
        }
        if (remindType == 0) {
            ToastUtils.showShort("请选择提醒方式");
            return false;
        }
        if (StringUtils.isEmpty(startTime)) {
            ToastUtils.showShort("请选择您的开始时间");
            return false;
        }
        if (drugNumber == 0) {
            ToastUtils.showShort("请选择您的用药方案");
            return false;
        }
        return true;
    }

    //更新提醒时间
    private void updateTime(int parPosition) {
        // The popup opens preset to the tapped entry's current time.
        new XPopup.Builder(this).enableDrag(false).asCustom(new UpdateDrugTimePopupWindow(this, new UpdateDrugTimePopupWindow.ChooseConfirm() {
            @Override
            public void onConfirm(String time) {
                // The new time is compared by DateUtils.timeToMinutes with every entry, including
                // the one being edited. With entries 08:00 and 12:00, changing 08:00 to 12:00
                // shows the toast and changes nothing. Re-choosing 08:00 for the 08:00 cell does
                // the same.
                int newMinutes = DateUtils.timeToMinutes(time);
                for (int i = 0; i < drugTimeAdapter.getDataBeanList().size(); i++) {
                    if(newMinutes==DateUtils.timeToMinutes(drugTimeAdapter.getDataBeanList().get(i))){
                        ToastUtils.showShort("该时间已存在");
                        return;
                    }
                }

                // The entry is replaced in place, then the whole list is re-sorted.
                drugTimeAdapter.getDataBeanList().set(parPosition, time);

                // 按时间先后排序
                drugTimeAdapter.getDataBeanList().sort(Comparator.comparing(timeStr -> LocalTime.parse(timeStr)));

                // The sort may move the edited entry to another index, so the whole grid is
                // redrawn. LocalTime.parse needs every entry in hour-minute form such as "08:30";
                // other text throws DateTimeParseException.
                drugTimeAdapter.notifyDataSetChanged();
            }
        }, drugTimeAdapter.getDataBeanList().get(parPosition))).show();
    }

    //选择提醒方式
    private void chooseDrugType() {
        // The chosen type goes into remindType, which becomes nonzero and lets checkValue pass
        // that step.
        new XPopup.Builder(this).enableDrag(false).asCustom(new DrugTypePopupWindow(this, new DrugTypePopupWindow.ChooseConfirm() {
            @Override
            public void onConfirm(String word, int type) {
                remindType = type;
                tvDrugRemind.setText(word);
                tvDrugRemind.setTextColor(ContextCompat.getColor(AddDrugRemindActivity.this, R.color.black));
            }
        })).show();
    }

    //选择服用次数
    private void chooseDrugNumber() {
        new XPopup.Builder(this).enableDrag(false).asCustom(new DrugNumberPopupWindow(this, new DrugNumberPopupWindow.ChooseConfirm() {
            @Override
            public void onConfirm(String word, int number) {
                // A new dose count discards any times edited earlier and rebuilds the list from
                // scratch.
                drugNumber = number;
                tvDrugCase.setText("每天" + word);
                tvDrugCase.setTextColor(ContextCompat.getColor(AddDrugRemindActivity.this, R.color.black));

                List<String> list = new LinkedList<>();

                int i = 0;

                // i runs from 1 to number, so each entry gets a different default time. For number
                // 3 the list holds minutesToTime(1), (2) and (3) in ascending order, ready to be
                // edited one by one.
                while (i < number) {
                    i++;

                    String time = DateUtils.minutesToTime(i);

                    list.add(time);
                }
                drugTimeAdapter.setDataBeanList(list);
            }
        })).show();
    }


    //选择开始时间
    private void showTimePicker() {
        // selectedDate becomes the far end of the picker range, 2200-12-31; if parsing throws, it
        // stays at the current time.
        Calendar selectedDate = Calendar.getInstance();
        try {
            Date date = DateUtils.parseServerTime("2200-12-31", "yyyy-MM-dd");
            selectedDate.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar startDate = Calendar.getInstance();
        // The earliest date that can be picked is tomorrow.
        startDate.add(Calendar.DAY_OF_YEAR, 1);

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                // Only year, month and day are shown, so the stored start date has no time part.
                startTime = DateUtils.format(date, DateUtils.format_day);
                tvStartTime.setText(startTime);
                tvStartTime.setTextColor(ContextCompat.getColor(AddDrugRemindActivity.this, R.color.black));

            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", null, null, null).setCancelText("取消").setCancelColor(getColor(R.color.black)).setSubmitText("确定").setLineSpacingMultiplier(1.8f).setContentTextSize(20).setRangDate(startDate, selectedDate).build();

        // The second setDate overrides the first, so the picker opens on tomorrow.
        pvTime.setDate(selectedDate);
        pvTime.setDate(startDate);
        pvTime.show();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no further events reach this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
