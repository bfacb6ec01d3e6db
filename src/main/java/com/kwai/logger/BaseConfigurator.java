/*
 * Holds the logger's current remote config, parsed from JSON strings that the Azeroth config
 * manager delivers for the "obiwan" SDK name once init has registered the callback. Each delivery
 * may replace the stored config and passes any action task list to the TaskListener given to init.
 * Listeners are kept per ConfigItem in copy-on-write sets inside a lock-guarded EnumMap, and only
 * CHECK_INTERVAL listeners are notified, only when the interval changes.
 */
package com.kwai.logger;

import android.text.TextUtils;
import android.util.Log;

import com.kwai.logger.http.Gsons;
import com.kwai.logger.internal.TaskListener;
import com.kwai.logger.model.ObiwanConfig;
import com.kwai.logger.utils.Optional;
import com.kwai.middleware.azeroth.Azeroth;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BaseConfigurator {
  private static final String TAG = "BaseConfigurator";

  public static final String SDK_NAME = "obiwan";

  private static final int INIT_SET_CAP = 4;
  private static final int INIT_CAP = 8;

  private static final Object LISTENER_LOCK = new Object();
  private static final EnumMap<ConfigItem, Set<ConfigUpdateListener>> sListeners =
      new EnumMap<>(ConfigItem.class);

  /**
   * Starts as a default Config and is only replaced with non-null configs, so getConfig never
   * returns null.
   */
  private static ObiwanConfig.Config sBaseConfig = new ObiwanConfig.Config();

  public static void init(TaskListener listener) {
    Azeroth.get()
        .getConfigManager()
        .addConfigChangeListener(
            SDK_NAME,
            s -> {
              Log.d(TAG, "received config:" + s);
              if (TextUtils.isEmpty(s)) return;
              ObiwanConfig config;
              try {
                config = Gsons.KWAI_GSON.fromJson(s, ObiwanConfig.class);
              } catch (Exception e) {
                KwaiLog.e(TAG, "parse start up config:", e);
                config = new ObiwanConfig();
              }
              if (config.config != null) {
                udpateConfig(config.config);
              }
              if (config.action != null) {
                listener.onAction(config.action.taskList);
              }
            });
  }

  private static void udpateConfig(ObiwanConfig.Config config) {
    // Listeners run before sBaseConfig is replaced, so a listener calling getConfig still sees the
    // old config.
    if (config.checkInterval != sBaseConfig.checkInterval) {
      // check interval 变更
      Set<ConfigUpdateListener> listeners;
      synchronized (LISTENER_LOCK) {
        // The set is read under the lock but iterated outside it, which copy-on-write sets allow
        // while others register or unregister.
        listeners = sListeners.get(ConfigItem.CHECK_INTERVAL);
      }
      for (ConfigUpdateListener listener :
          Optional.of(listeners).or(Collections.<ConfigUpdateListener>emptySet())) {
        listener.onUpdate();
      }
    }
    sBaseConfig = config;
  }

  public static ObiwanConfig.Config getConfig() {
    return sBaseConfig;
  }

  public static void registerConfigUpdateListener(
      ConfigItem configItem, ConfigUpdateListener listener) {
    synchronized (LISTENER_LOCK) {
      Set<ConfigUpdateListener> set = sListeners.get(configItem);
      // Sets are created lazily, so an item with no registrations has no entry and notification
      // iterates an empty set.
      if (set == null) {
        set = new CopyOnWriteArraySet<>();
        sListeners.put(configItem, set);
      }
      set.add(listener);
    }
  }

  public static void unregisterConfigUpdateListener(
      ConfigItem configItem, ConfigUpdateListener listener) {
    Set<ConfigUpdateListener> set;
    synchronized (LISTENER_LOCK) {
      set = sListeners.get(configItem);
    }
    if (set == null) return;
    set.remove(listener);
  }

  public interface ConfigUpdateListener {
    void onUpdate();
  }

  public enum ConfigItem {
    CHECK_INTERVAL,
    RETRY_DELAY
  }
}
