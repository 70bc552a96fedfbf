/*
 * Fills each meeting notice row with its title, country and department, plus a date span built
 * from the start and end timestamps. Each timestamp is formatted as yyyy-MM-dd, and the two are
 * joined by 至 into one start-to-end string.
 */
package com.velbera.jieyi.module_popular.ui.adapter.live;

import android.content.Context;

import com.blankj.utilcode.util.TimeUtils;
import com.velbera.jieyi.module_data.popular.MeetingNoticeBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.lib_base.adapter.BaseAdapter;
import com.velbera.lib_base.adapter.BaseViewHolder;

public class MeetingNoticeAdapter extends BaseAdapter<MeetingNoticeBean.DataBean> {

    public MeetingNoticeAdapter(Context context, int layoutId, Object list) {
        super(context, layoutId, list);
    }

    @Override
    public void bind(BaseViewHolder holder, MeetingNoticeBean.DataBean itemData, int position) {
        holder.setText(R.id.tv_tilte,itemData.getMeetingTitle());
        holder.setText(R.id.tv_countries,itemData.getMeetingCountry());
        holder.setText(R.id.tv_department,itemData.getMeetingDepartment());
        // Both ends use the same date-only pattern, so a meeting that starts and ends on the same
        // day shows that date twice.
        holder.setText(R.id.tv_yean, TimeUtils.millis2String(itemData.getMeetingStart(),"yyyy-MM-dd")
                + "至"+ TimeUtils.millis2String(itemData.getMeetingEnd(),"yyyy-MM-dd"));
    }
}
