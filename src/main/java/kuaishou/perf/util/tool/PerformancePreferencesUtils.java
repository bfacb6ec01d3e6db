/*
 * Stores monitoring switches, sampling ratios and thresholds in one preference file,
 * "performance_pref", through static getters and setters that share the sPreferences handle. init
 * must run first: every other method dereferences sPreferences and throws NullPointerException
 * while it is null. Getters return a built-in default for keys that were never written. The two
 * monitor-availability setters persist with commit; all the other setters use apply.
 */
package kuaishou.perf.util.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbeno.utility.persistent.Preferences;

public class PerformancePreferencesUtils {

    /**
     * Replaced on each init call; read by every accessor below.
     */
    private static Preferences sPreferences;

    public static void init(Context context) {
        sPreferences = Preferences.obtain(context, "performance_pref");
    }

    public static final String IS_ACTIVITY_LAUNCH_MONITOR_AVAILABLE = "IS_ACTIVITY_LAUNCH_MONITOR_AVAILABLE";
    /**
     * The stored key is the string "IS_AWAKE_MONITOR_SWITCH_OPEN", not the constant's name.
     * Changing the string would leave values already saved under the old key unread.
     */
    public static final String IS_AWAKE_MONITOR_ENABLE = "IS_AWAKE_MONITOR_SWITCH_OPEN";

    public static boolean isLaunchMonitorAvailable() {
        // Both boolean monitor flags default to true, so they stay enabled until something stores
        // false.
        return sPreferences.getBoolean(IS_ACTIVITY_LAUNCH_MONITOR_AVAILABLE, true);
    }

    public static void setLaunchMonitorAvailable(boolean available) {
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putBoolean(IS_ACTIVITY_LAUNCH_MONITOR_AVAILABLE, available);
        // commit writes to disk on the calling thread and returns whether it succeeded; that
        // result is ignored here.
        editor.commit();
    }

    public static boolean isAwakeMonitorEnable() {
        return sPreferences.getBoolean(IS_AWAKE_MONITOR_ENABLE, true);
    }

    public static void setAwakeMonitorEnable(boolean enable) {
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putBoolean(IS_AWAKE_MONITOR_ENABLE, enable);
        editor.commit();
    }

    public static float getActivityLaunchMonitorRatio() {
        return sPreferences.getFloat("activityLaunchMonitorRatio", 0.001f);
    }

    public static void setActivityLaunchMonitorRatio(float ratio) {
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putFloat("activityLaunchMonitorRatio", ratio);
        // apply changes the in-memory value at once and writes to disk in the background, so a
        // read right after this call already sees the new ratio.
        editor.apply();
    }

    public static float getBlockMonitorSwitchRatio() {
        return sPreferences.getFloat("blockMonitorSwitchRatio", 0.001f);
    }

    public static void setBlockMonitorSwitchRatio(float ratio) {
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putFloat("blockMonitorSwitchRatio", ratio);
        editor.apply();
    }

    public static float getThreadCountMonitorSwitchRatio() {
        return sPreferences.getFloat("threadCountMonitorSwitchRatio", 0.001f);
    }

    public static void setThreadCountMonitorSwitchRatio(float ratio) {
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putFloat("threadCountMonitorSwitchRatio", ratio);
        editor.apply();
    }

    public static float getJvmHeapMonitorSwitchRatio() {
        return sPreferences.getFloat("jvmHeapMonitorSwitchRatio", 0.001f);
    }

    public static void setJvmHeapMonitorSwitchRatio(float ratio) {
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putFloat("jvmHeapMonitorSwitchRatio", ratio);
        editor.apply();
    }

    public static float getFrameRateSwitchRatio() {
        return sPreferences.getFloat("frameRateSwitchRatio", 0.001f);
    }

    public static void setFrameRateSwitchRatio(float ratio) {
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putFloat("frameRateSwitchRatio", ratio);
        editor.apply();
    }

    public static float getBatteryMonitorSwitchRatio() {
        return sPreferences.getFloat("batteryMonitorSwitchRatio", 0.001f);
    }

    public static void setBatteryMonitorSwitchRatio(float ratio) {
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putFloat("batteryMonitorSwitchRatio", ratio);
        editor.apply();
    }

    public static void setGpuInfoCollected(boolean collected) {
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putBoolean("gpuInfoCollected", collected);
        editor.apply();
    }

    public static boolean isGpuInfoCollected() {
        return sPreferences.getBoolean("gpuInfoCollected", false);
    }

    public static float getFdCountRatioThreshold() {
        // Unlike the sampling ratios, this threshold defaults to 0.8.
        return sPreferences.getFloat("fdCountRatioThreshold", 0.8f);
    }

    public static void setFdCountRatioThreshold(float ratio) {
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putFloat("fdCountRatioThreshold", ratio);
        editor.apply();
    }

    public static void setFdMonitorSwitchRatio(float ratio) {
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putFloat("fdMonitorSwitchRatio", ratio);
        editor.apply();
    }

    public static void setPerfOOMMonitorSwitchRation(float ratio) {
        SharedPreferences.Editor editor = sPreferences.edit();
        // Writes the same key that getPerfOOMMonitorSwitchRatio reads; the key string itself has
        // no "OOM" in it.
        editor.putFloat("perfMonitorSwitchRatio", ratio);
        editor.apply();
    }

    public static float getPerfOOMMonitorSwitchRatio() {
        return sPreferences.getFloat("perfMonitorSwitchRatio", 0.001f);
    }

    public static float getPageSpeedMonitorSwitchRatio() {
        return sPreferences.getFloat("pageSpeedMonitorSwitchRatio", 0.001f);
    }

    public static float getFrameMetricMonitorSwitchRatio() {
        // The default here is 0.0005, half the common 0.001 default.
        return sPreferences.getFloat("frameMetricSwitchRatio", 0.0005f);
    }

    public static float getFdMonitorSwitchRatio() {
        return sPreferences.getFloat("fdMonitorSwitchRatio", 0.001f);
    }

    public static float getBitmapAllocateMonitorSwitchRatio() {
        return sPreferences.getFloat("bitmapAllocateMonitorSwitchRatio", 0.0001f);
    }

    public static int getBitmapAllocateMonitorDumpMemoryLimit() {
        // The key starts with "m", unlike its neighbours, so any writer must use exactly this
        // string.
        return sPreferences.getInt("mBitmapAllocateMonitorDumpMemoryLimit", 85);
    }

    public static int getBitmapAllocateMonitorMemoryMoreThan() {
        return sPreferences.getInt("bitmapAllocateMonitorMemoryMoreThan", 1);
    }

    public static int getBitmapAllocateMonitorCheckInterval() {
        return sPreferences.getInt("bitmapAllocateMonitorCheckInterval", 60);
    }

    public static int getBitmapAllocateMonitorMaxExistTime() {
        return sPreferences.getInt("bitmapAllocateMonitorMaxExistTime", 300);
    }

    public static long getAppInstallTime() {
        // With nothing stored, the current time is used. The value is therefore the time of the
        // first call since the preference was empty; for example, a first call at time T stores T,
        // and later calls return T.
        long time = sPreferences.getLong("appInstallTime", 0);
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        // Stores the value again on every call, even when it has not changed.
        setAppInstallTime(time);
        return time;
    }

    public static void setAppInstallTime(long time){
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putLong("appInstallTime", time);
        editor.apply();
    }
}
