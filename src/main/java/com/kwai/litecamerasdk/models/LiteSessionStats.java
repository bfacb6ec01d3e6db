/*
 * Parses an embedded protobuf descriptor describing picture capture statistics. Then, in
 * declaration order, it selects the descriptor's first message type and builds the reflective
 * field accessor table from it.
 */
package com.kwai.litecamerasdk.models;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class LiteSessionStats {
    private LiteSessionStats() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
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
        // The readable text names a TakePictureStats message with eight fields, such as
        // picture_width and system_take_picture_time_ms. The escape bytes carry the rest of the
        // encoding and must not change.
        java.lang.String[] descriptorData = {
                "\n\030lite_session_stats.proto\022\016kuaishou.mod" +
                        "el\"\246\002\n\020TakePictureStats\022/\n\'use_yuv_output" +
                        "_for_camera2_take_picture\030\001 \001(\010\022\025\n\rpictur" +
                        "e_width\030\002 \001(\005\022\026\n\016picture_height\030\003 \001(\005\022!\n\031" +
                        "take_picture_without_exif\030\004 \001(\010\022 \n\030zero_" +
                        "shutter_lag_enabled\030\005 \001(\010\022#\n\033system_take" +
                        "_picture_time_ms\030\006 \001(\003\022#\n\033decode_jpeg_pi" +
                        "cture_time_ms\030\007 \001(\003\022#\n\033system_take_pictu" +
                        "re_succeed\030\010 \001(\010B6\n\035com.kwai.litecamerasdk" +
                        ".modelsH\003P\001\242\002\020KWAILiteDaenerysb\006proto3"
        };
        // Must run before the fields below, which call getDescriptor during the same class
        // initialization and would otherwise receive null.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                        });
    }

    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_kuaishou_model_TakePictureStats_descriptor =
            getDescriptor().getMessageTypes().get(0);
    /**
     * Eight names for eight fields, matched by position: UseYuvOutputForCamera2TakePicture pairs
     * with the first field and SystemTakePictureSucceed with the last. A field added to the
     * descriptor needs a name at the same position here.
     */
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_kuaishou_model_TakePictureStats_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_kuaishou_model_TakePictureStats_descriptor,
            new java.lang.String[]{"UseYuvOutputForCamera2TakePicture", "PictureWidth",
                    "PictureHeight", "TakePictureWithoutExif", "ZeroShutterLagEnabled",
                    "SystemTakePictureTimeMs", "DecodeJpegPictureTimeMs",
                    "SystemTakePictureSucceed"});
}
