/*
 * One adjustment step applied to a target, such as a dialog.
 */
package com.kwai.library.widget.popup.dialog.adjust;

public interface AdjustStyle<T> {

    void apply(T target);

}
