package com.kuaishou.protobuf.log.stat.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;

/**
 * Statistic events of a client log: launch, app usage and heartbeat.
 */
public interface ClientStat {
  public static final class StatPackage extends MessageNano {
    private static volatile StatPackage[] _emptyArray;
    public LaunchEvent launchEvent;
    public AppUsageStatEvent appUsageStatEvent;
    public HeartBeatEvent heartBeatEvent;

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

    public StatPackage clear() {
      launchEvent = null;
      appUsageStatEvent = null;
      heartBeatEvent = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (launchEvent != null) {
        output.writeMessage(1, launchEvent);
      }
      if (appUsageStatEvent != null) {
        output.writeMessage(2, appUsageStatEvent);
      }
      if (heartBeatEvent != null) {
        output.writeMessage(3, heartBeatEvent);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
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
      return size;
    }

    @Override
    public StatPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        }
      }
    }

    public static StatPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StatPackage(), data);
    }

    public static StatPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new StatPackage().mergeFrom(input);
    }
  }

  public static final class LaunchEvent extends MessageNano {
    private static volatile LaunchEvent[] _emptyArray;
    public boolean cold;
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

    public static LaunchEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LaunchEvent(), data);
    }

    public static LaunchEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new LaunchEvent().mergeFrom(input);
    }
  }

  public static final class AppUsageStatEvent extends MessageNano {
    private static volatile AppUsageStatEvent[] _emptyArray;
    public long appUseDuration;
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

    public AppUsageStatEvent clear() {
      appUseDuration = 0L;
      lastUrlPackage = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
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
            if (lastUrlPackage == null) {
              lastUrlPackage = new ClientEvent.UrlPackage();
            }
            input.readMessage(lastUrlPackage);
            break;
          }
        }
      }
    }

    public static AppUsageStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AppUsageStatEvent(), data);
    }

    public static AppUsageStatEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new AppUsageStatEvent().mergeFrom(input);
    }
  }

  public static final class HeartBeatEvent extends MessageNano {
    private static volatile HeartBeatEvent[] _emptyArray;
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

    public HeartBeatEvent clear() {
      seq = 0;
      uploadFrequency = 0;
      appUseDuration = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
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

    public static HeartBeatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new HeartBeatEvent(), data);
    }

    public static HeartBeatEvent parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new HeartBeatEvent().mergeFrom(input);
    }
  }
}
