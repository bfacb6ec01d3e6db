/*
 * Round-trips the link's wire frames. Each has a 2-byte tag, a 2-byte version, a 4-byte header
 * length and a 4-byte body length, then a protobuf PacketHeader and the body. setUp installs empty
 * client and ZT info and an account for uid 42 holding KEY, and tearDown logs it off. The tests
 * cut upstream frames from StreamUtils.toBytes out of a stream fed 5 bytes at a time into a
 * ReceiveBuffer. They read server-side frames from downstreamFrame with StreamUtils.fromBytes.
 * Damaged frames and a logged-off account must give null or InvalidPacketExecption.
 */
package com.kwai.chat.kwailink.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;

import com.kuaishou.infra.klink.nano.ImBasic;
import com.kwai.chat.kwailink.account.KwaiLinkAccount;
import com.kwai.chat.kwailink.account.KwaiLinkAccountManager;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.ZtCommonInfo;
import com.kwai.chat.kwailink.session.utils.StreamUtils;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;
import com.kwai.chat.kwailink.utils.compress.CompressionFactory;
import com.kwai.chat.kwailink.utils.cryptor.Cryptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The link's packet framing: StreamUtils builds and reads frames, ReceiveBuffer cuts a stream into them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PacketFramingTest {
    /**
     * Given to the account as Base64 and used by the test's own encrypt and decrypt calls, so both
     * sides share one key.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes();

    /**
     * Frames the ReceiveBuffer hands out, in stream order; JUnit builds a new test instance per
     * test, so each test starts with an empty list.
     */
    private final List<byte[]> frames = new ArrayList<>();
    private final ReceiveBuffer.ReceiveBufferSink sink = new ReceiveBuffer.ReceiveBufferSink() {
        @Override
        public boolean onRecvDownStream(byte[] data) {
            frames.add(data);
            // Returning true accepts each frame; the other two callbacks have nothing to record
            // here.
            return true;
        }

        @Override
        public void onBufferIncreasedFail() {
        }

        @Override
        public void onAddTimeout(long seq) {
        }
    };

    @Before
    public void setUp() {
        KwaiLinkGlobal.setClientAppInfo(new ClientAppInfo());
        KwaiLinkGlobal.setZtCommonInfo(new ZtCommonInfo());
        // The account supplies uid 42 and the token the upstream header must carry; the key is
        // Base64 without line breaks.
        KwaiLinkAccountManager.getInstance().setAccount(
                new KwaiLinkAccount(42L, "token", Base64.encodeToString(KEY, Base64.NO_WRAP)));
    }

    @After
    public void tearDown() {
        // Logs off after every test so this account doesn't stay on the shared account manager.
        KwaiLinkAccountManager.getInstance().logoff();
    }

    private static PacketData packet(long seq, String command, byte[] data) {
        PacketData packet = new PacketData();
        packet.setSeqNo(seq);
        packet.setCommand(command);
        packet.setData(data);
        return packet;
    }

    /** A server-side frame as the link reads it: header and payload coded as the header says. */
    private static byte[] downstreamFrame(long seq, String command, byte[] data, int encodingType) {
        ImBasic.DownstreamPayload payload = new ImBasic.DownstreamPayload();
        payload.seqId = seq;
        payload.command = command;
        payload.payloadData = data;
        byte[] plain = ImBasic.DownstreamPayload.toByteArray(payload);
        ImBasic.PacketHeader header = new ImBasic.PacketHeader();
        header.seqId = seq;
        header.uid = 42L;
        header.encodingType = encodingType;
        // The length before compression, which the reader needs to size decompress's output.
        header.decodedPayloadLen = plain.length;
        header.encryptionMode = StreamUtils.ENCRYPTION_MODE_SERVICE_TOKEN;
        // Compress first, then encrypt; reading reverses it, decrypting before decompressing.
        byte[] body = Cryptor.encrypt(CompressionFactory.createCompression(encodingType).compress(plain), KEY);
        byte[] head = ImBasic.PacketHeader.toByteArray(header);
        // A 12-byte prefix: tag at 0, version at 2, header length at 4, body length at 8. The
        // header starts at 12 and the body follows it. E.g. a 20-byte header and a 100-byte body
        // give a 132-byte frame.
        byte[] frame = new byte[12 + head.length + body.length];
        System.arraycopy(StreamUtils.PACKET_TAG, 0, frame, 0, 2);
        System.arraycopy(ByteConvertUtils.shortToBytes(StreamUtils.PACKET_VERSION), 0, frame, 2, 2);
        System.arraycopy(ByteConvertUtils.intToBytes(head.length), 0, frame, 4, 4);
        System.arraycopy(ByteConvertUtils.intToBytes(body.length), 0, frame, 8, 4);
        System.arraycopy(head, 0, frame, 12, head.length);
        System.arraycopy(body, 0, frame, 12 + head.length, body.length);
        return frame;
    }

    @Test
    public void upstreamFrameCarriesCompressedEncryptedPayloadAndIsCutFromAStream() throws Exception {
        byte[] data = new byte[4000];
        Arrays.fill(data, (byte) 'x');
        // 4000 identical bytes compress well, which the body-size check below relies on.
        byte[] first = StreamUtils.toBytes(packet(7, "Message.Send", data), StreamUtils.ENCRYPTION_MODE_SERVICE_TOKEN);
        // No encryption, so the later asserts parse its body straight as an UpstreamPayload.
        byte[] second = StreamUtils.toBytes(packet(8, "Basic.Ping", new byte[] {1}), StreamUtils.ENCRYPTION_MODE_NONE);
        assertNotNull(first);

        byte[] stream = new byte[first.length + second.length];
        System.arraycopy(first, 0, stream, 0, first.length);
        System.arraycopy(second, 0, stream, first.length, second.length);
        ReceiveBuffer buffer = new ReceiveBuffer(sink, 16);
        // Appending 5 bytes at a time splits the prefix and both frames across calls, so the
        // buffer must keep partial data until a whole frame is there.
        for (int i = 0; i < stream.length; i += 5) {
            buffer.append(Arrays.copyOfRange(stream, i, Math.min(stream.length, i + 5)));
        }
        // Exactly two frames, each byte-for-byte equal to what toBytes produced.
        assertEquals(2, frames.size());
        assertArrayEquals(first, frames.get(0));
        assertArrayEquals(second, frames.get(1));

        // The header length is the int at offset 4; the header starts at 12 and the body follows
        // right after.
        int headerLen = ByteConvertUtils.bytesToInt(first, 4);
        ImBasic.PacketHeader header = ImBasic.PacketHeader.parseFrom(Arrays.copyOfRange(first, 12, 12 + headerLen));
        assertEquals(7, header.seqId);
        assertEquals(42L, header.uid);
        // The 4000-byte payload got LZ4, while the 1-byte ping below was left uncompressed.
        assertEquals(CompressionFactory.ENCODING_LZ4, header.encodingType);
        assertArrayEquals("token".getBytes(), header.tokenInfo.token);
        byte[] body = Arrays.copyOfRange(first, 12 + headerLen, first.length);
        // Smaller than the 4000-byte input even after encryption, so compression took place.
        assertTrue(body.length < data.length);
        // Decrypt, then decompress to decodedPayloadLen bytes: the reverse of the write order.
        byte[] plain = CompressionFactory.createCompression(header.encodingType)
                .decompress(Cryptor.decrypt(body, KEY), header.decodedPayloadLen);
        ImBasic.UpstreamPayload payload = ImBasic.UpstreamPayload.parseFrom(plain);
        assertEquals("Message.Send", payload.command);
        assertArrayEquals(data, payload.payloadData);

        headerLen = ByteConvertUtils.bytesToInt(second, 4);
        header = ImBasic.PacketHeader.parseFrom(Arrays.copyOfRange(second, 12, 12 + headerLen));
        assertEquals(CompressionFactory.ENCODING_NONE, header.encodingType);
        // With neither encryption nor compression the body is the payload as it is.
        payload = ImBasic.UpstreamPayload.parseFrom(Arrays.copyOfRange(second, 12 + headerLen, second.length));
        assertEquals("Basic.Ping", payload.command);
    }

    @Test
    public void downstreamFrameIsReadBackAndPushesAreMarked() throws Exception {
        byte[] data = new byte[3000];
        Arrays.fill(data, (byte) 7);
        // Read back with encoding type 1; seq, command and data come back unchanged.
        PacketData reply = StreamUtils.fromBytes(downstreamFrame(9, "Message.Send", data, 1));
        assertEquals(9, reply.getSeqNo());
        assertEquals("Message.Send", reply.getCommand());
        assertArrayEquals(data, reply.getData());
        assertEquals(false, reply.isPushPacket());

        // This frame has seq 0 and a Push.Message command, and it is marked as a push.
        PacketData push = StreamUtils.fromBytes(downstreamFrame(0, "Push.Message", new byte[] {3}, 0));
        assertTrue(push.isPushPacket());
    }

    @Test
    public void brokenFramesAreRejected() throws Exception {
        byte[] frame = downstreamFrame(9, "Message.Send", new byte[] {1, 2}, 0);
        byte[] wrongTag = frame.clone();
        // Changing the first tag byte makes the frame unreadable.
        wrongTag[0] = 0;
        assertNull(StreamUtils.fromBytes(wrongTag));
        // Dropping the last byte leaves fewer body bytes than the prefix declares, and fromBytes
        // returns null.
        assertNull(StreamUtils.fromBytes(Arrays.copyOf(frame, frame.length - 1)));
        byte[] corrupted = frame.clone();
        // Flipping the lowest bit of the last body byte must give null, not a packet with altered
        // data.
        corrupted[corrupted.length - 1] ^= 1;
        assertNull(StreamUtils.fromBytes(corrupted));

        KwaiLinkAccountManager.getInstance().logoff();
        // With no account, building a service-token frame gives null instead of a frame.
        assertNull(StreamUtils.toBytes(packet(1, "Message.Send", new byte[1]), StreamUtils.ENCRYPTION_MODE_SERVICE_TOKEN));

        try {
            // Fed to a ReceiveBuffer, a bad tag throws rather than being skipped, and no frame
            // reaches the sink first.
            new ReceiveBuffer(sink, 16).append(wrongTag);
            fail();
        } catch (InvalidPacketExecption e) {
            assertTrue(frames.isEmpty());
        }
    }
}
