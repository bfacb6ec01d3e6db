package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link JoinFragment}.
 */
public interface JoinFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing JoinFragment.
   */
  void injectJoinFragment(JoinFragment joinFragment);
}
