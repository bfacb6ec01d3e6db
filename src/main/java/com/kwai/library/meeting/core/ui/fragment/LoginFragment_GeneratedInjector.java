package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link LoginFragment}.
 */
public interface LoginFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing LoginFragment.
   */
  void injectLoginFragment(LoginFragment loginFragment);
}
