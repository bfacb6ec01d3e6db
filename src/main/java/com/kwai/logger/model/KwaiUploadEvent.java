/*
 * Event describing one upload at a point in time: its status, error code and message, progress
 * percent, a class name, an upload token and the upload properties. Every instance is built from a
 * Builder; build() passes the builder to the constructor, which copies each field once. The status
 * defaults to STATUS_NOT_START and may never be set to null, while the other fields default to
 * null or zero.
 */
package com.kwai.logger.model;

import com.kwai.middleware.skywalker.bus.BaseMessageEvent;

import java.util.Objects;

public class KwaiUploadEvent extends BaseMessageEvent {

    private final KwaiUploadStatus uploadStatus;

    private final int errCode;

    private String errMsg;

    private final String clazzName;

    private final String uploadToken;

    private KwaiUploadProperty mProperty;

    private double percent;

    /**
     * Field values are copied, so reusing the builder afterwards does not change this event; the
     * property object itself is shared by reference.
     */
    public KwaiUploadEvent(Builder builder) {
        this.uploadStatus = builder.uploadStatus;
        this.errCode = builder.errCode;
        this.errMsg = builder.errMsg;
        this.clazzName = builder.clazzName;
        this.uploadToken = builder.uploadToken;
        this.mProperty = builder.mProperty;
        this.percent = builder.percent;
    }

    public KwaiUploadStatus getUploadStatus() {
        return uploadStatus;
    }

    public int getErrCode(){
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public double getPercent() {
        return percent;
    }

    public String getClazzName() {
        return clazzName;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public KwaiUploadProperty getUploadProps() {
        return mProperty;
    }

    public static final class Builder{
        private KwaiUploadStatus uploadStatus;

        private int errCode;

        private String errMsg;

        private double percent;

        private String clazzName;

        private String uploadToken;

        private KwaiUploadProperty mProperty;

        public Builder(){
            // Status starts as STATUS_NOT_START so an event built without setUploadStatus still
            // has a non-null status.
            this.uploadStatus = KwaiUploadStatus.STATUS_NOT_START;
        }

        public Builder setUploadStatus(KwaiUploadStatus uploadStatus) {
            // Throws NullPointerException with this message on null, which keeps getUploadStatus
            // non-null.
            Objects.requireNonNull(uploadStatus, "null upload status, upload status must be valid");
            this.uploadStatus = uploadStatus;
            return this;
        }

        public Builder setClassName(String className) {
            this.clazzName = className;
            return this;
        }

        /**
         * No range check; any double is stored as given.
         */
        public Builder setPercent(double percent) {
            this.percent = percent;
            return this;
        }

        public Builder setErrCode(int errCode) {
            this.errCode = errCode;
            return this;
        }

        public Builder setErrMsg(String errMsg) {
            this.errMsg = errMsg;
            return this;
        }

        public Builder setUploadToken(String uploadToken) {
            this.uploadToken = uploadToken;
            return this;
        }

        public Builder setUploadProps(KwaiUploadProperty property) {
            this.mProperty = property;
            return this;
        }

        public KwaiUploadEvent build(){
            return new KwaiUploadEvent(this);
        }
    }
}
