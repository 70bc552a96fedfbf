/*
 * Binds top-level patient-share comments into RecyclerView rows and forwards every reply, like and
 * long-press action to the host's CommentClick, tagging child actions with the parent row's
 * position. Each row can expand an inline reply list. The first expand asks the host through
 * openReply, and updateReply is where the fetched list is handed back: it keeps the full list in
 * allCommentRely and a growing shown list in commentReply. Later taps on the expand bar page
 * further replies out of that stored list locally, with no new request. Per-row paging state
 * (open, pageNum, canLoadMore) lives on the DataDTO items themselves, so every rebind redraws from
 * it.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.velbera.jieyi.module_data.popular.PatientCommentBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.util.img.GlideUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

public class PatientDetailCommentAdapter extends RecyclerView.Adapter<PatientDetailCommentAdapter.ViewHolder>{

    private Context context;

    /**
     * Backing list of top-level comments; it starts as an empty LinkedList and is either replaced
     * wholesale by setData1 or refilled by refreshAdapter.
     */
    List<PatientCommentBean.DataDTO> data1;
    private CommentClick commentClick;

    public PatientDetailCommentAdapter(Context context,CommentClick commentClick) {
        this.context = context;
        data1=new LinkedList<>();
        this.commentClick=commentClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_patient_comment, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Only the row at index 0 shows the first-comment badge; the else branch is needed because
        // holders are recycled between positions.
        if(position==0){
            holder.imgFirstCommend.setVisibility(View.VISIBLE);
        }else{
            holder.imgFirstCommend.setVisibility(View.GONE);
        }
        // An empty or null icon URL falls back to the default head image instead of going through
        // Glide.
        if(StringUtils.isEmpty(data1.get(position).getMemberIcon())){
            holder.ivHead.setImageResource(com.velbera.lib_base.R.mipmap.icon_patient_def_head);
        }else{
            GlideUtils.getInstance().loadCircleImage(context, data1.get(position).getMemberIcon(), holder.ivHead);
        }

        // Blank nicknames display as 匿名 (anonymous).
        holder.tvName.setText(StringUtils.isEmpty(data1.get(position).getMemberNickName()) ? "匿名" :data1.get(position).getMemberNickName());
        holder.tvComment.setText(data1.get(position).getContent());
        holder.tvTime.setText(TimeUtils.millis2String(data1.get(position).getCommentTime(), new SimpleDateFormat("yyyy-MM-dd")));
        // Concatenating with an empty string turns the numeric like count into text; an int passed
        // straight to setText would be read as a string resource id.
        holder.tvLike.setText(""+data1.get(position).getLikesCount());
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回复
                if(commentClick!=null){
                    // A reply to the top-level comment itself uses the three-argument overload;
                    // replies to child comments go through the four-argument one in
                    // getPatientCommentReplyAdapter.
                    commentClick.onReplyComment(""+data1.get(position).getParentId(),position,data1.get(position).getPatientShareId());
                }
            }
        });
        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞
                if(commentClick!=null){
                    // -1 as the child index tells the host that the like targets the top-level
                    // comment rather than one of its replies.
                    commentClick.onChildReplyLike(data1.get(position).getId(),-1,position);
                }
            }
        });
        Drawable leftDrawable;
        // Both branches set the icon and the text colour, so a recycled holder never keeps the
        // previous row's liked look.
        if(data1.get(position).isLike()){
            leftDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_reply_like_true);
            holder.tvLike.setTextColor(context.getColor(com.velbera.lib_base.R.color.color_FF2740));
        }else{
            leftDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_reply_like);
            holder.tvLike.setTextColor(context.getColor(R.color.color_999999));
        }
        holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        holder.tvLike.setCompoundDrawablePadding(ConvertUtils.dp2px(5));
        holder.llPar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(commentClick!=null){
                    // A long press on the row body passes -1 as the child index, the same
                    // convention as the like callback; returning false leaves the event
                    // unconsumed.
                    commentClick.showPopupWindow(position,-1);
                }
                return false;
            }
        });
        // The expand bar appears only when the comment has replies; updateReply overwrites
        // commentCount with the size of the fetched list.
        if(data1.get(position).getCommentCount()>0){
            holder.llMore.setVisibility(View.VISIBLE);
            // In the open state the nested list and the collapse control are shown, the expand
            // label reads 展开更多 (expand more), and the label is hidden once canLoadMore is false.
            if(data1.get(position).isOpen()){
                holder.tvMoreNum.setVisibility(View.VISIBLE);
                holder.rvReplyComment.setVisibility(View.VISIBLE);
                holder.tvCloseNum.setVisibility(View.VISIBLE);
                holder.tvMoreNum.setText("展开更多");
                // A fresh child adapter is built on every bind of an open row and wraps the item's
                // commentReply list, so replies appended to that list show up on the next bind.
                PatientCommentReplyAdapter patientCommentReplyAdapter = getPatientCommentReplyAdapter(position);
                holder.rvReplyComment.setAdapter(patientCommentReplyAdapter);
                holder.rvReplyComment.showRecyclerView();
                if(!data1.get(position).isCanLoadMore()){
                    holder.tvMoreNum.setVisibility(View.GONE);
                }
                holder.tvCloseNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapsing resets pageNum to 0, so the next expand goes back through
                        // openReply and fetches again.
                        data1.get(position).setOpen(false);
                        data1.get(position).setPageNum(0);
                        notifyDataSetChanged();
                    }
                });
            }else{
                holder.tvMoreNum.setVisibility(View.VISIBLE);
                // The closed label shows the total; for example, a commentCount of 15 gives
                // 展开15条回复.
                holder.tvMoreNum.setText("展开"+data1.get(position).getCommentCount()+"条回复");
                holder.rvReplyComment.setVisibility(View.GONE);
                holder.tvCloseNum.setVisibility(View.GONE);
            }
            holder.llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only opens a row; a tap on a row that is already open keeps it open and
                    // counts as a request for the next page.
                    if(!data1.get(position).isOpen()){
                        data1.get(position).setOpen(!data1.get(position).isOpen());
                    }
                    notifyDataSetChanged();
                    if(commentClick!=null){
                        // A pageNum of at least 1 with no stored full list means openReply was
                        // called but updateReply has not supplied the list, so further taps are
                        // ignored.
                        if(data1.get(position).getPageNum()>=1 && data1.get(position).getAllCommentRely()==null){
                            return;
                        }
                        // pageNum counts the pages shown: page 1 holds the first three replies,
                        // and each later page adds up to ten more.
                        data1.get(position).setPageNum(data1.get(position).getPageNum()+1);
                        if(data1.get(position).getPageNum()==1){
                            // Page 1 drops any cached full list and asks the host to load the
                            // replies for this parent.
                            data1.get(position).setAllCommentRely(null);
                            commentClick.openReply(position,data1.get(position).getParentId(),data1.get(position).getPatientShareId());
                        }else{//大于一显示加载更多
                            // Pages after the first take ten items that follow the first three:
                            // page 2 covers indices 3 to 12 and page 3 covers 13 to 22.
                            int pageSize=10;
                            if(data1.get(position).getPageNum()==1){
                                pageSize=3;
                            }
                            int startPos=0;
                            if(data1.get(position).getPageNum()==1){
                                startPos=0;
                            }else{
                                // (pageNum-1)*10-7 gives a start of 3 for page 2 and 13 for page
                                // 3.
                                startPos=(data1.get(position).getPageNum()-1)*10-7;
                            }
                            // Worked example with 15 stored replies: page 2 gives endPos 13, so
                            // canLoadMore stays true; page 3 gives endPos min(23,15)=15, which
                            // equals the size, so canLoadMore turns false and the label hides.
                            int endPos=Math.min(startPos+pageSize, data1.get(position).getAllCommentRely().size());
                            if(endPos==data1.get(position).getAllCommentRely().size()){
                                data1.get(position).setCanLoadMore(false);//无需加载
                            }else{
                                data1.get(position).setCanLoadMore(true);//可以加载更多
                            }
                            // Math.min(startPos,endPos) keeps the subList range valid when
                            // startPos is already past the list size, and in that case nothing is
                            // appended.
                            data1.get(position).getCommentReply().addAll(data1.get(position).getAllCommentRely().subList(Math.min(startPos,endPos),endPos));
                            notifyItemChanged(position);
                        }
                    }
                }
            });
        }else{
            holder.rvReplyComment.setVisibility(View.GONE);
            holder.tvCloseNum.setVisibility(View.GONE);
            holder.llMore.setVisibility(View.GONE);
        }
    }

    @NonNull
    private PatientCommentReplyAdapter getPatientCommentReplyAdapter(int position) {
        // The child adapter's callbacks are mapped onto the parent CommentClick with this row's
        // position added, so the host receives both the parent index and the child index.
        PatientCommentReplyAdapter replyCommentAdapter = new PatientCommentReplyAdapter(context);
        replyCommentAdapter.setData1(data1.get(position).getCommentReply());
        replyCommentAdapter.setCommentClick(new PatientCommentReplyAdapter.CommentClick() {
            @Override
            public void addReply(int childPosition) {
                //回复子评论
                commentClick.onReplyComment(""+data1.get(position).getParentId(),position,data1.get(position).getPatientShareId(), childPosition);
            }

            @Override
            public void addReplyLike(int commentId, int childPosition) {
                //点赞
                commentClick.onChildReplyLike(commentId,childPosition,position);
            }

            @Override
            public void showPopupWindow(int childPosition) {
                //弹框
                commentClick.showPopupWindow(position,childPosition);
            }
        });
        return replyCommentAdapter;
    }

    /**
     *
     * @param data
     * @param isRefresh 是否刷新
     */
    public void refreshAdapter(List<PatientCommentBean.DataDTO> data, boolean isRefresh){
        // Refresh replaces the whole list; load-more appends and notifies only the inserted range,
        // starting at the old size.
        if(isRefresh){
            data1.clear();
            data1.addAll(data);
            notifyDataSetChanged();
        }else{//加载
            // An empty page on load-more shows 暂无更多 (no more) and leaves the list untouched.
            if(data.size()==0){
                ToastUtils.showShort("暂无更多");
                return;
            }
            int lastAdapterSize = data1.size();
            data1.addAll(data);
            notifyItemRangeInserted(lastAdapterSize, data.size()); // 精确刷新
        }
    }

    public void updateReply(List<PatientCommentBean.DataDTO> childReplyData, int position){
        // Out-of-range positions are ignored.
        if(data1.size()>position){
            // Storing the fetched list sets pageNum to 1, the same state openReply left behind, so
            // the next expand tap takes the paging branch.
            data1.get(position).setPageNum(1);
            data1.get(position).setAllCommentRely(childReplyData);
            data1.get(position).setCommentCount(childReplyData.size());
            // More than three replies means there is more to page through; for example, 4 replies
            // shows 3 and keeps the expand label.
            data1.get(position).setCanLoadMore(childReplyData.size()>3);//超过三条可以加载更多
            Type type = new TypeToken<List<PatientCommentBean.DataDTO>>() {}.getType();
            // Up to the first three replies are deep-copied through the TypeToken type rather than
            // kept as a subList view, because later pages addAll into commentReply and a view
            // would write those items back into the full list.
            data1.get(position).setCommentReply(CloneUtils.deepClone(childReplyData.subList(0,childReplyData.size()<=3?childReplyData.size():3), type));
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return data1.size();
    }

    public List<PatientCommentBean.DataDTO> getData1() {
        return data1;
    }

    /**
     * Replaces the list reference without notifying, so callers must trigger a refresh themselves.
     */
    public void setData1(List<PatientCommentBean.DataDTO> data1) {
        this.data1 = data1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead,tvReply;
        TextView tvName,tvComment,tvTime,tvLike,tvMoreNum,tvCloseNum;
        LinearLayout llMore,llPar;
        CustomRefreshRecyclerView rvReplyComment;
        ImageView imgFirstCommend;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHead=itemView.findViewById(R.id.img_head);
            tvName=itemView.findViewById(R.id.tv_nick_name);
            tvComment=itemView.findViewById(R.id.tv_comment);
            tvTime=itemView.findViewById(R.id.tv_time);
            tvLike=itemView.findViewById(R.id.tv_reply_like);
            tvReply=itemView.findViewById(R.id.tv_reply);
            llMore=itemView.findViewById(R.id.ll_more);
            tvMoreNum=itemView.findViewById(R.id.tv_more_num);
            rvReplyComment=itemView.findViewById(R.id.rv_reply_comment);
            tvCloseNum=itemView.findViewById(R.id.tv_close_num);
            llPar=itemView.findViewById(R.id.ll_par);
            imgFirstCommend=itemView.findViewById(R.id.img_first_commend);
        }
    }

    /**
     * Host callbacks: position is always the parent row, and a child index of -1 means the action
     * targets the top-level comment, while any other value indexes its commentReply list.
     */
    public interface CommentClick {
        void onReplyComment(String parentId, int position,int patientId,int childPosition);
        void onReplyComment(String parentId, int position,int patientId);
        void onChildReplyLike(int id, int commentPosition,int position);
        void showPopupWindow(int position,int commentPosition);
        void openReply(int position,Long parentId,int patientId);
    }
}
