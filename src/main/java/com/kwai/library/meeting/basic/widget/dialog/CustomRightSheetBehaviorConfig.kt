/*
 * Supplies the right-side sheet behavior taken from a sheet's FrameLayout, together with the
 * dialog layout resource that goes with that behavior.
 */
package com.kwai.library.meeting.basic.widget.dialog

import android.widget.FrameLayout
import com.kwai.library.meeting.basic.R

class CustomRightSheetBehaviorConfig : SheetBehaviorConfig<CustomRightSheetBehavior<FrameLayout>>() {
    override fun getBehaviorFrom(frameLayout: FrameLayout): CustomRightSheetBehavior<FrameLayout> =
            CustomRightSheetBehavior.from(frameLayout)

    override fun getLayoutResId(): Int = R.layout.custom_design_right_sheet_dialog
}
