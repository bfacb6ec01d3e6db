/*
 * Wraps a ListHolder in a MediatorLiveData, so observers get the same holder object after each
 * edit, along with the kind of change and its positions rather than only a new list. Every mutator
 * hands the edit to the holder and then reassigns value to redispatch it. Adds made between
 * transitionBegin and transitionEnd are held back and sent as one notification. The listMap
 * factories derive lists: one rebuilds the whole list from any LiveData, and the other replays
 * each incremental change of a source ListLiveData through an element mapper.
 */
package com.velbeno.gifshow.base.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.velbeno.gifshow.base.livedata.stateful.StatefulListHolder

/**
 * 包装列表数据的LiveData，对外提供列表更新不同类型的增量数据回调
 */
open class ListLiveData<T>(listHolder: ListHolder<T> = ListHolder()) :
    MediatorLiveData<ListHolder<T>>() {

    companion object {
        /**
         * 创建一个列表映射的数据，当源数据发生改变时本数据将整体替换为映射后的列表
         *
         * @param source 源数据
         * @param mapFunction 类型转换函数
         */
        inline fun <X, Y> listMap(source: LiveData<X>, crossinline mapFunction: (X) -> List<Y>): ListLiveData<Y> {
            val data = ListLiveData<Y>()
            data.addSource(source) { data.value = ListHolder(mapFunction(it)) }
            return data
        }

        /**
         * 创建一个列表映射的数据，当源数据发生改变时本数据将跟着更新，本数据的更新类型和源数据将一致
         *
         * @param source 源数据列表
         * @param mapFunction 类型转换函数
         */
        inline fun <X, Y> listMap(
            source: ListLiveData<X>,
            crossinline mapFunction: (X) -> Y
        ): ListLiveData<Y> {
            val data = ListLiveData<Y>(StatefulListHolder())
            data.addSource(source) {
                when (it.updateType) {
                    // The source has already applied the edit, so the new element is read from its
                    // list at indexChanged and mapped.
                    UpdateType.ADD -> data.add(mapFunction(it.list[it.indexChanged]), it.indexChanged)
                    UpdateType.CHANGE -> data.setItem(it.indexChanged, mapFunction(it.list[it.indexChanged]))
                    // Removal is by equality, so it only succeeds when mapFunction returns a value
                    // equal to the one it produced when the item was added.
                    UpdateType.REMOVE -> it.removedItem?.let { item -> data.remove(mapFunction(item)) }
                    UpdateType.REMOVE_AT -> data.removeAt(it.indexChanged)
                    UpdateType.CHANGE_ALL -> data.changeAll(it.list.map { item -> mapFunction(item) })
                    UpdateType.SWAP -> data.swapItem(it.indexChanged, it.indexChangedTo)
                    // Only the inserted range is mapped: for example, indexChanged 3 and
                    // insertCount 2 map source elements 3 and 4 into positions 3 and 4.
                    UpdateType.ADD_ALL -> data.addAll(it.list.subList(it.indexChanged, it.indexChanged + it.insertCount)
                        .map { item -> mapFunction(item) }, it.indexChanged)
                    UpdateType.STATE_CHANGE -> if (it is StatefulListHolder<*>) {
                        data.handleHolder(StatefulListHolder(currentState = it.currentState))
                    }
                    else -> Unit
                }
            }
            return data
        }
    }

    /** 当前数据列表 */
    public val list: MutableList<T>?
        get() = value?.list

    /** 当前列表长度 */
    public val size: Int
        get() = value?.size() ?: 0

    private var inAddTransition = false

    init {
        // The starting holder is marked as a full replacement, so the first dispatch, such as to a
        // listMap mediator, copies the whole list.
        listHolder.updateType = UpdateType.CHANGE_ALL
        // Assigning value goes through LiveData.setValue, which must run on the main thread, so
        // construction and every notifying call below must happen there.
        value = listHolder
    }

    /**
     * 将当前的数据全部替换
     */
    public fun changeAll(allItem: List<T>) {
        value?.changeAll(allItem)
        notifyObserver()
    }

    /**
     * 在指定index处添加list数据，默认添加至最后
     */
    public fun addAll(source: List<T>, position: Int = size) {
        value?.addAll(source, position)
        notifyObserver()
    }

    /**
     * 在请求回调的过程中开启一个新增数据的事件，后续调用[add]只会在列表中添加数据并不会立即通知观察者
     * 等待所有的新增动作提交后，调用[transitionEnd]进行通知，合并所有的添加事件
     */
    public fun transitionBegin(): ListLiveData<T> {
        changedData = 0
        inAddTransition = true
        return this
    }

    /**
     * 结束新增数据事件，合并[transitionBegin]至此区间应用的[add]数据通知，多次添加则合并为[UpdateType.ADD_ALL]
     */
    public fun transitionEnd(): ListLiveData<T> {
        inAddTransition = false
        // Example: transitionBegin, then add(a, 3), add(b, 4) and add(c, 5), leave changedData at
        // 3 and transitionStartIndex at 3, so one ADD_ALL notification goes out with indexChanged
        // 3 and insertCount 3.
        value?.indexChanged = transitionStartIndex
        when {
            changedData > 1 -> {
                value?.updateType = UpdateType.ADD_ALL
                value?.insertCount = changedData
                notifyObserver()
            }
            // A single add sends the holder as that add left it, with indexChanged set to the
            // add's position.
            changedData == 1 -> notifyObserver()
            else -> Unit
        }

        transitionStartIndex = -1
        changedData = 0
        return this
    }

    /**
     * 在指定index处添加data数据，默认添加至最后
     */
    public fun add(item: T, position: Int = size) {
        // The default position is read before insertion, so the item is appended at the end.
        value?.add(item, position)
        if (!inAddTransition) {
            notifyObserver()
        } else {
            changedData++
            if (transitionStartIndex < 0) {
                transitionStartIndex = position
            }
        }
    }

    private var transitionStartIndex = -1
    private var changedData = 0

    /**
     * 删除对应的数据
     */
    public fun remove(item: T): Boolean {
        val index = value?.list?.indexOf(item) ?: -1
        if (index == -1) return false
        return removeAt(index)
    }

    /**
     * 删除指定index位置的数据
     */
    public fun removeAt(position: Int): Boolean {
        val previous = value?.removeAt(position)
        // A null result from the holder means nothing was removed, so no notification is sent and
        // false is returned.
        if (previous != null) {
            notifyObserver()
        }
        return previous != null
    }

    /**
     * 替换指定Index位置的数据对象
     */
    public fun setItem(position: Int, item: T) {
        val currentValue = value
        // An out-of-range position is ignored silently and never reaches the holder.
        if (currentValue != null && position in 0 until currentValue.size()) {
            currentValue.setItem(position, item)
            notifyObserver()
        }
    }

    /**
     * 交换指定位置的数据对象
     */
    public fun swapItem(fromPosition: Int, toPosition: Int) {
        value?.swapItem(fromPosition, toPosition)
        notifyObserver()
    }

    /**
     * 处理列表数据更新对象，更新包括数据的增删改查
     */
    public fun handleHolder(holder: ListHolder<T>) {
        if (value?.handleHolder(holder) == true) {
            notifyObserver()
        }
    }

    /**
     * 清空所有的数据，不通知观察者
     */
    public fun clear() {
        // Observers see the cleared list only on the next notifying call.
        value?.clear()
    }

    private fun notifyObserver() {
        // Reassigning the same holder bumps the LiveData version, so active observers receive it
        // again and read its update fields.
        value = value
    }

    /**
     * 当前数据列表指定Index的数据,未在列表内的位置返回空
     */
    public operator fun get(position: Int): T? {
        val currentItems = value?.list ?: return null
        return if (position in 0..currentItems.size - 1) {
            currentItems[position]
        } else null
    }
}
