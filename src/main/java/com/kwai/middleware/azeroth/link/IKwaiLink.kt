/*
 * Contract for a long-lived link connection: state, account, server and clock queries, commands
 * sent as byte payloads whose results arrive as an Observable of LinkSignal, tuning setters, and
 * Observable streams for link status, service, push, token and pull-command events.
 */
package com.kwai.middleware.azeroth.link

import io.reactivex.Observable

interface IKwaiLink {

    fun isLinkConnected(): Boolean

    fun isAidlServiceBound(): Boolean

    fun getLinkPushToken(): String

    fun getInstanceId(): Long

    fun getServerClock(): Long

    fun getCurrentLinkAccount(): LinkAccount

    fun getCurrentUserId(): String

    fun getCurrentServerIp(): String

    fun getCurrentServerPort(): Int

    fun getLastConnectState(): Int

    fun getLastConnectMessage(): String

    fun getLinkVersion(): String

    fun getAppId(): Int

    /**
     * Delegates with a timeout of 0; what 0 means is left to the implementation.
     */
    fun sendCommand(subBiz: String, command: String, data: ByteArray) = sendCommand(subBiz, command, data, 0)

    fun sendCommand(subBiz: String, command: String, data: ByteArray, timeout: Long): Observable<LinkSignal>

    fun setLaneId(laneId: String)

    fun setAppForegroundStatus(appForegroundStatus: Boolean)

    fun setMaxConcurrentRaceCount(count: Int)

    fun setCommandSampleRatio(ratio: Float)

    fun setNetworkFlowCostSampleRatio(ratio: Float)

    fun resetKwaiLink()

    fun mayRaceImmediately()

    fun registerLinkStatusEvent(): Observable<LinkStatusEvent?>

    fun registerServiceStatusEvent(): Observable<LinkServiceStatusEvent?>

    fun registerPushNotifier(): Observable<PushNotifierInfo?>

    fun registerLinkPushTokenEvent(): Observable<LinkPushTokenEvent?>

    /**
     * The vararg overload takes several command names under one subBiz; the next overload takes
     * exactly one.
     */
    fun registerPullCommandSignalEvent(subBiz: String, vararg command: String): Observable<LinkPullCommandEvent?>

    fun registerPullCommandSignalEvent(subBiz: String, command: String): Observable<LinkPullCommandEvent?>
}
