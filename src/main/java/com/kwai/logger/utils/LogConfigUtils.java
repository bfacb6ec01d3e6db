/*
 * Turns a logger configuration object into a FileTracerConfig. It roots the tracer at the
 * configured folder under the app name, then copies the level, retention, block limits, enable
 * flags, tag, extension and sync mode across in one builder chain. With an empty suffix, the
 * public buildFileExt yields the same extension this config receives.
 */
package com.kwai.logger.utils;

import android.text.TextUtils;

import com.kwai.logger.KwaiLogConfig;
import com.kwai.logger.internal.LogConstants;
import com.kwai.obiwanio.FileTracerConfig;

import java.io.File;

public final class LogConfigUtils {

    private LogConfigUtils() {
    }

    private static FileTracerConfig create(String folderName, String appName) {
        return new FileTracerConfig(new File(folderName), appName);
    }

    public static FileTracerConfig createFromKwaiConfig(KwaiLogConfig kwaiLogConfig) {
        FileTracerConfig result = create(kwaiLogConfig.getFileRootFolder(), kwaiLogConfig.getAppName());
        // getMaxDay() is in days, while setKeepPeriod takes milliseconds. The long literal forces
        // 64-bit math, so 30 days becomes 2,592,000,000 ms instead of overflowing int.
        result.setLogLevel(kwaiLogConfig.getLogLevel())
                .setKeepPeriod(kwaiLogConfig.getMaxDay() * (24 * 60 * 60 * 1000L))
                .setMaxFileBlockCount(kwaiLogConfig.getFileBlockCount())
                .setFileBlockSize(kwaiLogConfig.getFileBlockSize())
                .setEnableLogcatTracer(kwaiLogConfig.enableLogcat())
                .setEnableFileTracer(kwaiLogConfig.enableFile())
                .setEnableEncrypt(kwaiLogConfig.enableEncrypt())
                .setEnableCompress(kwaiLogConfig.enableCompress())
                .setEnableCompressPerFile(kwaiLogConfig.enableCompressPerFile())
                .setPreTag(kwaiLogConfig.getAppName())
                .setFileExt(buildFileExt(kwaiLogConfig.getAppName(), ""))
                .setLogUseSyncMode(kwaiLogConfig.getLogUseSyncMode());
        return result;
    }

    /**
     * Builds "." + sdkName, then "." + fileSuffix only when the suffix is non-empty, then
     * LogConstants.DEF_TRACE_FILEEXT. For example, sdkName "app" with suffix "" gives ".app"
     * followed by that constant.
     */
    public static String buildFileExt(String sdkName, String fileSuffix) {
        StringBuilder fileSuffixBulder = new StringBuilder();
        fileSuffixBulder.append(".");
        fileSuffixBulder.append(sdkName);
        fileSuffixBulder.append(TextUtils.isEmpty(fileSuffix) ? "" : "." + fileSuffix);
        fileSuffixBulder.append(LogConstants.DEF_TRACE_FILEEXT);
        return fileSuffixBulder.toString();
    }

}
