/*
 * Shows search results for a keyword as swipeable tabs. The keyword and the starting tab index
 * arrive as intent extras, and tapping back or using the search box closes the screen. The tab set
 * is built only after a server flag request returns. When the flag is true, a recommendation tab
 * goes first, and the case and popular tabs follow. The same title list feeds both the pager
 * adapter and the tab strip, whose taps come back through onTabClick.
 */
package com.velbera.jieyi.module_popular.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.fragment.PatientCaseFragment;
import com.velbera.jieyi.module_popular.ui.fragment.PopularFragment;
import com.velbera.jieyi.module_popular.ui.fragment.RecommendFragment;
import com.velbera.jieyi.module_popular.ui.weight.CommunityTabFilterView;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 功能描述：社区搜索结果
 */
@Route(path = "/popular/searchResult")
public class CommunitySearchResultActivity extends BaseActivity implements CommunityTabFilterView.onListener {
    private FrameLayout mFilterFrameLayout;
    private ViewPager mViewPager;
    private PageAdapter pagerAdapter;
    /**
     * Fragments and titles are kept in matching order, index for index, because PageAdapter and
     * the tab strip both read them by position.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> titles = new LinkedList<>();
    /**
     * Kept as the raw intent string and parsed only after the tabs exist, so the pager can jump to
     * it.
     */
    private String pageIndex;
    private String keywords;
    private CustomSearchBox customSearchBox;
    private ImageView imgBack;

    @Override
    protected int intiLayout() {
        return R.layout.activity_community_search_result;
    }

    @Override
    protected void initView() {
        // The search keyword travels under the "type" extra. It is shown in the search box and
        // handed to every result fragment.
        keywords = getIntent().getStringExtra("type");
        pageIndex = getIntent().getStringExtra("pageIndex");
        mViewPager = findViewById(R.id.viewPager1);
        mFilterFrameLayout = findViewById(R.id.filterFrameLayout);
        customSearchBox = findViewById(R.id.customSearchBox);
        customSearchBox.getEditText().setText(keywords);
        customSearchBox.setInputChinese();
        hideKeyboard();
        // The jump and search callbacks both finish this activity instead of searching here, so a
        // new search happens on the screen underneath. Delete does nothing.
        customSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onJumpCallback() {
                super.onJumpCallback();
                finishActivity();
            }

            @Override
            public void onSearchCallback(String s) {
                super.onSearchCallback(s);
                finishActivity();
            }

            @Override
            public void onDeleteClickedCallback() {

            }
        });

        //返回
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        //科普模块
        HttpClient.getInstance().getScienceFlag().subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String errorMsg) {
                // When the body or its data is missing, a toast shows the error message if there
                // is one, and no tabs are built, so the pager stays empty.
                if (netObjectBean == null || netObjectBean.getData() == null) {
                    if (!StringUtils.isEmpty(errorMsg))
                        ToastUtils.showShort(errorMsg);
                } else {
                    Map<String, Object> map = new LinkedHashMap<>();
                    Gson gson = new Gson();
                    Object data = netObjectBean.getData();
                    // The data is written back to JSON and read again as a generic map, so the
                    // "flag" entry can be looked up by key whatever object type Gson produced for
                    // it.
                    String jsonStr = gson.toJson(data);
                    map = gson.fromJson(jsonStr, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    boolean flag = (boolean) map.get("flag");

                    // The contains check keeps the recommendation tab from being inserted twice.
                    // Inserting at index 0 in both lists keeps fragments and titles aligned.
                    if (flag && !titles.contains("科普推荐")) {
                        mFragmentList.add(0, RecommendFragment.newInstance(keywords));
                        titles.add(0, "科普推荐");
                    }
                    mFragmentList.add(PatientCaseFragment.newInstance(keywords));
                    mFragmentList.add(PopularFragment.newInstance(keywords));
                    // The resource titles are appended after the optional first title, so the
                    // array must name the case and popular tabs in the same order as the two
                    // fragments added above.
                    titles.addAll(Arrays.asList(getResources().getStringArray(R.array.popular_menu)));
                    pagerAdapter = new PageAdapter(getSupportFragmentManager(), mFragmentList, titles);
                    mViewPager.setAdapter(pagerAdapter);
                    CommunityTabFilterView commonFilterView = new CommunityTabFilterView(CommunitySearchResultActivity.this, titles);
                    commonFilterView.setListener(CommunitySearchResultActivity.this);
                    mFilterFrameLayout.addView(commonFilterView);
                    ViewPagerHelper.bind(commonFilterView.getMagicIndicator(), mViewPager);
                    // The starting tab is applied last, once the adapter is set. For example, "1"
                    // opens the second tab, which is the case tab when the recommendation tab is
                    // present.
                    mViewPager.setCurrentItem(Integer.parseInt(pageIndex));
                }

            }
        });


    }

    @Override
    protected void initData() {

    }


    @Override
    public void onTabClick(int index) {
        mViewPager.setCurrentItem(index);

    }
}
