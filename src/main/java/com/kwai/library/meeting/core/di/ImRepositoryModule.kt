/*
 * Binds ImRepository to DefaultImRepository under Singleton scope, so every injection point in the
 * component receives the same repository instance.
 */
package com.kwai.library.meeting.core.di

import com.kwai.library.meeting.core.repository.DefaultImRepository
import com.kwai.library.meeting.core.repository.ImRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class ImRepositoryModule {
    @Singleton
    @Binds
    abstract fun provideImRepository(repository: DefaultImRepository): ImRepository
}
