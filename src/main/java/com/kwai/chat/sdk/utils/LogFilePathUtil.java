package com.kwai.chat.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.kwailink.data.LinkLogConfig;

import java.io.File;

/** Where the link's log goes: the folder the app gave, or "kwailink_log" in the app's files. */
public final class LogFilePathUtil {
    private static final String DEFAULT_FOLDER = "kwailink_log";

    private LogFilePathUtil() {
    }

    public static LinkLogConfig buildLinkLogConfig(Context context, String logFileDir, boolean enableLinkLog) {
        File root = TextUtils.isEmpty(logFileDir) ? new File(context.getFilesDir(), DEFAULT_FOLDER) : new File(logFileDir);
        return new LinkLogConfig(root, enableLinkLog);
    }
}
