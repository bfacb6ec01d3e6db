package com.kwai.kscnnrenderlib;

/** The data that the native YCNN models take in and hand back; the native side reads and fills them. */
public class YCNNModelInfo {

    /** A model's input: the image pixels. */
    public static class YCNNModelIn {
        public byte[] data_0;
    }

    /** The general recognition model's output, filled by the native side. */
    public static class KSGeneralRecogOut {
    }

    /** A model's configuration, read from its model file by the native side. */
    public static class YCNNModelConfig {
    }
}
