/*
 * Binds DeviceRepository to DefaultDeviceRepository; the binding is unscoped, so reuse depends on
 * how DefaultDeviceRepository itself is provided.
 */
package com.kwai.library.meeting.core.di

import com.kwai.library.meeting.core.repository.DefaultDeviceRepository
import com.kwai.library.meeting.core.repository.DeviceRepository
import dagger.Binds
import dagger.Module

@Module
abstract class DeviceRepositoryModule {
    @Binds
    abstract fun provideDeviceRepository(repository: DefaultDeviceRepository): DeviceRepository
}
