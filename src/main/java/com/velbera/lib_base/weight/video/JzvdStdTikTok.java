package com.velbera.lib_base.weight.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * Full-screen feed player (short videos): no full-screen button, and a tap on the video pauses or
 * resumes it instead of showing the controls.
 */
public class JzvdStdTikTok extends JzvdStd {

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        fullscreenButton.setVisibility(View.GONE);
    }

    @Override
    public void onClickUiToggle() {
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            startButton.performClick();
        } else {
            super.onClickUiToggle();
        }
    }
}
