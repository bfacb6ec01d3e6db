package com.kwai.library.widget.popup.bubble;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Types shared by bubbles: the side of the anchor, the colour mode and the menu items.
 */
public final class BubbleInterface {

    private BubbleInterface() {
    }

    /**
     * The side of the anchor the bubble shows on.
     */
    public enum Position {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM;

        /**
         * Position of the given ordinal, LEFT when it is out of range.
         */
        public static Position fromOrdinal(int ordinal) {
            Position[] values = values();
            return ordinal >= 0 && ordinal < values.length ? values[ordinal] : LEFT;
        }
    }

    public enum UiMode {
        DEFAULT,
        BLACK,
        WHITE
    }

    /**
     * One menu entry: an icon, a text, or both.
     */
    public static class BubbleItem {
        @Nullable
        public Drawable mIcon;
        @Nullable
        public CharSequence mText;

        public BubbleItem(@Nullable Drawable icon, @Nullable CharSequence text) {
            mIcon = icon;
            mText = text;
        }
    }

    public interface ListCallback {
        void onSelection(Bubble bubble, View itemView, int position);
    }
}
