/*
 * Turns a text view into a verification-code button that counts down one minute in one-second
 * steps, then shows the get-code text again. startCountDown starts the shared timer, disables
 * clicks and notifies the listener. Each tick stores the remaining milliseconds and refreshes the
 * label. onFinish and stopCountDown both make the view clickable again, but only onFinish calls
 * onCountDownFinish. Detaching from the window stops the countdown.
 */
package com.velbera.lib_base.customviews.login.textview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbera.lib_base.R;

public class CountDownTimerTextView extends AppCompatTextView {

    // 默认倒计时的总时间，这里是一分钟
    private static final long DEFAULT_COUNT_DOWN_MILLIS = 60 * 1000;

    // 倒计时的间隔，这里是一秒
    private static final long COUNT_DOWN_INTERVAL = 1000;

    /**
     * Created once in init and reused by every startCountDown call.
     */
    private CountDownTimer countDownTimer;

    /**
     * Milliseconds left as of the last tick, or 0 when no countdown is running.
     */
    private long millisUntilFinished;

    private OnCountDownListener onCountDownListener;

    public CountDownTimerTextView(Context context) {
        super(context);
        init();
    }

    public CountDownTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownTimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        countDownTimer = new CountDownTimer(DEFAULT_COUNT_DOWN_MILLIS, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The field is qualified because the callback parameter has the same name.
                CountDownTimerTextView.this.millisUntilFinished = millisUntilFinished;
                updateText();
            }

            @Override
            public void onFinish() {
                CountDownTimerTextView.this.millisUntilFinished = 0;
                updateText();
                setClickable(true); // 恢复可点击状态
                if (onCountDownListener != null) {
                    onCountDownListener.onCountDownFinish();
                }
            }
        };
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        countDownTimer.start();
        // Clicks are disabled only while counting, so repeated taps cannot restart the code
        // request mid-countdown.
        setClickable(false); // 设置为不可点击
        if (onCountDownListener != null) {
            onCountDownListener.onCountDownStart();
        }
    }

    /**
     * 停止倒计时
     */
    public void stopCountDown() {
        countDownTimer.cancel();
        setClickable(true); // 恢复可点击状态
        // Zeroing first makes updateText show the get-code label right away.
        millisUntilFinished = 0;
        updateText();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the timer from updating a view that is no longer shown.
        stopCountDown();
        super.onDetachedFromWindow();
    }

    /**
     * 更新TextView显示的文本
     */
    private void updateText() {
        // Integer division truncates, so 59,400 ms shows 59 and anything under 1,000 ms shows the
        // get-code text before onFinish arrives.
        long seconds = millisUntilFinished / 1000;
        if (seconds == 0) {
            setText(R.string.get_verification_code);
        } else {
            setText(String.format("%d秒后重新获取", seconds));
        }
    }

    /**
     * 获取剩余的毫秒数
     *
     * @return 剩余毫秒数
     */
    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }

    /**
     * 设置倒计时监听器
     */
    public void setOnCountDownListener(OnCountDownListener listener) {
        // May be null, and each callback site checks for that.
        this.onCountDownListener = listener;
    }

    // 倒计时监听接口
    public interface OnCountDownListener {
        /**
         * 倒计时开始时调用
         */
        void onCountDownStart();

        /**
         * 倒计时结束时调用
         */
        void onCountDownFinish();
    }
}
