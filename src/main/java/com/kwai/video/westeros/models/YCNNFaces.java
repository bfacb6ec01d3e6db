/*
 * Defines an immutable protocol buffer message that carries an ordered, repeated list of YCNNFace
 * messages under field number 1, together with its mutable Builder. Parsing from bytes, streams or
 * buffers goes through PARSER, which calls the stream constructor; that constructor reads tags
 * until end of input, collects face entries and keeps unrecognized fields so they are written back
 * out. The Builder holds faces in one of two modes, never both at once: a plain list guarded by a
 * copy-on-write bit, or a RepeatedFieldBuilderV3 that takes over the list the first time nested
 * builders are requested. buildPartial freezes the current list and shares it with the new
 * message, so later builder edits must copy first.
 */
package com.kwai.video.westeros.models;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Once constructed, a message's face list and unknown fields are never reassigned, which is what
 * lets the serialized size and hash code be cached.
 */
public final class YCNNFaces extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.kwai.video.westeros.models.YCNNFaces)
        YCNNFacesOrBuilder {
private static final long serialVersionUID = 0L;
  // Use YCNNFaces.newBuilder() to construct.
  private YCNNFaces(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  private YCNNFaces() {
    // No faces yet, so an immutable empty list is used; the parse constructor swaps in an
    // ArrayList only when a face actually appears.
    face_ = java.util.Collections.emptyList();
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new YCNNFaces();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return unknownFields;
  }
  /**
   * Reads one message from the stream, returning when readTag yields 0 at end of input or when an
   * end-group tag stops unknown-field parsing.
   */
  private YCNNFaces(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any bytes are consumed.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    // Bit 0 records whether face_ has already been replaced by a private ArrayList during this
    // parse, because the starting empty list cannot be added to.
    int mutable_bitField0_ = 0;
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 with wire type 2 (length-delimited): 1 * 8 + 2 = 10.
          case 10: {
            // The first face seen allocates the list, and each later face appends to it, so input
            // order is kept.
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              face_ = new ArrayList<YCNNFace>();
              mutable_bitField0_ |= 0x00000001;
            }
            face_.add(
                input.readMessage(YCNNFace.parser(), extensionRegistry));
            break;
          }
          default: {
            // Unrecognized tags are stored in unknownFields; a false return means an end-group tag
            // was hit, which ends this message.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly read message is attached to the exception so Builder.mergeFrom can still merge
      // what was parsed before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so even an unfinished message has a read-only face
      // list and built unknown fields.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        face_ = java.util.Collections.unmodifiableList(face_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return com.kwai.video.westeros.models.Ylab.internal_static_kuaishou_westeros_model_YCNNFaces_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return com.kwai.video.westeros.models.Ylab.internal_static_kuaishou_westeros_model_YCNNFaces_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            YCNNFaces.class, Builder.class);
  }

  /**
   * Field number for face, used in the wire tag and in hashCode.
   */
  public static final int FACE_FIELD_NUMBER = 1;
  private List<YCNNFace> face_;
  /**
   * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
   */
  public List<YCNNFace> getFaceList() {
    // Hands back the stored list itself with no copy; it is the shared empty list, the list frozen
    // during parsing, or the list handed over by the Builder.
    return face_;
  }
  /**
   * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
   */
  public List<? extends YCNNFaceOrBuilder>
      getFaceOrBuilderList() {
    return face_;
  }
  /**
   * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
   */
  public int getFaceCount() {
    return face_.size();
  }
  /**
   * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
   */
  public YCNNFace getFace(int index) {
    // An index outside 0 to getFaceCount() - 1 throws IndexOutOfBoundsException from List.get.
    return face_.get(index);
  }
  /**
   * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
   */
  public YCNNFaceOrBuilder getFaceOrBuilder(
      int index) {
    return face_.get(index);
  }

  /**
   * Cache for isInitialized: -1 not yet checked, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // There are no required fields to check, so the answer is always true and is cached as 1.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Each face is written as its own length-delimited field 1 entry, in list order, followed by
    // any unknown fields, so a parse and write round trip keeps them.
    for (int i = 0; i < face_.size(); i++) {
      output.writeMessage(1, face_.get(i));
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until first computed; the cached value stays correct because the fields
    // never change after construction.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < face_.size(); i++) {
      // computeMessageSize counts the tag, the length prefix and the body; a face whose body is 5
      // bytes adds 1 + 1 + 5 = 7.
      size += CodedOutputStream.computeMessageSize(1, face_.get(i));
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
    if (!(obj instanceof YCNNFaces)) {
      // Objects that are not YCNNFaces are left to the superclass's equality check.
      return super.equals(obj);
    }
    YCNNFaces other = (YCNNFaces) obj;

    // List equality compares faces pairwise in order, so the same faces in a different order are
    // not equal.
    if (!getFaceList()
        .equals(other.getFaceList())) {
      return false;
    }
    if (!unknownFields.equals(other.unknownFields)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed, so a hash that actually comes out as 0 is recomputed on every
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // The field only contributes when it has entries, so an empty list hashes the same as an
    // absent field.
    if (getFaceCount() > 0) {
      hash = (37 * hash) + FACE_FIELD_NUMBER;
      hash = (53 * hash) + getFaceList().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static YCNNFaces parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static YCNNFaces parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static YCNNFaces parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static YCNNFaces parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static YCNNFaces parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static YCNNFaces parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static YCNNFaces parseFrom(InputStream input)
      throws IOException {
    // The InputStream and CodedInputStream variants go through parseWithIOException, so stream
    // read failures reach the caller as IOException.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static YCNNFaces parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static YCNNFaces parseDelimitedFrom(InputStream input)
      throws IOException {
    // Expects a varint length prefix before the message body, which lets several messages be read
    // back to back from one stream.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static YCNNFaces parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static YCNNFaces parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static YCNNFaces parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance yields a fresh empty Builder through toBuilder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(YCNNFaces prototype) {
    // Starts empty and then merges the prototype's faces and unknown fields.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so the merge is skipped for it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is handed to the superclass so edits in this nested builder can be reported to
    // the enclosing builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.kwai.video.westeros.models.YCNNFaces}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.kwai.video.westeros.models.YCNNFaces)
      YCNNFacesOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return com.kwai.video.westeros.models.Ylab.internal_static_kuaishou_westeros_model_YCNNFaces_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.kwai.video.westeros.models.Ylab.internal_static_kuaishou_westeros_model_YCNNFaces_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              YCNNFaces.class, Builder.class);
    }

    // Construct using com.kwai.video.westeros.models.YCNNFaces.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // When the library flag alwaysUseFieldBuilders is set, the Builder skips list mode and
      // creates the RepeatedFieldBuilderV3 straight away.
      if (GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        getFaceFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      super.clear();
      // Clears whichever mode is active; in list mode clearing bit 0 marks the empty list as not
      // owned, so the next edit makes a fresh copy.
      if (faceBuilder_ == null) {
        face_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        faceBuilder_.clear();
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return com.kwai.video.westeros.models.Ylab.internal_static_kuaishou_westeros_model_YCNNFaces_descriptor;
    }

    @Override
    public YCNNFaces getDefaultInstanceForType() {
      return YCNNFaces.getDefaultInstance();
    }

    @Override
    public YCNNFaces build() {
      YCNNFaces result = buildPartial();
      // isInitialized always returns true here, so this exception is never thrown for this type.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public YCNNFaces buildPartial() {
      YCNNFaces result = new YCNNFaces(this);
      int from_bitField0_ = bitField0_;
      if (faceBuilder_ == null) {
        // If the builder owns a mutable list, it is frozen and bit 0 is cleared, so any later edit
        // copies it instead of changing the list now shared with the result.
        if (((from_bitField0_ & 0x00000001) != 0)) {
          face_ = java.util.Collections.unmodifiableList(face_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.face_ = face_;
      } else {
        // In builder mode the nested builder produces the list of built face messages.
        result.face_ = faceBuilder_.build();
      }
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
      // Other message types fall back to the descriptor-driven merge in the superclass.
      if (other instanceof YCNNFaces) {
        return mergeFrom((YCNNFaces)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(YCNNFaces other) {
      // Identity check: merging the default instance changes nothing and skips onChanged.
      if (other == YCNNFaces.getDefaultInstance()) return this;
      if (faceBuilder_ == null) {
        if (!other.face_.isEmpty()) {
          // With no faces of its own, the builder adopts the other message's list without copying;
          // clearing bit 0 forces a copy before any later edit.
          if (face_.isEmpty()) {
            face_ = other.face_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            // Otherwise the list is copied if needed and the other faces appended: own [a] merged
            // with [b, c] gives [a, b, c].
            ensureFaceIsMutable();
            face_.addAll(other.face_);
          }
          onChanged();
        }
      } else {
        if (!other.face_.isEmpty()) {
          // An empty nested builder is discarded so the other list can be shared as in list mode;
          // it is recreated only when alwaysUseFieldBuilders is set.
          if (faceBuilder_.isEmpty()) {
            faceBuilder_.dispose();
            faceBuilder_ = null;
            face_ = other.face_;
            bitField0_ = (bitField0_ & ~0x00000001);
            faceBuilder_ =
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getFaceFieldBuilder() : null;
          } else {
            faceBuilder_.addAllMessages(other.face_);
          }
        }
      }
      // Unknown fields from the other message are merged as well, so they survive into the next
      // build.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      YCNNFaces parsedMessage = null;
      try {
        // Parses a whole message from the stream first and then merges it.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On failure the partly parsed message is recovered, and the finally block merges it
        // before the exception leaves, so fields read before the error are kept.
        parsedMessage = (YCNNFaces) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Bit 0 set means face_ is a private ArrayList this builder may change in place.
     */
    private int bitField0_;

    private List<YCNNFace> face_ =
      java.util.Collections.emptyList();
    /**
     * Copy-on-write: the first change after sharing or freezing copies face_ into a new ArrayList
     * and sets bit 0; later changes reuse that copy.
     */
    private void ensureFaceIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        face_ = new ArrayList<YCNNFace>(face_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Null while in list mode; once created, face_ is null and every face accessor goes through
     * this builder.
     */
    private RepeatedFieldBuilderV3<
        YCNNFace, YCNNFace.Builder, YCNNFaceOrBuilder> faceBuilder_;

    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public List<YCNNFace> getFaceList() {
      if (faceBuilder_ == null) {
        // Wrapped read-only so callers cannot edit the builder's list while skipping the
        // copy-on-write step.
        return java.util.Collections.unmodifiableList(face_);
      } else {
        return faceBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public int getFaceCount() {
      if (faceBuilder_ == null) {
        return face_.size();
      } else {
        return faceBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public YCNNFace getFace(int index) {
      if (faceBuilder_ == null) {
        return face_.get(index);
      } else {
        return faceBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public Builder setFace(
        int index, YCNNFace value) {
      if (faceBuilder_ == null) {
        // In list mode a null face is rejected before the list is copied or changed.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFaceIsMutable();
        face_.set(index, value);
        onChanged();
      } else {
        faceBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public Builder setFace(
        int index, YCNNFace.Builder builderForValue) {
      if (faceBuilder_ == null) {
        ensureFaceIsMutable();
        // builderForValue.build() takes a snapshot, so later edits to that builder do not reach
        // this list.
        face_.set(index, builderForValue.build());
        onChanged();
      } else {
        faceBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public Builder addFace(YCNNFace value) {
      if (faceBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFaceIsMutable();
        face_.add(value);
        onChanged();
      } else {
        faceBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public Builder addFace(
        int index, YCNNFace value) {
      if (faceBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFaceIsMutable();
        face_.add(index, value);
        onChanged();
      } else {
        faceBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public Builder addFace(
        YCNNFace.Builder builderForValue) {
      if (faceBuilder_ == null) {
        ensureFaceIsMutable();
        face_.add(builderForValue.build());
        onChanged();
      } else {
        faceBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public Builder addFace(
        int index, YCNNFace.Builder builderForValue) {
      if (faceBuilder_ == null) {
        ensureFaceIsMutable();
        face_.add(index, builderForValue.build());
        onChanged();
      } else {
        faceBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public Builder addAllFace(
        Iterable<? extends YCNNFace> values) {
      if (faceBuilder_ == null) {
        ensureFaceIsMutable();
        // Appends every element of values to the builder's own mutable copy.
        AbstractMessageLite.Builder.addAll(
            values, face_);
        onChanged();
      } else {
        faceBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public Builder clearFace() {
      if (faceBuilder_ == null) {
        // Resets to the shared empty list instead of clearing in place, since the current list may
        // be shared with a built message.
        face_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        faceBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public Builder removeFace(int index) {
      if (faceBuilder_ == null) {
        ensureFaceIsMutable();
        // Removing shifts later faces down by one index; an index out of range throws from the
        // underlying list.
        face_.remove(index);
        onChanged();
      } else {
        faceBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public YCNNFace.Builder getFaceBuilder(
        int index) {
      // Asking for a nested builder permanently switches this Builder into RepeatedFieldBuilderV3
      // mode.
      return getFaceFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public YCNNFaceOrBuilder getFaceOrBuilder(
        int index) {
      if (faceBuilder_ == null) {
        // In list mode the stored message itself serves as the read-only view.
        return face_.get(index);  } else {
        return faceBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public List<? extends YCNNFaceOrBuilder>
         getFaceOrBuilderList() {
      if (faceBuilder_ != null) {
        return faceBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(face_);
      }
    }
    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public YCNNFace.Builder addFaceBuilder() {
      // Appends a new face builder seeded from the default YCNNFace; edits to the returned builder
      // show up in the list on the next read or build.
      return getFaceFieldBuilder().addBuilder(
          YCNNFace.getDefaultInstance());
    }
    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public YCNNFace.Builder addFaceBuilder(
        int index) {
      return getFaceFieldBuilder().addBuilder(
          index, YCNNFace.getDefaultInstance());
    }
    /**
     * <code>repeated .kuaishou.westeros.model.YCNNFace face = 1;</code>
     */
    public List<YCNNFace.Builder>
         getFaceBuilderList() {
      // Fetching the builder list also switches into nested-builder mode for good.
      return getFaceFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        YCNNFace, YCNNFace.Builder, YCNNFaceOrBuilder>
        getFaceFieldBuilder() {
      // The current list is handed over together with bit 0, which tells RepeatedFieldBuilderV3
      // whether this builder owns the list outright or must copy it before changing it.
      if (faceBuilder_ == null) {
        faceBuilder_ = new RepeatedFieldBuilderV3<
            YCNNFace, YCNNFace.Builder, YCNNFaceOrBuilder>(
                face_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        // face_ is nulled so no code path keeps using the list that now belongs to the nested
        // builder.
        face_ = null;
      }
      return faceBuilder_;
    }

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


    // @@protoc_insertion_point(builder_scope:com.kwai.video.westeros.models.YCNNFaces)
  }

  // @@protoc_insertion_point(class_scope:com.kwai.video.westeros.models.YCNNFaces)
  private static final YCNNFaces DEFAULT_INSTANCE;
  static {
    // The shared empty message, created once when the class loads; newBuilder and the identity
    // checks in mergeFrom and toBuilder compare against it.
    DEFAULT_INSTANCE = new YCNNFaces();
  }

  public static YCNNFaces getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * A single shared parser whose parsePartialFrom simply runs the stream constructor; the static
   * parseFrom methods and Builder.mergeFrom all go through it.
   */
  private static final Parser<YCNNFaces>
      PARSER = new com.google.protobuf.AbstractParser<YCNNFaces>() {
    @Override
    public YCNNFaces parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Returns the message even when it is missing fields; the checks for completeness happen in
      // the inherited parse methods, and for this type they always pass.
      return new YCNNFaces(input, extensionRegistry);
    }
  };

  public static Parser<YCNNFaces> parser() {
    return PARSER;
  }

  @Override
  public Parser<YCNNFaces> getParserForType() {
    return PARSER;
  }

  @Override
  public YCNNFaces getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
