/*
 * Defines the messages of a network probing exchange and their protobuf wire encoding on the nano
 * runtime. A ProbeRequest carries a task id, carry-over bytes, a handler string, a list of
 * ProbeTarget endpoints, optional connect, message, ping and DNS settings, and three batching or
 * version numbers. A ProbeResponse carries the same first three fields, a network-type string, an
 * IPv6 flag and a list of ProbeResult entries, each naming a target and holding optional connect,
 * message, ping and DNS outcomes. Every message class follows one cycle: clear() sets proto3
 * defaults and drops the cached size, computeSerializedSize() and writeTo() skip default-valued
 * fields in matching order, and mergeFrom() reads tags until input ends. The two constant
 * interfaces list the only values ProbeTarget keeps when parsing its protocol and IP-version
 * fields.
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
 * Groups the message classes and constants; members of an interface are implicitly static, so
 * callers reach the nested classes as LinkProbe.ProbeRequest and so on.
 */
public interface LinkProbe {
    /**
     * Values for ProbeTarget.protocolType; ProbeTarget.mergeFrom keeps only 0, 1 and 2 and ignores
     * any other number read from the wire.
     */
    interface ProtocolType {
        int TCP = 0;
        int QUIC = 1;
        int DNS = 2;
    }

    /**
     * Values for ProbeTarget.ipVersion; ProbeTarget.mergeFrom drops any wire value other than 0 or
     * 1, leaving the field as it was.
     */
    interface IPVersion {
        int V4 = 0;
        int V6 = 1;
    }

    /**
     * Request message with eleven fields numbered 1 to 11; the four settings sub-messages stay
     * null until assigned or parsed, and probeTargets is a repeated field that mergeFrom appends
     * to rather than replaces.
     */
    public static final class ProbeRequest extends MessageNano {
        /**
         * Shared zero-length array built on first use by emptyArray(); volatile so a thread that
         * sees a non-null reference under the double-checked lock also sees the finished array.
         */
        private static volatile ProbeRequest[] _emptyArray;
        public int batchCount;
        public int batchDelay;
        public byte[] carryOver;
        public ProbeConnectInfo connectInfo;
        public ProbeDNSInfo dnsInfo;
        public String handler;
        public ProbeMessageInfo messageInfo;
        public int minVersionCode;
        public ProbePingInfo pingInfo;
        /**
         * Repeated field 4; element order is kept on the wire and on parse, but null slots are not
         * written.
         */
        public ProbeTarget[] probeTargets;
        public long taskId;

        /**
         * Builds the shared empty array at most once: the unlocked null check keeps the common
         * path free of locking, and the second check inside the lock stops two racing threads from
         * each creating one. Sharing is harmless because a zero-length array has no slots to
         * change.
         */
        public static ProbeRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProbeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Runs clear() so strings and arrays start at their proto3 defaults instead of Java's
         * null, which writeTo relies on when it calls equals on the string fields.
         */
        public ProbeRequest() {
            clear();
        }

        /**
         * Resets every field to the value writeTo treats as absent (0, empty bytes, empty string,
         * shared empty target array, null sub-messages) and sets cachedSize to -1 so a later size
         * query recomputes rather than reusing a stale figure. Returns this so calls can be
         * chained.
         */
        public ProbeRequest clear() {
            this.taskId = 0L;
            this.carryOver = WireFormatNano.EMPTY_BYTES;
            this.handler = "";
            this.probeTargets = ProbeTarget.emptyArray();
            this.connectInfo = null;
            this.messageInfo = null;
            this.pingInfo = null;
            this.dnsInfo = null;
            this.batchCount = 0;
            this.batchDelay = 0;
            this.minVersionCode = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes set fields in ascending field-number order and skips defaults, so a freshly
         * cleared request encodes to zero bytes. Must stay in step with computeSerializedSize,
         * because encoders size the output and nested length prefixes from that method before
         * calling this one.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            long taskId = this.taskId;
            // taskId goes out as an unsigned 64-bit varint; a negative long still round-trips
            // through readUInt64 but takes ten bytes.
            if (taskId != 0) {
                codedOutputByteBufferNano.writeUInt64(1, taskId);
            }
            // Arrays.equals compares contents, so any zero-length array, not only the shared
            // EMPTY_BYTES instance, is treated as absent and skipped.
            if (!Arrays.equals(this.carryOver, WireFormatNano.EMPTY_BYTES)) {
                codedOutputByteBufferNano.writeBytes(2, this.carryOver);
            }
            // The empty string is the absent value for handler; clear() makes it non-null on every
            // fresh object so this equals call has a receiver.
            if (!this.handler.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.handler);
            }
            // Each non-null element becomes its own field-4 entry with tag, length prefix and
            // body; null slots are skipped, so after a round trip the parsed array can be shorter
            // than the one written.
            if (this.probeTargets != null) {
                int index = 0;
                while (true) {
                    ProbeTarget[] targets = this.probeTargets;
                    if (index >= targets.length) {
                        break;
                    }
                    ProbeTarget probeTarget = targets[index];
                    if (probeTarget != null) {
                        codedOutputByteBufferNano.writeMessage(4, probeTarget);
                    }
                    index++;
                }
            }
            // The four settings messages are written whenever present, even if all their own
            // fields are defaults, in which case each costs two bytes: the tag and a zero length.
            ProbeConnectInfo probeConnectInfo = this.connectInfo;
            if (probeConnectInfo != null) {
                codedOutputByteBufferNano.writeMessage(5, probeConnectInfo);
            }
            ProbeMessageInfo probeMessageInfo = this.messageInfo;
            if (probeMessageInfo != null) {
                codedOutputByteBufferNano.writeMessage(6, probeMessageInfo);
            }
            ProbePingInfo probePingInfo = this.pingInfo;
            if (probePingInfo != null) {
                codedOutputByteBufferNano.writeMessage(7, probePingInfo);
            }
            ProbeDNSInfo probeDNSInfo = this.dnsInfo;
            if (probeDNSInfo != null) {
                codedOutputByteBufferNano.writeMessage(8, probeDNSInfo);
            }
            // batchCount, batchDelay and minVersionCode use unsigned 32-bit varints; a negative
            // int is written as its unsigned bit pattern and reads back as the same negative int.
            int batchCount = this.batchCount;
            if (batchCount != 0) {
                codedOutputByteBufferNano.writeUInt32(9, batchCount);
            }
            int batchDelay = this.batchDelay;
            if (batchDelay != 0) {
                codedOutputByteBufferNano.writeUInt32(10, batchDelay);
            }
            int minVersionCode = this.minVersionCode;
            if (minVersionCode != 0) {
                codedOutputByteBufferNano.writeUInt32(11, minVersionCode);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Mirrors writeTo field by field with the same skip rules, so the total equals the bytes
         * writeTo emits. Example: taskId 5 and handler "ab" give 2 bytes for field 1 (tag 8, value
         * 5) plus 4 for field 3 (tag 26, length 2, two characters), 6 in all.
         */
        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long taskId = this.taskId;
            if (taskId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, taskId);
            }
            if (!Arrays.equals(this.carryOver, WireFormatNano.EMPTY_BYTES)) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBytesSize(2, this.carryOver);
            }
            if (!this.handler.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.handler);
            }
            // Each element adds its own tag, length prefix and body through computeMessageSize,
            // which also stores the element's size for the writeMessage call that follows.
            if (this.probeTargets != null) {
                int index = 0;
                while (true) {
                    ProbeTarget[] targets = this.probeTargets;
                    if (index >= targets.length) {
                        break;
                    }
                    ProbeTarget probeTarget = targets[index];
                    if (probeTarget != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, probeTarget);
                    }
                    index++;
                }
            }
            ProbeConnectInfo probeConnectInfo = this.connectInfo;
            if (probeConnectInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(5, probeConnectInfo);
            }
            ProbeMessageInfo probeMessageInfo = this.messageInfo;
            if (probeMessageInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, probeMessageInfo);
            }
            ProbePingInfo probePingInfo = this.pingInfo;
            if (probePingInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(7, probePingInfo);
            }
            ProbeDNSInfo probeDNSInfo = this.dnsInfo;
            if (probeDNSInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(8, probeDNSInfo);
            }
            int batchCount = this.batchCount;
            if (batchCount != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(9, batchCount);
            }
            int batchDelay = this.batchDelay;
            if (batchDelay != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(10, batchDelay);
            }
            int minVersionCode = this.minVersionCode;
            // The last field is folded into the return expression; the result is this message's
            // body length without any outer tag or length prefix.
            return minVersionCode != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(11, minVersionCode) : computeSerializedSize;
        }

        /**
         * Reads fields until readTag returns 0, at the end of input or of the current pushed
         * limit, and merges them into this object: scalars and strings are overwritten by the last
         * value seen, present sub-messages are merged into the existing instance, and repeated
         * targets are appended after any already held.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public ProbeRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                // Each case is a wire tag, the field number shifted left three bits OR'd with the
                // wire type: 8 is field 1 as a varint (1<<3|0), 18 is field 2 length-delimited
                // (2<<3|2), and so on up to 88 for field 11 as a varint.
                switch (readTag) {
                    case 0:
                        return this;
                    case 8:
                        this.taskId = codedInputByteBufferNano.readUInt64();
                        continue;
                    case 18:
                        this.carryOver = codedInputByteBufferNano.readBytes();
                        continue;
                    case 26:
                        this.handler = codedInputByteBufferNano.readString();
                        continue;
                    // Field 4 arrives as a run of identically tagged entries;
                    // getRepeatedFieldArrayLength counts how many consecutive field-4 entries
                    // follow, including the one whose tag was just read, then rewinds so the loop
                    // below reads them. Example: three targets already held and two incoming give
                    // a new array of 5.
                    case 34:
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 34);
                        ProbeTarget[] oldTargets = this.probeTargets;
                        int length = oldTargets == null ? 0 : oldTargets.length;
                        // A new array is built rather than resizing in place, so any reference to
                        // the previous probeTargets array keeps its old contents.
                        ProbeTarget[] newTargets = new ProbeTarget[repeatedFieldArrayLength + length];
                        if (length != 0) {
                            System.arraycopy(oldTargets, 0, newTargets, 0, length);
                        }
                        // For every new slot but the last, read the message and then consume the
                        // next tag, already known to be another field-4 tag from the count above.
                        // The last slot is read without consuming a tag so the outer loop reads
                        // whatever follows. Trace with 3 old and 2 new: slot 3 is read and length
                        // becomes 4, which equals lastIndex, so the else branch fills slot 4;
                        // length and lastIndex name the same slot there.
                        while (true) {
                            int lastIndex = newTargets.length - 1;
                            if (length < lastIndex) {
                                newTargets[length] = new ProbeTarget();
                                codedInputByteBufferNano.readMessage(newTargets[length]);
                                codedInputByteBufferNano.readTag();
                                length++;
                            } else {
                                newTargets[lastIndex] = new ProbeTarget();
                                codedInputByteBufferNano.readMessage(newTargets[length]);
                                this.probeTargets = newTargets;
                                break;
                            }
                        }
                        continue;
                    // Sub-message fields merge into an existing instance, so two field-5 entries
                    // combine, with later set fields overriding, rather than the second replacing
                    // the first.
                    case 42:
                        if (this.connectInfo == null) {
                            this.connectInfo = new ProbeConnectInfo();
                        }
                        codedInputByteBufferNano.readMessage(this.connectInfo);
                        continue;
                    case 50:
                        if (this.messageInfo == null) {
                            this.messageInfo = new ProbeMessageInfo();
                        }
                        codedInputByteBufferNano.readMessage(this.messageInfo);
                        continue;
                    case 58:
                        if (this.pingInfo == null) {
                            this.pingInfo = new ProbePingInfo();
                        }
                        codedInputByteBufferNano.readMessage(this.pingInfo);
                        continue;
                    case 66:
                        if (this.dnsInfo == null) {
                            this.dnsInfo = new ProbeDNSInfo();
                        }
                        codedInputByteBufferNano.readMessage(this.dnsInfo);
                        continue;
                    // Fields 9 to 11 are varints read into Java ints; a wire value above 2^31-1
                    // shows up negative.
                    case 72:
                        this.batchCount = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 80:
                        this.batchDelay = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 88:
                        this.minVersionCode = codedInputByteBufferNano.readUInt32();
                        continue;
                    // Tags not listed above are skipped so they do not stop parsing; their
                    // contents are not kept and writeTo will not emit them again. A false return,
                    // given for an end-group tag, ends this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                        // break leaves only the switch; the enclosing while loop then reads the
                        // next tag.
                        break;
                }
            }
        }

        /**
         * Parses a complete byte array into a new request; malformed input surfaces as
         * InvalidProtocolBufferNanoException rather than a plain IOException.
         */
        public static ProbeRequest parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProbeRequest(), bytes);
        }

        /**
         * Reads from an existing stream up to its end or current limit, so an embedded request can
         * be parsed by pushing a limit first.
         */
        public static ProbeRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ProbeRequest().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Response message with six fields: task id (1), carry-over bytes (2), handler (3), a
     * network-type string (4), an IPv6 flag (5) and repeated ProbeResult entries (6). Encoding
     * follows the same default-skipping rules as ProbeRequest.
     */
    public static final class ProbeResponse extends MessageNano {
        private static volatile ProbeResponse[] _emptyArray;
        public byte[] carryOver;
        public String handler;
        public boolean ipv6Available;
        public String netType;
        public ProbeResult[] results;
        public long taskId;

        public static ProbeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProbeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ProbeResponse() {
            clear();
        }

        /**
         * results starts as the shared empty ProbeResult array; handler and netType start as ""
         * because writeTo calls equals on them.
         */
        public ProbeResponse clear() {
            this.taskId = 0L;
            this.carryOver = WireFormatNano.EMPTY_BYTES;
            this.handler = "";
            this.netType = "";
            this.ipv6Available = false;
            this.results = ProbeResult.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits fields 1 to 6 in order; ipv6Available is written only when true, since false is
         * the default and decodes the same when the field is absent.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            long taskId = this.taskId;
            if (taskId != 0) {
                codedOutputByteBufferNano.writeUInt64(1, taskId);
            }
            if (!Arrays.equals(this.carryOver, WireFormatNano.EMPTY_BYTES)) {
                codedOutputByteBufferNano.writeBytes(2, this.carryOver);
            }
            if (!this.handler.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.handler);
            }
            if (!this.netType.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.netType);
            }
            boolean ipv6Available = this.ipv6Available;
            if (ipv6Available) {
                codedOutputByteBufferNano.writeBool(5, ipv6Available);
            }
            // Null entries in results are skipped here and in computeSerializedSize alike, keeping
            // the two methods in agreement.
            if (this.results != null) {
                int index = 0;
                while (true) {
                    ProbeResult[] resultList = this.results;
                    if (index >= resultList.length) {
                        break;
                    }
                    ProbeResult probeResult = resultList[index];
                    if (probeResult != null) {
                        codedOutputByteBufferNano.writeMessage(6, probeResult);
                    }
                    index++;
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Same field-by-field mirror of writeTo. Example: netType "wifi" and ipv6Available true
         * add 6 bytes for field 4 (tag, length 4, four bytes) and 2 for field 5 (tag 40, value 1).
         */
        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long taskId = this.taskId;
            if (taskId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, taskId);
            }
            if (!Arrays.equals(this.carryOver, WireFormatNano.EMPTY_BYTES)) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBytesSize(2, this.carryOver);
            }
            if (!this.handler.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.handler);
            }
            if (!this.netType.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.netType);
            }
            boolean ipv6Available = this.ipv6Available;
            if (ipv6Available) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(5, ipv6Available);
            }
            if (this.results != null) {
                int index = 0;
                while (true) {
                    ProbeResult[] resultList = this.results;
                    if (index >= resultList.length) {
                        break;
                    }
                    ProbeResult probeResult = resultList[index];
                    if (probeResult != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, probeResult);
                    }
                    index++;
                }
            }
            return computeSerializedSize;
        }

        /**
         * Uses an if-chain instead of a switch but keeps the same rules: tag 0 ends, tags 8 to 40
         * set fields 1 to 5, tag 50 appends a run of results, and any other tag is skipped.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public ProbeResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.taskId = codedInputByteBufferNano.readUInt64();
                } else if (readTag == 18) {
                    this.carryOver = codedInputByteBufferNano.readBytes();
                } else if (readTag == 26) {
                    this.handler = codedInputByteBufferNano.readString();
                } else if (readTag == 34) {
                    this.netType = codedInputByteBufferNano.readString();
                } else if (readTag == 40) {
                    this.ipv6Available = codedInputByteBufferNano.readBool();
                } else if (readTag != 50) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    // Same append-by-run scheme as ProbeRequest.probeTargets: count consecutive
                    // field-6 entries, copy the old results into a larger array, then read each
                    // entry, consuming the tag between entries but not the one after the last.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 50);
                    ProbeResult[] oldResults = this.results;
                    int length = oldResults == null ? 0 : oldResults.length;
                    ProbeResult[] newResults = new ProbeResult[repeatedFieldArrayLength + length];
                    if (length != 0) {
                        System.arraycopy(oldResults, 0, newResults, 0, length);
                    }
                    while (true) {
                        int lastIndex = newResults.length - 1;
                        if (length < lastIndex) {
                            newResults[length] = new ProbeResult();
                            codedInputByteBufferNano.readMessage(newResults[length]);
                            codedInputByteBufferNano.readTag();
                            length++;
                        } else {
                            newResults[lastIndex] = new ProbeResult();
                            codedInputByteBufferNano.readMessage(newResults[length]);
                            this.results = newResults;
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new response, wrapping read failures as
         * InvalidProtocolBufferNanoException.
         */
        public static ProbeResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProbeResponse(), bytes);
        }

        public static ProbeResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ProbeResponse().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Pairs a ProbeTarget (field 1) with up to four optional outcome messages (fields 2 to 5);
     * every field is a sub-message, so each is either null and not sent, or present and written
     * with a length prefix.
     */
    public static final class ProbeResult extends MessageNano {
        private static volatile ProbeResult[] _emptyArray;
        public ProbeConnectResult connectResult;
        public ProbeDNSResult dnsResult;
        public ProbeMessageResult messageResult;
        public ProbePingResult pingResult;
        public ProbeTarget probeTarget;

        /**
         * Same lazily built shared empty array as in ProbeRequest; clear() in ProbeResponse uses
         * it for results.
         */
        public static ProbeResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProbeResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ProbeResult() {
            clear();
        }

        /**
         * All five fields return to null, which is the absent state for sub-messages.
         */
        public ProbeResult clear() {
            this.probeTarget = null;
            this.connectResult = null;
            this.messageResult = null;
            this.pingResult = null;
            this.dnsResult = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A present but empty sub-message still emits two bytes, the tag and a zero length, so
         * after a round trip it comes back non-null rather than null.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            ProbeTarget probeTarget = this.probeTarget;
            if (probeTarget != null) {
                codedOutputByteBufferNano.writeMessage(1, probeTarget);
            }
            ProbeConnectResult probeConnectResult = this.connectResult;
            if (probeConnectResult != null) {
                codedOutputByteBufferNano.writeMessage(2, probeConnectResult);
            }
            ProbeMessageResult probeMessageResult = this.messageResult;
            if (probeMessageResult != null) {
                codedOutputByteBufferNano.writeMessage(3, probeMessageResult);
            }
            ProbePingResult probePingResult = this.pingResult;
            if (probePingResult != null) {
                codedOutputByteBufferNano.writeMessage(4, probePingResult);
            }
            ProbeDNSResult probeDNSResult = this.dnsResult;
            if (probeDNSResult != null) {
                codedOutputByteBufferNano.writeMessage(5, probeDNSResult);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Each present sub-message counts tag, length prefix and body. Example: a connectResult
         * with success true and cost 0 has a 2-byte body, so it adds 1 + 1 + 2 = 4.
         */
        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            ProbeTarget probeTarget = this.probeTarget;
            if (probeTarget != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, probeTarget);
            }
            ProbeConnectResult probeConnectResult = this.connectResult;
            if (probeConnectResult != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, probeConnectResult);
            }
            ProbeMessageResult probeMessageResult = this.messageResult;
            if (probeMessageResult != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, probeMessageResult);
            }
            ProbePingResult probePingResult = this.pingResult;
            if (probePingResult != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, probePingResult);
            }
            ProbeDNSResult probeDNSResult = this.dnsResult;
            return probeDNSResult != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(5, probeDNSResult) : computeSerializedSize;
        }

        /**
         * Tags 10, 18, 26, 34 and 42 are fields 1 to 5, all length-delimited; each branch
         * allocates its sub-message the first time the field is seen and merges later occurrences
         * into it.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public ProbeResult mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    if (this.probeTarget == null) {
                        this.probeTarget = new ProbeTarget();
                    }
                    codedInputByteBufferNano.readMessage(this.probeTarget);
                } else if (readTag == 18) {
                    if (this.connectResult == null) {
                        this.connectResult = new ProbeConnectResult();
                    }
                    codedInputByteBufferNano.readMessage(this.connectResult);
                } else if (readTag == 26) {
                    if (this.messageResult == null) {
                        this.messageResult = new ProbeMessageResult();
                    }
                    codedInputByteBufferNano.readMessage(this.messageResult);
                } else if (readTag == 34) {
                    if (this.pingResult == null) {
                        this.pingResult = new ProbePingResult();
                    }
                    codedInputByteBufferNano.readMessage(this.pingResult);
                } else if (readTag != 42) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    if (this.dnsResult == null) {
                        this.dnsResult = new ProbeDNSResult();
                    }
                    codedInputByteBufferNano.readMessage(this.dnsResult);
                }
            }
        }

        public static ProbeResult parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProbeResult(), bytes);
        }

        public static ProbeResult parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ProbeResult().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Describes one probe endpoint: an ip string (1), port (2, unsigned varint), ipVersion (3) and
     * protocolType (4) as signed int32 enum values, and a domain string (5).
     */
    public static final class ProbeTarget extends MessageNano {
        private static volatile ProbeTarget[] _emptyArray;
        public String domain;
        public String ip;
        public int ipVersion;
        public int port;
        public int protocolType;

        public static ProbeTarget[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProbeTarget[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ProbeTarget() {
            clear();
        }

        /**
         * The defaults 0 equal IPVersion.V4 and ProtocolType.TCP, so writeTo never emits those
         * values; a V4 TCP target with only ip and port set encodes just fields 1 and 2.
         */
        public ProbeTarget clear() {
            this.ip = "";
            this.port = 0;
            this.ipVersion = 0;
            this.protocolType = 0;
            this.domain = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * ipVersion and protocolType use writeInt32, where a negative value takes ten bytes; port
         * uses writeUInt32.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.ip.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.ip);
            }
            int port = this.port;
            if (port != 0) {
                codedOutputByteBufferNano.writeUInt32(2, port);
            }
            int ipVersion = this.ipVersion;
            if (ipVersion != 0) {
                codedOutputByteBufferNano.writeInt32(3, ipVersion);
            }
            int protocolType = this.protocolType;
            if (protocolType != 0) {
                codedOutputByteBufferNano.writeInt32(4, protocolType);
            }
            if (!this.domain.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.domain);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Example: an 8-character ip string and port 443 give 1 + 1 + 8 = 10 bytes for field 1 and
         * 1 + 2 = 3 for field 2, since 443 needs two varint bytes; 13 in all.
         */
        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.ip.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.ip);
            }
            int port = this.port;
            if (port != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, port);
            }
            int ipVersion = this.ipVersion;
            if (ipVersion != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, ipVersion);
            }
            int protocolType = this.protocolType;
            if (protocolType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, protocolType);
            }
            return !this.domain.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(5, this.domain) : computeSerializedSize;
        }

        /**
         * Tags 10, 16, 24, 32 and 42 map to fields 1 to 5. The two enum fields are checked: an
         * out-of-range number is still consumed from the input but discarded, so the field keeps
         * its prior value, which is 0 when parsing into a new object.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public ProbeTarget mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    this.ip = codedInputByteBufferNano.readString();
                } else if (readTag == 16) {
                    this.port = codedInputByteBufferNano.readUInt32();
                } else if (readTag == 24) {
                    int readInt32 = codedInputByteBufferNano.readInt32();
                    // Only IPVersion.V4 (0) and V6 (1) are stored; a wire value of 7, for example,
                    // leaves ipVersion unchanged.
                    if (readInt32 == 0 || readInt32 == 1) {
                        this.ipVersion = readInt32;
                    }
                } else if (readTag != 32) {
                    if (readTag != 42) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        this.domain = codedInputByteBufferNano.readString();
                    }
                } else {
                    int readProtocolType = codedInputByteBufferNano.readInt32();
                    // Accepts only ProtocolType.TCP, QUIC and DNS, the numbers 0, 1 and 2.
                    if (readProtocolType == 0 || readProtocolType == 1 || readProtocolType == 2) {
                        this.protocolType = readProtocolType;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new target, so enum validation in mergeFrom starts from
         * the default 0 values.
         */
        public static ProbeTarget parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProbeTarget(), bytes);
        }

        public static ProbeTarget parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ProbeTarget().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Ping settings: timeout (field 1) and count (field 2), both unsigned varints written only
     * when non-zero.
     */
    public static final class ProbePingInfo extends MessageNano {
        private static volatile ProbePingInfo[] _emptyArray;
        public int count;
        public int timeout;

        public static ProbePingInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProbePingInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ProbePingInfo() {
            clear();
        }

        /**
         * Both fields return to 0, so a cleared instance encodes to nothing when standing alone.
         */
        public ProbePingInfo clear() {
            this.timeout = 0;
            this.count = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            int timeout = this.timeout;
            if (timeout != 0) {
                codedOutputByteBufferNano.writeUInt32(1, timeout);
            }
            int count = this.count;
            if (count != 0) {
                codedOutputByteBufferNano.writeUInt32(2, count);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Example: timeout 1000 and count 4 give 1 + 2 = 3 bytes for field 1 and 1 + 1 = 2 for
         * field 2, five bytes in all.
         */
        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            int timeout = this.timeout;
            if (timeout != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, timeout);
            }
            int count = this.count;
            return count != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(2, count) : computeSerializedSize;
        }

        /**
         * Tag 8 sets timeout, 16 sets count, anything else is skipped; a repeated tag overwrites
         * the earlier value.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public ProbePingInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.timeout = codedInputByteBufferNano.readUInt32();
                } else if (readTag != 16) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.count = codedInputByteBufferNano.readUInt32();
                }
            }
        }

        public static ProbePingInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProbePingInfo(), bytes);
        }

        public static ProbePingInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ProbePingInfo().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * DNS settings holding only a timeout (field 1); with timeout 0 the body is empty, though a
     * parent that holds the instance still writes a tag and zero length for it.
     */
    public static final class ProbeDNSInfo extends MessageNano {
        private static volatile ProbeDNSInfo[] _emptyArray;
        public int timeout;

        public static ProbeDNSInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProbeDNSInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ProbeDNSInfo() {
            clear();
        }

        public ProbeDNSInfo clear() {
            this.timeout = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            int timeout = this.timeout;
            if (timeout != 0) {
                codedOutputByteBufferNano.writeUInt32(1, timeout);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            int timeout = this.timeout;
            return timeout != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(1, timeout) : computeSerializedSize;
        }

        /**
         * Tag 8 is the only known field; every other tag is skipped until readTag returns 0.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public ProbeDNSInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 8) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.timeout = codedInputByteBufferNano.readUInt32();
                }
            }
        }

        public static ProbeDNSInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProbeDNSInfo(), bytes);
        }

        public static ProbeDNSInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ProbeDNSInfo().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Settings for the message probe: timeout (field 1) and an extra string (field 2), each
     * omitted at its default.
     */
    public static final class ProbeMessageInfo extends MessageNano {
        private static volatile ProbeMessageInfo[] _emptyArray;
        public String extra;
        public int timeout;

        public static ProbeMessageInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProbeMessageInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ProbeMessageInfo() {
            clear();
        }

        public ProbeMessageInfo clear() {
            this.timeout = 0;
            this.extra = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            int timeout = this.timeout;
            if (timeout != 0) {
                codedOutputByteBufferNano.writeUInt32(1, timeout);
            }
            if (!this.extra.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.extra);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * extra is counted by its UTF-8 byte length, which computeStringSize works out and which
         * exceeds the char count for non-ASCII text, so the total still matches writeTo.
         */
        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            int timeout = this.timeout;
            if (timeout != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, timeout);
            }
            return !this.extra.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.extra) : computeSerializedSize;
        }

        /**
         * Tag 8 sets timeout, 18 sets extra, and other tags are skipped.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public ProbeMessageInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.timeout = codedInputByteBufferNano.readUInt32();
                } else if (readTag != 18) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.extra = codedInputByteBufferNano.readString();
                }
            }
        }

        public static ProbeMessageInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProbeMessageInfo(), bytes);
        }

        public static ProbeMessageInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ProbeMessageInfo().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Connect-probe settings with only a timeout (field 1), encoded the same way as ProbeDNSInfo.
     */
    public static final class ProbeConnectInfo extends MessageNano {
        private static volatile ProbeConnectInfo[] _emptyArray;
        public int timeout;

        public static ProbeConnectInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProbeConnectInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ProbeConnectInfo() {
            clear();
        }

        public ProbeConnectInfo clear() {
            this.timeout = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            int timeout = this.timeout;
            if (timeout != 0) {
                codedOutputByteBufferNano.writeUInt32(1, timeout);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            int timeout = this.timeout;
            return timeout != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(1, timeout) : computeSerializedSize;
        }

        /**
         * Tag 8 is the only known field; a later occurrence overwrites the earlier timeout.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public ProbeConnectInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 8) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.timeout = codedInputByteBufferNano.readUInt32();
                }
            }
        }

        public static ProbeConnectInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProbeConnectInfo(), bytes);
        }

        public static ProbeConnectInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ProbeConnectInfo().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Outcome of a connect probe: a success flag (1) and a cost (2, unsigned varint); a failed
     * attempt with cost 0 encodes to zero bytes and parses back to the same defaults.
     */
    public static final class ProbeConnectResult extends MessageNano {
        private static volatile ProbeConnectResult[] _emptyArray;
        public int cost;
        public boolean success;

        public static ProbeConnectResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProbeConnectResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ProbeConnectResult() {
            clear();
        }

        public ProbeConnectResult clear() {
            this.success = false;
            this.cost = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            boolean success = this.success;
            if (success) {
                codedOutputByteBufferNano.writeBool(1, success);
            }
            int cost = this.cost;
            if (cost != 0) {
                codedOutputByteBufferNano.writeUInt32(2, cost);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Example: success true and cost 200 give 2 bytes for field 1 and 1 + 2 = 3 for field 2,
         * since 200 needs two varint bytes; five in all.
         */
        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            boolean success = this.success;
            if (success) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(1, success);
            }
            int cost = this.cost;
            return cost != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(2, cost) : computeSerializedSize;
        }

        /**
         * Tag 8 is the bool and tag 16 the cost; other tags are skipped.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public ProbeConnectResult mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.success = codedInputByteBufferNano.readBool();
                } else if (readTag != 16) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.cost = codedInputByteBufferNano.readUInt32();
                }
            }
        }

        public static ProbeConnectResult parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProbeConnectResult(), bytes);
        }

        public static ProbeConnectResult parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ProbeConnectResult().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Outcome of a message probe: a success flag (1) and an unsigned score (2), with the same
     * layout and skip rules as ProbeConnectResult.
     */
    public static final class ProbeMessageResult extends MessageNano {
        private static volatile ProbeMessageResult[] _emptyArray;
        public int score;
        public boolean success;

        public static ProbeMessageResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProbeMessageResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ProbeMessageResult() {
            clear();
        }

        public ProbeMessageResult clear() {
            this.success = false;
            this.score = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            boolean success = this.success;
            if (success) {
                codedOutputByteBufferNano.writeBool(1, success);
            }
            int score = this.score;
            if (score != 0) {
                codedOutputByteBufferNano.writeUInt32(2, score);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Example: success false and score 5 skip field 1 and add 1 + 1 = 2 bytes for field 2.
         */
        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            boolean success = this.success;
            if (success) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(1, success);
            }
            int score = this.score;
            return score != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(2, score) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ProbeMessageResult mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.success = codedInputByteBufferNano.readBool();
                } else if (readTag != 16) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.score = codedInputByteBufferNano.readUInt32();
                }
            }
        }

        public static ProbeMessageResult parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProbeMessageResult(), bytes);
        }

        public static ProbeMessageResult parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ProbeMessageResult().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Ping outcome: count, successCount and timeoutCount (fields 1 to 3), a repeated list of raw
     * round-trip values (field 4), and avgRtt and stddevRtt (fields 5 and 6) as unsigned 64-bit
     * varints. Field 4 is written one tagged entry per value but parsed in both unpacked and
     * packed forms.
     */
    public static final class ProbePingResult extends MessageNano {
        private static volatile ProbePingResult[] _emptyArray;
        public long avgRtt;
        public int count;
        public long[] rawRtts;
        public long stddevRtt;
        public int successCount;
        public int timeoutCount;

        public static ProbePingResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProbePingResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ProbePingResult() {
            clear();
        }

        /**
         * rawRtts starts as the shared empty long array, so writeTo's loop runs zero times on a
         * fresh message.
         */
        public ProbePingResult clear() {
            this.count = 0;
            this.successCount = 0;
            this.timeoutCount = 0;
            this.rawRtts = WireFormatNano.EMPTY_LONG_ARRAY;
            this.avgRtt = 0L;
            this.stddevRtt = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            int count = this.count;
            if (count != 0) {
                codedOutputByteBufferNano.writeUInt32(1, count);
            }
            int successCount = this.successCount;
            if (successCount != 0) {
                codedOutputByteBufferNano.writeUInt32(2, successCount);
            }
            int timeoutCount = this.timeoutCount;
            if (timeoutCount != 0) {
                codedOutputByteBufferNano.writeUInt32(3, timeoutCount);
            }
            // Each value is written with its own field-4 tag (unpacked form), zeros included;
            // unlike the scalar fields, a 0 inside rawRtts is not skipped.
            if (this.rawRtts != null) {
                int index = 0;
                while (true) {
                    long[] rtts = this.rawRtts;
                    if (index >= rtts.length) {
                        break;
                    }
                    codedOutputByteBufferNano.writeUInt64(4, rtts[index]);
                    index++;
                }
            }
            // avgRtt and stddevRtt are skipped at 0, like the count fields.
            long avgRtt = this.avgRtt;
            if (avgRtt != 0) {
                codedOutputByteBufferNano.writeUInt64(5, avgRtt);
            }
            long stddevRtt = this.stddevRtt;
            if (stddevRtt != 0) {
                codedOutputByteBufferNano.writeUInt64(6, stddevRtt);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            int count = this.count;
            if (count != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, count);
            }
            int successCount = this.successCount;
            if (successCount != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, successCount);
            }
            int timeoutCount = this.timeoutCount;
            if (timeoutCount != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(3, timeoutCount);
            }
            // Sums the untagged varint sizes, then adds one byte per element for the tag, which
            // holds because field 4's varint tag (32) fits in one byte. Example: rawRtts {5, 300}
            // gives 1 + 2 data bytes plus 2 tag bytes = 5, matching the two writeUInt64 calls in
            // writeTo.
            long[] rawRtts = this.rawRtts;
            if (rawRtts != null && rawRtts.length > 0) {
                int index = 0;
                int dataSize = 0;
                long[] rtts;
                while (true) {
                    rtts = this.rawRtts;
                    if (index >= rtts.length) {
                        break;
                    }
                    dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(rtts[index]);
                    index++;
                }
                computeSerializedSize = computeSerializedSize + dataSize + (rtts.length * 1);
            }
            long avgRtt = this.avgRtt;
            if (avgRtt != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(5, avgRtt);
            }
            long stddevRtt = this.stddevRtt;
            return stddevRtt != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt64Size(6, stddevRtt) : computeSerializedSize;
        }

        /**
         * Nested inverted tests dispatch on the tag: 8, 16 and 24 set the counts, 32 appends a run
         * of unpacked values, 34 appends a packed block, 40 and 48 set avgRtt and stddevRtt, 0
         * ends parsing, and anything else is skipped.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public ProbePingResult mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    if (readTag != 8) {
                        if (readTag != 16) {
                            if (readTag != 24) {
                                if (readTag != 32) {
                                    if (readTag != 34) {
                                        if (readTag != 40) {
                                            if (readTag != 48) {
                                                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                                    return this;
                                                }
                                            } else {
                                                this.stddevRtt = codedInputByteBufferNano.readUInt64();
                                            }
                                        } else {
                                            this.avgRtt = codedInputByteBufferNano.readUInt64();
                                        }
                                    } else {
                                        // packed encoding: count the values first, then read them
                                        int pushLimit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                                        // The length prefix is pushed as a limit so
                                        // getBytesUntilLimit measures only this block, and the
                                        // position is saved so the counting pass can be undone.
                                        // Example: a 3-byte block holding 5 and 300 counts 2
                                        // values.
                                        int position = codedInputByteBufferNano.getPosition();
                                        int packedCount = 0;
                                        while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                                            codedInputByteBufferNano.readUInt64();
                                            packedCount++;
                                        }
                                        // Rewinds to the first value so the same bytes are read
                                        // again into an array sized exactly to the old length plus
                                        // packedCount.
                                        codedInputByteBufferNano.rewindToPosition(position);
                                        long[] oldRtts = this.rawRtts;
                                        int length = oldRtts == null ? 0 : oldRtts.length;
                                        long[] newRtts = new long[packedCount + length];
                                        if (length != 0) {
                                            System.arraycopy(oldRtts, 0, newRtts, 0, length);
                                        }
                                        while (length < newRtts.length) {
                                            newRtts[length] = codedInputByteBufferNano.readUInt64();
                                            length++;
                                        }
                                        this.rawRtts = newRtts;
                                        // Popping restores the enclosing limit so parsing
                                        // continues with the rest of this message.
                                        codedInputByteBufferNano.popLimit(pushLimit);
                                    }
                                } else {
                                    // Unpacked form: consecutive tag-32 entries are counted,
                                    // appended after existing values, and the tag between entries
                                    // consumed, but not the one after the last. Both forms append
                                    // to the same array, so values from mixed forms end up in
                                    // arrival order.
                                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 32);
                                    long[] oldRtts = this.rawRtts;
                                    int length = oldRtts == null ? 0 : oldRtts.length;
                                    long[] newRtts = new long[repeatedFieldArrayLength + length];
                                    if (length != 0) {
                                        System.arraycopy(oldRtts, 0, newRtts, 0, length);
                                    }
                                    while (true) {
                                        int lastIndex = newRtts.length - 1;
                                        if (length < lastIndex) {
                                            newRtts[length] = codedInputByteBufferNano.readUInt64();
                                            codedInputByteBufferNano.readTag();
                                            length++;
                                        } else {
                                            newRtts[lastIndex] = codedInputByteBufferNano.readUInt64();
                                            this.rawRtts = newRtts;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                this.timeoutCount = codedInputByteBufferNano.readUInt32();
                            }
                        } else {
                            this.successCount = codedInputByteBufferNano.readUInt32();
                        }
                    } else {
                        this.count = codedInputByteBufferNano.readUInt32();
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Parses a whole byte array into a new ping result; both rtt encodings are accepted.
         */
        public static ProbePingResult parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProbePingResult(), bytes);
        }

        public static ProbePingResult parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ProbePingResult().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * DNS outcome: a success flag (1), a cost (2) and a repeated list of resolved ip strings (3).
     */
    public static final class ProbeDNSResult extends MessageNano {
        private static volatile ProbeDNSResult[] _emptyArray;
        public int cost;
        public String[] ips;
        public boolean success;

        public static ProbeDNSResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProbeDNSResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ProbeDNSResult() {
            clear();
        }

        public ProbeDNSResult clear() {
            this.success = false;
            this.cost = 0;
            this.ips = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            boolean success = this.success;
            if (success) {
                codedOutputByteBufferNano.writeBool(1, success);
            }
            int cost = this.cost;
            if (cost != 0) {
                codedOutputByteBufferNano.writeUInt32(2, cost);
            }
            // Null strings inside ips are skipped; the length check only short-cuts the empty
            // case.
            String[] ips = this.ips;
            if (ips != null && ips.length > 0) {
                int index = 0;
                while (true) {
                    String[] ipList = this.ips;
                    if (index >= ipList.length) {
                        break;
                    }
                    String ip = ipList[index];
                    if (ip != null) {
                        codedOutputByteBufferNano.writeString(3, ip);
                    }
                    index++;
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            boolean success = this.success;
            if (success) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(1, success);
            }
            int cost = this.cost;
            if (cost != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, cost);
            }
            // Counts one tag byte (26) for each non-null string only, matching writeTo. Example:
            // {"a", null, "bcd"} gives (1 + 1) + (1 + 3) = 6 data bytes plus 2 tag bytes = 8.
            String[] ips = this.ips;
            if (ips != null && ips.length > 0) {
                int index = 0;
                int dataSize = 0;
                int nonNullCount = 0;
                while (true) {
                    String[] ipList = this.ips;
                    if (index >= ipList.length) {
                        break;
                    }
                    String ip = ipList[index];
                    if (ip != null) {
                        nonNullCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(ip);
                    }
                    index++;
                }
                computeSerializedSize = computeSerializedSize + dataSize + (nonNullCount * 1);
            }
            return computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ProbeDNSResult mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tag 8 sets success, 16 sets cost, 26 appends to ips, and other tags are skipped.
                if (readTag == 8) {
                    this.success = codedInputByteBufferNano.readBool();
                } else if (readTag == 16) {
                    this.cost = codedInputByteBufferNano.readUInt32();
                } else if (readTag != 26) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    // Same run-counting append as the repeated message fields, but each element is
                    // read directly with readString; the tag after the last string is left for the
                    // outer loop.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 26);
                    String[] oldIps = this.ips;
                    int length = oldIps == null ? 0 : oldIps.length;
                    String[] newIps = new String[repeatedFieldArrayLength + length];
                    if (length != 0) {
                        System.arraycopy(oldIps, 0, newIps, 0, length);
                    }
                    while (true) {
                        int lastIndex = newIps.length - 1;
                        if (length < lastIndex) {
                            newIps[length] = codedInputByteBufferNano.readString();
                            codedInputByteBufferNano.readTag();
                            length++;
                        } else {
                            newIps[lastIndex] = codedInputByteBufferNano.readString();
                            this.ips = newIps;
                            break;
                        }
                    }
                }
            }
        }

        public static ProbeDNSResult parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProbeDNSResult(), bytes);
        }

        public static ProbeDNSResult parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ProbeDNSResult().mergeFrom(codedInputByteBufferNano);
        }
    }
}
