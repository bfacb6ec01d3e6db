/*
 * Ties ConferenceScheduleViewModel into Dagger by its fully qualified class name. BindsModule
 * enters the view model into a string-keyed ViewModel map, and KeyModule puts the same name into a
 * string set.
 */
package com.kwai.library.meeting.core.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ConferenceScheduleViewModel_HiltModules {
  private ConferenceScheduleViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.kwai.library.meeting.core.viewmodels.ConferenceScheduleViewModel")
    public abstract ViewModel binds(ConferenceScheduleViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept equal to the BindsModule @StringKey so that the key set and the map describe the same
      // entry.
      return "com.kwai.library.meeting.core.viewmodels.ConferenceScheduleViewModel";
    }
  }
}
