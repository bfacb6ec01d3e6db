/*
 * Holds one Retrofit client for the log task server, built by init or lazily on the first api()
 * call, along with the kpn and sid that putCommonParams adds to each form. The base URL is the
 * config's upload host if set, else the system property, else the built-in default, and always
 * ends in "/". Requests have 15-second connect and read timeouts and use the shared Gson without
 * HTML escaping.
 */
package com.kwai.logger.http;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.kwai.logger.KwaiLog;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The log task server, at the host set by KwaiLogConfig.setFileUploadHost, else at the
 * "meeting.log.url" setting. Every request carries the app's product name (kpn) and service id
 * (sid).
 */
public class ObiwanApiService {

  private static final String LOG_URL_PROPERTY = "meeting.log.url";
  private static final String DEFAULT_HOST = "https://log.api.example/";

  private static final ObiwanApiService sInstance = new ObiwanApiService();

  private volatile Api mApi;
  private String mKpn = "";
  private String mSid = "";

  public static ObiwanApiService get() {
    return sInstance;
  }

  /**
   * Calling init again replaces the client, so a new host, kpn or sid applies from the next
   * request on; null ids become empty.
   */
  public synchronized void init(String kpn, String sid) {
    mKpn = kpn == null ? "" : kpn;
    mSid = sid == null ? "" : sid;
    String host = KwaiLog.getKwaiLogConfig() == null ? null
        : KwaiLog.getKwaiLogConfig().getFileUploadHost();
    if (TextUtils.isEmpty(host)) {
      host = System.getProperty(LOG_URL_PROPERTY, DEFAULT_HOST);
    }
    // Retrofit needs a base URL ending in "/", so a host without it gets one appended.
    if (!host.endsWith("/")) {
      host += "/";
    }
    HttpUrl baseUrl = HttpUrl.parse(host);
    // An unparsable host falls back to the default.
    if (baseUrl == null) {
      baseUrl = HttpUrl.parse(DEFAULT_HOST);
    }
    OkHttpClient client = new OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build();
    mApi = new Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(Gsons.KWAI_GSON))
        .build()
        .create(Api.class);
  }

  Api api() {
    // Before any init the client is built with the empty kpn and sid.
    if (mApi == null) {
      init(mKpn, mSid);
    }
    return mApi;
  }

  void putCommonParams(Map<String, String> params) {
    params.put("kpn", mKpn);
    params.put("sid", mSid);
  }

  interface Api {
    @FormUrlEncoded
    @POST("rest/log/sdk/obiwan/task/prepare")
    Observable<JsonObject> prepareTask(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("rest/log/sdk/obiwan/task/begin")
    Call<LogStartResponse> beginTask(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("rest/log/sdk/obiwan/task/stage")
    Call<JsonObject> notifyStage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("rest/log/sdk/obiwan/task/end")
    Call<JsonObject> notifyEnd(@FieldMap Map<String, String> params);
  }
}
