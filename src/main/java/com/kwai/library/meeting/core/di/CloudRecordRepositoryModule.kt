/*
 * Lets Dagger inject CloudRecordRepository by supplying DefaultCloudRecordRepository; the binding
 * is unscoped, so any sharing comes from the implementation's own binding.
 */
package com.kwai.library.meeting.core.di

import com.kwai.library.meeting.core.repository.CloudRecordRepository
import com.kwai.library.meeting.core.repository.DefaultCloudRecordRepository
import dagger.Binds
import dagger.Module

@Module
abstract class CloudRecordRepositoryModule {
    @Binds
    abstract fun provideCloudRecordRepository(repository: DefaultCloudRecordRepository): CloudRecordRepository
}
