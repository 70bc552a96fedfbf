/*
 * Shows a combined search result for one keyword, taken from the arguments. A single request (type
 * 1, page 1, three per section) is flattened into a mixed list of section lists, a fixed header
 * string and a merged discussion bean, which HomeSearchResultsAdapter renders using the keyword
 * and the response's sort value. Above it, a web view stays empty until the head image is tapped;
 * it then loads an AI reply page for the keyword. That page can call setSearchAiViewHeight through
 * the "hyt" bridge to fit the view to its content. initViews has to run before loadData, since
 * loadData uses the views and adapter created there.
 */
package com.velbera.module_home.ui.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.doctor.DoctorSearchResultsActivity;
import com.velbera.module_home.ui.activity.search.HomeSearchResultsActivity;
import com.velbera.module_home.ui.adapter.home.search.HomeSearchResultsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComprehensiveSearchFragment extends BaseFragment {
    private HomeSearchResultsAdapter mHomeSearchResultsAdapter;
    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    /**
     * Request parameters, cleared and refilled on each search.
     */
    Map<String, Object> map = new HashMap<>();
    private String mKeyWords;
    private WebView mWebView;//ai回答的内容
    private ImageView mIvHead;
    /**
     * Still null when the adapter is created in initViews; each response builds a new list and
     * hands it over through setmDataList.
     */
    private List<Object> list;
    private RelativeLayout mIntelligentAnswers;


    public static ComprehensiveSearchFragment newInstance(String keyWords) {
        Bundle bundle = new Bundle();
        bundle.putString("keyWords", keyWords);
        ComprehensiveSearchFragment fragment = new ComprehensiveSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_comprehensive_search_fragment;
    }

    @Override
    public void initViews(View view) {
        mWebView = view.findViewById(R.id.webView);
        mIvHead = view.findViewById(R.id.iv_head);
        mIntelligentAnswers = view.findViewById(R.id.intelligentAnswers);
        mCustomRefreshRecyclerView = view.findViewById(R.id.customRefreshRecyclerView);

        mCustomRefreshRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10), true);

        mHomeSearchResultsAdapter = new HomeSearchResultsAdapter(getActivity(), list);
        mCustomRefreshRecyclerView.setAdapter(mHomeSearchResultsAdapter);

        WebSettings webSettings = mWebView.getSettings();
        //设置水平滚动条是否可用
        mWebView.setHorizontalScrollBarEnabled(false);
        //设置垂直滚动条是否可用
        mWebView.setVerticalScrollBarEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        // Exposes this fragment to the page's JavaScript as "hyt"; only methods marked
        // @JavascriptInterface, here setSearchAiViewHeight, can be called from the page.
        mWebView.addJavascriptInterface(this, "hyt");
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        mWebView.setWebChromeClient(client);
    }

    /**
     * Both overrides only call super, so alerts and progress behave as in a plain WebChromeClient.
     */
    WebChromeClient client = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    public void loadData() {
        // The click listener reads mKeyWords only when tapped, which is after this assignment.
        mKeyWords = getArguments().getString("keyWords");
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The head image is hidden and the answer container shown, so the page is
                // requested once, on the first tap.
                mIvHead.setVisibility(View.GONE);
                mIntelligentAnswers.setVisibility(View.VISIBLE);
                //ai回复
                mWebView.loadUrl(WebUrl.AI_REPLY + WebUrl.queryValue(mKeyWords));
            }
        });
        getSearchList();
    }

    // Called from the page's JS to resize the web view to its content height (dp)
    @JavascriptInterface
    public void setSearchAiViewHeight(int data) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = mWebView.getLayoutParams();
                lp.height = ConvertUtils.dp2px(data);
                mWebView.setLayoutParams(lp);
            }
        });

    }

    private void getSearchList() {
        map.clear();
        map.put("type", 1);
        map.put("pageNum", 1);
        // Only a preview is fetched: the first page with at most three entries per section.
        map.put("pageSize", 3);
        map.put("keywords", mKeyWords);

        HttpClient.getInstance().getHomeSearch2(map).subscribe(new BaseObserver<HomeSearchResultsBean>() {
            @Override
            public void onAccept(HomeSearchResultsBean qaListBean, String msg) {
                // A null bean means the request failed; the message is shown as a toast and the
                // list is left unchanged.
                if (qaListBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                HomeSearchResultsBean.DataBean item = qaListBean.getData();
                if (item != null) {
                    item.isType();
                    // Order of entries: disease list, the "咨询医生" header, doctor list, merged
                    // discussion bean, discussion list, hospital list. Example: two diseases, no
                    // doctors and one outcome give [diseaseList, "咨询医生", discussionBean].
                    list = new ArrayList<>();
                    List<HomeSearchResultsBean.DataBean.DiseaselistBean> diseaselist = item.getDiseaselist();
                    List<HomeSearchResultsBean.DataBean.DoctorListBean> doctorList = item.getDoctorList();
                    List<HomeSearchResultsBean.DataBean.DiscussionListBean> discussionList = item.getDiscussionList();
                    List<HomeSearchResultsBean.DataBean.OutcomeListBean> outcomeList = item.getOutcomeList();
                    List<HomeSearchResultsBean.DataBean.InterpretListBean> interpretList = item.getInterpretList();
                    item.getDoctorAnswerList();
                    List<HomeSearchResultsBean.DataBean.HospitalListBean> hospitalList = item.getHospitalList();
                    item.getKepuList();
                    addToNonNullList(list, diseaselist);
                    // The header string is added even when the doctor list is null or empty.
                    list.add("咨询医生");
                    addToNonNullList(list, doctorList);
                    // Only the first outcome and the first interpretation are merged into one
                    // bean, with their ids as strings.
                    HomeSearchResultsBean.DataBean.DiscussionBean discussionBean = new HomeSearchResultsBean.DataBean.DiscussionBean();
                    if (outcomeList != null && !outcomeList.isEmpty()) {
                        discussionBean.setOutcome(outcomeList.get(0).getContent());
                        discussionBean.setOutcomeID(String.valueOf(outcomeList.get(0).getId()));
                    }
                    if (interpretList != null && !interpretList.isEmpty()) {
                        discussionBean.setInterpret(interpretList.get(0).getContent());
                        discussionBean.setInterpretID(String.valueOf(interpretList.get(0).getId()));
                    }
                    // The merged bean is added only if at least one of its two contents is
                    // non-empty.
                    if (!StringUtils.isEmpty(discussionBean.getInterpret()) || !StringUtils.isEmpty(discussionBean.getOutcome())) {
                        list.add(discussionBean);
                    }
                    addToNonNullList(list, discussionList);
                    addToNonNullList(list, hospitalList);

                    mHomeSearchResultsAdapter.setmDataList(list, mKeyWords, item.getSort());

                    mHomeSearchResultsAdapter.setListener(new HomeSearchResultsAdapter.onListener() {
                        @Override
                        public void OnListener(int onListener) {
                            HomeSearchResultsActivity activity = (HomeSearchResultsActivity) getActivity();
                            // Only code 1 opens the doctor search screen with the same keyword;
                            // other codes do nothing.
                            if(onListener == 1){
                                Bundle mBundle = new Bundle();
                                mBundle.putString("keywords", mKeyWords);
                                IntentUtils.getIntents().Intent(getActivity(), DoctorSearchResultsActivity.class, mBundle);
                            }
                        }
                    });
                    // There is no paging here, so refresh and load more are turned off once
                    // results arrive.
                    mCustomRefreshRecyclerView.showRecyclerView();
                    mCustomRefreshRecyclerView.setRefreshing(false);
                    mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                }
            }
        });
    }

    /**
     * Adds the whole section as a single element, so the adapter receives nested lists; null or
     * empty sections are left out.
     */
    private void addToNonNullList(List<Object> list, List<?> originalList) {
        if (originalList != null && !originalList.isEmpty()) {
            list.add(originalList);
        }
    }


}
