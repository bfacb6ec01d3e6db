/*
 * Bottom-sheet dialog with a date-time picker that reports the chosen time in milliseconds to a
 * DateFinishListener. The constructor sets the bound layout as content. The setters only store
 * values, which initDialog applies to the views after each super.show(). Setters must therefore be
 * called before show, and changes made while the dialog is showing appear only at the next show.
 */
package com.kwai.library.meeting.core.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.hi.dhl.binding.viewbind.DialogViewBinding
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.widget.dialog.CustomSheetDialog
import com.kwai.library.meeting.basic.widget.dialog.SafeCustomSheetDialog
import com.kwai.library.meeting.basic.widget.timepicker.DateHelper
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.DialogDateTimePickerBinding
import java.util.Date

class DateTimePickerDialog(context: Context, lifecycleOwner: LifecycleOwner) : SafeCustomSheetDialog(
    context,
    0,
    CustomSheetDialog.CustomSheetDialogType.Bottom,
    lifecycleOwner
) {

    private val binding by DialogViewBinding(DialogDateTimePickerBinding::class.java)
    /**
     * Zero is the default, so without setDefaultTimeStamp the picker starts at Date(0), the Unix
     * epoch.
     */
    private var defaultTimeStamp: Long = 0L
    private var title: String = ""
    private var closeDrawable: Drawable? = null
    private var okDrawable: Drawable? = null
    private var dateFinishListener: DateFinishListener? = null

    init {
        init()
    }

    fun setDefaultTimeStamp(timestamp: Long) {
        defaultTimeStamp = timestamp
    }

    fun setTitleText(title: String) {
        this.title = title
    }

    fun setCloseDrawable(drawable: Drawable) {
        closeDrawable = drawable
    }

    fun setOkDrawable(drawable: Drawable) {
        okDrawable = drawable
    }

    fun init() {
        setContentView(binding.root)
        window?.apply {
            // The sheet's container frame is made transparent; if the frame is missing, the safe
            // call skips it.
            findViewById<FrameLayout>(R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
        }

    }

    private fun initDialog() {
        binding.apply {
            titleTextView.text = title
            // A null drawable clears the image view, so icons that were never set leave the
            // buttons blank.
            cancelImageView.setImageDrawable(closeDrawable)
            confirmImageView.setImageDrawable(okDrawable)
            singleDateTimePicker.setDateHelper(DateHelper())
            singleDateTimePicker.setIsAmPm(false)
            singleDateTimePicker.setSelectedTextColor(Color.rgb(255, 255, 254))
            singleDateTimePicker.setDefaultDate(Date(defaultTimeStamp))
            cancelImageView.clickWithTrigger { dismiss() }
            // Confirm sends the picker's current time to the listener, if one is set, and then
            // dismisses; cancel only dismisses.
            confirmImageView.clickWithTrigger {
                dateFinishListener?.onFinish(singleDateTimePicker.date.time)
                dismiss()
            }
        }
    }

    fun setDateFinishListener(listener: DateFinishListener) {
        dateFinishListener = listener
    }

    override fun show() {
        super.show()
        initDialog()
    }

    interface DateFinishListener {
        fun onFinish(timestamp: Long)
    }
}
