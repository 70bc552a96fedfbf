/*
 * Shows a paged list of doctors matching a keyword search, narrowed by a filter string made of
 * "@@AND$$key$$value" clauses. loadData reads the stored location and the AI-understood
 * conditions, sets up the filter bar and adapter, and makes the first request. Each later change
 * (new keywords, a field choice, a filter from the bar, scrolling to the end) updates shared state
 * and calls getDoctorList again. getDoctorList rebuilds the request map from that state and sends
 * it. A generation counter makes responses to superseded searches drop out.
 */
package com.velbera.module_home.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.velbera.jieyi.module_data.ai.AiUnderstandBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.lib_base.adapter.DoctorListAdapter;
import com.velbera.lib_base.adapter.DoctorListMajorModelAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.util.AreaParser;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.doctor.DoctorFilterView;
import com.velbera.module_home.R;

import java.util.HashMap;
import java.util.Map;

public class DoctorSearchFragment extends BaseFragment implements DoctorFilterView.onListener, CustomRefreshRecyclerView.OnLoadMoreListener {

    private CustomRefreshRecyclerView mCustomRecyclerView;
    private String mLocationProvince;
    private String mLocationCity;
    private String mFilterContent;
    /**
     * Shared request parameters, cleared and refilled on every getDoctorList call rather than
     * created anew.
     */
    Map<String,Object> map=new HashMap<>();
    private DoctorListAdapter mDoctorListAdapter;
    private DoctorListMajorModelAdapter mDoctorListMajorModelAdapter;
    private FrameLayout mFilterFrameLayout;
    private String mLocationLatitude;
    private String mLocationLongitude;
    private String mField;
    /**
     * Page number of the next request, starting at 1; every new search resets it to 1 and
     * onLoadMore advances it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Raised once per page-1 request so that responses to older searches can be recognised and
     * ignored.
     */
    private int requestGeneration;
    /**
     * Read from preferences (default true); picks which of the two adapters is attached and
     * receives data.
     */
    private boolean sysModel;
    private String mKeywords = null;
    /**
     * JSON of AiUnderstandBean.DataDTO; when non-empty it supplies the starting filter and may
     * replace the keywords.
     */
    private String allFilter;

    /**
     * Both values travel in the arguments bundle and are read back in loadData, so the fragment
     * must be created through this method.
     */
    public static DoctorSearchFragment newInstance(String mKeywords,String allFilter) {
        Bundle args = new Bundle();
        args.putString("keywords", mKeywords);
        args.putString("allFilter", allFilter);
        DoctorSearchFragment fragment = new DoctorSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_doctor_search;
    }

    @Override
    public void initViews(View view) {
        mFilterFrameLayout = view.findViewById(R.id.filterFrameLayout);
        mCustomRecyclerView = view.findViewById(R.id.customRefreshRecyclerView);
    }

    @Override
    public void loadData() {
        mKeywords = getArguments().getString("keywords");
        allFilter = getArguments().getString("allFilter");

        mLocationProvince = SharedPreferencesUtil.getString(getActivity(), "location", "province", null);
        mLocationCity = SharedPreferencesUtil.getString(getActivity(), "location", "city", null);
        mLocationLatitude = SharedPreferencesUtil.getString(getActivity(), "location", "locationLatitude", null);
        mLocationLongitude = SharedPreferencesUtil.getString(getActivity(), "location", "locationLongitude", null);

        // With no stored province the search is nationwide and the city is blanked, so no area
        // filter is built below.
        if (StringUtils.isEmpty(mLocationProvince)){
            mLocationProvince = "全国";
            mLocationCity = "";
        }


        DoctorFilterView mDoctorFilterView = new DoctorFilterView(getActivity(), mLocationProvince, mLocationCity,allFilter);
        mDoctorFilterView.setListener(this);
        mFilterFrameLayout.addView(mDoctorFilterView);
        mCustomRecyclerView.setRefreshing(false);
        // Rows are separated by a 1dp divider in the page's background colour.
        mCustomRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(1));
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mDoctorListAdapter = new DoctorListAdapter(getActivity(), null);
        mDoctorListMajorModelAdapter = new DoctorListMajorModelAdapter(getActivity(), null);
        // Both adapters are created, but only the one matching sysModel is attached; getDoctorList
        // writes to the same one.
        sysModel = SharedPreferencesUtil.getBoolean(getActivity(), "userInfo", "sysModel", true);
        if (sysModel){
            mCustomRecyclerView.setAdapter(mDoctorListMajorModelAdapter);
        }else {
            mCustomRecyclerView.setAdapter(mDoctorListAdapter);
        }

        // The stored location is the starting filter only when no AI-understood conditions came
        // in; those build their own filter on the first request.
        if (StringUtils.isEmpty(allFilter)&&!StringUtils.isEmpty(mLocationProvince)&&!StringUtils.isEmpty(mLocationCity)){
            // When province and city match, the city part becomes 全部; for example "北京"/"北京" gives
            // "@@AND$$area$$北京-全部".
            if (mLocationProvince.equals(mLocationCity)){
                mFilterContent = "@@AND$$area$$"+mLocationProvince+"-"+"全部";
            }else {
                mFilterContent = "@@AND$$area$$"+mLocationProvince+"-"+mLocationCity;
            }
        }
        getDoctorList();
    }

    /**
     * Starts a fresh search with new keywords while keeping the current filter and field.
     */
    public void refreshList(String keywords){
        pageNum = 1;
        mKeywords = keywords;
        getDoctorList();
    }

    @Override
    public void OnOrientationListener(int orientation, String field) {
        pageNum = 1;
        mField =field;
        getDoctorList();
    }

    @Override
    public void OnGetDoctorListener(String filter) {
        pageNum=1;
        mFilterContent = filter;
        getDoctorList();
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        getDoctorList();
    }

    private void getDoctorList(){
        map.clear();
        // The filter bar's first entry hands over no field, which searches every field (全部).
        map.put("field",StringUtils.isEmpty(mField) ? "全部" : mField);
        NetMapUtils.addToMapIfNotEmpty(map,"filter",mFilterContent);
        NetMapUtils.addToMapIfNotEmpty(map,"keywords",mKeywords);
        // Province and city are taken from the area clause of the current filter, index 0 and 1 of
        // AreaParser's result.
        NetMapUtils.addToMapIfNotEmpty(map,"province",AreaParser.parseArea(mFilterContent)[0]);
        NetMapUtils.addToMapIfNotEmpty(map,"city",AreaParser.parseArea(mFilterContent)[1]);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        // Without a filter of its own, build one from the AI-understood search conditions
        if (!StringUtils.isEmpty(allFilter)){
            // After one build mFilterContent is non-empty, so the AI conditions apply only until a
            // filter exists; if every condition is empty it stays empty and this block runs again
            // next time.
            if (StringUtils.isEmpty(mFilterContent)){
                mFilterContent ="";
                Gson gson = new Gson();
                AiUnderstandBean.DataDTO dataDTO = gson.fromJson(allFilter, AiUnderstandBean.DataDTO.class);
                if (!StringUtils.isEmpty(dataDTO.getDoctorTitle())) {
                    // Several titles joined by 、 become one clause each; for example "主任医师、副主任医师"
                    // adds "@@AND$$title$$主任医师@@AND$$title$$副主任医师".
                    if (dataDTO.getDoctorTitle().contains("、")) {
                        String[] newDoctorTitle = dataDTO.getDoctorTitle().split("、");
                        for (int i=0;i<newDoctorTitle.length;i++) {
                            String title = newDoctorTitle[i];
                            mFilterContent+="@@AND$$title$$"+title;
                        }
                    } else {
                        mFilterContent+="@@AND$$title$$"+dataDTO.getDoctorTitle();
                    }
                }
                if (!StringUtils.isEmpty(dataDTO.getInstitutionLevel())) {
                    mFilterContent+="@@AND$$grade$$"+dataDTO.getInstitutionLevel();
                }

                // The province and city from the AI data go into both the filter and the map; with
                // no city, "广东" yields "@@AND$$area$$广东-全部" and city 全部.
                if (!StringUtils.isEmpty(dataDTO.getProvince())) {
                    mFilterContent+="@@AND$$area$$"+dataDTO.getProvince();
                    NetMapUtils.addToMapIfNotEmpty(map,"province",dataDTO.getProvince());
                    if (!StringUtils.isEmpty(dataDTO.getCity())){
                        mFilterContent+="-"+dataDTO.getCity();
                        NetMapUtils.addToMapIfNotEmpty(map,"city",dataDTO.getCity());
                    }else {
                        mFilterContent+="-"+"全部";
                        NetMapUtils.addToMapIfNotEmpty(map,"city","全部");
                    }

                }
                if (!StringUtils.isEmpty(dataDTO.getDepartment())) {
                    mFilterContent+="@@AND$$keshi$$"+dataDTO.getDepartment();
                }
                // The map was filled before this block, so the freshly built filter and keywords
                // are added again here.
                NetMapUtils.addToMapIfNotEmpty(map,"filter",mFilterContent);
                // The understood keyword is kept, so later pages search for the same words.
                if (!StringUtils.isEmpty(dataDTO.getKeyWord()))
                    mKeywords = dataDTO.getKeyWord();
                NetMapUtils.addToMapIfNotEmpty(map,"keywords",mKeywords);
            }
        }
        if (mCustomRecyclerView!=null) {
            // Load-more is turned back on for every request, because a short or empty earlier page
            // switched it off.
            mCustomRecyclerView.setLoadMoreEnabled(true);
            if (pageNum == 1)
                requestGeneration++;
            // The page and generation are captured at send time; pageNum and requestGeneration may
            // change before the response arrives.
            final int requestPage = pageNum, generation = requestGeneration;
            HttpClient.getInstance().getDoctorList(map).subscribe(new BaseObserver<DoctorListBean>() {
                @Override
                public void onAccept(DoctorListBean doctorListBean, String message) {
                    // A response from an older search is dropped; for a load-more page the spinner
                    // is still stopped so the list does not stay stuck loading.
                    if (generation != requestGeneration) {
                        if (requestPage > 1)
                            mCustomRecyclerView.finishLoadMore();
                        return;
                    }
                    // A null result shows the server message. For a later page, pageNum is stepped
                    // back and loading is ended, so the next scroll retries that page.
                    if (doctorListBean == null) {
                        ToastUtils.showShort(message);
                        if (pageNum > 1) {
                            pageNum--;
                            mCustomRecyclerView.finishLoadMore();
                        }
                        return;
                    }
                    mCustomRecyclerView.finishLoadMore();
                    if (!doctorListBean.getData().isEmpty()) {
                        if (mCustomRecyclerView != null) {
                            mCustomRecyclerView.showRecyclerView();
                        }
                        // The page is the one the request was sent for. Page 1 replaces the list
                        // and later pages are appended.
                        if (requestPage==1){
                            if (mCustomRecyclerView!=null) {
                                mCustomRecyclerView.setRecyclerViewTop();
                            }
                            if (mDoctorListAdapter != null) {
                                if (sysModel) {
                                    mDoctorListMajorModelAdapter.setDataBeanList(doctorListBean.getData());
                                } else {
                                    mDoctorListAdapter.setDataBeanList(doctorListBean.getData());
                                }
                            }
                        }else {
                            if (mCustomRecyclerView!=null) {
                                mCustomRecyclerView.finishLoadMore();
                            }
                            if (mDoctorListAdapter != null) {
                                if (sysModel) {
                                    mDoctorListMajorModelAdapter.addDataBeanList(doctorListBean.getData());
                                } else {
                                    mDoctorListAdapter.addDataBeanList(doctorListBean.getData());
                                }
                            }

                        }

                        // A page shorter than pageSize is taken as the last one; for example 7
                        // results with pageSize 10 stop further loading.
                        if (doctorListBean.getData().size()<pageSize) {
                            if (mCustomRecyclerView!=null){
                                mCustomRecyclerView.setLoadMoreEnabled(false);
                            }
                        }
                    } else {
                        if (mCustomRecyclerView != null) {
                            // Only an empty first page shows the empty view; an empty later page
                            // keeps the rows already shown and just stops loading more.
                            if (requestPage==1){
                                mCustomRecyclerView.showEmptyView();
                            }
                        }

                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                }

            });
        }
    }

}
