package com.kwai.framework.ui.daynight;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * A context whose resources follow a day or night ui mode of its own.
 */
public class BaseDayNightContextWrapper extends ContextThemeWrapper {

    public BaseDayNightContextWrapper(Context base, @StyleRes int themeResId) {
        super(base, themeResId);
    }

    /**
     * Configuration.UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO, as this context's resources see it.
     */
    public int getTargetUiMode() {
        return getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }
}
