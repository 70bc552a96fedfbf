/*
 * Binds a list of PopularListBean.DataDTO items into rounded cards in a RecyclerView. Each card
 * shows a cover image, a title, a date and a counter whose icon and text depend on the item's type
 * field. All binding reads from data1, which setData1 replaces and refreshAdapter either refills
 * or appends to for paging. The type set through setType switches the counter styling, the follow
 * code sent to OnItemClick and the detail route a card tap opens. Card taps navigate through
 * ARouter or NavigationUtil.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.velbera.jieyi.module_data.popular.PopularListBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.img.GlideUtils;

import dev.utils.app.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

public class PopularListAdapter extends RecyclerView.Adapter<PopularListAdapter.ViewHolder> {

    private Context context;
    /**
     * Backing list read by every bind and by getItemCount. The two-argument constructor and
     * setData1 keep the caller's list itself, and refreshAdapter later adds to that same instance.
     */
    List<PopularListBean.DataDTO> data1 = new LinkedList<>();
    /**
     * Image size in pixels, computed once in each constructor from the screen width.
     */
    private int width = 0, heightBig = 0, height = 0;
    private OnItemClick onItemClick;
    /**
     * List mode. Values above zero select the yellow counter, the alternate follow codes and the
     * alternate routes in onBindViewHolder. It stays 0 unless setType is called.
     */
    private int type;

    public PopularListAdapter(Context context) {
        this.context = context;
        data1 = new LinkedList<>();
        // Half the screen width minus 18dp gives one column's image width; e.g. a 1080px screen at
        // density 3 gives 540 - 54 = 486px.
        width = width == 0 ? (ScreenUtils.getScreenWidth() / 2) - ConvertUtils.dp2px(18) : width;
        // Height is three quarters of the width, truncated to int: 486 gives 364.5, stored as 364.
        // Both height fields receive this value.
        heightBig = height = (int) (width / 4.0f * 3.0f);
    }
    public PopularListAdapter(Context context, List<PopularListBean.DataDTO> data1) {
        this.context = context;
        this.data1 = data1;
        width = (ScreenUtils.getScreenWidth() / 2) - ConvertUtils.dp2px(18);
        heightBig = height = (int) (width / 4.0f * 3.0f);

    }

    /**
     * Keeps the given list by reference and redraws every row. A null list makes getItemCount
     * report 0.
     */
    public void setData1(List<PopularListBean.DataDTO> data1) {
        this.data1 = data1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_public_list,
                parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // New layout params on each bind, so a recycled holder always gets this adapter's image
        // size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, position % 5 == 0 ? height : heightBig);//设置宽高
        holder.ivId.setLayoutParams(layoutParams);
        // Uses cover when it is non-null and picPicture otherwise, each with an 8dp corner radius.
        // An empty but non-null cover still takes the first branch.
        if (data1.get(position).getCover() != null) {
            GlideUtils.getInstance().loadRoundedImage(context, data1.get(position).getCover(), holder.ivId, ConvertUtils.dp2px(8));
        } else {
            GlideUtils.getInstance().loadRoundedImage(context, data1.get(position).getPicPicture(), holder.ivId, ConvertUtils.dp2px(8));
        }
        // The title line limit cycles 1, 2, 3 by position; e.g. positions 0, 4 and 8 get 1, 2 and
        // 3 lines, which varies card heights across the grid.
        if (position % 3 == 0) {
            holder.tvName.setMaxLines(1);
        } else if (position % 3 == 1) {
            holder.tvName.setMaxLines(2);
        } else {
            holder.tvName.setMaxLines(3);
        }
        holder.tvName.setEllipsize(TextUtils.TruncateAt.END);
        holder.tvName.setText(data1.get(position).getTitle());
        // 8dp radius in pixels, used by the live badge backgrounds below. Inside this method it
        // hides the image-width field.
        int width = ConvertUtils.dp2px(8);
        holder.main.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(8), context.getColor(R.color.white)));

        if (StringUtils.isEmpty(data1.get(position).getPublishTime())) {//后台数据所哟的都有发布时间原生数据使用创建时间字段
            // Falls back to createdTime as epoch millis formatted yyyy-MM-dd, and hides the date
            // when it is zero or negative. A non-empty publishTime is shown exactly as received.
            if (data1.get(position).getCreatedTime() > 0) {
                holder.tvCreateTime.setVisibility(View.VISIBLE);
                holder.tvCreateTime.setText(TimeUtils.millis2String(data1.get(position).getCreatedTime(), new SimpleDateFormat("yyyy-MM-dd")));
            } else {
                holder.tvCreateTime.setVisibility(View.GONE);
            }

        } else {
            holder.tvCreateTime.setText(data1.get(position).getPublishTime());
            holder.tvCreateTime.setVisibility(View.VISIBLE);
        }
        // Resets the counter to grey before the branches, because a recycled holder may still
        // carry the yellow of a followed item. The branches reapply yellow where needed.
        holder.tvPlayNum.setTextColor(context.getColor(R.color.color_999999));
        if ((data1.get(position).getType() == 1)) {//资讯
            holder.tvLiveType.setVisibility(View.GONE);
            holder.imgVideoType.setVisibility(View.GONE);
            if (data1.get(position).getFollow()) {
                holder.tvPlayNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_follow_true_yellow, 0, 0, 0);
                holder.tvPlayNum.setTextColor(context.getColor(R.color.color_f2a744));
            } else {
                holder.tvPlayNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_favorite, 0, 0, 0);
            }
            holder.tvPlayNum.setText("" + data1.get(position).getFollowCount());
        } else if ((data1.get(position).getType() == 2)) {//直播流
            // Live items count views, not follows. The badge icon, text and background all come
            // from status: 1 is the replay style and anything else is the live style.
            int liveType;
            holder.tvLiveType.setVisibility(View.VISIBLE);
            holder.imgVideoType.setVisibility(View.VISIBLE);
            holder.tvPlayNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_view_num, 0, 0, 0);
            holder.tvPlayNum.setText("" + data1.get(position).getViewsCount());
            if (data1.get(position).getStatus() == 1) {// {@link com.velbera.jieyi.module_data.popular.PopularListBean.DataDTO#status} status 直播日程状态 直播回放 1 ;直播中 2
                liveType = R.mipmap.icon_live_back;
                holder.tvLiveType.setCompoundDrawablesWithIntrinsicBounds(liveType, 0, 0, 0);
                holder.tvLiveType.setText("回放");
                holder.tvLiveType.setBackground(ShapeUtils.createRoundRect(width, 0, 0, width, context.getColor(R.color.color_FF9C57),
                        context.getColor(R.color.color_FF9C57), 0));
            } else {
                liveType = R.mipmap.icon_live_play;
                holder.tvLiveType.setText("直播");
                holder.tvLiveType.setCompoundDrawablesWithIntrinsicBounds(liveType, 0, 0, 0);
                // Left-to-right blue gradient. setCornerRadii takes x/y pairs for top-left,
                // top-right, bottom-right and bottom-left, so only the top-left and bottom-right
                // corners are rounded.
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xff4B7EFF, 0xff7CA1FF});
                drawable.setCornerRadii(new float[]{width, width, 0, 0, width, width, 0, 0});
                holder.tvLiveType.setBackground(drawable);
            }


        } else if (data1.get(position).getType() == 3 || data1.get(position).getType() == 0) {//病例跟视频同一类型
            // Types 3 and 0 share this branch. Unlike type 1, the play indicator is shown and the
            // count passes through formatNumber.
            holder.tvLiveType.setVisibility(View.GONE);
            holder.imgVideoType.setVisibility(View.VISIBLE);
            if (data1.get(position).getFollow()) {
                holder.tvPlayNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_follow_true_yellow, 0, 0, 0);
                holder.tvPlayNum.setTextColor(context.getColor(R.color.color_f2a744));
            } else {
                holder.tvPlayNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_favorite, 0, 0, 0);
            }
            holder.tvPlayNum.setVisibility(View.VISIBLE);
            holder.tvPlayNum.setText("" + formatNumber(data1.get(position).getFollowCount()));

        }
        // Runs after the per-type branches. In a list with type > 0 the play indicator is
        // therefore visible and the counter yellow, whatever the follow state.
        if (type > 0) {
            holder.imgVideoType.setVisibility(View.VISIBLE);
            holder.tvPlayNum.setTextColor(context.getColor(R.color.color_f2a744));
        }

        holder.tvPlayNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // follow category passed to the listener, depending on list type and item type
                int follow;
                // With type > 0, item type 1 sends 4, type 0 sends 5 and any other sends 0.
                // Otherwise type 1 sends 6, type 3 sends 5 and any other sends 0. E.g. a type-3
                // item sends 0 in a type-1 list but 5 in the default list.
                if (type > 0) {
                    if (data1.get(position).getType() == 1) {
                        follow = 4;
                    } else {
                        if (data1.get(position).getType() == 0) {
                            follow = 5;
                        } else {
                            follow = 0;
                        }
                    }
                } else {
                    if (data1.get(position).getType() == 1) {
                        follow = 6;
                    } else {
                        if (data1.get(position).getType() == 3) {
                            follow = 5;
                        } else {
                            follow = 0;
                        }
                    }
                }
                if (onItemClick != null) {
                    onItemClick.onFollow(follow, data1.get(position).getId(), position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With type > 0, type 0 opens the video detail, type 3 opens the doctor
                // recommendation and any other type opens the patient detail. Otherwise type 1
                // opens the information detail and every other type opens the video detail.
                if (type > 0) {
                    if (data1.get(position).getType() == 0) {
                        // The video screen receives the whole item serialized to JSON by Gson,
                        // plus its position as a string, rather than an id to look up.
                        String s = new Gson().toJson(data1.get(position));
                        ARouter.getInstance().build("/popular/video/detail").withString("beanDetail", s).withString("index", "" + position).navigation();
                    } else if (data1.get(position).getType() == 3) {
                        NavigationUtil.navigateTo(context, "/popular/doctor/recommendDetail?token=true&keyId=" + data1.get(position).getId());
                    } else {
                        NavigationUtil.navigateTo(context, "/popular/patient/detail?keyId=" + data1.get(position).getId() + "&position=" + position + "&token=true");
                    }
                } else {
                    if (data1.get(position).getType() == 1) {//资讯
                        NavigationUtil.navigateTo(context, "/popular/information/detail" + "?token=true&keyId=" + data1.get(position).getId() + "&index=" + position);
                    } else {//视频
                        String s = new Gson().toJson(data1.get(position));
                        ARouter.getInstance().build("/popular/video/detail").withString("beanDetail", s).withString("index", "" + position).navigation();
                    }
                }
            }
        });

    }

    /**
     * Values of 10000 or more are shown in units of ten thousand with the fraction dropped: 15000
     * gives 1.5, cast to 1, giving "1w". 9999 stays "9999", and negative values print unchanged.
     */
    public static String formatNumber(int value) {
        if (value >= 10000) {
            double wValue = (double) value / 10000;
            return (int) wValue + "w";
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * When isFirst is true, the held list is cleared and refilled in place (created first if null)
     * and every row redraws. Otherwise the page is appended and only the new range is announced;
     * e.g. 20 existing plus 10 new notifies positions 20 to 29. An empty follow-up page only shows
     * a toast.
     */
    public void refreshAdapter(List<PopularListBean.DataDTO> data, boolean isFirst) {
        if (isFirst) {
            if (data1 == null) {
                data1 = new LinkedList<>();
            }
            data1.clear();
            data1.addAll(data);
            notifyDataSetChanged();
        } else {
            if (data.size() == 0) {
                ToastUtils.showShort("暂无更多");
                return;
            }
            int positionStart = data1.size();
            data1.addAll(data);
            notifyItemRangeInserted(positionStart, data.size());
        }
    }


    @Override
    public int getItemCount() {
        return data1 == null ? 0 : data1.size();
    }

    public List<PopularListBean.DataDTO> getData1() {
        return data1;
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the card's child views once per inflated item_public_list layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivId;
        TextView tvName;
        TextView tvCreateTime;
        TextView tvPlayNum;
        ImageView imgVideoType;
        TextView tvLiveType;
        LinearLayout main;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivId = itemView.findViewById(R.id.iv_id);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCreateTime = itemView.findViewById(R.id.tv_create_time);
            tvPlayNum = itemView.findViewById(R.id.tv_play_num);
            imgVideoType = itemView.findViewById(R.id.img_video_type);
            tvLiveType = itemView.findViewById(R.id.tv_live_type);
            main = itemView.findViewById(R.id.main);

        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Receives the follow code worked out in the counter click handler, the item id and the
     * adapter position.
     */
    public interface OnItemClick {
        void onFollow(int type, int keyID, int position);
    }

    /**
     * Does not notify the adapter, so only rows bound after the call use the new mode.
     */
    public void setType(int type) {
        this.type = type;
    }
}
