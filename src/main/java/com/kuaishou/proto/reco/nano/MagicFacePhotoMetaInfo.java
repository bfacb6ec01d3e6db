/*
 * Holds one record of five fields (three int64 scalars, a string and a repeated int64 list) and
 * converts it to and from the protobuf binary format through the nano runtime. The constructor
 * runs clear to set every field to its default. writeTo emits each non-default field, and
 * computeSerializedSize must count exactly the bytes writeTo emits. mergeFrom reads tags until the
 * input ends, overwriting scalars and appending list entries, and both static parseFrom methods
 * merge into a fresh instance.
 */
package com.kuaishou.proto.reco.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class MagicFacePhotoMetaInfo extends MessageNano {
  /**
   * Shared zero-length array, created once under the runtime's lazy-init lock; the volatile field
   * and the second null check keep two threads from publishing different instances.
   */
  private static volatile MagicFacePhotoMetaInfo[] _emptyArray;
  public long photoId;
  public String expTag;
  public long[] magicFaceId;
  public long flashTemplateId;
  public long photoViewStartTime;

  public static MagicFacePhotoMetaInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MagicFacePhotoMetaInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public MagicFacePhotoMetaInfo() {
    clear();
  }

  public MagicFacePhotoMetaInfo clear() {
    photoId = 0L;
    expTag = "";
    magicFaceId = WireFormatNano.EMPTY_LONG_ARRAY;
    flashTemplateId = 0L;
    photoViewStartTime = 0L;
    // -1 marks the cached size as stale, so the next size query recomputes it after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Zero and empty values are skipped, so a field set to its default reads back the same as one
    // never set.
    if (photoId != 0L) {
      output.writeInt64(1, photoId);
    }
    if (!expTag.equals("")) {
      output.writeString(2, expTag);
    }
    // Each entry gets its own tag 3 in unpacked form, although mergeFrom also accepts the packed
    // form.
    if (magicFaceId != null && magicFaceId.length > 0) {
      for (int i = 0; i < magicFaceId.length; i++) {
        output.writeInt64(3, magicFaceId[i]);
      }
    }
    if (flashTemplateId != 0L) {
      output.writeInt64(4, flashTemplateId);
    }
    if (photoViewStartTime != 0L) {
      output.writeInt64(5, photoViewStartTime);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (photoId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, photoId);
    }
    if (!expTag.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, expTag);
    }
    if (magicFaceId != null && magicFaceId.length > 0) {
      int dataSize = 0;
      for (int i = 0; i < magicFaceId.length; i++) {
        dataSize += CodedOutputByteBufferNano
            .computeInt64SizeNoTag(magicFaceId[i]);
      }
      size += dataSize;
      // Adds one tag byte per entry, because the key for field 3 (24) fits in one byte; for {1,
      // 300} the payloads take 1 + 2 bytes and the tags take 2, giving 5.
      size += 1 * magicFaceId.length;
    }
    if (flashTemplateId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, flashTemplateId);
    }
    if (photoViewStartTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, photoViewStartTime);
    }
    return size;
  }

  @Override
  public MagicFacePhotoMetaInfo mergeFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 means the input is exhausted.
        case 0:
          return this;
        default: {
          // Unrecognised tags are skipped; parsing stops early when the runtime reports that the
          // field cannot be skipped.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Each key is the field number shifted left three bits plus the wire type: 8 is field 1 as
        // a varint, 18 is field 2 length-delimited, 24 and 26 are field 3 unpacked and packed, and
        // 32 and 40 are fields 4 and 5.
        case 8: {
          photoId = input.readInt64();
          break;
        }
        case 18: {
          expTag = input.readString();
          break;
        }
        case 24: {
          // Counts the unbroken run of tag-24 entries ahead so the array grows once; for example,
          // 2 existing ids plus 3 on the wire give a 5-slot array with the old ids copied to the
          // front.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
          int i = magicFaceId == null ? 0 : magicFaceId.length;
          long[] newArray = new long[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(magicFaceId, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = input.readInt64();
            // Consumes the tag of the next entry, which is already known to be 24; the final entry
            // skips this so the loop's next readTag sees whatever field follows.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = input.readInt64();
          magicFaceId = newArray;
          break;
        }
        case 26: {
          // In the packed form the payload length becomes a limit, the varints are counted, and
          // the position is rewound so they can be read again into the enlarged array.
          int length = input.readRawVarint32();
          int limit = input.pushLimit(length);
          int arrayLength = 0;
          int startPos = input.getPosition();
          while (input.getBytesUntilLimit() > 0) {
            input.readInt64();
            arrayLength++;
          }
          input.rewindToPosition(startPos);
          int i = magicFaceId == null ? 0 : magicFaceId.length;
          long[] newArray = new long[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(magicFaceId, 0, newArray, 0, i);
          }
          for (; i < newArray.length; ++i) {
            newArray[i] = input.readInt64();
          }
          magicFaceId = newArray;
          // Restores the outer limit so fields after the packed block are still read.
          input.popLimit(limit);
          break;
        }
        case 32: {
          flashTemplateId = input.readInt64();
          break;
        }
        case 40: {
          photoViewStartTime = input.readInt64();
          break;
        }
      }
    }
  }

  public static MagicFacePhotoMetaInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MagicFacePhotoMetaInfo(), data);
  }

  public static MagicFacePhotoMetaInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new MagicFacePhotoMetaInfo().mergeFrom(input);
  }
}
