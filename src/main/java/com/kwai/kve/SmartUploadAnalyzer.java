/*
 * Wraps a native analyzer whose handle is created when the object is constructed and freed only in
 * finalize(). Each public method forwards its arguments with that handle to a native call: open()
 * takes frame size, frame rate, target bitrate, GOP and optionally a model type, analyse() takes
 * arrays of byte buffers and strides, and three getters return bitrate figures. close() calls the
 * native close but does not free the handle, so native memory is kept until garbage collection.
 */
package com.kwai.kve;

import java.nio.ByteBuffer;

public class SmartUploadAnalyzer {
    /**
     * Created during field initialization, before any constructor body runs; finalize() skips
     * deletion when it is zero.
     */
    private long mNativeAddress = createNative();


    private native long createNative();
    private native void deleteNative(long nativeAddress);
    private native boolean openNative(long nativeAddress,int width,int height,int fps, int targetBitrate,float gop);
    private native boolean openWithModelTypeNative(long nativeAddress, int width, int height, int fps, int targetBitrate, float gop, int modelType);
    private native void analyseNative(long nativeAddress, ByteBuffer[] yuvs, int[] strides);

    private native int getSoftEncEstBitrateNative(long nativeAddress);
    private native int getSoftEncMaxBitrateNative(long nativeAddress);
    private native int getHardEncBitrateNative(long nativeAddress);

    private native void closeNative(long nativeAddress);



    protected void finalize() throws Throwable {
        try {
            if (mNativeAddress != 0) {
                deleteNative(mNativeAddress);
            }
        } finally {
            super.finalize();
        }
    }
    public boolean open(int width,int height,int fps, int targetBitrate,float gop){
        return openNative(mNativeAddress,width,height,fps,targetBitrate,gop);
    }
    public boolean open(int width,int height,int fps, int targetBitrate,float gop, int analyseModel) {
        return openWithModelTypeNative(mNativeAddress, width, height, fps, targetBitrate, gop, analyseModel);
    }
    public void analyse(ByteBuffer[] yuvs, int[] strides){
        analyseNative(mNativeAddress,yuvs,strides);
    }

    public int getSoftEncEstBitrate() {
        return getSoftEncEstBitrateNative(mNativeAddress);
    }

    public int getSoftEncMaxBitrate() {
        return getSoftEncMaxBitrateNative(mNativeAddress);
    }

    public int getHardEncBitrate() {
        return getHardEncBitrateNative(mNativeAddress);
    }

    public void close(){
        closeNative(mNativeAddress);
    }

}
