/*
 * Shows each DoctorDirectedSearchBean's title as a rounded tag styled by its isSelect flag. The
 * list comes by reference from the constructor or setOrientationData. A tap only passes the row
 * position to the listener registered with setListener. The adapter neither changes isSelect nor
 * redraws on click, so any selection change and refresh happen outside it.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.home.doctor.DoctorDirectedSearchBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.ShapeUtils;

import java.util.List;

public class DoctorDirectedSearchAdapter extends RecyclerView.Adapter<DoctorDirectedSearchAdapter.MyViewHodel> {
    private List<DoctorDirectedSearchBean> orientationData;
    private Context mContext;

    public DoctorDirectedSearchAdapter(Context context, List<DoctorDirectedSearchBean> data) {
        this.mContext = context;
        this.orientationData = data;
    }

    public void setOrientationData(List<DoctorDirectedSearchBean> orientationData) {
        this.orientationData = orientationData;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_directed_search, parent, false);
        return new MyViewHodel(view);
    }

    @Override
    public void onBindViewHolder(MyViewHodel holder, int position) {
        holder.title.setText(orientationData.get(position).getTitle());

        // Selected tags get white text on a shape whose two color arguments are both color_2855C3
        // and whose last argument is 0. Unselected tags use color_2855C3 text, white as the first
        // color and 1dp as the last. All four corner arguments are 4dp in both cases.
        if (orientationData.get(position).isSelect()) {
            holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.linearlayout.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(4), ConvertUtils.dp2px(4), ConvertUtils.dp2px(4),
                    ConvertUtils.dp2px(4), mContext.getColor(R.color.color_2855C3),
                    mContext.getColor(R.color.color_2855C3), 0));
        } else {
            holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.color_2855C3));

            holder.linearlayout.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(4),
                    ConvertUtils.dp2px(4), ConvertUtils.dp2px(4), ConvertUtils.dp2px(4),
                    mContext.getColor(R.color.white),
                    mContext.getColor(R.color.color_2855C3),
                    ConvertUtils.dp2px(1)));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the position is reported, not the bean; with no listener set, the tap does
                // nothing.
                if (listener != null) {
                    listener.OnDirectedListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count is read straight from the current list, so the list has to be set before the
        // RecyclerView asks for it.
        return orientationData.size();
    }

    public class MyViewHodel extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout linearlayout;

        public MyViewHodel(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            linearlayout = itemView.findViewById(R.id.linearlayout);
        }

    }


    /**
     * Click callback declared apart from the other fields; it stays null until setListener is
     * called.
     */
    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnDirectedListener(int position);
    }

}
