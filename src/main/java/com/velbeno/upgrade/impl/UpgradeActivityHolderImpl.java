/*
 * Tracks the app's most recently created, started or resumed activity through application-wide
 * lifecycle callbacks, holding it only through a weak reference. The constructor seeds the
 * reference with the given activity and registers the callbacks on the application from
 * UpgradeGlobalHolder. Stop, save-state and destroy events clear the reference only when they
 * concern the held activity, so when A opens B, A's later stop does not wipe out B.
 * getCurrentActivity hands the activity out only if it is still reachable and is a
 * FragmentActivity, and destroy unregisters the callbacks.
 */
package com.velbeno.upgrade.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * Save current activity for upgrade dialog
 */
public class UpgradeActivityHolderImpl implements UpgradeActivityHolder {

    /**
     * Null after the tracked activity stopped, saved state or was destroyed; otherwise it may
     * still wrap a referent that has already been collected.
     */
    private WeakReference<Activity> mCurrentActivityReference;
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    public UpgradeActivityHolderImpl(FragmentActivity fragmentActivity) {
        mCurrentActivityReference = new WeakReference<Activity>(fragmentActivity);
        mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                checkAndCreateActivityReference(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                checkAndCreateActivityReference(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                checkAndCreateActivityReference(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                checkAndDestroyActivityReference(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                checkAndDestroyActivityReference(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                checkAndDestroyActivityReference(activity);
            }
        };
        UpgradeGlobalHolder.getApplication().registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    /**
     * Builds a new WeakReference only when the held activity differs, so repeated events for the
     * same activity keep the existing reference.
     */
    private void checkAndCreateActivityReference(Activity activity) {
        if (mCurrentActivityReference == null || mCurrentActivityReference.get() != activity) {
            mCurrentActivityReference = new WeakReference<Activity>(activity);
        }
    }

    /**
     * Identity check: another activity stopping or being destroyed must not clear the tracked one.
     */
    private void checkAndDestroyActivityReference(Activity activity) {
        if (mCurrentActivityReference != null && mCurrentActivityReference.get() == activity) {
            mCurrentActivityReference = null;
        }
    }

    @Override
    public FragmentActivity getCurrentActivity() {
        if (mCurrentActivityReference == null) {
            return null;
        }
        Activity activity = mCurrentActivityReference.get();
        // A plain Activity, or a collected referent (null), both yield null.
        if (activity instanceof FragmentActivity) {
            return (FragmentActivity) activity;
        } else {
            return null;
        }
    }

    /**
     * A second call does nothing because the callbacks field is nulled; the held reference is left
     * untouched.
     */
    public void destroy() {
        if (mActivityLifecycleCallbacks != null) {
            UpgradeGlobalHolder.getApplication().unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            mActivityLifecycleCallbacks = null;
        }
    }
}
