/*
 * Builds the community screen from a search box and a swipeable pager of content pages. The search
 * box opens a search activity and passes it the index of the page being shown. loadData asks the
 * server whether a science-recommendation page should be shown. Only when that answer arrives are
 * the page and title lists filled, the adapter set, and a tab strip built and bound to the pager.
 * Tab clicks come back through onTabClick to move the pager, so the tabs and the pager use
 * positions from the same titles list.
 */
package com.velbera.jieyi.module_popular.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.weight.CommunityTabFilterView;
import com.velbera.lib_base.activity.KinSearchActivity;
import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.fragment.BaseFragment;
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
 * 在线交流页面
 */
public class CommunityFragment extends BaseFragment implements CommunityTabFilterView.onListener {

    private CustomSearchBox mCustomSearchBox;
    private ViewPager       mViewPager;

    private PageAdapter       pagerAdapter;
    /**
     * mFragmentList and titles must stay in step: both are handed to the adapter, and titles also
     * to the tab strip, so entry i in one must label entry i in the other.
     */
    private List<Fragment>    mFragmentList = new ArrayList<>();
    private List<String>      titles        = new LinkedList<>();
    private FrameLayout       mFilterFrameLayout;

    @Override
    public int getLayout() {
        return R.layout.layout_community;
    }

    @Override
    public void initViews(View view) {
        mCustomSearchBox = view.findViewById(R.id.customSearchBox);
        mViewPager = view.findViewById(R.id.viewPager1);
        mFilterFrameLayout = view.findViewById(R.id.filterFrameLayout);

        // Adds a top margin equal to the status bar height so the search box sits below the status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mCustomSearchBox);
        mViewPager.requestDisallowInterceptTouchEvent(false);

        mCustomSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onSearchCallback(String searchKey) {
                super.onSearchCallback(searchKey);
                Bundle bundle = new Bundle();
                bundle.putString("searchType", "COMMON_SEARCH");
                // Passes the current pager index so the search screen receives which tab was
                // showing when the search started.
                bundle.putInt("currentPage", mViewPager.getCurrentItem());
                gotoActivity(KinSearchActivity.class, bundle, false);
            }

            // Clearing the search text needs no action here.
            @Override
            public void onDeleteClickedCallback() {

            }

            // A jump from the search box opens the same search screen with the same extras as a
            // submitted search.
            @Override
            public void onJumpCallback() {
                super.onJumpCallback();
                Bundle bundle = new Bundle();
                bundle.putString("searchType", "COMMON_SEARCH");
                bundle.putInt("currentPage", mViewPager.getCurrentItem());
                gotoActivity(KinSearchActivity.class, bundle, false);
            }
        });
    }

    @Override
    public void loadData() {
        getFlag();
    }

    /**
     * 获得科普推荐 是否显示
     *
     */
    private void getFlag() {
        HttpClient.getInstance().getScienceFlag().subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean data, String errorMsg) {
                // The response can arrive after the fragment has left its activity, and
                // getResources and the tab view both need one, so the result is dropped then.
                if (getActivity() == null) {
                    return;
                }
                // When no body comes back, the server message is shown only if it is non-empty,
                // and the pager is left without pages.
                if (data == null || data.getData() == null) {
                    if (!StringUtils.isEmpty(errorMsg)) {
                        ToastUtils.showShort(errorMsg);
                    }
                    return;
                }
                Map<String, Object> map = new LinkedHashMap<>();
                Gson gson = new Gson();
                // The payload's shape is not typed, so it is turned into JSON and read back as a
                // string-keyed map to pull out the "flag" entry. Gson reads JSON booleans as
                // Boolean, so the cast holds.
                Boolean flag = (Boolean) ((Map<String, Object>) gson.fromJson(gson.toJson(data.getData()), new TypeToken<Map<String, Object>>() {
                }.getType())).get("flag");
                // When the flag is true, the recommendation page goes in at index 0 of both lists,
                // so it becomes the first tab. The contains check stops a second page with the
                // same title.
                if (flag && !titles.contains("科普推荐")) {
                    mFragmentList.add(0, new RecommendFragment());
                    titles.add(0, "科普推荐");
                }

                // The two fixed pages are appended after any recommendation page. Their titles
                // come from the popular_menu array, which must list them in this order. For
                // example, with the flag set the pages are Recommend, PatientCase and Popular at
                // positions 0, 1 and 2.
                mFragmentList.add(new PatientCaseFragment());
                mFragmentList.add(new PopularFragment());
                titles.addAll(Arrays.asList(getResources().getStringArray(R.array.popular_menu)));

                pagerAdapter = new PageAdapter(getChildFragmentManager(), mFragmentList, titles);
                mViewPager.setAdapter(pagerAdapter);

                CommunityTabFilterView navigationView = new CommunityTabFilterView(getActivity(), titles);
                navigationView.setListener(CommunityFragment.this);
                mFilterFrameLayout.addView(navigationView);
                // The binding moves the indicator when the pager is swiped, and onTabClick handles
                // the other direction.
                ViewPagerHelper.bind(navigationView.getMagicIndicator(), mViewPager);
            }
        });
    }

    @Override
    protected void hideKeyboard() {
        // getCurrentFocus returns null when no view in the window has focus, and then there is no
        // keyboard window to hide.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onTabClick(int position) {
        // The tab position can be used directly as the page index because the tabs were built from
        // the same titles list as the pages.
        mViewPager.setCurrentItem(position);
    }

}
