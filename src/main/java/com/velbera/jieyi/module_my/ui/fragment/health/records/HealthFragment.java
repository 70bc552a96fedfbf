/*
 * Builds a two-tab records view. It inflates a layout into itself, fills parallel title and
 * fragment lists, hands the fragments to a pager adapter, and drives a MagicIndicator tab strip
 * bound to the same ViewPager. Each constructor stores its argument before calling initView, so
 * the id or the start tab is already set when the child fragments are created. The hosting context
 * must be a HealthRecordsActivity, because that activity's fragment manager backs the pager.
 */
package com.velbera.jieyi.module_my.ui.fragment.health.records;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.activity.health.records.HealthRecordsActivity;
import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.weight.PagerTitleView;

import java.util.ArrayList;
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

public class HealthFragment extends LinearLayout {

    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private PageAdapter pagerAdapter;
    private Context mContext;
    /**
     * Position of the tab shown first; only the int constructor changes it from 0.
     */
    private int defIndex = 0;
    /**
     * Passed to both child fragments; it stays null unless the String constructor is used.
     */
    private String recordsId;

    /**
     * Kept in step with titles: entry i of each list describes the same tab, so both lists must be
     * appended in the same order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> titles = new LinkedList<>();

    public HealthFragment(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public HealthFragment(Context context, int index) {
        super(context);
        this.mContext = context;
        defIndex = index;
        initView();
    }

    public HealthFragment(Context context, String id) {
        super(context);
        this.mContext = context;
        recordsId = id;
        initView();
    }

    public void initView() {
        // Attaching the inflated layout to this view is what lets the findViewById calls below
        // find the indicator and pager.
        LayoutInflater.from(mContext).inflate(R.layout.layout_records, this, true);
        magicIndicator = (MagicIndicator) findViewById(com.velbera.lib_base.R.id.magic_indicator);
        mViewPager = (ViewPager) findViewById(com.velbera.lib_base.R.id.viewPager1);
        titles.add("电子病历夹");
        mFragmentList.add(ElectronicRecordsFragment.newInstance(recordsId));
        titles.add("体检报告");
        mFragmentList.add(HealthReportFragment.newInstance(recordsId));
        // The context is cast to HealthRecordsActivity to reach its fragment manager, so creating
        // this view from any other context throws ClassCastException here.
        pagerAdapter = new PageAdapter(((HealthRecordsActivity) mContext).getSupportFragmentManager(), mFragmentList, titles);
        mViewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab strip's count comes from titles, giving one title per pager page as long
                // as the two lists stay the same length.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // index is final so the click listener below can capture it; tapping the title at
                // position 1 moves the pager to the second tab.
                SimplePagerTitleView simplePagerTitleView = new PagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                simplePagerTitleView.setNormalColor(mContext.getColor(com.velbera.lib_base.R.color.color_999999));
                simplePagerTitleView.setSelectedColor(mContext.getColor(com.velbera.lib_base.R.color.color_000000));
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 22dp width set below instead of
                // stretching it to the width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(PixelUtil.dip2px(context, 5));
                indicator.setLineWidth(PixelUtil.dip2px(context, 22));
                indicator.setRoundRadius(PixelUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#2954C4"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and page-selection events to the indicator, so the
        // line and title colors follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // This runs after binding so the indicator also starts on defIndex rather than on the
        // first tab.
        mViewPager.setCurrentItem(defIndex);
    }
}
