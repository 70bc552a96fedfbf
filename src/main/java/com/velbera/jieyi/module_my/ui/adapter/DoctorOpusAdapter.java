/*
 * Shows a list of entries as cards with a title, publish time, favourite count with follow icon,
 * an optional video badge and a cover image whose height comes from the card width. Entries live
 * in data1, which refreshAdapter either replaces or appends to, and onBindViewHolder reads every
 * field and click target from it by position. Tapping a card opens one of two detail routes chosen
 * by the entry type. Tapping the favourite count first checks for a stored token and goes to the
 * login route when there is none; otherwise it flips the entry's follow flag, rebinds that row and
 * then calls OnListener.onFollow.
 */
package com.velbera.jieyi.module_my.ui.adapter;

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

import java.util.LinkedList;
import java.util.List;

public class DoctorOpusAdapter extends RecyclerView.Adapter<DoctorOpusAdapter.ViewHolder>{

    private Context context;
    /**
     * Backing list for every row; getData1 returns this same object, so changes made through it
     * reach the rows without any notify call.
     */
    List<PatientCaseBean.DataDTO.DiseaseEntriesListDTO> data1;
    private OnListener onListener;

    public DoctorOpusAdapter(Context context, OnListener onListener) {
        this.context = context;
        data1 = new LinkedList<>();
        this.onListener = onListener;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_patient_case, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The line limit cycles 1, 2, 3 by position, for example position 7 gives 7 % 3 = 1 and so
        // two lines.
        if(position%3 == 0){ //每3个一轮
            holder.tvContent.setMaxLines(1);
        }else if(position%3 == 1){
            holder.tvContent.setMaxLines(2);
        }else{
            holder.tvContent.setMaxLines(3);
        }

        // The background is rebuilt on each bind as an 8dp rounded rectangle in the white colour
        // resource.
        holder.llMain.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(8), context.getColor(R.color.color_FFFFFF)));

        holder.tvContent.setText(data1.get(position).getTitle());

        // An empty publish time clears the view's text.
        if (!StringUtils.isEmpty(data1.get(position).getPublishedAt())) {
            holder.tvCreateTime.setText(data1.get(position).getPublishedAt());
        } else {
            holder.tvCreateTime.setText("");
        }
        // Concatenating with an empty string turns the formatted count into a String for setText.
        holder.tvFavorite.setText("" + Utils.formatNumber(data1.get(position).getFavoriteCount()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 6 opens the information detail route with the id as keyId and the bound
                // position as index. Every other type opens the patient detail route, where the
                // same position is passed as position.
                if (data1.get(position).getType() == 6) {
                    NavigationUtil.navigateTo(context, "/popular/information/detail?token=" + true + "&keyId=" + data1.get(position).getId() + "&index=" + position);
                } else {
                    NavigationUtil.navigateTo(context, "/popular/patient/detail?keyId=" + data1.get(position).getId() + "&position=" + position +"&token="+true);
                }
            }
        });

        Drawable drawable;
        // Both branches set the icon and the text colour, so a recycled holder never keeps the
        // previous row's follow look.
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
        // Only type 1 shows the video badge; GONE also removes its space from the layout.
        if (data1.get(position).getType() == 1) {
            holder.imgVideo.setVisibility(View.VISIBLE);
        } else {
            holder.imgVideo.setVisibility(View.GONE);
        }

        // The entry is captured now so the deferred runnable below works on the entry bound here.
        final PatientCaseBean.DataDTO.DiseaseEntriesListDTO entry = data1.get(position);
        // Posting waits until the item view has been laid out, because its width can still be 0
        // during binding.
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                int width = holder.itemView.getWidth();

                // The cover is sized to a 4:3 box, height = width * 3 / 4, cut to an int. For
                // example 360 gives 270 and 301 gives 225.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        width, (int) (width / 4f * 3f));
                holder.imgCover.setLayoutParams(layoutParams);

                // A null logo clears the image, so a recycled view does not keep the cover of an
                // earlier row.
                if (entry.getLogo() != null) {
                    GlideUtils.getInstance().loadImage(context, entry.getLogo(), holder.imgCover);
                } else {
                    holder.imgCover.setImageDrawable(null);
                }

            }
        });

        holder.tvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is read from the "userInfo" preferences with null as the default; a
                // missing or empty token sends the user to the login route and stops.
                String token = SharedPreferencesUtil.getString(context, "userInfo", "token", null);
                if (StringUtils.isEmpty(token)) {
                    ARouter.getInstance().build("/my/lgoin").navigation();
                    return;
                }
                // Without a listener the tap does nothing, not even the local toggle.
                if (onListener != null) {

                    boolean follow = data1.get(position).getFollow();

                    // The flag is flipped before notifyItemChanged so the rebind already shows the
                    // new icon and colour; the listener is told afterwards, with the position
                    // captured at bind time.
                    data1.get(position).setFollow(!follow);

                    notifyItemChanged(position);

                    onListener.onFollow(position);
                }
            }
        });
    }

    /**
     * When issss is true the list is replaced and all rows are redrawn. Otherwise the items are
     * appended: an empty list only shows a short toast, while 10 existing items plus 5 new ones
     * call notifyItemRangeInserted(10, 5).
     */
    public void refreshAdapter(List<PatientCaseBean.DataDTO.DiseaseEntriesListDTO> list,boolean issss){
        if(issss){
            data1.clear();
            data1.addAll(list);
            notifyDataSetChanged();
        }else{
            if(list.size()==0){
                ToastUtils.showShort("暂无更多");
            }else{
                int index = data1.size();
                data1.addAll(list);
                notifyItemRangeInserted(index,list.size());
            }
        }

    }

    @Override
    public int getItemCount() {
        return data1.size();
    }

    /**
     * Looks up the six views once per holder so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imgCover;
        TextView tvContent,tvFavorite,tvCreateTime;
        LinearLayout llMain;
        ImageView imgVideo;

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
     * Called after the follow flag has already been toggled locally.
     */
    public interface OnListener {
        void onFollow(int position);
    }

    public List<PatientCaseBean.DataDTO.DiseaseEntriesListDTO> getData1() {
        return data1;
    }
}
