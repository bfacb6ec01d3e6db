/*
 * Wraps the log task server's four calls for one upload task: prepareTaskId gets an id, checkBegin
 * learns whether and how to upload, notifyStage reports progress and notifyEnd reports the result.
 * Each request is a form whose null values become empty strings and to which ObiwanApiService adds
 * kpn and sid. prepareTaskId runs asynchronously on the io scheduler, checkBegin blocks its
 * caller, and the two notify calls are queued with their outcome only logged.
 */
package com.kwai.logger.http;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.kwai.logger.model.StartExtra;
import com.kwai.obiwanio.MyLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The steps of an upload task on the log task server: ask for a task id, ask to begin, report each
 * stage and the end.
 */
public class LogTaskManager {

  private static final String TAG = "LogTaskManager";

  /**
   * Emits the task id the server gives, or an error when it gives none.
   */
  public static Observable<String> prepareTaskId(String did, String uid, String token) {
    Map<String, String> params = new HashMap<>();
    params.put("did", emptyIfNull(did));
    params.put("uid", emptyIfNull(uid));
    params.put("token", emptyIfNull(token));
    // Common params go in last, so they would replace any same-named key put above.
    ObiwanApiService.get().putCommonParams(params);
    // Nothing is sent until the Observable is subscribed; a reply without a non-empty taskId turns
    // into an IOException delivered to onError.
    return ObiwanApiService.get().api().prepareTask(params)
        .subscribeOn(Schedulers.io())
        .map(json -> {
          if (!json.has("taskId") || TextUtils.isEmpty(json.get("taskId").getAsString())) {
            throw new IOException("no task id: " + json);
          }
          return json.get("taskId").getAsString();
        });
  }

  /**
   * Blocks; null when the server cannot be reached or answers with an error.
   */
  public static LogStartResponse checkBegin(String taskId, String did, String channelType) {
    Map<String, String> params = new HashMap<>();
    params.put("taskId", emptyIfNull(taskId));
    params.put("did", emptyIfNull(did));
    params.put("channelType", emptyIfNull(channelType));
    ObiwanApiService.get().putCommonParams(params);
    try {
      // execute() runs on the caller's thread, so keep this call off the main thread.
      Response<LogStartResponse> response = ObiwanApiService.get().api().beginTask(params).execute();
      // A non-2xx status gives null, the same as the network or parse failure caught below.
      return response.isSuccessful() ? response.body() : null;
    } catch (Exception e) {
      MyLog.e(TAG, "check begin fail", e);
      return null;
    }
  }

  /**
   * The command in a begin answer's extra, or null when there is none.
   */
  public static StartExtra checkBeginExtra(String extra) {
    if (TextUtils.isEmpty(extra)) {
      return null;
    }
    try {
      // Malformed JSON is logged and gives null instead of throwing.
      return Gsons.KWAI_GSON.fromJson(extra, StartExtra.class);
    } catch (Exception e) {
      MyLog.e(TAG, "bad begin extra: " + extra, e);
      return null;
    }
  }

  public static void notifyStage(String taskId, String did, String stage, String channelType,
      String extra) {
    Map<String, String> params = new HashMap<>();
    params.put("taskId", emptyIfNull(taskId));
    params.put("did", emptyIfNull(did));
    params.put("stage", emptyIfNull(stage));
    params.put("channelType", emptyIfNull(channelType));
    params.put("extra", emptyIfNull(extra));
    ObiwanApiService.get().putCommonParams(params);
    // Fire-and-forget: the reply is only logged, labelled with the stage name.
    enqueue(ObiwanApiService.get().api().notifyStage(params), stage);
  }

  public static void notifyEnd(String taskId, int errorCode, String fileToken, String extra,
      String channelType) {
    Map<String, String> params = new HashMap<>();
    params.put("taskId", emptyIfNull(taskId));
    params.put("errorCode", String.valueOf(errorCode));
    params.put("fileToken", emptyIfNull(fileToken));
    params.put("extra", emptyIfNull(extra));
    params.put("channelType", emptyIfNull(channelType));
    ObiwanApiService.get().putCommonParams(params);
    // errorCode is sent as decimal text; the log label reads, e.g., "END 0".
    enqueue(ObiwanApiService.get().api().notifyEnd(params), "END " + errorCode);
  }

  private static void enqueue(Call<JsonObject> call, String what) {
    call.enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        MyLog.d(TAG, what + " reported: " + response.code());
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        MyLog.e(TAG, what + " report fail", t);
      }
    });
  }

  private static String emptyIfNull(String value) {
    return value == null ? "" : value;
  }
}
