/*
 * Callbacks for a popup being first shown, dismissed, or discarded without showing, each given the
 * activity and the popup.
 */
package com.kwai.library.widget.popup.common;

import android.app.Activity;

public interface IPopupGlobalStateListener {

    /**
     * <p>被第一次展示</p>
     */
    void onPopupShow(Activity gifshowActivity, Popup popup);

    /**
     * <p>Popup被消失</p>
     */
    void onPopupDismiss(Activity gifshowActivity, Popup popup);

    /**
     * <p>有未展示的Popup被抛弃</p>
     */
    void onPopupDiscard(Activity gifshowActivity, Popup popup);
}
