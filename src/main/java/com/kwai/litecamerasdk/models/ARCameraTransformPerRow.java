/*
 * Holds one row of a camera transform as a protobuf message whose only field is a repeated float
 * list, field number 1. Data comes in either through the Builder, whose buildPartial hands its
 * float list to a new message, or through PARSER, which runs the stream-reading constructor and
 * accepts both packed and unpacked encodings of that field. Output goes through getSerializedSize,
 * which caches the total size and the packed payload length, and writeTo, which calls it first and
 * always writes the floats packed. Builder state is a float list plus one bit saying whether the
 * builder owns a mutable copy of it, and the list is frozen before it is shared with a built
 * message.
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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Protobuf type {@code com.kwai.litecamerasdk.models.ARCameraTransformPerRow}
 */
public final class ARCameraTransformPerRow extends
        GeneratedMessageV3 implements
        ARCameraTransformPerRowOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use ARCameraTransformPerRow.newBuilder() to construct.
    private ARCameraTransformPerRow(GeneratedMessageV3.Builder<?> builder) {
        // Leaves column_ unset here; buildPartial assigns it right after this call.
        super(builder);
    }

    private ARCameraTransformPerRow() {
        // Starting from the shared empty list means getters on the default instance, or on a parse
        // with no field 1, see an empty list rather than null.
        column_ = emptyFloatList();
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new ARCameraTransformPerRow();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }

    private ARCameraTransformPerRow(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Runs the no-arg constructor first, so an input with no field 1 still ends with an empty
        // list.
        this();
        // A null registry throws NullPointerException before any bytes are read.
        Objects.requireNonNull(extensionRegistry);
        // Bit 0 records whether this constructor has replaced the shared empty list with its own
        // mutable list; the finally block freezes the list only in that case.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Unrecognized tags are kept in unknownFields so they are written back out
                        // by writeTo; a false return, as for an end-group tag, stops parsing.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 13 is field 1 with wire type 5 (fixed32), since (1 << 3) | 5 = 13, so
                    // each tag carries one unpacked float; repeated tags append in the order read.
                    case 13: {
                        if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                            column_ = newFloatList();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        column_.addFloat(input.readFloat());
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2, since (1 << 3) | 2 = 10, a
                    // length-prefixed packed run; for example, a length of 8 yields two floats.
                    // pushLimit confines the reads to that run, and popLimit restores the outer
                    // limit afterwards.
                    case 10: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        // A zero-length run allocates no list, so the shared empty list stays in
                        // place.
                        if (!((mutable_bitField0_ & 0x00000001) != 0) && input.getBytesUntilLimit() > 0) {
                            column_ = newFloatList();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            column_.addFloat(input.readFloat());
                        }
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly parsed message so a caller such as Builder.mergeFrom can keep
            // the floats read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O failures are wrapped so that every failure surfaces as
            // InvalidProtocolBufferException carrying the unfinished message.
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(this);
        } finally {
            // Runs on both success and failure, so the list is frozen and unknown fields are built
            // before the message can escape.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                column_.makeImmutable();
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return LiteDaenerys.internal_static_kuaishou_model_ARCameraTransformPerRow_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return LiteDaenerys.internal_static_kuaishou_model_ARCameraTransformPerRow_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ARCameraTransformPerRow.class, ARCameraTransformPerRow.Builder.class);
    }

    public static final int COLUMN_FIELD_NUMBER = 1;
    /**
     * Byte length of the packed float payload. getSerializedSize sets it and writeTo writes it as
     * the length prefix; it stays -1 until the size is first computed.
     */
    private int columnMemoizedSerializedSize = -1;
    private Internal.FloatList column_;

    /**
     * <code>repeated float column = 1;</code>
     *
     * @return A list containing the column.
     */
    @Override
    public List<Float>
    getColumnList() {
        // Returns the message's own list, not a copy; it is the frozen or shared empty list set by
        // parsing or buildPartial.
        return column_;
    }

    /**
     * <code>repeated float column = 1;</code>
     *
     * @return The count of column.
     */
    public int getColumnCount() {
        return column_.size();
    }

    /**
     * <code>repeated float column = 1;</code>
     *
     * @param index The index of the element to return.
     * @return The column at the given index.
     */
    public float getColumn(int index) {
        return column_.getFloat(index);
    }

    /**
     * Cache for isInitialized: -1 means not yet checked, 1 means true, 0 means false.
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

        // The message has no required fields, so the check always passes and the result is cached
        // as 1.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Called for its side effect: it fills columnMemoizedSerializedSize before that value is
        // written as the length prefix. Without it the prefix would be -1.
        getSerializedSize();
        if (getColumnList().size() > 0) {
            // Writes tag 10 and the payload length; for three floats that is 10, then 12, then 12
            // bytes of floats.
            output.writeUInt32NoTag(10);
            output.writeUInt32NoTag(columnMemoizedSerializedSize);
        }
        // Writes nothing when the list is empty, so an empty field adds no bytes.
        for (int i = 0; i < column_.size(); i++) {
            output.writeFloatNoTag(column_.getFloat(i));
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; the message cannot change after it is built, so a cached size
        // stays valid.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        {
            int dataSize = 0;
            // Each float is a fixed 4 bytes on the wire, so the payload is 4 times the count.
            dataSize = 4 * getColumnList().size();

            size += dataSize;
            if (!getColumnList().isEmpty()) {
                // Adds one byte for tag 10 plus the varint size of the length; three floats give
                // 12 + 1 + 1 = 14 bytes.
                size += 1;
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            // Stored even when the list is empty, where it becomes 0.
            columnMemoizedSerializedSize = dataSize;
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
        if (!(obj instanceof ARCameraTransformPerRow)) {
            // Other message types are left to the superclass's comparison.
            return super.equals(obj);
        }
        ARCameraTransformPerRow other = (ARCameraTransformPerRow) obj;

        // Compares the floats element by element in order, then the unknown fields.
        if (!getColumnList()
                .equals(other.getColumnList())) {
            return false;
        }
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a hash that actually comes out as 0 is recomputed on every
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // The field is mixed in only when non-empty, so an empty list hashes the same as the
        // default instance.
        if (getColumnCount() > 0) {
            hash = (37 * hash) + COLUMN_FIELD_NUMBER;
            hash = (53 * hash) + getColumnList().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static ARCameraTransformPerRow parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ARCameraTransformPerRow parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ARCameraTransformPerRow parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ARCameraTransformPerRow parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ARCameraTransformPerRow parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ARCameraTransformPerRow parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ARCameraTransformPerRow parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static ARCameraTransformPerRow parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ARCameraTransformPerRow parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static ARCameraTransformPerRow parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ARCameraTransformPerRow parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static ARCameraTransformPerRow parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public ARCameraTransformPerRow.Builder newBuilderForType() {
        return newBuilder();
    }

    public static ARCameraTransformPerRow.Builder newBuilder() {
        // The default instance's toBuilder returns a fresh, empty builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ARCameraTransformPerRow.Builder newBuilder(ARCameraTransformPerRow prototype) {
        // Copies the prototype's floats and unknown fields into a fresh builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public ARCameraTransformPerRow.Builder toBuilder() {
        // The default instance has nothing to copy, so its merge is skipped.
        return this == DEFAULT_INSTANCE
                ? new ARCameraTransformPerRow.Builder() : new ARCameraTransformPerRow.Builder().mergeFrom(this);
    }

    @Override
    protected ARCameraTransformPerRow.Builder newBuilderForType(
            BuilderParent parent) {
        // The parent builder is passed on so it is notified when this builder changes.
        ARCameraTransformPerRow.Builder builder = new ARCameraTransformPerRow.Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.kwai.litecamerasdk.models.ARCameraTransformPerRow}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<ARCameraTransformPerRow.Builder> implements
            ARCameraTransformPerRowOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return LiteDaenerys.internal_static_kuaishou_model_ARCameraTransformPerRow_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return LiteDaenerys.internal_static_kuaishou_model_ARCameraTransformPerRow_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ARCameraTransformPerRow.class, ARCameraTransformPerRow.Builder.class);
        }

        // Construct using ARCameraTransformPerRow.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // The body is empty because the message has no message-typed fields whose builders
            // would need creating.
            if (ARCameraTransformPerRow.alwaysUseFieldBuilders) {
            }
        }

        @Override
        public ARCameraTransformPerRow.Builder clear() {
            super.clear();
            // Clearing the ownership bit means the next edit makes a new mutable copy instead of
            // touching the shared empty list.
            column_ = emptyFloatList();
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return LiteDaenerys.internal_static_kuaishou_model_ARCameraTransformPerRow_descriptor;
        }

        @Override
        public ARCameraTransformPerRow getDefaultInstanceForType() {
            return ARCameraTransformPerRow.getDefaultInstance();
        }

        @Override
        public ARCameraTransformPerRow build() {
            ARCameraTransformPerRow result = buildPartial();
            // Never throws here, because isInitialized always returns true.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ARCameraTransformPerRow buildPartial() {
            ARCameraTransformPerRow result = new ARCameraTransformPerRow(this);
            // Freezes the list and drops ownership, so the message and builder share one immutable
            // list; the builder's next edit copies it through ensureColumnIsMutable and leaves the
            // built message unchanged.
            if (((bitField0_ & 0x00000001) != 0)) {
                column_.makeImmutable();
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.column_ = column_;
            onBuilt();
            return result;
        }

        @Override
        public ARCameraTransformPerRow.Builder clone() {
            return super.clone();
        }

        @Override
        public ARCameraTransformPerRow.Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public ARCameraTransformPerRow.Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public ARCameraTransformPerRow.Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public ARCameraTransformPerRow.Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public ARCameraTransformPerRow.Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public ARCameraTransformPerRow.Builder mergeFrom(Message other) {
            // Only an instance of this exact class takes the typed merge; any other message goes
            // through the superclass's descriptor-based merge.
            if (other instanceof ARCameraTransformPerRow) {
                return mergeFrom((ARCameraTransformPerRow) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public ARCameraTransformPerRow.Builder mergeFrom(ARCameraTransformPerRow other) {
            // The default instance has no floats or unknown fields, so merging it changes nothing.
            if (other == ARCameraTransformPerRow.getDefaultInstance()) {
                return this;
            }
            if (!other.column_.isEmpty()) {
                // An empty builder adopts the other list without copying and drops ownership, so a
                // later edit copies first. For example, [] merged with [1,2] shares [1,2], while
                // [3] merged with [1,2] becomes [3,1,2].
                if (column_.isEmpty()) {
                    column_ = other.column_;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    ensureColumnIsMutable();
                    column_.addAll(other.column_);
                }
                onChanged();
            }
            this.mergeUnknownFields(other.unknownFields);
            // onChanged is called even when only unknown fields were merged.
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public ARCameraTransformPerRow.Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            ARCameraTransformPerRow parsedMessage = null;
            try {
                // parsePartialFrom skips the isInitialized check that a full parse would make.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Keeps whatever was parsed before the error; the finally block merges it into
                // this builder before the underlying exception propagates.
                parsedMessage = (ARCameraTransformPerRow) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Bit 0 set means column_ is a mutable list this builder owns and may edit in place.
         */
        private int bitField0_;

        /**
         * Starts as the shared empty list, which is never edited directly.
         */
        private Internal.FloatList column_ = emptyFloatList();

        private void ensureColumnIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                // mutableCopy copies the current floats into a new list, so the first edit after
                // build, merge or clear pays for one copy.
                column_ = mutableCopy(column_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * <code>repeated float column = 1;</code>
         *
         * @return A list containing the column.
         */
        public List<Float>
        getColumnList() {
            // An owned list is wrapped read-only so callers cannot edit it without going through
            // the setters; an unowned list is already the shared frozen one.
            return ((bitField0_ & 0x00000001) != 0) ?
                    Collections.unmodifiableList(column_) : column_;
        }

        /**
         * <code>repeated float column = 1;</code>
         *
         * @return The count of column.
         */
        public int getColumnCount() {
            return column_.size();
        }

        /**
         * <code>repeated float column = 1;</code>
         *
         * @param index The index of the element to return.
         * @return The column at the given index.
         */
        public float getColumn(int index) {
            return column_.getFloat(index);
        }

        /**
         * <code>repeated float column = 1;</code>
         *
         * @param index The index to set the value at.
         * @param value The column to set.
         * @return This builder for chaining.
         */
        public ARCameraTransformPerRow.Builder setColumn(
                int index, float value) {
            ensureColumnIsMutable();
            // The index must already exist; setFloat does not grow the list.
            column_.setFloat(index, value);
            onChanged();
            return this;
        }

        /**
         * <code>repeated float column = 1;</code>
         *
         * @param value The column to add.
         * @return This builder for chaining.
         */
        public ARCameraTransformPerRow.Builder addColumn(float value) {
            ensureColumnIsMutable();
            column_.addFloat(value);
            onChanged();
            return this;
        }

        /**
         * <code>repeated float column = 1;</code>
         *
         * @param values The column to add.
         * @return This builder for chaining.
         */
        public ARCameraTransformPerRow.Builder addAllColumn(
                Iterable<? extends Float> values) {
            ensureColumnIsMutable();
            // Appends all the values in iteration order after the existing floats.
            AbstractMessageLite.Builder.addAll(
                    values, column_);
            onChanged();
            return this;
        }

        /**
         * <code>repeated float column = 1;</code>
         *
         * @return This builder for chaining.
         */
        public ARCameraTransformPerRow.Builder clearColumn() {
            // Swaps in the shared empty list rather than emptying the owned one in place.
            column_ = emptyFloatList();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        @Override
        public final ARCameraTransformPerRow.Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final ARCameraTransformPerRow.Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    private static final ARCameraTransformPerRow DEFAULT_INSTANCE;

    static {
        // Created with the no-arg constructor, so it holds the empty list; newBuilder, toBuilder
        // and mergeFrom compare against it by identity.
        DEFAULT_INSTANCE = new ARCameraTransformPerRow();
    }

    public static ARCameraTransformPerRow getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<ARCameraTransformPerRow>
            PARSER = new AbstractParser<ARCameraTransformPerRow>() {
        @Override
        public ARCameraTransformPerRow parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each call parses into a new message through the stream-reading constructor.
            return new ARCameraTransformPerRow(input, extensionRegistry);
        }
    };

    public static Parser<ARCameraTransformPerRow> parser() {
        return PARSER;
    }

    @Override
    public Parser<ARCameraTransformPerRow> getParserForType() {
        return PARSER;
    }

    @Override
    public ARCameraTransformPerRow getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
