/*
 * Lists participants who have not joined, binding each row's UserInfo into its data-binding
 * layout; rows are diffed by the shared DiffCallback on user id and the raise-hand and host flags.
 */
package com.kwai.library.meeting.core.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.kwai.library.meeting.basic.widget.recyclerview.LifecycleViewHolder
import com.kwai.library.meeting.core.databinding.ItemParticipantUnJoinLayoutBinding
import com.kwai.library.meeting.core.entity.user.UserInfo

class ParticipantUnJoinListAdapter :
    ListAdapter<UserInfo, ParticipantUnJoinListAdapter.ViewHolder>(
        DiffCallback()
    ) {

    private var layoutInflater: LayoutInflater? = null

    class ViewHolder(
        val binding: ItemParticipantUnJoinLayoutBinding,
    ) : LifecycleViewHolder(binding.root) {

        fun bindData(user: UserInfo) {
            binding.userInfo = user
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemParticipantUnJoinLayoutBinding.inflate(
                getLayoutInflater(parent),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindData(item)
    }

    /**
     * The inflater is built from the first parent's context and cached, so later rows reuse it;
     * after the assignment the cached value is returned.
     */
    private fun getLayoutInflater(parent: ViewGroup) = layoutInflater ?: parent.context.let {
        layoutInflater = LayoutInflater.from(it)
        layoutInflater ?: LayoutInflater.from(it)
    }
}
