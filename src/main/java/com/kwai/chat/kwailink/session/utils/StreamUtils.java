/*
 * Encodes outgoing PacketData into the framed binary form sent on the link, and decodes incoming
 * frames back into PacketData. toBytes wraps the command and data in an UpstreamPayload and builds
 * a PacketHeader. It then compresses and encrypts the payload and writes tag, version, header
 * length, payload length, header and payload. fromBytes undoes these steps in reverse order, and
 * both pick their key through the encrypt and decrypt helpers according to the encryption mode. A
 * service-token request's sSecurity is remembered in SECURITY_MAP under its sequence number so
 * that fromBytes can decrypt the reply with that same key.
 */
package com.kwai.chat.kwailink.session.utils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.infra.klink.nano.ImBasic;
import com.kwai.chat.kwailink.account.KwaiLinkAccountManager;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.constants.KwaiLinkCmd;
import com.kwai.chat.kwailink.constants.KwaiLinkCode;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;
import com.kwai.chat.kwailink.utils.StringUtils;
import com.kwai.chat.kwailink.utils.Utils;
import com.kwai.chat.kwailink.utils.compress.CompressionFactory;
import com.kwai.chat.kwailink.utils.cryptor.Cryptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class StreamUtils {

    private static final String TAG = "StreamUtils";

    /**
     * These are the first two bytes of every frame; fromBytes drops any input that does not start
     * with them.
     */
    public static final byte[] PACKET_TAG = new byte[] {(byte) 0xAB, (byte) 0xCD};
    public static final short PACKET_VERSION = 1;

    /**
     * Written into PacketHeader.encryptionMode, and switched on by encrypt and decrypt to use no
     * key, the sSecurity bytes or the session key.
     */
    public static final byte ENCRYPTION_MODE_NONE = 0;
    public static final byte ENCRYPTION_MODE_SERVICE_TOKEN = 1;
    public static final byte ENCRYPTION_MODE_SESSION_KEY = 2;

    /**
     * Static state shared by all callers; toBytes copies it into every UpstreamPayload it builds.
     */
    private static String laneId;

    private static final ConcurrentMap<Long, byte[]> SECURITY_MAP = new ConcurrentHashMap<>(); //记录每个seqNo对应的sSecurity

    public static void setLaneId(String laneId) {
        StreamUtils.laneId = laneId;
    }

    // 日志中只记录密钥是否存在及其长度，不输出密钥内容
    private static String describeKey(byte[] key) {
        return key == null ? "null" : "[" + key.length + " bytes]";
    }

    /**
     * Builds the tail of the encode log line; the key fields arrive already reduced by
     * describeKey, so only presence and length are logged.
     */
    private static String formatToBytesInfo(long seqNo, int headerLen, int originalPayloadLen, int compressedPayloadLen,
                                            int encryptedPayloadLen, byte encryptionMode, int encodingType, String sSecurity, String sessionKey) {
        StringBuilder sb = new StringBuilder();
        sb.append(", seqNo: ").append(seqNo)
                .append(", headerLen: ").append(headerLen)
                .append(", originalPayloadLen: ").append(originalPayloadLen)
                .append(", compressedPayloadLen: ").append(compressedPayloadLen)
                .append(", encryptedPayloadLen: ").append(encryptedPayloadLen)
                .append(", encryptionMode: ").append(encryptionMode)
                .append(", encodingType: ").append(encodingType)
                .append(", sSecurity: ").append(sSecurity)
                .append(", sessionKey: ").append(sessionKey);
        return sb.toString();
    }

    /**
     * Returns null when packetData is null, when service-token mode lacks a token or sSecurity, or
     * when writing the frame fails; otherwise it returns 12 fixed bytes followed by the header and
     * the compressed, encrypted payload.
     */
    public static byte[] toBytes(PacketData packetData, byte encryptionMode) {
        if (packetData == null) {
            return null;
        }

        //**********************************
        //构造upstreamPayload
        //**********************************
        ImBasic.UpstreamPayload upstreamPayload = new ImBasic.UpstreamPayload();
        // getStringNotNull keeps a null command or lane id out of the proto string fields.
        upstreamPayload.command = StringUtils.getStringNotNull(packetData.getCommand());
        upstreamPayload.laneId = StringUtils.getStringNotNull(laneId);
        upstreamPayload.seqId = packetData.getSeqNo();
        upstreamPayload.retryCount = 1;
        // payloadData is left at its default when the packet carries no data, and subBiz is set
        // only when non-empty.
        if (packetData.getData() != null) {
            upstreamPayload.payloadData = packetData.getData();
        }

        ImBasic.SettingInfo settingInfo = new ImBasic.SettingInfo();
        settingInfo.locale = Utils.getLinkLocale(); //语言/国家
        settingInfo.timezone = 8; // 时区
        upstreamPayload.settingInfo = settingInfo;
        if (packetData.getSubBiz() != null && packetData.getSubBiz().length() > 0) {
            upstreamPayload.subBiz = packetData.getSubBiz();
        }

        byte[] upstreamPayloadBytes = MessageNano.toByteArray(upstreamPayload);
        // This is the length before compression; it goes into the header so that the receiver can
        // size decompression, as fromBytes does with decodedPayloadLen.
        int decodedPayloadLen = upstreamPayloadBytes.length;

        //**********************************
        //构造PacketHeader
        //**********************************
        ImBasic.PacketHeader packetHeader = new ImBasic.PacketHeader();
        packetHeader.appId = KwaiLinkGlobal.getAppId();
        packetHeader.uid = KwaiLinkAccountManager.getInstance().getUserId();
        packetHeader.instanceId = ConfigManager.getInstanceId();
        packetHeader.flags = 0;
        packetHeader.encodingType = 0; // init zero
        packetHeader.decodedPayloadLen = decodedPayloadLen; // 原始
        packetHeader.encryptionMode = encryptionMode;

        // All three keys are read whatever the mode, because encrypt receives both sSecurity and
        // sessionKey and the log reports both.
        byte[] serviceTokenBytes = KwaiLinkAccountManager.getInstance().getServiceTokenByteArray();
        byte[] sSecurity = KwaiLinkAccountManager.getInstance().getSSecurityByteArray();
        byte[] sessionKey = KwaiLinkAccountManager.getInstance().getSessionKey();
        // Only service-token mode is checked for missing keys here; session-key mode goes ahead
        // without this method checking the session key.
        if (encryptionMode == ENCRYPTION_MODE_SERVICE_TOKEN) {
            if (serviceTokenBytes != null && sSecurity != null) {
                ImBasic.TokenInfo tokenInfo = new ImBasic.TokenInfo();
                tokenInfo.tokenType = ImBasic.TokenInfo.TokenType.kServiceToken;
                tokenInfo.token = serviceTokenBytes;
                packetHeader.tokenInfo = tokenInfo;
            } else {
                KwaiLinkLog.e(TAG, "toBytes, need service token but is null, return null");
                return null;
            }

            // Saved under the sequence number so the reply can be decrypted with the key used
            // here, even if the account's sSecurity changes before the reply arrives.
            SECURITY_MAP.put(packetData.getSeqNo(), sSecurity);
        }

        byte[] compressedBytes = upstreamPayloadBytes;
        byte[] encryptedBytes;

        packetHeader.seqId = packetData.getSeqNo();

        //***************************************
        //uplink压缩类型
        //***************************************
        if (KwaiLinkCmd.isPingCmd(packetData.getCommand()) || "Basic.Register".equalsIgnoreCase(packetData.getCommand())
                || decodedPayloadLen <= ConfigManager.getLz4CompressionThresholdBytes()) {
            packetHeader.encodingType = CompressionFactory.ENCODING_NONE;
        } else {
            packetHeader.encodingType = CompressionFactory.ENCODING_LZ4;
        }

        // This feature is advertised whatever encodingType was chosen for this packet.
        packetHeader.features = new int[]{ImBasic.PacketHeader.Feature.kCompressLz4};
        packetHeader.kpn = KwaiLinkGlobal.getZtCommonInfo().getKpn();

        // The header is serialized only after encodingType is final, so the receiver sees the
        // encoding actually used; the header itself is never compressed or encrypted.
        byte[] packetHeaderBytes = MessageNano.toByteArray(packetHeader);
        int headerLen = packetHeaderBytes.length;

        //***************************************
        //压缩数据
        //***************************************
        int compressedPayloadLen = 0;
        // Runs even for ENCODING_NONE, so compressedBytes always comes from the factory's
        // compressor; a null result is counted as length 0.
        compressedBytes = CompressionFactory.createCompression(packetHeader.encodingType).compress(upstreamPayloadBytes);
        compressedPayloadLen = compressedBytes == null ? 0 : compressedBytes.length;

        //***************************************
        //加密数据
        //***************************************
        encryptedBytes = encrypt(compressedBytes, encryptionMode, sSecurity, sessionKey);
        // A null result leaves an empty payload: length 0 is written and no payload bytes follow
        // the header.
        int encryptedPayloadLen = encryptedBytes == null ? 0 : encryptedBytes.length;

        //***************************************
        //正式Protocol
        //***************************************
        try {
            ByteArrayOutputStream protocolStream = new ByteArrayOutputStream();
            // The frame layout is a 2-byte tag, 2-byte version, 4-byte header length and 4-byte
            // payload length, then the header and payload, which is why fromBytes reads the header
            // at offset 12.
            protocolStream.write(PACKET_TAG);
            protocolStream.write(ByteConvertUtils.shortToBytes(PACKET_VERSION));
            protocolStream.write(ByteConvertUtils.intToBytes(headerLen));
            protocolStream.write(ByteConvertUtils.intToBytes(encryptedPayloadLen));
            protocolStream.write(packetHeaderBytes);
            if (encryptedBytes != null) {
                protocolStream.write(encryptedBytes);
            }

            String sSecurityStr = describeKey(sSecurity);
            String sessionKeyStr = describeKey(sessionKey);

            KwaiLinkLog.i(TAG, "toBytes, encode and encrypt complete" +
                    formatToBytesInfo(packetData.getSeqNo(), headerLen, decodedPayloadLen, compressedPayloadLen,
                            encryptedPayloadLen, encryptionMode, packetHeader.encodingType, sSecurityStr, sessionKeyStr));

            return protocolStream.toByteArray();
        } catch (IOException e) {
            KwaiLinkLog.e(TAG, "toBytes, write byte error: " + e);
        }

        return null;
    }

    /**
     * Returns its input unchanged for null input, for ENCRYPTION_MODE_NONE and for any mode value
     * not listed, since the switch has no default branch.
     */
    private static byte[] encrypt(byte[] originalBytes, byte encryptionMode, byte[] sSecurity, byte[] sessionKey) {
        if (originalBytes == null) {
            return originalBytes;
        }

        byte[] encryptedBytes = originalBytes;
        switch (encryptionMode) {
            case ENCRYPTION_MODE_NONE:
                //nothing;
                break;
            case ENCRYPTION_MODE_SERVICE_TOKEN:
                encryptedBytes = Cryptor.encrypt(originalBytes, sSecurity);
                break;
            case ENCRYPTION_MODE_SESSION_KEY:
                encryptedBytes = Cryptor.encrypt(originalBytes, sessionKey);
                break;
        }

        return encryptedBytes;
    }

    /**
     * Mirrors encrypt but takes the mode as an int, because the value comes straight from the
     * parsed header; unknown modes pass the bytes through unchanged.
     */
    private static byte[] decrypt(byte[] originalBytes, int encryptionMode, byte[] sSecurity, byte[] sessionKey) {
        if (originalBytes == null) {
            return originalBytes;
        }

        byte[] decryptedBytes = originalBytes;
        switch (encryptionMode) {
            case ENCRYPTION_MODE_NONE:
                //nothing;
                break;
            case ENCRYPTION_MODE_SERVICE_TOKEN:
                decryptedBytes = Cryptor.decrypt(decryptedBytes, sSecurity);
                break;
            case ENCRYPTION_MODE_SESSION_KEY:
                decryptedBytes = Cryptor.decrypt(decryptedBytes, sessionKey);
                break;
        }

        return decryptedBytes;
    }

    /**
     * Note the parameter order of sessionKey before sSecurity; every caller in fromBytes matches
     * it by passing sessionKeyStr before sSecurityStr.
     */
    private static String formatFromBytesInfo(long seqNo, int headerLen, int originalPayloadLen, int encryptedPayloadLen,
                                              int decryptedPayloadLen, int decompressedPayloadLen, int encryptionMode, int encodingType,
                                              String sessionKey, String sSecurity) {
        StringBuilder sb = new StringBuilder();
        sb.append(", seqNo: ").append(seqNo)
                .append(", headerLen: ").append(headerLen)
                .append(", originalPayloadLen: ").append(originalPayloadLen)
                .append(", encryptedPayloadLen: ").append(encryptedPayloadLen)
                .append(", decryptedPayloadLen: ").append(decryptedPayloadLen)
                .append(", decompressedPayloadLen: ").append(decompressedPayloadLen)
                .append(", encryptionMode: ").append(encryptionMode)
                .append(", encodingType: ").append(encodingType)
                .append(", sSecurity: ").append(sSecurity)
                .append(", sessionKey: ").append(sessionKey);
        return sb.toString();
    }

    /**
     * Returns null rather than throwing for the format problems handled here: a wrong tag, lengths
     * that do not fit, an unparsable header, failed decryption or decompression, or an unparsable
     * payload.
     */
    public static PacketData fromBytes(byte[] bytes) throws IOException {
        if (bytes == null) {
            return null;
        }

        KwaiLinkLog.v(TAG, "fromBytes, bytes.length=" + bytes.length);

        PacketData packetData = null;
        ByteArrayInputStream protocolStream = new ByteArrayInputStream(bytes);

        byte[] tagBytes = Utils.readByte(protocolStream, 2);
        if (!Utils.compareByteArray(tagBytes, PACKET_TAG)) {
            return null;
        }

        byte[] versionBytes = Utils.readByte(protocolStream, 2);
        short version = ByteConvertUtils.bytesToShort(versionBytes);

        byte[] headerLenBytes = Utils.readByte(protocolStream, 4);
        int headerLen = ByteConvertUtils.bytesToInt(headerLenBytes);

        byte[] payloadLenBytes = Utils.readByte(protocolStream, 4);
        int payloadLen = ByteConvertUtils.bytesToInt(payloadLenBytes);

        // 12 is the fixed prefix made of tag, version, header length and payload length.
        int available = bytes.length - 12;
        // Subtracting instead of adding headerLen and payloadLen keeps the check from overflowing.
        // With 100 bytes, available is 88, so a 30-byte header allows at most 58 payload bytes,
        // and any trailing bytes are ignored.
        if (headerLen < 0 || payloadLen < 0 || headerLen > available || payloadLen > available - headerLen) {
            KwaiLinkLog.e(TAG, "fromBytes, invalid length, headerLen=" + headerLen + ", payloadLen=" + payloadLen
                    + ", bytes.length=" + bytes.length);
            return null;
        }

        //headerLen
        byte[] PacketHeaderBytes = new byte[headerLen];
        System.arraycopy(bytes, 12, PacketHeaderBytes, 0, PacketHeaderBytes.length);

        //payloadLen
        byte[] payloadBytes = new byte[payloadLen];
        // The payload starts right after the header, at offset 12 + headerLen.
        System.arraycopy(bytes, 12 + headerLen, payloadBytes, 0, payloadBytes.length);

        //***************************************
        //parse packetHeader
        //***************************************
        ImBasic.PacketHeader packetHeader = null;
        try {
            packetHeader = ImBasic.PacketHeader.parseFrom(PacketHeaderBytes);
        } catch (InvalidProtocolBufferNanoException e) {
            KwaiLinkLog.e(TAG, "fromBytes, PacketHeader parse error: " + e);
        }

        if (packetHeader == null) {
            return null;
        }
        // As a side effect, the global app id is overwritten from every parsed header, before the
        // payload has been checked.
        KwaiLinkGlobal.setAppId(packetHeader.appId);

        packetData = new PacketData();

        packetData.setSeqNo(packetHeader.seqId);
        packetData.setPacketHeaderUid(String.valueOf(packetHeader.uid));

        //***************************************
        //解密数据
        //***************************************
        byte[] encryptedBytes = payloadBytes;
        int encryptionMode = packetHeader.encryptionMode;
        // Because remove is used, each saved key serves one reply; when none was saved for this
        // sequence number, the account's current sSecurity is used instead.
        byte[] sSecurity = SECURITY_MAP.remove(packetData.getSeqNo());
        if (sSecurity == null) {
            sSecurity = KwaiLinkAccountManager.getInstance().getSSecurityByteArray();
        }
        byte[] sessionKey = KwaiLinkAccountManager.getInstance().getSessionKey();
        // The mode comes from the received header, not from the mode the request was sent with.
        byte[] decryptedBytes = decrypt(encryptedBytes, encryptionMode, sSecurity, sessionKey);
        int decryptedPayloadLen = decryptedBytes == null ? 0 : decryptedBytes.length;
        String sSecurityStr = describeKey(sSecurity);
        String sessionKeyStr = describeKey(sessionKey);

        // A null from decrypt ends decoding; -1 is logged as the decompressed length because
        // decompression never ran.
        if (decryptedBytes == null) {
            KwaiLinkLog.e(TAG, "fromBytes, payloadBytes decrypt error" + formatFromBytesInfo(packetData.getSeqNo(),
                    headerLen, packetHeader.decodedPayloadLen, payloadLen, decryptedPayloadLen, -1, encryptionMode,
                    packetHeader.encodingType, sessionKeyStr, sSecurityStr));
            return null;
        }

        //***************************************
        //解压缩数据
        //***************************************
        int decompressedPayloadLen = 0;
        // decodedPayloadLen from the header is the size the sender recorded before compressing.
        byte[] decompressedBytes = CompressionFactory.createCompression(packetHeader.encodingType).decompress(decryptedBytes, packetHeader.decodedPayloadLen);
        decompressedPayloadLen = decompressedBytes == null ? 0 : decompressedBytes.length;

        if (decompressedBytes == null) {
            KwaiLinkLog.e(TAG, "fromBytes, payloadBytes decompress error" + formatFromBytesInfo(packetData.getSeqNo(),
                    headerLen, packetHeader.decodedPayloadLen, payloadLen, decryptedPayloadLen, decompressedPayloadLen,
                    encryptionMode, packetHeader.encodingType, sessionKeyStr, sSecurityStr));
            return null;
        }

        //***************************************
        //parse downstreamPayload
        //***************************************
        ImBasic.DownstreamPayload downstreamPayload = null;
        try {
            downstreamPayload = ImBasic.DownstreamPayload.parseFrom(decompressedBytes);

        } catch (InvalidProtocolBufferNanoException e) {
            KwaiLinkLog.e(TAG, "fromBytes, DownstreamPayload parse error: " + e);
        }

        if (downstreamPayload == null) {
            KwaiLinkLog.e(TAG, "fromBytes, DownstreamPayload parse error" + formatFromBytesInfo(packetData.getSeqNo(),
                    headerLen, packetHeader.decodedPayloadLen, payloadLen, decryptedPayloadLen, decompressedPayloadLen,
                    encryptionMode, packetHeader.encodingType, sessionKeyStr, sSecurityStr));
            return null;
        }

        // A remote decrypt failure is only logged; the packet is still returned with its error
        // code so that callers can react to it.
        if (KwaiLinkCode.isDecryptFail(downstreamPayload.errorCode)) {
            KwaiLinkLog.e(TAG, "fromBytes, remote decrypt fail(10012)" + formatFromBytesInfo(packetData.getSeqNo(),
                    headerLen, packetHeader.decodedPayloadLen, payloadLen, decryptedPayloadLen, decompressedPayloadLen,
                    encryptionMode, packetHeader.encodingType, sessionKeyStr, sSecurityStr));
        }

        packetData.setSubBiz(downstreamPayload.subBiz);
        packetData.setCommand(downstreamPayload.command);
        packetData.setData(downstreamPayload.payloadData);
        packetData.setErrorCode(downstreamPayload.errorCode);
        packetData.setErrorMsg(downstreamPayload.errorMsg);
        packetData.setErrorData(downstreamPayload.errorData);
        // Push status is derived from the command name rather than carried as a flag in the
        // payload.
        packetData.setIsPushPacket(KwaiLinkCmd.isPushCmd(downstreamPayload.command));
        packetData.setKlinkPushId(downstreamPayload.klinkPushId);

        return packetData;
    }
}
