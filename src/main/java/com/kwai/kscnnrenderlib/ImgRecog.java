/*
 * Wraps one native image recognition instance. createImgRecog stores the given config on a fresh
 * object and then hands that object to the native create call. run stores the input and output
 * holders on the object before passing the input bytes to the native run call. setParam swaps the
 * parameter object and bumps a counter. release and resetFaceID only forward to native code, and
 * every native call receives this object itself.
 */
package com.kwai.kscnnrenderlib;

public class ImgRecog {
    private long mKSJNIRenderObj = 0;
    private ImgRecogParam mImgRecogParam;
    private ImgRecogConfig mImgRecogConfig;

    public static class ImgRecogConfig {
        public String landmarkModelpath = "";
        public String faceattribModelpath = "";
        public String generalrecogModelpath = "";

        public int load_object_submodel = 1;
        public int load_scene_submodel = 1;
    }
    public static class ImgRecogParam {
        public int multiSinglePersonMode = 1;
        public int getPersonInfo = 1;
        public int useFaceID = 0;
        public int topN = -1;
        public int sceneOut = 1;
        public int objectOut = 1;
        public int subObjectOut = 1;
        public int subSceneOut = 1;
    }

    private volatile long mModelParamIndex = 0;
    private YCNNModelInfo.YCNNModelIn mYCNNModelIn = new YCNNModelInfo.YCNNModelIn();
    private YCNNModelInfo.KSGeneralRecogOut mImgRecogOut = new YCNNModelInfo.KSGeneralRecogOut();
    private KSJNILib mKSJNILib = new KSJNILib();


    public ImgRecog(){
        mImgRecogConfig = new ImgRecogConfig();
        mImgRecogParam = new ImgRecogParam();
    }

    public static ImgRecog createImgRecog(ImgRecogConfig imgRecogConfig){
        ImgRecog imgRecogYKit = new ImgRecog();
        // The config is set before the native create call, because that call receives the whole
        // object.
        imgRecogYKit.mImgRecogConfig = imgRecogConfig;
        imgRecogYKit.mKSJNILib.createImgRecog(imgRecogYKit);

        return imgRecogYKit;
    }

    public void release(){
        mKSJNILib.releaseImgRecog(this);
    }

    public void setParam(ImgRecogParam imgRecogParam){
        mImgRecogParam = imgRecogParam;
        // The counter rises on each call, so comparing it with an earlier reading shows whether
        // setParam has run since. Being volatile, its new value is visible to other threads.
        mModelParamIndex++;
    }

    public void run(YCNNModelInfo.YCNNModelIn ksCNNModelIn, YCNNModelInfo.KSGeneralRecogOut ksImgRecogOut){
        // Both holders are stored on this object before the native call, which receives the object
        // rather than the holders.
        mYCNNModelIn = ksCNNModelIn;
        mImgRecogOut = ksImgRecogOut;
        mKSJNILib.runImgRecog(this, ksCNNModelIn.data_0);
    }

    public void resetFaceID(){
        mKSJNILib.resetImgRecogFaceID(this);
    }
}
