/*
 * Defines four protobuf-nano messages for the client log. DevicePackage, LocationPackage and
 * NetworkPackage declare no fields, so they add nothing when encoded and drop every field when
 * parsed. PerformanceMonitoringStatus carries eight boolean switches and a process string. Every
 * message follows one cycle: the constructor calls clear() to set defaults, writeTo and
 * computeSerializedSize must agree byte for byte and skip default values, and mergeFrom reads tags
 * until input ends. Instances are mutable and unsynchronized; only the shared empty arrays are
 * created under a lock.
 */
package com.kuaishou.client.log.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Device, location and network packages of the client log, and the performance monitors' switch state.
 */
public interface ClientBase {
  /**
   * Message with no fields: its own encoding adds no bytes, and decoding any well-formed input
   * gives an instance with nothing set.
   */
  public static final class DevicePackage extends MessageNano {
    /**
     * Zero-length array created lazily and shared by all callers; volatile, so the unlocked read
     * in emptyArray() sees a fully published array.
     */
    private static volatile DevicePackage[] _emptyArray;

    public static DevicePackage[] emptyArray() {
      // Double-checked locking: the unlocked test avoids taking the library-wide
      // InternalNano.LAZY_INIT_LOCK once the array exists, and the second test inside the lock
      // stops two racing threads from each creating one.
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DevicePackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public DevicePackage() {
      // clear() is the only initialization, so any default added there also applies to new
      // instances.
      clear();
    }

    public DevicePackage clear() {
      // -1 marks the cached encoded size as unknown, so the next getSerializedSize() recomputes it
      // instead of returning a stale length.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // There are no fields, so nothing of this message's own is written; the call keeps only the
      // base-class behaviour.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override
    public DevicePackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        // readTag() returns 0 when the input or its current limit is exhausted, which ends the
        // loop through case 0.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown tags are skipped, not stored; parseUnknownField returns false on an
            // end-group tag, which also ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static DevicePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      // Parses the whole array into a fresh instance; malformed bytes surface as
      // InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new DevicePackage(), data);
    }

    public static DevicePackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      // Reads from the stream's current position until it is exhausted or its limit is reached, so
      // a caller can embed this message in a larger encoding.
      return new DevicePackage().mergeFrom(input);
    }
  }

  /**
   * Same empty shape as DevicePackage: it has no fields, so its encoding is empty and all incoming
   * fields are discarded.
   */
  public static final class LocationPackage extends MessageNano {
    private static volatile LocationPackage[] _emptyArray;

    public static LocationPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LocationPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public LocationPackage() {
      clear();
    }

    /**
     * Only the size cache needs resetting, since there are no field values.
     */
    public LocationPackage clear() {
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
    public LocationPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Every field is unknown to this message, so each non-zero tag comes through here and
            // is dropped.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static LocationPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LocationPackage(), data);
    }

    public static LocationPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new LocationPackage().mergeFrom(input);
    }
  }

  /**
   * Like the other two package messages here, NetworkPackage has no fields, and its size is
   * whatever the base class reports.
   */
  public static final class NetworkPackage extends MessageNano {
    private static volatile NetworkPackage[] _emptyArray;

    public static NetworkPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new NetworkPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public NetworkPackage() {
      clear();
    }

    public NetworkPackage clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // No fields add to the size, which keeps this consistent with writeTo, which writes nothing
      // of its own either.
      int size = super.computeSerializedSize();
      return size;
    }

    @Override
    public NetworkPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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

    public static NetworkPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new NetworkPackage(), data);
    }

    public static NetworkPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new NetworkPackage().mergeFrom(input);
    }
  }

  /**
   * Records which performance monitors are switched on and for which process. Each flag defaults
   * to false and process to "", and these defaults are never written, so an encoding lists only
   * the monitors that are on.
   */
  public static final class PerformanceMonitoringStatus extends MessageNano {
    private static volatile PerformanceMonitoringStatus[] _emptyArray;
    public boolean activityLaunchMonitoringEnabled;
    public boolean blockMonitoringEnabled;
    public boolean threadCountMonitoringEnabled;
    public boolean jvmHeapMonitoringEnabled;
    public boolean batteryMonitoringEnabled;
    public boolean sharedPreferencesMonitoringEnabled;
    public boolean frameRateMonitoringEnabled;
    public boolean fdCountMonitoringEnabled;
    /**
     * Process name; an empty string counts as unset and is left out of the encoding.
     */
    public String process;

    public static PerformanceMonitoringStatus[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PerformanceMonitoringStatus[0];
          }
        }
      }
      return _emptyArray;
    }

    public PerformanceMonitoringStatus() {
      clear();
    }

    /**
     * Resets all nine fields to their defaults. mergeFrom on an existing instance overwrites only
     * the fields present in the input, so call this first when reusing an instance for a fresh
     * decode.
     */
    public PerformanceMonitoringStatus clear() {
      activityLaunchMonitoringEnabled = false;
      blockMonitoringEnabled = false;
      threadCountMonitoringEnabled = false;
      jvmHeapMonitoringEnabled = false;
      batteryMonitoringEnabled = false;
      sharedPreferencesMonitoringEnabled = false;
      frameRateMonitoringEnabled = false;
      fdCountMonitoringEnabled = false;
      process = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Fields are written in field-number order, 1 to 9. A false flag is skipped, and a reader
      // then keeps its own default of false, so skipping loses nothing.
      if (activityLaunchMonitoringEnabled) {
        output.writeBool(1, activityLaunchMonitoringEnabled);
      }
      if (blockMonitoringEnabled) {
        output.writeBool(2, blockMonitoringEnabled);
      }
      if (threadCountMonitoringEnabled) {
        output.writeBool(3, threadCountMonitoringEnabled);
      }
      if (jvmHeapMonitoringEnabled) {
        output.writeBool(4, jvmHeapMonitoringEnabled);
      }
      if (batteryMonitoringEnabled) {
        output.writeBool(5, batteryMonitoringEnabled);
      }
      if (sharedPreferencesMonitoringEnabled) {
        output.writeBool(6, sharedPreferencesMonitoringEnabled);
      }
      if (frameRateMonitoringEnabled) {
        output.writeBool(7, frameRateMonitoringEnabled);
      }
      if (fdCountMonitoringEnabled) {
        output.writeBool(8, fdCountMonitoringEnabled);
      }
      // An empty process is treated as absent and is not written.
      if (!process.equals("")) {
        output.writeString(9, process);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must test exactly the same conditions as writeTo, or the cached size will not match the
      // bytes written. Example: all eight flags true and process "main" give 8 × 2 bytes (one tag
      // byte and one value byte each), plus 1 tag byte, 1 length byte and 4 characters, for 22
      // bytes.
      int size = super.computeSerializedSize();
      if (activityLaunchMonitoringEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, activityLaunchMonitoringEnabled);
      }
      if (blockMonitoringEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, blockMonitoringEnabled);
      }
      if (threadCountMonitoringEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, threadCountMonitoringEnabled);
      }
      if (jvmHeapMonitoringEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, jvmHeapMonitoringEnabled);
      }
      if (batteryMonitoringEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, batteryMonitoringEnabled);
      }
      if (sharedPreferencesMonitoringEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, sharedPreferencesMonitoringEnabled);
      }
      if (frameRateMonitoringEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, frameRateMonitoringEnabled);
      }
      if (fdCountMonitoringEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(8, fdCountMonitoringEnabled);
      }
      if (!process.equals("")) {
        // computeStringSize counts the UTF-8 length, so a non-ASCII process name costs more bytes
        // than its char count.
        size += CodedOutputByteBufferNano.computeStringSize(9, process);
      }
      return size;
    }

    @Override
    public PerformanceMonitoringStatus mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        // Tag = field number × 8 + wire type: 8 is field 1 as a varint (1×8+0), 64 is field 8, and
        // 74 is field 9 length-delimited (9×8+2).
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // The default label sits before the field cases, but a Java switch matches by value, so
          // its position does not change which branch runs.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // If a tag occurs more than once, each occurrence overwrites the previous value, so
            // the last one wins.
            activityLaunchMonitoringEnabled = input.readBool();
            break;
          }
          case 16: {
            blockMonitoringEnabled = input.readBool();
            break;
          }
          case 24: {
            threadCountMonitoringEnabled = input.readBool();
            break;
          }
          case 32: {
            jvmHeapMonitoringEnabled = input.readBool();
            break;
          }
          case 40: {
            batteryMonitoringEnabled = input.readBool();
            break;
          }
          case 48: {
            sharedPreferencesMonitoringEnabled = input.readBool();
            break;
          }
          case 56: {
            frameRateMonitoringEnabled = input.readBool();
            break;
          }
          case 64: {
            fdCountMonitoringEnabled = input.readBool();
            break;
          }
          case 74: {
            process = input.readString();
            break;
          }
        }
      }
    }

    public static PerformanceMonitoringStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      // Starts from clear()'s defaults, so fields absent from data come back as false or "".
      return MessageNano.mergeFrom(new PerformanceMonitoringStatus(), data);
    }

    public static PerformanceMonitoringStatus parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new PerformanceMonitoringStatus().mergeFrom(input);
    }
  }
}
