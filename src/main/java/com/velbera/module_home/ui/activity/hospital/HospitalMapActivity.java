/*
 * Shows one hospital's details and its location on an embedded Baidu map, loaded by the hospital
 * id passed in the launching intent. initView binds the views, reads the last stored user
 * coordinates from shared preferences and builds the map. initData then converts those
 * coordinates, requests the hospital info and fills the name, tags, distance, address and phone
 * entry from the response. When the response lists branches, one fragment per branch goes into a
 * pager with a tab strip, and choosing a tab or page re-centres the map and refreshes the
 * outpatient-time block for that branch; otherwise the hospital's single coordinate is marked. The
 * bottom button offers two external map apps for navigation, and the map view follows the activity
 * lifecycle.
 */
package com.velbera.module_home.ui.activity.hospital;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.velbera.jieyi.module_data.home.hospital.HospitalDetailsBean;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.popupwindow.callPhone.CallPhonePopupWindow;
import com.velbera.lib_base.util.CoordinateConverterUtils;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.map.MapUtil;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.PagerTitleView;
import com.velbera.lib_base.weight.viewpager.ChildViewPager;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.hospital.HospitalLocationChooseAdapter;
import com.velbera.module_home.ui.fragment.HospitalDetailMultiAddressFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 医院位置
 */
@Route(path = "/home/hospital/navigationMap")
public class HospitalMapActivity extends BaseActivity implements View.OnClickListener, HospitalLocationChooseAdapter.onMenuListener {


    private ImageView imgBack;
    private FrameLayout baiDuMapFragment;
    private TextView tvName;

    private TextView tvDoctorCount;

    private TextView tvXingzhi;
    private TextView tvGrade;
    private TextView tvProperty;

    private TextView tvAddress, juli;
    private LinearLayout linCall, linType, linKeShi;
    private TextView tvMap, tvKeshi, tvKeShiTips;

    private BaiduMap mBaiduMap;
    private MapView mMapView;
    /**
     * hospitalId comes from the intent extra; lat and lon start as the stored strings and are
     * overwritten in initData with the converted values, so after the request is built they hold
     * converted coordinates.
     */
    private String hospitalId, lat, lon;
    private LinearLayout llTime, linHospitalInfo;
    private ChildViewPager childViewPager;
    /**
     * Outpatient times of the branch now shown; setItemLocation clears and refills it on every
     * branch switch.
     */
    private List<HospitalDetailsBean.DataDTO.ArrayListDTO.OutpatientTimeListDTO> allTime = new LinkedList<>();
    private MagicIndicator magicIndicator;
    /**
     * One fragment per branch in response order, so a pager position is also an index into
     * dataBean.getArrayList().
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    private int currentIndex = 0;
    /**
     * Null until the hospital request returns data; onClick and navigationMap check it before use,
     * and the tab and page callbacks read the branch list from it.
     */
    private HospitalDetailsBean.DataDTO dataBean;

    @Override
    protected int intiLayout() {
        return R.layout.activity_hospital_map;
    }

    @Override
    protected void initView() {
        // May be null when the extra is absent; it is still put into the request map as is.
        hospitalId = getIntent().getStringExtra("hospitalId");
        imgBack = findViewById(R.id.base_titlebar_back);
        baiDuMapFragment = findViewById(R.id.baiDuMapFragment);
        tvName = findViewById(R.id.tv_name);
        tvDoctorCount = findViewById(R.id.tv_doctorCount);
        tvXingzhi = findViewById(R.id.tv_xingzhi);
        tvGrade = findViewById(R.id.tv_grade);
        tvProperty = findViewById(R.id.tv_property);
        tvKeshi = findViewById(R.id.tv_keshi);
        juli = findViewById(R.id.juli);
        tvAddress = findViewById(R.id.tv_address);
        linCall = findViewById(R.id.lin_call);
        tvMap = findViewById(R.id.tv_map);
        linType = findViewById(R.id.lin_type);
        linKeShi = findViewById(R.id.ll_keshi);
        tvKeShiTips = findViewById(R.id.tv_keshi_tips);
        linHospitalInfo = findViewById(R.id.lin_hospital_info);
        imgBack.setOnClickListener(this);
        linCall.setOnClickListener(this);
        tvMap.setOnClickListener(this);
        llTime = findViewById(R.id.ll_time);
        magicIndicator = findViewById(R.id.magic_indicator);
        childViewPager = findViewById(R.id.viewpager);
        tvMap.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(170), getColor(R.color.color_2855C3)));
        // Both fall back to an empty string when nothing is stored, and initData then skips the
        // coordinate conversion.
        lat = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLatitude", "");
        lon = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLongitude", "");
        // setMap and the lifecycle overrides use mBaiduMap and mMapView, so the map has to be
        // built here before any response arrives.
        initMap();
    }

    @Override
    protected void initData() {
        // LinkedHashMap keeps the request parameters in insertion order.
        Map map = new LinkedHashMap();
        map.put("hospitalId", hospitalId);
        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lon)) {
            //百度转高德
            double[] doubles = CoordinateConverterUtils.bd2gd(Double.parseDouble(lat), Double.parseDouble(lon));
            // Index 0 is latitude and 1 longitude, matching the argument order; the doubles are
            // stored back as text, e.g. 39.5 becomes "39.5".
            lat = "" + doubles[0];
            lon = "" + doubles[1];
        }

        // With no stored location these values are empty strings and go through the not-empty
        // helper rather than being put directly.
        NetMapUtils.addToMapIfNotEmpty(map, "myLongitude", lon + "");
        NetMapUtils.addToMapIfNotEmpty(map, "myLatitude", lat + "");
        HttpClient.getInstance().getHospitalInfo(map).subscribe(new BaseObserver<HospitalDetailsBean>() {
            @Override
            public void onAccept(HospitalDetailsBean bean, String message) {
                // A response without data leaves every view untouched and dataBean null, so the
                // call and navigation clicks then do nothing.
                if (bean != null && bean.getData() != null) {
                    dataBean = bean.getData();
                    tvName.setText(dataBean.getFnoHospital());
                    tvDoctorCount.setText(bean.getData().getDoctorCount() + "位");
                    String grdade = dataBean.getGrade();
                    String xingzhi = dataBean.getXingzhi();
                    String property = dataBean.getProperty();
                    double dist = dataBean.getDistance();
                    String address = dataBean.getAddress();
                    setValue(tvGrade, grdade);
                    setValue(tvXingzhi, xingzhi);
                    setValue(tvProperty, property);
                    // setValue already hides each empty tag; the whole tag row is hidden only when
                    // all three values are empty.
                    if (StringUtils.isEmpty(grdade) && StringUtils.isEmpty(xingzhi) && StringUtils.isEmpty(property)) {
                        linType.setVisibility(View.GONE);
                    }

                    String prioritySubject = dataBean.getPrioritySubject();
                    if (StringUtils.isEmpty(prioritySubject)) {
                        linKeShi.setVisibility(View.GONE);
                    } else {
                        linKeShi.setVisibility(View.VISIBLE);
                        tvKeshi.setText(prioritySubject);


                        //渐变色
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFFFEDDF, 0xFFF3C39F});
                        // One 3dp radius in pixels, shared by the tip background and the subject
                        // label so their corners match.
                        int dp2px = ConvertUtils.dp2px(3);
                        // Radii come as x/y pairs in the order top-left, top-right, bottom-right,
                        // bottom-left, so only the two left corners of the tip are rounded.
                        gradientDrawable.setCornerRadii(new float[]{dp2px, dp2px, 0, 0, 0, 0, dp2px, dp2px});
                        // The gradient is wrapped as the single layer of a LayerDrawable before
                        // being set as the background.
                        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable});
                        tvKeShiTips.setBackground(layerDrawable);

                        tvKeshi.setBackground(ShapeUtils.createRoundRect(0f, dp2px, 0f, dp2px, getColor(com.velbera.lib_base.R.color.color_FFEDDF), getColor(com.velbera.lib_base.R.color.color_FFEDDF), 0));
                    }
                    // Distance is treated as kilometres: below 1 it is shown in metres, e.g. 0.5
                    // becomes "500.0m", while 2.5 stays "2.5km"; exactly 0.0 hides the label.
                    if (0.0 != dist) {
                        if (dist < 1) {
                            juli.setText(dist * 1000 + "m");
                        } else {
                            juli.setText(dist + "km");
                        }

                        juli.setVisibility(View.VISIBLE);
                    } else {
                        juli.setVisibility(View.GONE);
                    }
                    if (StringUtils.isEmpty(address)) {
                        tvAddress.setVisibility(View.GONE);
                    } else {
                        tvAddress.setVisibility(View.VISIBLE);
                        // Every '$' in the address is shown as '/', e.g. "A$B" becomes "A/B"; the
                        // regex needs the backslash because a bare '$' means end of input.
                        tvAddress.setText("地址：" + address.replaceAll("\\$", "/"));
                    }
                    // Without a contact number the call entry is hidden, so its click handler
                    // cannot be reached.
                    if (StringUtils.isEmpty(dataBean.getLxfs())) {
                        linCall.setVisibility(View.GONE);
                    }

                    // A non-empty branch list takes the pager path and the top-level coordinates
                    // are not drawn; an empty list marks the hospital's own position and hides the
                    // time block.
                    if (dataBean.getArrayList().size() > 0) {
                        //多地址
                        //数据初始化
                        setLocationTime(dataBean.getArrayList());
                    } else {
                        // Converts from the COMMON coordinate type into the map's own system
                        // before the marker is drawn.
                        LatLng latLng = new CoordinateConverter().
                                from(CoordinateConverter.CoordType.COMMON)
                                .coord(new LatLng(dataBean.getLatitude(), dataBean.getLongitude()))
                                .convert();
                        setMap(latLng);
                        llTime.setVisibility(View.GONE);
                    }
                }
            }
        });


    }

    /**
     * Builds one fragment per branch, then the titled tabs, and shows the first branch; it reads
     * index 0, so the list must be non-empty, which the caller checks.
     */
    private void setLocationTime(List<HospitalDetailsBean.DataDTO.ArrayListDTO> locationList) {
        for (int i = 0; i < locationList.size(); i++) {
            mFragmentList.add(HospitalDetailMultiAddressFragment.newInstance(locationList.get(i)));
        }
        // Branch names become the tab titles in the same order as the fragments, so tab, page and
        // branch indexes line up.
        twoAddress(locationList.stream().map(p -> p.getBranchName()).collect(Collectors.toList()));
        setItemLocation(locationList.get(0));
    }

    /**
     * The parameter is one branch and hides the field of the same name inside this method.
     */
    private void setItemLocation(HospitalDetailsBean.DataDTO.ArrayListDTO dataBean) {
        allTime.clear();
        allTime.addAll(dataBean.getOutpatientTimeList());
        // The time block is hidden here when this branch has no outpatient times, and shown
        // otherwise.
        if (allTime.size() == 0) {
            llTime.setVisibility(View.GONE);
        } else {
            llTime.setVisibility(View.VISIBLE);
        }
        // The map moves only when both coordinates are present, so a branch without them keeps the
        // previous marker and centre.
        if (dataBean.getLatitude() != null && dataBean.getLongitude() != null) {
            LatLng latLng = new CoordinateConverter().
                    from(CoordinateConverter.CoordType.COMMON)
                    .coord(new LatLng(dataBean.getLatitude(), dataBean.getLongitude()))
                    .convert();
            setMap(latLng);
        }
    }


    /**
     * 两个地址标题
     */
    private void twoAddress(List<String> titles) {
        // The navigator's tab count and titles come from the same list passed to the page adapter
        // below.
        CommonNavigator commonNavigator1 = new CommonNavigator(this);
        commonNavigator1.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new PagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setNormalColor(getColor(R.color.color_616161));
                simplePagerTitleView.setSelectedColor(getColor(R.color.color_000000));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {/*自定义点击事件*/
                    @Override
                    public void onClick(View v) {
                        // A tab click switches the page and updates the map itself; when the page
                        // actually changes, onPageSelected runs setItemLocation again for the same
                        // branch and redraws the same result.
                        childViewPager.setCurrentItem(index);
                        setItemLocation(dataBean.getArrayList().get(index));
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below rather than the width
                // of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                //自定义指示器
                indicator.setLineHeight(PixelUtil.dip2px(context, 3));
                indicator.setLineWidth(PixelUtil.dip2px(context, 12));
                indicator.setRoundRadius(PixelUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#2954C4"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator1);
        // Adapter pages are the branch fragments built in setLocationTime, titled in the same
        // order.
        PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(), mFragmentList, titles);
        childViewPager.setAdapter(pageAdapter);
        childViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page shows that branch's times and position, looked up by the same
                // index in the response's branch list.
                setItemLocation(dataBean.getArrayList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Binding lets the indicator follow the pager's scrolling and selection, so swipes also
        // move the tab highlight.
        ViewPagerHelper.bind(magicIndicator, childViewPager);
    }

    @Override
    public void onClick(View view) {
        // The call and map entries are handled only after views are bound here; the call popup
        // additionally waits for dataBean.
        if (view.getId() == R.id.base_titlebar_back) {
            // Back closes the screen through the base class helper.
            finishActivity();
        } else if (view.getId() == R.id.lin_call && dataBean != null) {
            //弹出电话框
            new XPopup.Builder(this).asCustom(new CallPhonePopupWindow(this, dataBean.getLxfs())).show();
        } else if (view.getId() == R.id.tv_map) {
            // navigationMap returns early while no hospital data has been loaded.
            navigationMap();
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // The privacy flag is set before the map view and its location layer are created.
        LocationClient.setAgreePrivacy(true);
        BaiduMapOptions options = new BaiduMapOptions();
        options.rotateGesturesEnabled(false);
        options.overlookingGesturesEnabled(false);
        options.zoomControlsEnabled(false);
        options.scaleControlEnabled(false);
        // Options are passed when the view is constructed, so the map is built in code and added
        // to the layout's container rather than inflated.
        mMapView = new MapView(this, options);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Enables the location layer; onDestroy turns it off again before the view is destroyed.
        mBaiduMap.setMyLocationEnabled(true);
        baiDuMapFragment.addView(mMapView);
        // Only the zoom level is set here; the centre is set later by setMap once coordinates
        // arrive.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18f));
    }

    private void setMap(LatLng latLng) {
        // The view is re-centred first, then clear removes every earlier overlay, so exactly one
        // hospital marker stays on the map, also after a branch switch.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        mBaiduMap.clear();
        // 医院标记图标
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(com.velbera.lib_base.R.mipmap.icon_hospital_current);
        //构建MarkerOption
        MarkerOptions option = new MarkerOptions()
                .position(latLng)// 底图位置
                .perspective(true) //设置marker覆盖物启用近大远小效果
                .icon(icon);
        mBaiduMap.addOverlay(option);
    }

    /**
     * An empty value hides the tag; otherwise it gets a white, grey-bordered 3dp rounded
     * background and is shown, which undoes an earlier hide.
     */
    private void setValue(TextView textView, String value) {
        if (StringUtils.isEmpty(value)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(3), getColor(com.velbera.lib_base.R.color.white), getColor(com.velbera.lib_base.R.color.color_D0D0D0), ConvertUtils.dp2px(1)));
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The two labels and the switch positions share one order: 0 opens the Baidu app helper and 1
     * the Gaode one.
     */
    private void navigationMap() {
        if (dataBean == null) {
            return;
        }
        // A new popup is built for each tap, and the selected app receives the hospital name,
        // falling back to getFnoHospital when getHospital is empty.
        new XPopup.Builder(this)
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(false)
                .borderRadius(XPopupUtils.dp2px(this, 20))
                .asBottomList(null, new String[]{"百度", "高德"},
                        null, -1, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                switch (position) {
                                    case 0:
                                        MapUtil.goBaiduMap(HospitalMapActivity.this, StringUtils.isEmpty(dataBean.getHospital()) ? dataBean.getFnoHospital() : dataBean.getHospital());
                                        break;
                                    case 1:
                                        MapUtil.goGaodeMap(HospitalMapActivity.this, StringUtils.isEmpty(dataBean.getHospital()) ? dataBean.getFnoHospital() : dataBean.getHospital());
                                        break;
                                }
                            }
                        }, com.velbera.lib_base.R.layout.layout_bottom_list, com.velbera.lib_base.R.layout.layout_bottom_list_item)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is resumed after the activity itself.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity's own pause.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location display is switched off before the map view is destroyed, and both happen
        // before the base class teardown.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * The adapter's menu callback is implemented with an empty body, so menu events are ignored on
     * this screen.
     */
    @Override
    public void onMenuListener(int position, int index) {

    }
}
