/*
 * Shows a paged list of recommended doctors for one of four query types, based on the doctor bean
 * passed to newInstance. loadData reads the arguments and shows either the title tab bar (type 1)
 * or a filter view (other types). It then picks one of two list adapters from a stored preference
 * and sends the first request. getDoctorList rebuilds the shared request map from fields that the
 * title tabs, the filter callback and load-more change, and its handler either replaces or appends
 * rows. A counter that rises on every page-1 request lets the handler drop late answers to queries
 * that have been replaced.
 */
package com.velbera.module_home.ui.fragment.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.doctor.DoctorInfoBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.lib_base.adapter.DoctorListAdapter;
import com.velbera.lib_base.adapter.DoctorListMajorModelAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.doctor.RecommendedDoctorFilterView;
import com.velbera.module_home.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RecommendedDoctorFragment extends BaseFragment implements View.OnClickListener, CustomRefreshRecyclerView.OnLoadMoreListener, RecommendedDoctorFilterView.onListener {

    /**
     * 推荐医师的查询类型（1 - 4）
     */
    private int mSearchType = 1;

    /**
     * Request parameters, cleared and refilled on every getDoctorList call. Only the fields below
     * carry state from one query to the next.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private LinearLayout mTitleLinearlayout;
    private FrameLayout mFrameLayout;
    private CustomRefreshRecyclerView mCustomRecyclerView;

    private TextView mTvDirector;
    private TextView mTvDeputyDirector;
    private TextView mTvIndications;

    private int selectedColor;         // 选中时的字体颜色
    private int unselectedColor;       // 未选中时的字体颜色
    private int selectedBgColor;         // 选中时的背景颜色
    private int unselectedBgColor;       // 未选中时的背景颜色
    private String mDoctorId;                  // 医生Id
    /**
     * One-based page index. Every tab or filter change sets it back to 1, and onLoadMore raises
     * it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Counts page-1 queries. Each response compares its captured copy with this value to tell
     * whether a newer query has replaced it.
     */
    private int requestGeneration;
    /**
     * Selected title tab, "1" to "3". Only query type 1 turns it into a doctor title.
     */
    private String titleId = "1";             // 头衔Id
    /**
     * Seeded from the doctor bean for types 1 to 3 and replaced by the filter callback. Requests
     * of types 2 and 4 read it.
     */
    private String mLocationProvince;        //定位省份
    private String mLocationCity;        //定位市区


    private DoctorListAdapter mDoctorAdapter;
    private DoctorListMajorModelAdapter mDoctorListMajorModelAdapter;
    /**
     * Read once in loadData. It decides which adapter is attached and which one each response
     * fills.
     */
    private boolean sysModel;
    private DoctorInfoBean.DataBean doctorInfo;

    /**
     * Last map reported by the filter view; types 2 and 3 read its "city" entry. It starts empty,
     * so until a filter change arrives those types send the city "全部".
     */
    private Map<String, String> filter = new LinkedHashMap<>();

    private String departmentId;            // 二级科室
    private String doctorTitles;               // 医师职称
    private String institutionLevel;           // 医院等级


    /**
     * All five values go into the arguments that loadData reads back.
     */
    public static RecommendedDoctorFragment newInstance(Integer mSearchType, String doctorID, String titleID, String province, DoctorInfoBean.DataBean dataBean) {
        Bundle args = new Bundle();
        args.putInt("mSearchType", mSearchType);
        args.putString("doctorID", doctorID);
        args.putString("titleID", titleID);
        args.putString("province", province);
        args.putSerializable("doctorInfo", dataBean);
        RecommendedDoctorFragment fragment = new RecommendedDoctorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_recommended_doctor;
    }

    @Override
    public void initViews(View view) {
        mTitleLinearlayout = (LinearLayout) view.findViewById(R.id.titleLinearlayout);
        mFrameLayout = (FrameLayout) view.findViewById(R.id.frameLayout);
        mCustomRecyclerView = (CustomRefreshRecyclerView) view.findViewById(R.id.customRefreshRecyclerView);
        mTvDirector = view.findViewById(R.id.tv_director);
        mTvDeputyDirector = view.findViewById(R.id.tv_deputyDirector);
        mTvIndications = view.findViewById(R.id.tv_Indications);

        mTvDirector.setOnClickListener(this);
        mTvDeputyDirector.setOnClickListener(this);
        mTvIndications.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        mSearchType = getArguments().getInt("mSearchType");
        mDoctorId = getArguments().getString("doctorID");
        String province = getArguments().getString("province");
        // A missing or empty titleID falls back to "1", which selects the first tab.
        titleId = StringUtils.isEmpty(getArguments().getString("titleID")) ? "1" : getArguments().getString("titleID");
        doctorInfo = (DoctorInfoBean.DataBean) getArguments().getSerializable("doctorInfo");

        // Type 1 uses the title bar instead. Every other type gets a filter view, built from the
        // province argument and the type as a string, that reports back through
        // OnGetDoctorListener.
        if (1 != mSearchType) {
            RecommendedDoctorFilterView doctorFilterView = new RecommendedDoctorFilterView(getActivity(), province, mSearchType + "");
            doctorFilterView.setListener(this);
            mFrameLayout.addView(doctorFilterView);
        }

        selectedColor = getActivity().getColor(com.velbera.lib_base.R.color.color_FFFFFF);           // 选中时的字体颜色
        unselectedColor = getActivity().getColor(com.velbera.lib_base.R.color.color_999999);        // 未选中时的字体颜色
        selectedBgColor = getActivity().getColor(com.velbera.lib_base.R.color.color_2855C3);         // 选中时的背景颜色
        unselectedBgColor = getActivity().getColor(com.velbera.lib_base.R.color.color_FFFFFF);      // 未选中时的背景颜色

        // Both adapters start with null data, and only one of them is attached below.
        mDoctorAdapter = new DoctorListAdapter(getActivity(),null);
        mDoctorListMajorModelAdapter = new DoctorListMajorModelAdapter(getActivity(), null);

        // The preference defaults to true, so without a stored value the major-model adapter is
        // used.
        sysModel = SharedPreferencesUtil.getBoolean(getActivity(), "userInfo", "sysModel", true);
        if (sysModel) {
            mCustomRecyclerView.setAdapter(mDoctorListMajorModelAdapter);
        } else {
            mCustomRecyclerView.setAdapter(mDoctorAdapter);
        }

        // Refreshing is switched off here; the list grows only through load-more.
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setLoadMoreEnabled(true);
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mCustomRecyclerView.setItemDecoration(1, getActivity().getColor(com.velbera.module_home.R.color.color_F5F7FB), ConvertUtils.dp2px(10));


        mTitleLinearlayout.setVisibility(mSearchType == 1 ? View.VISIBLE : View.GONE);

        // Any titleId other than "1", "2" or "3" leaves all three tabs without a style from this
        // method.
        if (!StringUtils.isEmpty(titleId) && "1".equals(titleId)) {
            updateTextViewStyle(mTvDirector, selectedColor, selectedBgColor);
            updateTextViewStyle(mTvDeputyDirector, unselectedColor, unselectedBgColor);
            updateTextViewStyle(mTvIndications, unselectedColor, unselectedBgColor);
        } else if (!StringUtils.isEmpty(titleId) && "2".equals(titleId)) {
            updateTextViewStyle(mTvDirector, unselectedColor, unselectedBgColor);
            updateTextViewStyle(mTvDeputyDirector, selectedColor, selectedBgColor);
            updateTextViewStyle(mTvIndications, unselectedColor, unselectedBgColor);
        } else if (!StringUtils.isEmpty(titleId) && "3".equals(titleId)) {
            updateTextViewStyle(mTvDirector, unselectedColor, unselectedBgColor);
            updateTextViewStyle(mTvDeputyDirector, unselectedColor, unselectedBgColor);
            updateTextViewStyle(mTvIndications, selectedColor, selectedBgColor);
        }

        // For type 4 the location stays null until the filter view reports one, so its first
        // request goes out without province or city.
        if (mSearchType != 4) {
            mLocationProvince = doctorInfo.getProvince();   // 省份
            mLocationCity = doctorInfo.getCity();
        }
        getDoctorList();
    }


    // 更新TextView样式
    private void updateTextViewStyle(TextView textView, int color, int colorBg) {
        textView.setTextColor(color);
        // The corner radius is 4dp, and colorBg is passed for both colour arguments.
        textView.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(4), colorBg, colorBg, 0));
    }


    private void getDoctorList() {
        // Builds the request from the current fields and sends it. Page 1 replaces the list, and
        // later pages append to it.
        map.clear();
        switch (mSearchType) {
            case 1:
                // Type 1 filters by the doctor's hospital and maps titleId 1, 2 or 3 to a title
                // string. For any other id, doctorTitles keeps its previous value.
                map.put("hospitalId", doctorInfo.getHospitalId());
                if (titleId.equals("1")) {
                    doctorTitles = "主任医师";
                } else if (titleId.equals("2")) {
                    doctorTitles = "副主任医师";
                } else if (titleId.equals("3")) {
                    doctorTitles = "主治医师";
                }
                break;
            case 2:
                map.put("province", mLocationProvince);  // 省份
                // For the four listed cities the city is always "全部", whatever the filter holds.
                // Any other province takes the filter's city if it is non-empty and "全部"
                // otherwise.
                if (mLocationProvince.equals("北京市") || mLocationProvince.equals("上海市")
                        || mLocationProvince.equals("重庆市") || mLocationProvince.equals("天津市")) {
                    map.put("city", "全部");
                } else {
                    if (!StringUtils.isEmpty(filter.get("city"))) {
                        map.put("city", filter.get("city"));
                    } else {
                        map.put("city", "全部");
                    }
                }
                break;
            case 3:
                // Type 3 always uses the doctor's own province; only the city follows the filter.
                map.put("province", doctorInfo.getProvince());  // 省份
                if (!StringUtils.isEmpty(filter.get("city"))) {
                    map.put("city", filter.get("city"));
                } else {
                    map.put("city", "全部");
                }
                break;
            case 4:
                // Location is sent only if province or city is non-empty, and then both keys are
                // put even if one of them is null.
                if (!StringUtils.isEmpty(mLocationProvince) || !StringUtils.isEmpty(mLocationCity)) {
                    map.put("province", mLocationProvince);  // 省份
                    map.put("city", mLocationCity);
                }
                break;
        }
        // 值为空时不传
        NetMapUtils.addToMapIfNotEmpty(map, "departmentId", doctorInfo.getSecondDepartIdStd());
        // doctorTitles comes either from the title tab (type 1) or from the filter callback.
        NetMapUtils.addToMapIfNotEmpty(map, "doctorTitles", doctorTitles);
        NetMapUtils.addToMapIfNotEmpty(map, "institutionLevel", institutionLevel);

        map.put("type",0);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Turned back on for every request, because an earlier short or empty page may have
        // switched it off.
        mCustomRecyclerView.setLoadMoreEnabled(true);
        // Only page-1 requests start a new generation, so load-more pages share the generation of
        // the query they extend. Example: tapping tab "2" while page 1 of tab "1" is loading moves
        // the counter from 1 to 2, and the tab "1" answer, carrying 1, is dropped.
        if (pageNum == 1)
            requestGeneration++;
        // Captured so the callback judges the page and query it was sent for, not fields that have
        // changed since.
        final int requestPage = pageNum, generation = requestGeneration;
        HttpClient.getInstance().findDoctorN(map).subscribe(new BaseObserver<DoctorListBean>() {
            @Override
            public void onAccept(DoctorListBean doctorListBean, String message) {
                // An answer to a query that a tab or filter change has replaced is dropped, apart
                // from ending its load-more.
                if (generation != requestGeneration) {
                    if (requestPage > 1)
                        mCustomRecyclerView.finishLoadMore();
                    return;
                }
                // A null body shows the server message. On page 1 it shows the empty view; a
                // failed later page steps back its page and ends the load.
                if(doctorListBean == null){
                    ToastUtils.showShort(message);
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRecyclerView.finishLoadMore();
                    } else {
                        mCustomRecyclerView.showEmptyView();
                    }
                    return;
                }
                // An empty page 1 shows the empty view. An empty later page shows a toast, ends
                // the load and turns load-more off.
                if (doctorListBean.getData() == null || doctorListBean.getData().isEmpty()) {
                    if (requestPage == 1) {
                        mCustomRecyclerView.showEmptyView();
                    }else{
                        ToastUtils.showShort(R.string.home_no_more);
                        mCustomRecyclerView.finishLoadMore();
                        mCustomRecyclerView.setLoadMoreEnabled(false);// 显示没有更多数据
                    }
                    return;
                }

                // Page 1 replaces the rows and scrolls to the top. Later pages append rows to the
                // adapter chosen in loadData.
                if (requestPage == 1) {
                    if (sysModel) {
                        mDoctorListMajorModelAdapter.setDataBeanList(doctorListBean.getData());
                    } else {
                        mDoctorAdapter.setDataBeanList(doctorListBean.getData());
                    }
                    mCustomRecyclerView.showRecyclerView();
                    mCustomRecyclerView.setRecyclerViewTop();
                } else {
                    if (sysModel) {
                        mDoctorListMajorModelAdapter.addDataBeanList(doctorListBean.getData());
                    } else {
                        mDoctorAdapter.addDataBeanList(doctorListBean.getData());
                    }
                    mCustomRecyclerView.finishLoadMore();
                }
                // Example: with pageSize 10, a page of 7 rows turns load-more off. A full page of
                // 10 leaves it on, so the next attempt may come back empty and reach the branch
                // above.
                if (doctorListBean.getData().size() < pageSize) {
                    mCustomRecyclerView.setLoadMoreEnabled(false);         // 显示没有更多数据
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Keeps every filter and asks for the next page under the current generation.
        pageNum++;
        getDoctorList();
    }

    @Override
    public void onClick(View v) {
        // Each title tab sets titleId, goes back to page 1 and restyles the three tabs so the
        // tapped one is the only one selected.
        if (v.getId() == R.id.tv_director) {
            titleId = "1";
            pageNum = 1;
            updateTextViewStyle(mTvDirector, selectedColor, selectedBgColor);
            updateTextViewStyle(mTvDeputyDirector, unselectedColor, unselectedBgColor);
            updateTextViewStyle(mTvIndications, unselectedColor, unselectedBgColor);
        } else if (v.getId() == R.id.tv_deputyDirector) {
            titleId = "2";
            pageNum = 1;
            updateTextViewStyle(mTvDirector, unselectedColor, unselectedBgColor);
            updateTextViewStyle(mTvDeputyDirector, selectedColor, selectedBgColor);
            updateTextViewStyle(mTvIndications, unselectedColor, unselectedBgColor);
        } else if (v.getId() == R.id.tv_Indications) {
            titleId = "3";
            pageNum = 1;
            updateTextViewStyle(mTvDirector, unselectedColor, unselectedBgColor);
            updateTextViewStyle(mTvDeputyDirector, unselectedColor, unselectedBgColor);
            updateTextViewStyle(mTvIndications, selectedColor, selectedBgColor);
        }
        // The request is for page 1, so it starts a new generation and any load still running for
        // the previous tab is ignored.
        getDoctorList();
    }

    @Override
    public void OnGetDoctorListener(Map<String, String> filter) {
        // The filter's province and city overwrite the location seeded from the doctor bean.
        // doctorTitles and institutionLevel take the filter's values, including null when a key is
        // missing. pageNum goes back to 1 for a fresh query.
        this.filter = filter;
        mLocationProvince = filter.get("province");       // 省份
        mLocationCity = filter.get("city");
        departmentId = filter.get("departmentId");
        doctorTitles = filter.get("doctorTitles");
        institutionLevel = filter.get("institutionLevel");
        pageNum = 1;
        getDoctorList();
    }
}
