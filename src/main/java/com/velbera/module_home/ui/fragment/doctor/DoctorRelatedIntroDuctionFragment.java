/*
 * Shows a tabbed pager of detail pages for one doctor. newInstance stores the doctor bean in the
 * arguments under "data". initViews binds the tab strip and the pager. loadData then reads the
 * bean back, builds the pages and binds the tabs to the pager, so it depends on the views that
 * initViews found.
 */
package com.velbera.module_home.ui.fragment.doctor;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velbera.jieyi.module_data.home.doctor.DoctorInfoBean;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.weight.tablayout.SlidingTabLayout;
import com.velbera.lib_base.weight.viewpager.ChildViewPager;
import com.velbera.module_home.R;
import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.module_home.ui.fragment.DoctorDetailsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DoctorRelatedIntroDuctionFragment extends BaseFragment  {
    private SlidingTabLayout mSlidingTabLayout;
    private ChildViewPager mViewPager;
    private List<Fragment> mFragmentList = new ArrayList<>();


    private DoctorInfoBean.DataBean mDataBean;


    public static DoctorRelatedIntroDuctionFragment newInstance(DoctorInfoBean.DataBean dataBean) {
        Bundle args = new Bundle();
        args.putSerializable("data",dataBean);
        DoctorRelatedIntroDuctionFragment fragment = new DoctorRelatedIntroDuctionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.doctor_relatedintro_fragment_layout;
    }

    @Override
    public void initViews(View rootView) {
        mSlidingTabLayout = rootView.findViewById(R.id.slidingTabLayout1);
        mViewPager = rootView.findViewById(R.id.viewPager1);
        // Passing false leaves the pager's ancestor views free to intercept its touch events.
        mViewPager.requestDisallowInterceptTouchEvent(false);

    }


    @Override
    public void loadData() {
        // The bean is read back from the key that newInstance used.
        mDataBean = (DoctorInfoBean.DataBean)getArguments().getSerializable("data");

        // Both pages get the same bean and differ only by their first argument, 1 or 3.
        mFragmentList.add(DoctorDetailsFragment.newInstance(1,mDataBean));
        mFragmentList.add(DoctorDetailsFragment.newInstance(3,mDataBean));

        // The child fragment manager keeps the pages nested inside this fragment. The tab titles
        // come from the doctor_detail_menu string array.
        PageAdapter pageAdapter = new PageAdapter(getChildFragmentManager(), mFragmentList, Arrays.asList(getResources().getStringArray(R.array.doctor_detail_menu)));
        mViewPager.setAdapter(pageAdapter);

        // The tab strip is bound only after the pager has its adapter.
        mSlidingTabLayout.setViewPager(mViewPager);

    }


}
