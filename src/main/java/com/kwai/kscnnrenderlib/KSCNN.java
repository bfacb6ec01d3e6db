/*
 * Names the available model types as string constants and offers lists of them, plus a lookup from
 * a name to an integer code. getModelsList returns the general names and getAIEditModelsList
 * returns the AIEdit names, each as a new list in a fixed order. getFilterType maps ten of the
 * names to integer codes, ignoring case, and gives 0 for anything else. KSCreateCNNParam holds
 * creation options, and its default type string equals the Matting constant.
 */
package com.kwai.kscnnrenderlib;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class KSCNN {

    /**
     * General model names. Each value is the constant's name without any KS prefix, and each of
     * these strings is returned by getModelsList.
     */
    public static final String KSHandpose = "Handpose";
    public static final String KSDetector = "Detector";
    public static final String KSPlane = "Plane";
    public static final String KSHDRNet = "HDRNet";
    public static final String KSHairDir = "HairDir";
    public static final String HandSeg = "HandSeg";
    public static final String StyleTransfer = "StyleTransfer";
    public static final String FaceSeg = "FaceSeg";
    public static final String TaskDetect = "TaskDetect";
    public static final String TaskPoint = "TaskPoint";
    public static final String NailSeg = "NailSeg";
    public static final String HumanParsing = "HumanParsing";
    public static final String ClothSeg = "ClothSeg";
    public static final String FaceSimilarity = "FaceSimilarity";
    public static final String FaceCluster = "FaceCluster";
    public static final String HumanKeyPoint = "HumanKeyPoint";
    public static final String AnimalLandmarks = "AnimalLandmarks";
    public static final String DogLandmarks = "DogLandmarks";
    public static final String SkinSeg = "SkinSeg";
    public static final String HeadSeg = "HeadSeg";
    public static final String FaceAttribute = "FaceAttribute";
    public static final String Face2Drawing = "Face2Drawing";
    public static final String ProjectK = "ProjectK";
    public static final String DepthCamera = "DepthCamera";
    public static final String StyleNeo = "StyleNeo";
    public static final String HumanMesh = "HumanMesh";
    public static final String HumanMeshHalf = "HumanMeshHalf";
    public static final String InpaintingVideo = "InpaintingVideo";
    public static final String Benchmark = "Benchmark";

    /**
     * AIEdit names, kept apart from the others and returned only by getAIEditModelsList.
     */
    public static final String AIEditExample = "AIEditExample";
    public static final String AIEditFaceSeg = "AIEditFaceSeg";
    public static final String AIEditFacialParing = "AIEditFacialParing";
    public static final String AIEditHairSeg = "AIEditHairSeg";
    public static final String AIEditHairSegIns = "AIEditHairSegIns";
    public static final String AIEditMatting = "AIEditMatting";
    public static final String AIEditMattingIns = "AIEditMattingIns";
    public static final String AIEditNailSeg = "AIEditNailSeg";
    public static final String AIEditSkySeg = "AIEditSkySeg";
    public static final String AIEditSkinSeg = "AIEditSkinSeg";
    public static final String AIEditPout = "AIEditPout";
    public static final String AIEditFakeSmile = "AIEditFakeSmile";
    public static final String AIEditFrown = "AIEditFrown";
    public static final String AIEditFrownPout = "AIEditFrownPout";
    public static final String AIEditFrownSmile = "AIEditFrownSmile";
    public static final String AIEditLongHair = "AIEditLongHair";

    /**
     * Pairs any object with an integer index. Because the class is Serializable, obj must itself
     * be serializable for a pair to serialize.
     */
    public static class KSPariObj implements Serializable {
        public Object obj;
        public int index;
    }

    /**
     * Creation options with defaults. strType starts as "Matting", the same text as KSMatting, and
     * numDeferredFrames starts at 0.
     */
    public static class KSCreateCNNParam implements Serializable{
        public String strType = "Matting";
        public boolean useNeon = true;
        public boolean useOpenCL = false;
        public boolean useHiAi = false;
        public int numDeferredFrames = 0;
        public boolean fastMode = false;
        public boolean renderFrame = true;
        public boolean renderModel = true;
        public boolean showDetailLog = true;
        public boolean useCamera = false;
        public boolean useHigh = true;
    }

    /**
     * These sit after the nested classes but are used the same way. getFilterType matches against
     * the first seven of them plus KSHandpose, KSDetector and KSPlane from above.
     */
    public static final String KSMatting = "Matting";
    public static final String KSSky = "Sky";
    public static final String KSGesture = "Gesture";
    public static final String KSHair = "Hair";
    public static final String KSFinger = "Finger";
    public static final String KSHumanPose = "HumanPose";
    public static final String KSLandmarks = "Landmarks";
    public static final String AR = "AR";
    public static final String FaceMesh = "FaceMesh";
    public static final String KSSalient = "Salient";
    public static final String KSSceneClass = "SceneClass";



    /**
     * Builds a new LinkedList on each call, so a caller can change it without affecting later
     * calls. The order is fixed, with FaceMesh and AR first. It holds 40 names, covering every
     * constant in this class except the AIEdit ones.
     */
    public static List<String> getModelsList(){
        List<String> modelsList = new LinkedList<String>();
        modelsList.add(FaceMesh);
        modelsList.add(AR);
        modelsList.add(KSMatting);
        modelsList.add(KSSky);
        modelsList.add(KSGesture);
        modelsList.add(KSHair);
        modelsList.add(KSHairDir);
        modelsList.add(KSFinger);
        modelsList.add(KSHumanPose);
        modelsList.add(KSLandmarks);
        modelsList.add(KSHandpose);
        modelsList.add(KSDetector);
        modelsList.add(KSSceneClass);
        modelsList.add(KSSalient);
        modelsList.add(KSPlane);
        modelsList.add(KSHDRNet);
        modelsList.add(HandSeg);
        modelsList.add(StyleTransfer);
        modelsList.add(FaceSeg);
        modelsList.add(TaskDetect);
        modelsList.add(TaskPoint);
        modelsList.add(HeadSeg);
        modelsList.add(NailSeg);
        modelsList.add(HumanParsing);
        modelsList.add(ClothSeg);
        modelsList.add(FaceSimilarity);
        modelsList.add(FaceCluster);
        modelsList.add(HumanKeyPoint);
        modelsList.add(AnimalLandmarks);
        modelsList.add(DogLandmarks);
        modelsList.add(SkinSeg);
        modelsList.add(FaceAttribute);
        modelsList.add(Face2Drawing);
        modelsList.add(ProjectK);
        modelsList.add(DepthCamera);
        modelsList.add(StyleNeo);
        modelsList.add(HumanMesh);
        modelsList.add(HumanMeshHalf);
        modelsList.add(InpaintingVideo);
        modelsList.add(Benchmark);

        return modelsList;
    }

    /**
     * Follows the same pattern for the 16 AIEdit names, in the order they are declared.
     */
    public static List<String> getAIEditModelsList(){
        List<String> modelsList = new LinkedList<String>();
        modelsList.add(AIEditExample);
        modelsList.add(AIEditFaceSeg);
        modelsList.add(AIEditFacialParing);
        modelsList.add(AIEditHairSeg);
        modelsList.add(AIEditHairSegIns);
        modelsList.add(AIEditMatting);
        modelsList.add(AIEditMattingIns);
        modelsList.add(AIEditNailSeg);
        modelsList.add(AIEditSkySeg);
        modelsList.add(AIEditSkinSeg);
        modelsList.add(AIEditPout);
        modelsList.add(AIEditFakeSmile);
        modelsList.add(AIEditFrown);
        modelsList.add(AIEditFrownPout);
        modelsList.add(AIEditFrownSmile);
        modelsList.add(AIEditLongHair);
        return modelsList;
    }

    /**
     * Compares the name against ten constants in turn, ignoring case, and returns the code of the
     * first match. For example, "sky" matches KSSky and gives 9, and "detector" gives 24. The
     * codes are not contiguous: 0 to 5, then 9, 12, 17 and 24. An unmatched name such as
     * "Benchmark" falls through with 0, the same code as Matting, so a 0 result alone doesn't show
     * that the name was recognized. A null name throws NullPointerException at the first
     * compareToIgnoreCase.
     */
    public static int getFilterType(String filterName){
        final String algorithmStr = filterName;
        int algorithm = 0;//0为抠像,1为手势,2为头发,3为手指点,4为人体姿态,5为人脸.
        // Assigning 0 here repeats the default. This branch only stops the later checks from
        // running.
        if(algorithmStr.compareToIgnoreCase(KSMatting) == 0){
            algorithm = 0;
        }else if(algorithmStr.compareToIgnoreCase(KSSky) == 0){
            algorithm = 9;
        }else if(algorithmStr.compareToIgnoreCase(KSGesture) == 0){
            algorithm = 1;
        }else if(algorithmStr.compareToIgnoreCase(KSHair) == 0){
            algorithm = 2;
        }else if(algorithmStr.compareToIgnoreCase(KSFinger) == 0){
            algorithm = 3;
        }else if(algorithmStr.compareToIgnoreCase(KSHumanPose) == 0){
            algorithm = 4;
        }else if(algorithmStr.compareToIgnoreCase(KSLandmarks) == 0){
            algorithm = 5;
        }else if(algorithmStr.compareToIgnoreCase(KSHandpose) == 0){
            algorithm = 12;
        }else if(algorithmStr.compareToIgnoreCase(KSDetector) == 0){
            algorithm = 24;
        }else if(algorithmStr.compareToIgnoreCase(KSPlane) == 0){
            algorithm = 17;
        }
        return algorithm;
    }

}
