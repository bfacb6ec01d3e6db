/*
 * Stand-in for the video editor SDK's project model (a native engine, not served on Maven
 * Central): a project carries only its output size here.
 */
package com.kwai.video.editorsdk2.model.nano;

public final class EditorSdk2 {

    private EditorSdk2() {
    }

    public static final class VideoEditorProject {
        public int projectOutputWidth;
        public int projectOutputHeight;
        public boolean isSingleImage;
    }
}
