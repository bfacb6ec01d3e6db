/*
 * Defines protobuf nano message classes and int code sets for client search logging, each class
 * turning its public fields into wire bytes and back. SearchClientLog is the outer envelope and
 * holds exactly one of four payloads: SearchRealShowLog, SearchActionLog, SearchKeywordRealShowLog
 * or SearchKeywordActionLog. Those payloads nest SearchItem, SearchKeywordItem, SearchItemInfo,
 * SearchSubQueryInfo and SearchQueryInfo, while SearchRecommendClientParams groups
 * TagRecommendClientLog entries. Writing goes through computeSerializedSize and writeTo, which
 * must test every field under identical conditions; reading goes through parseFrom into mergeFrom,
 * which dispatches on wire tags until tag 0. Default values are never written, and parsed codes
 * outside a field's accepted range are dropped.
 */
package com.kuaishou.protobuf.search.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

/**
 * Serves only as a namespace for the code annotations and the nested message classes; it declares
 * no methods of its own.
 */
public interface SearchClientLogProto {

    /**
     * Has SOURCE retention, so it exists only at compile time and leaves no trace in class files.
     * Its constants are plain int codes covering 0 through 26 with no gaps, listed by name rather
     * than by value. Every parser below that reads an actionType field accepts exactly this 0 to
     * 26 range.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchActionType {
        public static final int CLICK = 1;
        public static final int CLICK_COMBO_TAB = 8;
        public static final int CLICK_FEED_TAB = 9;
        public static final int CLICK_GROUPCHAT_MORE = 17;
        public static final int CLICK_GROUPCHAT_TAB = 13;
        public static final int CLICK_LIVE_MORE = 21;
        public static final int CLICK_LIVE_TAB = 22;
        public static final int CLICK_MAGIC_MORE = 19;
        public static final int CLICK_MORE = 10;
        public static final int CLICK_MUSIC_MORE = 18;
        public static final int CLICK_PICTURE_MORE = 23;
        public static final int CLICK_PICTURE_TAB = 24;
        public static final int CLICK_RAP_WORD = 26;
        public static final int CLICK_RELATED_TAB = 12;
        public static final int CLICK_SHUT_RAP = 25;
        public static final int CLICK_TAG_MORE = 6;
        public static final int CLICK_TAG_TAB = 7;
        public static final int CLICK_USER_MORE = 4;
        public static final int CLICK_USER_TAB = 5;
        public static final int FOLLOW = 2;
        public static final int JOIN = 16;
        public static final int LIKE = 3;
        public static final int PLAY = 14;
        public static final int SCREEN = 15;
        public static final int SHOW = 11;
        public static final int SLIDE = 20;
        /**
         * Zero is the wire default: a field holding this code is left out by writeTo and reads
         * back as 0, so "unknown" and "never set" cannot be told apart after a round trip.
         */
        public static final int UNKNOWN_SEARCH_ACTION = 0;
    }

    /**
     * Also kept only in source. Its int codes run from 0 through 16 with no gaps. The fromPage
     * parsers in both keyword log messages accept exactly 0 to 16, and so does the wordSource
     * parser in SearchQueryInfo.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchFromPage {
        public static final int CORRECTION = 3;
        public static final int HISTORY = 4;
        public static final int HOME_PAGE_PRESET_TRENDING = 9;
        public static final int HOME_PAGE_TRENDING = 10;
        public static final int LIST_HOT = 14;
        public static final int MANUAL_REFRESH = 7;
        public static final int PLACEHOLDER = 8;
        public static final int REC_AFTER_PLAYING = 16;
        public static final int RELATED_FEED_QUERY = 12;
        public static final int RELATED_TAB_QUERY = 11;
        public static final int SEARCH_HOME_HOT = 13;
        public static final int SHARE_HOT = 15;
        public static final int SUGGESTION = 2;
        public static final int TRENDING = 5;
        public static final int TRENDING_PORTAL = 6;
        /**
         * As with the other zero codes, a fromPage of 0 is never written and is what a parsed
         * message holds when the field is absent.
         */
        public static final int UNKNOWN_PAGE = 0;
        public static final int USER_INPUT = 1;
    }

    /**
     * Int codes from 0 through 28 with no gaps, kept only in source. The type parsers in
     * SearchItem and SearchItemInfo accept exactly 0 to 28, so a code added here above 28 would be
     * dropped on read until those switch statements grow to match.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchItemType {
        public static final int ALADDIN_GROUPCHAT = 16;
        public static final int ALADDIN_KOL = 13;
        public static final int ALADDIN_KOL_LIVE = 15;
        public static final int ALADDIN_KOL_PHOTO = 14;
        public static final int ALADDIN_KOL_USER_LIVE = 27;
        public static final int ALADDIN_LIVE = 25;
        public static final int ALADDIN_MAGIC = 18;
        public static final int ALADDIN_MUSIC = 17;
        public static final int ALADDIN_PICTURE = 24;
        public static final int ALADDIN_TAG = 19;
        public static final int ALADDIN_TAG_PHOTO = 20;
        public static final int ALADDIN_USER = 12;
        public static final int ALADDIN_USER_LIVE = 21;
        public static final int GROUP_CHAT = 8;
        public static final int IMAGE_ATLAS = 28;
        public static final int LARGE_PICTURE = 26;
        public static final int LIVE_STREAM = 6;
        public static final int MAGIC_FACE = 9;
        public static final int MMU_TAG = 3;
        public static final int MUSIC = 4;
        public static final int MUSIC_ARTIST = 7;
        public static final int PHOTO = 5;
        public static final int PHOTO_LIVE = 22;
        public static final int PICTURE = 23;
        public static final int RELATED_FEED = 11;
        public static final int RELATED_TAB = 10;
        public static final int TEXT_TAG = 2;
        public static final int UNKNOWN_SEARCH_ITEM = 0;
        public static final int USER = 1;
    }

    /**
     * Codes 0 through 5, with 0 as the unknown default. Like the other annotation types, it adds
     * no runtime checks; it only documents which int values belong together.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchSugItemType {
        public static final int BIGV = 2;
        public static final int CONTACT = 4;
        public static final int QQ_FRIEND = 5;
        public static final int QUERY = 1;
        public static final int UNKNOWN_SUG_ITEM = 0;
        public static final int USER_FOLLOW = 3;
    }

    /**
     * Envelope that stores one payload, picked from four message types, in a single Object slot.
     * logCase_ records which type is present, and its value equals that payload's field number, so
     * case 2 means an action log that is written and read as field 2.
     */
    public static final class SearchClientLog extends MessageNano {
        /**
         * These constants equal the logCase_ values, but writeTo, computeSerializedSize and
         * mergeFrom use their own numeric literals, so changing a constant here changes neither
         * the wire format nor the case numbering.
         */
        public static final int ACTION_LOG_FIELD_NUMBER = 2;
        public static final int KEYWORD_ACTION_LOG_FIELD_NUMBER = 4;
        public static final int KEYWORD_REAL_SHOW_LOG_FIELD_NUMBER = 3;
        public static final int REAL_SHOW_LOG_FIELD_NUMBER = 1;
        /**
         * Shared zero-length array, created lazily. It is volatile so that the double-checked
         * locking in emptyArray hands other threads a fully built reference.
         */
        private static volatile SearchClientLog[] _emptyArray;
        /**
         * Holds the payload for the current case, or null when logCase_ is 0. Every setter and
         * every mergeFrom branch writes this field together with logCase_, so the casts in the
         * getters and in writeTo match the stored type.
         */
        private Object log_;
        /**
         * 0 means no payload; 1 to 4 select, in order, the real-show, action, keyword real-show
         * and keyword action logs.
         */
        private int logCase_ = 0;

        /**
         * Returns one shared empty array and creates it on the first call. The unlocked null test
         * keeps later calls free of locking. The second test, made while holding
         * InternalNano.LAZY_INIT_LOCK, stops two racing threads from each creating their own
         * array. A zero-length array has no elements to change, so every caller can share it.
         */
        public static SearchClientLog[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SearchClientLog[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Returns 0 when no payload is held, and otherwise 1 to 4, matching the *_FIELD_NUMBER
         * constants.
         */
        public int getLogCase() {
            return this.logCase_;
        }

        public boolean hasRealShowLog() {
            return this.logCase_ == 1;
        }

        /**
         * Returns null instead of throwing when another payload, or none, is held. Callers that
         * must tell "absent" from "other kind" should check hasRealShowLog or getLogCase first.
         */
        public SearchRealShowLog getRealShowLog() {
            if (this.logCase_ == 1) {
                return (SearchRealShowLog) this.log_;
            }
            return null;
        }

        /**
         * Replaces a payload of any other kind, so setting a real-show log after an action log
         * discards the action log. A null argument throws NullPointerException before any field
         * changes, which leaves the previous payload in place.
         */
        public SearchClientLog setRealShowLog(SearchRealShowLog realShowLog) {
            Objects.requireNonNull(realShowLog);
            this.logCase_ = 1;
            this.log_ = realShowLog;
            return this;
        }

        public boolean hasActionLog() {
            return this.logCase_ == 2;
        }

        /**
         * Same pattern as getRealShowLog for case 2; it returns null whenever logCase_ is anything
         * else.
         */
        public SearchActionLog getActionLog() {
            if (this.logCase_ == 2) {
                return (SearchActionLog) this.log_;
            }
            return null;
        }

        /**
         * Same as setRealShowLog with case 2. It rejects null and returns this, so calls can be
         * chained.
         */
        public SearchClientLog setActionLog(SearchActionLog actionLog) {
            Objects.requireNonNull(actionLog);
            this.logCase_ = 2;
            this.log_ = actionLog;
            return this;
        }

        public boolean hasKeywordRealShowLog() {
            return this.logCase_ == 3;
        }

        /**
         * Returns the keyword real-show payload only when logCase_ is 3; otherwise it returns
         * null.
         */
        public SearchKeywordRealShowLog getKeywordRealShowLog() {
            if (this.logCase_ == 3) {
                return (SearchKeywordRealShowLog) this.log_;
            }
            return null;
        }

        /**
         * Stores a keyword real-show payload as case 3, replacing whatever was held before; null
         * is rejected without changing state.
         */
        public SearchClientLog setKeywordRealShowLog(SearchKeywordRealShowLog value) {
            Objects.requireNonNull(value);
            this.logCase_ = 3;
            this.log_ = value;
            return this;
        }

        public boolean hasKeywordActionLog() {
            return this.logCase_ == 4;
        }

        /**
         * Returns the keyword action payload only when logCase_ is 4; otherwise it returns null.
         */
        public SearchKeywordActionLog getKeywordActionLog() {
            if (this.logCase_ == 4) {
                return (SearchKeywordActionLog) this.log_;
            }
            return null;
        }

        /**
         * Stores a keyword action payload as case 4 under the same rules as the other setters.
         */
        public SearchClientLog setKeywordActionLog(SearchKeywordActionLog value) {
            Objects.requireNonNull(value);
            this.logCase_ = 4;
            this.log_ = value;
            return this;
        }

        /**
         * Calls clear so a new envelope starts with no payload and a cached size marked as not yet
         * computed.
         */
        public SearchClientLog() {
            clear();
        }

        /**
         * Drops the payload reference and resets the case to 0, after which every has method
         * returns false and every getter returns null. Unlike clear, it leaves cachedSize as it
         * was.
         */
        public SearchClientLog clearLog() {
            this.logCase_ = 0;
            this.log_ = null;
            return this;
        }

        /**
         * -1 marks the cached size as not yet computed; the base class stores a fresh value the
         * next time the size is computed.
         */
        public SearchClientLog clear() {
            clearLog();
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.logCase_ == 1) {
                output.writeMessage(1, (MessageNano) this.log_);
            }
            if (this.logCase_ == 2) {
                output.writeMessage(2, (MessageNano) this.log_);
            }
            if (this.logCase_ == 3) {
                output.writeMessage(3, (MessageNano) this.log_);
            }
            if (this.logCase_ == 4) {
                output.writeMessage(4, (MessageNano) this.log_);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.logCase_ == 1) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.log_);
            }
            if (this.logCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.log_);
            }
            if (this.logCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.log_);
            }
            if (this.logCase_ == 4) {
                return size + CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.log_);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public SearchClientLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // The existing object is reused only when the case already matches, which
                    // makes two field-1 entries in a row merge into one real-show log. A payload
                    // of another kind would read these bytes with the wrong field layout, so a new
                    // object is created instead.
                    if (this.logCase_ != 1) {
                        this.log_ = new SearchRealShowLog();
                    }
                    input.readMessage((MessageNano) this.log_);
                    // Setting the case after the read keeps it matched to log_ whenever
                    // readMessage returns normally.
                    this.logCase_ = 1;
                } else if (tag == 18) {
                    if (this.logCase_ != 2) {
                        this.log_ = new SearchActionLog();
                    }
                    input.readMessage((MessageNano) this.log_);
                    this.logCase_ = 2;
                } else if (tag == 26) {
                    if (this.logCase_ != 3) {
                        this.log_ = new SearchKeywordRealShowLog();
                    }
                    input.readMessage((MessageNano) this.log_);
                    this.logCase_ = 3;
                } else if (tag != 34) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    if (this.logCase_ != 4) {
                        this.log_ = new SearchKeywordActionLog();
                    }
                    input.readMessage((MessageNano) this.log_);
                    this.logCase_ = 4;
                }
            }
        }

        /**
         * Parses a complete byte array into a new envelope. Malformed or truncated data is
         * reported as InvalidProtocolBufferNanoException.
         */
        public static SearchClientLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchClientLog(), data);
        }

        /**
         * Reads from a stream the caller already holds. mergeFrom stops only at tag 0 or an
         * end-group tag, so it consumes everything up to the stream's end or its current limit.
         */
        public static SearchClientLog parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SearchClientLog().mergeFrom(input);
        }
    }

    /**
     * Groups a repeated SearchItem list under session and request identifiers: sessionId is field
     * 1, item field 2, requestId field 3 and requestSource field 4.
     */
    public static final class SearchRealShowLog extends MessageNano {
        private static volatile SearchRealShowLog[] _emptyArray;
        /**
         * Never null after clear: it defaults to the shared empty array, and mergeFrom replaces it
         * with a larger new array rather than growing it in place.
         */
        public SearchItem[] item;
        public String requestId;
        public String requestSource;
        public String sessionId;

        /**
         * Same lazily created shared empty array as in SearchClientLog, here for arrays of this
         * message type.
         */
        public static SearchRealShowLog[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SearchRealShowLog[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SearchRealShowLog() {
            clear();
        }

        /**
         * Strings are reset to empty rather than null because writeTo and computeSerializedSize
         * call equals on them; a string field set to null would make both throw
         * NullPointerException.
         */
        public SearchRealShowLog clear() {
            this.sessionId = "";
            this.item = SearchItem.emptyArray();
            this.requestId = "";
            this.requestSource = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sessionId.equals("")) {
                output.writeString(1, this.sessionId);
            }
            SearchItem[] items = this.item;
            // A null array is accepted here and treated as empty, unlike the string fields, which
            // must be non-null.
            if (items != null && items.length > 0) {
                int i = 0;
                while (true) {
                    // The field is read again on every pass, but the bound and the element are
                    // taken from the same array in that pass, so the index always stays within the
                    // array it reads.
                    SearchItem[] currentItems = this.item;
                    if (i >= currentItems.length) {
                        break;
                    }
                    SearchItem element = currentItems[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                    i++;
                }
            }
            if (!this.requestId.equals("")) {
                output.writeString(3, this.requestId);
            }
            if (!this.requestSource.equals("")) {
                output.writeString(4, this.requestSource);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
            }
            SearchItem[] items = this.item;
            if (items != null && items.length > 0) {
                int i = 0;
                while (true) {
                    SearchItem[] currentItems = this.item;
                    if (i >= currentItems.length) {
                        break;
                    }
                    SearchItem element = currentItems[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                    i++;
                }
            }
            if (!this.requestId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.requestId);
            }
            if (!this.requestSource.equals("")) {
                // Returning here gives the same total as falling through; requestSource is simply
                // the last field counted.
                return size + CodedOutputByteBufferNano.computeStringSize(4, this.requestSource);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public SearchRealShowLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.sessionId = input.readString();
                } else if (tag == 18) {
                    // getRepeatedFieldArrayLength looks ahead to count how many field-2 tags occur
                    // in a row, including the one already read, then rewinds so the first element
                    // is next. For example, with two items already held and three consecutive
                    // entries in the input, arrayLength is 3 and the new array gets 5 slots.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    SearchItem[] oldArray = this.item;
                    int length = oldArray == null ? 0 : oldArray.length;
                    // Each run gets a freshly allocated array, so the old array, possibly the
                    // shared empty one, is never written to.
                    SearchItem[] newArray = new SearchItem[arrayLength + length];
                    if (length != 0) {
                        System.arraycopy(oldArray, 0, newArray, 0, length);
                    }
                    // Filling starts right after the copied elements. Continuing the example,
                    // slots 2 and 3 are read inside the loop, each followed by readTag to consume
                    // the next field-2 tag, and slot 4 is read after the loop.
                    int i = length;
                    while (true) {
                        int newLength = newArray.length;
                        // The loop stops one slot short of the end because the last element is
                        // followed by no tag of this field; calling readTag after it would swallow
                        // the tag of whatever field comes next.
                        if (i >= newLength - 1) {
                            break;
                        }
                        newArray[i] = new SearchItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last element is not followed by another tag of this field
                    newArray[i] = new SearchItem();
                    input.readMessage(newArray[i]);
                    // The new array replaces the field only after every element in the run has
                    // been read.
                    this.item = newArray;
                } else if (tag == 26) {
                    this.requestId = input.readString();
                } else if (tag != 34) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 34 is field 4, length-delimited (4*8 + 2). It is reached through the
                    // else branch of the tag != 34 test.
                    this.requestSource = input.readString();
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance; bad input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static SearchRealShowLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchRealShowLog(), data);
        }

        /**
         * Parses from a stream the caller holds, up to its end or current limit.
         */
        public static SearchRealShowLog parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SearchRealShowLog().mergeFrom(input);
        }
    }

    /**
     * Carries session and source strings, an action code, and two separate lists of
     * TagRecommendClientLog entries: hot as field 4 and tag as field 5. The two lists are written
     * and read by identical code apart from the field number.
     */
    public static final class SearchRecommendClientParams extends MessageNano {
        private static volatile SearchRecommendClientParams[] _emptyArray;
        /**
         * Holds a parsed value only in the 0 to 26 range; it is written as an int32 varint when
         * nonzero.
         */
        public int actionType;
        public TagRecommendClientLog[] hot;
        public String sessionId;
        public String source;
        public TagRecommendClientLog[] tag;

        public static SearchRecommendClientParams[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SearchRecommendClientParams[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SearchRecommendClientParams() {
            clear();
        }

        /**
         * Both lists start as the same shared empty array. Parsing replaces arrays instead of
         * filling them, so one list can never change the other through that shared array.
         */
        public SearchRecommendClientParams clear() {
            this.sessionId = "";
            this.source = "";
            this.actionType = 0;
            this.hot = TagRecommendClientLog.emptyArray();
            this.tag = TagRecommendClientLog.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sessionId.equals("")) {
                output.writeString(1, this.sessionId);
            }
            if (!this.source.equals("")) {
                output.writeString(2, this.source);
            }
            int actionType = this.actionType;
            if (actionType != 0) {
                output.writeInt32(3, actionType);
            }
            TagRecommendClientLog[] hotLogs = this.hot;
            // Declared before the hot loop but used only by the tag loop. The hot loop counts with
            // hotIndex, so tagIndex is still 0 when the tag list starts.
            int tagIndex = 0;
            if (hotLogs != null && hotLogs.length > 0) {
                int hotIndex = 0;
                while (true) {
                    TagRecommendClientLog[] currentHot = this.hot;
                    if (hotIndex >= currentHot.length) {
                        break;
                    }
                    TagRecommendClientLog element = currentHot[hotIndex];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                    hotIndex++;
                }
            }
            // The tag list goes out after all hot entries, as field 5; as with hot, null elements
            // are skipped.
            TagRecommendClientLog[] tagLogs = this.tag;
            if (tagLogs != null && tagLogs.length > 0) {
                while (true) {
                    TagRecommendClientLog[] currentTag = this.tag;
                    if (tagIndex >= currentTag.length) {
                        break;
                    }
                    TagRecommendClientLog element = currentTag[tagIndex];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                    tagIndex++;
                }
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
            }
            if (!this.source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.source);
            }
            int actionType = this.actionType;
            if (actionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, actionType);
            }
            TagRecommendClientLog[] hotLogs = this.hot;
            int tagIndex = 0;
            if (hotLogs != null && hotLogs.length > 0) {
                int hotIndex = 0;
                while (true) {
                    TagRecommendClientLog[] currentHot = this.hot;
                    if (hotIndex >= currentHot.length) {
                        break;
                    }
                    TagRecommendClientLog element = currentHot[hotIndex];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                    hotIndex++;
                }
            }
            TagRecommendClientLog[] tagLogs = this.tag;
            if (tagLogs != null && tagLogs.length > 0) {
                while (true) {
                    TagRecommendClientLog[] currentTag = this.tag;
                    if (tagIndex >= currentTag.length) {
                        return size;
                    }
                    TagRecommendClientLog element = currentTag[tagIndex];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                    tagIndex++;
                }
            } else {
                return size;
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public SearchRecommendClientParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        this.sessionId = input.readString();
                    } else if (tag == 18) {
                        this.source = input.readString();
                    } else if (tag == 24) {
                        // Only codes 0 to 26 are stored. Any other value is read and dropped,
                        // leaving actionType unchanged; for example, reading 5 and then 27 leaves
                        // 5.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                                this.actionType = value;
                                break;
                        }
                    } else if (tag == 34) {
                        // Same look-ahead append as SearchRealShowLog.item, here for the hot list
                        // under tag 34.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        TagRecommendClientLog[] oldArray = this.hot;
                        int length = oldArray == null ? 0 : oldArray.length;
                        TagRecommendClientLog[] newArray = new TagRecommendClientLog[arrayLength + length];
                        if (length != 0) {
                            System.arraycopy(oldArray, 0, newArray, 0, length);
                        }
                        int i = length;
                        while (true) {
                            int newLength = newArray.length;
                            if (i >= newLength - 1) {
                                break;
                            }
                            newArray[i] = new TagRecommendClientLog();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new TagRecommendClientLog();
                        input.readMessage(newArray[i]);
                        this.hot = newArray;
                    } else if (tag != 42) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Same look-ahead append for the tag list under tag 42. If entries for hot
                        // and tag alternate in the input, each run is appended to its own list,
                        // keeping the order within each list.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        TagRecommendClientLog[] oldArray = this.tag;
                        int length = oldArray == null ? 0 : oldArray.length;
                        TagRecommendClientLog[] newArray = new TagRecommendClientLog[arrayLength + length];
                        if (length != 0) {
                            System.arraycopy(oldArray, 0, newArray, 0, length);
                        }
                        int i = length;
                        while (true) {
                            int newLength = newArray.length;
                            if (i >= newLength - 1) {
                                break;
                            }
                            newArray[i] = new TagRecommendClientLog();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new TagRecommendClientLog();
                        input.readMessage(newArray[i]);
                        this.tag = newArray;
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Parses a whole byte array into new params; malformed data throws
         * InvalidProtocolBufferNanoException.
         */
        public static SearchRecommendClientParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchRecommendClientParams(), data);
        }

        /**
         * Reads new params from a stream the caller holds, up to its end or current limit.
         */
        public static SearchRecommendClientParams parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SearchRecommendClientParams().mergeFrom(input);
        }
    }

    /**
     * Pairs a string id and an action code with a repeated SearchItem list, as fields 1, 2 and 3.
     * It is the element type of both lists in SearchRecommendClientParams.
     */
    public static final class TagRecommendClientLog extends MessageNano {
        private static volatile TagRecommendClientLog[] _emptyArray;
        public int actionType;
        public String id;
        public SearchItem[] item;

        public static TagRecommendClientLog[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagRecommendClientLog[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TagRecommendClientLog() {
            clear();
        }

        /**
         * id must stay non-null because writeTo calls equals on it; item starts as the shared
         * empty array.
         */
        public TagRecommendClientLog clear() {
            this.id = "";
            this.actionType = 0;
            this.item = SearchItem.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            int actionType = this.actionType;
            if (actionType != 0) {
                output.writeInt32(2, actionType);
            }
            SearchItem[] items = this.item;
            if (items != null && items.length > 0) {
                int i = 0;
                while (true) {
                    SearchItem[] currentItems = this.item;
                    if (i >= currentItems.length) {
                        break;
                    }
                    SearchItem element = currentItems[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            int actionType = this.actionType;
            if (actionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, actionType);
            }
            SearchItem[] items = this.item;
            if (items != null && items.length > 0) {
                int i = 0;
                while (true) {
                    SearchItem[] currentItems = this.item;
                    if (i >= currentItems.length) {
                        break;
                    }
                    SearchItem element = currentItems[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                    i++;
                }
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public TagRecommendClientLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        this.id = input.readString();
                    } else if (tag == 16) {
                        // actionType accepts codes 0 to 26 only; any other value leaves the field
                        // as it was.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                                this.actionType = value;
                                break;
                        }
                    } else if (tag != 26) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Look-ahead append of SearchItem entries keyed on tag 26, following the
                        // same steps as SearchRealShowLog.item.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        SearchItem[] oldArray = this.item;
                        int length = oldArray == null ? 0 : oldArray.length;
                        SearchItem[] newArray = new SearchItem[arrayLength + length];
                        if (length != 0) {
                            System.arraycopy(oldArray, 0, newArray, 0, length);
                        }
                        int i = length;
                        while (true) {
                            int newLength = newArray.length;
                            if (i >= newLength - 1) {
                                break;
                            }
                            newArray[i] = new SearchItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new SearchItem();
                        input.readMessage(newArray[i]);
                        this.item = newArray;
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Parses a whole byte array into a new entry; bad input throws
         * InvalidProtocolBufferNanoException.
         */
        public static TagRecommendClientLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TagRecommendClientLog(), data);
        }

        /**
         * Reads a new entry from a caller-held stream up to its end or current limit.
         */
        public static TagRecommendClientLog parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TagRecommendClientLog().mergeFrom(input);
        }
    }

    /**
     * Describes a single action: session, action code, one SearchItem (a single message, unlike
     * the list in SearchRealShowLog), request id and request source, as fields 1 to 5.
     */
    public static final class SearchActionLog extends MessageNano {
        private static volatile SearchActionLog[] _emptyArray;
        public int actionType;
        /**
         * Null means absent. writeTo then skips it, and mergeFrom creates it the first time field
         * 3 appears.
         */
        public SearchItem item;
        public String requestId;
        public String requestSource;
        public String sessionId;

        public static SearchActionLog[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SearchActionLog[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SearchActionLog() {
            clear();
        }

        /**
         * Setting item to null, rather than to an empty SearchItem, is what keeps field 3 off the
         * wire after a reset.
         */
        public SearchActionLog clear() {
            this.sessionId = "";
            this.actionType = 0;
            this.item = null;
            this.requestId = "";
            this.requestSource = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sessionId.equals("")) {
                output.writeString(1, this.sessionId);
            }
            int actionType = this.actionType;
            if (actionType != 0) {
                output.writeInt32(2, actionType);
            }
            SearchItem searchItem = this.item;
            if (searchItem != null) {
                output.writeMessage(3, searchItem);
            }
            if (!this.requestId.equals("")) {
                output.writeString(4, this.requestId);
            }
            if (!this.requestSource.equals("")) {
                output.writeString(5, this.requestSource);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
            }
            int actionType = this.actionType;
            if (actionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, actionType);
            }
            SearchItem searchItem = this.item;
            if (searchItem != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, searchItem);
            }
            if (!this.requestId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.requestId);
            }
            if (!this.requestSource.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(5, this.requestSource);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public SearchActionLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        this.sessionId = input.readString();
                    } else if (tag == 16) {
                        // Stores only codes 0 to 26; out-of-range values are consumed and ignored.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                                this.actionType = value;
                                break;
                        }
                    } else if (tag == 26) {
                        // A second field-3 entry merges into the existing item rather than
                        // replacing it. Scalars present in both entries take the later value,
                        // while values only the earlier entry carried are kept.
                        if (this.item == null) {
                            this.item = new SearchItem();
                        }
                        input.readMessage(this.item);
                    } else if (tag == 34) {
                        this.requestId = input.readString();
                    } else if (tag != 42) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.requestSource = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Parses a whole byte array into a new action log; malformed data throws
         * InvalidProtocolBufferNanoException.
         */
        public static SearchActionLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchActionLog(), data);
        }

        /**
         * Reads a new action log from a caller-held stream up to its end or current limit.
         */
        public static SearchActionLog parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SearchActionLog().mergeFrom(input);
        }
    }

    /**
     * The widest message here, with nine fields numbered 1 to 9 in this order: type, stringId,
     * actionType, relatedTabName, hotword, pos, isRecommendResult, extraId and extParams.
     */
    public static final class SearchItem extends MessageNano {
        private static volatile SearchItem[] _emptyArray;
        public int actionType;
        public String extParams;
        public String extraId;
        public String hotword;
        public boolean isRecommendResult;
        /**
         * An int here, whereas SearchItemInfo.pos and SearchQueryInfo.pos are strings; converting
         * between them is left to callers.
         */
        public int pos;
        public String relatedTabName;
        public String stringId;
        /**
         * Parsed values are kept only within 0 to 28, the span of the SearchItemType codes.
         */
        public int type;

        public static SearchItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SearchItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SearchItem() {
            clear();
        }

        /**
         * Resets every field to its wire default, so a freshly cleared item serializes to zero
         * bytes.
         */
        public SearchItem clear() {
            this.type = 0;
            this.stringId = "";
            this.actionType = 0;
            this.relatedTabName = "";
            this.hotword = "";
            this.pos = 0;
            this.isRecommendResult = false;
            this.extraId = "";
            this.extParams = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int type = this.type;
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (!this.stringId.equals("")) {
                output.writeString(2, this.stringId);
            }
            int actionType = this.actionType;
            if (actionType != 0) {
                output.writeInt32(3, actionType);
            }
            if (!this.relatedTabName.equals("")) {
                output.writeString(4, this.relatedTabName);
            }
            if (!this.hotword.equals("")) {
                output.writeString(5, this.hotword);
            }
            int pos = this.pos;
            if (pos != 0) {
                output.writeInt32(6, pos);
            }
            boolean isRecommendResult = this.isRecommendResult;
            if (isRecommendResult) {
                output.writeBool(7, isRecommendResult);
            }
            if (!this.extraId.equals("")) {
                output.writeString(8, this.extraId);
            }
            if (!this.extParams.equals("")) {
                output.writeString(9, this.extParams);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int type = this.type;
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (!this.stringId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.stringId);
            }
            int actionType = this.actionType;
            if (actionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, actionType);
            }
            if (!this.relatedTabName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.relatedTabName);
            }
            if (!this.hotword.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.hotword);
            }
            int pos = this.pos;
            if (pos != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, pos);
            }
            boolean isRecommendResult = this.isRecommendResult;
            if (isRecommendResult) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, isRecommendResult);
            }
            if (!this.extraId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.extraId);
            }
            if (!this.extParams.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(9, this.extParams);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public SearchItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        // type keeps only codes 0 to 28; any other value is consumed and ignored.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                            case 28:
                                this.type = value;
                                break;
                        }
                    } else if (tag != 18) {
                        if (tag != 24) {
                            if (tag != 34) {
                                if (tag == 42) {
                                    this.hotword = input.readString();
                                } else if (tag != 48) {
                                    if (tag == 56) {
                                        this.isRecommendResult = input.readBool();
                                    } else if (tag == 66) {
                                        this.extraId = input.readString();
                                    } else if (tag != 74) {
                                        // A false return from parseUnknownField (end-group tag)
                                        // ends this item; any other unrecognised field is skipped.
                                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                                            return this;
                                        }
                                    } else {
                                        this.extParams = input.readString();
                                    }
                                } else {
                                    // pos is stored as read, with no range check, so negative
                                    // positions pass through unchanged.
                                    this.pos = input.readInt32();
                                }
                            } else {
                                this.relatedTabName = input.readString();
                            }
                        } else {
                            // Codes 0 to 26 are stored and continue goes straight to the next tag.
                            // Other values fall out of the switch to the same place, leaving
                            // actionType unchanged.
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                case 19:
                                case 20:
                                case 21:
                                case 22:
                                case 23:
                                case 24:
                                case 25:
                                case 26:
                                    this.actionType = value;
                                    continue;
                            }
                        }
                    } else {
                        this.stringId = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Parses a whole byte array into a new item; malformed data throws
         * InvalidProtocolBufferNanoException.
         */
        public static SearchItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchItem(), data);
        }

        /**
         * Reads a new item from a caller-held stream up to its end or current limit.
         */
        public static SearchItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SearchItem().mergeFrom(input);
        }
    }

    /**
     * Keyword-level record with fields 1 to 8: session, fromPage code, a repeated keyword list, a
     * type code, extParams, and up to three optional nested contexts (item, sub-query and query).
     */
    public static final class SearchKeywordActionLog extends MessageNano {
        private static volatile SearchKeywordActionLog[] _emptyArray;
        public String extParams;
        public int fromPage;
        public SearchKeywordItem[] keywordItem;
        public SearchItemInfo relatedItem;
        public SearchQueryInfo relatedQuery;
        public SearchSubQueryInfo relatedSubQuery;
        public String sessionId;
        /**
         * Accepts codes 0 to 26 when parsed; out-of-range values leave it unchanged.
         */
        public int type;

        public static SearchKeywordActionLog[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SearchKeywordActionLog[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SearchKeywordActionLog() {
            clear();
        }

        /**
         * The three nested contexts reset to null, meaning absent; they are created only when
         * assigned or when their field is parsed.
         */
        public SearchKeywordActionLog clear() {
            this.sessionId = "";
            this.fromPage = 0;
            this.keywordItem = SearchKeywordItem.emptyArray();
            this.type = 0;
            this.extParams = "";
            this.relatedItem = null;
            this.relatedSubQuery = null;
            this.relatedQuery = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sessionId.equals("")) {
                output.writeString(1, this.sessionId);
            }
            int fromPage = this.fromPage;
            if (fromPage != 0) {
                output.writeInt32(2, fromPage);
            }
            SearchKeywordItem[] keywordItems = this.keywordItem;
            if (keywordItems != null && keywordItems.length > 0) {
                int i = 0;
                while (true) {
                    SearchKeywordItem[] currentItems = this.keywordItem;
                    if (i >= currentItems.length) {
                        break;
                    }
                    SearchKeywordItem element = currentItems[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                    i++;
                }
            }
            int type = this.type;
            if (type != 0) {
                output.writeInt32(4, type);
            }
            if (!this.extParams.equals("")) {
                output.writeString(5, this.extParams);
            }
            SearchItemInfo searchItemInfo = this.relatedItem;
            if (searchItemInfo != null) {
                output.writeMessage(6, searchItemInfo);
            }
            SearchSubQueryInfo searchSubQueryInfo = this.relatedSubQuery;
            if (searchSubQueryInfo != null) {
                output.writeMessage(7, searchSubQueryInfo);
            }
            SearchQueryInfo searchQueryInfo = this.relatedQuery;
            if (searchQueryInfo != null) {
                output.writeMessage(8, searchQueryInfo);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
            }
            int fromPage = this.fromPage;
            if (fromPage != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, fromPage);
            }
            SearchKeywordItem[] keywordItems = this.keywordItem;
            if (keywordItems != null && keywordItems.length > 0) {
                int i = 0;
                while (true) {
                    SearchKeywordItem[] currentItems = this.keywordItem;
                    if (i >= currentItems.length) {
                        break;
                    }
                    SearchKeywordItem element = currentItems[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                    i++;
                }
            }
            int type = this.type;
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, type);
            }
            if (!this.extParams.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.extParams);
            }
            SearchItemInfo searchItemInfo = this.relatedItem;
            if (searchItemInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, searchItemInfo);
            }
            SearchSubQueryInfo searchSubQueryInfo = this.relatedSubQuery;
            if (searchSubQueryInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, searchSubQueryInfo);
            }
            SearchQueryInfo searchQueryInfo = this.relatedQuery;
            if (searchQueryInfo != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(8, searchQueryInfo);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public SearchKeywordActionLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        this.sessionId = input.readString();
                    } else if (tag == 16) {
                        // fromPage keeps only codes 0 to 16, the span of the SearchFromPage codes;
                        // other values are dropped.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                                this.fromPage = value;
                                break;
                        }
                    } else if (tag == 26) {
                        // Look-ahead append of keyword entries, following the same steps as
                        // SearchRealShowLog.item; each run adds to the keywords already held.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        SearchKeywordItem[] oldArray = this.keywordItem;
                        int length = oldArray == null ? 0 : oldArray.length;
                        SearchKeywordItem[] newArray = new SearchKeywordItem[arrayLength + length];
                        if (length != 0) {
                            System.arraycopy(oldArray, 0, newArray, 0, length);
                        }
                        int i = length;
                        while (true) {
                            int newLength = newArray.length;
                            if (i >= newLength - 1) {
                                break;
                            }
                            newArray[i] = new SearchKeywordItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new SearchKeywordItem();
                        input.readMessage(newArray[i]);
                        this.keywordItem = newArray;
                    } else if (tag == 32) {
                        // type keeps only codes 0 to 26; any other value leaves it unchanged.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                                this.type = value;
                                break;
                        }
                    } else if (tag == 42) {
                        this.extParams = input.readString();
                    } else if (tag == 50) {
                        // Repeated occurrences of a nested context merge into the same object, so
                        // later entries overwrite only the fields they carry.
                        if (this.relatedItem == null) {
                            this.relatedItem = new SearchItemInfo();
                        }
                        input.readMessage(this.relatedItem);
                    } else if (tag == 58) {
                        if (this.relatedSubQuery == null) {
                            this.relatedSubQuery = new SearchSubQueryInfo();
                        }
                        input.readMessage(this.relatedSubQuery);
                    } else if (tag != 66) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        if (this.relatedQuery == null) {
                            this.relatedQuery = new SearchQueryInfo();
                        }
                        input.readMessage(this.relatedQuery);
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Parses a whole byte array into a new log; malformed data throws
         * InvalidProtocolBufferNanoException.
         */
        public static SearchKeywordActionLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchKeywordActionLog(), data);
        }

        /**
         * Reads a new log from a caller-held stream up to its end or current limit.
         */
        public static SearchKeywordActionLog parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SearchKeywordActionLog().mergeFrom(input);
        }
    }

    /**
     * Holds the same content as SearchKeywordActionLog minus the type code, so every later field
     * number is one lower: extParams is 4, relatedItem 5, relatedSubQuery 6 and relatedQuery 7.
     * Bytes from one of these two messages therefore do not parse into the other.
     */
    public static final class SearchKeywordRealShowLog extends MessageNano {
        private static volatile SearchKeywordRealShowLog[] _emptyArray;
        public String extParams;
        public int fromPage;
        public SearchKeywordItem[] keywordItem;
        public SearchItemInfo relatedItem;
        public SearchQueryInfo relatedQuery;
        public SearchSubQueryInfo relatedSubQuery;
        public String sessionId;

        public static SearchKeywordRealShowLog[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SearchKeywordRealShowLog[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SearchKeywordRealShowLog() {
            clear();
        }

        /**
         * Nested contexts reset to null (absent) and the keyword list to the shared empty array;
         * string fields must stay non-null for writeTo.
         */
        public SearchKeywordRealShowLog clear() {
            this.sessionId = "";
            this.fromPage = 0;
            this.keywordItem = SearchKeywordItem.emptyArray();
            this.extParams = "";
            this.relatedItem = null;
            this.relatedSubQuery = null;
            this.relatedQuery = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sessionId.equals("")) {
                output.writeString(1, this.sessionId);
            }
            int fromPage = this.fromPage;
            if (fromPage != 0) {
                output.writeInt32(2, fromPage);
            }
            SearchKeywordItem[] keywordItems = this.keywordItem;
            if (keywordItems != null && keywordItems.length > 0) {
                int i = 0;
                while (true) {
                    SearchKeywordItem[] currentItems = this.keywordItem;
                    if (i >= currentItems.length) {
                        break;
                    }
                    SearchKeywordItem element = currentItems[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                    i++;
                }
            }
            if (!this.extParams.equals("")) {
                output.writeString(4, this.extParams);
            }
            SearchItemInfo searchItemInfo = this.relatedItem;
            if (searchItemInfo != null) {
                output.writeMessage(5, searchItemInfo);
            }
            SearchSubQueryInfo searchSubQueryInfo = this.relatedSubQuery;
            if (searchSubQueryInfo != null) {
                output.writeMessage(6, searchSubQueryInfo);
            }
            SearchQueryInfo searchQueryInfo = this.relatedQuery;
            if (searchQueryInfo != null) {
                output.writeMessage(7, searchQueryInfo);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
            }
            int fromPage = this.fromPage;
            if (fromPage != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, fromPage);
            }
            SearchKeywordItem[] keywordItems = this.keywordItem;
            if (keywordItems != null && keywordItems.length > 0) {
                int i = 0;
                while (true) {
                    SearchKeywordItem[] currentItems = this.keywordItem;
                    if (i >= currentItems.length) {
                        break;
                    }
                    SearchKeywordItem element = currentItems[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                    i++;
                }
            }
            if (!this.extParams.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.extParams);
            }
            SearchItemInfo searchItemInfo = this.relatedItem;
            if (searchItemInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, searchItemInfo);
            }
            SearchSubQueryInfo searchSubQueryInfo = this.relatedSubQuery;
            if (searchSubQueryInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, searchSubQueryInfo);
            }
            SearchQueryInfo searchQueryInfo = this.relatedQuery;
            if (searchQueryInfo != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(7, searchQueryInfo);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public SearchKeywordRealShowLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        this.sessionId = input.readString();
                    } else if (tag == 16) {
                        // fromPage keeps only codes 0 to 16; other values are dropped.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                                this.fromPage = value;
                                break;
                        }
                    } else if (tag == 26) {
                        // Look-ahead append of keyword entries, as in SearchKeywordActionLog.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        SearchKeywordItem[] oldArray = this.keywordItem;
                        int length = oldArray == null ? 0 : oldArray.length;
                        SearchKeywordItem[] newArray = new SearchKeywordItem[arrayLength + length];
                        if (length != 0) {
                            System.arraycopy(oldArray, 0, newArray, 0, length);
                        }
                        int i = length;
                        while (true) {
                            int newLength = newArray.length;
                            if (i >= newLength - 1) {
                                break;
                            }
                            newArray[i] = new SearchKeywordItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new SearchKeywordItem();
                        input.readMessage(newArray[i]);
                        this.keywordItem = newArray;
                    } else if (tag == 34) {
                        this.extParams = input.readString();
                    } else if (tag == 42) {
                        // Merges into any existing nested item, as in the action log.
                        if (this.relatedItem == null) {
                            this.relatedItem = new SearchItemInfo();
                        }
                        input.readMessage(this.relatedItem);
                    } else if (tag == 50) {
                        if (this.relatedSubQuery == null) {
                            this.relatedSubQuery = new SearchSubQueryInfo();
                        }
                        input.readMessage(this.relatedSubQuery);
                    } else if (tag != 58) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        if (this.relatedQuery == null) {
                            this.relatedQuery = new SearchQueryInfo();
                        }
                        input.readMessage(this.relatedQuery);
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Parses a whole byte array into a new log; malformed data throws
         * InvalidProtocolBufferNanoException.
         */
        public static SearchKeywordRealShowLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchKeywordRealShowLog(), data);
        }

        /**
         * Reads a new log from a caller-held stream up to its end or current limit.
         */
        public static SearchKeywordRealShowLog parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SearchKeywordRealShowLog().mergeFrom(input);
        }
    }

    /**
     * Compact item reference with three fields: a type code (field 1), a string id (field 2) and a
     * position held as a string (field 3).
     */
    public static final class SearchItemInfo extends MessageNano {
        private static volatile SearchItemInfo[] _emptyArray;
        public String pos;
        public String stringId;
        public int type;

        public static SearchItemInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SearchItemInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SearchItemInfo() {
            clear();
        }

        public SearchItemInfo clear() {
            this.type = 0;
            this.stringId = "";
            this.pos = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int type = this.type;
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (!this.stringId.equals("")) {
                output.writeString(2, this.stringId);
            }
            if (!this.pos.equals("")) {
                output.writeString(3, this.pos);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int type = this.type;
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (!this.stringId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.stringId);
            }
            if (!this.pos.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(3, this.pos);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public SearchItemInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                            case 28:
                                this.type = value;
                                break;
                        }
                    } else if (tag != 18) {
                        if (tag != 26) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.pos = input.readString();
                        }
                    } else {
                        this.stringId = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Parses a whole byte array into a new item reference; malformed data throws
         * InvalidProtocolBufferNanoException.
         */
        public static SearchItemInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchItemInfo(), data);
        }

        /**
         * Reads a new item reference from a caller-held stream up to its end or current limit.
         */
        public static SearchItemInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SearchItemInfo().mergeFrom(input);
        }
    }

    /**
     * Five string fields, numbered 1 to 5: sessionId, clickSubType, clickSubName, tabName and
     * tagName. None has a parse-time range check.
     */
    public static final class SearchSubQueryInfo extends MessageNano {
        private static volatile SearchSubQueryInfo[] _emptyArray;
        public String clickSubName;
        public String clickSubType;
        public String sessionId;
        public String tabName;
        public String tagName;

        public static SearchSubQueryInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SearchSubQueryInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SearchSubQueryInfo() {
            clear();
        }

        public SearchSubQueryInfo clear() {
            this.sessionId = "";
            this.clickSubType = "";
            this.clickSubName = "";
            this.tabName = "";
            this.tagName = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sessionId.equals("")) {
                output.writeString(1, this.sessionId);
            }
            if (!this.clickSubType.equals("")) {
                output.writeString(2, this.clickSubType);
            }
            if (!this.clickSubName.equals("")) {
                output.writeString(3, this.clickSubName);
            }
            if (!this.tabName.equals("")) {
                output.writeString(4, this.tabName);
            }
            if (!this.tagName.equals("")) {
                output.writeString(5, this.tagName);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
            }
            if (!this.clickSubType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.clickSubType);
            }
            if (!this.clickSubName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.clickSubName);
            }
            if (!this.tabName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.tabName);
            }
            if (!this.tagName.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(5, this.tagName);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public SearchSubQueryInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.sessionId = input.readString();
                } else if (tag == 18) {
                    this.clickSubType = input.readString();
                } else if (tag == 26) {
                    this.clickSubName = input.readString();
                } else if (tag == 34) {
                    this.tabName = input.readString();
                } else if (tag != 42) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.tagName = input.readString();
                }
            }
        }

        /**
         * Parses a whole byte array into a new sub-query; malformed data throws
         * InvalidProtocolBufferNanoException.
         */
        public static SearchSubQueryInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchSubQueryInfo(), data);
        }

        /**
         * Reads a new sub-query from a caller-held stream up to its end or current limit.
         */
        public static SearchSubQueryInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SearchSubQueryInfo().mergeFrom(input);
        }
    }

    /**
     * Three fields: a wordSource code (field 1), a keyword (field 2) and a position held as a
     * string (field 3).
     */
    public static final class SearchQueryInfo extends MessageNano {
        private static volatile SearchQueryInfo[] _emptyArray;
        public String keyword;
        public String pos;
        public int wordSource;

        public static SearchQueryInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SearchQueryInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SearchQueryInfo() {
            clear();
        }

        public SearchQueryInfo clear() {
            this.wordSource = 0;
            this.keyword = "";
            this.pos = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int wordSource = this.wordSource;
            if (wordSource != 0) {
                output.writeInt32(1, wordSource);
            }
            if (!this.keyword.equals("")) {
                output.writeString(2, this.keyword);
            }
            if (!this.pos.equals("")) {
                output.writeString(3, this.pos);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int wordSource = this.wordSource;
            if (wordSource != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, wordSource);
            }
            if (!this.keyword.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.keyword);
            }
            if (!this.pos.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(3, this.pos);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public SearchQueryInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        // wordSource keeps only codes 0 to 16; out-of-range values leave it
                        // unchanged.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                                this.wordSource = value;
                                break;
                        }
                    } else if (tag != 18) {
                        if (tag != 26) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.pos = input.readString();
                        }
                    } else {
                        this.keyword = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Parses a whole byte array into a new query context; malformed data throws
         * InvalidProtocolBufferNanoException.
         */
        public static SearchQueryInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchQueryInfo(), data);
        }

        /**
         * Reads a new query context from a caller-held stream up to its end or current limit.
         */
        public static SearchQueryInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SearchQueryInfo().mergeFrom(input);
        }
    }

    /**
     * Wraps a single keyword string as field 1. It is the element type of the keyword lists in
     * both keyword log messages.
     */
    public static final class SearchKeywordItem extends MessageNano {
        private static volatile SearchKeywordItem[] _emptyArray;
        public String keyword;

        public static SearchKeywordItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SearchKeywordItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SearchKeywordItem() {
            clear();
        }

        public SearchKeywordItem clear() {
            this.keyword = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.keyword.equals("")) {
                output.writeString(1, this.keyword);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.keyword.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(1, this.keyword);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public SearchKeywordItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.keyword = input.readString();
                }
            }
        }

        /**
         * Parses a whole byte array into a new keyword item; malformed data throws
         * InvalidProtocolBufferNanoException.
         */
        public static SearchKeywordItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchKeywordItem(), data);
        }

        /**
         * Reads a new keyword item from a caller-held stream up to its end or current limit.
         */
        public static SearchKeywordItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SearchKeywordItem().mergeFrom(input);
        }
    }
}
