/*
 * Makes DeviceShakeViewModel known to Dagger by its fully qualified class name. BindsModule maps
 * that name to the view model in a ViewModel map, and KeyModule contributes the same name to a
 * string set.
 */
package com.kwai.library.meeting.core.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DeviceShakeViewModel_HiltModules {
  private DeviceShakeViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.kwai.library.meeting.core.viewmodels.DeviceShakeViewModel")
    public abstract ViewModel binds(DeviceShakeViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string has to match the BindsModule @StringKey exactly, or the set entry and the map
      // key will diverge.
      return "com.kwai.library.meeting.core.viewmodels.DeviceShakeViewModel";
    }
  }
}
