/*
 * Groups device and process queries: the current process name and whether it is the main process,
 * API level checks, installed-package and Android ID lookups, the system build display string,
 * checks forwarded to SystemUtil, and a random sampling switch. The process name and Android ID
 * are kept in static fields after the first non-empty lookup, so later calls skip the system
 * services. Failed lookups are not cached and run again on the next call.
 */
package kuaishou.perf.util.tool;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.velbeno.utility.SystemUtil;

import java.util.List;
import java.util.Random;

/**
 * desc:检测工具的总类
 *
 */

public class PerfUtil {
    /**
     * These static caches are not synchronized. Threads making the first call at the same time may
     * each query the system and store the same value.
     */
    private static String sProcessName;
    private static String sAndroidId;

    /**
     * 得到当前进程名
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(sProcessName)) {
            return sProcessName;
        }
        try {
            //获取进程id
            int pid = android.os.Process.myPid();
            //通过ActivityManager根据进程id获取进程名
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                // Returns null when there is no ActivityManager, no process list, or no entry with
                // this pid; nothing is cached in those cases.
                return null;
            }
            //遍历进程列表
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager
                    .getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                    //找到进程名称
                    if (processInfo.pid == pid) {
                        sProcessName = processInfo.processName;
                        return sProcessName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否在主进程。
     */
    public static boolean isInMainProcess(Context context) {
        String processName = getProcessName(context);
        // The main process is the one whose name equals the package name. A process declared with
        // android:process=":x" is named "package:x" and fails this test.
        return !TextUtils.isEmpty(processName) && processName.equals(context.getPackageName());
    }

    /**
     * 当前系统API版本是否不低于指定值。
     */
    public static boolean aboveApiLevel(int apiLevel) {
        return getApiLevel() >= apiLevel;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }


    /**
     * 检测某个App是否已经安装了。
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // Any exception other than NameNotFoundException reaches the caller.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取Android ID
     */
    public static String getAndroidId(Context context) {
        try {
            if (TextUtils.isEmpty(sAndroidId)) {
                // A null or empty result is not kept, so the next call queries Settings again.
                sAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sAndroidId;
    }


    /**
     * 获取App安装时间
     */
    public static long getAppInstallTime(Context context) {
        // The context is not used. The preferences must already be initialised, and when nothing
        // is stored the time of this call is recorded.
        return PerformancePreferencesUtils.getAppInstallTime();
    }

    /**
     * 获取系统版本。
     */
    public static String getSystemVersion() {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            // SystemProperties is a hidden class, so it is reached by reflection. The receiver
            // passed to invoke is ignored for this static method. A missing property gives the ""
            // default, and a reflection failure returns null.
            return (String) clazz.getMethod("get", String.class, String.class).invoke(clazz, "ro.build.display.id", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 检测是不是 huidu 或者 debug 。
     */
    public static boolean isHuiduOrDebug() {
        return SystemUtil.isHuiduOrDebug();
    }

    /**
     * 检测是不是debug 。
     */
    public static boolean isDebug(){
        return SystemUtil.isDebug();
    }

    /**
     * 检测是不是 huidu 。
     */
    public static boolean isHuidu(){
        return SystemUtil.isHuidu();
    }

    /**
     * 随机开关。
     */
    public static boolean isSwitchOn(float ratio) {
        // The ratio is clamped to [0, 1] and compared with nextFloat, which is uniform in [0, 1).
        // So 0 never switches on, 1 always does, and 0.001 switches on about once in a thousand
        // calls, each call using a fresh Random.
        float maxRatio = 1;
        float minRatio = 0;
        float switchRatio;
        if(ratio > maxRatio) {
            switchRatio = maxRatio;
        } else if(ratio<minRatio) {
            switchRatio = minRatio;
        } else {
            switchRatio = ratio;
        }
        return new Random().nextFloat() < switchRatio;
    }
}
