package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link ParticipantsPageFragment}.
 */
public interface ParticipantsPageFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing ParticipantsPageFragment.
   */
  void injectParticipantsPageFragment(ParticipantsPageFragment participantsPageFragment);
}
