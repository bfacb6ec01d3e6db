package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link StartFragment}.
 */
public interface StartFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing StartFragment.
   */
  void injectStartFragment(StartFragment startFragment);
}
