/*
 * Turns link-layer monitoring callbacks into custom stat events for the Azeroth logger, each
 * carrying a JSON-encoded map. Every event starts from getBasicLogInfoMap (app id, kpn, IM SDK
 * version, link version). The callback then adds its own fields, and reportCustomEvent wraps the
 * map with the SDK name, a sub-business tag and a sample ratio read from KwaiLinkGlobal. init
 * stores the app id, user id and IM SDK version used in later events, and logoff clears the user
 * id and the connection counter. mRunHorseCount is shared by the session failure and success
 * paths, so the first outcome is reported as a launch and later ones as reconnects.
 */
package com.kwai.chat.kwailink.monitor;

import android.os.SystemClock;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.constants.KwaiLinkCode;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.Request;
import com.kwai.chat.kwailink.session.SessionConst;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.kwailink.utils.NetworkUtils;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.logger.CommonParams;
import com.kwai.middleware.azeroth.logger.CustomStatEvent;
import com.kwai.middleware.azeroth.utils.CommonUtils;
import com.kwai.middleware.azeroth.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Events are built only from the values passed in and from global state, and logger errors are
 * caught and dropped inside each reporting call.
 */
class KanasMonitor implements IMonitor {
    private static final String SDK_NAME = "link";
    private static final String TAG = "KanasMonitor";
    private static final int LINK_SUCCESS_CODE = 0;
    private String mAppId;
    private long mUserId;
    /**
     * Counts session-open outcomes reported since creation or the last logoff; init does not reset
     * it.
     */
    private int mRunHorseCount;
    /**
     * Fixed value sent as linkVersion with every event.
     */
    private String mLinkVersion = "3.1.0.22";
    /**
     * Cached by init; getBasicLogInfoMap reads it again while it is empty.
     */
    private String mImSdkVersion;

    @Override
    public void init(int appId, String sdkId, String sdkVersion, long userId,
                     String device, String resourcePath) {
        mAppId = String.valueOf(appId);
        mUserId = userId;
        mImSdkVersion = getImSdkVersion();
    }

    /**
     * Yields "" when the extension map is absent, and whatever the map returns (possibly null)
     * when the key is missing.
     */
    private String getImSdkVersion() {
        if (KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap() != null) {
            return KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap().get("imsdkVersion");
        }
        return "";
    }

    @Override
    public void logoff() {
        // Resetting the counter makes the next session outcome report as a launch rather than a
        // reconnect.
        mUserId = 0;
        mRunHorseCount = 0;
    }

    @Override
    public void onMonitor(String clientIp, String serverIp, int serverPort, int protocol, int serverType,
                          String command, int errorCode, int cost, long seqId, int apnType, String apnName) {
        // command must not be null, because the switch in reportLoginStatus dereferences it;
        // commands other than the two handled there produce no login event.
        reportLoginStatus(command, errorCode, cost, serverIp, serverPort, protocol, serverType);
        Map<String, Object> map = getBasicLogInfoMap();
        map.put("clientIp", clientIp);
        map.put("serverIp", serverIp);
        map.put("serverPort", String.valueOf(serverPort));
        map.put(LogParamKey.COMMAND, command);
        map.put(LogParamKey.ERROR_CODE, String.valueOf(errorCode));
        map.put("cost", String.valueOf(cost));
        map.put("seqId", String.valueOf(seqId));
        map.put("apnType", String.valueOf(apnType));
        map.put("apnName", apnName);
        map.put("uid", String.valueOf(mUserId));
        // Passing true makes the master session endpoint, when known, override serverLinkIp and
        // the related keys, while the raw serverIp stays under its own key.
        addServerAddress(map, true, serverIp, serverPort, protocol, serverType);
        try {
            // Uses the string form of addCustomStatEvent, so this event gets no sample ratio or
            // sub-business from this class.
            Azeroth.get().getLogger().addCustomStatEvent(
                    SDK_NAME, LogEventKey.IMSDK_TCPLINK_MONITOR_DATA, CommonUtils.GSON.toJson(map));
        } catch (Throwable e) {
        }
    }

    /**
     * Goes through the same path as onMonitor; nothing here is sent any sooner.
     */
    @Override
    public void onMonitorImmediately(String clientIp, String serverIp, int serverPort, int protocol, int serverType,
                                     String command, int errorCode, int cost, long seqId, int apnType,
                                     String apnName) {
        // 不需要立即回调
        onMonitor(clientIp, serverIp, serverPort, protocol, serverType, command, errorCode, cost, seqId,
                apnType, apnName);
    }

    @Override
    public void onPacketData(PacketData packetData, Request request, int packetLength,
                             boolean isSender, String serverLinkIp, int serverLinkPort, int protocol, int serverType) {
        // A null packet produces no event.
        if (packetData == null) {
            return;
        }
        Map<String, Object> map = getBasicLogInfoMap();
        map.put(LogParamKey.COMMAND, packetData.getCommand());
        map.put(LogParamKey.FROM, isSender ? "sender" : "receiver");
        map.put(LogParamKey.PACKET_LENGTH, String.valueOf(packetLength));
        map.put(LogParamKey.SERVER_LINK_IP, serverLinkIp);
        map.put(LogParamKey.SERVER_LINK_PORT, String.valueOf(serverLinkPort));
        map.put(LogParamKey.PROTOCOL, SessionConst.getProtocol(protocol));
        map.put(LogParamKey.SERVER_TYPE, SessionConst.getServerType(serverType));
        if (request != null && request.getOpaque() != null) {
            map.put(LogParamKey.REASON, request.getOpaque());
        }
        // Flow events are sampled with the network flow cost rate, not the command ratio.
        reportCustomEvent(LogEventKey.IMSDK_NETWORK_FLOWCOST, packetData.getSubBiz(),
                KwaiLinkGlobal.getNetworkFlowCostSampleRate(), map);
    }

    @Override
    public void onSendAcked(Request request, int errorCode, String serverLinkIp,
                            int serverLinkPort, int protocol, int serverType) {
        if (request == null) {
            return;
        }

        Map<String, Object> map = getBasicLogInfoMap();
        map.put(LogParamKey.COMMAND, request.getCommand());
        // Elapsed time since the request was sent; it is only meaningful if getSentTime uses the
        // elapsedRealtime clock. Unlike onMonitor, the time cost and error code are stored as
        // numbers.
        map.put(LogParamKey.TIME_COST, SystemClock.elapsedRealtime() - request.getSentTime());
        map.put(LogParamKey.ERROR_CODE, errorCode);
        map.put(LogParamKey.SERVER_LINK_IP, serverLinkIp);
        map.put(LogParamKey.SERVER_LINK_PORT, String.valueOf(serverLinkPort));
        map.put(LogParamKey.PROTOCOL, SessionConst.getProtocol(protocol));
        map.put(LogParamKey.SERVER_TYPE, SessionConst.getServerType(serverType));
        if (request.getOpaque() != null) {
            map.put(LogParamKey.REASON, request.getOpaque());
        }
        // The event key depends on whether KwaiLinkCode treats errorCode as success, and the
        // sub-business is "" when the request carries no data.
        reportCustomEvent(KwaiLinkCode.isSuccessCode(errorCode)
                        ? LogEventKey.IMSDK_TCPLINK_MESSAGESEND_SUCCESS
                        : LogEventKey.IMSDK_TCPLINK_MESSAGESEND_FAILED,
                request.getData() != null ? request.getData().getSubBiz() : "",
                KwaiLinkGlobal.getCommandSampleRatio(), map);
    }

    @Override
    public void onSendFailed(Request request, int errorCode, String serverLinkIp,
                             int serverLinkPort, int protocol, int serverType) {
        if (request == null) {
            return;
        }

        Map<String, Object> map = getBasicLogInfoMap();
        map.put(LogParamKey.COMMAND, request.getCommand());
        map.put(LogParamKey.ERROR_CODE, errorCode);
        map.put(LogParamKey.SERVER_LINK_IP, serverLinkIp);
        map.put(LogParamKey.SERVER_LINK_PORT, String.valueOf(serverLinkPort));
        map.put(LogParamKey.PROTOCOL, SessionConst.getProtocol(protocol));
        map.put(LogParamKey.SERVER_TYPE, SessionConst.getServerType(serverType));
        if (request.getOpaque() != null) {
            map.put(LogParamKey.REASON, request.getOpaque());
        }
        // Always reported as a send failure, whatever the error code.
        reportCustomEvent(LogEventKey.IMSDK_TCPLINK_MESSAGESEND_FAILED,
                request.getData() != null ? request.getData().getSubBiz() : "",
                KwaiLinkGlobal.getCommandSampleRatio(), map);
    }

    @Override
    public void onPushData(PacketData packetData, boolean bigPacket, int callbackCount, int broadcastCount) {
        if (packetData == null) {
            return;
        }
        Map<String, Object> map = getBasicLogInfoMap();
        map.put(LogParamKey.COMMAND, packetData.getCommand());
        // The flag is stored as the text "true" or "false", while both counts stay numeric.
        map.put(LogParamKey.BIG_PACKET, bigPacket ? "true" : "false");
        map.put(LogParamKey.CALLBACK_COUNT, callbackCount);
        map.put(LogParamKey.BROADCAST_COUNT, broadcastCount);
        reportCustomEvent(LogEventKey.KLINK_PUSH_DATA, packetData.getSubBiz(),
                KwaiLinkGlobal.getNetworkFlowCostSampleRate(), map);
    }

    private void reportLoginStatus(String command, int errorCode, int timeCost, String serverLinkIp,
                                   int serverLinkPort, int protocol, int serverType) {
        Map<String, Object> map = getBasicLogInfoMap();
        String eventKey = null;
        // Only the two commands below choose an event key; for any other command eventKey stays
        // null and reportCustomEvent sends nothing.
        switch (command) {
            case "KwaiLink.Session":
                // Only the open-fail status is reported for sessions; other session codes leave
                // eventKey null.
                if (errorCode == SessionManager.LINK_STATISTICS_STATUS_OPEN_FAIL) {
                    long pingCode = NetworkUtils.ping(ConfigManager.getPingDomain());
                    // pingResult is 1 when the ping to the configured domain returns a
                    // non-negative code and 2 otherwise; the ping runs on the caller's thread.
                    map.put(LogParamKey.PING_RESULT, String.valueOf(pingCode >= 0 ? 1 : 2));
                    addServerAddress(map, false, serverLinkIp, serverLinkPort, protocol, serverType);
                    // Post-increment: with a count of 0 the first failure is a launch failure and
                    // the count becomes 1, so every later failure is a reconnect failure.
                    eventKey = mRunHorseCount++ > 0 ?
                            LogEventKey.IMSDK_TCPLINK_RECONNECT_FAILED
                            : LogEventKey.IMSDK_TCPLINK_LAUNCH_FAILED;
                }
                break;
            case "KwaiLink.Socket":
                map.put(LogParamKey.SERVER_LINK_IP, serverLinkIp);
                map.put(LogParamKey.SERVER_LINK_PORT, String.valueOf(serverLinkPort));
                map.put(LogParamKey.PROTOCOL, SessionConst.getProtocol(protocol));
                map.put(LogParamKey.SERVER_TYPE, SessionConst.getServerType(serverType));
                // Success (code 0) records the connect time, and failure records the error code
                // instead.
                if (errorCode == LINK_SUCCESS_CODE) {
                    eventKey = LogEventKey.IMSDK_TCPLINK_SOCKET_CONNECT_SUCCESS;
                    map.put(LogParamKey.TIME_COST, String.valueOf(timeCost));
                } else {
                    eventKey = LogEventKey.IMSDK_TCPLINK_SOCKET_CONNECT_FAILED;
                    map.put(LogParamKey.ERROR_CODE, String.valueOf(errorCode));
                }
                break;
        }
        // A null eventKey still reaches reportCustomEvent, which returns early for it.
        reportCustomEvent(eventKey, "", KwaiLinkGlobal.getCommandSampleRatio(), map);
    }

    @Override
    public void reportTCPLinkSuccessEvent(String serverLinkIp, int serverLinkPort, int protocol, int serverType) {
        SessionManager sessionManager = SessionManager.getInstance();
        long sessionOpenStartTime = sessionManager.getSessionOpenStartTime();
        long sessionOpenSuccessTime = SystemClock.elapsedRealtime();
        // Reports only when a session open start time was recorded and lies before now; otherwise
        // nothing is sent and the counter is unchanged.
        if (sessionOpenStartTime > 0 && sessionOpenSuccessTime > sessionOpenStartTime) {
            Map<String, Object> map = getBasicLogInfoMap();
            map.put(LogParamKey.TIME_COST, String.valueOf(sessionOpenSuccessTime - sessionOpenStartTime));
            map.put(LogParamKey.SERVER_LINK_IP, serverLinkIp);
            map.put(LogParamKey.SERVER_LINK_PORT, String.valueOf(serverLinkPort));
            map.put(LogParamKey.PROTOCOL, SessionConst.getProtocol(protocol));
            map.put(LogParamKey.SERVER_TYPE, SessionConst.getServerType(serverType));
            // Shares the counter with the failure path, so a launch failure (0 to 1) followed by a
            // success reports a reconnect success.
            reportCustomEvent(
                    mRunHorseCount++ > 0
                            ? LogEventKey.IMSDK_TCPLINK_RECONNECT_SUCCESS
                            : LogEventKey.IMSDK_TCPLINK_LAUNCH_SUCCESS,
                    "",
                    KwaiLinkGlobal.getCommandSampleRatio(),
                    map
            );
        }
    }

    private void reportCustomEvent(String eventKey, String subBiz, float sampleRatio, Map<String, Object> map) {
        try {
            // The sub-business is added to the map before the key check, so the map changes even
            // when nothing is sent.
            map.put(LogParamKey.SUB_BIZ, TextUtils.emptyIfNull(subBiz));
            // A null or empty key drops the event silently; reportLoginStatus relies on this for
            // unmatched commands and statuses.
            if (TextUtils.isEmpty(eventKey)) {
                return;
            }
            // sampleRatio goes into the common params, so sampling is applied by the logger rather
            // than here.
            CustomStatEvent customEvent = CustomStatEvent.builder()
                    .commonParams(CommonParams.builder()
                            .sdkName(SDK_NAME)
                            .subBiz(TextUtils.emptyIfNull(subBiz))
                            .sampleRatio(sampleRatio)
                            .build())
                    .key(eventKey)
                    .value(CommonUtils.GSON.toJson(map))
                    .build();
            Azeroth.get().getLogger().addCustomStatEvent(customEvent);
        } catch (Throwable e) {
        }
    }

    /**
     * 添加基本参数：appId，kpn，imsdkVersion，linkVersion
     */
    private Map<String, Object> getBasicLogInfoMap() {
        Map<String, Object> map = new HashMap<>();
        // The global app id wins when it is non-zero; otherwise the id stored by init is used, or
        // "" if init never ran.
        map.put(LogParamKey.APP_ID, KwaiLinkGlobal.getAppId() == 0 ? TextUtils.emptyIfNull(mAppId) : String.valueOf(KwaiLinkGlobal.getAppId()));
        map.put(LogParamKey.KPN, TextUtils.emptyIfNull(KwaiLinkGlobal.getZtCommonInfo().getKpn()));
        // Reading the version again covers an extension map that was filled after init cached an
        // empty value.
        map.put(LogParamKey.IM_SDK_VERSION, TextUtils.isEmpty(mImSdkVersion) ? getImSdkVersion() : mImSdkVersion);
        map.put(LogParamKey.LINK_VERSION, mLinkVersion);
        return map;
    }

    private void addServerAddress(Map<String, Object> map, boolean master,
                                  String serverLinkIp, int serverLinkPort, int protocol, int serverType) {
        // master selects the master session address, and false selects the last connected address.
        SessionManager.Endpoint endpoint = master
                ? SessionManager.getInstance().getMasterSessionServerAddress()
                : SessionManager.getInstance().getLastConnectAddress();
        // Records which endpoint source was requested, even when the fallback arguments end up
        // being used.
        map.put(LogParamKey.CONNECTION, master ? "master" : "last");
        // Values from a known endpoint override the caller's arguments, which are used only when
        // the endpoint is null.
        if (endpoint != null) {
            map.put(LogParamKey.SERVER_LINK_IP, endpoint.getIp());
            map.put(LogParamKey.SERVER_LINK_PORT, String.valueOf(endpoint.getPort()));
            map.put(LogParamKey.PROTOCOL, SessionConst.getProtocol(endpoint.getProtocol()));
            map.put(LogParamKey.SERVER_TYPE, SessionConst.getServerType(endpoint.getServerType()));
        } else {
            map.put(LogParamKey.SERVER_LINK_IP, serverLinkIp);
            map.put(LogParamKey.SERVER_LINK_PORT, String.valueOf(serverLinkPort));
            map.put(LogParamKey.PROTOCOL, SessionConst.getProtocol(protocol));
            map.put(LogParamKey.SERVER_TYPE, SessionConst.getServerType(serverType));
        }
    }

    @Override
    public void deleteAllData() {
        // Ignore
    }

    /**
     * Event keys passed to the logger, each equal to its constant name.
     */
    private interface LogEventKey {
        String IMSDK_TCPLINK_LAUNCH_SUCCESS = "IMSDK_TCPLINK_LAUNCH_SUCCESS";
        String IMSDK_TCPLINK_LAUNCH_FAILED = "IMSDK_TCPLINK_LAUNCH_FAILED";
        String IMSDK_TCPLINK_RECONNECT_SUCCESS = "IMSDK_TCPLINK_RECONNECT_SUCCESS";
        String IMSDK_TCPLINK_RECONNECT_FAILED = "IMSDK_TCPLINK_RECONNECT_FAILED";
        String IMSDK_NETWORK_FLOWCOST = "IMSDK_NETWORK_FLOWCOST";
        String IMSDK_TCPLINK_MESSAGESEND_SUCCESS = "IMSDK_TCPLINK_MESSAGESEND_SUCCESS";
        String IMSDK_TCPLINK_MESSAGESEND_FAILED = "IMSDK_TCPLINK_MESSAGESEND_FAILED";
        String IMSDK_TCPLINK_SOCKET_CONNECT_SUCCESS = "IMSDK_TCPLINK_SOCKET_CONNECT_SUCCESS";
        String IMSDK_TCPLINK_SOCKET_CONNECT_FAILED = "IMSDK_TCPLINK_SOCKET_CONNECT_FAILED";
        String IMSDK_TCPLINK_MONITOR_DATA = "IMSDK_TCPLINK_MONITOR_DATA";
        String KLINK_PUSH_DATA = "KLINK_PUSH_DATA";
    }

    /**
     * JSON field names used in the event value maps.
     */
    private interface LogParamKey {
        String APP_ID = "appId";
        String KPN = "kpn";
        String IM_SDK_VERSION = "imsdkVersion";
        String LINK_VERSION = "linkVersion";
        String SERVER_LINK_IP = "serverLinkIp";
        String SERVER_LINK_PORT = "serverLinkPort";
        String PROTOCOL = "protocol";
        String SERVER_TYPE = "serverType";
        String COMMAND = "command";
        String ERROR_CODE = "errorCode";
        String TIME_COST = "timeCost";
        String REASON = "reason";
        String FROM = "from";
        String PACKET_LENGTH = "packetLength";
        String PING_RESULT = "pingResult";
        String CONNECTION = "connection";
        String SUB_BIZ = "subBiz";
        String BIG_PACKET = "bigPacket";
        String CALLBACK_COUNT = "callbackCount";
        String BROADCAST_COUNT = "broadcastCount";
    }
}
