/*
 * Registers MoreViewModel by its fully qualified class name. KeyModule contributes the name to a
 * multibound string set, and BindsModule maps the same literal to the view model in a ViewModel
 * map, so the two must match.
 */
package com.kwai.library.meeting.core.viewmodels;

public final class MoreViewModel_HiltModules {
  private MoreViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @dagger.Provides
    @dagger.multibindings.IntoSet
    public static java.lang.String provide() {
      return "com.kwai.library.meeting.core.viewmodels.MoreViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("com.kwai.library.meeting.core.viewmodels.MoreViewModel")
    public abstract androidx.lifecycle.ViewModel binds(MoreViewModel vm);
  }
}
