/*
 * Holds a face detection configuration as a protocol buffer message of fifteen scalar and string
 * fields with no public setters, plus a mutable Builder that creates and changes it. Bytes come in
 * through the static parseFrom and parseDelimitedFrom overloads, which all reach the private
 * stream constructor through PARSER. A message goes out through writeTo, and getSerializedSize
 * computes the length of that output using the same skip rules. Builder.buildPartial copies the
 * builder's fields into a new message, while Builder.mergeFrom overwrites only those fields that
 * hold a non-default value in the source. The message caches its size and hash after their first
 * computation, and stores paramex in whichever form, String or ByteString, was last requested.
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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Message type whose fields are assigned only by the parsing constructor and by
 * Builder.buildPartial. A value of zero, false or the empty string counts as unset, so writeTo
 * leaves it out of the output.
 */
public final class FaceDetectConfig extends GeneratedMessageV3 implements FaceDetectConfigOrBuilder {
  /**
   * Shared empty message created by the no-arg constructor: mode 0, paramex empty and every other
   * field zero or false. toBuilder and Builder.mergeFrom compare against it by identity as a
   * shortcut.
   */
  private static final FaceDetectConfig DEFAULT_INSTANCE = new FaceDetectConfig();
  /**
   * Field numbers as they appear in encoded data. The tag read by the parsing constructor is the
   * number shifted left three bits, ORed with the wire type; for example DETECT_EAR is a varint,
   * so its tag is 6*8+0 = 48.
   */
  public static final int DETECT_EAR_FIELD_NUMBER = 6;

  public static final int DETECT_EYEBALL_FIELD_NUMBER = 7;
  public static final int DETECT_TONGUE_FIELD_NUMBER = 8;
  public static final int FACE_CONFIDENCE_THRESHOLD_FIELD_NUMBER = 4;
  public static final int INTERVAL_FIELD_NUMBER = 3;
  public static final int MIN_FACE_SIZE_FIELD_NUMBER = 2;
  public static final int MODE_FIELD_NUMBER = 1;
  public static final int ONE_FACE_TRACKING_FIELD_NUMBER = 5;
  public static final int PARAMEX_FIELD_NUMBER = 10;

  public static final int USE_ADJUST_MODE_FIELD_NUMBER = 15;
  public static final int USE_EXTRA_POINT_FIELD_NUMBER = 11;
  public static final int USE_FOREHEAD_FIELD_NUMBER = 12;
  public static final int USE_MASK_FIELD_NUMBER = 13;
  public static final int USE_OUTLINE_SMOOTH_FIELD_NUMBER = 14;
  public static final int USE_ROBUST3D_FIELD_NUMBER = 9;
  /**
   * Every parseFrom overload and Builder.mergeFrom(CodedInputStream) reach the stream constructor
   * through this parser.
   */
  private static final Parser<FaceDetectConfig> PARSER = new AbstractParser<FaceDetectConfig>() {
    @Override
    public FaceDetectConfig parsePartialFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new FaceDetectConfig(input, extensionRegistry);
    }
  };
  private static final long serialVersionUID = 0L;
  private boolean detectEar_;
  private boolean detectEyeball_;

  private boolean detectTongue_;

  private float faceConfidenceThreshold_;
  private float interval_;
  /**
   * Holds -1 until isInitialized has run, then 1 for valid or 0 for invalid.
   */
  private byte memoizedIsInitialized = -1;
  private float minFaceSize_;
  private int mode_;
  private boolean oneFaceTracking_;
  /**
   * Holds either a String or a ByteString, and the getters replace it with the other form on
   * demand. It is volatile, so a conversion written by one thread is visible to readers on other
   * threads. Both forms are immutable, so swapping one for the other never changes the content.
   */
  private volatile Object paramex_;
  private int useAdjustMode_;
  private boolean useExtraPoint_;
  private boolean useForehead_;
  private boolean useMask_;
  private boolean useOutlineSmooth_;
  private boolean useRobust3D_;

  /**
   * Reads tags until readTag returns 0 at the end of input, or until an end-group tag stops
   * parseUnknownField. Each known tag fills one field. If a tag appears twice, the later value
   * overwrites the earlier one.
   */
  private FaceDetectConfig(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    // Calls the no-arg constructor first, so fields absent from the input keep their defaults:
    // mode 0 and an empty paramex.
    this();
    // Rejects a null registry before any bytes are read.
    Objects.requireNonNull(extensionRegistryLite);
    boolean done = false;
    final UnknownFieldSet.Builder unknownFieldSetBuilder = UnknownFieldSet.newBuilder();
    try {
      while (!done) {
        final int tag = codedInputStream.readTag();
        switch (tag) {
          case 0: {
            done = true;
            break;
          }
          // Tag 8 is field 1 with varint wire type. readEnum keeps the raw number, even one with
          // no matching FaceDetectMode constant.
          case 8: {
            this.mode_ = codedInputStream.readEnum();
            break;
          }
          // Tag 21 is field 2 shifted left three bits (16) plus wire type 5, a fixed 4-byte value.
          // Tags 29 and 37 follow the same pattern for fields 3 and 4.
          case 21: {
            this.minFaceSize_ = codedInputStream.readFloat();
            break;
          }
          case 29: {
            this.interval_ = codedInputStream.readFloat();
            break;
          }
          case 37: {
            this.faceConfidenceThreshold_ = codedInputStream.readFloat();
            break;
          }
          // Tag 40 is field 5 as a varint (5*8+0). The bool tags up to 72 continue in steps of 8.
          case 40: {
            this.oneFaceTracking_ = codedInputStream.readBool();
            break;
          }
          case 48: {
            this.detectEar_ = codedInputStream.readBool();
            break;
          }
          case 56: {
            this.detectEyeball_ = codedInputStream.readBool();
            break;
          }
          case 64: {
            this.detectTongue_ = codedInputStream.readBool();
            break;
          }
          case 72: {
            this.useRobust3D_ = codedInputStream.readBool();
            break;
          }
          // Tag 82 is field 10 with length-delimited wire type 2 (80+2). readStringRequireUtf8
          // throws InvalidProtocolBufferException when the bytes are not valid UTF-8.
          case 82: {
            this.paramex_ = codedInputStream.readStringRequireUtf8();
            break;
          }
          case 88: {
            this.useExtraPoint_ = codedInputStream.readBool();
            break;
          }
          case 96: {
            this.useForehead_ = codedInputStream.readBool();
            break;
          }
          case 104: {
            this.useMask_ = codedInputStream.readBool();
            break;
          }
          case 112: {
            this.useOutlineSmooth_ = codedInputStream.readBool();
            break;
          }
          // Tag 120 is field 15 as a varint. A negative int32 is read back as the same negative
          // int.
          case 120: {
            this.useAdjustMode_ = codedInputStream.readInt32();
            break;
          }
          default: {
            // parseUnknownField stores any tag this switch does not list in the builder, so
            // writeTo can emit it again. It returns false on an end-group tag, which ends the
            // loop.
            if (!this.parseUnknownField(codedInputStream, unknownFieldSetBuilder, extensionRegistryLite, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException ex) {
      // Attaches this partly filled message to the exception, so a caller such as
      // Builder.mergeFrom can keep the fields read before the error.
      throw ex.setUnfinishedMessage(this);
    } catch (IOException ex2) {
      // Wraps other I/O failures so callers only have to handle InvalidProtocolBufferException,
      // with the partial message attached.
      throw new InvalidProtocolBufferException(ex2).setUnfinishedMessage(this);
    } finally {
      // Runs on both success and failure, so the partial message attached to an exception also
      // carries the unknown fields read so far.
      this.unknownFields = unknownFieldSetBuilder.build();
      this.makeExtensionsImmutable();
    }
  }

  /**
   * The super constructor takes the builder's unknown fields. Builder.buildPartial then assigns
   * every declared field itself.
   */
  private FaceDetectConfig(final GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Used by DEFAULT_INSTANCE, by newInstance and at the start of the parsing constructor.
   */
  private FaceDetectConfig() {
    this.memoizedIsInitialized = -1;
    this.mode_ = 0;
    this.paramex_ = "";
  }

  public static Parser<FaceDetectConfig> parser() {
    return FaceDetectConfig.PARSER;
  }

  /**
   * Parses a whole byte array. Malformed input raises InvalidProtocolBufferException, carrying the
   * message read so far.
   */
  public static FaceDetectConfig parseFrom(final byte[] array, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return FaceDetectConfig.PARSER.parseFrom(array, extensionRegistryLite);
  }

  /**
   * The stream overloads go through parseWithIOException, so an IOException from the stream
   * reaches the caller as itself, not wrapped.
   */
  public static FaceDetectConfig parseFrom(final CodedInputStream codedInputStream) throws IOException {
    return GeneratedMessageV3.parseWithIOException(FaceDetectConfig.PARSER, codedInputStream);
  }

  public static FaceDetectConfig parseFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
    return GeneratedMessageV3.parseWithIOException(FaceDetectConfig.PARSER, codedInputStream, extensionRegistryLite);
  }

  public static FaceDetectConfig parseFrom(final ByteString byteString) throws InvalidProtocolBufferException {
    return FaceDetectConfig.PARSER.parseFrom(byteString);
  }

  public static FaceDetectConfig parseFrom(final ByteString byteString, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return FaceDetectConfig.PARSER.parseFrom(byteString, extensionRegistryLite);
  }

  public static FaceDetectConfig parseFrom(final ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
    return FaceDetectConfig.PARSER.parseFrom(byteBuffer);
  }

  public static FaceDetectConfig parseFrom(final ByteBuffer byteBuffer, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return FaceDetectConfig.PARSER.parseFrom(byteBuffer, extensionRegistryLite);
  }

  public static FaceDetectConfig parseFrom(final InputStream inputStream) throws IOException {
    return GeneratedMessageV3.parseWithIOException(FaceDetectConfig.PARSER, inputStream);
  }

  public static FaceDetectConfig parseFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
    return GeneratedMessageV3.parseWithIOException(FaceDetectConfig.PARSER, inputStream, extensionRegistryLite);
  }

  public static FaceDetectConfig parseFrom(final byte[] array) throws InvalidProtocolBufferException {
    return FaceDetectConfig.PARSER.parseFrom(array);
  }

  /**
   * Reads a varint length first and then exactly that many bytes, which lets several messages be
   * read one after another from one stream. Returns null when the stream is already at its end.
   */
  public static FaceDetectConfig parseDelimitedFrom(final InputStream inputStream) throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(FaceDetectConfig.PARSER, inputStream);
  }

  public static FaceDetectConfig parseDelimitedFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(FaceDetectConfig.PARSER, inputStream, extensionRegistryLite);
  }

  /**
   * Reflection descriptor for this message type, built by LiteFaceDetectConfig.
   */
  public static final Descriptors.Descriptor getDescriptor() {
    return LiteFaceDetectConfig.internal_static_kuaishou_model_FaceDetectConfig_descriptor;
  }

  public static FaceDetectConfig getDefaultInstance() {
    return FaceDetectConfig.DEFAULT_INSTANCE;
  }

  /**
   * Returns a fresh Builder with every field at its default, through the shortcut in toBuilder.
   */
  public static Builder newBuilder() {
    return FaceDetectConfig.DEFAULT_INSTANCE.toBuilder();
  }

  /**
   * Copies only the prototype's non-default fields into a fresh builder. Because every other field
   * is already default, the built result equals the prototype.
   */
  public static Builder newBuilder(final FaceDetectConfig faceDetectConfig) {
    return FaceDetectConfig.DEFAULT_INSTANCE.toBuilder().mergeFrom(faceDetectConfig);
  }

  /**
   * Lets the reflection machinery create a new empty instance.
   */
  @Override
  protected Object newInstance(final UnusedPrivateParameter unusedPrivateParameter) {
    return new FaceDetectConfig();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    // Binds the reflective field accessors to this class and Builder on the first call. Later
    // calls reuse that binding.
    return LiteFaceDetectConfig.internal_static_kuaishou_model_FaceDetectConfig_fieldAccessorTable.ensureFieldAccessorsInitialized(FaceDetectConfig.class, Builder.class);
  }

  public FaceDetectConfig getDefaultInstanceForType() {
    return FaceDetectConfig.DEFAULT_INSTANCE;
  }

  public boolean getDetectEar() {
    return this.detectEar_;
  }

  public boolean getDetectEyeball() {
    return this.detectEyeball_;
  }

  public boolean getDetectTongue() {
    return this.detectTongue_;
  }

  public float getFaceConfidenceThreshold() {
    return this.faceConfidenceThreshold_;
  }

  public float getInterval() {
    return this.interval_;
  }

  public float getMinFaceSize() {
    return this.minFaceSize_;
  }

  /**
   * FaceDetectMode.valueOf returns null for a number that has no constant. That case is mapped to
   * UNRECOGNIZED so callers never receive null; getModeValue still gives the raw number.
   */
  public FaceDetectMode getMode() {
    final FaceDetectMode value = FaceDetectMode.valueOf(this.mode_);
    if (value == null) {
      return FaceDetectMode.UNRECOGNIZED;
    }
    return value;
  }

  public int getModeValue() {
    return this.mode_;
  }

  public boolean getOneFaceTracking() {
    return this.oneFaceTracking_;
  }

  public Parser<FaceDetectConfig> getParserForType() {
    return FaceDetectConfig.PARSER;
  }

  /**
   * On first use after parsing, decodes the stored ByteString as UTF-8 and caches the String, so
   * later calls skip the decoding. equals and hashCode both go through this getter.
   */
  public String getParamex() {
    final Object paramex_ = this.paramex_;
    if (paramex_ instanceof String) {
      return (String)paramex_;
    }
    final String stringUtf8 = ((ByteString)paramex_).toStringUtf8();
    this.paramex_ = stringUtf8;
    return stringUtf8;
  }

  /**
   * The reverse of getParamex: encodes the String once and caches the bytes. getSerializedSize and
   * writeTo call it, so after serialization the field holds the ByteString form.
   */
  public ByteString getParamexBytes() {
    final Object paramex_ = this.paramex_;
    if (paramex_ instanceof String) {
      final ByteString byteString = ByteString.copyFromUtf8((String)paramex_);
      this.paramex_ = byteString;
      return byteString;
    }
    return (ByteString)paramex_;
  }

  public boolean getUseExtraPoint() {
    return this.useExtraPoint_;
  }

  public boolean getUseForehead() {
    return this.useForehead_;
  }

  public boolean getUseMask() {
    return this.useMask_;
  }

  public boolean getUseOutlineSmooth() {
    return this.useOutlineSmooth_;
  }

  public boolean getUseRobust3D() {
    return this.useRobust3D_;
  }

  public int getUseAdjustMode() {
    return this.useAdjustMode_;
  }

  /**
   * memoizedSize is -1 until the first call. Only fields that differ from their default are
   * counted, the same ones writeTo emits. Example: with minFaceSize 0.5f and detectEar true and
   * everything else default, the float costs 1 tag byte plus 4 bytes, 5 in all, and the bool 1 tag
   * byte plus 1, so the total is 7 plus the unknown fields.
   */
  public int getSerializedSize() {
    int n = this.memoizedSize;
    if (n != -1) {
      return n;
    }
    int computeEnumSize = 0;
    // mode is skipped when it equals kNormal's number. writeTo uses the same test, so the computed
    // size and the written bytes stay in step.
    if (this.mode_ != FaceDetectMode.kNormal.getNumber()) {
      computeEnumSize = 0 + CodedOutputStream.computeEnumSize(1, this.mode_);
    }
    float minFaceSize_;
    n = computeEnumSize;
    // In Java -0.0f == 0.0f is true, so -0.0f is neither counted here nor written by writeTo.
    if ((minFaceSize_ = this.minFaceSize_) != 0.0f) {
      n = computeEnumSize + CodedOutputStream.computeFloatSize(2, minFaceSize_);
    }
    float interval_;
    if ((interval_ = this.interval_) != 0.0f) {
      n += CodedOutputStream.computeFloatSize(3, interval_);
    }
    float faceConfidenceThreshold_;
    if ((faceConfidenceThreshold_ = this.faceConfidenceThreshold_) != 0.0f) {
      n += CodedOutputStream.computeFloatSize(4, faceConfidenceThreshold_);
    }
    boolean b;
    if ((b = this.oneFaceTracking_)) {
      n += CodedOutputStream.computeBoolSize(5, b);
    }
    if (this.detectEar_) {
      n += CodedOutputStream.computeBoolSize(6, this.detectEar_);
    }
    if (this.detectEyeball_) {
      n += CodedOutputStream.computeBoolSize(7, this.detectEyeball_);
    }
    if (this.detectTongue_) {
      n += CodedOutputStream.computeBoolSize(8, this.detectTongue_);
    }
    if (this.useRobust3D_) {
      n += CodedOutputStream.computeBoolSize(9, this.useRobust3D_);
    }
    // getParamexBytes runs first and caches the bytes, so computeStringSize receives the
    // ByteString form. An empty string is skipped.
    if (!this.getParamexBytes().isEmpty()) {
      n += GeneratedMessageV3.computeStringSize(10, this.paramex_);
    }
    if (this.useExtraPoint_) {
      n += CodedOutputStream.computeBoolSize(11, this.useExtraPoint_);
    }
    if (this.useForehead_) {
      n += CodedOutputStream.computeBoolSize(12, this.useForehead_);
    }
    if (this.useMask_) {
      n += CodedOutputStream.computeBoolSize(13, this.useMask_);
    }
    if (this.useOutlineSmooth_) {
      n += CodedOutputStream.computeBoolSize(14, this.useOutlineSmooth_);
    }
    if (this.useAdjustMode_ != 0) {
      // A negative useAdjustMode costs 10 varint bytes plus its tag. For -1 that makes 11 bytes.
      n += CodedOutputStream.computeInt32Size(15, this.useAdjustMode_);
    }
    // The fields do not change after the message is built, so the cached size stays valid for
    // later calls.
    return this.memoizedSize = n + this.unknownFields.getSerializedSize();
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  @Override
  protected Builder newBuilderForType(final BuilderParent builderParent) {
    return new Builder(builderParent);
  }

  /**
   * No field here can make the message invalid, so the first call records 1 and returns true.
   */
  public final boolean isInitialized() {
    final byte memoizedIsInitialized = this.memoizedIsInitialized;
    if (memoizedIsInitialized == 1) {
      return true;
    }
    if (memoizedIsInitialized == 0) {
      return false;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  public Builder toBuilder() {
    // The default instance has nothing to copy, so a fresh Builder is returned without running
    // mergeFrom.
    if (this == FaceDetectConfig.DEFAULT_INSTANCE) {
      return new Builder();
    }
    return new Builder().mergeFrom(this);
  }

  /**
   * Writes fields in ascending number order using the same skip tests as getSerializedSize, then
   * the unknown fields. Any change here must be matched in getSerializedSize, or length-prefixed
   * output will claim the wrong length.
   */
  public void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
    if (this.mode_ != FaceDetectMode.kNormal.getNumber()) {
      codedOutputStream.writeEnum(1, this.mode_);
    }
    float minFaceSize_;
    if ((minFaceSize_ = this.minFaceSize_) != 0.0f) {
      codedOutputStream.writeFloat(2, minFaceSize_);
    }
    float interval_;
    if ((interval_ = this.interval_) != 0.0f) {
      codedOutputStream.writeFloat(3, interval_);
    }
    float faceConfidenceThreshold_;
    if ((faceConfidenceThreshold_ = this.faceConfidenceThreshold_) != 0.0f) {
      codedOutputStream.writeFloat(4, faceConfidenceThreshold_);
    }
    boolean b;
    if ((b = this.oneFaceTracking_)) {
      codedOutputStream.writeBool(5, b);
    }
    if (this.detectEar_) {
      codedOutputStream.writeBool(6, this.detectEar_);
    }
    if (this.detectEyeball_) {
      codedOutputStream.writeBool(7, this.detectEyeball_);
    }
    if (this.detectTongue_) {
      codedOutputStream.writeBool(8, this.detectTongue_);
    }
    if (this.useRobust3D_) {
      codedOutputStream.writeBool(9, this.useRobust3D_);
    }
    // Converts paramex to bytes before testing it for emptiness, the same order getSerializedSize
    // uses.
    if (!this.getParamexBytes().isEmpty()) {
      GeneratedMessageV3.writeString(codedOutputStream, 10, this.paramex_);
    }
    if (this.useExtraPoint_) {
      codedOutputStream.writeBool(11, this.useExtraPoint_);
    }
    if (this.useForehead_) {
      codedOutputStream.writeBool(12, this.useForehead_);
    }
    if (this.useMask_) {
      codedOutputStream.writeBool(13, this.useMask_);
    }
    if (this.useOutlineSmooth_) {
      codedOutputStream.writeBool(14, this.useOutlineSmooth_);
    }
    if (this.useAdjustMode_ != 0) {
      codedOutputStream.writeInt32(15, this.useAdjustMode_);
    }
    // Emits the unknown fields kept from parsing again, so data that this class does not declare
    // survives a parse-and-write round trip.
    this.unknownFields.writeTo(codedOutputStream);
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FaceDetectConfig)) {
      return super.equals(o);
    }
    final FaceDetectConfig faceDetectConfig = (FaceDetectConfig)o;
    return this.mode_ == faceDetectConfig.mode_ && Float.floatToIntBits(this.getMinFaceSize()) == Float.floatToIntBits(faceDetectConfig.getMinFaceSize()) && Float.floatToIntBits(this.getInterval()) == Float.floatToIntBits(faceDetectConfig.getInterval()) && Float.floatToIntBits(this.getFaceConfidenceThreshold()) == Float.floatToIntBits(faceDetectConfig.getFaceConfidenceThreshold()) && this.getOneFaceTracking() == faceDetectConfig.getOneFaceTracking() && this.getDetectEar() == faceDetectConfig.getDetectEar() && this.getDetectEyeball() == faceDetectConfig.getDetectEyeball() && this.getDetectTongue() == faceDetectConfig.getDetectTongue() && this.getUseRobust3D() == faceDetectConfig.getUseRobust3D() && this.getParamex().equals(faceDetectConfig.getParamex()) && this.getUseExtraPoint() == faceDetectConfig.getUseExtraPoint() && this.getUseForehead() == faceDetectConfig.getUseForehead() && this.getUseMask() == faceDetectConfig.getUseMask() && this.getUseOutlineSmooth() == faceDetectConfig.getUseOutlineSmooth() && this.getUseAdjustMode() == faceDetectConfig.getUseAdjustMode() && this.unknownFields.equals(faceDetectConfig.unknownFields);
  }

  @Override
  public int hashCode() {
    final int memoizedHashCode = this.memoizedHashCode;
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 779 + getDescriptor().hashCode();
    // Each field is mixed in as (hash*37 + fieldNumber)*53 + value. Because the field number is
    // included, equal values in different fields change the hash differently.
    hash = (hash * 37 + 1) * 53 + this.mode_;
    hash = (hash * 37 + 2) * 53 + Float.floatToIntBits(this.getMinFaceSize());
    hash = (hash * 37 + 3) * 53 + Float.floatToIntBits(this.getInterval());
    hash = (hash * 37 + 4) * 53 + Float.floatToIntBits(this.getFaceConfidenceThreshold());
    hash = (hash * 37 + 5) * 53 + Internal.hashBoolean(this.getOneFaceTracking());
    hash = (hash * 37 + 6) * 53 + Internal.hashBoolean(this.getDetectEar());
    hash = (hash * 37 + 7) * 53 + Internal.hashBoolean(this.getDetectEyeball());
    hash = (hash * 37 + 8) * 53 + Internal.hashBoolean(this.getDetectTongue());
    hash = (hash * 37 + 9) * 53 + Internal.hashBoolean(this.getUseRobust3D());
    hash = (hash * 37 + 10) * 53 + this.getParamex().hashCode();
    hash = (hash * 37 + 11) * 53 + Internal.hashBoolean(this.getUseExtraPoint());
    hash = (hash * 37 + 12) * 53 + Internal.hashBoolean(this.getUseForehead());
    hash = (hash * 37 + 13) * 53 + Internal.hashBoolean(this.getUseMask());
    hash = (hash * 37 + 14) * 53 + Internal.hashBoolean(this.getUseOutlineSmooth());
    hash = (hash * 37 + 15) * 53 + this.getUseAdjustMode();
    // Unknown fields are mixed in last with factor 29. Two messages that are equal by equals then
    // produce the same hash.
    return this.memoizedHashCode = hash * 29 + this.unknownFields.hashCode();
  }

  /**
   * Mutable counterpart of the message. Each setter and clear method calls onChanged so a parent
   * builder, if there is one, hears about the change.
   */
  public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements FaceDetectConfigOrBuilder
  {
    private boolean detectEar_;
    private boolean detectEyeball_;
    private boolean detectTongue_;
    private float faceConfidenceThreshold_;
    private float interval_;
    private float minFaceSize_;
    private boolean oneFaceTracking_;
    private int mode_;
    /**
     * Uses the same String or ByteString caching as the message field.
     */
    private Object paramex_;
    private int useAdjustMode_;
    private boolean useExtraPoint_;
    private boolean useForehead_;
    private boolean useMask_;
    private boolean useOutlineSmooth_;
    private boolean useRobust3D_;

    /**
     * Starts from the same defaults as the message's no-arg constructor.
     */
    private Builder() {
      this.mode_ = 0;
      this.paramex_ = "";
      this.maybeForceBuilderInitialization();
    }

    /**
     * Creates a nested builder that reports its changes to builderParent through onChanged.
     */
    private Builder(final BuilderParent builderParent) {
      super(builderParent);
      this.mode_ = 0;
      this.paramex_ = "";
      this.maybeForceBuilderInitialization();
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return LiteFaceDetectConfig.internal_static_kuaishou_model_FaceDetectConfig_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return LiteFaceDetectConfig.internal_static_kuaishou_model_FaceDetectConfig_fieldAccessorTable.ensureFieldAccessorsInitialized(FaceDetectConfig.class, Builder.class);
    }

    private void maybeForceBuilderInitialization() {
      final boolean alwaysUseFieldBuilders = FaceDetectConfig.alwaysUseFieldBuilders;
    }

    public Builder clear() {
      // super.clear resets the unknown fields. The assignments below return every declared field
      // to its default, so build() then equals the default instance.
      super.clear();
      this.mode_ = 0;
      this.minFaceSize_ = 0.0f;
      this.interval_ = 0.0f;
      this.faceConfidenceThreshold_ = 0.0f;
      this.oneFaceTracking_ = false;
      this.detectEar_ = false;
      this.detectEyeball_ = false;
      this.detectTongue_ = false;
      this.useRobust3D_ = false;
      this.paramex_ = "";
      this.useExtraPoint_ = false;
      this.useForehead_ = false;
      this.useMask_ = false;
      this.useOutlineSmooth_ = false;
      this.useAdjustMode_ = 0;
      return this;
    }

    public Descriptors.Descriptor getDescriptorForType() {
      return LiteFaceDetectConfig.internal_static_kuaishou_model_FaceDetectConfig_descriptor;
    }

    public FaceDetectConfig getDefaultInstanceForType() {
      return FaceDetectConfig.getDefaultInstance();
    }

    /**
     * Throws an UninitializedMessageException when the built message reports that it is not
     * initialized.
     */
    public FaceDetectConfig build() {
      final FaceDetectConfig partial = this.buildPartial();
      if (partial.isInitialized()) {
        return partial;
      }
      throw newUninitializedMessageException(partial);
    }

    /**
     * Copies every field into a new message. The paramex object is shared, which is fine because
     * both of its forms are immutable. The builder remains usable afterwards, and later setter
     * calls do not affect the returned message.
     */
    public FaceDetectConfig buildPartial() {
      final FaceDetectConfig faceDetectConfig = new FaceDetectConfig(this);
      faceDetectConfig.mode_ = this.mode_;
      faceDetectConfig.minFaceSize_ = this.minFaceSize_;
      faceDetectConfig.interval_ = this.interval_;
      faceDetectConfig.faceConfidenceThreshold_ = this.faceConfidenceThreshold_;
      faceDetectConfig.oneFaceTracking_ = this.oneFaceTracking_;
      faceDetectConfig.detectEar_ = this.detectEar_;
      faceDetectConfig.detectEyeball_ = this.detectEyeball_;
      faceDetectConfig.detectTongue_ = this.detectTongue_;
      faceDetectConfig.useRobust3D_ = this.useRobust3D_;
      faceDetectConfig.paramex_ = this.paramex_;
      faceDetectConfig.useExtraPoint_ = this.useExtraPoint_;
      faceDetectConfig.useForehead_ = this.useForehead_;
      faceDetectConfig.useMask_ = this.useMask_;
      faceDetectConfig.useOutlineSmooth_ = this.useOutlineSmooth_;
      faceDetectConfig.useAdjustMode_ = this.useAdjustMode_;
      // Marks the builder clean, so the next change notifies the parent again.
      this.onBuilt();
      return faceDetectConfig;
    }

    public Builder clone() {
      return (Builder)super.clone();
    }

    /**
     * The reflective methods from here on delegate to super and only narrow the return type, which
     * keeps call chaining possible.
     */
    public Builder setField(final Descriptors.FieldDescriptor fieldDescriptor, final Object o) {
      return (Builder)super.setField(fieldDescriptor, o);
    }

    public Builder clearField(final Descriptors.FieldDescriptor fieldDescriptor) {
      return (Builder)super.clearField(fieldDescriptor);
    }

    public Builder clearOneof(final Descriptors.OneofDescriptor oneofDescriptor) {
      return (Builder)super.clearOneof(oneofDescriptor);
    }

    public Builder setRepeatedField(final Descriptors.FieldDescriptor fieldDescriptor, final int n, final Object o) {
      return (Builder)super.setRepeatedField(fieldDescriptor, n, o);
    }

    public Builder addRepeatedField(final Descriptors.FieldDescriptor fieldDescriptor, final Object o) {
      return (Builder)super.addRepeatedField(fieldDescriptor, o);
    }

    /**
     * A message of this type takes the typed merge below; any other message is merged by super
     * through its descriptor.
     */
    public Builder mergeFrom(final Message message) {
      if (message instanceof FaceDetectConfig) {
        return this.mergeFrom((FaceDetectConfig)message);
      }
      super.mergeFrom(message);
      return this;
    }

    /**
     * Copies only the source fields that hold a non-default value, so a false, zero or empty value
     * in the source cannot clear a field the builder has set. Example: with detectEar true here
     * and false in the source, detectEar stays true.
     */
    public Builder mergeFrom(final FaceDetectConfig faceDetectConfig) {
      // The default instance has no non-default field, so merging it would change nothing.
      if (faceDetectConfig == FaceDetectConfig.getDefaultInstance()) {
        return this;
      }
      // Copies the raw mode number, so numbers with no FaceDetectMode constant survive the merge.
      if (faceDetectConfig.mode_ != 0) {
        this.setModeValue(faceDetectConfig.getModeValue());
      }
      if (faceDetectConfig.getMinFaceSize() != 0.0f) {
        this.setMinFaceSize(faceDetectConfig.getMinFaceSize());
      }
      if (faceDetectConfig.getInterval() != 0.0f) {
        this.setInterval(faceDetectConfig.getInterval());
      }
      if (faceDetectConfig.getFaceConfidenceThreshold() != 0.0f) {
        this.setFaceConfidenceThreshold(faceDetectConfig.getFaceConfidenceThreshold());
      }
      if (faceDetectConfig.getOneFaceTracking()) {
        this.setOneFaceTracking(faceDetectConfig.getOneFaceTracking());
      }
      if (faceDetectConfig.getDetectEar()) {
        this.setDetectEar(faceDetectConfig.getDetectEar());
      }
      if (faceDetectConfig.getDetectEyeball()) {
        this.setDetectEyeball(faceDetectConfig.getDetectEyeball());
      }
      if (faceDetectConfig.getDetectTongue()) {
        this.setDetectTongue(faceDetectConfig.getDetectTongue());
      }
      if (faceDetectConfig.getUseRobust3D()) {
        this.setUseRobust3D(faceDetectConfig.getUseRobust3D());
      }
      // Calling getParamex converts the source's field to a String, so it is the String form that
      // gets copied here.
      if (!faceDetectConfig.getParamex().isEmpty()) {
        this.paramex_ = faceDetectConfig.paramex_;
        this.onChanged();
      }
      if (faceDetectConfig.getUseExtraPoint()) {
        this.setUseExtraPoint(faceDetectConfig.getUseExtraPoint());
      }
      if (faceDetectConfig.getUseForehead()) {
        this.setUseForehead(faceDetectConfig.getUseForehead());
      }
      if (faceDetectConfig.getUseMask()) {
        this.setUseMask(faceDetectConfig.getUseMask());
      }
      if (faceDetectConfig.getUseOutlineSmooth()) {
        this.setUseOutlineSmooth(faceDetectConfig.getUseOutlineSmooth());
      }
      if (faceDetectConfig.getUseAdjustMode() != 0) {
        this.setUseAdjustMode(faceDetectConfig.getUseAdjustMode());
      }
      // Merges the unknown fields as well, then sends one more change notification.
      this.mergeUnknownFields(faceDetectConfig.unknownFields);
      this.onChanged();
      return this;
    }

    public Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
      FaceDetectConfig partialFrom = null;
      try {
        partialFrom = FaceDetectConfig.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
      } catch (InvalidProtocolBufferException ex) {
        partialFrom = (FaceDetectConfig)ex.getUnfinishedMessage();
        // unwrapIOException returns the original IOException when the parse error wrapped one, so
        // the caller sees the stream's own error.
        throw ex.unwrapIOException();
      } finally {
        // merges whatever was read, also when parsing stopped early
        if (partialFrom != null) {
          this.mergeFrom(partialFrom);
        }
      }
      return this;
    }

    /**
     * No field in this builder is required, so building always passes this check.
     */
    public final boolean isInitialized() {
      return true;
    }

    public float getMinFaceSize() {
      return this.minFaceSize_;
    }

    /**
     * Accepts any float, including NaN and negative values. A value of zero counts as unset and is
     * left out of serialization.
     */
    public Builder setMinFaceSize(final float minFaceSize_) {
      this.minFaceSize_ = minFaceSize_;
      this.onChanged();
      return this;
    }

    public Builder clearMinFaceSize() {
      this.minFaceSize_ = 0.0f;
      this.onChanged();
      return this;
    }

    public float getInterval() {
      return this.interval_;
    }

    public Builder setInterval(final float interval_) {
      this.interval_ = interval_;
      this.onChanged();
      return this;
    }

    public Builder clearInterval() {
      this.interval_ = 0.0f;
      this.onChanged();
      return this;
    }

    public float getFaceConfidenceThreshold() {
      return this.faceConfidenceThreshold_;
    }

    public Builder setFaceConfidenceThreshold(final float faceConfidenceThreshold_) {
      this.faceConfidenceThreshold_ = faceConfidenceThreshold_;
      this.onChanged();
      return this;
    }

    public Builder clearFaceConfidenceThreshold() {
      this.faceConfidenceThreshold_ = 0.0f;
      this.onChanged();
      return this;
    }

    public boolean getOneFaceTracking() {
      return this.oneFaceTracking_;
    }

    public Builder setOneFaceTracking(final boolean oneFaceTracking_) {
      this.oneFaceTracking_ = oneFaceTracking_;
      this.onChanged();
      return this;
    }

    public Builder clearOneFaceTracking() {
      this.oneFaceTracking_ = false;
      this.onChanged();
      return this;
    }

    public boolean getDetectEar() {
      return this.detectEar_;
    }

    public Builder setDetectEar(final boolean detectEar_) {
      this.detectEar_ = detectEar_;
      this.onChanged();
      return this;
    }

    public Builder clearDetectEar() {
      this.detectEar_ = false;
      this.onChanged();
      return this;
    }

    public boolean getDetectEyeball() {
      return this.detectEyeball_;
    }

    public Builder setDetectEyeball(final boolean detectEyeball_) {
      this.detectEyeball_ = detectEyeball_;
      this.onChanged();
      return this;
    }

    public Builder clearDetectEyeball() {
      this.detectEyeball_ = false;
      this.onChanged();
      return this;
    }

    public boolean getDetectTongue() {
      return this.detectTongue_;
    }

    public Builder setDetectTongue(final boolean detectTongue_) {
      this.detectTongue_ = detectTongue_;
      this.onChanged();
      return this;
    }

    public Builder clearDetectTongue() {
      this.detectTongue_ = false;
      this.onChanged();
      return this;
    }

    public boolean getUseRobust3D() {
      return this.useRobust3D_;
    }

    public Builder setUseRobust3D(final boolean useRobust3D_) {
      this.useRobust3D_ = useRobust3D_;
      this.onChanged();
      return this;
    }

    public Builder clearUseRobust3D() {
      this.useRobust3D_ = false;
      this.onChanged();
      return this;
    }

    public String getParamex() {
      final Object paramex_ = this.paramex_;
      if (!(paramex_ instanceof String)) {
        final String stringUtf8 = ((ByteString)paramex_).toStringUtf8();
        this.paramex_ = stringUtf8;
        return stringUtf8;
      }
      return (String)paramex_;
    }

    public ByteString getParamexBytes() {
      final Object paramex_ = this.paramex_;
      if (paramex_ instanceof String) {
        final ByteString byteString = ByteString.copyFromUtf8((String)paramex_);
        this.paramex_ = byteString;
        return byteString;
      }
      return (ByteString)paramex_;
    }

    public Builder setParamex(final String paramex_) {
      // Rejects null. The value is stored in String form until getParamexBytes converts it.
      Objects.requireNonNull(paramex_);
      this.paramex_ = paramex_;
      this.onChanged();
      return this;
    }

    public Builder clearParamex() {
      // Restores the default instance's value, the empty string set by its no-arg constructor.
      this.paramex_ = FaceDetectConfig.getDefaultInstance().getParamex();
      this.onChanged();
      return this;
    }

    public Builder setParamexBytes(final ByteString byteString) {
      Objects.requireNonNull(byteString);
      // Rejects bytes that are not valid UTF-8 before they are stored, the same rule the parsing
      // constructor enforces.
      FaceDetectConfig.checkByteStringIsUtf8(byteString);
      this.paramex_ = byteString;
      this.onChanged();
      return this;
    }

    public boolean getUseExtraPoint() {
      return this.useExtraPoint_;
    }

    public Builder setUseExtraPoint(final boolean useExtraPoint_) {
      this.useExtraPoint_ = useExtraPoint_;
      this.onChanged();
      return this;
    }

    public Builder clearUseExtraPoint() {
      this.useExtraPoint_ = false;
      this.onChanged();
      return this;
    }

    public boolean getUseForehead() {
      return this.useForehead_;
    }

    public Builder setUseForehead(final boolean useForehead_) {
      this.useForehead_ = useForehead_;
      this.onChanged();
      return this;
    }

    public Builder clearUseForehead() {
      this.useForehead_ = false;
      this.onChanged();
      return this;
    }

    public boolean getUseMask() {
      return this.useMask_;
    }

    public Builder setUseMask(final boolean useMask_) {
      this.useMask_ = useMask_;
      this.onChanged();
      return this;
    }

    public Builder clearUseMask() {
      this.useMask_ = false;
      this.onChanged();
      return this;
    }

    public boolean getUseOutlineSmooth() {
      return this.useOutlineSmooth_;
    }

    public Builder setUseOutlineSmooth(final boolean useOutlineSmooth_) {
      this.useOutlineSmooth_ = useOutlineSmooth_;
      this.onChanged();
      return this;
    }

    public Builder clearUseOutlineSmooth() {
      this.useOutlineSmooth_ = false;
      this.onChanged();
      return this;
    }

    public int getUseAdjustMode() {
      return this.useAdjustMode_;
    }

    /**
     * Accepts any int. Zero is left out of serialization, and negative values take 10 varint
     * bytes.
     */
    public Builder setUseAdjustMode(final int useAdjustMode_) {
      this.useAdjustMode_ = useAdjustMode_;
      this.onChanged();
      return this;
    }

    public Builder clearUseAdjustMode() {
      this.useAdjustMode_ = 0;
      this.onChanged();
      return this;
    }

    public final Builder setUnknownFields(final UnknownFieldSet unknownFieldSet) {
      return (Builder)super.setUnknownFields(unknownFieldSet);
    }

    public final Builder mergeUnknownFields(final UnknownFieldSet unknownFieldSet) {
      return (Builder)super.mergeUnknownFields(unknownFieldSet);
    }

    public int getModeValue() {
      return this.mode_;
    }

    /**
     * Accepts any number, including one with no FaceDetectMode constant; getMode then returns
     * UNRECOGNIZED.
     */
    public Builder setModeValue(final int mode_) {
      this.mode_ = mode_;
      this.onChanged();
      return this;
    }

    public FaceDetectMode getMode() {
      final FaceDetectMode value = FaceDetectMode.valueOf(this.mode_);
      if (value == null) {
        return FaceDetectMode.UNRECOGNIZED;
      }
      return value;
    }

    /**
     * Rejects null and stores the constant's number, the same raw form that setModeValue and
     * parsing use.
     */
    public Builder setMode(final FaceDetectMode faceDetectMode) {
      Objects.requireNonNull(faceDetectMode);
      this.mode_ = faceDetectMode.getNumber();
      this.onChanged();
      return this;
    }

    public Builder clearMode() {
      this.mode_ = 0;
      this.onChanged();
      return this;
    }
  }
}
