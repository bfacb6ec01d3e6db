/*
 * Gives app code one entry point to a link service running behind a remote `IService`, reached
 * through one connector that the first constructor call creates and every later instance shares.
 * Nearly every instance method follows one pattern: it asks the connector for the remote service,
 * forwards the call, and on a missing service or a `RemoteException` logs and returns a fixed
 * default instead of throwing. Listener wrappers, the probe handler map, the push token and the
 * clock offset are static, so every instance sees the same state. `sendSync` is layered on
 * `sendAsync`: a task is completed from the send callback while the caller waits with a timeout,
 * and on timeout the remote send is cancelled. A constructor must run before any forwarding
 * method, because each of them reads the shared connector.
 */
package com.kwai.chat.kwailink.client;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.infra.klink.nano.InfraKlink;
import com.kuaishou.infra.klink.nano.LinkProbe;
import com.kuaishou.infra.klink.nano.LinkPushOffline;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.ILogoffCallback;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.alive.AliveMonitor;
import com.kwai.chat.kwailink.base.KwaiLinkException;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.client.internal.ClientLinkEventCallback;
import com.kwai.chat.kwailink.client.internal.ClientPacketCallback;
import com.kwai.chat.kwailink.client.internal.ClientPushNotifierCallback;
import com.kwai.chat.kwailink.client.internal.ClientSelfCallback;
import com.kwai.chat.kwailink.client.internal.ClientSendPacketCallback;
import com.kwai.chat.kwailink.client.internal.KwaiLinkServiceConnector;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PassThroughInstance;
import com.kwai.chat.kwailink.data.PassThroughRequest;
import com.kwai.chat.kwailink.data.PassThroughRequestMsg;
import com.kwai.chat.kwailink.data.PassThroughResponse;
import com.kwai.chat.kwailink.data.PassThroughResponseMsg;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.kwailink.debug.LinkMyLogLevelControl;
import com.kwai.chat.kwailink.utils.ConvertUtils;
import com.kwai.chat.kwailink.utils.StringUtils;
import com.kwai.chat.kwailink.utils.Utils;
import com.kwai.middleware.azeroth.Azeroth;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Instances hold no fields of their own; every piece of state is static, so two clients built with
 * different arguments still share one connector, one set of callback wrappers and one push token.
 */
public class KwaiLinkClient {

    private static final String TAG = "KwaiLinkClient";

    /**
     * One wrapper is shared by all clients; each `setPacketReceiveListener` call adds a listener
     * to it and hands the same wrapper object to the remote service again.
     */
    private static final ClientPacketCallback clientPacketCallback = new ClientPacketCallback(null);

    /**
     * Shared wrapper for link event listeners; like the packet wrapper, listeners accumulate in it
     * and the same object is re-registered on each call.
     */
    private static final ClientLinkEventCallback clientLinkEventCallback = new ClientLinkEventCallback(null);

    /**
     * Shared wrapper for push notifier listeners, registered with the service each time a listener
     * is added.
     */
    private static final ClientPushNotifierCallback clientPushNotifierCallback = new ClientPushNotifierCallback(null);

    /**
     * Volatile so that the double-checked creation in the constructor publishes a fully built
     * connector to threads that read it without the lock.
     */
    private static volatile KwaiLinkServiceConnector serviceConnector;

    /**
     * Only stored and returned here; nothing in this class invokes this listener.
     */
    private static ServiceCreatedListener serviceCreatedListener;

    public static ServiceCreatedListener getServiceCreatedListener() {
        return serviceCreatedListener;
    }

    public static void setServiceCreatedListener(ServiceCreatedListener serviceCreatedListener) {
        KwaiLinkClient.serviceCreatedListener = serviceCreatedListener;
    }

    /**
     * Package-private so that other code in this package can reach the same connector the instance
     * methods use.
     */
    static KwaiLinkServiceConnector getServiceConnector() {
        return serviceConnector;
    }

    /**
     * 创建客户端，首次调用时创建远端service的连接器
     */
    public KwaiLinkClient(
            Context context,
            KwaiLinkServiceConnectedListener listener,
            KwaiLinkServiceDiedListener diedListener) {
        // Double-checked locking: only the first constructor call creates the connector, using its
        // context and listeners. The arguments of every later call are ignored.
        // `AliveMonitor.start()` is inside the inner check, so it runs once, together with the
        // creation.
        if (serviceConnector == null) {
            synchronized (KwaiLinkServiceConnector.class) {
                if (serviceConnector == null) {
                    serviceConnector = new KwaiLinkServiceConnector(context, listener, diedListener);
                    AliveMonitor.start();
                }
            }
        }
    }

    /**
     * 请注意，不允许在跨进程方法中抛出RemoteException以外的异常, 否则会造成整个应用崩溃
     */
    public void setPacketReceiveListener(PacketReceiveListener listener) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setPacketReceiveListener");
        }

        // The listener is added to the shared wrapper only when the service is already bound. With
        // a null service it is not kept anywhere, so a listener set before the connection comes up
        // receives nothing.
        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                clientPacketCallback.addListener(listener);
                // If this remote call throws, the listener has already been added to the wrapper
                // and stays there.
                remoteService.setPacketReceiveCallBack(clientPacketCallback);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setPacketReceiveListener but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setPacketReceiveListener " + ex.getMessage());
            }
        }
    }

    /**
     * 设置监听klink状态监听,比如连接成功、连接失败、断开连接等消息。
     */
    public void setLinkEventListener(LinkEventListener linkEventListener) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setLinkEventListener");
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                clientLinkEventCallback.addListener(linkEventListener);
                remoteService.setLinkEventCallBack(clientLinkEventCallback);
                // The self callback is registered here as well. Clock offset updates and probe
                // requests therefore reach this process only after `setLinkEventListener` has run
                // with a bound service.
                remoteService.setSelfCallBack(clientSelfCallback);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setLinkEventListener but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setLinkEventListener " + ex.getMessage());
            }
        }
    }

    /**
     * 设置监听push通知
     */
    public void setPushNotifierListener(PushNotifierListener listener) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setPushNotifierListener");
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                clientPushNotifierCallback.addListener(listener);
                remoteService.setPushNotifierCallBack(clientPushNotifierCallback);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setPushNotifierListener but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setPushNotifierListener " + ex.getMessage());
            }
        } catch (Exception ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setPushNotifierListener " + ex.getMessage());
            }
        }
    }


    // 监听和处理由服务端下发的探测请求，具体参考LinkProbe了解
    public static void setLinkProbeRequestListener(String key, LinkProbeRequestListener listener) {
        // `put` replaces any listener already stored under the same key. The key must equal the
        // `handler` field of incoming probe requests for the listener to be called.
        linkProbeRequestListeners.put(key, listener);
    }

    /**
     * The map is keyed by the handler field of the incoming probe request. It is a HashMap
     * wrapped so that every access is synchronized.
     */
    static Map<String, LinkProbeRequestListener> linkProbeRequestListeners = Collections.synchronizedMap(new HashMap<String, LinkProbeRequestListener>());

    /**
     * Set by `setLinkPushTokenListener` and notified from both that method and
     * `notifyLinkPushToken`, whichever runs second.
     */
    private static LinkPushTokenListener linkPushTokenListener = null;

    /**
     * Empty until `notifyLinkPushToken` runs; listeners are never called while it is empty.
     */
    private static String linkPushToken = "";

    /**
     * Built once during static initialization. The anonymous listener reads `sOffset`, which is
     * declared further down, only when a callback arrives, so the later declaration order does not
     * matter.
     */
    static final ClientSelfCallback clientSelfCallback = new ClientSelfCallback(
            new SelfListener() {
                @Override
                public void onUpdateTimeOffset(long offset) {
                    // This offset is what `getNtpSynchronizedTime` adds to the local clock.
                    sOffset.set(offset);
                }

                @Override
                public void onProbeRequest(byte[] data) {
                    // A null payload is dropped before parsing.
                    if (data == null) {
                        return;
                    }
                    LinkProbe.ProbeRequest request = null;
                    // A parse failure is swallowed; `request` stays null and the probe is silently
                    // dropped by the check below.
                    try {
                        request = LinkProbe.ProbeRequest.parseFrom(data);
                    } catch (InvalidProtocolBufferNanoException e) {
                    }
                    if (request == null) {
                        return;
                    }
                    // Dispatch is by the request's `handler` string. A request whose handler has
                    // no registered listener is ignored, with nothing logged.
                    LinkProbeRequestListener listener = linkProbeRequestListeners.get(request.handler);
                    if (listener == null) {
                        return;
                    }
                    listener.onProbeRequest(request);
                }
            });

    /**
     * If a token was already produced by `init`, the new listener gets it immediately. A listener
     * registered after login therefore still receives the current token. Passing null clears the
     * listener.
     */
    public static void setLinkPushTokenListener(LinkPushTokenListener listener) {
        linkPushTokenListener = listener;
        MyLog.d(TAG, "setLinkPushTokenListener, linkPushTokenListener=" + linkPushTokenListener + ", linkPushToken=" + linkPushToken);
        if (linkPushTokenListener != null && !linkPushToken.isEmpty()) {
            linkPushTokenListener.onLinkPushToken(linkPushToken);
        }
    }

    /**
     * Returns the empty string until `init` has built a token.
     */
    public static String getLinkPushToken() {
        MyLog.d(TAG, "getLinkPushToken, linkPushToken=" + linkPushToken);
        return linkPushToken;
    }

    // fallback listeners when ipc fail
    private static final Set<PacketReceiveListener> ipcFallbackPacketReceiveListenerSet = new CopyOnWriteArraySet<>();

    /**
     * Returns the live set itself, not a copy; anything added or removed through it changes what
     * this class holds.
     */
    public static Set<PacketReceiveListener> getIPCFallbackPacketReceiveListenerSet() {
        return ipcFallbackPacketReceiveListenerSet;
    }

    /**
     * Null is ignored, and adding a listener that is already present leaves the set unchanged. The
     * lock serializes adds made through this method.
     */
    public static void setIPCFallbackPacketReceiveListener(PacketReceiveListener listener) {
        if (listener != null) {
            synchronized (ipcFallbackPacketReceiveListenerSet) {
                ipcFallbackPacketReceiveListenerSet.add(listener);
            }
        }
    }

    private static final Set<LinkEventListener> ipcFallbackLinkEventListenerSet = new CopyOnWriteArraySet<>();

    /**
     * Returns the live fallback set for link event listeners.
     */
    public static Set<LinkEventListener> getIPCFallbackLinkEventListenerSet() {
        return ipcFallbackLinkEventListenerSet;
    }

    /**
     * Null listeners are skipped; a duplicate is kept only once.
     */
    public static void setIPCFallbackLinkEventListener(LinkEventListener listener) {
        if (listener != null) {
            synchronized (ipcFallbackLinkEventListenerSet) {
                ipcFallbackLinkEventListenerSet.add(listener);
            }
        }
    }

    private static final Set<PushNotifierListener> ipcFallbackPushNotifierListenerSet = new CopyOnWriteArraySet<>();

    /**
     * Returns the live fallback set for push notifier listeners.
     */
    public static Set<PushNotifierListener> getIPCFallbackPushNotifierListenerSet() {
        return ipcFallbackPushNotifierListenerSet;
    }

    /**
     * Same rules as the other fallback setters: null is skipped and duplicates collapse.
     */
    public static void setIPCFallbackPushNotifierListener(PushNotifierListener listener) {
        if (listener != null) {
            synchronized (ipcFallbackPushNotifierListenerSet) {
                ipcFallbackPushNotifierListenerSet.add(listener);
            }
        }
    }

    /**
     * 设置debug日志输出开关
     */
    public static void setEnableDebugLog(boolean enableDebugLog) {
        // These switches are static and gate every debug, error or warn log in this class that
        // checks `LinkMyLogLevelControl`.
        LinkMyLogLevelControl.setEnableDebugLog(enableDebugLog);
    }

    /**
     * 设置error日志输出开关
     */
    public static void setEnableErrorLog(boolean enableErrorLog) {
        LinkMyLogLevelControl.setEnableErrorLog(enableErrorLog);
    }

    /**
     * 设置warn日志输出开关
     */
    public static void setEnableWarnLog(boolean enableWarnLog) {
        LinkMyLogLevelControl.setEnableWarnLog(enableWarnLog);
    }


    /**
     * 获得当前连接状态
     */
    public int getKwaiLinkConnectState() {
        // Forwards to the service; on any failure the method falls through to the final `return
        // 0`.
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "getKwaiLinkConnectState");
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                return remoteService.getKwaiLinkConnectState();
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "getKwaiLinkConnectState but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when getKwaiLinkConnectState " + ex.getMessage());
            }
        }

        // Zero is returned both for a missing service and for a `RemoteException`;
        // `isKwaiLinkDisconnected` reports it as disconnected.
        return 0;
    }

    /**
     * These predicates read the state codes as 0 disconnected, 1 connecting, 2 connected. Any
     * other value, for example 3, makes all three return false.
     */
    public static boolean isKwaiLinkConnected(int state) {
        return state == 2;
    }

    public static boolean isKwaiLinkConnecting(int state) {
        return state == 1;
    }

    public static boolean isKwaiLinkDisconnected(int state) {
        return state == 0;
    }

    /**
     * 查询已有的serviceToken以及sessionKey是否有效
     */
    public boolean hasServiceTokeAndSessionKey() {
        // Queries the service; the method returns false when the service is missing or the call
        // fails.
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "hasServiceTokeAndSessionKey");
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                return remoteService.hasServiceTokeAndSessionKey();
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "hasServiceTokeAndSessionKey but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when hasServiceTokeAndSessionKey " + ex.getMessage());
            }
        }

        return false;
    }


    /**
     * 通知后台状态, 在最小化至后台或切回前台时调用
     */
    public void setBackground(boolean isBackground) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setBackground, isBackground=" + isBackground);
        }

        // `AliveMonitor` is updated before the remote call, so its local background flag changes
        // even when the service is unbound or the call fails.
        AliveMonitor.setBackground(isBackground);
        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                remoteService.setBackground(isBackground);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setBackground but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setBackground " + ex.getMessage());
            }
        }
    }


    /**
     * 强制重新进行连接操作
     */
    public void forceReconnet() {
        // Forwards only; with no service or on `RemoteException` nothing is retried.
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "forceReconnet");
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                remoteService.forceReconnet();
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "forceReconnet but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when forceReconnet " + ex.getMessage());
            }
        }
    }

    /**
     * 上层恢复klink到最初可用状态的api
     */
    public void resetKwaiLink() {
        // Forwards the reset request to the service; failures are logged and otherwise ignored.
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "resetKwaiLink");
        }
        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                remoteService.resetKwaiLink();
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "resetKwaiLink but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when resetKwaiLink " + ex.getMessage());
            }
        }
    }

    public void logoff(final Runnable runnable) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "logoff");
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                // The runnable runs only when the service reports completion through this stub. If
                // the service is missing or the call throws, the runnable never runs.
                remoteService.logoff(new ILogoffCallback.Stub() {
                    @Override
                    public void onComplete() throws RemoteException {
                        if (runnable != null) {
                            // Exceptions from the runnable are caught and logged here. Per the
                            // class rule above, nothing other than `RemoteException` may escape a
                            // cross-process callback.
                            try {
                                runnable.run();
                            } catch (Exception e) {
                                MyLog.e(TAG, e.toString());
                            }
                        }
                    }
                });
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "logoff but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when logoff " + ex.getMessage());
            }
        }
    }


    /**
     * 导出信令进程的dump文件
     */
    public void dumpLinkHeap(String heapPath) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "dumpLinkHeap");
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                // The path is passed through unchanged; this process does not check or create it.
                remoteService.dumpLinkHeap(heapPath);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "dumpLinkHeap but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when dumpLinkHeap " + ex.getMessage());
            }
        }
    }

    /**
     * 设置pushToken列表
     */
    public void setPushTokenInfoList(List<PushTokenInfo> list) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setPushTokenInfoList");
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                // The list is handed to the service as given.
                remoteService.setPushTokenList(list);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setPushTokenInfoList but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setPushTokenInfoList " + ex.getMessage());
            }
        }
    }

    /**
     * 初始化kwaiLink接口
     */
    public boolean init(String uid, String serviceToken, String sessionKey) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "init");
        }

        // The push token is rebuilt from `uid` before the service is contacted. The token listener
        // is therefore notified even if the service is not bound. `0L` is passed as the default
        // value when converting `uid`.
        notifyLinkPushToken(ConvertUtils.getLong(uid, 0L));
        // Login is reported to `AliveMonitor` before, and independently of, the remote call.
        AliveMonitor.onLogin(uid);
        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                remoteService.init(uid, serviceToken, sessionKey);
                // True means only that the remote call returned without error. It does not report
                // whether the credentials were accepted.
                return true;
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "init but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when init " + ex.getMessage());
            }
        }

        return false;
    }

    /**
     * Encodes product name, device id and uid into a protobuf token and caches it as Base64.
     * `NO_WRAP` keeps the token on a single line with no line breaks. Each call replaces the
     * cached token, so the uid of the latest `init` wins.
     */
    static void notifyLinkPushToken(long uid) {
        LinkPushOffline.KLinkPushToken token = new LinkPushOffline.KLinkPushToken();
        // Uses the kpn from the global common info when it is non-empty. Otherwise it falls back
        // to the product name from `Azeroth` common params, taken through `getStringNotNull`.
        token.kpn = TextUtils.isEmpty(KwaiLinkGlobal.getZtCommonInfo().getKpn())
                ? StringUtils.getStringNotNull(Azeroth.get().getCommonParams().getProductName())
                : KwaiLinkGlobal.getZtCommonInfo().getKpn();
        token.deviceId = KwaiLinkGlobal.getClientAppInfo().getDeviceId();
        // When the client app info holds a device id that `Utils.isInvalidStr` rejects, the
        // `Azeroth` device id is used instead.
        if (Utils.isInvalidStr(token.deviceId)) {
            token.deviceId = Azeroth.get().getCommonParams().getDeviceId();
        }
        token.uid = uid;
        linkPushToken = Base64.encodeToString(MessageNano.toByteArray(token), Base64.NO_WRAP);
        MyLog.d(TAG, "notifyLinkPushToken, linkPushTokenListener=" + linkPushTokenListener + ", linkPushToken=" + linkPushToken);
        // The listener is called only when one is set and the encoded token is non-empty.
        if (linkPushTokenListener != null && !linkPushToken.isEmpty()) {
            linkPushTokenListener.onLinkPushToken(linkPushToken);
        }
    }

    /**
     * 设置国家码
     */
    public void setCountryCode(String countryCode, KwaiLinkDefaultServerInfo defaultServerInfo) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setCountryCode");
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                // Both values are forwarded together; this class does not validate the country
                // code.
                remoteService.setCountryCode(countryCode, defaultServerInfo);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setCountryCode but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setCountryCode " + ex.getMessage());
            }
        }
    }

    /**
     * 设置灰度标识
     */
    public void setLaneId(String lane) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setLaneId");
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                // The lane string is forwarded unchanged.
                remoteService.setLaneId(lane);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setLaneId but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setLaneId " + ex.getMessage());
            }
        }
    }

    /**
     * 返回klink连接的服务器地址
     */
    public String getMasterSessionServerAddress() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "getMasterSessionServerAddress");
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                // Returns the service's address string; on failure the method returns null, not an
                // empty string.
                return remoteService.getMasterSessionServerAddress();
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "getMasterSessionServerAddress but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when getMasterSessionServerAddress " + ex.getMessage());
            }
        }

        return null;
    }

    /**
     * Starts from the value persisted under `"server_client_time_offset"`, or 0 if none is stored.
     * Only the self callback changes it afterwards.
     */
    private static AtomicLong sOffset = new AtomicLong(ConfigManager.getConfigDataLong("server_client_time_offset", 0L));

    /**
     * 获取按服务器时间偏移校准后的时间
     */
    public long getNtpSynchronizedTime() {
        // The result is the local clock plus the stored offset, with no IPC involved. For example,
        // a local time of 1,000,000 ms and an offset of -250 gives 999,750.
        long offset = sOffset.get();
        long client_time = System.currentTimeMillis();
        long server_time = client_time + offset;
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "getNtpSynchronizedTime, server_time[" + server_time + "] = client_time[" + client_time + "] + offset[" + offset + "]");
        }
        return server_time;
    }

    /**
     * 获取实例Id
     */
    public long getInstanceId() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "getInstanceId");
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                // Returns 0 when the service is missing or the call fails.
                return remoteService.getInstanceId();
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "getInstanceId but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when getInstanceId " + ex.getMessage());
            }
        }

        return 0;
    }

    /**
     * 获取appId
     */
    public int getAppId() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "getAppId");
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                // Returns 0 when the service is missing or the call fails.
                return remoteService.getAppId();
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "getAppId but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when getAppId " + ex.getMessage());
            }
        }

        return 0;
    }

    /**
     * 设置客户端应用信息
     */
    public void setClientAppInfo(ClientAppInfo clientAppInfo) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setClientAppInfo");
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                // The info object is handed to the service as given.
                remoteService.setClientAppInfo(clientAppInfo);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setClientAppInfo but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setClientAppInfo " + ex.getMessage());
            }
        }
    }

    /**
     * 设置检测假连接的开关
     */
    public void setCheckFakeConnection(boolean enable, int maxCheckTimeoutInSeconds) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setCheckFakeConnection");
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                // The timeout stays in seconds, as in the parameter name, and is passed unchanged
                // along with the switch.
                remoteService.setCheckFakeConnection(enable, maxCheckTimeoutInSeconds);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setCheckFakeConnection but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setCheckFakeConnection " + ex.getMessage());
            }
        }
    }

    /**
     * 设置跑马灯连续访问的最大次数
     */
    public void setRunHorseServerIpLimitCount(int count) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setRunHorseServerIpLimitCount count=" + count);
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                // The count is forwarded without any range check.
                remoteService.setRunHorseServerIpLimitCount(count);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setRunHorseServerIpLimitCount but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setRunHorseServerIpLimitCount " + ex.getMessage());
            }
        }
    }

    /**
     * 设置klink命令采样上报比例
     */
    public void setCommandSampleRatio(float ratio) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setCommandSampleRatio ratio=" + ratio);
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                // The ratio is forwarded without clamping; any range rules are up to the service.
                remoteService.setCommandSampleRatio(ratio);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setCommandSampleRatio but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setCommandSampleRatio " + ex.getMessage());
            }
        }
    }

    /**
     * 设置klink流量采样上报比例
     */
    public void setNetworkFlowCostSampleRate(float rate) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setNetworkFlowCostSampleRate ratio=" + rate);
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                // The rate is forwarded without clamping.
                remoteService.setNetworkFlowCostSampleRate(rate);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setNetworkFlowCostSampleRate but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setNetworkFlowCostSampleRate " + ex.getMessage());
            }
        }
    }

    /**
     * 获取link最后一次连接的信息
     */
    public String getLastConnectMessage() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "getLastConnectMessage");
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                // On failure the method returns an empty string, unlike
                // `getMasterSessionServerAddress`, which returns null.
                return remoteService.getLastConnectMessage();
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "getLastConnectMessage but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when getLastConnectMessage " + ex.getMessage());
            }
        }

        return "";
    }

    /**
     * 获取link最后一次连接的状态
     */
    public int getLastConnectState() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "getLastConnectState");
        }

        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                // Returns -1 when the service is missing or the call fails.
                return remoteService.getLastConnectState();
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "getLastConnectState but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when getLastConnectState " + ex.getMessage());
            }
        }

        return -1;
    }

    /**
     * 透传
     */
    public void passThrough(PassThroughRequest request, int sendTimeout, int totalTimeout, final PassThroughListener listener, boolean reconnectWhenFailed) {
        // Copies each public request message into a protobuf `PassRequestMsg`, keeping the order.
        // Each message carries its instance's uid, device id, instance id and extra, plus its
        // command and payload.
        InfraKlink.PassRequest passRequest = new InfraKlink.PassRequest();
        int len = request.getMessages().length;
        passRequest.messages = new InfraKlink.PassRequestMsg[len];
        for (int i = 0; i < len; ++i) {
            PassThroughRequestMsg msg = request.getMessages()[i];
            InfraKlink.PassRequestMsg requestMsg = new InfraKlink.PassRequestMsg();

            PassThroughInstance instance = msg.getInstance();
            requestMsg.instance = new InfraKlink.PassInstance();
            requestMsg.instance.uid = instance.getUid();
            requestMsg.instance.deviceId = instance.getDeviceId();
            requestMsg.instance.instanceId = instance.getInstanceId();
            requestMsg.instance.extra = instance.getExtra();

            requestMsg.command = msg.getCommand();
            requestMsg.payload = msg.getPayload();

            passRequest.messages[i] = requestMsg;
        }

        PacketData data = new PacketData();
        data.setCommand("Global.Klink.PassThrough");
        // A fresh sequence number comes from `KwaiLinkGlobal`, so each pass-through call is a
        // separate packet under the fixed pass-through command.
        data.setSeqNo(KwaiLinkGlobal.getSequence());
        data.setData(MessageNano.toByteArray(passRequest));

        // Turns the raw response packet back into the public `PassThroughResponse` model before
        // handing it to the caller's listener.
        SendPacketListener realListener = new SendPacketListener() {
            @Override
            public void onResponse(PacketData packetData) {
                InfraKlink.PassResponse response = null;
                try {
                    // A parse failure is swallowed here and handled by the null check below.
                    response = InfraKlink.PassResponse.parseFrom(packetData.getData());
                } catch (InvalidProtocolBufferNanoException e) {
                }
                if (response == null) {
                    MyLog.w(TAG, "parse InfraKlink.PassResponse failed!");
                    // Calls this adapter's own `onFailed`, which forwards to the caller's listener
                    // with code -1005 and the packet's error message.
                    onFailed(-1005, packetData.getErrorMsg());
                } else {
                    PassThroughResponse passThroughResponse = new PassThroughResponse();
                    passThroughResponse.setInstanceNum(response.instanceNum);
                    passThroughResponse.setPassSuccNum(response.passSuccNum);

                    // Response messages map one-to-one, in order. From each one only the instance
                    // fields and the error code are carried over.
                    int len = response.messages.length;
                    passThroughResponse.setMessages(new PassThroughResponseMsg[len]);
                    for (int i = 0; i < len; ++i) {
                        InfraKlink.PassResponseMsg msg = response.messages[i];
                        PassThroughResponseMsg responseMsg = new PassThroughResponseMsg();
                        PassThroughInstance instance = new PassThroughInstance();
                        instance.setUid(msg.instance.uid);
                        instance.setDeviceId(msg.instance.deviceId);
                        instance.setInstanceId(msg.instance.instanceId);
                        instance.setExtra(msg.instance.extra);
                        responseMsg.setInstance(instance);
                        responseMsg.setErrorCode(msg.errorCode);
                        passThroughResponse.getMessages()[i] = responseMsg;
                    }
                    listener.onResponse(passThroughResponse);
                }
            }

            @Override
            public void onFailed(int errorCode, String errMsg) {
                listener.onFailed(errorCode, errMsg);
            }
        };

        // With a null listener the adapter is not passed on. The response is then never parsed and
        // the send is fire-and-forget.
        sendAsync(data, sendTimeout, totalTimeout, listener == null ? null : realListener, reconnectWhenFailed);
    }

    /**
     * 异步发送数据包。
     * param packet          数据包正文
     * param timeoutInMillis 超时时间，单位ms
     * param totalRetryTimeOut 不大于0时取4000
     * param listener        回调函数，可以为null
     */
    public void sendAsync(PacketData packet, int timeoutInMillis, int totalRetryTimeOut, SendPacketListener listener, boolean reconnectWhenFailed) {
        // Rejects a null packet before touching the service. A null packet therefore throws,
        // whatever the connection state.
        if (packet == null) {
            throw new IllegalArgumentException("Are you kidding me ? packet is null");
        }
        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                // A total retry timeout of zero or less becomes 4000, so 0 becomes 4000 while 6000
                // stays 6000. The listener is wrapped in a `ClientSendPacketCallback` so it can be
                // passed across the process boundary.
                remoteService.send(packet, timeoutInMillis, totalRetryTimeOut <= 0 ? 4000 : totalRetryTimeOut, listener == null ? null : new ClientSendPacketCallback(listener), reconnectWhenFailed);
            } else {
                // With no bound service, the failure is reported at once on the caller's thread,
                // with code -1006 and an empty message. On RemoteException the listener gets the
                // same failure code.
                if (listener != null) {
                    listener.onFailed(-1006, "");
                }
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "sendAsync but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when sendAsync " + ex.getMessage());
            }
            if (listener != null) {
                listener.onFailed(-1006, "");
            }
        }
    }

    /**
     * 异步发送数据包.。
     * param packet          数据包正文
     */
    public void sendAsync(PacketData packet, boolean reconnectWhenFailed) {
        // Uses a per-send timeout of 0, a total retry timeout of 4000 and no listener.
        sendAsync(packet, 0, 4000, null, reconnectWhenFailed);
    }

    /**
     * 异步发送数据包.。
     * param packet          数据包正文
     * param timeoutInMillis 超时时间，单位ms
     */
    public void sendAsync(PacketData packet, int timeoutInMillis, boolean reconnectWhenFailed) {
        // Same as the two-argument form, but with the given per-send timeout.
        sendAsync(packet, timeoutInMillis, 4000, null, reconnectWhenFailed);
    }


    /**
     * Defaults the total retry timeout to 4000 and enables reconnect on failure.
     */
    public PacketData sendSync(PacketData packet, int timeoutInMillis) {
        return sendSync(packet, timeoutInMillis, 4000, true);
    }

    /**
     * 同步发送数据包，如果出错返回null
     * param packet          数据包正文
     * param timeoutInMillis 超时时间，单位ms
     */
    public PacketData sendSync(PacketData packet, int timeoutInMillis, int totalRetryTimeOut) {
        // Reconnect on failure is enabled.
        return sendSync(packet, timeoutInMillis, totalRetryTimeOut, true);
    }

    /**
     * 同步发送数据包，如果出错返回null
     * param packet          数据包正文
     * param timeoutInMillis 超时时间，单位ms
     */
    public PacketData sendSync(final PacketData packet,
                               final int timeoutInMillis,
                               final int totalRetryTimeOut,
                               final boolean reconnectWhenFailed) {

        if (packet == null) {
            throw new IllegalArgumentException(" packet is null");
        }

        // Unlike `sendAsync`, the synchronous path also rejects a packet whose command is empty or
        // null.
        if (TextUtils.isEmpty(packet.getCommand())) {
            throw new IllegalArgumentException("Packet's command is null");
        }

        // The task is started at once. Its `doSendWork` issues the async send, and the callbacks
        // complete the task through `set` or `setException`.
        PacketDataSendTask task = new PacketDataSendTask() {
            @Override
            public void doSendWork() {
                sendAsync(packet, timeoutInMillis, totalRetryTimeOut, new SendPacketListener() {
                    @Override
                    public void onResponse(PacketData packetData) {
                        // A callback that arrives after the task has timed out, been cancelled or
                        // already completed is ignored. A late second result therefore cannot
                        // overwrite the first.
                        if (isCancelled() || isDone()) {
                            return;
                        }
                        MyLog.d(TAG, "task SendPacketListener.onResponse, seq=" + packetData.getSeqNo() + ", cmd=" + packetData.getCommand() + ", dataLength=" + packetData.getData().length);
                        set(packetData);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        if (isCancelled() || isDone()) {
                            return;
                        }
                        MyLog.d(TAG, "task SendPacketListener.onFailed, seq=" + packet.getSeqNo() + ", cmd=" + packet.getCommand() + ", errCode=" + errCode + ", errMsg=" + errMsg);
                        // The error code and message are wrapped in a `KwaiLinkException`. It then
                        // comes back out of `getResult` as the cause of an `ExecutionException`.
                        KwaiLinkException e = new KwaiLinkException(errCode, errMsg);
                        setException(e);
                    }
                }, reconnectWhenFailed);
            }
        }.start();

        try {
            // The wait uses `timeoutInMillis`, not `totalRetryTimeOut`. With 3000 and 10000, the
            // caller gets null after about 3 s even if the service would keep retrying.
            return task.getResult(timeoutInMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "task InterruptedException " + ex.getMessage());
            }
        } catch (ExecutionException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                Throwable cause = ex.getCause();
                // Link errors are logged with just the exception message; other causes get a
                // generic prefix.
                if (cause != null && cause instanceof KwaiLinkException) {
                    MyLog.e(TAG, ex.getMessage());
                } else {
                    MyLog.e(TAG, "task ExecutionException " + ex.getMessage());
                }
            }
        } catch (CancellationException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "task CancellationException " + ex.getMessage());
            }
        } catch (TimeoutException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "task TimeoutException, seq=" + packet.getSeqNo() + ", cmd=" + packet.getCommand());
            }
            // Only a timeout asks the service to cancel the packet. Other failures just return
            // null.
            this.cancelSend(packet);
        }

        // Every failure path ends here with null, so the caller cannot tell the error code or the
        // cause.
        return null;
    }

    /**
     * Asks the service to drop a pending send for this packet; a missing service or a
     * `RemoteException` is only logged.
     */
    private void cancelSend(PacketData packet) {
        try {
            IService remoteService = serviceConnector.getRemoteService();
            if (remoteService != null) {
                remoteService.cancelSend(packet);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "cancelSend but remote service = null");
                }
            }
        } catch (RemoteException ex) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when cancelSend " + ex.getMessage());
            }
        }
    }

    /**
     * Deprecated, and its body is empty, so calling it has no effect.
     */
    @Deprecated
    public static void setInstance(KwaiLinkClient instance) {
    }

}
