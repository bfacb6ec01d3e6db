/*
 * Defines AppPackage, a protobuf-nano message with no fields. Encoding it adds nothing of its own,
 * parsing skips and drops every field it meets, and its shared empty array is created once under
 * the library's lazy-init lock.
 */
package com.kuaishou.client.log.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The app package of the client log.
 */
public interface ClientCommon {
  public static final class AppPackage extends MessageNano {
    private static volatile AppPackage[] _emptyArray;

    public static AppPackage[] emptyArray() {
      // The unlocked check lets later calls skip the lock; the second check inside stops two
      // threads from both allocating.
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AppPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public AppPackage() {
      clear();
    }

    public AppPackage clear() {
      // -1 forces the next size query to recompute instead of reusing a cached length.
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
    public AppPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown fields are discarded; a false result, returned for an end-group tag, ends
            // parsing early.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static AppPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AppPackage(), data);
    }

    public static AppPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new AppPackage().mergeFrom(input);
    }
  }
}
