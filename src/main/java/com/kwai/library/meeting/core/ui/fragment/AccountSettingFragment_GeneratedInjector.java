package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link AccountSettingFragment}.
 */
public interface AccountSettingFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing AccountSettingFragment.
   */
  void injectAccountSettingFragment(AccountSettingFragment accountSettingFragment);
}
