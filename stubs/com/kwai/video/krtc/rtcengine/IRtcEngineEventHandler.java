// Stand-in for the native Arya RTC engine's callback interface, which is not served on Maven
// Central. Every callback does nothing unless overridden; they arrive on the engine's thread.
package com.kwai.video.krtc.rtcengine;

import com.kwai.video.krtc.ChannelSummaryInfo;
import com.kwai.video.krtc.KWAryaStats;

import java.util.ArrayList;

public class IRtcEngineEventHandler {
  public void onWebsocketOpen() {}

  public void onWebsocketClose(String message, int status) {}

  public void onWebsocketFail(String message, int status) {}

  public void onWebsocketRecvMessage(String message, int type) {}

  public void onWebsocketRecvData(byte[] data, int type) {}

  public void onDebugInfo(String channelId, String debugInfo) {}

  public void onConnectionStateChanged(String channelId, int state, int reason) {}

  public void onJoinChannelSuccess(String channelId, String userId, int elapsed) {}

  public void onError(String channelId, int error) {}

  public void onLeaveChannel(ChannelSummaryInfo stats) {}

  public void onActiveSpeaker(ArrayList<String> speakerUids) {}

  public void onUserJoined(String channelId, String userId, int elapsed) {}

  public void onUserOffline(String channelId, String userId, int reason) {}

  public void onRemoteAudioMute(String channelId, String userId, boolean mute, int reason,
      int elapsed) {}

  public void onRemoteVideoMute(String channelId, String userId, boolean mute, int reason,
      int elapsed) {}

  public void onRemoteScreenCaptureStarted(String channelId, String userId) {}

  public void onRemoteScreenCaptureStopped(String channelId, String userId) {}

  public void onLocalScreenCaptureStarted(String channelId) {}

  public void onLocalScreenCaptureStopped(String channelId) {}

  public void onScreenCaptureSizeChanged(String userId, int width, int height) {}

  public void onAudioRouteChanged(int route) {}

  public void onAudioOutputDeviceChanged() {}

  public void onNetworkQuality(String channelId, long userId, int txQuality, int rxQuality) {}

  public void onRtcStats(KWAryaStats.KWAryaRtcStats stats) {}
}
