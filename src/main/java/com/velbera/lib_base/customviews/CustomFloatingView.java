/*
 * Builds a rounded hold-to-speak button that runs iFlytek cloud dictation during a long press and
 * hands the recognized text to a callback. init inflates the layout, registers SpeechUtility and
 * creates the shared recognizer mIat. The long-click listener checks RECORD_AUDIO and then calls
 * setParam, which configures and starts mIat. The touch listener stops it on release, so the two
 * listeners bracket one listening session. Each recognizer result passes through printResult to
 * onListener.OnFinishedListener. Attaching and detaching the view recreate and destroy mIat, which
 * is why every use of it is null-checked.
 */
package com.velbera.lib_base.customviews;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.JsonParser;
import com.velbera.lib_base.util.ShapeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomFloatingView extends FrameLayout {

    private AnimatorSet animatorSet;
    private LinearLayout mCustomFloatingViewId;
    private View rippleView;
    /**
     * Length in milliseconds of one pulse of each ripple animator. With keyframes 1.0, 1.1, 1.0 on
     * scaleX, the ripple reaches 1.1 wide and 1.3 tall at about 900 ms and is back to 1.0 at 1800
     * ms before restarting.
     */
    private int rippleDuration = 1800;
    /**
     * Created in init and again in onAttachedToWindow; set to null in onDetachedFromWindow. While
     * detached it is null, so a long press still changes the visuals but setParam does not start
     * listening.
     */
    private SpeechRecognizer mIat;
    private TextView mTextView;
    private ImageView mImageView;
    /**
     * Optional; every callback site checks it for null before calling.
     */
    private onListener mListener;

    public CustomFloatingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CustomFloatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomFloatingView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        // Passing this as the root attaches the inflated children to this FrameLayout, so the
        // findViewById lookups below must come after this call.
        LayoutInflater.from(context).inflate(R.layout.floating_view_layout, this);
        mCustomFloatingViewId = findViewById(R.id.custom_floating_view_id);
        rippleView = findViewById(R.id.rippleView);
        mTextView = (TextView) findViewById(R.id.text_view);
        mImageView = findViewById(R.id.imageView);
        mTextView.setText(R.string.holdToSpeak);
        // 应用程序id
        SpeechUtility.createUtility(context, SpeechConstant.APPID + "=YOUR_APP_ID");
        // 1.创建 SpeechRecognizer 对象，第2个参数：本地识别时传 InitListener
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        // Idle look: a white rounded rectangle with a 20dp radius. The release handler restores
        // this same look.
        mCustomFloatingViewId.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(20), context.getColor(R.color.color_FFFFFF)));
        mCustomFloatingViewId.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without the permission, the press only triggers a request. Because onGranted
                // does nothing, listening does not begin after the user grants it, and a new long
                // press is needed.
                if (XXPermissions.isGranted(context, (Manifest.permission.RECORD_AUDIO))) {
                    setParam(context);
                    startRippleAnimation();
                    VibrateUtils.vibrate(50);
                    mTextView.setText(R.string.releaseSearch);
                    mTextView.setTextColor(context.getColor(R.color.color_FFFFFF));
                    mImageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_mike_ture));
                    mCustomFloatingViewId.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(20), context.getColor(R.color.color_2855C3)));
                    if (mListener !=null) mListener.OnStartRippleListener();
                } else {
                    getPermissions(context);
                }
                // Returning true marks the long press as handled, so no click is delivered when
                // the finger lifts.
                return true;
            }
        });
        mCustomFloatingViewId.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // CANCEL counts as release too, so sliding off or a parent taking the gesture also
                // ends the session. This branch also runs after a short tap with no long press:
                // stopping is then a no-op, the idle look is reapplied and OnStopRippleListener
                // still fires.
                if ((event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    if (mIat != null) mIat.stopListening();
                    stopRippleAnimation();
                    mTextView.setText(R.string.holdToSpeak);
                    mImageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_mike_false));
                    mTextView.setTextColor(context.getColor(R.color.color_2855C3));
                    mCustomFloatingViewId.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(20), context.getColor(R.color.color_FFFFFF)));
                    if (mListener !=null) mListener.OnStopRippleListener();
                }
                // Returning false lets the view's own touch handling run, and that handling is
                // what detects the long press; returning true here would stop onLongClick from
                // ever firing.
                return false;
            }
        });
    }

    /**
     * 开始波纹动画
     */
    private void startRippleAnimation() {
        rippleView.setVisibility(VISIBLE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rippleView, "scaleX", 1.0f, 1.1f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(rippleView, "scaleY", 1.0f, 1.3f, 1.0f);
        // All three alpha keyframes are 1.0, so opacity stays constant and only the two scale
        // animators change the ripple.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(rippleView, "alpha", 1.0f, 1.0f, 1.0f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setRepeatMode(ObjectAnimator.RESTART);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatMode(ObjectAnimator.RESTART);
        alpha.setRepeatCount(ObjectAnimator.INFINITE);
        alpha.setRepeatMode(ObjectAnimator.RESTART);
        // A new set is built on each start. The previous one was already cancelled on release,
        // because stopRippleAnimation runs on every UP or CANCEL.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX,scaleY,alpha);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // AnimatorSet.setDuration applies this length to every child animator, and the set's
        // interpolator eases each 1800 ms repeat.
        animatorSet.setDuration(rippleDuration);
        animatorSet.start();
    }

    // 停止波纹动画
    private void stopRippleAnimation() {
        // With infinite repeats the set stays running until it is cancelled, so this check only
        // skips when no session was started. The ripple is hidden only in that running case.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel(); // 取消动画
            rippleView.setVisibility(GONE);
        }
    }

    private void getPermissions(Context context) {
        XXPermissions.with(context)
                // 申请单个权限
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) { }

                });
    }

    /**
     * Does more than set parameters: it also starts listening, so a call here begins a recognition
     * session whose results arrive in mRecognizerListener. Every parameter must be set before
     * startListening, because that call uses the current settings. VAD_BOS and VAD_EOS of 1000
     * mean one second of silence before or after speech ends capture. The audio is saved as
     * iat.wav in the app's external "msc" directory.
     */
    public void setParam(Context context) {
        if (mIat != null) {
            LogUtils.d("参数设置");

            // 设置听写引擎
            mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);

            // 设置返回结果格式
            mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
            mIat.setParameter(SpeechConstant.VAD_BOS, "1000");
            // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
            mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
            // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
            mIat.setParameter(SpeechConstant.ASR_PTT, "0");
            // 设置音频保存格式与路径
            mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
            mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, context.getExternalFilesDir("msc").getAbsolutePath() + "/iat.wav");
            int ret = mIat.startListening(mRecognizerListener);
            // A non-success code from startListening is shown as a short toast with that code; the
            // visuals already switched by the caller are not reverted.
            if (ret != ErrorCode.SUCCESS) {
                ToastUtils.showShort("听写失败,错误码："+ret);
            }
        }

    }

    /**
     * Init failure is only logged; mIat stays non-null, so later calls still go through it.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            LogUtils.d("mInitListener", "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                LogUtils.e("mInitListener","SpeechRecognizer init() code = 初始化失败，错误码："+code);
            }
        }
    };

    /**
     * Only onResult acts on events; begin, end, error, volume and event callbacks are left empty.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError error) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            LogUtils.d(results.getResultString());
            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    private void printResult(RecognizerResult results) {
        // The map is created fresh on each call, so it holds only this result's entry, and the
        // listener receives the text parsed from this single result.
        Map<String, String> mIatResults = new HashMap<>();
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        String pgs = null;
        String rg = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString returns an empty string for a missing key, so a result without "pgs" skips
            // the replacement branch below.
            sn = resultJson.optString("sn");
            pgs = resultJson.optString("pgs");
            rg = resultJson.optString("rg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(pgs.equals("rpl")){
            // For a "rpl" result with rg "[2,4]", removing the brackets and splitting gives "2"
            // and "4", so the keys "2", "3" and "4" are removed before this sn is stored.
            String[] strings = rg.replace("[", "").replace("]", "").split(",");
            int start = Integer.parseInt(strings[0]);
            int end = Integer.parseInt(strings[1]);
            for (int i = start; i <= end; i++) {
                mIatResults.remove(i+"");
            }
        }
        mIatResults.put(sn, text);
        StringBuffer buffer = new StringBuffer();
        for (String keys : mIatResults.keySet()) {
            buffer.append(mIatResults.get(keys));
        }
        // StringUtils.isEmpty treats a zero-length buffer as empty, so results that parse to no
        // text produce no callback.
        if (mListener !=null && !StringUtils.isEmpty(buffer)) {
            mListener.OnFinishedListener(buffer.toString());
        }

    }

    public void setListener(onListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the recognizer when the view is reattached after onDetachedFromWindow has
        // destroyed it and set it to null; the SpeechUtility registered in init is not repeated.
        if (mIat == null) {
            mIat = SpeechRecognizer.createRecognizer(getContext(), mInitListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mIat != null) {
            // cancel ends any session in progress before destroy releases the recognizer, and the
            // null assignment lets onAttachedToWindow create a new one.
            mIat.cancel();
            mIat.destroy();
            mIat = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * OnStartRippleListener fires only after listening has been started from a long press.
     * OnStopRippleListener fires on every release, including short taps. OnFinishedListener
     * receives the non-empty recognized text.
     */
    public interface onListener {
        void OnStartRippleListener();
        void OnStopRippleListener();
        void OnFinishedListener(String question);
    }
}
