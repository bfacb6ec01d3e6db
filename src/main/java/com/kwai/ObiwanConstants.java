/*
 * Shared constants for zip packaging, retry and upload command names, progress end codes and a
 * buffer size; NEED_RETRY alone can be changed at runtime.
 */
package com.kwai;

public class ObiwanConstants {
    public final static String EXTENSION = "zip";
    public final static String CONTENT_TYPE = "application/zip";
    public static boolean NEED_RETRY = true;

    final public static String EXTRA_CMD_RETRY = "retry";
    final public static String EXTRA_CMD_UPLOAD = "uploadByPaths";


    public static final int PROGRESS_ERROR = -100;
    public static final int PROGRESS_SUCCESS = 100;

    /**
     * Evaluates to 163840.
     */
    public static final int BUFFER_SIZE = 80 * 2048;
}
