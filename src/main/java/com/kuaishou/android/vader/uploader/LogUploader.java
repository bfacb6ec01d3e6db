package com.kuaishou.android.vader.uploader;

import com.kuaishou.android.vader.config.LogResponse;
import com.kuaishou.android.vader.persistent.LogRecord;

import java.util.List;

/**
 * Sends one batch of logs; blocks, and returns null when the upload failed.
 */
public interface LogUploader {
  LogResponse upload(List<LogRecord> records, UploadInfo uploadInfo);
}
