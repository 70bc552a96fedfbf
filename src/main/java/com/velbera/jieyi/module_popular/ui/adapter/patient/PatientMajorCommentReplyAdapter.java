/*
 * Displays a flat list of replies, each row with avatar, nickname, text, date, like count and an
 * optional "replying to" name. Reply, like and long-press actions are forwarded to a CommentClick
 * that is set after construction. The list starts empty and is filled either by refreshAdapter,
 * which copies the items in, or by setData1, which swaps in the caller's own list. Until
 * setCommentClick is called, every action is dropped.
 */
package com.velbera.jieyi.module_popular.ui.adapter.patient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class PatientMajorCommentReplyAdapter extends RecyclerView.Adapter<PatientMajorCommentReplyAdapter.ViewHolder>{

    private Context context;

    /**
     * setData1 can set this to null, and getItemCount guards against that.
     */
    List<PatientCommentBean.DataDTO> data1;
    private CommentClick commentClick;

    public PatientMajorCommentReplyAdapter(Context context) {
        this.context = context;
        data1=new LinkedList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_patient_major_comment_reply, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The icon URL goes to Glide as is, with no default image when it is empty.
        GlideUtils.getInstance().loadCircleImage(context, data1.get(position).getMemberIcon(), holder.ivHead);
        holder.tvName.setText(data1.get(position).getMemberNickName());
        holder.tvComment.setText(data1.get(position).getContent());
        holder.tvTime.setText(TimeUtils.millis2String(data1.get(position).getCommentTime(), new SimpleDateFormat("yyyy-MM-dd")));
        Drawable leftDrawable;
        if(data1.get(position).isLike()){
            leftDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_reply_like_true);
            holder.tvLike.setTextColor(context.getColor(com.velbera.lib_base.R.color.color_FF2740));
        }else{
            leftDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_reply_like);
            holder.tvLike.setTextColor(context.getColor(R.color.color_999999));
        }
        holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        holder.tvLike.setCompoundDrawablePadding(ConvertUtils.dp2px(5));

        // Concatenation with an empty string makes the count into text; an int passed to setText
        // would be taken as a resource id.
        holder.tvLike.setText(""+data1.get(position).getLikesCount());
        // The "replying to" block shows only when beUserName is non-empty, and it is hidden
        // otherwise so recycled rows do not keep a previous name.
        if(StringUtils.isEmpty(data1.get(position).getBeUserName())){
            holder.llToName.setVisibility(View.GONE);
        }else{
            holder.llToName.setVisibility(View.VISIBLE);
            holder.tvToName.setText(data1.get(position).getBeUserName());
        }
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回复
                if(commentClick!=null){
                    // Reply passes the reply's id rather than its position, unlike the like and
                    // long-press callbacks.
                    commentClick.addReply(data1.get(position).getId());
                }
            }
        });
        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞
                if(commentClick!=null){
                    // The like callback carries both the id and the row position, so the caller
                    // can update that item and its row.
                    commentClick.addReplyLike(data1.get(position).getId(),position);
                }
            }
        });
        holder.llPar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(commentClick!=null){
                    commentClick.showPopupWindow(position);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     *
     * @param data
     * @param isRefresh 是否刷新
     */
    public void refreshAdapter(List<PatientCommentBean.DataDTO> data, boolean isRefresh){
        // Refresh replaces all items; load-more appends and notifies only the new range, starting
        // from the previous size.
        if(isRefresh){
            data1.clear();
            data1.addAll(data);
            notifyDataSetChanged();
        }else{//加载
            if(data.size()==0){
                // An empty load-more result shows 暂无更多 (no more) and changes nothing.
                ToastUtils.showShort("暂无更多");
                return;
            }
            int lastAdapterSize = data1.size();
            data1.addAll(data);
            notifyItemRangeInserted(lastAdapterSize, data.size()); // 精确刷新
        }
    }

    /**
     * Sets the nested reply list of the item at position directly, without copying, and ignores
     * positions past the end.
     */
    public void updateReply(List<PatientCommentBean.DataDTO> childReplyData, int position){
        if(data1.size()>position){
            data1.get(position).setCommentReply(childReplyData);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return data1==null?0:data1.size();
    }

    public void setData1(List<PatientCommentBean.DataDTO> data1) {
        this.data1 = data1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead,tvReply;
        TextView tvName,tvComment,tvTime,tvLike,tvMoreNum;
        TextView tvToName;
        LinearLayout llPar,llToName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHead=itemView.findViewById(R.id.img_head);
            tvName=itemView.findViewById(R.id.tv_nick_name);
            tvComment=itemView.findViewById(R.id.tv_comment);
            tvTime=itemView.findViewById(R.id.tv_time);
            tvLike=itemView.findViewById(R.id.tv_reply_like);
            tvReply=itemView.findViewById(R.id.tv_reply);
            tvMoreNum=itemView.findViewById(R.id.tv_more_num);
            tvToName=itemView.findViewById(R.id.tv_to_name);
            llToName=itemView.findViewById(R.id.ll_to_name);
            llPar=itemView.findViewById(R.id.ll_par);
        }
    }

    /**
     * This is optional; while it is unset, the bound click and long-press handlers only check for
     * null and do nothing else.
     */
    public void setCommentClick(CommentClick commentClick) {
        this.commentClick = commentClick;
    }

    /**
     * addReply receives a comment id, while addReplyLike and showPopupWindow also receive the row
     * position within this list.
     */
    public interface CommentClick {
        void addReply(int commentId);
        void addReplyLike(int commentId,int position);
        void showPopupWindow(int position);
    }
}
