/*
 * Declares flash control for a camera: listing the supported FlashMode values, checking for a
 * flash unit, reading and setting the current mode, and resetting the controller.
 */
package com.kwai.litecamerasdk.videoCapture.cameras;

public interface FlashController {

    /**
     * Flash modes.
     */
    public enum FlashMode {
        /**
         * Off mode.
         */
        FLASH_MODE_OFF,
        /**
         * On mode.
         */
        FLASH_MODE_ON,
        /**
         * Torch mode.
         */
        FLASH_MODE_TORCH,
        /**
         * Auto mode.
         */
        FLASH_MODE_AUTO,
        /**
         * Red-eye mode.
         */
        FLASH_MODE_RED_EYE
    }

    FlashMode[] getSupportedFlashModes();

    boolean hasFlash();

    FlashMode getFlashMode();

    void setFlashMode(FlashMode flashMode);

    void reset();
}
