/*
 * Stops an audio recording held by the calling web view, after checking that the web view exists
 * and is in the foreground.
 */
package com.kwai.yoda.function.system

import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.bridge.YodaException
import com.kwai.yoda.function.FunctionResultParams
import com.kwai.yoda.function.YodaBaseFunction

class StopAudioRecordFunction : YodaBaseFunction() {
  companion object {
    const val NAME = "stopAudioRecorder"
    private const val ERROR_CODE_ON_BACKGROUND = 125101
    private const val ERROR_CODE_NOT_START = 125103
  }
  override fun invoke(webView: YodaBaseWebView?, params: String): FunctionResultParams {
    if (webView == null) {
      throw YodaException(125008, "client status error: webview is null.")
    }
    if (!webView.isForeground) {
      throw YodaException(ERROR_CODE_ON_BACKGROUND, "Not on foreground.")
    }
    val recorder =
      webView.mediaRecorder
    // A missing recorder reuses the null-webview code 125008 and its message.
    if (recorder == null) {
      throw YodaException(125008, "client status error: webview is null.")
    }
    // An empty taskId is taken to mean no recording is running, so the stop is refused with 125103
    // rather than ignored.
    if (recorder.taskId.isEmpty()) {
      throw YodaException(ERROR_CODE_NOT_START, "No recording started.")
    }
    recorder.stopRecorder("native_audio_recorder_stop")
    return FunctionResultParams.createSuccessResult()
  }

  override fun getCommand(): String = NAME

  override fun getNamespace(): String = "system"
}
