/*
 * Holds request parameters for three kinds of image capture: from preview frames, a still picture,
 * and a screenshot. All three share a target width, height and DisplayLayout kept in an abstract
 * base, and each subclass adds its own mode settings. All are mutable holders whose setters store
 * values without validation.
 */
package com.kwai.litecamerasdk.videoCapture;

import com.kwai.litecamerasdk.models.CaptureImageMode;
import com.kwai.litecamerasdk.models.DisplayLayout;

public class CameraCaptureImageConfig {
    /**
     * Common size and layout for every capture config. It is abstract, so only the three
     * subclasses are created.
     */
    public static abstract class BaseCaptureImageConfig{
        protected int width;
        protected int height;
        protected DisplayLayout displayLayout;
        public BaseCaptureImageConfig(int width,int height, DisplayLayout displayLayout){
            this.width = width;
            this.height = height;
            this.displayLayout=displayLayout;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public DisplayLayout getDisplayLayout() {
            return displayLayout;
        }

        public void setDisplayLayout(DisplayLayout displayLayout) {
            this.displayLayout = displayLayout;
        }
    }
    public static class CapturePreviewImageConfig extends BaseCaptureImageConfig{
        /**
         * Public and unvalidated. It is 0 unless the caller assigns it.
         */
        public int maxBracketCount;
        /**
         * Defaults to false, so flash mode is honoured unless a caller opts out.
         */
        private boolean ignoreFlashMode = false;
        public CapturePreviewImageConfig(int width, int height, DisplayLayout displayLayout) {
            super(width, height, displayLayout);
        }

        public void setIgnoreFlashMode(boolean ignoreFlashMode) {
            this.ignoreFlashMode = ignoreFlashMode;
        }

        public boolean getIgnoreFlashMode(){
            return this.ignoreFlashMode;
        }

    }
    public static class CaptureStillImageConfig extends BaseCaptureImageConfig{
        /**
         * Mute defaults to true. A caller must call setMute(false) to turn it off.
         */
        private boolean mute = true;
        public CaptureStillImageConfig(int width, int height, DisplayLayout displayLayout) {
            super(width, height, displayLayout);
        }

        public boolean isMute() {
            return mute;
        }

        public void setMute(boolean mute) {
            this.mute = mute;
        }
    }
    public static class CaptureScreenshotConfig extends BaseCaptureImageConfig{
        /**
         * Stored as given by the constructor or setter, so it may be null.
         */
        private CaptureImageMode captureImageMode;
        public CaptureScreenshotConfig(int width,int height,DisplayLayout displayLayout,CaptureImageMode captureImageMode) {
            super(width, height, displayLayout);
            this.captureImageMode = captureImageMode;
        }

        public CaptureImageMode getCaptureImageMode() {
            return captureImageMode;
        }
        public void setCaptureImageMode(CaptureImageMode captureImageMode) {
            this.captureImageMode = captureImageMode;
        }
    }
}
