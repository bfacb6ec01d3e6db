/*
 * Makes ImViewModel reachable by its fully qualified class name. KeyModule contributes that name
 * to a string set, while BindsModule puts the view model into a string-keyed ViewModel map under
 * the same literal, which must stay identical.
 */
package com.kwai.library.meeting.core.viewmodels;

public final class ImViewModel_HiltModules {
  private ImViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @dagger.Provides
    @dagger.multibindings.IntoSet
    public static java.lang.String provide() {
      return "com.kwai.library.meeting.core.viewmodels.ImViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("com.kwai.library.meeting.core.viewmodels.ImViewModel")
    public abstract androidx.lifecycle.ViewModel binds(ImViewModel vm);
  }
}
