/*
 * Maps ConferenceScheduleRepository requests onto DefaultConferenceScheduleRepository; no scope is
 * set here, so whether callers share one instance is decided by the implementation's own binding.
 */
package com.kwai.library.meeting.core.di

import com.kwai.library.meeting.core.repository.ConferenceScheduleRepository
import com.kwai.library.meeting.core.repository.DefaultConferenceScheduleRepository
import dagger.Binds
import dagger.Module

@Module
abstract class ConferenceScheduleRepositoryModule {
    @Binds
    abstract fun provideConferenceScheduleRepository(repository: DefaultConferenceScheduleRepository):
        ConferenceScheduleRepository
}
