/*
 * Shows a two-tab conference screen, with a live tab and a meeting notice tab in a ViewPager and a
 * sliding tab strip bound to it. initView only looks up the views, and initData builds the
 * fragments and adapter, so initData relies on initView having run first.
 */
package com.velbera.jieyi.module_popular.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.fragment.LiveFragment;
import com.velbera.jieyi.module_popular.ui.fragment.MeetingNoticeFragment;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.lib_base.weight.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 功能描述：会议直播
 */
@Route(path = "/conference/live")
public class ConferenceLiveActivity extends BaseActivity {
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected int intiLayout() {
        return R.layout.activity_conference_live;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("会议直播");
        mViewPager = findViewById(R.id.viewPager);
        mSlidingTabLayout = findViewById(R.id.slidingTabLayout);
    }

    @Override
    protected void initData() {
        LiveFragment oneFragment = new LiveFragment();
        MeetingNoticeFragment meetingNoticeFragment = new MeetingNoticeFragment();
        mFragmentList.add(oneFragment);
        mFragmentList.add(meetingNoticeFragment);
        // Tab titles come from a string array resource and are matched to fragments by position,
        // so that array needs at least two entries in the same order as the fragments.
        PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(), mFragmentList, Arrays.asList(getResources().getStringArray(R.array.conference_live_menus)));
        mViewPager.setAdapter(pageAdapter);
        // The tab strip is bound after the adapter is set, so it can read the page count and
        // titles.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

}
