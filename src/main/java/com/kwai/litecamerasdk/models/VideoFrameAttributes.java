/*
 * Holds the attributes of one video frame as an immutable Protocol Buffers message with 23 fields,
 * plus a mutable Builder that assembles one. Bytes become a message through PARSER, which only
 * calls the streaming constructor. That constructor reads tags until the input ends and keeps any
 * unrecognized field in unknownFields. writeTo and getSerializedSize go the other way and skip
 * each scalar that still holds its default. The Builder keeps each nested message either as a
 * plain value or inside a lazily created field builder, and buildPartial copies whichever one is
 * live into a new message. The faces list is shared copy-on-write between builder and built
 * messages, and bit 0 of a bit field tracks whether the holder owns a private mutable copy.
 */
package com.kwai.litecamerasdk.models;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class VideoFrameAttributes extends GeneratedMessageV3 implements VideoFrameAttributesOrBuilder {
    private static final long serialVersionUID = 0;
    /**
     * Each *_FIELD_NUMBER constant matches a wire field number. The parser switch, writeTo,
     * getSerializedSize and hashCode all spell these numbers out as literals, so changing a
     * constant here does not change how the message is encoded or decoded.
     */
    public static final int TRANSFORM_FIELD_NUMBER = 1;
    /**
     * A null transform_ means the field is absent. hasTransform reports that, and getTransform
     * hands back the shared default Transform instead of null, so readers never see null.
     */
    private Transform transform_;
    public static final int FACES_FIELD_NUMBER = 2;
    /**
     * Holds either the shared empty list from the constructor or a list wrapped unmodifiable by
     * the parser or buildPartial. It is never a list that someone else can still grow.
     */
    private List<FaceData> faces_;
    public static final int METADATA_FIELD_NUMBER = 3;
    private MetaData metadata_;
    public static final int COLOR_SPACE_FIELD_NUMBER = 4;
    /**
     * Stores the raw enum number instead of the enum constant, so a number with no matching
     * ColorSpace constant still survives a parse and rewrite. The same holds for
     * displayLayoutOverride_, frameSource_ and colorPrimaries_.
     */
    private int colorSpace_;
    public static final int FROM_FRONT_CAMERA_FIELD_NUMBER = 5;
    private boolean fromFrontCamera_;
    public static final int DISPLAY_LAYOUT_OVERRIDE_FIELD_NUMBER = 6;
    private int displayLayoutOverride_;
    public static final int IS_CAPTURED_FIELD_NUMBER = 7;
    private boolean isCaptured_;
    public static final int FOV_FIELD_NUMBER = 8;
    private float fov_;
    public static final int IS_AR_FRAME_FIELD_NUMBER = 9;
    private boolean isArFrame_;
    public static final int SYSTEM_AR_DATA_FIELD_NUMBER = 10;
    private SystemARData systemArData_;
    public static final int USER_INFO_FIELD_NUMBER = 11;
    private long userInfo_;
    /**
     * The numbering jumps from 11 to 13. A field 12 arriving on the wire (tag 96 or 98) matches no
     * case in the parser, so it is stored in unknownFields and written back unchanged.
     */
    public static final int IS_FIRST_FRAME_FIELD_NUMBER = 13;
    private boolean isFirstFrame_;
    public static final int IMAGE_KEY_FIELD_NUMBER = 14;
    private int imageKey_;
    public static final int FRAME_SOURCE_FIELD_NUMBER = 15;
    private int frameSource_;
    public static final int BRACKET_IMAGE_CONTEXT_FIELD_NUMBER = 16;
    private BracketImageContext bracketImageContext_;
    public static final int SOURCE_ID_FIELD_NUMBER = 17;
    private int sourceId_;
    public static final int CAMERA_SESSION_ID_FIELD_NUMBER = 18;
    private long cameraSessionId_;
    public static final int SHOULD_EXTRACT_FRAME_FIELD_NUMBER = 19;
    private boolean shouldExtractFrame_;
    public static final int EXTRACT_FRAME_CHARACTERISTIC_FIELD_NUMBER = 20;
    /**
     * Holds either a String or a UTF-8 ByteString. The two getters convert lazily and cache
     * whichever form was last asked for in this slot. The field is volatile so that a converted
     * form cached by one thread is published to other threads reading the same message.
     */
    private volatile Object extractFrameCharacteristic_;
    public static final int EXTRACT_FRAME_TYPE_FIELD_NUMBER = 21;
    private int extractFrameType_;
    public static final int FRAME_NUMBER_KEY_FIELD_NUMBER = 22;
    private int frameNumberKey_;
    public static final int UNDROPPABLE_FIELD_NUMBER = 23;
    private boolean undroppable_;
    public static final int COLOR_PRIMARIES_FIELD_NUMBER = 24;
    private int colorPrimaries_;
    /**
     * Caches the result of isInitialized: -1 means not yet computed, 1 means true and 0 means
     * false. Each constructor sets it to -1.
     */
    private byte memoizedIsInitialized;
    /**
     * The all-defaults message, built by the no-argument constructor. newBuilder and toBuilder
     * compare against it by identity, and Builder.mergeFrom returns early when handed it.
     */
    private static final VideoFrameAttributes DEFAULT_INSTANCE = new VideoFrameAttributes();
    /**
     * The single parser for this type. parsePartialFrom only delegates to the streaming
     * constructor, so each parseFrom overload and Builder.mergeFrom end up in the same tag loop.
     */
    private static final Parser<VideoFrameAttributes> PARSER = new AbstractParser<VideoFrameAttributes>() {
        public VideoFrameAttributes parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new VideoFrameAttributes(input, extensionRegistry);
        }
    };

    /**
     * Used only by Builder.buildPartial. The superclass takes the builder's unknown fields, and
     * buildPartial then assigns every declared field directly, because this constructor leaves
     * them at Java defaults.
     */
    private VideoFrameAttributes(GeneratedMessageV3.Builder<?> $builder) {
        super($builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * Sets the defaults that are not plain Java zero values: the shared empty face list and the
     * empty extract-frame string. The enum fields are also set to 0 explicitly, and booleans,
     * numbers and nested messages keep their zero or null defaults.
     */
    private VideoFrameAttributes() {
        this.memoizedIsInitialized = -1;
        this.faces_ = Collections.emptyList();
        this.colorSpace_ = 0;
        this.displayLayoutOverride_ = 0;
        this.frameSource_ = 0;
        this.extractFrameCharacteristic_ = "";
        this.colorPrimaries_ = 0;
    }

    /**
     * Called by the reflective machinery of the superclass when it needs a fresh empty instance.
     * It returns a new object, not DEFAULT_INSTANCE.
     */
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new VideoFrameAttributes();
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Decodes one message from the stream, field by field, into a new instance. Repeated scalar
     * tags overwrite the earlier value (last one wins), while repeated nested-message tags merge
     * into the earlier value. The finally block freezes the face list and the unknown fields even
     * when parsing fails, so the partial message attached to the exception is still consistent.
     */
    private VideoFrameAttributes(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        // Fails at once with a NullPointerException when no registry is passed, before any byte is
        // consumed.
        Objects.requireNonNull(extensionRegistry);
        boolean done = false;
        // Bit 0 records that faces_ has been replaced by a private ArrayList during this parse.
        // The finally block checks that bit, so the shared empty list is never wrapped or written
        // to.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

        try {
            while(!done) {
                // readTag returns 0 at the end of input, which ends the loop through case 0. Every
                // other tag packs the field number and the wire type as number << 3 | type.
                int tag = input.readTag();
                Transform.Builder subBuilder;
                switch(tag) {
                    case 0:
                        done = true;
                        break;
                    // Tag 32 is 4 << 3 | 0: field 4 (colorSpace) with varint wire type. The cases
                    // are not in field-number order, which makes no difference to a switch.
                    case 32:
                        this.colorSpace_ = input.readEnum();
                        break;
                    // Tag 10 is 1 << 3 | 2: field 1, length-delimited. If transform occurs twice
                    // in the input, the second copy is read on its own and then merged over a
                    // builder of the first, so set sub-fields from the later copy win and the rest
                    // are kept.
                    case 10:
                        subBuilder = null;
                        if (this.transform_ != null) {
                            subBuilder = this.transform_.toBuilder();
                        }

                        this.transform_ = (Transform)input.readMessage(Transform.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(this.transform_);
                            this.transform_ = subBuilder.buildPartial();
                        }
                        break;
                    case 18:
                        // The first face seen replaces the shared empty list with a fresh
                        // ArrayList and sets bit 0. Later faces append to that same list in wire
                        // order.
                        if ((mutable_bitField0_ & 1) == 0) {
                            this.faces_ = new ArrayList();
                            mutable_bitField0_ |= 1;
                        }

                        this.faces_.add((FaceData)input.readMessage(FaceData.parser(), extensionRegistry));
                        break;
                    // Tag 26 is field 3 (metadata), length-delimited. A second occurrence merges
                    // into the first exactly as for transform.
                    case 26:
                        MetaData.Builder subBuilder1 = null;
                        if (this.metadata_ != null) {
                            subBuilder1 = this.metadata_.toBuilder();
                        }

                        this.metadata_ = (MetaData)input.readMessage(MetaData.parser(), extensionRegistry);
                        if (subBuilder1 != null) {
                            subBuilder1.mergeFrom(this.metadata_);
                            this.metadata_ = subBuilder1.buildPartial();
                        }
                        break;
                    case 40:
                        this.fromFrontCamera_ = input.readBool();
                        break;
                    case 48:
                        this.displayLayoutOverride_ = input.readEnum();
                        break;
                    case 56:
                        this.isCaptured_ = input.readBool();
                        break;
                    // Tag 69 is 8 << 3 | 5: field 8 with the fixed32 wire type, so fov takes
                    // exactly four bytes in little-endian float form rather than a varint.
                    case 69:
                        this.fov_ = input.readFloat();
                        break;
                    case 72:
                        this.isArFrame_ = input.readBool();
                        break;
                    // Tag 82 is 10 << 3 | 2, the systemArData sub-message. A repeat merges into
                    // the value already read.
                    case 82:
                        SystemARData.Builder subBuilder2 = null;
                        if (this.systemArData_ != null) {
                            subBuilder2 = this.systemArData_.toBuilder();
                        }

                        this.systemArData_ = (SystemARData)input.readMessage(SystemARData.parser(), extensionRegistry);
                        if (subBuilder2 != null) {
                            subBuilder2.mergeFrom(this.systemArData_);
                            this.systemArData_ = subBuilder2.buildPartial();
                        }
                        break;
                    // Tag 88 is field 11. readInt64 takes a varint, so a negative userInfo always
                    // costs ten bytes on the wire.
                    case 88:
                        this.userInfo_ = input.readInt64();
                        break;
                    case 104:
                        this.isFirstFrame_ = input.readBool();
                        break;
                    case 112:
                        this.imageKey_ = input.readInt32();
                        break;
                    case 120:
                        this.frameSource_ = input.readEnum();
                        break;
                    // Tag 130 is 16 << 3 | 2. Because 130 is above 127, this tag is itself a
                    // two-byte varint, unlike the tags for fields 1 to 15.
                    case 130:
                        BracketImageContext.Builder subBuilder3 = null;
                        if (this.bracketImageContext_ != null) {
                            subBuilder3 = this.bracketImageContext_.toBuilder();
                        }

                        this.bracketImageContext_ = (BracketImageContext)input.readMessage(BracketImageContext.parser(), extensionRegistry);
                        if (subBuilder3 != null) {
                            subBuilder3.mergeFrom(this.bracketImageContext_);
                            this.bracketImageContext_ = subBuilder3.buildPartial();
                        }
                        break;
                    case 136:
                        this.sourceId_ = input.readInt32();
                        break;
                    case 144:
                        this.cameraSessionId_ = input.readInt64();
                        break;
                    case 152:
                        this.shouldExtractFrame_ = input.readBool();
                        break;
                    // Tag 162 is field 20, length-delimited. readStringRequireUtf8 throws
                    // InvalidProtocolBufferException on bytes that are not valid UTF-8, so the
                    // field only ever holds a decoded String after parsing.
                    case 162:
                        this.extractFrameCharacteristic_ = input.readStringRequireUtf8();
                        break;
                    case 168:
                        this.extractFrameType_ = input.readInt32();
                        break;
                    case 176:
                        this.frameNumberKey_ = input.readInt32();
                        break;
                    case 184:
                        this.undroppable_ = input.readBool();
                        break;
                    case 192:
                        this.colorPrimaries_ = input.readEnum();
                        break;
                    // Any tag not listed, including one with a known number but an unexpected wire
                    // type, goes to parseUnknownField. That call stores the field and returns
                    // true, or returns false on an end-group tag, which stops the loop as if input
                    // had ended.
                    default:
                        if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches this half-filled message to the exception so callers such as
            // Builder.mergeFrom can still reach the fields decoded before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O failure, such as a stream read error, is wrapped into the protocol
            // exception type with the partial message attached, so callers see a single exception
            // type.
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure. Only a list this parse created (bit 0 set) is
            // wrapped unmodifiable, and unknownFields is always rebuilt from the local builder.
            if ((mutable_bitField0_ & 1) != 0) {
                this.faces_ = Collections.unmodifiableList(this.faces_);
            }

            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
        }

    }

    /**
     * Returns the descriptor that reflection, the field accessor table and the hash seed all rely
     * on. It is read from a static field of LiteDaenerys.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return LiteDaenerys.internal_static_kuaishou_model_VideoFrameAttributes_descriptor;
    }

    /**
     * Binds the reflection table to this class and its Builder on first use. setField, clearField
     * and the other reflective calls of the superclass route through it.
     */
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return LiteDaenerys.internal_static_kuaishou_model_VideoFrameAttributes_fieldAccessorTable.ensureFieldAccessorsInitialized(VideoFrameAttributes.class, VideoFrameAttributes.Builder.class);
    }

    public boolean hasTransform() {
        return this.transform_ != null;
    }

    /**
     * Never returns null. An absent transform yields the default Transform, so use hasTransform to
     * tell absent from explicitly empty.
     */
    public Transform getTransform() {
        return this.transform_ == null ? Transform.getDefaultInstance() : this.transform_;
    }

    public TransformOrBuilder getTransformOrBuilder() {
        return this.getTransform();
    }

    /**
     * Returns the stored list itself, not a copy. The same object is also returned as the
     * OrBuilder view below, since each FaceData is also a FaceDataOrBuilder.
     */
    public List<FaceData> getFacesList() {
        return this.faces_;
    }

    public List<? extends FaceDataOrBuilder> getFacesOrBuilderList() {
        return this.faces_;
    }

    public int getFacesCount() {
        return this.faces_.size();
    }

    /**
     * Indexes the stored list directly, so an index outside 0 to getFacesCount() - 1 throws
     * IndexOutOfBoundsException.
     */
    public FaceData getFaces(int index) {
        return (FaceData)this.faces_.get(index);
    }

    public FaceDataOrBuilder getFacesOrBuilder(int index) {
        return (FaceDataOrBuilder)this.faces_.get(index);
    }

    public boolean hasMetadata() {
        return this.metadata_ != null;
    }

    /**
     * Same default-instead-of-null rule as getTransform. hasMetadata is the only way to see
     * whether field 3 was present.
     */
    public MetaData getMetadata() {
        return this.metadata_ == null ? MetaData.getDefaultInstance() : this.metadata_;
    }

    public MetaDataOrBuilder getMetadataOrBuilder() {
        return this.getMetadata();
    }

    public int getColorSpaceValue() {
        return this.colorSpace_;
    }

    /**
     * valueOf(int) yields null for a number with no constant, and that is reported as
     * UNRECOGNIZED. The raw number is still available from getColorSpaceValue. The other three
     * enum getters follow the same rule.
     */
    public ColorSpace getColorSpace() {
        @SuppressWarnings("deprecation")
		ColorSpace result = ColorSpace.valueOf(this.colorSpace_);
        return result == null ? ColorSpace.UNRECOGNIZED : result;
    }

    public boolean getFromFrontCamera() {
        return this.fromFrontCamera_;
    }

    public int getDisplayLayoutOverrideValue() {
        return this.displayLayoutOverride_;
    }

    public DisplayLayout getDisplayLayoutOverride() {
        @SuppressWarnings("deprecation")
		DisplayLayout result = DisplayLayout.valueOf(this.displayLayoutOverride_);
        return result == null ? DisplayLayout.UNRECOGNIZED : result;
    }

    public boolean getIsCaptured() {
        return this.isCaptured_;
    }

    /**
     * Returns the stored float as is, including NaN or negative zero if one was set or parsed.
     */
    public float getFov() {
        return this.fov_;
    }

    public boolean getIsArFrame() {
        return this.isArFrame_;
    }

    public boolean hasSystemArData() {
        return this.systemArData_ != null;
    }

    /**
     * Returns the default SystemARData when field 10 is absent. Nested fields of an absent value
     * therefore read as their own defaults.
     */
    public SystemARData getSystemArData() {
        return this.systemArData_ == null ? SystemARData.getDefaultInstance() : this.systemArData_;
    }

    public SystemARDataOrBuilder getSystemArDataOrBuilder() {
        return this.getSystemArData();
    }

    public long getUserInfo() {
        return this.userInfo_;
    }

    public boolean getIsFirstFrame() {
        return this.isFirstFrame_;
    }

    public int getImageKey() {
        return this.imageKey_;
    }

    public int getFrameSourceValue() {
        return this.frameSource_;
    }

    public VideoFrameSource getFrameSource() {
        @SuppressWarnings("deprecation")
		VideoFrameSource result = VideoFrameSource.valueOf(this.frameSource_);
        return result == null ? VideoFrameSource.UNRECOGNIZED : result;
    }

    public boolean hasBracketImageContext() {
        return this.bracketImageContext_ != null;
    }

    public BracketImageContext getBracketImageContext() {
        return this.bracketImageContext_ == null ? BracketImageContext.getDefaultInstance() : this.bracketImageContext_;
    }

    public BracketImageContextOrBuilder getBracketImageContextOrBuilder() {
        return this.getBracketImageContext();
    }

    public int getSourceId() {
        return this.sourceId_;
    }

    public long getCameraSessionId() {
        return this.cameraSessionId_;
    }

    public boolean getShouldExtractFrame() {
        return this.shouldExtractFrame_;
    }

    /**
     * Decodes on first call when the field holds a ByteString and caches the String back into the
     * field. Later calls then return the same String without decoding again.
     */
    public String getExtractFrameCharacteristic() {
        Object ref = this.extractFrameCharacteristic_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.extractFrameCharacteristic_ = s;
            return s;
        }
    }

    /**
     * The mirror of the String getter: it encodes and caches the UTF-8 bytes. Calls to the two
     * getters can therefore keep swapping which form the field holds, with the value unchanged.
     */
    public ByteString getExtractFrameCharacteristicBytes() {
        Object ref = this.extractFrameCharacteristic_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.extractFrameCharacteristic_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    public int getExtractFrameType() {
        return this.extractFrameType_;
    }

    public int getFrameNumberKey() {
        return this.frameNumberKey_;
    }

    public boolean getUndroppable() {
        return this.undroppable_;
    }

    public int getColorPrimariesValue() {
        return this.colorPrimaries_;
    }

    public ColorPrimaries getColorPrimaries() {
        @SuppressWarnings("deprecation")
		ColorPrimaries result = ColorPrimaries.valueOf(this.colorPrimaries_);
        return result == null ? ColorPrimaries.UNRECOGNIZED : result;
    }

    /**
     * No field is required, so once the flag is unset the answer becomes true and is cached. The
     * branch returning false only runs if memoizedIsInitialized has been set to 0 elsewhere.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Writes fields in field-number order, omitting absent sub-messages and scalars at their
     * default. An all-default message with no unknown fields therefore encodes to zero bytes. Any
     * change here must be matched in getSerializedSize.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.transform_ != null) {
            output.writeMessage(1, this.getTransform());
        }

        for(int i = 0; i < this.faces_.size(); ++i) {
            output.writeMessage(2, this.faces_.get(i));
        }

        if (this.metadata_ != null) {
            output.writeMessage(3, this.getMetadata());
        }

        // An enum is omitted when its raw number equals the number of the named constant. Values
        // with no constant are still written, so they round-trip.
        if (this.colorSpace_ != ColorSpace.kBt601VideoRange.getNumber()) {
            output.writeEnum(4, this.colorSpace_);
        }

        if (this.fromFrontCamera_) {
            output.writeBool(5, this.fromFrontCamera_);
        }

        if (this.displayLayoutOverride_ != DisplayLayout.LAYOUT_NONE.getNumber()) {
            output.writeEnum(6, this.displayLayoutOverride_);
        }

        if (this.isCaptured_) {
            output.writeBool(7, this.isCaptured_);
        }

        // The test uses float equality, so 0.0F and -0.0F are both omitted, while NaN compares
        // unequal to zero and is written.
        if (this.fov_ != 0.0F) {
            output.writeFloat(8, this.fov_);
        }

        if (this.isArFrame_) {
            output.writeBool(9, this.isArFrame_);
        }

        if (this.systemArData_ != null) {
            output.writeMessage(10, this.getSystemArData());
        }

        if (this.userInfo_ != 0L) {
            output.writeInt64(11, this.userInfo_);
        }

        if (this.isFirstFrame_) {
            output.writeBool(13, this.isFirstFrame_);
        }

        if (this.imageKey_ != 0) {
            output.writeInt32(14, this.imageKey_);
        }

        if (this.frameSource_ != VideoFrameSource.kFrameSourcePreview.getNumber()) {
            output.writeEnum(15, this.frameSource_);
        }

        if (this.bracketImageContext_ != null) {
            output.writeMessage(16, this.getBracketImageContext());
        }

        if (this.sourceId_ != 0) {
            output.writeInt32(17, this.sourceId_);
        }

        if (this.cameraSessionId_ != 0L) {
            output.writeInt64(18, this.cameraSessionId_);
        }

        if (this.shouldExtractFrame_) {
            output.writeBool(19, this.shouldExtractFrame_);
        }

        // The bytes getter converts and caches the UTF-8 form before the empty check. writeString
        // then accepts the field in either form, so the encoding is not repeated.
        if (!this.getExtractFrameCharacteristicBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 20, this.extractFrameCharacteristic_);
        }

        if (this.extractFrameType_ != 0) {
            output.writeInt32(21, this.extractFrameType_);
        }

        if (this.frameNumberKey_ != 0) {
            output.writeInt32(22, this.frameNumberKey_);
        }

        if (this.undroppable_) {
            output.writeBool(23, this.undroppable_);
        }

        if (this.colorPrimaries_ != ColorPrimaries.kBt709.getNumber()) {
            output.writeEnum(24, this.colorPrimaries_);
        }

        // Fields this code did not recognize while parsing are written after all known fields, so
        // they survive a parse and rewrite unchanged.
        this.unknownFields.writeTo(output);
    }

    /**
     * The size is cached in memoizedSize, where -1 means not yet computed. That caching is sound
     * because the message never changes after construction. Each branch repeats the skip condition
     * used in writeTo, so the size matches what writeTo emits.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (this.transform_ != null) {
                size += CodedOutputStream.computeMessageSize(1, this.getTransform());
            }

            for(int i = 0; i < this.faces_.size(); ++i) {
                size += CodedOutputStream.computeMessageSize(2, this.faces_.get(i));
            }

            if (this.metadata_ != null) {
                size += CodedOutputStream.computeMessageSize(3, this.getMetadata());
            }

            if (this.colorSpace_ != ColorSpace.kBt601VideoRange.getNumber()) {
                size += CodedOutputStream.computeEnumSize(4, this.colorSpace_);
            }

            // For example, fromFrontCamera set to true adds 2 bytes: one for tag 40 and one for
            // the varint 1.
            if (this.fromFrontCamera_) {
                size += CodedOutputStream.computeBoolSize(5, this.fromFrontCamera_);
            }

            if (this.displayLayoutOverride_ != DisplayLayout.LAYOUT_NONE.getNumber()) {
                size += CodedOutputStream.computeEnumSize(6, this.displayLayoutOverride_);
            }

            if (this.isCaptured_) {
                size += CodedOutputStream.computeBoolSize(7, this.isCaptured_);
            }

            // A set fov always adds 5 bytes: a one-byte tag (69) and four fixed bytes for the
            // float.
            if (this.fov_ != 0.0F) {
                size += CodedOutputStream.computeFloatSize(8, this.fov_);
            }

            if (this.isArFrame_) {
                size += CodedOutputStream.computeBoolSize(9, this.isArFrame_);
            }

            if (this.systemArData_ != null) {
                size += CodedOutputStream.computeMessageSize(10, this.getSystemArData());
            }

            if (this.userInfo_ != 0L) {
                size += CodedOutputStream.computeInt64Size(11, this.userInfo_);
            }

            if (this.isFirstFrame_) {
                size += CodedOutputStream.computeBoolSize(13, this.isFirstFrame_);
            }

            if (this.imageKey_ != 0) {
                size += CodedOutputStream.computeInt32Size(14, this.imageKey_);
            }

            if (this.frameSource_ != VideoFrameSource.kFrameSourcePreview.getNumber()) {
                size += CodedOutputStream.computeEnumSize(15, this.frameSource_);
            }

            // Fields 16 and above carry two-byte tags. For example, undroppable set to true adds 3
            // bytes: two for tag 184 and one for the value.
            if (this.bracketImageContext_ != null) {
                size += CodedOutputStream.computeMessageSize(16, this.getBracketImageContext());
            }

            if (this.sourceId_ != 0) {
                size += CodedOutputStream.computeInt32Size(17, this.sourceId_);
            }

            if (this.cameraSessionId_ != 0L) {
                size += CodedOutputStream.computeInt64Size(18, this.cameraSessionId_);
            }

            if (this.shouldExtractFrame_) {
                size += CodedOutputStream.computeBoolSize(19, this.shouldExtractFrame_);
            }

            if (!this.getExtractFrameCharacteristicBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(20, this.extractFrameCharacteristic_);
            }

            if (this.extractFrameType_ != 0) {
                size += CodedOutputStream.computeInt32Size(21, this.extractFrameType_);
            }

            if (this.frameNumberKey_ != 0) {
                size += CodedOutputStream.computeInt32Size(22, this.frameNumberKey_);
            }

            if (this.undroppable_) {
                size += CodedOutputStream.computeBoolSize(23, this.undroppable_);
            }

            if (this.colorPrimaries_ != ColorPrimaries.kBt709.getNumber()) {
                size += CodedOutputStream.computeEnumSize(24, this.colorPrimaries_);
            }

            // Unknown fields count toward the size just as writeTo appends them. The total is
            // stored before it is returned, so the next call takes the early exit.
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Compares field by field and stops at the first difference, using the same presence rules as
     * serialization. An absent sub-message is not equal to a present but empty one, and unknown
     * fields must match too.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof VideoFrameAttributes)) {
            // Objects of another type are not rejected here. They are handed to the superclass
            // equals, which decides on its own terms.
            return super.equals(obj);
        } else {
            VideoFrameAttributes other = (VideoFrameAttributes)obj;
            if (this.hasTransform() != other.hasTransform()) {
                return false;
            } else if (this.hasTransform() && !this.getTransform().equals(other.getTransform())) {
                return false;
            } else if (!this.getFacesList().equals(other.getFacesList())) {
                return false;
            } else if (this.hasMetadata() != other.hasMetadata()) {
                return false;
            } else if (this.hasMetadata() && !this.getMetadata().equals(other.getMetadata())) {
                return false;
            } else if (this.colorSpace_ != other.colorSpace_) {
                return false;
            } else if (this.getFromFrontCamera() != other.getFromFrontCamera()) {
                return false;
            } else if (this.displayLayoutOverride_ != other.displayLayoutOverride_) {
                return false;
            } else if (this.getIsCaptured() != other.getIsCaptured()) {
                return false;
            } else if (Float.floatToIntBits(this.getFov()) != Float.floatToIntBits(other.getFov())) {
                return false;
            } else if (this.getIsArFrame() != other.getIsArFrame()) {
                return false;
            } else if (this.hasSystemArData() != other.hasSystemArData()) {
                return false;
            } else if (this.hasSystemArData() && !this.getSystemArData().equals(other.getSystemArData())) {
                return false;
            } else if (this.getUserInfo() != other.getUserInfo()) {
                return false;
            } else if (this.getIsFirstFrame() != other.getIsFirstFrame()) {
                return false;
            } else if (this.getImageKey() != other.getImageKey()) {
                return false;
            } else if (this.frameSource_ != other.frameSource_) {
                return false;
            } else if (this.hasBracketImageContext() != other.hasBracketImageContext()) {
                return false;
            } else if (this.hasBracketImageContext() && !this.getBracketImageContext().equals(other.getBracketImageContext())) {
                return false;
            } else if (this.getSourceId() != other.getSourceId()) {
                return false;
            } else if (this.getCameraSessionId() != other.getCameraSessionId()) {
                return false;
            } else if (this.getShouldExtractFrame() != other.getShouldExtractFrame()) {
                return false;
            } else if (!this.getExtractFrameCharacteristic().equals(other.getExtractFrameCharacteristic())) {
                return false;
            } else if (this.getExtractFrameType() != other.getExtractFrameType()) {
                return false;
            } else if (this.getFrameNumberKey() != other.getFrameNumberKey()) {
                return false;
            } else if (this.getUndroppable() != other.getUndroppable()) {
                return false;
            } else if (this.colorPrimaries_ != other.colorPrimaries_) {
                return false;
            } else {
                return this.unknownFields.equals(other.unknownFields);
            }
        }
    }

    /**
     * The result is cached in memoizedHashCode, with 0 meaning not yet computed. The mixing
     * follows the equals rules: sub-messages and faces count only when present or non-empty, while
     * every scalar is always mixed in, even at its default.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = 41;
            // Seeds the hash with the descriptor, so messages of different types with the same
            // field values are unlikely to collide.
            hash = 19 * hash + getDescriptor().hashCode();
            if (this.hasTransform()) {
                // Each field contributes 37 * hash + fieldNumber and then 53 * hash + value. For
                // example, from a running hash h, present transform T gives 53 * (37 * h + 1) +
                // T.hashCode(), with int overflow wrapping silently.
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getTransform().hashCode();
            }

            // An empty face list adds nothing, matching equals. Two messages without faces hash
            // the same whichever empty list object they hold.
            if (this.getFacesCount() > 0) {
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getFacesList().hashCode();
            }

            if (this.hasMetadata()) {
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getMetadata().hashCode();
            }

            hash = 37 * hash + 4;
            hash = 53 * hash + this.colorSpace_;
            hash = 37 * hash + 5;
            hash = 53 * hash + Internal.hashBoolean(this.getFromFrontCamera());
            hash = 37 * hash + 6;
            hash = 53 * hash + this.displayLayoutOverride_;
            hash = 37 * hash + 7;
            hash = 53 * hash + Internal.hashBoolean(this.getIsCaptured());
            hash = 37 * hash + 8;
            // Uses the float's bit pattern, the same one equals compares, so NaN values hash
            // consistently.
            hash = 53 * hash + Float.floatToIntBits(this.getFov());
            hash = 37 * hash + 9;
            hash = 53 * hash + Internal.hashBoolean(this.getIsArFrame());
            if (this.hasSystemArData()) {
                hash = 37 * hash + 10;
                hash = 53 * hash + this.getSystemArData().hashCode();
            }

            hash = 37 * hash + 11;
            hash = 53 * hash + Internal.hashLong(this.getUserInfo());
            hash = 37 * hash + 13;
            hash = 53 * hash + Internal.hashBoolean(this.getIsFirstFrame());
            hash = 37 * hash + 14;
            hash = 53 * hash + this.getImageKey();
            hash = 37 * hash + 15;
            hash = 53 * hash + this.frameSource_;
            if (this.hasBracketImageContext()) {
                hash = 37 * hash + 16;
                hash = 53 * hash + this.getBracketImageContext().hashCode();
            }

            hash = 37 * hash + 17;
            hash = 53 * hash + this.getSourceId();
            hash = 37 * hash + 18;
            hash = 53 * hash + Internal.hashLong(this.getCameraSessionId());
            hash = 37 * hash + 19;
            hash = 53 * hash + Internal.hashBoolean(this.getShouldExtractFrame());
            hash = 37 * hash + 20;
            hash = 53 * hash + this.getExtractFrameCharacteristic().hashCode();
            hash = 37 * hash + 21;
            hash = 53 * hash + this.getExtractFrameType();
            hash = 37 * hash + 22;
            hash = 53 * hash + this.getFrameNumberKey();
            hash = 37 * hash + 23;
            hash = 53 * hash + Internal.hashBoolean(this.getUndroppable());
            hash = 37 * hash + 24;
            hash = 53 * hash + this.colorPrimaries_;
            // Unknown fields are mixed in last with a different multiplier, 29, and the total is
            // cached before it is returned.
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * Each byte-source overload hands the data to PARSER and casts the result. The overloads
     * differ only in input type and in whether an extension registry is passed.
     */
    public static VideoFrameAttributes parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (VideoFrameAttributes)PARSER.parseFrom(data);
    }

    public static VideoFrameAttributes parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (VideoFrameAttributes)PARSER.parseFrom(data, extensionRegistry);
    }

    public static VideoFrameAttributes parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (VideoFrameAttributes)PARSER.parseFrom(data);
    }

    public static VideoFrameAttributes parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (VideoFrameAttributes)PARSER.parseFrom(data, extensionRegistry);
    }

    public static VideoFrameAttributes parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (VideoFrameAttributes)PARSER.parseFrom(data);
    }

    public static VideoFrameAttributes parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (VideoFrameAttributes)PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream forms go through parseWithIOException, so a read failure reaches the caller as a
     * plain IOException rather than wrapped in InvalidProtocolBufferException.
     */
    public static VideoFrameAttributes parseFrom(InputStream input) throws IOException {
        return (VideoFrameAttributes)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static VideoFrameAttributes parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (VideoFrameAttributes)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes as one message. Several
     * messages can therefore be read from one stream when each was written with its own length
     * prefix.
     */
    public static VideoFrameAttributes parseDelimitedFrom(InputStream input) throws IOException {
        return (VideoFrameAttributes)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static VideoFrameAttributes parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (VideoFrameAttributes)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static VideoFrameAttributes parseFrom(CodedInputStream input) throws IOException {
        return (VideoFrameAttributes)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static VideoFrameAttributes parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (VideoFrameAttributes)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public VideoFrameAttributes.Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Because toBuilder special-cases DEFAULT_INSTANCE, this returns a fresh empty Builder without
     * running a merge.
     */
    public static VideoFrameAttributes.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from an empty Builder and merges prototype into it. Scalars at their default in
     * prototype are therefore not copied, which leaves the same defaults in place.
     */
    public static VideoFrameAttributes.Builder newBuilder(VideoFrameAttributes prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public VideoFrameAttributes.Builder toBuilder() {
        // Returns a new Builder seeded with this message's fields through mergeFrom. The message
        // itself stays unchanged, and later edits to the Builder never reach it.
        return this == DEFAULT_INSTANCE ? new VideoFrameAttributes.Builder() : (new VideoFrameAttributes.Builder()).mergeFrom(this);
    }

    /**
     * Creates a Builder tied to a parent builder, so edits to it notify that parent through
     * onChanged.
     */
    protected VideoFrameAttributes.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        VideoFrameAttributes.Builder builder = new VideoFrameAttributes.Builder(parent);
        return builder;
    }

    public static VideoFrameAttributes getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<VideoFrameAttributes> parser() {
        return PARSER;
    }

    public Parser<VideoFrameAttributes> getParserForType() {
        return PARSER;
    }

    public VideoFrameAttributes getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutable counterpart of the message. Each nested message lives either in its plain field or,
     * once its getXBuilder method has been called, in a field builder that takes over the value.
     * Every method checks which of the two is live before reading or writing.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<VideoFrameAttributes.Builder> implements VideoFrameAttributesOrBuilder {
        /**
         * Only bit 0 is used: it is set while faces_ is a private ArrayList this Builder may
         * change, and clear while faces_ may be shared with a built message.
         */
        private int bitField0_;
        private Transform transform_;
        /**
         * When non-null, this builder owns the transform value and transform_ is null, so every
         * read must check the builder first.
         */
        private SingleFieldBuilderV3<Transform, Transform.Builder, TransformOrBuilder> transformBuilder_;
        private List<FaceData> faces_;
        /**
         * When non-null, this builder owns the face list and faces_ is null. From then on, all
         * face operations go through the repeated-field builder.
         */
        private RepeatedFieldBuilderV3<FaceData, FaceData.Builder, FaceDataOrBuilder> facesBuilder_;
        private MetaData metadata_;
        private SingleFieldBuilderV3<MetaData, MetaData.Builder, MetaDataOrBuilder> metadataBuilder_;
        private int colorSpace_;
        private boolean fromFrontCamera_;
        private int displayLayoutOverride_;
        private boolean isCaptured_;
        private float fov_;
        private boolean isArFrame_;
        private SystemARData systemArData_;
        private SingleFieldBuilderV3<SystemARData, SystemARData.Builder, SystemARDataOrBuilder> systemArDataBuilder_;
        private long userInfo_;
        private boolean isFirstFrame_;
        private int imageKey_;
        private int frameSource_;
        private BracketImageContext bracketImageContext_;
        private SingleFieldBuilderV3<BracketImageContext,
                BracketImageContext.Builder, BracketImageContextOrBuilder> bracketImageContextBuilder_;
        private int sourceId_;
        private long cameraSessionId_;
        private boolean shouldExtractFrame_;
        /**
         * Holds a String or a ByteString, like the message field, but is not volatile, since a
         * Builder is used from one thread at a time.
         */
        private Object extractFrameCharacteristic_;
        private int extractFrameType_;
        private int frameNumberKey_;
        private boolean undroppable_;
        private int colorPrimaries_;

        public static final Descriptors.Descriptor getDescriptor() {
            return LiteDaenerys.internal_static_kuaishou_model_VideoFrameAttributes_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return LiteDaenerys.internal_static_kuaishou_model_VideoFrameAttributes_fieldAccessorTable.ensureFieldAccessorsInitialized(VideoFrameAttributes.class, VideoFrameAttributes.Builder.class);
        }

        /**
         * Sets the same non-zero defaults as the message's no-argument constructor, so a fresh
         * Builder builds a message equal to DEFAULT_INSTANCE.
         */
        private Builder() {
            this.faces_ = Collections.emptyList();
            this.colorSpace_ = 0;
            this.displayLayoutOverride_ = 0;
            this.frameSource_ = 0;
            this.extractFrameCharacteristic_ = "";
            this.colorPrimaries_ = 0;
            this.maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.faces_ = Collections.emptyList();
            this.colorSpace_ = 0;
            this.displayLayoutOverride_ = 0;
            this.frameSource_ = 0;
            this.extractFrameCharacteristic_ = "";
            this.colorPrimaries_ = 0;
            this.maybeForceBuilderInitialization();
        }

        /**
         * When the library flag alwaysUseFieldBuilders is set, the faces builder is created at
         * once instead of on first demand. Nothing else is forced.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                this.getFacesFieldBuilder();
            }

        }

        /**
         * Resets every field to its default. Single-message field builders are dropped rather than
         * cleared, so a nested builder handed out earlier no longer affects this Builder, while
         * the faces builder is cleared in place and kept.
         */
        public VideoFrameAttributes.Builder clear() {
            super.clear();
            if (this.transformBuilder_ == null) {
                this.transform_ = null;
            } else {
                this.transform_ = null;
                this.transformBuilder_ = null;
            }

            if (this.facesBuilder_ == null) {
                this.faces_ = Collections.emptyList();
                // -2 has every bit set except bit 0, so the AND clears only that bit. For example,
                // 1 & -2 = 0, which marks the shared empty list as not owned.
                this.bitField0_ &= -2;
            } else {
                this.facesBuilder_.clear();
            }

            if (this.metadataBuilder_ == null) {
                this.metadata_ = null;
            } else {
                this.metadata_ = null;
                this.metadataBuilder_ = null;
            }

            this.colorSpace_ = 0;
            this.fromFrontCamera_ = false;
            this.displayLayoutOverride_ = 0;
            this.isCaptured_ = false;
            this.fov_ = 0.0F;
            this.isArFrame_ = false;
            if (this.systemArDataBuilder_ == null) {
                this.systemArData_ = null;
            } else {
                this.systemArData_ = null;
                this.systemArDataBuilder_ = null;
            }

            this.userInfo_ = 0L;
            this.isFirstFrame_ = false;
            this.imageKey_ = 0;
            this.frameSource_ = 0;
            if (this.bracketImageContextBuilder_ == null) {
                this.bracketImageContext_ = null;
            } else {
                this.bracketImageContext_ = null;
                this.bracketImageContextBuilder_ = null;
            }

            this.sourceId_ = 0;
            this.cameraSessionId_ = 0L;
            this.shouldExtractFrame_ = false;
            this.extractFrameCharacteristic_ = "";
            this.extractFrameType_ = 0;
            this.frameNumberKey_ = 0;
            this.undroppable_ = false;
            this.colorPrimaries_ = 0;
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return LiteDaenerys.internal_static_kuaishou_model_VideoFrameAttributes_descriptor;
        }

        public VideoFrameAttributes getDefaultInstanceForType() {
            return VideoFrameAttributes.getDefaultInstance();
        }

        /**
         * isInitialized on the result always ends true for this type, so build never throws for
         * missing fields. It behaves like buildPartial.
         */
        public VideoFrameAttributes build() {
            VideoFrameAttributes result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Copies every field into a new message. For each nested field, the live source is used:
         * the plain value, or a fresh build() of its field builder. The Builder stays usable
         * afterwards.
         */
        public VideoFrameAttributes buildPartial() {
            VideoFrameAttributes result = new VideoFrameAttributes(this);
            if (this.transformBuilder_ == null) {
                result.transform_ = this.transform_;
            } else {
                result.transform_ = (Transform)this.transformBuilder_.build();
            }

            if (this.facesBuilder_ == null) {
                // Freezes the owned list and clears bit 0 so the message and this Builder share
                // it. The next face edit on the Builder then copies it first, through
                // ensureFacesIsMutable, and cannot change the built message.
                if ((this.bitField0_ & 1) != 0) {
                    this.faces_ = Collections.unmodifiableList(this.faces_);
                    this.bitField0_ &= -2;
                }

                result.faces_ = this.faces_;
            } else {
                result.faces_ = this.facesBuilder_.build();
            }

            if (this.metadataBuilder_ == null) {
                result.metadata_ = this.metadata_;
            } else {
                result.metadata_ = (MetaData)this.metadataBuilder_.build();
            }

            result.colorSpace_ = this.colorSpace_;
            result.fromFrontCamera_ = this.fromFrontCamera_;
            result.displayLayoutOverride_ = this.displayLayoutOverride_;
            result.isCaptured_ = this.isCaptured_;
            result.fov_ = this.fov_;
            result.isArFrame_ = this.isArFrame_;
            if (this.systemArDataBuilder_ == null) {
                result.systemArData_ = this.systemArData_;
            } else {
                result.systemArData_ = (SystemARData)this.systemArDataBuilder_.build();
            }

            result.userInfo_ = this.userInfo_;
            result.isFirstFrame_ = this.isFirstFrame_;
            result.imageKey_ = this.imageKey_;
            result.frameSource_ = this.frameSource_;
            if (this.bracketImageContextBuilder_ == null) {
                result.bracketImageContext_ = this.bracketImageContext_;
            } else {
                result.bracketImageContext_ = (BracketImageContext)this.bracketImageContextBuilder_.build();
            }

            result.sourceId_ = this.sourceId_;
            result.cameraSessionId_ = this.cameraSessionId_;
            result.shouldExtractFrame_ = this.shouldExtractFrame_;
            // The stored form, String or ByteString, is passed over as is. The message's getters
            // convert it later if needed.
            result.extractFrameCharacteristic_ = this.extractFrameCharacteristic_;
            result.extractFrameType_ = this.extractFrameType_;
            result.frameNumberKey_ = this.frameNumberKey_;
            result.undroppable_ = this.undroppable_;
            result.colorPrimaries_ = this.colorPrimaries_;
            // Tells the base class a message has been built, so later edits can notify the parent
            // builder again.
            this.onBuilt();
            return result;
        }

        public VideoFrameAttributes.Builder clone() {
            return (VideoFrameAttributes.Builder)super.clone();
        }

        public VideoFrameAttributes.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (VideoFrameAttributes.Builder)super.setField(field, value);
        }

        public VideoFrameAttributes.Builder clearField(Descriptors.FieldDescriptor field) {
            return (VideoFrameAttributes.Builder)super.clearField(field);
        }

        public VideoFrameAttributes.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (VideoFrameAttributes.Builder)super.clearOneof(oneof);
        }

        public VideoFrameAttributes.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (VideoFrameAttributes.Builder)super.setRepeatedField(field, index, value);
        }

        public VideoFrameAttributes.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (VideoFrameAttributes.Builder)super.addRepeatedField(field, value);
        }

        /**
         * Takes the typed fast path for this message type. Any other Message is merged by the
         * superclass through reflection over matching fields.
         */
        public VideoFrameAttributes.Builder mergeFrom(Message other) {
            if (other instanceof VideoFrameAttributes) {
                return this.mergeFrom((VideoFrameAttributes)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Merges using the usual rules for fields without explicit presence. Present sub-messages
         * are merged recursively, faces are appended, and each scalar is copied only when it is
         * non-default in other. Merging therefore can never reset a field to its default.
         */
        public VideoFrameAttributes.Builder mergeFrom(VideoFrameAttributes other) {
            // An identity check, not equals: only the actual default instance is skipped. An equal
            // but separate all-default message still runs through every branch, with no effect.
            if (other == VideoFrameAttributes.getDefaultInstance()) {
                return this;
            } else {
                if (other.hasTransform()) {
                    this.mergeTransform(other.getTransform());
                }

                if (this.facesBuilder_ == null) {
                    if (!other.faces_.isEmpty()) {
                        // When this Builder has no faces yet, it adopts other's list object
                        // without copying, clearing bit 0 so a later add copies it first.
                        // Otherwise the faces are appended after the existing ones.
                        if (this.faces_.isEmpty()) {
                            this.faces_ = other.faces_;
                            this.bitField0_ &= -2;
                        } else {
                            this.ensureFacesIsMutable();
                            this.faces_.addAll(other.faces_);
                        }

                        this.onChanged();
                    }
                } else if (!other.faces_.isEmpty()) {
                    // An empty faces builder is thrown away and replaced by other's list, which
                    // avoids wrapping each element in a builder. It is recreated right away only
                    // if alwaysUseFieldBuilders is set.
                    if (this.facesBuilder_.isEmpty()) {
                        this.facesBuilder_.dispose();
                        this.facesBuilder_ = null;
                        this.faces_ = other.faces_;
                        this.bitField0_ &= -2;
                        this.facesBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getFacesFieldBuilder() : null;
                    } else {
                        this.facesBuilder_.addAllMessages(other.faces_);
                    }
                }

                if (other.hasMetadata()) {
                    this.mergeMetadata(other.getMetadata());
                }

                // For example, with other holding colorSpace 0 and fov 1.5F while this holds
                // colorSpace 2 and fov 0, the result keeps colorSpace 2 and takes fov 1.5F.
                if (other.colorSpace_ != 0) {
                    this.setColorSpaceValue(other.getColorSpaceValue());
                }

                if (other.getFromFrontCamera()) {
                    this.setFromFrontCamera(other.getFromFrontCamera());
                }

                if (other.displayLayoutOverride_ != 0) {
                    this.setDisplayLayoutOverrideValue(other.getDisplayLayoutOverrideValue());
                }

                if (other.getIsCaptured()) {
                    this.setIsCaptured(other.getIsCaptured());
                }

                if (other.getFov() != 0.0F) {
                    this.setFov(other.getFov());
                }

                if (other.getIsArFrame()) {
                    this.setIsArFrame(other.getIsArFrame());
                }

                if (other.hasSystemArData()) {
                    this.mergeSystemArData(other.getSystemArData());
                }

                if (other.getUserInfo() != 0L) {
                    this.setUserInfo(other.getUserInfo());
                }

                if (other.getIsFirstFrame()) {
                    this.setIsFirstFrame(other.getIsFirstFrame());
                }

                if (other.getImageKey() != 0) {
                    this.setImageKey(other.getImageKey());
                }

                if (other.frameSource_ != 0) {
                    this.setFrameSourceValue(other.getFrameSourceValue());
                }

                if (other.hasBracketImageContext()) {
                    this.mergeBracketImageContext(other.getBracketImageContext());
                }

                if (other.getSourceId() != 0) {
                    this.setSourceId(other.getSourceId());
                }

                if (other.getCameraSessionId() != 0L) {
                    this.setCameraSessionId(other.getCameraSessionId());
                }

                if (other.getShouldExtractFrame()) {
                    this.setShouldExtractFrame(other.getShouldExtractFrame());
                }

                // Copies the raw stored form without decoding and calls onChanged directly, since
                // no setter here takes an Object. The emptiness test above does decode other's
                // value.
                if (!other.getExtractFrameCharacteristic().isEmpty()) {
                    this.extractFrameCharacteristic_ = other.extractFrameCharacteristic_;
                    this.onChanged();
                }

                if (other.getExtractFrameType() != 0) {
                    this.setExtractFrameType(other.getExtractFrameType());
                }

                if (other.getFrameNumberKey() != 0) {
                    this.setFrameNumberKey(other.getFrameNumberKey());
                }

                if (other.getUndroppable()) {
                    this.setUndroppable(other.getUndroppable());
                }

                if (other.colorPrimaries_ != 0) {
                    this.setColorPrimariesValue(other.getColorPrimariesValue());
                }

                // Unknown fields from other are merged with this Builder's own, and onChanged runs
                // once more at the end even when nothing was copied.
                this.mergeUnknownFields(other.unknownFields);
                this.onChanged();
                return this;
            }
        }

        /**
         * No field of this type is required, so the Builder always reports itself complete.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Parses a whole message from the stream and merges it in. On a parse error, the part
         * decoded so far is still merged by the finally block before the error is rethrown, so
         * this Builder may be left partly updated.
         */
        public VideoFrameAttributes.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            VideoFrameAttributes parsedMessage = null;

            try {
                parsedMessage = (VideoFrameAttributes)VideoFrameAttributes.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (VideoFrameAttributes)e.getUnfinishedMessage();
                // unwrapIOException hands back an underlying I/O error in its original type when
                // there is one, and the protocol exception otherwise.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }

            }

            return this;
        }

        /**
         * Reports presence whichever holder is live. Once getTransformBuilder has been called, the
         * field counts as present even if nothing was set on it.
         */
        public boolean hasTransform() {
            return this.transformBuilder_ != null || this.transform_ != null;
        }

        public Transform getTransform() {
            if (this.transformBuilder_ == null) {
                return this.transform_ == null ? Transform.getDefaultInstance() : this.transform_;
            } else {
                return (Transform)this.transformBuilder_.getMessage();
            }
        }

        /**
         * The plain path rejects null at once with a NullPointerException. The builder path hands
         * the value to the field builder, which replaces the whole nested message.
         */
        public VideoFrameAttributes.Builder setTransform(Transform value) {
            if (this.transformBuilder_ == null) {
                Objects.requireNonNull(value);
                this.transform_ = value;
                this.onChanged();
            } else {
                this.transformBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * Builds builderForValue right away and stores the snapshot. Later edits to
         * builderForValue are not seen by this Builder.
         */
        public VideoFrameAttributes.Builder setTransform(Transform.Builder builderForValue) {
            if (this.transformBuilder_ == null) {
                this.transform_ = ((Transform.Builder)builderForValue).build();
                this.onChanged();
            } else {
                this.transformBuilder_.setMessage(((Transform.Builder)builderForValue).build());
            }

            return this;
        }

        /**
         * With no current value, the argument is stored as is. Otherwise the current and new
         * values are merged field by field into a fresh Transform, and set fields of value win.
         */
        public VideoFrameAttributes.Builder mergeTransform(Transform value) {
            if (this.transformBuilder_ == null) {
                if (this.transform_ != null) {
                    this.transform_ = Transform.newBuilder(this.transform_).mergeFrom(value).buildPartial();
                } else {
                    this.transform_ = value;
                }

                this.onChanged();
            } else {
                this.transformBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * In builder mode, both holders are dropped and onChanged is not called here. A nested
         * builder handed out earlier is then detached from this Builder.
         */
        public VideoFrameAttributes.Builder clearTransform() {
            if (this.transformBuilder_ == null) {
                this.transform_ = null;
                this.onChanged();
            } else {
                this.transform_ = null;
                this.transformBuilder_ = null;
            }

            return this;
        }

        /**
         * Calls onChanged and switches the field to builder mode for good, until it is cleared.
         * Edits made to the returned builder then show up in this Builder's getTransform and in
         * buildPartial.
         */
        public Transform.Builder getTransformBuilder() {
            this.onChanged();
            return (Transform.Builder)this.getTransformFieldBuilder().getBuilder();
        }

        public TransformOrBuilder getTransformOrBuilder() {
            if (this.transformBuilder_ != null) {
                return (TransformOrBuilder)this.transformBuilder_.getMessageOrBuilder();
            } else {
                return this.transform_ == null ? Transform.getDefaultInstance() : this.transform_;
            }
        }

        /**
         * Seeds the new field builder with the current value, or the default when absent, and then
         * nulls transform_ so only one holder is live. getParentForChildren links changes made
         * below back to this Builder.
         */
        private SingleFieldBuilderV3<Transform, Transform.Builder, TransformOrBuilder> getTransformFieldBuilder() {
            if (this.transformBuilder_ == null) {
                this.transformBuilder_ = new SingleFieldBuilderV3<>(this.getTransform(), this.getParentForChildren(), this.isClean());
                this.transform_ = null;
            }

            return this.transformBuilder_;
        }

        /**
         * Copy on write: while bit 0 is clear, faces_ may be a shared or unmodifiable list, so it
         * is copied into a new ArrayList before the first change. Later changes then reuse that
         * copy.
         */
        private void ensureFacesIsMutable() {
            if ((this.bitField0_ & 1) == 0) {
                this.faces_ = new ArrayList(this.faces_);
                this.bitField0_ |= 1;
            }

        }

        /**
         * In plain mode, returns an unmodifiable view of the current list object, so callers
         * cannot change the Builder through it.
         */
        public List<FaceData> getFacesList() {
            return this.facesBuilder_ == null ? Collections.unmodifiableList(this.faces_) : this.facesBuilder_.getMessageList();
        }

        public int getFacesCount() {
            return this.facesBuilder_ == null ? this.faces_.size() : this.facesBuilder_.getCount();
        }

        public FaceData getFaces(int index) {
            return this.facesBuilder_ == null ? (FaceData)this.faces_.get(index) : (FaceData)this.facesBuilder_.getMessage(index);
        }

        /**
         * The index must already exist. Both modes reject an index outside 0 to getFacesCount() -
         * 1, and the plain mode also rejects a null value first.
         */
        public VideoFrameAttributes.Builder setFaces(int index, FaceData value) {
            if (this.facesBuilder_ == null) {
                Objects.requireNonNull(value);
                this.ensureFacesIsMutable();
                this.faces_.set(index, value);
                this.onChanged();
            } else {
                this.facesBuilder_.setMessage(index, value);
            }

            return this;
        }

        public VideoFrameAttributes.Builder setFaces(int index, FaceData.Builder builderForValue) {
            if (this.facesBuilder_ == null) {
                this.ensureFacesIsMutable();
                this.faces_.set(index, ((FaceData.Builder)builderForValue).build());
                this.onChanged();
            } else {
                this.facesBuilder_.setMessage(index, ((FaceData.Builder)builderForValue).build());
            }

            return this;
        }

        /**
         * Appends at the end. In plain mode, the list is made private first, which may copy the
         * whole list once after a build or merge.
         */
        public VideoFrameAttributes.Builder addFaces(FaceData value) {
            if (this.facesBuilder_ == null) {
                Objects.requireNonNull(value);
                this.ensureFacesIsMutable();
                this.faces_.add(value);
                this.onChanged();
            } else {
                this.facesBuilder_.addMessage(value);
            }

            return this;
        }

        public VideoFrameAttributes.Builder addFaces(int index, FaceData value) {
            if (this.facesBuilder_ == null) {
                Objects.requireNonNull(value);
                this.ensureFacesIsMutable();
                this.faces_.add(index, value);
                this.onChanged();
            } else {
                this.facesBuilder_.addMessage(index, value);
            }

            return this;
        }

        /**
         * These overloads build the given FaceData.Builder right away and store the built message.
         * Later edits to that builder are not seen.
         */
        public VideoFrameAttributes.Builder addFaces(FaceData.Builder builderForValue) {
            if (this.facesBuilder_ == null) {
                this.ensureFacesIsMutable();
                this.faces_.add(((FaceData.Builder)builderForValue).build());
                this.onChanged();
            } else {
                this.facesBuilder_.addMessage(((FaceData.Builder)builderForValue).build());
            }

            return this;
        }

        public VideoFrameAttributes.Builder addFaces(int index, FaceData.Builder builderForValue) {
            if (this.facesBuilder_ == null) {
                this.ensureFacesIsMutable();
                this.faces_.add(index, ((FaceData.Builder)builderForValue).build());
                this.onChanged();
            } else {
                this.facesBuilder_.addMessage(index, ((FaceData.Builder)builderForValue).build());
            }

            return this;
        }

        /**
         * Appends each element in iteration order through the library helper, after making the
         * plain list private first.
         */
        public VideoFrameAttributes.Builder addAllFaces(Iterable<? extends FaceData> values) {
            if (this.facesBuilder_ == null) {
                this.ensureFacesIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.faces_);
                this.onChanged();
            } else {
                this.facesBuilder_.addAllMessages(values);
            }

            return this;
        }

        /**
         * In plain mode, goes back to the shared empty list and clears bit 0 rather than emptying
         * the current list, which may still be shared with a built message.
         */
        public VideoFrameAttributes.Builder clearFaces() {
            if (this.facesBuilder_ == null) {
                this.faces_ = Collections.emptyList();
                this.bitField0_ &= -2;
                this.onChanged();
            } else {
                this.facesBuilder_.clear();
            }

            return this;
        }

        /**
         * Removes the element at index and shifts later faces down by one. In plain mode, the list
         * is copied first if it was shared.
         */
        public VideoFrameAttributes.Builder removeFaces(int index) {
            if (this.facesBuilder_ == null) {
                this.ensureFacesIsMutable();
                this.faces_.remove(index);
                this.onChanged();
            } else {
                this.facesBuilder_.remove(index);
            }

            return this;
        }

        /**
         * Switches faces to builder mode for good. The returned builder edits the face in place
         * inside this Builder.
         */
        public FaceData.Builder getFacesBuilder(int index) {
            return (FaceData.Builder)this.getFacesFieldBuilder().getBuilder(index);
        }

        public FaceDataOrBuilder getFacesOrBuilder(int index) {
            return this.facesBuilder_ == null ? (FaceDataOrBuilder)this.faces_.get(index) : (FaceDataOrBuilder)this.facesBuilder_.getMessageOrBuilder(index);
        }

        public List<? extends FaceDataOrBuilder> getFacesOrBuilderList() {
            return this.facesBuilder_ != null ? this.facesBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.faces_);
        }

        /**
         * Appends a default FaceData and returns its builder, so a caller can fill in a new face
         * without building it separately.
         */
        public FaceData.Builder addFacesBuilder() {
            return (FaceData.Builder)this.getFacesFieldBuilder().addBuilder(FaceData.getDefaultInstance());
        }

        public FaceData.Builder addFacesBuilder(int index) {
            return (FaceData.Builder)this.getFacesFieldBuilder().addBuilder(index, FaceData.getDefaultInstance());
        }

        public List<FaceData.Builder> getFacesBuilderList() {
            return this.getFacesFieldBuilder().getBuilderList();
        }

        /**
         * Passes the current list and whether this Builder owns it (bit 0). The repeated-field
         * builder can then tell whether it must copy before writing. faces_ is nulled, since the
         * builder is now the only holder.
         */
        private RepeatedFieldBuilderV3<FaceData, FaceData.Builder, FaceDataOrBuilder> getFacesFieldBuilder() {
            if (this.facesBuilder_ == null) {
                this.facesBuilder_ = new RepeatedFieldBuilderV3(this.faces_, (bitField0_ & 1) != 0, this.getParentForChildren(), this.isClean());
                this.faces_ = null;
            }

            return this.facesBuilder_;
        }

        /**
         * Same two-holder presence test as for transform. A metadata builder counts as present
         * even while it holds defaults.
         */
        public boolean hasMetadata() {
            return this.metadataBuilder_ != null || this.metadata_ != null;
        }

        public MetaData getMetadata() {
            if (this.metadataBuilder_ == null) {
                return this.metadata_ == null ? MetaData.getDefaultInstance() : this.metadata_;
            } else {
                return (MetaData)this.metadataBuilder_.getMessage();
            }
        }

        /**
         * Replaces the whole nested message. Use mergeMetadata to keep fields of the old value
         * that value leaves unset.
         */
        public VideoFrameAttributes.Builder setMetadata(MetaData value) {
            if (this.metadataBuilder_ == null) {
                Objects.requireNonNull(value);
                this.metadata_ = value;
                this.onChanged();
            } else {
                this.metadataBuilder_.setMessage(value);
            }

            return this;
        }

        public VideoFrameAttributes.Builder setMetadata(MetaData.Builder builderForValue) {
            if (this.metadataBuilder_ == null) {
                this.metadata_ = builderForValue.build();
                this.onChanged();
            } else {
                this.metadataBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * With no current metadata, the argument is stored as is. Otherwise the two are merged
         * into a new MetaData, with set fields of value winning.
         */
        public VideoFrameAttributes.Builder mergeMetadata(MetaData value) {
            if (this.metadataBuilder_ == null) {
                if (this.metadata_ != null) {
                    this.metadata_ = MetaData.newBuilder(this.metadata_).mergeFrom(value).buildPartial();
                } else {
                    this.metadata_ = value;
                }

                this.onChanged();
            } else {
                this.metadataBuilder_.mergeFrom(value);
            }

            return this;
        }

        public VideoFrameAttributes.Builder clearMetadata() {
            if (this.metadataBuilder_ == null) {
                this.metadata_ = null;
                this.onChanged();
            } else {
                this.metadata_ = null;
                this.metadataBuilder_ = null;
            }

            return this;
        }

        /**
         * Calls onChanged and hands out a builder that stays tied to this Builder until
         * clearMetadata drops it.
         */
        public MetaData.Builder getMetadataBuilder() {
            this.onChanged();
            return (MetaData.Builder)this.getMetadataFieldBuilder().getBuilder();
        }

        public MetaDataOrBuilder getMetadataOrBuilder() {
            if (this.metadataBuilder_ != null) {
                return (MetaDataOrBuilder)this.metadataBuilder_.getMessageOrBuilder();
            } else {
                return this.metadata_ == null ? MetaData.getDefaultInstance() : this.metadata_;
            }
        }

        /**
         * Seeds from the current metadata or the default and nulls the plain field, so that only
         * the field builder holds the value.
         */
        private SingleFieldBuilderV3<MetaData, MetaData.Builder, MetaDataOrBuilder> getMetadataFieldBuilder() {
            if (this.metadataBuilder_ == null) {
                this.metadataBuilder_ = new SingleFieldBuilderV3<>(this.getMetadata(), this.getParentForChildren(), this.isClean());
                this.metadata_ = null;
            }

            return this.metadataBuilder_;
        }

        public int getColorSpaceValue() {
            return this.colorSpace_;
        }

        /**
         * Accepts any int, including numbers with no ColorSpace constant. getColorSpace then
         * reports UNRECOGNIZED while the raw number is kept and written out.
         */
        public VideoFrameAttributes.Builder setColorSpaceValue(int value) {
            this.colorSpace_ = value;
            this.onChanged();
            return this;
        }

        public ColorSpace getColorSpace() {
            @SuppressWarnings("deprecation")
			ColorSpace result = ColorSpace.valueOf(this.colorSpace_);
            return result == null ? ColorSpace.UNRECOGNIZED : result;
        }

        /**
         * Stores the constant's number. A null constant is rejected with a NullPointerException
         * before anything changes.
         */
        public VideoFrameAttributes.Builder setColorSpace(ColorSpace value) {
            Objects.requireNonNull(value);
            this.colorSpace_ = value.getNumber();
            this.onChanged();
            return this;
        }

        /**
         * Resets to 0, the same value the constructors use, so writeTo and mergeFrom treat the
         * field as unset if 0 is the default number.
         */
        public VideoFrameAttributes.Builder clearColorSpace() {
            this.colorSpace_ = 0;
            this.onChanged();
            return this;
        }

        public boolean getFromFrontCamera() {
            return this.fromFrontCamera_;
        }

        public VideoFrameAttributes.Builder setFromFrontCamera(boolean value) {
            this.fromFrontCamera_ = value;
            this.onChanged();
            return this;
        }

        public VideoFrameAttributes.Builder clearFromFrontCamera() {
            this.fromFrontCamera_ = false;
            this.onChanged();
            return this;
        }

        public int getDisplayLayoutOverrideValue() {
            return this.displayLayoutOverride_;
        }

        /**
         * Stores the raw layout number unchecked, just like setColorSpaceValue. The typed getter
         * maps unknown numbers to UNRECOGNIZED.
         */
        public VideoFrameAttributes.Builder setDisplayLayoutOverrideValue(int value) {
            this.displayLayoutOverride_ = value;
            this.onChanged();
            return this;
        }

        public DisplayLayout getDisplayLayoutOverride() {
            @SuppressWarnings("deprecation")
			DisplayLayout result = DisplayLayout.valueOf(this.displayLayoutOverride_);
            return result == null ? DisplayLayout.UNRECOGNIZED : result;
        }

        public VideoFrameAttributes.Builder setDisplayLayoutOverride(DisplayLayout value) {
            Objects.requireNonNull(value);
            this.displayLayoutOverride_ = value.getNumber();
            this.onChanged();
            return this;
        }

        public VideoFrameAttributes.Builder clearDisplayLayoutOverride() {
            this.displayLayoutOverride_ = 0;
            this.onChanged();
            return this;
        }

        public boolean getIsCaptured() {
            return this.isCaptured_;
        }

        public VideoFrameAttributes.Builder setIsCaptured(boolean value) {
            this.isCaptured_ = value;
            this.onChanged();
            return this;
        }

        public VideoFrameAttributes.Builder clearIsCaptured() {
            this.isCaptured_ = false;
            this.onChanged();
            return this;
        }

        public float getFov() {
            return this.fov_;
        }

        /**
         * Any float is stored as given. A 0.0F or -0.0F value is treated as unset by writeTo and
         * by mergeFrom on the receiving side.
         */
        public VideoFrameAttributes.Builder setFov(float value) {
            this.fov_ = value;
            this.onChanged();
            return this;
        }

        public VideoFrameAttributes.Builder clearFov() {
            this.fov_ = 0.0F;
            this.onChanged();
            return this;
        }

        public boolean getIsArFrame() {
            return this.isArFrame_;
        }

        public VideoFrameAttributes.Builder setIsArFrame(boolean value) {
            this.isArFrame_ = value;
            this.onChanged();
            return this;
        }

        public VideoFrameAttributes.Builder clearIsArFrame() {
            this.isArFrame_ = false;
            this.onChanged();
            return this;
        }

        public boolean hasSystemArData() {
            return this.systemArDataBuilder_ != null || this.systemArData_ != null;
        }

        public SystemARData getSystemArData() {
            if (this.systemArDataBuilder_ == null) {
                return this.systemArData_ == null ? SystemARData.getDefaultInstance() : this.systemArData_;
            } else {
                return (SystemARData)this.systemArDataBuilder_.getMessage();
            }
        }

        /**
         * Replaces the nested AR data. The plain path rejects null, and in builder mode the field
         * builder receives the value.
         */
        public VideoFrameAttributes.Builder setSystemArData(SystemARData value) {
            if (this.systemArDataBuilder_ == null) {
                Objects.requireNonNull(value);
                this.systemArData_ = value;
                this.onChanged();
            } else {
                this.systemArDataBuilder_.setMessage(value);
            }

            return this;
        }

        public VideoFrameAttributes.Builder setSystemArData(SystemARData.Builder builderForValue) {
            if (this.systemArDataBuilder_ == null) {
                this.systemArData_ = builderForValue.build();
                this.onChanged();
            } else {
                this.systemArDataBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * Merges into the existing value field by field when there is one, and otherwise adopts
         * value directly.
         */
        public VideoFrameAttributes.Builder mergeSystemArData(SystemARData value) {
            if (this.systemArDataBuilder_ == null) {
                if (this.systemArData_ != null) {
                    this.systemArData_ = SystemARData.newBuilder(this.systemArData_).mergeFrom(value).buildPartial();
                } else {
                    this.systemArData_ = value;
                }

                this.onChanged();
            } else {
                this.systemArDataBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * Drops both holders. In builder mode, a SystemARData.Builder handed out earlier no longer
         * affects this Builder.
         */
        public VideoFrameAttributes.Builder clearSystemArData() {
            if (this.systemArDataBuilder_ == null) {
                this.systemArData_ = null;
                this.onChanged();
            } else {
                this.systemArData_ = null;
                this.systemArDataBuilder_ = null;
            }

            return this;
        }

        public SystemARData.Builder getSystemArDataBuilder() {
            this.onChanged();
            return (SystemARData.Builder)this.getSystemArDataFieldBuilder().getBuilder();
        }

        public SystemARDataOrBuilder getSystemArDataOrBuilder() {
            if (this.systemArDataBuilder_ != null) {
                return (SystemARDataOrBuilder)this.systemArDataBuilder_.getMessageOrBuilder();
            } else {
                return this.systemArData_ == null ? SystemARData.getDefaultInstance() : this.systemArData_;
            }
        }

        /**
         * Seeds the field builder from the current AR data and then nulls systemArData_, so only
         * one holder is ever live.
         */
        private SingleFieldBuilderV3<SystemARData, SystemARData.Builder, SystemARDataOrBuilder> getSystemArDataFieldBuilder() {
            if (this.systemArDataBuilder_ == null) {
                this.systemArDataBuilder_ = new SingleFieldBuilderV3<>(this.getSystemArData(), this.getParentForChildren(), this.isClean());
                this.systemArData_ = null;
            }

            return this.systemArDataBuilder_;
        }

        public long getUserInfo() {
            return this.userInfo_;
        }

        /**
         * Stores the long as is. A value of 0 counts as unset, so it is neither written out nor
         * copied by mergeFrom.
         */
        public VideoFrameAttributes.Builder setUserInfo(long value) {
            this.userInfo_ = value;
            this.onChanged();
            return this;
        }

        public VideoFrameAttributes.Builder clearUserInfo() {
            this.userInfo_ = 0L;
            this.onChanged();
            return this;
        }

        public boolean getIsFirstFrame() {
            return this.isFirstFrame_;
        }

        public VideoFrameAttributes.Builder setIsFirstFrame(boolean value) {
            this.isFirstFrame_ = value;
            this.onChanged();
            return this;
        }

        public VideoFrameAttributes.Builder clearIsFirstFrame() {
            this.isFirstFrame_ = false;
            this.onChanged();
            return this;
        }

        public int getImageKey() {
            return this.imageKey_;
        }

        public VideoFrameAttributes.Builder setImageKey(int value) {
            this.imageKey_ = value;
            this.onChanged();
            return this;
        }

        public VideoFrameAttributes.Builder clearImageKey() {
            this.imageKey_ = 0;
            this.onChanged();
            return this;
        }

        public int getFrameSourceValue() {
            return this.frameSource_;
        }

        /**
         * Stores the raw source number unchecked. The typed getter maps numbers with no constant
         * to UNRECOGNIZED.
         */
        public VideoFrameAttributes.Builder setFrameSourceValue(int value) {
            this.frameSource_ = value;
            this.onChanged();
            return this;
        }

        public VideoFrameSource getFrameSource() {
            @SuppressWarnings("deprecation")
			VideoFrameSource result = VideoFrameSource.valueOf(this.frameSource_);
            return result == null ? VideoFrameSource.UNRECOGNIZED : result;
        }

        public VideoFrameAttributes.Builder setFrameSource(VideoFrameSource value) {
            Objects.requireNonNull(value);
            this.frameSource_ = value.getNumber();
            this.onChanged();
            return this;
        }

        public VideoFrameAttributes.Builder clearFrameSource() {
            this.frameSource_ = 0;
            this.onChanged();
            return this;
        }

        public boolean hasBracketImageContext() {
            return this.bracketImageContextBuilder_ != null || this.bracketImageContext_ != null;
        }

        public BracketImageContext getBracketImageContext() {
            if (this.bracketImageContextBuilder_ == null) {
                return this.bracketImageContext_ == null ? BracketImageContext.getDefaultInstance() : this.bracketImageContext_;
            } else {
                return (BracketImageContext)this.bracketImageContextBuilder_.getMessage();
            }
        }

        /**
         * The plain path rejects null. In builder mode, the nested builder's content is replaced.
         */
        public VideoFrameAttributes.Builder setBracketImageContext(BracketImageContext value) {
            if (this.bracketImageContextBuilder_ == null) {
                Objects.requireNonNull(value);
                this.bracketImageContext_ = value;
                this.onChanged();
            } else {
                this.bracketImageContextBuilder_.setMessage(value);
            }

            return this;
        }

        public VideoFrameAttributes.Builder setBracketImageContext(BracketImageContext.Builder builderForValue) {
            if (this.bracketImageContextBuilder_ == null) {
                this.bracketImageContext_ = builderForValue.build();
                this.onChanged();
            } else {
                this.bracketImageContextBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * Merges over an existing bracket context, with set fields of value winning, or adopts
         * value when there is none.
         */
        public VideoFrameAttributes.Builder mergeBracketImageContext(BracketImageContext value) {
            if (this.bracketImageContextBuilder_ == null) {
                if (this.bracketImageContext_ != null) {
                    this.bracketImageContext_ = BracketImageContext.newBuilder(this.bracketImageContext_).mergeFrom(value).buildPartial();
                } else {
                    this.bracketImageContext_ = value;
                }

                this.onChanged();
            } else {
                this.bracketImageContextBuilder_.mergeFrom(value);
            }

            return this;
        }

        public VideoFrameAttributes.Builder clearBracketImageContext() {
            if (this.bracketImageContextBuilder_ == null) {
                this.bracketImageContext_ = null;
                this.onChanged();
            } else {
                this.bracketImageContext_ = null;
                this.bracketImageContextBuilder_ = null;
            }

            return this;
        }

        /**
         * Calls onChanged and switches field 16 to builder mode, until clearBracketImageContext
         * detaches it.
         */
        public BracketImageContext.Builder getBracketImageContextBuilder() {
            this.onChanged();
            return (BracketImageContext.Builder)this.getBracketImageContextFieldBuilder().getBuilder();
        }

        public BracketImageContextOrBuilder getBracketImageContextOrBuilder() {
            if (this.bracketImageContextBuilder_ != null) {
                return (BracketImageContextOrBuilder)this.bracketImageContextBuilder_.getMessageOrBuilder();
            } else {
                return this.bracketImageContext_ == null ? BracketImageContext.getDefaultInstance() : this.bracketImageContext_;
            }
        }

        /**
         * Seeds from the current bracket context or the default, then nulls the plain field so the
         * field builder is the only holder.
         */
        private SingleFieldBuilderV3<BracketImageContext, BracketImageContext.Builder, BracketImageContextOrBuilder> getBracketImageContextFieldBuilder() {
            if (this.bracketImageContextBuilder_ == null) {
                this.bracketImageContextBuilder_ = new SingleFieldBuilderV3<>(this.getBracketImageContext(), this.getParentForChildren(), this.isClean());
                this.bracketImageContext_ = null;
            }

            return this.bracketImageContextBuilder_;
        }

        public int getSourceId() {
            return this.sourceId_;
        }

        /**
         * A source id of 0 counts as unset in writeTo and mergeFrom, like the other integer
         * fields.
         */
        public VideoFrameAttributes.Builder setSourceId(int value) {
            this.sourceId_ = value;
            this.onChanged();
            return this;
        }

        public VideoFrameAttributes.Builder clearSourceId() {
            this.sourceId_ = 0;
            this.onChanged();
            return this;
        }

        public long getCameraSessionId() {
            return this.cameraSessionId_;
        }

        public VideoFrameAttributes.Builder setCameraSessionId(long value) {
            this.cameraSessionId_ = value;
            this.onChanged();
            return this;
        }

        public VideoFrameAttributes.Builder clearCameraSessionId() {
            this.cameraSessionId_ = 0L;
            this.onChanged();
            return this;
        }

        public boolean getShouldExtractFrame() {
            return this.shouldExtractFrame_;
        }

        public VideoFrameAttributes.Builder setShouldExtractFrame(boolean value) {
            this.shouldExtractFrame_ = value;
            this.onChanged();
            return this;
        }

        public VideoFrameAttributes.Builder clearShouldExtractFrame() {
            this.shouldExtractFrame_ = false;
            this.onChanged();
            return this;
        }

        /**
         * Same lazy decode-and-cache rule as the message getter: a stored ByteString is decoded
         * once and replaced by the String.
         */
        public String getExtractFrameCharacteristic() {
            Object ref = this.extractFrameCharacteristic_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.extractFrameCharacteristic_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        /**
         * Encodes a stored String to UTF-8 once and caches the ByteString, which the next String
         * read decodes again.
         */
        public ByteString getExtractFrameCharacteristicBytes() {
            Object ref = this.extractFrameCharacteristic_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.extractFrameCharacteristic_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Rejects null. The String is stored unencoded, so an empty string behaves as unset and is
         * not written.
         */
        public VideoFrameAttributes.Builder setExtractFrameCharacteristic(String value) {
            Objects.requireNonNull(value);
            this.extractFrameCharacteristic_ = value;
            this.onChanged();
            return this;
        }

        public VideoFrameAttributes.Builder clearExtractFrameCharacteristic() {
            // Takes the default from DEFAULT_INSTANCE instead of a literal, so it always matches
            // the value the message constructor sets.
            this.extractFrameCharacteristic_ = VideoFrameAttributes.getDefaultInstance().getExtractFrameCharacteristic();
            this.onChanged();
            return this;
        }

        /**
         * checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid
         * UTF-8, before the field changes. This gives the same rule the parser enforces.
         */
        public VideoFrameAttributes.Builder setExtractFrameCharacteristicBytes(ByteString value) {
            Objects.requireNonNull(value);
            VideoFrameAttributes.checkByteStringIsUtf8(value);
            this.extractFrameCharacteristic_ = value;
            this.onChanged();
            return this;
        }

        public int getExtractFrameType() {
            return this.extractFrameType_;
        }

        /**
         * Stored as a plain int with no enum mapping. A value of 0 is treated as unset when
         * serializing and merging.
         */
        public VideoFrameAttributes.Builder setExtractFrameType(int value) {
            this.extractFrameType_ = value;
            this.onChanged();
            return this;
        }

        public VideoFrameAttributes.Builder clearExtractFrameType() {
            this.extractFrameType_ = 0;
            this.onChanged();
            return this;
        }

        public int getFrameNumberKey() {
            return this.frameNumberKey_;
        }

        public VideoFrameAttributes.Builder setFrameNumberKey(int value) {
            this.frameNumberKey_ = value;
            this.onChanged();
            return this;
        }

        public VideoFrameAttributes.Builder clearFrameNumberKey() {
            this.frameNumberKey_ = 0;
            this.onChanged();
            return this;
        }

        public boolean getUndroppable() {
            return this.undroppable_;
        }

        /**
         * Only true is written or merged. Setting false cannot override a true value through
         * mergeFrom.
         */
        public VideoFrameAttributes.Builder setUndroppable(boolean value) {
            this.undroppable_ = value;
            this.onChanged();
            return this;
        }

        public VideoFrameAttributes.Builder clearUndroppable() {
            this.undroppable_ = false;
            this.onChanged();
            return this;
        }

        public int getColorPrimariesValue() {
            return this.colorPrimaries_;
        }

        /**
         * Stores the raw primaries number unchecked. getColorPrimaries maps unknown numbers to
         * UNRECOGNIZED, while the number itself is kept.
         */
        public VideoFrameAttributes.Builder setColorPrimariesValue(int value) {
            this.colorPrimaries_ = value;
            this.onChanged();
            return this;
        }

        public ColorPrimaries getColorPrimaries() {
            @SuppressWarnings("deprecation")
			ColorPrimaries result = ColorPrimaries.valueOf(this.colorPrimaries_);
            return result == null ? ColorPrimaries.UNRECOGNIZED : result;
        }

        /**
         * Stores the constant's number after rejecting a null constant with a
         * NullPointerException.
         */
        public VideoFrameAttributes.Builder setColorPrimaries(ColorPrimaries value) {
            Objects.requireNonNull(value);
            this.colorPrimaries_ = value.getNumber();
            this.onChanged();
            return this;
        }

        public VideoFrameAttributes.Builder clearColorPrimaries() {
            this.colorPrimaries_ = 0;
            this.onChanged();
            return this;
        }

        /**
         * Replaces the entire set of unknown fields, which buildPartial then hands to the new
         * message through the superclass constructor.
         */
        public final VideoFrameAttributes.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (VideoFrameAttributes.Builder)super.setUnknownFields(unknownFields);
        }

        /**
         * Merges the given unknown fields into the existing ones instead of replacing them.
         * mergeFrom(VideoFrameAttributes) uses this to carry other's unknown fields across.
         */
        public final VideoFrameAttributes.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (VideoFrameAttributes.Builder)super.mergeUnknownFields(unknownFields);
        }
    }
}
