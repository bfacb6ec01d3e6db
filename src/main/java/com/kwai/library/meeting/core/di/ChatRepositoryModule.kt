/*
 * Binds ChatRepository to DefaultChatRepository; this binding has no scope, so reuse depends on
 * how DefaultChatRepository itself is provided.
 */
package com.kwai.library.meeting.core.di

import com.kwai.library.meeting.core.repository.ChatRepository
import com.kwai.library.meeting.core.repository.DefaultChatRepository
import dagger.Binds
import dagger.Module

@Module
abstract class ChatRepositoryModule {
    @Binds
    abstract fun provideChatRepository(repository: DefaultChatRepository): ChatRepository
}
