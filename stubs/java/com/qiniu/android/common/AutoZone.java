// Replaces com.qiniu.android.common.AutoZone of the Qiniu Android SDK. Instead of asking Qiniu for the
// bucket's region, the upload address is the setting System property "stub.qiniu.host" (with an example
// host as the default), as for the app's other service addresses.
package com.qiniu.android.common;

public class AutoZone extends Zone {
    public static final String HOST_PROPERTY = "stub.qiniu.host";
    public static final String DEFAULT_HOST = "https://upload.qiniu.example";

    @Override
    public String uploadHost() {
        String host = System.getProperty(HOST_PROPERTY, DEFAULT_HOST).trim();
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }
}
