/*
 * Defines two protobuf-nano messages for client log reports: a single report with two 64-bit
 * counters, two strings and up to three nested packages, and a batch that holds a repeated list of
 * such reports. Each message writes only its non-default fields, in field-number order. It
 * computes a size that must match that write exactly, and parses by looping over wire tags until
 * end of input. Each recognized field is merged into the existing instance. The nested packages
 * are defined by the common, stat and event message classes.
 */
package com.kuaishou.protobuf.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

/**
 * Client log envelopes: one report event with its common package and its event or stat
 * package, and the batch that the uploader sends.
 */
public interface ClientLog {
  public static final class ReportEvent extends MessageNano {
    /**
     * Shared zero-length array, created lazily under the library's lazy-init lock. It is volatile
     * so the double-checked read in emptyArray only ever sees a fully published array.
     */
    private static volatile ReportEvent[] _emptyArray;
    public long clientTimestamp;
    public long clientIncrementId;
    public String sessionId;
    public String timeZone;
    public ClientCommon.CommonPackage commonPackage;
    public ClientStat.StatPackage statPackage;
    public ClientEvent.EventPackage eventPackage;

    public static ReportEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ReportEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public ReportEvent() {
      clear();
    }

    /**
     * Resets every field to its protobuf default and sets cachedSize to -1, so the next size
     * request recomputes instead of reusing a stale value. It returns this for chaining. The
     * constructor calls it, so both strings start non-null.
     */
    public ReportEvent clear() {
      clientTimestamp = 0L;
      clientIncrementId = 0L;
      sessionId = "";
      timeZone = "";
      commonPackage = null;
      statPackage = null;
      eventPackage = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Fields equal to their default (zero, empty string or null) are skipped, so a reader cannot
      // tell an explicit zero or empty string from an absent field. sessionId and timeZone must
      // not be null here, or equals throws NullPointerException.
      if (clientTimestamp != 0L) {
        output.writeInt64(1, clientTimestamp);
      }
      if (clientIncrementId != 0L) {
        output.writeInt64(2, clientIncrementId);
      }
      if (!sessionId.equals("")) {
        output.writeString(3, sessionId);
      }
      if (!timeZone.equals("")) {
        output.writeString(4, timeZone);
      }
      if (commonPackage != null) {
        output.writeMessage(5, commonPackage);
      }
      if (statPackage != null) {
        output.writeMessage(6, statPackage);
      }
      if (eventPackage != null) {
        output.writeMessage(7, eventPackage);
      }
      // Appends any unknown fields kept by the base class after the known fields.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must apply exactly the same skip conditions as writeTo. When this message is nested, this
      // size becomes its length prefix, so any mismatch corrupts the enclosing message.
      int size = super.computeSerializedSize();
      if (clientTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, clientTimestamp);
      }
      if (clientIncrementId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, clientIncrementId);
      }
      if (!sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, sessionId);
      }
      if (!timeZone.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, timeZone);
      }
      if (commonPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, commonPackage);
      }
      if (statPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, statPackage);
      }
      if (eventPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, eventPackage);
      }
      return size;
    }

    @Override
    public ReportEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        // Each tag is field number times eight plus wire type. Tags 8 and 16 are varint fields 1
        // and 2, tags 26 and 34 are length-delimited strings 3 and 4, and tags 42, 50 and 58 are
        // messages 5 to 7. Tag 0 means end of input. parseUnknownField skips other fields and
        // returns false on an end-group tag, which ends this message.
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
            clientTimestamp = input.readInt64();
            break;
          }
          case 16: {
            clientIncrementId = input.readInt64();
            break;
          }
          case 26: {
            sessionId = input.readString();
            break;
          }
          case 34: {
            timeZone = input.readString();
            break;
          }
          case 42: {
            // A repeated occurrence merges into the existing instance instead of replacing it,
            // whereas the scalar fields above simply keep the last value read.
            if (commonPackage == null) {
              commonPackage = new ClientCommon.CommonPackage();
            }
            input.readMessage(commonPackage);
            break;
          }
          case 50: {
            if (statPackage == null) {
              statPackage = new ClientStat.StatPackage();
            }
            input.readMessage(statPackage);
            break;
          }
          case 58: {
            if (eventPackage == null) {
              eventPackage = new ClientEvent.EventPackage();
            }
            input.readMessage(eventPackage);
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a fresh instance; malformed data surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static ReportEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ReportEvent(), data);
    }

    public static ReportEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new ReportEvent().mergeFrom(input);
    }
  }

  public static final class BatchReportEvent extends MessageNano {
    private static volatile BatchReportEvent[] _emptyArray;
    /**
     * Repeated field 1. clear sets it to the shared empty array, but writeTo and
     * computeSerializedSize still tolerate null and skip null elements.
     */
    public ReportEvent[] event;

    public static BatchReportEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BatchReportEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public BatchReportEvent() {
      clear();
    }

    public BatchReportEvent clear() {
      event = ReportEvent.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (event != null && event.length > 0) {
        for (int i = 0; i < event.length; i++) {
          ReportEvent element = event[i];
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
      if (event != null && event.length > 0) {
        for (int i = 0; i < event.length; i++) {
          ReportEvent element = event[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public BatchReportEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
            // Counts how many consecutive tag-10 records follow, starting with the one already
            // read, then rewinds, so the array grows once per run. Example: with 2 events held and
            // a run of 3, newArray gets 5 slots and slots 0 and 1 are copied. Slots 2 and 3 are
            // each read and followed by readTag to consume the next tag 10. Slot 4 is read last
            // without readTag, so the outer loop reads the following tag itself.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = event == null ? 0 : event.length;
            ReportEvent[] newArray = new ReportEvent[i + arrayLength];
            if (i != 0) {
              System.arraycopy(event, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ReportEvent();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ReportEvent();
            input.readMessage(newArray[i]);
            event = newArray;
            break;
          }
        }
      }
    }

    public static BatchReportEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BatchReportEvent(), data);
    }

    public static BatchReportEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new BatchReportEvent().mergeFrom(input);
    }
  }
}
