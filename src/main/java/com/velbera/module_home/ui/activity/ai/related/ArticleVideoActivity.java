/*
 * Shows a two-column staggered grid of popular items, loaded page by page from the server and
 * filtered by keyword, by content kind (taken from pageType) and by an optional department.
 * initView reads the intent extras and connects the refresh and load-more listeners. initData then
 * builds the grid and the adapter and asks for the first page. In getData, the request callback
 * either replaces or extends the adapter's data depending on pageNum, and ends paging when a page
 * comes back short or empty. Follow state changes through two paths, a follow tap handled by
 * addPatient and POPULAR_UPDATE events from the EventBus; both set the flag and move the count at
 * one adapter position. The activity registers with the EventBus in initView and unregisters in
 * onDestroy.
 */
package com.velbera.module_home.ui.activity.ai.related;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.popular.PopularListBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.PopularListAdapter;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.module_home.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleVideoActivity extends BaseActivity implements CustomRefreshRecyclerView.OnRefreshListener,
        CustomRefreshRecyclerView.OnLoadMoreListener {


    private CustomRefreshRecyclerView mSearchCustomRecyclerView;

    /**
     * A pageType of "1" selects articles, for both the title and the request; any other value
     * selects videos. initView overwrites this default with the intent extra.
     */
    private String pageType = "1";
    private int pageSize = 10;
    /**
     * One-based page index shared by getData and both listeners: onRefresh resets it to 1,
     * onLoadMore raises it, and a failed request steps it back.
     */
    private int pageNum = 1;
    private PopularListAdapter popularListAdapter;
    private String keyword = "";
    private LinearLayout llBottom;

    /**
     * Optional filter. getData adds it only when it is non-empty, and parses it as an int there.
     */
    private String departmentId;

    @Override
    protected int intiLayout() {
        return R.layout.activity_article_video;
    }

    @Override
    protected void initView() {
        // Registering here lets update receive events for as long as the screen lives; onDestroy
        // removes the registration.
        EventBus.getDefault().register(this);
        pageType = getIntent().getStringExtra("pageType");
        keyword = getIntent().getStringExtra("keyword");
        departmentId = getIntent().getStringExtra("departmentId");
        if (pageType.equals("1")) {
            setTitleBarTitle("文章推荐");
        } else {
            setTitleBarTitle("视频推荐");
        }
        mSearchCustomRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        mSearchCustomRecyclerView.setRefreshing(true);
        mSearchCustomRecyclerView.setLoadMoreEnabled(true);
        mSearchCustomRecyclerView.setOnRefreshListener(this);
        mSearchCustomRecyclerView.setOnLoadMoreListener(this);

        llBottom = findViewById(R.id.ll_bottom);
    }

    @Override
    protected void initData() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mSearchCustomRecyclerView.setLayoutManager(layoutManager);
        // Spacing for the 2-column grid, with 10dp converted to pixels for the current screen
        // density.
        mSearchCustomRecyclerView.setItemDecoration(2, getColor(com.velbera.jieyi.module_popular.R.color.color_F6F7F9), ConvertUtils.dp2px(10));
        popularListAdapter = new PopularListAdapter(this);
        popularListAdapter.setOnItemClick(new PopularListAdapter.OnItemClick() {
            @Override
            public void onFollow(int followType, int id, int position) {
                // A followType of 0 sends no request, so the item stays as it is.
                if (followType == 0) return;
                addPatient(followType, id, position);
            }
        });
        mSearchCustomRecyclerView.setAdapter(popularListAdapter);
        getData();
    }


    /**
     * Runs on the main thread, so the adapter can be changed and notified directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean messageBean) {
        if (messageBean.getId() == EventBusCode.POPULAR_UPDATE) {
            // The event's object is cast to int, and 1 means followed while any other value means
            // unfollowed. The message carries the adapter position as a decimal string, and an
            // empty message is ignored.
            int type = (int) messageBean.getObject();
            String message = messageBean.getMessage();
            if (!StringUtils.isEmpty(message)) {
                int position = Integer.parseInt(message);
                popularListAdapter.getData1().get(position).setFollow(type == 1);
                int followCount = popularListAdapter.getData1().get(position).getFollowCount();
                if (popularListAdapter.getData1().get(position).getFollow()) {
                    // The count moves by one and never drops below zero. For example, a count of 5
                    // becomes 6 on a follow, while a count of 0 stays 0 on an unfollow.
                    followCount++;
                } else {
                    if (followCount > 0) {
                        followCount--;
                    }
                }
                popularListAdapter.getData1().get(position).setFollowCount(followCount);
                popularListAdapter.notifyItemChanged(position);
            }
        }

    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("keyword", keyword);
        // The server-side entry kind follows the same pageType rule as the title.
        map.put("diseaseEntry", pageType.equals("1") ? "文章" : "视频");
        if (!StringUtils.isEmpty(departmentId)) {
            // The department filter is sent as a list holding one map: the numeric department id
            // plus an empty disease list.
            List inner = new ArrayList<>();
            Map<String, Object> innerMap = new HashMap<>();
            innerMap.put("dartId", Integer.parseInt(departmentId));
            innerMap.put("diseaseId", new LinkedList<>());
            inner.add(innerMap);
            map.put("dart", inner);
        }
        HttpClient.getInstance().getResultPatientList(map)
                .subscribe(new BaseObserver<PopularListBean>() {
                    @Override
                    public void onAccept(PopularListBean popularListBean, String s) {
                        if (popularListBean != null && popularListBean.getCode() == 0) {
                            List<PopularListBean.DataDTO> data = popularListBean.getData();
                            llBottom.setVisibility(View.GONE);
                            if (data != null && !data.isEmpty()) {
                                // The boolean passed to refreshAdapter tells the adapter whether
                                // this is the first page or a later one.
                                if (pageNum == 1) {
                                    mSearchCustomRecyclerView.showRecyclerView();
                                    popularListAdapter.refreshAdapter(data, true);
                                } else {
                                    mSearchCustomRecyclerView.finishLoadMore();
                                    popularListAdapter.refreshAdapter(data, false);
                                }
                                // A page shorter than pageSize means nothing is left to load. For
                                // example, 7 items against a pageSize of 10 shows the bottom
                                // marker and turns load-more off, while 10 items keeps it on.
                                if (data.size() < pageSize) {
                                    llBottom.setVisibility(View.VISIBLE);
                                    mSearchCustomRecyclerView.setLoadMoreEnabled(false);
                                } else {
                                    mSearchCustomRecyclerView.setLoadMoreEnabled(true);
                                    mSearchCustomRecyclerView.setRefreshing(true);
                                }
                            } else {
                                // An empty first page shows the empty view, while an empty later
                                // page marks the end and stops paging.
                                if (pageNum == 1) {
                                    mSearchCustomRecyclerView.showEmptyView();
                                } else {
                                    llBottom.setVisibility(View.VISIBLE);
                                    mSearchCustomRecyclerView.setLoadMoreEnabled(false);
                                }
                            }
                        } else {
                            // On a failure the server message is shown and pageNum is rolled back,
                            // so the next load-more asks for the same page again. For example, a
                            // failed page 3 leaves pageNum at 2; page 1 stays at 1.
                            ToastUtils.showShort(s);
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }

                    }
                });
    }

    /**
     * Sends the follow type and item id. The reply's data goes through String.valueOf and
     * Boolean.parseBoolean, so only a case-insensitive "true" counts as followed; anything else
     * counts as unfollowed. The count is then adjusted with the same no-below-zero rule used in
     * update.
     */
    private void addPatient(int type, int id, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        HttpClient.getInstance().addFollowPatient(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String s) {
                if (netObjectBean.getCode() == 0) {
                    popularListAdapter.getData1().get(position).setFollow(Boolean.parseBoolean(String.valueOf(netObjectBean.getData())));
                    int followCount = popularListAdapter.getData1().get(position).getFollowCount();
                    if (popularListAdapter.getData1().get(position).getFollow()) {
                        followCount++;
                    } else {
                        if (followCount > 0) {
                            followCount--;
                        }
                    }
                    popularListAdapter.getData1().get(position).setFollowCount(followCount);
                    popularListAdapter.notifyItemChanged(position);
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the callback take the first-page path and replace the list.
        pageNum = 1;
        getData();
        mSearchCustomRecyclerView.finishRefresh();
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        getData();
        mSearchCustomRecyclerView.finishLoadMore();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from being called on an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
