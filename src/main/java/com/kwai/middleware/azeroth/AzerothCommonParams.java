/*
 * Gives the SDKs one read-only view of the app's common values. Each getter asks the config's
 * network extractor on every call and caches nothing, so it returns whatever the extractor reports
 * at that moment. The device name is built from the platform's build constants instead. The config
 * is held for the object's whole life.
 */
package com.kwai.middleware.azeroth;

import android.content.Context;
import android.os.Build;

import com.kwai.middleware.azeroth.net.handler.AzerothParamExtractor;

/**
 * The app's common values (identity, versions, place, language) as the SDKs read them, taken from
 * the app's param extractor and the signed-in account.
 */
public class AzerothCommonParams {

    private final AzerothConfig mConfig;

    /**
     * Package-private: only code in this package, such as Azeroth.init, builds one from the
     * config.
     */
    AzerothCommonParams(AzerothConfig config) {
        mConfig = config;
    }

    /**
     * Resolved through the config each time rather than stored in a field.
     */
    private AzerothParamExtractor extractor() {
        return mConfig.getNetworkConfig().getExtractor();
    }

    public Context getContext() {
        return mConfig.getContext();
    }

    public String getDeviceId() {
        return extractor().getDeviceId();
    }

    public String getUserId() {
        return extractor().getUserId();
    }

    public String getProductName() {
        return extractor().getProductName();
    }

    public String getPlatform() {
        return extractor().getPlatform();
    }

    /** The full app version (1.2.3.4). */
    public String getAppVersion() {
        return extractor().getAppFullVersion();
    }

    /** The short app version (1.2.3). */
    public String getVersion() {
        return extractor().getAppShortVersion();
    }

    public double getLatitude() {
        return extractor().getLatitude();
    }

    public double getLongitude() {
        return extractor().getLongitude();
    }

    public String getLanguage() {
        return extractor().getLanguage();
    }

    public String getCountryIso() {
        return extractor().getCountryIso();
    }

    public String getChannel() {
        return extractor().getChannel();
    }

    /**
     * Unlike the other values, test mode and the context come from the config itself rather than
     * the extractor.
     */
    public boolean isTestMode() {
        return mConfig.isTestMode();
    }

    public String getSysRelease() {
        return extractor().getSystemVersion();
    }

    public String getPassportServiceToken() {
        return extractor().getServiceToken();
    }

    public String getPassportServiceID() {
        return extractor().getServiceId();
    }

    public String getManufacturerAndModel() {
        // For example, maker M and model X1 give M(X1).
        return Build.MANUFACTURER + "(" + Build.MODEL + ")";
    }
}
