/*
 * Shows a web page described by a ConferenceAppInfoConfig inside a bottom sheet dialog that has a
 * close button. The constructor inflates the layout and builds a YodaWebViewDialogController on
 * the binding root. It then runs the controller's create, start and resume steps at once. Later,
 * the dialog's own onStop pauses and stops the controller, and dismiss destroys it before the
 * dialog closes.
 */
package com.kwai.library.meeting.core.ui.dialog

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hi.dhl.binding.viewbind.DialogViewBinding
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.widget.dialog.CustomSheetDialog
import com.kwai.library.meeting.basic.widget.dialog.SafeCustomSheetDialog
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.DialogWebViewBinding
import com.kwai.library.meeting.core.entity.conference.ConferenceAppInfoConfig

class WebViewDialog : SafeCustomSheetDialog {

    private lateinit var mYodaContainer: YodaWebViewDialogController
    private lateinit var activity: Activity
    private val binding by DialogViewBinding(DialogWebViewBinding::class.java)

    var listener: StartScreenRequestListener? = null

    constructor(
        context: Context,
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        appInfoConfig: ConferenceAppInfoConfig
    ) : this(context, activity, 0, lifecycleOwner, appInfoConfig)

    constructor(
        context: Context,
        activity: Activity,
        themeResId: Int,
        lifecycleOwner: LifecycleOwner,
        appInfoConfig: ConferenceAppInfoConfig
    ) : super(
        context,
        themeResId,
        CustomSheetDialog.CustomSheetDialogType.Bottom,
        lifecycleOwner
    ) {
        // activity must be assigned before init, because initDialog passes it to the controller;
        // reversing these two lines would read an uninitialized lateinit.
        this.activity = activity
        init(appInfoConfig)
    }

    override fun onStart() {
        super.onStart()
        // Each time the dialog starts, the sheet opens to its full height instead of a partial
        // peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun init(appInfoConfig: ConferenceAppInfoConfig) {
        setContentView(binding.root)
        // Clearing the sheet container's default background lets the inflated layout's own
        // background and shape show through.
        window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
        initDialog(appInfoConfig)
    }

    private fun initDialog(appInfoConfig: ConferenceAppInfoConfig) {
        mYodaContainer = YodaWebViewDialogController(
            activity,
            binding.root,
            appInfoConfig
        )
        // The controller's create, start and resume steps all run during construction, so the page
        // is set up before the dialog is first shown.
        mYodaContainer.onCreate()
        mYodaContainer.onStart()
        mYodaContainer.onResume()
        binding.closeImageView.clickWithTrigger {
            dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pause and then stop undo the resume and start calls from construction, in reverse order.
        mYodaContainer.onPause()
        mYodaContainer.onStop()
    }

    override fun dismiss() {
        // Teardown, including the memory helper's destroy hook, runs before super.dismiss; it
        // relies on mYodaContainer having been assigned in the constructor.
        mYodaContainer.onDestroy()
        super.dismiss()
    }
}
