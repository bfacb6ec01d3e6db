/*
 * Registers CloudRecordViewModel with Dagger under its fully qualified class name. BindsModule
 * puts it into a string-keyed ViewModel map, and KeyModule adds the same string to a set of keys.
 */
package com.kwai.library.meeting.core.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CloudRecordViewModel_HiltModules {
  private CloudRecordViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.kwai.library.meeting.core.viewmodels.CloudRecordViewModel")
    public abstract ViewModel binds(CloudRecordViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey value above, or the set entry and the map key will no longer
      // line up.
      return "com.kwai.library.meeting.core.viewmodels.CloudRecordViewModel";
    }
  }
}
