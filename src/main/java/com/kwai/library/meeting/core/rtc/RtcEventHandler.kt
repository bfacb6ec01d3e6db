/*
 * Receives the RTC engine's callbacks and hands most of them to Rtc on the main thread: each
 * forwarded one launches on Dispatchers.Main in a fresh CoroutineScope and calls the matching
 * Rtc.handle method. Because the state changes happen in those launched blocks, this class writes
 * Rtc's fields only from the main thread. The launched work is tied to no lifecycle and is not
 * cancelled here, so a callback arriving after destroyRtcEngineExt still reaches Rtc. Websocket
 * open and failure update Rtc's connection flags directly, and a failure schedules a reconnect.
 */
package com.kwai.library.meeting.core.rtc

import androidx.core.os.HandlerCompat

import com.kwai.library.meeting.basic.mainHandler
import com.kwai.logger.KwaiLog
import com.kwai.video.krtc.ChannelSummaryInfo
import com.kwai.video.krtc.KWAryaStats
import com.kwai.video.krtc.rtcengine.IRtcEngineEventHandler

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RtcEventHandler(internal val rtc: Rtc) : IRtcEngineEventHandler() {

  override fun onWebsocketOpen() {
    super.onWebsocketOpen()
    CoroutineScope(Dispatchers.Main).launch {
      KwaiLog.dm("LOG_MODULE_IM", "IM", "onWebsocketOpen")
      // Ends the isConnecting phase that Rtc.connect started; from here connect() returns early
      // until disconnect, destroy or a failure clears hasConnected.
      rtc.hasConnected = true
      rtc.isConnecting = false
    }
  }

  override fun onWebsocketClose(message: String?, status: Int) {
    super.onWebsocketClose(message, status)
    CoroutineScope(Dispatchers.Main).launch {
      // The connection flags are left untouched here; what a close does is decided by the function
      // Rtc.handleWebsocketClose calls.
      rtc.handleWebsocketClose(message, status)
    }
  }

  override fun onWebsocketFail(message: String?, status: Int) {
    super.onWebsocketFail(message, status)
    CoroutineScope(Dispatchers.Main).launch {
      // Drops a retry queued by an earlier failure, so back-to-back failures leave at most one
      // reconnect pending. The token text must equal Rtc's TOKEN_DELAY_CONNECT_WHEN_SOCKET_FAILED
      // so that Rtc.disconnect and destroyRtcEngineExt can cancel it.
      mainHandler.removeCallbacksAndMessages("TOKEN_DELAY_CONNECT_WHEN_SOCKET_FAILED")
      // 2s 后重连
      HandlerCompat.postDelayed(mainHandler, {
        KwaiLog.dm("LOG_MODULE_IM", "IM",
          "onWebsocketFail, $message, $status , will connect()")
        // Both flags are cleared first because connect() returns at once while either is true, and
        // isConnecting is still true after a failed attempt.
        rtc.hasConnected = false
        rtc.isConnecting = false
        rtc.connect()
      }, "TOKEN_DELAY_CONNECT_WHEN_SOCKET_FAILED", 2000)
    }
  }

  override fun onWebsocketRecvMessage(message: String, type: Int) {
    super.onWebsocketRecvMessage(message, type)
    CoroutineScope(Dispatchers.Main).launch {
      // The message type is dropped; only the text reaches Rtc.
      rtc.handleWebsocketRecvMessage(message)
    }
  }

  override fun onDebugInfo(channelId: String?, debugInfo: String?) {
    super.onDebugInfo(channelId, debugInfo)
    CoroutineScope(Dispatchers.Main).launch {
      rtc.handleDebugInfo(debugInfo)
    }
  }

  override fun onConnectionStateChanged(channelId: String?, state: Int, reason: Int) {
    super.onConnectionStateChanged(channelId, state, reason)
    CoroutineScope(Dispatchers.Main).launch {
      rtc.handleConnectionStateChanged(state, reason, channelId)
    }
  }

  override fun onWebsocketRecvData(data: ByteArray?, type: Int) {
    super.onWebsocketRecvData(data, type)
    CoroutineScope(Dispatchers.Main).launch {
      // Binary frames are only logged and not forwarded.
      KwaiLog.dm("LOG_MODULE_RTC", "RTC_EVENT", "onWebsocketRecvData, $data.")
    }
  }

  override fun onJoinChannelSuccess(
    channelId: String,
    userId: String,
    elapsed: Int,
  ) {
    super.onJoinChannelSuccess(channelId, userId, elapsed)

    CoroutineScope(Dispatchers.Main).launch {
      // userId and elapsed are dropped; Rtc records the channel and moves to CONNECTED.
      rtc.handleJoinChannelSuccess(channelId)
    }
  }

  override fun onError(channelId: String?, error: Int) {
    super.onError(channelId, error)
    CoroutineScope(Dispatchers.Main).launch {
      rtc.handleError(error)
    }
  }

  override fun onLeaveChannel(stats: ChannelSummaryInfo?) {
    super.onLeaveChannel(stats)
    CoroutineScope(Dispatchers.Main).launch {
      rtc.handleLeaveChannel()
    }
  }

  override fun onActiveSpeaker(speakerUids: ArrayList<String>) {
    super.onActiveSpeaker(speakerUids)
    CoroutineScope(Dispatchers.Main).launch {
      rtc.handleActiveSpeaker(speakerUids)
    }
  }

  override fun onUserJoined(channelId: String?, userId: String?, elapsed: Int) {
    super.onUserJoined(channelId, userId, elapsed)
    CoroutineScope(Dispatchers.Main).launch {
      rtc.handleUserJoined(userId, channelId)
    }
  }

  override fun onUserOffline(channelId: String?, userId: String?, reason: Int) {
    super.onUserOffline(channelId, userId, reason)
    CoroutineScope(Dispatchers.Main).launch {
      rtc.handleUserOffline(userId, channelId, reason)
    }
  }

  override fun onRemoteAudioMute(channelId: String?,
    userId: String?,
    mute: Boolean,
    reason: Int,
    elapsed: Int,
  ) {
    // other reasons are ignored
    if (reason != 5 && reason != 6) {
      return
    }

    // Reached only with reason 5 or 6, and a filtered event changes no state because the check
    // runs before any launch. Audio mute forwards userId, channelId and mute but drops reason and
    // elapsed.
    CoroutineScope(Dispatchers.Main).launch {
      rtc.handleRemoteAudioMute(userId, channelId, mute)
    }
  }

  override fun onRemoteVideoMute(channelId: String?,
    userId: String?,
    mute: Boolean,
    reason: Int,
    elapsed: Int,
  ) {

    // other reasons are ignored
    if (reason != 5 && reason != 6) {
      return
    }
    // Unlike the audio case, elapsed and reason are forwarded, in a different order from this
    // callback's parameters.
    CoroutineScope(Dispatchers.Main).launch {
      rtc.handleRemoteVideoMute(userId, elapsed, reason, mute, channelId)
    }
  }

  override fun onRemoteScreenCaptureStarted(channelId: String,
    userId: String,
  ) {
    super.onRemoteScreenCaptureStarted(channelId, userId)
    CoroutineScope(Dispatchers.Main).launch {
      // Only the user id reaches Rtc; the channel id is dropped here and in the local capture
      // callbacks.
      rtc.handleRemoteScreenCaptureStarted(userId)
    }
  }

  override fun onRemoteScreenCaptureStopped(channelId: String, userId: String) {
    super.onRemoteScreenCaptureStopped(channelId, userId)
    CoroutineScope(Dispatchers.Main).launch {
      rtc.handleRemoteScreenCaptureStopped(userId)
    }
  }

  override fun onLocalScreenCaptureStarted(channelId: String?) {
    super.onLocalScreenCaptureStarted(channelId)
    CoroutineScope(Dispatchers.Main).launch {
      rtc.handleLocalScreenCaptureStarted()
    }
  }

  override fun onLocalScreenCaptureStopped(channelId: String?) {
    super.onLocalScreenCaptureStopped(channelId)
    CoroutineScope(Dispatchers.Main).launch {
      rtc.handleLocalScreenCaptureStopped()
    }
  }

  override fun onScreenCaptureSizeChanged(userId: String?, width: Int, height: Int) {
    super.onScreenCaptureSizeChanged(userId, width, height)
    CoroutineScope(Dispatchers.Main).launch {
      rtc.handleScreenCaptureSizeChanged(userId, width, height)
    }
  }

  /**
   * Route changes stop at the base class; Rtc learns about output changes only through
   * onAudioOutputDeviceChanged below.
   */
  override fun onAudioRouteChanged(route: Int) {
    super.onAudioRouteChanged(route)

  }

  override fun onAudioOutputDeviceChanged() {
    super.onAudioOutputDeviceChanged()

    CoroutineScope(Dispatchers.Main).launch {
      // This callback carries no value, so Rtc rereads the output type from the engine itself.
      rtc.handleAudioOutputDeviceChanged()
    }

  }

  override fun onNetworkQuality(channelId: String, userId: Long, txQuality: Int, rxQuality: Int) {
    super.onNetworkQuality(channelId, userId, txQuality, rxQuality)

    CoroutineScope(Dispatchers.Main).launch {
      // Parameters are reordered so channelId comes last, matching Rtc.handleNetworkQuality.
      rtc.handleNetworkQuality(userId, txQuality, rxQuality, channelId)
    }
  }

  override fun onRtcStats(stats: KWAryaStats.KWAryaRtcStats) {
    super.onRtcStats(stats)
    CoroutineScope(Dispatchers.Main).launch {
      rtc.handleRtcStats(stats)
    }
  }


}
