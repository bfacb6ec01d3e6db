/*
 * Stand-in for the video editor SDK's project model (a native engine, not served on Maven
 * Central): a project carries only its output size here.
 */
package com.kwai.video.editorsdk2.model.nano;

public final class EditorSdk2 {

    private EditorSdk2() {
    }

    public static final class VideoEditorProject {
        private int mProjectOutputWidth;
        private int mProjectOutputHeight;
        public boolean isSingleImage;

        public int projectOutputWidth() {
            return mProjectOutputWidth;
        }

        public VideoEditorProject setProjectOutputWidth(int width) {
            mProjectOutputWidth = width;
            return this;
        }

        public int projectOutputHeight() {
            return mProjectOutputHeight;
        }

        public VideoEditorProject setProjectOutputHeight(int height) {
            mProjectOutputHeight = height;
            return this;
        }
    }
}
