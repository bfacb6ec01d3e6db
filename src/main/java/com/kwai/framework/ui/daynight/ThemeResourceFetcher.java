/*
 * Callback that is handed a TypedArray of attributes to read values from.
 */
package com.kwai.framework.ui.daynight;

import android.content.res.TypedArray;

public interface ThemeResourceFetcher {

  void fetchResources(TypedArray typedArray);
}
