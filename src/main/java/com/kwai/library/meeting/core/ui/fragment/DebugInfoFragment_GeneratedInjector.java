package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link DebugInfoFragment}.
 */
public interface DebugInfoFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing DebugInfoFragment.
   */
  void injectDebugInfoFragment(DebugInfoFragment debugInfoFragment);
}
