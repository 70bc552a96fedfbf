/*
 * Shows all disease categories as two tab pages, a department fragment and a crowd fragment, in a
 * ViewPager bound to a MagicIndicator tab strip. The search box does not search in place: both its
 * search and jump callbacks open KinSearchActivity in disease-search mode. The screen also holds
 * an expandable second-level disease list and a paged search-result list; onLoadMore pages the
 * search list through getSearchDiseaseList. The search box's delete callback and the back callback
 * apply the same reset: page 1, empty keywords, search mode off, results hidden and the category
 * layout shown. Both list requests share one parameter map and clear it before use.
 */
package com.velbera.module_home.ui.activity.disease;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.SearchDiseaseBean;
import com.velbera.jieyi.module_data.home.disease.DiseaseFirstBean;
import com.velbera.jieyi.module_data.home.disease.DiseaseSecondBean;
import com.velbera.lib_base.AppManager;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.activity.KinSearchActivity;
import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.weight.PagerTitleView;
import com.velbera.lib_base.weight.SideBar;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.DiseaseFirstAdapter;
import com.velbera.module_home.ui.adapter.home.DiseaseSecondAdapter;
import com.velbera.module_home.ui.adapter.home.SearchDiseaseAdapter;
import com.velbera.module_home.ui.fragment.disease.DiseaseCrowdFragment;
import com.velbera.module_home.ui.fragment.disease.DiseaseKeShiFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

//病种首页
@Route(path = "/home/AllDisease")
public class DiseaseActivity extends BaseActivity implements DiseaseFirstAdapter.onDiseaseFirstListener, CustomRefreshRecyclerView.OnLoadMoreListener {
    private ImageView imgBack;
    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private CustomSearchBox mCustomSearchBox;
    private LinearLayout mDiseaseLinearlayout;
    private RecyclerView mFirstRecyclerView;
    private SideBar sideBar;
    private ExpandableListView mExpandableListView;
    /**
     * Shared by getSecondDiseaseList and getSearchDiseaseList; each clears it first so keys left
     * by the other request are not sent.
     */
    Map<String, Object> map = new HashMap<>();
    private DiseaseSecondAdapter mDiseaseSecondAdapter;
    private SearchDiseaseAdapter mSearchDiseaseAdapter;
    private CustomRefreshRecyclerView mSearchCustomRecyclerView;
    private int pageNum = 1;
    /**
     * Also the end-of-results threshold: a search page shorter than this turns load-more off.
     */
    private int pageSize = 20;
    private String mKeywords;
    /**
     * Chooses what back does: when true it resets the search view, otherwise it closes the
     * activity.
     */
    private boolean isSearchStatus = false;
    /**
     * Handed to the search adapter at construction, then reassigned to each response's page, which
     * may be null, rather than accumulated.
     */
    private List<SearchDiseaseBean.DataBean> mSearchDiseaseBeanList = new ArrayList<>();//搜索后病种列表
    /**
     * Reassigned to each second-level response's data, which may be null, and then passed to the
     * adapter.
     */
    private List<DiseaseSecondBean.DataDTO> mDataBeanList = new ArrayList<DiseaseSecondBean.DataDTO>();//二级病种列表
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Kept in the same order as mFragmentList; the pager adapter and the navigator both read it,
     * so a tab needs an entry in both lists.
     */
    private List<String> titles = new LinkedList<>();
    private PageAdapter pagerAdapter;
    /**
     * The pageType extra, passed to both fragments and both adapters. When it is non-empty, an
     * exact-name search hit ends the flow through EventBus instead of showing results.
     */
    private String type;

    @Override
    protected int intiLayout() {
        return R.layout.activity_disease;
    }

    @Override
    protected void initView() {
        setTitleBarTitle(R.string.home_all_diseases);

        // Read before the fragments are built, because each newInstance takes it.
        type = getIntent().getStringExtra("pageType");
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        //顶部tabLayout科室列表
        magicIndicator = findViewById(com.velbera.lib_base.R.id.magic_indicator);
        mViewPager = findViewById(com.velbera.lib_base.R.id.viewPager1);
        // The order of adds fixes the tab indexes: 0 is the department page, 1 is the crowd page.
        mFragmentList.add(DiseaseKeShiFragment.newInstance(type));
        titles.add("科室分类");
        mFragmentList.add(DiseaseCrowdFragment.newInstance(type));
        titles.add("人群分类");
        pagerAdapter = new PageAdapter(getSupportFragmentManager(), mFragmentList, titles);
        mViewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = getCommonNavigator();
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so swiping pages moves the tab highlight.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        //搜索框
        mCustomSearchBox = findViewById(R.id.customSearchBox);
        mDiseaseLinearlayout = findViewById(R.id.diseaseLinearlayout);
        mFirstRecyclerView = findViewById(R.id.firstRecyclerView);
        mSearchCustomRecyclerView = findViewById(R.id.searchCustomRecyclerView); //搜索后的列表
        mExpandableListView = findViewById(R.id.secondRecyclerView);//搜索前展示的科室列表
        mFirstRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        mSearchDiseaseAdapter = new SearchDiseaseAdapter(DiseaseActivity.this, mSearchDiseaseBeanList, type);
        mSearchCustomRecyclerView.setAdapter(mSearchDiseaseAdapter);
        mSearchCustomRecyclerView.setRefreshing(false);
        mSearchCustomRecyclerView.setOnLoadMoreListener(this);
        // Draws 1dp dividers in a light color between search results.
        mSearchCustomRecyclerView.setItemDecoration(1,DiseaseActivity.this.getColor(R.color.color_F1F1F1),  ConvertUtils.dp2px(1f));
        mCustomSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onDeleteClickedCallback() {
                // Clears the search state and switches back from the result list to the category
                // layout.
                pageNum = 1;
                mKeywords = "";
                isSearchStatus = false;
                mSearchDiseaseAdapter.setData(null);
                mDiseaseLinearlayout.setVisibility(View.VISIBLE);
                mSearchCustomRecyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onSearchCallback(String content) {
                // Opens the disease-search page; the typed content is not passed on.
                Bundle bundle = new Bundle();
                bundle.putString("searchType", "DISEASE_SEARCH");
                gotoActivity(KinSearchActivity.class, bundle, false);
            }

            @Override
            public void onJumpCallback() {
                Bundle bundle = new Bundle();
                bundle.putString("searchType", "DISEASE_SEARCH");
                gotoActivity(KinSearchActivity.class, bundle, false);
            }
        });


        //二级搜索前页面
        mDiseaseSecondAdapter = new DiseaseSecondAdapter(this, mDataBeanList, type);
        mExpandableListView.setAdapter(mDiseaseSecondAdapter);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click keeps the groups that expandAllGroups opened from
                // being collapsed by taps.
                return true; // 返回 true 表示拦截了点击事件，防止折叠
            }
        });
    }

    private CommonNavigator getCommonNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titles, so it stays equal to the number of fragments only
                // while both lists are filled together.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new PagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                simplePagerTitleView.setNormalColor(getColor(com.velbera.lib_base.R.color.color_999999));
                simplePagerTitleView.setSelectedColor(getColor(com.velbera.lib_base.R.color.color_000000));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each title captures its own final index, so tapping it selects the
                        // matching page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 26dp width set below instead of the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(PixelUtil.dip2px(context, 3));
                indicator.setLineWidth(PixelUtil.dip2px(context, 26));
                indicator.setRoundRadius(PixelUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#2855C3"));
                return indicator;
            }
        });
        return commonNavigator;
    }

    @Override
    protected void initData() {
        // Only registers back handling; none of the list requests starts here.
        initBackCallback();
    }

    @Override
    public void OnDiseaseFirstListener(int diseaseId) {
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so the callback's pageNum check treats this as a later page
        // and appends.
        pageNum++;
        getSearchDiseaseList(mKeywords);
    }

    //获取科室列表
    private void getDiseaseDepartmentList() {
        HttpClient.getInstance().getDiseaseDepartmentList().subscribe(new BaseObserver<DiseaseFirstBean>() {
            @Override
            public void onAccept(DiseaseFirstBean bean, String errorMsg) {
                // A failed or empty response is ignored and the second-level list stays unchanged.
                if (bean == null || bean.getData() == null || bean.getData().isEmpty()) return;
                List<DiseaseFirstBean.DataBean> list = bean.getData();
                // The first department is marked selected and its diseases are loaded by default.
                list.get(0).setSelect(true);
                getSecondDiseaseList(list.get(0).getId());
            }
        });
    }

    //获取二级病种列表
    private void getSecondDiseaseList(int id) {
        map.clear();
        map.put("departmentId", id);
        HttpClient.getInstance().getDiseaseList(map).subscribe(new BaseObserver<DiseaseSecondBean>() {
            @Override
            public void onAccept(DiseaseSecondBean bean, String errorMsg) {
                // A null bean hands null to the adapter; expandAllGroups then expands whatever
                // group count the adapter reports.
                mDataBeanList = bean == null ? null : bean.getData();
                mDiseaseSecondAdapter.setmDataBeanList(mDataBeanList);
                expandAllGroups();
            }
        });
    }

    //list默认展开
    private void expandAllGroups() {
        // Read after the new list is set, so only the groups now present are expanded.
        int groupCount = mDiseaseSecondAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mExpandableListView.expandGroup(i);
        }
        // Scrolls back to the first row after the list content changes.
        mExpandableListView.setSelection(0);
    }

    //搜索病种列表
    private void getSearchDiseaseList(String keywords) {
        map.clear();
        map.put("keywords", keywords);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance().getSearchAllByDiseaseName(map).subscribe(new BaseObserver<SearchDiseaseBean>() {
            @Override
            public void onAccept(SearchDiseaseBean bean, String errorMsg) {
                mSearchCustomRecyclerView.showRecyclerView();
                mSearchDiseaseBeanList = bean == null ? null : bean.getData();
                // Example: with pageSize 20, a page of 13 results turns load-more off. A null list
                // leaves the setting as it was.
                if (mSearchDiseaseBeanList != null && mSearchDiseaseBeanList.size() < pageSize) {
                    mSearchCustomRecyclerView.setLoadMoreEnabled(false);
                }
                // When type is set and any result's name equals the keywords exactly, the keywords
                // are posted as a popular-disease search event. The topmost activity known to
                // AppManager is then finished, and the list is not updated.
                if (!StringUtils.isEmpty(type) && mSearchDiseaseBeanList != null && mSearchDiseaseBeanList.stream().anyMatch(bean1 -> keywords.equals(bean1.getName()))) {
                    EventBus.getDefault().post(new EventMessageBean(keywords, EventBusCode.POPULAR_DISEASE_SEARCH));
                    AppManager.create().topActivity().finish();
                    return;
                }
                // Page 1 either shows the empty view or replaces the adapter data; later pages end
                // the load-more spinner and append.
                if (pageNum == 1) {

                    if (mSearchDiseaseBeanList == null || mSearchDiseaseBeanList.isEmpty())
                        mSearchCustomRecyclerView.showEmptyView();
                    else mSearchDiseaseAdapter.setData(mSearchDiseaseBeanList);
                } else {
                    mSearchCustomRecyclerView.finishLoadMore();
                    mSearchDiseaseAdapter.addData(mSearchDiseaseBeanList);
                }

            }
        });
    }

    private void initBackCallback() {
        // Enabled from the start, so it handles every back press; registering it with this
        // activity as owner ties it to the activity's lifecycle.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Same reset as the search box's delete callback: the category layout comes back
                // instead of the activity closing.
                if (isSearchStatus) {
                    pageNum = 1;
                    mKeywords = "";
                    isSearchStatus = false;
                    mSearchDiseaseAdapter.setData(null);
                    mDiseaseLinearlayout.setVisibility(View.VISIBLE);
                    mSearchCustomRecyclerView.setVisibility(View.GONE);
                } else finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void goTop(int position) {

    }

}
