package com.kwai.yoda.interfaces;

import android.webkit.ValueCallback;

import com.kwai.yoda.model.DialogParams;
import com.kwai.yoda.model.DialogResult;
import com.kwai.yoda.model.LoadingParams;
import com.kwai.yoda.model.ToastParams;

/**
 * The views shown around or over the page: normal, error and loading pages, toasts and dialogs.
 */
public interface ViewComponentManager {

  void showNormalPage();

  void show404Page();

  void showErrorPage();

  void showErrorPage(int errorCode);

  void showToast(ToastParams params);

  /** 1 when a loading page was hidden, 2 when none was showing. */
  int hideLoadingPage();

  int hideLoadingPageFallback();

  void showDialog(DialogParams params, ValueCallback<DialogResult> callback);

  void showLoading(LoadingParams params);

  void hideLoading();
}
