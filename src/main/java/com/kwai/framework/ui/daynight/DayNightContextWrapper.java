package com.kwai.framework.ui.daynight;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.StyleRes;

class DayNightContextWrapper extends BaseDayNightContextWrapper {

  /**
   * Returns a context whose configuration copies the current one but replaces the night bits of
   * uiMode with mode, a Configuration.UI_MODE_NIGHT_* value, keeping the type bits.
   */
  public static Context createDayNightContextWrapper(Context context, @DayNightMode int mode,
                                                     @StyleRes int themeResId) {
    Configuration overrideConfiguration = new Configuration(context.getResources().getConfiguration());
    overrideConfiguration.uiMode =
        mode | (overrideConfiguration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
    Context base = context;
    // Unwraps an existing wrapper so repeated calls replace the override instead of nesting
    // wrappers.
    if (context instanceof BaseDayNightContextWrapper) {
      base = ((BaseDayNightContextWrapper) context).getBaseContext();
    }
    DayNightContextWrapper wrapper = new DayNightContextWrapper(base, themeResId);
    wrapper.applyOverrideConfiguration(overrideConfiguration);
    return wrapper;
  }

  private DayNightContextWrapper(Context base, @StyleRes int themeResId) {
    super(base, themeResId);
  }
}
