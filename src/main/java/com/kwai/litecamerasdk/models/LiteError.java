/*
 * Holds a protobuf file descriptor for error codes and hands it to callers. A static initializer
 * parses an embedded serialized descriptor once, when the class is first initialized, and stores
 * it in a private field that getDescriptor returns. The two registerAllExtensions overloads funnel
 * into one empty body, so they add nothing to the registry. No instance is ever created, so the
 * one static descriptor is the only state, shared by every caller.
 */
package com.kwai.litecamerasdk.models;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

public final class LiteError {
    /**
     * Private and empty, so the class cannot be instantiated from outside; every member is static.
     */
    private LiteError() {
    }

    /**
     * ExtensionRegistry is a subclass of ExtensionRegistryLite, so the cast makes overload
     * resolution pick the Lite version. Without the cast, the call would resolve to this same
     * method and recurse until the stack overflows.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * The body is empty, so both overloads return with the registry unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Reading the static field triggers class initialization first, so by the time this returns
     * the static block has run and the field holds the parsed descriptor. Each call returns that
     * same object.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return com.kwai.litecamerasdk.models.LiteError.descriptor;
    }

    /**
     * Written only by the static initializer below and read only through getDescriptor. It is not
     * final, but nothing shown reassigns it.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor
    descriptor;

    static {
        // A serialized protobuf file descriptor split across concatenated literals into a single
        // array element. The readable parts name the proto file, its package and a list of error
        // code names. The octal escapes are raw bytes of the encoding and must stay exactly as
        // they are, because any change alters how the parser reads the lengths and values that
        // follow.
        java.lang.String[] descriptorData = {
                "\n\020lite_error.proto\022\016kuaishou.model*\313\021\n\tErr" +
                        "orCode\022\006\n\002OK\020\000\022\026\n\tMUX_ERROR\020\227\370\377\377\377\377\377\377\377" +
                        "\001\022\034\n\017MUX_STATE_ERROR\020\226\370\377\377\377\377\377\377\377\001\022$\n\027B" +
                        "IND_FRAME_BUFFER_ERROR\020\225\370\377\377\377\377\377\377\377" +
                        "\001\022.\n!MUX_NO_SPACE_LEFT_ON_DEVICE_ERROR\020\224" +
                        "\370\377\377\377\377\377\377\377\001\022\025\n\010GL_ERROR\020\223\370\377\377\377\377\377\377\377\001" +
                        "\022\036\n\021BLACK_CHECK_ERROR\020\222\370\377\377\377\377\377\377\377\001" +
                        "\022-\n HAS_PROCESSOR_NOT_INSERTED_ERROR\020\221\370" +
                        "\377\377\377\377\377\377\377\001\022!\n\024RECORDER_STATE_ERROR\020\337\362\371\377\377\377\377\377" +
                        "\377\001\022+\n\036ALLOCATE_OUTPUT_CONTEXT_FAILED\020\336\362\371\377" +
                        "\377\377\377\377\377\001\022#\n\026ALLOCATE_STREAM_FAILED\020\335\362\371\377\377\377\377\377" +
                        "\377\001\022 \n\023FIND_ENCODER_FAILED\020\334\362\371\377\377\377\377\377\377" +
                        "\001\022%\n\030RECORDER_NOT_INITIALIZED\020\333\362\371\377\377\377\377\377" +
                        "\377\001\022.\n!RUNLOOP_TASK_QUEUE_OVERFLOW_ERROR\020\332\362" +
                        "\371\377\377\377\377\377\377\001\022\037\n\022CAMERA_OPEN_FAILED\020\277\345\363\377\377\377\377\377\377" +
                        "\001\022(\n\033CAMERA_START_PREVIEW_FAILED\020\276\345\363\377\377\377\377" +
                        "\377\377\001\022.\n!CAMERA_GET_CHARACTERISTICS_FAILED\020\275\345" +
                        "\363\377\377\377\377\377\377\001\022 \n\023CAMERA_DISCONNECTED\020\274\345\363\377\377\377\377\377\377" +
                        "\001\022\035\n\020CAMREA_2_ONERROR\020\273\345\363\377\377\377\377\377\377\001\0220\n" +
                        "#CAMERA_2_SET_CAPTURE_REQUEST_FAILED\020\272\345" +
                        "\363\377\377\377\377\377\377\001\0223\n&CAMERA_2_CREATE_CAPTURE_REQUEST_F" +
                        "AILED\020\271\345\363\377\377\377\377\377\377\001\0226\n)CAMERA_2_CONFIGURE_CAPTUR" +
                        "E_SESSION_FAILED\020\270\345\363\377\377\377\377\377\377\001\0223\n&CAMERA_2_CRE" +
                        "ATE_CAPTURE_SESSION_FAILED\020\267\345\363\377\377\377\377\377\377" +
                        "\001\0227\n*CAMERA_THREAD_EGLCONTEXT_INITIALIZE_FAI" +
                        "LED\020\266\345\363\377\377\377\377\377\377\001\0224\n\'CAMERA_CAPTURE_IMAGE_BITMAP_NU" +
                        "LL_FAILED\020\265\345\363\377\377\377\377\377\377\001\0221\n$CAMERA_SET_ADAPTED_CAMERA_F" +
                        "PS_FAILED\020\264\345\363\377\377\377\377\377\377\001\022-\n CAMERA_2_SENSOR_TIME_STAMP_ERROR" +
                        "\020\263\345\363\377\377\377\377\377\377\001\022\037\n\022CAMERA_2_PTS_ERROR\020\262\345\363\377\377\377\377\377\377" +
                        "\001\022;\n.CAMERA_CAPTURE_IMAGE_MEDIA_RECORDER_NULL_ERR" +
                        "OR\020\334\344\363\377\377\377\377\377\377\001\0223\n&CAMERA_CAPTURE_IMAGE_CAMERA_NUL" +
                        "L_ERROR\020\333\344\363\377\377\377\377\377\377\001\022F\n9CAMERA_CAPTURE_IMAGE_NATIVE_CAPT" +
                        "URE_ONE_VIDEO_FRAME_ERROR\020\332\344\363\377\377\377\377\377\377\001" +
                        "\022E\n8CAMERA_CAPTURE_IMAGE_SYSTIME_TAKE_PICTURE_TIME" +
                        "_OUT_ERROR\020\331\344\363\377\377\377\377\377\377\001\022.\n!CAMERA_2_PREVIEW_EXC" +
                        "EPTION_FAILED\020\330\344\363\377\377\377\377\377\377\001\0223\n&CAMERA_CAPTU" +
                        "RE_IMAGE_BITMAP_OOM_FAILED\020\327\344\363\377\377\377\377\377\377\001" +
                        "\022)\n\034AUDIO_MICROPHONE_OPEN_FAILED\020\260\227\363\377\377\377\377\377\377\001\022" +
                        "$\n\027AUDIO_DEVICE_READ_ERROR\020\257\227\363\377\377\377\377\377\377\001\022&\n\031AUDI" +
                        "O_ENCODER_OPEN_FAILED\020\237\330\355\377\377\377\377\377\377\001\022\'\n\032AUDIO_ENCODER" +
                        "_ENCODE_ERROR\020\236\330\355\377\377\377\377\377\377\001\022-\n AUDIO_ENCODER_ENCODE_FA" +
                        "TAL_ERROR\020\315\225\376\377\377\377\377\377\377\001\022\'\n\032VIDEO_ENCODER_ENCODE_E" +
                        "RROR\020\217\212\355\377\377\377\377\377\377\001\022-\n VIDEO_ENCODER_ENCODE_FATAL_ER" +
                        "ROR\020\216\212\355\377\377\377\377\377\377\001\0224\n\'VIDEO_ENCODER_ENCODE_BUFFER_FATA" +
                        "L_ERROR\020\215\212\355\377\377\377\377\377\377\001\022(\n\033MUX_VIDEO_DATA_LENGTH_" +
                        "ERROR\020\377\273\354\377\377\377\377\377\377\001\022\035\n\020CAMERA_KIT_ERROR\020\377\312\347" +
                        "\377\377\377\377\377\377\001\022*\n\035CAMERA_KIT_ACTION_STATE_ERROR\020\376\312\347\377" +
                        "\377\377\377\377\377\001\022\036\n\021CAMERA_UNIT_ERROR\020\337\275\341\377\377\377\377\377\377\001" +
                        "\0220\n#CAMERA_UNIT_SENSOR_TIME_STAMP_ERROR\020\336\275\341\377\377" +
                        "\377\377\377\377\001\022\"\n\025CAMERA_UNIT_PTS_ERROR\020\335\275\341\377\377\377\377\377\377\001\022" +
                        ".\n!CAMERA_UNIT_AUTHENTICATION_FAILED\020\334\275\341\377" +
                        "\377\377\377\377\377\001\022)\n\034CAMERA_VIVO_CONFIGURE_FAILED\020\277\260\333\377\377\377\377\377" +
                        "\377\001\022\036\n\021CAMERA_VIVO_ERROR\020\276\260\333\377\377\377\377\377\377\001\022)\n" +
                        "\034CAMERA_VIVO_CAMERA_USE_ERROR\020\275\260\333\377\377\377\377\377\377" +
                        "\001B6\n\035com.kwai.litecamerasdk.modelsH\003P\001\242\002\020KW" +
                        "AILiteDaenerysb\006proto3"
        };
        // internalBuildGeneratedFileFrom joins the array elements, parses the bytes and builds the
        // descriptor. The empty dependency array means the file must resolve every type it
        // references by itself. Malformed bytes would make this throw during class initialization,
        // and the JVM would then report the class as unusable on every later access.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                        });
    }
}
