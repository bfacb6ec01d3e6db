package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link ConferenceScheduleEditFragment}.
 */
public interface ConferenceScheduleEditFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing ConferenceScheduleEditFragment.
   */
  void injectConferenceScheduleEditFragment(
      ConferenceScheduleEditFragment conferenceScheduleEditFragment);
}
