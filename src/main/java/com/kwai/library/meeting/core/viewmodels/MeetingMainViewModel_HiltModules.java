/*
 * Registers MeetingMainViewModel under its fully qualified class name. KeyModule adds the name to
 * a multibound string set, and BindsModule places the view model in a string-keyed ViewModel map
 * using the identical literal, so both must change together.
 */
package com.kwai.library.meeting.core.viewmodels;

public final class MeetingMainViewModel_HiltModules {
  private MeetingMainViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @dagger.Provides
    @dagger.multibindings.IntoSet
    public static java.lang.String provide() {
      return "com.kwai.library.meeting.core.viewmodels.MeetingMainViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("com.kwai.library.meeting.core.viewmodels.MeetingMainViewModel")
    public abstract androidx.lifecycle.ViewModel binds(MeetingMainViewModel vm);
  }
}
