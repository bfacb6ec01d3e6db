/*
 * Registers ParticipantViewModel with Dagger under its fully qualified class name. BindsModule
 * puts the instance into a String-keyed map of ViewModel bindings, and KeyModule adds the same
 * name to a set of String keys.
 */
package com.kwai.library.meeting.core.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ParticipantViewModel_HiltModules {
  private ParticipantViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    /**
     * The map key must match KeyModule's string exactly, so a name taken from the key set finds
     * this binding in the map.
     */
    @Binds
    @IntoMap
    @StringKey("com.kwai.library.meeting.core.viewmodels.ParticipantViewModel")
    public abstract ViewModel binds(ParticipantViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.kwai.library.meeting.core.viewmodels.ParticipantViewModel";
    }
  }
}
