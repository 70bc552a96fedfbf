/*
 * Shows hospital search results by copying each into HospitalBean.DataBean, the type that the
 * shared HospitalAdapter takes. The constructor sets the list layout, a 1dp divider and the "all"
 * link, which reports 2 through the static HomeSearchResultsAdapter.listener. Unlike the doctor
 * and clinical sections, bind copies every result with no cap.
 */
package com.velbera.module_home.ui.viewholder.home.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.home.hospital.HospitalBean;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.adapter.HospitalAdapter;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.search.HomeSearchResultsAdapter;

import java.util.ArrayList;
import java.util.List;

public class HospitalViewHolder extends RecyclerView.ViewHolder {
    LinearLayout mTvAll;
    RecyclerView diseaseRecyclerView;

    public HospitalViewHolder(@NonNull View itemView) {
        super(itemView);
        mTvAll = itemView.findViewById(R.id.ll_all);
        diseaseRecyclerView = itemView.findViewById(R.id.diseaseRecyclerView);
        diseaseRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));

        // Added once here, so rebinding a recycled holder does not stack dividers.
        diseaseRecyclerView.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, itemView.getContext().getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(1)));

        mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeSearchResultsAdapter.listener != null) HomeSearchResultsAdapter.listener.OnListener(2);
            }
        });
    }

    public void bind(List<HomeSearchResultsBean.DataBean.HospitalListBean> hospitalListBeans) {
        // Rebuilt on each bind and handed to a new adapter, so nothing from an earlier result set
        // remains.
        List<HospitalBean.DataBean> mDataBeans = new ArrayList<>();
        for (int i = 0; i < (hospitalListBeans.size()); i++) {
            HospitalBean.DataBean dataBean = new HospitalBean.DataBean();
            dataBean.setId(hospitalListBeans.get(i).getId());
            // The value for the hospital field comes from getFnoHospital.
            dataBean.setHospital(hospitalListBeans.get(i).getFnoHospital());
            dataBean.setIndex(hospitalListBeans.get(i).getIndex());
            dataBean.setLogo(hospitalListBeans.get(i).getLogo());
            dataBean.setGrade(hospitalListBeans.get(i).getGrade());
            dataBean.setXingzhi(hospitalListBeans.get(i).getXingzhi());
            dataBean.setProperty(hospitalListBeans.get(i).getProperty());
            dataBean.setAddress(hospitalListBeans.get(i).getAddress());
            dataBean.setDoctorCount(hospitalListBeans.get(i).getDoctorCount());
            // Contact, coordinates and priority subject are copied as they are, with no parsing or
            // checking here.
            dataBean.setLxfs(hospitalListBeans.get(i).getLxfs());
            dataBean.setLatitude(hospitalListBeans.get(i).getLatitude());
            dataBean.setLongitude(hospitalListBeans.get(i).getLongitude());
            dataBean.setPrioritySubject(hospitalListBeans.get(i).getPrioritySubject());
            mDataBeans.add(dataBean);
        }
        diseaseRecyclerView.setAdapter(new HospitalAdapter(itemView.getContext(), mDataBeans));
    }
}
