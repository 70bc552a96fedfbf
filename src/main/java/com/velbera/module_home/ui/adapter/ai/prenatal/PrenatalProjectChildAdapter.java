/*
 * Lists prenatal check sub-items as selectable rows, each with a name, a choose icon and a more
 * icon. A row tap flips the item's choose flag in the shared list, redraws all rows, and then
 * tells the listener which position changed. Because the flag lives on the data objects, the
 * caller sees the selection directly in its own list. The more icon opens
 * PrenatalProjectDetailActivity for that single item, serialised with Gson.
 */
package com.velbera.module_home.ui.adapter.ai.prenatal;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velbera.jieyi.module_data.ai.PrenatalDetailBean;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.ai.prenatal.PrenatalProjectDetailActivity;

import java.util.LinkedList;
import java.util.List;

public class PrenatalProjectChildAdapter extends RecyclerView.Adapter<PrenatalProjectChildAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Items in this list are mutated in place by row taps rather than copied.
     */
    private List<PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO.SubListDTO> aiPrenatalList;
    private OnAiPrenatalReadItemClickListener listener;

    public PrenatalProjectChildAdapter(
            Context mContext,
            List<PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO.SubListDTO> aiPrenatalList,
            OnAiPrenatalReadItemClickListener listener) {
        this.mContext = mContext;
        this.aiPrenatalList = aiPrenatalList;
        this.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_prenatal_project, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (aiPrenatalList.get(position) != null) {
            holder.tv_project_name.setText(aiPrenatalList.get(position).getItemName());
            // Chosen rows get the checked icon tinted with color_B63CCC using SRC_IN. Unchosen
            // rows get the plain icon and have the tint cleared, so a reused holder does not keep
            // a stale tint.
            if (aiPrenatalList.get(position).isChoose()) {
                holder.img_choose.setImageResource(com.velbera.lib_base.R.mipmap.icon_sex_choose);
                holder.img_choose.setColorFilter(ContextCompat.getColor(mContext, R.color.color_B63CCC), PorterDuff.Mode.SRC_IN);
            } else {
                holder.img_choose.setImageResource(com.velbera.lib_base.R.mipmap.icon_sex_un_choose);
                holder.img_choose.clearColorFilter();
            }
            holder.img_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bundle carries the item's name under "itemName" and, under "allProject",
                    // a JSON array holding only this item; one sub-item always yields a
                    // one-element array.
                    Bundle bundle = new Bundle();
                    PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO.SubListDTO bean = aiPrenatalList.get(position);
                    bundle.putString("itemName", bean.getItemName());
                    List<PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO.SubListDTO> allProject = new LinkedList<>();
                    allProject.add(aiPrenatalList.get(position));
                    bundle.putString("allProject", new Gson().toJson(allProject));
                    // IntentUtils receives the context, the target activity class and the bundle.
                    IntentUtils.getIntents().Intent(mContext, PrenatalProjectDetailActivity.class, bundle);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, a tap does nothing at all, not even toggling the flag.
                    if (null != listener) {
                        aiPrenatalList.get(position).setChoose(!aiPrenatalList
                                .get(position)
                                .isChoose());
                        // Every row is rebound, not just this one, before the listener runs, so
                        // the listener already sees the toggled flag.
                        notifyDataSetChanged();
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return aiPrenatalList != null && aiPrenatalList.size() > 0 ? aiPrenatalList.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_project_name;
        private ImageView img_more, img_choose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            img_more = itemView.findViewById(R.id.img_more);
            img_choose = itemView.findViewById(R.id.img_choose);
        }
    }

    /**
     * Called after the toggle, with the tapped position.
     */
    public interface OnAiPrenatalReadItemClickListener {
        void onItemClick(int position);
    }
}
