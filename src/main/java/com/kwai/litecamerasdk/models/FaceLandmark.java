/*
 * Stores face landmark data as an immutable protobuf message with six fields: a repeated Point
 * list (field 1), a repeated Point3D list (field 4) and four byte-string fields (2, 3, 5, 6).
 * Bytes enter through the stream constructor, which the static PARSER calls for every parseFrom
 * overload; in-memory instances come from the nested Builder, whose buildPartial hands its lists
 * and strings to a fresh message. writeTo and getSerializedSize visit the fields in the same order
 * and skip empty byte strings, so the size they report matches what is written. Size and hash are
 * cached in inherited memo fields the first time they are computed. The Builder keeps each list
 * either as a plain list, with ownership tracked by a bit in bitField0_, or inside a
 * RepeatedFieldBuilderV3 once one is requested, and most list accessors branch on which form is
 * active.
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

/**
 * Fields are assigned only by the constructors and by Builder.buildPartial, so a built or parsed
 * instance is not changed afterwards; this is what makes the memoized size and hash valid.
 */
public final class FaceLandmark extends GeneratedMessageV3 implements FaceLandmarkOrBuilder {
  private static final long serialVersionUID = 0;

  /**
   * Used only by buildPartial, which fills every field right after this call; the superclass
   * constructor takes the builder's unknown fields.
   */
  private FaceLandmark(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Starts every field empty. An empty list or ByteString.EMPTY is what writeTo treats as absent,
   * so this instance serializes to zero bytes. DEFAULT_INSTANCE and the parsing constructor both
   * start from this state.
   */
  private FaceLandmark() {
    points_ = Collections.emptyList();
    pointBytes_ = ByteString.EMPTY;
    flippedPointBytes_ = ByteString.EMPTY;
    pointsOther_ = Collections.emptyList();
    extraPointBytes_ = ByteString.EMPTY;
    flippedExtraPointBytes_ = ByteString.EMPTY;
  }

  /**
   * Reflection hook in GeneratedMessageV3 that needs a blank message; it returns the same
   * all-empty state as the default instance.
   */
  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new FaceLandmark();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }

  /**
   * Reads tags until tag 0 (end of input) or until parseUnknownField returns false. A tag is field
   * number shifted left by 3, ORed with the wire type, and all six fields are length-delimited
   * (type 2). So field 1 gives 1<<3|2 = 10, field 2 gives 18, and so on up to field 6, which gives
   * 50.
   */
  private FaceLandmark(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // Rejects a null registry before any input is consumed.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0x1 records that points_ was swapped for a fresh ArrayList and bit 0x2 does the same for
    // pointsOther_. The finally block wraps only the lists that were actually allocated and leaves
    // the shared empty list alone.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            // The first field-1 entry replaces the shared immutable empty list with a private
            // ArrayList. Later entries append to it, so the points keep their wire order.
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              points_ = new ArrayList<Point>();
              mutable_bitField0_ |= 0x00000001;
            }
            points_.add(
                input.readMessage(Point.parser(), extensionRegistry));
            break;
          }
          case 18: {

            // A byte field that repeats on the wire is overwritten, so the last occurrence wins.
            // This also holds for fields 3, 5 and 6.
            pointBytes_ = input.readBytes();
            break;
          }
          case 26: {

            flippedPointBytes_ = input.readBytes();
            break;
          }
          case 34: {
            if (!((mutable_bitField0_ & 0x00000002) != 0)) {
              pointsOther_ = new ArrayList<Point3D>();
              mutable_bitField0_ |= 0x00000002;
            }
            // Each Point3D entry is a nested length-delimited message read with Point3D's own
            // parser and the same registry.
            pointsOther_.add(
                input.readMessage(Point3D.parser(), extensionRegistry));
            break;
          }
          case 42: {

            extraPointBytes_ = input.readBytes();
            break;
          }
          case 50: {

            flippedExtraPointBytes_ = input.readBytes();
            break;
          }
          // Unrecognized tags are kept in unknownFields so writeTo can emit them again. A false
          // return marks an end-group tag and stops the loop.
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
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Any other I/O failure is rewrapped so that callers see a single exception type that
      // carries the partial message.
      throw new InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        points_ = Collections.unmodifiableList(points_);
      }
      if (((mutable_bitField0_ & 0x00000002) != 0)) {
        pointsOther_ = Collections.unmodifiableList(pointsOther_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  /**
   * Schema descriptor held by LiteDaenerys; reflection and hashCode use it.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return LiteDaenerys.internal_static_kuaishou_model_FaceLandmark_descriptor;
  }

  /**
   * Table used by the reflective getField/setField paths. It is initialized lazily on first use
   * for this class and its Builder.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return LiteDaenerys.internal_static_kuaishou_model_FaceLandmark_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            FaceLandmark.class, FaceLandmark.Builder.class);
  }

  /**
   * Field-number constants match the tags decoded in the constructor and written by writeTo;
   * hashCode mixes them in as well.
   */
  public static final int POINTS_FIELD_NUMBER = 1;
  private List<Point> points_;

  /**
   * Returns the internal list without copying, so callers must not try to modify it.
   */
  @Override
  public List<Point> getPointsList() {
    return points_;
  }

  /**
   * The same list object as getPointsList, viewed through the read-only OrBuilder interface.
   */
  @Override
  public List<? extends PointOrBuilder>
      getPointsOrBuilderList() {
    return points_;
  }

  @Override
  public int getPointsCount() {
    return points_.size();
  }

  /**
   * An index outside 0..getPointsCount()-1 throws IndexOutOfBoundsException from List.get.
   */
  @Override
  public Point getPoints(int index) {
    return points_.get(index);
  }

  @Override
  public PointOrBuilder getPointsOrBuilder(
      int index) {
    return points_.get(index);
  }

  public static final int POINTBYTES_FIELD_NUMBER = 2;
  /**
   * Never null: it is either ByteString.EMPTY or the bytes read or set. Empty means the field is
   * left off the wire.
   */
  private ByteString pointBytes_;

  @Override
  public ByteString getPointBytes() {
    return pointBytes_;
  }

  public static final int FLIPPEDPOINTBYTES_FIELD_NUMBER = 3;
  private ByteString flippedPointBytes_;

  @Override
  public ByteString getFlippedPointBytes() {
    return flippedPointBytes_;
  }

  public static final int POINTSOTHER_FIELD_NUMBER = 4;
  /**
   * Repeated field 4. It follows the same ownership rules as points_ but holds Point3D entries.
   */
  private List<Point3D> pointsOther_;

  @Override
  public List<Point3D> getPointsOtherList() {
    return pointsOther_;
  }

  @Override
  public List<? extends Point3DOrBuilder>
      getPointsOtherOrBuilderList() {
    return pointsOther_;
  }

  @Override
  public int getPointsOtherCount() {
    return pointsOther_.size();
  }

  @Override
  public Point3D getPointsOther(int index) {
    return pointsOther_.get(index);
  }

  @Override
  public Point3DOrBuilder getPointsOtherOrBuilder(
      int index) {
    return pointsOther_.get(index);
  }

  public static final int EXTRAPOINTBYTES_FIELD_NUMBER = 5;
  /**
   * Field 5 follows the same empty-means-absent rule as the other byte fields.
   */
  private ByteString extraPointBytes_;

  @Override
  public ByteString getExtraPointBytes() {
    return extraPointBytes_;
  }

  public static final int FLIPPEDEXTRAPOINTBYTES_FIELD_NUMBER = 6;
  private ByteString flippedExtraPointBytes_;

  @Override
  public ByteString getFlippedExtraPointBytes() {
    return flippedExtraPointBytes_;
  }

  /**
   * Cache states: -1 means not yet checked, 1 means initialized and 0 means not initialized. No
   * field is required, so the first check stores 1 and every call returns true.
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
   * Fields are written in ascending number order, one entry per list element, with byte fields
   * only when non-empty, followed by the unknown fields. The default instance therefore writes
   * nothing.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    for (int i = 0; i < points_.size(); i++) {
      output.writeMessage(1, points_.get(i));
    }
    if (!pointBytes_.isEmpty()) {
      output.writeBytes(2, pointBytes_);
    }
    if (!flippedPointBytes_.isEmpty()) {
      output.writeBytes(3, flippedPointBytes_);
    }
    for (int i = 0; i < pointsOther_.size(); i++) {
      output.writeMessage(4, pointsOther_.get(i));
    }
    if (!extraPointBytes_.isEmpty()) {
      output.writeBytes(5, extraPointBytes_);
    }
    if (!flippedExtraPointBytes_.isEmpty()) {
      output.writeBytes(6, flippedExtraPointBytes_);
    }
    unknownFields.writeTo(output);
  }

  /**
   * Mirrors writeTo field for field; -1 in memoizedSize means the size has not been computed yet.
   * Example: a 3-byte pointBytes_ adds 1 tag byte, 1 length byte and 3 data bytes, for 5 in total.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < points_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(1, points_.get(i));
    }
    if (!pointBytes_.isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(2, pointBytes_);
    }
    if (!flippedPointBytes_.isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(3, flippedPointBytes_);
    }
    for (int i = 0; i < pointsOther_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(4, pointsOther_.get(i));
    }
    if (!extraPointBytes_.isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(5, extraPointBytes_);
    }
    if (!flippedExtraPointBytes_.isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(6, flippedExtraPointBytes_);
    }
    size += unknownFields.getSerializedSize();
    // Caching is valid because the fields do not change after construction.
    memoizedSize = size;
    return size;
  }

  /**
   * Compares every field, including unknown fields. List equality depends on order, so the same
   * points in a different order are not equal. Objects that are not FaceLandmark instances are
   * handed to the superclass comparison.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof FaceLandmark)) {
      return super.equals(obj);
    }
    FaceLandmark other = (FaceLandmark) obj;

    if (!getPointsList()
        .equals(other.getPointsList())) return false;
    if (!getPointBytes()
        .equals(other.getPointBytes())) return false;
    if (!getFlippedPointBytes()
        .equals(other.getFlippedPointBytes())) return false;
    if (!getPointsOtherList()
        .equals(other.getPointsOtherList())) return false;
    if (!getExtraPointBytes()
        .equals(other.getExtraPointBytes())) return false;
    if (!getFlippedExtraPointBytes()
        .equals(other.getFlippedExtraPointBytes())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  /**
   * A memoizedHashCode of 0 means not computed, so a hash that comes out as 0 is simply recomputed
   * on each call. The list fields are mixed in only when non-empty, while the byte fields are
   * always mixed in, even when empty.
   */
  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Seeding with the descriptor's hash keeps messages of different types with equal field values
    // from hashing alike.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (getPointsCount() > 0) {
      hash = (37 * hash) + POINTS_FIELD_NUMBER;
      hash = (53 * hash) + getPointsList().hashCode();
    }
    hash = (37 * hash) + POINTBYTES_FIELD_NUMBER;
    hash = (53 * hash) + getPointBytes().hashCode();
    hash = (37 * hash) + FLIPPEDPOINTBYTES_FIELD_NUMBER;
    hash = (53 * hash) + getFlippedPointBytes().hashCode();
    if (getPointsOtherCount() > 0) {
      hash = (37 * hash) + POINTSOTHER_FIELD_NUMBER;
      hash = (53 * hash) + getPointsOtherList().hashCode();
    }
    hash = (37 * hash) + EXTRAPOINTBYTES_FIELD_NUMBER;
    hash = (53 * hash) + getExtraPointBytes().hashCode();
    hash = (37 * hash) + FLIPPEDEXTRAPOINTBYTES_FIELD_NUMBER;
    hash = (53 * hash) + getFlippedExtraPointBytes().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each in-memory overload delegates to PARSER and reports malformed data as
   * InvalidProtocolBufferException.
   */
  public static FaceLandmark parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FaceLandmark parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FaceLandmark parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FaceLandmark parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FaceLandmark parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FaceLandmark parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * The stream overloads go through parseWithIOException, which surfaces a real read failure as
   * the underlying IOException instead of a protocol error.
   */
  public static FaceLandmark parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static FaceLandmark parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can follow
   * one another on the same stream.
   */
  public static FaceLandmark parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static FaceLandmark parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static FaceLandmark parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static FaceLandmark parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * DEFAULT_INSTANCE.toBuilder() takes the no-merge branch, so this returns a fresh, empty
   * Builder.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Produces a builder preloaded with the prototype's fields through the typed mergeFrom.
   */
  public static Builder newBuilder(FaceLandmark prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  /**
   * The default instance has nothing to copy, so the merge is skipped for it. Any other instance
   * is merged field by field into a new builder.
   */
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * The parent is notified of changes, which lets a builder nested inside another message's
   * builder mark its container as modified.
   */
  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   * Mutable counterpart of FaceLandmark. It keeps its own copies of the six fields plus bitField0_
   * and turns them into a message through build or buildPartial.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      FaceLandmarkOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return LiteDaenerys.internal_static_kuaishou_model_FaceLandmark_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return LiteDaenerys.internal_static_kuaishou_model_FaceLandmark_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              FaceLandmark.class, FaceLandmark.Builder.class);
    }

    /**
     * Both constructors share this step, so the two list fields start in the same mode whichever
     * one runs.
     */
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * When the library's alwaysUseFieldBuilders flag is set, both lists move into
     * RepeatedFieldBuilderV3 right away rather than on first builder access.
     */
    private void maybeForceBuilderInitialization() {
      if (FaceLandmark
              .alwaysUseFieldBuilders) {
        getPointsFieldBuilder();
        getPointsOtherFieldBuilder();
      }
    }
    /**
     * Each list is reset in whichever form is active: the plain list becomes the shared empty list
     * with its ownership bit cleared, or the field builder is cleared in place. Byte fields return
     * to ByteString.EMPTY.
     */
    @Override
    public Builder clear() {
      super.clear();
      if (pointsBuilder_ == null) {
        points_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        pointsBuilder_.clear();
      }
      pointBytes_ = ByteString.EMPTY;

      flippedPointBytes_ = ByteString.EMPTY;

      if (pointsOtherBuilder_ == null) {
        pointsOther_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
      } else {
        pointsOtherBuilder_.clear();
      }
      extraPointBytes_ = ByteString.EMPTY;

      flippedExtraPointBytes_ = ByteString.EMPTY;

      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return LiteDaenerys.internal_static_kuaishou_model_FaceLandmark_descriptor;
    }

    @Override
    public FaceLandmark getDefaultInstanceForType() {
      return FaceLandmark.getDefaultInstance();
    }

    /**
     * isInitialized on FaceLandmark always returns true, so the exception branch is never taken by
     * the code shown.
     */
    @Override
    public FaceLandmark build() {
      FaceLandmark result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Lists are handed over without copying. Wrapping them as unmodifiable and clearing the
     * ownership bit means the builder's next edit copies the list first (see
     * ensurePointsIsMutable), so the message just built stays unchanged.
     */
    @Override
    public FaceLandmark buildPartial() {
      FaceLandmark result = new FaceLandmark(this);
      if (pointsBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          points_ = Collections.unmodifiableList(points_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.points_ = points_;
      } else {
        // In field-builder mode the RepeatedFieldBuilderV3 produces the list of built Point
        // messages.
        result.points_ = pointsBuilder_.build();
      }
      result.pointBytes_ = pointBytes_;
      result.flippedPointBytes_ = flippedPointBytes_;
      if (pointsOtherBuilder_ == null) {
        if (((bitField0_ & 0x00000002) != 0)) {
          pointsOther_ = Collections.unmodifiableList(pointsOther_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.pointsOther_ = pointsOther_;
      } else {
        result.pointsOther_ = pointsOtherBuilder_.build();
      }
      result.extraPointBytes_ = extraPointBytes_;
      result.flippedExtraPointBytes_ = flippedExtraPointBytes_;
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
     * A FaceLandmark takes the typed merge below; any other Message goes through the superclass's
     * descriptor-based merge.
     */
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof FaceLandmark) {
        return mergeFrom((FaceLandmark)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Lists are appended and byte fields are overwritten unless the other value is the
     * ByteString.EMPTY constant. Example: points [a] merged with [b, c] gives [a, b, c], and
     * pointBytes X merged with an empty value keeps X.
     */
    public Builder mergeFrom(FaceLandmark other) {
      if (other == FaceLandmark.getDefaultInstance()) return this;
      if (pointsBuilder_ == null) {
        if (!other.points_.isEmpty()) {
          // When this list is empty, the other message's list is shared instead of copied. The
          // ownership bit is cleared so that a later edit copies the list before writing.
          if (points_.isEmpty()) {
            points_ = other.points_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensurePointsIsMutable();
            points_.addAll(other.points_);
          }
          onChanged();
        }
      } else {
        // An empty field builder is discarded and the other list is adopted as-is. The builder is
        // recreated only when alwaysUseFieldBuilders is set; otherwise the list stays in plain
        // form.
        if (!other.points_.isEmpty()) {
          if (pointsBuilder_.isEmpty()) {
            pointsBuilder_.dispose();
            pointsBuilder_ = null;
            points_ = other.points_;
            bitField0_ = (bitField0_ & ~0x00000001);
            pointsBuilder_ =
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getPointsFieldBuilder() : null;
          } else {
            pointsBuilder_.addAllMessages(other.points_);
          }
        }
      }
      if (other.getPointBytes() != ByteString.EMPTY) {
        setPointBytes(other.getPointBytes());
      }
      if (other.getFlippedPointBytes() != ByteString.EMPTY) {
        setFlippedPointBytes(other.getFlippedPointBytes());
      }
      if (pointsOtherBuilder_ == null) {
        if (!other.pointsOther_.isEmpty()) {
          if (pointsOther_.isEmpty()) {
            pointsOther_ = other.pointsOther_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensurePointsOtherIsMutable();
            pointsOther_.addAll(other.pointsOther_);
          }
          onChanged();
        }
      } else {
        if (!other.pointsOther_.isEmpty()) {
          if (pointsOtherBuilder_.isEmpty()) {
            pointsOtherBuilder_.dispose();
            pointsOtherBuilder_ = null;
            pointsOther_ = other.pointsOther_;
            bitField0_ = (bitField0_ & ~0x00000002);
            pointsOtherBuilder_ =
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getPointsOtherFieldBuilder() : null;
          } else {
            pointsOtherBuilder_.addAllMessages(other.pointsOther_);
          }
        }
      }
      if (other.getExtraPointBytes() != ByteString.EMPTY) {
        setExtraPointBytes(other.getExtraPointBytes());
      }
      if (other.getFlippedExtraPointBytes() != ByteString.EMPTY) {
        setFlippedExtraPointBytes(other.getFlippedExtraPointBytes());
      }
      // Unknown fields are merged as well, so tags this schema does not recognize survive a merge.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Parses a complete message first and then merges it. On a parse error the partial message is
     * still merged in the finally block, so the fields read before the failure remain in the
     * builder when the unwrapped IOException reaches the caller.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      FaceLandmark parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (FaceLandmark) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Bit 0x1 means points_ is a private ArrayList owned by this builder, and bit 0x2 means the
     * same for pointsOther_. A clear bit means the list may be shared and must be copied before
     * any write.
     */
    private int bitField0_;

    private List<Point> points_ =
      Collections.emptyList();
    /**
     * Copy-on-write: the list is copied only the first time it is written after being shared.
     * Later writes skip the copy because the bit is set.
     */
    private void ensurePointsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        points_ = new ArrayList<Point>(points_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Stays null until getPointsFieldBuilder runs. Once it is set, points_ is null and every
     * access goes through it.
     */
    private RepeatedFieldBuilderV3<
        Point, Point.Builder, PointOrBuilder> pointsBuilder_;

    /**
     * Plain mode returns a read-only view; field-builder mode returns the builder's list of built
     * messages.
     */
    @Override
    public List<Point> getPointsList() {
      if (pointsBuilder_ == null) {
        return Collections.unmodifiableList(points_);
      } else {
        return pointsBuilder_.getMessageList();
      }
    }
    @Override
    public int getPointsCount() {
      if (pointsBuilder_ == null) {
        return points_.size();
      } else {
        return pointsBuilder_.getCount();
      }
    }
    @Override
    public Point getPoints(int index) {
      if (pointsBuilder_ == null) {
        return points_.get(index);
      } else {
        return pointsBuilder_.getMessage(index);
      }
    }
    /**
     * Replaces an existing entry, so the index must already exist. Null is rejected explicitly in
     * plain mode; in field-builder mode the check is left to RepeatedFieldBuilderV3.
     */
    public Builder setPoints(
        int index, Point value) {
      if (pointsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensurePointsIsMutable();
        points_.set(index, value);
        onChanged();
      } else {
        pointsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * The builder is built at call time, so later changes to builderForValue are not reflected in
     * this list.
     */
    public Builder setPoints(
        int index, Point.Builder builderForValue) {
      if (pointsBuilder_ == null) {
        ensurePointsIsMutable();
        points_.set(index, builderForValue.build());
        onChanged();
      } else {
        pointsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    public Builder addPoints(Point value) {
      if (pointsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensurePointsIsMutable();
        points_.add(value);
        onChanged();
      } else {
        pointsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * Inserts at the index and shifts later entries to the right; valid positions run from 0 to
     * the current count.
     */
    public Builder addPoints(
        int index, Point value) {
      if (pointsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensurePointsIsMutable();
        points_.add(index, value);
        onChanged();
      } else {
        pointsBuilder_.addMessage(index, value);
      }
      return this;
    }
    public Builder addPoints(
        Point.Builder builderForValue) {
      if (pointsBuilder_ == null) {
        ensurePointsIsMutable();
        points_.add(builderForValue.build());
        onChanged();
      } else {
        pointsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    public Builder addPoints(
        int index, Point.Builder builderForValue) {
      if (pointsBuilder_ == null) {
        ensurePointsIsMutable();
        points_.add(index, builderForValue.build());
        onChanged();
      } else {
        pointsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * Values are appended in iteration order after the list has been made private.
     */
    public Builder addAllPoints(
        Iterable<? extends Point> values) {
      if (pointsBuilder_ == null) {
        ensurePointsIsMutable();
        AbstractMessageLite.Builder.addAll(
            values, points_);
        onChanged();
      } else {
        pointsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * Rather than clearing in place, points_ is reset to the shared empty list because the current
     * list may be shared with a message already built.
     */
    public Builder clearPoints() {
      if (pointsBuilder_ == null) {
        points_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        pointsBuilder_.clear();
      }
      return this;
    }
    /**
     * The private copy is made first so that removing from a list shared with a built message
     * cannot change that message.
     */
    public Builder removePoints(int index) {
      if (pointsBuilder_ == null) {
        ensurePointsIsMutable();
        points_.remove(index);
        onChanged();
      } else {
        pointsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * Calling this switches the points field into field-builder mode for the rest of this
     * builder's life.
     */
    public Point.Builder getPointsBuilder(
        int index) {
      return getPointsFieldBuilder().getBuilder(index);
    }
    @Override
    public PointOrBuilder getPointsOrBuilder(
        int index) {
      if (pointsBuilder_ == null) {
        return points_.get(index);  } else {
        return pointsBuilder_.getMessageOrBuilder(index);
      }
    }
    @Override
    public List<? extends PointOrBuilder>
         getPointsOrBuilderList() {
      if (pointsBuilder_ != null) {
        return pointsBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(points_);
      }
    }
    /**
     * Appends a default Point and returns its builder; edits made through it appear in the next
     * build.
     */
    public Point.Builder addPointsBuilder() {
      return getPointsFieldBuilder().addBuilder(
          Point.getDefaultInstance());
    }
    public Point.Builder addPointsBuilder(
        int index) {
      return getPointsFieldBuilder().addBuilder(
          index, Point.getDefaultInstance());
    }
    public List<Point.Builder>
         getPointsBuilderList() {
      return getPointsFieldBuilder().getBuilderList();
    }
    /**
     * Hands the current list and its ownership flag to RepeatedFieldBuilderV3 and then nulls
     * points_, so no stale second copy remains. isClean tells the field builder whether this
     * builder has unreported changes.
     */
    private RepeatedFieldBuilderV3<
        Point, Point.Builder, PointOrBuilder>
        getPointsFieldBuilder() {
      if (pointsBuilder_ == null) {
        pointsBuilder_ = new RepeatedFieldBuilderV3<
            Point, Point.Builder, PointOrBuilder>(
                points_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        points_ = null;
      }
      return pointsBuilder_;
    }

    private ByteString pointBytes_ = ByteString.EMPTY;
    @Override
    public ByteString getPointBytes() {
      return pointBytes_;
    }
    /**
     * Null is rejected; an empty ByteString is accepted and means the field is omitted on write.
     */
    public Builder setPointBytes(ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }

      pointBytes_ = value;
      onChanged();
      return this;
    }
    /**
     * The default instance's value is ByteString.EMPTY, so this returns the field to its absent
     * state.
     */
    public Builder clearPointBytes() {

      pointBytes_ = getDefaultInstance().getPointBytes();
      onChanged();
      return this;
    }

    private ByteString flippedPointBytes_ = ByteString.EMPTY;
    @Override
    public ByteString getFlippedPointBytes() {
      return flippedPointBytes_;
    }
    /**
     * Same contract as setPointBytes, applied to field 3.
     */
    public Builder setFlippedPointBytes(ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }

      flippedPointBytes_ = value;
      onChanged();
      return this;
    }
    public Builder clearFlippedPointBytes() {

      flippedPointBytes_ = getDefaultInstance().getFlippedPointBytes();
      onChanged();
      return this;
    }

    /**
     * Repeated field 4 uses bit 0x2 in bitField0_ under the same copy-on-write rules as points_.
     */
    private List<Point3D> pointsOther_ =
      Collections.emptyList();
    /**
     * Copies the list on the first write after it has been shared, whether it was shared through
     * buildPartial, mergeFrom or the shared empty list.
     */
    private void ensurePointsOtherIsMutable() {
      if (!((bitField0_ & 0x00000002) != 0)) {
        pointsOther_ = new ArrayList<Point3D>(pointsOther_);
        bitField0_ |= 0x00000002;
       }
    }

    private RepeatedFieldBuilderV3<
        Point3D, Point3D.Builder, Point3DOrBuilder> pointsOtherBuilder_;

    @Override
    public List<Point3D> getPointsOtherList() {
      if (pointsOtherBuilder_ == null) {
        return Collections.unmodifiableList(pointsOther_);
      } else {
        return pointsOtherBuilder_.getMessageList();
      }
    }
    @Override
    public int getPointsOtherCount() {
      if (pointsOtherBuilder_ == null) {
        return pointsOther_.size();
      } else {
        return pointsOtherBuilder_.getCount();
      }
    }
    @Override
    public Point3D getPointsOther(int index) {
      if (pointsOtherBuilder_ == null) {
        return pointsOther_.get(index);
      } else {
        return pointsOtherBuilder_.getMessage(index);
      }
    }
    /**
     * Replaces an existing entry at index. A null value throws in plain mode; in field-builder
     * mode the check is left to RepeatedFieldBuilderV3.
     */
    public Builder setPointsOther(
        int index, Point3D value) {
      if (pointsOtherBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensurePointsOtherIsMutable();
        pointsOther_.set(index, value);
        onChanged();
      } else {
        pointsOtherBuilder_.setMessage(index, value);
      }
      return this;
    }
    public Builder setPointsOther(
        int index, Point3D.Builder builderForValue) {
      if (pointsOtherBuilder_ == null) {
        ensurePointsOtherIsMutable();
        pointsOther_.set(index, builderForValue.build());
        onChanged();
      } else {
        pointsOtherBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    public Builder addPointsOther(Point3D value) {
      if (pointsOtherBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensurePointsOtherIsMutable();
        pointsOther_.add(value);
        onChanged();
      } else {
        pointsOtherBuilder_.addMessage(value);
      }
      return this;
    }
    public Builder addPointsOther(
        int index, Point3D value) {
      if (pointsOtherBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensurePointsOtherIsMutable();
        pointsOther_.add(index, value);
        onChanged();
      } else {
        pointsOtherBuilder_.addMessage(index, value);
      }
      return this;
    }
    public Builder addPointsOther(
        Point3D.Builder builderForValue) {
      if (pointsOtherBuilder_ == null) {
        ensurePointsOtherIsMutable();
        pointsOther_.add(builderForValue.build());
        onChanged();
      } else {
        pointsOtherBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    public Builder addPointsOther(
        int index, Point3D.Builder builderForValue) {
      if (pointsOtherBuilder_ == null) {
        ensurePointsOtherIsMutable();
        pointsOther_.add(index, builderForValue.build());
        onChanged();
      } else {
        pointsOtherBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    public Builder addAllPointsOther(
        Iterable<? extends Point3D> values) {
      if (pointsOtherBuilder_ == null) {
        ensurePointsOtherIsMutable();
        AbstractMessageLite.Builder.addAll(
            values, pointsOther_);
        onChanged();
      } else {
        pointsOtherBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * As with clearPoints, the list is swapped out rather than cleared, so a list shared with a
     * built message is left intact.
     */
    public Builder clearPointsOther() {
      if (pointsOtherBuilder_ == null) {
        pointsOther_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
      } else {
        pointsOtherBuilder_.clear();
      }
      return this;
    }
    public Builder removePointsOther(int index) {
      if (pointsOtherBuilder_ == null) {
        ensurePointsOtherIsMutable();
        pointsOther_.remove(index);
        onChanged();
      } else {
        pointsOtherBuilder_.remove(index);
      }
      return this;
    }
    /**
     * Like getPointsBuilder, this permanently moves pointsOther into field-builder mode.
     */
    public Point3D.Builder getPointsOtherBuilder(
        int index) {
      return getPointsOtherFieldBuilder().getBuilder(index);
    }
    @Override
    public Point3DOrBuilder getPointsOtherOrBuilder(
        int index) {
      if (pointsOtherBuilder_ == null) {
        return pointsOther_.get(index);  } else {
        return pointsOtherBuilder_.getMessageOrBuilder(index);
      }
    }
    @Override
    public List<? extends Point3DOrBuilder>
         getPointsOtherOrBuilderList() {
      if (pointsOtherBuilder_ != null) {
        return pointsOtherBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(pointsOther_);
      }
    }
    public Point3D.Builder addPointsOtherBuilder() {
      return getPointsOtherFieldBuilder().addBuilder(
          Point3D.getDefaultInstance());
    }
    public Point3D.Builder addPointsOtherBuilder(
        int index) {
      return getPointsOtherFieldBuilder().addBuilder(
          index, Point3D.getDefaultInstance());
    }
    public List<Point3D.Builder>
         getPointsOtherBuilderList() {
      return getPointsOtherFieldBuilder().getBuilderList();
    }
    /**
     * Same handover as getPointsFieldBuilder: the list and its ownership bit go into the field
     * builder, and pointsOther_ is nulled.
     */
    private RepeatedFieldBuilderV3<
        Point3D, Point3D.Builder, Point3DOrBuilder>
        getPointsOtherFieldBuilder() {
      if (pointsOtherBuilder_ == null) {
        pointsOtherBuilder_ = new RepeatedFieldBuilderV3<
            Point3D, Point3D.Builder, Point3DOrBuilder>(
                pointsOther_,
                ((bitField0_ & 0x00000002) != 0),
                getParentForChildren(),
                isClean());
        pointsOther_ = null;
      }
      return pointsOtherBuilder_;
    }

    private ByteString extraPointBytes_ = ByteString.EMPTY;
    @Override
    public ByteString getExtraPointBytes() {
      return extraPointBytes_;
    }
    /**
     * Null is rejected; the value is stored as given and written under field 5 when non-empty.
     */
    public Builder setExtraPointBytes(ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }

      extraPointBytes_ = value;
      onChanged();
      return this;
    }
    public Builder clearExtraPointBytes() {

      extraPointBytes_ = getDefaultInstance().getExtraPointBytes();
      onChanged();
      return this;
    }

    private ByteString flippedExtraPointBytes_ = ByteString.EMPTY;
    @Override
    public ByteString getFlippedExtraPointBytes() {
      return flippedExtraPointBytes_;
    }
    /**
     * Field 6 follows the same set and clear contract as the other byte fields.
     */
    public Builder setFlippedExtraPointBytes(ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }

      flippedExtraPointBytes_ = value;
      onChanged();
      return this;
    }
    public Builder clearFlippedExtraPointBytes() {

      flippedExtraPointBytes_ = getDefaultInstance().getFlippedExtraPointBytes();
      onChanged();
      return this;
    }
    /**
     * Overridden only to narrow the return type to Builder for chaining; it delegates unchanged.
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
   * Shared all-empty instance. It is returned by getDefaultInstance and compared by identity in
   * toBuilder and mergeFrom to skip useless work.
   */
  private static final FaceLandmark DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new FaceLandmark();
  }

  public static FaceLandmark getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Each parse constructs a new FaceLandmark through the stream constructor. parsePartialFrom
   * performs no initialization check of its own.
   */
  private static final Parser<FaceLandmark>
      PARSER = new AbstractParser<FaceLandmark>() {
    @Override
    public FaceLandmark parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return new FaceLandmark(input, extensionRegistry);
    }
  };

  /**
   * Exposes the same PARSER so that other code can read this message type.
   */
  public static Parser<FaceLandmark> parser() {
    return PARSER;
  }

  @Override
  public Parser<FaceLandmark> getParserForType() {
    return PARSER;
  }

  /**
   * Returns the same shared empty instance as getDefaultInstance.
   */
  @Override
  public FaceLandmark getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
