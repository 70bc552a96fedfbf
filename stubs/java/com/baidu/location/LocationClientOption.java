// Replaces com.baidu.location.LocationClientOption of the Baidu location SDK: keeps the settings of a request.
package com.baidu.location;

/**
 * This class only stores values, and the stub LocationClient reads just coorType and the isNeed
 * flags. In the SDK, mode, scanSpan, priority and openGnss steer how locating is done.
 */
public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public static final int GpsFirst = 1;
    public static final int NetWorkFirst = 2;

    public LocationMode mode = LocationMode.Hight_Accuracy;
    public String coorType = "gcj02";
    public int scanSpan;
    public int priority = NetWorkFirst;
    public boolean isNeedAddress;
    public boolean isNeedLocationDescribe;
    public boolean isNeedLocationPoiList;
    public boolean openGnss;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public LocationMode getLocationMode() {
        return mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setIsNeedAddress(boolean need) {
        isNeedAddress = need;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        isNeedLocationDescribe = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        isNeedLocationPoiList = need;
    }

    public void setOpenGnss(boolean open) {
        openGnss = open;
    }

    public void setOpenGps(boolean open) {
        openGnss = open;
    }
}
