/*
 * Maps ConferenceRepository requests onto DefaultConferenceRepository; no scope is set here, so
 * whether instances are shared is decided by the implementation's binding.
 */
package com.kwai.library.meeting.core.di

import com.kwai.library.meeting.core.repository.ConferenceRepository
import com.kwai.library.meeting.core.repository.DefaultConferenceRepository
import dagger.Binds
import dagger.Module

@Module
abstract class ConferenceRepositoryModule {
    @Binds
    abstract fun provideConferenceRepository(repository: DefaultConferenceRepository): ConferenceRepository
}
