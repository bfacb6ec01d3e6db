/*
 * Two protobuf nano messages that declare no fields: clearing, sizing and writing only reach
 * MessageNano, and mergeFrom reads tags until tag 0, the end of input, passing each to
 * parseUnknownField and stopping early when it returns false, as for an end-group tag. ClickEvent
 * in ClientEvent carries ContentPackage as its field 5.
 */
package com.kuaishou.client.log.content.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Content packages of the client log.
 */
public interface ClientContent {
  public static final class ContentPackage extends MessageNano {
    private static volatile ContentPackage[] _emptyArray;

    /**
     * Double-checked lazy creation: the volatile field lets a thread that sees it non-null skip
     * the lock, and the shared InternalNano.LAZY_INIT_LOCK makes sure the zero-length array is
     * created only once.
     */
    public static ContentPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ContentPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public ContentPackage() {
      clear();
    }

    public ContentPackage clear() {
      // -1 marks the serialized size as not computed, so getSerializedSize calls
      // computeSerializedSize again.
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
    public ContentPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Every tag lands here since no field is declared; the field is read past, and false
            // means an end-group tag, where parsing stops.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * MessageNano.mergeFrom reports malformed bytes as InvalidProtocolBufferNanoException.
     */
    public static ContentPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ContentPackage(), data);
    }

    /**
     * Reads until the end of this input or an end-group tag, so a caller must have limited the
     * input to this message's bytes.
     */
    public static ContentPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new ContentPackage().mergeFrom(input);
    }
  }

  /**
   * Same shape as ContentPackage: no fields, and unknown fields are skipped when parsed.
   */
  public static final class TagPackage extends MessageNano {
    private static volatile TagPackage[] _emptyArray;

    public static TagPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TagPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public TagPackage() {
      clear();
    }

    public TagPackage clear() {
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
    public TagPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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

    public static TagPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TagPackage(), data);
    }

    public static TagPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new TagPackage().mergeFrom(input);
    }
  }
}
