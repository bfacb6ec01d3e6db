/*
 * Constructs ConferenceScheduleViewModel for Dagger from a schedule repository provider and a
 * UserDataSource provider. create stores them, and get resolves both and passes them to
 * newInstance, which calls the constructor.
 */
package com.kwai.library.meeting.core.viewmodels;

import com.kwai.library.meeting.core.data.UserDataSource;
import com.kwai.library.meeting.core.repository.ConferenceScheduleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConferenceScheduleViewModel_Factory implements Factory<ConferenceScheduleViewModel> {
  private final Provider<ConferenceScheduleRepository> scheduleRepositoryProvider;

  /**
   * Unlike the other factories here, this dependency is a data source rather than a repository.
   */
  private final Provider<UserDataSource> userDataSourceProvider;

  public ConferenceScheduleViewModel_Factory(
      Provider<ConferenceScheduleRepository> scheduleRepositoryProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public ConferenceScheduleViewModel get() {
    // Each call asks both providers again and returns a new view model.
    return newInstance(scheduleRepositoryProvider.get(), userDataSourceProvider.get());
  }

  public static ConferenceScheduleViewModel_Factory create(
      Provider<ConferenceScheduleRepository> scheduleRepositoryProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    return new ConferenceScheduleViewModel_Factory(scheduleRepositoryProvider, userDataSourceProvider);
  }

  /**
   * Takes the schedule repository first and the user data source second, matching the constructor,
   * so it can build the view model without any providers.
   */
  public static ConferenceScheduleViewModel newInstance(
      ConferenceScheduleRepository scheduleRepository, UserDataSource userDataSource) {
    return new ConferenceScheduleViewModel(scheduleRepository, userDataSource);
  }
}
