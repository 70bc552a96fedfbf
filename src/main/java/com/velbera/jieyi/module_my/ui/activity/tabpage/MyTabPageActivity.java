/*
 * Hosts a swipeable set of list fragments under a tab strip, choosing one of two configurations
 * from the "pageType" intent extra. initView fills allFragments and titles in matching order and
 * sets the bar title. initData then wraps both lists in a PageAdapter for the ViewPager and builds
 * a MagicIndicator navigator whose tab count comes from titles. Tapping a tab switches the page
 * and asks that page's fragment to auto-refresh, casting it according to pageType, so the two
 * lists must stay index-aligned.
 */
package com.velbera.jieyi.module_my.ui.activity.tabpage;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.fragment.FollowFragment;
import com.velbera.jieyi.module_my.ui.fragment.PreBookFragment;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.weight.PagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@Route(path = "/my/tabPage")
public class MyTabPageActivity extends BaseActivity{

    private MagicIndicator magicIndicator;
    private ViewPager indentViewpager;
    private List<Fragment> allFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private PageAdapter pagerAdapter;
    /**
     * Defaults to "1" (follow lists) when the intent carries no extra; any value other than "1" or
     * "2" leaves both lists empty, which gives a page with no tabs.
     */
    private String pageType = "1";

    @Override
    protected int intiLayout() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected void initView() {
        String type = getIntent().getStringExtra("pageType");
        if (type != null) {
            pageType = type;
        }
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        indentViewpager = (ViewPager) findViewById(R.id.indent_viewpager);

        // Fragments are added in the same order as the string-array titles, so tab i shows
        // titles[i] over allFragments[i]; the array must hold no more entries than the fragments
        // added here.
        if (pageType.equals("1")){
            setTitleBarTitle(R.string.my_follow);
            allFragments.add(FollowFragment.newInstance(1));
            allFragments.add(FollowFragment.newInstance(2));
            allFragments.add(FollowFragment.newInstance(3));
            allFragments.add(FollowFragment.newInstance(4));
            allFragments.add(FollowFragment.newInstance(5));
            titles.addAll(Arrays.asList(getResources().getStringArray(R.array.my_follow)));
        }else if (pageType.equals("2")){
            setTitleBarTitle(R.string.my_prebook);
            // The prebook tabs pass 3 first and then 0, 1 and 2, so tab position and fragment
            // argument differ in this mode: tab 0 gets argument 3 and tab 1 gets 0.
            allFragments.add(PreBookFragment.newInstance(3));
            allFragments.add(PreBookFragment.newInstance(0));
            allFragments.add(PreBookFragment.newInstance(1));
            allFragments.add(PreBookFragment.newInstance(2));
            titles.addAll(Arrays.asList(getResources().getStringArray(R.array.my_prebook)));
        }
    }

    @Override
    protected void initData() {
        // Reads the lists filled in initView, so it depends on initView having run first; the same
        // list instances are shared with the navigator adapter and the click handler below.
        pagerAdapter = new PageAdapter(getSupportFragmentManager(), allFragments, titles);
        indentViewpager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titles, not allFragments; a title beyond the fragment
                // count would make the click handler's allFragments.get(index) throw.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new PagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setNormalColor(getResources().getColor(R.color.color_666666));
                titleView.setSelectedColor(getResources().getColor(R.color.color_000000));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page is selected before the refresh. The else branch is only
                        // reachable with pageType "2", since any other unknown type creates no
                        // titles and so no tab views to click.
                        indentViewpager.setCurrentItem(index);
                        if (pageType.equals("1")){
                            FollowFragment fragment = (FollowFragment) allFragments.get(index);
                            fragment.autoRefresh();
                        }else {
                            PreBookFragment fragment = (PreBookFragment) allFragments.get(index);
                            fragment.autoRefresh();
                        }

                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 12dp width set below rather than
                // stretching it to the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(PixelUtil.dip2px(context, 3));
                indicator.setLineWidth(PixelUtil.dip2px(context, 12));
                indicator.setRoundRadius(PixelUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#2954C4"));
                return indicator;
            }
        });
        // Adjust mode spreads the tabs evenly across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the ViewPager's scroll and selection events to the indicator, so
        // swiping moves the underline and updates the title colors.
        ViewPagerHelper.bind(magicIndicator, indentViewpager);
    }
}
