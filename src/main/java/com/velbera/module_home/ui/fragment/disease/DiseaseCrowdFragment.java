/*
 * Shows a two-pane crowd browser: one request loads the crowd list into the first vertical list,
 * and each crowd id then drives a second request whose results go into the second list. The first
 * crowd is marked chosen and its details are requested as soon as the crowd list arrives, so the
 * second pane fills without a tap. Later selections come back through the first adapter's listener
 * into getSecondDiseaseList.
 */
package com.velbera.module_home.ui.fragment.disease;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.disease.DiseaseCrowdBean;
import com.velbera.jieyi.module_data.home.disease.DiseaseCrowdSecondBean;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.DiseaseCrowdAdapter;
import com.velbera.module_home.ui.adapter.home.DiseaseCrowdSecondAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 疾病 - 人群
 */
public class DiseaseCrowdFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Left pane of crowds; it gets a new adapter each time the crowd list loads.
     */
    private RecyclerView mFirstRecyclerView;
    /**
     * Right pane; its adapter is replaced on every non-empty detail response, not updated in
     * place.
     */
    private RecyclerView mSecondRecyclerView;

    /**
     * Stores pageType in the arguments bundle; this class itself never reads it back.
     */
    public static DiseaseCrowdFragment newInstance(String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("pageType", pageType);
        DiseaseCrowdFragment fragment = new DiseaseCrowdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_disease_crowd;
    }

    @Override
    public void initViews(View view) {

        // Both panes need their vertical LinearLayoutManagers here because the network callbacks
        // only attach adapters.
        mFirstRecyclerView = view.findViewById(R.id.firstRecyclerView);
        mFirstRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        mSecondRecyclerView = view.findViewById(R.id.secondRecyclerView);
        mSecondRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void loadData() {
        getDiseaseDepartmentList();
    }


    @Override
    public void onClick(View v) {

    }


    /**
     * 获取人群列表
     */
    private void getDiseaseDepartmentList() {

        HttpClient.getInstance().getCommonPopulationList().subscribe(new BaseObserver<DiseaseCrowdBean>() {
            @Override
            public void onAccept(DiseaseCrowdBean mDiseaseFirstBean, String msg) {

                // A null response, missing data or an empty list leaves both panes untouched, so
                // no detail request is made either.
                if (mDiseaseFirstBean != null && mDiseaseFirstBean.getData() != null && !mDiseaseFirstBean.getData().isEmpty()) {

                    List<DiseaseCrowdBean.DataDTO> mDataDTOList = mDiseaseFirstBean.getData();
                    // Marking index 0 as chosen before the adapter is built lets the adapter
                    // highlight the same crowd whose details are requested on the next line.
                    mDataDTOList.get(0).setChoose(true);
                    getSecondDiseaseList(mDataDTOList.get(0).getId());

                    DiseaseCrowdAdapter mDiseaseAdapter = new DiseaseCrowdAdapter(getActivity(), mDataDTOList);
                    mDiseaseAdapter.setDiseaseFirstListener(new DiseaseCrowdAdapter.onDiseaseChildListener() {
                        @Override
                        public void OnDiseaseChildListener(int type, int position) {

                            // The listener's first argument is passed on as the crowd id for the
                            // detail request; position is not used.
                            getSecondDiseaseList(type);
                        }
                    });

                    mFirstRecyclerView.setAdapter(mDiseaseAdapter);
                }
            }
        });
    }


    /**
     * Request parameters reused by every getSecondDiseaseList call; clearing them first means only
     * the current id is sent.
     */
    Map<String, Object> map = new HashMap<>();

    /**
     * 获取疾病人群数据
     */
    private void getSecondDiseaseList(int id) {

        map.clear();
        map.put("id", id);
        HttpClient.getInstance().getByCrowdId(map).subscribe(new BaseObserver<DiseaseCrowdSecondBean>() {

            @Override
            public void onAccept(DiseaseCrowdSecondBean mDiseaseSecondBean, String msg) {

                // A null or empty response keeps the previous crowd's items showing in the right
                // pane.
                if (mDiseaseSecondBean != null && mDiseaseSecondBean.getData() != null && !mDiseaseSecondBean.getData().isEmpty()) {

                    List<DiseaseCrowdSecondBean.DataDTO> mDataBeanList = mDiseaseSecondBean.getData();

                    DiseaseCrowdSecondAdapter mDiseaseSecondAdapter = new DiseaseCrowdSecondAdapter(getActivity(), mDataBeanList);
                    mSecondRecyclerView.setAdapter(mDiseaseSecondAdapter);

                }
            }
        });
    }
}
