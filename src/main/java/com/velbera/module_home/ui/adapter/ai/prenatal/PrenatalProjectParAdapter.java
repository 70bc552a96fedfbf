/*
 * Lists the top-level groups of a prenatal check report, each with a title row, a nested vertical
 * list of its sub-items and a "more" image. Each group's sub-items are drawn by a
 * PrenatalProjectChildAdapter made at bind time. Tapping the image serialises the same sub-list to
 * JSON with Gson and opens PrenatalProjectDetailActivity with it in a Bundle. The list given to
 * the constructor is only read, and getAiPrenatalList hands back that same list object.
 */
package com.velbera.module_home.ui.adapter.ai.prenatal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velbera.jieyi.module_data.ai.PrenatalDetailBean;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.ai.prenatal.PrenatalProjectDetailActivity;

import java.util.List;

public class PrenatalProjectParAdapter extends RecyclerView.Adapter<PrenatalProjectParAdapter.ViewHolder> {

    private List<PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO> aiPrenatalList;
    private Context mContext;

    public PrenatalProjectParAdapter(Context mContext, List<PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO> aiPrenatalList) {
        this.mContext = mContext;
        this.aiPrenatalList = aiPrenatalList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_prenatal_project_par, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (aiPrenatalList.get(position) != null) {
            // A group named exactly "其他" keeps its nested list but hides its title row, while any
            // other name shows it. Both branches set visibility, so a recycled holder is always
            // reset.
            if (!aiPrenatalList.get(position).getItemName().equals("其他")) {
                holder.rlParTitle.setVisibility(View.VISIBLE);
            } else {
                holder.rlParTitle.setVisibility(View.GONE);
            }
            holder.tvParName.setText(aiPrenatalList.get(position).getItemName());

            // The child adapter gets a listener whose callback does nothing, so child taps
            // reported through this listener have no effect here.
            PrenatalProjectChildAdapter prenatalProjectChildAdapter = new PrenatalProjectChildAdapter(mContext, aiPrenatalList.get(position).getSubList(), new PrenatalProjectChildAdapter.OnAiPrenatalReadItemClickListener() {
                @Override
                public void onItemClick(int index) {

                }
            });

            // recycled holders already carry the decoration
            if (holder.rvList.getItemDecorationCount() == 0) {
                // Child rows are separated by 10dp of transparent spacing, converted to pixels for
                // the current display.
                holder.rvList.addItemDecoration(new ItemDecorationPowerful(LinearLayoutManager.VERTICAL, mContext.getColor(dev.utils.R.color.transparent), PixelUtil.dip2px(mContext, 10)));
            }
            // On every bind, a new layout manager and adapter replace those of any group
            // previously bound to this holder.
            holder.rvList.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rvList.setAdapter(prenatalProjectChildAdapter);

            holder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The group name and its sub-list go under the keys "itemName" and
                    // "allProject". The list is sent as a JSON string through putString, so the
                    // receiver has to parse it back.
                    bundle.putString("itemName", aiPrenatalList.get(position).getItemName());
                    bundle.putString("allProject", new Gson().toJson(aiPrenatalList.get(position).getSubList()));
                    IntentUtils.getIntents()
                            .Intent(mContext, PrenatalProjectDetailActivity.class, bundle);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return aiPrenatalList != null && aiPrenatalList.size() > 0 ? aiPrenatalList.size() : 0;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it show up on the
     * next bind or notify call.
     */
    public List<PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO> getAiPrenatalList() {
        return aiPrenatalList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlParTitle;
        private TextView tvParName;
        private ImageView imgMore;
        private RecyclerView rvList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlParTitle = itemView.findViewById(R.id.rl_par_title);
            tvParName = itemView.findViewById(R.id.tv_par_name);
            imgMore = itemView.findViewById(R.id.img_more);
            rvList = itemView.findViewById(R.id.rv_list);
        }
    }
}
