/*
 * Integer codes for raw CPU pixel layouts, stored in VideoFrame.yuv_format. Only RAW_VIDEO_RGBA
 * makes VideoFrame type a CPU frame as RGBA instead of YUV.
 */
package com.kwai.litecamerasdk.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoFormat {
    public static final int RAW_VIDEO_I420 = 0;
    public static final int RAW_VIDEO_NV12 = 1;
    public static final int RAW_VIDEO_NV21 = 2;
    public static final int RAW_VIDEO_RGBA = 3;
    @Retention(RetentionPolicy.SOURCE)
    public @interface RawVideoFormat {

    }
}
