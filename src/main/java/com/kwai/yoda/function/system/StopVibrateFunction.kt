/*
 * Cancels vibration on the device through the system Vibrator. It applies the same VIBRATE
 * permission check and vibrator presence check as StartVibrateFunction, with the same error codes
 * 125003 and 125002.
 */
package com.kwai.yoda.function.system

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Vibrator
import androidx.core.content.ContextCompat
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.bridge.YodaException
import com.kwai.yoda.function.FunctionResultParams
import com.kwai.yoda.function.YodaBaseFunction
import com.kwai.yoda.util.YodaLogUtil

class StopVibrateFunction : YodaBaseFunction() {
  companion object {
    const val NAME = "stopVibrate"
  }
  override fun invoke(webView: YodaBaseWebView?, params: String): FunctionResultParams {
    if (ContextCompat.checkSelfPermission(Azeroth2.appContext, Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
      YodaLogUtil.w("Try to start vibrate without vibrate permission")
      throw YodaException(125003, "No permission granted.")
    }
    // The service is looked up from the application context, not the web view, so the call works
    // when webView is null.
    val vibrator = Azeroth2.appContext.getSystemService(Context.VIBRATOR_SERVICE)
    if (vibrator !is Vibrator || !vibrator.hasVibrator()) {
      throw YodaException(125002, "The phone does not have vibrator")
    }
    // cancel stops whatever vibration this app has running, and the call succeeds even when
    // nothing is vibrating.
    vibrator.cancel()
    return FunctionResultParams.createSuccessResult()
  }

  override fun getCommand(): String = NAME

  override fun getNamespace(): String = "system"
}
