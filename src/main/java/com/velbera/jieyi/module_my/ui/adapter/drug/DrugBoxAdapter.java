/*
 * Binds drug-box entries to rows and turns row, edit, delete and reminder taps into position
 * callbacks on one listener. setData replaces the rows with a copy of the given list, and getData
 * returns that internal list so callers can map a reported position back to its entry. Each bind
 * rewrites every label, the image and all click listeners, because recycled holders keep whatever
 * the previous entry left. The reminder button's target is fixed at bind time from the entry's
 * remind value.
 */
package com.velbera.jieyi.module_my.ui.adapter.drug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.velbera.jieyi.module_data.my.DrugBoxListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.util.img.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Drug-box entries (item_drug_box): drug, specification, expiry date and remark, with edit, delete
 * and reminder buttons. An entry with a reminder (remind == 1) links to the reminder list, any
 * other to setting one.
 */
public class DrugBoxAdapter extends RecyclerView.Adapter<DrugBoxAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The list starts empty, so getItemCount is 0 before the first setData.
     */
    private List<DrugBoxListBean.DataDTO> data = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public DrugBoxAdapter(Context context, OnItemClickListener listener) {
        this.mContext = context;
        this.mOnItemClickListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<DrugBoxListBean.DataDTO> list) {
        // Copies the list, so later changes to the caller's list don't reach the adapter. A null
        // list throws here.
        this.data = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public List<DrugBoxListBean.DataDTO> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the row takes the RecyclerView's layout
        // params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_drug_box, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DrugBoxListBean.DataDTO bean = data.get(position);
        holder.tvTitle.setText(bean.getMedicineName());
        String specs = bean.getDrugSpecifications();
        // For specification, expiry and remark, null or empty text falls back to the same
        // placeholder.
        holder.tvFrom.setText("规格：" + (StringUtils.isEmpty(specs) ? "暂无" : specs));
        holder.tvDueDate.setText("有效期至：" + (StringUtils.isEmpty(bean.getExpirationDate()) ? "暂无" : bean.getExpirationDate()));
        // The status label shows only when getPastDue() is exactly 1. Null or any other value
        // hides it, which also resets rows reused from an entry that showed it.
        holder.tvDrugStatus.setVisibility(bean.getPastDue() != null && bean.getPastDue() == 1 ? View.VISIBLE : View.GONE);
        holder.tvRemark.setText("备注：" + (StringUtils.isEmpty(bean.getRemark()) ? "暂无" : bean.getRemark()));
        if (!StringUtils.isEmpty(bean.getDrugImage())) {
            GlideUtils.getInstance().loadImage(mContext, bean.getDrugImage(), holder.imgDrug);
        } else {
            // Clearing cancels any pending load and removes the picture a recycled holder may
            // still show.
            Glide.with(mContext).clear(holder.imgDrug);
        }
        // This value is captured per bind, so a changed remind value reaches the button only after
        // the row is rebound, for example via setData.
        boolean hasRemind = bean.getRemind() != null && bean.getRemind() == 1;
        holder.tvDrugRemind.setText(hasRemind ? "查看提醒" : "设置提醒");
        holder.itemView.setOnClickListener(v -> {
            // Positions come from getAdapterPosition at tap time, not from the bound position, so
            // they follow later inserts. The value can be RecyclerView.NO_POSITION (-1) while the
            // row is being removed.
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(holder.getAdapterPosition());
        });
        holder.tvEdit.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onUpdateClick(holder.getAdapterPosition());
        });
        holder.imgDelete.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onDeleteClick(holder.getAdapterPosition());
        });
        holder.tvDrugRemind.setOnClickListener(v -> {
            if (mOnItemClickListener == null) return;
            if (hasRemind) {
                mOnItemClickListener.goRemindListClick(holder.getAdapterPosition());
            } else {
                mOnItemClickListener.onSetRemindClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onUpdateClick(int position);

        void onItemClick(int position);

        void onDeleteClick(int position);

        void onSetRemindClick(int position);

        void goRemindListClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgDrug;
        ImageView imgDelete;
        TextView tvTitle;
        TextView tvFrom;
        TextView tvDueDate;
        TextView tvDrugStatus;
        TextView tvRemark;
        TextView tvEdit;
        TextView tvDrugRemind;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgDrug = itemView.findViewById(R.id.img_drug);
            imgDelete = itemView.findViewById(R.id.img_delete);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvFrom = itemView.findViewById(R.id.tv_from);
            tvDueDate = itemView.findViewById(R.id.tv_due_date);
            tvDrugStatus = itemView.findViewById(R.id.tv_drug_status);
            tvRemark = itemView.findViewById(R.id.tv_remark);
            tvEdit = itemView.findViewById(R.id.tv_edit);
            tvDrugRemind = itemView.findViewById(R.id.tv_drug_remind);
        }
    }
}
