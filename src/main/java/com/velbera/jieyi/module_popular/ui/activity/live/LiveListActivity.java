/*
 * Shows a list that starts with current live entries, followed by a page of playback videos, both
 * held in one LiveModelAdapter. initData runs getLive, whose callback stores any live entries,
 * attaches the adapter and only then calls getVideo. The two requests therefore run in that order,
 * and the live part is in place before playback items arrive. The hasLive flag carries the live
 * result into getVideo's callback, which uses it to choose between the list and the empty view.
 */
package com.velbera.jieyi.module_popular.ui.activity.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.popular.LiveListBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.adapter.LiveModelAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/popular/liveVideo")
public class LiveListActivity extends BaseActivity {

    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private LiveModelAdapter liveModelAdapter;

    private Map<String, Object> map = new HashMap<>();
    /**
     * Used only by getVideo; getLive sends its own fixed values.
     */
    private int pageNum = 1, pageSize = 10;
    /**
     * Set only when the live request returned at least one entry.
     */
    private boolean hasLive;

    @Override
    protected int intiLayout() {
        return R.layout.activity_live_list;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("视频");
        mCustomRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        mCustomRefreshRecyclerView.setRefreshing(false);
        // Created here but attached to the list only after the live request answers.
        liveModelAdapter = new LiveModelAdapter(this);
    }

    @Override
    protected void initData() {
        getLive();
    }


    private void getLive() {
        map.clear();
        // Only the first 5 live entries are requested, regardless of pageNum and pageSize.
        map.put("pageNum", 1);
        map.put("pageSize", 5);
        HttpClient.getInstance().getLiveList(map).subscribe(new BaseObserver<LiveListBean>() {
            @Override
            public void onAccept(LiveListBean liveListBean, String errorMsg) {
                if (null == liveListBean) {
                    ToastUtils.showShort(errorMsg);
                    // Returning here also skips getVideo, so a failed live request means no
                    // playback list is requested.
                    return;
                }
                List<LiveListBean.DataDTO> liveList = liveListBean.getData();
                if (null != liveList && !liveList.isEmpty()) {
                    liveModelAdapter.setLive(liveList);
                    hasLive = true;
                }
                // Attached even when there are no live entries, so the playback items can still be
                // shown.
                mCustomRefreshRecyclerView.setAdapter(liveModelAdapter);
                getVideo();

            }
        });
    }

    private void getVideo() {
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance().getLivePlayBackList(map).subscribe(new BaseObserver<LiveListBean>() {
            @Override
            public void onAccept(LiveListBean liveListBean, String errorMsg) {
                if (null == liveListBean) {
                    ToastUtils.showShort(errorMsg);
                    return;
                }
                List<LiveListBean.DataDTO> videoList = liveListBean.getData();

                if (null == videoList || videoList.isEmpty()) {
                    // With no playback items the list is still shown if live entries exist; the
                    // empty view appears only when both are empty.
                    if (hasLive) {
                        mCustomRefreshRecyclerView.showRecyclerView();
                    } else {
                        mCustomRefreshRecyclerView.showEmptyView();
                    }
                } else {
                    // Page 1 replaces the playback items; later pages are appended.
                    if (pageNum == 1) {
                        mCustomRefreshRecyclerView.showRecyclerView();
                        liveModelAdapter.refreshAdapter(videoList, true);
                    } else {
                        mCustomRefreshRecyclerView.finishLoadMore();
                        liveModelAdapter.refreshAdapter(videoList, false);
                    }
                    mCustomRefreshRecyclerView.setAdapter(liveModelAdapter);
                    liveModelAdapter.notifyDataSetChanged();
                    // Fewer items than pageSize, for example 6 of 10, marks the last page and
                    // turns load-more off.
                    if (videoList.size() < pageSize) {
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                }

            }
        });

    }

}
