/*
 * Shows or hides the soft keyboard through the InputMethodManager; it does nothing for a null
 * view, a context that fails isActivityActive, or a non-InputMethodManager service.
 */
package com.kwai.middleware.skywalker.ext

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View?.showKeyboard() {
    val ctx: Context? = this?.context
    if (ctx != null && isActivityActive(ctx)) {
        (ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.apply {
            toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }
}

fun View?.hideKeyboard() {
    val ctx: Context? = this?.context
    if (ctx != null && isActivityActive(ctx)) {
        (ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.apply {
            // The window token comes from the receiver view, not from the manager that apply binds
            // as this.
            hideSoftInputFromWindow(this@hideKeyboard?.windowToken, 0)
        }
    }
}
