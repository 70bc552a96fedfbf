/*
 * Lists the episodes of a short-video album. Each row shows a thumbnail, a 1-based episode label
 * and the introduction, and the row at mIndex gets a separate background colour to mark it.
 * Tapping a row hands that row's data item to the listener registered with setListener; taps do
 * nothing while no listener is set.
 */
package com.velbera.jieyi.module_popular.ui.adapter.smallvideo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.popular.ShortVideoAlbumBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.lib_base.util.img.GlideUtils;

import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {

    private Context context;
    private List<ShortVideoAlbumBean.DataBean> data1;
    private com.velbera.jieyi.module_popular.ui.adapter.smallvideo.CollectionAdapter.onListener listener;

    public void setData1(List<ShortVideoAlbumBean.DataBean> data1) {
        this.data1 = data1;
        notifyDataSetChanged();
    }

    /**
     * Position of the marked row, fixed in the constructor; setData1 replaces the list but leaves
     * this value unchanged.
     */
    private int mIndex;

    public CollectionAdapter(Context context, List<ShortVideoAlbumBean.DataBean> data1,  int index) {
        this.context = context;
        this.data1 = data1;
        mIndex = index;
    }

    @NonNull
    @Override
    public CollectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false);
        return new CollectionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionAdapter.ViewHolder holder, int position) {
        // Both branches set the background because holders are reused. Without the else branch, a
        // reused holder would keep the marking colour at another position.
        if (mIndex == position) {
            holder.linId.setBackgroundColor(Color.parseColor("#2C2C31"));
        } else {
            holder.linId.setBackgroundColor(Color.parseColor("#1A1B20"));
        }
        GlideUtils.getInstance().loadImage(context, data1.get(position).getVideoPic(), holder.mImageview);
        // Labels the row with its 1-based number, e.g. position 0 gives "第1集".
        holder.tvNum.setText("第" + (position + 1) + "集");
        holder.tvTitle.setText(data1.get(position).getVideoIntroduction());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses the position captured when the row was bound to pick the item handed to
                    // the listener.
                    listener.OnListener(data1.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so the adapter can be shown before the data
        // arrives.
        if (data1 != null && data1.size() > 0) {
            return data1.size();
        } else {
            return 0;
        }
    }

    public void setListener(com.velbera.jieyi.module_popular.ui.adapter.smallvideo.CollectionAdapter.onListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageview;
        private TextView tvNum;
        private TextView tvTitle;
        private LinearLayout linId;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            linId = itemView.findViewById(R.id.lin_id);
            mImageview = itemView.findViewById(R.id.imageview);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Callback that receives the tapped episode's data item.
     */
    public interface onListener {
        void OnListener(ShortVideoAlbumBean.DataBean dataBean);
    }

}
