/*
 * Tracks, for one Activity, which page record is current, the ordered history of visited records
 * and optional entry tags, and reports enter and leave events through PageEventReporter. The
 * activity record itself is the first current page. updatePage then either pushes a new PageRecord
 * or revisits a known one by identity, and both paths call leaveCurrentPage on the old page before
 * reportEnter on the new one. Clearing the resumed flag in onResume while the activity record is
 * current mutes reporting through isNestedFlow until a sub-page becomes current. History is
 * guarded by a read-write lock, and records and entry tags live in concurrent maps.
 */
package com.kwai.kanas.page;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.kanas.PageEventReporter;
import com.kwai.kanas.interfaces.EntryTagHolder;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**.
 * Activity 类型的 PageRecord
 */

public class ActivityPageRecord extends PageRecord {
    /**
     * Only the activity's hash code is kept, not the Activity object.
     */
    public final int activityHashCode;

    /**
     * Keyed by page identity and holding this record plus each pushed record; updatePage looks
     * here to choose between push and revisit.
     */
    private Map<String, PageRecord> recordsByIdentity = new ConcurrentHashMap<>();
    /**
     * Visit order, oldest first; trimHistory cuts it back when an earlier page is revisited, and
     * it is read or written only under lock.
     */
    private final LinkedList<PageRecord> recordHistory = new LinkedList<>();
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private PageRecord currentPage;
    private boolean resumed;
    private boolean forceRecord;
    /**
     * Set by onResume and handed to new sub-records as their creation time; while still null,
     * PageRecord uses the current clock instead.
     */
    private Long resumeTime;
    private PageEventReporter reporter;
    /**
     * Created lazily by putEntryTag and null until then, so getEntryTags callers can receive null.
     */
    private volatile ConcurrentHashMap<PageRecord, EntryTagHolder> entryTags;
    /**
     * Run whenever entry tags change, and in trimHistory only after the history lock is released.
     */
    private Runnable changeCallback;

    public ActivityPageRecord(Activity activity, PageRecord referPage, PageEventReporter reporter, Runnable changeCallback) {
        // super cannot be given this, so null is passed and mActivityPageRecord is pointed at this
        // record just below; no created time is passed, so the clock is read now.
        super(null, Page.builder().name(activity.getClass().getCanonicalName()).build(), referPage, null);
        activityHashCode = activity.hashCode();
        mActivityPageRecord = this;
        currentPage = this;
        resumed = true;
        this.reporter = reporter;
        recordsByIdentity.put(identity, this);
        lock.writeLock().lock();
        try {
            recordHistory.add(this);
        } finally {
            lock.writeLock().unlock();
        }
        this.changeCallback = changeCallback;
    }

    /**
     * Reports a leave (event type 2) only for a page that has been entered, has not left since,
     * and is not in the nested flow, so repeated calls do not report twice.
     */
    private void leaveCurrentPage(Integer actionType) {

        if (isNestedFlow()) {
            return;
        }

        if (currentPage.hasEnteredOnce() && currentPage.hasEnteredOrResumed() && !currentPage.isLeaved()) {
            currentPage.onLeave(SystemClock.elapsedRealtime());
            reporter.reportPageEvent(currentPage, getPageKind(), 2, actionType, null, null, false, false);
        }
    }

    /**
     * 3 for a page entered before, 1 for a first entry.
     */
    private int getEnterType() {
        return currentPage.hasEnteredOnce() ? 3 : 1;
    }

    /**
     * 10 while the activity record itself is current, 11 for a sub-page.
     */
    private int getPageKind() {
        return currentPage instanceof ActivityPageRecord ? 10 : 11;
    }

    private boolean isNestedFlow() {
        return !resumed && currentPage instanceof ActivityPageRecord;
    }

    public void onResume() {
        resumed = false;
        resumeTime = SystemClock.elapsedRealtime();
    }

    /**
     * Acts only while the activity record is current or after forceLeave has set forceRecord. A
     * page never entered passes its page type in the action-type slot; otherwise the caller's
     * actionType is used.
     */
    public void tryEnterPage(Integer actionType) {
        if (currentPage instanceof ActivityPageRecord || forceRecord) {
            reportEnter(!currentPage.hasEnteredOnce() ? Integer.valueOf(this.currentPage.getPageType()) : actionType,
                    null,
                    null);
        }
    }

    /**
     * Returns a shallow copy taken under the read lock, so callers can iterate while the history
     * keeps changing.
     */
    public List<PageRecord> getRecordHistory() {
        lock.readLock().lock();
        try {
            return (List<PageRecord>) recordHistory.clone();
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * First reports a pending enter for a resumed activity record. A null page revisits the
     * current page by name. A known identity is revisited, except when not resumed and the page
     * carries the activity's own identity while that identity still maps to the activity record;
     * that case and unknown identities are pushed.
     */
    public void updatePage(Page page) {
        if (resumed && currentPage instanceof ActivityPageRecord && !currentPage.hasEnteredOnce()) {
            reportEnter(null, null, null);
        }
        if (page == null) {
            revisitPage(Page.builder().name(currentPage.name).build());
        } else {

            if (recordsByIdentity.containsKey(page.identity()) &&
                    (resumed || !(recordsByIdentity.get(identity) instanceof ActivityPageRecord) || !TextUtils.equals(identity, page.identity()))) {
                revisitPage(page);
            } else {
                pushPage(page);
            }
        }
    }

    public PageRecord getCurrentPage() {
        return currentPage;
    }

    /**
     * The new record's refer page is the current page, except when not resumed and still on the
     * activity record, where the activity's own referPage is used. For example, pushing B from
     * activity A stores B under its identity, reports A's leave with B's action type, appends B to
     * history and reports B's enter with its status and create duration.
     */
    private void pushPage(Page page) {
        // Ensures the outgoing page has an enter event before its leave is reported.
        if (!currentPage.hasEnteredOnce()) {
            reportEnter(currentPage.getActionType(), null, null);
        }

        PageRecord record = resumed || !(currentPage instanceof ActivityPageRecord) ? currentPage : referPage;
        record = new PageRecord(this, page, record, resumeTime);
        recordsByIdentity.put(page.identity(), record);
        int actionType = record.getActionType();
        leaveCurrentPage(actionType);
        currentPage = record;
        lock.writeLock().lock();
        try {
            recordHistory.add(currentPage);
        } finally {
            lock.writeLock().unlock();
        }
        reportEnter(actionType, page.status(), page.createDuration());
    }

    /**
     * Applies the page's params and details to the stored record. Switching records reports the
     * old page's leave and the new page's enter, both with the old page's action type. Staying on
     * the same record reports an enter only if it never had one. History is then trimmed back to
     * the revisited record.
     */
    private void revisitPage(Page page) {
        PageRecord record = recordsByIdentity.get(page.identity());
        record.update(page);
        if (currentPage != record) {
            int actionType = currentPage.getActionType();
            leaveCurrentPage(actionType);
            currentPage = record;
            reportEnter(actionType, null, null);
        } else {
            if (!currentPage.hasEnteredOnce()) {
                reportEnter(currentPage.getActionType(), page.status(), page.createDuration());
            }
        }
        trimHistory(currentPage);
    }

    /**
     * forceRecord stays set from here on, so tryEnterPage reports afterwards even when a sub-page
     * is current.
     */
    public void forceLeave(Integer actionType) {
        forceRecord = true;
        leaveCurrentPage(actionType);
    }

    public PageRecord getPageByTag(PageTag tag) {
        return recordsByIdentity.get(tag.pageIdentity());
    }

    /**
     * Drops the event in the nested flow, and drops a re-entry while the page still counts as
     * entered and not left. cold is a first entry while not resumed; hot also needs exactly two
     * identities in recordsByIdentity.
     */
    private void reportEnter(Integer actionType,
                             Integer status,
                             Long createDuration) {
        if (isNestedFlow()) {
            return;
        }

        int enterType = getEnterType();

        if (enterType == 3 && currentPage.hasEnteredOrResumed()) {
            return;
        }

        currentPage.onEnter(SystemClock.elapsedRealtime());

        boolean cold = enterType == 1 && !resumed;
        boolean hot = cold && recordsByIdentity.size() == 2;
        reporter.reportPageEvent(currentPage, getPageKind(), enterType, actionType, status, createDuration, hot, cold);
    }

    /**
     * Appends a record not yet in history; otherwise removes entries from the newest end until one
     * with the same identity, which stays. For history A, B, C, D and current B, D and C are
     * removed, leaving A, B. Their entry tags are dropped, and changeCallback runs once after the
     * lock is released.
     */
    private void trimHistory(PageRecord current) {
        boolean removedEntryTag = false;
        lock.writeLock().lock();
        try {
            if (!recordHistory.contains(current)) {
                recordHistory.add(current);
            } else {
                Iterator<PageRecord> iterator = recordHistory.descendingIterator();
                while (iterator.hasNext()) {
                    PageRecord record = iterator.next();
                    if (TextUtils.equals(record.identity, current.identity)) {
                        break;
                    }
                    iterator.remove();
                    if (entryTags != null) {
                        entryTags.remove(record);
                        removedEntryTag = true;
                    }
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
        if (removedEntryTag) {
            changeCallback.run();
        }
    }

    public Map<PageRecord, EntryTagHolder> getEntryTags() {
        return entryTags;
    }

    /**
     * Double-checked creation of the map on the volatile field. A null pageRecord still creates
     * the map but stores nothing and skips the callback.
     */
    public void putEntryTag(EntryTagHolder entryTagFields, PageRecord pageRecord) {
        if (entryTags == null) {
            synchronized (this) {
                if (entryTags == null) {
                    entryTags = new ConcurrentHashMap<>();
                }
            }
        }
        if (pageRecord != null) {
            entryTags.put(pageRecord, entryTagFields);
            changeCallback.run();
        }
    }

    /**
     * Returns null without running the callback when there is no map, the map is empty or the
     * record is null; otherwise the callback runs even if no tag was stored for that record.
     */
    public EntryTagHolder removeEntryTag(PageRecord pageRecord) {
        if (entryTags == null || entryTags.isEmpty() || pageRecord == null) {
            return null;
        }
        EntryTagHolder tag = entryTags.remove(pageRecord);
        changeCallback.run();
        return tag;
    }
}
