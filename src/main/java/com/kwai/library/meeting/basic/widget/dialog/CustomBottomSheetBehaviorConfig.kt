/*
 * Supplies the bottom-sheet behavior taken from a sheet's FrameLayout, together with the dialog
 * layout resource that goes with that behavior.
 */
package com.kwai.library.meeting.basic.widget.dialog

import android.widget.FrameLayout
import com.kwai.library.meeting.basic.R

class CustomBottomSheetBehaviorConfig : SheetBehaviorConfig<CustomBottomSheetBehavior<FrameLayout>>() {
    override fun getBehaviorFrom(frameLayout: FrameLayout): CustomBottomSheetBehavior<FrameLayout> =
            CustomBottomSheetBehavior.from(frameLayout)

    override fun getLayoutResId(): Int = R.layout.custom_design_bottom_sheet_dialog
}
