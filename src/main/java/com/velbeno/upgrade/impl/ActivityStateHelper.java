/*
 * Reports a FragmentActivity as unavailable (true) when it is null or finishing, has no fragment
 * manager, or its fragment manager has already saved state or been destroyed.
 */
package com.velbeno.upgrade.impl;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

class ActivityStateHelper {
  static boolean activityIsNotAvailable(FragmentActivity activity) {
    // Starts as true so that a null activity counts as unavailable.
    boolean activityIsNotAvailable = true;

    if (activity != null) {
      if (activity.isFinishing()) {
        activityIsNotAvailable = true;
      } else {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        activityIsNotAvailable =
            fragmentManager == null
                || fragmentManager.isStateSaved()
                || fragmentManager.isDestroyed();
      }
    }
    return activityIsNotAvailable;
  }
}
