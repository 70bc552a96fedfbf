/*
 * Shows up to five doctors of one hospital in a preview list, with a link that opens that
 * hospital's full doctor list. newInstance stores the hospital object in the fragment arguments;
 * BaseFragment is expected to call initViews before loadData, which reads that object back, picks
 * one of two adapters from a stored preference and requests the first page of doctors. The network
 * callback fills whichever adapter was attached and reveals the "more" link only when at least one
 * doctor came back.
 */
package com.velbera.module_home.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalDetailsBean;
import com.velbera.lib_base.adapter.DoctorListAdapter;
import com.velbera.lib_base.adapter.DoctorListMajorModelAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.hospital.HospitalDoctorListActivity;

import java.util.HashMap;
import java.util.List;

public class HospitalDetailsDoctorListFragment extends BaseFragment {

    private CustomRefreshRecyclerView mCustomRecyclerView;
    private HashMap<String, Object> map = new HashMap<>();
    private DoctorListAdapter mDoctorAdapter;
    /**
     * Hospital read from the arguments in loadData; it is also captured by the "more" click
     * listener, so it must stay set after loading.
     */
    private HospitalDetailsBean.DataDTO data1;
    private TextView mTvMore;
    /**
     * Stored once in loadData and read again in the network callback, so the callback fills the
     * same adapter that was attached to the list.
     */
    private boolean sysModel;
    private DoctorListMajorModelAdapter mDoctorListMajorModelAdapter;

    /**
     * The hospital object goes into the arguments under the key "data", the same key loadData
     * reads back.
     */
    public static HospitalDetailsDoctorListFragment newInstance(HospitalDetailsBean.DataDTO data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        HospitalDetailsDoctorListFragment hospitalDetailsDoctorListFragment = new HospitalDetailsDoctorListFragment();
        hospitalDetailsDoctorListFragment.setArguments(bundle);
        return hospitalDetailsDoctorListFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_hospital_details_doctorlist;
    }

    @Override
    public void initViews(View view) {
        mTvMore = view.findViewById(R.id.tv_more);
        mCustomRecyclerView = view.findViewById(R.id.customRefreshRecyclerView);
    }

    @Override
    public void loadData() {
        // Present only when the fragment was built through newInstance; a null value skips both
        // the request and the click listener below.
        data1 = (HospitalDetailsBean.DataDTO) getArguments().getSerializable("data");
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10));
        mDoctorAdapter = new DoctorListAdapter(getActivity(), null);
        mDoctorListMajorModelAdapter = new DoctorListMajorModelAdapter(getActivity(), null);

        // Reads the "sysModel" flag from the "userInfo" preferences, defaulting to true when it is
        // unset. Both adapters are created above but only one is attached to the list.
        sysModel = SharedPreferencesUtil.getBoolean(getActivity(), "userInfo", "sysModel", true);
        if (sysModel) {
            mCustomRecyclerView.setAdapter(mDoctorListMajorModelAdapter);
        } else {
            mCustomRecyclerView.setAdapter(mDoctorAdapter);
        }

        if (data1 != null) {
            map.clear();
            map.put("hospitalId", data1.getId());
            map.put("pageNum", 1);
            map.put("pageSize", 5);
            // Asks for page 1 with a page size of 5 for this hospital's id, so the preview holds
            // at most five doctors.
            HttpClient.getInstance().getDoctorListByHospital(map).subscribe(new BaseObserver<DoctorListBean>() {
                @Override
                public void onAccept(DoctorListBean data, String message) {
                    List<DoctorListBean.DataBean> dataBeanList = data.getData();
                    // A non-empty page fills the chosen adapter, turns load-more off because this
                    // preview never pages, and reveals the "more" link. An empty page shows the
                    // empty view and leaves the link as the layout set it.
                    if (!dataBeanList.isEmpty()) {
                        if (sysModel) {
                            mDoctorListMajorModelAdapter.setDataBeanList(dataBeanList);
                        } else {
                            mDoctorAdapter.setDataBeanList(dataBeanList);
                        }
                        mCustomRecyclerView.setRefreshing(false);
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                        mCustomRecyclerView.showRecyclerView();
                        mTvMore.setVisibility(View.VISIBLE);
                    } else {
                        mCustomRecyclerView.showEmptyView();
                    }
                }
            });

            // Registered only when data1 is non-null, so the listener can safely read data1 when
            // clicked.
            mTvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", data1);
                    // Prefers the full hospital name from getFnoHospital and falls back to
                    // getHospital when it is empty. The id is passed as a string alongside the
                    // whole hospital object.
                    bundle.putString("hospitalname", StringUtils.isEmpty(data1.getFnoHospital()) ? data1.getHospital() : data1.getFnoHospital());
                    bundle.putString("hospitalId", String.valueOf(data1.getId()));
                    IntentUtils.getIntents().Intent(getActivity(), HospitalDoctorListActivity.class, bundle);
                }
            });
        }

    }
}
