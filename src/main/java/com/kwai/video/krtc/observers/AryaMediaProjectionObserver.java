package com.kwai.video.krtc.observers;

import android.media.projection.MediaProjection;

/** Told when the screen projection that a screencast captures from is stopped. */
public abstract class AryaMediaProjectionObserver extends MediaProjection.Callback {
    @Override
    public abstract void onStop();
}
