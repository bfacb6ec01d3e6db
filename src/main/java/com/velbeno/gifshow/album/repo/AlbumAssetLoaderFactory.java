package com.velbeno.gifshow.album.repo;

import com.velbeno.gifshow.album.AlbumLimitOption;
import com.velbeno.gifshow.album.impl.AlbumSdkInner;
import com.velbeno.gifshow.album.util.AlbumConstants;

/**
 * One loader per album type. A loader the host registers is always used for its type; otherwise
 * a media store loader is made for the limit option and kept until it is closed, released or
 * asked for with another limit option. The custom type falls back to the all-media loader.
 */
public final class AlbumAssetLoaderFactory {
    private static IAssetsLoader sVideoLoader;
    private static IAssetsLoader sImageLoader;
    private static IAssetsLoader sAssetsLoader;
    private static IAssetsLoader sCustomLoader;

    private AlbumAssetLoaderFactory() {
    }

    public static synchronized IAssetsLoader getLoader(
            @AlbumConstants.AlbumMediaType int type, AlbumLimitOption limitOption) {
        switch (type) {
            case AlbumConstants.VIDEO_TYPE:
                sVideoLoader = reuseOrCreate(sVideoLoader, type, limitOption);
                return sVideoLoader;
            case AlbumConstants.IMAGE_TYPE:
                sImageLoader = reuseOrCreate(sImageLoader, type, limitOption);
                return sImageLoader;
            case AlbumConstants.CUSTOM_TYPE:
                if (sCustomLoader != null) {
                    return sCustomLoader;
                }
                // fall through: without a custom loader, all media are shown
            default:
                sAssetsLoader = reuseOrCreate(sAssetsLoader, AlbumConstants.ALL_TYPE, limitOption);
                return sAssetsLoader;
        }
    }

    private static IAssetsLoader reuseOrCreate(IAssetsLoader loader, int type,
            AlbumLimitOption limitOption) {
        if (loader != null && !loader.isClosed() && (!(loader instanceof MediaStoreAssetsLoader)
                || ((MediaStoreAssetsLoader) loader).getLimitOption() == limitOption)) {
            return loader;
        }
        return new MediaStoreAssetsLoader(AlbumSdkInner.INSTANCE.getAppContext(), type, limitOption);
    }

    public static synchronized void setSVideoLoader(IAssetsLoader loader) {
        sVideoLoader = loader;
    }

    public static synchronized void setSImageLoader(IAssetsLoader loader) {
        sImageLoader = loader;
    }

    public static synchronized void setSAssetsLoader(IAssetsLoader loader) {
        sAssetsLoader = loader;
    }

    public static synchronized void setSCustomLoader(IAssetsLoader loader) {
        sCustomLoader = loader;
    }

    /**
     * Closes and forgets every loader, registered ones included.
     */
    public static synchronized void release() {
        for (IAssetsLoader loader : new IAssetsLoader[]{sVideoLoader, sImageLoader, sAssetsLoader,
                sCustomLoader}) {
            if (loader != null) {
                loader.close();
            }
        }
        sVideoLoader = null;
        sImageLoader = null;
        sAssetsLoader = null;
        sCustomLoader = null;
    }
}
