/*
 * Builds a tab bar on a MagicIndicator from a list of titles and reports tab taps by index through
 * onListener. The navigator adapter reads the titles when asked and styles each one bold at 17sp
 * with separate normal and selected colours, over a short rounded line indicator. Taps only call
 * the listener and nothing here moves the selection, so the owner drives the indicator through
 * getMagicIndicator.
 */
package com.velbera.jieyi.module_popular.ui.weight;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velbera.jieyi.module_popular.R;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.weight.PagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 社区页的标签栏：每个标题一个标签，点击时通过 onListener 告诉页面切换到哪一页。
 */
public class CommunityTabFilterView extends LinearLayout {
    private final List<String> titles;
    private final MagicIndicator magicIndicator;
    private onListener listener;

    public CommunityTabFilterView(Context context, List<String> titles) {
        super(context);
        // The list is kept by reference, so the adapter's count and labels follow it. This class
        // never tells the navigator when the list changes.
        this.titles = titles;
        // Inflates into this view with attach set to true, so findViewById on the next line can
        // find the indicator.
        LayoutInflater.from(context).inflate(R.layout.layout_community_tab_filer, this, true);
        magicIndicator = findViewById(R.id.magic_indicator);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return CommunityTabFilterView.this.titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new PagerTitleView(context);
                // index is final and captured per title, so each tap reports the position its
                // title was created for.
                titleView.setText(CommunityTabFilterView.this.titles.get(index));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setNormalColor(context.getColor(R.color.color_666666));
                titleView.setSelectedColor(context.getColor(R.color.color_000000));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // listener is read at tap time, so setListener may be called after
                        // construction. With no listener set, taps do nothing.
                        if (listener != null) {
                            listener.onTabClick(index);
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Exact mode keeps the line at the width set below instead of matching each
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(PixelUtil.dip2px(context, 3));
                indicator.setLineWidth(PixelUtil.dip2px(context, 12));
                indicator.setRoundRadius(PixelUtil.dip2px(context, 2));
                indicator.setColors(context.getColor(R.color.color_326CFF));
                return indicator;
            }
        });
        // Adjust mode makes the titles share the bar's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
    }

    public MagicIndicator getMagicIndicator() {
        return magicIndicator;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void onTabClick(int position);
    }
}
