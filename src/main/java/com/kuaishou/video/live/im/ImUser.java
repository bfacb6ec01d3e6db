/*
 * Holds a protobuf message of five UTF-8 string fields (app, uid, name, avatar, userId) together
 * with its mutable Builder. Every static parse call goes through PARSER, which runs the stream
 * constructor to read tagged fields and keep unrecognized ones in unknownFields. writeTo and
 * getSerializedSize skip any field equal to "", so a field set to "" is absent on the wire. Each
 * field holds either a String or a ByteString, and the getters cache whichever form was last
 * requested. Builders start from DEFAULT_INSTANCE and copy field references into a new message in
 * buildPartial. They merge other messages field by field, so a source's empty string never
 * overwrites a builder value.
 */
package com.kuaishou.video.live.im;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class ImUser extends GeneratedMessageV3 implements ImUserOrBuilder {
   private static final long serialVersionUID = 0L;
   public static final int APP_FIELD_NUMBER = 1;
   /**
    * Holds either a String or a UTF-8 ByteString; getApp and getAppBytes replace it with the form
    * they produced, and volatile makes that swap visible to other threads.
    */
   private volatile Object app_;
   public static final int UID_FIELD_NUMBER = 2;
   private volatile Object uid_;
   public static final int NAME_FIELD_NUMBER = 3;
   private volatile Object name_;
   public static final int AVATAR_FIELD_NUMBER = 4;
   private volatile Object avatar_;
   public static final int USER_ID_FIELD_NUMBER = 5;
   private volatile Object userId_;
   /**
    * -1 means not yet checked; isInitialized only ever stores 1, so 0 is never written by this
    * class.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * All five fields are "" here; newBuilder, getDefaultInstance and the Builder's clear methods
    * read their empty values from this instance.
    */
   private static final ImUser DEFAULT_INSTANCE = new ImUser();
   /**
    * Every parseFrom and parseDelimitedFrom overload ends up in this parser, which delegates the
    * actual decoding to the stream constructor.
    */
   private static final Parser<ImUser> PARSER = new AbstractParser<ImUser>() {
      public ImUser parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return new ImUser(input, extensionRegistry);
      }
   };

   /**
    * Fields are left unset here; Builder.buildPartial assigns them right after this constructor
    * returns.
    */
   private ImUser(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   /**
    * Starting every field at "" means getters and writeTo never see null, and the stream
    * constructor relies on this through this().
    */
   private ImUser() {
      this.app_ = "";
      this.uid_ = "";
      this.name_ = "";
      this.avatar_ = "";
      this.userId_ = "";
   }

   /**
    * Reflection hook of the protobuf runtime; it returns a blank message with all fields "".
    */
   protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new ImUser();
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   /**
    * Reads tags until the input ends or parseUnknownField reports an end-group tag. If the same
    * field number appears twice, the later value overwrites the earlier one.
    */
   private ImUser(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      // A null registry fails with NullPointerException before any byte is read.
      Objects.requireNonNull(extensionRegistry);
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      boolean done = false;

      try {
         while(!done) {
            int tag = input.readTag();
            // Each tag is (field number << 3) | 2 for length-delimited string fields.
            switch(tag) {
            // readTag returns 0 at end of input, which ends the loop normally.
            case 0:
               done = true;
               break;
            case 10:
               // readStringRequireUtf8 throws InvalidProtocolBufferException on invalid UTF-8, so
               // app_ only ever receives a decoded String here.
               String app = input.readStringRequireUtf8();
               this.app_ = app;
               break;
            case 18:
               String uid;
               uid = input.readStringRequireUtf8();
               this.uid_ = uid;
               break;
            case 26:
               String name;
               name = input.readStringRequireUtf8();
               this.name_ = name;
               break;
            case 34:
               String avatar;
               avatar = input.readStringRequireUtf8();
               this.avatar_ = avatar;
               break;
            // 42 is (5 << 3) | 2, the tag for userId.
            case 42:
               String userId;
               userId = input.readStringRequireUtf8();
               this.userId_ = userId;
               break;
            // Unrecognized field numbers or wire types are kept in unknownFields so writeTo emits
            // them again. A false return means an end-group tag, which stops the loop.
            default:
               if(!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                  done = true;
               }
            }
         }
      } catch (InvalidProtocolBufferException e) {
         // Attaching the half-filled message lets Builder.mergeFrom recover the fields read before
         // the error.
         throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
         // Other I/O failures are wrapped, so this constructor only ever throws
         // InvalidProtocolBufferException.
         throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
      } finally {
         // This runs even after a failure, so the unfinished message attached to the exception
         // still has a built unknown-field set.
         this.unknownFields = unknownFields.build();
         this.makeExtensionsImmutable();
      }

   }

   /**
    * Used by reflection, by the accessor table and as the first input of hashCode.
    */
   public static final Descriptors.Descriptor getDescriptor() {
      return CommonImMessageProto.internal_static_kuaishou_video_im_ImUser_descriptor;
   }

   /**
    * Binds reflective get/set by field descriptor to the accessors of ImUser and ImUser.Builder.
    */
   protected FieldAccessorTable internalGetFieldAccessorTable() {
      return CommonImMessageProto.internal_static_kuaishou_video_im_ImUser_fieldAccessorTable.ensureFieldAccessorsInitialized(ImUser.class, ImUser.Builder.class);
   }

   /**
    * If app_ holds a ByteString, it is decoded as UTF-8 and the String is cached back into app_.
    * Alternating getApp and getAppBytes calls therefore convert on each switch.
    */
   public String getApp() {
      Object ref = this.app_;
      if(ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.app_ = s;
         return s;
      }
   }

   /**
    * The reverse of getApp: a String is encoded once to UTF-8 and the ByteString replaces it in
    * app_.
    */
   public ByteString getAppBytes() {
      Object ref = this.app_;
      if(ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.app_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Same String/ByteString caching as getApp, applied to uid_.
    */
   public String getUid() {
      Object ref = this.uid_;
      if(ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.uid_ = s;
         return s;
      }
   }

   /**
    * Same caching as getAppBytes, applied to uid_.
    */
   public ByteString getUidBytes() {
      Object ref = this.uid_;
      if(ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.uid_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Same String/ByteString caching as getApp, applied to name_.
    */
   public String getName() {
      Object ref = this.name_;
      if(ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.name_ = s;
         return s;
      }
   }

   /**
    * Same caching as getAppBytes, applied to name_.
    */
   public ByteString getNameBytes() {
      Object ref = this.name_;
      if(ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.name_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Same String/ByteString caching as getApp, applied to avatar_.
    */
   public String getAvatar() {
      Object ref = this.avatar_;
      if(ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.avatar_ = s;
         return s;
      }
   }

   /**
    * Same caching as getAppBytes, applied to avatar_.
    */
   public ByteString getAvatarBytes() {
      Object ref = this.avatar_;
      if(ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.avatar_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Same String/ByteString caching as getApp, applied to userId_.
    */
   public String getUserId() {
      Object ref = this.userId_;
      if(ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.userId_ = s;
         return s;
      }
   }

   /**
    * Same caching as getAppBytes, applied to userId_.
    */
   public ByteString getUserIdBytes() {
      Object ref = this.userId_;
      if(ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.userId_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * No field is checked, so the first call stores 1 and every call returns true.
    */
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if(isInitialized == 1) {
         return true;
      } else if(isInitialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   /**
    * Writes fields in number order 1 to 5 and skips empty strings. For example, a message with
    * only name "a" writes tag 26, length 1 and one byte, 3 bytes in all.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if(!GeneratedMessageV3.isStringEmpty(this.app_)) {
         GeneratedMessageV3.writeString(output, 1, this.app_);
      }

      if(!GeneratedMessageV3.isStringEmpty(this.uid_)) {
         GeneratedMessageV3.writeString(output, 2, this.uid_);
      }

      if(!GeneratedMessageV3.isStringEmpty(this.name_)) {
         GeneratedMessageV3.writeString(output, 3, this.name_);
      }

      if(!GeneratedMessageV3.isStringEmpty(this.avatar_)) {
         GeneratedMessageV3.writeString(output, 4, this.avatar_);
      }

      if(!GeneratedMessageV3.isStringEmpty(this.userId_)) {
         GeneratedMessageV3.writeString(output, 5, this.userId_);
      }

      // Fields not recognized during parsing are written back after the known ones.
      this.unknownFields.writeTo(output);
   }

   /**
    * -1 means not yet computed. The sum must follow the same empty-string skips as writeTo, or
    * length prefixes written by callers would be wrong. For example, name "a" alone adds
    * computeStringSize(3, "a") = 1 tag byte + 1 length byte + 1 data byte = 3.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if(size != -1) {
         return size;
      } else {
         size = 0;
         if(!GeneratedMessageV3.isStringEmpty(this.app_)) {
            size += GeneratedMessageV3.computeStringSize(1, this.app_);
         }

         if(!GeneratedMessageV3.isStringEmpty(this.uid_)) {
            size += GeneratedMessageV3.computeStringSize(2, this.uid_);
         }

         if(!GeneratedMessageV3.isStringEmpty(this.name_)) {
            size += GeneratedMessageV3.computeStringSize(3, this.name_);
         }

         if(!GeneratedMessageV3.isStringEmpty(this.avatar_)) {
            size += GeneratedMessageV3.computeStringSize(4, this.avatar_);
         }

         if(!GeneratedMessageV3.isStringEmpty(this.userId_)) {
            size += GeneratedMessageV3.computeStringSize(5, this.userId_);
         }

         size += this.unknownFields.getSerializedSize();
         // Caching is valid because values are fixed once the message is built; the getters change
         // only a field's representation, not its text.
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Compares decoded Strings, so a field held as a String and the same text held as a ByteString
    * are equal. Objects that are not ImUser are handed to the superclass comparison.
    */
   public boolean equals(final Object obj) {
      if(obj == this) {
         return true;
      } else if(!(obj instanceof ImUser)) {
         return super.equals(obj);
      } else {
         ImUser other = (ImUser)obj;
         if(!this.getApp().equals(other.getApp())) {
            return false;
         } else if(!this.getUid().equals(other.getUid())) {
            return false;
         } else if(!this.getName().equals(other.getName())) {
            return false;
         } else if(!this.getAvatar().equals(other.getAvatar())) {
            return false;
         } else if(!this.getUserId().equals(other.getUserId())) {
            return false;
         } else if(!this.unknownFields.equals(other.unknownFields)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * 0 means not computed, so a hash that happens to equal 0 is recomputed on every call. The hash
    * mixes the descriptor, each field number with its decoded value, and the unknown fields, the
    * same inputs equals compares.
    */
   public int hashCode() {
      if(this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getApp().hashCode();
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getUid().hashCode();
         hash = 37 * hash + 3;
         hash = 53 * hash + this.getName().hashCode();
         hash = 37 * hash + 4;
         hash = 53 * hash + this.getAvatar().hashCode();
         hash = 37 * hash + 5;
         hash = 53 * hash + this.getUserId().hashCode();
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   /**
    * Byte-source overloads return PARSER's result directly and throw
    * InvalidProtocolBufferException on malformed input.
    */
   public static ImUser parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static ImUser parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static ImUser parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static ImUser parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static ImUser parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static ImUser parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * Stream overloads go through parseWithIOException, which surfaces read failures as IOException
    * instead of the protobuf exception.
    */
   public static ImUser parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static ImUser parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix first, so several messages can be read back to back from one
    * stream.
    */
   public static ImUser parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static ImUser parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static ImUser parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static ImUser parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public ImUser.Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Gives an empty builder; toBuilder skips merging because the receiver is DEFAULT_INSTANCE.
    */
   public static ImUser.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Copies only the prototype's non-empty fields and its unknown fields into a fresh builder.
    */
   public static ImUser.Builder newBuilder(ImUser prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   /**
    * The default instance has nothing to copy, so merging it is skipped.
    */
   public ImUser.Builder toBuilder() {
      return this == DEFAULT_INSTANCE?new ImUser.Builder():(new ImUser.Builder()).mergeFrom(this);
   }

   /**
    * A builder with a parent reports edits through onChanged, so an enclosing builder sees changes
    * to this nested message.
    */
   protected ImUser.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      ImUser.Builder builder = new ImUser.Builder(parent);
      return builder;
   }

   public static ImUser getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<ImUser> parser() {
      return PARSER;
   }

   public Parser<ImUser> getParserForType() {
      return PARSER;
   }

   public ImUser getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Mutable counterpart of ImUser with the same String/ByteString dual storage. It hands field
    * references to built messages and never keeps a reference to a message it built.
    */
   public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<ImUser.Builder> implements ImUserOrBuilder {
      private Object app_ = "";
      private Object uid_ = "";
      private Object name_ = "";
      private Object avatar_ = "";
      private Object userId_ = "";

      public static final Descriptors.Descriptor getDescriptor() {
         return CommonImMessageProto.internal_static_kuaishou_video_im_ImUser_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
         return CommonImMessageProto.internal_static_kuaishou_video_im_ImUser_fieldAccessorTable.ensureFieldAccessorsInitialized(ImUser.class, ImUser.Builder.class);
      }

      private Builder() {
         this.maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
         this.maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
         boolean alwaysUse = ImUser.alwaysUseFieldBuilders;
      }

      /**
       * super.clear() drops unknown fields; each field is then reset to "".
       */
      public ImUser.Builder clear() {
         super.clear();
         this.app_ = "";
         this.uid_ = "";
         this.name_ = "";
         this.avatar_ = "";
         this.userId_ = "";
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return CommonImMessageProto.internal_static_kuaishou_video_im_ImUser_descriptor;
      }

      public ImUser getDefaultInstanceForType() {
         return ImUser.getDefaultInstance();
      }

      /**
       * isInitialized is always true for ImUser, so the exception branch is never taken for this
       * type.
       */
      public ImUser build() {
         ImUser result = this.buildPartial();
         if(!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * Field references are copied as they are; String and ByteString are both immutable, so
       * later edits to the builder replace references and leave the result unchanged.
       */
      public ImUser buildPartial() {
         ImUser result = new ImUser(this);
         result.app_ = this.app_;
         result.uid_ = this.uid_;
         result.name_ = this.name_;
         result.avatar_ = this.avatar_;
         result.userId_ = this.userId_;
         this.onBuilt();
         return result;
      }

      public ImUser.Builder clone() {
         return super.clone();
      }

      public ImUser.Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return super.setField(field, value);
      }

      public ImUser.Builder clearField(Descriptors.FieldDescriptor field) {
         return super.clearField(field);
      }

      public ImUser.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return super.clearOneof(oneof);
      }

      public ImUser.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return super.setRepeatedField(field, index, value);
      }

      public ImUser.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return super.addRepeatedField(field, value);
      }

      /**
       * Another ImUser takes the typed path below; any other message type is merged reflectively
       * by the superclass using descriptors.
       */
      public ImUser.Builder mergeFrom(Message other) {
         if(other instanceof ImUser) {
            return this.mergeFrom((ImUser)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * Only non-empty source fields overwrite, so a merge can never clear a field. For example, a
       * builder with name "a" merged with a message whose name is "" keeps "a". The raw reference
       * is copied, so no UTF-8 conversion happens.
       */
      public ImUser.Builder mergeFrom(ImUser other) {
         if(other == ImUser.getDefaultInstance()) {
            return this;
         } else {
            if(!other.getApp().isEmpty()) {
               this.app_ = other.app_;
               this.onChanged();
            }

            if(!other.getUid().isEmpty()) {
               this.uid_ = other.uid_;
               this.onChanged();
            }

            if(!other.getName().isEmpty()) {
               this.name_ = other.name_;
               this.onChanged();
            }

            if(!other.getAvatar().isEmpty()) {
               this.avatar_ = other.avatar_;
               this.onChanged();
            }

            if(!other.getUserId().isEmpty()) {
               this.userId_ = other.userId_;
               this.onChanged();
            }

            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
         }
      }

      public final boolean isInitialized() {
         return true;
      }

      /**
       * On a parse error, the fields read so far are still merged before the exception propagates,
       * so the builder may hold partial data afterwards. unwrapIOException rethrows the underlying
       * IOException when there is one.
       */
      public ImUser.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         ImUser parsedMessage = null;

         try {
            parsedMessage = (ImUser)ImUser.PARSER.parsePartialFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            parsedMessage = (ImUser)e.getUnfinishedMessage();
            throw e.unwrapIOException();
         } finally {
            if(parsedMessage != null) {
               this.mergeFrom(parsedMessage);
            }

         }

         return this;
      }

      /**
       * Same lazy conversion as ImUser.getApp, but it caches into the builder's own field.
       */
      public String getApp() {
         Object ref = this.app_;
         if(!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.app_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      /**
       * Encodes a held String to UTF-8 once and keeps the ByteString in place of it.
       */
      public ByteString getAppBytes() {
         Object ref = this.app_;
         if(ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.app_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * A null value fails with NullPointerException and leaves the field unchanged; onChanged
       * notifies any parent builder.
       */
      public ImUser.Builder setApp(String value) {
         Objects.requireNonNull(value);
         this.app_ = value;
         this.onChanged();
         return this;
      }

      /**
       * Resets to "", so writeTo will omit field 1.
       */
      public ImUser.Builder clearApp() {
         this.app_ = ImUser.getDefaultInstance().getApp();
         this.onChanged();
         return this;
      }

      /**
       * Bytes must be valid UTF-8, checked before storing, so later toStringUtf8 calls decode
       * without loss.
       */
      public ImUser.Builder setAppBytes(ByteString value) {
         Objects.requireNonNull(value);
         ImUser.checkByteStringIsUtf8(value);
         this.app_ = value;
         this.onChanged();
         return this;
      }

      /**
       * Same lazy String/ByteString conversion as getApp, for uid_.
       */
      public String getUid() {
         Object ref = this.uid_;
         if(!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.uid_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      /**
       * Same encode-and-cache as getAppBytes, for uid_.
       */
      public ByteString getUidBytes() {
         Object ref = this.uid_;
         if(ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.uid_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Rejects null before storing; onChanged notifies any parent builder.
       */
      public ImUser.Builder setUid(String value) {
         Objects.requireNonNull(value);
         this.uid_ = value;
         this.onChanged();
         return this;
      }

      /**
       * Resets to "", so field 2 is omitted when written.
       */
      public ImUser.Builder clearUid() {
         this.uid_ = ImUser.getDefaultInstance().getUid();
         this.onChanged();
         return this;
      }

      /**
       * Validates UTF-8 before storing, as setAppBytes does.
       */
      public ImUser.Builder setUidBytes(ByteString value) {
         Objects.requireNonNull(value);
         ImUser.checkByteStringIsUtf8(value);
         this.uid_ = value;
         this.onChanged();
         return this;
      }

      /**
       * Same lazy String/ByteString conversion as getApp, for name_.
       */
      public String getName() {
         Object ref = this.name_;
         if(!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.name_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      /**
       * Same encode-and-cache as getAppBytes, for name_.
       */
      public ByteString getNameBytes() {
         Object ref = this.name_;
         if(ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.name_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Rejects null before storing; onChanged notifies any parent builder.
       */
      public ImUser.Builder setName(String value) {
         Objects.requireNonNull(value);
         this.name_ = value;
         this.onChanged();
         return this;
      }

      /**
       * Resets to "", so field 3 is omitted when written.
       */
      public ImUser.Builder clearName() {
         this.name_ = ImUser.getDefaultInstance().getName();
         this.onChanged();
         return this;
      }

      /**
       * Validates UTF-8 before storing, as setAppBytes does.
       */
      public ImUser.Builder setNameBytes(ByteString value) {
         Objects.requireNonNull(value);
         ImUser.checkByteStringIsUtf8(value);
         this.name_ = value;
         this.onChanged();
         return this;
      }

      /**
       * Same lazy String/ByteString conversion as getApp, for avatar_.
       */
      public String getAvatar() {
         Object ref = this.avatar_;
         if(!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.avatar_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      /**
       * Same encode-and-cache as getAppBytes, for avatar_.
       */
      public ByteString getAvatarBytes() {
         Object ref = this.avatar_;
         if(ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.avatar_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Rejects null before storing; onChanged notifies any parent builder.
       */
      public ImUser.Builder setAvatar(String value) {
         Objects.requireNonNull(value);
         this.avatar_ = value;
         this.onChanged();
         return this;
      }

      /**
       * Resets to "", so field 4 is omitted when written.
       */
      public ImUser.Builder clearAvatar() {
         this.avatar_ = ImUser.getDefaultInstance().getAvatar();
         this.onChanged();
         return this;
      }

      /**
       * Validates UTF-8 before storing, as setAppBytes does.
       */
      public ImUser.Builder setAvatarBytes(ByteString value) {
         Objects.requireNonNull(value);
         ImUser.checkByteStringIsUtf8(value);
         this.avatar_ = value;
         this.onChanged();
         return this;
      }

      /**
       * Same lazy String/ByteString conversion as getApp, for userId_.
       */
      public String getUserId() {
         Object ref = this.userId_;
         if(!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.userId_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      /**
       * Same encode-and-cache as getAppBytes, for userId_.
       */
      public ByteString getUserIdBytes() {
         Object ref = this.userId_;
         if(ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.userId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Rejects null before storing; onChanged notifies any parent builder.
       */
      public ImUser.Builder setUserId(String value) {
         Objects.requireNonNull(value);
         this.userId_ = value;
         this.onChanged();
         return this;
      }

      /**
       * Resets to "", so field 5 is omitted when written.
       */
      public ImUser.Builder clearUserId() {
         this.userId_ = ImUser.getDefaultInstance().getUserId();
         this.onChanged();
         return this;
      }

      /**
       * Validates UTF-8 before storing, as setAppBytes does.
       */
      public ImUser.Builder setUserIdBytes(ByteString value) {
         Objects.requireNonNull(value);
         ImUser.checkByteStringIsUtf8(value);
         this.userId_ = value;
         this.onChanged();
         return this;
      }

      /**
       * Replaces the whole unknown-field set.
       */
      public final ImUser.Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }

      /**
       * Combines the given set with the one already held instead of replacing it;
       * mergeFrom(ImUser) relies on this.
       */
      public final ImUser.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }
   }
}
