/*
 * Declares the single method that injects a MeetingApplication; SingletonC implements it.
 */
package com.kwai.library.meeting;

public interface MeetingApplication_GeneratedInjector {
  void injectMeetingApplication(MeetingApplication meetingApplication);
}
