/*
 * Defines six protobuf-nano messages for client-log statistics: StatPackage, four event messages
 * and WiFiPackage. Every one declares no fields, so each writeTo adds nothing, each
 * computeSerializedSize reports only the base-class size, and each mergeFrom consumes tags until
 * input ends, skipping and dropping every field. All share one pattern: the constructor runs
 * clear(), which resets the cached size, and emptyArray() hands out one zero-length array created
 * under the library lock.
 */
package com.kuaishou.client.log.stat.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Statistic events of the client log (performance monitors, Wi-Fi scan) and their package.
 */
public interface ClientStat {
  /**
   * Message with no fields; bytes decoded into it are read and then lost, so re-encoding a parsed
   * instance adds nothing of its own.
   */
  public static final class StatPackage extends MessageNano {
    /**
     * Volatile, so a thread that sees a non-null value also sees the finished array.
     */
    private static volatile StatPackage[] _emptyArray;

    public static StatPackage[] emptyArray() {
      // The first null test runs without the lock, so only the first callers contend for
      // InternalNano.LAZY_INIT_LOCK, which other nano messages also use.
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StatPackage[0];
          }
        }
      }
      // Every call after the first returns the same instance; sharing it is harmless because a
      // zero-length array has no elements to change.
      return _emptyArray;
    }

    public StatPackage() {
      clear();
    }

    public StatPackage clear() {
      // Resetting to -1 makes getSerializedSize() compute afresh on its next call.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Nothing to add, so the size equals the base-class size; any field added here must be added
      // to writeTo in the same way.
      int size = super.computeSerializedSize();
      return size;
    }

    @Override
    public StatPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        // 0 means the input or its current limit is exhausted; besides an end-group tag, it is the
        // only way out of the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // No case names a field, so each non-zero tag is skipped here and its value dropped.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static StatPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      // Malformed data throws InvalidProtocolBufferNanoException instead of returning a partial
      // message.
      return MessageNano.mergeFrom(new StatPackage(), data);
    }

    public static StatPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      // Consumes from the stream's current position, so the caller decides where the message ends,
      // for example by pushing a limit.
      return new StatPackage().mergeFrom(input);
    }
  }

  /**
   * Launch event without fields; whatever the sender writes, decoding gives an instance with
   * nothing set.
   */
  public static final class ActivityLaunchEvent extends MessageNano {
    private static volatile ActivityLaunchEvent[] _emptyArray;

    public static ActivityLaunchEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ActivityLaunchEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public ActivityLaunchEvent() {
      clear();
    }

    public ActivityLaunchEvent clear() {
      // No field values exist, so clearing only invalidates the cached size.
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
    public ActivityLaunchEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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

    public static ActivityLaunchEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ActivityLaunchEvent(), data);
    }

    public static ActivityLaunchEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new ActivityLaunchEvent().mergeFrom(input);
    }
  }

  /**
   * Battery stat event with no fields; its encoded size is the base-class size alone.
   */
  public static final class BatteryStatEvent extends MessageNano {
    private static volatile BatteryStatEvent[] _emptyArray;

    public static BatteryStatEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BatteryStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public BatteryStatEvent() {
      clear();
    }

    public BatteryStatEvent clear() {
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
    public BatteryStatEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Any field the sender included is skipped here.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static BatteryStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BatteryStatEvent(), data);
    }

    public static BatteryStatEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new BatteryStatEvent().mergeFrom(input);
    }
  }

  /**
   * Frame-rate event with no fields; writeTo writes nothing of its own.
   */
  public static final class FrameRateStatEvent extends MessageNano {
    private static volatile FrameRateStatEvent[] _emptyArray;

    public static FrameRateStatEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FrameRateStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public FrameRateStatEvent() {
      clear();
    }

    public FrameRateStatEvent clear() {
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
    public FrameRateStatEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // A false return comes from an end-group tag and ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static FrameRateStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FrameRateStatEvent(), data);
    }

    public static FrameRateStatEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new FrameRateStatEvent().mergeFrom(input);
    }
  }

  /**
   * Main-thread block event with no fields; decoding skips all of its input.
   */
  public static final class MainThreadBlockEvent extends MessageNano {
    private static volatile MainThreadBlockEvent[] _emptyArray;

    public static MainThreadBlockEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MainThreadBlockEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public MainThreadBlockEvent() {
      clear();
    }

    public MainThreadBlockEvent clear() {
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
    public MainThreadBlockEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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

    public static MainThreadBlockEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new MainThreadBlockEvent(), data);
    }

    public static MainThreadBlockEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new MainThreadBlockEvent().mergeFrom(input);
    }
  }

  /**
   * No fields are declared, so any fields sent in this message are skipped on decode and never
   * re-encoded.
   */
  public static final class WiFiPackage extends MessageNano {
    private static volatile WiFiPackage[] _emptyArray;

    public static WiFiPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WiFiPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public WiFiPackage() {
      clear();
    }

    public WiFiPackage clear() {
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
    public WiFiPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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

    public static WiFiPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WiFiPackage(), data);
    }

    public static WiFiPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      // Stops when the stream's input or its limit runs out.
      return new WiFiPackage().mergeFrom(input);
    }
  }
}
