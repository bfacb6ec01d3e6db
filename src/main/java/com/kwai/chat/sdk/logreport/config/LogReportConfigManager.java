package com.kwai.chat.sdk.logreport.config;

/** Holds how the link's log is reported, for the log uploads of this process. */
public final class LogReportConfigManager {
    private static final LogReportConfigManager INSTANCE = new LogReportConfigManager();

    private volatile LinkLogReportInfo linkLogReportInfo;

    private LogReportConfigManager() {
    }

    public static LogReportConfigManager getInstance() {
        return INSTANCE;
    }

    public void setLinkLogReportInfo(LinkLogReportInfo info) {
        linkLogReportInfo = info;
    }

    public LinkLogReportInfo getLinkLogReportInfo() {
        return linkLogReportInfo;
    }
}
