/*
 * Wraps a native media decoder handle opened on a file, giving frame size, rotation, delay,
 * durations and playback position, and decoding frames one by one into bitmaps the caller
 * supplies. Metadata getters read from the handle once and cache the result in a field. Every
 * native access goes through one lock shared with close, which zeroes the handle. After that,
 * later calls fall back to cached values, -1 or false. Frames are pulled with nextBitmap; close
 * should be called when done, and finalize releases the handle if it was not.
 */
package com.kwai.moved.videoprocessor;

import android.graphics.Bitmap;

import com.kwai.moved.utility.AlbumEnv;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.velbeno.gifshow.album.impl.AlbumSdkInner;
import com.velbeno.gifshow.media.MediaDecoderNativeWrapper;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class KsAlbumMediaDecoder implements Closeable
{
    private long mId;
    private int mHeight;
    private int mWidth;
    private int mRotation;
    private int mDelay;
    private long mDuration;
    private long mVideoDuration;
    private int mPixelFormat = -1;

    private int mSizeLimit;
    private int mOutputDelay;
    /**
     * Guards every native call on mId together with close, so the handle cannot be released while
     * another thread is reading from it.
     */
    private final Object mLock = new Object();
    private File mFile;

    static {
        // Runs once when the class loads, before any constructor can call into the native decoder.
        EditorSdk2Utils.initVideoProcessor(AlbumSdkInner.INSTANCE.getAppContext(), AlbumEnv.getSEditorSDKSoLoaderHandler());
    }

    public KsAlbumMediaDecoder(File file, int sizeLimit, int outputDelay) throws IOException {
        // Keeps the native handle; every method treats a handle of zero as closed.
        mId = MediaDecoderNativeWrapper.open(file.getAbsolutePath(), sizeLimit, outputDelay);
        mFile = file;
        mSizeLimit = sizeLimit;
        mOutputDelay = outputDelay;
    }

    public int getWidth() {
        // Zero means not yet read, so a decoder whose native width is zero is queried again on
        // each call; the same read also fills mHeight.
        if (mWidth == 0) {
            synchronized (mLock) {
                if (mId != 0) {
                    // Width and height are reported as displayed. For rotation 270, 270 % 180 is
                    // 90, so the native width and height swap; for 0 or 180 the remainder is 0 and
                    // they are kept.
                    if (getRotation() % 180 == 90) {
                        mWidth = MediaDecoderNativeWrapper.getHeight(mId);
                        mHeight = MediaDecoderNativeWrapper.getWidth(mId);
                    } else {
                        mWidth = MediaDecoderNativeWrapper.getWidth(mId);
                        mHeight = MediaDecoderNativeWrapper.getHeight(mId);
                    }
                }
            }
        }

        return mWidth;
    }

    public int getHeight() {
        if (mHeight == 0) {
            synchronized (mLock) {
                if (mId != 0) {
                    if (getRotation() % 180 == 90) {
                        mWidth = MediaDecoderNativeWrapper.getHeight(mId);
                        mHeight = MediaDecoderNativeWrapper.getWidth(mId);
                    } else {
                        mWidth = MediaDecoderNativeWrapper.getWidth(mId);
                        mHeight = MediaDecoderNativeWrapper.getHeight(mId);
                    }
                }
            }
        }

        return mHeight;
    }

    public int getDelay() {
        if (mDelay == 0) {
            synchronized (mLock) {
                if (mId != 0) {
                    mDelay = MediaDecoderNativeWrapper.getDelay(mId);
                }
            }
        }

        return mDelay;
    }

    public int getRotation() {
        // Zero also marks not yet read, so an unrotated video re-reads its rotation on each call,
        // which getWidth and getHeight trigger while their caches are empty.
        if (mRotation == 0) {
            synchronized (mLock) {
                if (mId != 0) {
                    mRotation = MediaDecoderNativeWrapper.getRotation(mId);
                }
            }
        }

        return mRotation;
    }


    public long getDuration() {
        if (mDuration == 0) {
            synchronized (mLock) {
                if (mId != 0) {
                    mDuration = MediaDecoderNativeWrapper.getDuration(mId);
                }
            }
        }

        return mDuration;
    }

    /**
     * This keeps its own cache, separate from the one getDuration uses.
     */
    public long getVideoDuration() {
        if (mVideoDuration == 0) {
            synchronized (mLock) {
                if (mId != 0) {
                    mVideoDuration = MediaDecoderNativeWrapper.getVideoDuration(mId);
                }
            }
        }

        return mVideoDuration;
    }

    /**
     * Not cached, since the position moves as frames are decoded; -1 signals a closed decoder.
     */
    public long getPosition() {
        synchronized (mLock) {
            if (mId != 0) {
                return MediaDecoderNativeWrapper.getPosition(mId);
            } else {
                return -1;
            }
        }
    }

    /**
     * Decodes the next frame into the given bitmap and returns the native result; after close it
     * returns false and leaves the bitmap untouched.
     */
    public boolean nextBitmap(Bitmap bitmap) {
        synchronized (mLock) {
            if (mId != 0) {
                return MediaDecoderNativeWrapper.nextBitmap(mId, bitmap);
            } else {
                return false;
            }
        }
    }

    @Override
    public void close() {
        synchronized (mLock) {
            if (mId != 0) {
                // The finally clears the handle even if the native close throws, so a second close
                // or finalize does not release it again.
                try {
                    MediaDecoderNativeWrapper.close(mId);
                } finally {
                    mId = 0;
                }
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the native handle if the owner never called close; the super call still runs if
        // close throws.
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    /**
     * Read without the lock; returns zero once closed.
     */
    public long getId() {
        return mId;
    }
}
