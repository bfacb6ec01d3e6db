/*
 * Gathers device and process descriptors: app version, OS string, manufacturer and model, locale
 * and current process name. The OS, device, locale and process name are cached in static fields
 * after the first lookup, so later calls skip the system queries. isMainProcess compares the
 * process name with the package name.
 */
package com.kwai.logger.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.middleware.azeroth.utils.SystemUtils;

import java.util.List;
import java.util.Locale;

public class SysUtils {

    private static String sProcessName;
    private static String sSys;
    private static String sDeviceMod;
    private static String mLanguage;


    /**
     * If the package lookup throws, the version code stays 0 and the name stays empty, which
     * yields "0".
     */
    public static String getAppVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        String versionName = "";
        try {
            PackageInfo mPkgInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (mPkgInfo != null) {
                versionName = mPkgInfo.versionName;
                versionCode = mPkgInfo.versionCode;
            }
        } catch (Throwable e) {
            Log.e("@", "fail to version", e);
        }

        // versionName 为空或不以 "." + versionCode 结尾时，追加 versionCode
        if (TextUtils.isEmpty(versionName)
                || !versionName.endsWith("." + versionCode)) {
            versionName = TextUtils.isEmpty(versionName)
                    ? String.valueOf(versionCode) : versionName + "." + versionCode;
        }

        return versionName;
    }

    public static String getSys() {
        if (TextUtils.isEmpty(sSys)) {
            sSys = "Android_" + Build.VERSION.RELEASE;
        }
        return sSys;
    }

    public static String getDeviceMod() {
        if (TextUtils.isEmpty(sDeviceMod)) {
            sDeviceMod = Build.MANUFACTURER + "(" + Build.MODEL + ")";
        }
        return sDeviceMod;
    }

    /**
     * 获取国家语言简写
     *
     * @return 国家语言
     */
    public static String getLocale(Context context) {
        // The first result is kept for the life of the process, so a later locale change is not
        // reflected.
        if (mLanguage != null) {
            return mLanguage;
        }
        Locale locale = context.getResources().getConfiguration().locale;
        // For example, language "en" and country "US" give "en_US"; an empty country gives "en_".
        mLanguage = locale.getLanguage() + "_" + locale.getCountry();
        return mLanguage;
    }

    /**
     * Keeps the part after the last colon, so "com.app:push" gives "push". A name without a colon
     * is returned whole, and null or empty is returned unchanged. The name comes from
     * SystemUtils.getProcessName, not from this class's getProcessName.
     */
    public static String getPrefixFromCurrentProcessName(Context context) {
        String currentProcessName = SystemUtils.getProcessName(context);
        if (!TextUtils.isEmpty(currentProcessName)) {
            int index = currentProcessName.lastIndexOf(":");
            if (index > -1) {
                currentProcessName = currentProcessName.substring(index + 1);
            }
        }
        return currentProcessName;
    }

    /**
     * 获取当前进程名
     *
     * @param context 上下文
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        // Scans the running app processes for one whose pid matches this process. An empty string
        // means no match, no ActivityManager or an exception, and it is not cached, so the next
        // call retries.
        if (!TextUtils.isEmpty(sProcessName)) {
            return sProcessName;
        }
        try {
            //获取当前进程的id
            int pid = android.os.Process.myPid();
            //通过上下文获取 获取activity的系统服务
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager == null) {
                return "";
            }
            //返回正在活跃的进程集合
            List<ActivityManager.RunningAppProcessInfo> processInfoList = mActivityManager.getRunningAppProcesses();
            if (processInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                    if (info.pid == pid) {
                        sProcessName = info.processName;
                        return sProcessName;
                    }
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
            return "";
        }
        return "";
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        return !TextUtils.isEmpty(processName) && processName.equals(context.getPackageName());
    }

}
