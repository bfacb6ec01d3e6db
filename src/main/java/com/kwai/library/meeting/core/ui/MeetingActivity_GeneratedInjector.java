package com.kwai.library.meeting.core.ui;

/**
 * A generated injector to be used by {@link MeetingActivity}.
 */
public interface MeetingActivity_GeneratedInjector {
  /**
   * Fills the injected members of an already created MeetingActivity.
   */
  void injectMeetingActivity(MeetingActivity meetingActivity);
}
