package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link ConferenceScheduleDetailFragment}.
 */
public interface ConferenceScheduleDetailFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing ConferenceScheduleDetailFragment.
   */
  void injectConferenceScheduleDetailFragment(
      ConferenceScheduleDetailFragment conferenceScheduleDetailFragment);
}
