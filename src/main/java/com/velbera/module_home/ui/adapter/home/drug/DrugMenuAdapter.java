/*
 * Shows drug-library categories as rows, each with a circular image and a title. A tapped row
 * opens DrugMenuListActivity directly instead of reporting to a listener. setDataBeans replaces
 * the data and redraws every row. A null or empty list gives zero rows, so no binding happens on
 * it.
 */
package com.velbera.module_home.ui.adapter.home.drug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.drug.DrugMenuBean;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.drug.DrugMenuListActivity;

import java.util.List;

/**
 * 药品库适配器
 */
public class DrugMenuAdapter extends RecyclerView.Adapter<DrugMenuAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Category entries. Each one supplies the title and picture for one row, and the title is also
     * sent to the next screen.
     */
    private List<DrugMenuBean.DataBean> dataBeans;

    public DrugMenuAdapter(Context mContext, List<DrugMenuBean.DataBean> dataBeans) {
        this.mContext = mContext;
        this.dataBeans = dataBeans;
    }

    public void setDataBeans(List<DrugMenuBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        // The whole list object is replaced, so only a full refresh is possible. Without it the
        // RecyclerView would keep showing the old rows.
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewHolder = LayoutInflater.from(mContext).inflate(R.layout.item_menu_drug, parent, false);
        return new ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.mTextView.setText(dataBeans.get(position).getTitle());
        // The picture address from the bean is loaded through GlideUtils and cropped to a circle
        // in the row's ImageView.
        GlideUtils.getInstance().loadCircleImage(mContext, dataBeans.get(position).getPic(), holder.mImageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Only the title goes to the list screen, under its TAG_TITLE key. No id or
                // picture is sent along.
                bundle.putString(DrugMenuListActivity.TAG_TITLE, dataBeans.get(position).getTitle());
                // Starts the activity from the Context given to the constructor, not from the
                // clicked view's context.
                IntentUtils.getIntents().Intent(mContext, DrugMenuListActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts zero for a null or empty list, matching setDataBeans accepting either.
        return dataBeans != null && !dataBeans.isEmpty() ? dataBeans.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView mTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mImageView = itemView.findViewById(R.id.imageView);
            mTextView = itemView.findViewById(R.id.textview);
        }
    }
}
