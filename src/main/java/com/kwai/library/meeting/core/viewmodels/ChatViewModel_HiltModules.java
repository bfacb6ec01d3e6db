/*
 * Makes ChatViewModel known to Dagger by its fully qualified name. BindsModule maps that name to
 * the view model in a ViewModel map, and KeyModule contributes the name to a string set.
 */
package com.kwai.library.meeting.core.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChatViewModel_HiltModules {
  private ChatViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.kwai.library.meeting.core.viewmodels.ChatViewModel")
    public abstract ViewModel binds(ChatViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This name has to match the @StringKey in BindsModule character for character.
      return "com.kwai.library.meeting.core.viewmodels.ChatViewModel";
    }
  }
}
