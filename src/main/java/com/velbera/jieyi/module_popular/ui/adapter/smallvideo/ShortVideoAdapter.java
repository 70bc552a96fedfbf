/*
 * Binds the pages of a full-screen short-video feed. For each page, convert fills in the avatar,
 * name and introduction, and shows the album button only for album items. It sets up the player on
 * a local caching-proxy URL and preloads the next item's video. Clicks on the like, share and
 * album buttons are registered as child clicks through BaseQuickAdapter for the hosting screen to
 * handle. convertPayloads handles partial refreshes. On a chosen episode it swaps the player and
 * texts to that episode and writes the episode's album index and URL back onto the item.
 */
package com.velbera.jieyi.module_popular.ui.adapter.smallvideo;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.danikula.videocache.HttpProxyCacheServer;
import com.velbera.jieyi.module_data.popular.ShortVideoAlbumBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.weight.popupwindow.CollectionDialog;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.video.JzvdStdTikTok;

import java.util.List;

public class ShortVideoAdapter extends BaseQuickAdapter<ShortVideoAlbumBean.DataBean, BaseViewHolder> {
    private Activity activity;
    /**
     * The holder most recently passed to convert; it is overwritten on every bind.
     */
    private BaseViewHolder helpers;

    /**
     * The item last passed to convert.
     */
    private ShortVideoAlbumBean.DataBean dataBean;
    /**
     * Player view of the most recently bound page, replaced on every convert call.
     */
    private JzvdStdTikTok jzvdStdTikTok;

    public ShortVideoAdapter(Activity activity, List<ShortVideoAlbumBean.DataBean> data) {
        super(R.layout.item_video, data);
        this.activity = activity;
    }

    // 局部刷新：payload 为 8888 时弹出合集选择
    @Override
    protected void convertPayloads(BaseViewHolder helper, ShortVideoAlbumBean.DataBean item, @NonNull List<Object> payloads) {
        // Payloads are read as integer tags, and each 8888 tag in the list opens one dialog.
        List<Integer> tagList = (List<Integer>) (List) payloads;
        for (Integer type : tagList) {
            if (type.intValue() == 8888) {
                // The dialog gets the item's album index minus one, so an album index of 3 is
                // passed as 2.
                CollectionDialog collectionDialog = new CollectionDialog(activity, (item.getAlbumIndex() - 1), item.getAlbumUrl());
                collectionDialog.setListener(new CollectionDialog.onListener() {
                    @Override
                    public void OnListener(ShortVideoAlbumBean.DataBean dataBean) {
                        // Stops every playing video before the chosen episode is set up in this
                        // page's player.
                        Jzvd.releaseAllVideos();
                        JzvdStdTikTok jzVideoPlayer = helper.getView(R.id.jz_video);
                        GlideUtils.getInstance().loadImage(activity, dataBean.getUserHeader(), (ImageView)helper.getView(R.id.iv_head));
                        jzVideoPlayer.setUp(dataBean.getVideoUrl(), "", 1);
                        jzVideoPlayer.startVideoAfterPreloading();
                        GlideUtils.getInstance().loadImage(activity, dataBean.getVideoPic(), jzVideoPlayer.posterImageView);
                        // Writing the choice back onto the item makes the next dialog for this
                        // page open from the chosen episode's index and album URL.
                        item.setAlbumIndex(dataBean.getAlbumIndex());
                        item.setAlbumUrl(dataBean.getAlbumUrl());
                        // The like count is turned into text by joining it with an empty string.
                        helper.setText(R.id.tv_title, dataBean.getUserName()).setText(R.id.tv_count, dataBean.getLikeCount() + "").setText(R.id.tv_sub_title, dataBean.getVideoIntroduction().trim());
                        collectionDialog.dismiss();
                    }
                });
                collectionDialog.show();
            }
        }
    }

    // 当前的Item布局加载

    @Override
    protected void convert(BaseViewHolder helpers, ShortVideoAlbumBean.DataBean dataBean) {
        this.helpers = helpers;
        ShortVideoAdapter.this.dataBean = dataBean;
        // The avatar is loaded only when its URL is non-empty.
        if (!StringUtils.isEmpty(dataBean.getUserHeader())) {
            GlideUtils.getInstance().loadCircleImage(activity, dataBean.getUserHeader(), (ImageView) helpers.getView(R.id.iv_head));
        }
        helpers.setText(R.id.tv_title, dataBean.getUserName())
                .setText(R.id.tv_sub_title, dataBean.getVideoIntroduction().trim())
                .addOnClickListener(R.id.iv_like)
                .addOnClickListener(R.id.iv_share).addOnClickListener(R.id.bt_id);
        ((TextView) helpers.getView(R.id.tv_sub_title)).setMovementMethod(ScrollingMovementMethod.getInstance());

        // Both branches set visibility because holders are reused across feed items.
        if (dataBean.getIsAlbum()) {
            helpers.getView(R.id.bt_id).setVisibility(View.VISIBLE);
        } else {
            helpers.getView(R.id.bt_id).setVisibility(View.GONE);
        }

        jzvdStdTikTok = helpers.getView(R.id.jz_video);
        GlideUtils.getInstance().loadImage(activity, dataBean.getVideoPic(), jzvdStdTikTok.posterImageView);
        HttpProxyCacheServer proxy = BaseApplication.getProxy(activity);

        // 预加载下一条视频
        if (helpers.getLayoutPosition() + 1 < getItemCount()) {
            proxy.preLoad(getItem(helpers.getLayoutPosition() + 1).getVideoUrl(), 10);
        }

        // Playing through the proxy URL lets the player read from the cache that the preLoad calls
        // fill.
        String path = proxy.getProxyUrl(dataBean.getVideoUrl()).toString();
        setPlay(helpers.getView(R.id.jz_video), path);
    }


    private void setPlay(JzvdStdTikTok videoView, String path) {
        Log.e("VideoAdapter", "${path}");
        // These are global Jzvd flags, set again on every bind: saved playback progress is not
        // restored, and the Wi-Fi tip is marked as already shown.
        Jzvd.SAVE_PROGRESS = false;
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        if (videoView != null) {
            // setUp only prepares the player and does not start playback.
            videoView.setUp(path, "", 1);
        }
    }
}
