/*
 * Search entry page shared by three search types, chosen by the "searchType" extra, each with its
 * own hint, title and results screen. Submitting text, tapping a suggestion, tapping a hot-search
 * row or tapping a history entry each open a results activity with the keyword under KEY_WORDS.
 * The first three of these also store the keyword in history for the current type. Typing drives a
 * live suggestion request in getSearchKey, and replies are checked against searchKeySeq so only
 * the latest one is shown. History is read and written through HomeSearchHistoricalManager, which
 * reports back through onHistoryFetched into a CustomHistoricalSearchView that initData adds to
 * the page.
 */
package com.velbera.module_home.ui.activity.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.search.HotSearchListBean;
import com.velbera.jieyi.module_data.home.search.SearchKeyRecommendBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.activity.DrugSearchResultsActivity;
import com.velbera.lib_base.adapter.HomeSearchKeyAdapter;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.customviews.search.CustomHistoricalSearchView;
import com.velbera.lib_base.db.models.HomeSearchHistoricalBean;
import com.velbera.lib_base.db.models.HomeSearchHistoricalManager;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.doctor.DoctorSearchResultsActivity;
import com.velbera.module_home.ui.adapter.home.HotSearchAdapter;

import dev.utils.app.KeyBoardUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 搜索页
 */
public class HomeSearchActivity extends BaseActivity implements HomeSearchHistoricalManager.HomeSearchHistoryCallback, View.OnClickListener {
    /**
     * Stores and deletes history rows per search type. Every change made through it here is
     * followed by a fetch, so onHistoryFetched redraws the list.
     */
    private HomeSearchHistoricalManager mHomeSearchManager;
    private FrameLayout mHistoricalSearch;
    private CustomHistoricalSearchView mCustomHistoricalSearchView;
    private LinearLayout mHotLinearLayout;
    private RecyclerView mHotRecyclerView;

    /*
    ** 搜索类型标识 - 区分搜索分界点：
    *
    ** 【1】：  HOME_SEARCH：首页主界面搜索
    ** 【2】：  DOCTOR_SEARCH：医生列表搜索
    ** 【3】：  DRUG_SEARCH：用药助手搜索
    *
    */
    private String mSearchType;
    /**
     * Accepted values of the "searchType" extra. A missing or empty extra falls back to
     * HOME_SEARCH. Any other value matches none of the branches below, so no hint, title or
     * results page is set for it.
     */
    public static final String HOME_SEARCH = "HOME_SEARCH";
    public static final String DOCTOR_SEARCH = "DOCTOR_SEARCH";
    public static final String DRUG_SEARCH = "DRUG_SEARCH";

    /**
     * Bundle key for the keyword handed to every results activity started from this page.
     */
    public static final String KEY_WORDS = "keywords";

    //热门搜索
    private TextView tvHotSearchTips;//热门搜索Title

    // 搜索初始结构 标题栏
    private ImageView imgBack;
    private TextView mTvAdvancedSearch;
    private CustomSearchBox mCustomSearchBox;

    @Override
    protected int intiLayout() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void initView() {
        showKeyboard();
        mSearchType = !StringUtils.isEmpty(getIntent().getStringExtra("searchType"))?
                getIntent().getStringExtra("searchType") : HOME_SEARCH;
        mCustomSearchBox = findViewById(R.id.customSearchBox);
        mHistoricalSearch = findViewById(R.id.historicalSearch);
        mTvAdvancedSearch = findViewById(R.id.tv_advanced_search);
        mHotLinearLayout = findViewById(R.id.hotLinearLayout);
        mHotRecyclerView = findViewById(R.id.hotRecyclerView);
        tvHotSearchTips = findViewById(R.id.tv_hot_search_tips);

        imgBack = findViewById(R.id.img_back);
        //返回
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        mCustomSearchBox.setInputChinese();
        mCustomSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onSearchCallback(String content) {
                // The content is trimmed only for this check. Whitespace-only input shows a toast
                // and stops, while accepted input is stored and sent untrimmed, so " cold" keeps
                // its leading space.
                if (StringUtils.isEmpty(content.trim())) {
                    ToastUtils.showShort(com.velbera.lib_base.R.string.home_historical_hint_content);
                    return;
                }
                // Saved under the current type, then re-fetched so the history view refreshes
                // through onHistoryFetched before the results page opens.
                mHomeSearchManager.insertHomeSearchHistory(new HomeSearchHistoricalBean(0, mSearchType, content));
                mHomeSearchManager.fetchHomeSearchHistory(mSearchType);

                //携带关键字跳页面
                Bundle bundle = new Bundle();
                bundle.putString(KEY_WORDS, content);
                //按搜索类型跳到对应的搜索结果
                if (mSearchType.equals(HOME_SEARCH)) {
                    IntentUtils.getIntents().Intent(HomeSearchActivity.this, HomeSearchResultsActivity.class, bundle);
                } else if (mSearchType.equals(DOCTOR_SEARCH)) {
                    IntentUtils.getIntents().Intent(HomeSearchActivity.this, DoctorSearchResultsActivity.class, bundle);
                } else if (mSearchType.equals(DRUG_SEARCH)) {
                    IntentUtils.getIntents().Intent(HomeSearchActivity.this, DrugSearchResultsActivity.class, bundle);
                }

            }
        });

        tvHotSearchTips.setOnClickListener(this);

        //高级搜索跳到高级搜索页面
        mTvAdvancedSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.getIntents().Intent(HomeSearchActivity.this, HomeAdvancedSearchActivity.class, null);
            }
        });


        //区分搜索页面的来源
        if (mSearchType.equals(HOME_SEARCH)) {
            //搜索症状/疾病
            mCustomSearchBox.setHint(getString(R.string.home_search_contents));
            // Hot searches are shown only in home mode. Doctor mode hides the block, and drug mode
            // leaves its visibility as the layout sets it.
            mHotLinearLayout.setVisibility(View.VISIBLE);

            //第页初始化 热门 搜索列表
            mHotRecyclerView.setLayoutManager(new LinearLayoutManager(HomeSearchActivity.this, LinearLayoutManager.VERTICAL, false));
            // Requested once, while the view is set up. A null body shows the server message.
            // Otherwise the rows are bound with a click handler that always opens
            // HomeSearchResultsActivity, since this branch runs only for HOME_SEARCH.
            HttpClient.getInstance().getHotSearchList()
                    .subscribe(new BaseObserver<HotSearchListBean>() {
                        @Override
                        public void onAccept(HotSearchListBean data, String message) {
                            if (data == null) {
                                ToastUtils.showShort(message);
                                return;
                            }

                            List<HotSearchListBean.DataBean> list = data.getData();
                            mHotRecyclerView.setAdapter(new HotSearchAdapter(HomeSearchActivity.this, list, new HotSearchAdapter.ItemClick() {
                                @Override
                                public void onHotClick(String data) {
                                    // Filling the box fires onTextChanged, which also starts a
                                    // suggestion request for this text.
                                    mCustomSearchBox.getEditText().setText(data);
                                    mHomeSearchManager.insertHomeSearchHistory(new HomeSearchHistoricalBean(0, mSearchType, data));
                                    mHomeSearchManager.fetchHomeSearchHistory(mSearchType);
                                    //携带关键字跳页面
                                    Bundle bundle = new Bundle();
                                    bundle.putString(KEY_WORDS, data);
                                    IntentUtils.getIntents().Intent(HomeSearchActivity.this, HomeSearchResultsActivity.class, bundle);
                                }
                            }));
                        }
                    });

            //创建列表分割线
            ItemDecorationPowerful dividerItemDecoration = new ItemDecorationPowerful(1, getColor(R.color.color_00FFFFFF), ConvertUtils.dp2px(8));
            // Adds 8dp of spacing between hot rows.
            mHotRecyclerView.addItemDecoration(dividerItemDecoration);
            mHotRecyclerView.setLayoutManager(new LinearLayoutManager(HomeSearchActivity.this, LinearLayoutManager.VERTICAL, false));

            setTitleBarTitle(R.string.home_search_button);
        } else if (mSearchType.equals(DOCTOR_SEARCH)) {
            //搜索医生名字
            mCustomSearchBox.setHint(getString(R.string.home_please_doctor));  //搜索医生内容
            mHotLinearLayout.setVisibility(View.GONE);
            setTitleBarTitle(R.string.home_search_button);

        } else if (mSearchType.equals(DRUG_SEARCH)) {
            //搜索药品
            mCustomSearchBox.setHint(getString(R.string.home_please_drug));
            setTitleBarTitle(R.string.home_all_medicines);
        }
        //初始化数据库操作
        mHomeSearchManager = new HomeSearchHistoricalManager();
        // Registers this activity for onHistoryFetched, the only path by which fetched history
        // reaches the view.
        mHomeSearchManager.setListener(this);

        //监听输入框
        mCustomSearchBox.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the box bumps searchKeySeq so any reply still in flight is dropped,
                // resets the adapter to the empty searchKey list and hides the suggestions. Any
                // other text starts a new request.
                if (StringUtils.isEmpty(charSequence.toString())) {
                    searchKeySeq++;
                    homeSearchKeyAdapter.setList(searchKey);
                    rvSearchKey.setVisibility(View.GONE);
                } else {
                    getSearchKey(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        rvSearchKey = findViewById(R.id.rv_search_key);
        // Choosing a suggestion works like submitting: fill the box, store it in history and open
        // the results page for the current type.
        homeSearchKeyAdapter = new HomeSearchKeyAdapter(this, searchKey, new HomeSearchKeyAdapter.ItemClick() {
            @Override
            public void onItemClick(String data) {
                mCustomSearchBox.getEditText().setText(data);
                mHomeSearchManager.insertHomeSearchHistory(new HomeSearchHistoricalBean(0, mSearchType, data));
                mHomeSearchManager.fetchHomeSearchHistory(mSearchType);
                //携带关键字跳页面
                Bundle bundle = new Bundle();
                bundle.putString(KEY_WORDS, data);
                //按搜索类型跳到对应的搜索结果
                if (mSearchType.equals(HOME_SEARCH)) {
                    IntentUtils.getIntents().Intent(HomeSearchActivity.this, HomeSearchResultsActivity.class, bundle);
                } else if (mSearchType.equals(DOCTOR_SEARCH)) {
                    IntentUtils.getIntents().Intent(HomeSearchActivity.this, DoctorSearchResultsActivity.class, bundle);
                } else if (mSearchType.equals(DRUG_SEARCH)) {
                    IntentUtils.getIntents().Intent(HomeSearchActivity.this, DrugSearchResultsActivity.class, bundle);
                }
                // setText above already started a request: if the counter was 4, that request is
                // tagged 5, and this increment makes the counter 6, so its reply is ignored and
                // the hidden list stays hidden.
                searchKeySeq++;
                rvSearchKey.setVisibility(View.GONE);
            }
        });
        rvSearchKey.setLayoutManager(new LinearLayoutManager(HomeSearchActivity.this, LinearLayoutManager.VERTICAL, false));
        rvSearchKey.setAdapter(homeSearchKeyAdapter);
        //创建列表分割线
        ItemDecorationPowerful dividerItemDecoration = new ItemDecorationPowerful(1, getColor(R.color.color_F6F6F6), ConvertUtils.dp2px(1));
        rvSearchKey.addItemDecoration(dividerItemDecoration);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mCustomSearchBox.getEditText().requestFocus();
        // Re-reads history on every return to the page. The cursor is then placed after the
        // existing text before the keyboard reopens.
        mHomeSearchManager.fetchHomeSearchHistory(mSearchType);
        mCustomSearchBox.getEditText().setSelection(mCustomSearchBox.getEditText().length());
        KeyBoardUtils.openKeyboard(mCustomSearchBox.getEditText());
    }

    @Override
    protected void initData() {
        // The history view is built inside this runnable and stays null until it has run.
        // onHistoryFetched skips any result that arrives before then.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //初始化历史搜索View,更新列表清空到接口方式
                mCustomHistoricalSearchView = new CustomHistoricalSearchView(HomeSearchActivity.this,
                        null,
                        new CustomHistoricalSearchView.CustomHistoricalSearchViewCallback() {
                            //历史搜索清除全部
                            @Override
                            public void onHistorySearchClear() {
                                // Deletes every row of the current type only, then re-fetches so
                                // the view empties.
                                mHomeSearchManager.getDeleteAllHomeSearchHistoricalList(mSearchType);
                                mHomeSearchManager.fetchHomeSearchHistory(mSearchType);
                            }

                            //点击历史搜索
                            @Override
                            public void onClickHistorySearchContent(String data) {
                                // History taps only navigate; the entry is not inserted again.
                                hideKeyboard();
                                mCustomSearchBox.getEditText().setText(data);
                                //携带关键字跳页面
                                Bundle bundle = new Bundle();
                                bundle.putString(KEY_WORDS, data);
                                //按搜索类型跳到对应的搜索结果
                                if (mSearchType.equals(HOME_SEARCH)) {
                                    IntentUtils.getIntents().Intent(HomeSearchActivity.this, HomeSearchResultsActivity.class, bundle);
                                } else if (mSearchType.equals(DOCTOR_SEARCH)) {
                                    IntentUtils.getIntents().Intent(HomeSearchActivity.this, DoctorSearchResultsActivity.class, bundle);
                                } else if (mSearchType.equals(DRUG_SEARCH)) {
                                    IntentUtils.getIntents().Intent(HomeSearchActivity.this, DrugSearchResultsActivity.class, bundle);
                                }
                            }

                            //删除单个历史值
                            @Override
                            public void onDeleteItemHistory(String data) {
                                // Removes the entry with this text within the current type, then
                                // refreshes.
                                mHomeSearchManager.deleteHistoryByType(mSearchType,data);
                                mHomeSearchManager.fetchHomeSearchHistory(mSearchType);
                            }
                        });
                mHistoricalSearch.addView(mCustomHistoricalSearchView);
            }
        });
    }

    private RecyclerView rvSearchKey;
    /**
     * Initial empty list given to the suggestion adapter, and passed back to it whenever the box
     * is cleared.
     */
    private List<String> searchKey = new LinkedList<>();
    private HomeSearchKeyAdapter homeSearchKeyAdapter;
    /**
     * Generation counter for suggestion requests. A new request, a cleared box and a chosen
     * suggestion each increment it. A reply is applied only if the number it captured still equals
     * the counter.
     */
    private int searchKeySeq;

    private void getSearchKey(String data) {
        // Typing "a" then "ab" tags the two requests 1 and 2. If the reply for 1 arrives after the
        // second request began, 1 != 2 and that reply is ignored.
        final int seq = ++searchKeySeq;
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("keywords", data);
        HttpClient.getInstance().getBlurList(linkedHashMap)
                .subscribe(new BaseObserver<SearchKeyRecommendBean>() {
                    @Override
                    public void onAccept(SearchKeyRecommendBean data, String message) {
                        if (seq != searchKeySeq) {
                            return;
                        }
                        if(data != null && data.getData() != null) {
                            // Only a non-empty disease name list is shown. An empty one leaves the
                            // current suggestions and their visibility as they are, and no toast
                            // follows once data is present.
                            if(data.getData().getDiseaseNameList().size() > 0) {
                                rvSearchKey.setVisibility(View.VISIBLE);
                                homeSearchKeyAdapter.setList(data.getData().getDiseaseNameList());
                            }
                            return;
                        }
                        // Without usable data, the server message is toasted only when it has
                        // text.
                        if(!StringUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                });
    }

    @Override
    public void onHistoryFetched(List<HomeSearchHistoricalBean> entities) {
        // 使用匿名内部类代替Lambda表达式
        List<String> searchContentList = entities.stream()
                .map(HomeSearchHistoricalBean::getSearchContent)  // 提取搜索内容
                .collect(Collectors.collectingAndThen(
                        Collectors.toList(),  // 将提取的内容收集到一个List中
                        new Function<List<String>, List<String>>() {
                            @Override
                            public List<String> apply(List<String> list) {
                                // Reverses the order the manager delivered: rows A, B, C are shown
                                // as C, B, A.
                                Collections.reverse(list);  // 反转列表
                                return list;  // 返回反转后的列表
                            }
                        }
                ));

        // The view update is posted to the main thread whatever thread the manager calls back on.
        // The null check covers history that arrives before initData has built the view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCustomHistoricalSearchView != null) {
                    mCustomHistoricalSearchView.setHistorySearchContent(searchContentList);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the history view, then calls shutdownExecutor on the manager as its last use in
        // this activity.
        mHistoricalSearch.removeAllViews();
        mHomeSearchManager.shutdownExecutor();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_hot_search_tips) {
        }
    }
}
