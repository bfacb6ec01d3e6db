/*
 * Defines KLinkPushToken, a protobuf-nano message with two strings, kpn and deviceId, and a 64-bit
 * uid. writeTo and computeSerializedSize each skip any field left at its default ("" or 0) and
 * must test the same conditions. mergeFrom reads tags 10, 18 and 24 into the fields until input
 * ends and drops anything else.
 */
package com.kuaishou.infra.klink.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The long link's offline-push token: which app, device and user a push reaches.
 */
public interface LinkPushOffline {
  public static final class KLinkPushToken extends MessageNano {
    private static volatile KLinkPushToken[] _emptyArray;
    public String kpn;
    public String deviceId;
    public long uid;

    public static KLinkPushToken[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KLinkPushToken[0];
          }
        }
      }
      return _emptyArray;
    }

    public KLinkPushToken() {
      clear();
    }

    public KLinkPushToken clear() {
      // These defaults also mean "absent": they are never written, so decoding an empty array
      // yields exactly this state.
      kpn = "";
      deviceId = "";
      uid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (!kpn.equals("")) {
        output.writeString(1, kpn);
      }
      if (!deviceId.equals("")) {
        output.writeString(2, deviceId);
      }
      if (uid != 0L) {
        // int64 uses a plain varint: uid 300 takes 2 bytes plus 1 tag byte, while any negative uid
        // takes 10 bytes plus the tag, because the sign extends to 64 bits.
        output.writeInt64(3, uid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!kpn.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, kpn);
      }
      if (!deviceId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, deviceId);
      }
      if (uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, uid);
      }
      return size;
    }

    @Override
    public KLinkPushToken mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          // 10 = field 1 × 8 + wire type 2 (length-delimited); 18 is field 2 encoded the same way;
          // 24 = field 3 × 8 + 0 (varint).
          case 10: {
            kpn = input.readString();
            break;
          }
          case 18: {
            deviceId = input.readString();
            break;
          }
          case 24: {
            uid = input.readInt64();
            break;
          }
        }
      }
    }

    public static KLinkPushToken parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      // Fields absent from data keep clear()'s defaults.
      return MessageNano.mergeFrom(new KLinkPushToken(), data);
    }

    public static KLinkPushToken parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new KLinkPushToken().mergeFrom(input);
    }
  }
}
