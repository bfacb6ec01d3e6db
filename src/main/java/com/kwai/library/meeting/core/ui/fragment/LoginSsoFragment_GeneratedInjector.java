package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link LoginSsoFragment}.
 */
public interface LoginSsoFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing LoginSsoFragment.
   */
  void injectLoginSsoFragment(LoginSsoFragment loginSsoFragment);
}
