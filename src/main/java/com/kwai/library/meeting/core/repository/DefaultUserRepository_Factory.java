/*
 * Creates DefaultUserRepository objects under Dagger's Factory interface from one UserDataSource
 * Provider. get() resolves the provider on every call, and newInstance passes the value to the
 * repository constructor.
 */
package com.kwai.library.meeting.core.repository;

import com.kwai.library.meeting.core.data.UserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultUserRepository_Factory implements Factory<DefaultUserRepository> {
  private final Provider<UserDataSource> userDataSourceProvider;

  public DefaultUserRepository_Factory(Provider<UserDataSource> userDataSourceProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public DefaultUserRepository get() {
    return newInstance(userDataSourceProvider.get());
  }

  /**
   * Returns a fresh factory each time; because this factory wraps a provider, it is not kept as a
   * shared static instance.
   */
  public static DefaultUserRepository_Factory create(
      Provider<UserDataSource> userDataSourceProvider) {
    return new DefaultUserRepository_Factory(userDataSourceProvider);
  }

  public static DefaultUserRepository newInstance(UserDataSource userDataSource) {
    return new DefaultUserRepository(userDataSource);
  }
}
