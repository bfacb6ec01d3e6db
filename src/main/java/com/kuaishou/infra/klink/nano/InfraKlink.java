/*
 * Defines protocol-buffer nano messages for a batch exchange. A PassRequest carries repeated
 * PassRequestMsg entries, each holding a PassInstance, a command string and payload bytes. A
 * PassResponse carries two int counters and repeated PassResponseMsg entries, each pairing a
 * PassInstance with an int error code. Every class writes itself through writeTo, which skips
 * fields at their default value, and sizes itself through computeSerializedSize, which applies the
 * same skip rules so the size matches the bytes written. Parsing runs through mergeFrom, which
 * loops over tags and dispatches on them; the static parseFrom helpers create a fresh instance and
 * merge into it.
 */
package com.kuaishou.infra.klink.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * The interface only groups the message classes, so callers name them as InfraKlink.PassInstance
 * and so on; it declares no methods of its own.
 */
public interface InfraKlink {

    /**
     * Four scalar fields numbered 1 to 4 on the wire; this message is nested as field 1 of both
     * PassRequestMsg and PassResponseMsg.
     */
    final class PassInstance extends MessageNano {
        /**
         * Volatile so that the double-checked lazy initialization in emptyArray publishes the
         * fully built array to other threads.
         */
        private static volatile PassInstance[] _emptyArray;
        public long uid;
        public String deviceId;
        public long instanceId;
        public byte[] extra;

        /**
         * Returns one shared zero-length array; because a zero-length array has no slots to
         * change, every caller can hold the same instance.
         */
        public static PassInstance[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Checked again under the lock because another thread may have created the
                    // array between the first check and acquiring the lock.
                    if (_emptyArray == null) {
                        _emptyArray = new PassInstance[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PassInstance() {
            clear();
        }

        /**
         * Resets every field to the value that writeTo treats as absent, so a cleared message
         * serializes to zero bytes, and returns this for chaining.
         */
        public PassInstance clear() {
            uid = 0L;
            deviceId = "";
            instanceId = 0L;
            extra = WireFormatNano.EMPTY_BYTES;
            // Marks the cached size as unknown so the next size request recomputes it instead of
            // reusing a size from before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Fields go out in ascending field-number order, and a field is written only when it
         * differs from its default, so 0, "" and empty bytes cost nothing on the wire.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            // Compares content, so a deviceId that is a different but empty String is also
            // skipped.
            if (!this.deviceId.equals("")) {
                output.writeString(2, this.deviceId);
            }
            if (this.instanceId != 0L) {
                output.writeInt64(3, this.instanceId);
            }
            // Arrays.equals compares contents, so any zero-length array is skipped, not just the
            // shared EMPTY_BYTES instance.
            if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, this.extra);
            }
            // Lets the base class add whatever it writes after this class's own fields.
            super.writeTo(output);
        }

        /**
         * Each condition must match the one in writeTo exactly; if a field were counted here but
         * not written, or the reverse, the computed size would disagree with the bytes written.
         */
        @Override
        protected int computeSerializedSize() {
            // Starts from the base class's contribution so both methods cover the same base-class
            // output.
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.deviceId);
            }
            if (this.instanceId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.instanceId);
            }
            if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, this.extra);
            }
            return size;

        }

        /**
         * Reads tags until the stream ends (tag 0) or parseUnknownField reports a stop; a field
         * seen twice keeps its last value, because each case simply overwrites.
         */
        @Override
        public PassInstance mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // A tag is field number shifted left by three plus wire type: field 1 as varint is
                // 1<<3|0 = 8, field 2 as length-delimited is 2<<3|2 = 18, field 3 varint is 24,
                // field 4 length-delimited is 34.
                switch (tag) {
                    case 0:
                        return this;
                    // Placing default before the other labels does not change matching, since Java
                    // selects the label equal to the tag; unknown fields are skipped and not kept,
                    // so they are lost if the message is written again.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 with varint wire type; a tag with field 1 but a different
                    // wire type falls to default and is skipped.
                    case 8: {
                        this.uid = input.readInt64();
                        break;
                    }
                    // Tag 18 is field 2, length-delimited: a varint byte length followed by UTF-8
                    // bytes.
                    case 18: {
                        this.deviceId = input.readString();
                        break;
                    }
                    case 24: {
                        this.instanceId = input.readInt64();
                        break;
                    }
                    // Tag 34 is field 4, length-delimited; readBytes returns the raw bytes.
                    case 34: {
                        this.extra = input.readBytes();
                        break;
                    }
                }
            }
        }


        /**
         * Parses a complete byte array into a new instance; MessageNano.mergeFrom reports
         * malformed input as InvalidProtocolBufferNanoException.
         */
        public static PassInstance parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PassInstance(), data);
        }

        /**
         * Reads from the stream's current position until tag 0 or an end-group tag, so the caller
         * controls where the message ends.
         */
        public static PassInstance parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PassInstance().mergeFrom(input);
        }
    }

    /**
     * One entry of a PassRequest: an optional nested PassInstance (field 1), a command string
     * (field 2) and payload bytes (field 3).
     */
    final class PassRequestMsg extends MessageNano {
        private static volatile PassRequestMsg[] _emptyArray;
        /**
         * Null means absent; writeTo and computeSerializedSize leave field 1 out entirely while it
         * is null.
         */
        public PassInstance instance;
        public String command;
        public byte[] payload;

        public static PassRequestMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PassRequestMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PassRequestMsg() {
            clear();
        }

        /**
         * The instance goes back to null instead of an empty PassInstance, so a cleared message
         * carries no field 1.
         */
        public PassRequestMsg clear() {
            instance = null;
            command = "";
            payload = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // A non-null instance is written even when all of its own fields are defaults,
            // producing field 1 with a zero-length body.
            if (this.instance != null) {
                output.writeMessage(1, this.instance);
            }
            if (!this.command.equals("")) {
                output.writeString(2, this.command);
            }
            if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, this.payload);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.instance != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.instance);
            }
            if (!this.command.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.command);
            }
            if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, this.payload);
            }
            return size;

        }

        /**
         * Same tag loop as PassInstance.mergeFrom; tag 10 is field 1 length-delimited, 18 is field
         * 2 and 26 is field 3.
         */
        @Override
        public PassRequestMsg mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // An existing instance is merged into, not replaced, so if field 1 appears
                    // twice the later occurrence overwrites only the nested fields it actually
                    // carries.
                    case 10: {
                        if (this.instance == null) {
                            this.instance = new PassInstance();
                        }
                        input.readMessage(this.instance);
                        break;
                    }
                    case 18: {
                        this.command = input.readString();
                        break;
                    }
                    case 26: {
                        this.payload = input.readBytes();
                        break;
                    }
                }
            }
        }


        /**
         * Parses bytes into a fresh message, so no earlier nested instance is merged into.
         */
        public static PassRequestMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PassRequestMsg(), data);
        }

        public static PassRequestMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PassRequestMsg().mergeFrom(input);
        }
    }

    /**
     * The request wrapper: a single repeated field 1 of PassRequestMsg, with no scalar fields.
     */
    final class PassRequest extends MessageNano {
        private static volatile PassRequest[] _emptyArray;
        /**
         * Never null after clear(); defaults to the shared empty array, and parsing appends to it
         * by replacing it with a larger array.
         */
        public PassRequestMsg[] messages;

        public static PassRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PassRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PassRequest() {
            clear();
        }

        /**
         * Uses the shared empty array, so a new request does not allocate a fresh array.
         */
        public PassRequest clear() {
            messages = PassRequestMsg.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Each non-null element becomes a separate field-1 entry in array order; null slots are
         * skipped in both this method and computeSerializedSize, so the size stays consistent.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // The null check allows a caller to assign null to messages; it is then treated like
            // an empty array.
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    PassRequestMsg element = this.messages[i];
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
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    PassRequestMsg element = this.messages[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;

        }

        /**
         * Repeated field 1 appends: parsing more data into an existing request keeps the earlier
         * entries and adds the new ones after them.
         */
        @Override
        public PassRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 length-delimited; every consecutive run of this tag is
                    // read into one new array in a single pass.
                    case 10: {
                        // Counts how many fields with tag 10 follow one after another from here,
                        // so the array is grown once per run and not once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Starting the index at the current length makes the copy below keep
                        // existing entries and new ones fill the slots after them.
                        int i = this.messages == null ? 0 : this.messages.length;
                        PassRequestMsg[] newArray = new PassRequestMsg[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.messages, 0, newArray, 0, i);
                        }
                        // Worked example: with 2 existing entries and a run of 3, newArray has 5
                        // slots, slots 0–1 are copied, this loop fills slots 2 and 3, and the last
                        // slot 4 is filled after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PassRequestMsg();
                            input.readMessage(newArray[i]);
                            // Consumes the tag of the next element in the run, which the count
                            // above guarantees is another tag 10, so readMessage is positioned at
                            // its length prefix.
                            input.readTag();
                        }
                        // The last element of the run is read without consuming a following tag,
                        // leaving the outer loop to read it and dispatch it normally.
                        newArray[i] = new PassRequestMsg();
                        input.readMessage(newArray[i]);
                        this.messages = newArray;
                        break;
                    }
                }
            }
        }


        public static PassRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PassRequest(), data);
        }

        public static PassRequest parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PassRequest().mergeFrom(input);
        }
    }

    /**
     * One entry of a PassResponse: an optional nested PassInstance (field 1) and an int32 error
     * code (field 2).
     */
    final class PassResponseMsg extends MessageNano {
        private static volatile PassResponseMsg[] _emptyArray;
        public PassInstance instance;
        public int errorCode;

        public static PassResponseMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PassResponseMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PassResponseMsg() {
            clear();
        }

        /**
         * Zero is the default error code and is not written, so a receiver cannot tell an explicit
         * 0 from an omitted field.
         */
        public PassResponseMsg clear() {
            instance = null;
            errorCode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.instance != null) {
                output.writeMessage(1, this.instance);
            }
            // Skipped when 0; a negative value is encoded by writeInt32 as a ten-byte
            // sign-extended varint.
            if (this.errorCode != 0) {
                output.writeInt32(2, this.errorCode);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.instance != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.instance);
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
            }
            return size;

        }

        /**
         * Tag 10 is field 1 length-delimited and 16 is field 2 as varint (2<<3|0); other tags are
         * skipped.
         */
        @Override
        public PassResponseMsg mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.instance == null) {
                            this.instance = new PassInstance();
                        }
                        input.readMessage(this.instance);
                        break;
                    }
                    // readInt32 reads a varint and keeps its low 32 bits, matching how writeInt32
                    // encoded it.
                    case 16: {

                        this.errorCode = input.readInt32();
                        break;
                    }
                }
            }
        }


        public static PassResponseMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PassResponseMsg(), data);
        }

        public static PassResponseMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PassResponseMsg().mergeFrom(input);
        }
    }

    /**
     * The response wrapper: two int32 counters in fields 1 and 2, and repeated PassResponseMsg
     * entries in field 3; nothing in this class ties the counters to the number of entries.
     */
    final class PassResponse extends MessageNano {
        private static volatile PassResponse[] _emptyArray;
        public int instanceNum;
        public int passSuccNum;
        public PassResponseMsg[] messages;

        public static PassResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PassResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PassResponse() {
            clear();
        }

        /**
         * Resets both counters to 0 and messages to the shared empty array, so a cleared response
         * serializes to zero bytes.
         */
        public PassResponse clear() {
            instanceNum = 0;
            passSuccNum = 0;
            messages = PassResponseMsg.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (instanceNum != 0) {
                output.writeInt32(1, instanceNum);
            }
            if (passSuccNum != 0) {
                output.writeInt32(2, passSuccNum);
            }
            // Entries are written after both counters, one field-3 entry per non-null element, in
            // array order.
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    PassResponseMsg element = this.messages[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo: counters count only when nonzero, and only non-null elements are
         * summed, each with its tag and length prefix.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.instanceNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.instanceNum);
            }
            if (this.passSuccNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.passSuccNum);
            }
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    PassResponseMsg element = this.messages[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;

        }

        /**
         * Tag 8 is field 1 varint, 16 is field 2 varint, and 26 is field 3 length-delimited
         * (3<<3|2); counters overwrite, while entries append.
         */
        @Override
        public PassResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.instanceNum = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.passSuccNum = input.readInt32();
                        break;
                    }
                    // Same run-at-once append as PassRequest.mergeFrom, but keyed on tag 26; the
                    // count passed to getRepeatedFieldArrayLength must use the same tag as this
                    // case label or the run length would be wrong.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.messages == null ? 0 : this.messages.length;
                        PassResponseMsg[] newArray = new PassResponseMsg[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.messages, 0, newArray, 0, i);
                        }
                        // Every element except the last consumes the following tag 26 after it is
                        // read; the last one leaves the next tag for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PassResponseMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PassResponseMsg();
                        input.readMessage(newArray[i]);
                        this.messages = newArray;
                        break;
                    }
                }
            }
        }


        public static PassResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PassResponse(), data);
        }

        /**
         * Builds a fresh response from the stream's current position, so it holds only entries
         * from this read and no earlier ones.
         */
        public static PassResponse parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PassResponse().mergeFrom(input);
        }
    }

}
