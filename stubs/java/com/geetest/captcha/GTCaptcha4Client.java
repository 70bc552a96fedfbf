// Replaces com.geetest.captcha.GTCaptcha4Client of the Geetest captcha v4 SDK. Stand-in: there is no captcha
// service, so verifyWithCaptcha() shows nothing and calls the success listener (on the main thread) with
// result true and a neutral result JSON: the captcha id given to init() and empty lot_number, pass_token,
// gen_time and captcha_output. The backend decides what to make of it.
package com.geetest.captcha;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GTCaptcha4Client {
    public interface OnSuccessListener {
        void onSuccess(boolean result, String response);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String captchaId;
    private GTCaptcha4Config config;
    private OnSuccessListener successListener;
    private OnFailureListener failureListener;

    private GTCaptcha4Client(Context context) {
        this.context = context;
    }

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client(context);
    }

    public GTCaptcha4Client init(String captchaId, GTCaptcha4Config config) {
        this.captchaId = captchaId;
        this.config = config;
        return this;
    }

    public GTCaptcha4Client init(String captchaId) {
        return init(captchaId, null);
    }

    /** Sets the success listener (a later call replaces an earlier one). */
    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        successListener = listener;
        return this;
    }

    /** Sets the failure listener (a later call replaces an earlier one). */
    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        failureListener = listener;
        return this;
    }

    public GTCaptcha4Client verifyWithCaptcha() {
        final OnSuccessListener success = successListener;
        final OnFailureListener failure = failureListener;
        handler.post(() -> {
            if (captchaId == null) {
                if (failure != null) {
                    failure.onFailure("{\"code\":\"-1\",\"msg\":\"captcha not initialised\"}");
                }
                return;
            }
            if (success == null) {
                return;
            }
            JSONObject result = new JSONObject();
            try {
                result.put("captcha_id", captchaId);
                result.put("lot_number", "");
                result.put("pass_token", "");
                result.put("gen_time", "");
                result.put("captcha_output", "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            success.onSuccess(true, result.toString());
        });
        return this;
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void destroy() {
        cancel();
        successListener = null;
        failureListener = null;
    }
}
