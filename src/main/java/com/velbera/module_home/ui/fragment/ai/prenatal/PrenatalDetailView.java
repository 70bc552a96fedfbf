/*
 * Builds a LinearLayout that pairs a MagicIndicator tab bar with a ViewPager, and fills it once in
 * the constructor through initView. There is one tab, whose page is a PrenatalDetailFragment for
 * the given bean. The titles and fragment lists run in parallel, so index i names page i. The
 * navigator adapter reads titles for the tab count and labels, tapping a tab sets the pager item,
 * and ViewPagerHelper keeps the indicator in step with swipes.
 */
package com.velbera.module_home.ui.fragment.ai.prenatal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velbera.jieyi.module_data.ai.PrenatalDetailBean;
import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.weight.PagerTitleView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.ai.prenatal.PrenatalReadDetailActivity;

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

public class PrenatalDetailView extends LinearLayout {
    private Context mContext;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Parallel to titles; both are filled in initView and passed together to PageAdapter, so their
     * sizes must stay equal.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> titles = new LinkedList<>();
    private PageAdapter pagerAdapter;
    private PrenatalDetailBean prenatalDetailBean;

    /**
     * The context must be a PrenatalReadDetailActivity, because initView casts it to get the
     * fragment manager; any other context throws ClassCastException.
     */
    public PrenatalDetailView(Context context, PrenatalDetailBean prenatalDetailBean) {
        super(context);
        this.mContext = context;
        this.prenatalDetailBean = prenatalDetailBean;
        initView();
    }

    /**
     * Changes only the tab bar's background; magicIndicator is always set, since the constructor
     * runs initView.
     */
    public void setTitleBarColor(int color) {
        magicIndicator.setBackgroundColor(color);
    }

    private void initView() {
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.layout_prenatal_detail_view, this, true);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewPager1);

        titles.add("孕检全攻略");
        mFragmentList.add(PrenatalDetailFragment.newInstance(prenatalDetailBean));

        pagerAdapter = new PageAdapter(((PrenatalReadDetailActivity) mContext).getSupportFragmentManager(), mFragmentList, titles);
        viewPager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title is 17sp, grey when not selected and black when selected.
                SimplePagerTitleView simplePagerTitleView = new PagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                simplePagerTitleView.setNormalColor(mContext.getColor(com.velbera.lib_base.R.color.color_999999));
                simplePagerTitleView.setSelectedColor(mContext.getColor(com.velbera.lib_base.R.color.color_000000));
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index is captured per title, so a tap on a tab jumps to the page
                        // with the same position.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 30dp line under the selected title, 3dp thick with a
                // 4dp corner radius.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(PixelUtil.dip2px(context, 3));
                indicator.setLineWidth(PixelUtil.dip2px(context, 30));
                indicator.setRoundRadius(PixelUtil.dip2px(context, 4));
                indicator.setColors(Color.parseColor("#BB3AE0"));
                // Unlike the other sizes here, the offset 20 is passed as raw pixels, not
                // converted from dp.
                indicator.setYOffset(20);
                return indicator;
            }
        });
        // Adjust mode spreads the titles evenly across the bar's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so page scrolls and selections move the indicator line.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
