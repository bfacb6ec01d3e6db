package com.kwai.yoda.function.system

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.google.gson.annotations.SerializedName
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.bridge.YodaException
import com.kwai.yoda.constants.Constant
import com.kwai.yoda.event.WebViewEventCommunication
import com.kwai.yoda.function.FunctionResultParams
import com.kwai.yoda.function.YodaBaseFunction
import com.kwai.yoda.util.GsonUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * Bridge command "startAccelerometer" in the "system" namespace: the page gets an
 * "accelerometer-change" event with x, y and z (m/s²) until it calls stopAccelerometer.
 */
class StartAccelerometerFunction : YodaBaseFunction() {
  companion object {
    const val NAME = "startAccelerometer"

    /** The listener of each web view, by the web view's hash code. */
    @JvmField
    val webViewSensors: MutableMap<Int, Any> = ConcurrentHashMap()
  }

  class AccelerometerParams {
    @SerializedName("x")
    var x = 0f
    @SerializedName("y")
    var y = 0f
    @SerializedName("z")
    var z = 0f
  }

  override fun invoke(webView: YodaBaseWebView?, params: String?): FunctionResultParams {
    if (webView == null) {
      throw YodaException(125008, "client status error: webview is null.")
    }
    val sensorManager = webView.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        ?: throw YodaException(125002, "The phone does not have accelerometer")
    // A second start replaces the first listener, so the page never gets two events at once.
    (webViewSensors.remove(webView.hashCode()) as SensorEventListener?)?.let {
      sensorManager.unregisterListener(it)
    }
    val listener = object : SensorEventListener {
      override fun onSensorChanged(event: SensorEvent) {
        val change = AccelerometerParams().apply {
          x = event.values[0]
          y = event.values[1]
          z = event.values[2]
        }
        WebViewEventCommunication.getInstance().dispatchEventListener(
            webView, Constant.ACCELEROMETER_CHANGE, GsonUtil.toJson(change))
      }

      override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }
    webViewSensors[webView.hashCode()] = listener
    sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI)
    return FunctionResultParams.createSuccessResult()
  }

  override fun getCommand(): String = NAME

  override fun getNamespace(): String = "system"
}
