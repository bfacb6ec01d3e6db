package com.kwai.library.widget.popup.dialog;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.common.PopupInterface;
import com.kwai.library.widget.popup.dialog.adjust.AdjustGeneralStyle;
import com.kwai.library.widget.popup.dialog.adjust.AdjustTitleLayout;

/**
 * Applies a preset (adjust styles and layout) to a dialog builder without showing it.
 */
public final class DialogBuilderFactory {

    private DialogBuilderFactory() {
    }

    /**
     * Title, content and up to two buttons in dialog_layout_simple.
     */
    @SuppressWarnings("unchecked")
    public static <T extends KSDialog.Builder> T applySimpleDialogStyle(T builder) {
        return (T) builder.addAdjustStyles(new AdjustTitleLayout())
                .addAdjustStyles(new AdjustGeneralStyle())
                .setOnViewStateCallback(new PopupInterface.OnViewStateCallbackInflateAdapter(
                        R.layout.dialog_layout_simple));
    }
}
