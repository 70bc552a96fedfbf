/*
 * Bottom sheet for choosing one of the last 30 days, today included, through linked year, month
 * and day wheels. The constructor walks back from today to fill yearToMonthMap and monthToDayMap,
 * then records today as the starting selection. Picking a year rebuilds the month and day wheels,
 * and picking a month rebuilds the day wheel; each rebuild tries to keep today's month and day.
 * Confirm reads the three wheels through getCurrentDate and passes a year/MM/dd string to
 * ChooseConfirm.
 */
package com.velbera.lib_base.popupwindow.health;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.health.CustomArrayWheelAdapter;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Choose30DayPopupWindow extends BottomPopupView {
    private Context mContext;
    private ChooseConfirm chooseConfirm;
    private String chooseDay;
    private WheelView wvYear, wvMonth, wvDay;
    private List<Integer> years, months, days;
    /**
     * Maps each year to its months inside the window; after populateDateMaps the lists hold no
     * duplicates and are sorted ascending.
     */
    private Map<Integer, List<Integer>> yearToMonthMap = new HashMap<>();
    /**
     * Keyed by month number alone. Thirty consecutive days never reach the same month number
     * twice, so a month number maps to one stretch of days.
     */
    private Map<Integer, List<Integer>> monthToDayMap = new HashMap<>();
    /**
     * Holds today's date and is never updated by wheel moves, so the listeners always aim at
     * today's month and day rather than the last pick.
     */
    private int currentYear, currentMonth, currentDay;

    public Choose30DayPopupWindow(Context context, ChooseConfirm chooseConfirm) {
        super(context);
        mContext = context;
        this.chooseConfirm = chooseConfirm;
        // The maps must be filled before initView reads them; both calls run here, before the view
        // exists.
        populateDateMaps();
        setCurrentDate();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_choose_day_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        ImageView imgClose = findViewById(R.id.img_close);
        RoundTextView tvConfirm = findViewById(R.id.tv_confirm);
        wvYear = findViewById(R.id.wv_year);
        wvMonth = findViewById(R.id.wv_month);
        wvDay = findViewById(R.id.wv_day);
        years = new ArrayList<>(yearToMonthMap.keySet());
        CustomArrayWheelAdapter<Integer> yearAdapter = new CustomArrayWheelAdapter<>(years, "年");
        wvYear.setAdapter(yearAdapter);
        wvYear.setCyclic(false); // 设置为非循环
        wvYear.setTextSize(20); // 设置字体大小
        wvYear.setCurrentItem(years.indexOf(currentYear)); // 设置当前显示的值

        // 初始化月份wheel view
        months = yearToMonthMap.get(currentYear);
        CustomArrayWheelAdapter<Integer> monthAdapter = new CustomArrayWheelAdapter<>(months, "月");
        wvMonth.setAdapter(monthAdapter);
        wvMonth.setCyclic(false); // 设置为非循环
        wvMonth.setTextSize(20); // 设置字体大小
        wvMonth.setCurrentItem(months.indexOf(currentMonth)); // 设置当前显示的值

        // 初始化日份wheel view
        days = monthToDayMap.get(currentMonth);
        CustomArrayWheelAdapter<Integer> dayAdapter = new CustomArrayWheelAdapter<>(days, "日");
        wvDay.setAdapter(dayAdapter);
        wvDay.setCyclic(false); // 设置为非循环
        wvDay.setTextSize(20); // 设置字体大小
        wvDay.setCurrentItem(days.indexOf(currentDay)); // 设置当前显示的值

        // 设置监听器
        wvYear.setOnItemSelectedListener(index -> {
            // Example: choosing a year whose months lack today's month selects its first month.
            // The day wheel then lands on today's day number if that month has it, and otherwise
            // on its first day.
            int selectedYear = years.get(index);
            List<Integer> monthsInYear = yearToMonthMap.get(selectedYear);
            wvMonth.setAdapter(new CustomArrayWheelAdapter(monthsInYear, "月"));

            // 检查当前选择的年份是否包含当前选择的月份
            if (monthsInYear.contains(currentMonth)) {
                wvMonth.setCurrentItem(monthsInYear.indexOf(currentMonth));
            } else {
                wvMonth.setCurrentItem(0); // 选择第一个月
            }

            // Reads the month back from the wheel after setCurrentItem, so the day list follows
            // the month actually selected, including the fallback.
            int selectedMonth = monthsInYear.get(wvMonth.getCurrentItem());
            List<Integer> daysInMonth = monthToDayMap.get(selectedMonth);
            wvDay.setAdapter(new CustomArrayWheelAdapter(daysInMonth, "日"));

            // 检查当前选择的月份是否包含当前选择的日期
            if (daysInMonth.contains(currentDay)) {
                wvDay.setCurrentItem(daysInMonth.indexOf(currentDay));
            } else {
                wvDay.setCurrentItem(0); // 选择第一个日期
            }
        });

        wvMonth.setOnItemSelectedListener(index -> {
            // Uses the year wheel's current position so the month index maps into that year's
            // month list.
            int selectedYear = years.get(wvYear.getCurrentItem());
            int selectedMonth = yearToMonthMap.get(selectedYear).get(index);
            List<Integer> daysInMonth = monthToDayMap.get(selectedMonth);
            wvDay.setAdapter(new CustomArrayWheelAdapter(daysInMonth, "日"));

            // 检查当前选择的月份是否包含当前选择的日期
            if (daysInMonth.contains(currentDay)) {
                wvDay.setCurrentItem(daysInMonth.indexOf(currentDay));
            } else {
                wvDay.setCurrentItem(0); // 选择第一个日期
            }
        });
        imgClose.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseConfirm != null) {
                    getCurrentDate();
                    chooseConfirm.onConfirm(chooseDay);
                    dismiss();
                }
            }
        });
    }

    /**
     * Each wheel position indexes its list, and the result is looked up in the next map. Month and
     * day values below 10 are padded, so month 3 and day 7 come out as year/03/07.
     */
    private void getCurrentDate() {
        int selectedYear = years.get(wvYear.getCurrentItem());
        int selectedMonth = yearToMonthMap.get(selectedYear).get(wvMonth.getCurrentItem());
        int selectedDay = monthToDayMap.get(selectedMonth).get(wvDay.getCurrentItem());
        chooseDay = String.valueOf(selectedYear) + "/" + (selectedMonth < 10 ? "0" + selectedMonth : selectedMonth) + "/" + (selectedDay < 10 ? "0" + selectedDay : selectedDay);
    }

    private void populateDateMaps() {
        // 获取当前日期
        Calendar calendar = Calendar.getInstance();

        // 循环30次，每次减少一天
        for (int i = 0; i < 30; i++) {
            // Example: on the 5th of a month that follows a 31-day month, the loop records days 5
            // down to 1, then 31 down to 7 of the previous month, for 30 days in all.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，所以需要加1
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // 更新年份到月份映射
            yearToMonthMap.computeIfAbsent(year, k -> new ArrayList<>()).add(month);

            // 更新月份到日期映射
            monthToDayMap.computeIfAbsent(month, k -> new ArrayList<>()).add(day);

            // 日期减一天
            calendar.add(Calendar.DATE, -1);
        }

        // 对年份到月份的映射关系中的列表进行去重和排序
        for (List<Integer> months : yearToMonthMap.values()) {
            // The loop adds a month once for every day it covers, so a month repeats many times
            // before this dedupe; the sort then gives ascending wheel order.
            Set<Integer> uniqueMonths = new HashSet<>(months);
            months.clear();
            months.addAll(uniqueMonths);
            Collections.sort(months);
        }

        // 对月份到日期的映射关系中的列表进行去重和排序
        for (List<Integer> days : monthToDayMap.values()) {
            // Days are already unique within a month, but they were inserted newest first, so the
            // sort turns them into ascending order.
            Set<Integer> uniqueDays = new HashSet<>(days);
            days.clear();
            days.addAll(uniqueDays);
            Collections.sort(days);
        }
    }

    private void setCurrentDate() {
        // 使用Calendar类获取当前系统时间
        Calendar calendar = Calendar.getInstance();
        // Reads the clock separately from populateDateMaps, just after it in the constructor.
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1; // Calendar.MONTH是从0开始的，所以需要加1
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public interface ChooseConfirm {
        void onConfirm(String time);
    }
}
