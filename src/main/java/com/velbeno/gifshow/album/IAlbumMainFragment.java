/*
 * Contract for the album's main screen. Callers add main and sub tabs and top or bottom banner
 * extensions, and register listeners for album choice, tab and page selection, item selection,
 * album list visibility and the preview lifecycle. They also drive selection, title, loading,
 * empty and layout state. The nested interfaces define those callbacks, and IPreviewIntentConfig
 * lets the host provide the preview either as a fragment or as an activity intent.
 */
package com.velbeno.gifshow.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.kwai.moved.ks_page.fragment.KsAlbumTabHostFragment;
import com.velbeno.gifshow.album.selected.interact.IAlbumSelectController;
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData;
import com.velbeno.gifshow.base.fragment.IAlbumBaseFragment;
import com.velbeno.gifshow.base.fragment.ViewBinderOption;
import com.velbeno.gifshow.models.QAlbum;
import com.velbeno.gifshow.models.QMedia;

import java.util.List;

public interface IAlbumMainFragment extends IAlbumBaseFragment {
    /**
     * Only the single-argument getPreviewFragment must be implemented. The item-aware overload and
     * getPreviewIntent return null unless overridden, so an implementer switching getType to
     * ACTIVITY has to supply its own intent.
     */
    public interface IPreviewIntentConfig {
        public enum LaunchType {
            FRAGMENT,
            ACTIVITY
        }

        IAlbumPreviewFragmentHost getPreviewFragment(Bundle bundle);

        /**
         * The default ignores both arguments and returns null; it is not forwarded to the
         * single-argument overload.
         */
        default IAlbumPreviewFragmentHost getPreviewFragment(Bundle bundle, IPreviewItem iPreviewItem) {
            return null;
        }

        /*默认使用Fragment*/
        default LaunchType getType() {
            return LaunchType.FRAGMENT;
        }

        /**
         * Receives the already-selected items and the limit and binder options, so an overriding
         * implementation can rebuild the selection state inside the preview activity.
         */
        default Intent getPreviewIntent(
                Activity activity,
                String str,
                int i,
                String str2,
                int i2,
                int i3,
                AlbumLimitOption albumLimitOption,
                ViewBinderOption viewBinderOption,
                List<Integer> list,
                List<ISelectableData> alreadySelectedList) {
            return null;
        }
    }

    public interface OnAlbumSelectListener {
        void onAlbumSelected(QAlbum qAlbum);
    }

    /**
     * Has the same shape as OnPageSelectListener, but it is registered through a separate setter,
     * so main-tab and page callbacks reach different listeners.
     */
    public interface OnMainTabPageSelectListener {
        void onPageSelected(int position);

        void onPageUnSelected(int position);
    }

    public interface OnPageSelectListener {
        void onPageSelected(int position);

        void onPageUnSelected(int position);
    }

    public interface PreviewPageListener {
        void onPreviewItem(ISelectableData iSelectableData);

        void onPreviewPageFinished();

        void onPreviewPageStarted();
    }
    /**
     * Only onItemSelected is required. Unselection and total-duration changes are ignored unless
     * overridden, and the duration arrives boxed as a Long.
     */
    public interface AlbumSelectItemEventListener {
        void onItemSelected(ISelectableData iSelectableData);

        default void onItemUnSelected(ISelectableData iSelectableData){}

        default void onTimeChanged(Long totalDuration){}
    }
    public interface AlbumListListener {
        void onHideAlbumList();

        void onShowAlbumList();
    }

    void addAlbumSelectItemEventListener(AlbumSelectItemEventListener albumSelectItemEventListener);

    void addBottomBannerExtension(IBottomExtension iBottomExtension);

    void addMainTab(List<IMainTabExtension> list);

    void addSubTab(List<IMainTabExtension> list);

    void addTopBannerExtension(IBannerExtension iBannerExtension);

    void appendDynamicSubTab(IMainTabExtension iMainTabExtension);

    void clearSelectMedia();

    void clearViewModel();

    void enableTitle(boolean enabled);

    FrameLayout getCustomSelectedTitleArea();

    KsAlbumTabHostFragment getMainAlbumFragment();

    View getPickedLayout();

    IAlbumSelectController getSelectController();

    String getTaskId();

    ViewPager getViewPager();

    void hideAlbumList();

    /**
     * isAdded, isVisible and onResume match public androidx Fragment methods, so a Fragment-based
     * implementation satisfies them through inheritance.
     */
    boolean isAdded();

    boolean isPreviewPageShowing();

    boolean isVisible();

    void loadAllDataIfNeed();

    void onResume();

    void scrollToTop();

    void setAlbumListListener(AlbumListListener albumListListener);

    void setBottomContainerVisibility(boolean visibility);

    void setDynamicAppendSubTabSize(int size);

    void setMainTabVisibility(boolean easyAlbum);

    void setMaskAlbumListAlpha(float alpha);

    void setOnAlbumSelectListener(OnAlbumSelectListener onAlbumSelectListener);

    void setOnMainTabPageSelectListener(OnMainTabPageSelectListener onMainTabPageSelectListener);

    void setOnPageSelectListener(OnPageSelectListener onPageSelectListener);

    void setPreviewIntentConfig(IPreviewIntentConfig previewIntentConfig);

    void setPreviewPageListener(PreviewPageListener previewPageListener);

    void setScrollableLayoutExpand(boolean mIsExpandByDefault);

    void setScrollableLayoutInterceptTouchEventWhenDragTop(boolean interceptTouchEvent);

    void setSelectContainerVisibility(boolean hide);

    void setSelectMedia(QMedia qMedia);

    void setTitleAlpha(float alpha);

    void setTitleBarHeightProgress(float progress);

    void showEmptyView();

    void showPageLoading();

    void updatePreviewPosition();
}
