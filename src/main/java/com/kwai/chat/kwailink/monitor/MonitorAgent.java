/*
 * Forwards link events to one static IMonitor, a KanasMonitor made when the class loads, through
 * static methods that pass every argument on unchanged and in the same order. Callers never hold
 * the monitor themselves, so swapping the implementation means changing only this field. Of the
 * interface's methods, init, onMonitorImmediately and deleteAllData are not exposed here.
 */
package com.kwai.chat.kwailink.monitor;

import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.Request;

/**
 * The link's one door to its monitor (KanasMonitor, which turns each report into a stat event).
 */
public final class MonitorAgent {
    /**
     * The field is private and final, so every call in the process goes to this one instance; the
     * private constructor keeps the class from being instantiated.
     */
    private static final IMonitor MONITOR = new KanasMonitor();

    private MonitorAgent() {
    }

    public static void logoff() {
        MONITOR.logoff();
    }

    /**
     * No check or filtering happens here; any rules on the arguments are those the monitor itself
     * applies.
     */
    public static void onMonitor(String clientIp, String serverIp, int serverPort, int protocol, int serverType,
                                 String command, int errorCode, int cost, long seqId, int apnType, String apnName) {
        MONITOR.onMonitor(clientIp, serverIp, serverPort, protocol, serverType, command, errorCode, cost, seqId,
                apnType, apnName);
    }

    public static void onPacketData(PacketData packetData, Request request, int packetLength, boolean isSender,
                                    String serverLinkIp, int serverLinkPort, int protocol, int serverType) {
        MONITOR.onPacketData(packetData, request, packetLength, isSender, serverLinkIp, serverLinkPort, protocol,
                serverType);
    }

    public static void onSendAcked(Request request, int errorCode, String serverLinkIp, int serverLinkPort,
                                   int protocol, int serverType) {
        MONITOR.onSendAcked(request, errorCode, serverLinkIp, serverLinkPort, protocol, serverType);
    }

    public static void onSendFailed(Request request, int errorCode, String serverLinkIp, int serverLinkPort,
                                    int protocol, int serverType) {
        MONITOR.onSendFailed(request, errorCode, serverLinkIp, serverLinkPort, protocol, serverType);
    }

    public static void onPushData(PacketData packetData, boolean bigPacket, int callbackCount, int broadcastCount) {
        MONITOR.onPushData(packetData, bigPacket, callbackCount, broadcastCount);
    }

    public static void reportTCPLinkSuccessEvent(String serverLinkIp, int serverLinkPort, int protocol, int serverType) {
        MONITOR.reportTCPLinkSuccessEvent(serverLinkIp, serverLinkPort, protocol, serverType);
    }
}
