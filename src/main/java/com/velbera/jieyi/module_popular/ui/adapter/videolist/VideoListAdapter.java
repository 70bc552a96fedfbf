/*
 * Binds each VideoListBean.DataBean row by filling the row layout's frameLayout container with a
 * newly built VideoListItemView; the base adapter supplies the holder, context and row data.
 */
package com.velbera.jieyi.module_popular.ui.adapter.videolist;

import android.content.Context;
import android.widget.FrameLayout;

import com.velbera.jieyi.module_data.popular.video.VideoListBean;
import com.velbera.jieyi.module_popular.ui.weight.view.VideoListItemView;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.BaseAdapter;
import com.velbera.lib_base.adapter.BaseViewHolder;

public class VideoListAdapter extends BaseAdapter<VideoListBean.DataBean> {


    public VideoListAdapter(Context context, int mLayoutId, Object mData) {
        super(context, mLayoutId, mData);
    }

    @Override
    public void bind(BaseViewHolder holder, VideoListBean.DataBean data, int position) {
        FrameLayout frameLayout = holder.getView(R.id.frameLayout);
        // Recycled holders still contain the previous row's item view, so the container is emptied
        // first; otherwise each rebind would stack another view.
        frameLayout.removeAllViews();
        frameLayout.addView(new VideoListItemView(getContext(), data));
    }
}
