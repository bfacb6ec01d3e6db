package com.velbeno.gifshow.base.livedata

/**
 * A list and the last change made to it: its [updateType], the index it touched
 * ([indexChanged], and [indexChangedTo] for a swap), the count an ADD_ALL inserted and the item a
 * REMOVE took out.
 */
open class ListHolder<T>(list: List<T> = ArrayList()) {
    val list: MutableList<T> = ArrayList(list)
    var updateType: UpdateType = UpdateType.CHANGE_ALL
    var indexChanged: Int = -1
    var indexChangedTo: Int = -1
    var insertCount: Int = 0
    var removedItem: T? = null

    fun size(): Int = list.size

    fun changeAll(allItem: List<T>) {
        list.clear()
        list.addAll(allItem)
        updateType = UpdateType.CHANGE_ALL
    }

    fun addAll(source: List<T>, position: Int = list.size) {
        list.addAll(position, source)
        updateType = UpdateType.ADD_ALL
        indexChanged = position
        insertCount = source.size
    }

    fun add(item: T, position: Int = list.size) {
        list.add(position, item)
        updateType = UpdateType.ADD
        indexChanged = position
    }

    /**
     * Returns the removed item, or null when the position is out of range.
     */
    fun removeAt(position: Int): T? {
        if (position !in 0 until list.size) {
            return null
        }
        val previous = list.removeAt(position)
        updateType = UpdateType.REMOVE_AT
        indexChanged = position
        removedItem = previous
        return previous
    }

    fun setItem(position: Int, item: T) {
        list[position] = item
        updateType = UpdateType.CHANGE
        indexChanged = position
    }

    fun swapItem(fromPosition: Int, toPosition: Int) {
        val from = list[fromPosition]
        list[fromPosition] = list[toPosition]
        list[toPosition] = from
        updateType = UpdateType.SWAP
        indexChanged = fromPosition
        indexChangedTo = toPosition
    }

    /**
     * Takes over the holder's list and change; returns whether observers should hear of it.
     */
    open fun handleHolder(holder: ListHolder<T>): Boolean {
        if (holder !== this) {
            list.clear()
            list.addAll(holder.list)
            updateType = holder.updateType
            indexChanged = holder.indexChanged
            indexChangedTo = holder.indexChangedTo
            insertCount = holder.insertCount
            removedItem = holder.removedItem
        }
        return true
    }

    fun clear() {
        list.clear()
        updateType = UpdateType.CHANGE_ALL
    }
}
