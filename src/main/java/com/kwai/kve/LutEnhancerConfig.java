/*
 * A Java handle to a native enhancer configuration, known only by the address returned when it is
 * created. Package code gets one through getDefaultConfig. Each getter and setter passes that
 * address to a static native call, so the values live on the native side, not in Java fields.
 * release hands the address to the native release call, and getNativeAddress still returns it
 * afterwards.
 */
package com.kwai.kve;

public class LutEnhancerConfig {

    /**
     * mVal is the integer exchanged with native code: -1 for Unknown, 0 for Lut.
     */
    public enum EnhanceMethod {
        Unknown(-1),
        Lut(0);

        private int mVal;
        EnhanceMethod(int value) {
            mVal = value;
        }
    }

    private long mNativeAddress;

    static LutEnhancerConfig getDefaultConfig() {
        return new LutEnhancerConfig();
    }

    public EnhanceMethod getEnhanceMethod() {
        int methodValue = getEnhanceMethodNative(mNativeAddress);

        // Only 0 maps to Lut; any other native value, e.g. 3 or -1, comes back as Unknown.
        if (methodValue == 0) {
            return EnhanceMethod.Lut;
        }
        return EnhanceMethod.Unknown;
    }

    public void setEnhanceMethod(EnhanceMethod method) {
        setEnhanceMethodNative(mNativeAddress, method.mVal);
    }

    public int getLutThreshold() {
        return getLutThresholdNative(mNativeAddress);
    }

    public void setLutThreshold(int threshold) {
        setLutThresholdNative(mNativeAddress, threshold);
    }

    public boolean isDehazeEnabled() {
        return isDehazeEnabledNative(mNativeAddress);
    }

    public void enableDehaze(boolean enabled) {
        enableDehazeNative(mNativeAddress, enabled);
    }

    public void release() {
        releaseConfigNative(mNativeAddress);
    }

    private LutEnhancerConfig() {
        mNativeAddress = getDefaultConfigNative();
    }

    public long getNativeAddress() {
        return mNativeAddress;
    }

    private static native long getDefaultConfigNative();
    private static native int getEnhanceMethodNative(long nativeAddress);
    private static native void setEnhanceMethodNative(long nativeAddress, int enhanceMethodValue);
    private static native int getLutThresholdNative(long nativeAddress);
    private static native void setLutThresholdNative(long nativeAddress, int lutThreshold);
    private static native boolean isDehazeEnabledNative(long nativeAddress);
    private static native void enableDehazeNative(long nativeAddress, boolean enabled);
    private static native void releaseConfigNative(long nativeAddress);
}
