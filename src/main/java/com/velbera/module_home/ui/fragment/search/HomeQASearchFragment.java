/*
 * Shows paged question-and-answer search results for a keyword fixed at creation. loadData reads
 * the keyword, attaches a QuestionsAnswersAdapter with no data and fetches page 1, and load-more
 * raises pageNum and fetches the next page. Each response's items are copied into
 * DoctorAnswerListBean objects, the type the adapter takes. They are then set as the list on page
 * 1 or added to it on later pages. The shared request map is rebuilt on every call with the
 * keyword, a fixed type of 4 and the page values.
 */
package com.velbera.module_home.ui.fragment.search;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.QaBean;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.QuestionsAnswersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeQASearchFragment extends BaseFragment implements CustomRefreshRecyclerView.OnLoadMoreListener {

    private CustomRefreshRecyclerView mCustomRecyclerView;
    private QuestionsAnswersAdapter mQuestionsAnswersAdapter;
    /**
     * Reused by every request and cleared first, so only the current keyword and page are sent.
     */
    private Map<String, Object> map = new HashMap<>();
    private String mKeyWords = null;
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Keyword stored under "keyWords", read back by loadData.
     */
    public static HomeQASearchFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("keyWords", content);
        HomeQASearchFragment fragment = new HomeQASearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_home_qa_search_fragment;
    }

    @Override
    public void initViews(View rootView) {
        mCustomRecyclerView = rootView.findViewById(R.id.customRefreshRecyclerView);
    }

    @Override
    public void loadData() {
        mKeyWords = getArguments().getString("keyWords");
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_FFFFFF), ConvertUtils.dp2px(10));
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mQuestionsAnswersAdapter = new QuestionsAnswersAdapter(getActivity(), null);
        mCustomRecyclerView.setAdapter(mQuestionsAnswersAdapter);
        getDoctorList();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so the callback appends this page to the rows already shown.
        pageNum = pageNum + 1;
        getDoctorList();
    }

    private void getDoctorList() {
        map.clear();
        if (!StringUtils.isEmpty(mKeyWords))
            map.put("keywords", mKeyWords);
        map.put("type", 4);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Turned on for each request; the callback turns it off once a short or empty page
        // arrives.
        mCustomRecyclerView.setLoadMoreEnabled(true);
        HttpClient.getInstance().getHomeSearchQa(map).subscribe(new BaseObserver<QaBean>() {
            @Override
            public void onAccept(QaBean t, String msg) {
                // A null body shows the message and leaves the list and paging state unchanged.
                if (t == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                // A null data list, or an empty first page, goes to the empty branch. An empty
                // later page counts as a page of zero items: since 0 < 10, load-more is turned
                // off.
                if (t.getData() != null && (pageNum != 1 || !t.getData().isEmpty())) {
                    mCustomRecyclerView.showRecyclerView();

                    // Built fresh for each response; holds one converted entry per item, in the
                    // same order.
                    List<HomeSearchResultsBean.DataBean.DoctorAnswerListBean> list = new ArrayList<>();
                    for (int i = 0; i < t.getData().size(); i++) {
                        int dataId = t.getData().get(i).getId();
                        String dataQuestion = t.getData().get(i).getQuestion();
                        String extInfoDoctorName = t.getData().get(i).getDoctorName();
                        String extInfoHeaderUrl = t.getData().get(i).getHeaderUrl();
                        String extInfoHospitalName = t.getData().get(i).getHospitalName();
                        String extInfoDepartment = t.getData().get(i).getDepartment();
                        String extInfoTitle = t.getData().get(i).getTitle();
                        String dataContent = t.getData().get(i).getContent();
                        String dataPublishTime = t.getData().get(i).getPublishTime();
                        // The nine values are passed by position, so this order must keep matching
                        // the constructor's parameter order if either side changes.
                        list.add(new HomeSearchResultsBean.DataBean.DoctorAnswerListBean(dataId, dataQuestion,
                                extInfoDoctorName, extInfoHeaderUrl, extInfoHospitalName,
                                extInfoDepartment, extInfoTitle, dataContent, dataPublishTime));
                    }

                    if (pageNum == 1) {
                        // Page 1 scrolls to the top and replaces the rows; later pages stop the
                        // load-more spinner and append.
                        mCustomRecyclerView.setRecyclerViewTop();
                        mQuestionsAnswersAdapter.setDataList(list);
                    } else {
                        mCustomRecyclerView.finishLoadMore();
                        mQuestionsAnswersAdapter.addDataList(list);
                    }

                    // Counts the items received, which equals the converted list's size; for
                    // example, 6 items on a page of 10 ends paging.
                    if (t.getData().size() < pageSize) {
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }

                } else {
                    if (pageNum == 1) {
                        mCustomRecyclerView.showEmptyView();
                    } else {
                        mCustomRecyclerView.finishLoadMore();
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                        ToastUtils.showShort(R.string.home_no_more);
                    }
                }
            }
        });
    }

}
