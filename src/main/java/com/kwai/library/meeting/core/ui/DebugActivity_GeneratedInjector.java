package com.kwai.library.meeting.core.ui;

/**
 * A generated injector to be used by {@link DebugActivity}.
 */
public interface DebugActivity_GeneratedInjector {
  /**
   * Fills the injected members of an already created DebugActivity.
   */
  void injectDebugActivity(DebugActivity debugActivity);
}
