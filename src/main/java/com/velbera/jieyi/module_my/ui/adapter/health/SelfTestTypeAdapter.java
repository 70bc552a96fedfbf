/*
 * Shows self-test categories as icon-and-title rows and marks the chosen one. Each DataDTO carries
 * its own choose flag, and onBindViewHolder shows the tv_choose marker only on flagged rows. A tap
 * clears every flag, sets the tapped one, redraws the list and then tells the listener. The
 * listener therefore sees the selection already updated, and after any tap exactly one row is
 * marked.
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

import com.velbera.jieyi.module_data.my.health.SelfTestTypeBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class SelfTestTypeAdapter extends RecyclerView.Adapter<SelfTestTypeAdapter.ViewHolder> {
    private Context mContext;
    private List<SelfTestTypeBean.DataDTO> dataBeanList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public SelfTestTypeAdapter(Context context, List<SelfTestTypeBean.DataDTO> dataBeanList, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.dataBeanList = dataBeanList;
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setDataBeanList(List<SelfTestTypeBean.DataDTO> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_self_test, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelfTestTypeBean.DataDTO dataDTO = dataBeanList.get(position);
        // The icon is loaded from the DTO's icon value through GlideUtils, and the title text uses
        // getSource.
        GlideUtils.getInstance().loadImage(mContext, dataDTO.getIcon(), holder.imgIcon);
        holder.tvTitle.setText(dataDTO.getSource());

        if (dataBeanList.get(position).isChoose()) {
            holder.tvChoose.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout stays the
            // same whether or not the row is chosen.
            holder.tvChoose.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection only changes when a listener exists; with a null listener the tap is
                // ignored entirely, flags included.
                if (mOnItemClickListener != null) {
                    // Clearing every flag before setting the tapped one keeps a single choice:
                    // tapping row 2 after row 0 leaves only row 2 flagged, and the full redraw
                    // hides the marker on row 0.
                    dataBeanList.forEach(dto->{
                        dto.setChoose(false);
                    });
                    dataBeanList.get(position).setChoose(true);
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
            return dataBeanList != null && dataBeanList.size() > 0 ? dataBeanList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgIcon;
        private TextView tvTitle;
        private RoundTextView tvChoose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvChoose = itemView.findViewById(R.id.tv_choose);
        }
    }

}
