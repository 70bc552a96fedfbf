/*
 * Bottom sheet with hour and minute wheels that stop at the present time when the given day string
 * is today. populateDateMaps builds hourToMinMap and a starting hour and minute. setCurrentDate
 * then moves the start to the present clock time, and initView binds the wheels, rebuilding the
 * minutes whenever the hour changes. Confirm sends the wheel positions as zero-padded "HH:mm" to
 * ChooseConfirm.
 */
package com.velbera.lib_base.popupwindow.health;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.lib_base.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseTimePopupWindow extends BottomPopupView {
    private Context mContext;
    private ChooseConfirm chooseConfirm;
    private WheelView wxHour, wxMin;
    /**
     * Maps each hour to its allowed minutes. Hours run from 0 to currentHour, and only the last
     * hour stops at currentMin.
     */
    private Map<Integer, List<Integer>> hourToMinMap = new HashMap<>();
    private int currentHour, currentMin;
    private String chooseDay;
    private List<Integer> hour, min;

    public ChooseTimePopupWindow(Context context, ChooseConfirm chooseConfirm, String day) {
        super(context);
        mContext = context;
        this.chooseConfirm = chooseConfirm;
        // Compared with today written as "%d/%02d/%02d", the same shape Choose30DayPopupWindow
        // returns. Any other value, null included, is treated as a day other than today.
        this.chooseDay = day;
        populateDateMaps();
        // Runs after the maps are built and overwrites the 23:59 used for other days, so the
        // wheels start on the present clock time whenever the maps hold it.
        setCurrentDate();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_choose_time_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        ImageView imgClose = findViewById(R.id.img_close);
        RoundTextView tvConfirm = findViewById(R.id.tv_confirm);
        wxHour = findViewById(R.id.wv_hour);
        wxMin = findViewById(R.id.wv_min);
        hour = new ArrayList<>(hourToMinMap.keySet());
        ArrayWheelAdapter hourAdapter = new ArrayWheelAdapter(hour);
        wxHour.setAdapter(hourAdapter);
        wxHour.setCyclic(false); // 设置为非循环
        wxHour.setTextSize(20); // 设置字体大小
        wxHour.setCurrentItem(hour.indexOf(currentHour)); // 设置当前显示的值
        // 初始化分钟wheel view
        min = hourToMinMap.get(currentHour);
        ArrayWheelAdapter minAdapter = new ArrayWheelAdapter(min);
        wxMin.setAdapter(minAdapter);
        wxMin.setCyclic(false); // 设置为非循环
        wxMin.setTextSize(20); // 设置字体大小
        wxMin.setCurrentItem(min.indexOf(currentMin)); // 设置当前显示的值

        // 设置监听器
        wxHour.setOnItemSelectedListener(index -> {
            // Rebuilds the minute choices for the picked hour, keeping currentMin when that hour
            // allows it and falling back to minute 0 otherwise. For example, today at 14:20 every
            // hour from 0 to 14 contains minute 20, so 20 stays selected.
            int selectedYear = hour.get(index);
            List<Integer> minInYear = hourToMinMap.get(selectedYear);
            wxMin.setAdapter(new ArrayWheelAdapter(minInYear));

            // 检查当前选择的小时是否包含当前分钟
            if (minInYear.contains(currentMin)) {
                wxMin.setCurrentItem(minInYear.indexOf(currentMin));
            } else {
                wxMin.setCurrentItem(0); // 选择第一分钟
            }
        });
        imgClose.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseConfirm != null) {
                    // Pads each wheel position below 10 with a leading zero, so positions 9 and 5
                    // give "09:05".
                    String chooseDate = (wxHour.getCurrentItem() < 10 ? "0" + wxHour.getCurrentItem() : wxHour.getCurrentItem()) + ":" + (wxMin.getCurrentItem() < 10 ? "0" + wxMin.getCurrentItem() : wxMin.getCurrentItem());
                    chooseConfirm.onConfirm(chooseDate);
                    dismiss();
                }
            }
        });
    }

    private void populateDateMaps() {
        Calendar calendar = Calendar.getInstance();
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        currentMin = calendar.get(Calendar.MINUTE);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，所以需要加1
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Example: a call at 14:20 with today's string gives hours 0 to 14, with hour 14 holding
        // minutes 0 to 20. Any other string sets 23:59, which gives all 24 hours with 60 minutes
        // each.
        String choose = String.format("%d/%02d/%02d", year, month, day);
        if (!choose.equals(chooseDay)) {
            currentHour = 23;
            currentMin = 59;
        }

        for (int i = 0; i <= currentHour; i++) {
            List<Integer> minList = new ArrayList<>();
            if (i == currentHour) {
                for (int j = 0; j <= currentMin; j++) {
                    minList.add(j);
                }
            } else {
                for (int j = 0; j < 60; j++) {
                    minList.add(j);
                }
            }

            hourToMinMap.put(i, minList);
        }
    }

    private void setCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        int hourNow = calendar.get(Calendar.HOUR_OF_DAY);
        int minNow = calendar.get(Calendar.MINUTE);
        List<Integer> minsNow = hourToMinMap.get(hourNow);
        // Keeps the values from populateDateMaps when the present hour and minute are not among
        // the allowed choices.
        if (minsNow != null && minsNow.contains(minNow)) {
            currentHour = hourNow;
            currentMin = minNow;
        }
    }

    public interface ChooseConfirm {
        void onConfirm(String time);
    }
}
