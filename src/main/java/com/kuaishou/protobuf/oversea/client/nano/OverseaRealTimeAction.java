/*
 * Defines two protobuf-nano messages: RealTimeAction holds one record keyed by a photo id, with
 * four flags and a played duration, and RealTimeActions wraps a repeated list of them under field
 * 1. The wrapper's writeTo() and computeSerializedSize() delegate to each element's own methods.
 * Its mergeFrom() reads each element through readMessage(), which runs RealTimeAction.mergeFrom()
 * on a length-limited slice of the input. Both classes reset through clear() and skip
 * default-valued fields on output, so a record with photoId 0, all flags false and duration 0
 * encodes to zero bytes.
 */
package com.kuaishou.protobuf.oversea.client.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface OverseaRealTimeAction {
    /**
     * Container whose only field is the repeated RealTimeAction list, field 1 with tag 10.
     */
    public static final class RealTimeActions extends MessageNano {
        private static volatile RealTimeActions[] _emptyArray;
        public RealTimeAction[] realTimeAction;

        public static RealTimeActions[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RealTimeActions[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RealTimeActions() {
            clear();
        }

        /**
         * Resets the list to the shared zero-length array rather than null, so writeTo() sees
         * length 0 and emits nothing.
         */
        public RealTimeActions clear() {
            realTimeAction = RealTimeAction.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element is written as its own length-prefixed field-1 record. Nulls
            // are skipped here and in computeSerializedSize() alike, which keeps the two methods
            // in step.
            if (this.realTimeAction != null && this.realTimeAction.length > 0) {
                for (int i = 0; i < this.realTimeAction.length; i++) {
                    RealTimeAction element = this.realTimeAction[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.realTimeAction != null && this.realTimeAction.length > 0) {
                for (int i = 0; i < this.realTimeAction.length; i++) {
                    RealTimeAction element = this.realTimeAction[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public RealTimeActions mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Append the consecutive repeated entries to the existing array
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Example: an empty list followed by 4 consecutive tag-10 records gives
                        // arrayLength 4. Indexes 0 to 2 are read in the loop, each followed by
                        // readTag() to consume the next tag 10. Index 3 is read afterwards, so the
                        // tag that follows the run stays for the outer loop.
                        int i = this.realTimeAction == null ? 0 : this.realTimeAction.length;
                        final RealTimeAction[] newArray = new RealTimeAction[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.realTimeAction, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new RealTimeAction();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }
                        newArray[i] = new RealTimeAction();
                        input.readMessage(newArray[i]);
                        this.realTimeAction = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static RealTimeActions parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RealTimeActions(), data);
        }

        public static RealTimeActions parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new RealTimeActions().mergeFrom(input);
        }
    }

    /**
     * Single record with field 1 photoId as a signed varint (tag 8), fields 2 to 5 as booleans
     * (tags 16, 24, 32 and 40) and field 6 playedDuration as an unsigned varint (tag 48).
     */
    public static final class RealTimeAction extends MessageNano {
        private static volatile RealTimeAction[] _emptyArray;
        /**
         * Written with writeInt64, so a negative id always takes ten varint bytes on the wire.
         */
        public long photoId;
        public boolean hasClick;
        public boolean hasLike;
        public boolean hasFollow;
        public boolean hasForward;
        /**
         * Carried as uint64 in a Java long, so a wire value at or above 2^63 reads back as
         * negative. Treat it as unsigned when comparing or printing.
         */
        public long playedDuration;

        public static RealTimeAction[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RealTimeAction[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RealTimeAction() {
            clear();
        }

        public RealTimeAction clear() {
            photoId = 0L;
            hasClick = false;
            hasLike = false;
            hasFollow = false;
            hasForward = false;
            playedDuration = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Flags are written only when true, so false and absent look the same on the wire. A
         * reader that sees no tag 16 leaves hasClick at its cleared value of false.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.photoId != 0L) {
                output.writeInt64(1, this.photoId);
            }
            if (this.hasClick) {
                output.writeBool(2, this.hasClick);
            }
            if (this.hasLike) {
                output.writeBool(3, this.hasLike);
            }
            if (this.hasFollow) {
                output.writeBool(4, this.hasFollow);
            }
            if (this.hasForward) {
                output.writeBool(5, this.hasForward);
            }
            // Example: a playedDuration of 300 encodes as the varint bytes AC 02, so this field
            // costs 1 tag byte + 2 = 3 bytes, which matches computeUInt64Size(6, 300).
            if (this.playedDuration != 0L) {
                output.writeUInt64(6, this.playedDuration);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo() condition by condition. A true boolean always costs 2 bytes: one tag
         * byte and one value byte.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.photoId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.photoId);
            }
            if (this.hasClick) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.hasClick);
            }
            if (this.hasLike) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.hasLike);
            }
            if (this.hasFollow) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.hasFollow);
            }
            if (this.hasForward) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.hasForward);
            }
            if (this.playedDuration != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(6, this.playedDuration);
            }
            return size;
        }

        /**
         * Each recognized tag overwrites its field, so if a tag appears twice the last value wins.
         * readBool treats any nonzero varint as true.
         */
        @Override
        public RealTimeAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.photoId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.hasClick = input.readBool();
                        break;
                    }
                    case 24: {
                        this.hasLike = input.readBool();
                        break;
                    }
                    case 32: {
                        this.hasFollow = input.readBool();
                        break;
                    }
                    case 40: {
                        this.hasForward = input.readBool();
                        break;
                    }
                    case 48: {
                        this.playedDuration = input.readUInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a single record from a whole buffer. A list must go through
         * RealTimeActions.parseFrom instead, because there each record is wrapped in a field-1 tag
         * and a length prefix.
         */
        public static RealTimeAction parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RealTimeAction(), data);
        }

        public static RealTimeAction parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new RealTimeAction().mergeFrom(input);
        }
    }
}
