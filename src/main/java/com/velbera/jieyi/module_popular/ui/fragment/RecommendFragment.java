/*
 * Shows a paged, two-column staggered list of items loaded through getScienceList, and lets the
 * user narrow it by keyword, a horizontal row of chips, sort and time options, and a department
 * filter. Every filter handler writes its choice into a field, resets pageNum to 1 and calls
 * getData, which rebuilds the shared request map from all those fields, so the filters combine.
 * loadData fetches the chip items, the filter option groups and the department list alongside the
 * first page; the popups use whatever of these has arrived. Answers to page-1 requests from an
 * older generation are dropped. Follow changes are applied locally after a successful request or
 * when an event reports them.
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
import com.velbera.jieyi.module_data.my.QueryItemBean;
import com.velbera.jieyi.module_data.popular.DoctorRecommendBean;
import com.velbera.jieyi.module_data.popular.SearchKeyBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.popupWindow.DiseaseFilterPopupNWindow;
import com.velbera.lib_base.adapter.RecommendAdapter;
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
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own refresh, load-more, follow and click listener; initViews registers it
 * with EventBus and onDestroyView unregisters it.
 */
public class RecommendFragment extends BaseFragment implements CustomRefreshRecyclerView.OnRefreshListener
        , CustomRefreshRecyclerView.OnLoadMoreListener, RecommendAdapter.OnListener, View.OnClickListener {

    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private RecommendAdapter patientCaseAdapter;
    /**
     * Request parameter map used by both getData and follow; each clears it before filling it, so
     * no parameter from one request is carried into the next.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * pageNum is the page the next getData asks for, and every filter change resets it to 1;
     * pageSize also decides when paging stops, since a page with fewer than 10 items turns load
     * more off.
     */
    private int pageSize = 10, pageNum = 1;
    /**
     * Counts page-1 requests. Each callback keeps the value that was current when its request was
     * sent and ignores its answer if a newer page-1 request has started since. Load-more requests
     * share the generation of the last page-1 request. Example: page 1 goes out as generation 3,
     * then the user picks a chip and generation 4 goes out; when the generation-3 answer arrives
     * it is dropped.
     */
    private int requestGeneration;
    /**
     * Key of the selected chip in rvList, sent as the "type" parameter; empty means no chip is
     * selected.
     */
    private String diseaseEntry = "";// 疾病入口
    private RecyclerView rvList;
    private WordFilterAdapter adapter;

    /**
     * Chip labels, in the same order as the items received in getType, so a chip's position also
     * indexes its key.
     */
    private List<String> diseaseList = new LinkedList<>();

    private AccompanyingSymptomsView accompanyingSymptomsView;
    private FrameLayout mFrameLayout;
    private RelativeLayout llAllType, rlTop;
    private ImageView imgGoTop;
    private List<AccompanyingSymptoms> symptomlist;
    /**
     * Argument from newInstance. When it is non-empty it starts every keyword, and the symptom row
     * is used instead of the chip row.
     */
    private String type;
    /**
     * Sent as "keyword" only when non-empty; it is built from type and the chosen symptom keys,
     * and cleared when a department filter is confirmed.
     */
    private String keyword;
    private TextView tvDisease, tvFilter;
    /**
     * Department items for the disease popup, with a "不限" item put in front. After each confirm it
     * is replaced by the popup's own list, so the popup keeps its selection state.
     */
    private List<DiseaseFirstBean.DataBean> diseaseParList;
    private DiseaseFilterPopupNWindow diseaseFilterPopupWindow;
    /**
     * Selections returned by the filter popup, sent as "sortList"; null when nothing is selected,
     * so the parameter is left out.
     */
    private List<Map<String, Object>> filterContent;
    /**
     * Option groups the filter popup shows; null until getSearchKey succeeds, then replaced by the
     * popup's list after each confirm.
     */
    private List<FilterBean> mFilterList;
    private CommunityFilterPopupWindow communityFilterPopupWindow;
    /**
     * Department selections returned by the disease popup, sent as "dart" only when non-empty.
     */
    private List<Map<String, Object>> diseaseMap = new LinkedList<>();

    /**
     * Puts type in the arguments Bundle, where initViews and setUserVisibleHint read it back,
     * including after the fragment is recreated.
     */
    public static RecommendFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_popular;
    }

    @Override
    public void initViews(View view) {
        // Each view creation registers once here and unregisters once in onDestroyView.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        // keyword starts as the bare type; symptom choices may extend it later.
        if (!StringUtils.isEmpty(type))
            keyword = type;
        mFrameLayout = view.findViewById(R.id.frameLayout);
        mCustomRefreshRecyclerView = view.findViewById(R.id.customRefreshRecyclerView);
        llAllType = view.findViewById(R.id.lin_all);
        rvList = view.findViewById(R.id.rv_list);
        rlTop = view.findViewById(R.id.rl_top);
        tvFilter = view.findViewById(R.id.tv_filter);
        tvDisease = view.findViewById(R.id.tv_disease);
        imgGoTop = view.findViewById(R.id.img_go_top);
        imgGoTop.setOnClickListener(this);
        tvDisease.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        mCustomRefreshRecyclerView.setRefreshing(true);
        mCustomRefreshRecyclerView.setOnRefreshListener(this);
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);
        // The adapter calls onFollow with the tapped position, which follow then uses to index
        // getData1.
        patientCaseAdapter = new RecommendAdapter(getActivity(), this, 2);
        mCustomRefreshRecyclerView.setAdapter(patientCaseAdapter);
        // Two vertical columns. The scroll listener below casts to StaggeredGridLayoutManager, so
        // it depends on this manager.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mCustomRefreshRecyclerView.setLayoutManager(layoutManager);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // With a type, the all-type chip row is hidden and a symptom view is created;
        // setUserVisibleHint is what places that view in mFrameLayout.
        if (!StringUtils.isEmpty(type)) {
            llAllType.setVisibility(View.GONE);
            initAccompanyingSymptomsView();

        }
        mCustomRefreshRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Each span reports its first visible item and the smallest is taken, so the
                // button shows only when no column starts at position 0. For example, positions
                // {3, 4} show it and {0, 1} hide it.
                int[] lastPositions = lm.findFirstVisibleItemPositions(new int[lm.getSpanCount()]);
                int lastPos = findMin(lastPositions);
                if (lastPos > 0) {
                    // Visibility is set only when it differs, so repeated scroll events don't keep
                    // setting it.
                    if (imgGoTop.getVisibility() == View.GONE) {
                        imgGoTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (imgGoTop.getVisibility() == View.VISIBLE) {
                        imgGoTop.setVisibility(View.GONE);
                    }
                }
            }

            private int findMin(int[] pos) {
                // Starts from the first span's value and keeps the smallest; the array has one
                // entry per span, so pos[0] exists.
                int minPos = pos[0];
                for (int value : pos) {
                    if (value < minPos) {
                        minPos = value;
                    }
                }
                return minPos;
            }
        });


    }

    @Override
    public void loadData() {
        // The four requests run independently. getData does not wait for the chip, filter or
        // department lists, which only feed later user actions.
        getKeShiList();
        getSearchKey();
        getType();
        getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            List<AccompanyingSymptoms> symptoms;
            String keys = "";
            // Saved symptom list JSON, written by the symptom listener. When it is present and a
            // type is set, the chosen symptoms are restored and become part of the keyword.
            String s = SharedUtils.getString("homeSearchSym", "");
            if (!StringUtils.isEmpty(s) && !StringUtils.isEmpty(type)) {
                if (llAllType != null) {
                    llAllType.setVisibility(View.GONE);
                    // A fresh symptom view is created each time, and removeAllViews below takes
                    // out the earlier one before the new one is added.
                    initAccompanyingSymptomsView();
                }
                symptoms = new Gson().fromJson(s, new TypeToken<List<AccompanyingSymptoms>>() {
                }.getType());
                if (mFrameLayout != null) {
                    mFrameLayout.removeAllViews();
                    // The symptom row is shown only when the saved list has entries; an empty list
                    // leaves the frame empty.
                    if (symptoms != null && symptoms.size() > 0) {
                        accompanyingSymptomsView.setList(symptoms);
                        mFrameLayout.addView(accompanyingSymptomsView);
                    }
                }
                // Collects the keys of the chosen symptoms, each followed by a comma.
                for (int j = 0; j < symptoms.size(); j++) {
                    if (symptoms.get(j).isChoose()) {
                        keys += symptoms.get(j).getKey() + ",";
                    }
                }
                // The keyword is built as the symptom listener builds it. For argument "T" with
                // chosen keys k1 and k2, the keyword is "T,k1,k2,", and with none chosen it is "T".
                keyword = StringUtils.isEmpty(keys) ? type : type + "," + keys;
                pageNum = 1;
                getData();
            } else {
                // Without saved symptoms the keyword goes back to the bare argument type; when
                // type is empty, keyword keeps its current value.
                if (getArguments() != null) {
                    type = getArguments().getString("type");
                }
                if (!StringUtils.isEmpty(type))
                    keyword = type;
                pageNum = 1;
                // Each time the fragment becomes visible, the list reloads from page 1.
                getData();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean bean) {
        if (bean.getId() == EventBusCode.RECOMMEND_UPDATE) {
            int position = Integer.parseInt(String.valueOf(bean.getObject()));
            Map<String, Object> map = (Map<String, Object>) bean.getObject1();
            patientCaseAdapter.getData1().get(position).setFavoritesCount((Integer) map.get("followCount"));
            patientCaseAdapter.getData1().get(position).setFollow((Boolean) map.get("follow"));
            patientCaseAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Builds a new symptom view. Its listener saves the view's whole list to "homeSearchSym" so
     * setUserVisibleHint can restore the choices, then restarts from page 1 with the chosen keys.
     */
    private void initAccompanyingSymptomsView() {
        accompanyingSymptomsView = new AccompanyingSymptomsView(getActivity(), null);
        accompanyingSymptomsView.setListener(new AccompanyingSymptomsView.onListener() {
            @Override
            public void OnListener(String s) {
                SharedUtils.put("homeSearchSym", new Gson().toJson(accompanyingSymptomsView.getList()));
                if (StringUtils.isEmpty(s))
                    keyword = type;
                else {
                    // Keys arrive separated by "@@" and are changed to commas. For type "T" and
                    // "a@@b" the keyword becomes "T,a,b,", the same format setUserVisibleHint
                    // builds.
                    s = s.replace("@@", ",");
                    keyword = type + "," + s + ",";
                }
                pageNum = 1;
                getData();
            }
        });
    }

    /**
     * Loads the filter popup's option groups into mFilterList in the order sort, publish time,
     * search scope. A group is added only when the answer has options for it, and each group is
     * single choice. A non-zero code leaves mFilterList as it was.
     */
    private void getSearchKey() {
        HttpClient.getInstance().getRecommendSearchList().subscribe(new BaseObserver<SearchKeyBean>() {
            @Override
            public void onAccept(SearchKeyBean searchKeyBean, String msg) {
                if (searchKeyBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                if (searchKeyBean.getCode() == 0) {
                    mFilterList = new ArrayList<>();
                    if (searchKeyBean.getData().getSortList().size() > 0) {// 排序
                        FilterBean bean = new FilterBean();
                        bean.setField("");
                        bean.setName("排序依据");
                        bean.setMultipleChoice(false);
                        List<FilterSecondBean> list1 = new LinkedList<>();
                        for (int j = 0; j < searchKeyBean.getData().getSortList().size(); j++) {
                            // Each option's value is the JSON of its searchId and type as strings,
                            // in insertion order thanks to the LinkedHashMap, e.g.
                            // {"searchId":"3","type":"1"}.
                            Map<String, String> map = new LinkedHashMap<>();
                            map.put("searchId", searchKeyBean.getData().getSortList().get(j).getSearchId() + "");
                            map.put("type", searchKeyBean.getData().getSortList().get(j).getType() + "");
                            list1.add(new FilterSecondBean(searchKeyBean.getData().getSortList().get(j).getSearchContent(), "", new Gson().toJson(map), false));
                        }
                        bean.setList(list1);
                        mFilterList.add(bean);
                    }
                    if (searchKeyBean.getData().getPublishTimeList().size() > 0) {// 发布时间
                        // Built the same way as the sort group.
                        FilterBean bean = new FilterBean();
                        bean.setField("");
                        bean.setName("发布时间");
                        bean.setMultipleChoice(false);
                        List<FilterSecondBean> list1 = new LinkedList<>();
                        for (int j = 0; j < searchKeyBean.getData().getPublishTimeList().size(); j++) {
                            Map<String, String> map = new LinkedHashMap<>();
                            map.put("searchId", searchKeyBean.getData().getPublishTimeList().get(j).getSearchId() + "");
                            map.put("type", searchKeyBean.getData().getPublishTimeList().get(j).getType() + "");
                            list1.add(new FilterSecondBean(searchKeyBean.getData().getPublishTimeList().get(j).getSearchContent(), "", new Gson().toJson(map), false));
                        }
                        bean.setList(list1);
                        mFilterList.add(bean);
                    }
                    if (searchKeyBean.getData().getScopeList().size() > 0) {// 搜索范围
                        // Built the same way as the sort group.
                        FilterBean bean = new FilterBean();
                        bean.setField("");
                        bean.setName("搜索范围");
                        bean.setMultipleChoice(false);
                        List<FilterSecondBean> list1 = new LinkedList<>();
                        for (int j = 0; j < searchKeyBean.getData().getScopeList().size(); j++) {
                            Map<String, String> map = new LinkedHashMap<>();
                            map.put("searchId", searchKeyBean.getData().getScopeList().get(j).getSearchId() + "");
                            map.put("type", searchKeyBean.getData().getScopeList().get(j).getType() + "");
                            list1.add(new FilterSecondBean(searchKeyBean.getData().getScopeList().get(j).getSearchContent(), "", new Gson().toJson(map), false));
                        }
                        bean.setList(list1);
                        mFilterList.add(bean);
                    }
                }
            }
        });
    }

    /**
     * Loads the department list (request type "1") for the disease popup and inserts a "不限" item
     * at index 0 of the received list itself. An empty or missing list leaves diseaseParList
     * unchanged, and it stays null until the first success.
     */
    private void getKeShiList() {
        Map<String, Object> t = new HashMap<>();
        t.put("type", "1");
        HttpClient.getInstance().getDepartmentStdList(t).subscribe(new BaseObserver<KeShiFilterBean>() {
            @Override
            public void onAccept(KeShiFilterBean diseaseFirstBean, String msg) {
                if (diseaseFirstBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                List<DiseaseFirstBean.DataBean> diseaseParListTemp = diseaseFirstBean.getData();
                if (diseaseParListTemp == null || diseaseParListTemp.isEmpty())
                    return;
                if (diseaseParListTemp.size() > 0) {
                    DiseaseFirstBean.DataBean dataBean = new DiseaseFirstBean.DataBean();
                    dataBean.setDepart("不限");
                    diseaseParList = diseaseParListTemp;
                    diseaseParList.add(0, dataBean);
                }

            }
        });
    }

    /**
     * Fills the chip row once; the adapter == null check keeps a repeated loadData from appending
     * the labels again.
     */
    private void getType() {
        HttpClient.getInstance().getQueryItem().subscribe(new BaseObserver<QueryItemBean>() {
            @Override
            public void onAccept(QueryItemBean patientCaseBean, String msg) {
                if (patientCaseBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                List<QueryItemBean.DataDTO> patientCaseBeanData = patientCaseBean.getData();
                if (patientCaseBeanData == null || patientCaseBeanData.isEmpty())
                    return;
                if (adapter == null) {
                    diseaseList.addAll(patientCaseBeanData.stream().map(e -> e.getValue()).collect(Collectors.toList()));
                    adapter = new WordFilterAdapter(getActivity(), diseaseList);
                    adapter.setMenuListener(new WordFilterAdapter.onMenuListener() {
                        @Override
                        public void onMenuListener(int position) {
                            // Tapping the selected chip again clears the selection, and tapping
                            // another one selects its key. Example: key 5 is selected; tapping it
                            // again sets "" and "type" is dropped from the request.
                            if (diseaseEntry.equals(patientCaseBeanData.get(position).getKey() + ""))
                                diseaseEntry = "";
                            else
                                diseaseEntry = patientCaseBeanData.get(position).getKey() + "";
                            pageNum = 1;
                            getData();
                        }
                    });
                    rvList.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Rebuilds the request from every filter field, so each call carries the current keyword,
     * chip, sort options and departments together; parameters whose field is empty are left out.
     * Page 1 starts a new generation. The callback uses requestPage and generation as captured
     * here, not fields that may have changed before the answer arrives.
     */
    private void getData() {
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if (!StringUtils.isEmpty(keyword))
            map.put("keyword", keyword);
        if (!StringUtils.isEmpty(diseaseEntry))
            map.put("type", diseaseEntry);
        if (filterContent != null) {
            map.put("sortList", filterContent);
        }
        if (diseaseMap.size() > 0)
            map.put("dart", diseaseMap);
        if (pageNum == 1)
            requestGeneration++;
        final int requestPage = pageNum, generation = requestGeneration;
        HttpClient.getInstance().getScienceList(map).subscribe(new BaseObserver<DoctorRecommendBean>() {
            @Override
            public void onAccept(DoctorRecommendBean patientCaseBean, String msg) {
                if (generation != requestGeneration)
                    return;
                // On a null answer while pageNum is past 1, pageNum is stepped back so the next
                // scroll asks for the same page again; a failed first page changes nothing.
                if (patientCaseBean == null) {
                    ToastUtils.showShort(msg);
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                List<DoctorRecommendBean.DataDTO> patientCaseBeanData = patientCaseBean.getData();
                if (patientCaseBeanData != null && !patientCaseBeanData.isEmpty()) {
                    // The page is the one the request was sent for. Page 1 replaces the adapter
                    // data and any later page appends to it.
                    if (requestPage == 1) {
                        mCustomRefreshRecyclerView.showRecyclerView();
                        patientCaseAdapter.refreshAdapter(patientCaseBeanData, true);
                    } else {
                        mCustomRefreshRecyclerView.finishLoadMore();
                        patientCaseAdapter.refreshAdapter(patientCaseBeanData, false);
                    }
                    // A short page means there is no more data, so load more is turned off; a full
                    // page of 10 keeps it on.
                    if (patientCaseBeanData.size() < pageSize)
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                    else {
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
                        mCustomRefreshRecyclerView.setRefreshing(true);
                    }
                } else {
                    // An empty page after the first leaves the loaded items and ends paging.
                    if (requestPage == 1)
                        mCustomRefreshRecyclerView.showEmptyView();
                    else {
                        mCustomRefreshRecyclerView.finishLoadMore();
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reloads from page 1. The refresh indicator is finished right after the request is sent,
        // not when the answer comes back.
        pageNum = 1;
        getData();
        mCustomRefreshRecyclerView.finishRefresh();
    }

    /**
     * pageNum is advanced before the request and is stepped back if the request fails.
     */
    @Override
    public void onLoadMore() {
        pageNum++;
        getData();
        // The load-more indicator is finished as soon as the request is sent; the callback also
        // finishes it for its own answer.
        mCustomRefreshRecyclerView.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration from initViews before the view is torn down, so update no longer
        // touches this view's adapter.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onFollow(int index) {
        follow(index);
    }

    /**
     * Sends the item's id. On code 0 it flips the item's follow flag and moves its favorites count
     * by one in the matching direction, never below zero: 5 becomes 6 on follow, and 0 stays 0 on
     * unfollow.
     */
    private void follow(int index) {
        // map is shared with getData, so it is cleared to send only "id".
        map.clear();
        map.put("id", patientCaseAdapter.getData1().get(index).getId());
        HttpClient.getInstance().addScienceFollow(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {
                if (netObjectBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                if (netObjectBean.getCode() == 0) {
                    patientCaseAdapter.getData1().get(index).setFollow(!patientCaseAdapter.getData1().get(index).getFollow());
                    int count = patientCaseAdapter.getData1().get(index).getFavoritesCount();
                    if (patientCaseAdapter.getData1().get(index).getFollow())
                        count = count + 1;
                    else {
                        if (count > 0)
                            count = count - 1;
                    }
                    patientCaseAdapter.getData1().get(index).setFavoritesCount(count);
                    patientCaseAdapter.notifyItemChanged(index);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_filter) {
            // The popup is rebuilt on every click from mFilterList, which after a confirm is the
            // popup's returned list, so earlier choices show again.
            if (mFilterList != null && !mFilterList.isEmpty())
                (communityFilterPopupWindow = (CommunityFilterPopupWindow) new XPopup.Builder(getActivity())
                        .atView(rlTop)
                        .asCustom(new CommunityFilterPopupWindow(getActivity(), mFilterList))).setListener(new CommunityFilterPopupWindow.onListener() {
                    @Override
                    public void OnSureListener(List<Map<String, Object>> s, List<FilterBean> mFilters) {
                        pageNum = 1;
                        mFilterList = mFilters;
                        // A non-empty selection is sent as sortList and the label turns blue; an
                        // empty one removes sortList from the next request and turns the label
                        // black.
                        if (s.size() > 0) {
                            filterContent = s;
                            Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.color_2855C3);
                            getData();
                        } else {
                            filterContent = null;
                            Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.black);
                            getData();
                        }
                    }

                    @Override
                    public void OnDismiss() {
                        // When the popup closes the arrow points down again, and the colour shows
                        // whether a filter is active.
                        if (filterContent == null)
                            Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.black);
                        else
                            Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.color_2855C3);
                    }
                });
            // the filter popup exists only once the search options have loaded
            if (communityFilterPopupWindow != null) {
                // While the popup is open, the label shows the upward blue arrow.
                Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_up_blue), R.color.color_2855C3);
                communityFilterPopupWindow.show();
            }
        } else if (view.getId() == R.id.tv_disease) {
            (diseaseFilterPopupWindow = (DiseaseFilterPopupNWindow) new XPopup.Builder(getActivity())
                    .atView(rlTop)
                    .asCustom(new DiseaseFilterPopupNWindow(getActivity(), diseaseParList, 1))).setListener(new DiseaseFilterPopupNWindow.onListener() {
                @Override
                public void OnSureListener(List<Map<String, Object>> s, List<DiseaseFirstBean.DataBean> mData) {
                    diseaseParList = mData;
                    pageNum = 1;
                    // Confirming departments clears keyword, so the request filters by departments
                    // and no longer by the argument and symptom keyword. It also posts
                    // POPULAR_DISEASE_SEARCH_NULL with an empty string to other subscribers.
                    // Confirming none only drops "dart" and leaves keyword as it is.
                    if (s.size() > 0) {
                        diseaseMap = s;
                        Utils.setTextViewDrawable(tvDisease, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.color_2855C3);
                        keyword = "";
                        getData();
                        EventBus.getDefault().post(new EventMessageBean("", EventBusCode.POPULAR_DISEASE_SEARCH_NULL));

                    } else {
                        diseaseMap = new LinkedList<>();
                        Utils.setTextViewDrawable(tvDisease, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.black);
                        getData();
                    }
                }

                @Override
                public void OnDismiss() {
                    // Closing puts back the downward arrow, blue when departments are selected and
                    // black otherwise.
                    if (diseaseMap.size() > 0)
                        Utils.setTextViewDrawable(tvDisease, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.color_2855C3);
                    else
                        Utils.setTextViewDrawable(tvDisease, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.black);
                }
            });
            Utils.setTextViewDrawable(tvDisease, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_up_blue), R.color.color_2855C3);
            diseaseFilterPopupWindow.show();
        } else if (view.getId() == R.id.img_go_top) {
            // Scrolls smoothly back to the first item; the scroll listener then hides this button
            // once a column starts at position 0 again.
            mCustomRefreshRecyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }
}
