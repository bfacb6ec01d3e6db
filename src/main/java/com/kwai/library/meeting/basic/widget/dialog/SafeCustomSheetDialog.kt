/*
 * Sheet dialog whose cancel, dismiss and show listeners are routed through a DialogLeakFix tied to
 * the owner's lifecycle. Each setter hands the base dialog a wrapper instead of the listener, so
 * after the owner is destroyed the dialog cannot reach the listeners it was given.
 */
package com.kwai.library.meeting.basic.widget.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.LifecycleOwner

/**
 * 带生命周期 CustomSheetDialog
 */
open class SafeCustomSheetDialog constructor(context: Context, theme: Int,
                                        type: CustomSheetDialog.CustomSheetDialogType,
                                        lifecycleOwner: LifecycleOwner): CustomSheetDialog(context, theme, type) {

    private val dialogLeakFix = DialogLeakFix(lifecycleOwner.lifecycle)

    /**
     * Passing null still registers a wrapper, which then forwards to nothing.
     */
    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        super.setOnCancelListener(dialogLeakFix.wrapOnCancelListener(listener))
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(dialogLeakFix.wrapOnDismissListener(listener))
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        super.setOnShowListener(dialogLeakFix.wrapOnShowListener(listener))
    }
}
