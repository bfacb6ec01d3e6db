/*
 * Brand(model) entries checked by BlackListHelper.isInBlackListByBrandAndModel against the current
 * device.
 */
package com.kwai.litecamerasdk.videoCapture.compatibility.blacklists;

public class NeedUpdateDeviceOrientationEveryTimeBlackList {
    public static final String[] BRAND_MODEL_BLACK_LIST = {
            "vivo(vivo Y66i)",
            "vivo(vivo Y66i A)"
    };
}
