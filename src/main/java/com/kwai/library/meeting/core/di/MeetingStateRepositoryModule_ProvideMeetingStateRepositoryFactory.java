/*
 * Supplies MeetingStateRepository instances to the dependency graph by calling
 * MeetingStateRepositoryModule. Both get() and the static helper call the module's provide method
 * on every request, and this class keeps no instance of its own. A null result is rejected by
 * Dagger's Preconditions with a NullPointerException.
 */
package com.kwai.library.meeting.core.di;

import com.kwai.library.meeting.core.repository.MeetingStateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeetingStateRepositoryModule_ProvideMeetingStateRepositoryFactory implements Factory<MeetingStateRepository> {
  private final MeetingStateRepositoryModule module;

  public MeetingStateRepositoryModule_ProvideMeetingStateRepositoryFactory(
      MeetingStateRepositoryModule module) {
    this.module = module;
  }

  @Override
  public MeetingStateRepository get() {
    return provideMeetingStateRepository(module);
  }

  public static MeetingStateRepositoryModule_ProvideMeetingStateRepositoryFactory create(
      MeetingStateRepositoryModule module) {
    return new MeetingStateRepositoryModule_ProvideMeetingStateRepositoryFactory(module);
  }

  public static MeetingStateRepository provideMeetingStateRepository(
      MeetingStateRepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMeetingStateRepository());
  }
}
