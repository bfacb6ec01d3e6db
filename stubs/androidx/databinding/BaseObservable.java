// Stand-in for androidx.databinding:databinding-runtime (not served on Maven Central).
package androidx.databinding;

/** An Observable that keeps its callbacks and reports changes to them. */
public class BaseObservable implements Observable {
  private transient PropertyChangeRegistry mCallbacks;

  public BaseObservable() {
  }

  @Override
  public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    synchronized (this) {
      if (mCallbacks == null) {
        mCallbacks = new PropertyChangeRegistry();
      }
    }
    mCallbacks.add(callback);
  }

  @Override
  public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    synchronized (this) {
      if (mCallbacks == null) {
        return;
      }
    }
    mCallbacks.remove(callback);
  }

  /** Reports that every property of this object changed. */
  public void notifyChange() {
    notifyPropertyChanged(0);
  }

  /** Reports that the property with the given BR id changed. */
  public void notifyPropertyChanged(int fieldId) {
    PropertyChangeRegistry callbacks;
    synchronized (this) {
      callbacks = mCallbacks;
    }
    if (callbacks != null) {
      callbacks.notifyCallbacks(this, fieldId, null);
    }
  }
}
