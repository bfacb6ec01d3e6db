/*
 * Defines protobuf-nano message classes for a profile, a photo and a rich-text pair, plus int
 * constants for message kinds and photo kinds. Each message follows the same cycle. clear() resets
 * every field to its default and marks the size as not yet computed. writeTo() and
 * computeSerializedSize() emit only fields that differ from those defaults, using matching field
 * numbers. mergeFrom() reads tags until the end of input, overwriting single fields and appending
 * to repeated ones. Photo nests a Profile under field 5, and Profile and Photo both hold repeated
 * OverseaPictureUrl.PictureUrl entries.
 */
package com.kuaishou.protobuf.oversea.client.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Serves only as a holder for the nested message and constant types.
 */
public interface OverseaMessageProto {
    /**
     * SOURCE retention keeps this annotation out of class files, so it only documents which int
     * values a message-kind field may hold. The numbers are not contiguous: 5 to 9, 11 to 99 and
     * 101 to 999 are unassigned, so they cannot serve as dense array indexes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {
        public static final int TEXT = 0;
        public static final int IMAGE = 1;
        public static final int CUSTOM = 2;
        public static final int AUDIO = 3;
        public static final int VIDEO = 4;
        public static final int NOTICE = 10;
        public static final int PLACE_HOLDER = 100;
        public static final int HTML_TEXT = 1000;
        public static final int PROFILE = 1001;
        public static final int PHOTO = 1002;
        public static final int OVERSEA_NOTICE = 1003;
        public static final int OFFICIAL_FEEDBACK = 1004;
        public static final int USER_FEEDBACK = 1005;
        public static final int BLOCK = 1006;
    }

    /**
     * Profile message with field 1 id, field 2 name, field 3 signature, field 4 a single head URL
     * string and field 5 repeated structured head URLs. Each tag is the field number shifted left
     * three bits plus wire type 2 (length-delimited), which gives the tags 10, 18, 26, 34 and 42
     * handled in mergeFrom().
     */
    public static final class Profile extends MessageNano {
        /**
         * Volatile together with the double-checked lock in emptyArray() ensures that other
         * threads see the fully constructed array.
         */
        private static volatile Profile[] _emptyArray;
        public String userId;
        public String userName;
        public String userSignature;
        public String headUrl;
        /**
         * clear() and mergeFrom() never set this to null, yet writeTo() and
         * computeSerializedSize() still tolerate a null array and null elements by skipping them.
         */
        public OverseaPictureUrl.PictureUrl[] headUrls;

        /**
         * Uses double-checked lazy init under the library-wide InternalNano lock. After the first
         * call every caller receives the same zero-length instance, which clear() in this and
         * other messages assigns without allocating.
         */
        public static Profile[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Profile[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Profile() {
            clear();
        }

        /**
         * Resets every field to its wire default, which writeTo() omits, so a cleared Profile
         * serializes to zero bytes of its own. Returns this for chaining.
         */
        public Profile clear() {
            userId = "";
            userName = "";
            userSignature = "";
            headUrl = "";
            headUrls = OverseaPictureUrl.PictureUrl.emptyArray();
            // -1 marks the cached size as stale, so the library recomputes it through
            // computeSerializedSize() before it is next needed.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order. Every condition here must match the one
         * in computeSerializedSize(), or the length prefix computed by an enclosing message would
         * disagree with the bytes actually written.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.userId.equals("")) {
                output.writeString(1, this.userId);
            }
            if (!this.userName.equals("")) {
                output.writeString(2, this.userName);
            }
            if (!this.userSignature.equals("")) {
                output.writeString(3, this.userSignature);
            }
            if (!this.headUrl.equals("")) {
                output.writeString(4, this.headUrl);
            }
            // Each non-null element becomes its own length-prefixed field-5 record. Null entries
            // are dropped silently, and computeSerializedSize() skips them the same way.
            if (this.headUrls != null && this.headUrls.length > 0) {
                for (int i = 0; i < this.headUrls.length; i++) {
                    OverseaPictureUrl.PictureUrl element = this.headUrls[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base size and adds each present field's tag, length prefix and
            // payload. Example: a userId of "ab" on its own costs 1 tag byte + 1 length byte + 2 =
            // 4 bytes.
            int size = super.computeSerializedSize();
            if (!this.userId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.userId);
            }
            if (!this.userName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.userName);
            }
            if (!this.userSignature.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.userSignature);
            }
            if (!this.headUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.headUrl);
            }
            if (this.headUrls != null && this.headUrls.length > 0) {
                for (int i = 0; i < this.headUrls.length; i++) {
                    OverseaPictureUrl.PictureUrl element = this.headUrls[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        /**
         * Reads tag by tag until readTag() returns 0 at the end of input or an end-group tag stops
         * parsing. If a string tag appears twice, the last value wins. Field-5 entries accumulate
         * across calls, because existing elements are kept.
         */
        @Override
        public Profile mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.userId = input.readString();
                        break;
                    }
                    case 18: {
                        this.userName = input.readString();
                        break;
                    }
                    case 26: {
                        this.userSignature = input.readString();
                        break;
                    }
                    case 34: {
                        this.headUrl = input.readString();
                        break;
                    }
                    case 42: {
                        // Append the consecutive repeated entries to the existing array
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        // getRepeatedFieldArrayLength counts this tag plus the run of identical
                        // tags that follow it, then rewinds. Example: with 2 stored entries and 3
                        // consecutive tag-42 records, arrayLength is 3, the new array holds 5 and
                        // reading starts at index 2.
                        int i = this.headUrls == null ? 0 : this.headUrls.length;
                        final OverseaPictureUrl.PictureUrl[] newArray = new OverseaPictureUrl.PictureUrl[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.headUrls, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by readTag(), which consumes
                        // the next tag of the same run. The last element is read outside the loop,
                        // so the tag after the run is left for the outer readTag() to dispatch.
                        while (i < newArray.length - 1) {
                            newArray[i] = new OverseaPictureUrl.PictureUrl();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }
                        newArray[i] = new OverseaPictureUrl.PictureUrl();
                        input.readMessage(newArray[i]);
                        this.headUrls = newArray;
                        break;
                    }
                    // Fields with unrecognized numbers are skipped rather than stored, so
                    // re-serializing drops them. parseUnknownField returns false on an end-group
                    // tag, which ends this message.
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
         * Parses a complete buffer into a new Profile, throwing InvalidProtocolBufferNanoException
         * on malformed bytes.
         */
        public static Profile parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Profile(), data);
        }

        /**
         * Consumes the stream until its end or an end-group tag, so the caller must bound the
         * stream to exactly this message's bytes.
         */
        public static Profile parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new Profile().mergeFrom(input);
        }
    }

    /**
     * Photo message with field 1 id, field 2 type as a varint (tag 16), field 3 a cover URL
     * string, field 4 repeated structured covers and field 5 a nested Profile.
     */
    public static final class Photo extends MessageNano {
        /**
         * Lists the allowed values of Photo.type, 0 to 7. mergeFrom() accepts only these, and 0
         * doubles as the default that writeTo() omits.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            public static final int UNKNOWN = 0;
            public static final int VIDEO = 1;
            public static final int LIVE = 2;
            public static final int IMAGE = 3;
            public static final int IMAGE_ATLAS_HORIZONTAL = 4;
            public static final int IMAGE_ATLAS_VERTICAL = 5;
            public static final int KTV_SONG = 6;
            public static final int KTV_MV = 7;
        }

        private static volatile Photo[] _emptyArray;
        public String id;
        public int type;
        public String coverUrl;
        public OverseaPictureUrl.PictureUrl[] coverUrls;
        public Profile profile;

        public static Photo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Photo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Photo() {
            clear();
        }

        public Photo clear() {
            id = "";
            type = 0;
            coverUrl = "";
            coverUrls = OverseaPictureUrl.PictureUrl.emptyArray();
            // Null means absent, since writeTo() emits field 5 only when a Profile is set. An
            // empty Profile instance therefore still produces a 2-byte field-5 record: one tag
            // byte and a zero length.
            profile = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            // Zero is both UNKNOWN and the default, so on the wire a Photo of type UNKNOWN looks
            // the same as one with no type.
            if (this.type != 0) {
                output.writeInt32(2, this.type);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(3, this.coverUrl);
            }
            if (this.coverUrls != null && this.coverUrls.length > 0) {
                for (int i = 0; i < this.coverUrls.length; i++) {
                    OverseaPictureUrl.PictureUrl element = this.coverUrls[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (this.profile != null) {
                output.writeMessage(5, this.profile);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.coverUrl);
            }
            if (this.coverUrls != null && this.coverUrls.length > 0) {
                for (int i = 0; i < this.coverUrls.length; i++) {
                    OverseaPictureUrl.PictureUrl element = this.coverUrls[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (this.profile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.profile);
            }
            return size;
        }

        @Override
        public Photo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.id = input.readString();
                        break;
                    }
                    case 16: {
                        // Unknown enum values are ignored
                        final int value = input.readInt32();
                        // Example: a value of 9 is read and discarded, leaving type at whatever it
                        // held before rather than resetting it to 0.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7: {
                                this.type = value;
                                break;
                            }
                        }
                        break;
                    }
                    case 26: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    case 34: {
                        // Append the consecutive repeated entries to the existing array
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.coverUrls == null ? 0 : this.coverUrls.length;
                        final OverseaPictureUrl.PictureUrl[] newArray = new OverseaPictureUrl.PictureUrl[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.coverUrls, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new OverseaPictureUrl.PictureUrl();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }
                        newArray[i] = new OverseaPictureUrl.PictureUrl();
                        input.readMessage(newArray[i]);
                        this.coverUrls = newArray;
                        break;
                    }
                    // Repeated field-5 records merge into the same Profile instead of replacing
                    // it, so later non-empty strings overwrite earlier ones and later head URLs
                    // are appended.
                    case 42: {
                        if (this.profile == null) {
                            this.profile = new Profile();
                        }
                        input.readMessage(this.profile);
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

        public static Photo parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Photo(), data);
        }

        public static Photo parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new Photo().mergeFrom(input);
        }
    }

    /**
     * Two-string message with field 1 text and field 2 extraInfo. Both are omitted when empty, so
     * an empty RichText encodes to zero bytes.
     */
    public static final class RichText extends MessageNano {
        private static volatile RichText[] _emptyArray;
        public String text;
        public String extraInfo;

        public static RichText[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RichText[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RichText() {
            clear();
        }

        public RichText clear() {
            text = "";
            extraInfo = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.text.equals("")) {
                output.writeString(1, this.text);
            }
            if (!this.extraInfo.equals("")) {
                output.writeString(2, this.extraInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
            }
            if (!this.extraInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.extraInfo);
            }
            return size;
        }

        /**
         * Tags 10 and 18 overwrite their strings; anything else is skipped and not kept.
         */
        @Override
        public RichText mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.text = input.readString();
                        break;
                    }
                    case 18: {
                        this.extraInfo = input.readString();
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

        public static RichText parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RichText(), data);
        }

        public static RichText parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new RichText().mergeFrom(input);
        }
    }
}
