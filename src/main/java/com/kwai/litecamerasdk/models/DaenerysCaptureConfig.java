/*
 * Holds one capture configuration as an immutable protocol-buffers message of about sixty scalar,
 * enum and nested-message fields, and converts it to and from the binary wire format. Reading goes
 * through PARSER, which calls the private stream constructor to fill fields tag by tag. Writing
 * goes through writeTo, with getSerializedSize computing and caching the byte count. The nested
 * Builder keeps its own mutable copy of every field: buildPartial copies those values into a new
 * message, and toBuilder or mergeFrom copy them back the other way. Tags with no matching case are
 * kept in unknownFields, so they survive a read-and-write round trip.
 */
package com.kwai.litecamerasdk.models;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Fields are private and are assigned only by the constructors and by Builder.buildPartial, so a
 * message never changes after it is handed out. Reads go through the getters declared by
 * DaenerysCaptureConfigOrBuilder. Builder implements the same interface, so code can read either
 * form.
 */
public final class DaenerysCaptureConfig extends
    GeneratedMessageV3 implements
    DaenerysCaptureConfigOrBuilder {
private static final long serialVersionUID = 0L;
  // Use DaenerysCaptureConfig.newBuilder() to construct.
  private DaenerysCaptureConfig(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Produces a message with every field at its zero default. It serves DEFAULT_INSTANCE,
   * newInstance and the start of the stream constructor. Only enum fields are assigned here; the
   * booleans, ints, floats and presetConfig_ rely on Java's own defaults of false, 0, 0.0f and
   * null.
   */
  private DaenerysCaptureConfig() {
    cameraApiVersion_ = 0;
    aspectRatio_ = 0;
    captureStabilizationModeForBackCamera_ = 0;
    captureStabilizationModeForFrontCamera_ = 0;
    cameraStreamTypeForBackCamera_ = 0;
    cameraStreamTypeForFrontCamera_ = 0;
    frontCaptureDeviceType_ = 0;
    backCaptureDeviceType_ = 0;
    edgeMode_ = 0;
    cameraOutputDataType_ = 0;
  }

  /**
   * Returns a fresh empty message rather than DEFAULT_INSTANCE, so the caller gets an object of
   * its own. The parameter type serves only to keep this overload apart from the constructors.
   */
  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new DaenerysCaptureConfig();
  }

  /**
   * Returns the tags that the stream constructor could not match to a field. writeTo,
   * getSerializedSize, equals and hashCode all include them, so they count toward size and
   * identity like known fields.
   */
  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Reads fields until readTag reports end of input, assigning each recognised field directly.
   * Each tag packs the field number and wire type as number * 8 + type, so case 8 is field 1 as a
   * varint and case 205 is field 25 (25 * 8 = 200) with type 5, a 4-byte float. A repeated tag
   * keeps the later value, except presetConfig_, whose copies are merged. On failure the partly
   * filled message is attached to the exception.
   */
  private DaenerysCaptureConfig(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Starts from the no-argument constructor, so enum fields begin at 0 and any field absent from
    // the input keeps its default.
    this();
    // A null registry fails here with NullPointerException before any byte is read. A real
    // registry is passed on to nested parsing of presetConfig_.
    Objects.requireNonNull(extensionRegistry);
    // Unrecognised tags are collected locally and moved into this.unknownFields by the finally
    // block, which runs even when parsing throws.
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at the end of input, and case 0 then ends the loop. For a top-level
        // parse, that is the only normal exit besides an end-group tag in the default branch.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Boolean and int32 fields use wire type 0 (varint), so their tags are the field number
          // times eight: 8 for field 1, 16 for field 2 and 72 for field 9.
          case 8: {

            useFrontCamera_ = input.readBool();
            break;
          }
          case 16: {

            // readInt32 decodes a varint and keeps its low 32 bits. A negative width written by
            // another encoder as a 10-byte varint therefore comes back as the same negative int.
            resolutionWidth_ = input.readInt32();
            break;
          }
          case 24: {

            resolutionHeight_ = input.readInt32();
            break;
          }
          case 32: {

            resolutionMaxPreviewSize_ = input.readInt32();
            break;
          }
          case 40: {

            resolutionMinPreviewSize_ = input.readInt32();
            break;
          }
          case 48: {

            targetFps_ = input.readInt32();
            break;
          }
          case 56: {

            sampleRate_ = input.readInt32();
            break;
          }
          case 64: {

            channelCount_ = input.readInt32();
            break;
          }
          case 72: {

            bytesPerSample_ = input.readInt32();
            break;
          }
          // Enum values are stored exactly as read, with no check against the enum. A number the
          // enum lacks is kept: getCameraApiVersion reports it as UNRECOGNIZED, while
          // getCameraApiVersionValue returns the number itself, and writeTo writes it back
          // unchanged.
          case 88: {
            int rawValue = input.readEnum();

            cameraApiVersion_ = rawValue;
            break;
          }
          case 96: {

            enableFaceDetectAutoExposure_ = input.readBool();
            break;
          }
          // Tag 128 is field 16, the first tag whose varint needs two bytes. Every later case in
          // this switch, up to tag 480, also has a two-byte tag on the wire.
          case 104: {

            capturePictureWidth_ = input.readInt32();
            break;
          }
          case 112: {

            capturePictureHeight_ = input.readInt32();
            break;
          }
          case 120: {

            automaticallyManagerStabilizationMode_ = input.readBool();
            break;
          }
          case 128: {

            enableSmoothAutoFocus_ = input.readBool();
            break;
          }
          // Tag 144 is 18 * 8, the capture width. The capture height follows as 19 * 8 = 152.
          case 144: {

            resolutionCaptureWidth_ = input.readInt32();
            break;
          }
          case 152: {

            resolutionCaptureHeight_ = input.readInt32();
            break;
          }
          case 168: {

            preferPhotoPreset_ = input.readBool();
            break;
          }
          case 176: {

            enableCaptureImageUseZeroShutterLagIfSupport_ = input.readBool();
            break;
          }
          case 184: {

            enableRecordingHintForFrontCamera_ = input.readBool();
            break;
          }
          case 192: {

            enableRecordingHintForBackCamera_ = input.readBool();
            break;
          }
          // Tag 205 is 25 * 8 + 5. Wire type 5 marks a fixed 4-byte little-endian value, read here
          // as an IEEE float.
          case 205: {

            lowLightDetectThreshold_ = input.readFloat();
            break;
          }
          case 208: {

            enableIosFaceMetadataOutput_ = input.readBool();
            break;
          }
          case 216: {

            disableSetAdaptedCameraFps_ = input.readBool();
            break;
          }
          case 224: {

            targetMinFps_ = input.readInt32();
            break;
          }
          // Tag 232 is 29 * 8. The aspect-ratio enum is stored as a raw number, in the same way as
          // cameraApiVersion_.
          case 232: {
            int rawValue = input.readEnum();

            aspectRatio_ = rawValue;
            break;
          }
          case 240: {
            int rawValue = input.readEnum();

            captureStabilizationModeForBackCamera_ = rawValue;
            break;
          }
          case 248: {
            int rawValue = input.readEnum();

            captureStabilizationModeForFrontCamera_ = rawValue;
            break;
          }
          case 256: {
            int rawValue = input.readEnum();

            cameraStreamTypeForBackCamera_ = rawValue;
            break;
          }
          case 264: {
            int rawValue = input.readEnum();

            cameraStreamTypeForFrontCamera_ = rawValue;
            break;
          }
          // Tags 272 and 280 are fields 34 and 35, the numerator and denominator ints. They are
          // read independently of the aspectRatio_ enum in field 29.
          case 272: {

            aspectRatioNum_ = input.readInt32();
            break;
          }
          case 280: {

            aspectRatioDen_ = input.readInt32();
            break;
          }
          // Tag 290 is 36 * 8 + 2, a length-prefixed nested message. If presetConfig_ already
          // holds a value from an earlier occurrence of this tag, the new copy is merged over it.
          // Fields set in the later copy win, and fields it leaves at default keep the earlier
          // values.
          case 290: {
            DaenerysCapturePresetConfig.Builder subBuilder = null;
            if (presetConfig_ != null) {
              subBuilder = presetConfig_.toBuilder();
            }
            // readMessage reads the varint length and then parses exactly that many bytes with the
            // nested type's parser, passing the same extension registry.
            presetConfig_ = input.readMessage(DaenerysCapturePresetConfig.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(presetConfig_);
              // buildPartial is used so the merge result is taken without an initialization check,
              // and the merged value replaces the one just read.
              presetConfig_ = subBuilder.buildPartial();
            }

            break;
          }
          case 296: {

            enableHdr_ = input.readBool();
            break;
          }
          case 304: {

            enableTimeStampCorrect_ = input.readBool();
            break;
          }
          case 312: {

            useYuvOutputForCamera2TakePicture_ = input.readBool();
            break;
          }
          // Tags 320 and 328 are fields 40 and 41. Both use the CaptureDeviceType enum but are
          // stored in separate raw-int fields for the front and back cameras.
          case 320: {
            int rawValue = input.readEnum();

            frontCaptureDeviceType_ = rawValue;
            break;
          }
          case 328: {
            int rawValue = input.readEnum();

            backCaptureDeviceType_ = rawValue;
            break;
          }
          // Tags 341 and 349 are fields 42 and 43 with wire type 5 (42 * 8 + 5 = 341), the two
          // zoom-factor floats.
          case 341: {

            preferFrontZoomFactor_ = input.readFloat();
            break;
          }
          case 349: {

            preferBackZoomFactor_ = input.readFloat();
            break;
          }
          case 352: {

            takePictureWithoutExif_ = input.readBool();
            break;
          }
          case 360: {
            int rawValue = input.readEnum();

            edgeMode_ = rawValue;
            break;
          }
          case 368: {

            changeFocusModeToContinuousVideoWhenManuallyFocusDone_ = input.readBool();
            break;
          }
          // Tags 376 and 384 are fields 47 and 48, the two millisecond timing values, both plain
          // int32 varints.
          case 376: {

            maxSystemTakePictureTimeMs_ = input.readInt32();
            break;
          }
          case 384: {

            systemTakePictureFallbackThresholdTimeMs_ = input.readInt32();
            break;
          }
          case 392: {

            forbidSystemTakePicture_ = input.readBool();
            break;
          }
          case 400: {

            targetFpsForFrameFilter_ = input.readInt32();
            break;
          }
          case 408: {

            disableStabilization_ = input.readBool();
            break;
          }
          case 416: {

            mirrorFrontCamera_ = input.readBool();
            break;
          }
          // Tag 424 is 53 * 8, the output-data-type enum, stored raw like the other enums.
          case 424: {
            int rawValue = input.readEnum();

            cameraOutputDataType_ = rawValue;
            break;
          }
          case 432: {

            enableSystemTakePicture_ = input.readBool();
            break;
          }
          case 440: {

            enableSatCamera_ = input.readBool();
            break;
          }
          case 448: {

            openSubCamera_ = input.readBool();
            break;
          }
          case 456: {

            enableCopyCameraPixelbuffer_ = input.readBool();
            break;
          }
          case 464: {

            useAspectRatioForTakePicture_ = input.readBool();
            break;
          }
          case 472: {

            frontCameraUsePhotoOutputOnIOS_ = input.readBool();
            break;
          }
          // Tag 480 = 60 * 8 is the highest tag this switch handles.
          case 480: {

            useMaxCaptureSizeForTakePicture_ = input.readBool();
            break;
          }
          // Any tag without a case here, for example one for field number 10, 17 or 20, goes to
          // parseUnknownField, which stores it in unknownFields. The call returns false for an
          // end-group tag, and that stops the loop.
          default: {
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the fields read so far, so a caller can recover the partial message through
      // getUnfinishedMessage. Builder.mergeFrom(CodedInputStream, ExtensionRegistryLite) relies on
      // this.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Other I/O failures are wrapped, so this constructor throws only
      // InvalidProtocolBufferException, which is what parsePartialFrom declares. The partial
      // message is attached in this case too.
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure, so a message attached to an exception still carries the
      // unknown tags collected before the error.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  /**
   * Reflection-based operations, such as the descriptor-driven setField and clearField on Builder,
   * find this type's fields through this descriptor held in LiteDaenerys.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return LiteDaenerys.internal_static_kuaishou_model_DaenerysCaptureConfig_descriptor;
  }

  /**
   * ensureFieldAccessorsInitialized binds the shared table to this class and Builder on first
   * request. Reflective access therefore works through the same accessors from the message and
   * from the builder.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return LiteDaenerys.internal_static_kuaishou_model_DaenerysCaptureConfig_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            DaenerysCaptureConfig.class, Builder.class);
  }

  /**
   * Each FIELD_NUMBER constant matches the number encoded in the parse tags and passed to writeTo,
   * and hashCode mixes it in. Changing one breaks compatibility with data already written.
   */
  public static final int USE_FRONT_CAMERA_FIELD_NUMBER = 1;
  /**
   * A message's fields never change after construction. That is what lets getSerializedSize,
   * isInitialized and hashCode cache their results.
   */
  private boolean useFrontCamera_;
  @Override
  public boolean getUseFrontCamera() {
    return useFrontCamera_;
  }

  public static final int RESOLUTION_WIDTH_FIELD_NUMBER = 2;
  /**
   * Zero doubles as "not set". writeTo omits 0 and parsing leaves an absent field at 0, so an
   * explicit 0 cannot be told apart from a missing value.
   */
  private int resolutionWidth_;
  @Override
  public int getResolutionWidth() {
    return resolutionWidth_;
  }

  public static final int RESOLUTION_HEIGHT_FIELD_NUMBER = 3;
  private int resolutionHeight_;
  @Override
  public int getResolutionHeight() {
    return resolutionHeight_;
  }

  public static final int RESOLUTION_MAX_PREVIEW_SIZE_FIELD_NUMBER = 4;
  private int resolutionMaxPreviewSize_;
  @Override
  public int getResolutionMaxPreviewSize() {
    return resolutionMaxPreviewSize_;
  }

  public static final int RESOLUTION_MIN_PREVIEW_SIZE_FIELD_NUMBER = 5;
  private int resolutionMinPreviewSize_;
  @Override
  public int getResolutionMinPreviewSize() {
    return resolutionMinPreviewSize_;
  }

  /**
   * targetFps_, targetMinFps_ (field 28) and targetFpsForFrameFilter_ (field 50) are independent
   * ints. Nothing in this class orders them or checks one against another.
   */
  public static final int TARGET_FPS_FIELD_NUMBER = 6;
  private int targetFps_;
  @Override
  public int getTargetFps() {
    return targetFps_;
  }

  /**
   * sampleRate_, channelCount_ and bytesPerSample_ are stored as given. This class computes
   * nothing from them and checks no range.
   */
  public static final int SAMPLE_RATE_FIELD_NUMBER = 7;
  private int sampleRate_;
  @Override
  public int getSampleRate() {
    return sampleRate_;
  }

  public static final int CHANNEL_COUNT_FIELD_NUMBER = 8;
  private int channelCount_;
  @Override
  public int getChannelCount() {
    return channelCount_;
  }

  public static final int BYTES_PER_SAMPLE_FIELD_NUMBER = 9;
  private int bytesPerSample_;
  @Override
  public int getBytesPerSample() {
    return bytesPerSample_;
  }

  /**
   * Field numbers 10, 17 and 20 belong to no field of this message, so tags carrying them end up
   * in unknownFields.
   */
  public static final int CAMERA_API_VERSION_FIELD_NUMBER = 11;
  /**
   * Kept as the raw wire int rather than as an enum, so numbers the enum does not know survive
   * parsing and re-serialising.
   */
  private int cameraApiVersion_;
  @Override
  public int getCameraApiVersionValue() {
    return cameraApiVersion_;
  }

  /**
   * The deprecated valueOf(int) returns null for a number with no constant, so the getter
   * substitutes UNRECOGNIZED. The raw number stays available through getCameraApiVersionValue.
   */
  @Override
  public CameraApiVersion getCameraApiVersion() {
    @SuppressWarnings("deprecation")
    CameraApiVersion result = CameraApiVersion.valueOf(cameraApiVersion_);
    return result == null ? CameraApiVersion.UNRECOGNIZED : result;
  }

  public static final int ENABLE_FACE_DETECT_AUTO_EXPOSURE_FIELD_NUMBER = 12;
  private boolean enableFaceDetectAutoExposure_;
  @Override
  public boolean getEnableFaceDetectAutoExposure() {
    return enableFaceDetectAutoExposure_;
  }

  /**
   * Three width and height pairs exist: resolution (fields 2 and 3), capture resolution (18 and
   * 19) and capture picture (13 and 14). Each value is stored and compared on its own.
   */
  public static final int CAPTURE_PICTURE_WIDTH_FIELD_NUMBER = 13;
  private int capturePictureWidth_;
  @Override
  public int getCapturePictureWidth() {
    return capturePictureWidth_;
  }

  public static final int CAPTURE_PICTURE_HEIGHT_FIELD_NUMBER = 14;
  private int capturePictureHeight_;
  @Override
  public int getCapturePictureHeight() {
    return capturePictureHeight_;
  }

  public static final int AUTOMATICALLY_MANAGER_STABILIZATION_MODE_FIELD_NUMBER = 15;
  private boolean automaticallyManagerStabilizationMode_;
  @Override
  public boolean getAutomaticallyManagerStabilizationMode() {
    return automaticallyManagerStabilizationMode_;
  }

  public static final int ENABLE_SMOOTH_AUTO_FOCUS_FIELD_NUMBER = 16;
  private boolean enableSmoothAutoFocus_;
  @Override
  public boolean getEnableSmoothAutoFocus() {
    return enableSmoothAutoFocus_;
  }

  public static final int RESOLUTION_CAPTURE_WIDTH_FIELD_NUMBER = 18;
  private int resolutionCaptureWidth_;
  @Override
  public int getResolutionCaptureWidth() {
    return resolutionCaptureWidth_;
  }

  public static final int RESOLUTION_CAPTURE_HEIGHT_FIELD_NUMBER = 19;
  private int resolutionCaptureHeight_;
  @Override
  public int getResolutionCaptureHeight() {
    return resolutionCaptureHeight_;
  }

  public static final int PREFER_PHOTO_PRESET_FIELD_NUMBER = 21;
  private boolean preferPhotoPreset_;
  @Override
  public boolean getPreferPhotoPreset() {
    return preferPhotoPreset_;
  }

  public static final int ENABLE_CAPTURE_IMAGE_USE_ZERO_SHUTTER_LAG_IF_SUPPORT_FIELD_NUMBER = 22;
  private boolean enableCaptureImageUseZeroShutterLagIfSupport_;
  @Override
  public boolean getEnableCaptureImageUseZeroShutterLagIfSupport() {
    return enableCaptureImageUseZeroShutterLagIfSupport_;
  }

  public static final int ENABLE_RECORDING_HINT_FOR_FRONT_CAMERA_FIELD_NUMBER = 23;
  private boolean enableRecordingHintForFrontCamera_;
  @Override
  public boolean getEnableRecordingHintForFrontCamera() {
    return enableRecordingHintForFrontCamera_;
  }

  public static final int ENABLE_RECORDING_HINT_FOR_BACK_CAMERA_FIELD_NUMBER = 24;
  private boolean enableRecordingHintForBackCamera_;
  @Override
  public boolean getEnableRecordingHintForBackCamera() {
    return enableRecordingHintForBackCamera_;
  }

  /**
   * A threshold of exactly 0F is omitted by writeTo and getSerializedSize. After a round trip it
   * therefore looks the same as a threshold that was never set.
   */
  public static final int LOW_LIGHT_DETECT_THRESHOLD_FIELD_NUMBER = 25;
  private float lowLightDetectThreshold_;
  @Override
  public float getLowLightDetectThreshold() {
    return lowLightDetectThreshold_;
  }

  public static final int ENABLE_IOS_FACE_METADATA_OUTPUT_FIELD_NUMBER = 26;
  private boolean enableIosFaceMetadataOutput_;
  @Override
  public boolean getEnableIosFaceMetadataOutput() {
    return enableIosFaceMetadataOutput_;
  }

  public static final int DISABLE_SET_ADAPTED_CAMERA_FPS_FIELD_NUMBER = 27;
  private boolean disableSetAdaptedCameraFps_;
  @Override
  public boolean getDisableSetAdaptedCameraFps() {
    return disableSetAdaptedCameraFps_;
  }

  public static final int TARGET_MIN_FPS_FIELD_NUMBER = 28;
  private int targetMinFps_;
  @Override
  public int getTargetMinFps() {
    return targetMinFps_;
  }

  /**
   * aspectRatio_ holds the enum choice. aspectRatioNum_ and aspectRatioDen_ are separate ints, and
   * nothing in this class keeps them consistent with it.
   */
  public static final int ASPECT_RATIO_FIELD_NUMBER = 29;
  private int aspectRatio_;
  @Override
  public int getAspectRatioValue() {
    return aspectRatio_;
  }

  @Override
  public AspectRatio getAspectRatio() {
    @SuppressWarnings("deprecation")
    AspectRatio result = AspectRatio.valueOf(aspectRatio_);
    return result == null ? AspectRatio.UNRECOGNIZED : result;
  }

  /**
   * The back and front cameras keep separate values of the same stabilization enum. Each getter
   * maps only its own raw number.
   */
  public static final int CAPTURE_STABILIZATION_MODE_FOR_BACK_CAMERA_FIELD_NUMBER = 30;
  private int captureStabilizationModeForBackCamera_;
  @Override
  public int getCaptureStabilizationModeForBackCameraValue() {
    return captureStabilizationModeForBackCamera_;
  }

  @Override
  public DaenerysCaptureStabilizationMode getCaptureStabilizationModeForBackCamera() {
    @SuppressWarnings("deprecation")
    DaenerysCaptureStabilizationMode result = DaenerysCaptureStabilizationMode.valueOf(captureStabilizationModeForBackCamera_);
    return result == null ? DaenerysCaptureStabilizationMode.UNRECOGNIZED : result;
  }

  public static final int CAPTURE_STABILIZATION_MODE_FOR_FRONT_CAMERA_FIELD_NUMBER = 31;
  private int captureStabilizationModeForFrontCamera_;
  @Override
  public int getCaptureStabilizationModeForFrontCameraValue() {
    return captureStabilizationModeForFrontCamera_;
  }

  @Override
  public DaenerysCaptureStabilizationMode getCaptureStabilizationModeForFrontCamera() {
    @SuppressWarnings("deprecation")
    DaenerysCaptureStabilizationMode result = DaenerysCaptureStabilizationMode.valueOf(captureStabilizationModeForFrontCamera_);
    return result == null ? DaenerysCaptureStabilizationMode.UNRECOGNIZED : result;
  }

  /**
   * The back and front stream types also share one enum but are stored separately. The value that
   * writeTo omits is the number of kCameraPreviewStream.
   */
  public static final int CAMERA_STREAM_TYPE_FOR_BACK_CAMERA_FIELD_NUMBER = 32;
  private int cameraStreamTypeForBackCamera_;
  @Override
  public int getCameraStreamTypeForBackCameraValue() {
    return cameraStreamTypeForBackCamera_;
  }

  @Override
  public CameraStreamType getCameraStreamTypeForBackCamera() {
    @SuppressWarnings("deprecation")
    CameraStreamType result = CameraStreamType.valueOf(cameraStreamTypeForBackCamera_);
    return result == null ? CameraStreamType.UNRECOGNIZED : result;
  }

  public static final int CAMERA_STREAM_TYPE_FOR_FRONT_CAMERA_FIELD_NUMBER = 33;
  private int cameraStreamTypeForFrontCamera_;
  @Override
  public int getCameraStreamTypeForFrontCameraValue() {
    return cameraStreamTypeForFrontCamera_;
  }

  @Override
  public CameraStreamType getCameraStreamTypeForFrontCamera() {
    @SuppressWarnings("deprecation")
    CameraStreamType result = CameraStreamType.valueOf(cameraStreamTypeForFrontCamera_);
    return result == null ? CameraStreamType.UNRECOGNIZED : result;
  }

  public static final int ASPECT_RATIO_NUM_FIELD_NUMBER = 34;
  private int aspectRatioNum_;
  @Override
  public int getAspectRatioNum() {
    return aspectRatioNum_;
  }

  public static final int ASPECT_RATIO_DEN_FIELD_NUMBER = 35;
  private int aspectRatioDen_;
  @Override
  public int getAspectRatioDen() {
    return aspectRatioDen_;
  }

  /**
   * presetConfig_ is the only message-typed field and the only one with presence. Null means
   * absent, which hasPresetConfig reports. getPresetConfig never returns null and falls back to
   * the shared default instance.
   */
  public static final int PRESET_CONFIG_FIELD_NUMBER = 36;
  private DaenerysCapturePresetConfig presetConfig_;
  @Override
  public boolean hasPresetConfig() {
    return presetConfig_ != null;
  }
  @Override
  public DaenerysCapturePresetConfig getPresetConfig() {
    return presetConfig_ == null ? DaenerysCapturePresetConfig.getDefaultInstance() : presetConfig_;
  }
  /**
   * A built message holds no nested builder, so its OrBuilder view is just the message returned by
   * getPresetConfig.
   */
  @Override
  public DaenerysCapturePresetConfigOrBuilder getPresetConfigOrBuilder() {
    return getPresetConfig();
  }

  public static final int ENABLE_HDR_FIELD_NUMBER = 37;
  private boolean enableHdr_;
  @Override
  public boolean getEnableHdr() {
    return enableHdr_;
  }

  public static final int ENABLE_TIME_STAMP_CORRECT_FIELD_NUMBER = 38;
  private boolean enableTimeStampCorrect_;
  @Override
  public boolean getEnableTimeStampCorrect() {
    return enableTimeStampCorrect_;
  }

  public static final int USE_YUV_OUTPUT_FOR_CAMERA2_TAKE_PICTURE_FIELD_NUMBER = 39;
  private boolean useYuvOutputForCamera2TakePicture_;
  @Override
  public boolean getUseYuvOutputForCamera2TakePicture() {
    return useYuvOutputForCamera2TakePicture_;
  }

  /**
   * The front and back device types default, for serialization, to the number of
   * kCaptureDeviceTypeBuiltInWideAngleCamera. Only other values are written out.
   */
  public static final int FRONT_CAPTURE_DEVICE_TYPE_FIELD_NUMBER = 40;
  private int frontCaptureDeviceType_;
  @Override
  public int getFrontCaptureDeviceTypeValue() {
    return frontCaptureDeviceType_;
  }

  @Override
  public CaptureDeviceType getFrontCaptureDeviceType() {
    @SuppressWarnings("deprecation")
    CaptureDeviceType result = CaptureDeviceType.valueOf(frontCaptureDeviceType_);
    return result == null ? CaptureDeviceType.UNRECOGNIZED : result;
  }

  public static final int BACK_CAPTURE_DEVICE_TYPE_FIELD_NUMBER = 41;
  private int backCaptureDeviceType_;
  @Override
  public int getBackCaptureDeviceTypeValue() {
    return backCaptureDeviceType_;
  }

  @Override
  public CaptureDeviceType getBackCaptureDeviceType() {
    @SuppressWarnings("deprecation")
    CaptureDeviceType result = CaptureDeviceType.valueOf(backCaptureDeviceType_);
    return result == null ? CaptureDeviceType.UNRECOGNIZED : result;
  }

  /**
   * A zoom factor of 0F is the unset default and is omitted from the wire. Any other float,
   * negative or NaN included, is written as 4 bytes.
   */
  public static final int PREFER_FRONT_ZOOM_FACTOR_FIELD_NUMBER = 42;
  private float preferFrontZoomFactor_;
  @Override
  public float getPreferFrontZoomFactor() {
    return preferFrontZoomFactor_;
  }

  public static final int PREFER_BACK_ZOOM_FACTOR_FIELD_NUMBER = 43;
  private float preferBackZoomFactor_;
  @Override
  public float getPreferBackZoomFactor() {
    return preferBackZoomFactor_;
  }

  public static final int TAKE_PICTURE_WITHOUT_EXIF_FIELD_NUMBER = 44;
  private boolean takePictureWithoutExif_;
  @Override
  public boolean getTakePictureWithoutExif() {
    return takePictureWithoutExif_;
  }

  public static final int EDGE_MODE_FIELD_NUMBER = 45;
  private int edgeMode_;
  @Override
  public int getEdgeModeValue() {
    return edgeMode_;
  }

  @Override
  public DaenerysCaptureEdgeMode getEdgeMode() {
    @SuppressWarnings("deprecation")
    DaenerysCaptureEdgeMode result = DaenerysCaptureEdgeMode.valueOf(edgeMode_);
    return result == null ? DaenerysCaptureEdgeMode.UNRECOGNIZED : result;
  }

  public static final int CHANGE_FOCUS_MODE_TO_CONTINUOUS_VIDEO_WHEN_MANUALLY_FOCUS_DONE_FIELD_NUMBER = 46;
  private boolean changeFocusModeToContinuousVideoWhenManuallyFocusDone_;
  @Override
  public boolean getChangeFocusModeToContinuousVideoWhenManuallyFocusDone() {
    return changeFocusModeToContinuousVideoWhenManuallyFocusDone_;
  }

  /**
   * Both millisecond values are plain int32. A negative number is accepted and costs 10 varint
   * bytes plus the tag when written.
   */
  public static final int MAX_SYSTEM_TAKE_PICTURE_TIME_MS_FIELD_NUMBER = 47;
  private int maxSystemTakePictureTimeMs_;
  @Override
  public int getMaxSystemTakePictureTimeMs() {
    return maxSystemTakePictureTimeMs_;
  }

  public static final int SYSTEM_TAKE_PICTURE_FALLBACK_THRESHOLD_TIME_MS_FIELD_NUMBER = 48;
  private int systemTakePictureFallbackThresholdTimeMs_;
  @Override
  public int getSystemTakePictureFallbackThresholdTimeMs() {
    return systemTakePictureFallbackThresholdTimeMs_;
  }

  public static final int FORBID_SYSTEM_TAKE_PICTURE_FIELD_NUMBER = 49;
  private boolean forbidSystemTakePicture_;
  @Override
  public boolean getForbidSystemTakePicture() {
    return forbidSystemTakePicture_;
  }

  public static final int TARGET_FPS_FOR_FRAME_FILTER_FIELD_NUMBER = 50;
  private int targetFpsForFrameFilter_;
  @Override
  public int getTargetFpsForFrameFilter() {
    return targetFpsForFrameFilter_;
  }

  public static final int DISABLE_STABILIZATION_FIELD_NUMBER = 51;
  private boolean disableStabilization_;
  @Override
  public boolean getDisableStabilization() {
    return disableStabilization_;
  }

  public static final int MIRROR_FRONT_CAMERA_FIELD_NUMBER = 52;
  private boolean mirrorFrontCamera_;
  @Override
  public boolean getMirrorFrontCamera() {
    return mirrorFrontCamera_;
  }

  /**
   * The output data type is omitted from the wire when it equals the number of
   * kCameraOutputDataTypeYuv.
   */
  public static final int CAMERA_OUTPUT_DATA_TYPE_FIELD_NUMBER = 53;
  private int cameraOutputDataType_;
  @Override
  public int getCameraOutputDataTypeValue() {
    return cameraOutputDataType_;
  }

  @Override
  public CameraOutputDataType getCameraOutputDataType() {
    @SuppressWarnings("deprecation")
    CameraOutputDataType result = CameraOutputDataType.valueOf(cameraOutputDataType_);
    return result == null ? CameraOutputDataType.UNRECOGNIZED : result;
  }

  public static final int ENABLE_SYSTEM_TAKE_PICTURE_FIELD_NUMBER = 54;
  private boolean enableSystemTakePicture_;
  @Override
  public boolean getEnableSystemTakePicture() {
    return enableSystemTakePicture_;
  }

  public static final int ENABLE_SAT_CAMERA_FIELD_NUMBER = 55;
  private boolean enableSatCamera_;
  @Override
  public boolean getEnableSatCamera() {
    return enableSatCamera_;
  }

  public static final int OPEN_SUB_CAMERA_FIELD_NUMBER = 56;
  private boolean openSubCamera_;
  @Override
  public boolean getOpenSubCamera() {
    return openSubCamera_;
  }

  public static final int ENABLE_COPY_CAMERA_PIXELBUFFER_FIELD_NUMBER = 57;
  private boolean enableCopyCameraPixelbuffer_;
  @Override
  public boolean getEnableCopyCameraPixelbuffer() {
    return enableCopyCameraPixelbuffer_;
  }

  public static final int USE_ASPECT_RATIO_FOR_TAKE_PICTURE_FIELD_NUMBER = 58;
  private boolean useAspectRatioForTakePicture_;
  @Override
  public boolean getUseAspectRatioForTakePicture() {
    return useAspectRatioForTakePicture_;
  }

  public static final int FRONT_CAMERA_USE_PHOTO_OUTPUT_ON_IOS_FIELD_NUMBER = 59;
  private boolean frontCameraUsePhotoOutputOnIOS_;
  @Override
  public boolean getFrontCameraUsePhotoOutputOnIOS() {
    return frontCameraUsePhotoOutputOnIOS_;
  }

  public static final int USE_MAX_CAPTURE_SIZE_FOR_TAKE_PICTURE_FIELD_NUMBER = 60;
  private boolean useMaxCaptureSizeForTakePicture_;
  @Override
  public boolean getUseMaxCaptureSizeForTakePicture() {
    return useMaxCaptureSizeForTakePicture_;
  }

  /**
   * Caches the answer as a byte: -1 means not yet computed, 0 means false and 1 means true. The
   * message declares no required fields and checks no nested field, so the first call always
   * stores 1.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes the fields in ascending field-number order, skipping each field at its default value
   * (false, 0, 0F, the enum's default constant, or a null presetConfig_), then appends the unknown
   * tags. Every skip test must match the one in getSerializedSize, because an enclosing message
   * uses that size as the length prefix.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // A true boolean in fields 1 to 15 costs 2 bytes: a one-byte tag and a one-byte value.
    if (useFrontCamera_ != false) {
      output.writeBool(1, useFrontCamera_);
    }
    if (resolutionWidth_ != 0) {
      output.writeInt32(2, resolutionWidth_);
    }
    if (resolutionHeight_ != 0) {
      output.writeInt32(3, resolutionHeight_);
    }
    if (resolutionMaxPreviewSize_ != 0) {
      output.writeInt32(4, resolutionMaxPreviewSize_);
    }
    if (resolutionMinPreviewSize_ != 0) {
      output.writeInt32(5, resolutionMinPreviewSize_);
    }
    if (targetFps_ != 0) {
      output.writeInt32(6, targetFps_);
    }
    if (sampleRate_ != 0) {
      output.writeInt32(7, sampleRate_);
    }
    if (channelCount_ != 0) {
      output.writeInt32(8, channelCount_);
    }
    if (bytesPerSample_ != 0) {
      output.writeInt32(9, bytesPerSample_);
    }
    // Enum fields are compared with the number of their default constant rather than with a
    // literal, so a value equal to that number is omitted.
    if (cameraApiVersion_ != CameraApiVersion.kAndroidCameraAuto.getNumber()) {
      output.writeEnum(11, cameraApiVersion_);
    }
    if (enableFaceDetectAutoExposure_ != false) {
      output.writeBool(12, enableFaceDetectAutoExposure_);
    }
    if (capturePictureWidth_ != 0) {
      output.writeInt32(13, capturePictureWidth_);
    }
    if (capturePictureHeight_ != 0) {
      output.writeInt32(14, capturePictureHeight_);
    }
    if (automaticallyManagerStabilizationMode_ != false) {
      output.writeBool(15, automaticallyManagerStabilizationMode_);
    }
    if (enableSmoothAutoFocus_ != false) {
      output.writeBool(16, enableSmoothAutoFocus_);
    }
    if (resolutionCaptureWidth_ != 0) {
      output.writeInt32(18, resolutionCaptureWidth_);
    }
    if (resolutionCaptureHeight_ != 0) {
      output.writeInt32(19, resolutionCaptureHeight_);
    }
    if (preferPhotoPreset_ != false) {
      output.writeBool(21, preferPhotoPreset_);
    }
    if (enableCaptureImageUseZeroShutterLagIfSupport_ != false) {
      output.writeBool(22, enableCaptureImageUseZeroShutterLagIfSupport_);
    }
    if (enableRecordingHintForFrontCamera_ != false) {
      output.writeBool(23, enableRecordingHintForFrontCamera_);
    }
    if (enableRecordingHintForBackCamera_ != false) {
      output.writeBool(24, enableRecordingHintForBackCamera_);
    }
    // The comparison with 0F uses float equality, so -0.0f counts as zero and is not written,
    // while NaN never equals zero and is written.
    if (lowLightDetectThreshold_ != 0F) {
      output.writeFloat(25, lowLightDetectThreshold_);
    }
    if (enableIosFaceMetadataOutput_ != false) {
      output.writeBool(26, enableIosFaceMetadataOutput_);
    }
    if (disableSetAdaptedCameraFps_ != false) {
      output.writeBool(27, disableSetAdaptedCameraFps_);
    }
    if (targetMinFps_ != 0) {
      output.writeInt32(28, targetMinFps_);
    }
    if (aspectRatio_ != AspectRatio.kAspectRatioNone.getNumber()) {
      output.writeEnum(29, aspectRatio_);
    }
    if (captureStabilizationModeForBackCamera_ != DaenerysCaptureStabilizationMode.kStabilizationModeOff.getNumber()) {
      output.writeEnum(30, captureStabilizationModeForBackCamera_);
    }
    if (captureStabilizationModeForFrontCamera_ != DaenerysCaptureStabilizationMode.kStabilizationModeOff.getNumber()) {
      output.writeEnum(31, captureStabilizationModeForFrontCamera_);
    }
    if (cameraStreamTypeForBackCamera_ != CameraStreamType.kCameraPreviewStream.getNumber()) {
      output.writeEnum(32, cameraStreamTypeForBackCamera_);
    }
    if (cameraStreamTypeForFrontCamera_ != CameraStreamType.kCameraPreviewStream.getNumber()) {
      output.writeEnum(33, cameraStreamTypeForFrontCamera_);
    }
    if (aspectRatioNum_ != 0) {
      output.writeInt32(34, aspectRatioNum_);
    }
    if (aspectRatioDen_ != 0) {
      output.writeInt32(35, aspectRatioDen_);
    }
    // Writes the nested message after a length prefix taken from its getSerializedSize. An empty
    // but present preset still produces its two-byte tag and a zero length (3 bytes), so
    // hasPresetConfig stays true after a round trip.
    if (presetConfig_ != null) {
      output.writeMessage(36, getPresetConfig());
    }
    if (enableHdr_ != false) {
      output.writeBool(37, enableHdr_);
    }
    if (enableTimeStampCorrect_ != false) {
      output.writeBool(38, enableTimeStampCorrect_);
    }
    if (useYuvOutputForCamera2TakePicture_ != false) {
      output.writeBool(39, useYuvOutputForCamera2TakePicture_);
    }
    if (frontCaptureDeviceType_ != CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera.getNumber()) {
      output.writeEnum(40, frontCaptureDeviceType_);
    }
    if (backCaptureDeviceType_ != CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera.getNumber()) {
      output.writeEnum(41, backCaptureDeviceType_);
    }
    if (preferFrontZoomFactor_ != 0F) {
      output.writeFloat(42, preferFrontZoomFactor_);
    }
    if (preferBackZoomFactor_ != 0F) {
      output.writeFloat(43, preferBackZoomFactor_);
    }
    if (takePictureWithoutExif_ != false) {
      output.writeBool(44, takePictureWithoutExif_);
    }
    if (edgeMode_ != DaenerysCaptureEdgeMode.kEdgeModeDefault.getNumber()) {
      output.writeEnum(45, edgeMode_);
    }
    if (changeFocusModeToContinuousVideoWhenManuallyFocusDone_ != false) {
      output.writeBool(46, changeFocusModeToContinuousVideoWhenManuallyFocusDone_);
    }
    if (maxSystemTakePictureTimeMs_ != 0) {
      output.writeInt32(47, maxSystemTakePictureTimeMs_);
    }
    if (systemTakePictureFallbackThresholdTimeMs_ != 0) {
      output.writeInt32(48, systemTakePictureFallbackThresholdTimeMs_);
    }
    if (forbidSystemTakePicture_ != false) {
      output.writeBool(49, forbidSystemTakePicture_);
    }
    if (targetFpsForFrameFilter_ != 0) {
      output.writeInt32(50, targetFpsForFrameFilter_);
    }
    if (disableStabilization_ != false) {
      output.writeBool(51, disableStabilization_);
    }
    if (mirrorFrontCamera_ != false) {
      output.writeBool(52, mirrorFrontCamera_);
    }
    if (cameraOutputDataType_ != CameraOutputDataType.kCameraOutputDataTypeYuv.getNumber()) {
      output.writeEnum(53, cameraOutputDataType_);
    }
    if (enableSystemTakePicture_ != false) {
      output.writeBool(54, enableSystemTakePicture_);
    }
    if (enableSatCamera_ != false) {
      output.writeBool(55, enableSatCamera_);
    }
    if (openSubCamera_ != false) {
      output.writeBool(56, openSubCamera_);
    }
    if (enableCopyCameraPixelbuffer_ != false) {
      output.writeBool(57, enableCopyCameraPixelbuffer_);
    }
    if (useAspectRatioForTakePicture_ != false) {
      output.writeBool(58, useAspectRatioForTakePicture_);
    }
    if (frontCameraUsePhotoOutputOnIOS_ != false) {
      output.writeBool(59, frontCameraUsePhotoOutputOnIOS_);
    }
    if (useMaxCaptureSizeForTakePicture_ != false) {
      output.writeBool(60, useMaxCaptureSizeForTakePicture_);
    }
    // Unknown tags go last, after all known fields, whatever their field numbers.
    unknownFields.writeTo(output);
  }

  /**
   * Caches the total in memoizedSize, where -1 means not yet computed. The cache is valid only
   * because a built message never changes. Example: resolutionWidth_ = 1920 alone costs 1 tag byte
   * + 2 varint bytes = 3, and a true useFrontCamera_ adds 2, for a total of 5 plus any unknown
   * fields.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (useFrontCamera_ != false) {
      // A bool costs its tag plus one byte: 2 bytes for fields 1 to 15 and 3 bytes from field 16
      // on.
      size += CodedOutputStream
        .computeBoolSize(1, useFrontCamera_);
    }
    // int32 values are plain varints, so a negative value is sign-extended and costs 10 bytes plus
    // the tag. Example: -1 in field 2 costs 11 bytes.
    if (resolutionWidth_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(2, resolutionWidth_);
    }
    if (resolutionHeight_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(3, resolutionHeight_);
    }
    if (resolutionMaxPreviewSize_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(4, resolutionMaxPreviewSize_);
    }
    if (resolutionMinPreviewSize_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(5, resolutionMinPreviewSize_);
    }
    if (targetFps_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(6, targetFps_);
    }
    if (sampleRate_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(7, sampleRate_);
    }
    if (channelCount_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(8, channelCount_);
    }
    if (bytesPerSample_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(9, bytesPerSample_);
    }
    // An enum is sized as an int32 varint of its raw number. Example: raw value 2 in field 11
    // costs 1 tag byte + 1 value byte = 2.
    if (cameraApiVersion_ != CameraApiVersion.kAndroidCameraAuto.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(11, cameraApiVersion_);
    }
    if (enableFaceDetectAutoExposure_ != false) {
      size += CodedOutputStream
        .computeBoolSize(12, enableFaceDetectAutoExposure_);
    }
    if (capturePictureWidth_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(13, capturePictureWidth_);
    }
    if (capturePictureHeight_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(14, capturePictureHeight_);
    }
    if (automaticallyManagerStabilizationMode_ != false) {
      size += CodedOutputStream
        .computeBoolSize(15, automaticallyManagerStabilizationMode_);
    }
    if (enableSmoothAutoFocus_ != false) {
      size += CodedOutputStream
        .computeBoolSize(16, enableSmoothAutoFocus_);
    }
    if (resolutionCaptureWidth_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(18, resolutionCaptureWidth_);
    }
    if (resolutionCaptureHeight_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(19, resolutionCaptureHeight_);
    }
    if (preferPhotoPreset_ != false) {
      size += CodedOutputStream
        .computeBoolSize(21, preferPhotoPreset_);
    }
    if (enableCaptureImageUseZeroShutterLagIfSupport_ != false) {
      size += CodedOutputStream
        .computeBoolSize(22, enableCaptureImageUseZeroShutterLagIfSupport_);
    }
    if (enableRecordingHintForFrontCamera_ != false) {
      size += CodedOutputStream
        .computeBoolSize(23, enableRecordingHintForFrontCamera_);
    }
    if (enableRecordingHintForBackCamera_ != false) {
      size += CodedOutputStream
        .computeBoolSize(24, enableRecordingHintForBackCamera_);
    }
    // A float always costs 4 bytes plus its tag, so field 25 costs 2 + 4 = 6.
    if (lowLightDetectThreshold_ != 0F) {
      size += CodedOutputStream
        .computeFloatSize(25, lowLightDetectThreshold_);
    }
    if (enableIosFaceMetadataOutput_ != false) {
      size += CodedOutputStream
        .computeBoolSize(26, enableIosFaceMetadataOutput_);
    }
    if (disableSetAdaptedCameraFps_ != false) {
      size += CodedOutputStream
        .computeBoolSize(27, disableSetAdaptedCameraFps_);
    }
    if (targetMinFps_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(28, targetMinFps_);
    }
    if (aspectRatio_ != AspectRatio.kAspectRatioNone.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(29, aspectRatio_);
    }
    if (captureStabilizationModeForBackCamera_ != DaenerysCaptureStabilizationMode.kStabilizationModeOff.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(30, captureStabilizationModeForBackCamera_);
    }
    if (captureStabilizationModeForFrontCamera_ != DaenerysCaptureStabilizationMode.kStabilizationModeOff.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(31, captureStabilizationModeForFrontCamera_);
    }
    if (cameraStreamTypeForBackCamera_ != CameraStreamType.kCameraPreviewStream.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(32, cameraStreamTypeForBackCamera_);
    }
    if (cameraStreamTypeForFrontCamera_ != CameraStreamType.kCameraPreviewStream.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(33, cameraStreamTypeForFrontCamera_);
    }
    if (aspectRatioNum_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(34, aspectRatioNum_);
    }
    if (aspectRatioDen_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(35, aspectRatioDen_);
    }
    // computeMessageSize adds the tag, the varint length and the nested size. Example: an empty
    // preset gives 2 + 1 + 0 = 3 bytes, matching writeTo.
    if (presetConfig_ != null) {
      size += CodedOutputStream
        .computeMessageSize(36, getPresetConfig());
    }
    if (enableHdr_ != false) {
      size += CodedOutputStream
        .computeBoolSize(37, enableHdr_);
    }
    if (enableTimeStampCorrect_ != false) {
      size += CodedOutputStream
        .computeBoolSize(38, enableTimeStampCorrect_);
    }
    if (useYuvOutputForCamera2TakePicture_ != false) {
      size += CodedOutputStream
        .computeBoolSize(39, useYuvOutputForCamera2TakePicture_);
    }
    if (frontCaptureDeviceType_ != CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(40, frontCaptureDeviceType_);
    }
    if (backCaptureDeviceType_ != CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(41, backCaptureDeviceType_);
    }
    if (preferFrontZoomFactor_ != 0F) {
      size += CodedOutputStream
        .computeFloatSize(42, preferFrontZoomFactor_);
    }
    if (preferBackZoomFactor_ != 0F) {
      size += CodedOutputStream
        .computeFloatSize(43, preferBackZoomFactor_);
    }
    if (takePictureWithoutExif_ != false) {
      size += CodedOutputStream
        .computeBoolSize(44, takePictureWithoutExif_);
    }
    if (edgeMode_ != DaenerysCaptureEdgeMode.kEdgeModeDefault.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(45, edgeMode_);
    }
    if (changeFocusModeToContinuousVideoWhenManuallyFocusDone_ != false) {
      size += CodedOutputStream
        .computeBoolSize(46, changeFocusModeToContinuousVideoWhenManuallyFocusDone_);
    }
    if (maxSystemTakePictureTimeMs_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(47, maxSystemTakePictureTimeMs_);
    }
    if (systemTakePictureFallbackThresholdTimeMs_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(48, systemTakePictureFallbackThresholdTimeMs_);
    }
    if (forbidSystemTakePicture_ != false) {
      size += CodedOutputStream
        .computeBoolSize(49, forbidSystemTakePicture_);
    }
    if (targetFpsForFrameFilter_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(50, targetFpsForFrameFilter_);
    }
    if (disableStabilization_ != false) {
      size += CodedOutputStream
        .computeBoolSize(51, disableStabilization_);
    }
    if (mirrorFrontCamera_ != false) {
      size += CodedOutputStream
        .computeBoolSize(52, mirrorFrontCamera_);
    }
    if (cameraOutputDataType_ != CameraOutputDataType.kCameraOutputDataTypeYuv.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(53, cameraOutputDataType_);
    }
    if (enableSystemTakePicture_ != false) {
      size += CodedOutputStream
        .computeBoolSize(54, enableSystemTakePicture_);
    }
    if (enableSatCamera_ != false) {
      size += CodedOutputStream
        .computeBoolSize(55, enableSatCamera_);
    }
    if (openSubCamera_ != false) {
      size += CodedOutputStream
        .computeBoolSize(56, openSubCamera_);
    }
    if (enableCopyCameraPixelbuffer_ != false) {
      size += CodedOutputStream
        .computeBoolSize(57, enableCopyCameraPixelbuffer_);
    }
    if (useAspectRatioForTakePicture_ != false) {
      size += CodedOutputStream
        .computeBoolSize(58, useAspectRatioForTakePicture_);
    }
    if (frontCameraUsePhotoOutputOnIOS_ != false) {
      size += CodedOutputStream
        .computeBoolSize(59, frontCameraUsePhotoOutputOnIOS_);
    }
    if (useMaxCaptureSizeForTakePicture_ != false) {
      size += CodedOutputStream
        .computeBoolSize(60, useMaxCaptureSizeForTakePicture_);
    }
    // Unknown tags add their own encoded size. They were counted at parse time or merged in
    // through the builder.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Compares every field in declaration order, then the unknown tags. Enums are compared by raw
   * number, so two messages holding different unrecognised numbers are unequal even though both
   * enum getters return UNRECOGNIZED.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof DaenerysCaptureConfig)) {
      // For any other type the base class decides, comparing by descriptor and field values, so an
      // object of another class is not treated as equal here.
      return super.equals(obj);
    }
    DaenerysCaptureConfig other = (DaenerysCaptureConfig) obj;

    if (getUseFrontCamera()
        != other.getUseFrontCamera()) return false;
    if (getResolutionWidth()
        != other.getResolutionWidth()) return false;
    if (getResolutionHeight()
        != other.getResolutionHeight()) return false;
    if (getResolutionMaxPreviewSize()
        != other.getResolutionMaxPreviewSize()) return false;
    if (getResolutionMinPreviewSize()
        != other.getResolutionMinPreviewSize()) return false;
    if (getTargetFps()
        != other.getTargetFps()) return false;
    if (getSampleRate()
        != other.getSampleRate()) return false;
    if (getChannelCount()
        != other.getChannelCount()) return false;
    if (getBytesPerSample()
        != other.getBytesPerSample()) return false;
    // Raw enum numbers are compared directly instead of going through the enum getters, so no
    // valueOf lookup runs.
    if (cameraApiVersion_ != other.cameraApiVersion_) return false;
    if (getEnableFaceDetectAutoExposure()
        != other.getEnableFaceDetectAutoExposure()) return false;
    if (getCapturePictureWidth()
        != other.getCapturePictureWidth()) return false;
    if (getCapturePictureHeight()
        != other.getCapturePictureHeight()) return false;
    if (getAutomaticallyManagerStabilizationMode()
        != other.getAutomaticallyManagerStabilizationMode()) return false;
    if (getEnableSmoothAutoFocus()
        != other.getEnableSmoothAutoFocus()) return false;
    if (getResolutionCaptureWidth()
        != other.getResolutionCaptureWidth()) return false;
    if (getResolutionCaptureHeight()
        != other.getResolutionCaptureHeight()) return false;
    if (getPreferPhotoPreset()
        != other.getPreferPhotoPreset()) return false;
    if (getEnableCaptureImageUseZeroShutterLagIfSupport()
        != other.getEnableCaptureImageUseZeroShutterLagIfSupport()) return false;
    if (getEnableRecordingHintForFrontCamera()
        != other.getEnableRecordingHintForFrontCamera()) return false;
    if (getEnableRecordingHintForBackCamera()
        != other.getEnableRecordingHintForBackCamera()) return false;
    // Floats are compared by bit pattern: NaN equals NaN, but 0.0f and -0.0f differ. This keeps
    // equals consistent with hashCode, which hashes the same bits.
    if (java.lang.Float.floatToIntBits(getLowLightDetectThreshold())
        != java.lang.Float.floatToIntBits(
            other.getLowLightDetectThreshold())) return false;
    if (getEnableIosFaceMetadataOutput()
        != other.getEnableIosFaceMetadataOutput()) return false;
    if (getDisableSetAdaptedCameraFps()
        != other.getDisableSetAdaptedCameraFps()) return false;
    if (getTargetMinFps()
        != other.getTargetMinFps()) return false;
    if (aspectRatio_ != other.aspectRatio_) return false;
    if (captureStabilizationModeForBackCamera_ != other.captureStabilizationModeForBackCamera_) return false;
    if (captureStabilizationModeForFrontCamera_ != other.captureStabilizationModeForFrontCamera_) return false;
    if (cameraStreamTypeForBackCamera_ != other.cameraStreamTypeForBackCamera_) return false;
    if (cameraStreamTypeForFrontCamera_ != other.cameraStreamTypeForFrontCamera_) return false;
    if (getAspectRatioNum()
        != other.getAspectRatioNum()) return false;
    if (getAspectRatioDen()
        != other.getAspectRatioDen()) return false;
    // Presence is compared first, so an absent preset never equals an explicitly set empty one,
    // even though getPresetConfig returns equal empty values for both.
    if (hasPresetConfig() != other.hasPresetConfig()) return false;
    if (hasPresetConfig()) {
      if (!getPresetConfig()
          .equals(other.getPresetConfig())) return false;
    }
    if (getEnableHdr()
        != other.getEnableHdr()) return false;
    if (getEnableTimeStampCorrect()
        != other.getEnableTimeStampCorrect()) return false;
    if (getUseYuvOutputForCamera2TakePicture()
        != other.getUseYuvOutputForCamera2TakePicture()) return false;
    if (frontCaptureDeviceType_ != other.frontCaptureDeviceType_) return false;
    if (backCaptureDeviceType_ != other.backCaptureDeviceType_) return false;
    if (java.lang.Float.floatToIntBits(getPreferFrontZoomFactor())
        != java.lang.Float.floatToIntBits(
            other.getPreferFrontZoomFactor())) return false;
    if (java.lang.Float.floatToIntBits(getPreferBackZoomFactor())
        != java.lang.Float.floatToIntBits(
            other.getPreferBackZoomFactor())) return false;
    if (getTakePictureWithoutExif()
        != other.getTakePictureWithoutExif()) return false;
    if (edgeMode_ != other.edgeMode_) return false;
    if (getChangeFocusModeToContinuousVideoWhenManuallyFocusDone()
        != other.getChangeFocusModeToContinuousVideoWhenManuallyFocusDone()) return false;
    if (getMaxSystemTakePictureTimeMs()
        != other.getMaxSystemTakePictureTimeMs()) return false;
    if (getSystemTakePictureFallbackThresholdTimeMs()
        != other.getSystemTakePictureFallbackThresholdTimeMs()) return false;
    if (getForbidSystemTakePicture()
        != other.getForbidSystemTakePicture()) return false;
    if (getTargetFpsForFrameFilter()
        != other.getTargetFpsForFrameFilter()) return false;
    if (getDisableStabilization()
        != other.getDisableStabilization()) return false;
    if (getMirrorFrontCamera()
        != other.getMirrorFrontCamera()) return false;
    if (cameraOutputDataType_ != other.cameraOutputDataType_) return false;
    if (getEnableSystemTakePicture()
        != other.getEnableSystemTakePicture()) return false;
    if (getEnableSatCamera()
        != other.getEnableSatCamera()) return false;
    if (getOpenSubCamera()
        != other.getOpenSubCamera()) return false;
    if (getEnableCopyCameraPixelbuffer()
        != other.getEnableCopyCameraPixelbuffer()) return false;
    if (getUseAspectRatioForTakePicture()
        != other.getUseAspectRatioForTakePicture()) return false;
    if (getFrontCameraUsePhotoOutputOnIOS()
        != other.getFrontCameraUsePhotoOutputOnIOS()) return false;
    if (getUseMaxCaptureSizeForTakePicture()
        != other.getUseMaxCaptureSizeForTakePicture()) return false;
    // Unknown tags take part in equality, so two messages with the same known fields but different
    // unrecognised data are unequal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  /**
   * Mixes in the descriptor and, for each field, its number and value with the multipliers 37 and
   * 53, then the unknown tags. The result is cached in memoizedHashCode, where 0 means not
   * computed, so a hash that happens to be 0 is recomputed on every call.
   */
  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Starting from the descriptor hash makes a collision unlikely between messages of different
    // types that hold the same field values.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + USE_FRONT_CAMERA_FIELD_NUMBER;
    // Internal.hashBoolean gives the same two values as Boolean.hashCode, rather than 1 and 0.
    hash = (53 * hash) + Internal.hashBoolean(
        getUseFrontCamera());
    hash = (37 * hash) + RESOLUTION_WIDTH_FIELD_NUMBER;
    hash = (53 * hash) + getResolutionWidth();
    hash = (37 * hash) + RESOLUTION_HEIGHT_FIELD_NUMBER;
    hash = (53 * hash) + getResolutionHeight();
    hash = (37 * hash) + RESOLUTION_MAX_PREVIEW_SIZE_FIELD_NUMBER;
    hash = (53 * hash) + getResolutionMaxPreviewSize();
    hash = (37 * hash) + RESOLUTION_MIN_PREVIEW_SIZE_FIELD_NUMBER;
    hash = (53 * hash) + getResolutionMinPreviewSize();
    hash = (37 * hash) + TARGET_FPS_FIELD_NUMBER;
    hash = (53 * hash) + getTargetFps();
    hash = (37 * hash) + SAMPLE_RATE_FIELD_NUMBER;
    hash = (53 * hash) + getSampleRate();
    hash = (37 * hash) + CHANNEL_COUNT_FIELD_NUMBER;
    hash = (53 * hash) + getChannelCount();
    hash = (37 * hash) + BYTES_PER_SAMPLE_FIELD_NUMBER;
    hash = (53 * hash) + getBytesPerSample();
    hash = (37 * hash) + CAMERA_API_VERSION_FIELD_NUMBER;
    // Enums are hashed by raw number, in line with equals comparing raw numbers.
    hash = (53 * hash) + cameraApiVersion_;
    hash = (37 * hash) + ENABLE_FACE_DETECT_AUTO_EXPOSURE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getEnableFaceDetectAutoExposure());
    hash = (37 * hash) + CAPTURE_PICTURE_WIDTH_FIELD_NUMBER;
    hash = (53 * hash) + getCapturePictureWidth();
    hash = (37 * hash) + CAPTURE_PICTURE_HEIGHT_FIELD_NUMBER;
    hash = (53 * hash) + getCapturePictureHeight();
    hash = (37 * hash) + AUTOMATICALLY_MANAGER_STABILIZATION_MODE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getAutomaticallyManagerStabilizationMode());
    hash = (37 * hash) + ENABLE_SMOOTH_AUTO_FOCUS_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getEnableSmoothAutoFocus());
    hash = (37 * hash) + RESOLUTION_CAPTURE_WIDTH_FIELD_NUMBER;
    hash = (53 * hash) + getResolutionCaptureWidth();
    hash = (37 * hash) + RESOLUTION_CAPTURE_HEIGHT_FIELD_NUMBER;
    hash = (53 * hash) + getResolutionCaptureHeight();
    hash = (37 * hash) + PREFER_PHOTO_PRESET_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getPreferPhotoPreset());
    hash = (37 * hash) + ENABLE_CAPTURE_IMAGE_USE_ZERO_SHUTTER_LAG_IF_SUPPORT_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getEnableCaptureImageUseZeroShutterLagIfSupport());
    hash = (37 * hash) + ENABLE_RECORDING_HINT_FOR_FRONT_CAMERA_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getEnableRecordingHintForFrontCamera());
    hash = (37 * hash) + ENABLE_RECORDING_HINT_FOR_BACK_CAMERA_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getEnableRecordingHintForBackCamera());
    hash = (37 * hash) + LOW_LIGHT_DETECT_THRESHOLD_FIELD_NUMBER;
    // floatToIntBits feeds the float's bit pattern into the hash, so 0.0f and -0.0f hash
    // differently, as equals requires.
    hash = (53 * hash) + java.lang.Float.floatToIntBits(
        getLowLightDetectThreshold());
    hash = (37 * hash) + ENABLE_IOS_FACE_METADATA_OUTPUT_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getEnableIosFaceMetadataOutput());
    hash = (37 * hash) + DISABLE_SET_ADAPTED_CAMERA_FPS_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getDisableSetAdaptedCameraFps());
    hash = (37 * hash) + TARGET_MIN_FPS_FIELD_NUMBER;
    hash = (53 * hash) + getTargetMinFps();
    hash = (37 * hash) + ASPECT_RATIO_FIELD_NUMBER;
    hash = (53 * hash) + aspectRatio_;
    hash = (37 * hash) + CAPTURE_STABILIZATION_MODE_FOR_BACK_CAMERA_FIELD_NUMBER;
    hash = (53 * hash) + captureStabilizationModeForBackCamera_;
    hash = (37 * hash) + CAPTURE_STABILIZATION_MODE_FOR_FRONT_CAMERA_FIELD_NUMBER;
    hash = (53 * hash) + captureStabilizationModeForFrontCamera_;
    hash = (37 * hash) + CAMERA_STREAM_TYPE_FOR_BACK_CAMERA_FIELD_NUMBER;
    hash = (53 * hash) + cameraStreamTypeForBackCamera_;
    hash = (37 * hash) + CAMERA_STREAM_TYPE_FOR_FRONT_CAMERA_FIELD_NUMBER;
    hash = (53 * hash) + cameraStreamTypeForFrontCamera_;
    hash = (37 * hash) + ASPECT_RATIO_NUM_FIELD_NUMBER;
    hash = (53 * hash) + getAspectRatioNum();
    hash = (37 * hash) + ASPECT_RATIO_DEN_FIELD_NUMBER;
    hash = (53 * hash) + getAspectRatioDen();
    // The preset contributes only when present, matching equals, which compares preset values only
    // when both sides have one.
    if (hasPresetConfig()) {
      hash = (37 * hash) + PRESET_CONFIG_FIELD_NUMBER;
      hash = (53 * hash) + getPresetConfig().hashCode();
    }
    hash = (37 * hash) + ENABLE_HDR_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getEnableHdr());
    hash = (37 * hash) + ENABLE_TIME_STAMP_CORRECT_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getEnableTimeStampCorrect());
    hash = (37 * hash) + USE_YUV_OUTPUT_FOR_CAMERA2_TAKE_PICTURE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getUseYuvOutputForCamera2TakePicture());
    hash = (37 * hash) + FRONT_CAPTURE_DEVICE_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + frontCaptureDeviceType_;
    hash = (37 * hash) + BACK_CAPTURE_DEVICE_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + backCaptureDeviceType_;
    hash = (37 * hash) + PREFER_FRONT_ZOOM_FACTOR_FIELD_NUMBER;
    hash = (53 * hash) + java.lang.Float.floatToIntBits(
        getPreferFrontZoomFactor());
    hash = (37 * hash) + PREFER_BACK_ZOOM_FACTOR_FIELD_NUMBER;
    hash = (53 * hash) + java.lang.Float.floatToIntBits(
        getPreferBackZoomFactor());
    hash = (37 * hash) + TAKE_PICTURE_WITHOUT_EXIF_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getTakePictureWithoutExif());
    hash = (37 * hash) + EDGE_MODE_FIELD_NUMBER;
    hash = (53 * hash) + edgeMode_;
    hash = (37 * hash) + CHANGE_FOCUS_MODE_TO_CONTINUOUS_VIDEO_WHEN_MANUALLY_FOCUS_DONE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getChangeFocusModeToContinuousVideoWhenManuallyFocusDone());
    hash = (37 * hash) + MAX_SYSTEM_TAKE_PICTURE_TIME_MS_FIELD_NUMBER;
    hash = (53 * hash) + getMaxSystemTakePictureTimeMs();
    hash = (37 * hash) + SYSTEM_TAKE_PICTURE_FALLBACK_THRESHOLD_TIME_MS_FIELD_NUMBER;
    hash = (53 * hash) + getSystemTakePictureFallbackThresholdTimeMs();
    hash = (37 * hash) + FORBID_SYSTEM_TAKE_PICTURE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getForbidSystemTakePicture());
    hash = (37 * hash) + TARGET_FPS_FOR_FRAME_FILTER_FIELD_NUMBER;
    hash = (53 * hash) + getTargetFpsForFrameFilter();
    hash = (37 * hash) + DISABLE_STABILIZATION_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getDisableStabilization());
    hash = (37 * hash) + MIRROR_FRONT_CAMERA_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getMirrorFrontCamera());
    hash = (37 * hash) + CAMERA_OUTPUT_DATA_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + cameraOutputDataType_;
    hash = (37 * hash) + ENABLE_SYSTEM_TAKE_PICTURE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getEnableSystemTakePicture());
    hash = (37 * hash) + ENABLE_SAT_CAMERA_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getEnableSatCamera());
    hash = (37 * hash) + OPEN_SUB_CAMERA_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getOpenSubCamera());
    hash = (37 * hash) + ENABLE_COPY_CAMERA_PIXELBUFFER_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getEnableCopyCameraPixelbuffer());
    hash = (37 * hash) + USE_ASPECT_RATIO_FOR_TAKE_PICTURE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getUseAspectRatioForTakePicture());
    hash = (37 * hash) + FRONT_CAMERA_USE_PHOTO_OUTPUT_ON_IOS_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getFrontCameraUsePhotoOutputOnIOS());
    hash = (37 * hash) + USE_MAX_CAPTURE_SIZE_FOR_TAKE_PICTURE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getUseMaxCaptureSizeForTakePicture());
    // Unknown tags are mixed in last with their own multiplier. Equal unknown sets give equal
    // hashes, as equals requires.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each parseFrom overload delegates to PARSER, which reads the entire input as one message and
   * throws InvalidProtocolBufferException on malformed data. The overloads that take a registry
   * pass it on to nested parsing.
   */
  public static DaenerysCaptureConfig parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DaenerysCaptureConfig parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DaenerysCaptureConfig parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DaenerysCaptureConfig parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * A byte array is parsed in full. Trailing bytes are read as further fields, not ignored, and a
   * later duplicate field overrides an earlier one.
   */
  public static DaenerysCaptureConfig parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DaenerysCaptureConfig parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * The InputStream overloads read to the end of the stream and let plain IOExceptions from the
   * stream through unwrapped. The byte-array, ByteString and ByteBuffer overloads throw only
   * InvalidProtocolBufferException.
   */
  public static DaenerysCaptureConfig parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static DaenerysCaptureConfig parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length first, then exactly that many bytes, so several messages can be read one
   * after another from a single stream. Returns null when the stream is already at its end.
   */
  public static DaenerysCaptureConfig parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static DaenerysCaptureConfig parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads from the stream's current position until its end or a zero tag, and leaves the stream
   * open.
   */
  public static DaenerysCaptureConfig parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static DaenerysCaptureConfig parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * DEFAULT_INSTANCE.toBuilder yields a blank Builder without a merge, because toBuilder checks
   * for the default instance.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies the prototype's non-default fields into a new builder through Builder.mergeFrom. A null
   * prototype fails inside that merge with NullPointerException.
   */
  public static Builder newBuilder(DaenerysCaptureConfig prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  /**
   * For the default instance a blank Builder already matches, so the merge is skipped. Any other
   * message is merged field by field, including its unknown tags.
   */
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * A builder created with a parent reports edits to that parent through onChanged, which is how a
   * nested builder marks an enclosing builder as changed.
   */
  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * The mutable counterpart of the message. It mirrors each field, changes through set, clear and
   * merge methods that return this for chaining, and produces messages through build or
   * buildPartial. The preset lives in presetConfig_ or, once getPresetConfigBuilder has been
   * called, in presetConfigBuilder_.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      DaenerysCaptureConfigOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return LiteDaenerys.internal_static_kuaishou_model_DaenerysCaptureConfig_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return LiteDaenerys.internal_static_kuaishou_model_DaenerysCaptureConfig_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              DaenerysCaptureConfig.class, Builder.class);
    }

    // Construct using com.kwai.litecamerasdk.models.DaenerysCaptureConfig.newBuilder()
    private Builder() {
      // The no-argument form has no parent, so onChanged calls from this builder notify nobody.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (DaenerysCaptureConfig.alwaysUseFieldBuilders) {
      }
    }
    /**
     * Resets every field to the default that the no-argument message constructor uses and drops
     * any nested preset builder. super.clear also discards unknown tags, so a cleared builder
     * builds a message equal to the default instance.
     */
    @Override
    public Builder clear() {
      super.clear();
      useFrontCamera_ = false;

      resolutionWidth_ = 0;

      resolutionHeight_ = 0;

      resolutionMaxPreviewSize_ = 0;

      resolutionMinPreviewSize_ = 0;

      targetFps_ = 0;

      sampleRate_ = 0;

      channelCount_ = 0;

      bytesPerSample_ = 0;

      // Enum fields are reset to raw number 0 here, the same value the message constructor
      // assigns.
      cameraApiVersion_ = 0;

      enableFaceDetectAutoExposure_ = false;

      capturePictureWidth_ = 0;

      capturePictureHeight_ = 0;

      automaticallyManagerStabilizationMode_ = false;

      enableSmoothAutoFocus_ = false;

      resolutionCaptureWidth_ = 0;

      resolutionCaptureHeight_ = 0;

      preferPhotoPreset_ = false;

      enableCaptureImageUseZeroShutterLagIfSupport_ = false;

      enableRecordingHintForFrontCamera_ = false;

      enableRecordingHintForBackCamera_ = false;

      lowLightDetectThreshold_ = 0F;

      enableIosFaceMetadataOutput_ = false;

      disableSetAdaptedCameraFps_ = false;

      targetMinFps_ = 0;

      aspectRatio_ = 0;

      captureStabilizationModeForBackCamera_ = 0;

      captureStabilizationModeForFrontCamera_ = 0;

      cameraStreamTypeForBackCamera_ = 0;

      cameraStreamTypeForFrontCamera_ = 0;

      aspectRatioNum_ = 0;

      aspectRatioDen_ = 0;

      // Both branches set presetConfig_ to null. The second also drops the field builder, so
      // anyone still holding the old nested builder can no longer affect this one.
      if (presetConfigBuilder_ == null) {
        presetConfig_ = null;
      } else {
        presetConfig_ = null;
        presetConfigBuilder_ = null;
      }
      enableHdr_ = false;

      enableTimeStampCorrect_ = false;

      useYuvOutputForCamera2TakePicture_ = false;

      frontCaptureDeviceType_ = 0;

      backCaptureDeviceType_ = 0;

      preferFrontZoomFactor_ = 0F;

      preferBackZoomFactor_ = 0F;

      takePictureWithoutExif_ = false;

      edgeMode_ = 0;

      changeFocusModeToContinuousVideoWhenManuallyFocusDone_ = false;

      maxSystemTakePictureTimeMs_ = 0;

      systemTakePictureFallbackThresholdTimeMs_ = 0;

      forbidSystemTakePicture_ = false;

      targetFpsForFrameFilter_ = 0;

      disableStabilization_ = false;

      mirrorFrontCamera_ = false;

      cameraOutputDataType_ = 0;

      enableSystemTakePicture_ = false;

      enableSatCamera_ = false;

      openSubCamera_ = false;

      enableCopyCameraPixelbuffer_ = false;

      useAspectRatioForTakePicture_ = false;

      frontCameraUsePhotoOutputOnIOS_ = false;

      useMaxCaptureSizeForTakePicture_ = false;

      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return LiteDaenerys.internal_static_kuaishou_model_DaenerysCaptureConfig_descriptor;
    }

    @Override
    public DaenerysCaptureConfig getDefaultInstanceForType() {
      return DaenerysCaptureConfig.getDefaultInstance();
    }

    /**
     * Calls buildPartial and then the initialization check. For this type the check always passes,
     * because isInitialized returns true on both the message and the builder.
     */
    @Override
    public DaenerysCaptureConfig build() {
      DaenerysCaptureConfig result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Copies every field into a new message. Later edits to the builder do not reach the returned
     * message, because the copied values are primitives or immutable messages. onBuilt marks the
     * builder clean, so its next edit notifies the parent again.
     */
    @Override
    public DaenerysCaptureConfig buildPartial() {
      DaenerysCaptureConfig result = new DaenerysCaptureConfig(this);
      result.useFrontCamera_ = useFrontCamera_;
      result.resolutionWidth_ = resolutionWidth_;
      result.resolutionHeight_ = resolutionHeight_;
      result.resolutionMaxPreviewSize_ = resolutionMaxPreviewSize_;
      result.resolutionMinPreviewSize_ = resolutionMinPreviewSize_;
      result.targetFps_ = targetFps_;
      result.sampleRate_ = sampleRate_;
      result.channelCount_ = channelCount_;
      result.bytesPerSample_ = bytesPerSample_;
      result.cameraApiVersion_ = cameraApiVersion_;
      result.enableFaceDetectAutoExposure_ = enableFaceDetectAutoExposure_;
      result.capturePictureWidth_ = capturePictureWidth_;
      result.capturePictureHeight_ = capturePictureHeight_;
      result.automaticallyManagerStabilizationMode_ = automaticallyManagerStabilizationMode_;
      result.enableSmoothAutoFocus_ = enableSmoothAutoFocus_;
      result.resolutionCaptureWidth_ = resolutionCaptureWidth_;
      result.resolutionCaptureHeight_ = resolutionCaptureHeight_;
      result.preferPhotoPreset_ = preferPhotoPreset_;
      result.enableCaptureImageUseZeroShutterLagIfSupport_ = enableCaptureImageUseZeroShutterLagIfSupport_;
      result.enableRecordingHintForFrontCamera_ = enableRecordingHintForFrontCamera_;
      result.enableRecordingHintForBackCamera_ = enableRecordingHintForBackCamera_;
      result.lowLightDetectThreshold_ = lowLightDetectThreshold_;
      result.enableIosFaceMetadataOutput_ = enableIosFaceMetadataOutput_;
      result.disableSetAdaptedCameraFps_ = disableSetAdaptedCameraFps_;
      result.targetMinFps_ = targetMinFps_;
      result.aspectRatio_ = aspectRatio_;
      result.captureStabilizationModeForBackCamera_ = captureStabilizationModeForBackCamera_;
      result.captureStabilizationModeForFrontCamera_ = captureStabilizationModeForFrontCamera_;
      result.cameraStreamTypeForBackCamera_ = cameraStreamTypeForBackCamera_;
      result.cameraStreamTypeForFrontCamera_ = cameraStreamTypeForFrontCamera_;
      result.aspectRatioNum_ = aspectRatioNum_;
      result.aspectRatioDen_ = aspectRatioDen_;
      if (presetConfigBuilder_ == null) {
        result.presetConfig_ = presetConfig_;
      } else {
        // When a nested builder exists, its current state is built here, so edits made through
        // getPresetConfigBuilder are captured at this point and not later.
        result.presetConfig_ = presetConfigBuilder_.build();
      }
      result.enableHdr_ = enableHdr_;
      result.enableTimeStampCorrect_ = enableTimeStampCorrect_;
      result.useYuvOutputForCamera2TakePicture_ = useYuvOutputForCamera2TakePicture_;
      result.frontCaptureDeviceType_ = frontCaptureDeviceType_;
      result.backCaptureDeviceType_ = backCaptureDeviceType_;
      result.preferFrontZoomFactor_ = preferFrontZoomFactor_;
      result.preferBackZoomFactor_ = preferBackZoomFactor_;
      result.takePictureWithoutExif_ = takePictureWithoutExif_;
      result.edgeMode_ = edgeMode_;
      result.changeFocusModeToContinuousVideoWhenManuallyFocusDone_ = changeFocusModeToContinuousVideoWhenManuallyFocusDone_;
      result.maxSystemTakePictureTimeMs_ = maxSystemTakePictureTimeMs_;
      result.systemTakePictureFallbackThresholdTimeMs_ = systemTakePictureFallbackThresholdTimeMs_;
      result.forbidSystemTakePicture_ = forbidSystemTakePicture_;
      result.targetFpsForFrameFilter_ = targetFpsForFrameFilter_;
      result.disableStabilization_ = disableStabilization_;
      result.mirrorFrontCamera_ = mirrorFrontCamera_;
      result.cameraOutputDataType_ = cameraOutputDataType_;
      result.enableSystemTakePicture_ = enableSystemTakePicture_;
      result.enableSatCamera_ = enableSatCamera_;
      result.openSubCamera_ = openSubCamera_;
      result.enableCopyCameraPixelbuffer_ = enableCopyCameraPixelbuffer_;
      result.useAspectRatioForTakePicture_ = useAspectRatioForTakePicture_;
      result.frontCameraUsePhotoOutputOnIOS_ = frontCameraUsePhotoOutputOnIOS_;
      result.useMaxCaptureSizeForTakePicture_ = useMaxCaptureSizeForTakePicture_;
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    /**
     * A message of this exact class takes the typed, field-by-field path. Any other message goes
     * to the reflective base merge, which works by descriptor.
     */
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof DaenerysCaptureConfig) {
        return mergeFrom((DaenerysCaptureConfig)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Follows default-value merge rules: a field of other replaces this builder's value only when
     * it is not at its default, so a merge can set values but never clear them. Example: with
     * targetFps 30 here and 0 in other, the result keeps 30; with 60 in other, it becomes 60.
     */
    public Builder mergeFrom(DaenerysCaptureConfig other) {
      // Merging the default instance would change nothing, so the identity check returns early and
      // also skips the onChanged call.
      if (other == DaenerysCaptureConfig.getDefaultInstance()) return this;
      if (other.getUseFrontCamera() != false) {
        setUseFrontCamera(other.getUseFrontCamera());
      }
      if (other.getResolutionWidth() != 0) {
        setResolutionWidth(other.getResolutionWidth());
      }
      if (other.getResolutionHeight() != 0) {
        setResolutionHeight(other.getResolutionHeight());
      }
      if (other.getResolutionMaxPreviewSize() != 0) {
        setResolutionMaxPreviewSize(other.getResolutionMaxPreviewSize());
      }
      if (other.getResolutionMinPreviewSize() != 0) {
        setResolutionMinPreviewSize(other.getResolutionMinPreviewSize());
      }
      if (other.getTargetFps() != 0) {
        setTargetFps(other.getTargetFps());
      }
      if (other.getSampleRate() != 0) {
        setSampleRate(other.getSampleRate());
      }
      if (other.getChannelCount() != 0) {
        setChannelCount(other.getChannelCount());
      }
      if (other.getBytesPerSample() != 0) {
        setBytesPerSample(other.getBytesPerSample());
      }
      // Enum fields are tested on the raw number and copied through the Value setter, so
      // unrecognised numbers carry over unchanged.
      if (other.cameraApiVersion_ != 0) {
        setCameraApiVersionValue(other.getCameraApiVersionValue());
      }
      if (other.getEnableFaceDetectAutoExposure() != false) {
        setEnableFaceDetectAutoExposure(other.getEnableFaceDetectAutoExposure());
      }
      if (other.getCapturePictureWidth() != 0) {
        setCapturePictureWidth(other.getCapturePictureWidth());
      }
      if (other.getCapturePictureHeight() != 0) {
        setCapturePictureHeight(other.getCapturePictureHeight());
      }
      if (other.getAutomaticallyManagerStabilizationMode() != false) {
        setAutomaticallyManagerStabilizationMode(other.getAutomaticallyManagerStabilizationMode());
      }
      if (other.getEnableSmoothAutoFocus() != false) {
        setEnableSmoothAutoFocus(other.getEnableSmoothAutoFocus());
      }
      if (other.getResolutionCaptureWidth() != 0) {
        setResolutionCaptureWidth(other.getResolutionCaptureWidth());
      }
      if (other.getResolutionCaptureHeight() != 0) {
        setResolutionCaptureHeight(other.getResolutionCaptureHeight());
      }
      if (other.getPreferPhotoPreset() != false) {
        setPreferPhotoPreset(other.getPreferPhotoPreset());
      }
      if (other.getEnableCaptureImageUseZeroShutterLagIfSupport() != false) {
        setEnableCaptureImageUseZeroShutterLagIfSupport(other.getEnableCaptureImageUseZeroShutterLagIfSupport());
      }
      if (other.getEnableRecordingHintForFrontCamera() != false) {
        setEnableRecordingHintForFrontCamera(other.getEnableRecordingHintForFrontCamera());
      }
      if (other.getEnableRecordingHintForBackCamera() != false) {
        setEnableRecordingHintForBackCamera(other.getEnableRecordingHintForBackCamera());
      }
      // Like writeTo, this uses float equality with 0F, so -0.0f in other is treated as unset and
      // is not copied.
      if (other.getLowLightDetectThreshold() != 0F) {
        setLowLightDetectThreshold(other.getLowLightDetectThreshold());
      }
      if (other.getEnableIosFaceMetadataOutput() != false) {
        setEnableIosFaceMetadataOutput(other.getEnableIosFaceMetadataOutput());
      }
      if (other.getDisableSetAdaptedCameraFps() != false) {
        setDisableSetAdaptedCameraFps(other.getDisableSetAdaptedCameraFps());
      }
      if (other.getTargetMinFps() != 0) {
        setTargetMinFps(other.getTargetMinFps());
      }
      if (other.aspectRatio_ != 0) {
        setAspectRatioValue(other.getAspectRatioValue());
      }
      if (other.captureStabilizationModeForBackCamera_ != 0) {
        setCaptureStabilizationModeForBackCameraValue(other.getCaptureStabilizationModeForBackCameraValue());
      }
      if (other.captureStabilizationModeForFrontCamera_ != 0) {
        setCaptureStabilizationModeForFrontCameraValue(other.getCaptureStabilizationModeForFrontCameraValue());
      }
      if (other.cameraStreamTypeForBackCamera_ != 0) {
        setCameraStreamTypeForBackCameraValue(other.getCameraStreamTypeForBackCameraValue());
      }
      if (other.cameraStreamTypeForFrontCamera_ != 0) {
        setCameraStreamTypeForFrontCameraValue(other.getCameraStreamTypeForFrontCameraValue());
      }
      if (other.getAspectRatioNum() != 0) {
        setAspectRatioNum(other.getAspectRatioNum());
      }
      if (other.getAspectRatioDen() != 0) {
        setAspectRatioDen(other.getAspectRatioDen());
      }
      // The nested preset is merged, not replaced, so fields set only in this builder's preset
      // survive.
      if (other.hasPresetConfig()) {
        mergePresetConfig(other.getPresetConfig());
      }
      if (other.getEnableHdr() != false) {
        setEnableHdr(other.getEnableHdr());
      }
      if (other.getEnableTimeStampCorrect() != false) {
        setEnableTimeStampCorrect(other.getEnableTimeStampCorrect());
      }
      if (other.getUseYuvOutputForCamera2TakePicture() != false) {
        setUseYuvOutputForCamera2TakePicture(other.getUseYuvOutputForCamera2TakePicture());
      }
      if (other.frontCaptureDeviceType_ != 0) {
        setFrontCaptureDeviceTypeValue(other.getFrontCaptureDeviceTypeValue());
      }
      if (other.backCaptureDeviceType_ != 0) {
        setBackCaptureDeviceTypeValue(other.getBackCaptureDeviceTypeValue());
      }
      if (other.getPreferFrontZoomFactor() != 0F) {
        setPreferFrontZoomFactor(other.getPreferFrontZoomFactor());
      }
      if (other.getPreferBackZoomFactor() != 0F) {
        setPreferBackZoomFactor(other.getPreferBackZoomFactor());
      }
      if (other.getTakePictureWithoutExif() != false) {
        setTakePictureWithoutExif(other.getTakePictureWithoutExif());
      }
      if (other.edgeMode_ != 0) {
        setEdgeModeValue(other.getEdgeModeValue());
      }
      if (other.getChangeFocusModeToContinuousVideoWhenManuallyFocusDone() != false) {
        setChangeFocusModeToContinuousVideoWhenManuallyFocusDone(other.getChangeFocusModeToContinuousVideoWhenManuallyFocusDone());
      }
      if (other.getMaxSystemTakePictureTimeMs() != 0) {
        setMaxSystemTakePictureTimeMs(other.getMaxSystemTakePictureTimeMs());
      }
      if (other.getSystemTakePictureFallbackThresholdTimeMs() != 0) {
        setSystemTakePictureFallbackThresholdTimeMs(other.getSystemTakePictureFallbackThresholdTimeMs());
      }
      if (other.getForbidSystemTakePicture() != false) {
        setForbidSystemTakePicture(other.getForbidSystemTakePicture());
      }
      if (other.getTargetFpsForFrameFilter() != 0) {
        setTargetFpsForFrameFilter(other.getTargetFpsForFrameFilter());
      }
      if (other.getDisableStabilization() != false) {
        setDisableStabilization(other.getDisableStabilization());
      }
      if (other.getMirrorFrontCamera() != false) {
        setMirrorFrontCamera(other.getMirrorFrontCamera());
      }
      if (other.cameraOutputDataType_ != 0) {
        setCameraOutputDataTypeValue(other.getCameraOutputDataTypeValue());
      }
      if (other.getEnableSystemTakePicture() != false) {
        setEnableSystemTakePicture(other.getEnableSystemTakePicture());
      }
      if (other.getEnableSatCamera() != false) {
        setEnableSatCamera(other.getEnableSatCamera());
      }
      if (other.getOpenSubCamera() != false) {
        setOpenSubCamera(other.getOpenSubCamera());
      }
      if (other.getEnableCopyCameraPixelbuffer() != false) {
        setEnableCopyCameraPixelbuffer(other.getEnableCopyCameraPixelbuffer());
      }
      if (other.getUseAspectRatioForTakePicture() != false) {
        setUseAspectRatioForTakePicture(other.getUseAspectRatioForTakePicture());
      }
      if (other.getFrontCameraUsePhotoOutputOnIOS() != false) {
        setFrontCameraUsePhotoOutputOnIOS(other.getFrontCameraUsePhotoOutputOnIOS());
      }
      if (other.getUseMaxCaptureSizeForTakePicture() != false) {
        setUseMaxCaptureSizeForTakePicture(other.getUseMaxCaptureSizeForTakePicture());
      }
      // Unknown tags from other are added to this builder's own, not substituted for them.
      this.mergeUnknownFields(other.unknownFields);
      // Notifies a parent once for the merge as a whole. Each setter above has already called
      // onChanged for its own field.
      onChanged();
      return this;
    }

    /**
     * No required fields exist, so any builder state can be built.
     */
    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Parses a partial message from the stream and merges it in. On a parse error, the finally
     * block still merges whatever was read before the failure, and the error is rethrown as its
     * underlying IOException when there is one, so the builder can be left partly updated.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      DaenerysCaptureConfig parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // The cast is valid because the stream constructor attaches an instance of this class as
        // the unfinished message.
        parsedMessage = (DaenerysCaptureConfig) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Builder fields start at the same zero defaults as the message. Each setter stores the value
     * and calls onChanged, and each clear method restores the default.
     */
    private boolean useFrontCamera_ ;
    @Override
    public boolean getUseFrontCamera() {
      return useFrontCamera_;
    }
    /**
     * Setting false has the same effect as clearing: false is the default, so writeTo omits it and
     * a merge into another builder does not carry it.
     */
    public Builder setUseFrontCamera(boolean value) {

      useFrontCamera_ = value;
      onChanged();
      return this;
    }
    public Builder clearUseFrontCamera() {

      useFrontCamera_ = false;
      onChanged();
      return this;
    }

    private int resolutionWidth_ ;
    @Override
    public int getResolutionWidth() {
      return resolutionWidth_;
    }
    /**
     * Any int is accepted, negatives included; no range check happens here or in build.
     */
    public Builder setResolutionWidth(int value) {

      resolutionWidth_ = value;
      onChanged();
      return this;
    }
    public Builder clearResolutionWidth() {

      resolutionWidth_ = 0;
      onChanged();
      return this;
    }

    private int resolutionHeight_ ;
    @Override
    public int getResolutionHeight() {
      return resolutionHeight_;
    }
    public Builder setResolutionHeight(int value) {

      resolutionHeight_ = value;
      onChanged();
      return this;
    }
    public Builder clearResolutionHeight() {

      resolutionHeight_ = 0;
      onChanged();
      return this;
    }

    private int resolutionMaxPreviewSize_ ;
    @Override
    public int getResolutionMaxPreviewSize() {
      return resolutionMaxPreviewSize_;
    }
    public Builder setResolutionMaxPreviewSize(int value) {

      resolutionMaxPreviewSize_ = value;
      onChanged();
      return this;
    }
    public Builder clearResolutionMaxPreviewSize() {

      resolutionMaxPreviewSize_ = 0;
      onChanged();
      return this;
    }

    private int resolutionMinPreviewSize_ ;
    @Override
    public int getResolutionMinPreviewSize() {
      return resolutionMinPreviewSize_;
    }
    public Builder setResolutionMinPreviewSize(int value) {

      resolutionMinPreviewSize_ = value;
      onChanged();
      return this;
    }
    public Builder clearResolutionMinPreviewSize() {

      resolutionMinPreviewSize_ = 0;
      onChanged();
      return this;
    }

    private int targetFps_ ;
    @Override
    public int getTargetFps() {
      return targetFps_;
    }
    /**
     * A target of 0 is the same as unset and is not serialised.
     */
    public Builder setTargetFps(int value) {

      targetFps_ = value;
      onChanged();
      return this;
    }
    public Builder clearTargetFps() {

      targetFps_ = 0;
      onChanged();
      return this;
    }

    private int sampleRate_ ;
    @Override
    public int getSampleRate() {
      return sampleRate_;
    }
    public Builder setSampleRate(int value) {

      sampleRate_ = value;
      onChanged();
      return this;
    }
    public Builder clearSampleRate() {

      sampleRate_ = 0;
      onChanged();
      return this;
    }

    private int channelCount_ ;
    @Override
    public int getChannelCount() {
      return channelCount_;
    }
    public Builder setChannelCount(int value) {

      channelCount_ = value;
      onChanged();
      return this;
    }
    public Builder clearChannelCount() {

      channelCount_ = 0;
      onChanged();
      return this;
    }

    private int bytesPerSample_ ;
    @Override
    public int getBytesPerSample() {
      return bytesPerSample_;
    }
    public Builder setBytesPerSample(int value) {

      bytesPerSample_ = value;
      onChanged();
      return this;
    }
    public Builder clearBytesPerSample() {

      bytesPerSample_ = 0;
      onChanged();
      return this;
    }

    /**
     * The builder keeps enums as raw ints as well. The explicit initialiser of 0 matches the
     * message constructor and clear.
     */
    private int cameraApiVersion_ = 0;
    @Override public int getCameraApiVersionValue() {
      return cameraApiVersion_;
    }
    /**
     * Accepts any int, including numbers the enum lacks. Such a value is written and read back
     * unchanged, while getCameraApiVersion reports it as UNRECOGNIZED.
     */
    public Builder setCameraApiVersionValue(int value) {

      cameraApiVersion_ = value;
      onChanged();
      return this;
    }
    /**
     * Maps the raw number on each call rather than caching it, so a change made through either
     * setter is seen immediately.
     */
    @Override
    public CameraApiVersion getCameraApiVersion() {
      @SuppressWarnings("deprecation")
      CameraApiVersion result = CameraApiVersion.valueOf(cameraApiVersion_);
      return result == null ? CameraApiVersion.UNRECOGNIZED : result;
    }
    /**
     * Rejects null with NullPointerException. Passing UNRECOGNIZED also fails, because its
     * getNumber throws IllegalArgumentException, so unknown numbers can be set only through
     * setCameraApiVersionValue.
     */
    public Builder setCameraApiVersion(CameraApiVersion value) {
      if (value == null) {
        throw new NullPointerException();
      }

      cameraApiVersion_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * Resets to raw number 0, not to a named constant.
     */
    public Builder clearCameraApiVersion() {

      cameraApiVersion_ = 0;
      onChanged();
      return this;
    }

    private boolean enableFaceDetectAutoExposure_ ;
    @Override
    public boolean getEnableFaceDetectAutoExposure() {
      return enableFaceDetectAutoExposure_;
    }
    public Builder setEnableFaceDetectAutoExposure(boolean value) {

      enableFaceDetectAutoExposure_ = value;
      onChanged();
      return this;
    }
    public Builder clearEnableFaceDetectAutoExposure() {

      enableFaceDetectAutoExposure_ = false;
      onChanged();
      return this;
    }

    private int capturePictureWidth_ ;
    @Override
    public int getCapturePictureWidth() {
      return capturePictureWidth_;
    }
    public Builder setCapturePictureWidth(int value) {

      capturePictureWidth_ = value;
      onChanged();
      return this;
    }
    public Builder clearCapturePictureWidth() {

      capturePictureWidth_ = 0;
      onChanged();
      return this;
    }

    private int capturePictureHeight_ ;
    @Override
    public int getCapturePictureHeight() {
      return capturePictureHeight_;
    }
    public Builder setCapturePictureHeight(int value) {

      capturePictureHeight_ = value;
      onChanged();
      return this;
    }
    public Builder clearCapturePictureHeight() {

      capturePictureHeight_ = 0;
      onChanged();
      return this;
    }

    private boolean automaticallyManagerStabilizationMode_ ;
    @Override
    public boolean getAutomaticallyManagerStabilizationMode() {
      return automaticallyManagerStabilizationMode_;
    }
    public Builder setAutomaticallyManagerStabilizationMode(boolean value) {

      automaticallyManagerStabilizationMode_ = value;
      onChanged();
      return this;
    }
    public Builder clearAutomaticallyManagerStabilizationMode() {

      automaticallyManagerStabilizationMode_ = false;
      onChanged();
      return this;
    }

    private boolean enableSmoothAutoFocus_ ;
    @Override
    public boolean getEnableSmoothAutoFocus() {
      return enableSmoothAutoFocus_;
    }
    public Builder setEnableSmoothAutoFocus(boolean value) {

      enableSmoothAutoFocus_ = value;
      onChanged();
      return this;
    }
    public Builder clearEnableSmoothAutoFocus() {

      enableSmoothAutoFocus_ = false;
      onChanged();
      return this;
    }

    private int resolutionCaptureWidth_ ;
    @Override
    public int getResolutionCaptureWidth() {
      return resolutionCaptureWidth_;
    }
    public Builder setResolutionCaptureWidth(int value) {

      resolutionCaptureWidth_ = value;
      onChanged();
      return this;
    }
    public Builder clearResolutionCaptureWidth() {

      resolutionCaptureWidth_ = 0;
      onChanged();
      return this;
    }

    private int resolutionCaptureHeight_ ;
    @Override
    public int getResolutionCaptureHeight() {
      return resolutionCaptureHeight_;
    }
    public Builder setResolutionCaptureHeight(int value) {

      resolutionCaptureHeight_ = value;
      onChanged();
      return this;
    }
    public Builder clearResolutionCaptureHeight() {

      resolutionCaptureHeight_ = 0;
      onChanged();
      return this;
    }

    private boolean preferPhotoPreset_ ;
    @Override
    public boolean getPreferPhotoPreset() {
      return preferPhotoPreset_;
    }
    public Builder setPreferPhotoPreset(boolean value) {

      preferPhotoPreset_ = value;
      onChanged();
      return this;
    }
    public Builder clearPreferPhotoPreset() {

      preferPhotoPreset_ = false;
      onChanged();
      return this;
    }

    private boolean enableCaptureImageUseZeroShutterLagIfSupport_ ;
    @Override
    public boolean getEnableCaptureImageUseZeroShutterLagIfSupport() {
      return enableCaptureImageUseZeroShutterLagIfSupport_;
    }
    public Builder setEnableCaptureImageUseZeroShutterLagIfSupport(boolean value) {

      enableCaptureImageUseZeroShutterLagIfSupport_ = value;
      onChanged();
      return this;
    }
    public Builder clearEnableCaptureImageUseZeroShutterLagIfSupport() {

      enableCaptureImageUseZeroShutterLagIfSupport_ = false;
      onChanged();
      return this;
    }

    private boolean enableRecordingHintForFrontCamera_ ;
    @Override
    public boolean getEnableRecordingHintForFrontCamera() {
      return enableRecordingHintForFrontCamera_;
    }
    public Builder setEnableRecordingHintForFrontCamera(boolean value) {

      enableRecordingHintForFrontCamera_ = value;
      onChanged();
      return this;
    }
    public Builder clearEnableRecordingHintForFrontCamera() {

      enableRecordingHintForFrontCamera_ = false;
      onChanged();
      return this;
    }

    private boolean enableRecordingHintForBackCamera_ ;
    @Override
    public boolean getEnableRecordingHintForBackCamera() {
      return enableRecordingHintForBackCamera_;
    }
    public Builder setEnableRecordingHintForBackCamera(boolean value) {

      enableRecordingHintForBackCamera_ = value;
      onChanged();
      return this;
    }
    public Builder clearEnableRecordingHintForBackCamera() {

      enableRecordingHintForBackCamera_ = false;
      onChanged();
      return this;
    }

    /**
     * Float setters take any value, including NaN and infinity. NaN is serialised, because it
     * never equals 0F.
     */
    private float lowLightDetectThreshold_ ;
    @Override
    public float getLowLightDetectThreshold() {
      return lowLightDetectThreshold_;
    }
    public Builder setLowLightDetectThreshold(float value) {

      lowLightDetectThreshold_ = value;
      onChanged();
      return this;
    }
    public Builder clearLowLightDetectThreshold() {

      lowLightDetectThreshold_ = 0F;
      onChanged();
      return this;
    }

    private boolean enableIosFaceMetadataOutput_ ;
    @Override
    public boolean getEnableIosFaceMetadataOutput() {
      return enableIosFaceMetadataOutput_;
    }
    public Builder setEnableIosFaceMetadataOutput(boolean value) {

      enableIosFaceMetadataOutput_ = value;
      onChanged();
      return this;
    }
    public Builder clearEnableIosFaceMetadataOutput() {

      enableIosFaceMetadataOutput_ = false;
      onChanged();
      return this;
    }

    private boolean disableSetAdaptedCameraFps_ ;
    @Override
    public boolean getDisableSetAdaptedCameraFps() {
      return disableSetAdaptedCameraFps_;
    }
    public Builder setDisableSetAdaptedCameraFps(boolean value) {

      disableSetAdaptedCameraFps_ = value;
      onChanged();
      return this;
    }
    public Builder clearDisableSetAdaptedCameraFps() {

      disableSetAdaptedCameraFps_ = false;
      onChanged();
      return this;
    }

    private int targetMinFps_ ;
    @Override
    public int getTargetMinFps() {
      return targetMinFps_;
    }
    public Builder setTargetMinFps(int value) {

      targetMinFps_ = value;
      onChanged();
      return this;
    }
    public Builder clearTargetMinFps() {

      targetMinFps_ = 0;
      onChanged();
      return this;
    }

    /**
     * Same raw-int scheme as cameraApiVersion_. Number 0 is what clearAspectRatio and the message
     * constructor assign.
     */
    private int aspectRatio_ = 0;
    @Override public int getAspectRatioValue() {
      return aspectRatio_;
    }
    public Builder setAspectRatioValue(int value) {

      aspectRatio_ = value;
      onChanged();
      return this;
    }
    @Override
    public AspectRatio getAspectRatio() {
      @SuppressWarnings("deprecation")
      AspectRatio result = AspectRatio.valueOf(aspectRatio_);
      return result == null ? AspectRatio.UNRECOGNIZED : result;
    }
    /**
     * Stores the constant's number, so getAspectRatioValue then returns that number.
     */
    public Builder setAspectRatio(AspectRatio value) {
      if (value == null) {
        throw new NullPointerException();
      }

      aspectRatio_ = value.getNumber();
      onChanged();
      return this;
    }
    public Builder clearAspectRatio() {

      aspectRatio_ = 0;
      onChanged();
      return this;
    }

    private int captureStabilizationModeForBackCamera_ = 0;
    @Override public int getCaptureStabilizationModeForBackCameraValue() {
      return captureStabilizationModeForBackCamera_;
    }
    /**
     * The back-camera value is independent of the front one. Setting it leaves
     * captureStabilizationModeForFrontCamera_ unchanged.
     */
    public Builder setCaptureStabilizationModeForBackCameraValue(int value) {

      captureStabilizationModeForBackCamera_ = value;
      onChanged();
      return this;
    }
    @Override
    public DaenerysCaptureStabilizationMode getCaptureStabilizationModeForBackCamera() {
      @SuppressWarnings("deprecation")
      DaenerysCaptureStabilizationMode result = DaenerysCaptureStabilizationMode.valueOf(captureStabilizationModeForBackCamera_);
      return result == null ? DaenerysCaptureStabilizationMode.UNRECOGNIZED : result;
    }
    /**
     * Null is rejected, as in every typed enum setter of this builder.
     */
    public Builder setCaptureStabilizationModeForBackCamera(DaenerysCaptureStabilizationMode value) {
      if (value == null) {
        throw new NullPointerException();
      }

      captureStabilizationModeForBackCamera_ = value.getNumber();
      onChanged();
      return this;
    }
    public Builder clearCaptureStabilizationModeForBackCamera() {

      captureStabilizationModeForBackCamera_ = 0;
      onChanged();
      return this;
    }

    private int captureStabilizationModeForFrontCamera_ = 0;
    @Override public int getCaptureStabilizationModeForFrontCameraValue() {
      return captureStabilizationModeForFrontCamera_;
    }
    public Builder setCaptureStabilizationModeForFrontCameraValue(int value) {

      captureStabilizationModeForFrontCamera_ = value;
      onChanged();
      return this;
    }
    @Override
    public DaenerysCaptureStabilizationMode getCaptureStabilizationModeForFrontCamera() {
      @SuppressWarnings("deprecation")
      DaenerysCaptureStabilizationMode result = DaenerysCaptureStabilizationMode.valueOf(captureStabilizationModeForFrontCamera_);
      return result == null ? DaenerysCaptureStabilizationMode.UNRECOGNIZED : result;
    }
    public Builder setCaptureStabilizationModeForFrontCamera(DaenerysCaptureStabilizationMode value) {
      if (value == null) {
        throw new NullPointerException();
      }

      captureStabilizationModeForFrontCamera_ = value.getNumber();
      onChanged();
      return this;
    }
    public Builder clearCaptureStabilizationModeForFrontCamera() {

      captureStabilizationModeForFrontCamera_ = 0;
      onChanged();
      return this;
    }

    private int cameraStreamTypeForBackCamera_ = 0;
    @Override public int getCameraStreamTypeForBackCameraValue() {
      return cameraStreamTypeForBackCamera_;
    }
    public Builder setCameraStreamTypeForBackCameraValue(int value) {

      cameraStreamTypeForBackCamera_ = value;
      onChanged();
      return this;
    }
    @Override
    public CameraStreamType getCameraStreamTypeForBackCamera() {
      @SuppressWarnings("deprecation")
      CameraStreamType result = CameraStreamType.valueOf(cameraStreamTypeForBackCamera_);
      return result == null ? CameraStreamType.UNRECOGNIZED : result;
    }
    /**
     * Accepts only named constants. Use setCameraStreamTypeForBackCameraValue to store a raw
     * number the enum does not list.
     */
    public Builder setCameraStreamTypeForBackCamera(CameraStreamType value) {
      if (value == null) {
        throw new NullPointerException();
      }

      cameraStreamTypeForBackCamera_ = value.getNumber();
      onChanged();
      return this;
    }
    public Builder clearCameraStreamTypeForBackCamera() {

      cameraStreamTypeForBackCamera_ = 0;
      onChanged();
      return this;
    }

    private int cameraStreamTypeForFrontCamera_ = 0;
    @Override public int getCameraStreamTypeForFrontCameraValue() {
      return cameraStreamTypeForFrontCamera_;
    }
    public Builder setCameraStreamTypeForFrontCameraValue(int value) {

      cameraStreamTypeForFrontCamera_ = value;
      onChanged();
      return this;
    }
    @Override
    public CameraStreamType getCameraStreamTypeForFrontCamera() {
      @SuppressWarnings("deprecation")
      CameraStreamType result = CameraStreamType.valueOf(cameraStreamTypeForFrontCamera_);
      return result == null ? CameraStreamType.UNRECOGNIZED : result;
    }
    public Builder setCameraStreamTypeForFrontCamera(CameraStreamType value) {
      if (value == null) {
        throw new NullPointerException();
      }

      cameraStreamTypeForFrontCamera_ = value.getNumber();
      onChanged();
      return this;
    }
    public Builder clearCameraStreamTypeForFrontCamera() {

      cameraStreamTypeForFrontCamera_ = 0;
      onChanged();
      return this;
    }

    private int aspectRatioNum_ ;
    @Override
    public int getAspectRatioNum() {
      return aspectRatioNum_;
    }
    /**
     * The numerator and denominator are stored independently. A zero denominator is accepted and
     * is simply not serialised.
     */
    public Builder setAspectRatioNum(int value) {

      aspectRatioNum_ = value;
      onChanged();
      return this;
    }
    public Builder clearAspectRatioNum() {

      aspectRatioNum_ = 0;
      onChanged();
      return this;
    }

    private int aspectRatioDen_ ;
    @Override
    public int getAspectRatioDen() {
      return aspectRatioDen_;
    }
    public Builder setAspectRatioDen(int value) {

      aspectRatioDen_ = value;
      onChanged();
      return this;
    }
    public Builder clearAspectRatioDen() {

      aspectRatioDen_ = 0;
      onChanged();
      return this;
    }

    /**
     * Holds the preset while no field builder exists. getPresetConfigFieldBuilder moves the value
     * into presetConfigBuilder_ and sets this to null, so at most one of the two holds the preset.
     */
    private DaenerysCapturePresetConfig presetConfig_;
    private SingleFieldBuilderV3<
        DaenerysCapturePresetConfig, DaenerysCapturePresetConfig.Builder, DaenerysCapturePresetConfigOrBuilder> presetConfigBuilder_;
    @Override
    public boolean hasPresetConfig() {
      // Presence is true if either holder is set, so calling getPresetConfigBuilder alone makes
      // the preset present even if nothing is then edited.
      return presetConfigBuilder_ != null || presetConfig_ != null;
    }
    @Override
    public DaenerysCapturePresetConfig getPresetConfig() {
      // With a field builder, getMessage builds its current state. Without one, the stored value
      // or the default instance is returned, never null.
      if (presetConfigBuilder_ == null) {
        return presetConfig_ == null ? DaenerysCapturePresetConfig.getDefaultInstance() : presetConfig_;
      } else {
        return presetConfigBuilder_.getMessage();
      }
    }
    /**
     * Replaces rather than merges. Without a field builder, null is rejected here. With one, the
     * value goes to setMessage, and the field builder's own change tracking takes the place of the
     * onChanged call.
     */
    public Builder setPresetConfig(DaenerysCapturePresetConfig value) {
      if (presetConfigBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        presetConfig_ = value;
        onChanged();
      } else {
        presetConfigBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * The passed builder is built immediately, so later edits to it do not reach this field.
     */
    public Builder setPresetConfig(
        DaenerysCapturePresetConfig.Builder builderForValue) {
      if (presetConfigBuilder_ == null) {
        presetConfig_ = builderForValue.build();
        onChanged();
      } else {
        presetConfigBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * If a preset is already held, it is copied into a new nested builder, merged with value and
     * rebuilt with buildPartial. Otherwise value is stored as given. Example: a held preset with
     * two fields set, merged with a value setting one of them, keeps the other and takes the new
     * one.
     */
    public Builder mergePresetConfig(DaenerysCapturePresetConfig value) {
      if (presetConfigBuilder_ == null) {
        if (presetConfig_ != null) {
          presetConfig_ =
            DaenerysCapturePresetConfig.newBuilder(presetConfig_).mergeFrom(value).buildPartial();
        } else {
          presetConfig_ = value;
        }
        onChanged();
      } else {
        presetConfigBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * Removes the preset in either storage form, so hasPresetConfig returns false afterwards.
     */
    public Builder clearPresetConfig() {
      if (presetConfigBuilder_ == null) {
        presetConfig_ = null;
        onChanged();
      } else {
        presetConfig_ = null;
        presetConfigBuilder_ = null;
      }

      return this;
    }
    /**
     * Creates the field builder on first use and returns its nested builder. Edits to it change
     * this builder's preset and are picked up by buildPartial. onChanged runs before the nested
     * builder is returned, so this builder counts as changed even if the caller makes no edit.
     */
    public DaenerysCapturePresetConfig.Builder getPresetConfigBuilder() {

      onChanged();
      return getPresetConfigFieldBuilder().getBuilder();
    }
    @Override
    public DaenerysCapturePresetConfigOrBuilder getPresetConfigOrBuilder() {
      // Returns a live view when a field builder exists, so its value can change with later edits
      // to that builder. Otherwise it returns an immutable message.
      if (presetConfigBuilder_ != null) {
        return presetConfigBuilder_.getMessageOrBuilder();
      } else {
        return presetConfig_ == null ?
            DaenerysCapturePresetConfig.getDefaultInstance() : presetConfig_;
      }
    }
    /**
     * Wraps the current preset, or the default instance when none is set, in a
     * SingleFieldBuilderV3 whose parent is this builder. isClean tells the child whether its
     * changes must still be reported. presetConfig_ is then set to null, so the field builder
     * holds the only copy.
     */
    private SingleFieldBuilderV3<
        DaenerysCapturePresetConfig, DaenerysCapturePresetConfig.Builder, DaenerysCapturePresetConfigOrBuilder>
        getPresetConfigFieldBuilder() {
      if (presetConfigBuilder_ == null) {
        presetConfigBuilder_ = new SingleFieldBuilderV3<
            DaenerysCapturePresetConfig, DaenerysCapturePresetConfig.Builder, DaenerysCapturePresetConfigOrBuilder>(
                getPresetConfig(),
                getParentForChildren(),
                isClean());
        presetConfig_ = null;
      }
      return presetConfigBuilder_;
    }

    private boolean enableHdr_ ;
    @Override
    public boolean getEnableHdr() {
      return enableHdr_;
    }
    public Builder setEnableHdr(boolean value) {

      enableHdr_ = value;
      onChanged();
      return this;
    }
    public Builder clearEnableHdr() {

      enableHdr_ = false;
      onChanged();
      return this;
    }

    private boolean enableTimeStampCorrect_ ;
    @Override
    public boolean getEnableTimeStampCorrect() {
      return enableTimeStampCorrect_;
    }
    public Builder setEnableTimeStampCorrect(boolean value) {

      enableTimeStampCorrect_ = value;
      onChanged();
      return this;
    }
    public Builder clearEnableTimeStampCorrect() {

      enableTimeStampCorrect_ = false;
      onChanged();
      return this;
    }

    private boolean useYuvOutputForCamera2TakePicture_ ;
    @Override
    public boolean getUseYuvOutputForCamera2TakePicture() {
      return useYuvOutputForCamera2TakePicture_;
    }
    public Builder setUseYuvOutputForCamera2TakePicture(boolean value) {

      useYuvOutputForCamera2TakePicture_ = value;
      onChanged();
      return this;
    }
    public Builder clearUseYuvOutputForCamera2TakePicture() {

      useYuvOutputForCamera2TakePicture_ = false;
      onChanged();
      return this;
    }

    private int frontCaptureDeviceType_ = 0;
    @Override public int getFrontCaptureDeviceTypeValue() {
      return frontCaptureDeviceType_;
    }
    public Builder setFrontCaptureDeviceTypeValue(int value) {

      frontCaptureDeviceType_ = value;
      onChanged();
      return this;
    }
    @Override
    public CaptureDeviceType getFrontCaptureDeviceType() {
      @SuppressWarnings("deprecation")
      CaptureDeviceType result = CaptureDeviceType.valueOf(frontCaptureDeviceType_);
      return result == null ? CaptureDeviceType.UNRECOGNIZED : result;
    }
    /**
     * Stores the constant's number. The back-camera device type is kept separately and is not
     * touched.
     */
    public Builder setFrontCaptureDeviceType(CaptureDeviceType value) {
      if (value == null) {
        throw new NullPointerException();
      }

      frontCaptureDeviceType_ = value.getNumber();
      onChanged();
      return this;
    }
    public Builder clearFrontCaptureDeviceType() {

      frontCaptureDeviceType_ = 0;
      onChanged();
      return this;
    }

    private int backCaptureDeviceType_ = 0;
    @Override public int getBackCaptureDeviceTypeValue() {
      return backCaptureDeviceType_;
    }
    public Builder setBackCaptureDeviceTypeValue(int value) {

      backCaptureDeviceType_ = value;
      onChanged();
      return this;
    }
    @Override
    public CaptureDeviceType getBackCaptureDeviceType() {
      @SuppressWarnings("deprecation")
      CaptureDeviceType result = CaptureDeviceType.valueOf(backCaptureDeviceType_);
      return result == null ? CaptureDeviceType.UNRECOGNIZED : result;
    }
    public Builder setBackCaptureDeviceType(CaptureDeviceType value) {
      if (value == null) {
        throw new NullPointerException();
      }

      backCaptureDeviceType_ = value.getNumber();
      onChanged();
      return this;
    }
    public Builder clearBackCaptureDeviceType() {

      backCaptureDeviceType_ = 0;
      onChanged();
      return this;
    }

    private float preferFrontZoomFactor_ ;
    @Override
    public float getPreferFrontZoomFactor() {
      return preferFrontZoomFactor_;
    }
    /**
     * No range check is made. 0F is the unset default and is omitted when written.
     */
    public Builder setPreferFrontZoomFactor(float value) {

      preferFrontZoomFactor_ = value;
      onChanged();
      return this;
    }
    public Builder clearPreferFrontZoomFactor() {

      preferFrontZoomFactor_ = 0F;
      onChanged();
      return this;
    }

    private float preferBackZoomFactor_ ;
    @Override
    public float getPreferBackZoomFactor() {
      return preferBackZoomFactor_;
    }
    public Builder setPreferBackZoomFactor(float value) {

      preferBackZoomFactor_ = value;
      onChanged();
      return this;
    }
    public Builder clearPreferBackZoomFactor() {

      preferBackZoomFactor_ = 0F;
      onChanged();
      return this;
    }

    private boolean takePictureWithoutExif_ ;
    @Override
    public boolean getTakePictureWithoutExif() {
      return takePictureWithoutExif_;
    }
    public Builder setTakePictureWithoutExif(boolean value) {

      takePictureWithoutExif_ = value;
      onChanged();
      return this;
    }
    public Builder clearTakePictureWithoutExif() {

      takePictureWithoutExif_ = false;
      onChanged();
      return this;
    }

    private int edgeMode_ = 0;
    @Override public int getEdgeModeValue() {
      return edgeMode_;
    }
    public Builder setEdgeModeValue(int value) {

      edgeMode_ = value;
      onChanged();
      return this;
    }
    @Override
    public DaenerysCaptureEdgeMode getEdgeMode() {
      @SuppressWarnings("deprecation")
      DaenerysCaptureEdgeMode result = DaenerysCaptureEdgeMode.valueOf(edgeMode_);
      return result == null ? DaenerysCaptureEdgeMode.UNRECOGNIZED : result;
    }
    public Builder setEdgeMode(DaenerysCaptureEdgeMode value) {
      if (value == null) {
        throw new NullPointerException();
      }

      edgeMode_ = value.getNumber();
      onChanged();
      return this;
    }
    public Builder clearEdgeMode() {

      edgeMode_ = 0;
      onChanged();
      return this;
    }

    private boolean changeFocusModeToContinuousVideoWhenManuallyFocusDone_ ;
    @Override
    public boolean getChangeFocusModeToContinuousVideoWhenManuallyFocusDone() {
      return changeFocusModeToContinuousVideoWhenManuallyFocusDone_;
    }
    public Builder setChangeFocusModeToContinuousVideoWhenManuallyFocusDone(boolean value) {

      changeFocusModeToContinuousVideoWhenManuallyFocusDone_ = value;
      onChanged();
      return this;
    }
    public Builder clearChangeFocusModeToContinuousVideoWhenManuallyFocusDone() {

      changeFocusModeToContinuousVideoWhenManuallyFocusDone_ = false;
      onChanged();
      return this;
    }

    private int maxSystemTakePictureTimeMs_ ;
    @Override
    public int getMaxSystemTakePictureTimeMs() {
      return maxSystemTakePictureTimeMs_;
    }
    /**
     * Millisecond values are plain ints with no range check. A negative value is stored and later
     * costs 10 varint bytes on the wire.
     */
    public Builder setMaxSystemTakePictureTimeMs(int value) {

      maxSystemTakePictureTimeMs_ = value;
      onChanged();
      return this;
    }
    public Builder clearMaxSystemTakePictureTimeMs() {

      maxSystemTakePictureTimeMs_ = 0;
      onChanged();
      return this;
    }

    private int systemTakePictureFallbackThresholdTimeMs_ ;
    @Override
    public int getSystemTakePictureFallbackThresholdTimeMs() {
      return systemTakePictureFallbackThresholdTimeMs_;
    }
    public Builder setSystemTakePictureFallbackThresholdTimeMs(int value) {

      systemTakePictureFallbackThresholdTimeMs_ = value;
      onChanged();
      return this;
    }
    public Builder clearSystemTakePictureFallbackThresholdTimeMs() {

      systemTakePictureFallbackThresholdTimeMs_ = 0;
      onChanged();
      return this;
    }

    private boolean forbidSystemTakePicture_ ;
    @Override
    public boolean getForbidSystemTakePicture() {
      return forbidSystemTakePicture_;
    }
    public Builder setForbidSystemTakePicture(boolean value) {

      forbidSystemTakePicture_ = value;
      onChanged();
      return this;
    }
    public Builder clearForbidSystemTakePicture() {

      forbidSystemTakePicture_ = false;
      onChanged();
      return this;
    }

    private int targetFpsForFrameFilter_ ;
    @Override
    public int getTargetFpsForFrameFilter() {
      return targetFpsForFrameFilter_;
    }
    public Builder setTargetFpsForFrameFilter(int value) {

      targetFpsForFrameFilter_ = value;
      onChanged();
      return this;
    }
    public Builder clearTargetFpsForFrameFilter() {

      targetFpsForFrameFilter_ = 0;
      onChanged();
      return this;
    }

    private boolean disableStabilization_ ;
    @Override
    public boolean getDisableStabilization() {
      return disableStabilization_;
    }
    public Builder setDisableStabilization(boolean value) {

      disableStabilization_ = value;
      onChanged();
      return this;
    }
    public Builder clearDisableStabilization() {

      disableStabilization_ = false;
      onChanged();
      return this;
    }

    private boolean mirrorFrontCamera_ ;
    @Override
    public boolean getMirrorFrontCamera() {
      return mirrorFrontCamera_;
    }
    public Builder setMirrorFrontCamera(boolean value) {

      mirrorFrontCamera_ = value;
      onChanged();
      return this;
    }
    public Builder clearMirrorFrontCamera() {

      mirrorFrontCamera_ = false;
      onChanged();
      return this;
    }

    private int cameraOutputDataType_ = 0;
    @Override public int getCameraOutputDataTypeValue() {
      return cameraOutputDataType_;
    }
    /**
     * Accepts raw numbers outside the enum as well. A builder's getCameraOutputDataType then
     * returns UNRECOGNIZED for them.
     */
    public Builder setCameraOutputDataTypeValue(int value) {

      cameraOutputDataType_ = value;
      onChanged();
      return this;
    }
    @Override
    public CameraOutputDataType getCameraOutputDataType() {
      @SuppressWarnings("deprecation")
      CameraOutputDataType result = CameraOutputDataType.valueOf(cameraOutputDataType_);
      return result == null ? CameraOutputDataType.UNRECOGNIZED : result;
    }
    public Builder setCameraOutputDataType(CameraOutputDataType value) {
      if (value == null) {
        throw new NullPointerException();
      }

      cameraOutputDataType_ = value.getNumber();
      onChanged();
      return this;
    }
    public Builder clearCameraOutputDataType() {

      cameraOutputDataType_ = 0;
      onChanged();
      return this;
    }

    private boolean enableSystemTakePicture_ ;
    @Override
    public boolean getEnableSystemTakePicture() {
      return enableSystemTakePicture_;
    }
    public Builder setEnableSystemTakePicture(boolean value) {

      enableSystemTakePicture_ = value;
      onChanged();
      return this;
    }
    public Builder clearEnableSystemTakePicture() {

      enableSystemTakePicture_ = false;
      onChanged();
      return this;
    }

    private boolean enableSatCamera_ ;
    @Override
    public boolean getEnableSatCamera() {
      return enableSatCamera_;
    }
    public Builder setEnableSatCamera(boolean value) {

      enableSatCamera_ = value;
      onChanged();
      return this;
    }
    public Builder clearEnableSatCamera() {

      enableSatCamera_ = false;
      onChanged();
      return this;
    }

    private boolean openSubCamera_ ;
    @Override
    public boolean getOpenSubCamera() {
      return openSubCamera_;
    }
    public Builder setOpenSubCamera(boolean value) {

      openSubCamera_ = value;
      onChanged();
      return this;
    }
    public Builder clearOpenSubCamera() {

      openSubCamera_ = false;
      onChanged();
      return this;
    }

    private boolean enableCopyCameraPixelbuffer_ ;
    @Override
    public boolean getEnableCopyCameraPixelbuffer() {
      return enableCopyCameraPixelbuffer_;
    }
    public Builder setEnableCopyCameraPixelbuffer(boolean value) {

      enableCopyCameraPixelbuffer_ = value;
      onChanged();
      return this;
    }
    public Builder clearEnableCopyCameraPixelbuffer() {

      enableCopyCameraPixelbuffer_ = false;
      onChanged();
      return this;
    }

    private boolean useAspectRatioForTakePicture_ ;
    @Override
    public boolean getUseAspectRatioForTakePicture() {
      return useAspectRatioForTakePicture_;
    }
    public Builder setUseAspectRatioForTakePicture(boolean value) {

      useAspectRatioForTakePicture_ = value;
      onChanged();
      return this;
    }
    public Builder clearUseAspectRatioForTakePicture() {

      useAspectRatioForTakePicture_ = false;
      onChanged();
      return this;
    }

    private boolean frontCameraUsePhotoOutputOnIOS_ ;
    @Override
    public boolean getFrontCameraUsePhotoOutputOnIOS() {
      return frontCameraUsePhotoOutputOnIOS_;
    }
    public Builder setFrontCameraUsePhotoOutputOnIOS(boolean value) {

      frontCameraUsePhotoOutputOnIOS_ = value;
      onChanged();
      return this;
    }
    public Builder clearFrontCameraUsePhotoOutputOnIOS() {

      frontCameraUsePhotoOutputOnIOS_ = false;
      onChanged();
      return this;
    }

    private boolean useMaxCaptureSizeForTakePicture_ ;
    @Override
    public boolean getUseMaxCaptureSizeForTakePicture() {
      return useMaxCaptureSizeForTakePicture_;
    }
    public Builder setUseMaxCaptureSizeForTakePicture(boolean value) {

      useMaxCaptureSizeForTakePicture_ = value;
      onChanged();
      return this;
    }
    public Builder clearUseMaxCaptureSizeForTakePicture() {

      useMaxCaptureSizeForTakePicture_ = false;
      onChanged();
      return this;
    }
    /**
     * Replaces all unknown tags at once. mergeUnknownFields below adds to them instead, and
     * mergeFrom(DaenerysCaptureConfig) uses that one, so a merge keeps this builder's existing
     * unknown tags.
     */
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  /**
   * The shared empty message, built by the no-argument constructor when the class loads. It backs
   * getDefaultInstance, newBuilder and the identity checks in toBuilder and Builder.mergeFrom,
   * and, being immutable, it is returned without copying.
   */
  private static final DaenerysCaptureConfig DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new DaenerysCaptureConfig();
  }

  /**
   * getPresetConfig on a message without a preset, and clear on a builder, both lead to a value
   * equal to this instance.
   */
  public static DaenerysCaptureConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Each parse creates a fresh message through the stream constructor. The AbstractParser base
   * supplies the entry points for byte arrays, ByteStrings, ByteBuffers and streams, plus the
   * final initialization check that parsePartialFrom skips.
   */
  private static final Parser<DaenerysCaptureConfig>
      PARSER = new AbstractParser<DaenerysCaptureConfig>() {
    @Override
    public DaenerysCaptureConfig parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new DaenerysCaptureConfig(input, extensionRegistry);
    }
  };

  /**
   * Returns the single PARSER instance, the same one getParserForType returns, so callers reading
   * this type directly or embedding it share it.
   */
  public static Parser<DaenerysCaptureConfig> parser() {
    return PARSER;
  }

  @Override
  public Parser<DaenerysCaptureConfig> getParserForType() {
    return PARSER;
  }

  /**
   * Returns the same DEFAULT_INSTANCE as the static getDefaultInstance, for code that holds only a
   * message reference.
   */
  @Override
  public DaenerysCaptureConfig getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
