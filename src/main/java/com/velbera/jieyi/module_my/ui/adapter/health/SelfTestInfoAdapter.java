/*
 * Lists self-test entries by title, each with a button that starts that test. The list and the
 * listener come in through the constructor, and setDataBeanList replaces the list and redraws
 * everything. Only the go-test button is wired: tapping it calls goTest with the bound position,
 * while a tap elsewhere on the row does nothing here.
 */
package com.velbera.jieyi.module_my.ui.adapter.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.my.health.SelfTestInfoBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class SelfTestInfoAdapter extends RecyclerView.Adapter<SelfTestInfoAdapter.ViewHolder> {
    private Context mContext;
    private List<SelfTestInfoBean.DataDTO> dataBeanList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Single callback, fired from the go-test button with the row's index in the current list.
     */
    public interface OnItemClickListener {
        void goTest(int pos);
    }

    public SelfTestInfoAdapter(Context context, List<SelfTestInfoBean.DataDTO> dataBeanList, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.dataBeanList = dataBeanList;
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setDataBeanList(List<SelfTestInfoBean.DataDTO> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_self_info, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelfTestInfoBean.DataDTO dataDTO = dataBeanList.get(position);
        holder.tvTitle.setText(dataDTO.getTitle());


        // The click is ignored when no listener was passed, so constructing the adapter with a
        // null listener is allowed.
        holder.tvGoTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.goTest(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
            // Returns 0 for a null or empty list and the list size otherwise, so binding never
            // reads from a null list.
            return dataBeanList != null && dataBeanList.size() > 0 ? dataBeanList.size() : 0;
    }

    /**
     * Caches the views of item_self_info once per holder so rebinding a recycled row skips the
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgIcon;
        private TextView tvTitle;
        private RoundTextView tvGoTest;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvGoTest = itemView.findViewById(R.id.tv_go_test);
        }
    }

}
