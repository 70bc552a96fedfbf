/*
 * Builds a tabbed doctor-detail section: a ViewPager of fragments with a MagicIndicator title
 * strip above it. Everything is built once from the constructor's arguments. The evaluation
 * fragment always comes first and the titles from the doctor_detail_tab array lead the title list.
 * An intro tab follows when any of nine profile text fields has content, and a popular-science tab
 * follows when flag is true. PageAdapter receives the fragment and title lists, the
 * CommonNavigator draws the titles and an underline from the same title list, and ViewPagerHelper
 * keeps the strip and the pager in step.
 */
package com.velbera.module_home.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.doctor.DoctorInfoBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.lib_base.fragment.DoctorOpusListFragment;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.weight.PagerTitleView;
import com.velbera.module_home.ui.activity.doctor.DoctorDetailsActivity;
import com.velbera.module_home.ui.fragment.doctor.DoctorEvaluateFragment;
import com.velbera.module_home.ui.fragment.doctor.DoctorInfoFragment;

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

public class DoctorDetailsRecommendedDoctorView extends LinearLayout {

    private Context mContext;
    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> titles = new LinkedList<>();
    private PageAdapter pagerAdapter;
    private String mDoctorId;
    private String mProvince;
    private boolean flag;
    private DoctorInfoBean.DataBean doctorInfo;

    /**
     * The context must be a DoctorDetailsActivity, because initView casts it to get the fragment
     * manager; any other context throws ClassCastException. doctorInfo may be null, and then the
     * intro tab is left out.
     */
    public DoctorDetailsRecommendedDoctorView(Context context, String doctorId, String province, boolean flag, DoctorInfoBean.DataBean doctorInfo) {
        super(context);
        mContext = context;
        mDoctorId = doctorId;
        mProvince = province;
        this.flag = flag;
        this.doctorInfo = doctorInfo;
        initView();
    }

    private void initView() {

        // Inflating with attachToRoot set to true makes the layout's views children of this view,
        // so the findViewById calls below only work after this line.
        LayoutInflater.from(mContext).inflate(R.layout.layout_doctor_details_recommendeddoctor, this, true);
        magicIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.viewPager1);

        mFragmentList.add(DoctorEvaluateFragment.newInstance(mDoctorId, mProvince, doctorInfo));
        // The array titles are added before any optional title, so the optional tabs always sit
        // after them.
        String[] array = getResources().getStringArray(com.velbera.module_home.R.array.doctor_detail_tab);
        titles.addAll(Arrays.asList(array));
        if (doctorInfo != null) {
            // One non-empty field is enough. For example, if only the summary is set, the intro
            // tab is still added. StringUtils.isEmpty treats null and "" alike.
            if (!StringUtils.isEmpty(doctorInfo.getIntro()) || !StringUtils.isEmpty(doctorInfo.getSummary()) ||
                    !StringUtils.isEmpty(doctorInfo.getEduProcess()) || !StringUtils.isEmpty(doctorInfo.getWorkProcess()) ||
                    !StringUtils.isEmpty(doctorInfo.getPersonHonor()) || !StringUtils.isEmpty(doctorInfo.getSocialJob()) ||
                    !StringUtils.isEmpty(doctorInfo.getReseachDirect()) || !StringUtils.isEmpty(doctorInfo.getAchievements()) ||
                    !StringUtils.isEmpty(doctorInfo.getPublishedWorks())) {
                // Each optional tab adds its fragment and its title together, so both lists grow
                // in step.
                mFragmentList.add(DoctorInfoFragment.newInstance(doctorInfo));
                titles.add("相关介绍");
            }

        }
        if (flag) {
            // The popular-science tab is keyed only by the doctor ID.
            mFragmentList.add(DoctorOpusListFragment.newInstance(mDoctorId));
            titles.add("科普推荐");
        }

        // The activity's support fragment manager holds the page fragments.
        pagerAdapter = new PageAdapter(((DoctorDetailsActivity) mContext).getSupportFragmentManager(), mFragmentList, titles);
        mViewPager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the title list, not the fragment list.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // PagerTitleView is used through its SimplePagerTitleView type: 17sp text, grey
                // when not selected, black when selected.
                SimplePagerTitleView simplePagerTitleView = new PagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                simplePagerTitleView.setNormalColor(mContext.getColor(R.color.color_999999));
                simplePagerTitleView.setSelectedColor(mContext.getColor(R.color.color_000000));
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured final, so each title jumps to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // With MODE_EXACTLY the underline keeps the fixed 30dp width set below instead of
                // following the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(PixelUtil.dip2px(context, 3));
                linePagerIndicator.setLineWidth(PixelUtil.dip2px(context, 30));
                linePagerIndicator.setRoundRadius(PixelUtil.dip2px(context, 2));
                linePagerIndicator.setColors(Color.parseColor("#2954C4"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Without this binding the strip would not follow swipes on the pager.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }
}
