package com.kwai.yoda.event;

import android.text.TextUtils;

import com.kwai.middleware.azeroth.utils.Utils;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.kernel.container.YodaContainerManager;
import com.kwai.yoda.kernel.container.YodaWebView;
import com.kwai.yoda.util.YodaLogUtil;

import org.json.JSONObject;

/**
 * Sends native events to pages. A page hears them as DOM events on window, named by the event
 * type, with the JSON data (or null) as the event's detail:
 * {@code window.addEventListener('page-pull-down', e => ...)}.
 */
public class WebViewEventCommunication {

  private static final String TAG = "WebViewEventCommunication";
  private static final String DISPATCH_FORMAT =
      "window.dispatchEvent(new CustomEvent(%s, {detail: %s}))";

  private static final WebViewEventCommunication INSTANCE = new WebViewEventCommunication();

  public static WebViewEventCommunication getInstance() {
    return INSTANCE;
  }

  private WebViewEventCommunication() {
  }

  /**
   * @param webView the page to tell, or null for every live page
   * @param type    the event name
   * @param data    JSON text, or empty for none
   */
  public void dispatchEventListener(YodaBaseWebView webView, String type, String data) {
    if (TextUtils.isEmpty(type)) {
      return;
    }
    String detail = TextUtils.isEmpty(data) ? "null" : data;
    String script = String.format(DISPATCH_FORMAT, JSONObject.quote(type), detail);
    YodaLogUtil.i(TAG, "dispatch event " + type);
    Utils.runOnUiThread(() -> {
      if (webView != null) {
        webView.evaluateJavascript(script);
        return;
      }
      for (YodaWebView view : YodaContainerManager.INSTANCE.getAllWebViews()) {
        if (view instanceof YodaBaseWebView) {
          ((YodaBaseWebView) view).evaluateJavascript(script);
        }
      }
    });
  }
}
