/*
 * Adapts a source object into a visibility-change observable, or null.
 */
package com.kwai.library.widget.popup.common.config

/**
 * 将依赖的对象适配为可订阅观察者模式对象接口
 */
interface IVisibleChangeObservableFactory<T> {
    fun create(src: T): VisibilityChangeObservable?
}
