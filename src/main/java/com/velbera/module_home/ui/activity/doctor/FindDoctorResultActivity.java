/*
 * Shows a paged list of doctors matching a search text and an optional filter passed in as JSON.
 * initData reads the stored location and the filter, builds the filter header, then calls
 * getInputUnderstand. That method sends the text to the understandUserInput service, may rebuild
 * the header from the parsed result, and then calls getDoctorList. getDoctorList builds its query
 * in the shared map field from the plain fields and the allFilter JSON, and its answer replaces or
 * extends the adapter chosen by sysModel. Filter changes, refreshes and new searches restart at
 * page 1; requestGeneration lets answers to older requests be dropped.
 */
package com.velbera.module_home.ui.activity.doctor;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.velbera.jieyi.module_data.ai.AiUnderstandBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.DoctorListAdapter;
import com.velbera.lib_base.adapter.DoctorListMajorModelAdapter;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.doctor.DoctorNewFilterView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.hospital.NearbyHospitalsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The class itself is the listener for clicks, filter changes, refresh and load more, so every
 * entry point lands in one of its methods.
 */
@Route(path = "/home/doctorSearchResult")
public class FindDoctorResultActivity extends BaseActivity implements View.OnClickListener, DoctorNewFilterView.onListener, CustomRefreshRecyclerView.OnLoadMoreListener, CustomRefreshRecyclerView.OnRefreshListener {

    private ImageView imgBack;
    private LinearLayout mFindDoctor;
    private LinearLayout mFindHospital;
    private CustomSearchBox mCustomSearchBox;
    private FrameLayout mFilterFrameLayout;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private DoctorListAdapter mDoctorListAdapter;//医生集合
    /**
     * Both adapters are created in initData; sysModel picks the one that is attached and fed rows.
     */
    private DoctorListMajorModelAdapter mDoctorListMajorModelAdapter;//医生集合
    /**
     * Seeded from the stored location in initData; a non-white passed filter or the filter view
     * later overrides them.
     */
    private String mLocationProvince, mLocationCity;
    /**
     * Cleared and refilled on every getDoctorList call, so each request is built from scratch.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * JSON of an AiUnderstandBean.DataDTO. Empty means plain search, whose filter is later filled
     * from the parsed text. Non-empty means filter mode, and its fields are laid over the query in
     * getDoctorList.
     */
    private String allFilter;
    /**
     * Filled by the filter view or, in filter mode after the first answer, by the parsed text;
     * emptied each time parsing succeeds.
     */
    private String departmentId, doctorTitles, institutionLevel;
    /**
     * Null from the start of each parse until a code 0 answer arrives, which is why getDoctorList
     * guards its doctorName and hospitalName reads.
     */
    private AiUnderstandBean.DataDTO aiUnderstand;
    /**
     * 1-based page; onLoadMore raises it before the request and a failed later page lowers it
     * again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Raised on each page 1 request and captured by it. If a request is sent with value 4 and a
     * filter change then raises it to 5, the answer tagged 4 is ignored.
     */
    private int requestGeneration;
    private String mKeywords = null;

    /**
     * True only while a passed-in filter is waiting for its first list answer; during that time
     * the white case strips the query and getInputUnderstand keeps the passed header.
     */
    private boolean isFirst = true;

    @Override
    protected int intiLayout() {
        return R.layout.activity_find_doctor_result;
    }

    @Override
    protected void initView() {

        // Either extra may be absent; StringUtils.isEmpty treats a null allFilter as empty, which
        // selects plain search mode.
        mKeywords = getIntent().getStringExtra("keywords");
        allFilter = getIntent().getStringExtra("allFilter");
        mCustomSearchBox = findViewById(R.id.customSearchBox);
        mFindDoctor = findViewById(R.id.findDoctor);
        mFindHospital = findViewById(R.id.findHospital);
        mFilterFrameLayout = findViewById(R.id.filterFrameLayout);
        mCustomRecyclerView = findViewById(R.id.customRefreshRecyclerView);

        imgBack = findViewById(R.id.img_back);

        imgBack.setOnClickListener(this);

        mFindDoctor.setOnClickListener(this);
        mFindHospital.setOnClickListener(this);

        // In plain search mode the box is clickable and tapping it finishes this screen; in filter
        // mode it shows a search button so a new text can be searched here.
        if (StringUtils.isEmpty(allFilter)) {
            mCustomSearchBox.setClickable(true);
            mCustomSearchBox.setShowSearchButton(false);
        } else {
            mCustomSearchBox.setClickable(false);
            mCustomSearchBox.setShowSearchButton(true);
        }

        mCustomSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onJumpCallback() {
                if (StringUtils.isEmpty(allFilter)) {
                    finishActivity();
                }
            }

            @Override
            public void onSearchCallback(String keywords) {
                if (StringUtils.isEmpty(allFilter)) {
                    finishActivity();
                } else {
                    // A search from filter mode switches to plain search: clearing allFilter lets
                    // the parse answer become the new filter, and the list restarts at page 1.
                    mCustomRecyclerView.loadingData();
                    pageNum = 1;
                    mKeywords = keywords;
                    allFilter = "";
                    getInputUnderstand();
                }
            }
        });

    }


    /**
     * Runs after initView has read allFilter. A passed filter with a positive white value has its
     * location, department, title, level and name fields nulled and the location cleared.
     * Otherwise its province, and then its city, override the stored location.
     */
    @Override
    protected void initData() {
        //获取位置
        mLocationProvince = SharedPreferencesUtil.getString(this, "location", "province", "");
        mLocationCity = SharedPreferencesUtil.getString(this, "location", "city", "");
        if (!StringUtils.isEmpty(allFilter)) {
            AiUnderstandBean.DataDTO dto = new Gson().fromJson(allFilter, AiUnderstandBean.DataDTO.class);
            if (dto.getWhite() > 0) {
                dto.setProperty(null);
                dto.setCity(null);
                dto.setProvince(null);
                dto.setDepartmentId(null);
                dto.setDoctorTitle(null);
                dto.setInstitutionLevel(null);
                dto.setDoctorName(null);
                dto.setHospitalName(null);
                dto.setDepartment(null);
                dto.setFirstDepartment(null);
                mLocationProvince = "";
                mLocationCity = "";
                allFilter = new Gson().toJson(dto);
            } else {
                // A province alone gives the "全部" city; a province and a city both set leave the
                // filter's city.
                if (!StringUtils.isEmpty(dto.getProvince())) {
                    mLocationProvince = dto.getProvince();
                    mLocationCity = "全部";
                }
                if (!StringUtils.isEmpty(dto.getCity())) {
                    mLocationCity = dto.getCity();
                }
            }
        } else {
            // With no passed filter, a later parsed filter with a positive white value is not
            // stripped on the first request.
            isFirst = false;
        }
        //头部筛选UI赋值
        DoctorNewFilterView newFilterView = new DoctorNewFilterView(this, mLocationProvince, mLocationCity, allFilter);
        newFilterView.setListener(this);
        mFilterFrameLayout.addView(newFilterView);
        //加载提示
        mCustomRecyclerView.setRefreshing(true);
        //分割线
        mCustomRecyclerView.setItemDecoration(1, getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(1.0F));
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mCustomRecyclerView.setOnRefreshListener(this);
        //适配器
        mDoctorListAdapter = new DoctorListAdapter(this, null);
        mDoctorListMajorModelAdapter = new DoctorListMajorModelAdapter(this, null);
        // The same sysModel check picks the adapter that receives rows in getDoctorList, so both
        // places must agree.
        if (sysModel) {
            mCustomRecyclerView.setAdapter(mDoctorListMajorModelAdapter);
        } else {
            mCustomRecyclerView.setAdapter(mDoctorListAdapter);
        }
        mCustomSearchBox.getEditText().setText(mKeywords);
        mCustomRecyclerView.setLoadMoreEnabled(true);
        pageNum = 1;
        // The list itself is requested only after the text has been parsed.
        getInputUnderstand();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.findDoctor) {
            gotoActivity(NearbyDoctorActivity.class, false);
        } else if (v.getId() == R.id.findHospital) {
            gotoActivity(NearbyHospitalsActivity.class, false);
        } else if (v.getId() == R.id.img_map) {
            gotoActivity(NearbyDoctorActivity.class, false);
        } else if (v.getId() == R.id.img_back) {
            finishActivity();
        }
    }

    @Override
    public void OnOrientationListener(int aiAssistantId, String assistantName) {

    }

    /**
     * Loads the list only when the answer body is non-null with code 0; otherwise nothing is
     * requested and aiUnderstand stays null. Uses whatever pageNum the caller set, which every
     * caller resets to 1.
     */
    private void getInputUnderstand() {
        aiUnderstand = null;
        Map<String, Object> map = new HashMap<>();
        map.clear();
        map.put("content", mKeywords);
        HttpClient.getInstance().understandUserInput(map).subscribe(new BaseObserver<AiUnderstandBean>() {
            @Override
            public void onAccept(AiUnderstandBean aiUnderstandBean, String message) {
                if (aiUnderstandBean == null) return;

                if (aiUnderstandBean.getCode() == 0) {
                    departmentId = "";
                    doctorTitles = "";
                    institutionLevel = "";
                    aiUnderstand = aiUnderstandBean.getData();
                    // In filter mode the passed filter stays in allFilter; only after the first
                    // list answer do the parsed department, title and level fill the plain fields
                    // and rebuild the header.
                    if (!StringUtils.isEmpty(allFilter)) {
                        if (!isFirst) {
                            departmentId = aiUnderstand.getDepartmentId();
                            doctorTitles = aiUnderstand.getDoctorTitle();
                            institutionLevel = aiUnderstand.getInstitutionLevel();
                            mFilterFrameLayout.removeAllViews();
                            DoctorNewFilterView newFilterView = new DoctorNewFilterView(FindDoctorResultActivity.this, mLocationProvince, mLocationCity, new Gson().toJson(aiUnderstand));
                            newFilterView.setListener(FindDoctorResultActivity.this);
                            mFilterFrameLayout.addView(newFilterView);
                        }
                    } else {
                        // The parsed result becomes allFilter, so later requests, including those
                        // after filter changes, lay its fields over the query.
                        allFilter = new Gson().toJson(aiUnderstand);
                        mFilterFrameLayout.removeAllViews();
                        DoctorNewFilterView newFilterView = new DoctorNewFilterView(FindDoctorResultActivity.this, mLocationProvince, mLocationCity, new Gson().toJson(aiUnderstand));
                        newFilterView.setListener(FindDoctorResultActivity.this);
                        mFilterFrameLayout.addView(newFilterView);
                    }
                    // fullMath stays true until the user picks a filter, so paging and refresh of
                    // a parsed search keep fuzzyMatch.
                    fullMath = true;
                    getDoctorList();
                }
            }
        });
    }

    private boolean fullMath = false;

    /**
     * Called by the filter view with its selection, keyed by province, city, departmentId,
     * doctorTitles and institutionLevel; a missing key yields null. In filter mode the values are
     * also written into allFilter, with recommendedIds dropped and type reset to 0, because
     * getDoctorList lets allFilter's fields override the plain ones.
     */
    public void OnGetDoctorListener(Map<String, String> map) {
        fullMath = false;
        if (!StringUtils.isEmpty(allFilter)) {
            AiUnderstandBean.DataDTO dto = new Gson().fromJson(allFilter, AiUnderstandBean.DataDTO.class);
            dto.setRecommendedIds(null);
            dto.setType(0);
            dto.setProvince(map.get("province"));
            dto.setCity(map.get("city"));
            dto.setDepartmentId(map.get("departmentId"));
            dto.setDoctorTitle(map.get("doctorTitles"));
            dto.setInstitutionLevel(map.get("institutionLevel"));
            allFilter = new Gson().toJson(dto);

        }
        mLocationProvince = map.get("province");
        mLocationCity = map.get("city");
        departmentId = map.get("departmentId");
        doctorTitles = map.get("doctorTitles");
        institutionLevel = map.get("institutionLevel");
        pageNum = 1;
        getDoctorList();
    }

    /**
     * pageNum moves before the request, so after page 2 the request and its answer both see page
     * 3.
     */
    @Override
    public void onLoadMore() {
        pageNum++;
        getDoctorList();
        mCustomRecyclerView.finishLoadMore();
    }

    /**
     * Builds the query in two layers: plain fields first, then in filter mode the non-empty fields
     * of allFilter, which replace the same keys.
     */
    private void getDoctorList() {
        map.clear();
        // When province and city hold the same value, the city becomes "全部"; the field itself
        // changes, so later pages keep it.
        if (!StringUtils.isEmpty(mLocationProvince) && !StringUtils.isEmpty(mLocationCity) && mLocationProvince.equals(mLocationCity)) {
            mLocationCity = "全部";
        }
        NetMapUtils.addToMapIfNotEmpty(map, "province", mLocationProvince);
        NetMapUtils.addToMapIfNotEmpty(map, "city", mLocationCity);
        NetMapUtils.addToMapIfNotEmpty(map, "departmentId", departmentId);
        NetMapUtils.addToMapIfNotEmpty(map, "doctorTitles", doctorTitles);
        NetMapUtils.addToMapIfNotEmpty(map, "institutionLevel", institutionLevel);
        NetMapUtils.addToMapIfNotEmpty(map, "doctorName", aiUnderstand != null ? aiUnderstand.getDoctorName() : "");
        NetMapUtils.addToMapIfNotEmpty(map, "hospitalName", aiUnderstand != null ? aiUnderstand.getHospitalName() : "");
        //模糊匹配
        if (fullMath) {
            map.put("fuzzyMatch", true);
        }
        map.put("type", 0);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        if (!StringUtils.isEmpty(allFilter)) {
            AiUnderstandBean.DataDTO dto = new Gson().fromJson(allFilter, AiUnderstandBean.DataDTO.class);
            if (!StringUtils.isEmpty(dto.getProvince())) {
                NetMapUtils.addToMapIfNotEmpty(map, "province", dto.getProvince());
            }
            if (!StringUtils.isEmpty(dto.getCity())) {
                NetMapUtils.addToMapIfNotEmpty(map, "city", dto.getCity());
            }
            // A province without a city sends the "全部" city, replacing any city from the first
            // layer.
            if (!StringUtils.isEmpty(dto.getProvince()) && StringUtils.isEmpty(dto.getCity())) {
                NetMapUtils.addToMapIfNotEmpty(map, "province", dto.getProvince());
                NetMapUtils.addToMapIfNotEmpty(map, "city", "全部");
            }

            if (!StringUtils.isEmpty(dto.getDoctorTitle())) {
                // Titles joined by the "、" mark are sent comma-separated, e.g. "A、B" becomes
                // "A,B".
                if (dto.getDoctorTitle().contains("、")) {
                    String s1 = dto.getDoctorTitle().replace("、", ",");
                    NetMapUtils.addToMapIfNotEmpty(map, "doctorTitles", s1);
                } else {
                    NetMapUtils.addToMapIfNotEmpty(map, "doctorTitles", dto.getDoctorTitle());
                }
            }
            NetMapUtils.addToMapIfNotEmpty(map, "doctorName", dto.getDoctorName());
            NetMapUtils.addToMapIfNotEmpty(map, "hospitalName", dto.getHospitalName());
            NetMapUtils.addToMapIfNotEmpty(map, "institutionLevel", dto.getInstitutionLevel());
            NetMapUtils.addToMapIfNotEmpty(map, "departmentId", dto.getDepartmentId());
            // Unlike the fields above, recommendedIds and type are put even when null or 0;
            // OnGetDoctorListener clears both once the user filters.
            map.put("recommendedIds", dto.getRecommendedIds());
            map.put("type", dto.getType());
            map.put("isWhite", dto.getWhite());
            // On the first load of a white filter, every location, filter and name key is removed,
            // leaving only paging, type, recommendedIds, isWhite and any fuzzyMatch.
            if (dto.getWhite() > 0 && isFirst) {
                map.remove("province");
                map.remove("city");
                map.remove("departmentId");
                map.remove("doctorTitles");
                map.remove("institutionLevel");
                map.remove("doctorName");
                map.remove("hospitalName");
            }
        }
        // Turned back on for every request; a short or empty page turns it off again.
        mCustomRecyclerView.setLoadMoreEnabled(true);
        if (pageNum == 1)
            requestGeneration++;
        // Captured for the stale check. With pages 2 and 3 both in flight, a failed page 2 lowers
        // pageNum to 2, so the page 3 answer has requestPage 3 greater than 2 and is dropped.
        final int requestPage = pageNum, generation = requestGeneration;
        HttpClient.getInstance().findDoctorN(map).subscribe(new BaseObserver<DoctorListBean>() {
            @Override
            public void onAccept(DoctorListBean listBeans, String message) {
                // Cleared by the first answer, even one dropped below, so white stripping applies
                // to one request only.
                isFirst = false;
                // An answer to a request sent before the list restarted at page 1 (or past a page
                // that failed) is dropped.
                if (generation != requestGeneration || requestPage > pageNum) {
                    return;
                }
                // A null body shows the server message. A failed later page steps pageNum back and
                // keeps the rows already shown; a failed first page shows the empty view.
                if (listBeans == null) {
                    ToastUtils.showShort(message);
                    if (pageNum > 1) {
                        pageNum--;
                    } else {
                        mCustomRecyclerView.finishRefresh();
                        mCustomRecyclerView.showEmptyView();
                    }
                    return;
                }
                if (listBeans.getData() != null && listBeans.getData().size() > 0) {
                    mCustomRecyclerView.showRecyclerView();
                    //判断是下拉刷新还是上拉加载
                    if (pageNum == 1) {
                        // A first page scrolls to the top and replaces the rows; later pages
                        // append.
                        mCustomRecyclerView.setRecyclerViewTop();
                        mCustomRecyclerView.finishRefresh();
                        mDoctorListAdapter.setDataBeanList(listBeans.getData());

                        if (sysModel) {
                            mDoctorListMajorModelAdapter.setDataBeanList(listBeans.getData());
                        } else {
                            mDoctorListAdapter.setDataBeanList(listBeans.getData());
                        }
                    } else {
                        mCustomRecyclerView.finishLoadMore();
                        if (sysModel) {
                            mDoctorListMajorModelAdapter.addDataBeanList(listBeans.getData());
                        } else {
                            mDoctorListAdapter.addDataBeanList(listBeans.getData());
                        }
                    }
                    // A page with fewer than pageSize items is treated as the last one.
                    if (listBeans.getData().size() < pageSize) {
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    // An empty later page keeps the rows already shown and only stops paging.
                    if (pageNum == 1) {
                        mCustomRecyclerView.finishRefresh();
                        mCustomRecyclerView.showEmptyView();
                    }
                    mCustomRecyclerView.setLoadMoreEnabled(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Repeats the current query from page 1 under a new generation, so answers to earlier
        // requests still in flight are dropped.
        pageNum = 1;
        getDoctorList();
    }
}
