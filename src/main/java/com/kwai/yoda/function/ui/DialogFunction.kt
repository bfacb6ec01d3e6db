/*
 * Handles the dialog bridge command asynchronously: params are parsed into DialogParams,
 * showDialog runs for the web view, and the result that the dialog reports through its
 * ValueCallback is sent back to the page under the given callbackId. The Observable is subscribed
 * on the Android main thread, so showDialog runs there, while the success or error handler runs on
 * an io thread. A parsing failure throws error 125007 synchronously, before anything is shown.
 */
package com.kwai.yoda.function.ui

import android.util.Log
import android.webkit.ValueCallback
import com.google.gson.annotations.SerializedName
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.bridge.YodaException
import com.kwai.yoda.function.FunctionResultParams
import com.kwai.yoda.function.YodaBridgeFunction
import com.kwai.yoda.model.DialogParams
import com.kwai.yoda.model.DialogResult
import com.kwai.yoda.showDialog
import com.kwai.yoda.tool.getCode
import com.kwai.yoda.util.GsonUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException

class DialogFunction : YodaBridgeFunction() {

    @Throws(YodaException::class, JSONException::class)
    override fun handler(
        webView: YodaBaseWebView?,
        nameSpace: String,
        command: String,
        params: String,
        callbackId: String
    ) {

        val inputParams = try {
            GsonUtil.fromJson(params, DialogParams::class.java)
        } catch (e: Exception) {
            null
        }

        if (inputParams == null) {
            throw YodaException(
                125007,
                "The Input is invalid: root params should be object."
            )
        }

        // With a null web view the create block emits nothing, so neither the success handler nor
        // the error handler runs.
        Observable.create<DialogResult> { emitter ->
            webView?.let { yodaWebView ->
                showDialog(yodaWebView, inputParams, ValueCallback<DialogResult> { result ->
                    emitter.onNext(result)
                    // Completing after the first result means any later invocation of the callback
                    // is not delivered to the subscriber.
                    emitter.onComplete()
                })
            }
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .subscribe({ result ->
                var resultParams = DialogResultParams()
                resultParams.mResult = 1
                // A null result or a null target is reported as an empty string.
                resultParams.mTarget = result?.mTarget ?: ""
                // Errors go through generateErrorResult instead, with the code taken from getCode
                // and the stack trace as the message.
                callBackFunction(webView, resultParams, nameSpace, command, null, callbackId)
            }, { error ->
                generateErrorResult(
                    webView,
                    nameSpace,
                    command,
                    error.getCode(),
                    Log.getStackTraceString(error),
                    callbackId
                )
            })
    }


    class DialogResultParams : FunctionResultParams() {
        @SerializedName("target")
        var mTarget: String = ""
    }

}
