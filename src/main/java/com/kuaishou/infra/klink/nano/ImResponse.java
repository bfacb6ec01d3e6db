/*
 * Defines two protobuf-nano messages for error replies alongside a set of integer error code
 * constants. An ErrorMessage holds a repeated list of LocaleMessage entries, each pairing a locale
 * string with a map from int codes to text. In both classes clear resets fields to defaults, and
 * computeSerializedSize and writeTo skip the same empty or null fields so their results agree.
 * mergeFrom reads tags until a zero tag or an unskippable field, appending repeated entries onto
 * what the instance already holds. parseFrom always starts from a fresh instance.
 */
package com.kuaishou.infra.klink.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public interface ImResponse {
    /**
     * Every code here other than SUCC lies inside the BASIC_MIN to BASIC_MAX range, from 10001 up
     * to 10038, so a check against those two bounds separates these codes from SUCC, which is 0.
     */
    interface LinkErrorCode {
        int BASIC_MAX = 19999;

        int BASIC_MIN = 10000;

        int CLIENT_LOCALE_NOT_MATCH = 10024;

        int CLIENT_TIMEOUT = 10030;

        int COMPRESS_FAIL = 10034;

        int DECODED_LEN_FAIL = 10009;

        int DECOMPRESS_FAIL = 10035;

        int DECRYPT_FAIL = 10012;

        int EMPTY_PAYLOAD = 10033;

        int ENCRYPT_FAIL = 10011;

        int FORCE_RECONNECT = 10029;

        int INTERNEL_ERROR = 10001;

        int INVALID_ARGUMENT = 10031;

        int INVALID_COMMAND = 10020;

        int INVALID_COMPRESS_TYPE = 10016;

        int INVALID_ENCRYPT_TYPE = 10017;

        int INVALID_FORMAT_TOKEN = 10032;

        int INVALID_INSTANCE_ID = 10023;

        int INVALID_KEY = 10010;

        int INVALID_SID = 10022;

        int INVALID_TAG = 10013;

        int INVALID_TOKEN = 10004;

        int INVALID_TOKEN_LOGIN_ON_OTHER_DEVICE = 10028;

        int INVALID_TOKEN_PASSWORD_CHANGED = 10025;

        int INVALID_TOKEN_TOKEN_EXPIRED = 10026;

        int INVALID_TOKEN_TOKEN_VALUE_ERROR = 10027;

        int INVALID_VER = 10014;

        int NOT_REGISTER = 10018;

        int OUT_OF_LIMIT = 10037;

        int OUT_OF_ORDER = 10036;

        int PARSE_PB_FAIL = 10008;

        int PARSE_PB_HDR_FAIL = 10006;

        int PARSE_PB_PLD_FAIL = 10007;

        int PUSH_UNREGISTER_ERROR = 10021;

        int REG_ENCYRPT_WITHOUT_TOKEN = 10005;

        int SERVICE_TIMEOUT = 10003;

        int SERVICE_UNAVAILABLE = 10002;

        int SUCC = 0;

        int TOO_LARGE_PAYLOAD = 10038;

        int USER_NOT_ONLINE = 10019;
    }

    public static final class ErrorMessage extends MessageNano {

        /**
         * Shared zero-length array, created once under the library's lazy-init lock; the volatile
         * field lets the unsynchronized first check in emptyArray see a fully published value.
         */
        private static volatile ErrorMessage[] _emptyArray;

        public LocaleMessage[] localeMessages;

        public static ErrorMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ErrorMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ErrorMessage() {
            clear();
        }

        /**
         * Resets the repeated field to the shared empty array rather than null, and sets
         * cachedSize to -1 so the next size request recomputes instead of reusing a stale value.
         */
        public ErrorMessage clear() {
            localeMessages = LocaleMessage.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null slots are skipped here and in computeSerializedSize alike, so the computed size
            // keeps matching the bytes written.
            if (localeMessages != null && localeMessages.length > 0) {
                for (int i = 0; i < localeMessages.length; i++) {
                    LocaleMessage element = localeMessages[i];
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
            if (localeMessages != null && localeMessages.length > 0) {
                for (int i = 0; i < localeMessages.length; i++) {
                    LocaleMessage element = localeMessages[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2), and tag 0 marks the
         * end of input.
         */
        @Override
        public ErrorMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts how many consecutive field-1 entries follow, so the array grows
                        // once per run instead of once per element; existing entries are kept and
                        // the new ones are appended after them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = localeMessages == null ? 0 : localeMessages.length;
                        LocaleMessage[] newArray = new LocaleMessage[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(localeMessages, 0, newArray, 0, i);
                        }
                        // Every new entry but the last is read together with the tag that follows
                        // it, already known to be 10 from the count. The last entry is read below
                        // without consuming a tag, so the outer loop reads the next field.
                        // Example: 2 existing and 3 incoming entries give a length-5 array, this
                        // loop fills slots 2 and 3, and slot 4 is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LocaleMessage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new LocaleMessage();
                        input.readMessage(newArray[i]);
                        localeMessages = newArray;
                        break;
                    }
                    default: {
                        // Unknown fields are skipped; a false result ends parsing and returns what
                        // has been read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static ErrorMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ErrorMessage(), data);
        }

        public static ErrorMessage parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ErrorMessage().mergeFrom(input);
        }
    }

    /**
     * Holds one locale and its code-to-text map; a repeated field 1 in the input overwrites locale
     * rather than appending.
     */
    public static final class LocaleMessage extends MessageNano {

        private static volatile LocaleMessage[] _emptyArray;

        public Map<Integer, String> errorMessage;

        public String locale;

        public static LocaleMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LocaleMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LocaleMessage() {
            clear();
        }

        /**
         * locale becomes the empty string, which writeTo treats as unset; writeTo and
         * computeSerializedSize call equals on it, so it must not be set to null.
         */
        public LocaleMessage clear() {
            locale = "";
            errorMessage = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!locale.equals("")) {
                output.writeString(1, locale);
            }
            if (errorMessage != null) {
                // Writes the map as field 2 with int32 keys and string values, 5 and 9 being the
                // protobuf type numbers for those; a null map writes nothing.
                InternalNano.serializeMapField(output, errorMessage, 2, 5, 9);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!locale.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, locale);
            }
            if (errorMessage != null) {
                size += InternalNano.computeMapFieldSize(errorMessage, 2, 5, 9);
            }
            return size;
        }

        @Override
        public LocaleMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory;
            mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        locale = input.readString();
                        break;
                    }
                    // Tag 18 is field 2, length-delimited; each occurrence carries one map entry
                    // whose key uses tag 8 and value tag 18, and it is merged into the existing
                    // map.
                    case 18: {
                        errorMessage = InternalNano
                                .mergeMapEntry(input, errorMessage, mapFactory, 5, 9,
                                        null, 8, 18);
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

        public static LocaleMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LocaleMessage(), data);
        }

        public static LocaleMessage parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new LocaleMessage().mergeFrom(input);
        }
    }
}
