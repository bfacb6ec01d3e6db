/*
 * Represents a protocol buffer message that declares no fields, so its encoded form is empty and
 * an instance carries no data. Both parseFrom overloads create a new object and run mergeFrom,
 * which consumes tags until the stream ends without keeping any of them.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The sharer's location in a share log.
 */
public final class LocationPackage extends MessageNano {
  private static volatile LocationPackage[] _emptyArray;

  public static LocationPackage[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new LocationPackage[0];
        }
      }
    }
    return _emptyArray;
  }

  public LocationPackage() {
    clear();
  }

  public LocationPackage clear() {
    // Minus one marks the serialized size as not yet computed, so the next size query recomputes
    // it instead of reusing a stale value.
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
  public LocationPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      // readTag returns 0 at the end of the input, which the first case turns into a normal
      // return.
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

  public static LocationPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new LocationPackage(), data);
  }

  public static LocationPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new LocationPackage().mergeFrom(input);
  }
}
