/*
 * Converts latitude/longitude pairs between two map coordinate offsets, working in polar form with
 * small sine and cosine corrections. Each method takes latitude first and returns {latitude,
 * longitude}.
 */
package com.velbera.lib_base.util;

public class CoordinateConverterUtils {

    //百度坐标系转化为高德坐标系
    public static double[] bd2gd(double lat, double lng){
        double x = lng - 0.0065;
        double y = lat - 0.006;
        // bd2gd removes the fixed offsets and subtracts the corrections, while gd2bd adds the
        // corrections and then the offsets. The corrections are computed from different inputs in
        // each method, so each one undoes the other only approximately.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * (Math.PI * 3000.0 / 180.0));
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * (Math.PI * 3000.0 / 180.0));
        double lngd = z * Math.cos(theta);
        double latd = z * Math.sin(theta);
        return new double[]{latd, lngd};
    }

    //高德坐标系转化为百度坐标系
    public static double[] gd2bd(double lat, double lng) {

        double x = lng;
        double y = lat;
        double z = Math.sqrt(x * x + y * y) +0.00002 * Math.sin(y * (Math.PI * 3000.0 / 180.0));
        double theta = Math.atan2(y, x) +0.000003 * Math.cos(x * (Math.PI * 3000.0 / 180.0));
        double lngd = z * Math.cos(theta) + 0.0065;
        double latd = z * Math.sin(theta) + 0.006;
        return new double[]{latd, lngd};

    }
}
