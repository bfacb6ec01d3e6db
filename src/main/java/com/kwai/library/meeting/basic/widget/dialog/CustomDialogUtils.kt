package com.kwai.library.meeting.basic.widget.dialog

import com.kwai.library.meeting.basic.R
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.dialog.adjust.AdjustGeneralStyle
import com.kwai.library.widget.popup.dialog.adjust.AdjustTitleLayout

/**
 * 简单的对话框样式
 */
@Suppress("UNCHECKED_CAST")
fun <T : KSDialog.Builder> applyCustomSimpleDialogStyle(builder: T): T =
        builder.addAdjustStyles(AdjustTitleLayout())
                .addAdjustStyles(AdjustGeneralStyle())
                .setOnViewStateCallback(PopupInterface.OnViewStateCallbackInflateAdapter(R.layout.custom_dialog_layout_simple)) as T

/**
 * Extension form of [applyCustomSimpleDialogStyle], for builder chains.
 */
@JvmName("applyCustomSimpleDialogStyleTo")
fun <T : KSDialog.Builder> T.applyCustomSimpleDialogStyle(): T = applyCustomSimpleDialogStyle(this)
