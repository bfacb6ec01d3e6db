/*
 * Defines nano protobuf messages for a live-stream anchor summary. LiveMateAnchorSummaryEvent
 * carries a stream id, two durations and a display-type int, and nests LiveMateAnchorVoiceStat and
 * LiveMateAnchorFreeGiftStat as fields 4 and 6. Every message follows the same cycle: clear() sets
 * defaults, writeTo and computeSerializedSize handle only non-default fields, and mergeFrom reads
 * tagged fields until the input ends. LiveMateDisplayMessageType lists int constants for message
 * kinds.
 */
package com.kuaishou.liveMate.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface LiveMateAnchorSummaryStatEvent {

    final class LiveMateAnchorFreeGiftStat extends MessageNano {
        /**
         * A shared zero-length array, built on the first emptyArray() call; the volatile field
         * plus the second null check inside the lock keep concurrent callers from creating it
         * twice.
         */
        private static volatile LiveMateAnchorFreeGiftStat[] _emptyArray = null;

        public static LiveMateAnchorFreeGiftStat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveMateAnchorFreeGiftStat[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 免费礼物消息是否被屏蔽
        public boolean isShieldKshellGiftMessage;

        public LiveMateAnchorFreeGiftStat() {clear();}

        /**
         * Resets the field and sets cachedSize to -1, so the next getSerializedSize recomputes;
         * the constructor relies on it for the initial state.
         */
        public LiveMateAnchorFreeGiftStat clear() {
            isShieldKshellGiftMessage = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A false flag is the default and adds nothing to the output.
            if (isShieldKshellGiftMessage) {
                output.writeBool(1, isShieldKshellGiftMessage);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must test the same condition as writeTo; otherwise the length prefix a parent writes
            // for this message would disagree with the bytes that follow.
            int size = super.computeSerializedSize();
            if (isShieldKshellGiftMessage) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, isShieldKshellGiftMessage);
            }
            return size;
        }

        @Override
        public LiveMateAnchorFreeGiftStat mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Loops until readTag returns 0, which marks the end of the input or of the current
            // limit set for a nested message.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint (1 << 3 | 0); a later occurrence overwrites an
                    // earlier one.
                    case 8: {
                        isShieldKshellGiftMessage = input.readBool();
                        break;
                    }
                    default: {
                        // Unknown fields are skipped without being kept; parseUnknownField returns
                        // false on an end-group tag, which also stops parsing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses one complete byte array into a fresh instance; malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static LiveMateAnchorFreeGiftStat parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveMateAnchorFreeGiftStat(), data);
        }

        /**
         * Reads until the stream's end or current limit, so the caller must bound the input to one
         * message.
         */
        public static LiveMateAnchorFreeGiftStat parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveMateAnchorFreeGiftStat().mergeFrom(input);
        }
    }

    final class LiveMateAnchorSummaryEvent extends MessageNano {
        private static volatile LiveMateAnchorSummaryEvent[] _emptyArray = null;

        public static LiveMateAnchorSummaryEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveMateAnchorSummaryEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1. clear() sets it to "", and writeTo calls equals on it, so it must not be left
         * null.
         */
        public String liveStreamId;
        // 总直播时长
        public long totalDuration;
        // 总语音合成
        public long totalSpeechSynthesisDuration;
        // 语音评论统计
        public LiveMateAnchorVoiceStat voiceStat;
        // 展示的消息类型
        public int displayMessageTypes;
        // 免费礼物统计
        public LiveMateAnchorFreeGiftStat freeGiftStat;

        public LiveMateAnchorSummaryEvent() {
            clear();
        }

        public LiveMateAnchorSummaryEvent clear() {
            liveStreamId = "";
            totalDuration = 0L;
            totalSpeechSynthesisDuration = 0L;
            voiceStat =  null;
            displayMessageTypes = 0;
            freeGiftStat = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each field is written only when it differs from its default, in ascending
            // field-number order.
            if (!this.liveStreamId.equals("")) {
                output.writeString(1, this.liveStreamId);
            }
            if (this.totalDuration != 0L) {
                // The long is written as an unsigned varint, so a negative value takes ten bytes
                // and reads back unchanged through readUInt64.
                output.writeUInt64(2, this.totalDuration);
            }
            if (this.totalSpeechSynthesisDuration != 0L) {
                output.writeUInt64(3, this.totalSpeechSynthesisDuration);
            }
            // Nested messages are written length-prefixed, so a present but empty voiceStat still
            // emits its tag and a zero length, while null emits nothing.
            if (this.voiceStat != null) {
                output.writeMessage(4, this.voiceStat);
            }
            if (this.displayMessageTypes != 0) {
                // Omitted when 0, which equals LiveMateDisplayMessageType.UNKNOWN.
                output.writeUInt32(5, this.displayMessageTypes);
            }
            if (this.freeGiftStat != null) {
                output.writeMessage(6, this.freeGiftStat);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Sums the same fields under the same conditions as writeTo; computeMessageSize counts
            // the nested tag, the length prefix and the body.
            int size = super.computeSerializedSize();
            if (!this.liveStreamId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.liveStreamId);
            }
            if (this.totalDuration != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.totalDuration);
            }
            if (this.totalSpeechSynthesisDuration != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.totalSpeechSynthesisDuration);
            }
            if (this.voiceStat != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.voiceStat);
            }
            if (this.displayMessageTypes != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.displayMessageTypes);
            }
            if (this.freeGiftStat != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.freeGiftStat);
            }
            return size;
        }

        @Override
        public LiveMateAnchorSummaryEvent mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags are number << 3 | wire type: 10 is field 1 length-delimited, and 16 and
                    // 24 are fields 2 and 3 as varints.
                    case 10: {
                        this.liveStreamId = input.readString();
                        break;
                    }
                    case 16: {
                        this.totalDuration = input.readUInt64();
                        break;
                    }
                    case 24: {
                        this.totalSpeechSynthesisDuration = input.readUInt64();
                        break;
                    }
                    // Tag 34 is field 4, length-delimited; an existing voiceStat is reused, so a
                    // second occurrence merges into it rather than replacing it.
                    case 34: {
                        if (this.voiceStat == null) {
                            this.voiceStat = new LiveMateAnchorVoiceStat();
                        }
                        input.readMessage(this.voiceStat);
                        break;
                    }
                    case 40: {
                        this.displayMessageTypes = input.readUInt32();
                        break;
                    }
                    // Tag 50 is field 6, merged into any existing freeGiftStat the same way.
                    case 50: {
                        if (this.freeGiftStat == null) {
                            this.freeGiftStat = new LiveMateAnchorFreeGiftStat();
                        }
                        input.readMessage(this.freeGiftStat);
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
         * Nested stats are created only when their tags appear, so they stay null if absent from
         * the data.
         */
        public static LiveMateAnchorSummaryEvent parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveMateAnchorSummaryEvent(), data);
        }

        public static LiveMateAnchorSummaryEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveMateAnchorSummaryEvent().mergeFrom(input);
        }
    }

    /**
     * Nested as field 4 of the summary event: an enabled flag (field 1, tag 8) and a received
     * count (field 2, tag 16), each omitted when default.
     */
    final class LiveMateAnchorVoiceStat extends MessageNano {
        private static volatile LiveMateAnchorVoiceStat[] _emptyArray = null;

        public static LiveMateAnchorVoiceStat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveMateAnchorVoiceStat[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean voiceCommentEnabel;

        public long receivedVoiceCommentCount;

        public LiveMateAnchorVoiceStat() {
            clear();
        }

        public LiveMateAnchorVoiceStat clear() {
            voiceCommentEnabel = false;
            receivedVoiceCommentCount = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (voiceCommentEnabel) {
                output.writeBool(1, this.voiceCommentEnabel);
            }
            // A zero count is not written and reads back as 0, because the constructor calls
            // clear().
            if (receivedVoiceCommentCount != 0L) {
                output.writeUInt64(2, this.receivedVoiceCommentCount);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (voiceCommentEnabel) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.voiceCommentEnabel);
            }
            if (receivedVoiceCommentCount != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.receivedVoiceCommentCount);
            }
            return size;
        }

        @Override
        public LiveMateAnchorVoiceStat mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        voiceCommentEnabel = input.readBool();
                        break;
                    }
                    case 16: {
                        receivedVoiceCommentCount = input.readUInt64();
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

        public static LiveMateAnchorVoiceStat parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveMateAnchorVoiceStat(), data);
        }

        public static LiveMateAnchorVoiceStat parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveMateAnchorVoiceStat().mergeFrom(input);
        }
    }

    /**
     * SOURCE retention keeps the annotation out of class files, so only its int constants are
     * used. Each nonzero value is a distinct power of two, so kinds can be OR-ed into one int,
     * e.g. GIFT | COMMENT = 10.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LiveMateDisplayMessageType {
        int UNKNOWN = 0;

        int SYSTEM = 1;

        int GIFT = 2;

        int LIKE = 4;

        int COMMENT = 8;

        int RED_PACKET = 16;

        int ENTER_ROOM = 32;
    }
}
