/*
 * Immutable protocol buffer message for one sub-layout: an enum layout index, four float viewport
 * values and an unsigned rotation. Bytes come in through the static parseFrom overloads, which go
 * through PARSER to the private stream constructor that decodes one tag at a time. Bytes go out
 * through writeTo, which skips fields at their default value, and getSerializedSize must apply the
 * same skips. The nested Builder keeps its own mutable copy of the six fields, and buildPartial
 * copies them into a new message. Size and hash are memoized in inherited fields, which works
 * because a built message's fields are never reassigned.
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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class VideoSourceSubLayout extends GeneratedMessageV3 implements VideoSourceSubLayoutOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * The field numbers also appear as literals in writeTo, getSerializedSize, mergeFrom and the
     * parser's tag cases. In this file only hashCode reads these constants, so the literals must
     * be kept in step with them by hand.
     */
    public static final int LAYOUT_INDEX_FIELD_NUMBER = 1;
    /**
     * Holds the raw wire number of the enum, even when no SubLayoutIndex constant matches it, so
     * an unknown value still comes out of writeTo unchanged.
     */
    private int layoutIndex_;
    public static final int VIEWPORT_X_FIELD_NUMBER = 2;
    private float viewportX_;
    public static final int VIEWPORT_Y_FIELD_NUMBER = 3;
    private float viewportY_;
    public static final int VIEWPORT_WIDTH_FIELD_NUMBER = 4;
    private float viewportWidth_;
    public static final int VIEWPORT_HEIGHT_FIELD_NUMBER = 5;
    private float viewportHeight_;
    public static final int ROTATION_FIELD_NUMBER = 6;
    /**
     * Holds a uint32 in a signed int, so stored values above 2147483647 read back negative from
     * getRotation but encode to the same unsigned bytes.
     */
    private int rotation_;
    /**
     * Cache for isInitialized: -1 means not yet checked, 1 means true and 0 means false. In this
     * file it is only ever set to 1.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Used by buildPartial; super(builder) takes the builder's unknown fields, and buildPartial
     * then copies the six scalar fields in.
     */
    private VideoSourceSubLayout(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Creates the all-default message. It is used for DEFAULT_INSTANCE and newInstance, and it
     * runs first in the parsing constructor; the float and rotation fields keep Java's zero
     * defaults.
     */
    private VideoSourceSubLayout() {
        layoutIndex_ = 0;
    }

    /**
     * Lets the protobuf runtime create a blank instance; the parameter only marks the signature
     * and is ignored.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new VideoSourceSubLayout();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Fills a fresh message directly from the stream. A field that appears more than once takes
     * its last value, and tags this class does not know are collected into unknownFields rather
     * than dropped.
     */
    private VideoSourceSubLayout(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // Throws NullPointerException for a null registry before any bytes are read.
        Objects.requireNonNull(extensionRegistry);
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            // Loops until readTag returns 0, meaning end of input, or until parseUnknownField
            // refuses a tag.
            while (!done) {
                int tag = input.readTag();
                // Each tag is (field number << 3) | wire type. For example, 8 = 1<<3|0 is a varint
                // for field 1, 21 = 2<<3|5 is a fixed32 float for field 2, 29, 37 and 45 are
                // floats for fields 3 to 5, and 48 = 6<<3|0 is the varint rotation.
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        // readEnum does not check the number against SubLayoutIndex, so
                        // unrecognized values are stored as they are.
                        this.layoutIndex_ = input.readEnum();
                        break;
                    case 21:
                        this.viewportX_ = input.readFloat();
                        break;
                    case 29:
                        this.viewportY_ = input.readFloat();
                        break;
                    case 37:
                        this.viewportWidth_ = input.readFloat();
                        break;
                    case 45:
                        this.viewportHeight_ = input.readFloat();
                        break;
                    case 48:
                        // readUInt32 returns the raw 32 bits as an int, so large unsigned values
                        // land as negative ints.
                        this.rotation_ = input.readUInt32();
                        break;
                    // parseUnknownField saves the field into unknownFields and returns false only
                    // for an end-group tag, which ends this message.
                    default:
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the exception, so callers such as
            // Builder.mergeFrom can recover the fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other IOException is wrapped so that every failure leaves as
            // InvalidProtocolBufferException carrying the unfinished message.
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so an unfinished message handed out through the
            // exception still has its unknown fields set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * The descriptor lives in LiteSourceLayout and drives reflective field access through the
     * accessor table below.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return LiteSourceLayout.internal_static_kuaishou_model_VideoSourceSubLayout_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the table's accessors to this class and Builder
        // before returning it.
        return LiteSourceLayout.internal_static_kuaishou_model_VideoSourceSubLayout_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        VideoSourceSubLayout.class, Builder.class);
    }

    /**
     * <pre>
     * 子图层索引
     * </pre>
     *
     * <code>.kuaishou.model.SubLayoutIndex layout_index = 1;</code>
     *
     * @return The enum numeric value on the wire for layoutIndex.
     */
    @Override
    public int getLayoutIndexValue() {
        return layoutIndex_;
    }

    /**
     * <pre>
     * 子图层索引
     * </pre>
     *
     * <code>.kuaishou.model.SubLayoutIndex layout_index = 1;</code>
     *
     * @return The layoutIndex.
     */
    @Override
    public SubLayoutIndex getLayoutIndex() {
        // valueOf returns null for a number without a matching constant; that case becomes
        // UNRECOGNIZED, while getLayoutIndexValue still returns the raw number.
        SubLayoutIndex result = SubLayoutIndex.valueOf(layoutIndex_);
        return result == null ? SubLayoutIndex.UNRECOGNIZED : result;
    }

    /**
     * <pre>
     * 子图层绘制位置与大小
     * </pre>
     *
     * <code>float viewport_x = 2;</code>
     *
     * @return The viewportX.
     */
    @Override
    public float getViewportX() {
        return viewportX_;
    }

    /**
     * <code>float viewport_y = 3;</code>
     *
     * @return The viewportY.
     */
    @Override
    public float getViewportY() {
        return viewportY_;
    }

    /**
     * <code>float viewport_width = 4;</code>
     *
     * @return The viewportWidth.
     */
    @Override
    public float getViewportWidth() {
        return viewportWidth_;
    }

    /**
     * <code>float viewport_height = 5;</code>
     *
     * @return The viewportHeight.
     */
    @Override
    public float getViewportHeight() {
        return viewportHeight_;
    }

    /**
     * <code>uint32 rotation = 6;</code>
     *
     * @return The rotation.
     */
    @Override
    public int getRotation() {
        return rotation_;
    }

    /**
     * There are no required fields, so the check always passes; the cache only skips repeating it.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Fields are written in ascending field number, and each one is skipped at its default. A
     * message with every field at its default therefore writes only its unknown fields, which may
     * be zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // The default test here compares against kLayoutIndexCamera's number rather than a
        // literal.
        if (this.layoutIndex_ != SubLayoutIndex.kLayoutIndexCamera.getNumber()) {
            output.writeEnum(1, this.layoutIndex_);
        }
        // Because -0.0F != 0F is false, a negative zero is not written and parses back as 0.0F.
        if (this.viewportX_ != 0F) {
            output.writeFloat(2, this.viewportX_);
        }
        if (this.viewportY_ != 0F) {
            output.writeFloat(3, this.viewportY_);
        }
        if (this.viewportWidth_ != 0F) {
            output.writeFloat(4, this.viewportWidth_);
        }
        if (this.viewportHeight_ != 0F) {
            output.writeFloat(5, this.viewportHeight_);
        }
        if (this.rotation_ != 0) {
            output.writeUInt32(6, this.rotation_);
        }
        // Unknown fields kept from parsing are appended after the known ones, so unrecognized data
        // survives a parse and write round trip.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 in memoizedSize means the size has not been computed yet.
        int size = memoizedSize;
        if (size != -1) return size;

        // Every skip condition must match writeTo, or the reported size and the bytes written
        // would differ. For example, viewportX 1.5F costs 1 tag byte plus 4 float bytes, or 5 in
        // all, and rotation 90 costs 1 tag byte plus a 1-byte varint, or 2. With only those two
        // fields set the total is 7; rotation 300 needs a 2-byte varint, giving 8.
        size = 0;
        if (this.layoutIndex_ != SubLayoutIndex.kLayoutIndexCamera.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, this.layoutIndex_);
        }
        if (this.viewportX_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(2, this.viewportX_);
        }
        if (this.viewportY_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(3, this.viewportY_);
        }
        if (this.viewportWidth_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(4, this.viewportWidth_);
        }
        if (this.viewportHeight_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(5, this.viewportHeight_);
        }
        if (this.rotation_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(6, this.rotation_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * A non-VideoSourceSubLayout argument falls through to the superclass comparison.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VideoSourceSubLayout)) {
            return super.equals(obj);
        }
        VideoSourceSubLayout other = (VideoSourceSubLayout) obj;

        // The layout index is compared by raw number, so two unrecognized values are equal only
        // when their numbers match.
        if (this.layoutIndex_ != other.layoutIndex_) return false;
        // Floats are compared by bit pattern, so NaN equals NaN while 0.0F and -0.0F differ.
        if (Float.floatToIntBits(getViewportX())
                != Float.floatToIntBits(
                other.getViewportX())) return false;
        if (Float.floatToIntBits(getViewportY())
                != Float.floatToIntBits(
                other.getViewportY())) return false;
        if (Float.floatToIntBits(getViewportWidth())
                != Float.floatToIntBits(
                other.getViewportWidth())) return false;
        if (Float.floatToIntBits(getViewportHeight())
                != Float.floatToIntBits(
                other.getViewportHeight())) return false;
        if (getRotation()
                != other.getRotation()) return false;
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // memoizedHashCode uses 0 to mean not yet computed, so a hash that works out to 0 is
        // recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes in the descriptor, then each field number times 37 and its value times 53, then
        // the unknown fields times 29. The floats use the same bit forms as equals, so equal
        // messages get equal hashes.
        int hash = 779;
        hash = (37 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + LAYOUT_INDEX_FIELD_NUMBER;
        hash = (53 * hash) + layoutIndex_;
        hash = (37 * hash) + VIEWPORT_X_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
                getViewportX());
        hash = (37 * hash) + VIEWPORT_Y_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
                getViewportY());
        hash = (37 * hash) + VIEWPORT_WIDTH_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
                getViewportWidth());
        hash = (37 * hash) + VIEWPORT_HEIGHT_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
                getViewportHeight());
        hash = (37 * hash) + ROTATION_FIELD_NUMBER;
        hash = (53 * hash) + getRotation();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload delegates to PARSER. The ByteBuffer, ByteString and byte array
     * forms throw InvalidProtocolBufferException, and the stream forms can also throw a plain
     * IOException.
     */
    public static VideoSourceSubLayout parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VideoSourceSubLayout parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VideoSourceSubLayout parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VideoSourceSubLayout parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VideoSourceSubLayout parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VideoSourceSubLayout parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VideoSourceSubLayout parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static VideoSourceSubLayout parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then parses exactly that many bytes, so several messages
     * can be read one after another from the same stream.
     */
    public static VideoSourceSubLayout parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static VideoSourceSubLayout parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static VideoSourceSubLayout parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static VideoSourceSubLayout parseFrom(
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
        // Starts from the default instance, and toBuilder turns that into an empty Builder without
        // a merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(VideoSourceSubLayout prototype) {
        // Copies only the prototype's non-default fields into the new builder, by way of
        // mergeFrom.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing worth merging, so it gets a plain new Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * A builder created with a parent reports its changes to that parent through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Keeps a separate mutable copy of the six fields. Setters store a value and call onChanged,
     * and buildPartial copies the current values into a new message, so the builder can still be
     * edited after building.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder>
            implements
            VideoSourceSubLayoutOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return LiteSourceLayout.internal_static_kuaishou_model_VideoSourceSubLayout_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return LiteSourceLayout.internal_static_kuaishou_model_VideoSourceSubLayout_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            VideoSourceSubLayout.class, Builder.class);
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (alwaysUseFieldBuilders) {
            }
        }

        /**
         * super.clear drops the unknown fields; each scalar then goes back to zero.
         */
        @Override
        public Builder clear() {
            super.clear();
            layoutIndex_ = 0;

            viewportX_ = 0F;

            viewportY_ = 0F;

            viewportWidth_ = 0F;

            viewportHeight_ = 0F;

            rotation_ = 0;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return LiteSourceLayout.internal_static_kuaishou_model_VideoSourceSubLayout_descriptor;
        }

        @Override
        public VideoSourceSubLayout getDefaultInstanceForType() {
            return VideoSourceSubLayout.getDefaultInstance();
        }

        /**
         * isInitialized is always true for this type, so in practice build never throws and
         * returns what buildPartial returns.
         */
        @Override
        public VideoSourceSubLayout build() {
            VideoSourceSubLayout result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public VideoSourceSubLayout buildPartial() {
            // The constructor takes the unknown fields from this builder; the scalar copies
            // follow, and onBuilt records that the current state has been built.
            VideoSourceSubLayout result = new VideoSourceSubLayout(this);
            result.layoutIndex_ = layoutIndex_;
            result.viewportX_ = viewportX_;
            result.viewportY_ = viewportY_;
            result.viewportWidth_ = viewportWidth_;
            result.viewportHeight_ = viewportHeight_;
            result.rotation_ = rotation_;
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
         * A VideoSourceSubLayout takes the typed field-by-field path; any other Message goes
         * through the superclass's reflective merge.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof VideoSourceSubLayout) {
                return mergeFrom((VideoSourceSubLayout) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Only non-default fields of other overwrite this builder, so a merge never resets a field
         * to zero. For example, a builder with rotation 90 keeps 90 when merged with rotation 0
         * and becomes 180 when merged with rotation 180.
         */
        public Builder mergeFrom(VideoSourceSubLayout other) {
            // An identity check against the default instance skips a merge that would change
            // nothing.
            if (other == VideoSourceSubLayout.getDefaultInstance()) {
                return this;
            }
            // Here the default test compares against the literal 0, where writeTo compares against
            // kLayoutIndexCamera's number.
            if (other.layoutIndex_ != 0) {
                setLayoutIndexValue(other.getLayoutIndexValue());
            }
            if (other.getViewportX() != 0F) {
                setViewportX(other.getViewportX());
            }
            if (other.getViewportY() != 0F) {
                setViewportY(other.getViewportY());
            }
            if (other.getViewportWidth() != 0F) {
                setViewportWidth(other.getViewportWidth());
            }
            if (other.getViewportHeight() != 0F) {
                setViewportHeight(other.getViewportHeight());
            }
            if (other.getRotation() != 0) {
                setRotation(other.getRotation());
            }
            // Unknown fields from other are merged in, not substituted, so fields this builder
            // already held are kept.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Parses the whole message first and then merges it. If parsing fails, the finally block
         * merges the partial message before the exception leaves, so the builder ends up with
         * every field read up to the error.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            VideoSourceSubLayout parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (VideoSourceSubLayout) e.getUnfinishedMessage();
                // unwrapIOException rethrows the underlying IOException when the parse failure
                // wrapped one, and otherwise rethrows the parse exception itself.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * The builder's own raw enum number, kept apart from any built message and copied out by
         * buildPartial.
         */
        private int layoutIndex_ = 0;
        /**
         * <pre>
         * 子图层索引
         * </pre>
         *
         * <code>.kuaishou.model.SubLayoutIndex layout_index = 1;</code>
         *
         * @return The enum numeric value on the wire for layoutIndex.
         */
        @Override
        public int getLayoutIndexValue() {
            return layoutIndex_;
        }

        /**
         * <pre>
         * 子图层索引
         * </pre>
         *
         * <code>.kuaishou.model.SubLayoutIndex layout_index = 1;</code>
         *
         * @param value The enum numeric value on the wire for layoutIndex to set.
         * @return This builder for chaining.
         */
        public Builder setLayoutIndexValue(int value) {

            // Any int is accepted without checking it against SubLayoutIndex; getLayoutIndex
            // reports an unmatched number as UNRECOGNIZED.
            layoutIndex_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 子图层索引
         * </pre>
         *
         * <code>.kuaishou.model.SubLayoutIndex layout_index = 1;</code>
         *
         * @return The layoutIndex.
         */
        @Override
        public SubLayoutIndex getLayoutIndex() {
            SubLayoutIndex result = SubLayoutIndex.valueOf(layoutIndex_);
            return result == null ? SubLayoutIndex.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         * 子图层索引
         * </pre>
         *
         * <code>.kuaishou.model.SubLayoutIndex layout_index = 1;</code>
         *
         * @param value The layoutIndex to set.
         * @return This builder for chaining.
         */
        public Builder setLayoutIndex(SubLayoutIndex value) {
            // A null constant throws NullPointerException; otherwise the constant's wire number is
            // stored.
            Objects.requireNonNull(value);

            layoutIndex_ = value.getNumber();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 子图层索引
         * </pre>
         *
         * <code>.kuaishou.model.SubLayoutIndex layout_index = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLayoutIndex() {

            layoutIndex_ = 0;
            onChanged();
            return this;
        }

        private float viewportX_;
        /**
         * <pre>
         * 子图层绘制位置与大小
         * </pre>
         *
         * <code>float viewport_x = 2;</code>
         *
         * @return The viewportX.
         */
        @Override
        public float getViewportX() {
            return viewportX_;
        }

        /**
         * <pre>
         * 子图层绘制位置与大小
         * </pre>
         *
         * <code>float viewport_x = 2;</code>
         *
         * @param value The viewportX to set.
         * @return This builder for chaining.
         */
        public Builder setViewportX(float value) {

            viewportX_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 子图层绘制位置与大小
         * </pre>
         *
         * <code>float viewport_x = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearViewportX() {

            viewportX_ = 0F;
            onChanged();
            return this;
        }

        private float viewportY_;
        /**
         * <code>float viewport_y = 3;</code>
         *
         * @return The viewportY.
         */
        @Override
        public float getViewportY() {
            return viewportY_;
        }

        /**
         * <code>float viewport_y = 3;</code>
         *
         * @param value The viewportY to set.
         * @return This builder for chaining.
         */
        public Builder setViewportY(float value) {

            viewportY_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>float viewport_y = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearViewportY() {

            viewportY_ = 0F;
            onChanged();
            return this;
        }

        private float viewportWidth_;
        /**
         * <code>float viewport_width = 4;</code>
         *
         * @return The viewportWidth.
         */
        @Override
        public float getViewportWidth() {
            return viewportWidth_;
        }

        /**
         * <code>float viewport_width = 4;</code>
         *
         * @param value The viewportWidth to set.
         * @return This builder for chaining.
         */
        public Builder setViewportWidth(float value) {

            viewportWidth_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>float viewport_width = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearViewportWidth() {

            viewportWidth_ = 0F;
            onChanged();
            return this;
        }

        private float viewportHeight_;
        /**
         * <code>float viewport_height = 5;</code>
         *
         * @return The viewportHeight.
         */
        @Override
        public float getViewportHeight() {
            return viewportHeight_;
        }

        /**
         * <code>float viewport_height = 5;</code>
         *
         * @param value The viewportHeight to set.
         * @return This builder for chaining.
         */
        public Builder setViewportHeight(float value) {

            viewportHeight_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>float viewport_height = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearViewportHeight() {

            viewportHeight_ = 0F;
            onChanged();
            return this;
        }

        private int rotation_;
        /**
         * <code>uint32 rotation = 6;</code>
         *
         * @return The rotation.
         */
        @Override
        public int getRotation() {
            return rotation_;
        }

        /**
         * <code>uint32 rotation = 6;</code>
         *
         * @param value The rotation to set.
         * @return This builder for chaining.
         */
        public Builder setRotation(int value) {

            // The int is treated as uint32 when written, so -1 is encoded as 4294967295 rather
            // than rejected.
            rotation_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>uint32 rotation = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearRotation() {

            rotation_ = 0;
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
     * The shared all-default message. newBuilder, toBuilder and mergeFrom compare against it by
     * identity, and the static block creates it once when the class loads.
     */
    private static final VideoSourceSubLayout DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new VideoSourceSubLayout();
    }

    public static VideoSourceSubLayout getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Each parse runs the stream constructor on a new instance; the parseFrom forms inherited from
     * AbstractParser also check isInitialized, which always passes for this type.
     */
    private static final Parser<VideoSourceSubLayout> PARSER =
            new AbstractParser<VideoSourceSubLayout>() {
                @Override
                public VideoSourceSubLayout parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new VideoSourceSubLayout(input, extensionRegistry);
                }
            };

    /**
     * Returns the same single PARSER instance that the static parseFrom methods and
     * getParserForType use.
     */
    public static Parser<VideoSourceSubLayout> parser() {
        return PARSER;
    }

    @Override
    public Parser<VideoSourceSubLayout> getParserForType() {
        return PARSER;
    }

    @Override
    public VideoSourceSubLayout getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
