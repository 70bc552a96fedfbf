/*
 * Shows a login screen that signs a user in with a phone number and an SMS code, a phone number
 * and a password, or WeChat. A shared TextWatcher keeps the login button enabled only while the
 * phone and the active secret field are non-empty. Requesting an SMS code first passes a GeeTest
 * captcha, whose result fields go into the shared request map. Every successful login stores a
 * token in the "userInfo" preferences and then calls getUserInfo, which caches the profile and
 * routes by character status. The WeChat path may open a phone-binding screen for a result, and
 * returning RESULT_OK finishes this screen.
 */
package com.velbera.jieyi.module_my.ui.activity.login;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;
import com.mjsoftking.wxlibrary.callback.WxLoginSucceed;
import com.mjsoftking.wxlibrary.util.WxLoginUtil;
import com.velbera.jieyi.module_data.my.LoginBean;
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.jieyi.module_data.my.UserBean;
import com.velbera.jieyi.module_data.my.WxLoginBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.login.agreement.CustomAgreement;
import com.velbera.lib_base.customviews.login.textview.CountDownTimerTextView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.models.BaseBean;
import com.velbera.lib_base.util.Constants;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ARouter registers this screen under this exact path string, and callers may pass a "path" extra
 * to open after a successful login.
 */
@Route(path = "/my/lgoin")
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtPassWord;
    private RelativeLayout mRlCode;
    private RelativeLayout mRlPassWord;
    private TextView mTvLogin;
    private TextView mTvLoginType;
    private TextView mTvForgetPassword;
    /**
     * Starts its countdown only after the server accepts a code request, and is stopped in
     * onDestroy.
     */
    private CountDownTimerTextView mCountDownTimerTextView;
    /**
     * Its checkbox state gates both the phone login and the WeChat login.
     */
    private CustomAgreement mCustomAgreement;
    private ImageView mWxLoginImageView;
    /**
     * Filled from the input fields only inside onLoginClick, after the phone checks pass, so they
     * hold the last submitted values.
     */
    String mCode;
    String mPassWord;
    private TextView mTextViewBottom;
    private LinearLayout mNormalLoginLinearLayout;
    /**
     * May be null or empty when the caller passed no "path" extra, and in that case nothing is
     * opened after login.
     */
    private String mRevValuePath;
    /**
     * Request code for the binding-phone screen, checked again in onActivityResult.
     */
    private final int REQUEST_CODE = 1000;
    /**
     * Created once in initView, reused for every code request and destroyed in onDestroy.
     */
    private GTCaptcha4Client gtCaptcha4Client;

    @Override
    protected int intiLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    protected void initView() {
        // Non-debug captcha in Chinese with a 10000 timeout that cannot be dismissed by touching
        // outside it.
        GTCaptcha4Config config = new GTCaptcha4Config.Builder()
                .setDebug(false).setLanguage("zh")
                .setTimeOut(10000).setCanceledOnTouchOutside(false)
                .build();
        gtCaptcha4Client = GTCaptcha4Client.getClient(this).init("YOUR_GEETEST_CAPTCHA_ID", config);

        mIvBack = findViewById(R.id.iv_back);
        RelativeLayout rlPhone = findViewById(R.id.rl_phone);
        mEtPhone = findViewById(R.id.et_phone);
        mRlCode = findViewById(R.id.rl_code);
        mEtCode = findViewById(R.id.et_code);
        mTvLogin = findViewById(R.id.tv_login);
        mRlPassWord = findViewById(R.id.rl_passWord);
        mEtPassWord = findViewById(R.id.etPassWord);
        mTvForgetPassword = findViewById(R.id.tv_forget_password);
        mTvLoginType = findViewById(R.id.tv_login_type);
        mCountDownTimerTextView = findViewById(R.id.countDownTimerTextView);
        FrameLayout frameLayoutAgreement = findViewById(R.id.frameLayoutAgreement);
        mWxLoginImageView = findViewById(R.id.wxImageView);
        mTextViewBottom = findViewById(R.id.textViewBottom);
        mNormalLoginLinearLayout = findViewById(R.id.normalLoginLinearLayout);

        // Starts disabled, and only updateLoginButtonState turns it on once the fields have
        // content.
        mTvLogin.setEnabled(false);

        // Each field row gets a white rounded background with a 22dp corner radius.
        rlPhone.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22f), getColor(R.color.color_FFFFFF)));
        mRlCode.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22f), getColor(R.color.color_FFFFFF)));
        mRlPassWord.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22f), getColor(R.color.color_FFFFFF)));
        // The login button begins gray, matching its disabled state, and updateLoginButtonState
        // later swaps in blue.
        mTvLogin.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22f), getColor(R.color.color_BBBBBB)));


        // Built in code and added to the frame instead of being inflated, so the reference is
        // available for the checkbox checks.
        mCustomAgreement = new CustomAgreement(this);
        frameLayoutAgreement.addView(mCustomAgreement);

        // 设置点击事件
        mIvBack.setOnClickListener(this);
        // The login button and the send-code view get no listener here, while onLoginClick and
        // startCountDown are public with a View parameter, the signature used for layout-declared
        // click handlers.
        mTextViewBottom.setOnClickListener(this);
        mTvLoginType.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
        mWxLoginImageView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Because the screen runs full-screen, the back button gets a top margin equal to the
        // status bar height so it is not drawn under the bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mIvBack);

        // Kept for after login and also forwarded to the binding-phone screen.
        mRevValuePath = getIntent().getStringExtra("path");

        // All three fields share one watcher, so editing any of them recomputes the button state,
        // including the field that is hidden at the moment.
        mEtPhone.addTextChangedListener(textWatcher);
        mEtCode.addTextChangedListener(textWatcher);
        mEtPassWord.addTextChangedListener(textWatcher);
    }

    /**
     * Only afterTextChanged does work, and the other two callbacks are empty because the interface
     * requires them.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateLoginButtonState();
        }
    };
    /**
     * One map is shared by the code, login and WeChat requests, and each path clears it before
     * filling it, so a new request overwrites the fields of an earlier one.
     */
    private Map<String, Object> map = new HashMap<>();

    /*
     * @desc 发送短信验证码
     */
    public void startCountDown(View view) {
        // The phone must be non-empty and pass RegexUtils.isMobileExact before any captcha is
        // shown, and each failure shows a toast and returns.
        String phone = mEtPhone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.please_fill_in_your_phone_number);
            return;
        }
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort(R.string.please_fill_in_the_correct_mobile_phone_number);
            return;
        }
        // 先做人机验证，通过后再发送验证码
        sendCode(phone);
    }

    /**
     * Adds success and failure listeners to the shared client and then shows the captcha, and the
     * SMS request is sent only from the success callback.
     */
    private void sendCode(String phone) {
        gtCaptcha4Client.addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
            @Override
            public void onSuccess(boolean shouldReset, String s) {
                // The request is built only when shouldReset is true, and with false nothing
                // happens.
                if (shouldReset) {
                    // 处理验证结果
                    try {
                        map.clear();
                        // Any of the five keys missing from the captcha JSON makes getString throw
                        // JSONException, which is printed and skips the SMS request.
                        JSONObject jsonObject = new JSONObject(s);
                        map.put("captchaId", jsonObject.getString("captcha_id"));
                        map.put("captchaOutput", jsonObject.getString("captcha_output"));
                        map.put("genTime", jsonObject.getString("gen_time"));
                        map.put("lotNumber", jsonObject.getString("lot_number"));
                        map.put("passToken", jsonObject.getString("pass_token"));
                        map.put("phone", phone);

                        // The captcha fields are sent under camelCase names along with the phone
                        // number.
                        HttpClient.getInstance().sendVerifyCode(map)
                                .subscribe(new BaseObserver<BaseBean>() {
                                    @Override
                                    public void onAccept(BaseBean baseBean, String message) {
                                        // A null body means the request failed, so the observer's
                                        // message is shown instead.
                                        if (baseBean == null) {
                                            ToastUtils.showShort(message);
                                            return;
                                        }
                                        // The countdown starts only when the server returns code
                                        // 0, but the server message is shown in every non-null
                                        // case.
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
        }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
            // A failed or cancelled captcha leaves the screen unchanged, with no toast.
            @Override
            public void onFailure(String s) {
                // 验证失败时不做处理
            }
        }).verifyWithCaptcha();
    }

    /**
     * 点击登录按钮触发方法
     */
    public void onLoginClick(View view) {
        // Checks run in order (phone present, phone format, the secret for the current mode, then
        // the agreement checkbox), and the first failure shows its toast and stops.
        String phone = mEtPhone.getText().toString();

        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.please_fill_in_your_phone_number);
            return;
        }
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort(R.string.please_fill_in_the_correct_mobile_phone_number);
            return;
        }
        // In code mode the code must be exactly 6 characters, so "12345" fails with the
        // correct-code toast.
        if (loginType == 1) { // 验证码登录
            mCode = mEtCode.getText().toString();
            if (StringUtils.isEmpty(mCode)) {
                ToastUtils.showShort(R.string.please_fill_in_the_verification_code);
                return;
            }
            if (mCode.length() != 6) {
                ToastUtils.showShort(R.string.please_enter_correct_verfication_code);
                return;
            }
        } else if (loginType == 2) {  // 密码登录
            mPassWord = mEtPassWord.getText().toString();
            if (StringUtils.isEmpty(mPassWord)) {
                ToastUtils.showShort(R.string.please_fill_in_the_verification_password);
                return;
            }
        }

        // The agreement is checked only after the fields pass, so the field toasts take priority.
        boolean flag = mCustomAgreement.getCheckboxStates();
        if (!flag) {
            ToastUtils.showShort(R.string.please_read_agreement);
            return;
        }

        // The map is cleared so captcha fields left from sendCode are not sent with the login.
        map.clear();
        map.put("phone", phone);
        if (loginType == 1) {
            // Code mode sends "verifyCode" to login, while password mode sends "passWord" to
            // loginByPassword, and both end in loginResult.
            map.put("verifyCode", mCode);
            HttpClient.getInstance().login(map).subscribe(new BaseObserver<LoginBean>() {
                @Override
                public void onAccept(LoginBean loginBean, String message) {
                    loginResult(loginBean, message);
                }
            });
        } else if (loginType == 2) {
            map.put("passWord", mPassWord);
            HttpClient.getInstance().loginByPassword(map).subscribe(new BaseObserver<LoginBean>() {
                @Override
                public void onAccept(LoginBean loginBean, String message) {
                    loginResult(loginBean, message);
                }
            });
        }
    }

    /**
     * Shared by both phone login modes, so the token handling and the follow-up profile fetch work
     * the same way for each.
     */
    private void loginResult(LoginBean loginBean, String message) {
        // A null bean means the call failed, and the observer message is shown.
        if (loginBean == null) {
            ToastUtils.showShort(message);
            return;
        }
        // On code 0 the token is read from data.obj and saved before getUserInfo, which reads it
        // back from preferences.
        if (loginBean.getCode() == 0) {
            // 保存token 到 SharedPreferences
            SharedPreferencesUtil.saveString(this, "userInfo", "token", loginBean.getData().getObj().getToken());
            getUserInfo();
        } else {
            ToastUtils.showShort(loginBean.getMsg());
        }
    }

    /**
     * Returns early when no token is stored, so it must run after a login path has saved one.
     */
    private void getUserInfo() {
        // 首先判断token是否为空，如果token为空，直接return
        if (StringUtils.isEmpty(SharedPreferencesUtil.getString(this, "userInfo", "token", null))) {
            return;
        }


        // The request needs the stored token, and the profile fields arrive in the callback below.
        HttpClient.getInstance().getUserInfo()
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    public void onAccept(UserBean b, String message) {
                        // A missing body or data only shows the message, if there is one, and
                        // leaves the user on this screen.
                        if (b != null && b.getData() != null) {
                            UserBean.DataBean data = b.getData();
                            // Each profile field is cached under its own key in the "userInfo"
                            // preferences, where other screens can read it.
                            SharedPreferencesUtil.saveInt(LoginActivity.this, "userInfo", "userId", data.getId());
                            SharedPreferencesUtil.saveInt(LoginActivity.this, "userInfo", "sex", data.getSex());
                            SharedPreferencesUtil.saveString(LoginActivity.this, "userInfo", "name", data.getName());
                            SharedPreferencesUtil.saveString(LoginActivity.this, "userInfo", "phone", data.getPhone());
                            SharedPreferencesUtil.saveString(LoginActivity.this, "userInfo", "header", data.getHeader());
                            SharedPreferencesUtil.saveString(LoginActivity.this, "userInfo", "signature", data.getSignature());
                            SharedPreferencesUtil.saveString(LoginActivity.this, "userInfo", "unionId", data.getUnionId());
                            SharedPreferencesUtil.saveString(LoginActivity.this, "userInfo", "wxHeader", data.getWxHeader());
                            SharedPreferencesUtil.saveString(LoginActivity.this, "userInfo", "wxNickname", data.getWxNickname());
                            SharedPreferencesUtil.saveString(LoginActivity.this, "userInfo", "trueName", data.getTrueName());
                            // "role" and "roleStatus" are both written from getCharacterStatus,
                            // and "roleID" comes from getDoctorId.
                            SharedPreferencesUtil.saveInt(LoginActivity.this, "userInfo", "role", data.getCharacterStatus());
                            SharedPreferencesUtil.saveInt(LoginActivity.this, "userInfo", "roleID", data.getDoctorId());
                            SharedPreferencesUtil.saveInt(LoginActivity.this, "userInfo", "roleStatus", data.getCharacterStatus());

                            // Character status 1 or 2 opens "/home/doctorWork" and leaves this
                            // screen open without posting the event, while any other value takes
                            // the else branch.
                            if (data.getCharacterStatus() == 1 || data.getCharacterStatus() == 2) {
                                NavigationUtil.navigateTo(LoginActivity.this, "/home/doctorWork");
                            } else {
                                // Other screens learn of the login through LOGIN_SUCCESS; the
                                // caller's path, if any, is then opened and this screen finishes.
                                EventBus.getDefault().post(new MessageEvent(Constants.LOGIN_SUCCESS));
                                if (!StringUtils.isEmpty(mRevValuePath)) {
                                    NavigationUtil.navigateTo(LoginActivity.this, mRevValuePath);
                                }
                                finish();
                            }
                        } else {
                            if (!StringUtils.isEmpty(message)) {
                                ToastUtils.showShort(message);
                            }
                        }
                    }
                });
    }


    /**
     * 1 means SMS-code mode and 2 means password mode, and the login-type label in onClick toggles
     * the value.
     */
    private int loginType = 1; // 1 验证码登录 2 密码登录

    /**
     * 根据输入框内容更新登录按钮状态
     */
    private void updateLoginButtonState() {
        // The second value comes from the field for the current mode, the code field in mode 1 and
        // the password field in mode 2.
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        if (loginType == 1) {
            code = mEtCode.getText().toString();
        } else if (loginType == 2) {
            code = mEtPassWord.getText().toString();
        }
        // For example, phone "138" with an empty code field in mode 1 gives false, so the button
        // stays disabled and gray; typing any code makes it true and blue.
        boolean enable = !StringUtils.isEmpty(phone) && !StringUtils.isEmpty(code);
        int colorRes = enable ? R.color.color_2855C3 : R.color.color_BBBBBB;

        mTvLogin.setEnabled(enable);
        mTvLogin.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22f), getColor(colorRes)));
    }

    /**
     * The back button, the two mode toggles, forgot-password and the WeChat button are handled
     * here, matching the listeners set in initView.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_login_type) {
            // Switching from code mode shows the password row and relabels the toggle as code
            // login, and the reverse holds for mode 2.
            if (loginType == 1) {
                mRlPassWord.setVisibility(View.VISIBLE);
                // INVISIBLE instead of GONE keeps the hidden row's space, so the layout does not
                // shift when the mode changes.
                mRlCode.setVisibility(View.INVISIBLE);
                mTvLoginType.setText(com.velbera.lib_base.R.string.code_log_in);
            } else if (loginType == 2) {
                mRlPassWord.setVisibility(View.INVISIBLE);
                mRlCode.setVisibility(View.VISIBLE);
                mTvLoginType.setText(com.velbera.lib_base.R.string.password_log_in);
            }
            // The mode flips after the views change, because the branches above read the old
            // value.
            loginType = loginType == 1 ? 2 : 1;
            // The active secret field has changed, so the button state must be recomputed even
            // though no text was edited.
            updateLoginButtonState();
        } else if (v.getId() == R.id.tv_forget_password) {
            // Opens the password reset screen with no extras.
            IntentUtils.getIntents().Intent(this, ForgetPasswordActivity.class, null);
        } else if (v.getId() == R.id.wxImageView) { // 微信登录
            // The agreement must be accepted before the WeChat flow starts, the same rule
            // onLoginClick applies.
            boolean flag = mCustomAgreement.getCheckboxStates();
            if (!flag) {
                ToastUtils.showShort(R.string.please_read_agreement);
                return;
            }
            // The WeChat library hands an authorization code to succeed, which is then sent to
            // wxLogin with type "app".
            WxLoginUtil.newInstance()
                    .setSucceed(new WxLoginSucceed() {
                        @Override
                        public void succeed(String code) {
                            map.clear();
                            map.put("type", "app");
                            map.put("code", code);
                            HttpClient.getInstance().wxLogin(map)
                                    .subscribe(new BaseObserver<WxLoginBean>() {
                                        @Override
                                        public void onAccept(WxLoginBean wxLoginBean, String message) {
                                            // A null bean means the request failed, and the
                                            // observer message is shown.
                                            if (wxLoginBean == null) {
                                                ToastUtils.showShort(message);
                                                return;
                                            }
                                            if (wxLoginBean.getCode() == 0) {
                                                // When isPhone is true the binding-phone screen
                                                // opens for a result, carrying the unionid as
                                                // "wxCode" and the caller's path.
                                                if (wxLoginBean.getData().isPhone()) {
                                                    ARouter.getInstance()
                                                            .build("/my/bindingPhone")
                                                            .withString("wxCode", wxLoginBean.getData().getUnionid())
                                                            .withString("path", mRevValuePath)
                                                            .navigation(LoginActivity.this, REQUEST_CODE);
                                                } else {
                                                    // 保存token 到 SharedPreferences
                                                    SharedPreferencesUtil.saveString(LoginActivity.this, "userInfo", "token", wxLoginBean.getData().getToken());
                                                    // Otherwise the token and user id are saved right
                                                    // away, and getUserInfo finishes the login as in the
                                                    // phone flow.
                                                    SharedPreferencesUtil.saveInt(LoginActivity.this, "userInfo", "userId", wxLoginBean.getData().getUserId());
                                                    getUserInfo();
                                                }
                                            } else {
                                                ToastUtils.showShort(wxLoginBean.getMsg());
                                            }
                                        }
                                    });
                        }
                    }).logIn();

        } else if (v.getId() == R.id.textViewBottom) {
            // mLoginType switches the bottom area: 1 shows the WeChat button and hides the phone
            // form; 2 shows the phone form, and the bottom label then offers WeChat.
            if (mLoginType == 1) {
                mLoginType = 2;
                mTextViewBottom.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.icon_wx_login_bottom), null, null);
                mTextViewBottom.setText(getString(R.string.wx_login));
                mWxLoginImageView.setVisibility(View.GONE);
                mNormalLoginLinearLayout.setVisibility(View.VISIBLE);
            } else if (mLoginType == 2) {
                mLoginType = 1;
                mTextViewBottom.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.icon_login_phone), null, null);
                mTextViewBottom.setText(getString(R.string.phone_login));
                mWxLoginImageView.setVisibility(View.VISIBLE);
                mNormalLoginLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts at 1, so the screen opens with the WeChat button showing, the opposite of what the
     * bottom toggle offers.
     */
    private int mLoginType = 1;//1 微信登录 2 手机号登录

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the binding-phone request closes this screen, and a cancelled
        // binding keeps the user here.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown on destroy keeps it from running after the screen is gone.
        if (mCountDownTimerTextView != null) {
            mCountDownTimerTextView.stopCountDown();
        }
        // Releases the captcha client created in initView.
        if (gtCaptcha4Client != null) {
            gtCaptcha4Client.destroy();
        }
    }
}
