/*
 * LiveData that delivers each set value at most once: setValue raises a pending flag, and every
 * observer wrapper atomically clears it before forwarding. With several observers, only the first
 * one dispatched is notified, because the others find the flag already cleared.
 */
package com.kwai.library.meeting.basic;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

// Observable that can only be consumed once.
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean mPending = new AtomicBoolean(false);

    public SingleLiveEvent() {
        super();
    }

    public SingleLiveEvent(T value) {
        super(value);
    }

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    @MainThread
    public void setValue(@Nullable T t) {
        // The flag is raised before super.setValue so it is already true when observers are
        // dispatched.
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * Emits the event with a null value.
     */
    @MainThread
    public void call() {
        setValue(null);
    }
}
