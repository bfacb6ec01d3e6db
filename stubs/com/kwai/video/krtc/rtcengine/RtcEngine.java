// Stand-in for the native Arya RTC engine (com.kwai.video.krtc), which is not served on Maven
// Central and is a native media engine. It carries no audio or video: it opens the meeting
// server's websocket, joins channels through it and reports the users in a channel and their
// mutes and screen shares from the frames the server sends. Frames with an "rtc" key are engine
// signalling; every other frame is an application message handed to onWebsocketRecvMessage.
// After each change it reports its state (socket, channel, users, audio and video) as onDebugInfo.
// The audio outputs are the phone's speaker and receiver and the headsets that Android's
// AudioManager lists; a headset that comes routes the audio to it, one that goes back to the speaker.
// The server address is the system property "meeting.server.url" (http://127.0.0.1:8080/ when
// unset); the websocket is its path rest/v1/qarth/ws.
package com.kwai.video.krtc.rtcengine;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwai.video.krtc.ChannelSummaryInfo;
import com.kwai.video.krtc.rtcengine.render.RtcEngineTextureView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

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
  /** The other users in the channel, each with its audio and video mute as the server last told. */
  private final Map<String, Boolean[]> users = new LinkedHashMap<>();
  private final AudioManager audioManager;
  private final AudioDeviceCallback audioRoutes = new AudioRoutes();

  private RtcEngine(Context context, IRtcEngineEventHandler handler) {
    this.context = context;
    this.handler = handler;
    audioManager = context.getSystemService(AudioManager.class);
    audioManager.registerAudioDeviceCallback(audioRoutes, new Handler(Looper.getMainLooper()));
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
    reportDebugInfo();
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
    reportDebugInfo();
    return 0;
  }

  public synchronized int startPreview() {
    previewing = true;
    reportDebugInfo();
    return 0;
  }

  public synchronized int stopPreview() {
    previewing = false;
    reportDebugInfo();
    return 0;
  }

  public synchronized boolean isPreviewing() {
    return previewing;
  }

  public synchronized int switchCamera() {
    frontCamera = !frontCamera;
    reportDebugInfo();
    return 0;
  }

  public synchronized int setFrontCamera(boolean front) {
    frontCamera = front;
    reportDebugInfo();
    return 0;
  }

  public synchronized boolean isFrontCamera() {
    return frontCamera;
  }

  public synchronized int pauseCamera() {
    cameraPaused = true;
    reportDebugInfo();
    return 0;
  }

  public synchronized int resumeCamera() {
    cameraPaused = false;
    reportDebugInfo();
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
    reportDebugInfo();
    return 0;
  }

  /** Stops or resumes sending the local audio; the other users get onRemoteAudioMute. */
  public synchronized int muteLocalAudioStream(boolean mute) {
    localAudioMuted = mute;
    JsonObject frame = signal("audio");
    frame.addProperty("mute", mute);
    sendSignal(frame);
    reportDebugInfo();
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
    reportDebugInfo();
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
    reportDebugInfo();
    return 0;
  }

  public synchronized int getAudioOutputType() {
    return audioOutputType;
  }

  /** The outputs the device has: its speaker and receiver, and each headset AudioManager lists. */
  public int[] getAllAudioOutputTypes() {
    Set<Integer> types = new LinkedHashSet<>();
    types.add(RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeSpeaker);
    types.add(RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeReceiver);
    for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
      int type = outputType(device);
      if (type != RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeAuto) {
        types.add(type);
      }
    }
    int[] all = new int[types.size()];
    int i = 0;
    for (int type : types) {
      all[i++] = type;
    }
    return all;
  }

  /** The engine's output type of an Android audio device; Auto for one it can't route to. */
  private static int outputType(AudioDeviceInfo device) {
    switch (device.getType()) {
      case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
        return RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeSpeaker;
      case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
        return RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeReceiver;
      case AudioDeviceInfo.TYPE_WIRED_HEADSET:
      case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
        return RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeLine;
      case AudioDeviceInfo.TYPE_USB_HEADSET:
      case AudioDeviceInfo.TYPE_USB_DEVICE:
        return RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeUSB;
      case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
      case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
      case AudioDeviceInfo.TYPE_BLE_HEADSET:
        return RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeBluetooth;
      default:
        return RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeAuto;
    }
  }

  /** Headsets that come take the audio; when the current output goes, the speaker does. */
  private final class AudioRoutes extends AudioDeviceCallback {
    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] added) {
      int headset = RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeAuto;
      for (AudioDeviceInfo device : added) {
        if (outputType(device)
            > RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeReceiver) {
          headset = outputType(device);
        }
      }
      if (headset != RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeAuto) {
        setAudioOutputType(headset);
      }
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removed) {
      for (AudioDeviceInfo device : removed) {
        if (outputType(device) == getAudioOutputType()) {
          setAudioOutputType(RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeSpeaker);
          return;
        }
      }
      handler.onAudioOutputDeviceChanged();
    }
  }

  public synchronized int setBeautyOptions(float lighteningLevel, float smoothnessLevel) {
    this.lighteningLevel = lighteningLevel;
    this.smoothnessLevel = smoothnessLevel;
    reportDebugInfo();
    return 0;
  }

  public synchronized int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
    encoderConfiguration = configuration;
    reportDebugInfo();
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
    reportDebugInfo();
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
    reportDebugInfo();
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
    audioManager.unregisterAudioDeviceCallback(audioRoutes);
    disconnect();
    synchronized (this) {
      channelId = null;
      users.clear();
      remoteViews.clear();
      localView = null;
    }
  }

  /** Hands the engine's state to onDebugInfo, as text a person reads. */
  private void reportDebugInfo() {
    String channel;
    StringBuilder info = new StringBuilder();
    synchronized (this) {
      channel = channelId;
      info.append("websocket: ").append(open ? "open" : "closed");
      info.append("\nchannel: ").append(channelId == null ? "none"
          : channelId + ", joined " + (SystemClock.elapsedRealtime() - joinTime) / 1000 + " s ago");
      info.append("\naudio: ").append(localAudioMuted ? "muted" : "sending")
          .append(", denoise ").append(denoise ? "on" : "off")
          .append(", output ").append(audioOutputType)
          .append(" of ").append(Arrays.toString(getAllAudioOutputTypes()));
      info.append("\nvideo: camera ").append(localVideoEnabled ? "on" : "off")
          .append(frontCamera ? " (front)" : " (back)").append(cameraPaused ? ", paused" : "")
          .append(", preview ").append(previewing ? "on" : "off")
          .append(", ").append(localVideoMuted ? "muted" : "sending")
          .append(", beauty ").append(lighteningLevel).append('/').append(smoothnessLevel);
      if (encoderConfiguration != null) {
        info.append(", encoder ").append(encoderConfiguration.targetWidth).append('x')
            .append(encoderConfiguration.targetHeight).append('@').append(encoderConfiguration.frameRate);
      }
      info.append(screenCapturing ? ", sharing the screen" : "");
      info.append("\nusers: ").append(users.size());
      for (Map.Entry<String, Boolean[]> user : users.entrySet()) {
        info.append("\n  ").append(user.getKey())
            .append(": audio ").append(muteText(user.getValue()[0]))
            .append(", video ").append(muteText(user.getValue()[1]));
      }
    }
    handler.onDebugInfo(channel, info.toString());
  }

  private static String muteText(Boolean mute) {
    return mute == null ? "unknown" : mute ? "muted" : "on";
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
        synchronized (this) {
          users.put(userId, new Boolean[2]);
        }
        handler.onUserJoined(channel, userId, elapsed);
        break;
      case "userOffline":
        synchronized (this) {
          users.remove(userId);
        }
        handler.onUserOffline(channel, userId,
            frame.has("reason") ? frame.get("reason").getAsInt() : 0);
        break;
      case "audio":
      case "video": {
        boolean mute = frame.get("mute").getAsBoolean();
        int reason = mute ? RtcEngineConstants.RemoteVideoReason.kRemoteVideoReasonRemoteMuted
            : RtcEngineConstants.RemoteVideoReason.kRemoteVideoReasonRemoteUnmuted;
        synchronized (this) {
          Boolean[] state = users.get(userId);
          if (state != null) {
            state[what.equals("audio") ? 0 : 1] = mute;
          }
        }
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
          users.clear();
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
        // a signal this engine doesn't know changes nothing
    }
    reportDebugInfo();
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
      reportDebugInfo();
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
      reportDebugInfo();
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
