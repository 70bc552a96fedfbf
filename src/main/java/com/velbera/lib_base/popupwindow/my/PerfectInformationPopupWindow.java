/*
 * Bottom sheet that asks the user to link a Wx account and to set a real name, using the
 * "userInfo" shared preferences as the record of both. onCreate fills the labels from the cached
 * unionId, wxNickname and trueName. The bind button runs WxLoginUtil, sends the returned code to
 * HttpClient.wxLogin and stores the token and unionId it gets back. The real-name row opens an
 * input dialog whose text goes to changeTrueName and, on success, into preferences. Done closes
 * the sheet only once both unionId and trueName are stored, after posting a WX_LOGIN MessageEvent
 * on EventBus.
 */
package com.velbera.lib_base.popupwindow.my;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.mjsoftking.wxlibrary.callback.WxLoginSucceed;
import com.mjsoftking.wxlibrary.util.WxLoginUtil;
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.jieyi.module_data.my.SuccessBean;
import com.velbera.jieyi.module_data.my.WxLoginBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.Constants;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PerfectInformationPopupWindow extends BottomPopupView implements View.OnClickListener {

    private TextView mWxBind;
    private TextView tv_real_name;
    /**
     * Request body shared by wxLogin and changeTrueName. It is cleared before each fill, so no
     * keys carry over from one call to the next.
     */
    private Map<String, Object> map = new HashMap<>();

    public PerfectInformationPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_perfect_information_popup_window;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RelativeLayout rl_title_bar = findViewById(R.id.rl_title_bar);
        TextView tv_done = findViewById(R.id.tv_done);
        mWxBind = findViewById(R.id.tv_bind);
        tv_real_name = findViewById(R.id.tv_real_name);

        tv_done.setOnClickListener(this);
        mWxBind.setOnClickListener(this);
        tv_real_name.setOnClickListener(this);

        BarUtils.addMarginTopEqualStatusBarHeight(rl_title_bar);

        String unionId = SharedPreferencesUtil.getString(getContext(), "userInfo", "unionId", null);
        String wxNickname = SharedPreferencesUtil.getString(getContext(), "userInfo", "wxNickname", null);
        String trueName = SharedPreferencesUtil.getString(getContext(), "userInfo", "trueName", null);

        // The account counts as linked only when both unionId and wxNickname are cached. In that
        // case the bind label shows the nickname and stops taking taps; if only one of the two is
        // set, the label stays tappable.
        if (!StringUtils.isEmpty(unionId) && !StringUtils.isEmpty(wxNickname)) {
            mWxBind.setClickable(false);
            mWxBind.setText(wxNickname);
        }

        // A placeholder label is used when no trueName is cached.
        tv_real_name.setText(StringUtils.isEmpty(trueName) ? "未填写" : trueName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bind) {
            // This callback runs once the Wx login returns an auth code, and it posts that code
            // with type "app" to wxLogin.
            WxLoginUtil.newInstance().setSucceed(new WxLoginSucceed() {
                @Override
                public void succeed(String code) {
                    map.clear();
                    map.put("type", "app");
                    map.put("code", code);
                    HttpClient.getInstance().wxLogin(map).subscribe(new BaseObserver<WxLoginBean>() {
                        @Override
                        public void onAccept(WxLoginBean t, String str) {
                            if (t == null) {
                                ToastUtils.showShort(str);
                                return;
                            }
                            // On code 0 the label switches to the bound text, and the token and
                            // unionId in preferences are overwritten. The done check reads unionId
                            // later. wxNickname is not written here.
                            if (t.getCode() == 0) {
                                mWxBind.setText("已绑定");
                                SharedPreferencesUtil.saveString(getContext(), "userInfo", "token", t.getData().getToken());
                                SharedPreferencesUtil.saveString(getContext(), "userInfo", "unionId", t.getData().getUnionid());

                            } else {
                                ToastUtils.showShort(t.getMsg());
                            }
                        }
                    });
                }
            }).logIn();


        } else if (v.getId() == R.id.tv_real_name) {

            // The input dialog is destroyed when dismissed and opens the keyboard itself. Input
            // that is blank after trimming is rejected, but accepted text is sent to
            // setchangeTrueName untrimmed.
            new XPopup.Builder(getContext()).hasStatusBarShadow(false)
                    .moveUpToKeyboard(false).hasNavigationBar(false)
                    .isDestroyOnDismiss(true)
                    .autoOpenSoftInput(true)
                    .asInputConfirm("真实姓名", null, null, "请输入真实姓名",
                            new OnInputConfirmListener() {
                                @Override
                                public void onConfirm(String text) {

                                    if (StringUtils.isEmpty(text.trim())) {
                                        ToastUtils.showShort("请输入真实姓名");
                                        return;
                                    }
                                    setchangeTrueName(text);
                                }
                            })
                    .show();

        } else if (v.getId() == R.id.tv_done) {
            // Preferences are read fresh here, so values saved by bind or rename earlier in this
            // session count. With both values set, the event is posted and the sheet closes.
            // Otherwise a toast names the first missing item, and unionId is checked before
            // trueName.
            String unionId = SharedPreferencesUtil.getString(getActivity(), "userInfo", "unionId", null);
            String trueName = SharedPreferencesUtil.getString(getActivity(), "userInfo", "trueName", null);

            if (!StringUtils.isEmpty(unionId) && !StringUtils.isEmpty(trueName)) {
                EventBus.getDefault().post(new MessageEvent(Constants.WX_LOGIN));
                dismiss();
            } else if (StringUtils.isEmpty(unionId)) {
                ToastUtils.showShort("请绑定微信，便于领取红包");
            } else if (StringUtils.isEmpty(trueName)) {
                ToastUtils.showShort("请填写真实姓名，便于领取红包");
            }

        }
    }

    /**
     * Sends the real name to the server. Only on code 0 is it copied into preferences and the
     * label, which is what lets the done check pass. A null response shows str only when it is
     * non-empty.
     */
    private void setchangeTrueName(String text) {
        map.clear();
        map.put("trueName", text);
        HttpClient.getInstance().changeTrueName(map).subscribe(new BaseObserver<SuccessBean>() {
            @Override
            public void onAccept(SuccessBean successBean, String str) {
                if (successBean == null) {
                    if (!StringUtils.isEmpty(str)) {
                        ToastUtils.showShort(str);
                    }
                } else {
                    if (successBean.getCode() == 0) {
                        SharedPreferencesUtil.saveString(getContext(), "userInfo", "trueName", text);
                        tv_real_name.setText(text);
                        ToastUtils.showShort("修改成功");
                    } else {
                        ToastUtils.showShort(successBean.getMsg());
                    }
                }
            }
        });
    }

}
