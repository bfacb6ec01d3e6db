/*
 * Mutable Parcelable value passed between the client and the link service. Besides the server's
 * fields it carries an id that is unique among the packets created in one process, the link's
 * round-trip time, and fragment markers for a payload split into pieces. The parcel constructor
 * and writeToParcel must keep the same field order; that order also carries the sender's id
 * across, so both sides name the packet alike. The setters check nothing, and each field keeps its
 * Java default (0, null or false) until it is set.
 */
package com.kwai.chat.kwailink.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One packet of the long link as the client and the link service exchange it: its sequence
 * number, command and payload, the error the server answered with, whether it was pushed, and,
 * for a packet too big for one binder call, which fragment of it this is.
 */
public class PacketData implements Parcelable {
    private long seqNo;
    private String command;
    private byte[] data;
    private String subBiz;
    private int errorCode;
    private String errorMsg;
    private byte[] errorData;
    private boolean isPushPacket;
    private long klinkPushId;
    private String packetHeaderUid;
    /**
     * Set on each piece when a packet is split; fragmentSeq gives the order and isLastFragment
     * marks the end.
     */
    private boolean isFragment;
    private int fragmentSeq;
    private boolean isLastFragment;
    /**
     * Drawn from a counter shared by the whole process when the object is built: the first packet
     * gets 1 and the next gets 2. The parcel constructor then overwrites it, so reading a parcel
     * still uses up one counter value.
     */
    private long id = NEXT_ID.incrementAndGet();
    private int averageRTT;

    /**
     * Static, so it exists before any instance and is shared by all threads; incrementAndGet keeps
     * ids distinct without a lock.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong();

    public PacketData() {
    }

    /**
     * Reads in exactly writeToParcel's order; each boolean arrives as one byte, and any nonzero
     * value means true.
     */
    protected PacketData(Parcel in) {
        seqNo = in.readLong();
        command = in.readString();
        // createByteArray returns null when null was written, so an absent payload stays absent
        // rather than becoming empty.
        data = in.createByteArray();
        subBiz = in.readString();
        errorCode = in.readInt();
        errorMsg = in.readString();
        errorData = in.createByteArray();
        isPushPacket = in.readByte() != 0;
        klinkPushId = in.readLong();
        packetHeaderUid = in.readString();
        isFragment = in.readByte() != 0;
        fragmentSeq = in.readInt();
        isLastFragment = in.readByte() != 0;
        // Replaces the id just drawn from the counter, so this copy names the same packet as the
        // original.
        id = in.readLong();
        averageRTT = in.readInt();
    }

    public static final Creator<PacketData> CREATOR = new Creator<PacketData>() {
        @Override
        public PacketData createFromParcel(Parcel in) {
            return new PacketData(in);
        }

        @Override
        public PacketData[] newArray(int size) {
            return new PacketData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(seqNo);
        dest.writeString(command);
        dest.writeByteArray(data);
        dest.writeString(subBiz);
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
        dest.writeByteArray(errorData);
        // Each flag is written as the byte 1 or 0, to match the != 0 reads in the parcel
        // constructor.
        dest.writeByte((byte) (isPushPacket ? 1 : 0));
        dest.writeLong(klinkPushId);
        dest.writeString(packetHeaderUid);
        dest.writeByte((byte) (isFragment ? 1 : 0));
        dest.writeInt(fragmentSeq);
        dest.writeByte((byte) (isLastFragment ? 1 : 0));
        dest.writeLong(id);
        dest.writeInt(averageRTT);
    }

    /** Tells this packet apart from others with the same seq, also across the binder: a cancel names the packet it sent. */
    public long getID() {
        return id;
    }

    /** The link's average round trip in ms when this packet was handed on. */
    public int getAverageRTT() {
        return averageRTT;
    }

    public void setAverageRTT(int averageRTT) {
        this.averageRTT = averageRTT;
    }

    /**
     * 0: the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(long seqNo) {
        this.seqNo = seqNo;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * Returns the array itself, so changing it changes the packet.
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Keeps the caller's array without copying it.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public String getSubBiz() {
        return subBiz;
    }

    public void setSubBiz(String subBiz) {
        this.subBiz = subBiz;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        // The default of 0 equals KwaiLinkCode.SUCCESS, so a packet whose error code was never set
        // reads as a success.
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public byte[] getErrorData() {
        return errorData;
    }

    public void setErrorData(byte[] errorData) {
        this.errorData = errorData;
    }

    public boolean isPushPacket() {
        return isPushPacket;
    }

    public void setIsPushPacket(boolean isPushPacket) {
        this.isPushPacket = isPushPacket;
    }

    public long getKlinkPushId() {
        return klinkPushId;
    }

    public void setKlinkPushId(long klinkPushId) {
        this.klinkPushId = klinkPushId;
    }

    public String getPacketHeaderUid() {
        return packetHeaderUid;
    }

    public void setPacketHeaderUid(String packetHeaderUid) {
        this.packetHeaderUid = packetHeaderUid;
    }

    public boolean isFragment() {
        return isFragment;
    }

    public void setIsFragment(boolean isFragment) {
        this.isFragment = isFragment;
    }

    /** This fragment's place among its packet's fragments, from 0. */
    public int getFragmentSeq() {
        return fragmentSeq;
    }

    public void setFragmentSeq(int fragmentSeq) {
        this.fragmentSeq = fragmentSeq;
    }

    public boolean isLastFragment() {
        return isLastFragment;
    }

    public void setIsLastFragment(boolean isLastFragment) {
        this.isLastFragment = isLastFragment;
    }

    @Override
    public String toString() {
        // Logs the payload length but not the bytes or the error data; a null payload shows
        // dataLength=0 just like an empty one. For example, fragment 2 that is also the last shows
        // ", fragment=2 (last)".
        return "PacketData[seq=" + seqNo + ", cmd=" + command + ", subBiz=" + subBiz + ", errorCode=" + errorCode
                + ", dataLength=" + (data != null ? data.length : 0) + ", push=" + isPushPacket
                + (isFragment ? ", fragment=" + fragmentSeq + (isLastFragment ? " (last)" : "") : "") + "]";
    }
}
