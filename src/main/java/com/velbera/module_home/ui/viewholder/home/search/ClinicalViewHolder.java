/*
 * Shows up to two clinical-trial search results by converting them into the bean type that
 * ClinicalEnrollmentHomeAdapter takes. The adapter and its backing list are created once in the
 * constructor. bind clears and refills that list, then attaches the adapter. The "all" bar opens
 * ClinicalEnrollmentHomeActivity and passes it the keyword this holder was built with.
 */
package com.velbera.module_home.ui.viewholder.home.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.clinical.ClinicalEnrollmentHomeBean;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.clinical.ClinicalEnrollmentHomeActivity;
import com.velbera.module_home.ui.adapter.clinical.ClinicalEnrollmentHomeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClinicalViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout mTvAll;

    private RecyclerView mClinicalRecyclerView;

    private final ClinicalEnrollmentHomeAdapter clinicalEnrollmentHomeAdapter;
    /**
     * This is the list the adapter was constructed with; it is final and bind refills it in place
     * rather than replacing it.
     */
    private final List<ClinicalEnrollmentHomeBean.DataBean> mDataBeanList;

    public ClinicalViewHolder(@NonNull View itemView, String mKeyWords) {
        super(itemView);
        mTvAll = itemView.findViewById(R.id.ll_all);

        mClinicalRecyclerView = itemView.findViewById(R.id.clinicalRecyclerView);
        mClinicalRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));


        mDataBeanList = new ArrayList<>();
        clinicalEnrollmentHomeAdapter = new ClinicalEnrollmentHomeAdapter(itemView.getContext(), mDataBeanList);

        mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The keyword is captured from the constructor, so a recycled holder keeps sending
                // the keyword it was created with even if bind receives results for another
                // search.
                bundle.putString("keywords", mKeyWords);
                IntentUtils.getIntents().Intent(itemView.getContext(), ClinicalEnrollmentHomeActivity.class, bundle);
            }
        });
    }

    public void bind(List<HomeSearchResultsBean.DataBean.ClinicalListBean> clinicalListBeans) {
        // Clearing first stops entries from an earlier bind from staying alongside the new ones.
        mDataBeanList.clear();

        // The copy is capped at two entries: five results give two rows, one result gives one, and
        // an empty list leaves the section list empty.
        for (int i = 0; i < (clinicalListBeans.size() > 2 ? 2 : clinicalListBeans.size()); i++) {
            ClinicalEnrollmentHomeBean.DataBean dataBean = new ClinicalEnrollmentHomeBean.DataBean();
            dataBean.setId(clinicalListBeans.get(i).getId());
            dataBean.setTitle(clinicalListBeans.get(i).getTitle());
            dataBean.setTrialInsurance(clinicalListBeans.get(i).getTrialInsurance());
            dataBean.setTrialPhase(clinicalListBeans.get(i).getTrialPhase());
            dataBean.setDisease(clinicalListBeans.get(i).getDisease());
            dataBean.setIndication(clinicalListBeans.get(i).getIndication());
            dataBean.setProjectMedication(clinicalListBeans.get(i).getProjectMedication());
            dataBean.setSponsor(clinicalListBeans.get(i).getSponsor());
            dataBean.setRegions(clinicalListBeans.get(i).getRegions());
            dataBean.setRecruitmentStatus(clinicalListBeans.get(i).getRecruitmentStatus());
            mDataBeanList.add(dataBean);
        }

        // Setting the adapter again after the list is refilled prompts the list to lay out the new
        // contents.
        mClinicalRecyclerView.setAdapter(clinicalEnrollmentHomeAdapter);
    }


}
