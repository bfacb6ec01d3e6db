/*
 * Keeps, for each activity, the visibility observables shown in it and passes their changes on to
 * a single listener. onNewPage subscribes an observer that reports the observable, together with
 * its activity, as visible or invisible. onActivityDestroy unsubscribes every observer recorded
 * for that activity and drops its entry, so it must be called for a destroyed activity to release
 * those subscriptions.
 */
package com.kwai.library.widget.popup.common.page;

import android.app.Activity;

import androidx.collection.ArrayMap;

import com.kwai.library.widget.popup.common.config.VisibilityChangeObservable;

import java.util.ArrayList;
import java.util.List;

public class ActivityPageManager {
    private final ArrayMap<Activity, List<PageData>> mActivityPageMultiMap = new ArrayMap<>();
    private final VisibleChangeListener mVisibleChangeListener;

    private static class PageData {
        VisibilityChangeObservable visibleObservable;
        VisibilityChangeObservable.VisibleChangeObserver observer;
    }

    public ActivityPageManager(VisibleChangeListener listener) {
        mVisibleChangeListener = listener;
    }

    public interface VisibleChangeListener {
        void onVisible(Activity activity, VisibilityChangeObservable observable);

        void onInVisible(Activity activity, VisibilityChangeObservable observable);
    }

    /**
     * Duplicates are found with equals. An ActivityVisibilityChangeObservable for an activity that
     * is already tracked therefore counts as the same page even when it is a new object, and no
     * second observer is added.
     */
    public void onNewPage(final Activity activity,
                          final VisibilityChangeObservable visibleObservable) {
        // an observable already tracked under any activity is not subscribed again
        for (List<PageData> list : mActivityPageMultiMap.values()) {
            for (PageData pageData : list) {
                if (pageData.visibleObservable.equals(visibleObservable)) {
                    return;
                }
            }
        }
        PageData pageData = new PageData();
        pageData.visibleObservable = visibleObservable;
        // The lambda captures this activity and observable, so each callback names the page it
        // came from without a lookup.
        VisibilityChangeObservable.VisibleChangeObserver observer = visible -> {
            if (visible) {
                mVisibleChangeListener.onVisible(activity, visibleObservable);
            } else {
                mVisibleChangeListener.onInVisible(activity, visibleObservable);
            }
        };
        visibleObservable.subscribe(observer);
        pageData.observer = observer;
        List<PageData> list = mActivityPageMultiMap.get(activity);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(pageData);
        mActivityPageMultiMap.put(activity, list);
    }

    /**
     * A null list means nothing was registered for the activity; in that case the remove below
     * does nothing.
     */
    public void onActivityDestroy(Activity activity) {
        List<PageData> list = mActivityPageMultiMap.get(activity);
        if (list != null) {
            for (PageData pageData : list) {
                pageData.visibleObservable.unSubscribe(pageData.observer);
            }
        }
        mActivityPageMultiMap.remove(activity);
    }
}
