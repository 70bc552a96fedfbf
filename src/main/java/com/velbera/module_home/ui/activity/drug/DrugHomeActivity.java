/*
 * Shows the drug home screen: a horizontal menu list filled from the server, a search box that
 * opens the search screen, and three pager pages of DrugTypeFragment tied to a MagicIndicator tab
 * strip. initView builds the views, the pager and the tab strip. initData then requests the menu,
 * and the reply fills the adapter that initView created, so initView must have run first. The
 * title bar back button closes the screen. The right button asks for image and camera permissions
 * before routing to the scan page.
 */
package com.velbera.module_home.ui.activity.drug;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.velbera.jieyi.module_data.home.drug.DrugMenuBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.activity.KinSearchActivity;
import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.weight.PagerTitleView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.drug.DrugMenuAdapter;
import com.velbera.module_home.ui.fragment.drug.DrugTypeFragment;

import java.util.ArrayList;
import java.util.HashMap;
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

/**
 * This ARouter path lets other modules open the screen by path instead of by class.
 */
@Route(path = "/home/drug")
public class DrugHomeActivity extends BaseActivity implements View.OnClickListener {

    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private CustomSearchBox mCustomSearchBox;
    /**
     * Query parameters shared by every getMenuData call; the map is cleared before each request so
     * no key from an earlier call is sent again.
     */
    private Map<String, Object> map = new HashMap<>();

    private DrugMenuAdapter drugMenuAdapter;
    private PageAdapter pagerAdapter;
    /**
     * Fragments and titles are paired by index: the pager adapter and the tab strip both read
     * position i from these two lists, so they must keep the same length and order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> titles = new LinkedList<>();

    @Override
    protected int intiLayout() {
        return R.layout.activity_drug;
    }

    @Override
    protected void initView() {
        setTitleBarTitle(R.string.home_all_medicines);
        ImageView title_bar_back = findViewById(R.id.title_bar_back);
        TextView title_bar_rtbtn = findViewById(R.id.title_bar_rtbtn);
        mCustomSearchBox = findViewById(R.id.customSearchBox);
        RecyclerView mRecyclerViewHomeMenu = findViewById(R.id.menuRecyclerview);
        magicIndicator = findViewById(R.id.magicIndicator);
        mViewPager = findViewById(R.id.viewPager1);

        mRecyclerViewHomeMenu.addItemDecoration(new ItemDecorationPowerful(0, getColor(com.velbera.lib_base.R.color.color_FFFFFF), ConvertUtils.dp2px(20f), true));

        mRecyclerViewHomeMenu.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The adapter starts with no rows; the menu reply later fills it through setDataBeans.
        mRecyclerViewHomeMenu.setAdapter(drugMenuAdapter = new DrugMenuAdapter(this, null));
        mCustomSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onJumpCallback() {
                //跳转搜索
                Bundle bundle = new Bundle();
                // The other drug screens send their search screen this same searchType key and
                // value.
                bundle.putString("searchType", "DRUG_SEARCH");
                gotoActivity(KinSearchActivity.class, bundle, false);
            }
        });
        title_bar_back.setOnClickListener(this);
        title_bar_rtbtn.setOnClickListener(this);
        titles.add("热门药物");
        titles.add("西药");
        titles.add("中成药");

        // Arguments 1 to 3 follow the order of the titles above. A new tab needs both a title and
        // a fragment at the same index.
        mFragmentList.add(DrugTypeFragment.newInstance(1));
        mFragmentList.add(DrugTypeFragment.newInstance(2));
        mFragmentList.add(DrugTypeFragment.newInstance(3));

        pagerAdapter = new PageAdapter(getSupportFragmentManager(), mFragmentList, titles);
        mViewPager.setAdapter(pagerAdapter);
        //初始化
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titles, not from mFragmentList. If the lists differed,
                // a tab would point at a page the pager does not have.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A new title view is built for each index. The final index captured by the click
                // listener selects the matching pager page.
                SimplePagerTitleView simplePagerTitleView = new PagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                simplePagerTitleView.setNormalColor(getColor(com.velbera.lib_base.R.color.color_999999));
                simplePagerTitleView.setSelectedColor(getColor(com.velbera.lib_base.R.color.color_000000));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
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
                //设置指示器样式
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(PixelUtil.dip2px(context, 3));
                indicator.setLineWidth(PixelUtil.dip2px(context, 30));
                indicator.setRoundRadius(PixelUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#2954C4"));
                return indicator;
            }
        });
        // Adjust mode spreads the three titles evenly across the navigator width instead of making
        // the strip scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Binding passes the pager's scroll and selection events to the indicator, so swiping
        // moves the line and recolours the titles.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    protected void initData() {
        getMenuData();
    }

    private void getMenuData() {
        map.clear();
        map.put("category", 2);
        map.put("fullHomeMenu", 0);
        // The reply arrives in onAccept. A null bean or an empty data list returns early and
        // leaves the menu adapter as it was, so an empty reply does not clear items that are
        // already shown.
        HttpClient.getInstance().getHomeCustomMenu(map).subscribe(new BaseObserver<DrugMenuBean>() {

            @Override
            public void onAccept(DrugMenuBean bean, String message) {
                List<DrugMenuBean.DataBean> dataBeans = bean == null ? null : bean.getData();
                if (dataBeans == null || dataBeans.isEmpty()) {
                    return;
                }
                drugMenuAdapter.setDataBeans(dataBeans);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_bar_back) {//返回
            this.finish();
        } else if (view.getId() == R.id.title_bar_rtbtn) {//扫码
            getPermissions();
        }
    }

    /**
     * 权限
     */
    private void getPermissions() {
        // The two permissions are requested together. The callback routes only when all is true,
        // so a partial grant does nothing, and this callback does nothing on denial.
        XXPermissions.with(this)
                // 申请多个权限
                .permission(Permission.READ_MEDIA_IMAGES)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        ARouter.getInstance().build("/home/scan").navigation();
                    }
                });
    }
}
