package com.velbera.jieyi.module_my.ui.activity.health.records.n;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.health.HealthCaseNumBean;
import com.velbera.jieyi.module_data.health.LastPressureBean;
import com.velbera.jieyi.module_data.health.LastSugarBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.my.DrugBoxListBean;
import com.velbera.jieyi.module_data.my.DrugRemindDetailBean;
import com.velbera.jieyi.module_data.my.DrugRemindListBean;
import com.velbera.jieyi.module_data.my.health.SelfTestInfoBean;
import com.velbera.jieyi.module_data.my.health.SelfTestTypeBean;
import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.jieyi.module_data.my.records.RecordsDetailBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.activity.drug.MyDrugRemindActivity;
import com.velbera.jieyi.module_my.ui.activity.drug.box.DrugBoxActivity;
import com.velbera.jieyi.module_my.ui.activity.health.MyHealthActivity;
import com.velbera.jieyi.module_my.ui.activity.health.records.SelfTestActivity;
import com.velbera.jieyi.module_my.ui.activity.health.records.log.HealthLogActivity;
import com.velbera.jieyi.module_my.ui.activity.health.records.log.HealthRemarkActivity;
import com.velbera.jieyi.module_my.ui.activity.health.records.log.HealthReportActivity;
import com.velbera.jieyi.module_my.ui.adapter.health.SelfTestInfoAdapter;
import com.velbera.jieyi.module_my.ui.adapter.health.SelfTestTypeAdapter;
import com.velbera.jieyi.module_my.ui.adapter.records.RecordsUserNAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.health.records.AddDrugRemindPopupWindow;
import com.velbera.lib_base.popupwindow.health.records.AddHealthUserPopupWindow;
import com.velbera.lib_base.popupwindow.health.records.ChooseUploadTypePopupWindow;
import com.velbera.lib_base.popupwindow.health.records.UpdateHeightWeightPopupWindow;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.util.StatusBarUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.PagerTitleView;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so the screen can be opened by route as well as by
 * class. The activity is also the single click listener for every view wired in initView, and
 * onClick dispatches on the view id.
 */
@Route(path = "/my/drug/recordsNew")
public class HealthRecordsNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built anew on every successful non-empty profile-list load in getRecordsList, replacing the
     * previous adapter instead of refreshing it.
     */
    private RecordsUserNAdapter recordsUserNAdapter;
    private RecyclerView rvList;
    private SelfTestTypeAdapter selfTestTypeAdapter;
    private SelfTestInfoAdapter selfTestInfoAdapter;
    private ImageView imgBack;
    private TextView tvTitle;
    private RoundLinearLayout llPressure;
    private ImageView imgMan;
    private RoundLinearLayout rlDrugRemind;
    private RoundLinearLayout llSugar;
    private RoundTextView tvHealthOne;
    private RoundTextView tvHealthTwo;
    private RoundTextView tvHealthThree;
    private RoundTextView tvHealthFour;
    /**
     * Tab labels in page order. Their index is the one the scroll listener and the tap handler
     * switch on; the scroll listener only ever selects the first four, so the last two become
     * selected only by tapping.
     */
    private List<String> titles = new LinkedList<>();
    private AddHealthUserPopupWindow addHealthUserPopupWindow;
    private RelativeLayout rlTitle;
    private ImageView imgSetting;
    private TextView tvHeight;
    private TextView tvWeight;
    private TextView tvBmi;
    private TextView tvBmiStatus;
    private RoundRelativeLayout rlAdd;
    /**
     * Index into healthUserListDTO of the profile being shown. It survives reloads, is reset to 0
     * by getRecordsList when the new list is too short, and is set by the strip's onChoose; every
     * profile-keyed request reads it at the moment it is sent.
     */
    private int currentRecordIndex = 0;
    private TextView tvCaseNum;
    private TextView tvMemoNum;
    private TextView tvReportNum;
    private RoundTextView rlAddDrugRemind;
    private RoundTextView rlAddDrugBox;
    /**
     * Last successful upload-count reply for the current profile, handed to the upload-type popup.
     * It stays null until getNumById first succeeds, and a later failed request leaves the
     * previous profile's value in place.
     */
    private HealthCaseNumBean healthCaseNum;
    /**
     * Starts as an empty list, is replaced by the server's list when that list is non-empty, and
     * is set to null when it is empty, so every reader checks for null as well as for emptiness
     * before indexing with currentRecordIndex.
     */
    private List<HealthUserListBean.DataDTO> healthUserListDTO = new LinkedList<>();
    private TextView tvBloodPressure;
    private TextView tvLastPressureTime;
    private TextView tvBloodSugar;
    private TextView tvLastSugarTime;
    private RoundLinearLayout rlCase;
    private RoundLinearLayout rlRugBox;
    private RoundLinearLayout rlHealth;
    private AppBarLayout appBar;
    private RecyclerView rvInfo;
    private RecyclerView rvTitle;
    private TextView tvSelfTestMore;
    private TextView tvAddRemind;
    private TextView tvAddBox;
    private TextView tvRemindDrugName;
    private TextView tvBoxDrugName;
    private TextView tvRemindStartTime;
    private TextView tvRemindUserTime;
    private TextView tvBoxDrugCase;
    private LinearLayout llMoreDrug;
    private LinearLayout llMoreBox;
    private RoundRelativeLayout llRemindNoData;
    private LinearLayout llRemind;
    private RoundRelativeLayout llBoxNoData;
    private LinearLayout llBox;
    private ImageView imgDeleteRemind;
    private ImageView imgDeleteBox;
    /**
     * Id of the first reminder shown, set by getRemindList and sent by deleteRemind; an empty
     * reminder list later leaves the old value here.
     */
    private int remindId;
    /**
     * Id of the first drug-box item shown, set by getBoxList and sent by deleteBox; an empty box
     * list later leaves the old value here.
     */
    private int boxId;
    private TextView tvTips;
    private RoundLinearLayout rlInfo;
    private RoundLinearLayout imgLog;
    private RoundLinearLayout imgRemark;
    private RoundLinearLayout imgReport;
    private NestedScrollView nestedScrollView;
    private MagicIndicator magicIndicator;
    /**
     * While true, the scroll listener leaves the indicator alone, so a smooth scroll that passes
     * other sections does not move the highlight off the tab that was tapped; the tap handler
     * clears it 300 ms after its scroll starts.
     */
    private boolean isProgrammaticScroll = false; // 添加标志位，防止循环更新

    @Override
    protected int intiLayout() {
        return R.layout.activity_health_records_new;
    }

    @Override
    protected void initView() {
        // The status bar is made transparent so content draws under it; initData then pushes the
        // title bar down by the status-bar height so it stays clear of the icons.
        StatusBarUtil.transparencyBar(this);//透明状态栏
        StatusBarUtil.setLightStatusBar(this, true, true);
        rvList = findViewById(R.id.rv_list);
        imgLog = findViewById(R.id.img_log);
        imgRemark = findViewById(R.id.img_remark);
        imgReport = findViewById(R.id.img_report);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        magicIndicator = findViewById(com.velbera.lib_base.R.id.magic_indicator);
        rlCase = findViewById(R.id.rl_case);
        rlDrugRemind = findViewById(R.id.rl_drug_remind);
        rlHealth = findViewById(R.id.rl_health);
        rlRugBox = findViewById(R.id.rl_my_box);
        appBar = findViewById(R.id.appBar);
        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        imgMan = findViewById(R.id.img_man);
        tvBloodPressure = findViewById(R.id.tv_blood_pressure);
        tvBloodSugar = findViewById(R.id.tv_blood_sugar);
        tvLastPressureTime = findViewById(R.id.tv_pressure_last_time);
        tvLastSugarTime = findViewById(R.id.tv_sugar_last_time);
        rlAddDrugRemind = findViewById(R.id.rl_add_drug_remind);
        rlAddDrugBox = findViewById(R.id.rl_add_drug_box);
        llPressure = findViewById(R.id.ll_blood_pressures);
        llSugar = findViewById(R.id.ll_blood_sugar);
        tvHealthOne = findViewById(R.id.tv_health_one);
        tvHealthTwo = findViewById(R.id.tv_health_two);
        tvHealthThree = findViewById(R.id.tv_health_three);
        tvHealthFour = findViewById(R.id.tv_health_four);
        rlTitle = findViewById(R.id.rl_title);
        imgSetting = findViewById(R.id.img_setting);
        tvHeight = findViewById(R.id.tv_height);
        tvWeight = findViewById(R.id.tv_weight);
        tvBmi = findViewById(R.id.tv_bmi);
        tvBmiStatus = findViewById(R.id.tv_bmi_status);
        rlAdd = findViewById(R.id.rl_add);
        tvCaseNum = findViewById(R.id.tv_case_status);
        tvMemoNum = findViewById(R.id.tv_memo_status);
        tvReportNum = findViewById(R.id.tv_report_status);
        rvTitle = findViewById(R.id.rv_title);
        rvInfo = findViewById(R.id.rv_info);
        tvSelfTestMore = findViewById(R.id.tv_more_self_test);
        tvAddRemind = findViewById(R.id.tv_add_remind);
        tvAddBox = findViewById(R.id.tv_add_box);
        tvRemindDrugName = findViewById(R.id.tv_remind_drug_name);
        tvBoxDrugName = findViewById(R.id.tv_box_drug_name);
        tvRemindStartTime = findViewById(R.id.tv_remind_start_time);
        tvRemindUserTime = findViewById(R.id.tv_remind_user_time);
        tvBoxDrugCase = findViewById(R.id.tv_box_drug_case);
        llMoreDrug = findViewById(R.id.ll_query_all_remind);
        llMoreBox = findViewById(R.id.ll_query_all_box);
        llRemindNoData = findViewById(R.id.ll_remind_no_data);
        llRemind = findViewById(R.id.ll_remind);
        llBoxNoData = findViewById(R.id.ll_box_no_data);
        llBox = findViewById(R.id.ll_box);
        imgDeleteRemind = findViewById(R.id.img_delete_remind);
        imgDeleteBox = findViewById(R.id.img_delete_box);
        tvTips = findViewById(R.id.tv_health_tips);
        rlInfo = findViewById(R.id.rl_info);
        imgDeleteRemind.setOnClickListener(this);
        imgDeleteBox.setOnClickListener(this);
        llMoreDrug.setOnClickListener(this);
        llMoreBox.setOnClickListener(this);
        tvRemindDrugName.setOnClickListener(this);
        tvBoxDrugName.setOnClickListener(this);
        tvAddRemind.setOnClickListener(this);
        tvAddBox.setOnClickListener(this);
        tvSelfTestMore.setOnClickListener(this);
        rlAdd.setOnClickListener(this);
        tvHeight.setOnClickListener(this);
        tvWeight.setOnClickListener(this);
        imgSetting.setOnClickListener(this);
        tvHealthOne.setOnClickListener(this);
        tvHealthTwo.setOnClickListener(this);
        tvHealthThree.setOnClickListener(this);
        tvHealthFour.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        llPressure.setOnClickListener(this);
        llSugar.setOnClickListener(this);
        imgLog.setOnClickListener(this);
        imgRemark.setOnClickListener(this);
        imgReport.setOnClickListener(this);
        rlAddDrugRemind.setOnClickListener(this);
        rlAddDrugBox.setOnClickListener(this);
        rvInfo.setLayoutManager(new LinearLayoutManager(this));
        // Both decorations use a transparent colour with a 10 dp size, so they only add spacing
        // between items; the first argument is 1 for this vertical list and 2 for the grid below.
        rvInfo.addItemDecoration(new ItemDecorationPowerful(1, getColor(dev.utils.R.color.transparent), PixelUtil.dip2px(this, 10)));
        rvTitle.addItemDecoration(new ItemDecorationPowerful(2, getColor(dev.utils.R.color.transparent), PixelUtil.dip2px(this, 10)));
        // Four columns match the cap of four self-test categories that getTypeData puts into this
        // grid, so the categories fit in one row.
        rvTitle.setLayoutManager(new GridLayoutManager(this, 4));

        tvTitle.setText("健康档案");
        // The add order fixes the tab index: 0 scrolls to rlCase, 1 to rlDrugRemind, 2 to
        // rlRugBox, 3 to rlHealth, and 4 and 5 both go to rlInfo in the tap handler's default
        // branch.
        titles.add("电子病历夹");
        titles.add("用药提醒");
        titles.add("我的药箱");
        titles.add("健康数据");
        titles.add("基础信息");
        titles.add("健康自测");

        // 滑动时根据位置同步指示器
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Scroll events less than 20 ms after the last handled one are dropped. Example:
            // events at 100, 110 and 125 ms handle 100, skip 110 (a 10 ms gap) and handle 125 (a
            // 25 ms gap). Because the final event of a fling can be a dropped one, the highlight
            // can reflect a slightly earlier position than where the scroll stopped.
            private static final long MIN_UPDATE_INTERVAL = 20; // 最小更新间隔(毫秒)
            private long lastUpdateTime = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 限制更新频率
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastUpdateTime < MIN_UPDATE_INTERVAL) {
                    return;
                }
                lastUpdateTime = currentTime;

                // Section tops are read on each handled event rather than cached, so the
                // comparison still holds after cards above a section are shown, hidden or change
                // height.
                int height = rlCase.getTop();
                int height1 = rlDrugRemind.getTop();
                int height2 = rlRugBox.getTop();
                int height3 = rlHealth.getTop();

                // Comparisons are strict and start above rlCase. Example with tops 400, 900, 1300
                // and 1800: scrollY 1000 selects tab 1, scrollY 2500 selects tab 3, while scrollY
                // 900 (exactly a top) or 300 (above the first section) matches nothing and the
                // previous highlight stays.
                if (!isProgrammaticScroll) {
                    // 根据滚动位置选中对应的标签
                    if (scrollY > height && scrollY < height1) {
                        magicIndicator.onPageSelected(0);
                    } else if (scrollY > height1 && scrollY < height2) {
                        magicIndicator.onPageSelected(1);
                    } else if (scrollY > height2 && scrollY < height3) {
                        magicIndicator.onPageSelected(2);
                    } else if (scrollY > height3) {
                        magicIndicator.onPageSelected(3);
                    }
                }
            }
        });

        // 设置自定义导航栏的适配器
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // getCount reads titles when the navigator asks, so the tab count follows the list filled
        // in above.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title view captures its own index, which the tap handler below uses both to
                // pick the scroll target and to select the indicator page.
                SimplePagerTitleView simplePagerTitleView = new PagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                simplePagerTitleView.setNormalColor(getColor(com.velbera.lib_base.R.color.color_999999));
                simplePagerTitleView.setSelectedColor(getColor(com.velbera.lib_base.R.color.color_000000));
                // A tap raises isProgrammaticScroll first, then posts the scroll to the scroll
                // view's queue so it runs after pending layout, and selects the tab at once
                // without waiting for the scroll. The flag is cleared 300 ms after the scroll
                // starts; from then on the scroll listener again picks the tab from whatever
                // position it sees.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 设置标志位，防止滑动监听干扰
                        isProgrammaticScroll = true;

                        // 滚动到对应的模块
                        nestedScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The app bar is collapsed with animation before the scroll, so
                                // the header is out of the way when the section arrives.
                                appBar.setExpanded(false, true);    // 更改header状态
                                int targetY;
                                // The offsets leave a small gap above the section: 10 px for
                                // rlCase, 20 px for the reminder and box cards, none for rlHealth.
                                // They are raw pixels, not dp; e.g. rlDrugRemind at top 900
                                // scrolls to 880.
                                switch (index) {
                                    case 0:
                                        targetY = rlCase.getTop() - 10;
                                        break;
                                    case 1:
                                        targetY = rlDrugRemind.getTop() - 20 ;
                                        break;
                                    case 2:
                                        targetY = rlRugBox.getTop() - 20;
                                        break;
                                    case 3:
                                        targetY = rlHealth.getTop();
                                        break;
                                    // Indexes 4 and 5 both land here and scroll to rlInfo.
                                    default:
                                        targetY = rlInfo.getTop();
                                        break;
                                }
                                nestedScrollView.smoothScrollTo(0, targetY);

                                // 延时重置标志位
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    // The reset runs on the main looper, the same thread as the
                                    // scroll listener and the tap handler, so the flag is only
                                    // ever touched from one thread.
                                    isProgrammaticScroll = false;
                                }, 300);
                            }
                        });

                        // 更新指示器
                        magicIndicator.onPageSelected(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY draws the line at the fixed 22 dp width set below rather than the
                // title's width; height 5 dp and radius 2 dp are converted to pixels for the
                // device.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(PixelUtil.dip2px(context, 5));
                indicator.setLineWidth(PixelUtil.dip2px(context, 22));
                indicator.setRoundRadius(PixelUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#2954C4"));
                return indicator;
            }
        });
        // No ViewPager is attached to the indicator, so every selection change comes from the
        // scroll listener and the tap handler calling onPageSelected directly.
        magicIndicator.setNavigator(commonNavigator);

        // 设置tips为12
        setFixedTextSize(tvTips, 12);
    }

    @Override
    protected void initData() {
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);
        // Self-test categories load only here, while profiles and their sections reload on every
        // onResume.
        getTypeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus throws when the same object registers twice, hence the check. Pairing
        // registration with onPause means events posted while another screen is in front are not
        // delivered here; the getRecordsList call below reloads the list and, through it, the
        // per-profile sections on every return.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getRecordsList();
    }

    /**
     * Delivered on the main thread, so the handlers may update views directly; ids other than the
     * two below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean bean) {
        switch (bean.getId()) {
            case EventBusCode.HMO_GET_NEW_LIST:
                getRecordsList();
                break;
            // Reloads both the box card and the reminder card; both requests use the account user
            // id, not the selected profile.
            case EventBusCode.UPDATE_DRUG_BOX:
                getBoxList();
                getRemindList();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The back click returns here, so it never reaches the profile check below.
        if (v.getId() == R.id.img_back) {
            finishActivity();
            return;
        }
        // Settings opens the profile manager without the profile check below, so it also works
        // when there are no profiles.
        if (v.getId() == R.id.img_setting) {
            gotoActivity(HealthRecordsManageActivity.class, null, false);
            return;
        }
        // Every other click needs a current profile. With none, whether the list is still the
        // initial empty one or null after an empty load, the tap opens the add-profile dialog
        // instead, even for actions that read no profile, such as the view-all links.
        if (healthUserListDTO == null || healthUserListDTO.isEmpty() || currentRecordIndex < 0) {
            addHealthShow();
            return;
        }
        if (v.getId() == R.id.img_log) {
            goActivity(1);
        } else if (v.getId() == R.id.img_remark) {
            goActivity(2);
        } else if (v.getId() == R.id.img_report) {
            goActivity(3);
        } else if (v.getId() == R.id.rl_add_drug_remind || v.getId() == R.id.tv_add_remind) {
            // The popup is given the profile's relation followed by its name in parentheses, e.g.
            // relation A and name B give A(B).
            new XPopup.Builder(this)
                    .asCustom(new AddDrugRemindPopupWindow(this, healthUserListDTO.get(currentRecordIndex).getRelation() + "(" + healthUserListDTO.get(currentRecordIndex).getName() + ")"))
                    .show();
        } else if (v.getId() == R.id.rl_add_drug_box || v.getId() == R.id.tv_add_box) {
            NavigationUtil.navigateTo(this, "/home/drug");
        } else if (v.getId() == R.id.ll_blood_pressures) {
            // MyHealthActivity gets type 1 from this card and type 0 from the sugar card below,
            // with the profile's profileId as a string under recordsId.
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("recordsId", healthUserListDTO.get(currentRecordIndex).getProfileId() + "");
            IntentUtils.getIntents().Intent(this, MyHealthActivity.class, bundle);
        } else if (v.getId() == R.id.ll_blood_sugar) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putString("recordsId", healthUserListDTO.get(currentRecordIndex).getProfileId() + "");
            IntentUtils.getIntents().Intent(this, MyHealthActivity.class, bundle);
        } else if (v.getId() == R.id.tv_health_one) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("itemUser", healthUserListDTO.get(currentRecordIndex));
            gotoActivity(SelfTestActivity.class, bundle, false);
        } else if (v.getId() == R.id.tv_health_two) {
            // Here recordsId carries the profile's numeric getId as an int, not getProfileId, and
            // the profile list is copied into an ArrayList because the Bundle takes it as
            // Serializable.
            Bundle bundle = new Bundle();
            bundle.putInt("recordsId", healthUserListDTO.get(currentRecordIndex).getId());
            bundle.putSerializable("allUser", new ArrayList<>(healthUserListDTO));
            IntentUtils.getIntents().Intent(this, HealthInfoActivity.class, bundle);
        } else if (v.getId() == R.id.tv_health_three) {
            // Opens the upload-type popup; the chosen position decides which record screen
            // goActivity opens.
            showUploadType();
        } else if (v.getId() == R.id.tv_height) {
            updateHWShow(1);
        } else if (v.getId() == R.id.tv_weight) {
            updateHWShow(2);
        } else if (v.getId() == R.id.rl_add) {
            // Profiles are capped at 10, the same check used by the strip's onAdd. With 10
            // profiles the centred toast shows and no dialog opens; with none, the guard above has
            // already opened the dialog.
            if (healthUserListDTO.size() >= 10) {
                Toast toast = Toast.makeText(this,"健康档案人数已达上限",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            } else {
                addHealthShow();
            }
        } else if (v.getId() == R.id.tv_more_self_test) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("itemUser", healthUserListDTO.get(currentRecordIndex));
            gotoActivity(SelfTestActivity.class, bundle, false);
        } else if (v.getId() == R.id.ll_query_all_remind || v.getId() == R.id.tv_health_four) {
            // The tv_health_four button and the reminder view-all link open the same screen, with
            // no extras.
            IntentUtils.getIntents().Intent(this, MyDrugRemindActivity.class, null);
        } else if (v.getId() == R.id.ll_query_all_box) {
            IntentUtils.getIntents().Intent(this, DrugBoxActivity.class, null);
        } else if (v.getId() == R.id.img_delete_remind) {
            deleteRemind();
        } else if (v.getId() == R.id.img_delete_box) {
            deleteBox();
        }
    }

    /**
     * Asks for confirmation, then deletes the box item whose id sits in boxId, which is the first
     * item getBoxList showed.
     */
    private void deleteBox() {
        new XPopup.Builder(this)
                .asCustom(new ConfirmPopupWindow(this, "", "此操作将永久删除该药品\n确定继续吗？", "取消", "确定", new ConfirmPopupWindow.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // 删除药箱中的药品
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", boxId);
                        HttpClient.getInstance().deleteMedicineBoxInfo(params).subscribe(new BaseObserver<NetObjectBean>() {
                            @Override
                            public void onAccept(NetObjectBean netObjectBean, String msg) {
                                // A null reply shows its message and stops. Otherwise
                                // UPDATE_DRUG_BOX goes to all EventBus subscribers, which, while
                                // this activity is registered, also makes update reload both cards
                                // here, and getBoxList below reloads the box card directly as
                                // well.
                                if (netObjectBean == null) {
                                    ToastUtils.showShort(msg);
                                    return;
                                }
                                EventBus.getDefault().post(new EventMessageBean(EventBusCode.UPDATE_DRUG_BOX));
                                getBoxList();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                }))
                .show();
    }

    /**
     * Unlike deleteBox, the reply's code decides the outcome: 0 shows a success toast and reloads
     * reminders, any other code shows the server's message and leaves the card as is.
     */
    private void deleteRemind() {
        ConfirmPopupWindow popWin = new ConfirmPopupWindow(HealthRecordsNewActivity.this, "", "此操作将永久删除该药品\n确定继续吗？", "取消", "确定", new ConfirmPopupWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                // 删除提醒
                Map<String, Object> params = new LinkedHashMap<>();
                // remindId is read when the user confirms, so it is the id of the reminder most
                // recently shown.
                params.put("id", remindId);
                HttpClient.getInstance().deleteMedReminder(params).subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean netObjectBean, String msg) {
                        if (netObjectBean == null) {
                            if (!StringUtils.isEmpty(msg)) {
                                ToastUtils.showShort(msg);
                            }
                            return;
                        }
                        if (netObjectBean.getCode() == 0) {
                            ToastUtils.showShort("删除成功");
                            getRemindList();
                        } else {
                            ToastUtils.showShort(netObjectBean.getMsg());
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        // Drag, outside taps and the back key are all disabled, so the dialog can close only
        // through its two buttons.
        new XPopup.Builder(this).enableDrag(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(popWin).show();
    }

    /**
     * Index 1 opens HealthLogActivity, 2 HealthRemarkActivity and 3 HealthReportActivity, each
     * with the profile's profileId under recordsId plus its name and relation; any other index
     * builds the bundle and opens nothing.
     */
    private void goActivity(int index) {
        Bundle bundle = new Bundle();
        bundle.putString("recordsId", healthUserListDTO.get(currentRecordIndex).getProfileId());
        bundle.putString("userName", healthUserListDTO.get(currentRecordIndex).getName());
        bundle.putString("userType", healthUserListDTO.get(currentRecordIndex).getRelation());
        switch (index) {
            case 1:
                gotoActivity(HealthLogActivity.class, bundle, false);
                break;
            case 2:
                gotoActivity(HealthRemarkActivity.class, bundle, false);
                break;
            case 3:
                gotoActivity(HealthReportActivity.class, bundle, false);
                break;
        }
    }

    /**
     * healthCaseNum is passed as it stands at tap time, so it is null if getNumById has not yet
     * succeeded, and may belong to the previous profile if the last count request failed.
     */
    private void showUploadType() {
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(new ChooseUploadTypePopupWindow(this, healthCaseNum, new ChooseUploadTypePopupWindow.OnClick() {
                    @Override
                    public void onItemClick(int position) {
                        // The popup's position goes straight into goActivity, so only positions 1,
                        // 2 and 3 open a screen.
                        goActivity(position);
                    }
                }))
                .show();
    }

    /**
     * 新增健康档案的弹框
     */
    private void addHealthShow() {
        // Returns while a dialog is already on screen, so repeated taps, or a reload that finds no
        // profiles while the dialog is open, don't stack copies.
        if (addHealthUserPopupWindow != null && addHealthUserPopupWindow.isShow()) {
            return;
        }
        // The confirm callback does nothing; the profile list is refreshed by onResume or an
        // HMO_GET_NEW_LIST event instead.
        addHealthUserPopupWindow = new AddHealthUserPopupWindow(this, new AddHealthUserPopupWindow.ChooseConfirm() {
            @Override
            public void onConfirm() {

            }
        });
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(addHealthUserPopupWindow)
                .show();
    }

    /**
     * 修改身高、体重的弹框
     */
    private void updateHWShow(int type) {
        // Type 1 edits height and 2 weight. The callback passes the popup's own type back to
        // updateHealthRecords, where any value other than 1 is saved as weight.
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(new UpdateHeightWeightPopupWindow(this, type, new UpdateHeightWeightPopupWindow.ChooseConfirm() {
                    @Override
                    public void onConfirm(int type, String content) {
                        updateHealthRecords(type, content);
                    }
                }))
                .show();
    }

    /**
     * 获取用户列表
     */
    private void getRecordsList() {
        // Central reload: fetches the account's profiles, restores the selection, then fires the
        // per-profile requests. A null reply toasts its message only when non-empty; a non-zero
        // code changes nothing on screen.
        HttpClient.getInstance().getProfileList().subscribe(new BaseObserver<HealthUserListBean>() {
            @Override
            public void onAccept(HealthUserListBean healthUserListBean, String msg) {
                if (healthUserListBean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                if (healthUserListBean.getCode() == 0) {
                    if (healthUserListBean.getData().size() > 0) {
                        rvList.setVisibility(View.VISIBLE);
                        healthUserListDTO = healthUserListBean.getData();
                        // Keeps the selection across reloads while the index still fits. Example:
                        // index 3 with a new list of 2 profiles (last index 1) falls back to 0.
                        if (currentRecordIndex > healthUserListDTO.size() - 1) {
                            currentRecordIndex = 0;
                        }
                        // getRecordsById reads healthUserListDTO and currentRecordIndex when it is
                        // called, and both have already been updated above.
                        getRecordsById();
                        // pictureType 0 means the figure comes from age and gender; any other
                        // value picks a fixed figure through chooseImg.
                        if (healthUserListBean.getData().get(currentRecordIndex).getPictureType() == 0) {
                            chargeImage(healthUserListDTO.get(currentRecordIndex).getAge(), healthUserListDTO.get(currentRecordIndex).getGender());
                        } else {
                            chooseImg(healthUserListBean.getData().get(currentRecordIndex).getPictureType());
                        }
                        // onChoose repeats the per-profile work without refetching the list: it
                        // expands the header, scrolls to the top, stores the new index, swaps the
                        // figure, then requests detail, pressure and sugar.
                        recordsUserNAdapter = new RecordsUserNAdapter(HealthRecordsNewActivity.this, new RecordsUserNAdapter.OnListener() {
                            @Override
                            public void onChoose(int index) {
                                appBar.setExpanded(true, true);
                                nestedScrollView.smoothScrollTo(0, 0);
                                currentRecordIndex = index;
                                if (healthUserListDTO.get(currentRecordIndex).getPictureType() == 0) {
                                    chargeImage(healthUserListDTO.get(currentRecordIndex).getAge(), healthUserListDTO.get(currentRecordIndex).getGender());
                                } else {
                                    chooseImg(healthUserListBean.getData().get(currentRecordIndex).getPictureType());
                                }
                                getRecordsById();
                                getPressure();
                                getSugar();
                            }

                            @Override
                            public void onAdd() {
                                if (healthUserListDTO.size() >= 10) {
                                    Toast toast = Toast.makeText(HealthRecordsNewActivity.this,"健康档案人数已达上限",Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER,0,0);
                                    toast.show();
                                } else {
                                    addHealthShow();
                                }
                            }
                        });
                        recordsUserNAdapter.setList(healthUserListBean.getData(), currentRecordIndex);
                        // The layout manager is replaced on each load as well, laying the strip
                        // out horizontally from left to right.
                        rvList.setLayoutManager(new LinearLayoutManager(HealthRecordsNewActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        rvList.setAdapter(recordsUserNAdapter);
                        // 血压
                        getPressure();
                        // 血糖
                        getSugar();
                    } else {
                        // With no profiles the strip hides, the default figure (the same image
                        // chooseImg uses for type 3) loads, the list becomes null and the add
                        // dialog opens. No detail, count, pressure, sugar, reminder or box request
                        // is made, so those cards keep what they showed before.
                        rvList.setVisibility(View.GONE);
                        GlideUtils.getInstance().loadImage(HealthRecordsNewActivity.this, "https://img.healthapp.example/hytios/health_body_youngman.png", imgMan);
                        healthUserListDTO = null;
                        addHealthShow();
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here stops delivery while another screen is in front; onResume registers
        // again and reloads.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Picks the body figure by age band: 0–15, 16–35, 36–59 and 60 or over. A missing or negative
     * age loads nothing and leaves the previous figure.
     */
    private void chargeImage(Integer age, String gender) {
        // age is a boxed Integer, so it must be checked for null before the comparisons below
        // unbox it, which would otherwise throw. Example: 35 with 男 takes the 16–35 figure, 36 the
        // 36–59 one, 60 the oldest band.
        if (imgMan ==null || age == null) return;
        if (age >= 0 && age <= 15) {
            // Any gender other than "男", a missing one included, takes the female image.
            if ("男".equals(gender)) {
                GlideUtils.getInstance().loadImage(HealthRecordsNewActivity.this, "https://img.healthapp.example/hytios/health_body_boy.png", imgMan);
            } else {
                GlideUtils.getInstance().loadImage(HealthRecordsNewActivity.this, "https://img.healthapp.example/hytios/health_body_girl.png", imgMan);
            }
        } else if (age >= 16 && age <= 35) {
            if ("男".equals(gender)) {
                GlideUtils.getInstance().loadImage(HealthRecordsNewActivity.this, "https://img.healthapp.example/hytios/health_body_youngman.png", imgMan);
            } else {
                GlideUtils.getInstance().loadImage(HealthRecordsNewActivity.this, "https://img.healthapp.example/hytios/health_body_youngwoman.png", imgMan);
            }
        } else if (age >= 36 && age <= 59) {
            if ("男".equals(gender)) {
                GlideUtils.getInstance().loadImage(HealthRecordsNewActivity.this, "https://img.healthapp.example/hytios/health_body_man.png", imgMan);
            } else {
                GlideUtils.getInstance().loadImage(HealthRecordsNewActivity.this, "https://img.healthapp.example/hytios/health_body_woman.png", imgMan);
            }
        } else if (age >= 60) {
            if ("男".equals(gender)) {
                GlideUtils.getInstance().loadImage(HealthRecordsNewActivity.this, "https://img.healthapp.example/hytios/health_body_oldman.png", imgMan);
            } else {
                GlideUtils.getInstance().loadImage(HealthRecordsNewActivity.this, "https://img.healthapp.example/hytios/health_body_oldwoman.png", imgMan);
            }
        }
    }

    /**
     * Values 1 to 8 walk the same eight figures chargeImage uses, band by band from youngest to
     * oldest, odd values matching its 男 branch and even values its other branch. Example: 5 gives
     * the 36–59 figure of the 男 branch. Any other value loads nothing and leaves the current
     * figure.
     */
    private void chooseImg(int pictureType) {
        switch (pictureType) {
            case 1:
                GlideUtils.getInstance().loadImage(HealthRecordsNewActivity.this, "https://img.healthapp.example/hytios/health_body_boy.png", imgMan);
                break;
            case 2:
                GlideUtils.getInstance().loadImage(HealthRecordsNewActivity.this, "https://img.healthapp.example/hytios/health_body_girl.png", imgMan);
                break;
            case 3:
                GlideUtils.getInstance().loadImage(HealthRecordsNewActivity.this, "https://img.healthapp.example/hytios/health_body_youngman.png", imgMan);
                break;
            case 4:
                GlideUtils.getInstance().loadImage(HealthRecordsNewActivity.this, "https://img.healthapp.example/hytios/health_body_youngwoman.png", imgMan);
                break;
            case 5:
                GlideUtils.getInstance().loadImage(HealthRecordsNewActivity.this, "https://img.healthapp.example/hytios/health_body_man.png", imgMan);
                break;
            case 6:
                GlideUtils.getInstance().loadImage(HealthRecordsNewActivity.this, "https://img.healthapp.example/hytios/health_body_woman.png", imgMan);
                break;
            case 7:
                GlideUtils.getInstance().loadImage(HealthRecordsNewActivity.this, "https://img.healthapp.example/hytios/health_body_oldman.png", imgMan);
                break;
            case 8:
                GlideUtils.getInstance().loadImage(HealthRecordsNewActivity.this, "https://img.healthapp.example/hytios/health_body_oldwoman.png", imgMan);
                break;
        }
    }

    /**
     * Saves one field of the current profile, keyed by its numeric id, sending content as the
     * popup's string. On code 0 the detail is refetched, which also refreshes the counts,
     * reminders and box.
     */
    private void updateHealthRecords(int type, String content) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", healthUserListDTO.get(currentRecordIndex).getId());
        if (type == 1) {
            params.put("height", content);
        } else {
            params.put("weight", content);
        }
        HttpClient.getInstance().updateProfile(params).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {
                if (netObjectBean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                if (netObjectBean.getCode() == 0) {
                    getRecordsById();
                    ToastUtils.showShort("修改成功");
                } else {
                    ToastUtils.showShort(netObjectBean.getMsg());
                }
            }
        });
    }

    /**
     * 获取用户详细信息
     */
    private void getRecordsById() {
        Map<String, Object> params = new LinkedHashMap<>();
        // Keyed by the profile's numeric id, while counts, pressure and sugar are keyed by
        // profileId.
        params.put("id", healthUserListDTO.get(currentRecordIndex).getId());
        HttpClient.getInstance().getProfileById(params).subscribe(new BaseObserver<RecordsDetailBean>() {
            @Override
            public void onAccept(RecordsDetailBean recordsDetailBean, String msg) {
                if (recordsDetailBean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                // These three follow-up loads start on any non-null reply, before its code is
                // checked, so a non-zero code still refreshes counts, reminders and box while the
                // server's message is shown.
                getNumById();
                getRemindList();
                getBoxList();
                if (recordsDetailBean.getCode() == 0) {
                    // bmi
                    tvBmi.setText(StringUtils.isEmpty(recordsDetailBean.getData().getBmi()) ? "--" : recordsDetailBean.getData().getBmi());
                    // The status label shows only when BMI is present. bmiStatus 1 to 4 set its
                    // text and colour; any other value leaves the label visible with its previous
                    // text and colour.
                    if (!StringUtils.isEmpty(recordsDetailBean.getData().getBmi())) {
                        tvBmiStatus.setVisibility(View.VISIBLE);
                        switch (recordsDetailBean.getData().getBmiStatus()) {
                            case 1:
                                tvBmiStatus.setText(" · 偏瘦");
                                tvBmiStatus.setTextColor(getColor(R.color.color_FFB207));
                                break;
                            case 2:
                                tvBmiStatus.setText(" · 正常");
                                tvBmiStatus.setTextColor(getColor(R.color.color_2855C3));
                                break;
                            case 3:
                                tvBmiStatus.setText(" · 超重");
                                tvBmiStatus.setTextColor(getColor(dev.utils.R.color.red));
                                break;
                            case 4:
                                tvBmiStatus.setText(" · 肥胖");
                                tvBmiStatus.setTextColor(getColor(dev.utils.R.color.red));
                                break;
                        }
                    } else {
                        tvBmiStatus.setVisibility(View.GONE);
                    }
                    // 体重
                    tvWeight.setText(StringUtils.isEmpty(recordsDetailBean.getData().getWeight()) ? "--" : recordsDetailBean.getData().getWeight());
                    // 身高
                    tvHeight.setText(StringUtils.isEmpty(recordsDetailBean.getData().getHeight()) ? "--" : recordsDetailBean.getData().getHeight());
                } else {
                    ToastUtils.showShort(recordsDetailBean.getMsg());
                }
            }
        });
    }

    /**
     * 获取用药提醒
     */
    private void getRemindList() {
        // Reminders are fetched for the account user id stored in shared preferences (0 when none
        // is stored), not for the selected profile, so they stay the same across profile switches.
        // Only the first page of 10 is asked for, and only its first item is shown, through
        // getDrugDetail.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", SharedPreferencesUtil.getInt(this, "userInfo", "userId", 0));
        params.put("pageNum", 1);
        params.put("pageSize", 10);
        HttpClient.getInstance().getMedReminderByUserId(params).subscribe(new BaseObserver<DrugRemindListBean>() {
            @Override
            public void onAccept(DrugRemindListBean drugRemindListBean, String msg) {
                if (drugRemindListBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                List<DrugRemindListBean.DataDTO> data = drugRemindListBean.getData();
                // On an empty list the add link and the card hide and the placeholder shows; the
                // card comes back only once getDrugDetail succeeds.
                if (data == null || data.isEmpty()) {
                    tvAddRemind.setVisibility(View.GONE);
                    llRemind.setVisibility(View.GONE);
                    llRemindNoData.setVisibility(View.VISIBLE);
                    return;
                }
                remindId = data.get(0).getId();
                getDrugDetail(remindId);
            }
        });
    }

    /**
     * 获取用药提醒详情
     */
    private void getDrugDetail(int id) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        HttpClient.getInstance().getMedReminderById(params).subscribe(new BaseObserver<DrugRemindDetailBean>() {
            @Override
            public void onAccept(DrugRemindDetailBean drugRemindDetailBean, String msg) {
                if (drugRemindDetailBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                // Visibility switches only after the detail arrives, so a null detail reply leaves
                // the card as it was.
                tvAddRemind.setVisibility(View.VISIBLE);
                llRemind.setVisibility(View.VISIBLE);
                llRemindNoData.setVisibility(View.GONE);
                tvRemindDrugName.setText(drugRemindDetailBean.getData().getDrugName());
                tvRemindStartTime.setText(drugRemindDetailBean.getData().getStartDate() + "用药开始");
                // Only the first entry of timeList is shown, followed by dosage as a daily count;
                // e.g. times 08:00 and 20:00 with dosage 2 read as 08:00, 2 times a day.
                tvRemindUserTime.setText("在" + drugRemindDetailBean.getData().getTimeList().get(0) + "用药，每天" + drugRemindDetailBean.getData().getDosage() + "次");
            }
        });
    }

    /**
     * Like reminders, the box is fetched by account user id and only its first item is shown; that
     * item's id goes into boxId for deleteBox.
     */
    private void getBoxList() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtil.getInt(this, "userInfo", "userId", 0));
        HttpClient.getInstance().getDrugBoxList(params).subscribe(new BaseObserver<DrugBoxListBean>() {
            @Override
            public void onAccept(DrugBoxListBean drugBoxListBean, String msg) {
                if (drugBoxListBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                List<DrugBoxListBean.DataDTO> data = drugBoxListBean.getData();
                // The card follows the data size alone: a non-empty list shows the first item's
                // name and specification, an empty one hides the add link and the card and shows
                // the placeholder.
                if (data.size() > 0) {
                    tvAddBox.setVisibility(View.VISIBLE);
                    llBox.setVisibility(View.VISIBLE);
                    llBoxNoData.setVisibility(View.GONE);
                    boxId = data.get(0).getId();
                    tvBoxDrugName.setText(data.get(0).getMedicineName());
                    tvBoxDrugCase.setText("规格：" + data.get(0).getDrugSpecifications());
                } else {
                    tvAddBox.setVisibility(View.GONE);
                    llBox.setVisibility(View.GONE);
                    llBoxNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches the three record counts by profileId. A null reply or non-zero code is silent and
     * keeps the previous labels and healthCaseNum, which can then belong to the profile shown
     * before.
     */
    private void getNumById() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("profileId", healthUserListDTO.get(currentRecordIndex).getProfileId());
        HttpClient.getInstance().getHealthRecordsStatus(params).subscribe(new BaseObserver<HealthCaseNumBean>() {
            @Override
            public void onAccept(HealthCaseNumBean healthCaseNumBean, String msg) {
                if (healthCaseNumBean == null) return;
                if (healthCaseNumBean.getCode() == 0) {
                    healthCaseNum = healthCaseNumBean;
                    // Each label only says whether any records exist: a count above zero reads as
                    // view records, zero as tap to upload; e.g. counts 2, 0 and 5 give view,
                    // upload, view.
                    tvCaseNum.setText(healthCaseNumBean.getData().getOutpatientCount() > 0 ? "查看记录" : "点击上传");
                    tvMemoNum.setText(healthCaseNumBean.getData().getMemoCount() > 0 ? "查看记录" : "点击上传");
                    tvReportNum.setText(healthCaseNumBean.getData().getPhysicalCount() > 0 ? "查看记录" : "点击上传");
                }

            }
        });
    }

    /**
     * 获取最近一次血压记录
     */
    private void getPressure() {
        // Latest blood pressure for the selected profile, keyed by profileId.
        Map<String, Object> params = new HashMap<>();
        params.put("profileId", healthUserListDTO.get(currentRecordIndex).getProfileId());
        HttpClient.getInstance().getBloodUser(params).subscribe(new BaseObserver<LastPressureBean>() {
            @Override
            public void onAccept(LastPressureBean lastPressureBean, String msg) {
                if (lastPressureBean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                // Shown as systolic/diastolic. A systolic value of 0 is taken as no record, so 0/0
                // appears next to the no-data label instead of a date.
                tvBloodPressure.setText(lastPressureBean.getData().getSysBloodPressure() + "/" + lastPressureBean.getData().getDiaBloodPressure());
                tvLastPressureTime.setText(lastPressureBean.getData().getSysBloodPressure() == 0 ? "暂无数据" : lastPressureBean.getData().getCreatDate());
            }
        });
    }

    /**
     * 获取最近一次血糖记录
     */
    private void getSugar() {
        // Latest blood sugar for the selected profile, keyed by profileId.
        Map<String, Object> params = new HashMap<>();
        params.put("profileId", healthUserListDTO.get(currentRecordIndex).getProfileId());
        HttpClient.getInstance().getSugarUser(params).subscribe(new BaseObserver<LastSugarBean>() {
            @Override
            public void onAccept(LastSugarBean lastSugarBean, String msg) {
                if (lastSugarBean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                // The value comes from the reply's getDiaBloodPressure field: 0 shows 0 with the
                // no-data label, any other value is shown with its date.
                tvBloodSugar.setText(lastSugarBean.getData().getDiaBloodPressure() == 0 ? "0" : lastSugarBean.getData().getDiaBloodPressure() + "");
                tvLastSugarTime.setText(lastSugarBean.getData().getDiaBloodPressure() == 0 ? "暂无数据" : lastSugarBean.getData().getCreatDate());
            }
        });
    }

    /**
     * 获取自测题分类
     */
    private void getTypeData() {
        // Called once from initData. The first category is marked chosen and its questions are
        // requested at once, so the question list fills before any tap.
        HttpClient.getInstance().getSelfTestType().subscribe(new BaseObserver<SelfTestTypeBean>() {
            @Override
            public void onAccept(SelfTestTypeBean selfTestTypeBean, String msg) {
                if (selfTestTypeBean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                if (selfTestTypeBean.getCode() == 0) {
                    selfTestTypeBean.getData().get(0).setChoose(true);
                    getInfoByType(selfTestTypeBean.getData().get(0).getSource());
                    List<SelfTestTypeBean.DataDTO> dataBeanList = new LinkedList<>();
                    // At most four categories are shown; e.g. six from the server keep the first
                    // four in server order.
                    if (selfTestTypeBean.getData().size() > 4) {
                        dataBeanList.addAll(selfTestTypeBean.getData().subList(0, 4));
                    } else {
                        dataBeanList.addAll(selfTestTypeBean.getData());
                    }
                    selfTestTypeAdapter = new SelfTestTypeAdapter(HealthRecordsNewActivity.this, dataBeanList, new SelfTestTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The category is read from the shown sublist, so the position matches
                            // what the grid displays.
                            getInfoByType(dataBeanList.get(position).getSource());
                        }
                    });
                    rvTitle.setAdapter(selfTestTypeAdapter);
                } else {
                    ToastUtils.showShort(selfTestTypeBean.getMsg());
                }
            }
        });
    }

    /**
     * 根据分类获取自测题
     */
    private void getInfoByType(String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", category);
        HttpClient.getInstance().getSelfAQByType(params).subscribe(new BaseObserver<SelfTestInfoBean>() {
            @Override
            public void onAccept(SelfTestInfoBean selfTestTypeBean, String msg) {
                if (selfTestTypeBean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                if (selfTestTypeBean.getCode() == 0) {
                    List<SelfTestInfoBean.DataDTO> dataBeanList = new LinkedList<>();
                    // At most three questions are shown, and a fresh adapter replaces the previous
                    // one each time a category is picked.
                    if (selfTestTypeBean.getData().size() > 3) {
                        dataBeanList.addAll(selfTestTypeBean.getData().subList(0, 3));
                    } else {
                        dataBeanList.addAll(selfTestTypeBean.getData());
                    }
                    selfTestInfoAdapter = new SelfTestInfoAdapter(HealthRecordsNewActivity.this, dataBeanList, new SelfTestInfoAdapter.OnItemClickListener() {
                        @Override
                        public void goTest(int position) {
                            // The same profile guard as onClick: without a current profile the add
                            // dialog opens instead of a test.
                            if (healthUserListDTO == null || healthUserListDTO.isEmpty() || currentRecordIndex < 0) {
                                addHealthShow();
                                return;
                            }
                            //打开主activity--重新加载
                            ARouter.getInstance()
                                    .build("/app/navigation")
                                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .navigation(HealthRecordsNewActivity.this);
                            // The main navigation route is opened with FLAG_ACTIVITY_SINGLE_TOP,
                            // CHARGE_HMO is posted right away, and TEST_GO_YXB follows 500 ms
                            // later carrying the question id and the profile.
                            EventBus.getDefault().post(new EventMessageBean(EventBusCode.CHARGE_HMO));
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                EventMessageBean message = new EventMessageBean(EventBusCode.TEST_GO_YXB);
                                message.setObject(dataBeanList.get(position).getId());
                                // The profile is read when the delay ends, not at tap time, so
                                // whatever healthUserListDTO and currentRecordIndex hold by then
                                // is what gets sent.
                                message.setObject1(healthUserListDTO.get(currentRecordIndex));
                                EventBus.getDefault().post(message);
                            }, 500);
                        }
                    });
                    rvInfo.setAdapter(selfTestInfoAdapter);
                } else {
                    ToastUtils.showShort(selfTestTypeBean.getMsg());
                }
            }
        });
    }

}
