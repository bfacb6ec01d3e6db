/*
 * Binds SpeakerRepository to DefaultSpeakerRepository; the binding is unscoped, so reuse depends
 * on how DefaultSpeakerRepository itself is provided.
 */
package com.kwai.library.meeting.core.di

import com.kwai.library.meeting.core.repository.DefaultSpeakerRepository
import com.kwai.library.meeting.core.repository.SpeakerRepository
import dagger.Binds
import dagger.Module

@Module
abstract class SpeakerRepositoryModule {
    @Binds
    abstract fun provideSpeakerRepository(repository: DefaultSpeakerRepository): SpeakerRepository
}
