/*
 * Shows doctor search results as one tab. initData reads the keywords and allFilter extras, puts
 * the keywords in the search box, and places a single DoctorSearchFragment in a ViewPager linked
 * to the TabLayout. Later searches from the box reuse that fragment through refreshList rather
 * than rebuilding the pager. initData uses the search box found in initView, so it needs initView
 * to have run first.
 */
package com.velbera.module_home.ui.activity.doctor;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.module_home.R;
import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.module_home.ui.fragment.DoctorSearchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果  医生界面
 */
public class DoctorSearchResultsActivity extends BaseActivity
{
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitleList = new ArrayList<>();
    private DoctorSearchFragment mDoctorSearchFragment;
    private DoctorSearchFragment mDoctorSearchFragment1;
    private DoctorSearchFragment mDoctorSearchFragment2;
    private CustomSearchBox mCustomSearchBox;
    private ImageView imgBack;

    /**
     * 获取布局
     */
    @Override
    protected int intiLayout() {
        return R.layout.activity_doctor_results;
    }

    /**
     * 初始化组件
     */
    @Override
    protected void initView() {
        setTitleBarTitle(R.string.home_search_button);
        mTabLayout = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.viewpager);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        mCustomSearchBox = findViewById(R.id.customSearchBox);
        mCustomSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onSearchCallback(String keywords)
            {
                hideKeyboard();
                // Refreshes the fragment made in initData with the new keywords. The filter stays
                // the one it was created with.
                mDoctorSearchFragment.refreshList(keywords);
            }

            @Override
            public void onDeleteClickedCallback()
            {
            }


        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        String keywords = getIntent().getStringExtra("keywords");
        String allFilter = getIntent().getStringExtra("allFilter");

        // One title to pair with the one fragment the pager holds.
        tabTitleList.add("只看出诊中");
        mCustomSearchBox.setTextFont(keywords);
        // The fragment gets the first search's keywords and the filter from the intent; either may
        // be null when the extra is absent.
        mDoctorSearchFragment = DoctorSearchFragment.newInstance(keywords, allFilter);
        fragments.add(mDoctorSearchFragment);


        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(),fragments, tabTitleList);
        mViewPager.setAdapter(adapter);
        // Builds the tab strip from the adapter's titles, so it shows the single tab.
        mTabLayout.setupWithViewPager(mViewPager);
    }

}
