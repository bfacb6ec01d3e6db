package com.kwai.kanas.debug;

/**
 * Where the events go besides the log server while a debugger is attached; no url means none.
 */
public class DebugConfig {
  public String url;
}
