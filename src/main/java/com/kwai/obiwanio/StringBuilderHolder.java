/*
 * Hands each thread one reused StringBuilder of initial capacity 512, emptied on each getLocal
 * call, so a caller must finish with it before the next call on that thread.
 */
package com.kwai.obiwanio;

public class StringBuilderHolder {

  private static ThreadLocal<StringBuilder> sLocalBuilder = new ThreadLocal<StringBuilder>() {
    @Override
    protected StringBuilder initialValue() {
      return new StringBuilder(512);
    }
  };

  public static StringBuilder getLocal() {
    StringBuilder builder = sLocalBuilder.get();
    builder.setLength(0);
    return builder;
  }
}
