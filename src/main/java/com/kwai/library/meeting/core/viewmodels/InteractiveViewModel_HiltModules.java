/*
 * Registers InteractiveViewModel under its fully qualified class name in two places. KeyModule
 * adds the name to a multibound string set, and BindsModule maps the same name to the view model
 * in a ViewModel map, so the two literals must match.
 */
package com.kwai.library.meeting.core.viewmodels;

public final class InteractiveViewModel_HiltModules {
  private InteractiveViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @dagger.Provides
    @dagger.multibindings.IntoSet
    public static java.lang.String provide() {
      return "com.kwai.library.meeting.core.viewmodels.InteractiveViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("com.kwai.library.meeting.core.viewmodels.InteractiveViewModel")
    public abstract androidx.lifecycle.ViewModel binds(InteractiveViewModel vm);
  }
}
