/*
 * Holds one client action record as a nano protobuf message: a session string, an action code, a
 * list of id strings, an author id in numeric and string form, a business code, a watch time and a
 * video id string. writeTo emits fields that differ from their defaults in field-number order, and
 * computeSerializedSize must count exactly those bytes. mergeFrom loops over tags, keeps the two
 * code fields only when they match a TubeActionType or TubeBusinessType constant, and appends
 * repeated id strings to any already held. The field declarations are split across the class, but
 * clear resets all of them.
 */
package com.kuaishou.protobuf.tube.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface TubeClientLogProto {

  final class TubeActionLog extends
      MessageNano {

    private static volatile TubeActionLog[] _emptyArray;

    public static TubeActionLog[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TubeActionLog[0];
          }
        }
      }
      return _emptyArray;
    }
    // 用户ID
    public long authorId;
    /**
     * Written as field 6; clear keeps it non-null because writeTo calls equals on it.
     */
    public String eAuthorId;
    /**
     * Field 5; mergeFrom stores only TubeBusinessType values, so an unlisted code leaves the
     * earlier value in place.
     */
    public int businessType;
    // 视频id
    public String eVideoId;

    public TubeActionLog() {
      clear();
    }

    public TubeActionLog clear() {
      sessionId = "";
      actionType = 0;
      // eTubeId starts as a zero-length array rather than null, so the first merged run simply
      // becomes the whole list.
      eTubeId = WireFormatNano.EMPTY_STRING_ARRAY;
      authorId = 0L;
      businessType = 0;
      eAuthorId = "";
      watchTime = 0L;
      eVideoId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output) throws IOException {
      if (!this.sessionId.equals("")) {
        output.writeString(1, this.sessionId);
      }
      if (this.actionType != 0) {
        output.writeInt32(2, this.actionType);
      }
      // Each non-null element goes out as its own field-3 entry; null elements are skipped here
      // and in computeSerializedSize alike, so the two counts agree.
      if (this.eTubeId != null && this.eTubeId.length > 0) {
        for (int i = 0; i < this.eTubeId.length; i++) {
          String element = this.eTubeId[i];
          if (element != null) {
            output.writeString(3, element);
          }
        }
      }
      if (this.authorId != 0L) {
        // authorId and watchTime use signed int64 encoding, so a negative value takes ten bytes on
        // the wire.
        output.writeInt64(4, this.authorId);
      }
      if (this.businessType != 0) {
        output.writeInt32(5, this.businessType);
      }
      if (!this.eAuthorId.equals("")) {
        output.writeString(6, this.eAuthorId);
      }
      if (this.watchTime != 0L) {
        output.writeInt64(7, this.watchTime);
      }
      if (!this.eVideoId.equals("")) {
        output.writeString(8, this.eVideoId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
      }
      if (this.actionType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.actionType);
      }
      if (this.eTubeId != null && this.eTubeId.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.eTubeId.length; i++) {
          String element = this.eTubeId[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano
                .computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        // Every element shares tag 26 ((3 << 3) | 2), which is below 128 and fits in one byte. For
        // ASCII strings of 5 and 7 characters, dataSize is 6 + 8 = 14, since each includes a
        // one-byte length prefix, and the two tag bytes bring the total to 16.
        size += 1 * dataCount;
      }
      if (this.authorId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.authorId);
      }
      if (this.businessType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.businessType);
      }
      if (!this.eAuthorId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.eAuthorId);
      }
      if (this.watchTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.watchTime);
      }
      if (!this.eVideoId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.eVideoId);
      }
      return size;
    }

    @Override
    public TubeActionLog mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // Tags 10, 26, 50 and 66 are length-delimited fields 1, 3, 6 and 8; 16, 32, 40 and 56 are
        // varint fields 2, 4, 5 and 7; 0 ends the input.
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
            this.sessionId = input.readString();
            break;
          }
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case TubeActionType.TUBE_ACTION_TYPE_UNKNOWN:
              case TubeActionType.SHOW:
              case TubeActionType.CLICK:
              case TubeActionType.SUBSCRIBE:
              case TubeActionType.PLAY:
              case TubeActionType.FOLLOW:
              case TubeActionType.LIKE:
              case TubeActionType.COMMENT:
              case TubeActionType.SHARE:
                this.actionType = value;
                break;
              default:
                // continue resumes the tag loop, so an action code outside TubeActionType is
                // consumed and discarded.
                continue;
            }
            break;
          }
          case 26: {
            // Counts the run of consecutive tag-26 entries starting here, then rewinds so they can
            // be read into the new array.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                input, 26);
            String[] newArray = new String[
                arrayLength
                    + (this.eTubeId == null ? 0 : this.eTubeId.length)];
            if (this.eTubeId != null) {
              System.arraycopy(this.eTubeId, 0, newArray, 0,
                      this.eTubeId.length);
            }
            // The first tag is already consumed, so every element but the last is followed by
            // readTag, which the count guarantees returns 26 again. The last element is read
            // without it so the outer loop reads the next tag. With two held ids and a run of
            // three, newArray has five slots: indices 2 and 3 come from this loop and index 4 from
            // the final read.
            for (int i = newArray.length - arrayLength; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[newArray.length - 1] = input.readString();
            this.eTubeId = newArray;
            break;
          }
          case 32: {
            this.authorId = input.readInt64();
            break;
          }
          case 40: {
            int value = input.readInt32();
            switch (value) {
              case TubeBusinessType.KUAISHOU_FEED:
              case TubeBusinessType.KUAISHOU_SIM:
              case TubeBusinessType.DORORO_FEED:
              case TubeBusinessType.DORORO_FOLLOW_PYML:
              case TubeBusinessType.DORORO_VIDEO_CHAIN:
                this.businessType = value;
                break;
              default:
                // An unlisted business code is consumed and dropped in the same way.
                continue;
            }
            break;
          }
          case 50: {
            this.eAuthorId = input.readString();
            break;
          }
          case 56: {
            this.watchTime = input.readInt64();
            break;
          }
          case 66: {
            this.eVideoId = input.readString();
            break;
          }
        }
      }
    }

    public static TubeActionLog parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TubeActionLog(), data);
    }

    public static TubeActionLog parseFrom(
        CodedInputByteBufferNano input) throws IOException {
      return new TubeActionLog().mergeFrom(input);
    }
    public String sessionId;
    public int actionType;
    /**
     * Repeated field 3; parsing appends to the existing entries instead of replacing them.
     */
    public String[] eTubeId;
    public long watchTime;
  }

  /**
   * Action codes accepted for field 2; SOURCE retention keeps the annotation out of class files,
   * leaving only the int constants.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface TubeActionType {
    // 未知
    int TUBE_ACTION_TYPE_UNKNOWN = 0;
    // 曝光
    int SHOW = 1;
    // 点击
    int CLICK = 2;
    // 订阅
    int SUBSCRIBE = 3;
    // 播放
    int PLAY = 4;
    // 关注
    int FOLLOW = 5;
    // 点赞
    int LIKE = 6;
    // 评论
    int COMMENT = 7;
    // 分享
    int SHARE = 8;
  }

  /**
   * Business codes accepted for field 5. The numbering has gaps, so a new code must also be listed
   * in the mergeFrom switch, or values carrying it are dropped when parsed.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface TubeBusinessType {
    int KUAISHOU_FEED = 0;
    int KUAISHOU_SIM = 1;
    int DORORO_FEED = 10;
    int DORORO_FOLLOW_PYML = 11;
    int DORORO_VIDEO_CHAIN = 12;
  }
}
