/*
 * Lets a signed-in user begin closing their account by proving they control the phone number
 * stored in shared preferences. The screen shows that number masked. Tapping the code button runs
 * a GeeTest captcha first; the captcha result and the phone are then posted to the send-code
 * request, and the countdown starts when the server returns code 0. Tapping confirm checks that
 * the entered code has six characters and hands it to CloseAccountActivity. An EventBus
 * subscription closes this screen when an out-success event arrives.
 */
package com.velbera.jieyi.module_my.ui.activity.login;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.login.textview.CountDownTimerTextView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.models.BaseBean;
import com.velbera.lib_base.util.Constants;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销
 */
@Route(path = "/my/logout")
public class LogOutActivity extends BaseActivity implements View.OnClickListener {
    private CountDownTimerTextView mCountDownTimerTextView;
    private TextView mTvSure;
    private EditText mEtCode;
    private TextView mTvPhone;
    private GTCaptcha4Client gtCaptcha4Client;
    private String phone;
    /**
     * Parameters for the send-code request, cleared and refilled on each captcha success so that
     * keys from an earlier attempt never carry over.
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    protected int intiLayout() {
        return R.layout.activity_log_out;
    }

    @Override
    protected void initView() {
        setTitleBarTitle(R.string.my_logout);
        // The captcha waits up to 10000 ms (10 s) and stays open when the user taps outside it.
        GTCaptcha4Config gtCaptcha4Config = new GTCaptcha4Config.Builder()
                .setDebug(false)//debug设置为false
                .setLanguage("zh")//语言设置为中文
                .setTimeOut(10000)//设置超时时长单位ms
                .setCanceledOnTouchOutside(false)//false则点击灰色地方不关闭验证框
                .build();
        gtCaptcha4Client = GTCaptcha4Client
                .getClient(this)
                .init("YOUR_GEETEST_CAPTCHA_ID", gtCaptcha4Config);
        // Registered here and unregistered in onDestroy, so update() receives events only while
        // this activity is alive.
        EventBus.getDefault().register(this);

        mTvPhone = findViewById(R.id.tv_phone);
        mEtCode = findViewById(R.id.et_code);
        RelativeLayout relativeLayout = findViewById(R.id.relativeLayout);
        mCountDownTimerTextView = findViewById(R.id.tv_get_code);
        mTvSure = findViewById(R.id.tv_sure);
        mTvSure.setOnClickListener(this);
        mCountDownTimerTextView.setOnClickListener(this);
        //设置圆角背景
        relativeLayout.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22), getColor(R.color.color_F5F7FB)));
        mTvSure.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22), getColor(R.color.color_2855C3)));

    }

    @Override
    protected void initData() {
        phone = SharedPreferencesUtil.getString(this, "userInfo", "phone", null);
        // For "13812345678", substring(0, 3) gives "138" and substring(7) gives "5678", so the
        // text shows 138****5678. The stored phone must have at least seven characters for
        // substring(7) to succeed.
        mTvPhone.setText("将发送验证码至您的手机号" + phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_get_code) {
            sendCode();
        } else if (view.getId() == R.id.tv_sure) {
            String text = mEtCode.getText().toString();
            if (StringUtils.isEmpty(text)){
                ToastUtils.showShort(R.string.please_fill_in_the_verification_code);
                return;
            }
            // Only the length is checked here. A six-character entry is not verified against the
            // server on this screen.
            if (text.length() != 6){
                ToastUtils.showShort(R.string.please_enter_correct_verfication_code);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("code",text);
            // The code is passed under the key "code". This activity stays open underneath until
            // update() finishes it.
            IntentUtils.getIntents().Intent(LogOutActivity.this,CloseAccountActivity.class,bundle);
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        gtCaptcha4Client
                .addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
                    @Override
                    public void onSuccess(boolean result, String s) {
                        // Only a passed captcha leads to a request. If the result is false, or
                        // getString throws JSONException because a field is missing, no code is
                        // sent.
                        if (result) {
                            try {
                                map.clear();
                                JSONObject jsonObject = new JSONObject(s);
                                // 一些基本的字段数据
                                map.put("captchaId", jsonObject.getString("captcha_id"));
                                map.put("captchaOutput", jsonObject.getString("captcha_output"));
                                map.put("genTime", jsonObject.getString("gen_time"));
                                map.put("lotNumber", jsonObject.getString("lot_number"));
                                map.put("passToken", jsonObject.getString("pass_token"));
                                // The phone read in initData is sent with the captcha fields, so
                                // the code goes to the account's current number.
                                map.put("phone", phone);
                                //注销验证码传入原手机号
                                HttpClient.getInstance().sendVerifyCode(map)
                                        .subscribe(new BaseObserver<BaseBean>() {
                                            @Override
                                            public void onAccept(BaseBean mainBean, String errorMsg) {
                                                // A null bean comes with errorMsg from the observer,
                                                // and that message is shown instead of the server's.
                                                if (mainBean == null) {
                                                    ToastUtils.showShort(errorMsg);
                                                    return;
                                                }
                                                // The countdown starts only when the code is 0, but
                                                // the server message is shown for any bean that is
                                                // returned, success or not.
                                                if (mainBean.getCode() == 0) {
                                                    mCountDownTimerTextView.startCountDown();
                                                }
                                                ToastUtils.showShort(mainBean.getMessage());
                                            }
                                        });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                // 失败回调不做处理
                .addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
                    @Override
                    public void onFailure(String s) {

                    }
                })
                //开始验证
                .verifyWithCaptcha();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent event) {
        // Events with any other id are ignored, so only this signal closes the screen.
        if (event.getId() == Constants.OUT_SUCCESS){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and releases the captcha client together with the activity. The null
        // checks skip whichever of them was never assigned.
        if (mCountDownTimerTextView != null){
            mCountDownTimerTextView.stopCountDown();
        }
        if (gtCaptcha4Client != null) {
            gtCaptcha4Client.destroy();
        }
        EventBus.getDefault().unregister(this);
    }
}
