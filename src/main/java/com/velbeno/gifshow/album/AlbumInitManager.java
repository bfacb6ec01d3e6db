/*
 * Process-wide singleton that warms up the album screen. Its cold-start task preloads the main tab
 * layout and the grid item layout, and preloadMediaData synchronously fills the first entries of
 * loader types 2, 1 and 0. clearPreloadData drops the stored observable and releases those
 * loaders. A static flag gates getPreloadData, which hands its stored observable to one caller
 * only.
 */
package com.velbeno.gifshow.album;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.ax2c.PreLoader;
import com.kuaishou.ax2c.PreloadParam;
import com.kwai.flash.FlashModuleInit;
import com.velbeno.gifshow.album.impl.AlbumSdkInner;
import com.velbeno.gifshow.album.repo.AlbumAssetLoaderFactory;

import io.reactivex.Observable;

public class AlbumInitManager extends FlashModuleInit {
    /**
     * Holder's class is initialized only on the first instance() call, so the singleton is created
     * lazily, and the JVM's class-initialization locking makes that creation thread-safe.
     */
    private static class Holder {
        private static AlbumInitManager instance = new AlbumInitManager();
    }

    /**
     * Static, so the flag is shared by every caller regardless of instance.
     */
    private static boolean usePreload = false;
    private Observable<Boolean> preloadData = null;
    /**
     * Used as the end position for every loader in preloadMediaData; the start position is always
     * 0.
     */
    private int defaultEndPos = 39;

    private AlbumInitManager(){}

    public static AlbumInitManager instance(){
        return Holder.instance;
    }

    public void preloadMediaData(AlbumLimitOption limitOption) {
        // Each call blocks the calling thread, and the three loaders run one after another in the
        // order 2, 1, 0.
        AlbumAssetLoaderFactory.getLoader(2, limitOption).syncLoadMediaList(0, defaultEndPos);
        AlbumAssetLoaderFactory.getLoader(1, limitOption).syncLoadMediaList(0, defaultEndPos);
        AlbumAssetLoaderFactory.getLoader(0, limitOption).syncLoadMediaList(0, defaultEndPos);
    }

    public Observable<Boolean> getPreloadData() {
        // When the flag is off, null is returned and any stored observable is left in place.
        // Otherwise the field is cleared after being read, so a second call returns null.
        if (!usePreload) {
            return null;
        } else {
            Observable<Boolean> data = preloadData;
            preloadData = null;
            return data;
        }
    }

    public void clearPreloadData() {
        preloadData = null;
        AlbumAssetLoaderFactory.release();
    }

    @Override
    public Runnable getColdStartTask() {
        return new Runnable() {
            public void run() {
                Application app = AlbumSdkInner.INSTANCE.getAppContext();
                PreLoader.getInstance().preload(new PreloadParam.Builder(app).addLayoutId(R.layout.ksa_album_main_fragment_tab).build());
                // The grid item layout is requested with a repeat count of 40, while the tab
                // layout uses the builder's default.
                PreLoader.getInstance().preload(new PreloadParam.Builder(app).addLayoutId(R.layout.ksa_list_item_album_img_video).setRepeatCount(40).build());
            }
        };
    }

    @Override
    public Runnable getWarmStartTask() {
        return new Runnable() {
            public void run() {
            }
        };
    }

    public static boolean isUsePreload() {
        return usePreload;
    }

    public static void setUsePreload(boolean enabled) {
        usePreload = enabled;
    }

    public static View getLayoutCache(Context context, int resId, ViewGroup parent, boolean attachToRoot) {
        return null;
    }
}
