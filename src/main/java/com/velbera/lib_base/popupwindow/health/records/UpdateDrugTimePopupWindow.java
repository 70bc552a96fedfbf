/*
 * Shows a bottom popup with hour and minute wheels for picking a medicine time. The wheels start
 * on the time passed in as chooseDay, and the choice comes back as a zero-padded "HH:mm" string.
 * The constructor fills the hour list with 0 to 23 and the minute list with 0 to 59 and reads the
 * device clock. initView then parses chooseDay, positions the wheels and wires the buttons.
 * Confirm sends the string to ChooseConfirm and closes; cancel just closes.
 */
package com.velbera.lib_base.popupwindow.health.records;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.lib_base.R;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * 药品时间选择PopupWindow
 */
public class UpdateDrugTimePopupWindow extends BottomPopupView {

    private Context mContext;
    private ChooseConfirm chooseConfirm;

    private WheelView wxHour, wxMin;

    private List<Integer> hourList = new LinkedList<>();
    private List<Integer> minList = new LinkedList<>();

    /**
     * Starting time as text, split on ':' into hour and minute, for example "08:30".
     */
    private String chooseDay;
    private int currentHour, currentMin;


    public UpdateDrugTimePopupWindow(Context context, ChooseConfirm chooseConfirm, String chooseDay) {
        super(context);
        this.mContext = context;
        this.chooseConfirm = chooseConfirm;
        this.chooseDay = chooseDay;

        // Init both lists of possible hours and minutes
        populateDateMaps();

        // Fills currentHour and currentMin from the device clock. initView later overwrites both
        // with the values parsed from chooseDay.
        setCurrentDate();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_choose_drug_time_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
    }

    private void initView() {

        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        wxHour = (WheelView) findViewById(R.id.wv_hour);
        wxMin = (WheelView) findViewById(R.id.wv_min);


        // chooseDay must contain ':' with a number on each side, or the array index or parseInt
        // throws. For example, "08:30" gives hour 8 and minute 30.
        String[] time = chooseDay.split(":");
        currentHour = Integer.parseInt(time[0]);
        currentMin = Integer.parseInt(time[1]);

        wxHour.setAdapter(new ArrayWheelAdapter<>(hourList));
        wxHour.setCyclic(false);
        wxHour.setTextSize(20);
        // Each list holds its own indices as values, so indexOf returns the same number as the
        // hour or minute; hour 8 sits at position 8.
        wxHour.setCurrentItem(hourList.indexOf(currentHour));

        wxMin.setAdapter(new ArrayWheelAdapter<>(minList));
        wxMin.setCyclic(false);
        wxMin.setTextSize(20);
        wxMin.setCurrentItem(minList.indexOf(currentMin));


        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseConfirm != null) {

                    // Wheel positions equal the hour and minute values, so they are used directly
                    // and padded with a zero below 10. Positions 7 and 5 give "07:05", and 14 and
                    // 30 give "14:30".
                    String chooseTime = (wxHour.getCurrentItem() < 10 ? "0" + wxHour.getCurrentItem() : wxHour.getCurrentItem()) + ":" + (wxMin.getCurrentItem() < 10 ? "0" + wxMin.getCurrentItem() : wxMin.getCurrentItem());
                    chooseConfirm.onConfirm(chooseTime);

                    dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    private void populateDateMaps() {
        for (int i = 0; i <= 23; i++) {
            hourList.add(i);
        }

        for (int i = 0; i <= 59; i++) {
            minList.add(i);
        }
    }

    private void setCurrentDate() {
        // Set current time
        final Calendar calendar = Calendar.getInstance();
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        currentMin = calendar.get(Calendar.MINUTE);

    }


    /**
     * 选择Callback
     */
    public interface ChooseConfirm {
        void onConfirm(String time);
    }
}
