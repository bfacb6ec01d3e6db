/*
 * Runs one network probe against a single target and reports the filled-in result through a
 * callback. The phases run in a fixed chain: a TCP or QUIC connect, an optional handshake request
 * on that connection, an ICMP-style ping series, then a DNS lookup. A phase is skipped when its
 * info object is null, and failing one phase still moves on to the next. Phase changes are posted
 * to this thread's handler, while the connection reports back through IConnectionCallback and
 * onMsgProc. Every transition is guarded by mState, and the worker's timestamps feed the result
 * builders.
 */
package com.kwai.chat.kwailink.probe;

import android.os.Message;
import android.os.SystemClock;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.infra.klink.nano.ImBasic;
import com.kuaishou.infra.klink.nano.LinkProbe;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.connect.IConnection;
import com.kwai.chat.kwailink.connect.IConnectionCallback;
import com.kwai.chat.kwailink.connect.MsgProcessor;
import com.kwai.chat.kwailink.connect.QuicConnection;
import com.kwai.chat.kwailink.connect.TcpConnection;
import com.kwai.chat.kwailink.constants.KwaiLinkCmd;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.session.InvalidPacketExecption;
import com.kwai.chat.kwailink.session.KwaiLinkPacketDispatcher;
import com.kwai.chat.kwailink.session.ReceiveBuffer;
import com.kwai.chat.kwailink.session.Request;
import com.kwai.chat.kwailink.session.ResponseListener;
import com.kwai.chat.kwailink.session.utils.StreamUtils;
import com.kwai.chat.kwailink.utils.CustomHandlerThread;
import com.kwai.chat.kwailink.utils.NetworkUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A handler thread that owns at most one connection at a time, held in mConn. Every step that
 * changes mState is posted to mHandler, so state changes are serialized on that thread.
 */
public class ProbeWorker extends CustomHandlerThread implements IConnectionCallback, MsgProcessor {
    private static final String TAG = "ProbeWorker";

    /**
     * Codes handed to the connection through postMessage; they come back through onMsgProc along
     * with the same lP and wP.
     */
    private static final int MSG_CONNECT = 1;
    private static final int MSG_SEND_REQUEST = 2;
    private static final int MSG_CHECK_TIMEOUT = 3;
    private static final int MSG_DISCONNECT = 4;

    /**
     * The initial capacity, in bytes, that mRecBuffer is built with (16 KiB).
     */
    private static final int SOCKET_RECV_BUFFER = 16 * 1024;

    /**
     * Shared by all workers, starting at 1, so each worker gets its own number for mWokerId and
     * the log tag.
     */
    private static AtomicInteger sUniqueWorkerNumber = new AtomicInteger(1);

    /**
     * Probe phases in the order the chain visits them. The posted handlers compare against this
     * state and drop events that belong to a phase already left.
     */
    static enum State {
        INIT,
        CONNECTING,
        HANDSHAKING,
        PINGING,
        DNS,
        FINISH
    }

    /**
     * Invoked on the handler thread right after mState is set to FINISH, with the shared
     * mProbeResult.
     */
    interface ProbeWorkerCallback {
        void onProbeResult(long taskId, LinkProbe.ProbeResult result, ProbeWorker worker);
    }

    private long mTaskId;
    private LinkProbe.ProbeTarget mTarget;
    private LinkProbe.ProbeConnectInfo mConnectInfo;
    private LinkProbe.ProbeMessageInfo mMessageInfo;
    private LinkProbe.ProbePingInfo mPingInfo;
    private LinkProbe.ProbeDNSInfo mDnsInfo;
    private ProbeWorkerCallback mCallback;

    /**
     * Outstanding handshake requests keyed by sequence number. Requests are added in
     * MSG_SEND_REQUEST and removed on a response, a send failure, a timeout or failAllRequests.
     */
    private final ConcurrentHashMap<Long, Request> mRequestMap = new ConcurrentHashMap<>(32);
    protected final ProbeWorkerRecvPacketDataHandler mRecvPacketDataHandler = new ProbeWorkerRecvPacketDataHandler();

    /**
     * All start and done times use SystemClock.elapsedRealtime(), so the cost values in the result
     * are wall-clock-independent millisecond differences.
     */
    private long mConnectStartTime = 0;
    private long mConnectDoneTime = 0;

    private long mHandshakeStartTime = 0;
    private long mHandshakeDoneTime = 0;

    private long mPingStartTime = 0;
    private long mPingDoneTime = 0;

    private long mDnsStartTime = 0;
    private long mDnsDoneTime = 0;

    /**
     * Each build*Result method fills one field of this result, and only when the matching info
     * object is non-null. Fields for skipped phases stay unset.
     */
    LinkProbe.ProbeResult mProbeResult = new LinkProbe.ProbeResult();

    private State mState = State.INIT;

    public ProbeWorker(long taskId, LinkProbe.ProbeTarget target, LinkProbe.ProbeConnectInfo connectInfo,
                       LinkProbe.ProbeMessageInfo messageInfo, LinkProbe.ProbePingInfo pingInfo,
                       LinkProbe.ProbeDNSInfo dnsInfo, ProbeWorkerCallback callback) {
        super(TAG);
        mTaskId = taskId;
        mTarget = target;
        mConnectInfo = connectInfo;
        mMessageInfo = messageInfo;
        mPingInfo = pingInfo;
        mDnsInfo = dnsInfo;
        mCallback = callback;
        mProbeResult.probeTarget = target;
        KwaiLinkLog.i(TAG, "ProbeWorker, taskId=" + taskId + ", workerId=" + mWokerId + ", target=" + target);
    }

    /**
     * Entry point of the probe; only the first call has any effect, because the state moves away
     * from INIT. The connection is created and started here, but the actual connect is queued as
     * MSG_CONNECT so that it runs through onMsgProc.
     */
    void connect() {
        mHandler.post(() -> {
            if (mState != State.INIT) {
                return;
            }

            mState = State.CONNECTING;

            mConnectStartTime = SystemClock.elapsedRealtime();

            //若之前存在连接，则先清理
            close();

            KwaiLinkLog.i(mLogTag, "connect");

            // A target is required, and so is at least one of connect or message info, since
            // otherwise there is nothing to measure over a connection. The failure path still runs
            // ping and DNS.
            if (mTarget == null || (mConnectInfo == null && mMessageInfo == null)) {
                onConnectFailed();
                return;
            }

            KwaiLinkLog.i(mLogTag, "connect, mTarget=" + mTarget);
            if (mTarget.protocolType == LinkProbe.ProtocolType.TCP) {
                mConn = new TcpConnection(this, mWokerId);
            } else if (mTarget.protocolType == LinkProbe.ProtocolType.QUIC) {
                mConn = new QuicConnection(this, mWokerId);
            } else {
                KwaiLinkLog.e(mLogTag, "connect, invalid protocol, mTarget.protocolType=" + mTarget.protocolType);
                onConnectFailed();
                return;
            }
            // Both a false return and an exception from start() count as a connect failure.
            boolean start = false;
            try {
                start = mConn.start();
            } catch (Exception e) {
                KwaiLinkLog.e(mLogTag, "connect, start failed", e);
            }
            if (!start) {
                onConnectFailed();
                return;
            }

            //若不能立即发送消息，则视为失败
            if (!postMessage(MSG_CONNECT, null, 0)) {
                onConnectFailed();
            }
        });
    }

    /**
     * Records connect and message results as failed, because no handshake can run without a
     * connection. It then continues with ping, DNS or finishing, in that order.
     */
    private void onConnectFailed() {
        mHandler.post(() -> {
            if (mState != State.CONNECTING) {
                return;
            }
            mConnectDoneTime = SystemClock.elapsedRealtime();
            buildConnectResult(false);

            buildMessageResult(false);

            KwaiLinkLog.i(mLogTag, "onConnectFailed");
            close();

            //继续ping
            if (mPingInfo != null) {
                ping();
                return;
            }

            //继续dns
            if (mDnsInfo != null) {
                dns();
                return;
            }

            mState = State.FINISH;
            mCallback.onProbeResult(mTaskId, mProbeResult, this);
        });
    }

    /**
     * When message info is present the connection is kept open for the handshake. Otherwise it is
     * closed before the probe moves on to ping or DNS.
     */
    private void onConnectSuccess() {
        mHandler.post(() -> {
            if (mState != State.CONNECTING) {
                return;
            }

            mConnectDoneTime = SystemClock.elapsedRealtime();

            buildConnectResult(true);

            KwaiLinkLog.i(mLogTag, "onConnectSuccess");

            if (mMessageInfo != null) {
                handshake();
                return;
            }

            close();
            //继续ping
            if (mPingInfo != null) {
                ping();
                return;
            }

            //继续dns
            if (mDnsInfo != null) {
                dns();
                return;
            }

            mState = State.FINISH;
            mCallback.onProbeResult(mTaskId, mProbeResult, this);
        });
    }

    /**
     * Sends one handshake request over the open connection. Its listener routes the outcome to
     * onHandshakeSuccess or onHandshakeFailed. The state check expects CONNECTING because this is
     * posted from onConnectSuccess.
     */
    private void handshake() {
        mHandler.post(() -> {
            if (mState != State.CONNECTING) {
                return;
            }
            mState = State.HANDSHAKING;

            mHandshakeStartTime = SystemClock.elapsedRealtime();

            KwaiLinkLog.i(mLogTag, "handshake");

            ImBasic.PingRequest ping = new ImBasic.PingRequest();
            ping.pingType = ImBasic.PingRequest.PingType.kPriorRegister;
            ping.pingRound = 0;

            PacketData packetData = new PacketData();
            packetData.setCommand("Basic.Handshake");
            // The global sequence number becomes the key in mRequestMap and is used to match the
            // response in onRecvDownStream.
            final long requestId = KwaiLinkGlobal.getSequence();
            packetData.setSeqNo(requestId);
            packetData.setData(MessageNano.toByteArray(ping));

            // Both listener paths ignore calls once the state has left HANDSHAKING, so a late
            // response or a failure after the outcome is recorded changes nothing.
            Request request = new Request(packetData, new ResponseListener() {
                @Override
                public void onResponseReceived(PacketData data) {
                    if (mState != State.HANDSHAKING) {
                        return;
                    }

                    // A missing packet or a non-zero server error code both count as handshake
                    // failure.
                    if (data == null || data.getErrorCode() != 0) {
                        KwaiLinkLog.v(mLogTag, "handshake fail, ec="
                                + (data == null ? null : data.getErrorCode())
                                + ", em=" + (data == null ? null : data.getErrorMsg()));
                        onHandshakeFailed();
                        return;
                    }

                    onHandshakeSuccess();
                }

                @Override
                public void onResponseFailed(int errorCode, PacketData data) {
                    if (mState != State.HANDSHAKING) {
                        return;
                    }

                    KwaiLinkLog.v(mLogTag, "handshake fail, ec=" + errorCode + ", em=" + (data == null ? null : data.getErrorMsg()));

                    onHandshakeFailed();
                }
            }, true, (byte) 0, false);
            // A timeout of 0 means unset and falls back to 5000 ms. buildMessageResult uses the
            // same default for scoring.
            int timeout = mMessageInfo.timeout == 0 ? 5000 : mMessageInfo.timeout;
            request.setSentTimeOut(timeout);
            KwaiLinkLog.v(mLogTag, "start handshake, seq=" + request.getSeqNo());

            mHandshakeStartTime = SystemClock.elapsedRealtime();

            //启动发送
            sendRequest(request);
        });
    }


    /**
     * Queues the request to the connection thread, where MSG_SEND_REQUEST serializes and sends it.
     * If the request cannot be queued, the handshake fails.
     */
    private void sendRequest(Request request) {
        //检查请求
        if (request == null) {
            KwaiLinkLog.e(mLogTag, "sendRequest, request is null");
            onHandshakeFailed();
            return;
        }
        KwaiLinkLog.v(mLogTag, "sendRequest, seq=" + request.getSeqNo() + ", mTarget=" + mTarget);

        //如果Connection的工作线程在睡眠状态则唤醒之
        if (mConn != null) {
            mConn.wakeUp();
        }

        //若不能立即发送消息，则视为失败
        if (!postMessage(MSG_SEND_REQUEST, request, 0)) {
            onHandshakeFailed();
        }
    }

    /**
     * Only acts while handshaking. It queues MSG_CHECK_TIMEOUT so that the expiry scan runs in
     * onMsgProc, alongside sends and receives.
     */
    void checkRequestTimeout() {
        if (mState != State.HANDSHAKING) {
            return;
        }

        postMessage(MSG_CHECK_TIMEOUT, null, 0);
    }

    /**
     * Setting FINISH before anything else makes any later duplicate failure or success post for
     * the same handshake return early. ping() or dns() then replace the state with their own.
     */
    final void onHandshakeFailed() {
        mHandler.post(() -> {
            if (mState != State.HANDSHAKING) {
                return;
            }

            mState = State.FINISH;
            mHandshakeDoneTime = SystemClock.elapsedRealtime();

            buildMessageResult(false);

            KwaiLinkLog.i(mLogTag, "onHandshakeFailed");

            close();

            //继续ping
            if (mPingInfo != null) {
                ping();
                return;
            }

            //继续dns
            if (mDnsInfo != null) {
                dns();
                return;
            }

            mState = State.FINISH;
            mCallback.onProbeResult(mTaskId, mProbeResult, this);
        });

    }

    /**
     * Records the handshake cost, which buildMessageResult turns into a score, then closes the
     * connection and continues the chain just as the failure path does.
     */
    final void onHandshakeSuccess() {
        mHandler.post(() -> {
            if (mState != State.HANDSHAKING) {
                return;
            }

            mState = State.FINISH;
            mHandshakeDoneTime = SystemClock.elapsedRealtime();

            buildMessageResult(true);

            KwaiLinkLog.i(mLogTag, "onHandshakeSuccess");

            close();

            //继续ping
            if (mPingInfo != null) {
                ping();
                return;
            }

            //继续dns
            if (mDnsInfo != null) {
                dns();
                return;
            }

            mState = State.FINISH;
            mCallback.onProbeResult(mTaskId, mProbeResult, this);
        });
    }

    /**
     * Sets PINGING without a guard, since it is only reached from the connect, handshake and
     * ping-free chain steps. The pings run on a separate thread so that the handler thread stays
     * free while they wait.
     */
    private void ping() {
        mHandler.post(() -> {
            mState = State.PINGING;
            mPingStartTime = SystemClock.elapsedRealtime();

            KwaiLinkLog.i(mLogTag, "ping, ip=" + mTarget.ip);

            //将ping放在子线程执行
            new Thread(() -> {
                // The pings run one after another; count equals mPingInfo.count. With a count of 0
                // the loop does not run and the result reports no successes.
                List<Long> rawRtts = new ArrayList<>(mPingInfo.count);
                int count = 0;
                int successCount = 0;
                int timeoutCount = 0;
                for (int i = 0; i < mPingInfo.count; i++) {
                    // A timeout of 0 falls back to 5000 ms for each single ping.
                    int timeout = mPingInfo.timeout == 0 ? 5000 : mPingInfo.timeout;
                    long ping = NetworkUtils.ping(mTarget.ip, timeout);
                    count++;
                    // A negative return from NetworkUtils.ping marks that attempt as timed out,
                    // and only non-negative round trips are kept for the statistics.
                    if (ping >= 0) {
                        successCount++;
                        rawRtts.add(ping);
                    } else {
                        timeoutCount++;
                    }
                }
                onPingFinish(count, successCount, timeoutCount, rawRtts);
            }).start();
        });
    }

    /**
     * Posted back to the handler thread from the ping thread. The PINGING check drops the result
     * if the state has changed in the meantime.
     */
    private void onPingFinish(int count, int successCount, int timeoutCount, List<Long> rawRtts) {
        mHandler.post(() -> {
            if (mState != State.PINGING) {
                return;
            }

            mPingDoneTime = SystemClock.elapsedRealtime();

            buildPingResult(count, successCount, timeoutCount, rawRtts);

            KwaiLinkLog.i(mLogTag, "onPingFinish, count=" + count + ", successCount=" + successCount
                    + ", timeoutCount=" + timeoutCount);

            //继续dns
            if (mDnsInfo != null) {
                dns();
                return;
            }

            mState = State.FINISH;
            mCallback.onProbeResult(mTaskId, mProbeResult, this);
        });
    }

    /**
     * Starts the lookup on its own thread, but then waits for it with join on the handler thread
     * itself, so no other posted work runs during that wait.
     */
    private void dns() {
        mHandler.post(() -> {
            mState = State.DNS;
            mDnsStartTime = SystemClock.elapsedRealtime();

            KwaiLinkLog.i(mLogTag, "dns, domain=" + mTarget.domain);

            ProbeDnsThread probeDnsThread = new ProbeDnsThread(mTarget.domain);
            probeDnsThread.start();

            try {
                int timeout = mDnsInfo.timeout == 0 ? 5000 : mDnsInfo.timeout;
                // join returns after the timeout (0 means 5000 ms) even if the lookup thread is
                // still running; whatever get() returns at that point is used.
                probeDnsThread.join(timeout);
            } catch (InterruptedException e) {
                // After an interrupt the code still reads the lookup result below. Both posts run
                // in order, the first one moves the state to FINISH, and the second then sees a
                // state other than DNS and returns.
                onDnsFailed();
            }

            // A null or empty address array is treated as a failed lookup.
            InetAddress[] ips = probeDnsThread.get();
            if (ips == null || ips.length == 0) {
                onDnsFailed();
            } else {
                onDnsSuccess(ips);
            }
        });
    }

    private void onDnsFailed() {
        mHandler.post(() -> {
            if (mState != State.DNS) {
                return;
            }

            mDnsDoneTime = SystemClock.elapsedRealtime();

            buildDnsResult(false, null);

            KwaiLinkLog.i(mLogTag, "onDnsFailed");

            mState = State.FINISH;
            mCallback.onProbeResult(mTaskId, mProbeResult, this);
        });
    }

    private void onDnsSuccess(InetAddress[] ips) {
        mHandler.post(() -> {
            if (mState != State.DNS) {
                return;
            }

            mDnsDoneTime = SystemClock.elapsedRealtime();

            // Converts each address to its textual host-address form for the result.
            String[] addresses = new String[ips.length];
            for (int i = 0; i < ips.length; i++) {
                addresses[i] = ips[i].getHostAddress();
            }

            buildDnsResult(true, addresses);

            KwaiLinkLog.i(mLogTag, "onDnsSuccess");

            mState = State.FINISH;
            mCallback.onProbeResult(mTaskId, mProbeResult, this);
        });
    }

    /**
     * The cost is the connect duration in milliseconds cast to int. On the early-failure path in
     * connect() the done time is taken only moments after the start time, so the cost is close to
     * 0.
     */
    private void buildConnectResult(boolean success) {
        if (mConnectInfo == null) {
            return;
        }

        mProbeResult.connectResult = new LinkProbe.ProbeConnectResult();
        mProbeResult.connectResult.success = success;
        mProbeResult.connectResult.cost = (int) (mConnectDoneTime - mConnectStartTime);
    }

    /**
     * The score is 100 minus the handshake time as a percentage of the timeout, with the time
     * capped at the timeout. For example, a timeout of 5000 and a handshake of 1000 ms give 100 -
     * 20 = 80, and any handshake of 5000 ms or more gives 0. Failure always scores 0.
     */
    private void buildMessageResult(boolean success) {
        if (mMessageInfo == null) {
            return;
        }

        mProbeResult.messageResult = new LinkProbe.ProbeMessageResult();
        mProbeResult.messageResult.success = success;
        int score = 0;
        if (success) {
            int timeout = mMessageInfo.timeout == 0 ? 5000 : mMessageInfo.timeout;
            long cost = Math.min(mHandshakeDoneTime - mHandshakeStartTime, timeout);
            score = (int) (100 - (double) cost / timeout * 100);
            score = Math.max(0, Math.min(score, 100));
        }
        mProbeResult.messageResult.score = score;
    }

    /**
     * With no successful pings, rawRtts is empty and avgRtt and stddevRtt are -1. Otherwise the
     * mean and the population standard deviation are computed in whole milliseconds.
     */
    private void buildPingResult(int count, int successCount, int timeoutCount, List<Long> rawRtts) {
        if (mPingInfo == null) {
            return;
        }

        mProbeResult.pingResult = new LinkProbe.ProbePingResult();
        mProbeResult.pingResult.count = count;
        mProbeResult.pingResult.successCount = successCount;
        mProbeResult.pingResult.timeoutCount = timeoutCount;
        if (successCount == 0) {
            mProbeResult.pingResult.rawRtts = new long[0];
            mProbeResult.pingResult.avgRtt = -1;
            mProbeResult.pingResult.stddevRtt = -1;
            return;
        }

        long totalTime = 0;
        for (long t : rawRtts) {
            totalTime += t;
        }
        //avg
        long avg = totalTime / rawRtts.size();
        long sdev = 0;
        for (long t : rawRtts) {
            sdev += (t - avg) * (t - avg);
        }
        //stddev
        sdev = (long) Math.sqrt((double) sdev / rawRtts.size());

        long[] rawRttsArr = new long[rawRtts.size()];
        for (int i = 0; i < rawRttsArr.length; i++) {
            rawRttsArr[i] = rawRtts.get(i);
        }

        mProbeResult.pingResult.rawRtts = rawRttsArr;
        mProbeResult.pingResult.avgRtt = avg;
        mProbeResult.pingResult.stddevRtt = sdev;
    }

    private void buildDnsResult(boolean success, String[] ips) {
        if (mDnsInfo == null) {
            return;
        }

        mProbeResult.dnsResult = new LinkProbe.ProbeDNSResult();
        mProbeResult.dnsResult.success = success;
        mProbeResult.dnsResult.cost = (int) (mDnsDoneTime - mDnsStartTime);
        mProbeResult.dnsResult.ips = ips;
    }

    /**
     * Stops and drops the current connection. Calling it with no connection only logs, so repeated
     * calls do nothing.
     */
    void close() {
        if (mConn != null) {
            KwaiLinkLog.i(mLogTag, "close");
            mConn.stop();
            mConn = null;
        } else {
            KwaiLinkLog.i(mLogTag, "close, mConn is null");
        }
    }

    /**
     * Called when the receive buffer reports a partly received packet. The request with that
     * sequence number gets one more request-timeout period. Every other pending request also gets
     * one more, but only while its timeout is under three times the configured value. For example,
     * with a configured 10000, a request at 25000 grows to 35000, while one at 30000 stays as it
     * is.
     */
    private void addReadTimeout(long currSeq) {
        KwaiLinkLog.v(mLogTag, "addRTimeout, seq=" + currSeq);
        Request request = null;
        if (currSeq > 0) {
            request = mRequestMap.get(currSeq);
            if (request != null) {
                request.addSentTimeOut(ConfigManager.getRequestTimeout());
            }
        }

        //其余请求的超时时间也相应延长，最多延长到三倍
        for (Request req : mRequestMap.values()) {
            if (req != request) {
                if (req.getSentTimeOut() < ConfigManager.getRequestTimeout() * 3) {
                    req.addSentTimeOut(ConfigManager.getRequestTimeout());
                }
            }
        }
    }


    /**
     * Returns false without throwing when there is no connection, when the connection throws
     * NullPointerException, or when it refuses the message. Callers treat false as failure of the
     * current phase.
     */
    private boolean postMessage(int uMsg, Object lP, int wP) {
        if (mConn == null) {
            KwaiLinkLog.e(mLogTag, "postMessage, mConn == null! uMsg=" + uMsg);
            return false;
        }

        boolean rst = false;
        try {
            rst = mConn.postMessage(uMsg, lP, wP, this);
        } catch (NullPointerException ex) {
            KwaiLinkLog.e(mLogTag, "postMessage, NullPointerException! uMsg=" + uMsg);
            return false;
        }
        if (rst == false) {
            KwaiLinkLog.e(mLogTag, "postMessage, mMessage must be full! uMsg= " + uMsg);
        }
        return rst;
    }

    private static int generateWorkerId() {
        return sUniqueWorkerNumber.getAndIncrement();
    }

    /**
     * These initializers run in textual order before the constructor body. mWokerId must therefore
     * be declared before mLogTag, and mRecBufSink before mRecBuffer, which reads it.
     */
    private int mWokerId = generateWorkerId();
    private String mLogTag = String.format("%s[No:%d]", TAG, mWokerId);
    private IConnection mConn = null;

    /**
     * Receives complete packets from mRecBuffer. It decodes each one, pairs it with its pending
     * request by sequence number, and passes both to mRecvPacketDataHandler.
     */
    protected ReceiveBuffer.ReceiveBufferSink mRecBufSink = new ReceiveBuffer.ReceiveBufferSink() {
        @Override
        public boolean onRecvDownStream(byte[] data) {
            if (data == null) {
                return false;
            }
            //因为回包数据已经完整，需要先从数据中解析出cmd和seq
            PacketData packetData = null;
            try {
                // A decode error is only logged. The null packet then makes this method return
                // false.
                packetData = StreamUtils.fromBytes(data);
            } catch (IOException e) {
                KwaiLinkLog.e(mLogTag, "onRecvDS decode failed", e);
            }
            if (packetData == null) {
                return false;
            }

            KwaiLinkLog.i(mLogTag, " onRecvDS cmd=" + packetData.getCommand()
                    + ", seq=" + packetData.getSeqNo() + ", errCode="
                    + packetData.getErrorCode()
                    + ", errMsg=" + packetData.getErrorMsg());

            // A command other than the handshake is only logged, and the packet is still handed on
            // below.
            if (!"Basic.Handshake".equals(packetData.getCommand())) {
                KwaiLinkLog.e(mLogTag, "onRecvDownStream, expected Basic.Handhsake, but command="
                        + packetData.getCommand());
            }

            // The request is removed from the map before handling, so MSG_CHECK_TIMEOUT and
            // failAllRequests can no longer report it. If no request matches, null is passed.
            Request request = mRequestMap.get(packetData.getSeqNo());
            if (request != null) {
                mRequestMap.remove(packetData.getSeqNo());
            }

            //交给handler处理回包
            mRecvPacketDataHandler.setData(packetData, request, ProbeWorker.this, mTarget);
            mRecvPacketDataHandler.handle();

            return true;
        }

        // The buffer reports that a packet is arriving in pieces, and the pending timeouts are
        // extended through addReadTimeout.
        @Override
        public void onAddTimeout(long seq) {
            addReadTimeout(seq);
        }

        // The buffer could not grow to hold the incoming data. A disconnect is queued, which ends
        // in onDisconnect.
        @Override
        public void onBufferIncreasedFail() {
            //出现不正常的包数据，关闭连接
            KwaiLinkLog.w(mLogTag, "onBufIncreasedFail");
            postMessage(MSG_DISCONNECT, null, 0);
        }
    };

    /**
     * Incoming bytes from onRecv accumulate here until mRecBufSink receives a complete packet.
     */
    private ReceiveBuffer mRecBuffer = new ReceiveBuffer(mRecBufSink, SOCKET_RECV_BUFFER);


    /**
     * Called by the connection once the connect attempt queued as MSG_CONNECT has finished. It
     * returns false, and does nothing, unless the worker is still connecting.
     */
    @Override
    public boolean onConnect(boolean isSuccess, int uProxyType) {
        if (mState != State.CONNECTING) {
            return false;
        }
        KwaiLinkLog.i(mLogTag, "OnConnect");

        if (isSuccess) {
            onConnectSuccess();
        } else {
            onConnectFailed();
        }
        return true;
    }

    /**
     * These connection events need no action from the probe, so they just return false.
     */
    @Override
    public boolean onStart() {
        return false;
    }

    @Override
    public boolean onSendBegin(int currSeq) {
        return false;
    }

    @Override
    public boolean onSendEnd(int userData) {
        return false;
    }

    /**
     * Only a drop during connect or handshake matters; later drops return false. The buffer and
     * pending requests are cleared before the phase failure is posted.
     */
    @Override
    public boolean onDisconnect() {
        if (mState != State.CONNECTING && mState != State.HANDSHAKING) {
            return false;
        }
        KwaiLinkLog.i(mLogTag, "OnDisconnect");

        // Partial data from the dead connection must not be joined with a later packet.
        mRecBuffer.reset();
        failAllRequests();
        if (mState == State.CONNECTING) {
            onConnectFailed();
        } else if (mState == State.HANDSHAKING) {
            onHandshakeFailed();
        }
        return true;
    }

    /**
     * Each pending request is reported failed with code -1001, and then the map is emptied.
     */
    private void failAllRequests() {
        for (long seqNo : mRequestMap.keySet()) {
            Request rmsg = mRequestMap.get(seqNo);
            notifyResponseFail(rmsg, -1001);
        }
        mRequestMap.clear();
    }

    /**
     * A request with a listener is told of the failure directly. Without one, its own packet gets
     * the error code and an empty body and is passed to the global packet dispatcher.
     */
    private void notifyResponseFail(Request rmsg, int errorCode) {
        if (rmsg != null) {
            if (rmsg.getResponseListener() != null) {
                rmsg.getResponseListener().onResponseFailed(errorCode, null);
            } else {
                PacketData d = rmsg.getData();
                d.setErrorCode(errorCode);
                d.setData(new byte[0]);
                KwaiLinkPacketDispatcher.getInstance().dispatchPacket(d);
            }
        }
    }

    /**
     * Handled the same way as onDisconnect: the buffer is reset, pending requests fail, and the
     * current phase fails.
     */
    @Override
    public boolean onError(int socketStatus) {
        if (mState != State.CONNECTING && mState != State.HANDSHAKING) {
            return false;
        }
        KwaiLinkLog.i(mLogTag, "onError, socketStatus=" + socketStatus);
        mRecBuffer.reset();
        failAllRequests();
        if (mState == State.CONNECTING) {
            onConnectFailed();
        } else if (mState == State.HANDSHAKING) {
            onHandshakeFailed();
        }
        return true;
    }

    /**
     * Returns false in every case. Request expiry is handled by the MSG_CHECK_TIMEOUT scan and the
     * listener's onResponseFailed.
     */
    @Override
    public boolean onTimeOut(int currSeq, int reason) {
        if (mState != State.HANDSHAKING) {
            return false;
        }

        KwaiLinkLog.v(mLogTag, "onTimeOut, seq=" + currSeq + ", nReason=" + reason);
        return false;
    }

    /**
     * Only accepts bytes while handshaking. An invalid packet makes it return false, and
     * mRecBuffer calls mRecBufSink for each complete packet.
     */
    @Override
    public boolean onRecv(byte[] data) {
        if (mState != State.HANDSHAKING) {
            return false;
        }

        KwaiLinkLog.v(mLogTag, "onRecv, data.length=" + data.length);
        if (mRecBuffer != null) {
            try {
                mRecBuffer.append(data);
            } catch (InvalidPacketExecption e) {
                KwaiLinkLog.e(mLogTag, "onRecv, but invalid packet, errCode="
                        + e.errCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the messages queued by postMessage, called by the connection with `this` as processor.
     * MSG_CONNECT starts the socket connect, MSG_SEND_REQUEST sends, MSG_CHECK_TIMEOUT expires
     * requests, and MSG_DISCONNECT closes the socket.
     */
    @Override
    public void onMsgProc(int uMsg, Object lP, int wP) {
        switch (uMsg) {
            case MSG_CONNECT: {
                KwaiLinkLog.i(mLogTag, "onMsgProc, uMsg=" + uMsg + ", lP=" + lP + ", wP=" + wP);
                if (mTarget == null) {
                    KwaiLinkLog.e(mLogTag, "onMsgProc mTarget is null");
                    return;
                }
                KwaiLinkLog.i(mLogTag, "onMsgProc, connect to mTarget=" + mTarget);

                // The start time is taken again here, so connect cost covers only the actual
                // connect and not the setup in connect().
                mConnectStartTime = SystemClock.elapsedRealtime();

                if (mConn != null) {
                    // A null connect info or a timeout of 0 both give a 5000 ms connect timeout.
                    int timeout = mConnectInfo == null ? 0 : mConnectInfo.timeout;
                    timeout = timeout == 0 ? 5000 : timeout;
                    mConn.connect(mTarget.ip, mTarget.port, null, 0, timeout, 0);
                }
            }
            break;

            case MSG_SEND_REQUEST: {
                KwaiLinkLog.i(mLogTag, "onMsgProc, uMsg=" + uMsg + ", lP=" + lP + ", wP=" + wP);
                Request request = (Request) lP;
                if (request == null) {
                    return;
                }
                request.setSentTimeInElapsedRealtime();
                String cmd = request.getData().getCommand();
                // The send time is stamped before serializing, so isSentTimeout measures from this
                // point.
                byte[] dataBytes = request.toBytes();
                // Unregister请求和push命令不加入等待响应的队列
                if (!"Basic.Unregister".equals(cmd)
                        && !KwaiLinkCmd.isPushCmd(cmd)){
                    //加入到等待响应的队列中
                    mRequestMap.put(request.getSeqNo(), request);
                }
                if (dataBytes != null) {
                    KwaiLinkLog.i(mLogTag, "send req");
                    // On a send failure, or on a missing serialized body, the request is removed
                    // from the map before the failure is reported. This way a later timeout scan
                    // cannot report it a second time.
                    if (!mConn.sendData(dataBytes, (int)request.getSeqNo(), request.getSentTimeOut())){
                        //通知发送失败
                        mRequestMap.remove(request.getSeqNo());
                        notifyResponseFail(request, -1001);
                    }
                } else {
                    //通知数据状态有误，发送失败
                    KwaiLinkLog.w(mLogTag, "send req, but data = null, cmd="
                            + cmd + ", seq=" + request.getSeqNo());
                    mRequestMap.remove(request.getSeqNo());
                    notifyResponseFail(request, -1003);
                }
            }
            break;

            case MSG_CHECK_TIMEOUT: {
                //如果超过最大连接时间，则视为连接失败
                if (mState == State.CONNECTING && mConnectInfo != null
                        && SystemClock.elapsedRealtime() - mConnectStartTime > mConnectInfo.timeout) {
                    onConnectFailed();
                    return;
                }

                // 先从map中取出已超时的请求，再逐个通知失败
                ConcurrentLinkedQueue<Request> timeoutReq = new ConcurrentLinkedQueue<Request>();
                for (long seqNo : mRequestMap.keySet()) {

                    Request rmsg = mRequestMap.get(seqNo);
                    if (rmsg != null && rmsg.isSentTimeout()) {
                        mRequestMap.remove(seqNo);
                        timeoutReq.add(rmsg);
                    }
                }

                for (Request req : timeoutReq) {
                    KwaiLinkLog.e(mLogTag, "req read timeout, seq= " + req.getSeqNo());

                    if (req.getResponseListener() != null) {
                        req.getResponseListener().onResponseFailed(-1000, null);
                    }
                }

                timeoutReq.clear();
                break;
            }
            // Any Exception or Error from disconnect is caught and ignored, so a bad connection
            // state cannot end this message loop.
            case MSG_DISCONNECT: {
                KwaiLinkLog.i(mLogTag, "onMsgProc, uMsg=" + uMsg + ", lP=" + lP + ", wP=" + wP);
                try {
                    if (mConn != null) {
                        KwaiLinkLog.e(mLogTag, "M_DISCONNECT start " + uMsg);
                        mConn.disconnect();
                    }
                } catch (Exception e) {
                    //防止非法数据
                } catch (Error error) {
                    //防止非法数据
                }
            }
            break;
            default:
                KwaiLinkLog.e(mLogTag, "onMsgProc, unknown uMsg= " + uMsg);
                break;
        }
    }

    /**
     * Messages on this thread's handler are not dispatched here; work reaches the thread only
     * through posted runnables.
     */
    @Override
    protected void processMessage(Message msg) {

    }
}
