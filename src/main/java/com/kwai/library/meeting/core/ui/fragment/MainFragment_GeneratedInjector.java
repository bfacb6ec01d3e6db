package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link MainFragment}.
 */
public interface MainFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing MainFragment.
   */
  void injectMainFragment(MainFragment mainFragment);
}
