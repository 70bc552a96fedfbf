/*
 * Lets a user who arrives with a union id attach a mobile number to it and finish signing in. The
 * launcher passes the union id under the wxCode extra and an optional path extra, and initData
 * reads both. Asking for a code first runs a Geetest captcha. Its result fields go with the phone
 * to sendVerifyCode, and a success starts the countdown view. Submitting checks the phone and a
 * six-digit code and posts unionId, phone and verifyCode to wxuIdbindUser. On code 0 it stores
 * token and userId under the userInfo preferences, posts a LOGIN_SUCCESS event carrying the path
 * and returns RESULT_OK.
 */
package com.velbera.jieyi.module_my.ui.activity.login;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.jieyi.module_data.my.login.WxuIdbindUserBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.login.textview.CountDownTimerTextView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.models.BaseBean;
import com.velbera.lib_base.util.Constants;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path so other modules can open it by route. The union id is
 * read only from the wxCode extra, so without that extra the bind request sends a null unionId.
 */
@Route(path = "/my/bindingPhone")
public class BoundPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request parameters shared by the verify-code call and the bind call. Each of them clears the
     * map before filling it, so keys from the other request are not sent.
     */
    private Map<String, Object> map = new HashMap<>();
    private ImageView mIvBack;
    private EditText mEtPhone, mEtCode;
    private TextView mTvSubmit;
    private CountDownTimerTextView mCountDownTimerTextView;
    private String mRevValuePath;
    private String mWxCodeContent;
    /**
     * Intent extra key under which the launcher passes the union id. It is public so callers can
     * put the value under the same key that initData reads.
     */
    public static final String wxCode = "wxCode";

    //极验验证
    private GTCaptcha4Client gtCaptcha4Client;

    @Override
    protected int intiLayout() {
        return R.layout.activity_bound_phone;
    }

    @Override
    protected void initView() {
        // Captcha dialog in Chinese with a 10000 ms timeout that cannot be dismissed by touching
        // outside. The client built from it is reused by every sendCode call and released in
        // onDestroy.
        GTCaptcha4Config config = new GTCaptcha4Config.Builder()
                .setDebug(false)
                .setLanguage("zh")
                .setTimeOut(10000)
                .setCanceledOnTouchOutside(false)
                .build();
        gtCaptcha4Client = GTCaptcha4Client.getClient(this).init("YOUR_GEETEST_CAPTCHA_ID", config);

        mIvBack = findViewById(R.id.iv_back);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mTvSubmit = findViewById(R.id.tv_submit);
        RelativeLayout relativeLayout1 = findViewById(R.id.rl_phone);
        RelativeLayout relativeLayout2 = findViewById(R.id.rl_code);
        mCountDownTimerTextView = findViewById(R.id.countDownTimerTextView);
        mIvBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mEtPhone.addTextChangedListener(textWatcher);
        mEtCode.addTextChangedListener(textWatcher);

        // Both input rows and the submit button get 22dp rounded backgrounds. The button starts
        // grey, the same colour updateBindButtonState uses while a field is empty.
        relativeLayout1.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22), getColor(R.color.color_FFFFFF)));
        relativeLayout2.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22), getColor(R.color.color_FFFFFF)));
        mTvSubmit.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22), getColor(R.color.color_BBBBBB)));
    }

    @Override
    protected void initData() {
        // Adds a top margin equal to the status bar height so the back arrow sits below the bar,
        // since isUseFullScreenMode returns true for this screen.
        BarUtils.addMarginTopEqualStatusBarHeight(mIvBack); //动态修改状态栏高度距离

        // The path extra may be null. It is used only when it is forwarded in the LOGIN_SUCCESS
        // event.
        mRevValuePath = getIntent().getStringExtra("path");
        mWxCodeContent = getIntent().getStringExtra(wxCode);
    }

    /**
     * Shared by both inputs, so any edit to the phone or the code re-evaluates whether the submit
     * button is enabled.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //更新绑定按钮状态
            updateBindButtonState();
        }
    };

    /**
     * Takes a View so it matches the signature Android needs for a handler named in a layout
     * onClick attribute. It only checks the phone locally and leaves the server call to sendCode,
     * after the captcha passes.
     */
    public void startCountDown(View view) {
        String mPhone = mEtPhone.getText().toString();
        if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.showShort(R.string.please_fill_in_your_phone_number);
            return;
        }
        if (RegexUtils.isMobileExact(mPhone)) {
            sendCode(mPhone);
        } else {
            ToastUtils.showShort(R.string.please_fill_in_the_correct_mobile_phone_number);
        }
    }

    /*发送验证码*/
    private void sendCode(String mPhone) {
        // Nothing is sent until the captcha succeeds, because the server call lives inside the
        // success callback. A failed captcha, or a false result, sends no request.
        gtCaptcha4Client
                .addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
                    @Override
                    public void onSuccess(boolean result, String msg) {
                        if (result) {
                            try {
                                map.clear();
                                // msg is the captcha result as JSON. Its five fields are copied
                                // into the camelCase keys sendVerifyCode takes. A missing field
                                // throws JSONException, which is caught, so no request goes out.
                                JSONObject jsonObj = new JSONObject(msg);
                                map.put("captchaId", jsonObj.getString("captcha_id"));
                                map.put("captchaOutput", jsonObj.getString("captcha_output"));
                                map.put("genTime", jsonObj.getString("gen_time"));
                                map.put("lotNumber", jsonObj.getString("lot_number"));
                                map.put("passToken", jsonObj.getString("pass_token"));
                                map.put("phone", mPhone);
                                HttpClient.getInstance().sendVerifyCode(map).subscribe(new BaseObserver<BaseBean>() {
                                    @Override
                                    public void onAccept(BaseBean baseBean, String msg) {
                                        // A null bean means there is no parsed response, so the
                                        // observer's msg text is shown instead.
                                        if (baseBean == null) {
                                            ToastUtils.showShort(msg);
                                            return;
                                        }
                                        // The countdown starts only on code 0, but the server
                                        // message is shown either way.
                                        if (baseBean.getCode() == 0) {
                                            mCountDownTimerTextView.startCountDown();
                                        }
                                        ToastUtils.showShort(baseBean.getMessage());
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
                    @Override
                    public void onFailure(String errorMsg) {
                    }
                }).verifyWithCaptcha();
    }

    /*绑定手机号*/
    public void onBindingPhoneClick() {
        // Checks run in this order: phone empty, phone format, code empty, code length. Each stops
        // with its own toast. For example, a five-digit code passes the empty check and stops at
        // the length check.
        String mPhone = mEtPhone.getText().toString();
        if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.showShort(R.string.please_fill_in_your_phone_number);
            return;
        }
        if (!RegexUtils.isMobileExact(mPhone)) {
            ToastUtils.showShort(R.string.please_fill_in_the_correct_mobile_phone_number);
            return;
        }
        String code = mEtCode.getText().toString();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort(R.string.please_fill_in_the_verification_code);
            return;
        }
        if (code.length() != 6) {
            ToastUtils.showShort(R.string.please_enter_correct_verfication_code);
            return;
        }
        // Clears the captcha keys left by sendCode so only unionId, phone and verifyCode are
        // posted.
        map.clear();
        map.put("unionId", mWxCodeContent);
        map.put("phone", mPhone);
        map.put("verifyCode", code);
        HttpClient.getInstance().wxuIdbindUser(map).subscribe(new BaseObserver<WxuIdbindUserBean>() {
            @Override
            public void onAccept(WxuIdbindUserBean loginBean, String msg) {
                if (loginBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                // On code 0 the token and userId are already in the userInfo preferences when
                // LOGIN_SUCCESS is posted. Any other code leaves the screen open and shows the
                // server message.
                if (loginBean.getCode() == 0) {
                    int userId = loginBean.getData().getUserId();
                    String token = loginBean.getData().getToken();
                    SharedPreferencesUtil.saveString(BoundPhoneActivity.this, "userInfo", "token", token);
                    SharedPreferencesUtil.saveInt(BoundPhoneActivity.this, "userInfo", "userId", userId);
                    // The path extra received in initData is forwarded unchanged in the event.
                    EventBus.getDefault().post(new MessageEvent(Constants.LOGIN_SUCCESS, mRevValuePath));
                    Intent returnIntent = new Intent();
                    // An empty result intent with RESULT_OK tells the caller that binding
                    // succeeded before the screen closes.
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    ToastUtils.showShort(loginBean.getMsg());
                }
            }

        });
    }

    //更新绑定按钮状态
    private void updateBindButtonState() {
        // The enable rule only needs the phone and the code to be non-empty. Format and length are
        // checked later, in onBindingPhoneClick.
        String phone = mEtPhone.getText().toString();
        String password = mEtCode.getText().toString();
        String confirmPassword = mEtCode.getText().toString();
        //手机号或验证码为空时，则设置按钮不可用
        boolean mIsEnable = !StringUtils.isEmpty(phone) && !StringUtils.isEmpty(confirmPassword);
        // Blue when enabled and grey when not, redrawn with the same 22dp radius used in initView.
        int mBgColor = mIsEnable ? R.color.color_2855C3 : R.color.color_BBBBBB;
        mTvSubmit.setEnabled(mIsEnable);
        mTvSubmit.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22), getColor(mBgColor)));
    }

    @Override
    public void onClick(View view) {
        // Only the submit button and the back arrow are registered with this listener in initView.
        if (view.getId() == R.id.tv_submit) { //绑定手机号
            onBindingPhoneClick();
        } else if (view.getId() == R.id.iv_back) { //返回
            finish();
        }
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the captcha client created in initView before the activity is torn down.
        if (gtCaptcha4Client != null) {
            gtCaptcha4Client.destroy();
        }
        super.onDestroy();
    }
}
