/*
 * Paged, filterable list of a doctor's posts, or of expert posts when no doctor id is given, shown
 * in a two-column grid above a horizontal bar of filter words. loadData fetches the filter
 * categories and page 1. Pull-to-refresh, load-more and filter taps all go through getData, which
 * records the request's generation and page number so a response can tell whether it is stale and
 * whether to replace or append. A follow tap sends a request and, if the server reports success,
 * flips that item's follow state and count in place.
 */
package com.velbera.lib_base.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.my.QueryItemBean;
import com.velbera.jieyi.module_data.my.doctor.DoctorPostBean;
import com.velbera.jieyi.module_data.popular.DoctorRecommendBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.RecommendAdapter;
import com.velbera.lib_base.adapter.WordFilterAdapter;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/** 医生作品列表 */
public class DoctorOpusListFragment extends BaseFragment implements View.OnClickListener, RecommendAdapter.OnListener {
    private RecyclerView rvList;
    /**
     * Shared by follow and getData; each clears it before filling, so keys from one request do not
     * carry into the other.
     */
    private Map<String, Object> map = new HashMap<>();
    private RecommendAdapter recommendAdapter;
    private LinearLayout linEmptyView;
    private LinearLayout linLoadingView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Also the end-of-list test: a page with fewer items than this turns load-more off.
     */
    private int pageSize = 10;
    /**
     * Next page to request: load-more raises it, refresh, loadData and filter taps set it back to
     * 1, and a failed later page lowers it again so the same page is retried.
     */
    private int pageNum = 1;
    /**
     * Bumped whenever page 1 is requested, so responses to earlier requests can be told apart.
     */
    private int listGeneration = 0;
    /**
     * Category key sent with every request; starts at 0 and is changed by taps in the filter bar.
     */
    private int type = 0;
    private String mDoctorId;
    private List<String> diseaseList = new LinkedList<>();
    private WordFilterAdapter adapter;
    @Override
    public int getLayout() {
        return R.layout.layout_doctor_post_fragment;
    }

    public static DoctorOpusListFragment newInstance(String doctorId) {
        Bundle bundle = new Bundle();
        bundle.putString("doctorId", doctorId);
        DoctorOpusListFragment fragment = new DoctorOpusListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDoctorId = bundle.getString("doctorId");
        }
        rvList = rootView.findViewById(R.id.rv_list);
        linEmptyView = rootView.findViewById(R.id.empty_data_layout);
        linLoadingView = rootView.findViewById(R.id.load_data_layout);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Both callbacks stop their indicator as soon as the request is sent, without waiting for
        // the response.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The requested page number is kept with the request and read when the response
                // arrives, to choose between replacing and appending.
                pageNum ++;
                getData();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Posts DOCTOR_WORK_REFRESH on the default EventBus before reloading page 1.
                EventBus.getDefault().post(new EventMessageBean(EventBusCode.DOCTOR_WORK_REFRESH));
                pageNum = 1;
                getData();
                refreshLayout.finishRefresh();
            }
        });
        recommendAdapter = new RecommendAdapter(getActivity(), this,1);
        recommendAdapter.setMyList(true);
        recyclerView.setAdapter(recommendAdapter);
        // Two columns of uneven-height cards, with decoration adding 10 dp spacing on the given
        // background color.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        recyclerView.addItemDecoration(new  ItemDecorationPowerful(2, getActivity().getColor(R.color.color_F6F7F9), ConvertUtils.dp2px(10)));
        // Horizontal filter bar; its adapter is attached later by getType once the categories
        // arrive.
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));

    }

    @Override
    public void loadData() {
        // getType is asynchronous, so this first page is requested with whatever type is current,
        // not with a category from that response.
        getType();
        pageNum = 1;
        getData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFollow(int i) {
        follow(i);
    }

    private void follow(int i) {
        map.clear();
        // The position is used again when the response arrives, so it assumes the list has not
        // been reordered in between.
        map.put("id",recommendAdapter.getData1().get(i).getId());
        HttpClient.getInstance().addScienceFollow(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean responseBean, String msg) {
                // Code 0 means success: the flag is flipped and the count moves with it, for
                // example 5 → 6 on follow and 6 → 5 on unfollow, while a count of 0 is never
                // decremented.
                if (responseBean.getCode() == 0){
                    recommendAdapter.getData1().get(i).setFollow(!recommendAdapter.getData1().get(i).getFollow());
                    int size = recommendAdapter.getData1().get(i).getFavoritesCount();
                    if (recommendAdapter.getData1().get(i).getFollow()){
                        size += 1;
                    } else if (size > 0){
                        size -= 1;
                    }
                    recommendAdapter.getData1().get(i).setFavoritesCount(size);
                    recommendAdapter.notifyItemChanged(i);
                }
            }
        });
    }

    private void getData() {
        // Each page-1 request starts a new generation; load-more requests share the current one,
        // so their results still count until the next reset.
        if (pageNum == 1) {
            listGeneration++;
        }
        final int requestGeneration = listGeneration;
        final int requestPage = pageNum;
        map.clear();
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        map.put("type",type);
        // A doctor id selects that doctor's list; without one the same parameters go to the
        // experts list, whose items sit one level deeper in the response.
        if (!StringUtils.isEmpty(mDoctorId)) {
            map.put("doctorId",mDoctorId);
            HttpClient.getInstance().getScienceList(map).subscribe(new BaseObserver<DoctorRecommendBean>() {
                @Override
                public void onAccept(DoctorRecommendBean bean, String msg) {
                    // A response from before the latest page-1 request is dropped, so a slow old
                    // answer cannot overwrite a newer filter or refresh.
                    if (requestGeneration != listGeneration) {
                        return;
                    }
                    if (bean != null) {
                        List<DoctorRecommendBean.DataDTO> data = bean.getData();
                        if (data != null && !data.isEmpty()) {
                            // requestPage, not pageNum, decides this, because pageNum may have
                            // moved on while the response was in flight.
                            if (requestPage == 1) {
                                showList();
                                recommendAdapter.refreshAdapter(data, true);
                            } else {
                                refreshLayout.finishLoadMore();
                                recommendAdapter.refreshAdapter(data, false);
                            }
                            // With pageSize 10, a page of 7 items ends paging, while a full page
                            // of 10 keeps load-more and refresh enabled.
                            if (data.size() < pageSize) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                                refreshLayout.setEnableRefresh(true);
                            }
                        } else {
                            // An empty first page shows the empty view; an empty later page leaves
                            // the list as it is and turns load-more off.
                            if (requestPage == 1) {
                                showGone();
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                    } else {
                        // A null bean counts as failure: the message is shown and, for later
                        // pages, the counter is stepped back so the next load-more asks for the
                        // same page again.
                        ToastUtils.showShort(msg);
                        if (requestPage > 1) {
                            pageNum--;
                        }
                    }
                }
            });
        }else {
            HttpClient.getInstance().getExpertsList(map).subscribe(new BaseObserver<DoctorPostBean>() {
                @Override
                public void onAccept(DoctorPostBean bean, String msg) {
                    if (requestGeneration != listGeneration) {
                        return;
                    }
                    if (bean != null) {
                        // Items here arrive wrapped in a content list instead of directly under
                        // data.
                        List<DoctorRecommendBean.DataDTO> data = bean.getData().getContent();
                        if (data != null && !data.isEmpty()) {
                            if (requestPage == 1) {
                                showList();
                                recommendAdapter.refreshAdapter(data, true);
                            } else {
                                refreshLayout.finishLoadMore();
                                recommendAdapter.refreshAdapter(data, false);
                            }
                            if (data.size() < pageSize) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                                refreshLayout.setEnableRefresh(true);
                            }
                        } else {
                            if (requestPage == 1) {
                                showGone();
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                    } else {
                        ToastUtils.showShort(msg);
                        if (requestPage > 1) {
                            pageNum--;
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads the filter categories and builds the bar once; responses after the first are ignored,
     * so repeated loadData calls do not duplicate the words.
     */
    private void getType(){
        HttpClient.getInstance().getQueryItem().subscribe(new BaseObserver<QueryItemBean>() {
            @Override
            public void onAccept(QueryItemBean bean, String msg) {
                if(bean != null) {
                    List<QueryItemBean.DataDTO> data = bean.getData();
                    if (data != null && !data.isEmpty()) {
                        if (adapter == null) {
                            // Labels are copied in response order, so bar position i matches
                            // data.get(i) in the click handler.
                            diseaseList.addAll(data.stream().map(QueryItemBean.DataDTO::getValue).collect(Collectors.toList()));
                            adapter = new WordFilterAdapter(getActivity(), diseaseList);
                            adapter.setMenuListener(new WordFilterAdapter.onMenuListener() {
                                @Override
                                public void onMenuListener(int i) {
                                    // Tapping the active category clears it: with type 3, tapping
                                    // key 3 sets it to 0, and tapping key 5 sets it to 5; either
                                    // way the list reloads from page 1.
                                    if (type == data.get(i).getKey()){
                                        type = 0;
                                    }else {
                                        type = data.get(i).getKey();
                                    }
                                    pageNum = 1;
                                    getData();
                                }
                            });
                            rvList.setAdapter(adapter);
                        }
                    }
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    /**
     * Hides the loading and empty views and shows the grid; used only when page 1 has items.
     */
    private void showList(){
        linLoadingView.setVisibility(View.GONE);
        linEmptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
    /**
     * Shows the empty view in place of the grid; used only when page 1 comes back with no items.
     */
    private void showGone(){
        linLoadingView.setVisibility(View.GONE);
        linEmptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
