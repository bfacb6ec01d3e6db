/*
 * Supplies ChatViewModel to Dagger. create stores the chat and conference repository providers,
 * and get resolves both and passes them to newInstance, which calls the constructor.
 */
package com.kwai.library.meeting.core.viewmodels;

import com.kwai.library.meeting.core.repository.ChatRepository;
import com.kwai.library.meeting.core.repository.ConferenceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<ConferenceRepository> conferenceRepositoryProvider;

  /**
   * Keeps the providers as they are; neither one is asked for a value until get runs.
   */
  public ChatViewModel_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<ConferenceRepository> conferenceRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.conferenceRepositoryProvider = conferenceRepositoryProvider;
  }

  @Override
  public ChatViewModel get() {
    // Both providers are queried on every call, so each get returns a distinct ChatViewModel.
    return newInstance(chatRepositoryProvider.get(), conferenceRepositoryProvider.get());
  }

  public static ChatViewModel_Factory create(Provider<ChatRepository> chatRepositoryProvider,
      Provider<ConferenceRepository> conferenceRepositoryProvider) {
    return new ChatViewModel_Factory(chatRepositoryProvider, conferenceRepositoryProvider);
  }

  /**
   * The arguments follow the ChatViewModel constructor order: the chat repository first, then the
   * conference repository.
   */
  public static ChatViewModel newInstance(ChatRepository chatRepository,
      ConferenceRepository conferenceRepository) {
    return new ChatViewModel(chatRepository, conferenceRepository);
  }
}
