/*
 * Bottom-sheet dialog asking the user to confirm screen sharing. The constructor inflates the
 * layout, makes the sheet container transparent and wires the two buttons, and onStart expands the
 * sheet fully. Confirming notifies the optional listener and then dismisses, so the caller starts
 * the actual share; cancelling only dismisses.
 */
package com.kwai.library.meeting.core.ui.dialog

import android.content.Context
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleOwner

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hi.dhl.binding.viewbind.DialogViewBinding
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.widget.dialog.CustomSheetDialog
import com.kwai.library.meeting.basic.widget.dialog.SafeCustomSheetDialog
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.DialogShareScreenBinding
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel

class StartScreenDialog : SafeCustomSheetDialog {
    /**
     * Set by the caller after construction; while it is null the share button just dismisses.
     */
    var listener: StartScreenRequestListener? = null
    private val binding by DialogViewBinding(DialogShareScreenBinding::class.java)
    
    /**
     * Delegates with theme 0 to the themed constructor.
     */
    @JvmOverloads
    constructor(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        deviceViewModel: DeviceViewModel
    ) : this(context, 0, lifecycleOwner, deviceViewModel)

    @JvmOverloads
    constructor(
        context: Context,
        theme: Int, lifecycleOwner: LifecycleOwner,
        deviceViewModel: DeviceViewModel
    ) : super(
        context,
        theme,
        CustomSheetDialog.CustomSheetDialogType.Bottom,
        lifecycleOwner
    ) {
        init(deviceViewModel)
    }

    override fun onStart() {
        super.onStart()
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun init(deviceViewModel: DeviceViewModel) {
        setContentView(binding.root)
        // Clears the Material sheet container's default background so the layout's own background
        // shows.
        window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
        initDialog(deviceViewModel)
    }

    private fun initDialog(deviceViewModel: DeviceViewModel) {
        binding.shareScreenTextView.clickWithTrigger {
            // The listener runs before dismiss, while the dialog is still showing.
            listener?.onRequest()
            dismiss()
        }
        binding.cancelTextView.clickWithTrigger {
            dismiss()
        }
    }
}
