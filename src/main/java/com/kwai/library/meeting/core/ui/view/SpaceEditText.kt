/*
 * Reformats the number after every edit: a text watcher passes the whole text to
 * AppUtils.addSpaceByCredit and writes the result back when it differs.
 */
package com.kwai.library.meeting.core.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The meeting number input: shows the digits in blocks of three ("123 456 789"). The view model
 * strips the spaces before it joins.
 */
class SpaceEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: return
                val spaced = AppUtils.addSpaceByCredit(text)
                // Writing back only on a change ends the loop, because replace runs this watcher
                // again and that pass stops here once the helper returns the same text.
                if (spaced != text) {
                    s.replace(0, s.length, spaced)
                    // After each rewrite the caret goes to the end, even when the edit was in the
                    // middle.
                    setSelection(length())
                }
            }
        })
    }
}
