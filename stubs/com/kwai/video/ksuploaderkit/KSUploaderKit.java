// Stand-in for the uploader kit (com.kwai.video.ksuploaderkit), a native SDK that is not served on
// Maven Central. It sends the file in one multipart POST (token, taskId, file) to the server set in
// KSUploaderKitNetManager, reports the bytes sent as progress, and reads {"fileToken": ...}.
package com.kwai.video.ksuploaderkit;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ks.ksuploader.KSUploaderCloseReason;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class KSUploaderKit {
  private static final String TAG = "KSUploaderKit";
  private static final long SEGMENT = 8192;

  private final Context mContext;
  private final KSUploaderKitConfig mConfig;
  private KSUploaderKitEventListener mListener;

  public KSUploaderKit(Context context, KSUploaderKitConfig config) {
    mContext = context;
    mConfig = config;
  }

  public void setEventListener(KSUploaderKitEventListener listener) {
    mListener = listener;
  }

  public void startUpload() {
    new Thread(this::upload, TAG).start();
  }

  private void upload() {
    KSUploaderKitEventListener listener = mListener;
    File file = new File(mConfig.mFilePath);
    String url = KSUploaderKitNetManager.uploadUrl();
    if (listener != null) {
      listener.onStateChanged(KSUploaderKitCommon.Status.Uploading);
    }
    try {
      if (url == null || !file.exists()) {
        throw new IOException(url == null ? "no server address" : "no file " + file);
      }
      RequestBody body = new MultipartBody.Builder()
          .setType(MultipartBody.FORM)
          .addFormDataPart("token", mConfig.mToken == null ? "" : mConfig.mToken)
          .addFormDataPart("taskId", mConfig.mTaskId)
          .addFormDataPart("file", file.getName(), new ProgressBody(file, listener))
          .build();
      OkHttpClient client = new OkHttpClient.Builder()
          .writeTimeout(60, TimeUnit.SECONDS)
          .readTimeout(60, TimeUnit.SECONDS)
          .build();
      try (Response response = client.newCall(new Request.Builder().url(url).post(body).build())
          .execute()) {
        if (!response.isSuccessful() || response.body() == null) {
          throw new IOException("upload http " + response.code());
        }
        JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
        String fileToken = json.has("fileToken") ? json.get("fileToken").getAsString() : "";
        KSUploaderKitLog.d(TAG, "uploaded " + file.getName() + " as " + fileToken);
        if (listener != null) {
          listener.onComplete(KSUploaderKitCommon.Status.Success, 0, "");
          listener.onUploadFinished(KSUploaderCloseReason.KSUploaderCloseReason_UploadSucceeded,
              new UploadResponse(fileToken));
        }
      }
    } catch (Exception e) {
      KSUploaderKitLog.e(TAG, "upload fail", e);
      if (listener != null) {
        listener.onComplete(KSUploaderKitCommon.Status.Fail, -1, String.valueOf(e.getMessage()));
        listener.onUploadFinished(KSUploaderCloseReason.KSUploaderCloseReason_UploadFailed, null);
      }
    }
  }

  private static class ProgressBody extends RequestBody {
    private final File mFile;
    private final KSUploaderKitEventListener mListener;

    ProgressBody(File file, KSUploaderKitEventListener listener) {
      mFile = file;
      mListener = listener;
    }

    @Override
    public MediaType contentType() {
      return MediaType.parse("application/zip");
    }

    @Override
    public long contentLength() {
      return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
      long total = contentLength();
      long sent = 0;
      try (Source source = Okio.source(mFile)) {
        Buffer buffer = new Buffer();
        long read;
        while ((read = source.read(buffer, SEGMENT)) != -1) {
          sink.write(buffer, read);
          sent += read;
          if (mListener != null && total > 0) {
            mListener.onProgress((double) sent / total);
          }
        }
      }
    }
  }
}
