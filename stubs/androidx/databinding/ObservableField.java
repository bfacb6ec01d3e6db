// Stand-in for androidx.databinding:databinding-runtime (not served on Maven Central).
package androidx.databinding;

import java.io.Serializable;

/** A value that reports each change of itself to its callbacks (with BR id 0). */
public class ObservableField<T> extends BaseObservable implements Serializable {
  private T mValue;

  public ObservableField(T value) {
    mValue = value;
  }

  public ObservableField() {
  }

  public T get() {
    return mValue;
  }

  public void set(T value) {
    if (value != mValue) {
      mValue = value;
      notifyChange();
    }
  }
}
