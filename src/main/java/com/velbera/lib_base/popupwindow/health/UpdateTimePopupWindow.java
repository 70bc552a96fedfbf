/*
 * Shows a bottom sheet with two wheels for picking an hour and a minute, starting from a given
 * "H:mm" time, and hands the picked time back as a zero-padded "HH:mm" string. The constructor
 * builds a map from each hour 0 to 23 to its minute list 0 to 59 and reads the clock. onCreate
 * then builds the wheels from that map and from the parsed start time. Changing the hour swaps the
 * minute wheel's list, and confirming reports the two wheel positions to ChooseConfirm.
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

public class UpdateTimePopupWindow extends BottomPopupView {

    private ChooseConfirm chooseConfirm;
    private List<Integer> hour;
    private List<Integer> min;

    private Context mContext;
    private String chooseDay;

    private WheelView wxHour;
    private WheelView wxMin;

    private int currentHour; // 当前时
    private int currentMin; // 当前分

    public UpdateTimePopupWindow(Context context, ChooseConfirm chooseConfirm, String chooseDay ) {
        super(context);
        mContext = context;
        this.chooseConfirm = chooseConfirm;
        this.chooseDay = chooseDay;
        // Both branches of populateDateMaps add 60 minutes, so every hour gets the same list
        // whatever currentHour holds at this point.
        populateDateMaps();
        // These clock values last only until initView, which overwrites them with the time parsed
        // from chooseDay.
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

        // chooseDay must hold an integer on each side of a colon. A null value, a missing colon or
        // a non-number throws here, before any listener is attached.
        currentHour =Integer.parseInt(chooseDay.split(":")[0]);
        currentMin =Integer.parseInt(chooseDay.split(":")[1]);

        hour = new ArrayList<>(hourToMinMap.keySet());
        wxHour.setAdapter(new ArrayWheelAdapter<>(hour));
        wxHour.setCyclic(false);
        wxHour.setTextSize(20);
        wxHour.setCurrentItem(hour.indexOf(currentHour));

        // The minute list is looked up by the parsed hour, so an hour outside 0 to 23 yields no
        // list.
        min = hourToMinMap.get(currentHour);
        wxMin.setAdapter(new ArrayWheelAdapter<>(min));
        wxMin.setCyclic(false);
        wxMin.setTextSize(20);
        wxMin.setCurrentItem(min.indexOf(currentMin));

        wxHour.setOnItemSelectedListener(i -> {
            int selectHour = hour.get(i);
            List<Integer> selectMins = hourToMinMap.get(selectHour);
            wxMin.setAdapter(new ArrayWheelAdapter<>(selectMins));
            // This keeps the start minute when the new hour offers it and falls back to the first
            // entry otherwise. With the full 0 to 59 lists built here, the start minute is always
            // kept.
            if(selectMins.contains(currentMin)){
                wxMin.setCurrentItem(selectMins.indexOf(currentMin));
            }else {
                wxMin.setCurrentItem(0);
            }
        });

        imgClose.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(chooseConfirm!=null){
                    // The string is built from wheel positions, not from list values, and each
                    // part below 10 gets a leading zero. Positions 7 and 5 give "07:05", and
                    // positions 14 and 30 give "14:30".
                    String selectedDate = ((wxHour.getCurrentItem()<10
                            ?("0"+wxHour.getCurrentItem())
                            :wxHour.getCurrentItem())+":"+(wxMin.getCurrentItem()<10
                            ?("0"+wxMin.getCurrentItem())
                            :wxMin.getCurrentItem()));
                    chooseConfirm.onConfirm(selectedDate);
                    dismiss();
                }
            }
        });
    }

    private void populateDateMaps() {
        // Each hour i from 0 to 23 gets its own new list, so the 24 lists share no state.
        for (int i = 0; i <= 23; i++){
            List<Integer> mins = new ArrayList<>();
            if( i == currentHour){
                for (int min1 = 0; min1 <= 59; min1++){
                    mins.add(min1);
                }
            }else {
                for (int min2 = 0; min2 < 60; min2++){
                    mins.add(min2);
                }
            }
            hourToMinMap.put(i, mins);
        }
    }

    private void setCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY gives 0 to 23, which matches the hour keys in hourToMinMap.
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        currentMin = calendar.get(Calendar.MINUTE);
    }

    //creating a Map to hold hour to minutes mapping
    private Map<Integer, List<Integer>> hourToMinMap = new HashMap<>();

    public interface ChooseConfirm{
        void onConfirm(String time);
    }
}
