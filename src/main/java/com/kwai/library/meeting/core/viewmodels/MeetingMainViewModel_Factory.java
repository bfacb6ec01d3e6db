/*
 * Assembles MeetingMainViewModel objects from four providers. get() resolves the conference, user,
 * speaker and meeting-state repositories and passes them to newInstance, which calls the
 * constructor with them in that order. create() builds the factory from the same four providers,
 * and newInstance also serves callers that already hold the repositories.
 */
package com.kwai.library.meeting.core.viewmodels;

import com.kwai.library.meeting.core.repository.ConferenceRepository;
import com.kwai.library.meeting.core.repository.MeetingStateRepository;
import com.kwai.library.meeting.core.repository.SpeakerRepository;
import com.kwai.library.meeting.core.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingMainViewModel_Factory implements Factory<MeetingMainViewModel> {
  /**
   * The four provider fields are kept unresolved, so no repository is obtained until get() runs.
   */
  private final Provider<ConferenceRepository> conferenceRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SpeakerRepository> speakerRepositoryProvider;

  private final Provider<MeetingStateRepository> meetingStateRepositoryProvider;

  public MeetingMainViewModel_Factory(Provider<ConferenceRepository> conferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SpeakerRepository> speakerRepositoryProvider,
      Provider<MeetingStateRepository> meetingStateRepositoryProvider) {
    this.conferenceRepositoryProvider = conferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.speakerRepositoryProvider = speakerRepositoryProvider;
    this.meetingStateRepositoryProvider = meetingStateRepositoryProvider;
  }

  @Override
  public MeetingMainViewModel get() {
    // Each call asks all four providers, left to right, and returns a new view model. If one
    // provider throws, the later ones are not asked and no view model is made.
    return newInstance(conferenceRepositoryProvider.get(), userRepositoryProvider.get(), speakerRepositoryProvider.get(), meetingStateRepositoryProvider.get());
  }

  public static MeetingMainViewModel_Factory create(
      Provider<ConferenceRepository> conferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SpeakerRepository> speakerRepositoryProvider,
      Provider<MeetingStateRepository> meetingStateRepositoryProvider) {
    return new MeetingMainViewModel_Factory(conferenceRepositoryProvider, userRepositoryProvider, speakerRepositoryProvider, meetingStateRepositoryProvider);
  }

  /**
   * Argument order mirrors the constructor; since all four types differ, a misordered call fails
   * to compile.
   */
  public static MeetingMainViewModel newInstance(
      ConferenceRepository conferenceRepository, UserRepository userRepository,
      SpeakerRepository speakerRepository, MeetingStateRepository meetingStateRepository) {
    return new MeetingMainViewModel(conferenceRepository, userRepository, speakerRepository, meetingStateRepository);
  }
}
