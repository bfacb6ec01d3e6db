/*
 * Binds DebugSettingRepository to DefaultDebugSettingRepository under Singleton scope, so every
 * consumer in the component works with the same debug-setting repository instance.
 */
package com.kwai.library.meeting.core.di

import com.kwai.library.meeting.core.debug.DebugSettingRepository
import com.kwai.library.meeting.core.debug.DefaultDebugSettingRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class DebugSettingRepositoryModule {
    @Singleton
    @Binds
    abstract fun provideDebugSettingRepository(repository: DefaultDebugSettingRepository): DebugSettingRepository
}
