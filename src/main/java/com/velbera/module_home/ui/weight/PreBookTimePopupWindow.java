/*
 * Offers a bottom sheet for choosing an appointment slot. When it is created, it requests the
 * doctor's schedule by doctorId. From the response it builds a horizontal day list and, for the
 * first day with weekStatus 1, a vertical list of time slots. Tapping a day loads that day's slots
 * into the existing time adapter. Tapping a slot posts a POPUP_PREBOOK EventBus message carrying
 * the class ID, date, time and the choose field, then dismisses the sheet.
 */
package com.velbera.module_home.ui.weight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorWorkTimeBean;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.doctor.DoctorWorkDayAdapter;
import com.velbera.module_home.ui.adapter.doctor.DoctorWorkTimeAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PreBookTimePopupWindow extends BottomPopupView {
    private Context mContext;
    private RecyclerView workDay, workTime;
    private DoctorWorkDayAdapter doctorWorkDayAdapter;
    private DoctorWorkTimeAdapter doctorWorkTimeAdapter;
    private String doctorId;
    /**
     * This starts as the constructor's value, is overwritten when a day is tapped, and is sent
     * back in the slot event.
     */
    private int choose;

    public PreBookTimePopupWindow(@NonNull Context context, String doctorId, int choose) {
        super(context);
        mContext = context;
        this.doctorId = doctorId;
        this.choose = choose;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_pre_book_time;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        workDay = findViewById(R.id.rv_day);
        workTime = findViewById(R.id.rv_time);
        // The request carries a single parameter, doctorId.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("doctorId", doctorId);
        // Nothing is shown in the lists until this callback runs with the response.
        HttpClient.getInstance().getDoctorAppointmentTime(params).subscribe(new BaseObserver<DoctorWorkTimeBean>() {

            @Override
            public void onAccept(DoctorWorkTimeBean doctorInfoBean, String toastMsg) {
                // On a null result only the message is shown and neither list is built.
                if (doctorInfoBean == null) {
                    ToastUtils.showShort(toastMsg);
                } else {
                    // first day whose weekStatus is 1, or -1 if none
                    int choose = -1;
                    // Example: weekStatus values 0, 1, 1 give choose = 1.
                    for (int i = 0; i < doctorInfoBean.getData().size(); i++) {
                        DoctorWorkTimeBean.DataDTO dataDTO = doctorInfoBean.getData().get(i);
                        if (dataDTO.getWeekStatus() == 1) {
                            choose = i;
                            break;
                        }
                    }
                    // When no day qualifies, the time list is never set up and
                    // doctorWorkTimeAdapter stays null.
                    if (choose >= 0) {
                        DoctorWorkTimeBean.DataDTO dataDTO = doctorInfoBean.getData().get(choose);
                        doctorWorkTimeAdapter = new DoctorWorkTimeAdapter(mContext, dataDTO.getTimeSlots(), dataDTO.getFullDate(), dataDTO.getWeekday(), dataDTO.getCategroy(), new DoctorWorkTimeAdapter.OnItemClick() {
                            @Override
                            public void chooseDay(int pos, String classId, String appointmentRegistDate, String appointmentRegistTime) {
                                EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.POPUP_PREBOOK);
                                eventMessageBean.setObject(classId);
                                eventMessageBean.setObject1(appointmentRegistDate);
                                eventMessageBean.setObject2(appointmentRegistTime);
                                // The class-qualified name is needed because the local choose
                                // above hides the field. The value sent is the field, meaning the
                                // constructor's value or the last tapped day.
                                eventMessageBean.setObject3(PreBookTimePopupWindow.this.choose);
                                EventBus.getDefault().post(eventMessageBean);
                                dismiss();
                            }
                        });
                        workTime.setLayoutManager(new LinearLayoutManager(mContext));
                        // This runs once per response, so only one decoration is added.
                        workTime.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, mContext.getColor(R.color.color_FFFFFF), ConvertUtils.dp2px(10f)));
                        workTime.setAdapter(doctorWorkTimeAdapter);

                    }

                    // The day adapter gets the field's value, which at this point is still the
                    // constructor's argument, as its starting position.
                    doctorWorkDayAdapter = new DoctorWorkDayAdapter(mContext, doctorInfoBean.getData(), PreBookTimePopupWindow.this.choose, new DoctorWorkDayAdapter.OnItemClick() {

                        @Override
                        public void chooseDay(int pos) {
                            // The tapped day is stored so that a later slot tap reports it.
                            PreBookTimePopupWindow.this.choose = pos;
                            DoctorWorkTimeBean.DataDTO dataDTO1 = doctorInfoBean.getData().get(pos);
                            // If no day qualified at load time, a day tap only updates the field
                            // and shows no slots.
                            if (doctorWorkTimeAdapter != null) {
                                // The existing adapter is given the tapped day's slots, date,
                                // weekday and category instead of a new adapter being built.
                                doctorWorkTimeAdapter.sortList(dataDTO1.getTimeSlots(), dataDTO1.getFullDate(), dataDTO1.getWeekday(), dataDTO1.getCategroy());
                            }
                        }
                    });


                    workDay.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    workDay.setAdapter(doctorWorkDayAdapter);

                }
            }
        });

        // Closing posts no event.
        ImageView imgClose = findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tvCommit = findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
