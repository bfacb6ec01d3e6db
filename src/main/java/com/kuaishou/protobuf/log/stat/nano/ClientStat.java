/*
 * Defines the stat package message and its six stat event messages for protobuf-nano
 * serialization. StatPackage holds one optional nested message per event kind, in fields 1 to 6.
 * Each is written only when non-null and merged into the existing instance when it appears again;
 * nothing here limits a package to a single event kind. Every event message follows the same
 * cycle: clear restores defaults and invalidates the cached size, writeTo emits non-default fields
 * in field-number order, computeSerializedSize mirrors those skips, and mergeFrom loops over tags
 * until end of input or an end-group tag. AppUsageStatEvent nests a URL package taken from the
 * event message classes.
 */
package com.kuaishou.protobuf.log.stat.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;

/**
 * Statistic events of a client log: launch, app usage, heartbeat, Wi-Fi, custom and exception events.
 */
public interface ClientStat {
  public static final class StatPackage extends MessageNano {
    /**
     * Shared zero-length array, built once under the library lock. It is volatile so the
     * double-checked read sees the published array.
     */
    private static volatile StatPackage[] _emptyArray;
    public LaunchEvent launchEvent;
    public AppUsageStatEvent appUsageStatEvent;
    public HeartBeatEvent heartBeatEvent;
    public WiFiStatEvent wiFiStatEvent;
    public CustomStatEvent customStatEvent;
    public ExceptionEvent exceptionEvent;

    public static StatPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StatPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public StatPackage() {
      clear();
    }

    /**
     * Nulls all six event slots and sets cachedSize to -1, so a size computed before clearing is
     * not reused.
     */
    public StatPackage clear() {
      launchEvent = null;
      appUsageStatEvent = null;
      heartBeatEvent = null;
      wiFiStatEvent = null;
      customStatEvent = null;
      exceptionEvent = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Only non-null slots are written, in field order 1 to 6. A package with every slot null
      // serializes to nothing beyond any unknown fields.
      if (launchEvent != null) {
        output.writeMessage(1, launchEvent);
      }
      if (appUsageStatEvent != null) {
        output.writeMessage(2, appUsageStatEvent);
      }
      if (heartBeatEvent != null) {
        output.writeMessage(3, heartBeatEvent);
      }
      if (wiFiStatEvent != null) {
        output.writeMessage(4, wiFiStatEvent);
      }
      if (customStatEvent != null) {
        output.writeMessage(5, customStatEvent);
      }
      if (exceptionEvent != null) {
        output.writeMessage(6, exceptionEvent);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Uses the same null checks as writeTo; a parent uses this value as the length prefix for
      // the nested message.
      int size = super.computeSerializedSize();
      if (launchEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, launchEvent);
      }
      if (appUsageStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, appUsageStatEvent);
      }
      if (heartBeatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, heartBeatEvent);
      }
      if (wiFiStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, wiFiStatEvent);
      }
      if (customStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, customStatEvent);
      }
      if (exceptionEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, exceptionEvent);
      }
      return size;
    }

    @Override
    public StatPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        // All six fields are length-delimited messages, so each tag is field times eight plus two.
        // For example, 34 is 4 × 8 + 2 for wiFiStatEvent and 50 is 6 × 8 + 2 for exceptionEvent.
        // Tag 0 ends the input, and an end-group tag makes parseUnknownField return false.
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
            // Reuses an existing instance, so two occurrences of field 1 merge their contents
            // rather than the second replacing the first. The same holds for the five cases below.
            if (launchEvent == null) {
              launchEvent = new LaunchEvent();
            }
            input.readMessage(launchEvent);
            break;
          }
          case 18: {
            if (appUsageStatEvent == null) {
              appUsageStatEvent = new AppUsageStatEvent();
            }
            input.readMessage(appUsageStatEvent);
            break;
          }
          case 26: {
            if (heartBeatEvent == null) {
              heartBeatEvent = new HeartBeatEvent();
            }
            input.readMessage(heartBeatEvent);
            break;
          }
          case 34: {
            if (wiFiStatEvent == null) {
              wiFiStatEvent = new WiFiStatEvent();
            }
            input.readMessage(wiFiStatEvent);
            break;
          }
          case 42: {
            if (customStatEvent == null) {
              customStatEvent = new CustomStatEvent();
            }
            input.readMessage(customStatEvent);
            break;
          }
          case 50: {
            if (exceptionEvent == null) {
              exceptionEvent = new ExceptionEvent();
            }
            input.readMessage(exceptionEvent);
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new package; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static StatPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StatPackage(), data);
    }

    public static StatPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new StatPackage().mergeFrom(input);
    }
  }

  public static final class LaunchEvent extends MessageNano {
    private static volatile LaunchEvent[] _emptyArray;
    /**
     * Written only when true, so false and absent read back the same.
     */
    public boolean cold;
    /**
     * Skipped when zero. A negative value is sign-extended to a ten-byte varint on the wire.
     */
    public int mode;

    public static LaunchEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LaunchEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public LaunchEvent() {
      clear();
    }

    public LaunchEvent clear() {
      cold = false;
      mode = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Writes field 1 as a bool varint and field 2 as an int32 varint, each only when
      // non-default.
      if (cold) {
        output.writeBool(1, cold);
      }
      if (mode != 0) {
        output.writeInt32(2, mode);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must match writeTo. Example: cold true and mode 3 give 2 + 2 = 4 bytes, one tag byte plus
      // one value byte each.
      int size = super.computeSerializedSize();
      if (cold) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, cold);
      }
      if (mode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, mode);
      }
      return size;
    }

    @Override
    public LaunchEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        // Tag 8 is field 1 with varint wire type (the bool), and tag 16 is field 2 with varint
        // wire type (mode).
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
            cold = input.readBool();
            break;
          }
          case 16: {
            mode = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new LaunchEvent.
     */
    public static LaunchEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LaunchEvent(), data);
    }

    public static LaunchEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new LaunchEvent().mergeFrom(input);
    }
  }

  public static final class AppUsageStatEvent extends MessageNano {
    private static volatile AppUsageStatEvent[] _emptyArray;
    /**
     * A 64-bit value in field 1, written only when non-zero. HeartBeatEvent's field of the same
     * name is only 32 bits wide.
     */
    public long appUseDuration;
    /**
     * Optional nested URL package in field 2, written as a length-delimited message when non-null.
     */
    public ClientEvent.UrlPackage lastUrlPackage;

    public static AppUsageStatEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AppUsageStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public AppUsageStatEvent() {
      clear();
    }

    /**
     * Resets both fields and invalidates the cached size.
     */
    public AppUsageStatEvent clear() {
      appUseDuration = 0L;
      lastUrlPackage = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Field 1 is an int64 varint and field 2 a nested message; defaults are omitted.
      if (appUseDuration != 0L) {
        output.writeInt64(1, appUseDuration);
      }
      if (lastUrlPackage != null) {
        output.writeMessage(2, lastUrlPackage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Mirrors writeTo; the nested package contributes its own size plus its tag and length
      // prefix.
      int size = super.computeSerializedSize();
      if (appUseDuration != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, appUseDuration);
      }
      if (lastUrlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, lastUrlPackage);
      }
      return size;
    }

    @Override
    public AppUsageStatEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        // Tag 8 is field 1 varint and tag 18 is field 2 length-delimited (2 × 8 + 2).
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
            appUseDuration = input.readInt64();
            break;
          }
          case 18: {
            // A second occurrence of field 2 merges into the package already held.
            if (lastUrlPackage == null) {
              lastUrlPackage = new ClientEvent.UrlPackage();
            }
            input.readMessage(lastUrlPackage);
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new AppUsageStatEvent.
     */
    public static AppUsageStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AppUsageStatEvent(), data);
    }

    public static AppUsageStatEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new AppUsageStatEvent().mergeFrom(input);
    }
  }

  public static final class HeartBeatEvent extends MessageNano {
    private static volatile HeartBeatEvent[] _emptyArray;
    /**
     * Three int32 fields numbered 1 to 3. Each is omitted when zero, so a zero seq cannot be told
     * apart from a missing one after parsing.
     */
    public int seq;
    public int uploadFrequency;
    public int appUseDuration;

    public static HeartBeatEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new HeartBeatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public HeartBeatEvent() {
      clear();
    }

    /**
     * Zeros all three counters and marks the cached size stale.
     */
    public HeartBeatEvent clear() {
      seq = 0;
      uploadFrequency = 0;
      appUseDuration = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Each field is written as an int32 varint only when non-zero; negative values cost ten
      // bytes.
      if (seq != 0) {
        output.writeInt32(1, seq);
      }
      if (uploadFrequency != 0) {
        output.writeInt32(2, uploadFrequency);
      }
      if (appUseDuration != 0) {
        output.writeInt32(3, appUseDuration);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Mirrors writeTo. Example: seq 1, uploadFrequency 0 and appUseDuration 300 give 2 + 0 + 3 =
      // 5 bytes, since 300 needs a two-byte varint plus its tag.
      int size = super.computeSerializedSize();
      if (seq != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, seq);
      }
      if (uploadFrequency != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, uploadFrequency);
      }
      if (appUseDuration != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, appUseDuration);
      }
      return size;
    }

    @Override
    public HeartBeatEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        // Tags 8, 16 and 24 are fields 1, 2 and 3, all varint. Repeated occurrences overwrite
        // earlier values.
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
            seq = input.readInt32();
            break;
          }
          case 16: {
            uploadFrequency = input.readInt32();
            break;
          }
          case 24: {
            appUseDuration = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new HeartBeatEvent.
     */
    public static HeartBeatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new HeartBeatEvent(), data);
    }

    public static HeartBeatEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new HeartBeatEvent().mergeFrom(input);
    }
  }

  public static final class WiFiStatEvent extends MessageNano {
    private static volatile WiFiStatEvent[] _emptyArray;
    /**
     * The two strings must stay non-null, since writeTo and computeSerializedSize call equals on
     * them.
     */
    public String ssid;
    public String bssid;
    /**
     * level, frequency and linkSpeed are int32 fields 3 to 5; a negative value is encoded as a
     * ten-byte varint.
     */
    public int level;
    public int frequency;
    public int linkSpeed;

    public static WiFiStatEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WiFiStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public WiFiStatEvent() {
      clear();
    }

    /**
     * Restores empty strings and zeros and invalidates the cached size.
     */
    public WiFiStatEvent clear() {
      ssid = "";
      bssid = "";
      level = 0;
      frequency = 0;
      linkSpeed = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Empty strings and zero integers are omitted, so they read back exactly like absent fields.
      if (!ssid.equals("")) {
        output.writeString(1, ssid);
      }
      if (!bssid.equals("")) {
        output.writeString(2, bssid);
      }
      // Example: level 60 takes one tag byte plus one value byte, while level -60 takes one tag
      // byte plus ten value bytes, because int32 values are sign-extended to 64 bits.
      if (level != 0) {
        output.writeInt32(3, level);
      }
      if (frequency != 0) {
        output.writeInt32(4, frequency);
      }
      if (linkSpeed != 0) {
        output.writeInt32(5, linkSpeed);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must keep the same five skip conditions as writeTo, or the length prefix written by an
      // enclosing StatPackage would be wrong.
      int size = super.computeSerializedSize();
      if (!ssid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, ssid);
      }
      if (!bssid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, bssid);
      }
      if (level != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, level);
      }
      if (frequency != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, frequency);
      }
      if (linkSpeed != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, linkSpeed);
      }
      return size;
    }

    @Override
    public WiFiStatEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        // Tags 10 and 18 are length-delimited strings in fields 1 and 2. Tags 24, 32 and 40 are
        // varints in fields 3, 4 and 5.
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
            ssid = input.readString();
            break;
          }
          case 18: {
            bssid = input.readString();
            break;
          }
          case 24: {
            level = input.readInt32();
            break;
          }
          case 32: {
            frequency = input.readInt32();
            break;
          }
          case 40: {
            linkSpeed = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new WiFiStatEvent.
     */
    public static WiFiStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WiFiStatEvent(), data);
    }

    public static WiFiStatEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new WiFiStatEvent().mergeFrom(input);
    }
  }

  public static final class CustomStatEvent extends MessageNano {
    private static volatile CustomStatEvent[] _emptyArray;
    /**
     * Three string fields numbered 1 to 3. They must be non-null for serialization, and each is
     * written only when non-empty.
     */
    public String key;
    public String value;
    public String biz;

    public static CustomStatEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CustomStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public CustomStatEvent() {
      clear();
    }

    /**
     * Sets all three strings to empty and marks the cached size stale.
     */
    public CustomStatEvent clear() {
      key = "";
      value = "";
      biz = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Writes the strings in field order, skipping empty ones; a key with an empty value sends
      // only the key.
      if (!key.equals("")) {
        output.writeString(1, key);
      }
      if (!value.equals("")) {
        output.writeString(2, value);
      }
      if (!biz.equals("")) {
        output.writeString(3, biz);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Each non-empty string adds its tag, its length varint and its UTF-8 bytes. Example: key
      // "ab" adds 1 + 1 + 2 = 4 bytes.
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
      return size;
    }

    @Override
    public CustomStatEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        // Tags 10, 18 and 26 are fields 1, 2 and 3 with length-delimited wire type; a later
        // occurrence replaces the earlier string.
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
        }
      }
    }

    /**
     * Parses a byte array into a new CustomStatEvent.
     */
    public static CustomStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CustomStatEvent(), data);
    }

    public static CustomStatEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new CustomStatEvent().mergeFrom(input);
    }
  }

  public static final class ExceptionEvent extends MessageNano {
    private static volatile ExceptionEvent[] _emptyArray;
    /**
     * String field 1, which must be non-null and is written only when non-empty; type is int32
     * field 2, written only when non-zero.
     */
    public String message;
    public int type;

    public static ExceptionEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ExceptionEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public ExceptionEvent() {
      clear();
    }

    /**
     * Resets the message and type and invalidates the cached size.
     */
    public ExceptionEvent clear() {
      message = "";
      type = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Field 1 is written as a string and field 2 as an int32 varint, each omitted at its
      // default.
      if (!message.equals("")) {
        output.writeString(1, message);
      }
      if (type != 0) {
        output.writeInt32(2, type);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Uses the same conditions as writeTo so the size agrees with the bytes written.
      int size = super.computeSerializedSize();
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, message);
      }
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, type);
      }
      return size;
    }

    @Override
    public ExceptionEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        // Tag 10 is field 1, length-delimited, and tag 16 is field 2, varint. Tag 0 or an
        // end-group tag ends the loop.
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
            message = input.readString();
            break;
          }
          case 16: {
            type = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new ExceptionEvent; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static ExceptionEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ExceptionEvent(), data);
    }

    public static ExceptionEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new ExceptionEvent().mergeFrom(input);
    }
  }
}
