/*
 * Transform is an immutable protobuf message carrying nine scalar values: a rotation, two flip
 * flags, a scaled width and height, and four crop fractions. Bytes come in through the static
 * parseFrom overloads, which hand off to PARSER, and PARSER runs the private stream constructor
 * that fills the fields tag by tag. Output goes through getSerializedSize and writeTo, which skip
 * every field still at zero or false. The nested Builder keeps a mutable copy of the same nine
 * values, buildPartial copies them into a fresh Transform, and mergeFrom copies over only non-zero
 * values. The shared DEFAULT_INSTANCE and the cached size and hash depend on messages never
 * changing after they are built.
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
 * Protobuf type {@code com.kwai.litecamerasdk.models.Transform}
 */
public final class Transform extends
        GeneratedMessageV3 implements
        TransformOrBuilder {

    /**
     * Schema field numbers. The parse switch encodes each one into a tag as (number << 3) | wire
     * type, so rotation 1 with varint type 0 becomes tag 8. hashCode also mixes these numbers in.
     */
    public static final int ROTATION_FIELD_NUMBER = 1;
    public static final int MIRROR_FIELD_NUMBER = 2;
    public static final int VERTICAL_FLIP_FIELD_NUMBER = 3;
    public static final int SCALED_WIDTH_FIELD_NUMBER = 4;
    public static final int SCALED_HEIGHT_FIELD_NUMBER = 5;
    public static final int CROP_WIDTH_FRAC_FIELD_NUMBER = 6;
    public static final int CROP_HEIGHT_FRAC_FIELD_NUMBER = 7;
    public static final int CROP_X_FRAC_FIELD_NUMBER = 8;
    public static final int CROP_Y_FRAC_FIELD_NUMBER = 9;
    private static final long serialVersionUID = 0L;
    /**
     * Empty message with every field at zero or false. newBuilder starts from it, toBuilder gives
     * it a plain empty Builder, and mergeFrom(Transform) returns at once when handed this exact
     * object.
     */
    private static final Transform DEFAULT_INSTANCE = new Transform();

    /**
     * Shared by every static parseFrom overload and by Builder.mergeFrom. parsePartialFrom only
     * runs the reading constructor and does not call isInitialized itself.
     */
    @SuppressWarnings("all")
    private static final com.google.protobuf.Parser<Transform>
            PARSER = new AbstractParser<Transform>() {
        @Override
        public Transform parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new Transform(input, extensionRegistry);
        }
    };

    // @@protoc_insertion_point(class_scope:com.kwai.litecamerasdk.models.Transform)
    private int rotation_;
    private boolean mirror_;
    private boolean verticalFlip_;
    private int scaledWidth_;
    private int scaledHeight_;
    private float cropWidthFrac_;
    private float cropHeightFrac_;
    private float cropXFrac_;
    private float cropYFrac_;
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 means false, 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    // Use Transform.newBuilder() to construct.
    private Transform(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // The base constructor takes the unknown fields from the builder; buildPartial assigns the
        // nine field values after this returns.
        super(builder);
    }

    // Use newBuilder() to construct.
    private Transform() {
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new Transform();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    private Transform(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // A null registry fails here with NullPointerException, before any byte is read.
        Objects.requireNonNull(extensionRegistry);
        // Collects tags that match no case, so they are kept on the message and written back out
        // by writeTo.
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            // Reading stops when readTag returns 0 at the end of the input, or when
            // parseUnknownField returns false, such as on an end-group tag.
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // The switch matches by value, so placing default first changes nothing. A
                    // known field number that arrives with an unexpected wire type also lands here
                    // and is kept as unknown.
                    default: {
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 8 is field 1 with varint type 0. If the same field appears more than
                    // once, each read overwrites the last, so the final occurrence wins.
                    case 8: {

                        rotation_ = input.readInt32();
                        break;
                    }
                    case 16: {

                        mirror_ = input.readBool();
                        break;
                    }
                    case 24: {

                        verticalFlip_ = input.readBool();
                        break;
                    }
                    // readUInt32 returns the raw 32 bits in a Java int, so a value above
                    // Integer.MAX_VALUE shows up negative; 4294967295 reads as -1.
                    case 32: {

                        scaledWidth_ = input.readUInt32();
                        break;
                    }
                    case 40: {

                        scaledHeight_ = input.readUInt32();
                        break;
                    }
                    // Tag 53 is (6 << 3) | 5, the fixed32 wire type, and readFloat consumes four
                    // bytes. Tags 61, 69 and 77 follow the same pattern for fields 7, 8 and 9.
                    case 53: {

                        cropWidthFrac_ = input.readFloat();
                        break;
                    }
                    case 61: {

                        cropHeightFrac_ = input.readFloat();
                        break;
                    }
                    case 69: {

                        cropXFrac_ = input.readFloat();
                        break;
                    }
                    case 77: {

                        cropYFrac_ = input.readFloat();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches what was read so far, so Builder.mergeFrom can still merge the fields
            // decoded before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // This runs on success and on failure alike, so even an unfinished message carries the
            // unknown fields gathered up to that point.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return LiteDaenerys.internal_static_kuaishou_model_Transform_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The first call binds the reflective accessors to Transform and Builder; later calls
        // reuse that binding.
        return LiteDaenerys.internal_static_kuaishou_model_Transform_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Transform.class, Transform.Builder.class);
    }

    /**
     * <code>int32 rotation = 1;</code>
     */
    public int getRotation() {
        // Returns 0 when the field was absent from the input.
        return rotation_;
    }

    /**
     * <pre>
     * 是否水平镜像（左右翻转）
     * </pre>
     *
     * <code>bool mirror = 2;</code>
     */
    public boolean getMirror() {
        return mirror_;
    }

    /**
     * <pre>
     * 是否垂直镜像（上下翻转）
     * </pre>
     *
     * <code>bool vertical_flip = 3;</code>
     */
    public boolean getVerticalFlip() {
        return verticalFlip_;
    }

    /**
     * <pre>
     * 缩放尺寸
     * </pre>
     *
     * <code>uint32 scaled_width = 4;</code>
     */
    public int getScaledWidth() {
        // Holds the raw bits of a uint32. Integer.toUnsignedLong recovers the unsigned value,
        // which only differs for negative ints.
        return scaledWidth_;
    }

    /**
     * <pre>
     * 缩放尺寸
     * </pre>
     *
     * <code>uint32 scaled_height = 5;</code>
     */
    public int getScaledHeight() {
        return scaledHeight_;
    }

    /**
     * <pre>
     * 裁减比例
     * </pre>
     *
     * <code>float crop_width_frac = 6;</code>
     */
    public float getCropWidthFrac() {
        return cropWidthFrac_;
    }

    @Override
    public float getCropHeightFrac() {
        return cropHeightFrac_;
    }

    @Override
    public float getCropXFrac() {
        return cropXFrac_;
    }

    @Override
    public float getCropYFrac() {
        return cropYFrac_;
    }

    @Override
    public final boolean isInitialized() {
        // No field is required, so the first call stores 1 and every call returns true.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // A zero-valued field is not written, and it still reads back as 0. A negative rotation is
        // sign-extended into a 10-byte varint, so -90 costs 11 bytes including the tag.
        if (rotation_ != 0) {
            output.writeInt32(1, rotation_);
        }
        if (mirror_ != false) {
            output.writeBool(2, mirror_);
        }
        if (verticalFlip_ != false) {
            output.writeBool(3, verticalFlip_);
        }
        if (scaledWidth_ != 0) {
            output.writeUInt32(4, scaledWidth_);
        }
        if (scaledHeight_ != 0) {
            output.writeUInt32(5, scaledHeight_);
        }
        // -0.0f compares equal to 0F, so negative zero is not written and reads back as +0.0. NaN
        // is not equal to 0F, so it is written.
        if (cropWidthFrac_ != 0F) {
            output.writeFloat(6, cropWidthFrac_);
        }
        if (cropHeightFrac_ != 0F) {
            output.writeFloat(7, cropHeightFrac_);
        }
        if (cropXFrac_ != 0F) {
            output.writeFloat(8, cropXFrac_);
        }
        if (cropYFrac_ != 0F) {
            output.writeFloat(9, cropYFrac_);
        }
        // Unknown fields follow the known ones, so bytes this class could not interpret survive a
        // round trip.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. Caching is sound because a built message never changes.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Worked size: rotation 90 is 1 tag byte plus 1 varint byte (2), mirror true is 2 bytes,
        // and cropWidthFrac 0.5 is 1 tag byte plus 4 (5). With only those three set the total is
        // 9, plus any unknown fields.
        if (rotation_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, rotation_);
        }
        if (mirror_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(2, mirror_);
        }
        if (verticalFlip_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(3, verticalFlip_);
        }
        if (scaledWidth_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(4, scaledWidth_);
        }
        if (scaledHeight_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(5, scaledHeight_);
        }
        if (cropWidthFrac_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(6, cropWidthFrac_);
        }
        if (cropHeightFrac_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(7, cropHeightFrac_);
        }
        if (cropXFrac_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(8, cropXFrac_);
        }
        if (cropYFrac_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(9, cropYFrac_);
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
        if (!(obj instanceof Transform)) {
            // Any object that is not a Transform goes to the base class comparison.
            return super.equals(obj);
        }
        Transform other = (Transform) obj;

        if (getRotation()
                != other.getRotation()) return false;
        if (getMirror()
                != other.getMirror()) return false;
        if (getVerticalFlip()
                != other.getVerticalFlip()) return false;
        if (getScaledWidth()
                != other.getScaledWidth()) return false;
        if (getScaledHeight()
                != other.getScaledHeight()) return false;
        // Comparing floatToIntBits makes NaN equal to NaN and 0.0 differ from -0.0, which matches
        // the bits hashCode uses. Note that writeTo treats the two zeros as the same.
        if (Float.floatToIntBits(getCropWidthFrac())
                != Float.floatToIntBits(
                other.getCropWidthFrac())) return false;
        if (Float.floatToIntBits(getCropHeightFrac())
                != Float.floatToIntBits(
                other.getCropHeightFrac())) return false;
        if (Float.floatToIntBits(getCropXFrac())
                != Float.floatToIntBits(
                other.getCropXFrac())) return false;
        if (Float.floatToIntBits(getCropYFrac())
                != Float.floatToIntBits(
                other.getCropYFrac())) return false;
        // Two messages with equal fields but different unknown fields are not equal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed. A hash that truly comes out as 0 is simply recomputed on each
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // The descriptor, each field number and each value are folded in a fixed order, so equal
        // messages, as judged by equals, get equal hashes.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ROTATION_FIELD_NUMBER;
        hash = (53 * hash) + getRotation();
        hash = (37 * hash) + MIRROR_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(getMirror());
        hash = (37 * hash) + VERTICAL_FLIP_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(getVerticalFlip());
        hash = (37 * hash) + SCALED_WIDTH_FIELD_NUMBER;
        hash = (53 * hash) + getScaledWidth();
        hash = (37 * hash) + SCALED_HEIGHT_FIELD_NUMBER;
        hash = (53 * hash) + getScaledHeight();
        hash = (37 * hash) + CROP_WIDTH_FRAC_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
                getCropWidthFrac());
        hash = (37 * hash) + CROP_HEIGHT_FRAC_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
                getCropHeightFrac());
        hash = (37 * hash) + CROP_X_FRAC_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
                getCropXFrac());
        hash = (37 * hash) + CROP_Y_FRAC_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
                getCropYFrac());
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static Transform parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // The ByteBuffer, ByteString and byte[] overloads differ only in the input source; each
        // hands the whole input to PARSER.
        return PARSER.parseFrom(data);
    }

    public static Transform parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Transform parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Transform parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Transform parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Transform parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Transform parseFrom(InputStream input)
            throws IOException {
        // parseWithIOException lets a stream's own IOException reach the caller as an IOException,
        // not as a protobuf exception.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Transform parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Transform parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then only that many bytes, so several messages
        // can sit one after another in the same stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static Transform parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Transform parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Transform parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Transform prototype) {
        // Merging follows the rules in mergeFrom(Transform), so zero values in the prototype leave
        // the builder's defaults in place.
        return DEFAULT_INSTANCE.toBuilder()
                .mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance holds nothing to copy, so the merge is skipped.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder created with a parent passes its onChanged calls on to that parent.
        Builder builder = new Builder(parent);
        return builder;
    }

    public static Transform getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Transform> parser() {
        return PARSER;
    }

    @Override
    public Parser<Transform> getParserForType() {
        return PARSER;
    }

    @Override
    public Transform getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Protobuf type {@code com.kwai.litecamerasdk.models.Transform}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            TransformOrBuilder {
        // @@protoc_insertion_point(class_scope:com.kwai.litecamerasdk.models.Transform)
        private int rotation_;
        /**
         * Mutable mirror of the message fields. The builder can keep being changed after build,
         * since buildPartial copies plain primitives.
         */
        private boolean mirror_;
        private boolean verticalFlip_;
        private int scaledWidth_;
        private int scaledHeight_;
        private float cropWidthFrac_;
        private float cropHeightFrac_;
        private float cropXFrac_;
        private float cropYFrac_;

        // Construct using com.kwai.litecamerasdk.models.Transform.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return LiteDaenerys.internal_static_kuaishou_model_Transform_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return LiteDaenerys.internal_static_kuaishou_model_Transform_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Transform.class, Builder.class);
        }

        private void maybeForceBuilderInitialization() {
            // The body is empty; with no message-typed fields there is no sub-builder to create.
            if (alwaysUseFieldBuilders) {
            }
        }

        @Override
        public Builder clear() {
            // super.clear drops the unknown fields; each field is then reset to the same default
            // the parser uses for an absent field.
            super.clear();
            rotation_ = 0;
            mirror_ = false;
            verticalFlip_ = false;
            scaledWidth_ = 0;
            scaledHeight_ = 0;
            cropWidthFrac_ = 0F;
            cropHeightFrac_ = 0F;
            cropXFrac_ = 0F;
            cropYFrac_ = 0F;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return LiteDaenerys.internal_static_kuaishou_model_Transform_descriptor;
        }

        @Override
        public Transform getDefaultInstanceForType() {
            return Transform.getDefaultInstance();
        }

        @Override
        public Transform build() {
            // Since Transform.isInitialized always returns true, this check never throws here.
            Transform result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Transform buildPartial() {
            // Unknown fields come through the constructor; the nine values are then copied one by
            // one. A newly added field needs a line here, in clear and in mergeFrom.
            Transform result = new Transform(this);
            result.rotation_ = rotation_;
            result.mirror_ = mirror_;
            result.verticalFlip_ = verticalFlip_;
            result.scaledWidth_ = scaledWidth_;
            result.scaledHeight_ = scaledHeight_;
            result.cropWidthFrac_ = cropWidthFrac_;
            result.cropHeightFrac_ = cropHeightFrac_;
            result.cropXFrac_ = cropXFrac_;
            result.cropYFrac_ = cropYFrac_;
            // onBuilt tells the base builder that a message has been produced from it.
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
            if (other instanceof Transform) {
                return mergeFrom((Transform) other);
            } else {
                // Messages of other types are merged by the base class through field descriptors.
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Transform other) {
            if (other == Transform.getDefaultInstance()) return this;
            // Only non-zero values overwrite, so a merge can never reset a field to its default.
            // If this builder has rotation 90, merging rotation 0 keeps 90 and merging 180 gives
            // 180; clearRotation is the way back to 0.
            if (other.getRotation() != 0) {
                setRotation(other.getRotation());
            }
            if (other.getMirror() != false) {
                setMirror(other.getMirror());
            }
            if (other.getVerticalFlip() != false) {
                setVerticalFlip(other.getVerticalFlip());
            }
            if (other.getScaledWidth() != 0) {
                setScaledWidth(other.getScaledWidth());
            }
            if (other.getScaledHeight() != 0) {
                setScaledHeight(other.getScaledHeight());
            }
            // -0.0f equals 0F, so a negative zero in other is skipped like a zero.
            if (other.getCropWidthFrac() != 0F) {
                setCropWidthFrac(other.getCropWidthFrac());
            }
            if (other.getCropHeightFrac() != 0F) {
                setCropHeightFrac(other.getCropHeightFrac());
            }
            if (other.getCropXFrac() != 0F) {
                setCropXFrac(other.getCropXFrac());
            }
            if (other.getCropYFrac() != 0F) {
                setCropYFrac(other.getCropYFrac());
            }
            // Unknown fields are merged too, and onChanged fires once for the whole merge.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Always true because no field is required, so build never rejects a Transform.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Parses a full message and merges it in finally, so the fields decoded before a
            // failure are merged before the exception propagates.
            Transform parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (Transform) e.getUnfinishedMessage();
                // unwrapIOException rethrows the stream's underlying IOException when there is
                // one, and otherwise the protobuf exception itself.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * <code>int32 rotation = 1;</code>
         */
        public int getRotation() {
            return rotation_;
        }

        /**
         * <code>int32 rotation = 1;</code>
         */
        public Builder setRotation(int value) {

            // Any int is accepted with no range check; onChanged notifies a parent builder, if
            // there is one.
            rotation_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 rotation = 1;</code>
         */
        public Builder clearRotation() {

            rotation_ = 0;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 是否水平镜像（左右翻转）
         * </pre>
         *
         * <code>bool mirror = 2;</code>
         */
        public boolean getMirror() {
            return mirror_;
        }

        /**
         * <pre>
         * 是否水平镜像（左右翻转）
         * </pre>
         *
         * <code>bool mirror = 2;</code>
         */
        public Builder setMirror(boolean value) {

            mirror_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 是否水平镜像（左右翻转）
         * </pre>
         *
         * <code>bool mirror = 2;</code>
         */
        public Builder clearMirror() {

            mirror_ = false;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 是否垂直镜像（上下翻转）
         * </pre>
         *
         * <code>bool vertical_flip = 3;</code>
         */
        public boolean getVerticalFlip() {
            return verticalFlip_;
        }

        /**
         * <pre>
         * 是否垂直镜像（上下翻转）
         * </pre>
         *
         * <code>bool vertical_flip = 3;</code>
         */
        public Builder setVerticalFlip(boolean value) {

            verticalFlip_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 是否垂直镜像（上下翻转）
         * </pre>
         *
         * <code>bool vertical_flip = 3;</code>
         */
        public Builder clearVerticalFlip() {

            verticalFlip_ = false;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 缩放尺寸
         * </pre>
         *
         * <code>uint32 scaled_width = 4;</code>
         */
        public int getScaledWidth() {
            return scaledWidth_;
        }

        /**
         * <pre>
         * 缩放尺寸
         * </pre>
         *
         * <code>uint32 scaled_width = 4;</code>
         */
        public Builder setScaledWidth(int value) {

            // Negative ints are accepted and, written as uint32, stand for values from 2^31 up to
            // 2^32-1.
            scaledWidth_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 缩放尺寸
         * </pre>
         *
         * <code>uint32 scaled_width = 4;</code>
         */
        public Builder clearScaledWidth() {

            scaledWidth_ = 0;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 缩放尺寸
         * </pre>
         *
         * <code>uint32 scaled_height = 5;</code>
         */
        public int getScaledHeight() {
            return scaledHeight_;
        }

        /**
         * <pre>
         * 缩放尺寸
         * </pre>
         *
         * <code>uint32 scaled_height = 5;</code>
         */
        public Builder setScaledHeight(int value) {

            scaledHeight_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 缩放尺寸
         * </pre>
         *
         * <code>uint32 scaled_height = 5;</code>
         */
        public Builder clearScaledHeight() {

            scaledHeight_ = 0;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 裁减比例
         * </pre>
         *
         * <code>float crop_width_frac = 6;</code>
         */
        public float getCropWidthFrac() {
            return cropWidthFrac_;
        }

        /**
         * <pre>
         * 裁减比例
         * </pre>
         *
         * <code>float crop_width_frac = 6;</code>
         */
        public Builder setCropWidthFrac(float value) {

            // No range check is made, so values outside 0 to 1, and NaN, are stored and serialized
            // as given.
            cropWidthFrac_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 裁减比例
         * </pre>
         *
         * <code>float crop_width_frac = 6;</code>
         */
        public Builder clearCropWidthFrac() {

            cropWidthFrac_ = 0F;
            onChanged();
            return this;
        }

        @Override
        public float getCropHeightFrac() {
            return cropHeightFrac_;
        }

        public Builder setCropHeightFrac(float value) {

            cropHeightFrac_ = value;
            onChanged();
            return this;
        }

        public Builder clearCropHeightFrac() {

            cropHeightFrac_ = 0F;
            onChanged();
            return this;
        }

        @Override
        public float getCropXFrac() {
            return cropXFrac_;
        }

        public Builder setCropXFrac(float value) {

            cropXFrac_ = value;
            onChanged();
            return this;
        }

        public Builder clearCropXFrac() {

            cropXFrac_ = 0F;
            onChanged();
            return this;
        }

        @Override
        public float getCropYFrac() {
            return cropYFrac_;
        }

        public Builder setCropYFrac(float value) {

            cropYFrac_ = value;
            onChanged();
            return this;
        }

        public Builder clearCropYFrac() {

            cropYFrac_ = 0F;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Overridden only so the return type is Builder, which keeps call chaining typed.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}
