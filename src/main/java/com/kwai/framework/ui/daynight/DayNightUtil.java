/*
 * Resolves which night-mode bits a context, inflater or application should use, and builds
 * contexts, inflaters or configurations that carry them. getDayNightMode turns a requested
 * DayNightMode into Configuration.UI_MODE_NIGHT_YES or NO. It takes the first of these that
 * applies: an explicit dark or light request, a BaseDayNightContextWrapper's target, a
 * per-activity tag in sLocalDayNightMap, then the global DayNightSettings default. The other
 * methods compare that result with a context's current night bits and wrap or clone only when they
 * differ. Static state is shared across calls: the activity tag map, a call-limit counter and a
 * home-recreation flag.
 */
package com.kwai.framework.ui.daynight;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import com.velbeno.gifshow.locate.KwaiLayoutInflater;
import com.velbeno.utility.Log;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class DayNightUtil {

  private static final String TAG = "DayNightUtil";

  /**
   * getDarkImgUrl inserts this before the file extension, or appends it to the whole URL when no
   * content type is guessed.
   */
  public static final String DARK_SUFFIX = "_dark";

  public static final String SOURCE_00 = "00";
  public static final String SOURCE_01 = "01";
  public static final String SOURCE_10 = "10";
  public static final String SOURCE_11 = "11";
  public static final String SOURCE_12 = "12";
  public static final String SOURCE_13 = "13";

  /**
   * Maps an activity's hashCode to Configuration night bits (UI_MODE_NIGHT_YES or NO), already
   * resolved when the tag is added.
   */
  private static final Map<Integer, Integer> sLocalDayNightMap = new HashMap<>();

  /**
   * The key should be an activity's hashCode, because lookups use
   * getActivityFromContext(...).hashCode(). The mode is resolved without a context, so
   * UI_MODE_DEFAULT stores the global setting as it is now and does not follow later global
   * changes.
   */
  public static void addLocalDayNightTag(int hashCode, int dayNightMode) {
    sLocalDayNightMap.put(hashCode, getDayNightMode(dayNightMode));
  }

  public static void removeLocalDayNightTag(int hashCode) {
    if (!sLocalDayNightMap.isEmpty()) {
      sLocalDayNightMap.remove(hashCode);
    }
  }

  /**
   * Only checks that a tag exists, not what it holds; a context with no Activity in its wrapper
   * chain always reports false.
   */
  private static boolean hasLocalDayNight(Context context) {
    Activity activity = getActivityFromContext(context);
    if (activity == null) {
      return false;
    }
    return sLocalDayNightMap.containsKey(activity.hashCode());
  }

  /**
   * Resolves the mode without a context, so UI_MODE_DEFAULT means the global setting; the
   * application itself is returned when its night bits already match.
   */
  public static Context getApplication(int dayNightMode) {
    Application oriAppContext = DayNightSettings.getAppContext();
    int dayNight = getDayNightMode(dayNightMode);
    if (isSameConfigUiMode(oriAppContext, dayNight)) {
      return oriAppContext;
    }

    Configuration oriAppConfig = oriAppContext.getResources().getConfiguration();
    // Works on a copy so the application's own Configuration object is left unchanged.
    Configuration oriAppConfigClone = new Configuration(oriAppConfig);
    // Only the night bits are replaced; e.g. uiMode 0x11 (normal type, night no) asked for dark
    // becomes 0x20 | 0x01 = 0x21.
    oriAppConfigClone.uiMode = (dayNight | (oriAppConfig.uiMode & ~Configuration.UI_MODE_NIGHT_MASK));
    return oriAppContext.createConfigurationContext(oriAppConfigClone);
  }

  /**
   * Unlike getApplication, resolution uses origin, so a default request keeps a wrapper's or an
   * activity tag's mode; any wrapper is made with theme 0.
   */
  public static Context getContext(Context origin, int dayNightMode) {
    int targetDayNightMode = getDayNightMode(dayNightMode, origin);
    return getContextInternal(origin, targetDayNightMode);
  }

  private static Context getContextInternal(Context origin, int targetDayNightMode) {
    if (isSameConfigUiMode(origin, targetDayNightMode)) {
      return origin;
    }
    return DayNightContextWrapper.createDayNightContextWrapper(origin, targetDayNightMode,0);
  }

  /**
   * Gives the day colour by day and 0 at night.
   */
  public static int getStatusColor(int dayStatusBarColor) {
    return getDayNightTargetValue(dayStatusBarColor, 0);
  }

  public static boolean isStatusBarContentDark() {
    return !DayNightSettings.isDefaultNightMode();
  }

  public static int getDayNightTargetValue(int dayValue, int nightValue) {
    return DayNightSettings.isDefaultNightMode() ? nightValue : dayValue;
  }

  /**
   * White-comment night mode forces nightValue; otherwise this follows the global setting, so both
   * night variants yield nightValue.
   */
  public static int getDayNightTargetWithCommentValue(int dayValue, int nightValue) {
    return DayNightSettings.isNightModeWithWhiteComment() ? nightValue
        : getDayNightTargetValue(dayValue, nightValue);
  }

  /**
   * Unlike the method above, ordinary night mode still yields dayValue.
   */
  public static int getDarkCommentValue(int dayValue, int nightValue) {
    return DayNightSettings.isNightModeWithWhiteComment() ? nightValue : dayValue;
  }

  public static LayoutInflater wrapNightModeInflaterWithWhiteComment(LayoutInflater inflater) {
    return wrapNightModeInflaterWithWhiteComment(inflater, 0);
  }

  public static LayoutInflater wrapNightModeInflaterWithWhiteComment(LayoutInflater inflater, int theme) {
    // UI_MODE_LIGHT resolves to UI_MODE_NIGHT_NO.
    return DayNightSettings.isNightModeWithWhiteComment() ? cloneInContextWithDayNightMode(inflater, DayNightMode.UI_MODE_LIGHT, theme) : inflater;
  }

  /**
   * root must be non-null, since its context drives inflation; in white-comment night mode the
   * layout is inflated as light.
   */
  public static View inflateWithWhiteComment(int layoutResId, ViewGroup root, boolean attachToRoot) {
    int dayNightMode = DayNightSettings.isNightModeWithWhiteComment() ? DayNightMode.UI_MODE_LIGHT : DayNightMode.UI_MODE_DEFAULT;
    return KwaiLayoutInflater.inflate(root.getContext(), layoutResId, root, attachToRoot, dayNightMode);
  }

  /**
   * For "a/b.png" a content type is guessed, the part from the last dot ".png" becomes "_dark.png"
   * and the result is "a/b_dark.png"; when no type is guessed "_dark" goes on the end of the whole
   * URL.
   */
  public static String getDarkImgUrl(String url) {
    if(TextUtils.isEmpty(url)) {
      return "";
    }

    StringBuilder stringBuilder = new StringBuilder(url);
    String suffix = getUrlSuffix(url);
    if (suffix == null) {
      suffix = stringBuilder.append(DARK_SUFFIX).toString();
    } else {
      int dotIndex = url.lastIndexOf(".");
      if (dotIndex >= 0
          && dotIndex < url.length()) {
        String oriSuffix = url.substring(url.lastIndexOf("."));
        suffix = url.replace(oriSuffix, DARK_SUFFIX + oriSuffix);
      } else {
        suffix = "";
      }
    }
    return suffix;
  }

  /**
   * Returns a MIME type guessed from the file name, or null when none is known; getDarkImgUrl
   * relies on that null.
   */
  public static String getUrlSuffix(String url) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    return URLConnection.guessContentTypeFromName(url);
  }

  /**
   * The configuration step also rewrites base's own Resources in place before the new context is
   * built from the result.
   */
  public static Context wrapContext(Context base, String source,
      int dayNightMode) {
    Configuration configuration = updateUiModeIfNessesary(base, source, dayNightMode);
    return base.createConfigurationContext(configuration);
  }

  public static Configuration updateUiModeIfNessesary(Context base, String source) {
    return updateUiModeIfNessesary(base, source, DayNightMode.UI_MODE_DEFAULT);
  }

  public static Configuration updateUiModeIfNessesary(Context base, String source,
      int dayNightMode) {
    return updateUiModeIfNessesary(base, source, dayNightMode, 0);
  }
  /**
   * Works on a copy of base's configuration. When the night bits differ, it writes them back into
   * base's Resources, applies theme if non-zero and logs the change. The copy is returned whether
   * or not anything changed.
   */
  public static Configuration updateUiModeIfNessesary(Context base, String source,
      int dayNightMode, int theme) {
    long start = System.currentTimeMillis();

    Resources resources = base.getResources();
    Configuration configuration = new Configuration(resources.getConfiguration());
    int targetUIMode = getDayNightMode(dayNightMode);
    int newUiMode = (targetUIMode | (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK));
    if(configuration.uiMode != newUiMode) {
      String oldBinaryUiMode = Integer.toBinaryString(configuration.uiMode);
      configuration.uiMode = newUiMode;
      resources.updateConfiguration(configuration, resources.getDisplayMetrics());

      if (theme != 0) {
        base.setTheme(theme);
        // On API 23 and up the style is also applied with force set, so its attributes override
        // values already in the theme.
        if (Build.VERSION.SDK_INT >= 23) {
          base.getTheme().applyStyle(theme, true);
        }
      }

      long cost = System.currentTimeMillis() - start;

      // Modes are logged in binary, e.g. from=10001&to=100001 for normal day to normal night;
      // count is the isFitCallLimit counter, which this method never advances.
      String message = "from=" + oldBinaryUiMode
          + "&to=" + Integer.toBinaryString(newUiMode)
          + "&cost=" + cost
          + "&source=" + source
          + "&count=" + sCallLimitCounter;
      Log.i(TAG, "update uiMode, " + message);
      ILogger logger = DayNightSettings.getLogger();
      if (logger != null) {
        logger.logCustomEvent("DarkModeUpdateUiMode", message);
      }
    }
    return configuration;
  }

  /**
   * Nothing in this class resets sCallLimitCounter, so after 20 true results isFitCallLimit keeps
   * returning false.
   */
  private static final int CALL_LIMIT = 20;
  private static int sCallLimitCounter = 0;

  // Counts calls and returns false once CALL_LIMIT has been reached.
  public static boolean isFitCallLimit() {
    if (sCallLimitCounter >= CALL_LIMIT) {
      return false;
    }
    sCallLimitCounter ++;
    return true;
  }

  public static LayoutInflater cloneInContextWithDayNightMode(LayoutInflater oriInflater, int dayNightMode) {
    Context oriContext = oriInflater.getContext();
    // With UI_MODE_DEFAULT and no wrapper or local tag, nothing would change, so cloning is skipped.
    if (dayNightMode == DayNightMode.UI_MODE_DEFAULT && !(oriContext instanceof BaseDayNightContextWrapper) && !hasLocalDayNight(oriContext)) {
      return oriInflater;
    }
    return cloneInContextWithDayNightMode(oriInflater, dayNightMode, 0);
  }

  /**
   * The mode is resolved against the inflater's own context; when the wrapper helper returns that
   * same context because the bits already match, the original inflater is returned instead of a
   * clone.
   */
  public static LayoutInflater cloneInContextWithDayNightMode(LayoutInflater oriInflater, int dayNightMode, int theme) {
    Context oriContext = oriInflater.getContext();
    Context target = createDayNightModeContextWrapper(oriContext, getDayNightMode(dayNightMode, oriContext), theme);
    return oriContext == target ? oriInflater : oriInflater.cloneInContext(target);
  }

  /**
   * uiMode must already be a Configuration night value (UI_MODE_NIGHT_YES or NO), not a
   * DayNightMode constant, because it is compared with the masked configuration bits.
   */
  public static boolean isSameConfigUiMode(Context context, int uiMode) {
    int originalUiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return uiMode == originalUiMode;
  }

  /**
   * With no explicit theme, an appcompat ContextThemeWrapper's theme resource is carried over, so
   * the wrapper keeps the same theme.
   */
  public static Context createDayNightModeContextWrapper(Context context, int uiMode, int theme) {
    if (isSameConfigUiMode(context, uiMode)) {
      return context;
    }

    int dayNightModeContextTheme = theme;
    if (dayNightModeContextTheme == 0 && context instanceof ContextThemeWrapper) {
      dayNightModeContextTheme = ((ContextThemeWrapper) context).getThemeResId();
    }
    return DayNightContextWrapper.createDayNightContextWrapper(context, uiMode, dayNightModeContextTheme);
  }

  /**
   * Uses the same theme fallback as above but has no same-mode check, so a new wrapper is made on
   * every call.
   */
  public static Context createDayNightModeContextThemeWrapper(Context context, int uiMode, int theme) {
    int dayNightModeContextTheme = theme;
    if (dayNightModeContextTheme == 0 && context instanceof ContextThemeWrapper) {
      dayNightModeContextTheme = ((ContextThemeWrapper) context).getThemeResId();
    }
    return DayNightContextWrapper.createDayNightContextWrapper(context, uiMode, dayNightModeContextTheme);
  }

  private static int getDayNightMode(int dayNightMode) {
    return getDayNightMode(dayNightMode, null);
  }

  /**
   * A null context skips the wrapper and tag steps, because instanceof is false and
   * getActivityFromContext returns null.
   */
  private static int getDayNightMode(int dayNightMode, Context context) {
    if (dayNightMode == DayNightMode.UI_MODE_DARK) {
      return Configuration.UI_MODE_NIGHT_YES;
    }
    if (dayNightMode == DayNightMode.UI_MODE_LIGHT) {
      return Configuration.UI_MODE_NIGHT_NO;
    }
    if (context instanceof BaseDayNightContextWrapper) {
      return ((BaseDayNightContextWrapper) context).getTargetUiMode();
    }
    // 如果设置了 LocalTag，则使用传进来的 Activity
    if (!sLocalDayNightMap.isEmpty()) {
      Activity activity = getActivityFromContext(context);
      if (activity != null) {
        Integer localConfigWithUiMode = sLocalDayNightMap.get(activity.hashCode());
        if (localConfigWithUiMode != null) {
          return localConfigWithUiMode;
        }
      }
    }
    // 返回全局配置
    return DayNightSettings.isDefaultNightMode() ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
  }

  /**
   * Walks getBaseContext() down the wrapper chain until it reaches an Activity; a chain that ends
   * in a non-wrapper context, or a null context, yields null.
   */
  private static Activity getActivityFromContext(Context context) {
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity)context;
      }
      context = ((ContextWrapper)context).getBaseContext();
    }
    return null;
  }

  /**
   * Only the setter below changes this flag.
   */
  private static boolean sIsHomeCreateBecauseDayNightSwitch = false;

  public static boolean isHomeSplashBecauseDayNightSwitch() {
    return sIsHomeCreateBecauseDayNightSwitch;
  }

  public static void setHomeCreateBecauseDayNightSwitch(boolean isDayNightSwitch) {
    sIsHomeCreateBecauseDayNightSwitch = isDayNightSwitch;
  }
}
