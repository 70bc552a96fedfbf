/*
 * Shows one profile's blood sugar records as a paged list and a line chart, both filtered by a
 * period chosen with four radio buttons. Each resume and each radio change resets to page one and
 * fires two independent requests: getSugarLog fills the adapter page by page, and getChartData
 * rebuilds the chart from scratch. Both requests read shared state (queryType, pageNum and
 * recordsId), so these must be set before either is called. Rows can be opened for editing, or
 * deleted after a confirm popup, and a successful delete reloads everything through onResume.
 */
package com.velbera.jieyi.module_my.ui.activity.health;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.health.SugarChartListBean;
import com.velbera.jieyi.module_data.health.SugarListBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.SugarLogAdapter;
import com.velbera.jieyi.module_my.ui.weight.PressureXAxisValueFormatter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.StatusBarUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the header and radio buttons, and as the list's load-more
 * listener.
 */
public class SugarLogActivity extends BaseActivity implements View.OnClickListener, CustomRefreshRecyclerView.OnLoadMoreListener {
    private ImageView imageBg;
    private ImageView imgBack;
    private ImageView imgAddLog;
    private RelativeLayout rlTop;
    private RoundTextView tvAddPressure;
    private RadioButton rbToday, rbWeek, rbDoubleWeek, rbMonth;
    /**
     * Period code sent as dateState: the today, week, double-week and month buttons set 0 to 3. It
     * starts at 0 to match rbToday being checked in initView.
     */
    private int queryType = 0;

    private SugarLogAdapter sugarLogAdapter;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    private TextView tvNoData;
    private LineChart lineChart;
    /**
     * The same list instance is handed to the x-axis formatter, so it is cleared and refilled in
     * place and never replaced.
     */
    private List<String> timeData = new LinkedList<>();
    /**
     * pageNum is 1-based, and a page shorter than pageSize ends paging.
     */
    private int pageNum = 1, pageSize = 10;
    /**
     * Chart points, emptied and refilled by getChartData on every load rather than reallocated.
     */
    private ArrayList<Entry> sugarValues;
    /**
     * One zero point per time slot, drawn invisibly so the x range covers every slot even when
     * sugarValues has gaps.
     */
    private ArrayList defValue;
    /**
     * Profile id taken from the launching intent. It is sent as profileId and passed on to
     * SaveBloodSugarActivity.
     */
    private String recordsId;

    @Override
    protected int intiLayout() {
        return R.layout.activity_sugar_log;
    }

    @Override
    protected void initView() {
        recordsId = getIntent().getStringExtra("recordsId");
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        imageBg = findViewById(R.id.imageBg);
        imgBack = findViewById(R.id.img_back);
        imgAddLog = findViewById(R.id.img_add_log);
        rlTop = findViewById(R.id.rl_top);
        tvAddPressure = findViewById(R.id.tv_add_pressure);
        lineChart = findViewById(R.id.lineChart);
        imgBack.setOnClickListener(this);
        imgAddLog.setOnClickListener(this);
        tvAddPressure.setOnClickListener(this);
        rbToday = findViewById(R.id.rb_today);
        rbWeek = findViewById(R.id.rb_week);
        rbDoubleWeek = findViewById(R.id.rb_double_week);
        rbMonth = findViewById(R.id.rb_month);
        rbToday.setOnClickListener(this);
        rbWeek.setOnClickListener(this);
        rbDoubleWeek.setOnClickListener(this);
        rbMonth.setOnClickListener(this);
        // setChecked does not go through onClick, so no request is made here, and the first load
        // happens in onResume.
        rbToday.setChecked(true);

        tvNoData = findViewById(R.id.tv_no_data);
        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        // Starts enabled; getSugarLog turns it off once a short or empty page arrives.
        customRefreshRecyclerView.setLoadMoreEnabled(true);
        customRefreshRecyclerView.setOnLoadMoreListener(this);
        customRefreshRecyclerView.setItemDecoration(1, ContextCompat.getColor(this, R.color.white), ConvertUtils.dp2px(10));
        sugarLogAdapter = new SugarLogAdapter(this, new SugarLogAdapter.OnItemClickListener() {
            @Override
            public void onItemDeleteClick(int position) {
                // Looks up the record at the tapped position in the adapter's data to get the id
                // the delete request needs.
                confirmDelete(sugarLogAdapter.getData1().get(position).getId());
            }

            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("recordsId", recordsId);
                // Adds the tapped record under "item", whereas the add buttons in onClick send
                // only recordsId.
                bundle.putSerializable("item", sugarLogAdapter.getData1().get(position));
                IntentUtils.getIntents().Intent(SugarLogActivity.this, SaveBloodSugarActivity.class, bundle);
            }
        });
        customRefreshRecyclerView.setAdapter(sugarLogAdapter);

        sugarValues = new ArrayList<>();
        defValue = new ArrayList<>();
    }

    @Override
    protected void initData() {
        // The status bar was made transparent in initView, so the top bar is pushed down by its
        // height to stay below it.
        BarUtils.addMarginTopEqualStatusBarHeight(rlTop);
        GlideUtils.getInstance().loadImage(this, "https://img.example/icon_health_home_bg.png",
                imageBg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reload the list from the first page so it reflects added or deleted records
        pageNum = 1;
        getSugarLog();
        getChartData();
    }

    /**
     * 确认删除
     */
    private void confirmDelete(int id) {
        ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(this, "提示", "确定删除此血糖信息？",
                "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                // Only the confirm button deletes, and cancel just closes the popup.
                deleteLog(id);
            }

            @Override
            public void onCancel() {

            }
        });
        new XPopup.Builder(this).enableDrag(false).asCustom(confirmPopupWindow).show();
    }

    private void deleteLog(int id) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        HttpClient.getInstance().deleteSugarHealthNew(params).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String msg) {
                if (bean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                } else {
                    // A code of 0 means success. Any other code shows the server's message and
                    // leaves the list unchanged.
                    if (bean.getCode().intValue() == 0) {
                        ToastUtils.showShort("删除成功");
                        // Calls onResume directly to reset to page one and reload both the list
                        // and the chart.
                        SugarLogActivity.this.onResume();
                    } else {
                        ToastUtils.showShort(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Applies the styling and builds new data sets from the current timeData, sugarValues and
     * defValue. getChartData calls it after each refill, because changing those lists alone does
     * not redraw the chart.
     */
    private void initChart() {
        if (lineChart.getDescription() != null) {
            lineChart.getDescription().setEnabled(false);
            lineChart.setDescription(null);
        }

        // 禁用交互
        lineChart.setDragEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setScaleEnabled(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(true);

        lineChart.setPinchZoom(true);
        lineChart.setDrawBorders(false);

        lineChart.getLegend().setEnabled(false);

        //设置x轴
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getAxisRight().setEnabled(false);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setGridLineWidth(1.2f);
        // 设置虚线
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        // 设置网格颜色
        leftAxis.setGridColor(ContextCompat.getColor(this, com.velbera.lib_base.R.color.color_E2E2E2));
        // 设置刻度颜色
        leftAxis.setTextColor(ContextCompat.getColor(this, R.color.color_CDCDCD));

        // 设置左 Y 轴的最小最大值
        leftAxis.setAxisMinimum(0f);
        // The axis is fixed at 0 to 34 instead of scaling to the data, so the grid stays the same
        // across periods.
        leftAxis.setAxisMaximum(34f);


        XAxis xAxis = lineChart.getXAxis();
        PressureXAxisValueFormatter xAxisFormatter = new PressureXAxisValueFormatter(timeData);

        xAxis.setTextSize(9f);
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.color_CDCDCD));
        // Granularity 1 keeps labels on whole indices, matching the integer x given to every
        // entry.
        xAxis.setGranularity(1f);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(xAxisFormatter);

        xAxis.setXOffset(1f);

        LineDataSet diaDataSet = new LineDataSet(sugarValues, "sugar");
        diaDataSet.setDrawValues(false);
        diaDataSet.setDrawCircles(false);
        diaDataSet.setColor(ContextCompat.getColor(this, com.velbera.lib_base.R.color.color_00D7F3));
        // Each sugar entry is created with the icon_sugar_doc drawable, and with circles and
        // values off, that icon marks each point.
        diaDataSet.setDrawIcons(true);
        diaDataSet.setLineWidth(1.5f);
        diaDataSet.setDrawHorizontalHighlightIndicator(false);

        LineDataSet defDataSet = new LineDataSet(defValue, "def");
        defDataSet.setDrawIcons(false);
        defDataSet.setDrawCircles(false);
        defDataSet.setDrawHighlightIndicators(false);
        defDataSet.setDrawValues(false);
        defDataSet.setVisible(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // The invisible zero set goes first, so diaDataSet is the only line seen.
        dataSets.add(defDataSet);
        dataSets.add(diaDataSet);

        LineData lineData = new LineData(dataSets);

        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finishActivity();
        } else if (v.getId() == R.id.img_add_log || v.getId() == R.id.tv_add_pressure) {
            Bundle bundle = new Bundle();
            bundle.putString("recordsId", recordsId);
            IntentUtils.getIntents().Intent(this, SaveBloodSugarActivity.class, bundle);
        } else if (v.getId() == R.id.rb_today) {
            // Radio buttons reload the chart and the list from the first page for the new
            // queryType.
            queryType = 0;
            pageNum = 1;
            getSugarLog();
            getChartData();
        } else if (v.getId() == R.id.rb_week) {
            queryType = 1;
            pageNum = 1;
            getSugarLog();
            getChartData();
        } else if (v.getId() == R.id.rb_double_week) {
            queryType = 2;
            pageNum = 1;
            getSugarLog();
            getChartData();
        } else if (v.getId() == R.id.rb_month) {
            queryType = 3;
            pageNum = 1;
            getSugarLog();
            getChartData();
        }
    }

    private void getChartData() {
        Map<String, Object> observationMap = new LinkedHashMap<>();
        observationMap.put("dateState", queryType);
        observationMap.put("profileId", recordsId);
        HttpClient.getInstance().getSugarChart(observationMap).subscribe(new BaseObserver<SugarChartListBean>() {
            @Override
            public void onAccept(SugarChartListBean bean, String msg) {
                if (bean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                } else {
                    // The chart and all three lists are emptied before refilling, so no points or
                    // labels from the previous period remain.
                    lineChart.clear();
                    timeData.clear();
                    sugarValues.clear();
                    defValue.clear();
                    timeData.addAll(bean.getData().getTimeList());

                    List<SugarChartListBean.DataDTO.ResultListDTO> resultListDTOList = bean.getData().getResultList();

                    for (int i = 0; i < resultListDTOList.size(); i++) {
                        // Only positive readings are plotted, leaving gaps for empty slots.
                        if (resultListDTOList.get(i).getDiaValue().floatValue() > 0) {
                            // Index i becomes x. For example, with results 5.6, 0 and 7.1, sugar
                            // points sit at x=0 and x=2 while defValue holds x=0, 1 and 2.
                            sugarValues.add(new Entry(i, resultListDTOList.get(i).getDiaValue().floatValue(), ContextCompat.getDrawable(SugarLogActivity.this, R.mipmap.icon_sugar_doc)));
                        }
                        defValue.add(new Entry(i, 0));
                    }
                    initChart();
                }
            }
        });
    }

    private void getSugarLog() {
        // Snapshot of the page and period this request was made for, compared in onAccept. For
        // example, tapping week while today's first page loads makes today's reply (type 0) differ
        // from queryType 1, so it is dropped.
        final int requestPage = pageNum, requestType = queryType;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("dateState", queryType);
        params.put("profileId", recordsId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getSugarList(params).subscribe(new BaseObserver<SugarListBean>() {
            @Override
            public void onAccept(SugarListBean bean, String msg) {
                // An answer for another period or page than the current one is late and ignored.
                if (requestPage != pageNum || requestType != queryType) {
                    return;
                }
                if (bean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    // Undoes the increment from onLoadMore, so the failed page is asked for again
                    // next time; for example, a failed page 3 sets pageNum back to 2.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                } else {
                    List<SugarListBean.DataDTO> dataList = bean.getData();
                    if (dataList != null && !dataList.isEmpty()) {
                        customRefreshRecyclerView.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                        // Page one replaces the adapter's data, and later pages are appended to
                        // it.
                        if (pageNum == 1) {
                            customRefreshRecyclerView.showRecyclerView();
                            sugarLogAdapter.refreshAdapter(dataList, true);
                        } else {
                            customRefreshRecyclerView.finishLoadMore();
                            sugarLogAdapter.refreshAdapter(dataList, false);
                        }
                        // A short page is taken as the last one. With pageSize 10, a page of 7
                        // items turns load-more off, while exactly 10 keeps it on.
                        if (dataList.size() < pageSize) {
                            customRefreshRecyclerView.setLoadMoreEnabled(false);
                        } else {
                            customRefreshRecyclerView.setLoadMoreEnabled(true);
                            customRefreshRecyclerView.setRefreshing(true);
                        }
                    } else {
                        // Only an empty first page swaps the list for the no-data text. An empty
                        // later page keeps what is already listed and just stops paging.
                        if (pageNum == 1) {
                            customRefreshRecyclerView.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                        customRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request because getSugarLog reads pageNum.
        pageNum++;
        getSugarLog();
        customRefreshRecyclerView.finishLoadMore();
    }
}
