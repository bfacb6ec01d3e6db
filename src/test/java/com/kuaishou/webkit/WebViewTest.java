/*
 * With no core installed, the WebView wrapper falls back to the platform WebView, which
 * Robolectric shadows so the tests can read what reached it. The first test follows a page load
 * and its finished notice through that system view back to the wrapper's client. The second
 * expects each core-only extension to report itself absent and to leave callbacks uncalled.
 */
package com.kuaishou.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.kuaishou.webkit.extension.KsWebExtensionStatics;
import com.kuaishou.webkit.extension.KsWebView;
import com.kuaishou.webkit.extension.KwSdk;
import com.kuaishou.webkit.internal.KsWebViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebViewTest {

  @Test
  public void withoutTheCoreAPageLoadsThroughTheSystemWebView() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Precondition for the fallback: the core is reported as not installed.
    assertFalse(KwSdk.isInstalled());

    WebView webView = new WebView(activity);
    assertTrue(KsWebViewUtils.useSysWebView());
    assertFalse(webView.isKsWebView());
    // getView is expected to return the platform view here, or the cast throws.
    android.webkit.WebView system = (android.webkit.WebView) webView.getView();

    // A one-element array lets the anonymous client write a result, since captured locals must be
    // effectively final.
    final String[] finished = new String[1];
    WebViewClient client = new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        finished[0] = url;
        // This assert runs when the test fires the notice below, on the test thread, so a failure
        // fails the test.
        assertTrue(view instanceof WebView);
      }
    };
    webView.setWebViewClient(client);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.loadUrl("https://meeting.test/page");

    assertEquals("https://meeting.test/page", shadowOf(system).getLastLoadedUrl());
    assertTrue(system.getSettings().getJavaScriptEnabled());
    assertSame(client, webView.getWebViewClient());
    // the system view's notices reach the fork's client with the fork's view
    shadowOf(system).getWebViewClient().onPageFinished(system, "https://meeting.test/page");
    assertEquals("https://meeting.test/page", finished[0]);
    assertEquals("https://meeting.test/page", KsWebViewUtils.getLastLoadUrl());
  }

  @Test
  public void coreExtensionsAreAbsentOnTheSystemWebView() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    WebView webView = new WebView(activity);
    KsWebView extension = webView.getKsWebView();
    assertFalse(extension.hasEnableAsyncCompositing());
    assertSame(webView, webView.getKsWebSettings().getWebView());
    assertFalse(KsWebView.isCompileJsAndGenCodeCacheSupported());
    assertNull(KsWebExtensionStatics.getV8CachedDataVersionTag());
    final boolean[] called = new boolean[1];
    assertFalse(KsWebExtensionStatics.requestResourceDump(0, value -> called[0] = true));
    assertFalse(called[0]);
  }
}
