/*
 * Screen for adding a health record entry: it reads user name, user type, record id and page type
 * from the launching intent and titles itself by page type. It shows the user and today's date,
 * and embeds an AddCaseFragment view built with the record id and page type. Tapping the date
 * opens a year-month-day picker. A picked date updates the label and is posted on EventBus to
 * subscribers. The activity registers with EventBus in initView, unregisters in onDestroy, and
 * closes itself when a report-generation-finished event arrives.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records;

import android.net.ParseException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.fragment.health.records.add.AddCaseFragment;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDiseaseLogActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvUser;
    private TextView tvTime;
    private FrameLayout mRecordsFragment;
    private String userName,userType,recordsId;
    private String pageType;
    @Override
    protected int intiLayout() {
        return R.layout.activity_add_disease_log;
    }

    @Override
    protected void initView() {
        // The update subscriber only receives events while registered; this must stay paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);

        userName = getIntent().getStringExtra("userName");
        userType = getIntent().getStringExtra("userType");
        recordsId = getIntent().getStringExtra("recordsId");
        pageType = getIntent().getStringExtra("pageType");
        // Only the exact string "1" gives the outpatient title; any other value gives the health
        // memo title.
        if (pageType.equals("1")){
            setTitleBarTitle("门诊记录");
        } else {
            setTitleBarTitle("健康备忘");
        }
        tvUser = findViewById(R.id.tv_user);
        tvTime = findViewById(R.id.tv_time);
        tvTime.setOnClickListener(this);

        mRecordsFragment = findViewById(R.id.case_type);

        // Name and type are joined with full-width parentheses, e.g. name "X" and type "Y" show as
        // "X（Y）".
        tvUser.setText(userName+"（"+userType+"）");
        String forramt = DateUtils.format(Calendar.getInstance().getTime(),DateUtils.format_day);
        tvTime.setText(forramt);

        // AddCaseFragment is added as a plain child view of the frame, built directly with this
        // context, not through a fragment transaction.
        mRecordsFragment.addView(new AddCaseFragment(this,recordsId,pageType));
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_time) {
            showTimePicker();
        }
    }
    /**
     * Runs on the main thread whatever thread posted the event, so finish and the toast happen on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean messageBean) {
        // 1074: health record report generation finished
        if (messageBean.getId() == EventBusCode.CREATE_HEALTH_END) {
            finish();
            ToastUtils.showShort("报告生成完成");
        }
    }
    private void showTimePicker() {
        // Kept separately from the range bounds so it can preselect today after the picker is
        // built.
        final Calendar currentDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        try {
            // The picker range runs from 1900-01-01 to the current moment taken by endDate; if
            // parsing throws, startDate keeps the current time, so the range starts at now.
            startDate.setTime(DateUtils.parseServerTime("1900-01-01", "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar endDate = Calendar.getInstance();
        TimePickerView pvTime = (new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted once, and the same string goes into the event
                // payload and the label, so they always match.
                String selectDate = DateUtils.format(date, DateUtils.format_day);
                // 1073: selected record date changed
                EventMessageBean messageBean = new EventMessageBean(EventBusCode.ADD_CASE_TIME_CHARGE);
                messageBean.setObject(selectDate);
                EventBus.getDefault().post(messageBean);
                tvTime.setText(selectDate);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月","日",null,null,null).setCancelText("取消")
                .setCancelColor(getColor(R.color.black)).setSubmitText("确定").setLineSpacingMultiplier(1.8f)
                .setContentTextSize(20).setRangDate(startDate, endDate).build());
        pvTime.setDate(currentDate);
        pvTime.show();
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events reaching an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
    }
}
