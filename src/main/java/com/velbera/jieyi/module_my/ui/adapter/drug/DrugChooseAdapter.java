/*
 * Shows drug search results as rows and reports taps as positions. The list comes from the
 * constructor, setData or addData, and getData returns that same list so a position from
 * onItemClick indexes straight into it. A row and its add button share one listener, so both
 * report the same onItemClick.
 */
package com.velbera.jieyi.module_my.ui.adapter.drug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.drug.DrugSearchBean;
import com.velbera.jieyi.module_my.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drug rows of the drug picker (item_drug_choose); a tap on a row or on its add button hands the
 * position to the listener.
 */
public class DrugChooseAdapter extends RecyclerView.Adapter<DrugChooseAdapter.ViewHolder> {
    private Context mContext;
    private List<DrugSearchBean.DataBean> data;
    private OnItemClickListener mOnItemClickListener;

    public DrugChooseAdapter(Context context, List<DrugSearchBean.DataBean> data, OnItemClickListener listener) {
        this.mContext = context;
        // A non-null list is kept as given, not copied, so a later addData appends to the caller's
        // own list. A null list becomes an empty one.
        this.data = data == null ? new ArrayList<>() : data;
        this.mOnItemClickListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<DrugSearchBean.DataBean> list) {
        // Unlike the constructor, this copies the list, so from here on the adapter owns its list.
        // A null list throws.
        this.data = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addData(List<DrugSearchBean.DataBean> list) {
        int start = data.size();
        data.addAll(list);
        // Announces only the new range, so existing rows are not rebound. For example, 10 rows
        // plus 5 gives inserts at 10 to 14. A null list throws at addAll.
        notifyItemRangeInserted(start, list.size());
    }

    public List<DrugSearchBean.DataBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_drug_choose, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DrugSearchBean.DataBean bean = data.get(position);
        holder.tvTitle.setText(bean.getOriginName());
        String companyName = bean.getCompanyName();
        // A null or empty company name shows the placeholder instead.
        holder.tvSubTitle.setText("厂商：" + (StringUtils.isEmpty(companyName) ? "暂无" : companyName));
        // This is built per bind and reads getAdapterPosition at tap time, which can be
        // NO_POSITION (-1) while the row is being removed.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        };
        holder.itemView.setOnClickListener(listener);
        holder.tvAddDrug.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvAddDrug;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
            tvAddDrug = itemView.findViewById(R.id.tv_add_drug);
        }
    }
}
