package com.kwai.library.widget.popup.common.exception;

/**
 * Thrown when a popup is built or configured with something it cannot use.
 */
public class KwaiPopupBuildException extends RuntimeException {
    public KwaiPopupBuildException(String message) {
        super(message);
    }
}
