/*
 * Declares six protocol buffer messages as mutable holders with public fields. UrlPackage
 * describes a page and ElementPackage an element by action and params; TaskEvent and ShowEvent
 * each embed one of each, ShowEvent also a referring page, and CustomEvent holds key, value and
 * biz strings with a page. EventPackage wraps a TaskEvent, a ShowEvent and a CustomEvent, each
 * optional and all three settable at once, and writes whichever are non-null. Each message omits
 * default-valued fields, and each writeTo must stay in step with its computeSerializedSize,
 * because nested messages are prefixed with their computed length.
 */
package com.kuaishou.protobuf.log.event.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Client events (task, show and custom events) with their page (url) and element packages.
 */
public interface ClientEvent {
  /**
   * Also embedded by the hybrid statistic events; all four fields default to empty or zero and are
   * then left out of the encoding.
   */
  public static final class UrlPackage extends MessageNano {
    private static volatile UrlPackage[] _emptyArray;
    public String page;
    public String identity;
    public String params;
    public int pageType;

    /**
     * Lazily creates one zero-length UrlPackage array under the library's shared lock and returns
     * that same array on every call.
     */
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

    /**
     * Resets to defaults and sets cachedSize to -1 so the next size query recomputes rather than
     * reusing a length from before the reset.
     */
    public UrlPackage clear() {
      page = "";
      identity = "";
      params = "";
      pageType = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Fields go out in number order, 1 to 4, each only when non-default; an all-default UrlPackage
     * therefore produces no bytes of its own, yet embedded in another message it still costs its
     * tag plus a zero length byte.
     */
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

    /**
     * Mirrors writeTo condition for condition; for example page "home" and pageType 2 give 6 + 2 =
     * 8 bytes (tag, length, four characters; tag, value).
     */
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

    /**
     * Tags are field number times 8 plus wire type: 10, 18 and 26 are fields 1 to 3 as
     * length-delimited strings, and 32 is field 4 as a varint. A later duplicate of any field
     * overwrites the earlier value.
     */
    @Override
    public UrlPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Tags for other fields, or known numbers with an unexpected wire type such as field 1
            // sent as varint tag 8, fall through to here and are skipped; false marks an end-group
            // tag and returns what has been read.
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

  /**
   * Two string fields, action at 1 and params at 2, both omitted from the encoding while empty.
   */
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

    /**
     * Must test the same conditions as computeSerializedSize, since an enclosing TaskEvent or
     * ShowEvent writes the computed size as this message's length prefix.
     */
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

    /**
     * Example: action "tap" alone gives 1 + 1 + 3 = 5 bytes; both fields empty gives 0.
     */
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

    /**
     * Case 10 is field 1 and case 18 field 2, both length-delimited; every other tag is skipped.
     */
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

  /**
   * Holds up to three event kinds; nothing here enforces that only one is set, so all non-null
   * ones are written, in field order 1 to 3.
   */
  public static final class EventPackage extends MessageNano {
    private static volatile EventPackage[] _emptyArray;
    public TaskEvent taskEvent;
    public ShowEvent showEvent;
    public CustomEvent customEvent;

    public static EventPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EventPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public EventPackage() {
      clear();
    }

    public EventPackage clear() {
      taskEvent = null;
      showEvent = null;
      customEvent = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Each nested event is written as its tag, its computed length and then its own fields, so a
     * set but empty TaskEvent still costs 2 bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (taskEvent != null) {
        output.writeMessage(1, taskEvent);
      }
      if (showEvent != null) {
        output.writeMessage(2, showEvent);
      }
      if (customEvent != null) {
        output.writeMessage(3, customEvent);
      }
      super.writeTo(output);
    }

    /**
     * Adds, per non-null event, its tag byte, the varint of its size and the size itself; a
     * ShowEvent of 130 bytes adds 1 + 2 + 130 = 133.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (taskEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, taskEvent);
      }
      if (showEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, showEvent);
      }
      if (customEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, customEvent);
      }
      return size;
    }

    /**
     * Tags 10, 18 and 26 are fields 1 to 3 as length-delimited messages.
     */
    @Override
    public EventPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
            // Allocates the nested event only on first sight; if the field appears again, or the
            // target already held one, readMessage merges into the existing object instead of
            // replacing it.
            if (taskEvent == null) {
              taskEvent = new TaskEvent();
            }
            input.readMessage(taskEvent);
            break;
          }
          case 18: {
            if (showEvent == null) {
              showEvent = new ShowEvent();
            }
            input.readMessage(showEvent);
            break;
          }
          case 26: {
            if (customEvent == null) {
              customEvent = new CustomEvent();
            }
            input.readMessage(customEvent);
            break;
          }
        }
      }
    }

    public static EventPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EventPackage(), data);
    }

    /**
     * Reads from the stream's current position until readTag returns 0 or an end-group tag is met.
     */
    public static EventPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new EventPackage().mergeFrom(input);
    }
  }

  /**
   * Mixes strings, four int32 codes and two optional nested messages; the nested ones stay null
   * until set or parsed, and null ones are not written.
   */
  public static final class TaskEvent extends MessageNano {
    private static volatile TaskEvent[] _emptyArray;
    public String eventId;
    public int type;
    public int status;
    public int operationType;
    public int operationDirection;
    public String sessionId;
    public String details;
    public ElementPackage elementPackage;
    public UrlPackage urlPackage;

    public static TaskEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TaskEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public TaskEvent() {
      clear();
    }

    /**
     * Sets every field back to its default, including dropping both nested packages, and marks the
     * size as not computed.
     */
    public TaskEvent clear() {
      eventId = "";
      type = 0;
      status = 0;
      operationType = 0;
      operationDirection = 0;
      sessionId = "";
      details = "";
      elementPackage = null;
      urlPackage = null;
      cachedSize = -1;
      return this;
    }

    /**
     * The four int32 codes are written only when nonzero; a negative code such as -1 costs 11
     * bytes, one for the tag and ten for the sign-extended varint.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (!eventId.equals("")) {
        output.writeString(1, eventId);
      }
      if (type != 0) {
        output.writeInt32(2, type);
      }
      if (status != 0) {
        output.writeInt32(3, status);
      }
      if (operationType != 0) {
        output.writeInt32(4, operationType);
      }
      if (operationDirection != 0) {
        output.writeInt32(5, operationDirection);
      }
      if (!sessionId.equals("")) {
        output.writeString(6, sessionId);
      }
      if (!details.equals("")) {
        output.writeString(7, details);
      }
      if (elementPackage != null) {
        output.writeMessage(8, elementPackage);
      }
      if (urlPackage != null) {
        output.writeMessage(9, urlPackage);
      }
      super.writeTo(output);
    }

    /**
     * Must stay in step with writeTo: each added term uses the same field number and condition,
     * otherwise an enclosing EventPackage would write a wrong length prefix.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!eventId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, eventId);
      }
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, type);
      }
      if (status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, status);
      }
      if (operationType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, operationType);
      }
      if (operationDirection != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, operationDirection);
      }
      if (!sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, sessionId);
      }
      if (!details.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, details);
      }
      if (elementPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, elementPackage);
      }
      if (urlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, urlPackage);
      }
      return size;
    }

    /**
     * Tag map: 10 eventId, 16, 24, 32 and 40 the four int32 codes at fields 2 to 5, 50 sessionId,
     * 58 details, 66 elementPackage, 74 urlPackage; each is number times 8 plus wire type 0 or 2.
     */
    @Override
    public TaskEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
            eventId = input.readString();
            break;
          }
          case 16: {
            type = input.readInt32();
            break;
          }
          case 24: {
            status = input.readInt32();
            break;
          }
          case 32: {
            operationType = input.readInt32();
            break;
          }
          case 40: {
            operationDirection = input.readInt32();
            break;
          }
          case 50: {
            sessionId = input.readString();
            break;
          }
          case 58: {
            details = input.readString();
            break;
          }
          case 66: {
            // Merges into an existing ElementPackage when one is already present, so its earlier
            // fields survive unless the new bytes overwrite them.
            if (elementPackage == null) {
              elementPackage = new ElementPackage();
            }
            input.readMessage(elementPackage);
            break;
          }
          case 74: {
            if (urlPackage == null) {
              urlPackage = new UrlPackage();
            }
            input.readMessage(urlPackage);
            break;
          }
        }
      }
    }

    /**
     * Throws InvalidProtocolBufferNanoException if the bytes are malformed or end mid-field.
     */
    public static TaskEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TaskEvent(), data);
    }

    public static TaskEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new TaskEvent().mergeFrom(input);
    }
  }

  /**
   * Thirteen fields mixing int32 codes, strings, three optional nested messages, two int64 values
   * and two booleans; each is omitted from the encoding while it holds its default.
   */
  public static final class ShowEvent extends MessageNano {
    private static volatile ShowEvent[] _emptyArray;
    public int type;
    public int pageKind;
    public String eventId;
    public int actionType;
    public int status;
    public ElementPackage elementPackage;
    public UrlPackage urlPackage;
    public UrlPackage referUrlPackage;
    public String details;
    /**
     * Int64 values encode as varints: timeCost 300 costs 3 bytes with its tag, while 0 costs
     * nothing because it is skipped.
     */
    public long timeCost;
    public long stayLength;
    /**
     * A false flag is never written, so parsing cannot tell false from absent; true costs 2 bytes,
     * tag 96 or 104 plus one byte.
     */
    public boolean hot;
    public boolean cold;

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

    public ShowEvent clear() {
      type = 0;
      pageKind = 0;
      eventId = "";
      actionType = 0;
      status = 0;
      elementPackage = null;
      urlPackage = null;
      referUrlPackage = null;
      details = "";
      timeCost = 0L;
      stayLength = 0L;
      hot = false;
      cold = false;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in number order 1 to 13 under the same conditions computeSerializedSize uses;
     * urlPackage and referUrlPackage are separate fields and each is written in full when
     * non-null.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (type != 0) {
        output.writeInt32(1, type);
      }
      if (pageKind != 0) {
        output.writeInt32(2, pageKind);
      }
      if (!eventId.equals("")) {
        output.writeString(3, eventId);
      }
      if (actionType != 0) {
        output.writeInt32(4, actionType);
      }
      if (status != 0) {
        output.writeInt32(5, status);
      }
      if (elementPackage != null) {
        output.writeMessage(6, elementPackage);
      }
      if (urlPackage != null) {
        output.writeMessage(7, urlPackage);
      }
      if (referUrlPackage != null) {
        output.writeMessage(8, referUrlPackage);
      }
      if (!details.equals("")) {
        output.writeString(9, details);
      }
      if (timeCost != 0L) {
        output.writeInt64(10, timeCost);
      }
      if (stayLength != 0L) {
        output.writeInt64(11, stayLength);
      }
      if (hot) {
        output.writeBool(12, hot);
      }
      if (cold) {
        output.writeBool(13, cold);
      }
      super.writeTo(output);
    }

    /**
     * Example: type 1, hot true and a stayLength of 300 give 2 + 2 + 3 = 7 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      }
      if (pageKind != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, pageKind);
      }
      if (!eventId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, eventId);
      }
      if (actionType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, actionType);
      }
      if (status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, status);
      }
      if (elementPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, elementPackage);
      }
      if (urlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, urlPackage);
      }
      if (referUrlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, referUrlPackage);
      }
      if (!details.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, details);
      }
      if (timeCost != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(10, timeCost);
      }
      if (stayLength != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(11, stayLength);
      }
      if (hot) {
        size += CodedOutputByteBufferNano.computeBoolSize(12, hot);
      }
      if (cold) {
        size += CodedOutputByteBufferNano.computeBoolSize(13, cold);
      }
      return size;
    }

    /**
     * Tags 8 to 104 cover fields 1 to 13: varint fields at 8, 16, 32, 40, 80, 88, 96 and 104,
     * length-delimited ones at 26, 50, 58, 66 and 74.
     */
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
          case 16: {
            pageKind = input.readInt32();
            break;
          }
          case 26: {
            eventId = input.readString();
            break;
          }
          case 32: {
            actionType = input.readInt32();
            break;
          }
          case 40: {
            status = input.readInt32();
            break;
          }
          case 50: {
            // All three nested packages follow the same rule: create on first occurrence, then
            // merge any later occurrence into that same object.
            if (elementPackage == null) {
              elementPackage = new ElementPackage();
            }
            input.readMessage(elementPackage);
            break;
          }
          case 58: {
            if (urlPackage == null) {
              urlPackage = new UrlPackage();
            }
            input.readMessage(urlPackage);
            break;
          }
          case 66: {
            if (referUrlPackage == null) {
              referUrlPackage = new UrlPackage();
            }
            input.readMessage(referUrlPackage);
            break;
          }
          case 74: {
            details = input.readString();
            break;
          }
          case 80: {
            timeCost = input.readInt64();
            break;
          }
          case 88: {
            stayLength = input.readInt64();
            break;
          }
          case 96: {
            // readBool treats any nonzero varint as true.
            hot = input.readBool();
            break;
          }
          case 104: {
            cold = input.readBool();
            break;
          }
        }
      }
    }

    public static ShowEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ShowEvent(), data);
    }

    public static ShowEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new ShowEvent().mergeFrom(input);
    }
  }

  /**
   * Three strings at fields 1 to 3 and an optional UrlPackage at 4; a CustomEvent with only key
   * set encodes to a tag, a length and the key's UTF-8 bytes.
   */
  public static final class CustomEvent extends MessageNano {
    private static volatile CustomEvent[] _emptyArray;
    public String key;
    public String value;
    public String biz;
    public UrlPackage urlPackage;

    public static CustomEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CustomEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public CustomEvent() {
      clear();
    }

    public CustomEvent clear() {
      key = "";
      value = "";
      biz = "";
      urlPackage = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Order and conditions match computeSerializedSize; an EventPackage holding this message
     * depends on that to write a correct length.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (!key.equals("")) {
        output.writeString(1, key);
      }
      if (!value.equals("")) {
        output.writeString(2, value);
      }
      if (!biz.equals("")) {
        output.writeString(3, biz);
      }
      if (urlPackage != null) {
        output.writeMessage(4, urlPackage);
      }
      super.writeTo(output);
    }

    /**
     * Example: key "a" and value "bc" give (1 + 1 + 1) + (1 + 1 + 2) = 7 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!key.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, key);
      }
      if (!value.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, value);
      }
      if (!biz.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, biz);
      }
      if (urlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, urlPackage);
      }
      return size;
    }

    /**
     * Cases 10, 18 and 26 read the strings at fields 1 to 3, overwriting any earlier value; case
     * 34 is field 4 as a nested message.
     */
    @Override
    public CustomEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
            key = input.readString();
            break;
          }
          case 18: {
            value = input.readString();
            break;
          }
          case 26: {
            biz = input.readString();
            break;
          }
          case 34: {
            // Creates the UrlPackage only when field 4 appears, so a parse without it leaves
            // urlPackage null and a re-encode omits it again.
            if (urlPackage == null) {
              urlPackage = new UrlPackage();
            }
            input.readMessage(urlPackage);
            break;
          }
        }
      }
    }

    public static CustomEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CustomEvent(), data);
    }

    /**
     * Stops at end of stream or an end-group tag; read errors and malformed data surface as
     * IOException.
     */
    public static CustomEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new CustomEvent().mergeFrom(input);
    }
  }
}
