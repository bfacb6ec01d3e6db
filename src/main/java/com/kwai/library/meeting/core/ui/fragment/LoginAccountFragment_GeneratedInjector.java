package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link LoginAccountFragment}.
 */
public interface LoginAccountFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing LoginAccountFragment.
   */
  void injectLoginAccountFragment(LoginAccountFragment loginAccountFragment);
}
