/*
 * Shows message entries in a RecyclerView. Each row picks an icon by message type, adds an
 * activity-time line for type 1 and shows an unread dot unless readStatus is 1. The list given to
 * the constructor is held by reference. setDataBeanList replaces it, while addDataBeanList and
 * refreshAdapter change it in place, so the caller's list changes too. refreshAdapter serves both
 * refresh and load-more: refresh replaces the contents, load-more appends and notifies only the
 * inserted range. Row taps go to an ItemClickListener that is set separately through
 * setItemClickListener.
 */
package com.velbera.jieyi.module_my.ui.adapter.massage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.my.message.MessageContentListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MassageAdapter extends RecyclerView.Adapter<MassageAdapter.ViewHolder> {
    private Context mContext;
    private List<MessageContentListBean.DataDTO.ListDTO> dataBeanList = new ArrayList<>();

    public MassageAdapter(Context context, List<MessageContentListBean.DataDTO.ListDTO> dataBeanList) {
        this.mContext = context;
        this.dataBeanList = dataBeanList;
    }

    public void setDataBeanList(List<MessageContentListBean.DataDTO.ListDTO> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param dataBeanList
     */
    public void addDataBeanList(List<MessageContentListBean.DataDTO.ListDTO> dataBeanList) {
        // Appends to the current list and redraws every row; unlike refreshAdapter, it shows no
        // message when the batch is empty.
        this.dataBeanList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    /**
     * 刷新适配器数据
     *
     * @param data
     * @param isRefresh 是否是刷新，true刷新，false加载
     */
    public void refreshAdapter(List<MessageContentListBean.DataDTO.ListDTO> data, boolean isRefresh) {
        if (isRefresh) {
            // A null list is replaced by an empty LinkedList so that clear and addAll have a
            // target.
            if (dataBeanList == null) {
                this.dataBeanList = new LinkedList<>();
            }
            // Clearing and refilling reuses the same list object instead of swapping the
            // reference.
            dataBeanList.clear();
            dataBeanList.addAll(data);
            notifyDataSetChanged();
        } else {
            // An empty page means there is nothing more to load: a short toast is shown and the
            // list is left as it is.
            if (data.size() == 0) {
                ToastUtils.showShort("暂无更多");
                return;
            } else {
                // The old size is the first new index: with 10 rows and 5 new ones, rows 10 to 14
                // are announced as inserted, so existing rows are not rebound.
                int size = dataBeanList.size();
                dataBeanList.addAll(data);
                notifyItemRangeInserted(size, data.size());
            }
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_massage, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Types 1, 2 and 3 each map to their own icon; any other type sets no image here.
        switch (dataBeanList.get(position).getMessageType()) {
            case 1:
                holder.imgMassage.setImageResource(R.mipmap.icon_activity_list);
                break;
            case 2:
                holder.imgMassage.setImageResource(R.mipmap.icon_health_list);
                break;
            case 3:
                holder.imgMassage.setImageResource(R.mipmap.icon_setting_list);
                break;
        }

        holder.tvMassageTitle.setText(dataBeanList.get(position).getMainTitle());
        holder.tvMassageContent.setText(dataBeanList.get(position).getSubTitle());
        holder.tvTime.setText(dataBeanList.get(position).getCreatedTimeString());

        // Only type 1 gets an activity-time line, built as start~end. Other types hide it with
        // GONE so it takes no space.
        if (dataBeanList.get(position).getMessageType() == 1) {
            holder.tvActivityTime.setVisibility(View.VISIBLE);
            holder.tvActivityTime.setText("活动时间：" + dataBeanList.get(position).getActivityStartTime() + "~" + dataBeanList.get(position).getActivityEndTime());
        } else {
            holder.tvActivityTime.setVisibility(View.GONE);
        }

        // readStatus 1 counts as read and hides the dot; any other value shows it.
        if (dataBeanList.get(position).getReadStatus() == 1) {
            holder.tvRedDoc.setVisibility(View.GONE);
        } else {
            holder.tvRedDoc.setVisibility(View.VISIBLE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional and can be set after rows are bound, since it is read
                // at tap time.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeanList != null && dataBeanList.size() > 0 ? dataBeanList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgMassage;
        private TextView tvMassageTitle, tvTime, tvMassageContent, tvActivityTime;
        private RoundTextView tvRedDoc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgMassage = itemView.findViewById(R.id.img_massage);
            tvMassageTitle = itemView.findViewById(R.id.tv_massage_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvMassageContent = itemView.findViewById(R.id.tv_massage_content);
            tvRedDoc = itemView.findViewById(R.id.tv_red_doc);
            tvActivityTime = itemView.findViewById(R.id.tv_activity_time);
        }
    }

    //添加一个设置监听器的方法
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //声明监听器
    private ItemClickListener itemClickListener;

    //自定义一个item项的接口
    public interface ItemClickListener {
        void onItemClick(int position);
    }


}
