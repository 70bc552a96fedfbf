/*
 * Shows a vertical list of patient behaviour records fetched from the server, and a
 * swipe-to-refresh re-runs the same request. getData sends the request, and its callback either
 * shows the list through showList or shows the empty-state layout. The loading, empty and list
 * views are switched together so that only one of them is left visible.
 */
package com.velbera.jieyi.module_my.ui.fragment.role;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velbera.jieyi.module_data.my.doctor.PatientActionBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.PatientActionParAdapter;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.List;

public class PatientActionFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private LinearLayout linEmptyView, linLoadingView;
    private PatientActionParAdapter patientActionParAdapter;
    private SmartRefreshLayout refreshLayout;

    @Override
    public int getLayout() {
        return R.layout.layout_patient_action_fragment;
    }

    @Override
    public void initViews(View inflate) {
        linEmptyView = (LinearLayout) inflate.findViewById(R.id.empty_data_layout);
        linLoadingView = (LinearLayout) inflate.findViewById(R.id.load_data_layout);
        recyclerView = (RecyclerView) inflate.findViewById(R.id.patient_list);
        refreshLayout=(SmartRefreshLayout) inflate.findViewById(R.id.refreshLayout);

        // The adapter starts with no data, and rows arrive later through setDataBeanList when a
        // non-empty response comes back.
        patientActionParAdapter = new PatientActionParAdapter(getActivity(),null);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Adds a white divider between rows, and dp2px turns 10 dp into pixels for the current
        // screen density.
        recyclerView.addItemDecoration(new ItemDecorationPowerful(1, getActivity().getColor(R.color.white), ConvertUtils.dp2px(10)));
        recyclerView.setAdapter(patientActionParAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
                // finishRefresh is called as soon as the request is started, so the pull indicator
                // closes without waiting for the response, and the list updates whenever the
                // callback runs.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        // Load-more is turned off, so the layout does not trigger the empty onLoadMore, and every
        // refresh reloads the whole list.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void loadData() {
        getData();
    }

    private void getData() {
        HttpClient.getInstance().getPatientBehaviorList().subscribe(new BaseObserver<PatientActionBean>() {
            @Override
            public void onAccept(PatientActionBean patientActionBean, String message) {
                // A null body shows the server message and returns without changing visibility, so
                // the views keep whatever state they had.
                if (patientActionBean == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                List<PatientActionBean.DataDTO> data = patientActionBean.getData();
                // Both a null list and an empty list lead to the empty-state branch; for example,
                // a response with zero items hides the loading layout and the list and shows the
                // empty layout.
                if (data != null && !data.isEmpty()) {
                    showList();
                    patientActionParAdapter.setDataBeanList(data);
                } else {
                    linLoadingView.setVisibility(View.GONE);
                    linEmptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides the loading and empty layouts and shows the list, so only one of the three states is
     * visible.
     */
    private void showList() {
        linLoadingView.setVisibility(View.GONE);
        linEmptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

}
