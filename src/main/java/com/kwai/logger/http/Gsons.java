/*
 * One shared Gson that writes characters such as <, > and = unescaped.
 */
package com.kwai.logger.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class Gsons {
  public static final Gson KWAI_GSON = new GsonBuilder().disableHtmlEscaping().create();

  private Gsons() { }
}
