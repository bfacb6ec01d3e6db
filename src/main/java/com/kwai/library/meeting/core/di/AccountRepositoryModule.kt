/*
 * Binds AccountRepository to DefaultAccountRepository, and the Singleton scope makes the component
 * hand out one shared instance to every injection point.
 */
package com.kwai.library.meeting.core.di

import com.kwai.library.meeting.core.repository.AccountRepository
import com.kwai.library.meeting.core.repository.DefaultAccountRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class AccountRepositoryModule {
    @Singleton
    @Binds
    abstract fun provideAccountRepository(repository: DefaultAccountRepository): AccountRepository
}
