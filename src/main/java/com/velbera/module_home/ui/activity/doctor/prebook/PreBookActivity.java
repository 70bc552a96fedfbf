/*
 * Shows one doctor's profile and weekly schedule and hands a chosen time slot to
 * PreBookCommitActivity. initData starts the doctor-info request and the schedule request
 * independently, so either may finish first. A successful doctor-info answer then requests the
 * hospital details, which supply the address and enable the map entry. The schedule fills a
 * horizontal day list and a time list: tapping a day refills the times, and tapping a time bundles
 * doctor, hospital and the chosen day and time. doctorInfo, hospitalInfo and chooseIndex are
 * shared between these callbacks, so a time tapped before doctor info arrives is ignored and the
 * hospital may still be null in the bundle.
 */
package com.velbera.module_home.ui.activity.doctor.prebook;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.velbera.module_home.ui.adapter.doctor.DoctorWorkDayAdapter;
import com.velbera.module_home.ui.adapter.doctor.DoctorWorkTimeAdapter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@Route(path = "/home/doctor/proBook")
public class PreBookActivity extends BaseActivity {
    /**
     * Shared by the doctor-info and hospital requests and cleared before each use; getWorkTime
     * builds its own local map.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private String doctorId;
    //医生信息
    private ImageView head;
    private TextView name;
    private TextView title;
    private TextView category;
    private TextView hospital;
    private TextView type;
    private TextView tvIntroduction;
    //时间选择
    private RecyclerView workDay;
    private RecyclerView workTime;
    private DoctorWorkDayAdapter doctorWorkDayAdapter;
    private DoctorWorkTimeAdapter doctorWorkTimeAdapter;
    private DoctorInfoBean.DataBean doctorInfo;
    private HospitalDetailsBean.DataDTO hospitalInfo;
    private LinearLayout llShort;
    private TextView tvIndex;
    private TextView tvIndexNum;
    private TextView tvAddress;
    private LinearLayout llMap;
    private RelativeLayout rlAddress;
    /**
     * Raw strings read from preferences in initView; getHospitalInfo overwrites lat and lon with
     * the converted values.
     */
    private String lat;
    private String lon;
    /**
     * -1 means no day picked yet; it is set by the schedule loader and by day taps, and passed on
     * to the booking screen.
     */
    private int chooseIndex=-1;





    @Override
    protected int intiLayout() {
        return R.layout.activity_pre_book;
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
        tvIntroduction = findViewById(R.id.introduction);
        workDay = findViewById(R.id.rv_day);
        workTime = findViewById(R.id.rv_time);
        llShort = findViewById(R.id.ll_short);
        tvIndex = findViewById(R.id.tv_index);
        tvIndexNum = findViewById(R.id.tv_index_num);
        tvAddress = findViewById(R.id.tv_address);
        llMap = findViewById(R.id.lin_map);
        rlAddress = findViewById(R.id.rl_address);

        // Taps are ignored until the hospital request has filled hospitalInfo; the id is passed on
        // as a string.
        llMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hospitalInfo == null) {
                    return;
                }
                ARouter.getInstance().build("/home/hospital/navigationMap")
                        .withString("hospitalId",hospitalInfo.getId()+"")
                        .navigation();
            }
        });


        // Adds an item decoration built from color_FFFFFF and 10 dp converted to pixels to the
        // time list only.
        ItemDecorationPowerful itemDecoration = new ItemDecorationPowerful(1, getColor(R.color.color_FFFFFF), ConvertUtils.dp2px(10));
        workTime.addItemDecoration(itemDecoration);
        // Both coordinates default to "" when nothing has been stored under the "location"
        // preferences.
        lat= SharedPreferencesUtil.getString(BaseApplication.getContextObject(),"location","locationLatitude","");
        lon= SharedPreferencesUtil.getString(BaseApplication.getContextObject(),"location","locationLongitude","");
    }

    @Override
    protected void initData() {

        // The field map may still hold keys from an earlier request, so it is emptied first.
        map.clear();
        map.put("doctorId", doctorId);
        HttpClient.getInstance().getDoctorInfo(map)
                .subscribe(new BaseObserver<DoctorInfoBean>() {
                    @Override
                    public void onAccept(DoctorInfoBean bean, String message) {
                        // On a null bean doctorInfo stays null, the hospital is never requested,
                        // and later time taps do nothing.
                        if (bean == null) {
                            ToastUtils.showShort(message);
                            return;
                        }
                        doctorInfo = bean.getData();
                        // An empty avatar falls back to a fixed default image.
                        GlideUtils.getInstance()
                                .loadCircleImage(PreBookActivity.this,
                                        StringUtils.isEmpty(doctorInfo.getAvatar()) ? "https://img.clinic-app.example/icon_doctor_head.png" : doctorInfo.getAvatar(),
                                        head);
                        name.setText(doctorInfo.getName());
                        category.setText(doctorInfo.getSecondCategory());
                        // The hospital name is shown only for a non-empty id other than "0", and
                        // the Fno name wins whenever it is non-empty.
                        if (!StringUtils.isEmpty(doctorInfo.getHospitalId()) && !"0".equals(doctorInfo.getHospitalId())) {
                            hospital.setText(StringUtils.isEmpty(doctorInfo.getFnoHospital()) ? doctorInfo.getHospital() : doctorInfo.getFnoHospital());
                        }

                        // Only scores from 1 to 100 are shown. A score of 85 gives "85" and
                        // "综合85", while 0 or 101 hides the whole block.
                        if (doctorInfo.getIndex() > 0 && doctorInfo.getIndex()<=100) {
                            tvIndexNum.setText(doctorInfo.getIndex() + "");
                            tvIndex.setText("综合" + doctorInfo.getIndex());
                            llShort.setVisibility(View.VISIBLE);
                        }else {
                            llShort.setVisibility(View.GONE);
                        }
                        type.setText(doctorInfo.getGrade());
                        // A non-empty job title gets " | " appended so it reads as a prefix; an
                        // empty one leaves the view blank.
                        title.setText(StringUtils.isEmpty(doctorInfo.getJobTitle()) ? "" : doctorInfo.getJobTitle() + " | ");
                        String introduction = doctorInfo.getSummary();
                        tvIntroduction.setText(StringUtils.isEmpty(introduction) ? "暂无擅长" : "擅长：" + introduction);
                        // Called only from here, so the hospital id is taken from the doctor just
                        // loaded.
                        getHospitalInfo(doctorInfo.getHospitalId());
                    }
                });
        // Runs right after the doctor request is sent, not after it answers.
        getWorkTime();
    }

    /**
     * 获取医院信息（地址）
     */

    private void getHospitalInfo(String hospitalId) {
        map.clear();
        map.put("hospitalId", hospitalId);
        // Coordinates are converted only when both are present; bd2gd's result is read as
        // [latitude, longitude], matching the order of its arguments.
        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lon)){
            double[] ds = CoordinateConverterUtils.bd2gd(Double.parseDouble(lat), Double.parseDouble(lon));
            lat=ds[0]+"";
            lon=ds[1]+"";
        }
        // ""+ turns each value into a string before the addToMapIfNotEmpty check.
        NetMapUtils.addToMapIfNotEmpty(map,"myLongitude",""+lon);
        NetMapUtils.addToMapIfNotEmpty(map,"myLatitude",""+lat);
        HttpClient.getInstance()
                .getHospitalInfo(map)
                .subscribe(new BaseObserver<HospitalDetailsBean>() {
                    @Override
                    public void onAccept(HospitalDetailsBean bean, String message) {
                        // Without data hospitalInfo stays null, so the map tap is ignored and the
                        // booking bundle carries null.
                        if (bean != null && bean.getData() != null) {
                            hospitalInfo = bean.getData();
                            if (StringUtils.isEmpty(hospitalInfo.getAddress())) {
                                rlAddress.setVisibility(View.GONE);
                            } else if (!StringUtils.isEmpty(hospitalInfo.getAddress())) {
                                // Only the text before the first '$' is shown. "Road 1$Gate B"
                                // shows "Road 1", an address with no '$' is shown whole, and the
                                // -1 limit keeps empty pieces, so "$X" shows "".
                                tvAddress.setText(hospitalInfo.getAddress().split("\\$", -1)[0]);
                            }

                        }
                    }
                });
    }

    private void getWorkTime() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("doctorId", doctorId);
            HttpClient.getInstance().getDoctorAppointmentTime(map)
                    .subscribe(new BaseObserver<DoctorWorkTimeBean>() {
                        @Override
                        public void onAccept(DoctorWorkTimeBean workTimeBean, String message) {
                            // On a null bean neither list is built.
                            if (workTimeBean == null) {
                                ToastUtils.showShort(message);
                                return;
                            }
                                  // The day adapter's tap callback uses doctorWorkTimeAdapter,
                                  // which is created further down; taps only refill the existing
                                  // time adapter through sortList.
                                  doctorWorkDayAdapter = new DoctorWorkDayAdapter(PreBookActivity.this, workTimeBean.getData(), new DoctorWorkDayAdapter.OnItemClick() {
                                    @Override
                                    public void chooseDay(int position) {
                                        chooseIndex=position;
                                        DoctorWorkTimeBean.DataDTO modelDTO = workTimeBean.getData().get(position);
                                        doctorWorkTimeAdapter.sortList(modelDTO.getTimeSlots(), modelDTO.getFullDate(), modelDTO.getWeekday(), modelDTO.getCategroy());

                                    }
                                });

                            workDay.setLayoutManager(new LinearLayoutManager(PreBookActivity.this, RecyclerView.HORIZONTAL, false));
                            workDay.setAdapter(doctorWorkDayAdapter);


                            // On a first load chooseIndex is -1, so this scrolls only when an
                            // earlier value in 1..size-1 is kept; index 0 is already in view.
                            if (chooseIndex>0&&chooseIndex<workTimeBean.getData().size()){
                                workDay.smoothScrollToPosition(chooseIndex);
                            }
                            // The first day whose weekStatus is 1 wins and the loop stops. For
                            // statuses [0, 0, 1, 1] chooseIndex becomes 2.
                            for (int i = 0; i < workTimeBean.getData().size(); i++) {
                                if (workTimeBean.getData().get(i).getWeekStatus() == 1){
                                    chooseIndex=i;
                                    break;
                                }
                            }
                            // An empty schedule still leaves the empty day adapter attached, but
                            // no time adapter is ever created.
                            if (workTimeBean.getData().isEmpty()) {
                                return;
                            }
                            if (chooseIndex < 0) {
                                chooseIndex = 0;
                            }
                            // The time list opens on the day found by the loop, or the first day
                            // when none is found. Later day taps refill it through sortList
                            // instead of creating a new adapter.
                            DoctorWorkTimeBean.DataDTO modelDTO = workTimeBean.getData().get(chooseIndex);
                            doctorWorkTimeAdapter = new DoctorWorkTimeAdapter(PreBookActivity.this, modelDTO.getTimeSlots(), modelDTO.getFullDate(), modelDTO.getWeekday(), modelDTO.getCategroy(),  new DoctorWorkTimeAdapter.OnItemClick() {
                                @Override
                                public void chooseDay(int position,String fullDay,String chooseDay,String time) {
                                    // Taps before the doctor info has loaded are dropped, because
                                    // the bundle needs doctorInfo.
                                    if (doctorInfo == null) {
                                        return;
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("doctorInfo", doctorInfo);
                                    // hospitalInfo may be null here if the hospital request has
                                    // not answered or returned no data.
                                    bundle.putSerializable("hospitalInfo", hospitalInfo);
                                    bundle.putString("fullDay", fullDay);
                                    bundle.putString("chooseDay", chooseDay);
                                    bundle.putString("chooseTime", time);
                                    // Carries the index of the last tapped day, or the one picked
                                    // on load if no day was tapped.
                                    bundle.putInt("chooseIndex", chooseIndex);
                                    bundle.putString("wxThirdId",doctorInfo.getThirdPartyId());
                                    // IntentUtils receives the bundle along with
                                    // PreBookCommitActivity as the screen to open.
                                    IntentUtils.getIntents().Intent(PreBookActivity.this, PreBookCommitActivity.class, bundle);
                                }
                            });
                            // The time list uses a default vertical LinearLayoutManager, unlike
                            // the horizontal day list.
                            workTime.setLayoutManager(new LinearLayoutManager(PreBookActivity.this));
                            workTime.setAdapter(doctorWorkTimeAdapter);

                        }
                    });

    }


}
