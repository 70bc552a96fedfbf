/*
 * Collects the data for a medication reminder in a bottom sheet and sends it to the server. The
 * drug arrives through an EventBus CHOOSE_DRUG event after a separate chooser page is opened. The
 * reminder method, dose count and start date come from nested XPopup dialogs and a date picker,
 * and each one writes a field and turns its label black. The dose count also rebuilds the daily
 * time list held by DrugTimeAdapter, whose entries can then be edited one at a time. Saving
 * validates the fields, posts them to creatMedReminder and, once the success dialog is confirmed,
 * broadcasts UPDATE_DRUG_BOX and closes.
 */
package com.velbera.lib_base.popupwindow.health.records;

import android.content.Context;
import android.net.ParseException;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.drug.DrugSearchBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.health.DrugTimeAdapter;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.my.drug.DrugNumberPopupWindow;
import com.velbera.lib_base.popupwindow.my.drug.DrugSavePopupWindow;
import com.velbera.lib_base.popupwindow.my.drug.DrugTypePopupWindow;
import com.velbera.lib_base.util.DateUtils;
import com.velbera.lib_base.util.NavigationUtil;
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

public class AddDrugRemindPopupWindow extends BottomPopupView implements View.OnClickListener {
    private Context mContext;
    private TextView tvName, tvDrugName,tvDrugRemind, tvStartTime, tvDrugCase;
    private RecyclerView rvTime;
    private DrugTimeAdapter drugTimeAdapter;
    private RoundTextView tvAddDrug;
    private ImageView imgClose;
    /**
     * name is shown as the title in tvName; startTime holds the date text from the picker and
     * stays null until a date is chosen, which checkValue rejects.
     */
    private String name, startTime;
    /**
     * Doses per day, sent as dosage; starts at 1 to match the single time slot that initView
     * seeds.
     */
    private int drugNumber = 1;
    /**
     * Set only by a CHOOSE_DRUG event; drugName is what checkValue tests, drugId is what gets
     * sent.
     */
    private String drugName,drugId;
    /**
     * 0 means no method picked yet, and checkValue rejects it until DrugTypePopupWindow supplies a
     * choice.
     */
    private int remindType;

    public AddDrugRemindPopupWindow(Context context, String parName) {
        super(context);
        mContext = context;
        name = parName;
    }


    protected int getImplLayoutId() {
        return R.layout.layout_add_drug_remind_popuwindow;
    }

    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Registered while visible so that update can receive the chooser page's CHOOSE_DRUG post;
        // the check stops a second register call, which EventBus rejects with an exception, when
        // the same popup is shown again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Paired with onShow, so events posted while the popup is hidden are not delivered to it.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        tvName = findViewById(R.id.tv_name);
        tvDrugName = findViewById(R.id.tv_drug_name);
        tvDrugRemind = findViewById(R.id.tv_drug_remind);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvDrugCase = findViewById(R.id.tv_drug_case);
        rvTime = findViewById(R.id.rv_time);
        tvAddDrug = findViewById(R.id.tv_add_drug);
        imgClose = findViewById(R.id.img_close);
        tvDrugName.setOnClickListener(this);
        tvDrugRemind.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvDrugCase.setOnClickListener(this);
        tvAddDrug.setOnClickListener(this);
        // The close icon has its own listener, which is why onClick has no branch for img_close.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        drugTimeAdapter = new DrugTimeAdapter(mContext, new DrugTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int parPosition) {
                updateTime(parPosition);
            }
        });
        // Times are laid out four per row.
        rvTime.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvTime.addItemDecoration(new ItemDecorationPowerful(0, ContextCompat.getColor(mContext, dev.utils.R.color.transparent), 1));
        rvTime.setAdapter(drugTimeAdapter);
        // Seeds one slot so the list length matches the default drugNumber of 1.
        List<String> list= new LinkedList<>();
        list.add("00:01");
        drugTimeAdapter.setDataBeanList(list);
        tvName.setText(name);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_drug_name) {//选药品
            // The chosen drug comes back later through update, not as a return value, and only
            // while this popup is still registered.
            NavigationUtil.navigateTo(mContext, "/my/health/chooseDrug");
        } else if (v.getId() == R.id.tv_drug_remind) {//药品提醒
            chooseDrugType();
        } else if (v.getId() == R.id.tv_start_time) {//开始时间
            showTimePicker();
        } else if (v.getId() == R.id.tv_drug_case) {//用药方案
            chooseDrugNumber();
        } else if (v.getId() == R.id.tv_add_drug) {//添加到用药提醒中
            // Nothing is sent unless every check passes; checkValue shows its own toast for the
            // first missing field.
            if (checkValue())saveReminder();
        }
    }

    private void saveReminder() {
        // Falls back to 0 when no user id is stored, and that value is sent as is.
        int userId=SharedPreferencesUtil.getInt(mContext,"userInfo","userId",0);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("dosage", drugNumber);
        map.put("drugId", drugId);
        map.put("reminderMethod", remindType);
        map.put("userId", userId);
        // The adapter's own list goes into the map, so the times are sent in their current sorted
        // and edited form.
        map.put("timeList", drugTimeAdapter.getDataBeanList());
        map.put("startDate", startTime);

        // A null payload counts as failure and only msg is shown; otherwise the success dialog
        // decides when this sheet closes.
        HttpClient.getInstance().creatMedReminder(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean t, String msg) {
                if (t == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                new XPopup.Builder(mContext).enableDrag(false).asCustom(new DrugSavePopupWindow(mContext, new DrugSavePopupWindow.OnClick() {
                    @Override
                    public void onConfirm() {
                        // Broadcasts UPDATE_DRUG_BOX so other subscribers can reload, then
                        // dismisses this sheet.
                        EventBus.getDefault().post(new EventMessageBean(EventBusCode.UPDATE_DRUG_BOX));
                        dismiss();
                    }
                })).show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean messageEvent) {
        // Other event ids are ignored; for CHOOSE_DRUG the payload must be a
        // DrugSearchBean.DataBean, or the cast throws ClassCastException.
        if (messageEvent.getId() == EventBusCode.CHOOSE_DRUG) {//选择了哪个药品
            DrugSearchBean.DataBean drugBean = (DrugSearchBean.DataBean) messageEvent.getObject();
            drugName = drugBean.getOriginName();
            // Concatenating with an empty string turns the id into text whatever its type.
            drugId = ""+drugBean.getId();
            tvDrugName.setText(drugName);
            tvDrugName.setTextColor(ContextCompat.getColor(mContext,R.color.black));
        }
    }

    /**
     * Checks run in form order and stop at the first gap, so one tap shows at most one toast.
     */
    private boolean checkValue() {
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

        // drugNumber starts at 1, so this fails only if DrugNumberPopupWindow hands back 0.
        if (drugNumber == 0) {
            ToastUtils.showShort("请选择您的用药方案");
            return false;
        }
        return true;
    }

    /**
     * Opens an editor preset to the slot's current time; the new time replaces that slot only if
     * no slot already has the same minute value.
     */
    private void updateTime(int parPosition) {
        new XPopup.Builder(mContext).enableDrag(false).asCustom(new UpdateDrugTimePopupWindow(mContext, new UpdateDrugTimePopupWindow.ChooseConfirm() {
            @Override
            public void onConfirm(String time) {
                //此处判断时间不能一样
                int newTime = DateUtils.timeToMinutes(time);
                // The scan includes the slot being edited, so confirming its unchanged time also
                // shows the duplicate toast and leaves the list as it was.
                for (int i = 0; i < drugTimeAdapter.getDataBeanList().size(); i++) {
                    int itTime = DateUtils.timeToMinutes(drugTimeAdapter.getDataBeanList().get(i));
                    if (newTime == itTime) {
                        ToastUtils.showShort("该时间已存在");
                        return;
                    }
                }
                drugTimeAdapter.getDataBeanList().set(parPosition, time);
                // Sorting after the replacement keeps the times in clock order: editing "00:01" in
                // [00:01, 00:02] to "08:00" gives [00:02, 08:00], so positions shift and
                // parPosition no longer points at the edited entry. LocalTime.parse needs ISO text
                // such as HH:mm and throws DateTimeParseException on anything else.
                drugTimeAdapter.getDataBeanList().sort(Comparator.comparing(sequence -> LocalTime.parse(sequence)));//排序
                drugTimeAdapter.notifyDataSetChanged();
            }
        }, drugTimeAdapter.getDataBeanList().get(parPosition))).show();
    }


    private void chooseDrugType() {
        new XPopup.Builder(mContext).enableDrag(false).asCustom(new DrugTypePopupWindow(mContext, new DrugTypePopupWindow.ChooseConfirm() {
            @Override
            public void onConfirm(String parName, int parChoose) {
                // parChoose is stored as the reminder method id; any nonzero value passes
                // checkValue.
                remindType=parChoose;
                tvDrugRemind.setText(parName);
                tvDrugRemind.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            }
        })).show();
    }


    private void chooseDrugNumber() {
        new XPopup.Builder(mContext).enableDrag(false).asCustom(new DrugNumberPopupWindow(mContext, new DrugNumberPopupWindow.ChooseConfirm() {
            @Override
            public void onConfirm(String parName, int parChoose) {
                // The count is kept both for dosage and as the number of time slots built below.
                drugNumber = parChoose;
                tvDrugCase.setText("每天" + parName);
                tvDrugCase.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                List<String> list= new LinkedList<>();
                // Replaces the whole list and drops earlier edits, building parChoose entries from
                // minutes 1 to parChoose; a choice of 3 gives entries for minutes 1, 2 and 3,
                // which are distinct, so the duplicate check in updateTime starts clean.
                for (int i = 0; i < parChoose; i++) {
                    list.add(DateUtils.minutesToTime(i+1));
                }
                drugTimeAdapter.setDataBeanList(list);
            }
        })).show();
    }

    /**
     * 选择开始时间
     */
    private void showTimePicker() {
        // Upper bound of the selectable range.
        Calendar endCalendar = Calendar.getInstance();
        try {
            endCalendar.setTime(DateUtils.parseServerTime("2200-12-31", "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar startCalendar = Calendar.getInstance();
        // The earliest start date is tomorrow, so today cannot be chosen.
        startCalendar.add(Calendar.DAY_OF_YEAR, 1);
        //控制时间范围
        //时间选择器
        TimePickerView timePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the date part is kept, as text in DateUtils.format_day, and that string is
                // sent as startDate.
                startTime = DateUtils.format(date, DateUtils.format_day);
                tvStartTime.setText(startTime);
                tvStartTime.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", null, null, null).setCancelText("取消").setCancelColor(mContext.getColor(R.color.black)).setSubmitText("确定").setLineSpacingMultiplier(1.8f).setContentTextSize(20).isDialog(true)
                .setRangDate(startCalendar, endCalendar).build();
        timePickerView.setDate(endCalendar);
        timePickerView.setDate(startCalendar);

        // The picker is built as a dialog, so its container and window are restyled to span the
        // full width and sit at the bottom, like the sheet itself.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        timePickerView.getDialogContainerLayout().setLayoutParams(params);
        Window dialogWindow = timePickerView.getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); //改成Bottom,底部显示
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timePickerView.show();//弹出选择器
    }
}
