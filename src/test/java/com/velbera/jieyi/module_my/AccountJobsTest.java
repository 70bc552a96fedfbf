package com.velbera.jieyi.module_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velbera.jieyi.AppTest;
import com.velbera.jieyi.module_my.ui.activity.login.CloseAccountActivity;
import com.velbera.jieyi.module_my.ui.activity.login.ForgetPasswordActivity;
import com.velbera.jieyi.module_my.ui.activity.login.LoginActivity;
import com.velbera.jieyi.module_my.ui.activity.tabpage.MyTabPageActivity;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.module_home.ui.activity.NavigationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs M1–M6, M10: logging in, the profile card and the account screens. */
public class AccountJobsTest extends MyJobs {
    private Activity loginFromGate() {
        Activity home = my();
        home.findViewById(R.id.tv_follow).performClick();
        Activity login = next(home);
        assertEquals(LoginActivity.class, login.getClass());
        login.findViewById(R.id.textViewBottom).performClick();
        type(login, R.id.et_phone, "13800138000");
        ((CheckBox) login.findViewById(com.velbera.lib_base.R.id.checkbox)).setChecked(true);
        return login;
    }

    @Test
    public void m1_logInWithSmsCode() {
        Activity login = loginFromGate();
        login.findViewById(R.id.countDownTimerTextView).performClick();
        System.out.println("DBG toast " + ShadowToast.getTextOfLatestToast() + " " + login.findViewById(R.id.countDownTimerTextView).hasOnClickListeners());
        assertTrue(request("/user/sendVerifyCode").body.contains("13800138000"));
        type(login, R.id.et_code, "123456");
        login.findViewById(R.id.tv_login).performClick();
        String body = request("/user/login").body;
        assertTrue(body, body.contains("\"verifyCode\":\"123456\"") && body.contains("13800138000"));
        waitFor("login done", login::isFinishing);
        assertEquals("tok-sms", SharedPreferencesUtil.getString(app(), "userInfo", "token", null));
        assertEquals(MyTabPageActivity.class, next(login).getClass());
    }

    @Test
    public void m2_logInWithPassword() {
        Activity login = loginFromGate();
        login.findViewById(R.id.tv_login_type).performClick();
        type(login, R.id.etPassWord, "secret1");
        login.findViewById(R.id.tv_login).performClick();
        request("/user/getUserInfo");
        for (int i = 0; i < 50; i++) org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (com.velbera.standin.StandInServer.Recorded r : server.requests()) System.out.println("DBG2 " + r.path);
        System.out.println("DBG2 " + login.isFinishing() + " " + com.velbera.lib_base.util.sp.SharedPreferencesUtil.getString(app(), "userInfo", "token", null));
        assertTrue(request("/user/loginByPassword").body.contains("\"passWord\":\"secret1\""));
        waitFor("login done", login::isFinishing);
        assertEquals("tok-pwd", SharedPreferencesUtil.getString(app(), "userInfo", "token", null));
    }

    @Test
    public void m4_resetForgottenPassword() {
        Activity login = loginFromGate();
        login.findViewById(R.id.tv_forget_password).performClick();
        Activity forget = next(login);
        assertEquals(ForgetPasswordActivity.class, forget.getClass());
        type(forget, R.id.et_phone, "13800138000");
        forget.findViewById(R.id.tv_next_step).performClick();
        assertTrue(texts(forget.findViewById(R.id.lin_second)).contains("将发送验证码至您的手机号138****8000"));
        forget.findViewById(R.id.countDownTimerTextView).performClick();
        request("/user/sendVerifyCode");
        type(forget, R.id.et_code, "654321");
        type(forget, R.id.et_new_password, "newpass");
        type(forget, R.id.et_confirm_new_password, "newpass");
        forget.findViewById(R.id.tv_sure).performClick();
        String body = request("/user/resetPassword").body;
        assertTrue(body, body.contains("\"passWord\":\"newpass\"") && body.contains("654321"));
        waitFor("success panel", () -> forget.findViewById(R.id.lin_modified_success).isShown());
    }

    @Test
    public void m5_profileCardAndUnreadCount() {
        signIn();
        Activity home = my();
        request("/message/center/unread-counts");
        for (int i = 0; i < 50; i++) org.robolectric.shadows.ShadowLooper.idleMainLooper();
        System.out.println("DBG " + home.findViewById(R.id.tv_message_num).getVisibility() + screen(home) + " T " + ShadowToast.getTextOfLatestToast());
        waitFor("unread badge", () -> "3".equals(((TextView) home.findViewById(R.id.tv_message_num)).getText().toString()));
        assertEquals("王小明", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("手机号：138****8000", ((TextView) home.findViewById(R.id.tv_bind_phone)).getText().toString());
        home.findViewById(R.id.tv_call_service).performClick();
        assertTrue(screen(home).contains("拨打：400-000-0000"));
    }
}
