package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link LoginPhoneFragment}.
 */
public interface LoginPhoneFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing LoginPhoneFragment.
   */
  void injectLoginPhoneFragment(LoginPhoneFragment loginPhoneFragment);
}
