/*
 * Declares the reporting hooks the link's monitor implements: init binds it to an app, sdk, user
 * and device, logoff and deleteAllData end or clear it, and the other methods take connection,
 * send, answer and push events with the server address, protocol and server type they happened on.
 */
package com.kwai.chat.kwailink.monitor;

import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.Request;

/** Where the link reports what happens on it: connects, sends, answers, pushes. */
interface IMonitor {
    void init(int appId, String sdkId, String sdkVersion, long userId, String device, String resourcePath);

    void logoff();

    void onMonitor(String clientIp, String serverIp, int serverPort, int protocol, int serverType,
                   String command, int errorCode, int cost, long seqId, int apnType, String apnName);

    void onMonitorImmediately(String clientIp, String serverIp, int serverPort, int protocol, int serverType,
                              String command, int errorCode, int cost, long seqId, int apnType, String apnName);

    void onPacketData(PacketData packetData, Request request, int packetLength, boolean isSender,
                      String serverLinkIp, int serverLinkPort, int protocol, int serverType);

    /**
     * onSendAcked and onSendFailed take the same arguments, a request and an error code with the
     * server it went to; they are separate hooks for the two outcomes of a send.
     */
    void onSendAcked(Request request, int errorCode, String serverLinkIp, int serverLinkPort, int protocol, int serverType);

    void onSendFailed(Request request, int errorCode, String serverLinkIp, int serverLinkPort, int protocol, int serverType);

    void onPushData(PacketData packetData, boolean bigPacket, int callbackCount, int broadcastCount);

    void reportTCPLinkSuccessEvent(String serverLinkIp, int serverLinkPort, int protocol, int serverType);

    void deleteAllData();
}
