/*
 * Shows paged hospital search results for a keyword fixed at creation, with a HospitalFilterView
 * added above the list to narrow them. loadData reads the keyword, sets up the list and adapter,
 * fetches page 1 and only then adds the filter view, so the first request goes out without a
 * filter. Load-more raises pageNum, and a filter choice resets it to 1 and stores the filter. Both
 * then call getHospitalList, which rebuilds the shared map and, in its callback, replaces rows on
 * page 1 or appends them on later pages.
 */
package com.velbera.module_home.ui.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.hospital.HospitalBean;
import com.velbera.lib_base.adapter.HospitalAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.weight.hospital.HospitalFilterView;
import com.velbera.module_home.R;

import java.util.HashMap;
import java.util.Map;

public class HomeHospitalSearchFragment extends BaseFragment implements CustomRefreshRecyclerView.OnLoadMoreListener, HospitalFilterView.onListener {

    private CustomRefreshRecyclerView mCustomRecyclerView;
    private FrameLayout mFilterFrameLayout;
    private HospitalAdapter mHospitalAdapter;
    /**
     * Shared request parameters, cleared at the start of each getHospitalList call.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Null until the filter view reports a choice; empty or null values are not sent.
     */
    private String mFilterContent;
    private String mKeyWords = null;
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Keyword stored under "keyWords", matching the key loadData reads.
     */
    public static HomeHospitalSearchFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("keyWords", content);
        HomeHospitalSearchFragment fragment = new HomeHospitalSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_home_drud_search_fragment;
    }

    @Override
    public void initViews(View rootView) {
        mFilterFrameLayout = rootView.findViewById(R.id.filterFrameLayout);
        mCustomRecyclerView = rootView.findViewById(R.id.customRefreshRecyclerView);
    }

    @Override
    public void loadData() {
        // Runs after initViews, whose two views this method uses; the keyword comes from the
        // arguments set by newInstance.
        mKeyWords = getArguments().getString("keyWords");
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10));
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mHospitalAdapter = new HospitalAdapter(getActivity(), null);
        mCustomRecyclerView.setAdapter(mHospitalAdapter);

        getHospitalList();

        HospitalFilterView hospitalFilterView = new HospitalFilterView(getActivity());
        hospitalFilterView.setVisibility();
        hospitalFilterView.setListener(this);
        mFilterFrameLayout.addView(hospitalFilterView);
    }

    private void getHospitalList() {
        // Cleared so that a key from an earlier call cannot remain, for example a filter that has
        // since become empty.
        map.clear();
        if (!StringUtils.isEmpty(mFilterContent))
            map.put("filter", mFilterContent);
        if (!StringUtils.isEmpty(mKeyWords))
            map.put("keywords", mKeyWords);
        map.put("type", 3);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        mCustomRecyclerView.setLoadMoreEnabled(true);
        HttpClient.getInstance().getHomeSearchHospital(map).subscribe(new BaseObserver<HospitalBean>() {
            @Override
            public void onAccept(HospitalBean hospitalBean, String msg) {
                // A null body shows the message and leaves the list, page and load-more state as
                // they are.
                if (hospitalBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                if (!hospitalBean.getData().isEmpty()) {
                    mCustomRecyclerView.showRecyclerView();

                    if (pageNum == 1) {
                        mCustomRecyclerView.setRecyclerViewTop();
                        mHospitalAdapter.setDataBeanList(hospitalBean.getData());


                    } else {
                        mCustomRecyclerView.finishLoadMore();
                        mHospitalAdapter.addDataBeanList(hospitalBean.getData());

                    }

                    // With pageSize 10, a page of 7 hospitals is taken as the last, and load-more
                    // stops.
                    if (hospitalBean.getData().size() < pageSize) {
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }

                } else {
                    // An empty first page shows the empty view. An empty later page shows a
                    // toast, keeps the existing rows and ends load-more.
                    if (pageNum == 1) {
                        mCustomRecyclerView.showEmptyView();
                    } else {
                        mCustomRecyclerView.finishLoadMore();
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                        ToastUtils.showShort("暂无更多");
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so the callback sees a page above 1 and appends.
        pageNum = pageNum + 1;
        getHospitalList();
    }

    @Override
    public void OnGetHospitalListener(String content) {
        // Back to page 1 so the filtered results replace the rows instead of being appended.
        pageNum = 1;
        mFilterContent = content;
        getHospitalList();
        mCustomRecyclerView.setLoadMoreEnabled(true);
    }
}
