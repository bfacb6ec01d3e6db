package com.kwai.framework.ui.daynight;

/**
 * Told when the app switches between day and night mode.
 */
public interface IDayNightChangeListener {
    void onDayNightChanged(boolean isNightMode);
}
