package com.kwai.library.meeting.core.debug;

/**
 * A generated injector to be used by {@link DebugSettingActivity}.
 */
public interface DebugSettingActivity_GeneratedInjector {
  /**
   * Fills the injected members of an already created DebugSettingActivity.
   */
  void injectDebugSettingActivity(DebugSettingActivity debugSettingActivity);
}
