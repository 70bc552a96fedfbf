/*
 * Shows a list of hospital rankings as an expandable list with every group open and groups that
 * cannot be collapsed. newInstance stores the list in the arguments, initViews finds the list view
 * and sets a 10dp divider, and loadData binds HospitalRankingAdapter to that list.
 */
package com.velbera.module_home.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.home.hospital.HospitalRankingListBean;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.HospitalRankingAdapter;

import java.io.Serializable;
import java.util.List;

public class HospitalDetailsRankingFragment extends BaseFragment {

    private HospitalRankingAdapter hospitalRankingAdapter;
    private ExpandableListView mExpandablelistview;
    private List<HospitalRankingListBean> mHospitalRankingListBeans;

    /**
     * The list is cast to Serializable, so the object passed in must implement it, as ArrayList
     * does. Otherwise the cast throws ClassCastException.
     */
    public static HospitalDetailsRankingFragment newInstance(List<HospitalRankingListBean> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) data);
        HospitalDetailsRankingFragment HospitalDetailsRankingFragment = new HospitalDetailsRankingFragment();
        HospitalDetailsRankingFragment.setArguments(bundle);
        return HospitalDetailsRankingFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_hospital_ranking;
    }

    @Override
    public void initViews(View view) {
        mExpandablelistview = view.findViewById(R.id.expandableListView);
        mExpandablelistview.setDividerHeight(ConvertUtils.dp2px(10));
    }

    @Override
    public void loadData() {
        mHospitalRankingListBeans = (List<HospitalRankingListBean>) getArguments().getSerializable("data");
        // A null or empty list leaves the view untouched, so whatever visibility the layout gives
        // it stays in place.
        if (mHospitalRankingListBeans != null && mHospitalRankingListBeans.size() > 0) {
            mExpandablelistview.setVisibility(View.VISIBLE);
            hospitalRankingAdapter = new HospitalRankingAdapter(getActivity(), mHospitalRankingListBeans);
            mExpandablelistview.setAdapter(hospitalRankingAdapter);
            mExpandablelistview.setGroupIndicator(null);
            // Expands each group by index, from 0 to size - 1. For example, 3 rankings means
            // groups 0, 1 and 2 all start open.
            for (int i = 0; i < mHospitalRankingListBeans.size(); i++) {
                mExpandablelistview.expandGroup(i);
            }

            // Returning true consumes the group click, so tapping a header never collapses the
            // group that was opened above.
            mExpandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
        }
    }
}
