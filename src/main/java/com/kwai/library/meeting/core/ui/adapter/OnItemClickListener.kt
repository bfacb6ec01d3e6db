/*
 * Callback that receives the user behind a clicked list row.
 */
package com.kwai.library.meeting.core.ui.adapter

import com.kwai.library.meeting.core.entity.user.UserInfo

interface OnItemClickListener {
    fun onClick(data: UserInfo)
}
