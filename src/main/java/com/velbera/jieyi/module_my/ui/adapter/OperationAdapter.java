/*
 * Lists activity entries, each row showing a cover image, a title, a start~end time line and a
 * status badge whose colours follow the status text. Rows come from data1, which refreshAdapter
 * replaces or appends to and setData1 swaps out. A tap on a row passes its bound position to
 * OnListener.onStatusClick and does nothing else here.
 */
package com.velbera.jieyi.module_my.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.shape.drawable.ShapeDrawable;
import com.velbera.jieyi.module_data.my.ActivityCenterBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.LinkedList;
import java.util.List;

public class OperationAdapter extends RecyclerView.Adapter<OperationAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts as an empty LinkedList; setData1 replaces the reference without notifying the view.
     */
    private List<ActivityCenterBean.DataDTO> data1;
    private OnListener onListener;

    public OperationAdapter(Context context, OnListener onListener) {
        this.context = context;
        data1 = new LinkedList<>();
        this.onListener = onListener;
    }

    @NonNull
    @Override
    public OperationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_operation, parent, false);
        OperationAdapter.ViewHolder viewHolder = new OperationAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull OperationAdapter.ViewHolder holder, int position) {

        // The radii are given as top-left, top-right, bottom-left and bottom-right, so only the
        // lower corners are 8dp. A new shape is built for each bind.
        ShapeDrawable shaper = new ShapeDrawable()
                .setRadius(0, 0, ConvertUtils.dp2px(8), ConvertUtils.dp2px(8))
                .setSolidColor(ContextCompat.getColor(context, R.color.color_00FFFFFF));
        holder.imgCover.setBackground(shaper);//底部加圆角

        // The image goes into the same view whose background is the shape built above.
        GlideUtils.getInstance().loadImage(context, data1.get(position).getImg(), holder.imgCover);

        holder.tvOperationName.setText(data1.get(position).getTitle());
        // The text is the label followed by start, "~" and end. A null start or end prints as
        // null.
        holder.tvOperationTime.setText("活动时间：" + data1.get(position).getStartTime() + "~" + data1.get(position).getEndTime());

        // Three fixed state texts each pick a badge background. Any other text sets no colours, so
        // the badge keeps the colours already on the view.
        if ("立即参与".equals(data1.get(position).getActivityStates())) {
            holder.tvOperationStatus.getDelegate().setBackgroundColor(context.getColor(R.color.color_386BF3));
            holder.tvOperationStatus.setTextColor(context.getColor(R.color.white));
        } else if ("待开始".equals(data1.get(position).getActivityStates())) {
            holder.tvOperationStatus.getDelegate().setBackgroundColor(context.getColor(R.color.color_B6CAFF));
            holder.tvOperationStatus.setTextColor(context.getColor(R.color.white));
        } else if ("已结束".equals(data1.get(position).getActivityStates())) {
            // This colour comes from the lib_base resources rather than this module's.
            holder.tvOperationStatus.getDelegate().setBackgroundColor(context.getColor(com.velbera.lib_base.R.color.color_CCCCCC));
            holder.tvOperationStatus.setTextColor(context.getColor(R.color.white));
        }
        // The badge text is set for every state, including those without a colour branch.
        holder.tvOperationStatus.setText(data1.get(position).getActivityStates());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( onListener != null) {
                    // Reports the position captured at bind time.
                    onListener.onStatusClick(position);
                }
            }
        });

    }

    /**
     * When issss is true the list is replaced and all rows are redrawn. Otherwise the items are
     * appended: an empty list only shows a short toast, while 4 existing items plus 3 new ones
     * call notifyItemRangeInserted(4, 3).
     */
    public void refreshAdapter(List<ActivityCenterBean.DataDTO> list, boolean issss) {
        if (issss) {
            data1.clear();
            data1.addAll(list);
            notifyDataSetChanged();
        } else {
            if (list.size() == 0) {
                ToastUtils.showShort("暂无更多");
            } else {
                int index = data1.size();
                data1.addAll(list);
                notifyItemRangeInserted(index, list.size());
            }
        }

    }

    @Override
    public int getItemCount() {
        return data1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgCover;
        TextView tvOperationName, tvOperationTime;
        RoundTextView tvOperationStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imgCover = itemView.findViewById(R.id.img_cover);
            tvOperationName = itemView.findViewById(R.id.tv_operation_name);
            tvOperationTime = itemView.findViewById(R.id.tv_operation_time);
            tvOperationStatus = itemView.findViewById(R.id.tv_operation_status);

        }
    }

    public interface OnListener {
        void onStatusClick(int position);
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<ActivityCenterBean.DataDTO> getData1() {
        return data1;
    }

    /**
     * Replaces the backing list without any notify call, so the caller has to refresh the view
     * afterwards.
     */
    public void setData1(List<ActivityCenterBean.DataDTO> data1) {
        this.data1 = data1;
    }
    
}
