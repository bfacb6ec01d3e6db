/*
 * Diffs user rows by numeric user id for identity; a row's content counts as changed when the
 * users are unequal or their raise-hand, host or co-host flags differ.
 */
package com.kwai.library.meeting.core.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.kwai.library.meeting.core.entity.user.UserInfo

class DiffCallback : DiffUtil.ItemCallback<UserInfo>() {
    override fun areItemsTheSame(oldItem: UserInfo, newItem: UserInfo): Boolean {
        return oldItem.userIdL == newItem.userIdL
    }

    override fun areContentsTheSame(oldItem: UserInfo, newItem: UserInfo): Boolean {
        return oldItem == newItem && oldItem.raiseHand == newItem.raiseHand
                && oldItem.isHost == newItem.isHost && oldItem.isCoHost == newItem.isCoHost
    }
}
