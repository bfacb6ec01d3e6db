/*
 * Holds one client event record as a nano protobuf message: a user id, an embedded tag package, an
 * action code, a photo id and a server timestamp. writeTo emits only fields that differ from their
 * defaults, and computeSerializedSize must count exactly the same bytes. mergeFrom reads tagged
 * fields until the input ends, and both parseFrom methods send a new instance through it. A
 * field-3 value is kept only when it matches an ActionType constant.
 */
package com.kuaishou.protobuf.tag.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.client.log.content.packages.nano.ClientContent;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface TagClientLogProto {

  final class TagClientLog extends
      MessageNano {

    private static volatile TagClientLog[] _emptyArray;

    public static TagClientLog[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Checking again inside the lock stops two threads that both saw null from each creating
          // an array; volatile lets readers outside the lock see the published one.
          if (_emptyArray == null) {
            _emptyArray = new TagClientLog[0];
          }
        }
      }
      return _emptyArray;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
      // 未知事件
      int UNKNOWN_ACTION = 0;
      // 点击
      int CLICK_TAG = 1;
      // 加入话题
      int JOIN_TOPIC = 2;
    }
    // 用户ID
    public long userId;
    // 话题信息
    public ClientContent.TagPackage tagPackage;
    // 事件ID
    public int actionType;
    // PhotoId
    public String photoId;
    // 事件发生时间
    public long serverTimestampMs;

    public TagClientLog() {
      clear();
    }

    /**
     * Resets every field and sets cachedSize to -1 so the next size request recomputes; string
     * fields must stay non-null because writeTo and computeSerializedSize call equals on them.
     */
    public TagClientLog clear() {
      userId = 0L;
      tagPackage = null;
      actionType = 0;
      photoId = "";
      serverTimestampMs = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output) throws IOException {
      // Field order and skip conditions here must match computeSerializedSize, since a nested
      // message's length prefix is taken from that count and a mismatch leaves a wrong prefix in
      // the enclosing message.
      if (this.userId != 0L) {
        output.writeUInt64(1, this.userId);
      }
      if (this.tagPackage != null) {
        output.writeMessage(2, this.tagPackage);
      }
      if (this.actionType != 0) {
        output.writeInt32(3, this.actionType);
      }
      if (!this.photoId.equals("")) {
        output.writeString(4, this.photoId);
      }
      if (this.serverTimestampMs != 0L) {
        output.writeUInt64(5, this.serverTimestampMs);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.userId != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.userId);
      }
      if (this.tagPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.tagPackage);
      }
      if (this.actionType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.actionType);
      }
      if (!this.photoId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.photoId);
      }
      if (this.serverTimestampMs != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(5, this.serverTimestampMs);
      }
      return size;
    }

    @Override
    public TagClientLog mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // A tag is (field << 3) | wireType, so 8 is field 1 varint and 18 is field 2
        // length-delimited (2 << 3 | 2); 24, 34 and 40 are fields 3, 4 and 5, and 0 marks the end
        // of input.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown fields are skipped and not kept; a false result means an end-group tag,
            // which ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.userId = input.readUInt64();
            break;
          }
          case 18: {
            // Reusing an existing tagPackage merges a repeated field-2 entry into it instead of
            // replacing it.
            if (this.tagPackage == null) {
              this.tagPackage = new ClientContent.TagPackage();
            }
            input.readMessage(this.tagPackage);
            break;
          }
          case 24: {
            int value = input.readInt32();
            switch (value) {
              case ActionType.UNKNOWN_ACTION:
              case ActionType.CLICK_TAG:
              case ActionType.JOIN_TOPIC:
                this.actionType = value;
                break;
              default:
                // continue targets the while loop, so an unlisted action code is read and dropped,
                // and actionType keeps its prior value.
                continue;
            }
            break;
          }
          case 34: {
            this.photoId = input.readString();
            break;
          }
          case 40: {
            this.serverTimestampMs = input.readUInt64();
            break;
          }
        }
      }
    }

    public static TagClientLog parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TagClientLog(), data);
    }

    public static TagClientLog parseFrom(
        CodedInputByteBufferNano input) throws IOException {
      return new TagClientLog().mergeFrom(input);
    }
  }
}
