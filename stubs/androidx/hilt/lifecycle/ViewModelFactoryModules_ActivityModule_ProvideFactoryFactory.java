// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (not on Maven Central): the factory Dagger
// would generate for ViewModelFactoryModules.ActivityModule.
package androidx.hilt.lifecycle;

import android.app.Activity;
import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import java.util.Map;

public final class ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory {
  private ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory() {}

  /** The map holds assisted ViewModel factories; this app declares none, so it is not read. */
  public static ViewModelProvider.Factory provideFactory(
      Activity activity, Application application, Map<String, ?> viewModelFactories) {
    return ViewModelFactoryModules.ActivityModule.provideFactory(activity, application);
  }
}
