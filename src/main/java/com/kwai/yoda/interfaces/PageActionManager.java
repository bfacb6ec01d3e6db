package com.kwai.yoda.interfaces;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.PullDownTypeParams;
import com.kwai.yoda.model.PullLoadingResultParams;

/**
 * What the page can do to the container around it: open and close pages, gestures and file
 * choosing.
 */
public abstract class PageActionManager {

  public abstract void openPage(LaunchModel launchModel);

  /** pageAction is "close" or "backOrClose". */
  public abstract void closePage(String pageAction);

  public abstract void openFileChooser(String acceptType, boolean capture,
      ValueCallback<Uri[]> valueCallback, ValueCallback<Uri> uriValueCallback);

  public abstract void fileChoosed(Uri... uris);

  public abstract void setPullDownBehavior(PullDownTypeParams params);

  public abstract void stopPullLoading(PullLoadingResultParams params);

  public abstract void setSlideBehavior(String type);

  public abstract void titleBarClicked(ButtonParams buttonParams);

  public abstract boolean handleReceivedSslAction(WebView webView, SslErrorHandler handler,
      SslError error);

  /** Returns true when the result was for this manager. */
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    return false;
  }
}
