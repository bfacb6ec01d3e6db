/*
 * Bottom-sheet dialog that confirms ending or leaving a meeting and closes the hosting activity
 * once the view model reports success. Construction inflates the layout, wires the buttons and,
 * for non-hosts only, hides the end option. A button click calls close() or leave() on
 * ConferenceViewModel and logs an analytics task. The result arrives through closeLiveData or
 * leaveLiveData, whose observers are attached only between show and dismiss. Success leads to
 * hangup(), which either finishes the activity or routes to LoginActivity first, while Error shows
 * its message as a toast.
 */
package com.kwai.library.meeting.core.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hi.dhl.binding.viewbind.DialogViewBinding
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.Element
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task
import com.kwai.library.meeting.basic.Utils
import com.kwai.library.meeting.basic.widget.dialog.CustomSheetDialog
import com.kwai.library.meeting.basic.widget.dialog.SafeCustomSheetDialog
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.ViewVideoHungupBottomBinding
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.ui.LoginActivity
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import com.kwai.library.widget.popup.toast.ToastUtil

class HangUpDialog : SafeCustomSheetDialog {
    private lateinit var fragmentActivity: FragmentActivity
    private val binding by DialogViewBinding(ViewVideoHungupBottomBinding::class.java)
    /**
     * Set at the end of initDialog; show() refuses to display the dialog while it is still false.
     */
    private var mInitialed = false

    /**
     * Delegates with theme 0 to the themed constructor.
     */
    @JvmOverloads
    constructor(
        context: Context,
        fragmentActivity: FragmentActivity,
        lifecycleOwner: LifecycleOwner,
        conferenceViewModel: ConferenceViewModel
    ) : this(context, fragmentActivity, 0, lifecycleOwner, conferenceViewModel)

    @JvmOverloads
    constructor(
        context: Context,
        fragmentActivity: FragmentActivity,
        theme: Int,
        lifecycleOwner: LifecycleOwner,
        conferenceViewModel: ConferenceViewModel
    ) : super(
        context,
        theme,
        CustomSheetDialog.CustomSheetDialogType.Bottom,
        lifecycleOwner
    ) {
        // Stored before init runs, because initDialog reads fragmentActivity for title texts and
        // analytics page tags.
        this.fragmentActivity = fragmentActivity
        init(conferenceViewModel)
    }

    override fun onStart() {
        super.onStart()
        // Opens the sheet fully instead of at its default peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun init(conferenceViewModel: ConferenceViewModel) {
        setContentView(binding.root)
        // Clears the default background of the Material sheet container so the inflated layout's
        // own background shows through.
        window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
        initDialog(conferenceViewModel)
    }

    private fun initDialog(conferenceViewModel: ConferenceViewModel) {
        // Both observers react the same way: Success hangs up, Error toasts the message, and any
        // other state is ignored.
        val closeObserver: Observer<State<Any>> = object : Observer<State<Any>> {
            override fun onChanged(it: State<Any>) {
                when (it) {
                    is State.Success -> {
                        hangup()
                    }
                    is State.Error -> ToastUtil.info(it.message)
                    else -> {}
                }
            }
        }
        var leaveObserver: Observer<State<Any>> = object : Observer<State<Any>> {
            override fun onChanged(it: State<Any>) {
                when (it) {
                    is State.Success -> {
                        hangup()
                    }
                    is State.Error -> ToastUtil.info(it.message)
                    else -> {}
                }
            }
        }

        setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(di: DialogInterface) {
                // observeForever is not bound to a lifecycle, so the observers are added on show
                // and removed in the dismiss listener below; without that removal the view model
                // would keep this dialog reachable.
                conferenceViewModel.closeLiveData.observeForever(closeObserver)
                conferenceViewModel.leaveLiveData.observeForever(leaveObserver)
            }
        })
        setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(di: DialogInterface) {
                conferenceViewModel.closeLiveData.removeObserver(closeObserver)
                conferenceViewModel.leaveLiveData.removeObserver(leaveObserver)
            }
        })

        binding.endMeetingTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // This only starts the request; the dialog stays open until closeObserver receives
                // Success and calls hangup().
                conferenceViewModel.close()
                Kanas.get().addTaskEvent(
                    Task.builder()
                        .action("END_MEETING_POPUPS_BUTTON")
                        .params("{\"btn_type\":\"END\"}")
                        .type(1).build(),
                    PageTag.builder()
                        .pageName("MEETING_ROOM")
                        .build(fragmentActivity)
                )
            }
        })
        binding.leaveMeetingTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                conferenceViewModel.leave()
                Kanas.get().addTaskEvent(
                    Task.builder()
                        .action("END_MEETING_POPUPS_BUTTON")
                        .params("{\"btn_type\":\"LEAVE\"}")
                        .type(1).build(),
                    PageTag.builder()
                        .pageName("MEETING_ROOM")
                        .build(fragmentActivity)
                )
            }
        })
        binding.cancelTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Cancelling dismisses directly, which also detaches both observers through the
                // dismiss listener.
                dismiss()
                Kanas.get().addTaskEvent(
                    Task.builder()
                        .action("END_MEETING_POPUPS_BUTTON")
                        .params("{\"btn_type\":\"CANCEL\"}")
                        .type(1).build(),
                    PageTag.builder()
                        .pageName("MEETING_ROOM")
                        .build(fragmentActivity)
                )
            }
        })

        // Non-hosts can only leave, so the end button and its divider are hidden and the title
        // asks about leaving instead of ending.
        if (!conferenceViewModel.isHost) {
            binding.endMeetingTextView.visibility = View.GONE
            binding.endMeetingDividerView.visibility = View.GONE
            binding.titleTextView.text =
                fragmentActivity.getText(R.string.sure_want_leave_meeting)
        } else {
            binding.titleTextView.text =
                fragmentActivity.getText(R.string.confirm_end_meeting_choice)
        }

        mInitialed = true
    }

    /**
     * Dismisses first, so both observers are detached before the activity goes away. If
     * Utils.isFirstStart returns true, LoginActivity is started with login_type "profile" before
     * finishing; otherwise the activity simply finishes.
     */
    private fun hangup() {
        dismiss()
        if (!Utils.isFirstStart(context)) {
            fragmentActivity.finish()
        } else {
            val intent =
                Intent(fragmentActivity, LoginActivity::class.java)
            intent.putExtra("login_type", "profile")
            fragmentActivity.startActivity(intent)
            fragmentActivity.finish()
        }
    }

    /**
     * Does nothing until construction has finished wiring the dialog; each show that goes through
     * logs an END_MEETING_POPUPS element event for the MEETING_ROOM page.
     */
    override fun show() {
        if (!mInitialed) return
        super.show()
        Kanas.get().addElementShowEvent(
            Element.builder()
                .action("END_MEETING_POPUPS")
                .build(),
            PageTag.builder()
                .pageName("MEETING_ROOM")
                .build(fragmentActivity)
        )
    }
}
