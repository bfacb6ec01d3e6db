/*
 * Accumulates bytes from the stream and cuts them into complete frames. A frame starts with a
 * 12-byte prefix: a tag checked by BufferUtils, the header length at offset 4 and the payload
 * length at offset 8. The header and payload follow. append copies the bytes in, growing the array
 * if needed, then parses repeatedly; each full frame is copied out to the sink and the rest is
 * shifted to the front. A bad tag, negative lengths or an oversized frame throw
 * InvalidPacketExecption with codes 1, 2 and 3.
 */
package com.kwai.chat.kwailink.session;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.infra.klink.nano.ImBasic;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.session.utils.BufferUtils;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;

import java.io.UnsupportedEncodingException;

public class ReceiveBuffer {

    private static final String TAG = "ReceiveBuffer";

    private static final int VERSION_POS = 2;
    /**
     * Byte offsets inside the fixed 12-byte prefix; PACKET_HEADER_POS is also where the protobuf
     * header begins.
     */
    private static final int PACKET_HEADER_LENGTH_POS = 4;
    private static final int PACKET_PAYLOAD_LENGTH_POS = 8;
    private static final int PACKET_HEADER_POS = 12;

    private static final int INTEGER_LENGTH = 4;
    private static final int SHORT_LENGTH = 2;

    /**
     * Bytes from 0 up to mBufferUsed hold received data not yet emitted as frames.
     */
    private byte[] mBuffer;
    private int mBufferUsed = 0;

    private ReceiveBufferSink mSink;

    /**
     * If the requested size cannot be allocated, a 2048-byte buffer is used instead.
     */
    public ReceiveBuffer(ReceiveBufferSink sink, int initBufferSize) {
        mSink = sink;
        try {
            mBuffer = new byte[initBufferSize];
        } catch (OutOfMemoryError e) {
            KwaiLinkLog.e(TAG, "RecvBuf init failed", e);
            mBuffer = new byte[2048];
        }
    }

    /**
     * Discards unparsed bytes but keeps the array and its capacity.
     */
    public void reset() {
        mBufferUsed = 0;
    }

    /**
     * 添加接收到的数据
     */
    public void append(byte[] append) throws InvalidPacketExecption {
        if (mBuffer == null) {
            return;
        }
        int appendLen = append.length;
        // The new size is used plus twice the appended length: with 1000 bytes used and 600
        // appended, the new array holds 2200.
        if (mBuffer.length - mBufferUsed < appendLen) { // 需要扩容
            KwaiLinkLog.v(TAG, "buffer need to be increased");

            try {
                byte[] tmpBuffer = new byte[mBufferUsed + 2 * appendLen];
                System.arraycopy(mBuffer, 0, tmpBuffer, 0, mBufferUsed);
                System.arraycopy(append, 0, tmpBuffer, mBufferUsed, appendLen);
                mBuffer = tmpBuffer;
                mBufferUsed += appendLen;
            } catch (OutOfMemoryError e) {
                // On OOM the appended bytes are dropped, the sink is told, and no parsing happens.
                KwaiLinkLog.w(TAG, "append new byte fail OOM");
                // 扩容失败，通知外层
                if (mSink != null) {
                    mSink.onBufferIncreasedFail();
                }
                return;
            }
        } else {
            System.arraycopy(append, 0, mBuffer, mBufferUsed, appendLen);
            mBufferUsed += appendLen;
        }

        // Parsing runs after every append and can throw out of append.
        parsePacket();
    }

    /**
     * 把buffer中已经处理过的包数据移除，将未处理的数据移动到buffer起始处
     */
    private void removeToBegin(int removeLen) {
        // Shifts the unparsed tail to index 0. Example: with 150 bytes used and 100 removed, bytes
        // 100 to 149 move to 0 to 49 and mBufferUsed becomes 50.
        if (mBuffer == null) {
            return;
        }
        int shouldRemain = mBufferUsed - removeLen;
        mBufferUsed = 0;

        for (int i = 0; i < shouldRemain; i++) {
            mBuffer[mBufferUsed++] = mBuffer[removeLen + i];
        }
    }

    /**
     * 解析数据产生相应的 Packet.
     */
    private void parsePacket() throws InvalidPacketExecption {
        KwaiLinkLog.v(TAG, "parsePacket");

        boolean isFinish = false;
        // One append can yield several frames; the loop stops at the first incomplete frame.
        while (!isFinish) {
            isFinish = !parseNormalPacket();
        }
    }

    /**
     * 解析pb标准的数据包
     */
    private boolean parseNormalPacket() throws InvalidPacketExecption {

        // 判断长度够不够长，如果连包头的长度都不够，肯定不是一个完整的包
        if (mBufferUsed < PACKET_HEADER_POS) {// 数据仍然不完整
            if (mBufferUsed != 0) {
                KwaiLinkLog.i(TAG, "parseNormalPacket, mBufferUsed(" + mBufferUsed + ") < PACKET_META_LENGTH(12)");
            }
            return false;
        }

        // 是否有klink数据包的标识
        if (!BufferUtils.isKwaiLinkPacketTag(mBuffer)) {

            if (mBufferUsed < 10240) {
                KwaiLinkLog.i(TAG, "parseNormalPacket, no kwailink packet tag, mBufferUsed=" + mBufferUsed + "; " + ByteConvertUtils.bytesToHexStr(mBuffer, mBufferUsed));
                try {
                    KwaiLinkLog.w(TAG, "parseNormalPacket, no kwailink packet tag, try to get string : " + new String(mBuffer, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }

            } else {
                KwaiLinkLog.i(TAG, "parseNormalPacket, no kwailink packet tag, length=" + mBufferUsed);
            }

            throw new InvalidPacketExecption("wrong packet，no packet tag", 1);
        }

        int headerLen = ByteConvertUtils.bytesToInt(mBuffer, PACKET_HEADER_LENGTH_POS);
        int payloadLen = ByteConvertUtils.bytesToInt(mBuffer, PACKET_PAYLOAD_LENGTH_POS);
        // Summed as a long so two large int lengths cannot overflow into a small or negative
        // total.
        long pLen = (long) PACKET_HEADER_POS + headerLen + payloadLen;

        KwaiLinkLog.i(TAG, "parseNormalPacket, pLen = " + pLen + ", mBufferUsed=" + mBufferUsed + ", headerLen=" + headerLen + ", payloadLen=" + payloadLen);

        // 判断包长是否合法
        if (headerLen < 0 || payloadLen < 0) {
            throw new InvalidPacketExecption("wrong headerLen = " + headerLen + ", payloadLen = " + payloadLen, 2);
        }
        if (pLen < PACKET_HEADER_POS) {
            throw new InvalidPacketExecption("wrong packetLen = " + pLen, 2);
        }

        // 判断数据包的长度是否超过了最大长度
        int maxPacketSize = ConfigManager.getMaxPacketSize();
        // The size limit is checked before waiting for more data, so an oversized frame fails as
        // soon as its prefix arrives.
        if (pLen > maxPacketSize) {
            throw new InvalidPacketExecption("wrong packetLen = " + pLen, 3);
        }

        // 数据还没有收到完整，先等待
        if (pLen > mBufferUsed) {

            // For a frame over 102400 bytes whose header is fully buffered, the header's seqId is
            // read, or -1 if it cannot be parsed. The sink's onAddTimeout is called on every
            // append while the frame is still incomplete.
            if (mBufferUsed >= INTEGER_LENGTH) {
                // 大包且包头已收全时，取出seq通知外层做超时检查
                if (pLen > 102400L && mBufferUsed >= PACKET_HEADER_POS + headerLen) {

                    byte[] headerBuff = new byte[headerLen];
                    System.arraycopy(mBuffer, PACKET_HEADER_POS, headerBuff, 0, headerLen);

                    long seq = -1;
                    try {
                        ImBasic.PacketHeader header = ImBasic.PacketHeader.parseFrom(headerBuff);
                        if (header != null) {
                            seq = header.seqId;
                        }
                    } catch (InvalidProtocolBufferNanoException e) {
                        KwaiLinkLog.w(TAG, "get seq but parser packet header error");
                    }

                    if (mSink != null) {
                        mSink.onAddTimeout(seq);
                    }
                }
            }
            return false;
        }

        // The frame is copied out before compaction, because removeToBegin overwrites its bytes.
        byte[] temp = new byte[(int) pLen];
        System.arraycopy(mBuffer, 0, temp, 0, (int) pLen);
        removeToBegin((int) pLen);

        if (mSink != null) {
            mSink.onRecvDownStream(temp);
        }
        return true;
    }

    /**
     * Receives the parse results. The boolean returned by onRecvDownStream is ignored by this
     * class.
     */
    public interface ReceiveBufferSink {
        boolean onRecvDownStream(byte[] data);
        public void onBufferIncreasedFail();
        public void onAddTimeout(long seq);
    }
}
