/*
 * Receives location results and keeps only GPS, network and offline fixes. For these it saves the
 * province, city, converted latitude and longitude, and a short place description to the location
 * preferences. It then posts a POSITIONING_SUCCESSFUL message event. Screens that listen for the
 * event read the saved strings back, which is why every write happens before the post.
 */
package com.velbera.lib_base.location;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.util.Constants;
import com.velbera.lib_base.util.CoordinateConverterUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Location result handler: stores province, city, coordinates (converted with gd2bd) and a short
 * description (the location description, else the street) in the "location" preferences, then posts
 * POSITIONING_SUCCESSFUL so that open screens read them.
 */
public class MyLocationListener extends BDAbstractLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        int locType = location.getLocType();
        // Any other location type is dropped: nothing is saved or posted, and the previously
        // stored values stay.
        if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                && locType != BDLocation.TypeOffLineLocation) {
            return;
        }
        // The saves below read index 0 as latitude and index 1 as longitude.
        double[] doubles = CoordinateConverterUtils.gd2bd(location.getLatitude(), location.getLongitude());
        String describe = location.getLocationDescribe();
        if (StringUtils.isEmpty(describe)) {
            // The street is the fallback when there is no description, and it may itself be null
            // or empty.
            describe = location.getStreet();
        }
        SharedPreferencesUtil.saveString(BaseApplication.getContextObject(), "location", "province", location.getProvince());
        SharedPreferencesUtil.saveString(BaseApplication.getContextObject(), "location", "city", location.getCity());
        SharedPreferencesUtil.saveString(BaseApplication.getContextObject(), "location", "locationLatitude", String.valueOf(doubles[0]));
        SharedPreferencesUtil.saveString(BaseApplication.getContextObject(), "location", "locationLongitude", String.valueOf(doubles[1]));
        SharedPreferencesUtil.saveString(BaseApplication.getContextObject(), "location", "describe", describe);
        EventBus.getDefault().post(new MessageEvent(Constants.POSITIONING_SUCCESSFUL));
    }
}
