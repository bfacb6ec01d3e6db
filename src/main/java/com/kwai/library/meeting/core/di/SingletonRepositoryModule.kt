/*
 * Binds SingletonRepository to DefaultSingletonRepository under Singleton scope, so the whole
 * component shares a single repository instance rather than creating one per injection.
 */
package com.kwai.library.meeting.core.di

import com.kwai.library.meeting.core.repository.DefaultSingletonRepository
import com.kwai.library.meeting.core.repository.SingletonRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class SingletonRepositoryModule {
    @Singleton
    @Binds
    abstract fun provideSingletonRepository(repository: DefaultSingletonRepository): SingletonRepository
}
