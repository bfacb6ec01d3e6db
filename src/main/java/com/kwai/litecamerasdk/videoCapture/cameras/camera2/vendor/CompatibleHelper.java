/*
 * Answers device-compatibility questions for the camera code by comparing the build brand,
 * manufacturer and model, read once into static fields, against fixed strings while ignoring case.
 * Vendor checks match when either the brand or the manufacturer equals the name. Model checks need
 * brand, manufacturer and model to all match, and they cache their answer in a Boolean field on
 * the first call. The metering-mirror check combines a vendor check with a model substring test.
 */
package com.kwai.litecamerasdk.videoCapture.cameras.camera2.vendor;

import android.hardware.camera2.CaptureRequest;
import android.os.Build;

public class CompatibleHelper {
    private static final String TAG = "CompatibleHelper";

    /**
     * Copied from Build at class initialisation, so each check compares against the running
     * device's values.
     */
    private static String strBrand = Build.BRAND;
    private static String strManufacturer = Build.MANUFACTURER;
    private static String strModel = Build.MODEL;

    /**
     * Null means not computed yet; the first call of the matching model check stores the result,
     * and later calls return it without comparing strings again.
     */
    private static Boolean isVivoX9 = null;
    private static Boolean isMate30 = null;
    private static Boolean isMate30Pro = null;
    public static boolean isVendorSamsung() {
        // True when the brand equals the name or, independently, the manufacturer does; a device
        // whose brand differs but whose manufacturer matches still counts.
        if ((strBrand != null && strManufacturer != null && strBrand.compareToIgnoreCase("Samsung") == 0)
                || (strManufacturer.compareToIgnoreCase("Samsung") == 0)) {
            return true;
        }
        return false;
    }

    public static boolean isVenderOppo() {
        if ((strBrand != null && strManufacturer != null && strBrand.compareToIgnoreCase("oppo") == 0)
                || (strManufacturer.compareToIgnoreCase("oppo") == 0)) {
            return true;
        }
        return false;
    }

    public static boolean isVenderRealme() {
        if ((strBrand != null && strManufacturer != null && strBrand.compareToIgnoreCase("realme") == 0)
                || (strManufacturer.compareToIgnoreCase("realme") == 0)) {
            return true;
        }
        return false;
    }

    public static boolean isHuawei() {
        if ((strBrand != null && strManufacturer != null && strBrand.compareToIgnoreCase("huawei") == 0)
                || (strManufacturer.compareToIgnoreCase("huawei") == 0)) {
            return true;
        }
        return false;
    }

    public static boolean isVivoX9() {
        if (isVivoX9 == null) {
            // Brand, manufacturer and the full model string must all equal the expected values; a
            // longer model name with an added suffix does not match.
            isVivoX9 = strBrand != null && strManufacturer != null && strModel != null
                    && strBrand.compareToIgnoreCase("vivo") == 0 && strManufacturer.compareToIgnoreCase("vivo") == 0
                    && strModel.compareToIgnoreCase("vivo X9") == 0;
        }
        return isVivoX9;
    }

    public static boolean isMate30() {
        if (isMate30 == null) {
            // The model must equal one of the listed codes exactly, ignoring case; a model that
            // only contains a code does not count.
            isMate30 = strBrand != null && strManufacturer != null && strModel != null
                    && strBrand.compareToIgnoreCase("huawei") == 0 && strManufacturer.compareToIgnoreCase("huawei") == 0
                    && (strModel.compareToIgnoreCase("TAS-AL00") == 0
                    || strModel.compareToIgnoreCase("TAS-TL00") == 0
                    || strModel.compareToIgnoreCase("TAS-L29") == 0
                    || strModel.compareToIgnoreCase("TAS-L09") == 0
                    || strModel.compareToIgnoreCase("TAS-AN00") == 0
                    || strModel.compareToIgnoreCase("TAS-TN00") == 0
                    || strModel.compareToIgnoreCase("TAS-N29") == 0);
        }
        return isMate30;
    }

    public static boolean isMate30Pro() {
        if (isMate30Pro == null) {
            isMate30Pro = strBrand != null && strManufacturer != null && strModel != null
                    && strBrand.compareToIgnoreCase("huawei") == 0 && strManufacturer.compareToIgnoreCase("huawei") == 0
                    && (strModel.compareToIgnoreCase("LIO-AL00") == 0
                    || strModel.compareToIgnoreCase("LIO-L09") == 0
                    || strModel.compareToIgnoreCase("LIO-L29") == 0
                    || strModel.compareToIgnoreCase("LIO-TL00") == 0
                    || strModel.compareToIgnoreCase("LIO-L09") == 0
                    || strModel.compareToIgnoreCase("LIO-AN00") == 0
                    || strModel.compareToIgnoreCase("LIO-TN00") == 0
                    || strModel.compareToIgnoreCase("LIO-N29") == 0
                    || strModel.compareToIgnoreCase("LIO-AN00P") == 0);
        }
        return isMate30Pro;
    }

    public static boolean isNeedMirrorFrontInAFAEMeteringRegions() {
        // AFAE区域是否需要镜像
        if (isVendorSamsung() && strModel != null && (strModel.contains("N9500") || strModel.contains("G9500"))) {
            return false;
        }
        return true;
    }

    /**
     * 多人脸追焦，暂不使用
     */
    public static void enableMeteringRegion(CaptureRequest.Builder builder) {
    }
    /**
     * 人脸检测 兼容
     */
    public static boolean SUPPORT_FACE_DETECT = true;
}
