/*
 * Search page used to pick a hospital keyword and hand it back, rather than showing results
 * itself. A submitted text or a tapped history entry is posted on the default EventBus as an
 * EventMessageBean with code HOME_HOSPITAL_SEARCH, and then the page finishes. Entered text is
 * also stored in history under the type from the "searchType" extra. That history is read back
 * through HomeSearchHistoricalManager into onHistoryFetched and shown in a
 * CustomHistoricalSearchView. A list of hot entries is loaded once from the server into a
 * HotTopAdapter that is given no click handler.
 */
package com.velbera.module_home.ui.activity.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.SearchHospitalTopBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.customviews.search.CustomHistoricalSearchView;
import com.velbera.lib_base.db.models.HomeSearchHistoricalBean;
import com.velbera.lib_base.db.models.HomeSearchHistoricalManager;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.HotTopAdapter;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择医院搜索页
 */
public class HospitalSearchActivity extends BaseActivity implements HomeSearchHistoricalManager.HomeSearchHistoryCallback, View.OnClickListener {
    /*
     ***【SEARCH_TYPE】搜索类型标识
     */
    private String mSearchType;
    public static final String HOSPITAL_SEARCH = "HOSPITAL_SEARCH";
    private RecyclerView mHotRecyclerView;

    private FrameLayout mHistoricalSearch;
    private CustomHistoricalSearchView mCustomHistoricalSearchView;
    private HomeSearchHistoricalManager mHomeSearchManager;

    // 搜索初始结构 标题栏
    private ImageView imgBack;
    private CustomSearchBox mCustomSearchBox;
    private TextView tvCancel;

    @Override
    protected int intiLayout() {
        return R.layout.activity_hospital_search;
    }

    @Override
    protected void initView() {
        // A missing or empty extra gives an empty type, and history is stored and read under
        // whatever type results.
        mSearchType = !StringUtils.isEmpty(getIntent().getStringExtra("searchType"))?
                getIntent().getStringExtra("searchType") : "";
        mHistoricalSearch = findViewById(R.id.historicalSearch);
        mCustomSearchBox = findViewById(R.id.customSearchBox);
        mHotRecyclerView = findViewById(R.id.hotRecyclerView);

        imgBack = findViewById(R.id.base_titlebar_back);
        tvCancel = findViewById(R.id.tv_cancel);
        //返回
        imgBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        mCustomSearchBox.setInputChinese();
        mCustomSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onSearchCallback(String content) {
                // The text is stored and posted exactly as the box returned it, with no emptiness
                // check. finishActivity then closes the page, and the subscriber for
                // HOME_HOSPITAL_SEARCH receives the keyword.
                mHomeSearchManager.insertHomeSearchHistory(new HomeSearchHistoricalBean(0, mSearchType, content));
                mHomeSearchManager.fetchHomeSearchHistory(mSearchType);
                EventBus.getDefault().post(new EventMessageBean(content, EventBusCode.HOME_HOSPITAL_SEARCH));
                finishActivity();
            }
        });
        //初始化数据库操作
        mHomeSearchManager = new HomeSearchHistoricalManager();
        // Registers this activity for onHistoryFetched, the only route by which fetched history
        // reaches the view.
        mHomeSearchManager.setListener(this);

        // Focus and keyboard are set once here, not on each resume.
        mCustomSearchBox.getEditText().requestFocus();
        showKeyboard();

        //创建列表分割线
        ItemDecorationPowerful dividerItemDecoration = new ItemDecorationPowerful(1, getColor(R.color.color_00FFFFFF), ConvertUtils.dp2px(8));
        mHotRecyclerView.addItemDecoration(dividerItemDecoration);
        mHotRecyclerView.setLayoutManager(new LinearLayoutManager(HospitalSearchActivity.this, LinearLayoutManager.VERTICAL, false));
        // Hot entries are requested once per setup of the view.
        getHotTop();
    }
    @Override
    protected void initData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //初始化历史搜索View,更新列表清空到接口方式
                mCustomHistoricalSearchView = new CustomHistoricalSearchView(HospitalSearchActivity.this,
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
                                // A history tap posts the stored text unchanged and closes without
                                // inserting it again.
                                EventBus.getDefault().post(new EventMessageBean(data, EventBusCode.HOME_HOSPITAL_SEARCH));
                                finishActivity();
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

        // Initial history load for this type. Later loads follow each insert or delete.
        mHomeSearchManager.fetchHomeSearchHistory(mSearchType);
    }



    private void getHotTop(){
        HttpClient.getInstance().getSearchDoctorList()
                .subscribe(new BaseObserver<SearchHospitalTopBean>() {
                    @Override
                    public void onAccept(SearchHospitalTopBean data, String message) {
                        // A null body shows the server message and leaves the list without an
                        // adapter.
                        if (data == null) {
                            ToastUtils.showShort(message);
                            return;
                        }

                        List<String> list = data.getData();


                        mHotRecyclerView.setAdapter(new HotTopAdapter(HospitalSearchActivity.this, list));
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHistoricalSearch.removeAllViews();
        mHomeSearchManager.shutdownExecutor();
    }


    @Override
    public void onHistoryFetched(List<HomeSearchHistoricalBean> entities) {
        List<String>out = entities.stream().map(data -> data.getSearchContent()).collect(Collectors
                .collectingAndThen(Collectors.toList(), list -> {
                    // Reverses the order the manager delivered: rows A, B, C are shown as C, B, A.
                    Collections.reverse(list);
                    return list;
                }));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The history view stays null until the initData runnable has built it, so earlier
                // results are skipped. The update is posted to the main thread whatever thread the
                // manager calls back on.
                if (mCustomHistoricalSearchView != null){
                    mCustomHistoricalSearchView.setHistorySearchContent(out);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Both the back icon and the cancel text close the page without posting any keyword.
        if (v.getId() == R.id.base_titlebar_back) {
            finishActivity();
        }else if (v.getId() == R.id.tv_cancel){
            finishActivity();
        }
    }
}
