/*
 * Holds one face record (three float angles, an optional MmuRect and an ordered list of MmuPoint)
 * and converts it to and from the protocol buffer wire format. Bytes come in through the static
 * parseFrom methods, which go through PARSER to the private stream constructor, and go out through
 * writeTo, whose length getSerializedSize computes and caches. A built message does not change;
 * edits go through the nested Builder, obtained from newBuilder or toBuilder, which copies fields
 * in, lets them be changed and produces a new message with build or buildPartial. Both the message
 * and Builder get their descriptor and reflective accessor table from Mmu.
 */
package com.kwai.video.westeros.models;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Unset floats read as 0, an absent rect reads as MmuRect's default instance while hasRect reports
 * false, and points_ is either the shared empty list or a list that was wrapped unmodifiable
 * before a caller can reach it.
 */
public final class MmuFace extends GeneratedMessageV3 implements MmuFaceOrBuilder {
    private static final long serialVersionUID = 0;
    /**
     * All floats zero, no rect, no points; toBuilder checks by identity whether it is being called
     * on this instance.
     */
    private static final MmuFace DEFAULT_INSTANCE;
    private static final Parser<MmuFace> PARSER;
    /**
     * Each field number feeds the wire tag as (number << 3) | wire type, which is where the case
     * labels in the stream constructor come from.
     */
    public static final int YAW_FIELD_NUMBER = 1;
    private float yaw_;
    public static final int PITCH_FIELD_NUMBER = 2;
    private float pitch_;
    public static final int ROLL_FIELD_NUMBER = 3;
    private float roll_;
    public static final int RECT_FIELD_NUMBER = 4;
    private MmuRect rect_;
    public static final int POINTS_FIELD_NUMBER = 5;
    private List<MmuPoint> points_;
    /**
     * -1 means not yet computed and 1 means initialized; isInitialized fills it on first use.
     */
    private byte memoizedIsInitialized = (byte)-1;

    /**
     * Used only by Builder.buildPartial, which assigns every field on the new object right after
     * this call.
     */
    private MmuFace(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Starts points_ at the shared empty list so that getters and writeTo never meet a null list.
     */
    private MmuFace() {
        this.points_ = Collections.emptyList();
    }

    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
        return new MmuFace();
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads tags until end of input or an end-group tag, filling fields directly; PARSER is the
     * only caller.
     */
    private MmuFace(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        Objects.requireNonNull(extensionRegistry);
        // Bit 1 is set once points_ has been replaced by a private ArrayList; the finally block
        // uses it to decide whether to freeze the list.
        int mutableBitField = 0;
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

        try {
            boolean done = false;

            while(!done) {
                // Tag = (field number << 3) | wire type
                int tag = input.readTag();
                switch(tag) {
                    // readTag returns 0 at the end of the input, which ends the loop.
                    case 0:
                        done = true;
                        break;
                    // 13 = (1 << 3) | 5: field 1 with wire type 5, a 4-byte float; 21 and 29 are
                    // fields 2 and 3 in the same way.
                    case 13:
                        this.yaw_ = input.readFloat();
                        break;
                    case 21:
                        this.pitch_ = input.readFloat();
                        break;
                    case 29:
                        this.roll_ = input.readFloat();
                        break;
                    // 34 = (4 << 3) | 2: field 4, length-delimited; if the rect appears more than
                    // once, each later copy is merged into the earlier one instead of replacing
                    // it.
                    case 34:
                        com.kwai.video.westeros.models.MmuRect.Builder rectBuilder = null;
                        if (this.rect_ != null) {
                            rectBuilder = this.rect_.toBuilder();
                        }

                        this.rect_ = input.readMessage(MmuRect.parser(), extensionRegistry);
                        if (rectBuilder != null) {
                            rectBuilder.mergeFrom(this.rect_);
                            this.rect_ = rectBuilder.buildPartial();
                        }
                        break;
                    // 42 = (5 << 3) | 2: each occurrence appends one point in wire order; the
                    // ArrayList is created only on the first point, so a face with no points keeps
                    // the shared empty list.
                    case 42:
                        if ((mutableBitField & 1) == 0) {
                            this.points_ = new ArrayList();
                            mutableBitField |= 1;
                        }

                        this.points_.add(input.readMessage(MmuPoint.parser(), extensionRegistry));
                        break;
                    // Unrecognised fields are kept in unknownFieldsBuilder so they are written
                    // back out by writeTo; a false return, as for an end-group tag, stops the
                    // loop.
                    default:
                        if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching the partly filled message lets Builder.mergeFrom recover the fields read
            // before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O failures are wrapped so that every failure leaves as
            // InvalidProtocolBufferException with the partial message attached.
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so even an unfinished message has a read-only
            // points list and a built unknown-field set.
            if ((mutableBitField & 1) != 0) {
                this.points_ = Collections.unmodifiableList(this.points_);
            }

            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
        }

    }

    public static final Descriptors.Descriptor getDescriptor() {
        return Mmu.internal_static_kuaishou_westeros_model_MmuFace_descriptor;
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return Mmu.internal_static_kuaishou_westeros_model_MmuFace_fieldAccessorTable.ensureFieldAccessorsInitialized(MmuFace.class, MmuFace.Builder.class);
    }

    public float getYaw() {
        return this.yaw_;
    }

    public float getPitch() {
        return this.pitch_;
    }

    public float getRoll() {
        return this.roll_;
    }

    /**
     * Tells an absent rect apart from one that is present but has all default values, which
     * getRect alone cannot do.
     */
    public boolean hasRect() {
        return this.rect_ != null;
    }

    /**
     * Never returns null; an absent rect yields the shared default MmuRect.
     */
    public MmuRect getRect() {
        return this.rect_ == null ? MmuRect.getDefaultInstance() : this.rect_;
    }

    public MmuRectOrBuilder getRectOrBuilder() {
        return this.getRect();
    }

    /**
     * Hands out the internal list itself; it is either the shared empty list or an unmodifiable
     * one, so callers must not try to change it.
     */
    public List<MmuPoint> getPointsList() {
        return this.points_;
    }

    public List<? extends MmuPointOrBuilder> getPointsOrBuilderList() {
        return this.points_;
    }

    public int getPointsCount() {
        return this.points_.size();
    }

    /**
     * Throws IndexOutOfBoundsException from List.get when index is outside 0 to getPointsCount() -
     * 1.
     */
    public MmuPoint getPoints(int index) {
        return (MmuPoint)this.points_.get(index);
    }

    public MmuPointOrBuilder getPointsOrBuilder(int index) {
        return (MmuPointOrBuilder)this.points_.get(index);
    }

    /**
     * No check can fail, so the first call stores 1 and every call returns true.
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
     * Fields are written in ascending number order; a float equal to 0.0F is skipped, which also
     * covers -0.0F because -0.0F != 0.0F is false, so a yaw of -0.0 reads back as 0.0, while NaN
     * is written.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.yaw_ != 0.0F) {
            output.writeFloat(1, this.yaw_);
        }

        if (this.pitch_ != 0.0F) {
            output.writeFloat(2, this.pitch_);
        }

        if (this.roll_ != 0.0F) {
            output.writeFloat(3, this.roll_);
        }

        // A present rect is written even if all its fields are default, so hasRect survives a
        // round trip.
        if (this.rect_ != null) {
            output.writeMessage(4, this.getRect());
        }

        for(int i = 0; i < this.points_.size(); ++i) {
            output.writeMessage(5, this.points_.get(i));
        }

        // Unknown fields read during parsing are appended last, unchanged.
        this.unknownFields.writeTo(output);
    }

    /**
     * memoizedSize -1 means not yet computed; caching holds because the message does not change
     * after construction. Example: yaw = 1.5 and nothing else gives computeFloatSize(1, 1.5f) = 1
     * tag byte + 4 value bytes = 5.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (this.yaw_ != 0.0F) {
                size += CodedOutputStream.computeFloatSize(1, this.yaw_);
            }

            if (this.pitch_ != 0.0F) {
                size += CodedOutputStream.computeFloatSize(2, this.pitch_);
            }

            if (this.roll_ != 0.0F) {
                size += CodedOutputStream.computeFloatSize(3, this.roll_);
            }

            if (this.rect_ != null) {
                // computeMessageSize adds the tag and the length prefix as well as the rect's own
                // bytes.
                size += CodedOutputStream.computeMessageSize(4, this.getRect());
            }

            for(int i = 0; i < this.points_.size(); ++i) {
                size += CodedOutputStream.computeMessageSize(5, this.points_.get(i));
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Floats are compared by their bit patterns, so NaN equals NaN but 0.0 and -0.0 are unequal,
     * even though writeTo drops both signs of zero.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof MmuFace)) {
            // Any other message type falls back to GeneratedMessageV3's descriptor-based
            // comparison.
            return super.equals(obj);
        } else {
            MmuFace other = (MmuFace)obj;
            if (Float.floatToIntBits(this.getYaw()) != Float.floatToIntBits(other.getYaw())) {
                return false;
            } else if (Float.floatToIntBits(this.getPitch()) != Float.floatToIntBits(other.getPitch())) {
                return false;
            } else if (Float.floatToIntBits(this.getRoll()) != Float.floatToIntBits(other.getRoll())) {
                return false;
            } else if (this.hasRect() != other.hasRect()) {
                return false;
            } else if (this.hasRect() && !this.getRect().equals(other.getRect())) {
                return false;
            } else if (!this.getPointsList().equals(other.getPointsList())) {
                return false;
            } else {
                return this.unknownFields.equals(other.unknownFields);
            }
        }
    }

    /**
     * 0 means not yet computed, so a hash that happens to come out as 0 is recomputed on every
     * call.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            byte seed = 41;
            // Each field mixes its number (times 37) and then its value (times 53) into the
            // running hash, seeded from the descriptor.
            int hash = 19 * seed + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + Float.floatToIntBits(this.getYaw());
            hash = 37 * hash + 2;
            hash = 53 * hash + Float.floatToIntBits(this.getPitch());
            hash = 37 * hash + 3;
            hash = 53 * hash + Float.floatToIntBits(this.getRoll());
            // An absent rect and an empty points list add nothing, which keeps the hash consistent
            // with equals.
            if (this.hasRect()) {
                hash = 37 * hash + 4;
                hash = 53 * hash + this.getRect().hashCode();
            }

            if (this.getPointsCount() > 0) {
                hash = 37 * hash + 5;
                hash = 53 * hash + this.getPointsList().hashCode();
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * Every parseFrom overload goes through PARSER; the ExtensionRegistryLite variants pass the
     * registry down to the stream constructor.
     */
    public static MmuFace parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (MmuFace)PARSER.parseFrom(data);
    }

    public static MmuFace parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MmuFace)PARSER.parseFrom(data, extensionRegistry);
    }

    public static MmuFace parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (MmuFace)PARSER.parseFrom(data);
    }

    public static MmuFace parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MmuFace)PARSER.parseFrom(data, extensionRegistry);
    }

    public static MmuFace parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (MmuFace)PARSER.parseFrom(data);
    }

    public static MmuFace parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MmuFace)PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The InputStream and CodedInputStream forms read to the end of the input and report failures
     * as IOException.
     */
    public static MmuFace parseFrom(InputStream input) throws IOException {
        return (MmuFace)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static MmuFace parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MmuFace)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * follow one another on one stream.
     */
    public static MmuFace parseDelimitedFrom(InputStream input) throws IOException {
        return (MmuFace)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static MmuFace parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MmuFace)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static MmuFace parseFrom(CodedInputStream input) throws IOException {
        return (MmuFace)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static MmuFace parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MmuFace)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public MmuFace.Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * toBuilder on DEFAULT_INSTANCE returns a fresh Builder without merging, so this yields an
     * empty Builder.
     */
    public static MmuFace.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from an empty Builder and merges prototype in, applying the same rules as
     * Builder.mergeFrom(MmuFace).
     */
    public static MmuFace.Builder newBuilder(MmuFace prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public MmuFace.Builder toBuilder() {
        // Comparing by identity skips a pointless merge of an all-default message.
        return this == DEFAULT_INSTANCE ? new MmuFace.Builder() : (new MmuFace.Builder()).mergeFrom(this);
    }

    /**
     * The parent link lets a nested Builder report its changes to an enclosing builder.
     */
    protected MmuFace.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        MmuFace.Builder builder = new MmuFace.Builder(parent);
        return builder;
    }

    public static MmuFace getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MmuFace> parser() {
        return PARSER;
    }

    public Parser<MmuFace> getParserForType() {
        return PARSER;
    }

    public MmuFace getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        // DEFAULT_INSTANCE is created before PARSER, and neither depends on the other while the
        // class is being initialized.
        DEFAULT_INSTANCE = new MmuFace();
        PARSER = new AbstractParser<MmuFace>() {
            // The stream constructor does the reading; AbstractParser's parseFrom adds the
            // isInitialized check, which always passes here.
            public MmuFace parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MmuFace(input, extensionRegistry);
            }
        };
    }

    /**
     * Holds each message-typed field in one of two modes: as a plain value or list while its field
     * builder is null, or inside a SingleFieldBuilderV3 or RepeatedFieldBuilderV3 once one has
     * been created; each accessor checks which mode is active.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<MmuFace.Builder> implements MmuFaceOrBuilder {
        /**
         * Bit 1 set means points_ is a private ArrayList this Builder may change; clear means
         * points_ may be shared with a built message or another face and must be copied before any
         * write.
         */
        private int bitField0_;
        private float yaw_;
        private float pitch_;
        private float roll_;
        /**
         * Read only while rectBuilder_ is null; getRectFieldBuilder moves the value into
         * rectBuilder_ and sets this to null.
         */
        private MmuRect rect_;
        private SingleFieldBuilderV3<MmuRect, MmuRect.Builder, MmuRectOrBuilder> rectBuilder_;
        /**
         * Read only while pointsBuilder_ is null; getPointsFieldBuilder hands the list to
         * pointsBuilder_ and sets this to null.
         */
        private List<MmuPoint> points_;
        private RepeatedFieldBuilderV3<MmuPoint, MmuPoint.Builder, MmuPointOrBuilder> pointsBuilder_;

        public static final Descriptors.Descriptor getDescriptor() {
            return Mmu.internal_static_kuaishou_westeros_model_MmuFace_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Mmu.internal_static_kuaishou_westeros_model_MmuFace_fieldAccessorTable.ensureFieldAccessorsInitialized(MmuFace.class, MmuFace.Builder.class);
        }

        private Builder() {
            this.points_ = Collections.emptyList();
            this.maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.points_ = Collections.emptyList();
            this.maybeForceBuilderInitialization();
        }

        /**
         * When GeneratedMessageV3's alwaysUseFieldBuilders flag is on, points go straight into
         * builder mode from construction.
         */
        private void maybeForceBuilderInitialization() {
            if (MmuFace.alwaysUseFieldBuilders) {
                this.getPointsFieldBuilder();
            }

        }

        /**
         * Resets every field; the rect returns to plain-value mode, while an existing points field
         * builder is emptied and kept.
         */
        public MmuFace.Builder clear() {
            super.clear();
            this.yaw_ = 0.0F;
            this.pitch_ = 0.0F;
            this.roll_ = 0.0F;
            if (this.rectBuilder_ == null) {
                this.rect_ = null;
            } else {
                this.rect_ = null;
                this.rectBuilder_ = null;
            }

            if (this.pointsBuilder_ == null) {
                this.points_ = Collections.emptyList();
                this.bitField0_ &= -2;
            } else {
                this.pointsBuilder_.clear();
            }

            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return Mmu.internal_static_kuaishou_westeros_model_MmuFace_descriptor;
        }

        public MmuFace getDefaultInstanceForType() {
            return MmuFace.getDefaultInstance();
        }

        /**
         * Since isInitialized is always true here, the exception branch is never taken for this
         * type.
         */
        public MmuFace build() {
            MmuFace result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Copies the fields into a new message; the same Builder can keep being used afterwards.
         */
        public MmuFace buildPartial() {
            MmuFace result = new MmuFace(this);
            result.yaw_ = this.yaw_;
            result.pitch_ = this.pitch_;
            result.roll_ = this.roll_;
            if (this.rectBuilder_ == null) {
                result.rect_ = this.rect_;
            } else {
                result.rect_ = (MmuRect)this.rectBuilder_.build();
            }

            if (this.pointsBuilder_ == null) {
                // Freezing the list and clearing bit 1 lets the message and the Builder share one
                // list without a copy; the next edit goes through ensurePointsIsMutable, which
                // copies, so the built message keeps its points.
                if ((this.bitField0_ & 1) != 0) {
                    this.points_ = Collections.unmodifiableList(this.points_);
                    this.bitField0_ &= -2;
                }

                result.points_ = this.points_;
            } else {
                result.points_ = this.pointsBuilder_.build();
            }

            // Tells GeneratedMessageV3 a message was built, so that later changes are reported to
            // a parent again.
            this.onBuilt();
            return result;
        }

        public MmuFace.Builder clone() {
            return (MmuFace.Builder)super.clone();
        }

        public MmuFace.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (MmuFace.Builder)super.setField(field, value);
        }

        public MmuFace.Builder clearField(Descriptors.FieldDescriptor field) {
            return (MmuFace.Builder)super.clearField(field);
        }

        public MmuFace.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (MmuFace.Builder)super.clearOneof(oneof);
        }

        public MmuFace.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (MmuFace.Builder)super.setRepeatedField(field, index, value);
        }

        public MmuFace.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (MmuFace.Builder)super.addRepeatedField(field, value);
        }

        /**
         * A message of another type is merged through the descriptor-based path of the superclass.
         */
        public MmuFace.Builder mergeFrom(Message other) {
            if (other instanceof MmuFace) {
                return this.mergeFrom((MmuFace)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Floats equal to 0 are not copied, so merging never resets a value to 0. Example: this
         * yaw 2.0 merged with other yaw 0 stays 2.0; with other yaw 3.0 it becomes 3.0. A rect is
         * merged field by field and points are appended after the existing ones.
         */
        public MmuFace.Builder mergeFrom(MmuFace other) {
            if (other == MmuFace.getDefaultInstance()) {
                return this;
            } else {
                if (other.getYaw() != 0.0F) {
                    this.setYaw(other.getYaw());
                }

                if (other.getPitch() != 0.0F) {
                    this.setPitch(other.getPitch());
                }

                if (other.getRoll() != 0.0F) {
                    this.setRoll(other.getRoll());
                }

                if (other.hasRect()) {
                    this.mergeRect(other.getRect());
                }

                if (this.pointsBuilder_ == null) {
                    if (!other.points_.isEmpty()) {
                        // When this side has no points, it takes other's list as is and clears bit
                        // 1, so the list is copied only if it is later changed.
                        if (this.points_.isEmpty()) {
                            this.points_ = other.points_;
                            this.bitField0_ &= -2;
                        } else {
                            this.ensurePointsIsMutable();
                            this.points_.addAll(other.points_);
                        }

                        this.onChanged();
                    }
                } else if (!other.points_.isEmpty()) {
                    // An empty field builder is dropped and the Builder returns to list mode
                    // sharing other's list, unless alwaysUseFieldBuilders forces builder mode
                    // again.
                    if (this.pointsBuilder_.isEmpty()) {
                        this.pointsBuilder_.dispose();
                        this.pointsBuilder_ = null;
                        this.points_ = other.points_;
                        this.bitField0_ &= -2;
                        this.pointsBuilder_ = MmuFace.alwaysUseFieldBuilders ? this.getPointsFieldBuilder() : null;
                    } else {
                        this.pointsBuilder_.addAllMessages(other.points_);
                    }
                }

                this.mergeUnknownFields(other.unknownFields);
                this.onChanged();
                return this;
            }
        }

        /**
         * The message has no required fields, so a Builder is always ready to build.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Parses a whole message from the stream and merges it in, so fields present on the wire
         * override or extend what the Builder holds.
         */
        public MmuFace.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            MmuFace parsedMessage = null;

            try {
                parsedMessage = (MmuFace)MmuFace.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Even on error, the fields read before the failure are merged by the finally
                // block before the exception is rethrown.
                parsedMessage = (MmuFace)e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }

            }

            return this;
        }

        public float getYaw() {
            return this.yaw_;
        }

        /**
         * Any value is stored, but 0.0F and -0.0F are left out by writeTo and skipped by
         * mergeFrom.
         */
        public MmuFace.Builder setYaw(float value) {
            this.yaw_ = value;
            this.onChanged();
            return this;
        }

        public MmuFace.Builder clearYaw() {
            this.yaw_ = 0.0F;
            this.onChanged();
            return this;
        }

        public float getPitch() {
            return this.pitch_;
        }

        public MmuFace.Builder setPitch(float value) {
            this.pitch_ = value;
            this.onChanged();
            return this;
        }

        public MmuFace.Builder clearPitch() {
            this.pitch_ = 0.0F;
            this.onChanged();
            return this;
        }

        public float getRoll() {
            return this.roll_;
        }

        public MmuFace.Builder setRoll(float value) {
            this.roll_ = value;
            this.onChanged();
            return this;
        }

        public MmuFace.Builder clearRoll() {
            this.roll_ = 0.0F;
            this.onChanged();
            return this;
        }

        /**
         * Becomes true as soon as a rect field builder exists, for example after getRectBuilder,
         * even if no rect field was ever set.
         */
        public boolean hasRect() {
            return this.rectBuilder_ != null || this.rect_ != null;
        }

        public MmuRect getRect() {
            if (this.rectBuilder_ == null) {
                return this.rect_ == null ? MmuRect.getDefaultInstance() : this.rect_;
            } else {
                return (MmuRect)this.rectBuilder_.getMessage();
            }
        }

        /**
         * Replaces any existing rect outright; use mergeRect to combine field values instead.
         */
        public MmuFace.Builder setRect(MmuRect value) {
            if (this.rectBuilder_ == null) {
                Objects.requireNonNull(value);
                this.rect_ = value;
                this.onChanged();
            } else {
                this.rectBuilder_.setMessage(value);
            }

            return this;
        }

        public MmuFace.Builder setRect(MmuRect.Builder builderForValue) {
            if (this.rectBuilder_ == null) {
                this.rect_ = builderForValue.build();
                this.onChanged();
            } else {
                this.rectBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * With no current rect, value is taken as is; otherwise value's fields are merged over a
         * copy of the current rect and the result stored.
         */
        public MmuFace.Builder mergeRect(MmuRect value) {
            if (this.rectBuilder_ == null) {
                if (this.rect_ != null) {
                    this.rect_ = MmuRect.newBuilder(this.rect_).mergeFrom(value).buildPartial();
                } else {
                    this.rect_ = value;
                }

                this.onChanged();
            } else {
                this.rectBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * In plain-value mode the rect is dropped and a change reported; in builder mode the field
         * builder itself is discarded, returning to plain-value mode.
         */
        public MmuFace.Builder clearRect() {
            if (this.rectBuilder_ == null) {
                this.rect_ = null;
                this.onChanged();
            } else {
                this.rect_ = null;
                this.rectBuilder_ = null;
            }

            return this;
        }

        /**
         * Switches the rect to builder mode, creating a default rect if none was set; afterwards
         * hasRect stays true, and edits to the returned builder reach this Builder.
         */
        public MmuRect.Builder getRectBuilder() {
            this.onChanged();
            return (MmuRect.Builder)this.getRectFieldBuilder().getBuilder();
        }

        public MmuRectOrBuilder getRectOrBuilder() {
            if (this.rectBuilder_ != null) {
                return (MmuRectOrBuilder)this.rectBuilder_.getMessageOrBuilder();
            } else {
                return (MmuRectOrBuilder)(this.rect_ == null ? MmuRect.getDefaultInstance() : this.rect_);
            }
        }

        /**
         * Seeds the field builder with the current rect, or the default one, and clears rect_ so
         * that only the field builder holds the value from then on.
         */
        private SingleFieldBuilderV3<MmuRect, MmuRect.Builder, MmuRectOrBuilder> getRectFieldBuilder() {
            if (this.rectBuilder_ == null) {
                this.rectBuilder_ = new SingleFieldBuilderV3(this.getRect(), this.getParentForChildren(), this.isClean());
                this.rect_ = null;
            }

            return this.rectBuilder_;
        }

        /**
         * Copy-on-write step. Example: after buildPartial has frozen a list of 3 points, addPoints
         * copies them into a new ArrayList, sets bit 1 and adds a 4th, while the built message
         * keeps 3.
         */
        private void ensurePointsIsMutable() {
            if ((this.bitField0_ & 1) == 0) {
                this.points_ = new ArrayList(this.points_);
                this.bitField0_ |= 1;
            }

        }

        /**
         * In list mode, callers get a read-only wrapper, so the list can only be changed through
         * the Builder's methods.
         */
        public List<MmuPoint> getPointsList() {
            return this.pointsBuilder_ == null ? Collections.unmodifiableList(this.points_) : this.pointsBuilder_.getMessageList();
        }

        public int getPointsCount() {
            return this.pointsBuilder_ == null ? this.points_.size() : this.pointsBuilder_.getCount();
        }

        public MmuPoint getPoints(int index) {
            return this.pointsBuilder_ == null ? (MmuPoint)this.points_.get(index) : (MmuPoint)this.pointsBuilder_.getMessage(index);
        }

        /**
         * Throws IndexOutOfBoundsException if index is outside the current list; the list is
         * copied first if it is shared.
         */
        public MmuFace.Builder setPoints(int index, MmuPoint value) {
            if (this.pointsBuilder_ == null) {
                Objects.requireNonNull(value);
                this.ensurePointsIsMutable();
                this.points_.set(index, value);
                this.onChanged();
            } else {
                this.pointsBuilder_.setMessage(index, value);
            }

            return this;
        }

        public MmuFace.Builder setPoints(int index, MmuPoint.Builder builderForValue) {
            if (this.pointsBuilder_ == null) {
                this.ensurePointsIsMutable();
                this.points_.set(index, builderForValue.build());
                this.onChanged();
            } else {
                this.pointsBuilder_.setMessage(index, builderForValue.build());
            }

            return this;
        }

        public MmuFace.Builder addPoints(MmuPoint value) {
            if (this.pointsBuilder_ == null) {
                Objects.requireNonNull(value);
                this.ensurePointsIsMutable();
                this.points_.add(value);
                this.onChanged();
            } else {
                this.pointsBuilder_.addMessage(value);
            }

            return this;
        }

        /**
         * index may equal getPointsCount() to append; later points shift one place to the right.
         */
        public MmuFace.Builder addPoints(int index, MmuPoint value) {
            if (this.pointsBuilder_ == null) {
                Objects.requireNonNull(value);
                this.ensurePointsIsMutable();
                this.points_.add(index, value);
                this.onChanged();
            } else {
                this.pointsBuilder_.addMessage(index, value);
            }

            return this;
        }

        public MmuFace.Builder addPoints(MmuPoint.Builder builderForValue) {
            if (this.pointsBuilder_ == null) {
                this.ensurePointsIsMutable();
                this.points_.add(builderForValue.build());
                this.onChanged();
            } else {
                this.pointsBuilder_.addMessage(builderForValue.build());
            }

            return this;
        }

        public MmuFace.Builder addPoints(int index, MmuPoint.Builder builderForValue) {
            if (this.pointsBuilder_ == null) {
                this.ensurePointsIsMutable();
                this.points_.add(index, builderForValue.build());
                this.onChanged();
            } else {
                this.pointsBuilder_.addMessage(index, builderForValue.build());
            }

            return this;
        }

        /**
         * Elements are appended in the order values iterates them.
         */
        public MmuFace.Builder addAllPoints(Iterable<? extends MmuPoint> values) {
            if (this.pointsBuilder_ == null) {
                this.ensurePointsIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.points_);
                this.onChanged();
            } else {
                this.pointsBuilder_.addAllMessages(values);
            }

            return this;
        }

        /**
         * Goes back to the shared empty list and clears bit 1, so the next add allocates a new
         * ArrayList.
         */
        public MmuFace.Builder clearPoints() {
            if (this.pointsBuilder_ == null) {
                this.points_ = Collections.emptyList();
                this.bitField0_ &= -2;
                this.onChanged();
            } else {
                this.pointsBuilder_.clear();
            }

            return this;
        }

        /**
         * Later points shift one place to the left; an index outside the list throws
         * IndexOutOfBoundsException.
         */
        public MmuFace.Builder removePoints(int index) {
            if (this.pointsBuilder_ == null) {
                this.ensurePointsIsMutable();
                this.points_.remove(index);
                this.onChanged();
            } else {
                this.pointsBuilder_.remove(index);
            }

            return this;
        }

        /**
         * Switches points to builder mode for good; changes made through the returned builder
         * become part of the next build.
         */
        public MmuPoint.Builder getPointsBuilder(int index) {
            return (MmuPoint.Builder)this.getPointsFieldBuilder().getBuilder(index);
        }

        public MmuPointOrBuilder getPointsOrBuilder(int index) {
            return (MmuPointOrBuilder)(this.pointsBuilder_ == null ? (MmuPointOrBuilder)this.points_.get(index) : (MmuPointOrBuilder)this.pointsBuilder_.getMessageOrBuilder(index));
        }

        public List<? extends MmuPointOrBuilder> getPointsOrBuilderList() {
            return this.pointsBuilder_ != null ? this.pointsBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.points_);
        }

        /**
         * Appends a default point and returns its builder, so the point can be filled in place.
         */
        public MmuPoint.Builder addPointsBuilder() {
            return (MmuPoint.Builder)this.getPointsFieldBuilder().addBuilder(MmuPoint.getDefaultInstance());
        }

        public MmuPoint.Builder addPointsBuilder(int index) {
            return (MmuPoint.Builder)this.getPointsFieldBuilder().addBuilder(index, MmuPoint.getDefaultInstance());
        }

        public List<MmuPoint.Builder> getPointsBuilderList() {
            return this.getPointsFieldBuilder().getBuilderList();
        }

        /**
         * Passes bit 1 along so the field builder knows whether it owns the list or must copy it
         * before changing it, then clears points_ so only the field builder holds the points.
         */
        private RepeatedFieldBuilderV3<MmuPoint, MmuPoint.Builder, MmuPointOrBuilder> getPointsFieldBuilder() {
            if (this.pointsBuilder_ == null) {
                this.pointsBuilder_ = new RepeatedFieldBuilderV3(this.points_, (this.bitField0_ & 1) != 0, this.getParentForChildren(), this.isClean());
                this.points_ = null;
            }

            return this.pointsBuilder_;
        }

        /**
         * Replaces any unknown fields kept from parsing or merging; writeTo emits them after the
         * known fields.
         */
        public final MmuFace.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (MmuFace.Builder)super.setUnknownFields(unknownFields);
        }

        public final MmuFace.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (MmuFace.Builder)super.mergeUnknownFields(unknownFields);
        }
    }
}
