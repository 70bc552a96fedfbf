/*
 * Shows hospitals on a Baidu map above a bottom-sheet list, around the user's position, within a
 * chosen radius, in a chosen province and city, or nationwide. initData builds the map and
 * requests the location and hospital filter option lists; the first finished map render then asks
 * for location permission, and a location fix or a fall-back to the default coordinates starts the
 * first search. Every search, whether from the search box, either filter popup, load-more or a
 * location result, goes through getHospital, which rebuilds one shared parameter map from the
 * fields. Page 1 results replace the list and clear the map overlays, later pages append, and
 * requestGeneration drops replies to requests that a newer page-1 search has replaced. Each marker
 * carries a bundle that ties it back to its list row, so tapping a marker highlights that row and
 * scrolls to it.
 */
package com.velbera.module_home.ui.activity.hospital;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.widget.NestedScrollView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.RotateAnimation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.home.doctor.AreaDicBean;
import com.velbera.jieyi.module_data.home.filter.FilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterDictBean;
import com.velbera.jieyi.module_data.home.filter.FilterSecondBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalFilterBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalListBean;
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.HospitalAdapter;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.popupwindow.filter.HospitalFilterPopupWindow;
import com.velbera.lib_base.util.AreaParser;
import com.velbera.lib_base.util.Constants;
import com.velbera.lib_base.util.CoordinateConverterUtils;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.dialog.ServiceAlertDialog;
import com.velbera.lib_base.weight.popupwindow.CitySortPopupWindow;
import com.velbera.module_home.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under /home/nearbyHospitals. The activity is its own listener for marker
 * taps, map render completion, clicks on the back, location and filter views, and list load-more,
 * so all of those callbacks are methods of this class.
 */
@Route(path = "/home/nearbyHospitals")
public class NearbyHospitalsActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMapRenderCallback, View.OnClickListener, CustomRefreshRecyclerView.OnLoadMoreListener {

    /**
     * Assigned twice in initView from the same view id; the search callbacks are registered on
     * this reference.
     */
    private CustomSearchBox customSearchBox;
    private FrameLayout mBaiDuMapFragment;
    private CoordinatorLayout mCoordinatorLayout;
    private CitySortPopupWindow mCityPopupWindow;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private RelativeLayout rlLocation;
    private HospitalFilterPopupWindow communityFilterPopupWindow;
    private TextView tvLocation, tvFilterHospital;
    private MyLocationListener myLocationListener;
    private ImageView imgBack;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    /**
     * mFilterList feeds the hospital filter popup and mLocationFilterList feeds the location
     * popup. Both stay null until their network requests return, and each popup's confirm callback
     * replaces its list, so reopening a popup shows the previous selection.
     */
    private List<FilterBean> mFilterList, mLocationFilterList;
    /**
     * The marker currently drawn with the selected icon; onMarkerClick swaps the icon back to
     * nearbyIcon before moving the highlight to another marker.
     */
    Marker mMarker;
    /**
     * Request parameters shared by every search; getHospital clears and refills the map on each
     * call, so keys from an earlier search never carry over.
     */
    Map<String, Object> map = new HashMap<>();
    private String mKeywords;
    /**
     * Content string returned by the hospital filter popup, sent as the "filters" parameter and
     * used to pick the black or blue arrow on the filter label.
     */
    private String filters;
    /**
     * Sent as the "property" parameter when it is not empty.
     */
    private String wordFilter;
    private HospitalAdapter mHospitalAdapter;
    private CustomSearchBox mCustomSearchBox;
    private NestedScrollView nestedScrollView;
    private int mDistance = 5;//附近范围
    /**
     * Emptied together with mFilterContent in resetFilter.
     */
    private StringBuffer mSbFilterContent = new StringBuffer();
    /**
     * Flipped to true on the first render callback so that the location permission request happens
     * only once, although the map can report render completion many times.
     */
    private boolean isMapRenderFinished = false;
    /**
     * Province/city text from the location popup. When it is non-empty, searches filter by area
     * and send no coordinates; when it is null or empty, searches use coordinates unless the label
     * reads 全国.
     */
    private String mFilterContent;//筛选（省，市）
    /**
     * These defaults are used whenever no location fix exists: on permission denial, when location
     * services are off, and when the location popup is confirmed with no area and no radius. They
     * are overwritten by a fix, by a radius choice, and by the nationwide reset.
     */
    private double mLatitude = 39.915119;//lat  默认值
    private double mLongitude = 116.403963;//lng  北京市
    private BDLocation mLocation = null;
    private String mLocationProvince = "附近", mLocationCity = "";
    /**
     * Radius from the location popup, parsed from labels such as "3km" to 3.0; 0 means no radius
     * limit, and getHospital then sends no maxDistance value.
     */
    private double queryRange = 0;//搜索范围
    /**
     * pageNum starts at 1 and is reset to 1 by every new search; pageSize 50 goes with each
     * request, while the list stops offering load-more once a page returns fewer than 10 rows.
     */
    private int pageNum = 1, pageSize = 50;
    /**
     * Incremented by each page-1 request; replies whose captured value no longer matches are
     * ignored, so a slow older search cannot overwrite a newer one.
     */
    private int requestGeneration;
    private LocationClient mLocationClient;
    private LinearLayout bottomSheet;
    private BottomSheetBehavior behavior;

    // 底部弹窗的状态监听事件
    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Expanded, the sheet gets square corners (0dp radius) and the tips image is hidden;
            // collapsed, it returns to 20dp rounded corners and shows the tips image. Dragging,
            // settling and other states leave both unchanged.
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {//展开
                bottomSheet.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(0), getColor(R.color.white)));
                imgTips.setVisibility(View.GONE);
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {//折叠
                bottomSheet.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(20), getColor(R.color.white)));
                imgTips.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    private ImageView imgTips;

    @Override
    protected int intiLayout() {
        return R.layout.activity_nearby_hospitals;
    }

    @Override
    protected void initView() {
        customSearchBox = findViewById(R.id.customSearchBox);
        mBaiDuMapFragment = findViewById(R.id.baiDuMapFragment);
        mCoordinatorLayout = findViewById(R.id.coordinatorLayout);
        mCustomRecyclerView = findViewById(R.id.recyclerview);
        tvLocation = findViewById(R.id.tv_location);
        tvFilterHospital = findViewById(R.id.tv_filter_hospitals);
        rlLocation = findViewById(R.id.rl_filter);
        imgBack = findViewById(R.id.base_titlebar_back);
        customSearchBox = findViewById(R.id.customSearchBox);

        nestedScrollView = findViewById(R.id.nestedScrollView);
        imgTips = findViewById(R.id.img_tips);
        bottomSheet = findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from needs the sheet to be a direct child of a CoordinatorLayout
        // that carries this behavior, or it throws.
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(bottomSheetCallback);



        imgBack.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        tvFilterHospital.setOnClickListener(this);

        // Matches the collapsed-state background from bottomSheetCallback, because the sheet
        // starts collapsed and no state callback has fired yet.
        bottomSheet.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(20), getColor(R.color.white)));

        customSearchBox.setInputChinese();
        customSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onSearchCallback(String code) {
                // 点击搜索时的处理逻辑
                hideKeyboard();

                // A new keyword restarts paging at page 1, so getHospital treats it as a fresh
                // search: it bumps the generation, clears overlays and replaces the list.
                mKeywords = code;
                map.clear();
                pageNum = 1;
                getHospital();
            }

            @Override
            public void onDeleteClickedCallback() {
                // 点击删除图标时的处理逻辑
                mKeywords = null;
                // Clearing the keyword reruns the search without the keywords parameter, again
                // from page 1.
                map.clear();
                pageNum = 1;
                getHospital();
            }
        });
    }

    @Override
    protected void initData() {
        // 将资源图片转换为Bitmap对象
        nearbyIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_hospital_location);
        selectedIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_hospital_location_selected);

        // The adapter starts with no data; the first getHospital reply fills it with
        // setDataBeanList.
        mHospitalAdapter = new HospitalAdapter(this, null);
        mCustomRecyclerView.setAdapter(mHospitalAdapter);
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setLoadMoreEnabled(true);
        mCustomRecyclerView.setOnLoadMoreListener(NearbyHospitalsActivity.this);
        // The map is set up first. The area and filter requests run alongside it, and their
        // replies only fill the popup lists, so the popups can be empty if opened before those
        // replies arrive.
        initMap();
        getAreaList();
        getFilter();
    }

    private void initMap() {

        // The location SDK's privacy consent must be set before any LocationClient is constructed;
        // initLocation runs only after the map renders, so this call always comes first.
        LocationClient.setAgreePrivacy(true);

        BaiduMapOptions baiduMapOptions = new BaiduMapOptions();
        //设置地图旋转手势是否可用
        baiduMapOptions.rotateGesturesEnabled(false);
        //设置地图俯仰手势是否可用
        baiduMapOptions.overlookingGesturesEnabled(false);
        //是否显示带有缩放按钮的缩放控件
        baiduMapOptions.zoomControlsEnabled(false);
        // 是否显示地图上比例尺
        baiduMapOptions.scaleControlEnabled(false);
        // The MapView is built in code with rotation, tilt, zoom buttons and scale bar disabled,
        // then added to the FrameLayout placeholder instead of being inflated from XML.
        mMapView = new MapView(this, baiduMapOptions);//实例化地图控件

        // 获取地图控制器
        mBaiduMap = mMapView.getMap();
        //设置地图类型
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //注册地图点击监听接口
        mBaiduMap.setOnMarkerClickListener(this);
        //注册监听函数-渲染完成时触发
        mBaiduMap.setOnMapRenderCallbadk(this);

        // The coordinator holding the map and sheet is shown only after the map is attached.
        mBaiDuMapFragment.addView(mMapView);
        mCoordinatorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMapRenderFinished() {
        // The first render callback is the trigger for the whole location flow: permission, then
        // fix or fallback, then the first search.
        if (!isMapRenderFinished) {
            isMapRenderFinished = !isMapRenderFinished;
            requestLocationPermission();
        }
    }

    private void requestLocationPermission() {
        // Requests both fine and coarse location together; the callback below handles full grant,
        // partial grant and denial.
        String[] mPermissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        XXPermissions.with(NearbyHospitalsActivity.this)
                .permission(mPermissionList)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant is the approximate location alone, which is enough to locate.
                        if (!all) {
                            LogUtils.d("获取部分权限成功，但部分权限未正常授予");
                        }
                        initLocation();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When the denial is permanent, a dialog offers a choice. Its left button
                        // falls back to the default coordinates and searches. Its right button
                        // opens the app permission settings without searching, so the list stays
                        // empty until another search is started.
                        if (never) {
                            ServiceAlertDialog dialog = new ServiceAlertDialog(NearbyHospitalsActivity.this,
                                    "需要开启定位权限", "为了更好的为您提供附近的医疗服务，请开启允许定位功能。",
                                    "暂不设置", "去设置");
                            dialog.setListener(new ServiceAlertDialog.onListener() {
                                @Override
                                public void OnLeftListener() {
                                    // Fallback when location is permanently refused: zoom 14,
                                    // center on mLatitude/mLongitude (the default coordinates
                                    // unless something changed them), draw the current-location
                                    // icon there, and run the search.
                                    setCurrentLocation("北京市");
                                    // 设置地图的缩放级别
                                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
                                    // 设置地图的中心位置为默认位置
                                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new com.baidu.mapapi.model.LatLng(mLatitude, mLongitude)));
                                    // 创建自定义图标对象
                                    MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
                                    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_current_location);
                                    MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, false, mCurrentMarker, 0, 0);
                                    // 更新定位图标配置
                                    MyLocationData data = new MyLocationData.Builder()
                                            .latitude(mLatitude)
                                            .longitude(mLongitude)
                                            .build();
                                    mBaiduMap.setMyLocationConfiguration(config);
                                    mBaiduMap.setMyLocationData(data);

                                    getHospital();

                                }

                                @Override
                                public void OnRightListener() {
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(NearbyHospitalsActivity.this);
                                }
                            });
                            dialog.show();
                            LogUtils.d("被永久拒绝授权，请手动授予录音和日历权限");
                        } else {
                            // A denial that is not permanent falls back immediately with no
                            // dialog, using the same default-coordinate steps and search as the
                            // left dialog button.
                            setCurrentLocation("北京市");
                            // 设置地图的缩放级别
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
                            // 设置地图的中心位置为默认位置
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new com.baidu.mapapi.model.LatLng(mLatitude, mLongitude)));
                            // 创建自定义图标对象
                            MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
                            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_current_location);
                            MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, false, mCurrentMarker, 0, 0);
                            // 更新定位图标配置
                            MyLocationData data = new MyLocationData.Builder()
                                    .latitude(mLatitude)
                                    .longitude(mLongitude)
                                    .build();
                            mBaiduMap.setMyLocationConfiguration(config);
                            mBaiduMap.setMyLocationData(data);

                            getHospital();

                        }
                    }
                });
    }

    private void initLocation() {
        try {
            // The LocationClient constructor declares a checked exception; it is rethrown
            // unchecked, so a failure here ends the activity with a crash instead of falling back
            // to the default coordinates.
            mLocationClient = new LocationClient(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        //声明LocationClient类实例并配置定位参数
        if (myLocationListener == null) {
            // The listener is created once and kept, so it survives later calls here even though
            // each call builds a new client.
            myLocationListener = new MyLocationListener();
        }

        // High-accuracy mode with GNSS allowed; address, location description and nearby POIs are
        // requested because onReceiveLocation reads province, city, description, street and the
        // POI list.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //高精度定位模式
        //获取详细地址信息
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setOpenGnss(true);//允许使用GPS定位
        option.setPriority(1);

        //不需要连续定位
        option.setScanSpan(0);
        mLocationClient.setLocOption(option);
        //注册监听函数
        mLocationClient.registerLocationListener(myLocationListener);

        //开始定位
        mLocationClient.start();
    }

    /**
     * Handles the one-shot fix. If device location services are off, it offers the fallback or the
     * system settings. Otherwise it checks the fix, stores it, and centers the map and searches
     * only when the fix reports a country.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Checked on every callback, before the received location is used, so a fix delivered
            // while services are off is discarded in favor of the dialog.
            isLocationEnabled = LocationManagerCompat.isLocationEnabled(locationManager);
            if (!isLocationEnabled) {//手机没有开启定位服务
                ServiceAlertDialog dialog = new ServiceAlertDialog(NearbyHospitalsActivity.this,
                        "需要开启定位权限", "为了更好的为您提供附近的医疗服务，请开启允许定位功能。",
                        "暂不设置", "去设置");
                // The left button runs the same default-coordinate fallback and search as
                // permission denial. The right button opens the system location settings and does
                // not search.
                dialog.setListener(new ServiceAlertDialog.onListener() {
                    @Override
                    public void OnLeftListener() {
                        setCurrentLocation("北京市");
                        // 设置地图的缩放级别
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
                        // 设置地图的中心位置为默认位置
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new com.baidu.mapapi.model.LatLng(mLatitude, mLongitude)));
                        // 创建自定义图标对象
                        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
                        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_current_location);
                        MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, false, mCurrentMarker, 0, 0);
                        // 更新定位图标配置
                        MyLocationData data = new MyLocationData.Builder()
                                .latitude(mLatitude)
                                .longitude(mLongitude)
                                .build();
                        mBaiduMap.setMyLocationConfiguration(config);
                        mBaiduMap.setMyLocationData(data);

                        getHospital();
                    }

                    @Override
                    public void OnRightListener() {
                        // 跳转到系统定位服务设置页面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
                dialog.show();
                return;
            }

            // mMapView is null after onDestroy, so a late fix that arrives after the activity is
            // destroyed is ignored here.
            if (location == null || mMapView == null) {
                return;
            }
            int locType = location.getLocType();
            // Only GPS, network and offline fix types are accepted. Any other type returns without
            // a fallback or a search, which leaves the map and list as they are.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation) {
                return;
            }

            mLocation = location;
            // The fix is converted with gd2bd and kept as the map coordinates. The same converted
            // values are saved below, and the location popup's radius option reads them back
            // later.
            double[] bdLatlng = CoordinateConverterUtils.gd2bd(location.getLatitude(), location.getLongitude());
            mLatitude = bdLatlng[0];
            mLongitude = bdLatlng[1];
            String province = location.getProvince();
            String city = location.getCity();
            String describe = location.getLocationDescribe();

            // The street is the fallback when the SDK gives no location description, so the saved
            // "describe" value is the best text available.
            if (StringUtils.isEmpty(describe)) {
                describe = location.getStreet();
            }
            // Saved to the "location" preferences store so other screens, and showLocationDialog's
            // radius branch, can read the last fix.
            SharedPreferencesUtil.saveString(BaseApplication.getContextObject(), "location", "province", province);
            SharedPreferencesUtil.saveString(BaseApplication.getContextObject(), "location", "city", city);
            SharedPreferencesUtil.saveString(BaseApplication.getContextObject(), "location", "locationLatitude", String.valueOf(bdLatlng[0]));
            SharedPreferencesUtil.saveString(BaseApplication.getContextObject(), "location", "locationLongitude", String.valueOf(bdLatlng[1]));
            SharedPreferencesUtil.saveString(BaseApplication.getContextObject(), "location", "describe", describe);
            //定位成功
            EventBus.getDefault().post(new MessageEvent(Constants.POSITIONING_SUCCESSFUL));

            List<Poi> poiList = location.getPoiList();
            if (poiList != null && poiList.size() > 0) {
                Poi poi = poiList.get(0);
                String name = poi.getName();
                setCurrentLocation(name);
            }

            //更新定位后，重置筛选
            resetFilter();

            // 返回国家：获取不到，返回null
            if (location.getCountry() != null) {
                // 设置地图的缩放级别
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
                // 设置地图的中心位置为当前定位的位置
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new com.baidu.mapapi.model.LatLng(mLatitude, mLongitude)));
                // 创建自定义图标对象
                MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_current_location);
                MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, false, mCurrentMarker, 0, 0);
                // 更新定位图标配置
                MyLocationData data = new MyLocationData.Builder()
                        .latitude(mLatitude)
                        .longitude(mLongitude)
                        .build();
                mBaiduMap.setMyLocationConfiguration(config);
                mBaiduMap.setMyLocationData(data);

                getHospital();
            }
        }
    }

    private Bitmap nearbyIcon;
    private Bitmap selectedIcon;
    private boolean isLocationEnabled;


    // 点击的时候图标变色
    @Override
    public boolean onMarkerClick(Marker marker) {
        // If the held marker has an empty id, every later tap is consumed without changing the
        // highlight.
        if (mMarker != null && StringUtils.isEmpty(mMarker.getId())) {
            return true;
        }
        // Tapping the marker that is already highlighted is consumed with no animation, scrolling
        // or new info window.
        if (mMarker != null && mMarker.getId() == marker.getId()) {
            return true;
        }
        if (mMarker != null) {//切换之前，将上一个恢复
            mMarker.setIcon(BitmapDescriptorFactory.fromBitmap(nearbyIcon));
        }
        mMarker = marker;


        // Despite the variable name this is a rotation from 0.5 to 2.5 over 500 ms, played once on
        // the newly selected marker as its icon switches.
        Animation alphaAnimation = new RotateAnimation(0.5f, 2.5f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        marker.setAnimation(alphaAnimation);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(selectedIcon));
        marker.startAnimation();

        // Zooms to level 16 centered on the tapped marker, closer than the level 14 used for
        // location centering.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), 16));//设置View的中心点为Marker的中心点


        //取出绑定的信息
        Bundle bundle = marker.getExtraInfo();
        // index is the item's position in the adapter's list, earlier pages included.
        int id = bundle.getInt("id");
        int index = bundle.getInt("index");
        //传递ID
        mHospitalAdapter.setChooseId(id);//刷新item


        //滚动到对应item
        nestedScrollView.scrollTo(0, mHospitalAdapter.getDataBeanList().get(index).getAllHeight() - mHospitalAdapter.getDataBeanList().get(index).getItemHeight());

        //展示弹窗.第一步，设置弹出的button
        String name = bundle.getString("name");
        // A plain Button with the hospital name serves as the info window content; showing a new
        // InfoWindow replaces the one already on the map.
        Button button = new Button(getApplicationContext());
        button.setBackgroundResource(com.velbera.lib_base.R.drawable.check_shape);
        button.setText(name);
        int padding = ConvertUtils.dp2px(10);
        button.setPadding(padding, padding, padding, padding);

        //定义弹窗位置"-100"表示marker图标上方100px的位置
        InfoWindow info = new InfoWindow(button, marker.getPosition(), -100);
        //展示弹窗第二步，展示
        mBaiduMap.showInfoWindow(info);
        // Returning true consumes the tap, so the map does not run its own marker-click handling.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_location) {
            showLocationDialog();
        } else if (v.getId() == R.id.tv_filter_hospitals) {
            showFilter();
        } else if (v.getId() == R.id.base_titlebar_back) {
            finish();
        }
    }

    /**
     * A new popup is built each time, anchored under the filter row and seeded with mFilterList.
     * While it is open the label shows an up arrow; on dismiss it returns to a down arrow, black
     * if no filter is set and blue if one is.
     */
    private void showFilter() {
        //筛选条件
        communityFilterPopupWindow = (HospitalFilterPopupWindow) new XPopup.Builder(this)
                .atView(rlLocation)
                .asCustom(new HospitalFilterPopupWindow(this, mFilterList));
        communityFilterPopupWindow.setListener(new HospitalFilterPopupWindow.onListener() {
            @Override
            public void OnSureListener(String content, List<FilterBean> filterBeanList) {
                // Keeping the returned list means the next popup opens with these selections
                // already made.
                mFilterList = filterBeanList;

                //清空之前的地图信息
                mBaiduMap.clear();
                // Page 1 makes getHospital restart the generation, so replies to earlier requests
                // are dropped.
                pageNum = 1;
                tvFilterHospital.setTextColor(getColor(R.color.color_2855C3));

                filters = content;
                // Example: confirming with nothing chosen gives an empty content string, so the
                // arrow turns black and the search is sent without the filters key.
                if (StringUtils.isEmpty(filters)) {
                    Utils.setTextViewDrawable(tvFilterHospital, ContextCompat.getDrawable(NearbyHospitalsActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.black);
                } else {
                    Utils.setTextViewDrawable(tvFilterHospital, ContextCompat.getDrawable(NearbyHospitalsActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                }

                //请求数据
                getHospital();
            }

            @Override
            public void OnDismiss() {
                if (StringUtils.isEmpty(filters)) {
                    Utils.setTextViewDrawable(tvFilterHospital, ContextCompat.getDrawable(NearbyHospitalsActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.black);
                } else {
                    Utils.setTextViewDrawable(tvFilterHospital, ContextCompat.getDrawable(NearbyHospitalsActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                }
            }
        });
        Utils.setTextViewDrawable(tvFilterHospital, ContextCompat.getDrawable(NearbyHospitalsActivity.this, com.velbera.lib_base.R.mipmap.icon_more_up_blue), com.velbera.lib_base.R.color.color_2855C3);
        communityFilterPopupWindow.show();
    }


    private void showLocationDialog() {
        // Built fresh each time and seeded with mLocationFilterList plus the fixed province/city
        // labels "附近" and "". The confirm callback decides between radius mode and area mode from
        // the returned label.
        mCityPopupWindow = (CitySortPopupWindow) new XPopup.Builder(this)
                .atView(rlLocation)
                .asCustom(new CitySortPopupWindow(this, mLocationFilterList, mLocationProvince, mLocationCity));
        mCityPopupWindow.setMap(true);
        mCityPopupWindow.setListener(new CitySortPopupWindow.onListener() {
            @Override
            public void OnSureListener(String mPosition, String content, List<FilterBean> filterBeanList) {
                mLocationFilterList = filterBeanList;

                tvLocation.setText(mPosition);

                // Example: label "3km" becomes "3", then 3.0, so queryRange is 3.0 and the search
                // sends maxDistance "3.0" with coordinates. A label without "km" leaves 0.0, which
                // selects area mode.
                Double distance = 0.0;//区域&&地图
                // 检查字符串是否包含 "km"
                if (mPosition.contains("km")) {
                    // 去除字符串中的 "km"
                    mPosition = mPosition.replace("km", "");
                    // 将字符串转换为 double 类型
                    distance = Double.parseDouble(mPosition);
                }

                queryRange = distance;
                if (queryRange != 0) {//附近
                    mFilterContent = "";
                    // The radius is measured from the last saved fix, not the map center; with no
                    // saved fix the default strings give the default coordinates.
                    String latitude = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLatitude", "39.915119");
                    String longitud = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLongitude", "116.403963");
                    mLatitude = Double.parseDouble(latitude);
                    mLongitude = Double.parseDouble(longitud);

                } else {//区域
                    // Area mode: the popup's content drives the province/city parameters. When
                    // both label and content are empty, the label becomes 全国, and getHospital then
                    // sends neither area nor coordinates.
                    mFilterContent = content;
                    if (StringUtils.isEmpty(mPosition) && StringUtils.isEmpty(content)) {
                        mFilterContent = "";//全国
                        tvLocation.setText("全国");
                        mLatitude = 39.915119;//lat  默认值
                        mLongitude = 116.403963;//lng  北京市
                    }
                }

                //清空之前的地图信息
                mBaiduMap.clear();
                if (StringUtils.isEmpty(mFilterContent)) {
                    Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(NearbyHospitalsActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.black);
                } else {
                    Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(NearbyHospitalsActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                }
                mCityPopupWindow.dismiss();
                pageNum = 1;

                getHospital();
            }

            @Override
            public void OnDismissListener() {
                if (StringUtils.isEmpty(mFilterContent)) {
                    // With no area filter, the label is blue in radius mode and black only when it
                    // reads 全国, so radius searches still show as an active filter.
                    if (!tvLocation.getText().equals("全国")) {
                        Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(NearbyHospitalsActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                    } else {
                        Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(NearbyHospitalsActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.black);
                    }
                } else {
                    //如果筛选条件不为空
                    Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(NearbyHospitalsActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                }
            }
        });
        Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(NearbyHospitalsActivity.this, com.velbera.lib_base.R.mipmap.icon_more_up_blue), com.velbera.lib_base.R.color.color_2855C3);
        mCityPopupWindow.show();
    }


    /**
     * Builds the location popup tree: a 附近 group with 1, 3, 5 and 10 km options first, then one
     * entry per province, with the server's groups as that entry's area list.
     */
    private void getAreaList() {
        Map<String, Object> map = new HashMap<>();
        map.put("province", "");
        HttpClient.getInstance().getAreaList(map).subscribe(new BaseObserver<AreaDicBean>() {
            @Override
            public void onAccept(AreaDicBean data, String message) {
                // A null reply shows the server message and leaves mLocationFilterList unchanged,
                // so the popup keeps its previous options, or none.
                if (data == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                List<FilterBean> locationFilterList = new LinkedList<>();
                // 附近
                FilterBean filterBean00 = new FilterBean();
                filterBean00.setName("附近");
                filterBean00.setField("near");
                filterBean00.setMultipleChoice(false);
                filterBean00.setClick(true);
                List<FilterSecondBean> list9 = new LinkedList<>();
                list9.add(new FilterSecondBean("1km", "", "", false));
                list9.add(new FilterSecondBean("3km", "", "", false));
                list9.add(new FilterSecondBean("5km", "", "", false));
                list9.add(new FilterSecondBean("10km", "", "", false));
                filterBean00.setList(list9);
                locationFilterList.add(filterBean00);

                // 其余省份
                for (int i = 0; i < data.getData().size(); i++) {
                    FilterBean filterBean0 = new FilterBean();
                    filterBean0.setName(data.getData().get(i).getProvince());
                    filterBean0.setField(null);
                    filterBean0.setMultipleChoice(false);
                    filterBean0.setAreaList(data.getData().get(i).getGroups());
                    locationFilterList.add(filterBean0);
                }

                mLocationFilterList = locationFilterList;
            }
        });
    }

    /**
     * Builds another location tree from the filter dictionary: 附近 with four radius options, 全国
     * with one preselected option, then each province with field "area" and its cities, where only
     * the first city is created selected (j == 0).
     */
    private void getAreaDictDataLocation() {
        HashMap<String, Object> data = new HashMap<>();
        HttpClient.getInstance().getFilterDict(data)
                .subscribe(new BaseObserver<FilterDictBean>() {
                    @Override
                    public void onAccept(FilterDictBean data, String message) {
                        if (data == null) {
                            ToastUtils.showShort(message);
                            return;
                        }
                        if (data.getData() != null) {
                            List<FilterBean> locationFilterList = new LinkedList<>();
                            // The location label's arrow turns blue as soon as a non-empty
                            // dictionary arrives.
                            Utils.setTextViewDrawable(tvLocation, ContextCompat.getDrawable(NearbyHospitalsActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);

                            FilterBean filterBean = new FilterBean();
                            filterBean.setName("附近");
                            filterBean.setField("near");
                            filterBean.setMultipleChoice(false);
                            filterBean.setClick(true);
                            List<FilterSecondBean> list3 = new LinkedList<>();
                            list3.add(new FilterSecondBean("1km", "", "", false));
                            list3.add(new FilterSecondBean("3km", "", "", false));
                            list3.add(new FilterSecondBean("5km", "", "", false));
                            list3.add(new FilterSecondBean("10km", "", "", false));
                            filterBean.setList(list3);
                            locationFilterList.add(filterBean);

                            // 全国
                            FilterBean filterBean1 = new FilterBean();
                            filterBean1.setName("全国");
                            filterBean1.setField("area");
                            filterBean1.setMultipleChoice(false);
                            filterBean1.setClick(false);
                            List<FilterSecondBean> list5 = new LinkedList<>();
                            list5.add(new FilterSecondBean("全国", "", "", true));
                            filterBean1.setList(list5);
                            locationFilterList.add(filterBean1);

                            for (int i = 0; i < data.getData().getArea().size(); i++) {

                                // 其余省份
                                FilterBean filterBean0 = new FilterBean();
                                filterBean0.setName(data.getData().getArea().get(i).getProvince());
                                filterBean0.setField("area");
                                filterBean0.setMultipleChoice(false);
                                List<FilterSecondBean> list9 = new LinkedList<>();
                                for (int j = 0; j < data.getData().getArea().get(i).getCities().size(); j++) {
                                    FilterSecondBean filterSecondBean = new FilterSecondBean(data.getData().getArea().get(i).getCities().get(j), "", data.getData().getArea().get(i).getCities().get(j), j == 0);
                                    list9.add(filterSecondBean);
                                }
                                filterBean0.setList(list9);
                                locationFilterList.add(filterBean0);
                            }
                            mLocationFilterList = locationFilterList;
                        }
                    }
                });
    }

    /**
     * Fills mFilterList for the hospital filter popup: one single-choice group per returned type,
     * each option built from a grade entry's typeContent and typeString and created unselected.
     */
    private void getFilter() {
        HttpClient.getInstance().getFilterDict2().subscribe(new BaseObserver<HospitalFilterBean>() {
            @Override
            public void onAccept(HospitalFilterBean data, String message) {
                if (data == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                // Only code 0 rebuilds the list; any other code keeps the previous mFilterList,
                // which stays null before any success.
                if (data.getCode() == 0) {
                    mFilterList = new ArrayList<>();
                    for (int i = 0; i < data.getData().size(); i++) {
                        FilterBean filterBean9 = new FilterBean();
                        filterBean9.setField("");
                        filterBean9.setName(data.getData().get(i).getType());
                        filterBean9.setMultipleChoice(false);
                        List<FilterSecondBean> list99 = new LinkedList<>();
                        for (int j = 0; j < data.getData().get(i).getDoctorGradeList().size(); j++) {
                            FilterSecondBean filterSecondBean = new FilterSecondBean();
                            filterSecondBean.setContext(data.getData().get(i).getDoctorGradeList().get(j).getTypeContent());
                            filterSecondBean.setTitle(data.getData().get(i).getDoctorGradeList().get(j).getTypeString());
                            filterSecondBean.setClick(false);
                            list99.add(filterSecondBean);
                        }
                        filterBean9.setList(list99);
                        mFilterList.add(filterBean9);
                    }
                }
            }
        });
    }


    @Override
    public void onLoadMore() {
        // The next page is requested and the load-more indicator is closed at once. If the request
        // fails, the reply handler lowers pageNum again, so the next load-more asks for the same
        // page.
        pageNum++;
        getHospital();

        mCustomRecyclerView.finishLoadMore();
    }

    //设置当前位置
    private void setCurrentLocation(String currentLocation) {
    }

    /**
     * The map centers on the given coordinates, but the current-location icon is drawn at
     * mLatitude/mLongitude, so the icon stays at the user's position while the view moves.
     */
    private void setMapCurrentLocation(double latitude, double longitude) {
        // 设置地图的缩放级别
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
        // 设置地图的中心位置
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new com.baidu.mapapi.model.LatLng(latitude, longitude)));
        // 创建自定义图标对象
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_current_location);
        MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, false, mCurrentMarker, 0, 0);
        // 更新定位图标配置
        MyLocationData data = new MyLocationData.Builder()
                .latitude(mLatitude)
                .longitude(mLongitude)
                .build();
        mBaiduMap.setMyLocationConfiguration(config);
        mBaiduMap.setMyLocationData(data);
    }

    //根据地址获取医院
    private void getHospital() {
        //添加筛选条件
        map.clear();
        // An area filter takes precedence over coordinates. Without one, coordinates are sent
        // unless the label reads 全国, which gives a nationwide search with no location parameters.
        NetMapUtils.addToMapIfNotEmpty(map, "keywords", mKeywords);//搜索关键词
        NetMapUtils.addToMapIfNotEmpty(map, "property", wordFilter);//性质
        if (!StringUtils.isEmpty(mFilterContent)) {
            NetMapUtils.addToMapIfNotEmpty(map, "filter", mFilterContent);//省 -地区筛选
            // parseArea is called once per key; index 0 supplies the province and index 1 the
            // city.
            NetMapUtils.addToMapIfNotEmpty(map, "province", AreaParser.parseArea(mFilterContent)[0]);
            NetMapUtils.addToMapIfNotEmpty(map, "city", AreaParser.parseArea(mFilterContent)[1]);
        } else {
            // 检查 TextView 的文本内容是否为 "全国"
            if (!tvLocation.getText().toString().equals("全国")) {
                //定位经纬度
                double[] bdLatlng = CoordinateConverterUtils.bd2gd(mLongitude, mLatitude);
                NetMapUtils.addToMapIfNotEmpty(map, "myLongitude", "" + bdLatlng[0]);
                NetMapUtils.addToMapIfNotEmpty(map, "myLatitude", "" + bdLatlng[1]);
            }
        }

        // queryRange 0 gives an empty string here, like the other optional keys; any other value,
        // such as 10.0, is sent as text "10.0".
        NetMapUtils.addToMapIfNotEmpty(map, "maxDistance", queryRange != 0 ? "" + queryRange : "");//搜索范围
        NetMapUtils.addToMapIfNotEmpty(map, "filters", filters);//筛选
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // A page-1 request starts a new generation and clears overlays before sending, so markers
        // from the previous search are gone even if this request fails.
        if (pageNum == 1) {
            requestGeneration++;
            //清空之前的地图信息
            mBaiduMap.clear();
        }
        // Captured per request so the reply can tell whether a newer page-1 search began while it
        // was in flight.
        final int generation = requestGeneration;
        HttpClient.getInstance().searchHospital2(map).subscribe(new BaseObserver<HospitalListBean>() {
            @Override
            public void onAccept(HospitalListBean data, String message) {
                // An answer to a request sent before the list restarted at page 1 is dropped.
                if (generation != requestGeneration) {
                    return;
                }
                if (data == null || data.getData() == null) {
                    ToastUtils.showShort(message);
                    // A failed later page rolls pageNum back (3 becomes 2) so the next load-more
                    // retries that page; a failed page 1 stays at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    return;
                }

                List<HospitalBean.DataBean> list = data.getData().getList();
                // Markers are added on the UI thread. For later pages this runs before
                // addDataBeanList below, which the index bound in initMarker depends on.
                runOnUiThread(() -> initMarker(list));

                if (list.size() > 0) {
                    // Centers the map on the first returned hospital's stored coordinates, on
                    // every non-empty page, including load-more pages.
                    setMapCurrentLocation(data.getData().getList().get(0).getLatitude(), data.getData().getList().get(0).getLongitude());

                    //UI
                    mCustomRecyclerView.showRecyclerView();
                    mCustomRecyclerView.setLoadMoreEnabled(true);
                    // Page 1 scrolls to the top and replaces the adapter data; later pages close
                    // the load-more indicator and append.
                    if (pageNum == 1) {
                        mCustomRecyclerView.setRecyclerViewTop();
                        mHospitalAdapter.setDataBeanList(data.getData().getList());
                    } else {
                        mCustomRecyclerView.finishLoadMore();
                        mHospitalAdapter.addDataBeanList(data.getData().getList());
                    }
                    // A page shorter than 10 rows is taken as the last page and load-more is
                    // turned off; a new search re-enables it when its first non-empty page
                    // arrives.
                    if (data.getData().getList().size() < 10) {
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }

                } else {
                    // An empty later page leaves the list unchanged and ends paging. Only an empty
                    // first page shows the empty view.
                    if (pageNum == 1) {
                        mCustomRecyclerView.showEmptyView();
                    } else {
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Called after a fresh fix. A null mFilterContent counts as empty in getHospital, so the next
     * search uses coordinates instead of the old area.
     */
    private void resetFilter() {
        //搜索内容
        mFilterContent = null;
        mSbFilterContent.setLength(0);
    }

    //标记医院
    private void initMarker(List<HospitalBean.DataBean> dataBeanList) {
        /*附近的位置*/
        for (int i = 0; i < dataBeanList.size(); i++) {
            // 高德经纬度转百度经纬度
            double[] bdLatlng = CoordinateConverterUtils.gd2bd(dataBeanList.get(i).getLatitude(), dataBeanList.get(i).getLongitude());

            // marker 的图标
            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_hospital_location);

            //首先绑定东西
            Bundle bundle = new Bundle();
            // The bundle's id, index and name are exactly the keys that onMarkerClick reads back.
            bundle.putInt("id", dataBeanList.get(i).getId());
            // Runs before a later page is appended, so its index counts the rows already listed.
            bundle.putInt("index", pageNum == 1 ? i : mHospitalAdapter.getDataBeanList().size() + i);
            bundle.putString("name", dataBeanList.get(i).getHospital());
            MarkerOptions option = new MarkerOptions()
                    .extraInfo(bundle)//绑定bundle
                    .position(new com.baidu.mapapi.model.LatLng(bdLatlng[0], bdLatlng[1]))
                    .icon(markerIcon);
            // addOverlay returns the marker, but it is not kept; taps find markers through
            // onMarkerClick's argument instead.
            mBaiduMap.addOverlay(option);
        }
    }

    @Override
    protected void onResume() {
        // The MapView must follow the activity lifecycle; onResume and onPause forward to it
        // before the superclass call.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        //停止定位
        if (mLocationClient != null) {
            mLocationClient.stop();
        }

        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }

        if (mMapView != null) {
            mMapView.onDestroy();
            // Nulling the view makes onReceiveLocation's mMapView null check ignore any fix that
            // arrives after destruction.
            mMapView = null;
        }

        super.onDestroy();
    }

}
