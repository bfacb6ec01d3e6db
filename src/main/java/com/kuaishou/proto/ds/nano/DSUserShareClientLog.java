/*
 * Holds one share event record as a protobuf-nano message and converts it to and from the protobuf
 * wire format. The constructor relies on clear to set every field to its default. writeTo and
 * computeSerializedSize walk the fields in the same order and skip each field still at its
 * default, so the two must change together to keep the computed size equal to the bytes written.
 * mergeFrom reads tags until the input ends, overwriting scalars, appending to the two string
 * arrays and merging into nested messages. The static parseFrom methods run that merge on a fresh
 * instance.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Callers read and write the public fields directly and no accessor checks ranges, so the int
 * fields can hold values that mergeFrom would not accept back from the wire.
 */
public final class DSUserShareClientLog
    extends MessageNano
{

    /**
     * Zero-length array handed out by emptyArray; volatile so that the double-checked lazy
     * initialisation publishes it fully to other threads.
     */
    private static volatile DSUserShareClientLog _emptyArray[];
    public boolean isClientFallback;
    /**
     * Serialized as field 2 with writeUInt64, so the long's bits are written as an unsigned
     * varint.
     */
    public long timestamp;
    public String userId;
    public String shareId;
    /**
     * The six int fields from here to shareMode are fields 4 to 9. mergeFrom keeps only values in
     * a fixed range for each: shareSource 0-16, shareType 0-9, sharePlatform 0-25, shareContent
     * 0-14, shareStatus 0-6, shareMode 0-2.
     */
    public int shareSource;
    public int shareType;
    public int sharePlatform;
    public int shareContent;
    public int shareStatus;
    public int shareMode;
    public String authorId;
    public String photoId;
    /**
     * Repeated field 12. writeTo and computeSerializedSize both skip null elements, so nulls
     * vanish after a round trip.
     */
    public String batchPhotoIds[];
    /**
     * Repeated field 13, handled exactly like batchPhotoIds, including the skipping of null
     * elements.
     */
    public String batchUserIds[];
    public String messageToUser;
    public String messageToGroup;
    public String expTag;
    public String url;
    public String failureReason;
    /**
     * Nested messages are fields 19, 20, 21 and 24; null means absent, and nothing is written for
     * them.
     */
    public LocationPackage locationPackage;
    public TagInfo tagInfo;
    public H5Info h5Info;
    public String extraInfo;
    public String serverExpTag;
    public NetworkPackage networkPackage;
    public String sharePhotoInfo;
    public String sessionId;
    public String identityGlobalId;
    public String llsid;
    public String platformDesc;
    public String urlPage;
    public String referUrlPage;
    public String kpn;
    public String subBiz;
    public String shareResourceType;
    public String shareObjectId;

    /**
     * Returns one shared zero-length array, created on the first call under the library-wide
     * InternalNano.LAZY_INIT_LOCK. The second null check inside the lock stops two racing threads
     * from each creating an array.
     */
    public static DSUserShareClientLog[] emptyArray() {
        if ( _emptyArray == null ) {
            synchronized ( InternalNano.LAZY_INIT_LOCK ) {
                if ( _emptyArray == null ) {
                    _emptyArray = new DSUserShareClientLog[0];
                }
            }
        }
        return _emptyArray;
    }

    public DSUserShareClientLog() {
        // Every field needs a value before use because writeTo calls equals on the string fields;
        // clear supplies those defaults.
        clear();
    }

    /**
     * Resets every field to the value writeTo treats as absent: empty strings, zero numbers,
     * false, null nested messages and the library's shared empty string array. Returns this for
     * chaining.
     */
    public DSUserShareClientLog clear() {
        userId = "";
        timestamp = 0L;
        shareId = "";
        shareSource = 0;
        shareType = 0;
        sharePlatform = 0;
        shareContent = 0;
        shareStatus = 0;
        shareMode = 0;
        authorId = "";
        photoId = "";
        // Uses the shared empty array rather than null, so a cleared message starts with no
        // elements and mergeFrom appends onto a zero-length array.
        batchPhotoIds = WireFormatNano.EMPTY_STRING_ARRAY;
        batchUserIds = WireFormatNano.EMPTY_STRING_ARRAY;
        messageToUser = "";
        messageToGroup = "";
        expTag = "";
        url = "";
        failureReason = "";
        locationPackage = null;
        tagInfo = null;
        h5Info = null;
        extraInfo = "";
        serverExpTag = "";
        networkPackage = null;
        sharePhotoInfo = "";
        sessionId = "";
        identityGlobalId = "";
        llsid = "";
        platformDesc = "";
        urlPage = "";
        referUrlPage = "";
        kpn = "";
        subBiz = "";
        shareResourceType = "";
        shareObjectId = "";
        isClientFallback = false;
        // -1 marks the cached serialized size as not yet computed, so the next size query
        // recomputes it after the reset.
        cachedSize = -1;
        return this;
    }

    /**
     * Writes each non-default field with its tag in ascending field-number order, from 1 to 36.
     * The skip conditions mirror computeSerializedSize, whose result MessageNano uses to size the
     * output buffer.
     */
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // Empty strings count as unset and produce no bytes, so a reader cannot tell an empty
        // value from an absent one.
        if ( !userId.equals( "" ) ) {
            output.writeString( 1, userId );
        }
        if ( timestamp != 0L ) {
            output.writeUInt64( 2, timestamp );
        }
        if ( !shareId.equals( "" ) ) {
            output.writeString( 3, shareId );
        }
        // The enum-like ints are written with writeInt32, so a negative value would take ten bytes
        // on the wire; zero is skipped as the default.
        if ( shareSource != 0 ) {
            output.writeInt32( 4, shareSource );
        }
        if ( shareType != 0 ) {
            output.writeInt32( 5, shareType );
        }
        if ( sharePlatform != 0 ) {
            output.writeInt32( 6, sharePlatform );
        }
        if ( shareContent != 0 ) {
            output.writeInt32( 7, shareContent );
        }
        if ( shareStatus != 0 ) {
            output.writeInt32( 8, shareStatus );
        }
        if ( shareMode != 0 ) {
            output.writeInt32( 9, shareMode );
        }
        if ( !authorId.equals( "" ) ) {
            output.writeString( 10, authorId );
        }
        if ( !photoId.equals( "" ) ) {
            output.writeString( 11, photoId );
        }
        // Each non-null element is written as its own tag-12 entry rather than as a packed block.
        // A null array or an array of length zero writes nothing.
        if ( batchPhotoIds != null && batchPhotoIds.length > 0 ) {
            for ( int i = 0; i < batchPhotoIds.length; i++ ) {
                String element = batchPhotoIds[i];
                if ( element != null ) {
                    output.writeString( 12, element );
                }
            }
        }
        if ( batchUserIds != null && batchUserIds.length > 0 ) {
            for ( int i = 0; i < batchUserIds.length; i++ ) {
                String element = batchUserIds[i];
                if ( element != null ) {
                    output.writeString( 13, element );
                }
            }
        }
        if ( !messageToUser.equals( "" ) ) {
            output.writeString( 14, messageToUser );
        }
        if ( !messageToGroup.equals( "" ) ) {
            output.writeString( 15, messageToGroup );
        }
        if ( !expTag.equals( "" ) ) {
            output.writeString( 16, expTag );
        }
        if ( !url.equals( "" ) ) {
            output.writeString( 17, url );
        }
        if ( !failureReason.equals( "" ) ) {
            output.writeString( 18, failureReason );
        }
        // A nested message is written length-prefixed whenever it is non-null, even if every field
        // inside it is at its default.
        if ( locationPackage != null ) {
            output.writeMessage( 19, locationPackage );
        }
        if ( tagInfo != null ) {
            output.writeMessage( 20, tagInfo );
        }
        if ( h5Info != null ) {
            output.writeMessage( 21, h5Info );
        }
        if ( !extraInfo.equals( "" ) ) {
            output.writeString( 22, extraInfo );
        }
        if ( !serverExpTag.equals( "" ) ) {
            output.writeString( 23, serverExpTag );
        }
        if ( networkPackage != null ) {
            output.writeMessage( 24, networkPackage );
        }
        if ( !sharePhotoInfo.equals( "" ) ) {
            output.writeString( 25, sharePhotoInfo );
        }
        if ( !sessionId.equals( "" ) ) {
            output.writeString( 26, sessionId );
        }
        if ( !identityGlobalId.equals( "" ) ) {
            output.writeString( 27, identityGlobalId );
        }
        if ( !llsid.equals( "" ) ) {
            output.writeString( 28, llsid );
        }
        if ( !platformDesc.equals( "" ) ) {
            output.writeString( 29, platformDesc );
        }
        if ( !urlPage.equals( "" ) ) {
            output.writeString( 30, urlPage );
        }
        if ( !referUrlPage.equals( "" ) ) {
            output.writeString( 31, referUrlPage );
        }
        if ( !kpn.equals( "" ) ) {
            output.writeString( 32, kpn );
        }
        if ( !subBiz.equals( "" ) ) {
            output.writeString( 33, subBiz );
        }
        if ( !shareResourceType.equals( "" ) ) {
            output.writeString( 34, shareResourceType );
        }
        if ( !shareObjectId.equals( "" ) ) {
            output.writeString( 35, shareObjectId );
        }
        // Only true is written; false is the default and costs no bytes.
        if ( isClientFallback ) {
            output.writeBool( 36, isClientFallback );
        }
        // Adds whatever the base MessageNano class writes after the declared fields.
        super.writeTo( output );
    }

    /**
     * Sums the encoded length of each field that writeTo emits, under the same conditions, so the
     * result matches the byte count writeTo produces.
     */
    protected int computeSerializedSize() {
        // Starts from the base class's size so that anything super.writeTo emits is counted too.
        int size = super.computeSerializedSize();
        if ( !userId.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 1, userId );
        }
        if ( timestamp != 0L ) {
            size += CodedOutputByteBufferNano.computeUInt64Size( 2, timestamp );
        }
        if ( !shareId.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 3, shareId );
        }
        if ( shareSource != 0 ) {
            size += CodedOutputByteBufferNano.computeInt32Size( 4, shareSource );
        }
        if ( shareType != 0 ) {
            size += CodedOutputByteBufferNano.computeInt32Size( 5, shareType );
        }
        if ( sharePlatform != 0 ) {
            size += CodedOutputByteBufferNano.computeInt32Size( 6, sharePlatform );
        }
        if ( shareContent != 0 ) {
            size += CodedOutputByteBufferNano.computeInt32Size( 7, shareContent );
        }
        if ( shareStatus != 0 ) {
            size += CodedOutputByteBufferNano.computeInt32Size( 8, shareStatus );
        }
        if ( shareMode != 0 ) {
            size += CodedOutputByteBufferNano.computeInt32Size( 9, shareMode );
        }
        if ( !authorId.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 10, authorId );
        }
        if ( !photoId.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 11, photoId );
        }
        // Repeated strings are sized as payload plus one tag byte per non-null element. Tags 98
        // and 106 (field 12 or 13 shifted left 3, or'd with wire type 2) are below 128, so each
        // fits in one varint byte. Example: {"ab", null, "c"} gives dataCount 2 and dataSize
        // (1+2)+(1+1) = 5, for a total of 7.
        if ( batchPhotoIds != null && batchPhotoIds.length > 0 ) {
            int dataCount = 0;
            int dataSize = 0;
            for ( int i = 0; i < batchPhotoIds.length; i++ ) {
                String element = batchPhotoIds[i];
                if ( element != null ) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano
                        .computeStringSizeNoTag( element );
                }
            }
            size += dataSize;
            size += 1 * dataCount;
        }
        if ( batchUserIds != null && batchUserIds.length > 0 ) {
            int dataCount = 0;
            int dataSize = 0;
            for ( int i = 0; i < batchUserIds.length; i++ ) {
                String element = batchUserIds[i];
                if ( element != null ) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano
                        .computeStringSizeNoTag( element );
                }
            }
            size += dataSize;
            size += 1 * dataCount;
        }
        if ( !messageToUser.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 14, messageToUser );
        }
        if ( !messageToGroup.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 15, messageToGroup );
        }
        // From field 16 on, the tag is at least 128 (16<<3|2 = 130), so computeStringSize counts
        // two tag bytes. The one-byte shortcut used for the repeated fields above would not hold
        // for these fields.
        if ( !expTag.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 16, expTag );
        }
        if ( !url.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 17, url );
        }
        if ( !failureReason.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 18, failureReason );
        }
        if ( locationPackage != null ) {
            size += CodedOutputByteBufferNano.computeMessageSize( 19, locationPackage );
        }
        if ( tagInfo != null ) {
            size += CodedOutputByteBufferNano.computeMessageSize( 20, tagInfo );
        }
        if ( h5Info != null ) {
            size += CodedOutputByteBufferNano.computeMessageSize( 21, h5Info );
        }
        if ( !extraInfo.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 22, extraInfo );
        }
        if ( !serverExpTag.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 23, serverExpTag );
        }
        if ( networkPackage != null ) {
            size += CodedOutputByteBufferNano.computeMessageSize( 24, networkPackage );
        }
        if ( !sharePhotoInfo.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 25, sharePhotoInfo );
        }
        if ( !sessionId.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 26, sessionId );
        }
        if ( !identityGlobalId.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 27,
                identityGlobalId );
        }
        if ( !llsid.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 28, llsid );
        }
        if ( !platformDesc.equals( "" ) ) {
            size += CodedOutputByteBufferNano
                .computeStringSize( 29, platformDesc );
        }
        if ( !urlPage.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 30, urlPage );
        }
        if ( !referUrlPage.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 31, referUrlPage );
        }
        if ( !kpn.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 32, kpn );
        }
        if ( !subBiz.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 33, subBiz );
        }
        if ( !shareResourceType.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 34,
                shareResourceType );
        }
        if ( !shareObjectId.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 35, shareObjectId );
        }
        if ( isClientFallback ) {
            // A true bool costs a two-byte tag (36<<3|0 = 288) plus one value byte, three bytes in
            // all.
            size += CodedOutputByteBufferNano.computeBoolSize( 36, isClientFallback );
        }
        return size;
    }

    /**
     * Reads tag after tag and dispatches on the full tag value, which is the field number shifted
     * left three bits plus the wire type. For example, field 3 as a string is 3<<3|2 = 26, and
     * field 9 as a varint is 9<<3|0 = 72. Existing values are kept unless the input carries that
     * field.
     */
    public DSUserShareClientLog mergeFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        while ( true ) {
            int tag = input.readTag();
            switch ( tag ) {
                // readTag returns 0 at the end of the input, which ends the merge normally.
                case 0:
                    return this;
                // parseUnknownField skips unrecognised tags and returns false for an end-group
                // tag, which ends this message. This class keeps no copy of the skipped fields.
                default: {
                    if ( !WireFormatNano.parseUnknownField( input, tag ) ) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    userId = input.readString();
                    break;
                }
                // Field 2 as a varint: 2<<3|0 = 16.
                case 16: {
                    timestamp = input.readUInt64();
                    break;
                }
                case 26: {
                    shareId = input.readString();
                    break;
                }
                // Enum-like field 4 stores values 0 to 16. Any other value is read and dropped,
                // leaving shareSource unchanged. The same pattern, each with its own upper bound,
                // repeats for fields 5 to 9.
                case 32: {
                    int value = input.readInt32();
                    switch ( value ) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                            shareSource = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 40: {
                    int value = input.readInt32();
                    switch ( value ) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            shareType = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 48: {
                    int value = input.readInt32();
                    switch ( value ) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                            sharePlatform = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 56: {
                    int value = input.readInt32();
                    switch ( value ) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            shareContent = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 64: {
                    int value = input.readInt32();
                    switch ( value ) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            shareStatus = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                // Only 0, 1 and 2 are kept. A 3 on the wire is consumed but leaves shareMode at
                // whatever it held before the merge.
                case 72: {
                    int value = input.readInt32();
                    switch ( value ) {
                        case 0:
                        case 1:
                        case 2:
                            shareMode = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 82: {
                    authorId = input.readString();
                    break;
                }
                case 90: {
                    photoId = input.readString();
                    break;
                }
                // getRepeatedFieldArrayLength counts how many consecutive tag-98 entries start at
                // this position, so the array grows once per run instead of once per element.
                case 98: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength( input, 98 );
                    // Existing elements are kept and the new ones are appended after them. With 2
                    // existing elements and a run of 3, newArray has 5 slots: slots 0-1 are copied
                    // and slots 2-4 are filled.
                    int i = batchPhotoIds == null ? 0 : batchPhotoIds.length;
                    String newArray[] = new String[i + arrayLength];
                    if ( i != 0 ) {
                        System.arraycopy( batchPhotoIds, 0, newArray, 0, i );
                    }
                    // After each element except the last, the loop reads the next tag, which the
                    // earlier count guarantees is another 98. The tag after the last element is
                    // left for the outer loop to read.
                    for (; i < newArray.length - 1; i++ ) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    batchPhotoIds = newArray;
                    break;
                }
                // Same append-by-run scheme as field 12, with tag 106 counted and consumed between
                // elements.
                case 106: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength( input, 106 );
                    int i = batchUserIds == null ? 0 : batchUserIds.length;
                    String newArray[] = new String[i + arrayLength];
                    if ( i != 0 ) {
                        System.arraycopy( batchUserIds, 0, newArray, 0, i );
                    }
                    for (; i < newArray.length - 1; i++ ) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    batchUserIds = newArray;
                    break;
                }
                case 114: {
                    messageToUser = input.readString();
                    break;
                }
                case 122: {
                    messageToGroup = input.readString();
                    break;
                }
                case 130: {
                    expTag = input.readString();
                    break;
                }
                case 138: {
                    url = input.readString();
                    break;
                }
                case 146: {
                    failureReason = input.readString();
                    break;
                }
                // A message field is merged into the existing nested instance, and one is created
                // only if absent, so repeated occurrences combine rather than replace each other.
                case 154: {
                    if (locationPackage == null) {
                        locationPackage = new LocationPackage();
                    }
                    input.readMessage(locationPackage);
                    break;
                }
                case 162: {
                    if (tagInfo == null) {
                        tagInfo = new TagInfo();
                    }
                    input.readMessage(tagInfo);
                    break;
                }
                case 170: {
                    if ( h5Info == null ) {
                        h5Info = new H5Info();
                    }
                    input.readMessage( h5Info );
                    break;
                }
                case 178: {
                    extraInfo = input.readString();
                    break;
                }
                case 186: {
                    serverExpTag = input.readString();
                    break;
                }
                case 194: {
                    if ( networkPackage == null ) {
                        networkPackage = new NetworkPackage();
                    }
                    input.readMessage( networkPackage );
                    break;
                }
                case 202: {
                    sharePhotoInfo = input.readString();
                    break;
                }
                case 210: {
                    sessionId = input.readString();
                    break;
                }
                case 218: {
                    identityGlobalId = input.readString();
                    break;
                }
                case 226: {
                    llsid = input.readString();
                    break;
                }
                case 234: {
                    platformDesc = input.readString();
                    break;
                }
                case 242: {
                    urlPage = input.readString();
                    break;
                }
                case 250: {
                    referUrlPage = input.readString();
                    break;
                }
                case 258: {
                    kpn = input.readString();
                    break;
                }
                case 266: {
                    subBiz = input.readString();
                    break;
                }
                case 274: {
                    shareResourceType = input.readString();
                    break;
                }
                case 282: {
                    shareObjectId = input.readString();
                    break;
                }
                // Tag 288 is field 36 as a varint (36<<3|0), the highest field number this parser
                // recognises.
                case 288: {
                    isClientFallback = input.readBool();
                    break;
                }
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance; malformed data surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static DSUserShareClientLog parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom( new DSUserShareClientLog(), data );
    }

    /**
     * Reads until readTag returns 0 or an end-group tag appears, so the input's limit must end
     * exactly where this message's bytes end.
     */
    public static DSUserShareClientLog parseFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        return new DSUserShareClientLog().mergeFrom( input );
    }
}
