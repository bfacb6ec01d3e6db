/*
 * Holds the state behind a media preview screen: the list of previewable items, the item being
 * shown, and the user's selection. Items come from KsAlbumOnceDataHub through createDataManager.
 * Selecting or unselecting moves the shared selection state together: the selected count,
 * positions into the preview list, the selected media list and each item's select index. A
 * selection is first checked against the limits in AlbumLimitOption, and a toast explains any
 * refusal. Closing logs per-type select and unselect tallies, orders the changed items, and
 * signals listeners; the remaining members relay UI events and delete the current item off the
 * main thread.
 */
package com.velbeno.gifshow.album.preview;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.kwai.library.widget.popup.toast.ToastUtil;
import com.kwai.moved.utility.KsAlbumOnceDataHub;
import com.velbeno.gifshow.album.AlbumCustomOption;
import com.velbeno.gifshow.album.AlbumFragmentOption;
import com.velbeno.gifshow.album.AlbumLimitOption;
import com.velbeno.gifshow.album.AlbumUiOption;
import com.velbeno.gifshow.album.IPreviewItem;
import com.velbeno.gifshow.album.R;
import com.velbeno.gifshow.album.impl.AlbumSdkInner;
import com.velbeno.gifshow.album.repo.MediaUtilKt;
import com.velbeno.gifshow.album.util.AlbumErrorInfo;
import com.velbeno.gifshow.album.util.AlbumLogger;
import com.velbeno.gifshow.util.CommonUtil;
import com.velbeno.gifshow.album.util.Util;
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData;
import com.velbeno.gifshow.album.widget.preview.MediaPreviewBaseItem;
import com.velbeno.gifshow.base.fragment.ViewBinderOption;
import com.velbeno.gifshow.base.livedata.ListLiveData;
import com.velbeno.gifshow.models.QMedia;
import com.velbeno.utility.ArrayUtil;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.Log;
import com.velbeno.utility.TextUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaPreviewViewModel extends ViewModel {

    /**
     * Backing list for the pager; mCurrentSelectIndex and every entry of mSelectedMediaIndexList
     * are positions in this list.
     */
    private ListLiveData<MediaPreviewInfo> mPreviewMediaList = new ListLiveData<>();

    /**
     * Each item whose selection was toggled in this session, added at most once even if toggled
     * back; onClickToClose sorts it by select index before signalling.
     */
    private ArrayList<MediaPreviewInfo> mChangedMediaList = new ArrayList<>();
    private MediaPreviewInfo mCurrentMedia;
    /**
     * Running number of selected items, seeded from the caller; a new selection takes the
     * incremented value as its select index.
     */
    private int mSelectedCount;

    // 已选中 MediaPreviewInfo（用于UI操作）
    private List<Integer> mSelectedMediaIndexList = new ArrayList<>();

    // 已选中媒体List
    private ListLiveData<ISelectableData> mSelectedMediaList = new ListLiveData<>();

    /**
     * Per media-type tallies of select and unselect actions, keyed by the media's logger type
     * string and reported when the preview closes.
     */
    private Map<String, Integer> mSelectCountMap = new HashMap<>(2);
    private Map<String, Integer> mUnSelectCountMap = new HashMap<>(2);

    private final long mMaxDuration; // 整个相册可选的总视频时间上限
    private final long mSingleVideoMaxDuration; // 单独的一个视频时间上限
    private final long mSingleVideoMinDuration; // 单独的一个视频时间下限
    private final long mMinSize;
    private final long mMaxSize;
    private final int mMinHeight;
    private final int mMinWidth;

    // 目标选中
    private int mTargetSelectIndex;

    // 在list中的index
    private final MutableLiveData<Integer> mCurrentSelectIndex = new MutableLiveData<>(0);
    private final boolean mIsLoop;

    private @NonNull
    final AlbumErrorInfo mAlbumErrorInfo;

    /**
     * Emits one event each time onClickToClose finishes, whether or not any selection changed.
     */
    public PublishSubject<Object> mOnPreparedToClosePublisher = PublishSubject.create();
    private ViewBinderOption mViewBinderOption;

    private AlbumCustomOption mAlbumCustomOption;

    private AlbumLimitOption mAlbumLimitOption;

    private AlbumFragmentOption mAlbumFragmentOption;

    private PublishSubject<Boolean> mInitOrReleaseVideoPlayer = PublishSubject.create();
    private PublishSubject<MediaPreviewBaseItem> mPreviewMediaClickPublish = PublishSubject.create();
    private PublishSubject<Integer> mPreviewPageScrolledPublish = PublishSubject.create();
    /**
     * Both animator values start at -1 until a view posts progress into them.
     */
    private MutableLiveData<Float> mEnterAnimatorLiveData = new MutableLiveData<>(-1.0f);
    private MutableLiveData<Float> mExitAnimatorLiveData = new MutableLiveData<>(-1.0f);
    private boolean mBottomIsShow = false;
    private Boolean mLastPlayerStatus = true; // 前一个Item的播放状态
    private final boolean mShowBottom;
    private final boolean mCustomTransAnimator;
    private final Bundle mExtra;
    private final boolean mShareSelectContainer;
    private IPreviewItem mPreviewItem;

    /**
     * Only createDataManager calls this, and it rejects an empty array, so the clamp in
     * getCurrentMedia(int) always finds an item. Field initializers such as mCurrentSelectIndex
     * run before this body, which is why getCurrentMedia(int) can set it here.
     */
    private MediaPreviewViewModel(List<MediaPreviewInfo> mediaList,
                                  int mediaIndex,
                                  int totalSelectedCount,
                                  List<Integer> selectedMedialList,
                                  int targetSelectIndex,
                                  boolean isVideoLoop,
                                  @NonNull AlbumLimitOption albumLimitOption,
                                  @Nullable ViewBinderOption viewBinderOption,
                                  @Nullable AlbumCustomOption albumCustomOption,
                                  @NonNull AlbumFragmentOption albumFragmentOption,
                                  @NonNull List<QMedia> selectedMediaList,
                                  int errorType,
                                  boolean showBottom,
                                  boolean customTransAnimator,
                                  boolean shareSelectContainer,
                                  Bundle extra) {
        Log.e("PreviewBug", "MediaPreviewViewModel index: " + mediaIndex + " mediaList: " + mediaList.size());
        mPreviewMediaList.changeAll(mediaList);
        // Must follow changeAll, because the clamp reads the size of the list filled on the
        // previous line.
        mCurrentMedia = getCurrentMedia(mediaIndex);
        mSelectedCount = totalSelectedCount;
        mSelectedMediaIndexList.addAll(selectedMedialList);

        mMaxDuration = albumLimitOption.getMaxTotalVideoDuration();
        mSingleVideoMaxDuration = albumLimitOption.getMaxDurationPerVideo();
        mSingleVideoMinDuration = albumLimitOption.getMinDurationPerVideo();
        mTargetSelectIndex = targetSelectIndex;
        mMinSize = albumLimitOption.getMinSize();
        mMaxSize = albumLimitOption.getMaxSize();
        mMinHeight = albumLimitOption.getMinHeight();
        mMinWidth = albumLimitOption.getMinWidth();
        // Error texts are built from the limit option with a default UI option, then tagged with
        // the caller's error type.
        mAlbumErrorInfo = new AlbumErrorInfo(albumLimitOption, new AlbumUiOption.Builder().build());
        mAlbumErrorInfo.setMErrorType(errorType);

        mViewBinderOption = viewBinderOption;
        mAlbumCustomOption = albumCustomOption;
        mAlbumLimitOption = albumLimitOption;
        mAlbumFragmentOption = albumFragmentOption;
        mIsLoop = isVideoLoop;
        mShowBottom = showBottom;
        mCustomTransAnimator = customTransAnimator;

        // Null is tolerated here despite the annotation; the selected list then simply starts
        // empty.
        if (selectedMediaList != null) {
            mSelectedMediaList.changeAll(selectedMediaList);
        }

        mShareSelectContainer = shareSelectContainer;
        mExtra = extra;

    }

    /**
     * Clamps the index into range and records it as the current index; for example, -5 becomes 0,
     * and 10 on a four-item list becomes 3.
     */
    private MediaPreviewInfo getCurrentMedia(int mediaIndex) {
        if (mediaIndex < 0) {
            mediaIndex = 0;
        }
        if (mediaIndex >= mPreviewMediaList.getSize()) {
            mediaIndex = mPreviewMediaList.getSize() - 1;
        }
        mCurrentSelectIndex.setValue(mediaIndex);
        return mPreviewMediaList.get(mediaIndex);
    }

    /**
     * Returns null when nothing is stored under dataHubId or the stored array is empty, so callers
     * must handle a missing view model; otherwise all arguments pass straight to the constructor.
     */
    @Nullable
    public static MediaPreviewViewModel createDataManager(@NonNull String dataHubId,
                                                          int mediaIndex,
                                                          int totalSelectedCount,
                                                          ArrayList<Integer> selectedMediaList,
                                                          int targetSelectIndex,
                                                          boolean isVideoLoop,
                                                          @NonNull AlbumLimitOption albumLimitOption,
                                                          @Nullable ViewBinderOption viewBinderOption,
                                                          @Nullable AlbumCustomOption albumCustomOption,
                                                          @NonNull AlbumFragmentOption albumFragmentOption,
                                                          @NonNull List<QMedia> selectedMediaListSDK,
                                                          int errorType,
                                                          boolean showBottom,
                                                          boolean customTransAnimator,
                                                          boolean shareSelectContainer,
                                                          Bundle extra) {
        MediaPreviewInfo[] mediaPreviewInfos = KsAlbumOnceDataHub.getInstance().getData(dataHubId, MediaPreviewInfo[].class);
        if (ArrayUtil.isEmpty(mediaPreviewInfos)) {
            Log.e("PreviewBug", "createDataManager:: MediaPreviewInfos is empty, return null");
            return null;
        }

        List<MediaPreviewInfo> mediaList = CollectionUtils.arrayToList(mediaPreviewInfos);
        return new MediaPreviewViewModel(mediaList,
                mediaIndex,
                totalSelectedCount,
                selectedMediaList,
                targetSelectIndex,
                isVideoLoop,
                albumLimitOption,
                viewBinderOption,
                albumCustomOption,
                albumFragmentOption,
                selectedMediaListSDK,
                errorType,
                showBottom,
                customTransAnimator,
                shareSelectContainer,
                extra);
    }

    public void onClickToClose(boolean isClose) {
        // Close reports "close"; a pick reports "pick_" plus the current item's type string, such
        // as the logger type of a video.
        String result = isClose ? "close" : "pick_" + mCurrentMedia.getMedia().getTypeLoggerStr();
        AlbumLogger.albumPreviewClose(result, mSelectCountMap, mUnSelectCountMap);
        // With no toggled items there is nothing to order, so listeners are signalled at once;
        // otherwise the list is sorted by ascending select index before the same signal.
        if (CollectionUtils.isEmpty(mChangedMediaList)) {
            mOnPreparedToClosePublisher.onNext(new Object());
            return;
        }

        // 按照选中角标排序
        Collections.sort(mChangedMediaList, (o1, o2) -> o1.getSelectIndex() - o2.getSelectIndex());

        mOnPreparedToClosePublisher.onNext(new Object());

    }

    /**
     * Toggles the current item and closes only when it ends up selected. A refused selection, or
     * an unselect, leaves the preview open.
     */
    public void onClickChooseButton() {
        selectOrUnSelect();
        if (mCurrentMedia.isSelected()) {
            onClickToClose(false);
        }
    }

    /**
     * Null map or key is ignored; a key's first hit stores 1, and later hits add one.
     */
    private void autoIncrease(Map<String, Integer> map, String key) {
        if (map == null || key == null) {
            return;
        }
        Integer value = map.get(key);
        map.put(key, value == null ? 1 : value + 1);
    }

    /**
     * Selection goes through checkValid inside selectMedia, while unselecting is never refused.
     */
    public void selectOrUnSelect() {
        if (isCurrentMediaSelected()) {
            unSelectMedia();
        } else {
            selectMedia();
        }
    }

    /**
     * 如果取消了，需要更新已选列表中的位置角标
     */
    private void updateSelectIndex(int changeIndex) {
        // Walks the remaining selected positions and pulls down every select index above the
        // removed one; for example, removing index 2 from 1, 2, 3 turns the 3 into 2. Callers take
        // the item out of mSelectedMediaIndexList first, so it is not counted.
        for (int pos : mSelectedMediaIndexList) {
            MediaPreviewInfo previewInfo = mPreviewMediaList.get(pos);
            if (previewInfo.getSelectIndex() > changeIndex) {
                previewInfo.decreaseSelectIndex();
            }
        }
    }

    /**
     * On success the four parts of the selection state change together: tally, select index,
     * changed list, preview position and media list, with the media appended at the end.
     */
    public void selectMedia() {
        if (!checkValid()) {
            return;
        }
        autoIncrease(mSelectCountMap, mCurrentMedia.getMedia().getTypeLoggerStr());
        // Pre-increment hands the new count to the item; with two already selected, this item gets
        // select index 3.
        mCurrentMedia.select(++mSelectedCount);
        if (!mChangedMediaList.contains(mCurrentMedia)) {
            mChangedMediaList.add(mCurrentMedia);
        }
        // Appended in the same order as the media list below, so both lists share indices for
        // removeSelectMedia.
        mSelectedMediaIndexList.add(getCurrentMediaIndex());

        // 保存选中的IMedia
        mSelectedMediaList.add(mCurrentMedia.getMedia(), mSelectedMediaList.getSize());
    }

    /**
     * Removes the current item from every part of the selection state, then closes the gap in
     * select indices.
     */
    public void unSelectMedia() {
        // Captured before unSelect, since updateSelectIndex needs the index the item held.
        int lastSelectedIndex = mCurrentMedia.getSelectIndex();
        int currentIndex = getCurrentMediaIndex();
        autoIncrease(mUnSelectCountMap, mCurrentMedia.getMedia().getTypeLoggerStr());
        mSelectedCount--;
        mCurrentMedia.unSelect();
        if (!mChangedMediaList.contains(mCurrentMedia)) {
            mChangedMediaList.add(mCurrentMedia);
        }

        // Integer.valueOf picks remove(Object), removing by value; a plain int would call
        // remove(int) and drop whatever sat at that slot.
        mSelectedMediaIndexList.remove(Integer.valueOf(currentIndex));

        // 移除选中的IMedia
        mSelectedMediaList.remove(mCurrentMedia.getMedia());
        // Runs after both removals, so only the items still selected are renumbered.
        updateSelectIndex(lastSelectedIndex);
    }

    /**
     * selectedIndex is a slot in the selected lists, not a preview position; it is mapped to a
     * preview position first, and an out-of-range slot or position makes this a no-op.
     */
    public void removeSelectMedia(int selectedIndex) {
        int pos = -1;
        if (selectedIndex >= 0 && selectedIndex < mSelectedMediaIndexList.size()) {
            pos = mSelectedMediaIndexList.get(selectedIndex);
        }
        if (pos < 0 || pos >= mPreviewMediaList.getList().size()) {
            return;
        }

        MediaPreviewInfo previewInfo = mPreviewMediaList.get(pos);
        int lastSelectIndex = previewInfo.getSelectIndex();
        autoIncrease(mUnSelectCountMap, previewInfo.getMedia().getTypeLoggerStr());
        mSelectedCount--;
        previewInfo.unSelect();
        if (!mChangedMediaList.contains(previewInfo)) {
            mChangedMediaList.add(previewInfo);
        }
        // Here removal is by slot, using remove(int), and the same slot is removed from
        // mSelectedMediaList; this relies on both lists being kept in the same order.
        mSelectedMediaIndexList.remove(selectedIndex);

        // 移除选中的IMedia
        mSelectedMediaList.removeAt(selectedIndex);
        // 刷新选中IMedia的选中角标
        updateSelectIndex(lastSelectIndex);
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false: count,
     * per-video duration, size bounds, minimum dimensions, total duration, then the selectable
     * filter. A size bound of zero or less turns that check off.
     */
    private boolean checkValid() {
        if (mSelectedCount >= mAlbumLimitOption.getMaxCount()) {
            if (!TextUtils.isEmpty(mAlbumErrorInfo.getMReachMaxCountStr())) {
                ToastUtil.info(mAlbumErrorInfo.getMReachMaxCountStr());
            } else {
                ToastUtil.info(AlbumSdkInner.INSTANCE.getAppContext().getString(
                        R.string.ksalbum_album_max_select_count, String.valueOf(mAlbumLimitOption.getMaxCount())));
            }
            return false;
        }

        // Duration bounds apply only to video media. A toast appears only when an error string is
        // configured, but the rejection is always logged.
        if (Util.isVideoType(mCurrentMedia.getMedia())) {
            if (mCurrentMedia.getMedia().getDuration() > mSingleVideoMaxDuration) {
                if (!TextUtils.isEmpty(mAlbumErrorInfo.getMSingleVideoReachMaxDurationStr())) {
                    ToastUtil.info(mAlbumErrorInfo.getMSingleVideoReachMaxDurationStr());
                }
                AlbumLogger.logReturnDuration(false, mCurrentMedia.getMedia().getDuration());
                return false;
            }

            if (mCurrentMedia.getMedia().getDuration() < mSingleVideoMinDuration) {
                if (!TextUtils.isEmpty(mAlbumErrorInfo.getMNotReachSingleVideoMinDurationStr())) {
                    ToastUtil.info(mAlbumErrorInfo.getMNotReachSingleVideoMinDurationStr());
                }
                AlbumLogger.logReturnDuration(false, mCurrentMedia.getMedia().getDuration());
                return false;
            }
        }

        if (mMinSize > 0 && mCurrentMedia.getMedia().getSize() < mMinSize) {
            if (!TextUtils.isEmpty(mAlbumErrorInfo.getMNotReachMinSizeStr())) {
                ToastUtil.info(mAlbumErrorInfo.getMNotReachMinSizeStr());
            }
            return false;
        }

        if (mMaxSize > 0 && mCurrentMedia.getMedia().getSize() > mMaxSize) {
            if (!TextUtils.isEmpty(mAlbumErrorInfo.getMReachMaxSizeStr())) {
                ToastUtil.info(mAlbumErrorInfo.getMReachMaxSizeStr());
            }
            return false;
        }

        // This check has no zero guard; with both minimums at zero, any non-negative dimension
        // passes.
        if (mCurrentMedia.getMedia().getHeight() < mMinHeight || mCurrentMedia.getMedia().getWidth() < mMinWidth) {
            if (!TextUtils.isEmpty(mAlbumErrorInfo.getMNotReachMinHeightWidth())) {
                ToastUtil.info(mAlbumErrorInfo.getMNotReachMinHeightWidth());
            }
            return false;
        }

        // Long.MAX_VALUE marks an unlimited total, which skips the sum.
        if (mMaxDuration != Long.MAX_VALUE) {
            List<ISelectableData> newSelectedMediaList = new ArrayList<>(mSelectedMediaList.getList());
            newSelectedMediaList.add(mCurrentMedia.getMedia());
            // Sum of the already selected media plus the current one, computed the way
            // getMaxDurationUseSdk dictates.
            Long selectSumDuration = Util.INSTANCE.calculateTotalDuration(mAlbumFragmentOption.getMaxDurationUseSdk(), newSelectedMediaList);
            if (selectSumDuration > mMaxDuration) {//视频总时长超长
                // Example: a limit of 60000, 45000 already selected and a 30000 clip give 75000.
                // The remaining 15000 is at least 1000, so the clip is trimmed to 15000 and
                // accepted. With only 500 left, it is refused.
                if (mAlbumFragmentOption.getMaxDurationUseSdk() &&
                        mAlbumLimitOption.getMaxTotalVideoDuration() - Util.INSTANCE.calculateTotalDuration(mAlbumFragmentOption.getMaxDurationUseSdk(), mSelectedMediaList.getList()) >= 1000) {//剩余时长不少于1秒，裁剪当前视频时长
                    long duration = mAlbumLimitOption.getMaxTotalVideoDuration() - Util.INSTANCE.calculateTotalDuration(mAlbumFragmentOption.getMaxDurationUseSdk(), mSelectedMediaList.getList());
                    // Accepting here returns before the selectable filter below is consulted.
                    mCurrentMedia.getMedia().setClipDuration(duration);
                    return true;
                } else {//同时选取多个视频时，已经超出总时长限制
                    if (!TextUtils.isEmpty(mAlbumErrorInfo.getMReachMaxDurationStr())) {
                        ToastUtil.info(mAlbumErrorInfo.getMReachMaxDurationStr());
                    } else {
                        ToastUtil.info(CommonUtil.string(R.string.ksalbum_fragment_total_asset_limit_duration));
                    }
                    AlbumLogger.logReturnDuration(true, selectSumDuration);
                    return false;
                }
            }
        }

        // 检查此次选择是否允许
        if (mAlbumLimitOption.getSelectableFilterList() != null) {
            // A non-zero result from isSelectable, which sees the current selection, or from
            // isClickable, means refusal. Both show the same non-selectable text.
            if (mAlbumLimitOption.getSelectableFilterList().isSelectable(getCurrentMedia().getMedia(), getSelectedMediaList()) != 0) {
                ToastUtil.info(mAlbumErrorInfo.getMNonselectableStr());
                return false;
            } else if (mAlbumLimitOption.getSelectableFilterList().isClickable(getCurrentMedia().getMedia()) != 0) {
                ToastUtil.info(mAlbumErrorInfo.getMNonselectableStr());
                return false;
            }
        }

        return true;

    }

    public boolean isCurrentMediaSelected() {
        return mCurrentMedia.isSelected();
    }


    public int getCurrentMediaSelectIndex() {
        return mCurrentMedia.getSelectIndex();
    }

    public MediaPreviewInfo getCurrentMedia() {
        return mCurrentMedia;
    }

    public LiveData<Integer> getCurrentIndexLiveData() {
        return mCurrentSelectIndex;
    }

    /**
     * Unboxes the live value, which is set in the constructor and never cleared.
     */
    public int getCurrentMediaIndex() {
        return mCurrentSelectIndex.getValue();
    }

    public ListLiveData<MediaPreviewInfo> getPreviewMediaList() {
        return mPreviewMediaList;
    }

    /**
     * Unlike getCurrentMedia(int), this does not clamp, so the caller must pass a valid position.
     */
    public void updateCurrentMedia(int mediaIndex) {
        mCurrentSelectIndex.setValue(mediaIndex);
        mCurrentMedia = mPreviewMediaList.get(mediaIndex);
    }


    /**
     * Same test as the first check in checkValid, usable by the UI before attempting a selection.
     */
    public boolean reachMaxSelectedCount() {
        return mSelectedCount >= mAlbumLimitOption.getMaxCount();
    }

    /**
     * Returns the live list itself; its order is by select index only after onClickToClose has
     * sorted it.
     */
    public ArrayList<MediaPreviewInfo> getChangedMediaList() {
        return mChangedMediaList;
    }

    public List<ISelectableData> getSelectedMediaList() {
        return mSelectedMediaList.getList();
    }

    public ListLiveData<ISelectableData> getSelectedMediaListLiveData() {
        return mSelectedMediaList;
    }

    public ViewBinderOption getViewBinderOption() {
        return mViewBinderOption;
    }

    public AlbumCustomOption getAlbumCustomOption() {
        return mAlbumCustomOption;
    }

    public AlbumLimitOption getAlbumLimitOption() {
        return mAlbumLimitOption;
    }

    public int getTargetSelectIndex() {
        return mTargetSelectIndex;
    }

    public boolean isVideoLoop() {
        return mIsLoop;
    }

    public boolean isShareSelectContainer() {
        return mShareSelectContainer;
    }

    public boolean showBottom() {
        return mShowBottom;
    }

    public boolean customTransAnimator() {
        return mCustomTransAnimator;
    }

    public Bundle getExtra() {
        return mExtra;
    }

    /**
     * Returns the live list, so outside changes alter the selection state directly.
     */
    public List<Integer> getSelectedMediaIndexList() {
        return mSelectedMediaIndexList;
    }

    public PublishSubject<Boolean> getInitOrReleaseVideoPlayer() {
        return mInitOrReleaseVideoPlayer;
    }

    public PublishSubject<MediaPreviewBaseItem> getPreviewMediaClickPublish() {
        return mPreviewMediaClickPublish;
    }

    public PublishSubject<Integer> getPreviewPageScrolledPublish() {
        return mPreviewPageScrolledPublish;
    }

    public MutableLiveData<Float> getEnterAnimatorLiveData() {
        return mEnterAnimatorLiveData;
    }

    public MutableLiveData<Float> getExitAnimatorLiveData() {
        return mExitAnimatorLiveData;
    }

    public void setBottomVisible(boolean visible) {
        this.mBottomIsShow = visible;
    }

    public boolean getBottomVisible() {
        return mBottomIsShow;
    }

    /**
     * Cold stream: nothing is deleted until it is subscribed. Deletion runs on the async
     * scheduler, and the result is handled on the main scheduler, where LiveData setValue must
     * run. Non-QMedia items get null instead of a stream.
     */
    public Observable<Integer> deleteCurrentMedia(Context context) {
        if (mCurrentMedia.getMedia() instanceof QMedia) {
            return Observable.fromCallable(() -> MediaUtilKt.deleteQMedia(context, (QMedia) mCurrentMedia.getMedia()))
                    .subscribeOn(AlbumSdkInner.INSTANCE.getSchedulers().async()).observeOn(AlbumSdkInner.INSTANCE.getSchedulers().main())
                    .map(result -> {
                        if (result) {
                            // After removal, the same index refers to the item that followed the
                            // deleted one, or to the new last item when the last one was deleted.
                            mPreviewMediaList.removeAt(mCurrentSelectIndex.getValue());
                            // Example: with five items, deleting position 4 leaves four, and
                            // min(4, 3) moves to position 3. The emitted value is the new size.
                            if (mPreviewMediaList.getSize() > 0) {
                                updateCurrentMedia(Math.min(mCurrentSelectIndex.getValue(), mPreviewMediaList.getSize() - 1));
                                return mPreviewMediaList.getSize();
                            } else {
                                //  当前可预览项为0 ，删除完视频后刷新预览页的空白页
                                return 0;
                            }
                        }
                        // Emitted when deletion fails; the list and current item stay as they
                        // were.
                        return -1;
                    });
        }
        return null;
    }

    public void setPreviewItem(IPreviewItem previewItem) {
        mPreviewItem = previewItem;
    }

    public IPreviewItem getPreviewItem() {
        return mPreviewItem;
    }
}
