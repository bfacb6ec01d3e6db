/*
 * Creates MoreViewModel objects from a ChatRepository provider; get() resolves the provider and
 * hands the result to newInstance, which calls the constructor.
 */
package com.kwai.library.meeting.core.viewmodels;

import com.kwai.library.meeting.core.repository.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreViewModel_Factory implements Factory<MoreViewModel> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public MoreViewModel_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public MoreViewModel get() {
    // A fresh view model is returned on each call, built with whatever repository the provider
    // returns at that time.
    return newInstance(chatRepositoryProvider.get());
  }

  public static MoreViewModel_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new MoreViewModel_Factory(chatRepositoryProvider);
  }

  public static MoreViewModel newInstance(ChatRepository chatRepository) {
    return new MoreViewModel(chatRepository);
  }
}
