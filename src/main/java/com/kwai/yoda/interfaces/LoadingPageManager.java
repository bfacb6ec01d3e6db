/*
 * Shows and hides a loading page for a launch, chosen by loadingId.
 */
package com.kwai.yoda.interfaces;

import com.kwai.yoda.model.LaunchModel;

public interface LoadingPageManager {

  void showLoadingPage(String loadingId, LaunchModel launchModel);

  int hideLoadingPage();
}
