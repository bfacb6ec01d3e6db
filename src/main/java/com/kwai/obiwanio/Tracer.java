/*
 * Base for level-filtered tracers: trace drops a LogInfo when the tracer is disabled or its level
 * fails the Utils.has check against mTraceLevel, and passes the rest to the subclass's doTrace.
 * Level and enabled flag are volatile, so a setter called on one thread affects later trace calls
 * on others.
 */
package com.kwai.obiwanio;

import com.kwai.logger.LogInfo;

public abstract class Tracer {

  public static final char SEPARATOR = '|';
  public static final char SEPARATOR_MIDDLE_LINE = '-';
  public static final char SEPARATOR_NEW_LINE = '\n';
  public static final char SEPARATOR_SPACE = ' ';
  /**
   * Built from SEPARATOR, giving strings such as |T: and |D:.
   */
  public static final String SEPARATOR_TAG = SEPARATOR + "T:";
  public static final String SEPARATOR_PARAMS = SEPARATOR + "P:";
  public static final String SEPARATOR_MODULE_NAME = SEPARATOR + "M:";
  public static final String SEPARATOR_MSG = SEPARATOR + "D:";

  private volatile int mTraceLevel = TraceLevel.ALL;
  private volatile boolean mEnabled = true;

  public Tracer() {
    this(TraceLevel.ALL, true);
  }

  public Tracer(int level, boolean enabled) {
    setTraceLevel(level);
    setEnabled(enabled);
  }


  public void trace(LogInfo info) {
    if (!isEnabled()) {
      return;
    }
    if (Utils.has(mTraceLevel, info.mLevel)) {
      doTrace(info);
    }
  }


  protected abstract void doTrace(LogInfo info);


  public int getTraceLevel() {
    return mTraceLevel;
  }

  public void setTraceLevel(int traceLevel) {
    this.mTraceLevel = traceLevel;
  }


  public boolean isEnabled() {
    return mEnabled;
  }

  public void setEnabled(boolean enabled) {
    this.mEnabled = enabled;
  }
}
