/*
 * Supplies the RxJava schedulers for io, video loading, async work and the main thread.
 */
package com.velbeno.gifshow.album

import io.reactivex.Scheduler

/**
 * Schedulers thread scheduling class
 *
 */
interface ISchedulers {
    fun io(): Scheduler
    fun videoLoader(): Scheduler
    fun async(): Scheduler
    fun main(): Scheduler
}
