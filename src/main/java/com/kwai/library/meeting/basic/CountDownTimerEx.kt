/*
 * Coroutine timers built on flows: countDownCoroutines launches a once-per-second countdown in a
 * scope and returns its Job for cancelling, while tickerFlow emits elapsed time forever until its
 * collector stops.
 */
package com.kwai.library.meeting.basic

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

fun countDownCoroutines(
        total: Int,
        onTick: (Int) -> Unit,
        onFinish: () -> Unit,
        scope: CoroutineScope = GlobalScope
): Job {
    return flow {
        // Emits total + 1 values one second apart, so total 3 gives 3, 2, 1, 0, and it waits one
        // more second after 0 before completing.
        for (i in total downTo 0) {
            emit(i)
            delay(1000)
        }
    }.flowOn(Dispatchers.Default) //上面是在Default线程执行
            .onCompletion {//倒计时完成
                // The isActive check keeps onFinish from running when the Job was cancelled before
                // the end.
                if (coroutineContext.isActive){
                    onFinish.invoke()
                }
            }
            .onEach {
                if (coroutineContext.isActive){
                    onTick.invoke(it)
                }
            }//收到数据之后 回到主线程更新UI
            .flowOn(Dispatchers.Main)
            .launchIn(scope) //在scope中执行
}

fun tickerFlow(period: Long, initialDelay: Long = 0): Flow<Long> = flow {
    delay(initialDelay)
    var count = 0L
    while (true) {
        emit(count) // emit next value
        delay(period)
        // Steps by period, so the value is elapsed time: 0, period, 2 * period.
        count += period
    }
}
