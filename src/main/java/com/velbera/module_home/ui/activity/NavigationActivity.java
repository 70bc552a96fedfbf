package com.velbera.module_home.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.permissions.XXPermissions;
import com.obvanor.module_mall.fragment.MallFragments;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_my.ui.fragment.MyFragment;
import com.velbera.jieyi.module_popular.ui.fragment.CommunityFragment;
import com.velbera.lib_base.AppManager;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.location.MyLocationListener;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.StatusBarUtil;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.fragment.HomeFragments;
import com.velbera.module_home.ui.fragment.ai.BabyFragment;
import com.velbera.module_home.ui.fragment.ai.HMOFragment;
import com.velbera.module_home.ui.fragment.ai.YxbFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc:首页
 */
@Route(path = "/app/navigation")
public class NavigationActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    private BottomNavigationView mBottomNavigation;
    public static final int TAB_1_ID = R.id.item_tab1;
    public static final int TAB_2_ID = R.id.item_tab2;
    public static final int TAB_3_ID = R.id.item_tab3;
    public static final int TAB_4_ID = R.id.item_tab4;
    public static final int TAB_5_ID = R.id.item_tab5;
    private Fragment[] mFragments;
    private int mLastFragmentIndex;
    private int yxbPage = 0;//记录上一次页面

    private long firstTime = 0;//退出计数

    @Override
    protected int intiLayout() {
        return R.layout.activity_navigation;
    }

    private MyLocationListener myLocationListener;
    private LocationClient mLocationClient;


    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);

        mBottomNavigation = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        mBottomNavigation.setItemIconTintList(null);

        setDisappearKeyboard(false);
    }

    @Override
    protected void initData() {
        int item = getIntent().getIntExtra("page", 0);
        YxbFragment f4 = new YxbFragment();
        HMOFragment f5 = new HMOFragment();
        BabyFragment babyFragment = new BabyFragment();
        HomeFragments f0 = new HomeFragments();
        MallFragments f1 = new MallFragments();
        CommunityFragment f2 = new CommunityFragment();
        MyFragment f3 = new MyFragment();
        mFragments = new Fragment[]{f5, f0, f2, f3, f4, babyFragment, f1};
        if (item > 0 && item != 9) {
            mLastFragmentIndex = 3;
            mBottomNavigation.setSelectedItemId(TAB_3_ID);
            getSupportFragmentManager().beginTransaction().replace(R.id.mainView, f3).show(f3).commit();
        } else if (item == 9) {
            mLastFragmentIndex = 0;
            getSupportFragmentManager().beginTransaction().replace(R.id.mainView, f5).show(f5).commit();
            mBottomNavigation.setSelectedItemId(TAB_4_ID);
        } else {
            mLastFragmentIndex = 1;
            getSupportFragmentManager().beginTransaction().replace(R.id.mainView, f0).show(f0).commit();
            mBottomNavigation.setSelectedItemId(TAB_1_ID);
        }
        mBottomNavigation.setOnNavigationItemSelectedListener(this);

        getPermissionss();//权限判断
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        KeyboardUtils.hideSoftInput(this);
        if (item.getItemId() == TAB_1_ID) {
            if (mLastFragmentIndex != 1) {
                addLog(1, "首页");
                EventBus.getDefault().post(new EventMessageBean("close", EventBusCode.HOME_PAUSE_MUSIC));
                switchFragment(mLastFragmentIndex, 1);
                mLastFragmentIndex = 1;
                StatusBarUtil.transparencyBar(this);
                StatusBarUtil.setLightStatusBar(this, true, true);
            }
        } else if (item.getItemId() == TAB_2_ID) {//社区
            if (mLastFragmentIndex != 2) {
                addLog(10, "社区");
                EventBus.getDefault().post(new EventMessageBean("close", EventBusCode.HOME_PAUSE_MUSIC));
                switchFragment(mLastFragmentIndex, 2);
                mLastFragmentIndex = 2;
            }
        } else if (item.getItemId() == TAB_3_ID) {
            if (mLastFragmentIndex != 3) {
                addLog(11, "我的");
                EventBus.getDefault().post(new EventMessageBean("close", EventBusCode.HOME_PAUSE_MUSIC));
                switchFragment(mLastFragmentIndex, 3);
                EventMessageBean bean = new EventMessageBean(EventBusCode.UPDATE_MESSAGE_NUM);
                EventBus.getDefault().post(bean);
                mLastFragmentIndex = 3;
            }
        } else if (item.getItemId() == TAB_4_ID) {
            if (mLastFragmentIndex != 0) {
                switch (yxbPage) {
                    case 0://智能体hmo
                        addLog(30, "hmo智能体-入口");
                        break;
                    case 4://医小宝
                        addLog(20, "医小宝-入口");
                        break;
                    case 5://育健智能体
                        addLog(40, "育健智能体-入口");
                        break;
                }
                EventBus.getDefault().post(new EventMessageBean("open", EventBusCode.HOME_PAUSE_MUSIC));
                switchFragment(mLastFragmentIndex, yxbPage);
                mLastFragmentIndex = 0;
            }
        } else if (item.getItemId() == TAB_5_ID) {
            if (mLastFragmentIndex != 6) {
                EventBus.getDefault().post(new EventMessageBean(EventBusCode.MALL_CHARGE_NUM));
                EventBus.getDefault().post(new EventMessageBean("open", EventBusCode.HOME_PAUSE_MUSIC));
                switchFragment(mLastFragmentIndex, 6);
                mLastFragmentIndex = 6;
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean msg) {
        switch (msg.getId()) {
            case EventBusCode.CHARGE_YXB://切换到医小宝
                yxbPage = 4;
                EventBus.getDefault().post(new EventMessageBean("open", EventBusCode.HOME_PAUSE_MUSIC));
                switchFragment(mLastFragmentIndex, yxbPage);
                mLastFragmentIndex = yxbPage;
                addLog(20, "医小宝-入口");
                break;
            case EventBusCode.CHARGE_HMO:
                yxbPage = 0;
                EventBus.getDefault().post(new EventMessageBean("open", EventBusCode.HOME_PAUSE_MUSIC));
                switchFragment(mLastFragmentIndex, yxbPage);
                mLastFragmentIndex = yxbPage;
                addLog(30, "hmo智能体-入口");
                break;
            case EventBusCode.CHARGE_BABY:
                yxbPage = 5;
                EventBus.getDefault().post(new EventMessageBean("open", EventBusCode.HOME_PAUSE_MUSIC));
                switchFragment(mLastFragmentIndex, yxbPage);
                mLastFragmentIndex = yxbPage;
                addLog(40, "育健智能体-入口");
                break;
        }
    }

    private void addLog(int type, String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("channel", 1);
        if (!StringUtils.isEmpty(title)) {
            map.put("title", title);
        }
        HttpClient.getInstance().addHomeLog(map)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean result, String message) {
                    }
                });
    }


    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().post(new EventMessageBean("close", EventBusCode.HOME_PAUSE_MUSIC));
        if (BaseApplication.getTtsManager().isSpeaking()) {
            BaseApplication.getTtsManager().pauseSpeak();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new EventMessageBean("open", EventBusCode.HOME_PAUSE_MUSIC));
        if (BaseApplication.getTtsManager().isSpeaking()) {
            BaseApplication.getTtsManager().resumeSpeak();
        }
    }


    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient.stop();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void switchFragment(int lastIndex, int index) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            transaction.hide(mFragments[i]);
        }
        if (!mFragments[index].isAdded()) {
            transaction.add(R.id.mainView, mFragments[index]);
        }
        transaction.show(mFragments[index]).commitAllowingStateLoss();
    }


    //权限判断
    private void getPermissionss() {
        if (XXPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {//有权限
            initLocation();
        }
    }

    //获取定位权限时开启位置提供信息
    private void initLocation() {
        // 设置同意隐私政策
        LocationClient.setAgreePrivacy(true);
        try {
            mLocationClient = new LocationClient(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        //1 创建定位监听
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }
        //2 初始化定位参数
        LocationClientOption locationClientOption = new LocationClientOption();
        //2.1 设置定位模式
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //2.2 设置是否需要地址信息
        locationClientOption.setIsNeedAddress(true);
        //2.3 设置是否需要地址描述
        locationClientOption.setIsNeedLocationDescribe(true);
        //2.4 使用gps
        locationClientOption.setOpenGnss(true);
        //2.5 设置定位优先级
        locationClientOption.setPriority(1);
        //2.6 设置扫描间隔
        locationClientOption.setScanSpan(0);
        mLocationClient.setLocOption(locationClientOption);
        //3 注册定位监听并开启定位
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();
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
}
