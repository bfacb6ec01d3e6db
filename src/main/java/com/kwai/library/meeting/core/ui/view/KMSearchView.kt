/*
 * Wraps an inflated search layout (hint icon, text input, close button) in a custom view and
 * forwards its input events to one string callback registered through subscribeTextChangeListener.
 * Each text edit goes through onInputTextChanged, which toggles the close button and notifies the
 * callback only when the text differs from the last value seen; pressing the keyboard's search
 * action goes through onSubmitQuery to the same callback. Focus changes on the inner input are
 * passed to the listener stored by setOnFocusChangeListener, after the keyboard is hidden on focus
 * loss. Styling comes from the view's XML attributes and is applied once during construction.
 */
package com.kwai.library.meeting.core.ui.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import com.kwai.library.meeting.basic.hideSoftInputKeyboard
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.ViewInviteMemSearchLayoutBinding

class KMSearchView : FrameLayout {

    /**
     * Last text passed through onInputTextChanged, used to suppress repeat notifications for
     * unchanged text.
     */
    private var mOldQueryText: CharSequence? = null
    private var mOnQueryChangeListener: ((String) -> Unit)? = null
    private var mOnFocusChangeListener: OnFocusChangeListener? = null

    /**
     * Assigned only in initView, so members that use it expect construction to have finished.
     */
    private lateinit var binding: ViewInviteMemSearchLayoutBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Clearing focus on the container alone would leave the inner input focused, so focus is
     * cleared on both.
     */
    override fun clearFocus() {
        super.clearFocus()
        binding.searchInput.clearFocus()
    }

    private fun initView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ViewInviteMemSearchLayoutBinding.inflate(inflater, this, true)

        // Returning true consumes every editor action, not only the search action.
        binding.searchInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // when search key click
                onSubmitQuery(binding.searchInput.text ?: "")
                return true
            }
        })
        // When focus is lost the soft keyboard is hidden first, then the external listener (if
        // any) receives the inner input's view and focus state.
        binding.searchInput.onFocusChangeListener = object : OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    binding.searchInput.hideSoftInputKeyboard()
                }
                if (mOnFocusChangeListener != null) {
                    mOnFocusChangeListener!!.onFocusChange(v, hasFocus)
                }
            }
        }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Only onTextChanged is used; s is non-null here in practice, and the empty fallback
            // keeps the later comparisons simple.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onInputTextChanged(s ?: "")
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.searchInput.apply {
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            inputType = InputType.TYPE_CLASS_TEXT
        }
        // Clearing the text empties the input, which goes through onInputTextChanged and hides
        // this button again; focus is then returned to the input.
        binding.searchCloseBtn.apply {
            setOnClickListener {
                binding.searchInput.setText("")
                binding.searchInput.requestFocus()
            }
            visibility = View.GONE
        }

        val a = context.obtainStyledAttributes(attrs, R.styleable.KMSearchView, defStyleAttr, defStyleRes)
        a.getDrawable(R.styleable.KMSearchView_android_searchIcon)?.apply {
            binding.searchHintIcon.setImageDrawable(this)
        }
        a.getDrawable(R.styleable.KMSearchView_android_closeIcon)?.apply {
            binding.searchCloseBtn.setImageDrawable(this)
        }
        a.getColorStateList(R.styleable.KMSearchView_android_textColor)?.apply {
            binding.searchInput.setTextColor(this)
        }
        // -1 marks the attribute as absent, so an explicit size of 0 is still applied, in pixels.
        val textSize = a.getDimensionPixelSize(R.styleable.KMSearchView_android_textSize, -1)
        if (textSize >= 0) {
            binding.searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        a.getColorStateList(R.styleable.KMSearchView_android_textColorHint)?.apply {
            binding.searchInput.setHintTextColor(this)
        }
        binding.searchInput.hint = a.getString(R.styleable.KMSearchView_android_hint) ?: ""
        // The typed array must be recycled after its last read.
        a.recycle()
    }

    /**
     * Blank or whitespace-only queries such as "   " are dropped; otherwise the untrimmed text is
     * sent.
     */
    private fun onSubmitQuery(query: CharSequence) {
        if (TextUtils.getTrimmedLength(query) > 0) {
            mOnQueryChangeListener?.invoke(query.toString())
        }
    }

    /**
     * For example, typing "a" then replacing it with "a" notifies once, because the second value
     * equals mOldQueryText; clearing to "" notifies with an empty string.
     */
    private fun onInputTextChanged(newText: CharSequence) {
        val text = newText.toString()
        val hasText = !TextUtils.isEmpty(text)
        binding.searchCloseBtn.visibility = if (hasText) View.VISIBLE else View.GONE
        if (!TextUtils.equals(text, mOldQueryText)) {
            mOnQueryChangeListener?.invoke(text)
        }
        mOldQueryText = text
    }

    fun subscribeTextChangeListener(listener: (String) -> Unit) {
        mOnQueryChangeListener = listener
    }

    fun clearText() {
        binding.searchInput.setText("")
    }

    /**
     * Does not call super: the listener is kept here and fired from the inner input's focus
     * listener, not for this container's own focus.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        mOnFocusChangeListener = l
    }
}
