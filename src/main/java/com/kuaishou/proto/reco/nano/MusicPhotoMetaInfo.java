/*
 * Carries a protocol buffer message with no fields of its own. Serialization contributes nothing
 * beyond the base class and the size is the base count alone. Parsing consumes and discards every
 * field until the input is exhausted, so any well-formed byte array decodes to an instance with
 * the same content as a new one.
 */
package com.kuaishou.proto.reco.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A photo's music meta entry of a recommendation log.
 */
public final class MusicPhotoMetaInfo extends MessageNano {
  private static volatile MusicPhotoMetaInfo[] _emptyArray;

  public static MusicPhotoMetaInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MusicPhotoMetaInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public MusicPhotoMetaInfo() {
    clear();
  }

  public MusicPhotoMetaInfo clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    super.writeTo(output);
  }

  /**
   * With no fields nothing is added here; writeTo relies on this count staying in step with what
   * it writes.
   */
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    return size;
  }

  @Override
  public MusicPhotoMetaInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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

  public static MusicPhotoMetaInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    // Malformed or truncated bytes raise InvalidProtocolBufferNanoException instead of returning a
    // partly filled object.
    return MessageNano.mergeFrom(new MusicPhotoMetaInfo(), data);
  }

  public static MusicPhotoMetaInfo parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new MusicPhotoMetaInfo().mergeFrom(input);
  }
}
