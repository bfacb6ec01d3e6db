/*
 * Supplies RxJava schedulers: a new thread per async task, the shared io pool for both io and
 * video loading, and the Android main thread.
 */
package com.velbeno.gifshow.album

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EmptySchedulers : ISchedulers {

    override fun async(): Scheduler {
        return Schedulers.newThread()
    }

    override fun io(): Scheduler {
        return Schedulers.io()
    }

    override fun main(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    override fun videoLoader(): Scheduler {
        return Schedulers.io()
    }

}
