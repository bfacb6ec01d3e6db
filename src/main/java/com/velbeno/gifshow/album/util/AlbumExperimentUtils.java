/*
 * Asks the experiment config on AlbumSdkInner.INSTANCE on every call, caching nothing.
 */
package com.velbeno.gifshow.album.util;

import com.velbeno.gifshow.album.impl.AlbumSdkInner;

public class AlbumExperimentUtils {

    public static boolean isNextButtonAlwaysShow() {
        return AlbumSdkInner.INSTANCE.getExperimentConfig().isNextButtonAlwaysShow();
    }
}
