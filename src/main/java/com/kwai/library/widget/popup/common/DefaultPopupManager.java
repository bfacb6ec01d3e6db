/*
 * Tracks popups per activity in two lists, showing and pending, held in maps keyed weakly by
 * activity. enableShowNow decides whether a popup may show and queues it if not, and onPopupShow
 * moves a popup from pending to showing. onPopupDismiss frees the place and starts the next
 * waiting popup of the same type. onActivityDestroy discards the waiting popups and dismisses the
 * showing ones.
 */
package com.kwai.library.widget.popup.common;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velbeno.utility.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Keeps, per activity, the popups showing and those waiting. A SAME_TYPE popup waits while another
 * popup of its type is showing and shows, in arrival order, once that one is dismissed;
 * NOT_AGAINST popups show at once.
 */
public class DefaultPopupManager implements PopupInterface.PopupManager {
    private static final String TAG = "Popup#DefaultPopupManager";

    private final WeakHashMap<Activity, List<Popup>> mShowingMap = new WeakHashMap<>();
    private final WeakHashMap<Activity, List<Popup>> mPendingMap = new WeakHashMap<>();

    @Override
    public boolean enableShowNow(@NonNull Activity activity, @NonNull Popup popup) {
        // Only SAME_TYPE popups are checked, and any other value shows at once. A popup already in
        // the showing list never blocks itself.
        if (popup.getExcluded() == PopupInterface.Excluded.SAME_TYPE) {
            for (Popup showing : getList(mShowingMap, activity)) {
                if (showing != popup && showing.getPopupType().equals(popup.getPopupType())) {
                    List<Popup> pending = getList(mPendingMap, activity);
                    // Asking twice queues the popup once, and it keeps its first place.
                    if (!pending.contains(popup)) {
                        pending.add(popup);
                    }
                    Log.i(TAG, "pending " + popup + " while " + showing + " shows");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onPopupShow(@NonNull Activity activity, @NonNull Popup popup) {
        // A pending popup that shows by another route also leaves the queue here.
        getList(mPendingMap, activity).remove(popup);
        List<Popup> showing = getList(mShowingMap, activity);
        if (!showing.contains(popup)) {
            showing.add(popup);
        }
    }

    @Override
    public void onPopupDismiss(@NonNull Activity activity, @NonNull Popup popup) {
        getList(mShowingMap, activity).remove(popup);
        // A finishing or destroyed activity gets no new popup; its queue is left for
        // onActivityDestroy.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The first waiting popup of the same type takes the free place.
        for (Popup pending : new ArrayList<>(getList(mPendingMap, activity))) {
            if (pending.getPopupType().equals(popup.getPopupType())) {
                getList(mPendingMap, activity).remove(pending);
                pending.show();
                // Only one waiting popup is started for each dismissal.
                return;
            }
        }
    }

    @Override
    public void onPopupDiscard(@NonNull Activity activity, @NonNull Popup popup) {
        getList(mPendingMap, activity).remove(popup);
    }

    @Override
    public void onActivityDestroy(@NonNull Activity activity) {
        // The lists are removed first, so callbacks fired by discard and dismiss work on new empty
        // lists rather than on the ones iterated here.
        List<Popup> pending = mPendingMap.remove(activity);
        if (pending != null) {
            Iterator<Popup> iterator = pending.iterator();
            while (iterator.hasNext()) {
                Popup popup = iterator.next();
                iterator.remove();
                popup.discard();
            }
        }
        List<Popup> showing = mShowingMap.remove(activity);
        if (showing != null) {
            // A copy again, since dismiss may report back through onPopupDismiss and change the
            // list.
            for (Popup popup : new ArrayList<>(showing)) {
                popup.dismiss();
            }
        }
    }

    private static List<Popup> getList(WeakHashMap<Activity, List<Popup>> map, Activity activity) {
        List<Popup> list = map.get(activity);
        if (list == null) {
            list = new ArrayList<>();
            map.put(activity, list);
        }
        return list;
    }
}
