/*
 * Registers RtcViewModel with Dagger by its fully qualified name. BindsModule contributes the
 * instance to a String-keyed ViewModel map, and KeyModule contributes the same string to a set of
 * keys.
 */
package com.kwai.library.meeting.core.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RtcViewModel_HiltModules {
  private RtcViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.kwai.library.meeting.core.viewmodels.RtcViewModel")
    public abstract ViewModel binds(RtcViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.kwai.library.meeting.core.viewmodels.RtcViewModel";
    }
  }
}
