/*
 * Callback that is handed a Resources object to read values from.
 */
package com.kwai.framework.ui.daynight;

import android.content.res.Resources;

public interface ResourceFetcher {

  void fetchResources(Resources resources);
}
