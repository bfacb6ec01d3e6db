/*
 * Literal header and parameter names used across the networking code, kept in one place so every
 * user spells them the same way.
 */
package com.velbeno.retrofit.utils;

public class NetworkDefine {
  public static final String HEADER_STANDARD_SSL = "Standard-SSL";
  public static final String HEADER_SPECIAL_HOST = "X-SPECIAL-HOST";
  public static final String PARAM_SIGNATURE = "sig";
  public static final String PARAM_SIGNATURE_V2 = "sig2";
  public static final String HEADER_REQUEST_ID = "X-REQUESTID";
  public static final String PARAM_TOKEN = "token";
  /**
   * ParamsUtils.obtainParams removes this key from both parameter maps and passes its value to
   * signing instead of sending it.
   */
  public static final String PARAM_TOKEN_CLIENT_SALT = "client_salt";
  public static final String PARAM_TOKEN_SIG = "__NStokensig";
  public static final String PARAM_IPV6_WLAN = "ks_ipv6_wlan";
  public static final String PARAM_IPV6_CELLULAR = "ks_ipv6_cellular";

  public static final String PARAM_API_SERVICE_TOKEN = "kuaishou.api_st";
  public static final String PARAM_H5_SERVICE_TOKEN = "kuaishou.h5_st";
  public static final String PARAM_KSLOGID = "X-KSLOGID";
  public static final String PARAM_RETRY_TIMES = "retryTimes";
  public static final String PARAM_BODY_MD5 = "bodyMd5";
}
