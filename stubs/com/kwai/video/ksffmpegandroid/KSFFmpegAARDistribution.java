// A stand-in for the FFmpeg distribution of the Kwai video SDK, a native library that is not
// served on Maven Central: it checks nothing and loads the FFmpeg library through the given loader.
package com.kwai.video.ksffmpegandroid;

public class KSFFmpegAARDistribution {
    public interface SoLoader {
        void loadLibrary(String libName);
    }

    /**
     * Loads "FFmpeg" through soLoader; the build id is not checked.
     */
    public static void checkAbiAndLoadFFmpeg(String buildId, SoLoader soLoader) {
        soLoader.loadLibrary("FFmpeg");
    }
}
