/*
 * Checks a media against the album's UI limits when it is about to be selected. It first counts
 * the real items already selected and sums their video durations. It then checks count, per-video
 * duration, total video duration, file size and minimum dimensions in that order, stopping at the
 * first failure. Status codes come from SelectItemStatus, and the alert of the failed check stays
 * in a field for nonselectableAlert until the next isSelectable call. Setters change single limits
 * after construction.
 */
package com.velbeno.gifshow.album.repo.filter;

import androidx.annotation.Nullable;

import com.velbeno.gifshow.album.selected.IMediaSelectableFilter;
import com.velbeno.gifshow.album.vm.SelectItemStatus;
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData;
import com.velbeno.gifshow.models.EmptyQMedia;

import java.util.List;

/**
 * The album's own limits: how many items, how long each video and all videos together, how large
 * a file and how small a picture may be. Each refusal returns its SelectItemStatus code and keeps
 * the matching alert.
 */
public class MediaUiLimitFilter extends IMediaSelectableFilter {
    private static final long serialVersionUID = 1L;

    private boolean mSingleSelect;
    private int mMaxCount;
    private String mMaxCountAlert;
    private int mMinDurationPerVideo;
    private String mMinDurationPerVideoAlert;
    private long mMaxDurationPerVideo;
    private String mMaxDurationPerVideoAlert;
    private long mMaxTotalVideoDuration;
    private String mMaxTotalVideoDurationAlert;
    private long mMinSize;
    private String mMinSizeAlert;
    private long mMaxSize;
    private String mMaxSizeAlert;
    private int mMinHeight;
    private int mMinWidth;
    private String mMinHeightWidthAlert;
    /**
     * Transient, so a deserialized filter starts with no alert.
     */
    private transient String mNonselectableAlert;

    public MediaUiLimitFilter(boolean singleSelect, int maxCount, String maxCountAlert,
            int minDurationPerVideo, String minDurationPerVideoAlert, long maxDurationPerVideo,
            String maxDurationPerVideoAlert, long maxTotalVideoDuration,
            String maxTotalVideoDurationAlert, long minSize, String minSizeAlert, long maxSize,
            String maxSizeAlert, int minHeight, int minWidth, String minHeightWidthAlert) {
        mSingleSelect = singleSelect;
        mMaxCount = maxCount;
        mMaxCountAlert = maxCountAlert;
        mMinDurationPerVideo = minDurationPerVideo;
        mMinDurationPerVideoAlert = minDurationPerVideoAlert;
        mMaxDurationPerVideo = maxDurationPerVideo;
        mMaxDurationPerVideoAlert = maxDurationPerVideoAlert;
        mMaxTotalVideoDuration = maxTotalVideoDuration;
        mMaxTotalVideoDurationAlert = maxTotalVideoDurationAlert;
        mMinSize = minSize;
        mMinSizeAlert = minSizeAlert;
        mMaxSize = maxSize;
        mMaxSizeAlert = maxSizeAlert;
        mMinHeight = minHeight;
        mMinWidth = minWidth;
        mMinHeightWidthAlert = minHeightWidthAlert;
    }

    @Override
    public int isSelectable(@Nullable ISelectableData media,
            @Nullable List<? extends ISelectableData> selectedList) {
        // Cleared first so that an allowed media leaves no alert from an earlier refusal.
        mNonselectableAlert = null;
        if (media == null) {
            // A null media is allowed with no further checks.
            return SelectItemStatus.INSTANCE.getSELECT_VIDEO_NO_ERROR();
        }
        int selectedCount = 0;
        long selectedVideoDuration = 0;
        if (selectedList != null) {
            for (ISelectableData item : selectedList) {
                // EmptyQMedia placeholders count toward neither the number of items nor the total
                // duration.
                if (item instanceof EmptyQMedia) {
                    continue;
                }
                selectedCount++;
                if (item.isVideoType()) {
                    selectedVideoDuration += item.getDuration();
                }
            }
        }
        // Single select allows one item whatever the count says.
        if (selectedCount >= (mSingleSelect ? 1 : mMaxCount)) {
            // Example: with max count 9 and nine real items selected, a tenth is refused; in
            // single select, one selected item already refuses another.
            return refuse(SelectItemStatus.INSTANCE.getSELECT_VIDEO_TO_MANY(), mMaxCountAlert);
        }
        if (media.isVideoType()) {
            if (media.getDuration() < mMinDurationPerVideo) {
                return refuse(SelectItemStatus.INSTANCE.getSELECT_VIDEO_SINGLE_VIDEO_TO_SHORT(),
                        mMinDurationPerVideoAlert);
            }
            if (media.getDuration() > mMaxDurationPerVideo) {
                return refuse(SelectItemStatus.INSTANCE.getSELECT_VIDEO_SINGLE_VIDEO_TO_LONG(),
                        mMaxDurationPerVideoAlert);
            }
            // Long.MAX_VALUE turns the total check off. Example: 50 already selected plus a new 20
            // against a limit of 60 is refused, since 70 > 60.
            if (mMaxTotalVideoDuration != Long.MAX_VALUE
                    && selectedVideoDuration + media.getDuration() > mMaxTotalVideoDuration) {
                return refuse(SelectItemStatus.INSTANCE.getSELECT_VIDEO_TO_LONG(),
                        mMaxTotalVideoDurationAlert);
            }
        }
        // The size limits apply to images and videos alike.
        if (media.getSize() < mMinSize) {
            return refuse(SelectItemStatus.INSTANCE.getSELECT_VIDEO_TO_SMALL(), mMinSizeAlert);
        }
        if (media.getSize() > mMaxSize) {
            return refuse(SelectItemStatus.INSTANCE.getSELECT_VIDEO_TO_BIG(), mMaxSizeAlert);
        }
        // Either side being too small refuses: a 1080 by 600 media against minimums of 720 wide
        // and 720 high fails on height.
        if (media.getWidth() < mMinWidth || media.getHeight() < mMinHeight) {
            return refuse(SelectItemStatus.INSTANCE.getSELECT_VIDEO_NOT_REACH_MIN_HEIGHT_WIDTH(),
                    mMinHeightWidthAlert);
        }
        return SelectItemStatus.INSTANCE.getSELECT_VIDEO_NO_ERROR();
    }

    /**
     * Stores the alert for nonselectableAlert and passes the status through, so each refusal is a
     * single return.
     */
    private int refuse(int status, String alert) {
        mNonselectableAlert = alert;
        return status;
    }

    @Nullable
    @Override
    public String nonselectableAlert() {
        // Null after an allowed check or before any check.
        return mNonselectableAlert;
    }

    /**
     * Setters take effect at the next isSelectable call; nothing is recomputed.
     */
    public void setSingleSelect(boolean singleSelect) {
        mSingleSelect = singleSelect;
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void setMaxCountAlert(String maxCountAlert) {
        mMaxCountAlert = maxCountAlert;
    }

    public void setMinDurationPerVideo(int minDurationPerVideo) {
        mMinDurationPerVideo = minDurationPerVideo;
    }

    public void setMinDurationPerVideoAlert(String minDurationPerVideoAlert) {
        mMinDurationPerVideoAlert = minDurationPerVideoAlert;
    }

    public void setMaxDurationPerVideo(long maxDurationPerVideo) {
        mMaxDurationPerVideo = maxDurationPerVideo;
    }

    public void setMaxDurationPerVideoAlert(String maxDurationPerVideoAlert) {
        mMaxDurationPerVideoAlert = maxDurationPerVideoAlert;
    }

    public void setMaxTotalVideoDuration(long maxTotalVideoDuration) {
        mMaxTotalVideoDuration = maxTotalVideoDuration;
    }

    public void setMaxTotalVideoDurationAlert(String maxTotalVideoDurationAlert) {
        mMaxTotalVideoDurationAlert = maxTotalVideoDurationAlert;
    }

    public void setMinSize(long minSize) {
        mMinSize = minSize;
    }

    public void setMinSizeAlert(String minSizeAlert) {
        mMinSizeAlert = minSizeAlert;
    }

    public void setMaxSize(long maxSize) {
        mMaxSize = maxSize;
    }

    public void setMaxSizeAlert(String maxSizeAlert) {
        mMaxSizeAlert = maxSizeAlert;
    }

    public void setMinHeight(int minHeight) {
        mMinHeight = minHeight;
    }

    public void setMinWidth(int minWidth) {
        mMinWidth = minWidth;
    }

    public void setMinHeightWidthAlert(String minHeightWidthAlert) {
        mMinHeightWidthAlert = minHeightWidthAlert;
    }
}
