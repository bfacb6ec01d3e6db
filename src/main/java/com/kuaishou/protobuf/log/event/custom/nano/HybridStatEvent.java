/*
 * Declares two protocol buffer messages for a web container's statistics, a page-load event and a
 * batch of custom events, each a plain mutable holder with public fields. Both share fields 1 to 7
 * with identical types, including two nested ClientEvent.UrlPackage messages for the current and
 * referring page. From field 8 on they diverge: the load event puts eventTriggerSource at 8 and
 * data at 9, while the batch puts data at 8 followed by three counts and two trigger strings.
 * Bytes of one type parsed as the other would therefore land data in the wrong field.
 */
package com.kuaishou.protobuf.log.event.custom.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;

/**
 * Web container (hybrid) statistic events: the page load event and the batch of custom events.
 */
public interface HybridStatEvent {
  /**
   * Every field starts at its default through clear; writeTo and computeSerializedSize skip any
   * field still equal to that default, so a zero or empty value and an unset one encode
   * identically.
   */
  public static final class HybridLoadStatEvent extends MessageNano {
    private static volatile HybridLoadStatEvent[] _emptyArray;
    public int containerType;
    public String containerSessionId;
    public String projectId;
    public String sdkVersion;
    /**
     * Null means absent; mergeFrom creates the nested message only when its tag appears.
     */
    public ClientEvent.UrlPackage urlPackage;
    public ClientEvent.UrlPackage referUrlPackage;
    public String clientExtraAttr;
    public String eventTriggerSource;
    public String data;

    public static HybridLoadStatEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new HybridLoadStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public HybridLoadStatEvent() {
      clear();
    }

    public HybridLoadStatEvent clear() {
      // Resets every field to its default, drops both nested packages and sets cachedSize to -1,
      // so a reused instance has its size recomputed from scratch.
      containerType = 0;
      containerSessionId = "";
      projectId = "";
      sdkVersion = "";
      urlPackage = null;
      referUrlPackage = null;
      clientExtraAttr = "";
      eventTriggerSource = "";
      data = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Fields are written in ascending number order and must be tested with exactly the conditions
     * used in computeSerializedSize, because MessageNano.toByteArray sizes its buffer from that
     * count and an embedding message uses it as the length prefix. For example, containerType 3
     * costs 2 bytes (tag 8, value 3), while a negative value such as -1 is encoded as a ten-byte
     * varint and costs 11.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (containerType != 0) {
        output.writeInt32(1, containerType);
      }
      if (!containerSessionId.equals("")) {
        output.writeString(2, containerSessionId);
      }
      if (!projectId.equals("")) {
        output.writeString(3, projectId);
      }
      if (!sdkVersion.equals("")) {
        output.writeString(4, sdkVersion);
      }
      if (urlPackage != null) {
        output.writeMessage(5, urlPackage);
      }
      if (referUrlPackage != null) {
        output.writeMessage(6, referUrlPackage);
      }
      if (!clientExtraAttr.equals("")) {
        output.writeString(7, clientExtraAttr);
      }
      if (!eventTriggerSource.equals("")) {
        output.writeString(8, eventTriggerSource);
      }
      if (!data.equals("")) {
        output.writeString(9, data);
      }
      super.writeTo(output);
    }

    /**
     * Sums the encoded size of each non-default field on top of the base count; for instance
     * projectId "abc" adds 5 bytes: one tag byte, one length byte and three characters.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (containerType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, containerType);
      }
      if (!containerSessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, containerSessionId);
      }
      if (!projectId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, projectId);
      }
      if (!sdkVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, sdkVersion);
      }
      if (urlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, urlPackage);
      }
      if (referUrlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, referUrlPackage);
      }
      if (!clientExtraAttr.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, clientExtraAttr);
      }
      if (!eventTriggerSource.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, eventTriggerSource);
      }
      if (!data.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, data);
      }
      return size;
    }

    /**
     * Each tag packs the field number and wire type as number times 8 plus type, so case 8 is
     * field 1 as a varint and case 18 is field 2 as a length-delimited string. Repeated scalar or
     * string tags overwrite earlier values, and the loop ends when readTag returns 0 at end of
     * input.
     */
    @Override
    public HybridLoadStatEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unrecognised tags are skipped; a false result signals an end-group tag and stops
            // parsing with the fields read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            containerType = input.readInt32();
            break;
          }
          case 18: {
            containerSessionId = input.readString();
            break;
          }
          case 26: {
            projectId = input.readString();
            break;
          }
          case 34: {
            sdkVersion = input.readString();
            break;
          }
          case 42: {
            // Reusing an existing urlPackage means a second occurrence of field 5, or a mergeFrom
            // into an object that already holds one, merges into it instead of replacing it.
            if (urlPackage == null) {
              urlPackage = new ClientEvent.UrlPackage();
            }
            input.readMessage(urlPackage);
            break;
          }
          case 50: {
            if (referUrlPackage == null) {
              referUrlPackage = new ClientEvent.UrlPackage();
            }
            input.readMessage(referUrlPackage);
            break;
          }
          case 58: {
            clientExtraAttr = input.readString();
            break;
          }
          case 66: {
            eventTriggerSource = input.readString();
            break;
          }
          case 74: {
            data = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses one complete byte array into a new instance, with malformed input raising
     * InvalidProtocolBufferNanoException.
     */
    public static HybridLoadStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new HybridLoadStatEvent(), data);
    }

    public static HybridLoadStatEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new HybridLoadStatEvent().mergeFrom(input);
    }
  }

  /**
   * Same first seven fields as HybridLoadStatEvent, but data moves to field 8, and fields 9 to 13
   * carry three counts and the trigger event's name and source.
   */
  public static final class HybridCustomBatchEvent extends MessageNano {
    private static volatile HybridCustomBatchEvent[] _emptyArray;
    public int containerType;
    public String containerSessionId;
    public String projectId;
    public String sdkVersion;
    public ClientEvent.UrlPackage urlPackage;
    public ClientEvent.UrlPackage referUrlPackage;
    public String clientExtraAttr;
    public String data;
    /**
     * The three counts are int32 and skipped when zero; a negative count still encodes, costing
     * ten varint bytes plus its tag.
     */
    public int taskEventCount;
    public int h5TriggerCount;
    public int nativeTriggerCount;
    public String triggerEventName;
    public String triggerFrom;

    public static HybridCustomBatchEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new HybridCustomBatchEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public HybridCustomBatchEvent() {
      clear();
    }

    public HybridCustomBatchEvent clear() {
      containerType = 0;
      containerSessionId = "";
      projectId = "";
      sdkVersion = "";
      urlPackage = null;
      referUrlPackage = null;
      clientExtraAttr = "";
      data = "";
      taskEventCount = 0;
      h5TriggerCount = 0;
      nativeTriggerCount = 0;
      triggerEventName = "";
      triggerFrom = "";
      cachedSize = -1;
      return this;
    }

    /**
     * The order and conditions here must match computeSerializedSize field for field, since the
     * output buffer and any embedding length prefix come from the size that method computes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (containerType != 0) {
        output.writeInt32(1, containerType);
      }
      if (!containerSessionId.equals("")) {
        output.writeString(2, containerSessionId);
      }
      if (!projectId.equals("")) {
        output.writeString(3, projectId);
      }
      if (!sdkVersion.equals("")) {
        output.writeString(4, sdkVersion);
      }
      if (urlPackage != null) {
        output.writeMessage(5, urlPackage);
      }
      if (referUrlPackage != null) {
        output.writeMessage(6, referUrlPackage);
      }
      if (!clientExtraAttr.equals("")) {
        output.writeString(7, clientExtraAttr);
      }
      if (!data.equals("")) {
        output.writeString(8, data);
      }
      if (taskEventCount != 0) {
        output.writeInt32(9, taskEventCount);
      }
      if (h5TriggerCount != 0) {
        output.writeInt32(10, h5TriggerCount);
      }
      if (nativeTriggerCount != 0) {
        output.writeInt32(11, nativeTriggerCount);
      }
      if (!triggerEventName.equals("")) {
        output.writeString(12, triggerEventName);
      }
      if (!triggerFrom.equals("")) {
        output.writeString(13, triggerFrom);
      }
      super.writeTo(output);
    }

    /**
     * Example: with only taskEventCount 5 and triggerFrom "ab" set, the size is 2 + 4 = 6 bytes,
     * from tag 72 plus value 5, and tag 106 plus length 2 plus two characters.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (containerType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, containerType);
      }
      if (!containerSessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, containerSessionId);
      }
      if (!projectId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, projectId);
      }
      if (!sdkVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, sdkVersion);
      }
      if (urlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, urlPackage);
      }
      if (referUrlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, referUrlPackage);
      }
      if (!clientExtraAttr.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, clientExtraAttr);
      }
      if (!data.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, data);
      }
      if (taskEventCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, taskEventCount);
      }
      if (h5TriggerCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, h5TriggerCount);
      }
      if (nativeTriggerCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, nativeTriggerCount);
      }
      if (!triggerEventName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, triggerEventName);
      }
      if (!triggerFrom.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, triggerFrom);
      }
      return size;
    }

    /**
     * Tag values follow field number times 8 plus wire type: 66 is field 8 as a string (data here,
     * unlike the load event), 72, 80 and 88 are fields 9 to 11 as varints, and 98 and 106 are
     * fields 12 and 13 as strings.
     */
    @Override
    public HybridCustomBatchEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
            containerType = input.readInt32();
            break;
          }
          case 18: {
            containerSessionId = input.readString();
            break;
          }
          case 26: {
            projectId = input.readString();
            break;
          }
          case 34: {
            sdkVersion = input.readString();
            break;
          }
          case 42: {
            // An existing nested message is merged into rather than replaced, so fields absent
            // from a later occurrence keep their earlier values.
            if (urlPackage == null) {
              urlPackage = new ClientEvent.UrlPackage();
            }
            input.readMessage(urlPackage);
            break;
          }
          case 50: {
            if (referUrlPackage == null) {
              referUrlPackage = new ClientEvent.UrlPackage();
            }
            input.readMessage(referUrlPackage);
            break;
          }
          case 58: {
            clientExtraAttr = input.readString();
            break;
          }
          case 66: {
            data = input.readString();
            break;
          }
          case 72: {
            taskEventCount = input.readInt32();
            break;
          }
          case 80: {
            h5TriggerCount = input.readInt32();
            break;
          }
          case 88: {
            nativeTriggerCount = input.readInt32();
            break;
          }
          case 98: {
            triggerEventName = input.readString();
            break;
          }
          case 106: {
            triggerFrom = input.readString();
            break;
          }
        }
      }
    }

    public static HybridCustomBatchEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new HybridCustomBatchEvent(), data);
    }

    /**
     * Reads from the stream until it ends or an end-group tag appears; read and parse failures
     * surface as IOException.
     */
    public static HybridCustomBatchEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new HybridCustomBatchEvent().mergeFrom(input);
    }
  }
}
