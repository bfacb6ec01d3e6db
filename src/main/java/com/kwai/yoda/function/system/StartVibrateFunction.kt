/*
 * Exposes the "startVibrate" bridge call, which vibrates the device once for a requested duration
 * and strength. invoke checks the VIBRATE permission, parses the JSON params into
 * StartVibrateRequestParam, rejects non-positive durations, finds the vibrator service, maps the
 * strength to an amplitude and starts the vibration. Each failure throws a YodaException with its
 * own code instead of returning an error result.
 */
package com.kwai.yoda.function.system

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.bridge.YodaException
import com.kwai.yoda.function.FunctionResultParams
import com.kwai.yoda.function.YodaBaseFunction
import com.kwai.yoda.util.GsonUtil
import com.kwai.yoda.util.YodaLogUtil

class StartVibrateFunction : YodaBaseFunction() {
  companion object {
    const val NAME = "startVibrate"
    private const val STRENGTH_LOW = "low"
    private const val STRENGTH_MIDDLE = "middle"
    private const val STRENGTH_HIGH = "high"
    private const val DEFAULT_DURATION = 300L
  }
  /**
   * Fields left out of the JSON keep these defaults, so an empty object vibrates for 300 ms at low
   * strength.
   */
  class StartVibrateRequestParam {
    @JvmField
    @SerializedName("duration")
    var duration: Long = DEFAULT_DURATION
    @JvmField
    @SerializedName("strength")
    var strength: String = "low"
  }
  override fun invoke(webView: YodaBaseWebView?, params: String): FunctionResultParams {
    if (ContextCompat.checkSelfPermission(Azeroth2.appContext, Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
      YodaLogUtil.w("Try to start vibrate without vibrate permission")
      throw YodaException(125003, "No permission granted.")
    }
    // A parse exception is swallowed here, so both a thrown error and a null result end as error
    // 125007.
    val paramObj = try {
      GsonUtil.fromJson<StartVibrateRequestParam>(params, StartVibrateRequestParam::class.java)
    } catch (throwable: Throwable) {
      null
    }
    if (paramObj == null) {
      throw YodaException(125007, "The Input parameter is invalid.")
    }
    if (paramObj.duration <= 0) {
      throw YodaException(125007, "The Input parameter is invalid.")
    }
    val vibrator = Azeroth2.appContext.getSystemService(Context.VIBRATOR_SERVICE)
    if (vibrator !is Vibrator || !vibrator.hasVibrator()) {
      throw YodaException(125002, "The phone does not have vibrator")
    }
    // Unknown strengths fall back to the low amplitude: "middle" gives 125, but "Middle" gives 50.
    // All three values stay within the 1 to 255 range that createOneShot accepts.
    val amplitude = when (paramObj.strength) {
      STRENGTH_HIGH -> 200
      STRENGTH_MIDDLE -> 125
      else -> 50
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val vibrationEffect = VibrationEffect.createOneShot(paramObj.duration, amplitude)
      vibrator.vibrate(vibrationEffect)
    } else {
      vibrator.vibrate(paramObj.duration)
    }
    return FunctionResultParams.createSuccessResult()
  }

  override fun getCommand(): String = NAME

  override fun getNamespace(): String = "system"
}
