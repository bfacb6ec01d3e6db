package com.kwai.yoda.cookie;

import com.kwai.yoda.kernel.cookie.YodaCookie;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The cookies a page cannot do without, for the missed-cookie log.
 */
public class CookieParamsHelper {

  public static final List<String> IMPORTANT_KEYS = Collections.unmodifiableList(
      Arrays.asList("kpn", "kpf", "userId", "did", "c", "ver", "appver", "language"));

  private CookieParamsHelper() {
  }

  /** True when the app itself has no value for the cookie, so no page could get it. */
  public static boolean nativeMiss(String key) {
    Map<String, String> common = YodaCookie.INSTANCE.getCommonCookie();
    Map<String, String> httpOnly = YodaCookie.INSTANCE.getHttpOnlyCookie();
    String value = common.containsKey(key) ? common.get(key) : httpOnly.get(key);
    return value == null || value.isEmpty();
  }
}
