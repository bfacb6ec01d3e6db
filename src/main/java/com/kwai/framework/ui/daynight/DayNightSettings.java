/*
 * Process-wide static store for dark-mode settings, where every SharedPreferences key gets "_"
 * plus the current uid appended. init must run before most methods, because many getters and
 * setters dereference sPrefs or unbox fields that init fills. On the first init in default-enable
 * mode, init turns dark mode on once; otherwise it re-applies the stored choice through
 * AppCompatDelegate. isDefaultNightMode caches the stored flag in sDayNightMode.
 * setDefaultNightMode updates that cache and the preference, notifies the listener on a real
 * change, and re-applies the mode.
 */
package com.kwai.framework.ui.daynight;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.velbeno.utility.Log;
import com.velbeno.utility.TextUtils;

public class DayNightSettings {

  /**
   * Values for initMode. 2 turns dark mode on the first time init runs for a uid key. 1 makes
   * isDefaultNightMode report false and skips the first-tips timestamp. 0 does neither.
   */
  public static final int INIT_MODE_DEFAULT_ENABLE = 2;
  public static final int INIT_MODE_FORCE_LIGHT = 1;
  public static final int INIT_MODE_UNDEFIEND = 0;

  private static final String TAG = "DayNightSettings";

  private static Application sAppContext;
  /**
   * A null value means the flag has not been loaded yet. setDefaultNightMode also uses this to
   * notify the listener only when a previous value is known.
   */
  private static Boolean sDayNightMode;
  private static SharedPreferences sPrefs;
  /**
   * Kept only when the uid at init is "0" or empty, so setDefaultNightMode can fetch the uid again
   * before writing.
   */
  private static UidProvider sUidProvider;
  /**
   * Suffix of every preference key, so each uid has its own stored values.
   */
  private static String sUid;
  private static int sInitMode;
  private static ILogger sLoggerImpl;
  private static boolean sIsWhiteComment;
  private static Boolean sHasDarkModeSettingsEntrance; //是否有提供渠道给用户设置是否打开暗黑模式
  private static IDayNightChangeListener sDayNightChangeListenerImpl;
  /**
   * A snapshot taken once in init and not refreshed afterwards.
   */
  private static boolean sIsSystemNight;

  public static void init(Application app, SharedPreferences preferences,
                          UidProvider uidProvider, int initMode, boolean whiteComment,
                          boolean hasSettingEntrance, ILogger logger, IDayNightChangeListener impl) {
    sAppContext = app;
    sPrefs = preferences;
    sUid = uidProvider.getUid();
    // With uid "0", keys look like "dayNightMode_0", and the provider is kept so later writes can
    // switch to a newer uid.
    if ("0".equals(sUid) || TextUtils.isEmpty(sUid)) {
      sUidProvider = uidProvider;
    }

    Log.i(TAG, "init uid=" + sUid + ", initMode=" + initMode);

    sInitMode = initMode;
    sLoggerImpl = logger;
    sDayNightChangeListenerImpl = impl;
    sIsWhiteComment = whiteComment;
    sHasDarkModeSettingsEntrance = hasSettingEntrance;
    sIsSystemNight = DayNightUtil.isSameConfigUiMode(sAppContext, Configuration.UI_MODE_NIGHT_YES);

    // On the first default-enable init for this uid key, dark mode is turned on and the switch
    // time is recorded. The done marker is set so later inits take the else branch and honor the
    // user's stored choice.
    if (initMode == INIT_MODE_DEFAULT_ENABLE && !isSetupedDefaultEnable()) {
      setDefaultNightMode(true);
      setSwitchTimeStamp(System.currentTimeMillis());
      setSetupedDefaultEnable();
    } else {
      // Re-applies the stored choice, which is false when initMode is force-light.
      applyDayNight(isDefaultNightMode());
      DayNightUtil.updateUiModeIfNessesary(sAppContext, DayNightUtil.SOURCE_10);
    }
    // Writes the first-tips timestamp only while it is still 0, so later inits keep the original
    // time.
    if (sInitMode != INIT_MODE_FORCE_LIGHT && getFirstTimeShowDarkModeGuideTips() == 0) {
      setFirstTimeShowDarkModeGuideTips(System.currentTimeMillis());
    }
  }

  static Application getAppContext() {
    return sAppContext;
  }

  public static ILogger getLogger() {
    return sLoggerImpl;
  }

  /**
   * 判断是否有日夜间设置入口
   *
   * @return true 有入口
   */
  public static boolean hasDarkModeSettingsEntrance() {
    // The field is a Boolean that is unboxed here, so calling this before init throws a
    // NullPointerException.
    return sHasDarkModeSettingsEntrance;
  }

  /**
   * 代表是否开启日夜间模式
   *
   * @return true 开启
   */
  public static boolean isDefaultNightMode() {
    // Force-light returns before the cache and preferences are consulted.
    if (sInitMode == INIT_MODE_FORCE_LIGHT) {
      return false;
    }
    if (sDayNightMode != null) {
      return sDayNightMode;
    }
    if (sPrefs == null) {
      return false;
    }
    // Read once and cached. Later reads ignore preference changes made outside
    // setDefaultNightMode, and the key uses the uid at the time of this read.
    sDayNightMode = sPrefs.getBoolean(generateFieldKey("dayNightMode"), false);
    return sDayNightMode;
  }

  /**
   * 是否为白色的评论界面
   *
   * @return 返回为是否应用白色的评论背景
   */
  public static boolean isWhiteComment() {
    return sIsWhiteComment;
  }

  /**
   * 是否为白色评论界面，并且夜间模式已开启
   *
   * @return 白色评论并且夜间模式开启时为true
   */
  public static boolean isNightModeWithWhiteComment() {
    return sIsWhiteComment && isDefaultNightMode();
  }

  /**
   * 系统是否开启夜间模式
   *
   * @return true 开启
   */
  public static boolean isSystemNight() {
    return sIsSystemNight;
  }

  /**
   * 设置日夜间模式
   *
   * @param enable true 开启
   */
  public static void setDefaultNightMode(boolean enable) {
    // The uid is refreshed before any key is built, so the write below lands under the current
    // uid.
    if (sUidProvider != null) {
      final String uid = sUidProvider.getUid();
      sUid = uid;
    }
    if (sDayNightChangeListenerImpl != null) {
      // The listener fires only on a change from a known value. A first set while the cache is
      // still null notifies nothing.
      if (sDayNightMode != null && enable != sDayNightMode) {
        sDayNightChangeListenerImpl.onDayNightChanged(enable);
      }
    }
    // The cache is updated before the asynchronous apply() write, so readers see the new value at
    // once.
    sDayNightMode = enable;
    sPrefs.edit().putBoolean(generateFieldKey("dayNightMode"), enable).apply();
    applyDayNight(enable);
    DayNightUtil.updateUiModeIfNessesary(sAppContext, DayNightUtil.SOURCE_12);
  }

  /**
   * 获取弹出对话框提示用户日夜间开关的次数
   *
   * @return 次数
   */
  public static int getGuideDialogShowedCount() {
    if (sPrefs == null) return 0;
    return sPrefs.getInt(generateFieldKey("guideDialogShowedCount"), 0);
  }

  /**
   * 应用日夜间模式
   *
   * @param darkMode 是否是夜间模式
   */
  public static void applyDayNight(boolean darkMode) {
    Log.i(TAG, "applyDayNight: " + darkMode);
    if (darkMode) {
      // Only the dark branch marks the flag, and nothing in this method resets it to false.
      setAppliedDarkMode(true);
      // Sets the process-wide AppCompat default night mode, not a per-activity one.
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    } else {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
  }

  /**
   * 是否显示过暗黑模式引导对话框
   *
   * @return true 显示过
   */
  public static boolean isShowedDarkModeGuideDialog() {
    // There is no null check on sPrefs, so this requires init to have run.
    return sPrefs.getBoolean(generateFieldKey("isShowedDarkModeGuideDialog"), false);
  }

  /**
   * 设置提示用户日夜间开关的次数
   *
   * @param count 次数
   */
  public static void setGuideDialogShowedCount(int count) {
    sPrefs.edit().putInt(generateFieldKey("guideDialogShowedCount"), count).apply();
  }

  /**
   * 最后一次引导对话框出现的时间
   *
   * @return 最后一次显示的时间戳
   */
  public static long getGuideDialogLastShowedTimeStamp() {
    return sPrefs.getLong(generateFieldKey("guideDialogLastShowedTimeStamp"), 0);
  }

  /**
   * 设置最后一次引导对话框出现的时间
   *
   * @param ts 最后一次显示的时间戳
   */
  public static void setGuideDialogLastShowedTimeStamp(long ts) {
    sPrefs.edit().putLong(generateFieldKey("guideDialogLastShowedTimeStamp"), ts).apply();
  }

  /**
   * 是否已经应用过暗黑模式
   *
   * @return true 进行过
   */
  public static boolean haveAppliedDarkMode() {
    return sPrefs.getBoolean(generateFieldKey("haveAppliedDarkMode"), false);
  }

  /**
   * 设置已经应用暗黑模式
   *
   * @param haveAppliedDarkMode 是否进行过
   */
  public static void setAppliedDarkMode(boolean haveAppliedDarkMode) {
    sPrefs.edit().putBoolean(generateFieldKey("haveAppliedDarkMode"), haveAppliedDarkMode).apply();
  }

  /**
   * 是否已经进行过默认的切换行为
   *
   * @return true 进行过了
   */
  public static boolean isSetupedDefaultEnable() {
    return sPrefs.getBoolean(generateFieldKey("isSetupedDefaultEnable"), false);
  }

  /**
   * Called only from init, after default-enable has turned dark mode on.
   */
  private static void setSetupedDefaultEnable() {
    sPrefs.edit().putBoolean(generateFieldKey("isSetupedDefaultEnable"), true).apply();
  }

  /**
   * 获取最后一次日夜间切换的时间戳
   *
   * @return 时间戳
   */
  public static long getSwitchTimeStamp() {
    if (sPrefs == null) {
      return 0;
    }
    return sPrefs.getLong(generateFieldKey("lastSwitchTimestamp"), 0);
  }

  /**
   * 设置最后一次日夜间切换的时间戳
   *
   * @param timeStamp 时间戳
   */
  public static void setSwitchTimeStamp(long timeStamp) {
    sPrefs.edit().putLong(generateFieldKey("lastSwitchTimestamp"), timeStamp).apply();
  }

  /**
   * 获取日夜间Tips最后一次显示的时间戳
   *
   * @return time
   */
  public static long getDarkModeGuideTipsLastShowTime() {
    if (sPrefs == null) {
      return 0;
    }
    return sPrefs.getLong(generateFieldKey("darkModeGuideTipsLastShowTime"), 0);
  }

  /**
   * 设置日夜间Tips最后一次显示的时间戳
   *
   * @param time time
   */
  public static void setDarkModeGuideTipsLastShowTime(long time) {
    if (sPrefs != null) {
      sPrefs.edit().putLong(generateFieldKey("darkModeGuideTipsLastShowTime"), time).apply();
    }
  }

  /**
   * 获取第一次显示暗黑模式引导Tips的时间戳
   *
   * @return 时间戳
   */
  public static long getFirstTimeShowDarkModeGuideTips() {
    if (sPrefs == null) {
      return 0;
    }
    return sPrefs.getLong(generateFieldKey("firstTimeShowDarkModeGuideTips"), 0);
  }

  /**
   * 设置第一次显示暗黑模式引导Tips的时间戳
   *
   * @param time 时间戳
   */
  public static void setFirstTimeShowDarkModeGuideTips(long time) {
    if (sPrefs != null) {
      sPrefs.edit().putLong(generateFieldKey("firstTimeShowDarkModeGuideTips"), time).apply();
    }
  }

  /**
   * 设置日夜间Tips显示次数
   *
   * @param count count
   */
  public static void setDarkModeGuideTipsShownTimes(int count) {
    sPrefs.edit().putInt(generateFieldKey("darkModeGuideTipsShownTimes"), count).apply();
  }

  /**
   * 获取日夜间Tips显示次数
   *
   * @return count
   */
  public static int getDarkModeGuideTipsShownTimes() {
    if (sPrefs == null) {
      return 0;
    }
    return sPrefs.getInt(generateFieldKey("darkModeGuideTipsShownTimes"), 0);
  }

  private static String generateFieldKey(String name) {
    // For example, name "dayNightMode" and uid "123" give "dayNightMode_123". Before init, sUid is
    // null and the key becomes "dayNightMode_null".
    return name + "_" + sUid;
  }

  public interface UidProvider {
    String getUid();
  }

}
