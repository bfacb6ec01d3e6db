/*
 * Stops accelerometer updates for the calling web view. It takes that web view's listener out of
 * the map shared with StartAccelerometerFunction and unregisters it from the web view's
 * SensorManager.
 */
package com.kwai.yoda.function.system

import android.content.Context
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.function.FunctionResultParams
import com.kwai.yoda.function.YodaBaseFunction

class StopAccelerometerFunction : YodaBaseFunction() {
  companion object {
    const val NAME = "stopAccelerometer"
  }
  override fun invoke(webView: YodaBaseWebView?, params: String): FunctionResultParams {
    // Listeners are keyed by the web view's hash code (0 when there is no web view).
    (StartAccelerometerFunction.webViewSensors.remove(webView.hashCode()) as SensorEventListener?)?.let {
      val sensorManager = webView?.context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
      sensorManager.unregisterListener(it)
    }
    return FunctionResultParams.createSuccessResult()
  }

  override fun getCommand(): String = NAME

  override fun getNamespace(): String = "system"
}
