/*
 * Decides for each popup whether it shows now and keeps per-activity state in line with that
 * decision through the show, dismiss, discard and activity-destroy callbacks. Popups it takes over
 * go to one StrategyHolder for dialogs or one for bubbles. Each holder has its own strategy,
 * waiting queue and showing list, so the two kinds never block each other. A dismiss frees a place
 * and hands the ordered waiting list back to the strategy. A destroyed activity has its waiting
 * popups dropped and its showing ones dismissed.
 */
package com.velbeno.gifshow.widget.popup;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.library.widget.popup.bubble.Bubble;
import com.kwai.library.widget.popup.common.DefaultPopupManager;
import com.kwai.library.widget.popup.common.Popup;
import com.kwai.library.widget.popup.common.PopupInterface;
import com.kwai.library.widget.popup.common.config.IPopupConflictStrategy;
import com.kwai.library.widget.popup.common.priority.PopupQueueMap;
import com.kwai.library.widget.popup.dialog.KSDialog;
import com.velbeno.utility.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.WeakHashMap;

/**
 * The app's popup manager: dialogs and bubbles that exclude others (SAME_TYPE) go through their
 * conflict strategy, which shows, queues (per activity, in the strategy's queue order) or drops
 * them; every other popup is handled as by DefaultPopupManager.
 */
public class KwaiPopupManager extends DefaultPopupManager {
    private static final String TAG = "Popup#KwaiPopupManager";
    /**
     * Codes returned by the strategy's getEnqueueAction; any other value falls to the default
     * branch of enableShowNow and is handled as ACTION_DISCARD.
     */
    private static final int ACTION_DISCARD = 1;
    private static final int ACTION_QUEUE = 2;
    private static final int ACTION_SHOW = 3;

    private final StrategyHolder<KSDialog> mDialogHolder;
    private final StrategyHolder<Bubble> mBubbleHolder;

    public KwaiPopupManager(@NonNull IPopupConflictStrategy<KSDialog> dialogStrategy,
            @NonNull IPopupConflictStrategy<Bubble> bubbleStrategy) {
        mDialogHolder = new StrategyHolder<>(dialogStrategy);
        mBubbleHolder = new StrategyHolder<>(bubbleStrategy);
    }

    @Override
    public boolean enableShowNow(@NonNull Activity activity, @NonNull Popup popup) {
        StrategyHolder<Popup> holder = getHolder(popup);
        if (holder == null) {
            return super.enableShowNow(activity, popup);
        }
        // Counts only popups of the same holder, so a showing dialog leaves showingEmpty true for
        // a bubble, and the reverse. The call also stores an empty showing list for the activity
        // when it has none.
        boolean showingEmpty = holder.getShowing(activity).isEmpty();
        int action = holder.mStrategy.getEnqueueAction(popup, showingEmpty);
        Log.i(TAG, "enqueue action " + action + " for "
                + holder.mStrategy.getPopupString(popup));
        switch (action) {
            case ACTION_SHOW:
                return true;
            case ACTION_QUEUE:
                // Waits in this activity's queue until a later dismiss hands the queue to the
                // strategy, or until onPopupDiscard removes it.
                holder.mQueueMap.put(activity, popup);
                return false;
            case ACTION_DISCARD:
            default:
                // Unknown action values arrive here too, so the popup is dropped rather than left
                // pending.
                popup.discard();
                return false;
        }
    }

    @Override
    public void onPopupShow(@NonNull Activity activity, @NonNull Popup popup) {
        StrategyHolder<Popup> holder = getHolder(popup);
        if (holder == null) {
            super.onPopupShow(activity, popup);
            return;
        }
        // A queued popup that gets shown leaves the queue, so a later dismiss does not offer it
        // again.
        holder.mQueueMap.remove(activity, popup);
        List<Popup> showing = holder.getShowing(activity);
        // Keeps a repeated show callback from listing the popup twice. A duplicate would survive
        // the single remove in onPopupDismiss and keep the list non-empty.
        if (!showing.contains(popup)) {
            showing.add(popup);
        }
    }

    @Override
    public void onPopupDismiss(@NonNull Activity activity, @NonNull Popup popup) {
        StrategyHolder<Popup> holder = getHolder(popup);
        if (holder == null) {
            super.onPopupDismiss(activity, popup);
            return;
        }
        holder.getShowing(activity).remove(popup);
        // A finishing or destroyed activity shows nothing more; its queue stays until
        // onActivityDestroy clears it.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A snapshot in queue order, not the stored queue itself, is what the strategy receives.
        List<Popup> queued = holder.getQueued(activity);
        if (!queued.isEmpty()) {
            holder.mStrategy.showQueue(queued);
        }
    }

    @Override
    public void onPopupDiscard(@NonNull Activity activity, @NonNull Popup popup) {
        StrategyHolder<Popup> holder = getHolder(popup);
        if (holder == null) {
            super.onPopupDiscard(activity, popup);
            return;
        }
        holder.mQueueMap.remove(activity, popup);
    }

    @Override
    public void onActivityDestroy(@NonNull Activity activity) {
        super.onActivityDestroy(activity);
        mDialogHolder.clear(activity);
        mBubbleHolder.clear(activity);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    private StrategyHolder<Popup> getHolder(Popup popup) {
        // Only SAME_TYPE popups are managed here; a null holder sends each caller back to
        // DefaultPopupManager.
        if (popup.getExcluded() != PopupInterface.Excluded.SAME_TYPE) {
            return null;
        }
        if (popup instanceof KSDialog) {
            // The cast goes through a wildcard because StrategyHolder<KSDialog> cannot be cast
            // straight to StrategyHolder<Popup>. The instanceof check keeps the popups passed to
            // this holder of the right kind.
            return (StrategyHolder<Popup>) (StrategyHolder<?>) mDialogHolder;
        }
        if (popup instanceof Bubble) {
            return (StrategyHolder<Popup>) (StrategyHolder<?>) mBubbleHolder;
        }
        return null;
    }

    private static class StrategyHolder<P extends Popup> {
        final IPopupConflictStrategy<P> mStrategy;
        final PopupQueueMap<Activity, P> mQueueMap;
        /**
         * Weak keys let an activity's entry go once the activity is garbage-collected, even if
         * onActivityDestroy never runs.
         */
        final WeakHashMap<Activity, List<P>> mShowingMap = new WeakHashMap<>();

        StrategyHolder(IPopupConflictStrategy<P> strategy) {
            mStrategy = strategy;
            mQueueMap = new PopupQueueMap<>(strategy.getQueueFactory());
        }

        List<P> getShowing(Activity activity) {
            // Created on first use and stored, so callers add to and remove from the returned list
            // directly.
            List<P> list = mShowingMap.get(activity);
            if (list == null) {
                list = new ArrayList<>();
                mShowingMap.put(activity, list);
            }
            return list;
        }

        /**
         * The waiting popups in queue order (head first).
         */
        List<P> getQueued(Activity activity) {
            List<P> result = new ArrayList<>();
            Queue<P> queue = mQueueMap.get(activity);
            if (queue == null) {
                return result;
            }
            // Polling a copy built by the strategy's factory gives that queue's removal order
            // without draining the stored queue. Iterating the stored queue need not give that
            // order; a PriorityQueue's iterator, for one, does not.
            Queue<P> copy = mStrategy.getQueueFactory().create();
            copy.addAll(queue);
            while (!copy.isEmpty()) {
                result.add(copy.poll());
            }
            return result;
        }

        /**
         * Drops the waiting popups first, so dismissing the showing ones shows none of them.
         */
        void clear(Activity activity) {
            Queue<P> queue = mQueueMap.get(activity);
            if (queue != null) {
                queue.clear();
            }
            List<P> showing = mShowingMap.remove(activity);
            if (showing != null) {
                // Loops over a copy, so the loop is not disturbed if dismissing a popup changes
                // the list.
                for (P popup : new ArrayList<>(showing)) {
                    popup.dismiss();
                }
            }
        }
    }
}
