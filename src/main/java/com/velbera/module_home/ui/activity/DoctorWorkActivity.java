package com.velbera.module_home.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_my.ui.fragment.role.DoctorRoleFragment;
import com.velbera.lib_base.AppManager;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.module_home.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: 医生端
 */
@Route(path = "/home/doctorWork")
public class DoctorWorkActivity extends BaseActivity {

    private RelativeLayout main;
    private View line;
    private DoctorRoleFragment doctorRoleFragment;

    private long firstTime = 0;//退出计数


    @Override
    protected int intiLayout() {
        return R.layout.activity_doctor_work;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        line = findViewById(R.id.line);
        doctorRoleFragment = new DoctorRoleFragment();
        main = findViewById(R.id.main);

    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.main, doctorRoleFragment).show(doctorRoleFragment).commit();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean msg) {
        if (msg.getId() == EventBusCode.JUMP_HOME) {
            // 切换到导航页
            Bundle bundle=new Bundle();
            bundle.putInt("page",1);
            IntentUtils.getIntents().Intent(this, NavigationActivity.class,bundle);
            AppManager.create().finishAllActivity();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                ToastUtils.showShort("再按一次退出程序");
                firstTime = secondTime;
                return true;
            } else {
                AppManager.create().finishAllActivity();
                System.exit(-1);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
