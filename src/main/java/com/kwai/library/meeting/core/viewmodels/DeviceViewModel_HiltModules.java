/*
 * Registers DeviceViewModel by its fully qualified class name in two places. KeyModule adds the
 * name to a multibound string set, and BindsModule adds the view model to a string-keyed ViewModel
 * map under the identical name, so both entries must be renamed together.
 */
package com.kwai.library.meeting.core.viewmodels;

public final class DeviceViewModel_HiltModules {
  private DeviceViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @dagger.Provides
    @dagger.multibindings.IntoSet
    public static java.lang.String provide() {
      return "com.kwai.library.meeting.core.viewmodels.DeviceViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("com.kwai.library.meeting.core.viewmodels.DeviceViewModel")
    public abstract androidx.lifecycle.ViewModel binds(DeviceViewModel vm);
  }
}
