/*
 * Lists health users as tiles for a RecyclerView, followed by one trailing add tile. getItemCount
 * reserves the extra slot only while the list holds at most selectMax users, and getItemViewType
 * treats the index equal to the list size as the add tile, so the two must agree. Binding a user
 * tile loads an avatar URL built by AIChatManager.getHealthHead and a shortened name. Tapping a
 * user tile reports its position to the OnItemClickListener, while tapping the add tile posts an
 * ADD_HEALTH_PRO event on the default EventBus.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.lib_base.ai.AIChatManager;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.shape.RoundImageView;
import com.velbera.module_home.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HmoHmoUserListAdapter extends RecyclerView.Adapter<HmoHmoUserListAdapter.ViewHolder> {

    public final static int TYPE_ADD = 1;//添加按钮
    public final static int TYPE_PICTURE = 2;//普通用户项
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Kept by reference as passed in; getItemCount and onBindViewHolder read it directly, so
     * callers that change it must notify the adapter.
     */
    private List<HealthUserListBean.DataDTO> aiQuestion;

    /**
     * Largest list size that still gets the add tile: 10 users give 11 items with the add tile at
     * index 10, while 11 users give 11 items and no add tile.
     */
    private int selectMax = 10;
    public HmoHmoUserListAdapter(Context context, List<HealthUserListBean.DataDTO> list, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.aiQuestion = list;
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hmo_user,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ADD) {
            holder.imgIcon.setImageResource(R.mipmap.icon_hmo_add);
            holder.tvName.setText("添加");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add tile does not go through onItemClickListener; whoever subscribes to
                    // this event code handles it.
                    EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.ADD_HEALTH_PRO);
                    EventBus.getDefault().post(eventMessageBean);
                }
            });
        } else {
            HealthUserListBean.DataDTO dataDTO = aiQuestion.get(position);

            String healthHead = AIChatManager.getHealthHead(dataDTO.getPictureType(), dataDTO.getUserHead());

            GlideUtils.getInstance().loadCircleImage(mContext, healthHead, holder.imgIcon);

            String name = dataDTO.getName();
            // Names longer than five characters are cut, so "ABCDEFG" is shown as "ABCDE...",
            // while a name of exactly five characters stays whole.
            if (name.length() > 5) {
                name = name.substring(0, 5) + "...";
            }
            holder.tvName.setText(name);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the position captured at bind time, which is an index into the
                        // list passed to the constructor.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (aiQuestion.size() <= selectMax) {
            return aiQuestion.size() + 1;
        } else {
            return aiQuestion.size();
        }
    }

    /**
     * 该位置是否为添加按钮
     */
    private boolean isShowAddItem(int position) {
        return position == aiQuestion.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_ADD;
        }
        return TYPE_PICTURE;
    }


    /**
     * 自定义监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Both view types share this holder, so each bind sets the image, text and click listener
     * again, replacing whatever a recycled view still shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        private RoundImageView imgIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            imgIcon = itemView.findViewById(R.id.img_icon);
        }
    }
}
