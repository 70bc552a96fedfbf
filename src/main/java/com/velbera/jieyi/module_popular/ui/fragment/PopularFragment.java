/*
 * Shows a paged, two-column list of popular items from the server, narrowed by a keyword, one
 * chosen entry term, sort/time/scope options and chosen diseases. loadData installs the grid and
 * adapter, then starts requests for departments, entry terms, filter options and the first page.
 * Every filter change sets pageNum back to 1 and calls getData, which builds its query from the
 * fields at send time; requestGeneration drops replies that a newer page-1 request has overtaken.
 * EventBus messages, received between initViews and onDestroyView, restart the search or patch one
 * row's follow and view counts in place.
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
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.disease.DiseaseFirstBean;
import com.velbera.jieyi.module_data.home.doctor.KeShiFilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterSecondBean;
import com.velbera.jieyi.module_data.popular.PopularFilterBean;
import com.velbera.jieyi.module_data.popular.PopularListBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.popupWindow.DiseaseFilterPopupNWindow;
import com.velbera.lib_base.adapter.PopularListAdapter;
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
 * Serves as its own refresh, load-more and click listener, so pull-to-refresh, reaching the list
 * end and taps on the three header views all land in methods of this class.
 */
public class PopularFragment extends BaseFragment implements CustomRefreshRecyclerView.OnRefreshListener,CustomRefreshRecyclerView.OnLoadMoreListener,View.OnClickListener{

    private CustomRefreshRecyclerView mSearchCustomRecyclerView;
    private PopularListAdapter popularListAdapter;
    /**
     * getData only checks whether this layout has children; when it does and keyword is empty, the
     * keyword is rebuilt from the chosen symptoms.
     */
    private FrameLayout mFrameLayout;
    private RelativeLayout llAllType;
    private ImageView imgGoTop;
    private TextView tvDisease;
    private TextView tvFilter;
    private RecyclerView rvList;
    private WordFilterAdapter wordFilterAdapter;
    /**
     * Entry terms from getEntityList, in adapter order, so the menu callback's position indexes
     * straight into this list.
     */
    private List<String> typeList;
    private RelativeLayout rlTop;
    /**
     * Request map shared by addPatient calls and cleared on each one; getData builds its own local
     * map instead.
     */
    private Map<String,Object> map=new HashMap<>();
    /**
     * Page length sent to the server and also the threshold for paging: a reply shorter than this
     * turns load-more off.
     */
    private int pageSize=10;
    /**
     * One-based page for the next request: set to 1 by every reset, raised by onLoadMore, stepped
     * back by one when a later page fails.
     */
    private int pageNum=1;
    /**
     * Raised each time a page-1 request is sent. Each reply compares it with the value captured at
     * send time, e.g. filter A sends generation 3, filter B sends 4, and A's late reply (3 ≠ 4) is
     * dropped. Later pages do not raise it, so they share the generation of the page 1 they
     * extend.
     */
    private int requestGeneration;
    private String diseaseEntry="";//语条科室
    /**
     * Search text sent as "keyword". When empty, getData may build it from the symptom view; it is
     * set from type, from search events, and emptied when diseases are confirmed.
     */
    private String keyword;
    private AccompanyingSymptomsView accompanyingSymptomsView;
    private List<FilterBean> mFilterList;
    /**
     * Option maps from the filter popup, sent as "sortList"; null means no option is chosen and
     * the key is left out.
     */
    private List<Map<String, Object>> filterContent;
    private CommunityFilterPopupWindow communityFilterPopupWindow;
    /**
     * Department list with an extra entry at index 0; given to the disease popup and then replaced
     * by the list the popup hands back.
     */
    private List<DiseaseFirstBean.DataBean> diseaseParList;
    private DiseaseFilterPopupNWindow diseaseFilterPopupWindow;
    /**
     * Read from the arguments in initViews; when non-empty it also serves as the default keyword.
     */
    private String type;
    /**
     * Chosen disease maps, sent as "dart" only when non-empty; resets replace it with a new empty
     * list.
     */
    private List<Map<String, Object>> diseaseMap = new LinkedList<>();

    @Override
    public int getLayout() {
        return R.layout.layout_popular;
    }

    /**
     * Stores type in the arguments bundle so it is kept when the system recreates the fragment;
     * initViews reads it back.
     */
    public static PopularFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        PopularFragment fragment = new PopularFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void initViews(View view) {
        // Paired with the unregister in onDestroyView, so events are received only while this view
        // exists.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        mFrameLayout = view.findViewById(R.id.frameLayout);
        llAllType = view.findViewById(R.id.lin_all);
        mSearchCustomRecyclerView = view.findViewById(R.id.customRefreshRecyclerView);
        // Shows the refresh indicator at once; the first page arrives from loadData's request.
        mSearchCustomRecyclerView.setRefreshing(true);
        mSearchCustomRecyclerView.setLoadMoreEnabled(true);
        mSearchCustomRecyclerView.setOnRefreshListener( this);
        mSearchCustomRecyclerView.setOnLoadMoreListener(this);
        imgGoTop = view.findViewById(R.id.img_go_top);
        imgGoTop.setOnClickListener(this);
        tvDisease = (TextView)view.findViewById(R.id.tv_disease);
        tvFilter = (TextView)view.findViewById(R.id.tv_filter);
        rvList=(RecyclerView)view.findViewById(R.id.rv_list);
        rlTop=(RelativeLayout)view.findViewById(R.id.rl_top);
        tvDisease.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        // Horizontal row for the entry terms; its adapter is attached only when getPopular's reply
        // arrives.
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Shows the back-to-top button once the list has scrolled away from its first item and
        // hides it again at the top.
        mSearchCustomRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on loadData having installed the staggered grid manager. Passing
                // null lets the manager allocate one slot per column, here two.
                int[] positions = ((StaggeredGridLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
                // Uses the smallest first-visible position over both columns: {0, 1} gives 0 and
                // hides the button, {4, 5} gives 4 and shows it.
                if(findMin(positions)>0){
                    if(imgGoTop.getVisibility()== View.GONE){
                        imgGoTop.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    if(imgGoTop.getVisibility()==View.VISIBLE){
                        imgGoTop.setVisibility(View.GONE);
                    }
                }
            }
            // Linear scan for the smallest value; expects at least one element.
            private int findMin(int[] positions) {
                int min = positions[0];
                for (int i = 1, len = positions.length; i < len; i++) {
                    if (positions[i] < min)
                        min = positions[i];
                }
                return min;
            }
        });
    }

    @Override
    public void loadData() {
        // Two vertical columns. Created here rather than in initViews, so each loadData call
        // installs a fresh manager and a fresh adapter.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mSearchCustomRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The spacing is 10dp converted to pixels for the current screen density.
        mSearchCustomRecyclerView.setItemDecoration(2, getActivity().getColor(R.color.color_F6F7F9), ConvertUtils.dp2px(10));
        popularListAdapter = new PopularListAdapter(getActivity());
        popularListAdapter.setOnItemClick(new PopularListAdapter.OnItemClick() {
            @Override
            public void onFollow(int type, int authId, int pos) {
                if(type==0){
                    return;
                }
                addPatient(type, authId, pos);
            }
        });
        mSearchCustomRecyclerView.setAdapter(popularListAdapter);

        // The first three requests fill the department, entry-term and filter-option sources;
        // getData then loads page 1. Their replies may come back in any order.
        getKeShiList();
        getPopular();
        getPopularFilter();
        // A non-empty type overrides any keyword set earlier, including one set by a SEARCH_UPDATE
        // event just before this call.
        if(!StringUtils.isEmpty(type)){
            keyword=type;
        }
        getData();
    }

    /**
     * 同行症状筛选视图
     */
    private void initAccompanyingSymptomsView() {
        // The listener saves the whole symptom list as JSON under "homeSearchSym", rebuilds the
        // keyword and reloads from page 1.
        accompanyingSymptomsView = new AccompanyingSymptomsView(getActivity(), null);
        accompanyingSymptomsView.setListener(new AccompanyingSymptomsView.onListener() {
            @Override
            public void OnListener(String symptom) {
                String write = new Gson().toJson(accompanyingSymptomsView.getList());
                SharedUtils.put("homeSearchSym", write);
                if(StringUtils.isEmpty(symptom)){
                    // No symptom chosen: the search falls back to type alone.
                    keyword=type;
                }
                else{
                    // Symptoms arrive joined by "@@" and become commas after type with a trailing
                    // comma: type "A" and symptom "x@@y" give "A,x,y,".
                    keyword=type+","+symptom.replace("@@",",")+",";
                }
                pageNum=1;
                getData();
            }
        });
    }

    /**
     * Builds a new request map from the current fields, adding each optional key only when it is
     * set. requestPage captures the page at send time, because pageNum can change before the reply
     * arrives.
     */
    private void getData(){
        Map<String, Object> map = new HashMap<>();
        final int requestPage = pageNum;
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if(!StringUtils.isEmpty(keyword)){
            map.put("keyword", keyword);
        }
        else{
            // With no keyword and a child in the frame layout, the keyword is type followed by
            // each chosen symptom key and a comma: type "A" with keys p and q gives "A,p,q,". It
            // is stored in the field, so later pages reuse it.
            if(mFrameLayout!=null&&mFrameLayout.getChildCount()>0){
                String strsym = "";
                for (int i = 0; i < accompanyingSymptomsView.getList().size(); i++) {
                    if (accompanyingSymptomsView.getList().get(i).isChoose()) {
                        strsym += accompanyingSymptomsView.getList().get(i).getKey() + ",";
                    }
                }
                keyword=type+","+strsym;
                map.put("keyword", keyword);
            }
        }
        if(!StringUtils.isEmpty(diseaseEntry)){
            map.put("diseaseEntry", diseaseEntry);
        }
        if(filterContent!=null){
            map.put("sortList", filterContent);
        }
        if(diseaseMap.size()>0){
            map.put("dart", diseaseMap);
        }
        // Only page-1 requests start a new generation, which is what lets a reset outdate every
        // reply still in flight.
        if (pageNum == 1)
            requestGeneration++;
        final int generation = requestGeneration;
        HttpClient.getInstance().getResultPatientList(map).subscribe(new BaseObserver<PopularListBean>() {
            @Override
            public void onAccept(PopularListBean popularListBean, String errorMsg) {
                // An answer to a request sent before the list was last reset to page 1 is ignored.
                if (generation != requestGeneration)
                    return;
                // A null body or a non-zero code only shows the message. The list stays as it
                // was; a failed load-more steps back its page and ends the load.
                if (popularListBean == null || popularListBean.getCode() != 0) {
                    ToastUtils.showShort(errorMsg);
                    if (pageNum > 1) {
                        pageNum--;
                        mSearchCustomRecyclerView.finishLoadMore();
                    }
                    return;
                }
                List<PopularListBean.DataDTO> list = popularListBean.getData();
                // An empty first page shows the empty view. An empty later page ends paging.
                if (list == null || list.isEmpty()) {
                    if (requestPage == 1) {
                        mSearchCustomRecyclerView.showEmptyView();
                    } else {
                        mSearchCustomRecyclerView.finishLoadMore();
                        mSearchCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                    return;
                }
                // The boolean tells refreshAdapter whether this reply is the first page or a page
                // to add after the rows already shown.
                if (requestPage == 1) {
                    mSearchCustomRecyclerView.showRecyclerView();
                    popularListAdapter.refreshAdapter(list,true);
                } else {
                    mSearchCustomRecyclerView.finishLoadMore();
                    popularListAdapter.refreshAdapter(list,false);
                }

                // A short page means the server has no more: with pageSize 10, a page of 7 turns
                // load-more off. A full page of 10 keeps it on, and an empty next page then turns
                // it off in the branch above.
                if (list.size() < pageSize) {
                    mSearchCustomRecyclerView.setLoadMoreEnabled(false);
                } else {
                    mSearchCustomRecyclerView.setLoadMoreEnabled(true);
                    mSearchCustomRecyclerView.setRefreshing(true);
                }
            }
        });
    }

    /**
     * Sends a follow toggle for one author and updates the row at position from the reply. The
     * shared map is cleared first so no key from an earlier call is sent.
     */
    private void addPatient(int ttype,int taid, int position) {
        map.clear();
        map.put("type", ttype);
        map.put("id", taid);
        HttpClient.getInstance().addFollowPatient(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean,String errorMsg) {
                if (netObjectBean.getCode() == 0) {
                    // The reply data is the new follow state; going through String.valueOf and
                    // parseBoolean, anything other than "true" (any case) counts as not followed.
                    popularListAdapter.getData1().get(position).setFollow(Boolean.parseBoolean(String.valueOf(netObjectBean.getData())));
                    // The count is adjusted locally by one and never drops below zero: 5 becomes 6
                    // on follow, and 0 stays 0 on unfollow.
                    int followCount=popularListAdapter.getData1().get(position).getFollowCount();
                    if(popularListAdapter.getData1().get(position).getFollow()){
                        followCount=followCount+1;
                    }
                    else{
                        if(followCount>0){
                            followCount=followCount-1;
                        }
                    }
                    popularListAdapter.getData1().get(position).setFollowCount(followCount);
                    popularListAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * 更新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean messageEvent) {
        // A new search resets paging and the disease choice, takes the keyword from the message
        // and reloads. diseaseEntry and filterContent are left as they are, so they still narrow
        // the results.
        if (messageEvent.getId() == EventBusCode.POPULAR_HOME_SEARCH) {
            pageNum = 1;
            pageSize = 10;
            // A new empty list leaves "dart" out of the next request.
            diseaseMap=new LinkedList<>();
            tvDisease.setTextColor(getActivity().getColor(R.color.black));
            keyword = messageEvent.getMessage();
            getData();
        }
        else if (messageEvent.getId() == EventBusCode.SEARCH_UPDATE) {
            mSearchCustomRecyclerView.loadingData();
            keyword = messageEvent.getMessage();
            pageNum = 1;
            loadData();
        }
        else if (messageEvent.getId() == EventBusCode.POPULAR_UPDATE) {
            // The object carries the follow flag as an int (1 means followed) and the message
            // carries the row position as a decimal string; an empty message changes nothing.
            int content = (int) messageEvent.getObject();
            String sPostion = messageEvent.getMessage();
            if (!StringUtils.isEmpty(sPostion)) {
                int pos = Integer.parseInt(sPostion);
                popularListAdapter.getData1().get(pos).setFollow(content==1?true:false);
                int followCount=popularListAdapter.getData1().get(pos).getFollowCount();
                // Same one-step count rule as addPatient: add one on follow, subtract one on
                // unfollow only when the count is above zero.
                if(popularListAdapter.getData1().get(pos).getFollow()){
                    followCount=followCount+1;
                }
                else{
                    if(followCount>0){
                        followCount=followCount-1;
                    }
                }
                popularListAdapter.getData1().get(pos).setFollowCount(followCount);
                popularListAdapter.notifyItemChanged(pos);
            }
        }
        else if (messageEvent.getId() == EventBusCode.NOTIFICATION_ADD_COUNT) {
            // The message holds the row position; that row's view count goes up by one locally,
            // with no server call.
            String sPostion = messageEvent.getMessage();
            if (!StringUtils.isEmpty(sPostion)) {
                int pos = Integer.parseInt(sPostion);
                int viewCount=popularListAdapter.getData1().get(pos).getViewsCount();
                popularListAdapter.getData1().get(pos).setViewsCount(viewCount+1);
                popularListAdapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the parent teardown, matching the register in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getData();
        mSearchCustomRecyclerView.finishRefresh();
    }

    @Override
    public void onLoadMore() {
        pageNum = pageNum+1;
        getData();
        mSearchCustomRecyclerView.finishLoadMore();
    }

    /**
     * Fetches the entry terms and, once they arrive, builds the horizontal adapter over them. The
     * reply data is cast unchecked to a list of strings.
     */
    private void getPopular() {
        HttpClient.getInstance().getEntityList().subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean,
                                              String errorMsg) {
                if (netObjectBean != null && netObjectBean.getData() != null) {
                    typeList=(List<String>)netObjectBean.getData();
                    wordFilterAdapter = new WordFilterAdapter(getActivity(), typeList);
                    wordFilterAdapter.setMenuListener(new WordFilterAdapter.onMenuListener() {
                        @Override
                        public void onMenuListener(int position) {
                            // Tapping the chosen term again clears it, and tapping another
                            // replaces it: with diseaseEntry "X", tapping "X" gives "" and tapping
                            // "Y" gives "Y". Either way the list reloads from page 1.
                            if(diseaseEntry.equals(typeList.get(position))){
                                diseaseEntry="";
                            }
                            else {
                                diseaseEntry=typeList.get(position);
                            }
                            pageNum=1;
                            getData();
                        }
                    });
                    rvList.setAdapter(wordFilterAdapter);
                }
            }
        });
    }

    /**
     * 获取筛选条件
     */
    private void getPopularFilter() {
        // Builds up to three single-choice groups, in order sort, publish time and scope, each
        // added only when its server list is non-empty. mFilterList stays as it was when the reply
        // is null or its code is non-zero.
        HttpClient.getInstance().getSearchList2().subscribe(new BaseObserver<PopularFilterBean>() {
            @Override
            public void onAccept(PopularFilterBean popularFilterBean,String errorMsg) {
                if (popularFilterBean != null && popularFilterBean.getData() != null&&popularFilterBean.getCode()==0) {
                    mFilterList = new ArrayList<>();
                    if(popularFilterBean.getData().getSortList().size()>0){
                        FilterBean filterbean = new FilterBean();
                        filterbean.setField("");
                        filterbean.setName("排序依据");
                        filterbean.setMultipleChoice(false);
                        List<FilterSecondBean> listbean = new LinkedList<>();
                        for (int i = 0; i < popularFilterBean.getData().getSortList().size(); i++) {
                            // Each option's value is JSON with searchId and type as strings;
                            // LinkedHashMap keeps the key order searchId, then type.
                            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                            map.put("searchId", popularFilterBean.getData().getSortList().get(i).getSearchId()+"");
                            map.put("type", popularFilterBean.getData().getSortList().get(i).getType()+"");
                            // Every option starts unchosen and has an empty second text.
                            listbean.add(new FilterSecondBean(popularFilterBean.getData().getSortList().get(i).getSearchContent(), "", new Gson().toJson(map), false));
                        }
                        filterbean.setList(listbean);
                        mFilterList.add(filterbean);
                    }
                    if(popularFilterBean.getData().getPublishTimeList().size()>0){
                        FilterBean filterbean = new FilterBean();
                        filterbean.setField("");
                        filterbean.setName("发布时间");
                        filterbean.setMultipleChoice(false);
                        List<FilterSecondBean> listbean = new LinkedList<>();
                        for (int i = 0; i < popularFilterBean.getData().getPublishTimeList().size(); i++) {
                            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                            map.put("searchId", popularFilterBean.getData().getPublishTimeList().get(i).getSearchId()+"");
                            map.put("type", popularFilterBean.getData().getPublishTimeList().get(i).getType()+"");
                            listbean.add(new FilterSecondBean(popularFilterBean.getData().getPublishTimeList().get(i).getSearchContent(), "", new Gson().toJson(map), false));
                        }
                        filterbean.setList(listbean);
                        mFilterList.add(filterbean);
                    }
                    if(popularFilterBean.getData().getScopeList().size()>0){
                        FilterBean filterbean = new FilterBean();
                        filterbean.setField("");
                        filterbean.setName("搜索范围");
                        filterbean.setMultipleChoice(false);
                        List<FilterSecondBean> listbean = new LinkedList<>();
                        for (int i = 0; i < popularFilterBean.getData().getScopeList().size(); i++) {
                            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                            map.put("searchId", popularFilterBean.getData().getScopeList().get(i).getSearchId()+"");
                            map.put("type", popularFilterBean.getData().getScopeList().get(i).getType()+"");
                            listbean.add(new FilterSecondBean(popularFilterBean.getData().getScopeList().get(i).getSearchContent(), "", new Gson().toJson(map), false));
                        }
                        filterbean.setList(listbean);
                        mFilterList.add(filterbean);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_disease) {
            // A new popup is built on each tap, anchored to the top bar and given the current
            // department list.
            diseaseFilterPopupWindow = (DiseaseFilterPopupNWindow) new XPopup.Builder(getActivity())
                    .atView(rlTop)
                    .asCustom(new DiseaseFilterPopupNWindow(getActivity(),diseaseParList,3));
            diseaseFilterPopupWindow.setListener(new DiseaseFilterPopupNWindow.onListener() {
                @Override
                    public void OnSureListener(List<Map<String, Object>> map,List<DiseaseFirstBean.DataBean> parList) {
                        // Keeps the list the popup returns so that the next popup is built from
                        // it.
                        diseaseParList=parList;
                        pageNum = 1;
                        // A non-empty choice replaces the text search: the keyword is emptied, the
                        // label is highlighted, page 1 is requested, and then a
                        // POPULAR_DISEASE_SEARCH_NULL event is posted.
                        if (map.size() > 0) {
                            diseaseMap = map;
                            Utils.setTextViewDrawable(tvDisease, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.color_2855C3);
                            keyword="";
                            for(int i=0;i<diseaseParList.size();i++){
                                for(int j=0;j<diseaseMap.size();j++){

                                }
                            }
                            getData();
                            EventBus.getDefault().post(new EventMessageBean("", EventBusCode.POPULAR_DISEASE_SEARCH_NULL));
                        } else {
                            // An empty choice drops "dart" and turns the label back to black; the
                            // keyword is left as it is.
                            diseaseMap=new LinkedList<>();
                            Utils.setTextViewDrawable(tvDisease, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.black);
                            getData();
                        }
                    }

                    @Override
                    public void OnDismiss() {
                        // On close, the down arrow returns, highlighted only while a disease
                        // choice is stored.
                        if (diseaseMap.size()>0) {
                            Utils.setTextViewDrawable(tvDisease, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.color_2855C3);
                        } else {
                            Utils.setTextViewDrawable(tvDisease, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.black);
                        }
                    }
                });

            // Before showing, the label gets the up arrow in the highlight color; OnDismiss puts
            // back the down arrow.
            Utils.setTextViewDrawable(tvDisease, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_up_blue), R.color.color_2855C3);
            diseaseFilterPopupWindow.show();
        }
        else if(v.getId() == R.id.tv_filter) {
            // Built from mFilterList, which is null until getPopularFilter succeeds.
            communityFilterPopupWindow = (CommunityFilterPopupWindow) new XPopup.Builder(getActivity())
                    .atView(rlTop)
                    .asCustom(new CommunityFilterPopupWindow(getActivity(), mFilterList));
            communityFilterPopupWindow.setListener(new CommunityFilterPopupWindow.onListener() {
                    @Override
                    public void OnSureListener(List<Map<String, Object>> map1, List<FilterBean> list) {
                        pageNum = 1;
                        // Keeps the returned group list, so the next popup opens from it.
                        mFilterList = list;
                        // A non-empty choice is sent as sortList; an empty one sets filterContent
                        // to null, so the key is left out. Both paths reload page 1.
                        if (map1.size() > 0) {
                            filterContent = map1;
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
                        // The label color follows whether any filter option is stored.
                        if (filterContent==null) {
                            Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.black);
                        } else {
                            Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_down), R.color.color_2855C3);
                        }
                    }
                });

            Utils.setTextViewDrawable(tvFilter, ContextCompat.getDrawable(getActivity(), com.velbera.lib_base.R.mipmap.icon_more_up_blue), R.color.color_2855C3);
            communityFilterPopupWindow.show();
        }
        else if(v.getId() == R.id.img_go_top){
            // Smooth scroll to the first item; the scroll listener hides the button once the top
            // is reached.
            mSearchCustomRecyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    /**
     * Requests the department list for type "3". A null reply shows the message, and an empty list
     * leaves diseaseParList unchanged.
     */
    private void getKeShiList() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "3");
        HttpClient.getInstance().getDepartmentStdList(map).subscribe(new BaseObserver<KeShiFilterBean>() {
            @Override
            public void onAccept(KeShiFilterBean keShiFilterBean, String msg) {
                if (keShiFilterBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                List<DiseaseFirstBean.DataBean> list = keShiFilterBean.getData();
                if (list == null || list.isEmpty()) {
                    return;
                }
                if (list.size() > 0) {
                    // A new entry holding only a department label is put at index 0 of the
                    // returned list itself, so index 0 is this entry and the server's departments
                    // start at 1.
                    DiseaseFirstBean.DataBean firstBean=new DiseaseFirstBean.DataBean();
                    firstBean.setDepart("不限");
                    diseaseParList=list;
                    diseaseParList.add(0,firstBean);
                }
            }
        });
    }

}
