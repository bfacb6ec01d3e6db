/*
 * Declares two Dagger modules for DebugViewModel. One puts it into a multibound map of ViewModel
 * under a string key; the other adds the same string to a set of keys. The two string literals
 * must stay identical.
 */
package com.kwai.library.meeting.core.debug;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DebugViewModel_HiltModules {
  private DebugViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    /**
     * Maps the fully qualified class name to DebugViewModel as a ViewModel; the injected vm comes
     * from its own factory.
     */
    @Binds
    @IntoMap
    @StringKey("com.kwai.library.meeting.core.debug.DebugViewModel")
    public abstract ViewModel binds(DebugViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.kwai.library.meeting.core.debug.DebugViewModel";
    }
  }
}
