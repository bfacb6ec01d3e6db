// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (not on Maven Central): the factory Dagger
// would generate for ViewModelFactoryModules.FragmentModule.
package androidx.hilt.lifecycle;

import android.app.Application;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import java.util.Map;

public final class ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory {
  private ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory() {}

  /** The map holds assisted ViewModel factories; this app declares none, so it is not read. */
  public static ViewModelProvider.Factory provideFactory(
      Fragment fragment, Application application, Map<String, ?> viewModelFactories) {
    return ViewModelFactoryModules.FragmentModule.provideFactory(fragment, application);
  }
}
