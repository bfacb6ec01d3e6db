/*
 * Creates InteractiveViewModel objects from a single MeetingStateRepository provider; get()
 * resolves the provider and forwards to newInstance, which calls the constructor.
 */
package com.kwai.library.meeting.core.viewmodels;

import com.kwai.library.meeting.core.repository.MeetingStateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractiveViewModel_Factory implements Factory<InteractiveViewModel> {
  private final Provider<MeetingStateRepository> meetingStateRepositoryProvider;

  public InteractiveViewModel_Factory(
      Provider<MeetingStateRepository> meetingStateRepositoryProvider) {
    this.meetingStateRepositoryProvider = meetingStateRepositoryProvider;
  }

  @Override
  public InteractiveViewModel get() {
    // The repository is requested anew on every call, and each call returns a fresh view model, so
    // whether the repository is shared depends on how the provider is scoped.
    return newInstance(meetingStateRepositoryProvider.get());
  }

  public static InteractiveViewModel_Factory create(
      Provider<MeetingStateRepository> meetingStateRepositoryProvider) {
    return new InteractiveViewModel_Factory(meetingStateRepositoryProvider);
  }

  public static InteractiveViewModel newInstance(MeetingStateRepository meetingStateRepository) {
    return new InteractiveViewModel(meetingStateRepository);
  }
}
