/*
 * Shows DoctorRecommendBean.DataDTO items as rounded cards with a cover, title, date, recommend
 * badge and favourites counter. All binding reads from data1, which refreshAdapter refills or
 * appends to. The type given to the constructor decides whether a doctor info block replaces the
 * date, and setMyList enables the share label. Tapping a card opens the recommendation detail with
 * the item id and position. Tapping the counter first checks for a stored login token: with none
 * it routes to the login screen, otherwise it reports the position to OnListener.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.velbera.jieyi.module_data.popular.DoctorRecommendBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import dev.utils.app.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {
    private Context context;
    /**
     * Created empty by the constructor and only changed in place by refreshAdapter, so getData1
     * returns the same instance the adapter draws from.
     */
    List<DoctorRecommendBean.DataDTO> data1;
    private OnListener onListener;
    /**
     * Stays false unless setMyList is called. When true, a positive doctor share count shows the
     * share label.
     */
    private boolean isMyList;
    /**
     * Values above 1 switch each card to the doctor-info layout in onBindViewHolder.
     */
    private int type = 0;
    private int width = 0;
    private int heightBig = 0;
    private int height = 0;

    public RecommendAdapter(Context context, OnListener onListener, int type) {
        this.context = context;
        this.data1 = new LinkedList<>();
        this.onListener = onListener;
        this.type = type;

        // Same 3:4 sizing as the popular list but with a 22dp margin; e.g. 1080px at density 3
        // gives 540 - 66 = 474 wide and 355 high (355.5 truncated).
        width = width == 0 ? (ScreenUtils.getScreenWidth() / 2) - ConvertUtils.dp2px(22) : width;
        heightBig = height = (int) (width / 4.0f * 3.0f);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_patient_case,
                parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, position % 5 == 0 ? height : heightBig);//设置宽高
        holder.imgCover.setLayoutParams(layoutParams);
        // CENTER_INSIDE scales the image down to fit the fixed box without cropping, so a
        // mismatched aspect ratio leaves blank margins.
        holder.imgCover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        GlideUtils.getInstance().loadImage(context, data1.get(position).getCover(), holder.imgCover);

        // Content line limit cycles 1, 2, 3 by position, as in the popular list.
        if (position % 3 == 0) {
            holder.tvContent.setMaxLines(1);
        } else if (position % 3 == 1) {
            holder.tvContent.setMaxLines(2);
        } else {
            holder.tvContent.setMaxLines(3);
        }

        holder.llMain.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(8), context.getColor(R.color.color_FFFFFF)));
        holder.tvContent.setText(data1.get(position).getTitle());
        if (data1.get(position).getCreatedTime() > 0) {
            holder.tvCreateTime.setVisibility(View.VISIBLE);
            holder.tvCreateTime.setText(TimeUtils.millis2String(data1.get(position).getCreatedTime(), new SimpleDateFormat("yyyy-MM-dd")));
        } else {
            holder.tvCreateTime.setVisibility(View.GONE);
        }

        // With no cover, both the image and the video icon are hidden. Otherwise the video icon
        // appears only when fileType is 2.
        if (StringUtils.isEmpty(data1.get(position).getCover())) {
            holder.imgCover.setVisibility(View.GONE);
            holder.imgVideo.setVisibility(View.GONE);

        } else {
            holder.imgCover.setVisibility(View.VISIBLE);
            //视频
            if (data1.get(position).getFileType() == 2) {
                holder.imgVideo.setVisibility(View.VISIBLE);
            } else {
                holder.imgVideo.setVisibility(View.GONE);
            }
        }
        if (data1.get(position).isRecommend()) {
            holder.imgRecommend.setVisibility(View.VISIBLE);
        } else {
            holder.imgRecommend.setVisibility(View.GONE);

        }
        // Only evaluated in my-list mode, where a share count above zero shows the label and zero
        // or less hides it.
        if (isMyList) {
            if (data1.get(position).getDoctorShareCount() > 0) {
                holder.tvRecommend.setVisibility(View.VISIBLE);
            } else {
                holder.tvRecommend.setVisibility(View.GONE);
            }
        }
        // This runs after the created-time check and decides its final visibility. It is hidden
        // for type > 1 and otherwise shown only when createdTime is positive.
        if (type > 1) {
            // The doctor block shows name and hospital. A missing avatar loads the bundled head
            // image, so a recycled holder never keeps another doctor's photo.
            holder.llDoctorInfo.setVisibility(View.VISIBLE);
            holder.tvCreateTime.setVisibility(View.GONE);
            holder.tvDoctorName.setText(data1.get(position).getDoctorName());
            holder.tvDoctorHospital.setText(data1.get(position).getHospitalName());
            if (StringUtils.isEmpty(data1.get(position).getAvatar())) {
                Glide.with(context).load(R.mipmap.icon_doctor_head).into(holder.imgDoctorHead);

            } else {
                GlideUtils.getInstance().loadImage(context, data1.get(position).getAvatar(), holder.imgDoctorHead);
            }

        } else {
            holder.llDoctorInfo.setVisibility(View.GONE);
            holder.tvCreateTime.setVisibility(data1.get(position).getCreatedTime() > 0 ? View.VISIBLE : View.GONE);
        }
        // Uses the shared Utils.formatNumber, not PopularListAdapter's.
        holder.tvFavorite.setText("" + Utils.formatNumber(data1.get(position).getFavoritesCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail with the item id and its position as index.
                NavigationUtil.navigateTo(context, "/popular/doctor/recommendDetail?token=true&keyId=" + data1.get(position).getId() + "&index=" + position);
            }
        });
        Drawable drawable;
        // Each branch sets both the icon and the text colour, so a recycled holder never keeps the
        // previous follow state.
        if (data1.get(position).getFollow()) {
            drawable = ContextCompat.getDrawable(context, R.mipmap.icon_follow_true_yellow);
            holder.tvFavorite.setTextColor(context.getColor(R.color.color_f2a744));

        } else {
            drawable = ContextCompat.getDrawable(context, R.mipmap.icon_favorite);
            holder.tvFavorite.setTextColor(context.getColor(R.color.color_999999));
        }
        holder.tvFavorite.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // setCompoundDrawablePadding takes pixels, so this gap is 10px, not 10dp.
        holder.tvFavorite.setCompoundDrawablePadding(10);
        holder.tvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 从 SharedPreferences 中获取token
                String token = SharedPreferencesUtil.getString(context, "userInfo", "token", null);
                // A null or empty token from the userInfo preferences counts as logged out. The
                // user is routed to the login screen and the listener is not called.
                if (StringUtils.isEmpty(token)) {
                    ARouter.getInstance().build("/my/lgoin").navigation();
                    return;
                }
                if (onListener != null) {
                    onListener.onFollow(position);
                }
            }
        });
    }

    /**
     * Same paging behaviour as PopularListAdapter.refreshAdapter. Here data1 is never null because
     * the constructor creates it.
     */
    public void refreshAdapter(List<DoctorRecommendBean.DataDTO> data, boolean isFirst) {
        if (isFirst) {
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
        return data1.size();
    }

    public List<DoctorRecommendBean.DataDTO> getData1() {
        return data1;
    }

    /**
     * Looks up the card's child views once per inflated item_patient_case layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgCover;
        TextView tvFavorite;
        TextView tvContent;
        LinearLayout llMain;
        ImageView imgVideo;
        TextView tvCreateTime;
        ImageView imgRecommend;
        LinearLayout llDoctorInfo;
        TextView tvDoctorName, tvDoctorHospital;
        ImageView imgDoctorHead;
        RoundTextView tvRecommend;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgCover = itemView.findViewById(R.id.img_cover);
            tvFavorite = itemView.findViewById(R.id.tv_favorite);
            tvContent = itemView.findViewById(R.id.tv_content);
            llMain = itemView.findViewById(R.id.main);
            imgVideo = itemView.findViewById(R.id.img_video);
            tvCreateTime = itemView.findViewById(R.id.tv_create_time);
            imgRecommend = itemView.findViewById(R.id.img_doctor_recommend);
            tvDoctorName = itemView.findViewById(R.id.tv_doctor_name);
            tvDoctorHospital = itemView.findViewById(R.id.tv_doctor_hospital);
            llDoctorInfo = itemView.findViewById(R.id.ll_doctor_info);
            imgDoctorHead = itemView.findViewById(R.id.img_doctor_head);
            tvRecommend = itemView.findViewById(R.id.tv_recommend);

        }
    }

    /**
     * Receives only the adapter position, which indexes the list returned by getData1.
     */
    public interface OnListener {
        void onFollow(int position);
    }

    /**
     * Does not notify the adapter, so only rows bound after the call reflect the change.
     */
    public void setMyList(boolean myList) {
        isMyList = myList;
    }
}
