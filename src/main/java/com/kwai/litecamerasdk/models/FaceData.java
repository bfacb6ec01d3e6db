/*
 * Holds one face record as an immutable protocol buffers message: three floats, four nested
 * messages (two of type Rect, one FacePose, one FaceLandmark) and a Gender enum kept as its raw
 * number. Bytes come in through the static parseFrom and parseDelimitedFrom overloads, which all
 * route to PARSER and from there to the private stream constructor that decodes the input tag by
 * tag. Bytes go out through writeTo, and getSerializedSize computes and caches their count. New or
 * altered instances are made through the nested Builder, whose buildPartial copies its fields into
 * a fresh message. Descriptor and reflection access come from LiteDaenerys, and floats equal to
 * zero and nested messages that are not set are left off the wire.
 */
package com.kwai.litecamerasdk.models;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * After construction no field is reassigned, because only constructors, the parse loop and
 * Builder.buildPartial write them; this is what lets getSerializedSize and hashCode cache their
 * results for good.
 */
public final class FaceData extends
        GeneratedMessageV3 implements
        FaceDataOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Used only by Builder.buildPartial. The base constructor takes the builder's unknown fields,
     * and buildPartial then assigns every other field directly.
     */
    private FaceData(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Produces the empty state: floats are 0, message references are null so every has-method
     * reports false, and gender is the raw number 0.
     */
    private FaceData() {
        gender_ = 0;
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new FaceData();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    /**
     * Decodes one message until readTag returns 0 or an unknown-field handler reports an end-group
     * tag. Each case label is a wire tag, the field number shifted left three bits plus the wire
     * type: 13 is field 1 with type 5 (32-bit fixed, a float), 34 is field 4 with type 2
     * (length-delimited, a nested message), and 64 is field 8 with type 0 (varint, the enum).
     */
    private FaceData(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // A null registry fails here, before any byte is read, instead of partway through a nested
        // readMessage call.
        Objects.requireNonNull(extensionRegistry);
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();

        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 is never a valid field tag, because field numbers start at 1, so
                    // readTag uses it to signal the end of input.
                    case 0:
                        done = true;
                        break;
                    // The float is read as four little-endian bytes. If the tag appears again
                    // later in the input, the later value overwrites this one, so the last
                    // occurrence wins.
                    case 13: {
                        trackId_ = input.readFloat();
                        break;
                    }
                    case 21: {
                        index_ = input.readFloat();
                        break;
                    }
                    case 29: {
                        confidence_ = input.readFloat();
                        break;
                    }
                    case 34: {
                        // When field 4 appears more than once, the new Rect is merged into the one
                        // already read instead of replacing it: if the first occurrence sets one
                        // subfield and the second sets another, the result holds both.
                        // buildPartial keeps the merge from failing on initialization checks.
                        Rect.Builder subBuilder = null;
                        if (rect_ != null) {
                            subBuilder = rect_.toBuilder();
                        }
                        rect_ = input.readMessage(Rect.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(rect_);
                            rect_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 42: {
                        // The pose follows the same merge-on-repeat rule as field 4.
                        FacePose.Builder subBuilder = null;
                        if (pose_ != null) {
                            subBuilder = pose_.toBuilder();
                        }
                        pose_ = input.readMessage(FacePose.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(pose_);
                            pose_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 50: {
                        // The landmark follows the same merge-on-repeat rule, so landmark data
                        // split across several occurrences is combined.
                        FaceLandmark.Builder subBuilder = null;
                        if (landmark_ != null) {
                            subBuilder = landmark_.toBuilder();
                        }
                        landmark_ = input.readMessage(FaceLandmark.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(landmark_);
                            landmark_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 58: {
                        // Field 7 uses the same Rect type as field 4 but its own slot, so repeats
                        // of field 7 merge only with earlier field 7 data.
                        Rect.Builder subBuilder = null;
                        if (originalRect_ != null) {
                            subBuilder = originalRect_.toBuilder();
                        }
                        originalRect_ = input.readMessage(Rect.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(originalRect_);
                            originalRect_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 64: {
                        // The raw number is stored without checking it against Gender. Numbers
                        // outside the known constants therefore survive a parse and are written
                        // back unchanged, and getGender maps them to UNRECOGNIZED.
                        int rawValue = input.readEnum();

                        gender_ = rawValue;
                        break;
                    }
                    // Fields this class does not know go into unknownFields so that writeTo can
                    // emit them again. parseUnknownField returns false on an end-group tag, and
                    // that ends this message.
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
            // Attaches the partly filled message to the exception, so callers such as
            // Builder.mergeFrom can still recover the fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O errors are wrapped so the parser only throws one exception type, and the
            // wrapper also carries the partial message.
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(this);
        } finally {
            // This runs on success and on failure. The instance attached to an exception above is
            // this same object, so it too gets the unknown fields collected so far.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // hashCode mixes in the hash of this descriptor, so messages of different types with equal
        // field values tend to hash apart.
        return LiteDaenerys.internal_static_kuaishou_model_FaceData_descriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflection accessor table held by LiteDaenerys to this class and its Builder,
        // which reflective getField and setField calls need.
        return LiteDaenerys.internal_static_kuaishou_model_FaceData_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        FaceData.class, FaceData.Builder.class);
    }

    /**
     * These field numbers are the ones encoded in the wire tags of the stream constructor, and
     * hashCode mixes them in before each field value.
     */
    public static final int TRACK_ID_FIELD_NUMBER = 1;
    private float trackId_;

    /**
     * <code>float track_id = 1;</code>
     *
     * @return The trackId.
     */
    @Override
    public float getTrackId() {
        return trackId_;
    }

    public static final int INDEX_FIELD_NUMBER = 2;
    private float index_;

    /**
     * <code>float index = 2;</code>
     *
     * @return The index.
     */
    @Override
    public float getIndex() {
        return index_;
    }

    public static final int CONFIDENCE_FIELD_NUMBER = 3;
    private float confidence_;

    /**
     * <code>float confidence = 3;</code>
     *
     * @return The confidence.
     */
    @Override
    public float getConfidence() {
        return confidence_;
    }

    public static final int RECT_FIELD_NUMBER = 4;
    private Rect rect_;

    /**
     * <code>.kuaishou.model.Rect rect = 4;</code>
     *
     * @return Whether the rect field is set.
     */
    @Override
    public boolean hasRect() {
        return rect_ != null;
    }

    /**
     * <code>.kuaishou.model.Rect rect = 4;</code>
     *
     * @return The rect.
     */
    @Override
    public Rect getRect() {
        // Never returns null: an unset rect gives Rect's default instance. Use hasRect to tell an
        // unset rect from one that was set but is empty.
        return rect_ == null ? Rect.getDefaultInstance() : rect_;
    }

    /**
     * <code>.kuaishou.model.Rect rect = 4;</code>
     */
    @Override
    public RectOrBuilder getRectOrBuilder() {
        return getRect();
    }

    public static final int POSE_FIELD_NUMBER = 5;
    private FacePose pose_;

    /**
     * <code>.kuaishou.model.FacePose pose = 5;</code>
     *
     * @return Whether the pose field is set.
     */
    @Override
    public boolean hasPose() {
        return pose_ != null;
    }

    /**
     * <code>.kuaishou.model.FacePose pose = 5;</code>
     *
     * @return The pose.
     */
    @Override
    public FacePose getPose() {
        // Returns FacePose's default instance when unset, so chained reads stay null-free. Only
        // hasPose reveals whether the field was present.
        return pose_ == null ? FacePose.getDefaultInstance() : pose_;
    }

    /**
     * <code>.kuaishou.model.FacePose pose = 5;</code>
     */
    @Override
    public FacePoseOrBuilder getPoseOrBuilder() {
        return getPose();
    }

    public static final int LANDMARK_FIELD_NUMBER = 6;
    private FaceLandmark landmark_;

    /**
     * <code>.kuaishou.model.FaceLandmark landmark = 6;</code>
     *
     * @return Whether the landmark field is set.
     */
    @Override
    public boolean hasLandmark() {
        return landmark_ != null;
    }

    /**
     * <code>.kuaishou.model.FaceLandmark landmark = 6;</code>
     *
     * @return The landmark.
     */
    @Override
    public FaceLandmark getLandmark() {
        // Returns FaceLandmark's default instance when unset. Presence is tested only through
        // hasLandmark.
        return landmark_ == null ? FaceLandmark.getDefaultInstance() : landmark_;
    }

    /**
     * <code>.kuaishou.model.FaceLandmark landmark = 6;</code>
     */
    @Override
    public FaceLandmarkOrBuilder getLandmarkOrBuilder() {
        return getLandmark();
    }

    public static final int ORIGINAL_RECT_FIELD_NUMBER = 7;
    private Rect originalRect_;

    /**
     * <code>.kuaishou.model.Rect original_rect = 7;</code>
     *
     * @return Whether the originalRect field is set.
     */
    @Override
    public boolean hasOriginalRect() {
        return originalRect_ != null;
    }

    /**
     * <code>.kuaishou.model.Rect original_rect = 7;</code>
     *
     * @return The originalRect.
     */
    @Override
    public Rect getOriginalRect() {
        return originalRect_ == null ? Rect.getDefaultInstance() : originalRect_;
    }

    /**
     * <code>.kuaishou.model.Rect original_rect = 7;</code>
     */
    @Override
    public RectOrBuilder getOriginalRectOrBuilder() {
        return getOriginalRect();
    }

    public static final int GENDER_FIELD_NUMBER = 8;
    private int gender_;

    /**
     * <code>.kuaishou.model.Gender gender = 8;</code>
     *
     * @return The enum numeric value on the wire for gender.
     */
    @Override
    public int getGenderValue() {
        // Returns the exact stored number, including numbers that have no Gender constant.
        return gender_;
    }

    /**
     * <code>.kuaishou.model.Gender gender = 8;</code>
     *
     * @return The gender.
     */
    @Override
    public Gender getGender() {
        // Gender.valueOf gives null for a number with no matching constant, and that case is
        // reported as UNRECOGNIZED. Read getGenderValue for the exact number.
        @SuppressWarnings("deprecation") Gender result =
                Gender.valueOf(gender_);
        return result == null ? Gender.UNRECOGNIZED : result;
    }

    /**
     * Caches the isInitialized answer: -1 means not yet computed, 1 means true, 0 means false.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field of this message is required, so the check passes and the cache is set to 1 on
        // the first call.
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in ascending field-number order. Floats equal to 0F are skipped, and so is
     * -0.0F, because it compares equal to 0F. NaN is written, because NaN != 0F is true. Unknown
     * fields kept from parsing are appended last.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (trackId_ != 0F) {
            output.writeFloat(1, trackId_);
        }
        if (index_ != 0F) {
            output.writeFloat(2, index_);
        }
        if (confidence_ != 0F) {
            output.writeFloat(3, confidence_);
        }
        // Presence is decided by the reference, not by content. A Rect that was set explicitly but
        // is empty is still written, as its tag followed by a zero length.
        if (rect_ != null) {
            output.writeMessage(4, getRect());
        }
        if (pose_ != null) {
            output.writeMessage(5, getPose());
        }
        if (landmark_ != null) {
            output.writeMessage(6, getLandmark());
        }
        if (originalRect_ != null) {
            output.writeMessage(7, getOriginalRect());
        }
        // Gender is omitted only when it equals the number of kGenderUnknown. Any other number is
        // written, including numbers that Gender does not define.
        if (gender_ != Gender.kGenderUnknown.getNumber()) {
            output.writeEnum(8, gender_);
        }
        unknownFields.writeTo(output);
    }

    /**
     * Uses the same conditions as writeTo, so the count matches the bytes written. For example, a
     * message with only trackId set to 1.5 sizes to 5 bytes: one tag byte plus four float bytes.
     * The result is cached in memoizedSize, where -1 means not yet computed.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (trackId_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(1, trackId_);
        }
        if (index_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(2, index_);
        }
        if (confidence_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(3, confidence_);
        }
        if (rect_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(4, getRect());
        }
        if (pose_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(5, getPose());
        }
        if (landmark_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(6, getLandmark());
        }
        if (originalRect_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(7, getOriginalRect());
        }
        if (gender_ != Gender.kGenderUnknown.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(8, gender_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Floats are compared by bit pattern, so NaN equals NaN while 0.0F and -0.0F differ. For each
     * message field, presence must agree before contents are compared, so a Rect that was set
     * explicitly but is empty differs from an unset one, even though getRect returns equal values
     * for both.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FaceData)) {
            // Objects that are not FaceData go to the base class comparison instead of getting
            // false here.
            return super.equals(obj);
        }
        FaceData other = (FaceData) obj;

        if (Float.floatToIntBits(getTrackId())
                != Float.floatToIntBits(
                other.getTrackId())) return false;
        if (Float.floatToIntBits(getIndex())
                != Float.floatToIntBits(
                other.getIndex())) return false;
        if (Float.floatToIntBits(getConfidence())
                != Float.floatToIntBits(
                other.getConfidence())) return false;
        if (hasRect() != other.hasRect()) return false;
        if (hasRect()) {
            if (!getRect()
                    .equals(other.getRect())) return false;
        }
        if (hasPose() != other.hasPose()) return false;
        if (hasPose()) {
            if (!getPose()
                    .equals(other.getPose())) return false;
        }
        if (hasLandmark() != other.hasLandmark()) return false;
        if (hasLandmark()) {
            if (!getLandmark()
                    .equals(other.getLandmark())) return false;
        }
        if (hasOriginalRect() != other.hasOriginalRect()) return false;
        if (hasOriginalRect()) {
            if (!getOriginalRect()
                    .equals(other.getOriginalRect())) return false;
        }
        // Raw numbers are compared, so two unrecognized genders with different numbers are unequal
        // even though getGender reports UNRECOGNIZED for both.
        if (gender_ != other.gender_) return false;
        // Unknown fields count as well: two messages that agree on every known field are unequal
        // if they were parsed from bytes carrying different extra fields.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The value 0 means not yet computed, so a hash that happens to be 0 is recomputed on
        // every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each field folds in its number with multiplier 37 and then its value with 53, and int
        // overflow wraps around. Message fields contribute only when present, which keeps hashing
        // consistent with equals.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + TRACK_ID_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
                getTrackId());
        hash = (37 * hash) + INDEX_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
                getIndex());
        hash = (37 * hash) + CONFIDENCE_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
                getConfidence());
        if (hasRect()) {
            hash = (37 * hash) + RECT_FIELD_NUMBER;
            hash = (53 * hash) + getRect().hashCode();
        }
        if (hasPose()) {
            hash = (37 * hash) + POSE_FIELD_NUMBER;
            hash = (53 * hash) + getPose().hashCode();
        }
        if (hasLandmark()) {
            hash = (37 * hash) + LANDMARK_FIELD_NUMBER;
            hash = (53 * hash) + getLandmark().hashCode();
        }
        if (hasOriginalRect()) {
            hash = (37 * hash) + ORIGINAL_RECT_FIELD_NUMBER;
            hash = (53 * hash) + getOriginalRect().hashCode();
        }
        hash = (37 * hash) + GENDER_FIELD_NUMBER;
        hash = (53 * hash) + gender_;
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * All ByteBuffer, ByteString and byte-array overloads go through PARSER, which runs the stream
     * constructor and throws InvalidProtocolBufferException on malformed input.
     */
    public static FaceData parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FaceData parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FaceData parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FaceData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FaceData parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FaceData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FaceData parseFrom(InputStream input)
            throws IOException {
        // The InputStream and CodedInputStream variants use parseWithIOException, so a failing
        // stream is reported as its underlying IOException instead of a protocol error.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static FaceData parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static FaceData parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from a single stream. Returns null when the stream is already
        // at its end.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static FaceData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static FaceData parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static FaceData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Starts from the default instance, for which toBuilder returns a fresh empty Builder
        // without merging.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FaceData prototype) {
        // Copies prototype into an empty builder through mergeFrom, so zero floats and unset
        // messages in prototype stay at their defaults.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips the merge. Any other instance is
        // merged field by field into a new Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        // Creates a builder attached to a parent builder, so edits made through it are reported
        // upward by onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.kwai.litecamerasdk.models.FaceData}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            FaceDataOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return LiteDaenerys.internal_static_kuaishou_model_FaceData_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return LiteDaenerys.internal_static_kuaishou_model_FaceData_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FaceData.class, FaceData.Builder.class);
        }

        private Builder() {
            // Standalone builder with no parent, reached through newBuilder and toBuilder.
            maybeForceBuilderInitialization();
        }

        private Builder(
                GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (FaceData.alwaysUseFieldBuilders) {
            }
        }

        @Override
        public Builder clear() {
            // super.clear also drops unknown fields. Each nested field builder is discarded rather
            // than cleared, so a later getRectBuilder or similar call starts again from the
            // default message.
            super.clear();
            trackId_ = 0F;

            index_ = 0F;

            confidence_ = 0F;

            if (rectBuilder_ == null) {
                rect_ = null;
            } else {
                rect_ = null;
                rectBuilder_ = null;
            }
            if (poseBuilder_ == null) {
                pose_ = null;
            } else {
                pose_ = null;
                poseBuilder_ = null;
            }
            if (landmarkBuilder_ == null) {
                landmark_ = null;
            } else {
                landmark_ = null;
                landmarkBuilder_ = null;
            }
            if (originalRectBuilder_ == null) {
                originalRect_ = null;
            } else {
                originalRect_ = null;
                originalRectBuilder_ = null;
            }
            gender_ = 0;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return LiteDaenerys.internal_static_kuaishou_model_FaceData_descriptor;
        }

        @Override
        public FaceData getDefaultInstanceForType() {
            return FaceData.getDefaultInstance();
        }

        @Override
        public FaceData build() {
            // FaceData.isInitialized always returns true, so this never throws and gives the same
            // result as buildPartial.
            FaceData result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public FaceData buildPartial() {
            // Scalars are copied as they are. For each message field, the nested builder's built
            // value is used when a nested builder exists; otherwise the plain reference is used,
            // and a null reference leaves the field unset in the result.
            FaceData result = new FaceData(this);
            result.trackId_ = trackId_;
            result.index_ = index_;
            result.confidence_ = confidence_;
            if (rectBuilder_ == null) {
                result.rect_ = rect_;
            } else {
                result.rect_ = rectBuilder_.build();
            }
            if (poseBuilder_ == null) {
                result.pose_ = pose_;
            } else {
                result.pose_ = poseBuilder_.build();
            }
            if (landmarkBuilder_ == null) {
                result.landmark_ = landmark_;
            } else {
                result.landmark_ = landmarkBuilder_.build();
            }
            if (originalRectBuilder_ == null) {
                result.originalRect_ = originalRect_;
            } else {
                result.originalRect_ = originalRectBuilder_.build();
            }
            result.gender_ = gender_;
            // Lets the base builder record that its current state has been captured, which governs
            // later change notifications to a parent.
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
            // A FaceData goes to the typed merge below. Any other message type is merged by the
            // base class through descriptors.
            if (other instanceof FaceData) {
                return mergeFrom((FaceData) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Follows proto3 merge rules: floats and gender overwrite only when the source value is
         * nonzero, nested messages merge recursively instead of replacing, and unknown fields are
         * combined. A merge therefore never resets a field; merging a source with confidence 0
         * into a builder holding 0.8 leaves 0.8. Use the clear methods to reset.
         */
        public Builder mergeFrom(FaceData other) {
            // Merging the default instance changes nothing, and an identity check skips walking
            // its fields.
            if (other == FaceData.getDefaultInstance()) return this;
            if (other.getTrackId() != 0F) {
                setTrackId(other.getTrackId());
            }
            if (other.getIndex() != 0F) {
                setIndex(other.getIndex());
            }
            if (other.getConfidence() != 0F) {
                setConfidence(other.getConfidence());
            }
            if (other.hasRect()) {
                mergeRect(other.getRect());
            }
            if (other.hasPose()) {
                mergePose(other.getPose());
            }
            if (other.hasLandmark()) {
                mergeLandmark(other.getLandmark());
            }
            if (other.hasOriginalRect()) {
                mergeOriginalRect(other.getOriginalRect());
            }
            // The raw number is copied, so numbers without a Gender constant carry over too.
            if (other.gender_ != 0) {
                setGenderValue(other.getGenderValue());
            }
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
            // Parses into a separate message first and merges it afterwards, so fields already in
            // this builder are kept unless the input sets them.
            FaceData parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error, the partial message from the exception is still merged in the
                // finally block. The error then propagates, unwrapped to its underlying
                // IOException when it has one.
                parsedMessage = (FaceData) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        private float trackId_;

        /**
         * <code>float track_id = 1;</code>
         *
         * @return The trackId.
         */
        @Override
        public float getTrackId() {
            return trackId_;
        }

        /**
         * <code>float track_id = 1;</code>
         *
         * @param value The trackId to set.
         * @return This builder for chaining.
         */
        public Builder setTrackId(float value) {

            trackId_ = value;
            // onChanged tells a parent builder, if there is one, that this builder's content has
            // changed.
            onChanged();
            return this;
        }

        /**
         * <code>float track_id = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTrackId() {

            // Zero is the unset value, so a cleared trackId is left off the wire by writeTo.
            trackId_ = 0F;
            onChanged();
            return this;
        }

        private float index_;

        /**
         * <code>float index = 2;</code>
         *
         * @return The index.
         */
        @Override
        public float getIndex() {
            return index_;
        }

        /**
         * <code>float index = 2;</code>
         *
         * @param value The index to set.
         * @return This builder for chaining.
         */
        public Builder setIndex(float value) {

            index_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>float index = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIndex() {

            // After clearing, writeTo skips the index, and a merge into another builder leaves
            // that builder's index untouched.
            index_ = 0F;
            onChanged();
            return this;
        }

        private float confidence_;

        /**
         * <code>float confidence = 3;</code>
         *
         * @return The confidence.
         */
        @Override
        public float getConfidence() {
            return confidence_;
        }

        /**
         * <code>float confidence = 3;</code>
         *
         * @param value The confidence to set.
         * @return This builder for chaining.
         */
        public Builder setConfidence(float value) {

            confidence_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>float confidence = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearConfidence() {

            confidence_ = 0F;
            onChanged();
            return this;
        }

        /**
         * At most one of these two holds the rect. rect_ holds a plain message until the first
         * getRectBuilder call; from then on rectBuilder_ owns the value and rect_ stays null.
         * Every accessor below checks rectBuilder_ first.
         */
        private Rect rect_;
        private SingleFieldBuilderV3<
                Rect, Rect.Builder, RectOrBuilder> rectBuilder_;

        /**
         * <code>.kuaishou.model.Rect rect = 4;</code>
         *
         * @return Whether the rect field is set.
         */
        @Override
        public boolean hasRect() {
            // Once a nested builder exists, the rect counts as set even if nothing was ever put
            // into it. A getRectBuilder call on its own therefore makes hasRect true and puts
            // field 4 into the built message.
            return rectBuilder_ != null || rect_ != null;
        }

        /**
         * <code>.kuaishou.model.Rect rect = 4;</code>
         *
         * @return The rect.
         */
        @Override
        public Rect getRect() {
            if (rectBuilder_ == null) {
                return rect_ == null ? Rect.getDefaultInstance() : rect_;
            } else {
                return rectBuilder_.getMessage();
            }
        }

        /**
         * <code>.kuaishou.model.Rect rect = 4;</code>
         */
        public Builder setRect(Rect value) {
            if (rectBuilder_ == null) {
                // Null is rejected here when no nested builder exists; call clearRect to unset the
                // field.
                Objects.requireNonNull(value);
                rect_ = value;
                onChanged();
            } else {
                rectBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.Rect rect = 4;</code>
         */
        public Builder setRect(
                Rect.Builder builderForValue) {
            if (rectBuilder_ == null) {
                // The passed builder is built at once, so later changes to builderForValue do not
                // reach this builder.
                rect_ = builderForValue.build();
                onChanged();
            } else {
                rectBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.Rect rect = 4;</code>
         */
        public Builder mergeRect(Rect value) {
            // With no current rect, value is taken as it is. Otherwise both go through a temporary
            // Rect builder, so subfields set in value overwrite and all other subfields are kept.
            if (rectBuilder_ == null) {
                if (rect_ != null) {
                    rect_ =
                            Rect.newBuilder(rect_).mergeFrom(value).buildPartial();
                } else {
                    rect_ = value;
                }
                onChanged();
            } else {
                rectBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.Rect rect = 4;</code>
         */
        public Builder clearRect() {
            if (rectBuilder_ == null) {
                rect_ = null;
                onChanged();
            } else {
                rect_ = null;
                // Dropping the nested builder detaches any Rect.Builder handed out earlier by
                // getRectBuilder, so edits made through it no longer reach this builder.
                rectBuilder_ = null;
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.Rect rect = 4;</code>
         */
        public Rect.Builder getRectBuilder() {

            // Marks the field changed before handing out a mutable Rect.Builder. Edits made
            // through that builder show up in getRect and in buildPartial.
            onChanged();
            return getRectFieldBuilder().getBuilder();
        }

        /**
         * <code>.kuaishou.model.Rect rect = 4;</code>
         */
        @Override
        public RectOrBuilder getRectOrBuilder() {
            // Read-only view that is never null: the live nested builder when one exists,
            // otherwise the stored Rect or Rect's default instance.
            if (rectBuilder_ != null) {
                return rectBuilder_.getMessageOrBuilder();
            } else {
                return rect_ == null ?
                        Rect.getDefaultInstance() : rect_;
            }
        }

        /**
         * <code>.kuaishou.model.Rect rect = 4;</code>
         */
        private SingleFieldBuilderV3<
                Rect, Rect.Builder, RectOrBuilder>
        getRectFieldBuilder() {
            // Seeds the nested builder with the current rect, or with Rect's default when unset,
            // then sets rect_ to null so only the nested builder owns the value.
            // getParentForChildren links nested edits back to this builder, and isClean passes
            // along whether there are unrecorded changes.
            if (rectBuilder_ == null) {
                rectBuilder_ = new SingleFieldBuilderV3<>(
                        getRect(),
                        getParentForChildren(),
                        isClean());
                rect_ = null;
            }
            return rectBuilder_;
        }

        /**
         * Holds the pose under the same rule as rect_ and rectBuilder_: at most one of the two
         * holds the value.
         */
        private FacePose pose_;
        private SingleFieldBuilderV3<
                FacePose, FacePose.Builder, FacePoseOrBuilder> poseBuilder_;

        /**
         * <code>.kuaishou.model.FacePose pose = 5;</code>
         *
         * @return Whether the pose field is set.
         */
        @Override
        public boolean hasPose() {
            // As with hasRect, a nested builder that has been handed out makes the pose count as
            // set even when it is empty.
            return poseBuilder_ != null || pose_ != null;
        }

        /**
         * <code>.kuaishou.model.FacePose pose = 5;</code>
         *
         * @return The pose.
         */
        @Override
        public FacePose getPose() {
            if (poseBuilder_ == null) {
                return pose_ == null ? FacePose.getDefaultInstance() : pose_;
            } else {
                return poseBuilder_.getMessage();
            }
        }

        /**
         * <code>.kuaishou.model.FacePose pose = 5;</code>
         */
        public Builder setPose(FacePose value) {
            if (poseBuilder_ == null) {
                Objects.requireNonNull(value);
                pose_ = value;
                onChanged();
            } else {
                poseBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.FacePose pose = 5;</code>
         */
        public Builder setPose(
                FacePose.Builder builderForValue) {
            if (poseBuilder_ == null) {
                pose_ = builderForValue.build();
                onChanged();
            } else {
                poseBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.FacePose pose = 5;</code>
         */
        public Builder mergePose(FacePose value) {
            // Combines the incoming pose with any pose already held, keeping subfields that value
            // leaves unset.
            if (poseBuilder_ == null) {
                if (pose_ != null) {
                    pose_ =
                            FacePose.newBuilder(pose_).mergeFrom(value).buildPartial();
                } else {
                    pose_ = value;
                }
                onChanged();
            } else {
                poseBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.FacePose pose = 5;</code>
         */
        public Builder clearPose() {
            if (poseBuilder_ == null) {
                pose_ = null;
                onChanged();
            } else {
                pose_ = null;
                poseBuilder_ = null;
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.FacePose pose = 5;</code>
         */
        public FacePose.Builder getPoseBuilder() {

            // The first call moves the stored pose into a new nested builder, so later setPose
            // calls go through that nested builder.
            onChanged();
            return getPoseFieldBuilder().getBuilder();
        }

        /**
         * <code>.kuaishou.model.FacePose pose = 5;</code>
         */
        @Override
        public FacePoseOrBuilder getPoseOrBuilder() {
            if (poseBuilder_ != null) {
                return poseBuilder_.getMessageOrBuilder();
            } else {
                return pose_ == null ?
                        FacePose.getDefaultInstance() : pose_;
            }
        }

        /**
         * <code>.kuaishou.model.FacePose pose = 5;</code>
         */
        private SingleFieldBuilderV3<
                FacePose, FacePose.Builder, FacePoseOrBuilder>
        getPoseFieldBuilder() {
            // The nested builder starts from getPose, so it begins from FacePose's default
            // instance when no pose was set.
            if (poseBuilder_ == null) {
                poseBuilder_ = new SingleFieldBuilderV3<>(
                        getPose(),
                        getParentForChildren(),
                        isClean());
                pose_ = null;
            }
            return poseBuilder_;
        }

        /**
         * Holds the landmark under the same rule: either a plain message or a nested builder,
         * never both.
         */
        private FaceLandmark landmark_;
        private SingleFieldBuilderV3<
                FaceLandmark, FaceLandmark.Builder, FaceLandmarkOrBuilder> landmarkBuilder_;

        /**
         * <code>.kuaishou.model.FaceLandmark landmark = 6;</code>
         *
         * @return Whether the landmark field is set.
         */
        @Override
        public boolean hasLandmark() {
            return landmarkBuilder_ != null || landmark_ != null;
        }

        /**
         * <code>.kuaishou.model.FaceLandmark landmark = 6;</code>
         *
         * @return The landmark.
         */
        @Override
        public FaceLandmark getLandmark() {
            if (landmarkBuilder_ == null) {
                return landmark_ == null ? FaceLandmark.getDefaultInstance() : landmark_;
            } else {
                return landmarkBuilder_.getMessage();
            }
        }

        /**
         * <code>.kuaishou.model.FaceLandmark landmark = 6;</code>
         */
        public Builder setLandmark(FaceLandmark value) {
            if (landmarkBuilder_ == null) {
                Objects.requireNonNull(value);
                landmark_ = value;
                onChanged();
            } else {
                landmarkBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.FaceLandmark landmark = 6;</code>
         */
        public Builder setLandmark(
                FaceLandmark.Builder builderForValue) {
            if (landmarkBuilder_ == null) {
                landmark_ = builderForValue.build();
                onChanged();
            } else {
                landmarkBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.FaceLandmark landmark = 6;</code>
         */
        public Builder mergeLandmark(FaceLandmark value) {
            if (landmarkBuilder_ == null) {
                if (landmark_ != null) {
                    // Merges through a temporary FaceLandmark builder, so landmark subfields not
                    // set in value keep their current content.
                    landmark_ =
                            FaceLandmark.newBuilder(landmark_).mergeFrom(value).buildPartial();
                } else {
                    landmark_ = value;
                }
                onChanged();
            } else {
                landmarkBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.FaceLandmark landmark = 6;</code>
         */
        public Builder clearLandmark() {
            if (landmarkBuilder_ == null) {
                landmark_ = null;
                onChanged();
            } else {
                landmark_ = null;
                // Any FaceLandmark.Builder handed out earlier is detached here and stops affecting
                // this builder.
                landmarkBuilder_ = null;
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.FaceLandmark landmark = 6;</code>
         */
        public FaceLandmark.Builder getLandmarkBuilder() {

            onChanged();
            return getLandmarkFieldBuilder().getBuilder();
        }

        /**
         * <code>.kuaishou.model.FaceLandmark landmark = 6;</code>
         */
        @Override
        public FaceLandmarkOrBuilder getLandmarkOrBuilder() {
            if (landmarkBuilder_ != null) {
                return landmarkBuilder_.getMessageOrBuilder();
            } else {
                return landmark_ == null ?
                        FaceLandmark.getDefaultInstance() : landmark_;
            }
        }

        /**
         * <code>.kuaishou.model.FaceLandmark landmark = 6;</code>
         */
        private SingleFieldBuilderV3<
                FaceLandmark, FaceLandmark.Builder, FaceLandmarkOrBuilder>
        getLandmarkFieldBuilder() {
            if (landmarkBuilder_ == null) {
                // Takes ownership of the current landmark and sets landmark_ to null, after which
                // only landmarkBuilder_ is consulted.
                landmarkBuilder_ = new SingleFieldBuilderV3<>(
                        getLandmark(),
                        getParentForChildren(),
                        isClean());
                landmark_ = null;
            }
            return landmarkBuilder_;
        }

        /**
         * Uses the same Rect type as field 4 but is stored on its own, so setting, merging or
         * clearing one rect never touches the other.
         */
        private Rect originalRect_;
        private SingleFieldBuilderV3<
                Rect, Rect.Builder, RectOrBuilder> originalRectBuilder_;

        /**
         * <code>.kuaishou.model.Rect original_rect = 7;</code>
         *
         * @return Whether the originalRect field is set.
         */
        @Override
        public boolean hasOriginalRect() {
            return originalRectBuilder_ != null || originalRect_ != null;
        }

        /**
         * <code>.kuaishou.model.Rect original_rect = 7;</code>
         *
         * @return The originalRect.
         */
        @Override
        public Rect getOriginalRect() {
            if (originalRectBuilder_ == null) {
                return originalRect_ == null ? Rect.getDefaultInstance() : originalRect_;
            } else {
                return originalRectBuilder_.getMessage();
            }
        }

        /**
         * <code>.kuaishou.model.Rect original_rect = 7;</code>
         */
        public Builder setOriginalRect(Rect value) {
            if (originalRectBuilder_ == null) {
                Objects.requireNonNull(value);
                originalRect_ = value;
                onChanged();
            } else {
                originalRectBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.Rect original_rect = 7;</code>
         */
        public Builder setOriginalRect(
                Rect.Builder builderForValue) {
            if (originalRectBuilder_ == null) {
                originalRect_ = builderForValue.build();
                onChanged();
            } else {
                originalRectBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.Rect original_rect = 7;</code>
         */
        public Builder mergeOriginalRect(Rect value) {
            if (originalRectBuilder_ == null) {
                if (originalRect_ != null) {
                    // Merges into the existing field 7 value only; the rect in field 4 is not
                    // consulted.
                    originalRect_ =
                            Rect.newBuilder(originalRect_).mergeFrom(value).buildPartial();
                } else {
                    originalRect_ = value;
                }
                onChanged();
            } else {
                originalRectBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.Rect original_rect = 7;</code>
         */
        public Builder clearOriginalRect() {
            if (originalRectBuilder_ == null) {
                originalRect_ = null;
                onChanged();
            } else {
                originalRect_ = null;
                originalRectBuilder_ = null;
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.Rect original_rect = 7;</code>
         */
        public Rect.Builder getOriginalRectBuilder() {

            onChanged();
            return getOriginalRectFieldBuilder().getBuilder();
        }

        /**
         * <code>.kuaishou.model.Rect original_rect = 7;</code>
         */
        @Override
        public RectOrBuilder getOriginalRectOrBuilder() {
            if (originalRectBuilder_ != null) {
                return originalRectBuilder_.getMessageOrBuilder();
            } else {
                return originalRect_ == null ?
                        Rect.getDefaultInstance() : originalRect_;
            }
        }

        /**
         * <code>.kuaishou.model.Rect original_rect = 7;</code>
         */
        private SingleFieldBuilderV3<
                Rect, Rect.Builder, RectOrBuilder>
        getOriginalRectFieldBuilder() {
            if (originalRectBuilder_ == null) {
                // The nested builder starts from getOriginalRect, or from Rect's default when
                // unset, and takes sole ownership of the value.
                originalRectBuilder_ = new SingleFieldBuilderV3<>(
                        getOriginalRect(),
                        getParentForChildren(),
                        isClean());
                originalRect_ = null;
            }
            return originalRectBuilder_;
        }

        /**
         * Holds the raw enum number, so setGenderValue can store values that have no Gender
         * constant.
         */
        private int gender_ = 0;

        /**
         * <code>.kuaishou.model.Gender gender = 8;</code>
         *
         * @return The enum numeric value on the wire for gender.
         */
        @Override
        public int getGenderValue() {
            return gender_;
        }

        /**
         * <code>.kuaishou.model.Gender gender = 8;</code>
         *
         * @param value The enum numeric value on the wire for gender to set.
         * @return This builder for chaining.
         */
        public Builder setGenderValue(int value) {
            // Accepts any int without checking it. getGender then reports UNRECOGNIZED for numbers
            // Gender lacks, while getGenderValue and serialization keep the exact number.
            gender_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>.kuaishou.model.Gender gender = 8;</code>
         *
         * @return The gender.
         */
        @Override
        public Gender getGender() {
            @SuppressWarnings("deprecation") Gender result =
                    Gender.valueOf(gender_);
            return result == null ? Gender.UNRECOGNIZED : result;
        }

        /**
         * <code>.kuaishou.model.Gender gender = 8;</code>
         *
         * @param value The gender to set.
         * @return This builder for chaining.
         */
        public Builder setGender(Gender value) {
            // Null is rejected. The constant's number is stored, so this has the same effect as
            // setGenderValue with that number.
            Objects.requireNonNull(value);

            gender_ = value.getNumber();
            onChanged();
            return this;
        }

        /**
         * <code>.kuaishou.model.Gender gender = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearGender() {

            // Resets to the raw number 0, the same value a fresh builder and clear use.
            gender_ = 0;
            onChanged();
            return this;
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
    }

    /**
     * Shared empty message returned by getDefaultInstance. toBuilder and Builder.mergeFrom
     * recognize it by identity to skip needless work.
     */
    private static final FaceData DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new FaceData();
    }

    public static FaceData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Every parse path ends here. parsePartialFrom runs the decoding constructor and returns
     * whatever it produced, and the non-partial parse methods of AbstractParser then check
     * isInitialized, which always passes for this type.
     */
    private static final Parser<FaceData>
            PARSER = new AbstractParser<FaceData>() {
        @Override
        public FaceData parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new FaceData(input, extensionRegistry);
        }
    };

    public static Parser<FaceData> parser() {
        // Exposes the same parser instance to other code, in the same way this class decodes its
        // nested fields with Rect.parser and the others.
        return PARSER;
    }

    @Override
    public Parser<FaceData> getParserForType() {
        return PARSER;
    }

    @Override
    public FaceData getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
