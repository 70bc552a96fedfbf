/*
 * Shows one hospital address's outpatient hours as a horizontal row of selectable keys, with the
 * matching value text below it. newInstance stores the address entry in the arguments and
 * initViews reads it back, so the fragment has to be created through newInstance.
 */
package com.velbera.module_home.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.home.hospital.HospitalDetailsBean;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.hospital.HospitalLocationChooseAdapter;

import java.util.stream.Collectors;

public class HospitalDetailMultiAddressFragment  extends BaseFragment {
    /**
     * The entry travels as a Serializable in the arguments bundle under the key "data".
     */
    public static HospitalDetailMultiAddressFragment newInstance(HospitalDetailsBean.DataDTO.ArrayListDTO data){
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",data);
        HospitalDetailMultiAddressFragment fragment = new HospitalDetailMultiAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayout() {
        return R.layout.layout_hospital_multi_address;
    }

    @Override
    public void initViews(View view) {
        // getArguments is read without a null check, which requires the arguments that newInstance
        // sets.
        HospitalDetailsBean.DataDTO.ArrayListDTO data = (HospitalDetailsBean.DataDTO.ArrayListDTO) getArguments().getSerializable("data");
        RecyclerView rvHospitalTime = view.findViewById(R.id.rv_hospital_time);
        TextView tvTimeValue = view.findViewById(R.id.tv_time_value);
        // Separates the keys with white 10 dp spacing.
        rvHospitalTime.addItemDecoration(new ItemDecorationPowerful(0, getContext().getColor(R.color.color_FFFFFF), ConvertUtils.dp2px(10)));
        // The adapter receives only the keys of outpatientTimeList, in list order, so the tab
        // index passed to the menu listener points at the same list entry for its value.
        HospitalLocationChooseAdapter chooseAdapter = new HospitalLocationChooseAdapter(getActivity(),data.getOutpatientTimeList().stream().map(HospitalDetailsBean.DataDTO.ArrayListDTO.OutpatientTimeListDTO::getKey).collect(Collectors.toList()),1);
        chooseAdapter.setMenuListener(new HospitalLocationChooseAdapter.onMenuListener() {
            @Override
            public void onMenuListener(int tab, int position) {
                // For example, tapping the second key passes tab 1, and the text shows
                // outpatientTimeList.get(1).getValue().
                tvTimeValue.setText(data.getOutpatientTimeList().get(tab).getValue());
            }
        });
        rvHospitalTime.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        rvHospitalTime.setAdapter(chooseAdapter);
        // Shows the first entry's value before any tap, so outpatientTimeList needs at least one
        // entry.
        tvTimeValue.setText(data.getOutpatientTimeList().get(0).getValue());
    }

    /**
     * Left empty, because all data arrives through the arguments.
     */
    @Override
    public void loadData() {

    }
}
