package com.kuaishou.protobuf.log.event.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The page (url) and element packages of client events.
 */
public interface ClientEvent {
  public static final class UrlPackage extends MessageNano {
    private static volatile UrlPackage[] _emptyArray;
    public String page;
    public String identity;
    public String params;
    public int pageType;

    public static UrlPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UrlPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public UrlPackage() {
      clear();
    }

    public UrlPackage clear() {
      page = "";
      identity = "";
      params = "";
      pageType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (!page.equals("")) {
        output.writeString(1, page);
      }
      if (!identity.equals("")) {
        output.writeString(2, identity);
      }
      if (!params.equals("")) {
        output.writeString(3, params);
      }
      if (pageType != 0) {
        output.writeInt32(4, pageType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!page.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, page);
      }
      if (!identity.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, identity);
      }
      if (!params.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, params);
      }
      if (pageType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, pageType);
      }
      return size;
    }

    @Override
    public UrlPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
            page = input.readString();
            break;
          }
          case 18: {
            identity = input.readString();
            break;
          }
          case 26: {
            params = input.readString();
            break;
          }
          case 32: {
            pageType = input.readInt32();
            break;
          }
        }
      }
    }

    public static UrlPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UrlPackage(), data);
    }

    public static UrlPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new UrlPackage().mergeFrom(input);
    }
  }

  public static final class ElementPackage extends MessageNano {
    private static volatile ElementPackage[] _emptyArray;
    public String action;
    public String params;

    public static ElementPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ElementPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public ElementPackage() {
      clear();
    }

    public ElementPackage clear() {
      action = "";
      params = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (!action.equals("")) {
        output.writeString(1, action);
      }
      if (!params.equals("")) {
        output.writeString(2, params);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!action.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, action);
      }
      if (!params.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, params);
      }
      return size;
    }

    @Override
    public ElementPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
            action = input.readString();
            break;
          }
          case 18: {
            params = input.readString();
            break;
          }
        }
      }
    }

    public static ElementPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ElementPackage(), data);
    }

    public static ElementPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new ElementPackage().mergeFrom(input);
    }
  }
}
