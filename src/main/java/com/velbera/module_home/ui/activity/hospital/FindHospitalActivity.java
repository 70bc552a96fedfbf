/*
 * Shows a paged, filterable list of hospitals and reloads it from the server whenever the
 * keywords, area, distance, filter options or disease chip change. initView wires the views and
 * listeners. initData reads the saved location, derives the starting area filter and fires the
 * area, filter-option and first list requests. Each change to a criterion is stored in a field,
 * resets pageNum to 1 and calls getHospitalList, which rebuilds the shared request map from those
 * fields. Keyword searches come back through EventBus, so the registration in initView and the
 * unregistration in onDestroy must stay paired.
 */
package com.velbera.module_home.ui.activity.hospital;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.doctor.AreaDicBean;
import com.velbera.jieyi.module_data.home.filter.FilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterDictBean;
import com.velbera.jieyi.module_data.home.filter.FilterSecondBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalFilterBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalListBean;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.activity.KinSearchActivity;
import com.velbera.lib_base.adapter.HospitalAdapter;
import com.velbera.lib_base.adapter.WordFilterAdapter;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.customviews.titlebar.TitleBar;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.popupwindow.filter.HospitalFilterPopupWindow;
import com.velbera.lib_base.util.AreaParser;
import com.velbera.lib_base.util.CoordinateConverterUtils;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.hospital.HospitalFilterView;
import com.velbera.lib_base.weight.popupwindow.CitySortPopupWindow;
import com.velbera.module_home.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 医院列表
 */
public class FindHospitalActivity extends BaseActivity implements CustomRefreshRecyclerView.OnLoadMoreListener, HospitalFilterView.onListener, TitleBar.onRTBtnTextListener, View.OnClickListener, CustomRefreshRecyclerView.OnRefreshListener {

    /**
     * Request parameters, shared by every list request and cleared at the start of each
     * getHospitalList call, so values from an earlier query never leak into the next one.
     */
    Map<String, Object> map = new HashMap<>();
    //返回按钮
    private ImageView imgBack;
    //地图按钮
    private ImageView imgMap;
    //搜索框
    private CustomSearchBox mCustomSearchBox;
    //自定义RecyclerView
    private CustomRefreshRecyclerView mCustomRecyclerView;
    //适配器
    private HospitalAdapter mHospitalAdapter;
    //List
    private List<HospitalBean.DataBean> dataBeanList;
    //当前页
    private int pageNum = 1;
    //每页显示条数
    private int pageSize = 10;
    /**
     * Bumped each time a page-1 request is sent. Each reply compares the value it captured at send
     * time with this field, so answers to requests sent before the latest restart are recognised
     * as stale.
     */
    private int requestGeneration;
    //关键字
    private String mKeywords = null;

    /**
     * Container that receives the HospitalFilterView built in initData; its callback arrives in
     * OnGetHospitalListener.
     */
    private FrameLayout mFilter;

    /**
     * Filter string from HospitalFilterPopupWindow, sent as "filters"; when it is non-empty the
     * filter label is tinted blue.
     */
    private String filters;

    // 筛选弹窗
    private HospitalFilterPopupWindow communityFilterPopupWindow;

    /**
     * Option groups for the filter popup, built by getFilter and replaced by the popup's own list
     * on confirm, so earlier picks reappear when the popup is reopened.
     */
    private List<FilterBean> mFilterList;
    // 区域筛选弹窗
    private CitySortPopupWindow mCityPopupWindow;

    /**
     * Groups for the area popup: a distance group first, then one per province, built by
     * getAreaList and replaced on each confirm.
     */
    private List<FilterBean> mLocationFilterList;

    /**
     * Area filter sent as "filter", in the form prefix plus "province-city". While it is non-empty
     * it takes precedence over the own-coordinate and distance parameters.
     */
    private String mFilterContent;

    /**
     * Saved province, defaulting to "全国" when none is stored; used to preselect the matching
     * province in the area popup.
     */
    private String mLocationProvince;

    private String mLocationCity;

    /**
     * Read from preferences in initData but not used elsewhere in the shown code.
     */
    private String locationName;

    /**
     * Saved latitude and longitude as strings. They are reloaded when a distance is picked and
     * cleared when an area is picked.
     */
    private String lat;

    private String lon;

    /**
     * Labels that open the area popup and the filter popup; the text of tvLocation also decides
     * whether coordinates are sent.
     */
    private TextView tvLocation, tvFilter;

    private List<FilterDictBean.DataBean.AreaBean> mArea;

    /**
     * Anchor view below which both popups are shown.
     */
    private RelativeLayout rlFilter;

    /**
     * Horizontal chip list of disease names taken from the list response.
     */
    private RecyclerView rvList;

    private WordFilterAdapter wordFilterAdapter;

    /**
     * Disease names shown as chips. It is refreshed from a response only while no chip is
     * selected, so the chips stay put while one of them is filtering.
     */
    private List<String> diseaseList;
    //属性
    private String wordFilter = "";

    /**
     * Distance limit in km from the area popup; 0 means no limit, and only values above 0 are sent
     * as "maxDistance".
     */
    private double queryRange = 0;


    @Override
    protected int intiLayout() {
        // Layout inflated by BaseActivity for this screen.
        return R.layout.activity_find_hospital;
    }


    @Override
    protected void initView() {
        // Needed for update to receive the keyword chosen in KinSearchActivity.
        EventBus.getDefault().register(this);        //注册
        // Optional keyword passed in by the caller; when present, it is put in the search box and
        // used by the first request.
        String message = getIntent().getStringExtra("keywords");
        String pageType = getIntent().getStringExtra("pageType");
        imgBack = findViewById(R.id.base_titlebar_back);
        imgMap = findViewById(R.id.img_map);
        mCustomSearchBox = findViewById(R.id.customSearchBox);
        mFilter = findViewById(R.id.filter);
        mCustomRecyclerView = findViewById(R.id.customRecyclerView);
        rvList = findViewById(R.id.rv_list);
        tvLocation = findViewById(R.id.tv_location);
        tvFilter = findViewById(R.id.tv_filter);
        rlFilter = findViewById(R.id.rl_filter);
        tvLocation.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        // Tapping the box and submitting it both open KinSearchActivity instead of searching here;
        // its result returns through update.
        mCustomSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onJumpCallback() {
                //跳转搜索
                Bundle bundle = new Bundle();
                bundle.putString("searchType", "HOSPITAL_SEARCH");
                gotoActivity(KinSearchActivity.class, bundle, false);
            }

            @Override
            public void onSearchCallback(String text) {
                Bundle bundle = new Bundle();
                bundle.putString("searchType", "HOSPITAL_SEARCH");
                gotoActivity(KinSearchActivity.class, bundle, false);
            }

            @Override
            public void onDeleteClickedCallback() {
                // Clearing the box drops the keyword and restarts the list at page 1.
                mKeywords = "";
                pageNum = 1;
                getHospitalList();
            }
        });
        // Shows the refresh indicator until the first response arrives.
        mCustomRecyclerView.setRefreshing(true);
        mCustomRecyclerView.setItemDecoration(
                RecyclerView.VERTICAL,
                getColor(R.color.color_F6F6F6),
                ConvertUtils.dp2px(1.0f)
        );
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mCustomRecyclerView.setOnRefreshListener(this);
        mHospitalAdapter = new HospitalAdapter(this, dataBeanList);

        mCustomRecyclerView.setAdapter(mHospitalAdapter);
        imgBack.setOnClickListener(this);
        imgMap.setOnClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvList.addItemDecoration(new ItemDecorationPowerful(RecyclerView.HORIZONTAL, getColor(com.velbera.lib_base.R.color.color_FFFFFF), ConvertUtils.dp2px(10)));
        if (!StringUtils.isEmpty(message)) {
            mKeywords = message;
            mCustomSearchBox.getEditText().setText(mKeywords);
            mCustomRecyclerView.setLoadMoreEnabled(true);
        }
        // Opened with pageType "home", the map button is hidden.
        if (!StringUtils.isEmpty(pageType) && "home".equals(pageType)) {
            imgMap.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Location values written elsewhere under the "location" preferences file. Province
        // defaults to "全国" and city to empty, so without a stored city no area filter is set.
        mLocationProvince = SharedPreferencesUtil.getString(this, "location", "province", "全国");
        mLocationCity = SharedPreferencesUtil.getString(this, "location", "city", "");
        locationName = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "describe", "未设置");
        lat = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLatitude", "");
        lon = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLongitude", "");
        // Only a stored province and city together set the label and the starting area filter;
        // otherwise the label keeps its layout text.
        if (!StringUtils.isEmpty(mLocationProvince) && !StringUtils.isEmpty(mLocationCity)) {
            tvLocation.setText(mLocationProvince);
            Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
            // With province P equal to city P, the filter ends in "P-全部"; with P and a different
            // city C, it ends in "P-C".
            if (mLocationProvince.equals(mLocationCity)) {
                mFilterContent = "@@AND$$area$$" + mLocationProvince + "-全部";
            } else {
                mFilterContent = "@@AND$$area$$" + mLocationProvince + "-" + mLocationCity;
            }
        }
        // All three requests run without waiting on each other. mFilterContent must be set before
        // getHospitalList, because that method reads it to build the request.
        getAreaList();
        getFilter();
        getHospitalList();
        // The filter view gets the same saved province and city, and reports its choice back
        // through OnGetHospitalListener.
        HospitalFilterView hospitalFilterView = new HospitalFilterView(this, mLocationProvince, mLocationCity, true);
        hospitalFilterView.setListener(this);
        mFilter.addView(hospitalFilterView);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; a reply with no data steps it back.
        pageNum++;
        getHospitalList();
    }

    /**
     * 获取医院列表
     */
    private void getHospitalList() {
        map.clear();
        NetMapUtils.addToMapIfNotEmpty(map, "keywords", mKeywords);
        NetMapUtils.addToMapIfNotEmpty(map, "property", wordFilter);
        // The area filter and the distance search are exclusive: an area sends "filter" plus the
        // province and city parsed from it, otherwise coordinates are sent.
        if (!StringUtils.isEmpty(mFilterContent)) {
            NetMapUtils.addToMapIfNotEmpty(map, "filter", mFilterContent);
            //截取省份和城市
            NetMapUtils.addToMapIfNotEmpty(map, "province", AreaParser.parseArea(mFilterContent)[0]);
            NetMapUtils.addToMapIfNotEmpty(map, "city", AreaParser.parseArea(mFilterContent)[1]);
        } else {
            // With the label at "全国" and no area filter, no location parameters are sent at all.
            if (!tvLocation.getText().toString().equals("全国")) {
                String latitude = lat;
                String longitude = lon;
                // Stored coordinates are converted with bd2gd, and the converted pair is sent. If
                // either stored value is empty, both are sent unconverted.
                if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lon)) {
                    double[] coordinate = CoordinateConverterUtils.bd2gd(Double.parseDouble(lat), Double.parseDouble(lon));
                    latitude = coordinate[0] + "";
                    longitude = coordinate[1] + "";
                }
                NetMapUtils.addToMapIfNotEmpty(map, "myLongitude", longitude + "");
                NetMapUtils.addToMapIfNotEmpty(map, "myLatitude", latitude + "");
                // A pick of "5km" leaves queryRange at 5.0, sent as "5.0".
                if (queryRange > 0) {
                    NetMapUtils.addToMapIfNotEmpty(map, "maxDistance", queryRange + "");
                }
            }
        }

        NetMapUtils.addToMapIfNotEmpty(map, "filters", filters);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Only a page-1 request starts a new generation; load-more requests share the generation
        // of the list they extend.
        if (pageNum == 1)
            requestGeneration++;
        // Captured so the callback can tell whether the list has restarted since this request was
        // sent.
        final int requestPage = pageNum, generation = requestGeneration;
        HttpClient.getInstance().searchHospital2(map).subscribe(new BaseObserver<HospitalListBean>() {
            @Override
            public void onAccept(HospitalListBean hospitalListBean, String message) {
                // An answer to a request sent before the list restarted at page 1 is dropped,
                // apart from ending its load-more.
                if (generation != requestGeneration) {
                    if (requestPage > 1) {
                        mCustomRecyclerView.finishLoadMore();
                    }
                    return;
                }
                if (hospitalListBean != null && hospitalListBean.getData() != null) {
                    if (hospitalListBean.getData().getList().size() > 0) {
                        //显示RecyclerView
                        mCustomRecyclerView.showRecyclerView();
                        mCustomRecyclerView.setLoadMoreEnabled(true);
                        // Page 1 scrolls to the top and replaces the items; later pages end the
                        // load-more spinner and append.
                        if (pageNum == 1) {
                            //设置置顶
                            mCustomRecyclerView.setRecyclerViewTop();
                            //设置数据
                            mHospitalAdapter.setDataBeanList(hospitalListBean.getData().getList());
                        } else {
                            mCustomRecyclerView.finishLoadMore();
                            mHospitalAdapter.addDataBeanList(hospitalListBean.getData().getList());
                        }
                        //关闭上拉加载功能
                        if (hospitalListBean.getData().getList().size() < pageSize) {
                            // A page shorter than pageSize is taken as the last one, e.g. 23 hits
                            // load as 10, 10, 3 and the third page turns load-more off.
                            mCustomRecyclerView.setLoadMoreEnabled(false);
                        }
                        // The chip list is taken from the response only while no chip is selected.
                        if (StringUtils.isEmpty(wordFilter)) {
                            diseaseList = hospitalListBean.getData().getDiseaseInfoEntityList();
                        }
                        // The chip adapter is created on the first non-empty response. After that,
                        // its list is replaced only while no chip is selected.
                        if (wordFilterAdapter == null) {
                            wordFilterAdapter = new WordFilterAdapter(FindHospitalActivity.this, diseaseList);
                            wordFilterAdapter.setMenuListener(new WordFilterAdapter.onMenuListener() {
                                @Override
                                public void onMenuListener(int position) {
                                    // Tapping the selected chip clears it and tapping another
                                    // selects it; both reload page 1 with the new "property"
                                    // value.
                                    if (wordFilter.equals(diseaseList.get(position))) {
                                        wordFilter = "";
                                    } else {
                                        wordFilter = diseaseList.get(position);
                                    }
                                    pageNum = 1;
                                    getHospitalList();
                                }
                            });
                            rvList.setAdapter(wordFilterAdapter);
                        } else {
                            if (StringUtils.isEmpty(wordFilter)) {
                                wordFilterAdapter.setList(diseaseList, wordFilter);
                                if (diseaseList.size() == 0) {
                                    wordFilter = "";
                                }
                            }
                        }
                    } else {
                        // An empty first page shows the empty view; an empty later page leaves the
                        // current items in place and ends paging.
                        if (pageNum == 1) {
                            //显示空View
                            mCustomRecyclerView.showEmptyView();
                        } else {
                            mCustomRecyclerView.finishLoadMore();
                            mCustomRecyclerView.setLoadMoreEnabled(false);
                        }
                    }
                } else {
                    // A null body or null data only shows the server message; the list is not
                    // changed. A failed later page steps pageNum back.
                    ToastUtils.showShort(message);
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRecyclerView.finishLoadMore();
                    }
                }
            }
        });
    }

    /**
     * 刷新数据
     *
     * @param eventMessageBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean eventMessageBean) {
        // Handles the keyword chosen in KinSearchActivity: it fills the search box, re-enables
        // load-more and reloads page 1.
        if (eventMessageBean.getId() == EventBusCode.HOME_HOSPITAL_SEARCH) {
            mKeywords = eventMessageBean.getMessage();
            mCustomSearchBox.getEditText().setText(mKeywords);
            mCustomRecyclerView.setLoadMoreEnabled(true);
            pageNum = 1;
            getHospitalList();
        }
    }

    @Override
    public void OnGetHospitalListener(String filterContent) {
        pageNum = 1;
        mFilterContent = filterContent;
        getHospitalList();
        mCustomRecyclerView.setLoadMoreEnabled(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.base_titlebar_back) {
            finishActivity();
        } else if (view.getId() == R.id.img_map) {
            // Opens the nearby-hospitals screen by route path.
            ARouter.getInstance().build("/home/nearbyHospitals").navigation();
        } else if (view.getId() == R.id.tv_location) {
            // A new popup is built on each tap, seeded with the current area groups and the saved
            // province and city.
            mCityPopupWindow = (CitySortPopupWindow) new XPopup.Builder(this).atView(rlFilter).asCustom(new CitySortPopupWindow(this, mLocationFilterList, mLocationProvince, mLocationCity));
            mCityPopupWindow.setListener(new CitySortPopupWindow.onListener() {
                @Override
                public void OnSureListener(String sortType, String filterContent, List<FilterBean> mFilterList) {
                    mLocationFilterList = mFilterList;
                    pageNum = 1;
                    tvLocation.setText(sortType);
                    double queryRange = 0;
                    if (sortType.contains("km")) {
                        sortType = sortType.replace("km", "");
                        queryRange = Double.parseDouble(sortType);
                    }
                    FindHospitalActivity.this.queryRange = queryRange;
                    Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(FindHospitalActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                    // A distance clears the area filter and reloads the stored coordinates, so
                    // getHospitalList takes the coordinate branch.
                    if (FindHospitalActivity.this.queryRange != 0) {
                        mFilterContent = "";
                        lat = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLatitude", "");
                        lon = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLongitude", "");
                    } else {
                        // An area pick clears the coordinates. An empty label with empty content
                        // resets the label to "全国" and tints it black, which turns off location
                        // parameters.
                        mFilterContent = filterContent;
                        lat = "";
                        lon = "";
                        if (StringUtils.isEmpty(sortType) && StringUtils.isEmpty(filterContent)) {
                            mFilterContent = "";
                            tvLocation.setText("全国");
                            Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(FindHospitalActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.black);
                        }
                    }
                    mCityPopupWindow.dismiss();
                    pageNum = 1;
                    getHospitalList();
                }

                @Override
                public void OnDismissListener() {
                    if (StringUtils.isEmpty(mFilterContent)) {
                        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lon)) {
                            Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(FindHospitalActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                        } else {
                            Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(FindHospitalActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.black);
                        }
                    } else {
                        Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(FindHospitalActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                    }
                }
            });
            // While the popup is open, the label shows a blue up arrow.
            Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(this, com.velbera.lib_base.R.mipmap.icon_more_up_blue), com.velbera.lib_base.R.color.color_2855C3);

            mCityPopupWindow.show();
        } else if (view.getId() == R.id.tv_filter) {
            // The popup is seeded with the current option groups, so earlier picks are kept.
            communityFilterPopupWindow = (HospitalFilterPopupWindow) new XPopup.Builder(this).atView(rlFilter).asCustom(new HospitalFilterPopupWindow(this, mFilterList));
            communityFilterPopupWindow.setListener(new HospitalFilterPopupWindow.onListener() {
                @Override
                public void OnSureListener(String filters1, List<FilterBean> mFilterList1) {
                    mFilterList = mFilterList1;
                    pageNum = 1;
                    filters = filters1;
                    if (!StringUtils.isEmpty(filters)) {
                        Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(FindHospitalActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                    } else {
                        Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(FindHospitalActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.black);
                    }
                    getHospitalList();
                }

                @Override
                public void OnDismiss() {
                    if (!StringUtils.isEmpty(filters)) {
                        Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(FindHospitalActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                    } else {
                        Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(FindHospitalActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.black);
                    }
                }
            });
            // While the filter popup is open, its label shows a blue up arrow.
            Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(this, com.velbera.lib_base.R.mipmap.icon_more_up_blue), com.velbera.lib_base.R.color.color_2855C3);

            communityFilterPopupWindow.show();
        }
    }

    /**
     * 获取区域列表
     */
    private void getAreaList() {
        // 构造请求参数
        Map<String, Object> map = new HashMap<>();
        // An empty province is sent with the area request.
        map.put("province", "");
        HttpClient.getInstance().getAreaList(map).subscribe(new BaseObserver<AreaDicBean>() {
            @Override
            public void onAccept(AreaDicBean areaDicBean, String message) {
                if (areaDicBean == null) {
                    ToastUtils.showShort(message);

                } else {
                    List<FilterBean> mFilterList = new LinkedList<>();
                    FilterBean nearFilterBean = new FilterBean();
                    nearFilterBean.setName("附近");
                    nearFilterBean.setField("near");
                    nearFilterBean.setMultipleChoice(false);
                    nearFilterBean.setClick(false);
                    List<FilterSecondBean> nearList = new LinkedList<>();
                    FilterSecondBean filterSecondBean = new FilterSecondBean("1km", "", "", false);
                    nearList.add(filterSecondBean);
                    FilterSecondBean filterSecondBean1 = new FilterSecondBean("3km", "", "", false);
                    nearList.add(filterSecondBean1);
                    FilterSecondBean filterSecondBean2 = new FilterSecondBean("5km", "", "", false);
                    nearList.add(filterSecondBean2);
                    FilterSecondBean filterSecondBean3 = new FilterSecondBean("10km", "", "", false);
                    nearList.add(filterSecondBean3);
                    nearFilterBean.setList(nearList);
                    mFilterList.add(nearFilterBean);
                    // The province equal to the saved one is marked selected. If none matches,
                    // index 1, the first province after the distance group, is selected instead.
                    boolean isCurrentLocation = false;
                    for (int i = 0; i < areaDicBean.getData().size(); i++) {
                        FilterBean filterBean = new FilterBean();
                        if (areaDicBean.getData().get(i).getProvince().equals(mLocationProvince)) {
                            //将当前区域设为选中
                            filterBean.setClick(true);
                            isCurrentLocation = true;
                        }
                        filterBean.setName(areaDicBean.getData().get(i).getProvince());
                        filterBean.setField(null);
                        filterBean.setMultipleChoice(false);
                        filterBean.setAreaList(areaDicBean.getData().get(i).getGroups());
                        mFilterList.add(filterBean);
                    }
                    if (!isCurrentLocation) {
                        mFilterList.get(1).setClick(true);
                    }
                    mLocationFilterList = mFilterList;
                }
            }
        });
    }

    /**
     * 获取筛选项
     */
    private void getFilter() {
        HttpClient.getInstance().getFilterDict2().subscribe(new BaseObserver<HospitalFilterBean>() {
            @Override
            public void onAccept(HospitalFilterBean hospitalFilterBean, String message) {
                if (hospitalFilterBean == null) {
                    ToastUtils.showShort(message);

                } else {
                    if (hospitalFilterBean.getCode() == 0) {
                        mFilterList = new ArrayList<>();
                        //解析数据
                        for (int i = 0; i < hospitalFilterBean.getData().size(); i++) {
                            FilterBean filterBean = new FilterBean();
                            filterBean.setField("");
                            filterBean.setName(hospitalFilterBean.getData().get(i).getType());
                            filterBean.setMultipleChoice(false);
                            List<FilterSecondBean> secondList = new LinkedList<>();
                            for (int j = 0; j < hospitalFilterBean.getData().get(i).getDoctorGradeList().size(); j++) {
                                FilterSecondBean filterSecondBean = new FilterSecondBean();
                                filterSecondBean.setContext(hospitalFilterBean.getData().get(i).getDoctorGradeList().get(j).getTypeContent());
                                filterSecondBean.setTitle(hospitalFilterBean.getData().get(i).getDoctorGradeList().get(j).getTypeString());
                                filterSecondBean.setClick(false);
                                secondList.add(filterSecondBean);
                            }
                            filterBean.setList(secondList);
                            mFilterList.add(filterBean);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the finished activity stops receiving search
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void OnRTBtnTextListener() {

    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getHospitalList();
        mCustomRecyclerView.finishRefresh();
    }
}
