// Replaces com.huawei.hms.ml.scan.HmsScan of Huawei HMS Scan Kit: one decoded code.
package com.huawei.hms.ml.scan;

public class HmsScan {
    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int EAN13_SCAN_TYPE = 32;
    public static final int CODE128_SCAN_TYPE = 64;

    public final String originalValue;
    public final String showResult;
    public final int scanType;

    public HmsScan(String originalValue, String showResult, int scanType) {
        this.originalValue = originalValue;
        this.showResult = showResult;
        this.scanType = scanType;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public String getShowResult() {
        return showResult;
    }

    public int getScanType() {
        return scanType;
    }
}
