/*
 * Hands out the InviteMemberViewModel key string through a single shared factory. create() returns
 * the instance held by the nested holder class, and get() calls provide(), which passes
 * KeyModule.provide() through a non-null check that throws on null.
 */
package com.kwai.library.meeting.core.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InviteMemberViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InviteMemberViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(InviteMemberViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final InviteMemberViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InviteMemberViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
