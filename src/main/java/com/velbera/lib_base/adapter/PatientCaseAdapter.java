/*
 * Shows patient-case cards with covers sized for half the screen width. Each card has a cover
 * image, a title, a publish time, a favorite count with a follow icon, and a video badge for type
 * 1. Tapping a card opens a route chosen by its type. Tapping the count opens the login route when
 * no token is stored; otherwise it flips the item's follow flag, rebinds the card and reports the
 * position through OnListener. refreshAdapter replaces or appends items in data1, which getData1
 * exposes as the live list.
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
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.popular.PatientCaseBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import dev.utils.app.ScreenUtils;

import java.util.LinkedList;
import java.util.List;

public class PatientCaseAdapter extends RecyclerView.Adapter<PatientCaseAdapter.ViewHolder> {


    private OnListener onListener;
    List<PatientCaseBean.DataDTO.DiseaseEntriesListDTO> data1;

    private Context context;

    private int width = 0;
    /**
     * The constructor sets height and heightBig to the same value.
     */
    private int heightBig = 0;
    private int height = 0;
    private int type;


    public PatientCaseAdapter(Context context, OnListener onListener) {
        this.context = context;
        data1 = new LinkedList<>();
        this.onListener = onListener;
        // width is always 0 at this point, so it is always computed. On a 1080-pixel screen with
        // 20dp equal to 60 pixels, this gives 480, and the cover height is 480 / 4 * 3 = 360.
        width = width == 0 ? ScreenUtils.getScreenWidth() / 2 - ConvertUtils.dp2px(20) : width;
        height = heightBig = (int) (width / 4f * 3);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_patient_case, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Positions divisible by 5 take height and all others take heightBig. Both hold the same
        // value, so every cover currently gets the same size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, position % 5 == 0 ? height : heightBig);
        holder.imgCover.setLayoutParams(params);
        holder.imgCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null logo clears the image so a recycled card does not keep another item's cover.
        if (data1.get(position).getLogo() != null) {
            GlideUtils.getInstance().loadImage(context, data1.get(position).getLogo(), holder.imgCover);
        } else {
            holder.imgCover.setImageDrawable(null);
        }
        // The title's maximum line count cycles 1, 2, 3 by position. For example, position 4 gives
        // 4 % 3 = 1, so two lines.
        switch (position % 3) {
            case 0:
                holder.tvContent.setMaxLines(1);
                break;
            case 1:
                holder.tvContent.setMaxLines(2);
                break;
            case 2:
                holder.tvContent.setMaxLines(3);
                break;
        }
        holder.llMain.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(8), context.getColor(R.color.color_FFFFFF)));
        holder.tvContent.setText(data1.get(position).getTitle());
        // An empty or missing publish time clears the text so a recycled view shows no stale
        // value.
        if (!StringUtils.isEmpty(data1.get(position).getPublishedAt())) {
            holder.tvCreateTime.setText(data1.get(position).getPublishedAt());
        } else {
            holder.tvCreateTime.setText("");
        }
        holder.tvFavorite.setText(Utils.formatNumber(data1.get(position).getFavoriteCount()) + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 6 opens the information detail with its index, type 7 opens the doctor
                // recommendation detail, and any other type opens the patient detail with its
                // position.
                if (data1.get(position).getType() == 6) {
                    NavigationUtil.navigateTo(context, "/popular/information/detail?token=true&keyId=" + data1.get(position).getId() + "&index=" + position);
                } else if (data1.get(position).getType() == 7) {
                    NavigationUtil.navigateTo(context, "/popular/doctor/recommendDetail?token=true&keyId=" + data1.get(position).getId());
                } else {
                    NavigationUtil.navigateTo(context, "/popular/patient/detail?keyId=" + data1.get(position).getId() + "&position=" + String.valueOf(position) + "&token=true");
                }
            }
        });
        Drawable drawable;
        // 创建 Drawable 对象
        if (data1.get(position).getFollow()) {
            drawable = ContextCompat.getDrawable(context, R.mipmap.icon_follow_true_yellow);
            holder.tvFavorite.setTextColor(context.getColor(R.color.color_f2a744));
        } else {
            drawable = ContextCompat.getDrawable(context, R.mipmap.icon_favorite);
            holder.tvFavorite.setTextColor(context.getColor(R.color.color_999999));
        }
        // 设置 Drawable 对象到 TextView 的左侧
        holder.tvFavorite.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

// 设置 Drawable 距离文本的距离
        holder.tvFavorite.setCompoundDrawablePadding(10);

        // Only type 1 shows the video badge.
        if (data1.get(position).getType() == 1) {
            holder.imgVideo.setVisibility(View.VISIBLE);
        } else {
            holder.imgVideo.setVisibility(View.GONE);
        }
        holder.tvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read from the "userInfo" preferences. When it is missing or empty,
                // the login route opens and the follow flag stays unchanged.
                String token = SharedPreferencesUtil.getString(context, "userInfo", "token", null);
                if (StringUtils.isEmpty(token)) {
                    ARouter.getInstance().build("/my/lgoin").navigation();
                    return;
                }
                // Without a listener, the tap does nothing after the login check.
                if (onListener != null) {
                    // The flag is flipped before the callback, and notifyItemChanged rebinds only
                    // this card to swap its icon and color. The count text is still whatever
                    // getFavoriteCount returns.
                    boolean isFavorite = data1.get(position).getFollow();
                    data1.get(position).setFollow(!isFavorite);
                    notifyItemChanged(position);
                    onListener.onFollow(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data1.size();
    }

    /**
     * Behaves like a paged refresh. When isHear is true, the contents are replaced. Otherwise the
     * items are appended after the current end, or a "no more" toast is shown for an empty page.
     * data1 is created in the constructor, so it is never null here.
     */
    public void refreshAdapter(List<PatientCaseBean.DataDTO.DiseaseEntriesListDTO> data, boolean isHear) {
        if (isHear) {
            data1.clear();
            data1.addAll(data);
            notifyDataSetChanged();
        } else {
            if (data.size() == 0) {
                ToastUtils.showShort("暂无更多");
                return;
            }
            int start = data1.size();
            data1.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgCover, imgVideo;
        TextView tvContent, tvCreateTime, tvFavorite;
        LinearLayout llMain;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgCover = itemView.findViewById(R.id.img_cover);
            tvFavorite = itemView.findViewById(R.id.tv_favorite);
            tvContent = itemView.findViewById(R.id.tv_content);
            llMain = itemView.findViewById(R.id.main);
            imgVideo = itemView.findViewById(R.id.img_video);
            tvCreateTime = itemView.findViewById(R.id.tv_create_time);
        }
    }

    /**
     * Returns the adapter's own list, so a caller that changes it must also notify the adapter.
     */
    public List<PatientCaseBean.DataDTO.DiseaseEntriesListDTO> getData1() {
        return data1;
    }

    /**
     * onFollow receives the position after the item's follow flag has already been flipped.
     */
    public interface OnListener {
        //关注
        void onFollow(int postion);
    }

    public void setType(int type) {
        this.type = type;
    }
}
