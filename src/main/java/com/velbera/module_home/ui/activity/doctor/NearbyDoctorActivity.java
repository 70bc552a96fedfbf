/*
 * Shows doctors and hospitals around a point on a Baidu map, with a draggable bottom-sheet doctor
 * list. After the first map render it asks for location permission and takes one location fix, or
 * falls back to the preset coordinates. It then loads a paged doctor list and hospital markers for
 * that point within the chosen radius. The point can be replaced by a searched place, and tapping
 * a hospital marker switches the list to that hospital's doctors until the user leaves through the
 * back-to-list button or Back. The distance, department and filter pop-ups feed mDistance,
 * departmentId and filterMap into every reload, and each restart at page 1 bumps requestGeneration
 * so late answers to older requests are dropped.
 */
package com.velbera.module_home.ui.activity.doctor;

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
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.home.PopMode;
import com.velbera.jieyi.module_data.home.disease.DiseaseFirstBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.jieyi.module_data.home.doctor.KeShiFilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterDictBean;
import com.velbera.jieyi.module_data.home.filter.FilterSecondBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalBean;
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.DoctorListAdapter;
import com.velbera.lib_base.adapter.DoctorListMajorModelAdapter;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.util.Constants;
import com.velbera.lib_base.util.CoordinateConverterUtils;
import com.velbera.lib_base.util.TextUtils;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.dialog.ServiceAlertDialog;
import com.velbera.lib_base.weight.popupwindow.DistancePopupWindow;
import com.velbera.lib_base.weight.popupwindow.KeShiSortNPopupWindow;
import com.velbera.lib_base.weight.popupwindow.SearchSortNPopupWindow;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.SearchPoiAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 附近医生
 */
@Route(path = "/home/nearbyDoctor")
public class NearbyDoctorActivity extends BaseActivity implements BaiduMap.OnMapRenderCallback,
        BaiduMap.OnMarkerClickListener, CustomRefreshRecyclerView.OnLoadMoreListener, View.OnClickListener, SearchPoiAdapter.onListener {

    private TextView mPosition;
    /**
     * Request parameters shared by getAnnexHospitalsList and getDoctorListByHospital; each clears
     * it before filling it, so it only ever holds the parameters of the latest of those two calls.
     */
    Map<String, Object> map = new HashMap<>();
    private TextView mTvDistance;
    private TextView mTvFilter;
    private TextView mTvDepartment;
    private LinearLayout mFilterLinearLayout;
    private RecyclerView mSearchPoiRecyclerView;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    /**
     * Page of the doctor list to request. onLoadMore increments it before the call, a failed later
     * page decrements it again, and every path that restarts the list sets it back to 1.
     */
    private int pageNum = 1;
    /**
     * Sent as pageSize, but the last page is judged separately, by a page with fewer than 10 rows.
     */
    private int pageSize = 20;
    /**
     * Counter bumped by each page-1 doctor request from either list method; a callback whose
     * captured value differs belongs to an older list and is ignored. Example: page 1 goes out as
     * generation 4, then a filter change sends page 1 as generation 5; when the generation-4
     * answer arrives it is dropped.
     */
    private int requestGeneration;
    private DoctorListAdapter mDoctorAdapter;
    private DoctorListMajorModelAdapter mDoctorListMajorModelAdapter;
    /**
     * Plain and highlighted marker bitmaps, decoded once in initData; the plain one is put back on
     * the last selected marker when another is chosen or the hospital view is left.
     */
    private Bitmap nearbyIcon;
    private Bitmap selectedIcon;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private CoordinatorLayout mCoordinatorLayout;
    private BottomSheetBehavior behavior;
    /**
     * Last accepted fix from the location SDK. The position button does nothing while it is null,
     * and it supplies the city for place searches and the label when leaving search mode.
     */
    private BDLocation mLocation = null;
    private LocationClient mLocationClient;
    private MyLocationListener myLocationListener;
    private RelativeLayout mTopRelativeLayout;
    private LinearLayout mPoiSearch;
    private LinearLayout llNoData;
    private TextView mCurrentLocation;
    private CustomSearchBox customSearchBox;
    private SearchPoiAdapter mSearchPoiAdapter;
    private TextView mTvTishi;
    private TextView mTvShowHospitalList;
    /**
     * 文本颜色
     */
    private static final int colorNormal = com.velbera.lib_base.R.color.black;
    /**
     * Color for a filter label that has a selection or whose pop-up is open; colorNormal is used
     * otherwise.
     */
    private static final int colorSelected = com.velbera.lib_base.R.color.color_2855C3;

    /**
     * True while the bottom sheet is fully expanded; while it is set, Back collapses the sheet
     * instead of leaving.
     */
    private boolean isBottomSheetBehavior = false;
    /**
     * Reaching the expanded state opens the department pop-up only when this equals 1; otherwise
     * expansion opens nothing.
     */
    private int isBottomSheetBehaviorEvent = 0;
    /**
     * True while the list shows one hospital's doctors; load-more, filter changes and Back all
     * route by it.
     */
    private boolean isShowHospitalDetails = false;
    /**
     * Set once a searched place is chosen and cleared when returning to the fix; together with
     * nonzero mSearchLatitude and mSearchLongitude it makes reloads use the searched point.
     */
    private boolean isSearch = false;
    /**
     * True while the list is centered on the location fix, so the position button re-locates;
     * false after a place search, so the button returns to the fix instead.
     */
    private boolean isItPositioning = true;
    /**
     * Guards onMapRenderFinished so the permission request runs on the first render only.
     */
    private boolean isMapRenderFinished = false;
    /**
     * Prefix of the count line above the list; nearby queries reset it to this form, and a marker
     * tap replaces it with the shorter hospital form.
     */
    private String mTiShiContent = "附近一共";
    /**
     * Map coordinates of the chosen search place; 0.0 in either one counts as no search point.
     */
    private double mSearchLatitude;
    private double mSearchLongitude;
    /**
     * Radius sent as maxDistance, kept in step with the distance labels: 5, 10, 20 or 30.
     */
    private int mDistance = 5;
    private FrameLayout mBaiDuMapFragment;
    /**
     * Set only when every requested location permission is granted; while it is false, the
     * position button shows the permission dialog.
     */
    private boolean isWhetherEnablePermissions=false;
    private boolean isLocationEnabled;
    /**
     * Current center in map coordinates. The starting values serve as the fallback point whenever
     * no fix is available, and an accepted fix overwrites them.
     */
    private double mLatitude = 39.915119;
    private double mLongitude = 116.403963;
    /**
     * Department filter, sent as departmentId only when non-empty; resetFilter empties it.
     */
    private String departmentId;
    /**
     * Selected hospital; empty or null means no hospital view, and a non-empty value also narrows
     * the filter dictionary request.
     */
    private String mHospitalId;
    private List<PopMode> distanceList;
    /**
     * Both pop-ups are set to null whenever the filter dictionaries are reloaded, so the next open
     * builds a fresh one from the new lists.
     */
    private KeShiSortNPopupWindow mkeShiPopupWindow;
    private SearchSortNPopupWindow mSearchSortNPopupWindow;
    /**
     * Groups for the general filter pop-up, rebuilt by getAreaDictData and replaced by the user's
     * edited copy on confirm.
     */
    private List<FilterBean> mFilterList;
    /**
     * Department groups, filled by getKeShiList and replaced by the edited copy on confirm.
     */
    private List<FilterBean> mKeshiFilterList;
    private PoiSearch poiSearch;
    /**
     * Built lazily on the first distance tap and reused afterwards, so its selection persists
     * between opens.
     */
    private DistancePopupWindow popLayout;

    /**
     * 底部弹层状态回调
     */
    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Only the expanded and collapsed states change isBottomSheetBehavior; dragging and
            // settling states leave it as it was.
            switch (newState) {
                case BottomSheetBehavior.STATE_EXPANDED:
                    //全展开状态
                    isBottomSheetBehavior = true;
                    // Expansion opens the department pop-up only when isBottomSheetBehaviorEvent
                    // is 1.
                    if (isBottomSheetBehaviorEvent == 1) {
                        showDepartmentFilterPop(mTvDepartment);
                    }
                    break;
                default:
                    break;

            }
            // Collapsing also makes the count hint visible again.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                isBottomSheetBehavior = false;
                mTvTishi.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // While a hospital is shown, the back-to-list button fades with the drag. Past 0.8 it
            // collapses to zero height, and below 0.2 it is restored; between the two it keeps
            // whatever state it last had, so it does not flicker around a single threshold.
            if (isShowHospitalDetails) {
                // 隐藏和占用位置
                fadeViewWithSlideOffset(mTvShowHospitalList, slideOffset);
                if (slideOffset >= 0.8) {
                    hideAndReleasePosition(mTvShowHospitalList);
                }
                if (slideOffset <= 0.2) {
                    showAndOccupyPosition(mTvShowHospitalList);
                }
            }
            // Slides the count hint left in proportion to the drag, so that at full expansion its
            // left edge sits 15dp from its parent's left. Example: left 200px, 15dp = 45px, offset
            // 0.5 gives (−200 + 45) × 0.5 = −77.5, truncated by the int cast to −77.
            int newTransX = (int) ((-mTvTishi.getLeft() + ConvertUtils.dp2px(15)) * slideOffset);
            mTvTishi.setTranslationX(newTransX);
        }

    };

    @Override
    protected int intiLayout() {
        return R.layout.activity_nearby_doctor;
    }

    @Override
    protected void initView() {

        setTitleBarTitle(R.string.home_nearby_doctor);

        mTvTishi = findViewById(R.id.tv_tishi);
        mPosition = findViewById(R.id.position);
        mTvDistance = findViewById(R.id.distance);
        mTvFilter = findViewById(R.id.tv_filter);
        mPoiSearch = findViewById(R.id.poi_search);
        mTvDepartment = findViewById(R.id.tv_department);
        customSearchBox = findViewById(R.id.customSearchBox);
        mBaiDuMapFragment = findViewById(R.id.baiDuMapFragment);
        mCoordinatorLayout = findViewById(R.id.coordinatorLayout);
        mTopRelativeLayout = findViewById(R.id.top_relativeLayout);
        mCurrentLocation = findViewById(R.id.current_location);
        mTvShowHospitalList = findViewById(R.id.show_hospital_list);
        mCustomRecyclerView = findViewById(R.id.recyclerview);
        mFilterLinearLayout = findViewById(R.id.filterLinearLayout);
        mSearchPoiRecyclerView = findViewById(R.id.searchPoiRecyclerView);
        llNoData = findViewById(R.id.load_layout);
        LinearLayout mBottomSheet = findViewById(R.id.bottom_sheet);
        // The behavior is wired here so the callback above can drive the hint, the hospital button
        // and Back handling.
        behavior = BottomSheetBehavior.from(mBottomSheet);
        behavior.setBottomSheetCallback(bottomSheetCallback);

        // 设置点击事件
        mPosition.setOnClickListener(this);
        mTvFilter.setOnClickListener(this);
        mPoiSearch.setOnClickListener(this);
        mTvDistance.setOnClickListener(this);
        mTvDepartment.setOnClickListener(this);
        mCurrentLocation.setOnClickListener(this);
        mTvShowHospitalList.setOnClickListener(this);
        customSearchBox.setBtnTxt("取消");
        // Checks the device location switch, which is separate from app permission. When it is
        // off, the dialog's right button opens the system location settings and the left one only
        // closes the dialog.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isLocationEnabled = LocationManagerCompat.isLocationEnabled(locationManager);
        if (!isLocationEnabled) {
            ServiceAlertDialog serviceAlertDialog = new ServiceAlertDialog(this, "需要开启定位权限", "为了更好的为您提供附近的医疗服务，请开启允许定位功能。", "暂不设置", "去设置");
            serviceAlertDialog.setListener(new ServiceAlertDialog.onListener() {
                @Override
                public void OnLeftListener() {
                }

                @Override
                public void OnRightListener() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            serviceAlertDialog.show();
        }
    }

    @Override
    protected void initData() {

        // Marker bitmaps are decoded before the map exists, so marker clicks can swap icons.
        nearbyIcon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.icon_doctor_location);
        selectedIcon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.icon_doctor_location_selected);

        mDoctorAdapter = new DoctorListAdapter(this, null);
        mDoctorListMajorModelAdapter = new DoctorListMajorModelAdapter(this, null);
        // sysModel picks which of the two adapters backs the list; every later update goes through
        // the same check, so the other adapter stays empty.
        if (sysModel) {
            mCustomRecyclerView.setAdapter(mDoctorListMajorModelAdapter);
        } else {
            mCustomRecyclerView.setAdapter(mDoctorAdapter);
        }
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mCustomRecyclerView.setItemDecoration(1, getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10));

        // initMap uses views bound in initView and registers the render callback that starts the
        // permission and location flow.
        initMap();

        //初始化poi检索实例
        poiSearch = PoiSearch.newInstance();

        //检索结果回调监听
        poiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);

        mSearchPoiRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mSearchPoiAdapter = new SearchPoiAdapter(this, null);
        mSearchPoiAdapter.setListener(this);
        mSearchPoiRecyclerView.setAdapter(mSearchPoiAdapter);
        // 获取筛选框字典网络请求
        getAreaDictData();

    }

    /**
     * 初始化百度地图
     */
    private void initMap() {
        // Privacy consent is declared here, before initLocation constructs a LocationClient.
        LocationClient.setAgreePrivacy(true);
        BaiduMapOptions baiduMapOptions = new BaiduMapOptions();
        baiduMapOptions.rotateGesturesEnabled(false);  // 设置地图不可旋转
        baiduMapOptions.overlookingGesturesEnabled(false); // 设置地图不可改变俯视角
        baiduMapOptions.zoomControlsEnabled(false); // 设置地图缩放按钮不显示
        baiduMapOptions.scaleControlEnabled(false); // 设置地图比例尺按钮不显示
        // The map view is created in code with the options above and then added into the
        // placeholder frame.
        mMapView = new MapView(this, baiduMapOptions);

        //获取地图控制引用
        mBaiduMap = mMapView.getMap();
        //设置显示普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        mBaiduMap.setOnMarkerClickListener(this);
        // The render callback leads to onMapRenderFinished, which starts the permission request.
        mBaiduMap.setOnMapRenderCallbadk(this);

        mBaiDuMapFragment.addView(mMapView);

        mTvDistance.setVisibility(View.VISIBLE);
        mCoordinatorLayout.setVisibility(View.VISIBLE);
        mTopRelativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 地图加载完成回调
     */
    @Override
    public void onMapRenderFinished() {
        // 首次渲染完成后请求定位权限
        if (!isMapRenderFinished){
            // Flipping the flag once keeps later renders, such as those after panning, from asking
            // again.
            isMapRenderFinished=!isMapRenderFinished;
            requestLocationPermission();
        }
    }
    /**
     * Requests fine and coarse location. A full grant starts a single fix, and a partial grant
     * only logs, so nothing is loaded. A plain denial falls back at once to the preset
     * coordinates, and a permanent one shows a dialog whose left button does the same fallback and
     * whose right button opens the permission settings page.
     */
    private void requestLocationPermission() {
        // 创建需要请求的权限数组
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        // 使用 XXPermissions 请求权限
        XXPermissions.with(this)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> grantedList, boolean allGranted) {
                        // With a partial grant the flag stays false and no location or list
                        // request is made.
                        if (!allGranted) {
                            LogUtils.d("获取部分权限成功，但部分权限未正常授予");
                            return;
                        }
                        // 所有权限都已授予
                        isWhetherEnablePermissions=true;
                        initLocation(); // 初始化定位
                    }

                    @Override
                    public void onDenied(List<String> deniedList, boolean doNotAskAgain) {
                        // Permanent denial asks first; the other branch runs the same fallback as
                        // the dialog's left button without asking.
                        if (doNotAskAgain) {
                            ServiceAlertDialog serviceAlertDialog = new ServiceAlertDialog(NearbyDoctorActivity.this, "需要开启定位权限", "为了更好的为您提供附近的医疗服务，请开启允许定位功能。", "暂不设置", "去设置");
                            serviceAlertDialog.setListener(new ServiceAlertDialog.onListener() {
                                @Override
                                public void OnLeftListener() {
                                    // Fallback: the label, zoom 14, the location layer and both
                                    // lists all use the current mLatitude and mLongitude, which
                                    // still hold the preset values when no fix has arrived.
                                    setCurrentLocation("北京市");
                                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
                                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mLatitude, mLongitude)));
                                    final MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
                                            MyLocationConfiguration.LocationMode.NORMAL,
                                            false,
                                            BitmapDescriptorFactory.fromResource(R.mipmap.icon_current_location),
                                            0,
                                            0);
                                    final MyLocationData locData = new MyLocationData.Builder()
                                            .latitude(mLatitude)
                                            .longitude(mLongitude)
                                            .build();
                                    mBaiduMap.setMyLocationConfiguration(myLocationConfiguration); // 更新百度SDK配置
                                    mBaiduMap.setMyLocationData(locData);       // 更新百度SDK地图位置
                                    getAnnexDoctorList(mLongitude, mLatitude);
                                    getAnnexHospitalsList(mLongitude, mLatitude);
                                }
                                @Override
                                public void OnRightListener() {
                                    // 被永久拒绝授权，用户需要手动授权
                                    XXPermissions.startPermissionActivity(NearbyDoctorActivity.this);
                                }
                            });
                            serviceAlertDialog.show();
                            LogUtils.d("被永久拒绝授权，请手动授予录音和日历权限");
                        } else {
                            // 权限请求失败，使用默认位置
                            setCurrentLocation("北京市");
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mLatitude, mLongitude)));
                            final MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
                                    MyLocationConfiguration.LocationMode.NORMAL,
                                    false,
                                    BitmapDescriptorFactory.fromResource(R.mipmap.icon_current_location),
                                    0,
                                    0);
                            final MyLocationData locData = new MyLocationData.Builder()
                                    .latitude(mLatitude)
                                    .longitude(mLongitude)
                                    .build();
                            mBaiduMap.setMyLocationConfiguration(myLocationConfiguration); // 更新百度SDK配置
                            mBaiduMap.setMyLocationData(locData);       // 更新百度SDK地图位置
                            getAnnexDoctorList(mLongitude, mLatitude);
                            getAnnexHospitalsList(mLongitude, mLatitude);
                        }
                    }
                });
    }

    /**
     * Builds a new LocationClient on every call, with a one-shot, GPS-first, high-accuracy request
     * that also asks for address, description and POI list, which the listener uses for the label.
     * The listener instance is reused across calls.
     */
    private void initLocation() {
        // 声明LocationClient类，一定要放在setAgreePrivacy之后
        try {
            mLocationClient = new LocationClient(this);
        } catch (Exception e) {
            // A construction failure is rethrown unchecked, ending the activity instead of
            // continuing without a client.
            throw new RuntimeException(e);
        }

        //声明定位回调监听器
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }

        /**
         * LocationClientOption
         * 该类用来设置定位SDK的定位方式
         */
        LocationClientOption option = new LocationClientOption();   //LocationClientOption类，该类用来设置定位SDK的定位方式
        /**
         * LocationMode
         * 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
         */

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度

        option.setIsNeedAddress(true);        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setOpenGnss(true);   //可选，设置是否使用gps，默认false

        /**
         * Priority
         * 高精度定位模式下有效定位优先级选择
         */

        option.setPriority(LocationClientOption.GpsFirst);  //可选，设置定位优先级

        /**
         * setScanSpan
         * 可选，设置发起定位请求的间隔，int类型，单位ms
         * 如果设置为0，则代表单次定位，即仅定位一次
         */
        option.setScanSpan(0);

        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myLocationListener);
        // Results arrive in MyLocationListener.onReceiveLocation; the position button later calls
        // requestLocation on this client for a fresh fix.
        mLocationClient.start();
    }

    /**
     * 定位结果回调
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The device location switch is checked first; when it is off, the fallback point is
            // shown and loaded and the incoming fix is ignored.
            LocationManager locationManager = (LocationManager) NearbyDoctorActivity.this.getSystemService(Context.LOCATION_SERVICE);
            isLocationEnabled = LocationManagerCompat.isLocationEnabled(locationManager);
            if (!isLocationEnabled){
                setCurrentLocation("北京市");
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mLatitude, mLongitude)));
                final MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL,
                        false,
                        BitmapDescriptorFactory.fromResource(R.mipmap.icon_current_location),
                        0,
                        0);
                final MyLocationData locData = new MyLocationData.Builder()
                        .latitude(mLatitude)
                        .longitude(mLongitude)
                        .build();
                mBaiduMap.setMyLocationConfiguration(myLocationConfiguration); // 更新百度SDK配置
                mBaiduMap.setMyLocationData(locData);       // 更新百度SDK地图位置
                getAnnexDoctorList(mLongitude, mLatitude);
                getAnnexHospitalsList(mLongitude, mLatitude);
                return;
            }
            // After onDestroy mMapView is null, so late results stop here.
            if (location == null || mMapView == null) {
                return;
            }
            LogUtils.e(location.getLocType(),location.getLocTypeDescription());
            int locType = location.getLocType();
            // Only GPS, network and offline fixes are accepted; other types leave mLocation and
            // the map unchanged.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation) {
                return;
            }
            mLocation = location;
            // The SDK's coordinates pass through gd2bd, latitude first, and index 0 is read as
            // latitude and index 1 as longitude; the map and all stored fields use this converted
            // pair.
            double[] doubles = CoordinateConverterUtils.gd2bd(location.getLatitude(), location.getLongitude());
            mLatitude = doubles[0];
            mLongitude = doubles[1];
            String currProvince = location.getProvince();  //获取省份

            String currentCity = location.getCity();    //获取城市

            String describe = location.getLocationDescribe();
            if (StringUtils.isEmpty(describe)) {
                describe = location.getStreet();
            }
            // The converted point and address parts are saved under the location group and a
            // POSITIONING_SUCCESSFUL event is posted, so other screens can reuse this fix.
            SharedPreferencesUtil.saveString(BaseApplication.getContextObject(), "location", "province", currProvince);
            SharedPreferencesUtil.saveString(BaseApplication.getContextObject(), "location", "city", currentCity);
            SharedPreferencesUtil.saveString(BaseApplication.getContextObject(), "location", "locationLatitude", String.valueOf(doubles[0]));
            SharedPreferencesUtil.saveString(BaseApplication.getContextObject(), "location", "locationLongitude", String.valueOf(doubles[1]));
            SharedPreferencesUtil.saveString(BaseApplication.getContextObject(), "location", "describe", describe);

            EventBus.getDefault().post(new MessageEvent(Constants.POSITIONING_SUCCESSFUL));

            // The label prefers the first nearby POI name, then the location description, then the
            // street; setCurrentLocation ignores an empty value and keeps the old label.
            List<Poi> list = location.getPoiList();
            if (list != null && list.size() > 0) {
                setCurrentLocation(list.get(0).getName());
            } else {

                setCurrentLocation(describe);
            }
            // 重置筛选
            resetFilter();
            // The map moves and both lists load only when the fix has a country; otherwise the
            // label, storage and filters are updated but the lists are not.
            if (location.getCountry()!=null){
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mLatitude, mLongitude)));
                final MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL,
                        false,
                        BitmapDescriptorFactory.fromResource(R.mipmap.icon_current_location),
                        0,
                        0);
                final MyLocationData locData = new MyLocationData.Builder() // 此处设置开发者获取到的方向信息，顺时针0-360
                        .accuracy(location.getRadius()).direction(location.getDirection())                  //指南针方向
                        .latitude(mLatitude)
                        .longitude(mLongitude)
                        .build();
                mBaiduMap.setMyLocationConfiguration(myLocationConfiguration); // 更新百度SDK配置
                mBaiduMap.setMyLocationData(locData);       // 更新百度SDK地图位置
                // 根据定位经纬度获取定位位置的医生列表
                getAnnexDoctorList(mLongitude, mLatitude);
                // 附近医院marker信息
                getAnnexHospitalsList(mLongitude, mLatitude);

            }
        }

    }

    /**
     * 搜索poi回调
     */
    @Override
    public void OnListener(PoiInfo item) {
        // Picking a search result clears every overlay, drops a marker at the place and reloads
        // both lists there at page 1. The searched marker has no extra info, which onMarkerClick
        // relies on to ignore it.
        mBaiduMap.clear();
        mSearchLatitude = item.getLocation().latitude;
        mSearchLongitude = item.getLocation().longitude;
        isSearch = true;
        BitmapDescriptor icon = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_current_location_selected);

        OverlayOptions option = new MarkerOptions()
                .position(new LatLng(mSearchLatitude, mSearchLongitude))
                .icon(icon);
        mBaiduMap.addOverlay(option);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mSearchLatitude, mSearchLongitude)));

        pageNum = 1;
        // The clear above removed the chosen hospital's marker, so its doctors are left as well.
        isShowHospitalDetails = false;
        mHospitalId = "";
        mTvShowHospitalList.setVisibility(View.GONE);
        getAnnexDoctorList(mSearchLongitude, mSearchLatitude);
        getAnnexHospitalsList(mSearchLongitude, mSearchLatitude);
        // Switches the position button to return-to-fix mode; onClick checks isItPositioning to
        // choose between re-locating and returning.
        isItPositioning = false;
        mPosition.setText("切换成定位");
        mPosition.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_switch_positioning), null, null, null);
        setCurrentLocation(item.getName());
        mPoiSearch.setVisibility(View.GONE);
    }
    /**
     * 重置搜索筛选
     */
    private void resetFilter() {
        // Clears the department and filter choices and their label styles, drops both pop-ups so
        // they rebuild, and reloads the dictionaries. It does not reload the doctor list, so
        // callers that need one request it themselves.
        filterMap.clear();
        departmentId = "";
        mTvDepartment.setText("科室");
        Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(this, com.velbera.lib_base.R.mipmap.icon_more_down), colorNormal);
        Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(this, com.velbera.lib_base.R.mipmap.icon_more_down), colorNormal);
        mkeShiPopupWindow = null;
        mSearchSortNPopupWindow = null;
        // 获取筛选框字典网络请求
        getAreaDictData();
    }
    /**
     * poi检索结果回调
     */
    OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Each suggestion result replaces the adapter's list; picking an entry calls back into
            // OnListener.
            List<PoiInfo> poiInfos = poiResult.getAllPoi();
            mSearchPoiAdapter.setList(poiInfos);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * 设置当前位置文本
     */
    private void setCurrentLocation(String location) {
        // Null or empty input leaves the previous label in place.
        if (StringUtils.isEmpty(location)){
            return;
        }
        // Names longer than 9 characters are cut to their first 9 and followed by an ellipsis.
        // Example: a 12-character name shows 9 characters then ...>>, while a 9-character name
        // shows whole.
        if (location.length() > 9) {
            mCurrentLocation.setText("当前位置：" + location.substring(0, 9) + "...>>");
        } else {
            mCurrentLocation.setText("当前位置：" + location + ">>");
        }
    }
    /**
     * Selected filter values by field name, such as doctorTitles and institutionLevel, copied into
     * each doctor request; replaced by the pop-up's map on confirm and emptied by resetFilter.
     */
    private Map<String, String> filterMap=new LinkedHashMap<>();
    /**
     * 获取父子级字典列表
     */
    private void getAreaDictData() {
        // Both lists are replaced with empty ones at once, so the filter and department pop-ups do
        // not open until the answers arrive.
        mFilterList = new ArrayList<>();
        mKeshiFilterList = new ArrayList<>();
        // This local map is separate from the shared field map, so this request leaves the other
        // requests' parameters alone.
        Map<String,Object> map=new LinkedHashMap<>();
        if (!StringUtils.isEmpty(mHospitalId)){
            map.put("hospitalId",mHospitalId);
        }
        HttpClient.getInstance().getFilterDict(map).subscribe(new BaseObserver<FilterDictBean>() {
            @Override
            public void onAccept(FilterDictBean filterDictBean, String message) {
                if (filterDictBean != null) {
                    FilterDictBean.DataBean data = filterDictBean.getData();
                    if (data != null) {
                        // Nothing is built unless the area list is non-empty; that case also
                        // starts the department request.
                        if (data.getArea() != null && !data.getArea().isEmpty()) {

                            getKeShiList();

                            if (data.getTitle() != null && !data.getTitle().isEmpty()) {
                                List<String> title = data.getTitle();
                                FilterBean filterBean = new FilterBean();
                                // Doctor titles form a multi-choice group keyed doctorTitles, with
                                // no child preselected.
                                filterBean.setMultipleChoice(true);
                                filterBean.setName("医生职称");
                                filterBean.setField("doctorTitles");
                                List<FilterSecondBean> filterSecondBeans = new ArrayList<>();
                                for (int i = 0; i < title.size(); i++) {
                                    filterSecondBeans.add(new FilterSecondBean(title.get(i), "", "",false));
                                }
                                filterBean.setList(filterSecondBeans);
                                mFilterList.add(filterBean);
                            }


                            // The hospital grade group is added only while no info window is open.
                            // A marker tap opens its window before calling resetFilter, so an
                            // answer that arrives inside a hospital view leaves the grade filter
                            // out; leaving the hospital hides the window first, so the group comes
                            // back.
                            if (mBaiduMap.getAllInfoWindows().size()==0){
                                if (data.getGrade() != null && !data.getGrade().isEmpty()) {
                                    List<String> grade = data.getGrade();
                                    FilterBean filterBean = new FilterBean();
                                    filterBean.setMultipleChoice(false);
                                    filterBean.setField("institutionLevel");
                                    filterBean.setName("医院等级");

                                    List<FilterSecondBean> filterSecondBeans = new ArrayList<>();
                                    for (int i = 0; i < grade.size(); i++) {
                                        filterSecondBeans.add(new FilterSecondBean(grade.get(i), "", "",false));
                                    }
                                    filterBean.setList(filterSecondBeans);
                                    mFilterList.add(filterBean);
                                }
                            }


                        }
                    }
                }
            }
        });
    }
    /**
     * 根据滑动偏移量设置视图的透明度
     */
    private void fadeViewWithSlideOffset(View view, float slideOffset) {

        // Alpha runs from 1 when collapsed to 0 when fully expanded; an offset of 0.5 gives half
        // transparency.
        view.setAlpha(1f - slideOffset);
    }

    /**
     * 隐藏按钮并释放其占用的空间
     */
    private void hideAndReleasePosition(View view) {
        // The view is both set to GONE and given height 0; showAndOccupyPosition reverses both.
        view.setVisibility(View.GONE);
        // 修改高 = 0 方式释放其占用的空间
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = 0;
        view.requestLayout();
    }

    /**
     * 显示按钮并占据其应有的空间
     */
    private void showAndOccupyPosition(View view) {
        view.setVisibility(View.VISIBLE);
        // 修改高 = WRAP_CONTENT 方式占用其应有的位置
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.requestLayout();

    }

    /**
     * Fetches departments and builds single-choice groups for the department pop-up: a leading 不限
     * group that starts selected, then one group per top-level department whose children carry the
     * department id. Within each department group the first child starts selected, while the group
     * itself starts unselected.
     */
    private void getKeShiList() {
        HashMap<String, Object> map = new HashMap<>();
        HttpClient.getInstance().getDiseaseListCommon(map).subscribe(new BaseObserver<KeShiFilterBean>() {
            @Override
            public void onAccept(KeShiFilterBean keShiFilterBean, String message) {
                if (keShiFilterBean != null) {
                    List<DiseaseFirstBean.DataBean> data = keShiFilterBean.getData();
                    if (data != null) {
                        List<FilterBean> filterBeans = new LinkedList<>();
                        FilterBean filterBean1 = new FilterBean();
                        filterBean1.setName("不限");
                        filterBean1.setField("keshi");
                        filterBean1.setMultipleChoice(false);//单选
                        filterBean1.setClick(true);
                        List<FilterSecondBean> filterSecondBeans1 = new LinkedList<>();
                        filterSecondBeans1.add(new FilterSecondBean("不限", "", "",true));
                        filterBean1.setList(filterSecondBeans1);
                        filterBeans.add(filterBean1);

                        for (int i = 0; i < data.size(); i++) {
                            FilterBean filterBean = new FilterBean();
                            filterBean.setName(data.get(i).getDepart());
                            filterBean.setField("keshi");
                            filterBean.setMultipleChoice(false);//单选
                            filterBean.setClick(false);
                            List<FilterSecondBean> filterSecondBeans = new LinkedList<>();
                            for (int i1 = 0; i1 < data.get(i).getDepartmentStdVO().size(); i1++) {
                                String depart = data.get(i).getDepartmentStdVO().get(i1).getDepart();
                                filterSecondBeans.add(new FilterSecondBean(depart, "", "" + data.get(i).getDepartmentStdVO().get(i1).getId(), i1 == 0));
                            }
                            filterBean.setList(filterSecondBeans);
                            filterBeans.add(filterBean);
                        }
                        mKeshiFilterList = filterBeans;
                    }
                } else {
                    // A null answer shows the server message; a non-null answer with no data
                    // changes nothing.
                    ToastUtils.showShort(message);
                }
            }
        });
    }

    /**
     * 获取附近一定范围内的医生列表
     */
    private void getAnnexDoctorList(double longitude, double latitude) {
        // Converts the map point back before sending, calling bd2gd longitude first and reading
        // index 0 as longitude and index 1 as latitude.
        double[] doubles = CoordinateConverterUtils.bd2gd(longitude, latitude);
        Map<String, Object> map = new LinkedHashMap<>();
        // Every nearby query restores the long count prefix, undoing the hospital form set by a
        // marker tap.
        mTiShiContent = "附近一共";
        map.put("myLongitude", doubles[0]);
        map.put("myLatitude", doubles[1]);
        // Department and filter values are added only when non-empty, so an empty selection means
        // no restriction.
        NetMapUtils.addToMapIfNotEmpty(map,"departmentId",departmentId);
        NetMapUtils.addToMapIfNotEmpty(map,"doctorTitles",filterMap.get("doctorTitles"));
        NetMapUtils.addToMapIfNotEmpty(map,"institutionLevel",filterMap.get("institutionLevel"));
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("maxDistance", mDistance);
        // Load-more is turned on for every request and switched off again below when this page
        // turns out to be the last.
        mCustomRecyclerView.setLoadMoreEnabled(true);
        if (pageNum == 1)
            requestGeneration++;
        // Page and generation are captured now because the fields can change before the answer
        // arrives.
        final int requestPage = pageNum, generation = requestGeneration;
        HttpClient.getInstance().nearbyDoctor(map).subscribe(new BaseObserver<DoctorListBean>() {
            @Override
            public void onAccept(DoctorListBean doctorListBean, String message) {

                // An answer to a request sent before the list restarted at page 1 is dropped,
                // apart from ending its load-more.
                if (generation != requestGeneration) {
                    if (requestPage > 1) {
                        mCustomRecyclerView.finishLoadMore();
                    }
                    return;
                }
                // A null bean means a failed call: the message is shown, and on a later page
                // pageNum steps back so the next load-more asks for the same page again. Example:
                // page 3 fails, pageNum returns to 2, and the next scroll sends 3 again.
                if (doctorListBean == null) {
                    ToastUtils.showShort(message);
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRecyclerView.finishLoadMore();
                    }
                    return;
                }
                if (doctorListBean != null) {
                    llNoData.setVisibility(View.GONE);
                    mCustomRecyclerView.setVisibility(View.VISIBLE);
                    // Page 1 replaces the list and scrolls to the top, and the count text takes
                    // totalHits from the first row; later pages append and end the load-more.
                    if (doctorListBean.getData() != null && !doctorListBean.getData().isEmpty()) {
                        if (pageNum == 1) {
                            if (sysModel) {
                                mDoctorListMajorModelAdapter.setDataBeanList(doctorListBean.getData());
                            } else {
                                mDoctorAdapter.setDataBeanList(doctorListBean.getData());
                            }
                            mCustomRecyclerView.showRecyclerView();
                            mCustomRecyclerView.setRecyclerViewTop();
                            TextUtils.highlightNumbersInTextView(mTvTishi, mTiShiContent + doctorListBean.getData().get(0).getTotalHits() + "位医生", getColor(R.color.color_2855C3));
                        } else {
                            if (sysModel) {
                                mDoctorListMajorModelAdapter.addDataBeanList(doctorListBean.getData());
                            } else {
                                mDoctorAdapter.addDataBeanList(doctorListBean.getData());
                            }
                            mCustomRecyclerView.finishLoadMore();
                        }

                        // A page with fewer than 10 rows is taken as the last one; with pageSize
                        // 20, a 15-row page ends loading.
                        if (doctorListBean.getData().size() < 10) {
                            mCustomRecyclerView.setLoadMoreEnabled(false);
                        }
                    } else {
                        // An empty first page shows the no-doctor hint and the empty view; an
                        // empty later page ends loading with a no-more toast.
                        if (pageNum == 1) {
                            mTvTishi.setText(R.string.home_no_doctor);

                            ToastUtils.showShort(R.string.home_data_none);
                            mCustomRecyclerView.showEmptyView();
                        } else {
                            ToastUtils.showShort(R.string.home_no_more);
                            mCustomRecyclerView.finishLoadMore();
                            mCustomRecyclerView.setLoadMoreEnabled(false);
                        }
                    }
                }

            }
        });
    }
    /**
     * Last tapped hospital marker, kept so its icon can be reset to the plain one when another is
     * picked or the hospital view is left.
     */
    Marker mMarker;
    /**
     * Requests hospitals within mDistance of the point and adds a marker for each. Here bd2gd gets
     * latitude first, and index 1 is sent as longitude. Existing markers are not removed in this
     * method.
     */
    private void getAnnexHospitalsList(double longitude, double latitude) {
        map.clear();
        double[] doubles = CoordinateConverterUtils.bd2gd(latitude, longitude);
        map.put("maxDistance", mDistance);
        map.put("myLongitude", doubles[1]);
        map.put("myLatitude", doubles[0]);
        HttpClient.getInstance().getNearbyHospitalList(map).subscribe(new BaseObserver<HospitalBean>() {
            @Override
            public void onAccept(HospitalBean hospitalBean, String message) {
                // Markers are drawn only for code 0 with a non-empty list; a null bean or any
                // other code shows the message.
                if (hospitalBean != null && hospitalBean.getCode() == 0) {
                    if (hospitalBean.getData() != null && !hospitalBean.getData().isEmpty()) {
                        // Marker drawing is posted to the UI thread.
                        runOnUiThread(() -> {
                           initMarker(hospitalBean.getData());
                        });
                    } else {
                        if (hospitalBean.getCode() != 0) {
                            ToastUtils.showShort(hospitalBean.getMsg());
                        }
                    }
                } else {
                    ToastUtils.showShort(message);
                }
            }
        });
    }
    /**
     * 标记医院位置信息
     */
    private void initMarker(List<HospitalBean.DataBean> list) {
        // Each hospital's coordinates are converted with gd2bd, latitude first, and its id, list
        // index and name are stored in the marker's bundle; onMarkerClick reads the id and name
        // back from there.
        for (int i = 0; i < list.size(); i++) {
            double[] bd = CoordinateConverterUtils.gd2bd(list.get(i).getLatitude(), list.get(i).getLongitude());
            // 添加 marker 信息
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_doctor_location);
            //在地图上添加Marker，并显示
            Bundle bundle = new Bundle();
            bundle.putInt("id", list.get(i).getId());
            bundle.putInt("index", i);
            bundle.putString("name", list.get(i).getHospital());
            OverlayOptions option = new MarkerOptions()
                    .extraInfo(bundle)
                    .position(new LatLng(bd[0], bd[1]))
                    .icon(icon);
            mBaiduMap.addOverlay(option);
        }


    }
    /**
     * Loads one page of the selected hospital's doctors with the current department and filter
     * values; no location or distance is sent. It returns at once when no hospital is selected,
     * leaving pageNum as the caller set it.
     */
    private void getDoctorListByHospital() {
        if (StringUtils.isEmpty(mHospitalId)){
            return;
        }
        // The shared map is cleared first so keys from the hospital-list request, such as
        // maxDistance, do not carry over.
        map.clear();
        NetMapUtils.addToMapIfNotEmpty(map,"departmentId",departmentId);
        NetMapUtils.addToMapIfNotEmpty(map,"doctorTitles",filterMap.get("doctorTitles"));
        NetMapUtils.addToMapIfNotEmpty(map,"institutionLevel",filterMap.get("institutionLevel"));
        map.put("hospitalId", mHospitalId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        mCustomRecyclerView.setLoadMoreEnabled(true);
        // Shares the generation counter with getAnnexDoctorList, so a page-1 request here also
        // voids pending nearby answers, and the reverse.
        if (pageNum == 1)
            requestGeneration++;
        final int requestPage = pageNum, generation = requestGeneration;
        HttpClient.getInstance().findDoctorN(map).subscribe(new BaseObserver<DoctorListBean>() {
            @Override
            public void onAccept(DoctorListBean doctorListBean, String message) {
                // An answer to a request sent before the list restarted at page 1 is dropped,
                // apart from ending its load-more.
                if (generation != requestGeneration) {
                    if (requestPage > 1) {
                        mCustomRecyclerView.finishLoadMore();
                    }
                    return;
                }
                // A failed later page steps pageNum back; a failed first page shows no message and
                // keeps the old list.
                if (doctorListBean == null && pageNum > 1) {
                    pageNum--;
                    mCustomRecyclerView.finishLoadMore();
                }
                if (doctorListBean != null) {
                    // The no-data layout is hidden only when rows arrive, while the nearby query
                    // hides it for any non-null answer.
                    if (doctorListBean.getData() != null && !doctorListBean.getData().isEmpty()) {
                        llNoData.setVisibility(View.GONE);
                        if (pageNum == 1) {
                            if (sysModel) {
                                mDoctorListMajorModelAdapter.setDataBeanList(doctorListBean.getData());
                            } else {
                                mDoctorAdapter.setDataBeanList(doctorListBean.getData());
                            }
                            mCustomRecyclerView.showRecyclerView();
                            mCustomRecyclerView.setRecyclerViewTop();
                            TextUtils.highlightNumbersInTextView(mTvTishi, mTiShiContent + doctorListBean.getData().get(0).getTotalHits() + "位医生", getColor(R.color.color_2855C3));
                        } else {
                            if (sysModel) {
                                mDoctorListMajorModelAdapter.addDataBeanList(doctorListBean.getData());
                            } else {
                                mDoctorAdapter.addDataBeanList(doctorListBean.getData());
                            }
                            mCustomRecyclerView.finishLoadMore();
                        }

                        if (doctorListBean.getData().size() < 10) {
                            mCustomRecyclerView.setLoadMoreEnabled(false);
                        }
                    } else {
                        if (pageNum == 1) {
                            mTvTishi.setText(R.string.home_no_doctor);

                            ToastUtils.showShort(R.string.home_data_none);
                            mCustomRecyclerView.showEmptyView();
                        } else {
                            ToastUtils.showShort(R.string.home_no_more);
                            mCustomRecyclerView.finishLoadMore();
                            mCustomRecyclerView.setLoadMoreEnabled(false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // pageNum moves ahead first, then the request goes to the hospital list, the searched
        // point or the location point; a search flag with a 0.0 coordinate falls back to the
        // location point.
        pageNum++;
        if (isShowHospitalDetails) {
            getDoctorListByHospital();
        } else {
            if (isSearch) {
                if (mSearchLatitude != 0.0 && mSearchLongitude != 0.0) {
                    getAnnexDoctorList(mSearchLongitude, mSearchLatitude);
                } else {
                    getAnnexDoctorList(mLongitude, mLatitude);
                }
            } else {
                getAnnexDoctorList(mLongitude, mLatitude);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The searched place's marker carries no hospital, so a tap on it changes nothing.
        if (marker.getExtraInfo() == null) {
            return true;
        }
        // Goes on only when no marker has been chosen yet or the last one has a non-empty id.
        if (mMarker == null || !StringUtils.isEmpty(mMarker.getId())) {
            // A tap on a marker whose id differs from the last one, or on any marker while no
            // hospital is shown, selects it; other taps are consumed without change.
            if (mMarker == null || mMarker.getId() != marker.getId() || !isShowHospitalDetails) {
                if (mMarker != null) {
                    // The previous selection gets the plain icon back before the new one is
                    // highlighted.
                    mMarker.setIcon(BitmapDescriptorFactory.fromBitmap(nearbyIcon));
                }
                mMarker = marker;
                Bundle extraInfo = marker.getExtraInfo();
                String name = extraInfo.getString("name");
                int id = extraInfo.getInt("id");

                Button button = new Button(getApplicationContext());
                button.setBackgroundResource(com.velbera.lib_base.R.drawable.check_shape);
                button.setText(name);
                // 设置四周padding
                int padding = ConvertUtils.dp2px(10);
                button.setPadding(padding, padding, padding, padding);
                // The hospital name is shown on a button in an info window placed with a −150
                // pixel vertical offset from the marker's position.
                InfoWindow mInfoWindow = new InfoWindow(button, marker.getPosition(), -150);
                //使InfoWindow生效
                mBaiduMap.showInfoWindow(mInfoWindow);

                // A 500 ms linear rotate animation runs on the highlighted marker.
                Animation animation = new RotateAnimation(0.5f, 2.5f);
                animation.setDuration(500);
                animation.setInterpolator(new LinearInterpolator());

                marker.setAnimation(animation);
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(selectedIcon));
                marker.startAnimation();
                mTvShowHospitalList.setVisibility(View.VISIBLE);
                // The map zooms to level 16 on the marker, closer than the 14 used for area views.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), 16));

                // State switches to the hospital before resetFilter while the info window is
                // already open, so the dictionary request is narrowed by this hospital id and, if
                // the window is still open when the answer arrives, the grade group is left out.
                isShowHospitalDetails = true;
                mTiShiContent = "共";
                pageNum = 1;
                mHospitalId = "" + id;
                // 切换医院科室筛选字典数据同步
                mkeShiPopupWindow = null;
                mSearchSortNPopupWindow = null;
                // 重置筛选
                resetFilter();
                getDoctorListByHospital(); // 获取指定医院的医生列表
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Position button: without full permission it shows the permission dialog, and with
        // location services off it offers the settings; otherwise nothing happens while mLocation
        // is null.
        if (v.getId() == R.id.position) {
            if (isWhetherEnablePermissions){
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                isLocationEnabled = LocationManagerCompat.isLocationEnabled(locationManager);
                if (!isLocationEnabled) {
                    ServiceAlertDialog serviceAlertDialog = new ServiceAlertDialog(this, "需要开启定位权限", "为了更好的为您提供附近的医疗服务，请开启允许定位功能。", "暂不设置", "去设置");
                    serviceAlertDialog.setListener(new ServiceAlertDialog.onListener() {
                        @Override
                        public void OnLeftListener() {
                        }

                        @Override
                        public void OnRightListener() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    serviceAlertDialog.show();
                    return;
                }
                if (mBaiduMap != null&&mLocation!=null) {
                    // Already on the fix: overlays and hospital state are cleared, the sheet
                    // collapses, and the client is asked for a new fix; the listener then reloads
                    // everything.
                    if (isItPositioning) {
                        mHospitalId = null;
                        pageNum = 1;
                        isShowHospitalDetails = false;
                        mTvShowHospitalList.setVisibility(View.GONE);
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        mBaiduMap.clear();
                        mLocationClient.requestLocation();

                    } else {
                        // Returning from a searched place: the label is rebuilt from the cached
                        // fix (first POI, then building name, then city plus district), the button
                        // switches back to re-locate mode, filters reset and both lists reload at
                        // the fix.
                        mBaiduMap.clear();
                        isItPositioning = !isItPositioning;
                        mHospitalId = null;
                        isShowHospitalDetails = false;
                        mTvShowHospitalList.setVisibility(View.GONE);
                        if (mLocation!=null){
                            if (mLocation.getPoiList() != null && mLocation.getPoiList().size() > 0) {
                                setCurrentLocation(mLocation.getPoiList().get(0).getName());
                            } else {
                                if (!StringUtils.isEmpty(mLocation.getBuildingName())) {
                                    setCurrentLocation(mLocation.getBuildingName());
                                } else {
                                    setCurrentLocation(mLocation.getCity() + mLocation.getDistrict());
                                }
                            }
                        }
                        if (!isWhetherEnablePermissions){
                            setCurrentLocation("北京市");
                        }

                        mTvTishi.setVisibility(View.VISIBLE);
                        mCustomRecyclerView.setVisibility(View.VISIBLE);
                        mPosition.setText("重新定位");
                        mPosition.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_locate), null, null, null);
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mLatitude, mLongitude)));
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));

                        // 重置筛选
                        resetFilter();
                        // isSearch is cleared here so later load-more and filter reloads use the
                        // fix.
                        isSearch = false;
                        pageNum = 1;

                        getAnnexDoctorList(mLongitude, mLatitude);
                        getAnnexHospitalsList(mLongitude, mLatitude);

                    }
                }
            }else {
                // Without permission, the left button shows and loads the fallback point at page
                // 1; the right one opens the app's permission settings.
                ServiceAlertDialog serviceAlertDialog = new ServiceAlertDialog(this, "需要开启定位权限", "为了更好的为您提供附近的医疗服务，请开启允许定位功能。", "暂不设置", "去设置");
                serviceAlertDialog.setListener(new ServiceAlertDialog.onListener() {
                    @Override
                    public void OnLeftListener() {
                        setCurrentLocation("北京市");
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mLatitude, mLongitude)));
                        final MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
                                MyLocationConfiguration.LocationMode.NORMAL,
                                false,
                                BitmapDescriptorFactory.fromResource(R.mipmap.icon_current_location),
                                0,
                                0);
                        final MyLocationData locData = new MyLocationData.Builder()
                                .latitude(mLatitude)
                                .longitude(mLongitude)
                                .build();
                        mBaiduMap.setMyLocationConfiguration(myLocationConfiguration); // 更新百度SDK配置
                        mBaiduMap.setMyLocationData(locData);       // 更新百度SDK地图位置
                        pageNum = 1;
                        getAnnexDoctorList(mLongitude, mLatitude);
                        getAnnexHospitalsList(mLongitude, mLatitude);
                    }
                    @Override
                    public void OnRightListener() {
                        // 被永久拒绝授权，用户需要手动授权
                        XXPermissions.startPermissionActivity(NearbyDoctorActivity.this);
                    }
                });
                serviceAlertDialog.show();
            }

        } else if (v.getId() == R.id.poi_search) {
            // Tapping the search panel hides it.
            mPoiSearch.setVisibility(View.GONE);
        } else if (v.getId() == R.id.current_location) {
            // Opens the place search panel and registers its callbacks again on each open.
            hideKeyboard();
            mPoiSearch.setVisibility(View.VISIBLE);
            customSearchBox.getEditText().requestFocus();
            customSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
                @Override
                public void onDeleteClickedCallback() {
                    mSearchPoiAdapter.setList(null);
                }

                @Override
                public void onSearchCallback(String address) {
                    // Search runs in the fix's city, or 北京 when there is no fix or city;
                    // cityLimit(false) lets results come from outside that city.
                    poiSearch.searchInCity(new PoiCitySearchOption()
                            .city(mLocation != null && !StringUtils.isEmpty(mLocation.getCity()) ? mLocation.getCity() : "北京")
                            .keyword(address)
                            .cityLimit(false)
                            .pageNum(1));
                }

                @Override
                public void onCancelCallback() {
                    mPoiSearch.setVisibility(View.GONE);
                }
            });
        } else if (v.getId() == R.id.distance) {
            // The list and pop-up are built once; the first entry starts selected to match the
            // initial mDistance of 5.
            if (distanceList==null){
                distanceList = new ArrayList<>();
                distanceList.add(new PopMode(0, "附近5km", true));
                distanceList.add(new PopMode(0, "附近10km", false));
                distanceList.add(new PopMode(0, "附近20km", false));
                distanceList.add(new PopMode(0, "附近30km", false));

                popLayout = new DistancePopupWindow(this, this, distanceList);
                popLayout.setListener(new DistancePopupWindow.onListener() {
                    @Override
                    public void OnListener(int position) {
                        mBaiduMap.clear();
                        // Positions 0 to 3 map to 5, 10, 20 and 30; any other position leaves
                        // mDistance and the label unchanged but still reloads.
                        switch (position) {
                            case 0:
                                mDistance = 5;
                                mTvDistance.setText("附近5km");
                                break;
                            case 1:
                                mDistance = 10;
                                mTvDistance.setText("附近10km");
                                break;
                            case 2:
                                mDistance = 20;
                                mTvDistance.setText("附近20km");
                                break;
                            case 3:
                                mDistance = 30;
                                mTvDistance.setText("附近30km");
                                break;
                        }
                        pageNum = 1;
                        // The clear above removed the chosen hospital's marker, so its doctors are
                        // left as well.
                        isShowHospitalDetails = false;
                        mHospitalId = "";
                        mTvShowHospitalList.setVisibility(View.GONE);
                        // The clear above also removed the searched-place marker, so it is put
                        // back before reloading around the searched point.
                        if (isSearch && mSearchLatitude != 0.0 && mSearchLongitude != 0.0) {
                            BitmapDescriptor icon = BitmapDescriptorFactory
                                    .fromResource(R.mipmap.icon_current_location_selected);

                            OverlayOptions option1 = new MarkerOptions()
                                    .position(new LatLng(mSearchLatitude, mSearchLongitude))
                                    .icon(icon);
                            mBaiduMap.addOverlay(option1);
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mSearchLatitude, mSearchLongitude)));

                            getAnnexDoctorList(mSearchLongitude, mSearchLatitude); // 根据搜索位置经纬度获取附近的医生列表
                            getAnnexHospitalsList(mSearchLongitude, mSearchLatitude); // 标记医院信息
                        } else {
                            getAnnexDoctorList(mLongitude, mLatitude); // 根据定位经纬度获取定位位置附近的医生列表
                            getAnnexHospitalsList(mLongitude, mLatitude); // 标记医院信息
                        }
                        // Collapses the sheet so the reloaded map is visible.
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                });
                //设置显示下箭头
                popLayout.setDropDownBtn(mTvDistance);
            }

            if (popLayout != null) {
                popLayout.showPopView();
            }
        } else if (v.getId() == R.id.show_hospital_list) {
            // Leaves the hospital view: the name window is hidden, the hospital id and filters are
            // cleared, the flag flips, the marker icon is restored and nearby doctors reload at
            // the searched point or the fix. Hospital markers are not reloaded.
            if (mBaiduMap != null) {
                mBaiduMap.hideInfoWindow();
            }
            mHospitalId = "";
            pageNum = 1;
            // 重置筛选
            resetFilter();
            mTvShowHospitalList.setVisibility(View.GONE);
            isShowHospitalDetails = !isShowHospitalDetails;
            mMarker.setIcon(BitmapDescriptorFactory.fromBitmap(nearbyIcon));
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
            if (isWhetherEnablePermissions){
                if (isSearch && mSearchLatitude != 0.0 && mSearchLongitude != 0.0) {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mSearchLatitude, mSearchLongitude)));
                    getAnnexDoctorList(mSearchLongitude, mSearchLatitude);
                } else {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mLatitude, mLongitude)));
                    getAnnexDoctorList(mLongitude, mLatitude);
                }
            }else {
                if (isSearch && mSearchLatitude != 0.0 && mSearchLongitude != 0.0) {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mSearchLatitude, mSearchLongitude)));
                    getAnnexDoctorList(mSearchLongitude, mSearchLatitude);
                } else {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mLatitude, mLongitude)));
                    getAnnexDoctorList(mLongitude, mLatitude);
                }
            }

        } else if (v.getId() == R.id.tv_department) {
            showDepartmentFilterPop(mTvDepartment);
        } else if (v.getId() == R.id.tv_filter) {
            // The filter pop-up opens only after getAreaDictData has produced at least one group,
            // and it is rebuilt from mFilterList on every tap.
            if (mFilterList != null && !mFilterList.isEmpty()) {
                mSearchSortNPopupWindow = (SearchSortNPopupWindow) new XPopup.Builder(this)
                        .atView(v)
                        .asCustom(new SearchSortNPopupWindow(NearbyDoctorActivity.this, mFilterList));

                mSearchSortNPopupWindow.setListener(new SearchSortNPopupWindow.onListener() {
                    @Override
                    public void OnSureListener(Map<String, String> map, List<FilterBean> beanList) {
                        // The pop-up's edited groups become the new state, so the next open shows
                        // the same choices.
                        mFilterList = beanList;
                        pageNum = 1;
                        filterMap=map;
                        if (!map.isEmpty()){
                            mTvFilter.setText("筛选");
                            Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(NearbyDoctorActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), colorNormal);
                        }else {
                            Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(NearbyDoctorActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), colorSelected);
                        }

                        // The list in view restarts at page 1: the hospital, the searched point or
                        // the fix.
                        if (isShowHospitalDetails) {
                            getDoctorListByHospital();
                        } else if (isSearch && mSearchLatitude != 0.0 && mSearchLongitude != 0.0) {
                            getAnnexDoctorList(mSearchLongitude, mSearchLatitude);
                        } else {
                            getAnnexDoctorList(mLongitude, mLatitude);
                        }
                    }

                    @Override
                    public void OnDismiss() {
                        if (filterMap.isEmpty()) {
                            Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(NearbyDoctorActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), colorNormal);
                        } else {
                            Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(NearbyDoctorActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), colorSelected);
                        }
                    }

                });
                // The up arrow and selected color mark the open pop-up; OnDismiss resets the color
                // from filterMap.
                Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(NearbyDoctorActivity.this, com.velbera.lib_base.R.mipmap.icon_more_up_blue), colorSelected);
                mSearchSortNPopupWindow.show();
            }
        }
    }

    /**
     * 显示科室筛选框
     */
    private void showDepartmentFilterPop(View v) {
        // Does nothing until getKeShiList has filled the groups; each open builds a new pop-up
        // from the current groups.
        if (mKeshiFilterList!=null&&!mKeshiFilterList.isEmpty()) {
            mkeShiPopupWindow = (KeShiSortNPopupWindow) new XPopup.Builder(this)
                    .atView(v)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                    .asCustom(new KeShiSortNPopupWindow(NearbyDoctorActivity.this, mKeshiFilterList));
            mkeShiPopupWindow.setListener(new KeShiSortNPopupWindow.onListener() {
                @Override
                public void OnSureListener(String lableName, String departId, List<FilterBean> filterBeans) {
                    mKeshiFilterList = filterBeans;

                    // An empty departId resets the label to its default and leaves the department
                    // out of requests.
                    departmentId = departId;
                    if (!StringUtils.isEmpty(departmentId)){
                        mTvDepartment.setText(lableName);
                        Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(NearbyDoctorActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), colorSelected);
                    }else {
                        mTvDepartment.setText("科室");
                        Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(NearbyDoctorActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), colorNormal);
                    }
                    // Then the list in view restarts at page 1 with the new department.
                    pageNum = 1;

                    if (isShowHospitalDetails) {
                        getDoctorListByHospital();
                    } else if (isSearch && mSearchLatitude != 0.0 && mSearchLongitude != 0.0) {
                        getAnnexDoctorList(mSearchLongitude, mSearchLatitude);
                    } else {
                        getAnnexDoctorList(mLongitude, mLatitude);
                    }
                }

                @Override
                public void OnDismissListener() {
                    // 下拉消失的监听器
                    if (!StringUtils.isEmpty(departmentId)){
                        Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(NearbyDoctorActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), colorSelected);
                    }else {
                        Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(NearbyDoctorActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), colorNormal);
                    }
                }
            });
            Utils.setTextViewDrawable(mTvDepartment, ContextCompat.getDrawable(NearbyDoctorActivity.this, com.velbera.lib_base.R.mipmap.icon_more_up_blue), colorSelected);
            mkeShiPopupWindow.show();
        }

    }

    @Override
    protected void onResume() {
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        //停止定位
        if (mLocationClient != null) {
            // Stops the one-shot client so no further results arrive; mMapView is set to null
            // afterwards, which the location listener checks.
            mLocationClient.stop();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);      // 关闭定位图层
        }
        if (mMapView != null) {
            //在activity执行onDestroy时必须调用mMapView.onDestroy()
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded sheet, then leaves the hospital view in the same way as
        // the back-to-list button, and only after that closes the screen.
        if (isBottomSheetBehavior) {
            isBottomSheetBehavior = false;
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            if (isShowHospitalDetails) {
                mBaiduMap.hideInfoWindow();
                mHospitalId="";
                pageNum = 1;
                // 重置筛选
                resetFilter();
                mTvShowHospitalList.setVisibility(View.GONE);
                isShowHospitalDetails = !isShowHospitalDetails;
                mMarker.setIcon(BitmapDescriptorFactory.fromBitmap(nearbyIcon));
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
                if (isWhetherEnablePermissions){
                    if (isSearch && mSearchLatitude != 0.0 && mSearchLongitude != 0.0) {
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mSearchLatitude, mSearchLongitude)));
                        getAnnexDoctorList(mSearchLongitude, mSearchLatitude);
                    } else {
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mLatitude, mLongitude)));
                        getAnnexDoctorList(mLongitude, mLatitude);
                    }
                }else {
                    if (isSearch && mSearchLatitude != 0.0 && mSearchLongitude != 0.0) {
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mSearchLatitude, mSearchLongitude)));
                        getAnnexDoctorList(mSearchLongitude, mSearchLatitude);
                    } else {
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mLatitude, mLongitude)));
                        getAnnexDoctorList(mLongitude, mLatitude);
                    }
                }
            }else {
                finish();
            }

        }

    }


}
