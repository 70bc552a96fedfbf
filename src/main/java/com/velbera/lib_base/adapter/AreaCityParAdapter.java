/*
 * Lists groups of cities keyed by a first letter. A group that has cities gets its own nested
 * vertical list, built from a new AreaCityChildAdapter on every bind. Picking a city in any nested
 * list writes that name into every group's cityChooseName, then rebinds all groups so each new
 * child adapter starts from the shared choice, and passes the name to the outer listener. Each
 * group's choose flag decides its title colour and background.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.doctor.AreaDicBean;
import com.velbera.lib_base.R;

import java.util.List;

public class AreaCityParAdapter extends RecyclerView.Adapter<AreaCityParAdapter.ViewHolder> {
    private Context mContext;
    private List<AreaDicBean.DataDTO.GroupsDTO> dataBeanList;
    private onDiseaseFirstListener listener;

    public AreaCityParAdapter(Context mContext, List<AreaDicBean.DataDTO.GroupsDTO> dataBeanList) {
        this.mContext = mContext;
        this.dataBeanList = dataBeanList;
    }

    public void setDataBeanList(List<AreaDicBean.DataDTO.GroupsDTO> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_city_first, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getCities must not return null here. A non-empty list takes the nested-list branch, and
        // an empty one shows only the letter heading.
        if (dataBeanList.get(position).getCities().size() > 0) {
            holder.rvChild.setVisibility(View.VISIBLE);
            if (dataBeanList.get(position).isChoose()) {
                holder.mTvTitle.setTextColor(mContext.getColor(R.color.color_2855C3));
                holder.itemView.setBackgroundColor(mContext.getColor(R.color.white));
            } else {
                holder.mTvTitle.setTextColor(mContext.getColor(R.color.color_C7000000));
                holder.itemView.setBackgroundColor(mContext.getColor(R.color.color_FAFAFA));
            }
            // The first group hides its letter heading but still shows its cities.
            if (position == 0) {
                holder.mTvTitle.setVisibility(View.GONE);
            } else {
                holder.mTvTitle.setVisibility(View.VISIBLE);
            }
            // A child adapter is created on every bind, seeded with the group's stored chosen
            // name. This is how a choice made in one group shows up when the other groups rebind.
            AreaCityChildAdapter childAdapter1 = new AreaCityChildAdapter(mContext, dataBeanList.get(position).getCities(), dataBeanList.get(position).getCityChooseName());
            childAdapter1.setDiseaseFirstListener(new AreaCityChildAdapter.onDiseaseChildListener() {
                @Override
                public void OnDiseaseChildListener(String name, int posiotion) {
                    // Every group gets the same name. Since child rows match by text, one city
                    // ends up highlighted across all groups, unless the same name appears in two
                    // groups.
                    dataBeanList.forEach(dto->{
                        dto.setCityChooseName(name);
                    });
                    // Rebinding every group rebuilds all child adapters, so the highlight in the
                    // other groups is cleared.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.OnDiseaseFirstListener(name);
                    }
                }
            });
            // Each bind sets a new vertical layout manager along with the new adapter.
            holder.rvChild.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            holder.rvChild.setAdapter(childAdapter1);
        } else {
            // Groups without cities colour llPar, the view found by rl_par, instead of itemView.
            if (dataBeanList.get(position).isChoose()) {
                holder.llPar.setBackgroundColor(mContext.getColor(R.color.white));
                holder.mTvTitle.setTextColor(mContext.getColor(R.color.color_2855C3));
            } else {
                holder.llPar.setBackgroundColor(mContext.getColor(R.color.color_FAFAFA));
                holder.mTvTitle.setTextColor(mContext.getColor(R.color.color_C7000000));
            }
            holder.rvChild.setVisibility(View.GONE);
            holder.mTvTitle.setVisibility(View.VISIBLE);
        }
        // The letter is set in both branches, including for the first group where the heading is
        // hidden.
        holder.mTvTitle.setText(dataBeanList.get(position).getFirstLetter());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeanList != null && dataBeanList.size() > 0 ? dataBeanList.size() : 0;
    }

    public void setDiseaseFirstListener(onDiseaseFirstListener listener) {
        this.listener = listener;
    }

    public interface onDiseaseFirstListener {
        /**
         * Receives the city name chosen in any nested list.
         */
        void OnDiseaseFirstListener(String name);

        void goTop(int posiotion);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private LinearLayout llPar;
        private RecyclerView rvChild;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.rvChild = itemView.findViewById(R.id.rv_first_child);
            this.llPar = itemView.findViewById(R.id.rl_par);
        }
    }
}
