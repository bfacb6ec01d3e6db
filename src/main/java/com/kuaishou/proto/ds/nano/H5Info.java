/*
 * Models a protocol buffer message with no declared fields. Writing emits nothing of its own and
 * size computation adds nothing beyond the base class. Parsing reads tags until the input ends and
 * skips each one, so any bytes it accepts yield an empty instance.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The web page a share came from.
 */
public final class H5Info extends MessageNano {
  private static volatile H5Info[] _emptyArray;

  public static H5Info[] emptyArray() {
    // Double-checked creation under the library's shared lock, with volatile publication, lets
    // every later caller reuse one zero-length array.
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new H5Info[0];
        }
      }
    }
    return _emptyArray;
  }

  public H5Info() {
    clear();
  }

  public H5Info clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    return size;
  }

  @Override
  public H5Info mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // With no known fields every tag lands here; false means an end-group tag, which ends
          // this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static H5Info parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new H5Info(), data);
  }

  public static H5Info parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new H5Info().mergeFrom(input);
  }
}
