package com.kwai.library.meeting.core.ui;

/**
 * A generated injector to be used by {@link LoginActivity}.
 */
public interface LoginActivity_GeneratedInjector {
  /**
   * Fills the injected members of an already created LoginActivity.
   */
  void injectLoginActivity(LoginActivity loginActivity);
}
