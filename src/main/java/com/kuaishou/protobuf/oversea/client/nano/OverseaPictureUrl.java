/*
 * Defines PictureUrl, a nano protobuf message with no declared fields. Serializing adds nothing
 * beyond what the base message writes, and parsing reads tags until the input ends, skipping each
 * field it meets.
 */
package com.kuaishou.protobuf.oversea.client.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Picture address messages of the oversea client.
 */
public interface OverseaPictureUrl {
  public static final class PictureUrl extends MessageNano {
    private static volatile PictureUrl[] _emptyArray;

    public static PictureUrl[] emptyArray() {
      // Double-checked locking: the volatile field lets callers skip the shared lock once the
      // zero-length array exists, and the second null check stops two threads from each creating
      // one.
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PictureUrl[0];
          }
        }
      }
      return _emptyArray;
    }

    public PictureUrl() {
      clear();
    }

    public PictureUrl clear() {
      // Minus one marks the size as not yet computed, so the next size request recomputes it.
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
    public PictureUrl mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // A tag of 0 means the input has ended, which ends this message.
          case 0:
            return this;
          default: {
            // Every field is unknown here, so each is skipped. A false result, which an end-group
            // tag gives, ends the message there.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static PictureUrl parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PictureUrl(), data);
    }

    public static PictureUrl parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new PictureUrl().mergeFrom(input);
    }
  }
}
