/*
 * Shows one meeting replay: it reads a playback id from the launching intent, requests that
 * playback's details and fills a video player, a title, the player's poster and an introduction
 * image from the reply. initView binds the views before initData starts the request, so the
 * callback can write to them straight away. Every player is released when the screen pauses.
 */
package com.velbera.jieyi.module_popular.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.popular.MeetingListDetailsBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.img.GlideUtils;

import java.util.HashMap;
import java.util.Map;

public class LiveMeetingDetailsActivity extends BaseActivity {

    private JzvdStd jzVideoPlayerStandard;
    private ImageView iv_id;
    private TextView tv_title, tv_subtitle;
    /**
     * videoId is the intent extra key and mVideoId holds the value read under it; both are static,
     * so every instance of the screen shares them.
     */
    public static String videoId = "videoId", mVideoId;

    /**
     * Reused request parameters; getPlaybackById clears the map first, so it carries only
     * playbackId.
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    protected int intiLayout() {
        return R.layout.activity_live_meeting_details;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("会议回放");
        jzVideoPlayerStandard = findViewById(R.id.jz_video);
        iv_id = findViewById(R.id.iv_id);
        tv_title = findViewById(R.id.tv_title);
        tv_subtitle = findViewById(R.id.tv_subtitle);
    }

    @Override
    protected void initData() {
        mVideoId = getIntent().getStringExtra(videoId);
        getPlaybackById();
    }

    private void getPlaybackById() {
        map.clear();
        map.put("playbackId", mVideoId);
        // A null bean counts as failure, and the message s that comes with it is shown as a toast.
        HttpClient.getInstance().getPlaybackById(map).subscribe(new BaseObserver<MeetingListDetailsBean>() {
            @Override
            public void onAccept(MeetingListDetailsBean bean, String s) {
                if (bean == null) {
                    ToastUtils.showShort(s);
                    return;
                }
                MeetingListDetailsBean.DataBean dataBean = bean.getData();

                // Passes an empty player title; the poster image is loaded separately below.
                jzVideoPlayerStandard.setUp(dataBean.getMeetingUrl(), "");
                tv_title.setText(dataBean.getTitle());
                String aa = String.valueOf(dataBean.getMeetingTime());
                aa.substring(0, aa.length() - 3);


                // FIT_CENTER keeps the whole poster visible inside the player bounds.
                jzVideoPlayerStandard.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                GlideUtils.getInstance().loadImage(LiveMeetingDetailsActivity.this, dataBean.getMeetingPic(),
                        jzVideoPlayerStandard.posterImageView);
                GlideUtils.getInstance().loadImage(LiveMeetingDetailsActivity.this, dataBean.getMeetingIntroductionPic(),
                        iv_id);

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases all Jzvd players when the screen leaves the foreground, so playback
        // does not go on in the background.
        Jzvd.releaseAllVideos();
    }
}
