/*
 * Shows a doctor's booking screen: it loads the doctor's profile and, at the same time, the
 * doctor's schedule, then lets the user pick a day and a time slot and opens PreBookCommitActivity
 * with the choice. initView binds the views and reads the stored coordinates. initData starts the
 * profile request and the schedule request. The profile response then starts the hospital request
 * with those coordinates. The schedule response builds both adapters: a day tap reloads the time
 * list, and a time tap bundles the doctor, hospital and slot. The profile and hospital requests
 * share the map field, while the schedule request builds its own map.
 */
package com.velbera.module_home.ui.activity.doctor.prebook;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.doctor.DoctorInfoBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorWorkTimeBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalDetailsBean;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.util.CoordinateConverterUtils;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.doctor.DoctorMajorWorkDayAdapter;
import com.velbera.module_home.ui.adapter.doctor.DoctorMajorWorkTimeAdapter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reached through ARouter at this path; the caller must supply the "doctorId" extra that initView
 * reads, since every request is keyed by it.
 */
@Route(path = "/home/doctor/proBookMajor")
public class PreBookMajorActivity extends BaseActivity {

    private RecyclerView rvPreBookDay, rvPreBookTime;

    /**
     * Reused by the profile and hospital requests, each of which clears it before filling it, so
     * neither request carries the other's keys.
     */
    private HashMap<String, Object> map = new HashMap<>();

    private String doctorId, lat, lon;

    private DoctorInfoBean.DataBean doctorInfo;
    private HospitalDetailsBean.DataDTO hospitalInfo;

    private DoctorMajorWorkDayAdapter doctorWorkDayAdapter;
    private DoctorMajorWorkTimeAdapter doctorWorkTimeAdapter;
    private DoctorWorkTimeBean doctorWorkTime;
    private ImageView head, imgPreBookMore;
    private TextView name, title, category, hospital, type, tvIndex, tvPreBookTxt, tvCurrentPrebookDay;
    //选择的时间段 默认 选择有号的一天
    private int chooseIndex = -1;
    /**
     * False while the day grid shows only the first seven days; the more icon flips it.
     */
    private boolean allDay = false;

    @Override
    protected int intiLayout() {
        return R.layout.activity_pre_book_major;
    }

    @Override
    protected void initView() {

        setTitleBarTitle("预约挂号");

        doctorId = getIntent().getStringExtra("doctorId");

        head = findViewById(R.id.head);
        name = findViewById(R.id.name);
        title = findViewById(R.id.title);
        category = findViewById(R.id.category);
        hospital = findViewById(R.id.hospital);
        type = findViewById(R.id.type);
        tvIndex = findViewById(R.id.tv_index_num);
        tvPreBookTxt = findViewById(R.id.tv_prebook_text);
        rvPreBookDay = findViewById(R.id.rv_prebook_day);
        rvPreBookTime = findViewById(R.id.rv_prebook_time);
        // Spacing between time-slot rows only; the day grid gets no decoration.
        rvPreBookTime.addItemDecoration(new ItemDecorationPowerful(
                1, getColor(R.color.color_FFFFFF),
                ConvertUtils.dp2px(10)));

        tvCurrentPrebookDay = findViewById(R.id.tv_prebook_time);
        imgPreBookMore = findViewById(R.id.img_more);

        imgPreBookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between the full day list and its first seven entries. It reads
                // doctorWorkTime, so it does nothing until the schedule request has returned.
                if (doctorWorkDayAdapter == null || doctorWorkTime == null) {
                    return;
                }
                allDay = !allDay;
                if (allDay) {
                    doctorWorkDayAdapter.setWorkTimeList(doctorWorkTime.getData());
                    imgPreBookMore.setImageResource(R.mipmap.icon_up_more_blue);
                } else {
                    // subList is a view of the first entries of the same list. Math.min keeps it
                    // in range, so a schedule of 4 days shows all 4 instead of throwing.
                    doctorWorkDayAdapter.setWorkTimeList(doctorWorkTime.getData().subList(0, Math.min(7, doctorWorkTime.getData().size())));
                    imgPreBookMore.setImageResource(R.mipmap.icon_down_more_blue);
                }
            }
        });

        // Read from the "location" preferences with an empty default. getHospitalInfo sends them
        // only when both are non-empty.
        lat = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLatitude", "");
        lon = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLongitude", "");
    }

    @Override
    protected void initData() {
        map.clear();
        map.put("doctorId", doctorId);
        // The hospital request is chained from this response because it needs the doctor's
        // hospital id, which is only known here.
        HttpClient.getInstance().getDoctorInfo(map).subscribe(new BaseObserver<DoctorInfoBean>() {
            @Override
            public void onAccept(DoctorInfoBean bean, String message) {
                if (bean == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                doctorInfo = bean.getData();
                GlideUtils.getInstance().loadCircleImage(PreBookMajorActivity.this, StringUtils.isEmpty(doctorInfo.getAvatar()) ? "https://img.app.example/icon_doctor_head.png" : doctorInfo.getAvatar(), head);
                name.setText(doctorInfo.getName());
                category.setText(doctorInfo.getSecondCategory());
                // An empty id or the id "0" leaves the hospital text untouched. Otherwise
                // getFnoHospital is preferred, with getHospital as the fallback when it is empty.
                if (!StringUtils.isEmpty(doctorInfo.getHospitalId()) && !"0".equals(doctorInfo.getHospitalId())) {
                    hospital.setText(StringUtils.isEmpty(doctorInfo.getFnoHospital()) ? doctorInfo.getHospital() : doctorInfo.getFnoHospital());
                }
                int dindex = doctorInfo.getIndex();
                // Only indexes from 1 to 100 are shown, e.g. 85 becomes "综合85", while 0 or 150
                // hide the label.
                if (dindex > 0 && dindex <= 100) {
                    tvIndex.setText("综合" + dindex);
                    tvIndex.setVisibility(View.VISIBLE);
                } else {
                    tvIndex.setVisibility(View.GONE);
                }
                type.setText(doctorInfo.getGrade());
                // The " | " separator is appended only when a job title exists, so an empty title
                // leaves no dangling bar.
                title.setText(StringUtils.isEmpty(doctorInfo.getJobTitle()) ? "" : doctorInfo.getJobTitle() + " | ");
                tvPreBookTxt.setText(doctorInfo.getReservationInformation());
                getHospitalInfo(doctorInfo.getHospitalId());
            }
        });

        // Called without waiting for the profile, so the schedule and profile responses may arrive
        // in either order. The time-slot tap therefore checks doctorInfo.
        getWorkTime();
    }

    private void getHospitalInfo(String hospitalId) {
        map.clear();
        map.put("hospitalId", hospitalId);
        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lon)) {
            // The stored pair is converted by CoordinateConverterUtils.bd2gd before sending. The
            // converted values replace the lat and lon fields.
            double[] dd = CoordinateConverterUtils.bd2gd(Double.parseDouble(lat), Double.parseDouble(lon));
            lat = dd[0] + "";
            lon = dd[1] + "";
        }
        NetMapUtils.addToMapIfNotEmpty(map, "myLongitude", lon + "");
        NetMapUtils.addToMapIfNotEmpty(map, "myLatitude", lat + "");
        HttpClient.getInstance().getHospitalInfo(map).subscribe(new BaseObserver<HospitalDetailsBean>() {
            @Override
            public void onAccept(HospitalDetailsBean bean, String message) {
                // If the response has no data, hospitalInfo stays null and the commit screen
                // receives a null "hospitalInfo".
                if (bean != null && bean.getData() != null) {
                    hospitalInfo = bean.getData();
                }
            }
        });
    }

    //获取排班时间
    private void getWorkTime() {
        // A local map rather than the shared field, since this request runs alongside the profile
        // request that clears and refills the field.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("doctorId", doctorId);
        HttpClient.getInstance().getDoctorAppointmentTime(map).subscribe(new BaseObserver<DoctorWorkTimeBean>() {
            @Override
            public void onAccept(DoctorWorkTimeBean bean, String message) {
                if (bean == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                doctorWorkTime = bean;
                // The grid starts with at most the first seven days, e.g. 14 entries show 0 to 6.
                // Because the shown list is always a prefix of bean.getData(), a tapped position
                // indexes the full list directly.
                doctorWorkDayAdapter = new DoctorMajorWorkDayAdapter(PreBookMajorActivity.this, bean.getData().subList(0, Math.min(7, bean.getData().size())), new DoctorMajorWorkDayAdapter.OnItemClick() {
                    @Override
                    public void chooseDay(int position) {
                        chooseIndex = position;
                        DoctorWorkTimeBean.DataDTO dto = bean.getData().get(position);
                        // doctorWorkTimeAdapter is created further down in this same callback,
                        // before any day can be tapped.
                        doctorWorkTimeAdapter.sortList(dto.getTimeSlots(), dto.getFullDate(), dto.getWeekday(), dto.getCategroy());
                    }
                });
                // Seven columns, so the collapsed list fills one row and the expanded list wraps
                // onto further rows.
                rvPreBookDay.setLayoutManager(new GridLayoutManager(PreBookMajorActivity.this, 7));
                rvPreBookDay.setAdapter(doctorWorkDayAdapter);

                //有号 主动滚到有号的一天
                if (chooseIndex > 0 && chooseIndex < bean.getData().size()) {
                    rvPreBookDay.smoothScrollToPosition(chooseIndex);
                }

                // Picks the first day whose getWeekStatus() is 1. If none matches, chooseIndex
                // stays as it was and falls back to 0 below.
                for (int i = 0; i < bean.getData().size(); i++) {
                    if (bean.getData().get(i).getWeekStatus() == 1) {
                        chooseIndex = i;
                        break;
                    }
                }
                // With no days, the day grid is set but empty and the time list gets no adapter.
                if (bean.getData().isEmpty()) {
                    return;
                }
                if (chooseIndex < 0) {
                    chooseIndex = 0;
                }
                // 设置时间样式
                if (bean.getData().get(chooseIndex).getFullDate() != null && bean.getData().get(chooseIndex).getFullDate().length() >= 7) {
                    tvCurrentPrebookDay.setText(bean.getData().get(chooseIndex).getFullDate().substring(0, 7));
                } else {
                    tvCurrentPrebookDay.setText(bean.getData().get(chooseIndex).getFullDate());
                }

                DoctorWorkTimeBean.DataDTO dto = bean.getData().get(chooseIndex);
                doctorWorkTimeAdapter = new DoctorMajorWorkTimeAdapter(PreBookMajorActivity.this, dto.getTimeSlots(), dto.getFullDate(), dto.getWeekday(), dto.getCategroy(), new DoctorMajorWorkTimeAdapter.OnItemClick() {
                    @Override
                    public void chooseDay(int position, String fullDay, String chooseDay, String chooseTime) {
                        // Ignores taps until the profile response has set doctorInfo, since the
                        // commit screen needs it and its third-party id.
                        if (doctorInfo == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("doctorInfo", doctorInfo);
                        bundle.putSerializable("hospitalInfo", hospitalInfo);
                        bundle.putString("fullDay", fullDay);
                        bundle.putString("chooseDay", chooseDay);
                        bundle.putString("chooseTime", chooseTime);
                        bundle.putInt("chooseIndex", chooseIndex);
                        bundle.putString("wxThirdId", doctorInfo.getThirdPartyId());
                        IntentUtils.getIntents().Intent(PreBookMajorActivity.this, PreBookCommitActivity.class, bundle);
                    }
                });
                rvPreBookTime.setLayoutManager(new LinearLayoutManager(PreBookMajorActivity.this));
                rvPreBookTime.setAdapter(doctorWorkTimeAdapter);
            }
        });
    }
}
