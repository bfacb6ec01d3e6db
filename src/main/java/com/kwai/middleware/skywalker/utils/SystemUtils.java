package com.kwai.middleware.skywalker.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

public final class SystemUtils {

    private static volatile String sProcessName;

    private SystemUtils() {
    }

    /** Whether this process is the app's main one (its name is the package name). */
    public static boolean isInMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageName().equals(getProcessName(context));
    }

    public static String getProcessName(Context context) {
        if (sProcessName != null) {
            return sProcessName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (name == null && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes =
                    am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (name == null && context != null) {
            name = context.getPackageName();
        }
        sProcessName = name;
        return name;
    }

    public static int getCpuCoreCount() {
        File[] cpus = new File("/sys/devices/system/cpu/")
                .listFiles(file -> file.getName().matches("cpu[0-9]+"));
        int count = cpus == null ? 0 : cpus.length;
        return count > 0 ? count : Runtime.getRuntime().availableProcessors();
    }

    /** The highest maximum frequency of the cores in KHz, or 0 when unreadable. */
    public static int getCpuMaxFreqInKHz() {
        int max = 0;
        for (int i = 0; i < getCpuCoreCount(); i++) {
            String line = FileUtils.readFirstLine(
                    new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq"), null);
            if (line != null) {
                try {
                    max = Math.max(max, Integer.parseInt(line.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return max;
    }

    /** Total memory of the device in bytes. */
    public static long getTotalMemory(Context context) {
        return getMemoryInfo(context).totalMem;
    }

    /** Memory still available on the device in bytes. */
    public static long getAvailMemory(Context context) {
        return getMemoryInfo(context).availMem;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    /**
     * This process's CPU use since it started, in percent of one core's time divided over the
     * cores; 0 when /proc cannot be read.
     */
    public static float readAdjustedCpuUsage() {
        try (RandomAccessFile stat = new RandomAccessFile("/proc/self/stat", "r")) {
            String[] fields = stat.readLine().split(" ");
            long processJiffies = Long.parseLong(fields[13]) + Long.parseLong(fields[14]);
            long startJiffies = Long.parseLong(fields[21]);
            long uptimeJiffies;
            try (RandomAccessFile uptime = new RandomAccessFile("/proc/uptime", "r")) {
                uptimeJiffies = (long) (Double.parseDouble(uptime.readLine().split(" ")[0]) * 100);
            }
            long elapsed = uptimeJiffies - startJiffies;
            if (elapsed <= 0) {
                return 0f;
            }
            return processJiffies * 100f / elapsed / getCpuCoreCount();
        } catch (Exception e) {
            return 0f;
        }
    }
}
