/*
 * Defines a family of protobuf-nano message classes for log records and the integer constant sets
 * they use. ComboLog carries a timestamp, four identity strings and optional show and action
 * submessages. RecoReportEvent carries at most one of a single show, an action or a show list.
 * ActionLog carries at most one of five parameter messages. Every message follows the same cycle:
 * clear sets defaults, writeTo and computeSerializedSize emit only non-default fields under
 * identical conditions, and mergeFrom loops over wire tags until readTag returns 0. Every class
 * keeps a lazily built, process-wide empty array guarded by one library lock.
 */
package com.kuaishou.proto.reco.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

/**
 * Declares no fields of its own, so an instance always serializes to nothing and parsing one skips
 * every field it meets; its value is as the enclosing scope for the nested message and constant
 * types.
 */
public final class CommonRecoClientLog extends
        MessageNano {

    /**
     * Volatile so that a thread which sees a non-null reference also sees the finished zero-length
     * array, which is what makes the unlocked first check in emptyArray valid.
     */
    private static volatile CommonRecoClientLog[] _emptyArray;
    /**
     * Double-checked lazy creation: the outer check skips the lock once the array exists, and the
     * inner check stops a second thread that waited on the lock from building another array.
     */
    public static CommonRecoClientLog[] emptyArray() {
        if (_emptyArray == null) {
            // InternalNano.LAZY_INIT_LOCK is one lock shared by all lazily built library state, so
            // contention here is brief and only happens on first use.
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommonRecoClientLog[0];
                }
            }
        }
        return _emptyArray;
    }

    public CommonRecoClientLog() {
        clear();
    }

    public CommonRecoClientLog clear() {
        // A cachedSize of -1 marks the serialized size as unknown, so the next size request
        // recomputes it instead of returning a figure that was cached before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public CommonRecoClientLog mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Each pass reads one tag; readTag returns 0 at the end of the input, or at the end of the
        // enclosing limit when this message is nested, and that ends the loop.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // With no known fields every nonzero tag lands here; parseUnknownField skips
                    // over the field's bytes, and when it returns false parsing stops and the
                    // message is returned as filled so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Wraps the whole byte array as input for a fresh instance; malformed data surfaces as
     * InvalidProtocolBufferNanoException, not a partly filled result.
     */
    public static CommonRecoClientLog parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommonRecoClientLog(), data);
    }

    /**
     * Reads from a stream the caller already positioned; it consumes tags until readTag gives 0,
     * so the input must end, or carry a limit, where this message ends.
     */
    public static CommonRecoClientLog parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new CommonRecoClientLog().mergeFrom(input);
    }

    /**
     * Envelope record: unlike RecoReportEvent, show and action here are two separate fields, so
     * both, one or neither may be present at once.
     */
    public static final class ComboLog extends
            MessageNano {

        private static volatile ComboLog[] _emptyArray;
        public static ComboLog[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ComboLog[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, written as an int64 varint; 0 is the default, so a zero timestamp is never
         * written and reads back the same as an absent one.
         */
        public long timestamp;

        /**
         * 产品名称
         */
        public String product;

        /**
         * 用户ID
         */
        public String userId;

        /**
         * Field 4; like the other string fields it must stay non-null, because writeTo and
         * computeSerializedSize call equals on it.
         */
        public String globalId;

        /**
         * 设备ID
         */
        public String deviceId;

        /**
         * 曝光日志
         */
        public RealShowLog show;

        /**
         * 用户交互日志
         */
        public ActionLog action;

        /**
         * Calling clear here gives every string the value "" and both submessages null, the state
         * writeTo and computeSerializedSize need to avoid a NullPointerException on the strings.
         */
        public ComboLog() {
            clear();
        }

        /**
         * Resets all fields to defaults and drops any cached size; a cleared ComboLog serializes
         * to zero bytes.
         */
        public ComboLog clear() {
            timestamp = 0L;
            product = "";
            userId = "";
            globalId = "";
            deviceId = "";
            show = null;
            action = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Each field is written only when it differs from its default (0, "" or null), so
            // readers cannot tell a default value from a missing one; field numbers run 1 to 5,
            // then 7 and 8.
            if (timestamp != 0L) {
                output.writeInt64(1, timestamp);
            }
            if (!product.equals("")) {
                output.writeString(2, product);
            }
            if (!userId.equals("")) {
                output.writeString(3, userId);
            }
            if (!globalId.equals("")) {
                output.writeString(4, globalId);
            }
            if (!deviceId.equals("")) {
                output.writeString(5, deviceId);
            }
            if (show != null) {
                // writeMessage emits the tag, then the submessage's length as a varint, then its
                // bytes; that length comes from the submessage's own computeSerializedSize.
                output.writeMessage(7, show);
            }
            if (action != null) {
                output.writeMessage(8, action);
            }
            // Kept last so whatever the base class writes follows the known fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds exactly the same fields under exactly the same conditions as writeTo; if the
            // two ever disagree, a parent's length prefix for this message will not match the
            // bytes actually written.
            int size = super.computeSerializedSize();
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            if (!product.equals("")) {
                // computeStringSize counts tag, length varint and UTF-8 bytes: a product of "abc"
                // costs 1 + 1 + 3 = 5 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(2, product);
            }
            if (!userId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, userId);
            }
            if (!globalId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, globalId);
            }
            if (!deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, deviceId);
            }
            if (show != null) {
                // A show whose own body is 10 bytes costs 1 tag byte, 1 length byte and 10 body
                // bytes, 12 in total.
                size += CodedOutputByteBufferNano.computeMessageSize(7, show);
            }
            if (action != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, action);
            }
            return size;
        }

        @Override
        public ComboLog mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // A tag is the field number shifted left by 3 bits, ORed with the wire type: 8 is
                // field 1 as a varint (1 << 3 | 0) and 18 is field 2 length-delimited (2 << 3 |
                // 2). Java matches cases by value, so the default written first still only catches
                // tags not listed.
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
                        // Field 1 as an int64 varint; a later occurrence overwrites an earlier
                        // one, so the last value in the input wins.
                        timestamp = input.readInt64();
                        break;
                    }
                    case 18: {
                        // Fields 2 to 5 are strings at tags 18, 26, 34 and 42; repeated
                        // occurrences also keep the last value.
                        product = input.readString();
                        break;
                    }
                    case 26: {
                        userId = input.readString();
                        break;
                    }
                    case 34: {
                        globalId = input.readString();
                        break;
                    }
                    case 42: {
                        deviceId = input.readString();
                        break;
                    }
                    // Tag 58 is field 7 length-delimited (7 << 3 | 2); field 6 is not read here,
                    // so a tag for it is skipped as unknown.
                    case 58: {
                        // An existing show is kept and merged into, so two show entries in one
                        // input combine their fields, with later scalar values replacing earlier
                        // ones.
                        if (show == null) {
                            show = new RealShowLog();
                        }
                        // readMessage reads the length, limits the input to that many bytes and
                        // runs show.mergeFrom, whose readTag returns 0 at the limit; the limit is
                        // then lifted for the outer loop.
                        input.readMessage(show);
                        break;
                    }
                    // Tag 66 is field 8 length-delimited (8 << 3 | 2), handled with the same
                    // merge-into-existing rule as show.
                    case 66: {
                        if (action == null) {
                            action = new ActionLog();
                        }
                        input.readMessage(action);
                        break;
                    }
                }
            }
        }

        /**
         * Same contract as the outer parseFrom: a fresh ComboLog is filled from the whole array or
         * an InvalidProtocolBufferNanoException is thrown.
         */
        public static ComboLog parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ComboLog(), data);
        }

        public static ComboLog parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ComboLog().mergeFrom(input);
        }
    }

    /**
     * Holds at most one payload, tracked by a case number (0 for none, otherwise the payload's
     * field number) next to an untyped reference.
     */
    public static final class RecoReportEvent extends
            MessageNano {
        /**
         * dataCase_ and data_ must change together: each getter and writeTo casts data_ by the
         * case value, so a mismatch would raise ClassCastException.
         */
        private int dataCase_ = 0;
        private Object data_;
        /**
         * Returns 1, 2 or 3 for the field number of the payload held, or 0 when none is set.
         */
        public int getDataCase() {
            return this.dataCase_;
        }
        /**
         * Drops the payload and its case together; the other methods' casts rely on that pairing.
         */
        public RecoReportEvent clearData() {
            dataCase_ = 0;
            data_ = null;
            return this;
        }

        private static volatile RecoReportEvent[] _emptyArray;
        public static RecoReportEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RecoReportEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The same number serves as the wire field number and as the dataCase_ value for this
         * payload.
         */
        public static final int REAL_SHOW_FIELD_NUMBER = 1;
        public boolean hasRealShow() {
            return dataCase_ == 1;
        }

        /**
         * Returns null whenever another payload, or none, is active, so a non-null result also
         * proves hasRealShow.
         */
        public RealShowLog getRealShow() {
            if (dataCase_ == 1) {
                return (RealShowLog) data_;
            }
            return null;
        }

        /**
         * Rejects null with a NullPointerException and replaces any payload already held; for
         * example setAction after setRealShow leaves getRealShow returning null.
         */
        public RecoReportEvent setRealShow(RealShowLog v) {
            Objects.requireNonNull(v);
            dataCase_ = 1;
            data_ = v;
            return this;
        }

        public static final int ACTION_FIELD_NUMBER = 2;
        public boolean hasAction() {
            return dataCase_ == 2;
        }

        public ActionLog getAction() {
            if (dataCase_ == 2) {
                return (ActionLog) data_;
            }
            return null;
        }

        /**
         * Same rule as the other setters: dataCase_ becomes 2 and any show or show list is
         * dropped.
         */
        public RecoReportEvent setAction(ActionLog v) {
            Objects.requireNonNull(v);
            dataCase_ = 2;
            data_ = v;
            return this;
        }

        public static final int MULTI_SHOW_FIELD_NUMBER = 3;
        public boolean hasMultiShow() {
            return dataCase_ == 3;
        }

        public RealShowList getMultiShow() {
            if (dataCase_ == 3) {
                return (RealShowList) data_;
            }
            return null;
        }

        /**
         * Case 3 takes a RealShowList, which may carry many shows under one requestId.
         */
        public RecoReportEvent setMultiShow(RealShowList v) {
            Objects.requireNonNull(v);
            dataCase_ = 3;
            data_ = v;
            return this;
        }

        public RecoReportEvent() {
            clear();
        }

        /**
         * Clears through clearData so the case and the payload reset together.
         */
        public RecoReportEvent clear() {
            clearData();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // dataCase_ holds one value, so at most one of these three blocks runs and at most one
            // field is written; case 0 writes nothing.
            if (dataCase_ == 1) {
                output.writeMessage(1, (RealShowLog) data_);
            }
            if (dataCase_ == 2) {
                output.writeMessage(2, (ActionLog) data_);
            }
            if (dataCase_ == 3) {
                output.writeMessage(3, (RealShowList) data_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo: only the active payload's tag, length and body count toward the
            // size.
            if (dataCase_ == 1) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, (RealShowLog) data_);
            }
            if (dataCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (ActionLog) data_);
            }
            if (dataCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (RealShowList) data_);
            }
            return size;
        }

        @Override
        public RecoReportEvent mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited.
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
                        // When the incoming field matches the active case the existing payload is
                        // merged into; otherwise a fresh message replaces it. Bytes holding field
                        // 1 then field 2 end with case 2, and the show is gone.
                        if (dataCase_ != 1) {
                            data_ = new RealShowLog();
                        }
                        input.readMessage((RealShowLog) data_);
                        // The case is set after reading so that it always names the type data_ now
                        // holds.
                        dataCase_ = 1;
                        break;
                    }
                    case 18: {
                        if (dataCase_ != 2) {
                            data_ = new ActionLog();
                        }
                        input.readMessage((ActionLog) data_);
                        dataCase_ = 2;
                        break;
                    }
                    case 26: {
                        // The show-list payload obeys the same merge-or-replace rule, so list
                        // items from repeated field-3 entries with nothing between them
                        // accumulate.
                        if (dataCase_ != 3) {
                            data_ = new RealShowList();
                        }
                        input.readMessage((RealShowList) data_);
                        dataCase_ = 3;
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh event and fills it from the whole array.
         */
        public static RecoReportEvent parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecoReportEvent(), data);
        }

        public static RecoReportEvent parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new RecoReportEvent().mergeFrom(input);
        }
    }

    /**
     * 用户交互日志
     */
    public static final class ActionLog extends
            MessageNano {
        /**
         * Holds the field number (5 to 9) of the active parameter message, or 0 when none is set;
         * actionParam_ holds that message.
         */
        private int actionParamCase_ = 0;
        private Object actionParam_;
        public int getActionParamCase() {
            return this.actionParamCase_;
        }
        /**
         * Resets case and parameter together, as the casts in the getters and writeTo require.
         */
        public ActionLog clearActionParam() {
            actionParamCase_ = 0;
            actionParam_ = null;
            return this;
        }

        private static volatile ActionLog[] _emptyArray;
        public static ActionLog[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActionLog[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 请求ID
         */
        public String requestId;

        /**
         * 目标ID
         */
        public String itemId;

        /**
         * 目标类型
         */
        public String itemType;

        /**
         * Parameter case values equal their wire field numbers 5 to 9; fields 1 to 4 are the plain
         * fields.
         */
        public static final int PLAY_FIELD_NUMBER = 5;
        public boolean hasPlay() {
            return actionParamCase_ == 5;
        }

        public PlayParam getPlay() {
            if (actionParamCase_ == 5) {
                return (PlayParam) actionParam_;
            }
            return null;
        }

        /**
         * Replaces whatever parameter was set before; for example setPlay after setForward makes
         * getForward return null.
         */
        public ActionLog setPlay(PlayParam v) {
            Objects.requireNonNull(v);
            actionParamCase_ = 5;
            actionParam_ = v;
            return this;
        }

        public static final int FORWARD_FIELD_NUMBER = 6;
        public boolean hasForward() {
            return actionParamCase_ == 6;
        }

        public ForwardParam getForward() {
            if (actionParamCase_ == 6) {
                return (ForwardParam) actionParam_;
            }
            return null;
        }

        /**
         * Same rule: case 6, and any other parameter is dropped.
         */
        public ActionLog setForward(ForwardParam v) {
            Objects.requireNonNull(v);
            actionParamCase_ = 6;
            actionParam_ = v;
            return this;
        }

        public static final int COMMENT_FIELD_NUMBER = 7;
        public boolean hasComment() {
            return actionParamCase_ == 7;
        }

        public CommentParam getComment() {
            if (actionParamCase_ == 7) {
                return (CommentParam) actionParam_;
            }
            return null;
        }

        /**
         * Case 7; a CommentParam carries one string.
         */
        public ActionLog setComment(CommentParam v) {
            Objects.requireNonNull(v);
            actionParamCase_ = 7;
            actionParam_ = v;
            return this;
        }

        public static final int DOWNLOAD_FIELD_NUMBER = 8;
        public boolean hasDownload() {
            return actionParamCase_ == 8;
        }

        public DownloadParam getDownload() {
            if (actionParamCase_ == 8) {
                return (DownloadParam) actionParam_;
            }
            return null;
        }

        /**
         * Case 8; a DownloadParam carries one string.
         */
        public ActionLog setDownload(DownloadParam v) {
            Objects.requireNonNull(v);
            actionParamCase_ = 8;
            actionParam_ = v;
            return this;
        }

        public static final int ENTER_PROFILE_FIELD_NUMBER = 9;
        public boolean hasEnterProfile() {
            return actionParamCase_ == 9;
        }

        public EnterProfileParam getEnterProfile() {
            if (actionParamCase_ == 9) {
                return (EnterProfileParam) actionParam_;
            }
            return null;
        }

        /**
         * Case 9; an EnterProfileParam carries an int64 and a string.
         */
        public ActionLog setEnterProfile(EnterProfileParam v) {
            Objects.requireNonNull(v);
            actionParamCase_ = 9;
            actionParam_ = v;
            return this;
        }

        /**
         * 行为动作类型, 取值见ActionType
         */
        public int actionType;

        public ActionLog() {
            clear();
        }

        /**
         * actionType returns to 0, which equals ActionType.ACT_UNKNOWN, and the parameter is
         * cleared through clearActionParam.
         */
        public ActionLog clear() {
            requestId = "";
            itemId = "";
            itemType = "";
            actionType = 0;
            clearActionParam();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Plain fields go first in field-number order, each skipped when it holds its default.
            if (!requestId.equals("")) {
                output.writeString(1, requestId);
            }
            if (!itemId.equals("")) {
                output.writeString(2, itemId);
            }
            if (!itemType.equals("")) {
                output.writeString(3, itemType);
            }
            // writeTo writes actionType as given without checking it against ActionType; only
            // mergeFrom filters values. A negative value takes a 10-byte varint.
            if (actionType != 0) {
                output.writeInt32(4, actionType);
            }
            // At most one of these blocks runs, since actionParamCase_ holds one value.
            if (actionParamCase_ == 5) {
                output.writeMessage(5, (PlayParam) actionParam_);
            }
            if (actionParamCase_ == 6) {
                output.writeMessage(6, (ForwardParam) actionParam_);
            }
            if (actionParamCase_ == 7) {
                output.writeMessage(7, (CommentParam) actionParam_);
            }
            if (actionParamCase_ == 8) {
                output.writeMessage(8, (DownloadParam) actionParam_);
            }
            if (actionParamCase_ == 9) {
                output.writeMessage(9, (EnterProfileParam) actionParam_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!requestId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, requestId);
            }
            if (!itemId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, itemId);
            }
            if (!itemType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, itemType);
            }
            // An actionType of 15 costs 1 tag byte plus 1 value byte, 2 in total; a value of 200
            // needs 2 value bytes, 3 in total.
            if (actionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, actionType);
            }
            if (actionParamCase_ == 5) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, (PlayParam) actionParam_);
            }
            if (actionParamCase_ == 6) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, (ForwardParam) actionParam_);
            }
            if (actionParamCase_ == 7) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, (CommentParam) actionParam_);
            }
            if (actionParamCase_ == 8) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, (DownloadParam) actionParam_);
            }
            if (actionParamCase_ == 9) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, (EnterProfileParam) actionParam_);
            }
            return size;
        }

        @Override
        public ActionLog mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 10, 18 and 26 are string fields 1 to 3, 32 is field 4 as a varint (4 << 3 |
                // 0), and 42 to 74 are parameter fields 5 to 9, length-delimited.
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
                        requestId = input.readString();
                        break;
                    }
                    case 18: {
                        itemId = input.readString();
                        break;
                    }
                    case 26: {
                        itemType = input.readString();
                        break;
                    }
                    case 32: {
                        // The varint is always consumed, but only the values listed below, 0
                        // through 31, are stored; any other value is dropped and actionType keeps
                        // its previous value, so a lone value of 40 leaves it at 0.
                        int value = input.readInt32();
                        switch (value) {
                            case ActionType.ACT_UNKNOWN:
                            case ActionType.ACT_SHOW:
                            case ActionType.ACT_CLICK:
                            case ActionType.ACT_LIKE:
                            case ActionType.ACT_PLAY:
                            case ActionType.ACT_FORWARD:
                            case ActionType.ACT_UNLIKE:
                            case ActionType.ACT_MARK:
                            case ActionType.ACT_UNMARK:
                            case ActionType.ACT_FOLLOW:
                            case ActionType.ACT_UNFOLLOW:
                            case ActionType.ACT_COMMENT:
                            case ActionType.ACT_REPLY:
                            case ActionType.ACT_DOWNLOAD:
                            case ActionType.ACT_REPORT:
                            case ActionType.ACT_ENTER_PROFILE:
                            case ActionType.ACT_CLICK_MORE:
                            case ActionType.ACT_CLICK_DETAIL:
                            case ActionType.ACT_SHORT_VIEW:
                            case ActionType.ACT_LONG_VIEW:
                            case ActionType.ACT_FINISH_VIEW:
                            case ActionType.ACT_EFFECTIVE_VIEW:
                            case ActionType.ACT_VIEW_COMMENT:
                            case ActionType.ACT_CLICK_SHARE_BUTTON:
                            case ActionType.ACT_CHOOSE_SHARE_PLATFORM:
                            case ActionType.ACT_WATCH_TIME:
                            case ActionType.ACT_REPORT_PLAY:
                            case ActionType.ACT_DANMAKU:
                            case ActionType.ACT_NEGATIVE_FEEDBACK:
                            case ActionType.ACT_BLACKLIST:
                            case ActionType.ACT_BLACKLIST_UNFOLLOW:
                            case ActionType.ACT_MAKE:
                                actionType = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    // Tag 42 is field 5 (5 << 3 | 2); a matching active case is merged into, any
                    // other case is replaced with a new PlayParam.
                    case 42: {
                        if (actionParamCase_ != 5) {
                            actionParam_ = new PlayParam();
                        }
                        input.readMessage((PlayParam) actionParam_);
                        actionParamCase_ = 5;
                        break;
                    }
                    case 50: {
                        if (actionParamCase_ != 6) {
                            actionParam_ = new ForwardParam();
                        }
                        input.readMessage((ForwardParam) actionParam_);
                        actionParamCase_ = 6;
                        break;
                    }
                    case 58: {
                        if (actionParamCase_ != 7) {
                            actionParam_ = new CommentParam();
                        }
                        input.readMessage((CommentParam) actionParam_);
                        actionParamCase_ = 7;
                        break;
                    }
                    case 66: {
                        if (actionParamCase_ != 8) {
                            actionParam_ = new DownloadParam();
                        }
                        input.readMessage((DownloadParam) actionParam_);
                        actionParamCase_ = 8;
                        break;
                    }
                    // Tag 74 is field 9 (9 << 3 | 2), with the same merge-or-replace rule as the
                    // other parameter cases.
                    case 74: {
                        if (actionParamCase_ != 9) {
                            actionParam_ = new EnterProfileParam();
                        }
                        input.readMessage((EnterProfileParam) actionParam_);
                        actionParamCase_ = 9;
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh ActionLog and fills it from the whole array.
         */
        public static ActionLog parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ActionLog(), data);
        }

        public static ActionLog parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ActionLog().mergeFrom(input);
        }
    }

    /**
     * Groups many shows under one requestId; the shows are stored as an array that parsing grows.
     */
    public static final class RealShowList extends
            MessageNano {

        private static volatile RealShowList[] _emptyArray;
        public static RealShowList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RealShowList[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 请求ID
         */
        public String requestId;

        /**
         * 展示日志列表
         */
        public RealShowLog[] item;

        public RealShowList() {
            clear();
        }

        /**
         * item is set to the shared zero-length array, not null, so code that reads item.length
         * needs no null check after clear.
         */
        public RealShowList clear() {
            requestId = "";
            item = RealShowLog.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!requestId.equals("")) {
                output.writeString(1, requestId);
            }
            // Each non-null element is written as its own field-2 entry; null slots are skipped,
            // so they vanish on a round trip.
            if (item != null && item.length > 0) {
                for (int i = 0; i < item.length; i++) {
                    RealShowLog element = item[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!requestId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, requestId);
            }
            // Skips null elements just as writeTo does so that the size matches the bytes written.
            if (item != null && item.length > 0) {
                for (int i = 0; i < item.length; i++) {
                    RealShowLog element = item[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public RealShowList mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                        requestId = input.readString();
                        break;
                    }
                    case 18: {
                        // getRepeatedFieldArrayLength counts how many field-2 entries follow one
                        // after another, starting with the current one, then returns the input to
                        // where it was, so arrayLength is at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Starting at the existing length appends new shows after those from
                        // earlier entries or earlier merges instead of replacing them.
                        int i = item == null ? 0 : item.length;
                        RealShowLog[] newArray = new RealShowLog[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(item, 0, newArray, 0, i);
                        }
                        // Each show except the last is read, then readTag consumes the next
                        // field-2 tag that the count already saw.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RealShowLog();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new RealShowLog();
                        // The outer loop's readTag then reads the tag after the run. With 2
                        // existing shows and 3 tags in the run, the array has 5 slots; the loop
                        // fills slots 2 and 3 and this line fills slot 4.
                        input.readMessage(newArray[i]);
                        item = newArray;
                        break;
                    }
                }
            }
        }

        public static RealShowList parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RealShowList(), data);
        }

        public static RealShowList parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new RealShowList().mergeFrom(input);
        }
    }

    /**
     * 展示日志
     */
    public static final class RealShowLog extends
            MessageNano {

        /**
         * RealShowList.clear uses this array as its default item value, so every cleared list
         * shares one zero-length instance.
         */
        private static volatile RealShowLog[] _emptyArray;
        public static RealShowLog[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RealShowLog[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 请求ID
         */
        public String requestId;

        /**
         * 目标ID
         */
        public String itemId;

        /**
         * 目标类型
         */
        public String itemType;

        /**
         * 展示位置
         */
        public int position;

        public RealShowLog() {
            clear();
        }

        /**
         * All three strings become "" and position 0; a cleared show serializes to zero bytes.
         */
        public RealShowLog clear() {
            requestId = "";
            itemId = "";
            itemType = "";
            position = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!requestId.equals("")) {
                output.writeString(1, requestId);
            }
            if (!itemId.equals("")) {
                output.writeString(2, itemId);
            }
            if (!itemType.equals("")) {
                output.writeString(3, itemType);
            }
            // A position of 0 is not written and reads back as 0; a negative position is written
            // as a 10-byte varint.
            if (position != 0) {
                output.writeInt32(4, position);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!requestId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, requestId);
            }
            if (!itemId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, itemId);
            }
            if (!itemType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, itemType);
            }
            if (position != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, position);
            }
            return size;
        }

        @Override
        public RealShowLog mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                        requestId = input.readString();
                        break;
                    }
                    case 18: {
                        itemId = input.readString();
                        break;
                    }
                    case 26: {
                        itemType = input.readString();
                        break;
                    }
                    case 32: {
                        // Stores any int32 without filtering, unlike actionType in ActionLog.
                        position = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static RealShowLog parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RealShowLog(), data);
        }

        public static RealShowLog parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new RealShowLog().mergeFrom(input);
        }
    }

    /**
     * Single-field message: a string at field 1, skipped when empty.
     */
    public static final class DownloadParam extends
            MessageNano {

        private static volatile DownloadParam[] _emptyArray;
        public static DownloadParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DownloadParam[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Must stay non-null, because writeTo and computeSerializedSize call equals on it.
         */
        public String targetId;

        public DownloadParam() {
            clear();
        }

        public DownloadParam clear() {
            targetId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!targetId.equals("")) {
                output.writeString(1, targetId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!targetId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, targetId);
            }
            return size;
        }

        @Override
        public DownloadParam mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                    // Tag 10 is field 1 length-delimited (1 << 3 | 2); a later occurrence
                    // overwrites an earlier one.
                    case 10: {
                        targetId = input.readString();
                        break;
                    }
                }
            }
        }

        public static DownloadParam parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DownloadParam(), data);
        }

        public static DownloadParam parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new DownloadParam().mergeFrom(input);
        }
    }

    /**
     * An int64 at field 1 and a string at field 2, each omitted when it holds its default.
     */
    public static final class EnterProfileParam extends
            MessageNano {

        private static volatile EnterProfileParam[] _emptyArray;
        public static EnterProfileParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EnterProfileParam[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; a value of 0 is never written.
         */
        public long profileAuthorId;

        /**
         * Field 2; must stay non-null for the equals checks in writeTo and computeSerializedSize.
         */
        public String secureAuthorKey;

        public EnterProfileParam() {
            clear();
        }

        public EnterProfileParam clear() {
            profileAuthorId = 0L;
            secureAuthorKey = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (profileAuthorId != 0L) {
                output.writeInt64(1, profileAuthorId);
            }
            if (!secureAuthorKey.equals("")) {
                output.writeString(2, secureAuthorKey);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (profileAuthorId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, profileAuthorId);
            }
            if (!secureAuthorKey.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, secureAuthorKey);
            }
            return size;
        }

        @Override
        public EnterProfileParam mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                    // Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited; for
                    // both the last occurrence wins.
                    case 8: {
                        profileAuthorId = input.readInt64();
                        break;
                    }
                    case 18: {
                        secureAuthorKey = input.readString();
                        break;
                    }
                }
            }
        }

        public static EnterProfileParam parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EnterProfileParam(), data);
        }

        public static EnterProfileParam parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new EnterProfileParam().mergeFrom(input);
        }
    }

    /**
     * One string at field 1; an empty content is not written.
     */
    public static final class CommentParam extends
            MessageNano {

        private static volatile CommentParam[] _emptyArray;
        public static CommentParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommentParam[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String content;

        public CommentParam() {
            clear();
        }

        public CommentParam clear() {
            content = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!content.equals("")) {
                output.writeString(1, content);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, content);
            }
            return size;
        }

        @Override
        public CommentParam mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                    // Tag 10 is field 1 length-delimited; a later occurrence overwrites an earlier
                    // one.
                    case 10: {
                        content = input.readString();
                        break;
                    }
                }
            }
        }

        public static CommentParam parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommentParam(), data);
        }

        public static CommentParam parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new CommentParam().mergeFrom(input);
        }
    }

    /**
     * One int32 at field 1 whose accepted values come from ForwardType.
     */
    public static final class ForwardParam extends
            MessageNano {

        private static volatile ForwardParam[] _emptyArray;
        public static ForwardParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ForwardParam[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 分享渠道, 取值见ForwardType
         */
        public int forwardType;

        public ForwardParam() {
            clear();
        }

        public ForwardParam clear() {
            forwardType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Written as given; only mergeFrom restricts the value to ForwardType's constants.
            if (forwardType != 0) {
                output.writeInt32(1, forwardType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (forwardType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, forwardType);
            }
            return size;
        }

        @Override
        public ForwardParam mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                        // Tag 8 is field 1 as a varint. Only values 0 to 5 are stored; the switch
                        // has no default branch, so any other value falls through and forwardType
                        // keeps its previous value, as with 9.
                        int value = input.readInt32();
                        switch (value) {
                            case ForwardType.FW_UNKNOWN:
                            case ForwardType.FW_WECHAT:
                            case ForwardType.FW_WECHAT_TIMELINE:
                            case ForwardType.FW_QZONE:
                            case ForwardType.FW_QQ:
                            case ForwardType.FW_WEIBO:
                                forwardType = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        public static ForwardParam parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ForwardParam(), data);
        }

        public static ForwardParam parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ForwardParam().mergeFrom(input);
        }
    }

    /**
     * One int32 at field 1; a duration of 0 is not written.
     */
    public static final class PlayParam extends
            MessageNano {

        private static volatile PlayParam[] _emptyArray;
        public static PlayParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PlayParam[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int duration;

        public PlayParam() {
            clear();
        }

        public PlayParam clear() {
            duration = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (duration != 0) {
                output.writeInt32(1, duration);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (duration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, duration);
            }
            return size;
        }

        @Override
        public PlayParam mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                        // Stores any int32 value read, with no range check.
                        duration = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static PlayParam parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PlayParam(), data);
        }

        public static PlayParam parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PlayParam().mergeFrom(input);
        }
    }

    /**
     * Source-retention annotation used as a named group of int constants; nothing checks these
     * values at run time, and as compile-time constants they can serve as case labels in
     * ForwardParam.mergeFrom.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ForwardType {
        /**
         * Equal to the int default, so a forwardType of FW_UNKNOWN is never written and reads back
         * the same as an absent field.
         */
        int FW_UNKNOWN = 0;
        int FW_WECHAT = 1;
        int FW_WECHAT_TIMELINE = 2;
        int FW_QZONE = 3;
        int FW_QQ = 4;
        /**
         * The highest value ForwardParam.mergeFrom accepts; a new constant here must also be added
         * to that switch, or values read for it will be dropped.
         */
        int FW_WEIBO = 5;
    }

    /**
     * Same pattern for ActionLog.actionType: compile-time int constants 0 to 31, listed in full as
     * case labels in ActionLog.mergeFrom.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
        /**
         * Equal to the int default, so an ActionLog with this action type writes no field 4.
         */
        int ACT_UNKNOWN = 0;
        int ACT_SHOW = 1;
        int ACT_CLICK = 2;
        int ACT_LIKE = 3;
        int ACT_PLAY = 4;
        int ACT_FORWARD = 5;
        int ACT_UNLIKE = 6;
        int ACT_MARK = 7;
        int ACT_UNMARK = 8;
        int ACT_FOLLOW = 9;
        int ACT_UNFOLLOW = 10;
        int ACT_COMMENT = 11;
        int ACT_REPLY = 12;
        int ACT_DOWNLOAD = 13;
        int ACT_REPORT = 14;
        int ACT_ENTER_PROFILE = 15;
        int ACT_CLICK_MORE = 16;
        int ACT_CLICK_DETAIL = 17;
        int ACT_SHORT_VIEW = 18;
        int ACT_LONG_VIEW = 19;
        int ACT_FINISH_VIEW = 20;
        int ACT_EFFECTIVE_VIEW = 21;
        int ACT_VIEW_COMMENT = 22;
        int ACT_CLICK_SHARE_BUTTON = 23;
        int ACT_CHOOSE_SHARE_PLATFORM = 24;
        int ACT_WATCH_TIME = 25;
        int ACT_REPORT_PLAY = 26;
        int ACT_DANMAKU = 27;
        int ACT_NEGATIVE_FEEDBACK = 28;
        int ACT_BLACKLIST = 29;
        int ACT_BLACKLIST_UNFOLLOW = 30;
        /**
         * The highest value ActionLog.mergeFrom accepts; a new constant here must also be added to
         * that switch, or values read for it will leave actionType unchanged.
         */
        int ACT_MAKE = 31;
    }
}
