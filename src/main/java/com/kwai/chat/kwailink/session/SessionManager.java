/*
 * Keeps one long-lived server connection alive through a state machine: candidate sessions race to
 * open against server profiles, the first to finish handshaking becomes the master, the master
 * registers, and then queued requests and heartbeats go through it. Public methods, session
 * callbacks, the network receiver and the runtime listener only post Actions or messages to the
 * handler thread; there the current State picks what each Action does, and processMessage routes
 * the session results. The handler-side code shares mCurrentState, mMasterSession, the three
 * session lists and mSendQueue. After a failure or a disconnect, a new open is scheduled with a
 * delay that grows from mOpenSessionIntervals; a network change, a runtime change or a decrypt
 * failure can force an immediate reopen.
 */
package com.kwai.chat.kwailink.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.galnedor.KlinkAdapter;
import com.kwai.chat.kwailink.account.KwaiLinkAccount;
import com.kwai.chat.kwailink.account.KwaiLinkAccountManager;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.RuntimeManager;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.dns.DomainManager;
import com.kwai.chat.kwailink.monitor.MonitorAgent;
import com.kwai.chat.kwailink.os.Device;
import com.kwai.chat.kwailink.os.network.NetworkDash;
import com.kwai.chat.kwailink.os.timer.HeartbeatTimer;
import com.kwai.chat.kwailink.utils.AndroidUtils;
import com.kwai.chat.kwailink.utils.CustomHandlerThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A lazily created singleton on its own handler thread. Most public entry points post work to that
 * thread rather than touching session state directly, and HeartbeatTimer ticks arrive through
 * onHeartbeat.
 */
public class SessionManager extends CustomHandlerThread implements HeartbeatTimer.HeartbeatTimerListener {
    private static final String TAG = "SessionManager";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference
     * before construction has finished.
     */
    private static volatile SessionManager sInstance = null;
    private KwaiLinkServerManager mServerManager = null;
    /**
     * The session that won the open race, or null. It is set only in updateSessionOnSuccess and
     * cleared whenever it fails, disconnects, is replaced, or on reopen, stop and logoff.
     */
    private Session mMasterSession;// usually mean the real-net-session
    /**
     * The current state. Its act method decides how each Action is handled, and its autoAct runs
     * right after every transition made through onlySetState.
     */
    private State mCurrentState = State.SM_NO_STATE;// mainprocess state
    /**
     * Counts scheduled automatic reopens and indexes mOpenSessionIntervals. openPeriodically
     * increments it; a heartbeat or a network-triggered reopen resets it to 0, so the next retry
     * again uses the shortest delay.
     */
    private int mOpenSessionTryTimes = 0; // number of try to open session
    // a second session replaces the master only if its handshake took less than this ratio of the master's
    private static final float mTcpRttWinRatio = 0.9f;
    // when the master handshake took less than this (ms), a racing TCP session gets some time to finish
    private static final long mQuicRttWaitThreshold = 100;
    // fraction of the master handshake time to wait for the racing TCP session
    private static final float mQuicRttWaitRatio = 0.25f;
    /**
     * Created only by acquireWakeLock while not in the foreground, and released by the
     * MSG_TYPE_RELEASE_WAKE_LOCK message about CHECK_WAKE_LOCK_TIMEOUT later.
     */
    private PowerManager.WakeLock mWakeLock = null; // wakelock
    private NetworkChangeReceiver mNetworkReveiver = null; // network changed reveiver
    /**
     * Requests that arrived while no registered master existed and that were allowed to wait.
     * sendCachedRequest drains it, and the 2 s check timer and cancelSendData prune it.
     */
    private final ConcurrentLinkedQueue<Request> mSendQueue = new ConcurrentLinkedQueue<>();
    /**
     * Sessions still handshaking in the current race. A session leaves when it becomes master,
     * fails, or is abandoned, and the list is compared by identity.
     */
    private final List<Session> mTryingSessionList = new ArrayList<>();
    /**
     * Losing sessions that have already been closed. An open result later posted for one of them
     * is recognised by identity in processMsgSessionOpenResult and dropped instead of being
     * treated as a race result.
     */
    private final List<Session> mAbandonSessionList = new ArrayList<>();
    /**
     * processMsgSessionOpenResult checks this list so that an open result from a session listed
     * here is discarded and the session closed.
     */
    private final List<Session> mInterruptedOpenSessionList = new ArrayList<>();
    /**
     * Connected endpoint of the master. onlySetState keeps it non-null only in SM_MASTER_SESSION
     * or SM_MASTER_SESSION_REGISTERED while a master exists.
     */
    private volatile Endpoint mServerAddress; // serveraddress master session connected
    private volatile Endpoint mLastConnectAddress;
    /**
     * Written by external callers and by onlySetState, which records
     * ("Basic.Register#onlySetState", 0) each time it enters a master state with a master present.
     */
    private volatile Pair<String, Integer> mLastConnectStatus;
    /**
     * Message codes routed by processMessage. Each must stay distinct, because
     * removeMessages(what) in internalSendMessage and stopTimer cancels every pending message with
     * that code.
     */
    private static final int MSG_TYPE_SESSION_OPEN_RESULT = 1;
    private static final int MSG_TYPE_SESSION_REGISTER_RESULT = 2;
    private static final int MSG_TYPE_SESSION_DISCONNECT = 3;
    private static final int MSG_TYPE_CHECK_SESSION_TIMER = 4;
    private static final int MSG_TYPE_RELEASE_WAKE_LOCK = 5;
    private static final int MSG_TYPE_INVALID_SERVICE_TOKEN = 6;
    private static final int MSG_TYPE_RELOGIN = 7;
    private static final int MSG_TYPE_DECRYPT_FAIL = 9;
    private static final int MSG_TYPE_INVALID_PACKET = 8;
    /**
     * Period of the self-rescheduling check tick that expires cached and in-flight requests.
     */
    private static final int CHECK_SESSION_INTERVAL = 2 * 1000; // check session interval, ms
    private static final int CHECK_WAKE_LOCK_TIMEOUT = 2 * 1000;
    /**
     * Values passed to setLinkStatisticsStatus. mLinkStatisticsStatus holds -1 when nothing is
     * pending, or OPEN_SUCCESS between a successful open and its register result.
     */
    private static final int LINK_STATISTICS_STATUS_REGISTER_SUCCESS = 0;
    private static final int LINK_STATISTICS_STATUS_OPEN_SUCCESS = 1;
    public static final int LINK_STATISTICS_STATUS_OPEN_FAIL = 2;
    private int mLinkStatisticsStatus = -1;
    /**
     * Elapsed-realtime mark taken when internalOpen starts a race. The open and register durations
     * reported to MonitorAgent and logged are measured from it.
     */
    private long mSessionOpenStartTime = 0;
    /**
     * Retry delay steps in ms. getOpenSessionDelayIntervnal picks a random delay between two
     * neighbouring entries: try 0 gives 0 to 2000 ms, try 3 gives 6000 to 8000 ms, and try 15 or
     * later gives 60000 to 70000 ms.
     */
    private static final int[] mOpenSessionIntervals = new int[]{0, 2000, 4000, 6000, 8000, 10000, 15000, 20000, 25000, 30000, 35000, 40000, 45000, 50000, 55000, 60000, 70000};
    /**
     * Time of the last ignored-action callback in SM_LOGOFF, used to send that callback at most
     * once per 120 s.
     */
    private long mLastNotifyIgnoreActionLogoffTime;
    private volatile ResponseListener mPushListener;
    /**
     * The value is kept along with the flag so that init can apply it if
     * setRunHorseServerIpLimitCount ran before mServerManager existed.
     */
    private int mRunHorseServerIpLimitCount = 0;
    private volatile boolean mRunHorseServerIpLimitCountSet = false;

    /**
     * init is posted rather than called, so mServerManager stays null until the handler runs it.
     * That is why setRunHorseServerIpLimitCount stores the value and checks for null.
     */
    private SessionManager() {
        super(TAG);
        // the initialization runs on the handler thread
        internalPostRunnable(() -> init(), 0);
    }

    /**
     * Reports open and register outcomes in two steps. An open success marks a pending status and
     * reports a link-success event. A later register success reports status 0, and a later
     * register failure reports its error code. An open failure reports status 2, but only while
     * the network is up. Every path except the first open success resets the pending status to -1.
     */
    private void setLinkStatisticsStatus(int newStatus, int errorCode) {
        KwaiLinkLog.i(TAG, "setLinkStatisticsStatus, newStatus=" + newStatus + ", errorCode=" + errorCode);
        if (newStatus == LINK_STATISTICS_STATUS_REGISTER_SUCCESS) {
            // Durations are taken from mSessionOpenStartTime, so they cover the whole way from
            // internalOpen to registration.
            MonitorAgent.onMonitor(KwaiLinkGlobal.getClientIp(), null, 0, 0, 0, "KwaiLink.Session", 0, (int) Math.abs((SystemClock.elapsedRealtime() - mSessionOpenStartTime)), 0, Device.Network.getApnType(), Device.Network.getApnName());
            mLinkStatisticsStatus = -1;
        } else if (newStatus == LINK_STATISTICS_STATUS_OPEN_FAIL) {
            if (NetworkDash.isAvailable()) {
                MonitorAgent.onMonitor(KwaiLinkGlobal.getClientIp(), null, 0, 0, 0, "KwaiLink.Session", LINK_STATISTICS_STATUS_OPEN_FAIL, (int) Math.abs((SystemClock.elapsedRealtime() - mSessionOpenStartTime)), 0, Device.Network.getApnType(), Device.Network.getApnName());
            }
            mLinkStatisticsStatus = -1;
        } else if (newStatus == LINK_STATISTICS_STATUS_OPEN_SUCCESS) {
            // A second OPEN_SUCCESS while one is pending comes from a failed register. For
            // example, error 20001 is reported as the status itself, while error 5 (not over
            // 10000) is reported as plain OPEN_SUCCESS (1).
            if (mLinkStatisticsStatus == newStatus) {
                MonitorAgent.onMonitor(KwaiLinkGlobal.getClientIp(), null, 0, 0, 0, "KwaiLink.Session", (errorCode > 10000) ? errorCode : LINK_STATISTICS_STATUS_OPEN_SUCCESS, (int) Math.abs((SystemClock.elapsedRealtime() - mSessionOpenStartTime)), 0, Device.Network.getApnType(), Device.Network.getApnName());
                mLinkStatisticsStatus = -1;
            } else {
                mLinkStatisticsStatus = newStatus;
                // The first OPEN_SUCCESS comes from setStateWithStatistics on entering
                // SM_MASTER_SESSION. The event prefers the master's server profile and falls back
                // to its connected address when there is no profile.
                if (null != mMasterSession) {
                    ServerProfile serverProfile = mMasterSession.getServerProfile();
                    if (serverProfile != null) {
                        MonitorAgent.reportTCPLinkSuccessEvent(serverProfile.getServerIP(), serverProfile.getServerPort(), serverProfile.getProtocol(), serverProfile.getServerType());
                    } else {
                        MonitorAgent.reportTCPLinkSuccessEvent(mMasterSession.getConnectedServerAddress().getIp(), mMasterSession.getConnectedServerAddress().getPort(),
                                mMasterSession.getConnectedServerAddress().getProtocol(), mMasterSession.getConnectedServerAddress().getServerType());
                    }
                }
            }
        }
    }

    /**
     * Double-checked locking: the unsynchronized read is fast once the instance exists, and the
     * second check inside the lock stops two threads from both constructing it.
     */
    public static SessionManager getInstance() {
        if (null == sInstance) {
            synchronized (SessionManager.class) {
                if (null == sInstance) {
                    sInstance = new SessionManager();
                }
            }
        }
        return sInstance;
    }

    public static Endpoint createEndpoint(String serverIP, int serverPort, int protocolType, int serverType) {
        return new Endpoint(serverIP, serverPort, protocolType, serverType);
    }

    /**
     * Skipped in power save. Outside the registered state, the keep-alive action reopens instead
     * (SM_NO_STATE and SM_OPEN_FAIL call loginActionImpl). Resetting the try counter makes the
     * next automatic reopen start from the shortest delay.
     */
    @Override
    public void onHeartbeat() {
        if (RuntimeManager.isPowerSave())
            return;
        KwaiLinkLog.w(TAG, "onHeartbeat");
        // heartbeat will not acquire wakelock
        internalAsycnAct(Action.ACTION_KEEP_ALIVE, "heartbeat", -1);
        mOpenSessionTryTimes = 0;
    }

    /**
     * Handles the MSG_TYPE_* codes queued through internalSendMessage, so session callbacks and
     * timer ticks are all processed on this thread, one after another. Unknown codes are ignored.
     */
    @Override
    protected void processMessage(Message msg) {
        switch (msg.what) {
            case MSG_TYPE_SESSION_OPEN_RESULT:
                processMsgSessionOpenResult(msg);
                break;
            case MSG_TYPE_SESSION_REGISTER_RESULT:
                processMsgSessionRegisterResult(msg);
                break;
            case MSG_TYPE_SESSION_DISCONNECT:
                processMsgSessionDisconnect(msg);
                break;
            case MSG_TYPE_CHECK_SESSION_TIMER:
                processMsgCheckSessionTimer();
                break;
            case MSG_TYPE_RELEASE_WAKE_LOCK:
                processMsgReleaseWakeLock();
                break;
            case MSG_TYPE_INVALID_SERVICE_TOKEN:
                processMsgInvalidServiceToken();
                break;
            case MSG_TYPE_RELOGIN:
                processMsgRelogin(msg);
                break;
            case MSG_TYPE_INVALID_PACKET:
                processMsgInvalidPacket();
                break;
            case MSG_TYPE_DECRYPT_FAIL:
                processMsgDecryptFail();
                break;
        }
    }

    /**
     * May run on any thread. If the server manager does not exist yet, init applies the stored
     * value once it creates the manager.
     */
    public void setRunHorseServerIpLimitCount(int runHorseServerIpLimitCount) {
        mRunHorseServerIpLimitCount = runHorseServerIpLimitCount;
        mRunHorseServerIpLimitCountSet = true;
        if (mServerManager != null) {
            mServerManager.setRunHorseServerIpLimitCount(runHorseServerIpLimitCount);
        }
    }

    public Endpoint getMasterSessionServerAddress() {
        return mServerAddress;
    }

    public Endpoint getLastConnectAddress() {
        return mLastConnectAddress;
    }

    public void setLastConnectAddress(Endpoint endpoint) {
        mLastConnectAddress = endpoint;
    }

    public Pair<String, Integer> getLastConnectStatus() {
        return mLastConnectStatus;
    }

    public void setLastConnectStatus(Pair<String, Integer> pair) {
        mLastConnectStatus = pair;
    }

    /**
     * Stores the tokens first, then posts a keep-alive with reason "push_token". When registered
     * this sends a keep-alive through the master; when idle or after a failed open it starts a
     * login.
     */
    public void setPushTokenList(List<PushTokenInfo> pushTokenList) {
        ConfigManager.updatePushTokenInfoList(pushTokenList);
        internalAsycnAct(Action.ACTION_KEEP_ALIVE, "push_token", -1);
    }

    /**
     * Every state except SM_LOGOFF handles the force-open action; in SM_LOGOFF it is ignored and
     * may trigger the logoff callback.
     */
    public void forceOpen() {
        internalAsycnAct(Action.ACTION_FORCE_OPEN, null, -1);
    }

    /** When set, the server's pushes go to this listener instead of the packet dispatcher. */
    public void setPushListener(ResponseListener listener) {
        mPushListener = listener;
    }

    ResponseListener getPushListener() {
        return mPushListener;
    }

    /**
     * @param needUnregisterRunnable if not null, the registered master session is unregistered
     *                               before logoff and the runnable is run afterwards.
     */
    public void logoff(Runnable needUnregisterRunnable) {
        internalAsycnAct(Action.ACTION_LOGOFF, needUnregisterRunnable, -1);
    }

    /**
     * A packet with an empty command is dropped with only a log line and no listener callback. The
     * sequence number and the cache start time are set here, on the caller's thread, so the cache
     * timeout counts from this call and not from when the handler gets to it.
     */
    public void sendData(PacketData packetData, int reqTimeout, int cachedTimeout, ResponseListener listener,
                         boolean needAuth) {
        if (TextUtils.isEmpty(packetData.getCommand())) {
            KwaiLinkLog.v(TAG, "sendData but cmd is null.");
            return;
        }

        packetData.setSeqNo(KwaiLinkGlobal.getSequence());
        Request req = new Request(packetData, listener, false, (byte) 2, needAuth);
        req.setSentTimeOut(reqTimeout);
        req.setCachedTimeOut(cachedTimeout);
        req.setCachedStartTimeInElapsedRealtime();
        KwaiLinkLog.v(TAG, "sendData ,cmd =" + packetData.getCommand()
                + ",seq=" + packetData.getSeqNo() + ",len=" + (packetData.getData() != null ? packetData.getData().length : 0));

        internalAsycnAct(Action.ACTION_SEND_REQUEST, req, -1);
    }

    /**
     * Runs on the handler. Only requests still waiting in mSendQueue are matched by packet ID;
     * they fail with -1000 through MonitorAgent and the listener. Null or data-less entries found
     * on the way are dropped silently.
     */
    public void cancelSendData(PacketData packetData) {
        if (packetData != null) {
            internalPostRunnable(() -> {
                Iterator<Request> iterator = mSendQueue.iterator();
                while (iterator.hasNext()) {
                    Request request = iterator.next();
                    if (request == null || request.getData() == null) {
                        iterator.remove();
                    } else if (packetData.getID() == request.getPacketDataID()) {
                        MonitorAgent.onSendFailed(request, -1000, "", 0, 0, 0);
                        if (request.getResponseListener() != null) {
                            request.getResponseListener().onResponseFailed(-1000,
                                    null);
                        }
                        iterator.remove();
                    }
                }
            }, 0L);
        }
    }

    /**
     * Maps the current state to 0 (not connected), 1 (opening, or opened but not registered) or 2
     * (registered).
     */
    public int getSessionManagerConnectedState() {
        return getSessionManagerConnectedState(mCurrentState);
    }

    public boolean isLogoff() {
        return State.SM_LOGOFF == mCurrentState;
    }

    /**
     * When registered, the posted action sends a keep-alive tagged foreground or background. In
     * SM_NO_STATE or SM_OPEN_FAIL it starts a login. While opening, or opened but unregistered, it
     * is ignored.
     */
    public void checkConnection() {
        if (Device.Network.isAvailable()) {
            KwaiLinkLog.i(TAG, "checkConnection start, curState=" + mCurrentState);
            //如果网络可用,直接执行.
            internalAsycnAct(Action.ACTION_CHECK_CONNECTION, null, -1);
        } else {
            KwaiLinkLog.i(TAG, "checkConnection net not available, delay 3s , curState=" + mCurrentState);
            // network not available: check again in 3s; a QUIC master session is stopped if still offline in background
            internalPostRunnable(() -> {
                // Only a background master using protocol 3 is torn down. In any other case the
                // check proceeds even if the network is still down, and the login path then makes
                // its own 3 s wait.
                if (RuntimeManager.isBackground() && !Device.Network.isAvailable() && mMasterSession != null && mMasterSession.getServerProfile() != null && mMasterSession.getServerProfile().getProtocol() == 3) {
                    KwaiLinkLog.i(TAG, "Network not available when background, disconnect QUIC connection now");
                    stopSessionManager();
                } else {
                    KwaiLinkLog.i(TAG, "checkConnection as 3s has gone.");
                    internalAsycnAct(Action.ACTION_CHECK_CONNECTION, null, -1);
                }
            }, 3000);
        }
    }

    /**
     * Only SM_MASTER_SESSION_REGISTERED handles this action; the other states log it and ignore
     * it, and SM_LOGOFF may fire its ignore callback. Nothing is posted while offline.
     */
    public void checkFakeConnection() {
        if (Device.Network.isAvailable()) {
            KwaiLinkLog.i(TAG, "checkFakeConnection start, curState=" + mCurrentState);
            internalAsycnAct(Action.ACTION_CHECK_FAKE_CONNECTION, null, -1);
        }
    }

    /**
     * Same routing as checkFakeConnection: only a registered master runs superFastPing.
     */
    public void superFastPing() {
        if (Device.Network.isAvailable()) {
            KwaiLinkLog.i(TAG, "superFastPing start, curState=" + mCurrentState);
            internalAsycnAct(Action.ACTION_SUPER_FAST_PING, null, -1);
        }
    }

    /**
     * @param localLoaded only affects logging.
     */
    public void startLogin(boolean localLoaded, KwaiLinkAccount account) {
        if (localLoaded)
            KwaiLinkLog.v(TAG, "login" + " localLoaded");
        else
            KwaiLinkLog.v(TAG, "login");

        if (account != null) {
            KwaiLinkGlobal.updateBaseUniqueSeqNo(account.getUserId());
            internalAsycnAct(Action.ACTION_LOGIN, null, -1);
        } else {
            KwaiLinkLog.v(TAG, "login" + " current account is null");
            return;
        }
    }

    /**
     * Posted to the handler. The heartbeat timer is always stopped, but sessions are closed only
     * in the opening or master states, which then drop to SM_NO_STATE. In SM_NO_STATE,
     * SM_OPEN_FAIL or SM_LOGOFF only the heartbeat stops.
     */
    private void stopSessionManager() {
        internalPostRunnable(() -> {
            HeartbeatTimer.stop();
            {
                if (mCurrentState == State.SM_MASTER_SESSION || mCurrentState == State.SM_MASTER_SESSION_REGISTERED) {
                    if (mMasterSession != null) {
                        mMasterSession.close();
                        mMasterSession = null;
                    }
                    setState(State.SM_NO_STATE);
                } else if (mCurrentState == State.SM_TRING_SESSION) {
                    mInterruptedOpenSessionList.clear();
                    // The trying sessions are copied to the interrupted list and that list is
                    // closed and cleared. The SM_NO_STATE change runs no autoAct, so no reopen is
                    // scheduled here.
                    mInterruptedOpenSessionList.addAll(mTryingSessionList);
                    closeAndClearSessionList(mInterruptedOpenSessionList);
                    setState(State.SM_NO_STATE);
                }
            }
        }, 0);
    }
    //////////////////////////////////////////////////////////////////////////
    // callback
    //////////////////////////////////////////////////////////////////////////

    private final Session.SessionCallback mSessionCallback = new Session.SessionCallback() {
        @Override
        public void onSessionOpenResult(Session sess, boolean isSucc, int failReason) {
            KwaiLinkLog.i(TAG, "onSessOpenResult, succ=" + isSucc + ", SN=" + sess.getSessionNumber() + ", failReason=" + failReason);
            internalSendMessage(MSG_TYPE_SESSION_OPEN_RESULT, isSucc ? 1 : 0, failReason, sess, -1, false);
        }

        @Override
        public void onSessionRegisterResult(Session sess, boolean isSucc, int errCode) {
            KwaiLinkLog.i(TAG, "onSessRegisterResult, succ=" + isSucc + ", errCode=" + errCode + ", SN=" + sess.getSessionNumber());
            internalSendMessage(MSG_TYPE_SESSION_REGISTER_RESULT, isSucc ? 1 : 0, errCode, sess, -1, false);
        }

        @Override
        public void onSessionDisconnect(Session sess) {
            KwaiLinkLog.i(TAG, "onSessDisconnect SN=" + sess.getSessionNumber());
            internalSendMessage(MSG_TYPE_SESSION_DISCONNECT, -1, -1, sess, -1, false);
        }

        @Override
        public void onSessionReceivedInvalidPacket(Session sess, int cmd) {
            KwaiLinkLog.i(TAG, "onSessRcvInvalidPacket SN=" + sess.getSessionNumber());
            internalSendMessage(MSG_TYPE_INVALID_PACKET, cmd, -1, sess, -1, false);
        }
    };
    /**
     * removeOld is true, so repeated notifications before the handler runs collapse into one
     * logoff.
     */
    void onInvalidServiceToken() {
        KwaiLinkLog.i(TAG, "onInvalidST");
        internalSendMessage(MSG_TYPE_INVALID_SERVICE_TOKEN, -1, -1, null, -1, true);
    }
    /**
     * Code and text travel in arg1 and obj to processMsgRelogin, which logs off and passes them
     * on. Pending relogin messages are replaced by this one.
     */
    void onRelogin(int reasonCode, String reasonMsg) {
        KwaiLinkLog.i(TAG, "onRelogin reasonCode=" + reasonCode + ", reasonMsg=" + reasonMsg);
        internalSendMessage(MSG_TYPE_RELOGIN, reasonCode, -1, reasonMsg, -1, true);
    }
    /**
     * The reason is carried but not used by processMsgDecryptFail, which only forces a reopen.
     */
    void onDecryptFail(int reasonCode, String reasonMsg) {
        KwaiLinkLog.i(TAG, "onDecryptFail reasonCode=" + reasonCode + ", reasonMsg=" + reasonMsg);
        internalSendMessage(MSG_TYPE_DECRYPT_FAIL, reasonCode, -1, reasonMsg, -1, true);
    }
    //////////////////////////////////////////////////////////////////////////
    // state machine
    //////////////////////////////////////////////////////////////////////////
    enum Action {
        ACTION_FORCE_OPEN,
        ACTION_LOGIN,
        ACTION_LOGOFF,
        ACTION_CHECK_CONNECTION,
        ACTION_SEND_REQUEST,
        ACTION_REGISTER,
        ACTION_KEEP_ALIVE,
        ACTION_CHECK_FAKE_CONNECTION,
        ACTION_SUPER_FAST_PING,
    }
    /**
     * Each constant maps Actions to *ActionImpl methods, and autoAct runs the follow-up work of
     * entering that state. SM_NO_STATE, SM_TRING_SESSION and SM_LOGOFF keep the empty default
     * autoAct.
     */
    enum State {
        /**
         * Idle: almost every action leads to loginActionImpl, which opens only when a service
         * token exists and, if offline, retries once after 3 s.
         */
        SM_NO_STATE() {
            @Override
            void act(Action act, Object obj, SessionManager smInstance) {
                switch (act) {
                    case ACTION_LOGIN:
                        smInstance.loginActionImpl();
                        break;
                    case ACTION_SEND_REQUEST:
                        // The request is queued or failed first, so that a cacheable one is
                        // already in mSendQueue when the login's race later reaches registration
                        // and sendCachedRequest drains it.
                        smInstance.sendRequestActionImpl((Request) obj);
                        smInstance.loginActionImpl();
                        break;
                    case ACTION_FORCE_OPEN:
                        smInstance.forceOpenActionImpl();
                        break;
                    case ACTION_CHECK_CONNECTION:
                        smInstance.loginActionImpl();
                        break;
                    case ACTION_KEEP_ALIVE:
                        smInstance.loginActionImpl();
                        break;
                    case ACTION_REGISTER:
                        smInstance.loginActionImpl();
                        break;
                    case ACTION_LOGOFF:
                        smInstance.logoffActionImpl((Runnable) obj);
                        break;
                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + act);
                        break;
                }
            }
        },
        /**
         * Same handling as SM_NO_STATE. The difference is autoAct, which schedules a delayed retry
         * with backoff each time this state is entered.
         */
        SM_OPEN_FAIL() {
            @Override
            void act(Action act, Object obj, SessionManager smInstance) {
                switch (act) {
                    case ACTION_LOGIN:
                        smInstance.loginActionImpl();
                        break;
                    case ACTION_SEND_REQUEST:
                        smInstance.sendRequestActionImpl((Request) obj);
                        smInstance.loginActionImpl();
                        break;
                    case ACTION_FORCE_OPEN:
                        smInstance.forceOpenActionImpl();
                        break;
                    case ACTION_CHECK_CONNECTION:
                        smInstance.loginActionImpl();
                        break;
                    case ACTION_KEEP_ALIVE:
                        smInstance.loginActionImpl();
                        break;
                    case ACTION_REGISTER:
                        smInstance.loginActionImpl();
                        break;
                    case ACTION_LOGOFF:
                        smInstance.logoffActionImpl((Runnable) obj);
                        break;
                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + act);
                        break;
                }
            }

            @Override
            void autoAct(SessionManager smInstance) {
                smInstance.autoOpenWhenOpenFail();
            }
        },
        /**
         * A race is in progress, so login, check and keep-alive are ignored. Sends are still
         * queued or failed, and force open restarts the race.
         */
        SM_TRING_SESSION() {
            @Override
            void act(Action act, Object obj, SessionManager smInstance) {
                switch (act) {
                    case ACTION_SEND_REQUEST:
                        smInstance.sendRequestActionImpl((Request) obj);
                        break;
                    case ACTION_FORCE_OPEN:
                        smInstance.forceOpenActionImpl();
                        break;
                    case ACTION_LOGOFF:
                        smInstance.logoffActionImpl((Runnable) obj);
                        break;
                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + act);
                        break;
                }
            }
        },
        /**
         * Opened but not registered. Entering it starts registration; ACTION_REGISTER repeats
         * that, and the guard in registerActionImpl prevents a second register.
         */
        SM_MASTER_SESSION() {
            @Override
            void act(Action act, Object obj, SessionManager smInstance) {
                switch (act) {
                    case ACTION_REGISTER:
                        smInstance.registerActionImpl();
                        break;
                    case ACTION_SEND_REQUEST:
                        smInstance.sendRequestActionImpl((Request) obj);
                        break;
                    case ACTION_FORCE_OPEN:
                        smInstance.forceOpenActionImpl();
                        break;
                    case ACTION_LOGOFF:
                        smInstance.logoffActionImpl((Runnable) obj);
                        break;
                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + act);
                        break;
                }
            }

            @Override
            void autoAct(SessionManager smInstance) {
                smInstance.registerActionImpl();
            }
        },
        /**
         * The only state where checks, keep-alives and pings reach the master. Login, check and
         * register are not repeated here.
         */
        SM_MASTER_SESSION_REGISTERED() {
            @Override
            void act(Action act, Object obj, SessionManager smInstance) {
                switch (act) {
                    case ACTION_CHECK_CONNECTION:
                        smInstance.checkConnectionActionImpl(RuntimeManager.isBackground() ? "background" : "foreground");
                        break;
                    case ACTION_KEEP_ALIVE:
                        smInstance.keepAliveActionImpl((String) obj);
                        break;
                    case ACTION_SEND_REQUEST:
                        smInstance.sendRequestActionImpl((Request) obj);
                        break;
                    case ACTION_FORCE_OPEN:
                        smInstance.forceOpenActionImpl();
                        break;
                    case ACTION_LOGOFF:
                        smInstance.logoffActionImpl((Runnable) obj);
                        break;
                    case ACTION_CHECK_FAKE_CONNECTION:
                        smInstance.checkFakeConnectionActionImpl();
                        break;
                    case ACTION_SUPER_FAST_PING:
                        smInstance.superFastPingImpl();
                        break;
                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + act);
                        break;
                }
            }

            // The queue is flushed before the first heartbeat so that waiting requests go out as
            // soon as registration completes. The heartbeat timer then keeps the connection alive.
            @Override
            void autoAct(SessionManager smInstance) {
                smInstance.sendCachedRequest(); // try to send cached request
                // send a heartbeat right after registering
                smInstance.internalAsycnAct(Action.ACTION_KEEP_ALIVE, "heartbeat", -1);
                HeartbeatTimer.start();
            }
        },
        /**
         * Every action except login is ignored. Example: ignored actions at 0 s and 60 s fire the
         * callback only once; another at 130 s fires it again.
         */
        SM_LOGOFF() {
            @Override
            void act(Action act, Object obj, SessionManager smInstance) {
                switch (act) {
                    case ACTION_LOGIN:
                        smInstance.loginActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + act);

                        long currTime = SystemClock.elapsedRealtime();
                        if (currTime - smInstance.mLastNotifyIgnoreActionLogoffTime > 120 * 1000) {
                            smInstance.mLastNotifyIgnoreActionLogoffTime = currTime;
                            if (KlinkAdapter.INSTANCE != null) {
                                KlinkAdapter.INSTANCE.callbackIgnoreActionDueToLogoff();
                            }
                        }
                        break;
                }
            }
        };

        /**
         * The default act ignores everything; each constant overrides it.
         */
        void act(Action act, Object obj, SessionManager smInstance) {
        }

        void autoAct(SessionManager smInstance) {
        }
    }

    /**
     * Promotes sess to master only during a race with no current master. It returns false and
     * changes nothing otherwise, so a caller replacing the master must clear mMasterSession first.
     */
    private boolean updateSessionOnSuccess(Session sess) {
        if (mCurrentState != State.SM_TRING_SESSION) {
            KwaiLinkLog.e(TAG, "updateSessionOnSuccess, but mCurrentState != SM_TRING_SESSION. return.");
            return false;
        }

        if (sess == null) {
            KwaiLinkLog.e(TAG, "updateSessionOnSuccess, but sess is null. return.");
            return false;
        }

        if (mMasterSession != null) {
            KwaiLinkLog.e(TAG, "updateSessionOnSuccess, but mMasterSession is not null. return.");
            return false;
        }

        mMasterSession = sess;
        mMasterSession.setSessionFlag(Session.SESSION_FLAG_MASTER);
        // Removing the new master before abandoning keeps it out of the loop that closes every
        // remaining trying session.
        mTryingSessionList.remove(sess);
        abandonAllTryingSessionsAndStartRegister();
        return true;
    }


    /**
     * Closes and removes the failed session, then tops up the race to one session per available
     * port using new run-horse profiles. Example: 3 ports and 1 session left means up to 2 new
     * sessions. When no session remains, the race has failed.
     */
    private void getNextServerProfile(Session sess, int failReason) {
        ServerProfile serverProfile = sess.getServerProfile();
        KwaiLinkLog.i(TAG, "getNextServerProfile, session failed, failReason:" + failReason
                + ", sessionNumber:" + sess.getSessionNumber() + ", serverProfile:" + serverProfile
                + ", tryingSize:" + mTryingSessionList.size());

        sess.close();
        for (Iterator<Session> iterator = mTryingSessionList.iterator(); iterator.hasNext(); ) {
            Session originalSession = iterator.next();
            if (sess == originalSession) {
                iterator.remove();
            }
        }
        KwaiLinkLog.i(TAG, "getNextServerProfile, removed failed session, new tryingSize:" + mTryingSessionList.size());

        int[] ports = KwaiLinkIpInfoManager.getInstance().getAvailablePorts();
        int count = ports.length;
        while (mTryingSessionList.size() < count) {
            ServerProfile newServerProfile = mServerManager.getNextRunHorseProfile();
            if (newServerProfile == null) {
                KwaiLinkLog.i(TAG, "getNextServerProfile, no more new server profile!");
                break;
            }
            Session newSession = new Session(0, mSessionCallback);
            mTryingSessionList.add(newSession);
            newSession.openSession(newServerProfile);
        }

        KwaiLinkLog.i(TAG, "getNextServerProfile, tried to add new sessions, new tryingSize:" + mTryingSessionList.size());

        if (mTryingSessionList.isEmpty()) {
            // The SM_OPEN_FAIL state reports an open failure and schedules the backoff retry
            // through autoAct.
            setStateWithStatistics(State.SM_OPEN_FAIL, sess);
        }
    }

    /**
     * Changes state without reporting link statistics; setStateWithStatistics is the variant that
     * reports.
     */
    private void setState(State newState) {
        KwaiLinkLog.i(TAG, "setState curState=" + mCurrentState + ", newState=" + newState);
        onlySetState(newState);
    }

    /**
     * Entering SM_MASTER_SESSION reports an open success. Entering SM_OPEN_FAIL or SM_NO_STATE
     * reports an open failure, and the failure report is sent only when the network is available.
     * sess is not used.
     */
    private void setStateWithStatistics(State newState, @SuppressWarnings("unused") Session sess) {
        KwaiLinkLog.i(TAG, "setStateWithStatistics curState=" + mCurrentState + ", newState=" + newState);
        if (newState == State.SM_MASTER_SESSION) {
            setLinkStatisticsStatus(LINK_STATISTICS_STATUS_OPEN_SUCCESS, 0);
        } else if (newState == State.SM_OPEN_FAIL || newState == State.SM_NO_STATE) {
            setLinkStatisticsStatus(LINK_STATISTICS_STATUS_OPEN_FAIL, 0);
        }
        onlySetState(newState);
    }

    /**
     * Assigns the state, stops the check timer in idle states, refreshes mServerAddress, reports
     * the old and new connected levels to the adapter and runs autoAct last. autoAct runs
     * synchronously, so it may itself trigger nested transitions, for example SM_MASTER_SESSION
     * registering.
     */
    private void onlySetState(State newState) {
        State oldState = mCurrentState;
        mCurrentState = newState;
        if (mCurrentState == State.SM_OPEN_FAIL || mCurrentState == State.SM_NO_STATE || mCurrentState == State.SM_LOGOFF) {
            stopTimer();
        }

        if (mCurrentState == State.SM_MASTER_SESSION || mCurrentState == State.SM_MASTER_SESSION_REGISTERED) {
            if (mMasterSession != null) {
                SessionManager.getInstance().setLastConnectStatus(Pair.create("Basic.Register#onlySetState", 0));
                mServerAddress = mMasterSession.getConnectedServerAddress();
            } else {
                mServerAddress = null;
            }
        } else {
            mServerAddress = null;
        }
        if (KlinkAdapter.INSTANCE != null) {
            KlinkAdapter.INSTANCE.callbackSessionManagerStateChanged(getSessionManagerConnectedState(oldState), getSessionManagerConnectedState(mCurrentState));
        }
        mCurrentState.autoAct(SessionManager.this);
    }

    /**
     * These lookups compare by reference, so an equal but different Session object never matches.
     */
    private boolean isTryingSession(Session sess) {
        for (Session s : mTryingSessionList) {
            if (sess == s)
                return true;
        }
        return false;
    }

    private boolean isAbandonedSession(Session sess) {
        for (Session s : mAbandonSessionList) {
            if (sess == s)
                return true;
        }
        return false;
    }

    private boolean isInterruptedOpenSession(Session sess) {
        for (Session s : mInterruptedOpenSessionList) {
            if (sess == s)
                return true;
        }
        return false;
    }

    private void abandonAllTryingSessionsAndStartRegister() {
        // a fast QUIC master with one TCP session still handshaking: give the TCP session
        // a fraction of the QUIC handshake time before registering
        long timeCost = mMasterSession.getHandshakeTimecost();
        // Example: a protocol-3 master that handshook in 80 ms while one protocol-1 session is
        // still handshaking delays registration by 80 * 0.25 = 20 ms. If that session finishes
        // within the window, processMsgSessionOpenResult decides which one becomes master.
        if (timeCost < mQuicRttWaitThreshold && mTryingSessionList.size() == 1
                && mTryingSessionList.get(0).isHandshaking()) {
            ServerProfile masterSP = mMasterSession.getServerProfile();
            ServerProfile tryingSP = mTryingSessionList.get(0).getServerProfile();
            if (masterSP != null && tryingSP != null
                    && masterSP.getProtocol() == 3
                    && tryingSP.getProtocol() == 1) {
                internalPostRunnable(() -> startRegisterNow(), (long) (timeCost * mQuicRttWaitRatio));
                return;
            }
        }
        startRegisterNow();
    }

    /**
     * Re-checks the state because it may run after a delay or a second time. Once registration
     * starts the state is SM_MASTER_SESSION, so later calls do nothing, and after a reopen or a
     * stop the master or state no longer matches.
     */
    private void startRegisterNow() {
        if (mCurrentState == State.SM_TRING_SESSION && mMasterSession != null) {
            abandonAllTryingSessionsImmediately();
            startRegister();
        }
    }

    /**
     * Each remaining trying session is flagged, closed and moved to mAbandonSessionList, so that
     * its later open result is recognised and dropped instead of counting as a race result.
     */
    private void abandonAllTryingSessionsImmediately() {
        for (Iterator<Session> iterator = mTryingSessionList.iterator(); iterator.hasNext(); ) {
            Session session = iterator.next();
            iterator.remove();
            session.setSessionFlag(Session.SESSION_FLAG_ABANDONED);
            session.close();
            mAbandonSessionList.add(session);
            KwaiLinkLog.w(TAG, "abandonAllSess, sp=" + session.getServerProfile() + ", SN=" + session.getSessionNumber());
        }
    }

    /**
     * Stores the winning profile with the server manager, then enters SM_MASTER_SESSION. That
     * reports the open success, and the state's autoAct starts registration.
     */
    private void startRegister() {
        KwaiLinkLog.i(TAG, "startRegister, session open time cost=" + (SystemClock.elapsedRealtime() - mSessionOpenStartTime) + "ms");
        if (null != mServerManager) {
            mServerManager.save(mMasterSession.getServerProfile());
        }
        setStateWithStatistics(State.SM_MASTER_SESSION, mMasterSession);
    }

    /**
     * If any close throws, the rest of the loop and the clear are skipped and only a warning is
     * logged.
     */
    private void closeAndClearSessionList(List<Session> list) {
        try {
            for (Session session : list) {
                session.close();
            }
            list.clear();
        } catch (Throwable th) {
            KwaiLinkLog.w(TAG, "closeAndClearSessionList exception");
        }
    }

    /**
     * The parameter can be any state. Null and the idle, failed or logoff states map to 0.
     */
    private int getSessionManagerConnectedState(State oldState) {
        if (oldState == null) {
            return 0;
        }
        switch (oldState) {
            case SM_MASTER_SESSION_REGISTERED:
                return 2;
            case SM_TRING_SESSION:
            case SM_MASTER_SESSION:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * removeOld is true, so only one check tick is pending at a time; each tick re-arms itself.
     */
    private void startTimer() {
        internalSendMessage(MSG_TYPE_CHECK_SESSION_TIMER, -1, -1, null, CHECK_SESSION_INTERVAL, true);
    }

    private void stopTimer() {
        mHandler.removeMessages(MSG_TYPE_CHECK_SESSION_TIMER);
    }

    /**
     * A missing token makes the adapter fetch one, and the calling action stops. The open starts
     * again when a later action or network event finds the token present.
     */
    private boolean hasServiceTokenAndGetServiceToken() {
        if (!KwaiLinkAccountManager.getInstance().hasServiceToken()) {
            KwaiLinkLog.w(TAG, "getST, curState=" + mCurrentState);
            if (KlinkAdapter.INSTANCE != null) {
                KlinkAdapter.INSTANCE.callbackGetServiceToken();
            }
            return false;
        }

        return true;
    }

    /**
     * Handles a session's open result. Abandoned or interrupted sessions, and any result arriving
     * outside a race, are closed and ignored. A success promotes the first winner or compares a
     * second one against the master; a failure either fetches replacement profiles or ends the
     * race.
     */
    private void processMsgSessionOpenResult(Message msg) {
        Session session = (Session) msg.obj;
        int sessionNumber = session.getSessionNumber();

        if (isAbandonedSession(session)) {
            KwaiLinkLog.w(TAG, "processMsgSessionOpenResult, session is abandoned! SN:" + sessionNumber);
            mAbandonSessionList.remove(session);
            session.close();
            return;
        }

        if (isInterruptedOpenSession(session)) {
            KwaiLinkLog.w(TAG, "processMsgSessionOpenResult, session is Interrupted! SN:" + sessionNumber);
            mInterruptedOpenSessionList.remove(session);
            session.close();
            return;
        }

        if (mCurrentState != State.SM_TRING_SESSION) {
            KwaiLinkLog.w(TAG, "processMsgSessionOpenResult, mCurrentState != SM_TRING_SESSION, SN:" + sessionNumber);
            session.close();
            return;
        }

        boolean isSucc = (msg.arg1 == 1);
        KwaiLinkLog.w(TAG, "processMsgSessionOpenResult, isSucc=" + isSucc + ", mCurrentState=" + mCurrentState);
        if (isSucc) {
            if (mMasterSession != null && session == mMasterSession) {
                KwaiLinkLog.w(TAG, "processMsgSessionOpenResult, master session handshake successful! SN:" + sessionNumber);
                return;
            } else if (mMasterSession == null && isTryingSession(session)) {
                KwaiLinkLog.w(TAG, "processMsgSessionOpenResult, first session handshake successful! SN:" + sessionNumber);
                updateSessionOnSuccess(session);
                return;
            } else if (mMasterSession != null && isTryingSession(session)) {
                KwaiLinkLog.w(TAG, "processMsgSessionOpenResult, second session handshake successful! SN:" + sessionNumber);
                long masterTimeCost = mMasterSession.getHandshakeTimecost();
                long tcpTimeCost = session.getHandshakeTimecost();

                // the second session replaces the master only if its handshake
                // took less than mTcpRttWinRatio of the master's
                if (tcpTimeCost < mTcpRttWinRatio * masterTimeCost) {
                    mMasterSession.close();
                    // Cleared first because updateSessionOnSuccess refuses to promote while a
                    // master is set.
                    mMasterSession = null;
                    updateSessionOnSuccess(session);
                } else {
                    startRegisterNow();
                }
                return;
            } else {
                KwaiLinkLog.e(TAG, "processMsgSessionOpenResult, unknown session handshake successful! SN:" + sessionNumber);
            }
        } else {
            // If the master fails during the delay window, the whole race is dropped and
            // SM_OPEN_FAIL schedules a retry.
            if (mMasterSession != null && session == mMasterSession) {
                KwaiLinkLog.w(TAG, "processMsgSessionOpenResult, master session handshake failed!");
                mMasterSession.close();
                mMasterSession = null;
                abandonAllTryingSessionsImmediately();
                setStateWithStatistics(State.SM_OPEN_FAIL, session);
                return;
            } else if (mMasterSession == null && isTryingSession(session)) {
                KwaiLinkLog.w(TAG, "processMsgSessionOpenResult, first session handshake failed! SN:" + sessionNumber);
                getNextServerProfile(session, msg.arg2);
                return;
            } else if (mMasterSession != null && isTryingSession(session)) {
                KwaiLinkLog.w(TAG, "processMsgSessionOpenResult, second session handshake failed! SN:" + sessionNumber);
                startRegisterNow();
                return;
            } else {
                KwaiLinkLog.e(TAG, "processMsgSessionOpenResult, unknown session handshake failed! SN:" + sessionNumber);
            }
        }

        // Reached only for a session that is neither master nor trying; it is closed so it does
        // not linger.
        session.close();
    }

    /**
     * On failure the state stays SM_MASTER_SESSION and only the statistics are reported, with the
     * server error code passed along.
     */
    private void processMsgSessionRegisterResult(Message msg) {
        boolean isSucc = (msg.arg1 == 1);
        KwaiLinkLog.w(TAG, "M_SESS_REGISTER isSucc=" + isSucc);

        if (isSucc) {
            setLinkStatisticsStatus(LINK_STATISTICS_STATUS_REGISTER_SUCCESS, 0);
            setState(SessionManager.State.SM_MASTER_SESSION_REGISTERED);
        } else {
            setLinkStatisticsStatus(LINK_STATISTICS_STATUS_OPEN_SUCCESS, msg.arg2);
        }
    }

    /**
     * Only a disconnect of the current master counts; other sessions' disconnects are ignored.
     * Setting SM_NO_STATE stops the check timer, and the reopen then follows the backoff unless
     * power save is on.
     */
    private void processMsgSessionDisconnect(Message msg) {
        Session sess = (Session) msg.obj;//will not check state is master
        KwaiLinkLog.w(TAG, "M_SESS_DISCONNECT");
        if (mMasterSession != null && sess == mMasterSession) {
            KwaiLinkLog.w(TAG, "master disconn, need open");
            mMasterSession.close();
            mMasterSession = null;
            setState(State.SM_NO_STATE);
            this.autoOpenWhenMasterDisconnect();
        }
    }

    private void processMsgReleaseWakeLock() {
        KwaiLinkLog.w(TAG, "M_RELEASE_W_L");
        releaseWakeLock();
    }

    /**
     * Expires cached requests, then the master's in-flight requests, or each racing session's when
     * there is no master, and re-arms the tick. stopTimer in idle states cancels the chain.
     */
    private void processMsgCheckSessionTimer() {
        checkSendQueueRequestTimeout();
        if (mMasterSession != null) {
            mMasterSession.checkRequestTimeOut();
        } else {
            checkTringSessionListRequestTimeout();
        }
        startTimer();
    }

    /**
     * Already on the handler, so the logoff is acted on immediately through the current state
     * rather than posted. In SM_LOGOFF it is ignored.
     */
    private void processMsgInvalidServiceToken() {
        KwaiLinkLog.w(TAG, "M_INVALID_ST, curState=" + mCurrentState);
        internalAct(Action.ACTION_LOGOFF, null);
        if (KlinkAdapter.INSTANCE != null) {
            KlinkAdapter.INSTANCE.callbackInvalidServiceToken();
        }
    }

    private void processMsgRelogin(Message msg) {
        KwaiLinkLog.w(TAG, "M_RELOGIN, curState=" + mCurrentState);
        internalAct(Action.ACTION_LOGOFF, null);
        if (KlinkAdapter.INSTANCE != null) {
            KlinkAdapter.INSTANCE.callbackRelogin(msg.arg1, (String) msg.obj);
        }
    }

    /**
     * forceOpen posts the action, so the reopen runs after this message returns.
     */
    private void processMsgDecryptFail() {
        KwaiLinkLog.w(TAG, "M_DECRYPT_FAIL, curState=" + mCurrentState);
        forceOpen();
    }

    private void processMsgInvalidPacket() {
        KwaiLinkLog.w(TAG, "M_INVALID_PACKET, curState=" + mCurrentState);
        if (KlinkAdapter.INSTANCE != null) {
            KlinkAdapter.INSTANCE.callbackInvalidPacket();
        }
    }

    private void checkTringSessionListRequestTimeout() {
        if (mTryingSessionList == null || mTryingSessionList.isEmpty()) {
            return;
        }
        for (Session session : mTryingSessionList) {
            if (session != null) {
                session.checkRequestTimeOut();
            }
        }
    }

    /**
     * Only requests whose cache timeout has passed are removed; each fails with -1002 through
     * MonitorAgent and its listener.
     */
    private void checkSendQueueRequestTimeout() {
        if (mSendQueue.isEmpty()) {
            KwaiLinkLog.i(TAG, "checkSendQueueRequestTimeout, but mSendQueue is empty.");
            return;
        }

        KwaiLinkLog.v(TAG, "checkSendQueueRequestTimeout, curState=" + mCurrentState);

        Iterator<Request> iterator = mSendQueue.iterator();
        while (iterator.hasNext()) {
            Request req = iterator.next();
            if (req == null) {
                iterator.remove();
                continue;
            }

            if (req.isCachedTimeout()) {
                KwaiLinkLog.i(TAG, "checkSendQueueRequestTimeout, req is cached timeout, cmd="
                        + req.getCommand() + ", seq=" + req.getSeqNo());
                MonitorAgent.onSendFailed(req, -1002, "", 0, 0, 0);
                if (req.getResponseListener() != null) {
                    req.getResponseListener().onResponseFailed(-1002, null);
                }
                iterator.remove();
            }
        }
    }

    /**
     * Sends waiting requests only once the master is registered; otherwise they stay queued.
     * Requests whose cache timeout has passed fail with -1002 instead of being sent.
     */
    private void sendCachedRequest() {
        if (mSendQueue.isEmpty()) {
            KwaiLinkLog.i(TAG, "sendCachedRequest, but mSendQueue is empty.");
            return;
        }

        KwaiLinkLog.v(TAG, "sendCachedRequest, curState=" + mCurrentState);

        if (mMasterSession == null || !mMasterSession.isRegistered()) {
            return;
        }

        for (Iterator<Request> iterator = mSendQueue.iterator(); iterator.hasNext(); ) {
            Request req = iterator.next();
            if (req == null) {
                iterator.remove();
                continue;
            }
            if (req.isCachedTimeout()) {
                KwaiLinkLog.i(TAG, "sendCachedRequest, req is cached timeout, cmd="
                        + req.getCommand() + ", seq=" + req.getSeqNo());
                MonitorAgent.onSendFailed(req, -1002, "", 0, 0, 0);
                if (req.getResponseListener() != null) {
                    req.getResponseListener().onResponseFailed(-1002, null);
                }
                iterator.remove();
            } else {
                mMasterSession.sendRequest(req);
                iterator.remove();
            }
        }

    }

    /**
     * Clears the reference even when release throws, so the next acquireWakeLock creates a fresh
     * lock.
     */
    private void releaseWakeLock() {
        try {
            if (mWakeLock != null) {
                KwaiLinkLog.w(TAG, "releaseWL");
                mWakeLock.release();
                mWakeLock = null;
            }
        } catch (Exception e) {
            KwaiLinkLog.e(TAG, "releaseWL exception " + e);
            mWakeLock = null;
        }
    }

    /**
     * Does nothing in the foreground. A lock that is already held is kept, but the release message
     * is re-posted with removeOld on every call, so the lock lasts 2 s after the last call, even
     * when acquiring it failed.
     */
    private void acquireWakeLock() {
        if (RuntimeManager.isForeground())
            return;
        try {
            Context ctx = KwaiLinkGlobal.getContext();
            if (null != ctx) {
                if (mWakeLock == null) {
                    KwaiLinkLog.w(TAG, "acquireWL");
                    PowerManager pm = (PowerManager) ctx.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                    mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KwaiLink:SessionManager");
                    mWakeLock.acquire();
                }
            }
        } catch (Exception e) {
            KwaiLinkLog.e(TAG, "acquireWL exception " + e);
        }
        internalSendMessage(MSG_TYPE_RELEASE_WAKE_LOCK, -1, -1, null, CHECK_WAKE_LOCK_TIMEOUT, true);
    }

    /**
     * The check timer is started in every state. From SM_MASTER_SESSION_REGISTERED, SM_OPEN_FAIL
     * or SM_NO_STATE a new race starts, with one session per non-null server profile.
     * SM_TRING_SESSION and SM_MASTER_SESSION are left as they are.
     */
    private void internalOpen() {
        KwaiLinkLog.i(TAG, "internalOpen, curState = " + mCurrentState);
        startTimer();
        switch (mCurrentState) {
            case SM_MASTER_SESSION_REGISTERED:
            case SM_OPEN_FAIL:
            case SM_NO_STATE:
                mSessionOpenStartTime = SystemClock.elapsedRealtime();

                boolean isBackground = RuntimeManager.isBackground();
                ServerProfile[] spList = mServerManager.reset(isBackground);
                // A null profile list leaves the state and old sessions untouched, and only the
                // timer was started.
                if (null == spList)
                    return;
                KwaiLinkLog.i(TAG, "internalOpen, spList.length = " + spList.length);

                // Old sessions are closed before the new race, so a previous master or its rivals
                // never count against it.
                closeAndClearSessionList(mTryingSessionList);
                closeAndClearSessionList(mAbandonSessionList);
                if (null != mMasterSession) {
                    mMasterSession.close();
                    mMasterSession = null;
                }

                // update the base sequence number for the current account
                long userId = KwaiLinkAccountManager.getInstance().getUserId();
                KwaiLinkGlobal.updateBaseUniqueSeqNo(userId);

                for (int i = 0; i < spList.length; ++i) {
                    if (null == spList[i])
                        continue;
                    Session session = new Session(0, mSessionCallback);
                    mTryingSessionList.add(session);
                    session.openSession(spList[i]);
                }
                setState(State.SM_TRING_SESSION);
                break;
            case SM_TRING_SESSION:
            case SM_MASTER_SESSION:
                break;
            default:
                KwaiLinkLog.e(TAG, "internalOpen wrong state = " + mCurrentState);
                break;
        }
    }

    private void autoOpenWhenMasterDisconnect() {
        if (RuntimeManager.isPowerSave()) {
            KwaiLinkLog.v(TAG, "autoOpenWhenMasterDisconnect, but is powersave, cancel.");
            return;
        }

        openPeriodically();
    }

    private void autoOpenWhenOpenFail() {
        if (RuntimeManager.isPowerSave()) {
            KwaiLinkLog.v(TAG, "autoOpenWhenOpenFail, but is powersave, cancel.");
            return;
        }

        openPeriodically();
    }

    // random delay between two adjacent steps of mOpenSessionIntervals, chosen by the try count
    private long getOpenSessionDelayIntervnal() {
        // Example: after 20 tries the index is capped at 15, so the delay falls between 60000 and
        // 70000 ms.
        int index = Math.min(mOpenSessionTryTimes, mOpenSessionIntervals.length - 2);
        long min = mOpenSessionIntervals[index];
        long max = mOpenSessionIntervals[index + 1];
        return min + (long) (Math.random() * (max - min));
    }

    /**
     * The posted login opens only if the state is still SM_NO_STATE or SM_OPEN_FAIL when it runs.
     * The counter is incremented after scheduling, so the first retry uses 0 to 2000 ms.
     */
    private void openPeriodically() {
        long delayMillis = getOpenSessionDelayIntervnal();
        KwaiLinkLog.v(TAG, "openPeriodically, curState=" + mCurrentState
                + ", openSMTryTimes=" + mOpenSessionTryTimes
                + ", delayMillis=" + delayMillis);

        internalPostRunnable(() -> loginActionImpl(), delayMillis);

        mOpenSessionTryTimes += 1;
    }
    //////////////////////////////////////////////////////////////////////////
    // action impl
    //////////////////////////////////////////////////////////////////////////

    private void loginActionImpl() {
        KwaiLinkLog.v(TAG, "loginAImpl, curState=" + mCurrentState);
        if (isLogoff()) {
            setState(State.SM_NO_STATE); // leave the logoff state before opening
        }
        if (hasServiceTokenAndGetServiceToken()) {
            if (mCurrentState == State.SM_NO_STATE || mCurrentState == State.SM_OPEN_FAIL) {
                if (!Device.Network.isAvailable()) {
                    KwaiLinkLog.i(TAG, "loginAImpl, net not available, will retry later.");
                    internalPostRunnable(() -> {
                        if (Device.Network.isAvailable()) {
                            internalOpen();
                        }
                    }, 3000);
                    return;
                }
                internalOpen();
            } else {
                KwaiLinkLog.i(TAG, "loginAImpl, but curState is not NO_STATE & OPEN_FAIL. return.");
            }
        }
    }

    /**
     * Acquires the wake lock, cancels a running race and then opens. From SM_MASTER_SESSION
     * internalOpen changes nothing, while from SM_MASTER_SESSION_REGISTERED the master is closed
     * and a new race starts.
     */
    private void forceOpenActionImpl() {
        KwaiLinkLog.v(TAG, "forceOpenAImpl, curState=" + mCurrentState);
        if (hasServiceTokenAndGetServiceToken()) {
            acquireWakeLock();
            if (mCurrentState == State.SM_TRING_SESSION) {
                mInterruptedOpenSessionList.clear();
                mInterruptedOpenSessionList.addAll(mTryingSessionList);
                closeAndClearSessionList(mInterruptedOpenSessionList);
                setState(State.SM_NO_STATE);
            }

            if (!Device.Network.isAvailable()) {
                KwaiLinkLog.i(TAG, "forceOpenAImpl, net not available, will retry later.");
                internalPostRunnable(() -> {
                    if (Device.Network.isAvailable()) {
                        internalOpen();
                    }
                }, 3000);
                return;
            }
            internalOpen();
        }
    }

    /**
     * A registered master sends the request at once. Otherwise a cacheable request waits in
     * mSendQueue, and any other request fails with -1004: through its listener, or, without one,
     * as an empty packet carrying that error code sent to the packet dispatcher.
     */
    private void sendRequestActionImpl(Request req) {
        KwaiLinkLog.v(TAG, "sendReqAImpl, curState=" + mCurrentState);
        if (req == null) {
            KwaiLinkLog.v(TAG, "sendReqAImpl but req is null.");
            return;
        }
        if (mMasterSession != null && mMasterSession.isRegistered()) {
            KwaiLinkLog.v(TAG, "send data to sess, seq=" + req.getSeqNo());
            mMasterSession.sendRequest(req);
        } else if (req.requestShouldCached()) {
            KwaiLinkLog.v(TAG, "add in cache, seq=" + req.getSeqNo());
            mSendQueue.add(req);
        } else {
            KwaiLinkLog.v(TAG, "Received request, seq=" + req.getSeqNo() +
                    ", not cache-able, while session not ready. Result in -1004");
            MonitorAgent.onSendFailed(req, -1004, "", 0, 0, 0);
            if (req.getResponseListener() != null) {
                req.getResponseListener().onResponseFailed(-1004, null);
            } else {
                PacketData packetData = req.getData();
                packetData.setErrorCode(-1004);
                packetData.setData(new byte[0]);
                KwaiLinkPacketDispatcher.getInstance().dispatchPacket(packetData);
            }
        }
    }

    /**
     * The parameter carries the runtime label passed as the keep-alive reason.
     */
    private void checkConnectionActionImpl(String networkType) {
        KwaiLinkLog.v(TAG, "checkConnAImpl, curState=" + mCurrentState);
        if (mMasterSession != null) {
            mMasterSession.keepAlive(networkType);
        }
    }

    private void checkFakeConnectionActionImpl() {
        KwaiLinkLog.v(TAG, "checkFakeConnActionImpl, curState=" + mCurrentState);
        if (mMasterSession != null) {
            mMasterSession.fastCheckPing();
        }
    }

    private void superFastPingImpl() {
        KwaiLinkLog.v(TAG, "superFastPingImpl, curState=" + mCurrentState);
        if (mMasterSession != null) {
            mMasterSession.superFastPing();
        }
    }

    private void keepAliveActionImpl(String keepReason) {
        KwaiLinkLog.v(TAG, "keepAliveAImpl, curState=" + mCurrentState);
        if (mMasterSession != null) {
            mMasterSession.keepAlive(keepReason);
        }
    }

    /**
     * Both SM_MASTER_SESSION's autoAct and ACTION_REGISTER call this, so the guard keeps a
     * register from being sent while one is running or already done.
     */
    private void registerActionImpl() {
        KwaiLinkLog.v(TAG, "registerAImpl, curState=" + mCurrentState);
        if (mMasterSession != null && !mMasterSession.isRegistering() && !mMasterSession.isRegistered()) {
            mMasterSession.register();
        }
    }

    /**
     * With a runnable and a network, a registered master is unregistered and this thread sleeps 2
     * s before teardown; nothing else on the handler runs meanwhile. Then account and monitoring
     * are logged off, every queue and session is cleared, and the state becomes SM_LOGOFF.
     */
    private void logoffActionImpl(Runnable needUnregisterRunnable) {
        KwaiLinkLog.v(TAG, "logoffAImpl, curState=" + mCurrentState
                + ", needUnregister=" + (needUnregisterRunnable != null ? "true" : "false"));

        if (needUnregisterRunnable != null && Device.Network.isAvailable()) {
            if (mMasterSession != null && mMasterSession.isRegistered()) {
                mMasterSession.unregister();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    //ignore
                }
            }
        }

        KwaiLinkAccountManager.getInstance().logoff();
        MonitorAgent.logoff();
        mSendQueue.clear();
        closeAndClearSessionList(mTryingSessionList);
        closeAndClearSessionList(mAbandonSessionList);
        closeAndClearSessionList(mInterruptedOpenSessionList);
        if (null != mMasterSession) {
            mMasterSession.close();
            mMasterSession = null;
        }

        setState(State.SM_LOGOFF);

        // The runnable runs after SM_LOGOFF is set, and an exception from it is only logged.
        if (needUnregisterRunnable != null) {
            try {
                needUnregisterRunnable.run();
            } catch (Exception e) {
                KwaiLinkLog.w(TAG, e.toString());
            }
        }
    }

    /**
     * Runs first on the handler: starts DNS resolution, creates the server manager and applies any
     * limit stored earlier, then registers the runtime listener and the connectivity receiver.
     */
    private void init() {
        KwaiLinkLog.e(TAG, "SessionManager.init, KwaiLinkGlobal.isInit()=" + KwaiLinkGlobal.isInit()
                + ", KwaiLinkGlobal.getContext()=" + KwaiLinkGlobal.getContext());

        DomainManager.getInstance().startResolve();

        mServerManager = new KwaiLinkServerManager();
        if (mRunHorseServerIpLimitCountSet) {
            mServerManager.setRunHorseServerIpLimitCount(mRunHorseServerIpLimitCount);
        } else if (KwaiLinkGlobal.getLinkGlobalConfig() != null) {
            setRunHorseServerIpLimitCount(KwaiLinkGlobal.getLinkGlobalConfig().getRunHorseServerIpLimitCount());
        }

        RuntimeManager.setRuntimeListener(mRuntimeListener);

        mNetworkReveiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        AndroidUtils.registerReceiverWithoutException(KwaiLinkGlobal.getContext(), mNetworkReveiver, filter);

        if (KwaiLinkGlobal.isInit()) {
            KwaiLinkAccountManager.getInstance();
        }
    }

    /**
     * The state is read when the runnable runs, not when it is posted, so actions queued before a
     * transition are handled by the new state.
     */
    private void internalAsycnAct(Action act, Object obj, long delayMillis) {
        internalPostRunnable(() -> mCurrentState.act(act, obj, SessionManager.this), delayMillis);
    }

    /**
     * Synchronous, so it must only be called on the handler thread, as the message handlers do.
     */
    private void internalAct(Action act, Object obj) {
        mCurrentState.act(act, obj, SessionManager.this);
    }

    /**
     * A delay of 0 or less, such as the -1 that callers pass, posts at once.
     */
    private void internalPostRunnable(final Runnable run, long delayMillis) {
        if (delayMillis > 0) {
            mHandler.postDelayed(run, delayMillis);
        } else {
            mHandler.post(run);
        }
    }

    /**
     * removeOld cancels every pending message with the same code before queuing, so only the
     * newest one survives; delayed timer and release messages rely on this.
     */
    private void internalSendMessage(int what, int arg1, int arg2, Object obj, long delayMillis, boolean removeOld) {
        if (removeOld) {
            mHandler.removeMessages(what);
        }
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        if (delayMillis > 0) {
            mHandler.sendMessageDelayed(msg, delayMillis);
        } else {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Tracks the active network type, plus the subtype name on mobile or the Wi-Fi BSSID
     * otherwise, to tell a real change from a repeated broadcast.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        /**
         * -2 means no network seen yet. -1 is set after a disconnect, an error or a missing token;
         * it differs from any connected type, so the next connected broadcast counts as a change.
         */
        private int currentType = -2;
        private String apnName = "";

        /**
         * The first call only records the network and returns false. Later calls return true when
         * the type changes or, with the same type, when the subtype name or BSSID differs; null
         * names are treated as empty.
         */
        private boolean isNetworkChanged(NetworkInfo networkInfo) {
            if (currentType == -2) {
                currentType = networkInfo.getType();
                if (currentType == ConnectivityManager.TYPE_MOBILE) {
                    apnName = networkInfo.getSubtypeName();
                } else {
                    apnName = Device.Network.Wifi.getBSSID();
                }
                if (apnName == null) {
                    apnName = "";
                }
                return false;
            }

            if (currentType != networkInfo.getType()) {
                currentType = networkInfo.getType();
                if (currentType == ConnectivityManager.TYPE_MOBILE) {
                    apnName = networkInfo.getSubtypeName();
                } else {
                    apnName = Device.Network.Wifi.getBSSID();
                }
                if (apnName == null) {
                    apnName = "";
                }
                return true;
            }

            if (currentType == ConnectivityManager.TYPE_MOBILE) {
                String newApnName = networkInfo.getSubtypeName();
                if (newApnName == null) {
                    newApnName = "";
                }
                if (!apnName.equals(newApnName)) {
                    apnName = newApnName;
                    return true;
                }
            } else {
                String newApnName = Device.Network.Wifi.getBSSID();
                if (newApnName == null) {
                    newApnName = "";
                }
                if (!apnName.equals(newApnName)) {
                    apnName = newApnName;
                    return true;
                }
            }

            return false;
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                return;
            }
            NetworkInfo networkInfo;
            try {
                ConnectivityManager cmgr = (ConnectivityManager) KwaiLinkGlobal.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = cmgr.getActiveNetworkInfo();
                KwaiLinkLog.i(TAG, "NetChangeRecver, networkInfo: " + networkInfo);
                if (Device.Network.isAvailable() && Device.Network.isWifi()) {
                    KwaiLinkLog.i(TAG, "NetChangeRecver, WIFI info: " + Device.Network.Wifi.getWifiInfo());
                }

                if (null == networkInfo || !networkInfo.isConnected()) {
                    currentType = -1;
                    apnName = "";
                    KwaiLinkLog.e(TAG, "NetChangeRecver, no network");
                    return;
                }
            } catch (Exception exception) {
                currentType = -1;
                apnName = "";
                KwaiLinkLog.e(TAG, "NetChangeRecver, fail to get networkInfo: " + exception);
                return;
            }

            // Computed before the power-save check so that tracking stays current even for
            // broadcasts that are otherwise ignored.
            final boolean networkChanged = isNetworkChanged(networkInfo);

            if (RuntimeManager.isPowerSave()) {
                KwaiLinkLog.e(TAG, "NetChangeRecver, in power save state");
                return;
            }

            if (!hasServiceTokenAndGetServiceToken()) {
                currentType = -1;
                apnName = "";
                KwaiLinkLog.e(TAG, "NetChangeRecver, has no service token");
                return;
            }

            KwaiLinkLog.i(TAG, "NetChangeRecver, mOpenSessionTryTimes=" + mOpenSessionTryTimes
                    + ", mCurrentState=" + mCurrentState);

            // On a real change, a master using protocol 3 is only pinged, while any other case
            // resolves DNS again and forces a reopen. An unchanged network reopens only from
            // SM_NO_STATE or SM_OPEN_FAIL.
            if (networkChanged) {
                internalPostRunnable(() -> {
                    if (mCurrentState == State.SM_MASTER_SESSION || mCurrentState == State.SM_MASTER_SESSION_REGISTERED) {
                        if (mMasterSession == null || mMasterSession.getServerProfile() == null
                                || mMasterSession.getServerProfile().getProtocol() != 3) {
                            KwaiLinkLog.i(TAG, "NetChangeRecver, network changed, we need forceOpen");
                            DomainManager.getInstance().startResolve();
                            forceOpen();
                            mOpenSessionTryTimes = 0;
                        } else {
                            KwaiLinkLog.i(TAG, "NetChangeRecver, network changed when using QUIC connection, pinging...");
                            internalAsycnAct(Action.ACTION_KEEP_ALIVE, "network_changed", -1);
                            mOpenSessionTryTimes = 0;
                        }
                    } else {
                        KwaiLinkLog.i(TAG, "NetChangeRecver, network changed, we need forceOpen");
                        DomainManager.getInstance().startResolve();
                        forceOpen();
                        mOpenSessionTryTimes = 0;
                    }
                }, 0);
            } else {
                internalPostRunnable(() -> {
                    if (mCurrentState == State.SM_NO_STATE || mCurrentState == State.SM_OPEN_FAIL) {
                        KwaiLinkLog.i(TAG, "NetChangeRecver, network NOT changed, we need forceOpen");
                        DomainManager.getInstance().startResolve();
                        forceOpen();
                        mOpenSessionTryTimes = 0;
                    }
                }, 0);
            }
        }
    }

    /**
     * Power save stops the sessions. Otherwise, entering the foreground restarts heartbeats (when
     * a service token exists) and pings, and then either a forced reopen or a normal connection
     * check follows.
     */
    private final RuntimeManager.RuntimeListener mRuntimeListener = new RuntimeManager.RuntimeListener() {
        @Override
        public void onRuntimeStateChanged(RuntimeManager.RuntimeState oldState, RuntimeManager.RuntimeState newState, boolean needForceOpen) {
            KwaiLinkLog.i(TAG, "Runtime Change, last=" + oldState.getStateString()
                    + ", now=" + newState.getStateString() + ", curState=" + mCurrentState);

            if (RuntimeManager.isPowerSave()) {
                stopSessionManager();
            } else {

                if (RuntimeManager.isForeground()) {
                    if (KwaiLinkAccountManager.getInstance().hasServiceToken())
                        HeartbeatTimer.start();
                    superFastPing();
                }

                if (needForceOpen) {
                    forceOpen();
                } else {
                    checkConnection();
                }
            }

        }

        @Override
        public void onCheckFakeConnection() {
            checkFakeConnection();
        }
    };

    /**
     * Zero until the first internalOpen race starts.
     */
    public long getSessionOpenStartTime() {
        return mSessionOpenStartTime;
    }

    /**
     * Holds the ip, port, protocol and server type of a server; all four are set only in the
     * constructor.
     */
    public static class Endpoint {
        private String ip;
        private int port;
        private int protocol;
        private int serverType;

        public Endpoint(String ip, int port, int protocol, int serverType) {
            this.ip = ip;
            this.port = port;
            this.protocol = protocol;
            this.serverType = serverType;
        }

        public String getIp() {
            return ip;
        }

        public int getPort() {
            return port;
        }

        public int getProtocol() {
            return protocol;
        }

        public int getServerType() {
            return serverType;
        }
    }

}
