/*
 * Registers ConferenceViewModel with Dagger under its fully qualified class name. BindsModule
 * places it in a string-keyed ViewModel map, and KeyModule adds the identical string to a set of
 * names.
 */
package com.kwai.library.meeting.core.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ConferenceViewModel_HiltModules {
  private ConferenceViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.kwai.library.meeting.core.viewmodels.ConferenceViewModel")
    public abstract ViewModel binds(ConferenceViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay the same as the @StringKey above so that the set entry and the map key refer to
      // one view model.
      return "com.kwai.library.meeting.core.viewmodels.ConferenceViewModel";
    }
  }
}
