/*
 * Gives a named module its own logger. The builder collects a module name and whether its lines go
 * to a separate file. Each v, d, i, w or e call turns its arguments into a LogInfo through
 * KwaiLog.getLogInfo with the module name attached, stamps the separate-file flag on it and passes
 * it to KwaiLog.addLog. The Throwable overloads and the varargs overloads differ only in which
 * getLogInfo variant builds the entry.
 */
package com.kwai.logger;

import com.kwai.obiwanio.TraceLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KwaiLogModuleBase {

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {

    private String mModuleName;
    private boolean mIsSaveToSeparateFile;

    /**
     * Private, so builders come only from KwaiLogModuleBase.builder(); build() may be called
     * repeatedly, and each call makes a new module logger with final fields.
     */
    private Builder() {

    }

    public String getModuleName() {
      return mModuleName;
    }

    public Builder setModuleName(String moduleName) {
      mModuleName = moduleName;
      return this;
    }

    public boolean isSaveToSeparateFile() {
      return mIsSaveToSeparateFile;
    }

    public Builder setSaveToSeparateFile(boolean saveToSeparateFile) {
      mIsSaveToSeparateFile = saveToSeparateFile;
      return this;
    }

    public KwaiLogModuleBase build() {
      return new KwaiLogModuleBase(mModuleName, mIsSaveToSeparateFile);
    }
  }

  protected final String mModuleName;
  protected final boolean mIsSaveToSeparateFile;

  protected KwaiLogModuleBase(String moduleName, boolean isSaveToSeparateFile) {
    mModuleName = moduleName;
    mIsSaveToSeparateFile = isSaveToSeparateFile;
  }

  private void addLog(int level, String tag, String msg, Throwable tr) {
    addLog(KwaiLog.getLogInfo(mModuleName, level, tag, msg, tr));
  }

  private void addLog(int level, String tag, String fmt, Object... args) {
    addLog(KwaiLog.getLogInfo(mModuleName, level, tag, fmt, args));
  }

  /**
   * The separate-file flag is not among getLogInfo's arguments, so it is set here on each entry
   * before the entry is handed on.
   */
  private void addLog(LogInfo info) {
    info.mIsSaveToSeparateFile = mIsSaveToSeparateFile;
    KwaiLog.addLog(info);
  }

  // 日志等级按位取值：1 verbose、2 debug、4 info、8 warn、16 error
  public void v(String tag, String message, Object... args) {
    addLog(TraceLevel.VERBOSE, tag, message, args);
  }

  /**
   * Java picks this overload over the varargs one when exactly one Throwable follows the message,
   * so v(tag, msg, ex) goes through the Throwable path.
   */
  public void v(String tag, String message, Throwable tr) {
    addLog(TraceLevel.VERBOSE, tag, message, tr);
  }

  public void d(String tag, String message, Object... args) {
    addLog(TraceLevel.DEBUG, tag, message, args);
  }

  public void d(String tag, String message, Throwable tr) {
    addLog(TraceLevel.DEBUG, tag, message, tr);
  }

  public void i(String tag, String message, Object... args) {
    addLog(TraceLevel.INFO, tag, message, args);
  }

  public void i(String tag, String message, Throwable tr) {
    addLog(TraceLevel.INFO, tag, message, tr);
  }

  public void w(String tag, String message, Object... args) {
    addLog(TraceLevel.WARN, tag, message, args);
  }

  public void w(String tag, String message, Throwable tr) {
    addLog(TraceLevel.WARN, tag, message, tr);
  }

  public void e(String tag, String message, Object... args) {
    addLog(TraceLevel.ERROR, tag, message, args);
  }

  public void e(String tag, String message, Throwable tr) {
    addLog(TraceLevel.ERROR, tag, message, tr);
  }

  /**
   * Logs with an empty format string. createArgs puts the throwable after the given args, so
   * e(tag, ex, "a", 1) passes ["a", 1, ex] to the varargs e.
   */
  public void e(String tag, Throwable e, Object... args) {
    Object[] formatArgs = createArgs(e, args);
    e(tag, "", formatArgs);
  }

  protected Object[] createArgs(Throwable e, Object... args) {
    List<Object> tmpList = new ArrayList<>(args.length + 1);
    tmpList.addAll(Arrays.asList(args));
    tmpList.add(e);
    return tmpList.toArray(new Object[0]);
  }
}
