/*
 * Shows patient comments with avatar, nickname, text, date, like count and an expandable thread of
 * replies. It forwards reply, like, long-press and load requests to a CommentClick host together
 * with the row position. Reply paging state lives on each comment object rather than in the
 * adapter: isOpen, pageNum and canLoadMore, the full reply list in allCommentRely and the shown
 * slice in commentReply. Tapping the more area on a comment with pageNum 0 sends a first-page
 * request to the host through openReply. updateReply stores a fetched list and shows its first
 * three replies, and later taps copy further slices of ten from that stored list.
 */
package com.velbera.module_home.ui.adapter.doctor;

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

import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.velbera.jieyi.module_data.popular.PatientCommentBean;
import com.velbera.jieyi.module_popular.ui.adapter.patient.PatientMajorCommentReplyAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.module_home.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

public class DoctorMajorReviewAdapter extends RecyclerView.Adapter<DoctorMajorReviewAdapter.ViewHolder> {

    private Context context;
    /**
     * Every click handler in onBindViewHolder checks this for null before calling it.
     */
    private CommentClick commentClick;


    /**
     * Live backing list; getData1 hands it out as is and setData1 swaps it without notifying the
     * adapter.
     */
    List<PatientCommentBean.DataDTO> data1;

    public DoctorMajorReviewAdapter(Context context, CommentClick commentClick) {
        this.context = context;
        data1 = new LinkedList<>();

        this.commentClick = commentClick;
    }


    @Override
    public DoctorMajorReviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_major_patient_comment, parent, false);

        return new DoctorMajorReviewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DoctorMajorReviewAdapter.ViewHolder holder, int position) {

        // Only the first row shows the badge; the else branch hides it again on recycled holders.
        if (position == 0) {
            holder.imgFirstCommend.setVisibility(View.VISIBLE);
        } else {
            holder.imgFirstCommend.setVisibility(View.GONE);

        }

        // An empty icon URL falls back to the default head image instead of a Glide load, just as
        // an empty nickname falls back to the anonymous label.
        if (StringUtils.isEmpty(data1.get(position).getMemberIcon())) {
            holder.ivHead.setImageResource(com.velbera.lib_base.R.mipmap.icon_patient_def_head);
        } else {
            GlideUtils.getInstance().loadCircleImage(context, data1.get(position).getMemberIcon(), holder.ivHead);
        }
        holder.tvName.setText(StringUtils.isEmpty(data1.get(position).getMemberNickName()) ? "匿名" : data1.get(position).getMemberNickName());
        holder.tvComment.setText(data1.get(position).getContent());
        holder.tvTime.setText(TimeUtils.millis2String(data1.get(position).getCommentTime(), new SimpleDateFormat("yyyy-MM-dd")));
        holder.tvLike.setText(data1.get(position).getLikesCount() + "");
        // Listeners capture the bind-time position and read the comment from data1 when clicked,
        // so they see any changes made to that object since binding.
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commentClick != null) {
                    commentClick.onReplyComment(data1.get(position).getId() + "", position, data1.get(position).getPatientShareId());
                }
            }
        });

        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commentClick != null) {
                    commentClick.onReplyLike(data1.get(position).getId(), position);
                }
            }
        });

        Drawable drawable;
        if (data1.get(position).isLike()) {
            drawable = ContextCompat.getDrawable(context, com.velbera.jieyi.module_popular.R.mipmap.icon_reply_like_true);
            holder.tvLike.setTextColor(context.getColor(com.velbera.lib_base.R.color.color_FF2740));
        } else {
            drawable = ContextCompat.getDrawable(context, com.velbera.jieyi.module_popular.R.mipmap.icon_reply_like);
            holder.tvLike.setTextColor(context.getColor(com.velbera.jieyi.module_popular.R.color.color_999999));
        }
        holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        holder.tvLike.setCompoundDrawablePadding(ConvertUtils.dp2px(5));

        // -1 is passed as the reply index to mean the comment itself, whereas reply rows pass
        // their own index through getPatientCommentReplyAdapter; returning false leaves the long
        // press unconsumed.
        holder.llPar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (commentClick != null) {
                    commentClick.showPopupWindow(position, -1);
                }
                return false;
            }
        });

        // With no replies, the more area, the thread and the close control are all hidden.
        if (data1.get(position).getCommentCount() > 0) {
            holder.llMore.setVisibility(View.VISIBLE);

            // An open comment shows its current slice through a fresh reply adapter and offers the
            // close control; the expand-more label is hidden once canLoadMore is false.
            if (data1.get(position).isOpen()) {
                holder.tvMoreNum.setVisibility(View.VISIBLE);
                holder.rvReplyComment.setVisibility(View.VISIBLE);
                holder.tvCloseNum.setVisibility(View.VISIBLE);
                holder.tvMoreNum.setText("展开更多");
                PatientMajorCommentReplyAdapter patientCommentReplyAdapter = getPatientCommentReplyAdapter(position);
                holder.rvReplyComment.setAdapter(patientCommentReplyAdapter);
                holder.rvReplyComment.showRecyclerView();

                if (!data1.get(position).isCanLoadMore()) {
                    holder.tvMoreNum.setVisibility(View.GONE);
                }

                holder.tvCloseNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing resets pageNum to 0 so the next expand goes through the
                        // first-page branch and asks the host again.
                        data1.get(position).setOpen(false);
                        data1.get(position).setPageNum(0);
                        notifyDataSetChanged();
                    }
                });

            } else {
                // A closed comment shows its total reply count in the expand label.
                holder.tvMoreNum.setVisibility(View.VISIBLE);
                holder.tvMoreNum.setText("展开" + data1.get(position).getCommentCount() + "条回复");
                holder.rvReplyComment.setVisibility(View.GONE);
                holder.tvCloseNum.setVisibility(View.GONE);
            }
            holder.llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This handler only ever opens a comment; closing happens through the close
                    // control.
                    if (!data1.get(position).isOpen()) {
                        data1.get(position).setOpen(!data1.get(position).isOpen());
                    }
                    notifyDataSetChanged();
                    if (commentClick != null) {
                        // pageNum of at least 1 with no stored full list means a first page was
                        // already requested and updateReply has not stored one yet, so taps do
                        // nothing until it does; this also keeps the null list from being read
                        // below.
                        if (data1.get(position).getPageNum() >= 1 && data1.get(position).getAllCommentRely() == null) {
                            return;
                        }
                        // The increment comes before the branch, so the first tap after a reset
                        // moves pageNum from 0 to 1 and takes the request path.
                        data1.get(position).setPageNum(data1.get(position).getPageNum() + 1);
                        if (data1.get(position).getPageNum() == 1) {
                            // Clearing the stored list before openReply arms the guard above until
                            // a list is stored.
                            data1.get(position).setAllCommentRely(null);
                            commentClick.openReply(position, data1.get(position).getId(), data1.get(position).getPatientShareId());
                        } else {
                            //判断List是否需要截取
                            int pageNum = data1.get(position).getPageNum();
                            // Inside this branch pageNum is at least 2, so pageSize is always 10.
                            // Page 2 gives start 3 and end 13, page 3 gives 13 and 23, continuing
                            // right after the three replies updateReply shows first.
                            int pageSize = (pageNum == 1 ? 3 : 10);

                            //判断截取的起始位置下标
                            int start;
                            if (pageNum == 1) {
                                start = 0;
                            } else {
                                start = (pageNum - 1) * 10 - 7;
                            }
                            //判断截取的末尾位置下标
                            int end = start + pageSize;
                            // The end is clamped to the stored list, and reaching its size ends
                            // paging. With 15 replies, page 2 copies indexes 3 to 12 and keeps
                            // canLoadMore true; page 3 clamps the end to 15, copies 13 and 14 and
                            // sets it false. Math.min(start, end1) turns a start past the end into
                            // an empty slice.
                            int end1 = Math.min(end, data1.get(position).getAllCommentRely().size());
                            if (end1 == data1.get(position).getAllCommentRely().size()) {
                                data1.get(position).setCanLoadMore(false);
                            } else {
                                data1.get(position).setCanLoadMore(true);
                            }
                            data1.get(position).getCommentReply().addAll(data1.get(position).getAllCommentRely().subList(Math.min(start, end1), end1));
                            notifyItemChanged(position);
                        }
                    }
                }
            });
        } else {
            holder.rvReplyComment.setVisibility(View.GONE);
            holder.tvCloseNum.setVisibility(View.GONE);
            holder.llMore.setVisibility(View.GONE);

        }

    }

    /**
     * Builds a new reply adapter on each bind over this comment's shown replies and translates its
     * callbacks into the host's. Reply and like events gain the parent row position, and long
     * presses pass the reply index in place of -1.
     */
    private PatientMajorCommentReplyAdapter getPatientCommentReplyAdapter(int position) {
        PatientMajorCommentReplyAdapter patientCommentReplyAdapter = new PatientMajorCommentReplyAdapter(context);
        patientCommentReplyAdapter.setData1(data1.get(position).getCommentReply());
        patientCommentReplyAdapter.setCommentClick(new PatientMajorCommentReplyAdapter.CommentClick() {
            @Override
            public void addReply(int position2) {
                commentClick.onReplyComment(data1.get(position).getId() + "", position, data1.get(position).getPatientShareId(), position2);
            }

            @Override
            public void addReplyLike(int position1, int position2) {
                commentClick.onChildReplyLike(position1, position2, position);
            }

            @Override
            public void showPopupWindow(int p) {
                commentClick.showPopupWindow(position, p);
            }

        });
        return patientCommentReplyAdapter;
    }

    /**
     * needRecordList true replaces all comments and redraws everything; false appends a page and
     * announces only the inserted range, starting at the old size. An empty page to append shows
     * the no-more toast and changes nothing.
     */
    public void refreshAdapter(List<PatientCommentBean.DataDTO> dataDTOList, boolean needRecordList) {
        if (needRecordList) {
            data1.clear();
            data1.addAll(dataDTOList);
            notifyDataSetChanged();
        } else {
            if (dataDTOList.size() == 0) {
                ToastUtils.showShort("暂无更多");
                return;
            }
            //在当前的基础上 间加载更多
            int length = data1.size();
            data1.addAll(dataDTOList);
            notifyItemRangeInserted(length, dataDTOList.size());

        }
    }

    /**
     * A position past the list end is ignored. Otherwise the comment is set to page 1, the whole
     * list is stored, commentCount becomes its size and more can load only above three replies;
     * for example, 5 replies show indexes 0 to 2 with more available.
     */
    public void updateReply(List<PatientCommentBean.DataDTO> dataDTOList, int position) {
        if (data1.size() > position) {
            data1.get(position).setPageNum(1);
            data1.get(position).setAllCommentRely(dataDTOList);
            data1.get(position).setCommentCount(dataDTOList.size());
            data1.get(position).setCanLoadMore(dataDTOList.size() > 3);
            Type type = new TypeToken<List<PatientCommentBean.DataDTO>>() {
            }.getType();
            // Up to three replies are deep-cloned into a separate list because subList is a view
            // of dataDTOList, so later addAll calls on the shown list would otherwise write into
            // the stored full list; the TypeToken supplies the element type for the clone.
            data1.get(position).setCommentReply(CloneUtils.deepClone(dataDTOList.subList(0, (dataDTOList.size() > 3 ? 3 : dataDTOList.size())), type));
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

    public void setData1(List<PatientCommentBean.DataDTO> data1) {
        this.data1 = data1;
    }

    /**
     * Holds the views of one comment row, looked up once when the row is inflated.
     */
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

        ImageView imgFirstCommend;

        public ViewHolder(View inflate) {
            super(inflate);
            ivHead = inflate.findViewById(R.id.img_head);
            tvName = inflate.findViewById(R.id.tv_nick_name);
            tvComment = inflate.findViewById(R.id.tv_comment);
            tvTime = inflate.findViewById(R.id.tv_time);
            tvLike = inflate.findViewById(R.id.tv_reply_like);
            tvReply = inflate.findViewById(R.id.tv_reply);
            llMore = inflate.findViewById(R.id.ll_more);
            tvMoreNum = inflate.findViewById(R.id.tv_more_num);
            rvReplyComment = inflate.findViewById(R.id.rv_reply_comment);
            llPar = inflate.findViewById(R.id.ll_par);
            tvCloseNum = inflate.findViewById(R.id.tv_close_num);
            imgFirstCommend = inflate.findViewById(R.id.img_first_commend);

        }
    }

    /**
     * Callbacks to the host; positions are indexes into data1 captured at bind time, and ids come
     * from the comment at that position.
     */
    public interface CommentClick {

        //回复评论
        void onReplyComment(String id, int position, int patientShareId);

        /**
         * Reply aimed at one reply of the comment at position, childPosition being that reply's
         * index as reported by the reply adapter.
         */
        void onReplyComment(String id, int position, int patientShareId, int childPosition);

        void onReplyLike(int commentId, int position);

        /**
         * The reply adapter's two values arrive unchanged as the first two arguments, and
         * parPosition is the comment's row.
         */
        void onChildReplyLike(int commentId, int position, int parPosition);

        void showPopupWindow(int po, int cp);

        void openReply(int position, int commentId, int patientShareId);
    }
}
