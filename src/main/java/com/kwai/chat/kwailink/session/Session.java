/*
 * Runs one client connection to a server through a chain of states: connect, handshake, register,
 * and then pings, keep-alives and ordinary requests. Public calls such as openSession, register or
 * sendRequest go to the current SessionState. The state either picks an ...ActionImpl method or
 * logs and drops the action, and each state change runs the new state's autoAct, so a connect
 * success starts the handshake and a failed register starts a disconnect. Most network work is
 * posted as a message to the connection and carried out in onMsgProc, while the connection reports
 * back through the IConnectionCallback methods. Sent requests wait in mRequestMap, keyed by
 * sequence number, until a response, timeout or disconnect removes them; push acks wait in
 * mAckOfPushMap until their send ends. Register and keep-alive replies refresh the shared server
 * address lists.
 */
package com.kwai.chat.kwailink.session;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.infra.klink.nano.ImBasic;
import com.kwai.chat.kwailink.account.KwaiLinkAccountManager;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.RuntimeManager;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.config.KwaiLinkServerTimeManager;
import com.kwai.chat.kwailink.connect.IConnection;
import com.kwai.chat.kwailink.connect.IConnectionCallback;
import com.kwai.chat.kwailink.connect.MsgProcessor;
import com.kwai.chat.kwailink.connect.QuicConnection;
import com.kwai.chat.kwailink.connect.TcpConnection;
import com.kwai.chat.kwailink.constants.KwaiLinkCmd;
import com.kwai.chat.kwailink.constants.KwaiLinkCode;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.debug.PacketRTT;
import com.kwai.chat.kwailink.dns.DomainManager;
import com.kwai.chat.kwailink.monitor.MonitorAgent;
import com.kwai.chat.kwailink.os.Device;
import com.kwai.chat.kwailink.session.utils.StreamUtils;
import com.kwai.chat.kwailink.utils.IpUtils;
import com.kwai.chat.kwailink.utils.StringUtils;
import com.kwai.chat.kwailink.utils.Utils;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.utils.NetworkUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each instance holds at most one connection in mConn at a time: connectActionImpl stops the old
 * connection before it makes a new one, and closeActionImpl stops it and drops the server profile.
 */
public class Session implements IConnectionCallback, MsgProcessor {

    private static final String TAG = "Session";
    /**
     * Starting size of mRecBuffer: 16 * 1024 = 16384 bytes. If the buffer later reports through
     * onBufferIncreasedFail, the sink disconnects the session.
     */
    private static final int SOCKET_RECV_BUFFER = 16 * 1024;
    /**
     * Sent timeout in ms for superFastPing. Because it differs from 6000, isFastCheckPing does not
     * match this ping. When it times out, it counts as an ordinary timed-out request, which
     * triggers a fast check ping if none is pending.
     */
    private static final int SUPER_FAST_PING_TIME_OUT = 3000;
    /**
     * Sent timeout in ms for fastCheckPing. isFastCheckPing recognises the fast check ping by this
     * exact value, and when that ping times out MSG_CHECK_TIMEOUT disconnects the session.
     */
    private static final int FAST_CHECK_PING_TIME_OUT = 6000;
    /**
     * Message codes passed through postMessage to the connection and switched on in onMsgProc; the
     * four values must stay distinct.
     */
    private static final int MSG_CONNECT = 1;
    private static final int MSG_SEND_REQUEST = 2;
    private static final int MSG_CHECK_TIMEOUT = 3;
    private static final int MSG_DISCONNECT = 4;

    /**
     * Reason handed to the callbacks by state changes that carry no failure; the OPEN_FAIL_REASON
     * values below go to onSessionOpenResult through setSessionState.
     */
    public static final int NO_REASON = -1;
    // 连接失败
    public static final int OPEN_FAIL_REASON_CONN_FAILED = 1;
    // 服务器profile 非法
    public static final int OPEN_FAIL_REASON_SERVER_PROFILE_INVALID = 2;
    // 服务器内部逻辑错误
    public static final int OPEN_FAIL_REASON_SERVER_INTERNAL_ERROR = 3;
    // 本地错误
    public static final int OPEN_FAIL_REASON_NATIVE_ERROR = 4;
    // 连接断开
    public static final int OPEN_FAIL_REASON_DISCONNECT = 5;
    // 解析注册resp失败
    public static final int OPEN_FAIL_REASON_REGISTER_RESPONSE_PARSE_FAIL = 6;

    /**
     * session 标识
     * <p>
     * NOTE：只有主链接session会更新RuntimeManager的收包时间
     */
    // 主链接
    public static final int SESSION_FLAG_MASTER = 1;
    // 尝试连接
    public static final int SESSION_FLAG_TRING = 0;
    // 放弃的session，握手成功后不再更新ip列表
    public static final int SESSION_FLAG_ABANDONED = 2;

    /**
     * One of the SESSION_FLAG values. It decides which callback setSessionState fires on a
     * disconnect, whether received packets refresh RuntimeManager, and whether a handshake reply
     * updates the client IP.
     */
    protected int mSessionFlag;
    /**
     * Unique per instance, taken from generateSessionNumber. It is also given to every connection
     * this session creates and shown in mLogTag.
     */
    protected int mSessionNumber;
    /**
     * Written by the constructor and by setSessionFlag, so the log prefix follows changes to the
     * flag.
     */
    protected String mLogTag;
    protected SessionCallback mSessionCallback;

    /**
     * Profile being connected or used. connectActionImpl sets it, MSG_CONNECT may overwrite its IP
     * with a resolved address, and close sets it to null. The monitor calls therefore fall back to
     * empty or zero values when it is null.
     */
    protected ServerProfile mServerProfile;
    /**
     * Endpoint built from the resolved IP right after connect is requested. It is volatile so that
     * reads through getConnectedServerAddress from another thread see the latest value.
     */
    protected volatile SessionManager.Endpoint mConnectedServerAddress;
    /**
     * Current TCP or QUIC connection. It is null before the first connect, after close, and after
     * a start that failed.
     */
    protected IConnection mConn;
    /**
     * Requests waiting for a reply, keyed by sequence number. MSG_SEND_REQUEST fills it; a
     * matching reply, MSG_CHECK_TIMEOUT or failAllRequests removes entries. Unregister and push
     * commands are never stored here.
     */
    protected final ConcurrentHashMap<Long, Request> mRequestMap = new ConcurrentHashMap<>(32);
    /**
     * Acks this session sends for server pushes, keyed by the push's sequence number. An entry
     * leaves in onSendEnd once its bytes are out, or in failAllRequests if the link drops first.
     */
    protected final ConcurrentHashMap<Long, Request> mAckOfPushMap = new ConcurrentHashMap<>(32);

    /**
     * Gathers raw socket bytes and passes each complete packet to mRecBufSink; onDisconnect resets
     * it so partial data from a dead link is not joined to the next one.
     */
    protected ReceiveBuffer mRecBuffer;
    /**
     * Written from connection callbacks and message handling, and read by the public is... checks,
     * hence volatile.
     */
    protected volatile SessionState mCurrentState = SessionState.STATE_NO_CONNECT;

    /**
     * Each constant's act maps an action to an ...ActionImpl call, and any action a state does not
     * list is only logged. setSessionState runs autoAct after every change, which lets a state
     * start its follow-up step by itself.
     */
    enum SessionState {

        /**
         * Before any connection, or after an open failed. Connect, handshake and ping all start a
         * connection, with o taken as the ServerProfile.
         */
        STATE_NO_CONNECT {
            @Override
            void act(SessionAction sa, Object o, Session session) {
                switch (sa) {
                    case ACTION_CONNECT:
                    case ACTION_HANDSHAKE:
                    case ACTION_PING: {
                        session.connectActionImpl((ServerProfile) o);
                        break;
                    }
                    case ACTION_CLOSE: {
                        session.closeActionImpl();
                        break;
                    }
                    default: {
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + sa);
                    }
                }
            }
        },

        /**
         * Socket up but not handshaken. Keep-alive and ping in this state go straight to register,
         * without a handshake.
         */
        STATE_CONNECTED {
            @Override
            void act(SessionAction sa, Object o, Session session) {
                switch (sa) {
                    case ACTION_HANDSHAKE: {
                        session.handshakeActionImpl();
                        break;
                    }
                    case ACTION_CLOSE: {
                        session.closeActionImpl();
                        break;
                    }
                    case ACTION_KEEP_ALIVE:
                    case ACTION_PING: {
                        session.registerActionImpl();
                        break;
                    }
                    case ACTION_CHECK_REQUEST_TIME_OUT: {
                        session.checkRequestTimeOutActionImpl();
                        break;
                    }
                    case ACTION_DISCONNECT: {
                        session.disconnectActionImpl();
                        break;
                    }
                    default: {
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + sa);
                    }
                }
            }

            // Entering this state sends the handshake at once, so a successful onConnect leads
            // directly to STATE_HANDSHAKING.
            @Override
            void autoAct(Session session) {
                session.handshakeActionImpl();
            }
        },

        /**
         * Handshake sent. Until the handshake listener moves the state on, only close, timeout
         * checks and disconnect are handled.
         */
        STATE_HANDSHAKING {
            @Override
            void act(SessionAction sa, Object o, Session session) {
                switch (sa) {
                    case ACTION_CLOSE: {
                        session.closeActionImpl();
                        break;
                    }
                    case ACTION_CHECK_REQUEST_TIME_OUT: {
                        session.checkRequestTimeOutActionImpl();
                        break;
                    }
                    case ACTION_DISCONNECT: {
                        session.disconnectActionImpl();
                        break;
                    }
                    default: {
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + sa);
                    }
                }
            }
        },

        /**
         * Handshake answered. Register, re-register, ping and keep-alive all send a register
         * request from here.
         */
        STATE_HANDSHAKED {
            @Override
            void act(SessionAction sa, Object o, Session session) {
                switch (sa) {
                    case ACTION_PING:
                    case ACTION_KEEP_ALIVE:
                    case ACTION_RE_REGISTER:
                    case ACTION_REGISTER: {
                        session.registerActionImpl();
                        break;
                    }
                    case ACTION_CLOSE: {
                        session.closeActionImpl();
                        break;
                    }
                    case ACTION_CHECK_REQUEST_TIME_OUT: {
                        session.checkRequestTimeOutActionImpl();
                        break;
                    }
                    case ACTION_DISCONNECT: {
                        session.disconnectActionImpl();
                        break;
                    }
                    default: {
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + sa);
                    }
                }
            }
        },

        /**
         * Register sent. Further register attempts are dropped here, and registerActionImpl also
         * rejects them while this state holds.
         */
        STATE_REGISTERING {
            @Override
            void act(SessionAction sa, Object o, Session session) {
                switch (sa) {
                    case ACTION_CLOSE: {
                        session.closeActionImpl();
                        break;
                    }
                    case ACTION_CHECK_REQUEST_TIME_OUT: {
                        session.checkRequestTimeOutActionImpl();
                        break;
                    }
                    case ACTION_DISCONNECT: {
                        session.disconnectActionImpl();
                        break;
                    }
                    default: {
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + sa);
                    }
                }
            }
        },

        /**
         * Fully open. This is the only state that sends regular, fast and super fast pings,
         * keep-alives, unregister and caller requests.
         */
        STATE_REGISTERED {
            @Override
            void act(SessionAction sa, Object o, Session session) {
                switch (sa) {
                    case ACTION_PING: {
                        session.pingActionImpl();
                        break;
                    }
                    case ACTION_CLOSE: {
                        session.closeActionImpl();
                        break;
                    }
                    case ACTION_KEEP_ALIVE: {
                        session.keepAliveActionImpl((String) o);
                        break;
                    }
                    case ACTION_CHECK_REQUEST_TIME_OUT: {
                        session.checkRequestTimeOutActionImpl();
                        break;
                    }
                    case ACTION_DISCONNECT: {
                        session.disconnectActionImpl();
                        break;
                    }
                    case ACTION_RE_REGISTER: {
                        session.reRegisterActionImpl();
                        break;
                    }
                    case ACTION_FAST_PING: {
                        session.fastCheckPingActionImpl();
                        break;
                    }
                    case ACTION_SUPER_FAST_PING: {
                        session.superFastPingActionImpl();
                        break;
                    }
                    case ACTION_SEND_REQUEST: {
                        session.sendRequestActionImpl((Request) o);
                        break;
                    }
                    case ACTION_UNREGISTER: {
                        session.unregisterActionImpl();
                        break;
                    }
                    default: {
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + sa);
                    }
                }
            }
        },

        /**
         * Register failed. Besides the usual close, timeout and disconnect handling, a plain
         * register may be retried from here.
         */
        STATE_REGISTERED_FAIL {
            // Entering this state posts a disconnect immediately, so a failed register ends the
            // connection unless the owner registers again first.
            @Override
            void autoAct(Session session) {
                session.disconnectActionImpl();
            }

            @Override
            void act(SessionAction sa, Object o, Session session) {
                switch (sa) {
                    case ACTION_CLOSE: {
                        session.closeActionImpl();
                        break;
                    }
                    case ACTION_CHECK_REQUEST_TIME_OUT: {
                        session.checkRequestTimeOutActionImpl();
                        break;
                    }
                    case ACTION_DISCONNECT: {
                        session.disconnectActionImpl();
                        break;
                    }
                    case ACTION_REGISTER: {
                        session.registerActionImpl();
                        break;
                    }
                    default: {
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + sa);
                    }
                }
            }
        },

        // 这种状态session实例也可以用于发起connect
        STATE_DISCONNECT {
            @Override
            void act(SessionAction sa, Object o, Session session) {
                switch (sa) {
                    case ACTION_PING:
                    case ACTION_CONNECT: {
                        session.connectActionImpl((ServerProfile) o);
                        break;
                    }
                    case ACTION_CLOSE: {
                        session.closeActionImpl();
                        break;
                    }
                    case ACTION_SEND_REQUEST: {
                        // Requests sent while disconnected fail at once with -1001. This is the
                        // same code used when the connection refuses a send and when a disconnect
                        // cuts off pending requests.
                        session.notifyResponseFail((Request) o, -1001);
                        break;
                    }
                    default: {
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + sa);
                    }
                }
            }
        },

        /**
         * Has no overrides, so the empty default act and autoAct apply and every action is dropped
         * without a log line.
         */
        STATE_CLOSED;

        /**
         * Default for states with no follow-up step; only STATE_CONNECTED and
         * STATE_REGISTERED_FAIL override it.
         */
        void autoAct(Session session) {

        }

        void act(SessionAction sa, Object o, Session session) {
        }
    }

    enum SessionAction {

        ACTION_CONNECT,

        ACTION_HANDSHAKE,

        ACTION_REGISTER,

        ACTION_PING,

        ACTION_FAST_PING,

        ACTION_SUPER_FAST_PING,

        ACTION_UNREGISTER,

        ACTION_KEEP_ALIVE,

        ACTION_CHECK_REQUEST_TIME_OUT,

        ACTION_SEND_REQUEST,

        ACTION_DISCONNECT,

        ACTION_RE_REGISTER,

        ACTION_CLOSE,
    }

    /**
     * Reports session results to the owner. onSessionReceivedInvalidPacket is called from onRecv,
     * and the other three are called only from setSessionState.
     */
    interface SessionCallback {

        void onSessionOpenResult(Session session, boolean success, int reason);

        void onSessionRegisterResult(Session session, boolean success, int reason);

        void onSessionDisconnect(Session session);

        void onSessionReceivedInvalidPacket(Session session, int errCode);
    }

    /**
     * Shared by all sessions, so numbers stay unique across instances; the first session gets 1.
     */
    protected static AtomicInteger sUniqueSessionNumber = new AtomicInteger(1);
    protected long mConnectStartTime = 0L;
    protected long mConnectDoneTime = 0L;
    protected long mHandshakeStartTime = 0L;
    protected long mOpenSessionDoneTime = 0L;
    /**
     * Counts re-register attempts since the last register reply. reRegister disconnects once the
     * count passes 1, and the register listener resets it to 0 on any reply.
     */
    protected int mReRegisterTryCount = 0;

    /**
     * Time from the start of MSG_CONNECT to entering STATE_HANDSHAKED, both on the elapsedRealtime
     * clock. For example, start 5000 and done 5420 give 420 ms. The value only means something
     * after a handshake has succeeded.
     */
    public long getOpenSessionTimecost() {
        return mOpenSessionDoneTime - mConnectStartTime;
    }

    /**
     * Time from sending the handshake to entering STATE_HANDSHAKED, measured on the same clock.
     */
    public long getHandshakeTimecost() {
        return mOpenSessionDoneTime - mHandshakeStartTime;
    }

    public int getSessionNumber() {
        return mSessionNumber;
    }

    public ServerProfile getServerProfile() {
        return mServerProfile;
    }

    public SessionManager.Endpoint getConnectedServerAddress() {
        return mConnectedServerAddress;
    }

    public boolean isMasterSesion() {
        return mSessionFlag == SESSION_FLAG_MASTER;
    }

    public boolean isTryingSesion() {
        return mSessionFlag == SESSION_FLAG_TRING;
    }

    public boolean isAbandonedSesion() {
        return mSessionFlag == SESSION_FLAG_ABANDONED;
    }

    /**
     * Rebuilds the log tag together with the flag. For example, session number 3 with flag 1 gets
     * the tag Session[No:3, Flag:1].
     */
    public void setSessionFlag(int flag) {
        mSessionFlag = flag;
        mLogTag = String.format("%s[No:%d, Flag:%d]", TAG, mSessionNumber, mSessionFlag);
    }

    public boolean isHandshaking() {
        return mCurrentState == SessionState.STATE_HANDSHAKING;
    }

    public boolean isRegistering() {
        return mCurrentState == SessionState.STATE_REGISTERING;
    }

    public boolean isRegistered() {
        return mCurrentState == SessionState.STATE_REGISTERED;
    }

    public boolean isClosed() {
        return mCurrentState == SessionState.STATE_CLOSED;
    }

    /**
     * Each public entry point hands one action to the current state, which decides whether
     * anything happens. In a state that does not list the action the call is only logged, and once
     * the session is closed it is dropped silently.
     */
    public void openSession(ServerProfile sp) {
        mCurrentState.act(SessionAction.ACTION_CONNECT, sp, Session.this);
    }

    public void register() {
        mCurrentState.act(SessionAction.ACTION_REGISTER, mServerProfile, Session.this);
    }

    /**
     * Allows two re-registers before disconnecting. At counts 0 and 1 the call re-registers and
     * raises the count to 1 and then 2; at 2 the next call disconnects instead. A register reply
     * sets the count back to 0.
     */
    public void reRegister() {
        if (mReRegisterTryCount > 1) {
            mCurrentState.act(SessionAction.ACTION_DISCONNECT, mServerProfile, Session.this);
        } else {
            mReRegisterTryCount++;
            mCurrentState.act(SessionAction.ACTION_RE_REGISTER, mServerProfile, Session.this);
        }
    }

    public void keepAlive(String opaque) {
        mCurrentState.act(SessionAction.ACTION_KEEP_ALIVE, opaque, Session.this);
    }

    public void unregister() {
        mCurrentState.act(SessionAction.ACTION_UNREGISTER, null, Session.this);
    }

    public void sendRequest(Request r) {
        mCurrentState.act(SessionAction.ACTION_SEND_REQUEST, r, Session.this);
    }

    public void checkRequestTimeOut() {
        mCurrentState.act(SessionAction.ACTION_CHECK_REQUEST_TIME_OUT, null, Session.this);
    }

    public void ping() {
        mCurrentState.act(SessionAction.ACTION_PING, mServerProfile, Session.this);
    }

    public void fastCheckPing() {
        mCurrentState.act(SessionAction.ACTION_FAST_PING, mServerProfile, Session.this);
    }

    public void superFastPing() {
        mCurrentState.act(SessionAction.ACTION_SUPER_FAST_PING, mServerProfile, Session.this);
    }

    public void close() {
        mCurrentState.act(SessionAction.ACTION_CLOSE, null, Session.this);
    }

    /**
     * A single handler is reused for every received packet; onRecvDownStream sets its data right
     * before calling handle, so the two calls must stay together.
     */
    protected final SessionRecvPacketDataHandler mRecvPacketDataHandler = new SessionRecvPacketDataHandler();

    /**
     * Called when a fast check ping times out, when the receive buffer can't grow, and on
     * force-reconnect codes. It still goes through the state, so STATE_NO_CONNECT,
     * STATE_DISCONNECT and STATE_CLOSED ignore it.
     */
    private void disconnect() {
        mCurrentState.act(SessionAction.ACTION_DISCONNECT, null, Session.this);
    }

    /**
     * The receive buffer is created here with mRecBufSink. Field initializers run before the
     * constructor body, so the sink already exists when the buffer is made.
     */
    public Session(int sessionFlag, SessionCallback callback) {
        mSessionFlag = sessionFlag;
        mSessionCallback = callback;
        mSessionNumber = generateSessionNumber();
        mLogTag = String.format("%s[No:%d, Flag:%d]", TAG, mSessionNumber, mSessionFlag);

        mConn = null;
        mServerProfile = null;
        mRecBuffer = new ReceiveBuffer(mRecBufSink, SOCKET_RECV_BUFFER);
    }

    /**
     * Called through the receive buffer's onAddTimeout. The request with this seq gets one more
     * request timeout. Every other pending request whose sent timeout is still under three request
     * timeouts is extended by one as well. With a 10000 ms request timeout, another request at
     * 15000 moves to 25000, while one at 30000 stays unchanged.
     */
    private void addReadTimeout(long seq) {
        KwaiLinkLog.v(mLogTag, "addRTimeout, seq=" + seq);
        Request timeoutReq = null;
        // A seq of zero or below names no request, so only the other requests are considered.
        if (seq > 0) {
            timeoutReq = mRequestMap.get(seq);
            if (timeoutReq != null) {
                timeoutReq.addSentTimeOut(ConfigManager.getRequestTimeout());
            }
        }
        // 其他的req的timeout时长不能超过3倍requestTimeout
        for (Request req : mRequestMap.values()) {
            if (req != timeoutReq && req.getSentTimeOut() < 3 * ConfigManager.getRequestTimeout()) {
                req.addSentTimeOut(ConfigManager.getRequestTimeout());
            }
        }
    }

    /**
     * Answers a server push with a packet that carries the same command and sequence number and no
     * body. It is stored in mAckOfPushMap so that onSendEnd can report it acked and
     * failAllRequests can report it lost. It goes straight to sendRequestActionImpl, without
     * passing through the state machine.
     */
    private void sendPushPacketAck(String ackData, long seq) {
        PacketData dataAck = new PacketData();
        dataAck.setCommand(ackData);
        dataAck.setSeqNo(seq);
        dataAck.setData(null);
        Request ack = new Request(dataAck, null, true, (byte) 0x02, false, true);
        KwaiLinkLog.v(mLogTag, "send push ack, seq=" + ack.getSeqNo());
        mAckOfPushMap.put(seq, ack);
        sendRequestActionImpl(ack);
    }

    /**
     * Rebuilds the shared server lists from the access point configs of a register or keep-alive
     * reply. Each map is keyed by server IP, so an address that appears in several configs keeps
     * the profile built last. The serverType passed to buildServerProfile marks the source: 3 for
     * the forced last-connected point, 1 for optimal points, 4 for a backup domain and 5 for a
     * backup IP.
     */
    private void updateAccessPointsConfigs(List<ImBasic.AccessPointsConfig> apConfigs) {
        final Map<String, ServerProfile> quicRecently = new HashMap<>();
        final Map<String, ServerProfile> tcpRecently = new HashMap<>();
        final Map<String, ServerProfile> quicOptimal = new HashMap<>();
        final Map<String, ServerProfile> tcpOptimal = new HashMap<>();
        final Map<String, ServerProfile> tcpBackup = new HashMap<>();

        for (ImBasic.AccessPointsConfig apConfig : apConfigs) {
            if (apConfig.forceLastConnectedAp != null) {
                ServerProfile profile = buildServerProfile(apConfig.forceLastConnectedAp, 3);
                // Protocol 3 is set only for the two QUIC address types in buildServerProfile;
                // every other type is filed as TCP.
                if (profile.getProtocol() == 3) {
                    quicRecently.put(profile.getServerIP(), profile);
                } else {
                    tcpRecently.put(profile.getServerIP(), profile);
                }
            }

            if (apConfig.optimalAps != null && apConfig.optimalAps.length > 0) {
                for (int idx = 0; idx < apConfig.optimalAps.length; idx++) {
                    ServerProfile profile = buildServerProfile(apConfig.optimalAps[idx], 1);
                    if (profile.getProtocol() == 3) {
                        quicOptimal.put(profile.getServerIP(), profile);
                    } else {
                        tcpOptimal.put(profile.getServerIP(), profile);
                    }
                }
            }

            if (apConfig.backupAps != null && apConfig.backupAps.length > 0) {
                for (int idx = 0; idx < apConfig.backupAps.length; idx++) {
                    // addressType 2 为域名
                    if (apConfig.backupAps[idx].addressType == ImBasic.AccessPoint.AddressType.kDomain) {
                        // Each domain backup replaces the stored backup host, so the last one in
                        // the last config is the one kept.
                        final ServerProfile backupHostServer = buildServerProfile(apConfig.backupAps[idx], 4);
                        KwaiLinkIpInfoManager.getInstance().setRemoteBackupHostServer(backupHostServer);
                    } else {
                        ServerProfile profile = buildServerProfile(apConfig.backupAps[idx], 5);
                        // Non-domain backups are kept only when they use TCP; QUIC backup
                        // addresses are dropped.
                        if (profile.getProtocol() == 1) {
                            tcpBackup.put(profile.getServerIP(), profile);
                        }
                    }
                }
            }

            // Each config that carries ports replaces the port list, so the last such config
            // decides it.
            if (apConfig.availablePorts != null && apConfig.availablePorts.length > 0) {
                final List<Integer> ports = new ArrayList<>(apConfig.availablePorts.length);
                for (int port : apConfig.availablePorts) {
                    ports.add(port);
                }
                KwaiLinkIpInfoManager.getInstance().setRemotePortList(ports);
            }
        }

        KwaiLinkLog.i(TAG, "Update ip info, quic recent size = "
                + quicRecently.size() + ", tcp recent size = " + tcpRecently.size()
                + ", quic optimum size = " + quicOptimal.size() + ", tcp optimum size = "
                + tcpOptimal.size() + ", tcp backup size = " + tcpBackup.size());

        // The recent QUIC and TCP lists are replaced together when either of them has entries, so
        // one of them can be replaced by an empty list. When both are empty, the stored lists stay
        // as they were.
        if (!quicRecently.isEmpty() || !tcpRecently.isEmpty()) {
            KwaiLinkIpInfoManager.getInstance().setRecentlyQuicServers(new ArrayList<>(quicRecently.values()));
            KwaiLinkIpInfoManager.getInstance().setRecentlyTcpServers(new ArrayList<>(tcpRecently.values()));
        }

        // Same pairing as the recent lists: a reply with only TCP optimal points also clears the
        // optimal QUIC list.
        if (!quicOptimal.isEmpty() || !tcpOptimal.isEmpty()) {
            KwaiLinkIpInfoManager.getInstance().setOptimumQuicServerList(new ArrayList<>(quicOptimal.values()));
            KwaiLinkIpInfoManager.getInstance().setOptimumTcpServerList(new ArrayList<>(tcpOptimal.values()));
        }

        // The backup IP list is left unchanged when no TCP backup IP arrived.
        if (!tcpBackup.isEmpty()) {
            KwaiLinkIpInfoManager.getInstance().setRemoteBackupServerList(new ArrayList<>(tcpBackup.values()));
        }
    }

    /**
     * Turns one access point into a ServerProfile and picks the address text by type: the domain
     * as given, or an int or byte form turned into IPv4 or IPv6 text. An unlisted type leaves the
     * IP null and the protocol at 1, which is TCP. A null point returns null.
     */
    private ServerProfile buildServerProfile(ImBasic.AccessPoint ap, int serverType) {
        if (ap == null) {
            return null;
        }
        String serverIP = null;
        int protocol = 1;
        switch (ap.addressType) {
            case ImBasic.AccessPoint.AddressType.kDomain: {
                serverIP = ap.domain;
                break;
            }
            case ImBasic.AccessPoint.AddressType.kIPV4: {
                serverIP = IpUtils.intToIPv4(ap.ipV4);
                break;
            }
            case ImBasic.AccessPoint.AddressType.kIPV6: {
                serverIP = IpUtils.bytesToIPv6(ap.ipV6);
                break;
            }
            case ImBasic.AccessPoint.AddressType.kQuic: {
                serverIP = IpUtils.intToIPv4(ap.quic);
                protocol = 3;
                break;
            }
            case ImBasic.AccessPoint.AddressType.kQuicV6: {
                serverIP = IpUtils.bytesToIPv6(ap.quicV6);
                protocol = 3;
                break;
            }
        }
        KwaiLinkLog.v(mLogTag, "updateAPC type = " + serverType + " protocol = " + ap.addressType + " Ip " + serverIP);
        // quic协议随机端口
        int port = (protocol == 3 ? 8001 + (int) (Math.random() * (10 - 7)) : ap.port);
        return new ServerProfile(serverIP, port, protocol, serverType);
    }

    /**
     * Switches the state, then reports the result if usr is true and a callback exists, and
     * finally runs the new state's autoAct. The field is written before any callback runs, so a
     * callback sees the new state. autoAct runs even when usr is false.
     */
    private void setSessionState(SessionState ss, boolean usr, int reason) {
        SessionState oldState = mCurrentState;
        mCurrentState = ss;
        if (usr && mSessionCallback != null) {
            switch (mCurrentState) {
                case STATE_DISCONNECT: {
                    // An abandoned session's disconnect reaches nobody. A trying session is told
                    // only if it dropped before the handshake was answered; after that point its
                    // open success has already been reported.
                    if (isMasterSesion()) {
                        mSessionCallback.onSessionDisconnect(Session.this);
                    } else if (isTryingSesion() && (oldState == SessionState.STATE_CONNECTED ||
                            oldState == SessionState.STATE_HANDSHAKING)) {
                        // 快速反馈尝试链接结果，握手阶段也认为失败
                        mSessionCallback.onSessionOpenResult(Session.this, false, reason);
                    }
                    break;
                }
                case STATE_NO_CONNECT: {
                    mSessionCallback.onSessionOpenResult(Session.this, false, reason);
                    break;
                }
                // 通过了profile协商,则认为握手成功,无论是否注册
                case STATE_HANDSHAKED: {
                    // Sets the end time shared by getOpenSessionTimecost and getHandshakeTimecost,
                    // just before the owner hears of the success.
                    mOpenSessionDoneTime = SystemClock.elapsedRealtime();
                    mSessionCallback.onSessionOpenResult(Session.this, true, reason);
                    break;
                }
                case STATE_REGISTERED: {
                    mSessionCallback.onSessionRegisterResult(Session.this, true, reason);
                    break;
                }
                case STATE_REGISTERED_FAIL: {
                    mSessionCallback.onSessionRegisterResult(Session.this, false, reason);
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // Runs after the callbacks, so STATE_REGISTERED_FAIL posts its disconnect only once
        // onSessionRegisterResult(false) has returned.
        mCurrentState.autoAct(Session.this);
    }

    /**
     * Tells a fast check ping apart from other pings only by its 6000 ms sent timeout.
     * superFastPing's 3000 ms ping does not match.
     */
    private boolean isFastCheckPing(Request r) {
        return r.isPingRequest() && r.getSentTimeOut() == FAST_CHECK_PING_TIME_OUT;
    }

    /**
     * Hands a message to the connection, with this session as the processor. It returns false when
     * there is no connection, when the call throws NullPointerException, or when the connection
     * refuses the message. No caller in this class checks the result.
     */
    private boolean postMessage(int uMsg, Object lP, int wP) {
        if (mConn == null) {
            KwaiLinkLog.e(mLogTag, "postMsg uMsg=" + uMsg + ", mConn == null!");
            return false;
        }

        boolean ret = false;
        try {
            ret = mConn.postMessage(uMsg, lP, wP, this);
        } catch (NullPointerException e) {
            KwaiLinkLog.e(mLogTag, "postMsg uMsg=" + uMsg + ", NullPointerException");
            return false;
        }
        if (!ret) {
            KwaiLinkLog.e(mLogTag, "mMessage must be full! uMsg= " + uMsg);
        }
        return ret;
    }

    /**
     * Moves to STATE_CLOSED before stopping the connection, so any callback the stop causes sees
     * isClosed and onDisconnect reports nothing. usr is false, so the owner gets no callback
     * either. With no connection, nothing changes, not even the state.
     */
    private void closeActionImpl() {
        if (mConn != null) {
            KwaiLinkLog.v(mLogTag, "closeAImpl");
            setSessionState(SessionState.STATE_CLOSED, false, NO_REASON);
            mConn.stop();
            mConn = null;
            mServerProfile = null;
        } else {
            KwaiLinkLog.v(mLogTag, "closeAImpl mConn is null");
        }
    }

    private void connectActionImpl(ServerProfile sp) {
        KwaiLinkLog.v(mLogTag, "connectAImpl");
        // A null profile or protocol 0 fails at once; STATE_NO_CONNECT passes
        // SERVER_PROFILE_INVALID to onSessionOpenResult.
        if (sp == null || sp.getProtocol() == 0) {
            setSessionState(SessionState.STATE_NO_CONNECT, true, OPEN_FAIL_REASON_SERVER_PROFILE_INVALID);
            return;
        }

        KwaiLinkLog.v(mLogTag, "connectAImpl sp=" + sp);
        // 关闭原来的连接
        if (mConn != null) {
            mConn.stop();
            mConn = null;
        }
        // 新建连接，1 为tcp，3 为quic
        if (sp.getProtocol() == 1) {
            mConn = new TcpConnection(this, mSessionNumber);
        } else if (sp.getProtocol() == 3) {
            mConn = new QuicConnection(this, mSessionNumber);
        }
        // Stored before start so that MSG_CONNECT, which runs later, can read the address.
        mServerProfile = sp;
        boolean startResult = false;
        try {
            startResult = mConn.start();
        } catch (Exception e) {
            KwaiLinkLog.e(mLogTag, "connectAImpl start failed", e);
        }
        // A start that fails or throws drops the connection and reports NATIVE_ERROR. Otherwise
        // the actual connect happens later, when MSG_CONNECT is handled.
        if (!startResult) {
            if (mConn != null) {
                mConn.stop();
                mConn = null;
            }
            setSessionState(SessionState.STATE_NO_CONNECT, true, OPEN_FAIL_REASON_NATIVE_ERROR);
            return;
        }
        postMessage(MSG_CONNECT, null, 0);
    }

    /**
     * Second-round post-register ping with a 6000 ms timeout. MSG_CHECK_TIMEOUT sends one after
     * other requests time out, and disconnects if this ping itself times out.
     */
    private void fastCheckPingActionImpl() {
        ImBasic.PingRequest preq = new ImBasic.PingRequest();
        preq.pingType = ImBasic.PingRequest.PingType.kPostRegister;
        preq.pingRound = 2;

        PacketData p = new PacketData();
        p.setCommand(KwaiLinkCmd.PING);
        p.setSeqNo(KwaiLinkGlobal.getSequence());
        p.setData(MessageNano.toByteArray(preq));

        Request r = new Request(p, mPingRspListener, true, (byte) 0, false);
        r.setSentTimeOut(FAST_CHECK_PING_TIME_OUT);
        KwaiLinkLog.v(mLogTag, "start fastPing, seq=" + r.getSeqNo());
        sendRequestActionImpl(r);
    }

    /**
     * Builds the same packet as fastCheckPing but with a 3000 ms timeout. Since isFastCheckPing
     * does not match it, its timeout leads to a fast check ping rather than a direct disconnect.
     */
    private void superFastPingActionImpl() {
        ImBasic.PingRequest preq = new ImBasic.PingRequest();
        preq.pingType = ImBasic.PingRequest.PingType.kPostRegister;
        preq.pingRound = 2;

        PacketData p = new PacketData();
        p.setCommand(KwaiLinkCmd.PING);
        p.setSeqNo(KwaiLinkGlobal.getSequence());
        p.setData(MessageNano.toByteArray(preq));

        Request r = new Request(p, mPingRspListener, true, (byte) 0, false);
        r.setSentTimeOut(SUPER_FAST_PING_TIME_OUT);
        KwaiLinkLog.v(mLogTag, "start superFastPing, seq=" + r.getSeqNo());
        sendRequestActionImpl(r);
    }

    /**
     * First-round ping used in the registered state. No sent timeout is set here, and replies
     * refresh the stored client IP.
     */
    private void pingActionImpl() {
        ImBasic.PingRequest preq = new ImBasic.PingRequest();
        preq.pingType = ImBasic.PingRequest.PingType.kPostRegister;
        preq.pingRound = 1;

        PacketData p = new PacketData();
        p.setCommand(KwaiLinkCmd.PING);
        p.setSeqNo(KwaiLinkGlobal.getSequence());
        p.setData(MessageNano.toByteArray(preq));

        Request r = new Request(p, mPingRspListener, true, (byte) 0, true);
        KwaiLinkLog.v(mLogTag, "start ping, seq=" + r.getSeqNo());
        sendRequestActionImpl(r);
    }

    /**
     * Sends a pre-register ping under the command Basic.Handshake, and only then enters
     * STATE_HANDSHAKING, with usr false so no callback fires. The start time taken here feeds
     * getHandshakeTimecost.
     */
    private void handshakeActionImpl() {
        ImBasic.PingRequest preq = new ImBasic.PingRequest();
        preq.pingType = ImBasic.PingRequest.PingType.kPriorRegister;
        preq.pingRound = 0;

        PacketData p = new PacketData();
        p.setCommand("Basic.Handshake");
        p.setSeqNo(KwaiLinkGlobal.getSequence());
        p.setData(MessageNano.toByteArray(preq));

        Request r = new Request(p, mHandShakeRspListener, true, (byte) 0, true);
        KwaiLinkLog.v(mLogTag, "start handshake, seq=" + r.getSeqNo());
        mHandshakeStartTime = SystemClock.elapsedRealtime();
        sendRequestActionImpl(r);
        setSessionState(SessionState.STATE_HANDSHAKING, false, NO_REASON);
    }

    /**
     * Holds the same lock as registerActionImpl, so a re-register and a register can't both build
     * and send a request at the same moment.
     */
    private synchronized void reRegisterActionImpl() {
        registerActionImpl();
    }

    /**
     * Builds Basic.Register from app, device, environment, push token and common info, sends it,
     * and enters STATE_REGISTERING. The check at the top and the state change at the bottom are
     * inside one synchronized body, so a second caller waiting on the lock finds STATE_REGISTERING
     * and stops.
     */
    private synchronized void registerActionImpl() {
        // A caller that waited for the lock while another register was going out lands here and
        // sends nothing.
        if (mCurrentState == SessionState.STATE_REGISTERING) {
            KwaiLinkLog.v(mLogTag, "is registering, cancel registerAImpl");
            return;
        }

        ImBasic.RegisterRequest regReq = new ImBasic.RegisterRequest();

        ImBasic.AppInfo appInfo = new ImBasic.AppInfo();
        appInfo.appName = StringUtils.getStringNotNull(KwaiLinkGlobal.getClientAppInfo().getAppName());
        appInfo.appVersion = StringUtils.getStringNotNull(KwaiLinkGlobal.getClientAppInfo().getAppVersionName());
        appInfo.appChannel = StringUtils.getStringNotNull(KwaiLinkGlobal.getClientAppInfo().getAppReleaseChannel());
        // 设置sdkVersion和扩展信息
        if (KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap() != null &&
                KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap().size() > 0) {
            if (KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap().containsKey("sdkVersion")) {
                appInfo.sdkVersion = StringUtils.getStringNotNull(KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap().get("sdkVersion"));
            }
            // The whole extension map is sent too, sdkVersion entry included.
            appInfo.extensionInfo = KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap();
        }
        regReq.appInfo = appInfo;

        ImBasic.DeviceInfo deviceInfo = new ImBasic.DeviceInfo();
        deviceInfo.platformType = ImBasic.DeviceInfo.PlatformType.kAndroid;
        deviceInfo.deviceModel = Build.MODEL;
        deviceInfo.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        deviceInfo.deviceId = KwaiLinkGlobal.getClientAppInfo().getDeviceId();
        //作为兜底使用
        if (Utils.isInvalidStr(deviceInfo.deviceId)) {
            deviceInfo.deviceId = Azeroth.get().getCommonParams().getDeviceId();
        }
        deviceInfo.softDid = StringUtils.getStringNotNull(KwaiLinkGlobal.getClientAppInfo().getSoftDid());
        deviceInfo.kwaiDid = StringUtils.getStringNotNull(KwaiLinkGlobal.getClientAppInfo().getKwaiDid());
        deviceInfo.manufacturer = Build.MANUFACTURER;
        String deviceName = KwaiLinkGlobal.getClientAppInfo().getDeviceName();
        // Re-encodes the name: the bytes in the platform default charset are read back as UTF-8.
        // Android's default charset is UTF-8, so the text normally stays the same.
        if (!TextUtils.isEmpty(deviceName)) {
            try {
                deviceInfo.deviceName = new String(deviceName.getBytes(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // ignore
            }
        }
        regReq.deviceInfo = deviceInfo;

        ImBasic.EnvInfo envInfo = new ImBasic.EnvInfo();
        // The network type is fixed to WIFI here; the live network type goes into ztCommon.net
        // below.
        envInfo.networkType = ImBasic.EnvInfo.NetworkType.kWIFI;
        regReq.envInfo = envInfo;

        final List<PushTokenInfo> pushTokenInfoList = ConfigManager.getPushTokenInfoList();
        final List<ImBasic.PushServiceToken> pushServiceTokenInfoList = new ArrayList<>();
        // Tokens with empty text are skipped. Every other token becomes one PushServiceToken
        // carrying its type, pass-through flag and UTF-8 bytes.
        if (pushTokenInfoList != null && !pushTokenInfoList.isEmpty()) {
            for (PushTokenInfo info : pushTokenInfoList) {
                if (!TextUtils.isEmpty(info.token)) {
                    final ImBasic.PushServiceToken token = new ImBasic.PushServiceToken();
                    token.pushType = info.type;
                    token.isPassThrough = info.isPassthrough;
                    final byte[] tokenBytes = getPushTokenBytes(info.token);
                    if (tokenBytes != null) {
                        token.token = tokenBytes;
                    }
                    pushServiceTokenInfoList.add(token);
                    KwaiLinkLog.v(mLogTag, "register info.type=" + info.type + "，tokenPush.size=" + tokenBytes.length);
                }
            }
        }
        if (pushServiceTokenInfoList.size() > 0) {
            regReq.pushServiceTokenList = pushServiceTokenInfoList.toArray(new ImBasic.PushServiceToken[pushServiceTokenInfoList.size()]);
        }

        // Presence is set to online; the active status follows RuntimeManager.isForeground at the
        // moment of sending.
        regReq.presenceStatus = ImBasic.RegisterRequest.PresenceStatus.kPresenceOnline;
        regReq.appActiveStatus = (RuntimeManager.isForeground() ? ImBasic.RegisterRequest.ActiveStatus.kAppInForeground : ImBasic.RegisterRequest.ActiveStatus.kAppInBackground);
        regReq.instanceId = ConfigManager.getInstanceId();
        regReq.keepaliveIntervalSec = ConfigManager.getHeartBeatIntervalInSecond();
        ImBasic.ZtCommonInfo ztCommon = new ImBasic.ZtCommonInfo();
        ztCommon.appVer = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getAppVer());
        ztCommon.c = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getC());
        ztCommon.clientIp = KwaiLinkGlobal.getZtCommonInfo().getClientIp();
        ztCommon.countryCode = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getCountryCode());
        ztCommon.did = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getDid());
        ztCommon.kpf = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getKpf());
        // kpn falls back to the product name from the common parameters when the configured value
        // is empty.
        ztCommon.kpn = TextUtils.isEmpty(KwaiLinkGlobal.getZtCommonInfo().getKpn()) ?
                StringUtils.getStringNotNull(Azeroth.get().getCommonParams().getProductName()) : KwaiLinkGlobal.getZtCommonInfo().getKpn();
        ztCommon.language = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getLanguage());
        ztCommon.lat = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getLat());
        ztCommon.lon = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getLon());
        ztCommon.mod = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getMod());
        ztCommon.net = NetworkUtils.getSimpleActiveNetworkTypeName(KwaiLinkGlobal.getContext());
        ztCommon.sys = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getSys());
        ztCommon.uid = KwaiLinkGlobal.getZtCommonInfo().getUid();
        ztCommon.ver = StringUtils.getStringNotNull(KwaiLinkGlobal.getZtCommonInfo().getVer());
        regReq.ztCommonInfo = ztCommon;
        regReq.ipv6Available = IpUtils.isIPv6Available();
        KwaiLinkLog.v(mLogTag, "registerActionImpl, ipv6Available=" + regReq.ipv6Available);

        PacketData p = new PacketData();
        p.setCommand("Basic.Register");
        p.setSeqNo(KwaiLinkGlobal.getSequence());
        p.setData(MessageNano.toByteArray(regReq));

        // The reply goes to mRegistRspListener, which moves the state to STATE_REGISTERED or
        // STATE_REGISTERED_FAIL.
        Request r = new Request(p, mRegistRspListener, true, (byte) 1, false);
        KwaiLinkLog.v(mLogTag, "start register, seq=" + r.getSeqNo() + ", instId=" + ConfigManager.getInstanceId());
        sendRequestActionImpl(r);
        // The state changes after the send is posted; the mRequestMap entry is only added later,
        // when onMsgProc handles the message.
        setSessionState(SessionState.STATE_REGISTERING, false, NO_REASON);
    }

    /**
     * Builds Basic.KeepAlive with presence, active status, push tokens, heartbeat interval and
     * IPv6 availability, and attaches opaque to the Request as it is. The server time manager is
     * told about the send before the request is posted, and the listener later passes it the
     * reply's serverMsec.
     */
    private void keepAliveActionImpl(String opaque) {
        ImBasic.KeepAliveRequest kalReq = new ImBasic.KeepAliveRequest();
        kalReq.presenceStatus = ImBasic.RegisterRequest.PresenceStatus.kPresenceOnline;
        kalReq.appActiveStatus = (RuntimeManager.isForeground() ? ImBasic.RegisterRequest.ActiveStatus.kAppInForeground : ImBasic.RegisterRequest.ActiveStatus.kAppInBackground);

        final List<PushTokenInfo> pushTokenInfoList = ConfigManager.getPushTokenInfoList();
        final List<ImBasic.PushServiceToken> pushServiceTokenInfoList = new ArrayList<>();
        if (pushTokenInfoList != null && !pushTokenInfoList.isEmpty()) {
            for (PushTokenInfo info : pushTokenInfoList) {
                if (!TextUtils.isEmpty(info.token)) {
                    final ImBasic.PushServiceToken token = new ImBasic.PushServiceToken();
                    token.pushType = info.type;
                    final byte[] tokenBytes = getPushTokenBytes(info.token);
                    if (tokenBytes != null) {
                        token.token = tokenBytes;
                    }
                    token.isPassThrough = info.isPassthrough;
                    pushServiceTokenInfoList.add(token);
                    KwaiLinkLog.v(mLogTag, "keepalive info.type=" + info.type + "，tokenPush.size=" + tokenBytes.length);
                }
            }
        }
        if (pushServiceTokenInfoList.size() > 0) {
            kalReq.pushServiceTokenList = pushServiceTokenInfoList.toArray(new ImBasic.PushServiceToken[pushServiceTokenInfoList.size()]);
        }
        kalReq.keepaliveIntervalSec = ConfigManager.getHeartBeatIntervalInSecond();
        kalReq.ipv6Available = IpUtils.isIPv6Available();
        KwaiLinkLog.v(mLogTag, "keepAliveActionImpl, ipv6Available=" + kalReq.ipv6Available);

        PacketData p = new PacketData();
        p.setCommand("Basic.KeepAlive");
        p.setSeqNo(KwaiLinkGlobal.getSequence());
        p.setData(MessageNano.toByteArray(kalReq));

        Request r = new Request(p, mKeepAliveRspListener, true, (byte) 2, false);
        r.setOpaque(opaque);
        KwaiLinkLog.v(mLogTag, "start keepAlive, seq=" + r.getSeqNo());
        KwaiLinkServerTimeManager.getInstance().onKeepAliveRequestSent();
        sendRequestActionImpl(r);
    }

    /**
     * Sends Basic.Unregister with no listener. MSG_SEND_REQUEST keeps it out of mRequestMap, so it
     * is never timed out or failed by failAllRequests, and no state change follows.
     */
    private void unregisterActionImpl() {
        ImBasic.UnregisterRequest unReq = new ImBasic.UnregisterRequest();
        PacketData p = new PacketData();
        p.setCommand("Basic.Unregister");
        p.setSeqNo(KwaiLinkGlobal.getSequence());
        p.setData(MessageNano.toByteArray(unReq));
        // packetData is Unregister
        Request r = new Request(p, null, true, (byte) 2, false);
        KwaiLinkLog.v(mLogTag, "start unregister, seq=" + r.getSeqNo());
        sendRequestActionImpl(r);
    }

    /**
     * Wakes the connection, then posts the request; its bytes are built and sent when
     * MSG_SEND_REQUEST is handled. sendPushPacketAck calls this directly, which bypasses the state
     * machine.
     */
    private void sendRequestActionImpl(Request request) {
        if (request == null) {
            KwaiLinkLog.e(mLogTag, "sendReqAImpl request is null");
            return;
        }
        KwaiLinkLog.v(mLogTag, "sendReqAImpl, seq=" + request.getSeqNo() + ", mServerProfile=" + mServerProfile);
        if (mConn != null) {
            mConn.wakeUp();
        }
        postMessage(MSG_SEND_REQUEST, request, 0);
    }

    /**
     * Skips posting when nothing is pending; the actual scan runs in MSG_CHECK_TIMEOUT.
     */
    private void checkRequestTimeOutActionImpl() {
        if (mRequestMap.isEmpty()) {
            return;
        }
        postMessage(MSG_CHECK_TIMEOUT, null, 0);
    }

    /**
     * Only posts the message; the connection's disconnect is called when onMsgProc handles
     * MSG_DISCONNECT.
     */
    private void disconnectActionImpl() {
        postMessage(MSG_DISCONNECT, null, 0);
    }

    /**
     * Handles each posted message. For MSG_SEND_REQUEST, lP carries the Request; the other
     * messages read session fields instead. Any other uMsg is only logged.
     */
    @Override
    public void onMsgProc(int uMsg, Object lP, int wP) {
        switch (uMsg) {
            case MSG_CONNECT: {
                KwaiLinkLog.v(mLogTag, "onMsgProc, uMsg=" + uMsg + ", lP=" + lP + ", wP=" + wP);
                // close may clear the profile between connectActionImpl and this message, so a
                // missing profile fails the open.
                if (mServerProfile == null) {
                    KwaiLinkLog.e(mLogTag, "onMsgProc, mServerProfile is null");
                    setSessionState(SessionState.STATE_NO_CONNECT, true, OPEN_FAIL_REASON_SERVER_PROFILE_INVALID);
                    return;
                }
                String serverIP = mServerProfile.getServerIP();
                // A backup host name is resolved first. A failed lookup fails the open; a
                // successful one overwrites the profile's IP, so later uses of this profile get
                // the address.
                if (KwaiLinkIpInfoManager.getInstance().isBackupHost(serverIP)) {
                    serverIP = DomainManager.getInstance().getDomainIP(serverIP);
                    if (serverIP == null) {
                        setSessionState(SessionState.STATE_NO_CONNECT, true, OPEN_FAIL_REASON_SERVER_PROFILE_INVALID);
                        return;
                    } else {
                        mServerProfile.setServerIP(serverIP);
                    }
                }

                final SessionManager.Endpoint endpoint = SessionManager.createEndpoint(serverIP,
                        mServerProfile.getServerPort(), mServerProfile.getProtocol(),
                        mServerProfile.getServerType());
                // Recorded before connecting, so the last attempted address is known even if the
                // connect fails.
                SessionManager.getInstance().setLastConnectAddress(endpoint);

                KwaiLinkLog.i(mLogTag, "onMsgProc, connect to mServerProfile=" + mServerProfile);
                // Start time used by statisticsConnectResult and getOpenSessionTimecost.
                mConnectStartTime = SystemClock.elapsedRealtime();
                if (mConn != null) {
                    mConn.connect(serverIP, mServerProfile.getServerPort(),
                            mServerProfile.getProxyIP(), mServerProfile.getPorxyPort(),
                            ConfigManager.getConnetionTimeout(), 0);
                    // Set only after connect is requested, and from the resolved IP rather than
                    // the host name.
                    mConnectedServerAddress = SessionManager.createEndpoint(serverIP,
                            mServerProfile.getServerPort(), mServerProfile.getProtocol(),
                            mServerProfile.getServerType());
                }
                break;
            }
            case MSG_SEND_REQUEST: {
                KwaiLinkLog.v(mLogTag, "onMsgProc, uMsg=" + uMsg + ", lP=" + lP + ", wP=" + wP);
                Request request = (Request) lP;
                if (request == null) {
                    return;
                }
                //首包开始时间修改
                request.setSentTimeInElapsedRealtime();
                String sentCMD = request.getData().getCommand();
                byte[] data = request.toBytes();
                // "Basic.Unregister"和推送命令无需放入mRequestMap
                if (!"Basic.Unregister".equals(sentCMD) && !KwaiLinkCmd.isPushCmd(sentCMD)) {
                    // Stored before sending, so that a fast reply, onSendEnd and the timeout scan
                    // can all find the request by seq.
                    mRequestMap.put(request.getSeqNo(), request);
                }
                if (data != null) {
                    KwaiLinkLog.v(mLogTag, "send req");
                    // The sequence is narrowed to int for the connection. onSendEnd receives it as
                    // an int and widens it back to long to look up both maps.
                    if (!mConn.sendData(data, (int) request.getSeqNo(), request.getSentTimeOut())) {
                        // 投递发送数据报失败
                        mRequestMap.remove(request.getSeqNo());
                        notifyResponseFail(request, -1001);
                    }
                } else {
                    KwaiLinkLog.w(mLogTag, "send req, but data = null, cmd=" + sentCMD + ", seq=" + request.getSeqNo());
                    mRequestMap.remove(request.getSeqNo());
                    // -1003 marks a request whose bytes could not be built; the -1001 above marks
                    // a send the connection refused.
                    notifyResponseFail(request, -1003);
                }
                break;
            }
            case MSG_CHECK_TIMEOUT: {
                // Timed-out requests are removed during the scan and failed only after it ends, so
                // listener code never runs while the map is being walked.
                ConcurrentLinkedQueue<Request> timeoutRequestList = new ConcurrentLinkedQueue<>();
                boolean hasFastCheckPing = false;
                boolean fastCheckPingTimeout = false;
                for (long seq : mRequestMap.keySet()) {
                    Request r = mRequestMap.get(seq);
                    if (r != null) {
                        // Tracks whether a fast check ping is pending and whether it has expired;
                        // the decision after the loop uses both flags.
                        if (isFastCheckPing(r)) {
                            hasFastCheckPing = true;
                            if (r.isSentTimeout()) {
                                fastCheckPingTimeout = true;
                            }
                        }
                        if (r.isSentTimeout()) {
                            mRequestMap.remove(seq);
                            timeoutRequestList.add(r);
                        }
                    }
                }

                boolean hasTimeoutRequest = false;
                for (Request r : timeoutRequestList) {
                    hasTimeoutRequest = true;
                    KwaiLinkLog.e(mLogTag, "req read timeout, seq= " + r.getSeqNo());
                    MonitorAgent.onSendFailed(r, -1000,
                            mServerProfile != null ? mServerProfile.getServerIP() : "",
                            mServerProfile != null ? mServerProfile.getServerPort() : 0,
                            mServerProfile != null ? mServerProfile.getProtocol() : 0,
                            mServerProfile != null ? mServerProfile.getServerType() : 0);
                    // Only the listener hears of the -1000 failure. A request without a listener
                    // is reported to monitoring but, unlike in notifyResponseFail, not dispatched
                    // as a packet.
                    if (r.getResponseListener() != null) {
                        r.getResponseListener().onResponseFailed(-1000, null);
                    }
                    MonitorAgent.onMonitor(KwaiLinkGlobal.getClientIp(),
                            mServerProfile != null ? mServerProfile.getServerIP() : "",
                            mServerProfile != null ? mServerProfile.getServerPort() : 0,
                            mServerProfile != null ? mServerProfile.getProtocol() : 0,
                            mServerProfile != null ? mServerProfile.getServerType() : 0,
                            r.getCommand(), -1000,
                            r.getTimeSpanAfterSent(), r.getSeqNo(), Device.Network.getApnType(),
                            Device.Network.getApnName());
                }
                timeoutRequestList.clear();

                // An expired fast check ping disconnects the session. Otherwise, if something else
                // timed out and no fast check ping is pending, one is sent. For example, a request
                // times out and a 6000 ms ping goes out; if that ping also times out, the next
                // check disconnects.
                if (fastCheckPingTimeout) {
                    KwaiLinkLog.e(mLogTag, "M_CHECK_TIMEOUT, fast ping timeout, disconnect");
                    disconnect();
                } else {
                    if (!hasFastCheckPing && hasTimeoutRequest) {
                        // Goes through the state, so only a registered session actually sends it;
                        // in other states the call is only logged.
                        fastCheckPing();
                    }
                }
                break;
            }
            case MSG_DISCONNECT: {
                KwaiLinkLog.v(mLogTag, "onMsgProc, uMsg=" + uMsg + ", lP=" + lP + ", wP=" + wP);
                // Exceptions and Errors from the connection's disconnect are swallowed, and
                // nothing else runs for this message.
                try {
                    if (mConn != null) {
                        KwaiLinkLog.e(mLogTag, "M_DISCONNECT start " + uMsg);
                        mConn.disconnect();
                    }
                } catch (Exception ex) {
                    // ignore
                } catch (Error e) {
                    // ignore
                }
                break;
            }
            default: {
                KwaiLinkLog.e(mLogTag, "onMsgProc, unknown uMsg= " + uMsg);
                break;
            }
        }
    }

    /**
     * Success enters STATE_CONNECTED, whose autoAct sends the handshake. Failure reports
     * CONN_FAILED through STATE_NO_CONNECT. In both cases the result is recorded for monitoring
     * afterwards.
     */
    @Override
    public boolean onConnect(boolean succ, int errorcode) {
        KwaiLinkLog.i(mLogTag, "onConnect succ=" + succ + ", errCode=" + errorcode);
        if (succ) {
            setSessionState(SessionState.STATE_CONNECTED, true, NO_REASON);
        } else {
            setSessionState(SessionState.STATE_NO_CONNECT, true, OPEN_FAIL_REASON_CONN_FAILED);
        }
        statisticsConnectResult(errorcode);
        return true;
    }

    /**
     * 统计connect的结果
     */
    private void statisticsConnectResult(int errorCode) {
        // The duration is the done time minus the start time set in MSG_CONNECT; for example, 1000
        // and 1350 give 350 ms.
        mConnectDoneTime = SystemClock.elapsedRealtime();
        MonitorAgent.onMonitor(KwaiLinkGlobal.getClientIp(),
                mServerProfile != null ? mServerProfile.getServerIP() : "",
                mServerProfile != null ? mServerProfile.getServerPort() : 0,
                mServerProfile != null ? mServerProfile.getProtocol() : 0,
                mServerProfile != null ? mServerProfile.getServerType() : 0,
                "KwaiLink.Socket", errorCode, (int) (mConnectDoneTime - mConnectStartTime),
                mConnectDoneTime, Device.Network.getApnType(), Device.Network.getApnName());
    }

    /**
     * Clears partial receive data and fails everything pending before changing the state. A closed
     * session keeps STATE_CLOSED and sends no callback.
     */
    @Override
    public boolean onDisconnect() {
        KwaiLinkLog.i(mLogTag, "OnDisconnect");

        mRecBuffer.reset();
        failAllRequests();
        if (!isClosed()) {
            setSessionState(SessionState.STATE_DISCONNECT, true, OPEN_FAIL_REASON_DISCONNECT);
        }
        return true;
    }

    /**
     * Pending requests fail with -1001 through notifyResponseFail; pending push acks are only
     * reported to monitoring. Both maps end empty.
     */
    private void failAllRequests() {
        for (long seq : mRequestMap.keySet()) {
            Request r = mRequestMap.get(seq);
            notifyResponseFail(r, -1001);
        }
        mRequestMap.clear();

        for (long seq : mAckOfPushMap.keySet()) {
            Request r = mAckOfPushMap.get(seq);
            MonitorAgent.onSendFailed(r, -1001,
                    mServerProfile != null ? mServerProfile.getServerIP() : "",
                    mServerProfile != null ? mServerProfile.getServerPort() : 0,
                    mServerProfile != null ? mServerProfile.getProtocol() : 0,
                    mServerProfile != null ? mServerProfile.getServerType() : 0);
        }
        mAckOfPushMap.clear();
    }

    /**
     * Without a listener, the failure is turned into a packet: the request's own PacketData gets
     * the error code and an empty body and goes to the packet dispatcher. A null request does
     * nothing.
     */
    private void notifyResponseFail(Request r, int errCode) {
        if (r != null) {
            MonitorAgent.onSendFailed(r, errCode, mServerProfile != null ? mServerProfile.getServerIP() : "",
                    mServerProfile != null ? mServerProfile.getServerPort() : 0,
                    mServerProfile != null ? mServerProfile.getProtocol() : 0,
                    mServerProfile != null ? mServerProfile.getServerType() : 0);
            if (r.getResponseListener() != null) {
                r.getResponseListener().onResponseFailed(errCode, null);
            } else {
                PacketData data = r.getData();
                data.setErrorCode(errCode);
                data.setData(new byte[0]);
                KwaiLinkPacketDispatcher.getInstance().dispatchPacket(data);
            }
        }
    }

    @Override
    public boolean onStart() {
        return false;
    }

    /**
     * Records the status, then fails all pending requests but leaves the state unchanged. A closed
     * session only logs.
     */
    @Override
    public boolean onError(int socketStatus) {
        SessionManager.getInstance().setLastConnectStatus(Pair.create("Socket#onError", socketStatus));
        if (isClosed()) {
            // 关闭session，不再注意session上的socket状态
            KwaiLinkLog.i(mLogTag, "onError, but has been closed");
            return true;
        }
        KwaiLinkLog.e(mLogTag, "onError socketStatus=" + socketStatus + ", curState=" + mCurrentState);
        failAllRequests();
        return true;
    }

    /**
     * Only records status -1000 and logs; expiring requests is left to MSG_CHECK_TIMEOUT.
     */
    @Override
    public boolean onTimeOut(int seq, int reason) {
        SessionManager.getInstance().setLastConnectStatus(Pair.create("Socket#onTimeOut", -1000));
        KwaiLinkLog.v(mLogTag, "send timeout: seq=" + seq + ", nReason=" + reason);
        return false;
    }

    /**
     * Feeds bytes to the receive buffer, which calls mRecBufSink for each complete packet. An
     * invalid packet is reported to the callback with its error code, and false is returned.
     */
    @Override
    public boolean onRecv(byte[] data) {
        KwaiLinkLog.v(mLogTag, "onRecv data:" + data.length);
        if (mRecBuffer != null) {
            try {
                mRecBuffer.append(data);
            } catch (InvalidPacketExecption e) {
                KwaiLinkLog.v(mLogTag, "onRecv data but invalid packet, errCode=" + e.errCode);
                if (mSessionCallback != null) {
                    mSessionCallback.onSessionReceivedInvalidPacket(Session.this, e.errCode);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Starts RTT timing for this sequence; computeRTT ends it when a packet with the same sequence
     * arrives or a timeout is added.
     */
    @Override
    public boolean onSendBegin(int seq) {
        KwaiLinkLog.v(mLogTag, "send begin: seq=" + seq);
        PacketRTT.getInstance().addSent(seq);
        return false;
    }

    @Override
    public boolean onSendEnd(int seq) {
        KwaiLinkLog.v(mLogTag, "send end: seq=" + seq);
        // 推送回包发送完成即视为已确认
        Request ack = mAckOfPushMap.get((long) seq);
        if (ack != null) {
            // An ack is reported both as sent data and as acked, then removed. Requests are only
            // reported as sent data here, since their ack comes with the reply.
            MonitorAgent.onPacketData(ack.getData(), ack, ack.toBytes().length, true,
                    mServerProfile != null ? mServerProfile.getServerIP() : "",
                    mServerProfile != null ? mServerProfile.getServerPort() : 0,
                    mServerProfile != null ? mServerProfile.getProtocol() : 0,
                    mServerProfile != null ? mServerProfile.getServerType() : 0);
            MonitorAgent.onSendAcked(ack, 0,
                    mServerProfile != null ? mServerProfile.getServerIP() : "",
                    mServerProfile != null ? mServerProfile.getServerPort() : 0,
                    mServerProfile != null ? mServerProfile.getProtocol() : 0,
                    mServerProfile != null ? mServerProfile.getServerType() : 0);
            mAckOfPushMap.remove((long) seq);
            return false;
        }

        Request r = mRequestMap.get((long) seq);
        if (r != null) {
            MonitorAgent.onPacketData(r.getData(), r, r.toBytes().length, true,
                    mServerProfile != null ? mServerProfile.getServerIP() : "",
                    mServerProfile != null ? mServerProfile.getServerPort() : 0,
                    mServerProfile != null ? mServerProfile.getProtocol() : 0,
                    mServerProfile != null ? mServerProfile.getServerType() : 0);
        }
        return false;
    }

    /**
     * Receives the complete packets cut out by mRecBuffer and routes each one to its request, its
     * push ack and the shared handler.
     */
    protected ReceiveBuffer.ReceiveBufferSink mRecBufSink = new ReceiveBuffer.ReceiveBufferSink() {
        @Override
        public boolean onRecvDownStream(byte[] pktData) {
            if (pktData == null) {
                return false;
            }

            PacketData dataResp = null;
            try {
                // A decode error leaves dataResp null, and the packet is dropped by returning
                // false.
                dataResp = StreamUtils.fromBytes(pktData);
            } catch (IOException e) {
                KwaiLinkLog.e(mLogTag, "onRecvDS decode failed", e);
            }

            if (dataResp == null) {
                return false;
            }

            if (isMasterSesion()) {
                RuntimeManager.updateLastReceivedDataTime();
            }
            PacketRTT.getInstance().computeRTT(dataResp.getSeqNo());
            // Register and handshake replies store their error code as the last connect status.
            if ("Basic.Register".equals(dataResp.getCommand()) ||
                    "Basic.Handshake".equals(dataResp.getCommand())) {
                SessionManager.getInstance().setLastConnectStatus(Pair.create(dataResp.getCommand() + "#onRecvDS",
                        dataResp.getErrorCode()));
            }

            KwaiLinkLog.v(mLogTag, " onRecvDS cmd=" + dataResp.getCommand() + ", seq=" + dataResp.getSeqNo() + ", errCode=" +
                    dataResp.getErrorCode() + ", errMsg=" + dataResp.getErrorMsg());
            // Matches the packet to a pending request by sequence. A push, or a reply to a request
            // that already timed out, finds none and continues with req null.
            Request req = mRequestMap.get(dataResp.getSeqNo());
            MonitorAgent.onPacketData(dataResp, req, pktData.length, false, mServerProfile != null ? mServerProfile.getServerIP() : "",
                    mServerProfile != null ? mServerProfile.getServerPort() : 0,
                    mServerProfile != null ? mServerProfile.getProtocol() : 0,
                    mServerProfile != null ? mServerProfile.getServerType() : 0);

            if (req != null) {
                mRequestMap.remove(dataResp.getSeqNo());
                MonitorAgent.onSendAcked(req, dataResp.getErrorCode(), mServerProfile != null ? mServerProfile.getServerIP() : "",
                        mServerProfile != null ? mServerProfile.getServerPort() : 0,
                        mServerProfile != null ? mServerProfile.getProtocol() : 0,
                        mServerProfile != null ? mServerProfile.getServerType() : 0);
            }

            // Push packets are acknowledged before they are handled.
            if (dataResp.isPushPacket()) { // 收到了同步推送包
                sendPushPacketAck(dataResp.getCommand(), dataResp.getSeqNo());
            }

            // The shared handler is filled and then run on this same call; the next packet
            // replaces its data.
            dataResp.setAverageRTT(PacketRTT.getInstance().getAverageRTT());
            mRecvPacketDataHandler.setData(dataResp, req, Session.this);
            mRecvPacketDataHandler.handle();
            return true;
        }

        // Ends RTT timing for seq and extends pending timeouts through addReadTimeout.
        @Override
        public void onAddTimeout(long seq) {
            PacketRTT.getInstance().computeRTT(seq);
            addReadTimeout(seq);
        }

        @Override
        public void onBufferIncreasedFail() {
            KwaiLinkLog.w(mLogTag, "onBufIncreasedFail");
            disconnect();
        }
    };

    protected ResponseListener mHandShakeRspListener = new ResponseListener() {
        @Override
        public void onResponseReceived(PacketData d) {
            KwaiLinkLog.v(mLogTag, "handshake onReceived. " + mServerProfile + ", seq=" + d.getSeqNo() + ", errCode=" + d.getErrorCode());

            // HANDSHAKED is entered before parsing, so any reply counts as a successful open,
            // including one whose body fails to parse.
            setSessionState(SessionState.STATE_HANDSHAKED, true, NO_REASON);

            // An abandoned session stops here and never updates the client IP.
            if (isAbandonedSesion()) {
                KwaiLinkLog.v(mLogTag, "handshake succ but this sess is abandoned, don't need update optimum and backup ip list.");
                return;
            }

            ImBasic.PingResponse resp = null;
            try {
                resp = ImBasic.PingResponse.parseFrom(d.getData());
            } catch (Exception e) {
                KwaiLinkLog.w(mLogTag, e.toString());
            }

            if (resp == null) {
                KwaiLinkLog.w(mLogTag, "handshake succ but response is null");
                return;
            } else {

                // The client IP arrives as an int and is stored as dotted IPv4 text.
                KwaiLinkGlobal.setClientIp(IpUtils.intToIPv4(resp.clientIp));
                KwaiLinkLog.v(mLogTag, "clientIp:" + KwaiLinkGlobal.getClientIp() + ", serverTS=" + resp.serverTimestamp);
            }
        }

        @Override
        public void onResponseFailed(int errCode, PacketData d) {
            KwaiLinkLog.v(mLogTag, "handshake onFailed. " + mServerProfile + ", errCode= " + errCode);
            // Any failure, including a -1000 handshake timeout from MSG_CHECK_TIMEOUT, reports
            // SERVER_INTERNAL_ERROR through STATE_NO_CONNECT.
            setSessionState(SessionState.STATE_NO_CONNECT, true, OPEN_FAIL_REASON_SERVER_INTERNAL_ERROR);
        }
    };

    private ResponseListener mPingRspListener = new ResponseListener() {
        @Override
        public void onResponseReceived(PacketData d) {
            KwaiLinkLog.v(mLogTag, "ping onReceived. " + mServerProfile + ", seq=" + d.getSeqNo() + ", errCode=" + d.getErrorCode());

            ImBasic.PingResponse resp = null;
            try {
                resp = ImBasic.PingResponse.parseFrom(d.getData());
            } catch (Exception e) {
                KwaiLinkLog.w(mLogTag, e.toString());
            }

            if (resp == null) {
                KwaiLinkLog.w(mLogTag, "ping succ but resp is null");
                return;
            } else {
                KwaiLinkGlobal.setClientIp(IpUtils.intToIPv4(resp.clientIp));
                KwaiLinkLog.v(mLogTag, "clientIp:" + KwaiLinkGlobal.getClientIp() + ", serverTS=" + resp.serverTimestamp);
            }
        }

        @Override
        public void onResponseFailed(int errCode, PacketData d) {
            KwaiLinkLog.v(mLogTag, "ping onFailed. " + mServerProfile + ", errCode= " + errCode);
            // Only force-reconnect codes disconnect; other ping failures leave the session as it
            // is.
            if (KwaiLinkCode.isForceReconnectCode(errCode)) {
                disconnect();
            }
        }
    };

    private ResponseListener mRegistRspListener = new ResponseListener() {
        @Override
        public void onResponseReceived(PacketData d) {
            KwaiLinkLog.v(mLogTag, "register onReceived. " + mServerProfile + ", seq=" + d.getSeqNo() + ", errCode=" + d.getErrorCode());
            // Any reply resets the re-register budget, even one that fails to parse.
            mReRegisterTryCount = 0;
            ImBasic.RegisterResponse resp = null;
            try {
                resp = ImBasic.RegisterResponse.parseFrom(d.getData());
            } catch (InvalidProtocolBufferNanoException e) {
                // ignore
            }
            if (resp == null) {
                // An unparsable body counts as a register failure; STATE_REGISTERED_FAIL's autoAct
                // then disconnects.
                setSessionState(SessionState.STATE_REGISTERED_FAIL, true, OPEN_FAIL_REASON_REGISTER_RESPONSE_PARSE_FAIL);
                return;
            }

            // 从注册响应的消息中更新最新的优选和备用IP列表
            updateAccessPointsConfigsIfAny(resp);

            byte[] sessionKeyBytes = resp.sessKey;
            // The session key is stored exactly as received, possibly null.
            KwaiLinkAccountManager.getInstance().setSessionKey(sessionKeyBytes);
            KwaiLinkLog.v(mLogTag, "sessionKeyBytes.length=" + (sessionKeyBytes != null ? sessionKeyBytes.length : 0));

            ConfigManager.updateInstanceId(resp.instanceId);
            KwaiLinkLog.v(mLogTag, "instanceId=" + resp.instanceId);
            // 设置sdk options（长链压缩阈值和网络检测的域名）
            if (resp.sdkOption != null) {
                ConfigManager.updateLz4CompressionThresholdBytes(resp.sdkOption.lz4CompressionThresholdBytes);
                KwaiLinkLog.v(mLogTag, "lz4CompressTB=" + resp.sdkOption.lz4CompressionThresholdBytes);

                ConfigManager.updateNetCheckDomains(resp.sdkOption.netCheckServers);
                KwaiLinkLog.v(mLogTag, "netCheckServers=" + Arrays.toString(resp.sdkOption.netCheckServers));
            }

            // REGISTERED is entered last, so the owner's callback finds the new key, instance id
            // and options already in place.
            setSessionState(SessionState.STATE_REGISTERED, true, NO_REASON);
        }

        @Override
        public void onResponseFailed(int errCode, PacketData d) {
            KwaiLinkLog.v(mLogTag, "register onFailed." + mServerProfile + ", errCode= " + errCode);
            // When a packet is present, its access point configs are still applied and the
            // server's error code replaces errCode as the reason. Without one, as on a timeout or
            // disconnect, errCode is used.
            int failReason = errCode;
            ImBasic.RegisterResponse resp = null;
            if (d != null) {
                try {
                    resp = ImBasic.RegisterResponse.parseFrom(d.getData());
                } catch (InvalidProtocolBufferNanoException e) {
                    // ignore
                }

                // 从注册响应的消息中更新最新的优选和备用IP列表
                updateAccessPointsConfigsIfAny(resp);
                failReason = d.getErrorCode();
            }

            setSessionState(SessionState.STATE_REGISTERED_FAIL, true, failReason);
        }

        // Gathers up to four configs in a fixed order: IPv4, IPv6, QUIC, QUIC IPv6. For a shared
        // IP, the later config's profile wins in updateAccessPointsConfigs.
        private void updateAccessPointsConfigsIfAny(ImBasic.RegisterResponse resp) {
            if (resp == null) {
                return;
            }

            final List<ImBasic.AccessPointsConfig> apConfigs = new ArrayList<>();

            if (resp.accessPointsConfig != null) {
                apConfigs.add(resp.accessPointsConfig);
            }
            if (resp.accessPointsConfigIpv6 != null) {
                apConfigs.add(resp.accessPointsConfigIpv6);
            }
            if (resp.accessPointsConfigQuic != null) {
                apConfigs.add(resp.accessPointsConfigQuic);
            }
            if (resp.accessPointsConfigQuicIpv6 != null) {
                apConfigs.add(resp.accessPointsConfigQuicIpv6);
            }

            if (apConfigs.isEmpty()) {
                return;
            }

            KwaiLinkLog.v(mLogTag, "register updateAPC");

            // 更新备用域名和最优IP列表...
            Session.this.updateAccessPointsConfigs(apConfigs);
        }
    };

    private ResponseListener mKeepAliveRspListener = new ResponseListener() {
        @Override
        public void onResponseReceived(PacketData d) {
            KwaiLinkLog.v(mLogTag, "keepalive onReceived.");
            // Missing packets and failure codes are ignored here; failures are handled in
            // onResponseFailed.
            if (d == null || !KwaiLinkCode.isSuccessCode(d.getErrorCode())) {
                return;
            }

            ImBasic.KeepAliveResponse resp = null;
            try {
                resp = ImBasic.KeepAliveResponse.parseFrom(d.getData());
                String log = (resp == null ? "response is null" : "response.serverMsec=" + resp.serverMsec);
                KwaiLinkLog.v(mLogTag, "keepalive " + log);

                // A zero serverMsec is not passed on to the server time manager.
                if (resp != null && resp.serverMsec != 0) {
                    KwaiLinkServerTimeManager.getInstance().onKeepAliveResponseReceived(resp.serverMsec);
                }
            } catch (InvalidProtocolBufferNanoException e) {
                // ignore
            }

            // 从心跳响应的消息中更新最新的优选和备用IP列表
            updateAccessPointsConfigsIfAny(resp);
        }

        @Override
        public void onResponseFailed(int errCode, PacketData d) {
            KwaiLinkLog.v(mLogTag, "keepalive onFailed." + mServerProfile + ", errCode= " + errCode);
            // Without a packet, for example on a timeout or local failure, nothing happens.
            if (d != null) {
                SessionManager.getInstance().setLastConnectStatus(Pair.create("Basic.KeepAlive#onResponseFailed", d.getErrorCode()));
                if (KwaiLinkCode.isForceReconnectCode(d.getErrorCode())) {
                    ImBasic.KeepAliveResponse resp = null;
                    try {
                        resp = ImBasic.KeepAliveResponse.parseFrom(d.getData());
                    } catch (InvalidProtocolBufferNanoException e) {
                        // ignore
                    }
                    // 从心跳响应的消息中更新最新的优选和备用IP列表
                    updateAccessPointsConfigsIfAny(resp);

                    KwaiLinkLog.v(mLogTag, "keepalive need reconnect");
                    // An errCode of -1001 records the status and applies the configs but does not
                    // disconnect.
                    if (errCode != -1001) {
                        disconnect();
                    }
                }
            }
        }

        // Same gathering and order as the register listener's helper, applied to keep-alive
        // replies.
        private void updateAccessPointsConfigsIfAny(ImBasic.KeepAliveResponse resp) {
            if (resp == null) {
                return;
            }

            final List<ImBasic.AccessPointsConfig> apConfigs = new ArrayList<>();

            if (resp.accessPointsConfig != null) {
                apConfigs.add(resp.accessPointsConfig);
            }
            if (resp.accessPointsConfigIpv6 != null) {
                apConfigs.add(resp.accessPointsConfigIpv6);
            }
            if (resp.accessPointsConfigQuic != null) {
                apConfigs.add(resp.accessPointsConfigQuic);
            }
            if (resp.accessPointsConfigQuicIpv6 != null) {
                apConfigs.add(resp.accessPointsConfigQuicIpv6);
            }

            if (apConfigs.isEmpty()) {
                return;
            }

            KwaiLinkLog.v(mLogTag, "keepalive updateAPC");
            // 更新备用域名和最优IP列表...
            Session.this.updateAccessPointsConfigs(apConfigs);
        }
    };

    /**
     * Returns 1 on the first call, then 2, and so on, across all sessions.
     */
    private static int generateSessionNumber() {
        return sUniqueSessionNumber.getAndIncrement();
    }

    /**
     * Returns the token's UTF-8 bytes, or null if encoding throws.
     */
    private static byte[] getPushTokenBytes(String tokenIn) {
        byte[] tokenPush = null;
        try {
            tokenPush = tokenIn.getBytes("UTF-8");
        } catch (Exception e) {
            KwaiLinkLog.e(TAG, "get push token bytes fail " + e);
        }
        return tokenPush;
    }
}
