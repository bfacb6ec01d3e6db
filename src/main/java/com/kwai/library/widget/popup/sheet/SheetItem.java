package com.kwai.library.widget.popup.sheet;

/**
 * One row of a sheet.
 */
public class SheetItem {
    public CharSequence mText;

    public SheetItem(CharSequence text) {
        mText = text;
    }
}
