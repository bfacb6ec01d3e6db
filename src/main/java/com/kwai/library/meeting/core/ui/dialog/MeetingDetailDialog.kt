/*
 * Shows a meeting-details sheet dialog with two tabs: conference info (title, start time, number,
 * link, optional password, with copy buttons) and network status (round-trip delay and
 * upstream/downstream packet loss). The init block sizes and installs the content view, clears the
 * bottom-sheet background, then runs initDialog. initDialog fills the info fields, wires the copy
 * buttons, and calls initTabLayout and then initPasswordLayout. Data comes from
 * ConferenceViewModel: invitationInfo is read when the dialog is built and again on copy-all. Two
 * LiveData streams, observed against lifecycleOwner, drive updateNetworkQuality and
 * updateRctStatics, and each copy or tab action logs a Kanas task event under page MEETING_ROOM.
 */
package com.kwai.library.meeting.core.ui.dialog

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.hi.dhl.binding.viewbind.DialogViewBinding
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task
import com.kwai.library.meeting.basic.DateUtils
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.dp2Px
import com.kwai.library.meeting.basic.setClipboardText
import com.kwai.library.meeting.basic.sp2Px
import com.kwai.library.meeting.basic.widget.dialog.CustomSheetDialog
import com.kwai.library.meeting.basic.widget.dialog.SafeCustomSheetDialog
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.DialogMeetingDetailBinding
import com.kwai.library.meeting.core.entity.device.NetworkQuality
import com.kwai.library.meeting.core.entity.device.NetworkQualityLevel
import com.kwai.library.meeting.core.entity.device.getNetworkQualityLevel
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import com.kwai.library.widget.popup.toast.KSToast
import com.kwai.meeting.libwidget.tablayout.IndicatorConfig
import com.kwai.meeting.libwidget.tablayout.KmTabLayout
import com.kwai.meeting.libwidget.tablayout.Tab
import com.kwai.video.krtc.KWAryaStats

/**
 * Sheet dialog built on SafeCustomSheetDialog; type decides the presentation, and only the Right
 * type hides the status bar spacer view.
 */
class MeetingDetailDialog(
    context: Context,
    theme: Int,
    val lifecycleOwner: LifecycleOwner,
    val type: CustomSheetDialog.CustomSheetDialogType,
    val conferenceViewModel: ConferenceViewModel
) : SafeCustomSheetDialog(context, theme, type, lifecycleOwner) {

    /**
     * The binding comes from the DialogViewBinding delegate, and all view access below goes
     * through it.
     */
    private val binding: DialogMeetingDetailBinding by DialogViewBinding(DialogMeetingDetailBinding::class.java)

    init {
        // getDimension returns pixels as a float, and toInt truncates it, so a 360.7px width
        // becomes 360.
        val params = FrameLayout.LayoutParams(
            context.resources.getDimension(R.dimen.meeting_detail_dialog_width).toInt(),
            context.resources.getDimension(R.dimen.meeting_detail_dialog_height).toInt()
        )
        // The content is set with explicit size params before initDialog runs, so the views are
        // attached when listeners and observers are wired.
        setContentView(binding.root, params)
        // The bottom-sheet container is made transparent so that only the content's own background
        // shows; if the container id is not found, the safe call skips this step.
        window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
        initDialog()
    }

    private fun initDialog() {
        binding.apply {
            window?.statusBarColor = 8192
            // A sheet shown from the right side does not need the status bar spacer.
            if (type == CustomSheetDialog.CustomSheetDialogType.Right) {
                statusBarView.visibility = View.GONE
            }
            // Refreshed by the copy-all button; the number and link buttons reuse the last value
            var info = conferenceViewModel.invitationInfo

            // invitationInfo may be null here: the text fields are then set to null, and the start
            // time is formatted from 0L.
            conferenceTitleTextView.text = info?.title
            conferenceStartTimeTextView.text = DateUtils.formatTimeDisplay24En(info?.startTime ?: 0L)
            conferenceNumberTextView.text = info?.displayConferenceNumber()
            conferenceLinkTextView.text = info?.link

            // Copy-all reads invitationInfo again and stores it in info, so the number and link
            // buttons then use this newer value; it requires invitationInfo to be non-null at
            // click time.
            conferenceCopyAllTextView.clickWithTrigger {
                info = conferenceViewModel.invitationInfo
                // The toast appears only when setClipboardText reports success, and it is attached
                // to the dialog's decor view so it shows above the sheet.
                if (context.setClipboardText(info!!.shareTemplate)) {
                    KSToast.show(
                        KSToast.getDefaultBuilder()
                            .setText(R.string.meeting_info_copied_to_clipboard)
                            .setContainerView(window?.decorView as ViewGroup)
                    )
                }
                // The task event is logged whether or not the clipboard write succeeded.
                Kanas.get()
                    .addTaskEvent(
                        Task.builder().action("COPY_MEETING_INFO_BUTTON").type(1).build(),
                        PageTag.builder().pageName("MEETING_ROOM").build(ownerActivity)
                    )
            }
            // The tab layout is set up before the password row; initPasswordLayout reads
            // invitationInfo again on its own.
            initTabLayout(tabLayout)
            initPasswordLayout()

            // Copies the number from the captured info, which may be older than invitationInfo
            // unless copy-all was pressed first.
            conferenceCopyNumberImageView.clickWithTrigger {
                if (context.setClipboardText(info!!.displayConferenceNumber())) {
                    KSToast.show(
                        KSToast.getDefaultBuilder()
                            .setText(R.string.conference_id_copy)
                            .setContainerView(window?.decorView as ViewGroup)
                    )
                }
                Kanas.get()
                    .addTaskEvent(
                        Task.builder().action("COPY_MEETING_ID_BUTTON").type(1).build(),
                        PageTag.builder().pageName("MEETING_ROOM").build(ownerActivity)
                    )
            }

            // Copies info.link with the same toast-then-log order as the number button.
            conferenceCopyLinkImageView.clickWithTrigger {
                if (context.setClipboardText(info!!.link)) {
                    KSToast.show(
                        KSToast.getDefaultBuilder()
                            .setText(R.string.conference_link_copy)
                            .setContainerView(window?.decorView as ViewGroup)
                    )
                }
                Kanas.get()
                    .addTaskEvent(
                        Task.builder().action("COPY_MEETING_LINK_BUTTON").type(1).build(),
                        PageTag.builder().pageName("MEETING_ROOM").build(ownerActivity)
                    )
            }

            // Each network quality update from the view model redraws the status label while
            // lifecycleOwner is active.
            conferenceViewModel.selfNetworkQualityLiveData.observe(lifecycleOwner, object : Observer<NetworkQuality> {
                override fun onChanged(t: NetworkQuality) {
                    updateNetworkQuality(t.getNetworkQualityLevel(true))
                }
            })
        }
    }

    /**
     * Both password views are shown only when hasPwd equals 1; any other value hides them, but the
     * password text is still assigned.
     */
    private fun initPasswordLayout() {
        binding.apply {
            val info = conferenceViewModel.invitationInfo
            // invitationInfo must be non-null here, unlike the null-tolerant field setup in
            // initDialog.
            conferencePasswordTagTextView.apply { visibility = if (info!!.hasPwd == 1) View.VISIBLE else View.GONE }
            conferencePasswordTextView.apply { visibility = if (info!!.hasPwd == 1) View.VISIBLE else View.GONE }
            conferencePasswordTextView.text = info!!.pwd
        }
    }

    /**
     * Builds two weighted text tabs, index 0 for conference info and index 1 for network status,
     * and sets the indicator size; it also observes RTC stats and switches the panels on
     * selection.
     */
    private fun initTabLayout(tableLayout: KmTabLayout) {
        binding.apply {
            val tabs = arrayOf(
                context.getString(R.string.conference_info),
                context.getString(R.string.network_status)
            )
            for (tab in tabs) {
                val textTab = tableLayout.newTextTab(tab, 16f)
                // Both tabs have weight 1 and zero margins, so they split the bar width equally.
                textTab.weight = 1f
                textTab.margins = Rect(0, 0, 0, 0)
                textTab.unSelectTextColor = context.getColor(R.color.white_90)
                textTab.selectedTextColor = context.getColor(R.color.tab_layout_slider)
                tableLayout.addTab(textTab)
            }
            // The indicator width is the measured width of the first tab's title at 16sp, the same
            // size as the tab text, so the bar matches that word.
            val localPaint = Paint()
            localPaint.textSize = 16.sp2Px.toFloat()
            val width = localPaint.measureText(context.getString(R.string.conference_info)).toInt()
            // The indicator is 3dp high and moves without animation.
            tableLayout.setIndicatorConfig(IndicatorConfig.Builder().bgRes(R.color.tab_layout_slider)
                .width(width).height(3.dp2Px).disableAnimation(true).build())

            // Null stats are ignored through the early return, so the last values stay on screen.
            conferenceViewModel.rtcStatsLiveData.observe(lifecycleOwner, object : Observer<KWAryaStats.KWAryaRtcStats?> {
                override fun onChanged(t: KWAryaStats.KWAryaRtcStats?) {
                    updateRctStatics(t ?: return)
                }
            })

            // Tab 0 is selected before the listener is added, so this first selection is not
            // logged and does not change panel visibility.
            tableLayout.selectTab(0)
            tableLayout.addOnTabSelectListener(object : KmTabLayout.OnTabSelectListener {
                override fun onTabSelect(tab: Tab, index: Int, fromUser: Boolean) {
                    // Index 0 shows the info panel; any other index shows the network panel.
                    if (index == 0) {
                        conferenceInfoPanel.visibility = View.VISIBLE
                        conferenceNetworkStatusPanel.visibility = View.GONE
                    } else {
                        conferenceInfoPanel.visibility = View.GONE
                        conferenceNetworkStatusPanel.visibility = View.VISIBLE
                    }
                    // The event is sent for every selection, whatever fromUser says; for index 1
                    // the params string is {"state":"1"}.
                    Kanas.get()
                        .addTaskEvent(
                            Task.builder().action("INFO_NETWORK_TAB").params("{\"state\":\"$index\"}").type(1).build(),
                            PageTag.builder().pageName("MEETING_ROOM").build(ownerActivity)
                        )
                }
            })
        }
    }

    /**
     * Maps the quality level to a label and a left-side icon; any level besides GOOD, POOR and BAD
     * falls to the unknown case, and the label is made visible afterwards.
     */
    private fun updateNetworkQuality(networkQualityLevel: NetworkQualityLevel) {
        binding.apply {
            when (networkQualityLevel) {
                NetworkQualityLevel.GOOD -> {
                    conferenceTitleNetworkStatusTextView.text = context.getString(R.string.network_quality_good)
                    conferenceTitleNetworkStatusTextView.setCompoundDrawablesWithIntrinsicBounds(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.icon_network_status_normal
                        ), null, null, null
                    )
                }
                NetworkQualityLevel.POOR -> {
                    conferenceTitleNetworkStatusTextView.text = context.getString(R.string.network_quality_poor)
                    conferenceTitleNetworkStatusTextView.setCompoundDrawablesWithIntrinsicBounds(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.icon_network_status_poor
                        ), null, null, null
                    )
                }
                NetworkQualityLevel.BAD -> {
                    conferenceTitleNetworkStatusTextView.text = context.getString(R.string.network_quality_bad)
                    conferenceTitleNetworkStatusTextView.setCompoundDrawablesWithIntrinsicBounds(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.icon_network_status_bad
                        ), null, null, null
                    )
                }
                else -> {
                    conferenceTitleNetworkStatusTextView.text = context.getString(R.string.network_quality_unknown)
                    conferenceTitleNetworkStatusTextView.setCompoundDrawablesWithIntrinsicBounds(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.icon_network_status_unknown
                        ), null, null, null
                    )
                }
            }
            conferenceTitleNetworkStatusTextView.visibility = View.VISIBLE
        }
    }

    /**
     * A value of -1 in any field means the stat is unavailable and shows the unknown string;
     * otherwise the value is formatted and its view is made visible.
     */
    private fun updateRctStatics(stats: KWAryaStats.KWAryaRtcStats) {
        binding.apply {
            if (stats.rtt == -1) {
                networkDelayInfoTextView.text = context.getString(R.string.network_status_unknown)
            } else {
                // rtt is shown as an integer with an ms suffix, for example 45 becomes "45ms".
                networkDelayInfoTextView.text = "${stats.rtt}ms"
            }
            networkDelayInfoTextView.visibility = View.VISIBLE

            if (stats.txPacketLossRate == -1) {
                networkUpWayPacketLostRate.text = context.getString(R.string.network_status_unknown)
            } else {
                // The loss rate is divided by 1000 and multiplied by 100, so 25 becomes 2.5 and is
                // shown as "2.5%". String.format uses the default locale, so the decimal separator
                // can be a comma.
                networkUpWayPacketLostRate.text =
                    "${String.format("%.1f", stats.txPacketLossRate.toFloat() / 1000 * 100)}%"
            }
            networkUpWayPacketLostRate.visibility = View.VISIBLE

            if (stats.rxPacketLossRate == -1) {
                networkDownWayPacketLostRate.text = context.getString(R.string.network_status_unknown)
            } else {
                // Downstream loss uses the same scaling, so 120 becomes "12.0%".
                networkDownWayPacketLostRate.text =
                    "${String.format("%.1f", stats.rxPacketLossRate.toFloat() / 1000 * 100)}%"
            }
            networkDownWayPacketLostRate.visibility = View.VISIBLE
        }
    }
}
