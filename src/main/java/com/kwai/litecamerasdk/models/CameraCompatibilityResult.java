/*
 * Holds a camera compatibility result as a protocol buffer message with three fields: a repeated
 * list of CameraApiCheckResult entries (field 1), a preferred camera API version kept as its raw
 * enum number (field 2), and a hardware-encoder flag (field 113). Bytes come in through the static
 * parseFrom methods, which go through PARSER to the private parsing constructor. Bytes go out
 * through writeTo, whose length getSerializedSize computes under the same per-field conditions.
 * The message has no setters; values are changed through the nested Builder, which starts from
 * DEFAULT_INSTANCE and creates a new message in buildPartial. Descriptors and reflection tables
 * come from LiteCompatibility.
 */
package com.kwai.litecamerasdk.models;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class CameraCompatibilityResult extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.kwai.litecamerasdk.models.CameraCompatibilityResult)
        CameraCompatibilityResultOrBuilder {
private static final long serialVersionUID = 0L;
  // Use CameraCompatibilityResult.newBuilder() to construct.
  private CameraCompatibilityResult(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Sets the field defaults: an immutable empty list and enum number 0. useHardwareEncoder_ keeps
   * Java's default of false. DEFAULT_INSTANCE and the parsing constructor both start from this
   * state.
   */
  private CameraCompatibilityResult() {
    cameras_ = java.util.Collections.emptyList();
    preferedCameraApiVersion_ = 0;
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new CameraCompatibilityResult();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Decodes one message from the stream into a new instance, reading tags until the input ends.
   * Fields that repeat on the wire append (cameras) or overwrite (the two scalars), so the last
   * scalar value read wins.
   */
  private CameraCompatibilityResult(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    Objects.requireNonNull(extensionRegistry);
    // Bit 0x1 records whether cameras_ has already been swapped for a fresh ArrayList during this
    // parse. The first camera entry allocates the list, and later entries append to it.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag is the field number shifted left three bits, ORed with the wire type. readTag
        // returns 0 at the end of input, which ends the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Tags that match no case are kept in unknownFields, so writeTo emits them again. A
            // false return means an end-group tag, which also stops the loop.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            // Tag 10 is field 1 with wire type 2 (1 × 8 + 2). Each occurrence adds one element, so
            // the list keeps wire order.
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              cameras_ = new ArrayList<CameraApiCheckResult>();
              mutable_bitField0_ |= 0x00000001;
            }
            cameras_.add(
                input.readMessage(CameraApiCheckResult.parser(), extensionRegistry));
            break;
          }
          case 16: {
            // The number is stored without checking it against CameraApiVersion. A number with no
            // constant therefore survives a round trip, and getPreferedCameraApiVersion reports it
            // as UNRECOGNIZED.
            int rawValue = input.readEnum();

            preferedCameraApiVersion_ = rawValue;
            break;
          }
          // field 113, varint
          case 904: {

            // 113 × 8 + 0 gives tag 904. If the field appears more than once, the last value read
            // is kept.
            useHardwareEncoder_ = input.readBool();
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches what was decoded so far, so Builder.mergeFrom can recover the fields read before
      // the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Any other I/O failure is wrapped into the protobuf exception type, also carrying the
      // partial message.
      throw new InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure, so even an unfinished message ends with an unmodifiable
      // list and a built unknown-field set.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        cameras_ = java.util.Collections.unmodifiableList(cameras_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return LiteCompatibility.internal_static_kuaishou_model_CameraCompatibilityResult_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the reflective field accessors to this class and its Builder the first time they are
    // needed.
    return LiteCompatibility.internal_static_kuaishou_model_CameraCompatibilityResult_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            CameraCompatibilityResult.class, CameraCompatibilityResult.Builder.class);
  }

  public static final int CAMERAS_FIELD_NUMBER = 1;
  private List<CameraApiCheckResult> cameras_;
  /**
   * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
   */
  @Override
  public List<CameraApiCheckResult> getCamerasList() {
    // Returns the stored list itself, not a copy. A parsed message holds it as unmodifiable or as
    // the immutable empty list.
    return cameras_;
  }
  /**
   * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
   */
  @Override
  public List<? extends CameraApiCheckResultOrBuilder>
      getCamerasOrBuilderList() {
    return cameras_;
  }
  /**
   * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
   */
  @Override
  public int getCamerasCount() {
    return cameras_.size();
  }
  /**
   * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
   */
  @Override
  public CameraApiCheckResult getCameras(int index) {
    return cameras_.get(index);
  }
  /**
   * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
   */
  @Override
  public CameraApiCheckResultOrBuilder getCamerasOrBuilder(
      int index) {
    return cameras_.get(index);
  }

  public static final int PREFEREDCAMERAAPIVERSION_FIELD_NUMBER = 2;
  private int preferedCameraApiVersion_;
  /**
   * <code>.kuaishou.model.CameraApiVersion preferedCameraApiVersion = 2;</code>
   * @return The enum numeric value on the wire for preferedCameraApiVersion.
   */
  @Override
  public int getPreferedCameraApiVersionValue() {
    return preferedCameraApiVersion_;
  }
  /**
   * <code>.kuaishou.model.CameraApiVersion preferedCameraApiVersion = 2;</code>
   * @return The preferedCameraApiVersion.
   */
  @Override
  public CameraApiVersion getPreferedCameraApiVersion() {
    // valueOf returns null for a number with no constant, which becomes UNRECOGNIZED.
    // getPreferedCameraApiVersionValue still returns the raw number in that case.
    CameraApiVersion result = CameraApiVersion.valueOf(preferedCameraApiVersion_);
    return result == null ? CameraApiVersion.UNRECOGNIZED : result;
  }

  public static final int USEHARDWAREENCODER_FIELD_NUMBER = 113;
  private boolean useHardwareEncoder_;
  /**
   * <code>bool useHardwareEncoder = 113;</code>
   * @return The useHardwareEncoder.
   */
  @Override
  public boolean getUseHardwareEncoder() {
    return useHardwareEncoder_;
  }

  /**
   * Three-state cache: -1 means not yet computed, 0 means false, and 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // The message has no required fields, so the answer is always true and is cached as 1.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Writes fields in ascending field-number order, then the unknown fields. Any change here must
    // be matched in getSerializedSize, or the length prefixes of enclosing messages will be wrong.
    for (int i = 0; i < cameras_.size(); i++) {
      output.writeMessage(1, cameras_.get(i));
    }
    // The value equal to kAndroidCameraAuto's number is treated as the default and left off the
    // wire.
    if (preferedCameraApiVersion_ != CameraApiVersion.kAndroidCameraAuto.getNumber()) {
      output.writeEnum(2, preferedCameraApiVersion_);
    }
    // false is the default and is not written. Parsing then leaves the field at false.
    if (useHardwareEncoder_ != false) {
      output.writeBool(113, useHardwareEncoder_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call; after that the cached total is returned.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < cameras_.size(); i++) {
      // The size of each element counts its tag, its length prefix and its encoded body.
      size += CodedOutputStream
        .computeMessageSize(1, cameras_.get(i));
    }
    if (preferedCameraApiVersion_ != CameraApiVersion.kAndroidCameraAuto.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(2, preferedCameraApiVersion_);
    }
    if (useHardwareEncoder_ != false) {
      // Example: for true, tag 904 needs two varint bytes (it is at least 128 and below 16384),
      // and the value needs one byte, so 3 bytes are added.
      size += CodedOutputStream
        .computeBoolSize(113, useHardwareEncoder_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof CameraCompatibilityResult)) {
      // Objects of other types fall back to the superclass comparison.
      return super.equals(obj);
    }
    CameraCompatibilityResult other = (CameraCompatibilityResult) obj;

    // List equality compares elements in order, so the same cameras in a different order are not
    // equal.
    if (!getCamerasList()
        .equals(other.getCamerasList())) return false;
    // Compares raw numbers, so two different unknown numbers are unequal even though both read as
    // UNRECOGNIZED.
    if (preferedCameraApiVersion_ != other.preferedCameraApiVersion_) return false;
    if (getUseHardwareEncoder()
        != other.getUseHardwareEncoder()) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks "not computed". A hash that really is 0 is recomputed on each call but comes out the
    // same.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // The camera list only contributes to the hash when it is non-empty. The other two fields are
    // always mixed in, even at their defaults.
    if (getCamerasCount() > 0) {
      hash = (37 * hash) + CAMERAS_FIELD_NUMBER;
      hash = (53 * hash) + getCamerasList().hashCode();
    }
    hash = (37 * hash) + PREFEREDCAMERAAPIVERSION_FIELD_NUMBER;
    hash = (53 * hash) + preferedCameraApiVersion_;
    hash = (37 * hash) + USEHARDWAREENCODER_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getUseHardwareEncoder());
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload delegates to PARSER. The forms that take a buffer, ByteString or byte
   * array report malformed data as InvalidProtocolBufferException.
   */
  public static CameraCompatibilityResult parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CameraCompatibilityResult parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CameraCompatibilityResult parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CameraCompatibilityResult parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CameraCompatibilityResult parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CameraCompatibilityResult parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CameraCompatibilityResult parseFrom(InputStream input)
      throws IOException {
    // Stream-based parsing goes through parseWithIOException, so a failure of the underlying
    // stream reaches the caller as an IOException.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static CameraCompatibilityResult parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static CameraCompatibilityResult parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix and then exactly that many bytes. This lets several messages
    // written one after another be read back in turn from the same stream.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static CameraCompatibilityResult parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static CameraCompatibilityResult parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static CameraCompatibilityResult parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Because toBuilder is called on DEFAULT_INSTANCE, this always yields an empty new Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(CameraCompatibilityResult prototype) {
    // Merges the prototype's non-default fields and all of its cameras into an empty builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Merging the default instance would add nothing, so that merge is skipped.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent builder is notified through onChanged when this nested builder is modified.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.kwai.litecamerasdk.models.CameraCompatibilityResult}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.kwai.litecamerasdk.models.CameraCompatibilityResult)
      CameraCompatibilityResultOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return LiteCompatibility.internal_static_kuaishou_model_CameraCompatibilityResult_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return LiteCompatibility.internal_static_kuaishou_model_CameraCompatibilityResult_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              CameraCompatibilityResult.class, CameraCompatibilityResult.Builder.class);
    }

    private Builder() {
      // Only when alwaysUseFieldBuilders is set does the builder start in field-builder mode for
      // cameras.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // Creating the field builder here moves the cameras list into camerasBuilder_ from the
      // start.
      if (CameraCompatibilityResult.alwaysUseFieldBuilders) {
        getCamerasFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      super.clear();
      // Resets whichever storage mode is currently active for the cameras.
      if (camerasBuilder_ == null) {
        cameras_ = java.util.Collections.emptyList();
        // Clearing the bit marks the immutable empty list as not owned, so the next change copies
        // it first.
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        camerasBuilder_.clear();
      }
      // Resets to enum number 0 and false, matching a freshly created message.
      preferedCameraApiVersion_ = 0;

      useHardwareEncoder_ = false;

      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return LiteCompatibility.internal_static_kuaishou_model_CameraCompatibilityResult_descriptor;
    }

    @Override
    public CameraCompatibilityResult getDefaultInstanceForType() {
      return CameraCompatibilityResult.getDefaultInstance();
    }

    @Override
    public CameraCompatibilityResult build() {
      // Checks that the message is initialized. That check always passes here because the message
      // has no required fields.
      CameraCompatibilityResult result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public CameraCompatibilityResult buildPartial() {
      CameraCompatibilityResult result = new CameraCompatibilityResult(this);
      // Transfers the builder's fields into a new message without the initialization check.
      if (camerasBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          // The built message and this builder now share one list. Clearing the bit makes
          // ensureCamerasIsMutable copy it before the builder edits it again, so the built message
          // never changes.
          cameras_ = java.util.Collections.unmodifiableList(cameras_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.cameras_ = cameras_;
      } else {
        // In field-builder mode, the list comes from the RepeatedFieldBuilderV3 instead.
        result.cameras_ = camerasBuilder_.build();
      }
      result.preferedCameraApiVersion_ = preferedCameraApiVersion_;
      result.useHardwareEncoder_ = useHardwareEncoder_;
      // Signals that a message has been built from this builder.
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
    @Override
    public Builder mergeFrom(Message other) {
      // The same type takes the field-by-field merge below; any other Message is merged
      // reflectively by the superclass.
      if (other instanceof CameraCompatibilityResult) {
        return mergeFrom((CameraCompatibilityResult)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(CameraCompatibilityResult other) {
      // The default instance has no fields to contribute, so the merge returns immediately.
      if (other == CameraCompatibilityResult.getDefaultInstance()) return this;
      if (camerasBuilder_ == null) {
        if (!other.cameras_.isEmpty()) {
          // When this list is empty, it shares the other message's list instead of copying it. The
          // cleared bit makes a later edit copy the list first.
          if (cameras_.isEmpty()) {
            cameras_ = other.cameras_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            // Otherwise the other message's entries are appended after these. For example, [A]
            // merged with [B, C] gives [A, B, C].
            ensureCamerasIsMutable();
            cameras_.addAll(other.cameras_);
          }
          onChanged();
        }
      } else {
        if (!other.cameras_.isEmpty()) {
          // An empty field builder is discarded and the other list is shared. A new field builder
          // is created only when alwaysUseFieldBuilders is set.
          if (camerasBuilder_.isEmpty()) {
            camerasBuilder_.dispose();
            camerasBuilder_ = null;
            cameras_ = other.cameras_;
            bitField0_ = (bitField0_ & ~0x00000001);
            camerasBuilder_ =
              CameraCompatibilityResult.alwaysUseFieldBuilders ?
                 getCamerasFieldBuilder() : null;
          } else {
            camerasBuilder_.addAllMessages(other.cameras_);
          }
        }
      }
      // Only a non-zero number overwrites this builder's value. Merging a message that holds 0
      // leaves the current value unchanged.
      if (other.preferedCameraApiVersion_ != 0) {
        setPreferedCameraApiVersionValue(other.getPreferedCameraApiVersionValue());
      }
      // Only true is copied, so merging cannot turn a true flag back to false.
      if (other.getUseHardwareEncoder() != false) {
        setUseHardwareEncoder(other.getUseHardwareEncoder());
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // There are no required fields, so a builder is always ready to build.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      CameraCompatibilityResult parsedMessage = null;
      // Parses one complete message and then merges it into this builder, rather than decoding
      // fields in place.
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse error, the partly decoded message is kept. The finally block merges it before
        // the exception propagates, so fields read before the error stay in the builder.
        parsedMessage = (CameraCompatibilityResult) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Bit 0x1 means cameras_ is an ArrayList owned by this builder that may be modified in place.
     */
    private int bitField0_;

    /**
     * Starts as the immutable empty list. It is copied on the first change and set to null once
     * camerasBuilder_ takes over.
     */
    private List<CameraApiCheckResult> cameras_ =
      java.util.Collections.emptyList();
    private void ensureCamerasIsMutable() {
      // Copy-on-write step: a shared or immutable list is copied into a new ArrayList before the
      // first change. The copy is then marked as owned.
      if (!((bitField0_ & 0x00000001) != 0)) {
        cameras_ = new ArrayList<CameraApiCheckResult>(cameras_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Once this is non-null, it holds the cameras and cameras_ is null. Every cameras method
     * branches on which of the two is active.
     */
    private RepeatedFieldBuilderV3<
        CameraApiCheckResult, CameraApiCheckResult.Builder, CameraApiCheckResultOrBuilder> camerasBuilder_;

    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    public List<CameraApiCheckResult> getCamerasList() {
      if (camerasBuilder_ == null) {
        // Returns an unmodifiable view so callers cannot change the list without going through
        // ensureCamerasIsMutable.
        return java.util.Collections.unmodifiableList(cameras_);
      } else {
        return camerasBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    public int getCamerasCount() {
      if (camerasBuilder_ == null) {
        return cameras_.size();
      } else {
        return camerasBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    public CameraApiCheckResult getCameras(int index) {
      if (camerasBuilder_ == null) {
        return cameras_.get(index);
      } else {
        return camerasBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    public Builder setCameras(
        int index, CameraApiCheckResult value) {
      if (camerasBuilder_ == null) {
        // Rejects null before the list is copied or changed.
        Objects.requireNonNull(value);
        ensureCamerasIsMutable();
        cameras_.set(index, value);
        onChanged();
      } else {
        camerasBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    public Builder setCameras(
        int index, CameraApiCheckResult.Builder builderForValue) {
      if (camerasBuilder_ == null) {
        ensureCamerasIsMutable();
        // build() takes a snapshot at call time. Later changes to builderForValue do not reach
        // this list.
        cameras_.set(index, builderForValue.build());
        onChanged();
      } else {
        camerasBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    public Builder addCameras(CameraApiCheckResult value) {
      if (camerasBuilder_ == null) {
        Objects.requireNonNull(value);
        ensureCamerasIsMutable();
        cameras_.add(value);
        onChanged();
      } else {
        camerasBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    public Builder addCameras(
        int index, CameraApiCheckResult value) {
      if (camerasBuilder_ == null) {
        Objects.requireNonNull(value);
        ensureCamerasIsMutable();
        cameras_.add(index, value);
        onChanged();
      } else {
        camerasBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    public Builder addCameras(
        CameraApiCheckResult.Builder builderForValue) {
      if (camerasBuilder_ == null) {
        ensureCamerasIsMutable();
        cameras_.add(builderForValue.build());
        onChanged();
      } else {
        camerasBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    public Builder addCameras(
        int index, CameraApiCheckResult.Builder builderForValue) {
      if (camerasBuilder_ == null) {
        ensureCamerasIsMutable();
        cameras_.add(index, builderForValue.build());
        onChanged();
      } else {
        camerasBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    public Builder addAllCameras(
        Iterable<? extends CameraApiCheckResult> values) {
      if (camerasBuilder_ == null) {
        ensureCamerasIsMutable();
        // Appends each element of values in iteration order after making the list owned.
        AbstractMessageLite.Builder.addAll(
            values, cameras_);
        onChanged();
      } else {
        camerasBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    public Builder clearCameras() {
      if (camerasBuilder_ == null) {
        // Goes back to the immutable empty list rather than clearing the current one, which may be
        // shared.
        cameras_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        camerasBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    public Builder removeCameras(int index) {
      if (camerasBuilder_ == null) {
        ensureCamerasIsMutable();
        cameras_.remove(index);
        onChanged();
      } else {
        camerasBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    public CameraApiCheckResult.Builder getCamerasBuilder(
        int index) {
      // Switches the cameras to field-builder mode for good and returns a builder for the element
      // at index.
      return getCamerasFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    @Override
    public CameraApiCheckResultOrBuilder getCamerasOrBuilder(
        int index) {
      if (camerasBuilder_ == null) {
        // In list mode the element itself is returned; in field-builder mode it may be a live
        // builder.
        return cameras_.get(index);  } else {
        return camerasBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    @Override
    public List<? extends CameraApiCheckResultOrBuilder>
         getCamerasOrBuilderList() {
      if (camerasBuilder_ != null) {
        // In field-builder mode, entries may be builders whose values can still change.
        return camerasBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(cameras_);
      }
    }
    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    public CameraApiCheckResult.Builder addCamerasBuilder() {
      // Appends a default element and returns its builder. Edits made through that builder appear
      // in the next build.
      return getCamerasFieldBuilder().addBuilder(
          CameraApiCheckResult.getDefaultInstance());
    }
    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    public CameraApiCheckResult.Builder addCamerasBuilder(
        int index) {
      return getCamerasFieldBuilder().addBuilder(
          index, CameraApiCheckResult.getDefaultInstance());
    }
    /**
     * <code>repeated .kuaishou.model.CameraApiCheckResult cameras = 1;</code>
     */
    public List<CameraApiCheckResult.Builder>
         getCamerasBuilderList() {
      return getCamerasFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        CameraApiCheckResult, CameraApiCheckResult.Builder, CameraApiCheckResultOrBuilder>
        getCamerasFieldBuilder() {
      if (camerasBuilder_ == null) {
        // Hands the current list to the field builder, together with whether this builder owns it.
        // That lets the field builder avoid modifying a list it does not own.
        camerasBuilder_ = new RepeatedFieldBuilderV3<
            CameraApiCheckResult, CameraApiCheckResult.Builder, CameraApiCheckResultOrBuilder>(
                cameras_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        // From here on the list lives only in camerasBuilder_.
        cameras_ = null;
      }
      return camerasBuilder_;
    }

    private int preferedCameraApiVersion_ = 0;
    /**
     * <code>.kuaishou.model.CameraApiVersion preferedCameraApiVersion = 2;</code>
     * @return The enum numeric value on the wire for preferedCameraApiVersion.
     */
    @Override
    public int getPreferedCameraApiVersionValue() {
      return preferedCameraApiVersion_;
    }
    /**
     * <code>.kuaishou.model.CameraApiVersion preferedCameraApiVersion = 2;</code>
     * @param value The enum numeric value on the wire for preferedCameraApiVersion to set.
     * @return This builder for chaining.
     */
    public Builder setPreferedCameraApiVersionValue(int value) {
      // Accepts any int, including numbers with no CameraApiVersion constant. Such a number reads
      // back as UNRECOGNIZED.
      preferedCameraApiVersion_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.kuaishou.model.CameraApiVersion preferedCameraApiVersion = 2;</code>
     * @return The preferedCameraApiVersion.
     */
    @Override
    public CameraApiVersion getPreferedCameraApiVersion() {
      CameraApiVersion result = CameraApiVersion.valueOf(preferedCameraApiVersion_);
      return result == null ? CameraApiVersion.UNRECOGNIZED : result;
    }
    /**
     * <code>.kuaishou.model.CameraApiVersion preferedCameraApiVersion = 2;</code>
     * @param value The preferedCameraApiVersion to set.
     * @return This builder for chaining.
     */
    public Builder setPreferedCameraApiVersion(CameraApiVersion value) {
      // Rejects null, then stores the constant's wire number.
      Objects.requireNonNull(value);

      preferedCameraApiVersion_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.kuaishou.model.CameraApiVersion preferedCameraApiVersion = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearPreferedCameraApiVersion() {

      // Restores enum number 0, the same value clear() uses.
      preferedCameraApiVersion_ = 0;
      onChanged();
      return this;
    }

    private boolean useHardwareEncoder_ ;
    /**
     * <code>bool useHardwareEncoder = 113;</code>
     * @return The useHardwareEncoder.
     */
    @Override
    public boolean getUseHardwareEncoder() {
      return useHardwareEncoder_;
    }
    /**
     * <code>bool useHardwareEncoder = 113;</code>
     * @param value The useHardwareEncoder to set.
     * @return This builder for chaining.
     */
    public Builder setUseHardwareEncoder(boolean value) {

      // Stores the flag. Only true is written by writeTo.
      useHardwareEncoder_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool useHardwareEncoder = 113;</code>
     * @return This builder for chaining.
     */
    public Builder clearUseHardwareEncoder() {

      // Restores false, the default that writeTo leaves off the wire.
      useHardwareEncoder_ = false;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Delegates to the superclass, narrowing the return type to Builder.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

    // @@protoc_insertion_point(builder_scope:com.kwai.litecamerasdk.models.CameraCompatibilityResult)
  }

  // @@protoc_insertion_point(class_scope:com.kwai.litecamerasdk.models.CameraCompatibilityResult)
  private static final CameraCompatibilityResult DEFAULT_INSTANCE;
  static {
    // The shared empty message is built by the no-argument constructor, so it holds no cameras,
    // enum number 0 and false.
    DEFAULT_INSTANCE = new CameraCompatibilityResult();
  }

  public static CameraCompatibilityResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<CameraCompatibilityResult>
      PARSER = new AbstractParser<CameraCompatibilityResult>() {
    @Override
    public CameraCompatibilityResult parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        // Each parse creates a new instance through the parsing constructor.
        return new CameraCompatibilityResult(input, extensionRegistry);
      }
  };

  public static Parser<CameraCompatibilityResult> parser() {
    // Lets other messages decode this one as a nested field, as the parsing constructor does with
    // CameraApiCheckResult.parser().
    return PARSER;
  }

  @Override
  public Parser<CameraCompatibilityResult> getParserForType() {
    return PARSER;
  }

  @Override
  public CameraCompatibilityResult getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
