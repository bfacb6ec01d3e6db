package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link MeetingFragment}.
 */
public interface MeetingFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing MeetingFragment.
   */
  void injectMeetingFragment(MeetingFragment meetingFragment);
}
