/*
 * Displays patient comments with avatar, name, text, date and like count, plus an expandable
 * nested list of replies under each comment. Every user action is handed to the CommentClick owner
 * rather than handled here. Reply expansion state lives on each comment bean: open, pageNum, the
 * full reply list in allCommentRely, the shown subset in commentReply, and canLoadMore. Expanding
 * a comment first calls openReply, and the owner must hand the replies back through updateReply,
 * which shows the first three. Later taps on the more row add up to ten further replies at a time
 * from the stored full list.
 */
package com.velbera.module_home.ui.adapter.doctor;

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
import com.velbera.jieyi.module_popular.ui.adapter.patient.PatientCommentReplyAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.util.img.GlideUtils;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

public class DoctorReviewAdapter  extends RecyclerView.Adapter<DoctorReviewAdapter.ViewHolder>{

    /**
     * Backing list of comments; refreshAdapter and updateReply change it in place, and setData1
     * swaps it out.
     */
    List<PatientCommentBean.DataDTO> data1;
    private Context context;
    private CommentClick commentClick;

    public DoctorReviewAdapter(Context context, CommentClick commentClick) {
        this.context = context;
        data1 = new LinkedList<>();
        this.commentClick = commentClick;
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_patient_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull DoctorReviewAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // An empty icon URL falls back to the default head image instead of a Glide load.
        if(StringUtils.isEmpty(data1.get(position).getMemberIcon())){
            holder.ivHead.setImageResource(com.velbera.lib_base.R.mipmap.icon_patient_def_head);
        }else {
            GlideUtils.getInstance().loadCircleImage(context, data1.get(position).getMemberIcon(), holder.ivHead);
        }

        holder.tvName.setText(StringUtils.isEmpty(data1.get(position).getMemberNickName())?"匿名":data1.get(position).getMemberNickName());
        holder.tvComment.setText(data1.get(position).getContent());
        // commentTime is read as epoch milliseconds and shown as year-month-day only.
        holder.tvTime.setText(TimeUtils.millis2String(data1.get(position).getCommentTime(), new SimpleDateFormat("yyyy-MM-dd")));
        holder.tvLike.setText(""+data1.get(position).getLikesCount());
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commentClick!=null){
                    // The comment id goes out as a string. This three-argument overload is used
                    // for replies to the comment itself; the four-argument one comes from reply
                    // rows and carries the reply index.
                    commentClick.onReplyComment(""+data1.get(position).getId(),position, data1.get(position).getPatientShareId());
                }
            }
        });

        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commentClick!=null){
                    commentClick.onReplyLike(data1.get(position).getId(),position);
                }
            }
        });

        Drawable drawable;
        // The liked state picks both the left drawable and the count colour, and both are set on
        // every bind so recycled rows don't keep the previous state.
        if(data1.get(position).isLike()){
            drawable = ContextCompat.getDrawable(context, R.mipmap.icon_reply_like_true);
            holder.tvLike.setTextColor(context.getColor(com.velbera.lib_base.R.color.color_FF2740));
        }else {
            drawable = ContextCompat.getDrawable(context, R.mipmap.icon_reply_like);
            holder.tvLike.setTextColor(context.getColor(R.color.color_999999));
        }
        holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        holder.tvLike.setCompoundDrawablePadding(ConvertUtils.dp2px(5));
        holder.llPar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(commentClick!=null){
                    // A child position of -1 marks a long press on the top-level comment; reply
                    // rows pass their own index through getPatientCommentReplyAdapter.
                    commentClick.showPopupWindow(position,-1);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        //显示当前的回复评论
        if(data1.get(position).getCommentCount()>0){
            holder.llMore.setVisibility(View.VISIBLE);
            if(data1.get(position).isOpen()){
                holder.tvMoreNum.setVisibility(View.VISIBLE);
                holder.rvReplyComment.setVisibility(View.VISIBLE);
                holder.tvCloseNum.setVisibility(View.VISIBLE);
                holder.tvMoreNum.setText("展开更多");
                // A new child adapter is built on every bind of an open comment, bound to that
                // comment's commentReply list.
                PatientCommentReplyAdapter patientCommentReplyAdapter = getPatientCommentReplyAdapter(position);
                holder.rvReplyComment.setAdapter(patientCommentReplyAdapter);
                holder.rvReplyComment.showRecyclerView();
                // The more label stays visible only while canLoadMore says unshown replies remain
                // in allCommentRely.
                if(!data1.get(position).isCanLoadMore()){
                    holder.tvMoreNum.setVisibility(View.GONE);
                }
                holder.tvCloseNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapsing resets pageNum to 0, so the next expand asks the owner for
                        // the replies again through openReply.
                        data1.get(position).setOpen(false);
                        data1.get(position).setPageNum(0);
                        notifyDataSetChanged();
                    }
                });
            }else {
                holder.tvMoreNum.setVisibility(View.VISIBLE);
                // While collapsed, the label shows the total reply count and the nested list and
                // close control are hidden.
                holder.tvMoreNum.setText("展开"+data1.get(position).getCommentCount()+"条回复");
                holder.rvReplyComment.setVisibility(View.GONE);
                holder.tvCloseNum.setVisibility(View.GONE);
            }
            holder.llMore.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClick(View v) {
                    // This tap only ever opens the comment; collapsing is handled by tvCloseNum.
                    if(!data1.get(position).isOpen()){
                        data1.get(position).setOpen(!data1.get(position).isOpen());
                    }
                    notifyDataSetChanged();
                    if (commentClick != null) {
                        // A pageNum of at least 1 with no full list means the openReply request is
                        // still pending, so repeated taps are ignored until updateReply stores the
                        // replies.
                        if(data1.get(position).getPageNum()>=1 && data1.get(position).getAllCommentRely()==null){
                            return;
                        }
                        data1.get(position).setPageNum(data1.get(position).getPageNum()+1);
                        // First expansion clears any stale full list and lets the owner fetch the
                        // replies. updateReply later sets pageNum to 1 and fills the first three.
                        if(data1.get(position).getPageNum()==1){
                            data1.get(position).setAllCommentRely(null);
                            commentClick.openReply(position, data1.get(position).getId(), data1.get(position).getPatientShareId());
                        }else {
                            int limit = 2;
                            if(data1.get(position).getPageNum() == 1){
                                limit = (limit+1);
                            }else {
                                limit = 10;
                            }
                            // Page 2 starts after the three replies shown by updateReply, and each
                            // later page adds ten. With 20 replies, page 2 takes indexes 3 to 12
                            // and page 3 takes 13 to 19, after which canLoadMore turns false. Both
                            // bounds are clamped to the list size, so a tap past the end adds
                            // nothing.
                            int start = Math.min((data1.get(position).getPageNum()==1)?0:(2+(data1.get(position).getPageNum()-2)*10+1), data1.get(position).getAllCommentRely().size());
                            int end = Math.min(start + limit , data1.get(position).getAllCommentRely().size());
                            if(end == data1.get(position).getAllCommentRely().size()){
                                data1.get(position).setCanLoadMore(false);
                            }else {
                                data1.get(position).setCanLoadMore(true);
                            }
                            // Appends to commentReply, the list the child adapter shows, then
                            // rebinds only this row.
                            data1.get(position).getCommentReply().addAll(data1.get(position).getAllCommentRely().subList(start,end));
                            notifyItemChanged(position);
                        }
                    }
                }
            });
        }else {
            // Comments with no replies hide the whole reply area, so a recycled row doesn't show
            // another comment's replies.
            holder.rvReplyComment.setVisibility(View.GONE);
            holder.tvCloseNum.setVisibility(View.GONE);
            holder.llMore.setVisibility(View.GONE);

        }
    }

    @NotNull
    private PatientCommentReplyAdapter getPatientCommentReplyAdapter(int position) {
        // Child callbacks are forwarded with this comment's position added, so the owner knows
        // both the parent row and the reply index.
        PatientCommentReplyAdapter adapter = new PatientCommentReplyAdapter(context);
        adapter.setData1(data1.get(position).getCommentReply());
        adapter.setCommentClick(new PatientCommentReplyAdapter.CommentClick() {
            @Override
            public void addReply(int rePosition) {
                commentClick.onReplyComment(""+data1.get(position).getId(),position, data1.get(position).getPatientShareId(),rePosition);
            }

            @Override
            public void addReplyLike(int id, int rePosition) {
                commentClick.onChildReplyLike(id,rePosition,position);
            }

            @Override
            public void showPopupWindow(int rePosition) {
                commentClick.showPopupWindow(position,rePosition);
            }
        });
        return adapter;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshAdapter(List<PatientCommentBean.DataDTO> data,boolean isTopRefresh){
        if (isTopRefresh) {
            data1.clear();
            data1.addAll(data);
            notifyDataSetChanged();
        } else {
            if (data.size() == 0) {
                ToastUtils.showShort("暂无更多");
                return;
            }
            int startIndex = data1.size();
            data1.addAll(data);
            // The range insert starts at the old size, so existing rows are not rebound.
            notifyItemRangeInserted(startIndex, data.size());
        }
    }

    /**
     * Stores the replies fetched after openReply. It sets pageNum to 1, keeps the full list with
     * its size as commentCount, and shows the first three; for example, 5 replies give a
     * commentReply of 3 with canLoadMore true. Positions at or past the end of the list are
     * ignored.
     */
    public void updateReply(List<PatientCommentBean.DataDTO> data,int position){
        if(data1.size()>position){
            data1.get(position).setPageNum(1);
            data1.get(position).setAllCommentRely(data);
            data1.get(position).setCommentCount(data.size());
            data1.get(position).setCanLoadMore(data.size()>3);
            Type type = new TypeToken<List<PatientCommentBean.DataDTO>>(){}.getType();
            // commentReply gets a deep copy of the leading replies, so its items are separate
            // objects from those held in allCommentRely.
            data1.get(position).setCommentReply(CloneUtils.deepClone(data.subList(0,data.size()<=3?data.size():3),type));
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
     * Replaces the backing list without notifying; the caller must refresh the adapter itself.
     */
    public void setData1(List<PatientCommentBean.DataDTO> data1) {
        this.data1 = data1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvComment;
        TextView tvTime;
        TextView tvLike;
        ImageView tvReply;
        LinearLayout llMore;
        TextView tvMoreNum;
        CustomRefreshRecyclerView rvReplyComment;
        LinearLayout llPar;
        TextView tvCloseNum;
        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.img_head);
            tvName = itemView.findViewById(R.id.tv_nick_name);
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvLike = itemView.findViewById(R.id.tv_reply_like);
            tvReply = itemView.findViewById(R.id.tv_reply);
            llMore = itemView.findViewById(R.id.ll_more);
            tvMoreNum = itemView.findViewById(R.id.tv_more_num);
            rvReplyComment = itemView.findViewById(R.id.rv_reply_comment);
            llPar = itemView.findViewById(R.id.ll_par);
            tvCloseNum = itemView.findViewById(R.id.tv_close_num);
        }
    }

    /**
     * Implemented by the owner of the list, which performs the network or UI work for each tap and
     * long press reported by this adapter and its nested reply adapters.
     */
    public interface CommentClick{
        void onChildReplyLike(int id,int position,int parPosition);
        void onReplyComment(String id,int position,int patientShareId);
        void onReplyComment(String id,int position,int patientShareId, int replyPosition);
        void openReply(int position, int id, int patientShareId);
        void onReplyLike(int id,int position);
        void showPopupWindow(int parPosition, int childPosition);
    }
}
