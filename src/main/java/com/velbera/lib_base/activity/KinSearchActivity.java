/*
 * A search screen whose input hint, suggestion request and result destination all depend on the
 * "searchType" intent extra. Each keystroke requests keyword suggestions for the current text and
 * shows them in a list. Submitting the box, tapping a suggestion or tapping a history entry all do
 * the same three things: store the term in history, refetch history and open a result screen for
 * the current type. History is kept per search type by HomeSearchHistoricalManager. Its results
 * come back through onHistoryFetched, which fills the history view that initData creates.
 */
package com.velbera.lib_base.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.search.KinSearchKeyBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.HomeSearchKeyAdapter;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.customviews.search.CustomHistoricalSearchView;
import com.velbera.lib_base.db.models.HomeSearchHistoricalBean;
import com.velbera.lib_base.db.models.HomeSearchHistoricalManager;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.NavigationUtil;

import dev.utils.app.KeyBoardUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class KinSearchActivity extends BaseActivity implements HomeSearchHistoricalManager.HomeSearchHistoryCallback {
    public static final String DOCTOR_SEARCH = "DOCTOR_SEARCH";
    public static final String HOSPITAL_SEARCH = "HOSPITAL_SEARCH";
    public static final String DISEASE_SEARCH = "DISEASE_SEARCH";
    public static final String DRUG_SEARCH = "DRUG_SEARCH";
    public static final String COMMON_SEARCH = "COMMON_SEARCH";
    /**
     * Compared against the five constants in every branch. A value that matches none leaves the
     * layout's hint, sends suggestion type 0 and opens no result screen.
     */
    private String mSearchType;
    private ImageView imgBack;
    private CustomHistoricalSearchView mCustomHistoricalSearchView;
    private FrameLayout mHistoricalSearch;
    private HomeSearchHistoricalManager mHomeSearchManager;
    private RecyclerView rvSearchKey;
    private HomeSearchKeyAdapter homeSearchKeyAdapter;
    /**
     * Incremented by each suggestion request. Each reply checks its captured copy against this, so
     * replies to superseded requests are dropped.
     */
    private int searchKeySeq;
    /**
     * Initial, empty list handed to the adapter. Later suggestions reach the adapter through
     * setList rather than through this list.
     */
    private List<String> searchKey = new LinkedList<>();
    private CustomSearchBox mCustomSearchBox;
    /**
     * Read from the "currentPage" extra (default 0). It is used only by the COMMON_SEARCH result
     * route, as its pageIndex parameter.
     */
    private int currentIndex;

    @Override
    protected int intiLayout() {
        return R.layout.activity_kin_search;
    }

    @Override
    protected void initView() {
        showKeyboard();
        mSearchType = getIntent().getStringExtra("searchType");
        currentIndex = getIntent().getIntExtra("currentPage", 0);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        rvSearchKey = findViewById(R.id.rv_search_key);

        mCustomSearchBox = findViewById(R.id.customSearchBox);
        // COMMON_SEARCH shares the disease hint, matching its type 0 in getSearchKey.
        if (mSearchType.equals(DOCTOR_SEARCH)) {
            mCustomSearchBox.getEditText().setHint("请输入医生名称");
        } else if (mSearchType.equals(HOSPITAL_SEARCH)) {
            mCustomSearchBox.getEditText().setHint("请输入医院名称");
        } else if (mSearchType.equals(DISEASE_SEARCH) || mSearchType.equals(COMMON_SEARCH)) {
            mCustomSearchBox.getEditText().setHint("请输入疾病名称");
        } else if (mSearchType.equals(DRUG_SEARCH)) {
            mCustomSearchBox.getEditText().setHint("请输入药品名称");
        }
        mHistoricalSearch = findViewById(R.id.historicalSearch);


        mCustomSearchBox.getEditText().requestFocus();
        mCustomSearchBox.setInputChinese();

        mCustomSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onSearchCallback(String content) {
                // Stores the submitted term under the current type, then refetches so the history
                // view is refreshed through onHistoryFetched.
                mHomeSearchManager.insertHomeSearchHistory(new HomeSearchHistoricalBean(0, mSearchType, content));
                mHomeSearchManager.fetchHomeSearchHistory(mSearchType);

                // The bundle is read only by the disease and drug branches, which start activities
                // directly. The other routes carry the term in a URI-encoded query instead, so "a
                // b" becomes "a%20b".
                Bundle bundle = new Bundle();
                bundle.putString("keywords",content);
                bundle.putString("searchType", "finish");

                if (mSearchType.equals(DOCTOR_SEARCH)) {
                    NavigationUtil.navigateTo(KinSearchActivity.this, "/home/doctorSearchResult?keywords="+Uri.encode(content));
                } else if (mSearchType.equals(HOSPITAL_SEARCH)) {
                    // The hospital route repeats the bundle's searchType=finish as a query
                    // parameter; the doctor route does not.
                    NavigationUtil.navigateTo(KinSearchActivity.this, "/home/hospitalSearchResult?keywords="+Uri.encode(content)+"&searchType=finish");
                } else if (mSearchType.equals(DISEASE_SEARCH)) {
                    IntentUtils.getIntents().Intent(KinSearchActivity.this, DiseaseSearchResultActivity.class, bundle);
                } else if (mSearchType.equals(DRUG_SEARCH)) {
                    IntentUtils.getIntents().Intent(KinSearchActivity.this, DrugSearchResultsActivity.class, bundle);
                } else if (mSearchType.equals(COMMON_SEARCH)) {
                    // The common route passes the term as "type" and adds pageIndex, e.g.
                    // currentPage 2 gives "&pageIndex=2".
                    NavigationUtil.navigateTo(KinSearchActivity.this, "/popular/searchResult?type="+Uri.encode(content)+"&pageIndex="+currentIndex);
                }
            }
        });
        mCustomSearchBox.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Emptying the box hides the suggestion list. Any non-empty text starts a new
                // request, once per change.
                if (StringUtils.isEmpty(charSequence.toString())) {
                    rvSearchKey.setVisibility(View.GONE);
                } else {
                    getSearchKey(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Registering this activity as listener is what routes every fetchHomeSearchHistory result
        // to onHistoryFetched. The click handlers, initData's callbacks and onResume all use this
        // manager.
        mHomeSearchManager = new HomeSearchHistoricalManager();
        mHomeSearchManager.setListener(this);

        // Same view id as the earlier lookup, so this yields the same RecyclerView.
        rvSearchKey = findViewById(R.id.rv_search_key);

        homeSearchKeyAdapter = new HomeSearchKeyAdapter(KinSearchActivity.this, searchKey, new HomeSearchKeyAdapter.ItemClick() {
            @Override
            public void onItemClick(String key) {

                // setText fires the text watcher, which starts another suggestion request for the
                // tapped key before the term is stored and the result screen opens.
                mCustomSearchBox.getEditText().setText(key);

                mHomeSearchManager.insertHomeSearchHistory(new HomeSearchHistoricalBean(0, mSearchType, key));
                mHomeSearchManager.fetchHomeSearchHistory(mSearchType);

                Bundle bundle = new Bundle();
                bundle.putString("keywords",key);
                bundle.putString("searchType", "finish");

                if (mSearchType.equals(DOCTOR_SEARCH)) {
                    NavigationUtil.navigateTo(KinSearchActivity.this, "/home/doctorSearchResult?keywords="+Uri.encode(key));
                } else if (mSearchType.equals(HOSPITAL_SEARCH)) {
                    NavigationUtil.navigateTo(KinSearchActivity.this, "/home/hospitalSearchResult?keywords="+Uri.encode(key)+"&searchType=finish");
                } else if (mSearchType.equals(DISEASE_SEARCH)) {
                    IntentUtils.getIntents().Intent(KinSearchActivity.this, DiseaseSearchResultActivity.class, bundle);
                } else if (mSearchType.equals(DRUG_SEARCH)) {
                    IntentUtils.getIntents().Intent(KinSearchActivity.this, DrugSearchResultsActivity.class, bundle);
                } else if (mSearchType.equals(COMMON_SEARCH)) {
                    NavigationUtil.navigateTo(KinSearchActivity.this, "/popular/searchResult?type="+Uri.encode(key)+"&pageIndex="+currentIndex);
                }
            }
        });

        rvSearchKey.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvSearchKey.setAdapter(homeSearchKeyAdapter);
        // Separates suggestion rows with a 1dp line in color_F6F6F6.
        rvSearchKey.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, getColor(R.color.color_F6F6F6), ConvertUtils.dp2px(1)));
    }

    private void getSearchKey(String content) {
        // Captured before the request so the reply can tell whether a newer request was started
        // meanwhile.
        final int seq = ++searchKeySeq;
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("keywords", content);
        // Maps search type to the server's suggestion type: doctor 1, hospital 2, disease and
        // common 0, drug 3. Any other value stays 0.
        int type = 0;
        if (mSearchType.equals(DOCTOR_SEARCH)) {
            type = 1;
        } else if (mSearchType.equals(HOSPITAL_SEARCH)) {
            type = 2;
        } else if (mSearchType.equals(DISEASE_SEARCH) || mSearchType.equals(COMMON_SEARCH)) {
            type = 0;
        } else if (mSearchType.equals(DRUG_SEARCH)) {
            type = 3;
        }
        map.put("type", type);
        // Requests only the first page of up to 10 suggestions.
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        HttpClient.getInstance().getKeywordAssociationList(map).subscribe(new BaseObserver<KinSearchKeyBean>() {
            @Override
            public void onAccept(KinSearchKeyBean searchKeyRecommendBean, String message) {
                // Only the reply to the latest request is shown.
                if (seq != searchKeySeq) {
                    return;
                }
                // A reply with data but an empty keyword list leaves the list's visibility and
                // contents unchanged. A reply without data shows the message, if there is one, as
                // a toast.
                if (searchKeyRecommendBean != null && searchKeyRecommendBean.getData() != null) {
                    if (searchKeyRecommendBean.getData().getKeywordList().size()> 0
                            && !StringUtils.isEmpty(mCustomSearchBox.getEditText().getText().toString())){
                        rvSearchKey.setVisibility(View.VISIBLE);
                        homeSearchKeyAdapter.setList(searchKeyRecommendBean.getData().getKeywordList());
                    }
                } else if (!StringUtils.isEmpty(message)) {
                    ToastUtils.showShort(message);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches history on every resume, so a term stored just before navigating appears on
        // return. The cursor is then moved to the end of any existing text.
        mHomeSearchManager.fetchHomeSearchHistory(mSearchType);
        mCustomSearchBox.getEditText().requestFocus();
        EditText searchInput = mCustomSearchBox.getEditText();
        searchInput.setSelection(searchInput.length());
        KeyBoardUtils.openKeyboard();
    }

    @Override
    protected void initData() {
        // Builds the history view and adds it to the historicalSearch container. Until this runs,
        // onHistoryFetched has no view to fill.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCustomHistoricalSearchView = new CustomHistoricalSearchView(KinSearchActivity.this, null, new CustomHistoricalSearchView.CustomHistoricalSearchViewCallback() {
                    @Override
                    public void onHistorySearchClear() {
                        // Removes every history entry for the current type only, then refetches so
                        // the view empties.
                        mHomeSearchManager.getDeleteAllHomeSearchHistoricalList(mSearchType);
                        mHomeSearchManager.fetchHomeSearchHistory(mSearchType);
                    }

                    @Override
                    public void onClickHistorySearchContent(String s) {
                        // setText already fires the text watcher's request. The explicit call that
                        // follows bumps searchKeySeq again, so only the second reply is applied.
                        mCustomSearchBox.getEditText().setText(s);
                        getSearchKey(s);

                        // The clicked entry is inserted again rather than moved. How duplicates
                        // are handled is up to the manager.
                        mHomeSearchManager.insertHomeSearchHistory(new HomeSearchHistoricalBean(0, mSearchType, s));
                        mHomeSearchManager.fetchHomeSearchHistory(mSearchType);

                        Bundle bundle = new Bundle();
                        bundle.putString("keywords",  s);

                        bundle.putString("searchType", "finish");
                        if (mSearchType.equals(DOCTOR_SEARCH)) {
                            NavigationUtil.navigateTo(KinSearchActivity.this, "/home/doctorSearchResult?keywords="+ Uri.encode(s));
                        } else if (mSearchType.equals(HOSPITAL_SEARCH)) {
                            NavigationUtil.navigateTo(KinSearchActivity.this, "/home/hospitalSearchResult?keywords="+ Uri.encode(s) +"&searchType=finish");
                        } else if (mSearchType.equals(DISEASE_SEARCH)) {
                            IntentUtils.getIntents().Intent(KinSearchActivity.this, DiseaseSearchResultActivity.class, bundle);
                        } else if (mSearchType.equals(DRUG_SEARCH)) {
                            IntentUtils.getIntents().Intent(KinSearchActivity.this, DrugSearchResultsActivity.class, bundle);
                        } else if (mSearchType.equals(COMMON_SEARCH)) {
                            NavigationUtil.navigateTo(KinSearchActivity.this, "/popular/searchResult?type="+ Uri.encode(s) +"&pageIndex="+currentIndex);
                        }

                    }

                    @Override
                    public void onDeleteItemHistory(String s) {
                        // Deletes one entry matched by type and content, then refetches to redraw
                        // the list.
                        mHomeSearchManager.deleteHistoryByType(mSearchType,
                                s);
                        mHomeSearchManager.fetchHomeSearchHistory(mSearchType);
                    }
                });
                mHistoricalSearch.addView(mCustomHistoricalSearchView);
            }
        });
    }

    /**
     * Maps each bean to its content string and reverses the order the manager delivered before
     * display.
     */
    @Override
    public void onHistoryFetched(List<HomeSearchHistoricalBean> homeSearchHistoricalBeans) {
        // newest entries first
        List<String> list = homeSearchHistoricalBeans.stream()
                .map(HomeSearchHistoricalBean::getSearchContent)
                .collect(Collectors.collectingAndThen(
                        Collectors.toList(),
                        list1 -> {
                            Collections.reverse(list1);
                            return list1;
                        }));
        // The view update is posted to the UI thread regardless of which thread delivered the
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Fetches that complete before initData has built the view are dropped here. The
                // next fetch (onResume or any click) fills it.
                if (mCustomHistoricalSearchView != null) {
                    // show at most 10 history entries
                    mCustomHistoricalSearchView.setHistorySearchContent(list.subList(0, list.size() > 10 ? 10 : list.size()));
                }
            }
        });
    }
}
