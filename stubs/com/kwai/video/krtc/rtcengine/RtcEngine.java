// Stand-in for the native Arya RTC engine (com.kwai.video.krtc), which is not served on Maven
// Central and is a native media engine. It carries no audio or video: it opens the meeting
// server's websocket, joins channels through it and reports the users in a channel and their
// mutes and screen shares from the frames the server sends. Frames with an "rtc" key are engine
// signalling; every other frame is an application message handed to onWebsocketRecvMessage.
// The server address is the system property "meeting.server.url" (http://127.0.0.1:8080/ when
// unset); the websocket is its path rest/v1/qarth/ws.
package com.kwai.video.krtc.rtcengine;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.SystemClock;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwai.video.krtc.ChannelSummaryInfo;
import com.kwai.video.krtc.rtcengine.render.RtcEngineTextureView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class RtcEngine {
  public static final String SERVER_URL_PROPERTY = "meeting.server.url";
  private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

  /** The encoder settings of the local video stream. */
  public static class VideoEncoderConfiguration {
    public int frameRate;
    public int initBitrate;
    public int targetWidth;
    public int targetHeight;
  }

  private static final OkHttpClient CLIENT = new OkHttpClient();

  private final Context context;
  private final IRtcEngineEventHandler handler;
  private WebSocket webSocket;
  private boolean open;
  private String channelId;
  private long joinTime;
  private boolean localVideoEnabled;
  private boolean previewing;
  private boolean frontCamera = true;
  private boolean cameraPaused;
  private boolean localVideoMuted;
  private boolean localAudioMuted;
  private boolean denoise;
  private boolean screenCapturing;
  private int audioOutputType = RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeSpeaker;
  private float lighteningLevel;
  private float smoothnessLevel;
  private VideoEncoderConfiguration encoderConfiguration;
  private View localView;
  private final Map<String, View> remoteViews = new HashMap<>();
  private final Map<String, Boolean> remoteVideoMuted = new HashMap<>();
  private final Map<String, Boolean> remoteLowStream = new HashMap<>();

  private RtcEngine(Context context, IRtcEngineEventHandler handler) {
    this.context = context;
    this.handler = handler;
  }

  public static RtcEngine create(Context context, String appId, String appName,
      IRtcEngineEventHandler handler) {
    return new RtcEngine(context.getApplicationContext(), handler);
  }

  /** A view the engine can render a stream into. */
  public static View createTextureView(Context context) {
    return new RtcEngineTextureView(context);
  }

  static String serverUrl() {
    String url = System.getProperty(SERVER_URL_PROPERTY);
    if (url == null || url.isEmpty()) {
      url = DEFAULT_SERVER_URL;
    }
    return url.endsWith("/") ? url : url + "/";
  }

  /** Opens the websocket of the user with this token. */
  public synchronized int connect(String token, String deviceId) {
    if (webSocket != null) {
      return 0;
    }
    String url = serverUrl().replaceFirst("^http", "ws") + "rest/v1/qarth/ws?tk="
        + (token == null ? "" : token) + "&did=" + (deviceId == null ? "" : deviceId);
    webSocket = CLIENT.newWebSocket(new Request.Builder().url(url).build(), new Listener());
    return 0;
  }

  /** Closes the websocket; the channel, if any, is left with it. */
  public synchronized void disconnect() {
    if (webSocket != null) {
      webSocket.close(1000, "closed by user");
      webSocket = null;
      open = false;
    }
  }

  public synchronized boolean isConnected() {
    return open;
  }

  /** Sends an application message to the other users of the channel. */
  public synchronized int sendMessage(String message) {
    if (webSocket == null || !webSocket.send(message)) {
      return -1;
    }
    return 0;
  }

  private synchronized boolean sendSignal(JsonObject frame) {
    return webSocket != null && webSocket.send(frame.toString());
  }

  private JsonObject signal(String what) {
    JsonObject frame = new JsonObject();
    frame.addProperty("rtc", what);
    if (channelId != null) {
      frame.addProperty("channel", channelId);
    }
    return frame;
  }

  /** Joins a channel through the server; the websocket must have been opened with connect. */
  public synchronized int joinChannel(String token, String channelId, String userId) {
    if (webSocket == null) {
      return -1;
    }
    this.channelId = channelId;
    this.joinTime = SystemClock.elapsedRealtime();
    handler.onConnectionStateChanged(channelId,
        RtcEngineConstants.ConnectionState.kConnectionStateConnecting, 0);
    JsonObject frame = signal("join");
    frame.addProperty("audioMute", localAudioMuted);
    frame.addProperty("videoMute", localVideoMuted || !localVideoEnabled);
    sendSignal(frame);
    return 0;
  }

  public synchronized int leaveChannel() {
    if (channelId == null) {
      return -1;
    }
    sendSignal(signal("leave"));
    return 0;
  }

  public synchronized String getChannelId() {
    return channelId;
  }

  public synchronized int enableLocalVideo(boolean enabled) {
    localVideoEnabled = enabled;
    return 0;
  }

  public synchronized int startPreview() {
    previewing = true;
    return 0;
  }

  public synchronized int stopPreview() {
    previewing = false;
    return 0;
  }

  public synchronized boolean isPreviewing() {
    return previewing;
  }

  public synchronized int switchCamera() {
    frontCamera = !frontCamera;
    return 0;
  }

  public synchronized int setFrontCamera(boolean front) {
    frontCamera = front;
    return 0;
  }

  public synchronized boolean isFrontCamera() {
    return frontCamera;
  }

  public synchronized int pauseCamera() {
    cameraPaused = true;
    return 0;
  }

  public synchronized int resumeCamera() {
    cameraPaused = false;
    return 0;
  }

  public synchronized int changeCapturerFormat(int width, int height, int frameRate) {
    return 0;
  }

  /** Stops or resumes sending the local video; the other users get onRemoteVideoMute. */
  public synchronized int muteLocalVideoStream(boolean mute) {
    localVideoMuted = mute;
    JsonObject frame = signal("video");
    frame.addProperty("mute", mute);
    sendSignal(frame);
    return 0;
  }

  /** Stops or resumes sending the local audio; the other users get onRemoteAudioMute. */
  public synchronized int muteLocalAudioStream(boolean mute) {
    localAudioMuted = mute;
    JsonObject frame = signal("audio");
    frame.addProperty("mute", mute);
    sendSignal(frame);
    return 0;
  }

  public synchronized boolean isLocalAudioMuted() {
    return localAudioMuted;
  }

  public synchronized boolean isLocalVideoMuted() {
    return localVideoMuted;
  }

  public synchronized int enableDenoise(boolean enable) {
    denoise = enable;
    return 0;
  }

  public synchronized int setEnableSpeakerphone(boolean enable) {
    return setAudioOutputType(enable
        ? RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeSpeaker
        : RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeReceiver);
  }

  /** Routes the audio to the given output; reports onAudioOutputDeviceChanged. */
  public int setAudioOutputType(int type) {
    synchronized (this) {
      audioOutputType = type;
    }
    handler.onAudioOutputDeviceChanged();
    return 0;
  }

  public synchronized int getAudioOutputType() {
    return audioOutputType;
  }

  /** The outputs the device has: the speaker and the receiver (no headset is plugged here). */
  public int[] getAllAudioOutputTypes() {
    return new int[] {
        RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeSpeaker,
        RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeReceiver
    };
  }

  public synchronized int setBeautyOptions(float lighteningLevel, float smoothnessLevel) {
    this.lighteningLevel = lighteningLevel;
    this.smoothnessLevel = smoothnessLevel;
    return 0;
  }

  public synchronized int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
    encoderConfiguration = configuration;
    return 0;
  }

  public synchronized VideoEncoderConfiguration getVideoEncoderConfiguration() {
    return encoderConfiguration;
  }

  /** Shares the screen in the current channel; the other users get onRemoteScreenCaptureStarted. */
  public int startScreenCapture(MediaProjection mediaProjection) {
    String channel;
    synchronized (this) {
      if (channelId == null || screenCapturing) {
        return -1;
      }
      screenCapturing = true;
      channel = channelId;
      JsonObject frame = signal("screen");
      frame.addProperty("on", true);
      // the captured size is the device's screen
      frame.addProperty("width", context.getResources().getDisplayMetrics().widthPixels);
      frame.addProperty("height", context.getResources().getDisplayMetrics().heightPixels);
      sendSignal(frame);
    }
    handler.onLocalScreenCaptureStarted(channel);
    return 0;
  }

  public int stopScreenCapture() {
    String channel;
    synchronized (this) {
      if (!screenCapturing) {
        return -1;
      }
      screenCapturing = false;
      channel = channelId;
      JsonObject frame = signal("screen");
      frame.addProperty("on", false);
      sendSignal(frame);
    }
    handler.onLocalScreenCaptureStopped(channel);
    return 0;
  }

  public synchronized int setupLocalVideo(View view, String userId) {
    localView = view;
    if (view instanceof RtcEngineTextureView) {
      ((RtcEngineTextureView) view).setUserId(userId);
    }
    return 0;
  }

  public synchronized int removeLocalVideo(View view) {
    if (localView == view || view == null) {
      localView = null;
    }
    return 0;
  }

  public synchronized View getLocalVideoView() {
    return localView;
  }

  public synchronized int setupRemoteVideo(View view, String userId) {
    remoteViews.put(userId, view);
    if (view instanceof RtcEngineTextureView) {
      ((RtcEngineTextureView) view).setUserId(userId);
    }
    return 0;
  }

  public synchronized int removeRemoteVideo(View view, String userId) {
    if (remoteViews.get(userId) == view) {
      remoteViews.remove(userId);
    }
    return 0;
  }

  public synchronized View getRemoteVideoView(String userId) {
    return remoteViews.get(userId);
  }

  /** Stops or resumes receiving a user's video. */
  public synchronized int muteRemoteVideoStream(String userId, boolean mute) {
    remoteVideoMuted.put(userId, mute);
    return 0;
  }

  public synchronized boolean isRemoteVideoStreamMuted(String userId) {
    return Boolean.TRUE.equals(remoteVideoMuted.get(userId));
  }

  public synchronized int setRemoteVideoStreamType(String userId, boolean low) {
    remoteLowStream.put(userId, low);
    return 0;
  }

  public void destroy() {
    disconnect();
    synchronized (this) {
      channelId = null;
      remoteViews.clear();
      localView = null;
    }
  }

  private void onSignal(JsonObject frame) {
    String what = frame.get("rtc").getAsString();
    String channel = frame.has("channel") ? frame.get("channel").getAsString() : null;
    String userId = frame.has("userId") ? frame.get("userId").getAsString() : null;
    int elapsed;
    synchronized (this) {
      if (channel != null && !channel.equals(channelId)) {
        return;
      }
      elapsed = (int) (SystemClock.elapsedRealtime() - joinTime);
    }
    switch (what) {
      case "joined":
        handler.onJoinChannelSuccess(channel, userId, elapsed);
        handler.onConnectionStateChanged(channel,
            RtcEngineConstants.ConnectionState.kConnectionStateConnected, 0);
        break;
      case "joinFailed":
        synchronized (this) {
          channelId = null;
        }
        handler.onError(channel, 50);
        break;
      case "userJoined":
        handler.onUserJoined(channel, userId, elapsed);
        break;
      case "userOffline":
        handler.onUserOffline(channel, userId,
            frame.has("reason") ? frame.get("reason").getAsInt() : 0);
        break;
      case "audio":
      case "video": {
        boolean mute = frame.get("mute").getAsBoolean();
        int reason = mute ? RtcEngineConstants.RemoteVideoReason.kRemoteVideoReasonRemoteMuted
            : RtcEngineConstants.RemoteVideoReason.kRemoteVideoReasonRemoteUnmuted;
        if ("audio".equals(what)) {
          handler.onRemoteAudioMute(channel, userId, mute, reason, elapsed);
        } else {
          handler.onRemoteVideoMute(channel, userId, mute, reason, elapsed);
        }
        break;
      }
      case "screen":
        if (frame.get("on").getAsBoolean()) {
          handler.onRemoteScreenCaptureStarted(channel, userId);
          if (frame.has("width")) {
            handler.onScreenCaptureSizeChanged(userId, frame.get("width").getAsInt(), frame.get("height").getAsInt());
          }
        } else {
          handler.onRemoteScreenCaptureStopped(channel, userId);
        }
        break;
      case "left": {
        int duration;
        synchronized (this) {
          channelId = null;
          screenCapturing = false;
          remoteViews.clear();
          remoteVideoMuted.clear();
          duration = elapsed / 1000;
        }
        handler.onConnectionStateChanged(channel,
            RtcEngineConstants.ConnectionState.kConnectionStateDisconnected, 0);
        handler.onLeaveChannel(new ChannelSummaryInfo(channel, duration));
        break;
      }
      default:
        handler.onDebugInfo(channel, frame.toString());
    }
  }

  private final class Listener extends WebSocketListener {
    @Override
    public void onOpen(WebSocket socket, Response response) {
      synchronized (RtcEngine.this) {
        if (socket != webSocket) {
          return;
        }
        open = true;
      }
      handler.onWebsocketOpen();
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
      synchronized (RtcEngine.this) {
        if (socket != webSocket) {
          return;
        }
      }
      JsonObject frame = null;
      try {
        frame = JsonParser.parseString(text).getAsJsonObject();
      } catch (RuntimeException notJsonObject) {
        // an application message in another form
      }
      if (frame != null && frame.has("rtc")) {
        onSignal(frame);
      } else {
        handler.onWebsocketRecvMessage(text,
            RtcEngineConstants.WebsocketReceiveType.kWebsocketReceiveTypeForMessage);
      }
    }

    @Override
    public void onClosing(WebSocket socket, int code, String reason) {
      socket.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket socket, int code, String reason) {
      synchronized (RtcEngine.this) {
        if (socket != webSocket) {
          return;
        }
        webSocket = null;
        open = false;
      }
      handler.onWebsocketClose(reason,
          RtcEngineConstants.WebsocketStatus.kWebsocketStatusClosedByServer);
    }

    @Override
    public void onFailure(WebSocket socket, Throwable t, Response response) {
      synchronized (RtcEngine.this) {
        if (socket != webSocket) {
          return;
        }
        webSocket = null;
        open = false;
      }
      handler.onWebsocketFail(String.valueOf(t.getMessage()),
          RtcEngineConstants.WebsocketStatus.kWebsocketStatusFailed);
    }
  }
}
