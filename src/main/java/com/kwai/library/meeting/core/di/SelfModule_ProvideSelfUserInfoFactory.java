/*
 * Supplies the current user's UserInfo from SelfModule.provideSelfUserInfo with no other
 * dependencies; each get() calls the module again, and a null result throws a
 * NullPointerException.
 */
package com.kwai.library.meeting.core.di;

import com.kwai.library.meeting.core.entity.user.UserInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelfModule_ProvideSelfUserInfoFactory implements Factory<UserInfo> {
  private final SelfModule module;

  public SelfModule_ProvideSelfUserInfoFactory(SelfModule module) {
    this.module = module;
  }

  @Override
  public UserInfo get() {
    return provideSelfUserInfo(module);
  }

  public static SelfModule_ProvideSelfUserInfoFactory create(SelfModule module) {
    return new SelfModule_ProvideSelfUserInfoFactory(module);
  }

  public static UserInfo provideSelfUserInfo(SelfModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSelfUserInfo());
  }
}
