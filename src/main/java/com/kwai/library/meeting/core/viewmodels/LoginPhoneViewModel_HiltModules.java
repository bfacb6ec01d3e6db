/*
 * Lists LoginPhoneViewModel by its fully qualified class name. KeyModule contributes the name to a
 * multibound string set, and BindsModule enters the view model into a string-keyed ViewModel map
 * under the same literal, which has to match the set entry.
 */
package com.kwai.library.meeting.core.viewmodels;

public final class LoginPhoneViewModel_HiltModules {
  private LoginPhoneViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @dagger.Provides
    @dagger.multibindings.IntoSet
    public static java.lang.String provide() {
      return "com.kwai.library.meeting.core.viewmodels.LoginPhoneViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("com.kwai.library.meeting.core.viewmodels.LoginPhoneViewModel")
    public abstract androidx.lifecycle.ViewModel binds(LoginPhoneViewModel vm);
  }
}
