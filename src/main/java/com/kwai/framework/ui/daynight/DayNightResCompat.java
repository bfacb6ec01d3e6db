/*
 * Static helpers that resolve colors, color state lists, drawables, raw Resources and theme
 * attributes under a chosen uiMode. Each family of overloads funnels into a three-argument form.
 * That form uses DayNightUtil.getApplication(uiMode) when the context is an Application and
 * DayNightUtil.getContext(context, uiMode) otherwise. The View and two-argument overloads pass
 * uiMode 0. The file also has a tinting helper that reports failures through the DayNightSettings
 * logger, and a night check on a Resources configuration.
 */
package com.kwai.framework.ui.daynight;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.velbeno.utility.Log;
import com.velbeno.utility.SystemUtil;

public class DayNightResCompat {
  private final static String TAG = "DayNightResCompat";

  private DayNightResCompat() {
  }

  /**
   * The lookup ignores any caller context and resolves against the application context that
   * DayNightUtil returns for uiMode.
   */
  public static int getColor(@ColorRes int color, int uiMode) {
    return ContextCompat.getColor(DayNightUtil.getApplication(uiMode), color);
  }

  public static int getColor(View view, @ColorRes int color) {
    return getColor(view.getContext(), color);
  }

  public static int getColor(Context context, @ColorRes int color) {
    return getColor(context, color, 0);
  }

  public static int getColor(Context context, @ColorRes int color, int uiMode) {
    // For an Application, only the context's type matters: resolution goes through the uiMode-only
    // overload.
    if (context instanceof Application) {
      return getColor(color, uiMode);
    } else {
      return ContextCompat.getColor(DayNightUtil.getContext(context, uiMode), color);
    }
  }

  public static ColorStateList getColorStateList(@ColorRes int color, int uiMode) {
    return AppCompatResources.getColorStateList(DayNightUtil.getApplication(uiMode), color);
  }

  public static ColorStateList getColorStateList(View view, @ColorRes int color) {
    return getColorStateList(view.getContext(), color);
  }

  public static ColorStateList getColorStateList(Context context, @ColorRes int color) {
    return getColorStateList(context, color, 0);
  }

  public static ColorStateList getColorStateList(Context context, @ColorRes int color, int uiMode) {
    if (context instanceof Application) {
      return getColorStateList(color, uiMode);
    } else {
      return AppCompatResources.getColorStateList(DayNightUtil.getContext(context, uiMode), color);
    }
  }

  public static Drawable getDrawable(@DrawableRes int drawable, int uiMode) {
    return AppCompatResources.getDrawable(DayNightUtil.getApplication(uiMode), drawable);
  }

  public static Drawable getDrawable(View view, @DrawableRes int drawable) {
    return getDrawable(view.getContext(), drawable);
  }

  public static Drawable getDrawable(Context context, @DrawableRes int drawable) {
    return getDrawable(context, drawable, 0);
  }

  public static Drawable getDrawable(Context context, @DrawableRes int drawable, int uiMode) {
    if (context instanceof Application) {
      return getDrawable(drawable, uiMode);
    } else {
      return AppCompatResources.getDrawable(DayNightUtil.getContext(context, uiMode), drawable);
    }
  }

  /**
   * The fetcher is called synchronously, exactly once, with the Resources of the application
   * context for uiMode.
   */
  public static void fetchResources(int uiMode, ResourceFetcher fetcher) {
    fetcher.fetchResources(DayNightUtil.getApplication(uiMode).getResources());
  }

  public static void fetchResources(View view, ResourceFetcher fetcher) {
    fetchResources(view.getContext(), 0, fetcher);
  }

  public static void fetchResources(Context context, ResourceFetcher fetcher) {
    fetchResources(context, 0, fetcher);
  }

  public static void fetchResources(Context context, int uiMode, ResourceFetcher fetcher) {
    if (context instanceof Application) {
      fetchResources(uiMode, fetcher);
    } else {
      fetcher.fetchResources(DayNightUtil.getContext(context, uiMode).getResources());
    }
  }

  public static void fetchThemeResources(View view, int[] attrs, ThemeResourceFetcher fetcher) {
    fetchThemeResources(view.getContext(), attrs, fetcher);
  }

  public static void fetchThemeResources(Context context, int[] attrs, ThemeResourceFetcher fetcher) {
    fetchThemeResources(context, attrs, 0, fetcher);
  }

  public static void fetchThemeResources(Context context, int[] attrs, int uiMode, ThemeResourceFetcher fetcher) {
    if (context instanceof Application) {
      // Theme attributes cannot be fetched from an Application here; the error is only logged, and
      // the fetcher is never called.
      Log.e(TAG, "fetchThemeResources can't use application context!");
    } else {
      TypedArray a = DayNightUtil.getContext(context, uiMode).getTheme().obtainStyledAttributes(attrs);
      try {
        fetcher.fetchResources(a);
      } finally {
        // Recycled in finally, so the TypedArray is released even if the fetcher throws. The
        // fetcher must not keep it after returning.
        a.recycle();
      }
    }
  }

  /**
   * Returns null for a null context or an unresolvable drawable, and logs an event through the
   * DayNightSettings logger when one is set. In debug builds a missing drawable throws instead of
   * returning null.
   */
  public static Drawable getDrawableWithTint(Context context, int drawableId, int colorStateListId) {
    ILogger logger = DayNightSettings.getLogger();
    if (context == null) {
      if (logger != null) {
        logger.logCustomEvent("NightMode", "context null ");
      }
      return null;
    }
    Drawable icon = AppCompatResources.getDrawable(context, drawableId);
    if (icon == null) {
      if (SystemUtil.isDebug()) {
        throw new NullPointerException("drawable is null " + drawableId);
      }
      if (logger != null) {
        logger.logCustomEvent("NightMode", "drawable null " + drawableId);
      }
      return null;
    }
    ColorStateList colors = AppCompatResources.getColorStateList(context, colorStateListId);

    // mutate() gives this drawable its own state, so setting a tint does not recolor other users
    // of the same resource.
    Drawable tintedIcon = DrawableCompat.wrap(icon.mutate());
    DrawableCompat.setTintList(tintedIcon, colors);
    return tintedIcon;
  }

  /**
   * 获取resource的uiMode是否为Dark模式
   */
  public static boolean isInNightMode(Resources resources) {
    // Masking strips the type bits. For example, uiMode 0x21 (TYPE_NORMAL 0x01 plus NIGHT_YES
    // 0x20) masked with 0x30 gives 0x20, so the result is true.
    return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
  }
}
