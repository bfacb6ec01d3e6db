/*
 * Holds an immutable protobuf message describing a video source layout: a display-layout override
 * enum, a float width and height, and a repeated list of sub-layout messages. Parsing flows from
 * the static parse methods through PARSER into the private stream constructor, which reads tags
 * until the input ends and then freezes the list. Serialization goes through writeTo and a
 * memoized getSerializedSize, which skip fields at their default value in the same way. The nested
 * Builder keeps a mutable copy of the same fields, storing sub-layouts either as a plain list
 * guarded by a copy-on-write bit or, once a nested builder is requested, inside a
 * RepeatedFieldBuilderV3. Descriptor and reflection lookups all go through the LiteSourceLayout
 * class.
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
 * Message instances are not changed after construction. Each field holds its proto3 default (0,
 * 0.0F or an empty list) unless set, and defaults are never written to the wire, so an unset field
 * and a field set to its default read back the same.
 */
public final class VideoSourceLayout extends GeneratedMessageV3 implements VideoSourceLayoutOrBuilder {
    private static final long serialVersionUID = 0L;
    public static final int DISPLAY_LAYOUT_OVERRIDE_FIELD_NUMBER = 1;
    /**
     * Kept as the raw enum number rather than a DisplayLayout, so numbers this code has no
     * constant for survive parsing and re-serialization unchanged.
     */
    private int displayLayoutOverride_;
    public static final int WIDTH_FIELD_NUMBER = 2;
    private float width_;
    public static final int HEIGHT_FIELD_NUMBER = 3;
    private float height_;
    public static final int SUB_LAYOUTS_FIELD_NUMBER = 4;
    /**
     * Either Collections.emptyList or an unmodifiable list; builders take this same list object in
     * mergeFrom and hand theirs over in buildPartial, which is why it must never be mutated in
     * place.
     */
    private List<VideoSourceSubLayout> subLayouts_;
    /**
     * -1 means not yet computed and 1 means initialized; with no required fields, nothing here
     * ever stores 0.
     */
    private byte memoizedIsInitialized;

    /**
     * Used only by Builder.buildPartial, which assigns every field on the result right after this
     * call.
     */
    private VideoSourceLayout(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * Produces the empty message used as DEFAULT_INSTANCE and as the starting state that the
     * parsing constructor fills in.
     */
    private VideoSourceLayout() {
        this.memoizedIsInitialized = -1;
        this.displayLayoutOverride_ = 0;
        this.subLayouts_ = Collections.emptyList();
    }

    protected Object newInstance(com.google.protobuf.GeneratedMessageV3.UnusedPrivateParameter parameter) {
        return new VideoSourceLayout();
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads tag/value pairs until tag 0 (end of input) or until parseUnknownField reports an
     * end-group tag. A scalar field seen twice keeps the last value, while each tag 34 appends one
     * more sub-layout. For example, the bytes 08 02 set displayLayoutOverride_ to 2, and a
     * following 15 with four bytes sets width_.
     */
    private VideoSourceLayout(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        // A null registry is rejected before any bytes are read.
        Objects.requireNonNull(extensionRegistry);
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        boolean done = false;
        // Bit 0 records that subLayouts_ was swapped for a private ArrayList, so the finally block
        // freezes the list only in that case.
        int mutable_bitField0_ = 0;

        try {
            while(!done) {
                int tag = input.readTag();
                // Each tag is (field number << 3) | wire type. 8 is field 1 as a varint, 21 and 29
                // are fields 2 and 3 as fixed 32-bit values, and 34 is field 4 as a
                // length-delimited message.
                switch(tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        // readEnum does not check the number against DisplayLayout, so unknown
                        // enum values are stored as-is.
                        this.displayLayoutOverride_ = input.readEnum();
                        break;
                    case 21:
                        this.width_ = input.readFloat();
                        break;
                    case 29:
                        this.height_ = input.readFloat();
                        break;
                    case 34:
                        // The first sub-layout replaces the shared empty list with a fresh
                        // ArrayList, since adding to Collections.emptyList would throw.
                        if ((mutable_bitField0_ & 1) == 0) {
                            this.subLayouts_ = new ArrayList();
                            mutable_bitField0_ |= 1;
                        }

                        this.subLayouts_.add(input.readMessage(VideoSourceSubLayout.parser(), extensionRegistry));
                        break;
                    default:
                        // Unrecognized tags are kept in unknownFields, so writeTo emits them
                        // again; a false return means an end-group tag was read and stops the
                        // loop.
                        if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the fields read so far, so a caller such as Builder.mergeFrom can still
            // merge a partial result.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even the partial message attached to an
            // exception has a frozen list and built unknown fields.
            if ((mutable_bitField0_ & 1) != 0) {
                this.subLayouts_ = Collections.unmodifiableList(this.subLayouts_);
            }

            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
        }

    }

    public static final Descriptors.Descriptor getDescriptor() {
        return LiteSourceLayout.internal_static_kuaishou_model_VideoSourceLayout_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return LiteSourceLayout.internal_static_kuaishou_model_VideoSourceLayout_fieldAccessorTable.ensureFieldAccessorsInitialized(VideoSourceLayout.class, Builder.class);
    }

    public int getDisplayLayoutOverrideValue() {
        return this.displayLayoutOverride_;
    }

    /**
     * Numbers with no DisplayLayout constant map to UNRECOGNIZED, while
     * getDisplayLayoutOverrideValue still returns the raw number.
     */
    public DisplayLayout getDisplayLayoutOverride() {
        DisplayLayout result = DisplayLayout.valueOf(this.displayLayoutOverride_);
        return result == null ? DisplayLayout.UNRECOGNIZED : result;
    }

    public float getWidth() {
        return this.width_;
    }

    public float getHeight() {
        return this.height_;
    }

    /**
     * Returns the internal list directly; it is either empty or unmodifiable, so callers cannot
     * alter the message through it.
     */
    public List<VideoSourceSubLayout> getSubLayoutsList() {
        return this.subLayouts_;
    }

    public List<? extends VideoSourceSubLayoutOrBuilder> getSubLayoutsOrBuilderList() {
        return this.subLayouts_;
    }

    public int getSubLayoutsCount() {
        return this.subLayouts_.size();
    }

    /**
     * An index outside 0 to getSubLayoutsCount()-1 throws IndexOutOfBoundsException from the list.
     */
    public VideoSourceSubLayout getSubLayouts(int index) {
        return this.subLayouts_.get(index);
    }

    public VideoSourceSubLayoutOrBuilder getSubLayoutsOrBuilder(int index) {
        return this.subLayouts_.get(index);
    }

    /**
     * Always ends up true because the message has no required fields; the memo only spares
     * repeated checks.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Writes fields in number order 1 to 4, then any unknown fields. The enum is skipped when it
     * equals LAYOUT_NONE's number.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.displayLayoutOverride_ != DisplayLayout.LAYOUT_NONE.getNumber()) {
            output.writeEnum(1, this.displayLayoutOverride_);
        }

        // Because -0.0F == 0.0F in Java, a negative zero is also skipped and reads back as 0.0.
        if (this.width_ != 0.0F) {
            output.writeFloat(2, this.width_);
        }

        if (this.height_ != 0.0F) {
            output.writeFloat(3, this.height_);
        }

        // Each sub-layout is written separately with tag 4 and its own length prefix; an empty
        // list writes nothing.
        for(int i = 0; i < this.subLayouts_.size(); ++i) {
            output.writeMessage(4, this.subLayouts_.get(i));
        }

        this.unknownFields.writeTo(output);
    }

    /**
     * Must apply exactly the same skip rules as writeTo, or a parent's length prefix would not
     * match the bytes actually written. The result is cached in memoizedSize, which works because
     * the fields never change after construction.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (this.displayLayoutOverride_ != DisplayLayout.LAYOUT_NONE.getNumber()) {
                // For example, enum value 2 costs 2 bytes (one tag byte plus one varint byte), and
                // each non-zero float costs 5 bytes (one tag byte plus four data bytes).
                size += CodedOutputStream.computeEnumSize(1, this.displayLayoutOverride_);
            }

            if (this.width_ != 0.0F) {
                size += CodedOutputStream.computeFloatSize(2, this.width_);
            }

            if (this.height_ != 0.0F) {
                size += CodedOutputStream.computeFloatSize(3, this.height_);
            }

            for(int i = 0; i < this.subLayouts_.size(); ++i) {
                // computeMessageSize counts the tag, the length varint and the sub-layout's own
                // serialized size.
                size += CodedOutputStream.computeMessageSize(4, this.subLayouts_.get(i));
            }

            size += this.unknownFields.getSerializedSize();
           return this.memoizedSize = size;
        }
    }

    /**
     * Floats are compared through floatToIntBits, so two NaNs with the same bits are equal and 0.0
     * differs from -0.0, unlike with ==. Unknown fields also take part in equality.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof VideoSourceLayout)) {
            return super.equals(obj);
        } else {
            VideoSourceLayout other = (VideoSourceLayout)obj;
            return this.displayLayoutOverride_ == other.displayLayoutOverride_ && Float.floatToIntBits(this.getWidth()) == Float.floatToIntBits(other.getWidth()) && Float.floatToIntBits(this.getHeight()) == Float.floatToIntBits(other.getHeight()) && this.getSubLayoutsList().equals(other.getSubLayoutsList()) && this.unknownFields.equals(other.unknownFields);
        }
    }

    /**
     * Cached in memoizedHashCode, with 0 meaning not computed, so a hash that happens to come out
     * as 0 is recomputed on every call. The hash mixes in the descriptor, each field number with
     * its value, the sub-layouts only when non-empty, and the unknown fields, covering the same
     * data equals compares.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.displayLayoutOverride_;
            hash = 37 * hash + 2;
            hash = 53 * hash + Float.floatToIntBits(this.getWidth());
            hash = 37 * hash + 3;
            hash = 53 * hash + Float.floatToIntBits(this.getHeight());
            if (this.getSubLayoutsCount() > 0) {
                hash = 37 * hash + 4;
                hash = 53 * hash + this.getSubLayoutsList().hashCode();
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * Each parseFrom overload delegates to PARSER; the in-memory overloads report bad input as
     * InvalidProtocolBufferException.
     */
    public static VideoSourceLayout parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (VideoSourceLayout)PARSER.parseFrom(data);
    }

    public static VideoSourceLayout parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (VideoSourceLayout)PARSER.parseFrom(data, extensionRegistry);
    }

    public static VideoSourceLayout parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (VideoSourceLayout)PARSER.parseFrom(data);
    }

    public static VideoSourceLayout parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (VideoSourceLayout)PARSER.parseFrom(data, extensionRegistry);
    }

    public static VideoSourceLayout parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (VideoSourceLayout)PARSER.parseFrom(data);
    }

    public static VideoSourceLayout parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (VideoSourceLayout)PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * parseWithIOException rethrows the underlying IOException from the stream instead of wrapping
     * it.
     */
    public static VideoSourceLayout parseFrom(InputStream input) throws IOException {
        return (VideoSourceLayout)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static VideoSourceLayout parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (VideoSourceLayout)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages written
     * back to back can be read from one stream.
     */
    public static VideoSourceLayout parseDelimitedFrom(InputStream input) throws IOException {
        return (VideoSourceLayout)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static VideoSourceLayout parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (VideoSourceLayout)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static VideoSourceLayout parseFrom(CodedInputStream input) throws IOException {
        return (VideoSourceLayout)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static VideoSourceLayout parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (VideoSourceLayout)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public VideoSourceLayout.Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from the default instance, so the builder begins with every field at its default.
     */
    public static VideoSourceLayout.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static VideoSourceLayout.Builder newBuilder(VideoSourceLayout prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance skips mergeFrom, since merging an all-default message would change
     * nothing.
     */
    public VideoSourceLayout.Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new VideoSourceLayout.Builder() : (new VideoSourceLayout.Builder()).mergeFrom(this);
    }

    /**
     * Ties the new builder to a parent builder, so edits made here mark the parent as changed.
     */
    protected VideoSourceLayout.Builder newBuilderForType(BuilderParent parent) {
        VideoSourceLayout.Builder builder = new VideoSourceLayout.Builder(parent);
        return builder;
    }

    public static VideoSourceLayout getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<VideoSourceLayout> parser() {
        return PARSER;
    }

    public Parser<VideoSourceLayout> getParserForType() {
        return PARSER;
    }

    public VideoSourceLayout getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The shared empty message; toBuilder and Builder.mergeFrom compare against it by identity.
     */
    private static final VideoSourceLayout DEFAULT_INSTANCE = new VideoSourceLayout();
    /**
     * parsePartialFrom builds through the stream constructor without checking isInitialized; the
     * parser's own parseFrom methods add that check.
     */
    private static final Parser<VideoSourceLayout> PARSER = new AbstractParser<VideoSourceLayout>() {
        public VideoSourceLayout parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new VideoSourceLayout(input, extensionRegistry);
        }
    };

    /**
     * Collects field values and copies them into a new message in buildPartial. Sub-layouts live
     * in subLayouts_ while subLayoutsBuilder_ is null, and only in subLayoutsBuilder_ after it has
     * been created.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<VideoSourceLayout.Builder> implements VideoSourceLayoutOrBuilder {
        /**
         * Bit 0 set means subLayouts_ is a private ArrayList this builder may mutate. Bit 0 clear
         * means the list may be shared (the empty list, a message's list, or one handed to a built
         * message) and must be copied before any write.
         */
        private int bitField0_;
        private int displayLayoutOverride_;
        private float width_;
        private float height_;
        private List<VideoSourceSubLayout> subLayouts_;
        /**
         * Created lazily by getSubLayoutsFieldBuilder; once it exists, subLayouts_ is null and
         * every list method takes the field-builder branch.
         */
        private RepeatedFieldBuilderV3<VideoSourceSubLayout, VideoSourceSubLayout.Builder, VideoSourceSubLayoutOrBuilder> subLayoutsBuilder_;

        public static final Descriptors.Descriptor getDescriptor() {
            return LiteSourceLayout.internal_static_kuaishou_model_VideoSourceLayout_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return LiteSourceLayout.internal_static_kuaishou_model_VideoSourceLayout_fieldAccessorTable.ensureFieldAccessorsInitialized(VideoSourceLayout.class, Builder.class);
        }

        private Builder() {
            this.displayLayoutOverride_ = 0;
            this.subLayouts_ = Collections.emptyList();
            this.maybeForceBuilderInitialization();
        }

        private Builder(BuilderParent parent) {
            super(parent);
            this.displayLayoutOverride_ = 0;
            this.subLayouts_ = Collections.emptyList();
            this.maybeForceBuilderInitialization();
        }

        /**
         * When protobuf's alwaysUseFieldBuilders flag is set, the field builder is created eagerly
         * instead of on demand.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                this.getSubLayoutsFieldBuilder();
            }

        }

        /**
         * Keeps the current storage mode: an existing field builder is emptied, while a plain list
         * is reset to the shared empty list.
         */
        public VideoSourceLayout.Builder clear() {
            super.clear();
            this.displayLayoutOverride_ = 0;
            this.width_ = 0.0F;
            this.height_ = 0.0F;
            if (this.subLayoutsBuilder_ == null) {
                this.subLayouts_ = Collections.emptyList();
                // -2 is ~1, so this clears only bit 0 and marks the empty list as shared.
                this.bitField0_ &= -2;
            } else {
                this.subLayoutsBuilder_.clear();
            }

            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return LiteSourceLayout.internal_static_kuaishou_model_VideoSourceLayout_descriptor;
        }

        public VideoSourceLayout getDefaultInstanceForType() {
            return VideoSourceLayout.getDefaultInstance();
        }

        /**
         * Differs from buildPartial only by the isInitialized check, which always passes for this
         * message.
         */
        public VideoSourceLayout build() {
            VideoSourceLayout result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Copies the scalar fields as they are. In list mode, the builder freezes its own
         * ArrayList and clears bit 0, so the message and the builder share one unmodifiable list
         * and the builder's next edit copies it first. onBuilt then notifies any parent builder.
         */
        public VideoSourceLayout buildPartial() {
            VideoSourceLayout result = new VideoSourceLayout(this);
            result.displayLayoutOverride_ = this.displayLayoutOverride_;
            result.width_ = this.width_;
            result.height_ = this.height_;
            if (this.subLayoutsBuilder_ == null) {
                if ((this.bitField0_ & 1) != 0) {
                    this.subLayouts_ = Collections.unmodifiableList(this.subLayouts_);
                    this.bitField0_ &= -2;
                }

                result.subLayouts_ = this.subLayouts_;
            } else {
                result.subLayouts_ = this.subLayoutsBuilder_.build();
            }

            this.onBuilt();
            return result;
        }

        public VideoSourceLayout.Builder clone() {
            return (VideoSourceLayout.Builder)super.clone();
        }

        public VideoSourceLayout.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (VideoSourceLayout.Builder)super.setField(field, value);
        }

        public VideoSourceLayout.Builder clearField(Descriptors.FieldDescriptor field) {
            return (VideoSourceLayout.Builder)super.clearField(field);
        }

        public VideoSourceLayout.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (VideoSourceLayout.Builder)super.clearOneof(oneof);
        }

        public VideoSourceLayout.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (VideoSourceLayout.Builder)super.setRepeatedField(field, index, value);
        }

        public VideoSourceLayout.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (VideoSourceLayout.Builder)super.addRepeatedField(field, value);
        }

        /**
         * A message of the same type takes the typed merge; other messages go through the
         * superclass's descriptor-based merge.
         */
        public VideoSourceLayout.Builder mergeFrom(Message other) {
            if (other instanceof VideoSourceLayout) {
                return this.mergeFrom((VideoSourceLayout)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Non-default scalars from other overwrite this builder's values, while zero or default
         * values in other leave them untouched, so a merge can never reset a field. Sub-layouts
         * are appended: a builder with 2 merged with a message holding 1 ends up with 3. The width
         * example: this width 3.0 merged with other width 0.0 stays 3.0.
         */
        public VideoSourceLayout.Builder mergeFrom(VideoSourceLayout other) {
            if (other == VideoSourceLayout.getDefaultInstance()) {
                return this;
            } else {
                if (other.displayLayoutOverride_ != 0) {
                    this.setDisplayLayoutOverrideValue(other.getDisplayLayoutOverrideValue());
                }

                if (other.getWidth() != 0.0F) {
                    this.setWidth(other.getWidth());
                }

                if (other.getHeight() != 0.0F) {
                    this.setHeight(other.getHeight());
                }

                if (this.subLayoutsBuilder_ == null) {
                    if (!other.subLayouts_.isEmpty()) {
                        // When this list is empty, other's unmodifiable list is reused without
                        // copying and bit 0 is cleared, so a later edit copies it first.
                        if (this.subLayouts_.isEmpty()) {
                            this.subLayouts_ = other.subLayouts_;
                            this.bitField0_ &= -2;
                        } else {
                            this.ensureSubLayoutsIsMutable();
                            this.subLayouts_.addAll(other.subLayouts_);
                        }

                        this.onChanged();
                    }
                } else if (!other.subLayouts_.isEmpty()) {
                    // An empty field builder is discarded in favour of other's list, and a new one
                    // is created only when alwaysUseFieldBuilders forces it.
                    if (this.subLayoutsBuilder_.isEmpty()) {
                        this.subLayoutsBuilder_.dispose();
                        this.subLayoutsBuilder_ = null;
                        this.subLayouts_ = other.subLayouts_;
                        this.bitField0_ &= -2;
                        this.subLayoutsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getSubLayoutsFieldBuilder() : null;
                    } else {
                        this.subLayoutsBuilder_.addAllMessages(other.subLayouts_);
                    }
                }

                this.mergeUnknownFields(other.unknownFields);
                this.onChanged();
                return this;
            }
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Parses a whole message from the stream and merges it. On a parse error, whatever was
         * read before the failure is still merged in the finally block, and the error is then
         * rethrown, with an IOException cause unwrapped.
         */
        public VideoSourceLayout.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            VideoSourceLayout parsedMessage = null;

            try {
                parsedMessage = (VideoSourceLayout)VideoSourceLayout.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (VideoSourceLayout)e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }

            }

            return this;
        }

        public int getDisplayLayoutOverrideValue() {
            return this.displayLayoutOverride_;
        }

        /**
         * Accepts any int, including numbers with no DisplayLayout constant;
         * getDisplayLayoutOverride then returns UNRECOGNIZED for them.
         */
        public VideoSourceLayout.Builder setDisplayLayoutOverrideValue(int value) {
            this.displayLayoutOverride_ = value;
            this.onChanged();
            return this;
        }

        public DisplayLayout getDisplayLayoutOverride() {
            DisplayLayout result = DisplayLayout.valueOf(this.displayLayoutOverride_);
            return result == null ? DisplayLayout.UNRECOGNIZED : result;
        }

        /**
         * Stores the constant's wire number; a null value throws NullPointerException before any
         * state changes.
         */
        public VideoSourceLayout.Builder setDisplayLayoutOverride(DisplayLayout value) {
            Objects.requireNonNull(value);
            this.displayLayoutOverride_ = value.getNumber();
            this.onChanged();
            return this;
        }

        public VideoSourceLayout.Builder clearDisplayLayoutOverride() {
            this.displayLayoutOverride_ = 0;
            this.onChanged();
            return this;
        }

        public float getWidth() {
            return this.width_;
        }

        public VideoSourceLayout.Builder setWidth(float value) {
            this.width_ = value;
            this.onChanged();
            return this;
        }

        public VideoSourceLayout.Builder clearWidth() {
            this.width_ = 0.0F;
            this.onChanged();
            return this;
        }

        public float getHeight() {
            return this.height_;
        }

        public VideoSourceLayout.Builder setHeight(float value) {
            this.height_ = value;
            this.onChanged();
            return this;
        }

        public VideoSourceLayout.Builder clearHeight() {
            this.height_ = 0.0F;
            this.onChanged();
            return this;
        }

        /**
         * Copy-on-write: the first write after the list was shared makes a private ArrayList copy
         * and sets bit 0; later writes skip the copy until bit 0 is cleared again.
         */
        private void ensureSubLayoutsIsMutable() {
            if ((this.bitField0_ & 1) == 0) {
                this.subLayouts_ = new ArrayList(this.subLayouts_);
                this.bitField0_ |= 1;
            }

        }

        /**
         * In list mode this returns a read-only view; in field-builder mode it returns the
         * messages built from the nested builders.
         */
        public List<VideoSourceSubLayout> getSubLayoutsList() {
            return this.subLayoutsBuilder_ == null ? Collections.unmodifiableList(this.subLayouts_) : this.subLayoutsBuilder_.getMessageList();
        }

        public int getSubLayoutsCount() {
            return this.subLayoutsBuilder_ == null ? this.subLayouts_.size() : this.subLayoutsBuilder_.getCount();
        }

        /**
         * An index outside the current count throws IndexOutOfBoundsException in either mode.
         */
        public VideoSourceSubLayout getSubLayouts(int index) {
            return this.subLayoutsBuilder_ == null ? (VideoSourceSubLayout)this.subLayouts_.get(index) : (VideoSourceSubLayout)this.subLayoutsBuilder_.getMessage(index);
        }

        /**
         * In list mode null is rejected here; in field-builder mode the check is left to
         * RepeatedFieldBuilderV3.
         */
        public VideoSourceLayout.Builder setSubLayouts(int index, VideoSourceSubLayout value) {
            if (this.subLayoutsBuilder_ == null) {
                Objects.requireNonNull(value);
                this.ensureSubLayoutsIsMutable();
                this.subLayouts_.set(index, value);
                this.onChanged();
            } else {
                this.subLayoutsBuilder_.setMessage(index, value);
            }

            return this;
        }

        /**
         * builderForValue.build() runs immediately, so later changes to that builder do not reach
         * this list.
         */
        public VideoSourceLayout.Builder setSubLayouts(int index, VideoSourceSubLayout.Builder builderForValue) {
            if (this.subLayoutsBuilder_ == null) {
                this.ensureSubLayoutsIsMutable();
                this.subLayouts_.set(index, builderForValue.build());
                this.onChanged();
            } else {
                this.subLayoutsBuilder_.setMessage(index, builderForValue.build());
            }

            return this;
        }

        public VideoSourceLayout.Builder addSubLayouts(VideoSourceSubLayout value) {
            if (this.subLayoutsBuilder_ == null) {
                Objects.requireNonNull(value);
                this.ensureSubLayoutsIsMutable();
                this.subLayouts_.add(value);
                this.onChanged();
            } else {
                this.subLayoutsBuilder_.addMessage(value);
            }

            return this;
        }

        public VideoSourceLayout.Builder addSubLayouts(int index, VideoSourceSubLayout value) {
            if (this.subLayoutsBuilder_ == null) {
                Objects.requireNonNull(value);
                this.ensureSubLayoutsIsMutable();
                this.subLayouts_.add(index, value);
                this.onChanged();
            } else {
                this.subLayoutsBuilder_.addMessage(index, value);
            }

            return this;
        }

        /**
         * As with the setters, the given builder is built at once and only the resulting message
         * is stored.
         */
        public VideoSourceLayout.Builder addSubLayouts(VideoSourceSubLayout.Builder builderForValue) {
            if (this.subLayoutsBuilder_ == null) {
                this.ensureSubLayoutsIsMutable();
                this.subLayouts_.add(builderForValue.build());
                this.onChanged();
            } else {
                this.subLayoutsBuilder_.addMessage(builderForValue.build());
            }

            return this;
        }

        public VideoSourceLayout.Builder addSubLayouts(int index, VideoSourceSubLayout.Builder builderForValue) {
            if (this.subLayoutsBuilder_ == null) {
                this.ensureSubLayoutsIsMutable();
                this.subLayouts_.add(index, builderForValue.build());
                this.onChanged();
            } else {
                this.subLayoutsBuilder_.addMessage(index, builderForValue.build());
            }

            return this;
        }

        /**
         * In list mode, the values are added to the private copy that ensureSubLayoutsIsMutable
         * guarantees.
         */
        public VideoSourceLayout.Builder addAllSubLayouts(Iterable<? extends VideoSourceSubLayout> values) {
            if (this.subLayoutsBuilder_ == null) {
                this.ensureSubLayoutsIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.subLayouts_);
                this.onChanged();
            } else {
                this.subLayoutsBuilder_.addAllMessages(values);
            }

            return this;
        }

        /**
         * Matches clear for this one field, dropping back to the shared empty list in list mode.
         */
        public VideoSourceLayout.Builder clearSubLayouts() {
            if (this.subLayoutsBuilder_ == null) {
                this.subLayouts_ = Collections.emptyList();
                this.bitField0_ &= -2;
                this.onChanged();
            } else {
                this.subLayoutsBuilder_.clear();
            }

            return this;
        }

        /**
         * Later elements shift one place left, and an invalid index throws.
         */
        public VideoSourceLayout.Builder removeSubLayouts(int index) {
            if (this.subLayoutsBuilder_ == null) {
                this.ensureSubLayoutsIsMutable();
                this.subLayouts_.remove(index);
                this.onChanged();
            } else {
                this.subLayoutsBuilder_.remove(index);
            }

            return this;
        }

        /**
         * Switches this builder permanently to field-builder mode; edits to the returned nested
         * builder show up in this builder's list.
         */
        public VideoSourceSubLayout.Builder getSubLayoutsBuilder(int index) {
            return (VideoSourceSubLayout.Builder)this.getSubLayoutsFieldBuilder().getBuilder(index);
        }

        public VideoSourceSubLayoutOrBuilder getSubLayoutsOrBuilder(int index) {
            return this.subLayoutsBuilder_ == null ? (VideoSourceSubLayoutOrBuilder)this.subLayouts_.get(index) : (VideoSourceSubLayoutOrBuilder)this.subLayoutsBuilder_.getMessageOrBuilder(index);
        }

        public List<? extends VideoSourceSubLayoutOrBuilder> getSubLayoutsOrBuilderList() {
            return this.subLayoutsBuilder_ != null ? this.subLayoutsBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.subLayouts_);
        }

        /**
         * Appends a new empty sub-layout and returns its builder for in-place editing.
         */
        public VideoSourceSubLayout.Builder addSubLayoutsBuilder() {
            return (VideoSourceSubLayout.Builder)this.getSubLayoutsFieldBuilder().addBuilder(VideoSourceSubLayout.getDefaultInstance());
        }

        public VideoSourceSubLayout.Builder addSubLayoutsBuilder(int index) {
            return (VideoSourceSubLayout.Builder)this.getSubLayoutsFieldBuilder().addBuilder(index, VideoSourceSubLayout.getDefaultInstance());
        }

        public List<VideoSourceSubLayout.Builder> getSubLayoutsBuilderList() {
            return this.getSubLayoutsFieldBuilder().getBuilderList();
        }

        /**
         * Hands the current list and its ownership bit to RepeatedFieldBuilderV3, passing
         * isClean() so it can track changes. It then nulls subLayouts_, so every list method
         * afterwards takes the field-builder branch.
         */
        private RepeatedFieldBuilderV3<VideoSourceSubLayout, VideoSourceSubLayout.Builder, VideoSourceSubLayoutOrBuilder> getSubLayoutsFieldBuilder() {
            if (this.subLayoutsBuilder_ == null) {
                this.subLayoutsBuilder_ = new RepeatedFieldBuilderV3(this.subLayouts_, (this.bitField0_ & 1) != 0, this.getParentForChildren(), this.isClean());
                this.subLayouts_ = null;
            }

            return this.subLayoutsBuilder_;
        }

        /**
         * Replaces the unknown fields that buildPartial passes to the message through the
         * superclass constructor.
         */
        public final VideoSourceLayout.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (VideoSourceLayout.Builder)super.setUnknownFields(unknownFields);
        }

        /**
         * Merges into the unknown fields that writeTo will emit after fields 1 to 4.
         */
        public final VideoSourceLayout.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (VideoSourceLayout.Builder)super.mergeUnknownFields(unknownFields);
        }
    }
}
