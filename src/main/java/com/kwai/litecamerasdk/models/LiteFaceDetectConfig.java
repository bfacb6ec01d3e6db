/*
 * Parses an embedded protobuf descriptor for face detection settings and derives the lookup
 * objects a message class needs for reflective field access. The static block runs first and fills
 * the descriptor. The two static final fields below are then initialized in textual order: the
 * first picks a message type out of that descriptor, and the second pairs it with camel-case field
 * names. The registration methods leave the registry unchanged.
 */
package com.kwai.litecamerasdk.models;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class LiteFaceDetectConfig {
    private LiteFaceDetectConfig() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        // The cast selects the ExtensionRegistryLite overload; without it, this call would bind to
        // itself and recurse.
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;

    static {
        // Encoded descriptor bytes whose readable text names the proto file, a FaceDetectConfig
        // message with its fields, and several enums. The escapes must stay unchanged for the
        // parse to succeed.
        java.lang.String[] descriptorData = {
                "\n\035lite_face_detect_config.proto\022\016kuaisho" +
                        "u.model\"\207\003\n\020FaceDetectConfig\022,\n\004mode\030\001 \001(\016" +
                        "2\036.kuaishou.model.FaceDetectMode\022\025\n\rmin_f" +
                        "ace_size\030\002 \001(\002\022\020\n\010interval\030\003 \001(\002\022!\n\031face_" +
                        "confidence_threshold\030\004 \001(\002\022\031\n\021one_face_t" +
                        "racking\030\005 \001(\010\022\022\n\ndetect_ear\030\006 \001(\010\022\026\n\016dete" +
                        "ct_eyeball\030\007 \001(\010\022\025\n\rdetect_tongue\030\010 \001(\010\022" +
                        "\024\n\fuse_robust3d\030\t \001(\010\022\017\n\007paramex\030\n \001(\t\022\027\n" +
                        "\017use_extra_point\030\013 \001(\010\022\024\n\014use_forehead\030\014 " +
                        "\001(\010\022\020\n\010use_mask\030\r \001(\010\022\032\n\022use_outline_smoo" +
                        "th\030\016 \001(\010\022\027\n\017use_adjust_mode\030\017 \001(\005*%\n\016Face" +
                        "DetectType\022\023\n\017kYcnnFaceDetect\020\000*:\n\020FaceD" +
                        "etectorName\022\022\n\016kVideoDetector\020\000\022\022\n\016kImageD" +
                        "etector\020\001*y\n\016FaceDetectMode\022\013\n\007kNormal\020\000\022" +
                        "\r\n\tkTracking\020\001\022\021\n\rkTrackingFast\020\003\022\023\n\017kTr" +
                        "ackingRobust\020\004\022\020\n\014kDetectTrack\020\005\022\021\n\rkTra" +
                        "ckingRect\020\006*\242\001\n\022FaceDetectPriority\022\023\n\017kP" +
                        "riorityLowest\020\000\022\022\n\016kPriorityLower\020\001\022\020\n\fkP" +
                        "riorityLow\020\002\022\023\n\017kPriorityNormal\020\003\022\021\n\rkPr" +
                        "iorityHigh\020\004\022\023\n\017kPriorityHigher\020\005\022\024\n\020kPr" +
                        "iorityHighest\020\006*`\n\022FaceDetectInitType\022\027\n" +
                        "\023kFaceDetectInitAuto\020\000\022\027\n\023kFaceDetectIni" +
                        "tSync\020\001\022\030\n\024kFaceDetectInitAsync\020\002B6\n\035com." +
                        "kwai.litecamerasdk.modelsH\003P\001\242\002\020KWAILiteD" +
                        "aenerysb\006proto3"
        };
        // Builds the descriptor with no dependencies. This assignment must come before the field
        // initializers below, because Java runs static initializers top to bottom.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                        });
    }

    /**
     * Index 0 takes the first message type in the parsed file. If this field were moved above the
     * static block, getDescriptor would still return null here and the call would throw a
     * NullPointerException.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_kuaishou_model_FaceDetectConfig_descriptor =
            getDescriptor().getMessageTypes().get(0);
    /**
     * The protobuf runtime matches these names to the descriptor's fields by position, so the
     * array needs one entry per field in declaration order. The first name, Mode, goes with field
     * mode, and the fifteenth, UseAdjustMode, goes with use_adjust_mode. The trailing comma adds
     * no element.
     */
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_kuaishou_model_FaceDetectConfig_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_kuaishou_model_FaceDetectConfig_descriptor,
            new java.lang.String[]{"Mode", "MinFaceSize", "Interval", "FaceConfidenceThreshold",
                    "OneFaceTracking", "DetectEar", "DetectEyeball", "DetectTongue", "UseRobust3D",
                    "Paramex", "UseExtraPoint", "UseForehead", "UseMask", "UseOutlineSmooth",
                    "UseAdjustMode",});
}
