// Replaces com.baidu.location.LocationClient of the Baidu location SDK. Stand-in: there is no location
// device or Baidu service. start()/requestLocation() report, on the main thread, a BDLocation built from
// settings (System properties stub.location.latitude, .longitude, .country, .province, .city, .district,
// .street, .describe, .building, .poi); without latitude and longitude they report a failure
// (TypeCriteriaException, no coordinates, no address).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static boolean agreePrivacy;

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation lastLocation;

    public LocationClient(Context context) {
        this.context = context;
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public Context getContext() {
        return context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each call reports one result. The SDK instead keeps locating every scanSpan milliseconds
     * when the option's scan span is 1000 or more.
     */
    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return started;
    }

    /** 0: the request was accepted; 1: the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }

    private void report() {
        handler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            lastLocation = location;
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        });
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        location.setCoorType(option.getCoorType());
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        String lat = System.getProperty("stub.location.latitude");
        String lon = System.getProperty("stub.location.longitude");
        if (!agreePrivacy || lat == null || lon == null) {
            location.setLocType(BDLocation.TypeCriteriaException);
            location.setLocTypeDescription(agreePrivacy ? "no location available" : "privacy not agreed");
            return location;
        }
        try {
            // The coordinates are used as written, whatever coorType the option names. The SDK
            // returns coordinates converted into the requested coordinate system, such as bd09ll
            // or gcj02.
            location.setLatitude(Double.parseDouble(lat.trim()));
            location.setLongitude(Double.parseDouble(lon.trim()));
        } catch (NumberFormatException e) {
            location.setLocType(BDLocation.TypeCriteriaException);
            location.setLocTypeDescription("no location available");
            return location;
        }
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLocTypeDescription("NetWork location successful!");
        location.setRadius(Float.parseFloat(System.getProperty("stub.location.radius", "30")));
        if (option.isNeedAddress) {
            location.setCountry(System.getProperty("stub.location.country"));
            location.setProvince(System.getProperty("stub.location.province"));
            location.setCity(System.getProperty("stub.location.city"));
            location.setDistrict(System.getProperty("stub.location.district"));
            location.setStreet(System.getProperty("stub.location.street"));
            location.setBuildingName(System.getProperty("stub.location.building"));
            location.setAddrStr(join(location.getCountry(), location.getProvince(), location.getCity(),
                    location.getDistrict(), location.getStreet()));
        }
        if (option.isNeedLocationDescribe) {
            location.setLocationDescribe(System.getProperty("stub.location.describe"));
        }
        if (option.isNeedLocationPoiList) {
            String poi = System.getProperty("stub.location.poi");
            List<Poi> pois = new ArrayList<>();
            if (poi != null && !poi.isEmpty()) {
                pois.add(new Poi("0", poi, 1.0));
            }
            location.setPoiList(Collections.unmodifiableList(pois));
        }
        return location;
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
