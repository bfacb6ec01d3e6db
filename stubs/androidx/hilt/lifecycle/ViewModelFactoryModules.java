// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (1.0.0-alpha), which Maven Central does not
// serve. Only the modules the checked-in Hilt component names are here.
package androidx.hilt.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;

/** The default ViewModel factories of activities and fragments: saved-state aware ones. */
public final class ViewModelFactoryModules {
  private ViewModelFactoryModules() {}

  @Module
  @InstallIn(ActivityComponent.class)
  public abstract static class ActivityModule {
    static ViewModelProvider.Factory provideFactory(Activity activity, Application application) {
      Bundle defaultArgs = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
      return new SavedStateViewModelFactory(application, (ComponentActivity) activity, defaultArgs);
    }
  }

  @Module
  @InstallIn(FragmentComponent.class)
  public abstract static class FragmentModule {
    static ViewModelProvider.Factory provideFactory(Fragment fragment, Application application) {
      return new SavedStateViewModelFactory(application, fragment, fragment.getArguments());
    }
  }
}
