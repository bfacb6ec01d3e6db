/*
 * Holds process-wide popup state that init sets up once: the application, a Config with the popup
 * manager and the visibility-observable factories, and weak references to activities tracked
 * through lifecycle callbacks. Activities are added on create and resume and removed on pause and
 * destroy. getCurrentActivity returns the newest live entry, and getContext falls back to the
 * application when there is none. Destroyed activities are also passed to the popup manager.
 * Before init, getApplication returns null, while getContext, getCurrentActivity and the config
 * getters throw NullPointerException.
 */
package com.kwai.library.widget.popup.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.kwai.library.widget.popup.common.config.IVisibleChangeObservableFactory;
import com.kwai.library.widget.popup.common.exception.KwaiPopupBuildException;
import com.kwai.library.widget.popup.toast.KSToast;
import com.velbeno.utility.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * popup的全局配置类
 */
public final class PopupGlobalConfig {
    private static final String TAG = "Popup#PopupGlobalConfig";

    private static Application sApplication;
    private static Config sConfig;
    private static List<WeakReference<Activity>> sForegroundActivities;


    private PopupGlobalConfig() {
    }

    /**
     * Uses DefaultPopupManager and registers no factories, so with this overload every
     * getVisibleChangeObservableFactory call throws KwaiPopupBuildException.
     */
    public static void init(Application application) {
        Config config = new Config();
        config.setPopupManager(new DefaultPopupManager());
        init(application, config);
    }

    public static void init(@NonNull Application application, @NonNull Config config) {
        // A second call only logs; the first application and config stay in force, even if the new
        // config differs.
        if (sApplication != null) {
            Log.e(TAG, "PopupGlobalConfig is already init，can't init twice!");
            return;
        }
        Log.i(TAG, "PopupGlobalConfig init: " + config.mPopupManager);
        // The list is created before the callbacks are registered, so the callbacks never see it
        // null.
        sForegroundActivities = new ArrayList<>();
        sApplication = application;
        sConfig = config;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Resume after create finds the entry already present and adds nothing; after a
                // pause removes it, resume adds it again. Pending toasts are shown only when an
                // activity enters the list.
                if (getActivity(activity) == null) {
                    sForegroundActivities.add(new WeakReference<>(activity));
                    KSToast.showPendingToast(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (getActivity(activity) == null) {
                    sForegroundActivities.add(new WeakReference<>(activity));
                    KSToast.showPendingToast(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // A paused activity stops counting as current even if it is still partly visible.
                removeActivity(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removal also covers an activity that was created but never paused. Afterwards
                // the manager is told, so it can drop that activity's popups.
                removeActivity(activity);
                getPopupManager().onActivityDestroy(activity);
            }
        });
    }

    public static Context getContext() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            return activity;
        }
        return sApplication;
    }

    public static Application getApplication() {
        return sApplication;
    }

    @Nullable
    public static Activity getCurrentActivity() {
        // The scan runs newest first. Entries whose activity has been collected are skipped but
        // stay in the list.
        for (int i = sForegroundActivities.size() - 1; i >= 0; i--) {
            WeakReference<Activity> ref = sForegroundActivities.get(i);
            if (ref.get() != null) {
                return ref.get();
            }
        }
        return null;
    }

    public static PopupInterface.PopupManager getPopupManager() {
        return sConfig.mPopupManager;
    }

    public static IVisibleChangeObservableFactory getVisibleChangeObservableFactory(Object activityOrFragment) {
        return sConfig.getFactory(activityOrFragment);
    }

    @Nullable
    private static WeakReference<Activity> getActivity(Activity activity) {
        // Matches by identity, not equals.
        for (WeakReference<Activity> activityRef : sForegroundActivities) {
            if (activityRef.get() == activity) {
                return activityRef;
            }
        }
        return null;
    }

    private static void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> iterator =
                sForegroundActivities.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> activityRef = iterator.next();
            // Only the first match is removed; getActivity keeps the same activity from being
            // added twice.
            if (activityRef != null && activityRef.get() == activity) {
                iterator.remove();
                return;
            }
        }
    }

    public static class Config {

        private PopupInterface.PopupManager mPopupManager;

        /**
         * Keys are classes matched by assignability in getFactory, so a factory registered for a
         * base class also serves its subclasses.
         */
        private ArrayMap<Class<?>, IVisibleChangeObservableFactory> mFactoryMap = new ArrayMap<>();

        public void setPopupManager(PopupInterface.PopupManager popupManager) {
            mPopupManager = popupManager;
        }

        /**
         * Registering the same class again replaces its factory.
         */
        public <T> void registerVisibilityChangeObservableFactory(Class<T> clz, IVisibleChangeObservableFactory<T> factory) {
            mFactoryMap.put(clz, factory);
        }


        /**
         * The first key whose class is the object's class or a supertype of it wins; for example,
         * a factory registered for Activity serves any Activity subclass. Keys are visited in
         * ArrayMap's internal order, not registration order. An unmatched object, or a match whose
         * factory is null, ends in the exception.
         */
        public IVisibleChangeObservableFactory getFactory(Object activityOrFragment) {
            Class<?> clz = activityOrFragment.getClass();
            for (Class<?> registeredClz : mFactoryMap.keySet()) {
                if (registeredClz.isAssignableFrom(clz)) {
                    IVisibleChangeObservableFactory factory = mFactoryMap.get(registeredClz);
                    if (factory != null) {
                        return factory;
                    }
                }
            }
            throw new KwaiPopupBuildException("IPopupPageConverter no set!!");
        }
    }
}
