/*
 * Uploads stored vader LogRecords for one Channel. Records are decoded into a BatchReportEvent. If
 * the debugger accepts the batch, the normal upload is skipped. Otherwise the batch goes through
 * LogUploadManager, and the calling thread blocks until the asynchronous callback answers. The
 * returned KanasLogResponse has its next request period clamped. Null is returned for an empty
 * batch, for a batch the debugger took, and for any exception.
 */
package com.kwai.kanas.transport;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.android.vader.Channel;
import com.kuaishou.android.vader.config.LogResponse;
import com.kuaishou.android.vader.persistent.LogRecord;
import com.kuaishou.android.vader.uploader.LogUploader;
import com.kuaishou.android.vader.uploader.UploadInfo;
import com.kuaishou.protobuf.log.nano.ClientCommon;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.debug.DebugConfig;
import com.kwai.kanas.upload.response.KanasLogResponse;
import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.azeroth.utils.Callback;
import com.kwai.middleware.skywalker.utils.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public class KanasLogUploader implements LogUploader {
  private static final long MIN_PERIOD_MS = 100;
  private final Channel channel;

  public KanasLogUploader(Channel channel) {
    this.channel = channel;
  }

  @Override
  public LogResponse upload(List<LogRecord> records, UploadInfo uploadInfo) {
    try {
      // 构造请求体
      ClientLog.BatchReportEvent batch = buildBatch(records);
      // An empty records list yields no request and no response.
      if (batch.event.length == 0) {
        return null;
      }

      // When the debugger takes the batch, control skips to the final return null.
      DebugConfig debugInfo = LogUploadManager.getInstance().getDebugConfig();
      // skip the regular upload when the batch was handed to the debugger
      if (debugInfo == null || TextUtils.isEmpty(debugInfo.url) || !LogUploadManager.sendToDebugger(batch)) {
        // 发送日志
        Observable<KanasLogResponse> observable = Observable.create((emitter -> sendBatch(batch, uploadInfo, emitter)));
        // This blocks until sendBatch's callback emits; an error emitted there is rethrown, caught
        // below, and gives null.
        KanasLogResponse response = observable.blockingLast();

        // 请求间隔以返回值为准，但不可小于限制值
        if (response.nextRequestPeriodInMs == null) {
          response.nextRequestPeriodInMs = MIN_PERIOD_MS;
        } else {
          // For example, a server value of 30 becomes 100 and 5000 is kept; a debug build then
          // lowers it to logReportIntervalMs when that setting is smaller.
          response.nextRequestPeriodInMs = Math.max(MIN_PERIOD_MS, response.nextRequestPeriodInMs);
        }

        // 如果是debug版本
        if (Azeroth2.INSTANCE.isDebug()) {
          // 请求间隔以应用配置为准
          response.nextRequestPeriodInMs = Math.min(Kanas.get().getConfig().logReportIntervalMs(), response.nextRequestPeriodInMs);
        }

        // 服务端未配置Kanas Debugger
        if (!response.mDebugLoggerConfigEnable) {
          // A response that does not enable the debug logger switches it off in the manager.
          LogUploadManager.getInstance().disableDebugLogger();
        }

        return response;
      }
    } catch (Exception e) {
      LogUploadManager.getInstance().logError(e);
    }
    return null;
  }

  private void sendBatch(ClientLog.BatchReportEvent batch, UploadInfo uploadInfo, ObservableEmitter<KanasLogResponse> emitter) {
    LogUploadManager.getInstance().upload(channel, batch, uploadInfo, KanasLogResponse.class, new Callback<KanasLogResponse>() {
      @Override
      public void onSuccess(KanasLogResponse result) {
        // A null result becomes an error, so blockingLast fails instead of waiting for a value.
        if (result != null) {
          emitter.onNext(result);
          emitter.onComplete();
        } else {
          emitter.onError(new NullPointerException("LogResponse is null"));
        }

      }

      @Override
      public void onFailure(Throwable e) {
        // The failure is logged here, and the error also reaches the caller through blockingLast.
        LogUploadManager.getInstance().logError(e);
        emitter.onError(e);
      }
    });
  }

  private ClientLog.BatchReportEvent buildBatch(List<LogRecord> logRecords) {
    ClientLog.BatchReportEvent batch = new ClientLog.BatchReportEvent();
    batch.event = new ClientLog.ReportEvent[logRecords.size()];
    for (int i = 0; i < logRecords.size(); i++) {
      LogRecord rec = logRecords.get(i);
      try {
        // A payload that cannot be parsed is replaced by an empty event, so its slot and sequence
        // ids are still sent.
        batch.event[i] = MessageNano.mergeFrom(new ClientLog.ReportEvent(), rec.payload());
      } catch (InvalidProtocolBufferNanoException e) {
        // 脏数据
        batch.event[i] = new ClientLog.ReportEvent();
        // A commonPackage is created because additionalSeqIdPackage is written into it below.
        batch.event[i].commonPackage = new ClientCommon.CommonPackage();
      }
      // Sequence id and timestamp always come from the record, replacing any values decoded from
      // the payload.
      batch.event[i].clientIncrementId = rec.seqId();
      batch.event[i].clientTimestamp = rec.clientTimestamp();
      ClientCommon.AdditionalSeqIdPackage additionalSeqIdPackage = new ClientCommon.AdditionalSeqIdPackage();
      additionalSeqIdPackage.channel = toProtocolChannel(rec.channelType());
      additionalSeqIdPackage.channelSeqId = rec.channelSeqId();
      additionalSeqIdPackage.customType = rec.customType();
      additionalSeqIdPackage.customSeqId = rec.customSeqId();
      batch.event[i].commonPackage.additionalSeqIdPackage = additionalSeqIdPackage;
    }
    return batch;
  }

  /**
   * Maps REAL_TIME to 1, HIGH_FREQ to 2 and NORMAL to 3; any other channel gives 0.
   */
  private int toProtocolChannel(Channel channel) {
    if(channel == Channel.REAL_TIME) {
      return 1;
    } else if(channel == Channel.HIGH_FREQ) {
      return 2;
    } else if(channel == Channel.NORMAL) {
      return 3;
    }
    return 0;
  }
}
