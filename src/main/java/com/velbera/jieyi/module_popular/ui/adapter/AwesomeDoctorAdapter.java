/*
 * Binds one expert card per list item, showing a circular header image, name, department and
 * hospital, and opens the detail screen with the whole item when the card is tapped.
 */
package com.velbera.jieyi.module_popular.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.popular.MasterListBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.activity.awesome.AwesomeDoctorDetailsActivity;
import com.velbera.lib_base.adapter.BaseAdapter;
import com.velbera.lib_base.adapter.BaseViewHolder;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.img.GlideUtils;

public class AwesomeDoctorAdapter extends BaseAdapter<MasterListBean.DataBean> {

    public AwesomeDoctorAdapter(Context context, int resourceLayoutId, Object currentPageList) {
        super(context, resourceLayoutId, currentPageList);
    }

    @Override
    public void bind(BaseViewHolder holder, MasterListBean.DataBean itemData, int position) {

        ImageView mIv = (ImageView) holder.getView(R.id.iv_pic);
        TextView tvLearnMorw = (TextView) holder.getView(R.id.tv_learn_more);
        GlideUtils.getInstance().loadCircleImage(getContext(), itemData.getHeader(), mIv);
        holder.setText(R.id.tv_title, itemData.getName());
        holder.setText(R.id.tv_sb_title, itemData.getDepartment());
        holder.setText(R.id.tv_doc, itemData.getHospital());
        // The learn-more label gets a rounded rectangle of 12 dp radius in color_2855C3, built in
        // code on every bind.
        tvLearnMorw.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(12), ContextCompat.getColor(getContext(), R.color.color_2855C3)));

        // The listener captures this bind's itemData, so a recycled holder gets a new listener
        // with the new item on its next bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The whole item is put in the bundle as a Serializable under
                // AwesomeDoctorDetailsActivity.DATA, so MasterListBean.DataBean must stay
                // Serializable for this to compile.
                bundle.putSerializable(AwesomeDoctorDetailsActivity.DATA, itemData);
                IntentUtils.getIntents().Intent(getContext(), AwesomeDoctorDetailsActivity.class, bundle);

            }
        });
    }
}
