/*
 * Shows the signed-in doctor's profile header and two tabs, a works list and a patient-action
 * list, in a ViewPager bound to a MagicIndicator tab strip. The profile is fetched by the userId
 * stored in preferences, first in loadData and again whenever a DOCTOR_WORK_REFRESH event arrives,
 * and refreshInfo fills in the header and four counters. The switch-role control behaves in one of
 * two ways. If a unionId is cached, it stores roleChoose 2 and navigates to the navigation route;
 * if not, it runs loginWx, which caches the token and unionId and posts JUMP_HOME. loadData uses
 * the views and userId that initViews sets, so it depends on initViews having run first.
 */
package com.velbera.jieyi.module_my.ui.fragment.role;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mjsoftking.wxlibrary.callback.WxLoginSucceed;
import com.mjsoftking.wxlibrary.util.WxLoginUtil;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.my.DoctorRoleBean;
import com.velbera.jieyi.module_data.my.WxLoginBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.AppManager;
import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.fragment.DoctorOpusListFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.PagerTitleView;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorRoleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Paired by position with titles when both are passed to PageAdapter.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private PageAdapter pagerAdapter;
    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private List<String> titles = new LinkedList<>();
    private RoundLinearLayout rlSwitchRole;
    private TextView tvPostNum, tvFollowNum, tvViewNum, tvAllViewNum;
    private ImageView head;
    private TextView name;
    private TextView title;
    private TextView category;
    private TextView hospital;
    /**
     * Read from the "userInfo" preferences in initViews, defaulting to 0, and sent as "id" by
     * getDoctorInfo.
     */
    private int userId;

    @Override
    public int getLayout() {
        return R.layout.layout_doctor_work_fragment;
    }

    @Override
    public void initViews(View mRootView) {

        // Unregistered in onDestroyView; while registered, refresh events reload the profile.
        EventBus.getDefault().register(this);

        RelativeLayout rlTitle = mRootView.findViewById(R.id.rl_title);

        head = mRootView.findViewById(R.id.head);
        name = mRootView.findViewById(R.id.name);
        title = mRootView.findViewById(R.id.title);
        category = mRootView.findViewById(R.id.category);
        hospital = mRootView.findViewById(R.id.hospital);
        magicIndicator = mRootView.findViewById(R.id.magic_indicator);
        mViewPager  = mRootView.findViewById(R.id.viewPager1);
        rlSwitchRole = mRootView.findViewById(R.id.rl_switch);

        tvPostNum = mRootView.findViewById(R.id.tv_post_num);
        tvFollowNum = mRootView.findViewById(R.id.tv_follow_num);
        tvViewNum = mRootView.findViewById(R.id.tv_view_num);
        tvAllViewNum = mRootView.findViewById(R.id.tv_all_view_num);


        rlSwitchRole.setOnClickListener(this);

        userId = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0);

    }

    @Override
    public void loadData() {

        // Starts the profile request first; the tabs are built without waiting for its response.
        getDoctorInfo();

        // Adds two pages, matched to the titles read on the next line.
        mFragmentList.add(new DoctorOpusListFragment());
        mFragmentList.add(new PatientActionFragment());
        titles.addAll(Arrays.asList(getResources().getStringArray(R.array.work_tab)));

        pagerAdapter = new PageAdapter(getChildFragmentManager(), mFragmentList, titles);
        mViewPager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the title views across the width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titles, while the pager's page count comes from
                // mFragmentList through PageAdapter, so both lists need the same length.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new PagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setNormalColor(getActivity().getColor(R.color.color_999999));
                simplePagerTitleView.setSelectedColor(getActivity().getColor(R.color.color_000000));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that index; ViewPagerHelper.bind
                        // keeps the strip in step when the user swipes.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set below (130dp converted
                // to pixels) rather than at the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(PixelUtil.dip2px(context, 3));
                indicator.setLineWidth(PixelUtil.dip2px(context, 130));
                indicator.setRoundRadius(PixelUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#2855C3"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(magicIndicator, mViewPager);


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_switch) {

            // An empty cached unionId sends the user through loginWx, which saves roleChoose only
            // after the login request returns code 0.
            if (StringUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "userInfo", "unionId", ""))) {
                loginWx();
            } else {
                // Stores role 2 and requests the navigation route with page 2 before
                // finishAllActivity runs.
                SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "roleChoose", 2);

                ARouter.getInstance().build("/app/navigation").withInt("page", 2).navigation();
                AppManager.create().finishAllActivity();

            }
        }
    }

    private void loginWx() {
        // Registers the success callback before logIn() starts the flow. The code the callback
        // receives is sent to wxLogin together with type "app".
        WxLoginUtil.newInstance().setSucceed(new WxLoginSucceed() {
            @Override
            public void succeed(String code) {

                //请求接口，注册or登录
                Map<String, Object> params = new LinkedHashMap<>();
                params.clear();
                params.put("type", "app");
                params.put("code", code);

                HttpClient.getInstance().wxLogin(params)
                        .subscribe(new BaseObserver<WxLoginBean>() {
                            @Override
                            public void onAccept(WxLoginBean accountInfoBeanResponseBean, String errorMsg) {
                                if (accountInfoBeanResponseBean == null) {
                                    // A null bean means the request failed, and errorMsg is shown.
                                    ToastUtils.showShort(errorMsg);
                                } else {
                                    if (accountInfoBeanResponseBean.getCode() == 0) {
                                        // 缓存token和unionId
                                        SharedPreferencesUtil.saveString(getContext(), "userInfo", "token", accountInfoBeanResponseBean.getData().getToken());
                                        // Both values go into the "userInfo" preferences, and the
                                        // cached unionId makes the next switch-role tap skip
                                        // loginWx.
                                        SharedPreferencesUtil.saveString(getContext(), "userInfo", "unionId", accountInfoBeanResponseBean.getData().getUnionid());
                                        // Sets roleChoose 2 just as the direct path does, but
                                        // leaves navigation to whatever handles JUMP_HOME.
                                        SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "roleChoose", 2);

                                        EventBus.getDefault().post(new EventMessageBean(EventBusCode.JUMP_HOME));
                                    } else {
                                        ToastUtils.showShort(accountInfoBeanResponseBean.getMsg());
                                    }


                                }
                            }
                        });
            }
        }).logIn();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean message) {
        // Any other event id is ignored.
        if (message.getId() == EventBusCode.DOCTOR_WORK_REFRESH) {
            getDoctorInfo();
        }
    }

    // 医生信息
    private void getDoctorInfo() {
        // The request carries only the stored userId, which is 0 when none was saved.
        Map<String, Object> requestBody = new LinkedHashMap<>();
        requestBody.put("id", userId);

        HttpClient.getInstance().getDoctorUserByID(requestBody)
                .subscribe(new BaseObserver<DoctorRoleBean>() {
                    @Override
                    public void onAccept(DoctorRoleBean resBean, String errorMsg) {
                        // A missing bean or missing data leaves the header unchanged, and errorMsg
                        // is shown only when it is non-empty.
                        if (resBean == null || resBean.getData() == null) {
                            if (!StringUtils.isEmpty(errorMsg)) {
                                ToastUtils.showShort(errorMsg);
                            }
                        } else {
                            refreshInfo(resBean);
                        }
                    }
                });
    }

    private void refreshInfo(DoctorRoleBean resBean) {
        // An empty avatar URL falls back to the default head image bundled in lib_base.
        if (!StringUtils.isEmpty(resBean.getData().getAvatar())) {
            GlideUtils.getInstance().loadCircleImage(getActivity(), resBean.getData().getAvatar(), head);
        } else {
            head.setImageResource(com.velbera.lib_base.R.mipmap.icon_doctor_head);
        }
        name.setText(resBean.getData().getDoctorName());

        String jobTitle = resBean.getData().getJobTitle();
        // A job title gets a separator appended, so "Chief" becomes "Chief | ", while an empty
        // title shows empty text.
        title.setText(!StringUtils.isEmpty(jobTitle) ? (jobTitle + " | ") : "");
        category.setText(resBean.getData().getDepartName());
        hospital.setText(resBean.getData().getHospitalName());

        // intValue() is called on each of the four counts, so each one must be non-null; the
        // result is then formatted by Utils.formatNumber.
        tvPostNum.setText(Utils.formatNumber(resBean.getData().getPopularScienceCount().intValue()));
        tvFollowNum.setText(Utils.formatNumber(resBean.getData().getPatientCount().intValue()));
        tvViewNum.setText(Utils.formatNumber(resBean.getData().getPatientsViewedCount().intValue()));
        tvAllViewNum.setText(Utils.formatNumber(resBean.getData().getCumulativeViewsCount().intValue()));
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
