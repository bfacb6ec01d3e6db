/*
 * Holds a protobuf message with two fields, an int-backed enum cameraType (field 1) and an
 * optional nested arkitConfig message (field 2), and converts it to and from the wire format.
 * Bytes come in through the static parseFrom overloads or PARSER, which all reach the private
 * stream constructor. Output goes through writeTo and getSerializedSize, which leave out
 * cameraType when it equals kCameraTypeNormal's number and leave out arkitConfig when it is unset.
 * Instances do not change after construction, so size and hash are cached on first use. Edits go
 * through the nested Builder, whose buildPartial copies both fields into a new instance.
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

public final class CameraTypeConfig extends GeneratedMessageV3 implements CameraTypeConfigOrBuilder {
    /**
     * Shared empty instance returned by getDefaultInstance and used by newBuilder as its starting
     * point; toBuilder compares identity against it to skip a pointless merge.
     */
    private static final CameraTypeConfig DEFAULT_INSTANCE = new CameraTypeConfig();
    /**
     * Parser behind every parseFrom overload; parsePartialFrom returns whatever the stream
     * constructor managed to fill in.
     */
    private static final Parser<CameraTypeConfig> PARSER = new AbstractParser<CameraTypeConfig>() {
        @Override
        public CameraTypeConfig parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new CameraTypeConfig(input, extensionRegistry);
        }
    };
    /**
     * Field numbers appear in the wire tags (tag = number << 3 | wire type) and are mixed into
     * hashCode for each field that is hashed.
     */
    public static final int CAMERA_TYPE_FIELD_NUMBER = 1;
    public static final int ARKIT_CONFIG_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    /**
     * <code>.kuaishou.model.CameraType cameraType = 1;</code>
     */
    private int cameraType_;
    /**
     * <code>.kuaishou.model.ARKitConfig arkitConfig = 2;</code>
     */
    private ARKitConfig arkitConfig_;
    /**
     * -1 means not yet computed, 1 means initialized, 0 means not initialized.
     */
    private byte memoizedIsInitialized = -1;

    // Use CameraTypeConfig.newBuilder() to construct.
    private CameraTypeConfig(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * The enum starts at 0 and arkitConfig_ stays null, so hasArkitConfig reports false until a
     * value is read or set.
     */
    private CameraTypeConfig() {
        cameraType_ = 0;
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new CameraTypeConfig();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads tag after tag until the end of input, filling fields as it goes and keeping
     * unrecognised fields so they are written back out unchanged.
     */
    private CameraTypeConfig(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // A null registry is rejected before any bytes are consumed.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag of 0 means no more input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Tag 8 is field 1 with wire type 0 (1 << 3 | 0); the raw enum number is
                    // stored even when CameraType has no constant for it, so getCameraType later
                    // maps it to UNRECOGNIZED.
                    case 8: {
                        int rawValue = input.readEnum();

                        cameraType_ = rawValue;
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2 (2 << 3 | 2), a length-prefixed message.
                    // When the field occurs more than once, the earlier value becomes a builder
                    // and the new one is merged over it, so a later occurrence overrides only the
                    // fields it carries.
                    case 18: {
                        ARKitConfig.Builder subBuilder = null;
                        if (arkitConfig_ != null) {
                            subBuilder = arkitConfig_.toBuilder();
                        }
                        arkitConfig_ = input.readMessage(ARKitConfig.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(arkitConfig_);
                            arkitConfig_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    default: {
                        // Unknown tags go into unknownFields; parseUnknownField returning false
                        // (an end-group tag) stops the loop.
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception so callers such as
            // Builder.mergeFrom can keep the fields read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even a partial message carries its unknown
            // fields.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return LiteDaenerys.internal_static_kuaishou_model_CameraTypeConfig_descriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return LiteDaenerys.internal_static_kuaishou_model_CameraTypeConfig_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        CameraTypeConfig.class, CameraTypeConfig.Builder.class);
    }

    public static CameraTypeConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * <code>.kuaishou.model.CameraType cameraType = 1;</code>
     */
    @Override
    public int getCameraTypeValue() {
        return cameraType_;
    }

    /**
     * <code>.kuaishou.model.CameraType cameraType = 1;</code>
     */
    @Override
    public com.kwai.litecamerasdk.models.CameraType getCameraType() {
        @SuppressWarnings("deprecation")
        com.kwai.litecamerasdk.models.CameraType result = com.kwai.litecamerasdk.models.CameraType.valueOf(cameraType_);
        return result == null ? com.kwai.litecamerasdk.models.CameraType.UNRECOGNIZED : result;
    }

    /**
     * <code>.kuaishou.model.ARKitConfig arkitConfig = 2;</code>
     */
    @Override
    public boolean hasArkitConfig() {
        return arkitConfig_ != null;
    }

    /**
     * <code>.kuaishou.model.ARKitConfig arkitConfig = 2;</code>
     */
    @Override
    public ARKitConfig getArkitConfig() {
        // Never returns null: an unset field yields the default instance, so hasArkitConfig is the
        // only way to tell unset from empty.
        return arkitConfig_ == null ? ARKitConfig.getDefaultInstance() : arkitConfig_;
    }

    /**
     * <code>.kuaishou.model.ARKitConfig arkitConfig = 2;</code>
     */
    @Override
    public ARKitConfigOrBuilder getArkitConfigOrBuilder() {
        return getArkitConfig();
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        // Cached answer from an earlier call.
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field is checked here, so the first call stores 1 and every call returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // The enum is written only when it differs from kCameraTypeNormal's number; for example
        // cameraType_ = 2 writes tag byte 8 and then varint 2.
        if (cameraType_ != com.kwai.litecamerasdk.models.CameraType.kCameraTypeNormal.getNumber()) {
            output.writeEnum(1, cameraType_);
        }
        // Presence depends on the reference, not the content, so a set but empty arkitConfig still
        // writes tag 18 followed by length 0.
        if (arkitConfig_ != null) {
            output.writeMessage(2, getArkitConfig());
        }
        // Unknown fields are written after the known ones.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        // -1 means not yet computed; the result is cached because the fields never change after
        // construction.
        if (size != -1) return size;

        size = 0;
        if (cameraType_ != com.kwai.litecamerasdk.models.CameraType.kCameraTypeNormal.getNumber()) {
            // For a small non-negative value such as 3 this is 1 tag byte plus 1 varint byte, 2 in
            // total; a negative value is encoded as a 10-byte varint, giving 11.
            size += CodedOutputStream
                    .computeEnumSize(1, cameraType_);
        }
        if (arkitConfig_ != null) {
            // Counts the tag byte, the length prefix and the nested bytes; an empty nested message
            // adds 2 bytes.
            size += CodedOutputStream
                    .computeMessageSize(2, getArkitConfig());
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
        if (!(obj instanceof CameraTypeConfig)) {
            // Any other type falls back to the base class comparison.
            return super.equals(obj);
        }
        CameraTypeConfig other = (CameraTypeConfig) obj;

        if (cameraType_ != other.cameraType_) return false;
        // Presence is compared before content, so a set but empty arkitConfig is not equal to an
        // unset one, even though both getters return equal content.
        if (hasArkitConfig() != other.hasArkitConfig()) return false;
        if (hasArkitConfig()) {
            if (!getArkitConfig()
                    .equals(other.getArkitConfig())) return false;
        }
        // Unknown fields also take part in equality.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 stands for not yet computed, so a hash that happens to be 0 is recomputed on every
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes in the descriptor, then cameraType (always, even at its default value), then
        // arkitConfig only when present, then the unknown fields, matching what equals compares;
        // int arithmetic wraps on overflow.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CAMERA_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + cameraType_;
        if (hasArkitConfig()) {
            hash = (37 * hash) + ARKIT_CONFIG_FIELD_NUMBER;
            hash = (53 * hash) + getArkitConfig().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * The byte-based overloads throw InvalidProtocolBufferException, while the stream-based ones
     * below go through parseWithIOException and report stream errors as IOException.
     */
    public static CameraTypeConfig parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CameraTypeConfig parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static CameraTypeConfig parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CameraTypeConfig parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static CameraTypeConfig parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CameraTypeConfig parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static CameraTypeConfig parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static CameraTypeConfig parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow one another in one stream.
     */
    public static CameraTypeConfig parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static CameraTypeConfig parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static CameraTypeConfig parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static CameraTypeConfig parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public CameraTypeConfig.Builder newBuilderForType() {
        return newBuilder();
    }

    public static CameraTypeConfig.Builder newBuilder() {
        // The default instance's toBuilder returns a fresh, empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static CameraTypeConfig.Builder newBuilder(CameraTypeConfig prototype) {
        // The prototype is merged onto an empty builder, so only its nonzero enum, its present
        // arkitConfig and its unknown fields are copied.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public CameraTypeConfig.Builder toBuilder() {
        // The default instance gets a plain new builder; any other instance has its fields merged
        // into one.
        return this == DEFAULT_INSTANCE
                ? new CameraTypeConfig.Builder() : new CameraTypeConfig.Builder().mergeFrom(this);
    }

    @Override
    protected CameraTypeConfig.Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        // A builder with a parent reports its changes to the enclosing builder it is nested in.
        CameraTypeConfig.Builder builder = new CameraTypeConfig.Builder(parent);
        return builder;
    }

    public static Parser<CameraTypeConfig> parser() {
        return PARSER;
    }

    @Override
    public Parser<CameraTypeConfig> getParserForType() {
        return PARSER;
    }

    @Override
    public CameraTypeConfig getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Protobuf type {@code com.kwai.litecamerasdk.models.CameraTypeConfig}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<CameraTypeConfig.Builder> implements CameraTypeConfigOrBuilder {
        /**
         * arkitConfig lives in arkitConfig_ until getArkitConfigFieldBuilder creates
         * arkitConfigBuilder_; from then on arkitConfig_ is null and the field builder holds the
         * value, so each accessor first checks which of the two is active.
         */
        private int cameraType_ = 0;
        private ARKitConfig arkitConfig_;
        private SingleFieldBuilderV3<
                ARKitConfig, ARKitConfig.Builder, ARKitConfigOrBuilder> arkitConfigBuilder_;

        // Construct using com.kwai.litecamerasdk.models.CameraTypeConfig.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return LiteDaenerys.internal_static_kuaishou_model_CameraTypeConfig_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return LiteDaenerys.internal_static_kuaishou_model_CameraTypeConfig_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            CameraTypeConfig.class, CameraTypeConfig.Builder.class);
        }

        private void maybeForceBuilderInitialization() {
            if (com.google.protobuf.GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
            }
        }

        @Override
        public CameraTypeConfig.Builder clear() {
            super.clear();
            cameraType_ = 0;

            if (arkitConfigBuilder_ == null) {
                arkitConfig_ = null;
            } else {
                arkitConfig_ = null;
                // The field builder is dropped, so an ARKitConfig.Builder obtained earlier no
                // longer affects this builder.
                arkitConfigBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return LiteDaenerys.internal_static_kuaishou_model_CameraTypeConfig_descriptor;
        }

        @Override
        public CameraTypeConfig getDefaultInstanceForType() {
            return CameraTypeConfig.getDefaultInstance();
        }

        @Override
        public CameraTypeConfig build() {
            CameraTypeConfig result = buildPartial();
            // isInitialized on the message always returns true, so build returns the same result
            // as buildPartial.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public CameraTypeConfig buildPartial() {
            // Copies the current state into a new message; onBuilt lets the base builder handle
            // any parent notification.
            CameraTypeConfig result = new CameraTypeConfig(this);
            result.cameraType_ = cameraType_;
            if (arkitConfigBuilder_ == null) {
                result.arkitConfig_ = arkitConfig_;
            } else {
                // In field-builder mode the nested message is built from the live nested builder.
                result.arkitConfig_ = arkitConfigBuilder_.build();
            }
            onBuilt();
            return result;
        }

        @Override
        public CameraTypeConfig.Builder clone() {
            return super.clone();
        }

        @Override
        public CameraTypeConfig.Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public CameraTypeConfig.Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public CameraTypeConfig.Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public CameraTypeConfig.Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public CameraTypeConfig.Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public CameraTypeConfig.Builder mergeFrom(Message other) {
            // A CameraTypeConfig takes the typed path; any other Message is merged reflectively by
            // the base class.
            if (other instanceof CameraTypeConfig) {
                return mergeFrom((CameraTypeConfig) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public CameraTypeConfig.Builder mergeFrom(CameraTypeConfig other) {
            // Merging the shared default instance changes nothing, so it returns at once.
            if (other == CameraTypeConfig.getDefaultInstance()) return this;
            // Only a nonzero enum is copied, so merging cannot reset a value to 0; for example
            // this = 2 and other = 0 leaves 2.
            if (other.cameraType_ != 0) {
                setCameraTypeValue(other.getCameraTypeValue());
            }
            if (other.hasArkitConfig()) {
                // arkitConfig is merged field by field, not replaced.
                mergeArkitConfig(other.getArkitConfig());
            }
            // The other message's unknown fields are added to this builder's.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public CameraTypeConfig.Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            CameraTypeConfig parsedMessage = null;
            try {
                // Whether parsing succeeds or fails, the finally block merges whatever was read,
                // so fields decoded before an error are already in the builder when the exception
                // propagates.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (CameraTypeConfig) e.getUnfinishedMessage();
                // If the failure came from an IOException, that underlying exception is rethrown.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * <code>.kuaishou.model.CameraType cameraType = 1;</code>
         */
        @Override
        public int getCameraTypeValue() {
            return cameraType_;
        }

        /**
         * <code>.kuaishou.model.CameraType cameraType = 1;</code>
         */
        public CameraTypeConfig.Builder setCameraTypeValue(int value) {
            // Accepts any int, including numbers with no CameraType constant.
            cameraType_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>.kuaishou.model.CameraType cameraType = 1;</code>
         */
        @Override
        public CameraType getCameraType() {
            @SuppressWarnings("deprecation")
            CameraType result = CameraType.valueOf(cameraType_);
            return result == null ? CameraType.UNRECOGNIZED : result;
        }

        /**
         * <code>.kuaishou.model.CameraType cameraType = 1;</code>
         */
        public CameraTypeConfig.Builder setCameraType(CameraType value) {
            // null is rejected; clearCameraType is the way to go back to 0.
            if (value == null) {
                throw new NullPointerException();
            }

            cameraType_ = value.getNumber();
            onChanged();
            return this;
        }

        /**
         * <code>.kuaishou.model.CameraType cameraType = 1;</code>
         */
        public CameraTypeConfig.Builder clearCameraType() {

            cameraType_ = 0;
            onChanged();
            return this;
        }

        /**
         * <code>.kuaishou.model.ARKitConfig arkitConfig = 2;</code>
         */
        @Override
        public boolean hasArkitConfig() {
            // This is true whenever the field builder exists, even if nothing was ever set in it,
            // for example after getArkitConfigBuilder.
            return arkitConfigBuilder_ != null || arkitConfig_ != null;
        }

        /**
         * <code>.kuaishou.model.ARKitConfig arkitConfig = 2;</code>
         */
        @Override
        public ARKitConfig getArkitConfig() {
            if (arkitConfigBuilder_ == null) {
                return arkitConfig_ == null ? ARKitConfig.getDefaultInstance() : arkitConfig_;
            } else {
                return arkitConfigBuilder_.getMessage();
            }
        }

        /**
         * <code>.kuaishou.model.ARKitConfig arkitConfig = 2;</code>
         */
        public CameraTypeConfig.Builder setArkitConfig(ARKitConfig value) {
            if (arkitConfigBuilder_ == null) {
                // In plain mode a null value is rejected before it is stored.
                if (value == null) {
                    throw new NullPointerException();
                }
                arkitConfig_ = value;
                onChanged();
            } else {
                // In field-builder mode the value is handed to the nested builder.
                arkitConfigBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.ARKitConfig arkitConfig = 2;</code>
         */
        public CameraTypeConfig.Builder setArkitConfig(ARKitConfig.Builder builderForValue) {
            if (arkitConfigBuilder_ == null) {
                // The given builder is built at once, so later edits to it do not reach this
                // builder.
                arkitConfig_ = builderForValue.build();
                onChanged();
            } else {
                arkitConfigBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.ARKitConfig arkitConfig = 2;</code>
         */
        public CameraTypeConfig.Builder mergeArkitConfig(ARKitConfig value) {
            if (arkitConfigBuilder_ == null) {
                // With an existing value, the incoming one is merged over it through a new
                // ARKitConfig builder; with none, the incoming value is stored as is.
                if (arkitConfig_ != null) {
                    arkitConfig_ =
                            ARKitConfig.newBuilder(arkitConfig_).mergeFrom(value).buildPartial();
                } else {
                    arkitConfig_ = value;
                }
                onChanged();
            } else {
                arkitConfigBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.ARKitConfig arkitConfig = 2;</code>
         */
        public CameraTypeConfig.Builder clearArkitConfig() {
            // Resets to unset; in field-builder mode the nested builder is discarded as well.
            if (arkitConfigBuilder_ == null) {
                arkitConfig_ = null;
                onChanged();
            } else {
                arkitConfig_ = null;
                arkitConfigBuilder_ = null;
            }

            return this;
        }

        /**
         * <code>.kuaishou.model.ARKitConfig arkitConfig = 2;</code>
         */
        public ARKitConfig.Builder getArkitConfigBuilder() {

            // Switches this field to field-builder mode, after which hasArkitConfig reports true.
            onChanged();
            return getArkitConfigFieldBuilder().getBuilder();
        }

        /**
         * <code>.kuaishou.model.ARKitConfig arkitConfig = 2;</code>
         */
        @Override
        public ARKitConfigOrBuilder getArkitConfigOrBuilder() {
            // In field-builder mode this returns the live nested view, which may still change.
            if (arkitConfigBuilder_ != null) {
                return arkitConfigBuilder_.getMessageOrBuilder();
            } else {
                return arkitConfig_ == null ?
                        ARKitConfig.getDefaultInstance() : arkitConfig_;
            }
        }

        /**
         * <code>.kuaishou.model.ARKitConfig arkitConfig = 2;</code>
         */
        private SingleFieldBuilderV3<
                ARKitConfig, ARKitConfig.Builder, ARKitConfigOrBuilder>
        getArkitConfigFieldBuilder() {
            if (arkitConfigBuilder_ == null) {
                // Created on first use and seeded with the current value, or the default instance
                // when unset, plus this builder as parent for change notices and the current clean
                // state.
                arkitConfigBuilder_ = new SingleFieldBuilderV3<
                        ARKitConfig, ARKitConfig.Builder, ARKitConfigOrBuilder>(
                        getArkitConfig(),
                        getParentForChildren(),
                        isClean());
                // Clearing the plain field leaves the field builder as the only holder of the
                // value.
                arkitConfig_ = null;
            }
            return arkitConfigBuilder_;
        }

        @Override
        public final CameraTypeConfig.Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final CameraTypeConfig.Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

}
