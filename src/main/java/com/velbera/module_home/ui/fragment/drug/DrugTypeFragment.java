/*
 * Shows one drug list chosen by the integer passed to newInstance: 1 loads the hot-drug list into
 * a DrugSearchAdapter, and any other value requests a category list filtered by a fixed string
 * ("西药" for 2, "中成药" otherwise) into a DrugTypeAdapter. initViews reads the argument and sets up a
 * non-paged, non-refreshing list before loadData picks the request. Each response either installs
 * a new adapter or shows the empty view. Tapping a category opens DrugOneActivity with the
 * category string, the item's name and its id.
 */
package com.velbera.module_home.ui.fragment.drug;

import android.os.Bundle;
import android.view.View;

import com.velbera.jieyi.module_data.home.drug.DrugListBean;
import com.velbera.jieyi.module_data.home.drug.DrugSearchBean;
import com.velbera.lib_base.adapter.DrugSearchAdapter;
import com.velbera.lib_base.adapter.DrugTypeAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.drug.DrugOneActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugTypeFragment extends BaseFragment {


    /**
     * Read from the arguments in initViews and used by loadData to pick the request: 1 for the hot
     * list, 2 for "西药", and any other value for "中成药".
     */
    private int type;

    private DrugTypeAdapter drugTypeAdapter;

    private DrugSearchAdapter drugSearchAdapter;

    private CustomRefreshRecyclerView customRefreshRecyclerView;

    /**
     * Stores the value under "type", the key initViews reads back, so instances need to be built
     * here for getArguments() to be non-null there.
     */
    public static DrugTypeFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        DrugTypeFragment fragment = new DrugTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_drug_type;
    }

    @Override
    public void initViews(View view) {
        type = getArguments().getInt("type");
        customRefreshRecyclerView = view.findViewById(R.id.customRefreshRecyclerView);
        // Each list comes from one unpaged request, so load more and pull-to-refresh are both
        // switched off.
        customRefreshRecyclerView.setLoadMoreEnabled(false);
        customRefreshRecyclerView.setRefreshing(false);
        customRefreshRecyclerView.setItemDecoration(1, getContext().getColor(R.color.color_F6F6F6), 1);
    }

    @Override
    public void loadData() {
        // Example: type 3 is not 1 and not 2, so it requests the "中成药" list.
        if (type == 1)
            getHotDrug();
        else
            getDrugByType(type == 2 ? "西药" : "中成药");
    }

    /**
     * The parameter hides the field of the same name; this string is both the request filter and
     * the DRUG_TYPE extra passed to DrugOneActivity.
     */
    private void getDrugByType(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        HttpClient.getInstance().getDiseaseTypeList(map).subscribe(new BaseObserver<DrugListBean>() {
            @Override
            public void onAccept(DrugListBean drugListBean, String s) {
                // A null body and an empty list both lead to the empty view.
                List<DrugListBean.DataDTO> data = drugListBean == null ? null : drugListBean.getData();
                if (data != null && !data.isEmpty()) {
                    // A new adapter is built on each response, and the click listener closes over
                    // this response's data, so position indexes the same list the adapter shows.
                    drugTypeAdapter = new DrugTypeAdapter(getActivity(), data);
                    drugTypeAdapter.setDrugTypeClick(new DrugTypeAdapter.DrugTypeClick() {
                        @Override
                        public void itemClick(int position) {
                            Bundle bundle = new Bundle();
                            bundle.putString(DrugOneActivity.DRUG_TYPE, type);
                            bundle.putString(DrugOneActivity.DRUG_SECOND_DRUG_TITLE, data.get(position).getFirstName());
                            // The id is turned into a string by concatenation with an empty
                            // string.
                            bundle.putString(DrugOneActivity.DRUG_PARENT_ID, data.get(position).getId() + "");
                            IntentUtils.getIntents().Intent(getActivity(), DrugOneActivity.class, bundle);
                        }
                    });
                    customRefreshRecyclerView.setAdapter(drugTypeAdapter);
                    customRefreshRecyclerView.showRecyclerView();
                } else
                    customRefreshRecyclerView.showEmptyView();
            }
        });
    }

    private void getHotDrug() {
        HttpClient.getInstance().getHotDrugList().subscribe(new BaseObserver<DrugSearchBean>() {
            @Override
            public void onAccept(DrugSearchBean drugListBean, String s) {
                List<DrugSearchBean.DataBean> data = drugListBean == null ? null : drugListBean.getData();
                if (data != null && !data.isEmpty()) {
                    // Unlike the category list, no click handler is set on the hot list.
                    drugSearchAdapter = new DrugSearchAdapter(getActivity(), data);
                    customRefreshRecyclerView.setAdapter(drugSearchAdapter);
                    customRefreshRecyclerView.showRecyclerView();
                } else
                    customRefreshRecyclerView.showEmptyView();
            }
        });
    }


}
