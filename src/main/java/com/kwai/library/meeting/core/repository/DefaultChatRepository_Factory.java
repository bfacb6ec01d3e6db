/*
 * Produces DefaultChatRepository objects through Dagger's Factory interface from three Providers:
 * Rtc, ChatApiService and UserDataSource. Each get() call resolves all three, and newInstance
 * passes them by position to the repository constructor.
 */
package com.kwai.library.meeting.core.repository;

import com.kwai.library.meeting.core.data.UserDataSource;
import com.kwai.library.meeting.core.data.remote.ChatApiService;
import com.kwai.library.meeting.core.rtc.Rtc;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultChatRepository_Factory implements Factory<DefaultChatRepository> {
  private final Provider<Rtc> rtcProvider;

  private final Provider<ChatApiService> chatApiServiceProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  public DefaultChatRepository_Factory(Provider<Rtc> rtcProvider,
      Provider<ChatApiService> chatApiServiceProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    this.rtcProvider = rtcProvider;
    this.chatApiServiceProvider = chatApiServiceProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public DefaultChatRepository get() {
    // The providers are resolved left to right at call time. Whether repeated get() calls share an
    // Rtc or a data source therefore depends only on what those providers return.
    return newInstance(rtcProvider.get(), chatApiServiceProvider.get(), userDataSourceProvider.get());
  }

  public static DefaultChatRepository_Factory create(Provider<Rtc> rtcProvider,
      Provider<ChatApiService> chatApiServiceProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    return new DefaultChatRepository_Factory(rtcProvider, chatApiServiceProvider, userDataSourceProvider);
  }

  /**
   * Lets callers build a repository from concrete dependencies without any providers. The argument
   * order must match the constructor's.
   */
  public static DefaultChatRepository newInstance(Rtc rtc, ChatApiService chatApiService,
      UserDataSource userDataSource) {
    return new DefaultChatRepository(rtc, chatApiService, userDataSource);
  }
}
