package com.kwai.chat.components.mylogger.ftlog;

/** Trace levels, one bit each, so that a trace level is a mask of the levels it lets through. */
public interface TraceLevel {
    int VERBOSE = 1;
    int DEBUG = 2;
    int INFO = 4;
    int WARN = 8;
    int ERROR = 16;
    int ASSERT = 32;
    int ALL = 63;
}
