/*
 * Holds one page visit's identity fields, the record it was reached from, and its timing, where -1
 * marks a time as unset. ActivityPageRecord calls onEnter and onLeave with elapsed-realtime clock
 * values, and reads hasEnteredOnce, hasEnteredOrResumed and isLeaved to decide which events to
 * report. update refreshes params, details and action type when a known page is revisited.
 */
package com.kwai.kanas.page;

import android.os.SystemClock;

import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.Page;

import java.util.UUID;

/**
 * 页面记录，描述一个页面记录的信息
 *
 */

public class PageRecord {

    public final String name;
    public final String identity;
    public final String eventId;
    /**
     * The record this page was opened from; toString prints it, so the whole chain back to the
     * first record appears.
     */
    public final PageRecord referPage;
    /**
     * Random per record, so two records with the same identity remain distinguishable.
     */
    public final UUID uuid;

    private long mEnterTime = -1;
    private long mCreatedTime = -1;
    private long mCreatePageCost = -1;
    private long mLeaveTime = -1;
    private String mParams;
    private PageElement mElement;
    private int mPageType;
    private int mActionType;
    private CommonParams mCommonParams;
    private String mDetails;

    /**
     * Package-private; ActivityPageRecord sets this to itself after its super call.
     */
    ActivityPageRecord mActivityPageRecord;

    public PageRecord(ActivityPageRecord activityRecord,
                      Page page,
                      PageRecord referPage,
                      Long createdTime) {
        this.name = page.name();
        this.identity = page.identity();
        this.eventId = page.eventId();
        this.referPage = referPage;
        this.uuid = UUID.randomUUID();
        // A null createdTime means the record counts as created now.
        this.mCreatedTime = createdTime == null ? SystemClock.elapsedRealtime() : createdTime;
        this.mActivityPageRecord = activityRecord;
        this.mParams = page.params();
        this.mDetails = page.details();
        this.mPageType = page.pageType();
        this.mActionType = page.actionType();
        // Copies each shared parameter into a fresh CommonParams instead of keeping the page's
        // object.
        this.mCommonParams = CommonParams.builder()
                .sdkName(page.commonParams().sdkName())
                .subBiz(page.commonParams().subBiz())
                .needEncrypt(page.commonParams().needEncrypt())
                .realtime(page.commonParams().realtime())
                .container(page.commonParams().container())
                .build();
    }

    /**
     * The first call fixes the creation cost: created at 1000 and entered at 1250 gives 250. Later
     * calls clear the leave time so the page counts as entered again.
     */
    public void onEnter(long enterTime) {
        this.mEnterTime = enterTime;
        if (this.mCreatePageCost < 0) {
            this.mCreatePageCost = enterTime - mCreatedTime;
        } else {
            mLeaveTime = -1;
        }
    }

    public void onLeave(long leaveTime) {
        mLeaveTime = leaveTime;
    }

    /**
     * Null params or details keep the old values; the action type is always replaced.
     */
    public void update(Page page) {
        if (page.params() != null) {
            mParams = page.params();
        }

        if (page.details() != null) {
            mDetails = page.details();
        }

        mActionType = page.actionType();
    }

    public boolean hasEnteredOnce() {
        return mEnterTime > 0;
    }

    public boolean hasEnteredOrResumed() {
        return mEnterTime > 0 && mLeaveTime < 0;
    }

    /**
     * True only after a leave later than the last enter; a re-enter resets the leave time to -1,
     * making this false again.
     */
    public boolean isLeaved() {
        return mLeaveTime > mEnterTime;
    }

    public PageElement getElement() {
        return mElement;
    }

    public void setElement(PageElement element) {
        this.mElement = element;
    }


    public long getCreatePageCost() {
        return mCreatePageCost;
    }

    /**
     * Negative while the page has not been left, because leave time is then -1; entered at 5000
     * and left at 8000 gives 3000.
     */
    public long getStayLength() {
        return mLeaveTime - mEnterTime;
    }

    public int getPageType() {
        return mPageType;
    }

    public String getParams() {
        return mParams;
    }

    public int getActionType() {
        return mActionType;
    }

    public CommonParams getCommonParams() {
        return mCommonParams;
    }

    public String getDetails() {
        return mDetails;
    }

    @Override
    public String toString() {
        return "PageRecord{" +
                "uuid=" + uuid +
                ", name='" + name + '\'' +
                ", identity='" + identity + '\'' +
                ", referPage=" + referPage +
                ", mDetails='" + mDetails + '\'' +
                ", mEnterTime=" + mEnterTime +
                ", mCreatedTime=" + mCreatedTime +
                ", mCreatePageCost=" + mCreatePageCost +
                ", mLeaveTime=" + mLeaveTime +
                ", stayLength : " + getStayLength() +
                ", mParams='" + mParams + '\'' +
                ", mElement=" + mElement +
                ", mPageType=" + mPageType +
                ", mActionType=" + mActionType +
                ", mCommonParams=" + mCommonParams +
                '}';
    }
}
