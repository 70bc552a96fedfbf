/*
 * Static binders that fill each section holder of a sectioned list from its bean: a banner, a
 * menu, a horizontal short-video strip, one recommended card, a numbered hot-video teaser and a
 * recently-added list. Each method uses the passed Context for views, image loading and starting
 * activities, and captures it in click listeners. The class keeps no state, so a recycled holder
 * is rebound by calling the same method again; bindType1Data and bindType5Data return early on
 * empty data, leaving whatever the holder showed before.
 */
package com.velbera.jieyi.module_popular.ui.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.home.BannerBean;
import com.velbera.jieyi.module_data.popular.HomeCustomMenuBean;
import com.velbera.jieyi.module_data.popular.RemmendBean;
import com.velbera.jieyi.module_data.popular.ShortVideoAlbumBean;
import com.velbera.jieyi.module_data.popular.video.VideoListBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.activity.video.VideoDetailActivity;
import com.velbera.jieyi.module_popular.ui.activity.video.VideoListActivity;
import com.velbera.jieyi.module_popular.ui.adapter.smallvideo.SmallVideoAdapter;
import com.velbera.jieyi.module_popular.ui.adapter.smallvideo.VideoRecenNewAdapter;
import com.velbera.lib_base.customviews.kIngkong.MenuKingKongView;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;
import java.util.stream.Collectors;

public class CollegeViewHolderBinder {

    /**
     * Context must also be a LifecycleOwner, such as an activity, because it is cast for the
     * banner's lifecycle observer; any other context throws ClassCastException.
     */
    public static void bindType1Data(final Context context,CollegeHeadViewHolder holder, List<BannerBean.DataBean> mData) {
        // With null or empty data the banner keeps its previous adapter and listener.
        if (mData == null || mData.isEmpty()) return;
        // Only picture URLs are handed to the banner, in list order, so a page position maps back
        // to the same bean in mData.
        holder.mBanner.setAdapter(new BannerImageAdapter<String>(mData.stream().map(o -> o.getPic()).collect(Collectors.toList())) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                // Each page loads through Glide with corners rounded by 8dp converted to pixels.
                GlideUtils.getInstance().loadRoundedImage(context, data, holder.imageView, ConvertUtils.dp2px(8));
            }
        }).addBannerLifecycleObserver((LifecycleOwner) context).setIndicator(new CircleIndicator(context));
        // Tapping the third image (position 2) navigates to mData.get(2).getAndroidUrl().
        holder.mBanner.setOnBannerListener(new OnBannerListener<String>() {
            @Override
            public void OnBannerClick(String data, int position) {
                NavigationUtil.navigateTo(context, mData.get(position).getAndroidUrl());
            }
        });
    }

    /**
     * Old children are removed before adding, so a recycled holder never shows two menus; list is
     * passed straight to MenuKingKongView.
     */
    public static void bindType2Data(Context context, CollegeMenuViewHolder holder, List<HomeCustomMenuBean.DataBean> list) {
        holder.menu.removeAllViews();
        holder.menu.addView(new MenuKingKongView(context, list));
    }

    public static void bindType3Data(Context context, CollegeShortVideoViewHolder holder, List<ShortVideoAlbumBean.DataBean> list) {
        // A new layout manager and adapter are set on every bind, replacing any from an earlier
        // bind of this holder.
        holder.mShortVideo.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        holder.mShortVideo.setAdapter(new SmallVideoAdapter(context, list));
    }

    /**
     * Precondition: remmendBean and its getData() must be non-null, since every field is read from
     * it without a check.
     */
    public static void bindType4Data(Context context, CollegeRecommendViewHolder holder, RemmendBean remmendBean) {
        holder.mTitle.setText(remmendBean.getData().getTitle());
        holder.mSubTitle.setText(remmendBean.getData().getSubTitle());
        holder.mAuthor.setText(remmendBean.getData().getAuthor());
        // Duration gets a minutes suffix, so a value of 12 is shown as "12分钟".
        holder.mTime.setText(remmendBean.getData().getVideoDuration()+"分钟");
        GlideUtils.getInstance().loadRoundedImage(context,remmendBean.getData().getVideoPic(),holder.mPic,ConvertUtils.dp2px(8));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The video id is passed as a string under the VideoDetailActivity.videoId key.
                bundle.putString(VideoDetailActivity.videoId, String.valueOf(remmendBean.getData().getId()));
                IntentUtils.getIntents().Intent(context, VideoDetailActivity.class, bundle);
            }
        });

    }

    /**
     * Precondition: bean must be non-null; at most its first three entries are shown.
     */
    public static void bindType5Data(Context context, CollegeHotVideoViewHolder holder, VideoListBean bean) {
        List<VideoListBean.DataBean> data = bean.getData();
        // A null or empty list leaves the titles and the click listener as they were.
        if (data == null || data.isEmpty()) return;
        holder.mVideo1.setText("1." + data.get(0).getTitle());
        // Rows two and three show only when that entry exists and is non-null; a two-item list
        // shows "1." and "2." and hides mVideo3. Visibility is set in both branches so a recycled
        // holder that once hid a row shows it again.
        if (data.size() > 1 && data.get(1) != null) {
            holder.mVideo2.setText("2." + data.get(1).getTitle());
            holder.mVideo2.setVisibility(View.VISIBLE);
        } else {
            holder.mVideo2.setVisibility(View.GONE);
        }
        if (data.size() > 2 && data.get(2) != null) {
            holder.mVideo3.setText("3." + data.get(2).getTitle());
            holder.mVideo3.setVisibility(View.VISIBLE);
        } else {
            holder.mVideo3.setVisibility(View.GONE);
        }
        // The whole card opens VideoListActivity with the top-ten title, not any single video.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils intents = new IntentUtils();
                Bundle bundle = new Bundle();
                bundle.putString(VideoListActivity.TITLE_BAR, "热门视频top10");
                intents.Intent(context, VideoListActivity.class, bundle);
            }
        });
    }

    /**
     * Rebuilds the nested vertical list on every bind.
     */
    public static void bindType6Data(Context context, CollegeRecentlyViewHolder holder, VideoListBean bean) {
        holder.mRecentNew.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Spacing decoration in a transparent colour with 10dp converted to pixels.
        ItemDecorationPowerful powerful =
                new ItemDecorationPowerful(1, ContextCompat.getColor(context, R.color.color_00FFFFFF), ConvertUtils.dp2px(10), true);
        // Earlier ItemDecorationPowerful instances are removed first, walking backwards so indexes
        // stay valid after each removal; without this every rebind would add another gap.
        // Decorations of other types are kept.
        for (int i = holder.mRecentNew.getItemDecorationCount() - 1; i >= 0; i--) {
            if (holder.mRecentNew.getItemDecorationAt(i) instanceof ItemDecorationPowerful) holder.mRecentNew.removeItemDecorationAt(i);
        }
        holder.mRecentNew.addItemDecoration(powerful);
        VideoRecenNewAdapter adapter = new VideoRecenNewAdapter(context, bean.getData());
        holder.mRecentNew.setAdapter(adapter);
        // Look-all opens the full VideoListActivity under the recently-added title.
        holder.mLookAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils intents = new IntentUtils();
                Bundle bundle = new Bundle();
                bundle.putString(VideoListActivity.TITLE_BAR, "近期上新");
                intents.Intent(context, VideoListActivity.class, bundle);
            }
        });

    }




}
