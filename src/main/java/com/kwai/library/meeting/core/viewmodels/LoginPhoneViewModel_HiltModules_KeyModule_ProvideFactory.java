/*
 * Supplies the LoginPhoneViewModel key string. create() always returns the one instance made when
 * the nested holder class is first initialized, and get() forwards to provide(), which null-checks
 * the value from KeyModule.provide() before returning it.
 */
package com.kwai.library.meeting.core.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginPhoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LoginPhoneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LoginPhoneViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LoginPhoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginPhoneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
