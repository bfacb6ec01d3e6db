/*
 * Connects the Fresco image pipeline to ImageCallback listeners, image views and files. Requests
 * are fetched as decoded images on a background executor. DataSubscriberWrapper turns a finished
 * result into a Drawable copy via createDrawable, closes the pooled reference, and posts the
 * outcome to the main looper. The view-binding helpers build on fetchImage and install the result
 * in the view, while saveImage chains fetchImage into handleFetchImage and saveToFile on the ASYNC
 * scheduler. Other entry points use Fresco's bitmap subscriber or RxJava directly and hand bitmaps
 * to onCompletedBitmap.
 */
package com.velbeno.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.FadeDrawable;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velbeno.gifshow.image.ImageManager;
import com.velbeno.image.utils.FileUtils;
import com.velbeno.image.utils.LocaleUSUtil;
import com.velbeno.image.utils.TextUtils;
import com.velbeno.image.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class FrescoUtils {
    /**
     * Background scheduler for handleFetchImage's compress-and-write step, built from the app's
     * executor supplier.
     */
    private static Scheduler ASYNC = Schedulers.from(ImageManager.getKwaiExecutorSupplier().forRxExecutor());
    /**
     * JPEG quality passed by saveImage; for PNG output, Bitmap.compress ignores it.
     */
    private static final int QUALITY = 85;

    /**
     * Relays a decoded-image data source to an ImageCallback; a null callback is allowed, and
     * events are then dropped.
     */
    static class DataSubscriberWrapper extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
        final ImageCallback mCallback;
        /**
         * Bound to the main looper, so every callback this wrapper posts runs on the UI thread,
         * whichever executor delivers the data source events.
         */
        final Handler mHandler = new Handler(Looper.getMainLooper());

        DataSubscriberWrapper(ImageCallback cb) {
            this.mCallback = cb;
        }

        @Override
        public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (DataSubscriberWrapper.this.mCallback != null) {
                        DataSubscriberWrapper.this.mCallback.onProgress(dataSource.getProgress());
                    }
                }
            });
        }

        @Override
        protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> closeableImagePromise) {
            // Intermediate results of progressive loads are skipped; only the finished source
            // produces a callback.
            if (closeableImagePromise.isFinished()) {
                // A finished source without a result, such as a cache-only lookup that missed, is
                // reported as onCompleted(null).
                if (!closeableImagePromise.hasResult()) {
                    FrescoUtils.notifyResultEagerly(this.mHandler, this.mCallback, null);
                    return;
                }
                CloseableReference<CloseableImage> resultImage = closeableImagePromise.getResult();
                try {
                    // createDrawable copies the pixels, so the drawable stays usable after the
                    // finally closes the pooled reference; if createDrawable throws, the reference
                    // is still closed and no completion is posted.
                    FrescoUtils.notifyResultEagerly(this.mHandler, this.mCallback, FrescoUtils.createDrawable(resultImage));
                } finally {
                    CloseableReference.closeSafely(resultImage);
                }
            }
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            FrescoUtils.notifyResultEagerly(this.mHandler, this.mCallback, null);
        }
    }

    public static void fetchImage(ImageRequest request, ImageCallback cb) {
        // Subscribing on the AsyncTask pool keeps createDrawable's pixel copy off the UI thread;
        // results still reach cb on the main looper.
        Fresco.getImagePipeline().fetchDecodedImage(request, null).subscribe(new DataSubscriberWrapper(cb), AsyncTask.THREAD_POOL_EXECUTOR);
    }

    static void fetchImageInternal(ImagePipeline imagePipeline, ImageRequest request, final ImageCallback cb) {
        // Same flow as fetchImage, but against a caller-supplied pipeline.
        imagePipeline.fetchDecodedImage(request, null).subscribe(new DataSubscriberWrapper(cb), AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void fetchImg(String url, final ImageCallback callback) {
        ImageRequest request = ImageRequest.fromUri(url);
        ImagePipeline pipeline = Fresco.getImagePipeline();
        // Delivered on the UI thread and handed on without copying, unlike in fetchImageAsync and
        // bindImageView.
        pipeline.fetchDecodedImage(request, null).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmapReference) {
                callback.onCompletedBitmap(bitmapReference);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                callback.onCompletedBitmap(null);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public static void fetchImageFromCache(ImageRequest request, ImageCallback cb) {
        // Looks only in the bitmap memory cache; a miss finishes without a result and reaches cb
        // as onCompleted(null).
        Fresco.getImagePipeline().fetchImageFromBitmapCache(request, null).subscribe(new DataSubscriberWrapper(cb), AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static Bitmap getBitmapFromCacheSyn(ImageRequest request) {
        // The result is read straight away without subscribing; a null result means nothing was
        // available.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchImageFromBitmapCache(request, null);
        try {
            CloseableReference<CloseableImage> closeableReference = dataSource.getResult();
            if (closeableReference == null) {
                return null;
            }
            Bitmap closeableBitmap;
            try {
                // A non-bitmap image fails the cast; the reference is closed before the throwable
                // is rethrown, and the outer finally still closes the data source.
                closeableBitmap = ((CloseableBitmap) closeableReference.get()).getUnderlyingBitmap();
            } catch (Throwable th) {
                CloseableReference.closeSafely(closeableReference);
                throw th;
            }
            if (closeableBitmap == null) {
                CloseableReference.closeSafely(closeableReference);
                return null;
            }
            CloseableReference.closeSafely(closeableReference);
            return closeableBitmap;
        } finally {
            dataSource.close();
        }
    }

    public static Disposable fetchImageAsync(ImageRequest request, ImageCallback cb) {
        // Wrapping the fetch in an Observable lets the returned Disposable stop delivery to cb.
        return Observable.<Bitmap>create(emitter -> Fresco.getImagePipeline().fetchDecodedImage(request, null)
                .subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        // The copy detaches the bitmap from the pipeline's reference. A null
                        // bitmap makes RxJava 2 raise a NullPointerException instead, which the
                        // error handler turns into onCompletedBitmap(null).
                        emitter.onNext(bitmap == null ? null : Bitmap.createBitmap(bitmap));
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        emitter.onError(dataSource.getFailureCause());
                    }
                }, AsyncTask.THREAD_POOL_EXECUTOR)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cb::onCompletedBitmap, throwable -> cb.onCompletedBitmap(null));
    }

    public static void bindImageView(ImageView iv, Uri uri, Drawable previewDrawable) {
        // The preview is set on the calling thread; if the fetch fails, the preview stays because
        // onFailureImpl does nothing.
        if (previewDrawable != null) {
            iv.setImageDrawable(previewDrawable);
        }
        ImagePipeline pipeline = Fresco.getImagePipeline();
        pipeline.fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(uri).build(), null).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmapReference) {
                if (bitmapReference != null) {
                    try {
                        // Copied on the pool thread before posting, because the subscriber's
                        // bitmap belongs to the pipeline while the view only receives it later on
                        // the UI thread.
                        Bitmap bitmap = Bitmap.createBitmap(bitmapReference);
                        Utils.runOnUiThread(() -> iv.setImageBitmap(bitmap));
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource datasource) {
            }
        }, AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void bindImageView(final ImageView iv, ImageRequest request, Drawable previewDrawable, final ImageCallback callback) {
        if (previewDrawable != null) {
            iv.setImageDrawable(previewDrawable);
        }
        // fetchImage already delivers on the main looper, so onCompleted can set the view
        // directly.
        fetchImage(request, new ImageCallback() {
            @Override
            public void onProgress(float progress) {
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }

            @Override
            public void onCompleted(Drawable drawable) {
                if (callback != null) {
                    // The caller is told before the view changes; a null drawable leaves the
                    // preview in place.
                    callback.onCompleted(drawable);
                }
                if (drawable != null) {
                    FadeDrawable fadeDrawable = new FadeDrawable(new Drawable[]{drawable});
                    fadeDrawable.setTransitionDuration(300);
                    iv.setImageDrawable(fadeDrawable);
                }
            }
        });
    }

    public static void bindImageViewWithRequests(final ImageView imageView, ImageRequest[] requests, Drawable placeHolderDrawable, final ImageCallback callback) {
        if (placeHolderDrawable != null) {
            imageView.setImageDrawable(placeHolderDrawable);
        }
        // The requests race in parallel, and completed lets only the first onCompleted through,
        // even when its drawable is null; every later result is dropped.
        final AtomicBoolean completed = new AtomicBoolean(false);
        // -1 means no request has reported progress yet; afterwards the field holds the hashCode
        // of the first request to do so, and only that request's progress is forwarded. For
        // example, if A reports 0.2 first, the flag becomes A's hash and B's updates are ignored,
        // though B can still win completion.
        final AtomicInteger firstImageFlag = new AtomicInteger(-1);
        for (final ImageRequest r : requests) {
            fetchImage(r, new ImageCallback() {
                @Override
                public void onProgress(float progress) {
                    // These callbacks all run on the main looper, so the check and the set cannot
                    // interleave between requests.
                    if ((firstImageFlag.get() == -1 || firstImageFlag.get() == r.hashCode()) && callback != null && !completed.get()) {
                        firstImageFlag.set(r.hashCode());
                        callback.onProgress(progress);
                    }
                }

                @Override
                public void onCompleted(Drawable drawable) {
                    if (!completed.get()) {
                        completed.set(true);
                        if (callback != null) {
                            callback.onCompleted(drawable);
                        }
                        if (drawable != null) {
                            FadeDrawable fadeDrawable = new FadeDrawable(new Drawable[]{drawable});
                            fadeDrawable.setTransitionDuration(300);
                            imageView.setImageDrawable(fadeDrawable);
                        }
                    }
                }
            });
        }
    }

    public static Drawable createDrawable(CloseableReference<CloseableImage> closeableImageReference) {
        Drawable drawable;
        // Throws if the reference is already closed.
        Preconditions.checkState(CloseableReference.isValid(closeableImageReference));
        CloseableImage closeableImage = closeableImageReference.get();
        // Both branches build a new bitmap detached from the pooled reference, so the caller may
        // close the reference once this returns; any other image type throws.
        if (closeableImage instanceof CloseableStaticBitmap) {
            drawable = new BitmapDrawable(createBitmap(((CloseableStaticBitmap) closeableImage).getUnderlyingBitmap()));
        } else if (closeableImage instanceof CloseableAnimatedImage) {
            // Only frame 0 is rendered, so an animated image becomes a still at half size.
            drawable = new BitmapDrawable(createBitmap((CloseableAnimatedImage) closeableImage));
        } else {
            throw new UnsupportedOperationException("Unrecognized image class: " + closeableImage);
        }
        return drawable;
    }

    // Copies the bitmap at a slightly larger size, falling back to half size if that fails.
    private static Bitmap createBitmap(Bitmap bitmap) {
        try {
            // For example, a 100x80 source gives 101x81, or 50x40 if that allocation throws; a
            // failure of the fallback propagates.
            return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() + 1, bitmap.getHeight() + 1, false);
        } catch (Throwable th) {
            return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
        }
    }

    private static Bitmap createBitmap(CloseableAnimatedImage input) {
        // The frame is disposed in the finally even if allocation or rendering throws.
        AnimatedImageFrame frame = input.getImage().getFrame(0);
        try {
            // For example, a 400x300 animation renders into 200x150, or smaller if tryCreateBitmap
            // has to shrink further; a null bitmap is returned as is.
            Bitmap bitmap = tryCreateBitmap(input.getWidth() / 2, input.getHeight() / 2);
            if (bitmap != null) {
                bitmap.eraseColor(0);
                // The frame is drawn scaled to the bitmap's dimensions.
                frame.renderFrame(bitmap.getWidth(), bitmap.getHeight(), bitmap);
            }
            return bitmap;
        } finally {
            frame.dispose();
        }
    }

    private static Bitmap tryCreateBitmap(int width, int height) {
        // Gives up once a side reaches 1 or less; for example, a 6x4 request that fails retries at
        // 3x2, and if that fails too, 1x1 returns null.
        if (width <= 1 || height <= 1) {
            return null;
        }
        try {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Throwable th) {
            // Each allocation failure, such as an OutOfMemoryError, halves both sides and retries.
            return tryCreateBitmap(width / 2, height / 2);
        }
    }

    private static void notifyResultEagerly(final Handler handler, final ImageCallback callback, final Drawable drawable) {
        // Posting at the front lets the result jump ahead of progress runnables already queued, so
        // onProgress can still arrive after onCompleted.
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(drawable);
                }
            }
        });
    }

    public static void saveImage(Context context, ImageRequest request, String filePath, OnSaveImageCallback saveImageCallback) {
        // Progress is ignored; the fetched drawable, possibly null, goes straight to
        // handleFetchImage.
        fetchImage(request, new ImageCallback() {
            @Override
            public void onCompleted(Drawable drawable) {
                handleFetchImage(context, drawable, filePath, saveImageCallback);
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }

    private static void handleFetchImage(final Context context, final Drawable drawable, final String filePath, final OnSaveImageCallback saveImageCallback) {
        // Produces one Boolean on ASYNC and delivers it to saveImageCallback on the main thread.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    // A null drawable or any non-bitmap drawable yields false without touching the
                    // file.
                    Bitmap bitmapToSave = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
                    if (bitmapToSave != null) {
                        FrescoUtils.saveToFile(bitmapToSave, filePath, QUALITY);
                        // Asks the media scanner to index the written file so it appears in media
                        // listings.
                        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + filePath)));
                        emitter.onNext(true);
                        return;
                    }
                    emitter.onNext(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext(false);
                }
            }
        }).subscribeOn(ASYNC).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean saved) throws Exception {
                if (saveImageCallback != null) {
                    saveImageCallback.onResult(saved.booleanValue());
                }
            }
        });
    }

    public static void saveToFile(Bitmap bitmap, String filePath, int quality) throws IOException {
        Bitmap.CompressFormat format;
        // The JPEG check gets the upper-cased path, while the PNG check gets the path as given;
        // any other extension throws before the file is opened, so no file is created.
        if (FileUtils.isJpgFile(LocaleUSUtil.toUpperCase(filePath))) {
            format = Bitmap.CompressFormat.JPEG;
        } else if (TextUtils.matchFileType(filePath, "png")) {
            format = Bitmap.CompressFormat.PNG;
        } else {
            throw new IOException("Unknown file extension");
        }
        // From here the stream is closed on both paths; a close failure after a compress error is
        // attached as suppressed instead of replacing it.
        FileOutputStream fileOutputStream = new FileOutputStream(filePath);
        try {
            bitmap.compress(format, quality, fileOutputStream);
        } catch (Throwable th) {
            try {
                fileOutputStream.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        fileOutputStream.close();
    }

    /**
     * Receives the save outcome on the main thread; true only when a bitmap was written and the
     * scan broadcast was sent.
     */
    public interface OnSaveImageCallback {
        void onResult(boolean saved);
    }
}
