/*
 * The top-level common package is defined here, together with the app and extra sequence-id
 * messages it nests, all as protobuf nano messages. CommonPackage holds one optional instance of
 * each ClientBase package plus AppPackage and AdditionalSeqIdPackage, a repeated Experiment list,
 * and several scalar fields. Serialising a CommonPackage walks down into each non-null child,
 * whose writeTo and computeSerializedSize follow the same omit-defaults rule. Parsing creates a
 * child on its first tag and merges later occurrences into it, while repeated experiments are
 * appended in runs.
 */
package com.kuaishou.protobuf.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The common package every client log carries: who, which app and device, and the sequence ids.
 */
public interface ClientCommon {
  /**
   * Nested message fields use null for absent. String fields must remain non-null, because writeTo
   * and computeSerializedSize call equals on them.
   */
  public static final class CommonPackage extends MessageNano {
    private static volatile CommonPackage[] _emptyArray;
    public ClientBase.IdentityPackage identityPackage;
    public AppPackage appPackage;
    public ClientBase.DevicePackage devicePackage;
    public ClientBase.NetworkPackage networkPackage;
    public ClientBase.LocationPackage locationPackage;
    /**
     * After clear this holds the shared zero-length array rather than null. writeTo,
     * computeSerializedSize and mergeFrom all still accept null, and writeTo and
     * computeSerializedSize skip null elements.
     */
    public ClientBase.Experiment[] experiment;
    public String sdkVersion;
    public String safetyId;
    public String styleType;
    public String globalAttr;
    public String serviceName;
    public String subBiz;
    public boolean needEncrypt;
    public String h5ExtraAttr;
    public AdditionalSeqIdPackage additionalSeqIdPackage;

    public static CommonPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CommonPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public CommonPackage() {
      clear();
    }

    /**
     * The five nested packages and additionalSeqIdPackage go to null instead of to new empty
     * instances, so a cleared message writes none of them. An empty child instance would still be
     * written as a tag plus a zero length.
     */
    public CommonPackage clear() {
      identityPackage = null;
      appPackage = null;
      devicePackage = null;
      networkPackage = null;
      locationPackage = null;
      experiment = ClientBase.Experiment.emptyArray();
      sdkVersion = "";
      safetyId = "";
      styleType = "";
      globalAttr = "";
      serviceName = "";
      subBiz = "";
      needEncrypt = false;
      h5ExtraAttr = "";
      additionalSeqIdPackage = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // writeMessage takes each child's length from its cached size, which computeSerializedSize
      // fills through computeMessageSize. The size must therefore be computed before writeTo, as
      // MessageNano.toByteArray does.
      if (identityPackage != null) {
        output.writeMessage(1, identityPackage);
      }
      if (appPackage != null) {
        output.writeMessage(2, appPackage);
      }
      if (devicePackage != null) {
        output.writeMessage(3, devicePackage);
      }
      if (networkPackage != null) {
        output.writeMessage(4, networkPackage);
      }
      if (locationPackage != null) {
        output.writeMessage(5, locationPackage);
      }
      // Each non-null element is written as its own field-6 entry, in array order. With three
      // entries of which one is null, only two entries are emitted, and parsing returns an array
      // of length 2.
      if (experiment != null && experiment.length > 0) {
        for (int i = 0; i < experiment.length; i++) {
          ClientBase.Experiment element = experiment[i];
          if (element != null) {
            output.writeMessage(6, element);
          }
        }
      }
      if (!sdkVersion.equals("")) {
        output.writeString(7, sdkVersion);
      }
      if (!safetyId.equals("")) {
        output.writeString(8, safetyId);
      }
      if (!styleType.equals("")) {
        output.writeString(9, styleType);
      }
      if (!globalAttr.equals("")) {
        output.writeString(10, globalAttr);
      }
      if (!serviceName.equals("")) {
        output.writeString(11, serviceName);
      }
      if (!subBiz.equals("")) {
        output.writeString(12, subBiz);
      }
      // Only true is written; false is the default and is omitted. When present it costs 2 bytes:
      // a tag and a one-byte varint.
      if (needEncrypt) {
        output.writeBool(13, needEncrypt);
      }
      if (!h5ExtraAttr.equals("")) {
        output.writeString(14, h5ExtraAttr);
      }
      if (additionalSeqIdPackage != null) {
        output.writeMessage(15, additionalSeqIdPackage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Must test exactly the conditions writeTo uses. Otherwise the cached size and the bytes
      // written differ, and a parent that embeds this message would write a wrong length.
      if (identityPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, identityPackage);
      }
      if (appPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, appPackage);
      }
      if (devicePackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, devicePackage);
      }
      if (networkPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, networkPackage);
      }
      if (locationPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, locationPackage);
      }
      if (experiment != null && experiment.length > 0) {
        for (int i = 0; i < experiment.length; i++) {
          ClientBase.Experiment element = experiment[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, element);
          }
        }
      }
      if (!sdkVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, sdkVersion);
      }
      if (!safetyId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, safetyId);
      }
      if (!styleType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, styleType);
      }
      if (!globalAttr.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, globalAttr);
      }
      if (!serviceName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, serviceName);
      }
      if (!subBiz.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, subBiz);
      }
      if (needEncrypt) {
        size += CodedOutputByteBufferNano.computeBoolSize(13, needEncrypt);
      }
      if (!h5ExtraAttr.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, h5ExtraAttr);
      }
      if (additionalSeqIdPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, additionalSeqIdPackage);
      }
      return size;
    }

    @Override
    public CommonPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
            // The child is created only on its first occurrence. Later tag-10 entries merge into
            // the same instance, so a field set in the first entry survives unless the second
            // entry sets it again.
            if (identityPackage == null) {
              identityPackage = new ClientBase.IdentityPackage();
            }
            input.readMessage(identityPackage);
            break;
          }
          case 18: {
            if (appPackage == null) {
              appPackage = new AppPackage();
            }
            input.readMessage(appPackage);
            break;
          }
          case 26: {
            if (devicePackage == null) {
              devicePackage = new ClientBase.DevicePackage();
            }
            input.readMessage(devicePackage);
            break;
          }
          case 34: {
            if (networkPackage == null) {
              networkPackage = new ClientBase.NetworkPackage();
            }
            input.readMessage(networkPackage);
            break;
          }
          case 42: {
            if (locationPackage == null) {
              locationPackage = new ClientBase.LocationPackage();
            }
            input.readMessage(locationPackage);
            break;
          }
          case 50: {
            // The library counts the consecutive tag-50 entries starting with the current one,
            // then rewinds, so arrayLength is at least 1. The new elements are appended after any
            // already held, and a run interrupted by another field is appended as a separate
            // batch.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
            int i = experiment == null ? 0 : experiment.length;
            ClientBase.Experiment[] newArray = new ClientBase.Experiment[i + arrayLength];
            if (i != 0) {
              System.arraycopy(experiment, 0, newArray, 0, i);
            }
            // Every element except the last is followed by readTag to consume the next tag-50
            // header. The last one is not, because the outer loop reads the tag that follows the
            // run. For example, with 2 held and a run of 3, newArray has length 5, the loop fills
            // indexes 2 and 3, and index 4 is read after the loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ClientBase.Experiment();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ClientBase.Experiment();
            input.readMessage(newArray[i]);
            // The array is replaced instead of grown in place, so the shared empty array from
            // clear is never written into.
            experiment = newArray;
            break;
          }
          case 58: {
            sdkVersion = input.readString();
            break;
          }
          case 66: {
            safetyId = input.readString();
            break;
          }
          case 74: {
            styleType = input.readString();
            break;
          }
          case 82: {
            globalAttr = input.readString();
            break;
          }
          case 90: {
            serviceName = input.readString();
            break;
          }
          case 98: {
            subBiz = input.readString();
            break;
          }
          case 104: {
            // 104 = 13 << 3 | 0, a varint; any non-zero value reads as true.
            needEncrypt = input.readBool();
            break;
          }
          case 114: {
            h5ExtraAttr = input.readString();
            break;
          }
          // 122 = 15 << 3 | 2; the nested sequence-id message is read length-delimited and merged
          // like the other children.
          case 122: {
            if (additionalSeqIdPackage == null) {
              additionalSeqIdPackage = new AdditionalSeqIdPackage();
            }
            input.readMessage(additionalSeqIdPackage);
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new CommonPackage, including all nested children;
     * malformed data raises InvalidProtocolBufferNanoException.
     */
    public static CommonPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CommonPackage(), data);
    }

    public static CommonPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new CommonPackage().mergeFrom(input);
    }
  }

  /**
   * Ten fields: strings at 1, 3, 4 and 7 to 10, and int32 values at 2, 5 and 6. Zero and empty
   * values are omitted on write, and the strings must be non-null.
   */
  public static final class AppPackage extends MessageNano {
    private static volatile AppPackage[] _emptyArray;
    public String versionName;
    public int versionCode;
    public String channel;
    public String language;
    public int platform;
    public int product;
    public String productName;
    public String packageName;
    public String hotfixPatchVersion;
    public String container;

    public static AppPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AppPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public AppPackage() {
      clear();
    }

    public AppPackage clear() {
      versionName = "";
      versionCode = 0;
      channel = "";
      language = "";
      platform = 0;
      product = 0;
      productName = "";
      packageName = "";
      hotfixPatchVersion = "";
      container = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (!versionName.equals("")) {
        output.writeString(1, versionName);
      }
      // A versionCode of 0 cannot be told apart from an unset one after a round trip, because 0 is
      // never written.
      if (versionCode != 0) {
        output.writeInt32(2, versionCode);
      }
      if (!channel.equals("")) {
        output.writeString(3, channel);
      }
      if (!language.equals("")) {
        output.writeString(4, language);
      }
      if (platform != 0) {
        output.writeInt32(5, platform);
      }
      if (product != 0) {
        output.writeInt32(6, product);
      }
      if (!productName.equals("")) {
        output.writeString(7, productName);
      }
      if (!packageName.equals("")) {
        output.writeString(8, packageName);
      }
      if (!hotfixPatchVersion.equals("")) {
        output.writeString(9, hotfixPatchVersion);
      }
      if (!container.equals("")) {
        output.writeString(10, container);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!versionName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, versionName);
      }
      // Worked size: versionCode 150 needs a 2-byte varint, so it adds 1 + 2 = 3 bytes. A negative
      // value adds 11 bytes.
      if (versionCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, versionCode);
      }
      if (!channel.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, channel);
      }
      if (!language.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, language);
      }
      if (platform != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, platform);
      }
      if (product != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, product);
      }
      if (!productName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, productName);
      }
      if (!packageName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, packageName);
      }
      if (!hotfixPatchVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, hotfixPatchVersion);
      }
      if (!container.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, container);
      }
      return size;
    }

    @Override
    public AppPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
            versionName = input.readString();
            break;
          }
          // 16 = 2 << 3 | 0 and 40 = 5 << 3 | 0 are varint fields. The string tags follow the
          // field << 3 | 2 pattern, for example 26 = 3 << 3 | 2.
          case 16: {
            versionCode = input.readInt32();
            break;
          }
          case 26: {
            channel = input.readString();
            break;
          }
          case 34: {
            language = input.readString();
            break;
          }
          case 40: {
            platform = input.readInt32();
            break;
          }
          case 48: {
            product = input.readInt32();
            break;
          }
          case 58: {
            productName = input.readString();
            break;
          }
          case 66: {
            packageName = input.readString();
            break;
          }
          case 74: {
            hotfixPatchVersion = input.readString();
            break;
          }
          case 82: {
            container = input.readString();
            break;
          }
        }
      }
    }

    public static AppPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AppPackage(), data);
    }

    public static AppPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new AppPackage().mergeFrom(input);
    }
  }

  /**
   * Two pairs: an int32 channel with an int64 sequence id, and a string type with an int64
   * sequence id, at fields 1 to 4.
   */
  public static final class AdditionalSeqIdPackage extends MessageNano {
    private static volatile AdditionalSeqIdPackage[] _emptyArray;
    public int channel;
    public long channelSeqId;
    public String customType;
    public long customSeqId;

    public static AdditionalSeqIdPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AdditionalSeqIdPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public AdditionalSeqIdPackage() {
      clear();
    }

    public AdditionalSeqIdPackage clear() {
      channel = 0;
      channelSeqId = 0L;
      customType = "";
      customSeqId = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (channel != 0) {
        output.writeInt32(1, channel);
      }
      // Sequence id 0 is omitted, so a real sequence starting at 0 reads back the same as an
      // absent id.
      if (channelSeqId != 0L) {
        output.writeInt64(2, channelSeqId);
      }
      if (!customType.equals("")) {
        output.writeString(3, customType);
      }
      if (customSeqId != 0L) {
        output.writeInt64(4, customSeqId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (channel != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, channel);
      }
      // Worked size: channelSeqId 300 needs a 2-byte varint, so it adds 1 + 2 = 3 bytes. A
      // negative id adds 1 + 10 = 11 bytes.
      if (channelSeqId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, channelSeqId);
      }
      if (!customType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, customType);
      }
      if (customSeqId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, customSeqId);
      }
      return size;
    }

    @Override
    public AdditionalSeqIdPackage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
            channel = input.readInt32();
            break;
          }
          // 16 = 2 << 3 | 0 and 32 = 4 << 3 | 0; both are read as 64-bit varints into the long
          // fields.
          case 16: {
            channelSeqId = input.readInt64();
            break;
          }
          case 26: {
            customType = input.readString();
            break;
          }
          case 32: {
            customSeqId = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array; the stream overload below reads until the input ends.
     */
    public static AdditionalSeqIdPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AdditionalSeqIdPackage(), data);
    }

    public static AdditionalSeqIdPackage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      return new AdditionalSeqIdPackage().mergeFrom(input);
    }
  }
}
