package com.kwai.middleware.leia.handler;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * The values that the common request parameters are made of. The app supplies the identity of the
 * device and product; the rest has defaults from the system.
 */
public abstract class LeiaParamExtractor {

    public abstract Context getAppContext();

    public abstract String getDeviceId();

    /** The product's short name (kpn). */
    public abstract String getProductName();

    /** The full app version, as 1.2.3.4. */
    public abstract String getAppFullVersion();

    /** The first three parts of the app version. */
    public String getAppShortVersion() {
        String[] parts = getAppFullVersion().split("\\.");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < Math.min(3, parts.length); i++) {
            if (i > 0) {
                builder.append('.');
            }
            builder.append(parts[i]);
        }
        return builder.toString();
    }

    public String getPlatform() {
        return "ANDROID_PHONE";
    }

    public String getGlobalId() {
        return "";
    }

    public String getUserId() {
        return "";
    }

    public String getServiceId() {
        return "";
    }

    public String getServiceToken() {
        return "";
    }

    /** The secret that the client signature is keyed with. */
    public String getSecurity() {
        return "";
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public String getPhoneModel() {
        return Build.MANUFACTURER + "(" + Build.MODEL + ")";
    }

    public String getChannel() {
        return "";
    }

    public String getLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry().toLowerCase(Locale.US);
    }

    public String getCountryIso() {
        return Locale.getDefault().getCountry().toLowerCase(Locale.US);
    }

    public String getSystemVersion() {
        return "ANDROID_" + Build.VERSION.RELEASE;
    }
}
