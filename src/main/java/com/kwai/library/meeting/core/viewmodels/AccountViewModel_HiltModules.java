/*
 * Registers AccountViewModel with Dagger under its fully qualified class name. BindsModule adds it
 * to a string-keyed map of ViewModel, and KeyModule adds the same name to a set of strings.
 */
package com.kwai.library.meeting.core.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AccountViewModel_HiltModules {
  private AccountViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.kwai.library.meeting.core.viewmodels.AccountViewModel")
    public abstract ViewModel binds(AccountViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the @StringKey above so that this set entry matches the map key.
      return "com.kwai.library.meeting.core.viewmodels.AccountViewModel";
    }
  }
}
