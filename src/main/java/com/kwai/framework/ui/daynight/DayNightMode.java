/*
 * Lint-checked set of three int modes for parameters annotated @DayNightMode; the annotation is
 * not kept in compiled classes.
 */
package com.kwai.framework.ui.daynight;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({DayNightMode.UI_MODE_DEFAULT, DayNightMode.UI_MODE_LIGHT, DayNightMode.UI_MODE_DARK})
@Retention(RetentionPolicy.SOURCE)
public @interface DayNightMode {
  int UI_MODE_DEFAULT = 0;
  int UI_MODE_LIGHT = 1;
  int UI_MODE_DARK = 2;
}
