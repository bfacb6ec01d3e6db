/*
 * Holds one OkHttp client and a single-thread scheduler for log upload. upload builds a signed
 * request and enqueues it on OkHttp's threads. The parsed reply or any failure is reported through
 * one Callback. The background flag and debug config are volatile, so a change made on one thread
 * is seen by the upload paths on others. sendToDebugger uses the same client synchronously.
 */
package com.kwai.kanas.transport;

import com.google.gson.Gson;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.android.vader.Channel;
import com.kuaishou.android.vader.uploader.UploadInfo;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.debug.DebugConfig;
import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.azeroth.utils.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends event batches to the log server: POST of the encoded batch to the host's first base URL,
 * with the Kanas URL params and their signature; the JSON answer is parsed into the asked type.
 */
public class LogUploadManager {
  private static final String COLLECT_PATH = "rest/log/kanas/collect";
  private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");
  private static final LogUploadManager INSTANCE = new LogUploadManager();

  private final Gson gson = new Gson();
  /**
   * Work posted to this scheduler runs one task at a time on a thread named kanas-upload.
   */
  private final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor(
      runnable -> new Thread(runnable, "kanas-upload")));
  /**
   * Every call through this client, debugger copies included, gets up to two retries on a non-2xx
   * answer. The retries wait 500 ms, then 1000 ms. Each attempt has 15 s connect and read
   * timeouts.
   */
  private final OkHttpClient client = new OkHttpClient.Builder()
      .connectTimeout(15, TimeUnit.SECONDS)
      .readTimeout(15, TimeUnit.SECONDS)
      .addInterceptor(new BackoffRetryInterceptor(2, 500))
      .build();
  /**
   * Null means no debugger copy is sent; disableDebugLogger sets it back to null.
   */
  private volatile DebugConfig debugConfig;
  private volatile boolean background;

  private LogUploadManager() { }

  public static LogUploadManager getInstance() {
    return INSTANCE;
  }

  public Scheduler getScheduler() {
    return scheduler;
  }

  /**
   * Marks the app as in the background; uploads then say so to the server.
   */
  public void setBackground(boolean background) {
    this.background = background;
  }

  /**
   * An IOException goes only to the debugger log. Any other error also reaches the app's
   * KanasLogger.
   */
  public void logError(Throwable e) {
    if (!(e instanceof IOException)) {
      Kanas.get().getConfig().logger().logErrors(e);
    }
    Azeroth2.INSTANCE.getDebugger().e("Kanas", "upload error", e);
  }

  public DebugConfig getDebugConfig() {
    return debugConfig;
  }

  public void disableDebugLogger() {
    debugConfig = null;
  }

  /**
   * Posts a copy of the batch to the debugger's url; false when there is none or it fails.
   */
  public static boolean sendToDebugger(ClientLog.BatchReportEvent batch) {
    // The config is read once into a local, so a concurrent disableDebugLogger cannot null it
    // between the check and its use.
    DebugConfig config = INSTANCE.debugConfig;
    if (config == null || config.url == null) {
      return false;
    }
    Request request = new Request.Builder().url(config.url)
        .post(RequestBody.create(PROTOBUF, MessageNano.toByteArray(batch))).build();
    // Blocks the calling thread, retries included. The response is closed on return, and an
    // IOException gives false rather than being thrown.
    try (Response response = INSTANCE.client.newCall(request).execute()) {
      return response.isSuccessful();
    } catch (IOException e) {
      return false;
    }
  }

  public <T> void upload(Channel channel, MessageNano batch, UploadInfo uploadInfo,
      Class<T> responseType, Callback<T> callback) {
    Request request;
    try {
      // Errors while building the request, such as no server URL, reach the callback instead of
      // escaping upload. Callers therefore see one failure path.
      request = buildRequest(channel, batch, uploadInfo);
    } catch (Exception e) {
      callback.onFailure(e);
      return;
    }
    client.newCall(request).enqueue(new okhttp3.Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        callback.onFailure(e);
      }

      @Override
      public void onResponse(Call call, Response response) {
        // The body is closed on every path. A non-2xx status or a missing body becomes an
        // IOException so it reaches onFailure like a network error. A JSON parse error, or an
        // exception thrown by onSuccess itself, also ends in onFailure.
        try (ResponseBody body = response.body()) {
          if (!response.isSuccessful() || body == null) {
            throw new IOException("log upload http " + response.code());
          }
          callback.onSuccess(gson.fromJson(body.charStream(), responseType));
        } catch (Exception e) {
          callback.onFailure(e);
        }
      }
    });
  }

  private Request buildRequest(Channel channel, MessageNano batch, UploadInfo uploadInfo)
      throws IOException {
    List<String> baseUrls = Azeroth2.INSTANCE.getBaseUrlList();
    // Only the first base URL is used. An empty list and an unparsable first entry both end in the
    // no-server IOException.
    HttpUrl base = baseUrls.isEmpty() ? null : HttpUrl.parse(baseUrls.get(0));
    if (base == null) {
      throw new IOException("no log server url");
    }
    KanasApiParams apiParams = new KanasApiParams();
    Map<String, String> urlParams = apiParams.getUrlParams();
    Map<String, String> extraParams = new HashMap<>();
    extraParams.put("channel", channel.name());
    // bkg is "1" while the app is marked as in the background. retry is left out when no
    // UploadInfo is given.
    extraParams.put("bkg", background ? "1" : "0");
    if (uploadInfo != null) {
      extraParams.put("retry", String.valueOf(uploadInfo.retryCount()));
    }
    HttpUrl.Builder url = base.newBuilder().addPathSegments(COLLECT_PATH);
    // processSignature is given a request for the bare collect path plus both param maps.
    // extraParams go only to the signature; the query gets urlParams and sig.
    Request unsigned = new Request.Builder().url(url.build()).build();
    String sig = apiParams.processSignature(unsigned, urlParams, extraParams);
    for (Map.Entry<String, String> entry : urlParams.entrySet()) {
      url.addQueryParameter(entry.getKey(), entry.getValue());
    }
    // sig is appended after all url params, and only when it is non-empty.
    if (sig != null && !sig.isEmpty()) {
      url.addQueryParameter("sig", sig);
    }
    return new Request.Builder().url(url.build())
        .post(RequestBody.create(PROTOBUF, MessageNano.toByteArray(batch)))
        .build();
  }
}
