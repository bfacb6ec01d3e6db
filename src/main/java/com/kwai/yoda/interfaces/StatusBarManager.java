/*
 * Applies a page's status bar settings to its container.
 */
package com.kwai.yoda.interfaces;

import com.kwai.yoda.model.StatusBarParams;

public interface StatusBarManager {

  void setStatusBar(StatusBarParams params);
}
