/*
 * Shows patient cases in a two-column staggered list, fetched one page at a time and narrowed by a
 * keyword, a selected disease tag, sort and filter choices and chosen departments. loadData
 * fetches the department list and the search-option lists that feed two filter popups. Popup
 * choices, symptom chips and tag taps write into shared fields (keyword, diseaseEntry,
 * filterContent, diseaseMap), which getData reads each time it builds a request. Each request for
 * page 1 starts a new generation, so responses from an older sequence are dropped. Follow results
 * and event-bus updates patch single rows in place by adapter position.
 */
package com.velbera.jieyi.module_popular.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.AccompanyingSymptoms;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.disease.DiseaseFirstBean;
import com.velbera.jieyi.module_data.home.doctor.KeShiFilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterSecondBean;
import com.velbera.jieyi.module_data.popular.PatientCaseBean;
import com.velbera.jieyi.module_data.popular.PatientDetailBean;
import com.velbera.jieyi.module_data.popular.SearchKeyBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.popupWindow.DiseaseFilterPopupNWindow;
import com.velbera.lib_base.adapter.PatientCaseAdapter;
import com.velbera.lib_base.adapter.WordFilterAdapter;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.community.CommunityFilterPopupWindow;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.weight.AccompanyingSymptomsView;

import dev.utils.app.share.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 探病例
 */
public class PatientCaseFragment extends BaseFragment implements CustomRefreshRecyclerView.OnRefreshListener, CustomRefreshRecyclerView.OnLoadMoreListener, PatientCaseAdapter.OnListener, View.OnClickListener {

    /**
     * Reused by follow(), which clears it before each request, so it only ever holds the
     * parameters of the latest follow request.
     */
    private Map<String, Object> map = new HashMap<>();
    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private RecyclerView rvList;
    private PatientCaseAdapter patientCaseAdapter;
    /**
     * Rows requested per page; a response shorter than this is taken as the last page and turns
     * load-more off.
     */
    private int pageSize = 10;
    /**
     * 1-based page for the next request: every filter change resets it to 1, onLoadMore increments
     * it, and a failed later-page request decrements it again.
     */
    private int pageNum = 1;
    /**
     * Bumped on each page-1 request; a response carries the generation current when it was sent
     * and is ignored if a newer page-1 request has been made since. Example: page 1 goes out as
     * generation 3, the user changes a filter and page 1 goes out as generation 4, so the
     * generation-3 response is discarded when it arrives.
     */
    private int requestGeneration;
    /**
     * Null means no sort or filter choice; otherwise the popup's confirmed selections, sent as
     * "sortList".
     */
    private List<Map<String, Object>> filterContent;//排序依据
    /**
     * Department selections from the department popup, sent as "dart" only when non-empty;
     * clearing replaces it with a new empty list.
     */
    private List<Map<String, Object>> diseaseMap = new LinkedList<>();//科室
    private RelativeLayout rlTop;
    private TextView tvFilter, tvDisease;
    private ImageView imgGoTop;
    private CommunityFilterPopupWindow communityFilterPopupWindow;
    private DiseaseFilterPopupNWindow diseaseFilterPopupWindow;
    /**
     * Filter groups built by getSearchKey, then replaced by the popup's returned data so earlier
     * selections show again on the next opening; null until the search-options response succeeds.
     */
    private List<FilterBean> mFilterList;
    /**
     * Department entries from getKeShiList with one extra entry at index 0, later replaced by what
     * the department popup returns.
     */
    private List<DiseaseFirstBean.DataBean> diseaseParList;
    /**
     * Read from the arguments; a non-empty value switches the page into symptom mode, where it
     * prefixes every keyword.
     */
    private String type;
    private AccompanyingSymptomsView accompanyingSymptomsView;
    private FrameLayout mFrameLayout;//症状
    private RelativeLayout llAllType;//科室
    /**
     * Either null, type alone, type followed by chosen symptom keys, or "" after departments are
     * chosen; sent only when non-empty.
     */
    private String keyword;
    /**
     * The selected disease tag, or "" for none; toggled by taps in the horizontal tag row.
     */
    private String diseaseEntry = "";//病类的entry
    /**
     * Tags from the latest response, refreshed only while no tag is selected, so the row stays
     * fixed while a tag is filtering.
     */
    private List<String> diseaseList;//病类tag集合
    private WordFilterAdapter adapter;//分类筛选
    private List<AccompanyingSymptoms> symptomlist;

    @Override
    public int getLayout() {
        return R.layout.layout_popular;
    }

    /**
     * The type is stored in the arguments under "type" and read back in initViews.
     */
    public static PatientCaseFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        PatientCaseFragment mFragment = new PatientCaseFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * Registers for EventBus here, paired with the unregister in onDestroyView. A non-empty type
     * becomes the first keyword, hides the department bar and creates the symptoms view.
     */
    @Override
    public void initViews(View view) {
        EventBus.getDefault().register(this);
        if (getArguments() != null){
            type = getArguments().getString("type");
        }
        if (!StringUtils.isEmpty(type)){
            keyword = type;
        }
        mFrameLayout = view.findViewById(R.id.frameLayout);
        llAllType = view.findViewById(R.id.lin_all);
        mCustomRefreshRecyclerView = view.findViewById(R.id.customRefreshRecyclerView);
        rvList = view.findViewById(R.id.rv_list);
        rlTop = view.findViewById(R.id.rl_top);
        tvFilter = view.findViewById(R.id.tv_filter);
        tvDisease = view.findViewById(R.id.tv_disease);
        imgGoTop = view.findViewById(R.id.img_go_top);

        imgGoTop.setOnClickListener(this);
        tvDisease.setOnClickListener(this);
        tvFilter.setOnClickListener(this);

        // 开启自动加载功能
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        mCustomRefreshRecyclerView.setRefreshing(true);
        mCustomRefreshRecyclerView.setOnRefreshListener(this);
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);
        patientCaseAdapter = new PatientCaseAdapter(getActivity(), this);
        mCustomRefreshRecyclerView.setAdapter(patientCaseAdapter);
        // Two vertical columns whose items may have different heights.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mCustomRefreshRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // ConvertUtils.dp2px turns 10 dp into pixels for the current screen density.
        mCustomRefreshRecyclerView.setItemDecoration(2, getActivity().getColor(R.color.color_F6F7F9), ConvertUtils.dp2px(10));

        // Horizontal row that holds the disease tags filled in by getData.
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        if (!StringUtils.isEmpty(type)){
            llAllType.setVisibility(View.GONE);
            initAccompanyingSymptomsView();
        }

        // Shows the go-to-top button once the list has scrolled past its first row and hides it
        // again at the top.
        mCustomRefreshRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Returns one first-visible position per span: with two columns, [4, 5] gives a
                // minimum of 4, so the button shows; [0, 1] gives 0, so it hides.
                int[] firstVisibleItemPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                int firstVisibleItemPositionMin = findMin(firstVisibleItemPositions);
                if (firstVisibleItemPositionMin > 0) {
                    // Visibility is only changed when it differs, since this runs for every scroll
                    // step.
                    if (imgGoTop.getVisibility() == View.GONE) {
                        imgGoTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (imgGoTop.getVisibility() == View.VISIBLE) {
                        imgGoTop.setVisibility(View.GONE);
                    }
                }
            }

            // Smallest value of the per-span positions; reads index 0 first, so the array must
            // hold at least one span.
            private int findMin(int[] firstVisibleItemPositions) {
                int min = firstVisibleItemPositions[0];
                for (int value : firstVisibleItemPositions) {
                    if (value < min) {
                        min = value;
                    }
                }
                return min;
            }
        });
    }

    /**
     * Fetches only the option lists for the two popups; the case list itself is loaded from
     * setUserVisibleHint.
     */
    @Override
    public void loadData() {
        getKeShiList();
        getSearchKey();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * Runs each time the page becomes visible and reloads from page 1. With no saved symptoms it
     * reloads with the current keyword. Otherwise it restores the symptom chips saved under
     * "homeSearchSym" and rebuilds the keyword from them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // JSON of the symptom chip list, written by the symptoms view's listener.
            String homeSearchSym1 = SharedUtils.getString("homeSearchSym", "");
            // Reset before either branch so both paths reload from page 1.
            pageNum = 1;
            // Without a type the saved symptoms are ignored and the current keyword is used as it
            // is.
            if (StringUtils.isEmpty(homeSearchSym1) || StringUtils.isEmpty(type)){
                getData();
                return;
            }
            // type is non-empty at this point, so a fresh symptoms view and listener are created
            // on each visible event.
            if (!StringUtils.isEmpty(type)){
                llAllType.setVisibility(View.GONE);
                initAccompanyingSymptomsView();
            }

            String lx = "";
            Gson gson = new Gson();
            // The TypeToken keeps the element type so Gson builds AccompanyingSymptoms objects
            // rather than plain maps.
            List<AccompanyingSymptoms> symptomsList = gson.fromJson(homeSearchSym1, new TypeToken<List<AccompanyingSymptoms>>() {
            }.getType());
            // Removes the previous chip view before the new one is added, so only one is ever
            // attached.
            mFrameLayout.removeAllViews();
            if (symptomsList != null && symptomsList.size()>0){
                accompanyingSymptomsView.setList(symptomsList);
                mFrameLayout.addView(accompanyingSymptomsView);
            }
            // Collects only the chips marked chosen, in list order.
            for (int i = 0; i < symptomsList.size(); i++) {
                if (symptomsList.get(i).isChoose()) {
                    lx = lx + symptomsList.get(i).getKey() + ",";
                }
            }
            // Format is type, then each chosen key followed by a comma. For
            // example, with type "A" and chosen keys k1 and k2 this gives "A,k1,k2,".
            keyword = StringUtils.isEmpty(lx) ? type : type + "," + lx;
            getData();
        }
    }

    /**
     * 点赞之类的监听返回
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean message) {
        // Row update sent from elsewhere: getObject holds the row position and getObject1 the
        // detail bean; like, follow, like count and favorite count are copied into that row and
        // only it is redrawn.
        if (message.getId() == EventBusCode.POPULAR_DISEASE_UPDATE) {
            // Going through the string form accepts any object whose text is an integer; anything
            // else throws NumberFormatException.
            int position = Integer.parseInt(String.valueOf(message.getObject()));
            PatientDetailBean patientDetailBean = (PatientDetailBean) message.getObject1();
            patientCaseAdapter.getData1().get(position).setLike(patientDetailBean.getData().isLike());
            patientCaseAdapter.getData1().get(position).setFollow(patientDetailBean.getData().isFollow());
            patientCaseAdapter.getData1().get(position).setLikeCount(patientDetailBean.getData().getLikeCount());
            patientCaseAdapter.getData1().get(position).setFavoriteCount(patientDetailBean.getData().getFavoriteCount());
            patientCaseAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Builds mFilterList with one single-choice group each for the sort, share, publish-time and
     * scope lists, skipping any list that is empty. Each option's value is JSON of its searchId
     * and type as strings; the LinkedHashMap keeps that key order. Example: searchId 7 and type 2
     * give {"searchId":"7","type":"2"}.
     */
    private void getSearchKey() {
        HttpClient.getInstance().getSearchList().subscribe(new BaseObserver<SearchKeyBean>() {
            @Override
            public void onAccept(SearchKeyBean bean, String message) {
                // A null bean means the request failed; the observer's message is shown instead.
                if (bean == null) {
                    ToastUtils.showShort(message);
                } else {
                    // A non-zero code leaves mFilterList as it was, which is null before the first
                    // success.
                    if (bean.getCode() == 0) {
                        // A new list on each success, so any selections the popup returned earlier
                        // are discarded.
                        mFilterList = new ArrayList<>();
                        if (bean.getData().getSortList().size() > 0) {
                            FilterBean filterBean = new FilterBean();
                            filterBean.setField("");
                            filterBean.setName("排序依据");
                            filterBean.setMultipleChoice(false);
                            List<FilterSecondBean> secondDatumList = new LinkedList<>();
                            for (int i = 0; i < bean.getData().getSortList().size(); i++) {
                                Map<String, Object> map = new LinkedHashMap<>();
                                map.put("searchId", bean.getData().getSortList().get(i).getSearchId() + "");
                                map.put("type", bean.getData().getSortList().get(i).getType() + "");
                                secondDatumList.add(new FilterSecondBean(bean.getData().getSortList().get(i).getSearchContent(), "", new Gson().toJson(map), false));
                            }
                            filterBean.setList(secondDatumList);
                            mFilterList.add(filterBean);
                        }
                        if (bean.getData().getShareList().size() > 0) {
                            FilterBean filterBean = new FilterBean();
                            filterBean.setField("");
                            filterBean.setName("分享类型");
                            filterBean.setMultipleChoice(false);
                            List<FilterSecondBean> secondDatumList = new LinkedList<>();
                            for (int i = 0; i < bean.getData().getShareList().size(); i++) {
                                Map<String, Object> map = new LinkedHashMap<>();
                                map.put("searchId", bean.getData().getShareList().get(i).getSearchId() + "");
                                map.put("type", bean.getData().getShareList().get(i).getType() + "");
                                secondDatumList.add(new FilterSecondBean(bean.getData().getShareList().get(i).getSearchContent(), "", new Gson().toJson(map), false));
                            }
                            filterBean.setList(secondDatumList);
                            mFilterList.add(filterBean);
                        }
                        if (bean.getData().getPublishTimeList().size() > 0) {
                            FilterBean filterBean = new FilterBean();
                            filterBean.setField("");
                            filterBean.setName("发布时间");
                            filterBean.setMultipleChoice(false);
                            List<FilterSecondBean> secondDatumList = new LinkedList<>();
                            for (int i = 0; i < bean.getData().getPublishTimeList().size(); i++) {
                                Map<String, Object> map = new LinkedHashMap<>();
                                map.put("searchId", bean.getData().getPublishTimeList().get(i).getSearchId() + "");
                                map.put("type", bean.getData().getPublishTimeList().get(i).getType() + "");
                                secondDatumList.add(new FilterSecondBean(bean.getData().getPublishTimeList().get(i).getSearchContent(), "", new Gson().toJson(map), false));
                            }
                            filterBean.setList(secondDatumList);
                            mFilterList.add(filterBean);
                        }
                        if (bean.getData().getScopeList().size() > 0) {
                            FilterBean filterBean = new FilterBean();
                            filterBean.setField("");
                            filterBean.setName("搜索范围");
                            filterBean.setMultipleChoice(false);
                            List<FilterSecondBean> secondDatumList = new LinkedList<>();
                            for (int i = 0; i < bean.getData().getScopeList().size(); i++) {
                                Map<String, Object> map = new LinkedHashMap<>();
                                map.put("searchId", bean.getData().getScopeList().get(i).getSearchId() + "");
                                map.put("type", bean.getData().getScopeList().get(i).getType() + "");
                                secondDatumList.add(new FilterSecondBean(bean.getData().getScopeList().get(i).getSearchContent(), "", new Gson().toJson(map), false));
                            }
                            filterBean.setList(secondDatumList);
                            mFilterList.add(filterBean);
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates a new symptoms view whose listener gets the chosen keys joined by "@@", rebuilds the
     * keyword, reloads page 1 and saves the whole chip list under "homeSearchSym" for
     * setUserVisibleHint to restore.
     */
    private void initAccompanyingSymptomsView() {
        accompanyingSymptomsView = new AccompanyingSymptomsView(getActivity(), null);
        accompanyingSymptomsView.setListener(new AccompanyingSymptomsView.onListener() {
            @Override
            public void OnListener(String lx) {
                if (StringUtils.isEmpty(lx)) {
                    // With no chosen keys the search falls back to type alone.
                    keyword =  type;
                } else {
                    // Same shape as the keyword built in setUserVisibleHint: type "A" and lx
                    // "k1@@k2" give "A,k1,k2,".
                    keyword = type + "," + lx.replace("@@", ",") + ",";
                }
                pageNum = 1;
                getData();
                String json = new Gson().toJson(accompanyingSymptomsView.getList());
                // Saves every chip with its chosen state, not just the chosen keys.
                SharedUtils.put("homeSearchSym", json);
            }
        });
    }

    /**
     * Requests the department list with type "2". On non-empty data it keeps the returned list and
     * inserts a default entry, whose depart is the "不限" label, at index 0. Null or empty data
     * leaves diseaseParList unchanged.
     */
    private void getKeShiList() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "2");
        HttpClient.getInstance().getDepartmentStdList(map).subscribe(new BaseObserver<KeShiFilterBean>() {
            @Override
            public void onAccept(KeShiFilterBean bean, String message) {
                if (bean == null) {
                    ToastUtils.showShort(message);
                } else {
                    List<DiseaseFirstBean.DataBean> data = bean.getData();
                    if (data != null && !data.isEmpty() && data.size() > 0) {
                        DiseaseFirstBean.DataBean dataBean = new DiseaseFirstBean.DataBean();
                        dataBean.setDepart("不限");
                        diseaseParList = data;
                        diseaseParList.add(0, dataBean);
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh request map from the current filter fields, adding each optional field only
     * when it has a value, then sends it and applies the response to the list, the paging state
     * and the tag row.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if (!StringUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        if (!StringUtils.isEmpty(diseaseEntry)) {
            map.put("diseaseEntry", diseaseEntry);
        }
        if (filterContent != null) {
            map.put("sortList", filterContent);
        }
        if (diseaseMap.size() > 0) {
            map.put("dart", diseaseMap);
        }
        // Only page 1 starts a new generation, so load-more requests share the generation of the
        // page 1 that began their sequence and their responses still apply.
        if (pageNum == 1)
            requestGeneration++;
        // Captured at send time because pageNum can change before the response arrives.
        final int requestPage = pageNum, generation = requestGeneration;

        HttpClient.getInstance().getPatientCase(map).subscribe(new BaseObserver<PatientCaseBean>() {
            @Override
            public void onAccept(PatientCaseBean bean, String message) {
                // Stale response from a sequence that a newer page-1 request has replaced.
                if (generation != requestGeneration)
                    return;
                if (bean == null) {
                    ToastUtils.showShort(message);
                    // Tests the current pageNum, not requestPage; undoing the increment lets the
                    // next load-more ask for the same page again.
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                } else {
                    List<PatientCaseBean.DataDTO.DiseaseEntriesListDTO> list = bean.getData().getDiseaseEntriesList();
                    if (list != null && !list.isEmpty()){
                        // Page 1 replaces the adapter data; later pages append to it. The page is
                        // the one the request was sent for.
                        if (requestPage == 1) {
                            mCustomRefreshRecyclerView.showRecyclerView();
                            patientCaseAdapter.refreshAdapter(list, true);
                        } else {
                            mCustomRefreshRecyclerView.finishLoadMore();
                            patientCaseAdapter.refreshAdapter(list, false);
                        }

                        // Example with pageSize 10: a page of 7 rows turns load-more off, and a
                        // page of 10 keeps it on.
                        if (list.size() < pageSize) {
                            mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                        } else {
                            mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
                            mCustomRefreshRecyclerView.setRefreshing(true);
                        }
                    }else {
                        // An empty first page shows the empty view. An empty later page leaves the
                        // rows already shown and ends paging.
                        if (requestPage == 1) {
                            mCustomRefreshRecyclerView.showEmptyView();
                        } else {
                            mCustomRefreshRecyclerView.finishLoadMore();
                            mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                        }
                    }

                    // Tags are taken from the response only while no tag is selected.
                    if (StringUtils.isEmpty(diseaseEntry)){
                        diseaseList = bean.getData().getDiseaseList();
                    }
                    // The tag adapter is created on the first response that gets this far; later
                    // responses reuse it.
                    if (adapter == null) {
                        adapter = new WordFilterAdapter(getActivity(), diseaseList);
                        adapter.setMenuListener(new WordFilterAdapter.onMenuListener() {
                            @Override
                            public void onMenuListener(int position) {
                                rvList.smoothScrollToPosition(position);
                                // Tapping the selected tag clears it and tapping another selects
                                // it: with diseaseEntry "X", tapping "X" gives "", and tapping "Y"
                                // gives "Y"; either way the list reloads from page 1.
                                if (diseaseEntry.equals(diseaseList.get(position))) {
                                    diseaseEntry = "";//搜索为空
                                } else {
                                    diseaseEntry = diseaseList.get(position);
                                }
                                pageNum = 1;
                                getData();
                            }
                        });
                        rvList.setAdapter(adapter);
                    }else {
                        // Later responses refresh the tag row only while no tag is selected.
                        if (StringUtils.isEmpty(diseaseEntry)) {
                            adapter.setList(diseaseList,diseaseEntry);
                            if (diseaseList.size() == 0){
                                diseaseEntry = "";
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts a new generation through getData, so replies to earlier requests are dropped.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        getData();
        mCustomRefreshRecyclerView.finishRefresh();
    }

    /**
     * Moves to the next page; getData appends its rows to the adapter.
     */
    @Override
    public void onLoadMore() {
        pageNum++;
        getData();
        mCustomRefreshRecyclerView.finishLoadMore();
    }

    /**
     * Row callback from the adapter, handled by follow.
     */
    @Override
    public void onFollow(int position) {
        follow(position);
    }

    /**
     * 喜欢疾病
     *
     * @param position
     */
    private void follow(int position) {
        map.clear();
        map.put("type", 4);
        int typee = patientCaseAdapter.getData1().get(position).getType();
        int status = typee == 1 ? 1 : 0;
        map.put("status", status);
        map.put("id", patientCaseAdapter.getData1().get(position).getId());

        HttpClient.getInstance().addFollowPatient(map).subscribe(new BaseObserver<NetObjectBean>() {

            @Override
            public void onAccept(NetObjectBean bookCaseListBean, String s) {
                if (bookCaseListBean == null) {
                    ToastUtils.showShort(s);
                    return;
                }
                if (bookCaseListBean.getCode() == 0) {
                    patientCaseAdapter.getData1().get(position).setFollow(Boolean.parseBoolean(String.valueOf(bookCaseListBean.getData())));
                    int followCount = patientCaseAdapter.getData1().get(position).getFavoriteCount();
                    if (patientCaseAdapter.getData1().get(position).getFollow()) {
                        followCount = followCount + 1;
                    } else {
                        if (followCount > 0) {
                            followCount = followCount - 1;
                        }
                    }
                    patientCaseAdapter.getData1().get(position).setFavoriteCount(followCount);
                    patientCaseAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Handles the filter label, the department label and the go-to-top button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_filter) {
            // A new popup is built on every click from the current mFilterList and anchored to the
            // top bar.
            communityFilterPopupWindow = (CommunityFilterPopupWindow) new XPopup.Builder(getActivity())
                    .atView(rlTop)
                    .asCustom(new CommunityFilterPopupWindow(getActivity(), mFilterList));
            communityFilterPopupWindow.setListener(new CommunityFilterPopupWindow.onListener() {
                //执行筛选重新走接口
                @Override
                public void OnSureListener(List<Map<String, Object>> maps, List<FilterBean> data) {
                    // Keeps the returned groups so the choices show again the next time the popup
                    // opens.
                    mFilterList = data;
                    pageNum = 1;
                    // Non-empty choices highlight the label and become filterContent; empty
                    // choices set it to null. Both reload page 1.
                    if (maps.size() > 0) {
                        tvFilter.setTextColor(getActivity().getColor(R.color.color_2855C3));
                        filterContent = maps;
                        //只修改字体drawable
                        Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.color_2855C3);
                        getData();
                    } else {
                        tvFilter.setTextColor(getActivity().getColor(R.color.black));
                        filterContent = null;
                        //只修改字体drawable
                        Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.black);
                        getData();
                    }
                }

                @Override
                public void OnDismiss() {
                    // Restores the down arrow, highlighted only while filterContent is non-null.
                    if (filterContent == null) {
                        //只修改字体drawable
                        Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.black);
                    } else {
                        //只修改字体drawable
                        Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.color_2855C3);
                    }
                }
            });
            // The highlighted up arrow marks the popup as open until OnDismiss swaps it back.
            Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_up_blue), R.color.color_2855C3);
            communityFilterPopupWindow.show();
        }else if (v.getId() == R.id.tv_disease){
            // Built on every click from the current diseaseParList and anchored to the top bar.
            diseaseFilterPopupWindow = (DiseaseFilterPopupNWindow) new XPopup.Builder(getActivity())
                    .atView(rlTop)
                    .asCustom(new DiseaseFilterPopupNWindow(getActivity(), diseaseParList,2));
            diseaseFilterPopupWindow.setListener(new DiseaseFilterPopupNWindow.onListener() {
                //执行筛选重新走接口
                @Override
                public void OnSureListener(List<Map<String, Object>> maps, List<DiseaseFirstBean.DataBean> data) {
                    // Keeps the returned entries so the choices show again the next time the popup
                    // opens.
                    diseaseParList = data;
                    pageNum = 1;
                    // Choosing departments clears keyword and diseaseEntry, so the search uses
                    // departments without a keyword or tag, and posts POPULAR_DISEASE_SEARCH_NULL
                    // for other subscribers.
                    if (maps.size() > 0) {
                        diseaseMap = maps;
                        //只修改字体drawable
                        Utils.setTextViewDrawable(tvDisease, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.color_2855C3);
                        keyword = "";
                        diseaseEntry = "";

                        for (int i = 0; i < diseaseParList.size(); i++) {
                            for (int j = 0; j < diseaseMap.size(); j++) {
                                diseaseMap.get(j).get("dartId").equals(diseaseParList.get(i).getId() + "");
                            }
                        }
                        getData();
                        EventBus.getDefault().post(new EventMessageBean("", EventBusCode.POPULAR_DISEASE_SEARCH_NULL));
                    } else {
                        // A new empty list makes getData leave "dart" out of the request.
                        diseaseMap = new LinkedList<>();
                        //只修改字体drawable
                        Utils.setTextViewDrawable(tvDisease, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.black);
                        getData();
                    }
                }

                @Override
                public void OnDismiss() {
                    // The label stays highlighted only while departments are selected.
                    if (diseaseMap.size() > 0) {
                        //只修改字体drawable
                        Utils.setTextViewDrawable(tvDisease, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.color_2855C3);
                    } else {
                        //只修改字体drawable
                        Utils.setTextViewDrawable(tvDisease, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.black);
                    }
                }
            });
            // Up arrow while the popup is open; OnDismiss swaps it back.
            Utils.setTextViewDrawable(tvDisease, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_up_blue), R.color.color_2855C3);
            diseaseFilterPopupWindow.show();
        }else if (v.getId() == R.id.img_go_top){
            // Scrolls the case list back to its first row; the scroll listener then hides this
            // button.
            mCustomRefreshRecyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

}
