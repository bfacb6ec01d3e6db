/*
 * Queries the ConnectivityManager about the active network. hasNetwork counts any active network,
 * isWIFIConnected also requires the type TYPE_WIFI, and networkAvailable requires
 * NetworkInfo.isAvailable(). getActiveNetworkType and isWIFIConnected swallow exceptions and
 * report no network.
 */
package com.kwai.logger.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 检测网络是否可用
     */
    public static boolean hasNetwork(Context context) {
        return getActiveNetworkType(context) >= 0;
    }

    //返回负数表示当前无网络
    public static int getActiveNetworkType(Context context) {
        // The result stays -1 when the service or the active network info is null, or when a call
        // throws. ConnectivityManager types start at 0, which is why hasNetwork tests >= 0.
        int netType = -1;
        try {
            ConnectivityManager conn = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                NetworkInfo info = conn.getActiveNetworkInfo();
                if (info != null) {
                    netType = info.getType();
                }
            }
        } catch (Exception ignored) {
        }
        return netType;
    }

    public static boolean isWIFIConnected(Context context) {
        NetworkInfo info;
        boolean flag = false;
        try {
            ConnectivityManager conn = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                info = conn.getActiveNetworkInfo();
                if (info != null) {
                    if (ConnectivityManager.TYPE_WIFI == info.getType()) {
                        flag = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Unlike hasNetwork, this returns false for an active network whose isAvailable() is false.
     */
    public static boolean networkAvailable(Context context) {
        boolean flag = false;
        ConnectivityManager conn;
        try {
            conn = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn == null) {
                return false;
            }
        } catch (Exception ex) {
            return flag;
        }
        NetworkInfo info = conn.getActiveNetworkInfo();
        if (info != null) {
            if (info.isAvailable()) {
                flag = true;
            }
        }
        return flag;
    }
}
