/*
 * Shows chat messages in two layouts, chosen per row by whether the sender is the local user.
 * getItemViewType and onCreateViewHolder pick the binding class, and onBindViewHolder switches on
 * that class. It fills either the own-message layout, with its retry icon, or the other-sender
 * layout, with the host mark taken from the participant cache. Retries go out through the
 * ChatListener set with setChatListener.
 */
package com.kwai.library.meeting.core.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kwai.library.meeting.core.databinding.ItemChatOtherBinding
import com.kwai.library.meeting.core.databinding.ItemChatSelfBinding
import com.kwai.library.meeting.core.entity.chat.ChatMessage
import com.kwai.library.meeting.core.entity.chat.SendState
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel

/**
 * View type codes returned by getItemViewType and read back in onCreateViewHolder.
 */
const val ITEM_TYPE_SELF = 1
const val ITEM_TYPE_OTHER = 0

/**
 * The chat list: own messages on one side with their send state (a failed one is tapped to send it
 * again), others' messages with the sender's name, avatar and a host mark.
 */
class ChatAdapter(
    private val participantViewModel: ParticipantViewModel,
    private val imViewModel: ImViewModel
) : ListAdapter<ChatMessage, ChatAdapter.ChatViewHolder>(ChatDiffCallback()) {

    private var chatListener: ChatListener? = null

    fun setChatListener(listener: ChatListener) {
        chatListener = listener
    }

    /**
     * Decided again for every position, so a message whose sender id matches the local user always
     * uses the own layout.
     */
    override fun getItemViewType(position: Int): Int =
        if (participantViewModel.isSelf(getItem(position).from.userId)) ITEM_TYPE_SELF else ITEM_TYPE_OTHER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = if (viewType == ITEM_TYPE_SELF) {
            ItemChatSelfBinding.inflate(inflater, parent, false)
        } else {
            ItemChatOtherBinding.inflate(inflater, parent, false)
        }
        return ChatViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val message = getItem(position)
        when (val binding = holder.binding) {
            is ItemChatSelfBinding -> {
                binding.chatMessage = message
                binding.userInfo = participantViewModel.getSelfUserInfo()
                // Only a failed message shows its state icon, which sends it again.
                binding.chatSendStateView.visibility =
                    if (message.sendState == SendState.ERROR) View.VISIBLE else View.GONE
                // The listener is set on every bind and checks the state again at tap time, so a
                // message that stopped failing after binding is not resent.
                binding.chatSendStateView.setOnClickListener {
                    if (message.sendState == SendState.ERROR) {
                        chatListener?.retrySend(message)
                    }
                }
            }
            is ItemChatOtherBinding -> {
                binding.chatMessage = message
                binding.fromUser = message.from
                // A sender missing from the cache gives null, which hides the host mark.
                val sender = participantViewModel.getParticipantFromCache(message.from.userId)
                binding.chatHostImageView.visibility =
                    if (sender?.isHost == true) View.VISIBLE else View.GONE
            }
        }
        // Applies the data-binding values now rather than on the next frame, so a recycled row
        // does not briefly show the previous message.
        holder.binding.executePendingBindings()
    }

    class ChatViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private class ChatDiffCallback : DiffUtil.ItemCallback<ChatMessage>() {
        /**
         * Rows are the same message when their ids match.
         */
        override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean =
            oldItem.id == newItem.id

        // The send state changes on the same message object, so it is compared as well.
        override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean =
            oldItem == newItem && oldItem.sendState == newItem.sendState
    }
}
