/*
 * Four protobuf nano messages: ClickEvent and ShowEvent nest UrlPackage and ElementPackage, and
 * ClickEvent also nests ClientContent.ContentPackage. Each keeps three methods in step: writeTo
 * writes a field only when it differs from its default (0, empty string or null),
 * computeSerializedSize counts exactly the same fields, and mergeFrom maps each tag, the field
 * number times 8 plus the wire type, back to a field and hands any other tag to parseUnknownField.
 * A field left at its default is absent on the wire and decodes back to that default.
 */
package com.kuaishou.client.log.event.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.client.log.content.packages.nano.ClientContent;

/**
 * Click and show events of the client log, with their page (url) and element packages.
 */
public interface ClientEvent {
  public static final class UrlPackage extends MessageNano {
    private static volatile UrlPackage[] _emptyArray;
    public int page;
    /**
     * page2 and params must not be null: writeTo and computeSerializedSize call equals on them,
     * and clear sets them to empty strings.
     */
    public String page2;
    public String params;

    public static UrlPackage[] emptyArray() {
      if (_emptyArray == null) {
        // Same double-checked creation as in ClientContent: one shared zero-length array per
        // message type.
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

    /**
     * Resets every field to the value writeTo skips, so a cleared UrlPackage writes zero bytes.
     */
    public UrlPackage clear() {
      page = 0;
      page2 = "";
      params = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (page != 0) {
        // A negative page still takes ten bytes, because int32 varints are sign-extended to 64
        // bits.
        output.writeInt32(1, page);
      }
      if (!page2.equals("")) {
        output.writeString(2, page2);
      }
      if (!params.equals("")) {
        output.writeString(3, params);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Must test the same conditions as writeTo, because a nested message's length prefix comes
      // from this count. For page 5 and params "ab": 2 bytes for field 1, plus 1 tag, 1 length and
      // 2 data bytes for field 3, give 6.
      if (page != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, page);
      }
      if (!page2.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, page2);
      }
      if (!params.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, params);
      }
      return size;
    }

    @Override
    public UrlPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        // Case order does not matter: Java matches the tag value, so default only takes tags other
        // than 0, 8, 18 and 26.
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 8 is field 1 with wire type 0 (varint); 18 and 26 are fields 2 and 3 with wire type 2
          // (length-delimited).
          case 8: {
            page = input.readInt32();
            break;
          }
          case 18: {
            // If the field occurs again, the later value overwrites the earlier one, as protobuf
            // does for scalar fields.
            page2 = input.readString();
            break;
          }
          case 26: {
            params = input.readString();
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

  /**
   * Seven optional scalar fields numbered 1 to 7 in declaration order; action2, name and params
   * must stay non-null for writeTo and computeSerializedSize.
   */
  public static final class ElementPackage extends MessageNano {
    private static volatile ElementPackage[] _emptyArray;
    public int action;
    public String action2;
    public String name;
    public int type;
    public int index;
    public int value;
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

    /**
     * Called by the constructor, so a new ElementPackage already has empty strings rather than
     * nulls.
     */
    public ElementPackage clear() {
      action = 0;
      action2 = "";
      name = "";
      type = 0;
      index = 0;
      value = 0;
      params = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (action != 0) {
        output.writeInt32(1, action);
      }
      if (!action2.equals("")) {
        output.writeString(2, action2);
      }
      if (!name.equals("")) {
        output.writeString(3, name);
      }
      if (type != 0) {
        output.writeInt32(4, type);
      }
      if (index != 0) {
        output.writeInt32(5, index);
      }
      if (value != 0) {
        output.writeInt32(6, value);
      }
      if (!params.equals("")) {
        output.writeString(7, params);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Follows writeTo field by field; a field counted here but not written, or the reverse,
      // would corrupt the length prefix of an enclosing message.
      if (action != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, action);
      }
      if (!action2.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, action2);
      }
      if (!name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, name);
      }
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, type);
      }
      if (index != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, index);
      }
      if (value != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, value);
      }
      if (!params.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, params);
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
          // Varint fields 1, 4, 5 and 6 use tags 8, 32, 40 and 48; string fields 2, 3 and 7 use
          // 18, 26 and 58, each adding wire type 2 to the field number times 8.
          case 8: {
            action = input.readInt32();
            break;
          }
          case 18: {
            action2 = input.readString();
            break;
          }
          case 26: {
            name = input.readString();
            break;
          }
          case 32: {
            type = input.readInt32();
            break;
          }
          case 40: {
            index = input.readInt32();
            break;
          }
          case 48: {
            value = input.readInt32();
            break;
          }
          case 58: {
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

  /**
   * Five fields: varints 1 and 2, then messages 3 to 5.
   */
  public static final class ClickEvent extends MessageNano {
    private static volatile ClickEvent[] _emptyArray;
    public int type;
    public int direction;
    /**
     * Sub-messages are null when absent; an empty non-null one is still written as a zero-length
     * field.
     */
    public UrlPackage urlPackage;
    public ElementPackage elementPackage;
    public ClientContent.ContentPackage contentPackage;

    public static ClickEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ClickEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public ClickEvent() {
      clear();
    }

    public ClickEvent clear() {
      type = 0;
      direction = 0;
      urlPackage = null;
      elementPackage = null;
      contentPackage = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // type 0 is never written, so a reader cannot tell 0 from an absent field.
      if (type != 0) {
        output.writeInt32(1, type);
      }
      if (direction != 0) {
        output.writeInt32(2, direction);
      }
      if (urlPackage != null) {
        // writeMessage writes the sub-message's length before its bytes, so that length must equal
        // what the sub-message's writeTo emits.
        output.writeMessage(3, urlPackage);
      }
      if (elementPackage != null) {
        output.writeMessage(4, elementPackage);
      }
      if (contentPackage != null) {
        output.writeMessage(5, contentPackage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      }
      if (direction != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, direction);
      }
      if (urlPackage != null) {
        // computeMessageSize counts the tag, the length prefix and the sub-message's own size; an
        // empty UrlPackage costs 2 bytes.
        size += CodedOutputByteBufferNano.computeMessageSize(3, urlPackage);
      }
      if (elementPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, elementPackage);
      }
      if (contentPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, contentPackage);
      }
      return size;
    }

    @Override
    public ClickEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          case 8: {
            type = input.readInt32();
            break;
          }
          // 16 is field 2 with the varint wire type.
          case 16: {
            direction = input.readInt32();
            break;
          }
          // 26 is field 3, length-delimited. An existing sub-message is reused, so a second
          // occurrence of the field merges into the first rather than replacing it.
          case 26: {
            if (urlPackage == null) {
              urlPackage = new UrlPackage();
            }
            input.readMessage(urlPackage);
            break;
          }
          case 34: {
            if (elementPackage == null) {
              elementPackage = new ElementPackage();
            }
            input.readMessage(elementPackage);
            break;
          }
          case 42: {
            if (contentPackage == null) {
              // ContentPackage declares no fields, so its body is read and dropped as unknown
              // fields.
              contentPackage = new ClientContent.ContentPackage();
            }
            input.readMessage(contentPackage);
            break;
          }
        }
      }
    }

    /**
     * Throws InvalidProtocolBufferNanoException for bytes that end inside a field or are otherwise
     * malformed.
     */
    public static ClickEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ClickEvent(), data);
    }

    public static ClickEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new ClickEvent().mergeFrom(input);
    }
  }

  /**
   * Numbers its fields differently from ClickEvent: urlPackage is field 2 and elementPackage field
   * 3 here, so tag 26 means elementPackage in ShowEvent but urlPackage in ClickEvent.
   */
  public static final class ShowEvent extends MessageNano {
    private static volatile ShowEvent[] _emptyArray;
    public int type;
    public UrlPackage urlPackage;
    public ElementPackage elementPackage;

    public static ShowEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ShowEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public ShowEvent() {
      clear();
    }

    /**
     * Sub-messages are dropped, not cleared, so a parse after clear starts from fresh instances.
     */
    public ShowEvent clear() {
      type = 0;
      urlPackage = null;
      elementPackage = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (type != 0) {
        output.writeInt32(1, type);
      }
      if (urlPackage != null) {
        output.writeMessage(2, urlPackage);
      }
      if (elementPackage != null) {
        output.writeMessage(3, elementPackage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      }
      if (urlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, urlPackage);
      }
      if (elementPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, elementPackage);
      }
      return size;
    }

    @Override
    public ShowEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          case 8: {
            type = input.readInt32();
            break;
          }
          // 18 is field 2, length-delimited; as in ClickEvent, a repeated occurrence merges into
          // the existing sub-message.
          case 18: {
            if (urlPackage == null) {
              urlPackage = new UrlPackage();
            }
            input.readMessage(urlPackage);
            break;
          }
          case 26: {
            if (elementPackage == null) {
              elementPackage = new ElementPackage();
            }
            input.readMessage(elementPackage);
            break;
          }
        }
      }
    }

    public static ShowEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ShowEvent(), data);
    }

    public static ShowEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      // Builds a fresh message and merges the input into it; unlike the byte[] form, it throws a
      // plain IOException.
      return new ShowEvent().mergeFrom(input);
    }
  }
}
