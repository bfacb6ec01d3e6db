package androidx.appcompat.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Inflater factory for day/night contexts: makes the AppCompat versions of the framework views
 * (as an AppCompatActivity's inflater does) with the context the inflater was cloned in, so they
 * take its ui mode.
 */
public class DayNightLayoutInflaterFactory implements LayoutInflater.Factory2 {
    private final AppCompatViewInflater mViewInflater = new AppCompatViewInflater();

    @Nullable
    @Override
    public View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context,
            @NonNull AttributeSet attrs) {
        return mViewInflater.createView(parent, name, context, attrs, false, false, true, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context,
            @NonNull AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
