/*
 * Stand-in for the video editor SDK's thumbnail generator (a native engine, not served on Maven
 * Central): it keeps the project and options it is given; no frames are rendered here.
 */
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class ThumbnailGenerator {
    private EditorSdk2.VideoEditorProject mProject;
    private ProjectThumbnailOptions mOptions;

    public static ProjectThumbnailOptions.Builder newProjectThumbnailOptionsBuilder() {
        return new ProjectThumbnailOptions.Builder();
    }

    public void setProject(EditorSdk2.VideoEditorProject project, ProjectThumbnailOptions options) {
        mProject = project;
        mOptions = options;
    }

    public void updateProject(EditorSdk2.VideoEditorProject project) {
        mProject = project;
    }

    public void updateProject(EditorSdk2.VideoEditorProject project, ProjectThumbnailOptions options) {
        setProject(project, options);
    }

    public static class ProjectThumbnailOptions {
        final boolean mIgnoreAEEffects;

        ProjectThumbnailOptions(boolean ignoreAEEffects) {
            mIgnoreAEEffects = ignoreAEEffects;
        }

        public static class Builder {
            private boolean mIgnoreAEEffects;

            public Builder setIgnoreAEEffects(boolean ignore) {
                mIgnoreAEEffects = ignore;
                return this;
            }

            public ProjectThumbnailOptions build() {
                return new ProjectThumbnailOptions(mIgnoreAEEffects);
            }
        }
    }
}
