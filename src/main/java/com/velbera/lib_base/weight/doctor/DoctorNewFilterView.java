/*
 * A filter bar for a doctor search screen. It holds city, department and extra-filter dropdown
 * headers above a horizontal row of orientation tabs. Each constructor first records its inputs: a
 * hospital id, a location, or a JSON payload parsed into aiUnderstand. It then calls
 * getAreaDictData to request the option dictionaries, and initView to preselect values from those
 * inputs. Tapping a header opens an XPopup anchored to it, but only once that header's option list
 * has been filled by a response. Confirming a popup updates the shared selection fields, and
 * applyFilter sends them to the registered listener as one string map.
 */
package com.velbera.lib_base.weight.doctor;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.velbera.lib_base.weight.popupwindow.CitySortNoParPopupWindow;
import com.velbera.lib_base.weight.popupwindow.KeShiSortNPopupWindow;
import com.velbera.lib_base.weight.popupwindow.SearchSortNPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 医生科室选择
 */
public class DoctorNewFilterView extends LinearLayout implements DoctorDirectedSearchAdapter.onListener, View.OnClickListener {

    private Context mContext;
    /**
     * When non-empty, the city header is hidden, the dictionary request carries this id, and the
     * department list is built from the dictionary response instead of a separate request.
     */
    private String mHospitalId;
    private TextView mTvCity,mTvDepartment,mTvFilter;
    private LinearLayout mLinCity,mLinDepartment;
    /**
     * Option lists for the three popups. Each stays null until its response arrives. On confirm,
     * each is replaced by the list the popup returns, so the chosen state is shown again the next
     * time that popup opens.
     */
    private List<FilterBean> mAreaFilterList, mKeshiFilterList, mFilterList;
    /**
     * One bean per orientation tab; exactly one is flagged as selected at a time.
     */
    private List<DoctorDirectedSearchBean> mOrientationList;
    private DoctorDirectedSearchAdapter mDoctorDirectedSearchAdapter;
    private RecyclerView mRvOrientation;
    private CitySortNoParPopupWindow mCityPopupWindow;
    private KeShiSortNPopupWindow mkeShiPopupWindow;
    private SearchSortNPopupWindow mSearchSortNPopupWindow;
    /**
     * Request parameters for getFilterDict; the only key ever added is hospitalId.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Index of the selected orientation tab; starts at 0 to match the item initData flags.
     */
    int selectedPosition = 0;
    private onListener listener;
    /**
     * Current query values read by applyFilter. An empty province and city mean no region, and a
     * null departmentId means no department.
     */
    private String cityPar,cityChild,departmentId,departmentName;
    /**
     * Location given to the constructor, used to preselect the province and the city label; it is
     * also passed unchanged to the city popup each time it opens.
     */
    private String mLocationProvince, mLocationCity;
    /**
     * Holds only the doctorTitles and institutionLevel keys that applyFilter reads. It is replaced
     * wholesale by the AI preselection or by the filter popup's map.
     */
    private  Map<String, String> filterMap = new LinkedHashMap<>();
    private String filter;
    /**
     * Parsed from filter; null when filter is empty. When present it drives preselection in
     * initView, getAreaDictData, getAreaList and getKeShiList.
     */
    private AiUnderstandBean.DataDTO aiUnderstand;
    /**
     * No hospital and no location, so nothing is preselected and the dictionary request has no
     * parameters.
     */
    public DoctorNewFilterView(@NonNull Context context) {
        super(context);
        mContext = context;
        getAreaDictData();
        initView();
        initData();
    }

    /**
     * hospitalId is put into map before getAreaDictData runs, so the dictionary request is scoped
     * to that hospital; an empty id behaves like the plain constructor.
     */
    public DoctorNewFilterView(@NonNull Context context, String hospitalId) {
        super(context);
        mContext = context;
        mHospitalId = hospitalId;
        if (!StringUtils.isEmpty(hospitalId)){
            map.put("hospitalId",mHospitalId);
        }

        getAreaDictData();
        initView();
        initData();
    }

    /**
     * Location-only variant; initView uses both values to preselect the region.
     */
    public DoctorNewFilterView(@NonNull Context context, String locationProvince, String locationCity) {
        super(context);
        mContext = context;
        this.mLocationProvince = locationProvince;
        this.mLocationCity = locationCity;
        getAreaDictData();
        initView();
        initData();
    }

    /**
     * filter is parsed before getAreaDictData and initView run, because both read aiUnderstand to
     * decide what to preselect.
     */
    public DoctorNewFilterView(@NonNull Context context, String locationProvince, String locationCity, String filter) {
        super(context);
        mContext = context;
        this.mLocationProvince = locationProvince;
        this.mLocationCity = locationCity;
        this.filter=filter;
        if (!StringUtils.isEmpty(filter)){
            Gson gson= new Gson();
            aiUnderstand = gson.fromJson(filter, AiUnderstandBean.DataDTO.class);
        }
        getAreaDictData();
        initView();
        initData();
    }

    /**
     * Inflates the layout into this view, wires the three header clicks, and seeds cityPar,
     * cityChild, departmentId, departmentName and filterMap. Location is applied first, then AI
     * values override it.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_doctor_filter, this, true);
        mRvOrientation = findViewById(R.id.orientationRecyclerView);
        mLinCity=findViewById(R.id.lin_city);
        mLinDepartment=findViewById(R.id.ll_department);
        mTvCity = findViewById(R.id.tv_city);
        mTvDepartment = findViewById(R.id.tv_department);
        mTvFilter=findViewById(R.id.tv_filter);
        mTvCity.setOnClickListener(this);
        mTvDepartment.setOnClickListener(this);
        mTvFilter.setOnClickListener(this);
        mRvOrientation.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Location seeding applies only when both province and city are non-empty. The literal
        // "全国" province clears both values, so the query carries empty strings.
        if ((!StringUtils.isEmpty(mLocationProvince) && !StringUtils.isEmpty(mLocationCity))){
            cityPar=mLocationProvince;
            cityChild=mLocationCity;
            if ("全国".equals(cityPar)){
                cityPar="";
                cityChild="";
            }
            // When province and city are the same string (e.g. "X" and "X"), cityChild becomes
            // "全部" and the header shows the province, so the query reads province "X", city "全部".
            if (mLocationProvince.equals(mLocationCity) && !StringUtils.isEmpty(cityPar)){
                cityChild="全部";
                TextUtils.setConfigureTextView(mTvCity,cityPar,mContext.getColor(R.color.color_2855C3));
            }
        }
        // The city header only exists outside hospital mode; hiding it there changes the
        // department header's gravity so it sits at the left.
        if (StringUtils.isEmpty(mHospitalId)){
            mLinCity.setVisibility(VISIBLE);
            mLinDepartment.setGravity(Gravity.CENTER);
            // AI values override the location. The city wins over the province for the label:
            // province P plus city C shows C and sets cityPar P, cityChild C. An AI province
            // without a city keeps the cityChild set from the location.
            if (aiUnderstand!=null){
                String cityText="";
                if (!StringUtils.isEmpty(aiUnderstand.getProvince())){
                    cityText= aiUnderstand.getProvince();
                    cityPar=aiUnderstand.getProvince();
                }
                if (!StringUtils.isEmpty(aiUnderstand.getCity())){
                    cityText=aiUnderstand.getCity();
                    cityChild=aiUnderstand.getCity();
                }
                if (!StringUtils.isEmpty(cityText))   TextUtils.setConfigureTextView(mTvCity,cityText,mContext.getColor(R.color.color_2855C3));
            }else {
                if (!StringUtils.isEmpty(mLocationCity)){
                    TextUtils.setConfigureTextView(mTvCity,mLocationCity,mContext.getColor(R.color.color_2855C3));
                }
            }
        }else {
            mLinCity.setVisibility(GONE);
            mLinDepartment.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }
        // An AI department is taken only when both first and second levels are present. Its id
        // comes from getDepartmentId, while its name is shown as the header text.
        if (aiUnderstand!=null){
            if (!StringUtils.isEmpty(aiUnderstand.getFirstDepartment())  && !StringUtils.isEmpty(aiUnderstand.getDepartment())){
                departmentId=aiUnderstand.getDepartmentId();
                departmentName=aiUnderstand.getDepartment();
                mTvDepartment.setText(aiUnderstand.getDepartment());
                Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.color_2855C3);
            }
            // filterMap becomes a new HashMap. The "、" separators in the AI title string are
            // turned into commas, so "A、B" is stored as "A,B" under doctorTitles.
            if (!StringUtils.isEmpty(aiUnderstand.getInstitutionLevel()) || !StringUtils.isEmpty(aiUnderstand.getDoctorTitle())){
                filterMap = new HashMap<>();
                if (!StringUtils.isEmpty(aiUnderstand.getDoctorTitle())){
                    String contains=aiUnderstand.getDoctorTitle().replace("、",",");
                    filterMap.put("doctorTitles",contains);
                }
                if (!StringUtils.isEmpty(aiUnderstand.getInstitutionLevel())){
                    filterMap.put("institutionLevel",aiUnderstand.getInstitutionLevel());
                }
                // Only the arrow and colour change to mark an active filter; the header text stays
                // as laid out.
                Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.color_2855C3);
            }
        }


    }

    /**
     * The first tab is flagged to match selectedPosition 0, so the string array must have at least
     * one entry or get(0) throws.
     */
    private void initData() {
        mOrientationList = createOrientationList();
        mOrientationList.get(0).setSele(true);
        mDoctorDirectedSearchAdapter = new DoctorDirectedSearchAdapter(mContext, mOrientationList);
        mDoctorDirectedSearchAdapter.setListener(this);
        mRvOrientation.setAdapter(mDoctorDirectedSearchAdapter);
    }

    /**
     * Each string in the search_doctor array becomes one unselected bean, in array order.
     */
    private List<DoctorDirectedSearchBean> createOrientationList() {

        String[] strings = getResources().getStringArray(R.array.search_doctor);
        List<DoctorDirectedSearchBean> collect = Arrays.asList(strings).stream().map(name -> {
            DoctorDirectedSearchBean bean = new DoctorDirectedSearchBean(name, false);
            return bean;
        }).collect(Collectors.toList());

        return collect;
    }


    /**
     * Each branch returns at once while its list is null or empty, so taps before the matching
     * response arrives do nothing. While a popup is open its header shows the up arrow; on dismiss
     * the arrow turns back down, coloured by whether a selection is active.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_city) {
            if (mAreaFilterList == null || mAreaFilterList.isEmpty()) return;
            mCityPopupWindow = (CitySortNoParPopupWindow) new XPopup.Builder(mContext)
                    .atView(v)
                    .asCustom(new CitySortNoParPopupWindow(mContext, mAreaFilterList, mLocationProvince, mLocationCity));
            mCityPopupWindow.setListener(new CitySortNoParPopupWindow.onListener() {
                @Override
                public void OnSureListener(String name, String first, String second, List<FilterBean> filterBearList) {
                    mAreaFilterList = filterBearList;
                    if (listener!=null){
                        cityPar=first;
                        cityChild=second;
                        if (!StringUtils.isEmpty(name)){
                            mTvCity.setText(name);
                            Utils.setTextViewDrawable(mTvCity, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.color_2855C3);
                        }else {
                            cityPar="";
                            cityChild="";
                            mTvCity.setText("全国");
                            Utils.setTextViewDrawable(mTvCity, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.black);
                        }
                        applyFilter();
                    }
                }

                @Override
                public void OnDismissListener() {
                    // Colour is decided by cityPar alone, so a province chosen with an empty city
                    // still shows as active.
                    if (!StringUtils.isEmpty(cityPar)){
                        Utils.setTextViewDrawable(mTvCity, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.color_2855C3);
                    }else {
                        Utils.setTextViewDrawable(mTvCity, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.black);
                    }
                }
            });
            Utils.setTextViewDrawable(mTvCity, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_up_blue), R.color.color_2855C3);
            mCityPopupWindow.show();
        } else if (v.getId() == R.id.tv_department) {
            if (mKeshiFilterList == null || mKeshiFilterList.isEmpty()) return;
            mkeShiPopupWindow = (KeShiSortNPopupWindow) new XPopup.Builder(mContext)
                    .atView(v)
                    .asCustom(new KeShiSortNPopupWindow(mContext, mKeshiFilterList));
            mkeShiPopupWindow.setListener(new KeShiSortNPopupWindow.onListener() {
                @Override
                public void OnSureListener(String name, String X, List<FilterBean> filterBearList) {
                    mKeshiFilterList = filterBearList;
                    if (listener != null) {
                        departmentId=X;
                        departmentName=name;
                        if (!StringUtils.isEmpty(departmentId)){
                            mTvDepartment.setText(name);
                            Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.color_2855C3);
                        }else {
                            departmentId= null;
                            departmentName= null;
                            mTvDepartment.setText("科室");
                            Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.black);
                        }
                        applyFilter();
                    }
                }

                @Override
                public void OnDismissListener() {
                    if (!StringUtils.isEmpty(departmentId)){
                        Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.color_2855C3);
                    }else {
                        Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.black);
                    }
                }
            });
            Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_up_blue), R.color.color_2855C3);
            mkeShiPopupWindow.show();
        }  else if (v.getId() == R.id.tv_filter) {
            if (mFilterList == null || mFilterList.isEmpty()) return;
            mSearchSortNPopupWindow = (SearchSortNPopupWindow) new XPopup.Builder(mContext)
                    .atView(v)
                    .asCustom(new SearchSortNPopupWindow(mContext, mFilterList));
            mSearchSortNPopupWindow.setListener(new SearchSortNPopupWindow.onListener() {
                @Override
                public void OnSureListener(Map<String, String> map, List<FilterBean> filterBeanList) {
                    mFilterList = filterBeanList;
                    filterMap=map;
                    if (!filterMap.isEmpty()){
                        Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_up_blue), R.color.color_2855C3);
                    }else {
                        mSearchSortNPopupWindow = null;
                        Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.black);
                    }
                    applyFilter();

                }

                @Override
                public void OnDismiss() {
                    // Same rule as the city and department popups: the arrow goes back down, and
                    // the colour shows whether any extra filter is active.
                    if (!filterMap.isEmpty()){
                        Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.color_2855C3);
                    }else {
                        Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.black);
                    }
                }
            });
            Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_up_blue), R.color.color_2855C3);
            mSearchSortNPopupWindow.show();
        }
    }

    /**
     * Ignored when no listener is set or when the current tab is tapped again. Otherwise all flags
     * are cleared, the new tab is flagged, and the list is pushed back to the adapter. Tab 0 is
     * reported with a null title, so tapping tab 2 reports 2 and that tab's title, while tab 0
     * reports 0 and null.
     */
    @Override
    public void OnDirectedListener(int position) {
        if (listener!=null){
            if (position == selectedPosition) {
                return;
            }
            mOrientationList.forEach(item -> item.setSele(false));
            selectedPosition = position;
            mOrientationList.get(selectedPosition).setSele(true);
            mDoctorDirectedSearchAdapter.setOrientationData(mOrientationList);
            listener.OnOrientationListener(position,position==0 ?null :  mOrientationList.get(selectedPosition).getTitle());

        }
    }

    /**
     * Builds a fresh map on each call with all six keys. Values may be empty strings or null,
     * since filterMap.get returns null for a missing key. listener is used directly, so
     * setListener must have been called first.
     */
    public void applyFilter() {
        Map<String, String> map = new HashMap<>();
        map.put("province",cityPar);
        map.put("city",cityChild);
        map.put("departmentId", departmentId);
        map.put("departmentName",departmentName);
        map.put("doctorTitles", filterMap.get("doctorTitles"));
        map.put("institutionLevel", filterMap.get("institutionLevel"));
        listener.OnGetDoctorListener(map);
    }

    /**
     * Appends the option only when it is non-empty, so null and "" leave the builder unchanged.
     */
    private void appendConditionToFilter(StringBuilder filterContentSb, String option) {
        if (!StringUtils.isEmpty(option)) {
            filterContentSb.append(option);
        }
    }


    /**
     * mFilterList is reset to an empty list before the request, so the filter popup stays closed
     * until the response adds groups. A null bean shows the message as a toast. A response without
     * area entries returns before any list is built, in hospital mode as well.
     */
    private void getAreaDictData() {
        mFilterList = new ArrayList<>();
        HttpClient.getInstance().getFilterDict(map)
                .subscribe(new BaseObserver<FilterDictBean>() {
                    @Override
                    public void onAccept(FilterDictBean bean, String msg) {
                        if (bean == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        FilterDictBean.DataBean data = bean.getData();
                        if (data == null || data.getArea() == null || data.getArea().isEmpty()) return;
                        // Hospital mode builds the department list from the dictionary. It starts
                        // with a flagged "不限" group holding one "不限" option; then each first
                        // category follows, with its second categories as options and the first
                        // one flagged (j == 0).
                        if (!StringUtils.isEmpty(mHospitalId)) {
                            if (data.getKeshi() != null && !data.getKeshi().isEmpty()) {
                                List<FilterBean> list = new LinkedList<>();
                                FilterBean filterBean = new FilterBean();
                                filterBean.setName("不限");
                                filterBean.setField("keshi");
                                filterBean.setMultipleChoice(false);
                                filterBean.setClick(true);
                                List<FilterSecondBean> listSecond = new LinkedList<>();
                                listSecond.add(new FilterSecondBean("不限", "", "", true));
                                filterBean.setList(listSecond);
                                list.add(filterBean);
                                List<FilterDictBean.DataBean.KeshiBean> listKeshi = data.getKeshi();
                                for (int i = 0; i < listKeshi.size(); i++) {
                                    FilterBean filterBean1 = new FilterBean();
                                    filterBean1.setName(listKeshi.get(i).getFirstCategory());
                                    filterBean1.setField("keshi");
                                    filterBean1.setMultipleChoice(false);
                                    filterBean1.setClick(false);
                                    List<FilterSecondBean> listSecond1 = new LinkedList<>();
                                    for (int j = 0; j < listKeshi.get(i).getSecondCategories().size(); j++) {
                                        String s = listKeshi.get(i).getSecondCategories().get(j);
                                        listSecond1.add(new FilterSecondBean(s, "", s, j == 0));
                                    }
                                    filterBean1.setList(listSecond1);
                                    list.add(filterBean1);
                                }
                                mKeshiFilterList = list;
                            }
                            // The title group is multiple choice with no title preselected.
                            // Hospital mode builds no grade group, so the filter popup shows
                            // titles only.
                            if (data.getTitle() != null && !data.getTitle().isEmpty()) {
                                List<String> titleList = data.getTitle();
                                FilterBean filterBean2 = new FilterBean();
                                filterBean2.setMultipleChoice(true);
                                filterBean2.setName("医生职称");
                                filterBean2.setField("doctorTitles");
                                List<FilterSecondBean> filterSecondBeans2 = new ArrayList<>();
                                for (int i = 0; i < titleList.size(); i++) {
                                    FilterSecondBean secondBean = new FilterSecondBean(titleList.get(i), "", "", false);
                                    filterSecondBeans2.add(secondBean);
                                }
                                filterBean2.setList(filterSecondBeans2);
                                mFilterList.add(filterBean2);
                            }
                        } else {
                            // Outside hospital mode, the area and department lists come from two
                            // separate requests. Titles and grades are built here, with AI
                            // preselection.
                            getAreaList();
                            getKeShiList();
                            if (data.getTitle() != null && !data.getTitle().isEmpty()) {
                                List<String> titleList = data.getTitle();
                                FilterBean filterBean2 = new FilterBean();
                                filterBean2.setMultipleChoice(true);
                                filterBean2.setName("医生职称");
                                filterBean2.setField("doctorTitles");
                                List<FilterSecondBean> filterSecondBeans2 = new ArrayList<>();
                                for (int i = 0; i < titleList.size(); i++) {
                                    // An AI title containing "、" is split, and each dictionary
                                    // title equal to any part is flagged: AI "A、B" with dictionary
                                    // [A, C, B] flags A and B. Without "、" only an exact match is
                                    // flagged.
                                    if(aiUnderstand!=null &&!StringUtils.isEmpty(aiUnderstand.getDoctorTitle())){
                                        String doctorTitle=aiUnderstand.getDoctorTitle();
                                        if (doctorTitle.contains("、")){
                                            String[] doctorTitles= doctorTitle.split("、");
                                            filterSecondBeans2.add(new FilterSecondBean(titleList.get(i), "", "", false));
                                            for (int j = 0; j < doctorTitles.length; j++) {
                                                if (titleList.get(i).equals(doctorTitles[j])){
                                                    filterSecondBeans2.get(filterSecondBeans2.size()-1).setClick(true);
                                                }
                                            }
                                        }else {
                                            if (titleList.get(i).equals(aiUnderstand.getDoctorTitle())){
                                                filterSecondBeans2.add(new FilterSecondBean(titleList.get(i), "", "", true));
                                            }else {
                                                filterSecondBeans2.add(new FilterSecondBean(titleList.get(i), "", "",  false));
                                            }
                                        }


                                    }else {
                                        FilterSecondBean secondBean = new FilterSecondBean(titleList.get(i), "", "", false);
                                        filterSecondBeans2.add(secondBean);
                                    }
                                }
                                filterBean2.setList(filterSecondBeans2);
                                mFilterList.add(filterBean2);
                            }

                            // The grade group is single choice. If the AI level is exactly "三级甲等",
                            // that grade is flagged; any other AI level flags the entry named "其他"
                            // instead.
                            if (data.getGrade() != null && !data.getGrade().isEmpty()) {
                                List<String> gradeList = data.getGrade();
                                FilterBean filterBean3 = new FilterBean();
                                filterBean3.setMultipleChoice(false);
                                filterBean3.setField("institutionLevel");
                                filterBean3.setName("医院等级");
                                List<FilterSecondBean> filterSecondBeans3 = new ArrayList<>();
                                for (int i = 0; i < gradeList.size(); i++) {
                                    if(aiUnderstand!=null &&!StringUtils.isEmpty(aiUnderstand.getInstitutionLevel())){
                                        boolean click=false;
                                        if (aiUnderstand!=null &&!StringUtils.isEmpty(aiUnderstand.getInstitutionLevel())){
                                            if ("三级甲等".equals(aiUnderstand.getInstitutionLevel())){
                                                click="三级甲等".equals(gradeList.get(i));

                                            }else {
                                                click="其他".equals(gradeList.get(i));
                                            }

                                        }
                                        filterSecondBeans3.add(new FilterSecondBean(gradeList.get(i), "", "", click));
                                    }else {
                                        FilterSecondBean secondBean = new FilterSecondBean(gradeList.get(i), "", "", false);
                                        filterSecondBeans3.add(secondBean);
                                    }

                                }
                                filterBean3.setList(filterSecondBeans3);
                                mFilterList.add(filterBean3);
                            }

                        }
                    }
                });

    }

    /**
     * Requests every province (the province parameter is empty) and builds one single-choice entry
     * per province, with its groups as the area list. The province flags and the group objects are
     * set on the response data, which the FilterBean entries share.
     */
    private void getAreaList() {
        Map<String, Object> map = new HashMap<>();
        map.put("province", "");
        HttpClient.getInstance().getAreaList(map).subscribe(new BaseObserver<AreaDicBean>() {
            @Override
            public void onAccept(AreaDicBean result, String msg) {
                if (result == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                List<FilterBean> list = new LinkedList<>();
                boolean is=false;
                for (int i = 0; i < result.getData().size(); i++) {
                    FilterBean filterBean = new FilterBean();
                    // With an AI province, the matching province is flagged, and its groups are
                    // scanned for the first one whose cities contain the AI city. If none does,
                    // group 0 and city 0 are used.
                    if (aiUnderstand!=null && !StringUtils.isEmpty(aiUnderstand.getProvince())){
                        if (result.getData().get(i).getProvince().equals(aiUnderstand.getProvince())){
                            filterBean.setClick(true);
                            is=true;
                            int  groupsI=0;
                            int  modulesY=0;
                            for (int j = 0; j < result.getData().get(i).getGroups().size(); j++) {
                                if (result.getData().get(i).getGroups().get(j).getCities().contains(aiUnderstand.getCity())){
                                    groupsI=j;
                                    modulesY=result.getData().get(i).getGroups().get(j).getCities().indexOf(aiUnderstand.getCity());
                                    break;
                                }
                            }
                            List<AreaDicBean.DataDTO.GroupsDTO> groupsDTO=result.getData().get(i).getGroups();
                            // Every group of that province gets the AI city name. Only the found
                            // group has its choose flags reset, and then the city at the found
                            // index is chosen, so getCitiesChoose must share the order of
                            // getCities.
                            result.getData().get(i).getGroups().forEach(x->x.setCityChooseName(aiUnderstand.getCity()));
                            groupsDTO.get(groupsI).getCitiesChoose().forEach(x->x.setChoose(false));
                            groupsDTO.get(groupsI).getCitiesChoose().get(modulesY).setChoose(true);
                            filterBean.setAreaList(groupsDTO);
                        }else {
                            filterBean.setAreaList(result.getData().get(i).getGroups());
                        }
                    }else {
                        // Without AI data, the province equal to the location province is flagged,
                        // and its groups are passed through unchanged.
                        if (result.getData().get(i).getProvince().equals(mLocationProvince)) {
                            filterBean.setClick(true);
                            is=true;
                        }
                        filterBean.setAreaList(result.getData().get(i).getGroups());
                    }
                    filterBean.setName(result.getData().get(i).getProvince());
                    filterBean.setField(null);
                    filterBean.setMultipleChoice(false);
                    list.add(filterBean);
                }
               // If no province matched, the first one is flagged, so the response must hold at
               // least one province.
               if (!is) list.get(0).setClick(true);
                mAreaFilterList = list;
            }
        });
    }

    /**
     * Requests the full department tree. A null bean shows a toast, and null data leaves
     * mKeshiFilterList unset.
     */
    private void getKeShiList() {
        HashMap<String, Object> map = new HashMap<>();
        HttpClient.getInstance().getDiseaseListCommon(map)
                .subscribe(new BaseObserver<KeShiFilterBean>() {
                    @Override
                    public void onAccept(KeShiFilterBean bean, String msg) {
                        if (bean == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        List<DiseaseFirstBean.DataBean> data = bean.getData();
                        if (data == null) return;
                        List<FilterBean> list = new LinkedList<>();
                        FilterBean filterBean = new FilterBean();
                        filterBean.setName("不限");
                        filterBean.setField("keshi");
                        filterBean.setMultipleChoice(false);
                        // "不限" starts flagged unless the AI data names both a first and a second
                        // department.
                        if (aiUnderstand!=null){
                            if (!StringUtils.isEmpty(aiUnderstand.getFirstDepartment()) && !StringUtils.isEmpty(aiUnderstand.getDepartment())){

                                filterBean.setClick(false);
                            }else {
                                filterBean.setClick(true);
                            }
                        }else {
                            filterBean.setClick(true);
                        }

                        List<FilterSecondBean> listSecond = new LinkedList<>();
                        listSecond.add(new FilterSecondBean("不限", "", "", true));
                        filterBean.setList(listSecond);
                        list.add(filterBean);
                        for (int i = 0; i < data.size(); i++) {
                            FilterBean filterBean1 = new FilterBean();
                            filterBean1.setName(data.get(i).getDepart());
                            filterBean1.setField("keshi");
                            filterBean1.setMultipleChoice(false);
                            // A first-level entry is flagged when its name equals the AI first
                            // department. When the AI first department is set but differs,
                            // setClick is not called and the entry keeps the FilterBean default.
                            if (aiUnderstand!=null && !StringUtils.isEmpty(aiUnderstand.getFirstDepartment())){
                                if (data.get(i).getDepart().equals(aiUnderstand.getFirstDepartment()))filterBean1.setClick(true);
                            }else{
                                filterBean1.setClick(false);

                            }
                            List<FilterSecondBean> listSecond1 = new LinkedList<>();
                            for (int j = 0; j < data.get(i).getDepartmentStdVO().size(); j++) {
                                String name=data.get(i).getDepartmentStdVO().get(j).getDepart();
                                // Options carry the department id as text, and the first option of
                                // each group is flagged. With an AI department, an option whose
                                // name matches is also flagged: if the third option matches,
                                // options 0 and 2 are both flagged.
                                listSecond1.add(new FilterSecondBean(name, "",data.get(i).getDepartmentStdVO().get(j).getId()+"", j == 0));
                                if(aiUnderstand!=null && !StringUtils.isEmpty(aiUnderstand.getDepartment())){
                                    if (aiUnderstand!=null){
                                        boolean isCheck = name.equals(aiUnderstand.getDepartment());
                                        listSecond1.get(listSecond1.size()-1).setClick(isCheck || j == 0);
                                    }else {
                                        listSecond1.get(listSecond1.size()-1).setClick(j == 0);
                                    }

                                }
                            }
                            filterBean1.setList(listSecond1);
                            list.add(filterBean1);
                        }
                        mKeshiFilterList = list;
                    }
                });
    }


    /**
     * OnGetDoctorListener receives the six-key query map from applyFilter. OnOrientationListener
     * receives the tab index and its title, or null for tab 0.
     */
    public interface onListener {
        void OnGetDoctorListener(Map<String, String> map);
        void OnOrientationListener(int position,String orientation);
    }

    /**
     * Until a listener is set, tab taps are ignored, and city and department confirmations store
     * the popup lists without changing the query.
     */
    public void setListener(onListener listener) {
        this.listener = listener;
    }
}
