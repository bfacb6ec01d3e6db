package com.kwai.yoda.helper;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;

import com.kwai.yoda.Yoda;
import com.kwai.yoda.bridge.YodaBaseWebView;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps a web view made ahead of time, so opening a page does not wait for the kernel to set one
 * up. Pooled web views live on a {@link MutableContextWrapper} that is pointed at the activity
 * that takes them. Preparing ahead is on while the biz config's "enablePreloadWebView" is.
 */
public class WebviewPool {

  private static final int MAX_SIZE = 1;
  private static final WebviewPool INSTANCE = new WebviewPool();

  private final Deque<YodaBaseWebView> mPool = new ArrayDeque<>();

  public static WebviewPool getInstance() {
    return INSTANCE;
  }

  private WebviewPool() {
  }

  /** A web view for the activity: a pooled one when there is one, else a new one. */
  public YodaBaseWebView acquireWebView(Context activity) {
    YodaBaseWebView webView = mPool.pollFirst();
    if (webView != null) {
      ((MutableContextWrapper) webView.getContext()).setBaseContext(activity);
    } else {
      webView = new YodaBaseWebView(new MutableContextWrapper(activity));
    }
    if (Yoda.get().getConfig() != null && Yoda.get().getConfig().isPreloadWebViewEnable()) {
      Context appContext = activity.getApplicationContext();
      Looper.myQueue().addIdleHandler(() -> {
        prepare(appContext);
        return false;
      });
    }
    return webView;
  }

  private void prepare(Context appContext) {
    if (mPool.size() < MAX_SIZE) {
      mPool.addLast(new YodaBaseWebView(new MutableContextWrapper(appContext)));
    }
  }

  /** Destroys the pooled web views, to give their memory back. */
  public void clear() {
    YodaBaseWebView webView;
    while ((webView = mPool.pollFirst()) != null) {
      webView.destroy();
    }
  }
}
