/*
 * Registers SpeakerViewModel with Dagger by its fully qualified name. BindsModule places the
 * instance in a String-keyed ViewModel map, and KeyModule places the same name in a set of String
 * keys.
 */
package com.kwai.library.meeting.core.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SpeakerViewModel_HiltModules {
  private SpeakerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    /**
     * The key here and KeyModule's returned string must match character for character for the
     * binding to be found.
     */
    @Binds
    @IntoMap
    @StringKey("com.kwai.library.meeting.core.viewmodels.SpeakerViewModel")
    public abstract ViewModel binds(SpeakerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.kwai.library.meeting.core.viewmodels.SpeakerViewModel";
    }
  }
}
