/*
 * Five flat protobuf nano messages are defined here, and each follows the same cycle. The
 * constructor calls clear to set every field to its default. writeTo and computeSerializedSize
 * then emit or count only the fields that differ from that default, and mergeFrom reads tags until
 * the input ends, overwriting the matching field each time. The write and size methods must test
 * the same conditions, because the library writes a nested message's length from the size cached
 * beforehand. CommonPackage in ClientCommon nests all five and uses Experiment.emptyArray as the
 * default for its repeated field.
 */
package com.kuaishou.protobuf.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Device, location, identity and network packages of a client log, and an A/B experiment.
 */
public interface ClientBase {
  /**
   * Two string fields, numbered 1 and 2 on the wire. Both must stay non-null, because writeTo and
   * computeSerializedSize call equals on them and a null would throw NullPointerException.
   */
  public static final class DevicePackage extends MessageNano {
    /**
     * A zero-length array shared by every caller of emptyArray. It is volatile so that a thread
     * seeing it non-null outside the lock also sees the finished array.
     */
    private static volatile DevicePackage[] _emptyArray;
    public String osVersion;
    public String model;

    /**
     * Double-checked lazy init: the outer null test avoids locking once the array exists, and the
     * inner test stops two threads that both passed the outer test from creating separate arrays.
     */
    public static DevicePackage[] emptyArray() {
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
      clear();
    }

    /**
     * Resets to the exact values writeTo omits, so a cleared message serialises to zero bytes.
     * Setting cachedSize to -1 makes the next size request recompute instead of reusing a stale
     * length.
     */
    public DevicePackage clear() {
      osVersion = "";
      model = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Empty strings are skipped, so after a round trip an unset field and one set to "" both
      // read back as "".
      if (!osVersion.equals("")) {
        output.writeString(1, osVersion);
      }
      if (!model.equals("")) {
        output.writeString(2, model);
      }
      // The base class writes after the declared fields; computeSerializedSize adds its part too,
      // so the byte count and the bytes written agree.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Each present string costs one tag byte, a varint length and its UTF-8 bytes. For example,
      // osVersion "12" adds 1 + 1 + 2 = 4 bytes.
      int size = super.computeSerializedSize();
      if (!osVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, osVersion);
      }
      if (!model.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, model);
      }
      return size;
    }

    @Override
    public DevicePackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      // readTag returns 0 once the input is exhausted, which ends the loop through case 0. A field
      // that appears twice keeps its last value.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags not listed are skipped through the library and not stored, so writing this
          // message back drops them. If the library reports false, parsing stops and the fields
          // read so far are returned.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // A tag is the field number shifted left by 3, ORed with the wire type: 10 = 1 << 3 | 2,
          // a length-delimited field 1. 18 is field 2.
          case 10: {
            osVersion = input.readString();
            break;
          }
          case 18: {
            model = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a fresh instance; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static DevicePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DevicePackage(), data);
    }

    /**
     * Reads from the stream's current position until readTag yields 0, so the stream must end, or
     * be limited, where this message ends.
     */
    public static DevicePackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new DevicePackage().mergeFrom(input);
    }
  }

  /**
   * Five address strings, fields 1 to 5, plus two doubles, fields 6 and 7. The string fields carry
   * the same non-null rule as the other messages.
   */
  public static final class LocationPackage extends MessageNano {
    private static volatile LocationPackage[] _emptyArray;
    public String country;
    public String province;
    public String city;
    public String county;
    public String street;
    public double latitude;
    public double longitude;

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

    public LocationPackage clear() {
      country = "";
      province = "";
      city = "";
      county = "";
      street = "";
      latitude = 0D;
      longitude = 0D;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (!country.equals("")) {
        output.writeString(1, country);
      }
      if (!province.equals("")) {
        output.writeString(2, province);
      }
      if (!city.equals("")) {
        output.writeString(3, city);
      }
      if (!county.equals("")) {
        output.writeString(4, county);
      }
      if (!street.equals("")) {
        output.writeString(5, street);
      }
      // Doubles are compared by bit pattern, not with !=, so -0.0, whose bits differ from those of
      // 0.0, is still written, and NaN is written too. Only a true positive zero is omitted.
      if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0D)) {
        output.writeDouble(6, latitude);
      }
      if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0D)) {
        output.writeDouble(7, longitude);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!country.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, country);
      }
      if (!province.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, province);
      }
      if (!city.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, city);
      }
      if (!county.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, county);
      }
      if (!street.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, street);
      }
      // A double always costs 9 bytes: one tag byte plus 8 fixed bytes.
      if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(6, latitude);
      }
      if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(7, longitude);
      }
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
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            country = input.readString();
            break;
          }
          case 18: {
            province = input.readString();
            break;
          }
          case 26: {
            city = input.readString();
            break;
          }
          case 34: {
            county = input.readString();
            break;
          }
          case 42: {
            street = input.readString();
            break;
          }
          // 49 = 6 << 3 | 1, where wire type 1 is a fixed 64-bit value; 57 is field 7 of the same
          // type.
          case 49: {
            latitude = input.readDouble();
            break;
          }
          case 57: {
            longitude = input.readDouble();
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
   * Four string identifiers, fields 1 to 4. They must be non-null for writeTo and
   * computeSerializedSize, and an empty string is treated as unset.
   */
  public static final class IdentityPackage extends MessageNano {
    private static volatile IdentityPackage[] _emptyArray;
    public String userId;
    public String deviceId;
    public String iuId;
    public String globalId;

    public static IdentityPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new IdentityPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public IdentityPackage() {
      clear();
    }

    public IdentityPackage clear() {
      userId = "";
      deviceId = "";
      iuId = "";
      globalId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (!userId.equals("")) {
        output.writeString(1, userId);
      }
      if (!deviceId.equals("")) {
        output.writeString(2, deviceId);
      }
      if (!iuId.equals("")) {
        output.writeString(3, iuId);
      }
      if (!globalId.equals("")) {
        output.writeString(4, globalId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!userId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, userId);
      }
      if (!deviceId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, deviceId);
      }
      if (!iuId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, iuId);
      }
      if (!globalId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, globalId);
      }
      return size;
    }

    @Override
    public IdentityPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
            userId = input.readString();
            break;
          }
          case 18: {
            deviceId = input.readString();
            break;
          }
          case 26: {
            iuId = input.readString();
            break;
          }
          case 34: {
            globalId = input.readString();
            break;
          }
        }
      }
    }

    public static IdentityPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new IdentityPackage(), data);
    }

    public static IdentityPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new IdentityPackage().mergeFrom(input);
    }
  }

  /**
   * An int32 type, field 1, plus two strings, fields 2 and 3.
   */
  public static final class NetworkPackage extends MessageNano {
    private static volatile NetworkPackage[] _emptyArray;
    public int type;
    public String isp;
    public String ip;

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
      type = 0;
      isp = "";
      ip = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Zero is omitted. A negative type is written sign-extended to 64 bits, so it takes a
      // 10-byte varint.
      if (type != 0) {
        output.writeInt32(1, type);
      }
      if (!isp.equals("")) {
        output.writeString(2, isp);
      }
      if (!ip.equals("")) {
        output.writeString(3, ip);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Worked size: type = -1 costs 1 tag byte + 10 varint bytes = 11 bytes, while type = 1 costs
      // 2 bytes.
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      }
      if (!isp.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, isp);
      }
      if (!ip.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, ip);
      }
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
          // 8 = 1 << 3 | 0, a varint field 1.
          case 8: {
            type = input.readInt32();
            break;
          }
          case 18: {
            isp = input.readString();
            break;
          }
          case 26: {
            ip = input.readString();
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
   * A name/value string pair. CommonPackage stores these as a repeated field, and its clear uses
   * this class's emptyArray as the default.
   */
  public static final class Experiment extends MessageNano {
    private static volatile Experiment[] _emptyArray;
    public String name;
    public String value;

    public static Experiment[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Experiment[0];
          }
        }
      }
      return _emptyArray;
    }

    public Experiment() {
      clear();
    }

    public Experiment clear() {
      name = "";
      value = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (!name.equals("")) {
        output.writeString(1, name);
      }
      if (!value.equals("")) {
        output.writeString(2, value);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, name);
      }
      if (!value.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, value);
      }
      return size;
    }

    /**
     * Same loop as the other messages: tag 10 sets name and tag 18 sets value, and a repeated tag
     * keeps the later string.
     */
    @Override
    public Experiment mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
            name = input.readString();
            break;
          }
          case 18: {
            value = input.readString();
            break;
          }
        }
      }
    }

    public static Experiment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Experiment(), data);
    }

    public static Experiment parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new Experiment().mergeFrom(input);
    }
  }
}
