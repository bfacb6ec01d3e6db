/*
 * Keeps a capacity-limited list and publishes it as a StateFlow. Every change runs through
 * modifyData: the change lambda reports whether anything changed, then the list is trimmed to
 * capacity and pushed to dataFlow. sameData picks the element an item replaces, and
 * sameDataContent decides whether replacing it changes anything.
 */
package com.kwai.library.meeting.core.viewmodels

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LimitDataHolder<DATA>(
    val sameData: (DATA, DATA) -> Boolean,
    val sameDataContent: (DATA, DATA) -> Boolean
) {

    private val data = mutableListOf<DATA>()
    private val dataFlow = MutableStateFlow<List<DATA>>(data.toList())
    private var capacity: Int = Int.MAX_VALUE

    private var bufferOverflow = BufferOverflow.DROP_OLDEST

    fun reset(
        size: Int,
        bufferOverflow: BufferOverflow = BufferOverflow.DROP_OLDEST
    ) {
        clear()
        this.bufferOverflow = bufferOverflow
        // A size of zero or less gives capacity 0, which empties the list on every later change.
        // Until reset is called, capacity is Int.MAX_VALUE and nothing is trimmed.
        capacity = if (size <= 0) 0 else size
    }

    fun addOrReplace(mode: DATA) {
        modifyData {
            val index = data.indexOfFirst { sameData(it, mode) }
            if (index == -1) {
                data.add(mode)
            } else if (sameDataContent(data[index], mode)) {
                return@modifyData false
            } else {
                data[index] = mode
            }
            true
        }

    }

    fun getOrDefault(target: DATA): DATA {
        // Returns the stored element that matches target, or target itself when none matches.
        return data.find { sameData(it, target) } ?: target
    }

    fun addAll(list: List<DATA>) {
        modifyData {
            // List equality compares elements in order, so resubmitting the same contents
            // publishes nothing.
            if(list == data)
                return@modifyData false
            data.clear()
            data.addAll(list)
            true
        }
    }

    private fun clear() {
        modifyData {
            if (data.isEmpty())
                return@modifyData false
            data.clear()
            return@modifyData true
        }
    }

    fun dataFlow(): StateFlow<List<DATA>> {
        return dataFlow.asStateFlow()
    }

    private fun modifyData(modifier: () -> Boolean) {
        if (modifier()) {
            val list = when (bufferOverflow) {
                // With capacity 3, adding d to [a,b,c] under DROP_OLDEST keeps [b,c,d]; any other
                // mode keeps [a,b,c] and drops d.
                BufferOverflow.DROP_OLDEST -> data.takeLast(capacity)
                else -> data.take(capacity)
            }
            data.clear()
            data.addAll(list)
            dataFlow.value = list
        }
    }
}
