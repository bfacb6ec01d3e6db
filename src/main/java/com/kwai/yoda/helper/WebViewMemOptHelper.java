package com.kwai.yoda.helper;

import android.app.Activity;

import com.kwai.yoda.util.YodaLogUtil;

/**
 * Counts the open web pages; when the last one closes, the prepared web views are let go, so no
 * web view kernel memory stays held without a page.
 */
public class WebViewMemOptHelper {

  private static final String TAG = "WebViewMemOptHelper";
  private static int sOpenPages;

  private WebViewMemOptHelper() {
  }

  public static synchronized void onActivityCreate(Activity activity, String url) {
    sOpenPages++;
    YodaLogUtil.i(TAG, "open " + url + ", pages: " + sOpenPages);
  }

  public static synchronized void onActivityDestroy(Activity activity, String url) {
    sOpenPages = Math.max(0, sOpenPages - 1);
    YodaLogUtil.i(TAG, "close " + url + ", pages: " + sOpenPages);
    if (sOpenPages == 0) {
      WebviewPool.getInstance().clear();
    }
  }
}
