/*
 * Shows a paged hospital search result list with keyword search, an area or distance picker, an
 * attribute filter popup and a row of chips built from each response. Every query goes through
 * getHospitalList, which rebuilds the shared request map from the fields holding keywords, area
 * filter, attribute filters, chosen chip and page. When a JSON filter set arrived in the intent,
 * getHospitalList rebuilds attributes and area from that set instead. Each picker callback updates
 * its field, resets pageNum to 1 and calls getHospitalList again, and page-1 requests bump a
 * generation counter so a late answer to an older query cannot overwrite a newer list. initData
 * also starts the area and filter dictionary loads, whose results become the models of the two
 * popups.
 */
package com.velbera.module_home.ui.activity.hospital;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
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
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.ai.AiUnderstandBean;
import com.velbera.jieyi.module_data.home.doctor.AreaDicBean;
import com.velbera.jieyi.module_data.home.filter.FilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterDictBean;
import com.velbera.jieyi.module_data.home.filter.FilterSecondBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalFilterBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalListBean;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.HospitalAdapter;
import com.velbera.lib_base.adapter.WordFilterAdapter;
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
import com.velbera.lib_base.util.TextUtils;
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

/**
 * Reached through ARouter at this path; the caller may pass keywords, pageType, searchType and
 * allFilter as intent extras, each of them optional.
 */
@Route(path = "/home/hospitalSearchResult")
public class FindHospitalResultActivity extends BaseActivity implements CustomRefreshRecyclerView.OnLoadMoreListener, HospitalFilterView.onListener, TitleBar.onRTBtnTextListener, View.OnClickListener, CustomRefreshRecyclerView.OnRefreshListener {
    /**
     * Request parameters shared by every getHospitalList call; it is cleared and refilled each
     * time, so no value from an earlier query carries into the next.
     */
    Map<String, Object> map = new HashMap<>();
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private HospitalAdapter mHospitalAdapter;
    /**
     * 1-based page index; each new query sets it back to 1 and onLoadMore increments it.
     */
    private int pageNum = 1;
    /**
     * Sent to the server and also used as the end-of-paging threshold: a page with fewer items
     * than this is treated as the last one.
     */
    private int pageSize = 10;
    /**
     * Incremented for every page-1 request; any response carrying an older value is discarded.
     */
    private int requestGeneration;
    private String mKeywords = null;
    private List<HospitalBean.DataBean> dataBeanList;
    private CustomSearchBox mCustomSearchBox;
    private FrameLayout mFilter;
    private String mFilterContent = "";
    /**
     * Chip chosen from the response's disease list, sent as the "property" parameter; empty while
     * no chip is active.
     */
    private String wordFilter = "";
    private ImageView imgBack;
    private CitySortPopupWindow mCityPopupWindow;
    private String mLocationProvince;
    private String mLocationCity;
    /**
     * Area picker model: index 0 is the distance entry, followed by one entry per province; stays
     * null until getAreaList's response arrives.
     */
    private List<FilterBean> mLocationFilterList;
    /**
     * Attribute popup model; stays null until getFilter receives a response with code 0.
     */
    private List<FilterBean> mFilterList;
    private List<FilterDictBean.DataBean.AreaBean> mArea;
    private HospitalFilterPopupWindow communityFilterPopupWindow;
    private RelativeLayout rlFilter;
    private TextView tvLocation, tvFilter;
    private RecyclerView rvList;
    private WordFilterAdapter wordFilterAdapter;
    private String locationName, lat, lon;
    private String searchType;
    private List<String> diseaseList;
    /**
     * Parsed from allFilter; initData, getAreaList and getFilter read it to preselect area and
     * attribute values.
     */
    private AiUnderstandBean.DataDTO aiUnderstand;
    private String filters = "";
    /**
     * JSON filter set from the intent; while non-empty, getHospitalList derives attributes and
     * area from it on every call. A typed keyword search clears it.
     */
    private String allFilter;
    /**
     * Search radius in km from the distance picker; 0 means maxDistance is left out of the
     * request.
     */
    private double queryRange = 0;
    /**
     * When it equals "homeSearch", requests also carry source SYNTHESIS.
     */
    private String pageType = "";

    @Override
    protected int intiLayout() {
        return R.layout.activity_find_hospital_result;
    }

    @Override
    protected void initView() {
        //从前一个页面传递过来数据
        Intent intent = getIntent();
        String keywords = intent.getStringExtra("keywords");
        pageType = intent.getStringExtra("pageType");
        searchType = intent.getStringExtra("searchType");
        allFilter = intent.getStringExtra("allFilter");
        // An empty or missing extra leaves aiUnderstand null, which the later steps treat as no
        // preselection.
        if (!StringUtils.isEmpty(allFilter)) {
            Gson gson = new Gson();
            aiUnderstand = gson.fromJson(allFilter, AiUnderstandBean.DataDTO.class);
        }

        imgBack = findViewById(R.id.base_titlebar_back);
        mCustomSearchBox = findViewById(R.id.customSearchBox);
        mFilter = findViewById(R.id.filter);
        mCustomRecyclerView = findViewById(R.id.customRecyclerView);
        rvList = findViewById(R.id.rv_list);
        tvLocation = findViewById(R.id.tv_location);
        tvFilter = findViewById(R.id.tv_filter);
        rlFilter = findViewById(R.id.rl_filter);
        tvLocation.setOnClickListener(this);
        tvFilter.setOnClickListener(this);

        // Evaluated as (searchType is "finish") OR (no allFilter): the box is clickable in either
        // case, and not clickable only when a filter set arrived and searchType is anything else.
        if (searchType != null && searchType.equals("finish") || StringUtils.isEmpty(allFilter)) {
            mCustomSearchBox.setClickable(true);
        } else
            mCustomSearchBox.setClickable(false);
        mCustomSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onJumpCallback() {
                // In "finish" mode the box calls finishActivity instead of searching; otherwise a
                // tap reruns the list from page 1 with the keyword cleared.
                if (searchType != null && searchType.equals("finish"))
                    finishActivity();
                else {
                    mKeywords = "";
                    pageNum = 1;
                    getHospitalList();
                }
            }

            @Override
            public void onSearchCallback(String keywords) {
                if (searchType != null && searchType.equals("finish"))
                    finishActivity();
                else {
                    // Clearing allFilter stops getHospitalList from rebuilding filters and area
                    // from the intent's set, so from here on the typed keyword and the pickers
                    // drive the search.
                    allFilter = "";
                    mKeywords = keywords;
                    pageNum = 1;
                    getHospitalList();
                }
            }

            @Override
            public void onDeleteClickedCallback() {
                super.onDeleteClickedCallback();
                // A null or empty searchType skips the reload here, while the two callbacks above
                // reload whenever searchType is not "finish".
                if (!StringUtils.isEmpty(searchType)) {
                    if (!searchType.equals("finish")) {
                        mKeywords = "";
                        pageNum = 1;
                        getHospitalList();
                    }
                }
            }
        });
        mCustomRecyclerView.setRefreshing(true);
        mCustomRecyclerView.setItemDecoration(1, getColor(R.color.color_F6F6F6), ConvertUtils.dp2px(1));
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mCustomRecyclerView.setOnRefreshListener(this);
        // The adapter's contents are later replaced by setDataBeanList for page 1 and extended by
        // addDataBeanList for later pages.
        mHospitalAdapter = new HospitalAdapter(this, dataBeanList);
        mCustomRecyclerView.setAdapter(mHospitalAdapter);
        imgBack.setOnClickListener(this);
        // Horizontal row that holds the disease chips built from each response.
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvList.addItemDecoration(new ItemDecorationPowerful(0, getColor(com.velbera.lib_base.R.color.color_FFFFFF), ConvertUtils.dp2px(10)));

        //初始化跳转进来的数据
        if (!StringUtils.isEmpty(keywords)) {
            mKeywords = keywords;
            mCustomSearchBox.getEditText().setText(mKeywords);
            mCustomRecyclerView.setLoadMoreEnabled(true);
        }
    }

    @Override
    protected void initData() {
        // Saved location defaults: the province falls back to "全国", the description to "未设置", and
        // the coordinates to empty strings.
        mLocationProvince = SharedPreferencesUtil.getString(this, "location", "province", "全国");
        mLocationCity = SharedPreferencesUtil.getString(this, "location", "city", "");
        locationName = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "describe", "未设置");
        lat = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLatitude", "");
        lon = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLongitude", "");
        // With no saved province, every location field is reset together, so no stale city or
        // coordinates are paired with the default province.
        if (StringUtils.isEmpty(mLocationProvince)) {
            mLocationProvince = "全国";
            mLocationCity = "";
            locationName = "未设置";
            lat = "";
            lon = "";
        }
        /**
         * 全部筛选
         */
        if (aiUnderstand != null) {
            String areaString = "";
            if (!StringUtils.isEmpty(aiUnderstand.getProvince())) {
                areaString = aiUnderstand.getProvince();
                // E.g. province P with city C gives "@@AND$$area$$P-C"; province P with no city
                // gives "@@AND$$area$$P-全部".
                mFilterContent = mFilterContent + "@@AND$$area$$" + areaString;
            }
            // If the set holds a city but no province, only "-C" is appended, without the area
            // prefix.
            if (!StringUtils.isEmpty(aiUnderstand.getCity())) {
                areaString = aiUnderstand.getCity();
                mFilterContent = mFilterContent + "-" + areaString;
            } else {
                if (!StringUtils.isEmpty(areaString)) {
                    mFilterContent = mFilterContent + "-全部";
                }
            }
            // The label shows the city when one was given, otherwise the province, and falls back
            // to the saved province.
            if (!StringUtils.isEmpty(areaString)) {
                TextUtils.setConfigureTextView(tvLocation, areaString, getColor(com.velbera.lib_base.R.color.color_2855C3));
            } else
                TextUtils.setConfigureTextView(tvLocation, mLocationProvince, getColor(com.velbera.lib_base.R.color.color_2855C3));
            // Clauses are appended in a fixed order: nature, then property, then level.
            if (!StringUtils.isEmpty(aiUnderstand.getNature())) {
                filters = filters + "@@AND$$xingzhi$$" + aiUnderstand.getNature();
            }
            if (!StringUtils.isEmpty(aiUnderstand.getProperty())) {
                filters = filters + "@@AND$$property$$" + aiUnderstand.getProperty();
            }
            if (!StringUtils.isEmpty(aiUnderstand.getInstitutionLevel())) {
                filters = filters + "@@AND$$grade$$" + aiUnderstand.getInstitutionLevel();
            }
            // Only the highlight is set here; getFilter ticks the matching options inside the
            // popup model.
            if (!StringUtils.isEmpty(filters)) {
                Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
            }
        } else if (!StringUtils.isEmpty(mLocationProvince) && !StringUtils.isEmpty(mLocationCity)) {
            tvLocation.setText(mLocationProvince);
            Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
            // When province and city are the same string the whole province is selected: X and X
            // give "@@AND$$area$$X-全部", while X and Y give "@@AND$$area$$X-Y".
            if (mLocationProvince.equals(mLocationCity)) {
                mFilterContent = "@@AND$$area$$" + mLocationProvince + "-全部";
            } else {
                mFilterContent = "@@AND$$area$$" + mLocationProvince + "-" + mLocationCity;
            }
        }
        // The three requests run independently of each other; until their responses arrive, the
        // popups receive null models.
        getAreaList();
        getFilter();
        getHospitalList();
        // The filter view reports area choices back through OnGetHospitalListener.
        HospitalFilterView hospitalFilterView = new HospitalFilterView(this, mLocationProvince, mLocationCity, true);
        hospitalFilterView.setListener(this);
        mFilter.addView(hospitalFilterView);

    }

    @Override
    public void onLoadMore() {
        // A failed load undoes this increment in the response handler, so the next load-more asks
        // for the same page again.
        pageNum++;
        getHospitalList();
    }

    private void getHospitalList() {
        map.clear();
        NetMapUtils.addToMapIfNotEmpty(map, "keywords", mKeywords);
        NetMapUtils.addToMapIfNotEmpty(map, "property", wordFilter);
        // An area filter sends the filter string together with the first and second elements of
        // its parsed area as province and city. Without an area filter, distance parameters are
        // considered instead.
        if (!StringUtils.isEmpty(mFilterContent)) {
            NetMapUtils.addToMapIfNotEmpty(map, "filter", mFilterContent);
            NetMapUtils.addToMapIfNotEmpty(map, "province", AreaParser.parseArea(mFilterContent)[0]);
            NetMapUtils.addToMapIfNotEmpty(map, "city", AreaParser.parseArea(mFilterContent)[1]);
        } else {
            // Distance parameters depend on the label text, so they are sent only when the picker
            // has set it to exactly "附近".
            if (tvLocation.getText().toString().equals("附近")) {
                if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lon)) {
                    // Saved coordinates are converted with CoordinateConverterUtils.bd2gd, and the
                    // converted values are written back into lat and lon before being sent.
                    double[] gdLocations = CoordinateConverterUtils.bd2gd(Double.parseDouble(lat), Double.parseDouble(lon));
                    lat = gdLocations[0] + "";
                    lon = gdLocations[1] + "";
                }

                NetMapUtils.addToMapIfNotEmpty(map, "myLongitude", lon + "");
                NetMapUtils.addToMapIfNotEmpty(map, "myLatitude", lat + "");
                // A radius of 0 leaves maxDistance out of the request.
                if (queryRange>0)
                NetMapUtils.addToMapIfNotEmpty(map, "maxDistance", queryRange + "");
            }
        }
        // Holds the clauses from the popup or from initData; when allFilter is set, they are
        // rebuilt below.
        NetMapUtils.addToMapIfNotEmpty(map, "filters", filters);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if (!StringUtils.isEmpty(pageType) && pageType.equals("homeSearch")) {
            map.put("source", "SYNTHESIS");
        }
        // With a filter set from the intent, the attribute clauses are rebuilt from the JSON on
        // every call, overwriting the filters field, so picks made in the attribute popup do not
        // survive here.
        if (!StringUtils.isEmpty(allFilter)) {
            filters = "";
            Gson gson = new Gson();
            AiUnderstandBean.DataDTO allFilterBean = gson.fromJson(allFilter, AiUnderstandBean.DataDTO.class);
            // Only "三级甲等" is matched directly, and any other level becomes a NOT clause that
            // excludes it. E.g. that level gives "@@AND$$grade$$三级甲等", while any other gives
            // "@@NOT$$grade$$三级甲等".
            if (!StringUtils.isEmpty(allFilterBean.getInstitutionLevel())) {
                if ("三级甲等".equals(allFilterBean.getInstitutionLevel())) {
                    filters = filters + "@@AND$$grade$$" + allFilterBean.getInstitutionLevel();
                } else {
                    filters = filters + "@@NOT$$grade$$" + "三级甲等";
                }
            }
            if (!StringUtils.isEmpty(allFilterBean.getProperty())) {
                // The value "其他" excludes the four named property types instead of matching a
                // value.
                if ("其他".equals(allFilterBean.getProperty())) {
                    filters = filters + "@@NOT$$property$$" + "综合医院"
                            + "@@NOT$$property$$" + "专科医院"
                            + "@@NOT$$property$$" + "中医医院"
                            + "@@NOT$$property$$" + "中西医结合医院";
                } else {
                    filters = filters + "@@AND$$property$$" + allFilterBean.getProperty();
                }
            }
            if (!StringUtils.isEmpty(allFilterBean.getNature())) {
                // Same rule as grade: only "公立医院" is matched, and any other nature excludes it
                // with a NOT clause.
                if ("公立医院".equals(allFilterBean.getNature())) {
                    filters = filters + "@@AND$$xingzhi$$" + allFilterBean.getNature();
                } else {
                    filters = filters + "@@NOT$$xingzhi$$" + "公立医院";
                }
            }
            NetMapUtils.addToMapIfNotEmpty(map, "filters", filters);

            //区域
            String areaContent = "";
            // Starts from the current area filter, so mFilterContent is still sent when neither
            // the set nor the saved location yields an area.
            String aiFilterContent = mFilterContent;
            if (!StringUtils.isEmpty(allFilterBean.getProvince())) {
                areaContent = "@@AND$$area$$" + allFilterBean.getProvince();
                NetMapUtils.addToMapIfNotEmpty(map, "province", allFilterBean.getProvince());
                // A province without a city selects the whole province, sending "全部" as the city.
                if (!StringUtils.isEmpty(allFilterBean.getCity())) {
                    areaContent = areaContent + "-" + allFilterBean.getCity();
                    NetMapUtils.addToMapIfNotEmpty(map, "city", allFilterBean.getCity());
                } else {
                    areaContent = areaContent + "-全部";
                    NetMapUtils.addToMapIfNotEmpty(map, "city", "全部");
                }
            } else {
                // Falls back to the saved location, following the same province-equals-city rule
                // as initData.
                if (!StringUtils.isEmpty(mLocationProvince) && !StringUtils.isEmpty(mLocationCity)) {
                    if (mLocationProvince.equals(mLocationCity)) {
                        areaContent = "@@AND$$area$$" + mLocationProvince + "-全部";
                    } else {
                        areaContent = "@@AND$$area$$" + mLocationProvince + "-" + mLocationCity;
                    }
                }
            }
            if (!StringUtils.isEmpty(areaContent)) {
                NetMapUtils.addToMapIfNotEmpty(map, "province", AreaParser.parseArea(areaContent)[0]);
                NetMapUtils.addToMapIfNotEmpty(map, "city", AreaParser.parseArea(areaContent)[1]);
                aiFilterContent = areaContent;
            }
            //科室
            if (!StringUtils.isEmpty(allFilterBean.getDepartment())) {
                aiFilterContent = aiFilterContent + "@@AND$$keshi$$" + allFilterBean.getDepartment();
            }
            NetMapUtils.addToMapIfNotEmpty(map, "filter", aiFilterContent);
            NetMapUtils.addToMapIfNotEmpty(map, "keywords", allFilterBean.getKeyWord());
        }
        // Only page-1 requests start a new generation, so load-more requests belong to the query
        // that started them.
        if (pageNum == 1)
            requestGeneration++;
        // Captured per request. E.g. page 1 is sent with generation 2, then the user searches
        // again and generation 3 starts; when the generation-2 answer arrives, the check below
        // drops it.
        final int requestPage = pageNum, generation = requestGeneration;
        HttpClient.getInstance().searchHospital2(map)
                .subscribe(new BaseObserver<HospitalListBean>() {
                    @Override
                    public void onAccept(HospitalListBean hospitalListBean, String string) {
                        // An answer to a request sent before the list restarted at page 1 is
                        // dropped, apart from ending its load-more.
                        if (generation != requestGeneration) {
                            // A dropped load-more answer still ends the loading footer so it does
                            // not stay spinning.
                            if (requestPage > 1) {
                                mCustomRecyclerView.finishLoadMore();
                            }
                            return;
                        }

                        if (hospitalListBean != null && hospitalListBean.getData() != null) {
                            if (hospitalListBean.getData().getList().size() > 0) {
                                mCustomRecyclerView.showRecyclerView();
                                mCustomRecyclerView.setLoadMoreEnabled(true);
                                // This check reads the current pageNum, not requestPage: page 1
                                // replaces the adapter list and scrolls to the top, while later
                                // pages end the load-more and append.
                                if (pageNum == 1) {
                                    mCustomRecyclerView.setRecyclerViewTop();
                                    mHospitalAdapter.setDataBeanList(hospitalListBean.getData().getList());
                                } else {
                                    mCustomRecyclerView.finishLoadMore();
                                    mHospitalAdapter.addDataBeanList(hospitalListBean.getData().getList());
                                }
                                // E.g. with pageSize 10, a page of 7 items disables load-more; a
                                // full page of 10 keeps it on, and an empty page after it ends
                                // paging in the branch below.
                                if (hospitalListBean.getData().getList().size() < pageSize) {
                                    mCustomRecyclerView.setLoadMoreEnabled(false);
                                }
                                // The chip list is refreshed only while no chip is chosen, so
                                // picking a chip keeps the row the user picked from.
                                if (StringUtils.isEmpty(wordFilter))
                                    diseaseList = hospitalListBean.getData().getDiseaseInfoEntityList();
                                // The chip adapter is created on the first non-empty answer and
                                // reused for every later one.
                                if (wordFilterAdapter == null) {
                                    wordFilterAdapter = new WordFilterAdapter(FindHospitalResultActivity.this, diseaseList);
                                    wordFilterAdapter.setMenuListener(new WordFilterAdapter.onMenuListener() {
                                        @Override
                                        public void onMenuListener(int position) {
                                            // Tapping the chosen chip again clears it, and tapping
                                            // another one selects it; either way the list restarts
                                            // at page 1.
                                            if (wordFilter.equals(diseaseList.get(position)))
                                                wordFilter = "";
                                            else
                                                wordFilter = diseaseList.get(position);
                                            pageNum = 1;
                                            getHospitalList();
                                        }
                                    });
                                    rvList.setAdapter(wordFilterAdapter);
                                } else {
                                    // While a chip is chosen, the row is left unchanged.
                                    if (StringUtils.isEmpty(wordFilter)) {
                                        wordFilterAdapter.setList(diseaseList, wordFilter);
                                        if (diseaseList.size() == 0)
                                            wordFilter = "";
                                    }
                                }

                            } else {
                                // An empty later page leaves the current list as it is and ends
                                // paging. Only an empty first page shows the empty view.
                                if (pageNum == 1) {
                                    mCustomRecyclerView.showEmptyView();
                                } else {
                                    mCustomRecyclerView.finishLoadMore();
                                    mCustomRecyclerView.setLoadMoreEnabled(false);
                                }
                            }
                        } else {
                            // A missing body or data field shows the server message; for a later
                            // page, the page number is stepped back so the next load-more retries
                            // it.
                            ToastUtils.showShort(string);
                            if (pageNum > 1) {
                                pageNum--;
                                mCustomRecyclerView.finishLoadMore();
                            }
                        }
                    }
                });
    }

    @Override
    public void OnGetHospitalListener(String filterString) {
        // Called by HospitalFilterView with a new area filter string, which replaces
        // mFilterContent; the list then restarts at page 1.
        pageNum = 1;
        mFilterContent = filterString;
        getHospitalList();
        // Load-more is enabled again because an earlier query may have reached its last page.
        mCustomRecyclerView.setLoadMoreEnabled(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.base_titlebar_back) {
            finishActivity();
        } else if (view.getId() == R.id.img_map) {
            ARouter.getInstance().build("/home/nearbyHospitals").navigation();
        } else if (view.getId() == R.id.tv_location) {
            // A new popup is built on every tap from the current mLocationFilterList, so the list
            // stored by the last confirm is shown again.
            mCityPopupWindow = (CitySortPopupWindow) new XPopup.Builder(this)
                    .atView(rlFilter)

                    .asCustom(new CitySortPopupWindow(this, mLocationFilterList, mLocationProvince, mLocationCity))
            ;
            mCityPopupWindow.setListener(new CitySortPopupWindow.onListener() {
                @Override
                public void OnSureListener(String des, String areaString, List<FilterBean> mList) {
                    mLocationFilterList = mList;
                    pageNum = 1;
                    tvLocation.setText(des);
                    double space = 0;
                    // A choice such as "3km" sets queryRange to 3.0; any label without "km" sets
                    // it to 0, which selects area mode.
                    if (des.contains("km")) {
                        des = des.replace("km", "");
                        space = Double.parseDouble(des);
                    }
                    queryRange = space;

                    Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(FindHospitalResultActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                    // Distance mode clears the area filter and reloads the saved coordinates,
                    // replacing any converted values getHospitalList wrote into lat and lon; area
                    // mode clears the coordinates.
                    if (queryRange != 0) {
                        mFilterContent = "";
                        lat = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLatitude", "");
                        lon = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLongitude", "");
                    } else {
                        mFilterContent = areaString;
                        lat = "";
                        lon = "";
                        // An empty label together with an empty area means no location limit, so
                        // the label reads "全国" with a black arrow.
                        if (StringUtils.isEmpty(des) && StringUtils.isEmpty(areaString)) {
                            mFilterContent = "";
                            tvLocation.setText("全国");
                            Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(FindHospitalResultActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.black);
                        }
                    }
                    mCityPopupWindow.dismiss();
                    pageNum = 1;
                    getHospitalList();
                }

                @Override
                public void OnDismissListener() {
                    // The arrow colour shows whether a location limit is active: blue for an area
                    // filter or for saved coordinates, black otherwise.
                    if (StringUtils.isEmpty(mFilterContent)) {
                        if (StringUtils.isEmpty(lat) || StringUtils.isEmpty(lon)) {
                            Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(FindHospitalResultActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.black);
                        } else {
                            Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(FindHospitalResultActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                        }
                    } else {
                        Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(FindHospitalResultActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                    }
                }
            });
            // The arrow points up while the popup is open; the dismiss callback restores the down
            // arrow.
            Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(this, com.velbera.lib_base.R.mipmap.icon_more_up_blue), com.velbera.lib_base.R.color.color_2855C3);
            mCityPopupWindow.show();
        } else if (view.getId() == R.id.tv_filter) {
            // mFilterList is still null if getFilter's response has not arrived yet.
            communityFilterPopupWindow = (HospitalFilterPopupWindow) new XPopup.Builder(this)
                    .atView(rlFilter)
                    .asCustom(new HospitalFilterPopupWindow(this, mFilterList));
            communityFilterPopupWindow.setListener(new HospitalFilterPopupWindow.onListener() {
                @Override
                public void OnSureListener(String context, List<FilterBean> mList) {
                    mFilterList = mList;
                    pageNum = 1;
                    // The popup's clause string replaces filters as a whole, and an empty string
                    // clears every attribute clause.
                    filters = context;
                    if (!StringUtils.isEmpty(filters))
                        Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(FindHospitalResultActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                    else
                        Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(FindHospitalResultActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.black);
                    getHospitalList();
                }

                @Override
                public void OnDismiss() {
                    if (!StringUtils.isEmpty(filters)) {
                        Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(FindHospitalResultActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                    } else {
                        Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(FindHospitalResultActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.black);
                    }
                }
            });
            Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(this, com.velbera.lib_base.R.mipmap.icon_more_up_blue), com.velbera.lib_base.R.color.color_2855C3);
            communityFilterPopupWindow.show();
        }
    }

    //通过省份获取城市列表
    private void getAreaList() {
        // Uses a local map, kept apart from the shared request map.
        Map<String, Object> map = new HashMap<>();
        map.put("province", "");
        HttpClient.getInstance().getAreaList(map)
                .subscribe(new BaseObserver<AreaDicBean>() {
                    @Override
                    public void onAccept(AreaDicBean areaDicBean, String string) {
                        if (areaDicBean == null) {
                            ToastUtils.showShort(string);
                            return;
                        }
                        List<FilterBean> mList = new LinkedList<>();

                        // Distance entry; its labels are parsed by the picker's OnSureListener,
                        // where "km" is stripped and the rest read as a number.
                        FilterBean filterBean0 = new FilterBean();
                        filterBean0.setName("附近");
                        filterBean0.setField("near");
                        filterBean0.setMultipleChoice(false);
                        filterBean0.setClick(false);//这个字段放到筛选确定时再赋值
                        List<FilterSecondBean> addList = new LinkedList<>();
                        addList.add(new FilterSecondBean("1km", "", "", false));
                        addList.add(new FilterSecondBean("3km", "", "", false));
                        addList.add(new FilterSecondBean("5km", "", "", false));
                        addList.add(new FilterSecondBean("10km", "", "", false));
                        filterBean0.setList(addList);
                        mList.add(filterBean0);

                        boolean isSelectCurrent = false;
                        for (int i = 0; i < areaDicBean.getData().size(); i++) {
                            FilterBean filterBean = new FilterBean();
                            // With a filter set that names a province, that province is
                            // preselected and its city is marked as chosen inside its group.
                            if (aiUnderstand != null && !StringUtils.isEmpty(aiUnderstand.getProvince())) {
                                if (areaDicBean.getData().get(i).getProvince().equals(aiUnderstand.getProvince())) {
                                    filterBean.setClick(true);
                                    isSelectCurrent = true;
                                    int groupPositon = 0;//选中项所在的组位置
                                    int cityPosition = 0;
                                    // Finds the first group whose cities contain the city. If none
                                    // does, for example when the city is empty, both positions
                                    // stay 0 and the first city of the first group is marked.
                                    for (int j = 0; j < areaDicBean.getData().get(i).getGroups().size(); j++) {
                                        if (areaDicBean.getData().get(i).getGroups().get(j).getCities().contains(aiUnderstand.getCity())) {
                                            groupPositon = j;
                                            // The index found in getCities is then used as the
                                            // index into getCitiesChoose.
                                            cityPosition = areaDicBean.getData().get(i).getGroups().get(j).getCities().indexOf(aiUnderstand.getCity());
                                            break;
                                        }
                                    }
                                    List<AreaDicBean.DataDTO.GroupsDTO> groupList = areaDicBean.getData().get(i).getGroups();
                                    // Every group of the province receives the chosen city name,
                                    // not only the group that contains it.
                                    areaDicBean.getData().get(i).getGroups().forEach(v -> v.setCityChooseName(aiUnderstand.getCity()));
                                    // Clears the choice flags in the found group before the single
                                    // chosen city is set.
                                    groupList.get(groupPositon).getCitiesChoose().forEach(v -> v.setChoose(false));
                                    groupList.get(groupPositon).getCitiesChoose().get(cityPosition).setChoose(true);
                                    filterBean.setAreaList(groupList);
                                } else
                                    filterBean.setAreaList(areaDicBean.getData().get(i).getGroups());
                            } else {
                                // Without a filter set, the saved province is preselected instead.
                                if (areaDicBean.getData().get(i).getProvince().equals(mLocationProvince)) {
                                    filterBean.setClick(true);
                                    isSelectCurrent = true;
                                }
                                filterBean.setAreaList(areaDicBean.getData().get(i).getGroups());
                            }

                            filterBean.setName(areaDicBean.getData().get(i).getProvince());
                            filterBean.setField(null);
                            filterBean.setMultipleChoice(false);
                            mList.add(filterBean);
                        }
                        // If no province matched, the first province, which sits at index 1 after
                        // the distance entry, is preselected; this needs at least one province in
                        // the response.
                        if (!isSelectCurrent){
                            mList.get(1).setClick(true);
                        }
                        mLocationFilterList = mList;
                    }
                });
    }

    //获取筛选项
    private void getFilter() {

        // Loads the attribute dictionary that the filter popup shows.
        HttpClient.getInstance().getFilterDict2().subscribe(new BaseObserver<HospitalFilterBean>() {
            @Override
            public void onAccept(HospitalFilterBean filterBean, String string) {
                if (filterBean == null) {
                    ToastUtils.showShort(string);
                    return;
                }
                // Only a response with code 0 builds the list; any other code leaves mFilterList
                // unchanged.
                if (filterBean.getCode() == 0) {
                    mFilterList = new ArrayList<>();
                    for (int i = 0; i < filterBean.getData().size(); i++) {
                        FilterBean mFilterBean = new FilterBean();
                        mFilterBean.setField("");
                        mFilterBean.setName(filterBean.getData().get(i).getType());
                        mFilterBean.setMultipleChoice(false);
                        List<FilterSecondBean> mFilterSecondBeanList = new LinkedList<>();
                        for (int j = 0; j < filterBean.getData().get(i).getDoctorGradeList().size(); j++) {
                            FilterSecondBean filterSecondBean = new FilterSecondBean();
                            filterSecondBean.setContext(filterBean.getData().get(i).getDoctorGradeList().get(j).getTypeContent());
                            filterSecondBean.setTitle(filterBean.getData().get(i).getDoctorGradeList().get(j).getTypeString());
                            filterSecondBean.setClick(false);
                            // Options are matched by group name and option title against the
                            // filter set, so the popup opens with the set's choices already
                            // ticked.
                            if (mFilterBean.getName().equals("医院性质")) {
                                if (aiUnderstand != null && !StringUtils.isEmpty(aiUnderstand.getNature()) && filterBean.getData().get(i).getDoctorGradeList().get(j).getTypeString().equals(aiUnderstand.getNature())) {
                                    filterSecondBean.setClick(true);
                                }
                            } else if (mFilterBean.getName().equals("医院属性")) {
                                if (aiUnderstand != null && !StringUtils.isEmpty(aiUnderstand.getProperty()) && filterBean.getData().get(i).getDoctorGradeList().get(j).getTypeString().equals(aiUnderstand.getProperty())) {
                                    filterSecondBean.setClick(true);
                                }
                            } else if (mFilterBean.getName().equals("医院等级")) {
                                if (aiUnderstand != null && !StringUtils.isEmpty(aiUnderstand.getInstitutionLevel()) && filterBean.getData().get(i).getDoctorGradeList().get(j).getTypeString().equals(aiUnderstand.getInstitutionLevel())) {
                                    filterSecondBean.setClick(true);
                                }
                                // A level other than "三级甲等" also ticks "其他", matching the NOT
                                // clause getHospitalList sends for such levels.
                                if (aiUnderstand != null && !StringUtils.isEmpty(aiUnderstand.getInstitutionLevel()) && !"三级甲等".equals(aiUnderstand.getInstitutionLevel()) && filterBean.getData().get(i).getDoctorGradeList().get(j).getTypeString().equals("其他")) {
                                    filterSecondBean.setClick(true);
                                }
                            }
                            mFilterSecondBeanList.add(filterSecondBean);
                        }
                        mFilterBean.setList(mFilterSecondBeanList);
                        mFilterList.add(mFilterBean);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void OnRTBtnTextListener() {

    }

    @Override
    public void onRefresh() {
        // The refresh indicator stops right after the request is sent, not when the answer
        // arrives; this page-1 request starts a new generation, so older answers are dropped.
        pageNum = 1;
        getHospitalList();
        mCustomRecyclerView.finishRefresh();
    }

}
