/*
 * Java-side handle for one native model instance. createRender stores the config; createCPUModel
 * and createGPUModel set up the native side, runModelBuffer and runModelPostGL process input, and
 * the release methods free it. Every native-calling method first checks AIEditJNILib.mLoadSuccess
 * and does nothing when the libraries failed to load. Model output sits in mAlogOutBuffer, and
 * access to it is guarded by this object's monitor.
 */
package com.kwai.aieditlib;

import android.util.Log;

import java.nio.ByteBuffer;

public class AIEditJNIObj{
    public static final String TAG = "AIEditJNIObj";

    /**
     * Only stores the config; no native model exists until a create method is called.
     */
    public static AIEditJNIObj createRender(AIEditModuleInfo.AIEditModuleConfig config) {
        AIEditJNIObj scJNIObj = new AIEditJNIObj();
        scJNIObj.mModuleConfig = config;
        return scJNIObj;
    }

    private long mKSJNIRenderObj = 0;
    private AIEditJNILib mKSJNILib = new AIEditJNILib();

    /**
     * Counts calls to setmParamBuffer; volatile so other threads read the latest count.
     */
    private volatile long mModelParamIndex = 0;
    public String mJNIRenderInfo = "none";

    private AIEditModuleInfo.AIEditAlgoOutBuffer mAlogOutBuffer = new AIEditModuleInfo.AIEditAlgoOutBuffer();
    public AIEditModuleInfo.AIEditModuleConfig  mModuleConfig;
    private AIEditModuleInfo.AIEditParamBuffer mParamBuffer = new AIEditModuleInfo.AIEditParamBuffer();
    private AIEditModuleInfo.AIEditModuleIn     mModuleIn = new AIEditModuleInfo.AIEditModuleIn();
    private AIEditModuleInfo.AIEditModulePostIn     mModulePostIn = new AIEditModuleInfo.AIEditModulePostIn();
    /**
     * Stores the input, renders from data_0, then updates the output while holding this object's
     * lock, the same lock getmAlogOutBuffer holds. Returns 0 in every case, even when the
     * libraries failed to load.
     */
    public int runModelBuffer(AIEditModuleInfo.AIEditModuleIn moduleIn) {
        // mKSJNILib is set at field initialization, so this check turns on mLoadSuccess.
        if((mKSJNILib != null)&&(!AIEditJNILib.mLoadSuccess)) {
            return 0;
        }
        mModuleIn = moduleIn;
        mKSJNILib.renderModel(this,moduleIn.data_0);
        synchronized (this)
        {
            mKSJNILib.updateModelOut(this);
        }
        return 0;
    }

    /**
     * Unlike runModelBuffer, this returns the native call's result.
     */
    public int runModelPostGL(AIEditModuleInfo.AIEditModulePostIn moduleIn) {
        if((mKSJNILib != null)&&(!AIEditJNILib.mLoadSuccess)) {
            return 0;
        }
        mModulePostIn = moduleIn;
        return mKSJNILib.renderModelPost(this);
    }

    /**
     * Returns true once the libraries are loaded; the native return value is discarded.
     */
    public boolean createCPUModel(){
        if((mKSJNILib != null)&&(!AIEditJNILib.mLoadSuccess)) {
            return false;
        }

        mKSJNILib.createModel(this);
        return true;
    }

    public boolean createGPUModel(){
        if((mKSJNILib != null)&&(!AIEditJNILib.mLoadSuccess)) {
            return false;
        }

        mKSJNILib.createModelPost(this);
        return true;
    }

    public void releaseCPU(){
        if((mKSJNILib != null)&&(!AIEditJNILib.mLoadSuccess)) {
            return;
        }
        mKSJNILib.releaseModel(this);
    }

    public void releaseGPU(){
        if((mKSJNILib != null)&&(!AIEditJNILib.mLoadSuccess)) {
            return;
        }
        mKSJNILib.releaseModelPost(this);
    }

    public void release(){
        if((mKSJNILib != null)&&(!AIEditJNILib.mLoadSuccess)) {
            return;
        }
        mKSJNILib.releaseObj(this);
    }

    /**
     * Stores the caller's buffer by reference and bumps the counter; it doesn't call the native
     * setmParamBuffer.
     */
    public void setmParamBuffer(AIEditModuleInfo.AIEditParamBuffer inBuffer) {
        mParamBuffer = inBuffer;
        mModelParamIndex = mModelParamIndex + 1;
        Log.e("aiedit", "AIEditRenderObj - setmParamBuffer - mModelParamIndex = " + mModelParamIndex);
    };

    /**
     * Copies the current output into outBuffer under the lock. While the output has zero capacity,
     * setData returns early and outBuffer keeps its old contents.
     */
    public int getmAlogOutBuffer(AIEditModuleInfo.AIEditAlgoOutBuffer outBuffer) {
        synchronized (this)
        {
            outBuffer.setData(mAlogOutBuffer.mBuffer);
            return 0;
        }
    };

    /**
     * Returns null for null or empty input; otherwise, like the setData copies, returns a direct
     * copy ready to read and leaves the original at position 0.
     */
    public static ByteBuffer cloneByteBuffer(ByteBuffer original) {
        if (original == null || original.capacity() < 1) {
            return null;
        }
        ByteBuffer clone = ByteBuffer.allocateDirect(original.capacity());
        original.rewind();//copy from the beginning
        clone.put(original);
        original.rewind();
        clone.flip();
        return clone;
    }

    public String getInfo() {
        return mJNIRenderInfo + "\n";
    }

    public void devFun(int funIndex) {
        if((mKSJNILib != null)&&(!AIEditJNILib.mLoadSuccess)) {
            return;
        }
        mKSJNILib.devFun(this,funIndex);
    }
}
