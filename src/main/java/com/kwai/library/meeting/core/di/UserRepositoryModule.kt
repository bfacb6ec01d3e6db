/*
 * Binds UserRepository to DefaultUserRepository; the binding is unscoped, so reuse depends on how
 * DefaultUserRepository itself is provided.
 */
package com.kwai.library.meeting.core.di

import com.kwai.library.meeting.core.repository.DefaultUserRepository
import com.kwai.library.meeting.core.repository.UserRepository
import dagger.Binds
import dagger.Module

@Module
abstract class UserRepositoryModule {
    @Binds
    abstract fun provideUserRepository(repository: DefaultUserRepository): UserRepository
}
