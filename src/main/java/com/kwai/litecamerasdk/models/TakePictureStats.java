/*
 * Holds eight scalar picture-capture statistics as a protocol buffer message: four flags plus a
 * success flag, the picture width and height, and two millisecond timings. Bytes come in through
 * the static parseFrom methods, which all hand off to PARSER. PARSER's stream constructor reads
 * tags into the private fields and keeps any tag it does not recognise as an unknown field. Values
 * are set on the mutable Builder, whose buildPartial copies them into a new message, while
 * toBuilder and mergeFrom move values the other way. writeTo and getSerializedSize emit only
 * fields that differ from false or zero, so a field set to its default cannot be told apart from
 * one never set.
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
 * Protobuf type {@code com.kwai.litecamerasdk.models.TakePictureStats}
 */
public final class TakePictureStats extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.kwai.litecamerasdk.models.TakePictureStats)
        TakePictureStatsOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use TakePictureStats.newBuilder() to construct.
    private TakePictureStats(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Leaves every field at its Java default (false, 0, 0L); both DEFAULT_INSTANCE and the stream
     * constructor start from this state.
     */
    private TakePictureStats() {
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Hands the superclass a fresh empty message with every field at its default.
        return new TakePictureStats();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        // Holds tags read during parsing that match none of the eight fields. writeTo,
        // getSerializedSize, equals and hashCode all include them, so they survive a
        // parse-and-write round trip.
        return this.unknownFields;
    }

    private TakePictureStats(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Starting from the all-default state means any field absent from the input keeps false or
        // zero.
        this();
        // A null registry fails here with NullPointerException before any byte is read.
        Objects.requireNonNull(extensionRegistry);
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at end of input. Otherwise the tag is the field number shifted
                // left three bits, ORed with the wire type, so field 1 as a varint is 1<<3|0 = 8
                // and field 6 is 6<<3|0 = 48.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Any tag not listed below goes to unknownFields, including a known field
                    // number with an unexpected wire type (field 2 as length-delimited is tag 18).
                    // A false return from parseUnknownField ends the loop.
                    default: {
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // If a field number appears more than once, each case just overwrites the
                    // field, so the last value in the stream wins.
                    case 8: {
                        useYuvOutputForCamera2TakePicture_ = input.readBool();
                        break;
                    }
                    case 16: {
                        // A negative int32 arrives as a ten-byte sign-extended varint and reads
                        // back unchanged here.
                        pictureWidth_ = input.readInt32();
                        break;
                    }
                    case 24: {
                        pictureHeight_ = input.readInt32();
                        break;
                    }
                    case 32: {
                        takePictureWithoutExif_ = input.readBool();
                        break;
                    }
                    case 40: {
                        zeroShutterLagEnabled_ = input.readBool();
                        break;
                    }
                    case 48: {
                        systemTakePictureTimeMs_ = input.readInt64();
                        break;
                    }
                    case 56: {
                        decodeJpegPictureTimeMs_ = input.readInt64();
                        break;
                    }
                    case 64: {
                        systemTakePictureSucceed_ = input.readBool();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches this partly filled message so that callers such as
            // Builder.mergeFrom(CodedInputStream) can keep the fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O failures are converted in the same way, so callers see one checked
            // exception type that carries the partial message.
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike. The exception already holds this same object,
            // so the unfinished message handed out above still ends up with the unknown fields
            // read so far.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor is kept in a static on LiteSessionStats and drives reflective access such
        // as Builder.setField.
        return LiteSessionStats.internal_static_kuaishou_model_TakePictureStats_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective accessors to this class's getters
        // and the Builder's methods on first use.
        return LiteSessionStats.internal_static_kuaishou_model_TakePictureStats_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        TakePictureStats.class, Builder.class);
    }

    /**
     * Field numbers also appear inside the wire tags in the stream constructor and are mixed into
     * hashCode. Changing one breaks reading bytes written with the current number.
     */
    public static final int USE_YUV_OUTPUT_FOR_CAMERA2_TAKE_PICTURE_FIELD_NUMBER = 1;
    private boolean useYuvOutputForCamera2TakePicture_;

    /**
     * <code>bool use_yuv_output_for_camera2_take_picture = 1;</code>
     *
     * @return The useYuvOutputForCamera2TakePicture.
     */
    public boolean getUseYuvOutputForCamera2TakePicture() {
        return useYuvOutputForCamera2TakePicture_;
    }

    public static final int PICTURE_WIDTH_FIELD_NUMBER = 2;
    /**
     * Nothing here checks that the dimensions are positive. 0 is both the default and the value
     * treated as absent on the wire.
     */
    private int pictureWidth_;

    /**
     * <code>int32 picture_width = 2;</code>
     *
     * @return The pictureWidth.
     */
    public int getPictureWidth() {
        return pictureWidth_;
    }

    public static final int PICTURE_HEIGHT_FIELD_NUMBER = 3;
    private int pictureHeight_;

    /**
     * <code>int32 picture_height = 3;</code>
     *
     * @return The pictureHeight.
     */
    public int getPictureHeight() {
        return pictureHeight_;
    }

    public static final int TAKE_PICTURE_WITHOUT_EXIF_FIELD_NUMBER = 4;
    private boolean takePictureWithoutExif_;

    /**
     * <code>bool take_picture_without_exif = 4;</code>
     *
     * @return The takePictureWithoutExif.
     */
    public boolean getTakePictureWithoutExif() {
        return takePictureWithoutExif_;
    }

    public static final int ZERO_SHUTTER_LAG_ENABLED_FIELD_NUMBER = 5;
    private boolean zeroShutterLagEnabled_;

    /**
     * <code>bool zero_shutter_lag_enabled = 5;</code>
     *
     * @return The zeroShutterLagEnabled.
     */
    public boolean getZeroShutterLagEnabled() {
        return zeroShutterLagEnabled_;
    }

    public static final int SYSTEM_TAKE_PICTURE_TIME_MS_FIELD_NUMBER = 6;
    /**
     * Millisecond durations are stored as int64, and 0L is skipped on write like the other
     * defaults.
     */
    private long systemTakePictureTimeMs_;

    /**
     * <code>int64 system_take_picture_time_ms = 6;</code>
     *
     * @return The systemTakePictureTimeMs.
     */
    public long getSystemTakePictureTimeMs() {
        return systemTakePictureTimeMs_;
    }

    public static final int DECODE_JPEG_PICTURE_TIME_MS_FIELD_NUMBER = 7;
    private long decodeJpegPictureTimeMs_;

    /**
     * <code>int64 decode_jpeg_picture_time_ms = 7;</code>
     *
     * @return The decodeJpegPictureTimeMs.
     */
    public long getDecodeJpegPictureTimeMs() {
        return decodeJpegPictureTimeMs_;
    }

    public static final int SYSTEM_TAKE_PICTURE_SUCCEED_FIELD_NUMBER = 8;
    private boolean systemTakePictureSucceed_;

    /**
     * <code>bool system_take_picture_succeed = 8;</code>
     *
     * @return The systemTakePictureSucceed.
     */
    public boolean getSystemTakePictureSucceed() {
        return systemTakePictureSucceed_;
    }

    /**
     * Caches the initialization check: -1 means not yet computed, 1 means initialized, 0 means not
     * initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // There are no required fields to check, so the first call records 1 and every call
        // returns true. No code in this class stores 0.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each field is written only when it differs from false or zero, in field-number order.
        // Reading back a missing field yields the same default, so the value is still preserved.
        if (useYuvOutputForCamera2TakePicture_) {
            output.writeBool(1, useYuvOutputForCamera2TakePicture_);
        }
        if (pictureWidth_ != 0) {
            output.writeInt32(2, pictureWidth_);
        }
        if (pictureHeight_ != 0) {
            output.writeInt32(3, pictureHeight_);
        }
        if (takePictureWithoutExif_) {
            output.writeBool(4, takePictureWithoutExif_);
        }
        if (zeroShutterLagEnabled_) {
            output.writeBool(5, zeroShutterLagEnabled_);
        }
        if (systemTakePictureTimeMs_ != 0L) {
            output.writeInt64(6, systemTakePictureTimeMs_);
        }
        if (decodeJpegPictureTimeMs_ != 0L) {
            output.writeInt64(7, decodeJpegPictureTimeMs_);
        }
        if (systemTakePictureSucceed_) {
            output.writeBool(8, systemTakePictureSucceed_);
        }
        // Unknown fields are written last, after all known fields.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until it is first computed. Caching is sound because nothing in this
        // class changes a message's fields after construction or buildPartial.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (useYuvOutputForCamera2TakePicture_) {
            // A true bool costs two bytes: one tag byte and one value byte.
            size += CodedOutputStream
                    .computeBoolSize(1, useYuvOutputForCamera2TakePicture_);
        }
        if (pictureWidth_ != 0) {
            // For example, a width of 1920 takes one tag byte plus a two-byte varint, three bytes
            // in all. A negative width takes eleven bytes, because negatives are sign-extended to
            // ten varint bytes.
            size += CodedOutputStream
                    .computeInt32Size(2, pictureWidth_);
        }
        if (pictureHeight_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, pictureHeight_);
        }
        if (takePictureWithoutExif_) {
            size += CodedOutputStream
                    .computeBoolSize(4, takePictureWithoutExif_);
        }
        if (zeroShutterLagEnabled_) {
            size += CodedOutputStream
                    .computeBoolSize(5, zeroShutterLagEnabled_);
        }
        if (systemTakePictureTimeMs_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(6, systemTakePictureTimeMs_);
        }
        if (decodeJpegPictureTimeMs_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(7, decodeJpegPictureTimeMs_);
        }
        if (systemTakePictureSucceed_) {
            size += CodedOutputStream
                    .computeBoolSize(8, systemTakePictureSucceed_);
        }
        // This total must mirror writeTo exactly, unknown fields included, because callers size
        // their output buffers from it.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // The same reference is equal without comparing any fields.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TakePictureStats)) {
            // Other Message types fall through to the superclass comparison rather than returning
            // false directly.
            return super.equals(obj);
        }
        TakePictureStats other = (TakePictureStats) obj;

        // Compares all eight fields through their getters and then the unknown fields. Two
        // messages that differ only in an unrecognised tag are therefore unequal.
        if (getUseYuvOutputForCamera2TakePicture()
                != other.getUseYuvOutputForCamera2TakePicture()) return false;
        if (getPictureWidth()
                != other.getPictureWidth()) return false;
        if (getPictureHeight()
                != other.getPictureHeight()) return false;
        if (getTakePictureWithoutExif()
                != other.getTakePictureWithoutExif()) return false;
        if (getZeroShutterLagEnabled()
                != other.getZeroShutterLagEnabled()) return false;
        if (getSystemTakePictureTimeMs()
                != other.getSystemTakePictureTimeMs()) return false;
        if (getDecodeJpegPictureTimeMs()
                != other.getDecodeJpegPictureTimeMs()) return false;
        if (getSystemTakePictureSucceed()
                != other.getSystemTakePictureSucceed()) return false;
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means the hash is not yet computed. A hash that genuinely comes out as 0 is simply
        // recomputed on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts from 41 and mixes in the descriptor. Then, for each field, it multiplies by 37
        // and adds the field number, then multiplies by 53 and adds the value. int overflow just
        // wraps, which is harmless for a hash.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + USE_YUV_OUTPUT_FOR_CAMERA2_TAKE_PICTURE_FIELD_NUMBER;
        // hashBoolean maps true and false to distinct constants, and hashLong folds the two 32-bit
        // halves together. Every field that equals compares feeds the hash, so equal messages hash
        // alike.
        hash = (53 * hash) + Internal.hashBoolean(
                getUseYuvOutputForCamera2TakePicture());
        hash = (37 * hash) + PICTURE_WIDTH_FIELD_NUMBER;
        hash = (53 * hash) + getPictureWidth();
        hash = (37 * hash) + PICTURE_HEIGHT_FIELD_NUMBER;
        hash = (53 * hash) + getPictureHeight();
        hash = (37 * hash) + TAKE_PICTURE_WITHOUT_EXIF_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getTakePictureWithoutExif());
        hash = (37 * hash) + ZERO_SHUTTER_LAG_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getZeroShutterLagEnabled());
        hash = (37 * hash) + SYSTEM_TAKE_PICTURE_TIME_MS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getSystemTakePictureTimeMs());
        hash = (37 * hash) + DECODE_JPEG_PICTURE_TIME_MS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getDecodeJpegPictureTimeMs());
        hash = (37 * hash) + SYSTEM_TAKE_PICTURE_SUCCEED_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getSystemTakePictureSucceed());
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static TakePictureStats parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Every byte-source overload hands off to PARSER and throws InvalidProtocolBufferException
        // for malformed input.
        return PARSER.parseFrom(data);
    }

    public static TakePictureStats parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static TakePictureStats parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static TakePictureStats parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static TakePictureStats parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static TakePictureStats parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static TakePictureStats parseFrom(InputStream input)
            throws IOException {
        // Stream overloads go through parseWithIOException, so a genuine I/O failure surfaces as
        // IOException rather than as a protocol error.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static TakePictureStats parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static TakePictureStats parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from a single stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static TakePictureStats parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static TakePictureStats parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static TakePictureStats parseFrom(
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
        // toBuilder on the default instance takes the short path and returns an empty Builder
        // without merging.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(TakePictureStats prototype) {
        // Copies the prototype's non-default fields into a fresh builder; see Builder.mergeFrom
        // for which values carry over.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Any other instance is copied by merging into a new builder. The builder starts at
        // defaults, so mergeFrom skipping default fields still produces an exact copy.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder created with a parent reports its changes to that parent through onChanged,
        // which is used when this message sits inside another builder.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.kwai.litecamerasdk.models.TakePictureStats}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.kwai.litecamerasdk.models.TakePictureStats)
            TakePictureStatsOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return LiteSessionStats.internal_static_kuaishou_model_TakePictureStats_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return LiteSessionStats.internal_static_kuaishou_model_TakePictureStats_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            TakePictureStats.class, Builder.class);
        }

        // Construct using TakePictureStats.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (TakePictureStats.alwaysUseFieldBuilders) {
            }
        }

        @Override
        public Builder clear() {
            // super.clear discards any unknown fields the builder holds. The lines after it return
            // each field to the same defaults that DEFAULT_INSTANCE has.
            super.clear();
            useYuvOutputForCamera2TakePicture_ = false;

            pictureWidth_ = 0;

            pictureHeight_ = 0;

            takePictureWithoutExif_ = false;

            zeroShutterLagEnabled_ = false;

            systemTakePictureTimeMs_ = 0L;

            decodeJpegPictureTimeMs_ = 0L;

            systemTakePictureSucceed_ = false;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return LiteSessionStats.internal_static_kuaishou_model_TakePictureStats_descriptor;
        }

        @Override
        public TakePictureStats getDefaultInstanceForType() {
            return TakePictureStats.getDefaultInstance();
        }

        @Override
        public TakePictureStats build() {
            // isInitialized always returns true for this type, so build never throws here and
            // behaves like buildPartial.
            TakePictureStats result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public TakePictureStats buildPartial() {
            // The superclass constructor takes the builder's unknown fields, and then the eight
            // primitives are copied. Later changes to this builder therefore do not reach the
            // returned message.
            TakePictureStats result = new TakePictureStats(this);
            result.useYuvOutputForCamera2TakePicture_ = useYuvOutputForCamera2TakePicture_;
            result.pictureWidth_ = pictureWidth_;
            result.pictureHeight_ = pictureHeight_;
            result.takePictureWithoutExif_ = takePictureWithoutExif_;
            result.zeroShutterLagEnabled_ = zeroShutterLagEnabled_;
            result.systemTakePictureTimeMs_ = systemTakePictureTimeMs_;
            result.decodeJpegPictureTimeMs_ = decodeJpegPictureTimeMs_;
            result.systemTakePictureSucceed_ = systemTakePictureSucceed_;
            // onBuilt marks the builder clean, so a parent builder is notified again on the next
            // change.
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
            // These overrides only narrow the return type to Builder. The reflective work happens
            // in the superclass through the field accessor table.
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
            // Messages of this exact type take the typed path below; anything else uses the
            // superclass's descriptor-driven merge.
            if (other instanceof TakePictureStats) {
                return mergeFrom((TakePictureStats) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(TakePictureStats other) {
            // Merging the default instance would change nothing, so the method returns early.
            if (other == TakePictureStats.getDefaultInstance()) return this;
            // Only non-default values overwrite. If this builder has width 1920 and other has
            // width 0, the width stays 1920, so a merge can never reset a field to false or zero.
            if (other.getUseYuvOutputForCamera2TakePicture() != false) {
                setUseYuvOutputForCamera2TakePicture(other.getUseYuvOutputForCamera2TakePicture());
            }
            if (other.getPictureWidth() != 0) {
                setPictureWidth(other.getPictureWidth());
            }
            if (other.getPictureHeight() != 0) {
                setPictureHeight(other.getPictureHeight());
            }
            if (other.getTakePictureWithoutExif() != false) {
                setTakePictureWithoutExif(other.getTakePictureWithoutExif());
            }
            if (other.getZeroShutterLagEnabled() != false) {
                setZeroShutterLagEnabled(other.getZeroShutterLagEnabled());
            }
            if (other.getSystemTakePictureTimeMs() != 0L) {
                setSystemTakePictureTimeMs(other.getSystemTakePictureTimeMs());
            }
            if (other.getDecodeJpegPictureTimeMs() != 0L) {
                setDecodeJpegPictureTimeMs(other.getDecodeJpegPictureTimeMs());
            }
            if (other.getSystemTakePictureSucceed() != false) {
                setSystemTakePictureSucceed(other.getSystemTakePictureSucceed());
            }
            // Unknown fields are merged, not replaced. onChanged then notifies any parent once for
            // the whole merge.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // There are no required fields, so a builder is always complete.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            TakePictureStats parsedMessage = null;
            try {
                // Parses a whole message first and merges it afterwards, so on success the builder
                // sees a single merge.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error the fields read before the failure are kept. The unfinished
                // message is recovered and merged in the finally block, and the underlying
                // IOException is rethrown if there is one.
                parsedMessage = (TakePictureStats) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Builder fields mirror the message's fields and start at Java defaults, which match
         * DEFAULT_INSTANCE.
         */
        private boolean useYuvOutputForCamera2TakePicture_;

        /**
         * <code>bool use_yuv_output_for_camera2_take_picture = 1;</code>
         *
         * @return The useYuvOutputForCamera2TakePicture.
         */
        public boolean getUseYuvOutputForCamera2TakePicture() {
            return useYuvOutputForCamera2TakePicture_;
        }

        /**
         * <code>bool use_yuv_output_for_camera2_take_picture = 1;</code>
         *
         * @param value The useYuvOutputForCamera2TakePicture to set.
         * @return This builder for chaining.
         */
        public Builder setUseYuvOutputForCamera2TakePicture(boolean value) {

            useYuvOutputForCamera2TakePicture_ = value;
            // onChanged after each set lets a parent builder know that this nested value changed.
            onChanged();
            return this;
        }

        /**
         * <code>bool use_yuv_output_for_camera2_take_picture = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearUseYuvOutputForCamera2TakePicture() {

            // Clearing writes the default directly, so a cleared field and one set to false
            // serialize identically.
            useYuvOutputForCamera2TakePicture_ = false;
            onChanged();
            return this;
        }

        private int pictureWidth_;

        /**
         * <code>int32 picture_width = 2;</code>
         *
         * @return The pictureWidth.
         */
        public int getPictureWidth() {
            return pictureWidth_;
        }

        /**
         * <code>int32 picture_width = 2;</code>
         *
         * @param value The pictureWidth to set.
         * @return This builder for chaining.
         */
        public Builder setPictureWidth(int value) {

            // There is no range check, so any int is accepted, including zero and negatives. Zero
            // is then omitted on write.
            pictureWidth_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 picture_width = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPictureWidth() {

            pictureWidth_ = 0;
            onChanged();
            return this;
        }

        private int pictureHeight_;

        /**
         * <code>int32 picture_height = 3;</code>
         *
         * @return The pictureHeight.
         */
        public int getPictureHeight() {
            return pictureHeight_;
        }

        /**
         * <code>int32 picture_height = 3;</code>
         *
         * @param value The pictureHeight to set.
         * @return This builder for chaining.
         */
        public Builder setPictureHeight(int value) {

            pictureHeight_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 picture_height = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPictureHeight() {

            pictureHeight_ = 0;
            onChanged();
            return this;
        }

        private boolean takePictureWithoutExif_;

        /**
         * <code>bool take_picture_without_exif = 4;</code>
         *
         * @return The takePictureWithoutExif.
         */
        public boolean getTakePictureWithoutExif() {
            return takePictureWithoutExif_;
        }

        /**
         * <code>bool take_picture_without_exif = 4;</code>
         *
         * @param value The takePictureWithoutExif to set.
         * @return This builder for chaining.
         */
        public Builder setTakePictureWithoutExif(boolean value) {

            takePictureWithoutExif_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>bool take_picture_without_exif = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTakePictureWithoutExif() {

            takePictureWithoutExif_ = false;
            onChanged();
            return this;
        }

        private boolean zeroShutterLagEnabled_;

        /**
         * <code>bool zero_shutter_lag_enabled = 5;</code>
         *
         * @return The zeroShutterLagEnabled.
         */
        public boolean getZeroShutterLagEnabled() {
            return zeroShutterLagEnabled_;
        }

        /**
         * <code>bool zero_shutter_lag_enabled = 5;</code>
         *
         * @param value The zeroShutterLagEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setZeroShutterLagEnabled(boolean value) {

            zeroShutterLagEnabled_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>bool zero_shutter_lag_enabled = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearZeroShutterLagEnabled() {

            zeroShutterLagEnabled_ = false;
            onChanged();
            return this;
        }

        private long systemTakePictureTimeMs_;

        /**
         * <code>int64 system_take_picture_time_ms = 6;</code>
         *
         * @return The systemTakePictureTimeMs.
         */
        public long getSystemTakePictureTimeMs() {
            return systemTakePictureTimeMs_;
        }

        /**
         * <code>int64 system_take_picture_time_ms = 6;</code>
         *
         * @param value The systemTakePictureTimeMs to set.
         * @return This builder for chaining.
         */
        public Builder setSystemTakePictureTimeMs(long value) {

            // Any long is accepted. Because it is written as a signed varint, a negative duration
            // costs ten value bytes on the wire.
            systemTakePictureTimeMs_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int64 system_take_picture_time_ms = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSystemTakePictureTimeMs() {

            systemTakePictureTimeMs_ = 0L;
            onChanged();
            return this;
        }

        private long decodeJpegPictureTimeMs_;

        /**
         * <code>int64 decode_jpeg_picture_time_ms = 7;</code>
         *
         * @return The decodeJpegPictureTimeMs.
         */
        public long getDecodeJpegPictureTimeMs() {
            return decodeJpegPictureTimeMs_;
        }

        /**
         * <code>int64 decode_jpeg_picture_time_ms = 7;</code>
         *
         * @param value The decodeJpegPictureTimeMs to set.
         * @return This builder for chaining.
         */
        public Builder setDecodeJpegPictureTimeMs(long value) {

            decodeJpegPictureTimeMs_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int64 decode_jpeg_picture_time_ms = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDecodeJpegPictureTimeMs() {

            // Clearing gives 0L, which writeTo skips, so the field disappears from the serialized
            // form.
            decodeJpegPictureTimeMs_ = 0L;
            onChanged();
            return this;
        }

        private boolean systemTakePictureSucceed_;

        /**
         * <code>bool system_take_picture_succeed = 8;</code>
         *
         * @return The systemTakePictureSucceed.
         */
        public boolean getSystemTakePictureSucceed() {
            return systemTakePictureSucceed_;
        }

        /**
         * <code>bool system_take_picture_succeed = 8;</code>
         *
         * @param value The systemTakePictureSucceed to set.
         * @return This builder for chaining.
         */
        public Builder setSystemTakePictureSucceed(boolean value) {

            systemTakePictureSucceed_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>bool system_take_picture_succeed = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSystemTakePictureSucceed() {

            systemTakePictureSucceed_ = false;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the builder's unknown fields outright, unlike mergeUnknownFields below,
            // which combines them.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        // @@protoc_insertion_point(builder_scope:com.kwai.litecamerasdk.models.TakePictureStats)
    }

    // @@protoc_insertion_point(class_scope:com.kwai.litecamerasdk.models.TakePictureStats)
    private static final TakePictureStats DEFAULT_INSTANCE;

    static {
        // The shared empty message is created once when the class loads. newBuilder,
        // getDefaultInstance and the typed mergeFrom shortcut all start from it or compare against
        // it.
        DEFAULT_INSTANCE = new TakePictureStats();
    }

    public static TakePictureStats getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<TakePictureStats>
            PARSER = new AbstractParser<TakePictureStats>() {
        @Override
        public TakePictureStats parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse builds a new message through the stream constructor. AbstractParser's
            // parseFrom methods wrap this call and add the initialization check, which always
            // passes for this type.
            return new TakePictureStats(input, extensionRegistry);
        }
    };

    public static Parser<TakePictureStats> parser() {
        // The parser holds no state, so one instance is shared by every caller.
        return PARSER;
    }

    @Override
    public Parser<TakePictureStats> getParserForType() {
        return PARSER;
    }

    @Override
    public TakePictureStats getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
