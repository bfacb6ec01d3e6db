// Stand-in for androidx.databinding:databinding-runtime (not served on Maven Central): inflates a
// layout and hands it to the app's generated mapper, which picks the binding class by the root tag.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DataBindingUtil {
  private static final DataBinderMapper sMapper = appMapper();
  private static DataBindingComponent sDefaultComponent = null;

  private DataBindingUtil() {
  }

  /** The app's merged mapper, androidx.databinding.DataBinderMapperImpl, which the app holds. */
  private static DataBinderMapper appMapper() {
    try {
      java.lang.reflect.Constructor<?> constructor =
          Class.forName("androidx.databinding.DataBinderMapperImpl").getDeclaredConstructor();
      constructor.setAccessible(true);
      return (DataBinderMapper) constructor.newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("the app has no data-binding mapper", e);
    }
  }

  public static void setDefaultComponent(@Nullable DataBindingComponent bindingComponent) {
    sDefaultComponent = bindingComponent;
  }

  @Nullable
  public static DataBindingComponent getDefaultComponent() {
    return sDefaultComponent;
  }

  public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
  }

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    final boolean useChildren = parent != null && attachToParent;
    final int startChildren = useChildren ? parent.getChildCount() : 0;
    final View view = inflater.inflate(layoutId, parent, attachToParent);
    if (useChildren) {
      final int endChildren = parent.getChildCount();
      final int childrenAdded = endChildren - startChildren;
      if (childrenAdded == 1) {
        return (T) bind(bindingComponent, parent.getChildAt(endChildren - 1), layoutId);
      }
      View[] children = new View[childrenAdded];
      for (int i = 0; i < childrenAdded; i++) {
        children[i] = parent.getChildAt(i + startChildren);
      }
      return (T) sMapper.getDataBinder(bindingComponent, children, layoutId);
    }
    return (T) bind(bindingComponent, view, layoutId);
  }

  public static <T extends ViewDataBinding> T bind(@NonNull View root) {
    return bind(root, sDefaultComponent);
  }

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T bind(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    T binding = getBinding(root);
    if (binding != null) {
      return binding;
    }
    Object tagObj = root.getTag();
    if (!(tagObj instanceof String)) {
      throw new IllegalArgumentException("View is not a binding layout");
    }
    int layoutId = sMapper.getLayoutId((String) tagObj);
    if (layoutId == 0) {
      throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
    }
    return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
  }

  @SuppressWarnings("unchecked")
  static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
      int layoutId) {
    // This stub returns a binding already on the root before asking the mapper, whereas the
    // library's method asks the mapper directly.
    T existing = (T) ViewDataBinding.getBinding(root);
    if (existing != null) {
      return existing;
    }
    return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T getBinding(@NonNull View view) {
    return (T) ViewDataBinding.getBinding(view);
  }

  public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity,
      int layoutId) {
    return setContentView(activity, layoutId, sDefaultComponent);
  }

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity,
      int layoutId, @Nullable DataBindingComponent bindingComponent) {
    activity.setContentView(layoutId);
    ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
    // This stub binds only the last child of the content view, whereas the library binds all
    // children as one array when the layout added more than one.
    return (T) bind(bindingComponent, contentView.getChildAt(contentView.getChildCount() - 1),
        layoutId);
  }

  @Nullable
  public static String convertBrIdToString(int id) {
    return sMapper.convertBrIdToString(id);
  }
}
