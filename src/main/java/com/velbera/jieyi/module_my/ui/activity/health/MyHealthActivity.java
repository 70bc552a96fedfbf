/*
 * Presents blood sugar and blood pressure history as two swipeable tabs, with a MagicIndicator
 * title bar kept in sync with the ViewPager. The "type" intent extra picks the starting tab. The
 * "recordsId" extra is passed to both fragments and to whichever add-record screen is opened. The
 * add button first checks for a stored login token. It then opens the save screen that matches the
 * tab currently shown, so tab order and that choice must stay aligned.
 */
package com.velbera.jieyi.module_my.ui.activity.health;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.fragment.health.BloodPressureFragment;
import com.velbera.jieyi.module_my.ui.fragment.health.BloodSugarFragment;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.util.StatusBarUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.PagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyHealthActivity extends BaseActivity {
    private ViewPager mViewPager;
    private MagicIndicator magicIndicator;
    private ImageView imgBack,imgBg,imgAddLog;
    private PageAdapter pagerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> titles = new LinkedList<>();
    /**
     * Index of the tab shown first, taken from the "type" extra; with no extra it is 0, the blood
     * sugar tab.
     */
    private int pageType;
    private RelativeLayout rlTop;
    /**
     * Taken from the "recordsId" extra and may be null when the extra is absent; it is passed on
     * unchanged.
     */
    private String recordsId;
    @Override
    protected int intiLayout() {
        return R.layout.activity_my_health;
    }

    @Override
    protected void initView() {
        pageType = getIntent().getIntExtra("type",0);
        recordsId = getIntent().getStringExtra("recordsId");
        // The status bar is made transparent, so the top bar is pushed down by the status bar
        // height further on.
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        mViewPager = findViewById(R.id.viewPager1);
        magicIndicator = findViewById(R.id.magic_indicator);
        imgBg = findViewById(R.id.imageBg);
        imgAddLog = findViewById(R.id.img_add_log);
        rlTop = findViewById(R.id.rl_top);
        mViewPager.requestDisallowInterceptTouchEvent(false);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        // The order of this list fixes the tab indexes: 0 is blood sugar and 1 is blood pressure.
        // The switch in the add button relies on it.
        mFragmentList.add(BloodSugarFragment.newInstance(recordsId));// 血糖
        mFragmentList.add(BloodPressureFragment.newInstance(recordsId));// 血压

        // Titles come from a string array resource. The navigator counts tabs from titles and the
        // pager counts them from fragments, so the array needs one entry per fragment.
        titles.addAll(Arrays.asList(getResources().getStringArray(R.array.health_num)));
        pagerAdapter = new PageAdapter(getSupportFragmentManager(),mFragmentList, titles);
        mViewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView clipPagerTitleView = new PagerTitleView(context);

                clipPagerTitleView.setText(titles.get(index));
                clipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                clipPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                clipPagerTitleView.setNormalColor(ContextCompat.getColor(MyHealthActivity.this, com.velbera.lib_base.R.color.color_616161));
                clipPagerTitleView.setSelectedColor(ContextCompat.getColor(MyHealthActivity.this, com.velbera.lib_base.R.color.black));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the final parameter captured per title, so each title jumps to
                        // its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            // 提示器
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below instead of matching the
                // title's text width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(PixelUtil.dip2px(context, 3));// 线的高
                indicator.setLineWidth(PixelUtil.dip2px(context, 12));// 线的宽
                indicator.setRoundRadius(PixelUtil.dip2px(context, 2));//线圆角
                indicator.setColors(Color.parseColor("#2954C4"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events so the indicator follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // Set after binding so the indicator starts on the same tab. An index past the last page
        // is clamped by ViewPager.
        mViewPager.setCurrentItem(pageType);
        BarUtils.addMarginTopEqualStatusBarHeight(rlTop);
        imgAddLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty stored token counts as not logged in and routes to the login
                // path instead.
                if (StringUtils.isEmpty(SharedPreferencesUtil.getString(MyHealthActivity.this, "userInfo", "token", null))) {
                    // 未登录
                    ARouter.getInstance().build("/my/lgoin").navigation();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("recordsId", recordsId);
                    // The page visible at tap time decides which save screen opens.
                    int currentItem = mViewPager.getCurrentItem();
                    switch (currentItem) {
                        case 0:
                            // 血糖
                            IntentUtils.getIntents().Intent(MyHealthActivity.this, SaveBloodSugarActivity.class,bundle);
                            break;
                        case 1:
                            // 血压
                            IntentUtils.getIntents().Intent(MyHealthActivity.this, SaveBloodPressureActivity.class,bundle);
                            break;
                        // Any other index opens nothing.
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Only the decorative header background is loaded here; the tab data is loaded by the
        // fragments themselves.
        GlideUtils.getInstance().loadImage(this,"https://img.assets.example/icon_health_home_bg.png",imgBg);
    }
}
