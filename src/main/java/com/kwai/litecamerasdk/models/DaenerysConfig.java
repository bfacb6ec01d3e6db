/*
 * Holds a fixed record of flags, counts, rates, enum numbers, one float and two strings, and
 * converts it to and from the protocol buffers wire format. Values enter through the
 * stream-parsing constructor, which PARSER and every parseFrom overload use, or through the nested
 * Builder, whose buildPartial copies its fields into a new instance. writeTo and getSerializedSize
 * leave out fields holding their default and append any unknown fields kept from parsing, while
 * equals and hashCode cover every field plus those unknown ones. Size and hash are memoized per
 * instance, and the two string fields switch lazily between String and ByteString forms.
 */
package com.kwai.litecamerasdk.models;

import com.google.protobuf.GeneratedMessageV3;

/**
 * Instances are filled only by the constructors below: the builder constructor leaves the fields
 * for buildPartial to assign, and the stream constructor assigns them as tags arrive. After that
 * no public method changes a field's value, except that the string getters may swap a cached
 * String for an equal ByteString or back, which is why those two fields are volatile.
 */
public final class DaenerysConfig extends GeneratedMessageV3 implements DaenerysConfigOrBuilder {
  private static final long serialVersionUID = 0L;

  /**
   * Field numbers fall in bands: 1 to 10, 103 to 112, 201 to 225, 300, 401, 500, 600 to 602 and
   * 700 to 703. A wire tag is the field number shifted left three bits plus a wire type, so fields
   * 1 to 10 get one-byte tags and every other field here needs a two-byte tag; field 103, for
   * example, gives tag 824.
   */
  public static final int GLSYNC_TEST_RESULT_FIELD_NUMBER = 1;
  /**
   * Enum fields such as this one keep the raw wire number as an int rather than the enum constant,
   * so a number the enum does not define survives a parse and is written back unchanged, while the
   * typed getter maps it to UNRECOGNIZED.
   */
  private int glsyncTestResult_;

  public static final int ENABLE_RECORD_RAW_VIDEO_FIELD_NUMBER = 2;
  private boolean enableRecordRawVideo_;

  public static final int BUSINESS_FIELD_NUMBER = 3;
  private int business_;

  public static final int ENABLE_SINGLE_THREAD_RENDER_THREAD_FIELD_NUMBER = 4;
  private boolean enableSingleThreadRenderThread_;

  public static final int ENABLE_OPENGLES_3_FIELD_NUMBER = 5;
  private boolean enableOpengles3_;

  public static final int ENABLE_SMARTLY_ADJUST_THREAD_PRIORITY_FIELD_NUMBER = 6;
  private boolean enableSmartlyAdjustThreadPriority_;

  public static final int ENABLE_FRAME_MONITOR_FIELD_NUMBER = 7;
  private boolean enableFrameMonitor_;

  public static final int SUB_PIPELINE_COUNT_FIELD_NUMBER = 8;
  /**
   * A signed int32: a negative count is accepted and written, and because writeInt32 sign-extends
   * it to 64 bits, -1 costs ten value bytes after its one-byte tag.
   */
  private int subPipelineCount_;

  public static final int ENABLE_KGPU_FIELD_NUMBER = 9;
  private boolean enableKgpu_;

  public static final int ENABLE_RECORD_MULTI_CAMERA_FIELD_NUMBER = 10;
  private boolean enableRecordMultiCamera_;

  /**
   * Field 103 with varint wire type 0 gives tag 103 * 8 + 0 = 824, the case label the parsing
   * constructor matches for targetFps_.
   */
  public static final int TARGET_FPS_FIELD_NUMBER = 103;
  private int targetFps_;

  /**
   * Float fields use wire type 5, four fixed bytes, so field 104 arrives under tag 104 * 8 + 5 =
   * 837 rather than 832.
   */
  public static final int DROP_RESOLUTION_LIMIT_RATIO_FIELD_NUMBER = 104;
  private float dropResolutionLimitRatio_;

  public static final int ENABLE_ADAPTIVE_RESOLUTION_FIELD_NUMBER = 105;
  private boolean enableAdaptiveResolution_;

  public static final int MIN_ADAPTIVE_RESOLUTION_FIELD_NUMBER = 106;
  private int minAdaptiveResolution_;

  public static final int ENABLE_BLACK_IMAGE_CHECKER_FIELD_NUMBER = 108;
  private boolean enableBlackImageChecker_;

  public static final int ENABLE_FRAME_ADAPTER_FIELD_NUMBER = 109;
  private boolean enableFrameAdapter_;

  public static final int MULTI_THREAD_PROCESS_FIELD_NUMBER = 110;
  private boolean multiThreadProcess_;

  public static final int SYNC_RENDER_THREAD_FIELD_NUMBER = 111;
  private boolean syncRenderThread_;

  public static final int ENABLE_RENDER_THREAD_2_FIELD_NUMBER = 112;
  private boolean enableRenderThread2_;

  public static final int USE_HARDWARE_ENCODER_FIELD_NUMBER = 201;
  private boolean useHardwareEncoder_;

  /**
   * The uint32 fields (202 to 206 and 220) live in a Java int, so a value above 2147483647 reads
   * back negative: 3000000000 is held as -1294967296, yet it is still written as the same unsigned
   * varint and parses back to the same bits.
   */
  public static final int VIDEO_BITRATE_KBPS_FIELD_NUMBER = 202;
  private int videoBitrateKbps_;

  public static final int AUDIO_SAMPLE_RATE_FIELD_NUMBER = 203;
  private int audioSampleRate_;

  public static final int AUDIO_CHANNEL_COUNT_FIELD_NUMBER = 204;
  private int audioChannelCount_;

  public static final int AUDIO_BYTES_PER_SAMPLE_FIELD_NUMBER = 205;
  private int audioBytesPerSample_;

  public static final int AUDIO_BITRATE_KBPS_FIELD_NUMBER = 206;
  private int audioBitrateKbps_;

  public static final int LOCK_RESOLUTION_WHILE_RECORDING_FIELD_NUMBER = 207;
  private boolean lockResolutionWhileRecording_;

  public static final int VIDEO_CODEC_CONFIG_FIELD_NUMBER = 208;
  /**
   * Holds either a String or a ByteString with the same UTF-8 content; the getters convert on
   * demand and store the converted form back, and volatile makes that swapped reference visible to
   * other threads reading the same instance.
   */
  private volatile java.lang.Object videoCodecConfig_;

  public static final int ENABLE_DELAY_ENCODE_FRAME_FIELD_NUMBER = 209;
  private boolean enableDelayEncodeFrame_;

  public static final int ENABLE_ENCODE_H265_FIELD_NUMBER = 210;
  private boolean enableEncodeH265_;

  public static final int AUDIO_PROFILE_FIELD_NUMBER = 213;
  private int audioProfile_;

  public static final int AUDIO_CODEC_FIELD_NUMBER = 214;
  private int audioCodec_;

  public static final int SOFTWARE_ENCODER_RECORDING_TARGET_FPS_FIELD_NUMBER = 215;
  private int softwareEncoderRecordingTargetFps_;

  public static final int HARDWARE_ENCODER_RECORDING_TARGET_FPS_FIELD_NUMBER = 216;
  private int hardwareEncoderRecordingTargetFps_;

  public static final int SOFTWARE_RECORD_MAX_PIXELS_FIELD_NUMBER = 217;
  private int softwareRecordMaxPixels_;

  public static final int HARDWARE_RECORD_MAX_PIXELS_FIELD_NUMBER = 218;
  private int hardwareRecordMaxPixels_;

  public static final int PREPARE_MEDIA_RECORDER_FIELD_NUMBER = 219;
  private boolean prepareMediaRecorder_;

  public static final int AUDIO_CUTOFF_FIELD_NUMBER = 220;
  private int audioCutoff_;

  public static final int HARDWARE_ENCODER_ALIGN_SIZE_FIELD_NUMBER = 221;
  private int hardwareEncoderAlignSize_;

  public static final int DISABLE_MEDIA_RECORDER_FIELD_NUMBER = 222;
  private boolean disableMediaRecorder_;

  public static final int USE_EGLIMAGE_TEXTURE_READER_FIELD_NUMBER = 223;
  private boolean useEglimageTextureReader_;

  public static final int ENABLE_ENCODER_FALLBACK_FIELD_NUMBER = 224;
  private boolean enableEncoderFallback_;

  public static final int ENABLE_FRAGMENTED_MP4_FIELD_NUMBER = 225;
  private boolean enableFragmentedMp4_;

  public static final int FACE_DETECTOR_MIN_FACE_SIZE_FIELD_NUMBER = 300;
  private int faceDetectorMinFaceSize_;

  public static final int USE_ARKIT_FIELD_NUMBER = 401;
  private boolean useArkit_;

  public static final int STATS_SESSION_ID_FIELD_NUMBER = 500;
  /**
   * Same dual String or ByteString storage as videoCodecConfig_, for field 500; it starts as the
   * empty string, which writeTo treats as absent and does not write.
   */
  private volatile java.lang.Object statsSessionId_;

  public static final int SHARE_PIPELINE_CPU_THREAD_FIELD_NUMBER = 600;
  private boolean sharePipelineCpuThread_;

  public static final int SHARE_PIPELINE_GPU_THREAD_FIELD_NUMBER = 601;
  private boolean sharePipelineGpuThread_;

  public static final int ENABLE_HARDWARE_ENCODER_COLOR_SPACE_SETTING_FIELD_NUMBER = 602;
  private boolean enableHardwareEncoderColorSpaceSetting_;

  public static final int SENSOR_RATE_FIELD_NUMBER = 700;
  private int sensorRate_;

  public static final int ENABLE_FACE_DETECT_CONTEXT_THREAD_FIELD_NUMBER = 701;
  private boolean enableFaceDetectContextThread_;

  public static final int COLOR_SPACE_FIELD_NUMBER = 702;
  private int colorSpace_;

  public static final int ENABLE_CPU_SHARE_CAPTURE_THREAD_FIELD_NUMBER = 703;
  private boolean enableCpuShareCaptureThread_;

  /**
   * Caches the isInitialized answer: -1 means not yet computed, 1 means true and 0 means false.
   */
  private byte memoizedIsInitialized = -1;

  /**
   * Called only by Builder.buildPartial, which assigns every field straight after this call; the
   * superclass constructor takes the builder's unknown fields, which buildPartial does not copy
   * itself.
   */
  private DaenerysConfig(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Sets the proto3 defaults for the enum and string fields; booleans, the other ints and the
   * float already start at false and 0 in Java. DEFAULT_INSTANCE, newInstance and the parsing
   * constructor, through this(), all begin from this state.
   */
  private DaenerysConfig() {
    glsyncTestResult_ = 0;
    business_ = 0;
    minAdaptiveResolution_ = 0;
    videoCodecConfig_ = "";
    audioProfile_ = 0;
    audioCodec_ = 0;
    statsSessionId_ = "";
    colorSpace_ = 0;
  }

  /**
   * Gives the library a fresh empty instance with the same defaults as DEFAULT_INSTANCE, built
   * through the no-argument constructor.
   */
  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected java.lang.Object newInstance(
      UnusedPrivateParameter unused) {
    return new DaenerysConfig();
  }

  /**
   * Returns the unknown fields kept from parsing or carried over from the builder; writeTo
   * re-emits them and equals and hashCode include them.
   */
  @java.lang.Override
  public final com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Parses one message from the stream, tag by tag, until end of input or an end-group tag. Fields
   * may appear in any order and more than once; each case simply overwrites, so the last
   * occurrence of a field wins. Tags matching no case, including a known field number sent with an
   * unexpected wire type, are kept in unknownFields. PARSER is the only caller.
   */
  private DaenerysConfig(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    this();
    // A null registry fails at once with NullPointerException, before any byte is read.
    if (extensionRegistry == null) {
      throw new java.lang.NullPointerException();
    }
    // Collected in a separate builder and frozen into this.unknownFields in the finally block, so
    // even a failed parse leaves the partial message with a built unknown-field set.
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at the end of the input, which the first case turns into loop exit.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 8 is field 1 with varint wire type 0. A value sent with another wire type, for
          // example tag 10 (field 1, length-delimited), matches no case and is kept as an unknown
          // field, leaving glsyncTestResult_ at 0.
          case 8: {
            // readEnum returns the raw number without checking it against the enum, so an
            // undefined value such as 99 is stored as is and later reported as UNRECOGNIZED by the
            // typed getter.
            int rawValue = input.readEnum();

            glsyncTestResult_ = rawValue;
            break;
          }
          case 16: {

            // readBool treats any non-zero varint as true, so a sender writing 2 still yields
            // true.
            enableRecordRawVideo_ = input.readBool();
            break;
          }
          case 24: {
            int rawValue = input.readEnum();

            business_ = rawValue;
            break;
          }
          case 32: {

            enableSingleThreadRenderThread_ = input.readBool();
            break;
          }
          case 40: {

            enableOpengles3_ = input.readBool();
            break;
          }
          case 48: {

            enableSmartlyAdjustThreadPriority_ = input.readBool();
            break;
          }
          case 56: {

            enableFrameMonitor_ = input.readBool();
            break;
          }
          case 64: {

            // readInt32 reads the varint and keeps its low 32 bits, so a ten-byte sign-extended
            // negative comes back as the original negative int.
            subPipelineCount_ = input.readInt32();
            break;
          }
          case 72: {

            enableKgpu_ = input.readBool();
            break;
          }
          case 80: {

            enableRecordMultiCamera_ = input.readBool();
            break;
          }
          // 824 = 103 * 8: field numbers above 15 need a two-byte tag varint, which is why the
          // case labels jump from 80 straight to 824.
          case 824: {

            targetFps_ = input.readInt32();
            break;
          }
          // 837 = 104 * 8 + 5; readFloat consumes exactly four little-endian bytes.
          case 837: {

            dropResolutionLimitRatio_ = input.readFloat();
            break;
          }
          case 840: {

            enableAdaptiveResolution_ = input.readBool();
            break;
          }
          case 848: {
            int rawValue = input.readEnum();

            minAdaptiveResolution_ = rawValue;
            break;
          }
          case 864: {

            enableBlackImageChecker_ = input.readBool();
            break;
          }
          case 872: {

            enableFrameAdapter_ = input.readBool();
            break;
          }
          case 880: {

            multiThreadProcess_ = input.readBool();
            break;
          }
          case 888: {

            syncRenderThread_ = input.readBool();
            break;
          }
          case 896: {

            enableRenderThread2_ = input.readBool();
            break;
          }
          case 1608: {

            useHardwareEncoder_ = input.readBool();
            break;
          }
          case 1616: {

            // readUInt32 returns the 32 bits as a Java int, so the largest unsigned value,
            // 4294967295, arrives as -1.
            videoBitrateKbps_ = input.readUInt32();
            break;
          }
          case 1624: {

            audioSampleRate_ = input.readUInt32();
            break;
          }
          case 1632: {

            audioChannelCount_ = input.readUInt32();
            break;
          }
          case 1640: {

            audioBytesPerSample_ = input.readUInt32();
            break;
          }
          case 1648: {

            audioBitrateKbps_ = input.readUInt32();
            break;
          }
          case 1656: {

            lockResolutionWhileRecording_ = input.readBool();
            break;
          }
          // 1666 = 208 * 8 + 2: wire type 2 marks a length-prefixed payload, here the UTF-8 bytes
          // of the string.
          case 1666: {
            // readStringRequireUtf8 throws InvalidProtocolBufferException on malformed UTF-8,
            // which the catch below turns into a failed parse with the partial message attached.
            java.lang.String s = input.readStringRequireUtf8();

            videoCodecConfig_ = s;
            break;
          }
          case 1672: {

            enableDelayEncodeFrame_ = input.readBool();
            break;
          }
          case 1680: {

            enableEncodeH265_ = input.readBool();
            break;
          }
          case 1704: {
            int rawValue = input.readEnum();

            audioProfile_ = rawValue;
            break;
          }
          case 1712: {
            int rawValue = input.readEnum();

            audioCodec_ = rawValue;
            break;
          }
          case 1720: {

            softwareEncoderRecordingTargetFps_ = input.readInt32();
            break;
          }
          case 1728: {

            hardwareEncoderRecordingTargetFps_ = input.readInt32();
            break;
          }
          case 1736: {

            softwareRecordMaxPixels_ = input.readInt32();
            break;
          }
          case 1744: {

            hardwareRecordMaxPixels_ = input.readInt32();
            break;
          }
          case 1752: {

            prepareMediaRecorder_ = input.readBool();
            break;
          }
          case 1760: {

            audioCutoff_ = input.readUInt32();
            break;
          }
          case 1768: {

            hardwareEncoderAlignSize_ = input.readInt32();
            break;
          }
          case 1776: {

            disableMediaRecorder_ = input.readBool();
            break;
          }
          case 1784: {

            useEglimageTextureReader_ = input.readBool();
            break;
          }
          case 1792: {

            enableEncoderFallback_ = input.readBool();
            break;
          }
          case 1800: {

            enableFragmentedMp4_ = input.readBool();
            break;
          }
          case 2400: {

            faceDetectorMinFaceSize_ = input.readInt32();
            break;
          }
          case 3208: {

            useArkit_ = input.readBool();
            break;
          }
          // 4002 = 500 * 8 + 2, the length-delimited tag for statsSessionId_; its bytes are
          // decoded and checked the same way as field 208.
          case 4002: {
            java.lang.String s = input.readStringRequireUtf8();

            statsSessionId_ = s;
            break;
          }
          case 4800: {

            sharePipelineCpuThread_ = input.readBool();
            break;
          }
          case 4808: {

            sharePipelineGpuThread_ = input.readBool();
            break;
          }
          case 4816: {

            enableHardwareEncoderColorSpaceSetting_ = input.readBool();
            break;
          }
          case 5600: {

            sensorRate_ = input.readInt32();
            break;
          }
          case 5608: {

            enableFaceDetectContextThread_ = input.readBool();
            break;
          }
          // 5616 = 702 * 8, the last enum field; like the other enum cases it stores the raw
          // number unchecked.
          case 5616: {
            int rawValue = input.readEnum();

            colorSpace_ = rawValue;
            break;
          }
          case 5624: {

            enableCpuShareCaptureThread_ = input.readBool();
            break;
          }
          // Any tag without a case lands here, both fields this class has no case for and known
          // numbers arriving with an unexpected wire type.
          default: {
            // parseUnknownField stores the field into unknownFields and returns true; it returns
            // false on an end-group tag, which ends this message the same way tag 0 does.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Attaching this partially filled instance lets Builder.mergeFrom(CodedInputStream,
      // ExtensionRegistryLite) still merge whatever was read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Plain I/O failures are wrapped so callers of PARSER see one exception type, again carrying
      // the partial message.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so this.unknownFields is set before the instance,
      // complete or not, leaves the constructor.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  /**
   * Returns the descriptor held in LiteDaenerys; reflection-based library code uses it, and
   * hashCode mixes its hash into every result.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return LiteDaenerys.internal_static_kuaishou_model_DaenerysConfig_descriptor;
  }

  /**
   * Binds the shared accessor table to this class and its Builder on first use, so
   * descriptor-based getField and setField calls can reach the typed accessors; later calls return
   * the table already set up.
   */
  @java.lang.Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return LiteDaenerys.internal_static_kuaishou_model_DaenerysConfig_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            DaenerysConfig.class, DaenerysConfig.Builder.class);
  }

  /**
   * <code>.kuaishou.model.GLSyncTestResult glsync_test_result = 1;</code>
   * @return The enum numeric value on the wire for glsyncTestResult.
   */
  @java.lang.Override public int getGlsyncTestResultValue() {
    return glsyncTestResult_;
  }
  /**
   * <code>.kuaishou.model.GLSyncTestResult glsync_test_result = 1;</code>
   * @return The glsyncTestResult.
   */
  @java.lang.Override public GLSyncTestResult getGlsyncTestResult() {
    // valueOf(int) can yield null for a number the enum does not define; the getter substitutes
    // UNRECOGNIZED so callers never get null, while getGlsyncTestResultValue still returns the raw
    // number.
    @SuppressWarnings("deprecation")
    GLSyncTestResult result = GLSyncTestResult.valueOf(glsyncTestResult_);
    return result == null ? GLSyncTestResult.UNRECOGNIZED : result;
  }

  /**
   * <code>bool enable_record_raw_video = 2;</code>
   * @return The enableRecordRawVideo.
   */
  @java.lang.Override
  public boolean getEnableRecordRawVideo() {
    return enableRecordRawVideo_;
  }

  /**
   * <code>.kuaishou.model.Business business = 3;</code>
   * @return The enum numeric value on the wire for business.
   */
  @java.lang.Override public int getBusinessValue() {
    return business_;
  }
  /**
   * <code>.kuaishou.model.Business business = 3;</code>
   * @return The business.
   */
  @java.lang.Override public Business getBusiness() {
    // Same mapping as the other enum getters: if the raw number has no Business constant, the
    // result is Business.UNRECOGNIZED.
    @SuppressWarnings("deprecation")
    Business result = Business.valueOf(business_);
    return result == null ? Business.UNRECOGNIZED : result;
  }

  /**
   * <code>bool enable_single_thread_render_thread = 4;</code>
   * @return The enableSingleThreadRenderThread.
   */
  @java.lang.Override
  public boolean getEnableSingleThreadRenderThread() {
    return enableSingleThreadRenderThread_;
  }

  /**
   * <code>bool enable_opengles_3 = 5;</code>
   * @return The enableOpengles3.
   */
  @java.lang.Override
  public boolean getEnableOpengles3() {
    return enableOpengles3_;
  }

  /**
   * <code>bool enable_smartly_adjust_thread_priority = 6;</code>
   * @return The enableSmartlyAdjustThreadPriority.
   */
  @java.lang.Override
  public boolean getEnableSmartlyAdjustThreadPriority() {
    return enableSmartlyAdjustThreadPriority_;
  }

  /**
   * <code>bool enable_frame_monitor = 7;</code>
   * @return The enableFrameMonitor.
   */
  @java.lang.Override
  public boolean getEnableFrameMonitor() {
    return enableFrameMonitor_;
  }

  /**
   * <code>int32 sub_pipeline_count = 8;</code>
   * @return The subPipelineCount.
   */
  @java.lang.Override
  public int getSubPipelineCount() {
    return subPipelineCount_;
  }

  /**
   * <code>bool enable_kgpu = 9;</code>
   * @return The enableKgpu.
   */
  @java.lang.Override
  public boolean getEnableKgpu() {
    return enableKgpu_;
  }

  /**
   * <code>bool enable_record_multi_camera = 10;</code>
   * @return The enableRecordMultiCamera.
   */
  @java.lang.Override
  public boolean getEnableRecordMultiCamera() {
    return enableRecordMultiCamera_;
  }

  /**
   * <code>int32 target_fps = 103;</code>
   * @return The targetFps.
   */
  @java.lang.Override
  public int getTargetFps() {
    return targetFps_;
  }

  /**
   * <code>float drop_resolution_limit_ratio = 104;</code>
   * @return The dropResolutionLimitRatio.
   */
  @java.lang.Override
  public float getDropResolutionLimitRatio() {
    return dropResolutionLimitRatio_;
  }

  /**
   * <code>bool enable_adaptive_resolution = 105;</code>
   * @return The enableAdaptiveResolution.
   */
  @java.lang.Override
  public boolean getEnableAdaptiveResolution() {
    return enableAdaptiveResolution_;
  }

  /**
   * <code>.kuaishou.model.AdaptiveResolution min_adaptive_resolution = 106;</code>
   * @return The enum numeric value on the wire for minAdaptiveResolution.
   */
  @java.lang.Override public int getMinAdaptiveResolutionValue() {
    return minAdaptiveResolution_;
  }
  /**
   * <code>.kuaishou.model.AdaptiveResolution min_adaptive_resolution = 106;</code>
   * @return The minAdaptiveResolution.
   */
  @java.lang.Override public AdaptiveResolution getMinAdaptiveResolution() {
    @SuppressWarnings("deprecation")
    AdaptiveResolution result = AdaptiveResolution.valueOf(minAdaptiveResolution_);
    return result == null ? AdaptiveResolution.UNRECOGNIZED : result;
  }

  /**
   * <code>bool enable_black_image_checker = 108;</code>
   * @return The enableBlackImageChecker.
   */
  @java.lang.Override
  public boolean getEnableBlackImageChecker() {
    return enableBlackImageChecker_;
  }

  /**
   * <code>bool enable_frame_adapter = 109;</code>
   * @return The enableFrameAdapter.
   */
  @java.lang.Override
  public boolean getEnableFrameAdapter() {
    return enableFrameAdapter_;
  }

  /**
   * <code>bool multi_thread_process = 110;</code>
   * @return The multiThreadProcess.
   */
  @java.lang.Override
  public boolean getMultiThreadProcess() {
    return multiThreadProcess_;
  }

  /**
   * <code>bool sync_render_thread = 111;</code>
   * @return The syncRenderThread.
   */
  @java.lang.Override
  public boolean getSyncRenderThread() {
    return syncRenderThread_;
  }

  /**
   * <code>bool enable_render_thread_2 = 112;</code>
   * @return The enableRenderThread2.
   */
  @java.lang.Override
  public boolean getEnableRenderThread2() {
    return enableRenderThread2_;
  }

  /**
   * <code>bool use_hardware_encoder = 201;</code>
   * @return The useHardwareEncoder.
   */
  @java.lang.Override
  public boolean getUseHardwareEncoder() {
    return useHardwareEncoder_;
  }

  /**
   * <code>uint32 video_bitrate_kbps = 202;</code>
   * @return The videoBitrateKbps.
   */
  @java.lang.Override
  public int getVideoBitrateKbps() {
    return videoBitrateKbps_;
  }

  /**
   * <code>uint32 audio_sample_rate = 203;</code>
   * @return The audioSampleRate.
   */
  @java.lang.Override
  public int getAudioSampleRate() {
    return audioSampleRate_;
  }

  /**
   * <code>uint32 audio_channel_count = 204;</code>
   * @return The audioChannelCount.
   */
  @java.lang.Override
  public int getAudioChannelCount() {
    return audioChannelCount_;
  }

  /**
   * <code>uint32 audio_bytes_per_sample = 205;</code>
   * @return The audioBytesPerSample.
   */
  @java.lang.Override
  public int getAudioBytesPerSample() {
    return audioBytesPerSample_;
  }

  /**
   * <code>uint32 audio_bitrate_kbps = 206;</code>
   * @return The audioBitrateKbps.
   */
  @java.lang.Override
  public int getAudioBitrateKbps() {
    return audioBitrateKbps_;
  }

  /**
   * <code>bool lock_resolution_while_recording = 207;</code>
   * @return The lockResolutionWhileRecording.
   */
  @java.lang.Override
  public boolean getLockResolutionWhileRecording() {
    return lockResolutionWhileRecording_;
  }

  /**
   * <code>string video_codec_config = 208;</code>
   * @return The videoCodecConfig.
   */
  @java.lang.Override
  public java.lang.String getVideoCodecConfig() {
    // Returns the cached String when present. Otherwise the field holds the ByteString read from
    // the wire; it is decoded as UTF-8 and the String replaces it, so later calls skip the
    // decoding. The parsing constructor already checked those bytes as valid UTF-8.
    java.lang.Object ref = videoCodecConfig_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      videoCodecConfig_ = s;
      return s;
    }
  }
  /**
   * <code>string video_codec_config = 208;</code>
   * @return The bytes for videoCodecConfig.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getVideoCodecConfigBytes() {
    // The reverse of getVideoCodecConfig: a String is encoded to UTF-8 once and the ByteString is
    // cached. writeTo and getSerializedSize call this, so serializing an instance that holds a
    // String leaves the field in ByteString form.
    java.lang.Object ref = videoCodecConfig_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      videoCodecConfig_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  /**
   * <code>bool enable_delay_encode_frame = 209;</code>
   * @return The enableDelayEncodeFrame.
   */
  @java.lang.Override
  public boolean getEnableDelayEncodeFrame() {
    return enableDelayEncodeFrame_;
  }

  /**
   * <code>bool enable_encode_h265 = 210;</code>
   * @return The enableEncodeH265.
   */
  @java.lang.Override
  public boolean getEnableEncodeH265() {
    return enableEncodeH265_;
  }

  /**
   * <code>.kuaishou.model.AudioProfile audio_profile = 213;</code>
   * @return The enum numeric value on the wire for audioProfile.
   */
  @java.lang.Override public int getAudioProfileValue() {
    return audioProfile_;
  }
  /**
   * <code>.kuaishou.model.AudioProfile audio_profile = 213;</code>
   * @return The audioProfile.
   */
  @java.lang.Override public AudioProfile getAudioProfile() {
    @SuppressWarnings("deprecation")
    AudioProfile result = AudioProfile.valueOf(audioProfile_);
    return result == null ? AudioProfile.UNRECOGNIZED : result;
  }

  /**
   * <code>.kuaishou.model.AudioCodecType audio_codec = 214;</code>
   * @return The enum numeric value on the wire for audioCodec.
   */
  @java.lang.Override public int getAudioCodecValue() {
    return audioCodec_;
  }
  /**
   * <code>.kuaishou.model.AudioCodecType audio_codec = 214;</code>
   * @return The audioCodec.
   */
  @java.lang.Override public AudioCodecType getAudioCodec() {
    @SuppressWarnings("deprecation")
    AudioCodecType result = AudioCodecType.valueOf(audioCodec_);
    return result == null ? AudioCodecType.UNRECOGNIZED : result;
  }

  /**
   * <code>int32 software_encoder_recording_target_fps = 215;</code>
   * @return The softwareEncoderRecordingTargetFps.
   */
  @java.lang.Override
  public int getSoftwareEncoderRecordingTargetFps() {
    return softwareEncoderRecordingTargetFps_;
  }

  /**
   * <code>int32 hardware_encoder_recording_target_fps = 216;</code>
   * @return The hardwareEncoderRecordingTargetFps.
   */
  @java.lang.Override
  public int getHardwareEncoderRecordingTargetFps() {
    return hardwareEncoderRecordingTargetFps_;
  }

  /**
   * <code>int32 software_record_max_pixels = 217;</code>
   * @return The softwareRecordMaxPixels.
   */
  @java.lang.Override
  public int getSoftwareRecordMaxPixels() {
    return softwareRecordMaxPixels_;
  }

  /**
   * <code>int32 hardware_record_max_pixels = 218;</code>
   * @return The hardwareRecordMaxPixels.
   */
  @java.lang.Override
  public int getHardwareRecordMaxPixels() {
    return hardwareRecordMaxPixels_;
  }

  /**
   * <code>bool prepare_media_recorder = 219;</code>
   * @return The prepareMediaRecorder.
   */
  @java.lang.Override
  public boolean getPrepareMediaRecorder() {
    return prepareMediaRecorder_;
  }

  /**
   * <code>uint32 audio_cutoff = 220;</code>
   * @return The audioCutoff.
   */
  @java.lang.Override
  public int getAudioCutoff() {
    return audioCutoff_;
  }

  /**
   * <code>int32 hardware_encoder_align_size = 221;</code>
   * @return The hardwareEncoderAlignSize.
   */
  @java.lang.Override
  public int getHardwareEncoderAlignSize() {
    return hardwareEncoderAlignSize_;
  }

  /**
   * <code>bool disable_media_recorder = 222;</code>
   * @return The disableMediaRecorder.
   */
  @java.lang.Override
  public boolean getDisableMediaRecorder() {
    return disableMediaRecorder_;
  }

  /**
   * <code>bool use_eglimage_texture_reader = 223;</code>
   * @return The useEglimageTextureReader.
   */
  @java.lang.Override
  public boolean getUseEglimageTextureReader() {
    return useEglimageTextureReader_;
  }

  /**
   * <code>bool enable_encoder_fallback = 224;</code>
   * @return The enableEncoderFallback.
   */
  @java.lang.Override
  public boolean getEnableEncoderFallback() {
    return enableEncoderFallback_;
  }

  /**
   * <code>bool enable_fragmented_mp4 = 225;</code>
   * @return The enableFragmentedMp4.
   */
  @java.lang.Override
  public boolean getEnableFragmentedMp4() {
    return enableFragmentedMp4_;
  }

  /**
   * <code>int32 face_detector_min_face_size = 300;</code>
   * @return The faceDetectorMinFaceSize.
   */
  @java.lang.Override
  public int getFaceDetectorMinFaceSize() {
    return faceDetectorMinFaceSize_;
  }

  /**
   * <code>bool use_arkit = 401;</code>
   * @return The useArkit.
   */
  @java.lang.Override
  public boolean getUseArkit() {
    return useArkit_;
  }

  /**
   * <code>string stats_session_id = 500;</code>
   * @return The statsSessionId.
   */
  @java.lang.Override
  public java.lang.String getStatsSessionId() {
    // Same lazy String caching as getVideoCodecConfig, applied to field 500.
    java.lang.Object ref = statsSessionId_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      statsSessionId_ = s;
      return s;
    }
  }
  /**
   * <code>string stats_session_id = 500;</code>
   * @return The bytes for statsSessionId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getStatsSessionIdBytes() {
    // Encodes and caches the UTF-8 form of field 500; writeTo and getSerializedSize call it for
    // their emptiness check.
    java.lang.Object ref = statsSessionId_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      statsSessionId_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  /**
   * <code>bool share_pipeline_cpu_thread = 600;</code>
   * @return The sharePipelineCpuThread.
   */
  @java.lang.Override
  public boolean getSharePipelineCpuThread() {
    return sharePipelineCpuThread_;
  }

  /**
   * <code>bool share_pipeline_gpu_thread = 601;</code>
   * @return The sharePipelineGpuThread.
   */
  @java.lang.Override
  public boolean getSharePipelineGpuThread() {
    return sharePipelineGpuThread_;
  }

  /**
   * <code>bool enable_hardware_encoder_color_space_setting = 602;</code>
   * @return The enableHardwareEncoderColorSpaceSetting.
   */
  @java.lang.Override
  public boolean getEnableHardwareEncoderColorSpaceSetting() {
    return enableHardwareEncoderColorSpaceSetting_;
  }

  /**
   * <code>int32 sensor_rate = 700;</code>
   * @return The sensorRate.
   */
  @java.lang.Override
  public int getSensorRate() {
    return sensorRate_;
  }

  /**
   * <code>bool enable_face_detect_context_thread = 701;</code>
   * @return The enableFaceDetectContextThread.
   */
  @java.lang.Override
  public boolean getEnableFaceDetectContextThread() {
    return enableFaceDetectContextThread_;
  }

  /**
   * <code>.kuaishou.model.ColorSpace color_space = 702;</code>
   * @return The enum numeric value on the wire for colorSpace.
   */
  @java.lang.Override public int getColorSpaceValue() {
    return colorSpace_;
  }
  /**
   * <code>.kuaishou.model.ColorSpace color_space = 702;</code>
   * @return The colorSpace.
   */
  @java.lang.Override public ColorSpace getColorSpace() {
    @SuppressWarnings("deprecation")
    ColorSpace result = ColorSpace.valueOf(colorSpace_);
    return result == null ? ColorSpace.UNRECOGNIZED : result;
  }

  /**
   * <code>bool enable_cpu_share_capture_thread = 703;</code>
   * @return The enableCpuShareCaptureThread.
   */
  @java.lang.Override
  public boolean getEnableCpuShareCaptureThread() {
    return enableCpuShareCaptureThread_;
  }

  /**
   * The message has no required fields, so the first call records 1 and returns true;
   * Builder.build checks this result before returning a message.
   */
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes fields in ascending field-number order, each only when it differs from its default,
   * then the unknown fields. The bytes written must match getSerializedSize, since both use the
   * same conditions field by field; changing a condition in one method means changing it in the
   * other as well.
   */
  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Enum fields are left out when the raw number equals the named constant's number; writeEnum
    // writes the raw int, so numbers the enum does not define round-trip unchanged.
    if (glsyncTestResult_ != GLSyncTestResult.kGLSyncNotTested.getNumber()) {
      output.writeEnum(1, glsyncTestResult_);
    }
    // A bool is written only when true, as tag 16 followed by the single byte 1.
    if (enableRecordRawVideo_ != false) {
      output.writeBool(2, enableRecordRawVideo_);
    }
    if (business_ != Business.kBusinessUnknown.getNumber()) {
      output.writeEnum(3, business_);
    }
    if (enableSingleThreadRenderThread_ != false) {
      output.writeBool(4, enableSingleThreadRenderThread_);
    }
    if (enableOpengles3_ != false) {
      output.writeBool(5, enableOpengles3_);
    }
    if (enableSmartlyAdjustThreadPriority_ != false) {
      output.writeBool(6, enableSmartlyAdjustThreadPriority_);
    }
    if (enableFrameMonitor_ != false) {
      output.writeBool(7, enableFrameMonitor_);
    }
    if (subPipelineCount_ != 0) {
      output.writeInt32(8, subPipelineCount_);
    }
    if (enableKgpu_ != false) {
      output.writeBool(9, enableKgpu_);
    }
    if (enableRecordMultiCamera_ != false) {
      output.writeBool(10, enableRecordMultiCamera_);
    }
    // From field 103 on the tag takes two bytes, so targetFps_ = 30 costs 2 + 1 = 3 bytes.
    if (targetFps_ != 0) {
      output.writeInt32(103, targetFps_);
    }
    // 0.0 and -0.0 both compare equal to 0F and are not written, while NaN differs from 0F and is
    // written as four bytes.
    if (dropResolutionLimitRatio_ != 0F) {
      output.writeFloat(104, dropResolutionLimitRatio_);
    }
    if (enableAdaptiveResolution_ != false) {
      output.writeBool(105, enableAdaptiveResolution_);
    }
    // Left out only when equal to the number of AdaptiveResolution.k1080P; any other raw number,
    // defined in the enum or not, is written.
    if (minAdaptiveResolution_ != AdaptiveResolution.k1080P.getNumber()) {
      output.writeEnum(106, minAdaptiveResolution_);
    }
    if (enableBlackImageChecker_ != false) {
      output.writeBool(108, enableBlackImageChecker_);
    }
    if (enableFrameAdapter_ != false) {
      output.writeBool(109, enableFrameAdapter_);
    }
    if (multiThreadProcess_ != false) {
      output.writeBool(110, multiThreadProcess_);
    }
    if (syncRenderThread_ != false) {
      output.writeBool(111, syncRenderThread_);
    }
    if (enableRenderThread2_ != false) {
      output.writeBool(112, enableRenderThread2_);
    }
    if (useHardwareEncoder_ != false) {
      output.writeBool(201, useHardwareEncoder_);
    }
    // writeUInt32 treats the int as unsigned, so a negative Java value, meaning a stored number
    // above 2147483647, becomes a five-byte varint, never a ten-byte one.
    if (videoBitrateKbps_ != 0) {
      output.writeUInt32(202, videoBitrateKbps_);
    }
    if (audioSampleRate_ != 0) {
      output.writeUInt32(203, audioSampleRate_);
    }
    if (audioChannelCount_ != 0) {
      output.writeUInt32(204, audioChannelCount_);
    }
    if (audioBytesPerSample_ != 0) {
      output.writeUInt32(205, audioBytesPerSample_);
    }
    if (audioBitrateKbps_ != 0) {
      output.writeUInt32(206, audioBitrateKbps_);
    }
    if (lockResolutionWhileRecording_ != false) {
      output.writeBool(207, lockResolutionWhileRecording_);
    }
    // The emptiness test goes through the bytes getter, which also caches the ByteString so the
    // write below does not encode the string a second time.
    if (!getVideoCodecConfigBytes().isEmpty()) {
      // writeString chooses between writing a String and writing bytes by the stored object's
      // type; after the check above the field holds the cached ByteString.
      com.google.protobuf.GeneratedMessageV3.writeString(output, 208, videoCodecConfig_);
    }
    if (enableDelayEncodeFrame_ != false) {
      output.writeBool(209, enableDelayEncodeFrame_);
    }
    if (enableEncodeH265_ != false) {
      output.writeBool(210, enableEncodeH265_);
    }
    if (audioProfile_ != AudioProfile.kAacLow.getNumber()) {
      output.writeEnum(213, audioProfile_);
    }
    if (audioCodec_ != AudioCodecType.kFdkAac.getNumber()) {
      output.writeEnum(214, audioCodec_);
    }
    if (softwareEncoderRecordingTargetFps_ != 0) {
      output.writeInt32(215, softwareEncoderRecordingTargetFps_);
    }
    if (hardwareEncoderRecordingTargetFps_ != 0) {
      output.writeInt32(216, hardwareEncoderRecordingTargetFps_);
    }
    if (softwareRecordMaxPixels_ != 0) {
      output.writeInt32(217, softwareRecordMaxPixels_);
    }
    if (hardwareRecordMaxPixels_ != 0) {
      output.writeInt32(218, hardwareRecordMaxPixels_);
    }
    if (prepareMediaRecorder_ != false) {
      output.writeBool(219, prepareMediaRecorder_);
    }
    if (audioCutoff_ != 0) {
      output.writeUInt32(220, audioCutoff_);
    }
    if (hardwareEncoderAlignSize_ != 0) {
      output.writeInt32(221, hardwareEncoderAlignSize_);
    }
    if (disableMediaRecorder_ != false) {
      output.writeBool(222, disableMediaRecorder_);
    }
    if (useEglimageTextureReader_ != false) {
      output.writeBool(223, useEglimageTextureReader_);
    }
    if (enableEncoderFallback_ != false) {
      output.writeBool(224, enableEncoderFallback_);
    }
    if (enableFragmentedMp4_ != false) {
      output.writeBool(225, enableFragmentedMp4_);
    }
    if (faceDetectorMinFaceSize_ != 0) {
      output.writeInt32(300, faceDetectorMinFaceSize_);
    }
    if (useArkit_ != false) {
      output.writeBool(401, useArkit_);
    }
    // Field 500 follows the same path: tag 4002, a length varint, then the UTF-8 bytes.
    if (!getStatsSessionIdBytes().isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 500, statsSessionId_);
    }
    if (sharePipelineCpuThread_ != false) {
      output.writeBool(600, sharePipelineCpuThread_);
    }
    if (sharePipelineGpuThread_ != false) {
      output.writeBool(601, sharePipelineGpuThread_);
    }
    if (enableHardwareEncoderColorSpaceSetting_ != false) {
      output.writeBool(602, enableHardwareEncoderColorSpaceSetting_);
    }
    if (sensorRate_ != 0) {
      output.writeInt32(700, sensorRate_);
    }
    if (enableFaceDetectContextThread_ != false) {
      output.writeBool(701, enableFaceDetectContextThread_);
    }
    // Left out only when the raw number equals ColorSpace.kBt601VideoRange's number; every other
    // value is written as a varint enum.
    if (colorSpace_ != ColorSpace.kBt601VideoRange.getNumber()) {
      output.writeEnum(702, colorSpace_);
    }
    if (enableCpuShareCaptureThread_ != false) {
      output.writeBool(703, enableCpuShareCaptureThread_);
    }
    // Unknown fields go after all known fields, so a parse-then-write round trip keeps them but
    // may move them relative to the known fields they were interleaved with.
    unknownFields.writeTo(output);
  }

  /**
   * Mirrors writeTo field for field, adding the tag size plus payload size of each field writeTo
   * would emit, and caches the total in memoizedSize.
   */
  @java.lang.Override
  public int getSerializedSize() {
    int size = memoizedSize;
    // -1 means not yet computed; a cached value stays valid because no public method alters a
    // field's value after construction.
    if (size != -1) return size;

    size = 0;
    if (glsyncTestResult_ != GLSyncTestResult.kGLSyncNotTested.getNumber()) {
      // For example a raw value of 2 in field 1 costs 1 tag byte + 1 value byte = 2 bytes, while a
      // negative raw enum number costs 10 value bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(1, glsyncTestResult_);
    }
    if (enableRecordRawVideo_ != false) {
      // A true bool costs its tag plus one byte: 2 bytes for fields 1 to 10 and 3 bytes from field
      // 103 on.
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(2, enableRecordRawVideo_);
    }
    if (business_ != Business.kBusinessUnknown.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(3, business_);
    }
    if (enableSingleThreadRenderThread_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(4, enableSingleThreadRenderThread_);
    }
    if (enableOpengles3_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(5, enableOpengles3_);
    }
    if (enableSmartlyAdjustThreadPriority_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(6, enableSmartlyAdjustThreadPriority_);
    }
    if (enableFrameMonitor_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(7, enableFrameMonitor_);
    }
    if (subPipelineCount_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(8, subPipelineCount_);
    }
    if (enableKgpu_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(9, enableKgpu_);
    }
    if (enableRecordMultiCamera_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(10, enableRecordMultiCamera_);
    }
    if (targetFps_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(103, targetFps_);
    }
    if (dropResolutionLimitRatio_ != 0F) {
      // Four fixed payload bytes after a two-byte tag, so any non-zero ratio adds 6 bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeFloatSize(104, dropResolutionLimitRatio_);
    }
    if (enableAdaptiveResolution_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(105, enableAdaptiveResolution_);
    }
    if (minAdaptiveResolution_ != AdaptiveResolution.k1080P.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(106, minAdaptiveResolution_);
    }
    if (enableBlackImageChecker_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(108, enableBlackImageChecker_);
    }
    if (enableFrameAdapter_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(109, enableFrameAdapter_);
    }
    if (multiThreadProcess_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(110, multiThreadProcess_);
    }
    if (syncRenderThread_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(111, syncRenderThread_);
    }
    if (enableRenderThread2_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(112, enableRenderThread2_);
    }
    if (useHardwareEncoder_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(201, useHardwareEncoder_);
    }
    if (videoBitrateKbps_ != 0) {
      // Varint sizes grow with the value: videoBitrateKbps_ = 2000 needs 2 value bytes plus the
      // 2-byte tag, 4 in all.
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(202, videoBitrateKbps_);
    }
    if (audioSampleRate_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(203, audioSampleRate_);
    }
    if (audioChannelCount_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(204, audioChannelCount_);
    }
    if (audioBytesPerSample_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(205, audioBytesPerSample_);
    }
    if (audioBitrateKbps_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(206, audioBitrateKbps_);
    }
    if (lockResolutionWhileRecording_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(207, lockResolutionWhileRecording_);
    }
    if (!getVideoCodecConfigBytes().isEmpty()) {
      // Tag, length varint and UTF-8 bytes: a 10-byte string costs 2 + 1 + 10 = 13 bytes.
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(208, videoCodecConfig_);
    }
    if (enableDelayEncodeFrame_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(209, enableDelayEncodeFrame_);
    }
    if (enableEncodeH265_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(210, enableEncodeH265_);
    }
    if (audioProfile_ != AudioProfile.kAacLow.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(213, audioProfile_);
    }
    if (audioCodec_ != AudioCodecType.kFdkAac.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(214, audioCodec_);
    }
    if (softwareEncoderRecordingTargetFps_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(215, softwareEncoderRecordingTargetFps_);
    }
    if (hardwareEncoderRecordingTargetFps_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(216, hardwareEncoderRecordingTargetFps_);
    }
    if (softwareRecordMaxPixels_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(217, softwareRecordMaxPixels_);
    }
    if (hardwareRecordMaxPixels_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(218, hardwareRecordMaxPixels_);
    }
    if (prepareMediaRecorder_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(219, prepareMediaRecorder_);
    }
    if (audioCutoff_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(220, audioCutoff_);
    }
    if (hardwareEncoderAlignSize_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(221, hardwareEncoderAlignSize_);
    }
    if (disableMediaRecorder_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(222, disableMediaRecorder_);
    }
    if (useEglimageTextureReader_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(223, useEglimageTextureReader_);
    }
    if (enableEncoderFallback_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(224, enableEncoderFallback_);
    }
    if (enableFragmentedMp4_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(225, enableFragmentedMp4_);
    }
    if (faceDetectorMinFaceSize_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(300, faceDetectorMinFaceSize_);
    }
    if (useArkit_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(401, useArkit_);
    }
    if (!getStatsSessionIdBytes().isEmpty()) {
      // Tag 4002 needs two varint bytes, so an empty-free session id costs 2 bytes plus its length
      // varint plus its UTF-8 length.
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(500, statsSessionId_);
    }
    if (sharePipelineCpuThread_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(600, sharePipelineCpuThread_);
    }
    if (sharePipelineGpuThread_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(601, sharePipelineGpuThread_);
    }
    if (enableHardwareEncoderColorSpaceSetting_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(602, enableHardwareEncoderColorSpaceSetting_);
    }
    if (sensorRate_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(700, sensorRate_);
    }
    if (enableFaceDetectContextThread_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(701, enableFaceDetectContextThread_);
    }
    if (colorSpace_ != ColorSpace.kBt601VideoRange.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(702, colorSpace_);
    }
    if (enableCpuShareCaptureThread_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(703, enableCpuShareCaptureThread_);
    }
    // Unknown fields add their own encoded size, matching the unknownFields.writeTo call at the
    // end of writeTo.
    size += unknownFields.getSerializedSize();
    // Stored so later calls return through the early exit above without walking the fields again.
    memoizedSize = size;
    return size;
  }

  /**
   * Two instances are equal when every known field and the unknown-field set match; the checks run
   * in field order and stop at the first difference.
   */
  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    // For any other Message type the decision is left to the superclass's descriptor-based
    // comparison.
    if (!(obj instanceof DaenerysConfig)) {
      return super.equals(obj);
    }
    DaenerysConfig other = (DaenerysConfig) obj;

    // Enum fields compare raw numbers, so two different undefined numbers are unequal even though
    // both typed getters return UNRECOGNIZED.
    if (glsyncTestResult_ != other.glsyncTestResult_) return false;
    if (getEnableRecordRawVideo()
        != other.getEnableRecordRawVideo()) return false;
    if (business_ != other.business_) return false;
    if (getEnableSingleThreadRenderThread()
        != other.getEnableSingleThreadRenderThread()) return false;
    if (getEnableOpengles3()
        != other.getEnableOpengles3()) return false;
    if (getEnableSmartlyAdjustThreadPriority()
        != other.getEnableSmartlyAdjustThreadPriority()) return false;
    if (getEnableFrameMonitor()
        != other.getEnableFrameMonitor()) return false;
    if (getSubPipelineCount()
        != other.getSubPipelineCount()) return false;
    if (getEnableKgpu()
        != other.getEnableKgpu()) return false;
    if (getEnableRecordMultiCamera()
        != other.getEnableRecordMultiCamera()) return false;
    if (getTargetFps()
        != other.getTargetFps()) return false;
    // Comparing float bit patterns makes NaN equal to NaN and keeps 0.0 and -0.0 apart, unlike ==;
    // hashCode uses the same bits, so equal messages hash equally.
    if (java.lang.Float.floatToIntBits(getDropResolutionLimitRatio())
        != java.lang.Float.floatToIntBits(
            other.getDropResolutionLimitRatio())) return false;
    if (getEnableAdaptiveResolution()
        != other.getEnableAdaptiveResolution()) return false;
    if (minAdaptiveResolution_ != other.minAdaptiveResolution_) return false;
    if (getEnableBlackImageChecker()
        != other.getEnableBlackImageChecker()) return false;
    if (getEnableFrameAdapter()
        != other.getEnableFrameAdapter()) return false;
    if (getMultiThreadProcess()
        != other.getMultiThreadProcess()) return false;
    if (getSyncRenderThread()
        != other.getSyncRenderThread()) return false;
    if (getEnableRenderThread2()
        != other.getEnableRenderThread2()) return false;
    if (getUseHardwareEncoder()
        != other.getUseHardwareEncoder()) return false;
    if (getVideoBitrateKbps()
        != other.getVideoBitrateKbps()) return false;
    if (getAudioSampleRate()
        != other.getAudioSampleRate()) return false;
    if (getAudioChannelCount()
        != other.getAudioChannelCount()) return false;
    if (getAudioBytesPerSample()
        != other.getAudioBytesPerSample()) return false;
    if (getAudioBitrateKbps()
        != other.getAudioBitrateKbps()) return false;
    if (getLockResolutionWhileRecording()
        != other.getLockResolutionWhileRecording()) return false;
    // String fields compare decoded Strings, so an instance holding a ByteString equals one
    // holding the matching String.
    if (!getVideoCodecConfig()
        .equals(other.getVideoCodecConfig())) return false;
    if (getEnableDelayEncodeFrame()
        != other.getEnableDelayEncodeFrame()) return false;
    if (getEnableEncodeH265()
        != other.getEnableEncodeH265()) return false;
    if (audioProfile_ != other.audioProfile_) return false;
    if (audioCodec_ != other.audioCodec_) return false;
    if (getSoftwareEncoderRecordingTargetFps()
        != other.getSoftwareEncoderRecordingTargetFps()) return false;
    if (getHardwareEncoderRecordingTargetFps()
        != other.getHardwareEncoderRecordingTargetFps()) return false;
    if (getSoftwareRecordMaxPixels()
        != other.getSoftwareRecordMaxPixels()) return false;
    if (getHardwareRecordMaxPixels()
        != other.getHardwareRecordMaxPixels()) return false;
    if (getPrepareMediaRecorder()
        != other.getPrepareMediaRecorder()) return false;
    if (getAudioCutoff()
        != other.getAudioCutoff()) return false;
    if (getHardwareEncoderAlignSize()
        != other.getHardwareEncoderAlignSize()) return false;
    if (getDisableMediaRecorder()
        != other.getDisableMediaRecorder()) return false;
    if (getUseEglimageTextureReader()
        != other.getUseEglimageTextureReader()) return false;
    if (getEnableEncoderFallback()
        != other.getEnableEncoderFallback()) return false;
    if (getEnableFragmentedMp4()
        != other.getEnableFragmentedMp4()) return false;
    if (getFaceDetectorMinFaceSize()
        != other.getFaceDetectorMinFaceSize()) return false;
    if (getUseArkit()
        != other.getUseArkit()) return false;
    if (!getStatsSessionId()
        .equals(other.getStatsSessionId())) return false;
    if (getSharePipelineCpuThread()
        != other.getSharePipelineCpuThread()) return false;
    if (getSharePipelineGpuThread()
        != other.getSharePipelineGpuThread()) return false;
    if (getEnableHardwareEncoderColorSpaceSetting()
        != other.getEnableHardwareEncoderColorSpaceSetting()) return false;
    if (getSensorRate()
        != other.getSensorRate()) return false;
    if (getEnableFaceDetectContextThread()
        != other.getEnableFaceDetectContextThread()) return false;
    if (colorSpace_ != other.colorSpace_) return false;
    if (getEnableCpuShareCaptureThread()
        != other.getEnableCpuShareCaptureThread()) return false;
    // An extra unknown field on either side makes the messages unequal, even when every known
    // field agrees.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  /**
   * Mixes the descriptor, then for each field its number times 37 and its value times 53, and
   * finally the unknown fields times 29. The values used match those equals compares, so equal
   * instances give equal hashes.
   */
  @java.lang.Override
  public int hashCode() {
    // 0 marks not yet computed; a hash that really comes out as 0 is recomputed on every call but
    // stays correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starting from 41, after the descriptor step hash is 19 * 41 + d = 779 + d, where d is the
    // descriptor's hash; int overflow in later steps just wraps around.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + GLSYNC_TEST_RESULT_FIELD_NUMBER;
    // Enum fields hash their raw number, in line with equals comparing raw numbers.
    hash = (53 * hash) + glsyncTestResult_;
    hash = (37 * hash) + ENABLE_RECORD_RAW_VIDEO_FIELD_NUMBER;
    // Internal.hashBoolean maps true and false to two distinct fixed ints, so booleans mix like
    // the int fields.
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableRecordRawVideo());
    hash = (37 * hash) + BUSINESS_FIELD_NUMBER;
    hash = (53 * hash) + business_;
    hash = (37 * hash) + ENABLE_SINGLE_THREAD_RENDER_THREAD_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableSingleThreadRenderThread());
    hash = (37 * hash) + ENABLE_OPENGLES_3_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableOpengles3());
    hash = (37 * hash) + ENABLE_SMARTLY_ADJUST_THREAD_PRIORITY_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableSmartlyAdjustThreadPriority());
    hash = (37 * hash) + ENABLE_FRAME_MONITOR_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableFrameMonitor());
    hash = (37 * hash) + SUB_PIPELINE_COUNT_FIELD_NUMBER;
    hash = (53 * hash) + getSubPipelineCount();
    hash = (37 * hash) + ENABLE_KGPU_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableKgpu());
    hash = (37 * hash) + ENABLE_RECORD_MULTI_CAMERA_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableRecordMultiCamera());
    hash = (37 * hash) + TARGET_FPS_FIELD_NUMBER;
    hash = (53 * hash) + getTargetFps();
    hash = (37 * hash) + DROP_RESOLUTION_LIMIT_RATIO_FIELD_NUMBER;
    // Hashes the float's bit pattern, the same view equals uses, so NaN hashes consistently and
    // 0.0 and -0.0 hash apart.
    hash = (53 * hash) + java.lang.Float.floatToIntBits(
        getDropResolutionLimitRatio());
    hash = (37 * hash) + ENABLE_ADAPTIVE_RESOLUTION_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableAdaptiveResolution());
    hash = (37 * hash) + MIN_ADAPTIVE_RESOLUTION_FIELD_NUMBER;
    hash = (53 * hash) + minAdaptiveResolution_;
    hash = (37 * hash) + ENABLE_BLACK_IMAGE_CHECKER_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableBlackImageChecker());
    hash = (37 * hash) + ENABLE_FRAME_ADAPTER_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableFrameAdapter());
    hash = (37 * hash) + MULTI_THREAD_PROCESS_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getMultiThreadProcess());
    hash = (37 * hash) + SYNC_RENDER_THREAD_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getSyncRenderThread());
    hash = (37 * hash) + ENABLE_RENDER_THREAD_2_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableRenderThread2());
    hash = (37 * hash) + USE_HARDWARE_ENCODER_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getUseHardwareEncoder());
    hash = (37 * hash) + VIDEO_BITRATE_KBPS_FIELD_NUMBER;
    hash = (53 * hash) + getVideoBitrateKbps();
    hash = (37 * hash) + AUDIO_SAMPLE_RATE_FIELD_NUMBER;
    hash = (53 * hash) + getAudioSampleRate();
    hash = (37 * hash) + AUDIO_CHANNEL_COUNT_FIELD_NUMBER;
    hash = (53 * hash) + getAudioChannelCount();
    hash = (37 * hash) + AUDIO_BYTES_PER_SAMPLE_FIELD_NUMBER;
    hash = (53 * hash) + getAudioBytesPerSample();
    hash = (37 * hash) + AUDIO_BITRATE_KBPS_FIELD_NUMBER;
    hash = (53 * hash) + getAudioBitrateKbps();
    hash = (37 * hash) + LOCK_RESOLUTION_WHILE_RECORDING_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getLockResolutionWhileRecording());
    hash = (37 * hash) + VIDEO_CODEC_CONFIG_FIELD_NUMBER;
    // Hashes the decoded String, so the result is the same whether the field currently holds a
    // String or a ByteString.
    hash = (53 * hash) + getVideoCodecConfig().hashCode();
    hash = (37 * hash) + ENABLE_DELAY_ENCODE_FRAME_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableDelayEncodeFrame());
    hash = (37 * hash) + ENABLE_ENCODE_H265_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableEncodeH265());
    hash = (37 * hash) + AUDIO_PROFILE_FIELD_NUMBER;
    hash = (53 * hash) + audioProfile_;
    hash = (37 * hash) + AUDIO_CODEC_FIELD_NUMBER;
    hash = (53 * hash) + audioCodec_;
    hash = (37 * hash) + SOFTWARE_ENCODER_RECORDING_TARGET_FPS_FIELD_NUMBER;
    hash = (53 * hash) + getSoftwareEncoderRecordingTargetFps();
    hash = (37 * hash) + HARDWARE_ENCODER_RECORDING_TARGET_FPS_FIELD_NUMBER;
    hash = (53 * hash) + getHardwareEncoderRecordingTargetFps();
    hash = (37 * hash) + SOFTWARE_RECORD_MAX_PIXELS_FIELD_NUMBER;
    hash = (53 * hash) + getSoftwareRecordMaxPixels();
    hash = (37 * hash) + HARDWARE_RECORD_MAX_PIXELS_FIELD_NUMBER;
    hash = (53 * hash) + getHardwareRecordMaxPixels();
    hash = (37 * hash) + PREPARE_MEDIA_RECORDER_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getPrepareMediaRecorder());
    hash = (37 * hash) + AUDIO_CUTOFF_FIELD_NUMBER;
    hash = (53 * hash) + getAudioCutoff();
    hash = (37 * hash) + HARDWARE_ENCODER_ALIGN_SIZE_FIELD_NUMBER;
    hash = (53 * hash) + getHardwareEncoderAlignSize();
    hash = (37 * hash) + DISABLE_MEDIA_RECORDER_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getDisableMediaRecorder());
    hash = (37 * hash) + USE_EGLIMAGE_TEXTURE_READER_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getUseEglimageTextureReader());
    hash = (37 * hash) + ENABLE_ENCODER_FALLBACK_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableEncoderFallback());
    hash = (37 * hash) + ENABLE_FRAGMENTED_MP4_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableFragmentedMp4());
    hash = (37 * hash) + FACE_DETECTOR_MIN_FACE_SIZE_FIELD_NUMBER;
    hash = (53 * hash) + getFaceDetectorMinFaceSize();
    hash = (37 * hash) + USE_ARKIT_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getUseArkit());
    hash = (37 * hash) + STATS_SESSION_ID_FIELD_NUMBER;
    hash = (53 * hash) + getStatsSessionId().hashCode();
    hash = (37 * hash) + SHARE_PIPELINE_CPU_THREAD_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getSharePipelineCpuThread());
    hash = (37 * hash) + SHARE_PIPELINE_GPU_THREAD_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getSharePipelineGpuThread());
    hash = (37 * hash) + ENABLE_HARDWARE_ENCODER_COLOR_SPACE_SETTING_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableHardwareEncoderColorSpaceSetting());
    hash = (37 * hash) + SENSOR_RATE_FIELD_NUMBER;
    hash = (53 * hash) + getSensorRate();
    hash = (37 * hash) + ENABLE_FACE_DETECT_CONTEXT_THREAD_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableFaceDetectContextThread());
    hash = (37 * hash) + COLOR_SPACE_FIELD_NUMBER;
    hash = (53 * hash) + colorSpace_;
    hash = (37 * hash) + ENABLE_CPU_SHARE_CAPTURE_THREAD_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableCpuShareCaptureThread());
    // Unknown fields join last with multiplier 29, then the result is cached in memoizedHashCode.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each byte-based parseFrom overload hands its input to PARSER, which runs the stream
   * constructor and reports malformed input as InvalidProtocolBufferException.
   */
  public static DaenerysConfig parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DaenerysConfig parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DaenerysConfig parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DaenerysConfig parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DaenerysConfig parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DaenerysConfig parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream variants go through parseWithIOException so an I/O failure surfaces as a plain
   * IOException rather than wrapped in a protocol exception.
   */
  public static DaenerysConfig parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static DaenerysConfig parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and parses exactly that many bytes, so several messages can
   * follow one another on one stream.
   */
  public static DaenerysConfig parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static DaenerysConfig parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads from an existing CodedInputStream until end of input or an end-group tag, with no length
   * prefix.
   */
  public static DaenerysConfig parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static DaenerysConfig parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Instance-side route to newBuilder, for library code that holds a message and needs a builder
   * of its type.
   */
  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * DEFAULT_INSTANCE.toBuilder() takes the fresh-builder branch, so this returns an empty Builder
   * holding all defaults.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Starts empty and merges the prototype, copying its non-default fields and its unknown fields.
   */
  public static Builder newBuilder(DaenerysConfig prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  /**
   * The default instance has nothing to copy, so it skips the merge; any other instance is copied
   * through mergeFrom.
   */
  @java.lang.Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Creates a builder attached to a parent, so that its onChanged calls reach that parent.
   */
  @java.lang.Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.kwai.litecamerasdk.models.DaenerysConfig}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.kwai.litecamerasdk.models.DaenerysConfig)
      DaenerysConfigOrBuilder {
    /**
     * The Builder keeps its own mutable copy of every field; setters and clearers change one field
     * and call onChanged, and buildPartial copies all fields into a new message that later builder
     * changes cannot reach.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return LiteDaenerys
                  .internal_static_kuaishou_model_DaenerysConfig_descriptor;
    }

    @java.lang.Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return LiteDaenerys.internal_static_kuaishou_model_DaenerysConfig_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              DaenerysConfig.class, DaenerysConfig.Builder.class);
    }

    // Construct using com.kwai.litecamerasdk.models.DaenerysConfig.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * The body is empty: the message has no message-typed fields, so there are no field builders
     * to create even when alwaysUseFieldBuilders is set.
     */
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
      }
    }
    /**
     * Resets every field to the value a fresh builder holds, so a cleared builder builds a message
     * equal to the default instance.
     */
    @java.lang.Override
    public Builder clear() {
      // super.clear() also drops the unknown fields before the known fields are reset below.
      super.clear();
      glsyncTestResult_ = 0;

      enableRecordRawVideo_ = false;

      business_ = 0;

      enableSingleThreadRenderThread_ = false;

      enableOpengles3_ = false;

      enableSmartlyAdjustThreadPriority_ = false;

      enableFrameMonitor_ = false;

      subPipelineCount_ = 0;

      enableKgpu_ = false;

      enableRecordMultiCamera_ = false;

      targetFps_ = 0;

      dropResolutionLimitRatio_ = 0F;

      enableAdaptiveResolution_ = false;

      minAdaptiveResolution_ = 0;

      enableBlackImageChecker_ = false;

      enableFrameAdapter_ = false;

      multiThreadProcess_ = false;

      syncRenderThread_ = false;

      enableRenderThread2_ = false;

      useHardwareEncoder_ = false;

      videoBitrateKbps_ = 0;

      audioSampleRate_ = 0;

      audioChannelCount_ = 0;

      audioBytesPerSample_ = 0;

      audioBitrateKbps_ = 0;

      lockResolutionWhileRecording_ = false;

      // Strings reset to the empty String; a cached ByteString goes with the old value.
      videoCodecConfig_ = "";

      enableDelayEncodeFrame_ = false;

      enableEncodeH265_ = false;

      audioProfile_ = 0;

      audioCodec_ = 0;

      softwareEncoderRecordingTargetFps_ = 0;

      hardwareEncoderRecordingTargetFps_ = 0;

      softwareRecordMaxPixels_ = 0;

      hardwareRecordMaxPixels_ = 0;

      prepareMediaRecorder_ = false;

      audioCutoff_ = 0;

      hardwareEncoderAlignSize_ = 0;

      disableMediaRecorder_ = false;

      useEglimageTextureReader_ = false;

      enableEncoderFallback_ = false;

      enableFragmentedMp4_ = false;

      faceDetectorMinFaceSize_ = 0;

      useArkit_ = false;

      statsSessionId_ = "";

      sharePipelineCpuThread_ = false;

      sharePipelineGpuThread_ = false;

      enableHardwareEncoderColorSpaceSetting_ = false;

      sensorRate_ = 0;

      enableFaceDetectContextThread_ = false;

      // The enum fields reset to raw 0, matching their initial values in the field declarations
      // below.
      colorSpace_ = 0;

      enableCpuShareCaptureThread_ = false;

      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return LiteDaenerys.internal_static_kuaishou_model_DaenerysConfig_descriptor;
    }

    /**
     * Returns the shared default instance, which newBuilder and toBuilder also start from.
     */
    @java.lang.Override
    public DaenerysConfig getDefaultInstanceForType() {
      return DaenerysConfig.getDefaultInstance();
    }

    /**
     * isInitialized returns true for every DaenerysConfig, so build returns exactly what
     * buildPartial gives and the exception branch is not reached.
     */
    @java.lang.Override
    public DaenerysConfig build() {
      DaenerysConfig result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Copies each field into a new message; the message constructor takes the unknown fields from
     * this builder. The builder stays usable, and later changes to it do not reach the returned
     * message, because each field is a primitive or an immutable String or ByteString.
     */
    @java.lang.Override
    public DaenerysConfig buildPartial() {
      DaenerysConfig result = new DaenerysConfig(this);
      result.glsyncTestResult_ = glsyncTestResult_;
      result.enableRecordRawVideo_ = enableRecordRawVideo_;
      result.business_ = business_;
      result.enableSingleThreadRenderThread_ = enableSingleThreadRenderThread_;
      result.enableOpengles3_ = enableOpengles3_;
      result.enableSmartlyAdjustThreadPriority_ = enableSmartlyAdjustThreadPriority_;
      result.enableFrameMonitor_ = enableFrameMonitor_;
      result.subPipelineCount_ = subPipelineCount_;
      result.enableKgpu_ = enableKgpu_;
      result.enableRecordMultiCamera_ = enableRecordMultiCamera_;
      result.targetFps_ = targetFps_;
      result.dropResolutionLimitRatio_ = dropResolutionLimitRatio_;
      result.enableAdaptiveResolution_ = enableAdaptiveResolution_;
      result.minAdaptiveResolution_ = minAdaptiveResolution_;
      result.enableBlackImageChecker_ = enableBlackImageChecker_;
      result.enableFrameAdapter_ = enableFrameAdapter_;
      result.multiThreadProcess_ = multiThreadProcess_;
      result.syncRenderThread_ = syncRenderThread_;
      result.enableRenderThread2_ = enableRenderThread2_;
      result.useHardwareEncoder_ = useHardwareEncoder_;
      result.videoBitrateKbps_ = videoBitrateKbps_;
      result.audioSampleRate_ = audioSampleRate_;
      result.audioChannelCount_ = audioChannelCount_;
      result.audioBytesPerSample_ = audioBytesPerSample_;
      result.audioBitrateKbps_ = audioBitrateKbps_;
      result.lockResolutionWhileRecording_ = lockResolutionWhileRecording_;
      // The stored object is passed on as is, whether String or ByteString, with no conversion.
      result.videoCodecConfig_ = videoCodecConfig_;
      result.enableDelayEncodeFrame_ = enableDelayEncodeFrame_;
      result.enableEncodeH265_ = enableEncodeH265_;
      result.audioProfile_ = audioProfile_;
      result.audioCodec_ = audioCodec_;
      result.softwareEncoderRecordingTargetFps_ = softwareEncoderRecordingTargetFps_;
      result.hardwareEncoderRecordingTargetFps_ = hardwareEncoderRecordingTargetFps_;
      result.softwareRecordMaxPixels_ = softwareRecordMaxPixels_;
      result.hardwareRecordMaxPixels_ = hardwareRecordMaxPixels_;
      result.prepareMediaRecorder_ = prepareMediaRecorder_;
      result.audioCutoff_ = audioCutoff_;
      result.hardwareEncoderAlignSize_ = hardwareEncoderAlignSize_;
      result.disableMediaRecorder_ = disableMediaRecorder_;
      result.useEglimageTextureReader_ = useEglimageTextureReader_;
      result.enableEncoderFallback_ = enableEncoderFallback_;
      result.enableFragmentedMp4_ = enableFragmentedMp4_;
      result.faceDetectorMinFaceSize_ = faceDetectorMinFaceSize_;
      result.useArkit_ = useArkit_;
      result.statsSessionId_ = statsSessionId_;
      result.sharePipelineCpuThread_ = sharePipelineCpuThread_;
      result.sharePipelineGpuThread_ = sharePipelineGpuThread_;
      result.enableHardwareEncoderColorSpaceSetting_ = enableHardwareEncoderColorSpaceSetting_;
      result.sensorRate_ = sensorRate_;
      result.enableFaceDetectContextThread_ = enableFaceDetectContextThread_;
      result.colorSpace_ = colorSpace_;
      result.enableCpuShareCaptureThread_ = enableCpuShareCaptureThread_;
      onBuilt();
      return result;
    }

    /**
     * These overrides narrow the return type to Builder for chaining; each defers to the
     * superclass's descriptor-based behavior.
     */
    @java.lang.Override
    public Builder clone() {
      return super.clone();
    }
    @java.lang.Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @java.lang.Override
    public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @java.lang.Override
    public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @java.lang.Override
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @java.lang.Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    /**
     * A DaenerysConfig takes the field-by-field path below; any other Message is merged by the
     * superclass through descriptors.
     */
    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof DaenerysConfig) {
        return mergeFrom((DaenerysConfig)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Copies only the fields of other that hold non-default values, so a default in other never
     * clears a value here. With targetFps 30 in this builder and 0 in other, targetFps stays 30;
     * with 60 in other it becomes 60. Unknown fields of other are merged in at the end.
     */
    public Builder mergeFrom(DaenerysConfig other) {
      // Merging the default instance would change nothing, so it returns early without calling
      // onChanged.
      if (other == DaenerysConfig.getDefaultInstance()) return this;
      // Enum fields are tested against raw 0 and copied as raw numbers, so undefined values in
      // other carry over unchanged.
      if (other.glsyncTestResult_ != 0) {
        setGlsyncTestResultValue(other.getGlsyncTestResultValue());
      }
      if (other.getEnableRecordRawVideo() != false) {
        setEnableRecordRawVideo(other.getEnableRecordRawVideo());
      }
      if (other.business_ != 0) {
        setBusinessValue(other.getBusinessValue());
      }
      if (other.getEnableSingleThreadRenderThread() != false) {
        setEnableSingleThreadRenderThread(other.getEnableSingleThreadRenderThread());
      }
      if (other.getEnableOpengles3() != false) {
        setEnableOpengles3(other.getEnableOpengles3());
      }
      if (other.getEnableSmartlyAdjustThreadPriority() != false) {
        setEnableSmartlyAdjustThreadPriority(other.getEnableSmartlyAdjustThreadPriority());
      }
      if (other.getEnableFrameMonitor() != false) {
        setEnableFrameMonitor(other.getEnableFrameMonitor());
      }
      if (other.getSubPipelineCount() != 0) {
        setSubPipelineCount(other.getSubPipelineCount());
      }
      if (other.getEnableKgpu() != false) {
        setEnableKgpu(other.getEnableKgpu());
      }
      if (other.getEnableRecordMultiCamera() != false) {
        setEnableRecordMultiCamera(other.getEnableRecordMultiCamera());
      }
      if (other.getTargetFps() != 0) {
        setTargetFps(other.getTargetFps());
      }
      // -0.0 compares equal to 0F and is therefore not copied, just as writeTo leaves it out.
      if (other.getDropResolutionLimitRatio() != 0F) {
        setDropResolutionLimitRatio(other.getDropResolutionLimitRatio());
      }
      if (other.getEnableAdaptiveResolution() != false) {
        setEnableAdaptiveResolution(other.getEnableAdaptiveResolution());
      }
      if (other.minAdaptiveResolution_ != 0) {
        setMinAdaptiveResolutionValue(other.getMinAdaptiveResolutionValue());
      }
      if (other.getEnableBlackImageChecker() != false) {
        setEnableBlackImageChecker(other.getEnableBlackImageChecker());
      }
      if (other.getEnableFrameAdapter() != false) {
        setEnableFrameAdapter(other.getEnableFrameAdapter());
      }
      if (other.getMultiThreadProcess() != false) {
        setMultiThreadProcess(other.getMultiThreadProcess());
      }
      if (other.getSyncRenderThread() != false) {
        setSyncRenderThread(other.getSyncRenderThread());
      }
      if (other.getEnableRenderThread2() != false) {
        setEnableRenderThread2(other.getEnableRenderThread2());
      }
      if (other.getUseHardwareEncoder() != false) {
        setUseHardwareEncoder(other.getUseHardwareEncoder());
      }
      if (other.getVideoBitrateKbps() != 0) {
        setVideoBitrateKbps(other.getVideoBitrateKbps());
      }
      if (other.getAudioSampleRate() != 0) {
        setAudioSampleRate(other.getAudioSampleRate());
      }
      if (other.getAudioChannelCount() != 0) {
        setAudioChannelCount(other.getAudioChannelCount());
      }
      if (other.getAudioBytesPerSample() != 0) {
        setAudioBytesPerSample(other.getAudioBytesPerSample());
      }
      if (other.getAudioBitrateKbps() != 0) {
        setAudioBitrateKbps(other.getAudioBitrateKbps());
      }
      if (other.getLockResolutionWhileRecording() != false) {
        setLockResolutionWhileRecording(other.getLockResolutionWhileRecording());
      }
      // A non-empty string replaces this builder's value; other's stored object is taken directly
      // instead of through a setter, so no UTF-8 check or conversion runs here.
      if (!other.getVideoCodecConfig().isEmpty()) {
        videoCodecConfig_ = other.videoCodecConfig_;
        onChanged();
      }
      if (other.getEnableDelayEncodeFrame() != false) {
        setEnableDelayEncodeFrame(other.getEnableDelayEncodeFrame());
      }
      if (other.getEnableEncodeH265() != false) {
        setEnableEncodeH265(other.getEnableEncodeH265());
      }
      if (other.audioProfile_ != 0) {
        setAudioProfileValue(other.getAudioProfileValue());
      }
      if (other.audioCodec_ != 0) {
        setAudioCodecValue(other.getAudioCodecValue());
      }
      if (other.getSoftwareEncoderRecordingTargetFps() != 0) {
        setSoftwareEncoderRecordingTargetFps(other.getSoftwareEncoderRecordingTargetFps());
      }
      if (other.getHardwareEncoderRecordingTargetFps() != 0) {
        setHardwareEncoderRecordingTargetFps(other.getHardwareEncoderRecordingTargetFps());
      }
      if (other.getSoftwareRecordMaxPixels() != 0) {
        setSoftwareRecordMaxPixels(other.getSoftwareRecordMaxPixels());
      }
      if (other.getHardwareRecordMaxPixels() != 0) {
        setHardwareRecordMaxPixels(other.getHardwareRecordMaxPixels());
      }
      if (other.getPrepareMediaRecorder() != false) {
        setPrepareMediaRecorder(other.getPrepareMediaRecorder());
      }
      if (other.getAudioCutoff() != 0) {
        setAudioCutoff(other.getAudioCutoff());
      }
      if (other.getHardwareEncoderAlignSize() != 0) {
        setHardwareEncoderAlignSize(other.getHardwareEncoderAlignSize());
      }
      if (other.getDisableMediaRecorder() != false) {
        setDisableMediaRecorder(other.getDisableMediaRecorder());
      }
      if (other.getUseEglimageTextureReader() != false) {
        setUseEglimageTextureReader(other.getUseEglimageTextureReader());
      }
      if (other.getEnableEncoderFallback() != false) {
        setEnableEncoderFallback(other.getEnableEncoderFallback());
      }
      if (other.getEnableFragmentedMp4() != false) {
        setEnableFragmentedMp4(other.getEnableFragmentedMp4());
      }
      if (other.getFaceDetectorMinFaceSize() != 0) {
        setFaceDetectorMinFaceSize(other.getFaceDetectorMinFaceSize());
      }
      if (other.getUseArkit() != false) {
        setUseArkit(other.getUseArkit());
      }
      if (!other.getStatsSessionId().isEmpty()) {
        statsSessionId_ = other.statsSessionId_;
        onChanged();
      }
      if (other.getSharePipelineCpuThread() != false) {
        setSharePipelineCpuThread(other.getSharePipelineCpuThread());
      }
      if (other.getSharePipelineGpuThread() != false) {
        setSharePipelineGpuThread(other.getSharePipelineGpuThread());
      }
      if (other.getEnableHardwareEncoderColorSpaceSetting() != false) {
        setEnableHardwareEncoderColorSpaceSetting(other.getEnableHardwareEncoderColorSpaceSetting());
      }
      if (other.getSensorRate() != 0) {
        setSensorRate(other.getSensorRate());
      }
      if (other.getEnableFaceDetectContextThread() != false) {
        setEnableFaceDetectContextThread(other.getEnableFaceDetectContextThread());
      }
      if (other.colorSpace_ != 0) {
        setColorSpaceValue(other.getColorSpaceValue());
      }
      if (other.getEnableCpuShareCaptureThread() != false) {
        setEnableCpuShareCaptureThread(other.getEnableCpuShareCaptureThread());
      }
      // Unknown fields are merged, not replaced: entries from other join those already in this
      // builder.
      this.mergeUnknownFields(other.unknownFields);
      // One onChanged covers the whole merge, including the two string fields assigned directly
      // above without a setter.
      onChanged();
      return this;
    }

    /**
     * No required fields exist, so a builder in any state counts as initialized.
     */
    @java.lang.Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Parses a whole message from the stream, then merges it into this builder by the same
     * non-default rule as mergeFrom(DaenerysConfig).
     */
    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      DaenerysConfig parsedMessage = null;
      try {
        // parsePartialFrom runs the stream constructor and skips the initialization check.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On a parse error the partly read message is still recovered, so fields read before the
        // bad byte are merged by the finally block before the exception leaves.
        parsedMessage = (DaenerysConfig) e.getUnfinishedMessage();
        // unwrapIOException rethrows the original IOException when the failure was plain I/O,
        // otherwise the protocol exception itself.
        throw e.unwrapIOException();
      } finally {
        // parsedMessage can be null when the exception carries no unfinished message; then nothing
        // is merged.
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Builder-side copy of field 1, starting at raw 0 like the message default.
     */
    private int glsyncTestResult_ = 0;
    /**
     * <code>.kuaishou.model.GLSyncTestResult glsync_test_result = 1;</code>
     * @return The enum numeric value on the wire for glsyncTestResult.
     */
    @java.lang.Override public int getGlsyncTestResultValue() {
      return glsyncTestResult_;
    }
    /**
     * <code>.kuaishou.model.GLSyncTestResult glsync_test_result = 1;</code>
     * @param value The enum numeric value on the wire for glsyncTestResult to set.
     * @return This builder for chaining.
     */
    public Builder setGlsyncTestResultValue(int value) {
      
      // Accepts any int, including numbers the enum does not define; getGlsyncTestResult then
      // reports UNRECOGNIZED while the raw number is still written out.
      glsyncTestResult_ = value;
      // onChanged lets an attached parent builder know this one changed; every setter and clearer
      // below does the same.
      onChanged();
      return this;
    }
    /**
     * <code>.kuaishou.model.GLSyncTestResult glsync_test_result = 1;</code>
     * @return The glsyncTestResult.
     */
    @java.lang.Override
    public GLSyncTestResult getGlsyncTestResult() {
      @SuppressWarnings("deprecation")
      GLSyncTestResult result = GLSyncTestResult.valueOf(glsyncTestResult_);
      return result == null ? GLSyncTestResult.UNRECOGNIZED : result;
    }
    /**
     * <code>.kuaishou.model.GLSyncTestResult glsync_test_result = 1;</code>
     * @param value The glsyncTestResult to set.
     * @return This builder for chaining.
     */
    public Builder setGlsyncTestResult(GLSyncTestResult value) {
      // A null enum is rejected with NullPointerException before anything changes.
      if (value == null) {
        throw new NullPointerException();
      }
      
      // Stores the constant's number, so for a defined value this and setGlsyncTestResultValue
      // leave the builder in the same state.
      glsyncTestResult_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.kuaishou.model.GLSyncTestResult glsync_test_result = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearGlsyncTestResult() {
      
      // Resets to raw 0, the same value clear() and a fresh builder use.
      glsyncTestResult_ = 0;
      onChanged();
      return this;
    }

    private boolean enableRecordRawVideo_;
    /**
     * <code>bool enable_record_raw_video = 2;</code>
     * @return The enableRecordRawVideo.
     */
    @java.lang.Override
    public boolean getEnableRecordRawVideo() {
      return enableRecordRawVideo_;
    }
    /**
     * <code>bool enable_record_raw_video = 2;</code>
     * @param value The enableRecordRawVideo to set.
     * @return This builder for chaining.
     */
    public Builder setEnableRecordRawVideo(boolean value) {
      
      enableRecordRawVideo_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_record_raw_video = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableRecordRawVideo() {
      
      enableRecordRawVideo_ = false;
      onChanged();
      return this;
    }

    private int business_ = 0;
    /**
     * <code>.kuaishou.model.Business business = 3;</code>
     * @return The enum numeric value on the wire for business.
     */
    @java.lang.Override public int getBusinessValue() {
      return business_;
    }
    /**
     * <code>.kuaishou.model.Business business = 3;</code>
     * @param value The enum numeric value on the wire for business to set.
     * @return This builder for chaining.
     */
    public Builder setBusinessValue(int value) {
      
      business_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.kuaishou.model.Business business = 3;</code>
     * @return The business.
     */
    @java.lang.Override
    public Business getBusiness() {
      @SuppressWarnings("deprecation")
      Business result = Business.valueOf(business_);
      return result == null ? Business.UNRECOGNIZED : result;
    }
    /**
     * <code>.kuaishou.model.Business business = 3;</code>
     * @param value The business to set.
     * @return This builder for chaining.
     */
    public Builder setBusiness(Business value) {
      if (value == null) {
        throw new NullPointerException();
      }
      
      business_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.kuaishou.model.Business business = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearBusiness() {
      
      business_ = 0;
      onChanged();
      return this;
    }

    private boolean enableSingleThreadRenderThread_;
    /**
     * <code>bool enable_single_thread_render_thread = 4;</code>
     * @return The enableSingleThreadRenderThread.
     */
    @java.lang.Override
    public boolean getEnableSingleThreadRenderThread() {
      return enableSingleThreadRenderThread_;
    }
    /**
     * <code>bool enable_single_thread_render_thread = 4;</code>
     * @param value The enableSingleThreadRenderThread to set.
     * @return This builder for chaining.
     */
    public Builder setEnableSingleThreadRenderThread(boolean value) {
      
      enableSingleThreadRenderThread_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_single_thread_render_thread = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableSingleThreadRenderThread() {
      
      enableSingleThreadRenderThread_ = false;
      onChanged();
      return this;
    }

    private boolean enableOpengles3_;
    /**
     * <code>bool enable_opengles_3 = 5;</code>
     * @return The enableOpengles3.
     */
    @java.lang.Override
    public boolean getEnableOpengles3() {
      return enableOpengles3_;
    }
    /**
     * <code>bool enable_opengles_3 = 5;</code>
     * @param value The enableOpengles3 to set.
     * @return This builder for chaining.
     */
    public Builder setEnableOpengles3(boolean value) {
      
      enableOpengles3_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_opengles_3 = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableOpengles3() {
      
      enableOpengles3_ = false;
      onChanged();
      return this;
    }

    private boolean enableSmartlyAdjustThreadPriority_;
    /**
     * <code>bool enable_smartly_adjust_thread_priority = 6;</code>
     * @return The enableSmartlyAdjustThreadPriority.
     */
    @java.lang.Override
    public boolean getEnableSmartlyAdjustThreadPriority() {
      return enableSmartlyAdjustThreadPriority_;
    }
    /**
     * <code>bool enable_smartly_adjust_thread_priority = 6;</code>
     * @param value The enableSmartlyAdjustThreadPriority to set.
     * @return This builder for chaining.
     */
    public Builder setEnableSmartlyAdjustThreadPriority(boolean value) {
      
      enableSmartlyAdjustThreadPriority_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_smartly_adjust_thread_priority = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableSmartlyAdjustThreadPriority() {
      
      enableSmartlyAdjustThreadPriority_ = false;
      onChanged();
      return this;
    }

    private boolean enableFrameMonitor_;
    /**
     * <code>bool enable_frame_monitor = 7;</code>
     * @return The enableFrameMonitor.
     */
    @java.lang.Override
    public boolean getEnableFrameMonitor() {
      return enableFrameMonitor_;
    }
    /**
     * <code>bool enable_frame_monitor = 7;</code>
     * @param value The enableFrameMonitor to set.
     * @return This builder for chaining.
     */
    public Builder setEnableFrameMonitor(boolean value) {
      
      enableFrameMonitor_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_frame_monitor = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableFrameMonitor() {
      
      enableFrameMonitor_ = false;
      onChanged();
      return this;
    }

    private int subPipelineCount_;
    /**
     * <code>int32 sub_pipeline_count = 8;</code>
     * @return The subPipelineCount.
     */
    @java.lang.Override
    public int getSubPipelineCount() {
      return subPipelineCount_;
    }
    /**
     * <code>int32 sub_pipeline_count = 8;</code>
     * @param value The subPipelineCount to set.
     * @return This builder for chaining.
     */
    public Builder setSubPipelineCount(int value) {
      
      // Negative values are accepted unchanged; they serialize as ten-byte varints.
      subPipelineCount_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 sub_pipeline_count = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearSubPipelineCount() {
      
      subPipelineCount_ = 0;
      onChanged();
      return this;
    }

    private boolean enableKgpu_;
    /**
     * <code>bool enable_kgpu = 9;</code>
     * @return The enableKgpu.
     */
    @java.lang.Override
    public boolean getEnableKgpu() {
      return enableKgpu_;
    }
    /**
     * <code>bool enable_kgpu = 9;</code>
     * @param value The enableKgpu to set.
     * @return This builder for chaining.
     */
    public Builder setEnableKgpu(boolean value) {
      
      enableKgpu_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_kgpu = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableKgpu() {
      
      enableKgpu_ = false;
      onChanged();
      return this;
    }

    private boolean enableRecordMultiCamera_;
    /**
     * <code>bool enable_record_multi_camera = 10;</code>
     * @return The enableRecordMultiCamera.
     */
    @java.lang.Override
    public boolean getEnableRecordMultiCamera() {
      return enableRecordMultiCamera_;
    }
    /**
     * <code>bool enable_record_multi_camera = 10;</code>
     * @param value The enableRecordMultiCamera to set.
     * @return This builder for chaining.
     */
    public Builder setEnableRecordMultiCamera(boolean value) {
      
      enableRecordMultiCamera_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_record_multi_camera = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableRecordMultiCamera() {
      
      enableRecordMultiCamera_ = false;
      onChanged();
      return this;
    }

    private int targetFps_;
    /**
     * <code>int32 target_fps = 103;</code>
     * @return The targetFps.
     */
    @java.lang.Override
    public int getTargetFps() {
      return targetFps_;
    }
    /**
     * <code>int32 target_fps = 103;</code>
     * @param value The targetFps to set.
     * @return This builder for chaining.
     */
    public Builder setTargetFps(int value) {
      
      targetFps_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 target_fps = 103;</code>
     * @return This builder for chaining.
     */
    public Builder clearTargetFps() {
      
      targetFps_ = 0;
      onChanged();
      return this;
    }

    private float dropResolutionLimitRatio_;
    /**
     * <code>float drop_resolution_limit_ratio = 104;</code>
     * @return The dropResolutionLimitRatio.
     */
    @java.lang.Override
    public float getDropResolutionLimitRatio() {
      return dropResolutionLimitRatio_;
    }
    /**
     * <code>float drop_resolution_limit_ratio = 104;</code>
     * @param value The dropResolutionLimitRatio to set.
     * @return This builder for chaining.
     */
    public Builder setDropResolutionLimitRatio(float value) {
      
      // Any float is stored, NaN included; only 0.0 and -0.0 are left out by writeTo.
      dropResolutionLimitRatio_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>float drop_resolution_limit_ratio = 104;</code>
     * @return This builder for chaining.
     */
    public Builder clearDropResolutionLimitRatio() {
      
      dropResolutionLimitRatio_ = 0F;
      onChanged();
      return this;
    }

    private boolean enableAdaptiveResolution_;
    /**
     * <code>bool enable_adaptive_resolution = 105;</code>
     * @return The enableAdaptiveResolution.
     */
    @java.lang.Override
    public boolean getEnableAdaptiveResolution() {
      return enableAdaptiveResolution_;
    }
    /**
     * <code>bool enable_adaptive_resolution = 105;</code>
     * @param value The enableAdaptiveResolution to set.
     * @return This builder for chaining.
     */
    public Builder setEnableAdaptiveResolution(boolean value) {
      
      enableAdaptiveResolution_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_adaptive_resolution = 105;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableAdaptiveResolution() {
      
      enableAdaptiveResolution_ = false;
      onChanged();
      return this;
    }

    private int minAdaptiveResolution_ = 0;
    /**
     * <code>.kuaishou.model.AdaptiveResolution min_adaptive_resolution = 106;</code>
     * @return The enum numeric value on the wire for minAdaptiveResolution.
     */
    @java.lang.Override public int getMinAdaptiveResolutionValue() {
      return minAdaptiveResolution_;
    }
    /**
     * <code>.kuaishou.model.AdaptiveResolution min_adaptive_resolution = 106;</code>
     * @param value The enum numeric value on the wire for minAdaptiveResolution to set.
     * @return This builder for chaining.
     */
    public Builder setMinAdaptiveResolutionValue(int value) {
      
      minAdaptiveResolution_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.kuaishou.model.AdaptiveResolution min_adaptive_resolution = 106;</code>
     * @return The minAdaptiveResolution.
     */
    @java.lang.Override
    public AdaptiveResolution getMinAdaptiveResolution() {
      @SuppressWarnings("deprecation")
      AdaptiveResolution result = AdaptiveResolution.valueOf(minAdaptiveResolution_);
      return result == null ? AdaptiveResolution.UNRECOGNIZED : result;
    }
    /**
     * <code>.kuaishou.model.AdaptiveResolution min_adaptive_resolution = 106;</code>
     * @param value The minAdaptiveResolution to set.
     * @return This builder for chaining.
     */
    public Builder setMinAdaptiveResolution(AdaptiveResolution value) {
      if (value == null) {
        throw new NullPointerException();
      }
      
      minAdaptiveResolution_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.kuaishou.model.AdaptiveResolution min_adaptive_resolution = 106;</code>
     * @return This builder for chaining.
     */
    public Builder clearMinAdaptiveResolution() {
      
      minAdaptiveResolution_ = 0;
      onChanged();
      return this;
    }

    private boolean enableBlackImageChecker_;
    /**
     * <code>bool enable_black_image_checker = 108;</code>
     * @return The enableBlackImageChecker.
     */
    @java.lang.Override
    public boolean getEnableBlackImageChecker() {
      return enableBlackImageChecker_;
    }
    /**
     * <code>bool enable_black_image_checker = 108;</code>
     * @param value The enableBlackImageChecker to set.
     * @return This builder for chaining.
     */
    public Builder setEnableBlackImageChecker(boolean value) {
      
      enableBlackImageChecker_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_black_image_checker = 108;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableBlackImageChecker() {
      
      enableBlackImageChecker_ = false;
      onChanged();
      return this;
    }

    private boolean enableFrameAdapter_;
    /**
     * <code>bool enable_frame_adapter = 109;</code>
     * @return The enableFrameAdapter.
     */
    @java.lang.Override
    public boolean getEnableFrameAdapter() {
      return enableFrameAdapter_;
    }
    /**
     * <code>bool enable_frame_adapter = 109;</code>
     * @param value The enableFrameAdapter to set.
     * @return This builder for chaining.
     */
    public Builder setEnableFrameAdapter(boolean value) {
      
      enableFrameAdapter_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_frame_adapter = 109;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableFrameAdapter() {
      
      enableFrameAdapter_ = false;
      onChanged();
      return this;
    }

    private boolean multiThreadProcess_;
    /**
     * <code>bool multi_thread_process = 110;</code>
     * @return The multiThreadProcess.
     */
    @java.lang.Override
    public boolean getMultiThreadProcess() {
      return multiThreadProcess_;
    }
    /**
     * <code>bool multi_thread_process = 110;</code>
     * @param value The multiThreadProcess to set.
     * @return This builder for chaining.
     */
    public Builder setMultiThreadProcess(boolean value) {
      
      multiThreadProcess_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool multi_thread_process = 110;</code>
     * @return This builder for chaining.
     */
    public Builder clearMultiThreadProcess() {
      
      multiThreadProcess_ = false;
      onChanged();
      return this;
    }

    private boolean syncRenderThread_;
    /**
     * <code>bool sync_render_thread = 111;</code>
     * @return The syncRenderThread.
     */
    @java.lang.Override
    public boolean getSyncRenderThread() {
      return syncRenderThread_;
    }
    /**
     * <code>bool sync_render_thread = 111;</code>
     * @param value The syncRenderThread to set.
     * @return This builder for chaining.
     */
    public Builder setSyncRenderThread(boolean value) {
      
      syncRenderThread_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool sync_render_thread = 111;</code>
     * @return This builder for chaining.
     */
    public Builder clearSyncRenderThread() {
      
      syncRenderThread_ = false;
      onChanged();
      return this;
    }

    private boolean enableRenderThread2_;
    /**
     * <code>bool enable_render_thread_2 = 112;</code>
     * @return The enableRenderThread2.
     */
    @java.lang.Override
    public boolean getEnableRenderThread2() {
      return enableRenderThread2_;
    }
    /**
     * <code>bool enable_render_thread_2 = 112;</code>
     * @param value The enableRenderThread2 to set.
     * @return This builder for chaining.
     */
    public Builder setEnableRenderThread2(boolean value) {
      
      enableRenderThread2_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_render_thread_2 = 112;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableRenderThread2() {
      
      enableRenderThread2_ = false;
      onChanged();
      return this;
    }

    private boolean useHardwareEncoder_;
    /**
     * <code>bool use_hardware_encoder = 201;</code>
     * @return The useHardwareEncoder.
     */
    @java.lang.Override
    public boolean getUseHardwareEncoder() {
      return useHardwareEncoder_;
    }
    /**
     * <code>bool use_hardware_encoder = 201;</code>
     * @param value The useHardwareEncoder to set.
     * @return This builder for chaining.
     */
    public Builder setUseHardwareEncoder(boolean value) {
      
      useHardwareEncoder_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool use_hardware_encoder = 201;</code>
     * @return This builder for chaining.
     */
    public Builder clearUseHardwareEncoder() {
      
      useHardwareEncoder_ = false;
      onChanged();
      return this;
    }

    private int videoBitrateKbps_;
    /**
     * <code>uint32 video_bitrate_kbps = 202;</code>
     * @return The videoBitrateKbps.
     */
    @java.lang.Override
    public int getVideoBitrateKbps() {
      return videoBitrateKbps_;
    }
    /**
     * <code>uint32 video_bitrate_kbps = 202;</code>
     * @param value The videoBitrateKbps to set.
     * @return This builder for chaining.
     */
    public Builder setVideoBitrateKbps(int value) {
      
      // Stores the int bits as given; a negative argument serializes as the matching unsigned
      // value, so -1 goes out as 4294967295.
      videoBitrateKbps_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>uint32 video_bitrate_kbps = 202;</code>
     * @return This builder for chaining.
     */
    public Builder clearVideoBitrateKbps() {
      
      videoBitrateKbps_ = 0;
      onChanged();
      return this;
    }

    private int audioSampleRate_;
    /**
     * <code>uint32 audio_sample_rate = 203;</code>
     * @return The audioSampleRate.
     */
    @java.lang.Override
    public int getAudioSampleRate() {
      return audioSampleRate_;
    }
    /**
     * <code>uint32 audio_sample_rate = 203;</code>
     * @param value The audioSampleRate to set.
     * @return This builder for chaining.
     */
    public Builder setAudioSampleRate(int value) {
      
      audioSampleRate_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>uint32 audio_sample_rate = 203;</code>
     * @return This builder for chaining.
     */
    public Builder clearAudioSampleRate() {
      
      audioSampleRate_ = 0;
      onChanged();
      return this;
    }

    private int audioChannelCount_;
    /**
     * <code>uint32 audio_channel_count = 204;</code>
     * @return The audioChannelCount.
     */
    @java.lang.Override
    public int getAudioChannelCount() {
      return audioChannelCount_;
    }
    /**
     * <code>uint32 audio_channel_count = 204;</code>
     * @param value The audioChannelCount to set.
     * @return This builder for chaining.
     */
    public Builder setAudioChannelCount(int value) {
      
      audioChannelCount_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>uint32 audio_channel_count = 204;</code>
     * @return This builder for chaining.
     */
    public Builder clearAudioChannelCount() {
      
      audioChannelCount_ = 0;
      onChanged();
      return this;
    }

    private int audioBytesPerSample_;
    /**
     * <code>uint32 audio_bytes_per_sample = 205;</code>
     * @return The audioBytesPerSample.
     */
    @java.lang.Override
    public int getAudioBytesPerSample() {
      return audioBytesPerSample_;
    }
    /**
     * <code>uint32 audio_bytes_per_sample = 205;</code>
     * @param value The audioBytesPerSample to set.
     * @return This builder for chaining.
     */
    public Builder setAudioBytesPerSample(int value) {
      
      audioBytesPerSample_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>uint32 audio_bytes_per_sample = 205;</code>
     * @return This builder for chaining.
     */
    public Builder clearAudioBytesPerSample() {
      
      audioBytesPerSample_ = 0;
      onChanged();
      return this;
    }

    private int audioBitrateKbps_;
    /**
     * <code>uint32 audio_bitrate_kbps = 206;</code>
     * @return The audioBitrateKbps.
     */
    @java.lang.Override
    public int getAudioBitrateKbps() {
      return audioBitrateKbps_;
    }
    /**
     * <code>uint32 audio_bitrate_kbps = 206;</code>
     * @param value The audioBitrateKbps to set.
     * @return This builder for chaining.
     */
    public Builder setAudioBitrateKbps(int value) {
      
      audioBitrateKbps_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>uint32 audio_bitrate_kbps = 206;</code>
     * @return This builder for chaining.
     */
    public Builder clearAudioBitrateKbps() {
      
      audioBitrateKbps_ = 0;
      onChanged();
      return this;
    }

    private boolean lockResolutionWhileRecording_;
    /**
     * <code>bool lock_resolution_while_recording = 207;</code>
     * @return The lockResolutionWhileRecording.
     */
    @java.lang.Override
    public boolean getLockResolutionWhileRecording() {
      return lockResolutionWhileRecording_;
    }
    /**
     * <code>bool lock_resolution_while_recording = 207;</code>
     * @param value The lockResolutionWhileRecording to set.
     * @return This builder for chaining.
     */
    public Builder setLockResolutionWhileRecording(boolean value) {
      
      lockResolutionWhileRecording_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool lock_resolution_while_recording = 207;</code>
     * @return This builder for chaining.
     */
    public Builder clearLockResolutionWhileRecording() {
      
      lockResolutionWhileRecording_ = false;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 208; like the message field it may hold a String or a ByteString.
     */
    private java.lang.Object videoCodecConfig_ = "";
    /**
     * <code>string video_codec_config = 208;</code>
     * @return The videoCodecConfig.
     */
    @java.lang.Override
    public java.lang.String getVideoCodecConfig() {
      // Decodes a ByteString, such as one set through setVideoCodecConfigBytes or copied in by
      // mergeFrom, and caches the String in its place.
      java.lang.Object ref = videoCodecConfig_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        videoCodecConfig_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <code>string video_codec_config = 208;</code>
     * @return The bytes for videoCodecConfig.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getVideoCodecConfigBytes() {
      java.lang.Object ref = videoCodecConfig_;
      // Encodes a String to UTF-8 once and caches the ByteString in its place.
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        videoCodecConfig_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string video_codec_config = 208;</code>
     * @param value The videoCodecConfig to set.
     * @return This builder for chaining.
     */
    public Builder setVideoCodecConfig(
        java.lang.String value) {
      // Null is rejected; an empty string is accepted and leaves the field absent on the wire.
      if (value == null) {
    throw new NullPointerException();
  }
  
      videoCodecConfig_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string video_codec_config = 208;</code>
     * @return This builder for chaining.
     */
    public Builder clearVideoCodecConfig() {
      
      // Resets to the default instance's value, the empty string set by its constructor, rather
      // than to a literal.
      videoCodecConfig_ = getDefaultInstance().getVideoCodecConfig();
      onChanged();
      return this;
    }
    /**
     * <code>string video_codec_config = 208;</code>
     * @param value The bytes for videoCodecConfig to set.
     * @return This builder for chaining.
     */
    public Builder setVideoCodecConfigBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected here, so bytes stored through this setter always
  // decode to a String.
  checkByteStringIsUtf8(value);
      
      // The ByteString is kept as given; getVideoCodecConfig decodes it on first call.
      videoCodecConfig_ = value;
      onChanged();
      return this;
    }

    private boolean enableDelayEncodeFrame_;
    /**
     * <code>bool enable_delay_encode_frame = 209;</code>
     * @return The enableDelayEncodeFrame.
     */
    @java.lang.Override
    public boolean getEnableDelayEncodeFrame() {
      return enableDelayEncodeFrame_;
    }
    /**
     * <code>bool enable_delay_encode_frame = 209;</code>
     * @param value The enableDelayEncodeFrame to set.
     * @return This builder for chaining.
     */
    public Builder setEnableDelayEncodeFrame(boolean value) {
      
      enableDelayEncodeFrame_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_delay_encode_frame = 209;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableDelayEncodeFrame() {
      
      enableDelayEncodeFrame_ = false;
      onChanged();
      return this;
    }

    private boolean enableEncodeH265_;
    /**
     * <code>bool enable_encode_h265 = 210;</code>
     * @return The enableEncodeH265.
     */
    @java.lang.Override
    public boolean getEnableEncodeH265() {
      return enableEncodeH265_;
    }
    /**
     * <code>bool enable_encode_h265 = 210;</code>
     * @param value The enableEncodeH265 to set.
     * @return This builder for chaining.
     */
    public Builder setEnableEncodeH265(boolean value) {
      
      enableEncodeH265_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_encode_h265 = 210;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableEncodeH265() {
      
      enableEncodeH265_ = false;
      onChanged();
      return this;
    }

    private int audioProfile_ = 0;
    /**
     * <code>.kuaishou.model.AudioProfile audio_profile = 213;</code>
     * @return The enum numeric value on the wire for audioProfile.
     */
    @java.lang.Override public int getAudioProfileValue() {
      return audioProfile_;
    }
    /**
     * <code>.kuaishou.model.AudioProfile audio_profile = 213;</code>
     * @param value The enum numeric value on the wire for audioProfile to set.
     * @return This builder for chaining.
     */
    public Builder setAudioProfileValue(int value) {
      
      audioProfile_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.kuaishou.model.AudioProfile audio_profile = 213;</code>
     * @return The audioProfile.
     */
    @java.lang.Override
    public AudioProfile getAudioProfile() {
      @SuppressWarnings("deprecation")
      AudioProfile result = AudioProfile.valueOf(audioProfile_);
      return result == null ? AudioProfile.UNRECOGNIZED : result;
    }
    /**
     * <code>.kuaishou.model.AudioProfile audio_profile = 213;</code>
     * @param value The audioProfile to set.
     * @return This builder for chaining.
     */
    public Builder setAudioProfile(AudioProfile value) {
      if (value == null) {
        throw new NullPointerException();
      }
      
      audioProfile_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.kuaishou.model.AudioProfile audio_profile = 213;</code>
     * @return This builder for chaining.
     */
    public Builder clearAudioProfile() {
      
      audioProfile_ = 0;
      onChanged();
      return this;
    }

    private int audioCodec_ = 0;
    /**
     * <code>.kuaishou.model.AudioCodecType audio_codec = 214;</code>
     * @return The enum numeric value on the wire for audioCodec.
     */
    @java.lang.Override public int getAudioCodecValue() {
      return audioCodec_;
    }
    /**
     * <code>.kuaishou.model.AudioCodecType audio_codec = 214;</code>
     * @param value The enum numeric value on the wire for audioCodec to set.
     * @return This builder for chaining.
     */
    public Builder setAudioCodecValue(int value) {
      
      audioCodec_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.kuaishou.model.AudioCodecType audio_codec = 214;</code>
     * @return The audioCodec.
     */
    @java.lang.Override
    public AudioCodecType getAudioCodec() {
      @SuppressWarnings("deprecation")
      AudioCodecType result = AudioCodecType.valueOf(audioCodec_);
      return result == null ? AudioCodecType.UNRECOGNIZED : result;
    }
    /**
     * <code>.kuaishou.model.AudioCodecType audio_codec = 214;</code>
     * @param value The audioCodec to set.
     * @return This builder for chaining.
     */
    public Builder setAudioCodec(AudioCodecType value) {
      if (value == null) {
        throw new NullPointerException();
      }
      
      audioCodec_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.kuaishou.model.AudioCodecType audio_codec = 214;</code>
     * @return This builder for chaining.
     */
    public Builder clearAudioCodec() {
      
      audioCodec_ = 0;
      onChanged();
      return this;
    }

    private int softwareEncoderRecordingTargetFps_;
    /**
     * <code>int32 software_encoder_recording_target_fps = 215;</code>
     * @return The softwareEncoderRecordingTargetFps.
     */
    @java.lang.Override
    public int getSoftwareEncoderRecordingTargetFps() {
      return softwareEncoderRecordingTargetFps_;
    }
    /**
     * <code>int32 software_encoder_recording_target_fps = 215;</code>
     * @param value The softwareEncoderRecordingTargetFps to set.
     * @return This builder for chaining.
     */
    public Builder setSoftwareEncoderRecordingTargetFps(int value) {
      
      softwareEncoderRecordingTargetFps_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 software_encoder_recording_target_fps = 215;</code>
     * @return This builder for chaining.
     */
    public Builder clearSoftwareEncoderRecordingTargetFps() {
      
      softwareEncoderRecordingTargetFps_ = 0;
      onChanged();
      return this;
    }

    private int hardwareEncoderRecordingTargetFps_;
    /**
     * <code>int32 hardware_encoder_recording_target_fps = 216;</code>
     * @return The hardwareEncoderRecordingTargetFps.
     */
    @java.lang.Override
    public int getHardwareEncoderRecordingTargetFps() {
      return hardwareEncoderRecordingTargetFps_;
    }
    /**
     * <code>int32 hardware_encoder_recording_target_fps = 216;</code>
     * @param value The hardwareEncoderRecordingTargetFps to set.
     * @return This builder for chaining.
     */
    public Builder setHardwareEncoderRecordingTargetFps(int value) {
      
      hardwareEncoderRecordingTargetFps_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 hardware_encoder_recording_target_fps = 216;</code>
     * @return This builder for chaining.
     */
    public Builder clearHardwareEncoderRecordingTargetFps() {
      
      hardwareEncoderRecordingTargetFps_ = 0;
      onChanged();
      return this;
    }

    private int softwareRecordMaxPixels_;
    /**
     * <code>int32 software_record_max_pixels = 217;</code>
     * @return The softwareRecordMaxPixels.
     */
    @java.lang.Override
    public int getSoftwareRecordMaxPixels() {
      return softwareRecordMaxPixels_;
    }
    /**
     * <code>int32 software_record_max_pixels = 217;</code>
     * @param value The softwareRecordMaxPixels to set.
     * @return This builder for chaining.
     */
    public Builder setSoftwareRecordMaxPixels(int value) {
      
      softwareRecordMaxPixels_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 software_record_max_pixels = 217;</code>
     * @return This builder for chaining.
     */
    public Builder clearSoftwareRecordMaxPixels() {
      
      softwareRecordMaxPixels_ = 0;
      onChanged();
      return this;
    }

    private int hardwareRecordMaxPixels_;
    /**
     * <code>int32 hardware_record_max_pixels = 218;</code>
     * @return The hardwareRecordMaxPixels.
     */
    @java.lang.Override
    public int getHardwareRecordMaxPixels() {
      return hardwareRecordMaxPixels_;
    }
    /**
     * <code>int32 hardware_record_max_pixels = 218;</code>
     * @param value The hardwareRecordMaxPixels to set.
     * @return This builder for chaining.
     */
    public Builder setHardwareRecordMaxPixels(int value) {
      
      hardwareRecordMaxPixels_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 hardware_record_max_pixels = 218;</code>
     * @return This builder for chaining.
     */
    public Builder clearHardwareRecordMaxPixels() {
      
      hardwareRecordMaxPixels_ = 0;
      onChanged();
      return this;
    }

    private boolean prepareMediaRecorder_;
    /**
     * <code>bool prepare_media_recorder = 219;</code>
     * @return The prepareMediaRecorder.
     */
    @java.lang.Override
    public boolean getPrepareMediaRecorder() {
      return prepareMediaRecorder_;
    }
    /**
     * <code>bool prepare_media_recorder = 219;</code>
     * @param value The prepareMediaRecorder to set.
     * @return This builder for chaining.
     */
    public Builder setPrepareMediaRecorder(boolean value) {
      
      prepareMediaRecorder_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool prepare_media_recorder = 219;</code>
     * @return This builder for chaining.
     */
    public Builder clearPrepareMediaRecorder() {
      
      prepareMediaRecorder_ = false;
      onChanged();
      return this;
    }

    private int audioCutoff_;
    /**
     * <code>uint32 audio_cutoff = 220;</code>
     * @return The audioCutoff.
     */
    @java.lang.Override
    public int getAudioCutoff() {
      return audioCutoff_;
    }
    /**
     * <code>uint32 audio_cutoff = 220;</code>
     * @param value The audioCutoff to set.
     * @return This builder for chaining.
     */
    public Builder setAudioCutoff(int value) {
      
      audioCutoff_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>uint32 audio_cutoff = 220;</code>
     * @return This builder for chaining.
     */
    public Builder clearAudioCutoff() {
      
      audioCutoff_ = 0;
      onChanged();
      return this;
    }

    private int hardwareEncoderAlignSize_;
    /**
     * <code>int32 hardware_encoder_align_size = 221;</code>
     * @return The hardwareEncoderAlignSize.
     */
    @java.lang.Override
    public int getHardwareEncoderAlignSize() {
      return hardwareEncoderAlignSize_;
    }
    /**
     * <code>int32 hardware_encoder_align_size = 221;</code>
     * @param value The hardwareEncoderAlignSize to set.
     * @return This builder for chaining.
     */
    public Builder setHardwareEncoderAlignSize(int value) {
      
      hardwareEncoderAlignSize_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 hardware_encoder_align_size = 221;</code>
     * @return This builder for chaining.
     */
    public Builder clearHardwareEncoderAlignSize() {
      
      hardwareEncoderAlignSize_ = 0;
      onChanged();
      return this;
    }

    private boolean disableMediaRecorder_;
    /**
     * <code>bool disable_media_recorder = 222;</code>
     * @return The disableMediaRecorder.
     */
    @java.lang.Override
    public boolean getDisableMediaRecorder() {
      return disableMediaRecorder_;
    }
    /**
     * <code>bool disable_media_recorder = 222;</code>
     * @param value The disableMediaRecorder to set.
     * @return This builder for chaining.
     */
    public Builder setDisableMediaRecorder(boolean value) {
      
      disableMediaRecorder_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool disable_media_recorder = 222;</code>
     * @return This builder for chaining.
     */
    public Builder clearDisableMediaRecorder() {
      
      disableMediaRecorder_ = false;
      onChanged();
      return this;
    }

    private boolean useEglimageTextureReader_;
    /**
     * <code>bool use_eglimage_texture_reader = 223;</code>
     * @return The useEglimageTextureReader.
     */
    @java.lang.Override
    public boolean getUseEglimageTextureReader() {
      return useEglimageTextureReader_;
    }
    /**
     * <code>bool use_eglimage_texture_reader = 223;</code>
     * @param value The useEglimageTextureReader to set.
     * @return This builder for chaining.
     */
    public Builder setUseEglimageTextureReader(boolean value) {
      
      useEglimageTextureReader_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool use_eglimage_texture_reader = 223;</code>
     * @return This builder for chaining.
     */
    public Builder clearUseEglimageTextureReader() {
      
      useEglimageTextureReader_ = false;
      onChanged();
      return this;
    }

    private boolean enableEncoderFallback_;
    /**
     * <code>bool enable_encoder_fallback = 224;</code>
     * @return The enableEncoderFallback.
     */
    @java.lang.Override
    public boolean getEnableEncoderFallback() {
      return enableEncoderFallback_;
    }
    /**
     * <code>bool enable_encoder_fallback = 224;</code>
     * @param value The enableEncoderFallback to set.
     * @return This builder for chaining.
     */
    public Builder setEnableEncoderFallback(boolean value) {
      
      enableEncoderFallback_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_encoder_fallback = 224;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableEncoderFallback() {
      
      enableEncoderFallback_ = false;
      onChanged();
      return this;
    }

    private boolean enableFragmentedMp4_;
    /**
     * <code>bool enable_fragmented_mp4 = 225;</code>
     * @return The enableFragmentedMp4.
     */
    @java.lang.Override
    public boolean getEnableFragmentedMp4() {
      return enableFragmentedMp4_;
    }
    /**
     * <code>bool enable_fragmented_mp4 = 225;</code>
     * @param value The enableFragmentedMp4 to set.
     * @return This builder for chaining.
     */
    public Builder setEnableFragmentedMp4(boolean value) {
      
      enableFragmentedMp4_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_fragmented_mp4 = 225;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableFragmentedMp4() {
      
      enableFragmentedMp4_ = false;
      onChanged();
      return this;
    }

    private int faceDetectorMinFaceSize_;
    /**
     * <code>int32 face_detector_min_face_size = 300;</code>
     * @return The faceDetectorMinFaceSize.
     */
    @java.lang.Override
    public int getFaceDetectorMinFaceSize() {
      return faceDetectorMinFaceSize_;
    }
    /**
     * <code>int32 face_detector_min_face_size = 300;</code>
     * @param value The faceDetectorMinFaceSize to set.
     * @return This builder for chaining.
     */
    public Builder setFaceDetectorMinFaceSize(int value) {
      
      faceDetectorMinFaceSize_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 face_detector_min_face_size = 300;</code>
     * @return This builder for chaining.
     */
    public Builder clearFaceDetectorMinFaceSize() {
      
      faceDetectorMinFaceSize_ = 0;
      onChanged();
      return this;
    }

    private boolean useArkit_;
    /**
     * <code>bool use_arkit = 401;</code>
     * @return The useArkit.
     */
    @java.lang.Override
    public boolean getUseArkit() {
      return useArkit_;
    }
    /**
     * <code>bool use_arkit = 401;</code>
     * @param value The useArkit to set.
     * @return This builder for chaining.
     */
    public Builder setUseArkit(boolean value) {
      
      useArkit_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool use_arkit = 401;</code>
     * @return This builder for chaining.
     */
    public Builder clearUseArkit() {
      
      useArkit_ = false;
      onChanged();
      return this;
    }

    private java.lang.Object statsSessionId_ = "";
    /**
     * <code>string stats_session_id = 500;</code>
     * @return The statsSessionId.
     */
    @java.lang.Override
    public java.lang.String getStatsSessionId() {
      java.lang.Object ref = statsSessionId_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        statsSessionId_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <code>string stats_session_id = 500;</code>
     * @return The bytes for statsSessionId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getStatsSessionIdBytes() {
      java.lang.Object ref = statsSessionId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        statsSessionId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string stats_session_id = 500;</code>
     * @param value The statsSessionId to set.
     * @return This builder for chaining.
     */
    public Builder setStatsSessionId(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      statsSessionId_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string stats_session_id = 500;</code>
     * @return This builder for chaining.
     */
    public Builder clearStatsSessionId() {
      
      // Same default-instance reset as clearVideoCodecConfig, for field 500.
      statsSessionId_ = getDefaultInstance().getStatsSessionId();
      onChanged();
      return this;
    }
    /**
     * <code>string stats_session_id = 500;</code>
     * @param value The bytes for statsSessionId to set.
     * @return This builder for chaining.
     */
    public Builder setStatsSessionIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Same UTF-8 check as setVideoCodecConfigBytes before storing the bytes of field 500.
  checkByteStringIsUtf8(value);
      
      statsSessionId_ = value;
      onChanged();
      return this;
    }

    private boolean sharePipelineCpuThread_;
    /**
     * <code>bool share_pipeline_cpu_thread = 600;</code>
     * @return The sharePipelineCpuThread.
     */
    @java.lang.Override
    public boolean getSharePipelineCpuThread() {
      return sharePipelineCpuThread_;
    }
    /**
     * <code>bool share_pipeline_cpu_thread = 600;</code>
     * @param value The sharePipelineCpuThread to set.
     * @return This builder for chaining.
     */
    public Builder setSharePipelineCpuThread(boolean value) {
      
      sharePipelineCpuThread_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool share_pipeline_cpu_thread = 600;</code>
     * @return This builder for chaining.
     */
    public Builder clearSharePipelineCpuThread() {
      
      sharePipelineCpuThread_ = false;
      onChanged();
      return this;
    }

    private boolean sharePipelineGpuThread_;
    /**
     * <code>bool share_pipeline_gpu_thread = 601;</code>
     * @return The sharePipelineGpuThread.
     */
    @java.lang.Override
    public boolean getSharePipelineGpuThread() {
      return sharePipelineGpuThread_;
    }
    /**
     * <code>bool share_pipeline_gpu_thread = 601;</code>
     * @param value The sharePipelineGpuThread to set.
     * @return This builder for chaining.
     */
    public Builder setSharePipelineGpuThread(boolean value) {
      
      sharePipelineGpuThread_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool share_pipeline_gpu_thread = 601;</code>
     * @return This builder for chaining.
     */
    public Builder clearSharePipelineGpuThread() {
      
      sharePipelineGpuThread_ = false;
      onChanged();
      return this;
    }

    private boolean enableHardwareEncoderColorSpaceSetting_;
    /**
     * <code>bool enable_hardware_encoder_color_space_setting = 602;</code>
     * @return The enableHardwareEncoderColorSpaceSetting.
     */
    @java.lang.Override
    public boolean getEnableHardwareEncoderColorSpaceSetting() {
      return enableHardwareEncoderColorSpaceSetting_;
    }
    /**
     * <code>bool enable_hardware_encoder_color_space_setting = 602;</code>
     * @param value The enableHardwareEncoderColorSpaceSetting to set.
     * @return This builder for chaining.
     */
    public Builder setEnableHardwareEncoderColorSpaceSetting(boolean value) {
      
      enableHardwareEncoderColorSpaceSetting_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_hardware_encoder_color_space_setting = 602;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableHardwareEncoderColorSpaceSetting() {
      
      enableHardwareEncoderColorSpaceSetting_ = false;
      onChanged();
      return this;
    }

    private int sensorRate_;
    /**
     * <code>int32 sensor_rate = 700;</code>
     * @return The sensorRate.
     */
    @java.lang.Override
    public int getSensorRate() {
      return sensorRate_;
    }
    /**
     * <code>int32 sensor_rate = 700;</code>
     * @param value The sensorRate to set.
     * @return This builder for chaining.
     */
    public Builder setSensorRate(int value) {
      
      sensorRate_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 sensor_rate = 700;</code>
     * @return This builder for chaining.
     */
    public Builder clearSensorRate() {
      
      sensorRate_ = 0;
      onChanged();
      return this;
    }

    private boolean enableFaceDetectContextThread_;
    /**
     * <code>bool enable_face_detect_context_thread = 701;</code>
     * @return The enableFaceDetectContextThread.
     */
    @java.lang.Override
    public boolean getEnableFaceDetectContextThread() {
      return enableFaceDetectContextThread_;
    }
    /**
     * <code>bool enable_face_detect_context_thread = 701;</code>
     * @param value The enableFaceDetectContextThread to set.
     * @return This builder for chaining.
     */
    public Builder setEnableFaceDetectContextThread(boolean value) {
      
      enableFaceDetectContextThread_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_face_detect_context_thread = 701;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableFaceDetectContextThread() {
      
      enableFaceDetectContextThread_ = false;
      onChanged();
      return this;
    }

    private int colorSpace_ = 0;
    /**
     * <code>.kuaishou.model.ColorSpace color_space = 702;</code>
     * @return The enum numeric value on the wire for colorSpace.
     */
    @java.lang.Override public int getColorSpaceValue() {
      return colorSpace_;
    }
    /**
     * <code>.kuaishou.model.ColorSpace color_space = 702;</code>
     * @param value The enum numeric value on the wire for colorSpace to set.
     * @return This builder for chaining.
     */
    public Builder setColorSpaceValue(int value) {
      
      // Unchecked like the other raw-number setters; writeTo leaves this field out only when the
      // number equals ColorSpace.kBt601VideoRange's.
      colorSpace_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.kuaishou.model.ColorSpace color_space = 702;</code>
     * @return The colorSpace.
     */
    @java.lang.Override
    public ColorSpace getColorSpace() {
      @SuppressWarnings("deprecation")
      ColorSpace result = ColorSpace.valueOf(colorSpace_);
      return result == null ? ColorSpace.UNRECOGNIZED : result;
    }
    /**
     * <code>.kuaishou.model.ColorSpace color_space = 702;</code>
     * @param value The colorSpace to set.
     * @return This builder for chaining.
     */
    public Builder setColorSpace(ColorSpace value) {
      if (value == null) {
        throw new NullPointerException();
      }
      
      colorSpace_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.kuaishou.model.ColorSpace color_space = 702;</code>
     * @return This builder for chaining.
     */
    public Builder clearColorSpace() {
      
      colorSpace_ = 0;
      onChanged();
      return this;
    }

    private boolean enableCpuShareCaptureThread_;
    /**
     * <code>bool enable_cpu_share_capture_thread = 703;</code>
     * @return The enableCpuShareCaptureThread.
     */
    @java.lang.Override
    public boolean getEnableCpuShareCaptureThread() {
      return enableCpuShareCaptureThread_;
    }
    /**
     * <code>bool enable_cpu_share_capture_thread = 703;</code>
     * @param value The enableCpuShareCaptureThread to set.
     * @return This builder for chaining.
     */
    public Builder setEnableCpuShareCaptureThread(boolean value) {
      
      enableCpuShareCaptureThread_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enable_cpu_share_capture_thread = 703;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableCpuShareCaptureThread() {
      
      enableCpuShareCaptureThread_ = false;
      onChanged();
      return this;
    }
    /**
     * Replaces the unknown fields wholesale; the override only marks the method final.
     */
    @java.lang.Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    /**
     * Adds to the unknown fields already present; mergeFrom(DaenerysConfig) calls this for other's
     * unknown fields.
     */
    @java.lang.Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.kwai.litecamerasdk.models.DaenerysConfig)
  }

  // @@protoc_insertion_point(class_scope:com.kwai.litecamerasdk.models.DaenerysConfig)
  private static final DaenerysConfig DEFAULT_INSTANCE;
  static {
    // Built with the no-argument constructor, so it holds every default; toBuilder, newBuilder and
    // the two string clearers all read from it.
    DEFAULT_INSTANCE = new DaenerysConfig();
  }

  /**
   * Returns the shared empty instance; mergeFrom(DaenerysConfig) compares against it by identity.
   */
  public static DaenerysConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * The single parser for this type: each parse call runs the stream constructor on a new
   * instance, so nothing carries over between calls.
   */
  private static final com.google.protobuf.Parser<DaenerysConfig>
      PARSER = new com.google.protobuf.AbstractParser<DaenerysConfig>() {
    @java.lang.Override
    public DaenerysConfig parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Every parseFrom and parseDelimitedFrom overload ends up here through the AbstractParser
      // helpers.
      return new DaenerysConfig(input, extensionRegistry);
    }
  };

  /**
   * Exposes the same PARSER the static parse methods use.
   */
  public static com.google.protobuf.Parser<DaenerysConfig> parser() {
    return PARSER;
  }

  /**
   * Instance form of parser(), for code that holds a message without knowing its type.
   */
  @java.lang.Override
  public com.google.protobuf.Parser<DaenerysConfig> getParserForType() {
    return PARSER;
  }

  /**
   * Returns the same shared instance as getDefaultInstance.
   */
  @java.lang.Override
  public DaenerysConfig getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
