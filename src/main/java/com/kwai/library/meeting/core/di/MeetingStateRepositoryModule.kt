/*
 * Creates a fresh MeetingStateRepository on every injection, because this provider is unscoped and
 * calls the constructor directly.
 */
package com.kwai.library.meeting.core.di

import com.kwai.library.meeting.core.repository.MeetingStateRepository
import dagger.Module
import dagger.Provides

@Module
class MeetingStateRepositoryModule {
    @Provides
    fun provideMeetingStateRepository() = MeetingStateRepository()
}
