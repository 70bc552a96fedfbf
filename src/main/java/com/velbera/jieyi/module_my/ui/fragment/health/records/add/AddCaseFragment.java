/*
 * Builds a one-page tabbed view for adding a record. When `pageType` is "1" the page is an
 * outpatient-log fragment. For any other value it is a health-memo fragment. Either fragment
 * receives the records id. The fragment goes through a `PageAdapter` on the hosting activity's
 * fragment manager into the `ViewPager`. A `MagicIndicator` navigator draws one title per entry in
 * `titles` and is bound to the pager, so the title and the page stay in step. The constructor
 * stores its arguments before calling `initView`, which reads them.
 */
package com.velbera.jieyi.module_my.ui.fragment.health.records.add;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.activity.health.records.AddDiseaseLogActivity;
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

/**
 * A `LinearLayout` despite its name. All inflation and wiring happen inside the constructor.
 */
public class AddCaseFragment extends LinearLayout {

    private ViewPager mViewPager;
    private Context mContext;
    private String recordsId,pageType;
    /**
     * `mFragmentList` and `titles` are parallel lists. The title at position i labels the fragment
     * at position i, and `initView` adds exactly one entry to each.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private PageAdapter pagerAdapter;
    private List<String> titles = new LinkedList<>();
    private MagicIndicator magicIndicator;

    /**
     * `id` and `type` must be stored before `initView` runs, because it branches on `pageType` and
     * passes `recordsId` on.
     */
    public AddCaseFragment(Context context,String id,String type) {
        super(context);
        mContext = context;
        recordsId = id;
        pageType = type;
        initView();
    }

    @SuppressLint("ResourceAsColor")
    public void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_records, this, true);
        magicIndicator = findViewById(com.velbera.lib_base.R.id.magic_indicator);
        mViewPager = findViewById(com.velbera.lib_base.R.id.viewPager1);
        // `equals` is called on `pageType`, so a null type throws a `NullPointerException` here.
        // Any value other than "1" falls to the memo page.
        if (pageType.equals("1")) {
            titles.add("门诊记录");
            mFragmentList.add(AddOutpatientLogFragment.newInstance(recordsId));
        } else {
            titles.add("健康备忘");
            mFragmentList.add(AddHealthMemoFragment.newInstance(recordsId));
        }
        // The cast requires the context to be an `AddDiseaseLogActivity`. Any other `Context`
        // throws a `ClassCastException`.
        pagerAdapter = new PageAdapter(((AddDiseaseLogActivity) mContext).getSupportFragmentManager(), mFragmentList, titles);
        mViewPager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With one title this returns 1, so the navigator draws a single tab.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // `index` is captured by the click listener below, so tapping a title moves the
                // pager to the same position.
                SimplePagerTitleView simplePagerTitleView = new PagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                simplePagerTitleView.setNormalColor(mContext.getColor(com.velbera.lib_base.R.color.color_999999));
                simplePagerTitleView.setSelectedColor(mContext.getColor(com.velbera.lib_base.R.color.color_000000));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {//点击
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
                // `MODE_EXACTLY` uses the fixed line width set below, not the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(PixelUtil.dip2px(context, 5));//下划线高度
                indicator.setLineWidth(PixelUtil.dip2px(context, 22)); //下划线宽度
                indicator.setRoundRadius(PixelUtil.dip2px(context, 2));//下划线圆角
                indicator.setColors(Color.parseColor("#2954C4"));//下划线颜色
                // While the indicator is `GONE`, the height, width, radius and color set above
                // have no visible effect.
                indicator.setVisibility(GONE);//不显示下划线
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // `bind` forwards the pager's scroll and selection events to the indicator, so the
        // selected title color follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
