/*
 * Sets JoinFragment.selfUserInfo. injectMembers gets a UserInfo from the provider and passes it to
 * injectSelfUserInfo, which assigns the field directly.
 */
package com.kwai.library.meeting.core.ui.fragment;

import com.kwai.library.meeting.core.entity.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class JoinFragment_MembersInjector implements MembersInjector<JoinFragment> {
  private final Provider<UserInfo> selfUserInfoProvider;

  public JoinFragment_MembersInjector(Provider<UserInfo> selfUserInfoProvider) {
    this.selfUserInfoProvider = selfUserInfoProvider;
  }

  public static MembersInjector<JoinFragment> create(Provider<UserInfo> selfUserInfoProvider) {
    return new JoinFragment_MembersInjector(selfUserInfoProvider);
  }

  @Override
  public void injectMembers(JoinFragment instance) {
    injectSelfUserInfo(instance, selfUserInfoProvider.get());
  }

  /**
   * The SELF_USER_INFO qualifier picks which UserInfo binding fills this field. The provider given
   * to the constructor should be the one bound under that name, not any other UserInfo.
   */
  @Named("SELF_USER_INFO")
  public static void injectSelfUserInfo(JoinFragment instance, UserInfo selfUserInfo) {
    instance.selfUserInfo = selfUserInfo;
  }
}
