/*
 * Gathers device and process facts for performance monitoring from Android APIs and Linux procfs
 * and sysfs files: process name, total and available RAM, CPU core count and maximum frequency,
 * API level, and per-process memory and thread counts. The methods are static and independent, and
 * the cached process name is the only shared state. File readers catch their exceptions, print the
 * stack trace and return a fallback such as 0, the cached name or a partly filled ProcessStatus.
 * getProcessMemoryUsage reads /proc/self/status line by line, extracts numbers through digitPart
 * and returns them in a ProcessStatus.
 */
package com.kwai.apm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.regex.Pattern;

public class SystemUtil {
    /**
     * A non-empty name is returned straight away on later calls, and volatile makes a write on one
     * thread visible to others. An empty or null result is not treated as cached, so the lookup
     * runs again next time.
     */
    private static volatile String sProcessName;

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(sProcessName)) {
            return sProcessName;
        }

        //通过android api获取
        try {
            int pid = android.os.Process.myPid();
            // The first source is the system's list of running processes, matched on this
            // process's pid; /proc/self/cmdline is read only if that finds nothing.
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
                if (processInfos != null) {
                    for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                        if (processInfo.pid == pid) {
                            sProcessName = processInfo.processName;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 通过 "/proc/self/cmdline" 获取
        if (TextUtils.isEmpty(sProcessName)) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/self/cmdline")))) {
                int c;
                StringBuilder processName = new StringBuilder();
                // read() returns 0 at the NUL byte that ends the first argument in cmdline and -1
                // at end of file, so either one stops the loop and only the first argument is
                // kept.
                while ((c = reader.read()) > 0) {
                    processName.append((char) c);
                }
                sProcessName = processName.toString();
                return sProcessName;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This is null or empty if both lookups failed.
        return sProcessName;
    }

    /**
     * 获取设备的总内存大小
     */
    public static long getRamTotalSize() {
        BufferedReader localBufferedReader = null;
        try {
            localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String content;
            while ((content = localBufferedReader.readLine()) != null) {
                if (content.contains("MemTotal")) {
                    String[] arrayOfString = content.split("\\s+");
                    // A line such as "MemTotal:   3809988 kB" splits on whitespace into MemTotal:,
                    // 3809988 and kB; shifting the kB value left by 10 multiplies it by 1024,
                    // giving 3901427712 bytes.
                    return Long.valueOf(arrayOfString[1]) << 10;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 0 means the file could not be read or had no MemTotal line.
        return 0L;
    }

    /**
     * 系统剩余内存
     */
    public static long getRamAvailableSize(Context context) {
        // availMem is in bytes. Unlike getRamTotalSize, this method needs a Context and catches
        // nothing.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }


    /**
     * 获取CPU core 数
     */
    public static int getCpuCoreCount() {
        try {
            // Only entries named cpu followed by digits (cpu0, cpu1, ...) count, so sibling
            // entries such as cpufreq or cpuidle are skipped.
            class CpuFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    //Check if filename is "cpu", followed by one or more digits
                    if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFilter());
            // listFiles returns null if the directory can't be listed; the NullPointerException
            // that follows is caught like any other exception, and availableProcessors is returned
            // instead.
            return files.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * 获取cpu 最大频率
     */
    public static double getCpuMaxFreq() {
        double maxFreq = 0;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String str = reader.readLine();
            if (str != null) {
                str = str.trim();
                if (!"".equals(str.trim())) {
                    // Only cpu0's file is read. Its value is in kHz, so 2400000 becomes 2400.0 MHz
                    // after dividing by 1000.
                    maxFreq = Double.parseDouble(str.trim()) / 1000;
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays 0 if the file is missing, empty or not numeric.
        return maxFreq;
    }

    public static boolean aboveApiLevel(int level) {
        // For example, level 23 on a device whose SDK_INT is 28 gives true.
        return getApiLevel() >= level;
    }

    /**
     * 获取系统 api 级别
     */
    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }


    /**
     * 通过/proc/self/status获取内存状态
     */
    public static ProcessStatus getProcessMemoryUsage() {
        // Values whose lines are not found stay 0. Only the VSS, RSS and thread count fields are
        // filled here.
        ProcessStatus processStatus = new ProcessStatus();
        RandomAccessFile reader = null;
        String line;
        try {
            reader = new RandomAccessFile("/proc/self/status", "r");
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                // VmSize is matched without its colon, unlike the other keys; digitPart skips
                // non-digits, so the colon is passed over. Requiring kB keeps the stored value in
                // kilobytes.
                if (line.startsWith("VmSize") && line.contains("kB")) {
                    String digitsString = digitPart(line, "VmSize");
                    if (digitsString != null) {
                        processStatus.mVssKbSize = Long.valueOf(digitsString);
                    }
                } else if ((line.startsWith("VmRSS:")) && line.contains("kB")) {
                    String digitsString = digitPart(line, "VmRSS:");
                    if (digitsString != null) {
                        processStatus.mRssKbSize = Long.valueOf(digitsString);
                    }
                } else if (line.startsWith("Threads:")) {
                    // A line "Threads:\t42" yields 42.
                    String digitsString = digitPart(line, "Threads:");
                    if (digitsString != null) {
                        processStatus.mThreadsCount = Integer.valueOf(digitsString);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                }
            }
        }
        return processStatus;
    }

    /**
     * 返回 prefix 之后的第一段连续数字，没有则返回 null
     */
    private static String digitPart(String line, String prefix) {
        // A null prefix makes the scan start at index 0.
        if (prefix == null) {
            prefix = "";
        }
        int prefixLength = prefix.length();
        int startDigitPos = -1;
        int endPos = -1;
        // The scan starts at the prefix length without checking that line starts with prefix,
        // which the callers already check. For "VmRSS:\t  123456 kB" it skips the tab and spaces,
        // starts at the 1, stops at the space before kB and returns 123456. Signs and decimal
        // points end a run, so "12.5" gives 12.
        for (int i = prefixLength; i < line.length(); ++i) {
            char c = line.charAt(i);
            boolean digit = c >= '0' && c <= '9';
            if (digit) {
                if (startDigitPos == -1) {
                    startDigitPos = i;
                }
            } else {
                if (startDigitPos != -1) {
                    endPos = i;
                    break;
                }
            }
        }
        if (startDigitPos == -1) {
            return null;
        } else if (endPos == -1) {
            // The digits run to the end of the line.
            return line.substring(startDigitPos);
        } else {
            return line.substring(startDigitPos, endPos);
        }
    }

    /**
     * mVssKbSize and mRssKbSize hold kilobyte values from /proc/self/status; the other fields are
     * not set in this file and keep their default of 0.
     */
    public static class ProcessStatus {
        public long mJavaHeapByteSize;
        public long mRssKbSize;
        public long mVssKbSize;
        public long mPssKbSize;
        public long mTotalByteSize;
        public int mThreadsCount;
    }

    /**
     * Grades run from BEST (5) down to BAD (1), and UN_KNOW is -1, so it falls below every grade
     * when compared by value.
     */
    public enum LEVEL {
        BEST(5),
        HIGH(4),
        MIDDLE(3),
        LOW(2),
        BAD(1),
        UN_KNOW(-1);
        int value;

        LEVEL(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
