/*
 * Lists audio output choices, each row an Int type code, showing the output's name and a check
 * mark on the row whose code equals selectedType. A tap on a row stores its code in selectedType,
 * redraws every row so the mark moves, then reports the code to the listener. The earpiece row
 * ignores taps while an earphone code is in the list. Rows are diffed by plain equality of their
 * codes.
 */
package com.kwai.library.meeting.core.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hi.dhl.binding.viewbind.ViewHolderViewBinding
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.ItemAudioOutputChoiceBinding

/**
 * selectedType is shared by all rows; setting it from outside does not redraw them, so the caller
 * must refresh the list.
 */
class AudioOutputChoiceAdapter(var selectedType: Int) :
    ListAdapter<Int, AudioOutputChoiceAdapter.ItemViewHolder>(
        AudioOutputChoiceDiffCallback()
    ) {

    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onClick(type: Int)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding by ViewHolderViewBinding(ItemAudioOutputChoiceBinding::class.java)

        fun bind(
            type: Int,
            listener: OnItemClickListener?,
        ) {

            // Output types: 1 speaker, 2 earpiece, 3 and 4 earphone, 5 bluetooth
            val audioOutputName = when (type) {
                1 -> R.string.audio_speaker
                2 -> R.string.audio_earpiece
                3,
                4 -> R.string.audio_earphone
                5 -> R.string.audio_bluetooth
                else -> R.string.audio_speaker
            }

            binding.audioOutputTypeNameTextView.setText(audioOutputName)
            binding.audioOutputTypeSelectedImageView.visibility =
                if (selectedType != type) View.GONE else View.VISIBLE

            // For example, with the list [1, 3, 2], a tap on the earpiece row returns early:
            // nothing is selected and the listener is not called.
            binding.root.setOnClickListener {
                // The earpiece can't be picked while an earphone is in the list
                if ((currentList.contains(3)
                            || currentList.contains(4))
                    && type == 2
                ) {
                    return@setOnClickListener
                }
                selectedType = type
                // The list itself is unchanged, so a submitted list would not diff; a full redraw
                // is what clears the old mark and shows the new one.
                notifyDataSetChanged()
                listener?.onClick(type)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_audio_output_choice, parent, false)
        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val type = getItem(position)
        // The listener is handed over at bind time, so one set later reaches a row only when that
        // row is bound again.
        holder.bind(type, onItemClickListener)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

}

/**
 * Audio outputs are plain type codes, so a row is the same item, with the same content, exactly
 * when its code is equal.
 */
class AudioOutputChoiceDiffCallback : DiffUtil.ItemCallback<Int>() {
    override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
}
