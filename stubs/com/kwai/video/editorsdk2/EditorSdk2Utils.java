/*
 * Stand-in for the video editor SDK's utilities (a native engine, not served on Maven Central):
 * project sizes come from the project model, and a size limit scales the shorter side down to
 * 720 or 1080 pixels. initVideoProcessor only records the loader; there is no native processor
 * or edit session.
 */
package com.kwai.video.editorsdk2;

import android.content.Context;

import com.kwai.ksvideorendersdk.EditorSDKSoLoader;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public final class EditorSdk2Utils {
    private static EditorSDKSoLoader.Handler sLoaderHandler;

    private EditorSdk2Utils() {
    }

    public enum PreviewSizeLimitation {
        PREVIEW_SIZE_LIMITATION_720P(720),
        PREVIEW_SIZE_LIMITATION_1080P(1080);

        final int mShortSide;

        PreviewSizeLimitation(int shortSide) {
            mShortSide = shortSide;
        }
    }

    public static void initVideoProcessor(Context context, EditorSDKSoLoader.Handler handler) {
        sLoaderHandler = handler;
    }

    /**
     * The editor's default session: there is no native session to open or release here.
     */
    public static void newDefaultEditSession() {
    }

    public static void releaseCurrentEditSession() {
    }

    public static int getComputedWidth(EditorSdk2.VideoEditorProject project) {
        return project == null ? 0 : project.projectOutputWidth();
    }

    public static int getComputedHeight(EditorSdk2.VideoEditorProject project) {
        return project == null ? 0 : project.projectOutputHeight();
    }

    public static boolean isSingleImageProject(EditorSdk2.VideoEditorProject project) {
        return project != null && project.isSingleImage;
    }

    public static int getLimitedWidth(int width, int height, PreviewSizeLimitation limitation) {
        return Math.round(width * scale(width, height, limitation));
    }

    public static int getLimitedHeight(int width, int height, PreviewSizeLimitation limitation) {
        return Math.round(height * scale(width, height, limitation));
    }

    private static float scale(int width, int height, PreviewSizeLimitation limitation) {
        int shortSide = Math.min(width, height);
        return shortSide > limitation.mShortSide ? (float) limitation.mShortSide / shortSide : 1f;
    }
}
