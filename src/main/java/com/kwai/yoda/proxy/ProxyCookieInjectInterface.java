package com.kwai.yoda.proxy;

import java.util.List;

import okhttp3.Cookie;

/**
 * Gives the extra cookies that proxied requests to a host carry.
 */
public interface ProxyCookieInjectInterface {

  List<Cookie> injectCookie(String host);
}
