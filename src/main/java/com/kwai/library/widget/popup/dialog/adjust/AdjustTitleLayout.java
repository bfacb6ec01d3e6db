/*
 * Tunes the title's bottom padding by content: without content text it drops to zero, and with
 * content text a title spanning several lines gets the multi-line padding dimension.
 */
package com.kwai.library.widget.popup.dialog.adjust;

import android.text.TextUtils;
import android.widget.TextView;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.common.WidgetUtils;
import com.kwai.library.widget.popup.dialog.KSDialog;

public class AdjustTitleLayout implements AdjustStyle<KSDialog> {

    @Override
    public void apply(KSDialog dialog) {
        final TextView title = dialog.getPopupView().findViewById(R.id.title);
        if (title == null) return;

        if (TextUtils.isEmpty(dialog.getBuilder().getContentText())) {
            title.setPadding(title.getPaddingLeft(), title.getPaddingTop(), title.getPaddingRight(), 0);
        } else {
            // A single-line title with content keeps whatever bottom padding it already had.
            if (title.getLineCount() > 1) {
                title.setPadding(title.getPaddingLeft(), title.getPaddingTop(), title.getPaddingRight(),
                        WidgetUtils.getDimensionPixelSize(R.dimen.dialog_title_multi_line_padding_bottom));
            }
        }
    }
}
