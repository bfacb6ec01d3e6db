package com.kwai.library.meeting.core.ui.fragment;

/**
 * A generated injector to be used by {@link ConferenceInviteMemberFragment}.
 */
public interface ConferenceInviteMemberFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing ConferenceInviteMemberFragment.
   */
  void injectConferenceInviteMemberFragment(
      ConferenceInviteMemberFragment conferenceInviteMemberFragment);
}
