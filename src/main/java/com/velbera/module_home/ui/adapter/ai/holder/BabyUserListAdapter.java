/*
 * Feeds a RecyclerView with baby profile tiles followed by one trailing add tile. getItemCount and
 * getItemViewType both measure against the list size, so the extra slot exists only while the list
 * holds at most selectMax entries, and when present it sits at index size. Profile taps go to the
 * OnItemClickListener given to the constructor, while the add tile bypasses it and posts an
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
import com.velbera.jieyi.module_data.home.user.BabyProfileListBea;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.shape.RoundImageView;
import com.velbera.module_home.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BabyUserListAdapter extends RecyclerView.Adapter<BabyUserListAdapter.ViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PICTURE = 2;
    private Context mContext;
    /**
     * Held by reference from the constructor, so later changes to the caller's list show here once
     * the caller notifies the adapter.
     */
    private List<BabyProfileListBea.DataDTO> aiQuestion;
    private OnItemClickListener onItemClickListener;
    /**
     * Largest list size that still gets an add tile: with 10 profiles the count is 11 and the add
     * tile is position 10, with 11 profiles no add tile appears.
     */
    private int selectMax = 10;

    public BabyUserListAdapter(Context mContext, List<BabyProfileListBea.DataDTO> aiQuestion, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.aiQuestion = aiQuestion;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout and onBindViewHolder fills it by type, so viewType is
        // not consulted here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_baby_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.imgIcon.setImageResource(R.mipmap.icon_baby_add);
            holder.tvName.setText("添加");
            holder.tvAge.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The add tile reports through EventBus rather than onItemClickListener, so
                    // whoever handles adding must subscribe to ADD_HEALTH_PRO.
                    EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.ADD_HEALTH_PRO);
                    EventBus.getDefault().post(eventMessageBean);
                }
            });
        } else {
            BabyProfileListBea.DataDTO dto =   aiQuestion.get(position);
            // Made visible again because a recycled holder may last have shown the add tile, which
            // hides the age.
            holder.tvAge.setVisibility(View.VISIBLE);
            String icon = dto.getHeadUrl();
            GlideUtils.getInstance().loadCircleImage(mContext, icon, holder.imgIcon);
            holder.tvAge.setText(dto.getTime());

            String nickName ;
            // Stage 2 shows the nickname cut to five characters plus "..." when longer, e.g. a
            // seven-character name keeps its first five; any other stage shows a fixed label
            // instead of the name.
            if(dto.getStage() == 2) {
                if (dto.getBabyNickname().length() > 5) {
                    String name = dto.getBabyNickname().substring(0, 5) + "...";
                    nickName = name;
                } else {
                    nickName = dto.getBabyNickname();
                }
            }else{
                nickName = "怀孕中" ;
            }
            holder.tvName.setText(nickName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener != null){
                        // Passes the position captured when this holder was bound.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add tile while the list is at or under selectMax.
        if (aiQuestion.size() <= selectMax) {
            return aiQuestion.size() + 1;
        }else{
            return aiQuestion.size();
        }
    }

    private boolean isShowAddItem(int position) {
        int size = aiQuestion.size();
        // True only at index size, which exists only when getItemCount added the extra slot.
        return position == size;
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_ADD;
        } else {
            return TYPE_PICTURE;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvAge;
        private RoundImageView imgIcon;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvAge = view.findViewById(R.id.tv_age);
            imgIcon = view.findViewById(R.id.img_icon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position) ;
    }
}
