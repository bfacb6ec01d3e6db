package com.kwai.library.meeting.core.ui.fragment

/**
 * A single-method callback that reports which AccountUpdateType was picked. Being a fun interface,
 * it can be implemented with a lambda.
 */
fun interface AccountUpdateClickListener {
    fun onClick(type: AccountUpdateType)
}
