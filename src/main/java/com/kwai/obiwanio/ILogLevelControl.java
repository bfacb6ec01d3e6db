/*
 * Per-name switches for whether debug, warning and error logs are enabled.
 */
package com.kwai.obiwanio;

public interface ILogLevelControl {
    boolean enableDebugLog();

    void setEnableDebugLog(boolean enable);

    boolean enableWarnLog();

    void setEnableWarnLog(boolean enable);
    
    boolean enableErrorLog();

    void setEnableErrorLog(boolean enable);
}
