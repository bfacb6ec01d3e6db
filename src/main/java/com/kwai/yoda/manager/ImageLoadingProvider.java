/*
 * Shows a loading animation from an image cached on disk, in a Fresco SimpleDraweeView inside the
 * loading area. showLoading takes the first file in the folder named by the info id under the
 * loading root folder. It starts loading that file with autoplayed animation and FIT_CENTER
 * scaling, and returns true once the controller is set. When the final image arrives, the listener
 * works out the width and height fields from the configured size and the image's aspect ratio, and
 * adjustLayout applies them as layout params. A value of -1 is passed through as it is, which
 * LinearLayout reads as MATCH_PARENT.
 */
package com.kwai.yoda.manager;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.yoda.hybrid.AppConfigHandler;
import com.kwai.yoda.hybrid.db.LoadingViewInfoDB;
import com.kwai.yoda.util.ViewUtil;
import com.kwai.yoda.util.YodaLogUtil;

import java.io.File;

public class ImageLoadingProvider extends BaseLoadingProvider{

    private static final String ANIMATION_TYPE = "image";

    private SimpleDraweeView mSimpleDraweeView;

    /**
     * Sizes in dp, where -1 means not fixed. The image listener writes them and adjustLayout reads
     * them.
     */
    private int height = -1;
    private int width = -1;

    public ImageLoadingProvider(LinearLayout showArea, SimpleDraweeView view) {
        super(showArea, view);
        mSimpleDraweeView = view;
    }

    @Override
    public void adjustLayout() {
        // Non-negative values are converted from dp to px. Negative values pass through unchanged,
        // so -1 becomes MATCH_PARENT.
        int layoutWidth = width >= 0 ? ViewUtil.dip2px(width) : width;
        int layoutHeight = height >= 0 ? ViewUtil.dip2px(height) : height;
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
        if (mSimpleDraweeView != null) {
            mSimpleDraweeView.setLayoutParams(imageLayoutParams);
        }
    }

    @Override
    public boolean showLoading(LoadingViewInfoDB info) {
        if (mSimpleDraweeView == null) {
            return false;
        }
        // localPath is only checked for null; the file actually loaded is found from the root
        // folder and info.id.
        if (info == null || info.localPath == null) {
            return false;
        }
        try {
            File rootFile = new File(AppConfigHandler.getLoadingRootFolder(), info.id);
            // listFiles returns null when the folder is missing or unreadable. With several files,
            // only the first in listing order is used, and File does not guarantee that order.
            File[] cacheFiles = rootFile.listFiles();
            if (cacheFiles != null && cacheFiles.length > 0) {
                File cacheFile = cacheFiles[0];
                if (cacheFile != null && cacheFile.exists()) {
                    Uri uri = Uri.fromFile(cacheFile);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setAutoPlayAnimations(true)
                            .setControllerListener(new ControllerListener<ImageInfo>() {
                                @Override
                                public void onSubmit(String id, Object callerContext) {

                                }

                                @Override
                                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                                    // When both configured dimensions are positive, or neither is,
                                    // the size falls back to -1 by -1. The aspect ratio is used
                                    // only when exactly one is set. For example, info.width 100,
                                    // info.height 0 and a 400x200 image give a ratio of 2.0, so
                                    // the size is 100 by 50 dp. If the image info is missing or
                                    // has no size, the previous width and height are kept.
                                    if (((info.width > 0) && (info.height > 0)) || ((info.width <= 0) && (info.height <= 0))) {
                                        width = height = -1;
                                    } else if ((imageInfo == null) || (imageInfo.getWidth() <= 0) || (imageInfo.getHeight() <= 0)) {
                                        // do not adaptation
                                    } else {
                                        double ratio = (double) imageInfo.getWidth() / (double) imageInfo.getHeight();
                                        if ((info.width > 0) && (info.height <= 0)) {
                                            width = info.width;
                                            height = (int) (width / ratio);
                                        } else if ((info.height > 0) && (info.width <= 0)) {
                                            height = info.height;
                                            width = (int) (height * ratio);
                                        }
                                    }
                                    // Runs after every final image, including the branch that
                                    // keeps the previous size.
                                    adjustLayout();
                                }

                                @Override
                                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                                }

                                @Override
                                public void onFailure(String id, Throwable throwable) {

                                }

                                @Override
                                public void onRelease(String id) {

                                }

                                @Override
                                public void onIntermediateImageFailed(String id, Throwable throwable) {

                                }
                            })
                            .build();

                    // Replaces the view's hierarchy with a FIT_CENTER one, so the image keeps its
                    // aspect ratio inside whatever size adjustLayout gives the view.
                    GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(Azeroth2.INSTANCE.getAppContext().getResources())
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                            .build();
                    mSimpleDraweeView.setHierarchy(hierarchy);
                    mSimpleDraweeView.setController(controller);
                    // True only means loading has started; the image arrives asynchronously, and a
                    // failure goes to onFailure, which is empty.
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception, for example from the file system or from Fresco, is logged, and the
            // method returns false.
            YodaLogUtil.e(e);
        }
        return false;
    }

    @Override
    public SimpleDraweeView getAnimationView() {
        return mSimpleDraweeView;
    }

    @Override
    public void showAnimationView() {
        if (mSimpleDraweeView != null) {
            mSimpleDraweeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getAnimationType() {
        return ANIMATION_TYPE;
    }
}
