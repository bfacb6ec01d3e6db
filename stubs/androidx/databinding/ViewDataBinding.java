// Stand-in for androidx.databinding:databinding-runtime (not served on Maven Central): the base of
// the generated *BindingImpl classes. It finds a layout's views by their tags and ids, listens to
// the observables a binding reads and runs the binding again on the main thread when one changes,
// holding the pass back while the lifecycle owner is below STARTED.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {
  private static final String BINDING_TAG_PREFIX = "binding_";
  /**
   * Views are mapped to their binding in this static weak map, whereas the library stores the
   * binding as a tag on the view; getBinding reads only this map.
   */
  private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  protected final DataBindingComponent mBindingComponent;
  private final View mRoot;
  private final Observable[] mLocalFields;
  private final Observable.OnPropertyChangedCallback[] mLocalFieldListeners;
  private boolean mPendingRebind;
  private boolean mIsExecutingPendingBindings;
  private LifecycleOwner mLifecycleOwner;
  private LifecycleEventObserver mOnStartListener;

  private final Runnable mRebindRunnable = new Runnable() {
    @Override
    public void run() {
      synchronized (ViewDataBinding.this) {
        mPendingRebind = false;
      }
      // The pass runs at once even when the root is not attached to a window; the library, on API
      // 19 and up, waits until the root is attached before running it.
      executePendingBindings();
    }
  };

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    mBindingComponent = (DataBindingComponent) bindingComponent;
    mRoot = root;
    mLocalFields = new Observable[localFieldCount];
    mLocalFieldListeners = new Observable.OnPropertyChangedCallback[localFieldCount];
  }

  /** The views of an included layout; kept for the generated code, which passes null. */
  protected static class IncludedLayouts {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;

    public IncludedLayouts(int bindingCount) {
      layouts = new String[bindingCount][];
      indexes = new int[bindingCount][];
      layoutIds = new int[bindingCount][];
    }

    public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
      this.layouts[index] = layouts;
      this.indexes[index] = indexes;
      this.layoutIds[index] = layoutIds;
    }
  }

  public static int getBuildSdkInt() {
    return Build.VERSION.SDK_INT;
  }

  @NonNull
  @Override
  public View getRoot() {
    return mRoot;
  }

  public abstract boolean setVariable(int variableId, @Nullable Object value);

  public abstract void invalidateAll();

  public abstract boolean hasPendingBindings();

  protected abstract void executeBindings();

  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return mLifecycleOwner;
  }

  /** Holds rebinding back while the owner is below STARTED, and runs it on ON_START. */
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    if (mLifecycleOwner == lifecycleOwner) {
      return;
    }
    if (mLifecycleOwner != null && mOnStartListener != null) {
      mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
    }
    mLifecycleOwner = lifecycleOwner;
    if (lifecycleOwner != null) {
      if (mOnStartListener == null) {
        mOnStartListener = (source, event) -> {
          if (event == Lifecycle.Event.ON_START) {
            executePendingBindings();
          }
        };
      }
      lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
    }
  }

  protected void setRootTag(View view) {
    BINDINGS.put(view, this);
  }

  protected void setRootTag(View[] views) {
    for (View view : views) {
      BINDINGS.put(view, this);
    }
  }

  static ViewDataBinding getBinding(View view) {
    return view == null ? null : BINDINGS.get(view);
  }

  /** Schedules executePendingBindings on the main thread. */
  protected void requestRebind() {
    if (mLifecycleOwner != null
        && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      return;
    }
    synchronized (this) {
      if (mPendingRebind) {
        return;
      }
      mPendingRebind = true;
    }
    // Always posted through a main-looper Handler, whereas the library uses a Choreographer frame
    // callback on API 16 and up.
    MAIN.post(mRebindRunnable);
  }

  /** Runs the pending binding pass now, on the calling thread. */
  public void executePendingBindings() {
    if (mIsExecutingPendingBindings) {
      requestRebind();
      return;
    }
    if (!hasPendingBindings()) {
      return;
    }
    mIsExecutingPendingBindings = true;
    try {
      // No OnRebindCallback is asked first, unlike the library, where such a callback can cancel
      // the pass.
      executeBindings();
    } finally {
      mIsExecutingPendingBindings = false;
    }
  }

  /** Stops listening to every observable this binding reads. */
  public void unbind() {
    for (int i = 0; i < mLocalFields.length; i++) {
      unregisterFrom(i);
    }
  }

  protected boolean unregisterFrom(int localFieldId) {
    Observable old = mLocalFields[localFieldId];
    if (old == null) {
      return false;
    }
    old.removeOnPropertyChangedCallback(mLocalFieldListeners[localFieldId]);
    mLocalFields[localFieldId] = null;
    mLocalFieldListeners[localFieldId] = null;
    return true;
  }

  /** Listens to observable under the slot localFieldId, dropping the one held there before. */
  protected boolean updateRegistration(int localFieldId, Observable observable) {
    if (observable == null) {
      return unregisterFrom(localFieldId);
    }
    if (mLocalFields[localFieldId] == observable) {
      return false;
    }
    unregisterFrom(localFieldId);
    // The listener and the observable are held by strong references until unregisterFrom, so the
    // observable keeps this binding reachable; the library registers weak listeners instead.
    Observable.OnPropertyChangedCallback listener = new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        // A change that arrives while a pass runs is dropped without calling onFieldChange, so its
        // dirty flag is never set; the library still calls onFieldChange then and requests another
        // rebind.
        if (mLocalFields[localFieldId] == sender && !mIsExecutingPendingBindings
            && onFieldChange(localFieldId, sender, propertyId)) {
          requestRebind();
        }
      }
    };
    mLocalFields[localFieldId] = observable;
    mLocalFieldListeners[localFieldId] = listener;
    observable.addOnPropertyChangedCallback(listener);
    return true;
  }

  public static boolean safeUnbox(java.lang.Boolean boxed) {
    return boxed == null ? false : boxed;
  }

  public static int safeUnbox(java.lang.Integer boxed) {
    return boxed == null ? 0 : boxed;
  }

  public static long safeUnbox(java.lang.Long boxed) {
    return boxed == null ? 0L : boxed;
  }

  public static float safeUnbox(java.lang.Float boxed) {
    return boxed == null ? 0f : boxed;
  }

  public static double safeUnbox(java.lang.Double boxed) {
    return boxed == null ? 0d : boxed;
  }

  protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
    return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
  }

  protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater,
      int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
        (DataBindingComponent) bindingComponent);
  }

  /**
   * Finds the views of a layout: the root tagged "layout/..._0" at 0, views tagged "binding_N" at
   * N, and views whose id is in viewsWithIds at the index it maps to.
   */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    // The includes argument and the binding component are ignored, so included layouts are not
    // bound as child bindings, unlike the library.
    mapBindings(root, bindings, viewsWithIds, true);
    return bindings;
  }

  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    for (View root : roots) {
      mapBindings(root, bindings, viewsWithIds, true);
    }
    return bindings;
  }

  private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
      boolean isRoot) {
    if (getBinding(view) != null) {
      return;
    }
    Object objTag = view.getTag();
    String tag = objTag instanceof String ? (String) objTag : null;
    boolean isBound = false;
    int index = -1;
    if (isRoot && tag != null && tag.startsWith("layout")) {
      int underscore = tag.lastIndexOf('_');
      if (underscore > 0 && isNumeric(tag, underscore + 1)) {
        index = Integer.parseInt(tag.substring(underscore + 1));
      }
    } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)
        && isNumeric(tag, BINDING_TAG_PREFIX.length())) {
      index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
    }
    if (index >= 0 && index < bindings.length) {
      if (bindings[index] == null) {
        bindings[index] = view;
      }
      isBound = true;
    }
    if (!isBound && viewsWithIds != null) {
      int id = view.getId();
      if (id > 0) {
        int idIndex = viewsWithIds.get(id, -1);
        if (idIndex >= 0 && bindings[idIndex] == null) {
          bindings[idIndex] = view;
        }
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
      }
    }
  }

  private static boolean isNumeric(String s, int start) {
    if (start >= s.length()) {
      return false;
    }
    for (int i = start; i < s.length(); i++) {
      if (!Character.isDigit(s.charAt(i))) {
        return false;
      }
    }
    return true;
  }
}
