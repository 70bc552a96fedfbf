/*
 * Shows the replies to a patient comment, each row with an avatar, nickname, text, date, like
 * state and count, and an optional reply-to name. Reply taps, like taps and long presses are
 * forwarded through the CommentClick listener set by setCommentClick, and they are ignored while
 * that listener is null. The host supplies rows through refreshAdapter for full or paged loads and
 * through setData1 to swap the list. updateReply attaches a nested reply list to one row and
 * redraws only that row.
 */
package com.velbera.jieyi.module_popular.ui.adapter.patient;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.popular.PatientCommentBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.lib_base.util.img.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

/**
 * 病友评论回复适配器
 */
public class PatientCommentReplyAdapter extends RecyclerView.Adapter<PatientCommentReplyAdapter.ViewHolder> {
    private Context context;
    /**
     * Backing list; setData1 can replace it, even with null, which getItemCount tolerates.
     */
    List<PatientCommentBean.DataDTO> data1;
    private CommentClick commentClick;
    public PatientCommentReplyAdapter(Context context) {
        this.context = context;
        data1 = new LinkedList<>();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_patient_comment_reply,parent,false);
        return new ViewHolder(view);
    }
    /**
     * Swaps the list reference without notifying, so the RecyclerView shows the new rows only
     * after a later notify; refreshAdapter then mutates this caller's list in place.
     */
    public void setData1(List<PatientCommentBean.DataDTO> data1) {
        this.data1 = data1;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //加载头像
        GlideUtils.getInstance().loadCircleImage(context,data1.get(position).getMemberIcon(),holder.ivHead);
        //加载昵称
        holder.tvName.setText(data1.get(position).getMemberNickName());
        //具体的评论
        holder.tvComment.setText(data1.get(position).getContent());
        //设置时间
        holder.tvTime.setText(TimeUtils.millis2String(data1.get(position).getCommentTime(),new SimpleDateFormat("yyyy-MM-dd")));

        // Both branches set the icon and the text color, so a recycled row never keeps the
        // previous row's like state.
        Drawable drawable;
        if(data1.get(position).isLike()){
            drawable = ContextCompat.getDrawable(context, R.mipmap.icon_reply_like_true);
            holder.tvLike.setTextColor(context.getColor(com.velbera.lib_base.R.color.color_FF2740));
        }else {
            drawable = ContextCompat.getDrawable(context, R.mipmap.icon_reply_like);
            holder.tvLike.setTextColor(context.getColor(R.color.color_999999));
        }
        // The icon sits left of the count text at its intrinsic size, 5dp from the text.
        holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        holder.tvLike.setCompoundDrawablePadding(ConvertUtils.dp2px(5));
        holder.tvLike.setText(""+data1.get(position).getLikesCount());
        // The reply-to row is shown or hidden on every bind so recycled rows match their item; a
        // null or empty name hides it.
        if (StringUtils.isEmpty(data1.get(position).getBeUserName())){
            holder.llToName.setVisibility(View.GONE);
        }else {
            holder.llToName.setVisibility(View.VISIBLE);
            holder.tvToName.setText(data1.get(position).getBeUserName());
        }

        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commentClick != null){
                    // Sends the row item's id, not its position.
                    commentClick.addReply(data1.get(position).getId());
                }
            }
        });
        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commentClick != null){
                    // Sends the item id along with the position captured at bind time.
                    commentClick.addReplyLike(data1.get(position).getId(),position);
                }
            }
        });
        //长按弹出弹窗
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (commentClick != null){
                    commentClick.showPopupWindow(position);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }
    /**
     * 更新适配器
     */
    public void refreshAdapter(List<PatientCommentBean.DataDTO> data,boolean refresh){
        // Same paging rule as refresh: true replaces everything, while false appends and announces
        // only the new range, so 20 rows plus 10 gives positions 20 to 29; an empty page just
        // shows a toast.
        if (refresh){
            data1.clear();
            data1.addAll(data);
            notifyDataSetChanged();
        }else {
            if (data.size() == 0) {
                ToastUtils.showShort("暂无更多");
            } else {
                int size = data1.size();
                data1.addAll(data);
                notifyItemRangeInserted(size,data.size());
            }
        }
    }
    /**
     * 更新数据
     */
    public void updateReply(List<PatientCommentBean.DataDTO> data,int pos){
        // Positions at or past the end are ignored, so a pos that is stale after the list shrank
        // does nothing.
        if (data1.size() > pos) {
            data1.get(pos).setCommentReply(data);
            notifyItemChanged(pos);
        }
    }
    @Override
    public int getItemCount() {
        return data1 == null ? 0 :data1.size();
    }

    public void setCommentClick(CommentClick commentClick) {
        this.commentClick = commentClick;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llToName;
        ImageView ivHead;
        TextView tvName;
        TextView tvComment;
        TextView tvTime;
        TextView tvLike;
        TextView tvReply;
        TextView tvMoreNum;
        TextView tvToName;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.img_head);
            tvName = itemView.findViewById(R.id.tv_nick_name);
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvLike = itemView.findViewById(R.id.tv_reply_like);
            tvReply = itemView.findViewById(R.id.tv_reply);
            tvMoreNum = itemView.findViewById(R.id.tv_more_num);
            tvToName = itemView.findViewById(R.id.tv_to_name);
            llToName = itemView.findViewById(R.id.ll_to_name);
        }
    }
    /**
     * Callbacks a host implements to act on reply, like and long-press events from the rows.
     */
    public interface CommentClick{
        void addReply(int pos);

        void addReplyLike(int id,int pos);

        void showPopupWindow(int pos);
    }
}
