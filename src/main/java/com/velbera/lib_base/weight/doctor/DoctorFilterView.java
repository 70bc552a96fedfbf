/*
 * Renders a doctor-search filter bar with area, department and extra-filter buttons plus a
 * horizontal row of orientation tabs, and reports choices to a registered onListener. Each
 * constructor stores its inputs, starts the filter-dictionary request, inflates the layout in
 * initView and then runs initData. Conditions pre-filled from optional AI-parsed JSON are written
 * in initView, and initData can then overwrite the area condition with the location. The
 * dictionary callback, and the area and department requests it starts, fill the popup lists in
 * their response callbacks; a button opens nothing until its list is non-empty. A popup's confirm
 * stores the edited list and condition, then applyFilter joins the department, area and extra
 * conditions into one string for OnGetDoctorListener.
 */
package com.velbera.lib_base.weight.doctor;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.ai.AiUnderstandBean;
import com.velbera.jieyi.module_data.home.disease.DiseaseFirstBean;
import com.velbera.jieyi.module_data.home.doctor.AreaDicBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorDirectedSearchBean;
import com.velbera.jieyi.module_data.home.doctor.KeShiFilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterDictBean;
import com.velbera.jieyi.module_data.home.filter.FilterSecondBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.DoctorDirectedSearchAdapter;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.TextUtils;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.weight.popupwindow.CitySortPopupWindow;
import com.velbera.lib_base.weight.popupwindow.KeShiSortPopupWindow;
import com.velbera.lib_base.weight.popupwindow.SearchSortPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Acts as its own click handler for the three filter buttons and as the orientation adapter's
 * listener, so all user input funnels through onClick and OnDirectedListener.
 */
public class DoctorFilterView extends LinearLayout implements DoctorDirectedSearchAdapter.onListener, View.OnClickListener {
    /**
     * Receives orientation changes and combined filter strings; the area and department confirm
     * handlers and OnDirectedListener change nothing while it is null.
     */
    private onListener listener;
    private RecyclerView mRvOrientation;
    private DoctorDirectedSearchAdapter mDoctorDirectedSearchAdapter;
    /**
     * Tabs built from the search_doctor string array; exactly one entry carries the selected flag,
     * the one at selectedPosition.
     */
    private List<DoctorDirectedSearchBean> mOrientationList;
    private LinearLayout mLinCity, mLinDepartment;
    private TextView mTvCity, mTvDepartment, mTvFilter;
    private CitySortPopupWindow mCityPopupWindow;
    private SearchSortPopupWindow mSearchSortPopupWindow;
    private KeShiSortPopupWindow mkeShiPopupWindow;
    private Context mContext;

    /**
     * Department popup groups: a leading "不限" group followed by one group per first-level
     * department, each holding its second-level names; it stays null until a response arrives,
     * which keeps the department button inert.
     */
    private List<FilterBean> mKeshiFilterList;
    /**
     * Area popup groups, one per province with its city groups; replaced by the popup's edited
     * list on confirm, so the next opening shows the previous selection.
     */
    private List<FilterBean> mAreaFilterList;
    /**
     * Extra filter groups (title, and grade outside a hospital), recreated empty in
     * getAreaDictData and appended to in its callback.
     */
    private List<FilterBean> mFilterList;//筛选

    private List<FilterDictBean.DataBean.AreaBean> mAreaList;

    /**
     * When non-empty the view is scoped to one hospital: the area button is hidden and department
     * groups come from the filter dictionary instead of a separate request.
     */
    private String mHospitalId;
    /**
     * Parameters for the filter-dictionary request; holds hospitalId only when one was given, and
     * must be filled before getAreaDictData runs.
     */
    private HashMap<String, Object> map = new HashMap<>();

    //定向地区
    private String mLocationProvince, mLocationCity;

    /**
     * Index of the selected orientation tab; starts at 0 to match the first tab being marked
     * selected in initData.
     */
    int selectedPosition = 0;

    //筛选
    private String mCityContent = "", mKeShiContent = "", mFilterContent = "";

    /**
     * Raw JSON as passed in; only its parsed form in aiUnderstand is read afterwards.
     */
    private String filter;
    /**
     * Parsed AI result, null when no JSON was given; drives pre-selection of area, department,
     * title and grade both in initView and in the dictionary, area and department callbacks.
     */
    private AiUnderstandBean.DataDTO aiUnderstand;


    /**
     * No hospital, location or AI data: the area button is shown and no condition is pre-set.
     */
    public DoctorFilterView(Context context) {
        super(context);
        this.mContext = context;
        getAreaDictData();
        initView();
        initData();
    }

    /**
     * hospitalId goes into map before getAreaDictData so the dictionary request is made for that
     * hospital.
     */
    public DoctorFilterView(Context context, String hospitalId) {
        super(context);
        this.mContext = context;
        this.mHospitalId = hospitalId;
        if (!StringUtils.isEmpty(mHospitalId)) {
            map.put("hospitalId", mHospitalId);
        }
        getAreaDictData();
        initView();
        initData();
    }

    /**
     * The location city becomes the area label in initView, and initData turns province and city
     * into the initial area condition.
     */
    public DoctorFilterView(Context context, String locationProvince, String locationCity) {
        super(context);
        this.mContext = context;
        this.mLocationProvince = locationProvince;
        this.mLocationCity = locationCity;
        getAreaDictData();
        initView();
        initData();
    }

    /**
     * Parsing happens before initView because initView reads aiUnderstand; a null or empty
     * filterData leaves it null and the view behaves like the location-only constructor.
     */
    public DoctorFilterView(Context context, String locationProvince, String locationCity, String filterData) {
        super(context);
        this.mContext = context;
        this.mLocationProvince = locationProvince;
        this.mLocationCity = locationCity;
        this.filter = filterData;
        if (!StringUtils.isEmpty(filterData)) {
            aiUnderstand = new Gson().fromJson(filterData, AiUnderstandBean.DataDTO.class);
        }
        getAreaDictData();
        initView();
        initData();
    }

    /**
     * Binds the buttons, then seeds mCityContent, mKeShiContent and mFilterContent and the button
     * labels from aiUnderstand; these strings are what applyFilter later concatenates.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_doctor_filter, this, true);
        mRvOrientation = findViewById(R.id.orientationRecyclerView);

        mLinCity = findViewById(R.id.lin_city);
        mLinDepartment = findViewById(R.id.ll_department);
        mTvCity = findViewById(R.id.tv_city);
        mTvDepartment = findViewById(R.id.tv_department);
        mTvFilter = findViewById(R.id.tv_filter);
        mTvCity.setOnClickListener(this);
        mTvDepartment.setOnClickListener(this);
        mTvFilter.setOnClickListener(this);
        mRvOrientation.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Outside a hospital the area button is visible and the department button is centered;
        // inside one the area button is gone and the department button is left-aligned.
        if (StringUtils.isEmpty(mHospitalId)) {
            mLinCity.setVisibility(VISIBLE);
            mLinDepartment.setGravity(Gravity.CENTER);

            if (aiUnderstand != null) {
                String oneArea = "";
                if (!StringUtils.isEmpty(aiUnderstand.getProvince())) {//省
                    oneArea = aiUnderstand.getProvince();
                    // Each condition segment has the form "@@AND$$field$$value"; for province "P"
                    // this gives "@@AND$$area$$P".
                    mCityContent += "@@AND$$area$$" + oneArea;
                }

                // The city is appended only after a province segment exists: province "P" with
                // city "C" gives "@@AND$$area$$P-C", province "P" alone gives "@@AND$$area$$P-全部",
                // and city "C" alone adds no condition but still becomes the label.
                if (!StringUtils.isEmpty(aiUnderstand.getCity())) {//市
                    oneArea = aiUnderstand.getCity();
                    if (!StringUtils.isEmpty(mCityContent)) {
                        mCityContent += "-" + oneArea;
                    }
                } else if (!StringUtils.isEmpty(oneArea)) {
                    mCityContent += "-全部";
                }

                // The label shows the AI area when there is one; otherwise it falls back to the
                // location city, and with neither it is set to the empty AI value.
                if (!StringUtils.isEmpty(oneArea) || StringUtils.isEmpty(mLocationCity)) {
                    TextUtils.setConfigureTextView(mTvCity, oneArea, mContext.getColor(R.color.color_2855C3));
                } else {
                    TextUtils.setConfigureTextView(mTvCity, mLocationCity, mContext.getColor(R.color.color_2855C3));
                }
            } else if (!StringUtils.isEmpty(mLocationCity)) {
                TextUtils.setConfigureTextView(mTvCity, mLocationCity, mContext.getColor(R.color.color_2855C3));
            }
        } else {
            // Hospital mode: no area condition is built, so applyFilter only ever sends department
            // and extra conditions.
            mLinCity.setVisibility(GONE);
            mLinDepartment.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        if (aiUnderstand != null) {
            // Pre-selects a department only when both first and second levels are known, and only
            // the second-level name enters the condition, e.g. "@@AND$$keshi$$D".
            if (!StringUtils.isEmpty(aiUnderstand.getFirstDepartment()) && !StringUtils.isEmpty(aiUnderstand.getDepartment())) {//科室
                mKeShiContent += "@@AND$$keshi$$" + aiUnderstand.getDepartment();
                mTvDepartment.setText(aiUnderstand.getDepartment());
                Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.color_2855C3);
            }

            if (!StringUtils.isEmpty(aiUnderstand.getInstitutionLevel()) || !StringUtils.isEmpty(aiUnderstand.getDoctorTitle())) {//筛选 level、title
                if (!StringUtils.isEmpty(aiUnderstand.getDoctorTitle())) {//title职称
                    // Titles joined with "、" become one segment each: "T1、T2" gives
                    // "@@AND$$title$$T1@@AND$$title$$T2".
                    if (aiUnderstand.getDoctorTitle().contains("、")) {
                        String[] split = aiUnderstand.getDoctorTitle().split("、");
                        for (int i = 0; i < split.length; i++) {
                            mFilterContent += "@@AND$$title$$" + split[i];
                        }
                    } else {
                        // Assigns rather than appends; mFilterContent is still empty here, so the
                        // result equals appending.
                        mFilterContent = "@@AND$$title$$" + aiUnderstand.getDoctorTitle();
                    }
                }
                if (!StringUtils.isEmpty(aiUnderstand.getInstitutionLevel())) {//level 机构等级
                    // Level is two-valued here: exactly "三级甲等" adds "@@AND$$grade$$三级甲等", any
                    // other level adds "@@NOT$$grade$$三级甲等", matching the "其他" grade option chosen
                    // in the dictionary callback.
                    if ("三级甲等".equals(aiUnderstand.getInstitutionLevel())) {
                        mFilterContent += "@@AND$$grade$$" + aiUnderstand.getInstitutionLevel();
                    } else {
                        mFilterContent += "@@NOT$$grade$$" + "三级甲等";
                    }
                }
                // The filter button has no text change; its blue icon is the only sign that extra
                // conditions are active.
                Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.color_2855C3);
            }
        }
    }


    /**
     * Runs after initView, so a location given to the constructor replaces any area condition
     * derived from aiUnderstand.
     */
    private void initData() {
        mOrientationList = createOrientationList();
        // The first tab starts selected, in line with selectedPosition being 0.
        mOrientationList.get(0).setSele(true);
        mDoctorDirectedSearchAdapter = new DoctorDirectedSearchAdapter(mContext, mOrientationList);
        mDoctorDirectedSearchAdapter.setListener(this);
        mRvOrientation.setAdapter(mDoctorDirectedSearchAdapter);

        if (!StringUtils.isEmpty(mLocationProvince) && !StringUtils.isEmpty(mLocationCity)) {
            // Province equal to city is handled as a whole-province choice: "X","X" gives
            // "@@AND$$area$$X-全部", while "P","C" gives "@@AND$$area$$P-C".
            if (mLocationProvince.equals(mLocationCity)) {
                mCityContent = "@@AND$$area$$" + mLocationProvince + "-" + "全部";
            } else {
                mCityContent = "@@AND$$area$$" + mLocationProvince + "-" + mLocationCity;
            }
        }
    }

    /**
     * Each string from the search_doctor array becomes an unselected tab entry, in array order.
     */
    private List<DoctorDirectedSearchBean> createOrientationList() {
        return Arrays.asList(getResources().getStringArray(R.array.search_doctor)).stream()
                .map(title -> {
                    return new DoctorDirectedSearchBean(title, false);
                }).collect(Collectors.toList());
    }

    /**
     * Each branch builds a fresh XPopup anchored at the tapped view from the current list, turns
     * the icon into a blue up-arrow while open, and returns it to a down-arrow on dismiss, blue
     * when a condition is set and black otherwise.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_city) {//所在地区
            // Stays closed until getAreaList has filled the list.
            if (mAreaFilterList != null && !mAreaFilterList.isEmpty()) {
                mCityPopupWindow = (CitySortPopupWindow) new XPopup.Builder(mContext)
                        .atView(v)
                        .asCustom(new CitySortPopupWindow(mContext, mAreaFilterList, mLocationProvince, mLocationCity));
                mCityPopupWindow.setListener(new CitySortPopupWindow.onListener() {
                    @Override
                    public void OnSureListener(String content, String sendContent, List<FilterBean> list) {
                        // The edited list is kept even when no listener is set, so the popup
                        // reopens with this selection.
                        mAreaFilterList = list;
                        if (listener != null) {
                            mCityContent = sendContent;

                            if (!StringUtils.isEmpty(mCityContent)) {
                                mTvCity.setText(content);
                                Utils.setTextViewDrawable(mTvCity, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.color_2855C3);
                            } else {
                                // An empty selection is stored as null, which
                                // appendConditionToFilter skips, and the label returns to "全国".
                                mCityContent = null;
                                mTvCity.setText("全国");
                                Utils.setTextViewDrawable(mTvCity, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.black);
                            }
                            applyFilter();
                        }
                    }

                    @Override
                    public void OnDismissListener() {
                        if (!StringUtils.isEmpty(mCityContent)) {
                            Utils.setTextViewDrawable(mTvCity, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.color_2855C3);
                        } else {
                            Utils.setTextViewDrawable(mTvCity, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.black);
                        }
                    }
                });
                Utils.setTextViewDrawable(mTvCity, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_up_blue), R.color.color_2855C3);
                mCityPopupWindow.show();
            }
        } else if (v.getId() == R.id.tv_department) {//科室
            // Stays closed until a department list has been built by either getKeShiList or the
            // hospital branch of the dictionary callback.
            if (mKeshiFilterList != null && !mKeshiFilterList.isEmpty()) {
                mkeShiPopupWindow = (KeShiSortPopupWindow) new XPopup.Builder(mContext)
                        .atView(v)
                        .asCustom(new KeShiSortPopupWindow(mContext, mKeshiFilterList));
                mkeShiPopupWindow.setListener(new KeShiSortPopupWindow.onListener() {
                    @Override
                    public void OnSureListener(String content, String keshiContent, List<FilterBean> list) {
                        mKeshiFilterList = list;
                        if (listener != null) {
                            mKeShiContent = keshiContent;
                            if (!StringUtils.isEmpty(mKeShiContent)) {
                                mTvDepartment.setText(content);
                                Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.color_2855C3);
                            } else {
                                // As with area, an empty choice becomes null and the label resets
                                // to the default "科室".
                                mKeShiContent = null;
                                mTvDepartment.setText("科室");
                                Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.black);
                            }
                            applyFilter();
                        }
                    }

                    @Override
                    public void OnDismissListener() {
                        if (!StringUtils.isEmpty(mKeShiContent)) {
                            Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.color_2855C3);
                        } else {
                            Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.black);
                        }
                    }
                });
                Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_up_blue), R.color.color_2855C3);
                mkeShiPopupWindow.show();
            }
        } else if (v.getId() == R.id.tv_filter) {//筛选
            // mFilterList is created in getAreaDictData but may hold no groups yet, in which case
            // nothing opens.
            if (mFilterList != null && !mFilterList.isEmpty()) {
                mSearchSortPopupWindow = (SearchSortPopupWindow) new XPopup.Builder(mContext)
                        .atView(v)
                        .asCustom(new SearchSortPopupWindow(mContext, mFilterList));
                mSearchSortPopupWindow.setListener(new SearchSortPopupWindow.onListener() {
                    @Override
                    public void OnSureListener(String content, List<FilterBean> list) {
                        // Unlike the area and department handlers, this one stores the condition
                        // and calls applyFilter without first checking the listener.
                        mFilterList = list;
                        mFilterContent = content;
                        if (!StringUtils.isEmpty(mFilterContent)) {
                            // Sets the blue up-arrow on a non-empty result; OnDismiss then settles
                            // the final icon.
                            Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_up_blue), R.color.color_2855C3);
                        } else {
                            mSearchSortPopupWindow = null;
                            Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.black);
                        }
                        applyFilter();
                    }

                    @Override
                    public void OnDismiss() {
                        if (!StringUtils.isEmpty(mFilterContent)) {
                            Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.color_2855C3);
                        } else {
                            Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.black);
                        }
                    }
                });

                Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_up_blue), R.color.color_2855C3);
                mSearchSortPopupWindow.show();
            }
        }
    }

    /**
     * Switches the selected tab when a different position is tapped: clears all flags, marks the
     * new one and pushes the list back to the adapter.
     */
    @Override
    public void OnDirectedListener(int position) {
        if (listener != null) {
            // Tapping the already-selected tab reports nothing.
            if (position == selectedPosition) return;
            mOrientationList.forEach(bean -> bean.setSele(false));
            selectedPosition = position;
            mOrientationList.get(position).setSele(true);
            mDoctorDirectedSearchAdapter.setOrientationData(mOrientationList);
            // Position 0 is reported with a null title; any other position reports that tab's
            // title.
            listener.OnOrientationListener(position, position == 0 ? null : mOrientationList.get(selectedPosition).getTitle());
        }
    }

    /**
     * 筛选条件
     */
    public void applyFilter() {

        // Concatenates the three stored conditions in a fixed order, department then area then
        // extras, e.g. "@@AND$$keshi$$D" + "@@AND$$area$$P-C" + "@@AND$$title$$T" in one string.
        StringBuilder filterContentSb = new StringBuilder();

        appendConditionToFilter(filterContentSb, mKeShiContent);
        appendConditionToFilter(filterContentSb, mCityContent);
        appendConditionToFilter(filterContentSb, mFilterContent);

        // With no active condition the listener receives null rather than an empty string.
        String allFilter = filterContentSb.length() != 0 ? filterContentSb.toString() : null;

        listener.OnGetDoctorListener(allFilter);
    }


    /**
     * Skips null and empty conditions, which is how cleared selections drop out of the combined
     * filter.
     */
    private void appendConditionToFilter(StringBuilder filterContentSb, String condition) {
        if (!StringUtils.isEmpty(condition)) {
            filterContentSb.append(condition);
        }
    }


    /**
     * Makes the orientation tabs visible; until this is called their visibility comes from the
     * layout.
     */
    public void showOrientation() {
        mRvOrientation.setVisibility(VISIBLE);
    }

    /**
     * Requests the filter dictionary with map; its response builds mFilterList and either starts
     * the area and department requests or builds the department groups directly.
     */
    private void getAreaDictData() {
        // The list object is created before the request so onClick can check it safely; the
        // callback appends groups to this same instance.
        mFilterList = new ArrayList<>();
        HttpClient.getInstance().getFilterDict(map)
                .subscribe(new BaseObserver<FilterDictBean>() {
                    @Override
                    public void onAccept(FilterDictBean bean, String msg) {
                        // A null bean means the request failed, and its message is shown as a
                        // toast.
                        if (bean == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        FilterDictBean.DataBean dataBean = bean.getData();
                        // All list building below happens only when the dictionary carries data
                        // with a non-empty area list; otherwise every popup list stays empty or
                        // null.
                        if (dataBean != null) {

                            //筛选字典
                            if (dataBean.getArea() != null && !dataBean.getArea().isEmpty()) {
                                // Without a hospital, areas and departments come from their own
                                // requests, while title and grade groups come from this
                                // dictionary.
                                if (StringUtils.isEmpty(mHospitalId)) {//不在医院，请求地区和科室列表
                                    getAreaList();
                                    getKeShiList();

                                    //筛选
                                    if (dataBean.getTitle() != null && !dataBean.getTitle().isEmpty()) {//title 职称
                                        // Title group is multi-choice; each dictionary title
                                        // becomes an option, checked when it matches the AI-parsed
                                        // title.
                                        List<String> titleList = dataBean.getTitle();
                                        FilterBean filterBean = new FilterBean();
                                        filterBean.setMultipleChoice(true);//是否多选
                                        filterBean.setName("医生职称");
                                        filterBean.setField("title");

                                        List<FilterSecondBean> titleFilterBeanList = new ArrayList<>();
                                        for (int i = 0; i < titleList.size(); i++) {
                                            if (aiUnderstand != null && !StringUtils.isEmpty(aiUnderstand.getDoctorTitle())) {
                                                String doctorTitle = aiUnderstand.getDoctorTitle();
                                                // With "、"-joined titles an option is checked when
                                                // it equals any piece: "T1、T3" checks T1 and T3 and
                                                // leaves T2 unchecked.
                                                if (doctorTitle.contains("、")) {
                                                    String[] split = doctorTitle.split("、");
                                                    titleFilterBeanList.add(new FilterSecondBean(titleList.get(i), "", "", false));
                                                    for (int j = 0; j < split.length; j++) {
                                                        if (titleList.get(i).equals(split[j])) {
                                                            titleFilterBeanList.get(titleFilterBeanList.size() - 1).setClick(true);
                                                        }
                                                    }
                                                } else {
                                                    if (titleList.get(i).equals(doctorTitle)) {
                                                        titleFilterBeanList.add(new FilterSecondBean(titleList.get(i), "", "", true));
                                                    } else {
                                                        titleFilterBeanList.add(new FilterSecondBean(titleList.get(i), "", "", false));
                                                    }
                                                }
                                            } else {
                                                titleFilterBeanList.add(new FilterSecondBean(titleList.get(i), "", "", false));
                                            }
                                        }
                                        filterBean.setList(titleFilterBeanList);
                                        mFilterList.add(filterBean);
                                    }

                                    // Grade group is single-choice, in contrast to the
                                    // multi-choice title group.
                                    if (dataBean.getGrade() != null && !dataBean.getGrade().isEmpty()) {//grade
                                        List<String> gradeList = dataBean.getGrade();
                                        FilterBean filterBean = new FilterBean();
                                        filterBean.setMultipleChoice(false);//是否多选
                                        filterBean.setField("grade");
                                        filterBean.setName("医院等级");

                                        List<FilterSecondBean> secondBeanList = new ArrayList<>();
                                        for (int i = 0; i < gradeList.size(); i++) {
                                            if (aiUnderstand != null && !StringUtils.isEmpty(aiUnderstand.getInstitutionLevel())) {
                                                boolean click = false;
                                                if (aiUnderstand != null && !StringUtils.isEmpty(aiUnderstand.getInstitutionLevel())) {
                                                    // Mirrors initView's grade condition: AI level
                                                    // "三级甲等" checks that option, any other level checks
                                                    // the "其他" option.
                                                    if ("三级甲等".equals(aiUnderstand.getInstitutionLevel())) {
                                                        click = "三级甲等".equals(gradeList.get(i));
                                                    } else {
                                                        click = "其他".equals(gradeList.get(i));
                                                    }
                                                }
                                                secondBeanList.add(new FilterSecondBean(gradeList.get(i), "", "", click));
                                            } else {
                                                secondBeanList.add(new FilterSecondBean(gradeList.get(i), "", "", false));
                                            }
                                        }
                                        filterBean.setList(secondBeanList);
                                        mFilterList.add(filterBean);
                                    }
                                } else {

                                    // Hospital mode builds the department groups from the
                                    // dictionary's keshi entries instead of calling getKeShiList,
                                    // and applies no AI pre-selection.
                                    List<FilterBean> keshiFilterList = new LinkedList<>();
                                    if (dataBean.getKeshi() != null && !dataBean.getKeshi().isEmpty()) {

                                        FilterBean filterBean = new FilterBean();
                                        filterBean.setName("不限");

                                        filterBean.setField("keshi");
                                        filterBean.setMultipleChoice(false);
                                        filterBean.setClick(true);

                                        List<FilterSecondBean> secondBeanList = new LinkedList<>();
                                        // The "不限" group is selected by default and holds a single
                                        // "不限" option, standing for no department restriction.
                                        secondBeanList.add(new FilterSecondBean("不限", "", "", true));

                                        filterBean.setList(secondBeanList);
                                        keshiFilterList.add(filterBean);

                                        List<FilterDictBean.DataBean.KeshiBean> keshi = dataBean.getKeshi();
                                        for (int i = 0; i < keshi.size(); i++) {
                                            FilterBean filterBean2 = new FilterBean();
                                            filterBean2.setName(keshi.get(i).getFirstCategory());

                                            filterBean2.setField("keshi");
                                            filterBean2.setMultipleChoice(false);
                                            filterBean2.setClick(false);

                                            List<FilterSecondBean> secondBeanList2 = new LinkedList<>();
                                            for (int j = 0; j < keshi.get(i).getSecondCategories().size(); j++) {
                                                String string = keshi.get(i).getSecondCategories().get(j);
                                                // The first second-level name in each group is
                                                // pre-checked, and the name is also passed as the
                                                // third argument.
                                                secondBeanList2.add(new FilterSecondBean(string, "", string, j == 0));
                                            }

                                            filterBean2.setList(secondBeanList2);
                                            keshiFilterList.add(filterBean2);
                                        }
                                        mKeshiFilterList = keshiFilterList;
                                    }

                                    // Hospital mode offers only the title group, all unchecked,
                                    // and no grade group.
                                    if (dataBean.getTitle() != null && !dataBean.getTitle().isEmpty()) {//title 职称
                                        List<String> titleList = dataBean.getTitle();
                                        FilterBean filterBean = new FilterBean();
                                        filterBean.setMultipleChoice(true);//是否多选
                                        filterBean.setName("医生职称");
                                        filterBean.setField("title");

                                        List<FilterSecondBean> titleFilterBeanList = new ArrayList<>();
                                        for (int i = 0; i < titleList.size(); i++) {
                                            titleFilterBeanList.add(new FilterSecondBean(titleList.get(i), "", "", false));
                                        }
                                        filterBean.setList(titleFilterBeanList);
                                        mFilterList.add(filterBean);
                                    }

                                }

                            }
                        }
                    }
                });
    }


    //地区筛选
    private void getAreaList() {
        // Requests the province list; the response gives each province with groups of cities for
        // the area popup.
        Map<String, Object> map = new HashMap<>();
        map.put("province", "");
        HttpClient.getInstance().getAreaList(map)
                .subscribe(new BaseObserver<AreaDicBean>() {
                    @Override
                    public void onAccept(AreaDicBean bean, String msg) {
                        if (bean == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        //地区筛选
                        List<FilterBean> list = new LinkedList<>();

                        // Records whether any province was pre-selected, so one can be chosen by
                        // default afterwards.
                        boolean click = false;
                        for (int i = 0; i < bean.getData().size(); i++) {
                            FilterBean filterBean = new FilterBean();
                            // With an AI province, only that province is marked and its matching
                            // city chosen; otherwise the location province, if any, is marked.
                            if (aiUnderstand != null && !StringUtils.isEmpty(aiUnderstand.getProvince())) {
                                if (bean.getData().get(i).getProvince().equals(aiUnderstand.getProvince())) {//省
                                    filterBean.setClick(true);
                                    click = true;
                                    int k = 0, l = 0;
                                    // Finds the group index k and in-group index l of the AI city;
                                    // when no group contains it both stay 0, so the first city of
                                    // the first group ends up chosen.
                                    for (int j = 0; j < bean.getData().get(i).getGroups().size(); j++) {//组
                                        if (bean.getData().get(i).getGroups().get(j).getCities().contains(aiUnderstand.getCity())) {//市
                                            k = j;//城市所在的组
                                            l = bean.getData().get(i).getGroups().get(j).getCities().indexOf(aiUnderstand.getCity());//城市在组内的下标
                                            break;
                                        }
                                    }

                                    //组
                                    List<AreaDicBean.DataDTO.GroupsDTO> groups = bean.getData().get(i).getGroups();
                                    // Every group of the selected province records the AI city
                                    // name as the current choice.
                                    bean.getData().get(i).getGroups().forEach(groupsDTO -> groupsDTO.setCityChooseName(aiUnderstand.getCity()));//当前选择市名

                                    //重置 组内城市
                                    groups.get(k).getCitiesChoose().forEach(chooseDTO -> chooseDTO.setChoose(false));
                                    // Clears the group's choose flags before setting one, so
                                    // exactly one city in group k is marked.
                                    groups.get(k).getCitiesChoose().get(l).setChoose(true);//选中城市
                                    filterBean.setAreaList(groups);
                                } else {
                                    filterBean.setAreaList(bean.getData().get(i).getGroups());
                                }
                            } else {
                                if (bean.getData().get(i).getProvince().equals(mLocationProvince)) {
                                    filterBean.setClick(true);
                                    click = true;
                                }
                                filterBean.setAreaList(bean.getData().get(i).getGroups());
                            }

                            filterBean.setName(bean.getData().get(i).getProvince());
                            filterBean.setField(null);
                            filterBean.setMultipleChoice(false);
                            list.add(filterBean);
                        }
                        // When neither AI nor location matched a province, the first province is
                        // marked selected.
                        if (!click) {
                            list.get(0).setClick(true);
                        }
                        mAreaFilterList = list;
                    }
                });
    }

    /**
     * Builds the department popup groups from the common disease list: a leading "不限" group, then
     * one group per first-level department with its second-level names.
     */
    private void getKeShiList() {//筛选科室
        HashMap<String, Object> map = new HashMap<>();
        HttpClient.getInstance().getDiseaseListCommon(map)
                .subscribe(new BaseObserver<KeShiFilterBean>() {
                    @Override
                    public void onAccept(KeShiFilterBean bean, String msg) {
                        if (bean == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        List<DiseaseFirstBean.DataBean> firstBeanList = bean.getData();
                        if (firstBeanList != null) {
                            List<FilterBean> keshiFilterList = new LinkedList<>();
                            FilterBean filterBean = new FilterBean();
                            filterBean.setName("不限");
                            filterBean.setField("keshi");
                            filterBean.setMultipleChoice(false);

                            // "不限" starts selected unless the AI result names both a first- and a
                            // second-level department, in which case that department is
                            // pre-selected instead.
                            if (aiUnderstand != null) {
                                if (!StringUtils.isEmpty(aiUnderstand.getFirstDepartment()) && !StringUtils.isEmpty(aiUnderstand.getDepartment())) {
                                    filterBean.setClick(false);
                                } else {
                                    filterBean.setClick(true);
                                }
                            } else {
                                filterBean.setClick(true);
                            }

                            List<FilterSecondBean> secondBeanList = new LinkedList<>();
                            secondBeanList.add(new FilterSecondBean("不限", "", "", true));

                            filterBean.setList(secondBeanList);
                            keshiFilterList.add(filterBean);
                            for (int i = 0; i < firstBeanList.size(); i++) {
                                FilterBean filterBean2 = new FilterBean();
                                filterBean2.setName(firstBeanList.get(i).getDepart());
                                filterBean2.setField("keshi");
                                filterBean2.setMultipleChoice(false);

                                // With an AI first-level department, only the group whose name
                                // equals it is marked selected.
                                if (aiUnderstand != null && !StringUtils.isEmpty(aiUnderstand.getFirstDepartment())) {
                                    if (firstBeanList.get(i).getDepart().equals(aiUnderstand.getFirstDepartment())) {//一级
                                        filterBean2.setClick(true);
                                    }
                                } else {
                                    filterBean2.setClick(false);
                                }

                                List<FilterSecondBean> secondBeanList2 = new LinkedList<>();
                                for (int j = 0; j < firstBeanList.get(i).getDepartmentStdVO().size(); j++) {
                                    String string = firstBeanList.get(i).getDepartmentStdVO().get(j).getDepart();
                                    // By default the first second-level name is pre-checked; when
                                    // the AI names a department, the option equal to it is checked
                                    // in addition to the first one, e.g. AI "D2" in [D1, D2]
                                    // checks both.
                                    secondBeanList2.add(new FilterSecondBean(string, "", string, j == 0));

                                    if (aiUnderstand != null && !StringUtils.isEmpty(aiUnderstand.getDepartment())) {
                                        if (aiUnderstand != null && string.equals(aiUnderstand.getDepartment())) {
                                            secondBeanList2.get(secondBeanList2.size() - 1).setClick(true);
                                        } else {
                                            secondBeanList2.get(secondBeanList2.size() - 1).setClick(j == 0);
                                        }
                                    }
                                }
                                filterBean2.setList(secondBeanList2);
                                keshiFilterList.add(filterBean2);
                            }
                            mKeshiFilterList = keshiFilterList;
                        }
                    }
                });
    }

    /**
     * Needed before any popup confirm takes effect for area or department, and before applyFilter
     * is reached.
     */
    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host: the selected orientation position with its title (null for position
     * 0), and the combined filter string (null when no condition is active).
     */
    public interface onListener {
        void OnOrientationListener(int position, String title);

        void OnGetDoctorListener(String allFilter);
    }
}
