/*
 * Binds each meeting item to a row showing a rounded meeting picture, a title and a participant
 * count, using BaseAdapter's holder helpers. Tapping a row opens LiveMeetingDetailsActivity with
 * the meeting id, as a string, in a Bundle under the activity's videoId key.
 */
package com.velbera.jieyi.module_popular.ui.adapter.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.popular.MeetingListBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.activity.LiveMeetingDetailsActivity;
import com.velbera.lib_base.adapter.BaseAdapter;
import com.velbera.lib_base.adapter.BaseViewHolder;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.img.GlideUtils;

/**
 * 视频--会议
 */
public class LiveMeetingAdapter extends BaseAdapter<MeetingListBean.DataBean> {
    public LiveMeetingAdapter(Context context, int layoutId, Object list) {
        super(context, layoutId, list);
    }

    @Override
    public void bind(BaseViewHolder holder, MeetingListBean.DataBean itemData, int position) {
        ImageView vMeetingImage = holder.getView(R.id.iv_id);
        GlideUtils.getInstance().loadRoundedImage(getContext(), itemData.getMeetingPic(), vMeetingImage,
                ConvertUtils.dp2px(8));
        holder.setText(R.id.tv_title,itemData.getTitle());
        // String concatenation turns the count into text followed by the participant suffix, so 12
        // becomes "12人参与".
        holder.setText(R.id.tv_num,"" + itemData.getViewCount() + "人参与");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Concatenating with an empty string stores the numeric id as text, so 42 becomes
                // "42".
                bundle.putString(LiveMeetingDetailsActivity.videoId,"" + itemData.getId());
                IntentUtils.getIntents().Intent(getContext(), LiveMeetingDetailsActivity.class,bundle);
            }
        });
    }
}
