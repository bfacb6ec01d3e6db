package com.kwai.library.meeting.core.ui;

/**
 * A generated injector to be used by {@link LaunchActivity}.
 */
public interface LaunchActivity_GeneratedInjector {
  /**
   * Fills the injected members of an already created LaunchActivity.
   */
  void injectLaunchActivity(LaunchActivity launchActivity);
}
