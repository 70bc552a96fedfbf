/*
 * Builds the personal-center screen for the patient role: a profile header, shortcut rows and
 * order tabs, all routed through one onClick dispatcher. getUserInfo takes profile data from the
 * server and writes it into the userInfo shared preferences, and refreshPersonal reads it back
 * from there to fill the header and set userId. Click handlers test userId to choose between the
 * login screen (userId 0) and the real destination. EventBus messages re-run these steps after
 * login, logout or profile edits, and a separate unread-count request drives the message badge.
 * Registration with EventBus happens in initViews and is undone in onDestroyView, so the two must
 * stay paired.
 */
package com.velbera.jieyi.module_my.ui.fragment.role;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.jieyi.module_data.my.UserBean;
import com.velbera.jieyi.module_data.my.message.MessageNumBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.activity.drug.MyDrugRemindActivity;
import com.velbera.jieyi.module_my.ui.activity.health.MyHealthActivity;
import com.velbera.jieyi.module_my.ui.activity.health.records.n.HealthRecordsNewActivity;
import com.velbera.jieyi.module_my.ui.activity.login.LoginActivity;
import com.velbera.jieyi.module_my.ui.activity.massage.MessageActivity;
import com.velbera.jieyi.module_my.ui.activity.order.MyOrderActivity;
import com.velbera.jieyi.module_my.ui.activity.setting.CareModeActivity;
import com.velbera.jieyi.module_my.ui.activity.setting.SettingActivity;
import com.velbera.jieyi.module_my.ui.activity.test.activity.TestActivity;
import com.velbera.jieyi.module_my.ui.activity.user.OperationActivity;
import com.velbera.jieyi.module_my.ui.activity.user.PersonalInformationActivity;
import com.velbera.lib_base.AppManager;
import com.velbera.lib_base.activity.FeedBackActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.popupwindow.callPhone.CallPhonePopupWindow;
import com.velbera.lib_base.util.Constants;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserRoleFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvActivity;
    private TextView mTvTest;
    private RelativeLayout rlCareModel, rlHealth;
    private TextView mTvLogout;
    private RoundRelativeLayout rlPreBook, rlMyHealthCase;
    private RoundRelativeLayout rlDrugRemind, rlDrugBox;
    private TextView tvCareStatus, tvBindPhone, rlSwitchRole;
    /**
     * 0 means no signed-in user, and it stays 0 (the field default) until refreshPersonal copies a
     * saved id from preferences. While it is 0, many click branches send the user to LoginActivity
     * instead.
     */
    private int userId;
    private Map<String, Object> map = new HashMap<>();

    private RelativeLayout rlInfo;

    private LinearLayout llTop;

    private TextView tvCallService;
    private TextView tvFeedBack;
    private TextView tvMyInfo;
    private TextView tvSetting;
    private RoundTextView tvFollow;
    private RoundTextView tvActivity;

    private ImageView imgSysModel;

    private TextView tvMessageNum, tvOrderIn, tvOrderFinish, tvOrderCancel, tvAllOrder;
    private TextView tvAddressMassage, tvShoppingCar;
    private RelativeLayout tvMassage;

    @Override
    public int getLayout() {
        return R.layout.layout_user_fragment;
    }

    @Override
    public void initViews(View view) {
        // This registration pairs with the unregister in onDestroyView. EventBus throws if a
        // subscriber that is still registered is registered again, so moving one call without the
        // other would break re-creating the view.
        EventBus.getDefault().register(this);
        mIvHead = view.findViewById(R.id.iv_head);
        mTvName = view.findViewById(R.id.tv_name);
        mTvActivity = view.findViewById(R.id.tv_activity);
        mTvTest = view.findViewById(R.id.tv_test);
        rlCareModel = view.findViewById(R.id.rl_care_model);
        mTvLogout = view.findViewById(R.id.tv_logout);
        rlPreBook = view.findViewById(R.id.rl_prebook);
        tvBindPhone = view.findViewById(R.id.tv_bind_phone);
        rlSwitchRole = view.findViewById(R.id.rl_switch);
        rlHealth = view.findViewById(R.id.rl_my_health);
        tvCareStatus = view.findViewById(R.id.tv_care_status);
        rlSwitchRole.setOnClickListener(this);
        tvCallService = view.findViewById(R.id.tv_call_service);
        tvFeedBack = view.findViewById(R.id.tv_feed_back);
        tvMyInfo = view.findViewById(R.id.tv_my_info);
        tvSetting = view.findViewById(R.id.tv_setting);
        rlMyHealthCase = view.findViewById(R.id.rl_my_health_case);
        tvFollow = view.findViewById(R.id.tv_follow);
        llTop = view.findViewById(R.id.ll_top);
        rlInfo = view.findViewById(R.id.rl_info);
        rlDrugRemind = view.findViewById(R.id.rl_drug_remind);
        rlDrugBox = view.findViewById(R.id.rl_drug_box);
        // Pushes the top bar down by the status bar height, so its content is not drawn under the
        // status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(llTop);
        imgSysModel = view.findViewById(R.id.img_sys_model);
        tvActivity = view.findViewById(R.id.tv_go_activity);
        tvMassage = view.findViewById(R.id.tv_massage);
        tvMessageNum = view.findViewById(R.id.tv_message_num);

        tvOrderIn = view.findViewById(R.id.tv_order_in);
        tvOrderFinish = view.findViewById(R.id.tv_order_finish);
        tvOrderCancel = view.findViewById(R.id.tv_order_cancel);
        tvAllOrder = view.findViewById(R.id.tv_all_order);

        tvAddressMassage = view.findViewById(R.id.tv_address);
        tvShoppingCar = view.findViewById(R.id.tv_shopping_car);
        tvAddressMassage.setOnClickListener(this);
        tvShoppingCar.setOnClickListener(this);

        tvAllOrder.setOnClickListener(this);
        tvOrderIn.setOnClickListener(this);
        tvOrderFinish.setOnClickListener(this);
        tvOrderCancel.setOnClickListener(this);

        tvMassage.setOnClickListener(this);
        tvActivity.setOnClickListener(this);
        imgSysModel.setOnClickListener(this);
        rlDrugRemind.setOnClickListener(this);
        rlDrugBox.setOnClickListener(this);
        rlInfo.setOnClickListener(this);
        mTvActivity.setOnClickListener(this);
        mIvHead.setOnClickListener(this);
        mTvName.setOnClickListener(this);
        mTvTest.setOnClickListener(this);
        rlCareModel.setOnClickListener(this);
        mTvLogout.setOnClickListener(this);
        rlPreBook.setOnClickListener(this);
        rlHealth.setOnClickListener(this);
        tvCallService.setOnClickListener(this);
        tvFeedBack.setOnClickListener(this);
        tvMyInfo.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        rlMyHealthCase.setOnClickListener(this);
        tvFollow.setOnClickListener(this);


        // The test entry is visible only in debug builds of the app.
        mTvTest.setVisibility(AppUtils.isAppDebug() ? View.VISIBLE : View.GONE);

        // Restores the saved version-mode flag, defaulting to true (the professional icon) when
        // nothing has been saved; the img_sys_model click toggles and saves the same key.
        sysModel = SharedPreferencesUtil.getBoolean(getActivity(), "userInfo", "sysModel", true);
        if (sysModel) {
            imgSysModel.setImageResource(R.mipmap.icon_sys_model_true);
        } else {
            imgSysModel.setImageResource(R.mipmap.icon_sys_model_false);
        }

    }

    /**
     * Current version-mode flag, shared between initViews and the toggle in onClick, which keeps
     * it equal to the sysModel preference.
     */
    private boolean sysModel;

    @Override
    public void loadData() {

        // Care mode counts as on if either the voice preference or the large-font preference is
        // set. For example, voice true and font false gives the enabled text, and only both false
        // gives the disabled text.
        boolean voiceOpen = SharedPreferencesUtil.getBoolean(getActivity(), "fontSize", "listen_txt", false);
        boolean fontBigOpen = SharedPreferencesUtil.getBoolean(getActivity(), "fontSize", "big_txt", false);

        if (!voiceOpen && !fontBigOpen) {
            tvCareStatus.setText("未开启");
        } else {
            tvCareStatus.setText("已开启");
        }

        // getUserInfo returns early when no token is saved, so in that case the header is not
        // refreshed from here.
        getUserInfo();

    }

    @Override
    public void onClick(View view) {
        // Dispatches every registered view by id; branches that need a signed-in user check userId
        // first and open LoginActivity when it is 0.
        if (view.getId() == R.id.rl_drug_remind) {
            //用药提醒
            if (userId == 0) {
                gotoActivity(LoginActivity.class, false);
            } else {
                gotoActivity(MyDrugRemindActivity.class, false);
            }
        } else if (view.getId() == R.id.rl_drug_box) {
            //用药盒
            NavigationUtil.navigateTo(getActivity(), "/my/drug/box?token=true");
        } else if (view.getId() == R.id.tv_activity) {
            //邀请有礼
            NavigationUtil.navigateTo(getActivity(), WebUrl.inviteUser);
        } else if (view.getId() == R.id.rl_switch) {
            //切换医生角色
            SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "roleStatus", 1);
            // roleChoose is stored as 1 alongside the roleStatus set just above. Then navigation
            // to the doctor workspace is requested and AppManager is asked to finish all
            // activities.
            SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "roleChoose", 1);
            NavigationUtil.navigateTo(getActivity(), "/home/doctorWork?token=true");
            AppManager.create().finishAllActivity();
        } else if (view.getId() == R.id.tv_name || view.getId() == R.id.iv_head || view.getId() == R.id.rl_info) {
            // The name, the avatar and the info row share one branch: signed-out users go to
            // login, and others go to the personal information screen.
            if (userId == 0) {
                gotoActivity(LoginActivity.class, false);
            } else {
                gotoActivity(PersonalInformationActivity.class, false);
            }
        } else if (view.getId() == R.id.tv_test) {
            gotoActivity(TestActivity.class, false);
        } else if (view.getId() == R.id.tv_follow) {
            //关注
            NavigationUtil.navigateTo(getActivity(), "/my/tabPage?token=true&pageType=1");
        } else if (view.getId() == R.id.rl_prebook) {
            //预约信息
            NavigationUtil.navigateTo(getActivity(), "/my/tabPage?token=true&pageType=2");
        } else if (view.getId() == R.id.rl_care_model) {
            //关怀模式
            gotoActivity(CareModeActivity.class, false);
        } else if (view.getId() == R.id.tv_call_service) {
            // Opens a CallPhonePopupWindow through XPopup, passing the service number it should
            // call.
            new XPopup.Builder(getActivity())
                    .asCustom(new CallPhonePopupWindow(getActivity(), "400-000-0000")).show();
        } else if (view.getId() == R.id.tv_logout) {
            // Logout is handed to the ARouter path /my/logout rather than handled in this
            // fragment.
            ARouter.getInstance().build("/my/logout").navigation();
        } else if (view.getId() == R.id.rl_my_health) {
            //我的健康
            if (userId == 0) {
                gotoActivity(LoginActivity.class, false);
            } else {
                IntentUtils.getIntents().Intent(getActivity(), MyHealthActivity.class,null);
            }
        } else if (view.getId() == R.id.tv_feed_back) {
            if (userId == 0) {
                gotoActivity(LoginActivity.class, false);
            } else {
                IntentUtils.getIntents().Intent(getActivity(), FeedBackActivity.class,null);
            }
        } else if (view.getId() == R.id.tv_setting) {
            IntentUtils.getIntents().Intent(getActivity(), SettingActivity.class,null);


        } else if (view.getId() == R.id.rl_my_health_case) {
            if (userId == 0) {
                gotoActivity(LoginActivity.class, false);
            } else {
                gotoActivity(HealthRecordsNewActivity.class, false);
            }
        } else if (view.getId() == R.id.img_sys_model) {
            // Flips the flag, saves it under the same key that initViews reads, then shows the
            // matching toast and icon. For example, true becomes false and gives the
            // standard-version message and the false icon.
            sysModel = !sysModel;
            SharedPreferencesUtil.saveBoolean(getActivity(), "userInfo", "sysModel", sysModel);
            if (sysModel) {
                ToastUtils.showShort("已切换专业版本");
                imgSysModel.setImageResource(R.mipmap.icon_sys_model_true);
            } else {
                ToastUtils.showShort("已切换标准版本");
                imgSysModel.setImageResource(R.mipmap.icon_sys_model_false);
            }
        } else if (view.getId() == R.id.tv_go_activity) {
            if (userId == 0) {
                gotoActivity(LoginActivity.class, false);
            } else {
                IntentUtils.getIntents().Intent(getActivity(), OperationActivity.class,null);
            }
        } else if (view.getId() == R.id.tv_massage) {
            if (userId == 0) {
                gotoActivity(LoginActivity.class, false);
            } else {
                IntentUtils.getIntents().Intent(getActivity(), MessageActivity.class,null);
            }
        } else if (view.getId() == R.id.tv_all_order) {
            // The order entries pass type values 0 to 3: tv_all_order 0, tv_order_in 1,
            // tv_order_finish 2 and tv_order_cancel 3.
            goOrder(0);
        } else if(view.getId() == R.id.tv_order_in) {
            goOrder(1);
        } else if (view.getId() == R.id.tv_order_finish) {
            goOrder(2);
        } else if (view.getId() == R.id.tv_order_cancel) {
            goOrder(3);
        } else if (view.getId() == R.id.tv_address) {
            //地址管理
            NavigationUtil.navigateTo(getActivity(), "/mall/addressManage?token=true");
        } else if (view.getId() == R.id.tv_shopping_car) {
            NavigationUtil.navigateTo(getActivity(), "/mall/shoppingCar?token=true");

        }
    }

    /**
     * Sends the chosen tab to MyOrderActivity as the int extra "type", or opens login instead when
     * userId is 0.
     */
    private void goOrder(int type) {
        if (userId == 0) {
            gotoActivity(LoginActivity.class, false);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            gotoActivity(MyOrderActivity.class, bundle, false);
        }
    }

    /**
     * EventBus picks between the two update overloads by the event's class. Both run on the main
     * thread, so they can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent messageEvent) {
        // REFRESH_PERSONAL_INFORMATION only re-reads preferences, while the two login events fetch
        // fresh data from the server first.
        if (messageEvent.getId() == Constants.REFRESH_PERSONAL_INFORMATION) {
            refreshPersonal();
        } else if (messageEvent.getId() == Constants.LOGIN_SUCCESS || messageEvent.getId() == Constants.WX_LOGIN) {
            getUserInfo();
        } else if (messageEvent.getId() == Constants.OUT_SUCCESS) {
            // refreshPersonal only re-reads preferences, so the header reverts to signed-out
            // defaults only if the saved values were cleared; the badge is hidden explicitly.
            refreshPersonal();
            tvMessageNum.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean eventMessageBean) {
        if (eventMessageBean.getId() == EventBusCode.OUT_LOGIN) {
            refreshPersonal();
            tvMessageNum.setVisibility(View.GONE);
        } else if (eventMessageBean.getId() == EventBusCode.UPDATE_MESSAGE_NUM) {
            // The unread count is requested only while a user is signed in, that is, when userId
            // is not 0.
            if (userId != 0) {
                getMessageNum();
            }
        }
    }

    private void getMessageNum() {
        HttpClient.getInstance().getMessageCount().subscribe(new BaseObserver<MessageNumBean>() {

            @Override
            public void onAccept(MessageNumBean messageNumBean, String message) {
                // A missing body or missing data falls to the toast branch, and an empty message
                // shows no toast at all.
                if (messageNumBean != null && messageNumBean.getData() != null) {

                    // The badge shows only a positive total; for example, 5 unread sets the text
                    // to "5", while 0 hides the badge.
                    if (messageNumBean.getData().getTotalUnread() > 0) {
                        tvMessageNum.setVisibility(View.VISIBLE);
                        tvMessageNum.setText(messageNumBean.getData().getTotalUnread() + "");
                    } else {
                        tvMessageNum.setVisibility(View.GONE);
                    }
                } else {
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                }
            }
        });
    }

    private void getUserInfo() {

        // Without a saved token no request is made, so none of the saving, alias or badge steps
        // below run.
        if (StringUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null))) {
            return;
        }

        HttpClient.getInstance().getUserInfo().subscribe(new BaseObserver<UserBean>() {
            @Override
            public void onAccept(UserBean userBean, String message) {

                if (userBean != null && userBean.getData() != null) {

                    UserBean.DataBean dataBean = userBean.getData();

                    // Every field is written to the userInfo preferences before refreshPersonal
                    // runs, because refreshPersonal reads only from preferences and never from
                    // dataBean.
                    SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "userId", dataBean.getId());
                    SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "sex", dataBean.getSex());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "name", dataBean.getName());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "phone", dataBean.getPhone());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "header", dataBean.getHeader());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "signature", dataBean.getSignature());


                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "unionId", dataBean.getUnionId());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "wxHeader", dataBean.getWxHeader());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "wxNickname", dataBean.getWxNickname());

                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "trueName", dataBean.getTrueName());


                    // characterStatus is saved under both role and roleStatus, and refreshPersonal
                    // uses roleStatus to decide whether to show the role switch; doctorId goes to
                    // roleID.
                    SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "role", dataBean.getCharacterStatus());
                    SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "roleID", dataBean.getDoctorId());
                    SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "roleStatus", dataBean.getCharacterStatus());


                    // Sets the push alias to the user id as text, passing -1 as the sequence
                    // argument.
                    JPushInterface.setAlias(getActivity(), -1, dataBean.getId() + "");

                    refreshPersonal();

                    getMessageNum();

                    // An account with an empty unionId opens the personal information screen with
                    // bindWx true, and this repeats on every successful fetch while the field
                    // stays empty.
                    if (StringUtils.isEmpty(dataBean.getUnionId())) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("bindWx", true);
                        IntentUtils.getIntents().Intent(getActivity(), PersonalInformationActivity.class, bundle);
                    }
                } else {
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                }
            }
        });
    }

    //    刷新个人信息
    private void refreshPersonal() {
        // userId is read with a default of 0, so a missing saved id puts the whole screen into its
        // signed-out state.
        userId = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0);
        String name = SharedPreferencesUtil.getString(getActivity(), "userInfo", "name", null);
        String header = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);

        String wxNickname = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxNickname", null);
        String wxHeader = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);

        int mRole = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "roleStatus", 0);

        // The display name is chosen in this order: wxNickname, then name, then the
        // log-in/register string when both are empty.
        if (!StringUtils.isEmpty(wxNickname)) {
            mTvName.setText(wxNickname);
        } else {
            mTvName.setText(StringUtils.isEmpty(name) ? getActivity().getString(R.string.log_in_register) : name);
        }
        tvBindPhone.setVisibility(userId == 0 ? View.GONE : View.VISIBLE);
        // The phone line is filled even when it is hidden, with the saved phone masked by
        // hideMiddleFourDigits.
        tvBindPhone.setText("手机号：" + Utils.hideMiddleFourDigits(SharedPreferencesUtil.getString(getActivity(), "userInfo", "phone", null)));
        // The avatar follows the same pattern as the name: the own header first, then wxHeader,
        // then the no-login icon.
        if (!StringUtils.isEmpty(header)) {
            GlideUtils.getInstance().loadCircleImage(getActivity(), header, mIvHead);
        } else if (!StringUtils.isEmpty(wxHeader)) {
            GlideUtils.getInstance().loadCircleImage(getActivity(), wxHeader, mIvHead);
        } else {
            mIvHead.setImageDrawable(getResources().getDrawable(R.mipmap.icon_no_login));
        }

        // The role switch shows only for roleStatus 1 or 2. getUserInfo stores roleStatus from
        // characterStatus, and the switch handler also writes it.
        if (mRole == 1 || mRole == 2) {
            rlSwitchRole.setVisibility(View.VISIBLE);
        } else {
            rlSwitchRole.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        // Unregisters before the view is destroyed, so events no longer reach views that are gone;
        // initViews registers again when the view is rebuilt.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
