package com.velbeno.gifshow.locate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.framework.ui.daynight.DayNightUtil;

/**
 * Inflates a layout in a given day/night mode (0 follows the context and the global setting,
 * 1 day, 2 night).
 */
public final class KwaiLayoutInflater {

  private KwaiLayoutInflater() {
  }

  public static View inflate(Context context, int layoutResId, ViewGroup root,
      boolean attachToRoot, int dayNightMode) {
    return LayoutInflater.from(DayNightUtil.getContext(context, dayNightMode))
        .inflate(layoutResId, root, attachToRoot);
  }
}
