/*
 * Binds news items into cards with a title, a shortened subtitle, a publish date and a rounded
 * cover, and opens the news detail screen with the item when a card is tapped.
 */
package com.velbera.jieyi.module_popular.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.velbera.jieyi.module_data.popular.ConsultingBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.activity.HarvardNewsDetailsActivity;
import com.velbera.lib_base.adapter.BaseAdapter;
import com.velbera.lib_base.adapter.BaseViewHolder;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.img.GlideUtils;

public class HarvardNewsAdapter extends BaseAdapter<ConsultingBean.DataBean> {


    /**
     * Holds the subtitle text of the most recent bind only; it is rewritten on each bind before
     * use.
     */
    private String substring;

    public HarvardNewsAdapter(Context context, int resourceLayoutId, Object currentPageList) {
        super(context, resourceLayoutId, currentPageList);
    }

    @Override
    public void bind(BaseViewHolder holder, ConsultingBean.DataBean itemData, int position) {
        holder.setText(R.id.tv_title, itemData.getTitle());

        String title = itemData.getSubtitle();

        // Subtitles longer than 40 characters are cut to their first 30: a 45-character subtitle
        // shows 30 characters, while one of 40 or fewer, or null, is set as is.
        if (title != null && title.length() > 40) {
            substring = title.substring(0, 30);
        } else {
            substring = title;
        }
        holder.setText(R.id.tv_sutitle, substring);


        // publishDate is taken as epoch milliseconds and formatted as year-month-day.
        String time = TimeUtils.millis2String(itemData.getPublishDate(), "yyyy-MM-dd");
        holder.setText(R.id.tv_time, time);
        ImageView mIv = (ImageView) holder.getView(R.id.iv_id);
        GlideUtils.getInstance().loadRoundedImage(getContext(), itemData.getCover(), mIv, ConvertUtils.dp2px(6));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The item is passed as a Serializable under the literal key "data".
                bundle.putSerializable("data", itemData);

                IntentUtils.getIntents().Intent(getContext(), HarvardNewsDetailsActivity.class, bundle);
            }
        });
    }
}
