/*
 * Wraps a repeated list of MusicPhotoMetaInfo messages as field 1 and converts it to and from the
 * protobuf binary format. Serialisation writes each non-null element as a length-prefixed message,
 * and the size method counts the same bytes. Parsing appends new elements after any already
 * present, so calling mergeFrom twice accumulates rather than replaces.
 */
package com.kuaishou.proto.reco.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class RecoMusicMeta extends MessageNano {
  /**
   * Cached zero-length array; the volatile field and the double null check let it be built once
   * under InternalNano's shared lock.
   */
  private static volatile RecoMusicMeta[] _emptyArray;
  public MusicPhotoMetaInfo[] photoInfo;

  public static RecoMusicMeta[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RecoMusicMeta[0];
        }
      }
    }
    return _emptyArray;
  }

  public RecoMusicMeta() {
    clear();
  }

  public RecoMusicMeta clear() {
    photoInfo = MusicPhotoMetaInfo.emptyArray();
    // Invalidates any size cached before the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Null slots are silently omitted, so an array that is written and then parsed can come back
    // shorter than the original.
    if (photoInfo != null && photoInfo.length > 0) {
      for (int i = 0; i < photoInfo.length; i++) {
        MusicPhotoMetaInfo element = photoInfo[i];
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
    // Must visit exactly the elements writeTo writes, since an enclosing message uses this total
    // as the length prefix.
    if (photoInfo != null && photoInfo.length > 0) {
      for (int i = 0; i < photoInfo.length; i++) {
        MusicPhotoMetaInfo element = photoInfo[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public RecoMusicMeta mergeFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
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
          // Key 10 is field 1, length-delimited; the runtime counts the unbroken run of such keys
          // so the array grows once, for example 1 existing element plus 4 read gives 5.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = photoInfo == null ? 0 : photoInfo.length;
          MusicPhotoMetaInfo[] newArray = new MusicPhotoMetaInfo[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(photoInfo, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = new MusicPhotoMetaInfo();
            input.readMessage(newArray[i]);
            // Consumes the repeated key before the next element; the final element omits this so
            // the loop's own readTag reads whatever follows.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new MusicPhotoMetaInfo();
          input.readMessage(newArray[i]);
          photoInfo = newArray;
          break;
        }
      }
    }
  }

  public static RecoMusicMeta parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RecoMusicMeta(), data);
  }

  public static RecoMusicMeta parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new RecoMusicMeta().mergeFrom(input);
  }
}
