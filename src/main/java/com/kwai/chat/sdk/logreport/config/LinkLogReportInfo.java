package com.kwai.chat.sdk.logreport.config;

/** What a link log upload reports as: the device id, and the upload speed limit in bytes a second. */
public class LinkLogReportInfo {
    private final String deviceId;
    private final int uploadSpeedLimit;

    public LinkLogReportInfo(String deviceId, int uploadSpeedLimit) {
        this.deviceId = deviceId;
        this.uploadSpeedLimit = uploadSpeedLimit;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getUploadSpeedLimit() {
        return uploadSpeedLimit;
    }
}
