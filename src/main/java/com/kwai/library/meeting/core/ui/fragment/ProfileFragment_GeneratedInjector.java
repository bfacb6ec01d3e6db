package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link ProfileFragment}.
 */
public interface ProfileFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing ProfileFragment.
   */
  void injectProfileFragment(ProfileFragment profileFragment);
}
