/*
 * Shows up to three doctor search results by copying each into DoctorListBean.DataBean, the type
 * the shared doctor list adapters take. The divider and the "all" link are set once in the
 * constructor. bind builds the copied list and picks one of two adapters from a stored preference.
 * The "all" link reports 1 through the static HomeSearchResultsAdapter.listener.
 */
package com.velbera.module_home.ui.viewholder.home.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.adapter.DoctorListAdapter;
import com.velbera.lib_base.adapter.DoctorListMajorModelAdapter;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.search.HomeSearchResultsAdapter;

import java.util.ArrayList;
import java.util.List;

public class DoctorViewHolder extends RecyclerView.ViewHolder {
    LinearLayout mTvAll;
    RecyclerView diseaseRecyclerView;

    public DoctorViewHolder(@NonNull View itemView) {
        super(itemView);
        mTvAll = itemView.findViewById(R.id.ll_all);
        diseaseRecyclerView = itemView.findViewById(R.id.diseaseRecyclerView);
        diseaseRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));

        // The 1dp divider is added in the constructor, so rebinding does not stack dividers.
        diseaseRecyclerView.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, itemView.getContext().getColor(R.color.color_F6F6F6), ConvertUtils.dp2px(1)));

        mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeSearchResultsAdapter.listener != null) HomeSearchResultsAdapter.listener.OnListener(1);
            }
        });
    }

    public void bind(List<HomeSearchResultsBean.DataBean.DoctorListBean> dataBeans) {
        // A new list is made on each bind, so rows from an earlier result set never leak into this
        // one.
        List<DoctorListBean.DataBean> mDataBeans = new ArrayList<>();
        // The copy is capped at three: seven results give three rows, two give two, and an empty
        // list gives an empty adapter.
        for (int i = 0; i < (dataBeans.size() > 3 ? 3 : dataBeans.size()); i++) {
            DoctorListBean.DataBean dataBean = new DoctorListBean.DataBean();
            dataBean.setId(dataBeans.get(i).getId());
            dataBean.setAvatar(dataBeans.get(i).getAvatar());
            dataBean.setName(dataBeans.get(i).getName());
            dataBean.setFnoHospital(dataBeans.get(i).getFnoHospital());
            dataBean.setSecondCategory(dataBeans.get(i).getSecondCategory());
            dataBean.setSummary(dataBeans.get(i).getSummary());
            dataBean.setIndex(dataBeans.get(i).getIndex());
            dataBean.setHospital(dataBeans.get(i).getHospital());
            dataBean.setJobTitle(dataBeans.get(i).getJobTitle());
            dataBean.setGrade(dataBeans.get(i).getGrade());
            dataBean.setWorkTimeStatus(dataBeans.get(i).isWorkTimeStatus());
            // The highlight fields are copied along with the plain name and category, so the row
            // adapter receives both.
            dataBean.setHighLightName(dataBeans.get(i).getHighLightName());
            dataBean.setHighLightSecondCategory(dataBeans.get(i).getHighLightSecondCategory());
            mDataBeans.add(dataBean);
        }

        // Reads the boolean "sysModel" from the "userInfo" preferences on every bind, defaulting
        // to true when it is unset. True selects DoctorListMajorModelAdapter and false selects
        // DoctorListAdapter, so a change to the preference takes effect on the next bind.
        boolean aBoolean = SharedPreferencesUtil.getBoolean(itemView.getContext(), "userInfo", "sysModel", true);
        if (aBoolean)
            diseaseRecyclerView.setAdapter(new DoctorListMajorModelAdapter(itemView.getContext(), mDataBeans));
        else
            diseaseRecyclerView.setAdapter(new DoctorListAdapter(itemView.getContext(), mDataBeans));
    }
}
