/*
 * Runs a KLink connection inside the service process and exposes it through the
 * KwaiLinkServiceBinder interface. Client calls such as init, send, logoff and setBackground are
 * forwarded to the KLink object, while KLink's online listener and push delegate feed events back
 * out. Connection events from the listener are mapped onto three states (DISCONNECTED, CONNECTING,
 * CONNECTED) held in connectState, and each change is handled on one callback thread so
 * compare-and-store steps run in order. Every outgoing event is offered first to the registered
 * remote callbacks and is sent as an explicit broadcast only when no callback accepted it. Push
 * packets, and responses to sends that have no callback, go to the shared
 * KwaiLinkPacketDispatcher.
 */
package com.galnedor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Debug;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;

import com.kwai.chat.kwailink.ILinkEventCallback;
import com.kwai.chat.kwailink.ILogoffCallback;
import com.kwai.chat.kwailink.IPacketReceiveCallback;
import com.kwai.chat.kwailink.IPushNotifierCallback;
import com.kwai.chat.kwailink.ISelfCallback;
import com.kwai.chat.kwailink.ISendPacketCallback;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.client.KwaiLinkNotifyClientBroadcastReceiver;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.constants.KwaiLinkCode;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.session.FragmentPacketDivide;
import com.kwai.chat.kwailink.session.KwaiLinkPacketDispatcher;
import com.kwai.chat.kwailink.service.KwaiLinkServiceBinder;
import com.kwai.chat.kwailink.session.ResponseListener;
import com.kwai.chat.kwailink.utils.AndroidUtils;
import com.kwai.chat.kwailink.utils.ConvertUtils;
import com.kwai.chat.kwailink.utils.CustomHandlerThread;
import com.kwai.chat.kwailink.utils.UidCryptor;
import com.kwai.link.IKlinkOnlineListener;
import com.kwai.link.IKlinkPushDelegate;
import com.kwai.link.KLink;
import com.kwai.link.Transaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One instance is built per service process; the constructor starts the link immediately, so
 * creating it has side effects beyond object setup.
 */
public class KlinkAdapter extends KwaiLinkServiceBinder
{
    private static final String TAG = "KlinkAdapter";

    /** The adapter of this service process, which the session manager reports to; null before it was made. */
    public static volatile KlinkAdapter INSTANCE;

    /**
     * State codes that KLink passes to OnOffline, OnLoginFailed and OnRaceEnd; procesklinkError
     * compares against them, and send's completion handler also compares a transaction error code
     * with CODE_SHUTDOWN.
     */
    private static final int CODE_SUCCESS                 = 0;
    private static final int CODE_SHUTDOWN               = 1;
    private static final int CODE_CACHE_TIMEOUT           = 2;
    private static final int CODE_TRANSFER_TIMEOUT        = 3;
    private static final int CODE_NETWORK_BROKEN          = 4;
    private static final int CODE_CANCELLED               = 5;
    private static final int CODE_LOGOUT                  = 6;
    private static final int CODE_INVALID_ACCOUNT_INFO    = 7;
    private static final int CODE_TOKEN_EXPIRED           = 8;
    private static final int CODE_NO_ACCESS_POINTS_FOUND  = 9;
    private static final int CODE_OUT_OF_ACCESS_POINTS    = 10;
    private static final int CODE_INVALID_REQUEST         = 11;
    private static final int CODE_PROTOCOL_ERROR          = 12;
    private static final int CODE_NO_NETWORK              = 13;
    private static final int CODE_INTERNAL                = 14;
    private static final int CODE_RELOGIN                 = 15;

    /**
     * Event kinds used by both delivery methods; kinds below MSG_UPDATE_TIME_OFFSET go to
     * linkEventCallbacks, while MSG_UPDATE_TIME_OFFSET and MSG_PROBE_REQUEST go to
     * selfCallBackList.
     */
    private static final int MSG_INVALID_SERVICE_TOKEN      = 1;//klink收到非法的token
    private static final int MSG_RELOGIN                    = 2;//klink要求重新登录的消息
    private static final int MSG_SESSION_MANAGER_STATE_CHANGED = 3;//klink的链接状态发生变化
    private static final int MSG_INVALID_PACKET             = 4;//收到非法数据包
    private static final int MSG_GET_SERVICE_TOKEN          = 5;//需要重新获取token
    private static final int MSG_IGNORE_ACTION_DUE_TO_LOGOFF= 6;//klink已关闭，请求被忽略
    private static final int MSG_APPID_UPDATE = 7;//appid更新
    private static final int MSG_UPDATE_TIME_OFFSET = 8;//服务器时间偏移更新
    private static final int MSG_PROBE_REQUEST = 9;//探测请求

    /**
     * Connection state values reported as the old and new state; UNKNOWN is used only as the old
     * state when a new link event callback registers.
     */
    private static final int UNKNOWN    = -1;
    private static final int DISCONNECTED = 0;//表示未连接
    private static final int CONNECTING = 1;//表示正在连接
    private static final int CONNECTED  = 2;//表示已经连接

    /**
     * Holds an elapsedRealtime value in milliseconds; it starts at 0, so the first
     * shutdown-ignored notice after boot always passes the two-minute check in send.
     */
    private long lastIgnoreActionDueToLogoffTime;//上次通知请求被忽略的时间

    /**
     * Set by init and reset to 0 by logoff; its decimal text is stamped as the header uid on every
     * PacketData this class builds.
     */
    private long uid;//当前uid
    private String serviceToken;//用户登录的token
    private String sSecurity;//用户登录的sSecurity

    //klink类
    private final KLink klink = new KLink(new KlinkHost(),new KlinkConfig());
    //长连接状态监听回调
    private final RemoteCallbackList <ILinkEventCallback> linkEventCallbacks = new RemoteCallbackList <> ();
    //Probe回调处理有关监听回调
    private final RemoteCallbackList<ISelfCallback> selfCallBackList = new RemoteCallbackList<>();
    //回调处理线程
    private final CallbackHandlerThread callBackThread = new CallbackHandlerThread();
    /**
     * Work reaches this thread only through the post(...) calls in this class, which is why
     * processMessage has nothing to handle.
     */
    static class CallbackHandlerThread extends CustomHandlerThread{
        public CallbackHandlerThread(){
            super("KlinkAdaptor.CallbackHandlerThread");
        }
        @Override
        protected void processMessage(Message msg) {

        }

    }

    //klink的push数据包处理回调
    private final IKlinkPushDelegate pushDelegate = transaction -> {
        // Copies every field of the pushed transaction into a PacketData so the dispatcher sees
        // the same shape as a send response.
        PacketData packetData = new PacketData();
        packetData.setSubBiz(transaction.getSubBiz());
        packetData.setCommand(transaction.getCommand());
        packetData.setData(transaction.getResponseData());
        packetData.setErrorCode(transaction.getErrorCode());
        packetData.setErrorMsg(transaction.getErrorMessage());
        packetData.setErrorData(transaction.getErrorData());
        packetData.setIsPushPacket(transaction.isPush());
        packetData.setKlinkPushId(transaction.getKlinkPushId());
        // Uses the uid at the time the push arrives, so a push received before init or after
        // logoff carries the header uid "0".
        packetData.setPacketHeaderUid(uid + "");
        KwaiLinkPacketDispatcher.getInstance().dispatchPacket (packetData);
    };

    //klink的链接状态变化监听回调
    private int connectState = DISCONNECTED;
    /**
     * OnOnline, OnRaceBegin and OnShutdown set a fixed target state; OnOffline, OnLoginFailed and
     * OnRaceEnd pass a code that procesklinkError maps to a state; all of them post to
     * callBackThread.
     */
    private final IKlinkOnlineListener onlineListener = new IKlinkOnlineListener ()
    {
        //这几个回调都放到回调线程中处理
        //自身链接状态的变化
        @Override
        public void OnOnline ()
        {
            //在子线程中触发回调
            callBackThread.post(() -> {
                // A transition is reported only when the state really changes, and connectState is
                // written after delivery so the event carries the previous value as its old state.
                if (connectState != CONNECTED) {
                    if (!deliveryLinkEventByRemoteCallback(MSG_SESSION_MANAGER_STATE_CHANGED, connectState, CONNECTED, null)) {
                        deliveryLinkEventByBroadcast(MSG_SESSION_MANAGER_STATE_CHANGED, connectState, CONNECTED, null);
                    }
                    connectState = CONNECTED;
                }
            });
        }

        //自身链接状态的变化
        @Override
        public void OnOffline (int state)
        {
            // The state code decides the new connection state and any follow-up event; see
            // procesklinkError.
            procesklinkError (state);
        }

        //自身链接状态的变化
        @Override
        public void OnLoginFailed (int state)
        {
            procesklinkError (state);
        }

        //自身链接状态的变化
        @Override
        public void OnRaceBegin ()
        {
            //在子线程中触发回调
            callBackThread.post(() -> {
                // Starting a race moves the link to CONNECTING; a repeated race begin while
                // already connecting produces no event.
                if (connectState != CONNECTING) {
                    if (!deliveryLinkEventByRemoteCallback(MSG_SESSION_MANAGER_STATE_CHANGED, connectState, CONNECTING, null)) {
                        deliveryLinkEventByBroadcast(MSG_SESSION_MANAGER_STATE_CHANGED, connectState, CONNECTING, null);
                    }
                    connectState = CONNECTING;
                }
            });
        }

        //自身链接状态的变化
        @Override
        public void OnRaceEnd (int state)
        {
            procesklinkError (state);
        }

        // The push token from KLink is not used here.
        @Override
        public void OnPushTokenReady (String token)
        {

        }

        //自身链接状态的变化
        @Override
        public void OnShutdown ()
        {
            //在子线程中触发回调
            callBackThread.post(() -> {
                // Shutdown forces DISCONNECTED; if the state is already DISCONNECTED nothing is
                // delivered.
                if (connectState != DISCONNECTED) {
                    if (!deliveryLinkEventByRemoteCallback(MSG_SESSION_MANAGER_STATE_CHANGED, connectState, DISCONNECTED, null)) {
                        deliveryLinkEventByBroadcast(MSG_SESSION_MANAGER_STATE_CHANGED, connectState, DISCONNECTED, null);
                    }
                    connectState = DISCONNECTED;
                }
            });
        }

        //服务器时间偏移变化了
        @Override
        public void OnServerTimeUpdated (long offset)
        {
            // The offset is boxed to a Long here and unboxed again by both delivery paths for
            // MSG_UPDATE_TIME_OFFSET.
            callbackUpdateTimeOffset (offset);
        }
    };

    //网络变化时通知klink
    public KlinkAdapter ()
    {
        // Published before the link starts, so code that reads INSTANCE during startup callbacks
        // already finds this adapter.
        INSTANCE = this;
        //注册链接变化的消息的监听
        AndroidUtils.registerReceiverWithoutException (KwaiLinkGlobal.getContext(),
                new BroadcastReceiver ()
                {
                    @Override
                    public void onReceive (Context context, Intent intent)
                    {
                        // Every connectivity-change broadcast is passed to KLink with no
                        // filtering, including repeated changes to the same network.
                        klink.notifyNetworkChanged ();
                    }
                },
                new IntentFilter ("android.net.conn.CONNECTIVITY_CHANGE"));
        //设置socket连接状态的监听
        klink.registerOnlineListener (onlineListener);
        //设置push数据包的监听
        klink.registerPushDelegate (pushDelegate);
        //启动
        klink.startup();
    }

    //klink链接状态的回调处理
    private void procesklinkError (int state)
    {
        //放到子线程去处理
        callBackThread.post(() -> {
            // Maps the state code onto a connection state first: 0 gives CONNECTED; 1, and the
            // account codes 6, 7, 8 and 15, give DISCONNECTED; any other code, such as a timeout
            // or 12, is treated as still CONNECTING.
            if (state == CODE_SUCCESS) {
                if (connectState != CONNECTED) {
                    if (!deliveryLinkEventByRemoteCallback(MSG_SESSION_MANAGER_STATE_CHANGED, connectState, CONNECTED, null)) {
                        deliveryLinkEventByBroadcast(MSG_SESSION_MANAGER_STATE_CHANGED, connectState, CONNECTED, null);
                    }
                    connectState = CONNECTED;
                }
            } else if (state == CODE_SHUTDOWN) {
                if (connectState != DISCONNECTED) {
                    if (!deliveryLinkEventByRemoteCallback(MSG_SESSION_MANAGER_STATE_CHANGED, connectState, DISCONNECTED, null)) {
                        deliveryLinkEventByBroadcast(MSG_SESSION_MANAGER_STATE_CHANGED, connectState, DISCONNECTED, null);
                    }
                    connectState = DISCONNECTED;
                }
            } else if (state == CODE_LOGOUT
                           || state == CODE_INVALID_ACCOUNT_INFO
                           || state == CODE_TOKEN_EXPIRED
                           || state == CODE_RELOGIN) {
                if (connectState != DISCONNECTED) {
                    if (!deliveryLinkEventByRemoteCallback(MSG_SESSION_MANAGER_STATE_CHANGED, connectState, DISCONNECTED, null)) {
                        deliveryLinkEventByBroadcast(MSG_SESSION_MANAGER_STATE_CHANGED, connectState, DISCONNECTED, null);
                    }
                    connectState = DISCONNECTED;
                }
            } else {
                if (connectState != CONNECTING) {
                    if (!deliveryLinkEventByRemoteCallback(MSG_SESSION_MANAGER_STATE_CHANGED, connectState, CONNECTING, null)) {
                        deliveryLinkEventByBroadcast(MSG_SESSION_MANAGER_STATE_CHANGED, connectState, CONNECTING, null);
                    }
                    connectState = CONNECTING;
                }
            }

            //按错误码分发相关的消息
            switch (state) {
                case CODE_INVALID_ACCOUNT_INFO: {
                    if (!deliveryLinkEventByRemoteCallback(MSG_GET_SERVICE_TOKEN, 0, 0, null)) {
                        deliveryLinkEventByBroadcast(MSG_GET_SERVICE_TOKEN, 0, 0, null);
                    }
                    break;
                }
                case CODE_TOKEN_EXPIRED: {
                    if (!deliveryLinkEventByRemoteCallback(MSG_INVALID_SERVICE_TOKEN, 0, 0, null)) {
                        deliveryLinkEventByBroadcast(MSG_INVALID_SERVICE_TOKEN, 0, 0, null);
                    }
                    break;
                }
                case CODE_PROTOCOL_ERROR: {
                    if (!deliveryLinkEventByRemoteCallback(MSG_INVALID_PACKET, 0, 0, null)) {
                        deliveryLinkEventByBroadcast(MSG_INVALID_PACKET, 0, 0, null);
                    }
                    break;
                }
                case CODE_RELOGIN: {
                    if (!deliveryLinkEventByRemoteCallback(MSG_RELOGIN, 0, 0, null)) {
                        deliveryLinkEventByBroadcast(MSG_RELOGIN, 0, 0, null);
                    }
                    break;
                }
                default:
                    break;
            }
        });
    }

    //分发消息回调
    private boolean deliveryLinkEventByRemoteCallback (int msg, int arg1, int arg2, Object obj)
    {
        //进入回调
        KwaiLinkLog.v (TAG, "deliveryLinkEventByRemoteCallback");

        // Stays false unless at least one callback handled the event without throwing; a false
        // result makes every caller fall back to a broadcast.
        boolean ret = false;
        // MSG_UPDATE_TIME_OFFSET is 8, so kinds 1 to 7 take this branch and kinds 8 and 9 go to
        // the self callbacks below.
        if (msg < MSG_UPDATE_TIME_OFFSET ) {
            List <ILinkEventCallback> mBackupCallbacks = null;
            //普通的分发
            synchronized (linkEventCallbacks) {
                final int N = linkEventCallbacks.beginBroadcast ();
                KwaiLinkLog.v (TAG, "deliveryLinkEventByRemoteCallback, the number of callbacks is " + N);
                // Each registered callback gets the event; with no callbacks N is 0, the loop is
                // skipped and the method reports false.
                for (int i = 0; i < N; i++) {
                    final ILinkEventCallback callback = linkEventCallbacks.getBroadcastItem (i);
                    try {
                        switch (msg) {
                            case MSG_INVALID_SERVICE_TOKEN: {
                                callback.onLinkEventInvalidServiceToken ();
                                // Set per callback, so with two callbacks where the first throws
                                // RemoteException and the second succeeds, the result is still
                                // true and no broadcast is sent.
                                ret = true;
                                KwaiLinkLog.v (TAG, "deliveryLinkEventByRemoteCallback, onLinkEventInvalidServiceToken by callback");
                                break;
                            }
                            case MSG_RELOGIN: {
                                callback.onLinkEventRelogin (arg1, (String) obj);
                                ret = true;
                                KwaiLinkLog.v (TAG, "deliveryLinkEventByRemoteCallback, onLinkEventRelogin by callback, code=" + arg1 + ", reason=" + obj);
                                break;
                            }
                            case MSG_SESSION_MANAGER_STATE_CHANGED: {
                                callback.onLinkEventConnectStateChanged (arg1, arg2);
                                ret = true;
                                KwaiLinkLog.v (TAG, "deliveryLinkEventByRemoteCallback, onLinkEventConnectStateChanged by callback, old=" + arg1 + ", new=" + arg2);
                                break;
                            }
                            case MSG_INVALID_PACKET: {
                                callback.onLinkEventInvalidPacket ();
                                ret = true;
                                KwaiLinkLog.v (TAG, "deliveryLinkEventByRemoteCallback, onLinkEventInvalidPacket by callback");
                                break;
                            }
                            case MSG_GET_SERVICE_TOKEN: {
                                callback.onLinkEventGetServiceToken ();
                                ret = true;
                                KwaiLinkLog.v (TAG, "deliveryLinkEventByRemoteCallback, onLinkEventGetServiceToken by callback");
                                break;
                            }
                            case MSG_IGNORE_ACTION_DUE_TO_LOGOFF: {
                                callback.onLinkEventIgnoreActionDueToLogoff ();
                                ret = true;
                                KwaiLinkLog.v (TAG, "deliveryLinkEventByRemoteCallback, onLinkEventIgnoreActionDueToLogoff by callback");
                                break;
                            }
                            case MSG_APPID_UPDATE: {
                                callback.onLinkEventAppIdUpdated (arg1);
                                ret = true;
                                KwaiLinkLog.v (TAG, "deliveryLinkEventByRemoteCallback, onLinkEventAppIdUpdated by callback, appid=" + arg1);
                                break;
                            }
                            default:
                                break;
                        }
                    } catch (RemoteException e) {
                        // A RemoteException marks the callback as belonging to a dead process; it
                        // is collected here and removed only after the broadcast ends.
                        KwaiLinkLog.v (TAG, "deliveryLinkEventByRemoteCallback, dead callback.");
                        if (mBackupCallbacks == null) {
                            mBackupCallbacks = new ArrayList<> ();
                        }
                        mBackupCallbacks.add (callback);
                    } catch (Exception e) {
                        // Any other failure is logged and skipped; that callback stays registered
                        // and does not set the result.
                        KwaiLinkLog.v (TAG, "deliveryLinkEventByRemoteCallback, exception");
                    }
                }
                // Must run once for every beginBroadcast, even when no callback handled the event.
                linkEventCallbacks.finishBroadcast ();

                // Dead callbacks are unregistered after finishBroadcast so the list is not changed
                // while its broadcast snapshot is being walked.
                if (mBackupCallbacks != null) {
                    for (ILinkEventCallback callback : mBackupCallbacks) {
                        KwaiLinkLog.v (TAG, "deliveryLinkEventByRemoteCallback, unregister dead callback.");
                        linkEventCallbacks.unregister (callback);
                    }
                }
            }
        }//msg < MSG_UPDATE_TIME_OFFSET
        else {
            // The self callbacks follow the same pattern as above, but the whole broadcast is also
            // wrapped in a catch so a failure in it is logged rather than thrown.
            List <ISelfCallback> mBackupCallbacks = null;
            //针对probe和时间偏移有关的消息的分发
            synchronized (selfCallBackList) {
                try {
                    int N = selfCallBackList.beginBroadcast();
                    for (int i = 0; i < N; i++) {
                        ISelfCallback callback = selfCallBackList.getBroadcastItem(i);
                        try {
                            switch (msg) {
                                case MSG_PROBE_REQUEST:
                                    // The payload for probe requests is the byte array passed to
                                    // callbackProbeRequest.
                                    callback.onProbeRequest ((byte[])obj);
                                    ret = true;
                                    KwaiLinkLog.v (TAG, "deliveryLinkEventByRemoteCallback, onProbeRequest by callback");
                                    break;
                                case MSG_UPDATE_TIME_OFFSET:
                                    // The payload must be a Long, which callbackUpdateTimeOffset
                                    // ensures by boxing its long argument.
                                    callback.onUpdateTimeOffset ( (Long)obj);
                                    ret = true;
                                    KwaiLinkLog.v (TAG, "deliveryLinkEventByRemoteCallback, onUpdateTimeOffset by callback, offset=" + obj);
                                    break;
                                default:
                                    break;
                            }
                        }
                        catch (RemoteException e) {
                            if (mBackupCallbacks == null) {
                                mBackupCallbacks = new ArrayList<> ();
                            }
                            mBackupCallbacks.add (callback);
                        }
                        catch (Exception e) {
                            KwaiLinkLog.w (TAG, e.toString ());
                        }
                    }
                    selfCallBackList.finishBroadcast ();

                    if (mBackupCallbacks != null) {
                        for (ISelfCallback callback : mBackupCallbacks) {
                            selfCallBackList.unregister (callback);
                        }
                    }
                }
                catch (Exception e) {
                    KwaiLinkLog.w (TAG, e.toString ());
                }
            }

        }

        // A kind that matches no case in its list leaves the result false and so is passed on to
        // the broadcast path.
        return ret;
    }

    //通过广播的方式，分发消息到别的进程
    private void deliveryLinkEventByBroadcast (int msg, int arg1, int arg2, Object obj)
    {
        //进入回调
        KwaiLinkLog.v (TAG, "deliveryLinkEventByRemoteCallback");

        // Stays null for an unknown kind, in which case nothing is sent.
        Intent intent = null;
        try {
            switch (msg) {
                case MSG_INVALID_SERVICE_TOKEN: {
                    intent = new Intent ("com.kwai.chat.kwailink.ACTION_INVALID_SERVICE_TOKEN");
                    KwaiLinkLog.v (TAG, "deliveryLinkEventByBroadcast, onLinkEventInvalidServiceToken by broadcast");
                    break;
                }
                case MSG_RELOGIN: {
                    intent = new Intent ("com.kwai.chat.kwailink.ACTION_RELOGIN");
                    // The code and reason come from callbackRelogin; procesklinkError sends this
                    // event with code 0 and a null reason.
                    intent.putExtra ("extra_code", arg1);
                    intent.putExtra ("extra_msg", (String) obj);
                    KwaiLinkLog.v (TAG, "deliveryLinkEventByBroadcast, onLinkEventRelogin by broadcast, code=" + arg1 + ", reason=" + obj);
                    break;
                }
                case MSG_SESSION_MANAGER_STATE_CHANGED: {
                    intent = new Intent ("com.kwai.chat.kwailink.ACTION_SESSION_MANAGER_STATE_CHANGED");
                    // Old and new states go as separate extras; when a callback registers, the old
                    // state is UNKNOWN (-1).
                    intent.putExtra ("extra_old_state", arg1);
                    intent.putExtra ("extra_new_state", arg2);
                    KwaiLinkLog.v (TAG, "deliveryLinkEventByBroadcast, onLinkEventConnectStateChanged by broadcast, old=" + arg1 + ", new=" + arg2);
                    break;
                }
                case MSG_INVALID_PACKET: {
                    intent = new Intent ("com.kwai.chat.kwailink.ACTION_INVALID_PACKET");
                    KwaiLinkLog.v (TAG, "deliveryLinkEventByBroadcast, onLinkEventInvalidPacket by broadcast");
                    break;
                }
                case MSG_GET_SERVICE_TOKEN: {
                    intent = new Intent ("com.kwai.chat.kwailink.ACTION_GET_SERVICE_TOKEN");
                    KwaiLinkLog.v (TAG, "deliveryLinkEventByBroadcast, onLinkEventGetServiceToken by broadcast");
                    break;
                }
                //klink已关闭，请求被忽略
                case MSG_IGNORE_ACTION_DUE_TO_LOGOFF: {
                    intent = new Intent ("com.kwai.chat.kwailink.ACTION_IGNORE_ACTION_DUE_TO_LOGOFF");
                    KwaiLinkLog.v (TAG, "deliveryLinkEventByBroadcast, onLinkEventIgnoreActionDueToLogoff by broadcast");
                    break;
                }
                case MSG_APPID_UPDATE: {
                    intent = new Intent ("com.kwai.chat.kwailink.ACTION_APPID_UPDATE");
                    // The app id travels in the shared extra_data key, as do the time offset and
                    // probe bytes, so the receiver must read it by action.
                    intent.putExtra ("extra_data", arg1);
                    KwaiLinkLog.v (TAG, "deliveryLinkEventByBroadcast, onLinkEventAppIdUpdated by broadcast, appid=" + arg1);
                    break;
                }
                case MSG_UPDATE_TIME_OFFSET: {
                    intent = new Intent ("com.kwai.chat.kwailink.ACTION_UPDATE_TIME_OFFSET");
                    // Unboxed to a primitive long so the receiver reads it with a long getter.
                    intent.putExtra ("extra_data", ((Long) obj).longValue());
                    KwaiLinkLog.v (TAG, "deliveryLinkEventByBroadcast, onUpdateTimeOffset by broadcast, offset=" + obj);
                    break;
                }
                case MSG_PROBE_REQUEST: {
                    intent = new Intent ("com.kwai.chat.kwailink.ACTION_PROBE_REQUEST");
                    intent.putExtra ("extra_data", (byte[])obj);
                    KwaiLinkLog.v (TAG, "deliveryLinkEventByBroadcast, onProbeRequest by broadcast");
                    break;
                }
                default: {
                    break;
                }
            }

            // Every broadcast is targeted at one receiver class and package, and stamped with the
            // send time in elapsedRealtime milliseconds.
            if (intent != null) {
                //发送广播
                intent.setClassName (KwaiLinkGlobal.getContext().getPackageName(), KwaiLinkNotifyClientBroadcastReceiver.class.getName());
                intent.putExtra ("extra_act_time", SystemClock.elapsedRealtime());
                // The package comes from the client app info, so that info must be set before any
                // broadcast can be sent; failures here land in the catch below and are only
                // logged.
                intent.setPackage(KwaiLinkGlobal.getClientAppInfo().getAppPackageName());
                KwaiLinkGlobal.getContext().sendBroadcast (intent);
            }
        }
        catch (Exception e) {
            KwaiLinkLog.w (TAG, e.toString ());
        }
    }


    //回调：appid更新
    public void callbackAppIdUpdated (final int appid)
    {
        // Each public callback method posts to callBackThread, so its delivery is ordered with the
        // state changes from the online listener.
        callBackThread.post(() -> {
            if (!deliveryLinkEventByRemoteCallback(MSG_APPID_UPDATE, appid, 0, null)) {
                deliveryLinkEventByBroadcast(MSG_APPID_UPDATE, appid, 0, null);
            }
        });
    }

    //回调：探测请求
    public void callbackProbeRequest(final byte[] data)
    {
        callBackThread.post(() -> {
            if (!deliveryLinkEventByRemoteCallback(MSG_PROBE_REQUEST, 0, 0, data)) {
                deliveryLinkEventByBroadcast(MSG_PROBE_REQUEST, 0, 0, data);
            }
        });
    }

    //回调：链接状态变化
    public void callbackSessionManagerStateChanged (final int oldState, final int newState)
    {
        // Unlike the listener paths, this reports the change even when old and new states are
        // equal, and then stores newState unconditionally.
        callBackThread.post(() -> {
            if (!deliveryLinkEventByRemoteCallback(MSG_SESSION_MANAGER_STATE_CHANGED, oldState, newState, null)) {
                deliveryLinkEventByBroadcast(MSG_SESSION_MANAGER_STATE_CHANGED, oldState, newState, null);
            }
            connectState = newState;
        });
    }

    //回调：需要重新登录
    public void callbackRelogin (final int code, final String reason)
    {
        // The code and reason are passed to the callback and put into the broadcast as extra_code
        // and extra_msg.
        callBackThread.post(() -> {
            if (!deliveryLinkEventByRemoteCallback(MSG_RELOGIN, code, 0, reason)) {
                deliveryLinkEventByBroadcast(MSG_RELOGIN, code, 0, reason);
            }
        });
    }

    //回调：token非法
    public void callbackInvalidServiceToken ()
    {
        callBackThread.post(() -> {
            if (!deliveryLinkEventByRemoteCallback(MSG_INVALID_SERVICE_TOKEN, 0, 0, null)) {
                deliveryLinkEventByBroadcast(MSG_INVALID_SERVICE_TOKEN, 0, 0, null);
            }
        });
    }

    //回调：需要获取token
    public void callbackGetServiceToken ()
    {
        callBackThread.post(() -> {
            if (!deliveryLinkEventByRemoteCallback(MSG_GET_SERVICE_TOKEN, 0, 0, null)) {
                deliveryLinkEventByBroadcast(MSG_GET_SERVICE_TOKEN, 0, 0, null);
            }
        });
    }

    //回调：收到非法数据包
    public void callbackInvalidPacket ()
    {
        callBackThread.post(() -> {
            if (!deliveryLinkEventByRemoteCallback(MSG_INVALID_PACKET, 0, 0, null)) {
                deliveryLinkEventByBroadcast(MSG_INVALID_PACKET, 0, 0, null);
            }
        });
    }

    //回调：klink已关闭，请求被忽略
    public void callbackIgnoreActionDueToLogoff ()
    {
        callBackThread.post(() -> {
            if (!deliveryLinkEventByRemoteCallback(MSG_IGNORE_ACTION_DUE_TO_LOGOFF, 0, 0, null)) {
                deliveryLinkEventByBroadcast(MSG_IGNORE_ACTION_DUE_TO_LOGOFF, 0, 0, null);
            }
        });
    }

    //回调：服务器时间偏移变化了
    public void callbackUpdateTimeOffset (final long offset)
    {
        // The offset is boxed to a Long when passed as the Object payload.
        callBackThread.post(() -> {
            if (!deliveryLinkEventByRemoteCallback(MSG_UPDATE_TIME_OFFSET, 0, 0, offset)) {
                deliveryLinkEventByBroadcast(MSG_UPDATE_TIME_OFFSET, 0, 0, offset);
            }
        });
    }

    //app登录链接服务的时候，此函数会被调用
    @Override
    public void init (String userId, String appAuthToken, String sSecurity)
            throws RemoteException
    {
        // A user id that converts to 0 ends the call with no login, and keeps the previous uid,
        // token and sSecurity.
        long l_userId = ConvertUtils.getLong(userId, (long)0);
        if (l_userId == 0) {
            return ;
        }
        // Stored before logging in, so pushes and responses that arrive during login already carry
        // the new uid.
        this.uid = l_userId;
        this.serviceToken = appAuthToken;
        this.sSecurity = sSecurity;
        klink.login(l_userId, appAuthToken, sSecurity);
        // Only the output of UidCryptor.encrypt is logged, not the raw user id.
        KwaiLinkLog.v (TAG, "init appUserId=" + Arrays.toString(UidCryptor.encrypt(userId)));
        KwaiLinkLog.i (TAG, "commandSampleRatio=" + KwaiLinkGlobal.getCommandSampleRatio() + ", networkFlowCostSampleRate=" + KwaiLinkGlobal.getNetworkFlowCostSampleRate());
    }

    //设置数据包接收的回调
    @Override
    public void setPacketReceiveCallBack (IPacketReceiveCallback callback)
            throws RemoteException
    {
        // The receive callback is held by the shared dispatcher, not by this adapter.
        KwaiLinkPacketDispatcher.getInstance ().setCallback (callback);
    }

    //链接服务状态变化的回调就绪的回调，会立即触发链接服务的状态
    @Override
    public void setLinkEventCallBack (ILinkEventCallback callback)
            throws RemoteException
    {
        //回调注册
        synchronized (linkEventCallbacks) {
            // The new callback is registered and then, on the caller's thread, a state event with
            // old state UNKNOWN and the current state is delivered to all registered callbacks, so
            // already-registered ones see it too.
            linkEventCallbacks.register (callback);
        }
        //立即触发一次状态变化
        if (!deliveryLinkEventByRemoteCallback(MSG_SESSION_MANAGER_STATE_CHANGED, UNKNOWN, connectState, null)) {
            deliveryLinkEventByBroadcast(MSG_SESSION_MANAGER_STATE_CHANGED, UNKNOWN, connectState, null);
        }
    }

    //设置探测和时间偏移相关的回调
    @Override
    public void setSelfCallBack (ISelfCallback callback)
            throws RemoteException
    {
        // Uses the same lock as deliveryLinkEventByRemoteCallback so registration does not overlap
        // a broadcast on this list.
        synchronized (selfCallBackList) {
            selfCallBackList.register (callback);
        }
    }

    //设置push通知的回调
    @Override
    public void setPushNotifierCallBack (IPushNotifierCallback callback)
            throws RemoteException
    {
        KwaiLinkPacketDispatcher.getInstance ().setPushNotifierCallback (callback);
    }

    //向服务器发送了一个数据
    @Override
    public void send (PacketData packet, int transferTimeout, int cacheTimeout,
                      final ISendPacketCallback callback, boolean useLinkEventCallback)
            throws RemoteException
    {
        // Builds a KLink transaction from the packet; the completion handler set below decides
        // where the result goes.
        final Transaction transaction = klink.constructTransaction();

        transaction.setSubBiz(packet.getSubBiz());
        transaction.setCommand(packet.getCommand());
        transaction.setRequestData(packet.getData());

        // Both timeouts are passed through unchanged in the units the caller used.
        transaction.setCacheTimeout(cacheTimeout);
        transaction.setTransferTimeout(transferTimeout);

        transaction.setOnComplete(trans -> {
            // A link-level error code goes to onFailed only when there is a callback; with no
            // callback, even a failed result is built into a packet and dispatched.
            if (KwaiLinkCode.isLinkErrorCode(trans.getErrorCode()) && callback != null) {
                try {
                    callback.onFailed(trans.getErrorCode(), trans.getErrorMessage());
                } catch (RemoteException ignored) { }
            } else {
                // Builds the response packet the same way as the push delegate, including the
                // current uid as header uid.
                final PacketData result = new PacketData();
                result.setSubBiz(trans.getSubBiz());
                result.setCommand(trans.getCommand());
                result.setData(trans.getResponseData());
                result.setErrorCode(trans.getErrorCode());
                result.setErrorMsg(trans.getErrorMessage());
                result.setErrorData(trans.getErrorData());
                result.setIsPushPacket(trans.isPush());
                result.setKlinkPushId(trans.getKlinkPushId());
                result.setPacketHeaderUid("" + uid);

                if (callback != null) {
                    //如果不需要分包，就可以直接回调
                    if (!FragmentPacketDivide.needDivide(result)) {
                        // A response that needs no reassembly is handed to the callback at once;
                        // RemoteException from a dead caller is dropped.
                        try {
                            callback.onResponse(result);
                        } catch (RemoteException ignored) { }
                    } else {
                        //如果需要分包，那就通过分包监听，在数据全部分包返回后，进行回调
                        FragmentPacketDivide.divideData(result, new ResponseListener() {
                            // For a divided response the callback fires once reassembly completes,
                            // with the joined packet.
                            @Override
                            public void onResponseReceived(PacketData packetData) {
                                try {
                                    callback.onResponse(packetData);
                                } catch (RemoteException ignored) {}
                            }

                            @Override
                            public void onResponseFailed(int errorCode, PacketData data) {
                                // A null failure packet gives an empty message rather than a null
                                // one.
                                try {
                                    callback.onFailed(errorCode, data != null ? data.getErrorMsg() : "");
                                } catch (RemoteException ignored) {}
                            }
                        });
                    }
                } else {
                    // With no send callback, the response goes through the dispatcher, which uses
                    // the receive callback set by setPacketReceiveCallBack.
                    KwaiLinkPacketDispatcher.getInstance().dispatchPacket(result);
                }
            }

            // Runs after the result has been delivered, for both the failure and the success
            // branch.
            if (trans.getErrorCode() == CODE_SHUTDOWN) {
                KwaiLinkLog.e(TAG, "Ignored transaction due to shutdown! command: " + trans.getCommand());
                final long now = SystemClock.elapsedRealtime();
                // Throttles the notice to at most once per 120000 ms: with the last notice at 0
                // ms, a shutdown at 130000 ms notifies and resets the time, and one at 200000 ms
                // is only logged.
                if (now - lastIgnoreActionDueToLogoffTime > 120000L) {
                    lastIgnoreActionDueToLogoffTime = now;
                    callbackIgnoreActionDueToLogoff();
                }
            }
        });

        // The handler is attached before the transaction is sent, so a fast completion still
        // reaches it.
        klink.send(transaction);
    }

    @Override
    public void cancelSend (PacketData packet)
            throws RemoteException
    {
    }

    //切换前后台
    @Override
    public void setBackground (boolean isBackground)
            throws RemoteException
    {
        // True means the app went to the background; false brings the link back to the foreground.
        if (isBackground) {
            klink.enterBackground();
        } else {
            klink.enterForeground();
        }
    }

    //获取链接服务的pid
    @Override
    public int getPid ()
            throws RemoteException
    {
        // Returns the pid of the process that runs this binder.
        return android.os.Process.myPid();
    }

    //判断是否已经有token和sSecurity
    @Override
    public boolean hasServiceTokeAndSessionKey ()
            throws RemoteException
    {
        // True only while both values are non-null; init with a non-zero user id stores them, and
        // logoff clears them.
        return (serviceToken != null && sSecurity != null);
    }

    //获取当前链服务的状态
    @Override
    public int getKwaiLinkConnectState ()
            throws RemoteException
    {
        // Returns the last state stored by the callback thread or by
        // callbackSessionManagerStateChanged.
        return connectState;
    }

    //应用通知链服务，需要登出
    @Override
    public void logoff (ILogoffCallback callback)
            throws RemoteException
    {
        // KLink is logged out before the local account fields are cleared, and the callback runs
        // only after both steps.
        klink.logout();
        uid = 0;
        serviceToken = null;
        sSecurity = null;
        try {
            KwaiLinkLog.v (TAG, "Callback of logoff");
            // A null callback is allowed; a RemoteException from it is logged as a warning, and
            // any other exception as an error.
            if (callback != null) {
                callback.onComplete();
            }
        }
        catch (RemoteException e) {
            KwaiLinkLog.w (TAG, "Got RemoteException when callback of logoff:" + e.toString ());
        }
        catch (Exception e) {
            KwaiLinkLog.e (TAG, e.toString ());
        }
    }

    @Override
    public void setClientAppInfo (ClientAppInfo appinfo)
            throws RemoteException
    {
    }

    //设置应用的push token
    @Override
    public void setPushTokenList (List <PushTokenInfo> list)
            throws RemoteException
    {
        // The array is sized to the list, so an empty list passes an empty array to KLink.
        com.kwai.link.PushTokenInfo[] tokens = new com.kwai.link.PushTokenInfo[list.size()];
        int i = 0;
        for (PushTokenInfo token : list) {
            // Converts each token into KLink's own PushTokenInfo type, field by field.
            tokens[i++] = new com.kwai.link.PushTokenInfo(token.type, token.token, token.isPassthrough);
        }
        klink.addPushTokenList(tokens);
    }

    //强制重连
    @Override
    public void forceReconnet ()
            throws RemoteException
    {
        // Delegates reconnection to KLink's immediate race.
        klink.mayRaceImmediately();
    }

    //dump堆
    @Override
    public void dumpLinkHeap (String path)
            throws RemoteException
    {
        try {
            // Writes an hprof heap dump to the given path; any failure, such as a bad path, is
            // logged and not thrown.
            Debug.dumpHprofData (path);
        }
        catch (Exception e) {
            KwaiLinkLog.w (TAG, e.toString ());
        }
    }

    //重置链接服务
    @Override
    public void resetKwaiLink ()
            throws RemoteException
    {
        // Logs out, clears KLink's persisted data and clears all stored IP info; unlike logoff,
        // the uid, serviceToken and sSecurity fields are left as they are.
        klink.logout();
        klink.clearPersistentInfo();
        KwaiLinkIpInfoManager.getInstance().clearAll();
    }

    @Override
    public void setCheckFakeConnection (boolean isCheckFakeConnection, int fakeSlot)
            throws RemoteException
    {
    }

    //国家码变化时重置链接服务
    @Override
    public void setCountryCode(String countryCode, KwaiLinkDefaultServerInfo defaultServerInfo) throws RemoteException
    {
        try {
            // Nothing happens when the country code matches the stored one, so repeated calls with
            // the same code do not reset the link.
            boolean sameCountryCode = KwaiLinkIpInfoManager.getInstance().isSameCountryCode(countryCode);
            if (!sameCountryCode) {
                // The link is reset before the new country code and default server info are
                // stored, so the stored IP info is cleared first.
                resetKwaiLink();
                KwaiLinkGlobal.getLinkGlobalConfig().setCountryCode(countryCode);
                KwaiLinkIpInfoManager.getInstance().setCountryCode(countryCode);
                KwaiLinkIpInfoManager.getInstance().setKwaiLinkDefaultServerInfo(defaultServerInfo);
            }
        } catch (Exception e) {
            // Any exception ends the call silently, possibly after only some of the steps above
            // have run.
            return;
        }
    }

    //设置泳道id
    @Override
    public void setLaneId(String laneId) throws RemoteException
    {
        // The lane id is passed straight to KLink.
        klink.setLaneId(laneId);
    }

    //返回链接服务的ip和端口
    @Override
    public String getMasterSessionServerAddress ()
            throws RemoteException
    {
        // Joins KLink's ip and port as "ip:port".
        return klink.getIp() + ":" + klink.getPort();
    }

    //获取instanceid
    @Override
    public long getInstanceId ()
            throws RemoteException
    {
        return klink.getInstanceId();
    }

    //获取appid
    @Override
    public int getAppId ()
            throws RemoteException
    {
        return klink.getAppId();
    }

    //设置赛马的地址数量上限
    @Override
    public void setRunHorseServerIpLimitCount(int arg) throws RemoteException
    {
        // Written to a static field, so it applies to the KlinkConfig class rather than one
        // instance.
        KlinkConfig.sTotalRaceCountLimit = arg;
    }

    //设置命令采样率
    @Override
    public void setCommandSampleRatio(float commandSampleRatio) throws RemoteException {
        // Skipped when no global config exists; init later logs the sample ratios read from
        // KwaiLinkGlobal.
        if (KwaiLinkGlobal.getLinkGlobalConfig() != null) {
            KwaiLinkGlobal.getLinkGlobalConfig().setCommandSampleRatio(commandSampleRatio);
        }
    }

    //设置流量统计采样率
    @Override
    public void setNetworkFlowCostSampleRate(float networkFlowCostSampleRate) throws RemoteException {
        if (KwaiLinkGlobal.getLinkGlobalConfig() != null) {
            KwaiLinkGlobal.getLinkGlobalConfig().setNetworkFlowCostSampleRate(networkFlowCostSampleRate);
        }
    }

    //最近一次连接的信息
    @Override
    public String getLastConnectMessage() throws RemoteException {
        return klink.getLastConnectMessage();
    }

    //最近一次连接的状态
    @Override
    public int getLastConnectState() throws RemoteException {
        return klink.getLastConnectState();
    }

    //返回当前登录的uid
    @Override
    public String getUserId() throws RemoteException
    {
        // Returns the decimal text of the stored uid, which is "0" before init or after logoff.
        return uid+"";
    }
}
