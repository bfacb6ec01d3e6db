package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link AccountInfoFragment}.
 */
public interface AccountInfoFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing AccountInfoFragment.
   */
  void injectAccountInfoFragment(AccountInfoFragment accountInfoFragment);
}
