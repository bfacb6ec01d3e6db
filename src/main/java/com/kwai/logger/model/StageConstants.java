/*
 * String names for the stages reported through LogTaskManager.notifyStage and for upload channel
 * types. The annotation types serve only as namespaces: their fields are implicitly public static
 * final, and source retention keeps the annotations out of class files.
 */
package com.kwai.logger.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface StageConstants {

    @Retention(RetentionPolicy.SOURCE)
    @interface StageType {
        String INIT = "INIT";
        String START = "START";
        String LOG_ANALYSIS = "LOG_ANALYSIS";
        String COMPRESS_START = "COMPRESS_START";
        String COMPRESS_FINISH = "COMPRESS_FINISH";
        String COMPRESS_ERROR = "COMPRESS_ERROR";
        String UPLOAD_START = "UPLOAD_START";
        String UPLOAD_FINISH = "UPLOAD_FINISH";
        String UPLOAD_ERROR = "UPLOAD_ERROR";
        String END = "END";
        String USER_NOTIFIED = "USER_NOTIFIED";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ChannelType {
        /**
         * Fallback channel when a KwaiUploadProperty has none set.
         */
        String SHORT_LOG_RETRIEVE = "SHORT_LOG_RETRIEVE";
        String LONG_LOG_RETRIEVE = "LONG_LOG_RETRIEVE";
        String PUSH_LOG_RETRIEVE = "PUSH_LOG_RETRIEVE";
    }
}
