/*
 * Sets StartFragment.userInfo. injectMembers gets a UserInfo from the provider and passes it to
 * injectUserInfo, which assigns the field directly.
 */
package com.kwai.library.meeting.core.ui.fragment;

import com.kwai.library.meeting.core.entity.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class StartFragment_MembersInjector implements MembersInjector<StartFragment> {
  private final Provider<UserInfo> userInfoProvider;

  public StartFragment_MembersInjector(Provider<UserInfo> userInfoProvider) {
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<StartFragment> create(Provider<UserInfo> userInfoProvider) {
    return new StartFragment_MembersInjector(userInfoProvider);
  }

  @Override
  public void injectMembers(StartFragment instance) {
    injectUserInfo(instance, userInfoProvider.get());
  }

  /**
   * The field is named userInfo, but it uses the same SELF_USER_INFO qualifier as JoinFragment's
   * selfUserInfo. Both fragments therefore draw from the same named UserInfo binding.
   */
  @Named("SELF_USER_INFO")
  public static void injectUserInfo(StartFragment instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
