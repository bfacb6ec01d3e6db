/*
 * Detects device shakes from accelerometer readings and publishes each detected shake on a shared
 * flow. Start registers a listener with the system sensor manager and stop unregisters it. The
 * listener skips readings that arrive too close together, computes the change in acceleration per
 * elapsed time, and counts consecutive strong readings. Reaching the required count emits one Unit
 * and resets the counters.
 */
package com.kwai.library.meeting.core.debug

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.math.sqrt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Minimum gap in milliseconds between processed readings.
 */
private const val UPDATE_INTERVAL_TIME = 100

/**
 * Number of consecutive readings at or above SENSITIVITY needed to report one shake.
 */
private const val SHAKE_COUNT = 3

/**
 * Threshold for the computed speed; a reading below it clears the count.
 */
private const val SENSITIVITY = 1333f

@Singleton
class DeviceShakeHelper @Inject constructor(@ApplicationContext private val context: Context) {
    private var sensorManager: SensorManager? = null
    /**
     * With no replay, a new collector gets no past shakes; the one-slot buffer with drop-oldest
     * lets emit return without suspending, and a burst keeps only the latest pending signal.
     */
    private val _deviceShakeFlow = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val deviceShakeFlow = _deviceShakeFlow as Flow<Unit>

    fun startDeviceShakeListen() {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager?.apply {
            registerListener(
                mShakeListener,
                getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                150000
            )
        }
    }

    fun stopDeviceShakeListen() {
        sensorManager?.apply {
            unregisterListener(mShakeListener)
        }
    }
    private fun handleShakeAction() {
        GlobalScope.launch(Dispatchers.Main) {
            _deviceShakeFlow.emit(Unit)
        }
    }

    private val mShakeListener = object : SensorEventListener {
        // 传感器信息改变时执行该方法
        override fun onSensorChanged(event: SensorEvent) {
            // Each reading is handled in its own IO coroutine, so the listener's fields below are
            // updated from background threads.
            GlobalScope.launch(Dispatchers.IO) {
                val currentUpdateTime: Long = System.currentTimeMillis()
                // 两次检测的时间间隔
                val timeInterval: Long = currentUpdateTime - lastUpdateTime

                //如果该次事件和上次事件间隔小于UPDATE_INTERVAL_TIME，跳过
                if (timeInterval < UPDATE_INTERVAL_TIME) return@launch

                lastUpdateTime = currentUpdateTime
                // 传感器信息
                val x = event.values[0]
                val y = event.values[1]
                val z = event.values[2]
                // 手机晃动的幅度
                val deltaX = x - lastX
                val deltaY = y - lastY
                val deltaZ = z - lastZ

                // 保存这次的晃动值，供下次使用
                lastX = x
                lastY = y
                lastZ = z

                //通过以下公式计算力度
                val speed: Double =
                    sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble()) /
                            timeInterval * 10000

                if (speed >= SENSITIVITY) {
                    shakeCount ++
                    if(shakeCount >= SHAKE_COUNT) {
                        handleShakeAction()
                        resetData()
                    }
                } else {
                    // Because a weak reading resets the count, only consecutive strong readings
                    // add up to a shake.
                    resetData()
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, acc: Int) {}

        // Starts at 0, so the first reading always passes the interval check; resetData leaves it
        // unchanged.
        private var lastUpdateTime: Long = 0
        private var lastX = 0f
        private var lastY = 0f
        private var lastZ = 0f
        private var shakeCount = 0

        // Zeroing the last values means the next reading's change is measured from zero rather
        // than from the previous sample.
        private fun resetData() {
            shakeCount = 0
            lastX = 0f
            lastY = 0f
            lastZ = 0f
        }
    }
}
