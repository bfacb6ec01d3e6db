/*
 * Defines a field-less protocol buffer message: serialization writes only what the base class
 * writes, and deserialization walks the input tag by tag, skipping every field. parseFrom on a
 * byte array reports malformed input as InvalidProtocolBufferNanoException, while the stream
 * overload surfaces IOException.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The network of a share log.
 */
public final class NetworkPackage extends MessageNano {
  private static volatile NetworkPackage[] _emptyArray;

  /**
   * Returns one shared empty array, created on first use; the null check outside the lock keeps
   * later calls from taking it.
   */
  public static NetworkPackage[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new NetworkPackage[0];
        }
      }
    }
    return _emptyArray;
  }

  public NetworkPackage() {
    clear();
  }

  public NetworkPackage clear() {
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
  public NetworkPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Skipped fields are not stored anywhere in this object, so re-encoding it drops
          // whatever they held.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static NetworkPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new NetworkPackage(), data);
  }

  public static NetworkPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new NetworkPackage().mergeFrom(input);
  }
}
