package com.velbeno.upgrade.impl;

import androidx.fragment.app.FragmentActivity;

/**
 * Knows the activity in front, on which the upgrade dialogs and toasts show.
 */
public interface UpgradeActivityHolder {
    FragmentActivity getCurrentActivity();
}
