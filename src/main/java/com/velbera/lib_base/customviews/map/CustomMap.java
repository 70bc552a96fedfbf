/*
 * Embeds a Baidu TextureMapView as a fixed preview that opens the nearby-doctor page when tapped.
 * Each constructor runs initMap first, which creates the map view and sets its zoom, tilt and
 * disabled gestures. It then runs initView, which inflates the layout, centers the map on
 * coordinates saved in SharedPreferences with a marker, wires the tap handler and adds the map
 * into its container. An EventBus subscription recenters the map when a positioning-success event
 * arrives. The host must forward onResume, onPause and onDestroy to the map view.
 */
package com.velbera.lib_base.customviews.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.lib_base.R;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.Constants;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomMap extends LinearLayout {
    private Context mContext;
    /**
     * Created in code by initMap and placed into mBaiDuMapFragment at the end of initView.
     */
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;

    // 百度地图
    private FrameLayout mBaiDuMapFragment;

    /**
     * initMap must run before initView, because initView uses mMapView and mBaiduMap.
     */
    public CustomMap(Context context) {
        super(context);
        mContext = context;
        initMap();
        initView();
    }

    public CustomMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initMap();
        initView();
    }

    public CustomMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initMap();
        initView();
    }

    private void initView() {
        // Registration happens here and again on attach when needed, and detach unregisters it.
        // This keeps a view that is detached and reattached still receiving events.
        EventBus.getDefault().register(this);
        LayoutInflater.from(mContext).inflate(R.layout.layout_custom_map, this, true);

        mBaiDuMapFragment = findViewById(R.id.baiDuMapFragment);

        // Coordinates are stored as text in the "location" preferences. The center and marker are
        // set only when both values are present; otherwise the map keeps the initial status from
        // initMap.
        String latitudeText = SharedPreferencesUtil.getString(mContext, "location", "locationLatitude", null);
        String longitudeText = SharedPreferencesUtil.getString(mContext, "location", "locationLongitude", null);

        if (!StringUtils.isEmpty(latitudeText) && !StringUtils.isEmpty(longitudeText)) {
            // Double.parseDouble throws NumberFormatException if the stored text is not a number.
            double locationLatitude = Double.parseDouble(latitudeText);
            double locationLongitude = Double.parseDouble(longitudeText);

            // 当定位成功后，将设备的位置作为地图的中心点
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(locationLatitude, locationLongitude)));
            // The marker is placed only here, so later location events recenter the map without
            // moving this marker.
            LatLng point = new LatLng(locationLatitude, locationLongitude);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_current_location);
            MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
            // 在地图上添加一个点
            mBaiduMap.addOverlay(option);
        }

        // A plain map tap and a POI tap do the same thing: send one log entry and open the same
        // route.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                addLog(9, "地图");
                ARouter.getInstance().build("/home/nearbyDoctor").navigation();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                addLog(9, "地图");
                ARouter.getInstance().build("/home/nearbyDoctor").navigation();
            }
        });

        mBaiDuMapFragment.addView(mMapView);
    }

    /**
     * 首页行为增加日志
     */
    private void addLog(int type, String title) {
        // The channel is always 1, and the title key is included only when the title is non-empty.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("channel", 1);
        if (!StringUtils.isEmpty(title)) {
            map.put("title", title);
        }

        // The server's reply is not used; the request is sent only to record the action.
        HttpClient.getInstance().addHomeLog(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean data, String msg) {

            }
        });
    }

    private void initMap() {
        // 设置是否同意隐私政策，以用于地图和定位SDK。
        LocationClient.setAgreePrivacy(true);//这是设置此属性为true

        BaiduMapOptions options = new BaiduMapOptions();
        mMapView = new TextureMapView(mContext, options);

        // 配置地图显示缩放控件
        mMapView.showZoomControls(false);
        // 配置地图显示比例尺
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
        // 配置地图图层展示样式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // 开启地图的定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // 在这里设置地图的初始倾斜角度
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.overlook(-40);
        builder.zoom(18);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // 开启地图的定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //设置地图是否允许所有手势 true：允许 false：禁止
        mBaiduMap.getUiSettings().setAllGesturesEnabled(false);
    }

    /**
     * These lifecycle methods are not called by this class itself; the hosting screen has to call
     * them.
     */
    public void onResume() {
        this.mMapView.onResume();
    }

    public void onPause() {
        this.mMapView.onPause();
    }

    public void onDestroy() {
        this.mMapView.onDestroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Avoids the duplicate registration that EventBus rejects when initView has already
        // registered this view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent msgEvent) {
        // Other event ids are ignored. The coordinates are re-read from preferences rather than
        // from the event.
        if (msgEvent.getId() == Constants.POSITIONING_SUCCESSFUL) {
            String latitudeText = SharedPreferencesUtil.getString(mContext, "location", "locationLatitude", null);
            String longitudeText = SharedPreferencesUtil.getString(mContext, "location", "locationLongitude", null);

            if (!StringUtils.isEmpty(latitudeText) && !StringUtils.isEmpty(longitudeText)) {
                double locationLatitude = Double.parseDouble(latitudeText);
                double locationLongitude = Double.parseDouble(longitudeText);

                // 当定位成功后，将设备的位置作为地图的中心点
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(locationLatitude, locationLongitude)));
            }
        }
    }

}
