// Stand-in for the long-link server of the IM SDK (com.kwai.chat.kwailink), which can't be had
// here. A small working replacement on 127.0.0.1, on a port chosen at start: it speaks the frame
// format the SDK's StreamUtils and ReceiveBuffer define (tag, version, header and payload lengths,
// a PacketHeader, then the payload compressed and encrypted as the header says). It answers the
// handshake and pings, registers users it knows by their service token (the answer is encrypted
// with the user's sSecurity and hands out a session key and its own address as the optimum access
// point), answers keep-alives with its clock (which may run ahead by a set offset) or a set error code, answers the app's requests through the responders
// set per command (an unknown command is echoed back) and pushes packets to a user's links. Point
// the SDK at it with the default server info of IMClientAppInfo (backup IP host(), port port()).
package linkserver;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.infra.klink.nano.ImBasic;
import com.kuaishou.infra.klink.nano.ImResponse;
import com.kwai.chat.kwailink.constants.KwaiLinkCmd;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;
import com.kwai.chat.kwailink.utils.compress.CompressionFactory;
import com.kwai.chat.kwailink.utils.cryptor.Cryptor;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class LinkServer {
    private static final int ENCRYPTION_NONE = 0;
    private static final int ENCRYPTION_SERVICE_TOKEN = 1;
    private static final int ENCRYPTION_SESSION_KEY = 2;
    /** Answers bigger than this go LZ4-compressed. */
    private static final int COMPRESS_THRESHOLD = 1024;

    /** Answers one command of the app: the request's payload in, the answer's payload out. */
    public interface Responder {
        byte[] respond(long uid, byte[] request);
    }

    private final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, Responder> responders = new ConcurrentHashMap<>();
    private final List<Link> links = new CopyOnWriteArrayList<>();
    private final AtomicLong instanceIds = new AtomicLong(1);
    private final AtomicLong pushSeqs = new AtomicLong(1L << 40);
    private final AtomicInteger registers = new AtomicInteger();
    private final AtomicInteger keepAlives = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();
    private ServerSocket serverSocket;
    /** How far the server's clock runs ahead of this machine's, in ms. */
    private volatile long clockOffset;
    /** The error code keep-alives are answered with (0: none). */
    private volatile int keepAliveErrorCode;

    private static final class User {
        final long uid;
        final byte[] sSecurity;

        User(long uid, byte[] sSecurity) {
            this.uid = uid;
            this.sSecurity = sSecurity;
        }
    }

    /** One client's TCP link, and what its register gave it. */
    private final class Link {
        final Socket socket;
        volatile User user;
        volatile byte[] sessionKey;
        int appId;

        Link(Socket socket) {
            this.socket = socket;
        }
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Link link = new Link(serverSocket.accept());
                    links.add(link);
                    Thread reader = new Thread(() -> serve(link), "LinkServer-link");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "LinkServer-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String host() {
        return serverSocket.getInetAddress().getHostAddress();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void shutdown() throws IOException {
        serverSocket.close();
        dropLinks();
    }

    /** A user the server registers: its uid, its service token and its sSecurity (Base64 of a 16-byte key). */
    public void addUser(long uid, String serviceToken, String sSecurity) {
        usersByToken.put(serviceToken, new User(uid, Base64.getMimeDecoder().decode(sSecurity)));
    }

    public void setClockOffset(long clockOffset) {
        this.clockOffset = clockOffset;
    }

    public void setKeepAliveErrorCode(int keepAliveErrorCode) {
        this.keepAliveErrorCode = keepAliveErrorCode;
    }

    public void setResponder(String command, Responder responder) {
        responders.put(command, responder);
    }

    /** Closes every client link, as a server going away does. */
    public void dropLinks() {
        for (Link link : links) {
            close(link);
        }
    }

    public int registerCount() {
        return registers.get();
    }

    public int keepAliveCount() {
        return keepAlives.get();
    }

    /** Pushes a packet to every registered link of the user; returns how many links got it. */
    public int push(long uid, String command, byte[] payload) {
        int sent = 0;
        for (Link link : links) {
            User user = link.user;
            if (user != null && user.uid == uid && link.sessionKey != null) {
                ImBasic.DownstreamPayload down = new ImBasic.DownstreamPayload();
                down.command = command;
                down.payloadData = payload;
                down.seqId = pushSeqs.incrementAndGet();
                if (write(link, down, ENCRYPTION_SESSION_KEY, link.sessionKey)) {
                    sent++;
                }
            }
        }
        return sent;
    }

    private void serve(Link link) {
        try {
            DataInputStream input = new DataInputStream(link.socket.getInputStream());
            while (true) {
                byte[] meta = new byte[12];
                input.readFully(meta);
                if ((meta[0] & 0xff) != 0xAB || (meta[1] & 0xff) != 0xCD) {
                    break;
                }
                byte[] headerBytes = new byte[ByteConvertUtils.bytesToInt(meta, 4)];
                byte[] payload = new byte[ByteConvertUtils.bytesToInt(meta, 8)];
                input.readFully(headerBytes);
                input.readFully(payload);
                onPacket(link, ImBasic.PacketHeader.parseFrom(headerBytes), payload);
            }
        } catch (IOException e) {
            // the client went away, or the link was dropped
        } finally {
            close(link);
        }
    }

    private void onPacket(Link link, ImBasic.PacketHeader header, byte[] payload) throws InvalidProtocolBufferNanoException {
        link.appId = header.appId;
        User user = link.user;
        byte[] key = null;
        if (header.encryptionMode == ENCRYPTION_SERVICE_TOKEN && header.tokenInfo != null) {
            user = usersByToken.get(new String(header.tokenInfo.token, StandardCharsets.UTF_8));
            key = user != null ? user.sSecurity : null;
        } else if (header.encryptionMode == ENCRYPTION_SESSION_KEY) {
            key = link.sessionKey;
        }
        byte[] plain = header.encryptionMode == ENCRYPTION_NONE ? payload : Cryptor.decrypt(payload, key);
        if (plain == null) {
            // no key for it (an unknown token, or a session key of an older link)
            ImBasic.DownstreamPayload down = new ImBasic.DownstreamPayload();
            down.seqId = header.seqId;
            down.errorCode = header.encryptionMode == ENCRYPTION_SERVICE_TOKEN
                    ? ImResponse.LinkErrorCode.INVALID_TOKEN : ImResponse.LinkErrorCode.DECRYPT_FAIL;
            down.errorMsg = "can't decrypt";
            write(link, down, ENCRYPTION_NONE, null);
            return;
        }
        byte[] decoded = CompressionFactory.createCompression(header.encodingType).decompress(plain, header.decodedPayloadLen);
        ImBasic.UpstreamPayload up = ImBasic.UpstreamPayload.parseFrom(decoded);

        ImBasic.DownstreamPayload down = new ImBasic.DownstreamPayload();
        down.command = up.command;
        down.seqId = up.seqId;
        down.subBiz = up.subBiz;
        switch (up.command) {
            case "Basic.Handshake":
            case KwaiLinkCmd.PING: {
                ImBasic.PingResponse ping = new ImBasic.PingResponse();
                ping.clientIp = ipv4ToInt(link.socket.getInetAddress());
                ping.serverTimestamp = (int) (System.currentTimeMillis() / 1000);
                down.payloadData = MessageNano.toByteArray(ping);
                write(link, down, ENCRYPTION_NONE, null);
                return;
            }
            case "Basic.Register": {
                registers.incrementAndGet();
                link.user = user;
                link.sessionKey = new byte[16];
                random.nextBytes(link.sessionKey);
                ImBasic.RegisterResponse register = new ImBasic.RegisterResponse();
                register.sessKey = link.sessionKey;
                register.instanceId = instanceIds.incrementAndGet();
                ImBasic.AccessPoint self = new ImBasic.AccessPoint();
                self.addressType = ImBasic.AccessPoint.AddressType.kIPV4;
                self.ipV4 = ipv4ToInt(serverSocket.getInetAddress());
                self.port = port();
                register.accessPointsConfig = new ImBasic.AccessPointsConfig();
                register.accessPointsConfig.optimalAps = new ImBasic.AccessPoint[]{self};
                down.payloadData = MessageNano.toByteArray(register);
                write(link, down, ENCRYPTION_SERVICE_TOKEN, user.sSecurity);
                return;
            }
            case "Basic.KeepAlive": {
                keepAlives.incrementAndGet();
                ImBasic.KeepAliveResponse keepAlive = new ImBasic.KeepAliveResponse();
                keepAlive.serverMsec = System.currentTimeMillis() + clockOffset;
                down.errorCode = keepAliveErrorCode;
                down.payloadData = MessageNano.toByteArray(keepAlive);
                write(link, down, ENCRYPTION_SESSION_KEY, link.sessionKey);
                return;
            }
            case "Basic.Unregister":
                link.user = null;
                link.sessionKey = null;
                down.payloadData = MessageNano.toByteArray(new ImBasic.UnregisterResponse());
                write(link, down, ENCRYPTION_SESSION_KEY, key);
                return;
            default:
                if (up.command.startsWith(KwaiLinkCmd.PUSH_PREFIX)) {
                    return; // the ack of a push
                }
                Responder responder = responders.get(up.command);
                long uid = link.user != null ? link.user.uid : 0;
                down.payloadData = responder != null ? responder.respond(uid, up.payloadData) : up.payloadData;
                write(link, down, ENCRYPTION_SESSION_KEY, link.sessionKey);
        }
    }

    private synchronized boolean write(Link link, ImBasic.DownstreamPayload down, int encryptionMode, byte[] key) {
        byte[] plain = MessageNano.toByteArray(down);
        ImBasic.PacketHeader header = new ImBasic.PacketHeader();
        header.appId = link.appId;
        header.uid = link.user != null ? link.user.uid : 0;
        header.seqId = down.seqId;
        header.encryptionMode = encryptionMode;
        header.encodingType = plain.length > COMPRESS_THRESHOLD ? CompressionFactory.ENCODING_LZ4 : CompressionFactory.ENCODING_NONE;
        header.decodedPayloadLen = plain.length;
        byte[] compressed = CompressionFactory.createCompression(header.encodingType).compress(plain);
        byte[] body = encryptionMode == ENCRYPTION_NONE ? compressed : Cryptor.encrypt(compressed, key);
        byte[] headerBytes = MessageNano.toByteArray(header);
        try {
            OutputStream output = link.socket.getOutputStream();
            output.write(new byte[]{(byte) 0xAB, (byte) 0xCD, 0, 1});
            output.write(ByteConvertUtils.intToBytes(headerBytes.length));
            output.write(ByteConvertUtils.intToBytes(body.length));
            output.write(headerBytes);
            output.write(body);
            output.flush();
            return true;
        } catch (IOException e) {
            close(link);
            return false;
        }
    }

    private void close(Link link) {
        links.remove(link);
        try {
            link.socket.close();
        } catch (IOException ignored) {
        }
    }

    private static int ipv4ToInt(InetAddress address) {
        byte[] b = address.getAddress();
        return b.length != 4 ? 0 : (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | (b[3] & 0xff);
    }
}
