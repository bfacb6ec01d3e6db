package com.kwai.chat.kwailink.session;

import android.os.SystemClock;

import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.constants.KwaiLinkCmd;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.utils.StreamUtils;

/**
 * One packet on its way to the link server: who hears the answer, how it is encrypted, and the
 * times that decide when it has waited too long, in the send cache and after it was sent.
 */
public class Request {
    private final PacketData mData;
    private final ResponseListener mResponseListener;
    /** The link's own packets (handshake, register, ping, keep-alive, acks) are never cached. */
    private final boolean mIsInternal;
    private final byte mEncryptionMode;
    private final boolean mNeedAuth;
    private final boolean mIsPushAck;
    private int mSentTimeOut = ConfigManager.getRequestTimeout();
    private int mCachedTimeOut;
    private long mSentTime;
    private long mCachedStartTime;
    private String mOpaque;

    public Request(PacketData data, ResponseListener listener, boolean isInternal, byte encryptionMode, boolean needAuth) {
        this(data, listener, isInternal, encryptionMode, needAuth, false);
    }

    public Request(PacketData data, ResponseListener listener, boolean isInternal, byte encryptionMode, boolean needAuth,
                   boolean isPushAck) {
        mData = data;
        mResponseListener = listener;
        mIsInternal = isInternal;
        mEncryptionMode = encryptionMode;
        mNeedAuth = needAuth;
        mIsPushAck = isPushAck;
    }

    public PacketData getData() {
        return mData;
    }

    public ResponseListener getResponseListener() {
        return mResponseListener;
    }

    public long getSeqNo() {
        return mData != null ? mData.getSeqNo() : 0;
    }

    public String getCommand() {
        return mData != null ? mData.getCommand() : null;
    }

    public long getPacketDataID() {
        return mData != null ? mData.getID() : 0;
    }

    public boolean isPingRequest() {
        return KwaiLinkCmd.isPingCmd(getCommand());
    }

    /** A request of the app waits for the session while it has a cache time; the link's own never do. */
    public boolean requestShouldCached() {
        return !mIsInternal && mCachedTimeOut > 0;
    }

    /** The frame to write to the socket, or null when it can't be built (no key for its encryption). */
    public byte[] toBytes() {
        return StreamUtils.toBytes(mData, mEncryptionMode);
    }

    public int getSentTimeOut() {
        return mSentTimeOut;
    }

    public void setSentTimeOut(int sentTimeOut) {
        if (sentTimeOut > 0) {
            mSentTimeOut = sentTimeOut;
        }
    }

    public void addSentTimeOut(int add) {
        mSentTimeOut += add;
    }

    public void setCachedTimeOut(int cachedTimeOut) {
        mCachedTimeOut = cachedTimeOut;
    }

    public void setSentTimeInElapsedRealtime() {
        mSentTime = SystemClock.elapsedRealtime();
    }

    public long getSentTime() {
        return mSentTime;
    }

    public void setCachedStartTimeInElapsedRealtime() {
        mCachedStartTime = SystemClock.elapsedRealtime();
    }

    public int getTimeSpanAfterSent() {
        return (int) (SystemClock.elapsedRealtime() - mSentTime);
    }

    public boolean isSentTimeout() {
        return mSentTime > 0 && SystemClock.elapsedRealtime() - mSentTime >= mSentTimeOut;
    }

    public boolean isCachedTimeout() {
        return SystemClock.elapsedRealtime() - mCachedStartTime >= mCachedTimeOut;
    }

    public String getOpaque() {
        return mOpaque;
    }

    public void setOpaque(String opaque) {
        mOpaque = opaque;
    }
}
