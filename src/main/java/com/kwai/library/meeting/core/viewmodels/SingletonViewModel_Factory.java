/*
 * Creates SingletonViewModel instances for Dagger from a SingletonRepository. The stored Provider
 * is queried on each get, so every call constructs a new view model around whatever repository
 * that provider returns. The static create and newInstance let other factories build this factory
 * or the view model directly.
 */
package com.kwai.library.meeting.core.viewmodels;

import com.kwai.library.meeting.core.repository.SingletonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingletonViewModel_Factory implements Factory<SingletonViewModel> {
  private final Provider<SingletonRepository> singletonRepositoryProvider;

  public SingletonViewModel_Factory(Provider<SingletonRepository> singletonRepositoryProvider) {
    this.singletonRepositoryProvider = singletonRepositoryProvider;
  }

  @Override
  public SingletonViewModel get() {
    // The repository is fetched only when a view model is requested, not when the factory is
    // built.
    return newInstance(singletonRepositoryProvider.get());
  }

  public static SingletonViewModel_Factory create(
      Provider<SingletonRepository> singletonRepositoryProvider) {
    return new SingletonViewModel_Factory(singletonRepositoryProvider);
  }

  public static SingletonViewModel newInstance(SingletonRepository singletonRepository) {
    return new SingletonViewModel(singletonRepository);
  }
}
