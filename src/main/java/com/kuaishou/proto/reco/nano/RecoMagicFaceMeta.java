/*
 * Wraps a repeated list of MagicFacePhotoMetaInfo records as field 1 and converts it to and from
 * the protobuf binary format. writeTo and computeSerializedSize walk the same array and skip null
 * slots, so both must change together. mergeFrom appends each parsed record to whatever the array
 * already holds.
 */
package com.kuaishou.proto.reco.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class RecoMagicFaceMeta extends MessageNano {
  /**
   * Lazily created zero-length array shared by all callers, guarded by the runtime lock and a
   * second null check.
   */
  private static volatile RecoMagicFaceMeta[] _emptyArray;
  public MagicFacePhotoMetaInfo[] photoInfo;

  public static RecoMagicFaceMeta[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RecoMagicFaceMeta[0];
        }
      }
    }
    return _emptyArray;
  }

  public RecoMagicFaceMeta() {
    clear();
  }

  public RecoMagicFaceMeta clear() {
    // Defaults to a shared empty array rather than null, so after clear, loops over photoInfo need
    // no null check.
    photoInfo = MagicFacePhotoMetaInfo.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (photoInfo != null && photoInfo.length > 0) {
      for (int i = 0; i < photoInfo.length; i++) {
        MagicFacePhotoMetaInfo element = photoInfo[i];
        if (element != null) {
          // Each record is written as tag 1 followed by its length and bytes; the length comes
          // from the element's own size calculation.
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (photoInfo != null && photoInfo.length > 0) {
      for (int i = 0; i < photoInfo.length; i++) {
        MagicFacePhotoMetaInfo element = photoInfo[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public RecoMagicFaceMeta mergeFrom(CodedInputByteBufferNano input)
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
        // Key 10 is field 1 with the length-delimited wire type.
        case 10: {
          // Looks ahead for consecutive tag-10 entries so the array is reallocated once per run,
          // with existing entries kept in front.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = photoInfo == null ? 0 : photoInfo.length;
          MagicFacePhotoMetaInfo[] newArray = new MagicFacePhotoMetaInfo[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(photoInfo, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = new MagicFacePhotoMetaInfo();
            input.readMessage(newArray[i]);
            // Skips the next entry's tag, which is known to be 10; the last entry leaves the
            // following tag for the loop's readTag.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new MagicFacePhotoMetaInfo();
          input.readMessage(newArray[i]);
          photoInfo = newArray;
          break;
        }
      }
    }
  }

  public static RecoMagicFaceMeta parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RecoMagicFaceMeta(), data);
  }

  public static RecoMagicFaceMeta parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new RecoMagicFaceMeta().mergeFrom(input);
  }
}
