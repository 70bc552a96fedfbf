/*
 * Shows the booking result and closes itself after three seconds, or earlier when the back text is
 * tapped. The delayed close is posted from initView, and onDestroy removes it so it does not run
 * after the activity is gone.
 */
package com.velbera.module_home.ui.activity.doctor.prebook;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.module_home.R;

public class PreBookResultActivity extends BaseActivity {

    private Handler handler;
    private Runnable closeRunnable;

    private TextView tvBack;

    @Override
    protected int intiLayout() {
        return R.layout.activity_pre_book_result;
    }

    @Override
    protected void initView() {

        tvBack = findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        startCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where the activity is destroyed before startCountdown has created the
        // handler.
        if (handler != null) {
            handler.removeCallbacks(closeRunnable);
        }
    }

    @Override
    protected void initData() {

    }

    private void startCountdown() {
        // The no-argument Handler binds to the calling thread's looper, here the one running
        // initView.
        handler = new Handler();
        closeRunnable = new Runnable() {
            @Override
            public void run() {
                PreBookResultActivity.this.finish();
            }
        };

        // 设置延迟 3 秒执行
        handler.postDelayed(closeRunnable, 3000);
    }
}
