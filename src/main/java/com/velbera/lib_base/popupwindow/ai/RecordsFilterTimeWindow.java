/*
 * A bottom sheet for picking months within one year to filter records. Years from memoList fill
 * the first list; choosing a year records it and loads its months into the second list. Confirm
 * collects each chosen month of the year on screen as a "year-month" string and hands them with
 * the current type to OnClick, then closes. Reset clears choices in memoList and logList and
 * returns to the first year. The DTO lists are changed in place, so the caller's lists see the
 * reset.
 */
package com.velbera.lib_base.popupwindow.ai;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.jieyi.module_data.my.records.HealthFilterTimeBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.health.MonthFilterAdapter;
import com.velbera.lib_base.adapter.health.YearFilterAdapter;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.LinkedList;
import java.util.List;

public class RecordsFilterTimeWindow extends BottomPopupView implements View.OnClickListener {

    private Context mContext;
    private ImageView imgClose;
    private TextView tvTitle;
    private RoundTextView tvReset, tvConfirm;
    private RecyclerView rvYear;
    private RecyclerView rvMonth;
    private YearFilterAdapter yearAdapter;
    private MonthFilterAdapter monthAdapter;
    private int pageType;

    public RecordsFilterTimeWindow(Context context, int pageType, OnClick onClick,
                                   List<HealthFilterTimeBean.DataDTO> memoList, List<HealthFilterTimeBean.DataDTO> logList) {
        super(context);
        mContext = context;
        this.pageType = pageType;
        this.onClick = onClick;
        this.memoList = memoList;
        this.logList = logList;
    }

    /**
     * This constructor leaves logList null, which the reset branch checks before touching it.
     */
    public RecordsFilterTimeWindow(Context context, OnClick onClick, List<HealthFilterTimeBean.DataDTO> memoList) {
        super(context);
        mContext = context;
        this.onClick = onClick;
        this.memoList = memoList;
    }

    /**
     * memoList drives both lists and must be non-null; logList is only cleared on reset.
     */
    private List<HealthFilterTimeBean.DataDTO> memoList, logList;
    /**
     * Holds the months of the year currently shown; confirm reads each item's choose flag from
     * here.
     */
    private List<HealthFilterTimeBean.DataDTO.MonthDTO> monthList = new LinkedList<>();
    /**
     * Stays null when memoList is empty, but monthList is then empty too, so confirm passes an
     * empty list.
     */
    private String year;
    private OnClick onClick;
    /**
     * Starts as "MEMO"; reset sets it to null, and confirm passes whatever value it holds.
     */
    String type = "MEMO";

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_ai_records_filter_time;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvReset = findViewById(R.id.tv_reset);
        tvConfirm = findViewById(R.id.tv_confirm);
        rvYear = findViewById(R.id.rv_year);
        rvMonth = findViewById(R.id.rv_month);
        imgClose = findViewById(R.id.img_close);

        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        imgClose.setOnClickListener(this);

        yearAdapter = new YearFilterAdapter(mContext, new YearFilterAdapter.OnListener() {
            @Override
            public void onChoose(int pos) {
                year = memoList.get(pos).getYear() + "";
                // Runs only on a tap, after monthAdapter below has been assigned; monthList now
                // refers to that year's own month list, so month choices mark those DTO entries
                // directly.
                monthList = memoList.get(pos).getLocationMoth();
                monthAdapter.setList(monthList);
            }
        });
        yearAdapter.setList(memoList);
        rvYear.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvYear.setAdapter(yearAdapter);

        // Preselects the first year so the month list is filled on open, copying its months into
        // monthList rather than sharing that list.
        if (memoList.size() > 0) {
            year = memoList.get(0).getYear() + "";
            monthList.addAll(memoList.get(0).getLocationMoth());
        }

        // Month taps need no handling here; confirm reads each item's isChoose flag directly.
        monthAdapter = new MonthFilterAdapter(mContext, new MonthFilterAdapter.OnListener() {
            @Override
            public void onChoose(int pos) {
            }
        });
        monthAdapter.setList(monthList);
        rvMonth.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvMonth.setAdapter(monthAdapter);
        // Adds a divider decoration coloured black_5, with 1dp converted to pixels by
        // ConvertUtils.
        rvMonth.addItemDecoration(new ItemDecorationPowerful(1, mContext.getColor(R.color.black_5), ConvertUtils.dp2px(1)));
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_reset) {
            type = null;
            for (int i = 0; i < memoList.size(); i++) {
                memoList.get(i).setChooseTime(new LinkedList<>());
                memoList.get(i).setChoose(false);
            }

            if (memoList.size() > 0) {
                // After every year is cleared, the first one is flagged as chosen to match the
                // month list restored below.
                memoList.get(0).setChoose(true);
            }

            if (logList != null) {
                for (int i = 0; i < logList.size(); i++) {
                    logList.get(i).setChooseTime(new LinkedList<>());
                    logList.get(i).setChoose(false);
                }
            }


            yearAdapter.setList(memoList);
            yearAdapter.notifyDataSetChanged();

            monthList.clear();
            if (memoList.size() > 0) {
                year = memoList.get(0).getYear() + "";
                monthList.addAll(memoList.get(0).getLocationMoth());
            }
            monthAdapter.setList(monthList);
            monthAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.tv_confirm) {
            if (onClick != null) {
                List<String> selectTimes = new LinkedList<>();
                // Only months whose flag is set count: year "2023" with chosen months whose
                // getMonth gives 3 and 5 yields "2023-3" and "2023-5".
                for (int i = 0; i < monthList.size(); i++) {
                    if (monthList.get(i).isChoose()) {
                        selectTimes.add(year + "-" + monthList.get(i).getMonth());
                    }
                }
                onClick.OnConfirm(type, selectTimes);
            }
            // Dismisses whether or not a listener is set.
            dismiss();

        } else if (view.getId() == R.id.img_close) {
            dismiss();
        }
    }

    public interface OnClick {
        /**
         * type is "MEMO" until reset and null afterwards.
         */
        void OnConfirm(String type, List<String> selectTimes);
    }


}
