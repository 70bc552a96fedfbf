/*
 * Shows a paged list of doctors, filtered by location, department, doctor title and institution
 * level. initData reads the saved province and city, adds the filter view, picks one of two
 * adapters by a saved flag and loads page 1. A filter change, a pull-to-refresh or clearing the
 * search box resets pageNum to 1 and reloads, while load-more advances pageNum. Every request goes
 * through getDoctorList, which rebuilds the shared map from the filter fields and tags the request
 * with requestGeneration so stale answers are dropped. The search box and the header buttons open
 * other screens.
 */
package com.velbera.module_home.ui.activity.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.activity.KinSearchActivity;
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
 * The activity registers itself as the click, filter, load-more and refresh listener, so all of
 * those events land in the methods below.
 */
public class FindDoctorActivity extends BaseActivity implements View.OnClickListener, DoctorNewFilterView.onListener, CustomRefreshRecyclerView.OnLoadMoreListener, CustomRefreshRecyclerView.OnRefreshListener {

    private CustomSearchBox mCustomSearchBox;
    private LinearLayout mFindDoctor;
    private LinearLayout mFindHospital;
    private FrameLayout mFilterFrameLayout;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private ImageView imgMap;
    private ImageView imgBack;
    private String mLocationProvince;
    private String mLocationCity;
    private String departmentId ;
    private String doctorTitles ;
    private String institutionLevel ;

    private DoctorListAdapter mDoctorListAdapter;

    private DoctorListMajorModelAdapter mDoctorListMajorModelAdapter;
    /**
     * Read once in initData and kept for the whole screen; it decides which of the two adapters is
     * attached and filled.
     */
    private boolean sysModel;

    /**
     * One map reused by every request; getDoctorList clears it first so filters from an earlier
     * request do not carry over.
     */
    Map<String, Object> map = new HashMap<>();
    private int pageNum = 1;
    /**
     * Sent as the page size and also used as the last-page test: a reply with fewer rows than this
     * ends paging.
     */
    private int pageSize = 10;
    /**
     * Bumped only when a page-1 request starts. Load-more requests share the number of the page-1
     * load they extend. Example: page 1 is sent as 1 and page 2 as 1, then a refresh sends 2, so a
     * late page-2 answer tagged 1 is ignored.
     */
    private int requestGeneration;

    @Override
    protected int intiLayout() {
        return R.layout.activity_find_doctor;
    }

    @Override
    protected void initView() {
        setTitleBarTitle(R.string.home_find_doctor);
        mCustomSearchBox = (CustomSearchBox) findViewById(R.id.customSearchBox);
        mFindDoctor = (LinearLayout) findViewById(R.id.findDoctor);
        mFindHospital = (LinearLayout) findViewById(R.id.findHospital);
        mFilterFrameLayout = (FrameLayout) findViewById(R.id.filterFrameLayout);
        mCustomRecyclerView = (CustomRefreshRecyclerView) findViewById(R.id.customRefreshRecyclerView);
        imgMap = (ImageView) findViewById(R.id.img_map);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        mFindDoctor.setOnClickListener(this);
        mFindHospital.setOnClickListener(this);
        imgMap.setOnClickListener(this);
        // Tapping the box and submitting a search both open the search screen with type
        // DOCTOR_SEARCH; the typed text is not passed on.
        mCustomSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onJumpCallback() {
                Bundle bundle = new Bundle();
                bundle.putString("searchType", "DOCTOR_SEARCH");
                gotoActivity(KinSearchActivity.class, bundle, false);
            }

            @Override
            public void onSearchCallback(String searchContent) {
                Bundle bundle = new Bundle();
                bundle.putString("searchType", "DOCTOR_SEARCH");
                gotoActivity(KinSearchActivity.class, bundle, false);
            }

            @Override
            public void onDeleteClickedCallback() {
                super.onDeleteClickedCallback();
                // Clearing the search restarts the list at page 1 with the current filters.
                pageNum = 1;
                getDoctorList();
                hideKeyboard();
            }
        });
    }

    @Override
    protected void initData() {
        mLocationProvince = SharedPreferencesUtil.getString(this, "location", "province", "");
        mLocationCity = SharedPreferencesUtil.getString(this, "location", "city", "");
        // The filter view gets the saved location before it is normalised below, and it reports
        // later choices through OnGetDoctorListener.
        DoctorNewFilterView doctorNewFilterView = new DoctorNewFilterView(this, mLocationProvince, mLocationCity);
        doctorNewFilterView.setListener(this);
        mFilterFrameLayout.addView(doctorNewFilterView);
        // Shows the spinner for the first load. It is ended by finishRefresh when page 1 returns.
        mCustomRecyclerView.setRefreshing(true);
        mCustomRecyclerView.setItemDecoration(LinearLayout.VERTICAL, getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(1));
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mCustomRecyclerView.setOnRefreshListener(this);

        mDoctorListAdapter = new DoctorListAdapter(this, null);
        mDoctorListMajorModelAdapter = new DoctorListMajorModelAdapter(this, null);
        // With no saved value the flag defaults to true, which selects the major-model adapter.
        sysModel = SharedPreferencesUtil.getBoolean(this, "userInfo", "sysModel", true);
        if(sysModel){
            mCustomRecyclerView.setAdapter(mDoctorListMajorModelAdapter);
        }else{
            mCustomRecyclerView.setAdapter(mDoctorListAdapter);
        }
        // Normalising runs only when both saved values are non-empty. The first literal clears
        // both fields, so the request carries no province or city.
        if (!StringUtils.isEmpty(mLocationProvince) && !StringUtils.isEmpty(mLocationCity)) {
            if ("全国".equals(mLocationProvince)) {
                mLocationProvince = "";
                mLocationCity = "";
            } else if (mLocationProvince.equals(mLocationCity)) {
                mLocationCity = "全部";
            }
        }
        getDoctorList();
    }

    @Override
    public void onClick(View v) {
        // The find-doctor entry and the map icon both open the nearby-doctor screen.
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
    public void OnGetDoctorListener(Map<String, String> map) {
        mLocationProvince = map.get("province");
        mLocationCity = map.get("city");
        departmentId = map.get("departmentId");
        doctorTitles = map.get("doctorTitles");
        institutionLevel = map.get("institutionLevel");
        pageNum = 1;
        getDoctorList();
    }


    @Override
    public void onLoadMore() {
        // The page is advanced before the request. If the response is null, pageNum steps back; if
        // it is empty, pageNum stays advanced.
        pageNum++;
        getDoctorList();
        mCustomRecyclerView.finishLoadMore();
    }

    /**
     * Requests the current page of doctors using the selected filters.
     */
    private void getDoctorList() {
        // The request map is rebuilt from the fields each time, so the filters and pageNum current
        // at call time are what get sent.
        map.clear();
        NetMapUtils.addToMapIfNotEmpty(map, "province", mLocationProvince);
        NetMapUtils.addToMapIfNotEmpty(map, "city", mLocationCity);
        NetMapUtils.addToMapIfNotEmpty(map, "departmentId", departmentId);
        NetMapUtils.addToMapIfNotEmpty(map, "doctorTitles", doctorTitles);
        NetMapUtils.addToMapIfNotEmpty(map, "institutionLevel", institutionLevel);
        map.put("type", 0);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Load-more is turned back on before every request, so a refresh or new filter can page
        // again after a short page turned it off.
        mCustomRecyclerView.setLoadMoreEnabled(true);
        // Only a page-1 request starts a new generation; the callback compares the captured value
        // with the field to spot answers overtaken by a restart.
        if (pageNum == 1)
            requestGeneration++;
        final int generation = requestGeneration;
        HttpClient.getInstance()
                .findDoctorN(map)
                .subscribe(new BaseObserver<DoctorListBean>() {
                    @Override
                    public void onAccept(DoctorListBean doctorListBean, String errMessage) {
                        // An answer to a request sent before the list restarted at page 1 is
                        // dropped.
                        if (generation != requestGeneration) {
                            return;
                        }
                        // A null result shows the error toast. A failed later page steps pageNum
                        // back and keeps the rows already listed; a failed first page shows the
                        // empty view.
                        if (doctorListBean == null) {
                            ToastUtils.showShort(errMessage);
                            if (pageNum > 1) {
                                pageNum--;
                            } else {
                                mCustomRecyclerView.finishRefresh();
                                mCustomRecyclerView.showEmptyView();
                            }
                            return;
                        }
                        // Rows are shown only when the data list is non-null and non-empty;
                        // otherwise the empty branch below runs.
                        if (doctorListBean.getData() != null && doctorListBean.getData().size() > 0) {
                            mCustomRecyclerView.showRecyclerView();
                            // Page 1 replaces the adapter's rows and scrolls to the top, while
                            // later pages append.
                            if (pageNum == 1) {
                                mCustomRecyclerView.setRecyclerViewTop();
                                mCustomRecyclerView.finishRefresh();
                                if(sysModel){
                                    mDoctorListMajorModelAdapter.setDataBeanList(doctorListBean.getData());
                                }else{
                                    mDoctorListAdapter.setDataBeanList(doctorListBean.getData());
                                }
                            } else {
                                mCustomRecyclerView.finishLoadMore();
                                if(sysModel){
                                    mDoctorListMajorModelAdapter.addDataBeanList(doctorListBean.getData());
                                }else{
                                    mDoctorListAdapter.addDataBeanList(doctorListBean.getData());
                                }
                            }
                            // A page shorter than pageSize is taken as the last one. With 23
                            // doctors, pages hold 10, 10 and 3, and the third stops load-more.
                            if (doctorListBean.getData().size()<pageSize){
                                mCustomRecyclerView.setLoadMoreEnabled(false);
                            }
                        } else {
                            // An empty first page ends the spinner and shows the empty view. An
                            // empty later page keeps the rows already shown.
                            if (pageNum == 1) {
                                mCustomRecyclerView.finishRefresh();
                                mCustomRecyclerView.showEmptyView();
                            }
                            // Paging stops after any empty page, whether it is the first page or a
                            // later one.
                            mCustomRecyclerView.setLoadMoreEnabled(false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps the current filters and reloads from page 1, which also starts a
        // new request generation.
        pageNum=1;
        getDoctorList();
    }

    @Override
    public void OnOrientationListener(int area, String description) {

    }
}
