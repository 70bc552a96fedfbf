/*
 * Shows one prenatal check report taken from a serialized PrenatalDetailBean passed in the
 * arguments. It has three sections: a core-focus text, a list of check items where tapping an item
 * opens an annotation popup, and preparation and tips lists made by splitting text at blank lines.
 * A section whose text is null or empty is hidden with GONE. All of the work happens in initViews,
 * and loadData does nothing.
 */
package com.velbera.module_home.ui.fragment.ai.prenatal;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.ai.PrenatalDetailBean;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.popupwindow.ai.PrenatalAnnotationPopupWindow;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.prenatal.AiPrenatalImportantAdapter;
import com.velbera.module_home.ui.adapter.ai.prenatal.AiPrenatalTipsAdapter;

import java.util.Arrays;

public class PrenatalDetailFragment extends BaseFragment {

    private PrenatalDetailBean prenatalDetailBean;
    private TextView tvImportant;
    private RecyclerView rvPrenatalProject, rvPrenatalPre, rvPrenatalTips;
    private AiPrenatalTipsAdapter aiPrenatalPreAdapter, aiPrenatalTipsAdapter;
    private AiPrenatalImportantAdapter aiPrenatalImportantAdapter;
    private RoundLinearLayout llImportant, llPre, llTips;

    /**
     * The bean is stored as a Serializable under "prenatalDetailBean", and initViews reads it back
     * with the same key.
     */
    public static PrenatalDetailFragment newInstance(PrenatalDetailBean prenatalDetailBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("prenatalDetailBean", prenatalDetailBean);
        PrenatalDetailFragment fragment = new PrenatalDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_prenatal_detail;
    }

    @Override
    public void initViews(View view) {
        // Precondition: the fragment must be created through newInstance with a bean whose
        // getData() is non-null, since each section below dereferences it without a check.
        prenatalDetailBean = (PrenatalDetailBean) getArguments().getSerializable("prenatalDetailBean");

        tvImportant = view.findViewById(R.id.tv_important);

        rvPrenatalProject = view.findViewById(R.id.rv_prenatal_project);
        rvPrenatalPre = view.findViewById(R.id.rv_prenatal_pre);
        rvPrenatalTips = view.findViewById(R.id.rv_prenatal_tips);

        llImportant = view.findViewById(R.id.ll_important);
        llPre = view.findViewById(R.id.ll_prenatal);
        llTips = view.findViewById(R.id.ll_tips);

        // StringUtils.isEmpty is true for both null and "", so either value hides the core-focus
        // block.
        if (!StringUtils.isEmpty(prenatalDetailBean.getData().getCoreFocus())) {
            llImportant.setVisibility(View.VISIBLE);
            tvImportant.setText(prenatalDetailBean.getData().getCoreFocus());
        } else {
            llImportant.setVisibility(View.GONE);
        }
        // The check-item list has no empty check and is always shown; its adapter holds the same
        // list the click handler indexes into.
        aiPrenatalImportantAdapter = new AiPrenatalImportantAdapter(getActivity(), prenatalDetailBean.getData().getPrenatalCheckReportItems());
        aiPrenatalImportantAdapter.setOnItemClickListener(new AiPrenatalImportantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The popup receives the name and indicator data of the tapped item, looked up by
                // the adapter position in getPrenatalCheckReportItems().
                new XPopup.Builder(getActivity())
                        .asCustom(new PrenatalAnnotationPopupWindow(getActivity(), prenatalDetailBean.getData().getPrenatalCheckReportItems().get(position).getItemName(), prenatalDetailBean.getData().getPrenatalCheckReportItems().get(position).getIndicatorData()))
                        .show();
            }
        });
        // The check items are separated by 15dp transparent gaps, while the two text lists below
        // use 10dp white gaps.
        rvPrenatalProject.addItemDecoration(new ItemDecorationPowerful(LinearLayout.VERTICAL, getActivity().getColor(com.velbera.lib_base.R.color.transparent), PixelUtil.dip2px(getActivity(), 15)));
        rvPrenatalProject.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPrenatalProject.setAdapter(aiPrenatalImportantAdapter);

        if (!StringUtils.isEmpty(prenatalDetailBean.getData().getPreparation())) {
            llPre.setVisibility(View.VISIBLE);
            // The regex "\\n\\n" splits at a blank line. Example: "A\n\nB" becomes ["A", "B"],
            // while "A\nB" stays one item; trailing empty pieces are dropped by String.split.
            aiPrenatalPreAdapter = new AiPrenatalTipsAdapter(getActivity(), Arrays.asList(prenatalDetailBean.getData().getPreparation().split("\\n\\n")), null, 1);
            rvPrenatalPre.addItemDecoration(new ItemDecorationPowerful(LinearLayout.VERTICAL, getActivity().getColor(com.velbera.lib_base.R.color.white), PixelUtil.dip2px(getActivity(), 10)));
            rvPrenatalPre.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvPrenatalPre.setAdapter(aiPrenatalPreAdapter);
        } else {
            llPre.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(prenatalDetailBean.getData().getTips())) {
            llTips.setVisibility(View.VISIBLE);
            // Tips are split and shown the same way as the preparation text, in their own adapter
            // and list.
            aiPrenatalTipsAdapter = new AiPrenatalTipsAdapter(getActivity(), Arrays.asList(prenatalDetailBean.getData().getTips().split("\\n\\n")), null, 1);
            rvPrenatalTips.addItemDecoration(new ItemDecorationPowerful(LinearLayout.VERTICAL, getActivity().getColor(com.velbera.lib_base.R.color.white), PixelUtil.dip2px(getActivity(), 10)));
            rvPrenatalTips.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvPrenatalTips.setAdapter(aiPrenatalTipsAdapter);
        } else {
            llTips.setVisibility(View.GONE);
        }

    }

    @Override
    public void loadData() {

    }

}
