/*
 * Encodes and decodes a family of protocol-buffer messages with the protobuf-nano runtime, each
 * one a final class nested in a single interface. Every class keeps its data in public fields, and
 * clear() resets them to zero, empty or null defaults, which the constructor also relies on.
 * computeSerializedSize() and writeTo() walk the fields in ascending field-number order and emit
 * only the ones that differ from their defaults. mergeFrom() reads tag by tag, keeps only listed
 * enum values and skips unknown fields. Larger messages embed smaller ones, so one parse or write
 * can run through several classes, and each nested length prefix comes from the size cached during
 * the size pass.
 */
package com.kuaishou.infra.klink.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;
import java.util.Map;

/**
 * Groups the message classes and constant sets; every member type declared inside an interface is
 * implicitly public and static, so each class can be built without an outer instance.
 */
public interface ImBasic {
  /**
   * Plain int constants numbered 0 through 11; none of the message fields in this interface is
   * parsed or filtered against this set.
   */
  interface SharePlatform {
    int kSharePlatformInvalid = 0;
    int kSharePlatformWechat = 1;
    int kSharePlatformWechatMoments = 2;
    int kSharePlatformQQ = 3;
    int kSharePlatformQzone = 4;
    int kSharePlatformWeibo = 5;
    int kSharePlatformKuaishou = 6;
    int kSharePlatformFacebook = 7;
    int kSharePlatformTwitter = 8;
    int kSharePlatformGoogle = 9;
    int kSharePlatformKakao = 10;
    int kSharePlatformZalo = 11;
  }
  /**
   * Frame header message. writeTo() uses field numbers 1–3 and 5–12, so field 4 never appears on
   * the wire, and an incoming field 4 is skipped as unknown. It owns at most one nested TokenInfo.
   */
  final class PacketHeader extends
      MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray(); volatile so that a reference published
     * under the lock is seen fully by threads that read it without locking.
     */
    private static volatile PacketHeader[] _emptyArray;
    /**
     * Written as a signed varint under field 1; a negative value always costs ten varint bytes
     * plus its tag, because int32 is sign-extended to 64 bits.
     */
    public int appId;

    /**
     * Written as int64 field 2 only when non-zero; for example 300 needs a two-byte varint, so
     * with its tag the field takes 3 bytes.
     */
    public long uid;

    /**
     * Written as int64 field 3; 0 means absent, so a header whose instanceId is zero reads back as
     * zero without any bytes on the wire.
     */
    public long instanceId;

    // 包体 flags
    public int flags;

    /**
     * Written unchecked, but mergeFrom() keeps an incoming value only if it is 0 or 1, the two
     * EncodingType constants; any other number is read and dropped.
     */
    public int encodingType;

    /**
     * Sent as uint32 field 7, so a negative Java int is treated as an unsigned 32-bit value and
     * always takes a five-byte varint.
     */
    public int decodedPayloadLen;

    /**
     * Accepted on parse only when 0, 1 or 2, the EncryptionMode values; other numbers leave the
     * field as it was before that tag.
     */
    public int encryptionMode;

    /**
     * Null means absent; when set, the nested message is length-prefixed under field 9, and
     * repeated field-9 entries on input are merged into one instance.
     */
    public TokenInfo tokenInfo;

    /**
     * Int64 field 10, left at 0 and off the wire unless set.
     */
    public long seqId;

    // 请求特征，参考Feature
    public int[] features;

    /**
     * String field 12; the empty string is the absent marker, so an empty kpn and a missing kpn
     * read back identically.
     */
    public String kpn;

    /**
     * Lazily builds the shared empty array with double-checked locking on the runtime's common
     * lock; the second null test stops two racing threads from each allocating one.
     */
    public static PacketHeader[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PacketHeader[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Goes through clear() so that a fresh instance and a reset one start from exactly the same
     * defaults.
     */
    public PacketHeader() {
      clear();
    }

    /**
     * Restores every field to the value writeTo() treats as absent, so serializing a cleared
     * header produces zero bytes. Returns this so calls can be chained.
     */
    public PacketHeader clear() {
      appId = 0;
      uid = 0L;
      instanceId = 0L;
      flags = 0;
      encodingType = 0;
      decodedPayloadLen = 0;
      encryptionMode = 0;
      tokenInfo = null;
      seqId = 0L;
      // Points at the runtime's shared empty int array instead of null, so the length checks in
      // writeTo() and mergeFrom() see zero elements.
      features = WireFormatNano.EMPTY_INT_ARRAY;
      kpn = "";
      // -1 means no size is cached; the runtime fills cachedSize in a size pass and reads it back
      // for the length prefix when this header is written inside another message.
      cachedSize = -1;
      return this;
    }

    /**
     * Emits fields in ascending number order and skips each default value; computeSerializedSize()
     * must apply exactly the same conditions, or the length prefix written for an enclosing
     * message would disagree with the bytes written here.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.appId != 0) {
        output.writeInt32(1, this.appId);
      }
      if (this.uid != 0L) {
        output.writeInt64(2, this.uid);
      }
      if (this.instanceId != 0L) {
        output.writeInt64(3, this.instanceId);
      }
      // Unsigned encoding: a flags value with the top bit set takes five varint bytes plus one tag
      // byte, six bytes in all.
      if (this.flags != 0) {
        output.writeUInt32(5, this.flags);
      }
      if (this.encodingType != 0) {
        output.writeInt32(6, this.encodingType);
      }
      if (this.decodedPayloadLen != 0) {
        output.writeUInt32(7, this.decodedPayloadLen);
      }
      if (this.encryptionMode != 0) {
        output.writeInt32(8, this.encryptionMode);
      }
      // The nested header is written with its length first; the runtime takes that length from the
      // size cached for tokenInfo during the size pass.
      if (this.tokenInfo != null) {
        output.writeMessage(9, this.tokenInfo);
      }
      if (this.seqId != 0L) {
        output.writeInt64(10, this.seqId);
      }
      // Features go out unpacked, one tag-88 key per element; {0, 1} becomes four bytes, a tag and
      // a one-byte value for each. mergeFrom() also accepts the packed form under tag 90.
      if (this.features != null && this.features.length > 0) {
        for (int i = 0; i < this.features.length; i++) {
          output.writeInt32(11, this.features[i]);
        }
      }
      // Compared by value, not by reference, so any zero-length string, including one produced by
      // parsing, is omitted.
      if (!this.kpn.equals("")) {
        output.writeString(12, this.kpn);
      }
      // The base class writes nothing, so the field list above is the whole output; keeping the
      // call keeps the layout of every class the same.
      super.writeTo(output);
    }

    /**
     * Adds up the bytes writeTo() will produce, field by field and under the same conditions; the
     * runtime caches the total, and enclosing messages use it as this header's length prefix.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.appId != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.appId);
      }
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(2, this.uid);
      }
      if (this.instanceId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(3, this.instanceId);
      }
      if (this.flags != 0) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(5, this.flags);
      }
      if (this.encodingType != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(6, this.encodingType);
      }
      if (this.decodedPayloadLen != 0) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(7, this.decodedPayloadLen);
      }
      if (this.encryptionMode != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(8, this.encryptionMode);
      }
      if (this.tokenInfo != null) {
        // Counts tag, length varint and body; a TokenInfo with tokenType 1 and no token has a
        // two-byte body, so it adds 1 + 1 + 2 = 4 bytes.
        size += CodedOutputByteBufferNano
            .computeMessageSize(9, this.tokenInfo);
      }
      if (this.seqId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(10, this.seqId);
      }
      // Sizes the unpacked form written by writeTo(): each element's varint plus its own tag.
      if (this.features != null && this.features.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.features.length; i++) {
          dataSize += CodedOutputByteBufferNano
              .computeInt32SizeNoTag(this.features[i]);
        }
        size += dataSize;
        // Each element carries its own tag, and tag 88 fits in one byte, so the tag cost is simply
        // the element count; {0, 1} adds 2 for values and 2 for tags, giving 4.
        size += 1 * this.features.length;
      }
      if (!this.kpn.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(12, this.kpn);
      }
      return size;
    }

    /**
     * Merges into the current state instead of resetting: scalars and strings take the last value
     * seen, while nested messages and repeated fields accumulate. Callers that want a fresh result
     * call clear() first or use parseFrom().
     */
    @Override
    public PacketHeader mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // A zero tag marks the end of the input or of the current limit, which ends the merge
          // normally.
          case 0:
            return this;
          default: {
            // Unknown fields are skipped by wire type; the runtime returns false for an end-group
            // tag, and the merge then stops there and returns what it has read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag values combine field number and wire type as (field << 3) | type, so 8 is field 1
          // as a varint, and 74 below is field 9 as a length-delimited block.
          case 8: {
            this.appId = input.readInt32();
            break;
          }
          case 16: {
            this.uid = input.readInt64();
            break;
          }
          case 24: {
            this.instanceId = input.readInt64();
            break;
          }
          case 40: {
            this.flags = input.readUInt32();
            break;
          }
          // Enum guard: the varint is always consumed, but only 0 and 1 are stored; a value of 5
          // leaves encodingType unchanged rather than raising an error.
          case 48: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
                this.encodingType = value;
                break;
            }
            break;
          }
          case 56: {
            this.decodedPayloadLen = input.readUInt32();
            break;
          }
          case 64: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.encryptionMode = value;
                break;
            }
            break;
          }
          // Creates the nested header only on first sight; a second field-9 block on the wire
          // merges its fields into the same instance instead of replacing it.
          case 74: {
            if (this.tokenInfo == null) {
              this.tokenInfo = new TokenInfo();
            }
            input.readMessage(this.tokenInfo);
            break;
          }
          case 80: {
            this.seqId = input.readInt64();
            break;
          }
          // Unpacked run of feature values. The run is read in one step, and values outside 0 and
          // 1 are filtered out.
          case 88: {
            // Counts the consecutive entries that carry tag 88, starting with the one whose tag
            // was just read, then rewinds to the first value, so the result is always at least 1.
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 88);
            int[] tmpArray = new int[arrayLength];
            int i = 0;
            int curPos = 0;
            for (; i < arrayLength; i++) {
              // The first value's tag was consumed by the main loop; every later element has its
              // own tag, which must be read before its value.
              if (i != 0) {
                input.readTag();
              }
              int value = input.readInt32();
              // Only known Feature values are kept and curPos counts them. For the run 1, 5, 0,
              // arrayLength is 3 but curPos ends at 2, holding {1, 0}.
              switch (value) {
                case 0:
                case 1:
                  tmpArray[curPos++] = value;
                  break;
              }
            }
            // If every value in the run was unknown, features is left untouched.
            if (curPos != 0) {
              int oldLen = this.features == null ? 0 : this.features.length;
              // Fast path: no earlier elements and nothing filtered out, so the temporary array
              // already has the exact size and is used as it is.
              if (oldLen == 0 && curPos == tmpArray.length) {
                this.features = tmpArray;
                break;
              }
              // Otherwise appends only the curPos kept values after the existing ones, so entries
              // from earlier runs keep their order.
              int[] newArray = new int[oldLen + curPos];
              if (oldLen != 0) {
                System.arraycopy(this.features, 0, newArray, 0, oldLen);
              }
              System.arraycopy(tmpArray, 0, newArray, oldLen, curPos);
              this.features = newArray;
            }
            break;
          }
          // Field 11 sent packed, as a length-delimited block of varints; parsers have to accept
          // this form even though writeTo() never produces it.
          case 90: {
            // packed encoding: count the known values first, then read them again
            int length = input.readRawVarint32();
            // Restricts reads to the block so that getBytesUntilLimit() reaches zero exactly at
            // its end; the previous limit is saved for popLimit().
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            // First pass only counts the known values, so the new array can be allocated at its
            // final size; a block holding 1, 7, 0 counts 2.
            while (input.getBytesUntilLimit() > 0) {
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                  arrayLength++;
                  break;
              }
            }
            // When nothing was known there is no rewind: the first pass already consumed the block
            // to its limit, so parsing simply resumes after it.
            if (arrayLength != 0) {
              // Second pass over the same bytes copies the known values after any existing
              // features, filling exactly the arrayLength slots counted before.
              input.rewindToPosition(startPos);
              int i = this.features == null ? 0 : this.features.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(this.features, 0, newArray, 0, i);
              }
              while (input.getBytesUntilLimit() > 0) {
                int value = input.readInt32();
                switch (value) {
                  case 0:
                  case 1:
                    newArray[i++] = value;
                    break;
                }
              }
              this.features = newArray;
            }
            // Restores the outer limit in both branches; leaving it out would make every later
            // field look like the end of input.
            input.popLimit(limit);
            break;
          }
          case 98: {
            this.kpn = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete buffer into a new header; the runtime throws
     * InvalidProtocolBufferNanoException on malformed data, including a merge that stopped on a
     * stray end-group tag.
     */
    public static PacketHeader parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new PacketHeader(), data);
    }

    /**
     * Reads from a stream the caller already positioned; no end-of-message check is made beyond
     * the tag-0 or limit stop inside mergeFrom().
     */
    public static PacketHeader parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new PacketHeader().mergeFrom(input);
    }

    /**
     * The direction constants differ only in the lowest bit, and kDirMask is 1, so a bitwise AND
     * with it isolates that bit: flags 3 masked gives 1, the downstream value.
     */
    public interface Flags {
      int kDirUpstream = 0;
      int kDirDownstream = 1;
      int kDirMask = 1;
    }

    /**
     * The values mergeFrom() accepts for encodingType: only 0 and 1 survive parsing.
     */
    public interface EncodingType {
      int kEncodingNone = 0;
      int kEncodingLz4 = 1;
    }

    /**
     * Exactly the three values 0, 1 and 2 that mergeFrom() keeps for encryptionMode.
     */
    public interface EncryptionMode {
      // 不加密
      int kEncryptionNone = 0;
      // 用SToken加密
      int kEncryptionServiceToken = 1;
      // 用SessionKey加密
      int kEncryptionSessionKey = 2;
    }

    /**
     * Valid entries for the features array; mergeFrom() discards every other value in both packed
     * and unpacked form.
     */
    public interface Feature {
      // * 保留字段，不可用
      int kReserve = 0;
      // * 是否启用lz4压缩算法
      int kCompressLz4 = 1;
    }
  }
  /**
   * Small nested message with an enum-checked type and an opaque byte string.
   */
  final class TokenInfo extends
      MessageNano {
    private static volatile TokenInfo[] _emptyArray;
    public int tokenType;

    /**
     * Written only when non-empty; mergeFrom() replaces the array with the freshly read bytes
     * instead of appending to it.
     */
    public byte[] token;

    public static TokenInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TokenInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public TokenInfo() {
      clear();
    }

    /**
     * The token default is the shared empty byte array, not null, so the emptiness checks in
     * writeTo() and computeSerializedSize() always have an array to compare.
     */
    public TokenInfo clear() {
      tokenType = 0;
      token = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.tokenType != 0) {
        output.writeInt32(1, this.tokenType);
      }
      // Arrays.equals compares contents, so any zero-length array counts as absent, not just the
      // shared instance from clear().
      if (!Arrays
              .equals(this.token, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.token);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.tokenType != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.tokenType);
      }
      if (!Arrays
              .equals(this.token, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano
            .computeBytesSize(2, this.token);
      }
      return size;
    }

    @Override
    public TokenInfo mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            // Keeps only 0 and 1, the TokenType values; any other number is read off the wire and
            // dropped.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
                this.tokenType = value;
                break;
            }
            break;
          }
          case 18: {
            this.token = input.readBytes();
            break;
          }
        }
      }
    }

    /**
     * Fresh instance plus runtime-level validation; throws on malformed bytes instead of returning
     * a partial message.
     */
    public static TokenInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new TokenInfo(), data);
    }

    public static TokenInfo parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new TokenInfo().mergeFrom(input);
    }

    /**
     * Exactly the values mergeFrom() keeps for tokenType.
     */
    public interface TokenType {
      // * 未知类型
      int kInvalid = 0;
      // * ServiceToken
      int kServiceToken = 1;
    }
  }
  /**
   * Request metadata with three optional nested messages. Fields 1–12 are written in order, and
   * only the non-default ones appear on the wire.
   */
  final class RequsetBasicInfo extends
      MessageNano {
    private static volatile RequsetBasicInfo[] _emptyArray;
    /**
     * Written as given, but on parse only 0 through 11 are kept; a clientType of 12 on the wire
     * leaves the previous value in place.
     */
    public int clientType;

    public String deviceId;

    /**
     * Carried as text under field 3, unlike the fixed32 addresses in AccessPoint and PingResponse.
     */
    public String clientIp;

    // app 的版本号
    public String appVersion;

    // 应用商店渠道号
    public String channel;

    /**
     * Null means absent. The same AppInfo type is reused under field 6 here and under field 1 in
     * RegisterRequest.
     */
    public AppInfo appInfo;

    public DeviceInfo deviceInfo;

    public EnvInfo envInfo;

    /**
     * Int32 field 9; a negative port would be sign-extended and take ten varint bytes.
     */
    public int clientPort;

    public String location;

    public String kpf;

    public String clientIpV6;

    public static RequsetBasicInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RequsetBasicInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public RequsetBasicInfo() {
      clear();
    }

    /**
     * Resets the strings to "" and the nested messages to null, the exact values writeTo() skips,
     * so a cleared instance serializes to nothing.
     */
    public RequsetBasicInfo clear() {
      clientType = 0;
      deviceId = "";
      clientIp = "";
      appVersion = "";
      channel = "";
      appInfo = null;
      deviceInfo = null;
      envInfo = null;
      clientPort = 0;
      location = "";
      kpf = "";
      clientIpV6 = "";
      cachedSize = -1;
      return this;
    }

    /**
     * String fields are tested against "" before writing, so writeTo() relies on clear() having
     * set each string to a non-null value.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.clientType != 0) {
        output.writeInt32(1, this.clientType);
      }
      if (!this.deviceId.equals("")) {
        output.writeString(2, this.deviceId);
      }
      if (!this.clientIp.equals("")) {
        output.writeString(3, this.clientIp);
      }
      if (!this.appVersion.equals("")) {
        output.writeString(4, this.appVersion);
      }
      if (!this.channel.equals("")) {
        output.writeString(5, this.channel);
      }
      if (this.appInfo != null) {
        output.writeMessage(6, this.appInfo);
      }
      if (this.deviceInfo != null) {
        output.writeMessage(7, this.deviceInfo);
      }
      if (this.envInfo != null) {
        output.writeMessage(8, this.envInfo);
      }
      if (this.clientPort != 0) {
        output.writeInt32(9, this.clientPort);
      }
      if (!this.location.equals("")) {
        output.writeString(10, this.location);
      }
      if (!this.kpf.equals("")) {
        output.writeString(11, this.kpf);
      }
      if (!this.clientIpV6.equals("")) {
        output.writeString(12, this.clientIpV6);
      }
      super.writeTo(output);
    }

    /**
     * Must stay in step with writeTo(); for example a deviceId "abc" adds tag 1 + length 1 + 3
     * bytes = 5.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.clientType != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.clientType);
      }
      if (!this.deviceId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.deviceId);
      }
      if (!this.clientIp.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(3, this.clientIp);
      }
      if (!this.appVersion.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(4, this.appVersion);
      }
      if (!this.channel.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(5, this.channel);
      }
      if (this.appInfo != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(6, this.appInfo);
      }
      if (this.deviceInfo != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(7, this.deviceInfo);
      }
      if (this.envInfo != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(8, this.envInfo);
      }
      if (this.clientPort != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(9, this.clientPort);
      }
      if (!this.location.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(10, this.location);
      }
      if (!this.kpf.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(11, this.kpf);
      }
      if (!this.clientIpV6.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(12, this.clientIpV6);
      }
      return size;
    }

    /**
     * Last value wins for strings and ints; the three nested messages merge across repeated
     * occurrences.
     */
    @Override
    public RequsetBasicInfo mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            // Accepts exactly the twelve values 0–11 and ignores the rest, the same range
            // DeviceInfo applies to platformType.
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
                this.clientType = value;
                break;
            }
            break;
          }
          case 18: {
            this.deviceId = input.readString();
            break;
          }
          case 26: {
            this.clientIp = input.readString();
            break;
          }
          case 34: {
            this.appVersion = input.readString();
            break;
          }
          case 42: {
            this.channel = input.readString();
            break;
          }
          // Instantiates AppInfo lazily and then merges, so two field-6 blocks combine, with later
          // strings overriding earlier ones.
          case 50: {
            if (this.appInfo == null) {
              this.appInfo = new AppInfo();
            }
            input.readMessage(this.appInfo);
            break;
          }
          case 58: {
            if (this.deviceInfo == null) {
              this.deviceInfo = new DeviceInfo();
            }
            input.readMessage(this.deviceInfo);
            break;
          }
          case 66: {
            if (this.envInfo == null) {
              this.envInfo = new EnvInfo();
            }
            input.readMessage(this.envInfo);
            break;
          }
          case 72: {
            this.clientPort = input.readInt32();
            break;
          }
          case 82: {
            this.location = input.readString();
            break;
          }
          case 90: {
            this.kpf = input.readString();
            break;
          }
          case 98: {
            this.clientIpV6 = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Whole-buffer parse into a new instance, with malformed input rejected by the runtime.
     */
    public static RequsetBasicInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new RequsetBasicInfo(), data);
    }

    public static RequsetBasicInfo parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new RequsetBasicInfo().mergeFrom(input);
    }
  }
  /**
   * Five string fields plus a string-to-string map under field 11. The map goes through the
   * runtime's map helpers, both when written and when read.
   */
  final class AppInfo extends
      MessageNano {
    private static volatile AppInfo[] _emptyArray;
    // 应用名称
    public String appName;

    // 应用版本
    public String appVersion;

    public String appChannel;

    public String sdkVersion;

    public String linkVersion;

    /**
     * Null until the first map entry is parsed or the caller assigns a map; null and empty both
     * produce no bytes.
     */
    public Map<String, String> extensionInfo;

    public static AppInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AppInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public AppInfo() {
      clear();
    }

    public AppInfo clear() {
      appName = "";
      appVersion = "";
      appChannel = "";
      sdkVersion = "";
      linkVersion = "";
      // Dropping the map reference leaves any map previously handed out unchanged; the next parsed
      // entry starts a new one.
      extensionInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.appName.equals("")) {
        output.writeString(1, this.appName);
      }
      if (!this.appVersion.equals("")) {
        output.writeString(2, this.appVersion);
      }
      if (!this.appChannel.equals("")) {
        output.writeString(3, this.appChannel);
      }
      if (!this.sdkVersion.equals("")) {
        output.writeString(4, this.sdkVersion);
      }
      if (!this.linkVersion.equals("")) {
        output.writeString(5, this.linkVersion);
      }
      // Writes each entry as its own length-delimited field-11 record whose key and value are both
      // of type 9, string.
      if (this.extensionInfo != null) {
        InternalNano
            .serializeMapField(output, this.extensionInfo, 11, 9, 9);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.appName.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.appName);
      }
      if (!this.appVersion.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.appVersion);
      }
      if (!this.appChannel.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(3, this.appChannel);
      }
      if (!this.sdkVersion.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(4, this.sdkVersion);
      }
      if (!this.linkVersion.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(5, this.linkVersion);
      }
      // Sums the per-entry record sizes with the same key and value types that writeTo() uses, so
      // the two stay consistent.
      if (this.extensionInfo != null) {
        size += InternalNano
            .computeMapFieldSize(this.extensionInfo, 11, 9, 9);
      }
      return size;
    }

    @Override
    public AppInfo mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
      // Obtained once per merge; the runtime uses it to create the map when extensionInfo is still
      // null.
      MapFactories.MapFactory factory9 = MapFactories.getMapFactory();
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
            this.appName = input.readString();
            break;
          }
          case 18: {
            this.appVersion = input.readString();
            break;
          }
          case 26: {
            this.appChannel = input.readString();
            break;
          }
          case 34: {
            this.sdkVersion = input.readString();
            break;
          }
          case 42: {
            this.linkVersion = input.readString();
            break;
          }
          case 90: {
            // Reads one entry record, with key and value under inner tags 10 and 18, and puts it
            // into the map; a repeated key overwrites the earlier value.
            this.extensionInfo = InternalNano
                .mergeMapEntry(input, this.extensionInfo, factory9, 9, 9, null, 10, 18);
            break;
          }
        }
      }
    }

    public static AppInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new AppInfo(), data);
    }

    public static AppInfo parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new AppInfo().mergeFrom(input);
    }
  }
  /**
   * Device description: enum-checked platformType, one byte-string field and seven string fields,
   * numbered 1–9.
   */
  final class DeviceInfo extends
      MessageNano {
    private static volatile DeviceInfo[] _emptyArray;
    /**
     * Written unchecked, but parsing keeps only 0 through 11, the PlatformType constants,
     * including kPlatformNum.
     */
    public int platformType;

    /**
     * String field 2; "" means absent.
     */
    public String osVersion;

    // 手机 device_model
    public String deviceModel;

    // 手机 imei 信息，MD5 加密传输
    public byte[] imeiMd5;

    /**
     * String field 5. RequsetBasicInfo has a field with the same name, but it is a separate field
     * under number 2 there.
     */
    public String deviceId;

    public String softDid;

    // 渠道分配的设备 kwai devicdid 标识
    public String kwaiDid;

    // 手机厂商
    public String manufacturer;

    // 系统定制名
    public String deviceName;

    public static DeviceInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DeviceInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public DeviceInfo() {
      clear();
    }

    public DeviceInfo clear() {
      platformType = 0;
      osVersion = "";
      deviceModel = "";
      // Starts as the shared empty array, the value writeTo() treats as absent.
      imeiMd5 = WireFormatNano.EMPTY_BYTES;
      deviceId = "";
      softDid = "";
      kwaiDid = "";
      manufacturer = "";
      deviceName = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.platformType != 0) {
        output.writeInt32(1, this.platformType);
      }
      if (!this.osVersion.equals("")) {
        output.writeString(2, this.osVersion);
      }
      if (!this.deviceModel.equals("")) {
        output.writeString(3, this.deviceModel);
      }
      // Checked by content: a zero-length array of any origin is skipped, while any non-empty
      // array is written with its length.
      if (!Arrays
              .equals(this.imeiMd5, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.imeiMd5);
      }
      if (!this.deviceId.equals("")) {
        output.writeString(5, this.deviceId);
      }
      if (!this.softDid.equals("")) {
        output.writeString(6, this.softDid);
      }
      if (!this.kwaiDid.equals("")) {
        output.writeString(7, this.kwaiDid);
      }
      if (!this.manufacturer.equals("")) {
        output.writeString(8, this.manufacturer);
      }
      if (!this.deviceName.equals("")) {
        output.writeString(9, this.deviceName);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.platformType != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.platformType);
      }
      if (!this.osVersion.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.osVersion);
      }
      if (!this.deviceModel.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(3, this.deviceModel);
      }
      if (!Arrays
              .equals(this.imeiMd5, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano
            .computeBytesSize(4, this.imeiMd5);
      }
      if (!this.deviceId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(5, this.deviceId);
      }
      if (!this.softDid.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(6, this.softDid);
      }
      if (!this.kwaiDid.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(7, this.kwaiDid);
      }
      if (!this.manufacturer.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(8, this.manufacturer);
      }
      if (!this.deviceName.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(9, this.deviceName);
      }
      return size;
    }

    @Override
    public DeviceInfo mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            // Twelve accepted values, 0–11; anything else is consumed and discarded without an
            // error.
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
                this.platformType = value;
                break;
            }
            break;
          }
          case 18: {
            this.osVersion = input.readString();
            break;
          }
          case 26: {
            this.deviceModel = input.readString();
            break;
          }
          case 34: {
            // Replaces the whole array; two field-4 entries leave only the second.
            this.imeiMd5 = input.readBytes();
            break;
          }
          case 42: {
            this.deviceId = input.readString();
            break;
          }
          case 50: {
            this.softDid = input.readString();
            break;
          }
          case 58: {
            this.kwaiDid = input.readString();
            break;
          }
          case 66: {
            this.manufacturer = input.readString();
            break;
          }
          case 74: {
            this.deviceName = input.readString();
            break;
          }
        }
      }
    }

    public static DeviceInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new DeviceInfo(), data);
    }

    public static DeviceInfo parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new DeviceInfo().mergeFrom(input);
    }

    /**
     * Constants matching the range mergeFrom() accepts for platformType; kPlatformNum equals the
     * count of the eleven values before it.
     */
    public interface PlatformType {
      // * 未知类型
      int kInvalid = 0;
      // * Android
      int kAndroid = 1;
      // * iOS
      int kiOS = 2;
      // * windows
      int kWindows = 3;
      // * 微信app Android
      int WECHAT_ANDROID = 4;
      // * 微信app iOS
      int WECHAT_IOS = 5;
      // * H5 平台
      int H5 = 6;
      // * Android H5 平台
      int H5_ANDROID = 7;
      // * iOS H5 平台
      int H5_IOS = 8;
      // * windows H5 平台
      int H5_WINDOWS = 9;
      // * Mac H5平台
      int H5_MAC = 10;
      // * 平台数量
      int kPlatformNum = 11;
    }
  }
  /**
   * Two-field message: an enum-checked networkType and a byte array.
   */
  final class EnvInfo extends
      MessageNano {
    private static volatile EnvInfo[] _emptyArray;
    /**
     * Only 0, 1 and 2 survive parsing, the NetworkType constants.
     */
    public int networkType;

    /**
     * Held as raw bytes rather than a String, so no UTF-8 decoding happens when it is read.
     */
    public byte[] apnName;

    /**
     * Same lazy double-checked initialisation as every other emptyArray() here.
     */
    public static EnvInfo[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EnvInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public EnvInfo() {
      clear();
    }

    public EnvInfo clear() {
      networkType = 0;
      apnName = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.networkType != 0) {
        output.writeInt32(1, this.networkType);
      }
      if (!Arrays
              .equals(this.apnName, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.apnName);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.networkType != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.networkType);
      }
      if (!Arrays
              .equals(this.apnName, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano
            .computeBytesSize(2, this.apnName);
      }
      return size;
    }

    @Override
    public EnvInfo mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            // Values outside 0–2 are read and dropped, so networkType keeps what it had before.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.networkType = value;
                break;
            }
            break;
          }
          case 18: {
            this.apnName = input.readBytes();
            break;
          }
        }
      }
    }

    public static EnvInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new EnvInfo(), data);
    }

    public static EnvInfo parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EnvInfo().mergeFrom(input);
    }

    /**
     * Exactly the values mergeFrom() keeps for networkType.
     */
    public interface NetworkType {
      // * 无网络
      int kInvalid = 0;
      // * WIFI
      int kWIFI = 1;
      // * 移动网络
      int kCellular = 2;
    }
  }
  /**
   * Upstream message: command and sequence identifiers, a raw payload and four optional nested
   * messages, under fields 1–13.
   */
  final class UpstreamPayload extends
      MessageNano {
    private static volatile UpstreamPayload[] _emptyArray;
    /**
     * String field 1; an empty command is not written at all.
     */
    public String command;

    /**
     * Int64 field 2; zero is the absent value, so a sequence of 0 cannot be told apart from a
     * missing one.
     */
    public long seqId;

    // * 重传次数
    public int retryCount;

    // * payload二进制payload内容
    public byte[] payloadData;

    /**
     * Null means absent; parsing creates and then merges a UserInstance.
     */
    public UserInstance userInstance;

    /**
     * Signed int32 field 6; negative codes cost ten varint bytes plus the tag, eleven bytes in
     * all.
     */
    public int errorCode;

    public SettingInfo settingInfo;

    public RequsetBasicInfo requestBasicInfo;

    /**
     * String field 9, skipped when empty.
     */
    public String subBiz;

    public FrontendInfo frontendInfo;

    public String kpn;

    /**
     * Written as bool field 12 only when true; false is the default and produces no bytes.
     */
    public boolean anonymouseUser;

    /**
     * String field 13, wire tag 106, skipped when empty.
     */
    public String laneId;

    public static UpstreamPayload[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UpstreamPayload[0];
          }
        }
      }
      return _emptyArray;
    }

    public UpstreamPayload() {
      clear();
    }

    /**
     * Nested messages return to null and the payload to the shared empty array, both skipped by
     * writeTo().
     */
    public UpstreamPayload clear() {
      command = "";
      seqId = 0L;
      retryCount = 0;
      payloadData = WireFormatNano.EMPTY_BYTES;
      userInstance = null;
      errorCode = 0;
      settingInfo = null;
      requestBasicInfo = null;
      subBiz = "";
      frontendInfo = null;
      kpn = "";
      anonymouseUser = false;
      laneId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.command.equals("")) {
        output.writeString(1, this.command);
      }
      if (this.seqId != 0L) {
        output.writeInt64(2, this.seqId);
      }
      // Unsigned varint: small counts take one byte, a negative Java int takes five.
      if (this.retryCount != 0) {
        output.writeUInt32(3, this.retryCount);
      }
      // The payload goes out only when non-empty; a zero-length payload is indistinguishable from
      // none.
      if (!Arrays
              .equals(this.payloadData, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.payloadData);
      }
      if (this.userInstance != null) {
        output.writeMessage(5, this.userInstance);
      }
      if (this.errorCode != 0) {
        output.writeInt32(6, this.errorCode);
      }
      if (this.settingInfo != null) {
        output.writeMessage(7, this.settingInfo);
      }
      if (this.requestBasicInfo != null) {
        output.writeMessage(8, this.requestBasicInfo);
      }
      if (!this.subBiz.equals("")) {
        output.writeString(9, this.subBiz);
      }
      if (this.frontendInfo != null) {
        output.writeMessage(10, this.frontendInfo);
      }
      if (!this.kpn.equals("")) {
        output.writeString(11, this.kpn);
      }
      // A bool field adds tag plus one byte, 2 bytes, and only when set.
      if (this.anonymouseUser) {
        output.writeBool(12, this.anonymouseUser);
      }
      if (!this.laneId.equals("")) {
        output.writeString(13, this.laneId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.command.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.command);
      }
      if (this.seqId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(2, this.seqId);
      }
      if (this.retryCount != 0) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(3, this.retryCount);
      }
      if (!Arrays
              .equals(this.payloadData, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano
            .computeBytesSize(4, this.payloadData);
      }
      if (this.userInstance != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(5, this.userInstance);
      }
      if (this.errorCode != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(6, this.errorCode);
      }
      if (this.settingInfo != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(7, this.settingInfo);
      }
      if (this.requestBasicInfo != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(8, this.requestBasicInfo);
      }
      if (!this.subBiz.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(9, this.subBiz);
      }
      if (this.frontendInfo != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(10, this.frontendInfo);
      }
      if (!this.kpn.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(11, this.kpn);
      }
      if (this.anonymouseUser) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(12, this.anonymouseUser);
      }
      if (!this.laneId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(13, this.laneId);
      }
      return size;
    }

    /**
     * Strings, ints and bytes take the last occurrence; the four nested messages merge across
     * repeats.
     */
    @Override
    public UpstreamPayload mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            this.command = input.readString();
            break;
          }
          case 16: {
            this.seqId = input.readInt64();
            break;
          }
          case 24: {
            this.retryCount = input.readUInt32();
            break;
          }
          case 34: {
            this.payloadData = input.readBytes();
            break;
          }
          case 42: {
            if (this.userInstance == null) {
              this.userInstance = new UserInstance();
            }
            input.readMessage(this.userInstance);
            break;
          }
          case 48: {
            this.errorCode = input.readInt32();
            break;
          }
          case 58: {
            if (this.settingInfo == null) {
              this.settingInfo = new SettingInfo();
            }
            input.readMessage(this.settingInfo);
            break;
          }
          // Reuses the RequsetBasicInfo class under field 8, so one decode fills its nested
          // AppInfo, DeviceInfo and EnvInfo too.
          case 66: {
            if (this.requestBasicInfo == null) {
              this.requestBasicInfo = new RequsetBasicInfo();
            }
            input.readMessage(this.requestBasicInfo);
            break;
          }
          case 74: {
            this.subBiz = input.readString();
            break;
          }
          case 82: {
            if (this.frontendInfo == null) {
              this.frontendInfo = new FrontendInfo();
            }
            input.readMessage(this.frontendInfo);
            break;
          }
          case 90: {
            this.kpn = input.readString();
            break;
          }
          // Tag 96 is field 12 read as a varint bool; any non-zero varint reads as true.
          case 96: {
            this.anonymouseUser = input.readBool();
            break;
          }
          // Tag 106 is field 13, length-delimited.
          case 106: {
            this.laneId = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Whole-buffer parse; throws on malformed input rather than returning a partial payload.
     */
    public static UpstreamPayload parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new UpstreamPayload(), data);
    }

    public static UpstreamPayload parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UpstreamPayload().mergeFrom(input);
    }
  }
  /**
   * Locale string plus a signed timezone number.
   */
  final class SettingInfo extends
      MessageNano {
    private static volatile SettingInfo[] _emptyArray;
    public String locale;

    /**
     * Encoded as sint32 with zigzag, so small negative numbers stay short on the wire.
     */
    public int timezone;

    public static SettingInfo[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SettingInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public SettingInfo() {
      clear();
    }

    public SettingInfo clear() {
      locale = "";
      timezone = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.locale.equals("")) {
        output.writeString(1, this.locale);
      }
      if (this.timezone != 0) {
        // Zigzag maps -1 to 1, so timezone -1 takes tag + 1 byte = 2 bytes, where int32 would take
        // 11; 480 maps to 960, a two-byte varint, 3 bytes in all.
        output.writeSInt32(2, this.timezone);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.locale.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.locale);
      }
      if (this.timezone != 0) {
        // Uses the sint32 size routine so the estimate matches the zigzag bytes written above.
        size += CodedOutputByteBufferNano
            .computeSInt32Size(2, this.timezone);
      }
      return size;
    }

    @Override
    public SettingInfo mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            this.locale = input.readString();
            break;
          }
          // Must use the zigzag decoder: reading these bytes with readInt32 would turn -1 into 1.
          case 16: {
            this.timezone = input.readSInt32();
            break;
          }
        }
      }
    }

    public static SettingInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SettingInfo(), data);
    }

    public static SettingInfo parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SettingInfo().mergeFrom(input);
    }
  }
  /**
   * Downstream message with command, sequence id, error code and text, two byte blobs and a push
   * id, numbered 1–8.
   */
  final class DownstreamPayload extends
      MessageNano {
    private static volatile DownstreamPayload[] _emptyArray;
    public String command;

    public long seqId;

    /**
     * Int32 field 3; 0 means absent on the wire.
     */
    public int errorCode;

    public byte[] payloadData;

    public String errorMsg;

    /**
     * Raw bytes under field 6, separate from payloadData, each skipped when empty.
     */
    public byte[] errorData;

    public String subBiz;

    /**
     * Int64 field 8, written only when non-zero.
     */
    public long klinkPushId;

    public static DownstreamPayload[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DownstreamPayload[0];
          }
        }
      }
      return _emptyArray;
    }

    public DownstreamPayload() {
      clear();
    }

    /**
     * Returns every field to its skip value, so a cleared payload encodes to zero bytes.
     */
    public DownstreamPayload clear() {
      command = "";
      seqId = 0L;
      errorCode = 0;
      payloadData = WireFormatNano.EMPTY_BYTES;
      errorMsg = "";
      errorData = WireFormatNano.EMPTY_BYTES;
      subBiz = "";
      klinkPushId = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.command.equals("")) {
        output.writeString(1, this.command);
      }
      if (this.seqId != 0L) {
        output.writeInt64(2, this.seqId);
      }
      if (this.errorCode != 0) {
        output.writeInt32(3, this.errorCode);
      }
      if (!Arrays
              .equals(this.payloadData, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.payloadData);
      }
      if (!this.errorMsg.equals("")) {
        output.writeString(5, this.errorMsg);
      }
      if (!Arrays
              .equals(this.errorData, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(6, this.errorData);
      }
      if (!this.subBiz.equals("")) {
        output.writeString(7, this.subBiz);
      }
      if (this.klinkPushId != 0L) {
        output.writeInt64(8, this.klinkPushId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.command.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.command);
      }
      if (this.seqId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(2, this.seqId);
      }
      if (this.errorCode != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(3, this.errorCode);
      }
      if (!Arrays
              .equals(this.payloadData, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano
            .computeBytesSize(4, this.payloadData);
      }
      if (!this.errorMsg.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(5, this.errorMsg);
      }
      if (!Arrays
              .equals(this.errorData, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano
            .computeBytesSize(6, this.errorData);
      }
      if (!this.subBiz.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(7, this.subBiz);
      }
      if (this.klinkPushId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(8, this.klinkPushId);
      }
      return size;
    }

    /**
     * Plain last-value-wins merge; this message has no nested or repeated fields.
     */
    @Override
    public DownstreamPayload mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            this.command = input.readString();
            break;
          }
          case 16: {
            this.seqId = input.readInt64();
            break;
          }
          case 24: {
            this.errorCode = input.readInt32();
            break;
          }
          case 34: {
            this.payloadData = input.readBytes();
            break;
          }
          case 42: {
            this.errorMsg = input.readString();
            break;
          }
          case 50: {
            this.errorData = input.readBytes();
            break;
          }
          case 58: {
            this.subBiz = input.readString();
            break;
          }
          case 64: {
            this.klinkPushId = input.readInt64();
            break;
          }
        }
      }
    }

    public static DownstreamPayload parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new DownstreamPayload(), data);
    }

    public static DownstreamPayload parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new DownstreamPayload().mergeFrom(input);
    }
  }
  /**
   * Single int64 field; a zero offset encodes to an empty message.
   */
  final class SyncCookie extends
      MessageNano {
    private static volatile SyncCookie[] _emptyArray;
    /**
     * Int64 field 1; negative values take ten varint bytes plus the tag.
     */
    public long syncOffset;

    public static SyncCookie[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SyncCookie[0];
          }
        }
      }
      return _emptyArray;
    }

    public SyncCookie() {
      clear();
    }

    public SyncCookie clear() {
      syncOffset = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.syncOffset != 0L) {
        output.writeInt64(1, this.syncOffset);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.syncOffset != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, this.syncOffset);
      }
      return size;
    }

    @Override
    public SyncCookie mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            this.syncOffset = input.readInt64();
            break;
          }
        }
      }
    }

    public static SyncCookie parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SyncCookie(), data);
    }

    public static SyncCookie parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SyncCookie().mergeFrom(input);
    }
  }
  /**
   * Registration request. It embeds three descriptive messages, enum-checked status fields, a
   * single push token and a repeated token list under field 9, and a ZtCommonInfo.
   */
  final class RegisterRequest extends
      MessageNano {
    private static volatile RegisterRequest[] _emptyArray;
    public AppInfo appInfo;

    public DeviceInfo deviceInfo;

    public EnvInfo envInfo;

    /**
     * Parsing keeps only 0 and 1, the PresenceStatus values.
     */
    public int presenceStatus;

    /**
     * Parsing keeps only 0, 1 and 2, the ActiveStatus values.
     */
    public int appActiveStatus;

    /**
     * Opaque bytes under field 6, written only when non-empty.
     */
    public byte[] appCustomStatus;

    /**
     * One token under field 7, separate from the list under field 9; both may be present at once.
     */
    public PushServiceToken pushServiceToken;

    public long instanceId;

    /**
     * Repeated field: each element is its own length-delimited field-9 record, and parsing appends
     * to whatever the array already holds.
     */
    public PushServiceToken[] pushServiceTokenList;

    /**
     * Signed int32 field 10, omitted when 0.
     */
    public int keepaliveIntervalSec;

    public ZtCommonInfo ztCommonInfo;

    // 是否可用ipv6
    public boolean ipv6Available;

    public static RegisterRequest[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RegisterRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public RegisterRequest() {
      clear();
    }

    public RegisterRequest clear() {
      appInfo = null;
      deviceInfo = null;
      envInfo = null;
      presenceStatus = 0;
      appActiveStatus = 0;
      appCustomStatus = WireFormatNano.EMPTY_BYTES;
      pushServiceToken = null;
      instanceId = 0L;
      // Starts as the shared zero-length array from PushServiceToken.emptyArray(), so the list is
      // never null after clear().
      pushServiceTokenList = PushServiceToken.emptyArray();
      keepaliveIntervalSec = 0;
      ztCommonInfo = null;
      ipv6Available = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.appInfo != null) {
        output.writeMessage(1, this.appInfo);
      }
      if (this.deviceInfo != null) {
        output.writeMessage(2, this.deviceInfo);
      }
      if (this.envInfo != null) {
        output.writeMessage(3, this.envInfo);
      }
      if (this.presenceStatus != 0) {
        output.writeInt32(4, this.presenceStatus);
      }
      if (this.appActiveStatus != 0) {
        output.writeInt32(5, this.appActiveStatus);
      }
      if (!Arrays
              .equals(this.appCustomStatus, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(6, this.appCustomStatus);
      }
      if (this.pushServiceToken != null) {
        output.writeMessage(7, this.pushServiceToken);
      }
      if (this.instanceId != 0L) {
        output.writeInt64(8, this.instanceId);
      }
      // Null slots are skipped, so an array {t, null} writes one record; computeSerializedSize()
      // skips the same nulls.
      if (this.pushServiceTokenList != null && this.pushServiceTokenList.length > 0) {
        for (int i = 0; i < this.pushServiceTokenList.length; i++) {
          PushServiceToken element = this.pushServiceTokenList[i];
          if (element != null) {
            output.writeMessage(9, element);
          }
        }
      }
      if (this.keepaliveIntervalSec != 0) {
        output.writeInt32(10, this.keepaliveIntervalSec);
      }
      if (this.ztCommonInfo != null) {
        output.writeMessage(11, this.ztCommonInfo);
      }
      if (this.ipv6Available) {
        output.writeBool(12, this.ipv6Available);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.appInfo != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, this.appInfo);
      }
      if (this.deviceInfo != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(2, this.deviceInfo);
      }
      if (this.envInfo != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(3, this.envInfo);
      }
      if (this.presenceStatus != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(4, this.presenceStatus);
      }
      if (this.appActiveStatus != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(5, this.appActiveStatus);
      }
      if (!Arrays
              .equals(this.appCustomStatus, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano
            .computeBytesSize(6, this.appCustomStatus);
      }
      if (this.pushServiceToken != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(7, this.pushServiceToken);
      }
      if (this.instanceId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(8, this.instanceId);
      }
      // Each non-null element adds tag + length + body, matching writeTo() element by element.
      if (this.pushServiceTokenList != null && this.pushServiceTokenList.length > 0) {
        for (int i = 0; i < this.pushServiceTokenList.length; i++) {
          PushServiceToken element = this.pushServiceTokenList[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(9, element);
          }
        }
      }
      if (this.keepaliveIntervalSec != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(10, this.keepaliveIntervalSec);
      }
      if (this.ztCommonInfo != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(11, this.ztCommonInfo);
      }
      if (this.ipv6Available) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(12, this.ipv6Available);
      }
      return size;
    }

    @Override
    public RegisterRequest mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            if (this.appInfo == null) {
              this.appInfo = new AppInfo();
            }
            input.readMessage(this.appInfo);
            break;
          }
          case 18: {
            if (this.deviceInfo == null) {
              this.deviceInfo = new DeviceInfo();
            }
            input.readMessage(this.deviceInfo);
            break;
          }
          case 26: {
            if (this.envInfo == null) {
              this.envInfo = new EnvInfo();
            }
            input.readMessage(this.envInfo);
            break;
          }
          // Keeps 0 or 1 and discards anything else without error.
          case 32: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
                this.presenceStatus = value;
                break;
            }
            break;
          }
          case 40: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.appActiveStatus = value;
                break;
            }
            break;
          }
          case 50: {
            this.appCustomStatus = input.readBytes();
            break;
          }
          case 58: {
            if (this.pushServiceToken == null) {
              this.pushServiceToken = new PushServiceToken();
            }
            input.readMessage(this.pushServiceToken);
            break;
          }
          case 64: {
            this.instanceId = input.readInt64();
            break;
          }
          // A run of consecutive tag-74 records is read at once into a new array that grows the
          // existing list.
          case 74: {
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 74);
            // Existing elements are kept first; the new array is old length + arrayLength, where
            // arrayLength counts this run only.
            int i = this.pushServiceTokenList == null ? 0 : this.pushServiceTokenList.length;
            PushServiceToken[] newArray = new PushServiceToken[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.pushServiceTokenList, 0, newArray, 0, i);
            }
            // Reads every element but the last, consuming the tag of the next record in the run
            // after each one.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new PushServiceToken();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last element is read without consuming a following tag, so the main loop reads
            // the next tag itself.
            newArray[i] = new PushServiceToken();
            input.readMessage(newArray[i]);
            this.pushServiceTokenList = newArray;
            break;
          }
          case 80: {
            this.keepaliveIntervalSec = input.readInt32();
            break;
          }
          case 90: {
            if (this.ztCommonInfo == null) {
              this.ztCommonInfo = new ZtCommonInfo();
            }
            input.readMessage(this.ztCommonInfo);
            break;
          }
          case 96: {
            this.ipv6Available = input.readBool();
            break;
          }
        }
      }
    }

    public static RegisterRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new RegisterRequest(), data);
    }

    public static RegisterRequest parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new RegisterRequest().mergeFrom(input);
    }

    // 当前客户端在前台/后台
    public interface ActiveStatus {
      // * 不确定
      int kInvalid = 0;
      // * 本app已切换到前台
      int kAppInForeground = 1;
      // * 本app已切换到后台
      int kAppInBackground = 2;
    }

    // 当前的登录状态
    public interface PresenceStatus {
      // * 离线
      int kPresenceOffline = 0;
      // * 在线
      int kPresenceOnline = 1;
    }
  }
  /**
   * One network endpoint: an address-kind enum, a port, fixed-width numeric addresses, byte-string
   * addresses and a domain string, fields 1–7.
   */
  final class AccessPoint extends
      MessageNano {
    private static volatile AccessPoint[] _emptyArray;
    /**
     * Written unchecked, but only 0 through 4 are kept on parse, the AddressType constants.
     */
    public int addressType;

    /**
     * Unsigned varint, unlike FrontendInfo.port, which is a signed int32.
     */
    public int port;

    /**
     * Fixed32: always four bytes when non-zero, so the field costs 5 bytes with its tag whatever
     * the value; 0 is not written.
     */
    public int ipV4;

    /**
     * Raw bytes under field 4, skipped when empty.
     */
    public byte[] ipV6;

    public String domain;

    /**
     * Another fixed32 value under field 6, with the same five-byte cost whenever it is non-zero.
     */
    public int quic;

    /**
     * Bytes under field 7, skipped when empty.
     */
    public byte[] quicV6;

    public static AccessPoint[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AccessPoint[0];
          }
        }
      }
      return _emptyArray;
    }

    public AccessPoint() {
      clear();
    }

    public AccessPoint clear() {
      addressType = 0;
      port = 0;
      ipV4 = 0;
      ipV6 = WireFormatNano.EMPTY_BYTES;
      domain = "";
      quic = 0;
      quicV6 = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.addressType != 0) {
        output.writeInt32(1, this.addressType);
      }
      if (this.port != 0) {
        output.writeUInt32(2, this.port);
      }
      if (this.ipV4 != 0) {
        // Wire type 5 (fixed 32-bit); mergeFrom() looks for it under tag 29.
        output.writeFixed32(3, this.ipV4);
      }
      if (!Arrays
              .equals(this.ipV6, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.ipV6);
      }
      if (!this.domain.equals("")) {
        output.writeString(5, this.domain);
      }
      if (this.quic != 0) {
        output.writeFixed32(6, this.quic);
      }
      if (!Arrays
              .equals(this.quicV6, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(7, this.quicV6);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.addressType != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.addressType);
      }
      if (this.port != 0) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(2, this.port);
      }
      if (this.ipV4 != 0) {
        size += CodedOutputByteBufferNano
            .computeFixed32Size(3, this.ipV4);
      }
      if (!Arrays
              .equals(this.ipV6, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano
            .computeBytesSize(4, this.ipV6);
      }
      if (!this.domain.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(5, this.domain);
      }
      if (this.quic != 0) {
        size += CodedOutputByteBufferNano
            .computeFixed32Size(6, this.quic);
      }
      if (!Arrays
              .equals(this.quicV6, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano
            .computeBytesSize(7, this.quicV6);
      }
      return size;
    }

    @Override
    public AccessPoint mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            // Accepts 0 through 4 and ignores other numbers, leaving addressType unchanged.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.addressType = value;
                break;
            }
            break;
          }
          case 16: {
            this.port = input.readUInt32();
            break;
          }
          // Tag 29 is field 3 with wire type 5, four little-endian bytes.
          case 29: {
            this.ipV4 = input.readFixed32();
            break;
          }
          case 34: {
            this.ipV6 = input.readBytes();
            break;
          }
          case 42: {
            this.domain = input.readString();
            break;
          }
          // Tag 53 is field 6 with wire type 5.
          case 53: {
            this.quic = input.readFixed32();
            break;
          }
          case 58: {
            this.quicV6 = input.readBytes();
            break;
          }
        }
      }
    }

    public static AccessPoint parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new AccessPoint(), data);
    }

    public static AccessPoint parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new AccessPoint().mergeFrom(input);
    }

    /**
     * Exactly the five values mergeFrom() keeps for addressType.
     */
    public interface AddressType {
      // * ipv4
      int kIPV4 = 0;
      // * ipv6
      int kIPV6 = 1;
      // * domain
      int kDomain = 2;
      int kQuic = 3;
      // * ipv6
      int kQuicV6 = 4;
    }
  }
  /**
   * Two lists of AccessPoint, a list of port numbers and one optional AccessPoint, used under
   * several fields of the response messages.
   */
  final class AccessPointsConfig extends
      MessageNano {
    private static volatile AccessPointsConfig[] _emptyArray;
    /**
     * Repeated field 1; parsing appends runs, so two separate runs concatenate in wire order.
     */
    public AccessPoint[] optimalAps;

    /**
     * Repeated field 2, handled the same way as optimalAps.
     */
    public AccessPoint[] backupAps;

    /**
     * Written unpacked under tag 24; both the unpacked and the packed (tag 26) forms are read.
     */
    public int[] availablePorts;

    /**
     * Optional single AccessPoint under field 4; null means absent.
     */
    public AccessPoint forceLastConnectedAp;

    public static AccessPointsConfig[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AccessPointsConfig[0];
          }
        }
      }
      return _emptyArray;
    }

    public AccessPointsConfig() {
      clear();
    }

    public AccessPointsConfig clear() {
      // Both lists start as the shared empty AccessPoint array, never null.
      optimalAps = AccessPoint.emptyArray();
      backupAps = AccessPoint.emptyArray();
      availablePorts = WireFormatNano.EMPTY_INT_ARRAY;
      forceLastConnectedAp = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.optimalAps != null && this.optimalAps.length > 0) {
        for (int i = 0; i < this.optimalAps.length; i++) {
          AccessPoint element = this.optimalAps[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.backupAps != null && this.backupAps.length > 0) {
        for (int i = 0; i < this.backupAps.length; i++) {
          AccessPoint element = this.backupAps[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      // Each port gets its own tag; ports {80, 443} encode as 1+1 and 1+2, 5 bytes.
      if (this.availablePorts != null && this.availablePorts.length > 0) {
        for (int i = 0; i < this.availablePorts.length; i++) {
          output.writeUInt32(3, this.availablePorts[i]);
        }
      }
      if (this.forceLastConnectedAp != null) {
        output.writeMessage(4, this.forceLastConnectedAp);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.optimalAps != null && this.optimalAps.length > 0) {
        for (int i = 0; i < this.optimalAps.length; i++) {
          AccessPoint element = this.optimalAps[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      if (this.backupAps != null && this.backupAps.length > 0) {
        for (int i = 0; i < this.backupAps.length; i++) {
          AccessPoint element = this.backupAps[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(2, element);
          }
        }
      }
      if (this.availablePorts != null && this.availablePorts.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.availablePorts.length; i++) {
          dataSize += CodedOutputByteBufferNano
              .computeUInt32SizeNoTag(this.availablePorts[i]);
        }
        size += dataSize;
        // Tag 24 fits in one byte, so the tag cost equals the element count.
        size += 1 * this.availablePorts.length;
      }
      if (this.forceLastConnectedAp != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(4, this.forceLastConnectedAp);
      }
      return size;
    }

    @Override
    public AccessPointsConfig mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
          // Run of optimalAps records: all but the last consume the next tag, and the last leaves
          // it for the main loop.
          case 10: {
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            int i = this.optimalAps == null ? 0 : this.optimalAps.length;
            AccessPoint[] newArray = new AccessPoint[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.optimalAps, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AccessPoint();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new AccessPoint();
            input.readMessage(newArray[i]);
            this.optimalAps = newArray;
            break;
          }
          case 18: {
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 18);
            int i = this.backupAps == null ? 0 : this.backupAps.length;
            AccessPoint[] newArray = new AccessPoint[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.backupAps, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AccessPoint();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new AccessPoint();
            input.readMessage(newArray[i]);
            this.backupAps = newArray;
            break;
          }
          // Unpacked ports: unlike PacketHeader features, every value is kept; there is no enum
          // filter.
          case 24: {
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 24);
            int i = this.availablePorts == null ? 0 : this.availablePorts.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.availablePorts, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            newArray[i] = input.readUInt32();
            this.availablePorts = newArray;
            break;
          }
          // Packed ports: a first pass counts every varint in the block, then the position rewinds
          // and a second pass fills the slots after the existing ports.
          case 26: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            // Rewinds unconditionally; with an empty block the count is 0 and the array is simply
            // copied.
            input.rewindToPosition(startPos);
            int i = this.availablePorts == null ? 0 : this.availablePorts.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.availablePorts, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt32();
            }
            this.availablePorts = newArray;
            // Restores the enclosing limit so that parsing of the following fields continues
            // outside the block.
            input.popLimit(limit);
            break;
          }
          // Merges into any existing forceLastConnectedAp instead of replacing it.
          case 34: {
            if (this.forceLastConnectedAp == null) {
              this.forceLastConnectedAp = new AccessPoint();
            }
            input.readMessage(this.forceLastConnectedAp);
            break;
          }
        }
      }
    }

    /**
     * Whole-buffer parse into a new config; throws on malformed input.
     */
    public static AccessPointsConfig parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new AccessPointsConfig(), data);
    }

    public static AccessPointsConfig parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new AccessPointsConfig().mergeFrom(input);
    }
  }
  /**
   * Settings block: two int32 values, a string and a repeated string list under field 4.
   */
  final class SdkOption extends
      MessageNano {
    private static volatile SdkOption[] _emptyArray;
    public int reportIntervalSeconds;

    public String reportSecurity;

    /**
     * Signed int32 field 3, skipped when 0.
     */
    public int lz4CompressionThresholdBytes;

    /**
     * Repeated strings: each non-null element is a separate field-4 record, and parsing appends.
     */
    public String[] netCheckServers;

    public static SdkOption[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SdkOption[0];
          }
        }
      }
      return _emptyArray;
    }

    public SdkOption() {
      clear();
    }

    public SdkOption clear() {
      reportIntervalSeconds = 0;
      reportSecurity = "";
      lz4CompressionThresholdBytes = 0;
      // The runtime's shared empty String array, so the list is never null after clear().
      netCheckServers = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.reportIntervalSeconds != 0) {
        output.writeInt32(1, this.reportIntervalSeconds);
      }
      if (!this.reportSecurity.equals("")) {
        output.writeString(2, this.reportSecurity);
      }
      if (this.lz4CompressionThresholdBytes != 0) {
        output.writeInt32(3, this.lz4CompressionThresholdBytes);
      }
      // Null entries are skipped; {"a", null} writes a single record.
      if (this.netCheckServers != null && this.netCheckServers.length > 0) {
        for (int i = 0; i < this.netCheckServers.length; i++) {
          String element = this.netCheckServers[i];
          if (element != null) {
            output.writeString(4, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.reportIntervalSeconds != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.reportIntervalSeconds);
      }
      if (!this.reportSecurity.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.reportSecurity);
      }
      if (this.lz4CompressionThresholdBytes != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(3, this.lz4CompressionThresholdBytes);
      }
      // Counts only non-null strings, matching writeTo(); tag 34 is one byte, so dataCount bytes
      // cover the tags.
      if (this.netCheckServers != null && this.netCheckServers.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.netCheckServers.length; i++) {
          String element = this.netCheckServers[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano
                .computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      return size;
    }

    @Override
    public SdkOption mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            this.reportIntervalSeconds = input.readInt32();
            break;
          }
          case 18: {
            this.reportSecurity = input.readString();
            break;
          }
          case 24: {
            this.lz4CompressionThresholdBytes = input.readInt32();
            break;
          }
          // Reads a run of consecutive tag-34 strings into an array grown from the existing one.
          case 34: {
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 34);
            int i = this.netCheckServers == null ? 0 : this.netCheckServers.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.netCheckServers, 0, newArray, 0, i);
            }
            // All but the last string consume the following tag; the last leaves the next tag for
            // the main loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.netCheckServers = newArray;
            break;
          }
        }
      }
    }

    public static SdkOption parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SdkOption(), data);
    }

    public static SdkOption parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SdkOption().mergeFrom(input);
    }
  }
  /**
   * Two small fields: an enum-checked ping type and an unsigned round counter.
   */
  final class PingRequest extends
      MessageNano {
    private static volatile PingRequest[] _emptyArray;
    // * 上报是登录前联通性测试还是注册后带来的
    public int pingType;

    // * 上报网络联通测试轮次
    public int pingRound;

    public static PingRequest[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PingRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public PingRequest() {
      clear();
    }

    public PingRequest clear() {
      pingType = 0;
      pingRound = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.pingType != 0) {
        output.writeInt32(1, this.pingType);
      }
      if (this.pingRound != 0) {
        output.writeUInt32(2, this.pingRound);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.pingType != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.pingType);
      }
      if (this.pingRound != 0) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(2, this.pingRound);
      }
      return size;
    }

    @Override
    public PingRequest mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            // Only 0, 1 and 2 are kept, the PingType values.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.pingType = value;
                break;
            }
            break;
          }
          case 16: {
            // Unsigned read, the counterpart of the writeUInt32 in writeTo().
            this.pingRound = input.readUInt32();
            break;
          }
        }
      }
    }

    public static PingRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new PingRequest(), data);
    }

    public static PingRequest parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new PingRequest().mergeFrom(input);
    }

    /**
     * The three values mergeFrom() accepts for pingType.
     */
    public interface PingType {
      // * 未知类型
      int kInvalid = 0;
      // * 注册前
      int kPriorRegister = 1;
      // * 注册后
      int kPostRegister = 2;
    }
  }
  /**
   * Reply with a signed fixed-width timestamp, fixed-width address values, an unsigned port and a
   * byte-string address.
   */
  final class PingResponse extends
      MessageNano {
    private static volatile PingResponse[] _emptyArray;
    /**
     * Sfixed32: always four bytes plus a one-byte tag when non-zero, negative values included.
     */
    public int serverTimestamp;

    /**
     * Fixed32 field 2; tag 21 on read.
     */
    public int clientIp;

    /**
     * Fixed32 field 3; tag 29 on read.
     */
    public int redirectIp;

    /**
     * Unsigned varint field 4.
     */
    public int redirectPort;

    /**
     * Raw bytes under field 5, skipped when empty.
     */
    public byte[] clientIpV6;

    public static PingResponse[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PingResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public PingResponse() {
      clear();
    }

    public PingResponse clear() {
      serverTimestamp = 0;
      clientIp = 0;
      redirectIp = 0;
      redirectPort = 0;
      clientIpV6 = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.serverTimestamp != 0) {
        output.writeSFixed32(1, this.serverTimestamp);
      }
      if (this.clientIp != 0) {
        output.writeFixed32(2, this.clientIp);
      }
      if (this.redirectIp != 0) {
        output.writeFixed32(3, this.redirectIp);
      }
      if (this.redirectPort != 0) {
        output.writeUInt32(4, this.redirectPort);
      }
      if (!Arrays
              .equals(this.clientIpV6, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(5, this.clientIpV6);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.serverTimestamp != 0) {
        size += CodedOutputByteBufferNano
            .computeSFixed32Size(1, this.serverTimestamp);
      }
      if (this.clientIp != 0) {
        size += CodedOutputByteBufferNano
            .computeFixed32Size(2, this.clientIp);
      }
      if (this.redirectIp != 0) {
        size += CodedOutputByteBufferNano
            .computeFixed32Size(3, this.redirectIp);
      }
      if (this.redirectPort != 0) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(4, this.redirectPort);
      }
      if (!Arrays
              .equals(this.clientIpV6, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano
            .computeBytesSize(5, this.clientIpV6);
      }
      return size;
    }

    @Override
    public PingResponse mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
          // Tag 13 is field 1 with wire type 5; it is read back through the signed fixed decoder.
          case 13: {
            this.serverTimestamp = input.readSFixed32();
            break;
          }
          case 21: {
            this.clientIp = input.readFixed32();
            break;
          }
          case 29: {
            this.redirectIp = input.readFixed32();
            break;
          }
          case 32: {
            this.redirectPort = input.readUInt32();
            break;
          }
          case 42: {
            this.clientIpV6 = input.readBytes();
            break;
          }
        }
      }
    }

    public static PingResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new PingResponse(), data);
    }

    public static PingResponse parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new PingResponse().mergeFrom(input);
    }
  }
  /**
   * Push registration entry: an enum-checked type, a token byte string and a flag. Used alone and
   * in lists by RegisterRequest and KeepAliveRequest.
   */
  final class PushServiceToken extends
      MessageNano {
    private static volatile PushServiceToken[] _emptyArray;
    public int pushType;

    public byte[] token;

    /**
     * Bool field 3, written only when true.
     */
    public boolean isPassThrough;

    public static PushServiceToken[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PushServiceToken[0];
          }
        }
      }
      return _emptyArray;
    }

    public PushServiceToken() {
      clear();
    }

    public PushServiceToken clear() {
      pushType = 0;
      token = WireFormatNano.EMPTY_BYTES;
      isPassThrough = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.pushType != 0) {
        output.writeInt32(1, this.pushType);
      }
      if (!Arrays
              .equals(this.token, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.token);
      }
      if (this.isPassThrough) {
        output.writeBool(3, this.isPassThrough);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.pushType != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.pushType);
      }
      if (!Arrays
              .equals(this.token, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano
            .computeBytesSize(2, this.token);
      }
      if (this.isPassThrough) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(3, this.isPassThrough);
      }
      return size;
    }

    @Override
    public PushServiceToken mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            // Accepts 0 through 8, the PushType values, and drops any other number.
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
                this.pushType = value;
                break;
            }
            break;
          }
          case 18: {
            // Replaces the token with the newly read bytes.
            this.token = input.readBytes();
            break;
          }
          case 24: {
            this.isPassThrough = input.readBool();
            break;
          }
        }
      }
    }

    public static PushServiceToken parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new PushServiceToken(), data);
    }

    public static PushServiceToken parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new PushServiceToken().mergeFrom(input);
    }

    /**
     * Exactly the values mergeFrom() keeps for pushType.
     */
    public interface PushType {
      // * 未知推送类型
      int kPushTypeInvalid = 0;
      // * apple apns 推送
      int kPushTypeAPNS = 1;
      // * 小米推送
      int kPushTypeXmPush = 2;
      // * 极光推送
      int kPushTypeJgPush = 3;
      // * 个推
      int kPushTypeGtPush = 4;
      // * oppo推送
      int kPushTypeOpPush = 5;
      // * vivo推送
      int kPushTypeVvPush = 6;
      // * 华为推送
      int kPushTypeHwPush = 7;
      // * fcm推送
      int kPushTypeFcm = 8;
    }
  }
  /**
   * Periodic request with the same status, token and interval fields as RegisterRequest,
   * renumbered 1–6 and without the descriptive sub-messages.
   */
  final class KeepAliveRequest extends
      MessageNano {
    private static volatile KeepAliveRequest[] _emptyArray;
    /**
     * Only 0 and 1 survive parsing.
     */
    public int presenceStatus;

    /**
     * Only 0, 1 and 2 survive parsing.
     */
    public int appActiveStatus;

    public PushServiceToken pushServiceToken;

    /**
     * Repeated field 4; null elements are skipped when written, and parsed runs are appended.
     */
    public PushServiceToken[] pushServiceTokenList;

    public int keepaliveIntervalSec;

    // 是否可用ipv6
    public boolean ipv6Available;

    public static KeepAliveRequest[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KeepAliveRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public KeepAliveRequest() {
      clear();
    }

    public KeepAliveRequest clear() {
      presenceStatus = 0;
      appActiveStatus = 0;
      pushServiceToken = null;
      // Shared empty array default, so the length checks in writeTo() never see null after
      // clear().
      pushServiceTokenList = PushServiceToken.emptyArray();
      keepaliveIntervalSec = 0;
      ipv6Available = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.presenceStatus != 0) {
        output.writeInt32(1, this.presenceStatus);
      }
      if (this.appActiveStatus != 0) {
        output.writeInt32(2, this.appActiveStatus);
      }
      if (this.pushServiceToken != null) {
        output.writeMessage(3, this.pushServiceToken);
      }
      if (this.pushServiceTokenList != null && this.pushServiceTokenList.length > 0) {
        for (int i = 0; i < this.pushServiceTokenList.length; i++) {
          PushServiceToken element = this.pushServiceTokenList[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (this.keepaliveIntervalSec != 0) {
        output.writeInt32(5, this.keepaliveIntervalSec);
      }
      if (this.ipv6Available) {
        output.writeBool(6, this.ipv6Available);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.presenceStatus != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.presenceStatus);
      }
      if (this.appActiveStatus != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, this.appActiveStatus);
      }
      if (this.pushServiceToken != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(3, this.pushServiceToken);
      }
      if (this.pushServiceTokenList != null && this.pushServiceTokenList.length > 0) {
        for (int i = 0; i < this.pushServiceTokenList.length; i++) {
          PushServiceToken element = this.pushServiceTokenList[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(4, element);
          }
        }
      }
      if (this.keepaliveIntervalSec != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(5, this.keepaliveIntervalSec);
      }
      if (this.ipv6Available) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(6, this.ipv6Available);
      }
      return size;
    }

    @Override
    public KeepAliveRequest mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
                this.presenceStatus = value;
                break;
            }
            break;
          }
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.appActiveStatus = value;
                break;
            }
            break;
          }
          case 26: {
            if (this.pushServiceToken == null) {
              this.pushServiceToken = new PushServiceToken();
            }
            input.readMessage(this.pushServiceToken);
            break;
          }
          // Same run-reading pattern as RegisterRequest field 9, here under tag 34.
          case 34: {
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 34);
            int i = this.pushServiceTokenList == null ? 0 : this.pushServiceTokenList.length;
            PushServiceToken[] newArray = new PushServiceToken[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.pushServiceTokenList, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new PushServiceToken();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new PushServiceToken();
            input.readMessage(newArray[i]);
            this.pushServiceTokenList = newArray;
            break;
          }
          case 40: {
            this.keepaliveIntervalSec = input.readInt32();
            break;
          }
          case 48: {
            this.ipv6Available = input.readBool();
            break;
          }
        }
      }
    }

    public static KeepAliveRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KeepAliveRequest(), data);
    }

    public static KeepAliveRequest parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new KeepAliveRequest().mergeFrom(input);
    }
  }
  /**
   * Reply with four optional AccessPointsConfig blocks and a server time. Numbers 1, 2, 3, 6 and 7
   * are used, so 4 and 5 are skipped as unknown.
   */
  final class KeepAliveResponse extends
      MessageNano {
    private static volatile KeepAliveResponse[] _emptyArray;
    public AccessPointsConfig accessPointsConfig;

    /**
     * Int64 field 2; 0 is not written.
     */
    public long serverMsec;

    public AccessPointsConfig accessPointsConfigIpv6;

    public AccessPointsConfig accessPointsConfigQuic;

    public AccessPointsConfig accessPointsConfigQuicIpv6;

    public static KeepAliveResponse[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KeepAliveResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public KeepAliveResponse() {
      clear();
    }

    public KeepAliveResponse clear() {
      accessPointsConfig = null;
      serverMsec = 0L;
      accessPointsConfigIpv6 = null;
      accessPointsConfigQuic = null;
      accessPointsConfigQuicIpv6 = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.accessPointsConfig != null) {
        output.writeMessage(1, this.accessPointsConfig);
      }
      if (this.serverMsec != 0L) {
        output.writeInt64(2, this.serverMsec);
      }
      if (this.accessPointsConfigIpv6 != null) {
        output.writeMessage(3, this.accessPointsConfigIpv6);
      }
      // Jumps from field 3 to field 6; tags 50 and 58 below are fields 6 and 7, length-delimited.
      if (this.accessPointsConfigQuic != null) {
        output.writeMessage(6, this.accessPointsConfigQuic);
      }
      if (this.accessPointsConfigQuicIpv6 != null) {
        output.writeMessage(7, this.accessPointsConfigQuicIpv6);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.accessPointsConfig != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, this.accessPointsConfig);
      }
      if (this.serverMsec != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(2, this.serverMsec);
      }
      if (this.accessPointsConfigIpv6 != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(3, this.accessPointsConfigIpv6);
      }
      if (this.accessPointsConfigQuic != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(6, this.accessPointsConfigQuic);
      }
      if (this.accessPointsConfigQuicIpv6 != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(7, this.accessPointsConfigQuicIpv6);
      }
      return size;
    }

    @Override
    public KeepAliveResponse mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
          // Each config block merges into its existing instance, so repeated blocks append their
          // lists.
          case 10: {
            if (this.accessPointsConfig == null) {
              this.accessPointsConfig = new AccessPointsConfig();
            }
            input.readMessage(this.accessPointsConfig);
            break;
          }
          case 16: {
            this.serverMsec = input.readInt64();
            break;
          }
          case 26: {
            if (this.accessPointsConfigIpv6 == null) {
              this.accessPointsConfigIpv6 = new AccessPointsConfig();
            }
            input.readMessage(this.accessPointsConfigIpv6);
            break;
          }
          case 50: {
            if (this.accessPointsConfigQuic == null) {
              this.accessPointsConfigQuic = new AccessPointsConfig();
            }
            input.readMessage(this.accessPointsConfigQuic);
            break;
          }
          case 58: {
            if (this.accessPointsConfigQuicIpv6 == null) {
              this.accessPointsConfigQuicIpv6 = new AccessPointsConfig();
            }
            input.readMessage(this.accessPointsConfigQuicIpv6);
            break;
          }
        }
      }
    }

    /**
     * Whole-buffer parse; throws on malformed input.
     */
    public static KeepAliveResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KeepAliveResponse(), data);
    }

    public static KeepAliveResponse parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new KeepAliveResponse().mergeFrom(input);
    }
  }
  /**
   * Registration reply: up to four AccessPointsConfig blocks, a session key, an instance id, an
   * SdkOption and a flag, fields 1–8.
   */
  final class RegisterResponse extends
      MessageNano {
    private static volatile RegisterResponse[] _emptyArray;
    public AccessPointsConfig accessPointsConfig;

    // 会话密钥
    public byte[] sessKey;

    public long instanceId;

    public SdkOption sdkOption;

    public AccessPointsConfig accessPointsConfigIpv6;

    public AccessPointsConfig accessPointsConfigQuic;

    public AccessPointsConfig accessPointsConfigQuicIpv6;

    /**
     * Bool field 8, written only when true.
     */
    public boolean cleanAccessPoint;

    public static RegisterResponse[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RegisterResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public RegisterResponse() {
      clear();
    }

    public RegisterResponse clear() {
      accessPointsConfig = null;
      sessKey = WireFormatNano.EMPTY_BYTES;
      instanceId = 0L;
      sdkOption = null;
      accessPointsConfigIpv6 = null;
      accessPointsConfigQuic = null;
      accessPointsConfigQuicIpv6 = null;
      cleanAccessPoint = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.accessPointsConfig != null) {
        output.writeMessage(1, this.accessPointsConfig);
      }
      // Compared by content against the empty array, so a zero-length key is never written.
      if (!Arrays
              .equals(this.sessKey, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.sessKey);
      }
      if (this.instanceId != 0L) {
        output.writeInt64(3, this.instanceId);
      }
      if (this.sdkOption != null) {
        output.writeMessage(4, this.sdkOption);
      }
      if (this.accessPointsConfigIpv6 != null) {
        output.writeMessage(5, this.accessPointsConfigIpv6);
      }
      if (this.accessPointsConfigQuic != null) {
        output.writeMessage(6, this.accessPointsConfigQuic);
      }
      if (this.accessPointsConfigQuicIpv6 != null) {
        output.writeMessage(7, this.accessPointsConfigQuicIpv6);
      }
      if (this.cleanAccessPoint) {
        output.writeBool(8, this.cleanAccessPoint);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.accessPointsConfig != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, this.accessPointsConfig);
      }
      if (!Arrays
              .equals(this.sessKey, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano
            .computeBytesSize(2, this.sessKey);
      }
      if (this.instanceId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(3, this.instanceId);
      }
      if (this.sdkOption != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(4, this.sdkOption);
      }
      if (this.accessPointsConfigIpv6 != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(5, this.accessPointsConfigIpv6);
      }
      if (this.accessPointsConfigQuic != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(6, this.accessPointsConfigQuic);
      }
      if (this.accessPointsConfigQuicIpv6 != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(7, this.accessPointsConfigQuicIpv6);
      }
      if (this.cleanAccessPoint) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(8, this.cleanAccessPoint);
      }
      return size;
    }

    @Override
    public RegisterResponse mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            if (this.accessPointsConfig == null) {
              this.accessPointsConfig = new AccessPointsConfig();
            }
            input.readMessage(this.accessPointsConfig);
            break;
          }
          case 18: {
            this.sessKey = input.readBytes();
            break;
          }
          case 24: {
            this.instanceId = input.readInt64();
            break;
          }
          // Creates SdkOption on first sight, then merges, so repeated field-4 blocks append their
          // server lists.
          case 34: {
            if (this.sdkOption == null) {
              this.sdkOption = new SdkOption();
            }
            input.readMessage(this.sdkOption);
            break;
          }
          case 42: {
            if (this.accessPointsConfigIpv6 == null) {
              this.accessPointsConfigIpv6 = new AccessPointsConfig();
            }
            input.readMessage(this.accessPointsConfigIpv6);
            break;
          }
          case 50: {
            if (this.accessPointsConfigQuic == null) {
              this.accessPointsConfigQuic = new AccessPointsConfig();
            }
            input.readMessage(this.accessPointsConfigQuic);
            break;
          }
          case 58: {
            if (this.accessPointsConfigQuicIpv6 == null) {
              this.accessPointsConfigQuicIpv6 = new AccessPointsConfig();
            }
            input.readMessage(this.accessPointsConfigQuicIpv6);
            break;
          }
          case 64: {
            this.cleanAccessPoint = input.readBool();
            break;
          }
        }
      }
    }

    public static RegisterResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new RegisterResponse(), data);
    }

    public static RegisterResponse parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new RegisterResponse().mergeFrom(input);
    }
  }

  /**
   * Message with no fields: it keeps the base writeTo() and computeSerializedSize(), so it always
   * encodes to zero bytes.
   */
  final class UnregisterRequest extends MessageNano {
    private static volatile UnregisterRequest[] _emptyArray;

    public static UnregisterRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UnregisterRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public UnregisterRequest() {
      clear();
    }

    /**
     * Only the size cache needs resetting, since there is no field state.
     */
    public UnregisterRequest clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Skips every field it meets, stopping at tag 0 or at an end-group tag.
     */
    @Override
    public UnregisterRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        }
      }
    }

    /**
     * Still fails on malformed bytes, even though every well-formed field is ignored.
     */
    public static UnregisterRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new UnregisterRequest(), data);
    }

    public static UnregisterRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new UnregisterRequest().mergeFrom(input);
    }
  }

  /**
   * Empty message like UnregisterRequest: encodes to zero bytes and skips every field it reads.
   */
  final class UnregisterResponse extends MessageNano {
    private static volatile UnregisterResponse[] _emptyArray;

    public static UnregisterResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UnregisterResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public UnregisterResponse() {
      clear();
    }

    public UnregisterResponse clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Consumes and discards every field until the end of input.
     */
    @Override
    public UnregisterResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        }
      }
    }

    public static UnregisterResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new UnregisterResponse(), data);
    }

    public static UnregisterResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new UnregisterResponse().mergeFrom(input);
    }
  }
  /**
   * Sixteen optional fields, fourteen strings and two int64 values, numbered 1–16.
   */
  final class ZtCommonInfo extends
      MessageNano {
    private static volatile ZtCommonInfo[] _emptyArray;
    // 应用名称
    public String kpn;

    public String kpf;

    // 子业务Id
    public String subBiz;

    /**
     * Int64 field 4, omitted when 0.
     */
    public long uid;

    public String did;

    /**
     * Stored as a long and sent as int64, unlike the string clientIp in RequsetBasicInfo.
     */
    public long clientIp;

    public String appVer;

    public String ver;

    /**
     * Kept as text, so no numeric conversion or rounding happens here.
     */
    public String lat;

    public String lon;

    // 型号
    public String mod;

    // 网络状况
    public String net;

    // 操作系统型号
    public String sys;

    public String c;

    // language
    public String language;

    // country
    public String countryCode;

    public static ZtCommonInfo[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ZtCommonInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public ZtCommonInfo() {
      clear();
    }

    public ZtCommonInfo clear() {
      kpn = "";
      kpf = "";
      subBiz = "";
      uid = 0L;
      did = "";
      clientIp = 0L;
      appVer = "";
      ver = "";
      lat = "";
      lon = "";
      mod = "";
      net = "";
      sys = "";
      c = "";
      language = "";
      countryCode = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.kpn.equals("")) {
        output.writeString(1, this.kpn);
      }
      if (!this.kpf.equals("")) {
        output.writeString(2, this.kpf);
      }
      if (!this.subBiz.equals("")) {
        output.writeString(3, this.subBiz);
      }
      if (this.uid != 0L) {
        output.writeInt64(4, this.uid);
      }
      if (!this.did.equals("")) {
        output.writeString(5, this.did);
      }
      if (this.clientIp != 0L) {
        output.writeInt64(6, this.clientIp);
      }
      if (!this.appVer.equals("")) {
        output.writeString(7, this.appVer);
      }
      if (!this.ver.equals("")) {
        output.writeString(8, this.ver);
      }
      if (!this.lat.equals("")) {
        output.writeString(9, this.lat);
      }
      if (!this.lon.equals("")) {
        output.writeString(10, this.lon);
      }
      if (!this.mod.equals("")) {
        output.writeString(11, this.mod);
      }
      if (!this.net.equals("")) {
        output.writeString(12, this.net);
      }
      if (!this.sys.equals("")) {
        output.writeString(13, this.sys);
      }
      if (!this.c.equals("")) {
        output.writeString(14, this.c);
      }
      if (!this.language.equals("")) {
        output.writeString(15, this.language);
      }
      // Field 16 is the only one whose tag (130) needs two bytes; "CN" costs 2 + 1 + 2 = 5 bytes.
      if (!this.countryCode.equals("")) {
        output.writeString(16, this.countryCode);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.kpn.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.kpn);
      }
      if (!this.kpf.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.kpf);
      }
      if (!this.subBiz.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(3, this.subBiz);
      }
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(4, this.uid);
      }
      if (!this.did.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(5, this.did);
      }
      if (this.clientIp != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(6, this.clientIp);
      }
      if (!this.appVer.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(7, this.appVer);
      }
      if (!this.ver.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(8, this.ver);
      }
      if (!this.lat.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(9, this.lat);
      }
      if (!this.lon.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(10, this.lon);
      }
      if (!this.mod.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(11, this.mod);
      }
      if (!this.net.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(12, this.net);
      }
      if (!this.sys.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(13, this.sys);
      }
      if (!this.c.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(14, this.c);
      }
      if (!this.language.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(15, this.language);
      }
      // computeStringSize accounts for the two-byte tag of field 16, so this total matches
      // writeTo().
      if (!this.countryCode.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(16, this.countryCode);
      }
      return size;
    }

    @Override
    public ZtCommonInfo mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            this.kpn = input.readString();
            break;
          }
          case 18: {
            this.kpf = input.readString();
            break;
          }
          case 26: {
            this.subBiz = input.readString();
            break;
          }
          case 32: {
            this.uid = input.readInt64();
            break;
          }
          case 42: {
            this.did = input.readString();
            break;
          }
          case 48: {
            this.clientIp = input.readInt64();
            break;
          }
          case 58: {
            this.appVer = input.readString();
            break;
          }
          case 66: {
            this.ver = input.readString();
            break;
          }
          case 74: {
            this.lat = input.readString();
            break;
          }
          case 82: {
            this.lon = input.readString();
            break;
          }
          case 90: {
            this.mod = input.readString();
            break;
          }
          case 98: {
            this.net = input.readString();
            break;
          }
          case 106: {
            this.sys = input.readString();
            break;
          }
          case 114: {
            this.c = input.readString();
            break;
          }
          case 122: {
            this.language = input.readString();
            break;
          }
          // Tag 130 is field 16, length-delimited; readTag() has already decoded the two-byte
          // varint.
          case 130: {
            this.countryCode = input.readString();
            break;
          }
        }
      }
    }

    public static ZtCommonInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ZtCommonInfo(), data);
    }

    public static ZtCommonInfo parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ZtCommonInfo().mergeFrom(input);
    }
  }
  /**
   * Pairs an optional nested User with an int64 instance id.
   */
  final class UserInstance extends
      MessageNano {
    private static volatile UserInstance[] _emptyArray;
    /**
     * Null means absent; repeated field-1 blocks merge into one User.
     */
    public User user;

    public long instanceId;

    public static UserInstance[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserInstance[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserInstance() {
      clear();
    }

    public UserInstance clear() {
      user = null;
      instanceId = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      if (this.instanceId != 0L) {
        output.writeInt64(2, this.instanceId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, this.user);
      }
      if (this.instanceId != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(2, this.instanceId);
      }
      return size;
    }

    @Override
    public UserInstance mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            if (this.user == null) {
              this.user = new User();
            }
            input.readMessage(this.user);
            break;
          }
          case 16: {
            this.instanceId = input.readInt64();
            break;
          }
        }
      }
    }

    public static UserInstance parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new UserInstance(), data);
    }

    public static UserInstance parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserInstance().mergeFrom(input);
    }
  }
  /**
   * Two numeric fields: an int32 under field 1 and an int64 under field 2.
   */
  final class User extends
      MessageNano {
    private static volatile User[] _emptyArray;
    /**
     * Signed int32; a negative value costs ten varint bytes plus the tag.
     */
    public int appId;

    public long uid;

    public static User[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new User[0];
          }
        }
      }
      return _emptyArray;
    }

    public User() {
      clear();
    }

    public User clear() {
      appId = 0;
      uid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.appId != 0) {
        output.writeInt32(1, this.appId);
      }
      if (this.uid != 0L) {
        output.writeInt64(2, this.uid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.appId != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.appId);
      }
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(2, this.uid);
      }
      return size;
    }

    @Override
    public User mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            this.appId = input.readInt32();
            break;
          }
          case 16: {
            this.uid = input.readInt64();
            break;
          }
        }
      }
    }

    public static User parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new User(), data);
    }

    public static User parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new User().mergeFrom(input);
    }
  }
  /**
   * Endpoint described as a string address plus a signed int32 port.
   */
  final class FrontendInfo extends
      MessageNano {
    private static volatile FrontendInfo[] _emptyArray;
    public String ip;

    /**
     * Signed int32, so any negative value takes ten varint bytes plus the tag.
     */
    public int port;

    public static FrontendInfo[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FrontendInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public FrontendInfo() {
      clear();
    }

    public FrontendInfo clear() {
      ip = "";
      port = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.ip.equals("")) {
        output.writeString(1, this.ip);
      }
      if (this.port != 0) {
        output.writeInt32(2, this.port);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.ip.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.ip);
      }
      if (this.port != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, this.port);
      }
      return size;
    }

    @Override
    public FrontendInfo mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            this.ip = input.readString();
            break;
          }
          case 16: {
            this.port = input.readInt32();
            break;
          }
        }
      }
    }

    public static FrontendInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new FrontendInfo(), data);
    }

    public static FrontendInfo parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new FrontendInfo().mergeFrom(input);
    }
  }
  /**
   * A format key string with a repeated list of string parameters.
   */
  final class I18nCopyWriting extends
      MessageNano {
    private static volatile I18nCopyWriting[] _emptyArray;
    /**
     * String field 1, omitted when empty.
     */
    public String formatKey;

    // * formatKey需要取的值
    public String[] formatParam;

    public static I18nCopyWriting[] emptyArray(
        ) {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new I18nCopyWriting[0];
          }
        }
      }
      return _emptyArray;
    }

    public I18nCopyWriting() {
      clear();
    }

    public I18nCopyWriting clear() {
      formatKey = "";
      formatParam = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.formatKey.equals("")) {
        output.writeString(1, this.formatKey);
      }
      // Null parameters are skipped; {"x", null, "y"} writes two records and can shift the
      // position of later entries when read back.
      if (this.formatParam != null && this.formatParam.length > 0) {
        for (int i = 0; i < this.formatParam.length; i++) {
          String element = this.formatParam[i];
          if (element != null) {
            output.writeString(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.formatKey.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.formatKey);
      }
      // Counts only non-null entries, the same ones writeTo() emits, at one tag byte each.
      if (this.formatParam != null && this.formatParam.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.formatParam.length; i++) {
          String element = this.formatParam[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano
                .computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      return size;
    }

    @Override
    public I18nCopyWriting mergeFrom(
        CodedInputByteBufferNano input) throws java.io.IOException {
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
            this.formatKey = input.readString();
            break;
          }
          // Reads a run of tag-18 strings, appends them after any existing parameters and leaves
          // the next tag for the main loop.
          case 18: {
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 18);
            int i = this.formatParam == null ? 0 : this.formatParam.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.formatParam, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.formatParam = newArray;
            break;
          }
        }
      }
    }

    public static I18nCopyWriting parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new I18nCopyWriting(), data);
    }

    public static I18nCopyWriting parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new I18nCopyWriting().mergeFrom(input);
    }
  }
}
