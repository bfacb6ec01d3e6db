package com.velbeno.gifshow.widget;

/**
 * A view that scrolls its content back to the top itself, for ScrollToTopUtility.
 */
public interface ScrollToTopAble {
    void scrollToTop();
}
