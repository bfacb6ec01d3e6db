package com.kwai.chat.kwailink.base;

import android.content.Context;

/**
 * The link's settings for this app: its context and process, the heartbeat interval, crash
 * tracing, how many servers a connect race may try, preloaded-resource clearing, the service bind
 * flags, the sample rates of command and traffic statistics, the country and the monitor address.
 */
public class LinkGlobalConfig {
    private final Context context;
    private final String processName;
    private int heartBeatInterval = (4 * 60 + 30) * 1000;
    private boolean enableCrashTracing = true;
    private int runHorseServerIpLimitCount;
    private boolean enablePreloadResourceClear;
    private int bindServiceFlag = Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT;
    private float commandSampleRatio = 1.0f;
    private float networkFlowCostSampleRate = 1.0f;
    private String countryCode;
    private String monitorUrl;

    public LinkGlobalConfig(Context context, String processName) {
        this.context = context;
        this.processName = processName;
    }

    public Context getContext() {
        return context;
    }

    public String getProcessName() {
        return processName;
    }

    public int getHeartBeatInterval() {
        return heartBeatInterval;
    }

    public void setHeartBeatInterval(int heartBeatInterval) {
        this.heartBeatInterval = heartBeatInterval;
    }

    public boolean isEnableCrashTracing() {
        return enableCrashTracing;
    }

    public void setEnableCrashTracing(boolean enableCrashTracing) {
        this.enableCrashTracing = enableCrashTracing;
    }

    public int getRunHorseServerIpLimitCount() {
        return runHorseServerIpLimitCount;
    }

    public void setRunHorseServerIpLimitCount(int runHorseServerIpLimitCount) {
        this.runHorseServerIpLimitCount = runHorseServerIpLimitCount;
    }

    public void setEnablePreloadResourceClear(boolean enablePreloadResourceClear) {
        this.enablePreloadResourceClear = enablePreloadResourceClear;
    }

    public int getBindServiceFlag() {
        return bindServiceFlag;
    }

    public void setBindServiceFlag(int bindServiceFlag) {
        this.bindServiceFlag = bindServiceFlag;
    }

    public float getCommandSampleRatio() {
        return commandSampleRatio;
    }

    public void setCommandSampleRatio(float commandSampleRatio) {
        this.commandSampleRatio = commandSampleRatio;
    }

    public float getNetworkFlowCostSampleRate() {
        return networkFlowCostSampleRate;
    }

    public void setNetworkFlowCostSampleRate(float networkFlowCostSampleRate) {
        this.networkFlowCostSampleRate = networkFlowCostSampleRate;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /** The address that link statistics go to; none unless the app's build sets one. */
    public String getMonitorUrl() {
        return monitorUrl;
    }
}
