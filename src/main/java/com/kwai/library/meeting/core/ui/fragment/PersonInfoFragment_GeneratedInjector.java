package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link PersonInfoFragment}.
 */
public interface PersonInfoFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing PersonInfoFragment.
   */
  void injectPersonInfoFragment(PersonInfoFragment personInfoFragment);
}
