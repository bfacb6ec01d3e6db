package com.kwai.kanas.interfaces;

import android.app.Activity;
import android.os.Bundle;

/**
 * Told after a cold or hot launch event was added.
 */
public interface OnAddLaunchEventListener {
  void onAddLaunchEvent(boolean cold, Activity activity, Bundle savedInstanceState);
}
