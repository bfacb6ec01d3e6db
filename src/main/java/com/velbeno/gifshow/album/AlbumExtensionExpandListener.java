/*
 * Callbacks for expanding, collapsing, scrolling and tracking drag state of an album extension
 * panel, including timed moves to and from a small style.
 */
package com.velbeno.gifshow.album;

public interface AlbumExtensionExpandListener {
    void clearDragged();

    void collapse();

    void collapseToSmallStyle(int i);

    void enableScroll(boolean z);

    void expand(boolean z);

    void expandFromSmallStyle(boolean removeSelfSmallExtension, long duration, int style);

    boolean hasDragged();

    boolean isExpand();

    void scrollTo(int yy);
}
