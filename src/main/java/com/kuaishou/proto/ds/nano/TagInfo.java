/*
 * Wraps an empty protocol buffer message type: no fields are held, written or counted, and
 * mergeFrom returns once the input ends or an end-group tag appears. Each parse call starts from a
 * fresh instance, so nothing carries over between parses.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The tag of a shared item.
 */
public final class TagInfo extends MessageNano {
  private static volatile TagInfo[] _emptyArray;

  public static TagInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TagInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * The constructor goes through clear so a new instance and a reset one start from the same
   * state, with the cached size marked as not computed.
   */
  public TagInfo() {
    clear();
  }

  public TagInfo clear() {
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
  public TagInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      // Any nonzero tag belongs to a field this type does not know; the loop skips it and reads
      // the next.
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

  public static TagInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TagInfo(), data);
  }

  public static TagInfo parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new TagInfo().mergeFrom(input);
  }
}
