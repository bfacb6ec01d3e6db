/*
 * Holds one camera capability report as an immutable protocol-buffer message: three identity
 * fields, a group of support flags, limits and levels, and four repeated lists of frame-rate
 * ranges and resolutions. Bytes come in through the static parseFrom overloads, which all route
 * through PARSER into the private stream-reading constructor. Bytes go out through writeTo, whose
 * skip-if-default tests getSerializedSize repeats so the length can be computed before writing.
 * New values are assembled in the nested Builder, which keeps each repeated field either as a
 * copy-on-write list or as a lazily created RepeatedFieldBuilderV3, and hands everything over in
 * buildPartial. equals and hashCode read the same field set, and the hash and the size are
 * memoized after their first computation.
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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Instances are never modified after construction or buildPartial, which is what lets hashCode and
 * getSerializedSize cache their results and lets lists be shared with builders without copying.
 */
public final class CameraApiCheckResult extends
        GeneratedMessageV3 implements
        CameraApiCheckResultOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use CameraApiCheckResult.newBuilder() to construct.
    private CameraApiCheckResult(GeneratedMessageV3.Builder<?> builder) {
        // The superclass constructor takes over the builder's unknown-field set; the declared
        // field values themselves are copied in afterwards by Builder.buildPartial, not here.
        super(builder);
    }

    /**
     * Sets each enum to number 0, cameraId to the empty string and each list to the shared
     * immutable empty list; the booleans, ints and the float keep Java's zero defaults. Both
     * DEFAULT_INSTANCE and the parsing constructor start from here, so any field absent from the
     * input bytes keeps exactly these values.
     */
    private CameraApiCheckResult() {
        apiVersion_ = 0;
        cameraId_ = "";
        cameraFacing_ = 0;
        hardwareSupportLevel_ = 0;
        supportedPreviewFpsRange_ = Collections.emptyList();
        supportedPreviewResolution_ = Collections.emptyList();
        supportedVideoResolution_ = Collections.emptyList();
        supportedPictureResolution_ = Collections.emptyList();
    }

    /**
     * The runtime calls this when it needs a blank instance of this type; it gets a fresh object
     * from the no-arg constructor rather than the shared DEFAULT_INSTANCE.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new CameraApiCheckResult();
    }

    /**
     * Returns the set captured during parsing or building. Fields whose numbers the switch below
     * does not handle end up here and are written back at the end of writeTo, so they survive a
     * parse and re-serialize round trip.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    /**
     * Reads one message from the stream by looping over tags until end of input. Any field may
     * appear in any order and more than once; scalar fields keep the last value read, while
     * repeated fields append every occurrence in arrival order. PARSER is the only caller shown.
     */
    private CameraApiCheckResult(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        // A null registry is rejected up front even though no extension lookups are made for this
        // type, so every caller must pass at least an empty registry.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Local bit mask, one bit per repeated field (0x1 frame-rate ranges, 0x2 preview, 0x4
        // video, 0x8 picture resolutions). A set bit means the field now holds a fresh ArrayList
        // created during this parse, which the finally block must freeze.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // Each tag packs the field number shifted left three bits with the wire type in
                // the low bits. Worked: 8 is field 1 with type 0 (varint); 808 is 101 times 8,
                // field 101 as a varint; 853 is 848 plus 5, field 106 as a 32-bit fixed value (the
                // float); 874 is 872 plus 2, field 109 as a length-delimited embedded message.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 once the input is exhausted, which is the normal way this
                    // loop ends.
                    case 0:
                        done = true;
                        break;
                    // Enum fields are stored as the raw wire number without checking it against
                    // the enum, so a number this build does not know is kept and written back
                    // unchanged; only getApiVersion maps it to UNRECOGNIZED.
                    case 8: {
                        int rawValue = input.readEnum();

                        apiVersion_ = rawValue;
                        break;
                    }
                    // This read throws InvalidProtocolBufferException when the bytes are not valid
                    // UTF-8, so cameraId always holds decodable text after a successful parse and
                    // is stored directly as a String.
                    case 18: {
                        String s = input.readStringRequireUtf8();

                        cameraId_ = s;
                        break;
                    }
                    case 24: {
                        int rawValue = input.readEnum();

                        cameraFacing_ = rawValue;
                        break;
                    }
                    // Booleans arrive as varints; a second occurrence of the same tag simply
                    // overwrites the first, which is how every scalar case in this switch behaves.
                    case 808: {

                        isVideoStabilizationSupported_ = input.readBool();
                        break;
                    }
                    case 816: {

                        isAutoExposureLockSupported_ = input.readBool();
                        break;
                    }
                    case 824: {

                        isAutoWhiteBalanceLockSupported_ = input.readBool();
                        break;
                    }
                    case 832: {

                        // int32 is read as a varint, so a negative count takes ten bytes on the
                        // wire; the value is stored as is, with no range check.
                        maxNumFocusAreas_ = input.readInt32();
                        break;
                    }
                    case 840: {

                        maxNumMeteringAreas_ = input.readInt32();
                        break;
                    }
                    // Wire type 5 means four fixed bytes, read as an IEEE float; any bit pattern,
                    // including NaN or infinity, is accepted.
                    case 853: {

                        exposureCompensationStep_ = input.readFloat();
                        break;
                    }
                    // Field 108 follows the same raw-number rule as the other enums: unknown
                    // values are preserved and only mapped to UNRECOGNIZED by the getter.
                    case 864: {
                        int rawValue = input.readEnum();

                        hardwareSupportLevel_ = rawValue;
                        break;
                    }
                    // On the first occurrence the field still points at the shared immutable empty
                    // list from the no-arg constructor, so it is swapped for a private ArrayList
                    // before anything is added.
                    case 874: {
                        if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                            supportedPreviewFpsRange_ = new ArrayList<FpsRange>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        // Each occurrence parses one length-delimited FpsRange and appends it;
                        // duplicates are kept, and the list order is the order in the input.
                        supportedPreviewFpsRange_.add(
                                input.readMessage(FpsRange.parser(), extensionRegistry));
                        break;
                    }
                    case 882: {
                        if (!((mutable_bitField0_ & 0x00000002) != 0)) {
                            supportedPreviewResolution_ = new ArrayList<Resolution>();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        // Preview, video and picture resolutions share the Resolution parser but
                        // are kept apart purely by field number, 110, 111 and 112.
                        supportedPreviewResolution_.add(
                                input.readMessage(Resolution.parser(), extensionRegistry));
                        break;
                    }
                    case 890: {
                        if (!((mutable_bitField0_ & 0x00000004) != 0)) {
                            supportedVideoResolution_ = new ArrayList<Resolution>();
                            mutable_bitField0_ |= 0x00000004;
                        }
                        supportedVideoResolution_.add(
                                input.readMessage(Resolution.parser(), extensionRegistry));
                        break;
                    }
                    case 898: {
                        if (!((mutable_bitField0_ & 0x00000008) != 0)) {
                            supportedPictureResolution_ = new ArrayList<Resolution>();
                            mutable_bitField0_ |= 0x00000008;
                        }
                        supportedPictureResolution_.add(
                                input.readMessage(Resolution.parser(), extensionRegistry));
                        break;
                    }
                    // Every tag not listed above, including known field numbers arriving with an
                    // unexpected wire type, is handed to parseUnknownField, which stores it in the
                    // unknown-field builder; when it returns false the loop stops.
                    default: {
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partially read message is attached to the exception so callers such as
            // Builder.mergeFrom can still recover what was read; the finally block runs before the
            // exception leaves, so that partial object already has frozen lists and its unknown
            // fields.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O failures are wrapped so the constructor only ever throws
            // InvalidProtocolBufferException; Builder.mergeFrom later unwraps them back to the
            // original IOException.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, wrapping only the lists this parse created;
            // untouched fields already hold the immutable empty list and need no wrapping. Without
            // this step getters would hand out lists callers could mutate.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                supportedPreviewFpsRange_ = Collections.unmodifiableList(supportedPreviewFpsRange_);
            }
            if (((mutable_bitField0_ & 0x00000002) != 0)) {
                supportedPreviewResolution_ = Collections.unmodifiableList(supportedPreviewResolution_);
            }
            if (((mutable_bitField0_ & 0x00000004) != 0)) {
                supportedVideoResolution_ = Collections.unmodifiableList(supportedVideoResolution_);
            }
            if (((mutable_bitField0_ & 0x00000008) != 0)) {
                supportedPictureResolution_ = Collections.unmodifiableList(supportedPictureResolution_);
            }
            // The unknown fields collected in the loop are fixed into an immutable set; this
            // happens in finally as well, so even a failed parse exposes whatever unknown data was
            // read.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Returns the descriptor held statically in LiteCompatibility; hashCode mixes its hash in, and
     * the Builder returns the same object from getDescriptorForType.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return LiteCompatibility.internal_static_kuaishou_model_CameraApiCheckResult_descriptor;
    }

    /**
     * The shared accessor table is bound to this class and its Builder on first use; reflective
     * calls such as setField and clearField in the Builder go through it.
     */
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return LiteCompatibility.internal_static_kuaishou_model_CameraApiCheckResult_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        CameraApiCheckResult.class, CameraApiCheckResult.Builder.class);
    }

    /**
     * These constants are used by hashCode, but writeTo, getSerializedSize and the parse switch
     * spell the numbers out as literals, so renumbering a field means editing all of those places
     * together.
     */
    public static final int APIVERSION_FIELD_NUMBER = 1;
    private int apiVersion_;

    /**
     * <pre>
     *camera version which was checked
     * </pre>
     *
     * <code>.kuaishou.model.CameraApiVersion apiVersion = 1;</code>
     *
     * @return The enum numeric value on the wire for apiVersion.
     */
    @Override
    public int getApiVersionValue() {
        return apiVersion_;
    }

    /**
     * <pre>
     *camera version which was checked
     * </pre>
     *
     * <code>.kuaishou.model.CameraApiVersion apiVersion = 1;</code>
     *
     * @return The apiVersion.
     */
    @Override
    public CameraApiVersion getApiVersion() {
        // valueOf(int) is the deprecated lookup, hence the suppression; it returns null for a
        // number the enum does not define, and that case is reported as UNRECOGNIZED rather than
        // null.
        @SuppressWarnings("deprecation")
        CameraApiVersion result = CameraApiVersion.valueOf(apiVersion_);
        return result == null ? CameraApiVersion.UNRECOGNIZED : result;
    }

    public static final int CAMERAID_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a UTF-8 ByteString; each getter below converts to the form it needs
     * and caches that form back into this field. volatile makes a cached conversion written by one
     * thread visible to others.
     */
    private volatile Object cameraId_;

    /**
     * <code>string cameraId = 2;</code>
     *
     * @return The cameraId.
     */
    @Override
    public String getCameraId() {
        // When the field holds bytes, they are decoded once and the String replaces them, so
        // repeated calls skip the decoding.
        Object ref = cameraId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            cameraId_ = s;
            return s;
        }
    }

    /**
     * <code>string cameraId = 2;</code>
     *
     * @return The bytes for cameraId.
     */
    @Override
    public ByteString
    getCameraIdBytes() {
        // The reverse conversion: a String is encoded once and replaced by its ByteString. writeTo
        // and getSerializedSize call this, so after serializing, the field usually holds bytes
        // until getCameraId is called again.
        Object ref = cameraId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            cameraId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int CAMERAFACING_FIELD_NUMBER = 3;
    private int cameraFacing_;

    /**
     * <pre>
     *face type
     * </pre>
     *
     * <code>.kuaishou.model.CameraFacing cameraFacing = 3;</code>
     *
     * @return The enum numeric value on the wire for cameraFacing.
     */
    @Override
    public int getCameraFacingValue() {
        return cameraFacing_;
    }

    /**
     * <pre>
     *face type
     * </pre>
     *
     * <code>.kuaishou.model.CameraFacing cameraFacing = 3;</code>
     *
     * @return The cameraFacing.
     */
    @Override
    public CameraFacing getCameraFacing() {
        @SuppressWarnings("deprecation")
        CameraFacing result = CameraFacing.valueOf(cameraFacing_);
        return result == null ? CameraFacing.UNRECOGNIZED : result;
    }

    /**
     * Field numbers above 15 need a two-byte tag, so each of the fields from 101 on costs two
     * bytes of tag when written, against one byte for fields 1 to 3.
     */
    public static final int ISVIDEOSTABILIZATIONSUPPORTED_FIELD_NUMBER = 101;
    private boolean isVideoStabilizationSupported_;

    /**
     * <pre>
     *base capability
     * </pre>
     *
     * <code>bool isVideoStabilizationSupported = 101;</code>
     *
     * @return The isVideoStabilizationSupported.
     */
    @Override
    public boolean getIsVideoStabilizationSupported() {
        return isVideoStabilizationSupported_;
    }

    public static final int ISAUTOEXPOSURELOCKSUPPORTED_FIELD_NUMBER = 102;
    private boolean isAutoExposureLockSupported_;

    /**
     * <code>bool isAutoExposureLockSupported = 102;</code>
     *
     * @return The isAutoExposureLockSupported.
     */
    @Override
    public boolean getIsAutoExposureLockSupported() {
        return isAutoExposureLockSupported_;
    }

    public static final int ISAUTOWHITEBALANCELOCKSUPPORTED_FIELD_NUMBER = 103;
    private boolean isAutoWhiteBalanceLockSupported_;

    /**
     * <code>bool isAutoWhiteBalanceLockSupported = 103;</code>
     *
     * @return The isAutoWhiteBalanceLockSupported.
     */
    @Override
    public boolean getIsAutoWhiteBalanceLockSupported() {
        return isAutoWhiteBalanceLockSupported_;
    }

    public static final int MAXNUMFOCUSAREAS_FIELD_NUMBER = 104;
    private int maxNumFocusAreas_;

    /**
     * <code>int32 maxNumFocusAreas = 104;</code>
     *
     * @return The maxNumFocusAreas.
     */
    @Override
    public int getMaxNumFocusAreas() {
        return maxNumFocusAreas_;
    }

    public static final int MAXNUMMETERINGAREAS_FIELD_NUMBER = 105;
    private int maxNumMeteringAreas_;

    /**
     * <code>int32 maxNumMeteringAreas = 105;</code>
     *
     * @return The maxNumMeteringAreas.
     */
    @Override
    public int getMaxNumMeteringAreas() {
        return maxNumMeteringAreas_;
    }

    public static final int EXPOSURECOMPENSATIONSTEP_FIELD_NUMBER = 106;
    private float exposureCompensationStep_;

    /**
     * <code>float exposureCompensationStep = 106;</code>
     *
     * @return The exposureCompensationStep.
     */
    @Override
    public float getExposureCompensationStep() {
        return exposureCompensationStep_;
    }

    public static final int HARDWARESUPPORTLEVEL_FIELD_NUMBER = 108;
    private int hardwareSupportLevel_;

    /**
     * <pre>
     *camera2 api
     * </pre>
     *
     * <code>.kuaishou.model.HardwareSupportLevel hardwareSupportLevel = 108;</code>
     *
     * @return The enum numeric value on the wire for hardwareSupportLevel.
     */
    @Override
    public int getHardwareSupportLevelValue() {
        return hardwareSupportLevel_;
    }

    /**
     * <pre>
     *camera2 api
     * </pre>
     *
     * <code>.kuaishou.model.HardwareSupportLevel hardwareSupportLevel = 108;</code>
     *
     * @return The hardwareSupportLevel.
     */
    @Override
    public HardwareSupportLevel getHardwareSupportLevel() {
        @SuppressWarnings("deprecation")
        HardwareSupportLevel result = HardwareSupportLevel.valueOf(hardwareSupportLevel_);
        return result == null ? HardwareSupportLevel.UNRECOGNIZED : result;
    }

    /**
     * Always assigned: the no-arg constructor sets the immutable empty list, parsing may replace
     * it, and buildPartial copies whatever the builder holds, so the getters below never see null.
     */
    public static final int SUPPORTEDPREVIEWFPSRANGE_FIELD_NUMBER = 109;
    private List<FpsRange> supportedPreviewFpsRange_;

    /**
     * <pre>
     *fpsrange
     * </pre>
     *
     * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
     */
    @Override
    public List<FpsRange> getSupportedPreviewFpsRangeList() {
        // Returns the stored list itself, not a copy; parsing and buildPartial wrap lists they
        // created with Collections.unmodifiableList before storing them here.
        return supportedPreviewFpsRange_;
    }

    /**
     * <pre>
     *fpsrange
     * </pre>
     *
     * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
     */
    @Override
    public List<? extends FpsRangeOrBuilder>
    getSupportedPreviewFpsRangeOrBuilderList() {
        // The same list viewed through the OrBuilder interface; the covariant return type means no
        // conversion or copying is needed.
        return supportedPreviewFpsRange_;
    }

    /**
     * <pre>
     *fpsrange
     * </pre>
     *
     * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
     */
    @Override
    public int getSupportedPreviewFpsRangeCount() {
        // The count comes straight from the stored list; there is no separate counter to keep in
        // step.
        return supportedPreviewFpsRange_.size();
    }

    /**
     * <pre>
     *fpsrange
     * </pre>
     *
     * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
     */
    @Override
    public FpsRange getSupportedPreviewFpsRange(int index) {
        // Index bounds are left to List.get, which throws IndexOutOfBoundsException for an index
        // below 0 or at or past the count.
        return supportedPreviewFpsRange_.get(index);
    }

    /**
     * <pre>
     *fpsrange
     * </pre>
     *
     * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
     */
    @Override
    public FpsRangeOrBuilder getSupportedPreviewFpsRangeOrBuilder(
            int index) {
        return supportedPreviewFpsRange_.get(index);
    }

    public static final int SUPPORTEDPREVIEWRESOLUTION_FIELD_NUMBER = 110;
    private List<Resolution> supportedPreviewResolution_;

    /**
     * <pre>
     *resolution
     * </pre>
     *
     * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
     */
    @Override
    public List<Resolution> getSupportedPreviewResolutionList() {
        return supportedPreviewResolution_;
    }

    /**
     * <pre>
     *resolution
     * </pre>
     *
     * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
     */
    @Override
    public List<? extends ResolutionOrBuilder>
    getSupportedPreviewResolutionOrBuilderList() {
        return supportedPreviewResolution_;
    }

    /**
     * <pre>
     *resolution
     * </pre>
     *
     * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
     */
    @Override
    public int getSupportedPreviewResolutionCount() {
        return supportedPreviewResolution_.size();
    }

    /**
     * <pre>
     *resolution
     * </pre>
     *
     * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
     */
    @Override
    public Resolution getSupportedPreviewResolution(int index) {
        return supportedPreviewResolution_.get(index);
    }

    /**
     * <pre>
     *resolution
     * </pre>
     *
     * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
     */
    @Override
    public ResolutionOrBuilder getSupportedPreviewResolutionOrBuilder(
            int index) {
        return supportedPreviewResolution_.get(index);
    }

    public static final int SUPPORTEDVIDEORESOLUTION_FIELD_NUMBER = 111;
    private List<Resolution> supportedVideoResolution_;

    /**
     * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
     */
    @Override
    public List<Resolution> getSupportedVideoResolutionList() {
        return supportedVideoResolution_;
    }

    /**
     * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
     */
    @Override
    public List<? extends ResolutionOrBuilder>
    getSupportedVideoResolutionOrBuilderList() {
        return supportedVideoResolution_;
    }

    /**
     * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
     */
    @Override
    public int getSupportedVideoResolutionCount() {
        return supportedVideoResolution_.size();
    }

    /**
     * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
     */
    @Override
    public Resolution getSupportedVideoResolution(int index) {
        return supportedVideoResolution_.get(index);
    }

    /**
     * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
     */
    @Override
    public ResolutionOrBuilder getSupportedVideoResolutionOrBuilder(
            int index) {
        return supportedVideoResolution_.get(index);
    }

    public static final int SUPPORTEDPICTURERESOLUTION_FIELD_NUMBER = 112;
    private List<Resolution> supportedPictureResolution_;

    /**
     * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
     */
    @Override
    public List<Resolution> getSupportedPictureResolutionList() {
        return supportedPictureResolution_;
    }

    /**
     * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
     */
    @Override
    public List<? extends ResolutionOrBuilder>
    getSupportedPictureResolutionOrBuilderList() {
        return supportedPictureResolution_;
    }

    /**
     * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
     */
    @Override
    public int getSupportedPictureResolutionCount() {
        return supportedPictureResolution_.size();
    }

    /**
     * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
     */
    @Override
    public Resolution getSupportedPictureResolution(int index) {
        return supportedPictureResolution_.get(index);
    }

    /**
     * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
     */
    @Override
    public ResolutionOrBuilder getSupportedPictureResolutionOrBuilder(
            int index) {
        return supportedPictureResolution_.get(index);
    }

    /**
     * Tri-state cache: -1 not yet checked, 0 known false, 1 known true. This class only ever
     * stores 1, since no field is required.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * With no required fields there is nothing to verify, so the first call records 1 and every
     * call answers true.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Fields are written in ascending field-number order with unknown fields last. Each guard
     * below must match the guard in getSerializedSize exactly, otherwise the precomputed length
     * and the written bytes disagree.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // An enum equal to the number of the named default constant is left out of the output; the
        // parsing constructor then leaves that field at 0.
        if (apiVersion_ != CameraApiVersion.kAndroidCameraAuto.getNumber()) {
            output.writeEnum(1, apiVersion_);
        }
        // An empty id is not written. Reading the bytes form here also caches the ByteString, so
        // writeString below can reuse it without encoding the String again.
        if (!getCameraIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, cameraId_);
        }
        // The same skip rule keyed to FACING_BACK; any other number, including one this build does
        // not recognize, is written.
        if (cameraFacing_ != CameraFacing.FACING_BACK.getNumber()) {
            output.writeEnum(3, cameraFacing_);
        }
        // False booleans and zero ints are omitted; a true flag costs two tag bytes plus one value
        // byte.
        if (isVideoStabilizationSupported_ != false) {
            output.writeBool(101, isVideoStabilizationSupported_);
        }
        if (isAutoExposureLockSupported_ != false) {
            output.writeBool(102, isAutoExposureLockSupported_);
        }
        if (isAutoWhiteBalanceLockSupported_ != false) {
            output.writeBool(103, isAutoWhiteBalanceLockSupported_);
        }
        if (maxNumFocusAreas_ != 0) {
            output.writeInt32(104, maxNumFocusAreas_);
        }
        if (maxNumMeteringAreas_ != 0) {
            output.writeInt32(105, maxNumMeteringAreas_);
        }
        // This test uses float comparison, so -0.0f counts as equal to 0F and is omitted as well,
        // while NaN is never equal to 0F and is always written.
        if (exposureCompensationStep_ != 0F) {
            output.writeFloat(106, exposureCompensationStep_);
        }
        // hardwareSupportLevel is skipped when it equals LIMITED's number.
        if (hardwareSupportLevel_ != HardwareSupportLevel.LIMITED.getNumber()) {
            output.writeEnum(108, hardwareSupportLevel_);
        }
        // Each element is written as its own length-delimited record under field number 109, in
        // list order; an empty list writes nothing.
        for (int i = 0; i < supportedPreviewFpsRange_.size(); i++) {
            output.writeMessage(109, supportedPreviewFpsRange_.get(i));
        }
        for (int i = 0; i < supportedPreviewResolution_.size(); i++) {
            output.writeMessage(110, supportedPreviewResolution_.get(i));
        }
        for (int i = 0; i < supportedVideoResolution_.size(); i++) {
            output.writeMessage(111, supportedVideoResolution_.get(i));
        }
        for (int i = 0; i < supportedPictureResolution_.size(); i++) {
            output.writeMessage(112, supportedPictureResolution_.get(i));
        }
        // Unknown fields go last, so data this class does not know about comes back out after the
        // known fields.
        unknownFields.writeTo(output);
    }

    /**
     * The result is cached in the inherited memoizedSize, where -1 means not yet computed; this is
     * only correct because the message never changes after construction.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Every test here repeats the corresponding guard in writeTo; the sum is the exact byte
        // count writeTo produces, tags and length prefixes included.
        if (apiVersion_ != CameraApiVersion.kAndroidCameraAuto.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, apiVersion_);
        }
        if (!getCameraIdBytes().isEmpty()) {
            // computeStringSize accepts the String or ByteString held in cameraId_, and the
            // getCameraIdBytes call in the guard has already cached the encoded form.
            size += GeneratedMessageV3.computeStringSize(2, cameraId_);
        }
        if (cameraFacing_ != CameraFacing.FACING_BACK.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(3, cameraFacing_);
        }
        if (isVideoStabilizationSupported_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(101, isVideoStabilizationSupported_);
        }
        if (isAutoExposureLockSupported_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(102, isAutoExposureLockSupported_);
        }
        if (isAutoWhiteBalanceLockSupported_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(103, isAutoWhiteBalanceLockSupported_);
        }
        if (maxNumFocusAreas_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(104, maxNumFocusAreas_);
        }
        if (maxNumMeteringAreas_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(105, maxNumMeteringAreas_);
        }
        if (exposureCompensationStep_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(106, exposureCompensationStep_);
        }
        if (hardwareSupportLevel_ != HardwareSupportLevel.LIMITED.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(108, hardwareSupportLevel_);
        }
        // computeMessageSize adds the tag, the varint length prefix and the element's own
        // serialized size, which each FpsRange caches in the same way.
        for (int i = 0; i < supportedPreviewFpsRange_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(109, supportedPreviewFpsRange_.get(i));
        }
        for (int i = 0; i < supportedPreviewResolution_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(110, supportedPreviewResolution_.get(i));
        }
        for (int i = 0; i < supportedVideoResolution_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(111, supportedVideoResolution_.get(i));
        }
        for (int i = 0; i < supportedPictureResolution_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(112, supportedPictureResolution_.get(i));
        }
        // Unknown fields are counted last, matching their position in writeTo.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares all declared fields and the unknown fields. Enums and floats are compared on their
     * raw representation, which is slightly stricter than comparing what the getters return.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // An object of any other type is handed to the superclass comparison rather than rejected
        // here.
        if (!(obj instanceof CameraApiCheckResult)) {
            return super.equals(obj);
        }
        CameraApiCheckResult other = (CameraApiCheckResult) obj;

        // Raw numbers are compared, so two messages carrying different unrecognized enum numbers
        // are unequal even though getApiVersion reports UNRECOGNIZED for both.
        if (apiVersion_ != other.apiVersion_) return false;
        // Both sides go through getCameraId, so one side holding bytes and the other holding a
        // String still compare by text.
        if (!getCameraId()
                .equals(other.getCameraId())) return false;
        if (cameraFacing_ != other.cameraFacing_) return false;
        if (getIsVideoStabilizationSupported()
                != other.getIsVideoStabilizationSupported()) return false;
        if (getIsAutoExposureLockSupported()
                != other.getIsAutoExposureLockSupported()) return false;
        if (getIsAutoWhiteBalanceLockSupported()
                != other.getIsAutoWhiteBalanceLockSupported()) return false;
        if (getMaxNumFocusAreas()
                != other.getMaxNumFocusAreas()) return false;
        if (getMaxNumMeteringAreas()
                != other.getMaxNumMeteringAreas()) return false;
        // Comparing bit patterns makes every NaN equal to every other NaN, while 0.0f (bits
        // 0x00000000) and -0.0f (bits 0x80000000) are unequal, unlike with the == operator.
        if (Float.floatToIntBits(getExposureCompensationStep())
                != Float.floatToIntBits(
                other.getExposureCompensationStep())) return false;
        if (hardwareSupportLevel_ != other.hardwareSupportLevel_) return false;
        // List.equals compares element by element in order, so the same resolutions listed in a
        // different order make the messages unequal.
        if (!getSupportedPreviewFpsRangeList()
                .equals(other.getSupportedPreviewFpsRangeList())) return false;
        if (!getSupportedPreviewResolutionList()
                .equals(other.getSupportedPreviewResolutionList())) return false;
        if (!getSupportedVideoResolutionList()
                .equals(other.getSupportedVideoResolutionList())) return false;
        if (!getSupportedPictureResolutionList()
                .equals(other.getSupportedPictureResolutionList())) return false;
        // Two messages with identical known fields still differ if they carried different unknown
        // data.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    /**
     * Uses the same inputs as equals, so equal messages hash alike. The value is cached in
     * memoizedHashCode, which is safe only because the message is never modified.
     */
    @Override
    public int hashCode() {
        // Zero means not yet computed; a message whose hash happens to work out to 0 is simply
        // recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor's hash keeps messages of different types with identical field
        // values from colliding.
        hash = (19 * hash) + getDescriptor().hashCode();
        // Each field contributes its number times 37 and then its value times 53; enums contribute
        // their raw number, matching how equals compares them.
        hash = (37 * hash) + APIVERSION_FIELD_NUMBER;
        hash = (53 * hash) + apiVersion_;
        hash = (37 * hash) + CAMERAID_FIELD_NUMBER;
        hash = (53 * hash) + getCameraId().hashCode();
        hash = (37 * hash) + CAMERAFACING_FIELD_NUMBER;
        hash = (53 * hash) + cameraFacing_;
        hash = (37 * hash) + ISVIDEOSTABILIZATIONSUPPORTED_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getIsVideoStabilizationSupported());
        hash = (37 * hash) + ISAUTOEXPOSURELOCKSUPPORTED_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getIsAutoExposureLockSupported());
        hash = (37 * hash) + ISAUTOWHITEBALANCELOCKSUPPORTED_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getIsAutoWhiteBalanceLockSupported());
        hash = (37 * hash) + MAXNUMFOCUSAREAS_FIELD_NUMBER;
        hash = (53 * hash) + getMaxNumFocusAreas();
        hash = (37 * hash) + MAXNUMMETERINGAREAS_FIELD_NUMBER;
        hash = (53 * hash) + getMaxNumMeteringAreas();
        hash = (37 * hash) + EXPOSURECOMPENSATIONSTEP_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
                getExposureCompensationStep());
        hash = (37 * hash) + HARDWARESUPPORTLEVEL_FIELD_NUMBER;
        hash = (53 * hash) + hardwareSupportLevel_;
        // Empty repeated fields contribute nothing, not even their field number, so a message with
        // empty lists hashes the same as the default instance.
        if (getSupportedPreviewFpsRangeCount() > 0) {
            hash = (37 * hash) + SUPPORTEDPREVIEWFPSRANGE_FIELD_NUMBER;
            hash = (53 * hash) + getSupportedPreviewFpsRangeList().hashCode();
        }
        if (getSupportedPreviewResolutionCount() > 0) {
            hash = (37 * hash) + SUPPORTEDPREVIEWRESOLUTION_FIELD_NUMBER;
            hash = (53 * hash) + getSupportedPreviewResolutionList().hashCode();
        }
        if (getSupportedVideoResolutionCount() > 0) {
            hash = (37 * hash) + SUPPORTEDVIDEORESOLUTION_FIELD_NUMBER;
            hash = (53 * hash) + getSupportedVideoResolutionList().hashCode();
        }
        if (getSupportedPictureResolutionCount() > 0) {
            hash = (37 * hash) + SUPPORTEDPICTURERESOLUTION_FIELD_NUMBER;
            hash = (53 * hash) + getSupportedPictureResolutionList().hashCode();
        }
        // Unknown fields are mixed in last, because equals also compares them.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload delegates to PARSER, which reads through parsePartialFrom and then
     * checks isInitialized; that check always passes for this type, so only malformed bytes cause
     * a failure.
     */
    public static CameraApiCheckResult parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CameraApiCheckResult parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static CameraApiCheckResult parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CameraApiCheckResult parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Overloads without a registry parse with an empty extension registry, which satisfies the
     * non-null check in the parsing constructor.
     */
    public static CameraApiCheckResult parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CameraApiCheckResult parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream variants go through parseWithIOException, so a failing InputStream surfaces as
     * its original IOException instead of being wrapped as a protocol error.
     */
    public static CameraApiCheckResult parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static CameraApiCheckResult parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow one another in one stream; it returns null when the stream is already at its end.
     */
    public static CameraApiCheckResult parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static CameraApiCheckResult parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * For a CodedInputStream the caller owns its position and limits; after parsing it is left
     * just past the data this message consumed.
     */
    public static CameraApiCheckResult parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static CameraApiCheckResult parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Part of the Message contract; returns a fresh empty builder just as newBuilder does.
     */
    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * DEFAULT_INSTANCE.toBuilder recognises the default instance by identity and returns an empty
     * Builder without merging anything.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts empty and then merges the prototype, so the builder picks up only the prototype's
     * non-default scalars and non-empty lists.
     */
    public static Builder newBuilder(CameraApiCheckResult prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Any instance other than the default is merged into a fresh Builder; because mergeFrom shares
     * immutable lists rather than copying them, turning a large message into a builder stays cheap
     * until a list is changed.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when this message is nested in another builder: the parent is passed along so changes
     * here can mark that parent dirty.
     */
    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * <pre>
     **
     * Used to pack camera related check result
     * </pre>
     * <p>
     * Protobuf type {@code com.kwai.litecamerasdk.models.CameraApiCheckResult}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            CameraApiCheckResultOrBuilder {
        /**
         * Same descriptor as the message class returns, reached without an instance.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return LiteCompatibility.internal_static_kuaishou_model_CameraApiCheckResult_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return LiteCompatibility.internal_static_kuaishou_model_CameraApiCheckResult_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            CameraApiCheckResult.class, CameraApiCheckResult.Builder.class);
        }

        // Construct using CameraApiCheckResult.newBuilder()
        private Builder() {
            // Both constructors go through the forcing step, so a builder made with or without a
            // parent starts in the same list or field-builder mode.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        /**
         * When the runtime flag alwaysUseFieldBuilders is set, all four repeated fields switch to
         * field-builder mode immediately instead of on first nested-builder access.
         */
        private void maybeForceBuilderInitialization() {
            if (CameraApiCheckResult.alwaysUseFieldBuilders) {
                getSupportedPreviewFpsRangeFieldBuilder();
                getSupportedPreviewResolutionFieldBuilder();
                getSupportedVideoResolutionFieldBuilder();
                getSupportedPictureResolutionFieldBuilder();
            }
        }

        /**
         * Returns every field to the same values the message's no-arg constructor uses; each
         * repeated field is cleared in whichever mode it is currently in, so no field builder is
         * discarded.
         */
        @Override
        public Builder clear() {
            // The inherited clear resets the superclass state, including unknown fields, before
            // the declared fields are reset below.
            super.clear();
            apiVersion_ = 0;

            cameraId_ = "";

            cameraFacing_ = 0;

            isVideoStabilizationSupported_ = false;

            isAutoExposureLockSupported_ = false;

            isAutoWhiteBalanceLockSupported_ = false;

            maxNumFocusAreas_ = 0;

            maxNumMeteringAreas_ = 0;

            exposureCompensationStep_ = 0F;

            hardwareSupportLevel_ = 0;

            // In list mode the field gets the immutable empty list and its ownership bit is
            // cleared, so the next add copies into a fresh ArrayList. In field-builder mode the
            // builder itself is cleared and stays in place.
            if (supportedPreviewFpsRangeBuilder_ == null) {
                supportedPreviewFpsRange_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                supportedPreviewFpsRangeBuilder_.clear();
            }
            if (supportedPreviewResolutionBuilder_ == null) {
                supportedPreviewResolution_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
            } else {
                supportedPreviewResolutionBuilder_.clear();
            }
            if (supportedVideoResolutionBuilder_ == null) {
                supportedVideoResolution_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);
            } else {
                supportedVideoResolutionBuilder_.clear();
            }
            if (supportedPictureResolutionBuilder_ == null) {
                supportedPictureResolution_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000008);
            } else {
                supportedPictureResolutionBuilder_.clear();
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return LiteCompatibility.internal_static_kuaishou_model_CameraApiCheckResult_descriptor;
        }

        @Override
        public CameraApiCheckResult getDefaultInstanceForType() {
            return CameraApiCheckResult.getDefaultInstance();
        }

        /**
         * isInitialized always returns true for this type, so build never throws the
         * uninitialized-message exception and behaves like buildPartial.
         */
        @Override
        public CameraApiCheckResult build() {
            CameraApiCheckResult result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Copies the builder's state into a new message. Scalars and the cameraId object are
         * copied directly, since Strings and ByteStrings are immutable; lists are handed over
         * without copying, which is why ownership bits are cleared below.
         */
        @Override
        public CameraApiCheckResult buildPartial() {
            CameraApiCheckResult result = new CameraApiCheckResult(this);
            result.apiVersion_ = apiVersion_;
            result.cameraId_ = cameraId_;
            result.cameraFacing_ = cameraFacing_;
            result.isVideoStabilizationSupported_ = isVideoStabilizationSupported_;
            result.isAutoExposureLockSupported_ = isAutoExposureLockSupported_;
            result.isAutoWhiteBalanceLockSupported_ = isAutoWhiteBalanceLockSupported_;
            result.maxNumFocusAreas_ = maxNumFocusAreas_;
            result.maxNumMeteringAreas_ = maxNumMeteringAreas_;
            result.exposureCompensationStep_ = exposureCompensationStep_;
            result.hardwareSupportLevel_ = hardwareSupportLevel_;
            if (supportedPreviewFpsRangeBuilder_ == null) {
                // If the builder owns a mutable list, that list is wrapped unmodifiable and the
                // bit is cleared, so the message and builder now share it read-only. Worked: after
                // adding two ranges and building, a third add copies both into a new ArrayList and
                // leaves the built message's two-element list untouched.
                if (((bitField0_ & 0x00000001) != 0)) {
                    supportedPreviewFpsRange_ = Collections.unmodifiableList(supportedPreviewFpsRange_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.supportedPreviewFpsRange_ = supportedPreviewFpsRange_;
            } else {
                // In field-builder mode the field builder produces the list of built elements
                // itself.
                result.supportedPreviewFpsRange_ = supportedPreviewFpsRangeBuilder_.build();
            }
            if (supportedPreviewResolutionBuilder_ == null) {
                if (((bitField0_ & 0x00000002) != 0)) {
                    supportedPreviewResolution_ = Collections.unmodifiableList(supportedPreviewResolution_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.supportedPreviewResolution_ = supportedPreviewResolution_;
            } else {
                result.supportedPreviewResolution_ = supportedPreviewResolutionBuilder_.build();
            }
            if (supportedVideoResolutionBuilder_ == null) {
                if (((bitField0_ & 0x00000004) != 0)) {
                    supportedVideoResolution_ = Collections.unmodifiableList(supportedVideoResolution_);
                    bitField0_ = (bitField0_ & ~0x00000004);
                }
                result.supportedVideoResolution_ = supportedVideoResolution_;
            } else {
                result.supportedVideoResolution_ = supportedVideoResolutionBuilder_.build();
            }
            if (supportedPictureResolutionBuilder_ == null) {
                if (((bitField0_ & 0x00000008) != 0)) {
                    supportedPictureResolution_ = Collections.unmodifiableList(supportedPictureResolution_);
                    bitField0_ = (bitField0_ & ~0x00000008);
                }
                result.supportedPictureResolution_ = supportedPictureResolution_;
            } else {
                result.supportedPictureResolution_ = supportedPictureResolutionBuilder_.build();
            }
            // Marks this builder clean, so the next change notifies a parent builder again.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }
        /**
         * The reflective setters below only delegate to the superclass, which goes through the
         * accessor table.
         */
        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }
        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }
        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }
        /**
         * A message of this exact type takes the typed merge below; any other message goes through
         * the superclass's reflective merge.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof CameraApiCheckResult) {
                return mergeFrom((CameraApiCheckResult)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Merge rules: a scalar in other overwrites this builder's value only when it is
         * non-default, and repeated fields are appended after what this builder already holds.
         * Worked: with maxNumFocusAreas 3 here and 0 in other, the result keeps 3; with 3 here and
         * 5 in other, it becomes 5.
         */
        public Builder mergeFrom(CameraApiCheckResult other) {
            // Merging the default instance can change nothing, so it returns at once.
            if (other == CameraApiCheckResult.getDefaultInstance()) return this;
            // Enums are tested against raw 0, not against a named constant, and are copied through
            // the raw-value setters, so an unrecognized number in other carries over unchanged.
            if (other.apiVersion_ != 0) {
                setApiVersionValue(other.getApiVersionValue());
            }
            // The raw object is copied, keeping whichever form, String or ByteString, the other
            // message held.
            if (!other.getCameraId().isEmpty()) {
                cameraId_ = other.cameraId_;
                onChanged();
            }
            if (other.cameraFacing_ != 0) {
                setCameraFacingValue(other.getCameraFacingValue());
            }
            if (other.getIsVideoStabilizationSupported() != false) {
                setIsVideoStabilizationSupported(other.getIsVideoStabilizationSupported());
            }
            if (other.getIsAutoExposureLockSupported() != false) {
                setIsAutoExposureLockSupported(other.getIsAutoExposureLockSupported());
            }
            if (other.getIsAutoWhiteBalanceLockSupported() != false) {
                setIsAutoWhiteBalanceLockSupported(other.getIsAutoWhiteBalanceLockSupported());
            }
            if (other.getMaxNumFocusAreas() != 0) {
                setMaxNumFocusAreas(other.getMaxNumFocusAreas());
            }
            if (other.getMaxNumMeteringAreas() != 0) {
                setMaxNumMeteringAreas(other.getMaxNumMeteringAreas());
            }
            // A -0.0f in other compares equal to 0F and is not copied.
            if (other.getExposureCompensationStep() != 0F) {
                setExposureCompensationStep(other.getExposureCompensationStep());
            }
            if (other.hardwareSupportLevel_ != 0) {
                setHardwareSupportLevelValue(other.getHardwareSupportLevelValue());
            }
            // List mode: nothing happens when other's list is empty. Otherwise this builder either
            // takes other's immutable list as is or appends to its own mutable copy.
            if (supportedPreviewFpsRangeBuilder_ == null) {
                if (!other.supportedPreviewFpsRange_.isEmpty()) {
                    // When this builder has nothing yet, it points at other's list and clears the
                    // ownership bit, avoiding a copy; any later write then copies before mutating.
                    if (supportedPreviewFpsRange_.isEmpty()) {
                        supportedPreviewFpsRange_ = other.supportedPreviewFpsRange_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        // Makes sure the builder owns a mutable list before appending, so other's
                        // list and any list shared with an earlier build are never modified.
                        ensureSupportedPreviewFpsRangeIsMutable();
                        supportedPreviewFpsRange_.addAll(other.supportedPreviewFpsRange_);
                    }
                    onChanged();
                }
            } else {
                // Field-builder mode mirrors the list-mode rule: an empty field builder is
                // replaced by other's list, otherwise other's elements are appended as messages.
                if (!other.supportedPreviewFpsRange_.isEmpty()) {
                    // An empty field builder is discarded and the field falls back to list mode
                    // sharing other's list, which is cheaper than wrapping each element in the
                    // builder.
                    if (supportedPreviewFpsRangeBuilder_.isEmpty()) {
                        supportedPreviewFpsRangeBuilder_.dispose();
                        supportedPreviewFpsRangeBuilder_ = null;
                        supportedPreviewFpsRange_ = other.supportedPreviewFpsRange_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        // Field-builder mode is restored immediately only when the runtime flag
                        // forces it; otherwise the field stays in list mode until a nested builder
                        // is requested.
                        supportedPreviewFpsRangeBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getSupportedPreviewFpsRangeFieldBuilder() : null;
                    } else {
                        supportedPreviewFpsRangeBuilder_.addAllMessages(other.supportedPreviewFpsRange_);
                    }
                }
            }
            if (supportedPreviewResolutionBuilder_ == null) {
                if (!other.supportedPreviewResolution_.isEmpty()) {
                    if (supportedPreviewResolution_.isEmpty()) {
                        supportedPreviewResolution_ = other.supportedPreviewResolution_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureSupportedPreviewResolutionIsMutable();
                        supportedPreviewResolution_.addAll(other.supportedPreviewResolution_);
                    }
                    onChanged();
                }
            } else {
                if (!other.supportedPreviewResolution_.isEmpty()) {
                    if (supportedPreviewResolutionBuilder_.isEmpty()) {
                        supportedPreviewResolutionBuilder_.dispose();
                        supportedPreviewResolutionBuilder_ = null;
                        supportedPreviewResolution_ = other.supportedPreviewResolution_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        supportedPreviewResolutionBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getSupportedPreviewResolutionFieldBuilder() : null;
                    } else {
                        supportedPreviewResolutionBuilder_.addAllMessages(other.supportedPreviewResolution_);
                    }
                }
            }
            if (supportedVideoResolutionBuilder_ == null) {
                if (!other.supportedVideoResolution_.isEmpty()) {
                    if (supportedVideoResolution_.isEmpty()) {
                        supportedVideoResolution_ = other.supportedVideoResolution_;
                        bitField0_ = (bitField0_ & ~0x00000004);
                    } else {
                        ensureSupportedVideoResolutionIsMutable();
                        supportedVideoResolution_.addAll(other.supportedVideoResolution_);
                    }
                    onChanged();
                }
            } else {
                if (!other.supportedVideoResolution_.isEmpty()) {
                    if (supportedVideoResolutionBuilder_.isEmpty()) {
                        supportedVideoResolutionBuilder_.dispose();
                        supportedVideoResolutionBuilder_ = null;
                        supportedVideoResolution_ = other.supportedVideoResolution_;
                        bitField0_ = (bitField0_ & ~0x00000004);
                        supportedVideoResolutionBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getSupportedVideoResolutionFieldBuilder() : null;
                    } else {
                        supportedVideoResolutionBuilder_.addAllMessages(other.supportedVideoResolution_);
                    }
                }
            }
            if (supportedPictureResolutionBuilder_ == null) {
                if (!other.supportedPictureResolution_.isEmpty()) {
                    if (supportedPictureResolution_.isEmpty()) {
                        supportedPictureResolution_ = other.supportedPictureResolution_;
                        bitField0_ = (bitField0_ & ~0x00000008);
                    } else {
                        ensureSupportedPictureResolutionIsMutable();
                        supportedPictureResolution_.addAll(other.supportedPictureResolution_);
                    }
                    onChanged();
                }
            } else {
                if (!other.supportedPictureResolution_.isEmpty()) {
                    if (supportedPictureResolutionBuilder_.isEmpty()) {
                        supportedPictureResolutionBuilder_.dispose();
                        supportedPictureResolutionBuilder_ = null;
                        supportedPictureResolution_ = other.supportedPictureResolution_;
                        bitField0_ = (bitField0_ & ~0x00000008);
                        supportedPictureResolutionBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getSupportedPictureResolutionFieldBuilder() : null;
                    } else {
                        supportedPictureResolutionBuilder_.addAllMessages(other.supportedPictureResolution_);
                    }
                }
            }
            // Unknown fields from other are merged in after the declared fields.
            this.mergeUnknownFields(other.unknownFields);
            // Called unconditionally, so a parent builder is marked dirty even if every field of
            // other was at its default.
            onChanged();
            return this;
        }

        /**
         * No field is required, so a builder is always ready to build.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Parses without an initialization check, merges the result into this builder using the
         * rules of the typed mergeFrom, and returns this builder for chaining.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            CameraApiCheckResult parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error the partially read message attached to the exception is
                // recovered, so whatever was read before the error still gets merged.
                parsedMessage = (CameraApiCheckResult) e.getUnfinishedMessage();
                // If the error wrapped a plain IOException, the original is rethrown; otherwise
                // the protocol exception itself.
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure alike; after a failed parse this builder
                // therefore holds a mix of its old values and the fields read before the error.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
        /**
         * One ownership bit per repeated field, 0x1, 0x2, 0x4 and 0x8 in declaration order. A set
         * bit means the list in list mode is a private ArrayList this builder may change; a clear
         * bit means it may be shared and must be copied first.
         */
        private int bitField0_;

        /**
         * The builder's scalar defaults match the message's no-arg constructor, so a fresh builder
         * builds a message equal to the default instance.
         */
        private int apiVersion_ = 0;

        /**
         * <pre>
         *camera version which was checked
         * </pre>
         *
         * <code>.kuaishou.model.CameraApiVersion apiVersion = 1;</code>
         *
         * @return The enum numeric value on the wire for apiVersion.
         */
        @Override
        public int getApiVersionValue() {
            return apiVersion_;
        }

        /**
         * <pre>
         *camera version which was checked
         * </pre>
         *
         * <code>.kuaishou.model.CameraApiVersion apiVersion = 1;</code>
         *
         * @param value The enum numeric value on the wire for apiVersion to set.
         * @return This builder for chaining.
         */
        public Builder setApiVersionValue(int value) {
            // Stores any int without checking it against the enum; the getter reports an unknown
            // number as UNRECOGNIZED.
            apiVersion_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *camera version which was checked
         * </pre>
         *
         * <code>.kuaishou.model.CameraApiVersion apiVersion = 1;</code>
         *
         * @return The apiVersion.
         */
        @Override
        public CameraApiVersion getApiVersion() {
            @SuppressWarnings("deprecation")
            CameraApiVersion result = CameraApiVersion.valueOf(apiVersion_);
            return result == null ? CameraApiVersion.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         *camera version which was checked
         * </pre>
         *
         * <code>.kuaishou.model.CameraApiVersion apiVersion = 1;</code>
         *
         * @param value The apiVersion to set.
         * @return This builder for chaining.
         */
        public Builder setApiVersion(CameraApiVersion value) {
            // The enum setter rejects null; passing UNRECOGNIZED is not guarded here, and whether
            // its getNumber call succeeds is left to the enum type.
            if (value == null) {
                throw new NullPointerException();
            }

            apiVersion_ = value.getNumber();
            onChanged();
            return this;
        }

        /**
         * <pre>
         *camera version which was checked
         * </pre>
         *
         * <code>.kuaishou.model.CameraApiVersion apiVersion = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearApiVersion() {

            apiVersion_ = 0;
            onChanged();
            return this;
        }

        /**
         * Unlike the message field this one is not volatile, since a builder is not meant to be
         * shared across threads; it holds a String or a ByteString in the same way.
         */
        private Object cameraId_ = "";

        /**
         * <code>string cameraId = 2;</code>
         *
         * @return The cameraId.
         */
        @Override
        public String getCameraId() {
            // A ByteString held here is decoded to a String and cached, mirroring the message-side
            // getter.
            Object ref = cameraId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                cameraId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string cameraId = 2;</code>
         *
         * @return The bytes for cameraId.
         */
        @Override
        public ByteString
        getCameraIdBytes() {
            // The String held here is encoded to a ByteString and cached in its place.
            Object ref = cameraId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                cameraId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string cameraId = 2;</code>
         *
         * @param value The cameraId to set.
         * @return This builder for chaining.
         */
        public Builder setCameraId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            cameraId_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string cameraId = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCameraId() {

            // Resets to the default instance's id, which its no-arg constructor sets to the empty
            // string.
            cameraId_ = getDefaultInstance().getCameraId();
            onChanged();
            return this;
        }

        /**
         * <code>string cameraId = 2;</code>
         *
         * @param value The bytes for cameraId to set.
         * @return This builder for chaining.
         */
        public Builder setCameraIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected, keeping the same guarantee that parsing
            // gives through readStringRequireUtf8.
            checkByteStringIsUtf8(value);

            cameraId_ = value;
            onChanged();
            return this;
        }

        private int cameraFacing_ = 0;

        /**
         * <pre>
         *face type
         * </pre>
         *
         * <code>.kuaishou.model.CameraFacing cameraFacing = 3;</code>
         *
         * @return The enum numeric value on the wire for cameraFacing.
         */
        @Override
        public int getCameraFacingValue() {
            return cameraFacing_;
        }

        /**
         * <pre>
         *face type
         * </pre>
         *
         * <code>.kuaishou.model.CameraFacing cameraFacing = 3;</code>
         *
         * @param value The enum numeric value on the wire for cameraFacing to set.
         * @return This builder for chaining.
         */
        public Builder setCameraFacingValue(int value) {
            // Raw setter; like setApiVersionValue it stores any int without validation.
            cameraFacing_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *face type
         * </pre>
         *
         * <code>.kuaishou.model.CameraFacing cameraFacing = 3;</code>
         *
         * @return The cameraFacing.
         */
        @Override
        public CameraFacing getCameraFacing() {
            @SuppressWarnings("deprecation")
            CameraFacing result = CameraFacing.valueOf(cameraFacing_);
            return result == null ? CameraFacing.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         *face type
         * </pre>
         *
         * <code>.kuaishou.model.CameraFacing cameraFacing = 3;</code>
         *
         * @param value The cameraFacing to set.
         * @return This builder for chaining.
         */
        public Builder setCameraFacing(CameraFacing value) {
            if (value == null) {
                throw new NullPointerException();
            }

            cameraFacing_ = value.getNumber();
            onChanged();
            return this;
        }

        /**
         * <pre>
         *face type
         * </pre>
         *
         * <code>.kuaishou.model.CameraFacing cameraFacing = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCameraFacing() {

            cameraFacing_ = 0;
            onChanged();
            return this;
        }

        private boolean isVideoStabilizationSupported_;

        /**
         * <pre>
         *base capability
         * </pre>
         *
         * <code>bool isVideoStabilizationSupported = 101;</code>
         *
         * @return The isVideoStabilizationSupported.
         */
        @Override
        public boolean getIsVideoStabilizationSupported() {
            return isVideoStabilizationSupported_;
        }

        /**
         * <pre>
         *base capability
         * </pre>
         *
         * <code>bool isVideoStabilizationSupported = 101;</code>
         *
         * @param value The isVideoStabilizationSupported to set.
         * @return This builder for chaining.
         */
        public Builder setIsVideoStabilizationSupported(boolean value) {

            // Setting false is equivalent to clearing: writeTo omits a false flag and mergeFrom
            // never copies one.
            isVideoStabilizationSupported_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *base capability
         * </pre>
         *
         * <code>bool isVideoStabilizationSupported = 101;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsVideoStabilizationSupported() {

            isVideoStabilizationSupported_ = false;
            onChanged();
            return this;
        }

        private boolean isAutoExposureLockSupported_;

        /**
         * <code>bool isAutoExposureLockSupported = 102;</code>
         *
         * @return The isAutoExposureLockSupported.
         */
        @Override
        public boolean getIsAutoExposureLockSupported() {
            return isAutoExposureLockSupported_;
        }

        /**
         * <code>bool isAutoExposureLockSupported = 102;</code>
         *
         * @param value The isAutoExposureLockSupported to set.
         * @return This builder for chaining.
         */
        public Builder setIsAutoExposureLockSupported(boolean value) {

            isAutoExposureLockSupported_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>bool isAutoExposureLockSupported = 102;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsAutoExposureLockSupported() {

            isAutoExposureLockSupported_ = false;
            onChanged();
            return this;
        }

        private boolean isAutoWhiteBalanceLockSupported_;

        /**
         * <code>bool isAutoWhiteBalanceLockSupported = 103;</code>
         *
         * @return The isAutoWhiteBalanceLockSupported.
         */
        @Override
        public boolean getIsAutoWhiteBalanceLockSupported() {
            return isAutoWhiteBalanceLockSupported_;
        }

        /**
         * <code>bool isAutoWhiteBalanceLockSupported = 103;</code>
         *
         * @param value The isAutoWhiteBalanceLockSupported to set.
         * @return This builder for chaining.
         */
        public Builder setIsAutoWhiteBalanceLockSupported(boolean value) {

            isAutoWhiteBalanceLockSupported_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>bool isAutoWhiteBalanceLockSupported = 103;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsAutoWhiteBalanceLockSupported() {

            isAutoWhiteBalanceLockSupported_ = false;
            onChanged();
            return this;
        }

        private int maxNumFocusAreas_;

        /**
         * <code>int32 maxNumFocusAreas = 104;</code>
         *
         * @return The maxNumFocusAreas.
         */
        @Override
        public int getMaxNumFocusAreas() {
            return maxNumFocusAreas_;
        }

        /**
         * <code>int32 maxNumFocusAreas = 104;</code>
         *
         * @param value The maxNumFocusAreas to set.
         * @return This builder for chaining.
         */
        public Builder setMaxNumFocusAreas(int value) {

            // Any int is accepted, including a negative count; writeTo omits only zero.
            maxNumFocusAreas_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 maxNumFocusAreas = 104;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMaxNumFocusAreas() {

            maxNumFocusAreas_ = 0;
            onChanged();
            return this;
        }

        private int maxNumMeteringAreas_;

        /**
         * <code>int32 maxNumMeteringAreas = 105;</code>
         *
         * @return The maxNumMeteringAreas.
         */
        @Override
        public int getMaxNumMeteringAreas() {
            return maxNumMeteringAreas_;
        }

        /**
         * <code>int32 maxNumMeteringAreas = 105;</code>
         *
         * @param value The maxNumMeteringAreas to set.
         * @return This builder for chaining.
         */
        public Builder setMaxNumMeteringAreas(int value) {

            maxNumMeteringAreas_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 maxNumMeteringAreas = 105;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMaxNumMeteringAreas() {

            maxNumMeteringAreas_ = 0;
            onChanged();
            return this;
        }

        private float exposureCompensationStep_;

        /**
         * <code>float exposureCompensationStep = 106;</code>
         *
         * @return The exposureCompensationStep.
         */
        @Override
        public float getExposureCompensationStep() {
            return exposureCompensationStep_;
        }

        /**
         * <code>float exposureCompensationStep = 106;</code>
         *
         * @param value The exposureCompensationStep to set.
         * @return This builder for chaining.
         */
        public Builder setExposureCompensationStep(float value) {

            // Any float is accepted, including NaN and infinities; writeTo omits only values that
            // compare equal to 0F.
            exposureCompensationStep_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>float exposureCompensationStep = 106;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearExposureCompensationStep() {

            exposureCompensationStep_ = 0F;
            onChanged();
            return this;
        }

        private int hardwareSupportLevel_ = 0;

        /**
         * <pre>
         *camera2 api
         * </pre>
         *
         * <code>.kuaishou.model.HardwareSupportLevel hardwareSupportLevel = 108;</code>
         *
         * @return The enum numeric value on the wire for hardwareSupportLevel.
         */
        @Override
        public int getHardwareSupportLevelValue() {
            return hardwareSupportLevel_;
        }

        /**
         * <pre>
         *camera2 api
         * </pre>
         *
         * <code>.kuaishou.model.HardwareSupportLevel hardwareSupportLevel = 108;</code>
         *
         * @param value The enum numeric value on the wire for hardwareSupportLevel to set.
         * @return This builder for chaining.
         */
        public Builder setHardwareSupportLevelValue(int value) {
            // Raw setter for field 108, storing the number unchecked.
            hardwareSupportLevel_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *camera2 api
         * </pre>
         *
         * <code>.kuaishou.model.HardwareSupportLevel hardwareSupportLevel = 108;</code>
         *
         * @return The hardwareSupportLevel.
         */
        @Override
        public HardwareSupportLevel getHardwareSupportLevel() {
            @SuppressWarnings("deprecation")
            HardwareSupportLevel result = HardwareSupportLevel.valueOf(hardwareSupportLevel_);
            return result == null ? HardwareSupportLevel.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         *camera2 api
         * </pre>
         *
         * <code>.kuaishou.model.HardwareSupportLevel hardwareSupportLevel = 108;</code>
         *
         * @param value The hardwareSupportLevel to set.
         * @return This builder for chaining.
         */
        public Builder setHardwareSupportLevel(HardwareSupportLevel value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // The stored number is the constant's wire number, so setting LIMITED makes writeTo
            // skip this field.
            hardwareSupportLevel_ = value.getNumber();
            onChanged();
            return this;
        }

        /**
         * <pre>
         *camera2 api
         * </pre>
         *
         * <code>.kuaishou.model.HardwareSupportLevel hardwareSupportLevel = 108;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearHardwareSupportLevel() {

            hardwareSupportLevel_ = 0;
            onChanged();
            return this;
        }

        /**
         * In list mode this starts as the shared immutable empty list with its ownership bit
         * clear; it becomes null once the field switches to field-builder mode.
         */
        private List<FpsRange> supportedPreviewFpsRange_ =
                Collections.emptyList();

        /**
         * Copy-on-write guard: the first mutation copies the current contents into a private
         * ArrayList and sets bit 0x1; later mutations reuse that list until buildPartial or a
         * clear hands it off.
         */
        private void ensureSupportedPreviewFpsRangeIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                supportedPreviewFpsRange_ = new ArrayList<FpsRange>(supportedPreviewFpsRange_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Null while the field is in list mode; once created, every accessor below goes through it
         * instead of the list.
         */
        private RepeatedFieldBuilderV3<
                FpsRange, FpsRange.Builder, FpsRangeOrBuilder> supportedPreviewFpsRangeBuilder_;

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        @Override
        public List<FpsRange> getSupportedPreviewFpsRangeList() {
            // List mode returns an unmodifiable view of the live list, so later builder changes
            // show through the view; field-builder mode returns the field builder's own message
            // list.
            if (supportedPreviewFpsRangeBuilder_ == null) {
                return Collections.unmodifiableList(supportedPreviewFpsRange_);
            } else {
                return supportedPreviewFpsRangeBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        @Override
        public int getSupportedPreviewFpsRangeCount() {
            if (supportedPreviewFpsRangeBuilder_ == null) {
                return supportedPreviewFpsRange_.size();
            } else {
                return supportedPreviewFpsRangeBuilder_.getCount();
            }
        }

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        @Override
        public FpsRange getSupportedPreviewFpsRange(int index) {
            if (supportedPreviewFpsRangeBuilder_ == null) {
                return supportedPreviewFpsRange_.get(index);
            } else {
                return supportedPreviewFpsRangeBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        public Builder setSupportedPreviewFpsRange(
                int index, FpsRange value) {
            // Replaces the element at index; List.set throws IndexOutOfBoundsException when no
            // element exists there yet. The null check is done here only in list mode; in
            // field-builder mode the call is passed straight on.
            if (supportedPreviewFpsRangeBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSupportedPreviewFpsRangeIsMutable();
                supportedPreviewFpsRange_.set(index, value);
                onChanged();
            } else {
                supportedPreviewFpsRangeBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        public Builder setSupportedPreviewFpsRange(
                int index, FpsRange.Builder builderForValue) {
            // The element builder is built once at call time, so later changes to builderForValue
            // do not reach the stored element.
            if (supportedPreviewFpsRangeBuilder_ == null) {
                ensureSupportedPreviewFpsRangeIsMutable();
                supportedPreviewFpsRange_.set(index, builderForValue.build());
                onChanged();
            } else {
                supportedPreviewFpsRangeBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        public Builder addSupportedPreviewFpsRange(FpsRange value) {
            // Appends at the end; like every mutator it checks mode first, ensures ownership in
            // list mode and notifies the parent through onChanged.
            if (supportedPreviewFpsRangeBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSupportedPreviewFpsRangeIsMutable();
                supportedPreviewFpsRange_.add(value);
                onChanged();
            } else {
                supportedPreviewFpsRangeBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        public Builder addSupportedPreviewFpsRange(
                int index, FpsRange value) {
            // Inserts at index, shifting later elements up; index may equal the count to append.
            if (supportedPreviewFpsRangeBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSupportedPreviewFpsRangeIsMutable();
                supportedPreviewFpsRange_.add(index, value);
                onChanged();
            } else {
                supportedPreviewFpsRangeBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        public Builder addSupportedPreviewFpsRange(
                FpsRange.Builder builderForValue) {
            if (supportedPreviewFpsRangeBuilder_ == null) {
                ensureSupportedPreviewFpsRangeIsMutable();
                supportedPreviewFpsRange_.add(builderForValue.build());
                onChanged();
            } else {
                supportedPreviewFpsRangeBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        public Builder addSupportedPreviewFpsRange(
                int index, FpsRange.Builder builderForValue) {
            if (supportedPreviewFpsRangeBuilder_ == null) {
                ensureSupportedPreviewFpsRangeIsMutable();
                supportedPreviewFpsRange_.add(index, builderForValue.build());
                onChanged();
            } else {
                supportedPreviewFpsRangeBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        public Builder addAllSupportedPreviewFpsRange(
                Iterable<? extends FpsRange> values) {
            if (supportedPreviewFpsRangeBuilder_ == null) {
                ensureSupportedPreviewFpsRangeIsMutable();
                // addAll adds each value in iteration order and rejects null elements with a
                // NullPointerException.
                AbstractMessageLite.Builder.addAll(
                        values, supportedPreviewFpsRange_);
                onChanged();
            } else {
                supportedPreviewFpsRangeBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        public Builder clearSupportedPreviewFpsRange() {
            // In list mode the shared empty list is restored and the ownership bit cleared; in
            // field-builder mode the field builder is emptied but stays in use.
            if (supportedPreviewFpsRangeBuilder_ == null) {
                supportedPreviewFpsRange_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                supportedPreviewFpsRangeBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        public Builder removeSupportedPreviewFpsRange(int index) {
            // Removes the element at index and shifts later elements down; an index out of range
            // throws from List.remove.
            if (supportedPreviewFpsRangeBuilder_ == null) {
                ensureSupportedPreviewFpsRangeIsMutable();
                supportedPreviewFpsRange_.remove(index);
                onChanged();
            } else {
                supportedPreviewFpsRangeBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        public FpsRange.Builder getSupportedPreviewFpsRangeBuilder(
                int index) {
            // Asking for an element builder forces field-builder mode for the whole field, so that
            // in-place edits through the returned builder are reflected in later builds.
            return getSupportedPreviewFpsRangeFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        @Override
        public FpsRangeOrBuilder getSupportedPreviewFpsRangeOrBuilder(
                int index) {
            // Reads the element without forcing field-builder mode, returning either the stored
            // message or the live element builder.
            if (supportedPreviewFpsRangeBuilder_ == null) {
                return supportedPreviewFpsRange_.get(index);
            } else {
                return supportedPreviewFpsRangeBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        @Override
        public List<? extends FpsRangeOrBuilder>
        getSupportedPreviewFpsRangeOrBuilderList() {
            // Same mode split as the list getter, tested in the opposite order.
            if (supportedPreviewFpsRangeBuilder_ != null) {
                return supportedPreviewFpsRangeBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(supportedPreviewFpsRange_);
            }
        }

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        public FpsRange.Builder addSupportedPreviewFpsRangeBuilder() {
            // Appends a new element initialised from the default FpsRange and returns its builder
            // for in-place editing; forces field-builder mode.
            return getSupportedPreviewFpsRangeFieldBuilder().addBuilder(
                    FpsRange.getDefaultInstance());
        }

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        public FpsRange.Builder addSupportedPreviewFpsRangeBuilder(
                int index) {
            return getSupportedPreviewFpsRangeFieldBuilder().addBuilder(
                    index, FpsRange.getDefaultInstance());
        }

        /**
         * <pre>
         *fpsrange
         * </pre>
         *
         * <code>repeated .kuaishou.model.FpsRange supportedPreviewFpsRange = 109;</code>
         */
        public List<FpsRange.Builder>
        getSupportedPreviewFpsRangeBuilderList() {
            // Returns builders for every element, which forces a builder to exist for each one.
            return getSupportedPreviewFpsRangeFieldBuilder().getBuilderList();
        }
        /**
         * Lazily switches the field into field-builder mode. The current list and its ownership
         * bit are passed so the field builder knows whether it may modify that list or must copy
         * it first; getParentForChildren and isClean connect change notification.
         */
        private RepeatedFieldBuilderV3<
                FpsRange, FpsRange.Builder, FpsRangeOrBuilder>
        getSupportedPreviewFpsRangeFieldBuilder() {
            if (supportedPreviewFpsRangeBuilder_ == null) {
                supportedPreviewFpsRangeBuilder_ = new RepeatedFieldBuilderV3<FpsRange, FpsRange.Builder, FpsRangeOrBuilder>(
                        supportedPreviewFpsRange_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(), isClean());
                // Nulling the list makes the field builder the only holder of this field's
                // contents, so no code path can read a stale list.
                supportedPreviewFpsRange_ = null;
            }
            return supportedPreviewFpsRangeBuilder_;
        }

        private List<Resolution> supportedPreviewResolution_ =
                Collections.emptyList();

        /**
         * Same copy-on-write guard as for frame-rate ranges, using bit 0x2.
         */
        private void ensureSupportedPreviewResolutionIsMutable() {
            if (!((bitField0_ & 0x00000002) != 0)) {
                supportedPreviewResolution_ = new ArrayList<Resolution>(supportedPreviewResolution_);
                bitField0_ |= 0x00000002;
            }
        }

        private RepeatedFieldBuilderV3<
                Resolution, Resolution.Builder, ResolutionOrBuilder> supportedPreviewResolutionBuilder_;

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        @Override
        public List<Resolution> getSupportedPreviewResolutionList() {
            // Mode-dependent view with the same semantics as the frame-rate list getter.
            if (supportedPreviewResolutionBuilder_ == null) {
                return Collections.unmodifiableList(supportedPreviewResolution_);
            } else {
                return supportedPreviewResolutionBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        @Override
        public int getSupportedPreviewResolutionCount() {
            if (supportedPreviewResolutionBuilder_ == null) {
                return supportedPreviewResolution_.size();
            } else {
                return supportedPreviewResolutionBuilder_.getCount();
            }
        }

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        @Override
        public Resolution getSupportedPreviewResolution(int index) {
            if (supportedPreviewResolutionBuilder_ == null) {
                return supportedPreviewResolution_.get(index);
            } else {
                return supportedPreviewResolutionBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        public Builder setSupportedPreviewResolution(
                int index, Resolution value) {
            if (supportedPreviewResolutionBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSupportedPreviewResolutionIsMutable();
                supportedPreviewResolution_.set(index, value);
                onChanged();
            } else {
                supportedPreviewResolutionBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        public Builder setSupportedPreviewResolution(
                int index, Resolution.Builder builderForValue) {
            if (supportedPreviewResolutionBuilder_ == null) {
                ensureSupportedPreviewResolutionIsMutable();
                supportedPreviewResolution_.set(index, builderForValue.build());
                onChanged();
            } else {
                supportedPreviewResolutionBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        public Builder addSupportedPreviewResolution(Resolution value) {
            if (supportedPreviewResolutionBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSupportedPreviewResolutionIsMutable();
                supportedPreviewResolution_.add(value);
                onChanged();
            } else {
                supportedPreviewResolutionBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        public Builder addSupportedPreviewResolution(
                int index, Resolution value) {
            if (supportedPreviewResolutionBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSupportedPreviewResolutionIsMutable();
                supportedPreviewResolution_.add(index, value);
                onChanged();
            } else {
                supportedPreviewResolutionBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        public Builder addSupportedPreviewResolution(
                Resolution.Builder builderForValue) {
            if (supportedPreviewResolutionBuilder_ == null) {
                ensureSupportedPreviewResolutionIsMutable();
                supportedPreviewResolution_.add(builderForValue.build());
                onChanged();
            } else {
                supportedPreviewResolutionBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        public Builder addSupportedPreviewResolution(
                int index, Resolution.Builder builderForValue) {
            if (supportedPreviewResolutionBuilder_ == null) {
                ensureSupportedPreviewResolutionIsMutable();
                supportedPreviewResolution_.add(index, builderForValue.build());
                onChanged();
            } else {
                supportedPreviewResolutionBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        public Builder addAllSupportedPreviewResolution(
                Iterable<? extends Resolution> values) {
            if (supportedPreviewResolutionBuilder_ == null) {
                ensureSupportedPreviewResolutionIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, supportedPreviewResolution_);
                onChanged();
            } else {
                supportedPreviewResolutionBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        public Builder clearSupportedPreviewResolution() {
            if (supportedPreviewResolutionBuilder_ == null) {
                supportedPreviewResolution_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
            } else {
                supportedPreviewResolutionBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        public Builder removeSupportedPreviewResolution(int index) {
            if (supportedPreviewResolutionBuilder_ == null) {
                ensureSupportedPreviewResolutionIsMutable();
                supportedPreviewResolution_.remove(index);
                onChanged();
            } else {
                supportedPreviewResolutionBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        public Resolution.Builder getSupportedPreviewResolutionBuilder(
                int index) {
            return getSupportedPreviewResolutionFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        @Override
        public ResolutionOrBuilder getSupportedPreviewResolutionOrBuilder(
                int index) {
            if (supportedPreviewResolutionBuilder_ == null) {
                return supportedPreviewResolution_.get(index);
            } else {
                return supportedPreviewResolutionBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        @Override
        public List<? extends ResolutionOrBuilder>
        getSupportedPreviewResolutionOrBuilderList() {
            if (supportedPreviewResolutionBuilder_ != null) {
                return supportedPreviewResolutionBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(supportedPreviewResolution_);
            }
        }

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        public Resolution.Builder addSupportedPreviewResolutionBuilder() {
            return getSupportedPreviewResolutionFieldBuilder().addBuilder(
                    Resolution.getDefaultInstance());
        }

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        public Resolution.Builder addSupportedPreviewResolutionBuilder(
                int index) {
            return getSupportedPreviewResolutionFieldBuilder().addBuilder(
                    index, Resolution.getDefaultInstance());
        }

        /**
         * <pre>
         *resolution
         * </pre>
         *
         * <code>repeated .kuaishou.model.Resolution supportedPreviewResolution = 110;</code>
         */
        public List<Resolution.Builder>
        getSupportedPreviewResolutionBuilderList() {
            return getSupportedPreviewResolutionFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                Resolution, Resolution.Builder, ResolutionOrBuilder>
        getSupportedPreviewResolutionFieldBuilder() {
            if (supportedPreviewResolutionBuilder_ == null) {
                supportedPreviewResolutionBuilder_ = new RepeatedFieldBuilderV3<Resolution, Resolution.Builder, ResolutionOrBuilder>(
                        supportedPreviewResolution_,
                        ((bitField0_ & 0x00000002) != 0),
                        getParentForChildren(), isClean());
                // As with frame-rate ranges, the list reference is dropped once the field builder
                // takes over.
                supportedPreviewResolution_ = null;
            }
            return supportedPreviewResolutionBuilder_;
        }

        private List<Resolution> supportedVideoResolution_ =
                Collections.emptyList();

        /**
         * Copy-on-write guard for video resolutions, bit 0x4.
         */
        private void ensureSupportedVideoResolutionIsMutable() {
            if (!((bitField0_ & 0x00000004) != 0)) {
                supportedVideoResolution_ = new ArrayList<Resolution>(supportedVideoResolution_);
                bitField0_ |= 0x00000004;
            }
        }

        private RepeatedFieldBuilderV3<
                Resolution, Resolution.Builder, ResolutionOrBuilder> supportedVideoResolutionBuilder_;

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        @Override
        public List<Resolution> getSupportedVideoResolutionList() {
            if (supportedVideoResolutionBuilder_ == null) {
                return Collections.unmodifiableList(supportedVideoResolution_);
            } else {
                return supportedVideoResolutionBuilder_.getMessageList();
            }
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        @Override
        public int getSupportedVideoResolutionCount() {
            if (supportedVideoResolutionBuilder_ == null) {
                return supportedVideoResolution_.size();
            } else {
                return supportedVideoResolutionBuilder_.getCount();
            }
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        @Override
        public Resolution getSupportedVideoResolution(int index) {
            if (supportedVideoResolutionBuilder_ == null) {
                return supportedVideoResolution_.get(index);
            } else {
                return supportedVideoResolutionBuilder_.getMessage(index);
            }
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        public Builder setSupportedVideoResolution(
                int index, Resolution value) {
            if (supportedVideoResolutionBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSupportedVideoResolutionIsMutable();
                supportedVideoResolution_.set(index, value);
                onChanged();
            } else {
                supportedVideoResolutionBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        public Builder setSupportedVideoResolution(
                int index, Resolution.Builder builderForValue) {
            if (supportedVideoResolutionBuilder_ == null) {
                ensureSupportedVideoResolutionIsMutable();
                supportedVideoResolution_.set(index, builderForValue.build());
                onChanged();
            } else {
                supportedVideoResolutionBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        public Builder addSupportedVideoResolution(Resolution value) {
            if (supportedVideoResolutionBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSupportedVideoResolutionIsMutable();
                supportedVideoResolution_.add(value);
                onChanged();
            } else {
                supportedVideoResolutionBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        public Builder addSupportedVideoResolution(
                int index, Resolution value) {
            if (supportedVideoResolutionBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSupportedVideoResolutionIsMutable();
                supportedVideoResolution_.add(index, value);
                onChanged();
            } else {
                supportedVideoResolutionBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        public Builder addSupportedVideoResolution(
                Resolution.Builder builderForValue) {
            if (supportedVideoResolutionBuilder_ == null) {
                ensureSupportedVideoResolutionIsMutable();
                supportedVideoResolution_.add(builderForValue.build());
                onChanged();
            } else {
                supportedVideoResolutionBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        public Builder addSupportedVideoResolution(
                int index, Resolution.Builder builderForValue) {
            if (supportedVideoResolutionBuilder_ == null) {
                ensureSupportedVideoResolutionIsMutable();
                supportedVideoResolution_.add(index, builderForValue.build());
                onChanged();
            } else {
                supportedVideoResolutionBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        public Builder addAllSupportedVideoResolution(
                Iterable<? extends Resolution> values) {
            if (supportedVideoResolutionBuilder_ == null) {
                ensureSupportedVideoResolutionIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, supportedVideoResolution_);
                onChanged();
            } else {
                supportedVideoResolutionBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        public Builder clearSupportedVideoResolution() {
            if (supportedVideoResolutionBuilder_ == null) {
                supportedVideoResolution_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);
                onChanged();
            } else {
                supportedVideoResolutionBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        public Builder removeSupportedVideoResolution(int index) {
            if (supportedVideoResolutionBuilder_ == null) {
                ensureSupportedVideoResolutionIsMutable();
                supportedVideoResolution_.remove(index);
                onChanged();
            } else {
                supportedVideoResolutionBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        public Resolution.Builder getSupportedVideoResolutionBuilder(
                int index) {
            return getSupportedVideoResolutionFieldBuilder().getBuilder(index);
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        @Override
        public ResolutionOrBuilder getSupportedVideoResolutionOrBuilder(
                int index) {
            if (supportedVideoResolutionBuilder_ == null) {
                return supportedVideoResolution_.get(index);
            } else {
                return supportedVideoResolutionBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        @Override
        public List<? extends ResolutionOrBuilder>
        getSupportedVideoResolutionOrBuilderList() {
            if (supportedVideoResolutionBuilder_ != null) {
                return supportedVideoResolutionBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(supportedVideoResolution_);
            }
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        public Resolution.Builder addSupportedVideoResolutionBuilder() {
            return getSupportedVideoResolutionFieldBuilder().addBuilder(
                    Resolution.getDefaultInstance());
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        public Resolution.Builder addSupportedVideoResolutionBuilder(
                int index) {
            return getSupportedVideoResolutionFieldBuilder().addBuilder(
                    index, Resolution.getDefaultInstance());
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedVideoResolution = 111;</code>
         */
        public List<Resolution.Builder>
        getSupportedVideoResolutionBuilderList() {
            return getSupportedVideoResolutionFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                Resolution, Resolution.Builder, ResolutionOrBuilder>
        getSupportedVideoResolutionFieldBuilder() {
            if (supportedVideoResolutionBuilder_ == null) {
                supportedVideoResolutionBuilder_ = new RepeatedFieldBuilderV3<Resolution, Resolution.Builder, ResolutionOrBuilder>(
                        supportedVideoResolution_,
                        ((bitField0_ & 0x00000004) != 0),
                        getParentForChildren(), isClean());
                // The field builder takes ownership here, and the list field stays null until
                // mergeFrom or a dispose puts it back into list mode.
                supportedVideoResolution_ = null;
            }
            return supportedVideoResolutionBuilder_;
        }

        private List<Resolution> supportedPictureResolution_ =
                Collections.emptyList();

        /**
         * Copy-on-write guard for picture resolutions, bit 0x8.
         */
        private void ensureSupportedPictureResolutionIsMutable() {
            if (!((bitField0_ & 0x00000008) != 0)) {
                supportedPictureResolution_ = new ArrayList<Resolution>(supportedPictureResolution_);
                bitField0_ |= 0x00000008;
            }
        }

        private RepeatedFieldBuilderV3<
                Resolution, Resolution.Builder, ResolutionOrBuilder> supportedPictureResolutionBuilder_;

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        @Override
        public List<Resolution> getSupportedPictureResolutionList() {
            if (supportedPictureResolutionBuilder_ == null) {
                return Collections.unmodifiableList(supportedPictureResolution_);
            } else {
                return supportedPictureResolutionBuilder_.getMessageList();
            }
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        @Override
        public int getSupportedPictureResolutionCount() {
            if (supportedPictureResolutionBuilder_ == null) {
                return supportedPictureResolution_.size();
            } else {
                return supportedPictureResolutionBuilder_.getCount();
            }
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        @Override
        public Resolution getSupportedPictureResolution(int index) {
            if (supportedPictureResolutionBuilder_ == null) {
                return supportedPictureResolution_.get(index);
            } else {
                return supportedPictureResolutionBuilder_.getMessage(index);
            }
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        public Builder setSupportedPictureResolution(
                int index, Resolution value) {
            if (supportedPictureResolutionBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSupportedPictureResolutionIsMutable();
                supportedPictureResolution_.set(index, value);
                onChanged();
            } else {
                supportedPictureResolutionBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        public Builder setSupportedPictureResolution(
                int index, Resolution.Builder builderForValue) {
            if (supportedPictureResolutionBuilder_ == null) {
                ensureSupportedPictureResolutionIsMutable();
                supportedPictureResolution_.set(index, builderForValue.build());
                onChanged();
            } else {
                supportedPictureResolutionBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        public Builder addSupportedPictureResolution(Resolution value) {
            if (supportedPictureResolutionBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSupportedPictureResolutionIsMutable();
                supportedPictureResolution_.add(value);
                onChanged();
            } else {
                supportedPictureResolutionBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        public Builder addSupportedPictureResolution(
                int index, Resolution value) {
            if (supportedPictureResolutionBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSupportedPictureResolutionIsMutable();
                supportedPictureResolution_.add(index, value);
                onChanged();
            } else {
                supportedPictureResolutionBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        public Builder addSupportedPictureResolution(
                Resolution.Builder builderForValue) {
            if (supportedPictureResolutionBuilder_ == null) {
                ensureSupportedPictureResolutionIsMutable();
                supportedPictureResolution_.add(builderForValue.build());
                onChanged();
            } else {
                supportedPictureResolutionBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        public Builder addSupportedPictureResolution(
                int index, Resolution.Builder builderForValue) {
            if (supportedPictureResolutionBuilder_ == null) {
                ensureSupportedPictureResolutionIsMutable();
                supportedPictureResolution_.add(index, builderForValue.build());
                onChanged();
            } else {
                supportedPictureResolutionBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        public Builder addAllSupportedPictureResolution(
                Iterable<? extends Resolution> values) {
            if (supportedPictureResolutionBuilder_ == null) {
                ensureSupportedPictureResolutionIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, supportedPictureResolution_);
                onChanged();
            } else {
                supportedPictureResolutionBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        public Builder clearSupportedPictureResolution() {
            if (supportedPictureResolutionBuilder_ == null) {
                supportedPictureResolution_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000008);
                onChanged();
            } else {
                supportedPictureResolutionBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        public Builder removeSupportedPictureResolution(int index) {
            if (supportedPictureResolutionBuilder_ == null) {
                ensureSupportedPictureResolutionIsMutable();
                supportedPictureResolution_.remove(index);
                onChanged();
            } else {
                supportedPictureResolutionBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        public Resolution.Builder getSupportedPictureResolutionBuilder(
                int index) {
            return getSupportedPictureResolutionFieldBuilder().getBuilder(index);
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        @Override
        public ResolutionOrBuilder getSupportedPictureResolutionOrBuilder(
                int index) {
            if (supportedPictureResolutionBuilder_ == null) {
                return supportedPictureResolution_.get(index);
            } else {
                return supportedPictureResolutionBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        @Override
        public List<? extends ResolutionOrBuilder>
        getSupportedPictureResolutionOrBuilderList() {
            if (supportedPictureResolutionBuilder_ != null) {
                return supportedPictureResolutionBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(supportedPictureResolution_);
            }
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        public Resolution.Builder addSupportedPictureResolutionBuilder() {
            return getSupportedPictureResolutionFieldBuilder().addBuilder(
                    Resolution.getDefaultInstance());
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        public Resolution.Builder addSupportedPictureResolutionBuilder(
                int index) {
            return getSupportedPictureResolutionFieldBuilder().addBuilder(
                    index, Resolution.getDefaultInstance());
        }

        /**
         * <code>repeated .kuaishou.model.Resolution supportedPictureResolution = 112;</code>
         */
        public List<Resolution.Builder>
        getSupportedPictureResolutionBuilderList() {
            return getSupportedPictureResolutionFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                Resolution, Resolution.Builder, ResolutionOrBuilder>
        getSupportedPictureResolutionFieldBuilder() {
            if (supportedPictureResolutionBuilder_ == null) {
                supportedPictureResolutionBuilder_ = new RepeatedFieldBuilderV3<Resolution, Resolution.Builder, ResolutionOrBuilder>(
                        supportedPictureResolution_,
                        ((bitField0_ & 0x00000008) != 0),
                        getParentForChildren(), isClean());
                // Picture resolutions follow the same handover as the other three repeated fields.
                supportedPictureResolution_ = null;
            }
            return supportedPictureResolutionBuilder_;
        }

        /**
         * Overridden only to declare the method final with a Builder return type; the work is done
         * by the superclass.
         */
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

    }

    /**
     * Shared immutable instance with every field at its default. newBuilder and toBuilder compare
     * against it by identity, and the Builder's mergeFrom uses that identity to return early.
     */
    private static final CameraApiCheckResult DEFAULT_INSTANCE;

    static {
        // Created in the static initializer through the no-arg constructor, so it has the same
        // defaults as a message built from an empty Builder.
        DEFAULT_INSTANCE = new CameraApiCheckResult();
    }

    public static CameraApiCheckResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The single parser instance for this type; every static parse method and the Builder's stream
     * merge go through it.
     */
    private static final Parser<CameraApiCheckResult>
            PARSER = new AbstractParser<CameraApiCheckResult>() {
        @Override
        public CameraApiCheckResult parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Delegates to the stream-reading constructor, which throws with the partial message
            // attached when the bytes are malformed.
            return new CameraApiCheckResult(input, extensionRegistry);
        }
    };

    /**
     * Exposes the parser so that enclosing messages can read an embedded CameraApiCheckResult, as
     * this class's parser does for FpsRange and Resolution.
     */
    public static Parser<CameraApiCheckResult> parser() {
        return PARSER;
    }

    @Override
    public Parser<CameraApiCheckResult> getParserForType() {
        return PARSER;
    }

    /**
     * Returns the same shared default instance as getDefaultInstance.
     */
    @Override
    public CameraApiCheckResult getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
