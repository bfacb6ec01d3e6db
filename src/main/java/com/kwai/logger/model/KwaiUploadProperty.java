/*
 * Value object bundling what one log upload needs: request params, listener, zipped log file,
 * retry count, channel type, and the KTP task id and token. Instances are not modified after
 * construction; to change a field, call getBuilder(), which seeds a new Builder with every current
 * field, set the changed fields, and build() a new instance. getChannelType substitutes
 * SHORT_LOG_RETRIEVE when no channel was set.
 */
package com.kwai.logger.model;

import com.kwai.logger.KwaiUploadListener;
import com.kwai.logger.upload.UploadRequestParams;

import java.io.File;
import java.util.UUID;

public class KwaiUploadProperty {

    private UploadRequestParams mParams;
    private KwaiUploadListener mListener;
    private File mZipLogFile;
    /**
     * This initializer is always overwritten by the constructor, so a property built from a fresh
     * Builder has retryTimes 0, not -1.
     */
    private int retryTimes = -1;
    private String mChannelType;
    private UUID mKtpTaskId;
    private String mKtpToken;

    public KwaiUploadProperty(Builder builder){
        this.mParams = builder.mParams;
        this.mListener = builder.mListener;
        this.mZipLogFile = builder.mZipLogFile;
        this.retryTimes = builder.retryTimes;
        this.mChannelType = builder.mChannelType;
        this.mKtpTaskId = builder.mKtpTaskId;
        this.mKtpToken = builder.mKtpToken;
    }

    public String getKtpToken() {
        return mKtpToken;
    }

    public UUID getKtpTaskId() {
        return mKtpTaskId;
    }

    /**
     * The copy is shallow: params, listener, file and UUID references are shared with this
     * instance.
     */
    public Builder getBuilder(){
        return new Builder(this);
    }

    public UploadRequestParams getParams() {
        return mParams;
    }

    public KwaiUploadListener getListener() {
        return mListener;
    }

    public File getZipLogFile() {
        return mZipLogFile;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public String getChannelType() {
        // The raw field stays null; getBuilder copies the null, so this fallback is applied again
        // on each read.
        return mChannelType == null ? StageConstants.ChannelType.SHORT_LOG_RETRIEVE : mChannelType;
    }

    public static final class Builder{
        private UploadRequestParams mParams;

        private KwaiUploadListener mListener;

        private File mZipLogFile;

        /**
         * Defaults to 0 unless set or copied from a property.
         */
        private int retryTimes;

        private String mChannelType;

        private UUID mKtpTaskId;
        private String mKtpToken;

        public Builder(){
        }

        /**
         * Reads the private fields directly, keeping a null channel type rather than the fallback
         * getChannelType would return.
         */
        public Builder(KwaiUploadProperty property){
            this.mParams = property.mParams;
            this.mListener = property.mListener;
            this.mZipLogFile = property.mZipLogFile;
            this.retryTimes = property.retryTimes;
            this.mChannelType = property.mChannelType;
            this.mKtpTaskId = property.mKtpTaskId;
            this.mKtpToken = property.mKtpToken;
        }

        public Builder setKtpToken(String ktpToken) {
            this.mKtpToken = ktpToken;
            return this;
        }

        public Builder setKtpTaskId(UUID ktpTaskId) {
            this.mKtpTaskId = ktpTaskId;
            return this;
        }

        public Builder setChannelType(String channelType) {
            this.mChannelType = channelType;
            return this;
        }

        public Builder setReqParams(UploadRequestParams params){
            this.mParams = params;
            return this;
        }

        public Builder setFile(File file){
            this.mZipLogFile = file;
            return this;
        }

        public Builder setRetryTimes(int retryTimes) {
            this.retryTimes = retryTimes;
            return this;
        }

        public Builder setUploadListener(KwaiUploadListener listener){
            this.mListener = listener;
            return this;
        }

        /**
         * Each call creates a new instance, so one builder can yield several properties.
         */
        public KwaiUploadProperty build(){
            return new KwaiUploadProperty(this);
        }
    }
}
