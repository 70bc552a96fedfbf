/*
 * Shows the blood pressure history of one profile as a paged list of records and a line chart of
 * systolic and diastolic values for a chosen period. The shared fields queryType (the period) and
 * pageNum drive both getPressureLog and getChartData. onResume and each period button reset
 * pageNum to 1 and start both requests, while onLoadMore moves to the next page. Each chart
 * response refills the shared label and entry lists in place, and initChart then rebuilds the
 * chart from them. A delete goes through a confirm popup and a server call, then reloads
 * everything through onResume.
 */
package com.velbera.jieyi.module_my.ui.activity.health;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.velbera.jieyi.module_data.health.PressureChartListBean;
import com.velbera.jieyi.module_data.health.PressureListBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.PressureLogAdapter;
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
 * 血压日志
 */
public class PressureLogActivity extends BaseActivity implements View.OnClickListener, CustomRefreshRecyclerView.OnLoadMoreListener {
    private LineChart lineChart;
    /**
     * Sent as dateState to both the list and chart requests. Only the four period radio buttons
     * change it.
     */
    private int queryType = 0; // 0 今天 1 一周 2 两周 3 一个月
    /**
     * Read from the intent extra "recordsId" and sent as profileId. It is also passed on to
     * SaveBloodPressureActivity when adding or editing, and is null if the extra is absent.
     */
    private String recordsId;
    /**
     * Chart x-axis labels. The same list instance is handed to PressureXAxisValueFormatter, so
     * getChartData clears and refills it in place rather than replacing it.
     */
    private List<String> timeData =new LinkedList<>();
    /**
     * Entry x values are indexes into the server's resultList, so a slot without readings leaves a
     * gap in the x positions.
     */
    private ArrayList<Entry> sysValues, diaValues;
    /**
     * Holds one zero-valued entry per result slot for the hidden "def" data set, so the chart has
     * an entry at every index 0..n-1 even where readings were skipped.
     */
    private ArrayList defValue;
    /**
     * Page numbers are 1-based, and a page shorter than pageSize ends loading more.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    private ImageView imageBg, imgBack, imgAddLog;
    private RoundTextView tvAddPressure;
    private RelativeLayout rlTop;

    private RadioButton rbToday, rbWeek, rbDoubleWeek, rbMonth;
    private TextView tvNoData;
    private PressureLogAdapter pressureLogAdapter;

    @Override
    protected int intiLayout() {
        return R.layout.activity_pressure_log;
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
        // Calling setChecked in code does not fire the click listener, so no request starts here.
        // This only makes the UI match the default queryType 0, and onResume does the first load.
        rbToday.setChecked(true);


        tvNoData = findViewById(R.id.tv_no_data);


        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        customRefreshRecyclerView.setLoadMoreEnabled(true);
        customRefreshRecyclerView.setOnLoadMoreListener(this);
        customRefreshRecyclerView.setItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.white), ConvertUtils.dp2px(10));
        // Both callbacks index getData1() by adapter position. Delete asks for confirmation using
        // the record id, and a tap opens the editor with the record serialized plus recordsId.
        pressureLogAdapter = new PressureLogAdapter(this, new PressureLogAdapter.OnItemClickListener() {
            @Override
            public void onItemDeleteClick(int position) {
                confirmDelete(pressureLogAdapter.getData1().get(position).getId());
            }

            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("recordsId", recordsId);
                bundle.putSerializable("item", pressureLogAdapter.getData1().get(position));
                IntentUtils.getIntents().Intent(PressureLogActivity.this, SaveBloodPressureActivity.class, bundle);
            }
        });
        customRefreshRecyclerView.setAdapter(pressureLogAdapter);

        // Created here, before the first chart request from onResume can write into them.
        sysValues = new ArrayList<>();
        diaValues = new ArrayList<>();
        defValue = new ArrayList();
    }

    @Override
    protected void initData() {
        // The status bar was made transparent in initView, so the top bar is pushed down by its
        // height to avoid overlapping it.
        BarUtils.addMarginTopEqualStatusBarHeight(rlTop);

        GlideUtils.getInstance().loadImage(this, "https://img.medapp.example/icon_health_home_bg.png", imageBg);
    }

    /**
     * Runs on first display and again on return from SaveBloodPressureActivity, so added or edited
     * records show up. deleteLog also calls it directly to reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 重新加载时从第一页开始
        pageNum = 1;
        getPressureLog();
        getChartData();
    }

    private void confirmDelete(int id) {
        String title = "提示";
        String content = "确定删除此血压信息？";
        // Cancel does nothing; only confirm sends the delete request.
        ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(this, title, content, "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                deleteLog(id);

            }

            @Override
            public void onCancel() {

            }
        });
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(confirmPopupWindow)
                .show();


    }

    /**
     * Code 0 means success: a toast is shown and onResume reloads page 1 of the list and the chart
     * for the current period. Any other code shows the server msg, and a null response shows
     * errorMessage only if it is not empty.
     */
    private void deleteLog(int id) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        HttpClient.getInstance().deleteBloodHealthNew(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean baseBean, String errorMessage) {
                if (baseBean == null) {
                    if (!StringUtils.isEmpty(errorMessage)) {
                        ToastUtils.showShort(errorMessage);
                    }
                    return;
                }
                if (baseBean.getCode() == 0) {
                    ToastUtils.showShort("删除成功");
                    onResume();
                } else {
                    ToastUtils.showShort(baseBean.getMsg());
                }
            }
        });
    }

    /**
     * Called after every chart response, so each call builds a new formatter, three new data sets
     * and a new LineData from the current lists. The Y axis is fixed at 0–210 whatever the data.
     */
    private void initChart() {
        if (lineChart.getDescription() != null) {
            lineChart.getDescription().setEnabled(false);
            lineChart.setDescription(null);
        }

        lineChart.setDragEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setScaleEnabled(true);
        //表格背景色透明
        lineChart.setDrawGridBackground(false);
        //拖动时高亮
        lineChart.setHighlightPerDragEnabled(true);
        //双指缩放时X轴和Y轴同时缩放
        lineChart.setPinchZoom(true);
        //设置为True, 以启用图表的绘图（渲染的表）内的所有边界框。出于性能的原因，此属性false它本身。这true仅仅是有用的，
        // 如果您更改特定行中的背景setDrawGridBackground（int）或类似。
        lineChart.setDrawBorders(false);
        //是否展示图例
        lineChart.getLegend().setEnabled(false);
        //网格线
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getAxisRight().setEnabled(false);
        YAxis yAxisLeft = lineChart.getAxisLeft();
        yAxisLeft.setEnabled(true);
        //是否绘制 Y轴
        yAxisLeft.setDrawAxisLine(false);
        //是否绘制网格线
        yAxisLeft.setDrawGridLines(true);
        //是否绘制标签
        yAxisLeft.setDrawLabels(true);
        // 网格线宽度
        yAxisLeft.setGridLineWidth(1.2f);
        // 虚线网格：线段长度 间隔长度 相位
        yAxisLeft.enableGridDashedLine(10, 10, 0);
        //Y轴格子网格线颜色
        yAxisLeft.setGridColor(ContextCompat.getColor(this, com.velbera.lib_base.R.color.color_E2E2E2));
        //Y轴字体颜色
        yAxisLeft.setTextColor(ContextCompat.getColor(this, R.color.color_CDCDCD));
        //y轴最小值
        yAxisLeft.setAxisMinimum(0f);
        //y轴最大值
        yAxisLeft.setAxisMaximum(210f);
        XAxis xAxis = lineChart.getXAxis();
        PressureXAxisValueFormatter formatter = new PressureXAxisValueFormatter(timeData);
        xAxis.setTextSize(9);
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.color_CDCDCD));
        //X轴标签位于底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //不绘制网格线
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(formatter);
        // Systolic line. Each entry carries a drawable from getChartData, so setDrawIcons(true)
        // draws that icon at each point in place of circles.
        LineDataSet set1 = new LineDataSet(sysValues, "height");
        set1.setDrawValues(false);
        set1.setDrawCircles(false);//拐点圆圈
        set1.setColor(ContextCompat.getColor(this, com.velbera.lib_base.R.color.color_FFC145));
        set1.setLineWidth(1.5f);
        set1.setDrawIcons(true);
        set1.setDrawHorizontalHighlightIndicator(false);

        // Diastolic line, drawn the same way with its own icon.
        LineDataSet set2 = new LineDataSet(diaValues, "low");
        set2.setDrawValues(false);
        set2.setDrawCircles(false);
        set2.setColor(ContextCompat.getColor(this, com.velbera.lib_base.R.color.color_4553F6));
        set2.setDrawIcons(true);
        set2.setLineWidth(1.5f);
        set2.setDrawHorizontalHighlightIndicator(false);

        // Invisible set built from defValue. It draws nothing but spans every result index.
        LineDataSet set3 = new LineDataSet(defValue, "def");
        set3.setDrawIcons(false);
        set3.setDrawCircles(false);
        set3.setDrawHighlightIndicators(false);
        set3.setDrawValues(false);
        set3.setVisible(false);//不可见

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // The hidden set is added first, with systolic and diastolic after it.
        dataSets.add(set3);
        dataSets.add(set1);
        dataSets.add(set2);

        //创建 LineData 对象 属于 LineChart 折线图的数据集合
        LineData lineData = new LineData(dataSets);
        //   绑定数据 刷新视图
        lineChart.setData(lineData);
        lineChart.invalidate();
    }


    @Override
    public void onClick(View v) {
        // Each period button sets queryType, resets pageNum to 1 and reloads both the list and the
        // chart.
        if (v.getId() == R.id.img_back) {
            finishActivity();
        } else if (v.getId() == R.id.img_add_log || v.getId() == R.id.tv_add_pressure) {
            Bundle bundle = new Bundle();
            bundle.putString("recordsId", recordsId);
            IntentUtils.getIntents().Intent(PressureLogActivity.this, SaveBloodPressureActivity.class, bundle);
        } else if (v.getId() == R.id.rb_today) {
            queryType = 0;
            pageNum = 1;
            getPressureLog();
            getChartData();
        } else if (v.getId() == R.id.rb_week) {
            queryType = 1;
            pageNum = 1;
            getPressureLog();
            getChartData();
        } else if (v.getId() == R.id.rb_double_week) {
            queryType = 2;
            pageNum = 1;
            getPressureLog();
            getChartData();
        } else if (v.getId() == R.id.rb_month) {
            queryType = 3;
            pageNum = 1;
            getPressureLog();
            getChartData();
        }
    }

    /**
     * A null response only shows an error, and the previous chart stays. Otherwise all shared
     * lists are cleared and rebuilt before initChart. Example: three results where the middle one
     * has sysValue 0 give sys and dia entries at x 0 and 2, while defValue gets x 0, 1 and 2.
     */
    private void getChartData() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("dateState", queryType);
        map.put("profileId", recordsId);
        HttpClient.getInstance().getBloodchart(map).subscribe(new BaseObserver<PressureChartListBean>() {
            @Override
            public void onAccept(PressureChartListBean baseBean, String errorMessage) {
                if (baseBean == null) {
                    if (!StringUtils.isEmpty(errorMessage)) {
                        ToastUtils.showShort(errorMessage);
                    }
                    return;
                }

                lineChart.clear();
                timeData.clear();
                sysValues.clear();
                diaValues.clear();
                defValue.clear();
                // Labels come from timeList, separately from resultList.
                timeData.addAll(baseBean.getData().getTimeList());
                List<PressureChartListBean.DataDTO.ResultListDTO> resultList = baseBean.getData().getResultList();
                for (int i = 0; i < resultList.size(); i++) {
                    // Both values must be above zero. A slot with only one reading is left out of
                    // both lines.
                    if (resultList.get(i).getSysValue() > 0 && resultList.get(i).getDiaValue() > 0) {
                        sysValues.add(new Entry(i, resultList.get(i).getSysValue(), ContextCompat.getDrawable(PressureLogActivity.this, R.mipmap.icon_height_doc)));
                        diaValues.add(new Entry(i, resultList.get(i).getDiaValue(), ContextCompat.getDrawable(PressureLogActivity.this, R.mipmap.icon_low_doc)));
                    }
                    defValue.add(new Entry(i, 0));
                }
                initChart();
            }
        });
    }

    private void getPressureLog() {
        // Snapshot of the page and period at send time, compared against the current fields when
        // the answer arrives.
        final int requestPage = pageNum, requestType = queryType;
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("dateState", queryType);
        map.put("profileId", recordsId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance().getBloodList(map).subscribe(new BaseObserver<PressureListBean>() {
            @Override
            public void onAccept(PressureListBean baseBean, String errorMessage) {
                // An answer for another period or page than the current one is late and ignored.
                if (requestPage != pageNum || requestType != queryType) {
                    return;
                }
                if (baseBean == null) {
                    if (!StringUtils.isEmpty(errorMessage)) {
                        ToastUtils.showShort(errorMessage);
                    }
                    // Undoes the increment made in onLoadMore so the next load-more asks for the
                    // same page again. Example: page 3 fails, pageNum returns to 2, and the next
                    // scroll requests 3 again.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    return;
                }


                List<PressureListBean.DataDTO> result = baseBean.getData();
                // On page 1 an empty result hides the list and shows the no-data text. On a later
                // page the list stays and only load-more is turned off.
                if (result == null || result.isEmpty()) {
                    if (pageNum == 1) {
                        customRefreshRecyclerView.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                    customRefreshRecyclerView.setLoadMoreEnabled(false);
                } else {
                    customRefreshRecyclerView.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    // Page 1 passes true to refreshAdapter and later pages pass false, separating
                    // a fresh load from a following page.
                    if (pageNum == 1) {
                        customRefreshRecyclerView.showRecyclerView();
                        pressureLogAdapter.refreshAdapter(result, true);
                    } else {
                        customRefreshRecyclerView.finishLoadMore();
                        pressureLogAdapter.refreshAdapter(result, false);
                    }
                    // Example: 7 results with pageSize 10 means no further page. Exactly 10 keeps
                    // load-more on, and if the next page comes back empty, the empty branch turns
                    // it off.
                    if (result.size() < pageSize) {
                        customRefreshRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        customRefreshRecyclerView.setLoadMoreEnabled(true);
                        customRefreshRecyclerView.setRefreshing(true);
                    }
                }

            }
        });
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        getPressureLog();
        customRefreshRecyclerView.finishLoadMore();
    }
}
