package com.kwai.chat.kwailink.os;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.os.network.AccessPoint;

/** The device as the link sees it. */
public final class Device {
    private Device() {
    }

    /** The network the device is on now. */
    public static final class Network {
        private Network() {
        }

        private static NetworkInfo activeNetwork() {
            Context context = KwaiLinkGlobal.getContext();
            if (context == null) {
                return null;
            }
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        }

        public static boolean isAvailable() {
            NetworkInfo info = activeNetwork();
            return info != null && info.isConnected();
        }

        public static boolean isWifi() {
            NetworkInfo info = activeNetwork();
            return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        }

        /** The kind of network: a ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE, ...), or -1 when offline. */
        public static int getApnType() {
            NetworkInfo info = activeNetwork();
            return info == null ? -1 : info.getType();
        }

        /** The name of the network: the Wi-Fi SSID or the mobile access point, or "" when offline. */
        public static String getApnName() {
            NetworkInfo info = activeNetwork();
            if (info == null) {
                return "";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiInfo wifiInfo = Wifi.getWifiInfo();
                return wifiInfo == null || wifiInfo.getSSID() == null ? "" : wifiInfo.getSSID();
            }
            return info.getExtraInfo() == null ? "" : info.getExtraInfo();
        }

        /** What servers are remembered under: the kind and name of the network, or "" when offline. */
        public static String getKey() {
            if (!isAvailable()) {
                return "";
            }
            AccessPoint accessPoint = isWifi() ? AccessPoint.WIFI : AccessPoint.MOBILE;
            return accessPoint.getName() + ":" + getApnName();
        }

        /** The Wi-Fi the device is on. */
        public static final class Wifi {
            private Wifi() {
            }

            public static WifiInfo getWifiInfo() {
                Context context = KwaiLinkGlobal.getContext();
                if (context == null) {
                    return null;
                }
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                return wifi == null ? null : wifi.getConnectionInfo();
            }

            /** The access point's address, which tells one Wi-Fi from another; null when unknown. */
            public static String getBSSID() {
                WifiInfo wifiInfo = getWifiInfo();
                return wifiInfo == null ? null : wifiInfo.getBSSID();
            }
        }
    }
}
