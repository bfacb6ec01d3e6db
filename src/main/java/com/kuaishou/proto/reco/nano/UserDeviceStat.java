/*
 * Carries one snapshot of timing, user and device data, serialised as protobuf fields 1 to 9. It
 * has four scalar fields, four nested messages from the client log packages and a repeated list of
 * Wi-Fi messages. The constructor runs clear, which resets every field and sets nested messages to
 * null. writeTo skips defaults and null messages, and computeSerializedSize mirrors it byte for
 * byte. mergeFrom reads keys until the input ends, overwriting scalars, merging into nested
 * messages and appending list entries.
 */
package com.kuaishou.proto.reco.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.client.log.packages.nano.ClientBase;
import com.kuaishou.client.log.packages.nano.ClientCommon;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;

public final class UserDeviceStat extends MessageNano {
  /**
   * Zero-length array created lazily, once, under the runtime lock, with a double null check on
   * the volatile field.
   */
  private static volatile UserDeviceStat[] _emptyArray;
  public long serverTimeMs;
  public long clientTimsMs;
  public long userId;
  public String deviceId;
  public ClientCommon.AppPackage app;
  public ClientBase.NetworkPackage network;
  public ClientBase.LocationPackage location;
  public ClientStat.WiFiPackage[] wifi;
  public ClientBase.DevicePackage device;

  public static UserDeviceStat[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UserDeviceStat[0];
        }
      }
    }
    return _emptyArray;
  }

  public UserDeviceStat() {
    clear();
  }

  public UserDeviceStat clear() {
    serverTimeMs = 0L;
    clientTimsMs = 0L;
    userId = 0L;
    deviceId = "";
    // Nested messages default to null rather than to empty instances, so absence stays detectable
    // and writeTo sends nothing for them.
    app = null;
    network = null;
    location = null;
    // The repeated list instead defaults to a shared empty array.
    wifi = ClientStat.WiFiPackage.emptyArray();
    device = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (serverTimeMs != 0L) {
      output.writeInt64(1, serverTimeMs);
    }
    if (clientTimsMs != 0L) {
      output.writeInt64(2, clientTimsMs);
    }
    if (userId != 0L) {
      // userId is encoded as uint64 while the two timestamps use int64; readers must decode field
      // 3 with the matching type.
      output.writeUInt64(3, userId);
    }
    if (!deviceId.equals("")) {
      output.writeString(4, deviceId);
    }
    if (app != null) {
      output.writeMessage(5, app);
    }
    if (network != null) {
      output.writeMessage(6, network);
    }
    if (location != null) {
      output.writeMessage(7, location);
    }
    // Null slots are skipped, so they are lost on a round trip.
    if (wifi != null && wifi.length > 0) {
      for (int i = 0; i < wifi.length; i++) {
        ClientStat.WiFiPackage element = wifi[i];
        if (element != null) {
          output.writeMessage(8, element);
        }
      }
    }
    if (device != null) {
      output.writeMessage(9, device);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Every branch here must mirror the matching branch of writeTo, since this total serves as the
    // length prefix when the message is nested in another.
    int size = super.computeSerializedSize();
    if (serverTimeMs != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, serverTimeMs);
    }
    if (clientTimsMs != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, clientTimsMs);
    }
    if (userId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(3, userId);
    }
    if (!deviceId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, deviceId);
    }
    if (app != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, app);
    }
    if (network != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, network);
    }
    if (location != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, location);
    }
    if (wifi != null && wifi.length > 0) {
      for (int i = 0; i < wifi.length; i++) {
        ClientStat.WiFiPackage element = wifi[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(8, element);
        }
      }
    }
    if (device != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(9, device);
    }
    return size;
  }

  @Override
  public UserDeviceStat mergeFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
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
        // Keys are the field number times 8 plus the wire type: 8, 16 and 24 are varint fields 1
        // to 3, and 34 through 74 are length-delimited fields 4 to 9.
        case 8: {
          serverTimeMs = input.readInt64();
          break;
        }
        case 16: {
          clientTimsMs = input.readInt64();
          break;
        }
        case 24: {
          userId = input.readUInt64();
          break;
        }
        case 34: {
          deviceId = input.readString();
          break;
        }
        case 42: {
          // A repeated occurrence of a nested message merges into the existing instance instead of
          // replacing it; the instance is created only the first time the field is seen.
          if (app == null) {
            app = new ClientCommon.AppPackage();
          }
          input.readMessage(app);
          break;
        }
        case 50: {
          if (network == null) {
            network = new ClientBase.NetworkPackage();
          }
          input.readMessage(network);
          break;
        }
        case 58: {
          if (location == null) {
            location = new ClientBase.LocationPackage();
          }
          input.readMessage(location);
          break;
        }
        case 66: {
          // Counts the consecutive tag-66 entries ahead, then copies the old entries into a larger
          // array and parses the new ones after them; 2 existing plus 1 incoming gives 3.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
          int i = wifi == null ? 0 : wifi.length;
          ClientStat.WiFiPackage[] newArray = new ClientStat.WiFiPackage[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(wifi, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = new ClientStat.WiFiPackage();
            input.readMessage(newArray[i]);
            // Skips the key of the following entry, which is known to be 66; the last entry leaves
            // the next key for the outer readTag.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new ClientStat.WiFiPackage();
          input.readMessage(newArray[i]);
          wifi = newArray;
          break;
        }
        case 74: {
          if (device == null) {
            device = new ClientBase.DevicePackage();
          }
          input.readMessage(device);
          break;
        }
      }
    }
  }

  /**
   * Parses a complete byte array into a fresh instance; malformed input raises
   * InvalidProtocolBufferNanoException.
   */
  public static UserDeviceStat parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UserDeviceStat(), data);
  }

  /**
   * Reads from a stream at its current position, continuing until tag 0 or a field that cannot be
   * skipped.
   */
  public static UserDeviceStat parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new UserDeviceStat().mergeFrom(input);
  }
}
