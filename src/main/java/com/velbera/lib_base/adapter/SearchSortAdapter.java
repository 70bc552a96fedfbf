/*
 * Shows filter options as chips, each with a title and an optional subtitle, and toggles their
 * selected state on tap in either multi-choice or single-choice mode. The selection is stored in
 * the click flag of each FilterSecondBean, so the caller's list carries the state and every bind
 * reads it back. Once the flags are updated, the tap is reported to onListener with the position
 * and the title.
 */
package com.velbera.lib_base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.filter.FilterSecondBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.ShapeUtils;

import java.util.List;

public class SearchSortAdapter extends RecyclerView.Adapter<SearchSortAdapter.ViewHodel> {
    private Context mContext;
    /**
     * When true, any number of options can be selected; when false, at most one can be.
     */
    private boolean isisMultipleChoice;
    private List<FilterSecondBean> mList;
    public SearchSortAdapter(Context mContext, boolean isisMultipleChoice, List<FilterSecondBean> mList) {
        this.mContext = mContext;
        this.isisMultipleChoice = isisMultipleChoice;
        this.mList = mList;

    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_flexbox_layout, parent, false);
        return new ViewHodel(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(ViewHodel holder, int position) {

        // Both backgrounds are rebuilt on every bind with 6 dp corners. The selected drawable gets
        // color_F0F4FF, color_2855C3 and a 2 dp width, and the unselected one gets color_F4F4F4,
        // color_666666 and a width of 0.
        int radius= ConvertUtils.dp2px(6);
        GradientDrawable drawable=ShapeUtils.createRoundRect(radius,
                mContext.getColor(R.color.color_F0F4FF),mContext.getColor(R.color.color_2855C3), ConvertUtils.dp2px(2));
        GradientDrawable drawable2=ShapeUtils.createRoundRect(radius,
                mContext.getColor(com.velbera.lib_base.R.color.color_F4F4F4),mContext.getColor(R.color.color_666666),0);
        String title=mList.get(position).getTitle();
        holder.tv_title.setText(title);
        // The subtitle is hidden when it is null or empty, so a recycled row does not keep a
        // previous item's subtitle visible.
        if(!StringUtils.isEmpty(mList.get(position).getSub_title())){
            holder.sub_title.setText(mList.get(position).getSub_title());
            holder.sub_title.setVisibility(View.VISIBLE);
        }else{
            holder.sub_title.setVisibility(View.GONE);
        }
        // The title colour and the background follow the same click flag, so they always agree.
        int C=mList.get(position).isClick()? R.color.color_2855C3:R.color.color_666666;
        holder.tv_title.setTextColor(mContext.getColor(C));
        holder.linearlayout.setBackground(mList.get(position).isClick()?drawable:drawable2);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Multi-choice flips only the tapped item and then redraws every row.
                if (isisMultipleChoice) {
                    mList.get(position).setClick(!mList.get(position).isClick());
                    notifyDataSetChanged();
                } else {
                    // In single-choice mode, tapping the selected item deselects it and leaves
                    // nothing chosen, while tapping any other item selects it and clears the rest.
                    // For example, with items 0 to 3 and item 1 selected, tapping 3 leaves only 3
                    // selected, and tapping 1 leaves none.
                    if (mList.get(position).isClick()) {
                        mList.get(position).setClick(false);
                        notifyItemChanged(position);
                    } else {
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setClick(i==position);
                        }
                        notifyDataSetChanged();
                    }
                }
                // The callback runs after the flags change and gets the title even when the tap
                // was a deselection.
                if (listener != null) {
                    listener.OnListener(position, mList.get(position).getTitle());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    public class ViewHodel extends RecyclerView.ViewHolder{
        private TextView tv_title,sub_title;
        private LinearLayout linearlayout;
        public ViewHodel(View view) {
            super(view);
            linearlayout = view.findViewById(R.id.linearlayout);
            tv_title = view.findViewById(R.id.tv_title);
            sub_title = view.findViewById(R.id.sub_title);
        }
    }
    /**
     * Optional; taps still toggle the selection without a listener.
     */
    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener{
        void OnListener(int position,String data);
    }

    /**
     * Replaces the list without notifying the RecyclerView, so callers refresh the view
     * themselves.
     */
    public void setmList(List<FilterSecondBean> mList) {
        this.mList = mList;
    }
}
